package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.AdaptorTaskStruct;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_CellTaskStruct;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_DspTaskStruct;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_IUBTaskStruct;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_InnerTaskStruct;
import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.NodeB_UserTaskStruct;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.extern.service.trace.traceui.NodeB_CDTTrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.NodeB_IUBTrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.NodeB_InnerTrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcInternalFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Dis trace mgr center.
 * It use system default resource
 */
public class TraceMsgCenter extends DefaultTraceMsgCenter {

    /**
     * Bytes added to the serialized task struct for the command handle; a 30-byte struct gives 36.
     */
    private final int INT_COMMANDHANDLE_LEN = 6;
    /**
     * Length of the application frame head skipped in getMsgDetlParseInfo.
     */
    private final int INT_FRAME_HEAD_LEN = 42;
    /**
     * This stays null with the default constructor, so getStatus, getErrorCode and active reports
     * need one of the other constructors.
     */
    private TraceDlgRes traceDlgRes = null;
    /**
     * One buffer is reused by every parseCtrlMsg call, and each call replaces its bytes, so calls
     * must not overlap.
     */
    private TraceByteBuffer traceBuffer = new TraceByteBuffer(true);

    /**
     * Default constructor.
     */
    public TraceMsgCenter() {
    }

    /**
     * Constructor with configuration file path.
     *
     * @param strConfFilePath configuration file path
     */
    public TraceMsgCenter(String strConfFilePath) {
        super(strConfFilePath);
        // Does not load TraceDlgRes itself; it relies on initResource having run already.
        traceDlgRes = TraceDlgRes.getInstance();
    }

    /**
     * Constructor that takes a dynamic class loader.
     *
     * @param strConfFilePath trace configuration resource path
     * @param classLoader class loader
     *
     */
    public TraceMsgCenter(String strConfFilePath, DynClassLoader classLoader) {
        super(strConfFilePath, classLoader);
        // Loads the bundle before getInstance so the singleton picks up the configured strings,
        // provided this is the first load.
        TraceDlgRes.initResource(strConfFilePath);
        traceDlgRes = TraceDlgRes.getInstance();
    }

    /**
     * Check if support multi edition, override this api to return true if support.
     *
     * @return boolean false Standard Edition Only, true Multi Edition supported.
     */
    @Override
    protected boolean isSupportMultiEdition() {
        return true;
    }

