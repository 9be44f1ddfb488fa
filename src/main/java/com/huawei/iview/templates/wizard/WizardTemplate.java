/*
 * Dialog that runs a sequence of IWizardInterface steps, showing one step's panel above a row of
 * Help, Cancel, Previous, Next and Finish buttons. The steps come from a WizardStyleInformation,
 * given directly or loaded through an IWizardStyleInterface; each step gets this dialog as parent
 * and the first one is shown. Next asks the current step for validity and its next step number,
 * pushes it on a history list and hands its information on, while Previous pops that list. Button
 * enablement is refreshed from the new step's flags on every switch, and both Cancel and closing
 * the window ask for confirmation.
 */
package com.huawei.iview.templates.wizard;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class WizardTemplate extends JDialog {


	/**
	 * getBundle picks the _zh_CN bundle under a zh_CN default locale and falls back to the English
	 * base bundle otherwise.
	 */
	static ResourceBundle res =ResourceBundle.getBundle("com.huawei.iview.templates.wizard.WizardResourceBundle");
	

	private JButton nextButton;
	private JButton previousButton;
	private JButton finishButton;
	private JButton cancelButton;
	private JButton helpButton;

	public WizardStyleInformation theWizardStyleInformation;

	/**
	 * Null until setInformation runs; Next, Finish and Help dereference it directly, while Cancel
	 * checks it for null.
	 */
	private IWizardInterface currentStep ;
	/**
	 * History of the steps left through Next, used as a stack by Previous; it holds
	 * IWizardInterface objects in a raw list.
	 */
	private ArrayList previousSteps = new ArrayList();
	private JPanel stepPanel;

	/**
	 * The parent-only constructors build the buttons but load no steps, so setInformation has to
	 * be called before the step buttons are used.
	 */
	public WizardTemplate(JDialog theParent) {
		super(theParent);


		initializeDialogComponents();
		layoutComponents();
		addListeners();
	}

	
	
	public WizardTemplate(JFrame theParent) {
		super(theParent);

		initializeDialogComponents();
		layoutComponents();
		addListeners();
	}

	public WizardTemplate(JDialog theParent, WizardStyleInformation theWizardStyleInformation)
		throws Exception {
			// this(theParent) runs first so stepPanel and the buttons exist when setInformation
			// reaches setCurrentStep.
			this(theParent);
			setInformation(theWizardStyleInformation);
	}

	public WizardTemplate(JFrame theParent, WizardStyleInformation theWizardStyleInformation)
		throws Exception {
			this(theParent);
			setInformation(theWizardStyleInformation);
	}

	public WizardTemplate(JDialog theParent, IWizardStyleInterface theWizardStyleAdapter)
		throws IOException, ClassNotFoundException {
			this(theParent);
			setInformation(theWizardStyleAdapter);
	}

	public WizardTemplate(JFrame theParent, IWizardStyleInterface theWizardStyleAdapter)
		throws IOException, ClassNotFoundException {
			this(theParent);
			setInformation(theWizardStyleAdapter);
	}

	private void initializeDialogComponents() {
		stepPanel = new JPanel(new BorderLayout());

		nextButton = new JButton();
		previousButton = new JButton();
		finishButton = new JButton();
		cancelButton = new JButton();
		helpButton = new JButton();

		nextButton.setText(res.getString("Next"));
		previousButton.setText(res.getString("Previous"));
		finishButton.setText(res.getString("Finish"));
		cancelButton.setText(res.getString("Cancel"));
		helpButton.setText(res.getString("Help"));

		// The window close box does nothing by itself; the windowClosing listener sends it through
		// cancelClicked, so closing needs the same confirmation as Cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// The mnemonic letters are the same in every locale; the zh_CN labels show them in
		// parentheses.
		nextButton.setMnemonic('N');
		previousButton.setMnemonic('P');
		finishButton.setMnemonic('F');
		cancelButton.setMnemonic('C');
		helpButton.setMnemonic('H');
	}
	

private void layoutComponents() {
 		// Single-row grid: Help in column 0, glue in column 1 with weight 1.0 taking all spare
 		// width, then Cancel, Previous, Next and Finish in columns 2 to 5, pushed to the right
 		// edge.
 		JPanel buttonPanel = new JPanel(new GridBagLayout());
 		// lInsets has 7 pixels on the left and 2 on the right, and rInsets the reverse, giving
 		// wider gaps at the outer edges of button groups.
 		Insets lInsets = new Insets(5, 7, 5, 2);
 		Insets rInsets = new Insets(5, 2, 5, 7);
 		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, lInsets, 0, 0);
 
 		GridBagConstraints glueGBC = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
 				GridBagConstraints.CENTER,
 				GridBagConstraints.HORIZONTAL, rInsets, 30, 0);
 
 		GridBagConstraints gbc1 = new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, lInsets, 0, 0);
 
 		GridBagConstraints gbc2 = new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, lInsets, 0, 0);
 
 		GridBagConstraints gbc3 = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, rInsets, 0, 0);
 
 		GridBagConstraints gbc4 = new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
 				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, rInsets, 0, 0);
 
 		buttonPanel.add(helpButton, gbc);
 		buttonPanel.add(Box.createHorizontalGlue(), glueGBC);
 		buttonPanel.add(cancelButton, gbc1);
 		buttonPanel.add(previousButton, gbc2);
 		buttonPanel.add(nextButton, gbc3);
 		buttonPanel.add(finishButton, gbc4);
 
 		getContentPane().setLayout(new BorderLayout());
 		getContentPane().add(stepPanel, BorderLayout.CENTER);
 		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
 		// pack runs before any step panel is added, so the first size comes from the button row
 		// and the empty step panel.
 		pack();
 }

	private void addListeners() {



		// Closing the window counts as Cancel, including the preCancelAction and notCancelAction
		// hooks.
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				cancelClicked();
			}
		});

		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nextClicked();
			}
		});

		previousButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				previousClicked();
			}
		});

		finishButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finishClicked();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelClicked();
			}
		});

		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				helpClicked();
			}
		});
	}

	public WizardStyleInformation getInformation() {
		return theWizardStyleInformation;
	}

	public void setInformation(WizardStyleInformation theWizardStyleInformation)
		throws Exception {

			if (theWizardStyleInformation == null) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardTemplate", 
					"constructor (WizardStyleInformation)", 
					"Wizard style information object is null");

				throw new NullPointerException(
					"Wizard style information object is null");
			}

			this.theWizardStyleInformation = theWizardStyleInformation;
			// getSteps comes before getStepInformation(0) because only getSteps instantiates the
			// steps, which is needed after the style object was deserialized.
			IWizardInterface[] w = this.theWizardStyleInformation.getSteps();
			// Every step gets this dialog as parent before any of them is displayed.
			for (int i=0; i<w.length; i++) {
				w[i].setParent(this);
			}

			// The wizard always opens at index 0 (step number 1); the step list must not be empty,
			// as setCurrentStep would then get null and fail at getDisplayPanel.
			setCurrentStep(this.theWizardStyleInformation.getStepInformation(0));
	}

	/**
	 * The listed load errors are traced and rethrown. Any other exception, including a step class
	 * that cannot be instantiated, is traced and rethrown wrapped in an IOException.
	 */
	public void setInformation(IWizardStyleInterface theWizardInformationAdapter)
		throws IOException, ClassNotFoundException {


			try {
				setInformation(theWizardInformationAdapter.loadInformation());
			}
			catch(NullPointerException e) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardTemplate", 
					"constructor (IWizardStyleInterface)", 
					"Error while loading persisted object: " + e);

				throw e;
			}
			catch(ClassCastException e) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardTemplate", 
					"constructor (IWizardStyleInterface)", 
					"Error while loading persisted object: " + e);

				throw e;
			}
			catch(ClassNotFoundException e) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardTemplate", 
					"constructor (IWizardStyleInterface)", 
					"Error while loading persisted object: " + e);

				throw e;
			}
			catch(IOException e) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardTemplate", 
					"constructor (IWizardStyleInterface)", 
					"Error while loading persisted object: " + e);

				throw e;
			}
			catch(java.lang.SecurityException e) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardTemplate", 
					"constructor (IWizardStyleInterface)", 
					"Error while loading persisted object: " + e);

				throw e;
			}
			catch(Exception e) {
				DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "WizardTemplate", 
					"constructor (IWizardStyleInterface)", 
					"Error while loading persisted object: " + e);

				IOException ioe = new IOException("Error while loading persisted object: " + e);
				ioe.initCause(e);
				throw ioe;
			}


	}

	/**
	 * An invalid entry leaves the dialog unchanged. Otherwise the current step chooses the next
	 * one, so steps can branch or skip: a getNextStepNumber of 3 selects index 2. The information
	 * is read before the switch because currentStep is replaced, then passed to the new step.
	 */
	public void nextClicked() {
		if (currentStep.isUserEntryValid()) {
			Object info = currentStep.getInformation();
			// Pushed before switching so that Previous returns to exactly this step.
			previousSteps.add(currentStep);

			int nextStep = currentStep.getNextStepNumber();
			setCurrentStep(
				theWizardStyleInformation.getStepInformation(nextStep-1));
			currentStep.setInformation(info);
		}
	}

	/**
	 * After moving 1 to 3 to 4 the history is [1, 3]; Previous shows step 3 and leaves [1]. No
	 * information is passed back, so the restored step shows whatever state it still holds; with
	 * an empty history nothing happens.
	 */
	public void previousClicked() {
		int lastIndex = previousSteps.size();
		if (lastIndex >= 1) {
			setCurrentStep((IWizardInterface) previousSteps.remove(lastIndex-1));
		}
	}

	/**
	 * Finish also requires a valid entry; the step's finishAction runs before the dialog is
	 * disposed.
	 */
	public void finishClicked() {
		if (currentStep.isUserEntryValid()) {
			currentStep.finishAction();
			dispose();
		}
	}

	/**
	 * Hook order: preCancelAction before the confirmation, then cancelAction and dispose on Yes,
	 * or notCancelAction on No. The Ex hooks run only for IWizardInterfaceEx steps, and with no
	 * current step the dialog can still be closed.
	 */
	public void cancelClicked() {

		if (currentStep!=null) {
			if (currentStep instanceof IWizardInterfaceEx) {
				((IWizardInterfaceEx)currentStep).preCancelAction();
			}
		}

		int result = OptionPane.showConfirmDialog(this,res.getString("Are_you_sure_you_want"),res.getString("Confirmation"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result == JOptionPane.YES_OPTION) {
			if (currentStep != null) {
				currentStep.cancelAction();
			}
			dispose();
		}
		else {
			if (currentStep != null) {
				if (currentStep instanceof IWizardInterfaceEx) {
					((IWizardInterfaceEx)currentStep).notCancelAction();
				}
			}
		}
	}

	public void helpClicked() {
		currentStep.displayHelp();
	}

	public void setNextEnabled(boolean b) { nextButton.setEnabled(b); }
	public void setCancelEnabled(boolean b) { cancelButton.setEnabled(b); }
	public void setFinishEnabled(boolean b) { finishButton.setEnabled(b); }
	public void setPreviousEnabled(boolean b) { previousButton.setEnabled(b); }
	public void setHelpEnabled(boolean b) { helpButton.setEnabled(b); }

	private void setCurrentStep(IWizardInterface newStep) {
		currentStep = newStep;
		stepPanel.removeAll();
		// The old panel is removed first because BorderLayout.CENTER holds one component; the
		// button state and updateUI then refresh the dialog for the new step.
		stepPanel.add(currentStep.getDisplayPanel(), BorderLayout.CENTER);
		setButtonStatus();
		stepPanel.updateUI();
	}

	/**
	 * Only Previous, Next and Finish follow the step's flags; Cancel and Help keep whatever
	 * setCancelEnabled and setHelpEnabled last set. Being public, it can be re-run after a step's
	 * flags change.
	 */
	public void setButtonStatus() {
		setPreviousEnabled(currentStep.isPreviousAllowed());
		setNextEnabled(currentStep.isNextAllowed());
		setFinishEnabled(currentStep.isFinishAllowed());
	}
}
