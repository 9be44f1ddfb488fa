package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.imapm.framework.LmtNEInfo;

/**
 * class for config file operate
 * Description: helper factory of usage config. This class is single instance.
 */
public final class ConfigHelperFactory
{
    /** config factory instance object. */
    private static ConfigHelperFactory factory = null;
    
    /**
     * constructors
     */
    private ConfigHelperFactory()
    {
        
    }
    

    /** build instanlce obj of usage config factory. 
     * @return instance.
     */
    public static synchronized ConfigHelperFactory getInstance()
    {
        if (null == factory)
        {
            factory = new ConfigHelperFactory();
        }

        return (factory);
    }

    /** get board helper obj.
     * @param lmtNEInfo boardinfo obj.
     * @return board helper obj.
     */
    public UsageConfigHelper getCPUCfgHelper(LmtNEInfo lmtNEInfo)
    {
        return CPUUsageCfgHelper.getInstance(lmtNEInfo);
    }

    /** get board helper obj.
     * @param lmtNEInfo boardinfo obj.
     * @return board helper obj.
     */
    public UsageConfigHelper getMemoryCfgHelper(LmtNEInfo lmtNEInfo)
    {
        return MemoryUsageCfgHelper.getInstance(lmtNEInfo);
    }

    
}
