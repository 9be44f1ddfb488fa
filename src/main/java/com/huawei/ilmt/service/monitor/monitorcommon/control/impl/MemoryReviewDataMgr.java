/*
 * Review data manager for memory monitoring; it adds nothing to ReviewDataMgr and only hands the
 * element info and review type to that constructor.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.control.impl;

import com.huawei.ilmt.service.monitor.monitorcommon.control.ReviewDataMgr;
import com.huawei.imapm.framework.LmtNEInfo;

/*
 * 内存性能回顾数据管理实现类
 * 
 */
public class MemoryReviewDataMgr extends ReviewDataMgr
{
    /**
     * 类构造函数
     * 
     * @param neInfo 网元信息类
     * @param strReviewType 回顾数据类型
     */
    public MemoryReviewDataMgr(LmtNEInfo neInfo, String strReviewType)
    {
        super(neInfo, strReviewType);
    }
}
