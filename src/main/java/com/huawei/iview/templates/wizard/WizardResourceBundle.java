/*
 * Default English labels for the wizard buttons and the exit confirmation; WizardTemplate looks
 * them up by key, so every locale bundle must use the same keys.
 */
package com.huawei.iview.templates.wizard;

import java.util.ListResourceBundle;

public class WizardResourceBundle extends ListResourceBundle {
	static final Object[][] contents = {
							{"Next", "Next"},
							{"Previous", "Previous"},
							{"Finish", "Finish"},
							{"Cancel", "Cancel"},
							{"Help", "Help"},
							{"Are_you_sure_you_want", "Are you sure you want to exit this wizard?"},
							{"Confirmation", "Confirmation"}
												};
	public Object[][] getContents() {
		return contents;
	}
}
