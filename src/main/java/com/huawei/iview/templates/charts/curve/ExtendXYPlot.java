/*
 * Draws an XYPlot as usual and then, when the owning ChartGraphPanel asks for its pointer to be
 * visible, has the ExtendDateAxis domain axis paint that pointer over the finished plot.
 */
package com.huawei.iview.templates.charts.curve;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.PlotState;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Plot of a ChartGraphPanel: draws the plot, then the panel's pointer on top of it when the panel
 * shows one.
 */
public class ExtendXYPlot extends XYPlot
{
    private ChartGraphPanel chartGraphPanel = null;

    public ExtendXYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis,
        XYItemRenderer renderer, ChartGraphPanel chartGraphPanel)
    {
        super(dataset, domainAxis, rangeAxis, renderer);
        this.chartGraphPanel = chartGraphPanel;
    }

    public void draw(Graphics2D g2, Rectangle2D area, Point2D anchor, PlotState parentState,
        PlotRenderingInfo info)
    {
        // The pointer is painted after super.draw so that it lies on top of the gridlines and
        // series.
        super.draw(g2, area, anchor, parentState, info);
        ValueAxis domainAxis = getDomainAxis();
        // No pointer is painted without a panel, while the panel keeps it hidden, or when the
        // domain axis is not an ExtendDateAxis.
        if (chartGraphPanel != null && chartGraphPanel.isPointerNeedVisible()
            && domainAxis instanceof ExtendDateAxis)
        {
            ((ExtendDateAxis)domainAxis).drowPointer(g2);
        }
    }
}
