/*
 * Holds one trace message packet and converts it to and from raw bytes in one of two layouts,
 * chosen by `bFlag`. The WCDMA layout (true) is ID, length, a 40-byte NE versions block, checksum,
 * then payload. The GSM layout (false) has no versions block. The length field counts more than
 * the payload: WCDMA payload is `iFactDataLen` − 44, GSM payload is `iFactDataLen` − 4. Parsing
 * checks the payload length against the bytes left and falls back to an empty payload on failure.
 * All `int` fields are read and written big-endian, as `ByteBuffer` does by default.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof;

import java.nio.ByteBuffer;

/**
 * <p>
 * ClassName: TraceMsgData
 * </p>
 */
public class TraceMsgData 
{
    //iFactDataLen中不属于消息内容的长度（版本信息和校验和）
    private static final int LENGTH   = 44;

    /**
     * This block and the 4-byte checksum together make up `LENGTH` (40 + 4 = 44).
     */
    private static final int LENGTH_NE_VERSIONS = 40;

    //WCDMA消息包固定部分大小
    public static int        SIZE;
    static {
            // The header size is measured on an empty instance minus the bFlag boolean.
            // toByteArray relies on SIZE + iFactDataLen - LENGTH being header plus payload.
            SIZE = Sizeof.sizeof(new TraceMsgData())- Sizeof.sizeof(true);
    }

    public int  iDataID      = 0;

    /**
     * For WCDMA, a value of 100 means 56 payload bytes; for GSM it means 96.
     */
    public int  iFactDataLen = 0;

    public byte btNEVersions[]     = new byte[LENGTH_NE_VERSIONS];

    public int  sCheckSum    = 0;

    //消息内容数据
    public byte btMsgDatas[] = null;

    /**
     * The flag also decides which layout `toByteArray` writes later.
     */
    private boolean bFlag = true;
    
    /**
     * This constructor is used only by the static block to measure the header; there `bFlag` keeps
     * its default of true.
     */
    private TraceMsgData() {}
    
    /**
     * 构造
     * @param binMsg 原始数据包
     * @param bflag TRUE为WCDMA,FALSE为GSM
     */
    public TraceMsgData(byte[] binMsg, boolean bflag) 
    {
        bFlag=bflag;
        if(bflag){
            setByteArray(binMsg);
        }else{
            setSingleByteArray(binMsg);
        }
    }
    /**
     * 复制构造 
     * @param other
     * @param bflag TRUE为WCDMA,FALSE为GSM
     */
    public TraceMsgData(TraceMsgData other, boolean bflag) 
    {
        bFlag=bflag;
        iDataID=other.iDataID;
        iFactDataLen=other.iFactDataLen;
        try
        {
            //WCDMA需要复制版本信息
            if(bflag){
                // A GSM copy leaves `btNEVersions` all zero.
                System.arraycopy(other.btNEVersions, 0, btNEVersions, 0, btNEVersions.length);
            }
            sCheckSum=other.sCheckSum;
            // If the source payload is null, the resulting exception is logged and the copy keeps
            // the ID, length and checksum with a null payload.
            btMsgDatas = new byte[other.btMsgDatas.length];
            System.arraycopy(other.btMsgDatas, 0, btMsgDatas, 0, btMsgDatas.length);
        } catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
     
    }

    /**
     * 将本对象数据打成二进制 
     * 
     * @return byte[]
     */
    public byte[] toByteArray() 
    {
        if(!bFlag){//GSM
            return toSingleByteArray();
        }
        // With `iFactDataLen` 100, the buffer holds `SIZE` + 56 bytes.
        ByteBuffer bf = ByteBuffer.allocate(SIZE+iFactDataLen-LENGTH);

        bf.putInt(iDataID);
        bf.putInt(iFactDataLen);
        bf.put(btNEVersions);
        bf.putInt(sCheckSum);
        // A payload longer than the space left makes `put` throw `BufferOverflowException`; a
        // shorter one leaves the trailing bytes zero.
        bf.put(btMsgDatas);

        return bf.array();
    }
    
