/*
 * Builds a swing menu, with its items, submenus and separators, from a description tree.
 * getUIObject checks the JMenu type, creates the menu through createMenu, and sets its text and
 * mnemonic. It then walks the children, passing JMenuItem children to MenuItemFactory and JMenu
 * children back to itself. The menu class comes from the "class" parameter or from
 * defaultMenuClass, which setDefaultMenuClass may replace with a JMenu subclass. The bundle in res
 * is shared by all calls and is loaded the first time it is needed.
 */
package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * create swing menu object according to the DescContainer Object of its own style description.
 * 
 */
public class MenuFactory {
	
	protected MenuFactory() {
	}
	
	// the JMenu class object is looked up once and cached in jMenuClass
	private static Class defaultMenuClass = MenuFactory.jMenuClass == null ? (MenuFactory.jMenuClass = classForName("javax.swing.JMenu")) : MenuFactory.jMenuClass;
	static ResourceBundle res;
	
	static Class jMenuClass;
	
	static void setResourceBundle(String bundleName) {
		res = ResourceBundle.getBundle(bundleName);
	}
	
	static ResourceBundle getResourceBundle() {
		return res;
	}
	
	public static Object getUIObject(DescContainer _desc)
	throws UIObjectDescriptionNotCorrectException {
		
		try {
			if (!"JMenu".equals(_desc.getParasItem("type").getValue())) {
				throw new CommException("descContainer is not JMenu type");
			}
			if(res == null){
				
				DebugTracer.trace("the resourceBundle is not setfactory will use com.huawei.iview.commstyle.commini.Res .");
				res = ResourceBundle.getBundle("com.huawei.iview.commstyle.commini.Res");
				
				
			}
	
			JMenu b = createMenu(_desc.getParasItemValue("class"));
	
			String name = _desc.getParasItemValue("name");
			// The name is used as a key into res; when the key is missing or the name is null,
			// getString throws and the raw name becomes the text.
			try {
				b.setText(res.getString(name));
			} catch (Exception e) {
				b.setText(name);
			}
	
			name = _desc.getParasItemValue("mnemonic");
			if (name != null && name.trim().length() > 0) {
				b.setMnemonic(name.charAt(0));
			}
	
			int count = _desc.getSubDescCount();
	
			// Each child type maps to one action: children typed JMenuItem, JMenu and anything
			// else yield an item, a nested menu and a separator, in that order; a child that fails
			// to build makes the whole menu fail.
			for (int _eleloop = 0; _eleloop < count; _eleloop++) {
	
				if ("JMenuItem".equals(_desc.getDescContainer(_eleloop).getParasItem("type").getValue())) {
					b.add((JMenuItem) MenuItemFactory.getUIObject(_desc.getDescContainer(_eleloop)));
				} else if("JMenu".equals(_desc.getDescContainer(_eleloop).getParasItem("type").getValue())){
	
					b.add((JMenu) getUIObject(_desc.getDescContainer(_eleloop)));
				}else{
	
					b.addSeparator();
				}
			}
	
			return b;
	
		} catch (Exception _exp) {
	
			throw new UIObjectDescriptionNotCorrectException(
			"MenuFactory:UI Object can not be create from the Description, check your Style file ");
	
		}
	
	}
	
	protected static JMenu createMenu(String name) throws ClassNotAllowedException {
		
		Class c = null;
		if (name == null) {
			c = defaultMenuClass;
		} else {
			c = ClassUtils.findClass(name);
		}
		return (JMenu) ClassUtils.createObject(c, jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
		
	}
	
	public void setDefaultMenuClass(Class cls) throws IllegalDefaultClassException {
		defaultMenuClass = setDefaultClass(jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass, cls);
	}
	
	/**
	 * For example, a subclass of JMenu is accepted, while JMenuItem is rejected because it is a
	 * superclass of JMenu, not a subclass of it.
	 */
	private Class setDefaultClass(Class master, Class cls) throws IllegalDefaultClassException {
		if (master.isAssignableFrom(cls)) {
			return cls;
		}
		else {
			throw new IllegalDefaultClassException("Cannot assign into " + master + " from " + cls);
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
