/*
 * Draws a card: its image or plain body, then a raised edge, then each child component taken from
 * its tree node.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class Board extends Card
{
	public Board(String id, String parentId, Rectangle bound)
	{
		super(id, parentId, bound);

	}

	public Board(ComponentData data, Rectangle bound)
	{
		super(data, bound);
	}

	public void draw(Graphics2D g)
	{
		if (null == g)
		{
			return;
		}
		// The body is drawn with the image helper when one is set and without it otherwise; both
		// paths pass the selected state.
		if (null != imageIconUtilities)
			drawWithImage(g, isIsSelected());
		else
			drawWithoutImage(g, isIsSelected());
		// White top and left edges with black right and bottom edges give a raised look. For bound
		// (10,20,30,40), the black right edge is at x=39 and the bottom at y=59, the last pixels
		// inside the bound.
		g.setPaint(Color.white);
		g.drawLine(bound.x, bound.y + bound.height - 1, bound.x, bound.y);
		g.drawLine(bound.x, bound.y, bound.x + bound.width - 1, bound.y);

		g.setPaint(Color.black);
		g.drawLine(bound.x + bound.width - 1, bound.y, bound.x + bound.width - 1, bound.y + bound.height - 1);
		g.drawLine(bound.x + bound.width - 1, bound.y + bound.height - 1, bound.x, bound.y + bound.height - 1);
		DefaultMutableTreeNode childTreeNode = null;
		DevicePanelComponent childComponent = null;
		int childCount = relatedTreeNode.getChildCount();
		for (int i = 0; i < childCount; i++)
		{
			childTreeNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);
			childComponent = (DevicePanelComponent) childTreeNode.getUserObject();

			// Empty children are hidden rather than drawn. Every other child takes this card's
			// behind and facility flags before it draws.
			if (childComponent instanceof EmptyComponent)
			{
                ((EmptyComponent) childComponent).setVisibleAllowed(false);
			}
			else
			{
				childComponent.setBehindEnabled(getBehindEnabled());
				childComponent.setIsFacility(isIsFacility());
				childComponent.draw(g);
			}
		}

	}
}
