/*
 * Draws a compact fan item as a single raised panel at the top of its bound, holding the fan
 * indicator and caption. It has no rim strip, no upper band and no slot labels. Font sizing and
 * indicator proportions follow the parent class's draw. The overrides of hit testing and selection
 * use the same top-aligned panel, and drawSelection is inherited.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class FansEnvironmentItemEx extends FansEnvironmentItem {
    /**
     * The divisors and default font sizes used by the parent's draw, given names here.
     */
    private static final int HEIGHT_SCALE = 5;
    private static final int WEIGHT_SCALE = 25;
    private static final int EMULATE_FONT_SIZE = 12;
    private static final int FACILITY_FONT_SIZE = 11;

    public FansEnvironmentItemEx(String name, String parent, Rectangle bound) {
        super(name, parent, bound);

    }

    public FansEnvironmentItemEx(ComponentData componentData, Rectangle bound) {
        super(componentData, bound);
    }

    public void draw(Graphics2D g) {

        // y holds the bound height and grows with the font, as height does in the parent; the
        // panel itself is sized from h2.
        int y = this.bound.height;

        boolean isFac = isIsFacility();

        if (isFac) {
            this.space = 2;
        }

        int x1 = this.bound.x;
        int y1 = this.bound.y;
        int width = this.bound.width;
        int h = (y - this.space * 3) / 2;

        int fontSize;

        // Only a NumberFormatException falls back to the built-in size here.
        try {
            fontSize = isFac ? (Integer.parseInt
                            (DevicePanelComponent.res.getString("FanItem_Facility_FontSize")))
                            : (Integer.parseInt
                                            (DevicePanelComponent.res.getString("FanItem_Emulational_FontSize")));
        } catch (NumberFormatException nfex) {
            DebugTracer.trace("Exception while reading the fontsize :" + nfex);
            fontSize = isFac ? FACILITY_FONT_SIZE : EMULATE_FONT_SIZE;

        }

        if (getFontSize() > 0) {
            fontSize = getFontSize();
        }

        int h2 = h;

        if (h2 < fontSize) {
            y = y + (fontSize - h2);
            h2 = fontSize;
        }

        this.font = new Font(DevicePanelComponent.res.getString("Font"), Font.PLAIN, fontSize);

        Font fontOld = g.getFont();
        g.setFont(this.font);

        if (null != stateObject) {
            setFansColor(this.stateObject.getColor());
        }

        // Same bevel and indicator layout as the parent's lower panel, but anchored at y1 rather
        // than below an upper band.
        g.setPaint(getBackground());
        g.fillRect(x1, y1, width, h2);
        g.setPaint(Color.white);
        g.drawLine(x1, y1, x1, y1 + h2);
        g.drawLine(x1, y1, x1 + width, y1);
        g.setPaint(Color.black);
        g.drawLine(x1 + width, y1, x1 + width, y1 + h2);
        g.drawLine(x1, y1 + h2, x1 + width, y1 + h2);

        int hg = h2 / HEIGHT_SCALE;
        int x3 = x1 + width / WEIGHT_SCALE;
        int y3 = y1 + hg + 1;
        int w3 = width / WEIGHT_SCALE;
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
        g.drawString(DevicePanelComponent.res.getString("Fan"), x3 + w3 + 4,
                        0 - (h2 - fontSize) / 2 + y1 + h2 - 2);

        g.setFont(fontOld);
    }

    /**
     * The hit area is the panel at the top of the bound. Comparisons are strict, so points on the
     * edges do not count.
     */
    public boolean isInArea(int x, int y) {
        int x2 = this.bound.x;
        int y2 = this.bound.y;

        int width = this.bound.width;
        int h2 = (this.bound.height - 3 * this.space) / 2;

        if ((null != this.font) && (h2 < this.font.getSize())) {
            h2 = this.font.getSize();
        }

        int x3 = x2 + width;
        int y3 = y2 + h2;

        if ((x > x2) && (x < x3) && (y > y2) && (y < y3)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Selection is drawn at the top of the bound, where this class places its panel.
     */
    public void selectedShapedDraw(Graphics2D g) {
        int y = this.bound.y;
        drawSelection(g, y);
    }
}
