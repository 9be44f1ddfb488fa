package com.huawei.ilmt.framework.communicate.tcpip.messagedispatcher;

import com.huawei.ilmt.framework.communicate.tcpip.CommandWorker;
import com.huawei.ilmt.framework.communicate.tcpip.socketconnectmanager.Connector;
import com.huawei.ilmt.framework.communicate.tcpip.socketconnectmanager.ResponseMsg;
import com.huawei.ilmt.framework.communicate.tcpip.util.CommUtil;
import com.huawei.ilmt.framework.communicate.tcpip.util.ObjectPool;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapMessage;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

/*
 * MsgDispatcher is used to communicate with remote server by tcpip protocol
 */
public final class MsgDispatcher implements Runnable
{
    /**
     * MSGListener pool, used to reuse sync receivers
     */
    private ObjectPool receiverPool = new ObjectPool();
    /**
     * used to save the receiver from sender
     */
    private Hashtable receiveTable = new Hashtable(10);
    // use to receive the response message from connector

    private LinkedList responseMsgList = new LinkedList();
    // use to receive the request message from sender
    private LinkedList requestMsgList = new LinkedList();

    private static MsgDispatcher dispatcher = null;

    private Connector connector = null;

    private CommandWorker commandWorker = null;

    /**
     * Run status holder handed to CommUtil. run() checks it on every pass, and close() stops it.
     */
    private StringBuffer runLockBuffer = new StringBuffer().append("run");

    /**
     * default constructor
     */
    private MsgDispatcher()
    {

    }

    public static synchronized MsgDispatcher getInstance()
    {
        if (null == dispatcher)
        {
            dispatcher = new MsgDispatcher();
        }
        return dispatcher;
    }

