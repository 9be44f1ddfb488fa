/*
 * Holds the settings and runtime state of one trace task: node, handle, task type, time window,
 * save-file options and two property tables built as a Vector of row Vectors. The flow-control
 * setters store a count and then rewrite the value cell of the matching row in propertyVector with
 * a yes/no text from TraceRes, so the display changes only if a row with that label already
 * exists. equals compares only the trace-time settings. The output stream and file lock are only
 * stored and handed back, and the creation type defaults to trace-admin.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.Vector;

/**
 * 跟踪任务信息结构体
 */
public class TraceTaskStruct {

    public boolean isMsgSaveOnly = false; // 是否仅保存消息

    // 跟踪时间信息
    public String startDateTime;
    public String endDateTime;
    public boolean bTraceTime;

    // 文件信息
    public boolean bAutoSaveToFile;
    public String strFileName;

    public short sHandle;
    public short sTaskType;
    public String strNodeName;
    /**
     * Stays -1 until a caller assigns a task number.
     */
    public int iTaskNo = -1;

    /**
     * 标题前缀信息
     */
    public String sTaskTitleInfo = "";

    /**
     * Each element is cast to Vector, with index 0 as the item name (compared via toString) and
     * index 1 as its shown value, so every row needs at least two cells for the setters below.
     */
    public Vector propertyVector = new Vector(DEFAULT_CAPCITY);

    public LmtMsgHeader msgHeader;

    /**
     * 属性窗口的内容
     */
    public Vector propertyDlgVector = new Vector(DEFAULT_CAPCITY);

    // 帮助ID
    public String helpString;

    // 默认为 null
    public String noneNodeTraceName = null;

    /**
     * Used by the instance field initializers above; as a static constant it is set before any
     * instance is built.
     */
    private static final int DEFAULT_CAPCITY = 15;

    // 流控信息，分别保存流控门限值
    private int iSaveFlowCtrlCnt = 0;
    /**
     * Only whether each count is above zero reaches the property table.
     */
    private int iMsgClearFlowCtrlCnt = 0;

    //  本地存储文件 句柄 
    private FileOutputStream outStream = null;
    private FileLock fileLock = null;
    /**
     * Separate from the public bAutoSaveToFile: starts true and is read and written only through
     * isAutoSaveFile and setAutoSaveFile.
     */
    private boolean bAutoSaveFile = true;

    // 标识跟踪面板的创建类型，默认为 CREATETYPE_TRACEADMINCREATE 
    private int iTraceTaskCreateType = CREATETYPE_TRACEADMINCREATE;

    // 跟踪面板由跟踪管理员创建
    public static final int CREATETYPE_TRACEADMINCREATE = 0;
    // 跟踪面板由适配器创建
    public static final int CREATETYPE_ADAPTORCREATE = 1;

    /**
     * 如果两个对象的 "跟踪时间" 设置相同，即被认为相同。
     * 
     * @param trcTaskStruct
     * @return
     */
    public boolean equals(TraceTaskStruct trcTaskStruct) {
        // The parameter type is TraceTaskStruct, so this overloads rather than overrides
        // Object.equals, and calls made through an Object reference still compare identity.
        if (null == trcTaskStruct) {
            return false;
        }

        // XOR is true when exactly one side has trace time enabled.
        if (bTraceTime ^ trcTaskStruct.bTraceTime) {
            //有一个为true,另外一个为false;
            //异或运算
            return false;
        }

        // With both enabled, start and end must each be both null or equal strings: null against a
        // set value fails, and so does a set value against null, because equals(null) is false.
        if (bTraceTime && trcTaskStruct.bTraceTime) {//都为true;					
            //判断时间是否相同
            if ((null != startDateTime || null != trcTaskStruct.startDateTime)
                            && (null == startDateTime || !startDateTime.equals(trcTaskStruct.startDateTime))) {
                return false;
            }
            if ((null != endDateTime || null != trcTaskStruct.endDateTime)
                            && (null == endDateTime || !endDateTime.equals(trcTaskStruct.endDateTime))) {
                return false;
            }
        }

        // Reached when both have trace time off, so such tasks are equal whatever else differs.
        return true;
    }

    @Override
    public String toString() {
        StringBuffer sbTrcStruct = new StringBuffer();
        sbTrcStruct.append("strNodeName = ");
        sbTrcStruct.append(this.strNodeName);
        sbTrcStruct.append(", iTaskNo = ");
        sbTrcStruct.append(this.iTaskNo);
        sbTrcStruct.append(", sHandle = ");
        sbTrcStruct.append(this.sHandle);
        sbTrcStruct.append(", strFileName = ");
        sbTrcStruct.append(this.strFileName);
        sbTrcStruct.append(", sTaskType = ");
        sbTrcStruct.append(this.sTaskType);
        sbTrcStruct.append(", bAutoSaveToFile = ");
        sbTrcStruct.append(this.bAutoSaveToFile);
        sbTrcStruct.append(", bTraceTime = ");
        sbTrcStruct.append(this.bTraceTime);
        // The time window is printed only when trace time is enabled.
        if (bTraceTime) {
            sbTrcStruct.append(", startDateTime = ");
            sbTrcStruct.append(this.startDateTime);
            sbTrcStruct.append(", endDateTime = ");
            sbTrcStruct.append(this.endDateTime);
        }
        
        sbTrcStruct.append(", iTraceTaskCreateType = ").append(iTraceTaskCreateType);
        return sbTrcStruct.toString();
    }

