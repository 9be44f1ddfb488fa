/*
 * Manages a worker thread's run state in a shared StringBuffer that holds run, stop or reconnect
 * and also serves as the wait/notify monitor. Every read or change locks that buffer, so stopRun
 * can set stop and block until notifyWaitingThread, setStopStatus or setRunStatus with stop wakes
 * it. It also builds the reconnect registration packet through MsgPacket.
 */
package com.huawei.ilmt.framework.communicate.tcpip.util;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NEAddr;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;

public final class CommUtil
{
    /**
     * Wakes threads blocked in stopRun only when the state already reads stop, and returns whether
     * it notified.
     */
    public static final boolean notifyWaitingThread(StringBuffer runLockBuffer)
    {
        String strContinue = null;
        
        synchronized (runLockBuffer)
        {
            strContinue = runLockBuffer.toString();
            
            if (MsgConstant.STOP.equals(strContinue))
            {
                runLockBuffer.notifyAll();
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Acts only on a run or reconnect state, then waits on the buffer, releasing its lock, until
     * notified; any other state returns at once without blocking.
     */
    public static final void stopRun(StringBuffer runLockBuffer)
    {
        synchronized (runLockBuffer)
        {
            if (MsgConstant.RUN.equals(
                runLockBuffer.toString())
                || MsgConstant.RECONNECT.equals(
                    runLockBuffer.toString()))
            {
                setThreadRunStatus(
                    runLockBuffer,
                    MsgConstant.STOP,
                    true);
            }
        }
    }
    
    /**
     * Unlike stopRun, sets stop unconditionally and wakes every waiter instead of blocking.
     */
    public static final void setStopStatus(StringBuffer runLockBuffer)
    {
        synchronized (runLockBuffer)
        {
            setThreadRunStatus(
                runLockBuffer,
                MsgConstant.STOP,
                false);
            
            runLockBuffer.notifyAll();
        }
    }
    
    /**
     * Sets run even when the state is stop, which setRunStatus refuses to do.
     */
    public static final void setStartStatus(StringBuffer runLockBuffer)
    {
        synchronized (runLockBuffer)
        {
            setThreadRunStatus(
                runLockBuffer,
                MsgConstant.RUN,
                false);
        }
    }
    
    public static final String getRunStatus(StringBuffer runLockBuffer)
    {
        synchronized (runLockBuffer)
        {
            return runLockBuffer.toString();
        }
    }
    
    /**
     * Stop is always accepted and wakes waiters; run or reconnect is accepted only if the state is
     * not stop, so a stopped buffer given run returns false and stays stop. Other values change
     * nothing.
     */
    public static final boolean setRunStatus(
        StringBuffer runLockBuffer,
        String strValue)
    {
        synchronized (runLockBuffer)
        {
            boolean blReturn = false;
            
            if (MsgConstant.STOP.equals(strValue))
            {
                setThreadRunStatus(
                    runLockBuffer,
                    strValue,
                    false);
                
                runLockBuffer.notifyAll();
                
                blReturn = true;
            }
            else if (MsgConstant.RUN.equals(strValue)
                || MsgConstant.RECONNECT.equals(strValue))
            {
                if (!MsgConstant.STOP.equals(
                    runLockBuffer.toString()))
                {
                    setThreadRunStatus(
                        runLockBuffer,
                        strValue,
                        false);
                    blReturn = true;
                }
            }
            
            return blReturn;
        }
    }
    
    /**
     * Callers must already hold the buffer's monitor, since wait outside it throws
     * IllegalMonitorStateException; every caller here calls it inside a synchronized block.
     */
    private static final void setThreadRunStatus(
        StringBuffer runLockBuffer,
        String strStatus,
        boolean blBlock)
    {
        runLockBuffer.setLength(0);
        runLockBuffer.append(strStatus);
        
        if (blBlock)
        {
            try
            {
                runLockBuffer.wait();
            }
            catch (InterruptedException ex)
            {
                // An interrupt is traced and the thread's interrupt status is restored before returning.
                DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "CommUtil",
                    "setThreadRunStatus()",
                    ex.toString());
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Uses command 37 normally and 41 when running embedded, with a fresh request ID, an empty NE
     * address, the current session ID and the manager's null message as the body.
     */
    public static final ByteBuffer getReconnectCMD()
    {
        int iCommandID =
            MsgConstant.REGISTER_CLIENT_COMMAND;
        
        if (ConfUtil.isRunEmbeded())
        {
            iCommandID =
                MsgConstant.REGISTER_CLIENT_COMMAND_EMS;
        }
        
        ImapCommMgr commMgr = ImapCommMgr.getInstance();
        LmtMsgHeader msgHeader = new LmtMsgHeader();
        msgHeader.CommandID = iCommandID;
        msgHeader.RequestID = commMgr.getRequestID();
        msgHeader.NE = new NEAddr();
        msgHeader.SessionID = commMgr.getSessionID();
        
        ByteBuffer msgBuffer = MsgPacket.packet(msgHeader,
            commMgr.getNullMsg());
        
        return msgBuffer;
    }
}
