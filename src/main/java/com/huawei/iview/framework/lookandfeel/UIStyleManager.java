package com.huawei.iview.framework.lookandfeel;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import javax.swing.SwingUtilities;

/**
 * This class implements a management class of uistyle. 
 *
 */

public class UIStyleManager {
	
	/** <b>The common conf area name of look and fell  </b><br> */
	public static final String LNF_STYLE_AREA_NAME = "lookandfeel";

	/** <b>The common conf description name of look and fell  </b><br> */
	public static final String LNF_STYLE_DESC_NAME = "lookandfeel";

	/** <b>The common conf parameter name of look and fell  </b><br> */
	public static final String LNF_STYLE_PARAC_NAME = "uistyle";
	
	/** <b> The parameter of the font size.  </b><br> */
	public static final String FONT_SIZE_PARA_SIZE = "fontsize";	
	
	/** <b> The parameter of the font name.  </b><br> */
	public static final String FONT_NAME_PARA_NAME = "font";	

	/** <b> DEFAULT_BUTTON_WIDTH.  </b><br> */
	public static final int DEFAULT_BUTTON_WIDTH = 83;

    /** <b> The DEFAULT_BUTTON_HEIGHT.  </b><br> */
    public static final int DEFAULT_BUTTON_HEIGHT = 26;

	/** <b> The Motif style name.  </b><br> */
	public static final String MOTIF_STYLE = "Motif";
    /** <b> The Metal style name.  </b><br> */
    public static final String METAL_STYLE = "Metal";
    /** <b> The Windows style name.  </b><br> */
    public static final String WINDOWS_STYLE = "Windows";
    /** <b> The Huawei style name.  </b><br> */
    public static final String HUAWEI_STYLE = "Huawei";

    /** <b> The parameter of the UI style.  </b><br> */    
    public static String PARAM_STYLE_NAME = "StyleName";
    
    /** <b> The styleName.  </b><br> */
    private static String styleName = HUAWEI_STYLE;

    /** <b> The currentStyleName.  </b><br> */
    private static String currentStyleName = HUAWEI_STYLE;

    /** <b> The default size of the font.  </b><br> */
    private static final int DEFAULT_SIZE = 16;
    /** <b> The size of the font.  </b><br> */
	private static int fontSize = DEFAULT_SIZE;

	/**
	 * This method implements the function of setting the style.
	 * 
	 * @param uiStyle		the name of the uistyle.<br>
	 */
	public static void setUIStyle(String uiStyle) {
		
		// If writing the new style back throws, the Huawei style is applied and written instead,
		// while styleName keeps the requested value. A failure in this second write is not caught
		// and reaches the caller.
		try {
			styleName = uiStyle;

			//write back
			writeBackUIStyle(styleName);
		} catch (Exception e) {
			DebugTracer.trace(e);
			
			setHuaweiStyle();

			writeBackUIStyle(HUAWEI_STYLE);
		}
	}
	
	/**
	 * This method implements the function of getting the style.
	 * 
	 * @return		<b>the name of the uistyle. </b><br>
	 */
	public static String getUIStyle() {

		// This is the last requested name, which can differ from what is applied, since
		// updateUIStyle always installs the Huawei style.
		return styleName;
	}

	/**
	 * This method implements the function of getting the size of the font.
	 * 
	 * @return		<b>the size of the font. </b><br>
	 */
	public static int getFontSize() {
		return fontSize;
	}

	/**
	 * This method implements the function of setting the size of the font.
	 * 
	 * @param fontSize		the size of the font.<br>
	 */
	public static void setFontSize(int fontSize) {

		// No range check is made. The value reaches the file only on the next writeBackUIStyle,
		// and the next loadUIStyleName overwrites it.
		UIStyleManager.fontSize = fontSize;
	}

