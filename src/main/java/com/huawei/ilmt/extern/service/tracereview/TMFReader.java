package com.huawei.ilmt.extern.service.tracereview;

import com.huawei.ilmt.extern.service.trace.traceinterface.TraceInterface;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.service.tracereview.TraceReviewTool;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base for tmf file readers. Subclasses supply parsing, saving and status panel behaviour. This
 * class holds path settings and the counters and version map shared by every reader.
 */
public abstract class TMFReader {
    /**
     * 默认打开路径
     */
    protected static final String DEFAULT_OPEN_PATH = ".";

    /**
     * With up to MAX_FILECNT (10) files per query, 10 files of at most 5000 messages each gives
     * 50000 messages, half of MAX_MSG_COUNT.
     */
    protected static final int MAXMSGS_PERFILE = 5000; //一个文件中最大容纳消息数
    /**
     * 定义每次查询允许打开的最大文件数.
     **/
    protected final int MAX_FILECNT = 10; // MAX_FILECNT可以自定义,
    // 但是设置较大对view界面配色有影响
    /**
     * 用户部件跟踪类型
     **/
    protected static final int USER_TRACE_TYPE = 24;

    /**
     * Instance field that starts at 0. It is separate from the constant USER_TRACE_TYPE (24).
     */
    protected int iUSER_TRACE_TYPE = 0;
    /**
     * version path
     */
    protected String Version_Path = DEFAULT_OPEN_PATH;
    /**
     * traceReviewTool instance
     */
    protected TraceReviewTool traceReviewTool = new TraceReviewTool();
    /**
     * Adapter Version Path
     */
    protected String strAdaptorPapth =".."+File.separatorChar+".."+File.separatorChar+"adaptor"+File.separatorChar+"clientadaptor"+File.separatorChar+"csoftx3000"+File.separatorChar+"v100r001"+ File.separatorChar;
    /**
     * Default version
     */
    protected static final String DEFAULT_VERSION = "v100r001";
    /**
     * Trace field lengths must be set in derived class
     */
    protected int[] iLengthArray = null;
    // trace detail begin
    /**
     * Maximum value of TrcMsgCount to avoid memory out of bounds,can not exceed the maximum value.
     */
    public static final int MAX_MSG_COUNT = 100000;
    /**
     * Store messages number in one trace view, the maximum value can not be greater than
     * TraceReviewTable.MAX_MSG_COUNT, which is used to control memory size and screen distortion
     * when displaying message.
     */
    public static int iTrcMsgCount = 0;
    /**
     * The number of traceview windows open at the same time.
     * Default open value is 1.
     */
    public static int iTrcWinCount = 1;
    

    // trace detail end
    /**
     * key:tmf文件的绝对路径，value：tmf解析器对应打开的版本路径
     **/
    private static final int DEFAULT_INIT_CAPACITY = 10;
    /**
     * Static, so one map is shared by every reader in the process. The key is a tmf file's
     * absolute path and the value is the version path its parser opened. Entries are never removed
     * here.
     */
    public static Map openFileVersionMap = new HashMap(DEFAULT_INIT_CAPACITY);

    /**
     * @param traceAttribute
     *            int traceAttribute.
     * @return byte[] the original bytes
     */
    public abstract byte[] getOriginBytes(int traceAttribute);
    
    /**
     * 获取指定类型的块内容
     * 
     * @param blkType
     * @return
     */
    public abstract byte[] getBlockContent(String blkType);

    /**
     * @param traceAttribute
     *            int traceAttribute.
     * @param Map
     *            msgStatus 用于调用trc_DecodeSingleTrace函数.
     * @return boolean true : success.
     */
    public abstract boolean getDetailParseBinMsg(int traceAttribute, Map msgStatus);

    /**
     * return the File Names.=文件路径
     *
     * @return the File Names.
     */
    public abstract String getFileNames();

    /**
     * return FileNames start with mutifiles.
     *
     * @return FileNames.
     */
    public abstract String getMutiFileName();

    /**
     * get the traceReview message column names.
     *
     * @return Vector column names.
     */
    public abstract Vector getColumnNames();

