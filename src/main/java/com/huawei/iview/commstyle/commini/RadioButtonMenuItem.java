package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * Radio button menu item class factory.
 * 
 */
public class RadioButtonMenuItem extends JRadioButtonMenuItem implements
		IUIObjState {
	/**
	 * the menu item desc
	 */
	private DescContainer m_desc;

	/**
	 * get the menu item id
	 * @return menu item id
	 */
	public String getID() {
		return m_desc.getDescName();
	}

	/**
	 * get the button group
	 * @return button group
	 */
	public String getButtonGroup() {
		// Any failure reading buttonGroup yields "noGroup", so PopupMenu puts all such items into
		// one shared group.
		String groupValue = null;
		try {
			groupValue = m_desc.getParasItem("buttonGroup").getValue();
		} catch (Exception e) {
			groupValue = "noGroup";
		}

		return groupValue;
	}

	/**
	 * The public constructor used for creating a menu item
	 * 
	 * @param desc
	 *            the menu item desc
	 * @throws UIObjectDescriptionNotCorrectException
	 */
	public RadioButtonMenuItem(DescContainer desc)
			throws UIObjectDescriptionNotCorrectException {
		try {
			// A wrong type is only traced; building goes on.
			if (!desc.getParasItem("type").getValue().equals("JMenuItem")) {
				DebugTracer.trace("descContainer is not JMenuItem type");
			}

			m_desc = desc;

			// The description must also be an XmlObject whose root is a CommStyleInfo; otherwise
			// the cast fails the constructor.
			CommStyleInfo commInfo = (CommStyleInfo) ((XmlObject) desc)
					._getRootParent();

			String name = null;
			// Unlike icon, accelerator and checked, name is read outside an inner try, so a
			// failure here fails the whole item.
			name = desc.getParasItem("name").getValue();
			
			String resName = commInfo.getResString(name);
			if (resName != null)
				this.setText(resName);
			else {
				this.setText(name);
			}

			String actionCommand = null;
			actionCommand = desc.getParasItemValue("command");
			this.setActionCommand(actionCommand);

			String mnemonic = null;
			mnemonic = desc.getParasItemValue("mnemonic");
			// Only the first character counts: "File" gives 'F'.
			if (mnemonic != null && mnemonic.trim().length() > 0)
				this.setMnemonic(mnemonic.charAt(0));

			// The tooltip is the resource found for the description value, or that value itself.
			if (desc.getParasItemValue("description") != null) {
				String descValue = desc.getParasItemValue("description");
				String description = commInfo.getResString(descValue);
				if (description != null)
					this.setToolTipText(description);
				else
					this.setToolTipText(descValue);
			}

			String iconURL = null;
			try {
				iconURL = desc.getParasItem("icon").getValue();
			} catch (Exception e) {
				iconURL = null;
			}
			
			if (iconURL != null) {
				this.setIcon(ResourceMng.getInstance().getIconDirect(iconURL));
			}

			String accelerator = null;
			try {
				accelerator = desc.getParasItem("accelerator").getValue();
			} catch (Exception e) {
				accelerator = null;
			}
			
			if (accelerator != null) {
				// KeyStroke.getKeyStroke returns null for text it cannot parse ("ctrl S" parses),
				// which leaves no accelerator.
				this.setAccelerator(KeyStroke.getKeyStroke(accelerator));
			}

			// Only exactly "true" selects; a missing checked parameter leaves the item unselected.
			try {
				boolean checked = desc.getParasItem("checked").getValue()
						.equals("true");
				if (checked == true) {
					this.setSelected(true);
				} else {
					this.setSelected(false);
				}
			} catch (Exception e) {}

		} catch (Exception e) {
			throw new UIObjectDescriptionNotCorrectException(
					"RadioButtonMenuItem:UI Object can not be create from the Description, "
							+ "check your Style file ");
		}
	}

	/**
	 * factory method used for creating a menu item
	 * 
	 * @param desc
	 *            the menu item desc
	 * @return the menu item
	 */
	public static Object getUIObject(DescContainer desc) {
		RadioButtonMenuItem menuItem = null;
		try {
			menuItem = new RadioButtonMenuItem(desc);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "", e.getMessage());
		}

		return menuItem;
	}

	/**
	 * for IUIObjState, Get the value of certain parameter
	 * 
	 * @param paraName
	 *            parameter name
	 * @return the parameter value
	 */
	public String getState(String paraName) {
		return m_desc.getParasItemValue(paraName);
	}

	/**
	 * for IUIObjState, set the state for name parameter
	 * 
	 * @param paraName
	 *            parameter name
	 * @param value
	 *            parameter value
	 * @return always true
	 */
	public boolean setState(String paraName, String value) {
		m_desc.setParasItem(paraName, value, true);
		return true;
	}

	/**
	 * Get the value of certain parameter
	 * 
	 * @param paraName
	 *            parameter name
	 * @return the parameter value
	 */
	public String getParaValue(String paraName) {
		return m_desc.getParasItemValue(paraName);
	}

	/**
	 * get serialnumber for find the menu item position
	 * @return the serial number, or -1 if missing or invalid
	 */
	public int getSerialNumber() {
		String sSerialNumber = m_desc.getParasItemValue("serialnumber");
		if ((sSerialNumber == null) || (sSerialNumber.trim().equals("")))
			return -1;

		// Only the text after the last '-' is parsed: "edit-12" gives 12 and "-5" gives 5, so no
		// parsed number is negative and -1 stays free as the marker. Non-numeric text is traced
		// and gives -1.
		int i = sSerialNumber.lastIndexOf("-");
		if (i != -1)
			sSerialNumber = sSerialNumber.substring(i + 1);

		try {
			return Integer.parseInt(sSerialNumber);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
					"com.huawei.iview.commstyle.commini.Menu",
					"getSerialNumber()", "sSerialNumber=" + sSerialNumber);
			DebugTracer.trace(e);
		}

		return -1;
	}
}
