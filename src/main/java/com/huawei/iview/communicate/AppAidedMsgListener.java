/*
 * Binds a listener to one asynchronous command so subclasses can end it or extend its timeout. The
 * dispatcher side must call setCommHandle and setCmdHandle with a nonzero handle before
 * notifyFinish or refreshTimeoutValue can reach CommHandle. notifyFinish cancels the async message
 * for that handle, then unbinds both, so any later call only logs. Subclasses supply message
 * handling, timeout handling and the queuing of timeout markers.
 */
package com.huawei.iview.communicate;

public abstract class AppAidedMsgListener implements MSGListener {

    private CommHandle comm = null;

    /**
     * A value of 0 means no command is bound; both helper methods refuse to act then.
     */
    private char cmdHandle = 0;

    private static final int INVALID_CMD_HANDLE = 0;
    
    /**
     * Any handleTimeout result below WAIT_CURRENT_TIME ends the command, as -1 does here.
     */
    static final int WAIT_NO_TIME = -1;
    
    static final int WAIT_CURRENT_TIME = 0;
    
    final void setCommHandle(CommHandle comm) {
        if (null == comm) {
            throw new IllegalArgumentException(
                    "AppAidedMsgListener setCommHandle failed: comm is null");
        }
        this.comm = comm;
    }

    /**
     * Handle 0 is rejected because it is the unbound marker checked by notifyFinish and
     * refreshTimeoutValue.
     */
    final void setCmdHandle(char cmdHandle) {
        if (cmdHandle == INVALID_CMD_HANDLE) {
            throw new IllegalArgumentException(
                    "AppAidedMsgListener setCmdHandle failed: cmdHandle is "
                    + (int) INVALID_CMD_HANDLE);
        }
        this.cmdHandle = cmdHandle;
    }


    abstract protected boolean processMessage(MSGPacketExt msg);

    protected final void notifyFinish() {
        if (null != this.comm && cmdHandle != INVALID_CMD_HANDLE) {
            this.comm.cancelAsyncMessage(cmdHandle);
            CommHandle.logTrace("The command is processed finish! cmdHandle=" + (int) cmdHandle);
        } else {
            if (null == comm) {
                CommHandle.logTrace("AppAidedMsgListener notifyFinish failed: comm is null.");
            }
            if (cmdHandle == INVALID_CMD_HANDLE) {
                CommHandle.logTrace("AppAidedMsgListener notifyFinish failed: cmdHandle is "
                                + (int) INVALID_CMD_HANDLE + ".");
            }
        }
        // Unbinding runs even on failure, so a second notifyFinish call only logs both failures.
        this.comm = null;
        this.cmdHandle = INVALID_CMD_HANDLE;
    }

    protected final void refreshTimeoutValue(int timeOutCount) {
        if (null != this.comm && cmdHandle != INVALID_CMD_HANDLE) {
            // The dispatcher looks up the command by its handle boxed as a Character.
            this.comm.getMsgDispatcher().refreshTimeoutValue(timeOutCount, new Character(
                    this.cmdHandle));
        } else {
            if (null == comm) {
                CommHandle.logTrace("AppAidedMsgListener refreshTimeoutValue failed: comm is null.");
            }
            if (cmdHandle == INVALID_CMD_HANDLE) {
                CommHandle.logTrace("AppAidedMsgListener refreshTimeoutValue failed: cmdHandle is "
                                + (int) INVALID_CMD_HANDLE + ".");
            }
        }
    }

    public final void timeout(int destID, Character handle) {
    }


    /**
     * The receivers read the result this way: below WAIT_CURRENT_TIME ends the command, equal
     * keeps waiting unchanged, and above refreshes the timeout to that value.
     */
    protected abstract int handleTimeout();


    protected abstract void addTimeoutPacket();

    public abstract boolean receiveMessage(MSGPacketExt msg);
}
