/*
 * Sends MML text commands and binary commands to the current network element, each on its own new
 * background thread, and hands the result back to the thread that asked for it. Each send method
 * records the caller's thread id. The worker stores the result in a synchronized map under that
 * id, then calls PublicFun.unlockSyncLocker with the id on every exit path. The caller can then
 * collect the result with the matching getter, which removes it from the map. Handler ids for both
 * kinds of command come from one shared counter that cycles from 4000 to 4200.
 */
package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDR;
import com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDRHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ScriptModule LMT向胖客户端发送mml命令
 * 在后台线程中同步发送
 */
public class CMDSendAndIncept {
    /**
     * 存结果报告的变量, by the id of the thread that sent the command
     */
    private static final Map<Long, String> mapResultReport =
            Collections.synchronizedMap(new HashMap<Long, String>());
    /**
     * 存sendSyncBINCmd的结果, by the id of the thread that sent the command
     */
    private static final Map<Long, byte[]> mapResultBinCmd =
            Collections.synchronizedMap(new HashMap<Long, byte[]>());
    /**
     * 存句柄ID的变量
     */
    private static short iCurrentHand = 4000;

    /**
     * 获取句柄ID
     *
     * @return iCurrentHand 运行句柄ID
     */
    private static synchronized short getHandlerID() {
        // Wraps after handing out 4200: the call that finds 4201 resets the counter to 4000, so
        // ids stay within 4000..4200 inclusive. Because the method is synchronized, two worker
        // threads never receive the same id at the same time.
        if (iCurrentHand > 4200) {
            iCurrentHand = 4000;
        }
        return iCurrentHand++;
    }

