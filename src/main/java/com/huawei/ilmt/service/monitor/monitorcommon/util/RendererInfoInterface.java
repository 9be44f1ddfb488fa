package com.huawei.ilmt.service.monitor.monitorcommon.util;

/**
 * <br>
 * Description: 获取渲染信息的组件类需要实现的接口<br>
 * 
 */
public interface RendererInfoInterface {

    /**
     * <br>
     * Description: 获得本土化信息<br>
     * 
     * @return boolean
     */
    boolean isLocalization();

    /**
     * <br>
     * Description: 获得开始时间<br>
     * 
     * @return
     */
    long getStartTime();

}
