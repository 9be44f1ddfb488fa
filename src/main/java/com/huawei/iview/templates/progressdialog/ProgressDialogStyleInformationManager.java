package com.huawei.iview.templates.progressdialog;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ObjectManager;

import java.io.File;
import java.io.IOException;

/**
 * This ProgressDialogStyleInformationManager class allows to load an object
 * containing the information required by the constructor of the Progress Dialog
 * Template from a file and to save an object containing the informations in a
 * file
 * <P>
 * 
 */
public class ProgressDialogStyleInformationManager implements IProgressDialogStyleInterface {

	// The file in which save and load the informations
	private File styleInformationFile;

	/**
	 * Empty constructor for the ProgressDialogStyleInformationManager
	 */
	public ProgressDialogStyleInformationManager() {
		// With this constructor, loadInformation and saveInformation throw NullPointerException
		// until setStyleInformationFile is called.
		styleInformationFile = null;
	}

	/**
	 * Constructor for the ProgressDialogStyleInformationManager
	 * 
	 * @param String
	 *            fileName the name of the file in which save and load the
	 *            informations
	 * @exception throws
	 *                a NullPointerException if the file cannot be created
	 */
	public ProgressDialogStyleInformationManager(String fileName) throws NullPointerException {
		// A null file name makes this constructor throw NullPointerException.
		setStyleInformationFile(fileName);
	}

	/**
	 * Method to load a dialog style information object from a specified file
	 * 
	 * @return the loaded object
	 * @exception throws
	 *                an IOException if the file cannot be read, a
	 *                SecurityException if the file cannot be write, a
	 *                ClassNotFoundException if the class from which the object
	 *                was instanciate cannot be found or a NullPointerException
	 *                if the file cannot be found
	 */
	public ProgressDialogStyleInformation loadInformation() throws IOException, SecurityException, ClassNotFoundException, NullPointerException {

		// Fails early with a message naming the unset field, before ObjectManager is reached.
		if (styleInformationFile == null) {
			throw new NullPointerException("ProgressDialogStyleInformationManager.styleFileInformation is null");
		}

		// If the file holds an object of another type, this cast throws ClassCastException, which
		// is not declared.
		return (ProgressDialogStyleInformation) ObjectManager.loadObject(styleInformationFile);
	}

	/**
	 * Method to save a dialog style information object in a specified file
	 * 
	 * @param ProgressDialogStyleInformation
	 *            styleInformation the ProgressDialogStyleInformation
	 *            containing the informations required by the constructor of
	 *            the Progress Dialog Template
	 * @exception throws
	 *                a NullPointerException if styleInformationFile is null,
	 *                or a IOException if the file cannot be written
	 */
	public void saveInformation(ProgressDialogStyleInformation styleInfo) throws NullPointerException, IOException {

		if (styleInformationFile == null) {
			throw new NullPointerException("ProgressDialogStyleInformationManager.styleFileInformation is null");
		}

		ObjectManager.saveObject(styleInformationFile, styleInfo);
	}

	/**
	 * Method to set the specified file to be used to save and load
	 * styleInformation
	 * 
	 * @param String
	 *            fileName the name of a file to be used to save and load
	 *            styleInformation
	 * @exception throws
	 *                a NullPointerException if the file name is null
	 */
	public void setStyleInformationFile(String fileName) throws NullPointerException {
		// new File(null) throws NullPointerException. The field is cleared first so a previously
		// set file is not used afterwards, and then the exception is rethrown.
		try {
			styleInformationFile = new File(fileName);
		} catch (NullPointerException e) {
			styleInformationFile = null;
			DebugTracer.trace(DebugTracer.WARNING_TRACE, "ProgressDialogStyleInformationManager","setStyleInformationFile","Null pointer exception while setting the style information file: "+ e);
			throw e;
		}
	}
	
}
