/*
 * Converts between wire frames and messages: packet puts a 16-byte dispatcher header before the
 * serialized LmtMsgHeader and body, and unPacket splits a 48-byte header from the content that
 * follows it in a buffer's backing array into an ImapMessage. Both trace and return null on a null
 * argument or, for unPacket, an invalid length.
 */
package com.huawei.ilmt.framework.communicate.tcpip.util;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapMessage;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.LmtMsgHeaderHolder;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

public class MsgPacket
{
    /**
     * The scratch header bytes and holder are static and reused by every unPacket call instead of
     * being allocated per message.
     */
    private static byte[] msgHeaderBytesUnpk =
        new byte[MsgConstant.MSGheaderLen];
    
    private static LmtMsgHeaderHolder msgHeaderHolderUnpk =
        new LmtMsgHeaderHolder();
    
    public static ByteBuffer packet(LmtMsgHeader msgHeader,
        byte[] requestBytes)
    {
        if (null == msgHeader)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgPacket",
                "packet()", "msgHeader is null");
            return null;
        }
        
        if (null == requestBytes)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgPacket",
                "packet()", "requestBytes is null");
            return null;
        }
        
        LmtMsgHeaderHolder holder = new LmtMsgHeaderHolder(
            msgHeader);
        
        byte[] msgHeaderBytes =
            ImapCommMgr.getInstance().struct2Byte(holder);
        
        int iContentLen =
            msgHeaderBytes.length + requestBytes.length;
        
        int iPacketLen = MsgConstant.iDispatcherHeaderLength
            + iContentLen;
        
        // The size field counts every byte after itself, the two trailing zero ints plus the
        // content; for a 48-byte header and a 10-byte body, content is 58, the packet 74 and this
        // field 66.
        int iDatasizeField =
            iContentLen + MsgConstant.DATASIZE_TO_fRAMEHEAD_END;
        
        ByteBuffer msgPacketByteBuffer = ByteBuffer
            .allocate(iPacketLen);
        
        // Flag (2) plus zero short (2) plus three ints (12) fill the 16 dispatcher bytes, written
        // big-endian; the buffer is returned unflipped with its position at the end.
        msgPacketByteBuffer.put(MsgConstant.FrameHeaderFlag)
            .putShort((short)0).putInt(iDatasizeField).putInt(0)
            .putInt(0).put(msgHeaderBytes).put(requestBytes);
        
        return msgPacketByteBuffer;
    }
    
    public static ImapMessage unPacket(
        ByteBuffer responseBuffer, int iMsgLen)
    {
        if (null == responseBuffer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgPacket",
                "unPacket()", "responseBuffer is null");
            return null;
        }
        
        // Bounds are checked against capacity, not limit, from the current position, which is
        // never moved: with position 16 and capacity 100, a length of 84 passes and 85 is
        // rejected.
        if (iMsgLen < MsgConstant.MSGheaderLen
            || iMsgLen > responseBuffer.capacity()
                - responseBuffer.position())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgPacket",
                "unPacket()", "invalid message length: " + iMsgLen);
            return null;
        }
        
        int iBufferOffset = responseBuffer.position()
            + responseBuffer.arrayOffset();
        
        System.arraycopy(responseBuffer.array(),
            iBufferOffset, msgHeaderBytesUnpk, 0,
            MsgConstant.MSGheaderLen);
        
        ImapCommMgr.getInstance().byte2Struct(
            msgHeaderBytesUnpk, msgHeaderHolderUnpk);
        
        LmtMsgHeader msgHeader = msgHeaderHolderUnpk.value;
        
        int iContentLen = iMsgLen - MsgConstant.MSGheaderLen;
        
        byte[] contentBytes = new byte[iContentLen];
        
        System.arraycopy(responseBuffer.array(),
            iBufferOffset + MsgConstant.MSGheaderLen,
            contentBytes, 0, iContentLen);
        
        return new ImapMessage(msgHeader, contentBytes);
    }
}
