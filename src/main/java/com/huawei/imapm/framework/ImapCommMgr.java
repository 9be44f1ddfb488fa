/*
 * Runs a single client-side communication manager that creates a CORBA ORB, opens a link through a
 * pluggable communication service, registers a session, and then sends commands and MML text as
 * CDR-encoded byte arrays. Callers are expected to go through getInstance, then optionally
 * setSSLContext or setCommService, then initialize, connectServer, the send methods, and finally
 * dispose. Connection events from the socket service reach CommStateListener, which keeps the
 * shared state field and starts the reconnector when a registered link drops. The send methods
 * refuse to run unless that state is REGISTERED. Incoming messages enter through putMsg and are
 * routed by message type to one of two queue threads, or handled on the caller's thread, using
 * handlers looked up in msgDispTable by request id and command id.
 */
package com.huawei.imapm.framework;

import com.huawei.imap.ssl.Context;
import com.huawei.imap.ssl.SSLIntializtionException;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLCommand;
import com.huawei.imapm.stub.MMLCommandHolder;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.NEAddr;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.LogUtil;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.imapm.util.TextUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

import javax.net.SocketFactory;

import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;
import org.omg.GIOP.Version;
import org.openorb.iiop.CDRInputStream;
import org.openorb.iiop.CDROutputStream;
import org.openorb.io.MarshalBuffer;
import org.openorb.io.StorageBuffer;

/**
 * <code>ImapCommMgr</code> is a singleton which manages all communication with
 * server.
 * 
 */
public final class ImapCommMgr {
    /**
     * Result codes used by this class. Zero means success, and the negative values come only from
     * initialize. The framework codes run from 3 upward and the SSL codes start above 300. Codes
     * returned by the communication service pass through sendMML, sendCMD and register unchanged,
     * so callers can also see values that are not listed here.
     */
    public class ErrCode {
        /** 引擎初始化成功 */
        public final static int IMAP_COMM_INIT_SUCCEED = 0;
        /**
         * Returned by initialize once a session id has been stored, which means connectServer has
         * already registered successfully.
         */
        public final static int IMAP_COMM_INIT_DUPLICATED = -2;
        public final static int IMAP_COMM_INIT_FAILED = -1;

        /** 操作超时 */
        public final static int IMAP_ERR_FRAME_NE_TIMEOUT = 3;

        /** 未找到对应的处理桩 */
        public final static int IMAP_ERR_FRAME_HANDLER_NOT_FOUND = 4;

        /** 桩对象与BAM连通性问题 */
        public final static int IMAP_ERR_FRAME_CONNECT_BAM_FAILED = 5;

        /** 未找到对应的前驱桩 */
        public final static int IMAP_ERR_FRAME_PREVIOUS_HANDLER_NOT_FOUND = 6;

        /** FTP下载失败 */
        public final static int IMAP_ERR_FRAME_FTP_DOWNLOAD_FAILED = 7;

        /** 请求、应答的产品类型不匹配 */
        public final static int IMAP_ERR_FRAME_PRODUCT_NOT_MATCH = 8;

        /** 请求、应答的版本号不匹配 */
        public final static int IMAP_ERR_FRAME_VERSION_NOT_MATCH = 9;

        /** 解码失败 */
        public final static int IMAP_ERR_FRAME_DECODE_FAILED = 10;

        /** 编码失败 */
        public final static int IMAP_ERR_FRAME_ENCODE_FAILED = 11;

        /** 请求发送失败 */
        public final static int IMAP_ERR_FRAME_SEND_REQUEST_FAIL = 12;

        /** 解析MML失败 */
        public final static int IMAP_ERR_FRAME_PARSE_MML_FAIL = 14;

        /** LMT从服务器端获取FTP信息失败 */
        public final static int IMAP_ERR_FRAME_GET_FTP_INFO_FAIL = 15;

        /** 调用接收到的命令处理失败 */
        public final static int IMAP_ERR_FRAME_CALL_HANDLE_CMD_FAIL = 16;

        /** 会话过载 */
        public final static int IMAP_ERR_FRAME_SESSION_OVERRUN = 17;

        /** 无效的会话ID */
        public final static int IMAP_ERR_FRAME_INVALID_SESSION = 18;

        /** CORBA服务线程达到上限 */
        public final static int IMAP_ERR_FRAME_REACH_MAX_CORBA_THREAD_COUNT = 19;

        /** 握手失败 */
        public final static int IMAP_ERR_FRAME_SHAKEHAND_FAIL = 20;

        /** MML长度超过最大值 */
        public final static int IMAP_ERR_FRAME_TOO_LONG_MML = 21;

        /** Download is running */
        public final static int IMAP_ERR_FRAME_DOWNLOAD_IS_RUNNING = 32;

        /** CORBA调用超时 */
        public final static int IMAP_ERR_FRAME_CORBA_CALL_TIMEOUT = 100;

        /** 返回上次执行结果 */
        public final static int IMAP_ERR_FRAME_RETURN_LAST_RESULT = 101;

        /** CORBA调用失败 */
        public final static int IMAP_ERR_FRAME_CORBA_CALL_ERROR = 102;

        /** 通讯端口不足 */
        public final static int IMAP_ERR_FRAME_PORT_DEPLENISHED = 103;

        /** CORBA调用抛出异常 */
        public final static int IMAP_ERR_FRAME_CORBA_CALL_EXCEPTION = 104;

        // SSL错误码基值
        final static int IMAP_ERR_SSL_BASE = 300;

        /**
         * initSSLContext returns IMAP_ERR_SSL_BASE plus the error code carried by
         * SSLIntializtionException. An exception code of 1 therefore reaches the caller as 301,
         * and a code of 17 as 317, in line with this list.
         */
        public final static int IMAP_ERR_SSL_UNSUPPORTED_KEYSTORE_TYPE = 301; // 301,不支持的私钥文件格式

        public final static int IMAP_ERR_SSL_TAMPERED_KEYSTORE_OR_WRONG_PWD = 302; // 302,密钥库已被篡改或密码错

        public final static int IMAP_ERR_SSL_KEYSTORE_FILE_NOT_EXIST = 303; // 303,密钥库文件不存在

        public final static int IMAP_ERR_SSL_UNSUPPORTED_CERT_TYPE = 304; // 304,不支持的证书格式

        public final static int IMAP_ERR_SSL_TRUST_CERT_FILE_NOT_EXIST = 305; // 305,受信任的证书文件不存在

        public final static int IMAP_ERR_SSL_CRL_FILE_NOT_EXIST = 306; // 306,证书吊销列表文件不存在

        public final static int IMAP_ERR_SSL_UNSUPPORTED_CRL_TYPE = 307; // 307,证书吊销列表不支持的文件格式

        public final static int IMAP_ERR_SSL_TAMPERED_CRL = 308; // 308,证书吊销列表已经被篡改

        public final static int IMAP_ERR_SSL_KEY_MANAGER_INIT_ERROR = 309; // 309,密钥管理器初始化出错

        public final static int IMAP_ERR_SSL_WRONG_PRIVATE_KEY_PWD = 310; // 310,密钥密码错

        public final static int IMAP_ERR_SSL_NO_TRUSTED_CERT = 311; // 311,没有受信任的证书文件

        public final static int IMAP_ERR_SSL_UNSUPPORTED_PROTOCOL_VERSION = 312; // 312,不支持的协议版本

        public final static int IMAP_ERR_SSL_PEER_CERT_EXPIRIED = 313; // 313,对端证书过期

        public final static int IMAP_ERR_SSL_PEER_CERT_REVOKED = 314; // 314,对端证书已被吊销

        public final static int IMAP_ERR_SSL_HANDSHAKE_FAILURE = 315; // 315,握手失败

        public final static int IMAP_ERR_SSL_PEER_CERT_VERIFY_FAILED = 316; // 316,对端证书验证失败

        public final static int IMAP_ERR_SSL_CRL_INVALID = 317; // 317,证书吊销列表错误

    }

