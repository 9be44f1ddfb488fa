/*
 * Loads and saves the WizardStyleInformation that lists a wizard's steps.
 */
package com.huawei.iview.templates.wizard;

public interface IWizardStyleInterface {
	WizardStyleInformation loadInformation() throws Exception;

	void saveInformation(WizardStyleInformation theWizardStyleInformation) throws Exception;
}
