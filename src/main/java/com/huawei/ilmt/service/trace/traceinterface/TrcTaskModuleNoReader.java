package com.huawei.ilmt.service.trace.traceinterface;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;

import java.io.File;
import java.util.Map;

/**
 * 
 * <p>
 * Title: Reads the traced module number from the TraceModuleNoFilter.xml file<br>
 * Description<br>
 * </p>
 * 
 */
public final class TrcTaskModuleNoReader
{
    
    /**
     * Eager singleton; it holds no state, so sharing it is harmless.
     */
    private static TrcTaskModuleNoReader reader = new TrcTaskModuleNoReader();
    
    
    private TrcTaskModuleNoReader()
    {
    }
    
    
    public static TrcTaskModuleNoReader getInstance()
    {
        return reader;
    }
    
    
    /**
     * Reads the traced module number from the TraceModuleNoFilter.xml file
     * 
     * @param strDescname The name of the description node to read
     * @param moduleNosMap The map, where traced module number is put
     * @param strTrcAdaptorPath The path where the TraceModuleNoFilter file is located
     */
    public void loadModuleNosFilter(String strDescname, Map moduleNosMap,
        String strTrcAdaptorPath)
    {
        // strTrcAdaptorPath is joined straight onto "style", so it must end with a separator; no
        // extension is added to the file name.
        StringBuffer strBuf = new StringBuffer();
        
        strBuf.append("..");
        strBuf.append(File.separatorChar);
        strBuf.append("..");
        strBuf.append(File.separatorChar);
        strBuf.append(strTrcAdaptorPath);
        strBuf.append("style");
        strBuf.append(File.separatorChar);
        strBuf.append("defaultstyle");
        strBuf.append(File.separatorChar);
        strBuf.append("conf");
        strBuf.append(File.separatorChar);
        strBuf.append("trace");
        strBuf.append(File.separatorChar);
        strBuf.append("TraceModuleNoFilter");
        
        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFile(strBuf.toString());
        
        // Gets the all message options descriptions
        AreaDescContainer adContain = info.getAreaDescContainer("Trace task module no filter");
        
        // Gets the descContainer of the special node by the node name(not the tip)
        DescContainer descCont = adContain.getDescContainer(strDescname);
        
        // read descriptions from special descriptions.
        int iCount = descCont.getParasItemCount();
        
        // Each parameter name becomes a key and its value the entry. The map is not cleared, so
        // existing keys are overwritten and others kept. Nothing is caught here, so lookup
        // failures reach the caller.
        for (int i = 0; i < iCount; i++)
        {
            moduleNosMap.put(descCont.getParasItem(i).getName(),
                descCont.getParasItemValue(i));
        }
    }
}
