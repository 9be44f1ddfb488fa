/*
 * Reads the module number settings of one network element version from modulecpumemusage.xml: the
 * allowed range of module numbers, an event subscription number and the configured module numbers.
 * getInstance caches one instance per LmtNEInfo in a static map under the class lock, and the
 * private constructor parses the file once through init. The range and the event number stay fixed
 * after construction, while getModuleNos filters the kept PARA list again on every call.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.service.monitor.util.MonitorComparator;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.commstyle.commini.xmlbind.PARAS;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * To get config information of each TableCell from config file
 *
 */
public final class ConfigUsageModuleNo
{
    private static final float INIT_LOADFACTOR = 1.0F;
    
    private static final int INIT_CAPCITY = 20;
    
    /**
     * Cache keyed by LmtNEInfo; clear removes one element's entry, and getInstance recreates the
     * map if it is null.
     */
    private static Map instanceMap = new HashMap(INIT_CAPCITY, INIT_LOADFACTOR);
    
    private static final String MODULE_CPUMEMUSAGE_XML = new StringBuffer("style")
            .append(File.separator).append("defaultstyle").append(File.separator)
            .append("conf").append(File.separator).append("monitor").append(
                    File.separator).append("modulecpumemusage.xml").toString();
    
    private static final String MODULE_NO = "moduleno";
    private static final String RANGE_MIN = "range_min";
    private static final String RANGE_MAX = "range_max";
    private static final String EVENT_SUBSCIBE_NO = "eventsubscibeno";
    private int minValue = 0;
    private int maxValue = 0;
    /**
     * Kept when the file is unreadable or has no eventsubscibeno entry.
     */
    private String eventSubscibeNo = "4";
    /**
     * PARA entries from the file; it stays null and paraCount stays 0 when the file cannot be
     * read.
     */
    private List paraList = null;
    private int paraCount = 0;
    
    /**
     * get instance of ConfigUsageModuleNo
     * Using singleton pattern
     * @param lmtNEInfo network element information object.
     * @return ConfigUsageModuleNo an instance of ConfigUsageModuleNo
     */
    public static synchronized ConfigUsageModuleNo getInstance(LmtNEInfo lmtNEInfo)
    {        
        if (null == instanceMap)
        {
            instanceMap = new HashMap(INIT_CAPCITY, INIT_LOADFACTOR);
        }
        
        if (null == instanceMap.get(lmtNEInfo))
        {
            ConfigUsageModuleNo configUsageModuleNo = 
                new ConfigUsageModuleNo(lmtNEInfo);
            instanceMap.put(lmtNEInfo, configUsageModuleNo);
        }
        
        return (ConfigUsageModuleNo)instanceMap.get(lmtNEInfo);
    }
    
    /**
     * Clear instance map
     * @param lmtNEInfo network element information object.
     */
    public void clear(LmtNEInfo lmtNEInfo)
    {
        // Removes only the given element's instance, so the next getInstance for that element
        // reads the file again.
        synchronized (ConfigUsageModuleNo.class)
        {
            if (null != instanceMap)
            {
                instanceMap.remove(lmtNEInfo);
            }
        }
    }
    
    /**
     * @param lmtNEInfo networkElementIdentifier
     */
    private ConfigUsageModuleNo(LmtNEInfo lmtNEInfo)
    {
    	init(lmtNEInfo);
    }
    
    
    /**
     * To initialize the modulecpumemusage.xml
     * @param lmtNEInfo networkElementIdentifier
    */
    private void init(LmtNEInfo lmtNEInfo)
    {
        String adapterPath = ImapPluginMgr.getInstance().getProductByID
        (lmtNEInfo.neType).getVersionByID
        (lmtNEInfo.neVersion).getRelativeVerPath();
        
        File cpuMemUsageFile = null;
        try
        {
            // The path is the version's relative path followed by
            // style/defaultstyle/conf/monitor/modulecpumemusage.xml.
            cpuMemUsageFile = new File(new StringBuffer().append(adapterPath).
                    append(MODULE_CPUMEMUSAGE_XML).toString()).getCanonicalFile();        
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex);
        }
        
