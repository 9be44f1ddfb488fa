/*
 * Holds the TCP connection to the server and runs the selector loop that moves bytes between it
 * and MsgDispatcher. init opens the selector, connects once and sets the start status. The thread
 * then reads frames through ClientSocket whenever the dispatcher's response list is empty, and
 * writes one queued request each time the channel is writable. The status lives in runLockBuffer
 * through CommUtil, and MsgDispatcher.isValid reads it. On any exception the loop clears pending
 * commands, drops the channel and retries the connection until it succeeds or a stop is requested,
 * then sends a reconnect command whose reply decides whether the status goes back to run or to
 * stop.
 */
package com.huawei.ilmt.framework.communicate.tcpip.socketconnectmanager;

import com.huawei.ilmt.framework.communicate.tcpip.messagedispatcher.MsgDispatcher;
import com.huawei.ilmt.framework.communicate.tcpip.util.CommUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Connector implements Runnable, implements some APIs which used to connect to server and transfer message with server,
 */
public final class Connector implements Runnable
{

    /**
     * use to receive message from connector
     */

    private MsgDispatcher msgDispatcher = null;

    /**
     * Run status, handled only through CommUtil: it starts as stop, init sets the start status,
     * the exception path sets reconnect, and the reconnect reply sets run or stop.
     */
    private StringBuffer runLockBuffer = new StringBuffer().append("stop");

    /**
     * The address from the last init; while it is still null, run gives up reconnecting.
     */
    private String strIPAddress = null;

    /**
     * -1 until init; run treats -1 as unset and stops instead of reconnecting.
     */
    private int iPort = -1;

    /**
     * Opened by initSelector and reused by a later init while it is still open; close sets it to
     * null.
     */
    private Selector selector = null;

    // static ConnectMgr, use to keep the singleton mode
    private static Connector connectMgr = null;

    // use to save the socketChannel
    private Map socketChannelMap = new HashMap(10);

    // use to save the reconnect CMD
    private LinkedList reconnectCMDList = new LinkedList();

    // used to Verify socket connect status; if socket connect into reconnect, this is true,other is false;
    private boolean blRunInReconnecting = false;

    /**
     * Reconnect failures are logged only on every tenth attempt.
     */
    private static final int PRINT_INTERVAL = 10;

    /**
     * default constructor
     */
    private Connector()
    {
    }

    /**
     * Synchronized, so concurrent first calls still share one instance.
     */
    public static synchronized Connector getInstance()
    {
        if (null == connectMgr)
        {
            connectMgr = new Connector();
        }
        return connectMgr;
    }

