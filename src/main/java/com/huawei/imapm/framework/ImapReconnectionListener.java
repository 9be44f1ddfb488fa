package com.huawei.imapm.framework;

/**
 * 重新连接监听接口<br>
 * 描述： 处理重新连接状态改变时的事件
 * 
 * 
 */

public interface ImapReconnectionListener {

    /**
     * 重新连接状态改变时，引发事件执行
     * 
     * @param e
     */
    void stateChanged(ImapReconnectionEvent e);

}
