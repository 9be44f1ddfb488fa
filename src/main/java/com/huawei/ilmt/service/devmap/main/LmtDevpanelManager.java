/*
 * Manages device-panel traffic with one network element. Commands from callers are queued and sent
 * by a background thread through ImapCommMgr, while asynchronous reports that arrive at
 * handleMessage are queued to a second thread. Both paths produce a LmtDevpanelRespCDR, and the
 * synchronized processReqReport or processRespReport routes it by msgType to the shelf-tree
 * listener, the data-change listeners, the load listener, or a device-panel adapter taken from the
 * XML parser. The constructor builds asyncMsgHeader once; it is the key the start methods register
 * and the source of CommandID and HandlerID for every request. countUser tracks attached listeners
 * and controls when the server may be stopped, and dispose ends both worker threads.
 */
package com.huawei.ilmt.service.devmap.main;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.MessageManageThread;
import com.huawei.ilmt.extern.common.util.ProcessMessageInterface;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.EmluatorReportArrayHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FaultReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.HandshakeStructHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDR;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelReqCDRHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDR;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LmtDevpanelRespCDRHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadBoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadFrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadShelfReportArrayHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.LoadShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ParticularReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ParticularReportStructHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ReqDataStructHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportArrayHolder;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.UsedMessageType;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelDataChangeListener;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelLoadDataChangeListener;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelShelfTreeChangeListener;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.DebugTracer;

import java.text.MessageFormat;
import java.util.Vector;

import om.extern.common.util.CommonUtil;

/**
 * Implements LmtMsgHandler so that startDevicePanelServer and startLoadServer can register this
 * instance with ImapCommMgr against asyncMsgHeader. Inbound report bytes then reach handleMessage.
 */
public final class LmtDevpanelManager implements LmtMsgHandler {
    /**
     * Text that getMessageType returns for codes outside 0..14. consumeMessage compares against it
     * and skips the operation log for such codes.
     */
    private static final String USER_DEFINED_MESSAGETYPE = "User-defined MessageType";

    private static final int MONITOR_COMMANDID_OFFSET = 32768;
    /**
     * Command code placed on every request header and required on every inbound report: 32768 +
     * 0x401 = 32768 + 1025 = 33793. handleMessage rejects any header whose CommandID differs.
     */
    private static final int DEVICEPANEL_CMDCODE = MONITOR_COMMANDID_OFFSET + 0x401;

    /**
     * Initial capacity of dataChangeListenerVector only; the Vector still grows past 20 listeners.
     */
    private static final int SIZE_20 = 20;

    /**
     * Milliseconds dispose waits before stopping the worker threads.
     */
    private static final int SLEEP_100 = 100;
    /**
     * 返回错误码 ： 网络断链
     */
    private static final int NET_DISCONNECT = 101;

    /**
     * 返回 ： 成功
     */
    private static final int SUCCESS = 0;
    /**
     * 返回 ： 失败
     */
    private static final int FAIL = -1;

    /**
     * 返回 ：   不存在
     */
    private static final int NO_EXIST = -1;

    /**
     * 异步消息的MsgHeader
     */
    private LmtMsgHeader asyncMsgHeader = null;

    /**
     * Number of attached listeners: at most one shelf-tree listener, at most one load listener,
     * plus each distinct data listener. consumeMessage reads it to pick the header for code 8, and
     * stopDevicePanelServer acts only when it is 0 or below.
     */
    private int countUser = 0;

    /**
     * Set by both start methods and cleared only by stopDevicePanelServer. While false,
     * connectionInterrupted and connectionRecovered return at once.
     */
    private boolean activeDevicePanelFalg = false;

    /**
     * Single receiver of decoded load reports (msgType 9); processLoadChangeMessage returns false
     * while it is null.
     */
    private LmtDevpanelLoadDataChangeListener loadDataChangeListener = null;

    /**
     * Single receiver of shelf-tree data and handshake state. Tree initialisation, shelf/frame
     * change and handshake processing all return false while it is null.
     */
    private LmtDevpanelShelfTreeChangeListener shelfTreeChangeListener = null;

    /**
     * Holds LmtDevpanelDataChangeListener instances. Every notify loop iterates over a toArray
     * snapshot, so a listener added or removed during a callback does not change the loop in
     * progress.
     */
    private Vector dataChangeListenerVector = null;

    /**
     * Shared communication manager: it sends requests, registers the handler, and converts between
     * structs and bytes in both directions.
     */
    private ImapCommMgr imapCommMgr = null;

    private LmtNEInfo lmtNEInfo = null;

    /**
     * Resource bundle for this NE, used for labels in log descriptions and for default shelf and
     * frame names.
     */
    private LmtResourceBundle res = null;

    /**
     * Fetched lazily in processOtherMessage and left null until a report falls through to the
     * default branch.
     */
    private LmtDevpanelAdapter devpanelAdapter = null;

    /**
     * Resolves shelf and frame type numbers to names for the operation-log descriptions.
     */
    private LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;

    /**
     * Created on the first sendCommand and consumed by ProcessReqMessage; null until then, which
     * dispose checks.
     */
    private MessageManageThread reqMsgThread = null;
    /**
     * Created on the first accepted handleMessage call and consumed by ProcessRespMessage.
     */
    private MessageManageThread respMsgThread = null;

    /**
     * Operation-log content for the device-map commands. The board-load commands use
     * ILMT_DEVPANELMODULE_BOARDLOAD instead.
     */
    private static final String ILMT_DEVPANELMODULE_DEVMAP = "ILMT_DevpanelModule_Devmap";

    private static final char CHAR_BLANK = ' ';

    private static final String STRING_BLANK = " ";

    private static final String TWO_STRING_BLANK = "  ";

    private static final char CHAR_COMMA = ',';

    private static final String ILMT_DEVPANELMODULE_BOARDLOAD = "ILMT_DevpanelModule_BoardLoad";

    /**
     * Resource keys, looked up in res, for the labels in the bracketed description that the shelf
     * and emulator commands build.
     */
    private static final String SHELF_TYPE = "ShelfType";

    private static final String SHELF_NO = "ShelfNo";

    private static final String FRAME_TYPE = "FrameType";

    private static final String FRAME_NO = "FrameNo";

    private static final char LEFT_PAR = '(';

    private static final char RIGHT_PAR = ')';

    private static final char LEFT_MIDDLE_PAR = '[';

    private static final char RIGHT_MIDDLE_PAR = ']';

    /**
     * Resource keys for the default names that the transform methods substitute when a report
     * carries an empty or null shelf or frame name.
     */
    private static final String SHELF = "Shelf";

    private static final String FRAME = "Frame";

    /**
     * PARA key read by isInitTreeAfterReconnted. A value equal to STR_FALSE, ignoring case, is the
     * only one that disables the rebuild.
     */
    private static final String STR_INIT_TREE_AFTER_RECONNTED = "InitTreeAfterReconnted";

    private static final String STR_FALSE = "false";

    /**
     * Queue item for reqMsgThread. It carries the request CDR together with the two texts that
     * consumeMessage passes to the operation log.
     */
    private final class SendCommandStruct {
        String content = null;
        String additionInfo = null;
        LmtDevpanelReqCDR reqCDR = null;
    }

    /**
     * Worker body for reqMsgThread. For each queued command it sends the request synchronously,
     * writes the operation log, and hands the response, real or synthesized, to processReqReport.
     * The two holders are reused for every message, so their value fields are reset before each
     * send.
     */
    private final class ProcessReqMessage implements ProcessMessageInterface {
        private LmtDevpanelReqCDRHolder reqCDRHolder = new LmtDevpanelReqCDRHolder();
        private LmtDevpanelRespCDRHolder respCDRHolder = new LmtDevpanelRespCDRHolder();

        public boolean isRunning() {
            return true;
        }

        public void consumeMessage(Object obj) {
            SendCommandStruct struct = (SendCommandStruct) obj;
            LmtDevpanelReqCDR reqCDR = struct.reqCDR;
            // When the NE is offline the command is dropped. Nothing is logged and no listener
            // hears about it.
            boolean isLogin = CommunicateUtil.isOnline(lmtNEInfo);
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE, "LmtDevpanelManager",
                    "sendCommand(MessageType msgType, ...)",
                    getMessageType(reqCDR.msgType) + " && isLogin : " + isLogin);
            if (!isLogin) {
                DebugTracer.trace(
                        DebugTracer.DEBUG_TRACE,
                        "LmtDevpanelManager",
                        "sendCommand(MessageType msgType, ...)",
                        "isLogin is fault, return.");
                return;
            }

