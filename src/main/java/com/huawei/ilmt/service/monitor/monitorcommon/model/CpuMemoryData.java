/*
 * Serializable container for one CPU or memory review: header strings about the network element,
 * user and file format, plus the task map and the review map to be saved. The review type starts
 * as "CPU".
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import java.io.Serializable;
import java.util.Map;

/*
 * CPU&内存性能分析数据结构定义,用于进行数据的序列化
 * 
 */
public class CpuMemoryData implements Serializable
{
    // 回顾文件进行序列化时，定义的List中最大消息条数
    public static final int MAXMSGCOUNT = 2000;

    /**
     * Static, so Java serialization does not write it; it starts at MAXMSGCOUNT (2000), and a
     * change applies to every instance.
     */
    public static int iMaxMsgCount = MAXMSGCOUNT;

    // CPU&内存性能回顾类型
    public String strReviewType = "CPU";

    // CPU&内存性能回顾文件格式的版本
    public String strUsageReviewVersionNo = "Monitor Review 1.0";

    // 网元类型
    public String strNEType = null;

    // 网元版本
    public String strNEVersion = null;

    // 网元IP地址
    public String strNeIP = null;

    // 网元名称
    public String strNeName = null;

    // 用户名称
    public String userName = null;

    // LMT版本
    public String strLMTVersion = null;

    // 存放每个任务的MAP
    public Map taskMap = null;

    // 性能回顾需要保存的MAP
    public Map reviewHtab = null;
}
