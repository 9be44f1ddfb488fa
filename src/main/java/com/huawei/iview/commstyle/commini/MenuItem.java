package com.huawei.iview.commstyle.commini;

import com.borland.xml.toolkit.XmlObject;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * the MenuItem can create from a MenuItemDescContainer object. if the MenuItemDescContainer is not correct,and UIException will be throw .
 * 
 */
public class MenuItem extends JMenuItem implements IUIObjState{

    private DescContainer m_desc;
    private Boolean absoluteEnabled = null;

    public String getState(String _key) {
        return m_desc.getParasItemValue(_key);
    }

    public void setAbsoluteEnabled(Boolean absoluteEnabled) {
    	// The value only takes effect at the next setEnabled call. Null restores plain setEnabled
    	// behaviour.
    	this.absoluteEnabled = absoluteEnabled;
    }
    
    // once an absolute value is set, it overrides any requested enabled state
    public void setEnabled(boolean enabled) {
    	if(absoluteEnabled == null) {
    		super.setEnabled(enabled);
    	} else {
    		super.setEnabled(absoluteEnabled);
    	}
    }

    public boolean setState(String _key, String _value) {
            // The value is written into the description itself, so getState and getParaValue see
            // it at once. The result is always true.
            m_desc.setParasItem(_key, _value, true);
            return true;

    }

    /**
     * get the ID of this MenuItem
     * 
     * @return ID of this MenuItem
     */
    public String getID() {
        return m_desc.getDescName();
    }

    /**
     * create a MenuItem Object , and the description is give by a parameter object.
     * 
     * @param _desc : the Description of this menuItem.
     * @exception UIObjectDescriptionNotCorrectException : if the description is not correct ,this exception will throw.
     */
    public MenuItem(DescContainer _desc) throws UIObjectDescriptionNotCorrectException {
        try {

            if (!("JMenuItem".equals(_desc.getParasItemValue("type")))) {
                DebugTracer.trace("descContainer is not JMenuItem type");
            }
            m_desc = _desc;

            // The description must be an XmlObject whose root parent is a CommStyleInfo. Otherwise
            // the ClassCastException becomes UIObjectDescriptionNotCorrectException.
            CommStyleInfo e = (CommStyleInfo)(((XmlObject) m_desc)._getRootParent());
            String name = _desc.getParasItemValue("name");
            // A null or empty name is only traced, and construction goes on.
            if (name == null || "".equals(name)) {
                DebugTracer.trace("Message of the Popup Menu  description not correct will printed, and null will be returned");
            }
            String value = e.getResString(name);
            // Without a resource string for the name, the raw name becomes the text.
            if (value != null) {

                setText(value);

            }
            else
                setText(name);
            setActionCommand(_desc.getParasItemValue("command"));

            String mnemonic = _desc.getParasItemValue("mnemonic");
            if (mnemonic != null && mnemonic.trim().length() > 0) {
                setMnemonic(mnemonic.charAt(0));
            }


            String tipTxt = null;
                tipTxt = _desc.getParasItemValue("description");

            // A tooltip is set only when a description value exists. It is empty when the resource
            // lookup gives null.
            if (tipTxt != null) {
                value = e.getResString(tipTxt);
                if (value != null) {
                    setToolTipText(value);
                }
                else
                    setToolTipText("");
            }


           String iconName = null;
            // Any failure reading the icon value means no icon.
            try {
                iconName = _desc.getParasItemValue("icon");
            } catch (Exception _exp) {
                iconName = null;
            }
            if (iconName != null) {
                setIcon(ResourceMng.getInstance().getIconDirect(iconName));
            }

            String keyStr = null;
            try {
            	keyStr = _desc.getParasItem("accelerator").getValue();
            } catch (Exception _exp) {
                keyStr = null;
            }
            if(keyStr != null){
            	// KeyStroke.getKeyStroke returns null for a string it cannot parse, so a form such
            	// as "control S" is expected. A null accelerator sets none.
            	setAccelerator(KeyStroke.getKeyStroke(keyStr));
            }

        } catch (Exception e) {
        	DebugTracer.trace(e);
            throw new UIObjectDescriptionNotCorrectException(
                    "MenuItem can not be create from the Description, check your Style file ");

        }
    }

    /**
     * get the UIObject from the parameter object .
     * 
     * @param _objDesc : the Description of this UIObject.
     * @return the static UI object which is match with the parameter description object. if the description is not correct ,null will be return.
     */
    public static Object getUIObject(DescContainer _objDesc) {
        MenuItem uiObj = null;
        try {
            uiObj = new MenuItem(_objDesc);
        } catch (Exception _exp) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "", "", _exp.getMessage());
        }
        return uiObj;
    }

    /**
     * get a specified parameter value from this MenuItem with the parameter parameterName.
     * 
     * @param _parameterName : the name of the specified parameter .
     * @return the value of the specified parameter.
     */
    public String getParaValue(String _parameterName) {
        return m_desc.getParasItemValue(_parameterName);
    }

    /**
     * get the Serial Number of the MenuItem.
     * 
     * @return the Serial Number of the MenuItem,if it has the SerialNumber, or return -1.
     */
    public int getSerialNumber() {
        String sSerialNumber = m_desc.getParasItemValue("serialnumber");

        if (sSerialNumber != null && !"".equals(sSerialNumber.trim())) {
            // only the part after the last "-" is the number
            int sn = sSerialNumber.lastIndexOf("-");
            // Example: "file-2-10" gives 10. The kept part holds no "-", so parseInt never sees a
            // minus sign, and -1 only ever means missing or unreadable.
            if (sn != -1) {
                sSerialNumber = sSerialNumber.substring(sn + 1);
            }
            try {
                return Integer.parseInt(sSerialNumber);
            } catch (Exception _exp) {

                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.iview.commstyle.commini.Menu", "getSerialNumber()",
                        "sSerialNumber=" + sSerialNumber);
                DebugTracer.trace(_exp);

            }
        }
        return -1;
    }
}
