/*
 * Singleton that opens the client's link to the LMT server, plain or over SSL in embedded mode,
 * builds outgoing message headers, and turns connection events into login status changes, port
 * states, dialogs and integration events. The inner EventHandler is registered both as the handler
 * for connect reports (command 26) and as the shakehand plugin. Both sources wrap their event in a
 * MessageData and queue it on one MessageManageThread, whose ProcessRespMessage consumer does the
 * actual handling. During a manual reConnect, port reports are held in connectEventBuf under
 * eventBufLock until the reopen-all-ports command succeeds, and are then replayed onto that queue.
 * stop ends the consumer thread and drops listeners; clear resets the per-session flags so the
 * reform setting is read again.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.comm.CommEvent;
import com.huawei.ilmt.extern.framework.comm.ICommEventListener;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.dialog.ConnectionErrDlg;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.LoginHelper;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.login.ssl.SSLHelper;
import com.huawei.ilmt.framework.util.Constant;
import com.huawei.imap.ssl.Configurator;
import com.huawei.imap.ssl.Context;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapShakeHandPlugin;
import com.huawei.imapm.framework.ImapShakehandMgr;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.ConnectionStatusHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NEAddr;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.ToolBarButton;
import com.huawei.iview.framework.menumanagement.MenuManager;
import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Only instance comes from getInstance; the constructor is private, so every caller shares the
 * flags, the buffer and the single event handler below.
 */
public final class LmtCommMgr
{
    /**
     * Capacity for the parameter list built in dispatchEventToIntegrateModule, which holds only
     * the NE and the port string.
     */
    private static final int ARRAYLIST_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Created lazily by getInstance and never reset, so it lives for the rest of the process.
     */
    private static LmtCommMgr instance = null;

    /**
     * Monitor for processDisconnectedEvent, so that two disconnect reports are handled one after
     * the other and the status check there sees the status set by the earlier one.
     */
    private String BAMDisconnectLock = "";

    /**
     * Built once in the constructor; registerCommEvent and initialize hand this same object to
     * ImapCommMgr and ImapShakehandMgr, so port reports and shakehand failures feed one queue.
     */
    private EventHandler eventHandler = null;
    
    /**
     * Tri-state: null means versionCfg.xml has not been read yet, and isConnectReformed fills it
     * on first use; clear sets it back to null so the next session reads it again.
     */
    private Boolean bConnectReformed = null;
    
    /**
     * True from the start of reConnect until a port reports status 1 or clear runs; while true,
     * handleMessage may buffer port reports instead of queuing them.
     */
    private boolean bManualReConnect = false;
    
    /**
     * Set when a port relogin fails in reform mode; while set, handleBAMConnectEvent drops every
     * report until reConnect succeeds or clear runs.
     */
    private boolean bReloginFailed = false;
    
    /**
     * Base of the common command range: 16384, which is 0x4000.
     */
    private static final int COMMON_CMD_START = 16384; //0x4000
    
    /**
     * 16384 + 15 = 16399 (0x400F), the command that reConnect sends to reopen every port of an NE.
     */
    private static final int COMMON_CMD_REOPEN_ALL_PORT = COMMON_CMD_START + 15;//0x400F
    
    /**
     * 16384 + 16 = 16400 (0x4010), the command that closeAllPort sends.
     */
    private static final int COMMON_CMD_CLOSE_ALL_PORT = COMMON_CMD_START + 16;//0x4010
    
    /**
     * Created on the first addCommEnventListener call and set to null again by stop, so each user
     * of it checks for null first.
     */
    private List commEventListeners = null;
    
