/*
 * Draws one bar per data item of an interval XY dataset, placing it by fractions of the data area
 * rather than by the item's x value: xPosition gives where the bar starts and barWidth how much of
 * the area it spans, so every item lands in the same slot. drawItem turns the y value into a
 * clipped Java2D coordinate with getTranslatedValue, takes the bar base from getRelativeZero or
 * the renderer state's zero, fills and outlines the rectangle, draws the value label at the bar's
 * value end and registers a chart entity for tooltips and URLs. Both fractions start at 0, so the
 * setters must be called before drawing or every bar is zero wide.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.labels.XYToolTipGenerator;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYDataset;

public class NumXYSingleBarRenderer extends NumXYBarRenderer {

    // bar起始位置，范围为0～1之间，0为左侧，1为右侧
    private double xPosition = 0.0;

    // bar具体绘制的宽度，范围为0～1之间，0全不绘制，1全部绘制
    private double barWidth = 0;

    /**
     * A position outside 0..1 is reset to 0 rather than clamped, so setXPosition(1.5) puts the bar
     * at the left edge.
     */
    public void setXPosition(double position) {
        if (position >= 0 && position <= 1) {
            xPosition = position;
        } else {
            xPosition = 0.0;
        }
    }

    public double getXPosition() {
        return xPosition;
    }

    /**
     * Same rule as setXPosition: a width outside 0..1 becomes 0, so setWidth(1.2) gives an empty
     * bar instead of a full one.
     */
    public void setWidth(double width) {
        if (width >= 0 && width <= 1) {
            barWidth = width;
        } else {
            barWidth = 0.0;
        }
    }

    public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
            PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
            XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {

        if (!this.isVisible()) {
            return;
        }

        // The cast requires the plot to hand this renderer an IntervalXYDataset; any other dataset
        // type throws ClassCastException here.
        IntervalXYDataset intervalXYDataset = (IntervalXYDataset) dataset;

        Paint itemOutlinePaint = getItemOutlinePaint(series, item);

        Number y = intervalXYDataset.getYValue(series, item);

        // Null and NaN y values skip the item entirely, so no bar, label or entity is produced for
        // it.
        if (y == null) {
            return;
        }

        if (Double.isNaN(y.doubleValue())) {
            return;
        }

        // Java2D coordinate of the value, already clipped to the axis bounds less any reserved
        // space.
        double transY = getTranslatedValue(rangeAxis, dataArea, plot, y.doubleValue());

        double zero2;
        double relativeZero = getRelativeZero(rangeAxis, dataArea, plot);

        // NaN from getRelativeZero means the usable range crosses zero or the axis is not a
        // VerticalNumberAxis, so the renderer state's zero is the base; otherwise the base is the
        // usable bound nearest zero.
        if (Double.isNaN(relativeZero)) {
            zero2 = ((XYBarRendererState) state).getG2Zero();
        } else {
            zero2 = relativeZero;
        }

        double height = 0.0D;

        // Height is the pixel distance between value and base and is never negative; Math.min
        // below picks the upper edge, so bars above and below the base both come out right.
        if (Double.isNaN(relativeZero)) {
            height = Math.abs(transY - ((XYBarRendererState) state).getG2Zero());
        } else {
            height = Math.abs(transY - relativeZero);
        }

        Rectangle2D.Double componentBar = null;

        // Vertical plots apply xPosition and barWidth to the area's width, horizontal plots to its
        // height, with the bar length moved onto the x axis. Example: minX 50, width 400,
        // xPosition 0.25, barWidth 0.2 gives a bar from x=150 to x=230.
        if (plot.getOrientation() == PlotOrientation.VERTICAL) {
            componentBar = new Rectangle2D.Double(dataArea.getMinX() + dataArea.getWidth()
                    * xPosition, Math.min(zero2, transY), dataArea.getWidth() * barWidth, height);
        } else {
            componentBar = new Rectangle2D.Double(Math.min(zero2, transY), dataArea.getMinY()
                    + dataArea.getHeight() * xPosition, height, dataArea.getHeight() * barWidth);
        }

        Paint paint = getItemPaint(series, item);
        // A GradientPaint is reshaped to this bar's bounds, so the gradient spans the bar rather
        // than the whole chart.
        if (getGradientPaintTransformer() != null && paint instanceof GradientPaint) {
            GradientPaint gp = (GradientPaint) paint;
            paint = getGradientPaintTransformer().transform(gp, componentBar);
        }
        g2.setPaint(paint);
        g2.fill(componentBar);
        // 宽度不大于3的bar，不需要绘制外线条，否则可能填充不满，bar的左侧外线条还比较突兀
        if (Math.abs(dataArea.getWidth() * barWidth) > 3) {
            g2.setStroke(getItemStroke(series, item));
            g2.setPaint(itemOutlinePaint);
            g2.draw(componentBar);
        }
        // draw the bar value above the middle of the bar
        float x1 = (float) (dataArea.getMinX() + dataArea.getWidth() * xPosition + dataArea.getWidth() * barWidth / 2);
        // The label x uses the same fractions as the bar: with the numbers above it is 150 + 80 /
        // 2 = 190, and its y is the clipped value coordinate.
        float y1 = (float) transY;
        drawBarValue(g2, paint, y, x1, y1);
        // collect entity and tool tip information...
        if (info != null) {
            // Entities are collected only when rendering info is supplied and its owner keeps an
            // entity collection; tip and url stay null when no generator is set.
            EntityCollection entities = info.getOwner().getEntityCollection();
            if (entities != null) {
                String tip = null;
                XYToolTipGenerator tipster = this.getToolTipGenerator(series, item);
                if (tipster != null) {
                    tip = tipster.generateToolTip(dataset, series, item);
                }
                String url = null;
                if (getURLGenerator() != null) {
                    url = getURLGenerator().generateURL(dataset, series, item);
                }
                XYItemEntity entity = new XYItemEntity(componentBar, dataset, series,
                        item, tip, url);
                entities.addEntity(entity);
            }
        }
    }

    /**
     * Transform data value to java coordinate.
     * 
     * @param rangeAxis ValueAxis
     * @param dataArea <br/>
     *            Rectangle2D dataArea
     * @param plot <br/>
     *            XYPlot plot
     * @param yValue <br/>
     *            double yValue
     * @return <br/>
     *         double the java2D coordinate, clipped to the visible axis range
     */
    private double getTranslatedValue(ValueAxis rangeAxis, Rectangle2D dataArea, XYPlot plot,
            double yValue) {
        // The plain conversion is kept unless the axis is a VerticalNumberAxis and the value
        // passes one of its usable bounds.
        double val = rangeAxis.valueToJava2D(yValue, dataArea, plot.getRangeAxisEdge());
        if (rangeAxis instanceof VerticalNumberAxis) {
            VerticalNumberAxis vAxis = (VerticalNumberAxis) rangeAxis;
            double axisUpBound = rangeAxis.getUpperBound();
            double axisDownBound = rangeAxis.getLowerBound();
            // A visible top or bottom reserve shrinks the usable range by spaceHeight at that end.
            // Example: bounds 0..100, spaceHeight 10, both reserves visible gives 10..90, so y=95
            // is drawn at 90 and y=5 at 10.
            axisUpBound = vAxis.isUpVisible ? (axisUpBound - vAxis.spaceHeight)
                    : axisUpBound;
            axisDownBound = vAxis.isDownVisible ? (axisDownBound + vAxis.spaceHeight)
                    : axisDownBound;
            if (yValue >= axisUpBound) {
                val = rangeAxis.valueToJava2D(axisUpBound, dataArea, plot.getRangeAxisEdge());
            } else if (yValue <= axisDownBound) {
                val = rangeAxis.valueToJava2D(axisDownBound, dataArea, plot.getRangeAxisEdge());
            }
        }
        return val;
    }

    /**
     * get zero coordination in normal case it is equal to ((XYBarRendererState) state).g2Zero
     * 
     * @param rangeAxis <br/>
     * @param dataArea <br/>
     *            Rectangle2D dataArea
     * @param plot <br/>
     *            XYPlot plot
     * @return <br/>
     *         double the relative zero, or NaN if the state's zero applies
     */
    private double getRelativeZero(ValueAxis rangeAxis, Rectangle2D dataArea, XYPlot plot) {
        // NaN tells drawItem to fall back to the state's zero.
        double yCor = Double.NaN;
        if (rangeAxis instanceof VerticalNumberAxis) {
            VerticalNumberAxis vAxis = (VerticalNumberAxis) rangeAxis;
            double axisUpBound = rangeAxis.getUpperBound();
            double axisDownBound = rangeAxis.getLowerBound();
            axisUpBound = vAxis.isUpVisible ? (axisUpBound - vAxis.spaceHeight)
                    : axisUpBound;
            axisDownBound = vAxis.isDownVisible ? (axisDownBound + vAxis.spaceHeight)
                    : axisDownBound;
            // A usable range wholly above zero puts the base at its lower bound, one wholly at or
            // below zero at its upper bound. Example: 20..90 puts the base at 20, while -50..90
            // holds zero and leaves NaN.
            if (0 < axisDownBound) {
                yCor = rangeAxis.valueToJava2D(axisDownBound, dataArea, plot.getRangeAxisEdge());
            } else if (0 >= axisUpBound) {
                yCor = rangeAxis.valueToJava2D(axisUpBound, dataArea, plot.getRangeAxisEdge());
            }
        }
        return yCor;
    }

}
