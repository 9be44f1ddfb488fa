/*
 * A ChartPanel whose convenience constructors fix a 680x420 preferred size and drawing limits from
 * 300x200 to 800x600. When a TooltipListener is set, the tooltip text comes from the listener
 * instead of from the panel. The listener receives the data coordinates under the mouse, which
 * getMousePointValue finds by removing the insets and the scale, picking the subplot under the
 * pointer for combined plots, and reading the custom axes. displayPopupMenu records which subplot
 * was right-clicked and shows no menu outside all subplots.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;

/**
 * Extended ChartPanel class. Tooltips can be supplied by a listener, and the
 * subplot under a right click is remembered.
 */
public class ExpandChartPanel extends ChartPanel {

    /**
     * While null, the standard ChartPanel tooltips are used.
     */
    private TooltipListener tooltipListener = null;

    /**
     * -1 until a popup menu is shown; a plain XYPlot always records 0.
     */
    private int chartIndex = -1;

    /**
     * Off-screen buffering is off, and properties, save, print, zoom and tooltips are all on.
     */
    public ExpandChartPanel(JFreeChart chart) {
        super(chart, 680, 420, 300, 200, 800, 600, false, true, true, true,
                true, true);
    }

    public ExpandChartPanel(JFreeChart chart, boolean isBufferUsed,
            boolean properties, boolean save, boolean print, boolean zoom,
            boolean tooltips) {
        super(chart, 680, 420, 300, 200, 800, 600, isBufferUsed, properties,
                save, print, zoom, tooltips);
    }

    public ExpandChartPanel(JFreeChart chart, boolean isBufferUsed) {
        super(chart, 680, 420, 300, 200, 800, 600, isBufferUsed, true, true,
                true, true, true);
    }

    public ExpandChartPanel(JFreeChart chart, boolean properties,
            boolean save, boolean print, boolean zoom, boolean tooltips) {
        super(chart, 680, 420, 300, 200, 800, 600, false, properties, save,
                print, zoom, tooltips);
    }

    public ExpandChartPanel(JFreeChart chart, int width, int height,
            int minimumDrawWidth, int minimumDrawHeight, int maximumDrawWidth,
            int maximumDrawHeight, boolean isBufferUsed, boolean properties,
            boolean save, boolean print, boolean zoom, boolean tooltips) {
        super(chart, width, height, minimumDrawWidth, minimumDrawHeight,
                maximumDrawWidth, maximumDrawHeight, isBufferUsed, properties,
                save, print, zoom, tooltips);
    }

    /**
     * The listener may receive null when the pointer is not over a subplot or the axes return no
     * value.
     */
    public String getToolTipText(MouseEvent event) {
        if (this.tooltipListener == null)
            return super.getToolTipText(event);
        else
            return this.tooltipListener.getTooltip(getMousePointValue(event));
    }

    // non public.
    final Point2D getMousePointValue(MouseEvent event) {
        Insets insets = ((JComponent) this).getInsets();
        // Converts panel pixels to unscaled chart coordinates; for example, x 110 with a left
        // inset of 10 and scale 2 gives 50.
        int screenX = (int) ((event.getX() - insets.left) / this.getScaleX());
        int screenY = (int) ((event.getY() - insets.top) / this.getScaleY());

        XYPlot plot = this.getChart().getXYPlot();
        // The shared domain axis must be a HorizontalNumberAxis and each range axis a
        // VerticalNumberAxis, otherwise the casts throw.
        HorizontalNumberAxis xValueAxis = ((HorizontalNumberAxis) plot
                .getDomainAxis());

        if (plot instanceof CombinedDomainXYPlot) {
            CombinedDomainXYPlot cPlot = (CombinedDomainXYPlot) plot;

            int index = getSubPlotIndexForMousePosition(new Point(screenX, screenY));
            // the mouse is not over any subplot
            if (index == -1)
                return null;
            plot = (XYPlot) cPlot.getSubplots().get(index);
        }
        VerticalNumberAxis yValueAxis = (VerticalNumberAxis) plot.getRangeAxis();
        // A null y or a NaN x means there is no data value at that point, so null is returned
        // instead of a point.
        Number y = yValueAxis.getValueAtAxis(screenY);
        if (y == null)
            return null;

        double x = xValueAxis.getValueAtAxis(screenX);
        if (Double.isNaN(x))
            return null;

        return new Point2D.Double(x, y.doubleValue());
    }

    final void setTooltipListener(TooltipListener listener) {
        this.tooltipListener = listener;
    }

    /**
     * x and y are panel pixels and are converted the same way as in getMousePointValue before the
     * subplot lookup.
     */
    protected void displayPopupMenu(int x, int y) {
        if (this.getChart().getXYPlot() instanceof CombinedDomainXYPlot) {
            Insets insets = getInsets();
            chartIndex = getSubPlotIndexForMousePosition(new Point((int) ((x - insets.left) / getScaleX()),
                    (int) ((y - insets.top) / getScaleY())));
            if(chartIndex == -1)
            	return;
        } else {
            chartIndex = 0;
        }

        super.displayPopupMenu(x, y);
    }

    public int getChartIndexForMouseRightClick() {
        return chartIndex;
    }

    /**
     * Uses the rendering info from the last paint, so the result matches the layout last drawn;
     * the first subplot whose data area contains the point wins. The caller must make sure the
     * plot is a CombinedDomainXYPlot.
     */
    private int getSubPlotIndexForMousePosition(Point2D p) {
        int result = -1;
        int counts = ((CombinedDomainXYPlot) this.getChart().getXYPlot())
                .getSubplots().size();

        PlotRenderingInfo info = this.getChartRenderingInfo().getPlotInfo();
        for (int i = 0; i < counts; i++)
            if (info.getSubplotInfo(i).getDataArea().contains(p)) {
                result = i;
                break;
            }

        return result;
    }
}
