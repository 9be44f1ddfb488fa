/*
 * Manages event subscriptions for one network element. The constructor loads that element's
 * broadcast configuration. registerBroadcastEvent attaches EventProcesser objects to per-event
 * EventAble entries in eventMap, and unRegisterBroadcastEvent detaches them. When the
 * configuration enables broadcast, the first registration sends a task registration command and
 * installs this object as message handler. Incoming register reports then arrive at handleMessage,
 * are queued to a background thread, and are passed by ProcessRespMessage to each EventAble that
 * attends to them. refreshData replays stored event text through the EventAble entries, and
 * dispose stops the queue thread and drops every entry.
 */
package com.huawei.ilmt.service.eventsubscribe;

import com.huawei.ilmt.common.cdr.eventsubscribe.iLMT_Event_Register_Rpt_CDR;
import com.huawei.ilmt.common.cdr.eventsubscribe.iLMT_Event_Register_Rpt_CDRHolder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.OutputWindow;
import com.huawei.imapm.stub.OutputWindowHolder;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public class EventMgr implements LmtMsgHandler {
    /**
     * 初始化EVENTMAP的容量
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    /**
     * 广播配置文件
     */
    private static final String BROADCASE_FILE = "broadcast.xml";

    /**
     * 通过proxy的标志：0表示没有通过proxy，1表示通过proxy连接到网元的
     */
    private short sThrowProxy = 0;

    /**
     * Parsed contents of broadcast.xml for this element, read once in the constructor and
     * consulted for the broadcast flag, the event definitions and the operation types.
     */
    private BroadcastInfo broadcastInfo = null;

    /**
     * Maps an Integer event id to its EventAble. A ConcurrentHashMap lets the response thread and
     * RefreshTask iterate keys while registrations add or remove entries without a
     * ConcurrentModificationException. A key seen by an iterator can already be gone when get
     * runs, which is why the loops below skip null values.
     */
    private Map eventMap = new ConcurrentHashMap(DEFAULT_INITIAL_CAPACITY);

    /**
     * 注册广播使用的CLIINFO
     */
    private LmtNEInfo lmtNEInfo = null;

    /**
     * 标识是否需要注册下发任务PDU报文，TRUE是已经注册，但是不需要重新进行注册；否则标识需要进行注册
     */
    private boolean blRegisterPdu = false;

    /**
     * 接收CORBAGATEWAY通知收到下发PDU报文的响应消息的消息处理线程
     */
    private MessageManageThread respMsgThread = null;

    /**
     * Builds the configuration path from the element's version directory plus
     * style/defaultstyle/conf/eventsubscribe/, then resolves broadcast.xml there to an absolute
     * path and parses it, so each EventMgr carries the configuration matching its element's
     * version.
     */
    public EventMgr(LmtNEInfo lmtNEInfo) {
        this.lmtNEInfo = lmtNEInfo;

        String strFilePath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        strFilePath += "style" + File.separator + "defaultstyle" + File.separator + "conf" + File.separator
                + "eventsubscribe" + File.separator;
        String strFile = VersionPathManager.getInstance().getAbsolutePath(strFilePath + BROADCASE_FILE);

        ReadEventFile readEvent = new ReadEventFile(strFile);
        broadcastInfo = readEvent.getBroadcastInfo();
    }

    /**
     * Accepts only messages whose CommandID equals COMMON_EVENTREGISTER_REPORT (0x4000 + 0x2 =
     * 0x4002) and returns CODE_SUCCESS (0) once the raw bytes are queued. Null input or any other
     * command gives CODE_FAIL (-1). Decoding happens later on the queue thread, so this call
     * returns without parsing anything.
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
        if (null == lmtMsgHeader || null == byteArray) {
            return EventSubscribeConstant.CODE_FAIL;
        }

        if (EventSubscribeConstant.COMMON_EVENTREGISTER_REPORT == lmtMsgHeader.CommandID) {
            lmtMsgHeader.TimeOut = ConfUtil.getCmdTimeout();
            // 将命令放到消息处理队列
            getRespMsgThread().produceMessage(byteArray);
            return EventSubscribeConstant.CODE_SUCCESS;
        }

        return EventSubscribeConstant.CODE_FAIL;
    }

    /**
     * 向ILMT中某一指定事件注册一个eventProcesser
     * 
     * @param iEventId
     *            表示事件的类型
     * @param eventProcesser
     *            表示要注册到事件上的事件处理类对象
     * @return
     * 1、返回1：注册成功
     * 2、返回-2：没有在配置文件中找到事件注册时参数iEventId表示的事件
     * 3、返回3：调用sendMMLCmd()方法失败
     * 4、其他：处理初始化命令回显的结果
     */
    @SuppressWarnings("unchecked")
    public int registerBroadcastEvent(int iEventId, EventProcesser eventProcesser) {
        Integer eventId = new Integer(iEventId);

        boolean blBroadCast = broadcastInfo.blBroadCast;
        /*
         * TRUE是已经注册，不需要重新进行注册；否则需要进行注册;非广播的情况不注册下发任务报文
         */
        if (blBroadCast && !blRegisterPdu) {
            OutputWindow request = new OutputWindow();
            request.UserName = "";
            request.Password = "";
            request.NEIpAddress = "";
            request.ThroughProxy = sThrowProxy;

            OutputWindowHolder holder = new OutputWindowHolder(request);

            LmtMsgHeader header = CommunicateUtil.getMsgHeader(lmtNEInfo);

            /*
             * 注册句柄要用前端的句柄，不能和CORBAGATEWAY的句柄一致
             */
            header.HandlerID = ImapCommMgr.getInstance().getHandlerID();
            header.CommandID = EventSubscribeConstant.COMMON_EVENTREGISTER_REPORT;
            header.MessageType = 1000;

            // Zero is the only result treated as success. The same header, carrying the front-end
            // handler id and command 0x4002, is then the one under which this object is registered
            // as message handler.
            int iResult = ImapCommMgr.getInstance().sendCMD(header, holder, null);
            if (0 == iResult) {
                // 注册成功后，需要同时注册本模块作为消息接收者
                ImapCommMgr.getInstance().registerMsgHandler(header, this);
                blRegisterPdu = true;
            }
            else {
                /*
                 * 发送失败，无法进行广播服务的注册，blRegisterPdu保持为false，下一次注册时会重新下发
                 */
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "registerBroadcastEvent()",
                        "Register Task PDU Fail, return code = " + iResult);
            }
        }

        // 广播注册下的处理
        if (blBroadCast && eventMap.containsKey(eventId)) {
            // In broadcast mode an event already in eventMap just gains another processor and
            // returns 1 without resending its init command. Outside broadcast mode an existing
            // event falls through, so its init command is sent again on every registration.
            EventAble eventAble = (EventAble) eventMap.get(eventId);
            eventAble.addEventProcesser(eventProcesser);
            return 1;
        }

        // findEventInfo does a linear search of the configured events. An id absent from
        // broadcast.xml yields -2 and leaves eventMap untouched.
        EventInfo eventInfo = findEventInfo(iEventId);
        if (null == eventInfo) {
            return -2;
        }

        // 没有配置初始化命令的注册处理
        if (null == eventInfo.strInitCmd || 0 == eventInfo.strInitCmd.length()) {
            // An event without an init command has nothing to query, so it is registered at once,
            // reusing an existing EventAble or creating one, and this path always returns 1.
            EventAble eventAble = null;
            if (eventMap.containsKey(eventId)) {
                eventAble = (EventAble) eventMap.get(eventId);
            }
            else {
                eventAble = new EventAble(eventInfo, this);
                eventMap.put(eventId, eventAble);
            }

            eventAble.addEventProcesser(eventProcesser);
            return 1;
        }

        // The init command's output is collected into this report. A non-zero sendMMLCmd result
        // returns 3 before any map change, so a failed query never leaves an entry behind.
        MMLReport lmtMMLReport = new MMLReport();

        int iRetCode = sendMMLCmd(eventInfo.strInitCmd, lmtMMLReport);

        if (0 != iRetCode) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "registerBroadcastEvent()",
                    "send mml cmd error, return code = " + iRetCode);
            return 3;
        }

        EventAble eventAble = null;
        boolean blNewEntry = false;

        if (eventMap.containsKey(eventId)) {
            eventAble = (EventAble) eventMap.get(eventId);
        }
        else {
            eventAble = new EventAble(eventInfo, this);
            eventMap.put(eventId, eventAble);
            blNewEntry = true;
        }

        // The EventAble parses the init command's output, and its code becomes this method's
        // return value.
        iRetCode = eventAble.processMMLReport(lmtMMLReport);

        // Any result other than 1 removes the entry only if it was created by this call; entries
        // with processors registered earlier are kept.
        if (1 == iRetCode) {
            eventAble.addEventProcesser(eventProcesser);
        }
        else if (blNewEntry) {
            eventMap.remove(eventId);
        }

        return iRetCode;
    }

    /**
     * 向ILMT中某一指定事件注销一个eventProcesser
     * 
     * @param iEventId
     *            表示事件的类型
     * @param eventProcesser
     *            表示要从事件上注销的事件处理类对象
     * @return true:表示注销成功；false表示注销失败
     */
    public boolean unRegisterBroadcastEvent(int iEventId, EventProcesser eventProcesser) {
        // Returns true whenever the event has an entry, since the result of removeEventProcesser
        // is not checked. The entry itself stays in eventMap even after its last processor is
        // removed.
        Integer eventId = new Integer(iEventId);

        if (eventMap.containsKey(eventId)) {
            EventAble eventAble = (EventAble) eventMap.get(eventId);
            eventAble.removeEventProcesser(eventProcesser);

            return true;
        }

        return false;
    }

    /**
     * 找到某一事件的相关信息
     * 
     * @param iEventID
     * @return
     */
    private EventInfo findEventInfo(int iEventID) {
        // Returns the first configured event whose iEventID matches, so with duplicate ids in the
        // file the earlier entry wins. A missing configuration or events array gives null.
        if (null == broadcastInfo || null == broadcastInfo.events) {
            return null;
        }

        int iEventCount = broadcastInfo.events.length;
        for (int i = 0; i < iEventCount; i++) {
            if (iEventID == broadcastInfo.events[i].iEventID) {
                return broadcastInfo.events[i];
            }
        }

        return null;
    }

    /**
     * 【作用】发送输入的命令，并等待命令的回显，以及查询操作的回显结果，返回等待的回显结果对象; <br>
     * 【依赖】无<br>
     * 【异常】无<br>
     *
     * @param strInitCmd
     * @param lmtMMLReport
     * @return
     */
    public int sendMMLCmd(String strInitCmd, MMLReport lmtMMLReport) {
        // Builds a fresh header for this element, sets CommandID 0x8 and lets
        // FrameworkUtil.sendMML send the command and fill lmtMMLReport. Callers treat 0 as
        // success.
        LmtMsgHeader lmtMsgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
        lmtMsgHeader.CommandID = 0x8;

        int iRetCode = FrameworkUtil.sendMML(lmtMsgHeader, strInitCmd, lmtMMLReport, lmtNEInfo);

        return iRetCode;
    }

    /**
     * 根据传送进来的指令，找到OPTYPE下对应的ADDCMD,DELCMD,MODCMD
     * 
     * @param strCmd
     * @return 1:表示是增加操作；3：表示是删除操作或者修改操作；-1：未找到
     */
    public int getOpType(String strCmd) {
        String strOpDesc = null;

        // Scans opTypes in order and takes the key of the first entry whose value string contains
        // strCmd as a substring. For example, a value "ADD X,ADD Y" searched with "ADD Y" yields
        // that entry's key, and ADDCMD maps to OP_ADD (1). An empty strCmd matches the first
        // entry. With no match, strOpDesc stays null, every comparison fails and -1 is returned.
        int iBoradInfoSize = broadcastInfo.opTypes.length;
        for (int i = 0; i < iBoradInfoSize; i++) {
            // 找不到也没有关系，后面的条件会做处理
            if (-1 != broadcastInfo.opTypes[i].strValue.indexOf(strCmd)) {
                strOpDesc = broadcastInfo.opTypes[i].strKey;
                break;
            }
        }

        int iOpType = -1;

        if (EventSubscribeConstant.ADDCMD.equals(strOpDesc)) {
            iOpType = EventSubscribeConstant.OP_ADD;
        }
        else if (EventSubscribeConstant.DELCMD.equals(strOpDesc)) {
            iOpType = EventSubscribeConstant.OP_MOD;
        }
        else if (EventSubscribeConstant.MODCMD.equals(strOpDesc)) {
            iOpType = EventSubscribeConstant.OP_MOD;
        }

        return iOpType;
    }

    /**
     * 获取消息处理线程
     * 
     * @return
     */
    private MessageManageThread getRespMsgThread() {
        // Creates the queue thread on first use, with ProcessRespMessage as its consumer. It does
        // not exist until the first report arrives, so dispose only has a thread to stop after
        // that.
        if (null == respMsgThread) {
            respMsgThread = new MessageManageThread(new ProcessRespMessage());
        }

        return respMsgThread;
    }

    /**
     * 保存下发广播报文的消息处理类
     * 
     */
    private final class ProcessRespMessage implements ProcessMessageInterface {
        public boolean isRunning() {
            return true;
        }

        /**
         * Decodes the queued bytes into a register report. A non-zero byte2Struct result is only
         * traced, and a null or colon-less return_bro_cmds is dropped without notifying any event.
         */
        public void consumeMessage(Object obj) {
            byte[] byteArray = (byte[]) obj;

            iLMT_Event_Register_Rpt_CDRHolder rptCDRHolder = new iLMT_Event_Register_Rpt_CDRHolder();
            int iResult = ImapCommMgr.getInstance().byte2Struct(byteArray, rptCDRHolder);

            if (0 == iResult) {
                iLMT_Event_Register_Rpt_CDR respCDR = rptCDRHolder.value;
                if (null == respCDR.return_bro_cmds) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "handleMessage()",
                            "respCDR.return_bro_cmds is Null");

                    return;
                }

                int iTagPos = respCDR.return_bro_cmds.indexOf(":");
                if (-1 == iTagPos) {
                    return;
                }

                // The text before the first colon identifies the report. For "ABC DEF:P=1;" the
                // head is "ABC DEF", and only this head, not the full text, is matched against
                // each EventAble.
                String strRptCmdHead = respCDR.return_bro_cmds.substring(0, iTagPos);
                // 去除广播报文中中间有注释的情况
                while (-1 != strRptCmdHead.indexOf(EventSubscribeConstant.COMMENT_STR_STR)) {
                    int iCommentStrPos = strRptCmdHead.indexOf(EventSubscribeConstant.COMMENT_STR_STR);
                    int iCommentendPos = strRptCmdHead.indexOf(EventSubscribeConstant.COMMENT_END_STR);
                    if (EventSubscribeConstant.COMMENT_STR_STR.length() > (iCommentendPos - iCommentStrPos)) {
                        iCommentendPos = strRptCmdHead.indexOf(EventSubscribeConstant.COMMENT_END_STR,
                                iCommentendPos + EventSubscribeConstant.COMMENT_END_STR.length());
                    }
                    strRptCmdHead = strRptCmdHead.substring(iCommentendPos + EventSubscribeConstant.COMMENT_END_STR
                            .length(), strRptCmdHead.length());
                }

                // Every EventAble attending to the head receives the report, so one report can
                // reach several events. The head is upper-cased for matching, while the full text
                // is upper-cased only for events whose isToUpperCase is true.
                Iterator eventIt = eventMap.keySet().iterator();
                EventAble eventAble = null;
                boolean blProcessResult = false;
                while (eventIt.hasNext()) {
                    eventAble = (EventAble) eventMap.get(eventIt.next());
                    if (null == eventAble) {
                        continue;
                    }
                    // 此上报消息下发过来，还需要判断用户是否关注此广播
                    if (eventAble.isAttention(strRptCmdHead.toUpperCase())) {
                        if (eventAble.isToUpperCase()) {
                            blProcessResult = eventAble
                                    .processRst(respCDR.return_bro_cmds.toUpperCase());
                        }
                        else {
                            blProcessResult = eventAble.processRst(respCDR.return_bro_cmds);
                        }
                        if (!blProcessResult) {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "handleMessage()",
                                    "processRst fail.");
                        }
                    }
                }
            }
            else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "handleMessage()", "byte to cdr error");
            }
        }
    }

    /*
     * 对外提供lmtNEInfo 的get方法
     */
    final LmtNEInfo getLmtNEInfo() {
        return this.lmtNEInfo;
    }

    /**
     * 对外提供broadcastInfo的GET方法
     * 
     * @return
     */
    final BroadcastInfo getBroadcastInfo() {
        return broadcastInfo;
    }

    /**
     * 【作用】当网元节点下线时，调用此方法 <br>
     * 【异常】无<br>
     */
    public void dispose() {
        // Stops the queue thread only if a report ever started it, then discards every EventAble,
        // so reports arriving afterwards find no entry until events are registered again.
        if (null != this.respMsgThread) {
            this.respMsgThread.stopThread();
        }

        eventMap.clear();
    }

    /**
     * Walks a key iterator taken when refreshData() was called. For each event that has a
     * non-empty init command and attends to its own stored event text, it feeds the upper-cased
     * text back through processRst. Failures are only traced.
     */
    private final class RefreshTask extends Thread {
        private Iterator eventIt;

        RefreshTask(Iterator eventIt) {
            this.eventIt = eventIt;
        }

        /**
         * 执行所有eventable里面的事件注册命令，刷新界面。
         */
        public void run() {
            EventAble eventAble = null;
            String strEvent = null;
            boolean blProcessResult = false;
            while (eventIt.hasNext()) {
                eventAble = (EventAble) eventMap.get(eventIt.next());
                if (null == eventAble) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "refreshData()",
                            "eventAble is  null.");
                    continue;
                }

                strEvent = eventAble.getStrEvents().toUpperCase();
                if (eventAble.isAttention(strEvent.toUpperCase())
                        && (null != eventAble.getEventInfo().strInitCmd)
                        && (0 < eventAble.getEventInfo().strInitCmd.length())) {
                    blProcessResult = eventAble.processRst(strEvent);
                    if (!blProcessResult) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "refreshData()",
                                "processRst fail.");
                    }
                }
            }

        }
    }

    /**
     * 【作用】刷新动作，根据查询命令实现 <br>
     * 【调用的舞台】主动刷新 <br>
     */
    final void refreshData() {
        // On the event dispatch thread the task is started as its own thread. From any other
        // thread, invokeLater receives it as a Runnable, so its run method executes on the event
        // dispatch thread rather than in a new thread.
        Iterator eventIt = eventMap.keySet().iterator();
        Thread handleThread = new RefreshTask(eventIt);
        if (SwingUtilities.isEventDispatchThread()) {
            handleThread.start();
        }
        else {
            SwingUtilities.invokeLater(handleThread);
        }
    }

    /**
     * 【作用】刷新动作，根据查询命令实现 <br>
     * 【调用的舞台】主动刷新 <br>
     */
    final int refreshData(int iEventID) {
        // Returns -2 when the event has no entry and 1 after a successful replay. It returns 3
        // when the event has no init command, does not attend to its stored text, or processRst
        // fails.
        EventAble eventAble = (EventAble) eventMap.get(new Integer(iEventID));
        if (null == eventAble) {
            return -2;
        }

        String strEvent = eventAble.getStrEvents().toUpperCase();
        if (eventAble.isAttention(strEvent.toUpperCase())
                && (null != eventAble.getEventInfo().strInitCmd)
                && (0 < eventAble.getEventInfo().strInitCmd.length())) {
            boolean blProcessResult = eventAble.processRst(strEvent);
            if (!blProcessResult) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventMgr", "refreshData()",
                        "processRst fail.");
                return 3;
            }
        }
        else {
            return 3;
        }

        return 1;
    }

}
