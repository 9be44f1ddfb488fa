/*
 * Holds the session id of one operation and checks that each incoming Message belongs to it: the
 * first valid message fixes the id, and later ones must match. The value -1 means no id has been
 * captured yet.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.iview.util.DebugTracer;

public class SessionId
{
    public int sessionId;

    public SessionId()
    {
        sessionId = -1;
    }

    public SessionId(int sessionId)
    {
        this.sessionId = sessionId;
    }

    /*
     * 判断SessionID的合法性
     */
    public boolean checkAndSaveSessionID( Message message )
    {
        try
        {
            // Negative ids in a message are rejected, so -1 in the field can only mean unset.
            if(null == message || message.sessionId < 0 )
            {
                DebugTracer.trace( DebugTracer.DEBUG_TRACE,
                                              "SessionId",
                                              "checkAndSaveSessionID()",
                                              "message is null or message.sessionId < 0");
                return false;
            }

            // First accepted message: adopt its id, for example 12, so that every later message
            // must also carry 12.
            if( -1 == sessionId )
            {
                sessionId = message.sessionId;
                return true;
            }

            if( message.sessionId == sessionId )
            {
                return true;
            }
            else
            {
                DebugTracer.trace( DebugTracer.DEBUG_TRACE,
                                              "SessionId",
                                              "checkAndSaveSessionID()",
                                              "sessionId is not same. sessionid  is"+sessionId+
                                              " and message.sessionId is "+message.sessionId);
                return false;
            }
        }
        catch( Exception e )
        {
            DebugTracer.trace(e);
            return false;
        }
    }
}
