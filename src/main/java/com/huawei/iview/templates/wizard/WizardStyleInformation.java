/*
 * Holds the ordered step class names of a wizard and turns them into step objects by reflection.
 * Only the names are serialized; the step array is transient, so after loading it is null and
 * getSteps rebuilds it on first use. Whenever instantiation fails the array is reset to null and
 * the exception rethrown, so a later getSteps call tries again.
 */
package com.huawei.iview.templates.wizard;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ReflectionUtilities;

import java.io.Serializable;

public class WizardStyleInformation implements Serializable {
	private String[] stepNames;
	private transient IWizardInterface[] steps;

	public void setSteps(String[] newStepNames) throws Exception {
		this.stepNames = newStepNames;
		instantiateSteps();
	}

	private void instantiateSteps() throws Exception {
		// Step i is built from name i, so the array keeps the order of the names.
		steps = new IWizardInterface[stepNames.length];
		try {
			for (int i=0; i<steps.length; i++) {
				steps[i] = (IWizardInterface)
							ReflectionUtilities.instantiateTheClass(stepNames[i]);
			}
		}
		catch (ClassCastException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardStyleInformation", "setSteps", "Error in the wizard step class name mentioned in the XML file. It is not an instance of IWizardInterface\n" + e.getMessage());
			steps = null;
			throw e;
		}
		catch (NullPointerException e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardStyleInformation", "setSteps", "Error in the wizard steps mentioned in the XML file. One of the steps in null\n" + e.getMessage());
			steps = null;
			throw e;
		}
		catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardStyleInformation", "setSteps", "Error in the wizard steps mentioned in the XML file. Exception encountered is\n" + e.getMessage());
			steps = null;
			throw e;
		}
	}

	public int getNumberOfSteps() throws Exception {
		return getSteps().length;
	}

	public IWizardInterface[] getSteps() throws Exception {
		if (steps == null) {
			try {
				instantiateSteps();
			}
			catch (Exception e) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardStyleInformation", "getSteps", "Error in style information. Cannot instantiate the wizard steps. Exception encountered is\n" + e.getMessage());
				steps = null;
				throw e;
			}
		}
		return steps;
	}

	/**
	 * Never builds the steps: returns null until setSteps or getSteps has filled the array, and
	 * for any index outside 0..length-1.
	 */
	public IWizardInterface getStepInformation(int index) {
		if ((steps != null) && (index >= 0 && index < steps.length)) {
			return steps[index];
		} 
		else {
			return null;
		}
	}
}
