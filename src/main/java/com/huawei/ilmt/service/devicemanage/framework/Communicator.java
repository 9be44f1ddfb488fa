/*
 * Base class that sends binary commands to a network element through ImapCommMgr and turns both
 * replies and pushed messages into BinReport objects. Subclasses supply initialization, shutdown,
 * reply handling and an optional heartbeat handler; init() records the initialization result and
 * close() tears everything down. Synchronous commands hand their reply to handleBinReport on the
 * calling thread. Pushed messages arriving through handleMessage are queued to a lazily created
 * MessageManageThread and broadcast through DeviceManager. receiveMap, guarded by its own monitor,
 * holds pushes whose command code matches a synchronous command still waiting for its reply, so
 * they are broadcast only after that reply is handled successfully. A successful synchronous
 * command also starts a heartbeat thread that reports a lost connection to DeviceManager.
 */
package com.huawei.ilmt.service.devicemanage.framework;

import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD;
import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHolder;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import java.awt.Component;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * 通信引擎，发送二进制命令并处理返回及主动上报的消息
 * 
 */
public abstract class Communicator implements LmtMsgHandler
{
    /**
     * 对应的LmtNEInfo实例
     */
    protected LmtNEInfo currentLmtNEInfo = null;

    /**
     * 对应的DeviceObject实例
     */
    private DeviceObject devObj = null;

    /**
     * 收到消息后回调返回的消息内容存储
     */
    private Map receiveMap = new HashMap();

    /**
     * 二进制报文头标志
     */
    private static final byte[] FrameHeaderFlag =
    {
        (byte) 0xf6,
        (byte) 0x34 };

    /**
     * 通道是否连通
     */
    protected boolean channelConnected = true;

    /**
     * 表示一个二进制命令返回
     * 
     */
    public class BinReport
    {
        /**
         * bam的命令操作码
         */
        public int iCommandCode = 0;

        /**
         * 报文句柄
         */
        public int iHandle = -1;

        /**
         * 收到到的返回内容
         */
        public byte[] binReport = null;

        /**
         * Reports are built by convertBytesToBinReport; because this is a non-static inner class,
         * each report holds a reference to its enclosing Communicator.
         */
        protected BinReport()
        {
        }
    }

    /**
     * 是否已经初始化完毕,true为True,false为False
     */
    private boolean blHasInited = false;

    /**
     * 接受的message监控类
     */
    private MessageManageThread respMsgThread = null;

    /**
     * 心跳的监控线程
     */
    private Thread shakehandThread = null;

    /**
     * 心跳同步锁
     */
    private Object shakehandLockObj = new Object();

    /**
     * 是否停止内置心跳线程,<i>true</i>为停止,<i>false</i>为运行
     */
    private boolean blStopShakehand = false;

    /**
     * 处理事件
     * 
     * @param iEventID
     *            事件ID
     * @param paramObj
     *            参数
     * @return 处理后的内容
     */
    protected abstract Object processEvent(int iEventID, Object paramObj);

    /**
     * 具体实现的初始化方法
     * 
     * @param paramObj
     *            参数
     * @return 初始化结果
     */
    protected abstract boolean initSub(Object paramObj);

    /**
     * 具体实现的关闭方法
     */
    protected abstract void closeSub();

    /**
     * 实现该方法返回Communicator的类型ID
     * 
     * @return Communicator的类型ID
     */
    protected abstract String getCommunicatorID();

    /**
     * 处理返回的二进制命令
     * 
     * @param binReport
     *            BinReport实例
     * @param paramObj
     *            发送命令发送时的附加信息，由具体的通信引擎发送时的实现确定
     * @return true为处理成功，false为处理出错
     */
    protected abstract boolean handleBinReport(BinReport binReport,
            Object paramObj);

    /**
     * 返回一个心跳消息的处理器
     * 
     * @return 心跳消息的处理器，返回null说明不需要心跳控制
     */
    protected abstract ShakehandHandler getShakehandProcess();

    /**
     * 构造方法
     * 
     * @param currentLmtNEInfo
     *            LmtNEInfo实例
     * @param devObj
     *            DeviceObject实例
     */
    public Communicator(LmtNEInfo currentLmtNEInfo,
            DeviceObject devObj)
    {
        // The NE info is put at index 0 of every list queued for asynchronous processing, and
        // devObj supplies the device object ID used in each broadcast.
        this.currentLmtNEInfo = currentLmtNEInfo;
        this.devObj = devObj;
    }

