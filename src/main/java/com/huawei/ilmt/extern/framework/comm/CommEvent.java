/*
 * Carries one channel event from the communication layer to ICommEventListener implementations.
 * Each CommEvent is immutable once built and holds an event ID, a port, the network element and
 * optional extra data. The static constants are the event IDs and port value that callers compare
 * against getEventID() and getPort().
 */
package com.huawei.ilmt.extern.framework.comm;

import com.huawei.imapm.framework.LmtNEInfo;

/**
 * 通道事件
 */
public class CommEvent
{
    private int eventID;
    private int port;
    private LmtNEInfo ne;
    private Object exInfo;

    //lmt断链
    public static final int LMT_DISCONNECTED_EVENTID = 20;

    //连接恢复
    public static final int NEW_RECOVERED_EVENTID = 21;

    //连接重新登陆
    public static final int NEW_RELOGINED_EVNETID = 22;
    
    //shakingInHands失败
    public static final int SHAKINGINHANDS_FAILED = 66;

    /**
     * Stores all four values as given without checks, so ne and exInfo may be null and eventID may
     * be any int, not only the constants below.
     */
    public CommEvent(int eventID, int port, LmtNEInfo ne, Object exInfo)
    {
        this.eventID = eventID;
        this.port = port;
        this.ne = ne;
        this.exInfo = exInfo;
    }

    public int getEventID()
    {
        return eventID;
    }

    public LmtNEInfo getLmtNEInfo()
    {
        return ne;
    }

    public int getPort()
    {
        return port;
    }

    public Object getExInfo()
    {
        return exInfo;
    }

    //所有端口事件
    public static final int ALL_PORT = 0;
}
