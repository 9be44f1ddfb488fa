/*
 * Reads frames from a socket channel and writes request buffers to it, both driven by Connector's
 * selector loop. Incoming bytes build up in one static buffer that every call shares, whatever the
 * channel. readMsg appends one socket read, finds each frame flag with containFrameHeader, decodes
 * each complete frame and routes it by its sync flag, then moves any partial frame to the buffer
 * start in write mode for the next read. The buffer grows to fit a frame larger than its current
 * size and shrinks back to the default once small frames return, and an IOException from either
 * method is what makes Connector reconnect.
 */
package com.huawei.ilmt.framework.communicate.tcpip.socketconnectmanager;

import com.huawei.ilmt.framework.communicate.tcpip.util.MsgConstant;
import com.huawei.ilmt.framework.communicate.tcpip.util.MsgPacket;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * ClientSocket implements readMsg and writeMsg, which read frames from and write requests to a socket channel
 */
final class ClientSocket
{

    // frame header data used to buffer input data
    private static byte[] frameHeaderBytes = new byte[MsgConstant.FrameHeaderFlag.length];

    // default length of receive data buffer
    private static final int DEFAULT_RECEIVE_BUF_LENGTH = 65536;

    // current length of receive data buffer
    private static int receiveBufLength = DEFAULT_RECEIVE_BUF_LENGTH;

    // received data buffer
    private static ByteBuffer receivedByteBuffer = ByteBuffer.allocate(DEFAULT_RECEIVE_BUF_LENGTH);

    // content length of current frame
    private static int iFrameContentLength = 0;

    // result of request from server side
    private static int iCommandResult = 0;

    // sync flag
    private static int iSyncFlag = 0;

    // longest length of a frame
    private static final int MAX_FRAME_LEN = 4 * 1024 * 1024;

    /**
     * write request message into socket channel
     * 
     * @param socketChannel
     * @param requestByteBuffer
     * @throws IOException
     */

    static final void writeMsg(SocketChannel socketChannel, ByteBuffer requestByteBuffer) throws IOException
    {
        // A null buffer, which is what Connector passes when no request is queued, writes nothing.
        if (null != requestByteBuffer)
        {
            // flip the buffer if it has not been flipped yet
            if (0 != requestByteBuffer.position())
            {
                // A buffer still being filled has a position past zero, and flipping makes its
                // written bytes readable; a buffer already flipped sits at position 0 and is sent
                // as it is.
                requestByteBuffer.flip();
            }
            socketChannel.write(requestByteBuffer);
            // The channel is non-blocking, so one write may send only part of the buffer; this
            // loop spins until every byte has gone out.
            while (requestByteBuffer.hasRemaining())
            {
                socketChannel.write(requestByteBuffer);
            }
        }
    }

