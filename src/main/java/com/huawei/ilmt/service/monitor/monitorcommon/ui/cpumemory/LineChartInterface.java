/*
 * Declares an Observer that can also clear itself and hand out its map of task information.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.control.Observer;

import java.util.HashMap;

public interface LineChartInterface extends Observer
{
    
    /**
     * 清空
     * 
     */
    public abstract void clear();
    
    /**
     * 得到任务映射的HashMap
     * 
     * @return HashMap
     * 
     */
    public abstract HashMap getTaskInfoMap();
}
