package com.huawei.imapm.framework;

/**
 * Connection的事件监听器
 */
public interface ImapConnectionListener
{
    /**
     * 连接状态检查
     * @param event 连接事件
     */
    public void connectionStateChanged(ImapConnectionEvent event);
    
    /**
     * 消息流检查
     * @param event 事件
     * @param msg 消息传递
     */
    public void messageFlowed(ImapConnectionEvent event, ImapMsgPackage msg);

}
