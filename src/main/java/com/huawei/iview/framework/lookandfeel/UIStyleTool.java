package com.huawei.iview.framework.lookandfeel;

import com.huawei.iview.util.DebugTracer;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * This class installs the Huawei uistyle: the metal look and feel with the Huawei theme, the
 * Huawei ui delegates and the configured font.
 */
public class UIStyleTool {

	/** <b> The default size of the font.  </b><br> */
	private static final int DEFAULT_FONT_SIZE = 12;

	/** <b> The default name of the font.  </b><br> */
	private static final String DEFAULT_FONT_NAME = "Dialog";

	/** <b> The font size used on Unix-like systems.  </b><br> */
	private static int unixFontSize = DEFAULT_FONT_SIZE;

	/** <b> The font size used on Windows.  </b><br> */
	private static int winFontSize = DEFAULT_FONT_SIZE;

	/** <b> The font name.  </b><br> */
	private static String fontName = DEFAULT_FONT_NAME;

	private UIStyleTool() {
	}

	/**
	 * This method sets the font size used on Unix-like systems by the next setHuaweiStyle.
	 * 
	 * @param size		the size of the font.<br>
	 */
	public static void setUnixFontSize(int size) {
		unixFontSize = size;
	}

	/**
	 * This method sets the font size used on Windows by the next setHuaweiStyle.
	 * 
	 * @param size		the size of the font.<br>
	 */
	public static void setWinFontSize(int size) {
		winFontSize = size;
	}

	/**
	 * This method sets the font name used by the next setHuaweiStyle.
	 * 
	 * @param name		the name of the font.<br>
	 */
	public static void setFontName(String name) {
		fontName = name;
	}

	/**
	 * This method installs the Huawei uistyle. Every font of the look and feel gets the
	 * configured name and the size for this operating system, keeping its own style. A failure
	 * is only traced, and the look and feel in use stays.
	 */
	public static void setHuaweiStyle() {
		try {
			MetalLookAndFeel.setCurrentTheme(new HuaweiTheme());
			UIManager.setLookAndFeel(new MetalLookAndFeel());
		} catch (Exception e) {
			DebugTracer.trace(e);
			return;
		}

		UIManager.put("InternalFrameUI", HuaweiInternalFrameUI.class.getName());
		UIManager.put("TreeUI", HuaweiMetalTreeUI.class.getName());
		UIManager.put("TableUI", HuaweiBasicTableUI.class.getName());
		UIManager.put("TabbedPaneUI", HuaWeiMetalTabbedPaneUI.class.getName());
		UIManager.put("SplitPaneUI", HuaweiMetalSplitPaneUI.class.getName());
		UIManager.put("FileChooserUI", HuaweiFileChooseUI.class.getName());

		boolean isWindows = System.getProperty("os.name", "").indexOf("Windows") >= 0;
		int size = isWindows ? winFontSize : unixFontSize;

		// The keys are collected first, because putting while enumerating the defaults is not
		// allowed.
		UIDefaults defaults = UIManager.getLookAndFeelDefaults();
		List fontKeys = new ArrayList();
		for (Enumeration keys = defaults.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			if (defaults.get(key) instanceof FontUIResource) {
				fontKeys.add(key);
			}
		}
		for (Iterator it = fontKeys.iterator(); it.hasNext();) {
			Object key = it.next();
			Font old = (Font) defaults.get(key);
			UIManager.put(key, new FontUIResource(fontName, old.getStyle(), size));
		}
	}
}
