/*
 * Static helpers shared by the device framework: unsigned widening of byte, short and int values,
 * reading strings and raw bytes from a ByteBuffer, and building the message header, binary body
 * buffer and binary command object used to talk to a device. The methods keep no state of their
 * own; the ByteBuffer readers advance the caller's buffer position, and getByteBuffer returns a
 * buffer already positioned after its 4-byte header so the caller can write the body.
 */
package com.huawei.ilmt.service.devicemanage.framework;

import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 辅助方法类，提供被service中所有包中的类所共用的方法
 */
public class Utility
{
    /**
     * 从一个byte型得到一个Int型
     * 
     * @param valueByte
     *            字节参数
     * @return int 整型结果
     */
    public static int toInt(byte valueByte)
    {
        // Builds a two-digit uppercase hex string from the two nibbles and parses it, giving the
        // byte's unsigned value 0..255; e.g. byte -1 has both nibbles 15, gives "FF" and returns
        // 255, while byte 0x12 returns 18.
        byte[] bytes =
        {valueByte};
        char[] hexbuf = new char[2];
        int lo = (bytes[0]) & 0xf;
        int hi = (bytes[0] >>> 4) & 0xf;

        hexbuf[0] = (char) (10 > hi ? 0x30 + hi : 0x41 + hi - 10);
        hexbuf[1] = (char) (10 > lo ? 0x30 + lo : 0x41 + lo - 10);

        return Integer.parseInt(new String(hexbuf), 16);
    }

    /**
     * 从一个Int型得到一个long型
     * 
     * @param valueInt
     *            整型参数
     * @return long 长整型结果
     */
    public static long toLong(int valueInt)
    {
        // Splits the int into four big-endian bytes and turns them into eight hex digits before
        // parsing as long, so the result is the unsigned value 0..4294967295; e.g. -1 becomes
        // "FFFFFFFF" and returns 4294967295.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (valueInt >>> 24);
        bytes[1] = (byte) (valueInt >>> 16);
        bytes[2] = (byte) (valueInt >>> 8);
        bytes[3] = (byte) (valueInt);

        char[] hexbuf = new char[bytes.length << 1];
        int lo = 0;
        int hi = 0;

        for (int i = 0; i < 4; i++)
        {
            lo = (bytes[i]) & 0xf;
            hi = (bytes[i] >>> 4) & 0xf;
            hexbuf[(i << 1)] = (char) (10 > hi ? 0x30 + hi : 0x41 + hi - 10);
            hexbuf[(i << 1) + 1] = (char) (10 > lo ? 0x30 + lo : 0x41 + lo - 10);
        }
        return Long.parseLong(new String(hexbuf), 16);
    }

    /**
     * 从一个Short型得到一个Int型
     * 
     * @param val
     *            短整型参数
     * @return int 整型结果
     */
    public static int toInt(short val)
    {
        // Same hex round trip on two big-endian bytes, giving the unsigned value 0..65535; e.g.
        // short -2 becomes "FFFE" and returns 65534.
        byte[] bytes = new byte[2];
        bytes[0] = (byte) (val >>> 8);
        bytes[1] = (byte) (val);

        char[] hexbuf = new char[bytes.length << 1];
        int lo = 0;
        int hi = 0;

        for (int i = 0; i < 2; ++i)
        {

            lo = (bytes[i]) & 0xf;
            hi = (bytes[i] >>> 4) & 0xf;

            hexbuf[(i << 1)] = (char) (hi < 10 ? 0x30 + hi : 0x41 + hi - 10);
            hexbuf[(i << 1) + 1] = (char) (lo < 10 ? 0x30 + lo : 0x41 + lo - 10);

        }
        return Integer.parseInt(new String(hexbuf), 16);
    }

    /**
     * 将ByteBuffer中的iReadSize个字节返回成字符串，忽略其中值为0的字节
     * 
     * @param reportBuffer
     *            待解析接收到的二进制数组
     * @param iReadSize
     *            读取的字节数（个数）
     * @return String 返回处理后的字符串
     */
    public static String getString(ByteBuffer reportBuffer, int iReadSize)
    {
        // A null buffer or a size of zero or less returns null without consuming anything.
        if (null == reportBuffer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Utility", "getString", "null == reportBuffer");
            return null;
        }
        if (0 >= iReadSize)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Utility", "getString", "0 >= iReadSize");
            return null;
        }

        byte[] tempBytes = null;
        byte tempByte = 0;
        List byteList = new ArrayList();

        for (int i = 0; i < iReadSize; i++ )
        {
            // Each get consumes one byte at the buffer's position, so exactly iReadSize bytes are
            // consumed even when zeros are dropped; if fewer remain, get throws
            // BufferUnderflowException.
            tempByte = reportBuffer.get();
            if (0 != tempByte)
            {
                byteList.add(Byte.valueOf(String.valueOf(tempByte)));
            }
        }

