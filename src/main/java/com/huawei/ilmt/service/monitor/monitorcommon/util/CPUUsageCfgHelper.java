/*
 * Loads the CPU usage table configuration for one network element version and answers which
 * columns, frame numbers and board information columns the CPU usage view shows. One helper is
 * cached per LmtNEInfo in a static map guarded by the class lock. getInstance builds a helper on
 * first request, and its constructor reads cpuusage.xml under the version's relative path into the
 * inherited usage field before calling initConfigItem. getBoardInfoColumns then picks among the
 * fixup, locale specific, usage and default column sets according to what that file held.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Columnlocale;
import com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Usage;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * To get config information of each TableCell from config file
 *
 */
public final class CPUUsageCfgHelper extends UsageConfigHelper
{
    /**
     * field initLoadFactor, type float
     */
    private static final float INIT_LOADFACTOR = 1.0F;
    
    /**
     * field initCapcity
     * @see HashMap#HashMap(int,float)
     */
    private static final int INIT_CAPCITY = 20;
    
    /**
     * Cache of helpers keyed by LmtNEInfo, so lookups depend on that class's equals and hashCode;
     * clear sets the map to null and getInstance rebuilds it.
     */
    private static Map instanceMap = new HashMap(INIT_CAPCITY, INIT_LOADFACTOR);
    
    /**
     * field CPUUSAGE_XML
     */
    private static final String CPUUSAGE_XML = new StringBuffer("style")
            .append(File.separator).append("defaultstyle").append(File.separator)
            .append("conf").append(File.separator).append("monitor").append(
                    File.separator).append("cpuusage.xml").toString();
    
    /**
     * @param lmtNEInfo networkElementIdentifier
     */
    private CPUUsageCfgHelper(LmtNEInfo lmtNEInfo)
    {
        super(lmtNEInfo);
        // The product and its version must both be registered for the path to be built; otherwise
        // usage is set to null.
        if (null != ImapPluginMgr.getInstance().getProductByID
                (lmtNEInfo.neType) && null != ImapPluginMgr.getInstance().
                getProductByID(lmtNEInfo.neType).getVersionByID
                (lmtNEInfo.neVersion))
        {
            String adapterPath = ImapPluginMgr.getInstance().getProductByID
                    (lmtNEInfo.neType).getVersionByID
                    (lmtNEInfo.neVersion).getRelativeVerPath();
            
            File cpuusageFile = null;
            try
            {
                // The path is the version's relative path followed by
                // style/defaultstyle/conf/monitor/cpuusage.xml, made canonical to resolve relative
                // segments.
                cpuusageFile = new File(new StringBuffer().append(adapterPath).
                        append(CPUUSAGE_XML).toString()).getCanonicalFile();
                
            }
            catch (IOException ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
            }
            // If the path cannot be resolved or the file does not exist, usage keeps whatever the
            // superclass constructor left in it.
            if(null != cpuusageFile && cpuusageFile.exists())
            {
                usage = Usage.unmarshal(cpuusageFile);
            }
        }
        else
        {
             usage = null;
        }
        
        // Runs after usage is settled so the configuration items come from the file just loaded.
        initConfigItem();
    }

    /**
     * To get the unique instance of CPUUsageCfgHelper
     * Using singleton pattern
     * @param lmtNEInfo networkElementIdentifier
     * @return CPUUsageCfgHelper an instance of UsageConfigHelper
     */
    public static synchronized CPUUsageCfgHelper getInstance(
            LmtNEInfo lmtNEInfo)
    {        
        if(null == instanceMap)
        {
            instanceMap = new HashMap(INIT_CAPCITY, INIT_LOADFACTOR);
        }
        // The helper is created while the class lock is held, so two threads asking for the same
        // element share one instance.
        if (null == instanceMap.get(lmtNEInfo))
        {
            CPUUsageCfgHelper cpuCfgHelper = 
                new CPUUsageCfgHelper(lmtNEInfo);
            instanceMap.put(lmtNEInfo, cpuCfgHelper);
        }
        return (CPUUsageCfgHelper)instanceMap.get(lmtNEInfo);
    }
    
