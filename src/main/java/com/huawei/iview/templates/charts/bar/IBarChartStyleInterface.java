package com.huawei.iview.templates.charts.bar;

/**
 * Loads and Save the Style Information from the Object file
 */
public interface IBarChartStyleInterface
{
	/**
	 * Loads the Style information
	 * Pre-condition:
	 * StyleInformationManager should exist and the information file should be set.
	 * Post-condition:
	 * Style Information will be loaded
	 *
	 * @return BarChartStyleInformation Loaded Information
	 * @exception IOException - Error in Input Output functions
	 * @exception SecurityException - Current Java session does not have this allowed
	 */
	public BarChartStyleInformation loadInformation ()
	throws
		Exception;

	/**
	 * Saves the information into the input object file
	 * Pre-condition:
	 * Information should be set. information file should exist
	 * Post-condition:
	 * Information will be saved into the input file
	 *
	 * @param information BarChartStyleInformation will be saved
	 * @exception NullPointerException Object Reference is null
	 * @exception IOException - Error in Input Output functions
	 */
	public void saveInformation (BarChartStyleInformation information)
	throws
		Exception;
}
