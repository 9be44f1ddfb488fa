package com.huawei.imapm.util;

import com.huawei.iview.util.DebugTracer;

/**
 * Static pass-through to DebugTracer, with one helper for logging byte arrays.
 */
public class LogUtil
{
    /**
     * Call debug trace debug the message. <br>
     * @param traceMsg Trace message.
     */            
    public static void trace(String traceMsg)
    {
        DebugTracer.trace(traceMsg);
    }
    
    /**
     * Call debug trace debug the message. <br>
     * @param traceMsg Trace message.
     */            
    public static void traceError(String traceMsg)
    {
        DebugTracer.traceError(traceMsg);
    }
    
    /**
     * Call debug trace debug the message. <br>
     * @param traceMsg Trace message.
     */            
    public static void traceWarning(String traceMsg)
    {
        DebugTracer.traceWarning(traceMsg);
    }
    
    /**
     * Call debug trace debug the exception as string. <br>
     * @param e Exception to be traced.
     */            
    public static void trace(Exception e)
    {
        DebugTracer.trace(e);
    }
    
    public static void trace(int logLevel, String functionName, String className,
                             String traceMsg)
    {
        DebugTracer.trace(logLevel, functionName, className, traceMsg);        
    }
    
    /**
     * Call debug trace debug the error as string. <br>
     * @param e Error to be traced.
     */            
    public static void trace(Error e)
    {
        DebugTracer.trace(e);
    }
    
    public static void trace(byte[] payload)
    {
       	// Bytes are logged as signed decimals separated by commas. For example, {1, -2, 3} gives
       	// "1,-2,3", and null or empty gives "".
       	String appstr = byte2String(payload);
			trace(appstr);
			
    }
    
    private static String byte2String(byte[] b)
    {
        if(null==b || 0==b.length)
        {
            return "";
        }
        
        int len = b.length;
        // The capacity counts one character per byte plus the separators. The buffer grows for
        // values with several digits or a minus sign.
        StringBuffer buffer = new StringBuffer(2*len -1);
        for(int i=0; i<len-1; i++)
        {
            buffer.append(b[i]).append(',');
        }
        buffer.append(b[len-1]);
        
        return buffer.toString();
    }
}
