package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.awt.Rectangle;

/**
 * The class encapsulates the window’s location、size、state information.
 */
public class WindowStyle implements IWindowStyleInterface {

    /**
     * The area of the style in style file.
     */
    public static final String WINDOW_STYLE_AREA_NAME = "WindowStyle";

    /**
     * The name of the description that saves the locations information of the
     * window.
     */
    public static final String LOCATION_DESC_NAME = "location";

    /**
     * The name of the parameter that saves the horizontal position of the
     * window.
     */
    public static final String XCOORDINATE_PARA_NAME = "XCoordinate";

    /**
     * The name of the parameter that saves the vertical position of the window.
     */
    public static final String YCOORDINATE_PARA_NAME = "YCoordinate";

    /**
     * The name of the description that saves the size information of the
     * window.
     */
    public static final String SIZE_DESC_NAME = "size";

    /**
     * The name of the parameter that saves the width of the window.
     */
    public static final String WIDTH_PARA_NAME = "width";

    /**
     * The name of the parameter that saves the Height of the window.
     */
    public static final String HEIGHT_PARA_NAME = "height";

    /**
     * The name of the description that saves the state information of the
     * window.
     */
    public static final String STATE_DESC_NAME = "state";

    /**
     * The name of the parameter that saves the window’s state.
     */
    public static final String STATE_PARA_NAME = "state";

    /**
     * Window state: Iconify
     */
    public final int ICON_STATE = 1;

    /**
     * Window state: Normal
     */
    public final int NORMAL_STATE = 2;

    /**
     * Window state: Maximum
     */
    public final int MAXIMUM_STATE = 3;

    /**
     * A Rectangle object specifies the window’s location.
     */
    private Rectangle bounds = null;

    /**
     * Describes the window’s state.
     */
    private int state = NORMAL_STATE;

    /**
     * Filled lazily by storeStyles and reused by later stores. loadStyles reads the file afresh
     * every time and does not touch this field.
     */
    private CommStyleInfo styleInfo = null;

    /**
     * Fallback for storeStyles when no bounds were ever set. It is copied there, so the shared
     * constant is never changed.
     */
    public static final Rectangle DEFAULT_BOUNDS = new Rectangle(0, 0, 500, 600);

    public Rectangle getWindowBounds() {
        return this.bounds;
    }

    public void setWindowBounds(Rectangle tempBounds) {
        // This keeps the given object itself. The four-int overload then updates it in place, so
        // the caller's Rectangle changes too.
        this.bounds = tempBounds;
    }

    public void setWindowBounds(int x, int y, int width, int height) {
        // An existing Rectangle is reused rather than replaced.
        if (this.bounds == null) {
            this.bounds = new Rectangle(x, y, width, height);
        } else {
            this.bounds.x = x;
            this.bounds.y = y;
            this.bounds.width = width;
            this.bounds.height = height;
        }
    }

    public int getWindowState() {
        return this.state;
    }

    public void setWindowState(int tempState) {
        // No range check is made, so any int is kept even though the named states are 1 to 3.
        this.state = tempState;
    }