    @Override
    public JPanel creatTaskPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcTaskFrame) {
        // User, cell and DSP tasks share the CDT panel. Any type not matched here falls back to
        // the default panel.
        if (trcTaskStruct instanceof NodeB_UserTaskStruct
                || trcTaskStruct instanceof NodeB_CellTaskStruct
                || trcTaskStruct instanceof NodeB_DspTaskStruct) {
            return new NodeB_CDTTrcPanel(taskMgr, trcTaskStruct, trcTaskFrame);
        } else if (trcTaskStruct instanceof NodeB_IUBTaskStruct) {
            return new NodeB_IUBTrcPanel(taskMgr, trcTaskStruct, trcTaskFrame);
        } else if (trcTaskStruct instanceof NodeB_InnerTaskStruct) {
            return new NodeB_InnerTrcPanel(taskMgr, trcTaskStruct, trcTaskFrame);
        } else {
            return super.creatTaskPanel(taskMgr, trcTaskStruct, trcTaskFrame);
        }
    }

    /**
     * Calc trace binary message length.
     *
     * @param trcTaskStruct trace task struct.
     * @return int trace binary message length.
     */
    public int getCreateTraceBinLength(TraceTaskStruct trcTaskStruct) {
        // Returns -1 for null and for any struct that is not an AdaptorTaskStruct.
        if (trcTaskStruct != null && trcTaskStruct instanceof AdaptorTaskStruct) {
            AdaptorTaskStruct trcWrapObject = (AdaptorTaskStruct)trcTaskStruct;
            byte[] byParam = trcWrapObject.toByteArray();
            return byParam.length + INT_COMMANDHANDLE_LEN;
        } else {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "TraceMsgCenter",
                              "public int getCreateTraceBinLength(TraceTaskStruct trcTaskStruct)",
                              "trcTaskStruct == null");
            return -1;
        }
    }

    /**
     * Get message detail parse information.
     *
     * @param byPrimalMsg Trace Message, byte array.
     * @param iTraceType trace type.
     * @param DetlParseInfoMap message detail information map.
     * @param blHasAppFrameHead if primal message has application frame head.
     * @return true return successfully.
     */
    public boolean getMsgDetlParseInfo(byte[] byPrimalMsg, int iTraceType, Map DetlParseInfoMap, boolean blHasAppFrameHead) {
        DataInputStream binMsg = new DataInputStream(new ByteArrayInputStream(byPrimalMsg));

        try {
            byte[] detlMsg;

            if (blHasAppFrameHead) {
                // A message shorter than 42 bytes gives a negative size, which the catch turns
                // into false.
                detlMsg = new byte[byPrimalMsg.length - INT_FRAME_HEAD_LEN];
                binMsg.skipBytes(INT_FRAME_HEAD_LEN);
                binMsg.read(detlMsg);
            } else {
                // Adds 8 leading zero bytes before the message: 20 bytes become 28, with the data
                // from index 8.
                detlMsg = new byte[byPrimalMsg.length + 8];
                binMsg.read(detlMsg, 8, byPrimalMsg.length);
            }

            if (findTraceProcessObj(iTraceType)) {
                return traceBinObj.getMsgDetailParseInfo(detlMsg, DetlParseInfoMap);
            } else {
                OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(), TraceDlgRes.getInstance());
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                  "TraceMsgCenter",
                                  "public boolean getMsgDetlParseInfo"
                                  + "(byte[] byPrimalMsg,int iTraceType,Map DetlParseInfoMap,"
                                  + "boolean blHasAppFrameHead)",
                                  "findTraceProcessObj(iTraceType) false");
                return false;
            }
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "TraceMsgCenter",
                              "public boolean getMsgDetlParseInfo"
                              + "(byte[] byPrimalMsg,int iTraceType,"
                              + "Map DetlParseInfoMap,boolean blHasAppFrameHead)",
                              "Parse message detail error:" + ex.toString());
            DebugTracer.trace(ex);
            return false;
        }
    }

    /**
     * parse control messages, deliver control messages to other modules for futher handling if any.
     *
     * @param  sMsgType message type.
     * @param  btData message content.
     * @param msgProcesser message processor.
     */
    public void parseCtrlMsg(short sMsgType, byte[] btData, TraceMsgProcessable msgProcesser) {
        int size = btData.length / 12;

        // Must come before the switch, because processBamReport reads this shared buffer and not
        // btData.
        traceBuffer.setBytes(btData);

        switch (sMsgType) {
            // Type 1 is accepted and ignored; only type 2 carries an active report. Other types
            // are only logged.
            case 1:
                break;

            // active report
            case 2:
                processBamReport(traceBuffer, msgProcesser);
                break;
            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TraceMsgCenter", "public void parseCtrlMsg(short sMsgType, byte[] btData, TraceMsgProcessable msgProcesser)", "invalid message type in acive report, sMsgType = " + sMsgType);
        }

    }

    /**
     * process bam active report.
     *
     * @param byteBuffer data buffer for input data.
     * @param msgProcesser message processor.
     *
     */
    private void processBamReport(TraceByteBuffer byteBuffer, TraceMsgProcessable msgProcesser) {
        // Report layout is the status as a short at offset 0 and the error code as an int at
        // offset 2, so at least 6 bytes are read.
        short taskStatus = byteBuffer.getShort(0);

        int errorCode = byteBuffer.getInt(2);

        DebugTracer.trace(DebugTracer.WARNING_TRACE, "TraceMsgCenter", "private void processBamReport(TraceByteBuffer byteBuffer,TraceMsgProcessable msgProcesser)", "traceStatus Changing: taskStatus = " + taskStatus);

        // modify status for main trace task.
        switch (taskStatus) {
            case 1:
                msgProcesser.notifyTraceState(32);

                break;

            case 2:
                msgProcesser.notifyTraceState(33);

                break;

            case 3:
                msgProcesser.notifyTraceState(34);

                break;

            case 4:
                msgProcesser.notifyTraceState(35);

                break;

            case 5:
                msgProcesser.notifyTraceState(36);

                break;

            default:
                DebugTracer.trace(DebugTracer.EXCEPTION,
                                  "public class TraceMsgCenter extends StandardTraceMsgCenter",
                                  "private void processBamReport(TraceByteBuffer byteBuffer, TraceMsgProcessable msgProcesser)",
                                  "Illegal report, the taskStatus is: " + taskStatus);
        }

        // add a record for main trace task in the traced task list error message list.
        StringBuffer detailMsg = new StringBuffer(50);

        // Every appended line ends in '\n' so that the final deleteCharAt drops exactly the last
        // one.
        detailMsg.append(traceDlgRes.getString("strStatus")).append(":").append(getStatus(taskStatus)).append(
            '\n');

        // add error code to trace active report.
        if (!getErrorCode(taskStatus, errorCode).equals("")) {
            detailMsg.append(traceDlgRes.getString("strErrorReason"));
            detailMsg.append(getErrorCode(taskStatus, errorCode));
            detailMsg.append('\n');
        }

        // Removes the trailing newline, so "Status:Normal\n" becomes "Status:Normal". The status
        // line is always present, so the buffer is never empty here.
        detailMsg.deleteCharAt(detailMsg.length() - 1);

        // extend back trace state ,info back to gui.
        Vector v = new Vector(2);

        v.add(traceDlgRes.getString("strActiveReportBAM"));
        v.add(detailMsg.toString());
        msgProcesser.addPropertiesItem(v);
    }

    /**
     * Get description of a trace task status.
     *
     * @param boardStatus task status.
     * @return string status description.
     */
    public String getStatus(short boardStatus) {
        // An unknown status returns "" after logging, which leaves the status line with an empty
        // value.
        switch (boardStatus) {
            case 1:
                return traceDlgRes.getString("strNormal");

            case 2:
                return traceDlgRes.getString("strStopped");

            case 3:
                return traceDlgRes.getString("strControlFlow");

            case 4:
                return traceDlgRes.getString("strException");

            case 5:
                return traceDlgRes.getString("strDelete");

            default:
                DebugTracer.trace("error state in board report");

                return "";
        }
    }

    /**
     * 获取报告错误码.
     * @param  boardStatus task status
     * @param   ErrorCode reported error code
     * @return error description, empty if the status carries no error
     */
    public String getErrorCode(short boardStatus, int ErrorCode) {
        // Statuses other than 3, 4 and 5 carry no error, so their code is ignored.
        if (boardStatus != 3 && boardStatus != 4
                && boardStatus != 5) {
            return "";
        }

        //look up the error description in the external xml file
        String strErrorCode = readXMLFile("Trace response error msg", "Trace response error msg",
                Integer.toString(ErrorCode));

        // A code with no entry in the XML is shown through strUnknownErrorCode, with its decimal
        // value filling "%s": 1001 gives "1001".
        if (strErrorCode == null) {
            return traceDlgRes.Format(traceDlgRes.getString("strUnknownErrorCode"), Integer.toString(ErrorCode));
        } else {
            return strErrorCode;
        }
    }
}