        CommStyleInfo comminidata = CommStyleInfo.unmarshal(cpuMemUsageFile);
        if(null == comminidata)
        {
            // With no readable configuration the defaults remain: a range of 0 to 0, event number
            // "4" and no module numbers.
            return;
        }
        
        // Only the PARAS of the first description container in the first area are read.
        PARAS paras = comminidata.getAreaDescContainer(0).getDescContainer(0).getPARAS();
        paraList = paras.getPARAArrayList();
        
        paraCount = paraList.size();
        
        String strName = null;
        String strMinValue = null;
        String strMaxValue = null;
        PARA para = null;
        
        for(int i = 0; i < paraCount; i++)
        {            
            para = (PARA)paraList.get(i);
            strName = para.getName();
            // Names are compared ignoring case; when a name appears more than once, the last value
            // wins.
            if(RANGE_MIN.equalsIgnoreCase(strName))
            {
                strMinValue = para.getValue();
            }
            else if(RANGE_MAX.equalsIgnoreCase(strName))
            {
                strMaxValue = para.getValue();
            }
            else if(EVENT_SUBSCIBE_NO.equalsIgnoreCase(strName))
            {
                eventSubscibeNo = para.getValue();
            }
        }
        
        int iTmpMinValue = 0;
        int iTmpMaxValue = 0;
        try
        {
            // A missing entry leaves a null string, which Integer.parseInt rejects with
            // NumberFormatException just like non-numeric text.
            iTmpMinValue = Integer.parseInt(strMinValue);
            iTmpMaxValue = Integer.parseInt(strMaxValue);
        }
        catch (NumberFormatException ex)
        {
            // If either bound fails to parse, both fall back to 0, so a half-parsed range is never
            // kept.
            iTmpMinValue = 0;
            iTmpMaxValue = 0;
            DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR, ex);
        }
        
        // The bounds are put in order, so range_min "10" and range_max "3" give minValue 3 and
        // maxValue 10.
        minValue = Math.min(iTmpMinValue, iTmpMaxValue);
        maxValue = Math.max(iTmpMinValue, iTmpMaxValue);                
    }
    
    /**
     * get ModuleNos config file
     * @return List the list recording all configured moduleno.
     */
    public List getModuleNos()
    {
        // Also covers a null paraList, since paraCount is then 0.
        if(1 > paraCount)
        {
            return new ArrayList(0);
        }        
        
        List retList = new ArrayList(paraCount);
        // The TreeSet drops values that MonitorComparator treats as equal and yields the rest in
        // that comparator's order.
        Set set = new TreeSet(new MonitorComparator());
        PARA para = null;
        for(int i = 0; i < paraCount; i++)
        {
            para = (PARA)paraList.get(i);
            // Only moduleno entries of one to eight digits are kept: "12" passes, while "12a" and
            // a nine-digit value are skipped.
            if(MODULE_NO.equalsIgnoreCase(para.getName()) && 
                    Pattern.matches("[\\d]{1,8}", para.getValue()))
            {
                set.add(para.getValue());
            }
        }
        
        // The sorted, de-duplicated values are copied into a new list, so callers get a list built
        // fresh on each call.
        Iterator iter = set.iterator();
        while(iter.hasNext())
        {
            retList.add(iter.next());
        }
        return retList;
    }
    
    /**
     * Get moduleNo minValue
     * @return int
     */
    public int getMinValue()
    {
        return minValue;
    }
    
    /**
     * Get moduleNo maxValue
     * @return int
     */
    public int getMaxValue()
    {
        return maxValue;
    }
    
    /**
     * get event Subscibe No
     * @return String
     */
    public String getEventSubscibeNo()
    {
    	return eventSubscibeNo;
    }
}
