package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Popup menu class factory. User can use this to create a popup menu from a
 * menu description file.
 */
public class PopupMenu extends JPopupMenu {
	/**
	 * the menu desc
	 */
	private DescContainer m_desc;

	/**
	 * button group for radio button
	 */
	private Hashtable buttonGroupHash = new Hashtable();

	/**
	 * The public constructor used for creating a popup menu
	 * 
	 * @param desc
	 *            the menu desc
	 * @throws UIObjectDescriptionNotCorrectException
	 */
	public PopupMenu(DescContainer desc)
			throws UIObjectDescriptionNotCorrectException {
		try {
			// A null desc is only traced; the next line then throws, and the catch below reports
			// it as UIObjectDescriptionNotCorrectException.
			if (desc == null)
				DebugTracer.trace("Popup Menu Description is null!");

			// A wrong or missing type is only traced; the items are still built.
			if (desc.getParasItemValue("type") == null
					|| !desc.getParasItemValue("type").equals("JPopupMenu")) {
				DebugTracer.trace("Popup Menu Description is not JPopupMenu type!");
			}

			m_desc = desc;

			// create items for the menu from the description.
			int subItemsNum = desc.getSubDescCount();

			java.awt.Component item;
			for (int i = 0; i < subItemsNum; i++) {
				// Any type other than JMenuItem or JMenu is built as a separator.
				if (desc.getDescContainer(i).getParasItemValue("type").equals(
						"JMenuItem")) {
					// create menu item
					item = createMenuItem(desc
							.getDescContainer(i));
				} else if (desc.getDescContainer(i).getParasItemValue("type")
						.equals("JMenu")) {
					// create sub menu
					item = (JMenu) Menu.getUIObject(desc
							.getDescContainer(i));
				} else {
					// create separator
					item = (JSeparator) com.huawei.iview.commstyle.commini.Separator.getUIObject(desc
							.getDescContainer(i));
				}
				// Placement follows each item's serial number, not the order of the descriptions.
				insertComponent(item);
			}
		} catch (Exception e) {
			// Any failure, even in a single item, abandons the whole menu; getUIObject then
			// returns null.
			e.printStackTrace();
			throw new UIObjectDescriptionNotCorrectException(
					"PopupMenu:UI Object can not be create from the Description, "
							+ "check your Style file ");
		}
	}

	/**
	 * create menu items
	 * 
	 * @param itemDesc
	 *            the menu item desc
	 * @return the created menu item
	 */
	private JMenuItem createMenuItem(DescContainer itemDesc) {
		JMenuItem menuItem = null;
		// A missing itemType gives a plain menu item.
		String menuItemType = itemDesc.getParasItemValue("itemType");
		if (menuItemType == null)
			menuItemType = "";

		if (menuItemType.equals("CheckBox")) {
			//check box menu item
			menuItem = (JMenuItem) CheckBoxMenuItem
					.getUIObject(itemDesc);
		} else if (menuItemType.equals("RadioButton")) {
			//radio button menu item
			menuItem = (RadioButtonMenuItem) RadioButtonMenuItem
					.getUIObject(itemDesc);

			// Radio items with the same buttonGroup value share one ButtonGroup, so selecting one
			// clears the others. The table belongs to this popup, so groups never span two menus.
			ButtonGroup btnGroup = null;
			btnGroup = (ButtonGroup) buttonGroupHash
					.get(((RadioButtonMenuItem) menuItem).getButtonGroup());
			if (btnGroup == null) {
				btnGroup = new ButtonGroup();
				buttonGroupHash.put(((RadioButtonMenuItem) menuItem)
						.getButtonGroup(), btnGroup);
			}
			btnGroup.add((RadioButtonMenuItem) menuItem);
		} else {
			//common menu item
			menuItem = (JMenuItem) MenuItem.getUIObject(itemDesc);
		}

		return menuItem;
	}

