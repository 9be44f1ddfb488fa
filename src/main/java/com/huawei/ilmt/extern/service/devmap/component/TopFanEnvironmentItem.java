/*
 * Draws a fan cell as two stacked horizontal bands inside its bound. The upper band is a raised
 * panel holding a small status-colour indicator and a localized "Fan" label. The lower band is a
 * bevelled strip that reaches past the bound on both sides. draw works out the layout and stores
 * the font, gap and status colour in fields. selectedShapedDraw and isInArea use the values that
 * draw last stored, and all three methods compute the same upper-band rectangle from bound and
 * space.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TopFanEnvironmentItem extends FansEnvironmentItem {

    /**
     * Fill colour for the whole area behind both bands, including a margin outside the bound.
     */
    protected Color rimColor = new Color(0xa8, 0xaa, 0x9a);

    protected Font font = null;

    /**
     * Set from stateObject during draw; selectedShapedDraw paints the indicator with it without
     * reading stateObject again.
     */
    protected Color fanState = null;

    /**
     * Gap used above, between and below the two bands. draw resets it on each call, and the other
     * methods read its last value.
     */
    private int space = 4;

    public TopFanEnvironmentItem(String id, String name, Rectangle bound) {
        super(id, name, bound);
    }

    public TopFanEnvironmentItem(ComponentData data, Rectangle bound) {
        super(data, bound);
    }

    public Color getFansColor() {
        return fanState;
    }

    public void setFansColor(Color state) {
        this.fanState = state;
    }

    public void draw(Graphics2D g) {
        if (null == g) {
            return;
        }
        int x = bound.x;
        int y = bound.y;
        int w = bound.width;
        int h = bound.height;
        // Reset before the branch so that a facility value of 2 from an earlier call does not
        // carry over.
        space = 4;
        int fontSize = 11;
        if (!isIsFacility()) {
            fontSize = 12;
        } else {
            space = 2;
        }
        int fanX = bound.x;
        int fanY = bound.y + space;
        int fanW = bound.width;
        // Three gaps and two equal bands share the height, for example height 40 and space 4 give
        // (40 - 12) / 2 = 14.
        int fanH = (bound.height - 3 * space) / 2;
        font = new Font(res.getString("Font"), Font.PLAIN, fontSize);
        Font oldFont = g.getFont();
        g.setFont(font);
        g.setPaint(rimColor);
        // The rim runs 10 px left of the bound, 11 px past its right edge (w + 21) and 1 px below
        // it.
        g.fillRect(x - 10, y, w + 21, h + 1);
        g.setPaint(getBackground());
        g.fillRect(fanX, fanY, fanW, fanH);
        g.setPaint(Color.white);
        // White top and left edges with black bottom and right edges give a raised look;
        // selectedShapedDraw swaps them for a sunken look.
        g.drawLine(fanX, fanY, fanX, fanY + fanH);
        g.drawLine(fanX, fanY, fanX + fanW, fanY);
        g.setPaint(Color.black);
        g.drawLine(fanX + fanW, fanY, fanX + fanW, fanY + fanH);
        g.drawLine(fanX, fanY + fanH, fanX + fanW, fanY + fanH);

        // Without a stateObject the indicator blends into the background, and fanState keeps
        // whatever colour was stored before.
        if (null != stateObject) {
            setFansColor(stateObject.getColor());
            g.setPaint(getFansColor());
        } else {
            g.setPaint(getBackground());
        }
        // Integer division sets the sizes. For width 100 and fanH 14, the indicator is 4 px wide
        // at fanX + 4, starts 3 px down and is 14 / 5 * 3 = 6 px tall.
        int fansStateW = fanW / 25;
        int fansStateX = fanX + fansStateW;
        int fansStateY = fanY + fanH / 5 + 1;
        int fansStateH = fanH / 5 * 3;
        g.fillRect(fansStateX, fansStateY, fansStateW, fansStateH);

        g.setPaint(Color.black);
        g.drawLine(fansStateX, fansStateY, fansStateX, fansStateY + fansStateH);
        g.drawLine(fansStateX, fansStateY, fansStateX + fansStateW, fansStateY);

        g.setPaint(Color.white);
        g.drawLine(fansStateX + fansStateW, fansStateY + fansStateH, fansStateX, fansStateY + fansStateH);
        g.drawLine(fansStateX + fansStateW, fansStateY + fansStateH, fansStateX + fansStateW, fansStateY);

        g.setPaint(Color.black);

        // The label starts 4 px right of the indicator, with its baseline 1 px below the
        // indicator's bottom.
        g.drawString(res.getString("Fan"), fansStateX + fansStateW + 4, fansStateY + fansStateH + 1);
        g.setFont(oldFont);

        // The lower band starts one gap below the upper band, at bound.y + 2 * space + fanH.
        y = space + fanH + fanY;
        g.setPaint(getBackground());
        // This fill spans x - 12 to x + w + 12, wider than the rim, while its edge lines run from
        // x - 11 to x + w + 11.
        g.fillRect(x - 12, y, w + 24, fanH);
        g.setPaint(Color.white);
        g.drawLine(x - 11, y, x + w + 11, y);

        g.setPaint(Color.black);
        g.drawLine(x - 11, y + fanH, x + w + 11, y + fanH);
    }

    /**
     * Repaints only the upper band, with sunken bevels. The indicator x uses fanW / 20 instead of
     * fanW / 25 and sits one more pixel down, so width 100 moves it from fanX + 4 to fanX + 5.
     */
    public void selectedShapedDraw(Graphics2D g) {
        if (null == g) {
            return;
        }
        Font oldFont = g.getFont();
        g.setFont(font);
        int fanX = bound.x;
        int fanY = bound.y + space;
        int fanW = bound.width;
        int fanH = (bound.height - 3 * space) / 2;
        g.clearRect(fanX, fanY, fanW, fanH);
        g.setPaint(getBackground());
        g.fillRect(fanX, fanY, fanW, fanH);
        g.setPaint(Color.black);
        g.drawLine(fanX, fanY, fanX, fanY + fanH);
        g.drawLine(fanX, fanY, fanX + fanW, fanY);
        g.setPaint(Color.white);
        g.drawLine(fanX + fanW, fanY, fanX + fanW, fanY + fanH);
        g.drawLine(fanX, fanY + fanH, fanX + fanW, fanY + fanH);
        int fansStateX = fanX + fanW / 20;
        int fansStateY = fanY + fanH / 5 + 2;
        int fansStateW = fanW / 25;
        int fansStateH = fanH / 5 * 3;

        g.setPaint(getFansColor());
        g.fillRect(fansStateX, fansStateY, fansStateW, fansStateH);

        g.setPaint(Color.black);
        g.drawLine(fansStateX, fansStateY, fansStateX, fansStateY + fansStateH);
        g.drawLine(fansStateX, fansStateY, fansStateX + fansStateW, fansStateY);

        g.setPaint(Color.white);
        g.drawLine(fansStateX + fansStateW, fansStateY + fansStateH, fansStateX, fansStateY + fansStateH);
        g.drawLine(fansStateX + fansStateW, fansStateY + fansStateH, fansStateX + fansStateW, fansStateY);

        g.setPaint(Color.black);

        g.drawString(res.getString("Fan"), fansStateX + fansStateW + 4, fansStateY + fansStateH + 1);

        g.setFont(oldFont);
    }

    /**
     * The comparisons are strict, so points on the band's edges and anywhere in the lower band
     * count as outside.
     */
    public boolean isInArea(int x, int y) {
        int fanX = bound.x;
        int fanY = bound.y + space;
        int fanW = bound.width;
        int fanH = (bound.height - 3 * space) / 2;
        return (x > fanX && x < fanX + fanW && y > fanY && y < fanY + fanH);
    }
}
