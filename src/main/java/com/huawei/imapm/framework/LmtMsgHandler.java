package com.huawei.imapm.framework;

import com.huawei.imapm.stub.LmtMsgHeader;

/**
 * Function: Message Handle Interface Description: Each plugin needs to implement
 * the interface to deal with the received messages
 * <p/>
 */
public interface LmtMsgHandler {

    /**
     * Description: Handle one communication message
     *
     * @param msgHead
     *            message head
     * @param msgBody
     *            message content
     * @return the result of operation 0: success -1: failed
     */
    public int handleMessage(LmtMsgHeader msgHead, byte[] msgBody);
}
