/*
 * Encodes a 5-byte header (two shorts and a count byte) followed by task numbers into a buffer of
 * fixed length CommonTraceData.WRAP_SHAKEHANDSTRUCT_LEN.
 */
package com.huawei.ilmt.service.trace.tracedefinefiles;

import com.huawei.ilmt.extern.service.trace.traceinterface.CommonTraceData;

import java.nio.ByteBuffer;

public class HandShakeWrapStruct
{
    public short cmdCode = 0;
    
    public short handle = 0;
    
    public byte taskNum = 0;
    
    public int[] taskNo = null;
    
    public byte[] objectToBytes()
    {
        ByteBuffer bfTemp;
        
        bfTemp = ByteBuffer.allocate(CommonTraceData.WRAP_SHAKEHANDSTRUCT_LEN);
        
        bfTemp.putShort(cmdCode);
        bfTemp.putShort(handle);
        bfTemp.put(taskNum);
        
        // taskNo must be non-null and every element is written whatever taskNum holds; each adds 4
        // bytes, and going past the fixed capacity throws BufferOverflowException.
        for (int i = 0; i < this.taskNo.length; i++)
        {
            bfTemp.putInt(this.taskNo[i]);
        }
        
        return bfTemp.array();
    }
    
}
