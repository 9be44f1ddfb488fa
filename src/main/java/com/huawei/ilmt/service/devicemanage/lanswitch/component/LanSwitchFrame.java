/*
 * A frame that draws only those child components on the current page. Before drawing each child it
 * copies its own facility flag and behind-enabled setting onto it. It never calls the parent
 * Frame's draw. The selected rendering simply repeats this draw.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.Frame;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class LanSwitchFrame extends Frame {

	public LanSwitchFrame(ComponentData data, Rectangle bound) {
		super(data, bound);
	}
	
	public LanSwitchFrame(String id, String name, Rectangle bound){
        super(id,name,bound);
	}
    
    public void draw(Graphics2D g) {
        int size = relatedTreeNode.getChildCount();
        DefaultMutableTreeNode childTreeNode = null;
        DevicePanelComponent childComponent = null;
        for (int i = 0; i < size; i++) {
            childTreeNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);
            childComponent = (DevicePanelComponent) childTreeNode.getUserObject();
            // Children off the current page are skipped. The flags are copied on every draw, so
            // children always follow the frame's current settings.
            if (childComponent.isInCurrentPage()) {
                childComponent.setIsFacility(this.isIsFacility());
                childComponent.setBehindEnabled(this.getBehindEnabled());
                childComponent.draw(g);
            }
        }
    }
    
    /**
     * Selected rendering is the same as normal drawing.
     */
    public void selectedShapedDraw(Graphics2D g) {  
    	this.draw(g);
    }
}
