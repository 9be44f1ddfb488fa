package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Dimension;

/**
 * Toggle button class factory. ToggleButton is derived from
 * BorderlessToggleButton and implements ICustomize.
 */
public class ToggleButton extends BorderlessToggleButton implements ICustomize {
    /**
     * The description for describing the item
     */
    private DescContainer m_desc;
    
    /**
     * The commInfo for getting resource from other components
     */
    private CommStyleInfo commInfo = null;

    /**
     * get the id which can be used to identify this
     * 
     * @return the id
     */
    public String getID() {
        return m_desc.getDescName();
    }
    
    /**
	 * to get the button name
	 * 
	 * @return the name of ToggleButton
	 */
    public String getName() {
		// Overrides Component.getName, so callers get the localized label, or the raw name key if
		// no resource exists, rather than any name set with setName.
		String nameKey = m_desc.getParasItemValue("name");
		String nameValue = null;

		nameValue = commInfo.getResString(nameKey);
		if (nameValue == null)
			nameValue = nameKey;

		return nameValue;
	}
    
    /**
	 * to get the button group
	 * 
	 * @return the buttonGroup of ToggleButton
	 */
	public String getButtonGroup() {
		String groupValue = null;
		// A missing buttonGroup gives "noGroup".
		groupValue = m_desc.getParasItemValue("buttonGroup");

		if (groupValue == null)
			groupValue = "noGroup";

		return groupValue;
	}

    /**
     * the public constructor used for creating a toggle button
     * 
     * @param desc
     *            the description
     * @throws UIObjectDescriptionNotCorrectException
     */
    public ToggleButton(DescContainer desc)
            throws UIObjectDescriptionNotCorrectException {
        try {
            // A wrong type is only traced; a missing type throws here and fails the constructor.
            if (!desc.getParasItemValue("type").equals("AbstractButton")) {
                DebugTracer
                        .trace("descContainer is not AbstractButton type");
            }
            m_desc = desc;
            // Must be set before the resource lookups below; getName reuses it.
            commInfo = (CommStyleInfo) ((XmlObject)desc)._getRootParent(); 

            // visibility is kept in the "isSelected" parameter
            this.setVisible(JCTypeConverter.toBoolean(desc
        			.getParasItemValue("isSelected"), true));  
            
            String name = desc.getParasItemValue("name");
            String resname = null;
			if (name != null) {
				resname = commInfo.getResString(name);
				if (resname != null) {
					this.setText(resname);
				} else {
					this.setText(name);
				}
			}

            String actionName = desc.getParasItemValue("command");
            if (actionName != null) {
                this.setActionCommand(actionName);
            }
            String description = desc.getParasItemValue("description");
			// With no description the tooltip falls back to the name; either text is first looked
			// up as a resource and used as-is if none is found.
			if (description == null)
				description = name;

			String resdes = commInfo.getResString(description);
			if (resdes != null) {
				this.setToolTipText(resdes);
			} else {
				this.setToolTipText(description);
			}
            String icon = desc.getParasItemValue("icon");
            if (icon != null) {
            	this.setIcon(ResourceMng.getInstance().getIconDirect(icon));
            	// Buttons with an icon get a fixed 24x24 preferred size; text-only buttons keep
            	// their computed size.
            	this.setPreferredSize(new Dimension(24, 24));
            }
            // The toggle state comes from "checked", default false, kept apart from "isSelected",
            // which holds visibility.
            this.setSelected(JCTypeConverter.toBoolean(desc.
					getParasItemValue("checked"), false));
            
        } catch (Exception e) {
        	e.printStackTrace();
            throw new UIObjectDescriptionNotCorrectException(
                    "ToggleButton:UI Object can not be create from the Description, check your Style file ");
        }
    }

    /**
     * the factory method used for creating a toggle button
     * 
     * @param desc
     *            the description
     * @return the toggle button object
     */
    public static Object getUIObject(DescContainer desc) {
        ToggleButton button = null;
        try {
        	button = new ToggleButton(desc);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "", e.getMessage());
        }
        return button;
    }
    
    /**
	 * get the ToggleButton visibility
	 * 
	 * @return true if is visible, true if no corresponding value
	 */
	public boolean isUserSelected() {
		// A missing value counts as visible.
		return JCTypeConverter.toBoolean(m_desc.getParasItemValue("isSelected"), true);
	}
	
	/**
	 * set the ToggleButton visibility and set the user configurable record
	 * 
	 * @param value
	 *            the visibility
	 */
	public void setUserSelected(boolean value){
		this.setVisible(value);
		// Writing the value back keeps isUserSelected in step with what is shown.
		m_desc.setParasItem("isSelected", String.valueOf(value), true);
	}
    
    /**
	 * get serialnumber for find the toolbar ToggleButton position
	 * 
	 * @return the serial number, or -1 if missing or invalid
	 */
	public int getSerialNumber() {
		String sSerialNumber = m_desc.getParasItemValue("serialnumber");
		if (sSerialNumber == null || (sSerialNumber.trim().equals("")))
			return -1;

		// Only the text after the last '-' is parsed: "tool-7" gives 7. Non-numeric text is traced
		// and gives -1.
		int i = sSerialNumber.lastIndexOf("-");
		if (i != -1) {
			sSerialNumber = sSerialNumber.substring(i + 1);
		}

		try {
			return Integer.parseInt(sSerialNumber);
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
					"com.huawei.iview.commstyle.commini.ToggleButton",
					"getSerialNumber()", "sSerialNumber=" + sSerialNumber);
			DebugTracer.trace(e);
		}
		return -1;
	}
}
