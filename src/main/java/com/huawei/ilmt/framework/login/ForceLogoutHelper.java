/*
 * Listens for kick-out MML reports from the default network element and logs the local user out
 * when a report names them. register() sends a registration command on a background thread and,
 * only if it returns 0, installs this object as the message handler. handleMessage queues matching
 * raw reports onto a message thread. That thread's consumer waits until the timer started by
 * postSystemLoadingFinished opens the bIsResponeKIKOP gate, then decodes the report, parses its
 * DN, OP and IP fields and compares them with the login user type, the user name and the local
 * address. On a match it sets bIsForceLogout and logs out directly, and checkKIKOP later shows a
 * tip once. stop() cancels any waiting, drops the message thread and, if registered, unregisters.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNReg;
import com.huawei.ilmt.common.cdr.commoncdr.iLMT_Reg_UNRegHolder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.net.InetAddress;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public class ForceLogoutHelper implements LmtMsgHandler
{
    /**
     * Despite the name, 0 is the result the code treats as success from sendCMD and byte2Struct,
     * and it is what handleMessage returns after queueing a report.
     */
    private static final int TRUNC_FAILED = 0;
    private static final int THREAD_SLEEP_TIME = 100; // 100 ms
     // 任务执行时间间隔，单位毫秒
    private static final int TIMER_DELAY_TIME = 12 * 100;

    private static final int RETURN_FAILED = -1; // function return failed.
    private static ForceLogoutHelper instance = null;
    
    public static final int COMMON_CMD_START = 0x4000;
    // KIKOP-String：MML方式
    private static final int COMMON_CMD_KICKOP_MML = COMMON_CMD_START + 8;

    private LmtMsgHeader header = null;
    // 强行注册
    private iLMT_Reg_UNRegHolder holder = null;
    /**
     * Set inside the register thread's synchronized block and cleared in synchronized stop(), so
     * both are read and written under this object's monitor.
     */
    private boolean bIsRegistered = false;
    // Set by stop(); a registration that completes afterwards is undone at once.
    private volatile boolean bIsStopRequested = false;
    /**
     * Set by processMMLReport just before logging out, and consumed once by checkKIKOP.
     */
    private boolean bIsForceLogout = false; // true:NE KIKOE ,do force logout;
    /**
     * Gate for the consumer, which polls until it is true; the timer task sets it on the event
     * thread, and stop() clears it.
     */
    volatile boolean bIsResponeKIKOP = false;
    /**
     * stop() sets it so that a waiting consumer drops its message; the consumer clears it when it
     * returns, and a successful registration also clears it.
     */
    private volatile boolean bIsCancelWaiting = false;
    private MessageManageThread respMsgThread = null;
    private Thread handleSystemLoadingFinishedThread = null;
    LmtTimer trayTimer = null;
    
    /**
     * Lazily created; synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized ForceLogoutHelper getInstance()
    {
        if( null == instance )
        {
            instance = new ForceLogoutHelper();
        }
        return instance;
    }

    // register KIKOP cmd
    public void register()
    {
        // When offline, nothing is built or sent, and header and holder keep their previous
        // values.
        if( !ImapLoginMgr.getInstance().isOnline() )
        {
            return;
        }
        
        iLMT_Reg_UNReg reg_unreg = new iLMT_Reg_UNReg();
        // 0 requests registration; stop() sends the same structure with 1 to unregister.
        reg_unreg.RegOrUNReg = 0;
        holder = new iLMT_Reg_UNRegHolder(reg_unreg);
        LmtNEInfo neInfo =  ImapLoginMgr.getInstance().getDefaultNeInfo();
        header = CommunicateUtil.getMsgHeader(neInfo);

        if( null == header )
        {
            debug("register()",
                    "MsgHeader got is null,register KIKOP Service failed.");
            return;
        }
        header.VersionID = 32767;
        header.NEVersion = 32767;
        
        header.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        header.CommandID = COMMON_CMD_KICKOP_MML;
        header.MessageType = 1000;
        // Reset before the send so that an earlier stop() does not cancel this registration; a
        // stop() that arrives while the send is in flight makes the thread undo it at once.
        bIsStopRequested = false;
        
        Thread thread = new Thread()
        {
            public void run()
            {
                int iResult = ImapCommMgr.getInstance().sendCMD(header, holder, null);
                
                if(TRUNC_FAILED == iResult)
                {
                    // Locking the helper makes this block atomic with stop(): either stop runs
                    // later, sees bIsRegistered and unregisters, or it ran first and set
                    // bIsStopRequested, so this block calls stop itself. Monitors are reentrant,
                    // so that nested call does not deadlock.
                    synchronized (ForceLogoutHelper.this)
                    {
                    // register Message handler
                    ImapCommMgr.getInstance().registerMsgHandler(header, ForceLogoutHelper.this);
                    bIsRegistered = true;
                    bIsCancelWaiting = false;
                    if (bIsStopRequested)
                    {
                        ForceLogoutHelper.this.stop();
                    }
                    }
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ForceLogoutHelper", "register()", "Register KIKOP successed.");
                }
                else
                {
                    debug("register()","send register KIKOP CMD is failed.");
                }
            }
        };
        thread.start();
    }
    
    /**
     * Returns -1 when offline, when either argument is null, or when the command ID is not 0x4008;
     * otherwise it hands the bytes to the response thread and returns 0 without waiting for them
     * to be processed.
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)
    {
        if( !ImapLoginMgr.getInstance().isOnline() )
        {
            debug("handleMessage", "client isn't online!");
            return RETURN_FAILED;
        }

        if (null == lmtMsgHeader || null == byteArray)
        {
            return RETURN_FAILED;
        }

        if( COMMON_CMD_KICKOP_MML != lmtMsgHeader.CommandID )
        {
            return RETURN_FAILED;
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ForceLogoutHelper", "handleMessage()", "Recieve KIKOP MML Report.");
        getRespMsgThread().produceMessage(byteArray);

        return TRUNC_FAILED; 
    }
    
    /**
     * Created on first use; stop() nulls it, so the next report starts a fresh thread.
     */
    private MessageManageThread getRespMsgThread()
    {
        if(null == respMsgThread) {
        	respMsgThread = new MessageManageThread(new ProcessRespMessage());        
        }
        return respMsgThread;
    }
    
    private final class ProcessRespMessage implements ProcessMessageInterface
    {

        public boolean isRunning()
        {
            return true;
        }

        /**
         * Blocks the message thread, polling every 100 ms until the gate opens; if stop() sets
         * bIsCancelWaiting, the message is dropped. On interrupt, the loop ends and the report is
         * still processed with the gate closed.
         */
        public void consumeMessage(Object obj)
        {
            if(!bIsResponeKIKOP) {
               // 当前处于登录或正在载入过程中,需要等待处理完成再进行处理
               debug("consumeMessage()","recive KIKOP during login or loading,waiting...");
            }
            
            try
            {
                while(!bIsResponeKIKOP ) {
                    if(bIsCancelWaiting) {
                        bIsCancelWaiting = false;
                        return;
                    }
                    Thread.sleep(THREAD_SLEEP_TIME);
                }
            }
            catch (InterruptedException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ForceLogoutHelper", "consumeMessage()", ex.toString());
            }
            
            byte[] byteArray = (byte[]) obj;
            // convert to Report
            MMLReportHolder rptCDRHolder = new MMLReportHolder();
            // byte2Struct fills the holder when it returns 0; the Report text is then re-encoded
            // before it is parsed.
            int iResult = ImapCommMgr.getInstance().byte2Struct(byteArray,
                    rptCDRHolder);
            if (TRUNC_FAILED == iResult )
            {
                MMLReport respCDR = rptCDRHolder.value;
                String strMsg = MiscUtil.convertEncode(respCDR.Report);
                processMMLReport(strMsg);
            }

            else
            {
                debug("consumeMessage", "byte to cdr error");
            }
        }
    }
    
    /**
     * Flags are set first so that a waiting consumer gives up and a pending registration undoes
     * itself. The handler is removed before the unregister command is sent, and that command
     * reuses the header built in register().
     */
    public synchronized void stop()
    {
        debug("stop()","begin");
        bIsResponeKIKOP = false;
        bIsCancelWaiting = true;
        bIsStopRequested = true;
        if(null != respMsgThread) 
        {
            respMsgThread.stopThread();
            respMsgThread = null;
        }
        
        // Only the reference is dropped; a timer task that was already scheduled can still open
        // the gate later.
        handleSystemLoadingFinishedThread = null;
        
        if(bIsRegistered)
        {
            iLMT_Reg_UNReg reg_unreg = new iLMT_Reg_UNReg();
            reg_unreg.RegOrUNReg = 1;
            holder = new iLMT_Reg_UNRegHolder(reg_unreg);
            ImapCommMgr.getInstance().unregisterMsgHandler(header);        
                 
            CommunicateUtil.sendAsynchronizedCmd(header, holder, null);
            bIsRegistered = false;
        }
        debug("stop()","finished");
    }

    /**
     * The flag is cleared before the dialog is shown, so the tip appears at most once per forced
     * logout.
     */
    public void checkKIKOP() {
        // login
        if(bIsForceLogout) {
            // clear false; ensure the operation is ok!
            bIsForceLogout = false;
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                    ResUtil.getString("ForceLogoutTip"));
        }
    }

    private void processMMLReport(String strMMLRpt) {

        if (null == strMMLRpt || 0 == strMMLRpt.length()) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ForceLogoutHelper",
                "processMMLReport", "strMMLRpt is empty or null");
            return;
        }

        debug("processMMLReport",
                new StringBuffer().append("Recive KIK OP Report : \n").append(strMMLRpt)
                        .toString());
               
        // 获取KIKOP以%%开头及结尾的内容
        String strRptContent = getMMLContent(strMMLRpt);

        // A missing field yields null: a null DN skips the type check and a null IP skips the
        // address check, but a null OP ends processing.
        String userType = getValue("DN", strRptContent);
        String userName = getValue("OP", strRptContent);
        String ipAddress = getValue("IP", strRptContent);
        if(null == userName) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ForceLogoutHelper",
                    "processMMLReport", "Kick out username is null ");
            return;
        }
        
        // 检查KIKOP操作的用户是否为当前登录用户
        LmtNEInfo neInfo =  ImapLoginMgr.getInstance().getDefaultNeInfo();
        String loginUserType = CommunicateUtil.getUserType(neInfo);
        String loginUser = ImapLoginMgr.getInstance().getUsername();
        StringBuffer strBufTmp = new StringBuffer();
        // Both comparisons ignore case; any mismatch ends processing after only a trace.
        if ( null != userType && !userType.equalsIgnoreCase(loginUserType)) {
            strBufTmp.append("The user type kicked out is not match").
                append(" KIKOP = ").append(userName).
                append("Login User Type =").append(loginUserType);
            debug("processMMLReport", strBufTmp.toString());
            return;
        } else if( !userName.equalsIgnoreCase(loginUser)) {
            strBufTmp.append("The user name kicked out is not match").
                append(" KIKOP = ").append(userName).
                append("Login User =").append(loginUser);
            debug("processMMLReport", strBufTmp.toString());
            return;
        }
        // 判断操作员IP地址是否为本机IP
        if( null != ipAddress && !isLocalIP(ipAddress) ) {
            debug("processMMLReport","Kick out IP address error ,ip = "+ipAddress);
            return;
        }
        
        strBufTmp.setLength(0);
        strBufTmp.append("EMS kick out user :").append(userName).append('@').append(ipAddress);
        debug("processMMLReport",strBufTmp.toString());
        // 将MML Report显示在应用控制台上
        FrameworkManager.getInstance().getOutputManager().addMaintenaceMessage(strMMLRpt);
        // 强制退出
        bIsForceLogout = true;
        // The main frame is disabled while logoutDirectly runs and is enabled again after it
        // returns.
        FrameworkUtilities.getMainFrame().setEnabled(false);
        ImapLoginMgr.getInstance().logoutDirectly();
        FrameworkUtilities.getMainFrame().setEnabled(true);
    }
    
    /**
     * Each call starts a new thread, and that thread schedules its own timer task.
     */
    public void postSystemLoadingFinished() {
        handleSystemLoadingFinishedThread = new HandleSystemLoadingFinishedThread();
        handleSystemLoadingFinishedThread.start();
        
    }
    
    final class HandleSystemLoadingFinishedThread extends Thread {
        TimerTask taskPerformer = null;

        private HandleSystemLoadingFinishedThread() {}

        /**
         * run only schedules the task. Its first firing, after 1200 ms, opens the gate if the
         * client is online and then stops the task either way, so when offline the gate stays
         * closed.
         */
        public void run() {
            taskPerformer = new TimerTask()
            {
                public void run(){
                    SwingUtilities.invokeLater(new Runnable() {
                         public void run() {
                             if(ImapLoginMgr.getInstance().isOnline()){
                                 bIsResponeKIKOP = true;
                             }                              
                             // stop the timer
                             if(trayTimer != null){
                                 trayTimer.stopTask(taskPerformer);
                             }
                         }
                     });
                }
            };
            
            trayTimer = LmtTimer.getLmtTimer();
            trayTimer.scheduleAtFixedRate(taskPerformer,TIMER_DELAY_TIME, TIMER_DELAY_TIME);
        }
    }
    
    /**
     * Returns the text between the first two "%%" markers, or null if either is missing; for
     * example, "ab%%X%%c" gives "X".
     */
    private static String getMMLContent(String strMMLRpt) {
        final String mmlID = "%%";
        int pos1 = strMMLRpt.indexOf(mmlID);
        if( -1 == pos1 ) {
            return null;
        }
        pos1 += mmlID.length();
        int pos2 = strMMLRpt.indexOf(mmlID,pos1);
        if( -1 == pos2) {
            return null;
        }
        
        String mmlContent = strMMLRpt.substring(pos1,pos2);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "ForceLogoutHelper", "getMMLContent(.)", "KIKOP report content = "+mmlContent);
        return mmlContent;
    }
    
    private static String getValue(String key, String source) {
    	
        String result = null;

        if (null == source || "".equals(source)) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ForceLogoutHelper", "getValue(..)", 
        	    new StringBuffer().append("source is ").append(source).toString());
            return result;
        }

        if (null == key || "".equals(key)) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ForceLogoutHelper", "getValue(..)", 
            		new StringBuffer().append("key is ").append(source).toString());
            return result;
        }

        source = source.trim();
        // 去除最后的分号
        if( source.endsWith(";")) {
            source = source.substring(0,source.length() -1);

        }
        String[] result1 = source.split(":");

        if (null == result1)
        {
            return result;
        }

        // Fewer than two parts means there was no ':', so there is no list to search.
        if ( !(2 <= result1.length))
        {
            return result;
        }

        String[] result2 = result1[1].split(",");
        if (null == result2)
        {
            return result;
        }
        int iKey = -1;
        for ( String temp : result2 )
        {
        	
            // The first segment whose name before '=' equals the key ends the search.
            iKey = temp.indexOf("=");
            if (-1 == iKey || !temp.substring(0, iKey).trim().equalsIgnoreCase(key))
            {
                continue;
            }
            result = temp.substring(iKey + 1);
            break;
        }
        if ( null != result )
        {
            result = result.trim();
            if (result.startsWith("\""))
            {
                result = result.substring(1, result.length() - 1).trim();
            }
        }
        return result;
    }
    
    /**
     * Compares against InetAddress.getLocalHost().getHostAddress(), ignoring case. If that lookup
     * throws, any non-empty ip gives false.
     */
    private static boolean isLocalIP(String ip)
    {
        if ( 0 == ip.length())
        {
            return true;
        }
        String localIP = null;
        try
        {
            InetAddress address = InetAddress.getLocalHost();
            localIP = address.getHostAddress();

        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ForceLogoutHelper", "isLocalIP()", "get local IP failed:"+ex.toString());
        }
        if (null != localIP && ip.equalsIgnoreCase(localIP))
        {
            return true;
        }

        return false;

    }
    
    /**
     * Traces at DEBUG_TRACE level under this class's name.
     */
    private static void debug(String methord, String desp)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ForceLogoutHelper", methord, desp);
    }

}
