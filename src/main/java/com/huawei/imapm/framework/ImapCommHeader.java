/*
 * Holds the fixed 63-byte header of a plain socket packet and converts it to and from bytes. The
 * first 20 bytes are five big-endian ints (frame identifier, content length, result, user context,
 * message type); the remaining 43 mirror the LmtMsgHeader fields, including its NEAddr. toBytes
 * and fromBytes use the same fixed offsets, so any field change must be made in both and in
 * LENGTH. ImapCommReader reads exactly LENGTH bytes, parses them with fromBytes, then reads
 * contentLen more bytes as the body.
 */
package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NEAddr;

/**
 * 类ImapCommHeader实现纯socket数据包的包头
 * 
 * <p>
 * 包头结构如下表
 * <table>
 *   <tr><th>名字</th><th>说明</th><th>空间</th></tr>
 *   <tr><td>FrameIdentifier</td><td>帧ID号</td><td>4</td></tr>
 *   <tr><td>ContentLength</td><td>数据长度，不包括包头</td><td>4</td></tr>
 *   <tr><td>Result</td><td>结果</td><td>4</td></tr>
 *   <tr><td>UserContext</td><td>用户上下文</td><td>4</td></tr>
 *   <tr><td>MsgType</td><td>消息类型</td><td>4</td></tr>
 *   <tr><td>LMT_MSG_HEADER</td><td>LMT命令消息头，消息结构体</td><td>43</td></tr>
 * </table>
 * </p><br>
 */
public class ImapCommHeader
{
    /**
     * 包头的总长度，ONLY 63 bytes
     */
    public final static int LENGTH = 63;
    
    /**
     * ImapCommHeader的frameIdentifier取值
     */
    public final static int FRAME_IDENTIFIER = 0xF535F535;
    
    // 包头各个字段的定义
    private int frameIdentifier = FRAME_IDENTIFIER;

    /**
     * Byte count of the body that follows the header; ImapCommReader reads exactly this many bytes
     * after the header, so it must match the body actually sent.
     */
    private int contentLen;

    private int result;

    private int userContext;

    private int msgType;

    /**
     * 扩展的LMT消息包头
     */
    private LmtMsgHeader header;

    /**
     * NE is created too because toBytes and fromBytes dereference header.NE; a header set later
     * through setLmtMsgHeader needs a non-null NE as well.
     */
    public ImapCommHeader()
    {
        header = new LmtMsgHeader();
        header.NE = new NEAddr();
    }