    /**
     * get the defalut file name.
     *
     * @return the defualt file name.
     */
    public abstract String getDefaultFileName();

    /**
     * return the error information.
     *
     * @return error information.
     */
    public abstract String getErrorInfo();

    /**
     * get the traceReview message rows data.
     *
     * @return the messages.
     */
    public abstract Vector getTraceData();

    /**
     * @param b
     *            boolean b.
     */
    public abstract void setPaused(boolean b);

    /**
     * Set the father component for the status panel and for redrawing it.
     *
     * @param userStatusPanelObj
     *            父构件.
     */
    public abstract void setUserStatusPanel(TraceMsgProcessable userStatusPanelObj);

    /**
     * Set the open file process is finish.
     *
     * @param openStatus
     *            boolean
     */
    public abstract void setOpenFinish(boolean openStatus);

    /**
     * Save all message to the tmf file.
     *
     * @param strFileName
     *            String for save path.
     * @param indexesInTMFFile
     *            int [] indexes.
     * @return boolean
     */
    public abstract boolean SaveToTmf(String strFileName, int[] indexesInTMFFile);

    /**
     * Dynamically loading a dll-linked library.
     *
     * @param args
     *            libraries to load.
     * @return sign of success or not.
     */
    public abstract boolean loadLibrary(String args);

    /**
     * Return whether the trace is of the user trace type.
     *
     * @return boolean
     */
    public abstract boolean isUserTraceType();

    /**
     * Return the process of open file is finished.
     *
     * @return boolean
     */
    public abstract boolean isOpenFinish();

    /**
     * Creat the status panel .
     *
     * @return JPanel
     */
    public abstract JPanel creatuserStatusPanel();

    /**
     * judge whether the user has the permission to open it.
     *
     * @return boolean true:has permission to open file.
     */
    public abstract boolean CanFileOpen();

    /**
     * return paused status.
     *
     * @return boolean
     */
    public abstract boolean isPaused();

    /**
     * get the name of the proctol that be parsed.
     *
     * @return String
     */
    public abstract String getProtocolName();

    /**
     * 设置状态面板的数据.
     */
    public abstract void setUserStatusPanelData();

    /**
     * get the trace Type.=跟踪类型
     *
     * @return int
     */
    public abstract int getTraceType();

    /**
     * trace type field usr trace.
     *
     * @param shSignalType
     *            short
     */
    public abstract void SetTraceType(short shSignalType);
    

    /**
     * 返回trace消息解析实现类
     * @return TraceInterface
     */
    public abstract TraceInterface getTraceMsgCenter();


    /**
     * 查询版本起始目录
     *
     * @return String
     */
    public String getVersionPath() {
        return Version_Path;
    }

    /**
     * Get Adapter Version Path
     *
     * @return String
     */
    public String getAdaptorPapth() {
        return strAdaptorPapth;
    }

    /**
     * Set Adapter Version Path
     *
     * @param strAdaptorPapth
     */
    public void setAdaptorPapth(String strAdaptorPapth) {
        // A null path is only logged, not rejected. It is still stored, so getAdaptorPapth can
        // then return null.
        if (null == strAdaptorPapth) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- TMFReader",
                    "public void setAdaptorPapth(String strAdaptorPapth)",
                    "The parameter of strAdaptorPapth is null!");
        }
        this.strAdaptorPapth = strAdaptorPapth;
    }

    /**
     * Returns the field lengths, which stay null until a subclass sets iLengthArray. The array is
     * returned directly, not copied.
     */
    public int[] getHeaderWidthArray() {
        return iLengthArray;
    }

    /**
     * 对外提供所选中的一组tmf文件中是否映射表属性一致的标识
     *
     * @return：true表示映射，否则表示不同
     */
    public abstract boolean isAllPropertiesEqu();

    /**
     * 取得tmf文件消息头解析结果
     *
     * @return
     */
    public abstract List getMsgRelatedMap();
    

    /**
     * Returns -1, meaning there is no message type column. Readers whose table has such a column
     * override this with its index.
     */
    public int getMsgTypeColumnNumber(){
    	return -1;
    }

}
