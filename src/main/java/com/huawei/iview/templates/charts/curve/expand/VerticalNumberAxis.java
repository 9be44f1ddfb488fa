/*
 * Vertical JFreeChart number axis that can pad its range with a blank band above and/or below the
 * data, sized at 5% of the unpadded range. setRange and setSpaceVisible keep the padded bounds and
 * the spaceHeight/isUpVisible/isDownVisible state consistent. drawTickMarksAndLabels draws labels
 * and major ticks only inside the unpadded part, adds basicScaleUnit minor steps between major
 * ticks, and then extends those steps into both bands. It also records the data area, so
 * getValueAtAxis can map a pixel back to a value only after a draw has happened.
 */
package com.huawei.iview.templates.charts.curve.expand;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;

public class VerticalNumberAxis extends NumberAxis {

    private static final double DEFAULT_LOWER = 0.0;

    private static final double DEFAULT_UPPER = 100.0;

    private static final int DEFAULT_SHOW_UNIT = 5;

    /**
     * Number of minor steps between two major ticks; 0 turns minor ticks off, because the drawing
     * loops need a positive value.
     */
    private int basicScaleUnit = DEFAULT_SHOW_UNIT;

    private static final double DEFAULT_SPACE_RATE = 0.05;

    /**
     * Height of one blank band in axis units, computed from the unpadded range; NaN only until
     * setRange or setSpaceVisible first sets it.
     */
    double spaceHeight = Double.NaN;

    /**
     * Data area from the most recent draw, read by getValueAtAxis; null until the axis has been
     * drawn once.
     */
    private Rectangle2D dataArea = null;

    boolean isUpVisible = false;

    boolean isDownVisible = false;

    public static final int LEFT_AXIS = 0;

    public static final int RIGHT_AXIS = 1;

    public VerticalNumberAxis() {
        super();
        // Runs before any band is visible (both flags are still false), so the range is exactly
        // 0..100 and spaceHeight becomes 5.
        setRange(DEFAULT_LOWER, DEFAULT_UPPER);

        // Offers 10 and 100 / 4 = 25 as candidate units, for five labelled values across the
        // default range.
        setTickUnitSize(new double[] { 10.0, getRange().getLength() / (DEFAULT_SHOW_UNIT - 1) });
    }

    public void setTickUnitSize(double unitSize) {
        setTickUnitSize(new double[] { unitSize });
    }

    public void setTickUnitSize(double unitSize, NumberFormat numberFormat) {
        setTickUnitSize(new double[] { unitSize }, numberFormat);
    }

    public void setTickUnitSize(double[] unitSize) {
        setTickUnitSize(unitSize, NumberFormat.getInstance());
    }

    /**
     * Sets the standard tick units from the given sizes; non-positive sizes are skipped.
     *
     * @param unitSize
     * @param numberFormat
     */
    public void setTickUnitSize(double[] unitSize, NumberFormat numberFormat) {
        if (unitSize == null) {
            return;
        }

        TickUnits unit = new TickUnits();

        if (numberFormat == null) {
            numberFormat = NumberFormat.getInstance();
        }

        for (int i = 0; i < unitSize.length; i++) {
            // Zero and negative sizes are dropped; if all are dropped, the current standard units
            // are kept.
            if (unitSize[i] <= 0) {
                continue;
            }

            unit.add(new NumberTickUnit(unitSize[i], numberFormat));
        }

        if (unit.size() == 0) {
            return;
        }

        setStandardTickUnits(unit);
    }

    /**
     * Sets the number of minor tick marks drawn between two major ticks.
     *
     * @param basicScaleUnit
     */
    public void setBasicScaleUnit(int basicScaleUnit) {
        if (basicScaleUnit < 0) {
            return;
        }

        // Listeners are notified only on a real change, which avoids needless chart redraws.
        if (this.basicScaleUnit == basicScaleUnit) {
            return;
        }

        this.basicScaleUnit = basicScaleUnit;

        notifyListeners(new AxisChangeEvent(this));
    }

    public int getBasicScaleUnit() {
        return this.basicScaleUnit;
    }

    /**
     * Title: setRange Description: Sets the upper and lower bounds for the axis and sends an {@link AxisChangeEvent} to all registered listeners.
     * 
     * @param lower
     *            the lower bound.
     * @param upper
     *            the upper bound.
     */
    public void setRange(double lower, double upper) {
        // Equal bounds are rejected too, since a zero-length range would make spaceHeight 0 and
        // the value-to-pixel mapping degenerate.
        if (lower >= upper) {
            throw new IllegalArgumentException("Range's upper must be greater than lower");
        }

        // For lower 0 and upper 100, spaceHeight is 5; with both bands visible the stored range
        // becomes -5..105.
        this.spaceHeight = (upper - lower) * DEFAULT_SPACE_RATE;

        super.setRange(lower + (this.isDownVisible ? -this.spaceHeight : 0), upper + (this.isUpVisible ? this.spaceHeight : 0));
    }

