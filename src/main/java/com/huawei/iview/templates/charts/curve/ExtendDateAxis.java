/*
 * Extends the JFreeChart date axis to draw its own tick labels, major and minor tick marks, and a
 * draggable vertical pointer with a triangular handle under the axis. Each draw pass goes through
 * drawTickMarksAndLabels, which first notifies a paint listener, then records every mark's x pixel
 * in markVector and keeps the cursor and data area; drowPointer, setPointPostion, isInPointerScope
 * and getValueAtAxis all read that stored layout later. The pointer position is kept as a fraction
 * of the data-area width and, when dragged, snaps to the nearest recorded mark on its left. Labels
 * can count hours past 24 from a basal date, and the auto range ends at today's local midnight
 * when there is no data or a reset is under way.
 */
package com.huawei.iview.templates.charts.curve;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTick;
import org.jfree.chart.axis.DateTickMarkPosition;
import org.jfree.chart.axis.DateTickUnit;
import org.jfree.chart.axis.ValueTick;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.ValueAxisPlot;
import org.jfree.data.time.DateRange;
import org.jfree.data.Range;
import org.jfree.data.time.Month;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.Year;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;
import org.jfree.ui.TextAnchor;

public class ExtendDateAxis extends DateAxis {


    /**
     * The listener runs at the start of every tick drawing pass, before any tick is drawn.
     */
    public void setPaintListener(DateAxisPaintListener listener) {
        paintListener = listener;
    }

    /**
     * The panel supplies pointer visibility and colour for drowPointer and the first start time
     * checked by getValueAtAxis; without a panel the pointer is never drawn.
     */
    public void setChartGraphPanel(ChartGraphPanel panel) {
        chartGraphPanel = panel;
    }

    /**
     * Minus one marks the pointer coordinates, mark index and basal and current dates as unset;
     * percent starts at DEFAULT_PERCENT so the first pointer sits mid-axis.
     */
    public ExtendDateAxis(String label) {
        super(label);
        chartGraphPanel = null;
        paintListener = null;
        currentPointerX = -1D;
        currentPointerY = -1D;
        percent = DEFAULT_PERCENT;
        totolWidth = 0.0D;
        maxX = 0.0D;
        minX = 0.0D;
        markVector = new Vector();
        index = -1;
        gap = 0.0D;
        beginDate = null;
        basalDateL = -1L;
        currentDateL = -1L;
        timeCycled = false;
        adjustUpperDate = new Date();
        adjustLowerDate = new Date();
        area = null;
        resetRange = false;
        xpoints = null;
        ypoints = null;
        dataCount = 0;
    }

    /**
     * With a null info the label comes from the shared static axisInfo, and axisSettings keeps
     * that shared default.
     */
    public ExtendDateAxis(AxisInfo info) {
        this(info != null ? info.getXAxisLabel() : axisInfo.getXAxisLabel());
        if (info != null) {
            // Only this axis uses these settings.
            axisSettings = info;
        }
    }

    /**
     * The cursor becomes the pointer's vertical baseline and dataArea the region drowPointer and
     * the hit tests use, so the pointer can only be drawn after one axis draw.
     */
    protected AxisState drawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {
        if (paintListener != null) {
            paintListener.paint();
        }
        AxisState state = extendDrawTickMarksAndLabels(g2, cursor, plotArea, dataArea, edge);
        currentPointerY = cursor;
        area = dataArea;
        return state;
    }