            int result = 0;

            LmtMsgHeader syncMsgHeader = null;
            // Code 0 (startDevicePanelServer), and code 8 (startLoadServer) when exactly one
            // listener is attached, reuse the registered asyncMsgHeader. Every other request gets
            // a fresh header that is given the same CommandID and HandlerID, so its answer still
            // carries DEVICEPANEL_CMDCODE.
            if ((0 == reqCDR.msgType)
                    || ((8 == reqCDR.msgType) && (1 == countUser))) {
                syncMsgHeader = asyncMsgHeader;
            } else {
                syncMsgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
                syncMsgHeader.CommandID = asyncMsgHeader.CommandID;
                syncMsgHeader.HandlerID = asyncMsgHeader.HandlerID;
            }

            reqCDRHolder.value = reqCDR;

            // Cleared so that a response from the previous command cannot remain in the reused
            // holder.
            respCDRHolder.value = null;

            // Timestamps around the blocking send; the operation log records both.
            long startTime = System.currentTimeMillis();

            result = imapCommMgr.sendCMD(syncMsgHeader, reqCDRHolder, respCDRHolder);

            long endTime = System.currentTimeMillis();

            LmtDevpanelRespCDR respCDR = null;

            // Transport failure: result keeps the sendCMD code for the log, and a substitute
            // response is built so listeners can react.
            if (SUCCESS != result) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "LmtDevpanelManager",
                        "sendCommand(MessageType msgType, ...)",
                        "sendCMD() is result: " + result);
                // On a network disconnect the method returns before logging and before any
                // substitute response, so listeners receive nothing for this command.
                if (NET_DISCONNECT == result) {
                    /*
                     * NetWork disconnect
                     */
                    return;
                }

