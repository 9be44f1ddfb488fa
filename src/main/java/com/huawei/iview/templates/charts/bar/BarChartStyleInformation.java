package com.huawei.iview.templates.charts.bar;

import com.huawei.iview.templates.charts.ChartStyleInformation;
import com.huawei.iview.util.DebugTracer;

import java.io.Serializable;

/**
 * Contains all information about the bar chart such as values, style attributes, etc.
 */

public class BarChartStyleInformation extends ChartStyleInformation implements java.io.Serializable
{

	//Style information: Chart
	/**
	 * Value of one segment in X Axis (expl. 2.0, 5.0 etc), Default: 0
	 */
	private double xAxisScale = 0.0;

	/**
	 * Value of one segment in Y Axis (expl. 2.0, 5.0 etc), Default: 0
	 */
	private double yAxisScale = 0.0;

	/**
	 * Distance between two bars (in %). Values range from -100 to 100. Default: 0
	 */
	private int distanceBetweenBars = 0;

	/**
	 * Width of the bar (in %). Values range from 0 to 100. Default: 0
	 */
	private int barWidth = 0;

	/**
	 * X Axis label (expl. Days, last 5 years etc.). Default: null
	 */
	private String xAxisLabel = null;

	/**
	 * Y Axis label (expl. Months, last 5 years etc.). Default: null
	 */
	private String yAxisLabel = null;

	/**
	 * Minimum value of Bar Width (in %)
	 */
	private static final int MINIMUM_BAR_WIDTH = 0;

	//Get and Set methods
	/**
	 * Gets X-Axis Label
	 *
	 * @return String Label of X-Axis
	 */
	public String getXAxisLabel ()
	{
		return xAxisLabel;
	}

	/**
	 * Sets X-Axis Label
	 *
	 * @param label String Label for X-Axis
	 */
	public void setXAxisLabel (String label)
	{
		this.xAxisLabel = label;
	}

	/**
	 * Gets Y-Axis Label
	 *
	 * @return String Label of Y-Axis
	 */
	public String getYAxisLabel ()
	{
		return yAxisLabel;
	}

	/**
	 * Sets Y-Axis Label
	 *
	 * @param label String Label for Y-Axis
	 */
	public void setYAxisLabel (String label)
	{
		this.yAxisLabel = label;
	}

	/**
	 * Gets the scale of X-Axis. Default value is 0.
	 *
	 * @return double Big tick marks Interval between ticks on X-Axis
	 */
	public double getXAxisScale ()
	{
		// Zero unless setXAxisScale has parsed a value; BarChartTemplate passes it straight to
		// setNumSpacing.
		return xAxisScale;
	}

	/**
	 * Sets the scale of X-Axis.
	 *
	 * @param value String Big tick marks Interval between ticks on X-Axis
	 */
	public void setXAxisScale (String value)
	throws
		NumberFormatException
	{
		try
		{
			// If parsing fails, the field keeps its previous value and the exception is traced and
			// rethrown.
			xAxisScale = Double.parseDouble (value);
		}
		catch (NumberFormatException e)
		{
			DebugTracer.trace (3, "BarChartStyleInformation", "setXAxisScale",
									"Error while setting X-Axis scale : " + e);
			throw e;
		}
	}

	/**
	 * Gets the scale of Y-Axis. Default value is 0.
	 *
	 * @return double Big tick marks Interval between ticks on Y-Axis
	 */
	public double getYAxisScale ()
	{
		return yAxisScale;
	}

	/**
	 * Sets the scale Y-Axis.
	 * @param value String Big tick marks Interval between ticks on Y-Axis
	 */
	public void setYAxisScale (String value)
	throws
		NumberFormatException
	{
		try
		{
			// As with the X scale, a bad string leaves the previous Y scale in place.
			yAxisScale = Double.parseDouble (value);
		}
		catch (NumberFormatException e)
		{
			DebugTracer.trace (3, "BarChartStyleInformation", "setYAxisScale",
									"Error while setting Y-Axis scale : " + e);
			throw e;
		}
	}

	/**
	 * Gets the distance between every two bars. The value will range from -100 to 100. Positive value means it is an overlap
	 * and negative value means it is spacing between bars. Default value is 0.
	 *
	 * @return int distance between the every two bars. The value be a number (no % sign). If it is negative, "-" sign will
	 * be present.
	 */
	public int getDistanceBetweenBars ()
	{
		// Passed unchanged to setClusterOverlap in BarChartTemplate; it stays within -100..100
		// when set through the setter.
		return distanceBetweenBars;
	}

	/**
	 * Sets the distance between every two bars. The value range from -100 to +100. Default is 0.
	 *
	 * @param value The value for the distance between two bars. It can be positive and negative value. If it is negative
	 * bars will be placed at a distance from one another, otherwise if it is positive value then bars will overlap with one
	 * another. Give the value in absoulte terms and not in % i.e. use String.valueOf (value) instead of String.valueOf (value
	 * + "%") */
	public void setDistanceBetweenBars (String value)
	throws
		NumberFormatException
	{
		try
		{
			// Integer.parseInt throws before the assignment, so "12.5" or "" keeps the old
			// distance.
			distanceBetweenBars = Integer.parseInt (value);
			// Out-of-range values are clamped, not rejected: "150" is stored as 100 and "-250" as
			// -100.
			if (distanceBetweenBars < -100)
				distanceBetweenBars = -100;
			else if (distanceBetweenBars > 100)
				distanceBetweenBars = 100;
		}
		catch (NumberFormatException e)
		{
			DebugTracer.trace (3, "BarChartStyleInformation", "setDistanceBetweenBars",
									"Error while setting the distance between the bar : " + e);
			throw e;
		}
	}

	/**
	 * Gets the width of bars. The value will range from 0 to 100. Default value is 0.
	 *
	 * @return int width of bars
	 */
	public int getBarWidth ()
	{
		// Used as the cluster width in BarChartTemplate; it stays within 0..100 when set through
		// setBarWidth.
		return barWidth;
	}

	/**
	 * Sets the width of bars. The value range from MINIMUM_BAR_WIDTH to 100. Default is 0.
	 *
	 * @param value The value for the width of bars. The value range from MINIMUM_BAR_WIDTH to 100. Default is 0. Give the
	 * value in absoulte terms and not in % i.e. use String.valueOf (value) instead of String.valueOf (value + "%")
	 */
	public void setBarWidth (String value)
	throws
		NumberFormatException
	{
		try
		{
			// A non-integer string throws before the assignment, so the previous width stays.
			barWidth = Integer.parseInt (value);
			// Clamped to MINIMUM_BAR_WIDTH..100: "-5" is stored as 0 and "120" as 100.
			if (barWidth < MINIMUM_BAR_WIDTH)
				barWidth = MINIMUM_BAR_WIDTH;
			else if (barWidth > 100)
				barWidth = 100;
		}
		catch (NumberFormatException e)
		{
			DebugTracer.trace (3, "BarChartStyleInformation", "setBarWidth",
									"Error while setting the bar width : " + e);
			throw e;
		}
	}
}