    /**
     * Loads a window style from the style file. If the load style is failed,
     * then keep the default setting.
     * 
     * @param styleName
     *            the name of the style object.
     * @return true if load style object is successful; false otherwise.
     */
    public boolean loadStyles(String styleName) {
        // The file path is fixed; styleName only selects the description inside the WindowStyle
        // area.
        if (styleName == null) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, WINDOW_STYLE_AREA_NAME,
                    "loadStyles", "Load style error, the style name is null");
            return false;
        }
        CommStyleInfo cstyle = null;
        try {
            cstyle = CommStyleManager.getInstance().getCommonStyleFile(
                    "conf/mainfrm/windowstyle");
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
        if (cstyle == null) {
            DebugTracer
                    .trace(3, WINDOW_STYLE_AREA_NAME,
                            "loadStyle",
                            "Load style error, can get the style info from style file.");
            return false;
        }

        // All five values must parse before any field is assigned. A missing or non-numeric entry
        // such as "abc" makes parseInt throw, and the previous bounds and state are kept.
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        // This local shadows the state field until setWindowState below.
        int state = 0;
        String tempStr;
        try {
            tempStr = cstyle.getParasItemValue(WINDOW_STYLE_AREA_NAME,
                    styleName, XCOORDINATE_PARA_NAME);
            x = Integer.parseInt(tempStr);

            tempStr = cstyle.getParasItemValue(WINDOW_STYLE_AREA_NAME,
                    styleName, YCOORDINATE_PARA_NAME);
            y = Integer.parseInt(tempStr);

            tempStr = cstyle.getParasItemValue(WINDOW_STYLE_AREA_NAME,
                    styleName, WIDTH_PARA_NAME);
            width = Integer.parseInt(tempStr);

            tempStr = cstyle.getParasItemValue(WINDOW_STYLE_AREA_NAME,
                    styleName, HEIGHT_PARA_NAME);
            height = Integer.parseInt(tempStr);

            tempStr = cstyle.getParasItemValue(WINDOW_STYLE_AREA_NAME,
                    styleName, STATE_PARA_NAME);
            state = Integer.parseInt(tempStr);
        } catch (Exception ex) {
            DebugTracer
                    .trace(3, WINDOW_STYLE_AREA_NAME,
                            "loadStyle",
                            "load style error, the information can't be translated.");
            DebugTracer.trace(ex);
            return false;
        }

        // A new Rectangle replaces the old one, so a Rectangle passed in earlier is not modified
        // here.
        this.setWindowBounds(new Rectangle(x, y, width, height));
        this.setWindowState(state);

        return true;
    }

    /**
     * Stores a window style to the style file.
     * 
     * @param styleName
     *            the name of the style object.
     * @return true if store style object is successful; false otherwise.
     */
    public boolean storeStyles(String styleName) {
        // The style file is looked up only on the first store. If it cannot be read, an empty
        // CommStyleInfo is used so the values can still be set and written.
        if (this.styleInfo == null) {
            try {
                styleInfo = CommStyleManager.getInstance()
                        .getCommonStyleFile("conf/mainfrm/windowstyle");
            } catch (Exception ex) {
                DebugTracer.trace(ex);
            }
            if (styleInfo == null) {
                this.styleInfo = new CommStyleInfo();
                DebugTracer
                        .trace(3, WINDOW_STYLE_AREA_NAME,
                                "storeStyle",
                                "store style error, the file no exist, create a new one.");
            }
        }

        AreaDescContainer areaCon = this.styleInfo
                .getAreaDescContainer(WINDOW_STYLE_AREA_NAME);
        // The area and the description are created on first save and reused afterwards, so
        // repeated stores overwrite the same entries.
        if (areaCon == null) { // the first save
            areaCon = new AreaDescContainer(WINDOW_STYLE_AREA_NAME);
            this.styleInfo.addAreaDescContainer(areaCon);
        }

        DescContainer descCon = areaCon.getDescContainer(styleName);
        if (descCon == null) { // the first save
            descCon = new DescContainer(styleName);
            areaCon.addDescContainer(descCon);
        }

        // With no bounds set, the default (0,0,500,600) is saved and also becomes this object's
        // bounds.
        if (this.bounds == null) {
            this.bounds = new Rectangle(DEFAULT_BOUNDS);
        }
        descCon.setParasItem(XCOORDINATE_PARA_NAME,
                String.valueOf(this.bounds.x), true);
        descCon.setParasItem(YCOORDINATE_PARA_NAME,
                String.valueOf(this.bounds.y), true);
        descCon.setParasItem(WIDTH_PARA_NAME, String.valueOf(this.bounds.width),
                true);
        descCon.setParasItem(HEIGHT_PARA_NAME,
                String.valueOf(this.bounds.height), true);
        descCon.setParasItem(STATE_PARA_NAME,
                String.valueOf(this.getWindowState()), true);

        try {
            // On a write failure false is returned, but the new values stay in the cached
            // styleInfo and will be written by the next successful store.
            this.styleInfo.writePersonlStyle("conf/mainfrm/windowstyle");
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            return false;
        }

        return true;
    }
}