    /**
     * Values for the state field. Only CommStateListener changes them, and sendMML, sendCMD and
     * sendAsynCMD go ahead only when the state is REGISTERED.
     */
    static final class CommState {
        /** 通道关闭 */
        public static final int CLOSED = 1;
        
        /** 通道中断 */
        public static final int INTERRUPTED = 2;
        
        /** 通道打开 */
        public static final int OPENED = 3;
        
        /** 会话已注册 */
        public static final int REGISTERED = 4;
    }
    /* the instance of ORB */
    private ORB orbRef = null;

    /* the session id of client */
    private int sessionID = -1;

    /* the request id, every MML request has an value */
    private int requestID = 0;

    /* the handler id, every MML request has an value */
    private short handlerID = 0;

    /**
     * Read from configuration once, when the singleton is built. It is passed as the timeout of
     * unregister and of asynchronous commands; registration uses REGISTER_TIMEOUT instead.
     */
    private final int COMM_TIMEOUT = ConfUtil.getOrbTimeout();

    /**
     * Initial capacity of the handler table.
     */
    private final static int DEFAULT_LEN = 20;

    /**
     * 消息分发表，保存已经注册被的消息处理类
     */
    Hashtable msgDispTable = new Hashtable(DEFAULT_LEN);

    /**
     * 跟踪消息分发器
     */
    private MsgDispatchThread traceDispatchThread;

    /**
     * 普通消息分发器
     */
    private MsgDispatchThread normalDispatchThread;

    /**
     * Handler ids and request ids each have their own lock, so handing out one kind of id never
     * waits on the other.
     */
    private final Object handlerIDSync = new Object();

    private final Object requestIDSync = new Object();

    /** the version of GIOP protocol */
    private Version GIOPVersion = new Version((byte) 0x01, (byte) 0x00);

    // 对通信插件的引用，不NEW实例
    private ImapCommPlugin commPlugin = null;

    // 通信层接口
    private ImapCommService commService = null;

    // 命令服务接口
    private ImapCommandService commandService = null;

    // Socket服务接口
    private ImapSocketService socketService = null;

    // 通讯状态
    private int state = CommState.CLOSED;

    // 通讯状态变更锁对象
    private final Object stateMutex = new Object();
    

    /* MML命令缓存锁定对象 */
    private final Object mmlcommandSync = new Object();

    // 通信状态监听器
    private ImapConnectionListener connectionListener = null;

    // 通信重连器
    private ImapReconnector reconnector = null;

    // 重连时每次重连之间的时间间隔
    private static final long RECONNECTION_INTERVAL = 1000;// 重连时每次重连之间的时间间隔(msec)

    // 重连持续的时间
    private final long RECONNECTION_DRUATION = ConfUtil.getShakehandTimes()
            * ConfUtil.getShakehandInterval();

    /**
     * Given both to the registration call and to the reconnector when a registered link drops.
     */
    private static final int REGISTER_TIMEOUT = 20;// 重连接注册超时时间(sec)

    /** SSL上下文 */
    private Context context = null;

    /** for MML 存储保存MML命令 */
    private static final int LISTENER_CAPACITY = 100;

    /** for MML MML命令暂时保存的地方 */
    private Map mmlcommand = null;

    /**
     * private class MsgDispatchThread <code>MsgDispatchThread</code>is a thread
     * which dispatches messages to message handlers registered by Managers.
     * </p>
     */
    private static class MsgDispatchThread extends Thread {
        /**
         * Pending messages, appended by dispatchMsg and taken from the front by run. The list
         * itself is the lock and the wait/notify monitor.
         */
        private LinkedList messageQueue;
        /**
         * Set by stopDispatch and checked by run each time round the loop and after every wake-up.
         */
        private boolean stop;

        /**
         * Reused by the dispatch loop to build handler keys and log text without creating new
         * buffers. Only the thread running run touches them.
         */
        private StringBuffer keyBuffer;
        private StringBuffer logBuffer;

        private ImapMessage dispMessage;
        /**
         * Gives the loop access to the owning manager's msgDispTable, where handlers are looked
         * up.
         */
        private final ImapCommMgr manager;

        public MsgDispatchThread(final ImapCommMgr manager) {
            this.manager = manager;
            messageQueue = null;
            keyBuffer = null;
            logBuffer = null;
            dispMessage = null;

            messageQueue = new LinkedList();
            stop = false;
            keyBuffer = new StringBuffer();
            logBuffer = new StringBuffer();
        }

        /**
         * Takes messages in arrival order and passes each one to the handler registered under
         * "RequestID_CommandID" at the moment it is taken. A message whose handler is missing is
         * logged and dropped, not kept for later.
         */
        public void run() {
            while (!stop) {
                synchronized (messageQueue) {
                    if (messageQueue.isEmpty()) {
                        try {
                            // Blocks until dispatchMsg or stopDispatch calls notifyAll. An
                            // interrupt is only logged, and the checks below decide whether to go
                            // on.
                            messageQueue.wait();
                        } catch (InterruptedException ex1) {
                            LogUtil.trace(ex1);
                        }
                        if (stop) {
                            break;
                        }
                        // The queue can still be empty after a wake-up, for example when the wait
                        // ended for another reason. Looping back makes the thread wait again
                        // instead of taking from an empty list.
                        if (messageQueue.size() == 0) {
                            continue;
                        }
                    } else {
                        if (stop) {
                            break;
                        }
                    }
                    // The message is removed while the lock is held, but the handler runs after
                    // the lock is released. dispatchMsg can therefore keep enqueueing while a slow
                    // handler is working.
                    dispMessage = (ImapMessage) messageQueue.removeFirst();
                }
                if (dispMessage == null) {
                    LogUtil.trace("ImapCommMgr-run,message is null.");
                    continue;
                }

                // For example, request id 12 and command id 5 give the key "12_5". This is the
                // same format that registerMsgHandler stores.
                keyBuffer.append(dispMessage.header.RequestID).append("_")
                        .append(dispMessage.header.CommandID);

                final LmtMsgHandler dispHandler = (LmtMsgHandler) manager.msgDispTable
                        .get(keyBuffer.toString());
                // The buffer is cleared right after the lookup so that the next message starts
                // from an empty key.
                keyBuffer.setLength(0);

                if (dispHandler == null) {
                    logBuffer.append("ImapCommMgr-run,no handler,command id=")
                            .append(dispMessage.header.CommandID).append(
                                    ",request id=").append(
                                    dispMessage.header.RequestID);
                    LogUtil.trace(logBuffer.toString());
                    logBuffer.setLength(0);
                    continue;
                }

                // Exceptions and Errors thrown by a handler are both caught and logged. One
                // failing handler therefore does not end the thread, and later messages are still
                // dispatched.
                try {
                    dispHandler.handleMessage(dispMessage.header,
                            dispMessage.binReport);
                } catch (Exception ex) {
                    LogUtil.trace(ex);
                } catch (Error err) {
                    LogUtil.trace("ImapCommMgr-run,Error catched:");
                    LogUtil.trace(err);
                }
            }
        }

        /**
         * Adds the message to the end of the queue and wakes the loop. The caller never waits for
         * the handler to run.
         */
        void dispatchMsg(ImapMessage message) {
            try {
                synchronized (messageQueue) {
                    messageQueue.addLast(message);
                    messageQueue.notifyAll();
                }
            } catch (Exception ex) {
                LogUtil.trace(new StringBuffer(
                        "ImapCommMgr-dispatchMsg,exception occured,exception is :")
                        .append(ex).toString());
            }
        }

        /**
         * Sets the stop flag, throws away every queued message and wakes the loop so that it can
         * exit. A handler that is already running is allowed to finish.
         */
        void stopDispatch() {
            stop = true;
            try {
                synchronized (messageQueue) {
                    messageQueue.clear();
                    messageQueue.notifyAll();
                }
            } catch (Exception ex) {
                LogUtil.trace(new StringBuffer(
                        "ImapCommMgr-stopDispatch,exception occured while stop dispatcher ,exception is :")
                        .append(ex).toString());
            }
        }
    }

