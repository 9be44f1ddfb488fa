/*
 * Reads a 12-byte big-endian response header, two shorts then two ints, from a DataInputStream
 * into public fields; a null stream, as the no-argument constructor passes, reads nothing.
 */
package com.huawei.ilmt.service.trace.tracedefinefiles;

import java.io.DataInputStream;
import java.io.IOException;

public class DelTraceBinRespClass
{
    public short cmdCode = 0;
    
    public short handle = 0;
    
    public int returnCode = 0;
    
    public int taskNo = 0;
    
    public String strErrInfo = "";
    
    public DelTraceBinRespClass()
        throws IOException
    {
        this(null);
    }
    
    public DelTraceBinRespClass(DataInputStream dis)
        throws IOException
    {
        if (null != dis)
        {
            // The read order is the byte layout, so it must match the sender's.
            this.cmdCode = dis.readShort();
            this.handle = dis.readShort();
            this.returnCode = dis.readInt();
            this.taskNo = dis.readInt();
        }
    }
}
