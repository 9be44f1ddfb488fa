/*
 * Builds one swing menu item from a description. getUIObject checks the JMenuItem type and lets
 * createMenuItem pick and create the item class and set its text and action command. It then adds
 * the mnemonic, tooltip, icon and accelerator. The item class is the one named by "class", or
 * otherwise a checkbox, radio or plain item chosen by "itemType". Text and tooltip are looked up
 * in the shared bundle res, which falls back to a default bundle when setResourceBundle was not
 * called first; when a lookup fails, the raw strings are used. createIcon loads an icon from a
 * path relative to the ResourceMng base URL.
 */
package com.huawei.iview.commstyle.commini;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.commstyle.utils.ImageHandler;
import com.huawei.iview.util.DebugTracer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A factory for creating MenuItem object according to the setting of the specified description object.
 * 
 */
public class MenuItemFactory {
	
	// the swing class objects are looked up once and cached in the fields below
	private static Class defaultMenuItemClass = MenuItemFactory.jMenuItemClass == null ? (MenuItemFactory.jMenuItemClass = classForName("javax.swing.JMenuItem")) : MenuItemFactory.jMenuItemClass;
	private static Class defaultRadioButtonMenuItemClass = MenuItemFactory.jRadioButtonMenuItemClass == null ? (MenuItemFactory.jRadioButtonMenuItemClass = classForName("javax.swing.JRadioButtonMenuItem")) : MenuItemFactory.jRadioButtonMenuItemClass;
	private static Class defaultCheckBoxMenuItemClass = MenuItemFactory.jCheckBoxMenuItemClass == null ? (MenuItemFactory.jCheckBoxMenuItemClass = classForName("javax.swing.JCheckBoxMenuItem")) : MenuItemFactory.jCheckBoxMenuItemClass;
	static ResourceBundle res;
	
	static Class jCheckBoxMenuItemClass;
	
	static Class jMenuItemClass;
	static Class jRadioButtonMenuItemClass;
	
	static void setResourceBundle(String bundleName) {
		res = ResourceBundle.getBundle(bundleName);
	}
	
	static ResourceBundle getResourceBundle() {
		return res;
	}
	
	/**
	 * create an object according to the setting of the specified description object
	 * 
	 * @param _desc the specified description object
	 * @return created object
	 * @throws UIObjectDescriptionNotCorrectException
	 */
	public static Object getUIObject(DescContainer _desc)
	        throws UIObjectDescriptionNotCorrectException {
	    try {
	
	        String s = _desc.getParasItemValue("type");
	        // A missing type makes s null, so this call throws; like any failure here, it ends as
	        // UIObjectDescriptionNotCorrectException.
	        if (!s.equals("JMenuItem")) {
	
	            throw new CommException("descContainer is not JMenuItem type");
	        }
	
	        if(res == null){
	            
	            DebugTracer.trace("the resourceBundle is not setfactory will use com.huawei.iview.commstyle.commini.Res");
	            res = ResourceBundle.getBundle("com.huawei.iview.commstyle.commini.Res");
	        }
	        JMenuItem b ;
	
	        String name = _desc.getParasItemValue("class");
	
	        String name1 = _desc.getParasItemValue("name");
	        String itemType = _desc.getParasItemValue("itemType");
	        // The empty string keeps the equals calls in createMenuItem from failing and selects
	        // the plain item class.
	        if(itemType == null){
	        	itemType = "";
	        }
	        b = createMenuItem(name, name1, itemType, _desc.getParasItemValue("command"));
	
	        name = _desc.getParasItemValue("mnemonic");
	
	        if (name != null && name.trim().length() > 0) {
	            b.setMnemonic(name.charAt(0));
	        }
	
	        name = _desc.getParasItemValue("description");
	        // Without a description the tooltip reuses the name, so an item named "open" with no
	        // description gets the bundle text for "open" as its tooltip.
	        if(name == null) {
	        	name = name1;
	        }
	        
	        try {
            	b.setToolTipText(res.getString(name));
            } catch (Exception e) {
            	b.setToolTipText(name);
            }
	
	        name = _desc.getParasItemValue("icon");
	
	        if (name != null) {
	
	            b.setIcon(ResourceMng.getInstance().getIconDirect(name));
	
	        }
	
	        String keyStr = null;
	        try {
	        	keyStr = _desc.getParasItem("accelerator").getValue();
	        } catch (Exception _exp) {
	        	// no accelerator given
	        }
	        // KeyStroke.getKeyStroke parses strings such as "control S"; it returns null for a
	        // string it cannot parse, and the item is then left with no accelerator.
	        if(keyStr != null){
	        	b.setAccelerator(KeyStroke.getKeyStroke(keyStr));
	        }
	        return b;
	
	    } catch (Exception _exp) {
	
	        throw new UIObjectDescriptionNotCorrectException(
	                "MenuItemFactory:UI Object can not be create from the Description, check your Style file ");
	
	    }
	
	}
	
	protected static JMenuItem createMenuItem(String name, String displayName, String type, String command)
	throws ClassNotAllowedException {
		
		Class c = null;
		if (name == null) {
			// The comparison is case sensitive: "checkbox" gives a JCheckBoxMenuItem and "radio" a
			// JRadioButtonMenuItem, while "Radio" or "" give a plain JMenuItem.
			if (type.equals("checkbox")) {
				c = defaultCheckBoxMenuItemClass;
			} else if (type.equals("radio")) {
				c = defaultRadioButtonMenuItemClass;
			} else {
				c = defaultMenuItemClass;
			}
		} else {
			c = ClassUtils.findClass(name);
		}
		
		JMenuItem item = (JMenuItem) ClassUtils.createObject(c, jMenuItemClass == null ? (jMenuItemClass = classForName("javax.swing.JMenuItem")) : jMenuItemClass);
		try {
			item.setText(res.getString(displayName));
		} catch (Exception e) {
			item.setText(displayName);
		}
		// A null command is skipped, so the action command stays unset.
		if(command != null) {
			item.setActionCommand(command);
		}
		return item;
		
	}
	
	protected static Icon createIcon(String s) throws CommException {
	
		try {
			URL tempurl = null ;
			if(tempurl == null){
				tempurl = new URL(ResourceMng.getInstance().getBaseURL(), s);
			}
			return  ImageHandler.getIcon (tempurl);
		} catch (MalformedURLException e) {
			// A malformed URL is reported as a CommException that names the image path.
			throw new CommException("Could not load image: " + s);
		}
	}
	
	static Class classForName(String name) {
		
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		
	}
}
