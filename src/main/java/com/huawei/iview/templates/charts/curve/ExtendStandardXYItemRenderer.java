package com.huawei.iview.templates.charts.curve;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.urls.XYURLGenerator;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/**
 * Renderer of one task line of a ChartGraphPanel. A task keeps more history than the time window
 * shows, so only the items whose line reaches into the visible window are drawn.
 */
public class ExtendStandardXYItemRenderer extends StandardXYItemRenderer
{
    private ChartGraphPanel chartGraphPanel = null;

    private AxisInfo axisInfo = null;

    /**
     * @param type LINES, SHAPES, ... as for StandardXYItemRenderer
     * @param toolTipGenerator the tooltip generator (null for none)
     * @param urlGenerator the URL generator (null for none)
     * @param axisInfo the axis settings of the chart
     */
    public ExtendStandardXYItemRenderer(int type, XYToolTipGenerator toolTipGenerator,
        XYURLGenerator urlGenerator, AxisInfo axisInfo)
    {
        super(type, toolTipGenerator, urlGenerator);
        this.axisInfo = axisInfo;
    }

    /**
     * The panel whose task this renderer draws.
     */
    public void setChartGraphPanel(ChartGraphPanel chartGraphPanel)
    {
        this.chartGraphPanel = chartGraphPanel;
    }

    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
        PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
        XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass)
    {
        // The line of an item runs from the previous item to this one; it is left out when both
        // ends lie on the same side outside the visible time range.
        Range range = domainAxis.getRange();
        Number x = dataset.getX(series, item);
        if (x == null)
        {
            return;
        }
        double previousX = (item > 0 && dataset.getX(series, item - 1) != null)
            ? dataset.getX(series, item - 1).doubleValue() : x.doubleValue();
        if ((x.doubleValue() < range.getLowerBound() && previousX < range.getLowerBound())
            || (x.doubleValue() > range.getUpperBound() && previousX > range.getUpperBound()))
        {
            return;
        }
        super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series,
            item, crosshairState, pass);
    }
}
