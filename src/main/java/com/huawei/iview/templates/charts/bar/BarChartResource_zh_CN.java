package com.huawei.iview.templates.charts.bar;

import java.util.ListResourceBundle;

/**
 * Resource file for BarChartTemplate.java
 */
public class BarChartResource_zh_CN extends java.util.ListResourceBundle
{
	/**
	 * Resource bundle containing Simplified Chinese resources
	 */
	static final Object[ ][ ] contents = new String[ ][ ]{	
													   {"Legend", "\u56fe\u4f8b"}
													};

	/**
	 * Set of current resources
	 */

	public Object[ ][ ] getContents ()
	{
		// Chosen over the base bundle when the default locale is zh_CN; the key must match
		// BarChartResource.
		return contents;
	}
}