    /**
     * GSM
     * 
     * @return byte[]
     */
    public byte[] toSingleByteArray() 
    {
        ByteBuffer bf = ByteBuffer.allocate(SIZE+iFactDataLen-LENGTH);

        // Fields are written in GSM order, with no versions block.
        bf.putInt(iDataID);
        bf.putInt(iFactDataLen);
        bf.putInt(sCheckSum);
        bf.put(btMsgDatas);

        return bf.array();
    }

    /**
     * 直接设置二进制消息过来,转化数据包结构 
     * @param binMsg 
     */
    public void setByteArray(byte[] binMsg) 
    {
        // Null or empty input leaves every field unchanged.
        int loffMsglen = null != binMsg ? binMsg.length : 0;

        if (0 < loffMsglen) {
            ByteBuffer buf = ByteBuffer.allocate(loffMsglen);
            int index = 0;
            buf.put(binMsg);
            // These two absolute reads sit outside the `try`, so a packet shorter than 8 bytes
            // throws `IndexOutOfBoundsException` to the caller.
            iDataID = buf.getInt(index);
            index+=4;
            iFactDataLen = buf.getInt(index);
            try
            {
                index+=4;
                // Layout offsets: ID at 0, length at 4, versions at 8–47, checksum at 48, payload
                // from 52.
                System.arraycopy(binMsg, index, btNEVersions, 0, btNEVersions.length);
                index+=btNEVersions.length;

                sCheckSum = buf.getInt(index);
                //消息内容数据
                index+=4;
                // Thrown before allocation, so a negative or oversized header length is logged and
                // the length and payload are reset to an empty message. The ID keeps its value.
                checkMsgLength(iFactDataLen-LENGTH, binMsg.length-index);
                btMsgDatas = new byte[iFactDataLen-LENGTH];
                System.arraycopy(binMsg, index, btMsgDatas, 0, iFactDataLen-LENGTH);
            }
            catch (Exception ex) 
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
                // Setting the length to `LENGTH` makes the computed payload size zero, consistent
                // with the empty array.
                iFactDataLen = LENGTH;
                btMsgDatas = new byte[0];
            }
        }
    }

    /**
     * GSM
     * @param binMsg GSM 原始包
     */
    public void setSingleByteArray(byte[] binMsg) 
    {
        int loffMsglen = null != binMsg ? binMsg.length : 0;

      if (0 < loffMsglen) {
        ByteBuffer buf = ByteBuffer.allocate(loffMsglen);
        int index = 0;
        buf.put(binMsg);
        // GSM offsets: ID at 0, length at 4, checksum at 8, payload from 12.
        iDataID = buf.getInt(index);
        index+=4;
        iFactDataLen = buf.getInt(index);
        try {
            index+=4;
            sCheckSum = buf.getInt(index);
            //消息内容数据
            index += 4;
            // For example, `iFactDataLen` 20 in a 30-byte packet asks for 16 payload bytes with 18
            // available, so it passes.
            checkMsgLength(iFactDataLen - 4, binMsg.length - index);
            btMsgDatas = new byte[iFactDataLen - 4];
            System.arraycopy(binMsg, index, btMsgDatas, 0, iFactDataLen - 4);

        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
            // A length of 4 means an empty GSM payload.
            iFactDataLen = 4;
            btMsgDatas = new byte[0];
        }
    }
    }

    /**
     * 校验消息内容长度在原始包剩余范围内
     * @param msgLen 消息内容长度
     * @param available 原始包剩余长度
     */
    private static void checkMsgLength(int msgLen, int available)
    {
        // A zero length passes, and so does a length equal to the bytes left.
        if (msgLen < 0 || msgLen > available)
        {
            throw new IndexOutOfBoundsException("Message length " + msgLen
                    + " out of range, available " + available);
        }
    }

}
