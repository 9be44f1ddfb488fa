/*
 * Defines the connection event kinds as integer IDs, with one shared instance per kind.
 * ImapCommReader passes A_PACKAGE_RECEIVED to messageFlowed on the socket service for every packet
 * it reads. The constructor is public, so two events with the same ID can be different objects;
 * comparing getEventID is the reliable check, not object identity.
 */
package com.huawei.imapm.framework;

/**
 * 类ImapConnectionEvent类定义了Connection的事件
 */
public class ImapConnectionEvent
{
    /**
     * 类ImapConnectionEvent的eventID取值--连接上
     */
    public final static int OPENED_ID = 0x03;

    /**
     * 类ImapConnectionEvent的eventID取值--连接断开
     */
    public final static int CLOSED_ID = 0x01;

    /**
     * 类ImapConnectionEvent的eventID取值--连接中断
     */
    public final static int INTERRUPTED_ID = 0x02;

    /**
     * 类ImapConnectionEvent的eventID取值--收到消息包
     */
    public final static int A_PACKAGE_RECEIVED_ID = 0x04;
    
    /**
     * 类ImapConnectionEvent的eventID取值--发送消息包
     */
    public final static int A_PACKAGE_SENT_ID = 0x05;
    
    /**
     * 类ImapConnectionEvent的eventID取值--注册成功
     */
    public final static int REGISTERED_ID = 0x06;
    
    /**
     * 连接上事件
     */
    public final static ImapConnectionEvent OPENED = new ImapConnectionEvent(
                                                            OPENED_ID);

    /**
     * 连接断开事件
     */
    public final static ImapConnectionEvent CLOSED = new ImapConnectionEvent(
                                                            CLOSED_ID);

    /**
     * 连接中断事件
     */
    public final static ImapConnectionEvent INTERRUPTED = new ImapConnectionEvent(
                                                            INTERRUPTED_ID);

    /**
     * 收到消息包事件
     */
    public final static ImapConnectionEvent A_PACKAGE_RECEIVED = new ImapConnectionEvent(
                                                            A_PACKAGE_RECEIVED_ID);
    
    /**
     * 发送消息包事件
     */
    public final static ImapConnectionEvent A_PACKAGE_SENT = new ImapConnectionEvent(
                                                            A_PACKAGE_SENT_ID);
    
    /**
     * 注册成功事件
     */
    public final static ImapConnectionEvent REGISTERED = new ImapConnectionEvent(
            													REGISTERED_ID);
    
    /**
     * 事件ID
     */
    private int eventID = 0;

    /**
     * 构造函数
     * 
     * @param id
     *            事件ID
     */
    public ImapConnectionEvent(int id)
    {
        // Any int is accepted; no check ties it to the defined IDs.
        this.eventID = id;
    }

    /**
     * 获取事件ID
     * 
     * @return 事件ID
     */
    public int getEventID()
    {
        // Returns the ID given at construction, which never changes afterward.
        return eventID;
    }
}
