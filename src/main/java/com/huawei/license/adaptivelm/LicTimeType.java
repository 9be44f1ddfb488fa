package com.huawei.license.adaptivelm;

/**
 * Time Attr Type
 *
 */
public class LicTimeType {

    /**
     * Software maintenance item type, after which time point software can no longer be used
     */
    public final static int ALM_SERVICE_SW_MAINTAIN = 0;

    /**
     * Hardware maintenance item type. After which time point hardware can no longer be used
     */
    public final static int ALM_SERVICE_HW_MAINTAIN = 1;

    /**
     * Items can be upgraded 
     */
    public final static int ALM_SERVICE_SW_UPDATE = 2;
    
    /**
     * Feature running time 
     */
    public final static int ALM_FEATURE_RUN_TIME = 3;

}
