/*
 * Static helpers that send commands and MML strings through the ImapCommMgr singleton and look up
 * login data for an LmtNEInfo. Synchronous sends made on the Swing event dispatch thread are
 * wrapped in a SyncCommand; on other threads they call the work directly. Every MML send ends in
 * sendMML, which sends the string, lets a report parser adaptor rewrite the report, hands the
 * report to the integrate manager's outputs and, in embedded mode, reports the result and an
 * operation log to RightAndLog. The adaptor and its isFirstLoaded flag are static state shared by
 * all callers, set up once on the first parse. The lookup helpers pass their calls to ImapLoginMgr
 * and return null or false on a null argument.
 */
package com.huawei.ilmt.extern.common.util;

import com.huawei.ilmt.extern.framework.AbstractFrameworkUtil;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.main.FrameworkManager;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.ilmt.framework.main.LmtIntegrateManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import javax.swing.SwingUtilities;

import org.omg.CORBA.portable.Streamable;

public class CommunicateUtil {
    
    //report parser for external NM
    private static final String MML_REPORT_PARSER = "MMLReportParser";

    /**
     * Report parser adaptor, set by parseReport on its first call and read on every later call. It
     * stays null if getInstance returns null.
     */
    private static AbstractFrameworkUtil adaptorFrameworkUtil = null;

    /**
     * Stays true until parseReport first tries to create the adaptor. It is read and cleared under
     * the CommunicateUtil class lock.
     */
    public static boolean isFirstLoaded = true;

    /**
     * Value 0. sendSynchronizedMML returns it when mml is null, and sendMML compares the send
     * result with it to decide whether to write the operation log.
     */
    private static final int FAILURE_CONSTANT = 0;

    public static int sendSynchronizedCmd(final LmtMsgHeader header,
            final Streamable requestHolder, final Streamable responseHolder) {
        // Null arguments are only traced. The send still goes ahead with them.
        if (null == header || null == requestHolder || null == responseHolder) {
            DebugTracer
                    .trace(
                            1,
                            "CommunicateUtil",
                            "sendSynchronizedCmd",
                            "null == header || null == requestHolder || null == responseHolder");
        }
        // On the Swing event dispatch thread the send is wrapped in a SyncCommand, and its Integer
        // result is unboxed after startCall. On any other thread ImapCommMgr is called directly.
        if (SwingUtilities.isEventDispatchThread()) {
            SyncCommand syncCmd = new SyncCommand() {
                public Object call() {
                    ImapCommMgr commMgr = ImapCommMgr.getInstance();
                    int iRet = commMgr.sendCMD(header, requestHolder,
                            responseHolder);
                    return new Integer(iRet);
                }
            };
            syncCmd.startCall();
            return ((Integer) syncCmd.getResult()).intValue();
        }
        ImapCommMgr commMgr = ImapCommMgr.getInstance();
        return commMgr.sendCMD(header, requestHolder, responseHolder);
    }

    public static void sendAsynchronizedCmd(final LmtMsgHeader header,
            final Streamable requestHolder, final Streamable responseHolder) {
        if (null == header || null == requestHolder || null == responseHolder) {
            DebugTracer
                    .trace(
                            1,
                            "CommunicateUtil",
                            "sendAsynchronizedCmd",
                            "null == header || null == requestHolder || null == responseHolder");
        }
        // Each call starts a new thread and throws away the send's return code. The holders are
        // filled on that thread, so the caller gets no signal when they are ready.
        Thread sendCmdThread = new Thread() {
            public void run() {
                ImapCommMgr commMgr = ImapCommMgr.getInstance();
                commMgr.sendCMD(header, requestHolder, responseHolder);
            }
        };
        sendCmdThread.start();
    }