        int iCount = byteList.size();
        tempBytes = new byte[iCount];
        for (int i = 0; i < iCount; i++ )
        {
            tempBytes[i] = ((Byte) byteList.get(i)).byteValue();
        }
        // Decoded with the platform default charset; zeros anywhere are removed, not only trailing
        // ones, so bytes 'A', 0, 'B', 0 give "AB", and all-zero input gives an empty string.
        return new String(tempBytes);
    }

    /**
     * 将ByteBuffer中的iReadSize个字节返回成字节数组
     * 
     * @param reportBuffer
     *            待解析接收到的二进制数组
     * @param iReadSize
     *            读取的字节数（个数）
     * @return byte[] 返回处理后的字节
     */
    public static byte[] getBytes(ByteBuffer reportBuffer, int iReadSize)
    {
        if (null == reportBuffer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Utility", "getBytes", "null == reportBuffer");
            return null;
        }
        if (0 >= iReadSize)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Utility", "getBytes", "0 >= iReadSize");
            return null;
        }

        byte[] tempBytes = null;
        byte tempByte = 0;
        List byteList = new ArrayList();

        for (int i = 0; i < iReadSize; i++ )
        {
            // Unlike getString, zero bytes are kept, so the returned array always has iReadSize
            // elements.
            tempByte = reportBuffer.get();
            byteList.add(Byte.valueOf(String.valueOf(tempByte)));
        }

        int iCount = byteList.size();
        tempBytes = new byte[iCount];
        for (int i = 0; i < iCount; i++ )
        {
            tempBytes[i] = ((Byte) byteList.get(i)).byteValue();
        }
        return tempBytes;
    }

    /**
     * 获取消息头对象Header
     * 
     * @param currentLmtNEInfo
     *            命令要执行的设备的网元
     * @param iCommandID
     *            网元命令ID
     * @return LmtMsgHeader 消息头对象Header
     */
    public static LmtMsgHeader getMsgHeader(LmtNEInfo currentLmtNEInfo, int iCommandID)
    {
        // Null NE info returns null before any header is requested.
        if (null == currentLmtNEInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Utility", "getMsgHeader", "null == currentLmtNEInfo");
            return null;
        }

        LmtMsgHeader headerStatus = CommunicateUtil.getMsgHeader(currentLmtNEInfo);

        // The version fields, message type and timeout are fixed values; handler and request IDs
        // come from the ImapCommMgr singleton, with getRequestID called anew on every call.
        headerStatus.VersionID = Short.MAX_VALUE;
        headerStatus.NEVersion = Short.MAX_VALUE;
        headerStatus.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        headerStatus.CommandID = iCommandID;
        headerStatus.MessageType = 1000;
        headerStatus.RequestID = ImapCommMgr.getInstance().getRequestID();
        headerStatus.TimeOut = 10;

        return headerStatus;
    }

    /**
     * 构造ByteBuffer类，并返回
     * 
     * @param iMsgLength
     *            消息体长度
     * @param iCmdCode
     *            二进制命令字ID
     * @param iHandle
     *            二进制命令通道句柄
     * @return 附加头的ByteBuffer对象
     */
    public static ByteBuffer getByteBuffer(int iMsgLength, int iCmdCode, int iHandle)
    {
        // Capacity is body length plus the 4-byte header, and the two header shorts are written
        // big-endian (ByteBuffer's default order), leaving position at 4 for the body; e.g.
        // iMsgLength 8 gives capacity 12. Both codes are truncated to their low 16 bits.
        ByteBuffer buffer = ByteBuffer.allocate(iMsgLength + DeviceObject.BIN_MSGBODY_HEADER_LENGTH);
        buffer.putShort((short) iCmdCode);
        buffer.putShort((short) iHandle);
        return buffer;
    }

    /**
     * 获取二进制命令对象iLMT_Bin_CMD
     * 
     * @param iSubCmdCode
     *            子命令ID
     * @param iSyncCmdCodes
     *            同步命令字列表
     * @param iAsyncCmdCodes
     *            异步命令字列表
     * @param msgBytes
     *            请求二进制数据列表
     * @return iLMT_Bin_CMD 二进制命令对象
     */
    public static iLMT_Bin_CMD getiLMT_Bin_CMD(int iSubCmdCode, int[] iSyncCmdCodes, int[] iAsyncCmdCodes, byte[] msgBytes)
    {
        // Delegates with handle -1 and a one-element reserve array whose NamedValue is built from
        // empty strings and byte 0.
        return getiLMT_Bin_CMD(-1, new NamedValue[]
        {
            new NamedValue("", "", (byte) 0)
        }, iSubCmdCode, iSyncCmdCodes, iAsyncCmdCodes, msgBytes);
    }

    /**
     * 获取二进制命令对象iLMT_Bin_CMD
     * 
     * @param iHandle
     *            命令通道操作句柄
     * @param reserve
     *            第三方自定义属性
     * @param iSubCmdCode
     *            子命令ID
     * @param iSyncCmdCodes
     *            同步命令字列表
     * @param iAsyncCmdCodes
     *            异步命令字列表
     * @param msgBytes
     *            请求二进制数据列表
     * @return iLMT_Bin_CMD 二进制命令对象
     */
    public static iLMT_Bin_CMD getiLMT_Bin_CMD(int iHandle, NamedValue[] reserve, int iSubCmdCode,
        int[] iSyncCmdCodes, int[] iAsyncCmdCodes, byte[] msgBytes)
    {
        // Fields are assigned by reference, so the arrays passed in are stored as given and later
        // changes by the caller show in the command.
        iLMT_Bin_CMD cmd = new iLMT_Bin_CMD();
        cmd.handler = iHandle;
        cmd.reserve = reserve;
        cmd.sub_cmd_code = iSubCmdCode;
        cmd.sync_cmd_codes = iSyncCmdCodes;
        cmd.asyn_cmd_codes = iAsyncCmdCodes;
        cmd.msg = msgBytes;
        return cmd;
    }
}
