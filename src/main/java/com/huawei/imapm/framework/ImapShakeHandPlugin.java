package com.huawei.imapm.framework;

/**
 * 握手失败插件
 * <br>
 * 描述：
 *      IMAP应用程序接口
 * 
 */

public interface ImapShakeHandPlugin {
    
    /**
     * 握手失败的通知消息
     * 
     */
    void notifyShakehandFialed();

}
