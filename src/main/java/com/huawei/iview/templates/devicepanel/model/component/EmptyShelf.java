/*
 * Paints an empty shelf: a raised outline with a light rim, rounded bottom corners and feet, a nut
 * icon in each corner, a recessed item area and an optional label written vertically in the left
 * girder. The constructor fixes the item-area sizes and the font from the bound. draw works out
 * every coordinate from bound and those fields on each call. EmptyComponent builds one of these
 * per paint for slots under a Frame, and a selection shows a green triangle marker instead of a
 * border.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;

public class EmptyShelf extends EmptyComponent
{

    /**
     * Colour for the rim, the feet and the item-area fill.
     */
    protected Color rimColor = new Color(168, 170, 154);

    /**
     * Set to 20 by the constructor; the item area starts this far below the top.
     */
    protected int topGirderHeight = 0;
    /**
     * Used only to work out the girder width, (width - 20 - itemAreaWidth) / 2, which is 20 for
     * any width when this is width - 60.
     */
    protected int itemAreaWidth = 0;
    /**
     * Bound height less 45: 20 for the top girder and 25 more below the item area.
     */
    protected int itemAreaHeight = 0;
    /**
     * Shared by the constructor, draw and the label font accessors, so setShelfLableFont also
     * changes the font set at the start of draw.
     */
    protected Font font = null;

    /**
     * Loaded from the resources beside RegularShelf each time an EmptyShelf is constructed.
     */
    protected ImageIcon nutIcon = new ImageIcon(RegularShelf.class.getResource("nut.gif"));

    protected String label;
    protected Color shelfLableColor = Color.BLACK;

    /**
     * Vertical step in pixels between label characters, independent of the font actually in use.
     */
    int DEFAULT_SHELF_FONT_SIZE = 20;

    /**
     * With itemAreaWidth set this way the left girder is always 20 pixels, below 30, so the font
     * is bold Serif of size 22.
     */
    public EmptyShelf(final Rectangle r)
    {
        super(r);

        topGirderHeight = 20;
        itemAreaWidth = bound.width - 10 - 50;
        itemAreaHeight = bound.height - topGirderHeight - 15 - 10;
        final int leftGirderWidth = (bound.width - 20 - itemAreaWidth) / 2;
        int fontSize = 30;
        if (leftGirderWidth < 30)
        {
            fontSize = leftGirderWidth;
        }
        font = new Font("Serif", Font.BOLD, fontSize + 2);

    }

    @Override
    public void draw(final Graphics2D g)
    {
        if (!isVisibleAllowed())
        {
            return;
        }
        // LEFT_GIRDER_WIDTH is worked out again from itemAreaWidth, so a subclass changing that
        // field moves the item area. The item area runs from startX plus the girder to endX minus
        // the girder.
        final int WIDTH = bound.width;
        final int HEIGHT = bound.height;
        final int LEFT_GIRDER_WIDTH = (bound.width - 20 - itemAreaWidth) / 2;
        final int RADIUS = 5;
        final int RADIUS_2 = RADIUS + RADIUS;

        // The caller's font is saved here and set back at the end.
        final Font oldFont = g.getFont();
        g.setFont(font);

        final int startX = bound.x;
        final int startY = bound.y;

        final int endX = startX + bound.width;
        final int endY = startY + bound.height;
        final int itemAreaStartX = startX + LEFT_GIRDER_WIDTH;
        final int itemAreaStartY = startY + topGirderHeight;
        final int itemAreaEndY = itemAreaStartY + itemAreaHeight;
        final int itemAreaEndX = endX - LEFT_GIRDER_WIDTH;

        g.setPaint(getBackground());
        g.fillRect(startX, startY, WIDTH, HEIGHT);
        g.setPaint(Color.white);
        g.draw3DRect(startX, startY, WIDTH - 1, HEIGHT - 1, true);
        //
        // Paint the rim of the shelf.
        //
        g.setPaint(Color.white);
        // Rim: white highlights along the top and left with diagonal cuts at the top corners,
        // rimColor and black lines down the right side, and radius-5 arcs at the bottom corners.
        g.drawLine(startX + 4, startY + 1, endX - 5, startY + 1);
        g.drawLine(startX + 3, startY + 2, endX - 4, startY + 2);
        g.drawLine(startX + 1, startY + 4, startX + 1, endY - RADIUS);
        g.drawLine(startX + 2, startY + 3, startX + 2, endY - RADIUS + 1);
        g.drawLine(startX + 5, startY + 1, startX + 1, startY + 5);
        g.drawLine(startX + 4, startY + 1, startX + 1, startY + 4);
        g.drawLine(startX + 3, startY + 1, startX + 1, startY + 3);
        g.drawLine(endX - 5, startY + 1, endX - 2, startY + 5);
        g.drawLine(endX - 6, startY + 1, endX - 2, startY + 6);
        g.drawLine(endX - 7, startY + 1, endX - 2, startY + 7);

        g.setPaint(rimColor);
        g.drawLine(endX - 2, endY - 6, endX - 2, startY + 7); //right vertical rim
        g.drawLine(endX - 3, endY - 5, endX - 3, startY + 6);
        g.drawLine(endX - 4, endY - 4, endX - 4, startY + 5);

        g.setPaint(Color.black);
        g.drawLine(endX - 1, startY + 1 + RADIUS, endX - 1, endY - 1 - RADIUS); //right vertical rim in ShelfArea

        g.setPaint(rimColor);
        g.drawArc(startX, endY - 1 - RADIUS_2, RADIUS_2, RADIUS_2, 180, 90);
        g.drawArc(startX + 1, endY - 1 - RADIUS_2, RADIUS_2, RADIUS_2, 180, 90);
        g.drawArc(endX - 1 - RADIUS_2, endY - 1 - RADIUS_2, RADIUS_2, RADIUS_2, 270, 90);
        g.drawArc(endX - 1 - RADIUS_2 - 1, endY - 1 - RADIUS_2, RADIUS_2, RADIUS_2, 270, 90);

        g.setPaint(Color.black);
        g.drawArc(endX - 1 - RADIUS_2, endY - 1 - RADIUS_2 + 1, RADIUS_2, RADIUS_2, 270, 90);
        g.drawArc(startX, endY - 1 - RADIUS_2 + 1, RADIUS_2, RADIUS_2, 180, 90);

        // Feet: black and rimColor lines along the bottom edge form the left and right feet and
        // the bar between them.
        g.drawLine(itemAreaStartX, endY, itemAreaStartX, endY - 6); //black part of left foot
        g.drawLine(startX + RADIUS, endY, itemAreaStartX, endY);

        g.drawLine(endX - 1 - RADIUS, endY, itemAreaEndX - 1, endY);

        g.drawLine(itemAreaStartX, endY, itemAreaStartX, endY - 4); //black part of horizontal foot

        g.drawLine(itemAreaStartX, endY - 4, itemAreaEndX - 1 - 2, endY - 4);
        g.drawLine(itemAreaStartX, endY - 5, itemAreaEndX - 1 - 2, endY - 5);

        g.setPaint(Color.white);
        g.drawLine(itemAreaEndX, endY - 1, itemAreaEndX, endY - 6); //white part of right foot
        g.setPaint(rimColor);
        g.drawLine(itemAreaEndX, endY - 1, endX - 2 - RADIUS, endY - 1);
        g.drawLine(itemAreaEndX + 1, endY - 2, endX - 2 - RADIUS, endY - 2);

        g.drawLine(startX + RADIUS - 2, endY - 1, itemAreaStartX - 1, endY - 1);
        g.drawLine(startX + RADIUS - 3, endY - 2, itemAreaStartX - 1, endY - 2);

        g.drawLine(itemAreaStartX - 1, endY - 1, itemAreaStartX - 1, endY - 6);
        g.drawLine(itemAreaStartX - 2, endY - 2, itemAreaStartX - 2, endY - 6);
        g.drawLine(itemAreaStartX - 2, endY - 6, itemAreaEndX - 1, endY - 6);
        g.drawLine(itemAreaStartX - 1, endY - 7, itemAreaEndX - 1, endY - 7);

        int w = nutIcon.getIconWidth();
        // Each nut is centred in the 20-pixel girder and inset by the same amount from the top,
        // and by 3 more from the bottom. Example: a 10-pixel icon gives an inset of 5.
        final int offsetX = (LEFT_GIRDER_WIDTH - w) / 2;
        final int h = nutIcon.getIconHeight();
        nutIcon.paintIcon(null, g, startX + offsetX, startY + offsetX);

        nutIcon.paintIcon(null, g, endX - 1 - offsetX - w, startY + offsetX);

        nutIcon.paintIcon(null, g, startX + offsetX, startY + bound.height - h - offsetX - 3);

        nutIcon.paintIcon(null, g, endX - 1 - offsetX - w, startY + bound.height - h - offsetX - 3);

        //
        // Paint the item area.
        //
        g.setPaint(Color.white);
        // Item-area border: white on the right and bottom, black on the left and top, so it looks
        // recessed. A rimColor fill and a two-pixel rimColor frame follow.
        g.drawLine(itemAreaEndX - 1, endY, itemAreaEndX - 1, endY - 6); //right vertical part of item area
        g.drawLine(itemAreaEndX - 1, itemAreaEndY, itemAreaEndX - 1, itemAreaStartY);
        g.drawLine(itemAreaStartX, itemAreaEndY, itemAreaEndX - 1, itemAreaEndY);

        g.setPaint(Color.black);
        g.drawLine(itemAreaStartX, itemAreaEndY, itemAreaStartX, itemAreaStartY);
        g.drawLine(itemAreaStartX, itemAreaStartY, itemAreaEndX - 1, itemAreaStartY);

        g.setPaint(rimColor);
        g.fillRect(itemAreaStartX + 1, itemAreaStartY + 1, itemAreaEndX - itemAreaStartX - 3, (itemAreaEndY - itemAreaStartY - 2));
        g.drawLine(itemAreaStartX - 1, itemAreaEndY, itemAreaStartX - 1, itemAreaStartY - 1);
        g.drawLine(itemAreaStartX - 2, itemAreaEndY + 1, itemAreaStartX - 2, itemAreaStartY - 2);
        g.drawLine(itemAreaStartX - 1, itemAreaStartY - 1, itemAreaEndX, itemAreaStartY - 1);
        g.drawLine(itemAreaStartX - 2, itemAreaStartY - 2, itemAreaEndX + 1, itemAreaStartY - 2);

        // Label font and colour are applied only when set; the label is skipped when null.
        if (null != getShelfLableFont())
        {
            g.setFont(getShelfLableFont());
        }
        if (null != getShelfLableColor())
        {
            g.setPaint(getShelfLableColor());
        }
        if (null != label)
        {
            // 标签文字竖排绘制，每行一个字符
            final char[] chars = label.toCharArray();
            final java.awt.FontMetrics fontMetric = g.getFontMetrics(g.getFont());
            // Centres the column on the middle of the shelf using the font's line height, but
            // steps by DEFAULT_SHELF_FONT_SIZE. Example: 3 characters and a line height of 26 give
            // offset 26 * 2 / 2 - 4 = 22, so the baselines fall at the middle minus 22, minus 2
            // and plus 18.
            final int offset = fontMetric.getHeight() * (chars.length - 1) / 2 - 4;
            for (int i = 0; i < chars.length; i++)
            {
                g.drawString(new String(chars, i, 1),
                             startX + LEFT_GIRDER_WIDTH / 4,
                             startY + bound.height / 2 - offset + i * DEFAULT_SHELF_FONT_SIZE);
            }
        }

        g.setFont(oldFont);

    }

    @Override
    public void selectedShapedDraw(final Graphics2D g)
    {
        final int startX = bound.x;
        final int startY = bound.y;
        g.setPaint(Color.green);
        final int X = startX + 1 + 4;
        final int X1 = startX + 1 + 15;
        final int Y = startY + 20 + 2;
        final int Y1 = startY + 20 + 11;
        // Green triangle with vertices (x+5, y+22), (x+16, y+31) and (x+5, y+40), just below the
        // 20-pixel top girder.
        g.fillPolygon(new int[] { X, X1, X }, new int[] { Y, Y1, Y1 + 9 }, 3);
        final boolean shapeIsSelected = false;
        // Clears the selected flag right after the marker is drawn.
        setIsSelected(shapeIsSelected);
    }

    /**
     * Set the label string of this shelf.
     * 
     * @param label
     *            The label string of this shelf
     */
    public void setLabel(final String label)
    {
        this.label = label;
    }

    /**
     * Return the lable string of this shelf.
     * 
     * @return The label string of this shelf
     */
    public String getLabel()
    {
        return label;
    }

    /**
     * Set the font of the lable string of this shelf.
     * 
     * @param font
     *            The font for describing the lable string of this shelf
     */
    public void setShelfLableFont(final Font font)
    {
        this.font = font;
    }

    /**
     * Return the current font describing the lable string of this shelf.
     * 
     * @return The font describing the lable string of this shelf
     */
    public Font getShelfLableFont()
    {
        return font;
    }

    /**
     * Set the color of the lable string of this shelf.
     * 
     * @param color
     *            The color of the lable string of this shelf
     */
    public void setShelfLableColor(final Color color)
    {
        shelfLableColor = color;
    }

    /**
     * Return the current color of the lable string of this shelf.
     * 
     * @return The color of the lable string of this shelf
     */
    public Color getShelfLableColor()
    {
        return shelfLableColor;
    }

}
