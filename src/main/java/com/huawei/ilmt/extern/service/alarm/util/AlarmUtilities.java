/*
 * Gives the alarm module one shared helper for login state, network-element details, command
 * sending and debug dumps of alarm records. Login data comes from ImapLoginMgr's online entry.
 * getLmtNEInfo copies it once, and getMsgHeader turns that info into a message header that also
 * takes session, request and handler ids from ImapCommMgr. sendSynchronizedCmd sends a header and
 * request pair through ImapCommMgr inside a SyncCommand and returns the integer result. The two
 * printAlarmRecord overloads build the same tab-separated, '='-aligned text from two alarm record
 * types and write it to DebugTracer. State shared across calls is the singleton, the cached
 * element info and one header object that every getMsgHeader call overwrites.
 */
package com.huawei.ilmt.extern.service.alarm.util;

import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.service.alarm.cdr.AlarmRecord;
import com.huawei.ilmt.extern.service.alarm.cdr.LmtAlarmRecord;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NEAddr;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import javax.swing.JFrame;

import org.omg.CORBA.portable.Streamable;

public class AlarmUtilities
{
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AlarmUtilities alarmUtilities = null;

    /**
     * Filled from the online entry on the first getLmtNEInfo call and returned unchanged
     * afterwards, so later changes to the online entry do not reach it.
     */
    private LmtNEInfo lmtNEInfo = null;

    /**
     * One header object is reused: each getMsgHeader call overwrites its fields, so a header
     * returned earlier changes when the method is called again.
     */
    private LmtMsgHeader msgHeader = null;

    /**
     * Target width for a label plus its left padding. It also sizes the padding buffer (18 * 5 -
     * 20 = 70 spaces) and the gap around labels (18 / 9 = 2 spaces).
     */
    private static final int FILL_COUNT = 18;

    private static final String TWO_TAB = "\t\t";

    private static final char EQUALS_SIGN = '=';

    private static final String ONE_TAB = "\t";

    /**
     * Label texts are looked up in LmtAlarmConstant once, when the class loads. Each must be at
     * most FILL_COUNT characters, or the padding substring gets a negative end index and throws.
     */
    private static final String ALARM_NAME = LmtAlarmConstant.getString("Alarm_Name");

    private static final String ALARM_RAISED_TIME = LmtAlarmConstant.getString("Alarm_Raised_Time");

    private static final String MODULE_NO = LmtAlarmConstant.getString("Module_No.");

    private static final String ALARM = "ALARM";

    /**
     * 获得单态对象
     * 
     * @return 返回AlarmUtilities的单态对象
     */
    public static AlarmUtilities getInstance()
    {
        // No locking here, so the single instance is only guaranteed when this is called from one
        // thread.
        if (null == alarmUtilities)
        {
            alarmUtilities = new AlarmUtilities();
        }
        return alarmUtilities;
    }

    /**
     * 是否有 Proxy 节点
     */
    public boolean hasProxy()
    {
        // Reads the throughProxy flag straight from the current online entry on every call, with
        // no caching.
        return ImapLoginMgr.getInstance().getOnlineEntry().throughProxy;
    }

    /**
     * 是否登录
     */
    public boolean isLogin()
    {
        return ImapLoginMgr.getInstance().isOnline();
    }

    /**
     * 取NE信息
     * 
     * @return LmtNEInfo对象
     */
    public LmtNEInfo getLmtNEInfo()
    {
        // Only the first call copies type, version and IP address. Every later call returns that
        // same object.
        if (null == lmtNEInfo)
        {
            ImapOnlineModel model = ImapLoginMgr.getInstance().getOnlineEntry();

            lmtNEInfo = new LmtNEInfo();

            lmtNEInfo.neType = model.neTypeID;
            lmtNEInfo.neVersion = model.versionID;
            lmtNEInfo.strNeIP = model.neIpAddress;
        }

        return lmtNEInfo;
    }

    /**
     * 获取MainFrame
     */
    public JFrame getMainFrame()
    {
        return FrameworkUtilities.getMainFrame();
    }

