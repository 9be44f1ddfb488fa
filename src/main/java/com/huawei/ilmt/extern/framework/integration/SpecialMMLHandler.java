package com.huawei.ilmt.extern.framework.integration;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.MMLReport;

/**
 * 特殊MML接口，用于使用相同IP的不同网元的MML分发
 */
public interface SpecialMMLHandler 
{
    /**
     * 是否是特殊MML
     * @param lmtNEInfo 网元信息
     * @param strMML MML
     * @return true，或者false
     */
    boolean isSpecialMML(LmtNEInfo lmtNEInfo, String strMML);

    /**
     * 处理特殊MML
     * @param lmtNEInfo 网元信息
     * @param strMML MML
     * @param rpRet 执行结果
     * @return int 处理结果
     */
    int handleSpecialMML(LmtNEInfo lmtNEInfo, String strMML, MMLReport rpRet);
    
    /**
     * 释放该网元相关的资源
     * @param lmtNEInfo 网元信息
     */
    void dispose(LmtNEInfo lmtNEInfo);
}
