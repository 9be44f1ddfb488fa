/*
 * Holds the string keys used to read fields from real-monitor message maps, e.g. PowerLineChart
 * reads TASKNO, FLAG, DATAX and DATAY from report data. TASKTYPE and CTRLINFO_TYPE both hold
 * "TYPE", so they address the same map entry.
 */
package com.huawei.lmtiview.common.graphic;

/**
 * real monitor cdr key<br>
 * 
 */
public class RealMonitorCDRKey
{
    // rpt task message keys
    public static final String TASKNO = "TASKNO";

    public static final String DATANUM = "DATANUM";

    public static final String FLAG = "FLAG";

    public static final String DATASTR = "DATASTR";

    /**
     * PowerLineChart parses DATAX and DATAY values with Double.valueOf, so they must hold numeric
     * strings.
     */
    public static final String DATAX = "DATAX";

    public static final String DATAY = "DATAY";

    public static final String YBIND = "YBIND";

    public static final String EXTERN_RNC = "EXTERN_RNC";

    public static final String HOSTTIME = "HOSTTIME";

    public static final String EXTERN_NODEB = "EXTERN_NODEB";

    public static final String CODETREE = "CODETREE";

    public static final String CODETREEDATA = "CODETREEDATA";

    public static final String ICIC = "ICIC";

    // Task message keys
    public static final String TASKTYPE = "TYPE";

    public static final String TASKITEM = "ITEM";

    // start/stop task message keys
    public static final String RET_CODE = "RET_CODE";

    public static final String DETAIL_ERROR = "DETAIL_ERROR";

    // control information update message keys
    public static final String CTRLINFO_TYPE = "TYPE";

    // rpt task state message keys
    public static final String RPTTASK_STATE = "STATE";

    /**
     * Same string as RPTTASK_STATE, so both constants name one map entry.
     */
    public static final String STATE = "STATE";

    public static final String CBOARD = "CBOARD";

    public static final String RNCID = "RNC_ID";
}