                /*
                 * msgType = initDeviceTree 、 openShelf
                 */
                if (0 == reqCDR.msgType) {
                    // Codes 0 and 1 get a response with their own msgType and returnCode FAIL.
                    // processInitDeviceTreeMessage and processOpenShelfMessage then take their
                    // failure branches and show error dialogs.
                    respCDR = getOneRespCDR();
                    respCDR.msgType = 0;
                    respCDR.returnCode = FAIL;
                } else if (1 == reqCDR.msgType) {
                    respCDR = getOneRespCDR();
                    respCDR.msgType = 1;
                    respCDR.returnCode = FAIL;
                } else {
                    // Any other code starts from the empty msgType-12 response, which
                    // processReqReport ignores. Except for code 11 (stopDevicePanelServer) it is
                    // retyped to 13, so processRefreshMessage reports a refresh failure. Example:
                    // a failed stopEmluatorServer (code 7) reaches the data listeners as
                    // "RefreshFailed".
                    respCDR = getOneRespCDR();
                    if (11 != reqCDR.msgType) {
                        respCDR.msgType = 13;
                    }
                }
            } else {
                // On success the NE's own returnCode replaces the transport result, so the log
                // records the element's answer rather than 0.
                respCDR = respCDRHolder.value;
                result = respCDR.returnCode;
            }

            // Only codes that getMessageType maps to a UsedMessageType name, 0 through 14, are
            // written to the operation log.
            if (!USER_DEFINED_MESSAGETYPE
                    .equals(getMessageType(reqCDR.msgType))) {
                LmtDevpanelUtilities.writeOperationLog(lmtNEInfo, struct.content, result,
                        struct.additionInfo, startTime, endTime);
            }

            /**
             * processReqReport 同步处理方法
             */
            boolean retValue = processReqReport(respCDR);

            // A false result is only traced; the worker continues with the next queued command.
            if (!retValue) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ProcessReqMessage", "consumeMessage()", "processReqReport is false.");
            }
        }
    }

    /**
     * Worker body for respMsgThread. It decodes the bytes queued by handleMessage into a
     * LmtDevpanelRespCDR and passes it to processRespReport. Bytes that fail to decode are traced
     * and dropped.
     */
    private final class ProcessRespMessage implements ProcessMessageInterface {
        private LmtDevpanelRespCDRHolder respCDRHolder = new LmtDevpanelRespCDRHolder();

        public boolean isRunning() {
            return true;
        }

        public void consumeMessage(Object obj) {
            // Reset so that a failed decode cannot leave the previous report in the reused holder.
            respCDRHolder.value = null;
            int result = imapCommMgr.byte2Struct((byte[]) obj, respCDRHolder);
            if (SUCCESS != result) {
                DebugTracer.trace(
                        DebugTracer.EXCEPTION, "LmtDevpanelManager",
                        "consumeMessage", "result is not 0, return.");
                return;
            }
            /**
             * processRespReport 同步处理方法
             */
            boolean retValue = processRespReport(respCDRHolder.value);
            if (!retValue) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ProcessRespMessage", "consumeMessage()", "processReqReport is false.");
            }
        }
    }

    /**
     * 消息差异性处理类的构造方法
     * 
     * @param neInfo
     */
    public LmtDevpanelManager(LmtNEInfo neInfo) {
        // Each field is set here once. asyncMsgHeader is built at the end and stays fixed for the
        // life of the manager, because both start methods register it and every other request
        // header copies its CommandID and HandlerID.
        lmtNEInfo = neInfo;
        /*
         * instance xml parser of CDR data
         */
        adapterXmlPaser = LmtDevpanelAdapterXMLPaser
                .getInstance(neInfo);
        dataChangeListenerVector = new Vector(SIZE_20);
        imapCommMgr = ImapCommMgr.getInstance();
        res = LmtDevpanelResource.getRes(neInfo);
        // The header carries DEVICEPANEL_CMDCODE and this process's handler ID, which are the
        // values handleMessage checks on inbound reports.
        asyncMsgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
        asyncMsgHeader.CommandID = DEVICEPANEL_CMDCODE;
        asyncMsgHeader.HandlerID = imapCommMgr.getHandlerID();
        asyncMsgHeader.MessageType = 1000;
    }

    /**
     * 
     * 添加 或 删除 LmtDevpanelShelfTreeChangeListener
     * 
     * @param listener LmtDevpanelShelfTreeChangeListener component
     */
    public void setShelfTreeChangeListener(LmtDevpanelShelfTreeChangeListener listener) {
        // Only the null-to-listener and listener-to-null transitions change countUser. Passing a
        // second non-null listener while one is set is ignored, and the first one is kept.
        if (null == shelfTreeChangeListener) {
            if (null != listener) {
                ++countUser;
                shelfTreeChangeListener = listener;
            }
        } else if (null == listener) {
            --countUser;
            shelfTreeChangeListener = null;
        }
    }

    /**
     * 添加DataChangeListener
     * 
     * @param listener DataChangeListener component.
     */
    public void addDataChangeListener(LmtDevpanelDataChangeListener listener) {
        if (null != listener) {
            // Duplicates are ignored, so each listener adds to countUser only once.
            if (-1 == dataChangeListenerVector.indexOf(listener)) {
                dataChangeListenerVector.add(listener);
                ++countUser;
            }
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelManager",
                    "addDataChangeListener", "[listener == null]");
        }
    }

    /**
     * 移除DataChangeListener
     * 
     * @param listener DataChangeListener component.
     */
    public void removeDataChangeListener(LmtDevpanelDataChangeListener listener) {
        if (null != listener) {
            // Vector.remove returns false for a listener that was never added, so countUser is
            // decremented only for one that was actually attached.
            if (dataChangeListenerVector.remove(listener)) {
                --countUser;
            }
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelManager",
                    "removeDataChangeListener", "[listener == null]");
        }
    }

    /**
     * 设置LoadDataChangeListener。
     * 
     * @param listener LoadDataChangeListener component
     */
    public void setLoadDataChangeListener(LmtDevpanelLoadDataChangeListener listener) {
        // Same rules as setShelfTreeChangeListener: replacing a non-null listener with another is
        // ignored, and countUser moves only on attach or detach.
        if (null == loadDataChangeListener) {
            if (null != listener) {
                ++countUser;
                loadDataChangeListener = listener;
            }
        } else if (null == listener) {
            --countUser;
            loadDataChangeListener = null;
        }
    }

    // 启动接收服务
    /**
     * 启动devpanel接收服务。
     * 
     * @return boolean StartDevicePanelServer. 
     */
    public boolean startDevicePanelServer() {
        // The handler is registered before code 0 is queued, so reports that follow the request
        // are routed to handleMessage. Like sendCommand, this returns true once the command is
        // queued.
        imapCommMgr.registerMsgHandler(asyncMsgHeader, this);
        activeDevicePanelFalg = true;
        String content = LmtDevpanelResource.res.getString("StartDevicePanelServer");
        return sendCommand(0, null, ILMT_DEVPANELMODULE_DEVMAP, content);
    }

    /**
     * 停止devpanel接收服务。
     * 
     * @return boolean StopDevicePanelServer.
     */
    public boolean stopDevicePanelServer() {
        // Stops only when no listener remains and a start method has run. Otherwise nothing is
        // unregistered or sent and false is returned.
        if ((0 >= countUser) && activeDevicePanelFalg) {
            imapCommMgr.unregisterMsgHandler(asyncMsgHeader);
            activeDevicePanelFalg = false;
            String content = LmtDevpanelResource.res.getString("StopDevicePanelServer");
            // The handler is unregistered before code 11 is queued. If that send fails, the
            // msgType-12 substitute response is ignored.
            return sendCommand(11, null, ILMT_DEVPANELMODULE_DEVMAP, content);
        }
        return false;
    }

    /**
     *  open shelf operation
     *  
     * @param shelfType short shelf type
     * @param shelfNo short shelf number
     *  
     * @return true once the command is queued.
     */
    public boolean openShelf(short shelfType, short shelfNo) {
        // Frame fields are zero because the shelf commands address a whole shelf. The struct is
        // serialised into the request payload.
        ReqDataStruct reqData = new ReqDataStruct(shelfType, shelfNo, (short) 0, (short) 0);
        ReqDataStructHolder reqDataHolder = new ReqDataStructHolder(reqData);
        byte[] contentData = imapCommMgr.struct2Byte(reqDataHolder);

        String content = LmtDevpanelResource.res.getString("OpenShelfOperate");

        // Shelf Type(Shelfname), Shelf No 说明
        StringBuffer strbuf = new StringBuffer();
        // Builds the log description. For shelfType 2 and shelfNo 0 it reads: OpenShelfOperate
        // text + " [" + ShelfType label + "2(" + shelf name + "), " + ShelfNo label + "0]".
        strbuf.append(content).append(CHAR_BLANK).append(LEFT_MIDDLE_PAR);

        strbuf.append(res.getString(SHELF_TYPE)).append(shelfType);
        strbuf.append(LEFT_PAR).append(adapterXmlPaser.getShelfName(shelfType))
                .append(RIGHT_PAR);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(SHELF_NO)).append(shelfNo)
                .append(RIGHT_MIDDLE_PAR);

        String additionInfo = strbuf.toString();

        // Code 1. Its response is handled by processOpenShelfMessage, and a transport failure
        // yields a FAIL response of type 1.
        return sendCommand(1, contentData, ILMT_DEVPANELMODULE_DEVMAP, additionInfo);
    }

    /**
     * close shelf operation
     * 
     * @param shelfType short shelf type
     * @param shelfNo short shelf number
     * 
     * @return true once the command is queued.
     */
    public boolean closeShelf(short shelfType, short shelfNo) {
        // Same payload and description layout as openShelf, but sent as code 2. A transport
        // failure therefore reaches listeners as a refresh failure.
        ReqDataStruct reqData = new ReqDataStruct(shelfType, shelfNo, (short) 0, (short) 0);
        ReqDataStructHolder reqDataHolder = new ReqDataStructHolder(reqData);
        byte[] contentData = imapCommMgr.struct2Byte(reqDataHolder);

        String content = LmtDevpanelResource.res.getString("CloseShelfOperate");

        // Shelf Type(Shelfname), Shelf No 说明 
        StringBuffer strbuf = new StringBuffer();
        strbuf.append(content).append(CHAR_BLANK).append(LEFT_MIDDLE_PAR);

        strbuf.append(res.getString(SHELF_TYPE)).append(shelfType);
        strbuf.append(LEFT_PAR).append(adapterXmlPaser.getShelfName(shelfType))
                .append(RIGHT_PAR);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(SHELF_NO)).append(shelfNo)
                .append(RIGHT_MIDDLE_PAR);

        String additionInfo = strbuf.toString();

        return sendCommand(2, contentData, ILMT_DEVPANELMODULE_DEVMAP, additionInfo);
    }

	/**
     *  开始框线器操作命令处理
     * 
     * @param shelfType short shelf type
     * @param shelfNo short shelf number
     * @param frameType short frame type
     * @param frameNo short frame number
     *  
     * @return true once the command is queued.
     */
    public boolean startEmluatorServer(short shelfType, short shelfNo,
            short frameType, short frameNo) {
        // All four coordinates go into the payload, and the description adds frame type, frame
        // name and frame number after the shelf part.
        ReqDataStruct reqData = new ReqDataStruct(shelfType, shelfNo,
                frameType, frameNo);
        ReqDataStructHolder reqDataHolder = new ReqDataStructHolder(reqData);
        byte[] contentData = imapCommMgr.struct2Byte(reqDataHolder);
        String content = LmtDevpanelResource.res.getString("StartEmluatorServer");

        // Shelf Type(Shelfname), Shelf No 说明
        StringBuffer strbuf = new StringBuffer();
        strbuf.append(content).append(CHAR_BLANK).append(LEFT_MIDDLE_PAR);

        strbuf.append(res.getString(SHELF_TYPE)).append(shelfType);
        strbuf.append(LEFT_PAR).append(adapterXmlPaser.getShelfName(shelfType))
                .append(RIGHT_PAR);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(SHELF_NO)).append(shelfNo);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(FRAME_TYPE)).append(frameType);
        strbuf.append(LEFT_PAR).append(adapterXmlPaser.getFrameName(frameType))
                .append(RIGHT_PAR);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(FRAME_NO)).append(frameNo)
                .append(RIGHT_MIDDLE_PAR);

        String additionInfo = strbuf.toString();

        // Code 5. A response of msgType 5 is handled by processInitEmluatorPanelMessage, which on
        // a non-zero returnCode reports a refresh failure.
        return sendCommand(5, contentData, ILMT_DEVPANELMODULE_DEVMAP, additionInfo);
    }

   /**
    * stop emluator 发送stopEmluator命令
    * 
    * @param shelfType short shelf type
    * @param shelfNo short shelf number
    * @param frameType short frame type
    * @param frameNo short frame number
    * 
    * @return true once the command is queued.
    */
    public boolean stopEmluatorServer(short shelfType, short shelfNo,
            short frameType, short frameNo) {
        // Same payload and description as startEmluatorServer, sent as code 7.
        ReqDataStruct reqData = new ReqDataStruct(shelfType, shelfNo,
                frameType, frameNo);
        ReqDataStructHolder reqDataHolder = new ReqDataStructHolder(reqData);
        byte[] contentData = imapCommMgr.struct2Byte(reqDataHolder);

        String content = LmtDevpanelResource.res.getString("StopEmluatorServer");
        
        StringBuffer strbuf = new StringBuffer();
        strbuf.append(content).append(CHAR_BLANK).append(LEFT_MIDDLE_PAR);

        strbuf.append(res.getString(SHELF_TYPE)).append(shelfType);
        strbuf.append(LEFT_PAR).append(adapterXmlPaser.getShelfName(shelfType))
                .append(RIGHT_PAR);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(SHELF_NO)).append(shelfNo);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(FRAME_TYPE)).append(frameType);
        strbuf.append(LEFT_PAR).append(adapterXmlPaser.getFrameName(frameType))
                .append(RIGHT_PAR);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(FRAME_NO)).append(frameNo)
                .append(RIGHT_MIDDLE_PAR);

        String additionInfo = strbuf.toString();

        return sendCommand(7, contentData, ILMT_DEVPANELMODULE_DEVMAP, additionInfo);
    }

    /**
     * refurbish shelf/emluator operation
     * 
     * @param shelfType short shelf type
     * @param shelfNo short shelf number
     * @param frameType short -1, 刷新框上的信息. <br> 
     *                   this param is -1, frameNo is -1.
     * @param frameNo short -1, 刷新框上的信息.
     *                   this param is -1, frameType is -1.
     * 
     * @return true once the command is queued.
     */
    public boolean startRefurbishShelf(short shelfType, short shelfNo, short frameType,
            short frameNo) {
        // When frameType and frameNo are both -1 the shelf-refresh wording is used; otherwise the
        // emulator-frame wording is used.
        ReqDataStruct reqData = new ReqDataStruct(shelfType, shelfNo,
                frameType, frameNo);
        ReqDataStructHolder reqDataHolder = new ReqDataStructHolder(reqData);
        byte[] contentData = imapCommMgr.struct2Byte(reqDataHolder);

        String content = null;
        if ((-1 == frameType) && (-1 == frameNo)) {
            content = LmtDevpanelResource.res.getString("RefurbishShelfOperate");
        } else {
            content = LmtDevpanelResource.res.getString("RefurbishEmluatorFrameOperate");
        }

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(content).append(CHAR_BLANK).append(LEFT_MIDDLE_PAR);

        strbuf.append(res.getString(SHELF_TYPE)).append(shelfType);
        strbuf.append(LEFT_PAR).append(adapterXmlPaser.getShelfName(shelfType))
                .append(RIGHT_PAR);
        strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

        strbuf.append(res.getString(SHELF_NO)).append(shelfNo);

        // The frame part is added when either value differs from -1. Example: frameType -1 with
        // frameNo 3 uses the emulator wording and prints frame type -1 with its looked-up name.
        if ((-1 != frameType) || (-1 != frameNo)) {
            strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

            strbuf.append(res.getString(FRAME_TYPE)).append(frameType);
            strbuf.append(LEFT_PAR)
                    .append(adapterXmlPaser.getFrameName(frameType))
                    .append(RIGHT_PAR);
            strbuf.append(CHAR_COMMA).append(CHAR_BLANK);

            strbuf.append(res.getString(FRAME_NO)).append(frameNo);

        }
        // The closing bracket is appended in both cases, so the shelf-only form ends right after
        // the shelf number.
        strbuf.append(RIGHT_MIDDLE_PAR);

        String additionInfo = strbuf.toString();

        // Code 13, the same code that processRefreshMessage handles on both the request and the
        // report path.
        return sendCommand(13, contentData, ILMT_DEVPANELMODULE_DEVMAP, additionInfo);
    }

    /**
     * start board load server.
     * 
     * @return boolean StartBoardLoadServer.
     */
    public boolean startLoadServer() {
        // Registers the handler and sets activeDevicePanelFalg just as startDevicePanelServer
        // does; only stopDevicePanelServer clears them.
        imapCommMgr.registerMsgHandler(asyncMsgHeader, this);
        activeDevicePanelFalg = true;
        String content = LmtDevpanelResource.res.getString("StartBoardLoadServer");
        // Code 8 reuses asyncMsgHeader only when countUser is exactly 1 at send time (see
        // consumeMessage).
        return sendCommand(8, null, ILMT_DEVPANELMODULE_BOARDLOAD, content);
    }

    /**
     * stop board load server.
     * @return boolean StopBoardLoadServer.
     */
    public boolean stopLoadServer() {
        // Sends code 10 only. It neither unregisters the handler nor clears activeDevicePanelFalg.
        String content = LmtDevpanelResource.res.getString("StopBoardLoadServer");
        return sendCommand(10, null, ILMT_DEVPANELMODULE_BOARDLOAD, content);
    }

    /**
     * 处理连接中断的方法。
     */
    public void connectionInterrupted() {
        if (!activeDevicePanelFalg) {
            return;
        }

        // Builds a handshake report with returnCode 0 and msgType 14 and feeds it through
        // handleMessage as if the NE had sent it. It therefore joins the report queue behind real
        // reports and is handled by processHandshakeMessage.
        LmtDevpanelRespCDRHolder respCDRHolder = new LmtDevpanelRespCDRHolder();
        respCDRHolder.value = getHandshakeFaultRespCDR();

        // asyncMsgHeader carries DEVICEPANEL_CMDCODE, so the check in handleMessage accepts it. A
        // non-zero return is only traced.
        int retValue = handleMessage(asyncMsgHeader, imapCommMgr.struct2Byte(respCDRHolder));
        if (0 != retValue) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelManager", "connectionInterrupted()", String.valueOf(retValue));
        }

    }

    /**
     * 处理连接恢复的方法。
     */
    public void connectionRecovered() {
        if (!activeDevicePanelFalg) {
            return;
        }

        // Asks the utilities to reactivate the shelf-tree panel for this NE after reconnection.
        LmtDevpanelUtilities.activeShelfTreePanel(lmtNEInfo);

        // Only in embedded mode, and only when data listeners exist, is each of them asked to
        // showShelf with -1, -1.
        if (!dataChangeListenerVector.isEmpty()
                && ConfUtil.isRunEmbeded()) {
            Object[] listeners = dataChangeListenerVector.toArray();
            for (int i = 0; i < listeners.length; ++i) {
                LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
                dataChangeListener.showShelf((short)-1, (short)-1);
            }
        }
    }

    /**
     * Core method!<br>对应MessageType发送相应的命令, 命令放入队列由后台线程发送. <br>
     * 处理流程：<br>
     * 1、发送指定的消息类型，<br>
     * 2、 获取命令返回，<br>
     * 3、接收命令返回消息，发送给processReqReport方法处理.<br>
     * 
     * @param msgType MessageType Define.
     * @param contentData command param.
     * @param content command type description.
     * @param additionInfo operate description.
     * 
     * @return always true.
     */
    public boolean sendCommand(int msgType, byte[] contentData,
            String content, String additionInfo) {
        // Normalises the arguments. A null payload becomes an empty array, a null content becomes
        // the getMessageType name, and a null additionInfo copies content. Example:
        // sendCommand(20, null, null, null) gets content "User-defined MessageType", and
        // consumeMessage later skips its operation log.
        if (null == contentData) {
            contentData = new byte[0];
        }

        if (null == content) {
            content = getMessageType(msgType);
        }

        if (null == additionInfo) {
            additionInfo = content;
        }

        LmtDevpanelReqCDR reqCDR = new LmtDevpanelReqCDR(msgType, contentData);

        // The request worker is created lazily on the first command and reused afterwards.
        if (null == reqMsgThread) {
            reqMsgThread = new MessageManageThread(new ProcessReqMessage());
        }

        SendCommandStruct struct = new SendCommandStruct();
        struct.content = content;
        struct.additionInfo = additionInfo;
        struct.reqCDR = reqCDR;

        // Sending happens later on reqMsgThread, so true means only that the command was queued,
        // not that the NE accepted it.
        reqMsgThread.produceMessage(struct);

        return true;
    }

    /**
     * 
     * sendMML(String, MMLReport, int)
     * @param strMML String
     * @param mmlReport MMLReport.
     * @param commandID request CommandID.
     * @return result of the synchronized MML send.
     */
    public int sendMML(String strMML, MMLReport mmlReport, int commandID) {
        // Bypasses the request queue: the MML is sent synchronously on the caller's thread, with a
        // fresh header carrying the caller's commandID, and that result is returned.
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
        msgHeader.CommandID = commandID;

        return CommunicateUtil.sendSynchronizedMML(lmtNEInfo, msgHeader, strMML, mmlReport);
    }

    /**
     * message type to string.
     * @param msgType MessageType define.
     * @return description of msgType.
     */
    private String getMessageType(int msgType) {
        UsedMessageType type;
        // Codes 0 to 14 map to UsedMessageType names. Any other value, such as 15 or -1, returns
        // USER_DEFINED_MESSAGETYPE.
        if ((0 <= msgType) && (15 > msgType)) {
            type = UsedMessageType.from_int(msgType);
            return type.toString();
        } else {
            return USER_DEFINED_MESSAGETYPE;
        }

    }

    /**
     * 获取正确的一个空的返回数据命令
     * 
     * @return LmtDevpanelRespCDR a emty command.
     */
    private LmtDevpanelRespCDR getOneRespCDR() {
        // Response with msgType 12, which both processReqReport and processRespReport accept and
        // ignore. It has an effect only when the caller changes msgType, as consumeMessage does.
        LmtDevpanelRespCDR respCDR = new LmtDevpanelRespCDR();
        respCDR.msgType = 12;
        respCDR.returnCode = 0;
        respCDR.reportDatas = new byte[0];
        return respCDR;
    }

    /**
     * 获取handshake AlarmFault 返回数据命令
     * 
     * @return LmtDevpanelRespCDR a error command.
     */
    private LmtDevpanelRespCDR getHandshakeFaultRespCDR() {
        // Synthetic handshake report, used by connectionInterrupted and by a failed tree
        // initialisation. returnCode must be 0, because processHandshakeMessage returns false for
        // any other code before decoding the payload.
        HandshakeStructHolder handshake = new HandshakeStructHolder();
        handshake.value = new HandshakeStruct(3, 12, 12);
        LmtDevpanelRespCDR respCDR = new LmtDevpanelRespCDR();
        respCDR.msgType = 14;
        respCDR.returnCode = 0;
        respCDR.reportDatas = imapCommMgr.struct2Byte(handshake);
        return respCDR;
    }

    /**
     * 转换字节流为loadFile名。
     * 
     * @param loadShelf loadShelf struct
     */
    private void transformLoadFileName(LoadShelfReportStruct[] loadShelf) {
        // Only the outer array is checked for null or empty; the frame and board arrays inside are
        // indexed directly.
        if ((null != loadShelf) && (0 != loadShelf.length)) {
            String loadFileName = null;
            LoadFrameReportStruct[] loadFrame = null;
            LoadBoardReportStruct[] loadBoard = null;
            for (int i = 0; i < loadShelf.length; ++i) {
                loadFrame = loadShelf[i].loadFrames;
                for (int j = 0; j < loadFrame.length; ++j) {
                    loadBoard = loadFrame[j].loadBoards;
                    for (int k = 0; k < loadBoard.length; ++k) {
                        loadFileName = loadBoard[k].loadFileName;
                        // Each board's load-file name is converted with MiscUtil.convertEncode and
                        // written back into the same struct, so the listener receives the
                        // converted names.
                        loadBoard[k].loadFileName = MiscUtil.convertEncode(loadFileName);
                    }
                }
            }
        }
    }

    /**
     * 转换字节流为ShelfName及FrameName
     * 
     * @param faults fault struct
     */
    private void transformFaultInfo(FaultReportStruct[] faults) {
        // Fault names are converted in place. A null or empty name is replaced by the localized
        // "Shelf" or "Frame" label, which is looked up once before the loop.
        if ((null != faults) && (0 != faults.length)) {
            String shelfName = null;
            String frameName = null;

            String defaultShelfName = res.getString(SHELF);
            String defaultFrameName = res.getString(FRAME);

            for (int i = 0; i < faults.length; ++i) {
                shelfName = faults[i].shelfName;

                if ((null != shelfName) && (0 != shelfName.length())) {
                    faults[i].shelfName = MiscUtil.convertEncode(shelfName);
                } else {
                    faults[i].shelfName = defaultShelfName;
                }

                frameName = faults[i].frameName;

                if ((null != frameName) && (0 != frameName.length())) {
                    faults[i].frameName = MiscUtil.convertEncode(frameName);
                } else {
                    faults[i].frameName = defaultFrameName;
                }

            }
        }
    }

    /**
     * 转换字节流为ShelfName及FrameName
     * 
     * @param shelf shelf struct
     */
    private void transformShelfName(ShelfReportStruct[] shelf) {
        if ((null != shelf) && (0 != shelf.length)) {
            String shelfName = null;

            String defaultShelfName = res.getString(SHELF);
            for (int i = 0; i < shelf.length; ++i) {
                shelfName = shelf[i].shelfName;

                if ((null != shelfName) && (0 != shelfName.length())) {
                    shelfName = MiscUtil.convertEncode(shelfName);
                } else {
                    shelfName = defaultShelfName;
                }

                // Each pair of blanks is collapsed to one in a single non-overlapping pass. For
                // example, "A    B" (four spaces) becomes "A  B" (two spaces), not "A B". Default
                // names go through the same replacement.
                shelf[i].shelfName = shelfName.replaceAll(TWO_STRING_BLANK, STRING_BLANK);
                // Frame names of the same shelf are normalised in the same call, so callers
                // convert the whole tree at once.
                transformFrameName(shelf[i].frames);
            }
        }
    }

    /**
     * 转换字节流为ShelfName及FrameName
     * 
     * @param frame frame struct
     */
    private void transformFrameName(FrameReportStruct[] frame) {
        // Same conversion and default rules as transformShelfName, applied to frame names only.
        if ((null != frame) && (0 != frame.length)) {
            String frameName = null;

            String defaultFrameName = res.getString(FRAME);
            for (int i = 0; i < frame.length; ++i) {
                frameName = frame[i].frameName;

                if ((null != frameName) && (0 != frameName.length())) {
                    frameName = MiscUtil.convertEncode(frameName);
                } else {
                    frameName = defaultFrameName;
                }

                frame[i].frameName = frameName.replaceAll(TWO_STRING_BLANK, STRING_BLANK);
            }
        }
    }

    /**
     * 处理请求消息的返回数据
     * 
     * @param respCDR request cdr.
     * @return
     */
    private synchronized boolean processReqReport(LmtDevpanelRespCDR respCDR) {
        // Synchronized together with processRespReport, so responses from reqMsgThread and reports
        // from respMsgThread never reach listeners at the same time. A null response returns
        // false.
        if (null == respCDR) {
            return false;
        }

        // The full decoded dump is printed only when debugging is enabled at trace level 1 or
        // lower, because printMessage decodes the payload a second time.
        if (DebugTracer.isEnableDebug()
                && (DebugTracer.getTraceLogLevel() <= 1)) {
            printMessage(respCDR);
        }

        DebugTracer.trace(
                DebugTracer.DEBUG_TRACE, 
                "LmtDevpanelManager",
                "processReqReport(LmtDevpanelRespCDR respCDR)", 
                getMessageType(respCDR.msgType));

        // Type 12 is the empty placeholder from getOneRespCDR and needs no handling.
        if (12 == respCDR.msgType) {
            return true;
        }

        boolean flag = false;
        // Routes request responses: 0 tree initialisation, 1 open shelf, 5 emulator panel, 13
        // refresh, 14 handshake. Any other type goes to the device-panel adapter.
        switch (respCDR.msgType) {
        case 0:
            flag = this.processInitDeviceTreeMessage(respCDR);
            
            break;
        case 1:
            flag = this.processOpenShelfMessage(respCDR);
            break;
        case 5:
            flag = this.processInitEmluatorPanelMessage(respCDR);
            break;
        case 13:
            flag = this.processRefreshMessage(respCDR);
            break;
        case 14:
            flag = this.processHandshakeMessage(respCDR);
            break;
        default:
            flag = this.processOtherMessage(respCDR);
            break;
        }

        return flag;
    }

    /**
     * 处理返回消息的返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private synchronized boolean processRespReport(LmtDevpanelRespCDR respCDR) {
        // Report path. It shares the lock, the null check, the debug dump and the type-12 shortcut
        // with processReqReport, but dispatches the asynchronous change types.
        if (null == respCDR) {
            return false;
        }

        if (DebugTracer.isEnableDebug()
                && (DebugTracer.getTraceLogLevel() <= 1)) {
            printMessage(respCDR);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelManager", "processRespReport(LmtDevpanelRespCDR respCDR)", getMessageType(respCDR.msgType));

        if (12 == respCDR.msgType) {
            return true;
        }

        boolean flag = false;
        // Routes reports: 3 shelf/frame change, 4 board change, 6 emulator change, 9 load change,
        // 13 refresh, 14 handshake. Anything else goes to the adapter.
        switch (respCDR.msgType) {
        case 3:
            flag = this.processShelfFrameChangeMessage(respCDR);
            break;
        case 4:
            flag = this.processBoardChangeMessage(respCDR);
            break;
        case 6:
            flag = this.processEmluatorChangeMessage(respCDR);
            break;
        case 9:
            flag = this.processLoadChangeMessage(respCDR);
            break;
        case 13:
            flag = this.processRefreshMessage(respCDR);
            break;
        case 14:
            flag = this.processHandshakeMessage(respCDR);
            break;
        default:
            flag = this.processOtherMessage(respCDR);
            break;
        }

        return flag;
    }

    /**
     * 处理 initDeviceTree 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processInitDeviceTreeMessage(LmtDevpanelRespCDR respCDR) {
        // Without a shelf-tree listener the tree data has no receiver, so it returns false before
        // decoding.
        if (null == shelfTreeChangeListener) {
            return false;
        }

        // On failure the synthetic handshake report is handled directly under the lock already
        // held, instead of being queued. Listeners are told of a fault, and an error dialog
        // follows only when ConfUtil.EmbededWith() returns 1.
        if (SUCCESS != respCDR.returnCode) {
            processHandshakeMessage(getHandshakeFaultRespCDR());

            if (1 == ConfUtil
                    .EmbededWith()) {
                String msg = LmtDevpanelResource.res.getString("InitShelfFrameFailure");
                LmtDevpanelUtilities.showErrorDialog(lmtNEInfo, msg, null);
            }

            return true;
        }

        // The payload is decoded as a shelf array; a decode failure returns false without
        // notifying anyone.
        ShelfReportArrayHolder shelfHolder = new ShelfReportArrayHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, shelfHolder);
        if (SUCCESS != result) {
            return false;
        }

        // Names are converted before notification, so the listener receives display-ready shelf
        // and frame names.
        transformShelfName(shelfHolder.value);

        shelfTreeChangeListener.notifyShelfTreeDataChanged(shelfHolder.value);

        return true;
    }

    /**
     * 处理 openShelf 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processOpenShelfMessage(LmtDevpanelRespCDR respCDR) {
        // Requires at least one data listener; otherwise it returns false before the payload is
        // decoded.
        if ((null == dataChangeListenerVector) || dataChangeListenerVector.isEmpty()) {
            return false;
        }

        // On failure every data listener first gets a handshake fault, and then the
        // InitBoardStateFailure message is shown with the lowercase "Shelf" label filled into {0}.
        if (SUCCESS != respCDR.returnCode) {
            Object[] listeners = dataChangeListenerVector.toArray();
            for (int i = 0; i < listeners.length; ++i) {
                LmtDevpanelDataChangeListener dataChangeListener;
                dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
                dataChangeListener.notifyHandshakeMessage(true);
            }
            String msg = LmtDevpanelResource.res.getString("InitBoardStateFailure");
            msg = MessageFormat.format(msg, new String[] { res.getString(SHELF).toLowerCase() });
            LmtDevpanelUtilities.showErrorDialog(lmtNEInfo, msg, null);

            return true;
        }

        // The payload is a ParticularReportStruct holding faults and shelves. Both are converted
        // before every data listener receives the same instance.
        ParticularReportStructHolder simpleHolder = new ParticularReportStructHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, simpleHolder);
        if (SUCCESS != result) {
            return false;
        }

        transformFaultInfo(simpleHolder.value.faults);
        transformShelfName(simpleHolder.value.shelfs);

        Object[] listeners = dataChangeListenerVector.toArray();
        for (int i = 0; i < listeners.length; ++i) {
            LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
            dataChangeListener.notifyShelfDataChanged(simpleHolder.value);
        }

        return true;
    }

    /**
     * 处理 initEmluatorPanel 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processInitEmluatorPanelMessage(
            LmtDevpanelRespCDR respCDR) {
        if ((null == dataChangeListenerVector) || dataChangeListenerVector.isEmpty()) {
            return false;
        }

        if (SUCCESS != respCDR.returnCode) {
            // A failed emulator-panel response is reported as a refresh failure.
            // processRefreshMessage does not read its argument, so passing null is enough.
            return this.processRefreshMessage(null);
        }

        EmluatorReportArrayHolder emluatorHolder;
        emluatorHolder = new EmluatorReportArrayHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, emluatorHolder);
        if (SUCCESS != result) {
            return false;
        }

        Object[] listeners = dataChangeListenerVector.toArray();
        for (int i = 0; i < listeners.length; ++i) {
            LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
            // Only the first element of the decoded emulator array is delivered to each listener.
            dataChangeListener.notifyPortDataChanged(emluatorHolder.value[0]);
        }

        return true;
    }

    /**
     * 处理 框线变化 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processShelfFrameChangeMessage(LmtDevpanelRespCDR respCDR) {
        // The shelf-tree listener is mandatory here, while data listeners are optional. With none
        // attached the method still returns true after the tree has been updated.
        if (null == shelfTreeChangeListener) {
            return false;
        }

        ShelfReportArrayHolder shelfHolder = new ShelfReportArrayHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, shelfHolder);
        if (SUCCESS != result) {
            return false;
        }

        transformShelfName(shelfHolder.value);

        shelfTreeChangeListener.notifyShelfTreeDataChanged(shelfHolder.value);

        if ((null == dataChangeListenerVector) || dataChangeListenerVector.isEmpty()) {
            return true;
        }

        // Data listeners receive the converted shelves wrapped in a ParticularReportStruct with
        // null faults, the same type that openShelf responses deliver.
        ParticularReportStruct simpleStruct = new ParticularReportStruct(shelfHolder.value, null);

        Object[] listeners = dataChangeListenerVector.toArray();
        for (int i = 0; i < listeners.length; ++i) {
            LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
            dataChangeListener.notifyShelfDataChanged(simpleStruct);
        }
        return true;
    }

    /**
     * 处理 单板变化 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processBoardChangeMessage(LmtDevpanelRespCDR respCDR) {
        // Board changes go only to data listeners; the shelf-tree listener is not notified.
        if ((null == dataChangeListenerVector) || dataChangeListenerVector.isEmpty()) {
            return false;
        }

        ParticularReportStructHolder simpleHolder = new ParticularReportStructHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, simpleHolder);
        if (SUCCESS != result) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelManager", "processBoardChangeMessage(LmtDevpanelRespCDR respCDR)", "the result is not 0 , return false");
    			return false;
        }

        // Only the fault names are converted here; shelf names in this report are passed on as
        // decoded.
        transformFaultInfo(simpleHolder.value.faults);

        Object[] listeners = dataChangeListenerVector.toArray();
        for (int i = 0; i < listeners.length; ++i) {
            LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
            dataChangeListener.notifyBoardDataChanged(simpleHolder.value);
        }
        return true;
    }

    /**
     * 处理 端口变化 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processEmluatorChangeMessage(LmtDevpanelRespCDR respCDR) {
        if ((null == dataChangeListenerVector) || dataChangeListenerVector.isEmpty()) {
            return false;
        }

        EmluatorReportArrayHolder emluatorHolder;
        emluatorHolder = new EmluatorReportArrayHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, emluatorHolder);
        if (SUCCESS != result) {
        	return false;
        }

        Object[] listeners = dataChangeListenerVector.toArray();
        for (int i = 0; i < listeners.length; ++i) {
            LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
            // As with the panel-initialisation response, each listener receives only value[0].
            dataChangeListener.notifyPortDataChanged(emluatorHolder.value[0]);
        }
        return true;
    }

    /**
     * 处理 负荷变化 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processLoadChangeMessage(LmtDevpanelRespCDR respCDR) {
        // Load reports need the load listener; without it the method returns false before
        // decoding.
        if (null == loadDataChangeListener) {
            return false;
        }

        LoadShelfReportArrayHolder loadHolder;
        loadHolder = new LoadShelfReportArrayHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, loadHolder);
        if (SUCCESS != result) {
        	return false;
        }

        // Load-file names are converted in place before the listener sees them.
        transformLoadFileName(loadHolder.value);

        loadDataChangeListener.notifyLoadDataChanged(loadHolder.value);
        return true;
    }

    /**
     * 处理 刷新 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processRefreshMessage(LmtDevpanelRespCDR respCDR) {
        // Every listener receives the same localized RefreshFailed text. respCDR is never read,
        // which lets processInitEmluatorPanelMessage pass null.
        if ((null == dataChangeListenerVector) || dataChangeListenerVector.isEmpty()) {
            return false;
        }

        String msg = LmtDevpanelResource.res.getString("RefreshFailed");
        Object[] listeners = dataChangeListenerVector.toArray();
        for (int i = 0; i < listeners.length; ++i) {
            LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
            dataChangeListener.notifyRefurbishFault(msg);
        }
        return true;
    }

    /**
     * 查看配置文件中是否需要处理刷新HD失败.
     * @return true 刷新；false 不刷新
     */
    private boolean isRefreshShelfOnHDFailed() {
        // The configuration path is resolved from the login manager's default NE, not from
        // lmtNEInfo.
        String styleFile = VersionPathManager.getInstance().getLmtVersionPath(
                ImapLoginMgr.getInstance().getDefaultNeInfo());

        // Reads the isRefresh attribute of RefreshShelfOnHandshakeFailed from versionCfg.xml.
        String[] values = CommonUtil.getValueFromXML(styleFile,
                "versionCfg.xml", "",
                new String[] {"RefreshShelfOnHandshakeFailed"},
                new String[] {"isRefresh"});
        // Only "true", ignoring case, enables the refresh; a missing file, node or attribute
        // counts as false.
        if ((null != values) && (null != values[0])
                && "true".equalsIgnoreCase(values[0])) {
            return true;
        }

        return false;
    }

    /**
     * 处理 handshake 返回数据
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processHandshakeMessage(LmtDevpanelRespCDR respCDR) {
        // Both a missing shelf-tree listener and a non-zero returnCode stop processing, so the
        // data listeners are then not notified either.
        if ((null == shelfTreeChangeListener) || (SUCCESS != respCDR.returnCode)) {
            return false;
        }

        HandshakeStructHolder handshakeHolder = new HandshakeStructHolder();
        int result = imapCommMgr.byte2Struct(respCDR.reportDatas, handshakeHolder);
        if (SUCCESS != result) {
        	return false;
        }
        HandshakeStruct handshake = handshakeHolder.value;

        // A handshake counts as a fault when any one of the three task fields holds its checked
        // value: 3 for shelfFrameTask, 4 for boardTask, 6 for portTask.
        boolean isFault = (3 == handshake.shelfFrameTask)
                || (4 == handshake.boardTask)
                || (6 == handshake.portTask);

        // The tree listener is told first, then every data listener receives the same flag.
        shelfTreeChangeListener.notifyHandshakeMessage(isFault);

        Object[] listeners = dataChangeListenerVector.toArray();
        for (int i = 0; i < listeners.length; ++i) {
            LmtDevpanelDataChangeListener dataChangeListener = (LmtDevpanelDataChangeListener) listeners[i];
            dataChangeListener.notifyHandshakeMessage(isFault);
        }
        
        if (isFault) {
            // On a fault the shelf-tree panel is reactivated only when the login manager's status
            // is 3 and isRefreshShelfOnHDFailed is enabled.
            if ((3 == ImapLoginMgr
                    .getInstance().getStatus())
                    && isRefreshShelfOnHDFailed()) {
                LmtDevpanelUtilities.activeShelfTreePanel(lmtNEInfo);
            }
        }

        return true;
    }

    /**
     * 处理除 handshake,refresh,initEmluatorPanal,openShelf,initDeviceTree
     * 外的所有消息
     * 
     * @param respCDR response cdr
     * @return
     */
    private boolean processOtherMessage(LmtDevpanelRespCDR respCDR) {
        // The adapter is fetched on first use. If it is still null the method returns false, and
        // the lookup is tried again on the next report.
        if (null == devpanelAdapter) {
            devpanelAdapter = LmtDevpanelAdapterXMLPaser
                    .getInstance(lmtNEInfo).getDevicePanelAdapter();
        }

        if (null == devpanelAdapter) {
            return false;
        }

        // The adapter's own result becomes the result of processReqReport or processRespReport.
        return devpanelAdapter.processReport(respCDR);
    }

    /**
     * 系统关闭时，调用
     */
    public void dispose() {
        
        // The short pause comes before the workers are stopped. An interruption is only traced,
        // and shutdown continues.
        try {
            Thread.sleep(SLEEP_100);
        } catch (InterruptedException ex) {
            DebugTracer.trace(ex);
        }

        // Either worker may never have been created if no command was sent or no report arrived,
        // hence the null checks.
        if (null != reqMsgThread) {
            reqMsgThread.stopEmptyQueueThread();
        }

        if (null != respMsgThread) {
            respMsgThread.stopThread();
        }
    }
    
    /**
     * handleMessage
     * 
     * @param lmtMsgHeader the response LmtMsgHeader
     * @param byteArray data of bytes form.
     * 
     * @return <tt>0</tt> success.
     *         <tt>-1</tt> otherwise.
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray) {
        // Rejects null input and any header whose CommandID is not DEVICEPANEL_CMDCODE, returning
        // FAIL (-1) without queuing.
        if ((null == lmtMsgHeader)
                || (null == byteArray)
                || (DEVICEPANEL_CMDCODE != lmtMsgHeader.CommandID)) {
            return FAIL;
        }

        // The report worker is created lazily on the first accepted message.
        if (null == respMsgThread) {
            respMsgThread = new MessageManageThread(new ProcessRespMessage());
        }
        
        respMsgThread.produceMessage(byteArray);
        
        // SUCCESS means only that the bytes were queued; decoding and dispatch happen later on
        // respMsgThread.
        return SUCCESS;
    }

    /**
     * Builds a tab-aligned debug dump of a response by decoding its payload separately from the
     * handler that will process it.
     */
    private void printMessage(LmtDevpanelRespCDR respCDR) {
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("\r\nmsgType\t\t= ")
                .append(getMessageType(respCDR.msgType)).append("\r\nreturnCode\t= ")
                .append(respCDR.returnCode).append("\r\nreportDatas:\r\n");
        // For a non-zero returnCode only the type and code header is traced; the payload is not
        // decoded.
        if (SUCCESS != respCDR.returnCode) {
            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE, 
                    "", "", strbuf.toString());
            return;
        }
        // Types 0 and 3 are decoded as shelf arrays and printed down to frame level (layer 2).
        // Type 0 is skipped when its payload is empty.
        if (0 == respCDR.msgType) {
            if ((null != respCDR.reportDatas) && (0 != respCDR.reportDatas.length)) {
                ShelfReportArrayHolder shelfHolder = new ShelfReportArrayHolder();
                if (SUCCESS != imapCommMgr.byte2Struct(respCDR.reportDatas, shelfHolder)) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "printMessage", "printMessage", "Error");
                    return;
                }

                this.printMessage(strbuf, shelfHolder.value, 2);
            }
        } else if (3 == respCDR.msgType) {
            ShelfReportArrayHolder shelfHolder = new ShelfReportArrayHolder();
            if (SUCCESS != imapCommMgr.byte2Struct(respCDR.reportDatas, shelfHolder)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "printMessage", "printMessage", "Error");
                return;
            }

            this.printMessage(strbuf, shelfHolder.value, 2);
        } else if ((1 == respCDR.msgType)
                || (4 == respCDR.msgType)) {
            // Types 1 and 4 print a fault table, then their shelves down to board level (layer 3).
            ParticularReportStructHolder simpleHolder = new ParticularReportStructHolder();
            if (SUCCESS != imapCommMgr.byte2Struct(respCDR.reportDatas, simpleHolder)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "printMessage", "printMessage", "Error");
                return;
            }
            strbuf.append("\tshelfType\tshelfNo\t\tframeType\tframeNo\t\tslotNo\t\tboardType\tboardState\r\n");
            strbuf.append("---------------------------------------------------------------------------------------------------------------\r\n");
            for (int i = 0; i < simpleHolder.value.faults.length; ++i) {
                strbuf.append(i).append(":\t");
                strbuf.append(simpleHolder.value.faults[i].shelfType).append("\t\t");
                strbuf.append(simpleHolder.value.faults[i].shelfNo).append("\t\t");
                strbuf.append(simpleHolder.value.faults[i].frameType).append("\t\t");
                strbuf.append(simpleHolder.value.faults[i].frameNo).append("\t\t");
                strbuf.append(simpleHolder.value.faults[i].slotNo).append("\t\t");
                strbuf.append(simpleHolder.value.faults[i].boardType).append("\t\t");
                strbuf.append(simpleHolder.value.faults[i].boardState).append("\r\n");
            }
            strbuf.append("===============================================================================================================\r\n");

            this.printMessage(strbuf, simpleHolder.value.shelfs, 3);
        } else if ((5 == respCDR.msgType)
                || (6 == respCDR.msgType)) {
            // Types 5 and 6 print only the first emulator entry: each of its boards followed by
            // that board's ports.
            EmluatorReportArrayHolder shelfHolder;
            shelfHolder = new EmluatorReportArrayHolder();
            if (SUCCESS != imapCommMgr.byte2Struct(respCDR.reportDatas, shelfHolder)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "printMessage", "printMessage", "Error");
                return;
            }
            strbuf.append("\topType\t\tslotNo\t\tboardType\tboardState\tmoduleNo\r\n");
            strbuf.append("------------------------------------------------------------------------------------------\r\n");
            for (int k = 0; k < shelfHolder.value[0].frame.boards.length; ++k) {
                strbuf.append(k).append(":\t");
                strbuf.append(shelfHolder.value[0].frame.boards[k].opType).append("\t");
                strbuf.append(shelfHolder.value[0].frame.boards[k].slotNo).append("\t\t");
                strbuf.append(shelfHolder.value[0].frame.boards[k].boardType).append("\t\t");
                strbuf.append(shelfHolder.value[0].frame.boards[k].boardState).append("\t\t");
                strbuf.append(shelfHolder.value[0].frame.boards[k].moduleNo).append("\r\n");

                strbuf.append("\t\topType\t\tportNo\t\tportType\tportState\r\n");
                strbuf.append("\t------------------------------------------------------------------------------------------\r\n");
                for (int m = 0; m < shelfHolder.value[0].frame.boards[k].ports.length; ++m) {
                    strbuf.append("\t").append(m).append(":\t");
                    strbuf.append(shelfHolder.value[0].frame.boards[k].ports[m].opType).append("\t");
                    strbuf.append(shelfHolder.value[0].frame.boards[k].ports[m].portNo).append("\t\t");
                    strbuf.append(shelfHolder.value[0].frame.boards[k].ports[m].portType).append("\t\t");
                    strbuf.append(shelfHolder.value[0].frame.boards[k].ports[m].portState).append("\r\n");
                }
            }
        } else if (9 == respCDR.msgType) {
            // Type 9 prints each load shelf, then its frames and boards on the same running lines.
            // Any other type prints only the header.
            LoadShelfReportArrayHolder loadHolder;
            loadHolder = new LoadShelfReportArrayHolder();
            if (SUCCESS != imapCommMgr.byte2Struct(respCDR.reportDatas, loadHolder)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "printMessage", "printMessage", "Error");
                return;
            }

            strbuf.append("ShelfNo\t\tShelfType\tFrameNo\t\tFrameType\tSlotNo\tLoadPercent\tboardType\tLoadfileName\r\n");
            strbuf.append("------------------------------------------------------------------------------------------\r\n");
            for (int k = 0; k < loadHolder.value.length; ++k) {
                strbuf.append(k).append(":\t");
                strbuf.append(loadHolder.value[k].shelfNo).append("\t\t");
                strbuf.append(loadHolder.value[k].shelfType).append("\t\t");
                for (int m = 0; m < loadHolder.value[k].loadFrames.length; ++m) {
                    strbuf.append(loadHolder.value[k].loadFrames[m].frameNo)
                            .append("\t\t");
                    strbuf.append(loadHolder.value[k].loadFrames[m].frameType)
                            .append("\t\t");
                    for (int n = 0; n < loadHolder.value[k].loadFrames[m].loadBoards.length; ++n) {
                        strbuf.append(loadHolder.value[k].loadFrames[m].loadBoards[n].slotNo)
                                .append("\t");
                        strbuf.append(loadHolder.value[k].loadFrames[m].loadBoards[n].loadPercent)
                                .append("\t\t");
                        strbuf.append(loadHolder.value[k].loadFrames[m].loadBoards[n].boardType)
                                .append("\t\t");
                        // The load-file name is converted only for display; the decoded struct is
                        // not changed.
                        strbuf.append(MiscUtil.convertEncode(loadHolder.value[k].loadFrames[m].loadBoards[n].loadFileName))
                                .append("\r\n");
                    }
                }
            }
        }

        // Any decode failure above returns early after tracing "Error", so a partial dump is never
        // traced.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "", "", strbuf.toString());
    }

    /**
     * layer sets the depth: 1 prints shelves only, 2 adds frames, and any other value also adds
     * the boards of each frame.
     */
    private void printMessage(StringBuffer strbuf, ShelfReportStruct[] shelfs, int layer) {
        strbuf.append("\topType\t\tshelfNo\t\tshelfType\tpowerState\tframeLength\tshelfName\r\n");
        strbuf.append("-------------------------------------------------------------------------------------------------------------\r\n");
        for (int i = 0; i < shelfs.length; ++i) {
            strbuf.append(i).append(":\t");
            strbuf.append(shelfs[i].opType).append("\t");
            strbuf.append(shelfs[i].shelfNo).append("\t\t");
            strbuf.append(shelfs[i].shelfType).append("\t\t");
            strbuf.append(shelfs[i].powerState).append("\t\t");
            strbuf.append(shelfs[i].frames.length).append("\t\t");
            strbuf.append(MiscUtil.convertEncode(shelfs[i].shelfName)).append("\r\n");

            if (1 != layer) {
                strbuf.append("\t\topType\t\tframeNo\t\tframeType\tframePos\ttemperature\tfanState\tframeName\r\n");
                strbuf.append("\t--------------------------------------------------------------------------------------------------------------------------\r\n");
                for (int j = 0; j < shelfs[i].frames.length; ++j) {
                    strbuf.append("\t").append(j).append(":\t");
                    strbuf.append(shelfs[i].frames[j].opType).append("\t");
                    strbuf.append(shelfs[i].frames[j].frameNo).append("\t\t");
                    strbuf.append(shelfs[i].frames[j].frameType).append("\t\t");
                    strbuf.append(shelfs[i].frames[j].framePos).append("\t\t");
                    strbuf.append(shelfs[i].frames[j].temperature).append("\t\t");
                    strbuf.append(shelfs[i].frames[j].fanState).append("\t\t");
                    strbuf.append(MiscUtil.convertEncode(shelfs[i].frames[j].frameName)).append("\r\n");

                    if (2 != layer) {
                        strbuf.append("\t\t\topType\t\tslotNo\t\tboardType\tboardState\tboardAlarm\tmoduleNo\r\n");
                        strbuf.append("\t\t----------------------------------------------------------------------------------------------------------\r\n");
                        for (int k = 0; k < shelfs[i].frames[j].boards.length; ++k) {
                            strbuf.append("\t\t").append(k).append(":\t");
                            strbuf.append(shelfs[i].frames[j].boards[k].opType).append("\t");
                            strbuf.append(shelfs[i].frames[j].boards[k].slotNo).append("\t\t");
                            strbuf.append(shelfs[i].frames[j].boards[k].boardType).append("\t\t");
                            strbuf.append(shelfs[i].frames[j].boards[k].boardState).append("\t\t");
                            strbuf.append(shelfs[i].frames[j].boards[k].boardAlarm).append("\t\t");
                            strbuf.append(shelfs[i].frames[j].boards[k].moduleNo).append(
                            "\r\n"); 
                        }
                    }
                }
            }
        }
    }

	/**
	 * 判断登录成功后，是否需要重新请求建立设备面板树.
	 */
    protected boolean isInitTreeAfterReconnted() {
        // Decides from the NE's DevmapConfig descriptor whether the tree should be rebuilt after
        // reconnection.
        DescContainer descContainer = LmtDevpanelUtilities
                .getDescContainer(lmtNEInfo);

        // With no descriptor the answer defaults to true.
        if (null == descContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Devmap] LmtDevpanelManager", "isInitTreeAfterReconnted",
                    "the file versionCfg.xml has no item : DevmapConfig");
            return true;
        }

        PARA param = descContainer.getParasItem(
                STR_INIT_TREE_AFTER_RECONNTED);

        // Only a present InitTreeAfterReconnted parameter equal to "false", ignoring case, returns
        // false; a missing parameter or any other value returns true.
        if ((null != param) && STR_FALSE.equalsIgnoreCase(param.getValue())) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Devmap] LmtDevpanelManager", "isInitTreeAfterReconnted",
                    "can not init tree after reconnted.");
        	return false;
        }

       return true;
    }
}