	/**
	 * insert component to the main menu
	 * @param component
	 */
	private void insertComponent(java.awt.Component component) {
		// Components that give no serial number keep -1 and are appended at the end.
		int serialNumber = -1;
		Object objValue = ClassUtils.callTheMethod(component,
				"getSerialNumber");
		if (objValue != null)
			serialNumber = ((Integer) objValue).intValue();

		int componentCount = this.getComponentCount();

		if (serialNumber != -1)
			componentCount = getComponentPos(serialNumber);

		// Only separators and menu items are placed. JMenu is a JMenuItem, so submenus take the
		// second branch; any other component is dropped.
		if (component instanceof com.huawei.iview.commstyle.commini.Separator) {
			if (componentCount >= this.getComponentCount())
				this.add((JSeparator) component);
			else
				this.insert((JSeparator) component, componentCount);
		} else if (component instanceof JMenuItem) {
			if (componentCount >= this.getComponentCount())
				this.add((JMenuItem) component);
			else
				this.insert((JMenuItem) component, componentCount);
		}
	}

	/**
	 * get the position of component for sorting component
	 * @param serialNumber
	 * @return the index of the first component with a greater serial number,
	 *         or the component count if there is none
	 */
	private int getComponentPos(int serialNumber) {
		// Example: existing serials 1, 3, 5 and a new 4 give index 2, before the 5. With equal
		// serials the new one goes after the existing ones, since only a strictly greater number
		// stops the scan.
		int componentCount = this.getComponentCount();
		int comNum = -1;
		int index;
		for (index = 0; index < componentCount; index = index + 1) {
			comNum = -1; 
			Object obj = ClassUtils.callTheMethod(
					this.getComponent(index),
					"getSerialNumber");
			if (obj != null)
				comNum = ((Integer) obj).intValue();

			// Components without a serial number are passed over and never stop the scan.
			if (comNum != -1) {
				if (comNum > serialNumber)
					return index;
			}
		}
		return index;
	}

	/**
	 * get the id
	 * 
	 * @return menu id
	 */
	public String getID() {
		return m_desc.getDescName();
	}

	/**
	 * get a menu item with given id.
	 * 
	 * @param id
	 *            menu item id
	 * @return menu item
	 */
	public java.awt.Component getMenuItem(String id) {
		// The first match wins; components without getID are skipped, and a null id matches
		// nothing.
		int pos = -1;
		int subCount = this.getComponentCount();
		// find menu item with given id
		for (int i = 0; i < subCount; i++) {
			Object obj = ClassUtils.callTheMethod(
					this.getComponent(i), "getID");
			if (obj != null) {
				if (((String) obj).equals(id)) {
					pos = i;
					break;
				}
			}
		}

		// if the menu found, return it.
		if (pos == -1)
			return null;
		else
			return this.getComponent(pos);
	}

	/**
	 * factory method used for creating a popup menu
	 * 
	 * @param desc
	 *            the menu desc
	 * @return the menu
	 */
	public static Object getUIObject(DescContainer desc) {
		// create the corresponding ui component according to type in desc
		PopupMenu menu = null;
		// Returns null on any failure, so callers must check the result.
		try {
			menu = new PopupMenu(desc);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "", e.getMessage());
		}
		return menu;
	}

	/**
	 * add a menu item
	 * 
	 * @param item
	 *            menu item
	 */
	public void addMenuItem(JMenuItem item) {
		JMenuItem menuItem = item;
		this.add(menuItem);
	}

	/**
	 * add a menu item to the specified position
	 * 
	 * @param item
	 *            menu item
	 * @param indexPos
	 *            the menu item position
	 */
	public void addMenuItem(JMenuItem item, int indexPos) {
		JMenuItem menuItem = item;
		// Inserts at indexPos directly, ignoring serial numbers.
		this.add(menuItem, indexPos);
	}

	/**
	 * remove a menu item
	 * @param index menu item position
	 */
	public void removeMenuItem(int index) {
		this.remove(index);
		this.updateUI();
	}

	/**
	 * remove menu item according to id
	 * @param menuID menu item id
	 */
	public void removeMenuItem(String menuID) {
		java.awt.Component component = this.getMenuItem(menuID);
		// Removes only the first item with this id.
		if (component != null)
			this.remove(component);
	}
}
