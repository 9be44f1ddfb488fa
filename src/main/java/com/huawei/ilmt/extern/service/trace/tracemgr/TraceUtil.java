package com.huawei.ilmt.extern.service.trace.tracemgr;

/**
 * Static helpers of the trace packages: hex text of message bytes, unsigned display of short and
 * int fields, byte-pattern search and "%s" message formatting.
 */
public final class TraceUtil
{
    private static final TraceMsgParser HEX_ENCODER = new TraceMsgParser();

    private TraceUtil()
    {
    }

    /**
     * Two uppercase hex digits and a space per byte, at most maxLength bytes, then "..." when the
     * data is longer (see TraceMsgParser.encodeHex).
     */
    public static String encodeHex(byte[] data, int maxLength)
    {
        return HEX_ENCODER.encodeHex(data, maxLength);
    }

    /**
     * The unsigned value of the byte in uppercase hex without leading zero: 5 gives "5", -1 gives
     * "FF".
     */
    public static String toHexString(byte b)
    {
        return Integer.toHexString(b & 0xFF).toUpperCase();
    }

    /**
     * The short read as unsigned: -1 gives 65535.
     */
    public static int absShort(short s)
    {
        return s & 0xFFFF;
    }

    /**
     * The int read as unsigned: -1 gives 4294967295.
     */
    public static long absInteger(int i)
    {
        return i & 0xFFFFFFFFL;
    }

    /**
     * Index of the first occurrence of pattern in data, or -1 when there is none.
     */
    public static int indexOf(byte[] data, byte[] pattern)
    {
        for (int i = 0; i + pattern.length <= data.length; i++)
        {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j])
            {
                j++;
            }
            if (j == pattern.length)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the first "%s" of str by sParam (see TraceTaskMgr.format).
     */
    public static String format(String str, String sParam)
    {
        return TraceTaskMgr.format(str, sParam);
    }
}
