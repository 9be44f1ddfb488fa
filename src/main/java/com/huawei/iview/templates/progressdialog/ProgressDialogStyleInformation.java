package com.huawei.iview.templates.progressdialog;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;

import java.io.Serializable;

import javax.swing.BoundedRangeModel;

/**
 * This ProgressDialogStyleInformation class encapsulates the information required by the constructor of the
 * Progress Dialog Template
 * <P>
 * 
 */
public class ProgressDialogStyleInformation implements Serializable {

	// The minimum value of the progress bar
	private int minimum;
	// The maximum value of the progress bar
	private int maximum;
	// The value steps
	private int incrementSteps = 1;
	// Boolean indicating whether to show steps count or not
	private boolean displayCount = false;
	// Boolean indicating dialog's modality
	private boolean modal = true;
	// Boolean indicating if the dialog should automatically be disposed of
	// when the task or job it is representing is done.
	private boolean autoDispose = false;
	/**
	 * Defaults to an empty string, so getTitle returns null only after setTitle(null).
	 */
	private String dialogTitle = "";

	/** 
	 * In a case the model for the progress bar is given using XML file, we have 
	 * to instantiate it using model name; However this object should be transient
	 * since it may not be serializable; we must be absolutely certain that the 
	 * instance just created supports serialization if we declare this object as 
	 * serializable (i.e. if the class implements the Serializable interface.
	 * This is getting in more trouble than it's worth for something which can be 
	 * very easily recreated from the model name.
	 */
	private transient BoundedRangeModel model = null ;
	
	/**
	 * This name is serialized while the model itself is transient, so after deserialization the
	 * model is rebuilt from this name by getModel.
	 */
	private String modelName = null;
	
	/**
	 * Method to get the minimum value of the progress bar
	 * 
	 * @return int the minimum value
	 */
	public int getMinimum() {
		return minimum;
	}

	/**
	 * Method to get the maximum value of the progress bar
	 * 
	 * @return int the maximum value
	 */
	public int getMaximum() {
		return maximum;
	}

	/**
	 * Get the step increment value
	 * 
	 * @return int the incrementSteps
	 */
	public int getIncrementSteps() {
		return incrementSteps;
	}

	/**
	 * Method to know whether steps count should be displayed or not
	 * 
	 * @return 'true' if steps count should be displayed, 'false' otherwise
	 */
	public boolean isCountDisplayed() {
		return displayCount;
	}

	/**
	 * Method to get the model of the progress bar which will be used in the
	 * progress dialog template.
	 * 
	 * @return BoundedRangeModel the model of the progress bar which will be
	 *         used in the progress dialog template
	 */
	public BoundedRangeModel getModel() {
		// The model is built lazily, only when it is missing and a name is known. A failed build
		// is traced and null is returned, so each later call tries again.
		if (model == null && modelName != null) {
			try {
				model = (BoundedRangeModel) ReflectionUtilities.instantiateTheClass(modelName);
			}catch (Exception e) {
				model = null ;
				DebugTracer.trace(DebugTracer.WARNING_TRACE,"ProgressDialogStyleInformation","getModel","Exception while instantiating the progress bar model: " + e);				
			}
		}

		return model;
	}

	/**
	 * Sets the minimum value of the progress bar
	 * 
	 * @param int
	 *            the minimum value
	 */
	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	/**
	 * Set the maximum value of the progress bar
	 * 
	 * @param int
	 *            the maximum value
	 */
	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	/**
	 * Set the increment step value
	 * 
	 * @param int the incrementSteps to set
	 */
	public void setIncrementSteps(int incrementSteps) {
		this.incrementSteps = incrementSteps;
	}

	/**
	 * Set count display flag
	 * 
	 * @param boolean countDisplayed true if the count should be displayed
	 */
	public void setCountDisplayed(boolean displayCount) {
		this.displayCount = displayCount;
	}

	/**
	 * @return Returns the dialogTitle.
	 */
	public String getTitle() {
		return dialogTitle;
	}
	/**
	 * @return Returns the modal.
	 */
	public boolean isModal() {
		return modal;
	}
	/**
	 * @return Returns the autoDispose.
	 */
	public boolean isAutoDispose() {
		return autoDispose;
	}
	/**
	 * @param dialogTitle
	 *          The dialogTitle to set.
	 */
	public void setTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}
	/**
	 * @param modal
	 *          The modal to set.
	 */
	public void setModal(boolean modal) {
		this.modal = modal;
	}
	/**
	 * @param autoDispose
	 *          The autoDispose to set.
	 */
	public void setAutoDispose(boolean autoDispose) {
		this.autoDispose = autoDispose;
	}

	/**
	 * The name is stored before the class is instantiated, so it stays set even when this method
	 * throws. Later getModel calls will then retry it.
	 */
	public void setModel(String modelName) throws Exception{
		this.modelName = modelName;
		try {
			model = (BoundedRangeModel) ReflectionUtilities.instantiateTheClass(this.modelName);
		} catch (ClassCastException e) {
			model = null ;
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"ProgressDialogStyleInformation","setModel","Class cast exception while instantiating the progress bar model: " + e);
			throw e ;
		} catch (Exception e) {
			model = null ;
			DebugTracer.trace(DebugTracer.WARNING_TRACE,"ProgressDialogStyleInformation","setModel","Exception while instantiating the progress bar model: " + e);			
			throw e ;
		}
	}
}
