/*
 * Runs one telnet session to a device through ImapCommMgr. register() (via init()) installs this
 * object as a message handler and takes a handle; connect() or reconnect() then sends a connect
 * request, and write() or sendCommand() sends text frames either synchronously or through a
 * request worker thread. assembleCommand wraps every request in a binary command with an 8-byte
 * header. Synchronous replies are parsed by processRespSynReport, while replies delivered to
 * handleMessage are parsed by processRespAsynReport on a response worker thread. Text from both
 * paths is cut into line chunks and queued in messageQueue, where read() blocks for it. A timer
 * sends a handshake after a minute without requests, and state changes (1 connected, 2
 * reconnecting, 3 disconnected, as the code's own comments label them) are reported to
 * TelnetStateInterface.
 */
package com.huawei.ilmt.extern.common.telnet;

import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMD;
import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Bin_CMDHolder;
import com.huawei.ilmt.common.telnet.util.TelnetConstant;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.telnet.frame.TelnetInternalFrame;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;

import javax.swing.JTabbedPane;

/**
 * Several threads use one instance: the caller of connect, write and read, the request and
 * response MessageManageThread workers, and the timer thread that runs SendHandshakeMsgTimerTask.
 * count is guarded by lock, and messageQueue by its own monitor.
 */
public class TelnetCommImpl implements TelnetCommInterface, LmtMsgHandler
{
    /**
     * Starting value for the send result in processReqReport; sendSynchronizedCmd overwrites it,
     * or the method throws before the check is reached.
     */
    private static final int INVALID_RETURNCODE = -10000;
    /**
     * Monitor shared by the timer task and reset(), so the idle counter is never bumped and
     * cleared at the same time.
     */
    private Object lock = new Object();
    /**
     * Holds the chunk most recently taken by read(); each call replaces it.
     */
    byte[] bTemp = new byte[0];
    /**
     * FIFO of byte[] display chunks: produceMessage appends and notifies, and read() waits and
     * removes from the front. The list itself is the monitor for both.
     */
    private LinkedList messageQueue = new LinkedList();

    // 保留字占用4个字节
    /** IP字节长度16 */
    private static final int IP_BYTES_LEN = 16;

    /** user字节长度32 */
    private static final int USERNAME_BYTES_LEN = 32;

    /** ip,port字节长度 */
    private static final int IPANDPORT_BYTES_LEN = 18;

    /** ip字符最大长度 */
    private static final int IP_MAX_LEN = 15;

    /**
     * Milliseconds counted by the timer since the last request; every processReqReport call resets
     * it to 0, so a handshake goes out only after INTERVAL_TIME without other traffic.
     */
    private int count = 0;

    /** 延时启动时间 */
    private static final int DELAY_TIME = 0;

    /** 定时间隔时间,1分钟 */
    private static final int INTERVAL_TIME = 60 * 1000;

    /** 发送握手消息周期 */
    private static final int PERIOD_TIME = 10 * 1000;

    /**
     * Handle from TelnetConstant.createHandler(), set in register(). It is placed in every
     * iLMT_Bin_CMD and in the second short of each assembled message header, so register() must
     * run before any send.
     */
    private short handleID = (short) 0; // 注册得到的句柄
    /**
     * 18-byte port-plus-IP block built by connect(host, port). reconnect() resends it, and
     * connect(userName) checks it to make sure a host was set first.
     */
    private byte[] bIPAndPort = null; // ip和port的组合

    /** 定时task对象 */
    private TimerTask timeTask = null;
    /** 定时器算法 */
    private LmtTimer lmtTimer = null;

    /** 用于处理请求消息的线程 */
    private MessageManageThread reqMsgThread = null;
    /** 仅用于提供注册时的MsgHeader,register()方法中进行初始化 */
    private LmtMsgHeader syncMsgHeader = null;
    /** imap的通信接口 */
    private ImapCommMgr imapCommMgr = null;

    private static final int SUCCESS = 0;
    private static final int FAILED = -1;

    /** 用于处理回应消息的线程 */
    private MessageManageThread respMsgThread = null;

    /** 状态接口 */
    private TelnetStateInterface telnetState = null;
    /** ne的消息头 */
    private LmtNEInfo lmtNEInfo = null;

    /** 对UI的操作 */
    private short tmpPort;
    /**
     * IP string from connect(host, port). It is copied into the user connect payload and is the
     * key looked up in ipAndPanelHashMap when deciding on the timeout dialog.
     */
    private String tmpIp = null;
    private JTabbedPane tabbedPane = null;
    private String tabbedPaneTitle = null;
    /**
     * Four zero bytes that open the CONNECT_TELNET_MSG_USER payload; the same count is stripped
     * from the front of 259 reply bodies in processRespSynReport.
     */
    private byte[] reserveByte = new byte[4];
    private int reserveByteLen = 4;
    /**
     * Cleared after the first device name is written to the tab, so later 259 replies do not
     * rename it.
     */
    private boolean isFirstInitForTitle = true;

    private LmtResourceBundle res = null;
    /**
     * Send return code that processReqReport treats as a timeout; it is static, so every instance
     * reads the same value.
     */
    private static int iTimeOutFlag = 3;

    /**
     * Only its keys are read: a timeout dialog naming the IP is shown when tmpIp is present.
     */
    private Map ipAndPanelHashMap = null;

    /** telnet界面 */
    private TelnetInternalFrame internalFrame = null;
    private static final String EN = "en";

    /**
     * TelnetCommImpl的构造函数
     *
     * @param lmtNEInfo
     *            ne的消息头
     * @param telnetState
     *            状态接口
     */
    public TelnetCommImpl(LmtNEInfo lmtNEInfo, TelnetStateInterface telnetState)
    {
        // Passes a null frame and resource bundle, and sets no tab pane or map, so neither
        // timeout-dialog branch in processReqReport can fire for an instance built this way.
        this(lmtNEInfo, telnetState, null, null);
    }

    /**
     * Internal-frame variant: tabbedPane stays null, so a device name from a 259 reply is never
     * applied to a tab, and the timeout dialog depends on internalFrame being registered and open.
     */
    public TelnetCommImpl(LmtNEInfo lmtNEInfo, TelnetStateInterface telnetState,
            TelnetInternalFrame internalFrame, LmtResourceBundle res)
    {
        this.telnetState = telnetState;
        this.lmtNEInfo = lmtNEInfo;
        this.internalFrame = internalFrame;
        this.res = res;
    }

