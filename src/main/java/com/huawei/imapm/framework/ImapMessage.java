/*
 * Pairs an LMT message header with the raw bytes of one reported message, both held in public
 * fields.
 */
package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgHeader;

/**
 *  某条上报消息的结构
 */
public class ImapMessage {
    public LmtMsgHeader header; /* message header */
    public byte[] binReport; /* binary report data */

    /**
     * Keeps both arguments as given, with no copy of the array and no null check.
     */
    public ImapMessage(LmtMsgHeader pheader, byte[] report) {
        header = pheader;
        binReport = report;
    }
}