    /**
     * Title: drawTickMarksAndLabels Description: Draws the axis tick marks and tick labels.
     * 
     * @param g2
     *            the graphics device.
     * @param cursor
     *            the cursor location.
     * @param plotArea
     *            the area within which the axes and plot should be drawn.
     * @param dataArea
     *            the area within which the data should be drawn.
     * @param edge
     *            the location of the axis.
     * 
     * @return the axis state ({@link org.jfree.chart.axis.AxisState}).
     */
    protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {
        AxisState state = new AxisState(cursor);
        // 获取空白区域的像素高度
        int spacePixels = (int) Math.abs(valueToJava2D(this.getUpperBound(), dataArea, edge) - valueToJava2D(this.getUpperBound() - this.spaceHeight, dataArea, edge));
        // 如果上部空白区域需要留空，则绘图区域调整到spacePixels像素高之下
        double upSpace = this.isUpVisible ? spacePixels : 0;
        double downSpace = this.isDownVisible ? spacePixels : 0;
        // 加入留空之后绘图区域的面积对象
        Rectangle2D.Double tickArea = new Rectangle2D.Double(dataArea.getX(), dataArea.getY() + upSpace, dataArea.getWidth(), dataArea.getHeight() - upSpace - downSpace);
        // 是否需要展现坐标轴
        if (isAxisLineVisible()) {
            drawAxisLine(g2, cursor, tickArea, edge);
        }

        double ol = getTickMarkOutsideLength();
        double il = getTickMarkInsideLength();

        // 记录绘图区域的面积
        this.dataArea = dataArea;
        List ticks = refreshTicks(g2, state, plotArea, dataArea, edge);
        state.setTicks(ticks);
        g2.setFont(getTickLabelFont());
        Iterator iterator = ticks.iterator();
        int i = 0;
        float value = 0;
        float pre = 0;
        float add = 0;
        ValueTick tick = null;
        ValueTick pertick = null;
        float start = -1;
        while (iterator.hasNext()) {
            i++;
            pertick = tick;
            tick = (ValueTick) iterator.next();
            // 是否需要展现刻度值
            if (isTickLabelsVisible()) {
                g2.setPaint(getTickLabelPaint());
                float[] anchorPoint = calculateAnchorPoint(tick, cursor, dataArea, edge);
                // A label above the tick area ends the loop, and tick is reset to the last one
                // drawn so the upper-band loop starts from it. A label below the tick area is
                // skipped, which also skips its tick mark.
                if (anchorPoint[1] < tickArea.getMinY()) {
                    // 控制最大刻度值展现的位置
                    tick = pertick;
                    break;
                } else if (anchorPoint[1] > tickArea.getMaxY()) {
                    // 控制最小刻度值展现的位置
                    continue;
                }
                // Remembers the pixel y of the first label drawn; the lower-band loop starts here.
                // It stays -1 if no label is drawn.
                if (start < 0) {
                    start = anchorPoint[1];
                }

                RefineryUtilities.drawRotatedString(tick.getText(), g2, anchorPoint[0], anchorPoint[1], tick.getTextAnchor(), tick.getRotationAnchor(), tick.getAngle());
            }
            // 是否需要展现刻度
            if (isTickMarksVisible()) {
                float tickpos = (float) valueToJava2D(tick.getValue(), dataArea, edge);
                Line2D.Double mark = null;
                g2.setStroke(getTickMarkStroke());
                g2.setPaint(getTickMarkPaint());
                double chazhi = ol + 2;
                if (edge == RectangleEdge.LEFT) {
                    mark = new Line2D.Double(cursor - chazhi, tickpos, cursor + il, tickpos);
                } else if (edge == RectangleEdge.RIGHT) {
                    mark = new Line2D.Double(cursor + chazhi, tickpos, cursor - il, tickpos);
                }
                g2.draw(mark);
                // Minor ticks need a previous major tick position, so none are drawn before the
                // second tick.
                if (i != 1) {
                    float offset = Math.abs(tickpos - pre);
                    if (offset != 0 && this.basicScaleUnit > 0) {
                        // Example: major ticks 40 px apart with basicScaleUnit 5 give a step of 8
                        // px. Marks are drawn 8, 16, 24, 32 and 40 px from the previous tick, the
                        // last one on the current tick. The step is kept in add for the band
                        // loops.
                        float pre2 = offset / this.basicScaleUnit;
                        add = pre2;
                        for (int j = 0; j < this.basicScaleUnit; j++) {
                            pre -= pre2;
                            Line2D.Double drawline = null;
                            g2.setStroke(getTickMarkStroke());
                            g2.setPaint(getTickMarkPaint());
                            if (edge == RectangleEdge.LEFT) {
                                drawline = new Line2D.Double(cursor - ol, pre, cursor + il, pre);
                            } else if (edge == RectangleEdge.RIGHT) {
                                drawline = new Line2D.Double(cursor + ol, pre, cursor - il, pre);
                            }
                            g2.draw(drawline);
                        }
                    }
                }
                pre = tickpos;
            }
        }
        // 画上部空白区域刻度
        if (tick != null) {
            g2.setStroke(this.getTickMarkStroke());
            g2.setPaint(this.getTickMarkPaint());
            Line2D.Double paintLine = null;
            double start1 = valueToJava2D(tick.getValue(), dataArea, edge);
            double start11 = valueToJava2D(this.getUpperBound(), dataArea, edge) + upSpace;
            double end = valueToJava2D(this.getLowerBound(), dataArea, edge) - downSpace;
            while (start1 >= start11) {
                // add stays 0 when no minor step was computed, which would otherwise stall the
                // loop.
                if (add <= 0) {
                    break;
                }

                if (edge == RectangleEdge.LEFT) {
                    paintLine = new Line2D.Double(cursor - ol, start1, cursor + il, start1);
                } else if (edge == RectangleEdge.RIGHT) {
                    paintLine = new Line2D.Double(cursor + ol, start1, cursor - il, start1);
                }
                g2.draw(paintLine);
                start1 -= add;
            }
        }
        // 画下部空白区域刻度
        Line2D.Double paintLine = null;
        // Bottom edge of the tick area, in pixels; steps run downward from the first label
        // position until this edge.
        double end = valueToJava2D(this.getLowerBound(), dataArea, edge) - downSpace;
        double start2 = start;
        // The extra add / 10 tolerates float rounding, so a step landing just past the edge is
        // still drawn.
        while (start2 <= (end + add / 10)) {
            // A negative start means no label was drawn, so there is no position to step from.
            if (start2 < 0) {
                break;
            }

            if (add <= 0) {
                break;
            }

            if (edge == RectangleEdge.LEFT) {
                paintLine = new Line2D.Double(cursor - ol, start2, cursor + il, start2);
            } else if (edge == RectangleEdge.RIGHT) {
                paintLine = new Line2D.Double(cursor + ol, start2, cursor - il, start2);
            }
            g2.draw(paintLine);
            start2 += add;
        }
        // 计算左标签展现区域占据的像素数，在轴之左
        double used = 0.0;
        // Reserves the widest label width on the axis's outer side so the chart lays out its next
        // element beyond the labels.
        if (isTickLabelsVisible()) {
            if (edge == RectangleEdge.LEFT) {
                used += findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorLeft(used);
            }
            // 计算右标签展现区域占据的像素数，在轴之右
            else if (edge == RectangleEdge.RIGHT) {
                used = findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorRight(used);
            }
        }
        return state;
    }

