/*
 * Draws one page of a Pageable as a white sheet, scaled and centred on a grey background, for the
 * preview dialog. The dialog moves between pages with flipPage and changes zoom with setScale
 * followed by repaint; hasNext and hasPrevious report where currentPage stands. Each paint asks
 * the page's Printable to draw itself into the scaled graphics. It then sets the panel's preferred
 * size to the scaled page, so the enclosing scroll pane scrolls when the page is larger than the
 * view.
 */
package com.huawei.iview.templates.print;

import com.huawei.iview.templates.print.tools.TablePrintImpl;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

final class PreviewPanel extends JPanel {
    private Pageable pageable = null;
    /**
     * Zero-based index of the page shown; flipPage keeps it between 0 and the page count minus
     * one.
     */
    private int currentPage = 0;
    private static final double HALF_UNIT = 0.5;
    /**
     * Screen pixels per page unit; the starting 0.6 draws a 612-unit-wide page at about 367
     * pixels.
     */
    private double scale = 0.6;
    JScrollPane jScrollPane = null;

    PreviewPanel(Pageable pageable) {
        this.pageable = pageable;
        this.setBackground(new Color(128, 128, 128));
    }

    /**
     * Creates the scroll pane on the first call and places this panel in its viewport; later calls
     * return the same pane.
     */
    public JScrollPane getScrollPane() {
        if (this.jScrollPane == null) {
            this.jScrollPane = new JScrollPane();
            jScrollPane.getViewport().add(this);
        }
        return jScrollPane;
    }

    public void setScale(double scale) {
        // A negative scale is replaced by 1; zero and positive values are kept.
        this.scale = (scale >= 0) ? scale : 1;
    }

    public double getScale() {
        return this.scale;
    }

    public void paintComponent(Graphics g1) {
        super.paintComponent(g1);
        Graphics2D g2d = (Graphics2D) g1;
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        PageFormat pageFormat = null;
        try {
            // If the page format cannot be fetched, painting stops after the grey background.
            pageFormat = pageable.getPageFormat(this.currentPage);
        } catch (Exception e) {
            return;
        }
        double xd = 0;
        double yd = 0;
        double pWidth = pageFormat.getWidth();
        double pHeight = pageFormat.getHeight();
        double cWidth = this.getWidth();
        double cHeight = this.getHeight();

        // Center the scaled page inside the panel
        double pcWidth = HALF_UNIT * (cWidth - this.scale * pWidth);
        // For example, an 800-pixel-wide panel and a 612-unit page at scale 0.6 give 0.5 × (800 −
        // 367.2) = 216.4 pixels of left margin; when the scaled page is wider than the panel, the
        // offset becomes negative.
        double pcHeight = HALF_UNIT * (cHeight - this.scale * pHeight);

        g2d.translate(pcWidth, pcHeight);
        g2d.scale(this.scale, this.scale);

        // Stores the current scale in PrintSupportor's static field before the printable draws, so
        // code that reads it sees the preview's zoom.
        PrintSupportor.screenScale = this.scale;
        Rectangle2D.Double r2D = new Rectangle2D.Double(0, 0, pWidth, pHeight);

        g2d.setPaint(Color.white);
        g2d.fill(r2D);
        g2d.setPaint(Color.black);
        g2d.draw(r2D);
        // The printable draws in page units, because the graphics are already translated and
        // scaled.
        Printable p = pageable.getPrintable(this.currentPage);

        if (p instanceof TablePrintImpl) {
            try {
                // The sleep flag is turned off for the preview draw, and its earlier value is put
                // back once the print returns or fails.
                boolean isSleep = ((TablePrintImpl) p).getIsNeedSleep();
                ((TablePrintImpl) p).setIsNeedSleep(false);
                try {
                    p.print(g2d, pageFormat, this.currentPage);
                } finally {
                    ((TablePrintImpl) p).setIsNeedSleep(isSleep);
                }
            } catch (PrinterException e) {
                DebugTracer.trace(e);
                // print out x, paint an X on the dialog.
                g2d.draw(new Line2D.Double(0, 0, pWidth, pHeight));
                g2d.draw(new Line2D.Double(pWidth, 0, 0,
                        pHeight));
            }
        } else {
            try {
                p.print(g2d, pageFormat, this.currentPage);
            } catch (PrinterException e) {
                DebugTracer.trace(e);
                // print out x, paint an X on the dialog.
                g2d.draw(new Line2D.Double(0, 0, pWidth, pHeight));
                g2d.draw(new Line2D.Double(pWidth, 0, 0,
                        pHeight));
            }
        }

        // Undoes the scale and then the translation, in reverse order, so the Graphics is returned
        // with the transform it came in with.
        g2d.scale(1 / this.scale, 1 / this.scale);
        g2d.translate(-pcWidth, -pcHeight);
        // The preferred size follows the scaled page; for example, 612 × 792 at scale 0.6 gives
        // 367 × 475. The revalidate call makes the scroll pane lay out again.
        this.setPreferredSize(new Dimension((int) (pWidth * this.scale), (int) (pHeight * this.scale)));
        this.revalidate();
    }

    public void flipPage(int direction) {
        int newPage = this.currentPage + direction;
        // A step that would leave the range 0 to page count − 1 is ignored, and no repaint
        // happens.
        if ((newPage >= 0) && (newPage < (this.pageable.getNumberOfPages()))) {
            this.currentPage = newPage;
            this.repaint();
        }
    }

    public boolean hasNext() {
        // True unless the last page is shown; with zero pages it still returns true, since 0
        // differs from −1.
        if (this.currentPage != (this.pageable.getNumberOfPages() - 1)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasPrevious() {
        if (this.currentPage != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getCurrentPage() {
        return this.currentPage;
    }
}