    /**
     * 执行同步命令
     * 
     * @param lmtMsgHeader LmtMsgHeader对象
     * @param alarmReq Streamable对象
     * @param alarmReqHolder Streamable对象
     * @return int值
     */
    public int sendSynchronizedCmd(final LmtMsgHeader lmtMsgHeader, final Streamable alarmReq,
            final Streamable alarmReqHolder)
    {
        // These null checks only write a trace line. Execution continues and the nulls are still
        // passed to sendCMD.
        if (null == lmtMsgHeader)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities",
                    "sendSynchronizedCmd(LmtMsgHeader, Streamable,Streamable)", "lmtMsgHeader is null.");
        }

        if (null == alarmReq)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities",
                    "sendSynchronizedCmd(LmtMsgHeader, Streamable,Streamable)", "alarmReq is null.");
        }

        if (null == alarmReqHolder)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities",
                    "sendSynchronizedCmd(LmtMsgHeader, Streamable,Streamable)", "alarmReqHolder is null.");
        }

        // The send runs inside call(), which boxes the int return code so it can travel through
        // the Object result.
        SyncCommand syncCmd = new SyncCommand()
        {
            public Object call()
            {
                int iRet = ImapCommMgr.getInstance().sendCMD(lmtMsgHeader, alarmReq, alarmReqHolder); // 发送命令
                return (new Integer(iRet));
            }
        };

        // The result is cast back to Integer, which matches what call() returns, and unboxed for
        // the caller.
        syncCmd.startCall();
        int iRet = ((Integer) syncCmd.getResult()).intValue();

        return iRet;
    }

    /**
     * 获得消息头
     * 
     * @param lmtNEInfo LmtNEInfo对象
     * @return LmtMsgHeader对象
     */
    public LmtMsgHeader getMsgHeader(LmtNEInfo lmtNEInfo)
    {
        // A null argument returns null and leaves the shared header untouched.
        if (null == lmtNEInfo)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "getMsgHeader(LmtNEInfo lmtNEInfo)",
                    "lmtNEInfo is null.");
            return null;
        }

        if (null == msgHeader)
        {
            msgHeader = new LmtMsgHeader();
        }

        // ProductID and VersionID mirror NEType and NEVersion, so both pairs always carry the same
        // values.
        msgHeader.NEType = lmtNEInfo.neType;
        msgHeader.SessionID = ImapCommMgr.getInstance().getSessionID();
        msgHeader.NEVersion = lmtNEInfo.neVersion;
        msgHeader.ProductID = msgHeader.NEType;
        msgHeader.VersionID = msgHeader.NEVersion;
        // A fresh NEAddr on each call keeps Type and ID1 from an earlier call from carrying over
        // into the new header.
        msgHeader.NE = new NEAddr();
        // The product's protocol sets the address kind. TCP gives Type 0 with the IP string
        // converted to an int in ID1. CORBA gives Type 1 and leaves ID1 unset. Any other protocol
        // leaves the fresh NEAddr as it is and only traces.
        if ("TCP".equals(ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType).getProductProtocol()))
        {
            msgHeader.NE.Type = 0;
            msgHeader.NE.ID1 = MiscUtil.translateIPtoInt(lmtNEInfo.strNeIP);
        }
        else if ("CORBA".equals(ImapPluginMgr.getInstance().getProductByID(lmtNEInfo.neType).getProductProtocol()))
        {
            msgHeader.NE.Type = 1;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "getMsgHeader(LmtNEInfo lmtNEInfo)",
                    "The network type is not CORBA and TCP!");
        }
        // Request id, handler id and timeout are fetched again on every call, not kept from the
        // previous header.
        msgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
        msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        msgHeader.TimeOut = ConfUtil.getCmdTimeout();

        return msgHeader;
    }

    /**
     * 打印告警记录
     * 
     * @param alarmRecord LmtAlarmRecord对象
     */
    public void printAlarmRecord(LmtAlarmRecord alarmRecord)
    {
        // The entry trace is written every time. The detailed dump below is built only when
        // debugging is enabled and the trace level is 0 or lower.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "printAlarmRecord(AlarmRecord alarmRecord)"
                + System.getProperty("line.separator"), "enter the method!");

        if (DebugTracer.isEnableDebug() && (0 >= DebugTracer.getTraceLogLevel()))
        {
            StringBuffer strbuf = new StringBuffer();

            strbuf.append("\tLmtAlarmRespCDR:" + System.getProperty("line.separator") + TWO_TAB);

            // A null record still produces a short "result is null" dump before returning.
            if (null == alarmRecord)
            {
                strbuf.append("result is null");

                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "printAlarmRecord(AlarmRecord alarmRecord)",
                        System.getProperty("line.separator") + strbuf.toString());
                return;
            }

            StringBuffer fillSpace = new StringBuffer();

            // Builds a 70-space pool. Each padding run is cut from its start, so a label needs at
            // most 18 of these spaces.
            for (int i = 0; FILL_COUNT * 5 - 20 > i; i++)
            {
                fillSpace.append(" ");
            }

            // Takes the first FILL_COUNT / 9 = 2 characters of the pool as the gap placed on each
            // side of a label and after '='.
            StringBuffer space = new StringBuffer(fillSpace.substring(0, FILL_COUNT / 9));

            // First line: ALARM, serial, type, severity, optional office name, alarm id and event
            // type, mostly separated by tabs, ending with a newline plus two tabs.
            strbuf.append(ALARM + TWO_TAB); // 日志头部信息
            strbuf.append(alarmRecord.alarmSerial + TWO_TAB); // 告警序列号
            strbuf.append(alarmRecord.getAlarmTypeStr() + TWO_TAB); // 告警类型
            strbuf.append(alarmRecord.getSeverityStr() + TWO_TAB); // 告警级别
            if (alarmRecord.officeName != null)
            {
                strbuf.append(alarmRecord.officeName + ONE_TAB); // 告警源名称，这里只有Office的名称，应该包含更多信息
            }
            strbuf.append(alarmRecord.alarmID + ONE_TAB); // 告警标识
            strbuf.append(alarmRecord.getEventTypeStr() + System.getProperty("line.separator") + TWO_TAB); // 告警类别

            // Right-aligns each label in FILL_COUNT columns. A 10-character label gets 8 pad
            // spaces, then 2 spaces, the label, 2 spaces, '=' and 2 spaces, so '=' always sits at
            // column 22 after the two leading tabs.
            int spaceCount = FILL_COUNT - ALARM_NAME.length(); // 与"="对齐用的空格
            strbuf.append(fillSpace.substring(0, spaceCount));
            strbuf.append(space + ALARM_NAME + space + EQUALS_SIGN + space);
            strbuf.append(alarmRecord.alarmName); // 告警名称
            strbuf.append(System.getProperty("line.separator") + TWO_TAB); // 换行

            spaceCount = FILL_COUNT - ALARM_RAISED_TIME.length(); // 与"="对齐用的空格
            strbuf.append(fillSpace.substring(0, spaceCount));
            strbuf.append(space + ALARM_RAISED_TIME + space + EQUALS_SIGN + space); // 告警是发生时间
            strbuf.append(alarmRecord.getRaisedTime());
            strbuf.append(System.getProperty("line.separator") + TWO_TAB); // 换行

            // The module line appears only when moduleNo is set; otherwise the dump skips straight
            // to location info.
            if (alarmRecord.moduleNo != null)
            {
                spaceCount = FILL_COUNT - MODULE_NO.length(); // 与"="对齐用的空格
                strbuf.append(fillSpace.substring(0, spaceCount));
                strbuf.append(space + MODULE_NO + space + EQUALS_SIGN + space);
                strbuf.append(alarmRecord.moduleNo.toString());
                strbuf.append(System.getProperty("line.separator") + TWO_TAB); // 换行
            }

            // The location line is always written, even when locationInfo is null.
            spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Location_Info").length(); // 与"="对齐用的空格
            strbuf.append(fillSpace.substring(0, spaceCount));
            strbuf.append(space + LmtAlarmConstant.getString("Location_Info") + space + EQUALS_SIGN + space); // 定位信息
            strbuf.append(alarmRecord.locationInfo);
            strbuf.append(System.getProperty("line.separator") + TWO_TAB); // 换行

            // Cleared state and cleared time are printed together, and only for a record whose
            // clearType is non-zero.
            if (0 != alarmRecord.clearType)
            {
                spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Cleared_State").length(); // 与"="对齐用的空格
                strbuf.append(fillSpace.substring(0, spaceCount));
                strbuf.append(space + LmtAlarmConstant.getString("Cleared_State") + space + EQUALS_SIGN + space); // 清除标识
                strbuf.append(alarmRecord.getClearedTypeStr() + System.getProperty("line.separator") + TWO_TAB);

                if (0 != alarmRecord.clearType)
                {
                    spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Cleared_Time").length(); // 与"="对齐用的空格
                    strbuf.append(fillSpace.substring(0, spaceCount));
                    strbuf.append(space + LmtAlarmConstant.getString("Cleared_Time") + space + EQUALS_SIGN + space); // 清除时间
                    strbuf.append(alarmRecord.getClearTime());
                    strbuf.append(System.getProperty("line.separator") + TWO_TAB); // 换行
                }
            }

            // The changed-time line depends only on changedTime being non-null, not on whether the
            // alarm was cleared.
            if (alarmRecord.changedTime != null)
            {
                spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Changed_Time").length(); // 与"="对齐用的空格
                strbuf.append(fillSpace.substring(0, spaceCount));
                strbuf.append(space + LmtAlarmConstant.getString("Changed_Time") + space + EQUALS_SIGN + space); // 修改时间
                strbuf.append(alarmRecord.changedTime);
                strbuf.append(System.getProperty("line.separator") + TWO_TAB); // 换行
            }

            // The whole dump is written as a single trace entry.
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "printAlarmRecord(AlarmRecord alarmRecord)"
                    + System.getProperty("line.separator"), strbuf.toString());
        }
    }

    /**
     * 打印告警记录
     * 
     * @param alarmRecord AlarmRecord对象
     */
    public void printAlarmRecord(AlarmRecord alarmRecord)
    {
        // Builds the same layout as the other overload, but from the raw record fields. Numeric
        // codes are turned into text through LmtAlarmConstant.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "printAlarmRecord(AlarmRecord alarmRecord)"
                + System.getProperty("line.separator"), "enter the method!");

        if (DebugTracer.isEnableDebug() && (0 >= DebugTracer.getTraceLogLevel()))
        {
            StringBuffer strbuf = new StringBuffer();

            strbuf.append("\tLmtAlarmRespCDR:" + System.getProperty("line.separator") + TWO_TAB);

            if (null == alarmRecord)
            {
                strbuf.append("result is null");

                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "printAlarmRecord(AlarmRecord alarmRecord)",
                        System.getProperty("line.separator") + strbuf.toString());
                return;
            }

            StringBuffer fillSpace = new StringBuffer();

            for (int i = 0; FILL_COUNT * 5 - 20 > i; i++)
            {
                fillSpace.append(" ");
            }

            StringBuffer space = new StringBuffer(fillSpace.substring(0, FILL_COUNT / 9));

            strbuf.append(ALARM + TWO_TAB); // 日志头部信息
            strbuf.append(alarmRecord.AlarmSerial + TWO_TAB); // 告警序列号
            strbuf.append(LmtAlarmConstant.getAlarmType(alarmRecord.AlarmType) + TWO_TAB); // 告警类型
            strbuf.append(LmtAlarmConstant.getSeverity(alarmRecord.AlarmSeverity) + TWO_TAB); // 告警级别
            // Scans FDN for the first entry named "Office" and prints its value. With no such
            // entry, or a null FDN, no source name is written.
            if (null != alarmRecord.FDN)
            {
                for (int i = 0; i < alarmRecord.FDN.length; i++)
                {
                    if ("Office".equals(alarmRecord.FDN[i].Name))
                    {
                        strbuf.append(alarmRecord.FDN[i].Value + ONE_TAB); // 告警源名称，这里只有Office的名称，应该包含更多信息
                        break;
                    }
                }
            }
            strbuf.append(alarmRecord.AlarmID + ONE_TAB); // 告警标识
            strbuf.append(LmtAlarmConstant.getEventType(alarmRecord.AlarmCategory) + System.getProperty("line.separator")
                    + TWO_TAB); // 告警类别
            int spaceCount = FILL_COUNT - ALARM_NAME.length(); // 与"="对齐用的空格
            strbuf.append(fillSpace.substring(0, spaceCount));
            strbuf.append(space + ALARM_NAME + space + EQUALS_SIGN + space);
            // The alarm name is passed through MiscUtil.convertEncode before printing. The
            // location at the location line is handled the same way.
            strbuf.append(MiscUtil.convertEncode(alarmRecord.AlarmName) + System.getProperty("line.separator") + TWO_TAB); // 告警名称
            spaceCount = FILL_COUNT - ALARM_RAISED_TIME.length(); // 与"="对齐用的空格
            strbuf.append(fillSpace.substring(0, spaceCount));
            strbuf.append(space + ALARM_RAISED_TIME + space + EQUALS_SIGN + space); // 告警是发生时间
            strbuf.append(alarmRecord.raiseTime + System.getProperty("line.separator") + TWO_TAB);
            // The module line comes from the first FDN entry named "ModuleNo". It is omitted when
            // there is none.
            if (null != alarmRecord.FDN)
            {
                for (int i = 0; i < alarmRecord.FDN.length; i++)
                {
                    if ("ModuleNo".equals(alarmRecord.FDN[i].Name))
                    {
                        spaceCount = FILL_COUNT - MODULE_NO.length(); // 与"="对齐用的空格
                        strbuf.append(fillSpace.substring(0, spaceCount));
                        strbuf.append(space + MODULE_NO + space + EQUALS_SIGN + space);
                        strbuf.append(alarmRecord.FDN[i].Value + System.getProperty("line.separator") + TWO_TAB); // 模块号
                        break;
                    }

                }
            }
            spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Location_Info").length(); // 与"="对齐用的空格
            strbuf.append(fillSpace.substring(0, spaceCount));
            strbuf.append(space + LmtAlarmConstant.getString("Location_Info") + space + EQUALS_SIGN + space); // 定位信息
            strbuf.append(MiscUtil.convertEncode(alarmRecord.AlarmLocation) + System.getProperty("line.separator") + TWO_TAB);

            if (0 != alarmRecord.ClearType)
            {
                spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Cleared_State").length(); // 与"="对齐用的空格
                strbuf.append(fillSpace.substring(0, spaceCount));
                strbuf.append(space + LmtAlarmConstant.getString("Cleared_State") + space + EQUALS_SIGN + space); // 清除标识
                strbuf.append(LmtAlarmConstant.getClearedType(alarmRecord.ClearType) + System.getProperty("line.separator")
                        + TWO_TAB);
                // The RecoverTime scan has no break, so every matching ExtInfo entry adds its own
                // cleared-time line.
                if (null != alarmRecord.ExtInfo)
                {
                    for (int i = 0; i < alarmRecord.ExtInfo.length; i++)
                    {
                        if ("RecoverTime".equals(alarmRecord.ExtInfo[i].Name))
                        {
                            spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Cleared_Time").length(); // 与"="对齐用的空格
                            strbuf.append(fillSpace.substring(0, spaceCount));
                            strbuf.append(space + LmtAlarmConstant.getString("Cleared_Time") + space + EQUALS_SIGN + space); // 清除时间
                            strbuf.append(alarmRecord.ExtInfo[i].Value + System.getProperty("line.separator") + TWO_TAB);
                        }
                    }
                }
            }

            // Change times come from ExtInfo entries named "ChangeTime". Each match adds a line,
            // whatever the clear type.
            if (null != alarmRecord.ExtInfo)
            {
                for (int i = 0; i < alarmRecord.ExtInfo.length; i++)
                {
                    if ((null != alarmRecord.ExtInfo[i].Name) && "ChangeTime".equals(alarmRecord.ExtInfo[i].Name))
                    {
                        spaceCount = FILL_COUNT - LmtAlarmConstant.getString("Changed_Time").length(); // 与"="对齐用的空格
                        strbuf.append(fillSpace.substring(0, spaceCount));
                        strbuf.append(space + LmtAlarmConstant.getString("Changed_Time") + space + EQUALS_SIGN + space); // 修改时间
                        strbuf.append(alarmRecord.ExtInfo[i].Value + System.getProperty("line.separator") + TWO_TAB);
                    }
                }
            }

            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "AlarmUtilities", "printAlarmRecord(AlarmRecord alarmRecord)"
                    + System.getProperty("line.separator"), strbuf.toString());
        }
    }

}
