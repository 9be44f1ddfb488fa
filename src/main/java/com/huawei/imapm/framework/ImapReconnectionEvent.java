/*
 * Carries a reconnection state as an integer ID. The six shared constants pair each ID from 1 to 6
 * with one event object. ImapReconnector passes these shared instances to its listeners, so a
 * listener can test either getEventID or identity with a constant.
 */
package com.huawei.imapm.framework;

/**
 * 重新连接事件，<br>
 * 当重新连接状态发生变更时，会引发重新连接监听顺得到执行
 * 
 */

public class ImapReconnectionEvent {

    // 重新连接运行状态
    public static final int RECONNECTION_RUNNING_ID = 1;

    // 重新连接成功
    public static final int RECONNECTION_SUCCEED_ID = 2;

    // 重连等等待
    public static final int RECONNECTION_WAIT_ID = 3;

    // 重新连接失败
    public static final int RECONNECTION_FAILED_ID = 4;

    // 重新连接被用户放弃
    public static final int RECONNECTION_ABORT_ID = 5;

    // 重新连接退出
    public static final int RECONNECTION_EXIT_ID = 6;

    // ////////////////////////////////////////////////////////////////////////

    // 重新连接运行
    public static final ImapReconnectionEvent RECONNECTION_RUNNING = new ImapReconnectionEvent(
            RECONNECTION_RUNNING_ID);

    // 重新连接已经成功
    public static final ImapReconnectionEvent RECONNECTION_SUCCEED = new ImapReconnectionEvent(
            RECONNECTION_SUCCEED_ID);

    // 重新连接等待
    public static final ImapReconnectionEvent RECONNECTION_WAIT = new ImapReconnectionEvent(
            RECONNECTION_WAIT_ID);

    // 重新连接已经失败
    public static final ImapReconnectionEvent RECONNECTION_FAILED = new ImapReconnectionEvent(
            RECONNECTION_FAILED_ID);

    // 重新连接被用户放弃
    public static final ImapReconnectionEvent RECONNECTION_ABORT = new ImapReconnectionEvent(
            RECONNECTION_ABORT_ID);

    // 重新连接退出
    public static final ImapReconnectionEvent RECONNECTION_EXIT = new ImapReconnectionEvent(
            RECONNECTION_EXIT_ID);

    // //////////////////////////////////////////////////////////////////////////

    private int eventID;

    /**
     * Protected, so new events come only from these constants, from subclasses or from package
     * code.
     */
    protected ImapReconnectionEvent(int id) {
        this.eventID = id;
    }

    public int getEventID() {
        return eventID;
    }

}
