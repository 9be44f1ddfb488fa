/*
 * Drives message explanation for a trace viewer from one shared instance: raw message bytes are
 * decoded either by a DLLExplainer shown in a DetailFrame with an ExplainPanel, or by a
 * PRTExplainer for .prt files, chosen by file extension. Batch export walks parallel lists of
 * column text, parser file, display file and data, and writes each explained entry to a text file.
 * The export can run on a worker thread with a progress bar, pause on a shared monitor, and stop
 * or cancel between entries. While an export runs, the savingProTxt flag makes every openFrame
 * call return without opening anything. An optional converter loaded from an adapter configuration
 * rewrites each exported result, and helpers cover disk-space checks, resource strings and
 * dialogs.
 */
package com.huawei.ilmt.common.util.trace.msgexplain;

import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.ResultSaveProcessBar;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExplainManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.service.trace.traceinterface.OpenOtherTrcMessage;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * getInstance creates the single instance lazily, so the explainers, frame, window id and save
 * flags below are shared by every caller of the viewer.
 */
public final class ExplainManager extends AbstractExplainManager
{
    /**
     * Radix used by getExplertBytes to read the two-character byte field of each line.
     */
    private static final int HEX_FORMAT = 16;
    /**
     * Batches with more entries than this ask the user to confirm before anything is written;
     * exactly 5000 entries go through without asking.
     */
    private static final int MAX_INFO_TO_REMIND_USER = 5000;
    private static final int NUM_TO_WRAP = 60;
    /**
     * Detail window for DLL and text explanations, created on the first open or by preInit and
     * then reused; closeFrame disposes it without clearing this reference.
     */
    private DetailFrame javaFrame = null;
    /**
     * Explainer behind the detail frame and getExplainMsg; the batch export uses its own separate
     * instance instead.
     */
    private DLLExplainer dllExplainer = null;
    /**
     * Non-null only while a .prt analyser is in use; DLL or text opens and closeFrame close it and
     * drop the reference.
     */
    private PRTExplainer prtExplainer = null;
    private String moduleName = "TraceReview_Explain_Module";
    private String defaultDirectory = null;
    private String protocolName = null;
    /**
     * Id of the window whose open last succeeded; closeFrame acts only when given this id, and -1
     * stands until the first successful open.
     */
    private int currWindowId = -1;
    private Component moduleComponent = null;
    private static LmtResourceBundle resourceBundle = null;
    private static ExplainManager instance = null;
    private final static String EMPTY_STR = "";
    private final static String SPACE = " ";
    /**
     * Resource path built with the platform separator character; getResourceStr loads it on first
     * use.
     */
    private static final String PATH_EXPLAIN_TEXT_SAVERES = "ilmtcommon" + File.separatorChar + "explaintextsaveres";
    // 正在保存结果标志，一般情况下，值为false.
    private boolean savingProTxt = false;
    /**
     * A limit of 10 × 1024 × 1024 = 10,485,760 that can be passed as diskLimit to checkDiskSpace.
     */
    public static final long LEAST_FREE_DISK_10M = 10 * 1024 * 1024;
    /**
     * Inserted between the network element's version path and the parse file name in
     * getExplainMsg; the joined path is canonicalised before use.
     */
    private static final String DEFAULT_PARSE_FILE_PATH = "\\style\\defaultstyle\\conf\\wh_mes\\";
    /**
     * Absolute path of the file whose write failed; set only in the IOException handler of
     * processSaveExplainResultToFile and read by getErrorDialogMsg to fill in the disk-full
     * message.
     */
    private String filePath = null;

    /**
     * 空白面板上显示的提示信息
     */
    private String strOptionMessage = null;

    /**
     * Offset added to a caller-supplied progress bar's value, so that several calls can share one
     * bar. Each completed batch replaces it with its own size rather than adding to it, and
     * resetIFinishedProgress sets it back to zero.
     */
    private int iFinishedProgress = 0;
    private final String strJarNameXML = "JarName";
    private final String strClassNameXML = "ClassName";
    private final String strExplainConvertor = "ExplainConvertor";
    private final String strVerCfgFileName = "versionCfg.xml";
    /**
     * Cached once initExpalinConvertor succeeds; while it is non-null, every exported result
     * passes through it.
     */
    private AbstractExpalinConvertor expalinConvertor = null;

    /**
     * Checked at the start of each exported entry; once true, the save closes its streams and
     * returns 1. Nothing in this class clears it, so it stays in force until
     * setBlStopProcess(false) is called.
     */
    private boolean blStopProcess = false;
    /**
     * While true, the export loop waits on object before its next entry; notifyObject clears it.
     */
    private boolean blPause = false;
    /**
     * Monitor shared by the pause wait in the export loop and by notifyObject.
     */
    private Object object = new Object();
    /**
     * Save result for invalid arguments or a failed run. The other save codes are 0 for success, 2
     * for a full disk, and USER_STOP_PARSE when the user declines a large batch.
     */
    private static final int PARSE_ERROR = 1;
    /**
     * Returned when the user answers the large-batch confirmation with option 1.
     */
    private static final int USER_STOP_PARSE = 6;

    
    /**
     * Requests a stop; the running export sees it before its next entry, never in the middle of
     * one.
     */
    public void setBlStopProcess(boolean blStopProcess) {
		this.blStopProcess = blStopProcess;
	}

	/**
	 * Setting true pauses the export before its next entry. Clearing it alone does not wake a
	 * thread that is already waiting; notifyObject both clears it and wakes the thread.
	 */
	public void setBlPause(boolean blPause) {
		this.blPause = blPause;
	}

	/**
	 * Holds the same lock the pause loop waits on, so the woken loop rechecks blPause, finds it
	 * false and continues.
	 */
	public void notifyObject() {
    	synchronized (object) {
    		object.notifyAll();
			blPause=false;
		}
	}

	/**
	 * Private, so getInstance is the only way to obtain the manager.
	 */
	private ExplainManager()
    {}

    /**
     * Synchronized so that concurrent first calls cannot create two managers; later calls return
     * the same object.
     */
    public static synchronized ExplainManager getInstance()
    {
        if (null == instance)
        {
            instance = new ExplainManager();

        }
        return instance;
    }

