package com.huawei.iview.templates.charts.curve;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueTick;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;

public class ExtendNumberAxis extends NumberAxis {
    /**
     * Static, so every ExtendNumberAxis shares it. A constructor given a non-null AxisInfo
     * replaces it for all instances, including ones already built.
     */
    private static AxisInfo axisInfo = new AxisInfo();

    private Rectangle2D chartArea = null;

    /************************************************************************
     * CONSTRUCTOR
     ************************************************************************/

    /**
     * CONSTRUCTOR
     * 
     * @param label
     *            axis label
     */
    public ExtendNumberAxis(String label) {
        super(label);
    }
    
	/**
	 * CONSTRUCTOR
	 * 
	 * @param axisInfox
	 *            axis information
	 */
	public ExtendNumberAxis(AxisInfo axisInfox) {
		// The label is the x axis label of the given info, or of the shared info when null.
		this(axisInfox == null ? axisInfo.getXAxisLabel() : axisInfox
				.getXAxisLabel());
		if (axisInfox != null) {
			axisInfo = axisInfox;
		}
	}

    /**
     * Draws the tick marks and labels of the axis, including the minor tick
     * marks between the major ticks.
     * 
     * @param g2
     *            the graphics device.
     * @param cursor
     *            the cursor location.
     * @param plotArea
     *            the area within which the axis should be drawn.
     * @param dataArea
     *            the area inside the axes.
     * @param edge
     *            the location of the axis.
     * 
     * @return The axis state.
     */
    protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor,
            Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {

        AxisState state = new AxisState(cursor);

        // draw the tick marks and labels...
        if (!isAxisLineVisible()) {
            // need to draw the axis line anyway, because otherwise the tick
            // marks
            // won't appear - but the algorithm is easier if we draw it here
            // and
            // then set the colour to transparent before drawing it for real...
            drawAxisLine(g2, cursor, dataArea, edge);
        }
        float ol = getTickMarkOutsideLength();
        float il = getTickMarkInsideLength();

        // Stored in the returned state, from which the plot takes the ticks for its gridlines.
        List ticks = super.refreshTicks(g2, state, plotArea, dataArea, edge);
        state.setTicks(ticks);
        g2.setFont(getTickLabelFont());
        Iterator iterator = ticks.iterator();

        int count = 0;

        float location = 0;
        float lastLocation = 0;

        while (iterator.hasNext()) {
            count++;

            ValueTick tick = (ValueTick) iterator.next();

            if (isTickLabelsVisible()) {
                g2.setPaint(getTickLabelPaint());
                float[] anchorPoint = calculateAnchorPoint(tick, cursor,
                        dataArea, edge);
                RefineryUtilities.drawRotatedString(tick.getText(), g2,
                        anchorPoint[0], anchorPoint[1], tick.getTextAnchor(),
                        tick.getRotationAnchor(), tick.getAngle());
            }

            if (isTickMarksVisible()) {
                // draw tick marks and drawing grid lines is optional...
                float xx = (float) translateValueToJava2D(tick.getValue(),
                        dataArea, edge);

                Line2D.Double mark = null;
                g2.setStroke(getTickMarkStroke());
                g2.setPaint(getTickMarkPaint());

                // major ticks stick out further than the minor ones
                float offset = ol + 2;
                // On the left and right edges major marks reach 2 units further out than minor
                // ones; top and bottom use the plain outside length.
                if (edge == RectangleEdge.LEFT) {
                    mark = new Line2D.Double(cursor - offset, xx, cursor + il,
                            xx);
                } else if (edge == RectangleEdge.RIGHT) {
                    mark = new Line2D.Double(cursor + offset, xx, cursor - il,
                            xx);
                } else if (edge == RectangleEdge.TOP) {
                    mark = new Line2D.Double(xx, cursor - ol, xx, cursor + il);
                } else if (edge == RectangleEdge.BOTTOM) {
                    mark = new Line2D.Double(xx, cursor + ol, xx, cursor - il);
                }
                g2.draw(mark);

                // The first major tick only records its position, because minor ticks need a
                // previous tick to fill the gap.
                if (count == 1) {
                    lastLocation = xx;
                    continue;
                }

                float unit = Math.abs(xx - lastLocation);

                // Two major ticks at the same position leave no gap to divide.
                if (unit == 0) {
                    continue;
                }

                // Minor divisions per interval come from the x axis show scale unit of the shared
                // info, even on this axis. A value of 0 or below falls back to the default of 5.
                int baseCount = axisInfo.getXAxisShowScaleUnit();

                if (baseCount <= 0) {
                    baseCount = new AxisInfo().getXAxisShowScaleUnit();
                }

                // minor ticks between the previous and the current major tick
                float length = (lastLocation - xx) / baseCount;

                // Steps from the previous major tick toward the current one, which on a vertical
                // axis lies at a smaller Java2D y. Example: previous at 200, current at 150, 5
                // divisions gives marks at 190, 180, 170, 160 and 150, the last on the major tick.
                for (int j = 0; j < baseCount; j++) {
                    location = lastLocation - length;
                    lastLocation = location;

                    mark = null;
                    g2.setStroke(getTickMarkStroke());
                    g2.setPaint(getTickMarkPaint());

                    if (edge == RectangleEdge.LEFT) {
                        mark = new Line2D.Double(cursor - ol, lastLocation,
                                cursor + il, lastLocation);
                    } else if (edge == RectangleEdge.RIGHT) {
                        mark = new Line2D.Double(cursor + ol, lastLocation,
                                cursor - il, lastLocation);
                    } else if (edge == RectangleEdge.TOP) {
                        mark = new Line2D.Double(lastLocation, cursor - ol,
                                lastLocation, cursor + il);
                    } else if (edge == RectangleEdge.BOTTOM) {
                        mark = new Line2D.Double(lastLocation, cursor + ol,
                                lastLocation, cursor - il);
                    }

                    g2.draw(mark);
                }
                lastLocation = xx;
            }
        }

        // Moves the cursor past the widest label on the left and right edges, or the tallest on
        // top and bottom, so the axis label is drawn clear of the tick labels.
        double labelHeight = 0;
        if (isTickLabelsVisible()) {
            if (edge == RectangleEdge.LEFT) {
                labelHeight += findMaximumTickLabelWidth(ticks, g2, plotArea,
                        isVerticalTickLabels());
                state.cursorLeft(labelHeight);
            } else if (edge == RectangleEdge.RIGHT) {
                labelHeight += findMaximumTickLabelWidth(ticks, g2, plotArea,
                        isVerticalTickLabels());
                state.cursorRight(labelHeight);
            } else if (edge == RectangleEdge.TOP) {
                labelHeight += findMaximumTickLabelHeight(ticks, g2, plotArea,
                        isVerticalTickLabels());
                state.cursorUp(labelHeight);
            } else if (edge == RectangleEdge.BOTTOM) {
                labelHeight += findMaximumTickLabelHeight(ticks, g2, plotArea,
                        isVerticalTickLabels());
                state.cursorDown(labelHeight);
            }
        }
        // Recorded for getValueAtAxis; until the first draw it stays null and every lookup returns
        // null.
        this.chartArea = dataArea;
        return state;
    }

    /**
     * get value at axis
     * 
     * @param y
     *            y
     * @return value, or null if y lies outside the data area
     */
    Number getValueAtAxis(double y) {
        if (this.chartArea != null) {
            double legendHeight = 0.0;

            double plotHeight = this.chartArea.getHeight();
            double dt = getMaximumAxisValue() - getMinimumAxisValue();
            double top = this.chartArea.getMinY();
            if ((y < top) || (y > (top + plotHeight))) {
                return null;
            }

            // Linear map: the top of the data area is the maximum and the bottom is the minimum.
            // Example: range 0 to 100, top 50, height 200, y 100 gives 100 - 100 * (50 / 200) =
            // 75.
            double value = getMaximumAxisValue() - dt * ((y - top) / plotHeight);
            return new Double(value);
        }
        return null;
    }
}
