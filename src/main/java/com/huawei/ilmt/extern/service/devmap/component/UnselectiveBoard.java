/*
 * A card that, when selected, draws the selection shape of its parent frame instead of its own. It
 * draws its selected label the same way as its ordinary label.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class UnselectiveBoard extends Card {
    public UnselectiveBoard(String id, String name, Rectangle bound) {
        super(id, name, bound);
    }

    public UnselectiveBoard(ComponentData data, Rectangle bound) {
        super(data, bound);
    }

    public void selectedShapedDraw(Graphics2D g) {
        if (null == g) {
            return;
        }
        // relatedTreeNode must have a parent node whose user object is a DevicePanelComponent, or
        // the cast or lookup fails.
        DefaultMutableTreeNode frameNode = (DefaultMutableTreeNode) this.relatedTreeNode.getParent();
        DevicePanelComponent frameComp = (DevicePanelComponent) frameNode.getUserObject();
        frameComp.selectedShapedDraw(g);

    }

    /**
     * Uses the plain label drawing from Card, so a selected board's label looks the same as an
     * unselected one's.
     */
    public void drawSelectedLabel(Graphics2D g) {
        if (null == g) {
            return;
        }
        super.drawLabel(g);
    }
}
