/*
 * Loads four lookup maps from sections of one configuration file into static fields shared by
 * every caller, such as TopoNeNodeBElement, which reads deviceStateMap to colour devices. The
 * constructor fills all four in turn; each load catches its own failure and logs it, so one bad
 * section does not stop the others. checkXMLFile then reports whether all four maps are present,
 * and creating another instance reloads them.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

public class TopoParseTopoConfigFile
{   
    /**
     * Null until a constructor loads them; a failed load leaves the value from any earlier
     * successful load.
     */
    public static HashMap menuNameMap = null;
    public static HashMap deviceMenuIDMap = null;
    public static HashMap deviceStateMap = null;
    public static HashMap paraInfoMap = null;
    
    public TopoParseTopoConfigFile()
    {
        getMenuNameMap();
        getDeviceMenuIDMap();
        getDeviceStateMap();
        getParaInfoMap();
    }

    
    /**
     * Returns true only when all four maps are non-null; it does not check their contents.
     */
    public boolean checkXMLFile()
    {
        if ((null == deviceMenuIDMap) || (null == deviceStateMap) || (null == menuNameMap) || (null == paraInfoMap))
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoParseTopoConfigFile", "checkXMLFile()", "Read XML configure file failed!");
            return false;
        }
        
        return true;
    }
    
    /**
     * Get Menu Name map from xml configuration file
     */
    private void getMenuNameMap() 
    {
        try
        {
            // Each loader opens the same file, built from NEPATH and strXMLCfgFile, and reads one
            // named section under "TopoRRU Configure Info".
            CommStyleInfo manager = CommStyleManager.getInstance().getAbsCommStyleFile(TopoRRUResource.NEPATH + TopoRRUResource.strXMLCfgFile);
            menuNameMap = manager.getParasItemHash("TopoRRU Configure Info", "Menu Name");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoParseTopoConfigFile", "getMenuNameMap()", "Get Menu Name Failed!");
        }
    }
    
    /**
     * Get menu hash map from xml configuration file
     */
    private void getDeviceMenuIDMap()
    {
        try
        {
            CommStyleInfo manager = CommStyleManager.getInstance().getAbsCommStyleFile( TopoRRUResource.NEPATH + TopoRRUResource.strXMLCfgFile);
            deviceMenuIDMap = manager.getParasItemHash("TopoRRU Configure Info", "Device MenuID");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoParseTopoConfigFile", "getDeviceMenuIDMap()", "Get Device Menu Failed!");
        }
    }
    
    /**
     * Get Device State hash map from xml configuration file
     */
    private void getDeviceStateMap()
    {
        try
        {
            CommStyleInfo manager = CommStyleManager.getInstance().getAbsCommStyleFile( TopoRRUResource.NEPATH + TopoRRUResource.strXMLCfgFile);
            // Entries here drive the state colours in TopoNeNodeBElement.setNeState, keyed by the
            // state number as a decimal string.
            deviceStateMap = manager.getParasItemHash("TopoRRU Configure Info", "Device State");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoParseTopoConfigFile", "getDeviceStateMap()", "Get Device State Failed!");
        }
    }
    
    /**
     * Get Para Info hash map from xml configuration file
     */
    private void getParaInfoMap()
    {
        try
        {
            CommStyleInfo manager = CommStyleManager.getInstance().getAbsCommStyleFile( TopoRRUResource.NEPATH + TopoRRUResource.strXMLCfgFile);
            paraInfoMap = manager.getParasItemHash("TopoRRU Configure Info", "Para Info");
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TopoParseTopoConfigFile", "getParaInfoMap()", "Get Para Info Failed!");
        }
    }    
    
 

}
