package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgHeader;

/**
 *  Corba message class, be consisted of Header and Content
 */
public class ImapMsgPackage {
    private byte[] data; /* Data, the data came from LMT and transferred to TCP message data(LMT + TCP) */
    private ImapCommHeader msgHeader = null;

    /**
     * Created message class
     *
     * @param header the communication header
     */
    public ImapMsgPackage(ImapCommHeader header, byte[] buf, int len) {
        this(header, buf, 0, len);
    }

    public ImapMsgPackage(ImapCommHeader header,
                          byte[] buf,
                          int off,
                          int len) {
        /* the message out-frame */
        if (header == null) {
            // With a null header both fields stay null. toBytes then returns null, and the header
            // getters throw NullPointerException.
            return;
        }

        msgHeader = header;

        /* the message body */
        if ((buf != null) && (buf.length != 0)) {
            // The slice must lie inside buf. For example, off 4 with len 10 needs buf.length of at
            // least 14. A null or empty buf leaves data null and the header's content length
            // unchanged.
            if ((off >= 0) && (len >= 0) && (off + len <= buf.length)) {
                // The body is copied, so the caller may reuse buf afterwards. The shared header's
                // content length is overwritten with len.
                data = new byte[len];
                System.arraycopy(buf, off, data, 0, len);
                header.setContentLength(len);
            } else {
                StringBuffer msg = new StringBuffer();
                msg.append("off = ");
                msg.append(off);
                msg.append(",len = ");
                msg.append(len);
                msg.append(",buf length = ");
                msg.append(buf.length);
                throw new IndexOutOfBoundsException(msg.toString());
            }
        }
    }

    /**
     * Get the message body
     *
     * @return byte[]
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Get the message body size
     *
     * @return int
     */
    public int getSize() {
        if (data == null) {
            return 0;
        }
        return data.length;
    }

    /**
     * Get the result code
     *
     * @return int
     */
    public int getResult() {
        return msgHeader.getResult();
    }

    /**
     * Get the Frame ID
     *
     * @return int
     */
    public int getFrameIdentifier() {
        return msgHeader.getFrameIdentifier();
    }

    /**
     * Get the Message Type - REPORT or RESPONSE
     *
     * @return int
     */
    public int getMsgType() {
        return msgHeader.getMsgType();
    }

    /**
     * Get USER Context:  include the user object<br>
     */
    public int getUserContext() {
        return msgHeader.getUserContext();
    }

    /**
     * Get Content Length:  the data length of LMT2000<br>
     */
    public int getContentLength() {
        return msgHeader.getContentLength();
    }

    /**
     * Get LMT2000 frame header
     *
     * @return LmtMsgHeader
     */
    public LmtMsgHeader getLmtMsgHeader() {
        return msgHeader.getLmtMsgHeader();
    }

    /**
     * The return of the message data to byte array
     *
     * @return byte[]
     */
    public byte[] toBytes() {
        byte[] buf = null;
        if (msgHeader == null) {
            return null;
        }
        /* According to the message whether there is data to allocate space */
        if (data == null) {
            // The header fills the first 63 bytes, so msgHeader.toBytes() must return at least 63
            // bytes. A 10-byte body gives a 73-byte buffer with the body starting at offset 63.
            buf = new byte[63];
            System.arraycopy(msgHeader.toBytes(), 0, buf, 0,
                             63);
        } else {
            buf = new byte[getSize() + 63];
            System.arraycopy(msgHeader.toBytes(), 0, buf, 0,
                             63);
            System.arraycopy(data, 0, buf, 63,
                             data.length);
        }
        return buf;
    }
}
