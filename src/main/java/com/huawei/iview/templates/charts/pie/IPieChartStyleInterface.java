package com.huawei.iview.templates.charts.pie;

/**
 * This interface is defined so that <code>PieChartTemplate</code> does not
 * need to know the PieChart Style related activities. This interface
 * will be implemented by Classes which can Load and Save the Style Information
 * of PieCharts. This will be the <code>PieChartTemplate</code>, which will just
 * call the Save and Load methods but will have no information about where
 * this information will be read and from where.
 *
 * @see com.huawei.iview.templates.charts.pie.PieChartTemplate
 * @see com.huawei.iview.templates.charts.pie.PieChartStyleInformation
 */
public interface IPieChartStyleInterface
{
	/**
	 * This method is used to load the information about a Pie Chart Style.
	 */
	public PieChartStyleInformation loadInformation() throws Exception;
	/**
	 * This method is used to save information about a Pie Chart Style.
	 */
	public void saveInformation(PieChartStyleInformation theStyleInformation) throws Exception;
}
