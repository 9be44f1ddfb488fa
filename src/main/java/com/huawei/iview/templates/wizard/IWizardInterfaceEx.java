/*
 * Optional step hooks run around the Cancel confirmation dialog.
 */
package com.huawei.iview.templates.wizard;

public interface IWizardInterfaceEx extends IWizardInterface
{
	public void preCancelAction();

	public void notCancelAction();
}
