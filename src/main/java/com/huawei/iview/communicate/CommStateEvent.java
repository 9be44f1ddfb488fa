package com.huawei.iview.communicate;

/**
 * Communication state event, one of:
 *   RECONNECT_RUN - reconnection in progress
 *   RECONNECT_FAILED - reconnection attempt failed
 *   RECONNECT_SUCCESS - reconnection attempt successfully
 *   RECONNECT_WAIT - reconnection in pause between two attemp.
 *   RECONNECT_ABORT - reconnection aborted.
 *   RECONNECT_EXIT - reconnection thread exited.
 *
 */
public class CommStateEvent {

    public static final CommStateEvent RECONNECT_RUN     = new CommStateEvent(101);
    public static final CommStateEvent RECONNECT_FAILED  = new CommStateEvent(102);
    public static final CommStateEvent RECONNECT_SUCCESS = new CommStateEvent(103);
    public static final CommStateEvent RECONNECT_WAIT    = new CommStateEvent(104);
    public static final CommStateEvent RECONNECT_ABORT   = new CommStateEvent(105);
    public static final CommStateEvent RECONNECT_EXIT    = new CommStateEvent(106);
    
    private int event_id;

    protected CommStateEvent(int event_id)
    {
        this.event_id = event_id;
    }
    
    public int getValue()
    {
        return event_id;
    }
    
}
