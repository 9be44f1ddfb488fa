/*
 * Reads trace message files that begin with a 4-byte start flag followed by tagged blocks, each a
 * 4-byte ASCII ID, a 4-byte big-endian length and that many content bytes. readMsgfileHeader walks
 * the header blocks into the shared headerMap and a caller-supplied MsgfileHeaderInfo until it
 * meets a "msgs" or "msg0" block, records the header byte size, and sets bSingleNet from which of
 * the two it met. ReadMutiMsgByteArray then seeks past that size and cuts the remaining bytes into
 * TraceMsgData entries. The version, single-file and time-localization queries read the state left
 * by the last header read, so they are meaningful only after ReadFileHead or ReadMutiMsgByteArray
 * has run. headerMap is never cleared, so blocks from earlier files stay visible unless a later
 * file has the same ID; static helpers swap byte order and turn a Vector of string lists into a 2D
 * array.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * 工具类提供TraceReview为了读取Msg类型文件，读取信息以及对数据进行转换的方法<br>
 */
public class TraceReviewTool
{
     // 消息数组对应的初始个数
    private static final int INIT_SIZE = 15;

    // 从此位置开始记录所有的信息
    private static final long FILE_INDEX_AREA_POS = 5 * 1024;

    // 从此处读取到的数字标识着文件头的开始
    private static final int BEGIN_FLAG = 0xF634F634;

    // 文件头有效数据的开始标识
    private static final String BEGIN_DATA_ID = "msgs";

    // 单个网元的文件头有效数据开始标识
    private static final String SINGLE_BEGIN_DATA_ID = "msg0";

    // 消息有效数据长度多一个标识字段和4字节的长度字段
    private static final int DATA_LEN_NEED_ADD = 8;

    //任务信息类型长度
    private int TaskInfoLen=0;

    /**
     * 获取TaskInfoLen
     * @return TaskInfoLen
     */
    public int getTaskInfoLen() {
        // Set by ReadFileHead2 once the task info length passes its range checks, even if the
        // start flag check after it then fails; stays 0 until then.
        return TaskInfoLen;
    }

    /**
     * 设置TaskInfoLen
     */
    public void setTaskInfoLen(int iTaskInfoLen) {
        TaskInfoLen = iTaskInfoLen;
    }

    //存储文件头各部分信息的HashMap
    private HashMap headerMap = null;

    //是否为单网元文件标志位
    private boolean bSingleNet = false;

    /**
     * The header object last passed to readMsgfileHeader; the version checks read its sVersion,
     * and isToUpgrade returns false while it is still null.
     */
    private MsgfileHeaderInfo msgfileHeaderInfo = null;

    /**
     * 根据传入的文件路径来检查指定的文件是否存在
     * @param strFileName 文件路径
     * @return 存在 ;形式 - true <br>文件路径不正确或者不存在 ;形式 - false
     */
    public boolean CheckFileExist(String strFileName)
    {
        // Only existence is tested, so a directory path also yields true and readability is not
        // checked.
        boolean bRet = true;
        File f = new File(strFileName);

        // 检查路径是否存在
        if (!f.exists())
        {
            bRet = false;
        }
        return bRet;
    }

    /**
     * 该方法根据传入的文件名读取该文件的文件头信息
     * @param strFileName 文件路径
     * @param lpMsgFileHeader 用户保存读取到的数据区域的对象
     * @return 读取成功 - true ;读取失败 - false <br> lpMsgFileHeader 读取成功后返回有效数据内容
     */
    public boolean ReadFileHead(String strFileName, MsgfileHeaderInfo lpMsgFileHeader)
    {

        // Existence is checked first so a missing path is logged and reported as false before any
        // stream is opened.
        if (!CheckFileExist(strFileName))
        {

           DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewTool", "public boolean ReadFileHead(String strFileName,MsgfileHeaderInfo lpMsgFileHeader)", "File path is not right or don't exist.");
            return false;
        }

        File f = new File(strFileName);
        // All parsing, including headerMap, bSingleNet and the time-zone setup, happens in
        // readMsgfileHeader, whose result is returned unchanged.
        return readMsgfileHeader(f, lpMsgFileHeader);

    }

