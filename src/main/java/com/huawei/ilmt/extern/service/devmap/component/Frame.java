/*
 * Draws a shelf-like frame whose tree-node children are split into front children (indices 0 to
 * frontChildCount - 1) and back children (the rest). drawFrontCard and drawBehindCard both route
 * through drawBoard, which numbers shown slots from beginSlot, draws their labels, and then draws
 * each child with its behind flag set. drawFrameShape paints the outer casing, the nut icons and
 * the sunken inner item area two pixels below bound.y. drawStateBar paints a bevelled strip with
 * one coloured marker per card. setSlotBeginValue must run before drawing if numbering should
 * start anywhere other than zero.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.StateObject;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.RegularShelf;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class Frame extends RegularShelf
{

	/**
	 * This is the first slot number drawBoard assigns; it stays 0 until setSlotBeginValue is
	 * called.
	 */
	private int beginSlot = 0;

	public Frame(String id, String name, Rectangle rectangle)
	{
		super(id, name, rectangle);

	}

	public Frame(ComponentData data, Rectangle rectangle)
	{
		super(data, rectangle);
	}

	/**
	 * Forwards the value to the superclass and also keeps a copy, because drawBoard reads its own
	 * beginSlot field.
	 */
	public void setSlotBeginValue(int beginValue)
	{

		super.setSlotBeginValue(beginValue);
		beginSlot = beginValue;

	}

	/**
	 * The bevel has white top and left edges and gray right and bottom edges, with the inside
	 * filled in the background colour. Markers are added only when the frame is a facility.
	 */
	public void drawStateBar(Graphics2D g, int x, int y, int w, int h)
	{

		if (null == g)
		{
			return;
		}
		g.setPaint(Color.white);
		g.drawLine(x, y, x, y + h);
		g.drawLine(x, y, x + w, y);

		g.setPaint(Color.gray);
		g.drawLine(x + w, y, x + w, y + h);
		g.drawLine(x, y + h, x + w, y + h);

		g.setPaint(getBackground());
		g.fillRect(x + 1, y + 1, w - 2, h - 2);
		if (isIsFacility())
		{
			int cardW = 0;
			int cardX = 0;
			int i = 0;

			// By default the range is children 0 to frontChildCount. When behind drawing is
			// disabled, the range becomes frontChildCount to the last child. The second check
			// picks the same front range as the default, and applies when every child is a front
			// child.
			int childCount = this.frontChildCount;

			if (!getBehindEnabled())
			{
				i = this.getFrontChildCount();
				childCount = this.getRelatedTreeNode().getChildCount();
			}
			if (this.frontChildCount == this.getRelatedTreeNode().getChildCount() && getBehindEnabled())
			{
				i = 0;
				childCount = this.getFrontChildCount();
			}

			Color color = null;
			StateObject stateObject = null;
			DefaultMutableTreeNode childTreeNode = null;
			DevicePanelComponent childComponent = null;

			for (; i < childCount; i++)
			{
				childTreeNode = (DefaultMutableTreeNode) getRelatedTreeNode().getChildAt(i);
				childComponent = (DevicePanelComponent) childTreeNode.getUserObject();
				color = getBackground();

				// Only cards not marked UnshownStateInterface get a marker. Its colour is the
				// card's state colour, or the background when the card has no state object.
				if (null != childComponent && (childComponent instanceof Card)
						&& !(childComponent instanceof UnshownStateInterface))
				{
					Card card = (Card) childComponent;
					cardW = card.bound.width;
					cardX = card.bound.x;
					stateObject = card.getStateObject();
					if (null != stateObject)
					{

						color = stateObject.getColor();

					}

					// The marker is centred on the card at half the card's width and half the bar
					// height. For example, a card at x=100 with w=40 and a bar at y=10 with h=12
					// give a rect at (110,13) sized 20x6.
					drawBarState(g, cardX + cardW / 4, y + h / 4, cardW / 2, h / 2, color);

				}
			}

		}
	}


	/**
	 * Back children run from frontChildCount to the last child node and are drawn with the behind
	 * flag on.
	 */
	protected void drawBehindCard(Graphics2D g)
	{
		if (null == g)
		{
			return;
		}
		drawBoard(g, frontChildCount, relatedTreeNode.getChildCount(), true);

	}

	/**
	 * Front children are nodes 0 to frontChildCount - 1, drawn with the behind flag off.
	 */
	protected void drawFrontCard(Graphics2D g)
	{
		if (null == g)
		{
			return;
		}
		drawBoard(g, 0, frontChildCount, false);

	}

	protected void drawBoard(Graphics2D g, int startSlot, int endSlot, boolean isBehindEnabled)
	{
		if (null == g)
		{
			return;
		}

		// Numbering restarts at beginSlot on every call, so the front and back passes number
		// independently. When labels are enabled, each child showing a slot uses one number, and
		// UnshownSlotInterface children use their number without drawing a label. For example,
		// beginSlot 1 with children A, an unshown child, and B labels A as 1 and B as 3. Children
		// not showing a slot leave the count unchanged.
		int slotNumber = beginSlot;
		DefaultMutableTreeNode childTreeNode = null;
		DevicePanelComponent childComponent = null;

		for (int i = startSlot; i < endSlot; i++)
		{
			childTreeNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);
			childComponent = (DevicePanelComponent) childTreeNode.getUserObject();
			if (slotLabelEnabled && childComponent.isIsShowSlot())
			{
				if (childComponent instanceof UnshownSlotInterface)
				{
				    slotNumber++;
				}
				else
				{
					drawSlotLabel(g, childComponent, slotNumber);
					slotNumber++;
				}

			}

			// Every child in the range is drawn, labelled or not, so each node's user object must
			// be a non-null component.
			childComponent.setBehindEnabled(isBehindEnabled);

			childComponent.draw(g);

		}
	}

	public final void drawFrameShape(Graphics2D g)
	{
        if (null == g)
        {
            return;
        }
        int wid = bound.width;
        int hei = bound.height;
        // offX is the margin on each side of the inner item area. For example, width 200 and
        // itemAreaWidth 160 give (200-20-160)/2 = 10.
        int offX = (wid - 20 - itemAreaWidth) / 2;
        int radius = 5;
        int diameter = radius + radius;
        int left = bound.x;
        // The casing starts two pixels below bound.y, the same shift EmptyFrame applies. Because
        // bottom = top + height, it also ends two pixels past the bound.
        int top = bound.y + 2;
        int right = left + wid;
        int bottom = top + hei;
        int inLeft = left + offX;
        int inTop = top + topGirderHeight;
        int inBottom = inTop + itemAreaHeight;
        int inRight = right - offX;
        g.setPaint(getBackground());
        g.fillRect(left, top, wid, hei);
        g.setPaint(Color.white);
        g.draw3DRect(left, top, wid - 1, hei - 1, true);
        g.setPaint(Color.white);
        // White diagonals highlight the two rounded top corners.
        g.drawLine(left + 4, top + 1, right - 5, top + 1);
        g.drawLine(left + 1, top + 4, left + 1, bottom - radius);
        g.drawLine(left + 2, top + 3, left + 2, bottom - radius + 1);
        g.drawLine(left + 5, top + 1, left + 1, top + 5);
        g.drawLine(left + 4, top + 1, left + 1, top + 4);
        g.drawLine(left + 3, top + 1, left + 1, top + 3);
        g.drawLine(right - 5, top + 1, right - 2, top + 5);
        g.drawLine(right - 6, top + 1, right - 2, top + 6);
        g.drawLine(right - 7, top + 1, right - 2, top + 7);
        // Rim-colour lines down the right side form its shadow.
        g.setPaint(rimColor);
        g.drawLine(right - 2, bottom - 6, right - 2, top + 7);
        g.drawLine(right - 3, bottom - 5, right - 3, top + 6);
        g.drawLine(right - 4, bottom - 4, right - 4, top + 5);
        g.setPaint(Color.black);
        g.drawLine(right - 1, top + 1 + radius, right - 1, bottom - 1 - radius);
        g.setPaint(rimColor);
        // Quarter arcs of diameter 10 round the two bottom corners; each is doubled for thickness
        // and given a black outer edge.
        g.drawArc(left, bottom - 1 - diameter, diameter, diameter, 180, 90);
        g.drawArc(left + 1, bottom - 1 - diameter, diameter, diameter, 180, 90);
        g.drawArc(right - 1 - diameter, bottom - 1 - diameter, diameter, diameter, 270, 90);
        g.drawArc(right - 1 - diameter - 1, bottom - 1 - diameter, diameter, diameter, 270, 90);
        g.setPaint(Color.black);
        g.drawArc(right - 1 - diameter, bottom - 1 - diameter + 1, diameter, diameter, 270, 90);
        g.drawArc(left, bottom - 1 - diameter + 1, diameter, diameter, 180, 90);
        // Lines along the bottom form the foot, with steps where the inner area starts and ends.
        g.drawLine(inLeft, bottom, inLeft, bottom - 6);
        g.drawLine(left + radius, bottom, inLeft, bottom);
        g.drawLine(right - 1 - radius, bottom, inRight - 1, bottom);
        g.drawLine(inLeft, bottom, inLeft, bottom - 4);
        g.drawLine(inLeft, bottom - 4, inRight - 1 - 2, bottom - 4);
        g.drawLine(inLeft, bottom - 5, inRight - 1 - 2, bottom - 5);
        g.setPaint(Color.white);
        g.drawLine(inRight, bottom - 1, inRight, bottom - 6);
        g.setPaint(rimColor);
        g.drawLine(inRight, bottom - 1, right - 2 - radius, bottom - 1);
        g.drawLine(inRight + 1, bottom - 2, right - 2 - radius, bottom - 2);
        g.drawLine(left + radius - 2, bottom - 1, inLeft - 1, bottom - 1);
        g.drawLine(left + radius - 3, bottom - 2, inLeft - 1, bottom - 2);
        g.drawLine(inLeft - 1, bottom - 1, inLeft - 1, bottom - 6);
        g.drawLine(inLeft - 2, bottom - 2, inLeft - 2, bottom - 6);
        g.drawLine(inLeft - 2, bottom - 6, inRight - 1, bottom - 6);
        g.drawLine(inLeft - 1, bottom - 7, inRight - 1, bottom - 7);
		int iconWidth = nutIcon.getIconWidth();
		int iconHeight = nutIcon.getIconHeight();
		// iconCenter centres each nut within the offX margin: offX 20 and an icon width of 10
		// place the nut 5 pixels in. All four corners use this same inset both horizontally and
		// vertically.
		int iconCenter = (offX - iconWidth) / 2;
		nutIcon.paintIcon(null, g, left + iconCenter, top + iconCenter);

		nutIcon.paintIcon(null, g, left + iconCenter, bottom - 1 - iconCenter - iconHeight);

		nutIcon.paintIcon(null, g, right - 1 - iconCenter - iconWidth, top + iconCenter);

		nutIcon.paintIcon(null, g, right - 1 - iconCenter - iconWidth, bottom - 1 - iconCenter - iconHeight);

		// The inner area's edges are white on the right and bottom and black on the left and top,
		// so it looks sunken before it is filled with the rim colour.
		g.setPaint(Color.white);
		g.drawLine(inRight - 1, bottom, inRight - 1, bottom - 6);
		g.drawLine(inRight - 1, inBottom, inRight - 1, inTop);
		g.drawLine(inLeft, inBottom, inRight - 1, inBottom);
		g.setPaint(Color.black);
		g.drawLine(inLeft, inBottom, inLeft, inTop);
		g.drawLine(inLeft, inTop, inRight - 1, inTop);
        g.setPaint(rimColor);
        g.fillRect(inLeft + 1, inTop + 1, inRight - inLeft - 3, inBottom - inTop - 2);



		// Two extra rim-colour lines outside the left and top edges thicken the inner border.
		g.drawLine(inLeft - 1, inBottom, inLeft - 1, inTop - 1);
		g.drawLine(inLeft - 2, inBottom + 1, inLeft - 2, inTop - 2);
		g.drawLine(inLeft - 1, inTop - 1, inRight, inTop - 1);
		g.drawLine(inLeft - 2, inTop - 2, inRight + 1, inTop - 2);

	}
}
