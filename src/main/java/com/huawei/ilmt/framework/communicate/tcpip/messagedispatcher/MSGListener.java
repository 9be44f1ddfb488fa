package com.huawei.ilmt.framework.communicate.tcpip.messagedispatcher;

import com.huawei.imapm.framework.ImapMessage;

/**
 * define interface MSGListener
 */
interface MSGListener
{

    /**
     * receive message from remote machine
     *
     * @param imapMsg
     * @param iCommandResult
     * @return boolean
     */
    public boolean receiveMessage(ImapMessage imapMsg, int iCommandResult);

    /**
     * program wait time out
     */
    public void timeout();
}
