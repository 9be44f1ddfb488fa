package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * the MenuBar can create from a MenuBarDescContainer object. if the
 * MenuBarDescContainer is not correct,and UIException will be throw .
 * 
 */
public class MenuBar extends JMenuBar {
	private DescContainer m_desc = null;

	/**
	 * create a MenuBar Object from the menus of a MenuSet, in the order kept
	 * by the set.
	 * 
	 * @param _set
	 *            : the MenuSet whose menus are added to this MenuBar.
	 */
	public MenuBar(MenuSet _set) {
		// The menus are added in the set's vector order, so the serial-number order built by
		// MenuSet carries over to the bar.
		m_desc = _set.getDescMember();
		Enumeration menus = _set.getMenuOrder().elements();
		while (menus.hasMoreElements()) {
			// Every element must be a JMenu; this constructor does not catch a ClassCastException
			// here.
			this.add((JMenu) menus.nextElement());
		}
	}

	/**
	 * create a MenuBar Object , and the description is give by a parameter
	 * object.
	 * 
	 * @param _desc
	 *            : the Description of this MenuBar.
	 * @exception UIObjectDescriptionNotCorrectException
	 *                : if the description is not correct ,this exception will
	 *                throw
	 */
	public MenuBar(DescContainer _desc)
	        throws UIObjectDescriptionNotCorrectException {
		try {

			// A description of another type is only traced, and the bar is still built from it.
			if (!"JMenuBar".equals(
			        _desc.getParasItemValue("type"))) {
				DebugTracer.trace("descContainer is not JMenuBar type");
			}
			m_desc = _desc;
			int amount = _desc.getSubDescCount();
			for (int _eleloop = 0; _eleloop < amount; _eleloop++) {
				// Children of any other type are skipped and never reach the bar.
				if (!"JMenu".equals(
				        _desc.getDescContainer(_eleloop).getParasItemValue(
				                "type"))) {
					continue;
				}

				this.add((JMenu) Menu.getUIObject(_desc.getDescContainer(
				        _eleloop)));

			}

		} catch (Exception _exp) {
			// Any failure, including one from a child menu, ends here with this fixed message, and
			// the cause is not kept.
			throw new UIObjectDescriptionNotCorrectException(
			        "MenuBar:UI Object can not be create from the Description, check your Style file ");
		}
	}

	/**
	 * get the UIObject from the parameter object .
	 * 
	 * @param _objDesc
	 *            : the Description of this UIObject.
	 * @return the static UI object which is match with the parameter description
	 *         object. if the description is not correct ,null will be return.
	 */
	public static Object getUIObject(DescContainer _objDesc) {
		MenuBar uiObj = null;
		try {
			uiObj = new MenuBar(_objDesc);
		} catch (Exception _exp) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "",
			        _exp.getMessage());
		}
		// Null when construction failed, so callers must check before use.
		return uiObj;
	}

	/**
	 * get the UIObject from the style name and the description ID.
	 * 
	 * @param _sStyleName
	 *            the style that the description from .
	 * @param _sUIObjID
	 *            the ID of the UIObject Description.
	 * @return the static UI object which is match with the parameter style and
	 *         description id. if the description is not correct ,null will be
	 *         return.
	 */
	public static Object getUIObject(String _sStyleName, String _sUIObjID) {
		MenuBar uiObj = null;
		try {
			// Only area 0 of the style file is searched for the ID.
			DescContainer descContainer = CommStyleManager.getInstance().getCommonStyleFile(_sStyleName)
			        .getAreaDescContainer(0).getDescContainer(_sUIObjID);
			uiObj = new MenuBar(descContainer);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "", e
			        .getMessage());
		}
		return uiObj;
	}

	/**
	 * get the specified menu object in the MenuBar with the parameter menu
	 * id.
	 * 
	 * @param _menuID
	 *            : the id of the menu which you want to get .
	 * @return the specified menu object.
	 */
	public Menu getMenu(String _menuID) {

		int count = this.getMenuCount();

		for (int loop = 0; loop < count; loop++) {

			// The ID is read by calling getID by name. A component whose call yields null is
			// skipped, and the first match is returned.
			String snumber = (String)ClassUtils.callTheMethod(this.getComponent(loop),
			        "getID");
			if (snumber != null) {
				if (snumber.equals(_menuID)) {
					return (Menu) this.getComponent(loop);
				}

			}

		}
		return null;
	}

	/**
	 * remove the specified menu object in the MenuBar with the parameter menu id.
	 * 
	 * @param _menuID
	 *            : the id of the menu which you want to remove .
	 */
	public void removeMenu(String _menuID) {
		Menu _menu = getMenu(_menuID);
		if (_menu != null) {
			this.remove(_menu);
			// updateUI sets the UI delegate again, which lays out and repaints the bar without the
			// removed menu.
			this.updateUI();
		}
	}

}
