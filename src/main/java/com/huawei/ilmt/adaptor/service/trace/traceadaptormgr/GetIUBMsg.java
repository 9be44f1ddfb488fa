package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

/**
 * Reads the message type of an NBAP PDU from its first bytes (ASN.1 aligned PER): the PDU
 * choice (initiating message, successful, unsuccessful outcome, outcome) in the first octet, the
 * procedure code (INTEGER 0..255) in the next octet, and the ddMode (tdd, fdd, common) at the
 * top of the third one.
 */
public final class GetIUBMsg
{
    /** Decoded. */
    public static final int ASN1_SUCCESS = 0;

    /** Fewer than three octets. */
    public static final int ASN1_ERR_SHORT = 1;

    /** A choice or ddMode outside the root values (extension bit set). */
    public static final int ASN1_ERR_EXTENSION = 2;

    private static final int MIN_BYTES = 3;

    private GetIUBMsg()
    {
    }

    /**
     * Makes the decoder ready; this one is plain Java and needs no library.
     */
    public static void loadGetIUBMsgDll()
    {
    }

    /**
     * @param perBytes the PDU's first octets
     * @param msgType  gets procedure code, trigger message (PDU choice 0 to 3) and ddMode (0 to 2)
     * @return ASN1_SUCCESS or an error code
     */
    public static int GetIUBMsgType(byte[] perBytes, short[] msgType)
    {
        if (null == perBytes || MIN_BYTES > perBytes.length)
        {
            return ASN1_ERR_SHORT;
        }
        int first = perBytes[0] & 0xFF;
        int third = perBytes[2] & 0xFF;
        msgType[0] = (short) (perBytes[1] & 0xFF);
        msgType[1] = (short) ((first >> 5) & 0x03);
        msgType[2] = (short) ((third >> 5) & 0x03);
        if (0 != (first & 0x80) || 0 != (third & 0x80) || 3 == msgType[2])
        {
            return ASN1_ERR_EXTENSION;
        }
        return ASN1_SUCCESS;
    }
}