    /**
     * private class CommStateListener To listen state of communication channel.
     * 
     */
    private class CommStateListener implements ImapConnectionListener {

        /**
         * Maps channel events onto the state field. Only interrupted() starts a reconnection, and
         * only when the session was registered before the drop.
         */
        private void opened() {
            setState(CommState.OPENED);
        }

        private void interrupted() {
            // Because the state moves to INTERRUPTED, the send methods reject calls until a
            // REGISTERED event arrives again. A link that drops before registration is not
            // reconnected.
            if (isRegistered()) {
                setState(CommState.INTERRUPTED);
                if (null != reconnector) {
                    // 启动重连
                    reconnector.reconnect(socketService, REGISTER_TIMEOUT);
                } else {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "interrupted",
                            "CommStateListener", "reconnector is null.");
                }
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "interrupted",
                        "CommStateListener", "not registered, need not reconnect.");
            }
        }

        private void closed() {
            setState(CommState.CLOSED);
        }

        private void registered() {
            setState(CommState.REGISTERED);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.huawei.imapm.framework.ImapConnectionListener#connectionStateChanged(com.huawei.imapm.framework.ImapConnectionEvent)
         */
        public void connectionStateChanged(ImapConnectionEvent event) {
            // 事件ID：1关闭，2中断，3打开，6已注册
            switch (event.getEventID()) {
            case 3:
                opened();
                break;

            case 2:
                interrupted();
                break;

            case 1:
                closed();
                break;

            case 6:
                registered();
                break;

            default:
                // do nothing
            }
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.huawei.imapm.framework.ImapConnectionListener#messageFlowed(com.huawei.imapm.framework.ImapConnectionEvent,
         *      com.huawei.imapm.framework.ImapMsgPackage)
         */
        public void messageFlowed(ImapConnectionEvent event,
                ImapMsgPackage msg) {

        }

    }

    /**
     * Construct a <code>ImapCommMgr</code> instance without parameters
     * 
     */
    private ImapCommMgr() {
        // Every new instance starts with the plain socket service. setCommService fills
        // socketService and commandService from it, according to which interfaces it implements.
        ImapCommService service = new ImapPlainSocketService();
        setCommService(service);
        mmlcommand = new HashMap(LISTENER_CAPACITY);
    }

    /**
     * 设置SSL上下文对象。在调用初始化方法之前调用
     * 
     * @param ctx SSL上下文对象
     */
    public void setSSLContext(Context ctx) {
        // Only takes effect if called before initialize, which is the point where the context is
        // set up and its socket factory is installed. disposeComm sets it back to null, so a later
        // initialize without a new context sets up no SSL.
        this.context = ctx;
    }

    /** the singleton for the component(ImapCommMgr) */
    private static ImapCommMgr instance = null;

    /**
     * Get the instance of <code>ImapCommMgr</code>
     * <p>
     * </p>
     * 
     * @return the instance of <code>ImapCommMgr</code>
     */
    public static synchronized ImapCommMgr getInstance() {
        // Created lazily on first use. The method is synchronized so that two threads calling at
        // the same time get the same instance.
        if (ImapCommMgr.instance == null) {
            instance = new ImapCommMgr();
        }
        return ImapCommMgr.instance;
    }

    /**
     * 设置通信服务实现插件。在客户端都用默认plain实现，在服务器端可以使用其他扩展实现
     * 
     * @param service
     */
    public void setCommService(final ImapCommService service) {
        if (null == service) {
            DebugTracer.trace("ImapCommMgr-setCommService, service is null");
        }

        // socketService and commandService are overwritten only when the new service implements
        // those interfaces. A service that implements neither leaves the earlier references in
        // place.
        commService = service;

        DebugTracer.trace(new StringBuffer(
                "ImapCommMgr-setCommService, construct the commService: ")
                .append(service.getClass()).toString());

        if (service instanceof ImapSocketService) {
            socketService = (ImapSocketService) service;

            DebugTracer
                    .trace("ImapCommMgr-setCommService, construct the socket service.");
        }

        if (service instanceof ImapCommandService) {
            commandService = (ImapCommandService) service;

            DebugTracer
                    .trace("ImapCommMgr-setCommService, construct the command service.");
        }
    }

    /**
     * Release the singleton.
     * 
     * @return void
     */
    public void disposeInstance() {
        // Releases communication resources and clears the singleton, so the next getInstance
        // builds a fresh manager. It does not unregister the session or stop the dispatch threads
        // the way dispose does.
        disposeComm();
        commService = null;
        instance = null;
    }

    /**
     * <code>initialize</code>
     * <p>
     * If the IP address is null or the port is not positive, the server IP and
     * port from the configuration are used.
     * </p>
     * 
     * @param IpAddress
     *            the IP setted by user, may be null
     * @param Port
     *            the Port setted by user
     * @return an
     * @see ErrCode#IMAP_COMM_INIT_SUCCEED if init SUCCEED, other value if
     *      Failed
     */
    public int initialize(String IpAddress, short Port) {

        // sessionID is set only by a successful register, so this check rejects initialize only
        // after connectServer has succeeded. It does not reject a repeated initialize that came
        // before registration.
        if (sessionID != -1) {

            return ErrCode.IMAP_COMM_INIT_DUPLICATED;
        }

        int result = ErrCode.IMAP_COMM_INIT_FAILED;

        // The ORB must exist before any encoding, because struct2Byte, byte2Struct and getNullMsg
        // all build their CDR streams on orbRef.
        result = initORB();
        if (result != 0) {
            DebugTracer.trace("ImapCommMgr-initialize, orb init fialed.");

            return ErrCode.IMAP_COMM_INIT_FAILED;
        }

        // Runs before the address is resolved and before the service starts, so the state listener
        // is already in place when the channel reports its first events.
        initComm();

        // 参数为空检测 
        if (IpAddress == null || Port <= 0) {
            // A null address or a non-positive port causes both values to come from configuration.
            // An explicit address with port 0 is therefore replaced as well.
            IpAddress = ConfUtil.getServerIP();
            Port = ConfUtil.getServerPort();
        }

        DebugTracer.trace(new StringBuffer(
                "ImapCommMgr-initialize, ipAddress = ").append(IpAddress)
                .append(", port = ").append(Port).toString());

        // The SSL factory has to be installed on the socket service before commService.init,
        // because init is the call given the address and port to connect to.
        if (null != context) {
            result = initSSLContext(context);
            if (0 != result) {
                DebugTracer.trace(new StringBuffer(
                        "ImapCommMgr-initialize, init SSL context failed, result code = ")
                        .append(result).toString());

                return result;
            }
        }

        result = commService.init(IpAddress, Port);
        if (result != 0) {
            DebugTracer.trace(new StringBuffer(
                    "ImapCommMgr-initialize, commService init failed, result code = ")
                    .append(result).toString());

            return result;
        }

        // The dispatch threads start only when every earlier step has succeeded. Each failure path
        // returns without starting them, so putMsg queues nothing until this point.
        startDispThread();

        DebugTracer.trace("ImapCommMgr-initialize, commService init succeed.");

        return ErrCode.IMAP_COMM_INIT_SUCCEED;
    }

    /**
     * Returns 0 on success. Otherwise it returns IMAP_ERR_SSL_BASE plus the exception's error
     * code, so an exception code of 3 yields 303.
     */
    private int initSSLContext(final Context ctx) {
        try {

            // init is called only when the context carries a configurator; otherwise the context
            // is used as it is.
            if (null != ctx.getConfigurator()) {
                ctx.init(ctx.getConfigurator());
            }

            SocketFactory sf = ctx.createSocketFactory();
            // The factory is applied only when the service is a socket service; for other services
            // it is created and then not used.
            if (null != socketService) {
                socketService.setSocketFactory(sf);
            }
            return 0;
        } catch (SSLIntializtionException e) {
            DebugTracer.trace(e);

            return ErrCode.IMAP_ERR_SSL_BASE + e.getErrorCode();
        }

    }

    /**
     * <code>initORB</code> to initialize the ORB : create a ORB.
     * <p>
     * This method will be called in initialize.
     * </p>
     * 
     * @return 0 if succeed, -1 if failed
     */
    private int initORB() {

        // The two system properties pick the OpenORB classes and have to be set before ORB.init
        // reads them. The no-argument ORB.init returns the singleton ORB. Once orbRef is set,
        // later calls reuse it.
        if (null == orbRef) {
            System.setProperty("org.omg.CORBA.ORBClass",
                    "org.openorb.CORBA.ORB");
            System.setProperty("org.omg.CORBA.SingletonClass",
                    "org.openorb.CORBA.ORBSingleton");
            try {
                orbRef = ORB.init();
            } catch (SystemException se) {
                LogUtil.trace(se);
                return ErrCode.IMAP_COMM_INIT_FAILED;
            }
        } else {
            DebugTracer.trace("ImapCommMgr-initORB, orb has been initialized.");
        }

        DebugTracer.trace("ImapCommMgr-initORB, orb init succeed.");

        return ErrCode.IMAP_COMM_INIT_SUCCEED;
    }

    /**
     * <code>getORB</code>
     * <p>
     * To get the ORB reference.
     * </p>
     * 
     * @return the reference of ORB
     */
    public ORB getORB() {
        return orbRef;
    }

    /**
     * As CORBA implement frame, registers to server, then the server will save
     * the session id to produce connection.
     * 
     * @param LmtMsgHeader
     *            , a fixed length struct header,
     * @return result ,0 successful, other value failed
     */
    public int connectServer(final LmtMsgHeader header) {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "connectServer", "ImapCommMgr",
                "registing session ...");

        // Registration must succeed before the state can become REGISTERED, because the
        // notification below is sent only after it succeeds.
        int result = register(header);
        if (result != 0) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "connectServer",
                    "ImapCommMgr", new StringBuffer(
                            "regist session failed, result = ").append(result)
                            .toString());
            return result;
        }

        // The state field becomes REGISTERED only when CommStateListener receives event 6. The
        // send methods therefore depend on this notification reaching the listener that initComm
        // added.
        socketService.connectionStateChanged(ImapConnectionEvent.REGISTERED);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "connectServer", "ImapCommMgr",
                new StringBuffer(
                        "regist session successful,session id = ")
                        .append(sessionID).toString());

        return ErrCode.IMAP_COMM_INIT_SUCCEED;
    }

    /**
     * <code>connectServer</code> to connect server.
     * <p>
     * This method do no exception throw
     * </p>
     * 
     * @return the connection result
     */
    public int connectServer() {
        // Registers with the default header that getRegisterHeader builds.
        return connectServer(null);
    }

    /**
     * Registers a session to peer.
     * <p>
     * When registration passed, an server goes running.
     * </p>
     * 
     * @return the result of registration
     */
    private int register(final LmtMsgHeader custimizedHeader) {
        int result = -1;
        LmtMsgHeader header = null;

        // A header supplied by the caller is used as given. Otherwise a fresh header is made with
        // a new request id and the current session id.
        if (null != custimizedHeader) {
            header = custimizedHeader;
        } else {
            header = getRegisterHeader();
        }

        // The registration body is only the empty CDR message, that is, the zero prefix with no
        // payload.
        byte[] request = getNullMsg();

        try {
            // A command service registers with REGISTER_TIMEOUT. Any other service falls back to a
            // plain synchronous call with no response holder.
            if (null != commandService) {
                result = commandService.register(header, request, null,
                        REGISTER_TIMEOUT);
            } else {
                result = commService.invokeSync(header, request, null);
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            // Any exception from the service, including one from an unexpected runtime state, is
            // reported as IMAP_ERR_FRAME_CORBA_CALL_ERROR (102).
            return ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        if (result == 0) {
            // The session id is read back from the header after the call, so the service is
            // expected to fill it in. If it is still -1, registration is reported as
            // SESSION_OVERRUN (17) and sessionID stays -1.
            sessionID = header.SessionID;
            if (sessionID == -1) {
                return ErrCode.IMAP_ERR_FRAME_SESSION_OVERRUN;
            }
        }
        return result;
    }

    /**
     * 注销登录
     * 
     * @return 注销结果
     */
    private int unregister() {
        int result = -1;
        LmtMsgHeader header = getUnregisterHeader();
        byte[] request = getNullMsg();

        try {
            // If commandService is null, the resulting exception is caught here and the call
            // reports 102.
            result = commandService.unregister(header, request, null,
                    COMM_TIMEOUT);
        } catch (Exception e) {
            DebugTracer.trace(e);
            return ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        return result;
    }

    /**
     * Gets the header of registration request.
     * <p>
     * This function should be rewritten into specified componet to fetch the
     * specified infomation, especially, the NE(Network Element) address.
     * </p>
     * 
     * @return the header of registration request.
     */
    private LmtMsgHeader getRegisterHeader() {
        // The command id is fixed and the request id is fresh. The session id is the current one,
        // which is -1 before the first registration and after unRegistSessionId.
        LmtMsgHeader header = new LmtMsgHeader();
        header.CommandID = 37;
        header.RequestID = getRequestID();
        header.NE = new NEAddr();
        header.SessionID = sessionID;
        return header;
    }

    /**
     * 生成注销的消息包头
     * 
     * @return 消息包头
     */
    private LmtMsgHeader getUnregisterHeader() {
        // The same shape as the registration header, with its own fixed command id. It carries the
        // session id that is about to be released.
        LmtMsgHeader header = new LmtMsgHeader();
        header.CommandID = 38;
        header.RequestID = getRequestID();
        header.NE = new NEAddr();
        header.SessionID = sessionID;
        return header;
    }

    /**
     * <code>getSessionID</code>
     * <p>
     * This method will return the local session id.
     * </p>
     * 
     * @return the session id
     */
    public int getSessionID() {
        return sessionID;
    }

    /**
     * <code>getRequestID</code>
     * <p>
     * To get the request ID.
     * </p>
     * 
     * @return the next request id
     */
    public int getRequestID() {
        // Incremented before it is returned, so the first id handed out is 1. After
        // Integer.MAX_VALUE the int wraps to negative values.
        synchronized (requestIDSync) {
            requestID++;
            return requestID;
        }
    }

    /**
     * Setup the plug-in module for communication manager.
     * 
     * @param plugin
     */
    public void setCommPlugin(final ImapCommPlugin plugin) {
        if (null == plugin) {
            LogUtil.trace("ImapCommMgr-setCommPlugin,set a null value.");
        }
        this.commPlugin = plugin;
    }

    public void stopOrbThread() {
    }

    /**
     * unRegister the session with server
     */
    public void unRegistSessionId() {
        // Session ids of 0 or below are treated as not registered, so no unregister message is
        // sent for them.
        if (sessionID <= 0) {
            LogUtil.trace(new StringBuffer(
                    "ImapCommMgr-unRegisterSessionId,session has not registered,session id=")
                    .append(sessionID).toString());
        } else {
            // closed already, need not reconnect
            socketService
                    .connectionStateChanged(ImapConnectionEvent.CLOSED);

            // The CLOSED event above sets the state to CLOSED first. The link shutting down after
            // this point therefore does not count as an interruption and starts no reconnection.
            int result = unregister(); // 发送注销消息

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "unRegistSessionId",
                    "ImapCommMgr", new StringBuffer(
                            "send unregister sessdion request, result = ")
                            .append(result).toString());
        }

        // Reset in every case, which allows initialize to pass its duplicate check again.
        sessionID = -1;
    }

    public void destroyPOA() {
    }

    /**
     * <code>stopDispatchThread</code>
     * <p>
     * To stop the message distribute thread.
     * </p>
     * 
     * @return void
     */
    public void stopDispThread() {
        LogUtil.trace("ImapCommMgr-stopDispatchThread");

        // Clearing the table means messages that arrive after this point find no handler and are
        // only logged.
        msgDispTable.clear();

        if (null != traceDispatchThread) {
            traceDispatchThread.stopDispatch();
            traceDispatchThread = null;
        } else {
            LogUtil
                    .trace("ImapCommMgr-stopDispThread,trace dispatch thread is null");
        }

        if (null != normalDispatchThread) {
            normalDispatchThread.stopDispatch();
            normalDispatchThread = null;
        } else {
            LogUtil
                    .trace("ImapCommMgr-stopDispThread,normal dispatch thread is null");
        }
    }

    /**
     * to dispose all resource
     */
    public int dispose() {
        LogUtil.trace("ImapCommMgr.dispose");

        // The order matters. The session is unregistered while commService is still usable,
        // dispatching stops before the service is released, and disposeComm comes last.
        ImapShakehandMgr.getInstance().stopShakehandThread();
        unRegistSessionId();
        stopDispThread();
        disposeComm();

        return 0;
    }

    /**
     * 释放通信资源
     */
    private void disposeComm() {
        // Releases the service, drops the reconnector and detaches the state listener and the SSL
        // factory. commService itself is kept, so a later initialize reuses it.
        if (null != commService) {
            commService.dispose();
            DebugTracer
                    .trace("ImapCommMgr-disposeComm, communicate env has disposed.");
        }

        if (null != reconnector) {
            reconnector.dispose();
            reconnector = null;
        }

        if (null != socketService) {
            socketService.removeConnectionListener(connectionListener);
            socketService.setSocketFactory(null);
        }
        context = null;
    }

    private void initComm() {
        // Safe to repeat. Any previous reconnector and listener are removed before the new ones
        // are made, so events are never handled twice.
        if (null != reconnector) {
            reconnector.dispose();
        }
        if (null != socketService && null != connectionListener) {
            socketService.removeConnectionListener(connectionListener);
        }
        // 创建重连对象
        reconnector = new ImapReconnector();
        reconnector.setReconnectionInterval(RECONNECTION_INTERVAL);
        // Attempts are spread over the configured handshake window at RECONNECTION_INTERVAL
        // spacing. For example, if the handshake count multiplied by the interval is 15000, then
        // 15000 / 1000 gives 15 attempts; the integer division drops any remainder.
        reconnector.setReconnectionTimes((int) (RECONNECTION_DRUATION
                / RECONNECTION_INTERVAL));

        // 注册通道连接事件监听器
        connectionListener = new CommStateListener();
        addConnectionListener(connectionListener);
    }

    /**
     * Any existing pair of threads is stopped before a new pair starts, so two threads of the same
     * kind never drain messages at once.
     */
    private void startDispThread() {
        LogUtil.trace("ImapCommMgr-startDispThread,start dispatch");
        if (null != traceDispatchThread) {
            traceDispatchThread.stopDispatch();
        }
        if (null != normalDispatchThread) {
            normalDispatchThread.stopDispatch();
        }
        this.traceDispatchThread = new MsgDispatchThread(this);
        this.normalDispatchThread = new MsgDispatchThread(this);

        traceDispatchThread.start();
        normalDispatchThread.start();
    }

    /**
     * 消息预处理
     * 
     * @param header
     *            消息包头
     * @param mml
     *            MML命令
     * @param report
     *            MML处理结果
     * @return 预先执行结果，如果为-1表示可以继续执行，否者是执行结果
     */
    private int preSendMML(final LmtMsgHeader header, final String mml,
            final MMLReport report) {
        // When a plugin is present, a return value other than -1 ends sendMML right away with that
        // value as the result. Without a plugin, the command is always sent.
        if (null != commPlugin) {
            return commPlugin.preSendMML(header, mml, report);
        } else {
            LogUtil.trace("ImapCommMgr-preSendMML, commPlugin is null");
            return -1;
        }
    }

    /**
     * 消息处理后处理
     * 
     * @param header
     *            消息包头
     * @param mml
     *            MML命令
     * @param report
     *            MML执行结果
     * @param result
     *            具体的MML执行码
     * @return 插件的处理结果，没有插件时为-1
     */
    private int postSendMML(final LmtMsgHeader header, final String mml,
            final MMLReport report, final int result) {
        // Called on every path of sendMML once preSendMML has run, with the final code: 0 on
        // success, otherwise the error being returned. The value it returns is ignored there.
        if (null != commPlugin) {
            return commPlugin.postSendMML(header, mml, report, result);
        } else {
            LogUtil.trace("ImapCommMgr-postSendMML, commPlugin is null");
            return -1;
        }
    }

    /**
     * Save the MML command by CMDRequestId.
     * 
     * @param header
     *            CMD request header
     * @param mml
     *            MML command
     */
    private void saveMML(final LmtMsgHeader header, final String mml) {
        LogUtil.trace("ImapCommMgr-saveMML");

        // Keyed by request id only. A later save for the same request id replaces the earlier
        // text.
        final String key = Integer.toString(header.RequestID);
        synchronized (mmlcommandSync) {
            // String.valueOf turns a missing entry into "null", so any real command that is not
            // already cached is stored. Identical text is left alone.
            if (!mml.equals(String.valueOf(mmlcommand.get(key)))) {
                // put the command into the map
                mmlcommand.put(key, mml);
            }
        }
    }

    /**
     * Fetch the MML command by CMDRequestID
     * 
     * @param header
     *            CMD request header
     * @return MML mml command
     */
    private String getMML(final LmtMsgHeader header) {
        LogUtil.trace("ImapCommMgr-getMML");

        // The text comes from the command stored by saveMML under the same request id.
        final String key = Integer.toString(header.RequestID);
        // A missing entry comes back as an empty string.
        String mmlcomm;
        synchronized (mmlcommandSync) {
            mmlcomm = (String) mmlcommand.get(key);
        }
        if (null == mmlcomm || "".equals(mmlcomm)) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "getMML", "ImapCommMgr",
                    "mml command is null.");
            mmlcomm = "";
        }
        return mmlcomm;
    }

    /*
     * Remove the MML command by CMDRequestId
     * 
     * @param header CMD request header
     */
    private void removeMML(final LmtMsgHeader header, final MMLReport report) {
        LogUtil.trace("ImapCommMgr-removeMML");
        // if the report have more information, don't delete the mmlcommand
        // object
        synchronized (mmlcommandSync) {
            // An entry is removed only when the report is null or has no more data. While HasMore
            // is true, the text stays cached so that a follow-up sendMML with empty text and the
            // same request id can recover it through getMML.
            if (report == null || !report.HasMore) {
                final String key = Integer.toString(header.RequestID);
                mmlcommand.remove(key);
            }
        }
    }

    /**
     * Send MML to NE and get report
     * <p>
     * The MML is only sent when the session is registered.
     * </p>
     * 
     * @param header
     *            of MML request
     * @param mml
     *            command
     * @param report
     *            of MML report
     * @return result error code of corba
     */
    public int sendMML(final LmtMsgHeader header, String mml,
            final MMLReport report) {
        LogUtil.trace("ImapCommMgr-sendMML");

        int result = -1;

        // The converted text is what gets encoded into the request. The caller's original text is
        // what is cached and passed to the plugin.
        String strMML = MiscUtil.convertEncode2(mml);

        // 会话未注册时不发送
        if (!isRegistered()) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "sendMML",
                    "ImapCommMgr", new StringBuffer(
                            "comm state error, state = ").append(state)
                            .toString());
            return ImapCommMgr.ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        // Kept so that a change of session while the call is in progress can be noticed
        // afterwards, for example when a re-registration or unregistration happens during it.
        int pre_session = header.SessionID;

        try {
            // 初始化请求消息
            MMLCommand command = new MMLCommand(strMML);
            MMLCommandHolder strHolder = new MMLCommandHolder(command);
            LmtMsgContentHolder response = new LmtMsgContentHolder();
            // The request bytes are built from the argument before any empty-text substitution. A
            // recovered cached command therefore reaches only the plugin and the log, not the
            // request body.
            byte[] request = struct2Byte(strHolder);
            if ("".equals(mml)) {
                mml = getMML(header);
            } else {
                saveMML(header, mml);
            }

            // The plugin sees the resolved command text and can answer on behalf of the network
            // element. Its result then goes straight back to the caller without any request being
            // sent.
            result = preSendMML(header, mml, report);
            if (result != -1) { // 结果不是-1，表示不需要继续执行
                postSendMML(header, mml, report, result);
                LogUtil
                        .trace(new StringBuffer(
                                "ImapCommMgr-sendMML, this mml is not required to be execute, pre-execute reuslt = ")
                                .append(result).toString());
                return result;
            }

            // 发送请求
            result = commService.invokeSync(header, request, response);

            LogUtil.trace(new StringBuffer(
                    "ImapCommMgr-sendMML,get a result:").append(result)
                    .append(" of MML:").append(strMML).toString());

            // 判断session id 是否可用
            if (pre_session != ImapCommMgr.getInstance().getSessionID()) {
                // The session id in force when the call started no longer matches the current one.
                // The reply is then not trusted, and IMAP_ERR_FRAME_RETURN_LAST_RESULT (101) is
                // returned in place of the service result.
                LogUtil.traceError(new StringBuffer(
                        "ImapCommMgr-sendCMD,session id: ").append(
                        pre_session).append(" is unusable").toString());

                postSendMML(header, mml, report,
                        ErrCode.IMAP_ERR_FRAME_RETURN_LAST_RESULT);

                return ErrCode.IMAP_ERR_FRAME_RETURN_LAST_RESULT;
            }

            // 处理请求结果
            if (result != 0) { // 调用失败
                // A non-zero service result is passed to the caller unchanged, and the cached
                // command is kept.
                LogUtil.trace(new StringBuffer(
                        "ImapCommMgr-sendMML failed  result is ").append(
                        result).toString());

                postSendMML(header, mml, report, result);

                return result;
            }

            // 将消息结果转换成为Streamable对象
            final MMLReportHolder holder = new MMLReportHolder();
            // The response bytes start with the byte-order prefix that byte2Struct reads before it
            // decodes the report.
            final int convertResult = byte2Struct(response.value, holder);
            if (convertResult != 0) { // 转换失败
                LogUtil.trace(new StringBuffer(
                        "ImapCommMgr-sendMML convert to mmlreport failed ")
                        .append(convertResult).toString());

                postSendMML(header, mml, report, convertResult);
                return convertResult;
            }

            // Every name, property name and value is converted in place in the decoded holder
            // before it is copied. The caller's report therefore shares the converted Elements
            // array. A null report skips the copy, and the cache entry is removed later on the
            // success path.
            if (report != null) { // 获取结果信息
                for (int i = 0; i < holder.value.Elements.length; i++) {
                    holder.value.Elements[i].Name = MiscUtil.convertEncode(holder.value.Elements[i].Name);
                    for (int j = 0; j < holder.value.Elements[i].Properties.length; j++) {
                        holder.value.Elements[i].Properties[j].Name = MiscUtil.convertEncode(holder.value.Elements[i].Properties[j].Name);
                        for (int z = 0; z < holder.value.Elements[i].Properties[j].Values.length; z++) {
                            holder.value.Elements[i].Properties[j].Values[z] = MiscUtil.convertEncode(holder.value.Elements[i].Properties[j].Values[z]);
                        }
                    }
                }
                report.CmdString = MiscUtil.convertEncode(holder.value.CmdString);
                report.Elements = holder.value.Elements;
                report.HasMore = holder.value.HasMore;
                report.Report = MiscUtil.convertEncode(holder.value.Report);
                report.ResultCode = holder.value.ResultCode;
                report.ResultDesc = MiscUtil.convertEncode(holder.value.ResultDesc);
            }
        } catch (Exception e) {
            // An exception is reported as 101 if the session changed during the call, and as 102
            // otherwise. The plugin's post step sees the same code.
            LogUtil
                    .trace(new StringBuffer(
                            "ImapCommunicateManager-sendMMLMessage failed cmdcode is ")
                            .append(header.CommandID).toString());
            LogUtil.trace(e);

            // 判断session id 是否可用
            if (pre_session != ImapCommMgr.getInstance().getSessionID()) {
                LogUtil.traceError(new StringBuffer(
                        "ImapCommMgr-sendCMD,session id: ").append(
                        pre_session).append(" is unusable").toString());

                postSendMML(header, mml, report,
                        ErrCode.IMAP_ERR_FRAME_RETURN_LAST_RESULT);

                return ErrCode.IMAP_ERR_FRAME_RETURN_LAST_RESULT;
            }

            postSendMML(header, mml, report,
                    ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR);

            return ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        // 正确结果
        postSendMML(header, mml, report, 0);
        // 最后，删除MML缓存
        removeMML(header, report);

        // Success is the only path that reaches removeMML. Every failure path returns earlier and
        // keeps the cached command.
        return 0;
    }

    /**
     * 通用发送异步消息<code>sendAsynCMD</code>
     * <p>
     * Issues a command to NE asynchronously; the execution result is not
     * waited for.
     * </p>
     * 
     * @param commandHeader
     * @param data
     * @return result : invokeAsync async method send
     */
    int sendAsynCMD(final LmtMsgHeader commandHeader,
            final Streamable data) {

        // Package-private asynchronous variant. It needs a command service because only that
        // interface offers invokeAsync with a timeout, and the reply holder is always null.
        if (null == commandService) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "sendAsynCMD",
                    "ImapCommMgr", "command service is null.");
            return ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        int result = -1;
        LmtMsgContentHolder request = new LmtMsgContentHolder();
        byte[] content = null;
        // A null payload is sent as the empty CDR message instead of no bytes at all.
        if (data != null) {
            // convert the CMDData to byte[]
            content = struct2Byte(data);

            if (content == null) {
                LogUtil.trace("---structToByte failed---");
                return ErrCode.IMAP_ERR_FRAME_ENCODE_FAILED;
            }

            request = new LmtMsgContentHolder(content);
        } else {
            request = new LmtMsgContentHolder(getNullMsg());
        }

        // The payload is encoded before this check, so an encoding failure is reported as 11 even
        // when the session is not registered.
        if (!isRegistered()) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "sendAsynCMD",
                    "ImapCommMgr", new StringBuffer(
                            "comm state error, state = ").append(state)
                            .toString());
            return ImapCommMgr.ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        try {
            // The result of invokeAsync is returned unchanged. No handler is registered here, so
            // any later reply has to be matched by a handler the caller registered.
            result = commandService.invokeAsync(commandHeader, request.value, null, COMM_TIMEOUT);

        } catch (Exception ex) {
            DebugTracer.trace(ex);
            // orb 发送命令失败，从理论上说，这种情况仅仅由SDK本身导致
            return ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        return result;
    }

    /**
     * 通用发送请求消息<code>sendCMD</code>
     * <p>
     * Issues a command to NE and get execution result- byte[].
     * Note: the result is just returned. That is,
     * needn't fetch the result from MMLMessageCache.
     * </p>
     * 
     * @param commandHeader, commandContent, replyData
     * @return 0 if succeed, other value the error code
     */
    public int sendCMD(final LmtMsgHeader commandHeader,
            final Streamable data, final Streamable replyData) {

        // Synchronous counterpart of sendAsynCMD for any Streamable payload. Unlike sendMML, it
        // runs no plugin steps and caches nothing. A null replyData means the response bytes are
        // received but not decoded.
        int result = -1;
        LmtMsgContentHolder outStrHolder = new LmtMsgContentHolder();

        LmtMsgContentHolder request = new LmtMsgContentHolder();
        byte[] content = null;
        if (data != null) {
            // convert the CMDData to byte[]
            content = struct2Byte(data);

            if (content == null) {
                LogUtil.trace("---structToByte failed---");
                return ErrCode.IMAP_ERR_FRAME_ENCODE_FAILED;
            }

            request = new LmtMsgContentHolder(content);
        } else {
            request = new LmtMsgContentHolder(getNullMsg());
        }

        if (!isRegistered()) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "sendCMD",
                    "ImapCommMgr", new StringBuffer(
                            "comm state error, state = ").append(state)
                            .toString());
            return ImapCommMgr.ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        // 判断session id 是否可用
        int pre_session = commandHeader.SessionID;
        // Checked after the call, as in sendMML: a session that changed in the meantime makes the
        // result 101, whether the call returned normally or threw.
        try {

            LogUtil.trace(new StringBuffer(
                    "ImapCommMgr-sendCMD, command id = ").append(
                    commandHeader.CommandID).toString());

            result = commService.invokeSync(commandHeader, request.value,
                    outStrHolder);

            LogUtil.trace(new StringBuffer(
                    "ImapCommMgr-sendCMD,get a result:").append(result)
                    .append(" of command:").append(commandHeader.CommandID)
                    .toString());

            if (pre_session != ImapCommMgr.getInstance().getSessionID()) {
                LogUtil.traceError(new StringBuffer(
                        "ImapCommMgr-sendCMD,session id: ").append(
                        pre_session).append(" is unusable").toString());

                // return the 101 to indicate the session is not available
                return ErrCode.IMAP_ERR_FRAME_RETURN_LAST_RESULT;
            }

            if (result != 0) {
                LogUtil.trace(new StringBuffer("---invoke serverSap "
                        + "InvokeSync failed\u00a3\u00acresult code:").append(
                        String.valueOf(result)).toString());
                return result;
            }

        } catch (Exception e) {
            LogUtil.trace(e);

            // 判断session id 是否可用
            if (pre_session != ImapCommMgr.getInstance().getSessionID()) {
                LogUtil.traceError(new StringBuffer(
                        "ImapCommMgr-sendCMD,session id: ").append(
                        pre_session).append(" is unusable").toString());

                return ErrCode.IMAP_ERR_FRAME_RETURN_LAST_RESULT;
            }

            // orb 发送命令失败，从理论上说，这种情况仅仅由SDK本身导致
            return ErrCode.IMAP_ERR_FRAME_CORBA_CALL_ERROR;
        }

        // Decoding starts only after a zero result. A decode failure returns
        // IMAP_ERR_FRAME_DECODE_FAILED (10).
        if (replyData != null) {
            // convert the received result from byte[] to Streamable
            result = byte2Struct(outStrHolder.value, replyData);

            if (result != 0) {
                LogUtil.trace("---byteToStruct failed---");
                return result;
            }
        }

        return 0;

    }

    /**
     * This method is to convert the struct of Streamable to byte[].
     * 
     * @param data
     *            The object that is to convert
     * @return the converted data
     */
    public byte[] struct2Byte(final Streamable data) {
        // Returns null for a null input or for any encoding exception. Callers such as sendCMD
        // turn that null into IMAP_ERR_FRAME_ENCODE_FAILED.
        if (data == null) {
            LogUtil.trace("ImapCommMgr-structToByte data or struct is null");
            return null;
        }

        OutputStream out = null;
        try {
            // 声明并初始化缓冲器(CORBA)
            MarshalBuffer buffer = new MarshalBuffer(null, null);
            // 创建OutputStream(CORBA)
            out = new CDROutputStream(orbRef, GIOPVersion, buffer);

            // MiddleStruct
            out.write_short((short) 0x0000); // paded

            // The struct is written after a zero short. byte2Struct reads that prefix first, as a
            // byte-order marker, so the two methods have to stay in step.
            data._write(out);

            // Only the last fragment is linearized. The result therefore holds the prefix and the
            // struct only as long as the buffer produces a single fragment.
            return buffer.lastFragment().linearize();
        } catch (Exception e) {
            LogUtil.trace(e);
            return null;
        } finally {
            // The stream is closed on every path, including after an exception. A failure while
            // closing is only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.trace(e);
                }
            }
        }
    }

    /**
     * This method is to convert the byte[] data to Streamable object
     * 
     * @param data
     *            The object that is to convert,struct,The receive Object Holder
     * @return int
     */
    public int byte2Struct(final byte[] data, final Streamable struct) {

        // Both arguments must be non-null; otherwise 10 is returned without reading anything. On
        // success the decoded fields are left in struct and 0 is returned.
        if (data == null || struct == null) {
            LogUtil
                    .trace("ImapCommunicateManager-byteToStruct data or struct is null");
            return ErrCode.IMAP_ERR_FRAME_DECODE_FAILED;
        }

        // 以IIOP的格式创建InputStream(CORBA)
        CDRInputStream in = null;
        try {
            // The whole array is wrapped from offset 0. The two-byte prefix is read first and the
            // struct is read from the rest.
            final StorageBuffer buffer = new StorageBuffer(data, 0,
                    data.length);
            in = new CDRInputStream(orbRef, true, GIOPVersion, buffer);

            short byte_order = in.read_short();

            // A zero prefix selects big-endian reading of the rest of the data, and any other
            // value selects little-endian. struct2Byte and getNullMsg always write zero.
            if (byte_order == 0) {
                in.bigEndian(true);
            } else {
                in.bigEndian(false);
            }

            // 接收输出参数
            struct._read(in);
        } catch (Exception e) {
            LogUtil
                    .traceError("ImapCommMgr-byteToStruct convert failed,data is:");
            LogUtil.trace(data);
            LogUtil.trace(e);
            return ErrCode.IMAP_ERR_FRAME_DECODE_FAILED;
        } catch (Error err) {
            LogUtil
                    .traceError("ImapCommMgr-byteToStruct convert failed,data is:");
            LogUtil.trace(data);
            LogUtil.trace(err.toString());
            return ErrCode.IMAP_ERR_FRAME_DECODE_FAILED;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ioex) {
                    LogUtil.trace(ioex);
                }
            }
        }
        return 0;
    }

    /**
     * <code>getNullMsg</code> to get a Null Message<tt>byte[]</tt>
     * <p>in the command of register,the parameter of inputMsg is a NullMessage,
     * This method is to convert the NullMessage to byte[]</p>
     * @return byte[]
     */
    public byte[] getNullMsg() {
        byte[] result = null;
        try {
            // Uses its own GIOP 1.0 version, equal to GIOPVersion. The result is only the zero
            // prefix with no payload, or null if encoding throws.
            final Version vers = new Version((byte) 0x01, (byte) 0x00);
            // 声明并初始化缓冲器(CORBA)
            final MarshalBuffer buffer = new MarshalBuffer(null, null);
            // 创建OutputStream(CORBA)
            final OutputStream out = new CDROutputStream(orbRef, vers, buffer);

            // MiddleStruct
            out.write_short((short) 0x0000); // paded

            // 输入缓冲器
            result = buffer.lastFragment().linearize();
        } catch (Exception e) {
            LogUtil.trace(e);
        }

        return result;
    }

    /**
     * <code>registerMsgHandler</code> to register the message handler into
     * the handler table, keyed by request id and command id.
     * 
     * @param header, handler
     */

    public void registerMsgHandler(final LmtMsgHeader header,
            final LmtMsgHandler handler) {
        // The key format "RequestID_CommandID" has to match the one built by MsgDispatchThread.run
        // and by putMsg. Registering again under the same key replaces the earlier handler.
        final String key = new StringBuffer()
                .append(String.valueOf(header.RequestID)).append('_')
                .append(header.CommandID).toString();
        msgDispTable.put(key, handler);
        return;
    }

    /**
     * <code>unregisterMsgHandler</code> to remove the message handler from the
     * handler table
     * 
     * @param header
     */
    public void unregisterMsgHandler(final LmtMsgHeader header) {
        // Removes only the handler registered under this exact request id and command id pair.
        final String key = new StringBuffer().append(
                String.valueOf(header.RequestID)).append('_').append(
                header.CommandID).toString();
        msgDispTable.remove(key);
        return;
    }

    /**
     * <code>getHandlerID</code>
     * 
     * <p>
     * to get the guid ,used by the commandHandler object
     * </p>
     * 
     * @return the next handler id
     */

    public short getHandlerID() {
        // Incremented before it is returned, so ids start at 1. Being a short, the value wraps
        // from 32767 to -32768.
        synchronized (handlerIDSync) {
            handlerID++;
            return handlerID;
        }
    }

    /**
     * To release the handler ID
     * @param handlerid
     */
    public void releaseHandlerID(short handlerid) {
        ;
    }

    /**
     * set NameService IP and Port
     * <p>
     * </p>
     * 
     * @param ipAddress
     *            IP Address
     * @param port
     *            Port
     * @return a boolean value
     */
    public boolean setNameServiceIPAndPort(String ipAddress, short port) {
        // Returns true when both arguments are empty, or when the configuration file holds a
        // name-service address. Returns false when the file is missing or empty, or when it lacks
        // the corbaloc tag.
        return modifyOrbConfig(ipAddress, port);
    }

    /**
     * To deal with the message when the message come.
     * 
     * @param header
     * @param report
     */
    public void putMsg(LmtMsgHeader header, byte[] report) {
        MsgDispatchThread thread = null;

        // get the proper msg dispatcher thread
        switch (header.MessageType) {

        // Type 0 and any unknown type go to the normal queue thread. Type 2000 goes to the trace
        // thread, so trace traffic cannot delay normal replies.
        case 0:
            thread = normalDispatchThread;
            break;
        // Type 1000 is handled on the calling thread, and the method returns only after the
        // handler finishes. Exceptions from this handler reach the caller, unlike those handled on
        // the queue threads.
        case 1000: {
            // 直接在当前线程中分发
            StringBuffer buf = new StringBuffer();
            buf.append(header.RequestID).append("_").append(header.CommandID);
            LmtMsgHandler dispatcher = (LmtMsgHandler) msgDispTable.get(buf.toString());
            buf.setLength(0);
            if (dispatcher == null) {
                buf.append("ImapCommMgr-putMsg,no handler,command id=")
                        .append(header.CommandID).append(",request id=")
                        .append(header.RequestID);
                LogUtil.trace(buf.toString());
                buf.setLength(0);
                return;
            }
            dispatcher.handleMessage(header, report);
            break;
        }
        case 2000:
            thread = traceDispatchThread;
            break;
        default:
            thread = normalDispatchThread;
        break;

        }

        // Before startDispThread, or after stopDispThread, the chosen thread is null and the
        // message is dropped without a log entry.
        if (thread != null) {
            final ImapMessage message = new ImapMessage(header, report);
            thread.dispatchMsg(message);
        } // end if
    }

    /**
     * modfiy ORB config file
     * 
     * @param ipAddress
     *            IP address
     * @param port
     *            Port
     * @return a boolean value
     */
    private boolean modifyOrbConfig(final String ipAddress, final short port) {

        // The file is left untouched only when both the address is empty and the port is 0. One
        // empty value on its own still leads on to the comparison and rewrite below.
        if ((null == ipAddress || "".equals(ipAddress)) && port == 0) { // 如果参数为空：用户输入为空的时候，采用默认配置
            return true;
        }
        // The path is relative to the process working directory.
        String orbFile = "./lib/openorb/config/OpenORB.xml";

        File orbfile = new File(orbFile);

        if (!orbfile.exists() || orbfile.length() == 0) { // just in case,
                                                            // 检测文件路径是否正确
            LogUtil.trace("Open file \"" + orbFile + "\" error!");

            return false;
        }

        final String ipTag = "corbaloc:iiop:";
        final String fileData = TextUtil.getFileContents(orbFile);
        final String ipLineData = TextUtil.findTagValue(fileData, ipTag);

        if (ipLineData == null || "".equals(ipLineData)) {
            // not find the tag name corbaloc:iiop:
            // return false, means do nothing.

            return false;
        }

        // get ip address
        final int ipEnd = ipLineData.lastIndexOf(":");
        // Everything before the last colon of the tag's value is taken as the current address.
        final String oldIpaddress = ipLineData.substring(0, ipEnd);
        // get port
        final String portLineData = TextUtil.findTagValue(ipLineData,
                oldIpaddress);
        // The port is cut from the text that follows the address. For a value shaped like
        // ":9000/NameService", portEnd points at "N", and substring(1, portEnd - 1) yields "9000".
        final int portEnd = portLineData.lastIndexOf("N");
        final String oldPortString = portLineData.substring(1, portEnd - 1);
        final short oldPort = Short.parseShort(oldPortString);

        // The line is rewritten only when the address or the port differs. The new line is built
        // in the same "address:port/NameService" layout that the parsing above expects.
        if (!oldIpaddress.equals(ipAddress) || oldPort != port) {
            // if ip or port is different from the value of configuration file,
            // regenerate the value
            TextUtil.replaceLine(orbFile, "value=\"corbaloc:iiop:",
                    new StringBuffer("value=\"corbaloc:iiop:").append(
                            ipAddress).append(':').append(port).append(
                            "/NameService\" />").toString());
        }

        return true;
    }

    /**
     * Builds a header for one network element. Product and version ids copy the element's type and
     * version, and the address is type 0 with the IP converted into ID1. It also takes a new
     * request id, handler id 0 and the configured command timeout. It returns null for a null
     * input.
     */
    public LmtMsgHeader getMsgHeader(final LmtNEInfo neInfo) {
        if (null == neInfo) {
            return null;
        }
        final LmtMsgHeader header = new LmtMsgHeader();

        header.NEType = neInfo.neType;
        header.SessionID = getSessionID();
        header.NEVersion = neInfo.neVersion;
        header.ProductID = header.NEType;
        header.VersionID = header.NEVersion;
        header.NE = new NEAddr();
        header.NE.Type = 0;
        header.NE.ID1 = MiscUtil.translateIPtoInt(neInfo.strNeIP);
        header.RequestID = ImapCommMgr.getInstance().getRequestID();
        header.HandlerID = 0;
        header.TimeOut = ConfUtil.getCmdTimeout();
        return header;
    }

    /**
     * 设置通信状态
     * 
     * @param s
     */
    private void setState(final int s) {
        // All writes go through stateMutex, so isRegistered always reads a value that was fully
        // set.
        synchronized (stateMutex) {
            state = s;
        }
    }

    /**
     * 查看是否已经注册
     * @return
     */
    private boolean isRegistered() {
        // The only gate the send methods use. A link that is open but not registered still counts
        // as not ready.
        synchronized (stateMutex) {
            return state == CommState.REGISTERED;
        }
    }

    /**
     * 添加重连接收器
     * 
     * @param l
     */
    void addReconnectionListener(final ImapReconnectionListener l) {
        // Does nothing before initialize has created a reconnector. Because initComm replaces the
        // reconnector, listeners added earlier are not carried over to a later initialize.
        if (null != reconnector) {
            reconnector.addReconnectionListener(l);
        }
    }

    /**
     * 移除重连接收器
     * 
     * @param l
     */
    void removeReconnectionListener(final ImapReconnectionListener l) {
        if (null != reconnector) {
            reconnector.removeReconnectionListener(l);
        }
    }

    /**
     * 添加连接事件接收器
     * 
     * @param listener
     */
    private void addConnectionListener(final ImapConnectionListener listener) {
        // Connection listeners can only be attached to a socket service. With any other kind of
        // service, state changes are never seen, and the state stays CLOSED.
        if (null != socketService) {
            socketService.addConnectionListener(listener);
        }
    }

    /**
     * To get the socket service.
     * @return ImapSocketService
     */
    ImapSocketService getSocketService() {
        // Package-private access to the socket side of the current communication service, or null
        // if the service is not a socket service.
        return this.socketService;
    }
}
