package com.huawei.iview.commstyle.commini;

import com.huawei.iview.util.DebugTracer;

import java.util.Hashtable;

/**
 * Keeps one UIObjStyleInfo per style file, so the tool group sets and menu sets of a file are
 * built from, and saved back through, the same style data.
 */
public class UIObjMng
{
    private static UIObjMng instance = null;

    /**
     * Style file name to its built UIObjStyleInfo. Files that failed to build are not kept, so a
     * later call tries them again.
     */
    private Hashtable uiObjStyleInfoHash = new Hashtable();

    private UIObjMng()
    {
    }

    public static synchronized UIObjMng getInstance()
    {
        if (instance == null)
        {
            instance = new UIObjMng();
        }
        return instance;
    }

    /**
     * get the style info of a style file, building it on first use.
     * 
     * @param styleFileName String
     * @return UIObjStyleInfo, null if the style file does not exist
     */
    private synchronized UIObjStyleInfo getUIObjStyleInfo(String styleFileName)
    {
        UIObjStyleInfo styleInfo = (UIObjStyleInfo) uiObjStyleInfoHash.get(styleFileName);
        if (styleInfo == null)
        {
            styleInfo = new UIObjStyleInfo();
            if (styleInfo.buildFromStyle(styleFileName) != 1)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UIObjMng", "getUIObjStyleInfo", "can not build style file: " + styleFileName);
                return null;
            }
            uiObjStyleInfoHash.put(styleFileName, styleInfo);
        }
        return styleInfo;
    }

    /**
     * get the ToolGroupSet with the id from a style file.
     * 
     * @return ToolGroupSet, null if the file or the set does not exist
     */
    public ToolGroupSet getToolGroupSet(String styleFileName, String id)
    {
        UIObjStyleInfo styleInfo = getUIObjStyleInfo(styleFileName);
        return (styleInfo == null) ? null : styleInfo.getToolGroupSet(id);
    }

    /**
     * get the MenuSet with the id from a style file.
     * 
     * @return MenuSet, null if the file or the set does not exist
     */
    public MenuSet getMenuSet(String styleFileName, String id)
    {
        UIObjStyleInfo styleInfo = getUIObjStyleInfo(styleFileName);
        return (styleInfo == null) ? null : styleInfo.getMenuSet(id);
    }

    /**
     * Drops every cached style info, e.g. when the user and so the personal style files change.
     */
    public synchronized void removeAllUIObjStyleInfo()
    {
        uiObjStyleInfoHash.clear();
    }
}