	/**
	 * This method implements the function of loading the name of the uistyle.
	 */
	public static void loadUIStyleName() {
		// Loading and writing back both read the same file, "conf/mainfrm/lookandfeel". A failure
		// here leaves styleformat null, which is handled below.
		CommStyleInfo styleformat = null;
		
		try {
			styleformat = CommStyleManager.getInstance().getCommonStyleFile(
					"conf/mainfrm/lookandfeel");
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
		
		// Without the style file nothing is applied, not even updateUIStyle, so the current look
		// and feel stays.
		if (styleformat == null) {
			DebugTracer.trace(
					DebugTracer.SOFTWARE_ERROR,
					"UIStyleManager",
					"loadUIStyleName",
					"Load style error, can get the style info from style file.");
			return;
		}
		
		try {
			//get font size
			String fontname = styleformat.getParasItemValue(
					LNF_STYLE_AREA_NAME,
					LNF_STYLE_DESC_NAME,
					FONT_SIZE_PARA_SIZE);
			// A missing or non-numeric size throws here, which also skips the font name. fontSize
			// keeps its previous value, and updateUIStyle still runs after the catch.
			fontSize = Integer.parseInt(fontname);
			// The same size goes to both the Unix and the Windows font settings.
			UIStyleTool.setUnixFontSize(fontSize);
			UIStyleTool.setWinFontSize(fontSize);
			
			//get font name
			String fontName = styleformat.getParasItemValue(
					LNF_STYLE_AREA_NAME,
					LNF_STYLE_DESC_NAME,
					FONT_NAME_PARA_NAME);
			//set font name
			if (fontName != null && fontName.length() > 0) {
				// An empty or absent font name keeps the current font.
				UIStyleTool.setFontName(fontName);
			}
			
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
		// This runs even after a read failure, so the UI is refreshed with whatever settings did
		// load.
		updateUIStyle();
	}	
		
	/**
	 * This method implements the function of writing back the name of the uistyle.
	 * 
	 * @param uistyle		the name of the uistyle.<br>
	 */
	public static void writeBackUIStyle(String uistyle) {
		CommStyleInfo styleformat = null;
		
		try {
			styleformat = CommStyleManager.getInstance().getCommonStyleFile(
					"conf/mainfrm/lookandfeel");
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
		
		if (styleformat == null) {
			DebugTracer.trace(
					DebugTracer.SOFTWARE_ERROR,
					"UIStyleManager",
					"writeBackUIStyle",
					"write style error, can get the style info from style file.");
			return;
		}	
		
		// A missing area or description aborts the write, so the file is never partly updated.
		AreaDescContainer areaContainer = styleformat.getAreaDescContainer(UIStyleManager.LNF_STYLE_AREA_NAME);		
		if (areaContainer == null) {
			DebugTracer.trace(
					DebugTracer.SOFTWARE_ERROR,
					"UIStyleManager",
					"writeBackUIStyle",
					"write style error, can get the area info from style file.");
			return;
		}
		
		DescContainer desc = areaContainer.getDescContainer(UIStyleManager.LNF_STYLE_DESC_NAME);
		if (desc == null) {
			DebugTracer.trace(
					DebugTracer.SOFTWARE_ERROR,
					"UIStyleManager",
					"writeBackUIStyle",
					"write style error, can get the desc info from style file.");
			return;
		}

		// Font size is stored together with the style name, which makes this the only point where
		// setFontSize values persist.
		desc.setParasItem(UIStyleManager.FONT_SIZE_PARA_SIZE, Integer
				.toString(UIStyleManager.getFontSize()));
		
		desc.setParasItem(UIStyleManager.LNF_STYLE_PARAC_NAME, uistyle);
		
		// Nothing reaches the file until writeBack. Both items set above go out in this one write.
		styleformat.writeBack();
	}
	
	/**
	 * This method implements the function of updating the ui of the style.
	 */
	public static void updateUIStyle() {
		getUIStyle();
		
		setHuaweiStyle();		
		// Before the main frame exists, only the defaults change. Existing components are
		// refreshed only once it is present.
		if (FrameworkUtilities.getMainFrame() != null) {
			SwingUtilities.updateComponentTreeUI(FrameworkUtilities
					.getMainFrame());
		}
	}

    /**
     * This method implements the function of getting the current uistyle.
     *
     * @return		<b>the current uistyle. </b><br>
     */
    public static String getCurrentUIStyle(){
    	// currentStyleName is never assigned in this class, so this always returns HUAWEI_STYLE.
    	return currentStyleName;
    }

  	/**
  	 * This method implements the function of setting the metal uistyle.
  	 */
  	public static void setMetalStyle(){
    	setHuaweiStyle();    	
    }
  	
  	/**
  	 * This method implements the function of setting the windows uistyle.
  	 */
  	public static void setWindowsStyle(){		
		setHuaweiStyle();  	
    }
  	
  	/**
  	 * This method implements the function of setting the motif uistyle.
  	 */
  	public static void setMotifStyle(){
    	setHuaweiStyle();    	
    }
  	
  	
    /**
     * This method implements the function of setting the Huawei uistyle.
     */
    public static void setHuaweiStyle(){
    	UIStyleTool.setHuaweiStyle();    	
    }
    
}
