/*
 * Contract for a service hosted in the main tabbed window. The service is activated into a
 * JTabbedPane and told when a managed element connects or disconnects. It is also asked whether
 * the window may close, and returning false stops the closing.
 */
package com.huawei.ilmt.extern.service.batchmml;

import javax.swing.JTabbedPane;

public interface IMoreBatch {

    static final int INTERNAL_CLOSING = 0;

    static final int LOGOUT_CLOSING = 1;

    static final int EXIT_CLOSING = 2;

    static final int EVENT_DISCONNECTED = 0;

    static final int EVENT_CONNECTED = 1;

    /**
     * 关闭LmtMain程序调用此方法,具体含义有:<br/>
     * 1.询问服务是否需要切换LmtMain的主菜单否.<br/>
     * 2.询问服务是否可以被关闭.<br/>
     * 如果不可以被关闭返回false，LmtMain程序将不会响应关闭程序的动作.
     */
    boolean close(int type);

    /**
     * 激活相应服务并把Tab面板加入到LmtMain的TabbedPane当中
     */
    void activate(JTabbedPane tp);

    /**
     * 当被管理的NE连接或断开时被调用
     */
    void postEvent(int type);
}