    /**
     * read a tcp pakage, described below: - first:read a frame header fixed length 16 byte, - second: slice again to get all bytes of a package
     * according to iFrameHeader
     * 
     * @param socketChannel
     * @param connector
     * @throws IOException
     * @see Connector
     */
    static final void readMsg(SocketChannel socketChannel, Connector connector) throws IOException
    {
        ResponseMsg responseMsg;
        ByteBuffer tempByteBuffer;
        // A full buffer here means the last pass left a partial frame that fills the whole
        // capacity, so the read below can add nothing.
        if (false == receivedByteBuffer.hasRemaining())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ClientSocket", "readMsg()", "receivedByteBuffer is full before socket read");
        }
        int iResult = socketChannel.read(receivedByteBuffer);
        // The read must bring in bytes unless the buffer was already full; -1 at end of stream, or
        // 0 with room left, becomes an IOException so that Connector reconnects.
        if (!((0 < iResult) || (!receivedByteBuffer.hasRemaining())))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ClientSocket", "readMsg()", "socketChannel.read() <= 0");
            throw new IOException("socketChannel.read() <= 0");
        }
        int iActualFrameLength = 0;
        // Switch to read mode; from here the position marks the next byte not yet scanned.
        receivedByteBuffer.flip();
        while (true)
        {
            boolean blContain = containFrameHeader(receivedByteBuffer);
            if (blContain)
            {
                // After the flag the header holds a skipped short, the length field, the command
                // result, the sync flag byte, a skipped byte and a skipped char.
                receivedByteBuffer.getShort();
                iFrameContentLength = receivedByteBuffer.getInt();
                iCommandResult = receivedByteBuffer.getInt();
                iSyncFlag = receivedByteBuffer.get();
                receivedByteBuffer.get();
                receivedByteBuffer.getChar();
                // The code counts the header as 16 bytes and treats 8 of them as included in the
                // length field, so a whole frame from its flag is the length field plus 8: a
                // length field of 108 gives 116.
                iActualFrameLength = iFrameContentLength + 16 - 8;

                // A frame length outside 1 to MAX_FRAME_LEN is only logged; the header just read
                // is passed over and the loop scans on for the next flag.
                if ((MAX_FRAME_LEN < iActualFrameLength) || (0 >= iActualFrameLength))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ClientSocket", "readMsg()", "frame size flow");
                }
                else
                {
                    // receiveBufLength follows the capacity of the current buffer, so the buffer
                    // grows only when this frame cannot fit into it.
                    if ((receiveBufLength < iActualFrameLength) && (receiveBufLength == receivedByteBuffer.capacity()))
                    {
                        // The buffer grows to the frame length and keeps every byte from the start
                        // of this frame's flag up to the current limit. It is left in write mode,
                        // so the next socket read appends the rest of the frame.
                        tempByteBuffer = ByteBuffer.allocate(iActualFrameLength);
                        receivedByteBuffer.reset();
                        tempByteBuffer.put(receivedByteBuffer);
                        receivedByteBuffer = tempByteBuffer;
                        receiveBufLength = iActualFrameLength;
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ClientSocket", "readMsg()", "receivedByteBuffer is largened "
                            + iActualFrameLength);
                        break;
                    }
                    else if ((DEFAULT_RECEIVE_BUF_LENGTH >= iActualFrameLength)
                        && (DEFAULT_RECEIVE_BUF_LENGTH < receivedByteBuffer.capacity())
                        && (DEFAULT_RECEIVE_BUF_LENGTH >= receivedByteBuffer.limit()))
                    {
                        // When a small frame arrives in an enlarged buffer whose data fits the
                        // default size, every byte from index 0 up to the limit is copied into a
                        // fresh default buffer, left in read mode at position 0, and the loop
                        // scans it again from the start.
                        tempByteBuffer = ByteBuffer.allocate(DEFAULT_RECEIVE_BUF_LENGTH);
                        receivedByteBuffer.position(receivedByteBuffer.limit());
                        receivedByteBuffer.flip();
                        tempByteBuffer.put(receivedByteBuffer);
                        tempByteBuffer.flip();
                        receivedByteBuffer = tempByteBuffer;
                        receiveBufLength = DEFAULT_RECEIVE_BUF_LENGTH;
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ClientSocket", "readMsg()", "receivedByteBuffer is lessening");
                    }
                    else
                    {
                        // The body after the header is the length field minus 8: a length field of
                        // 108 leaves 100 bytes.
                        iFrameContentLength -= 8;
                        if (iFrameContentLength > receivedByteBuffer.remaining())
                        {
                            // The body is not complete yet; going back to the flag and compacting
                            // moves the partial frame to index 0 and leaves the buffer in write
                            // mode, so the next read appends to it.
                            receivedByteBuffer.reset();
                            receivedByteBuffer.compact();
                            if (0 == DebugTracer.getTraceLogLevel())
                            {
                                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ClientSocket", "readMsg()", "iFrameContentLength > receivedByteBuffer.remaining(), lenght:" + iFrameContentLength);
                            }
                            break;
                        }
                        else
                        {
                            responseMsg = new ResponseMsg();
                            // unPacket decodes the body at the current position into an
                            // ImapMessage; the position is moved past the body explicitly just
                            // below.
                            responseMsg.imapMsg = MsgPacket.unPacket(receivedByteBuffer, iFrameContentLength);
                            responseMsg.iCommandResult = iCommandResult;
                            // Sync flag 0 goes through Connector, which passes it to MsgDispatcher
                            // or takes it as the reconnect reply; any other value goes straight to
                            // ImapCommMgr.
                            if (0 == iSyncFlag)
                            {
                                connector.pushResponseMsg(responseMsg);
                            }
                            else
                            {
                                ImapCommMgr.getInstance().putMsg(responseMsg.imapMsg.header, responseMsg.imapMsg.binReport);
                            }
                            receivedByteBuffer.position(receivedByteBuffer.position() + iFrameContentLength);
                            // When the frame ends exactly at the data limit, the buffer is emptied
                            // for the next read; otherwise the loop looks for another frame in the
                            // same data.
                            if (false == receivedByteBuffer.hasRemaining())
                            {
                                receivedByteBuffer.clear();
                                if (0 == DebugTracer.getTraceLogLevel())
                                {
                                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ClientSocket", "readMsg()", "iFrameContentLength == receivedByteBuffer.remaining()");
                                }
                                break;
                            }
                        }
                    }
                }
            }
            else
            {
                // No flag was found, so compact keeps the last 16 or fewer unscanned bytes, which
                // may hold the start of a flag, at the buffer start for the next read.
                receivedByteBuffer.compact();
                if (0 == DebugTracer.getTraceLogLevel())
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ClientSocket", "readMsg()", "containFrameHeader() is false");
                }
                break;
            }
        }
    }

    /**
     * use to verify input ByteBuffer contain FrameHeader or not
     * 
     * @param buffer
     * @return blResult
     */
    private static boolean containFrameHeader(ByteBuffer buffer)
    {
        int iLength;
        boolean blFound;
        // The search needs more than 16 bytes left, the header size that readMsg counts.
        while (16 < buffer.remaining())
        {
            blFound = true;
            // The mark records where this candidate starts; on a match it stays there, so readMsg
            // can reset() back to the start of the flag.
            buffer.mark();
            buffer.get(frameHeaderBytes);
            iLength = frameHeaderBytes.length;
            for (int i = 0; i < iLength; i++)
            {
                if (MsgConstant.FrameHeaderFlag[i] != frameHeaderBytes[i])
                {
                    buffer.reset();
                    // On a mismatch the search slides forward one byte from the candidate start,
                    // so any bytes in front of a real flag are dropped.
                    buffer.position(buffer.position() + 1);
                    blFound = false;
                    break;
                }
            }
            if (true == blFound)
            {
                return true;
            }
        }
        return false;
    }
}