    /**
     * initialize ConnectMgr which connect to server
     */
    public boolean init(String strIPAddress, int iPort)
    {
        boolean blResult = true;
        // Without a selector nothing is connected and the address is not stored.
        if (!this.initSelector())
        {
            blResult = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "init()", "initSelector() failed");
            return blResult;
        }
        this.strIPAddress = strIPAddress;
        this.iPort = iPort;
        this.msgDispatcher = MsgDispatcher.getInstance();
        // A failure on this first connect is logged, and the start status is set whatever the
        // result; MsgDispatcher starts the thread only when this returned true.
        blResult = this.connect(strIPAddress, iPort, true);
        CommUtil.setStartStatus(this.runLockBuffer);
        this.blRunInReconnecting = false;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "init()", "init result is " + blResult);
        return blResult;
    }

    /**
     * register client socket channel
     * 
     * @param address
     *            return target address of remote server
     * @param socketChannel
     *            return socket connect to remote server
     */

    private void registerSocketChannel(InetSocketAddress address, SocketChannel socketChannel)
    {
        synchronized (this.socketChannelMap)
        {
            // Keyed by address, so a reconnect to the same address replaces the earlier channel
            // entry.
            this.socketChannelMap.put(address, socketChannel);
        }
    }

    /**
     * remove socket channel from map defined in Connector
     * 
     * @param socketChannel
     */
    private void unregisterSocketChannel(SocketChannel socketChannel)
    {
        synchronized (this.socketChannelMap)
        {
            Iterator iter = this.socketChannelMap.keySet().iterator();
            while (iter.hasNext())
            {
                // Only the first entry holding this channel is removed; the caller closes the
                // channel itself.
                if (socketChannel.equals(this.socketChannelMap.get(iter.next())))
                {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * close all socket channels in map which defined in Connector
     */
    private void closeAllSocketChannel()
    {
        synchronized (this.socketChannelMap)
        {
            Iterator iter = this.socketChannelMap.values().iterator();
            while (iter.hasNext())
            {
                // A channel that fails to close is logged, and the remaining channels are still
                // closed.
                try
                {
                    ((SocketChannel) iter.next()).close();
                }
                catch (IOException ex)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "closeAllSocketChannel()", ex.toString());
                }
            }
        }
    }

    /**
     * connect to remote server
     * 
     * @param strIp
     * @param iPort
     * @param blPrintLog
     * @return blResult
     */
    private boolean connect(String strIp, int iPort, boolean blPrintLog)
    {
        SocketChannel socketChannel = null;
        InetSocketAddress address = null;
        try
        {
            address = new InetSocketAddress(strIp, iPort);
            socketChannel = SocketChannel.open();
            // Non-blocking mode lets the selector drive reads and writes; finishConnect is polled
            // every 20 ms until the handshake completes, and a refused connection throws from
            // finishConnect into the catch below.
            socketChannel.configureBlocking(false);
            socketChannel.connect(address);
            while (!socketChannel.finishConnect())
            {
                try
                {
                    Thread.sleep(20);
                }
                catch (InterruptedException ex)
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Connector", "connect()", ex.toString());
                }
            }
            // Both read and write interest are registered, so select returns whenever the channel
            // can take output, and run keeps looping even when no data is coming in.
            socketChannel.register(this.selector, SelectionKey.OP_WRITE | SelectionKey.OP_READ);
            this.registerSocketChannel(address, socketChannel);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "connect()", address.toString());
            return true;
        }
        catch (IOException ex)
        {
            if (blPrintLog)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "connect()", ex.toString());
            }
            return false;
        }
        catch (Exception ex)
        {
            // Unchecked failures, such as a port out of range or an address that cannot be
            // resolved, end the same way, with false.
            if (blPrintLog)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "connect()", ex.toString());
            }
            return false;
        }
    }

    /**
     * reconnect to remote server
     * 
     * @param strIp
     * @param iPort
     * @return boolean
     */
    private boolean reconnect(String strIp, int iPort)
    {
        boolean blResult = false;
        int iCount = 0;
        boolean blPrintLog = false;
        while (true)
        {
            try
            {
                // A 20 ms pause between attempts; an interrupt is only logged and the retries go
                // on.
                Thread.sleep(20);
            }
            catch (InterruptedException ex)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Connector", "reconnect()", ex.toString());
            }
            // A stop request ends the retries and reports failure, which makes run stop.
            if (CommUtil.notifyWaitingThread(this.runLockBuffer))
            {
                blResult = false;
                break;
            }
            // only log every PRINT_INTERVAL attempts
            if (PRINT_INTERVAL <= ++iCount)
            {
                // iCount runs from 1 to 10, so attempts 10, 20, 30 and so on log their errors.
                iCount = 0;
                blPrintLog = true;
            }
            else
            {
                blPrintLog = false;
            }
            // There is no attempt limit: the loop ends only on success or on a stop request.
            if (this.connect(strIp, iPort, blPrintLog))
            {
                blResult = true;
                break;
            }
        }
        return blResult;
    }

    /**
     * stop ConnectMgr Thread
     */
    private void stopRun()
    {
        CommUtil.stopRun(this.runLockBuffer);
    }

    /**
     * initialize selector
     * 
     * @return blResult
     */

    private boolean initSelector()
    {
        // An open selector is kept, so channels registered with it earlier stay registered.
        if ((null != this.selector) && (this.selector.isOpen()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "initSelector()", "selector already init");
            return true;
        }
        try
        {
            this.selector = Selector.open();
            return true;
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "initSelector()", "Selector.open() is failed: " + ex.toString());
            return false;
        }
    }

    /**
     * implementation of running Connector thread, reads and writes ready channels and reconnects on failure
     */
    public void run()
    {
        Set readyKeySet;
        SocketChannel socketChannel;
        SelectionKey key = null;
        Iterator iterator = null;
        socketChannel = null;
        readyKeySet = null;
        int iCount = 0;
        while (true)
        {
            try
            {
                // Because write interest keeps select returning, a 20 ms pause follows every 101
                // non-empty selections to slow the busy loop.
                if (100 < iCount)
                {
                    iCount = 0;
                    try
                    {
                        Thread.sleep(20);
                    }
                    catch (Exception ex)
                    {
                        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "Connector", "run()", ex.toString());
                    }
                }
                // Checked on each pass, so close() can end the thread.
                if (CommUtil.notifyWaitingThread(this.runLockBuffer))
                {
                    break;
                }
                if (0 < this.selector.select())
                {
                    iCount++;
                    readyKeySet = this.selector.selectedKeys();
                    iterator = readyKeySet.iterator();
                    while (iterator.hasNext())
                    {
                        key = (SelectionKey) iterator.next();
                        iterator.remove();
                        // A new read waits until MsgDispatcher has taken every queued response;
                        // until then the bytes stay in the socket.
                        if (key.isReadable() && this.msgDispatcher.canPushResponseMsg())
                        {
                            socketChannel = (SocketChannel) key.channel();
                            ClientSocket.readMsg(socketChannel, this);
                        }
                        if (key.isWritable())
                        {
                            socketChannel = (SocketChannel) key.channel();
                            // One request is written per writable event; a null from getRequestMsg
                            // writes nothing.
                            ClientSocket.writeMsg(socketChannel, this.getRequestMsg());
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "run()", ex.toString() + " begin to reconnect processing");
                // This is set first, so that getRequestMsg holds back normal requests and the next
                // response is taken as the reconnect reply.
                this.blRunInReconnecting = true;
                CommUtil.setRunStatus(this.runLockBuffer, "reconnect");
                // Waiting synchronous callers are woken with result 12, and the request and
                // response queues are emptied.
                this.msgDispatcher.removeAllCMDAndTimeoutItems();
                try
                {
                    // socketChannel is the channel handled last in the loop, or null if none was
                    // reached; only that channel is closed and unregistered.
                    if (null != socketChannel)
                    {
                        socketChannel.close();
                    }
                }
                catch (IOException ex1)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "run()", ex1.toString());
                }
                if (null != socketChannel)
                {
                    this.unregisterSocketChannel(socketChannel);
                }
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "run()", "unregisterSocketChannel");
                if ((null != this.strIPAddress) && (-1 != this.iPort))
                {
                    if (!this.reconnect(this.strIPAddress, this.iPort))
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "run()", "reconnect is canceled");
                        CommUtil.setStopStatus(this.runLockBuffer);
                        break;
                    }
                    else
                    {
                        // The reconnect command is queued here and sent on the next writable event
                        // through getRequestMsg.
                        this.reconnectCMDList.add(CommUtil.getReconnectCMD());
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "run()", "reconnect server is succeed");
                    }
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "run()", "null == strIPAddress or 0 == iPort, end reconnect");
                    CommUtil.setStopStatus(this.runLockBuffer);
                    break;
                }
            }
        }

    }

    private ByteBuffer getRequestMsg()
    {
        // While reconnecting, only the reconnect command is served; dispatcher requests stay
        // queued until the reply arrives.
        if (this.blRunInReconnecting)
        {
            ByteBuffer requestBuffer = null;
            if (0 < this.reconnectCMDList.size())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "getRequestMsg()", "succeed send reconnect command");
                requestBuffer = (ByteBuffer) this.reconnectCMDList.removeFirst();
            }
            return requestBuffer;
        }
        return this.msgDispatcher.getRequestMsg();
    }

    public void pushResponseMsg(ResponseMsg responseMsg)
    {
        // During a reconnect, the first response that arrives is taken as the reply to the
        // reconnect command and is not passed on; result 0 sets the status back to run, and any
        // other result stops the thread.
        if (this.blRunInReconnecting)
        {
            int iCommandResult = responseMsg.iCommandResult;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "pushResponseMsg()", "reconnect command return: " + iCommandResult);
            this.blRunInReconnecting = false;
            if (0 != iCommandResult)
            {
                CommUtil.setStopStatus(this.runLockBuffer);
            }
            else
            {
                CommUtil.setRunStatus(this.runLockBuffer, "run");
            }
        }
        else
        {
            this.msgDispatcher.pushResponseMsg(responseMsg);
        }
    }

    public String getRunStatus()
    {
        // MsgDispatcher.isValid treats stop and reconnect as not connected.
        return CommUtil.getRunStatus(this.runLockBuffer);
    }

    public void close()
    {
        // The stop request comes first so the run loop can exit; then the selector and every
        // mapped channel are closed.
        this.stopRun();
        try
        {
            if (null != this.selector)
            {
                this.selector.close();
            }
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "close()", "selector.close() is failed: " + ex.toString());
        }
        this.selector = null;
        this.closeAllSocketChannel();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Connector", "close()", "Connector is closed");
    }
}