    private LmtCommMgr()
    {
        eventHandler = new EventHandler();
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot create two
     * managers with two event handlers.
     */
    public static synchronized LmtCommMgr getInstance()
    {
        if (null == instance)
        {
            instance = new LmtCommMgr();
        }
        return instance;
    }

    /**
     * The filter header (command 26, request 0, message type 1000) is what ImapCommMgr receives
     * alongside eventHandler, which routes connect reports to handleMessage.
     */
    public void registerCommEvent()
    {
        LmtMsgHeader eventFilter = new LmtMsgHeader();
        eventFilter.CommandID = 26;
        eventFilter.RequestID = 0;
        eventFilter.MessageType = 1000;

        ImapCommMgr.getInstance().registerMsgHandler(eventFilter, eventHandler);
    }

    /**
     * Header used by connectServer in embedded mode: command 41, a fresh request id, the current
     * session id and an empty NE address, since the login is not aimed at any NE.
     */
    private LmtMsgHeader getEMSLoginMsgHeader()
    {
        LmtMsgHeader header = new LmtMsgHeader();
        header.CommandID = 41;
        header.RequestID = ImapCommMgr.getInstance().getRequestID();
        header.NE = new NEAddr();
        header.SessionID = ImapCommMgr.getInstance().getSessionID();

        return header;
    }

    /** 
     * namingservice initialize, connect server and start the shakehand thread.
     * @return error code
     */
    public int initialize(String nameServiceIP, short nameServicePort){
        // 0 means plain and 1 means SSL; the value chooses which port LoginHelper returns further
        // down.
        short sConnType = 0;
        // Only embedded mode reads SSL settings; in standalone mode sConnType stays 0 and no SSL
        // context is set.
        if(ConfUtil.isRunEmbeded()){
            Object paramsObj = null;
            List sslCfgList = null;
            boolean blSSLConnection = false;
            //** 第一步：获取EMS传递的有关SSL加密通道配置属性
            paramsObj = LmtIntegrateFramework.getInstance()
                        .getProperty("KEY_LMT_SSL_SETTING");
            // The property must be a List with at least four entries: [0] Short connection type,
            // [1] certificate path, [2] protocol version, [3] String[] cipher suites, with an
            // optional Boolean [4] for peer authentication. The assignment inside the condition is
            // what fills sslCfgList, which the SSL block below indexes.
            if((null != paramsObj)
                    && (paramsObj instanceof List)
                    && (4 <= (sslCfgList = (List)paramsObj).size())){
             //** 1.1获取EMS的SSL加密通道连接方式。
                try{
                    // A non-Short entry throws ClassCastException, which the catch below turns
                    // into a plain connection; a Short of 1 selects SSL, and any other value, such
                    // as 0 or 2, selects plain.
                    Short connType = (Short)sslCfgList.get(0);
                    if(1 == connType.shortValue()){
                        sConnType = 1;
                        blSSLConnection = true;
                    }else{
                        sConnType = 0;
                        blSSLConnection = false;
                    }
                }catch (Exception e) {
                    blSSLConnection = false;
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                            "LmtCommMgr", "initialize", "parse EMS's KEY_LMT_SSL_SETTING propert(connect type) failed.");
                }
            }else{
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                    "LmtCommMgr", "initialize", "EMS's KEY_LMT_SSL_SETTING error.");
            }
                        
            //** 1.2获取SSL加密的相关属性。
            if(blSSLConnection){
                // Each SSL field below uses the property value when it has the right type and
                // otherwise falls back to the default from SSLHelper's ilmt.xml config; a null
                // default is only traced, not rejected.
                String strCerPath = null;                
                //** 1.2.1 获取EMS的证书路径。
                if((null != (paramsObj = sslCfgList.get(1)))
                        && (paramsObj instanceof String)){
                    strCerPath = (String)paramsObj;
                }else{
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                            "LmtCommMgr", "initialize", "EMS's KEY_LMT_SSL_SETTING propert(Certificate Path) is null.");
                    strCerPath = SSLHelper.getDefaultLMTConfig().getCerPath();                
                    if(null == strCerPath)
                         DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommMgr", "initialize", "ilmt.xml's Certificate Path is null");   
                }
                
                //** 1.2.2 获取EMS中SSL的版本 。
                String strSSLProtoVer = null;
                // Protocol version comes from entry 2, with the same fallback to the ilmt.xml
                // value.
                if((null != (paramsObj = sslCfgList.get(2)))
                        && (paramsObj instanceof String)){
                    strSSLProtoVer = (String)paramsObj;
                }else{
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                        "LmtCommMgr", "initialize", "EMS's KEY_LMT_SSL_SETTING propert(Protocal Version) is null.");
                    //** 从ilmt.xml中读取默认值。
                    strSSLProtoVer = SSLHelper.getDefaultLMTConfig().getSSLVer();
                    if(null == strSSLProtoVer)
                         DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommMgr", "initialize", "ilmt.xml's Protocal Version is null");   
                }
                
