/*
 * Holds a review file's header fields as strings and writes them to a ByteBuffer as twelve
 * records, each an int key, an int byte length and the string's bytes. Keys are
 * HEADER_DATA_BASE_ID plus 0 to 11, one per field, and setValueByID stores a string into the field
 * for a given key. getBufferSize and putIntoByteBuffer encode the same twelve fields in the same
 * way, so the buffer passed in needs at least getBufferSize bytes remaining for the current
 * values. Getters turn unset fields into empty strings, written as zero-length records.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import java.nio.ByteBuffer;

public class ReviewHeaderData
{
    // 回顾头的类型字段
    public static final int TYPE_ID = 10;
    
    /**
     * Base for the twelve record keys; each field adds its own offset from 0 to 11, so
     * REVIEWTYPE_KEY equals the base itself.
     */
    public static final int HEADER_DATA_BASE_ID = 1000000000;

    // 回顾类型
    public static final int REVIEWTYPE_KEY = HEADER_DATA_BASE_ID;

    // 最大记录条数
    public static final int MAXMSGCOUNT_KEY = HEADER_DATA_BASE_ID + 1;

    // 回顾格式版本
    public static final int USAGEREVIEW_VERNO = HEADER_DATA_BASE_ID + 2;

    // 网元类型
    public static final int NETTYPE_KEY = HEADER_DATA_BASE_ID + 3;

    // 网元版本
    public static final int NETVERSION_KEY = HEADER_DATA_BASE_ID + 4;

    // LMT版本
    public static final int LMTVERSION_KEY = HEADER_DATA_BASE_ID + 5;

    // 网元IP
    public static final int NEIP_KEY = HEADER_DATA_BASE_ID + 6;

    // 网元名
    public static final int NENAME_KEY = HEADER_DATA_BASE_ID + 7;

    // 用户名
    public static final int USERNAME_KEY = HEADER_DATA_BASE_ID + 8;

    // 调用间隔
    public static final int INVOKETIME_KEY = HEADER_DATA_BASE_ID + 9;

    // 是否本地化
    public static final int LOCALIZATION_KEY = HEADER_DATA_BASE_ID + 10;

    // 绝对时间还是相对时间
    public static final int ABSOLUTETIME_KEY = HEADER_DATA_BASE_ID + 11;
    
    // 回顾类型
    private String strReviewType = null;

    // 最大记录条数
    private String iMaxMsgCount = null;

    // 调用间隔
    private String iInvokeTime = null;

    // 是否使用绝对时间
    private String isAbsoluteTime = "false";

    // 回顾格式版本
    private String strReviewVersion = null;

    // 网元类型
    private String strNEType = null;

    // 网元版本
    private String strNEVersion = null;

    // 网元IP
    private String strNEIP = null;

    // 网元名
    private String strNEName = null;

    // 用户名
    private String userName = null;

    // LMT版本
    private String strLMTVersion = null;

    // 是否本地化
    private String isLocalization = null;
    

    
    /**
     * isLocalization() is true only when the stored value equals exactly this string; null or any
     * other value gives false.
     */
    public static final String LOCALIZATION_FLAG = "1";

    // 4+4
    private static final int MEN_SIZE_AND_ID = 8;

    public void setStrReviewType(String newValue)
    {
        this.strReviewType = newValue;
    }

    public String getStrReviewType()
    {
        // Null maps to an empty string so getBytes never sees null and an unset field becomes a
        // zero-length record.
        return (null == this.strReviewType) ? "" : this.strReviewType;
    }

    public void setInvokeTime(int newValue)
    {
        // Stored as its decimal string, e.g. 30 becomes "30", the same form setValueByID stores
        // directly.
        this.iInvokeTime = String.valueOf(newValue);
    }

    public String getInvokeTime()
    {
        return (null == this.iInvokeTime) ? "" : this.iInvokeTime;
    }

    public void setIsAbsoluteTime(String newValue)
    {
        this.isAbsoluteTime = newValue;
    }

    public String getIsAbsoluteTime()
    {
        // Unlike the other getters this returns the field as is; it starts as "false".
        return this.isAbsoluteTime;
    }

    public void setIMaxMsgCount(int newValue)
    {
        // Stored as a decimal string, so 2000 is written as the four bytes of "2000".
        this.iMaxMsgCount = String.valueOf(newValue);
    }

    public String getIMaxMsgCount()
    {
        return (null == this.iMaxMsgCount) ? "" : this.iMaxMsgCount;
    }

    public void setStrReviewVersion(String newValue)
    {
        this.strReviewVersion = newValue;
    }

    public String getStrReviewVersion()
    {
        return (null == this.strReviewVersion) ? "" : this.strReviewVersion;
    }

    public void setStrNEType(String newValue)
    {
        this.strNEType = newValue;
    }

    public String getStrNEType()
    {
        return (null == this.strNEType) ? "" : this.strNEType;
    }

    public void setStrNEIP(String newValue)
    {
        this.strNEIP = newValue;
    }

    public String getStrNEIP()
    {
        return (null == this.strNEIP) ? "" : this.strNEIP;
    }

    public void setStrNEName(String newValue)
    {
        this.strNEName = newValue;
    }

    public String getStrNEName()
    {
        return (null == this.strNEName) ? "" : this.strNEName;
    }

    public void setUserName(String newValue)
    {
        this.userName = newValue;
    }

    public String getUserName()
    {
        return (null == this.userName) ? "" : this.userName;
    }

    public void setStrNEVersion(String newValue)
    {
        this.strNEVersion = newValue;
    }

    public String getStrNEVersion()
    {
        return (null == this.strNEVersion) ? "" : this.strNEVersion;
    }

    public void setStrLMTVersion(String newValue)
    {
        this.strLMTVersion = newValue;
    }

    public String getStrLMTVersion()
    {
        return (null == this.strLMTVersion) ? "" : this.strLMTVersion;
    }

    public void setLocalization(String newValue)
    {
        this.isLocalization = newValue;
    }

    public String getLocalization()
    {
        return (null == this.isLocalization) ? "" : this.isLocalization;
    }

    public boolean isLocalization()
    {
        // Calling equals on the constant keeps a null field from throwing.
        return LOCALIZATION_FLAG.equals(this.isLocalization);
    }

    public void setValueByID(int id, String value)
    {
        // Keys not listed, TYPE_ID among them, are ignored; values are stored unchanged, so a null
        // leaves the matching getter returning an empty string.
        switch (id)
        {
        case REVIEWTYPE_KEY:
            this.strReviewType = value;
            break;

        case MAXMSGCOUNT_KEY:
            this.iMaxMsgCount = value;
            break;

        case USAGEREVIEW_VERNO:
            this.strReviewVersion = value;
            break;

        case NETTYPE_KEY:
            this.strNEType = value;
            break;

        case NETVERSION_KEY:
            this.strNEVersion = value;
            break;

        case LMTVERSION_KEY:
            this.strLMTVersion = value;
            break;

        case NEIP_KEY:
            this.strNEIP = value;
            break;

        case NENAME_KEY:
            this.strNEName = value;
            break;

        case USERNAME_KEY:
            this.userName = value;
            break;

        case INVOKETIME_KEY:
            this.iInvokeTime = value;
            break;

        case LOCALIZATION_KEY:
            this.isLocalization = value;
            break;
            
        case ABSOLUTETIME_KEY:
            this.isAbsoluteTime = value;
            break;

        default:
            return;
        }
    }

    /**
     * @return the needed buffer size
     */
    public int getBufferSize()
    {
        // Each record costs 8 bytes, 4 for the key int and 4 for the length int, plus its value
        // bytes. With only the review type "CPU" set and isAbsoluteTime left at "false", the size
        // is 12 × 8 + 3 + 5 = 104.
        int len = 0;

        // getBytes uses the default charset both here and in putIntoByteBuffer, so the counted and
        // written lengths agree while both run under the same default.
        len = MEN_SIZE_AND_ID + this.getStrReviewType().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getIMaxMsgCount().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getStrReviewVersion().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getStrNEType().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getStrNEVersion().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getStrLMTVersion().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getStrNEIP().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getStrNEName().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getUserName().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getInvokeTime().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getLocalization().getBytes().length;
        len += MEN_SIZE_AND_ID + this.getIsAbsoluteTime().getBytes().length;

        return len;
    }

    /**
     * @param bf the buffer
     */
    public void putIntoByteBuffer(ByteBuffer bf)
    {
        byte[] dataByte = null;

        // Records go out in the order getBufferSize counts them. putInt follows the buffer's byte
        // order, big-endian unless changed, and put throws BufferOverflowException when fewer
        // bytes remain than needed.
        bf.putInt(REVIEWTYPE_KEY);
        dataByte = getStrReviewType().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(MAXMSGCOUNT_KEY);
        dataByte = getIMaxMsgCount().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(USAGEREVIEW_VERNO);
        dataByte = getStrReviewVersion().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(NETTYPE_KEY);
        dataByte = getStrNEType().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(NETVERSION_KEY);
        dataByte = getStrNEVersion().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(LMTVERSION_KEY);
        dataByte = getStrLMTVersion().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(NEIP_KEY);
        dataByte = getStrNEIP().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(NENAME_KEY);
        dataByte = getStrNEName().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(USERNAME_KEY);
        dataByte = getUserName().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(INVOKETIME_KEY);
        dataByte = getInvokeTime().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        bf.putInt(LOCALIZATION_KEY);
        dataByte = getLocalization().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);

        // Last record, taken from getIsAbsoluteTime, which returns the field without the
        // empty-string fallback.
        bf.putInt(ABSOLUTETIME_KEY);
        dataByte = getIsAbsoluteTime().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
    }
}
