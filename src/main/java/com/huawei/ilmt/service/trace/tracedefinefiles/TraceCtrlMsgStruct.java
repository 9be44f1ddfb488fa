/*
 * Recognises and decodes control messages that follow an AppFrame head: isCtrlMsg checks two
 * marker bytes at the start of the payload, and parse copies the payload, reads a 12-byte header
 * (cmdCode, handle, taskNo, msgType, wLen) and then wLen data bytes. parse reports short,
 * malformed or oversized input by returning false and logging, never by throwing. Getters expose
 * the parsed fields, which are valid only after parse returns true; a failed parse can leave some
 * fields updated.
 */
package com.huawei.ilmt.service.trace.tracedefinefiles;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrame;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.iview.util.DebugTracer;

public final class TraceCtrlMsgStruct
{
    /**
     * Header size read by parse: 2+2+4+2+2 bytes.
     */
    private static final int MIN_BYTES_LEN = 12;
    
    private static final byte CTRL_MSG_CMD_CODE1 = 0x01;
    
    private static final byte CTRL_MSG_CMD_CODE2 = 0x0A;
    
    /**
     * Copy of the payload from the last parse, left positioned after the data bytes.
     */
    private java.nio.ByteBuffer buffer = null;
    
    private short cmdCode = 0;
    
    private short handle = 0;
    
    private int taskNo = 0;
    
    private short msgType = 0;
    
    private short wLen = 0;
    
    /**
     * Exactly wLen bytes once parse gets past allocation; null before that.
     */
    private byte[] data = null;
    
    /**
     * @return for get cmdCode property.
     */
    public short getCmdCode()
    {
        return cmdCode;
    }
    
    /**
     * @return for get data property.
     */
    public byte[] getData()
    {
        return data;
    }
    
    /**
     * @return for get handle property.
     */
    public short getHandle()
    {
        return handle;
    }
    
    /**
     * @return for get msgType property.
     */
    public short getMsgType()
    {
        return msgType;
    }
    
    /**
     * @return for get taskNo property.
     */
    public int getTaskNo()
    {
        return taskNo;
    }
    
    /**
     * @return for get wLen property.
     */
    public short getWLen()
    {
        return wLen;
    }
    
    /**
     * 
     * 将一个byte数组解析成对象
     * 
     * @param frame
     */
    public boolean parse(byte[] frame)
    {
        // 从剥离引流的外层协议后的数据里检查是否有指令消息
        int dataLen = frame.length - AppFrame.getAppFrameHeadSize();
        // dataLen goes negative when frame is shorter than the AppFrame head; e.g. a head of H
        // bytes and a frame of H+10 gives 10, below 12, so parse fails.
        if (MIN_BYTES_LEN > dataLen)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("invalid dataLen < ");
            strBuf.append(MIN_BYTES_LEN);
            strBuf.append(": ");
            strBuf.append(dataLen);
            strBuf.append("; frame is:");
            strBuf.append(TraceUtil.encodeHex(frame, frame.length));
            
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[Trace] TraceCtrlMsgStruct",
                "parse",
                strBuf.toString());
            
            return false;
        }
        this.buffer = java.nio.ByteBuffer.allocate(dataLen);
        this.buffer.put(frame, AppFrame.getAppFrameHeadSize(), dataLen);
        // put leaves the position at dataLen; rewind returns it to 0 so the header reads start at
        // the payload's first byte instead of underflowing.
        this.buffer.rewind();
        
        try
        {
            this.cmdCode = this.buffer.getShort();
            this.handle = this.buffer.getShort();
            this.taskNo = this.buffer.getInt();
            this.msgType = this.buffer.getShort();
            this.wLen = this.buffer.getShort();
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                e,
                "[Trace] parse frame error.");
            
            return false;
        }
        
        // wLen is signed, so any wire value of 0x8000 or more arrives negative and is rejected
        // here before it reaches new byte[].
        if (this.wLen < 0)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("invalid wLen: ");
            strBuf.append(this.wLen);
            strBuf.append("; frame is:");
            strBuf.append(TraceUtil.encodeHex(frame, frame.length));
            
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "[Trace] TraceCtrlMsgStruct",
                "parse",
                strBuf.toString());
            
            return false;
        }
        
        try
        {
            this.data = new byte[this.wLen];
        }
        catch (OutOfMemoryError oe)
        {
            // On allocation failure, logs wLen, asks the runtime for garbage collection and
            // finalization, and reports failure.
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("[Trace]Out of Memory in parse(byte[]), wLen is: ");
            strBuf.append(this.wLen);
            strBuf.append(", invoking gc() & runFinalization()...");
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "TraceCtrlMsgStruct",
                "parse",
                strBuf.toString());
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            
            return false;
        }
        
        try
        {
            // Fails when fewer than wLen bytes follow the header: e.g. dataLen 20 leaves 8, so
            // wLen 10 underflows, no bytes are copied, and data stays a zero-filled array.
            this.buffer.get(this.data);
        }
        catch (java.nio.BufferUnderflowException be)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("wLen is: ");
            strBuf.append(this.wLen);
            strBuf.append("; frame is:");
            strBuf.append(TraceUtil.encodeHex(frame, frame.length));
            
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, be, strBuf.toString());
            
            return false;
            
        }
        
        // Any bytes after the header plus wLen stay unread in buffer.
        return true;
    }
    
    /**
     * 
     * 判断消息是否为控制消息
     * 
     * @param frame
     */
    public boolean isCtrlMsg(byte[] frame)
        throws ParseMsgException
    {
        // 从剥离引流的外层协议后的数据里检查是否有指令消息
        int dataLen = frame.length - AppFrame.getAppFrameHeadSize();
        // Same length rule as parse; short frames are logged only when debug tracing is on at
        // level 1 or lower, so the hex dump is not built otherwise.
        if (MIN_BYTES_LEN > dataLen)
        {
            if (DebugTracer.isEnableDebug()
                && 1 >= DebugTracer.getTraceLogLevel())
            {
                StringBuffer strBuf = new StringBuffer();
                strBuf.append("invalid dataLen < ");
                strBuf.append(MIN_BYTES_LEN);
                strBuf.append(": ");
                strBuf.append(dataLen);
                strBuf.append("; frame is:");
                strBuf.append(TraceUtil.encodeHex(frame, frame.length));
                
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] TraceCtrlMsgStruct",
                    "isCtrlMsg",
                    strBuf.toString());
            }
            
            return false;
            
        }
        
        // The two marker bytes are the high and low bytes of a big-endian cmdCode, so a matching
        // frame parses to cmdCode 0x010A; frame must be non-null.
        if (CTRL_MSG_CMD_CODE1 == frame[AppFrame.getAppFrameHeadSize()]
            && CTRL_MSG_CMD_CODE2 == frame[AppFrame.getAppFrameHeadSize() + 1])
        {
            return true;
        }
        
        return false;
    }
    
}
