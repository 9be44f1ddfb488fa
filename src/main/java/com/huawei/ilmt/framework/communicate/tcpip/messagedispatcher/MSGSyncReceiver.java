package com.huawei.ilmt.framework.communicate.tcpip.messagedispatcher;

import com.huawei.imapm.framework.ImapMessage;

/**
 * MSGSyncReceiver is receiver which support call command interface in synchronized. It is used by MsgDispatcher if excute synchronized receive
 */
public class MSGSyncReceiver implements MSGListener
{

    /**
     * used to save the result of receiver, it might be IMAPMessage
     */
    private Object receiverObj = null;
    /**
     * notice the current value of receiverObj, 0 means has effective result, -1 means receive timeout, 2 means unknown
     */
    private int iFlag = 2;
    /**
     * Used to save the commandResult tag from backstage request, it might be success or fail
     */
    private int iCommandResult = 0;

    /**
     * default constructor
     */
    MSGSyncReceiver()
    {
    }

    /**
     * receive the message from back stage
     *
     * @param imapMsg
     *            the message from back stage
     * @param iResult
     *            the command result from back stage
     * @return received successfully or not
     */
    public final boolean receiveMessage(ImapMessage imapMsg, int iResult)
    {
        // lock the current object
        synchronized (this)
        {
            // The result code and message are stored before the flag changes, all under this
            // object's lock, so a thread woken by notifyAll sees the flag together with the values
            // that go with it.
            this.iCommandResult = iResult;
            // save the message from back stage
            this.receiverObj = imapMsg;
            // change flag
            this.iFlag = 0;
            // notice the listener thread
            this.notifyAll();
        }
        // return true directly
        return true;
    }

    /**
     * called when waiting for the message times out
     */
    public final void timeout()
    {
        // lock the current object
        synchronized (this)
        {
            // makes null because we don't want receive the message any more
            this.receiverObj = null;
            // change flag
            this.iFlag = -1;
            // wake up sender
            this.notifyAll();
        }
    }

    /**
     * get the result from backstage
     *
     * @return the result from backstage
     */
    public final ImapMessage getResult()
    {
        // do a test
        if (null != this.receiverObj && this.receiverObj instanceof ImapMessage)
        {
            // do a cast
            return (ImapMessage) this.receiverObj;
        }
        // if not of ImapMessage or nothing get, return null
        return null;
    }

    /**
     * get flag
     *
     * @return iFlag
     */
    public int getFlag()
    {
        // 0 means a response arrived, though the message can still be null when MsgDispatcher
        // drops all commands. -1 means the wait timed out. 2 means no outcome yet.
        return this.iFlag;
    }

    /**
     * get the commandresult From backstage
     *
     * @return result tags
     */
    public int getCommandResult()
    {
        return this.iCommandResult;
    }

    /**
     * reset MSGSyncReceiver for reuse
     */
    public void reset()
    {
        // Restores the constructor defaults so a reused receiver starts in the waiting state, with
        // no message or result from an earlier request.
        this.iCommandResult = 0;
        this.receiverObj = null;
        this.iFlag = 2;
    }
}