    /**
     * Return the axis value at a vertical pixel position in the chart plot
     * 
     * @param pix
     * @return the value, or null if the pixel lies outside the data area
     */
    Number getValueAtAxis(double pix) {
        // Linear inverse of the pixel mapping. Example: dataArea minY 50, height 200, range
        // -5..105; pix 150 gives 105 - 110 × 0.5 = 50.
        if (this.dataArea != null) {
            double value = 0.0, top = 0.0, bottom = 0.0;
            double dataAreaSize = this.dataArea.getHeight();

            double scale = getMaximumAxisValue() - getMinimumAxisValue();
            double transX2 = this.dataArea.getMinY();
            if ((pix < transX2) || (pix > (transX2 + dataAreaSize))) {
                return null;
            }
            value = (getMaximumAxisValue() - (scale * ((pix - transX2) / dataAreaSize)));
            return new Double(value);
        }
        return null;
    }

    /**
     * Shows or hides the blank space above and below the data range.
     *
     * @param isUp
     * @param isDown
     */
    public void setSpaceVisible(boolean isUp, boolean isDown) {

        double lower = this.getLowerBound();

        double upper = this.getUpperBound();

        // Computed from the current bounds only if no range has yet been set through setRange.
        if (Double.isNaN(this.spaceHeight)) {

            this.spaceHeight = (upper - lower) * DEFAULT_SPACE_RATE;

        }
        // 如果上部空白间隔区域从显示变为不显示,则最大值向下移动
        if (this.isUpVisible != isUp) {
            // Each band is added or removed by exactly spaceHeight only when its flag changes, so
            // repeated calls with the same flags leave the range unchanged.
            if (this.isUpVisible && !isUp) {

                upper -= this.spaceHeight;

            } else if (!this.isUpVisible && isUp) {

                upper += this.spaceHeight;

            }
        }
        // 如果下部空白间隔区域从显示变为不显示，则最小值向上移动
        if (this.isDownVisible != isDown) {
            if (this.isDownVisible && !isDown) {

                lower += this.spaceHeight;

            } else if (!this.isDownVisible && isDown) {

                lower -= this.spaceHeight;

            }
        }
        this.isUpVisible = isUp;
        this.isDownVisible = isDown;
        // Calls the superclass method directly, so spaceHeight is not recomputed from the padded
        // range and later toggles stay symmetric.
        super.setRange(lower, upper);
    }
}