    /**
     * TelnetCommImpl的构造函数
     *
     * @param lmtNEInfo
     *            ne的消息头
     * @param telnetState
     *            状态接口
     * @param tabbedPane
     *            所在的tabbedPane
     * @param res
     *            资源文件
     * @param ipAndPanelHashMap
     *            ip和panel的hashmap对象
     *
     */
    public TelnetCommImpl(LmtNEInfo lmtNEInfo, TelnetStateInterface telnetState,
            JTabbedPane tabbedPane, LmtResourceBundle res, Map ipAndPanelHashMap)
    {
        // Tab-pane variant: the device name from the first successful 259 reply becomes the title
        // of the last tab, and a timeout shows a dialog when tmpIp is a key of ipAndPanelHashMap.
        this.telnetState = telnetState;
        this.lmtNEInfo = lmtNEInfo;
        this.tabbedPane = tabbedPane;
        this.res = res;
        this.ipAndPanelHashMap = ipAndPanelHashMap;
    }

    /**
     * 连接设备ip和port,第一步
     *
     * @param host
     *            String--设备IP地址
     * @param port
     *            int--设备端口号
     * @exception IOException
     *                本方法的发送的异常
     */
    public void connect(String host, short port) throws IOException
    {

        // Rejects a null or empty host, a host longer than 15 characters and a negative port.
        // State 3 is reported before the throw so listeners see the failed attempt, and register()
        // is not called.
        if ((null == host) || ("".equals(host)) || (0 > port)
                || (IP_MAX_LEN < host.length()))
        {
            telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
            debug("connect()", "host or port is invalid.");
            throw new IOException("host or port is invalid, please check host and port.");
        }

        // 注册消息处理器
        register();
        ByteBuffer byteBuffer = ByteBuffer.allocate(IPANDPORT_BYTES_LEN);
        byteBuffer.putShort(port);

        // IP占IP_BYTES_LEN字节，不足部分补0
        byteBuffer.put(ByteBuffer.allocate(IP_BYTES_LEN).put(host.getBytes()).array());

        // Kept for reconnect() and connect(userName), which both depend on an earlier call of this
        // method.
        bIPAndPort = byteBuffer.array();
        tmpPort = port;
        tmpIp = host;
        // Sent synchronously. On success processReqReport starts the handshake timer, marks state
        // 1 and parses the reply; on failure it disconnects, unregisters and throws.
        sendConnectMsg(bIPAndPort);
    }

