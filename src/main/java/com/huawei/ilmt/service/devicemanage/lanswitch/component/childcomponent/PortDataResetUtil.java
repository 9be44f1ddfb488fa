/*
 * Keeps a baseline report for each port display index and uses it to adjust later reports for the
 * same port. A caller registers a baseline with putResetBaseData, may query isNeedResetPortData,
 * and passes each new report to resetPortData. resetPortData applies modifyByBaseData only while
 * the new in and out byte counts are not below the baseline. Each public method synchronizes on
 * the instance.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component.childcomponent;

import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.PortDataReport;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * 端口数据重置工具类.<br>
 */
public class PortDataResetUtil
{
    /**
     * 重置基础数据<br>
     * 记录需要的重置的基础数据<br>
     * key = displayIndex + value = PortDataReport 
     */
    private Map resetBaseDataMap = new HashMap();
    
    /**
     * 将某个端口放入端口数据重置列表.<br>
     * @param pd  PortDataReport
     */
    public synchronized void putResetBaseData(PortDataReport pd)
    {
        // A later report for the same index replaces the earlier baseline.
        resetBaseDataMap.put(new Integer(pd.getPortDisplayIndex()), pd);
    }
    
    /**
     * 清空数据.<br>  
     */
    public synchronized void reInit()
    {
        resetBaseDataMap.clear();
    }
    
    /**
     * 判断某个图表是否需要重置.<br>   
     * 
     * @param iPdIndex 端口的显示索引
     * @return boolean
     */
    public synchronized boolean isNeedResetPortData(int iPdIndex)
    {
        // Boxed Integer keys compare by value, so a fresh instance finds the stored entry.
        return resetBaseDataMap.containsKey(new Integer(iPdIndex));
    }
    
    /**
     * 对某个端口进行数据重置.<br>
     * <ul>
     * <li>只有存放在DataReset列表中的才具备重置资格</li>
     * <li>只有满足重置条件的数据才会被重置  </li>
     * </ul>
     * @param pd 需要被修改数据的PortDataReport
     * @return 数据是否已重置
     */
    public synchronized boolean resetPortData(PortDataReport pd)
    {
        if( pd == null )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), 
                    "resetPortData(PortDataReport pd)", "the PortDataReport is null.");
            return false;
        }
        
        Integer portKey = new Integer(pd.getPortDisplayIndex());
        
        //不需要重置或者根本不知道怎么重置
        if( !isCanResetPortDataReport(pd))
        {
            // The unusable baseline is removed, so later reports for this port come back false and
            // unchanged until a new baseline is registered.
            resetBaseDataMap.remove(portKey);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), 
                    "resetPortData(PortDataReport pd)", 
                    new StringBuffer().append("the reset data is invalid.").append(pd).toString());
            return false;
        }
       
        //修改显示数据
        PortDataReport baseData = (PortDataReport)resetBaseDataMap.get(portKey);
        // The baseline stays in the map, so later reports are adjusted against this same baseline.
        pd.modifyByBaseData(baseData);
        return true;
    }

    /**
     * 判断输入的PortDataReport是否可以重置<br>
     * @param pdr PortDataReport
     * @return boolean
     */
    private boolean isCanResetPortDataReport(PortDataReport pdr)
    {
        Integer portKey = new Integer(pdr.getPortDisplayIndex());
        //判断是否在数据列表中
        PortDataReport baseData = (PortDataReport)resetBaseDataMap.get(portKey);
        if( baseData == null )
        {
            return false;
        }
        
        //新的数据不能小于基准数据
        if( pdr.getInBytes() - baseData.getInBytes() < 0)
        {
            // For example, a baseline of 1000 in-bytes and a new value of 900 give -100, so the
            // baseline no longer applies. Out-bytes follow the same rule.
            return false;
        }
        if( pdr.getOutBytes() - baseData.getOutBytes() < 0)
        {
            return false;
        }
        
        return true;
    }
}