    /**
     * @return true为已经初始化完毕，false为初始化失败或者没有被初始化
     */
    protected boolean hasInited()
    {
        // Reflects the latest init() result and is reset to false by close().
        return blHasInited;
    }

    /**
     * 发送命令
     * 
     * @param component
     *            调用对象
     * @param header
     *            消息头
     * @param iSubCmdCode
     *            子命令标识
     * @param iSyncCmdCodes
     *            同步的操作码
     * @param iAsyncCmdCodes
     *            异步的操作码
     * @param msgBytes
     *            消息的内容
     * @param blNeedPreProcessMsg
     *            是否需要预先处理消息
     * @param paramObj
     *            发送命令发送时的附加信息，由具体的通信引擎发送时的实现确定
     * @return true为发送成功，false为发送失败
     */
    protected final boolean sendCMD(Component component, LmtMsgHeader header,
            int iSubCmdCode, int[] iSyncCmdCodes, int[] iAsyncCmdCodes,
            byte[] msgBytes, boolean blNeedPreProcessMsg, Object paramObj)
    {
        // channelConnected is consulted only in this overload; the overload taking a prebuilt
        // iLMT_Bin_CMD sends without checking it.
        if (!channelConnected)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    Communicator.class.getSimpleName(), "sendCMD",
                    "the channel don't connect ,sendCMD failed.");
            return false;
        }
        // The built command's sub_cmd_code, not iSubCmdCode directly, is what selects the branch
        // in the overload below.
        iLMT_Bin_CMD cmd = Utility.getiLMT_Bin_CMD(iSubCmdCode, iSyncCmdCodes,
                iAsyncCmdCodes, msgBytes);

        return sendCMD(component, header, cmd, blNeedPreProcessMsg, paramObj);
    }

    /**
     * 发送二进制命令
     * 
     * @param component
     *            调用对象
     * @param header
     *            消息头
     * @param cmd
     *            二进制信息
     * @param blNeedPreProcessMsg
     *            是否需要预先处理消息
     * @param paramObj
     *            发送命令发送时的附加信息，由具体的通信引擎发送时的实现确定
     * @return true为发送成功，false为发送失败
     */
    protected final boolean sendCMD(final Component component, final LmtMsgHeader header,
 iLMT_Bin_CMD cmd,
                              boolean blNeedPreProcessMsg, Object paramObj)
    {
        if (null == header)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    Communicator.class.getSimpleName(), "sendCMD",
                    "null == header");
            return false;
        }
        int iReturnCode = 0;
        if (null == cmd)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    Communicator.class.getSimpleName(), "sendCMD", "null == cmd");
            return false;
        }
        // The holder wraps the command in the form that ImapCommMgr.sendCMD takes.
        final iLMT_Bin_CMDHolder binCmdHolder = new iLMT_Bin_CMDHolder(cmd);
        Integer cmdInteger = null;
        // Any sub_cmd_code other than 0, 1 or 3 falls to the default branch and returns false
        // without sending anything.
        switch (cmd.sub_cmd_code)
        {
            // 同步命令
            case 0:
                LmtMsgContentHolder respHolder = new LmtMsgContentHolder();

                // 如果需要预处理返回消息，则提前初始化key和value
                if (blNeedPreProcessMsg)
                {
                    synchronized (receiveMap)
                    {
                        // The key is the first async code, because handleMessage keys pushes by
                        // their command code. Registering an empty list before sending means a
                        // push with that code, arriving while this reply is pending, is buffered
                        // instead of broadcast. asyn_cmd_codes must therefore hold at least one
                        // entry. The String round trip yields the same Integer as boxing the int
                        // directly.
                        cmdInteger = Integer.valueOf(String.valueOf(cmd.asyn_cmd_codes[0]));
                        receiveMap.put(cmdInteger, new ArrayList());
                    }
                }

                // A return code of 0 counts as success; only then is respHolder.value read.
                iReturnCode = sendCMDSafety(component, header, binCmdHolder, respHolder);

                if (0 != iReturnCode)// 发送失败
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            Communicator.class.getSimpleName(), "sendCMD", 
                            "0 != iReturnCode");
                    // 如果发送失败，删除之前初始化的key
                    if (blNeedPreProcessMsg)
                    {
                        synchronized (receiveMap)
                        {
                            receiveMap.remove(cmdInteger);
                        }
                    }
                    return false;
                }
                byte[] respDataBytes = respHolder.value;
                if (null == respDataBytes)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            Communicator.class.getSimpleName(), "sendCMD", 
                            "respHolder.value is null");
                    // 如果发送失败，删除之前初始化的key
                    if (blNeedPreProcessMsg)
                    {
                        synchronized (receiveMap)
                        {
                            receiveMap.remove(cmdInteger);
                        }
                    }
                    return false;
                }

                // The reply goes through the same frame parsing as pushed messages; if its header
                // flag does not match, binReport is null and handleBinReport receives null.
                BinReport binReport = convertBytesToBinReport(respDataBytes);
                boolean blResult = handleBinReport(binReport, paramObj);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        Communicator.class.getSimpleName(), "sendCMD",
                        "handleBinReport is " + blResult);

                // 同步消息处理后，如果之前有收到过相同操作码的异步消息，需要发送异步消息给各模块处理
                if (blNeedPreProcessMsg)
                {
                    synchronized (receiveMap)
                    {
                        // On success, buffered pushes for this code are queued to the response
                        // thread in arrival order, each as a list of NE info and BinReport. The
                        // key is then removed so later pushes are broadcast directly. On failure,
                        // the buffered pushes are discarded together with the key.
                        if (blResult)
                        {
                            List paramList = null;
                            Object keyObj = null;
                            Object msgObj = null;
                            Iterator iterMsg = null;
                            List msgList = null;
                            Iterator iterReceive = receiveMap.keySet().iterator();
                            while (iterReceive.hasNext())
                            {
                                keyObj = iterReceive.next();
                                if (cmdInteger.equals(
                                        (Integer) keyObj))
                                {
                                    msgList = (List) receiveMap.get(keyObj);
                                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                            Communicator.class.getSimpleName(),
                                            "sendCMD",
                                            null != msgList ? "msgList length:"
                                                    + msgList.size()
                                                    : "msgList is null");
                                    if (null != msgList && !msgList.isEmpty())
                                    {
                                        iterMsg = msgList.iterator();
                                        while (iterMsg.hasNext())
                                        {
                                            msgObj = iterMsg.next();
                                            paramList = new ArrayList();
                                            // list的第一个为NEInfo实例
                                            paramList.add(currentLmtNEInfo);
                                            // list的第二个为收到的消息对象
                                            paramList.add(msgObj);
                                            // 异步处理返回消息
                                            getRespMsgThread().produceMessage(
                                                    paramList);
                                        }
                                    }
                                    
                                    // 从map移除当前key
                                    iterReceive.remove();
                                    break;
                                }
                            }
                        }
                        else // 同步消息处理失败
                        {
                            // 从map移除当前key
                            receiveMap.remove(cmdInteger);
                        }
                    }
                }

                // 如果需开启心跳，开启心跳线程
                if (blResult)
                {
                    // Checking and starting under shakehandLockObj means concurrent successful
                    // commands start at most one heartbeat thread. If getShakehandProcess returns
                    // null, no thread is created, so this check runs again after every later
                    // success.
                    synchronized (shakehandLockObj)
                    {
                        if (!hasStartShakehand())
                        {
                            startShakehand();
                        }
                    }
                }
                return blResult;
            // 异步注册、异步注销命令
            case 1:
            case 3:
                // Registration commands carry no reply holder. The handler is registered (1) or
                // unregistered (3) for this header whatever the send returned; only the returned
                // boolean reflects the send result.
                iReturnCode = sendCMDSafety(component, header, binCmdHolder, null);

                if (3 == cmd.sub_cmd_code)
                {
                    ImapCommMgr.getInstance().unregisterMsgHandler(header);
                }
                else
                {
                    ImapCommMgr.getInstance().registerMsgHandler(header, this);
                }
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        Communicator.class.getSimpleName(), "sendCMD",
                        "return coode : " + iReturnCode);
                return 0 == iReturnCode;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        Communicator.class.getSimpleName(), "sendCMD",
                        "iSubCmdCode is unknown : " + cmd.sub_cmd_code);
                return false;
        }
    }
    
    private int sendCMDSafety(final Component component, final LmtMsgHeader header,
            final iLMT_Bin_CMDHolder binCmdHolder,
          final LmtMsgContentHolder respHolder)
    {
        int iReturnCode = 0;
        
        // On the Swing event dispatch thread, the send runs through a SyncCommand started with the
        // calling component and its Integer result is unwrapped. On any other thread,
        // ImapCommMgr.sendCMD is called directly.
        if (SwingUtilities.isEventDispatchThread())
        {
            SyncCommand sendCmd = new SyncCommand()
            {
                public Object call() throws Exception
                {
                    int iReturnCode = ImapCommMgr.getInstance().sendCMD(header, binCmdHolder, respHolder);
                    
                    return new Integer(iReturnCode);
                }
            };
            
            sendCmd.startCall(component, true);
            iReturnCode = ((Integer) sendCmd.getResult()).intValue();
        }
        else
        {
            iReturnCode = ImapCommMgr.getInstance().sendCMD(
                    header, binCmdHolder, respHolder);
        
        }
        
        return iReturnCode;
    }

    /**
     * 初始化
     * 
     * @param paramObj
     *            参数
     * @return true表示初始化成功，false表示初始化失败
     */
    final boolean init(Object paramObj)
    {
        // The subclass's initSub result becomes the inited flag, so a failed initSub leaves
        // hasInited() false.
        blHasInited = initSub(paramObj);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                Communicator.class.getSimpleName(), "init",
                "communicator inited is " + blHasInited);

        return blHasInited;
    }

    /**
     * 开启心跳线程
     */
    private void startShakehand()
    {
        // blStopShakehand is cleared before the thread is created, so a heartbeat can start again
        // after an earlier stopShakehand set it.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                Communicator.class.getSimpleName(), "startShakehand",
                "Start shakehand...");
        // 初始化标志
        blStopShakehand = false;
        // 获取心跳消息的处理类
        ShakehandHandler shakehandProcessor = getShakehandProcess();
        // A null handler means the subclass wants no heartbeat; shakehandThread stays null.
        if (null == shakehandProcessor)
        {
            // 不需要启动心跳线程
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    Communicator.class.getSimpleName(), "startShakehand",
                    "null == shakehandProcessor");
            return;
        }
        startShakehand(shakehandProcessor);
    }

    /**
     * 心跳线程是否已经启动
     * 
     * @return true为已经心跳线程已经启动，false为心跳线程还没有启动
     */
    final boolean hasStartShakehand()
    {
        synchronized (shakehandLockObj)
        {
            return null != shakehandThread;
        }
    }

    /**
     * 创建并启动监控心跳的线程
     * 
     * @param process
     *            心跳的处理类
     */
    private void startShakehand(final ShakehandHandler process)
    {
        // The reference is assigned before start() while sendCMD holds shakehandLockObj, so
        // hasStartShakehand() sees it at once.
        shakehandThread = new Thread() {
            public void run()
            {
                boolean blInterrupt = false;
                int iFailedCount = 0;
                int iShakehandTimes = process.getShakehandTimes();
                int iInterval = 0;
                while (true)
                {
                    // shakehand() runs outside the lock, so stopShakehand can take the lock
                    // meanwhile, but it still waits until this call returns and the thread reaches
                    // its flag check.
                    if (process.shakehand())
                    {
                        iFailedCount = 0;
                    }
                    else
                    {
                        iFailedCount++;
                        // iFailedCount counts consecutive failures and resets on any success; with
                        // getShakehandTimes() returning 3, the fourth failure in a row ends the
                        // loop.
                        if (iFailedCount > iShakehandTimes)
                        {
                            break;
                        }
                    }
                    synchronized (shakehandLockObj)
                    {
                        // The stop flag is checked both before and after the wait. stopShakehand's
                        // notifyAll ends the wait early, and the second check lets the thread exit
                        // at once instead of sending one more heartbeat.
                        if (blStopShakehand)
                        {
                            blInterrupt = true;
                            shakehandThread = null;
                            shakehandLockObj.notifyAll();
                            break;
                        }
                        else
                        {
                            // The interval is read on every round, so the handler may change it. A
                            // value of 0 skips waiting and sends the next heartbeat immediately;
                            // wait(long) takes milliseconds.
                            iInterval = process.getShakehandInterval();
                            if (0 != iInterval)
                            {
                                try
                                {
                                    shakehandLockObj.wait(iInterval);
                                }
                                catch (InterruptedException e)
                                {
                                    // An interrupt only ends the wait early; the loop continues
                                    // unless the stop flag is set.
                                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                            Communicator.class.getSimpleName(),
                                            "startShakehand",
                                            "interrupt shakehandThread");
                                }
                            }
                            if (blStopShakehand)
                            {
                                blInterrupt = true;
                                shakehandThread = null;
                                shakehandLockObj.notifyAll();
                                break;
                            }
                        }
                    }
                }

                // 说明是心跳出错，清空标记
                if (!blInterrupt)
                {
                    // Only the failure exit reaches here with the reference still set. Clearing it
                    // and notifying lets a pending stopShakehand return and lets the next
                    // successful synchronous command start a new heartbeat.
                    synchronized (shakehandLockObj)
                    {
                        shakehandThread = null;
                        shakehandLockObj.notifyAll();
                    }
                }

                // 112为连接断开，114为连接正常
                int iStatus = iFailedCount > iShakehandTimes ? 112
                        : 114;

                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        Communicator.class.getSimpleName(), "startShakehand",
                        "shakehand is exited");

                // Only a heartbeat failure is broadcast; a requested stop computes the connected
                // status but sends nothing.
                if (112 == iStatus)
                {
                    // 广播失败提示
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            Communicator.class.getSimpleName(),
                            "startShakehand",
                            "shakehand is failed, broadcast information");

                    // The broadcast identifies the NE, the device object and this communicator's
                    // type ID.
                    DeviceManager.getInstance().processCommonEvent(
                            currentLmtNEInfo, devObj.getDeviceObjID(),
                            iStatus, getCommunicatorID());
                }
            }
        };
        shakehandThread.start();
    }

    /**
     * 停止心跳线程
     */
    final void stopShakehand()
    {
        // Sets the stop flag and blocks until the heartbeat thread clears shakehandThread. Each
        // round notifies to cut the thread's interval wait short, and wait releases the lock so
        // the thread can exit. If no heartbeat is running, the loop is skipped and the call
        // returns immediately.
        synchronized (shakehandLockObj)
        {
            blStopShakehand = true;
            while (null != shakehandThread)
            {
                shakehandLockObj.notifyAll();
                try
                {
                    shakehandLockObj.wait();
                }
                catch (InterruptedException e)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            Communicator.class.getSimpleName(),
                            "stopShakehand",
                            "interrupt stop shakehandThread");
                }
            }
        }
    }

    /**
     * 收到bam主动推送的消息后，用来处理来自Bam的消息体
     * 
     * @param lmtMsgHeader
     *            消息头
     * @param dataBytes
     *            收到的消息内容
     * @return 处理结果，固定为0
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] dataBytes)
    {
        int iResult = 0;
        // Every pushed message is parsed; one without the expected header flag is dropped silently
        // and 0 is still returned.
        BinReport binReport = convertBytesToBinReport(dataBytes);
        if (null == binReport)
        {
            return iResult;
        }
        // The command code is the key matched against the first async code registered by a pending
        // synchronous sendCMD.
        Integer cmdInteger = Integer.valueOf(String.valueOf(binReport.iCommandCode));
        // 加同步块是用于防止sendCMD中对receiveMap的并发操作
        synchronized (receiveMap)
        {
            // 收到消息后如果存在相同的key，则说明对应的同步命令还在sendCMD中等待返回
            if (receiveMap.containsKey(cmdInteger))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        Communicator.class.getSimpleName(), "handleMessage",
                        "Asynchronized msg received before sendCMD back from Bam");
                // sendCMD stores an ArrayList for each key it registers, so the push is held here
                // until that command finishes and is not queued now.
                List msgList = (List) receiveMap.get(cmdInteger);
                if (null != msgList)
                {
                    msgList.add(binReport);
                }
                
                // 不需要异步处理
                return iResult;
            }
        }
        // Otherwise the push is queued in the same two-element shape, NE info then BinReport, that
        // ProcessRespMessage unpacks.
        List paramList = new ArrayList();
        // list的第一个为NEInfo实例
        paramList.add(currentLmtNEInfo);
        // list的第二个为收到的消息对象
        paramList.add(binReport);
        // 异步处理返回消息
        getRespMsgThread().produceMessage(paramList);

        return iResult;
    }

    /**
     * 返回处理已经收到异步消息的线程，采用延迟初始化
     * 
     * @return 线程
     */
    private MessageManageThread getRespMsgThread()
    {
        // Lazy creation shares receiveMap's monitor; sendCMD calls this while already holding it,
        // which Java's reentrant monitors allow.
        synchronized (receiveMap)
        {
            if (null == respMsgThread)
            {
                respMsgThread = new MessageManageThread(new ProcessRespMessage());
            }
            return respMsgThread;
        }
    }

    /**
     * 处理已经收到的异步消息
     * 
     */
    private final class ProcessRespMessage implements ProcessMessageInterface
    {
        /**
         * 处理消息
         * 
         * @param obj
         *            对象
         */
        public void consumeMessage(Object obj)
        {
            // Only lists are accepted. Index 0 is cast to LmtNEInfo and index 1 to BinReport,
            // matching what handleMessage and sendCMD queue.
            if ((null != obj) && (obj instanceof List))
            {
                List msgList = (List) obj;
                // 接口的第一个为LmtNEInfo实例
                LmtNEInfo neInfo = (LmtNEInfo) msgList.get(0);
                // 接口的第二个为收到的消息对象
                BinReport binReport = (BinReport) msgList.get(1);
                // 广播返回消息，111为异步命令消息
                DeviceManager.getInstance().processCommonEvent(neInfo,
                        devObj.getDeviceObjID(),
                        getCommunicatorID(),
                        111,
                        binReport);
                return;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    Communicator.class.getSimpleName(), "consumeMessage",
                    "(null == obj) || !(obj instanceof List)");
        }

        /**
         * 监控线程是否需要继续运行
         * 
         * @return true为继续运行，false为不继续运行
         */
        public boolean isRunning()
        {
            return true;
        }
    }

    /**
     * 心跳的处理器
     * 
     */
    public interface ShakehandHandler
    {
        /**
         * 处理心跳的请求
         * 
         * @return 心跳的响应结果,true表示响应正确,false表示响应错误
         */
        public boolean shakehand();

        /**
         * 返回心跳超时的次数
         * 
         * @return 心跳超时的次数
         */
        public int getShakehandTimes();

        /**
         * 返回发送每次心跳消息的时间间隔
         * 
         * @return 发送每次心跳消息的时间间隔
         */
        public int getShakehandInterval();
    }

    /**
     * 转化为消息对象
     * 
     * @param dataBytes
     *            消息内容
     * @return 消息对象
     */
    private BinReport convertBytesToBinReport(byte[] dataBytes)
    {
        // The bytes are copied into a fresh buffer read in ByteBuffer's default big-endian order.
        // A null array throws NullPointerException, and input shorter than the fixed header throws
        // BufferUnderflowException.
        ByteBuffer reportBuffer = ByteBuffer.allocate(dataBytes.length);
        reportBuffer.put(dataBytes);
        reportBuffer.flip();
        // 用来存储报文头
        byte[] frameHeaderBytes = new byte[FrameHeaderFlag.length];
        // The first FrameHeaderFlag.length bytes must equal FrameHeaderFlag exactly, or null is
        // returned.
        reportBuffer.get(frameHeaderBytes);
        int iCount = frameHeaderBytes.length;
        
        // 判断是否是LMT的报文
        for (int i = 0; i < iCount; i++)
        {
            if (frameHeaderBytes[i] != FrameHeaderFlag[i])
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        Communicator.class.getSimpleName(),
                        "convertBytesToBinReport",
                        "can not parse frame header");
                return null;
            }
        }
        // 跳过报文头后的40个字节
        reportBuffer.position(reportBuffer.position() + 40);
        // 获取命令码
        int iCmdCode = reportBuffer.getShort();
        // 获取handle
        int iHandle = reportBuffer.getShort();
        // 其余字节是bam返回的二进制报文
        int iSize = reportBuffer.remaining();
        // The layout is 2 flag bytes, 40 skipped bytes, a 2-byte command code, a 2-byte handle,
        // then the payload, so a 50-byte message leaves 4 payload bytes. getShort is signed, so a
        // code field of 0x8001 becomes -32767, and that is the key handleMessage uses.
        byte[] binReportBytes = new byte[iSize];
        reportBuffer.get(binReportBytes);
        BinReport binReport = new BinReport();
        binReport.iCommandCode = iCmdCode;
        binReport.binReport = binReportBytes;
        binReport.iHandle = iHandle;
        return binReport;
    }

    /**
     * 关闭Communicator实例
     */
    final void close()
    {
        // Teardown runs in order: subclass closeSub first, then stopShakehand, which blocks until
        // the heartbeat thread exits. The message thread is then stopped, buffered pushes cleared
        // and the inited flag reset. A later handleMessage call would create a new message thread
        // through getRespMsgThread.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                Communicator.class.getSimpleName(), "close",
                "communicate closed");
        // 具体的关闭操作
        closeSub();
        // 停止心跳线程
        stopShakehand();
        // 停止线程，释放内存
        if (null != respMsgThread)
        {
            respMsgThread.stopThread();
            respMsgThread = null;
        }
        synchronized (receiveMap)
        {
            receiveMap.clear();
        }
        // 初始化标志为False
        blHasInited = false;
    }

}