    /**
     *
     * 重载方法，传入user名称
     *
     * @param userName
     *            String -- user名字
     * @throws IOException
     *             本方法的发送的异常
     */
    public void connect(String userName) throws IOException
    {
        // Only usable after connect(host, port) has filled bIPAndPort, tmpIp and tmpPort;
        // otherwise it fails here without reporting a state change.
        if ((null == bIPAndPort) || (0 == bIPAndPort.length))
        {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet]TelnetCommImpl",
                    "sendConnectMsg()", "(null == b) || (0 == b.length)");
            throw new IOException("host or port is invalid, please check host and port.");
        }

        // The user name must be 1 to 32 bytes in the platform default charset; the limit is on
        // bytes, so multibyte names fit fewer characters.
        if ((null == userName) || ("".equals(userName))
                || (USERNAME_BYTES_LEN < userName.getBytes().length))
        {
            telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
            debug("connect()", "host, port or userName is invalid.");
            throw new IOException("host, port or userName is invalid, please check host, port and userName.");
        }

        // 消息
        byte[] bUserName = userName.getBytes();
        byte[] bIp = tmpIp.getBytes();

        // 0作为分隔符
        byte zero = 0;

        // reserve + port + ip + 0 + user + 0
        int length = reserveByteLen + 2 + bIp.length + bUserName.length + 2;

        ByteBuffer byteBuffer = ByteBuffer.allocate(length);

        // 保留字占4个字节
        byteBuffer
                .put(ByteBuffer.allocate(reserveByteLen).put(reserveByte).array());
        // The port is written big-endian, ByteBuffer's default byte order, matching the 2-byte
        // port in bIPAndPort.
        byteBuffer.putShort(tmpPort);

        byteBuffer.put(ByteBuffer.allocate(bIp.length).put(bIp).array());
        // A zero byte ends the IP text so the user name can follow without a fixed width, unlike
        // the 16-byte padded IP in bIPAndPort.
        byteBuffer.put(zero);

        byteBuffer.put(ByteBuffer.allocate(bUserName.length).put(bUserName)
                .array());
        byteBuffer.put(zero);

        byte[] tmpArray = byteBuffer.array();

        // Goes out as msgType 259; the synchronous reply may carry the device name that
        // processRespSynReport puts on the tab.
        sendConnectMsgWithUser(tmpArray);
    }

    /**
     * 启动一个新的telnet，第一步
     *
     * @exception IOException
     *                本方法的发送的异常
     */
    public void reconnect() throws IOException
    {

        // 注册消息处理器
        debug("reconnect()", "send reconnect msg");
        // register() runs again, so init() builds a fresh syncMsgHeader and a new handle is taken
        // before the stored connect block is queued.
        register();
        sendReconnectMsg();
    }

    /**
     * 提供给用户使用的，用于断开连接
     *
     * @exception IOException
     *                本方法的发送的异常
     */
    public void disconnect() throws IOException
    {
        // A disconnect is sent only when a state listener exists and the state is not already 3.
        // sendDisconnectMsg sets 3 itself, so a second call here only logs.
        if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
        {

            debug("disconnect()", "sendDisconnectMsg()");
            sendDisconnectMsg();
        }
        else
        {
            debug("disconnect()", "telnet is STATE_DISCONNECTED, send sendDisconnectMsg failed.");
        }
    }

    /**
     * 向设备发送TELNET_CONNECT_MSG消息
     *
     * @param b
     *            byte[] ip 和 port的组合字节数组
     * @exception IOException
     *                本方法的发送的异常
     */
    private void sendConnectMsg(byte[] b) throws IOException
    {

        if ((null == b) || (0 == b.length))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet]TelnetCommImpl",
                    "sendConnectMsg()", "(null == b) || (0 == b.length)");
            throw new IOException("host or port is invalid, please check host and port.");
        }

        SendCommandStruct struct = new SendCommandStruct();
        // Type 256 is the one case in processReqReport's switch that starts the handshake timer.
        struct.msgType = 256;
        struct.payload = b;
        struct.additionInfo = "CONNECT_TELNET_MSG";
        debug("sendConnectMsg()", "send CONNECT_TELNET_MSG");

        // 发送消息以及处理发送消息的结果
        processReqReport(struct);
    }

    /**
     * 向设备发送TELNET_CONNECT_MSG_USER消息
     *
     * @param b
     *            byte[] ip 和 port，userName的组合字节数组
     * @exception IOException
     *                本方法的发送的异常
     */
    private void sendConnectMsgWithUser(byte[] b) throws IOException
    {

        if ((null == b) || (0 == b.length))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet]TelnetCommImpl",
                    "sendConnectMsgWithUser()", "(null == b) || (0 == b.length)");
            throw new IOException("ip port or userName is invalid, please check.");
        }

        SendCommandStruct struct = new SendCommandStruct();
        // Type 259 marks the session connected without starting the timer, and its reply is parsed
        // for a device name.
        struct.msgType = 259;
        struct.payload = b;
        struct.additionInfo = "CONNECT_TELNET_MSG_USER";
        debug("sendConnectMsg()", "send CONNECT_TELNET_MSG_USER");

        // 发送消息以及处理发送消息的结果
        processReqReport(struct);
    }

    /**
     * 向设备发送TELNET_CONNECT_MSG消息
     *
     * @exception IOException
     *                本方法的发送的异常
     */
    private void sendReconnectMsg() throws IOException
    {

        if ((null == bIPAndPort) || (0 == bIPAndPort.length))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet]TelnetCommImpl",
                    "sendConnectMsg()", "(null == b) || (0 == b.length)");
            throw new IOException("host or port is invalid, please check host and port.");
        }

        SendCommandStruct struct = new SendCommandStruct();
        struct.msgType = 256;
        struct.payload = bIPAndPort;
        struct.additionInfo = "CONNECT_TELNET_MSG";

        // 启动一个线程专门用于处理消息
        if (null == reqMsgThread)
        {
            // Created lazily; dispose() sets this field back to null, so a later reconnect builds
            // a new worker.
            reqMsgThread = new MessageManageThread(new ProcessReqMessage());
        }
        // Queued instead of sent inline. The worker's processReqReport does the send, and any
        // IOException it raises is only logged by ProcessReqMessage.
        reqMsgThread.produceMessage(struct);
        debug("sendReconnectMsg()", "send Re_CONNECT_TELNET_MSG");
    }

    /**
     * 向设备发送TELNET_DISCONNECT_MSG消息
     *
     * @exception IOException
     *                本方法的发送的异常
     */
    private void sendDisconnectMsg() throws IOException
    {

        // Order matters here: the request worker is cleaned up and the timer stopped before the
        // disconnect goes out, so no queued command or handshake follows it.
        // processReqReportAsynchronized then unregisters and disposes the worker threads.
        SendCommandStruct struct = new SendCommandStruct();
        struct.payload = new byte[0];
        struct.msgType = 257;
        struct.additionInfo = "DISCONNECT_TELNET_MSG";
        debug("sendDisconnectMsg()", "send DISCONNECT_TELNET_MSG");

        // 停止消息处理线程
        if (null != reqMsgThread)
        {
            reqMsgThread.cleanup();
        }

        // notify telnetState
        if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
        {
            // Marking state 3 first means later disconnect() or write() calls see the session as
            // closed even while this send is still in progress.
            telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
        }

        // 停止定时发送握手消息的定时器
        stopTimer();

        // 发送消息以及处理发送消息的结果
        processReqReportAsynchronized(struct);
    }

    /**
     * 发送具体命令
     *
     * @param reportStruct
     *            ReportStruct 需要发送的命令和消息模式
     * @exception IOException
     *                本方法的发送的异常
     */
    public void sendCommand(ReportStruct reportStruct) throws IOException
    {

        // A null report or payload is ignored with only a log entry, not an exception.
        if ((null == reportStruct) || (null == reportStruct.b))
        {
            debug("sendCommand()", "(null == reportStruct) || (null == reportStruct.b)");
            return;
        }

        // 启动一个线程专门用于处理消息
        if (null == reqMsgThread)
        {
            reqMsgThread = new MessageManageThread(new ProcessReqMessage());
        }

        SendCommandStruct struct = new SendCommandStruct();
        struct.msgType = 0;
        struct.payload = reportStruct.b;
        struct.additionInfo = "PURE_TELNET_MSG";
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[telnet] TelnetCommImpl",
                "sendCommand()", "send PURE_TELNET_MSG.");

        // Mode 1 queues the frame on the request worker and returns at once. Mode 0 sends it on
        // this thread and passes failures on. Any other mode sends nothing.
        if (1 == reportStruct.messageMode)
        {
            // 异步发送消息
            reqMsgThread.produceMessage(struct);
        }
        else if (0 == reportStruct.messageMode)
        {
            // 同步发送消息以及处理发送消息的结果
            processReqReport(struct);
        }
    }

    /**
     * imap处理的消息进行的回调
     *
     * @param lmtMsgHeader
     *            LmtMsgHeader LmtMsgHeader 消息头
     * @param byteArray
     *            byte[] 回调的字节数组
     * @return int 处理的结果
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)
    {

        // 判断MessageHeader中的关键字段CommandID,RequestID,SessionID
        if ((null == lmtMsgHeader)
                || (lmtMsgHeader.CommandID != syncMsgHeader.CommandID)
                || (lmtMsgHeader.RequestID != syncMsgHeader.RequestID)
                || (lmtMsgHeader.SessionID != syncMsgHeader.SessionID))
        {
            // Only messages whose CommandID, RequestID and SessionID equal those of syncMsgHeader,
            // set in init(), belong to this session; others are refused with FAILED.
            debug("handleMessage()", "lmtMsgHeader invailed.");
            return FAILED;
        }

        // Empty payloads are refused rather than queued, so the response worker only gets
        // non-empty arrays.
        if ((null == byteArray) || (0 == byteArray.length))
        {
            debug("handleMessage()", "byteArray = null or byteArray.length = 0");
            return FAILED;
        }

        if (null == respMsgThread)
        {
            // Started lazily. Replies are parsed on this worker, so the callback returns SUCCESS
            // without waiting for parsing or display.
            respMsgThread = new MessageManageThread(new ProcessRespMessage());
        }
        respMsgThread.produceMessage(byteArray);

        return SUCCESS;
    }

    /**
     * 注册iMAP回应消息处理模块
     *
     * @exception IOException
     *                本方法的发送的异常
     */
    private void register() throws IOException
    {

        // init() must run first. It sets imapCommMgr and syncMsgHeader, which this command and
        // unRegister() both use, and installs this object as the handler.
        init();

        // 向hmi模块获取句柄
        handleID = TelnetConstant.createHandler();

        // 构造LmtMsgHeader
        int[] sync_cmd_code = new int[2];
        // Codes 48 and 50 are put in both the sync and async lists, and unRegister() sends the
        // same pair.
        sync_cmd_code[0] = 48;
        sync_cmd_code[1] = 50;
        NamedValue[] r = new NamedValue[1];
        r[0] = new NamedValue("2", "2", (byte) 2);

        // 构造ILMT_Bin_CMD
        iLMT_Bin_CMD bin_cmd = new iLMT_Bin_CMD();
        // Sub-command 1 registers; unRegister() sends the same command with sub-command 3.
        bin_cmd.sub_cmd_code = 1;
        bin_cmd.sync_cmd_codes = sync_cmd_code;
        bin_cmd.asyn_cmd_codes = sync_cmd_code;
        bin_cmd.handler = handleID;
        bin_cmd.reserve = r;
        bin_cmd.msg = new byte[0];

        iLMT_Bin_CMDHolder binCmdHolder = new iLMT_Bin_CMDHolder(bin_cmd);

        // 开始注册
        int iReturnCode = -1;
        try
        {
            // Any exception and any non-zero return are handled alike: state 3 is reported,
            // unRegister() undoes the partial registration, and an IOException stops connect or
            // reconnect before anything is sent.
            iReturnCode = ImapCommMgr.getInstance().sendCMD(syncMsgHeader, binCmdHolder, null);
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
            unRegister();
            throw new IOException("register failed!");
        }

        if (0 != iReturnCode)
        {
            // 注册失败需要notify telnetState,由于是私有方法不需要注册监听
            debug("register()", "register failed!");
            telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
            unRegister();
            throw new IOException("register failed!");
        }
        debug("register()", "register succeed!");
    }

    /**
     * UnRegister 注册iMAP回应消息处理模块
     */
    private void unRegister()
    {
        // 构造LmtMsgHeader
        int[] sync_cmd_code = new int[2];
        sync_cmd_code[0] = 48;
        sync_cmd_code[1] = 50;
        NamedValue[] r = new NamedValue[1];
        r[0] = new NamedValue("2", "2", (byte) 2);

        // 构造ILMT_Bin_CMD
        iLMT_Bin_CMD bin_cmd = new iLMT_Bin_CMD();
        // Sub-command 3 with the same codes and handle as register(). unregisterMsgHandler is then
        // called with the same header that init() registered.
        bin_cmd.sub_cmd_code = 3;
        bin_cmd.sync_cmd_codes = sync_cmd_code;
        bin_cmd.asyn_cmd_codes = sync_cmd_code;
        bin_cmd.handler = handleID;
        bin_cmd.reserve = r;
        bin_cmd.msg = new byte[0];

        iLMT_Bin_CMDHolder binCmdHolder = new iLMT_Bin_CMDHolder(bin_cmd);

        // 发送反注册命令
        ImapCommMgr.getInstance().sendCMD(syncMsgHeader, binCmdHolder, null);

        // DeRegister
        imapCommMgr.unregisterMsgHandler(syncMsgHeader);
        debug("unRegister()", "unRegister succeed!");
    }

    /**
     * 获得与iMAP通信的接口,同时初始化内部的LmtMsgHeader
     */
    private void init()
    {
        imapCommMgr = ImapCommMgr.getInstance();
        syncMsgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
        // CommandID 545 matches getLmtMsgHeader(), so outgoing requests and the handler
        // registration use the same command; MessageType 1000 is set only on this registration
        // header.
        syncMsgHeader.CommandID = 545;
        syncMsgHeader.HandlerID = imapCommMgr.getHandlerID();
        syncMsgHeader.MessageType = 1000;
        imapCommMgr.registerMsgHandler(syncMsgHeader, this);
    }

    /**
     * 处理单个同步消息
     *
     * @param b
     *            byte[] byte 数组
     * @exception IOException
     *                本方法的发送的异常
     */
    private void processRespSynReport(byte[] b) throws IOException
    {
        // 判断消息的长度是否合法
        if ((null == b)
                || (54 > b.length))
        {
            // A synchronous reply needs at least 54 bytes: command code at offset 42, return code
            // at 46, message type at 50, and the body from 54.
            debug("processRespSynReport()", "(null == b) || (54 > b.length)");
            throw new IOException("RespSynReport is error.");
        }

        // 判断是不是同步的命令码
        ByteBuffer cmdCodeBuffer = ByteBuffer.wrap(b, 42, 2);
        // The short at offset 42 must be 49, the code placed in every assembled command's sync
        // list; anything else is rejected with an IOException to the sender.
        short cmdCode = cmdCodeBuffer.getShort();
        if (49 != cmdCode)
        {
            debug("processRespSynReport()", "SynCmdCode is error.");
            throw new IOException("RESP_SYN__CMDCODE is error.");
        }

        // return code
        ByteBuffer returnCodeBuffer = ByteBuffer.wrap(b, 46, 4);
        int returnCode = returnCodeBuffer.getInt();

        // msg type
        ByteBuffer msgTypeBuffer = ByteBuffer.wrap(b, 50, 2);
        short msgType = msgTypeBuffer.getShort();

        // For example, a 60-byte reply has a 6-byte body at offsets 54 to 59, and a 54-byte reply
        // has an empty body.
        int msgBodyLength = b.length - 54;

        // 执行成功,保存设备名称
        if ((0 == returnCode)
                && (259 == msgType))
        {
            // The whole body is turned into a string in the default charset. substring then drops
            // its first 4 characters, the width of the reserve prefix, leaving the device name.
            byte[] msgBody = new byte[msgBodyLength];
            ByteBuffer.wrap(b, 54, msgBodyLength).get(
                    msgBody, 0, msgBodyLength);

            // 获得设备名称
            tabbedPaneTitle = new String(msgBody);

            // 获得截取后的设备名称
            tabbedPaneTitle = tabbedPaneTitle.substring(reserveByteLen);

            // Only the first name is applied, to the last tab in the pane. Afterwards
            // isFirstInitForTitle stays false, and later names are stored in tabbedPaneTitle
            // without being used.
            if ((null != tabbedPane) && (null != tabbedPaneTitle) && isFirstInitForTitle)
            {
                // 设置新的设备名称
                tabbedPane.setTitleAt(tabbedPane.getComponentCount() - 1,
                        tabbedPaneTitle);
                tabbedPaneTitle = null;
                isFirstInitForTitle = false;
            }
        }

        // Return code 0 needs no further work. 9999 triggers a user-name connect. Any other code
        // tears the session down and shows the body as text.
        if (0 == returnCode)
        {

            // do nothing
        }
        else if (9999 == returnCode)
        {
            // Sends the user name of this device's online entry with connect(userName). This
            // issues a nested synchronous 259 request from inside this reply handling.
            ImapOnlineModel onlineModel = CommunicateUtil.getOnlineEntry(lmtNEInfo);
            String strUserName = onlineModel.userName;

            connect(strUserName);
        }
        else
        {

            // processFailedMsg stops the worker and timer, sets state 3 and unregisters, but the
            // error body is still queued for read() below.
            processFailedMsg();

            // 执行失败 待处理
            if (0 < msgBodyLength)
            {
                byte[] msgBody = null;

                // For type 259 the 4 reserve bytes at the start of the body are skipped; for
                // example, a 20-byte body yields 16 bytes of text.
                if (259 == msgType)
                {
                    msgBody = new byte[msgBodyLength - reserveByteLen];
                    ByteBuffer.wrap(b, 54
                            + reserveByteLen, msgBodyLength - reserveByteLen)
                            .get(msgBody, 0, msgBodyLength - reserveByteLen);
                }
                else
                {
                    msgBody = new byte[msgBodyLength];
                    ByteBuffer.wrap(b, 54,
                            msgBodyLength).get(msgBody, 0, msgBodyLength);
                }

                // Error text goes through the same line splitter as normal output, so read()
                // returns it like device output.
                processHandleMessage(msgBody);
            }
        }
    }

    /**
     * 处理单个异步消息
     *
     * @param b
     *            byte[] byte 数组
     * @return boolean 返回处理是否有错误 是否需要去断开连接
     * @exception IOException
     *                本方法的发送的异常
     */
    private boolean processRespAsynReport(byte[] b) throws IOException
    {

        // 判断消息的长度是否合法
        if ((null == b)
                || (50 > b.length))
        {
            // Asynchronous reports have no return code field, so the header is 50 bytes: command
            // code at offset 42, message type at 46, and the body from 50.
            debug("processRespAsynReport()", "(null == b) || (TelnetConstant.ASYN_RESPREPORT_LEN > b.length)");
            throw new IOException("RespAsynReport is error.");
        }

        // 判断是不是异步的命令码
        ByteBuffer cmdCodeBuffer = ByteBuffer.wrap(b, 42, 2);
        // Code 50 is the async code listed in register(); any other value is rejected.
        short cmdCode = cmdCodeBuffer.getShort();
        if (50 != cmdCode)
        {
            debug("processRespSynReport()", "asynCmdCode is error.");
            throw new IOException("RESP_ASYN__CMDCODE is error.");
        }

        // msgType
        ByteBuffer msgTypeBuffer = ByteBuffer.wrap(b, 46, 2);
        int msgType = msgTypeBuffer.getShort();

        // For example, a 50-byte report has an empty body. For type 0 it is then dropped, but for
        // type 260 it still triggers the disconnect.
        int msgBodyLength = b.length - 50;

        // 其他的和显示在显示窗口中的消息
        if ((0 == msgType)
                && (0 < msgBodyLength))
        {
            // Type 0 carries device output for the display.
            byte[] msgBody = new byte[msgBodyLength];
            ByteBuffer.wrap(b, 50, msgBodyLength).get(
                    msgBody, 0, msgBodyLength);

            // 处理可能由多条消息组成的message消息
            processHandleMessage(msgBody);
            return true;
        }
        else if (260 == msgType)
        {

            // 显示消息
            if (0 < msgBodyLength)
            {
                // Type 260 may carry a final message, which is queued for display before the
                // session is closed.
                byte[] msgBody = new byte[msgBodyLength];
                ByteBuffer.wrap(b, 50, msgBodyLength).get(
                        msgBody, 0, msgBodyLength);

                // 处理可能由多条消息组成的message消息
                processHandleMessage(msgBody);
            }

            // 执行disconnect
            if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
            {
                // 标志状为disconnect
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
            }

            // 断开连接
            sendDisconnectMsg();
            // Returns true after sendDisconnectMsg has marked state 3, stopped the timer and sent
            // the disconnect asynchronously.
            return true;
        }

        // Other types, and type 0 with an empty body, are dropped and reported as false;
        // ProcessRespMessage ignores the value.
        return false;
    }

    /**
     * 用来处理消息对象，执行发送消息
     */
    private final class ProcessReqMessage implements ProcessMessageInterface
    {
        /**
         * Returns true unconditionally. The worker is stopped instead through the cleanup and stop
         * calls made elsewhere in this class.
         */
        public boolean isRunning()
        {
            return true;
        }

        public void consumeMessage(Object obj)
        {
            try
            {
                // Runs the queued request synchronously on the worker thread. An IOException is
                // logged and not passed on, so asynchronous senders never see send failures.
                processReqReport((SendCommandStruct) obj);
            }
            catch (IOException e)
            {
                debug("consumeMessage()", e.toString());
            }
        }

    }

    /**
     * 处理接受到的消息
     */
    private final class ProcessRespMessage implements ProcessMessageInterface
    {
        public void consumeMessage(Object obj)
        {

            try
            {
                // Every payload accepted by handleMessage is parsed as an asynchronous report; an
                // IOException from a bad length or command code is only logged.
                processRespAsynReport((byte[]) obj);
            }
            catch (IOException e)
            {
                debug("consumeMessage()", "processRespAsynReport exception.");
            }
        }

        public boolean isRunning()
        {
            return true;
        }
    }

    /**
     * 通过SendCommandStruct对象，拼装iLMT_Bin_CMDHolder对象
     */
    private iLMT_Bin_CMDHolder assembleCommand(SendCommandStruct struct)
    {
        // A null payload yields null. Every sender in this class sets a payload, using an empty
        // array where there is no data.
        short msgType = struct.msgType;
        byte[] b = struct.payload;
        if (null == b)
        {
            debug("assembleCommand()", "b is null.");
            return null;
        }

        // 记录消息的长度(只记低16位)
        short bLength = 0;
        // Lengths above 32767 are only logged; the cast below keeps the low 16 bits, so 40000
        // becomes -25536.
        if (Short.MAX_VALUE < b.length)
        {
            debug("assembleCommand()", new StringBuffer().append("b.length = ").append(b.length).toString());
        }

        bLength = (short) b.length;

        // 构造ILMT_Bin_CMD
        int[] resp_cmd_code = new int[1];
        // 49 is the code processRespSynReport expects at offset 42 of the reply.
        resp_cmd_code[0] = 49;
        NamedValue[] r = new NamedValue[1];
        r[0] = new NamedValue("2", "2", (byte) 2);

        iLMT_Bin_CMD bin_cmd = new iLMT_Bin_CMD();
        bin_cmd.sub_cmd_code = 0;
        bin_cmd.sync_cmd_codes = resp_cmd_code;
        bin_cmd.asyn_cmd_codes = resp_cmd_code;
        bin_cmd.handler = handleID;
        bin_cmd.reserve = r;

        // 发送消息的总体长度
        ByteBuffer binCmd_buffer = ByteBuffer.allocate(8 + b.length);
        // Message layout: short 48, handle, message type, payload length, then the payload. A
        // 5-byte payload gives 8 + 5 = 13 bytes, and an empty disconnect or handshake payload
        // gives just the 8-byte header.
        binCmd_buffer.putShort((short) 48);
        binCmd_buffer.putShort(handleID);
        binCmd_buffer.putShort(msgType);
        binCmd_buffer.putShort(bLength);

        // 发送的数据消息
        binCmd_buffer.put(b);

        bin_cmd.msg = binCmd_buffer.array();

        iLMT_Bin_CMDHolder binCmdHolder = new iLMT_Bin_CMDHolder(bin_cmd);

        return binCmdHolder;
    }

    private LmtMsgHeader getLmtMsgHeader()
    {
        // Builds a fresh header for each send, with CommandID 545 and the manager's current
        // handler id, unlike syncMsgHeader, which is built once per register().
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(lmtNEInfo);
        header.VersionID = 32767;
        header.NEVersion = 32767;
        header.CommandID = 545;
        header.HandlerID = ImapCommMgr.getInstance().getHandlerID();

        return header;
    }

    /**
     * 用来传递，发送消息对象
     */
    private final class SendCommandStruct
    {
        /** 消息类型 */
        short msgType = -1;

        /** 消息对象 */
        byte[] payload = null;

        /** 发送消息的额外辅助信息 */
        String additionInfo = null;
    }

    /**
     * 同步发送消息,以及处理回应消息，主要的几种状态应该在此处理
     */
    private void processReqReport(SendCommandStruct struct) throws IOException
    {
        if (null == struct)
        {
            debug("processReqReport()", "struct is null.");
            throw new IOException("processReqReport error!");
        }
        // Built before the online check, so a null struct is the only input rejected outright.
        iLMT_Bin_CMDHolder binCmdHolder = assembleCommand(struct);

        LmtMsgContentHolder respHolder = new LmtMsgContentHolder();

        // 发送消息
        int iReturnCode = INVALID_RETURNCODE;
        try
        {
            // Every request, including the handshake itself, clears the idle counter, so
            // handshakes only happen after a full minute without traffic.
            reset();
            // 判断是否在线
            if (!CommunicateUtil.isOnline(lmtNEInfo))
            {
                debug("processReqReport()", "!CommunicateUtil.isOnline(lmtNEInfo), return.");
                // 检查状态是否是离线状态
                if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
                {
                    // 标志状为disconnect,不需要注册监听
                    telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
                }

                // This throw and any send exception end in the catch below, which rethrows without
                // disconnecting or unregistering; only a non-zero return code leads to the
                // teardown.
                throw new IOException("!CommunicateUtil.isOnline(lmtNEInfo)");
            }

            // 同步发送
            iReturnCode = CommunicateUtil.sendSynchronizedCmd(getLmtMsgHeader(),
                    binCmdHolder, respHolder);
        }
        catch (Exception e)
        {
            debug("processReqReport()", "sendCMD exception.");
            DebugTracer.trace(e);
            throw new IOException("sendCMD exception.");
        }

        // 处理发送过程中出现异常情况
        if (SUCCESS != iReturnCode)
        {
            // A non-zero return code always ends in teardown and an IOException. The dialog is
            // only for timeouts on connect requests of type 256 or 259.
            debug("processReqReport()", new StringBuffer().append("failed to send ").append(struct.additionInfo).append(". iReturnCode = ").append(iReturnCode).toString());

            // 返回的是超时,并且是需要增加channel
            if ((iTimeOutFlag == iReturnCode)
                    && ((256 == struct.msgType) || (259 == struct.msgType)))
            {

                // 提示超时信息
                if ((null != ipAndPanelHashMap)
                        && (ipAndPanelHashMap.containsKey(tmpIp)))
                {
                    // Tab-pane mode: the message puts the IP in parentheses after the first
                    // resource text.
                    StringBuffer sbTimeOutMsg = new StringBuffer();
                    sbTimeOutMsg.append(res.getString("timeoutMsg1"));
                    sbTimeOutMsg.append("(");
                    sbTimeOutMsg.append(tmpIp);
                    sbTimeOutMsg.append(")");

                    // 判断语言种类
                    String strLocaleLanguage = Locale.getDefault().getLanguage();
                    // With an English default locale a space separates the two resource texts;
                    // other languages join them directly.
                    if (EN.equalsIgnoreCase(strLocaleLanguage))
                    {
                        sbTimeOutMsg.append(" ");
                    }
                    sbTimeOutMsg.append(res.getString("timeoutMsg2"));
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), sbTimeOutMsg.toString());
                }

                else if ((null != internalFrame)
                        && internalFrame.isRegistered()
                        && !(internalFrame.isClosed()))
                {
                    // Internal-frame mode: the same message without the IP, shown only while the
                    // frame is registered and open.
                    StringBuffer sbTimeOutMsg = new StringBuffer();
                    sbTimeOutMsg.append(res.getString("timeoutMsg1"));

                    // 判断语言种类
                    String strLocaleLanguage = Locale.getDefault().getLanguage();
                    if (EN.equalsIgnoreCase(strLocaleLanguage))
                    {
                        sbTimeOutMsg.append(" ");
                    }
                    sbTimeOutMsg.append(res.getString("timeoutMsg2"));
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), sbTimeOutMsg.toString());
                }
            }

            // 发送的消息不是断开连接消息
            if (257 != struct.msgType)
            {

                // 由于发送出现异常情况，需要发送断开连接消息
                try
                {
                    // A failed request other than a disconnect triggers sendDisconnectMsg, which
                    // stops the worker and timer and sends the disconnect; its own failure is only
                    // logged.
                    sendDisconnectMsg();
                }
                catch (IOException e)
                {
                    debug("processReqReport()", e.toString());
                }
            }

            // 断开连接，需要反注册消息处理器，并释放相关资源
            if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
            {
                // 标志为disconnect状态
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
            }

            // Unregisters and disposes the workers even if sendDisconnectMsg already did, then
            // reports the failure to the caller.
            unRegister();
            dispose();
            throw new IOException(new StringBuffer().append("send ").append(struct.additionInfo).append(" exception.").toString());
        }

        // 处理同步回应消息
        switch (struct.msgType)
        {

        // 增加一条telnet连接
        case 256:

            // 回应消息中的返回码不判断，只需要有回应消息即可
            // 启动定时执行握手操作的定时器
            startTimer();
            // Connect (256): the timer starts before the reply is parsed, so if the reply has an
            // error code, processFailedMsg stops the timer again.
            if ((null != telnetState) && (1 != telnetState.getTelnetState(this)))
            {
                // 标志为connected状态
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 1);
            }
            processRespSynReport(respHolder.value);
            debug("processReqReport()", "process CONNECT_TELNET_MSG success!");
            break;

        // Connect with user (259): unlike 256, this case does not start the timer.
        case 259:

            // 回应消息中的返回码不判断，只需要有回应消息即可
            if ((null != telnetState) && (1 != telnetState.getTelnetState(this)))
            {
                // 标志为connected状态
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 1);
            }
            processRespSynReport(respHolder.value);
            debug("processReqReport()", "process CONNECT_TELNET_MSG_USER success!");
            break;
        // 执行完断开连接之后需要反注册并释放资源
        case 257:
            // Synchronous disconnect reply: the session is closed, and its handler and workers are
            // released.
            if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
            {
                // 标志为disconnect状态
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this,
                        3);
            }
            unRegister();
            dispose();
            debug("processReqReport()", "process DISCONNECT_TELNET_MSG success!");
            break;

        // 执行握手消息，这里可以不做处理，只需要有回应消息即可
        case 258:
            // Handshake (258): a reply shows the link is up, so the state returns to 1 if it had
            // changed.
            if ((null != telnetState) && (1 != telnetState.getTelnetState(this)))
            {
                // 标志为connected状态
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this,
                        1);
            }

            // 回应消息
            processRespSynReport(respHolder.value);
            debug("processReqReport()", "process handshakeMsg success!");
            break;

        // 执行发送消息，这里不用处理任何结构，只需要有回应消息即可
        case 0:
            // Plain text (0): the reply body reaches messageQueue only when its return code is
            // neither 0 nor 9999.
            if ((null != telnetState) && (1 != telnetState.getTelnetState(this)))
            {
                // 标志为connected状态
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this,
                        1);
            }
            processRespSynReport(respHolder.value);
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                    "[telnet] TelnetCommImpl", "processReqReport()",
                    "process PURE_TELNET_MSG success!");
            break;

        default:
            // Unknown types are only logged, with no state change.
            debug("processReqReport()", "unknown Msg!");
        }
    }

    /**
     * 异步发送消息,以及处理回应消息，主要用于执行disconnect的方式
     */
    private void processReqReportAsynchronized(SendCommandStruct struct)
            throws IOException
    {

        if (null == struct)
        {
            debug("processReqReport()", "struct is null.");
            throw new IOException("processReqReport error!");
        }
        iLMT_Bin_CMDHolder binCmdHolder = assembleCommand(struct);
        // Besides the online check, the disconnect is sent only when ImapLoginMgr reports status
        // 3. Otherwise state 3 is reported and the method throws before unRegister().
        try
        {
            // 判断是否在线
            if ((!CommunicateUtil.isOnline(lmtNEInfo))
                    || (3 != ImapLoginMgr.getInstance().getStatus()))
            {
                debug("processReqReport()", "!CommunicateUtil.isOnline(lmtNEInfo), return.");
                // 检查状态是否是离线状态
                if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
                {
                    // 标志状为disconnect,不需要注册监听
                    telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
                }

                throw new IOException("!CommunicateUtil.isOnline(lmtNEInfo)");
            }

            // 异步发送的方法
            CommunicateUtil.sendAsynchronizedCmd(getLmtMsgHeader(),
                    binCmdHolder, null);
        }
        catch (Exception e)
        {
            debug("processReqReport()", "sendCMD exception.");
            DebugTracer.trace(e);
            throw new IOException("sendCMD exception.");
        }

        // 断开连接，需要反注册消息处理器，并释放相关资源
        unRegister();
        // No reply is awaited: once the asynchronous send returns, the handler is unregistered and
        // both workers are disposed.
        dispose();
        debug("processReqReport()", "process DISCONNECT_TELNET_MSG success!");
    }

    /**
     * 处理消息，消息中可能包含多条回应消息，按换行符或回车后的0分隔开 并放入显示消息队列
     *
     * @param b
     *            待处理的消息
     * @exception IOException
     *                本方法的发送的异常
     */
    private void processHandleMessage(byte[] b) throws IOException
    {
        if (null == b)
        {
            debug("processHandleMessage()", "b is null.");
            throw new IOException("RespSynReport is error.");
        }

        int len = b.length;
        int lastPosition = 0;
        int i = 0;
        int cutLength = 0;
        byte[] b1 = new byte[0];
        // A chunk ends at each LF (10) or at a 0 that follows a CR (13). The end byte is not in
        // that chunk but starts the next one, so "ab\ncd" gives "ab" and then "\ncd".
        for (i = 0; i < len; i++)
        {

            if ((b[i] == 10)
                    || ((i > 0) && (b[i] == 0)
                    && (b[i - 1] == 13)))
            {

                // change i lastPosition;
                cutLength = i - lastPosition;

                b1 = new byte[cutLength];
                ByteBuffer.wrap(b, lastPosition, cutLength).get(b1, 0, cutLength);

                produceMessage(b1);
                lastPosition = i;
            }
        }
        // No delimiter was found, so the whole array is queued as one chunk.
        if (lastPosition == 0)
        {
            // 没有截取过分隔符,直接放入整条消息
            produceMessage(b);
        }
        else if (lastPosition != i)
        {
            // Queues the remainder, from the last delimiter to the end.
            cutLength = len - lastPosition;
            b1 = new byte[cutLength];
            ByteBuffer.wrap(b, lastPosition, cutLength).get(b1, 0, cutLength);
            produceMessage(b1);
        }
    }

    /**
     * 供直接获取byte消息
     *
     * @param b
     *            byte[]取得字节数组
     * @return int 读取的字节数
     * @exception IOException
     *                本方法的发送的异常
     */
    public int read(byte[] b) throws IOException
    {

        // Uses the same monitor as produceMessage, so chunks are added and removed under one lock,
        // and the notifyAll there ends this wait.
        synchronized (messageQueue)
        {
            // Blocks until produceMessage queues a chunk; an interrupt is logged and ends the wait
            // with an InterruptedIOException. The chunk is copied to the start of b, so b must be at least as long as the
            // longest chunk.
            while (messageQueue.isEmpty())
            {
                try
                {
                    messageQueue.wait();
                }
                catch (InterruptedException ex)
                {
                    DebugTracer.trace(ex);
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("read interrupted.");
                }
            }

            try
            {
                // If removal fails, an empty chunk is used, so the call reports 0 bytes instead of
                // throwing.
                bTemp = (byte[]) messageQueue.removeFirst();
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
                bTemp = new byte[0];
            }

            // Returns the chunk length, which may be 0; this method never merges or splits chunks
            // to fit b.
            ByteBuffer.wrap(bTemp, 0, bTemp.length).get(b, 0, bTemp.length);
            return bTemp.length;
        }
    }

    /**
     * 供处理消息的处理 类，将封装好的byte数组或者字符串放入到queue中
     *
     * @param obj
     *            obj 需要放入queue中的对象
     */
    private void produceMessage(Object obj)
    {

        // Only byte arrays are queued; other objects are dropped with a log entry.
        if ((null == obj) || !(obj instanceof byte[]))
        {
            debug("produceMessage()", "(null == obj) || !(obj instanceof byte[])");
            return;
        }

        int len = ((byte[]) obj).length;
        // Chunks of 200 bytes or more pause the producing thread for len/2 ms before queuing, so
        // 400 bytes wait 200 ms. An interrupt cuts the pause short, and the chunk is still queued.
        if (200 <= len)
        {
            try
            {
                Thread.sleep(len / 2);
            }
            catch (InterruptedException e)
            {
                DebugTracer.trace(e);
            }
        }

        synchronized (messageQueue)
        {
            // notifyAll wakes every reader waiting in read().
            messageQueue.add(obj);
            messageQueue.notifyAll();
        }
    }

    /**
     * 供page接口使用
     *
     * @param reportStruct
     *            ReportStruct 需要发送的命令和消息模式
     * @exception IOException
     *                本方法的发送的异常
     */
    public synchronized void write(ReportStruct reportStruct) throws IOException
    {
        // Synchronized, so two write() calls never interleave their reconnect or send steps. An
        // offline device is reported as state 3 and the call throws.
        if (!CommunicateUtil.isOnline(lmtNEInfo))
        {
            debug("processReqReport()", "!CommunicateUtil.isOnline(lmtNEInfo), return.");
            // 检查状态是否是离线状态
            if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
            {
                // 标志状为disconnect,不需要注册监听
                telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 3);
            }

            throw new IOException("The lmtNEInfo is not online.");
        }

        // 判断当前的状态，如果处于disconnect状态，则需要重新连接
        if ((null != telnetState)
                && (3 == telnetState.getTelnetState(this)))
        {
            // 标志为重新连接，不能发送消息
            debug("write()", "telent reconnect begin.");
            // State 3 means closed, so state 2 is reported and reconnect() runs. This reportStruct
            // is not sent, and the caller must write again once the state is 1.
            telnetState.notifyTelnetStateChange(TelnetCommImpl.this, 2);

            // 发送重新连接消息
            reconnect();
            debug("write()", "telent reconnect end.");
        }
        else if ((null != telnetState)
                && (1 == telnetState.getTelnetState(this)))
        {
            // 正常发送消息
            sendCommand(reportStruct);
        }
        else
        {
            // Any other state, such as 2 during a reconnect, or a missing state listener, refuses
            // the write.
            throw new IOException("The network connection exceptions.");
        }
    }

    /*
     * ==============================================================================
     * startTimer/sendHandshakeMsg部分 判断是否到发送握手消息的时间了
     * ==============================================================================
     */

    /**
     * 用来抽象判断是否到了特定时间
     */
    private final class SendHandshakeMsgTimerTask extends TimerTask
    {
        /**
         * Runs every PERIOD_TIME on the timer thread. The lock is held for the whole synchronous
         * handshake, so reset() calls from other threads wait until it finishes.
         */
        public void run()
        {
            synchronized (lock)
            {
                // With a 10 s period and a 60 s interval, the sixth tick without other requests
                // sends the handshake; the first tick runs at once because DELAY_TIME is 0. The
                // handshake's own reset() sets count back to 0.
                count += PERIOD_TIME;
                if (INTERVAL_TIME <= count)
                {
                    try
                    {
                        sendHandshakeMsg();
                    }
                    catch (IOException e)
                    {
                        debug("run()", "sendHandshakeMsg exception.");
                    }
                }
            }
        }
    }

    /**
     * 启动SendHandshakeMsgTimerTask
     */
    private void startTimer()
    {

        // Only one schedule per session: while lmtTimer is set, further calls just log, so
        // repeated 256 replies do not stack tasks.
        if (null == lmtTimer)
        {
            // 启动定时器
            lmtTimer = LmtTimer.getLmtTimer();
            timeTask = new SendHandshakeMsgTimerTask();
            lmtTimer.scheduleAtFixedRate(timeTask, DELAY_TIME, PERIOD_TIME);
            debug("startTimer()", "start TelnetTimer success.");
            return;
        }
        debug("startTimer()", "start TelnetTimer failed.");
    }

    private void reset()
    {
        synchronized (lock)
        {
            count = 0;
        }
    }

    /**
     * 停止SendHandshakeMsgTimerTask
     */
    private void stopTimer()
    {

        // 停止定时器
        if ((null != lmtTimer) && (null != timeTask)
                && lmtTimer.isRunning(timeTask))
        {
            // Both fields are cleared so the next startTimer() schedules a fresh task.
            lmtTimer.stopTask(timeTask);
            lmtTimer = null;
            timeTask = null;
            debug("stopTimer()", "stop TelnetTimer success.");
            return;
        }
        debug("stopTimer()", "stop TelnetTimer failed.");
    }

    /**
     * 需要发送握手消息的时候调用
     *
     * @throws IOException
     */
    private void sendHandshakeMsg() throws IOException
    {
        // A request worker is created if missing, but the handshake below is sent synchronously on
        // the timer thread, not through that worker.
        if (null == reqMsgThread)
        {
            // 启动handshake的线程
            reqMsgThread = new MessageManageThread(new ProcessReqMessage());
        }
        SendCommandStruct struct = new SendCommandStruct();
        struct.payload = new byte[0];
        // Type 258 with an empty payload, so the assembled message is just the 8-byte header.
        struct.msgType = 258;
        struct.additionInfo = "HANDSHAKE_TELNET_MSG";
        debug("sendHandshakeMsg()", "send HANDSHAKE_TELNET_MSG!");

        // 发送消息以及处理发送消息的结果
        processReqReport(struct);
    }

    /**
     * 处理在发送过程中的错误
     */
    private void processFailedMsg()
    {

        // Used when a synchronous reply carries an error code. Unlike sendDisconnectMsg, it sends
        // no disconnect and does not call dispose().
        debug("processFailedMsg()", "begin");

        // 停止消息处理线程
        if (null != reqMsgThread)
        {
            reqMsgThread.cleanup();
        }

        // notify telnetState
        if ((null != telnetState) && (3 != telnetState.getTelnetState(this)))
        {
            telnetState.notifyTelnetStateChange(TelnetCommImpl.this,
                    3);
        }

        // 停止定时发送握手消息的定时器
        stopTimer();

        // unregister
        unRegister();
        debug("processFailedMsg()", "end");
    }

    /**
     * 释放所占据的资源
     */
    public void dispose()
    {
        // Both workers are stopped and their fields cleared. The lazy creation in sendCommand,
        // sendReconnectMsg, sendHandshakeMsg and handleMessage builds new ones if the object is
        // used again.
        if (null != reqMsgThread)
        {
            reqMsgThread.stopEmptyQueueThread();
            reqMsgThread = null;
        }
        if (null != respMsgThread)
        {
            respMsgThread.stopThread();
            respMsgThread = null;
        }
    }

    /**
     * 获得telent状态
     *
     * @return int
     */
    public int getTelnetState()
    {
        return telnetState.getTelnetState(this);
    }

    /**
     * 输出debug信息
     *
     * @param methodName
     *            String debug出现的方法
     * @param msg
     *            String 需要debug的消息
     */
    private void debug(String methodName, String msg)
    {

        // Every log line goes out at DEBUG_TRACE level under the same tag.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[telnet] TelnetCommImpl", methodName, msg);
    }
}
