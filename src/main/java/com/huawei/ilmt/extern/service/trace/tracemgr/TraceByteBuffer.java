/*
 * Reads integers, chars and bytes at absolute positions in an array given by setBytes, in big- or
 * little-endian order fixed at construction, and formats slices as hex or printable text for
 * display. Dates are read as a 2-byte year plus five single bytes and handed to a time convertor
 * from TimeLocalization, which can be chosen per NE. setBytes must come before any read; there is
 * no cursor, and positions past the array end raise ArrayIndexOutOfBoundsException.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.common.util.timelocalization.TimeLocalization;
import com.huawei.imapm.framework.LmtNEInfo;

/**
 * 
 *          Meant to process byte array based on the bytes order flag.<br>
 *          <br>
 * 
 */
public class TraceByteBuffer {
    /**
     * Held by reference; every reader indexes into it directly.
     */
    private byte[] byteArr = null;

    /**
     * Set only by the constructors, so a buffer keeps one byte order for its whole life.
     */
    private boolean isBigOrder = false;

    private static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
        'F' };

    /**
     * Turns decoded date fields into display text; setLmtNeInfo replaces it.
     */
    private TimeConvertInterface convertorBin;

    public static final String dateFormatStr = "yyyy-MM-dd HH:mm:ss";

    /** 表示ASCII码可以显示的最小值 */
    private static final short MIN_ASCII_VIEWABLE_VALUE_32 = 32;

    /** 表示ASCII码可以显示的最大值 */
    private static final short MAX_ASCII_VIEWABLE_VALUE_128 = 128;

    /** 回车符的ASCII码值 */
    private static final short ENTER_ASCII_VALUE_13 = 13;

    /** 换行符的ASCII码值 */
    private static final short NEWLINE_ASCII_VALUE_10 = 10;

    /** 需要转换为10进制的数的除数10 */
    private static final int CONST_DIVIDE_TEN = 10;

    /** 十进制数转换为字符时取余的模数10 */
    private static final int CONST_MOD_TEN = 10;

    /** 符号0的ASCII码和数值0的偏移量 */
    private static final int OFFSET_VALUE_48 = 48;

    /** int第一个字节的移位 */
    private static final int OFFSET_VALUE_24 = 24;

    /** int第三个字节的移位 */
    private static final int OFFSET_VALUE_8 = 8;

    /** int第二个字节的移位 */
    private static final int OFFSET_VALUE_16 = 16;

    /** Hex打印的字符移4位 */
    private static final int OFFSET_VALUE_4 = 4;

    /** int第四个字节的移位 */
    private static final int OFFSET_VALUE_0 = 0;

    /** Hex打印的字符 与F0 */
    private static final int OFFSET_VALUE_0XF0 = 0xf0;

    /** Hex打印的字符 与 F */
    private static final int OFFSET_VALUE_0XF = 0xf;

    /** 将byte转为无符号值时与上的0xFF */
    private static final int OFFSET_VALUE_0XFF = 0xff;

    /** 用数组打印时的空格的长度 */
    private static final int BLANK_LENGTH = 1;

    /** 用数组打印(getTxtStr)时省略点的数目 */
    private static final int SUSPENSION_POINTS_LENGTH = 3;

    /** 用数组打印(getHexStr)时每个字节占用的字符数：两位16进制数加一个空格 */
    private static final int HIGH_LOW_BLANK_NUM = 3;

    /** 用数组打印(getTxtStr)和getHexStr()时超过最大打印长度时显示"..." */
    private static final String STR_SUSPENSION_POINTS = "...";

    /** 用数组打印(getTxtStr)时回车换行替换为的空白 */
    private static final String STR_BLANK = " ";

    /** 用数组打印(getHexStr)时数据用空白分割的Char类型 */
    private static final char CHAR_BLANK = ' ';

    /**
     * Uses the convertor that TimeLocalization gives without NE info.
     */
    public TraceByteBuffer(boolean bigOrder) {
        this(bigOrder, TimeLocalization.getInstance().getBinConvertor());
    }

    public TraceByteBuffer(boolean bigOrder, LmtNEInfo neInfo) {
        this(bigOrder, TimeLocalization.getInstance().getBinConvertor(neInfo));
    }

    /**
     * Both public constructors delegate here.
     */
    private TraceByteBuffer(boolean bigOrder, TimeConvertInterface aConvertor) {
        isBigOrder = bigOrder;
        convertorBin = aConvertor;
    }

    /**
     * Changes only the time convertor; the byte order and the data stay as they are.
     */
    public void setLmtNeInfo(LmtNEInfo neInfo) {
        convertorBin = TimeLocalization.getInstance().getBinConvertor(neInfo);
    }

    public void setBytes(byte[] bufData) {
        byteArr = bufData;
    }

    public int getInt(int currPos) {
        // Bytes 01 02 03 04 at currPos give 0x01020304 in big order and 0x04030201 in little
        // order.
        if (isBigOrder) {
            return makeInt(byteArr[currPos], byteArr[currPos + 1], byteArr[currPos + 2], byteArr[currPos + 3]);
        }
        return makeInt(byteArr[currPos + 3], byteArr[currPos + 2], byteArr[currPos + 1], byteArr[currPos]);
    }

    public short getShort(int currPos) {
        // The result is signed: bytes FF FE in big order give -2, while getChar on the same bytes
        // gives 65534.
        if (isBigOrder) {
            return makeShort(byteArr[currPos], byteArr[currPos + 1]);
        }
        return makeShort(byteArr[currPos + 1], byteArr[currPos]);
    }

    public char getChar(int currPos) {
        if (isBigOrder) {
            return makeChar(byteArr[currPos], byteArr[currPos + 1]);
        }
        return makeChar(byteArr[currPos + 1], byteArr[currPos]);
    }

    public byte getByte(int currPos) {
        return byteArr[currPos];
    }

    public byte[] getAllBytes() {
        return byteArr;
    }

    public String getDateTimeStr(int currPos) {
        // 年占2字节，月日时分秒各占1字节
        int year = getShort(currPos);
        currPos += 2;
        int month = getByte(currPos);
        currPos++;
        int day = getByte(currPos);
        currPos++;
        int hour = getByte(currPos);
        currPos++;
        int minute = getByte(currPos);
        currPos++;
        int second = getByte(currPos);
        return convertorBin.convertReceiveTimeEfficiently(year, month, day, hour, minute, second);
    }

    public String getHexStr(int pos, int length, int maxLength) {
        StringBuffer hexStrBf = null;
        int i = 0;
        // Each byte becomes two upper-case hex digits and a space, so bytes 0A FF give 0A FF with
        // a trailing space. Past maxLength bytes the output stops and ... is appended; capacity is
        // 3 chars per byte plus one.
        if (length <= maxLength) {
            hexStrBf = new StringBuffer(length * HIGH_LOW_BLANK_NUM + BLANK_LENGTH);
            for (; i < length; i++) {
                // Masking with 0xf0 before the unsigned shift yields an index of 0 to 15 even for
                // negative bytes.
                hexStrBf.append(DIGITS[(OFFSET_VALUE_0XF0 & byteArr[pos + i]) >>> OFFSET_VALUE_4]);
                hexStrBf.append(DIGITS[OFFSET_VALUE_0XF & byteArr[pos + i]]);
                hexStrBf.append(CHAR_BLANK);
            }
        }
        else {
            hexStrBf = new StringBuffer(maxLength * HIGH_LOW_BLANK_NUM + BLANK_LENGTH
                + SUSPENSION_POINTS_LENGTH);
            for (; i < maxLength; i++) {
                hexStrBf.append(DIGITS[(OFFSET_VALUE_0XF0 & byteArr[pos + i]) >>> OFFSET_VALUE_4]);
                hexStrBf.append(DIGITS[OFFSET_VALUE_0XF & byteArr[pos + i]]);
                hexStrBf.append(CHAR_BLANK);
            }
            hexStrBf.append(STR_SUSPENSION_POINTS);
        }
        return hexStrBf.toString();
    }

    public String getTxtStr(int pos, int length, int maxLength) {
        // Printable bytes are kept, CR and LF become a space and all other bytes are dropped, so
        // the text can be shorter than length; for example, A, 13, 1, B gives A B. A Java byte
        // tops out at 127, so bytes 0x80 and above are negative here and get dropped.
        if (length <= maxLength) {

            StringBuffer txtBuffer = new StringBuffer(length);
            byte c;

            for (int i = 0; i < length; i++) {
                c = byteArr[pos + i];
                // 32-128:ASCII码中直接可显示
                if ((MIN_ASCII_VIEWABLE_VALUE_32 <= c) && (MAX_ASCII_VIEWABLE_VALUE_128 >= c)) {
                    txtBuffer.append((char) c);
                }
                else if ((ENTER_ASCII_VALUE_13 == c) || (NEWLINE_ASCII_VALUE_10 == c)) {
                    txtBuffer.append(STR_BLANK);
                }
                else {
                    continue;
                }
            }

            return txtBuffer.toString();
        }
        else {
            // Only the first maxLength bytes are rendered, then ... is appended.
            StringBuffer txtBuffer = new StringBuffer(maxLength + SUSPENSION_POINTS_LENGTH);
            byte c;

            for (int i = 0; i < maxLength; i++) {
                c = byteArr[pos + i];
                // 32-128:ASCII码中直接可显示
                if ((MIN_ASCII_VIEWABLE_VALUE_32 <= c) && (MAX_ASCII_VIEWABLE_VALUE_128 >= c)) {
                    txtBuffer.append((char) c);
                }

                // 当报文中存在回车或者换行时，转化为一个空格
                else if ((ENTER_ASCII_VALUE_13 == c) || (NEWLINE_ASCII_VALUE_10 == c)) {
                    txtBuffer.append(STR_BLANK);
                }

                // 其他不可显示字符忽略
                else {
                    continue;
                }
            }
            txtBuffer.append(STR_SUSPENSION_POINTS);
            return txtBuffer.toString();
        }        
    }

    /**
     * 转换2个byte为short<br>
     * 
     * @param b1
     * @param b0
     * 
     * @return 返回转换后的值<br>
     */
    private static short makeShort(byte b1, byte b0) {
        // Masking b0 keeps its sign from overwriting the high byte, and the short cast keeps only
        // the low 16 bits of the shifted b1.
        return (short) ((b1 << 8) | (b0 & OFFSET_VALUE_0XFF));
    }

    /**
     * 转换2个byte为char<br>
     * <br>
     * 
     * @param b1
     *            二字节中的第一个字节<br>
     * @param b0
     *            二字节中的第二个字节<br>
     * 
     * @return 返回转换后的char值<br>
     */
    private static char makeChar(byte b1, byte b0) {
        // The char cast keeps the low 16 bits as an unsigned value, unlike makeShort.
        return (char) ((b1 << 8) | (b0 & OFFSET_VALUE_0XFF));
    }
    
    /**
     * 转换4个byte为int<br>
     * <br>
     * 
     * @param b3
     *            单字节<br>
     * @param b2
     *            单字节<br>
     * @param b1
     *            单字节<br>
     * @param b0
     *            单字节<br>
     * @return 返回转换后的值<br>
     */
    // 移位前须先与0xff，否则负数byte的符号扩展会覆盖高位
    private static int makeInt(byte b3, byte b2, byte b1, byte b0) {
        return (((b3 & OFFSET_VALUE_0XFF) << OFFSET_VALUE_24) | ((b2 & OFFSET_VALUE_0XFF) << OFFSET_VALUE_16)
            | ((b1 & OFFSET_VALUE_0XFF) << OFFSET_VALUE_8) | ((b0 & OFFSET_VALUE_0XFF) << OFFSET_VALUE_0));
    }
}
