package com.huawei.help.core.actions;

import java.awt.event.ActionEvent;

/**
 * An action implemention for showning view.
 */
public abstract class AbstractViewAction extends AbstractHelpAction {
	/**
	 * Property select property
	 */
	public static final String SELECT_PROPERTY = "select_property";

	/**
	 * Constructor
	 * @param name Action name
	 */
	public AbstractViewAction(String name) {
		super(name);
		// Views start unselected. ViewMenuItem mirrors this property into its check state.
		putValue(SELECT_PROPERTY, Boolean.FALSE);
	}

	public void actionPerformed(ActionEvent e) {
	    // Setting TRUE when the value is already TRUE fires no property change.
	    putValue(SELECT_PROPERTY, Boolean.TRUE);
	}
}
