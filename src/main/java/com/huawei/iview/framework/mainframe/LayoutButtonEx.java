/*
 * Extends a layout button for the Motif look: the close control (type 3) gets an icon from the
 * resource manager, or the UIManager icon if that is missing, and painting draws a bevelled border
 * plus a small glyph for each control type. Outside Motif, painting goes straight to the
 * superclass.
 */
package com.huawei.iview.framework.mainframe;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.klg.jclass.swing.util.LayoutButton;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.UIManager;

/**
 * 对LayoutButton进行了扩展
 *  (Motif风格不显示关闭图标问题）
 * 
 */
@SuppressWarnings("serial")
public class LayoutButtonEx extends LayoutButton {

    /**
     * 构造函数
     * @param pType 按钮类型
     */
    public LayoutButtonEx(int pType) {
        super(pType);
    }
    
    /**
     * 设定按钮显示的样式
     */
    @Override
    protected void inferLookAndFeel() {
        // The superclass sets up its look-and-feel state first, so the close icon set below
        // replaces whatever it chose.
        super.inferLookAndFeel();
        // 类型3为关闭按钮
        if (isMotif && (controlType == 3)) {
            Icon icon = ResourceMng.getInstance().getIconDirect("mainfrm/motifclose.gif");
            if (icon == null) {
                // This fallback runs when the resource lookup returns null. It takes the default
                // icon keyed by controlType.
                icon = UIManager.getIcon(basic_icon_names[controlType]);
            }
            this.setIcon(icon);            
        }
    }
    
    /**
     * 重写paint方法，考虑按下时的可见效果
     * @param g 绘图上下文
     */
    public void paint(Graphics g) {
        
        if (!isMotif) {
            super.paint(g);
            return;
        }
        
        Dimension size = getSize();
        int w = size.width - 1;
        int h = size.height - 1;

        g.setColor(this.motifColor);
        // The fill starts at (1,1), so row 0 and column 0 stay free for the border lines drawn
        // next.
        g.fillRect(1, 1, size.width, size.height);

        // Draw out the buttons border
        boolean isPressed = getModel().isPressed();

        // A press swaps highlight and shadow, so the border looks sunken.
        g.setColor(isPressed ? motifShadow : motifHighlight);
        g.drawLine(0, 0, w, 0);
        g.drawLine(0, 0, 0, h);

        g.setColor(isPressed ? motifHighlight : motifShadow);
        g.drawLine(1, h, w, h);
        g.drawLine(w, 1, w, h);

        if (controlType == 2) {
            // This centres a small raised box. For example, a 16-pixel-wide button gives w=15 and
            // x1=5, so the box spans x 5 to 9.
            int x1 = (w - 4) / 2;
            int y1 = (h - 3) / 2;
            // Draw maximize shading
            g.setColor(motifHighlight);
            g.drawLine(x1, y1, x1, y1 + 3);
            g.drawLine(x1, y1, x1 + 3, y1);

            g.setColor(motifShadow);
            g.drawLine(x1 + 1, y1 + 3, x1 + 3, y1 + 3);
            g.drawLine(x1 + 4, y1 + 1, x1 + 4, y1 + 3);
        } else if ((controlType != 0) && (controlType != 1)) {
            // Types other than 0, 1, 2 and 3 get the border only.
            if (controlType == 3) {
                // Get the x, y offset and width and height of the X based on the
                // buttons size

                int x1 = 4;
                int y1 = 4;
                // A 16x16 button gives wx=5 and wy=7, so each X stroke runs from (4,4) to (9,11).
                int wx = w - 10;
                int wy = h - 8;

                // Get shading correctly (top right part of X)
                g.setColor(motifHighlight);
                g.drawLine(x1, y1, x1 + wx, y1 + wy);
                g.drawLine(x1 + wx, y1, x1, y1 + wy);

                g.setColor(motifShadow);
                g.drawLine(x1 + wx + 2, y1 + 1, x1 + 3, y1 + wy);
                g.drawLine(x1 + 1, y1 + wy + 1, x1 + 2, y1 + wy + 1);
                g.drawLine(x1 + wx + 1, y1 + wy + 1, x1 + wx + 2, y1 + wy + 1);

                // The extra darker strokes thicken the X.
                g.setColor(motifColor.darker());
                g.drawLine(x1 + 1, y1, x1 + wx + 1, y1 + wy);
                g.drawLine(x1 + 2, y1, x1 + wx + 2, y1 + wy);
                g.drawLine(x1 + wx + 1, y1, x1 + 1, y1 + wy);
                g.drawLine(x1 + wx + 2, y1, x1 + 2, y1 + wy);
            }
        } else {
            int x2 = w - 4;
            int y2 = h - 4;
            // Type 1 inverts the inner frame's shading, which is inset 4 pixels from each edge.
            boolean darkBottom = controlType == 1;

            //  Draw window icon's outer shading
            g.setColor(darkBottom ? motifShadow : motifHighlight);
            g.drawLine(4, 4, 4, y2);
            g.drawLine(4, 4, x2, 4);

            g.setColor(darkBottom ? motifHighlight : motifShadow);
            g.drawLine(5, y2, x2, y2);
            g.drawLine(x2, 5, x2, y2);
        }
    }
}
