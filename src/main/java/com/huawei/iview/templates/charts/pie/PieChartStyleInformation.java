package com.huawei.iview.templates.charts.pie;

import com.huawei.iview.templates.charts.ChartStyleInformation;
import com.huawei.iview.util.DebugTracer;

import java.io.Serializable;

/**
 * This class is an extension of <code>ChartStyleInformation</code>.
 * This class stores some information related to a Pie Chart such as start angle
 * which are not in <code>ChartStyleInformation</code>.
 */
public class PieChartStyleInformation extends ChartStyleInformation implements Serializable
{
	/**
	 * This variable stores the pie start angle of the chart.
	 */
	private double pieStartAngle = 0;
	/**
	 * This method is used to get the pie start angle of the Pie chart.
	 */
	public double getPieStartAngle()
	{
		// Returns the angle parsed by the last successful setPieStartAngle call, or 0 if none
		// succeeded.
		return  pieStartAngle;
	}
	/**
	 * This method is used to set the pie start of the Pie chart.
	 */
	public void setPieStartAngle(String theValue) throws NumberFormatException
	{
		// The text is parsed as a double, so "90" gives 90.0. On a parse failure the old angle is
		// kept and the exception is traced and rethrown. A null value throws NullPointerException
		// from parseDouble, which this catch does not handle.
		try
		{
			pieStartAngle = Double.parseDouble(theValue);
		}
		catch(NumberFormatException nfEx)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "PieChartStyleInformation",
						      "setPieStartAngle", "Error while setting the start angle of the Pie : " + nfEx.toString());
			throw nfEx;
		}
	}
}
