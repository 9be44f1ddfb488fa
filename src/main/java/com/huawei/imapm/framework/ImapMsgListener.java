package com.huawei.imapm.framework;

/**
 * The dispatcher passes timeout states 100, 101 or 12.
 */
public interface ImapMsgListener {
    /**
     * response message
     *
     * @return result code
     */
    int receiveMessage(ImapMsgPackage msg);

    /**
     * Timeout message
     *
     * @return int return to abnormal reason
     */
    int timeout(long timeoutState);
}
