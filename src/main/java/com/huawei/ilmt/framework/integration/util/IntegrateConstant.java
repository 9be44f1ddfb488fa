/*
 * Gathers shared integration constants: configuration-key strings for command timeout, MML saving,
 * naming-service address and port, the EMS bridge and EMS time info, plus navigation layout sizes,
 * a login mode value and result codes.
 */
package com.huawei.ilmt.framework.integration.util;

public final class IntegrateConstant
{
    
    //此处为需要配置项
        
    // 命令超时设置的配置键
    public final static String KEY_TIMEOUT_SETTING = "ILMT_CMD_TIMEOUT_SETTING";
    
    //保存命令配置的配置键
    public final static String KEY_SAVEMML_SETTING = "ILMT_SAVE_MML_SETTING";
    
    // 保存服务管理器地址和端口
    public final static String KEY_NAMESERVICE_IPANDPORT = "ILMT_NAMINGSERVICE_IPANDPORT";
	
    //EMS桥接配置参数
    
    public final static String KEY_ILMT_EMS_BRIDGE = "ILMT_EMS_BRIDGE";
    
    
    /**
     * Fixed width of the navigation pane, used together with the divider size below.
     */
    public final static int NAVI_WIDTH  = 160;
    public final static int NAVI_DIVIDER_SIZE = 8;
    /**
     * Result codes use 0 for success and -1 for failure.
     */
    public final static int  RECODE_SUCCESS = 0;
    public final static int  RECODE_FAIL = -1;
    public final static int  MODE_EMBEDED_LOGIN  = 0;
    //ems的时间
    public final static String KEY_EMS_TIMEINFO = "EMSTimeInfo";
}
