package com.huawei.ilmt.service.monitor.monitorcommon.util;

/**
 * 
 * <br>
 * Description: 文件保存相关监听<br>
 * 
 */
public interface ReviewSaveListener {

    /**
     * <br>
     * Description:停止文件的保存，但不是中断用户监测<br>
     * 
     */
    public void reviewStop();

    /**
     * <br>
     * Description:重置文件保存相关控制位<br>
     * 
     */
    public void reset();

    /**
     * <br>
     * Description:设置文件保存控制位的初始开始时间<br>
     * 
     * @param startTime Review文件保存起始时间
     */
    public void initStartTime(long startTime);
}