    /**
     * 同步发命令
     *
     * @param strSendMMLCmd
     *            需要发送的MML命令
     */
    public static void sendSyncMMLCmd(final String strSendMMLCmd) {
        // The id is read on the calling thread, before the worker starts, because both the result
        // map and the sync locker are keyed by the caller and not by the worker.
        final long L_TID = Thread.currentThread().getId();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Drops a report left over from an earlier command of the same caller, so a failed
                // send below leaves null for getSendSyncMMLCmd.
                mapResultReport.remove(L_TID);
                // 首先判断是否已登陆网元
                if (!CommunicateUtil.isOnline(ScriptModuleUtilities.getNeInfo())) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, getClassName(), "MMLCmd", strSendMMLCmd);
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                LmtMsgHeader header = CommunicateUtil.getMsgHeader(ScriptModuleUtilities.getNeInfo());
                header.TimeOut = ConfUtil.getCmdTimeout();
                // 分配句柄ID
                header.HandlerID = CMDSendAndIncept.getHandlerID();
                // 命令ID
                header.CommandID = 0x07;
                // 保存返回的数据
                MMLReport resultCmd = new MMLReport();
                // 同步信令
                int iResult = CommunicateUtil.sendSynchronizedMML(header, strSendMMLCmd, resultCmd);
                if (0 != iResult) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, getClassName(), "SendSyncMMLCmd",
                            "Send MML Error and Result is:" + iResult);
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                // The report is stored before the locker is released, so the caller finds it in
                // the map as soon as it is woken.
                mapResultReport.put(L_TID, resultCmd.Report);
                PublicFun.unlockSyncLocker(L_TID);
            }
        });
        thread.start();
    }

    /**
     * 获得同步发送APP命令返回的命令结果
     *
     * @return 同步发送MML返回的结果
     */
    public static String getSendSyncMMLCmd() {
        // Each calling thread gets the report of the command it sent last, or null if that command
        // failed.
        return mapResultReport.remove(Thread.currentThread().getId());
    }

    /**
     * 获得同步发送BIN命令返回的命令结果
     *
     * @return 同步发送BIN返回的结果
     */
    public static byte[] getSendSyncBINCmdResult() {
        // Returns null when this thread's last binary command failed or was rejected before it was
        // sent.
        return mapResultBinCmd.remove(Thread.currentThread().getId());
    }

    /**
     * 根据short值获取16进制
     *
     * @param sTmp
     *            需要转换的数据
     * @return 返回一个以空格分开的16进制数据
     */
    private static String getHexStringFromShort(short sTmp) {
        // For handler ids 4000..4200 this yields three hex digits. For example, 4000 gives "FA0",
        // which the loop pads to "0FA0" and the split turns into "0F A0".
        String strTmp = Integer.toHexString(sTmp).toUpperCase();
        int iLen = strTmp.length();
        while (iLen++ < 4) {
            strTmp = "0" + strTmp;
        }
        strTmp = strTmp.substring(0, 2) + " " + strTmp.substring(2);
        return strTmp;
    }

    /**
     * 同步发BIN命令
     *
     * @param strSendBinText
     *            需要发送的BIN命令
     */
    public static void sendSyncBINCmd(final byte[] strSendBinText) {
        final long L_TID = Thread.currentThread().getId();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                mapResultBinCmd.remove(L_TID);
                // The input must hold at least the 2-byte command code and the 2-byte handle; a
                // null or shorter array is dropped with no result stored.
                if ((null == strSendBinText) || !(strSendBinText.length >= DefaultConstValue.HANDLE_AND_COMMAND)) {
                    DebugTracer
                            .trace(4, getClassName(), "fun SendSyncBINCmd",
                             "if ( null == strSendBinText || strSendBinText.length < 5 )");
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                // 首先判断是否已登陆网元
                if (!CommunicateUtil.isOnline(ScriptModuleUtilities.getNeInfo())) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, getClassName(), "SendSyncBINCmd",
                            "!CommunicateUtil.isOnline( mlmtNEInfo ) ");
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                // Input layout: bytes 0-1 are the command code, bytes 2-3 are a handle that is
                // replaced by a freshly allocated id, and the rest is the payload.
                ScriptModuleCDR cdr = new ScriptModuleCDR();
                // 前两位命令码
                cdr.wCmdCode = PublicFun.parseShort(strSendBinText, 0, DefaultConstValue.CMD_LEN);
                // 句柄号可能需要自己去定，带句柄的命令有多个，如果句柄号重复，命令会发生干扰，暂时从4000开始递增
                cdr.wHandle = CMDSendAndIncept.getHandlerID();
                // For example, a 10-byte input gives a 6-byte payload, copied from offset 4.
                int iLen = strSendBinText.length - DefaultConstValue.HANDLE_AND_COMMAND;
                if (iLen < 0) {
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                byte[] bNewTmpValue = new byte[iLen];
                if (null == bNewTmpValue) {
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                // 拷贝命令码和句柄之后的数据
                System.arraycopy(strSendBinText, DefaultConstValue.HANDLE_AND_COMMAND, bNewTmpValue, 0, iLen);
                cdr.cdrDataArray = bNewTmpValue;
                ScriptModuleCDRHolder reqCDRHolder = new ScriptModuleCDRHolder(cdr);
                if (null == reqCDRHolder) {
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                LmtMsgHeader asynHeader = CommunicateUtil.getMsgHeader(ScriptModuleUtilities.getNeInfo());
                if (null == asynHeader) {
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                // 异步的命令ID
                asynHeader.CommandID = 0x121FF;
                // 同步命令的超时时间
                asynHeader.TimeOut = ConfUtil.getCmdTimeout();
                LmtMsgContentHolder respCDRHolder = new LmtMsgContentHolder();
                if (null == respCDRHolder) {
                    PublicFun.unlockSyncLocker(L_TID);
                    return;
                }
                // The header is stored before sending, keyed by the handle's hex text such as "0F
                // A0", so the entry exists even when the send fails.
                ManageDLLFile.HT_SAVE_SENDBIN_HAND_FOR_UNREGIST.put(CMDSendAndIncept.getHexStringFromShort(cdr.wHandle),
                        asynHeader);
                int iReturnCode = ImapCommMgr.getInstance().sendCMD(asynHeader, reqCDRHolder, respCDRHolder);
                // On failure only a trace is written and no result is stored, so
                // getSendSyncBINCmdResult returns null.
                if (0 != iReturnCode) {
                    StringBuffer strLog = new StringBuffer("SaveCmdDlg-send_sync_cmd,");
                    strLog.append("send command error, error code is :");
                    strLog.append(iReturnCode).toString();
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClassName(), "send_sync_cmd",
                            strLog.toString());
                    strLog.setLength(0);
                } else {
                    // On success the module's info handler is registered for this header, and the
                    // bytes extracted from the reply content are stored for the caller.
                    ImapCommMgr.getInstance().registerMsgHandler(asynHeader,
                            ScriptModuleUtilities.getModule().getHandler());
                    mapResultBinCmd.put(L_TID, PublicFun.getMSGByteValue(respCDRHolder.value, 42));
                }
                PublicFun.unlockSyncLocker(L_TID);
            }
        });
        thread.start();
    }

    /**
     * Source name passed to every trace in this class.
     */
    private static String getClassName() {
        return CMDSendAndIncept.class.getName();
    }
}
