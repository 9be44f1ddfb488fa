/*
 * Sends trace-task commands to one network element and turns its binary replies into response
 * objects. The constructor loads a version-specific message center from an adaptor jar, and every
 * later method depends on it to build command frames, read reply codes and parse replies. Frames
 * go through the ImapCommMgr either synchronously, on a separate thread, or in a batched shakehand
 * that updates each task from its per-task result. Stop and restart record their outcome in shared
 * state: a success flag, and an error message that is stored while operate-all mode is on and
 * otherwise shown in a dialog. In embedded mode they also write operation-log entries.
 */
package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.trace.traceinterface.CommonTraceData;
import com.huawei.ilmt.extern.service.trace.traceinterface.TraceInterface;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.service.trace.tracedefinefiles.CreateTraceResp;
import com.huawei.ilmt.service.trace.tracedefinefiles.DelTraceBinRespClass;
import com.huawei.ilmt.service.trace.tracedefinefiles.HandShakeResp;
import com.huawei.ilmt.service.trace.tracedefinefiles.HandShakeRespDetail;
import com.huawei.ilmt.service.trace.tracedefinefiles.StopAndRestartTraceResp;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is bound to a single network element and its communication manager. Its stop and
 * restart results are read back through isCmdExecSuccessful and getStrErrorMsg after each call.
 */
public class TraceCommand
{
    
