package com.huawei.iview.templates.charts.curve;

import com.huawei.iview.util.DebugTracer;

import java.util.ResourceBundle;

import org.jfree.data.Range;

/**
 * Holds the axis settings of a curve chart, starting from the defaults below. Setters that
 * validate silently ignore an out-of-range value and keep the previous one.
 */
public class AxisInfo {
    /**
     * resource bundle
     */
    public static ResourceBundle res = ResourceBundle
            .getBundle("com.huawei.iview.templates.charts.curve.Res");

    private Range yAxisRange = null;

    // default axis info value
    private static final Range DEFAULT_RANGE = new Range(0, 100);

    private static final int DEFAULT_YAXIS_BASIC_UNIT = 2;

    private static final int DEFAULT_YAXIS_SHOW_UNIT = 5;

    /**
     * Stored in milliseconds, the same unit setXAxisScope produces: 150000 ms is a 150 second x
     * axis.
     */
    private static final double DEFAULT_XAXISSCOPE = 150000;

    private static final int DEFAULT_XAXIS_BASIC_UNIT = 5;

    private static final int DEFAULT_XAXIS_SHOW_UNIT = 5;

    /**
     * These lookups run during class initialisation, so a missing bundle or key makes AxisInfo
     * fail to load.
     */
    private static final String DEFAULT_XAXISLABEL =
            res.getString("Time");

    private static final String DEFAULT_YAXISLABLE =
            res.getString("Value");

    // current axis info value
    private int yAxisBaiscUnit;

    private int yAxisShowUnit;

    private double xAxisScope;

    private int xAxisBasicUnit;

    private int xAxisShowUnit;

    private String xAxisLabel;

    private String yAxisLabel;

    private static final int SECOND_TO_MILLISECOND = 1000;

    /**
     * Constractor
     * 
     */
    public AxisInfo() {
        yAxisRange = DEFAULT_RANGE;
        yAxisBaiscUnit = DEFAULT_YAXIS_BASIC_UNIT;
        yAxisShowUnit = DEFAULT_YAXIS_SHOW_UNIT;
        xAxisScope = DEFAULT_XAXISSCOPE;
        xAxisBasicUnit = DEFAULT_XAXIS_BASIC_UNIT;
        xAxisShowUnit = DEFAULT_XAXIS_SHOW_UNIT;
        xAxisLabel = DEFAULT_XAXISLABEL;
        yAxisLabel = DEFAULT_YAXISLABLE;
    }

    /**
     * This method set the y axis range, which will effected the minimum and
     * maximum values. Falls back to [0, 100] if the range is invalid.
     * 
     * @param lowBoun
     *            The lower bound
     * @param upBound
     *            The upper bound
     */
    public void setYAxisRange(double lowBoun, double upBound) {
        try {
            // Range rejects a lower bound greater than the upper bound; equal bounds are accepted.
            yAxisRange = new Range(lowBoun, upBound);
        } catch (Exception e) {
            DebugTracer.trace(e);
            yAxisRange = DEFAULT_RANGE;
        }
    }

    /**
     * This connection get the y axis range, which will effected the minimum and
     * maximum values.
     * 
     * @return y axis range
     */
    public Range getYAxisRange() {
        return yAxisRange;
    }

    /**
     * This method set the basical scale unit of y axis, which effect the major
     * tick unit. The total interval is 1~yAxisRange.upBound.
     * 
     * @param yAxisBasicUnit
     *            The basical scale unit
     */
    public void setYAxisBasicScaleUnit(int yAxisBasicUnit) {
        // The check uses the current range, so set the range first. If its upper bound is below 1,
        // no value is accepted. Example: range [0, 100] accepts 1 to 100.
        if (yAxisBasicUnit < 1 || yAxisBasicUnit > yAxisRange.getUpperBound()) {
            return;
        }
        yAxisBaiscUnit = yAxisBasicUnit;
    }

    /**
     * This method get the basical scale unit of y axis.
     * 
     * @return basical scale unit of y axis
     */
    public int getYAxisBasicScaleUnit() {
        return yAxisBaiscUnit;
    }

    /**
     * This setting set the show scale unit of y axis, which effect the minor
     * tick unit.
     * 
     * @param yAxisShowUnit
     *            The show scale unit
     */
    public void setYAxisShowScaleUnit(int yAxisShowUnit) {
        // Not validated; any int, including zero or a negative value, is stored.
        this.yAxisShowUnit = yAxisShowUnit;
    }

    /**
     * This method get the show scale unit of y axis.
     * 
     * @return basical show unit of y axis
     */
    public int getYAxisShowScaleUnit() {
        return yAxisShowUnit;
    }

    /**
     * This method set the basical scale unit of x axis, which effect the major
     * tick unit. The total interval is 1~xAxisScope / SECOND_TO_MILLISECOND.
     * 
     * @param xAxisBasicUnit
     *            The basical scale unit
     */
    public void setXAxisBasicScaleUnit(int xAxisBasicUnit) {
        // Converts the millisecond scope to whole seconds; the cast applies before the division.
        // With the default 150000 the accepted units are 1 to 150, so call setXAxisScope first to
        // change that limit.
        int upperBound = (int) getXAxisScope() / SECOND_TO_MILLISECOND;
        if (xAxisBasicUnit < 1 || xAxisBasicUnit > upperBound) {
            return;
        }
        this.xAxisBasicUnit = xAxisBasicUnit;
    }

    /**
     * This method get the basical scale unit of x axis.
     * 
     * @return basical scale unit of x axis
     */
    public int getXAxisBasicScaleUnit() {
        return xAxisBasicUnit;
    }

    /**
     * This method set the show scale unit of x axis, which effect the show
     * quantity of minor ticks.
     * 
     * @param xAxisShowUnit
     *            The show scale unit
     */
    public void setXAxisShowScaleUnit(int xAxisShowUnit) {
        this.xAxisShowUnit = xAxisShowUnit;
    }

    /**
     * This method get the show scale unit of x axis..
     * 
     * @return basical show unit of x axis
     */
    public int getXAxisShowScaleUnit() {
        return xAxisShowUnit;
    }

    /**
     * This method set the scope of x axis.
     * 
     * @param xAxisScope
     *            The scope of x axis in seconds
     */
    public void setXAxisScope(int xAxisScope) {
        if (xAxisScope < 1) {
            return;
        }

        // Seconds to milliseconds, e.g. 150 becomes 150000.
        this.xAxisScope = xAxisScope * SECOND_TO_MILLISECOND;
    }

    /**
     * This method get the scope of x axis.
     * 
     * @return scope of x axis
     */
    public double getXAxisScope() {
        return xAxisScope;
    }

    /**
     * This method set the label of x axis
     * 
     * @param xAxisLabel
     *            The label of x axis
     */
    public void setXAxisLabel(String xAxisLabel) {
        this.xAxisLabel = xAxisLabel;
    }

    /**
     * This method get the label of x axis
     * 
     * @return The label of x axis
     */
    public String getXAxisLabel() {
        return xAxisLabel;
    }

    /**
     * This method set the label of y axis
     * 
     * @param yAxisLabel
     *            The label of y axis
     */
    public void setYAxisLabel(String yAxisLabel) {
        this.yAxisLabel = yAxisLabel;
    }

    /**
     * This method get the label of y axis
     * 
     * @return The label of y axis
     */
    public String getYAxisLabel() {
        return yAxisLabel;
    }

}