    /**
     * initialize connection with remote server
     * 
     * @param strIP
     * @param iPort
     * @return bl
     */
    public boolean init(String strIP, int iPort)
    {
        boolean blResult = false;
        // The dispatcher is marked started even when the connection fails. The connector thread is
        // started only when connector.init succeeds.
        CommUtil.setStartStatus(runLockBuffer);
        connector = Connector.getInstance();
        blResult = connector.init(strIP, iPort);
        // create the connector
        if (blResult)
        {
            Thread connectThread = new Thread(connector);
            connectThread.setName("connectThread");
            connectThread.start();
        }
        commandWorker = CommandWorker.getInstance();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "init()", "init result is " + blResult);
        return blResult;
    }

    /**
     * check connction status
     * 
     * @return blResult
     */
    public boolean isValid()
    {
        String strRunStatus = connector.getRunStatus();
        // Only the "stop" and "reconnect" states count as invalid. Any other status reported by
        // the connector counts as valid.
        if ("stop".equals(strRunStatus) || "reconnect".equals(strRunStatus))
        {
            return false;
        }
        return true;
    }

    /**
     * push a synchronized request into system use snychronize call
     * 
     * @param requestByteBuffer
     * @param iRequestID
     * @return MSGSyncReceiver
     */

    public MSGSyncReceiver pushSync(int iRequestID, ByteBuffer requestByteBuffer)
    {
        MSGSyncReceiver msgReciver = (MSGSyncReceiver) this.receiverPool.popFreeObj();
        if (null == msgReciver)
        {
            msgReciver = new MSGSyncReceiver();
        }
        // The receiver is registered before the request is queued, so a response that arrives
        // right after sending still finds it. Keys are the decimal string of the ID, matching the
        // lookup in run(). A second request with the same ID replaces the earlier receiver.
        this.receiveTable.put(String.valueOf(iRequestID), msgReciver);
        this.pushRequestMsg(requestByteBuffer);
        return msgReciver;
    }

    public void releaseReceiver(MSGSyncReceiver msgReciver)
    {
        this.receiverPool.pushFreeObj(msgReciver);
    }

    /**
     * push a asynchronized request into system
     * 
     * @param requestByteBuffer
     */

    public void pushAsync(ByteBuffer requestByteBuffer)
    {
        this.pushRequestMsg(requestByteBuffer);
    }

    /**
     * obtain reqest from system
     * 
     * @return requestByteBuffer
     */
    public ByteBuffer getRequestMsg()
    {
        synchronized (this.requestMsgList)
        {
            // Returns null when the queue is empty, and the connector's writeMsg then writes
            // nothing.
            if (0 < this.requestMsgList.size())
            {
                return (ByteBuffer) this.requestMsgList.removeFirst();
            }
        }
        return null;
    }

    /**
     * push request message in to system
     * 
     * @param requestByteBuffer
     */
    private void pushRequestMsg(ByteBuffer requestByteBuffer)
    {
        synchronized (this.requestMsgList)
        {
            this.requestMsgList.add(requestByteBuffer);
        }
    }

    /**
     * push response to system from connector
     * 
     * @param responseMsg
     */
    public void pushResponseMsg(ResponseMsg responseMsg)
    {
        synchronized (this.responseMsgList)
        {
            this.responseMsgList.add(responseMsg);
            this.responseMsgList.notifyAll();
        }
    }

    /**
     * verify can push response message into system or not
     * 
     * @return blResult
     */

    public boolean canPushResponseMsg()
    {
        synchronized (this.responseMsgList)
        {
            // True only when every earlier response has been taken. The connector reads a channel
            // only while this holds, so socket reads pause until the dispatcher thread catches up.
            return 0 == this.responseMsgList.size();
        }
    }

    /**
     * gain response from system
     * 
     * @return responseMsg
     */
    private ResponseMsg getResponseMsg()
    {
        synchronized (this.responseMsgList)
        {
            try
            {
                // Blocks until pushResponseMsg adds an entry and calls notifyAll. An interrupt
                // returns null, which run() treats as a stop.
                while (0 == this.responseMsgList.size())
                {
                    this.responseMsgList.wait();
                }
            }
            catch (InterruptedException ex)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "getResponseMsg()", ex.toString());
                return null;
            }
            return (ResponseMsg) this.responseMsgList.removeFirst();
        }
    }

    /**
     * when wait time out call this method
     * 
     * @param iRequestID
     */

    public void timeout(int iRequestID)
    {
        // The listener is removed first, so a response that arrives after the timeout finds no
        // receiver in run() and is passed to ImapCommMgr instead.
        MSGListener listener = (MSGListener) this.receiveTable.remove(String.valueOf(iRequestID));
        if (null == listener)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "timeout()", "listener is null");
        }
        else
        {
            listener.timeout();
            listener = null;
        }
    }

    /**
     * close MsgDispatcher and its connector
     * 
     */
    public void close()
    {
        this.connector.close();
        this.stopRun();
        this.removeAllCMD();
        this.receiverPool.clear();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "close()", "MsgDispatcher is closed");
    }

    /**
     * delete all received timeout items and all commands
     */
    public void removeAllCMDAndTimeoutItems()
    {
        this.commandWorker.removeAllTimeoutItems();
        this.removeAllCMD();
    }

    /**
     * delete all commands from system
     */

    private void removeAllCMD()
    {
        // release reponseMsg
        synchronized (this.responseMsgList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "removeAllCMD()", "remove responseMsgList item number is: "
                    + this.responseMsgList.size());
            this.responseMsgList.clear();
        }
        // release requestMsg
        synchronized (this.requestMsgList)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "removeAllCMD()", "remove requestMsgList item number is: "
                    + this.requestMsgList.size());
            this.requestMsgList.clear();
        }
        // release all MSGListener
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "removeAllCMD()", "remove receiveTable item number is: "
                + this.receiveTable.size());
        // Every registered receiver is woken with a null message and result code 12 before the
        // table is cleared, so no sync caller is left waiting on it.
        synchronized (this.receiveTable)
        {
            Iterator receiverIter = this.receiveTable.values().iterator();
            while (receiverIter.hasNext())
            {
                ((MSGListener) receiverIter.next()).receiveMessage(null, 12);
            }
            this.receiveTable.clear();
        }
    }

    /**
     * stop the thread
     */
    private void stopRun()
    {
        CommUtil.stopRun(this.runLockBuffer);
    }

    /**
     * implementation of running class MsgDispatcher, in MsgDispatcher, Connector inform response message to run, run execute the message accord channel and channel Id
     */
    public void run()
    {
        while (true)
        {
            try
            {
                // The 20 ms pause and the stop check run once per response taken.
                Thread.sleep(20);
            }
            catch (InterruptedException ex)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MsgDispatcher", "run()", ex.toString());
                CommUtil.setStopStatus(this.runLockBuffer);
                break;
            }
            if (CommUtil.notifyWaitingThread(this.runLockBuffer))
            {
                break;
            }

            // This call blocks while no response is queued, so the stop check above runs again
            // only after the next response arrives or the thread is interrupted.
            ResponseMsg responseMsg = this.getResponseMsg();
            if (null == responseMsg)
            {
                CommUtil.setStopStatus(this.runLockBuffer);
                break;
            }
            int iCommandResult = responseMsg.iCommandResult;
            ImapMessage message = responseMsg.imapMsg;
            // A response without a message is skipped, and no receiver is woken for it.
            if (null == message)
            {
                continue;
            }
            // obtain receiver; if none is registered, hand the message to ImapCommMgr
            String strRequestID = String.valueOf(message.header.RequestID);
            // remove() means each receiver gets at most one response. A response with no
            // registered receiver, including one whose request already timed out, goes to
            // ImapCommMgr.
            MSGListener msgListener = (MSGListener) this.receiveTable.remove(strRequestID);
            if (null == msgListener)
            {
                ImapCommMgr.getInstance().putMsg(message.header, message.binReport);
            }
            else
            {
                // remove corresponding item from timeout item list
                this.commandWorker.removeTimeoutItem(strRequestID);
                msgListener.receiveMessage(message, iCommandResult);
            }
            message = null;
            msgListener = null;
            responseMsg = null;
        }
    }
}
