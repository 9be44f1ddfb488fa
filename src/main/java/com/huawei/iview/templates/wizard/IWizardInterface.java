/*
 * Contract for one wizard step: WizardTemplate passes itself in through setParent, shows
 * getDisplayPanel, enables buttons from the three allowed flags, checks isUserEntryValid before
 * Next or Finish, and passes getInformation on to the next step's setInformation.
 */
package com.huawei.iview.templates.wizard;

import java.io.Serializable;

import javax.swing.JPanel;

public interface IWizardInterface extends Serializable {

	public abstract void setParent(WizardTemplate theParent);

	public abstract JPanel getDisplayPanel();

	/**
	 * Step numbers are 1-based; WizardTemplate subtracts one to index its step array.
	 */
	public abstract int getNextStepNumber();
	
	public abstract boolean isPreviousAllowed();

	public abstract boolean isNextAllowed();

	public abstract boolean isFinishAllowed();

	public abstract void setInformation(Object anObject);

	public abstract Object getInformation();
	
	public abstract boolean isUserEntryValid();
	
	public abstract int getStepNumber();

	public abstract void finishAction();
	
	public abstract void cancelAction();

	public abstract void displayHelp();
}
