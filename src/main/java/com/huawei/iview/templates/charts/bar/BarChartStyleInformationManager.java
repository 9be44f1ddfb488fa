package com.huawei.iview.templates.charts.bar;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

/**
 * Stores and restores one BarChartStyleInformation through ObjectManager, using the file given to
 * the constructor or to setStyleInformationFile.
 */
public class BarChartStyleInformationManager
			implements IBarChartStyleInterface
{
	/**
	 * The object file that contains the Style Information data Serialized into it.
	 */
	private File styleInformationFile = null;

	/**
	 * Loads the Style information
	 * Pre-condition:
	 * StyleInformationManager should exist and the information file should be set.
	 * Post-condition:
	 * Style Information will be loaded
	 *
	 * @return BarChartStyleInformation Loaded Information
	 */
	public BarChartStyleInformation loadInformation ()
	throws
		IOException,
		SecurityException,
		ClassNotFoundException,
		NullPointerException
	{
		// With no file set, as after the no-argument constructor, this throws NullPointerException
		// instead of reading.
		if (styleInformationFile != null)
			return (BarChartStyleInformation)ObjectManager.loadObject (styleInformationFile);
		else
		{
			String errString = "ChartStyleInformationManager.styleFileInformation is null";

			DebugTracer.trace (3, "BarChartInformationManager", "loadInformation",
									"Error while loading the informationNull Pointer Exception");
			throw new NullPointerException (errString);
		}
	}

	/**
	 * Saves the information into the input object file
	 * Pre-condition:
	 * Information should be set. information file should exist
	 * Post-condition:
	 * Information will be saved into the input file
	 *
	 * @param information BarChartStyleInformation will be saved
	 */
	public void saveInformation (BarChartStyleInformation information)
	throws
		NullPointerException,
		IOException
	{
		// As in loadInformation, a missing file becomes a NullPointerException and nothing is
		// written.
		if (styleInformationFile != null)
			ObjectManager.saveObject (styleInformationFile, information);
		else
		{
			String errString = "TableStyleInformationManager.styleFileInformation is null";

			DebugTracer.trace (3, "BarChartInformationManager", "saveInformation",
									"Error while saving the informationNull Pointer Exception");
			throw new NullPointerException (errString);
		}
	}


	/**
	 * Constructor. Set the File Information
	 * Pre-condition:
	 * None. Must provide the object file for the information
	 * Post-condition:
	 * File Will be Set to the Input file
	 *
	 * @param filename String, object file name
	 */
	public BarChartStyleInformationManager (String filename)
	{
		setStyleInformationFile (filename);
	}

	/**
	 * Sets the File Information
	 * Pre-condition:
	 * None. Must provide the object file for the information
	 * Post-condition:
	 * File Will be Set to the Input file
	 *
	 * @param filename String, object file name
	 */
	public void setStyleInformationFile (String filename)
	{
		try
		{
			// new File(null) throws NullPointerException; the field is cleared first, so a failed
			// set never leaves the previous file in use.
			styleInformationFile = new File (filename);
		}
		catch (NullPointerException e)
		{
			styleInformationFile = null;
			DebugTracer.trace (3, "BarChartInformationmanager", "setStyleInformationFile",
									"Error during File Information Set : " + e);
			throw e;
		}
	}

	/**
	 * Constructor. Set the File information to null
	 * Pre-condition:
	 * None.
	 * Post-condition:
	 * File Will be Set to null. You have to explicitly set the file
	 */
	public BarChartStyleInformationManager ()
	{
		// Until setStyleInformationFile is called, loadInformation and saveInformation both throw
		// NullPointerException.
		styleInformationFile = null;
	}


}