    public static int sendSynchronizedMML(final LmtNEInfo neInfo,
            final LmtMsgHeader lmtMsgHeader, final String mml,
            final MMLReport mmlReport) {
        // A null MML string returns FAILURE_CONSTANT at once without sending. The other null
        // arguments below are only traced before the call is passed to the three-argument
        // overload.
        if (null == mml) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "sendSynchronizedMML", "mml == null");
            return FAILURE_CONSTANT;
        }
        if (null == lmtMsgHeader || null == mmlReport) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "sendSynchronizedMML",
                                   "null == lmtMsgHeader || null == mmlReport");
        }

        return sendSynchronizedMML(lmtMsgHeader, mml, mmlReport);
    }

    public  static int sendSynchronizedMML(final LmtMsgHeader lmtMsgHeader, final String mml, final MMLReport mmlReport)
    {
        if (null == mml) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "sendSynchronizedMML", "mml == null");
            return FAILURE_CONSTANT;
        }
        if (null == lmtMsgHeader || null == mmlReport) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "sendSynchronizedMML",
                                   "null == lmtMsgHeader || null == mmlReport");
        }
        // Uses the same thread routing as sendSynchronizedCmd, but the wrapped work is sendMML.
        // Report parsing, output and logging therefore also run inside the SyncCommand.
        if (SwingUtilities.isEventDispatchThread()) {
            SyncCommand syncCmd = new SyncCommand() {
                public Object call() {
                    int iRet = CommunicateUtil.sendMML(lmtMsgHeader, mml,
                            mmlReport);
                    return new Integer(iRet);
                }
            };
            syncCmd.startCall();
            return ((Integer) (syncCmd.getResult())).intValue();
        }
        return sendMML(lmtMsgHeader,  mml, mmlReport);
         
    }
    
    /**
     * The value returned is always the errno from ImapCommMgr.sendMML. Parsing, output and logging
     * never change it.
     */
    public static int sendMML(LmtMsgHeader header, String strMML, 
            MMLReport report) {
        if(null == header || null == strMML || null == report){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "sendMML",
                                   "null == header || null == strMML || null == report");
        }
        //Time of start to transmit command
        long startTime = System.currentTimeMillis();
        int errno = ImapCommMgr.getInstance().sendMML(header, strMML, report);
        // A result of 101 returns at once, which skips report parsing, both outputs and all
        // RightAndLog handling.
        if (101 == errno) {
            return errno;
        }
       //translate report
        parseReport(report);
        LmtIntegrateManager integrateManager = null;
        
        // If the manager can't be obtained, the exception is traced and both outputs are skipped.
        // The method still goes on to the embedded-mode handling.
        try {
        	//get the maintenance info management
            integrateManager = IntegrateManagerFactory.getManager();
        }catch (Exception ex) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "sendMML",
                    "Failed to get reference of FrameworkModule,Exception is: "
                       + ex.toString());
        }
        // File output also needs the non-embedded mode and manual MML saving turned off.
        // Maintenance output runs whenever a manager was obtained.
        if (null != integrateManager) {
            //Unless EMS, this module does not write the debugging information to the file.
            if ((!ConfUtil.isRunEmbeded())
                    && (!FrameworkManager.getInstance().isSaveMMLByHand())) {
            	//write log
                integrateManager.doOutputToFile(strMML, report, header);
            }
            //According to the integrated service to specify the format, the output maintenance information
            integrateManager.doOutputToMaintenace(strMML, report);
        }

        // Only the EMS in embedded mode will use run right and log module
        // 嵌入式EMS　使用权限和日志操作
        if (ConfUtil.isRunEmbeded() && (!report.HasMore)) {
            //get right and log instance
            RightAndLog rightAndLog = ImapIntegrateModule.getLmtEmsIntegration()
                    .getRightAndLog();
            // This block runs only in embedded mode and only for a report whose HasMore flag is
            // false. A missing RightAndLog skips both the result sync and the operation log.
            if (null == rightAndLog) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil",
                                       "sendMML", "fail to get the rightAndLog");
            } else {
                LmtNEInfo neInfo = ImapLoginMgr.getInstance().msgHeader2NeInfo(
                        header);
                //place the result info on rightAndLog interface
                boolean blRet = false;
                // An exception from syncResData leaves blRet false, so the failure is traced
                // twice: once in the catch and once by the check after it.
                try { 
                    blRet = rightAndLog.syncResData(neInfo, strMML,
                            report.Report,report.ResultCode); 
                } catch (Exception ex2) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "CommunicateUtil",
                                           "sendMML", "err for syncResData to EMS");
                }
                if (!blRet) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil",
                                           "sendSynchronizedMML", "fail to syncResData");
                }

                //Operate log
                if (FAILURE_CONSTANT == errno) {
                    // Only reached when errno equals FAILURE_CONSTANT (0). The log name is the
                    // text before the first colon, so "ADD X:A=1;" gives "ADD X". With no colon
                    // the whole string is used.
                    String mmlName = strMML;
                    int idx = strMML.indexOf(':');
                    if (-1 != idx){
                        mmlName = strMML.substring(0, idx);
                    }
                    // The logged interval runs from startTime, taken before the send, to now, so
                    // it also covers parsing, output and the result sync.
                    try {
                        //recording user operation log
                        rightAndLog.writeOperationLog(neInfo, mmlName,
                                report.ResultCode, strMML, startTime, System
                                        .currentTimeMillis());
                    } catch (Exception ex1) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil",
                                               "sendMML", "err for writeOperationLog to EMS");
                    }
                }
            }
        }
        return errno;
    }

    public static LmtNEInfo getDefaultNeInfo(){
        return ImapLoginMgr.getInstance().getDefaultNeInfo();
    }
    
    /**
     * A null neInfo returns null. Otherwise the online entry that getOnlineEntry finds is passed
     * to LmtCommMgr as it is, even when it is null.
     */
    public static LmtMsgHeader getMsgHeader(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "getMsgHeader", "null == neInfo");
            return null;
        }
        ImapOnlineModel onlineEntry = getOnlineEntry(neInfo);
        return LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
    }
    
    public static LmtMsgHeader getMsgHeader(ImapOnlineModel onlineEntry){
        if (null == onlineEntry) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "getMsgHeader",
                                   "ImapLoginMgr-getMsgHeader, onLineEntry is null");
            return null;
        } else {
            return LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
        }
    }
    
    /**
     * @param model online info
     * @return ne info
     */
    public static LmtNEInfo getLmtNEInfo(ImapOnlineModel model){
        if(null == model){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "getLmtNEInfo", "null == model");
            return null;
        }else{
            return ImapLoginMgr.getInstance().getLmtNEInfo(model);
        }
    }
    
    /**
     * Like isOnline and getLmtNEInfo, this returns a fixed null or false on a null argument
     * without calling ImapLoginMgr.
     */
    public static ImapOnlineModel getOnlineEntry(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "getOnlineEntry", "null == neInfo");
            return null;
        }
        return ImapLoginMgr.getInstance().getOnlineEntry(neInfo);
    }
    
    /**
     * judge is online by ne info
     * @param neInfo
     * @return true if online
     */
    public static boolean isOnline(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "isOnline", "null == neInfo");
            return false;
        }
        return ImapLoginMgr.getInstance().isOnline(neInfo);
    }
    
    /**
     * get user name by ne info
     * @param neInfo ne info
     * @return user name
     */
    public static String getUsername(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "getUsername", "null == neInfo");
            return null;
        }
        // getUsername, getPassword and getUserType share this pattern. They return null when
        // neInfo is null or no online entry is found, and otherwise return the matching field of
        // the entry.
        ImapOnlineModel onlineInfo = getOnlineEntry(neInfo);
        return (null == onlineInfo) ? null : onlineInfo.userName;
    }
    
    public static String getPassword(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "getPassword", "neInfo is null");
            return null;
        }
        ImapOnlineModel onlineInfo = getOnlineEntry(neInfo);
        return (null == onlineInfo) ? null : onlineInfo.pwd;
    }
    
    public static String getUserType(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommunicateUtil", "getUserType", "neInfo is null");
            return null;
        }
        ImapOnlineModel onlineInfo = getOnlineEntry(neInfo);
        return (null == onlineInfo) ? null : onlineInfo.userType;
    }
    
    public static int shortToUnsigned(short value){
        // Masking keeps only the low 16 bits of the sign-extended value. So (short) -1 becomes
        // 65535, (short) -32768 becomes 32768, and non-negative values are unchanged.
        return 0xFFFF & value;
    }
    /**
     * parse report
     * @param report
     */
    private static void parseReport(MMLReport report){
        if(null == report){
            return;
        }
        // The class lock lets only one caller create the adaptor. The flag is cleared even when
        // getInstance returns null, so creation is never retried and parsing is skipped from then
        // on.
        synchronized (CommunicateUtil.class) {
        if(isFirstLoaded){
            //create report parser
            adaptorFrameworkUtil = AbstractFrameworkUtil.getInstance(getDefaultNeInfo(), MML_REPORT_PARSER);
            isFirstLoaded = false;

        }
        }
        // The fields are saved before parsing because the adaptor's parseReport works on report
        // itself. The copy holds the same field values, which are references for object fields, so
        // a nonzero result can put the saved values back.
        if(null != adaptorFrameworkUtil){
        	//copy report
            MMLReport reportCopy = new MMLReport();
            //copy command
            reportCopy.CmdString = report.CmdString;
            //has more
            reportCopy.HasMore = report.HasMore;
            //responseview
            reportCopy.Report = report.Report;
            //result info
            reportCopy.ResultDesc = report.ResultDesc;
            //parsing process
            reportCopy.Elements = report.Elements;
            //result code
            reportCopy.ResultCode = report.ResultCode;
          
            //parse report
            if(0 != adaptorFrameworkUtil.parseReport(report)){
                //restore the original report
                report.CmdString = reportCopy.CmdString;
                report.HasMore = reportCopy.HasMore;
                report.Report = reportCopy.Report;
                report.ResultDesc = reportCopy.ResultDesc;
                report.Elements = reportCopy.Elements;
                report.ResultCode = reportCopy.ResultCode;
                // A failed parse is only traced. sendMML goes on using the report with its saved
                // fields put back.
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "CommunicateUtil",
                        "parseReport",
                        "Parse mml report error by calling adaptor.");
            }
        }
    }
}