    /**
     * Writes every field big-endian at fixed offsets into a new 63-byte array, e.g. a content
     * length of 300 becomes 00 00 01 2C at offsets 4 to 7.
     */
    public byte[] toBytes()
    {
        byte[] data = new byte[LENGTH];
        byte[] temp = null;
        
        temp = int2Bytes(frameIdentifier);
        data[0] = temp[0];
        data[1] = temp[1];
        data[2] = temp[2];
        data[3] = temp[3];
        
        temp = int2Bytes(contentLen);
        data[4] = temp[0];
        data[5] = temp[1];
        data[6] = temp[2];
        data[7] = temp[3];
        
        temp = int2Bytes(result);
        data[8] = temp[0];
        data[9] = temp[1];
        data[10] = temp[2];
        data[11] = temp[3];
        
        temp = int2Bytes(userContext);
        data[12] = temp[0];
        data[13] = temp[1];
        data[14] = temp[2];
        data[15] = temp[3];
        
        temp = int2Bytes(msgType);
        data[16] = temp[0];
        data[17] = temp[1];
        data[18] = temp[2];
        data[19] = temp[3];
        
        // LmtMsgHeader fields start at offset 20, right after the five ints.
        temp = short2Bytes(header.ProductID);
        data[20] = temp[0];
        data[21] = temp[1];
        
        temp = short2Bytes(header.VersionID);
        data[22] = temp[0];
        data[23] = temp[1];
        
        temp = int2Bytes(header.CommandID);
        data[24] = temp[0];
        data[25] = temp[1];
        data[26] = temp[2];
        data[27] = temp[3];
        
        temp = int2Bytes(header.RequestID);
        data[28] = temp[0];
        data[29] = temp[1];
        data[30] = temp[2];
        data[31] = temp[3];
        
        temp = int2Bytes(header.SessionID);
        data[32] = temp[0];
        data[33] = temp[1];
        data[34] = temp[2];
        data[35] = temp[3];
        
        temp = short2Bytes(header.HandlerID);
        data[36] = temp[0];
        data[37] = temp[1];
        
        // NE.Type takes a single byte, which shifts the following ints to odd offsets 39 to 54.
        data[38] = header.NE.Type;
        
        temp = int2Bytes(header.NE.ID1);
        data[39] = temp[0];
        data[40] = temp[1];
        data[41] = temp[2];
        data[42] = temp[3];
        
        temp = int2Bytes(header.NE.ID2);
        data[43] = temp[0];
        data[44] = temp[1];
        data[45] = temp[2];
        data[46] = temp[3];
        
        temp = int2Bytes(header.NE.ID3);
        data[47] = temp[0];
        data[48] = temp[1];
        data[49] = temp[2];
        data[50] = temp[3];
        
        temp = int2Bytes(header.NE.ID4);
        data[51] = temp[0];
        data[52] = temp[1];
        data[53] = temp[2];
        data[54] = temp[3];
        
        temp = short2Bytes(header.NEType);
        data[55] = temp[0];
        data[56] = temp[1];
        
        temp = short2Bytes(header.NEVersion);
        data[57] = temp[0];
        data[58] = temp[1];
        
        temp = short2Bytes(header.TimeOut);
        data[59] = temp[0];
        data[60] = temp[1];
        
        temp = short2Bytes(header.MessageType);
        data[61] = temp[0];
        data[62] = temp[1];
        
        return data;
    }

    /**
     * Precondition: length is at least LENGTH and off+length fits in data, otherwise an index
     * exception is thrown; bytes beyond the first 63 are copied but ignored.
     */
    public void fromBytes(byte[] data, int off, int length)
    {
        byte[] bytes = new byte[length];
        byte[] int_bytes = new byte[4];
        byte[] short_bytes = new byte[2];
        System.arraycopy(data, off, bytes, 0, length);
        
        int_bytes[0] = bytes[0];
        int_bytes[1] = bytes[1];
        int_bytes[2] = bytes[2];
        int_bytes[3] = bytes[3];
        frameIdentifier = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[4];
        int_bytes[1] = bytes[5];
        int_bytes[2] = bytes[6];
        int_bytes[3] = bytes[7];
        contentLen = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[8];
        int_bytes[1] = bytes[9];
        int_bytes[2] = bytes[10];
        int_bytes[3] = bytes[11];
        result = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[12];
        int_bytes[1] = bytes[13];
        int_bytes[2] = bytes[14];
        int_bytes[3] = bytes[15];
        userContext = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[16];
        int_bytes[1] = bytes[17];
        int_bytes[2] = bytes[18];
        int_bytes[3] = bytes[19];
        msgType = bytes2Int(int_bytes);
        
        short_bytes[0] = bytes[20];
        short_bytes[1] = bytes[21];
        header.ProductID = bytes2Short(short_bytes);
        
        short_bytes[0] = bytes[22];
        short_bytes[1] = bytes[23];
        header.VersionID = bytes2Short(short_bytes);
        
        int_bytes[0] = bytes[24];
        int_bytes[1] = bytes[25];
        int_bytes[2] = bytes[26];
        int_bytes[3] = bytes[27];
        header.CommandID = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[28];
        int_bytes[1] = bytes[29];
        int_bytes[2] = bytes[30];
        int_bytes[3] = bytes[31];
        header.RequestID = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[32];
        int_bytes[1] = bytes[33];
        int_bytes[2] = bytes[34];
        int_bytes[3] = bytes[35];
        header.SessionID = bytes2Int(int_bytes);
        
        short_bytes[0] = bytes[36];
        short_bytes[1] = bytes[37];
        header.HandlerID = bytes2Short(short_bytes);
        
        // Read as a raw signed byte, matching how toBytes wrote it.
        header.NE.Type = bytes[38];
        
        int_bytes[0] = bytes[39];
        int_bytes[1] = bytes[40];
        int_bytes[2] = bytes[41];
        int_bytes[3] = bytes[42];
        header.NE.ID1 = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[43];
        int_bytes[1] = bytes[44];
        int_bytes[2] = bytes[45];
        int_bytes[3] = bytes[46];
        header.NE.ID2 = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[47];
        int_bytes[1] = bytes[48];
        int_bytes[2] = bytes[49];
        int_bytes[3] = bytes[50];
        header.NE.ID3 = bytes2Int(int_bytes);
        
        int_bytes[0] = bytes[51];
        int_bytes[1] = bytes[52];
        int_bytes[2] = bytes[53];
        int_bytes[3] = bytes[54];
        header.NE.ID4 = bytes2Int(int_bytes);
        
        short_bytes[0] = bytes[55];
        short_bytes[1] = bytes[56];
        header.NEType = bytes2Short(short_bytes);
        
        short_bytes[0] = bytes[57];
        short_bytes[1] = bytes[58];
        header.NEVersion = bytes2Short(short_bytes);
        
        short_bytes[0] = bytes[59];
        short_bytes[1] = bytes[60];
        header.TimeOut = bytes2Short(short_bytes);
        
        short_bytes[0] = bytes[61];
        short_bytes[1] = bytes[62];
        header.MessageType = bytes2Short(short_bytes);
    }

