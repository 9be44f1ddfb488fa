/*
 * Reads and writes a WizardStyleInformation through ObjectManager at the one file path given to
 * the constructor. Load and save refuse to run without a file, throwing a NullPointerException
 * with a message instead.
 */
package com.huawei.iview.templates.wizard;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

public class WizardStyleInformationManager implements IWizardStyleInterface{
	private File styleInformationFile;

	public WizardStyleInformation loadInformation() throws IOException , java.lang.SecurityException, java.lang.ClassNotFoundException, java.lang.NullPointerException {
		if (styleInformationFile == null)
			throw new NullPointerException("WizardStyleInformationManager.styleFileInformation is null");

		// A file holding some other object type fails here with a ClassCastException.
		return (WizardStyleInformation) ObjectManager.loadObject(styleInformationFile);
	}

	public void saveInformation(WizardStyleInformation theWizardStyleInformation) throws NullPointerException, IOException {
		if (styleInformationFile == null)
			throw new NullPointerException("WizardStyleInformationManager.styleFileInformation is null");

		ObjectManager.saveObject(styleInformationFile, theWizardStyleInformation);
	}

	public WizardStyleInformationManager(String fileName) throws NullPointerException {
		setStyleInformationFile(fileName);
	}

	public void setStyleInformationFile(String fileName) throws NullPointerException {
		try {
			styleInformationFile = new File(fileName);
		}
		catch (NullPointerException e) {
			// new File(null) throws; clearing the field makes later load and save calls fail at
			// the null check instead of using the previous path.
			styleInformationFile = null;
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "WizardStyleInformationManager", "setStyleInformationFile", "NullPointerException while setting the object file: " + e);
			throw e;
		}
	}
}
