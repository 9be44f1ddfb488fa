/*
 * Builds a swing menu bar from a description tree. getUIObject checks that the container is of
 * type JMenuBar, makes the bar through createMenuBar, and adds one menu for each JMenu child, each
 * built by MenuFactory. The bar class is the one named by the "class" parameter, or otherwise the
 * cached JMenuBar class. A bundle set through setResourceBundle is kept in res; if none was set,
 * the first getUIObject call loads the default one.
 */
package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A factory for creating menubar.
 * 
 */
public class MenuBarFactory {
	
	// the JMenuBar class object is looked up once and cached in jMenuBarClass
	private static Class defaultMenuBarClass = MenuBarFactory.jMenuBarClass == null ? (MenuBarFactory.jMenuBarClass = classForName("javax.swing.JMenuBar")) : MenuBarFactory.jMenuBarClass;
	static ResourceBundle res;
	
	static Class jMenuBarClass;
	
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
	
		// Any failure inside, including one from a child menu or a missing bundle, comes out only
		// as UIObjectDescriptionNotCorrectException, and the original cause and message are
		// dropped.
		try {
			if (!"JMenuBar".equals(_desc.getParasItem("type").getValue())) {
				
				throw new CommException("descContainer is not JMenuBar type");
			}
	
			String name = null;
			try {
				name = _desc.getParasItem("class").getValue();
			} catch (Exception ex) {
				// no class given: the default menubar class is used
			}
			if(res == null){
				
				DebugTracer.trace("the resourceBundle is not setfactory will use com.huawei.iview.commstyle.commini.Res .");
				res = ResourceBundle.getBundle("com.huawei.iview.commstyle.commini.Res");
	
				
			}
					JMenuBar b = createMenuBar(name);

			int count = _desc.getSubDescCount();

			// Children whose type is not JMenu are skipped, so they leave no empty slot in the
			// bar.
			for (int _eleloop = 0; _eleloop < count; _eleloop++) {

				if (!"JMenu".equals(_desc.getDescContainer(_eleloop).getParasItem("type").getValue())) {
					continue;
				}

				b.add((JMenu) MenuFactory.getUIObject(_desc.getDescContainer(_eleloop)));

			}
			return b;
		} catch (Exception _exp) {
			throw new UIObjectDescriptionNotCorrectException(
			        "MenuBarFactory:UI Object can not be create from the Description, check your Style file ");
		}
	}
	
	protected static JMenuBar createMenuBar(String name) throws ClassNotAllowedException {
	
		Class c = null;
		if (name == null) {
			c = defaultMenuBarClass;
		} else {
			c = ClassUtils.findClass(name);
		}
		return (JMenuBar) ClassUtils.createObject(c, jMenuBarClass == null ? (jMenuBarClass = classForName("javax.swing.JMenuBar")) : jMenuBarClass);
		
	}
	
	static Class classForName(String name) {
	
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// The checked ClassNotFoundException becomes an Error, which the catch (Exception)
			// blocks in the getUIObject methods do not catch.
			throw new NoClassDefFoundError(e.getMessage());
		}
		
	}
}