    /**
     * 该方法根据传入的文件名读取该文件的文件头信息
     * @param strFileName 文件路径
     * @param lpMsgFileHeader 用户保存读取到的数据区域的对象
     * @return 读取成功 - true ;读取失败 - false <br> lpMsgFileHeader 读取成功后返回有效数据内容
     */
    public boolean ReadFileHead2(String strFileName,MsgfileHeaderInfo lpMsgFileHeader)
    {

        if (!CheckFileExist(strFileName))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewTool", "public boolean ReadFileHead2(String strFileName,MsgfileHeaderInfo lpMsgFileHeader)", "File path is not right or don't exist.");
            return false;
        }

        File f = new File(strFileName);

        RandomAccessFile inFile = null;
        int iTemp = 0;
        byte[] bReadArray;

        try
        {
            inFile = new RandomAccessFile(f, "r");
            inFile.seek(0L);
            // Reads a fixed-size header of lpMsgFileHeader.size bytes from the file start, so the
            // caller's object must already hold that size; the task info length is then taken from
            // the object after setByteArray.
            bReadArray = new byte[lpMsgFileHeader.size];
            inFile.read(bReadArray);

            lpMsgFileHeader.setByteArray(bReadArray);
            iTemp = lpMsgFileHeader.iTaskInfosFactLen;

            // A negative length, or one larger than the bytes left after the fixed header, is
            // rejected before allocating. Example: a 1000-byte file with size 200 accepts at most
            // 800.
            if (0 > iTemp)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewTool", "public boolean ReadFileHead2(String strFileName,MsgfileHeaderInfo lpMsgFileHeader)", "iTemp < 0");
                return false;
            }

