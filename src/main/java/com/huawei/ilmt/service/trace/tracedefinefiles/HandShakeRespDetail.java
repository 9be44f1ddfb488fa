/*
 * Reads one 6-byte record, an int task number then a short result, from a stream; HandShakeResp
 * reads a run of these back to back.
 */
package com.huawei.ilmt.service.trace.tracedefinefiles;

import java.io.DataInputStream;
import java.io.IOException;

public class HandShakeRespDetail
{
    public int taskNo = 0;
    
    public short wRst = 0;
    
    public HandShakeRespDetail()
        throws IOException
    {
        this(null);
    }
    
    public HandShakeRespDetail(DataInputStream dis)
        throws IOException
    {
        if (null != dis)
        {
            this.taskNo = dis.readInt();
            this.wRst = dis.readShort();
        }
    }
}