                //** 1.2.3 获取EMS中SSL的加密算法。
                String[] strAlgorithms = null;
                // Cipher suites must be a String array in entry 3; a single String or any other
                // type takes the ilmt.xml default instead.
                if((null != (paramsObj = sslCfgList.get(3)))
                        && (paramsObj instanceof String [])){
                        strAlgorithms = (String [])paramsObj;
                }else{
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                        "LmtCommMgr", "initialize", "EMS's KEY_LMT_SSL_SETTING propert(Algorithms) is null.");                   
                    //** 从ilmt.xml中读取默认值。
                    strAlgorithms = SSLHelper.getDefaultLMTConfig().getAlgorithms();
                    if(null == strAlgorithms)
                         DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommMgr", "initialize", "ilmt.xml's Algorithms is null");   
                }
                
                //** 1.2.4 获取EMS中SSL的对端认证设置。
                boolean blAuthPeer = false;
                // Entry 4 is optional: the size check lets a four-entry list reach the fallback
                // without an IndexOutOfBoundsException.
                if((4 < sslCfgList.size())
                        && (null != (paramsObj = sslCfgList.get(4)))
                        && (paramsObj instanceof Boolean)){
                    blAuthPeer = ((Boolean)paramsObj).booleanValue();
                }else{
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
                        "LmtCommMgr", "initialize", "EMS's KEY_LMT_SSL_SETTING propert(Auth Peer) is null.");                    
                    //** 从ilmt.xml中读取默认值。
                    blAuthPeer = SSLHelper.getDefaultLMTConfig().isAuthPeer();
                    if(null == strSSLProtoVer)
                         DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommMgr", "initialize", "ilmt.xml's Auth Peer is null");
                }                
                
                //** 设置SSLContext。
                Configurator config = new Configurator(strCerPath);               
                // The context gathers the peer-auth flag, the certificate configurator, the
                // protocol and the suites, and is installed on ImapCommMgr before its initialize
                // and connectServer calls below.
                Context context = new Context();
                context.setAuthPeer(blAuthPeer);
                context.setConfigurator(config);
                context.setEnabledProtocolVersion(strSSLProtoVer);
                // The returned suites are those the context accepted out of strAlgorithms; here
                // they are only traced.
                String[] receptAlgorithms = context.setEnabledCipherSuites(strAlgorithms);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "initialize", new StringBuffer().append("acepted algorithms:").append(receptAlgorithms).toString());
                ImapCommMgr.getInstance().setSSLContext(context);
            }
        }else{
            //** 非嵌入式模式下，连接为非加密通道。
            sConnType = 0;
            
        }    
        
        //** 若LoginHelper中配置了LMT的IP地址，则使用其IP地址及端口号。
        LoginHelper loginHelper = LoginHelper.getInstance();
        // If LoginHelper supplies an LMT IP, that IP and the LoginHelper port for the chosen
        // connection type replace both arguments; its port is never used without its IP.
        String strTempServerIP = loginHelper.getLMTServerIP();
        short sTempServerPort = loginHelper.getLMTServerPort(sConnType);
        if(null != strTempServerIP){
            nameServiceIP = strTempServerIP;
            nameServicePort = sTempServerPort;
        }
        loginHelper = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "initialize", 
                new StringBuffer().append("LMT Server IP:").append(nameServiceIP).append(" Port:").append(nameServicePort).toString());
        
        //** namingservice initialize
        int retu = ImapCommMgr.getInstance().initialize(nameServiceIP, nameServicePort);
        // Result of the naming-service init: -2 counts as success without connecting (retu becomes
        // 0 and the shakehand thread still starts); -1 and 103 return at once; 0 connects; any
        // other code skips connecting, starts the shakehand thread and is returned as is.
        switch (retu)
        {
            case -2:
                retu = 0;
                break;
            case -1:
                DebugTracer.traceError("LmtCommMgr-initialize, initialize namingservice failed");
                return retu;

            case 103:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "initialize", "port is depleted");
                return retu;
            case 0:
                if (ConfUtil.isRunEmbeded())
                {
                    //** 请求接入，依赖于LMT SDK实现
                    retu = ImapCommMgr.getInstance().connectServer(getEMSLoginMsgHeader());
                    
                } else
                {
                    // 创建对象namingCtx TCP连接LMTServer
                    retu = ImapCommMgr.getInstance().connectServer();
                }// 初始化对象失败则调用dispose()方法销毁对象
                // A failed connect disposes ImapCommMgr and returns before the shakehand thread
                // starts, so no shakehand failure can be reported for a link that was never made.
                if (0 != retu)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "initialize", "initialize corba object failed");
                    ImapCommMgr.getInstance().dispose();
                    return retu;
                }
                break;
            default:
                break;
        }
        // LMT代理握手类实现ImapShakeHandPlugin接口，将其作为参数传入生成握手线程，与LMT代理握手
        ImapShakehandMgr.getInstance().startShakehandThread(eventHandler);
        return retu;
    }

    /** <p>
     * generate message header 
     * </p>
     * 
     * @param onlineEntry ImapOnlineModel
     * @return LmtMsgHeader
     */
    public LmtMsgHeader getMsgHeader(ImapOnlineModel onlineEntry)
    {
        // A null entry yields a null header, which the caller must check before sending.
        if (null == onlineEntry)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "getMsgHeader", "ImapLoginMgr-getMsgHeader, onLineEntry is null");
            return null;
        }

        LmtMsgHeader header = new LmtMsgHeader();

        // Session id and a fresh request id come from ImapCommMgr on every call, so two headers
        // built one after the other carry different request ids.
        header.SessionID = ImapCommMgr.getInstance().getSessionID();
        header.RequestID = ImapCommMgr.getInstance().getRequestID();

        header.VersionID = onlineEntry.versionID;

        header.ProductID = onlineEntry.neTypeID;
        header.HandlerID = 0;

        header.NEType = onlineEntry.neTypeID;
        header.TimeOut = ConfUtil.getCmdTimeout();
        header.NEVersion = onlineEntry.versionID;
        
        header.NE = new NEAddr();

        // The product's protocol chooses the NE address form: TCP gives type 0 with ID1 set to the
        // NE's IP as an int, CORBA gives type 1 without ID1, and any other protocol leaves the new
        // NEAddr as created and only traces.
        ImapProductPlugin online_product = ImapPluginMgr.getInstance().getProductByID(onlineEntry.neTypeID);

        if ("TCP".equals(online_product.getProductProtocol()))
        {
            header.NE.Type = 0;

            header.NE.ID1 = MiscUtil.translateIPtoInt(onlineEntry.neIpAddress);
        }
        else if ("CORBA".equals(online_product.getProductProtocol()))
        {
            header.NE.Type = 1;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "getMsgHeader", "ImapLoginMgr-getMsgHeader, protocol type is neither TCP nor CORBA");
        }

        return header;
    }

    /**
     * Stops the consumer thread and drops all listeners; a later addCommEnventListener call starts
     * a new list.
     */
    public void stop()
    {
        eventHandler.stop();
        if(null != commEventListeners)
        {
            commEventListeners.clear();
            commEventListeners = null;
        }
    }
    
    /**
     * Resets the per-session flags; the manual-reconnect flag goes through its synchronized setter
     * because other threads read it.
     */
    public void clear()
    {
        bConnectReformed = null;
        bReloginFailed = false;
        bShakeHandsFailed = false;
        setManualReConnect(false);
    }
    
    /**
     * Null listeners are ignored, and one already in the list (by equals) is not added twice, so
     * each listener gets an event at most once.
     */
    public void addCommEnventListener(ICommEventListener listener)
    {
        if(null == listener)
            return;   
        
        if(null == commEventListeners)
            commEventListeners = new LinkedList();
        
        if(commEventListeners.contains(listener))
            return;
        
        commEventListeners.add(listener);
    }
    
    /**
     * Before any add, or after stop, there is no list and the call does nothing.
     */
    public void removeCommEnventListener(ICommEventListener listener)
    {
        if(null == commEventListeners)
            return;
        
        commEventListeners.remove(listener);
    }
    
    /**
     * Listeners are called only in standalone mode, on the consumer thread, one after another in
     * the order they were added.
     */
    private void fireCommEvent(CommEvent event)
    {
        if(ConfUtil.isRunEmbeded())
            return ;
        
        if(null == commEventListeners || 0 == commEventListeners.size())
            return;
        
        int size = commEventListeners.size();
        ICommEventListener listener = null;
        for (int i = 0; i < size; i++)
        {
            listener = (ICommEventListener)commEventListeners.get(i);
            if(null != listener)
                listener.processCommEvent(event);
        }
    }
    
    /**
     * First call reads the setting from versionCfg.xml; later calls return the cached value until
     * clear resets it.
     */
    public boolean isConnectReformed()
    {
        if(null == bConnectReformed)
        {
            readConnectionReformConf();
        }
        
        return bConnectReformed.booleanValue();
    }
    
    /**
     * Path is the LMT version directory of the default NE plus versionCfg.xml; the value is item
     * IsSupport in container Connect_Reform of area 0.
     */
    private void readConnectionReformConf()
    {
        String strSupport = null;
        try
        {
            String sFileName = VersionPathManager.getInstance()
                .getLmtVersionPath(CommunicateUtil.getDefaultNeInfo())
                + "versionCfg.xml";

            CommStyleManager manager = CommStyleManager.getInstance();
            CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(sFileName, false);

            AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);

            DescContainer neTimeDesc = areaContainer.getDescContainer("Connect_Reform");
            strSupport = neTimeDesc.getParasItemValue("IsSupport");
        }
        catch (Exception ex)
        {
            // Any failure along the lookup (missing file, area or item) is only traced and leaves
            // strSupport null.
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommMgr", "initialize()",
                "failed to read NETime Feature Configuration from versionCfg.xml");
        }

        // A missing value counts as false, and Boolean.valueOf accepts only "true" in any letter
        // case: "TRUE" gives true, while "yes" or "1" give false.
        bConnectReformed = (null == strSupport) ? Boolean.FALSE : Boolean.valueOf(strSupport);
    }
    
    /**
     * Synchronized because reConnect writes the flag on the UI side while handleMessage and the
     * consumer thread read it.
     */
    private synchronized void setManualReConnect(boolean flg)
    {
        bManualReConnect = flg;
    }
    
    private synchronized boolean isManualReConnect()
    {
        return bManualReConnect;
    }
    
    /**
     * Plays three roles: message handler for port connect reports, shakehand plugin for server
     * failures, and Runnable for the offline dialog that processDisconnectedEvent schedules.
     */
    private class EventHandler implements LmtMsgHandler, Runnable, ImapShakeHandPlugin
    {      
        /**
         * Created by getRespMsgThread on first use; every event, from either source, goes through
         * this one thread object.
         */
        private MessageManageThread respMsgThread = null;
        
        EventHandler()
        {
        }
        
         /** Event Handler 
         * 
         * <p>处理BAM端口上报的连接事件，并投递到事件处理线程。</p>
         * 
         * @param header LmtMsgHeader
         * @param report byte[]
         * @return 0 on success, -1 if the report is not a connect event
         */
        public int handleMessage(LmtMsgHeader header, byte [] report)
        {
            // Only command 26 is accepted; the report is decoded here just for the trace, and the
            // real handling happens later on the consumer thread.
            if (26 != header.CommandID)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleBAMConnectEvent",
                        "The report recieved is not a Connect Event. Return Failue = -1");
                return -1;
            }
            
           ConnectionStatusHolder connectHolder = new ConnectionStatusHolder();

           ImapCommMgr.getInstance().byte2Struct(report,connectHolder);
           
           short report_port = connectHolder.value.Port; 
           
           StringBuffer tmpBuffer = new StringBuffer();
           tmpBuffer.append("port = ");
           tmpBuffer.append(report_port);
           tmpBuffer.append(" and ");
           tmpBuffer.append("status = ");
           tmpBuffer.append(connectHolder.value.Status);
           
           DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleMessage(LmtMsgHeader, byte[])", tmpBuffer.toString());
            
            // While a manual reconnect is running, a report is held in connectEventBuf until
            // reConnect's command succeeds; after that it is queued at once. Checking
            // bManualReConnectSuccessed and adding under eventBufLock means no report can land in
            // the buffer after reConnect has replayed it.
            MessageData messageData = new MessageData(header, report, MessageData.BAM_EVENT);              
            if(isManualReConnect())
            {
                synchronized (eventBufLock)
                {
                    if(bManualReConnectSuccessed)
                    {
                        getRespMsgThread().produceMessage(messageData);
                    }
                    else
                    {
                        connectEventBuf.add(messageData);
                    }
                }
                
                return 0;
            }                
            
            getRespMsgThread().produceMessage(messageData);
            return 0;
        }

        /**
         * Shakehand failure carries no header or report, so it is queued as a SEVER_EVENT and
         * handled by handleServerConnectEvent.
         */
        public void notifyShakehandFialed()
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "notifyShakehandFialed()", "Shaking hands with LmtServer failed!");
            MessageData messageData = new MessageData(MessageData.SEVER_EVENT);    
            getRespMsgThread().produceMessage(messageData);
           
        }
        
        /**
         * 
         * <p>Get the Consume Message thread, created on first use.</p>
         * 
         * @return MessageManageThread
         */
        final synchronized MessageManageThread getRespMsgThread()
        {
            if(null == respMsgThread)
            {
                respMsgThread = new MessageManageThread(new ProcessRespMessage());
            }
            
            return respMsgThread;
        }
        
        /**
         * The parameter list is [ne, port as a decimal string], or null when no NE is given; the
         * integration manager runs first and the listeners second.
         */
        private void dispatchEventToIntegrateModule(int eventId, LmtNEInfo ne, int port)
        {
            try
            {
                LmtIntegrateManager manager = IntegrateManagerFactory.getManager();
                List paras = null;
                if(null != ne)
                {
                    paras = new ArrayList(ARRAYLIST_DEFAULT_INITIAL_CAPACITY);
                    paras.add(ne);
                    paras.add(Integer.toString(port));
                }
                else
                    paras = null;
                
                manager.processEvent(eventId, paras);                
                
                CommEvent event = new CommEvent(eventId, port, ne, null);
                fireCommEvent(event);
            }
            catch (Exception ex)
            {
                // An exception from the manager or from a listener is traced and swallowed, so the
                // consumer thread keeps running; if the manager throws, the listeners get nothing.
                DebugTracer.trace(ex);                   
                DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommMgr", "dispatchEventToIntegrateModule(int, LmtNEInfo, int)", (new StringBuffer())
                .append("LmtCommMgr-handleMessage,failed to get reference of LmtIntegrateManager").append(ex.toString()).toString());
            }
        }
        
        /**
         * Runs on the Swing thread after a non-reform disconnect: blProblemInLogin is true around
         * the error dialog call, and the module logs out afterwards.
         */
        public void run()
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "run()", "BAM disconnect,popup dialog only one time.");                
            ImapLoginMgr.getInstance().blProblemInLogin = true;
            
            OptionPane.showErrorDialog(ImapWorkbench.getInstance().getMainFrame(), Constant.getString("BAM_Disconnected"));
            ImapLoginMgr.getInstance().blProblemInLogin = false;
            
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "run()", "BAM disconnect,popup dialog is clicked.");
            ImapLoginMgr.getInstance().logoutModule();
        }         
        
        private final class ProcessRespMessage  implements ProcessMessageInterface
        {
            /**
             * Pause in milliseconds between closing the exit prompt and disposing the login frame
             * when a shakehand fails before login completes.
             */
            private static final int SLEEP_TIME = 100;
            
            /**
             * Always reports running; the thread ends only through EventHandler.stop.
             */
            public boolean isRunning()
            {
                return true;
            }
            public void consumeMessage(Object obj)
            {
                // Login status 4 is treated as logout (per the trace), so queued events of either
                // kind are dropped.
                if (4 == ImapLoginMgr.getInstance().getStatus())
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "consumeMessage", "Status is 4, Message is logout.");
                    return;
                }
                MessageData messageData = (MessageData)obj;
                LmtMsgHeader header = messageData.header;
                byte[] report = messageData.report;
                int eventType = messageData.eventType;
                
                if(MessageData.SEVER_EVENT == eventType)
                {
                    handleServerConnectEvent();
                }
                else if(MessageData.BAM_EVENT == eventType)
                {
                    handleBAMConnectEvent(header, report);
                }
            }
            
            private void handleServerConnectEvent()
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleServerConnectEvent", "begin to handle SHAKINGINHANDS_FAILED");

                // Port states and the online list are cleared before any branch, so every path
                // below starts with no known connections.
                PortCommMgr.getInstance().clear();
                ImapLoginMgr.getInstance().clearOnlineList();      
                
                final int eventId = 54;      
                
                // In embedded mode the link is only released and event 54 sent with an empty NE;
                // no dialog is shown.
                if (ConfUtil.isRunEmbeded())
                {
                    // 连接断开释放资源。
                    ImapCommMgr.getInstance().dispose();

                    dispatchEventToIntegrateModule(eventId, new LmtNEInfo(), 0);

                    return;
                }
                
                if(ImapLoginMgr.getInstance().isLoginFinished())
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleServerConnectEvent()", "shake hands failed when client is normal mode.");
                    // In reform mode the client stays up in status 6 and sends event 66;
                    // bShakeHandsFailed then makes reConnect a no-op.
                    if(isConnectReformed())
                    {
                        bShakeHandsFailed = true;
                        ImapLoginMgr.getInstance().setStatus(6);
                        dispatchEventToIntegrateModule(66, 
                            CommunicateUtil.getDefaultNeInfo(), 0);
                        // The dialog is put on the Swing thread so the consumer thread is not
                        // blocked; a result of 0 logs out at once, and any other result leaves the
                        // client disconnected.
                        SwingUtilities.invokeLater(new Runnable(){
                            public void run()
                            {
                                int ret = ConnectionErrDlg.showShakehandFialedErrDlg();
                                if(0 == ret)
                                    ImapLoginMgr.getInstance().logoutDirectly();
                            }
                        });
                    }
                    else                        
                    {
                        // 关闭提示框，清空资源
                        ImapLoginMgr.getInstance().disposeExitPromptDlg();
                        ImapLoginMgr.getInstance().blProblemInLogin=true;
                        
                        // Without reform, status 2, dispose, the error dialog and logout all run
                        // on the Swing thread in that order, with blProblemInLogin true while the
                        // dialog is up.
                        SwingUtilities.invokeLater(new Runnable(){
                            public void run()
                            {
                                ImapLoginMgr.getInstance().setStatus(2);
                                ImapCommMgr.getInstance().dispose();
                                
                                OptionPane.showErrorDialog(ImapWorkbench.getInstance().getMainFrame(), ResUtil.getString("shakehandfailed_exit"));
                                ImapLoginMgr.getInstance().blProblemInLogin=false;
                                PortCommMgr.getInstance().clear();
                                ImapLoginMgr.getInstance().logoutModule();
                            }
                        });
                    }
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleServerConnectEvent()", "shake hands failed when login not finished.close opened dialog.");
                    // 关闭提示框，清空资源
                    ImapLoginMgr.getInstance().disposeExitPromptDlg();
                    try
                    {
                        Thread.sleep(SLEEP_TIME);
                    }
                    catch (InterruptedException e)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "LmtCommMgr", "handleServerConnectEvent", e.toString());                      
                    }
                    // Login not finished: the login frame is closed and its frame is used as the
                    // dialog parent before event 54 tells the integration side.
                    ImapLoginMgr.getInstance().getLoginMainFrame().dispose();
                    OptionPane.showErrorDialog(ImapLoginMgr.getInstance().getLoginMainFrame(), ResUtil.getString("shakehandfailed_notify"));
                    
                    dispatchEventToIntegrateModule(eventId, new LmtNEInfo(), 0);
                }
            }
            /**
             * Builds the NE from the header (type, version, IP turned back from ID1) and names it
             * with the matching online entry.
             */
            private void handleBAMConnectEvent(LmtMsgHeader header, byte [] report)
            {
                LmtNEInfo ne = new LmtNEInfo();
                ne.neType = header.NEType;
                ne.neVersion = header.NEVersion;
                ne.strNeIP = String.valueOf(MiscUtil.translateIntToIP(header.NE.ID1));
                ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry(ne);
                ne.neId = onlineModel.neName;
                
                StringBuffer tmpBuffer = new StringBuffer();
                
                if (26 != header.CommandID)
                {
                    tmpBuffer.append("The report recieved is not a Connect Event.").append("do not handle BAM Connection Event ");
                    
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleBAMConnectEvent", tmpBuffer.toString());
                    return;
                }
                
               ConnectionStatusHolder connectHolder = new ConnectionStatusHolder();

               ImapCommMgr.getInstance().byte2Struct(report,connectHolder);               

                short report_port = connectHolder.value.Port; 
                
                // Defaults used when the status code is unknown: status 3 is set and event 0 is
                // dispatched.
                int eventId = 0;
                int iStatus = 3;

                tmpBuffer.setLength(0);
                tmpBuffer.append("port = ");
                tmpBuffer.append(report_port);
                tmpBuffer.append(" and ");
                tmpBuffer.append("status = ");
                tmpBuffer.append(connectHolder.value.Status);
                
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleBAMConnectEvent", tmpBuffer.toString());
                
                // 若客户端处于离线或者连接断开状态，不作处理
                if ((2 == ImapLoginMgr.getInstance().getStatus()) ||
                        (6 == ImapLoginMgr.getInstance().getStatus()))
                {
                    tmpBuffer.setLength(0);
                    tmpBuffer.append("The Lmt Client is OFFILINE or DISCONNECTED,").append("do not handle BAM Connection Event ");
                    
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleBAMConnectEvent", tmpBuffer.toString());
                    return;
                }
                if(bReloginFailed)
                {
                    tmpBuffer.setLength(0);
                    tmpBuffer.append("The Lmt Client is relogin failed,").append("do not handle BAM Connection Event .");
                    
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleBAMConnectEvent", tmpBuffer.toString());
                    return;
                }
                
                // Each case sets the port state, picks the login status and the event id, then
                // falls to the common tail that applies both; the reform paths of cases 3 and 4
                // return early because disConnectReform already sets status 6 and sends event 20.
                switch (connectHolder.value.Status)
                {
                    //LMT请求建链成功
                    case 1:
                    {
                        // Status 1 marks the link as established: the client goes to status 5 and
                        // the manual-reconnect state ends, so later reports are queued at once
                        // again.
                        PortCommMgr.getInstance().setPortStatus(onlineModel, report_port, (short) 1);
                        iStatus = 5;
                        setManualReConnect(false); //** 防止手动Reconnect中的出错提示。
                        bManualReConnectSuccessed = false;
                        eventId = 11;

                        break;
                    }
                    //端口重连成功
                    case 2:
                    {
                       PortCommMgr.getInstance().setPortStatus(onlineModel, report_port, (short) 2);

               		 // Status 3 once no port is still connecting, otherwise 5; for example with
               		 // two ports, one back and one still connecting, getConnectingPorts gives 1
               		 // and the status is 5.
               		 if(0 >= PortCommMgr.getInstance().getConnectingPorts(onlineModel))
               		 {
               		     iStatus = 3;
               		 }
                        else
               		 {
               		     iStatus = 5;
               		 }
                        // Event 21 marks a reconnect finished through a manual reconnect in reform
                        // mode; in every other case event 12 is used.
                        if(isConnectReformed() && bManualReConnectSuccessed)
                            eventId = 21;
                        else
                            eventId = 12;

                        break;
                    }
                    //LMT链路中断
                    case 3:
                    {
                        // When PortCommMgr decides the loss needs the relogin dialog, reform mode
                        // marks all ports lost and hands over to processDisconnectedEvent, unless
                        // the client is already in status 6.
                        if(PortCommMgr.getInstance().needShowReloginDlg(onlineModel, report_port))
                        {
                            if(isConnectReformed()){
                                if(6 != ImapLoginMgr.getInstance().getStatus())
                                {
                                    eventId = 20;
                                    PortCommMgr.getInstance().setAllPortStatus(onlineModel, (short) 3);
                                    processDisconnectedEvent(ne, report_port);
                                }
                                return;
                            }
                            
                            // Without reform the client goes offline (status 2) with event 15
                            // after processDisconnectedEvent has scheduled the offline dialog.
                            iStatus = 2;
                            eventId = 15;
                            PortCommMgr.getInstance().setPortStatus(onlineModel, report_port, (short) 3);
                            processDisconnectedEvent(ne, report_port);
                        }
                        else
                        {
                            // A lost port that needs no dialog only changes its own state, and the
                            // status follows the ports still connecting; in status 6 the report
                            // changes nothing further.
                            PortCommMgr.getInstance().setPortStatus(onlineModel, report_port, (short) 3);
                            
                            if(6 == ImapLoginMgr.getInstance().getStatus())
                                return;
                            
                            if(0 >= PortCommMgr.getInstance().getConnectingPorts(onlineModel))
                                iStatus = 3;
                            else
                                iStatus = 5;
                            
                            eventId = 15;
                        }
                        
                        break;
                    }
                    //LMT重连请求
                    case 4:
                    {
                        // Status 4 asks to relogin the port; on success event 22 (which also moves
                        // the entry back to the online list) or 16 is sent.
                        boolean blSuccess = PortCommMgr.getInstance().reLoginPort(onlineModel, report_port);
                        if(blSuccess)
                        {   
                            if(isConnectReformed() && bManualReConnectSuccessed)
                            {
                                ImapLoginMgr.getInstance().moveToOnlineList(onlineModel);
                                eventId = 22;
                            }
                            else
                                eventId = 16;
                        }
                        else
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleBAMConnectEvent", new StringBuffer().append("fail to relogin port = ").append(report_port).toString());
                            
                            // Failed relogin in reform mode sets bReloginFailed, marks and closes
                            // all ports, and shows the disconnect path; later reports are ignored
                            // until a manual reconnect succeeds.
                            if(isConnectReformed())
                            {
                                bReloginFailed = true;
                                PortCommMgr.getInstance().setAllPortStatus(onlineModel, (short) 3);
                                closeAllPort(ne);
                                eventId = 20;
                                processDisconnectedEvent(ne, report_port);
                                return;
                            }
                            
                            // Without reform a failed relogin is handled as a plain disconnect:
                            // event 15 and status 2.
                            eventId = 15;
                            iStatus = 2;
                            processDisconnectedEvent(ne, report_port);
                        }
                        
                        break;
                    }
                    case 5:
                    {
                        if(6 == ImapLoginMgr.getInstance().getStatus())
                            return;
                        
                        // Status 5 removes the port, sends event 17 and sets status from the ports
                        // still connecting, as in case 2.
                        PortCommMgr.getInstance().removePort(onlineModel, report_port);
                        eventId = 17;
                        
                        if(0 >= PortCommMgr.getInstance().getConnectingPorts(onlineModel))
                            iStatus = 3;
                        else
                            iStatus = 5;

                        break;
                    }
                    default:
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "handleBAMConnectEvent", "unknown event id");
                        break;
                    }
                }

                // Common tail: the status chosen above is applied before the event is sent, so
                // handlers see the new status.
                ImapLoginMgr.getInstance().setStatus(iStatus);
                
                dispatchEventToIntegrateModule(eventId, ne, connectHolder.value.Port);

                return;
            }
            
            /**
             * Runs under BAMDisconnectLock; once one report has moved the client to status 2 or 6,
             * later disconnect reports do nothing here, so only one dialog appears.
             */
            private void processDisconnectedEvent(LmtNEInfo neInfo, short port)
            {
                StringBuffer strbuf = new StringBuffer();
                strbuf.append("LmtCommMgr-handlerMessage,port ").append(port).append(" is disconnected"); 
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "processDisconnectedEvent", strbuf.toString());
                synchronized (BAMDisconnectLock)
                {
                    final LmtNEInfo neInfo1 = neInfo;
                    //** 离线状态或者网络异常状态。
                    int curStatus = ImapLoginMgr.getInstance().getStatus();
                    if ((2 == curStatus)
                            || (6 == curStatus))
                    {
                        return;
                    }
                    //** 嵌入式模式，不弹出连接断开提示框。
                    if(!ConfUtil.isRunEmbeded())
                    {
                        if(isConnectReformed())
                        {
                            disConnectReform(neInfo1);
                        }
                        else
                        {
                            // Without reform the client goes offline: shakehand and dispatch
                            // threads stop, the exit prompt closes, and EventHandler.run shows the
                            // dialog and logs out on the Swing thread.
                            ImapLoginMgr.getInstance().setStatus(2);
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "processDisconnectedEvent",
                                "BAM disconnect,set the status to Offline.");
                            ImapShakehandMgr.getInstance().stopShakehandThread();
                            ImapCommMgr.getInstance().stopDispThread();
                            ImapLoginMgr.getInstance().disposeExitPromptDlg();
                            SwingUtilities.invokeLater(EventHandler.this);
                        }
                    }
                    else
                    {
                        ImapLoginMgr.getInstance().removeElementFromOnlineList(neInfo1);
                    }
                }
             }
            
            /**
             * Reform mode keeps the session: the NE moves to the offline list, the status becomes
             * 6 and event 20 is sent before any dialog.
             */
            private void disConnectReform(LmtNEInfo neInfo)
            {
                //离线列表
                final LmtNEInfo neInfo2 = neInfo;                
                ImapLoginMgr.getInstance().moveToOfflineList(neInfo2);
                ImapLoginMgr.getInstance().setStatus(6);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "processDisconnectedEvent",
                    "BAM disconnect,set the status to Disconnected.");  
                
                int eventId = 20;
                dispatchEventToIntegrateModule(eventId, neInfo, 0);

                //** 手动Reconnect时候，重连失败了，不弹出重连提示框。
                if(isManualReConnect() && bReloginFailed)
                    return;
                
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                        // Dialog result 0 logs out, 1 starts a manual reconnect for the same NE,
                        // and any other result leaves the client disconnected.
                        int ret = ConnectionErrDlg.showDisconnectedErrDlg();
                        
                        switch (ret)
                        {
                            case 0:
                            {
                                ImapLoginMgr.getInstance().logoutDirectly();
                                break;
                            }
                            case 1:
                            {
                                LmtCommMgr.this.reConnect(neInfo2);
                                break;
                            }
                            default:
                            {
                                break;
                            }
                        }
                    }
                });
            }
        }
        
        
        /**
         * Stops the consumer thread only if it was ever created.
         */
        public void stop()
        {
            if(null != respMsgThread)
                respMsgThread.stopThread();    
        }
    }

    /**
     * Queue item; a SEVER_EVENT is built without header or report, so only BAM_EVENT items carry
     * data for handleBAMConnectEvent.
     */
    private class MessageData
    {
        private static final int SEVER_EVENT = 0;
        private static final int BAM_EVENT = 1;
        
        private int eventType = SEVER_EVENT;
        private LmtMsgHeader header = null;
        private byte[] report = null;
        public MessageData(LmtMsgHeader header, byte[] report, int eventType)
        {
            this.header = header;
            this.report = report;
            this.eventType = eventType;
        }
        public MessageData(int eventType)
        {
            this.eventType = eventType;
        }
    }
    /**
     * Enables or disables the reconnect toolbar button and menu item, skipping whichever the
     * managers don't return.
     */
    private void setReconnectUIEnable(boolean flg)
    {
        ToolbarManager tool = FrameworkUtilities.getToolbarManager();
        ToolBarButton reconnectTbBtn = tool.getToolBarButton("mainTool", "System", "ReconnectToolbar");
        if(null != reconnectTbBtn)
        {
            reconnectTbBtn.setEnabled(flg);
        }
        MenuManager menuManager = FrameworkUtilities.getMenuManager();
        JMenuItem reconnectMenuItem =(JMenuItem)menuManager.getMenuItem("mainMenu","System","Reconnect");
        if(null != reconnectMenuItem)
        {
            reconnectMenuItem.setEnabled(flg);
        }        
    }
    
    /**
     * Guards bManualReConnectSuccessed and connectEventBuf together so handleMessage and reConnect
     * see them in step.
     */
    private Object eventBufLock = new Object();
    /**
     * Port reports held back during a manual reconnect; reConnect replays them in arrival order.
     */
    private List connectEventBuf = new LinkedList();
    /**
     * True once the reopen command has succeeded; it decides between buffering and queuing in
     * handleMessage and picks events 21 and 22 over 12 and 16.
     */
    private boolean bManualReConnectSuccessed = false;
    /**
     * Set by a reform-mode shakehand failure; while true, reConnect returns at once.
     */
    private boolean bShakeHandsFailed = false;
    
    /**
     * Clears the buffer, sets status 5 so port reports are no longer dropped, and sends the
     * reopen-all-ports command and waits for its result. On failure the status returns to 6 and
     * the reconnect UI is enabled again; on success bReloginFailed is cleared and the buffered
     * reports are queued for the consumer.
     */
    public void reConnect(LmtNEInfo ne) 
    {
        if(bShakeHandsFailed)
        {
            return;
        }
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "reConnect()", "Start Manuaul Reconnect.");
        setReconnectUIEnable(false);
        
        setManualReConnect(true);
        synchronized (eventBufLock)
        {
            bManualReConnectSuccessed = false;
            connectEventBuf.clear();
        }
        
        ImapLoginMgr.getInstance().setStatus(5);
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        header.CommandID = COMMON_CMD_REOPEN_ALL_PORT;
        int ret = CommunicateUtil.sendSynchronizedCmd(header, null, null);
        if(0 != ret)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "reConnect()", (new StringBuffer()).append("Reconnect CMD Exectue failed! return value = ").append(ret).toString());
            synchronized (eventBufLock)
            {
                bManualReConnectSuccessed = false;
                connectEventBuf.clear();
            }
            ImapLoginMgr.getInstance().setStatus(6);
            setReconnectUIEnable(true);
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "reConnect()", "Send Reconnect CMD Successed!");
            
            Object eventData = null;
            synchronized (eventBufLock)
            {
                bManualReConnectSuccessed = true;
                bReloginFailed = false;
                int size = connectEventBuf.size();
                for (int i = 0; i < size; i++)
                {
                    eventData = connectEventBuf.get(i);
                    if(null != eventData)
                    {
                        eventHandler.getRespMsgThread().produceMessage(eventData);
                    }
                }
            }
        }
    }
    
    /**
     * Sends the close-all-ports command (16400) for the NE and waits for it; the result is only
     * traced, so callers continue either way.
     */
    public void closeAllPort(LmtNEInfo ne)
    {
        LmtMsgHeader header = CommunicateUtil.getMsgHeader(ne);
        header.CommandID = COMMON_CMD_CLOSE_ALL_PORT;
        int ret = CommunicateUtil.sendSynchronizedCmd(header, null, null);
        if(0 != ret)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "closeAllPort(LmtNEInfo)", (new StringBuffer()).append("Send Close All Port CMD failed! return value = ").append(ret).toString());
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtCommMgr", "closeAllPort(LmtNEInfo)", "Send Close All Port CMD Successed!");
        }
    }
}
