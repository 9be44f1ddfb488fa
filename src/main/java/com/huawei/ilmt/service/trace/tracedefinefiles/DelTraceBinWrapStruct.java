/*
 * Encodes two shorts and one int, big-endian, into a byte array whose length is the class-wide
 * size, computed once by Sizeof when the class loads.
 */
package com.huawei.ilmt.service.trace.tracedefinefiles;

import java.nio.ByteBuffer;

public class DelTraceBinWrapStruct
{
    public short cmdCode = 0;
    
    public short handle = 0;
    
    public int taskNo = 0;
    
    public static int size = 0;
    
    static
    {
        size = Sizeof.sizeof(new DelTraceBinWrapStruct());
    }
    
    public byte[] objectToBytes()
    {
        ByteBuffer bfTemp;
        
        // array() returns the whole backing array, so any bytes past the 8 written stay zero.
        bfTemp = ByteBuffer.allocate(size);
        
        bfTemp.putShort(cmdCode);
        bfTemp.putShort(handle);
        bfTemp.putInt(taskNo);
        
        return bfTemp.array();
    }
}
