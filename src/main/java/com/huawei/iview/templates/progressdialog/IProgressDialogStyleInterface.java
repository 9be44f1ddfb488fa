package com.huawei.iview.templates.progressdialog;

/**
 * This IProgressDialogStyleInterface interface defines the methods to manipulate a dialog style information object
 * This information object encapsulates the dialog style information as well as the dialog behaviours information that is to
 * be initialised and set in the Progress Dialog Template
 * <P>
 */

public interface IProgressDialogStyleInterface{

	/*
	 * Method to load a dialog style information object from a persistent storage
	 *
	 */
	ProgressDialogStyleInformation loadInformation() throws Exception ;

	/**
	 * Method to save a dialog style information object in a persistent storage
	 *
	 * @param styleInformation a dialog style information object
	 */
	void saveInformation( ProgressDialogStyleInformation styleInformation)throws Exception;
}
