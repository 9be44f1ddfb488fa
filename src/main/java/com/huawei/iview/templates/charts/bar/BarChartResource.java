package com.huawei.iview.templates.charts.bar;

import java.util.ListResourceBundle;

/**
 * Resource file for BarChartTemplate.java
 */
public class BarChartResource extends java.util.ListResourceBundle
{
	/**
	 * Resource bundle containing default resources (English)
	 */
	static final Object[ ][ ] contents = new String[ ][ ]{	
													   {"Legend", "Legend"}
													};

	/**
	 * Set of current resources
	 */

	public Object[ ][ ] getContents ()
	{
		// Keys here must match those in every locale variant; BarChartTemplate reads the "Legend"
		// key.
		return contents;
	}
}