    public int getContentLength()
    {
        return contentLen;
    }

    public void setContentLength(int contentLength)
    {
        this.contentLen = contentLength;
    }

    public int getFrameIdentifier()
    {
        return frameIdentifier;
    }

    public void setFrameIdentifier(int frameIdentifier)
    {
        this.frameIdentifier = frameIdentifier;
    }

    public int getResult()
    {
        return result;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public int getUserContext()
    {
        return userContext;
    }

    public void setUserContext(int userContext)
    {
        this.userContext = userContext;
    }

    public int getMsgType()
    {
        return msgType;
    }

    public void setMsgType(int msgType)
    {
        this.msgType = msgType;
    }

    public LmtMsgHeader getLmtMsgHeader()
    {
        return header;
    }

    public void setLmtMsgHeader(LmtMsgHeader header)
    {
        this.header = header;
    }
    
    /**
     * Most significant byte first; the shifts and masks keep each byte's bits, so negative values
     * round-trip.
     */
    private byte[] int2Bytes(int n)
    {
        byte[] b = new byte[4];
        b[0] = (byte) ((n >> 24) & 0xFF);
        b[1] = (byte) ((n >> 16) & 0xFF);
        b[2] = (byte) ((n >> 8) & 0xFF);
        b[3] = (byte) (n & 0xFF);
        
        return b;
    }
    
    /**
     * Only the low 16 bits of n are kept, high byte first.
     */
    private byte[] short2Bytes(int n)
    {
        byte[] b = new byte[2];
        b[0] = (byte) ((n >> 8) & 0xFF);
        b[1] = (byte) (n & 0xFF);
        
        return b;
    }
    
    /**
     * Each byte is masked to 0..255 before shifting so its sign does not spread; the sum can be
     * negative when the top byte is 0x80 or more.
     */
    private int bytes2Int(byte[] b)
    {
        int n4 = 0;
        int n3 = 0;
        int n2 = 0;
        int n1 = 0;
        int n = 0;
        n4 = (b[0] & 0XFF) << 24;
        n3 = (b[1] & 0XFF) << 16;
        n2 = (b[2] & 0XFF) << 8;
        n1 = b[3] & 0XFF;
        n = n4 + n3 + n2 + n1;
        return n;
    }
    
    /**
     * The cast to short wraps, e.g. bytes FF FF give -256 + 255 = -1.
     */
    private short bytes2Short(byte[] b)
    {
        short s = 0;
        short s1 = 0;
        short s2 = 0;
        s1 = (short) ((b[0] & 0XFF) << 8);
        s2 = (short) (b[1] & 0XFF);
        s = (short) (s1 + s2);
        return s;
    }

}