    public int getSaveFlowCtrlCnt() {
        return iSaveFlowCtrlCnt;
    }

    public int getMsgClearFlowCtrlCnt() {
        return iMsgClearFlowCtrlCnt;
    }

    public void setSaveFlowCtrlCnt(int iSaveFlowCtrlCnt) {
        // A negative value is only logged, then stored anyway, and the row shows the no text
        // because only values above 0 give yes.
        if (0 > iSaveFlowCtrlCnt) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskStruct", "public void setSaveFlowCtrlCnt(int iSaveFlowCtrlCnt)",
                            "the param iSaveFlowCtrlCnt < 0");
        }
        this.iSaveFlowCtrlCnt = iSaveFlowCtrlCnt;

        // Size is read once and the loop stops at the first row named strSaveFlowCnt, so for
        // example a count of 3 sets the yes text and 0 sets no, while a missing row leaves the
        // table unchanged.
        int ipropertyVectorSiZe = propertyVector.size();

        String strSaveFlowCnt = TraceRes.getInstance().strSaveFlowCnt;
        String strFlowCtrlResultYes = TraceRes.getInstance().strFlowCtrlResultYes;
        String strFlowCtrlResultNo = TraceRes.getInstance().strFlowCtrlResultNo;

        Vector vTemp = null;
        for (int i = 0; i < ipropertyVectorSiZe; i++) {
            vTemp = (Vector) propertyVector.get(i);

            if (strSaveFlowCnt.equals(vTemp.get(0).toString())) {
                if (0 < iSaveFlowCtrlCnt) {
                    vTemp.set(1, strFlowCtrlResultYes);
                } else {
                    vTemp.set(1, strFlowCtrlResultNo);
                }
                break;
            }
        }
    }

    public void setMsgClearFlowCtrlCnt(int iMsgClearFlowCtrlCnt) {
        if (0 > iMsgClearFlowCtrlCnt) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] TraceTaskStruct", "public void setSaveFlowCtrlCnt(int iSaveFlowCtrlCnt)",
                            "the param iMsgClearFlowCtrlCnt < 0");
        }
        this.iMsgClearFlowCtrlCnt = iMsgClearFlowCtrlCnt;

        int ipropertyVectorSiZe = propertyVector.size();

        String strMsgClearFlowCnt = TraceRes.getInstance().strMsgClearFlowCnt;
        String strFlowCtrlResultYes = TraceRes.getInstance().strFlowCtrlResultYes;
        String strFlowCtrlResultNo = TraceRes.getInstance().strFlowCtrlResultNo;

        Vector vTemp = null;
        for (int i = 0; i < ipropertyVectorSiZe; i++) {
            vTemp = (Vector) propertyVector.get(i);

            // Same lookup as above, keyed on the message-clear label instead.
            if (strMsgClearFlowCnt.equals(vTemp.get(0).toString())) {
                if (0 < iMsgClearFlowCtrlCnt) {
                    vTemp.set(1, strFlowCtrlResultYes);
                } else {
                    vTemp.set(1, strFlowCtrlResultNo);
                }
                break;
            }
        }
    }

    /**
     * 更新属性窗口 "流控触发" 的内容
     * 
     * @param strFlowCnt 流控名称
     */
    public void updateTrcPropertDlg(String strFlowCnt) {
        // Resets the first row named strFlowCnt to the no text without touching the stored counts,
        // and a null name throws on equals.
        Vector vTemp = null;
        int size = propertyVector.size();

        for (int i = 0; i < size; i++) {
            vTemp = (Vector) propertyVector.get(i);

            if (strFlowCnt.equals(vTemp.get(0).toString())) {
                vTemp.set(1, TraceRes.getInstance().strFlowCtrlResultNo);
                break;
            }
        }
    }

    /**
     * 保存跟踪面板建立的本地存储文件输出流和文件锁
     * 
     * @param outStream
     * @param fileLock
     */
    public void setLockInfo(FileOutputStream outStream, FileLock fileLock) {
        // Only the references are kept, and this class never closes the stream or releases the
        // lock, so that work stays with whoever reads them back.
        this.outStream = outStream;
        this.fileLock = fileLock;
    }

    /**
     * @return 获取本地存储输出流
     */
    public FileOutputStream getOutStream() {
        return this.outStream;
    }

    /**
     * @return 获取文件锁
     */
    public FileLock getFileLock() {
        return this.fileLock;
    }

    public boolean isAutoSaveFile() {
        return bAutoSaveFile;
    }

    public void setAutoSaveFile(boolean flg) {
        bAutoSaveFile = flg;
    }

    /**
     * 设置 跟踪面板的创建类 型 
     * 
     * @param type 类型值
     */
    public void setTraceTaskCreateType(int type) {
        // Any int is accepted, and closing checks only for CREATETYPE_ADAPTORCREATE.
        this.iTraceTaskCreateType = type;
    }

    /**
     * 得到 跟踪面板创建的类型值
     * 
     * @return 类型值
     */
    public int getTraceTaskCreateType() {
        return this.iTraceTaskCreateType;
    }
}
