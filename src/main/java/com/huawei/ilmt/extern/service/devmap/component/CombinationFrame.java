/*
 * Adds horizontal label bands under each row of slots to the frame drawing, then lets Frame draw
 * the labels and children over them.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class CombinationFrame extends Frame
{
	public CombinationFrame(String id, String name, Rectangle rectangle)
	{
		super(id, name, rectangle);
	}

	public CombinationFrame(ComponentData data, Rectangle rectangle)
	{
		super(data, rectangle);
	}

	protected void drawBoard(Graphics2D g, int startSlot, int endSlot, boolean isBehindEnabled)
	{
		if (null == g)
		{
			return;
		}
        DefaultMutableTreeNode childTreeNode = null;
        DevicePanelComponent childComponent = null;
        int labelY = -1;
        // offX and the in* bounds repeat the inner item area geometry computed in
        // Frame.drawFrameShape.
        int offX = (bound.width - 20 - itemAreaWidth) / 2;
        int inLeft = bound.x + offX;
        int inRight = bound.x + bound.width - offX;
        int inTop = bound.y + 2 + topGirderHeight;
        int inBottom = inTop + itemAreaHeight;
        for (int i = startSlot; i < endSlot; i++)
        {
            childTreeNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);
            childComponent = (DevicePanelComponent) childTreeNode.getUserObject();
            if (slotLabelEnabled && childComponent.isIsShowSlot())
            {
                // labelY starts at -1, so the first qualifying child with a non-negative y starts
                // a band. Later children start a new band only when their top lies below the last
                // band, so children in one row share a band. For example, a child at y=50 with
                // height 100 gives labelY 153 and a 14-pixel band from 153 to 167.
                if (labelY < childComponent.bound.y)
                {
                    labelY = childComponent.bound.y + childComponent.bound.height + 3;
                    // Drawing stops once a band would start below the inner area.
                    if (labelY > inBottom)
                    {
                        break;
                    }
                    g.setPaint(getBackground());
                    g.fillRect(inLeft - 1, labelY, inRight - inLeft + 2, 14);
                    g.setPaint(Color.white);
                    g.drawLine(inLeft - 1, labelY, inRight, labelY);
                    g.setPaint(Color.black);
                    g.drawLine(inLeft - 1, labelY + 14, inRight, labelY + 14);
                }
            }
        }
        super.drawBoard(g, startSlot, endSlot, isBehindEnabled);
	}

}
