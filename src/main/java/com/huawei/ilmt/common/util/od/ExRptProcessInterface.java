package com.huawei.ilmt.common.util.od;

import com.huawei.imapm.stub.MMLReport;

import java.util.Vector;

/**
 * 拓展的上报数据处理接口。用于当某个插件上报的mml上报数据需要插件自行处理的时候，通过该接口和ODContainer结合使
 * 用。
 */
public interface ExRptProcessInterface
{
    /** 在后续上报帧中使用该标志来表明上报内容中包含上次上报中第一条记录的后部分内容*/
    static final int SUCCESS_EXPROCESS = 1;
    
    /** 在后续上报数据处理失败的时候使用该标志返回*/
    static final int FAIL_EXPROCESS = -1;
    
    /** 在后续上报中数据无需处理，直接往原来的ODContainer中继续添加*/
    static final int NO_EXPROCESS = 0;
    
    /** 是否还继续刷新数据*/
    static final boolean isStillRefreshData = true;
    
    /**
     * 上报数据在本插件内部进行处理。
     * @param rptType int 上报类型
     * @param report MMLReport 上报数据
     * @param container ODContainer 对应ODBrowser的数据容器
     * @return MMLReport 处理后的上报数据
     */
    public MMLReport processLmtMMLReport(int      rptType,
                                         MMLReport   report,
                                         ODContainer container);
    
    /**
     * 获取当前处理到第一条记录的上报数据
     * @return Vector 返回半完成的上报数据
     */
    public Vector getSemifinishedReport();
    
    /**
     * 是否继续处理上报数据
     * @return boolean 继续标志
     */
    public boolean isRefreshDataStill();
}
