/*
 * Draws the items of a numeric task as a standard JFreeChart line or shape renderer, with a
 * visibility flag that suppresses all drawing of the task.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

/**
 * Line or shape renderer of a numeric task that can be hidden.
 */
public class NumStandardXYItemRenderer extends StandardXYItemRenderer
{
    private boolean visible = true;

    /**
     * @param type SHAPES, LINES, ... as for StandardXYItemRenderer
     */
    public NumStandardXYItemRenderer(int type)
    {
        super(type);
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Returning before super.drawItem skips the item entirely, so a hidden task draws no line or
     * shape and adds no tooltip entity or crosshair update. Its data stays in the dataset, so the
     * task appears again on the next paint after setVisible(true).
     */
    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
        PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
        XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass)
    {
        if (!visible)
        {
            return;
        }
        super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series,
            item, crosshairState, pass);
    }
}