    /**
     * Builds one DateTick per step from the lowest visible tick up to and including the maximum
     * date, taking label text from parse so the hour offset applies; vertical labels rotate in
     * opposite directions on the top and bottom edges.
     */
    public List refreshTicksHorizontal(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {
        List list = new ArrayList();
        Font font = getTickLabelFont();
        g2.setFont(font);
        if (isAutoTickUnitSelection()) {
            selectAutoTickUnit(g2, plotArea, dataArea, edge);
        }
        DateTickUnit unit = getTickUnit();
        Date date = calculateLowestVisibleTickValue(unit);
        Date maximumDate = getMaximumDate();
        TextAnchor anchor = null;
        TextAnchor rotationAnchor = null;
        double angle = 0.0D;
        while (!maximumDate.before(date)) {
            if (!isHiddenValue(date.getTime())) {
                if (isVerticalTickLabels()) {
                    anchor = TextAnchor.CENTER_RIGHT;
                    rotationAnchor = TextAnchor.CENTER_RIGHT;
                    if (edge == RectangleEdge.TOP) {
                        angle = 1.5707963267948966D;
                    } else {
                        angle = -1.5707963267948966D;
                    }
                } else {
                    angle = 0.0D;
                    if (edge == RectangleEdge.TOP) {
                        anchor = TextAnchor.BOTTOM_CENTER;
                        rotationAnchor = TextAnchor.BOTTOM_CENTER;
                    } else {
                        anchor = TextAnchor.TOP_CENTER;
                        rotationAnchor = TextAnchor.TOP_CENTER;
                    }
                }
                DateTick tick = new DateTick(date, parse(date), anchor, rotationAnchor, angle);
                list.add(tick);
                date = unit.addToDate(date);
                // For year and month units the next date is moved to the start, middle or end of
                // its period, as the tick mark position asks; other units keep the date addToDate
                // returned.
                switch (unit.getUnit()) {
                    case 0: // year
                        date = calculateDateForPosition(new Year(date), getTickMarkPosition());
                        break;

                    case 1: // month
                        date = calculateDateForPosition(new Month(date), getTickMarkPosition());
                        break;
                }
            } else {
                // Hidden dates get no tick and are advanced with rollDate instead of addToDate.
                date = unit.rollDate(date);
            }
        }

        return list;
    }

    /**
     * Draws the axis line and the ticks from refreshTicks, shows only the labels needDrawTick
     * allows, draws major marks with scaleUnit-1 minor marks between neighbours, then extends
     * minor marks out to both axis bounds. All mark x positions go into markVector in ascending
     * order, which setPointPostion relies on when snapping. The returned state is moved past the
     * widest or tallest label.
     */
    private AxisState extendDrawTickMarksAndLabels(Graphics2D g2, double cursor, Rectangle2D plotArea, Rectangle2D dataArea, RectangleEdge edge) {
        boolean firstLabel = true;
        AxisState state = new AxisState(cursor);
        if (isAxisLineVisible()) {
            drawAxisLine(g2, cursor, dataArea, edge);
        }
        double outsideLength = getTickMarkOutsideLength();
        double insideLength = getTickMarkInsideLength();
        List ticks = refreshTicks(g2, state, plotArea, dataArea, edge);
        state.setTicks(ticks);
        Font font = getTickLabelFont();
        g2.setFont(font);
        ValueTick firstTick = null;
        ValueTick tick = null;
        Line2D.Double mark = null;
        // The vector is rebuilt on every pass so snapping always uses the current layout.
        markVector.clear();
        double previousX = -1D;
        for (Iterator iterator = ticks.iterator(); iterator.hasNext();) {
            tick = (ValueTick) iterator.next();
            if (isTickLabelsVisible()) {
                g2.setPaint(getTickLabelPaint());
                // Turning tick marks on whenever labels are visible makes the mark branch below
                // run as well.
                super.setTickMarksVisible(true);
                float anchorPoint[] = calculateAnchorPoint(tick, cursor, dataArea, edge);
                if (needDrawTick(tick.getText())) {
                    RefineryUtilities.drawRotatedString(tick.getText(), g2, anchorPoint[0], anchorPoint[1], tick.getTextAnchor(), tick.getRotationAnchor(), tick.getAngle());
                    // when the axis starts at midnight, label its left edge as well
                    if (firstLabel && isAtLeft()) {
                        RefineryUtilities.drawRotatedString("00:00:00", g2, (float) dataArea.getX(), anchorPoint[1], tick.getTextAnchor(), tick.getRotationAnchor(), tick.getAngle());
                        firstLabel = false;
                    }
                }
            }
            if (isTickMarksVisible()) {
                g2.setStroke(getTickMarkStroke());
                g2.setPaint(getTickMarkPaint());
                double x = translateValueToJava2D(tick.getValue(), dataArea, edge);
                // A negative previousX means this is the first tick: its mark is recorded, but
                // there is no earlier tick to put minor marks against.
                if (previousX < 0.0D) {
                    previousX = x;
                    firstTick = tick;
                } else {
                    // minor marks between two neighbouring ticks
                    int scaleUnit = axisSettings.getXAxisShowScaleUnit();
                    // Example: ticks at x=100 and x=160 with a scale unit of 3 give gap 20 and
                    // minor marks at 120 and 140; gap keeps its last value for the edge marks and
                    // getGapOffset.
                    gap = (x - previousX) / (double) scaleUnit;
                    for (int j = 1; j < scaleUnit; j++) {
                        mark = new Line2D.Double(previousX + (double) j * gap, cursor + outsideLength, previousX + (double) j * gap, cursor - insideLength);
                        g2.draw(mark);
                        markVector.add(new Double(previousX + (double) j * gap));
                    }

                    previousX = x;
                }
                // On the bottom edge major marks reach 2 pixels further outside than minor marks,
                // so they stand out.
                double bottomLength = outsideLength + 2D;
                if (edge == RectangleEdge.LEFT) {
                    mark = new Line2D.Double(cursor - outsideLength, x, cursor + insideLength, x);
                } else if (edge == RectangleEdge.RIGHT) {
                    mark = new Line2D.Double(cursor + outsideLength, x, cursor - insideLength, x);
                } else if (edge == RectangleEdge.TOP) {
                    mark = new Line2D.Double(x, cursor - outsideLength, x, cursor + insideLength);
                } else if (edge == RectangleEdge.BOTTOM) {
                    mark = new Line2D.Double(x, cursor + bottomLength, x, cursor - insideLength);
                }
                g2.draw(mark);
                markVector.add(new Double(x));
            }
        }

        // minor marks before the first and after the last tick
        if (tick != null && firstTick != null && gap > 0.0D) {
            double firstX = translateValueToJava2D(firstTick.getValue(), dataArea, edge);
            double lastX = translateValueToJava2D(tick.getValue(), dataArea, edge);
            double left = firstX - gap;
            double right = lastX + gap;
            double lowerX = translateValueToJava2D(getLowerBound(), dataArea, edge);
            double upperX = translateValueToJava2D(getUpperBound(), dataArea, edge);
            // Example: firstX 110, gap 20 and lowerX 50 add marks at 90, 70 and 50; each is
            // inserted at index 0 so the vector stays ascending.
            for (; left >= lowerX; left -= gap) {
                g2.draw(new Line2D.Double(left, cursor + outsideLength, left, cursor - insideLength));
                markVector.add(0, new Double(left));
            }

            // Marks to the right stop strictly before the upper bound's pixel.
            for (; right < upperX; right += gap) {
                g2.draw(new Line2D.Double(right, cursor + outsideLength, right, cursor - insideLength));
                markVector.add(new Double(right));
            }

            // The data area's right edge, as last stored by drowPointer, is kept as the final snap
            // target.
            markVector.add(new Double(maxX));
        }
        double labelSpace = 0.0D;
        if (isTickLabelsVisible()) {
            if (edge == RectangleEdge.LEFT) {
                labelSpace += findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorLeft(labelSpace);
            } else if (edge == RectangleEdge.RIGHT) {
                labelSpace = findMaximumTickLabelWidth(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorRight(labelSpace);
            } else if (edge == RectangleEdge.TOP) {
                labelSpace = findMaximumTickLabelHeight(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorUp(labelSpace);
            } else if (edge == RectangleEdge.BOTTOM) {
                labelSpace = findMaximumTickLabelHeight(ticks, g2, plotArea, isVerticalTickLabels());
                state.cursorDown(labelSpace);
            }
        }
        return state;
    }

    /**
     * Draws only when the panel reports the pointer visible, and refreshes minX, maxX and
     * totolWidth from the stored data area so setPointPostion clamps against the latest layout.
     * The pixel comes from percent: minX 50, maxX 450 and percent 0.5 give x=250.
     */
    void drowPointer(Graphics2D g2) {
        boolean visible = false;
        Color color = Color.RED;
        if (chartGraphPanel != null) {
            visible = chartGraphPanel.isPointerNeedVisible();
            color = chartGraphPanel.getPointerColor();
        }
        if (visible) {
            Line2D line = null;
            BasicStroke stroke = new BasicStroke(2.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            minX = area.getMinX();
            maxX = area.getMaxX();
            totolWidth = maxX - minX;
            if (currentPointerX == -1D) {
                if (maxX - minX > 0.0D) {
                    currentPointerX = (maxX - minX) / 2D + minX + 3D;
                } else {
                    currentPointerX = area.getMaxX();
                }
            }
            double x = (int) (minX + totolWidth * percent);
            currentPointerX = x;
            line = new Line2D.Double(x, area.getMinY(), x, area.getMaxY());
            g2.setPaint(color);
            g2.setStroke(stroke);
            g2.draw(line);
            double outsideLength = getTickMarkOutsideLength();
            double insideLength = getTickMarkInsideLength();
            // A second segment runs from 20 pixels below the outside mark length up to the inside
            // length, linking the line to the handle.
            line = new Line2D.Double(x, currentPointerY + outsideLength + 20D, x, currentPointerY - insideLength);
            g2.setPaint(color);
            g2.setStroke(stroke);
            g2.draw(line);
            // The handle's tip sits at the segment's lower end with its base 8 pixels lower and 16
            // wide; its corners stay in xpoints and ypoints for isInPointerScope.
            int tipY = (int) (currentPointerY + outsideLength + 20D);
            xpoints = (new int[]{
                (int) x - 8, (int) x, (int) x + 8
            });
            ypoints = (new int[]{
                tipY + 8, tipY, tipY + 8
            });
            Polygon polygon = new Polygon(xpoints, ypoints, 3);
            g2.draw(polygon);
            g2.fill(polygon);
        }
    }

    double getCurrPointX() {
        return currentPointerX;
    }

    /**
     * Moves the pointer by the drag delta and clamps it to the axis ends. Inside the axis, percent
     * snaps to the last mark at or left of the pointer: marks 50, 70, 90, 110 and a pointer at 95
     * give index 2, mark 90, and with minX 50 and width 400 a percent of 0.1. The next drowPointer
     * draws at that snapped fraction; if no mark lies left of the pointer, percent stays as it
     * was.
     */
    public void setPointPostion(int newX, int oldX) {
        currentPointerX += newX - oldX;
        // The index is reset on every call, so the count below starts from the first mark.
        index = -1;
        if (currentPointerX > maxX) {
            currentPointerX = maxX;
            percent = 1.0D;
        } else if (currentPointerX < minX) {
            currentPointerX = minX;
            percent = 0.0D;
        } else if (totolWidth > 0.0D) {
            // snap to the last mark left of the pointer
            for (Enumeration enumeration = markVector.elements(); enumeration.hasMoreElements();) {
                // The loop stops at the first mark right of the pointer, which is correct only
                // because markVector is ascending.
                if (((Double) enumeration.nextElement()).doubleValue() <= currentPointerX) {
                    index++;
                    continue;
                }
                break;
            }

            if (index != -1) {
                percent = (((Double) markVector.get(index)).doubleValue() - minX) / totolWidth;
            }
        }
    }

    /**
     * Turns a fraction into a pixel using the layout from the last drowPointer call.
     */
    double getPositionOfPercent(double value) {
        return minX + totolWidth * value;
    }

    double getGapOffset() {
        return gap;
    }

    /**
     * Hit-tests the handle's bounding box: y from tip to base and x between the base corners;
     * always false before the handle is first drawn.
     */
    public boolean isInPointerScope(MouseEvent event) {
        int x = event.getX();
        int y = event.getY();
        if (xpoints != null && ypoints != null && y >= ypoints[1] && y <= ypoints[0] && x >= xpoints[0] && x <= xpoints[2]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same box test as the mouse-event form, with the point truncated to whole pixels.
     */
    public boolean isInPointerScope(Point2D point) {
        int x = (int) point.getX();
        int y = (int) point.getY();
        if (xpoints != null && ypoints != null && y >= ypoints[1] && y <= ypoints[0] && x >= xpoints[0] && x <= xpoints[2]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the pointer as a fraction of the axis width, not a pixel.
     */
    public double getCurrentPointerPostion() {
        return percent;
    }

    double getPercent() {
        return percent;
    }

    /**
     * Clamps the fraction to the range 0 to 1.
     */
    void setPercent(double value) {
        if (value > 1.0D) {
            percent = 1.0D;
        } else if (value < 0.0D) {
            percent = 0.0D;
        } else {
            percent = value;
        }
    }

    /**
     * Forces autoAdjustRange to build the range ending at midnight, moves the pointer to the right
     * end and clears the basal date and begin-date counter. The new upper date then becomes the
     * begin date; resetRange is true only for that one call.
     */
    void resetExtendDateAxis() {
        resetRange = true;
        autoAdjustRange();
        resetRange = false;
        setPercent(1.0D);
        basalDateL = -1L;
        dataCount = 0;
        beginDate = ((DateRange) getRange()).getUpperDate();
    }

    /**
     * Without a data range, or during a reset, uses a range ending at today's local midnight. A
     * fixed auto range makes the axis span exactly that many milliseconds up to the upper bound;
     * otherwise a short range is widened evenly to the minimum size and then margins are added.
     * Example: bounds 4000 and 10000 with minimum 8000 give length 6000 and expand 1000, so 3000
     * to 11000 before margins, which still use length 6000.
     */
    protected void autoAdjustRange() {
        long fixedRange = (long) getFixedAutoRange();
        Plot plot = getPlot();
        if (plot == null) {
            return;
        }
        if (plot instanceof ValueAxisPlot) {
            ValueAxisPlot valueAxisPlot = (ValueAxisPlot) plot;
            Range range = valueAxisPlot.getDataRange(this);
            if (range == null || resetRange) {
                // range ending at today's midnight
                Date date = new Date();
                date.setHours(0);
                date.setMinutes(0);
                date.setSeconds(0);
                // Dividing and multiplying by 1000 drops the milliseconds left over from the
                // current time.
                long upper = date.getTime() / 1000L * 1000L;
                // Without a fixed range the lower bound is 1 ms after the epoch.
                long lower = 1L;
                if (fixedRange > 0.0D) {
                    lower = upper - fixedRange;
                }
                range = new DateRange(lower, upper);
            }
            // The two Date fields are reused on every adjustment rather than allocated each time.
            adjustUpperDate.setTime((long) range.getUpperBound());
            long upperValue = getTimeline().toTimelineValue(adjustUpperDate);
            long lowerValue = 0L;
            if (fixedRange > 0.0D) {
                lowerValue = upperValue - fixedRange;
            } else {
                adjustLowerDate.setTime((long) range.getLowerBound());
                long dataLowerValue = getTimeline().toTimelineValue(adjustLowerDate);
                double length = upperValue - dataLowerValue;
                long minimumSize = (long) getAutoRangeMinimumSize();
                if (length < (double) minimumSize) {
                    long expand = (long) (minimumSize - length) / 2L;
                    upperValue += expand;
                    dataLowerValue -= expand;
                }
                upperValue += (long) (length * getUpperMargin());
                lowerValue = dataLowerValue - (long) (length * getLowerMargin());
            }
            long upperMillis = getTimeline().toMillisecond(upperValue);
            long lowerMillis = getTimeline().toMillisecond(lowerValue);
            // The false arguments keep auto range on and send no change event.
            setRange(new DateRange(new Date(lowerMillis), new Date(upperMillis)), false, false);
        }
    }

    /**
     * Returns the tick date at or before the given date for the unit. When the unit count equals
     * the basic unit times the show unit, alignment is in seconds from local midnight of the date
     * shifted forward by the fixed range: 01:30:15 with count 600 gives 5415 seconds, steps 9, so
     * 5400 seconds past that midnight, less the fixed range, and only the resulting second field
     * is used as the value. Otherwise the unit's own field is rounded down to a multiple of the
     * count, e.g. minute 47 with count 15 gives 45.
     */
    protected Date previousStandardDate(Date date, DateTickUnit unit) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        int basicScaleUnit = axisSettings.getXAxisBasicScaleUnit();
        int showScaleUnit = axisSettings.getXAxisShowScaleUnit();
        int count = unit.getCount();
        int secondsOfDay = 0;
        Calendar calendar = Calendar.getInstance();
        int value;
        if (count == basicScaleUnit * showScaleUnit) {
            long fixedRange = (long) getFixedAutoRange();
            Date shifted = new Date(date.getTime() + fixedRange);
            int minutesOfDay = shifted.getHours() * 60;
            secondsOfDay = (minutesOfDay + shifted.getMinutes()) * 60 + shifted.getSeconds();
            int steps = secondsOfDay / count;
            long shiftedTime = shifted.getTime();
            int millisOfDay = secondsOfDay * 1000;
            long time = shiftedTime - (long) millisOfDay;
            time -= fixedRange;
            time += steps * count * 1000;
            Date aligned = new Date(time);
            calendar.setTime(aligned);
            value = calendar.get(13);
        } else {
            calendar.setTime(date);
            int current = calendar.get(unit.getCalendarField());
            int steps = current / count;
            value = count * steps;
        }
        switch (unit.getUnit()) {
            case 0: { // year
                int month;
                // Month 12 for the END position is carried by the lenient Calendar into January of
                // the next year.
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    month = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    month = 6;
                } else {
                    month = 12;
                }
                calendar.clear(14);
                calendar.set(value, month, 1, hour, minute, second);
                return calendar.getTime();
            }

            case 1: { // month
                int year = calendar.get(1);
                calendar.clear(14);
                calendar.set(year, value, 1, hour, minute, second);
                Month month = new Month(calendar.getTime());
                Date result = calculateDateForPosition(month, getTickMarkPosition());
                // If the month's tick position falls after the date, the previous month is used,
                // so the result is never later than the input.
                if (result.getTime() > date.getTime()) {
                    month = (Month) month.previous();
                    result = calculateDateForPosition(month, getTickMarkPosition());
                }
                return result;
            }

            case 2: { // day
                int year = calendar.get(1);
                int month = calendar.get(2);
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    hour = 0;
                    minute = 0;
                    second = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    hour = 12;
                    minute = 0;
                    second = 0;
                } else {
                    hour = 23;
                    minute = 59;
                    second = 59;
                }
                calendar.clear(14);
                calendar.set(year, month, value, hour, 0, 0);
                Date result = calendar.getTime();
                // If the day's position falls after the date it steps back one day; a value of 0
                // then rolls into the previous month through the lenient Calendar.
                if (result.getTime() > date.getTime()) {
                    calendar.set(year, month, value - 1, hour, 0, 0);
                    result = calendar.getTime();
                }
                return result;
            }

            case 3: { // hour
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    minute = 0;
                    second = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    minute = 30;
                    second = 0;
                } else {
                    minute = 59;
                    second = 59;
                }
                calendar.clear(14);
                calendar.set(year, month, day, value, minute, second);
                return calendar.getTime();
            }

            case 4: { // minute
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);
                int hourOfDay = calendar.get(11);
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    second = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    second = 30;
                } else {
                    second = 59;
                }
                calendar.clear(14);
                calendar.set(year, month, day, hourOfDay, value, second);
                return calendar.getTime();
            }

            case 5: { // second
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);
                int hourOfDay = calendar.get(11);
                int minuteOfHour = calendar.get(12);
                int millisecond = 0;
                if (getTickMarkPosition() == DateTickMarkPosition.START) {
                    millisecond = 0;
                } else if (getTickMarkPosition() == DateTickMarkPosition.MIDDLE) {
                    millisecond = 500;
                } else {
                    millisecond = 999;
                }
                // The millisecond is set before the other fields, which calendar.set leaves
                // untouched.
                calendar.set(14, millisecond);
                calendar.set(year, month, day, hourOfDay, minuteOfHour, value);
                return calendar.getTime();
            }

            case 6: { // millisecond
                int year = calendar.get(1);
                int month = calendar.get(2);
                int day = calendar.get(5);
                int hourOfDay = calendar.get(11);
                int minuteOfHour = calendar.get(12);
                int secondOfMinute = calendar.get(13);
                calendar.set(year, month, day, hourOfDay, minuteOfHour, secondOfMinute);
                calendar.set(14, value);
                return calendar.getTime();
            }
        }
        // Unit codes outside 0 to 6 yield null.
        return null;
    }

    /**
     * Maps a period to its first, middle or last millisecond; a null position throws, and any
     * other unmatched position returns null.
     */
    private Date calculateDateForPosition(RegularTimePeriod period, DateTickMarkPosition position) {
        if (position == null) {
            throw new IllegalArgumentException("Null 'position' argument.");
        }
        Date date = null;
        if (position == DateTickMarkPosition.START) {
            date = new Date(period.getFirstMillisecond());
        } else if (position == DateTickMarkPosition.MIDDLE) {
            date = new Date(period.getMiddleMillisecond());
        } else if (position == DateTickMarkPosition.END) {
            date = new Date(period.getLastMillisecond());
        }
        return date;
    }

    /**
     * Labels are drawn once the axis minimum reaches beginDate; before that, only labels starting
     * with "00:" show. beginDate must already be set by setBeginDate or resetExtendDateAxis.
     */
    private boolean needDrawTick(String text) {
        return getMinimumDate().getTime() >= beginDate.getTime() || text.indexOf("00:") == 0;
    }

    /**
     * Accepts only two calls after a reset: counts 0 and 1 store the date, and from 2 on calls are
     * ignored, so the second accepted date stays.
     */
    public void setBeginDate(Date date) {
        if (dataCount > 1) {
            return;
        } else {
            beginDate = date;
            dataCount++;
            return;
        }
    }

    /**
     * True when the axis minimum falls exactly on local midnight, which adds the extra left-edge
     * label.
     */
    private boolean isAtLeft() {
        return getMinimumDate().getHours() == 0 && getMinimumDate().getMinutes() == 0 && getMinimumDate().getSeconds() == 0;
    }

    /**
     * Keeps the first non-null date; null clears it so that the next non-null date becomes the
     * basal date.
     */
    void setBasalDate(Date date) {
        if (date == null) {
            basalDateL = -1L;
        } else if (basalDateL == -1L) {
            basalDateL = date.getTime();
        }
    }

    /**
     * Stores the date shifted forward by the fixed auto range, in milliseconds; null leaves the
     * old value.
     */
    void setCurrentDate(Date date) {
        if (date == null) {
            return;
        } else {
            currentDateL = date.getTime() + (long) getFixedAutoRange();
            return;
        }
    }

    /**
     * Formats the date, then, unless time is cycled or no basal date is set, reads the first two
     * characters as the hour and adds 24 for each whole day since the basal date. Example:
     * "03:15:00" two days after the basal date becomes "51:15:00". Texts under two characters are
     * returned as they are.
     */
    private String parse(Date date) {
        String result = null;
        if (date == null) {
            return null;
        }
        DateFormat dateFormat = getDateFormatOverride();
        String text = null;
        if (dateFormat != null) {
            text = dateFormat.format(date);
        } else {
            text = getTickUnit().dateToString(date);
        }
        // hours past the first day keep counting beyond 24
        if (!timeCycled && basalDateL != -1L) {
            if (text.length() < 2) {
                return text;
            }
            String hourText = text.substring(0, 2);
            int hour = Integer.parseInt(hourText);
            int offset = getHourOffset(date.getTime());
            hour += offset;
            if (hour < 24) {
                result = text;
            } else {
                result = (new StringBuilder()).append(hour).append(text.substring(2, text.length())).toString();
            }
        } else {
            result = text;
        }
        return result;
    }

    int getHourOffset() {
        return getHourOffset(currentDateL);
    }

    /**
     * The basal time is cut to whole seconds, and integer division drops part days, so 1.5 days
     * elapsed give an offset of 24.
     */
    int getHourOffset(long time) {
        long elapsed = time - basalDateL / 1000L * 1000L;
        int days = (int) (elapsed / 86400000L);
        return days * 24;
    }

    void setTimeCycled(boolean cycled) {
        timeCycled = cycled;
    }

    boolean isTimeCycled() {
        return timeCycled;
    }

    /**
     * Maps a pixel inside the stored data area to a time: the lower bound plus the fixed auto
     * range scaled by the pixel's fraction across the area. Example: left 50, width 400 and x 150
     * give ratio 0.25, so with a fixed range of 3600000 the value is lower plus 900000. Returns -1
     * with no area, outside the area, without a DateRange, when the panel's first start time is 0,
     * or for times before it.
     */
    long getValueAtAxis(double x) {
        long value = -1L;
        Range range = null;
        double width = 0.0D;
        if (area != null) {
            width = area.getWidth();
            double left = area.getMinX();
            if (x < left || x > left + width) {
                return value;
            }
            double ratio = (x - left) / width;
            long offset = (long) (getFixedAutoRange() * ratio);
            range = getRange();
            if (!(range instanceof DateRange)) {
                return value;
            }
            long lower = ((DateRange) range).getLowerDate().getTime();
            value = lower + offset;
            if (value >= chartGraphPanel.getFirstTimeStarted() && chartGraphPanel.getFirstTimeStarted() != 0L) {
                return value;
            } else {
                return -1L;
            }
        } else {
            return value;
        }
    }

    // 轴信息
    private static AxisInfo axisInfo = new AxisInfo();

    /**
     * Settings used for scale units; starts as the shared static instance and is replaced by the
     * constructor's info.
     */
    private AxisInfo axisSettings = axisInfo;

    // 主面板
    private ChartGraphPanel chartGraphPanel;

    private DateAxisPaintListener paintListener;

    // 当前指针横坐标
    private double currentPointerX;

    // 当前指针纵坐标
    private double currentPointerY;

    private static final double DEFAULT_PERCENT = 0.5D;

    //  指针占坐标轴百分比
    private double percent;

    // 坐标轴总长度（从最小值到最大值）
    private double totolWidth;

    // 坐标轴最大值
    private double maxX;

    // 坐标轴最小值
    private double minX;

    /**
     * X pixels of all major and minor marks from the last draw, ascending, with maxX appended as
     * the last entry.
     */
    private Vector markVector;

    /**
     * Position in markVector of the mark the pointer last snapped to; -1 when none.
     */
    private int index;

    // 单位刻度长度
    private double gap;

    /**
     * Labels before this date are hidden unless they start with "00:".
     */
    private Date beginDate;

    /**
     * First data time in milliseconds; -1 means unset and turns off the hour offset in parse.
     */
    private long basalDateL;

    /**
     * Current time plus the fixed auto range, read by getHourOffset().
     */
    private long currentDateL;

    /**
     * When true, labels are shown without the hour offset.
     */
    private boolean timeCycled;

    private final Date adjustUpperDate;

    private final Date adjustLowerDate;

    // 坐标系轴区域
    private Rectangle2D area;

    private final static long NON_VALUE = -1L;

    /**
     * True only while resetExtendDateAxis runs autoAdjustRange.
     */
    private boolean resetRange;

    /**
     * Handle corners; index 1 is the tip and indexes 0 and 2 the base, the order isInPointerScope
     * relies on.
     */
    private int xpoints[];

    private int ypoints[];

    /**
     * Count of begin dates accepted since the last reset, at most 2.
     */
    private int dataCount;
}