    /**
     * 批量保存解析后的文本 <br>
     */
    public void saveExplainResultToFile(File file, ArrayList columnInfoStrList,
            ArrayList dllFileArrayList, ArrayList showFileArrayList, ArrayList dataList,
            ArrayList adaptorExplainList, ResultSaveProcessBar processBar)
    {
        // This overload always asks for a progress bar, so when processBar is null the work moves
        // to a worker thread and the result code is dropped.
        saveExplainResultToFile(file, columnInfoStrList, dllFileArrayList, showFileArrayList,
                dataList, adaptorExplainList, processBar, true);
    }

    /**
     * 批量保存解析后的文本 <br>
     * 
     * @return <br>
     *         0备注：关于返回值：大于0表示出现异常，小于0表示业务专用
     */
    public int saveExplainResultToFile(File file, ArrayList columnInfoStrList,
            ArrayList dllFileArrayList, ArrayList showFileArrayList, ArrayList dataList,
            ArrayList adaptorExplainList, ResultSaveProcessBar processBar, boolean isShowProcessBar)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- ExplainManager",
                "public boolean anslyseData(byte[] szMsg, String strDllPath)",
                "$Entering: ExplainManager - " + "saveExplainResultToFile(" + "File file,"
                        + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                        + "ArrayList dataList" + ")");
        // Each required list is checked for null in turn, and the first failure logs a warning and
        // returns PARSE_ERROR. adaptorExplainList is not checked here and is read only for .txt
        // entries.
        if (null == file)
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") file is null.");
            return PARSE_ERROR;
        }
        if (null == columnInfoStrList)
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") columnInfoStrList is null.");
            return PARSE_ERROR;
        }
        if (null == dllFileArrayList)
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") dllFileArrayList is null.");
            return PARSE_ERROR;
        }

        if (null == showFileArrayList)
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") showFileArrayList is null.");
            return PARSE_ERROR;
        }

        if (null == dataList)
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") dataList is null.");
            return PARSE_ERROR;
        }
        // The four lists are parallel: entry i of each describes the same message, so their sizes
        // must match. For example, three column strings with two data arrays fail with PARSE_ERROR
        // before the output file is touched.
        final String errorMsg = " != dataList.size()";
        if (columnInfoStrList.size() != dllFileArrayList.size())
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") columnInfoStrList.size()!=dllFileArrayList.size()");
            return PARSE_ERROR;
        }
        if (columnInfoStrList.size() != dataList.size())
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") columnInfoStrList.size()" + errorMsg);
            return PARSE_ERROR;
        }
        if (dllFileArrayList.size() != dataList.size())
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") dllFileArrayList.size()" + errorMsg);
            return PARSE_ERROR;
        }

        if (showFileArrayList.size() != dataList.size())
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "saveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + "ArrayList dataList" + ") showFileArrayList.size()" + errorMsg);
            return PARSE_ERROR;
        }
        // With 5001 or more entries the user is asked first. Option 1 returns USER_STOP_PARSE
        // without creating the output file; any other answer continues.
        if (MAX_INFO_TO_REMIND_USER < columnInfoStrList.size())
        {
            int option = this.showConfirmDialog(getResourceStr("confirmContinue"));
            if (1 == option)
            {
                return USER_STOP_PARSE;
            }
        }
        int ret = 0;
        // Set before either path is taken, so openFrame refuses to open while the export runs; the
        // worker thread, or the lines after the synchronous call, reset it.
        savingProTxt = true;
        // 需要显示进度条但未传入进度条时，在新线程中处理，否则在本线程处理。
        if ((null == processBar) && isShowProcessBar)
        {
            // The anonymous Runnable takes its own references to the arguments through init, which
            // returns this so the task can be built and filled in one expression; processBar and
            // isShowProcessBar are captured directly.
            Runnable command = (new Runnable()
            {

                private File file = null;

                private ArrayList columnInfoStrList = null;

                private ArrayList dllFileArrayList = null;

                private ArrayList showFileArrayList = null;

                private ArrayList dataList = null;

                private ArrayList adaptorExplainList = null;

                public Runnable init(File file, ArrayList columnInfoStrList,
                        ArrayList dllFileArrayList, ArrayList showFileArrayList,
                        ArrayList dataList, ArrayList adaptorExplainList)
                {
                    this.file = file;
                    this.columnInfoStrList = columnInfoStrList;
                    this.dllFileArrayList = dllFileArrayList;
                    this.showFileArrayList = showFileArrayList;
                    this.dataList = dataList;
                    this.adaptorExplainList = adaptorExplainList;
                    return this;
                }

                public void run()
                {
                    processSaveExplainResultToFile(file, columnInfoStrList, dllFileArrayList,
                            showFileArrayList, dataList, adaptorExplainList, processBar,
                            isShowProcessBar);
                    // Reset on the worker thread, because the calling thread has already returned
                    // 0 and no longer tracks the save.
                    savingProTxt = false;
                }
            }).init(file, columnInfoStrList, dllFileArrayList, showFileArrayList, dataList,
                    adaptorExplainList);
            // 启动一个处理线程
            Thread th = new Thread(command);
            // The caller gets 0 as soon as the thread starts. Errors such as a full disk are then
            // reported only by the dialog inside processSaveExplainResultToFile, not by this
            // return value.
            th.start();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- ExplainManager",
                    "public boolean anslyseData(byte[] szMsg, String strDllPath)",
                    "$End: ExplainManager - " + "saveExplainResultToFile(" + "File file,"
                            + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                            + "ArrayList dataList" + ")");
            return 0;
        }
        else
        {
            // Runs on the calling thread when a bar is supplied or no bar is wanted, and its code
            // of 0, 1 or 2 is returned to the caller.
            ret = processSaveExplainResultToFile(file, columnInfoStrList, dllFileArrayList,
                    showFileArrayList, dataList, adaptorExplainList, processBar, isShowProcessBar);
        }
        savingProTxt = false;
        return ret;
    }

    /**
     * Synchronized on the manager, so two exports never write at once, and an export also excludes
     * closeFrame and the locked block of preInit. It returns 0 when all entries are written; 1
     * when the file cannot be opened, the user stops or cancels, or an error occurs; and 2 when a
     * write fails on a disk with no free space.
     */
    private synchronized int processSaveExplainResultToFile(File file, ArrayList columnInfoStrList,
            ArrayList dllFileArrayList, ArrayList showFileArrayList, ArrayList dataList,
            ArrayList adaptorExplainList, ResultSaveProcessBar processBarTmp,
            boolean isShowProcessBar)
    {
        if (DebugTracer.isEnableDebug() && (DebugTracer.getTraceLogLevel() <= 0))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- ExplainManager", "private synchronized"
                    + " void processSaveExplainResultToFile(File file,"
                    + "ArrayList columnInfoStrList,ArrayList dllFileArrayList,"
                    + " ArrayList showFileArrayList,ArrayList dataList"
                    + ")", "$Entering: ExplainManager - processSaveExplainResultToFile(" + "File file,"
                    + "ArrayList columnInfoStrList," + "ArrayList dllFileArrayList,"
                    + " ArrayList showFileArrayList," + "ArrayList dataList" + ")");
        }
        // A private DLLExplainer, separate from dllExplainer; once the file has opened, the
        // finally block frees it on every return.
        DLLExplainer explainer = new DLLExplainer();
        FileOutputStream fos = null;
        try
        {
            // Opening the stream creates or truncates the target file; if that fails, the method
            // returns 1 before any progress bar appears.
            fos = new FileOutputStream(file);
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
            return 1;
        }

        BufferedOutputStream bos = new BufferedOutputStream(fos);
        ResultSaveProcessBar processBar = null;

        // 初始化进度条的最大值
        if ((null == processBarTmp) && isShowProcessBar)
        {
            // This method creates its own bar only when the caller passed none but wants one,
            // which is the worker-thread path.
            processBar = new ResultSaveProcessBar(FrameworkUtilities.getMainFrame(),
                    getResourceStr("progcessInfo"));
            // This bar runs from 0 to the number of entries in this call, and its values are the
            // index alone, without iFinishedProgress.
            processBar.startProcessBar(dllFileArrayList.size());
        }

        // 循环解析中间步骤的结果和输出的结果
        // 一条信息的处理结果，包括信息的备注，消息解析的结果，中间结果
        StringBuffer lineStrBuf = new StringBuffer();
        // 要往文件里输出的各条信息结果之间的最小分隔层

        for (int i = 0; i < 8; i++)
        {
            // Builds the separator line written before every entry: eight copies of ten equals
            // signs, 80 characters in all.
            lineStrBuf.append("==========");
        }
        // 在文件里输换行符
        String lineEndStr = System.getProperty("line.separator");
        // Holds one entry at a time and is emptied after each write.
        StringBuffer tempBuffer = new StringBuffer("");

        try
        {
            int size = dllFileArrayList.size();
            for (int index = 0; index < size; index++)
            {
                // blPause is read before taking the lock and read again under it before each wait.
                // notifyObject wakes it and clears blPause under the same lock. A pause takes
                // effect only between entries.
                if (blPause){
    				synchronized (object) {
    					while (blPause) {
    						try {
								object.wait();
							} catch (Exception e) {
								DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ExplainManager", "processSaveExplainResultToFile",
										e.toString());
							}
    					}
    				}
				}
    			// The streams are closed and nulled here so that the finally block, which closes
    			// them only when fos is non-null, skips them.
    			if (blStopProcess) {
                                    bos.close();
                                    bos=null;
                                    fos.close();
                                    fos = null;

					return 1;
				}
                // Cancel on either bar ends the save with 1 before the next entry; entries already
                // written stay in the file.
                if ((processBarTmp != null) && processBarTmp.isCanceled())
                {
                    explainer.freeResources();
                    return 1;
                }
                if ((null != processBar) && processBar.isCanceled())
                {
                    explainer.freeResources();
                    return 1;
                }

                // The casts assume each list holds the stated element type; an element of another
                // type raises ClassCastException, which is caught below and turned into 1.
                String dllFile = (String) dllFileArrayList.get(index);
                String showFile = (String) showFileArrayList.get(index);
                byte[] data = (byte[]) dataList.get(index);
                String resultStr = null;

                // 通过dll解析消息文件
                if (dllFile.toLowerCase().endsWith(".dll"))
                {
                    // For .dll the export explainer decodes data with the parser file and the
                    // display file. Extensions are compared in lower case, so X.DLL also counts.
                    resultStr = explainer.generateExplainResult(data, dllFile, showFile);
                }
                else if (dllFile.toLowerCase().endsWith(".txt"))
                {
                    // A .txt entry uses the caller's precomputed text when it is non-null and
                    // non-empty; otherwise DLLExplainer.Bytes2String turns the raw bytes into
                    // text.
                    if (!EMPTY_STR.equals((String) adaptorExplainList.get(index))
                            && (null != adaptorExplainList.get(index)))
                    {
                        resultStr = (String) adaptorExplainList.get(index);
                    }
                    else
                    {
                        resultStr = DLLExplainer.Bytes2String(data);
                    }
                }
                else if (dllFile.toLowerCase().endsWith(".prt"))
                {
                    // A .prt entry is skipped entirely: nothing is written and the progress bar
                    // does not move for it. An entry with any other extension keeps a null result,
                    // which StringBuffer writes as the text null when no converter is set.
                    continue;
                }
                
                if(null != expalinConvertor)
                {
                    // Applied after the per-type decoding, so adaptor text and Bytes2String output
                    // are converted as well.
                    resultStr = expalinConvertor.getConvertedAllMsgStr(resultStr);
                }
                
                // Each entry is laid out as the separator, two line breaks, the column text, two
                // line breaks, the result, and three line breaks, using the platform line
                // separator.
                tempBuffer.append(lineStrBuf.toString());
                tempBuffer.append(lineEndStr).append(lineEndStr);

                String columnInfoStr = (String) columnInfoStrList.get(index);
                // 输出消息的基本信息
                tempBuffer.append(columnInfoStr);
                tempBuffer.append(lineEndStr).append(lineEndStr);

                // 输出消息分析结果
                tempBuffer.append(resultStr);
                tempBuffer.append(lineEndStr).append(lineEndStr).append(lineEndStr);

                // 写入文件并清空缓存。
                bos.write(tempBuffer.toString().getBytes());
                bos.flush();
                tempBuffer.delete(0, tempBuffer.length());

                // 这里显示的是预测的进度，实际进度为处理结束的个数
                if (processBarTmp != null)
                {
                    // With a shared bar the value is offset by the previous batch. For example,
                    // after a batch of 100 sets iFinishedProgress to 100, entry 5 of the next
                    // batch shows 105.
                    processBarTmp.setValue(index + iFinishedProgress);
                }
                else
                {
                    if (null != processBar)
                    {
                        processBar.setValue(index);
                    }
                }
            }
            // Reached only when the loop finishes without returning, so a stopped, cancelled or
            // failed save leaves the offset unchanged.
            iFinishedProgress = dllFileArrayList.size();
        }
        catch (IOException ex)
        {
            // The drive is the path up to and including its first separator, for example C:\ from
            // C:\out\a.txt. A free space of zero or less counts as a full disk.
            filePath = file.getAbsolutePath();
            int separatorIndex = filePath.indexOf(File.separatorChar);
            String driver = filePath.substring(0, separatorIndex + 1);
            long iDiskFreeSpc = OS.getOS().getFreeDiskSpace(driver);

            // 磁盘已满的情况下
            if (0 >= iDiskFreeSpc)
            {
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), getErrorDialogMsg());
                // Returns 2 after the error dialog. If space is left, the exception is logged when
                // debugging is on and 1 is returned.
                return 2;
            }
            if (DebugTracer.isEnableDebug())
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
            }
            return 1;
        }
        catch (Exception ex)
        {
            // Any other failure, including a ClassCastException from the lists, ends with 1.
            if (DebugTracer.isEnableDebug())
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
            }
            return 1;
        }
        finally
        {
            try
            {
                // 用户停止时流已关闭
                if (null != fos)
                {
                    // Every entry was already flushed inside the loop, so no buffered output is
                    // pending when the streams close here.
                    fos.close();
                    fos = null;
                    bos.close();
                    bos = null;
                }
            }
            catch (IOException ex2)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex2, "[Trace]");
            }
            // 恢复标志
            savingProTxt = false;
            // Only a bar this method created is ended here; a bar passed in by the caller is left
            // for the caller to end.
            if (null != processBar)
            {
                processBar.endProcessBar();
            }
            // Runs on every return after the file opened, including the cancel paths that have
            // already freed the resources once.
            explainer.freeResources();
            if (DebugTracer.isEnableDebug()
                    && (DebugTracer.getTraceLogLevel() <= 0))
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- ExplainManager",
                        "private synchronized" + " void processSaveExplainResultToFile(File file,"
                                + "ArrayList columnInfoStrList,ArrayList dllFileArrayList,"
                                + " ArrayList showFileArrayList,ArrayList dataList"
                                + ")", "$End: ExplainManager - " + "processSaveExplainResultToFile("
                                + "File file," + "ArrayList columnInfoStrList,"
                                + "ArrayList dllFileArrayList," + " ArrayList showFileArrayList,"
                                + "ArrayList dataList" + ")");
            }
        }
        return 0;
    }

    /**
     * Four-argument form with no display file; it goes through the five-argument form and
     * therefore uses no converter.
     */
    public void openFrame(byte[] data, String file, String protocolName, int windowId)
    {
        openFrame(data, file, EMPTY_STR, protocolName, windowId);
    }
    
    /**
     * Single-window path: it never shows previous/next buttons and returns nothing, so a refusal
     * or failure shows up only in the log.
     */
    public void openFrame(byte[] data, String file, String showFilePath, String protocolName,
            int windowId, AbstractExpalinConvertor expalinConvertor)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- ExplainManager",
                "openFrame(byte[] data, String file,String showFilePath,String protocolName, int windowId",
                "$Entering: ExplainManager - "
                        + "openFrame(byte[] data, String file, String showFilePath,"
                        + "String protocolName, int windowId");

        // 参数标准化
        File newFile = new File(file);
        try
        {
            // The canonical path lets the extension checks and the existence test see the resolved
            // file; if resolving fails, the original string is kept and the failure is only
            // logged.
            file = newFile.getCanonicalPath();
        }
        catch (IOException ex1)
        {
            // 记录错误日志。
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- ExplainManager",
                    "openFrame(byte[] data, String file,String showFilePath,String protocolName, int windowId",
                    "The  converted param file is" + file);
        }

        // 如果正在保存结果，那么并不打开解析消息的界面，直接返回
        if (this.savingProTxt)
        {
            // While an export runs no frame opens, even for valid input; the int-returning
            // overload reports the same case as 2.
            return;
        }

        // Null data, or an empty or missing file name, ends here after a warning.
        if ((null == data) || (null == file) || (EMPTY_STR.equals(file)))
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "openFrame(byte[] data, String file,"
                    + "String protocolName, int windowIddata:" + data + ",file:" + file + '.');
            return;
        }
        this.protocolName = protocolName;
        if (null != this.protocolName)
        {
            // Every space is removed from the stored protocol name, so Abc Def becomes AbcDef
            // before getTrceMsgProtocolName returns it.
            this.protocolName = this.protocolName.replaceAll(SPACE, "");
        }

        if (file.toLowerCase().endsWith(".dll") || (file.toLowerCase().endsWith(".txt")))
        {
            // Only one kind of explainer is live at a time, so switching to the DLL or text path
            // first closes and drops any PRT analyser.
            if (null != prtExplainer)
            {
                prtExplainer.closePRTAnalyser();
                prtExplainer = null;
            }
            // 如果未开启，就创建Explainer实例
            if (null == dllExplainer)
            {
                // Created once and reused across opens; the frame's panel keeps a reference to
                // this same object.
                dllExplainer = new DLLExplainer();
            }

            boolean flag = this.creatAndOpenJavaFrame(data, file, showFilePath, false,expalinConvertor);
            if (flag)
            {
                // The window id is recorded only when analysis succeeds, so a failed open leaves
                // closeFrame bound to the previous window.
                currWindowId = windowId;
                javaFrame.updateFrameTitleStr();
            }
            return;
        }
        else if (file.toLowerCase().endsWith(".prt"))
        {
            // The .prt path hides the Java frame, which keeps its panel, and hands the data to a
            // PRTExplainer instead.
            if (null != javaFrame)
            {
                javaFrame.setVisible(false);
            }

            // 开启prt解析器
            if (null == prtExplainer)
            {
                prtExplainer = new PRTExplainer();
            }
            File prtFile = new File(file);
            // When the .prt file is missing, the user is told, the analyser is closed and
            // discarded, and the window id stays unchanged.
            if (!prtFile.exists())
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append(file + SPACE + getResourceStr("doesNotExist"));
                getInstance().showMessageDialog(buffer.toString());
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, "
                                + "String showFilePath," + "String protocolName, int windowId)",
                        "$Entering: closePRTAnalyser(), the old PRT Frame will be closed.");
                prtExplainer.closePRTAnalyser();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String "
                                + "showFilePath," + "String protocolName, int windowId)",
                        "$End: closePRTAnalyser(), the old PRT Frame was closed.");
                prtExplainer = null;
                return;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "[Trace] -- public void openFrame(byte[] data, String file, String "
                            + "showFilePath," + "String protocolName, int windowId)",
                    "$Entering: openProtocalAnalyser(), open a new protocalAnalyser.");
            // If opening the analyser fails, only an error is logged; the data is not analysed and
            // currWindowId keeps its old value.
            boolean flag = prtExplainer.openProtocalAnalyser();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "[Trace] -- public void openFrame(byte[] data, String file, String "
                            + "showFilePath," + "String protocolName, int windowId)",
                    "$End: openProtocalAnalyser(), a protocalAnalyser is created.");

            if (!flag)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String protocolName)",
                        new StringBuffer().append("system error happens in ").append(
                                "opening VC-Style window.").toString());
            }
            else
            {
                // 对于可以解析的文件来说显示该文件
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, "
                                + "String showFilePath," + "String protocolName, int windowId)",
                        "$Entering: anslyseData(data, data.length, file).");
                prtExplainer.anslyseData(data, data.length, file);

                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String "
                                + "showFilePath," + "String protocolName, int windowId)",
                        "$End: anslyseData(data, data.length, file).");

                currWindowId = windowId;
            }
        }
        else
        {
            // A file with any other extension is only logged; nothing is opened or closed.
            DebugTracer
                    .trace(
                            3,
                            getClass().getName(),
                            "[Trace] -- public void openFrame(byte[] data, String file, String protocolName)",
                            new StringBuffer().append("trace message's type is unknown,so system ")
                                    .append("cannot handle it.").toString());
        }
        DebugTracer
                .trace(
                        1,
                        getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String showFilePath,"
                                + "String protocolName, int windowId)",
                        "$End: ExplainManager - " + "openFrame(byte[] data, String file,"
                                + "String protocolName, int windowId)");
    }

    /**
     * Test helper used by main. It expects a DLL named TEST_ILMT_DLL.DLL beside the byte listing,
     * reads the listing into bytes and opens it as window 0. If reading fails, the array is null
     * and openFrame returns after a warning.
     */
    private void openC01TestFrame(String explertFilePath, String explertFileName)
    {
        // 自己构建explert文件和DLL的文件路径及文件名称。
        String dllFile = explertFilePath + File.separator + "TEST_ILMT_DLL.DLL";
        String filePath = explertFilePath + File.separator + explertFileName;
        byte[] array = getExplertBytes(filePath);
        this.openFrame(array, dllFile, EMPTY_STR, 0);
    }

    /**
     * Reads a text listing in which each usable line has an integer index before '>' and a
     * two-digit hex byte at character positions 7 and 8. For example, 0001>  3F yields the byte
     * 63. Lines shorter than 9 characters, blank lines, lines without '>' (empty index) and lines
     * whose index or hex part fails to parse are skipped. Returns null on a read error.
     */
    private byte[] getExplertBytes(String explertFilePath)
    {
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader(new FileReader(new File(explertFilePath)));
            String line = null;
            ArrayList byteList = new ArrayList(10);
            while (null != (line = reader.readLine()))
            {
                if (9 > line.length())
                {
                    continue;
                }
                String hexStr = line.substring(7, 9);
                String indexStr = EMPTY_STR;
                if ((-1) != line.indexOf('>'))
                {
                    indexStr = line.substring(0, line.indexOf('>'));
                }
                if (EMPTY_STR.equals(line.trim()))
                {
                    continue;
                }

                int hexNum = 0;
                try
                {
                    // The index is parsed only to validate the line; its value is discarded, and
                    // bytes are kept in file order, not in index order.
                    Integer.parseInt(indexStr);
                    hexNum = Integer.parseInt(hexStr, HEX_FORMAT);
                }
                catch (NumberFormatException ex)
                {
                    continue;
                }
                // Casting to byte keeps the low eight bits, so values 80 to FF become -128 to -1;
                // for example, FF becomes -1.
                byteList.add(new Byte((byte) hexNum));
            }
            // Copies the collected bytes into an array of exactly the right size; input with no
            // valid lines gives an empty array, not null.
            ByteBuffer buffer = ByteBuffer.allocate(byteList.size());
            Iterator iter = byteList.iterator();
            while (iter.hasNext())
            {
                Byte obj = (Byte) iter.next();
                buffer.put(obj.byteValue());
            }
            return buffer.array();
        }
        catch (IOException ioEx)
        {
            if (DebugTracer.isEnableDebug())
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioEx, "[Trace]");
            }
            return null;
        }
        finally
        {
            try
            {
                if (null != reader)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                if (DebugTracer.isEnableDebug())
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
                }
            }
        }
    }

    /**
     * Closes only the window last opened successfully; any other id returns false and changes
     * nothing. The frame is disposed, but its reference and the DLL explainer are kept for reuse.
     * currWindowId is not reset, so a repeated call with the same id returns true again.
     */
    public synchronized boolean closeFrame(int windowId)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                "[Trace] -- public synchronized boolean closeFrame(int windowId)",
                "$Entering: ExplainManager - closeFrame(int windowId)");
        if (currWindowId != windowId)
        {
            return false;
        }

        if (null != prtExplainer)
        {
            prtExplainer.closePRTAnalyser();
            prtExplainer = null;
        }
        if (null != dllExplainer)
        {
            dllExplainer.freeResources();
        }
        if (null != javaFrame)
        {
            javaFrame.dispose();
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                "[Trace] -- public synchronized boolean closeFrame(int windowId)",
                "$End: ExplainManager - closeFrame(int windowId)");
        return true;
    }

    /**
     * creat a instance of javaFrame
     */

    private boolean creatAndOpenJavaFrame(byte[] data, String file, String showFileName,
            boolean bHasPreAndNextButton,AbstractExpalinConvertor expalinConvertor)
    {
        // Without previous/next buttons the frame is hidden before analysis, so a failed analysis
        // leaves it hidden; in navigation mode it stays visible while the data changes.
        if ((null != javaFrame) && !bHasPreAndNextButton)
        {
            javaFrame.setVisible(false);
        }

        // The panel is built around dllExplainer only once; later messages reach the screen by
        // analysing into that same object and calling updateData, without building a new panel.
        boolean flag = dllExplainer.anslyseData(data, file, showFileName, EMPTY_STR, EMPTY_STR,
                false,expalinConvertor);
        if (!flag)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, getClass().getName(),
                    "[Trace] -- private void creatAndOpenJavaFrame(byte[] data, String file)",
                    "In opening Java-Style window,message data cannot be analyzed successfully.");
            return false;
        }
        if (null == javaFrame)
        {
            // The frame and panel are made only on first use, here or in preInit. The buttons are
            // then switched on or off below for each open, whichever of the two built the panel.
            javaFrame = new DetailFrame();
            ExplainPanel panel = new ExplainPanel(dllExplainer, bHasPreAndNextButton);
            javaFrame.setExplainPanel(panel);

        }
        if (bHasPreAndNextButton)
        {
            // parent is original component.
            javaFrame.getExplainPanel().setPreNextcomponent((OpenOtherTrcMessage) moduleComponent);
            // The preceding cast requires moduleComponent to have been set, through
            // setModuleComponent, to an OpenOtherTrcMessage; any other value fails there.
            javaFrame.getExplainPanel().enablePreNextButton();
        }
        else
        {
            javaFrame.getExplainPanel().disablePreNextButton();
        }

        javaFrame.updateData();
        // Restores the frame from an iconified state before showing it.
        javaFrame.setState(Frame.NORMAL);
        javaFrame.setVisible(true);
        if (bHasPreAndNextButton)
        {
            javaFrame.getExplainPanel().setDefaultFocus();
        }

        return true;
    }

    /**
     * Static and lazy: the bundle is loaded on the first non-empty key. A null or empty key
     * returns null without loading anything.
     */
    public static String getResourceStr(String key)
    {
        if ((null == key) || (EMPTY_STR.equals(key)))
        {
            return null;
        }
        if (null == resourceBundle)
        {
            resourceBundle = LmtResourceBundle.getLmtResBundle(PATH_EXPLAIN_TEXT_SAVERES);

        }
        return resourceBundle.getString(key);
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public String getDefaultDirectory()
    {
        return defaultDirectory;
    }

    public boolean isSavingProTxt()
    {
        return savingProTxt;
    }

    public String getTrceMsgProtocolName()
    {
        return this.protocolName;
    }

    public void setDefaultDirectory(String defaultDirectory)
    {
        this.defaultDirectory = defaultDirectory;
    }

    public void showExplainFrameMsgDialog(String infoStr)
    {
        String titleStr = getResourceStr("info");
        // The text goes through OptionPane.separateStringWith with a newline separator before
        // display, and the dialog is parented on the detail frame.
        infoStr = (OptionPane.separateStringWith(infoStr, "\n")).toString();
        
        OptionPane.showMessageDialog(this.javaFrame, infoStr, titleStr, JOptionPane.INFORMATION_MESSAGE);
    }
    
    public void showValueMsgDialog(String valueStr,String titleStr,JFrame parentFrame)
    {
        // Builds a fresh value dialog on every call, sizes it to its content and centres it on the
        // given parent.
        ValueDialog dlg = new ValueDialog(parentFrame, titleStr);
        dlg.setValue(valueStr);
        dlg.pack();
        dlg.setLocationRelativeTo(parentFrame);
        dlg.setVisible(true);
    }

    public void showMessageDialog(String infoStr)
    {
        String titleStr = getResourceStr("info");
        infoStr = (OptionPane.separateStringWith(infoStr, "\n")).toString();

        // 解析窗口处于激活状态时作为对话框的父组件，否则使用主窗口
        Component parent = FrameworkUtilities.getMainFrame();
        if ((javaFrame != null) && (javaFrame.isActive()))
        {
            parent = javaFrame;
        }
        OptionPane.showMessageDialog(parent, infoStr, titleStr,
                JOptionPane.INFORMATION_MESSAGE);
    }

    public int showConfirmDialog(String infoStr)
    {
        String titleStr = getResourceStr("info");
        // Always parented on the main frame. The raw option is returned, and
        // saveExplainResultToFile treats 1 as the user declining.
        int option = OptionPane.showConfirmDialog(FrameworkUtilities.getMainFrame(), infoStr,
                titleStr, JOptionPane.YES_NO_OPTION);

        return option;

    }

    /**
     * May be null before the first open or preInit, and stays non-null after closeFrame disposes
     * the frame.
     */
    public JFrame getMsgFrame()
    {
        return this.javaFrame;
    }

    public void setModuleComponent(Component comp)
    {
        this.moduleComponent = comp;
    }

    public Component getModuleComponent()
    {
        return this.moduleComponent;
    }

    /**
     * Lets callers set or clear the flag that makes openFrame refuse to open during an export.
     */
    public void setSavingProTxt(boolean savingProTxt)
    {
        this.savingProTxt = savingProTxt;
    }

    private String getErrorDialogMsg()
    {
        TraceRes traceRes = TraceRes.getInstance();
        // Fills in the disk-full text from TraceRes, with filePath as its first argument.
        MessageFormat format = new MessageFormat(traceRes.strNoDiskSpace);
        Object[] args = new Object[]
        { filePath };
        return format.format(args);
    }

    /**
     * @param path
     *            <br>
     *            路径
     * @param diskLimit
     *            <br>
     *            用户指定的磁盘空间限制值
     * @return 用户指定磁盘空间是否小于磁盘当前剩余空间，如果空间不足， 弹出对话框，并返回false；如果空间做够，返回true。
     *         <br>
     */
    public boolean checkDiskSpace(String path, long diskLimit)
    {
        // A null path, or one without the platform separator, returns false without showing a
        // dialog.
        if ((null == path) || (-1 == path.indexOf(File.separatorChar)))
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, new StringBuffer().append("[Trace]").append(
                    getClass().getName()).toString(),
                    "hasEnoughSpc(String path, long diskLimit)", "The path is invalid!");
            return false;
        }
        // 获取盘符
        int separatorIndex = path.indexOf(File.separatorChar);
        // The prefix through the first separator names the drive, for example D:\ for
        // D:\logs\t.txt.
        String driver = path.substring(0, separatorIndex + 1);
        long freeDiskSpc = 0;
        try
        {
            // If the query throws, free space stays 0, so any limit of 0 or more fails the check.
            freeDiskSpc = OS.getOS().getFreeDiskSpace(driver);
        }
        catch (Exception e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] -- getFreeDiskSpace faild!");
        }
        // 用户指定磁盘空间大于当前磁盘剩余空间.，保存文档过程中出磁盘满的错误处理
        if (diskLimit >= freeDiskSpc)
        {
            // A limit equal to the free space also fails. For example, with diskLimit set to
            // LEAST_FREE_DISK_10M (10,485,760) and 5,000,000 free, the error dialog is shown on
            // the detail frame and false is returned.
            OptionPane.showErrorDialog(this.getMsgFrame(), this
                    .getResourceStr("NoEnoughDiskSpace"));
            return false;
        }
        return true;
    }

    /**
     * Explains orgData with a parse file found under the version path of the network element,
     * using no display file. It reads detailParseFileName and lmtNEInfo from para. A missing name,
     * or a path that cannot be canonicalised, gives null; a missing parse file gives a not-exist
     * message instead of null.
     */
    public String getExplainMsg(byte[] orgData, Map para)
    {
        String explainRst = null;

        String parseFileName = (String) para.get("detailParseFileName");
        if (null == parseFileName)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace]: ExplainManager", " public String getExplainMsg"
                    + "(byte[]orgData, Map para)", "The parseFile is null!");
            return explainRst;
        }

        LmtNEInfo lmtNEInfo = (LmtNEInfo) para.get("lmtNEInfo");
        String adaptorPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        File parseFile = null;
        try
        {
            parseFile = new File(adaptorPath + DEFAULT_PARSE_FILE_PATH + parseFileName).getCanonicalFile();
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace]: ExplainManager", " public String getExplainMsg"
                    + "(byte[]orgData, Map para)", ex.toString());
            return explainRst;
        }

        String parseFilePathName = parseFile.getAbsolutePath();
        if (!parseFile.exists())
        {
            explainRst = parseFilePathName + "is not exist!";
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace]: ExplainManager", " public String getExplainMsg"
                    + "(byte[]orgData, Map para)", explainRst);
            return explainRst;
        }
        if (null == dllExplainer)
        {
            // Shares the explainer behind the detail frame and creates it if no frame has been
            // opened yet.
            dllExplainer = new DLLExplainer();
        }
        explainRst = dllExplainer.generateExplainResult(orgData, parseFilePathName, EMPTY_STR);

        return explainRst;
    }

    /**
     * Prepares an empty detail frame in navigation mode before any message arrives. The frame and
     * explainer are created if absent, the hex table is cleared, and a new panel with buttons
     * replaces the frame's current one.
     */
    public void preInit()
    {
        // 如果显示界面为空，则创建一个框架
        if (null == javaFrame)
        {
            javaFrame = new DetailFrame();
        }

        // 如果未开启，就创建Explainer实例
        if (null == dllExplainer)
        {
            dllExplainer = new DLLExplainer();

        }

        if (null != dllExplainer)
        {
            // The block holds the manager monitor, the same one used by closeFrame and
            // processSaveExplainResultToFile, so the panel is not swapped while they run.
            synchronized (this)
            {
                // 清空数据的目的是界面显示时显示为空
                dllExplainer.setHexTableData(new byte[0]);
	            // 传入数据后使用工具栏中的上、下条按钮功能
	            ExplainPanel panel = new ExplainPanel(dllExplainer, true);
	            // 设置面板到框架中
	            javaFrame.setExplainPanel(panel);
            }
        }
    }

    /**
     * Manual entry point that loads _explert.txt from a fixed test directory through
     * openC01TestFrame.
     */
    public static void main(String[] args)
    {
        final String explertFileName = "_explert.txt";
        getInstance().openC01TestFrame("D:/explain_Test", explertFileName);

    }

    /**
     * Navigation-mode open for stepping through messages: the frame gets previous/next buttons and
     * a title with sequence number sn. Returns 2 while an export runs or when a .prt file is
     * missing, and -1 for null data, an empty name, or a failed DLL or text analysis. Otherwise it
     * returns 0, including for unknown extensions and for a PRT analyser that fails to open.
     */
    public int openFrame(byte[] data, String file, String showFile, String protocolName,
            int windowId, int sn,AbstractExpalinConvertor expalinConvertor)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- ExplainManager",
                "openFrame(byte[] data, String file,String showFilePath,String protocolName, int windowId",
                "$Entering: ExplainManager - "
                        + "openFrame(byte[] data, String file, String showFilePath,"
                        + "String protocolName, int windowId");

        // 参数标准化
        File newFile = new File(file);
        try
        {
            file = newFile.getCanonicalPath();
        }
        catch (IOException ex1)
        {
            // 记录错误日志。
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- ExplainManager",
                    "openFrame(byte[] data, String file,String showFilePath,String protocolName, int windowId",
                    "The  converted param file is" + file);
        }

        // 如果正在保存结果，那么并不打开解析消息的界面，直接返回
        if (this.savingProTxt)
        {
            return 2;
        }

        if ((null == data) || (null == file) || (EMPTY_STR.equals(file)))
        {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, "[Trace] -- " + "openFrame(byte[] data, String file,"
                    + "String protocolName, int windowIddata:" + data + ",file:" + file + '.');
            return -1;
        }
        this.protocolName = protocolName;
        if (null != this.protocolName)
        {
            this.protocolName = this.protocolName.replaceAll(SPACE, "");
        }

        if (file.toLowerCase().endsWith(".dll") || (file.toLowerCase().endsWith(".txt")))
        {
            if (null != prtExplainer)
            {
                prtExplainer.closePRTAnalyser();
                prtExplainer = null;
            }
            // 如果未开启，就创建Explainer实例
            if (null == dllExplainer)
            {
                dllExplainer = new DLLExplainer();
            }
            boolean flag = this.creatAndOpenJavaFrame(data, file, showFile, true,expalinConvertor);
            if (!flag)
            {
                return -1;
            }
            // Only a successful analysis reaches this point, so the window id and the title match
            // the message shown.
            currWindowId = windowId;
            javaFrame.updateFrameTitleStr(sn);
        }
        else if (file.toLowerCase().endsWith(".prt"))
        {
            if (null != javaFrame)
            {
                javaFrame.setVisible(false);
            }

            // 开启prt解析器
            if (null == prtExplainer)
            {
                prtExplainer = new PRTExplainer();
            }
            File prtFile = new File(file);
            if (!prtFile.exists())
            {
                StringBuffer buffer = new StringBuffer();
                buffer.append(file + SPACE + getResourceStr("doesNotExist"));
                getInstance().showMessageDialog(buffer.toString());
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, "
                                + "String showFilePath," + "String protocolName, int windowId)",
                        "$Entering: closePRTAnalyser(), the old PRT Frame will be closed.");
                prtExplainer.closePRTAnalyser();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String "
                                + "showFilePath," + "String protocolName, int windowId)",
                        "$End: closePRTAnalyser(), the old PRT Frame was closed.");
                prtExplainer = null;
                return 2;
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "[Trace] -- public void openFrame(byte[] data, String file, String "
                            + "showFilePath," + "String protocolName, int windowId)",
                    "$Entering: openProtocalAnalyser(), open a new protocalAnalyser.");
            boolean flag = prtExplainer.openProtocalAnalyser();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                    "[Trace] -- public void openFrame(byte[] data, String file, String "
                            + "showFilePath," + "String protocolName, int windowId)",
                    "$End: openProtocalAnalyser(), a protocalAnalyser is created.");

            if (!flag)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String protocolName)",
                        new StringBuffer().append("system error happens in ").append(
                                "opening VC-Style window.").toString());
            }
            else
            {
                // 对于可以解析的文件来说显示该文件
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, "
                                + "String showFilePath," + "String protocolName, int windowId)",
                        "$Entering: anslyseData(data, data.length, file).");
                prtExplainer.anslyseData(data, data.length, file);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String "
                                + "showFilePath," + "String protocolName, int windowId)",
                        "$End: anslyseData(data, data.length, file).");

                currWindowId = windowId;
            }
        }
        else
        {
            DebugTracer
                    .trace(
                            3,
                            getClass().getName(),
                            "[Trace] -- public void openFrame(byte[] data, String file, String protocolName)",
                            new StringBuffer().append("trace message's type is unknown,so system ")
                                    .append("cannot handle it.").toString());
        }
        DebugTracer
                .trace(
                        1,
                        getClass().getName(),
                        "[Trace] -- public void openFrame(byte[] data, String file, String showFilePath,"
                                + "String protocolName, int windowId)",
                        "$End: ExplainManager - " + "openFrame(byte[] data, String file,"
                                + "String protocolName, int windowId)");
        return 0;
    }

    /**
     * Clears the panel to show strOptionMessage, which is used once and then set to null, and
     * titles the frame with sn. With no frame or panel it only logs, and the pending message stays
     * for a later call.
     */
    public void showBlankFrame(int sn)
    {

        if ((javaFrame == null) || (javaFrame.getExplainPanel() == null))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                    "[Trace] -- blankFrame()", "explainPanel is null.");
        }
        else
        {
            javaFrame.getExplainPanel().setToEmptyPanel(strOptionMessage);
            strOptionMessage = null;
            javaFrame.updateFrameTitleStr(sn);
            // setState restores an iconified frame but does not make a hidden frame visible.
            javaFrame.setState(Frame.NORMAL);
        }
    }

    /**
     * Stored as given; unlike openFrame, this does not remove spaces.
     */
    public void setProtocolName(String protocolName)
    {
        this.protocolName = protocolName;
    }

    public String getStrOptionMessage() {
        return strOptionMessage;
    }

    public void setStrOptionMessage(String strOptionMessage) {
        this.strOptionMessage = strOptionMessage;
    }

    /**
     * Call this before a new series of batches that share one progress bar, so the first batch
     * starts at 0.
     */
    public void resetIFinishedProgress()
    {
        this.iFinishedProgress = 0;
    }

    /**
     * Navigation-mode open without a converter.
     */
    public int openFrame(byte[] data, String file, String showFile, String protocolName,
            int windowId, int sn)
    {
        return this.openFrame(data, file, showFile, protocolName, windowId, sn,null);
    }

    /**
     * Five-argument single-window open without a converter.
     */
    public void openFrame(byte[] data, String file, String showFilePath, String protocolName,
            int windowId)
    {
        openFrame(data, file, showFilePath, protocolName, windowId, null);
    }

    /**
     * Once a converter is cached it is returned and adaptPath is ignored. Otherwise it asks
     * CommonUtil.getRefactorInstance for an object described in the adapter's versionCfg.xml under
     * the ExplainConvertor entry with JarName and ClassName items. Only an
     * AbstractExpalinConvertor is cached; a null result is not cached, so a later call tries
     * again.
     */
    public AbstractExpalinConvertor initExpalinConvertor(String adaptPath)
    {
        if (null != expalinConvertor)
        {
            return expalinConvertor;
        }

        // A null path with no cached converter returns null and leaves the field unset.
        if (null == adaptPath)
        {
            return null;
        }
        final String[] strItem = new String[]
        { strJarNameXML, strClassNameXML };

        Object expalinConvertorTmp = null;

        expalinConvertorTmp = (AbstractExpalinConvertor) CommonUtil.getRefactorInstance(adaptPath,
                strVerCfgFileName, strExplainConvertor, strItem);

        if (expalinConvertorTmp instanceof AbstractExpalinConvertor)
        {
            expalinConvertor = (AbstractExpalinConvertor) expalinConvertorTmp;
            return expalinConvertor;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Returns null until initExpalinConvertor has succeeded.
     */
    public AbstractExpalinConvertor getExpalinConvertor()
    {
        return expalinConvertor;
    }
    
}
