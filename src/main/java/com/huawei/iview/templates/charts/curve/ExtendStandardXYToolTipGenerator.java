package com.huawei.iview.templates.charts.curve;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.data.xy.XYDataset;

/**
 * Tooltip generator of the curve charts: the format string gets the time of an item as {0} and
 * its value as {1}. ExtendChartPanel uses the same formats for the time and value under the mouse.
 */
public class ExtendStandardXYToolTipGenerator extends StandardXYToolTipGenerator
{
    /**
     * @param formatString the MessageFormat pattern, {0} time and {1} value
     * @param xFormat the time format
     * @param yFormat the value format
     */
    public ExtendStandardXYToolTipGenerator(String formatString, DateFormat xFormat, NumberFormat yFormat)
    {
        super(formatString, xFormat, yFormat);
    }

    /**
     * A generator showing the time as HH:mm:ss and the value as a number, with the axis labels of
     * the curve charts.
     */
    public static ExtendStandardXYToolTipGenerator getToolTipInstance()
    {
        String format = AxisInfo.res.getString("Time") + ": {0}  " + AxisInfo.res.getString("Value") + ": {1}";
        return new ExtendStandardXYToolTipGenerator(format, new SimpleDateFormat("HH:mm:ss"),
            NumberFormat.getNumberInstance());
    }

    /**
     * The time and the value of the item, formatted.
     */
    protected Object[] createItemArray(XYDataset dataset, int series, int item)
    {
        Object[] items = super.createItemArray(dataset, series, item);
        // The standard array is {series name, x, y}.
        return new Object[] {items[1], items[2]};
    }
}
