/*
 * Saves a PropertyFormStyleInformation object to one file through ObjectManager and reads it back
 * from that file. The file comes from the constructor or from setStyleInformationFile, and it must
 * be set before loadInformation or saveInformation is called. If it is unset, both methods throw
 * NullPointerException.
 */
package com.huawei.iview.templates.propertyform;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

public class PropertyFormStyleInformationManager implements IPropertyFormStyleInterface
{
	private File styleInformationFile;
	
	public PropertyFormStyleInformationManager ()
	{
		styleInformationFile = null;
	}
	public PropertyFormStyleInformationManager (String theStyleFileName)
	{
		// A null name makes this constructor throw, because setStyleInformationFile rethrows the
		// NullPointerException.
		setStyleInformationFile (theStyleFileName);
	}
	public PropertyFormStyleInformation loadInformation () throws IOException, SecurityException, ClassNotFoundException, NullPointerException
	{		
		if (styleInformationFile == null)
			throw new NullPointerException ("PropertyFormStyleInformationManager.styleFileInformation is null");

		// The cast throws ClassCastException if the file holds an object of another type.
		return (PropertyFormStyleInformation) ObjectManager.loadObject (styleInformationFile);	
	}
	public void saveInformation (PropertyFormStyleInformation stylInfo) throws NullPointerException, IOException
	{
		if (styleInformationFile == null)
			throw new NullPointerException ("PropertyFormStyleInformationManager.styleFileInformation is null");
			
		ObjectManager.saveObject (styleInformationFile, stylInfo);	
	}
	public void setStyleInformationFile (String fileName)
	{
		try
		{
			styleInformationFile = new File (fileName);
		}
		catch (NullPointerException excp)
		{
			// new File(null) throws here. The field is cleared first so an earlier file is not
			// kept, and then the exception reaches the caller.
			styleInformationFile = null;
			throw excp;
		}
		catch (Exception excp)
		{
			// Any other failure is only traced. The field stays null, so a later load or save
			// fails with NullPointerException.
			styleInformationFile = null;
			DebugTracer.trace (2, 
			  "PropertyFormStyleInformationManager", "setStyleInformationFile", 
			  "error encount during load the file " + fileName);
		}
	}
}
