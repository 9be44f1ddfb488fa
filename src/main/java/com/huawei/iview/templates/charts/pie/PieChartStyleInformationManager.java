package com.huawei.iview.templates.charts.pie;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

/**
 * This class is responsible for the persistence of <code>PieChartStyleInformation</code>.
 * It serializes and de-serializes objects of <code>PieChartStyleInformation</code>
 * into and from a file.
 *
 * @see com.huawei.iview.util.ObjectManager
 * @see com.huawei.iview.templates.charts.pie.PieChartStyleInformation
 */
public class PieChartStyleInformationManager implements IPieChartStyleInterface
{
	/**
	 * This variable stores the file holding the Style information for a chart.
	 */
	private File styleInformationFile = null;
	/**
	 * Default Constructor.
	 */
	public PieChartStyleInformationManager()
	{
	}
	/**
	 * This is an overloaded constructor,
	 * which takes a file name as input parameter.
	 */
	public PieChartStyleInformationManager(String theFileName)
	{
		// A null name throws NullPointerException from setStyleInformationFile, so construction
		// fails.
		setStyleInformationFile(theFileName);
	}
	/**
	 * This method loads a <code>PieChartStyleInformation</code>
	 * from the styleInformationFile.
	 */
	public PieChartStyleInformation loadInformation() throws IOException, SecurityException, ClassNotFoundException, NullPointerException
	{
		// The default constructor leaves the file null, so load and save throw
		// NullPointerException until a file name is set.
		if(styleInformationFile != null)
			return(PieChartStyleInformation)ObjectManager.loadObject(styleInformationFile);
		else
			throw new NullPointerException("ChartStyleInformationManager.styleFileInformation is null");
	}
	/**
	 * This method takes a <code>PieChartStyleInformation</code> as argument
	 * and saves the information in the styleInformationFile.
	 */
	public void saveInformation(PieChartStyleInformation theStyleInformation) throws IOException, NullPointerException
	{
		// Overwrites the file with theStyleInformation as serialized by ObjectManager.
		if(styleInformationFile != null)
			ObjectManager.saveObject(styleInformationFile, theStyleInformation);
		else
			throw new NullPointerException("ChartStyleInformationManager.styleFileInformation is null");
	}
	/**
	 * This method takes a file name as input parameter and initializes
	 * the styleInformationFile with it.
	 */
	public void setStyleInformationFile(String styleInformationFileName)
	{
		try
		{
			// new File(null) throws NullPointerException.
			this.styleInformationFile = new File(styleInformationFileName);
		}
		catch(NullPointerException npEx)
		{
			// The file is cleared before rethrowing. A failed call therefore also drops any file
			// set earlier, and later load and save calls throw NullPointerException.
			this.styleInformationFile = null;
			DebugTracer.trace( DebugTracer.SOFTWARE_ERROR,"PieChartStyleInformationManager",
							   "setStyleInformationFile", "Error during File Information Set : " + npEx.toString());
			throw npEx;
		}
	}
}
