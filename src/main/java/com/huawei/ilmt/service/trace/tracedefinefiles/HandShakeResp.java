/*
 * Decodes a reply from a DataInputStream: a header with a return code and a timestamp split into
 * year, month, day, hour, minute and second, then a reserved byte, a count byte and that many
 * HandShakeRespDetail records read from the same stream. Each detail reads the bytes right after
 * the one before, so the read order is the byte layout.
 */
package com.huawei.ilmt.service.trace.tracedefinefiles;

import java.io.DataInputStream;
import java.io.IOException;

public class HandShakeResp
{
    public short cmdCode = 0;
    
    public short handle = 0;
    
    public int returnCode = 0;
    
    public short year = 0;
    
    public byte month = 0;
    
    public byte day = 0;
    
    public byte hour = 0;
    
    public byte minute = 0;
    
    public byte second = 0;
    
    public byte byReserved = 0;
    
    public byte taskNum = 0;
    
    public HandShakeRespDetail[] handshakeRepDet = null;
    
    public String strErrInfo = new String();
    
    public HandShakeResp()
        throws IOException
    {
        this(null);
    }
    
    public HandShakeResp(DataInputStream dis)
        throws IOException
    {
        if (null != dis)
        {
            this.cmdCode = dis.readShort();
            this.handle = dis.readShort();
            this.returnCode = dis.readInt();
            this.year = dis.readShort();
            this.month = dis.readByte();
            this.day = dis.readByte();
            this.hour = dis.readByte();
            this.minute = dis.readByte();
            this.second = dis.readByte();
            this.byReserved = dis.readByte();
            this.taskNum = dis.readByte();
            // taskNum is a signed byte, so at most 127 details; a negative count makes this
            // allocation throw NegativeArraySizeException.
            handshakeRepDet = new HandShakeRespDetail[this.taskNum];
            for (int iLoop = 0; iLoop < this.taskNum; iLoop++)
            {
                handshakeRepDet[iLoop] = new HandShakeRespDetail(dis);
            }
        }
    }
}