    /**
     * Stores the element and framework, then builds a class loader over the element's adaptor jar
     * and creates the message center from it by reflection. Any failure there is only logged, so
     * trcMsgCenter can stay null.
     */
    public TraceCommand(LmtNEInfo neInfo, ImapCommMgr framework)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[Trace] TraceCommand",
                          "public TraceCommand ( LmtNEInfo neInfo, ImapCommMgr framework )",
                          new StringBuffer().append("initialize the TraceCommand, and the neInfo.strNeIP is ")
                                            .append(neInfo.strNeIP)
                                            .toString());
        this.neInfo = neInfo;
        this.framework = framework;
        
        // The jar path is the version path followed directly by "lib", a separator and the jar
        // name. For example "/opt/v1/" gives "/opt/v1/lib/ilmt_adaptor.jar", so the version path
        // must already end with a separator.
        String strVerPath = VersionPathManager.getInstance().getLmtVersionPath(neInfo);
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(strVerPath);
        strBuf.append("lib");
        strBuf.append(File.separatorChar);
        strBuf.append("ilmt_adaptor.jar");
        classLoader = DynClassLoader.createClassLoader(strBuf.toString());
        
        // load the trace message center from the version-specific adaptor jar
        try {
            // The adaptor class is named by string and resolved through the jar's loader. This
            // core code therefore sees it only through the TraceInterface type.
            Class traceInterface = classLoader.loadClass("com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceMsgCenter");
            // The constructor signature is (String, DynClassLoader). Each Class object is resolved
            // once through classForName and then reused from its static field.
            Class[] types = {(null == stringClass) ? (stringClass = classForName("java.lang.String")) : stringClass,
                (null == dynClassLoaderClass) ? (dynClassLoaderClass = classForName("com.huawei.ilmt.extern.common.util.DynClassLoader"))
                                              : dynClassLoaderClass,};
            Constructor cons = traceInterface.getConstructor(types);
            // Arguments are passed in the same order as the parameter types: the version path and
            // then the loader that loaded the class.
            Object[] paraObjs = {strVerPath, classLoader,};
            trcMsgCenter = (TraceInterface)cons.newInstance(paraObjs);
            if ( null != trcMsgCenter )
            {
                // Only a DefaultTraceMsgCenter is given the element info. Any other implementation
                // is used without initialization, and that case is only traced.
                if ( trcMsgCenter instanceof DefaultTraceMsgCenter )
                {
                    ((DefaultTraceMsgCenter)trcMsgCenter).initialize(neInfo);
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                      "[Trace] TraceCommand",
                                      "public TraceCommand ( LmtNEInfo neInfo, ImapCommMgr framework )",
                                      "trcMsgCenter is no instanceof DefaultTraceMsgCenter");
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] TraceCommand",
                                  "public TraceCommand ( LmtNEInfo neInfo, ImapCommMgr framework )",
                                  "trcMsgCenter is null");
            }
        }
        catch (Exception ex) {
            // Any reflection failure ends up here and leaves trcMsgCenter unset. The method calls
            // further down then have no message center to use.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] initialize TraceCommand error.");
        }
    }
    
    /**
     * Returns the message center loaded by the constructor. It is null if loading failed.
     */
    public TraceInterface getTraceInterface()
    {
        return trcMsgCenter;
    }
    
    public LmtNEInfo getNeInfo()
    {
        return neInfo;
    }
    
    /**
     * Sends one framed trace command and fills retObj from the reply. The return value is the
     * framework's send result, so 0 can still mean the reply could not be parsed; in that case
     * retObj carries returnCode 1 and the parse-failure text. retObj must be the response class
     * that matches the reply's command code, or its cast fails.
     */
    public int sendCmd(byte[] bin,
                       int iCmdCode,
                       Object retObj,
                       LmtMsgHeader initMsgHeader,
                       boolean isCreateTrace)
    {
        // A fresh header for the element is built on every call. Handler and session IDs are
        // copied from the task's original header so the element can relate the command to that
        // task.
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        msgHeader.CommandID = iCmdCode;
        msgHeader.HandlerID = initMsgHeader.HandlerID;
        msgHeader.SessionID = initMsgHeader.SessionID;
        msgHeader.MessageType = 2000;
        // Only create-trace commands reuse the original request ID. Every other command keeps the
        // ID that getMsgHeader produced.
        if ( isCreateTrace )
        {
            msgHeader.RequestID = initMsgHeader.RequestID;
        }
        
        LmtMsgContentHolder reqHolder = new LmtMsgContentHolder(bin);
        LmtMsgContentHolder rspHolder = new LmtMsgContentHolder();
        int iRet = framework.sendCMD(msgHeader, reqHolder, rspHolder);
        // Parsing happens only when the send returned 0 and a reply body exists. Otherwise retObj
        // is left untouched and the code is only traced.
        if ( (0 == iRet) && (null != rspHolder.value) )
        {
            byte[] btMsgs = rspHolder.value;
            // The message center yields a reply code without the CMD_CODE base, so the base is
            // added back before the switch. For example, a code of 0x102 becomes 0xC000 + 0x102 =
            // 49410 and selects the create-trace parse.
            int iCmd = trcMsgCenter.getTraceCmdCode(btMsgs) + CMD_CODE;
            switch (iCmd)
            {
                case 49410:
                {
                    if ( !trcMsgCenter.parseCreateTraceCmdResp(btMsgs, (CreateTraceResp)retObj) )
                    {
                        ((CreateTraceResp)retObj).strErrInfo = resource.strParseMsgFailed;
                        ((CreateTraceResp)retObj).returnCode = 1;
                    }
                    break;
                }
                case 49417:
                {
                    if ( !trcMsgCenter.parseStopTraceBinResp(rspHolder.value, (StopAndRestartTraceResp)retObj) )
                    {
                        ((StopAndRestartTraceResp)retObj).strErrInfo = resource.strParseMsgFailed;
                        ((StopAndRestartTraceResp)retObj).returnCode = 1;
                    }
                    break;
                }
                case 49413:
                {
                    if ( !trcMsgCenter.parseDelTraceBinResp(rspHolder.value, (DelTraceBinRespClass)retObj) )
                    {
                        ((DelTraceBinRespClass)retObj).strErrInfo = resource.strParseMsgFailed;
                        ((DelTraceBinRespClass)retObj).returnCode = 1;
                    }
                    break;
                }
                case 49415:
                {
                    if ( !trcMsgCenter.parseRestartTraceResp(rspHolder.value, (StopAndRestartTraceResp)retObj) )
                    {
                        ((StopAndRestartTraceResp)retObj).strErrInfo = resource.strParseMsgFailed;
                        ((StopAndRestartTraceResp)retObj).returnCode = 1;
                    }
                    break;
                }
                // Reply codes outside the four handled cases are traced and otherwise ignored,
                // leaving retObj unchanged while the send result is still returned.
                default:
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                      "[Trace] TraceCommand",
                                      "sendCmd()",
                                      "Unknow command.");
                    break;
                }
            }
        }
        else
        {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("Send cmd failed!CmdCode is ");
            // The base is removed from the request code for logging. For example, 49412 - 0xC000 =
            // 0x104 is logged as "104".
            strBuf.append(Integer.toHexString((iCmdCode - CMD_CODE)));
            strBuf.append(SEMICOLON);
            strBuf.append("result code = ");
            strBuf.append(iRet);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] TraceCommand",
                              "sendCmd()",
                              strBuf.toString());
        }
        return iRet;
    }
    
    /**
     * Runs sendCmd inside a SyncCommand and returns its result code. The code is read from
     * getResult even when startCall reports failure, which is only traced.
     */
    public int sendSynchronizedCmd(final byte[] bin,
                                   final int iCmdCode,
                                   final Object retObj,
                                   final LmtMsgHeader msgHeader,
                                   final boolean isCreateTrace)
    {
        SyncCommand syncCmd = new SyncCommand()
        {
            public Object call()
            {
                int iRet = TraceCommand.this.sendCmd(bin, iCmdCode, retObj, msgHeader, isCreateTrace);
                return new Integer(iRet);
            }
        };
        boolean flag = syncCmd.startCall();
        if ( false == flag )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] TraceCommand",
                              "sendSynchronizedCmd()",
                              "fail!");
        }
        return ((Integer)syncCmd.getResult()).intValue();
    }
    
    /**
     * Sends on a new thread and returns at once. The result code is discarded, and retObj is
     * filled later on that thread. Passing false means the request ID is never copied from the
     * original header.
     */
    public void sendAsynchronizedCmd(final byte[] bin,
                                     final int iCmdCode,
                                     final Object retObj,
                                     final LmtMsgHeader msgHeader)
    {
        Thread sendCmdThread = new Thread(new Runnable()
        {
            public void run()
            {
                TraceCommand.this.sendCmd(bin, iCmdCode, retObj, msgHeader, false);
            }
        });
        sendCmdThread.start();
    }
    
    /**
     * Sends one batched shakehand for every task still in play and applies the per-task results.
     * It returns false when wrapping, sending or parsing fails, or when the reply has no detail
     * array. It returns true when no task qualifies and when the results have been applied. Null
     * array entries are skipped.
     */
    public boolean sendShakeHandMsg(TraceTask[] trcTasks)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[Trace] TraceCommand",
                          "sendShakeHandMsg()",
                          "Sending shakehand message");
        // list collects the task numbers to shake. trcTaskList holds debug descriptions of those
        // tasks. invalidateTrcTaskList records the tasks that are no longer valid.
        List list = new ArrayList(DEFAULT_CAPCITY);
        List trcTaskList = new ArrayList(DEFAULT_CAPCITY);
        List invalidateTrcTaskList = new ArrayList(DEFAULT_CAPCITY);
        StringBuffer strBuf = new StringBuffer();
        StringBuffer invalidateTrcTaskStrBuf = new StringBuffer();
        for (int i = 0; i < trcTasks.length; i++ )
        {
            if ( null == trcTasks[i] )
            {
                continue;
            }
            // A task is shaken if it has not timed out or if it is still valid, so only a
            // timed-out task that is also invalid is left out.
            if ( !trcTasks[i].isTimeOut() || trcTasks[i].isValidate() )
            {
                list.add(new Integer(trcTasks[i].getTaskNo()));
                // Descriptions are built only when debugging is on at log level 1 or lower. The
                // shared buffer is reset before each entry.
                if ( DebugTracer.isEnableDebug() && (1 >= DebugTracer.getTraceLogLevel()) )
                {
                    if ( 0 < strBuf.length() )
                    {
                        strBuf.setLength(0);
                    }
                    
                    strBuf.append(trcTasks[i].getTraceTaskStruct().strNodeName);
                    strBuf.append(" : ");
                    strBuf.append(trcTasks[i].getTraceTaskStruct().iTaskNo);
                    strBuf.append(" : ");
                    strBuf.append(trcTasks[i].getTraceTaskStruct().sHandle);
                    trcTaskList.add(strBuf.toString());
                }
            }
            // Each invalid task adds two entries, its number and then a "node : taskNo : handle"
            // string, whether or not it was included in the shakehand.
            if ( !trcTasks[i].isValidate() )
            {
                invalidateTrcTaskList.add(new Integer(trcTasks[i].getTaskNo()));
                if ( 0 < invalidateTrcTaskStrBuf.length() )
                {
                    invalidateTrcTaskStrBuf.setLength(0);
                }
                invalidateTrcTaskStrBuf.append(trcTasks[i].getTraceTaskStruct().strNodeName);
                invalidateTrcTaskStrBuf.append(" : ");
                invalidateTrcTaskStrBuf.append(trcTasks[i].getTraceTaskStruct().iTaskNo);
                invalidateTrcTaskStrBuf.append(" : ");
                invalidateTrcTaskStrBuf.append(trcTasks[i].getTraceTaskStruct().sHandle);
                invalidateTrcTaskList.add(invalidateTrcTaskStrBuf.toString());
            }
        }
        // The invalid list is only logged and then cleared. It has no effect on what is sent.
        if ( 0 != invalidateTrcTaskList.size() )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] TraceCommand",
                              "sendShakeHandMsg()",
                              new StringBuffer().append("invalidateTrcTaskList: ")
                                                .append(invalidateTrcTaskList)
                                                .toString());
            invalidateTrcTaskList.clear();
        }
        int size = list.size();
        if ( 0 != size ) // 判断是否有任务需要握手
        {
            if ( DebugTracer.isEnableDebug() && (1 >= DebugTracer.getTraceLogLevel()) )
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] TraceCommand",
                                  "sendShakeHandMsg()",
                                  new StringBuffer().append("The following task will be shakehanded: ")
                                                    .append(trcTaskList)
                                                    .toString());
                trcTaskList.clear();
            }
            // Removing index 0 each time copies the numbers in their original order and empties
            // the list. For example, [7, 3] becomes arr {7, 3}.
            int[] arr = new int[size];
            for (int k = 0; k < size; k++ )
            {
                arr[k] = ((Integer)list.remove(0)).intValue();
            }
            // The frame length depends on the task count and is asked of the message center, so
            // the buffer matches what wrapperShakeHandCmd writes.
            int WrapShakeHandStructLen = trcMsgCenter.getWrapShakeHandStructLen(size);
            byte[] bRet = new byte[WrapShakeHandStructLen];
            if ( !trcMsgCenter.wrapperShakeHandCmd(arr, (short)0, bRet) )
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "[Trace] TraceCommand",
                                  "sendShakeHandMsg()",
                                  "wrapperShakeHandCmd failed!");
                return false;
            }
            
            // If construction throws, handShakeResp stays null and is still passed to the parser
            // below.
            HandShakeResp handShakeResp = null;
            
            try {
                handShakeResp = new HandShakeResp();
            }
            catch (IOException e) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] fail to constructing HandShakeResp instance.");
            }
            
            LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
            // The shakehand uses its own fixed command code and a header without the session
            // fields that sendCmd copies. The body goes in a ByteArrayHolder rather than an
            // LmtMsgContentHolder.
            msgHeader.CommandID = 49159;
            ByteArrayHolder holder = new ByteArrayHolder(bRet);
            LmtMsgContentHolder data = new LmtMsgContentHolder();
            int result = framework.sendCMD(msgHeader, holder, data);
            if ( 0 != result )
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                  "[Trace] TraceCommand",
                                  "sendShakeHandMsg()",
                                  new StringBuffer().append("Send cmd failed!result code = ")
                                                    .append(result)
                                                    .toString());
                return false;
            }
            boolean flag = trcMsgCenter.parseShakeHandCmd(data.value, handShakeResp);
            if ( !flag )
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                  "[Trace] TraceCommand",
                                  "sendShakeHandMsg()",
                                  "parse handShakeResp fail.");
                return false;
            }
            
            // The detail array is checked separately because a successful parse does not by itself
            // guarantee that it was filled.
            HandShakeRespDetail[] respDetails = handShakeResp.handshakeRepDet;
            if ( null == respDetails )
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                  "[Trace] TraceCommand",
                                  "sendShakeHandMsg()",
                                  "handShakeResp.handshakeRepDet is null!");
                return false;
            }
            
            int iTaskNo;
            TraceTask trcTask = null;
            StringBuffer strBuf2 = new StringBuffer();
            // Each detail is matched to a task by number. Details with no matching task, or whose
            // task has a shakehand count of -1, are skipped.
            for (int j = 0; j < respDetails.length; j++ )
            {
                iTaskNo = respDetails[j].taskNo;
                trcTask = getTraceTaskByNo(iTaskNo, trcTasks);
                if ( null != trcTask )
                {
                    // A wRst of 0 resets the task's shakehand count and passes the reply's date
                    // and time to the task's processor. Any other value marks the task invalid and
                    // logs the code with the task's identity.
                    if ( 0 == respDetails[j].wRst )
                    {
                        trcTask.iShakeHandCount = 0;
                        trcTask.getMsgProcesser().processShakehand(handShakeResp.year,
                                                                   handShakeResp.month,
                                                                   handShakeResp.day,
                                                                   handShakeResp.hour,
                                                                   handShakeResp.minute,
                                                                   handShakeResp.second);
                    }
                    else
                    {
                        trcTask.notifyInvalid();
                        strBuf2.setLength(0);
                        strBuf2.append("shakehand failed! wRst = ");
                        strBuf2.append(respDetails[j].wRst);
                        strBuf2.append(", iTaskNo=");
                        strBuf2.append(iTaskNo);
                        strBuf2.append("trcNodeName = ");
                        strBuf2.append(trcTask.getTraceTaskStruct().strNodeName);
                        strBuf2.append("sHandle = ");
                        strBuf2.append(trcTask.getTraceTaskStruct().sHandle);
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                          new StringBuffer().append("[Trace] ")
                                                            .append(this.getClass().getName())
                                                            .toString(),
                                          "sendShakeHandMsg()",
                                          strBuf2.toString());
                    }
                }
            }
        }
        return true;
    }
    
    // 停止并删除追踪捕获任务
    public void deleteTraceTask(TraceTask traceTask)
    {
        TraceTaskStruct trcTaskStruct = traceTask.getTraceTaskStruct();
        if ( -1 == trcTaskStruct.iTaskNo )
        {
            return;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[Trace] TraceCommand",
                          "stopTraceTask()",
                          new StringBuffer().append("Prepare to delete trace task:")
                                            .append(trcTaskStruct.toString())
                                            .toString());
        
        // The frame is built before any send, so the handle offset below is captured in the frame
        // itself.
        byte[] frame = new byte[CommonTraceData.DelTraceBinWrapStruct_LEN];
        short oldHandle = trcTaskStruct.sHandle;
        // An invalid task's handle is raised by 256 for this frame only. oldHandle keeps the value
        // so it can be restored on both exit paths.
        if ( !traceTask.isValidate() )
        {
            trcTaskStruct.sHandle += 256;
        }
        long startTime = System.currentTimeMillis();
        // The wrap result is not checked, so the frame is sent as it stands.
        trcMsgCenter.wrapperDelTraceBinCmd(trcTaskStruct.sHandle, trcTaskStruct.iTaskNo, frame);
        try {
            DelTraceBinRespClass respDel = new DelTraceBinRespClass();
            // The delete is sent asynchronously, except in embedded mode, where it is sent
            // synchronously so that the operation log records the actual result.
            int iRes = 0;
            // The mode is checked twice because the operation log needs iRes, and only the
            // synchronous branch sets it.
            if ( ConfUtil.isRunEmbeded() )
            {
                iRes = this.sendSynchronizedCmd(frame, 49412, respDel, trcTaskStruct.msgHeader, false);
            }
            else
            {
                this.sendAsynchronizedCmd(frame, 49412, respDel, trcTaskStruct.msgHeader);
            }
            long endTime = System.currentTimeMillis();
            if ( ConfUtil.isRunEmbeded() )
            {
                // A nonzero send result is logged as it is. A zero result is logged as the parsed
                // returnCode, which sendCmd sets to 1 if parsing failed.
                IntegrateManagerFactory.getManager()
                                       .writeOperationLog(neInfo,
                                                          "ILMT_TraceModule",
                                                          (0 == iRes) ? respDel.returnCode : iRes,
                                                          new StringBuffer().append(resource.strDeleteTask)
                                                                            .append(trcTaskStruct.strNodeName)
                                                                            .toString(),
                                                          startTime,
                                                          endTime);
            }
            // The handle is restored right after sending. This is safe for the asynchronous path
            // because the frame has already been filled.
            trcTaskStruct.sHandle = oldHandle;
        }
        catch (IOException e) {
            // If the response object cannot be built, nothing is sent and the handle is still
            // restored.
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                                  e,
                                  "[Trace] construct DelTraceBinRespClass() instance error,and sendAsynchronizedCmd fail.");
            trcTaskStruct.sHandle = oldHandle;
        }
    }
    
    /**
     * Sends a stop synchronously and reports one of four outcomes. It returns true only when both
     * the send and the reply succeed. The success flag is true whenever the send returned 0, even
     * when the element rejected the stop. Error messages are stored while operate-all mode is on,
     * which turns the mode off, and are shown in a dialog otherwise.
     */
    public boolean stopTraceTask(TraceTaskStruct trcTaskStruct)
    {
        byte[] frame = new byte[CommonTraceData.StopOrRstTraceWrapStruct_LEN];
        // A failed wrap is only traced, and the frame is sent anyway.
        boolean flag = trcMsgCenter.wrapperStopTraceBinCmd(trcTaskStruct.sHandle, trcTaskStruct.iTaskNo, frame);
        if ( !flag )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] TraceCommand",
                              "stopTraceTask()",
                              "fail to call trcMsgCenter.wrapperDelTraceBinCmd() method!");
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[Trace] TraceCommand",
                          "stopTraceTask()",
                          new StringBuffer().append("Prepare to stop trace task:")
                                            .append(trcTaskStruct.toString())
                                            .toString());
        
        StopAndRestartTraceResp resp = null;
        
        try {
            resp = new StopAndRestartTraceResp();
        }
        catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                                  e,
                                  "[Trace] fail to construct a StopAndRestartTraceResp instance.");
        }
        long startTime = System.currentTimeMillis();
        int iRes = sendSynchronizedCmd(frame, 49416, resp, trcTaskStruct.msgHeader, false);
        long endTime = System.currentTimeMillis();
        // The full success path requires send result 0 and reply code 0.
        if ( (0 == iRes) && (0 == resp.returnCode) ) // 停止
        // cmd
        // 发送成功
        {
            if ( ConfUtil.isRunEmbeded() )
            {
                IntegrateManagerFactory.getManager()
                                       .writeOperationLog(neInfo,
                                                          "ILMT_TraceModule",
                                                          resp.returnCode,
                                                          new StringBuffer().append(resource.strStopTask)
                                                                            .append(trcTaskStruct.strNodeName)
                                                                            .toString(),
                                                          startTime,
                                                          endTime);
            }
            this.setCmdExecSuccessful(true);
            return true;
        }
        else if ( 0 == iRes ) // 停止 cmd 发送成功
        {
            if ( (null != resp.strErrInfo) && (!EMPTY_SPACE.equals(resp.strErrInfo)) )
            {
                // In operate-all mode only the first error is kept. Clearing the mode sends later
                // errors in the same batch to dialogs.
                if ( isOperteAllTask() )
                {
                    this.setStrErrorMsg(resp.strErrInfo);
                    this.setOperteAllTask(false);
                }
                else
                {
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resp.strErrInfo);
                }
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] TraceCommand",
                              "public boolean stopTraceTask(TraceTaskStruct trcTaskStruct)",
                              "Stop and RestartTraceResp is null.");
            if ( ConfUtil.isRunEmbeded() )
            {
                IntegrateManagerFactory.getManager()
                                       .writeOperationLog(neInfo,
                                                          "ILMT_TraceModule",
                                                          resp.returnCode,
                                                          new StringBuffer().append(resource.strStopTask)
                                                                            .append(trcTaskStruct.strNodeName)
                                                                            .toString(),
                                                          startTime,
                                                          endTime);
            }
            this.setCmdExecSuccessful(true);
            return false;
        }
        else if ( 101 != iRes )
        {
            ImapProductPlugin product = ImapPluginMgr.getInstance()
                                                     .getProductByID(trcTaskStruct.msgHeader.NEType);
            String message = product.getErrMsg(trcTaskStruct.msgHeader.CommandID, iRes);
            if ( null != message )
            {
                if ( isOperteAllTask() )
                {
                    this.setStrErrorMsg(message);
                    this.setOperteAllTask(false);
                }
                else
                {
                    // Dialog text from the product lookup is passed through ResUtil.wrapMsg, while
                    // reply error texts above are shown as they are.
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), ResUtil.wrapMsg(message));
                }
            }
            if ( ConfUtil.isRunEmbeded() )
            {
                IntegrateManagerFactory.getManager()
                                       .writeOperationLog(neInfo,
                                                          "ILMT_TraceModule",
                                                          (0 == iRes) ? resp.returnCode : iRes,
                                                          new StringBuffer().append(resource.strStopTask)
                                                                            .append(trcTaskStruct.strNodeName)
                                                                            .toString(),
                                                          startTime,
                                                          endTime);
            }
            this.setCmdExecSuccessful(false);
            return false;
        }
        
        // Only send result 101 reaches this point. It is traced and logged but shows no dialog and
        // stores no error message.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[Trace] TraceCommand",
                          "public boolean stopTraceTask(TraceTaskStruct trcTaskStruct)",
                          "Sending synchronizedCmd fail.");
        if ( ConfUtil.isRunEmbeded() )
        {
            IntegrateManagerFactory.getManager()
                                   .writeOperationLog(neInfo,
                                                      "ILMT_TraceModule",
                                                      (0 == iRes) ? resp.returnCode : iRes,
                                                      new StringBuffer().append(resource.strStopTask)
                                                                        .append(trcTaskStruct.strNodeName)
                                                                        .toString(),
                                                      startTime,
                                                      endTime);
        }
        this.setCmdExecSuccessful(false);
        return false;
    }
    
    /**
     * Sends a restart synchronously with the same four outcomes and flag settings as
     * stopTraceTask. The difference is that when the send succeeds but the reply code is nonzero,
     * the operation log is written only if the reply has a non-empty error text.
     */
    public boolean restartTraceTask(TraceTaskStruct trcTaskStruct)
    {
        byte[] frame = new byte[CommonTraceData.StopOrRstTraceWrapStruct_LEN];
        // As with stop, a failed wrap is only traced and the frame is still sent.
        boolean flag = trcMsgCenter.wrapperRestartTraceBinCmd(trcTaskStruct.sHandle, trcTaskStruct.iTaskNo, frame);
        if ( false == flag )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "[Trace] TraceCommand",
                              "restartTraceTask()",
                              "fail to call trcMsgCenter.wrapperDelTraceBinCmd() method!");
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[Trace] TraceCommand",
                          "restartTraceTask()",
                          new StringBuffer().append("Prepare to restart trace task:")
                                            .append(trcTaskStruct.toString())
                                            .toString());
        
        StopAndRestartTraceResp resp = null;
        
        try {
            resp = new StopAndRestartTraceResp();
        }
        catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                                  e,
                                  "[Trace] construct StopAndRestartTraceResp instance fail.");
        }
        long startTime = System.currentTimeMillis();
        int iRes = sendSynchronizedCmd(frame,
                                       49414,
                                       resp,
                                       trcTaskStruct.msgHeader,
                                       false);
        long endTime = System.currentTimeMillis();
        if ( (0 == iRes) && (0 == resp.returnCode) ) // 开启
        // cmd
        // 发送成功
        {
            if ( ConfUtil.isRunEmbeded() )
            {
                IntegrateManagerFactory.getManager()
                                       .writeOperationLog(neInfo,
                                                          "ILMT_TraceModule",
                                                          resp.returnCode,
                                                          new StringBuffer().append(resource.strRestartTask)
                                                                            .append(trcTaskStruct.strNodeName)
                                                                            .toString(),
                                                          startTime,
                                                          endTime);
            }
            this.setCmdExecSuccessful(true);
            return true;
        }
        else if ( 0 == iRes ) // 开启 cmd 发送成功
        {
            if ( (null != resp.strErrInfo) && (!EMPTY_SPACE.equals(resp.strErrInfo)) )
            {
                if ( isOperteAllTask() )
                {
                    this.setStrErrorMsg(resp.strErrInfo);
                    this.setOperteAllTask(false);
                }
                else
                {
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), resp.strErrInfo);
                }
                // This log call sits inside the error-text check, so a rejection without error
                // text writes no log entry.
                if ( ConfUtil.isRunEmbeded() )
                {
                    IntegrateManagerFactory.getManager().writeOperationLog(neInfo,
                                                                           "ILMT_TraceModule",
                                                                           resp.returnCode,
                                                                           new StringBuffer().append(resource.strRestartTask)
                                                                                             .append(trcTaskStruct.strNodeName)
                                                                                             .toString(),
                                                                           startTime,
                                                                           endTime);
                }
            }
            this.setCmdExecSuccessful(true);
            return false;
        }
        else if ( 101 != iRes )
        {
            ImapProductPlugin product = ImapPluginMgr.getInstance()
                                                     .getProductByID(trcTaskStruct.msgHeader.NEType);
            String message = product.getErrMsg(trcTaskStruct.msgHeader.CommandID, iRes);
            if ( null != message )
            {
                if ( isOperteAllTask() )
                {
                    this.setStrErrorMsg(message);
                    this.setOperteAllTask(false);
                }
                else
                {
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), ResUtil.wrapMsg(message));
                }
            }
            if ( ConfUtil.isRunEmbeded() )
            {
                IntegrateManagerFactory.getManager()
                                       .writeOperationLog(neInfo,
                                                          "ILMT_TraceModule",
                                                          (0 == iRes) ? resp.returnCode : iRes,
                                                          new StringBuffer().append(resource.strRestartTask)
                                                                            .append(trcTaskStruct.strNodeName)
                                                                            .toString(),
                                                          startTime,
                                                          endTime);
            }
            this.setCmdExecSuccessful(false);
            return false;
        }
        
        // Only send result 101 arrives here. It is traced and, in embedded mode, logged with iRes.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "[Trace] TraceCommand",
                          "public boolean restartTraceTask(TraceTaskStruct trcTaskStruct)",
                          "Sending synchronizedCmd fail.");
        if ( ConfUtil.isRunEmbeded() )
        {
            IntegrateManagerFactory.getManager()
                                   .writeOperationLog(neInfo,
                                                      "ILMT_TraceModule",
                                                      (0 == iRes) ? resp.returnCode : iRes,
                                                      new StringBuffer().append(resource.strRestartTask)
                                                                        .append(trcTaskStruct.strNodeName)
                                                                        .toString(),
                                                      startTime,
                                                      endTime);
        }
        this.setCmdExecSuccessful(false);
        return false;
    }
    
    /**
     * Returns the first non-null task with this number whose shakehand count is not -1, or null. A
     * count of -1 therefore takes a task out of shakehand matching.
     */
    public TraceTask getTraceTaskByNo(int iTaskNo, TraceTask[] trcTasks)
    {
        for (int i = 0; i < trcTasks.length; i++ )
        {
            if ( (null != trcTasks[i]) && (iTaskNo == trcTasks[i].getTaskNo())
                 && (-1 != trcTasks[i].iShakeHandCount) )
            {
                return trcTasks[i];
            }
        }
        return null;
    }
    
    /**
     * Returns the loader built over the adaptor jar in the constructor.
     */
    public ClassLoader getDynClassLoader()
    {
        return classLoader;
    }
    
    /**
     * Holds the first error of an operate-all batch. stopTraceTask and restartTraceTask set it
     * when the mode is on.
     */
    public void setStrErrorMsg(String message)
    {
        this.strErrorMsg = message;
    }
    
    public String getStrErrorMsg()
    {
        return strErrorMsg;
    }
    
    /**
     * Reflects only the most recent stop or restart call.
     */
    public boolean isCmdExecSuccessful()
    {
        return isCmdExecSuccessful;
    }
    
    private void setCmdExecSuccessful(boolean isCmdExecSuccessful)
    {
        this.isCmdExecSuccessful = isCmdExecSuccessful;
    }
    
    private boolean isOperteAllTask()
    {
        return isOperteAllTask;
    }
    
    /**
     * Setting this to true makes the next stop or restart error be stored instead of shown. That
     * call then turns the mode off again.
     */
    public void setOperteAllTask(boolean isPauseAllTask)
    {
        this.isOperteAllTask = isPauseAllTask;
    }
    
    private ImapCommMgr framework = null;
    private LmtNEInfo neInfo = null;
    private TraceInterface trcMsgCenter = null;
    /**
     * Base added to the reply codes from the message center before the switch in sendCmd, and
     * subtracted from request codes when logging a failed send.
     */
    private static final int CMD_CODE = 0XC000;
    private ClassLoader classLoader = null;
    /**
     * Initial capacity of the working lists in sendShakeHandMsg. The lists grow past it if more
     * tasks qualify.
     */
    private static final int DEFAULT_CAPCITY = 15;
    private TraceRes resource = TraceRes.getInstance();
    private boolean isCmdExecSuccessful = false;
    private boolean isOperteAllTask = false;
    private String strErrorMsg = null;
    private static final char SEMICOLON = ';';
    /**
     * Error texts equal to this empty string are treated as absent, along with null.
     */
    private static final String EMPTY_SPACE = "";
    
    /**
     * Lazily cached Class objects for the reflective constructor lookup. They are set on first use
     * through classForName.
     */
    static Class stringClass;
    
    static Class dynClassLoaderClass;
    
    /**
     * Resolves a class by name with Class.forName and rethrows ClassNotFoundException as a
     * NoClassDefFoundError with the original cause attached.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
