/*
 * Draws each item of a numeric bar task as a bar over its x interval, shifted right by num bar
 * widths so the bar renderers of one plot stand side by side, writes the value above vertical bars
 * and registers a tooltip entity per bar. initialise converts the bar base to Java2D once per
 * drawing pass, and drawItem reads it back from the returned XYBarRendererState. A hidden renderer
 * draws nothing.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;

/**
 * Bar renderer of a numeric bar task. Bars of several bar tasks at the same x stand side by side:
 * the plot gives each bar renderer its position (num) and the bar is moved right by that many
 * bar widths. The value of each bar is written above it. The renderer can be hidden.
 */
public class NumXYBarRenderer extends XYBarRenderer
{
    /**
     * Slot among the bar renderers: 0 leaves the bar at its interval start, 2 moves it two bar
     * widths right.
     */
    private int num = 0;

    private boolean visible = true;

    private NumberFormat verticalNumberFormat = null;

    public NumXYBarRenderer()
    {
        super();
    }

    /**
     * Position of this renderer among the bar renderers of the plot, 0 for the first.
     */
    public void setNum(int num)
    {
        this.num = num;
    }

    /**
     * The format of the values written above the bars (null: the plain number).
     */
    public void setVerticalNumberFormat(NumberFormat verticalNumberFormat)
    {
        this.verticalNumberFormat = verticalNumberFormat;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public XYItemRendererState initialise(Graphics2D g2, Rectangle2D dataArea, XYPlot plot,
        XYDataset dataset, PlotRenderingInfo info)
    {
        XYBarRendererState state = new XYBarRendererState(info);
        // The base value is converted with the dataset's own range axis, falling back to the
        // plot's main range axis when the dataset maps to none. drawItem casts the state to
        // XYBarRendererState, so this override and drawItem must stay paired.
        ValueAxis rangeAxis = plot.getRangeAxisForDataset(plot.indexOf(dataset));
        if (rangeAxis == null)
        {
            rangeAxis = plot.getRangeAxis();
        }
        state.setG2Zero(rangeAxis.valueToJava2D(getBase(), dataArea, plot.getRangeAxisEdge()));
        return state;
    }

    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
        PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
        XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass)
    {
        if (!visible)
        {
            return;
        }
        // The dataset must be an IntervalXYDataset, since the bar spans its start and end x; any
        // other dataset makes the cast throw ClassCastException.
        IntervalXYDataset intervalDataset = (IntervalXYDataset)dataset;
        Number y = intervalDataset.getY(series, item);
        Number startX = intervalDataset.getStartX(series, item);
        Number endX = intervalDataset.getEndX(series, item);
        // Items with no y, a NaN y or no interval are skipped, drawing nothing and adding no
        // entity.
        if (y == null || Double.isNaN(y.doubleValue()) || startX == null || endX == null)
        {
            return;
        }

        double transY = rangeAxis.valueToJava2D(y.doubleValue(), dataArea, plot.getRangeAxisEdge());
        double zero = ((XYBarRendererState)state).getG2Zero();
        double transStartX = domainAxis.valueToJava2D(startX.doubleValue(), dataArea, plot.getDomainAxisEdge());
        double transEndX = domainAxis.valueToJava2D(endX.doubleValue(), dataArea, plot.getDomainAxisEdge());
        // The width is the interval's pixel span, at least 1 so a zero-length interval stays
        // visible. For example, with start 100 px, end 130 px and num 2, width is 30 and the bar
        // starts at 100 + 2 * 30 = 160.
        double width = Math.max(1, Math.abs(transEndX - transStartX));
        double left = Math.min(transStartX, transEndX) + num * width;
        // The margin trims a fraction of the width, split evenly on both sides, after the num
        // shift. For example, margin 0.2 on width 30 cuts 6, leaving a bar 24 px wide that starts
        // 3 px further right.
        if (getMargin() > 0.0)
        {
            double cut = width * getMargin();
            width = width - cut;
            left = left + cut / 2;
        }

        Rectangle2D bar = null;
        // In a horizontal plot the value axis runs across, so the rectangle's x and y roles swap.
        // The min/abs pair keeps the size positive for values below the base.
        if (plot.getOrientation() == PlotOrientation.HORIZONTAL)
        {
            bar = new Rectangle2D.Double(Math.min(zero, transY), left, Math.abs(transY - zero), width);
        }
        else
        {
            bar = new Rectangle2D.Double(left, Math.min(zero, transY), width, Math.abs(transY - zero));
        }

        Paint paint = getItemPaint(series, item);
        if (getGradientPaintTransformer() != null && paint instanceof GradientPaint)
        {
            paint = getGradientPaintTransformer().transform((GradientPaint)paint, bar);
        }
        g2.setPaint(paint);
        g2.fill(bar);
        if (isDrawBarOutline() && width > 3)
        {
            g2.setStroke(getItemStroke(series, item));
            g2.setPaint(getItemOutlinePaint(series, item));
            g2.draw(bar);
        }
        // Values are written only in vertical plots, centred over the shifted bar at its value
        // end.
        if (plot.getOrientation() == PlotOrientation.VERTICAL)
        {
            drawBarValue(g2, paint, y, (float)(left + width / 2), (float)transY);
        }

        // With rendering info, an entity shaped like the bar carries the tooltip and URL, so the
        // chart can find the bar under the mouse.
        if (info != null)
        {
            EntityCollection entities = info.getOwner().getEntityCollection();
            if (entities != null)
            {
                String tip = null;
                XYToolTipGenerator generator = getToolTipGenerator(series, item);
                if (generator != null)
                {
                    tip = generator.generateToolTip(dataset, series, item);
                }
                String url = null;
                if (getURLGenerator() != null)
                {
                    url = getURLGenerator().generateURL(dataset, series, item);
                }
                entities.addEntity(new XYItemEntity(bar, dataset, series, item, tip, url));
            }
        }
    }

    /**
     * Writes the value centred above the point (x, y), the top middle of its bar.
     */
    protected void drawBarValue(Graphics2D g2, Paint paint, Number value, float x, float y)
    {
        String text = (verticalNumberFormat != null) ? verticalNumberFormat.format(value) : value.toString();
        FontMetrics metrics = g2.getFontMetrics();
        g2.setPaint(paint);
        // The text is centred on x, lifted 2 px above y, and drawn in the bar's own paint.
        g2.drawString(text, x - metrics.stringWidth(text) / 2.0f, y - 2);
    }

    /**
     * Renderer state holding the Java2D position of the bar base.
     */
    protected class XYBarRendererState extends XYItemRendererState
    {
        private double g2Zero = 0.0;

        public XYBarRendererState(PlotRenderingInfo info)
        {
            super(info);
        }

        public double getG2Zero()
        {
            return g2Zero;
        }

        public void setG2Zero(double g2Zero)
        {
            this.g2Zero = g2Zero;
        }
    }
}
