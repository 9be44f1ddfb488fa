/*
 * Combo box that offers the alarm manager's defined colors as swatches. Each item is an
 * ImapPaintCellRenderer holding one color, and one separate renderer instance draws every cell.
 * getListCellRendererComponent copies the item's paint into that renderer and sets a blue or white
 * background. paintComponent then fills the background and draws a bordered swatch inset from the
 * edges.
 */
package com.huawei.ilmt.service.alarm.struct;

import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class LmtColorChooseCmb
    extends JComboBox {
    /**
     * Construct a new instance of LmtColorChooseCmb.
     */
    public LmtColorChooseCmb() {
        try {
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtColorChooseCmb", "LmtColorChooseCmb()",
                              "jbInit faild." + e.toString());
        }
    }

    private void jbInit()
        throws Exception {

        // One item is added per defined color, in the manager's order, before the shared renderer
        // is set.
        ImapPaintCellRenderer tempRenderer = null;
        int colorCount = LmtAlarmManager.getInstance().getDefinedColors().length;
        for (int i = 0; i < colorCount; i++) {
            tempRenderer = new ImapPaintCellRenderer(LmtAlarmManager.getInstance().getDefinedColors()[i]);
            addItem(tempRenderer);
        }
        // The orange shows only until the first cell is rendered, because
        // getListCellRendererComponent replaces the paint for each item.
        ImapPaintCellRenderer renderer = new ImapPaintCellRenderer(Color.orange);
        setRenderer(renderer);
        renderer.setPreferredSize(new Dimension(40, 20));
        // Up to 12 colors show in the popup without scrolling.
        setMaximumRowCount(12);
    }

    private final class ImapPaintCellRenderer
        extends JComponent
        implements ListCellRenderer {
        private Paint paint;
        private Dimension preferredSize;

        public ImapPaintCellRenderer(Paint paint) {
            this.paint = paint;
            preferredSize = new Dimension(80, 18);
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
            repaint();
        }

        /**
         * Returns the size fixed in the constructor, 80 x 18, rather than the value JComponent
         * keeps from setPreferredSize.
         */
        public Dimension getPreferredSize() {
            return preferredSize;
        }

        /**
         * Example: an 80 x 18 cell with no insets gives ww 79 and hh 17, so the swatch sits at (4,
         * 2) with size 71 x 13 and a black outline over the background.
         */
        public void paintComponent(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            Dimension size = getSize();
            Insets insets = getInsets();
            double xx = insets.left;
            double yy = insets.top;
            double ww = size.getWidth() - insets.left - insets.right - 1;
            double hh = size.getHeight() - insets.top - insets.bottom - 1;
            Rectangle2D area = new Rectangle2D.Double(xx, yy, ww, hh);
            g2.setPaint(getBackground());
            g2.fill(area);
            Rectangle2D clrArea = new Rectangle2D.Double(xx + 4, yy + 2, ww - 8, hh - 4);
            g2.setPaint(paint);
            g2.fill(clrArea);
            g2.setPaint(Color.black);
            g2.draw(clrArea);
        }

        /**
         * value is a Paint or one of the item renderers added in jbInit; any other value keeps the
         * previous paint. Returning this one component means the same instance is set up and
         * painted for every cell.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            if (value instanceof Paint) {
                paint = (Paint) value;
            } else if (value instanceof ImapPaintCellRenderer) {
                ImapPaintCellRenderer in = (ImapPaintCellRenderer) value;
                paint = in.getPaint();
            }
            if (isSelected) {
                setBackground(Color.blue);
            } else {
                setBackground(Color.white);
            }
            return this;
        }
    }
}
