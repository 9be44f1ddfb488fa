/*
 * Carries a broadcast flag with event and object-type arrays; toString reports only the flag.
 */
package com.huawei.ilmt.service.eventsubscribe;

public class BroadcastInfo
{    
    public boolean   blBroadCast = false;
    
    public EventInfo []  events;

    public ObjectPack[]    opTypes  = null;
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("blBroadCast:[").append(blBroadCast).append(']');
        return buf.toString();
    }
}