    /**
     * Although called on an instance, this drops the cached helpers of every network element; the
     * next getInstance starts with a new map.
     */
    public void clear()
    {
        synchronized (CPUUsageCfgHelper.class)
        {
            if(null != instanceMap)
            {
                instanceMap.clear();
                instanceMap = null;
            }
        }
    }
    
    /**
     * Init show column info
     */
    protected void defaultInitShowColumn()
    {
        // Default column order; every column starts visible except SubSystem.
        idShowLst.add(new ColumnIDShow("TaskItemID", true));
        idShowLst.add(new ColumnIDShow("LineShow", true));
        idShowLst.add(new ColumnIDShow("LineColor", true));
        idShowLst.add(new ColumnIDShow("LineStyle", true));
        idShowLst.add(new ColumnIDShow("LineWidth", true));
        idShowLst.add(new ColumnIDShow("BoardType", true));
        idShowLst.add(new ColumnIDShow("ModuleNo", true));
        idShowLst.add(new ColumnIDShow("FrameNo", true));
        idShowLst.add(new ColumnIDShow("SlotNo", true));
        idShowLst.add(new ColumnIDShow("SubSystem", false));
        idShowLst.add(new ColumnIDShow("Occupancy", true));
        idShowLst.add(new ColumnIDShow("TaskStatus", true));
        
    }

    /**
     * get configure frame. 
     * @return String
     */
    public String[] getFixupFrameNumbers()
    {
        // Frame numbers are the fixupMap keys as strings, in the iteration order of that map's key
        // set; an empty map gives an empty array.
        Object[] objs = fixupMap.keySet().toArray();
        
        int frameNoCount = fixupMap.size();
        
        String[] frameNos = new String[frameNoCount];
        
        for(int i = 0; i < frameNoCount; i++)
        {
            frameNos[i] = String.valueOf(objs[i]);
        }
        return frameNos;
    }
    
    /**
     * get board information columns.
     * @return String[][]
     */
    public String[][] getBoardInfoColumns()
    {
        // Locale text such as "en_US" is matched against the country of each Columnlocale.
        String country = ResourceMng.getInstance().getLocale().toString();
        
        // Fixup board columns take precedence whenever the file has a fixup section; the other
        // sources are used only without one.
        if(null == usage || null == usage.getFixup())
        {    	
    	
            if(isBoardInfoConfigValid(usage))
            {
            int columnlocaleCount = usage.getBoardInfoColumns()
            		.getColumnlocaleCount();
        
            Columnlocale columnLocale = null;
                // The loop does not stop at a match, so if several entries share the country the
                // last one wins.
                for(int i = 0; i < columnlocaleCount; i++)
                {
                if(usage.getBoardInfoColumns().getColumnlocale(i)
                        .getCountry().equals(country))
                {
                	columnLocale = usage.getBoardInfoColumns()
                		.getColumnlocale(i);
                }
                }              
            
                // When no entry matches the current locale, the default columns are returned
                // instead of an empty table.
                if(null == columnLocale)
                {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                        this.getClass().getName(),
                        "getBoardInfoColumns", "null == Columnlocale!");
                return getDefaultBoardInfoColumns();
                }
            
                int ColumnpairCount = columnLocale.getColumnpairCount();                
            
                String[][] cpuConfigBoardInfoColumns = 
                    new String[ColumnpairCount][2];
            
                for(int i = 0; i < ColumnpairCount; i++)
                {
                // Each row is a pair: index 0 holds the column key and index 1 the display name.
                cpuConfigBoardInfoColumns[i][0] 
                         = columnLocale.getColumnpair(i)
                    .getColumnkey().getText();
            
                cpuConfigBoardInfoColumns[i][1] = columnLocale
                    .getColumnpair(i).getColumnname().getText();
                }            
                return cpuConfigBoardInfoColumns;                
            }
            else if(null != usage)//config usage.xml
            {
            // Usage is loaded but its board information is not valid, so the columns come from the
            // usage configuration itself.
            return getUsageBoardInfoColumns();
            }
           
            // Reached only when usage is null, giving the built-in default columns.
            return getDefaultBoardInfoColumns();    		
        }
        else
        {
            return getFixupBoardInfoColumns();
        }        
        
    }    
    
}
