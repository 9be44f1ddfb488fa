package com.huawei.ilmt.extern.service.adapt;

/**
 * 这个接口是专门用来控制适配器模块的启动，停止。
 */
public interface AdaptControl {
    /** 启动adapt 模块 */
    public void startModule();
    
    /** 停止adapt 模块 */
    public void stopModule();
}
