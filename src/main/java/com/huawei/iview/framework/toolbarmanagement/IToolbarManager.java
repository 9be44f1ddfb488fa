package com.huawei.iview.framework.toolbarmanagement;

/**
 * Toolbar manager interface.
 * 
 * As a toolbar manager, it is responsible for loading the toolbar button groups and
 * showing or hiding all or portions of the toolbar.
 * 
 */
public interface IToolbarManager {

	/**
	 * Loads new toolbars definition into the app.
	 * 
	 * @param definition
	 *            Description of the toolbar button groups to load.
	 * @param language
	 *            The string of language this app supports now.
	 * @return True on success, otherwise False.
	 */
	public boolean loadToolbarButtonGroups(String definition, String language);

	/**
	 * Shows or hides a single button on a toolbar.
	 * 
	 * @param visible
	 *            Button state (visible or hidden).
	 * @param toolbarName
	 *            Toolbar the button belongs to.
	 * @param buttonName
	 *            Button name.
	 * @param groupName
	 *            Button group of the button.
	 * @return True on success, otherwise False.
	 */
	public boolean showToolbarButton(boolean visible, String toolbarName, String buttonName,
			String groupName);

	/**
	 * Shows or hides a group of toolbar buttons of the specified type.
	 * 
	 * @param visible
	 *            False to hide and True to show.
	 * @param groupType
	 *            The type of the button group of the toolbar.
	 * @param toolbarName
	 *            Toolbar that this setting applies to.
	 * 
	 * @return True on success, otherwise False.
	 */
	public boolean showToolbarButtonGroup(boolean visible, String groupType, String toolbarName);

	/**
	 * Sets the state of toolbar buttons.
	 * 
	 * @param buttonName
	 *            Button name whose state will be set.
	 * @param action
	 *            The state to set.
	 * @param groupType
	 *            The type of the button group of the toolbar.
	 * @param stateKind
	 *            Which kind of state the value applies to.
	 * @param option
	 *            Additional state argument.
	 * @return True on success, otherwise False.
	 */
	public boolean setToolbarButtonState(String buttonName, String action, String groupType,
			String stateKind, String option);

	/**
	 * Updates all toolbars.
	 * 
	 * @return True on success, otherwise False.
	 */
	public boolean updateToolbars();

	/**
	 * Call the toolbar button customize dialog
	 * 
	 */
	public void launchCustomizeDialog();

}