            if (iTemp > inFile.length() - lpMsgFileHeader.size)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewTool", "public boolean ReadFileHead2(String strFileName,MsgfileHeaderInfo lpMsgFileHeader)", "iTemp exceeds file length");
                return false;
            }

            lpMsgFileHeader.btTaskInfos = new byte[iTemp];
            // The task info bytes follow directly after the fixed header; the seek to 0 is
            // overridden by the next seek.
            inFile.seek(0L);
            inFile.seek(lpMsgFileHeader.size);
            inFile.read(lpMsgFileHeader.btTaskInfos);
            // TaskInfoLen is recorded before the start flag check, so it is updated even when the
            // method then returns false.
            setTaskInfoLen(iTemp);

            // The start flag is only checked after the task infos are read; a mismatch still
            // returns false.
            if (BEGIN_FLAG == lpMsgFileHeader.iStartFlag)
            {
                return true;
            }
            else
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TraceReviewTool", "public boolean ReadFileHead2(String strFileName,MsgfileHeaderInfo lpMsgFileHeader)", "lpMsgFileHeader.iStartFlag != BEGIN_FLAG");
                return false;
            }
        }
        catch (IOException e)
        {
            // An IOException is logged and falls through to the final return false after the
            // finally block closes the file.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,e,"[Trace] -- Reading trace message error." );
        }
        finally
        {
            try
            {
                if (null != inFile)
                {
                    inFile.close();
                    inFile = null;
                }
            }
            catch (IOException ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,ex,"[Trace] -- inFile closing exception.");
            }
        }

        return false;
    }

    /**
     * 该方法用来读取Msg文件中的消息体(将信息块存储到链表中)
     * @param strArrFileName 消息文件路径（数组）
     * @return 读取成功 - ArrayList ;读取失败 - null
     */
    public ArrayList ReadMutiMsgByteArray(ArrayList strArrFileName)
    {
        // One list collects messages from all files in input order; a single MsgfileHeaderInfo is
        // reused, so after the loop it describes the last file whose header was read.
        ArrayList traceMsgByteList = new ArrayList(INIT_SIZE);
        MsgfileHeaderInfo msgFileHeaderInfo = new MsgfileHeaderInfo();
        File f = null;
        RandomAccessFile inFile = null;
        byte[] bReadArray = null;
        String strFileName = "";
        int iFileCnt = strArrFileName.size();

        try
        {
            for (int cnt = 0; cnt < iFileCnt; cnt++)
            {
                strFileName = (String) strArrFileName.get(cnt);
                // A missing path aborts the whole batch with null, discarding messages already
                // collected, whereas an unreadable header only skips that file.
                if (!(CheckFileExist(strFileName)))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewTool", "public ArrayList ReadMutiMsgByteArray(ArrayList strArrFileName)", "File path don't exist.");
                    return null;
                }

                f = new File(strFileName);
                inFile = new RandomAccessFile(f, "r");
                // The header is parsed through a separate stream; the RandomAccessFile is used
                // only for the body, positioned at the header size computed by readMsgfileHeader.
                if (!readMsgfileHeader(f, msgFileHeaderInfo))
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TraceReviewTool", "public ArrayList ReadMutiMsgByteArray(ArrayList strArrFileName)", "File header can not be read.");
                    inFile.close();
                    continue;
                }
                inFile.seek(msgFileHeaderInfo.size);
                // Everything after the header is treated as message blocks. Example: a 5000-byte
                // file with a 120-byte header yields a 4880-byte body.
                int iMsgLen = (int) (inFile.length() - msgFileHeaderInfo.size);
                bReadArray = readMsgContentFromFile(iMsgLen, inFile);
                if (null != bReadArray)
                {
                    // readAndAddData appends to the shared list, so messages of later files follow
                    // those of earlier ones.
                    readAndAddData(bReadArray, traceMsgByteList);
                }

                // 只关闭此消息文件的输入流、消息输入字节流，完成此文件信息的读取
                if (null != inFile)
                {
                    inFile.close();
                }

            }
        }
        catch (OutOfMemoryError e)
        {
            //清除链表
            traceMsgByteList.clear();
            //运行垃圾收集器回收内存
            Runtime.getRuntime().gc();
            // Out of memory drops every collected message and requests garbage collection and
            // finalization before returning null, so the caller gets no partial result.
            Runtime.getRuntime().runFinalization();
            DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] -- TraceReviewTool", "public ArrayList ReadMutiMsgByteArray(ArrayList strArrFileName)", "No message can be read." + e.toString() + "TraceReviewTool -- ReadMutiMsgByteArray : OutOfMemoryError");
            return null;
        }
        catch (IndexOutOfBoundsException e)
        {
            // Unlike the other failures, a bounds error while copying returns the list with
            // whatever was collected so far instead of null.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- Copying trace message data error.");
        }
        catch (Exception e)
        {
            // Any other exception, such as an IOException opening or reading a file, yields null.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- File operate error.");
            return null;
        }
        finally
        {
            try
            {
                if (null != inFile)
                {
                    inFile.close();
                }
            }
            catch (IOException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- File close error.");

            }
        }

        return traceMsgByteList;
    }

    /**
     * 该方法从传入的文件当前位置读取信息块
     * @param iMsgLen：消息块的有效长度
     * @param  inFile：要读取的消息文件
     * @return byte[] 成功返回读取到的信息块，否则返回null
     */
    private byte[] readMsgContentFromFile(int iMsgLen, RandomAccessFile inFile)
    {
        byte[] bReadArray = null;
        // A non-positive length, meaning no bytes follow the header, returns null so the caller
        // adds nothing for that file.
        if (0 < iMsgLen)
        {
            bReadArray = new byte[iMsgLen];
            try
            {
                // The body is read with a single call; an IOException is logged and the array is
                // still returned, with unread bytes left as zero.
                inFile.read(bReadArray);
            }
            catch (IOException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- File operate error.");
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TraceReviewTool", "public ArrayList ReadMutiMsgByteArray(ArrayList strArrFileName)", "No message can be read.");
        }
        return bReadArray;
    }

    /**
     * 该方法用来读取Msg文件中的消息体
     * @param bReadArray 消息数组
     * @param traceMsgByteList：用于存储读取到的消息
     */
    private void readAndAddData(byte[] bReadArray, ArrayList traceMsgByteList)
    {
        byte[] bsDataID = new byte[4];

        // Walks the body block by block, each step advancing by the block's content length plus
        // the 8 bytes of ID and length field. Example: a "msgs" block with length 10 at index 0
        // moves the next ID to index 18.
        for (int index = 0; index + bsDataID.length < bReadArray.length; index += getMsgLen(bReadArray, index) + DATA_LEN_NEED_ADD)
        {
            System.arraycopy(bReadArray, index, bsDataID, 0, bsDataID.length);
            // Parsing stops at the first block whose ID is neither "msgs" nor "msg0", so later
            // bytes are ignored.
            if (!Arrays.equals(bsDataID, BEGIN_DATA_ID.getBytes()) && !Arrays.equals(bsDataID, SINGLE_BEGIN_DATA_ID.getBytes()))
            {
                break;
            }
            int iMsgLen = getMsgLen(bReadArray, index);
            // A negative length, or one that would run past the end of the array once the 8-byte
            // prefix is counted, ends the walk rather than copying out of range.
            if (0 > iMsgLen || iMsgLen > bReadArray.length - index - DATA_LEN_NEED_ADD)
            {
                break;
            }

            // The two ID checks are exclusive; the flag passed on records whether the block was
            // "msgs" (true) or "msg0" (false).
            if (Arrays.equals(bsDataID, SINGLE_BEGIN_DATA_ID.getBytes()))
            {
                traceMsgByteList.add(createTraceMsgData(index, iMsgLen, bReadArray, false));
            }
            if (Arrays.equals(bsDataID, BEGIN_DATA_ID.getBytes()))
            {
                traceMsgByteList.add(createTraceMsgData(index, iMsgLen, bReadArray, true));
            }
        }
    }

    /**
     * 创建单条消息，包含消息片字节数组、消息长度
     * @param index 数组的起始位置
     * @param iMsgLen：消息块的有效长度
     * @param bReadArray：从文件读取到的字节数组
     * @param isMsgs 是否为"msgs"标识的消息
     * @return TraceMsgData
     */
    private TraceMsgData createTraceMsgData(int index, int iMsgLen, byte[] bReadArray, boolean isMsgs)
    {
        // The copy keeps the 4-byte ID and 4-byte length in front of the content, so each
        // TraceMsgData holds iMsgLen + 8 bytes exactly as stored in the file.
        byte[] bsTraceMsgData = new byte[iMsgLen + DATA_LEN_NEED_ADD];
        System.arraycopy(bReadArray, index, bsTraceMsgData, 0, bsTraceMsgData.length);
        return new TraceMsgData(bsTraceMsgData, isMsgs);

    }

    /**
     * 根据消息开始标志信息计算消息长度
     * @param bReadArray 消息数组
     * @param index 数组的起始位置
     * @return int  消息长度
     */
    private int getMsgLen(byte[] bReadArray, int index)
    {
        // ByteBuffer defaults to big-endian, so the four bytes are read most significant first;
        // bytes 00 00 01 00 give 256.
        ByteBuffer bf = ByteBuffer.allocate(4);
        // 消息长度位于4字节的消息开始标志之后，占4字节
        bf.put(bReadArray, index + 4, 4);
        return bf.getInt(0);

    }

    /**
     * 整合大小端int流
     * @param i 原数值
     * @return int 新的正确的数值
     */
    public static int reverseIntOrder(int i)
    {
        // Writes the value big-endian and reads it back little-endian, swapping the byte order:
        // 0x01020304 becomes 0x04030201, and applying it twice restores the input.
        ByteBuffer buf = ByteBuffer.allocate(4); // used to store a 4-byte
        // integer
        buf.putInt(0, i); // add original value to byte buffer
        // to change byte order, simply change
        // "bigEndian" to "littleEndian"

        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getInt(0); // assigns new integer value from byte buffer

    }

    /**
     * 整合大小端short流
     * @param s 原数值
     * @return short 新的正确的数值
     */
    public static short reverseShortOrder(short s)
    {

        // The same swap for two bytes: 0x0102 becomes 0x0201.
        ByteBuffer buf = ByteBuffer.allocate(2); // used to store a 2-byte
        // short
        buf.putShort(0, s); // add original value to byte buffer
        // to change byte order, simply change
        // "bigEndian" to "littleEndian"
        buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getShort(0); // assigns new short value from byte buffer

    }

    /**
     * list转换为二维数组
     * @param aList list
     * @return String[][]  字符串二维数组
     */
    public static String[][] List2Arrays(Vector aList)
    {
        // Each Vector element must be an ArrayList of Strings and becomes one row, so rows may
        // differ in length; an empty Vector gives zero rows.
        String[][] retObj = new String[0][0];
        try
        {
            retObj = new String[aList.size()][];

            int size;
            ArrayList pTabData = null;
            size = aList.size();
            for (int i = 0; i < size; i++)
            {
                pTabData = (ArrayList) aList.get(i);
                retObj[i] = ((String[]) pTabData.toArray(new String[pTabData.size()]));
            }

            return retObj;
        }
        catch (Exception e)
        {
            // Any failure, such as an element that is not an ArrayList or holds a non-String
            // entry, is logged and an empty 0x0 array is returned instead of a partly filled one.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
        }

        return new String[0][0];

    }

    /**
     * 根据传入的对应标识，获取相应的数组<br>
     * (例如："mver","ntyp","info")
     * @param id 标识
     * @return byte[] 存有数据的byte[]
     */
    public byte[] getBlockContent(String id){
        // Returns null when no header has been read, the map is empty or the ID is absent; a
        // missing "mver" returns null silently, every other missing ID logs a warning first. Keys
        // are the top-level header IDs plus the IDs nested inside the "info" block.
        if (null == headerMap || headerMap.isEmpty() || (null == headerMap.get(id)))
        {
            if ("mver".equals(id))
            {
                return null;
            }
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TRaceReviewTool", "public byte[] getBlockContent(String id)", "headerMap == null or headerMap.isEmpty()");
            return null;
        }
        // The stored array itself is returned, not a copy, so changes by the caller show up in
        // later lookups.
        return (byte[]) (headerMap.get(id));
    }

    /**
     * 根据传入的对应标识，存入相应的数据<br>
     * (例如："mver","ntyp","info")
     * @param id 标识
     * @param content 要存入的数据
     */
    public void  setBlockContent(String id,byte[] content){
        // headerMap is created only by readMsgfileHeader, so this needs a header read first; an
        // existing entry with the same ID is replaced.
        headerMap.put(id, content);
    }


    /**
     * 该方法专门用来读取文件头"info"对应的数据区域
     * @param content 数据区域对应的数组
     */
    private void processTaskInfo(byte[] content)
    {
        ByteArrayInputStream byteArrayIs = new ByteArrayInputStream(content);
        byte[] btArrayID = new byte[4];
        byte[] btArrayLen = new byte[4];
        byte[] btArrayContent = null;
        ByteBuffer bf = null;
        try
        {
            byteArrayIs.read(btArrayID, 0, 4);
            // The nested block list must start with "unam"; otherwise nothing from it is added to
            // headerMap.
            if (!Arrays.equals(btArrayID, "unam".getBytes()))
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TRaceReviewTool", "private void processTaskInfo(byte[] content)", "TraceReviewTool: processtaskInfo(byte[] content) id not equals unam.");
                return;
            }
            // reset returns to position 0, since a ByteArrayInputStream without a mark resets to
            // its start, so the "unam" entry is parsed like the rest.
            byteArrayIs.reset();
            // Each nested entry is an ID, a 4-byte big-endian length and content, stored in the
            // same headerMap as the top-level blocks, so a nested ID overwrites a top-level entry
            // of the same name.
            while (DATA_LEN_NEED_ADD <= byteArrayIs.available())
            {
                byteArrayIs.read(btArrayID, 0, 4);
                byteArrayIs.read(btArrayLen, 0, 4);
                bf = ByteBuffer.allocate(4);
                bf.put(btArrayLen);
                int iContentLen = bf.getInt(0);
                // An entry whose length is negative or exceeds the remaining bytes is not stored.
                if (0 <= iContentLen && byteArrayIs.available() >= iContentLen)
                {
                    btArrayContent = new byte[iContentLen];
                    byteArrayIs.read(btArrayContent, 0, iContentLen);
                    headerMap.put(new String(btArrayID), btArrayContent);
                }
            }
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- Processing task information error.");
        }
    }

    /**
     * 该方法根据传入的文件名读取该文件的文件头信息
     * @param f  文件
     * @param msgfileHeaderInfo  用户保存读取到的数据区域的对象
     * @return 读取成功 - true ;读取失败 - false <br> msgfileHeaderInfo 读取成功后返回有效数据内容
     */
    private boolean readMsgfileHeader(File f, MsgfileHeaderInfo msgfileHeaderInfo)
    {
        // The object is remembered in the field before parsing, so the version checks see it even
        // if parsing later fails.
        this.msgfileHeaderInfo = msgfileHeaderInfo;

        FileInputStream fis = null;
        BufferedInputStream bufIs = null;

        byte[] btIDArray = new byte[4];
        ByteBuffer bfID = null;

        byte[] btLengthArray = new byte[4];
        byte[] btContentsArray = null;
        int contentsLength = 0;

        ByteBuffer bf = null;

        // size counts header bytes consumed, starting with the 4-byte start flag; it ends as the
        // offset of the first "msgs" or "msg0" block.
        int size = 4;
        try
        {
            fis = new FileInputStream(f);
            bufIs = new BufferedInputStream(fis);

            bufIs.read(btIDArray, 0, 4);

            bfID = ByteBuffer.allocate(4);
            bfID.put(btIDArray);
            // The bytes are read big-endian, so the flag must appear in the file as F6 34 F6 34.
            msgfileHeaderInfo.iStartFlag = bfID.getInt(0);

            // A wrong start flag returns false, but the finally block still runs the time-zone
            // setup using whatever headerMap holds from earlier reads.
            if (BEGIN_FLAG != msgfileHeaderInfo.iStartFlag)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TraceReviewTool", "private boolean readMsgfileHeader(File f, MsgfileHeaderInfo msgfileHeaderInfo)", "msgfileHeaderInfo.iStartFlag != MsgfileHeaderInfo.BEGIN_FLAG");

                return false;
            }

            // At least 8 bytes are needed for an ID and length; a file that ends inside the header
            // leaves size covering every complete block read.
            while (DATA_LEN_NEED_ADD <= bufIs.available())
            {
                bufIs.read(btIDArray, 0, 4);
                bfID = ByteBuffer.allocate(4);
                bfID.put(btIDArray);

                bufIs.read(btLengthArray, 0, 4);
                bf = ByteBuffer.allocate(btLengthArray.length);
                bf.put(btLengthArray);
                contentsLength = bf.getInt(0);

                // Reaching a message block ends the header; its ID and length are read but not
                // counted in size, so size points at the block start, which is where
                // ReadMutiMsgByteArray seeks.
                if (Arrays.equals(BEGIN_DATA_ID.getBytes(), btIDArray))
                {
                    bSingleNet = false;
                    break;
                }
                if (Arrays.equals(SINGLE_BEGIN_DATA_ID.getBytes(), btIDArray))
                {
                    bSingleNet = true;
                    break;
                }
                // A length below 0 or above the file length minus the 4-byte flag and this 8-byte
                // prefix fails the whole read before any allocation. Example: a 100-byte file
                // allows at most 88.
                if (0 > contentsLength || contentsLength > f.length() - size - DATA_LEN_NEED_ADD)
                {
                    DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- TraceReviewTool", "private boolean readMsgfileHeader(File f, MsgfileHeaderInfo msgfileHeaderInfo)", "contentsLength is out of range");
                    return false;
                }
                if (null == headerMap)
                {
                    headerMap = new HashMap(INIT_SIZE);
                }

                btContentsArray = new byte[contentsLength];
                bufIs.read(btContentsArray, 0, contentsLength);
                // Every header block is kept in headerMap under its ASCII ID, including those not
                // decoded into fields below.
                headerMap.put(new String(btIDArray), btContentsArray);

                if (Arrays.equals("fver".getBytes(), btIDArray))
                {
                    // The ID field stores the block's four ID bytes read as a big-endian int, not
                    // a count.
                    msgfileHeaderInfo.iVersionID = bfID.getInt(0);
                    msgfileHeaderInfo.iVersionFactLen = contentsLength;
                    bf = ByteBuffer.allocate(btContentsArray.length);
                    bf.put(btContentsArray);
                    // Fixed-width values are read big-endian from the start of the content; a
                    // block shorter than the value read throws, and the catch makes the read
                    // return false.
                    msgfileHeaderInfo.sVersion = bf.getShort(0);
                }
                else if (Arrays.equals("ttyp".getBytes(), btIDArray))
                {
                    msgfileHeaderInfo.iTaskTypeID = bfID.getInt(0);
                    msgfileHeaderInfo.iTaskTypeFactLen = contentsLength;
                    bf = ByteBuffer.allocate(btContentsArray.length);
                    bf.put(btContentsArray);
                    msgfileHeaderInfo.sTaskType = bf.getShort(0);
                }
                else if (Arrays.equals("fno.".getBytes(), btIDArray))
                {
                    msgfileHeaderInfo.iFileNoID = bfID.getInt(0);
                    msgfileHeaderInfo.iFileNoFactLen = contentsLength;
                    bf = ByteBuffer.allocate(btContentsArray.length);
                    bf.put(btContentsArray);
                    msgfileHeaderInfo.iFileNo = bf.getInt(0);
                }
                else if (Arrays.equals("ntyp".getBytes(), btIDArray))
                {
                    msgfileHeaderInfo.iNETypeID = bfID.getInt(0);
                    msgfileHeaderInfo.iNETypeFactLen = contentsLength;
                    bf = ByteBuffer.allocate(btContentsArray.length);
                    bf.put(btContentsArray);
                    // Only the first content byte is kept.
                    msgfileHeaderInfo.btNEType = bf.get(0);
                }
                else if (Arrays.equals("nver".getBytes(), btIDArray))
                {
                    msgfileHeaderInfo.iNETypesID = bfID.getInt(0);
                    msgfileHeaderInfo.iNETypesFactLen = contentsLength;
                    msgfileHeaderInfo.btNETypes = btContentsArray;
                }
                else if (Arrays.equals("lver".getBytes(), btIDArray))
                {
                    msgfileHeaderInfo.iLMTVersionsID = bfID.getInt(0);
                    msgfileHeaderInfo.iLMTVersionsFactLen = contentsLength;
                    msgfileHeaderInfo.btLMTVersions = btContentsArray;

                }
                else if (Arrays.equals("colo".getBytes(), btIDArray))
                {
                    msgfileHeaderInfo.iColorsID = bfID.getInt(0);
                    msgfileHeaderInfo.iColorsFactLen = contentsLength;
                    msgfileHeaderInfo.iColors = MsgfileHeaderInfo.byteArray2intArray(btContentsArray);
                }
                else if (Arrays.equals("info".getBytes(), btIDArray))
                {
                    msgfileHeaderInfo.iTaskInfosID = bfID.getInt(0);
                    msgfileHeaderInfo.iTaskInfosFactLen = contentsLength;
                    msgfileHeaderInfo.btTaskInfos = btContentsArray;
                    // The task info list is parsed only when non-empty, adding its nested IDs to
                    // headerMap.
                    if (0 < msgfileHeaderInfo.iTaskInfosFactLen)
                    {
                        processTaskInfo(btContentsArray);
                    }
                }
                // Example: header blocks with lengths 2 and 10 give size 4 + 10 + 18 = 32.
                size += DATA_LEN_NEED_ADD + contentsLength;
                bf = null;
                bfID = null;
            }
            // size is stored only when the loop ends without an exception.
            msgfileHeaderInfo.size = size;
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- Reading message file header information error.");
            return false;
        }
        catch (OutOfMemoryError error)
        {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; both
            // paths return false.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, error, "[Trace] -- Reading file  header OutOfMemoryError.");
            return false;
        }
        finally
        {
            try
            {
                btContentsArray = null;
                bf = null;
                bfID = null;
                btIDArray = null;
                btLengthArray = null;

                if (null != bufIs)
                {
                    bufIs.close();
                    bufIs = null;
                }

                if (null != fis)
                {
                    fis.close();
                    fis = null;
                }
            }
            catch (IOException e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- Closing stream or Releasing resource error.");
            }

            // 初始化网元的时区
            byte[] bNeTZ = getBlockContent("netz");
            // Runs in finally, so it happens on every exit, including a bad start flag or a parse
            // exception; the time zone is the "netz" block decoded as text in the platform
            // charset.
            String strNeTZ = null;
            // An absent or empty "netz" block leaves the time zone null, which skips
            // initTraceReview and setStrNeTZ but still passes null to setTraceReviewSupportable.
            if(!(null == bNeTZ || 0 == bNeTZ.length)){
                strNeTZ = new String(bNeTZ);

                // 初始化时间任务参数
                TimeLocalization.getInstance().initTraceReview(strNeTZ);

                // 设置网元的时区信息
                msgfileHeaderInfo.setStrNeTZ(strNeTZ);
            }

            // 设置是否支持时间本地化标识
            TimeLocalization.getInstance().setTraceReviewSupportable(isSupportTimeLocaltion(f), strNeTZ);
        }


        // Reached only when no return in the try or catch blocks ran first.
        return true;
    }

    /**
     * 该文件生产的logversion是否比当前的TraceReview的版本要高
     * @return true - 是 ;false - 否
     */
    public boolean isFileVerNewerThanCurrTool(){
        // Compares the last read sVersion against 201 for "msg0" files and 202 for "msgs" files;
        // unlike isToUpgrade it has no null check, so a header must have been read first.
        if (bSingleNet)
        {
            return msgfileHeaderInfo.sVersion > 201;
        }
        return msgfileHeaderInfo.sVersion > 202;
    }

    /**
     * 该文件生产的logversion是否比当前的TraceReview的版本低，需要升级
     * @return true - 是 ;false - 否
     */
    public boolean isToUpgrade(){
        // Without any header read it reports no upgrade; otherwise versions below the same
        // thresholds need upgrading, so a version equal to the threshold is neither newer nor in
        // need of upgrade.
        if (null != msgfileHeaderInfo)
        {
            if(bSingleNet){
                return msgfileHeaderInfo.sVersion < 201;
            }
            return msgfileHeaderInfo.sVersion < 202;

        }else {
            return false;
        }

    }

    /**
     * 该文件是否是单网元
     * @return true - 是 ;false - 否
     */
    public boolean isSingleNet(){
        // Reflects whichever of "msg0" or "msgs" ended the last header walk; it stays unchanged if
        // that header had neither, and is false before any read.
        return bSingleNet;
    }

    /**
     * 判断是否存在MsgTrc的版本号,如果存在就返回true,否则返回 false
     * @return true or false
     */
    public boolean hasMsgTrcVersion(){
        byte[] bMVer = getBlockContent("mver");
        // Only "mver" content of exactly the bytes of "true" counts; an absent block gives null,
        // which Arrays.equals treats as unequal.
        boolean bMsgTrcVer = Arrays.equals(bMVer, "true".getBytes());

        return bMsgTrcVer;
    }

    /**
     * 判断该消息是否支持时间本地化
     * @param f 消息文件
     * @return true or false
     */
    private boolean isSupportTimeLocaltion(File f){
        // The same exact-match rule on the "bstl" block; a missing block means no support and logs
        // a warning naming the file.
        boolean isSupportTimeLocaltion = (Arrays.equals(getBlockContent("bstl"), "true".getBytes()));
        if (!isSupportTimeLocaltion)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[TraceReview TraceReviewTool]", "isSupportTimeLocaltion()", "The file of " + f + " don't support time localization.");
        }

        return isSupportTimeLocaltion;
    }

}
