/*
 * Draws a fan status item inside a shelf as a rim strip with two raised panels. The lower panel
 * holds a coloured fan indicator and the "Fan" caption. draw builds the font that isInArea and
 * drawSelection later read, so draw has to run before either of them gives the intended result.
 * After drawing, draw walks the sibling components under the parent shelf's tree node and prints a
 * zero-padded slot number above each one that shows a slot. drawState takes the fan colour from
 * the state object and then delegates to draw.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class FansEnvironmentItem extends EnvironmentItem {
    /**
     * Fill for the strip behind both panels; drawState also uses it as the fan colour when there
     * is no state object.
     */
    private Color rimColor = new Color(168, 170, 154);
    /**
     * Rebuilt on every draw; isInArea and drawSelection read it, so they reflect the size used by
     * the most recent draw.
     */
    protected Font font = null;
    /**
     * Starts as whatever getBackground returns when the field initialiser runs; draw and drawState
     * replace it from the state object.
     */
    private Color fansColor = this.getBackground();
    /**
     * Gap around the panels. draw lowers it to 2 for facility items and it stays 2 afterwards,
     * which also shifts the geometry used by isInArea and selectedShapedDraw.
     */
    protected int space = 4;
    /**
     * Number printed on the first slot label; each later labelled child gets the next number.
     */
    private int slotBeginValue = 0;

    private FontMetrics metric = null;

    public Color getFansColor() {
        return fansColor;
    }

    public FansEnvironmentItem(String name, String parent, Rectangle bound) {
        super(name, parent, bound);

        // The fan item itself is marked as showing no slot, so the label loop in draw gives it no
        // number when it falls in the walked range.
        this.isShowSlot = false;
    }

    public FansEnvironmentItem(ComponentData componentData, Rectangle bound) {
        super(componentData, bound);

        this.isShowSlot = false;
    }

    public void setSlotBeginValue(int beginValue) {
        this.slotBeginValue = beginValue;
    }

    /**
     * Labels are suppressed only when the parent is a RegularShelf whose slot position is "right",
     * in any case; every other parent or position draws them.
     */
    private boolean isDrawSlot() {
        DevicePanelComponent cpt = this.getParent();

        if (!(cpt instanceof RegularShelf)) {
            return true;
        } else {
            RegularShelf parentRgShelf = (RegularShelf) cpt;

            if (parentRgShelf.getSlotPosition().equalsIgnoreCase("bottom")) {
                return true;
            } else if (parentRgShelf.getSlotPosition().equalsIgnoreCase("right")) {
                return false;
            } else {
                return true;
            }
        }
    }

    public void draw(Graphics2D g) {

        int x1, x2;
        int y1, y2;
        int h2;
        int width;
        int height;

        x1 = this.bound.x;
        y1 = this.bound.y;
        width = this.bound.width;
        height = this.bound.height;

        if (isIsFacility()) {
            this.space = 2;
        }

        // Two panels of height h share the bound with three gaps. With height 40 and space 4, h =
        // (40 - 12) / 2 = 14, and the lower panel starts at y1 + 8 + 14 = y1 + 22.
        int h = (height - this.space * 3) / 2;
        x2 = x1;
        y2 = y1 + 2 * this.space + h;
        h2 = h;

        // Font size is chosen in this order: built-in default, then the resource value, then a
        // positive getFontSize(). A missing or unparsable resource is traced and the earlier value
        // is kept.
        int fontSize = isIsFacility() ? 11 : 12;

        try {
            fontSize = isIsFacility() ? Integer.parseInt(DevicePanelComponent.res.getString("FanItem_Facility_FontSize"))
                            : Integer.parseInt(DevicePanelComponent.res.getString("FanItem_Emulational_FontSize"));
        } catch (Exception e) {
            DebugTracer.trace(e);
        }

        if (getFontSize() > 0) {
            fontSize = getFontSize();
        }

        // The lower panel must be at least as tall as the font. With height 30 and space 4, h2 =
        // 9, so a 12-point font grows the height by 3 to 33 and sets h2 to 12; y2 does not move.
        if (h2 < fontSize) {
            int spaceToAdd = fontSize - h2;
            height = height + spaceToAdd;

            h2 = fontSize;
        }

        this.font = new Font(DevicePanelComponent.res.getString("Font"), Font.PLAIN, fontSize);

        Font fontOld = g.getFont();
        g.setFont(this.font);

        if (null != this.stateObject) {
            this.setFansColor(this.stateObject.getColor());
        }

        // The rim strip extends 10 pixels past both sides of the bound and covers the possibly
        // enlarged height.
        g.setPaint(this.rimColor);
        g.fillRect(x1 - 10, y1, width + 2 * 10, height + 1);

        // Upper panel with a raised bevel (white top and left, black bottom and right). Its height
        // is recomputed from the enlarged height, so the example above gives (33 - 12) / 2 = 10.
        g.setPaint(getBackground());
        g.fillRect(x1 - 10, y1 + this.space, width + 2 * 10, (height - this.space * 3) / 2);
        g.setPaint(Color.white);
        g.drawLine(x1 - 10, y1 + this.space, x1 + width + 10, y1 + this.space);
        g.drawLine(x1 - 10, y1 + this.space, x1 - 10, y1 + this.space + (height - this.space * 3) / 2);
        g.setPaint(Color.black);
        g.drawLine(x1 - 10, y1 + this.space + (height - this.space * 3) / 2,
                        x1 + width + 10, y1 + this.space + (height - this.space * 3) / 2);
        g.drawLine(x1 + width + 10, y1 + this.space + (height - this.space * 3) / 2,
                        x1 + width + 10, y1 + this.space);

        g.setPaint(getBackground());
        g.fillRect(x2, y2, width, h2);
        g.setPaint(Color.white);
        g.drawLine(x2, y2, x2, y2 + h2);
        g.drawLine(x2, y2, x2 + width, y2);
        g.setPaint(Color.black);
        g.drawLine(x2 + width, y2, x2 + width, y2 + h2);
        g.drawLine(x2, y2 + h2, x2 + width, y2 + h2);

        // The indicator sits width/25 in from the left, is width/25 wide and three fifths of the
        // panel tall. With h2 = 14 it is 6 pixels tall and starts 3 pixels below y2. The swapped
        // bevel colours make it look sunken.
        int hg = h2 / 5;
        int x3 = x2 + width / 25;
        int y3 = y2 + hg + 1;
        int w3 = width / 25;
        int h3 = 3 * hg;
        g.setPaint(getFansColor());
        g.fillRect(x3, y3, w3, h3);
        g.setPaint(Color.black);
        g.drawLine(x3, y3, x3, y3 + h3);
        g.drawLine(x3, y3, x3 + w3, y3);
        g.setPaint(Color.white);
        g.drawLine(x3 + w3, y3 + h3, x3, y3 + h3);
        g.drawLine(x3 + w3, y3 + h3, x3 + w3, y3);

        g.setPaint(Color.black);
        // The baseline sits 2 pixels above the panel bottom and is raised by half the spare
        // height, which centres the text when h2 exceeds the font size.
        g.drawString(DevicePanelComponent.res.getString("Fan"), x3 + w3 + 4, 0 - (h2 - fontSize) / 2 + y2 + h2 - 2);

        g.setFont(fontOld);

        // The parent tree node's user object must be a Shelf; its children are the components that
        // get numbered.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.getRelatedTreeNode().getParent();
        Shelf shelf = (Shelf) node.getUserObject();

        if (this.isDrawSlot()) {
            int slotBegin = this.slotBeginValue;

            int slotFrom = 0;

            // With behindEnabled, only the rear children (from frontChildCount to the end) are
            // numbered; otherwise only the first frontChildCount. For example, 4 front of 6
            // children gives indices 4–5 or 0–3.
            if (shelf.behindEnabled) {
                slotFrom = shelf.frontChildCount;
            }

            int slotTo = 0;
            
            if (shelf.behindEnabled) {
            	slotTo = node.getChildCount();
            } else {
            	slotTo = (shelf).frontChildCount;
            }

            for (int i = slotFrom; i < slotTo; i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);

                DevicePanelComponent dpComponent = (DevicePanelComponent) child.getUserObject();

                // Only children that show a slot use up a number, so skipped children leave no
                // gaps in the numbering.
                if (dpComponent.isIsShowSlot()) {
                    this.drawSlotLabel(g, dpComponent, slotBegin++);
                }

            }

        }

    }

    /**
     * Uses the slot label font and colour when they are set and otherwise keeps the current ones;
     * both are restored at the end.
     */
    protected void drawSlotLabel(Graphics2D g, DevicePanelComponent component, int slotLabel) {
        Font oldFont = g.getFont();

        if (null != this.getSlotLableFont()) {
            g.setFont(this.getSlotLableFont());
        } else {
            g.setFont(oldFont);
        }

        Color oldC = g.getColor();

        if (null != this.getSlotLableColor()) {
            g.setPaint(this.getSlotLableColor());
        } else {
            g.setPaint(oldC);
        }

        this.metric = g.getFontMetrics();

        StringBuffer label = new StringBuffer();

        // Numbers below 10 get a leading zero, so 7 becomes "07" while 12 stays "12".
        if (slotLabel < 10) {
            label.append(0);
            label.append(slotLabel);
        } else {
            label.append(slotLabel);
        }

        String strLabel = label.toString();
        int nWidth = this.metric.stringWidth(strLabel);

        // Centres the text horizontally over the child component, using the metrics of the font
        // chosen above.
        int sx = component.getStartX() + component.getWidth() / 2 - nWidth / 2;

        int y = this.bound.y;
        
        // The baseline is fixed relative to the top of this item: 16 pixels down for emulational
        // rendering and 12 for facility rendering.
        if (!isIsFacility()) {
            g.drawString(strLabel, sx, y + 16);
        } else {
            g.drawString(strLabel, sx, y + 12);
        }

        g.setFont(oldFont);
        g.setColor(oldC);
    }

    /**
     * If the state object is missing, the fan colour falls back to rimColor and a debug trace is
     * written before repainting.
     */
    public void drawState(Graphics2D g, boolean isTransitionEffect) {

        if (null != this.stateObject) {
            this.setFansColor(this.stateObject.getColor());
        } else {
            this.setFansColor(this.rimColor);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FansEnvironmentItem",
                            "drawState", "FansEnvironmentItem get stateObject fail");
        }

        this.draw(g);
    }

    public void selectedShapedDraw(Graphics2D g) {

        int y;
        int height, h2;

        y = this.bound.y;
        height = this.bound.height;
        // Top of the lower panel, matching y2 in draw; it uses the current space, so it matches
        // only after draw has set that value.
        h2 = (height - 3 * this.space) / 2;

        this.drawSelection(g, y + 2 * this.space + h2);
    }
    public void setFansColor(Color c) {
        this.fansColor = c;
    }

    /**
     * Only the lower panel counts. Edges are excluded, and the height is enlarged to the font as
     * in draw.
     */
    public boolean isInArea(int x, int y) {

        int width, height, h2, x1, x2, y1, y2;

        x1 = this.bound.x;

        width = this.bound.width;
        height = this.bound.height;
        h2 = (height - 3 * this.space) / 2;

        y1 = this.bound.y + 2 * this.space + h2;

        if ((null != this.font) && (h2 < this.font.getSize())) {
            h2 = this.font.getSize();
        }

        x2 = x1 + width;
        y2 = y1 + h2;

        if ((x > x1) && (x < x2) && (y > y1) && (y < y2)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPointInArea(int x, int y) {
        return isInArea(x, y);
    }

    /**
     * Repaints the lower panel as pressed: bevel colours are swapped relative to draw, and the
     * indicator moves to width/20 in and one pixel lower. It reads this.font, so draw must have
     * run first.
     */
    protected void drawSelection(Graphics2D g, int y1) {


        Font oldFont = g.getFont();
        g.setFont(font);

        int x1 = this.bound.x;
        int y2 = y1;

        int width = this.bound.width;
        int h2 = (this.bound.height - 3 * this.space) / 2;

        if (h2 < this.font.getSize()) {
            h2 = this.font.getSize();
        }

        // Wipes the existing image before refilling it, so that nothing from the raised version
        // shows through.
        g.clearRect(x1, y1, width, h2);

        g.setPaint(getBackground());
        g.fillRect(x1, y1, width, h2);
        g.setPaint(Color.black);
        g.drawLine(x1, y1, x1, y1 + h2);
        g.drawLine(x1, y1, x1 + width, y1);
        g.setPaint(Color.white);
        g.drawLine(x1 + width, y1, x1 + width, y1 + h2);
        g.drawLine(x1, y1 + h2, x1 + width, y1 + h2);

        int hg = h2 / 5;
        int x3 = x1 + width / 20;
        int y3 = y2 + hg + 2;
        int w3 = width / 25;
        int h3 = 3 * hg;
        g.setPaint(getFansColor());
        g.fillRect(x3, y3, w3, h3);
        g.setPaint(Color.black);
        g.drawLine(x3, y3, x3, y3 + h3);
        g.drawLine(x3, y3, x3 + w3, y3);
        g.setPaint(Color.white);
        g.drawLine(x3 + w3, y3 + h3, x3, y3 + h3);
        g.drawLine(x3 + w3, y3 + h3, x3 + w3, y3);

        g.setPaint(Color.black);
        // The caption is centred the same way as in draw, with its baseline one pixel lower.
        g.drawString(DevicePanelComponent.res.getString("Fan"), x3 + w3 + 4, y1
                        + h2 - (h2 - this.font.getSize()) / 2 - 1);
        g.setFont(oldFont);
    }
}
