/*
 * Wraps a raw message byte array and emits it as a tagged record. toBytes drops the first
 * MSG_BODY_OFFSET bytes and prefixes the rest with the "msg0" tag, a length word and a check word.
 * The class also keeps the network element version as a string, with its 40-byte padded form held
 * in the static neVersionBytes, which setNeVersion refreshes for all instances at once.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

/**
 * <p>
 * Description: 消息体
 * </p>
 */
public class TMFBody
{

    public static final String MSG_DATA_ID = "msg0";

    public static final byte[] msgDataIDBytes = MSG_DATA_ID.getBytes();

    private String neVersion = null;

    private byte[] msgData = null;

    public static final int MSG_BODY_OFFSET = 50;

    public static final int DEFAULT_LENGTH1 = 12;

    public static final int DEFAULT_LENGTH2 = 4;

    public static final int DEFAULT_LENGTH3 = 40;

    private static final int INITIAL_SIZE = 40;

    /**
     * 网元版本号的字节形式
     */
    public static byte[] neVersionBytes = new byte[INITIAL_SIZE];

    public TMFBody()
    {
        this(null);
    }

    /**
     * 构造方法
     * 
     * @param msgData 消息数据
     */
    public TMFBody(byte[] msgData)
    {
        // A null argument leaves msgData null, which toBytes answers with an empty array.
        if (null != msgData)
        {
            this.msgData = msgData;
        }
    }

    /**
     * @return 返回 msgData。
     */
    public byte[] getMsgData()
    {
        return msgData;
    }

    /**
     * @param msgData
     *            要设置的 msgData。
     */
    public void setMsgData(byte[] msgData)
    {
        this.msgData = msgData;
    }

    /**
     * @return 返回 neVersion。
     */
    public String getNeVersion()
    {
        return neVersion;
    }

    /**
     * @param neVersion
     *            要设置的 neVersion。
     */
    public void setNeVersion(String neVersion)
    {
        this.neVersion = neVersion;
        // Replaces the shared static array, so the last call on any instance wins for every
        // instance.
        neVersionBytes = toBytes(neVersion, INITIAL_SIZE);
    }

    public byte[] toBytes()
    {
        if (null == msgData)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[Trace] TMFBody", "public byte[] toBytes()",
                    "msgDate is null.");
            return new byte[0];
        }

        // msgData must hold at least 50 bytes; shorter data makes this length negative, and a
        // ByteBuffer call below throws.
        int dataBodyLength = msgData.length - MSG_BODY_OFFSET;

        // The 12 extra bytes are 4 for the tag and two 4-byte ints.
        ByteBuffer bf = ByteBuffer
                .allocate(dataBodyLength + DEFAULT_LENGTH1);
        bf.put(MSG_DATA_ID.getBytes());

        // The length word counts the body plus 4.
        bf.putInt(dataBodyLength + DEFAULT_LENGTH2);

        // ~n + 2 equals 1 - n, cut to a short and sign-extended into an int. For a 150-byte
        // msgData the body is 100 bytes, the two words are 104 and -99, and the record is 112
        // bytes.
        bf.putInt((short) (~dataBodyLength + 2));

        bf.put(msgData, MSG_BODY_OFFSET, dataBodyLength);

        return bf.array();
    }

    /**
     * 将字符串转换为指定长度的字节数组
     * 
     * @param s 字符串
     * @param len 字节数组长度
     * @return 字节数组
     */
    public static byte[] toBytes(String s, int len)
    {
        byte[] bytes = null;
        try
        {
            bytes = new byte[len];
        }
        catch (OutOfMemoryError oe)
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Out of Memory, len is: ");
            strBuf.append(len);
            strBuf.append(", invoking gc() & runFinalization()...");
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TMFBody",
                    "toBytes(String s, int len)", strBuf.toString());

            // After an out-of-memory on the allocation, a collection is requested and an empty
            // array is returned, so the caller gets length 0 rather than len.
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            return new byte[0];
        }
        // A null string yields len zero bytes.
        if (null == s)
        {
            return bytes;
        }
        // Default-charset bytes are copied, then cut or zero-padded to len; for example, "V1" with
        // len 40 gives 2 bytes followed by 38 zeros.
        byte[] src = s.getBytes();
        System.arraycopy(src, 0, bytes, 0, Math.min(src.length, bytes.length));
        return bytes;
    }

    public static void main(String[] args)
    {
        TMFBody body = new TMFBody();
        byte[] b =
        { 1, 2 };
        body.setMsgData(b);
        System.out.println(body.toBytes().length);
    }

}
