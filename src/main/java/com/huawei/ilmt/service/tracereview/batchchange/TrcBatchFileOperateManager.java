/*
 * Converts trace message files (.tmf) in batches into CSV, plain text or protocol-explanation text
 * files, one output per input, with a progress bar that can pause or cancel the run. A batch
 * starts either from a folder or from a list of opened files. Both paths fill preSaveFiles, set
 * changeModel and hand over to saveFilesByType, which calls save for each file. save picks the
 * target name and asks once about overwriting, then dispatches to the per-format writer. Every
 * writer first stores the reader's rows in currentTrcData, which the row and explanation helpers
 * then read, and every run ends with a success or failure record for getResultType.
 */
package com.huawei.ilmt.service.tracereview.batchchange;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.ActionOfProcessBar;
import com.huawei.ilmt.common.util.trace.ResultSaveProcessBar;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.service.trace.traceui.TrcFileOperateManager;
import com.huawei.ilmt.service.trace.traceui.TrcModule;
import com.huawei.ilmt.service.tracereview.TMFReaderImpl;
import com.huawei.ilmt.service.tracereview.TmfFileFilter;
import com.huawei.ilmt.service.tracereview.TraceReviewInternalFrame;
import com.huawei.ilmt.service.tracereview.TraceReviewMergeInternalFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SyncCommand;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Batch converter built on the single-file trace manager; the superclass supplies the resource
 * bundle, the pause lock, the stop and pause flags, and the success and failure lists that this
 * class fills.
 */
public class TrcBatchFileOperateManager extends TrcFileOperateManager {
    /**
     * DEFAULTARRAYSIZE
     */
    private static final int DEFAULTARRAYSIZE = 16;

    /**
     * 初始化容量
     */
    private static final int DEFAULT_CAPCITY = 15;

    /**
     * 初始化容量
     */
    private static final int INIT_SIZE = 15;

    /**
     * CSV_EXT
     */
    private static final String CSV_EXT = ".csv";

    /**
     * TXT_EXT
     */
    private static final String TXT_EXT = ".txt";

    /**
     * PRO_TXT_EXT
     */
    private static final String PRO_TXT_EXT = "_ptc.txt";

    /**
     * PRT
     */
    private static final String PRT = ".prt";

    /**
     * SPACE
     */
    private static final String SPACE = " ";

    /**
     * KEY_MSG
     */
    private static final String KEY_MSG = "byDetailParseMsg";

    /**
     * KEY_FILE_NAME
     */
    private static final String KEY_FILE_NAME = "detailParseFileName";

    /**
     * KEY_INDEX
     */
    private static final String KEY_INDEX = "rowIndex";

    /**
     * preSaveFiles
     */
    private ArrayList preSaveFiles = new ArrayList(DEFAULTARRAYSIZE);

    /**
     * 分隔符
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * file separatory
     */
    private static final String FILE_SEPARATOR = File.separator;

    /**
     * resource path
     */
    private String resPath = new StringBuffer("trace").append(FILE_SEPARATOR).append("traceres").append(
        FILE_SEPARATOR).append("save").toString();

    /**
     * wh_mes path
     */
    private static final String PATH_DLL = new StringBuffer("style").append(FILE_SEPARATOR).append("defaultstyle").append(
        FILE_SEPARATOR).append("conf").append(FILE_SEPARATOR).append("wh_mes").append(FILE_SEPARATOR).toString();

    /**
     * Rows of the reader now being converted; each saveTMFTo* method taking a reader sets it
     * before getDataList, getExplainMsg or saveExplainResultToFile read it, and each row is a
     * Vector whose first element is the message's 1-based Integer number.
     */
    private Vector currentTrcData = null;

    /**
     * save success
     */
    public static final int SAVESUCCESS = 0;

    /**
     * save part success
     */
    public static final int SAVEPARTSUCCESS = 1;

    /**
     * save failed
     */
    public static final int SAVEFAILED = 2;

    /**
     * progress monitor dialog for the save process.
     */
    private ResultSaveProcessBar processbar = null;

    /**
     * all opened trace file map
     */
    private HashMap openFileMap;

    /**
     * 批量转换功能粗选策略，在转换文件之前，首先弹出选择文件选择对话框，以便得到用户选择的一批文件，修改的次模式为0.
     * 另一种粗选模式是用目录，修改模式为1.因为选择了目录，传入参数时就没有了具体的文件列表，所以在进行详解文件显示或者选择是否开详解文件时需要区别对待
     */
    private int changeModel = 0;

    /**
     * record the save type
     */
    private int changeType = 0;

    /**
     * BatchChangeFailedObject
     */
    private BatchChangeFailedObject batchChangeError = null;

    /**
     * 验证是否选择策略
     */
    private boolean isChoosePolicy = false;

    /**
     * record whether existing target files are overwritten.
     */
    private boolean blJudgeOverFile = true;
    
    /**
     * record error message
     */
    private String errorString = "";

    /**
     * <p>Title:constructor</p>
     *
     * <p>Description: </p>
     *
     * @param module BaseModule
     *
     */
    public TrcBatchFileOperateManager(BaseModule module) {
        // The module is cast to TrcModule, so passing any other BaseModule fails here with a
        // ClassCastException.
        super(module);
        this.trcModule = (TrcModule) module;

        // The save resource bundle is loaded only when the superclass has not already set one, so
        // an existing bundle is kept.
        if (resSave == null) {
            resSave = LmtResourceBundle.getLmtResBundle(resPath);
        }
    }

    /**
     * start to save the trace files in a folder into another type
     *
     * @param tmfDirectory tmfDirectory
     * @param toSaveDirectory toSaveDirectory
     * @param type type
     */
    public void saveTMFToOtherTypeByDirectory(File tmfDirectory, File toSaveDirectory, int type) {
        // Folder mode: every non-directory entry accepted by the tmf filter is converted, without
        // consulting the opened review frames.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
            "saveTMFToOtherTypebyDerectory(File tmfDirectory, File toSaveDirectory,int type)",
            new StringBuffer().append("start to save tmf to other type tmfDirectory = ").append(
                tmfDirectory.getAbsolutePath()).append(" toSaveDirectory = ").append(
                toSaveDirectory.getAbsolutePath()).toString());

        // Both folders must exist as directories; otherwise the call only logs and returns, and no
        // progress bar or result record is created.
        if ((tmfDirectory == null) || !tmfDirectory.isDirectory()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "saveTMFToOtherTypebyDerectory(File tmfDirectory, File toSaveDirectory,int type)",
                "tmfDirectory is null or tmfDirectory is not directory");

            return;
        }

        if ((toSaveDirectory == null) || !toSaveDirectory.isDirectory()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "saveTMFToOtherTypebyDerectory(File tmfDirectory, File toSaveDirectory,int type)",
                "toSaveDirectory is null or toSaveDirectory is not directory");

            return;
        }

        FileFilter tmfFilefilter = new TmfFileFilter("tmf");

        // File.list returns null on an I/O error; getFileListByFilter then returns null and the
        // length check below ends the call.
        String[] tmfDirectoryFiles = tmfDirectory.list();

        File[] tmfFiles = getFileListByFilter(tmfDirectory,
                tmfDirectoryFiles, tmfFilefilter);

        if ((tmfFiles == null) || (tmfFiles.length <= 0)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "saveTMFToOtherTypebyDerectory(File tmfDirectory, File toSaveDirectory,int type)",
                "tmfFiles is null or tmfFiles's length is zero!");

            return;
        }

        processbar = new ResultSaveProcessBar(FrameworkUtilities.getMainFrame(),
                resSave.getString("processbar_title"));

        // preSaveFiles is refilled for every batch because getResultType compares the success and
        // failure counts against its size.
        preSaveFiles.clear();

        for (int i = 0; i < tmfFiles.length; i++) {
            preSaveFiles.add(tmfFiles[i]);
        }

        processbar.startProcessBar(tmfFiles.length);

        // A stop request left over from a cancelled earlier batch is cleared here; otherwise the
        // first objectWait check in saveFilesByType would end the new batch at once.
        blStopProcess = false;

        ProcessAction processAction = new ProcessAction();
        processbar.setAction(processAction);

        processbar.endProcessBar();

        // Mode 1 makes save read every file from disk, even when the same file is open in a review
        // frame.
        changeModel = 1;
        saveFilesByType(tmfFiles, toSaveDirectory, type);
    }


    /**
     * start to save the opended trace files into another type.
     *
     * @param files files
     * @param toSaveDirectory toSaveDirectory
     * @param type type
     */
    public void saveOpenedTMFtoOtherType(File[] files, File toSaveDirectory,
        int type) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
            "saveOpenedTMFtoOtherType(File files[],File toSaveDirectory, int type)",
            new StringBuffer().append("start to save opened tmf files to other type! toSaveDirectory = ").append(
                toSaveDirectory.getAbsolutePath()).toString());

        // An empty or null selection returns before anything is queued, so the previous batch's
        // counts stay in place.
        if ((files == null) || (files.length <= 0)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "saveTMFToOtherTypebyDerectory(File tmfDirectory, File toSaveDirectory,int type)",
                "toSaveDirectory is null or toSaveDirectory is not directory");

            return;
        }

        if ((toSaveDirectory == null) || !toSaveDirectory.isDirectory()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "saveOpenedTMFtoOtherType(File[] files,File toSaveDirectory, int type)",
                "toSaveDirectory is null or toSaveDirectory is not directory");

            return;
        }

        FileFilter tmfFilefilter = new TmfFileFilter("tmf");

        ArrayList tempFiles = new ArrayList(DEFAULT_CAPCITY);
        preSaveFiles.clear();

        int fileLength = files.length;

        // Directories and files the tmf filter rejects are logged and skipped, and they are left
        // out of preSaveFiles, so they do not count as failures in getResultType.
        for (int i = 0; i < fileLength; i++) {
            if (!files[i].isDirectory() && tmfFilefilter.accept(files[i])) {
                tempFiles.add(files[i]);
                preSaveFiles.add(files[i]);
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                    "saveOpenedTMFtoOtherType(File[] files,File toSaveDirectory, int type)",
                    new StringBuffer().append("file:").append(
                        files[i].getAbsolutePath()).append(" is not tmf file").toString());
            }
        }

        // If nothing passes the filter, an empty array still goes to saveFilesByType and its file
        // loop runs zero times.
        File[] tmfFiles = (File[]) tempFiles.toArray(new File[0]);

        blStopProcess = false;
        // Mode 0 lets save reuse the reader of a file already open in a review frame, and makes it
        // refuse files shown in a merge frame.
        changeModel = 0;
        saveFilesByType(tmfFiles, toSaveDirectory, type);
    }

    /**
     * save the given trace files one by one into the selected type, showing the progress bar.
     *
     * @param tmfFiles tmfFiles
     * @param toSaveDirectory toSaveDirectory
     * @param type type
     */
    private void saveFilesByType(File[] tmfFiles, File toSaveDirectory,
        int type) {
        String strBarInfo = null;

        // Type 0 selects the text label, 1 the CSV label, and any other value the
        // protocol-explanation label, the same mapping that getPostfix and save_directory use.
        if (type == 0) {
            strBarInfo = resSave.getString("processBarInfo_txt");
        } else if (type == 1) {
            strBarInfo = resSave.getString("processBarInfo_csv");
        } else {
            strBarInfo = resSave.getString("processBarInfo_pro");
        }

        int tmflength = tmfFiles.length;
        // The bar gets one step per file; save moves it to the file's index plus one in its
        // finally block.
        processbar = new ResultSaveProcessBar(FrameworkUtilities.getMainFrame(),
                resSave.getString("processbar_title"), strBarInfo);
        processbar.startProcessBar(tmflength);
        processbar.setValue(0);

        ProcessAction processAction = new ProcessAction();
        processbar.setAction(processAction);

        // changeType tells ProcessAction whether ExplainManager, which does the type-2 work, must
        // also be paused or stopped.
        changeType = type;

        int ret = 0;
        // A single holder is reused for all files: its fields are overwritten before each command
        // is created, and the command reads them when it runs.
        ObjectSaveType oType = new ObjectSaveType();
        SyncCommand syncCommand = null;

        for (int i = 0; i < tmflength; i++) {
            // Waiting here lets a pending cancel dialog hold the batch between files; once the
            // user confirms, blStopProcess is true and the loop breaks.
            objectWait();

            if (blStopProcess) {
                break; // stop the save process.
            }

            oType.setValue(i);
            oType.setTmfFile(tmfFiles[i]);
            oType.setToSaveFile(toSaveDirectory);
            oType.setType(type);
            // The conversion runs inside a SyncCommand started with the main frame as parent, and
            // its Integer result is read right after startCall.
            syncCommand = new SyncCommand() {
                public Object call() throws Exception {
                    try {
                        int ret = save(oType.getValue(), oType.getTmfFile(),
                                oType.getToSaveFile(), oType.getType());

                        return new Integer(String.valueOf(ret));
                    } catch (Exception e) {
                        DebugTracer.trace(DebugTracer.WARNING_TRACE,
                            "TrcBatchFileOperateManager",
                            "saveExplainResultToFile(File tmfFile, File saveFile, String wh_mesPath, ResultSaveProcessBar processBar)",
                            e.toString());

                        // An exception becomes code 1, which is not one of the codes that end the
                        // batch, so the next file is still tried.
                        return new Integer("1");
                    }
                }
            };
            syncCommand.startCall(FrameworkUtilities.getMainFrame(), true);

            Integer integer = (Integer) syncCommand.getResult();
            ret = integer.intValue();

            // 如果发生磁盘空间不足或者内容错误的情况，直接退出
            if ((ret == 2) ||
                    (ret == 4) ||
                    (ret == 6)) {
                // Codes 2, 4 and 6 end the whole batch and leave a text for getErrorMessage. The
                // CSV writer returns 2 on an I/O error, and 6 is the code ProcessAction uses for a
                // user stop.
                errorString = ErrorMessage.getErrorMessage(ret);

                break;
            }
        }

        // Closing the bar here also covers a run that ended early through a stop or one of the
        // codes above.
        if (processbar != null) {
            processbar.endProcessBar();
        }
    }

    /**
     *    to call the three save() functions according to the selected value
     *    1:  saveTMFToCSV(File tmfFile, File csvFile)
     *    0:  saveTMFToTXT(File tmfFile, File txtFile)
     *    2:  saveTMFToProTXT(File tmfFile, File toSave)
     *
     * @param tmfFileSerial tmfFileSerial
     * @param tmfFile tmfFile
     * @param toSaveDirectory  toSaveDirectory
     * @param type  type
     * @return    0   : save some successful files.
     *            1   : system porblem or tmfFile is null or toSaveDirectory is null.
     *
     */
    public int save(int tmfFileSerial, File tmfFile, File toSaveDirectory,
        int type) {
        // Code 1 here adds no failure record, so such a call is not counted by getResultType.
        if ((tmfFile == null) || (toSaveDirectory == null)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "save(int i, File tmfFile, File toSaveDirectory,int type)",
                new StringBuffer().append("tmfFIle =").append(tmfFile).append(
                    " toSaveDirectory").append(toSaveDirectory).toString());

            return 1;
        }

        int processint = tmfFileSerial;
        // Each call makes a new record named after the source file; it ends up in exactly one of
        // the two lists unless the null check above returned.
        batchChangeError = new BatchChangeFailedObject(tmfFile.getName(), 0, type);

        // The base name is cut so that the folder path length plus name plus 4 stays within 246;
        // null means the file is missing, is a directory or has no usable name before its last
        // dot, and it is recorded as error type 1.
        String fileName = getFileNameExcepExt(tmfFile,
                toSaveDirectory.getAbsolutePath().length(), 4);

        if (fileName == null) {
            batchChangeError.setErrorType(1);
            saveFailedFiles.add(batchChangeError);

            return 1;
        }

        // Example: "trace1.tmf" with type 1 gives "trace1.csv", and with type 2 gives
        // "trace1_ptc.txt" in the target folder.
        String postfix = getPostfix(type);

        StringBuffer tmfFileName = new StringBuffer().append(fileName).append(postfix);

        File toSaveFile = new File(toSaveDirectory, tmfFileName.toString());

        if (toSaveFile.exists()) {
            // Once the overwrite question has been answered, the answer applies to every later
            // existing target. The flag is private and is only ever set to true, so the answer
            // lasts for this manager's lifetime.
            if (isChoosePolicy) {
                if (!blJudgeOverFile) {
                    batchChangeError.setErrorType(7);
                    saveFailedFiles.add(batchChangeError);

                    return 7;
                }
            } else {
                // The confirm dialog is placed over the progress dialog when there is one,
                // otherwise over the main frame.
                Component component = processbar.getDialog();

                if (component == null) {
                    component = FrameworkUtilities.getMainFrame();
                }


                // 在没有询问是否对文件进行覆盖转换情况下，询问是否进行覆盖转换
                int ret = OptionPane.showConfirmDialog(component,
                    resSave.getString("files_already_exit_overwrite"),
                        resSave.getString("confirm"),
                        0);
                // The policy counts as chosen even when the dialog is closed without an answer.
                isChoosePolicy = true;

                // 0 (yes) overwrites now and later, and 1 (no) skips this file and all later
                // existing targets as error type 7. Any other value, such as closing the dialog,
                // falls through and converts this file with blJudgeOverFile unchanged, which is
                // true unless set otherwise.
                if (ret == 0) {
                    blJudgeOverFile = true;
                } else if (ret == 1) {
                    blJudgeOverFile = false;
                    batchChangeError.setErrorType(7);
                    saveFailedFiles.add(batchChangeError);

                    return 7;
                }
            }
        }

        try {	
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TrcBatchFileOperateManager",
                "save(int i, File tmfFile, File toSaveDirectory,int type)",
                "start to change file");
            // A second pause point, so that a cancel raised while the overwrite question was open
            // is honoured before any output is written.
            objectWait();
            int result = 0;

            // Only opened-file mode (0) consults openFileMap; folder mode (1) always builds a
            // fresh reader from disk through save_directory.
            if (changeModel == 0) {
                if (isDifferTypeUniteFile(tmfFile.getName())) { // 需要进行不同设备类型文件合并的文件，合并保存方式
                    batchChangeError.setErrorType(5);
                    saveFailedFiles.add(batchChangeError);

                    return 5;
                }

                // Frames may be registered under the bare file name or under the absolute path, so
                // both keys are tried in that order.
                Object o = getOpenFileMap().get(tmfFile.getName());

                if (o == null) {
                    o = getOpenFileMap().get(tmfFile.getAbsolutePath());
                }

                if (o != null) {
                    // Reusing the frame's reader converts the data as already loaded in the review
                    // window, and the reader is not freed afterwards, unlike the readers built
                    // from a file.
                    TMFReaderImpl tmfReader = (TMFReaderImpl) ((TraceReviewInternalFrame) o).getTMFReader();

                    result = save_tmfReader(type, tmfReader, toSaveFile);
                } else {
                    result = save_directory(type, tmfFile, toSaveFile);
                }
            } else {
                result = save_directory(type, tmfFile, toSaveFile);
            }

            // The writer's return code becomes the record's error type, so 0 means success and any
            // other value names the failure cause.
            batchChangeError.setErrorType(result);

            if (result == 0) {
                saveSuccessFiles.add(batchChangeError);
            } else {
                // A failed conversion removes its partly written target, so no half-written file
                // is left under the final name.
                if (toSaveFile.exists()) {
                    toSaveFile.delete();
                }

                saveFailedFiles.add(batchChangeError);

                return result;
            }
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "save(int i, File tmfFile, File toSaveDirectory,int type)",
                new StringBuffer().append("something wrong when save the file：").append(
                    e.toString()).toString());
            // Unexpected exceptions are recorded as error type 1 and the partial target is
            // deleted, just as for a failed return code.
            batchChangeError.setErrorType(1);
            saveFailedFiles.add(batchChangeError);

            if (toSaveFile.exists()) {
                toSaveFile.delete();
            }

            return 1;
        } finally {
            // Runs on success, failure and exception alike, but not for the returns placed before
            // the try block.
            if (processbar != null) {
                processbar.setValue(processint + 1);
            }

            tmfFileName.delete(0, tmfFileName.length());
        }

        return 0;
    }

    /**
     * Dispatches by type to the writers that build and later free their own reader from the source
     * file.
     */
    private int save_directory(int type, File tmfFile, File toSaveFile) {
        if (type == 1) {
            return saveTMFToCSV(tmfFile, toSaveFile);
        } else if (type == 0) {
            return saveTMFToTXT(tmfFile, toSaveFile);
        } else {
            return saveTMFToProTXT(tmfFile, toSaveFile);
        }
    }

    /**
     * Same dispatch as save_directory, but for a reader owned by an open review frame, which the
     * writers use without freeing it.
     */
    private int save_tmfReader(int type, TMFReaderImpl tmfReader,
        File toSaveFile) {
        if (type == 1) {
            return saveTMFToCSV(tmfReader, toSaveFile);
        } else if (type == 0) {
            return saveTMFToTXT(tmfReader, toSaveFile);
        } else {
            return saveTMFToProTXT(tmfReader, toSaveFile);
        }
    }

    /**
     *   according to the selected value to select the postfix
     *   1:  .csv
     *   0:  .txt
     *   2:  _ptc.txt
     *
     *
     * @param type  save type to other files
     * @return  postfix of tmf files
     */
    public static String getPostfix(int type) {
        // Any value other than 0 or 1 maps to the protocol-text suffix. Example: getPostfix(5)
        // returns "_ptc.txt".
        if (type == 1) {
            return CSV_EXT;
        } else if (type == 0) {
            return TXT_EXT;
        } else {
            return PRO_TXT_EXT;
        }
    }

    /**
     * Writes a CSV report: a header block from getCsvFileHeader, then one comma-joined line per
     * row built by getDataList. It returns 0 on success, 1 on a null reader, a column mismatch or
     * a stop, 2 on an I/O error, and 8 when the reader cannot open its file.
     */
    public int saveTMFToCSV(TMFReaderImpl tmfreader, File csvFile) {
        if (tmfreader == null) {
            return 1;
        }

        if (tmfreader.CanFileOpen()) {
            // The already loaded data Vector is used when it has rows; otherwise getTraceData
            // supplies the data.
            if (tmfreader.getTraceDataVecor().size() > 0) {
                currentTrcData = tmfreader.getTraceDataVecor();
            } else {
                currentTrcData = tmfreader.getTraceData();
            }

            RandomAccessFile randomFile = null;

            try {
                // Opening in "rw" mode creates the file when it is missing, and the length reset
                // after it removes any older content before writing.
                randomFile = new RandomAccessFile(csvFile, "rw");

                //清空文件
                randomFile.setLength(0);

                StringBuffer sb = new StringBuffer();

                resSave = getResSave();

                // null means at least one row has fewer values than there are column names; the
                // empty file already created here is then left for save to delete.
                ArrayList srcDataList = getDataList(tmfreader);

                if (srcDataList == null) {
                    return 1;
                }

                // 获取头信息的报表
                getCsvFileHeader(srcDataList.size(), srcDataList.size(), sb,
                    tmfreader);

                // A stop requested while the rows were being prepared closes and deletes the
                // target before anything is written.
                if (blStopProcess) {
                    randomFile.close();
                    randomFile = null;

                    if (csvFile.exists()) {
                        csvFile.delete();
                    }

                    return 1;
                }

                // getBytes uses the platform default charset, so the encoding of the CSV depends
                // on the machine that runs the conversion.
                randomFile.write(sb.toString().getBytes());

                ArrayList aRowList = null;

                int iSize = srcDataList.size();

                for (int i = 0; i < iSize; i++) {
                    // 内容部分的报表
                    sb.setLength(0);
                    aRowList = (ArrayList) srcDataList.get(i);

                    int aRowSize = aRowList.size();

                    // Cells are joined by commas with no quoting; example: row [1, 10:00, A1B2]
                    // becomes "1,10:00,A1B2" followed by the line separator.
                    for (int j = 0; j < (aRowSize - 1); j++) {
                        sb.append(aRowList.get(j)).append(',');
                    }

                    sb.append(aRowList.get(aRowSize - 1)).append(LINE_SEPARATOR);
                    // The pause and stop checks run once per row, so a large file can be cancelled
                    // part way through; the partial file is then deleted and 1 is returned.
                    objectWait();

                    if (blStopProcess) {
                        randomFile.close();
                        randomFile = null;

                        if (csvFile.exists()) {
                            csvFile.delete();
                        }

                        return 1;
                    }

                    randomFile.write(sb.toString().getBytes());
                }

                sb.setLength(0);
                randomFile.seek(0);
                randomFile.write(sb.toString().getBytes());
            } catch (IOException ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    "TrcBatchFileOperateManager",
                    "saveTMFToCSV(File tmfFile, File csvFile)", ex.toString());
                // Any I/O failure shows the out-of-space message to the user, deletes the target
                // and returns 2, which saveFilesByType treats as fatal for the whole batch.
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                    resSave.getString("changfailed_spacestate"),
                    resSave.getString("error"), 0);

                if (null != randomFile) {
                    try {
                        randomFile.close();
                    } catch(IOException e) {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION,e,"[TraceReview]");
                    }

                    randomFile = null;
                }

                if (csvFile.exists()) {
                    csvFile.delete();
                }

                return 2;
            } finally {
                // Closes the file on every exit path not already handled above; a failed close is
                // only logged and does not change the result.
                try {
                    if (null != randomFile) {
                        randomFile.close();
                        randomFile = null;
                    }
                } catch (IOException ioe) {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,ioe,"[TraceReview]");
                }
            }

            return 0;
        }

        return 8;
    }

    /**
     * saveTMFToCSV
     *
     * @param tmfFile tmfFile
     * @param csvFile csvFile
     * @return  result
     */
    public int saveTMFToCSV(File tmfFile, File csvFile) {
        // Builds a private reader for the file, converts it through the reader overload, then
        // releases the reader so its memory is not kept after conversion.
        int ret = 0;

        // 当前TMFReader
        TMFReaderImpl tmfreader = new TMFReaderImpl(tmfFile);
        ret = saveTMFToCSV(tmfreader, csvFile);

        if (tmfreader.getTraceDataVecor() != null) {
            // The static message counter in TMFReader is reduced by the rows this reader loaded,
            // which happens only for readers created here and not for frames' readers.
            TMFReader.iTrcMsgCount -= tmfreader.getTraceDataVecor().size();
        }

        tmfreader.freeSource();
        tmfreader = null;

        return ret;
    }

    /**
     * get headers
     * 获取头信息报表
     *
     * @param iSize iSize
     * @param iTotalSize iTotalSize
     * @param sb sb
     * @param tmfReader tmfReader
     */
    private void getCsvFileHeader(int iSize, int iTotalSize, StringBuffer sb,
        TMFReaderImpl tmfReader) {
        // Header layout: three blank lines, the save time, the user name read from the "unam"
        // block, two blank lines, a "total N record" line, a blank line, then the comma-joined
        // column names.
        sb.append(LINE_SEPARATOR).append(LINE_SEPARATOR).append(LINE_SEPARATOR);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        sb.append(resSave.getString("saveTime")).append(": ").append(
            sdf.format(new Date())).append(LINE_SEPARATOR);

        // The user name is also stored in the inherited strUserName field, where it stays after
        // this call.
        strUserName = new String(tmfReader.getBlockContent("unam"));

        sb.append(resSave.getString("userName")).append(": ").append(strUserName)
          .append(LINE_SEPARATOR);

        sb.append(LINE_SEPARATOR).append(LINE_SEPARATOR);

        sb.append(resSave.getString("total")).append(" ").append(iSize).append(" ")
          .append(resSave.getString("record")).append(LINE_SEPARATOR);
        sb.append(LINE_SEPARATOR);

        // The column names come from the reader in order, so their count matches the number of
        // cells getDataList writes per row.
        int columnsize = tmfReader.getColumnNames().size();
        String[] strReportHeaders = new String[columnsize];

        for (int i = 0; i < columnsize; i++) {
            strReportHeaders[i] = (String) tmfReader.getColumnNames().get(i);
        }

        for (int i = 0; i < (strReportHeaders.length - 1); i++) {
            sb.append(strReportHeaders[i]).append(",");
        }

        sb.append(strReportHeaders[strReportHeaders.length - 1]);

        // Pads the header line with one space for each digit iTotalSize has beyond iSize; for
        // example, 5 against 120 adds two spaces. The CSV writer passes the same value twice, so
        // no padding is added.
        String strSize = String.valueOf(iSize);
        String strTotalSize = String.valueOf(iTotalSize);

        int iTotalStrLen = strTotalSize.length();

        for (int i = strSize.length(); i < iTotalStrLen; i++) {
            sb.append(" ");
        }

        sb.append(LINE_SEPARATOR);
    }

    /**
     * 获取处理后的所有数据
     *
     * @param tmfreader tmfreader
     * @return ArrayList
     */
    private ArrayList getDataList(TMFReaderImpl tmfreader) {
        // Turns currentTrcData into a list of string rows, each exactly as wide as the column-name
        // list, with the last cell replaced by the message's explanation text. It returns null as
        // soon as any row is narrower than the header.
        Vector traceData = currentTrcData;
        int rowCount = traceData.size();
        int headerColumnSize = tmfreader.getColumnNames().size();
        ArrayList DataList = new ArrayList(rowCount);
        ArrayList subList = null;
        String hexStr = "";

        int subsize;

        for (int i = 0; i < rowCount; i++) {
            subsize = ((Vector) traceData.get(i)).size();
            subList = new ArrayList(subsize);

            // Extra values beyond the header width are dropped; example: with 5 column names, a
            // 7-value row keeps values 0 to 3 and gets the explanation as its fifth cell.
            if (subsize > headerColumnSize) {
                subsize = headerColumnSize;
            }

            // One short row rejects the whole file, and the callers turn that into code 1.
            if (subsize < headerColumnSize) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] TrcBatchFileOperateManager",
                    "private ArrayList getDataList(File tmffile)",
                    "The tmf file's column size is smaller than header size! .");

                return null;
            }

            //把前几列的值装到list中
            for (int j = 0; j < (subsize - 1); j++) {
                subList.add(String.valueOf(((Vector) traceData.get(i)).get(j)));
            }

            // The row's first value is the 1-based message number, so subtracting 1 gives the
            // index that getDetailParseBinMsg expects.
            hexStr = getExplainMsgHexStr(tmfreader,
                    ((Integer) ((Vector) traceData.get(i)).get(0)).intValue() - 1);

            // 如果没有获取到消息内容，详解就显示最后一列的内容
            if ((hexStr == null) && (subsize >= 1)) {
                hexStr = String.valueOf(((Vector) traceData.get(i)).get(subsize -
                            1));
            }

            subList.add(hexStr);

            DataList.add(subList);
        }

        return DataList;
    }

    /**
     * 通过行号获取消息里面的16进制字符串
     *
     * @param iExplain 行号
     * @return 16进制字符串
     */
    protected String getExplainMsgHexStr(TMFReaderImpl tmfreader, int iExplain) {
        // Asks the reader to parse one message with no frame shown; text under
        // "byDetailParseMsgTxt" is returned as it is, and otherwise the raw bytes under
        // byDetailParseMsg are hex encoded.
        HashMap map = new HashMap(DEFAULT_CAPCITY);
        map.put("isNotShowFrame", Boolean.TRUE);
        tmfreader.getDetailParseBinMsg(iExplain, map);

        // A present text key whose value is not a String yields null, and getDataList then falls
        // back to the row's last value.
        if (map.containsKey("byDetailParseMsgTxt")) {
            Object txtStr = map.get("byDetailParseMsgTxt");

            if (txtStr instanceof String) {
                return (String) txtStr;
            }

            return null;
        } else {
            // When neither key holds data, null is returned and the caller uses the row's last
            // value instead.
            byte[] bytes = (byte[]) map.get(KEY_MSG);

            if (null == bytes) {
                return null;
            } else {
                String hexStr = TraceUtil.encodeHex(bytes, bytes.length);

                return hexStr;
            }
        }
    }

    /**
     * Same reader lifecycle as the CSV file overload: a fresh reader, conversion, counter
     * adjustment, then freeing the reader.
     */
    public int saveTMFToTXT(File tmfFile, File toSave) {
        int ret = 0;

        // 当前TMFReader
        TMFReaderImpl tmfReader = new TMFReaderImpl(tmfFile);

        ret = saveTMFToTXT(tmfReader, toSave);

        if (tmfReader.getTraceDataVecor() != null) {
            TMFReader.iTrcMsgCount -= tmfReader.getTraceDataVecor().size();
        }

        tmfReader.freeSource();
        tmfReader = null;

        return ret;
    }

    /**
     * Collects the column names and the rows from getDataList, then passes them to the inherited
     * saveToTXT_EXT. It returns 8 when the reader cannot open its file and 1 on a column mismatch
     * or a stop.
     */
    public int saveTMFToTXT(TMFReaderImpl tmfReader, File toSave) {
        if (tmfReader == null) {
            return 1;
        }

        if (tmfReader.CanFileOpen()) {
            if (tmfReader.getTraceDataVecor().size() > 0) {
                currentTrcData = tmfReader.getTraceDataVecor();
            } else {
                currentTrcData = tmfReader.getTraceData();
            }

            // directly get the user name according to the tag "unam".
            strUserName = new String(tmfReader.getBlockContent("unam"));

            int columnsize = tmfReader.getColumnNames().size();
            String[] strReportHeaders = new String[columnsize];

            for (int i = 0; i < columnsize; i++) {
                strReportHeaders[i] = (String) tmfReader.getColumnNames().get(i);
            }

            // As with CSV, getDataList also fills in the explanation for every row, so those
            // messages are parsed before the text is written.
            ArrayList dataList = getDataList(tmfReader);

            if (dataList == null) {
                return 1;
            }

            // Checked before writing, because preparing the rows can take long enough for the user
            // to cancel.
            if (blStopProcess) {
                if (toSave.exists()) {
                    toSave.delete();
                }

                return 1;
            }

            // Any non-zero result from the text writer deletes the target, so a failed output
            // never remains beside successful ones.
            int ret = saveToTXT_EXT(strReportHeaders, dataList, toSave.getAbsolutePath());

            if ((ret != 0) && toSave.exists()) {
                toSave.delete();
            }

            return ret;
        } else {
            return 8;
        }
    }

    /**
     * to save the explain result to txt file!
     *
     * @param tmfReader tmfReader
     * @param toSave toSave
     * @return int
     */
    public int saveTMFToProTXT(TMFReaderImpl tmfReader, File toSave) {
        // Writes the protocol explanation of every message that can be parsed, using the message
        // description files under the reader's version folder. It returns 8 when the reader cannot
        // open its file.
        if (tmfReader == null) {
            return 1;
        }

        if (tmfReader.CanFileOpen()) {
            if (tmfReader.getTraceDataVecor().size() > 0) {
                currentTrcData = tmfReader.getTraceDataVecor();
            } else {
                currentTrcData = tmfReader.getTraceData();
            }

            strUserName = new String(tmfReader.getBlockContent("unam"));

            // A file separator is added only when the version path lacks one; for example, "base"
            // becomes "base/style/defaultstyle/conf/wh_mes/" on a system that uses "/".
            String strPath = new StringBuffer().append(tmfReader.getVersionPath()).append(tmfReader.getVersionPath()
                                                                                                    .endsWith(
                    FILE_SEPARATOR) ? "" : FILE_SEPARATOR).append(PATH_DLL).toString().trim();

            // The explanation writer returns 1 or 3 itself, or ExplainManager's own result code,
            // and any non-zero result deletes the target.
            int ret = saveExplainResultToFile(tmfReader, toSave, strPath);

            if ((0 != ret) && toSave.exists()) {
                toSave.delete();
            }

            return ret;
        } else {
            return 8;
        }
    }

    /**
     * to save the explain result to txt file!
     *
     * @param tmffile tmffile
     * @param toSave toSave
     * @return int
     */
    public int saveTMFToProTXT(File tmffile, File toSave) {
        // Builds and frees its own reader around the reader overload, and adjusts the static
        // message counter just as the CSV and text file overloads do.
        int ret = 0;

        TMFReaderImpl tmfReader = new TMFReaderImpl(tmffile);

        ret = saveTMFToProTXT(tmfReader, toSave);

        if (tmfReader.getTraceDataVecor() != null) {
            TMFReader.iTrcMsgCount -= tmfReader.getTraceDataVecor().size();
        }

        tmfReader.freeSource();
        tmfReader = null;

        return ret;
    }


    /**
     * Resolves each name against the parent folder and keeps the non-directories the filter
     * accepts; a null filter keeps every non-directory, and null names give null.
     */
    private File[] getFileListByFilter(File parent, String[] files,
        FileFilter fileFilter) {
        if (files == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "getFileListByFilter(File parent, String[] files, FileFilter fileFilter)",
                "files is null!");

            return null;
        }

        ArrayList filteredfiles = new ArrayList(DEFAULTARRAYSIZE);
        File tmfFile = null;

        int filelength = files.length;

        for (int i = 0; i < filelength; i++) {
            tmfFile = new File(parent, files[i]);

            if (tmfFile.isDirectory()) {
                continue;
            }

            // The result keeps the order of the names array, which is also the order in which
            // files are converted and shown on the bar.
            if ((fileFilter == null) || fileFilter.accept(tmfFile)) {
                filteredfiles.add(tmfFile);
            }
        }

        return (File[]) filteredfiles.toArray(new File[0]);
    }

    /**
     * Returns the file name without its last extension, cut short so that directoryLength plus
     * name length plus postfix stays within 246.
     */
    private String getFileNameExcepExt(File file, int directoryLength,
        int postfix) {
        if (file == null) {
            return null;
        }

        if (file.exists() && !file.isDirectory()) {
            String fileName = file.getName();
            int lastpostfix = fileName.lastIndexOf('.');

            // Example: folder length 240, "abcdef.tmf" (dot at index 6) and postfix 4 give 250, so
            // the cut moves back 4 to index 2 and "ab" is returned.
            if ((directoryLength + lastpostfix + postfix) > 246) // 限制目录、文件名和后缀的总长度不超过246
             {
                lastpostfix -= ((directoryLength + lastpostfix + postfix) -
                    246);
            }

            // A name with no dot gives -1, and a cut that reaches zero or below also leads to
            // null, which save records as error type 1.
            if (lastpostfix > 0) {
                return fileName.substring(0, lastpostfix);
            }
        }

        return null;
    }

    /**
     * save the explain result of the trace messages into the given file
     *
     * @param tmfreader tmfreader
     * @param saveFile saveFile
     * @param wh_mesPath wh_mesPath
     * @return int
     */
    public int saveExplainResultToFile(TMFReaderImpl tmfreader, File saveFile,
        String wh_mesPath) {
        // Builds five lists with matching indexes (column text, message bytes, parse file path,
        // display file path, adapter flag), one entry per message that can be explained, then has
        // ExplainManager write them to saveFile.
        if (tmfreader == null) {
            return 1;
        }

        Vector fileNames = tmfreader.getColumnNames(); // 所有的列名

        if (fileNames == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TrcBatchFileOperateManager",
                "saveExplainResultToFile(File tmfFile, File saveFile, String wh_mesPath, ResultSaveProcessBar processBar)",
                "filenames is null!");

            return 1;
        }

        // getExplainMsg reads currentTrcData, so the caller must have set it for this reader
        // before this point, as saveTMFToProTXT does.
        List mapList = getExplainMsg(tmfreader);

        Iterator iter = mapList.iterator();

        // No message that can be parsed yields 1, so the target is deleted by saveTMFToProTXT.
        if (!iter.hasNext()) {
            return 1;
        }

        ArrayList dataList = new ArrayList(DEFAULT_CAPCITY);
        ArrayList dllFileList = new ArrayList(DEFAULT_CAPCITY);
        ArrayList showFileList = new ArrayList(DEFAULT_CAPCITY);
        ArrayList columnInfoList = new ArrayList(DEFAULT_CAPCITY);
        ArrayList adaptorExplainList = new ArrayList(DEFAULT_CAPCITY);
        // The entries are 1-based column numbers chosen for the explanation header; null gives 1
        // and an empty array gives 3.
        int[] columnIndexes = getExplainResultItemColumnInfo(tmfreader);
        List tempNameList = new ArrayList(DEFAULT_CAPCITY); // 存放要保存在详解文件中的列名
        ArrayList columnIndexList = new ArrayList(DEFAULT_CAPCITY);
        int maxLen = 0;

        if (columnIndexes == null) {
            return 1;
        }

        int columnCount = columnIndexes.length;

        if (columnCount <= 0) {
            return 3;
        }

        for (int count = 0; count < columnCount; count++) {
            String name = "";

            // Entries of zero or below are skipped, so they add neither a name nor an index to the
            // two lists, which stay the same length.
            if (0 < columnIndexes[count]) {
                // 获取第一列数据的起始索引为零
                name = (String) fileNames.get(columnIndexes[count] - 1);
                columnIndexList.add(new Integer(columnIndexes[count]));
                tempNameList.add(name);

                // Widths are measured in bytes of the default charset rather than characters, so
                // names with multi-byte characters are padded less.
                int temp = name.getBytes().length;

                if (temp > maxLen) {
                    maxLen = temp;
                }
            }
        }

        List columnNameList = new ArrayList(DEFAULT_CAPCITY);
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = tempNameList.iterator();

        // Each name is bracketed and padded to the widest name; example: "No" and "Time" become
        // "[No  ] " and "[Time] ".
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            buffer.append('[');
            buffer.append(name);

            int len = name.getBytes().length;

            if (len < maxLen) {
                for (int i = 0; i < (maxLen - len); i++) {
                    buffer.append(SPACE);
                }
            }

            buffer.append("] ");
            columnNameList.add(buffer.toString());
            buffer.setLength(0);
        }

        // The two arrays have matching indexes: entry n pairs a padded name with the 1-based
        // column number whose value is printed after it.
        Object[] nameArray = columnNameList.toArray();
        Object[] columnIndexArray = columnIndexList.toArray();

        try {
            File parseFile = null;
            File showFile = null;

            // The iterator continues from the first element, which hasNext above only checked
            // without reading.
            while (iter.hasNext()) {
                Map detailParameter = (Map) iter.next();
                byte[] detailData = (byte[]) detailParameter.get(KEY_MSG);

                String fileType = (String) detailParameter.get(KEY_FILE_NAME);

                Integer rowIndex = (Integer) detailParameter.get(KEY_INDEX);
                String strShowFileName = (String) detailParameter.get("detailExplainShowFileName");

                String strNeedAdapterExplain = "";

                try {
                    strNeedAdapterExplain = (String) detailParameter.get(
                            "needAdapterExplain");
                } catch (Exception e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "[Trace] -- TrcBatchFileOperateManager",
                        "saveExplainResultToFile Exception",
                        new StringBuffer().append(
                            "Get error adapterExplainMsg is: ").append(
                            detailParameter.get("needAdapterExplain")).toString());
                }

                if (null != fileType) { //详解的文件名不为NULL
                    fileType = fileType.trim();

                    if (fileType.toLowerCase().endsWith(PRT)) { //如果详解dll文件名以prt为后缀，则不做处理
                        continue;
                    }

                    // The parse file is first looked up using the raw name joined to the
                    // description folder.
                    parseFile = new File(new StringBuffer().append(wh_mesPath).append(
                                fileType).toString());

                    int fileSeperatorPos = fileType.lastIndexOf(File.separator);

                    //如果可以找到文件分隔符且原始文件不存在，则只保留最后一个分隔符之后的文件名部分。
                    if (-1 != fileSeperatorPos) {
                        if (!parseFile.exists()) { //如果原始文件不存在
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "TrcBatchFileOperateManager",
                                "public void saveExplainResultToFile()",
                                "Can't find the matched parse file");

                            // When that file is missing, the name is cut at its last separator,
                            // which keeps the separator; for example "a/b/x.dll" becomes "/x.dll"
                            // before the folder is prefixed again.
                            fileType = fileType.substring(fileSeperatorPos,
                                    fileType.length()); // 取出文件名称
                        }
                    }

                    // The path handed to ExplainManager is this folder-prefixed name, not the File
                    // built above.
                    fileType = new StringBuffer().append(wh_mesPath).append(fileType)
                                                 .toString();

                    //获取详解文件名字和路径
                    String strShowFilePathName = "";

                    // A blank or missing display file name is passed on as an empty string. An
                    // existing file is turned into its canonical path, and an IOException there
                    // ends the call with 1.
                    if ((null != strShowFileName) &&
                            (0 < strShowFileName.trim().length())) {
                        strShowFilePathName = new StringBuffer().append(wh_mesPath).append(
                                strShowFileName.trim()).toString();
                        showFile = new File(strShowFilePathName);

                        if (showFile.exists()) {
                            strShowFilePathName = showFile.getCanonicalPath();
                        }
                    }

                    String name = "";

                    // Builds one line per chosen column: the padded name followed by that column's
                    // value in the row this message came from.
                    for (int count = 0; count < nameArray.length; count++) {
                        if (nameArray[count] instanceof String) {
                            name = (String) nameArray[count];
                        }

                        buffer.append(name);

                        // rowIndex is the message's position in currentTrcData as set by
                        // getExplainMsg, and the stored column number is 1-based, hence the minus
                        // one.
                        String value = ((Vector) currentTrcData.get(
                                        rowIndex.intValue()))
                                .get(((Integer) columnIndexArray[count]).intValue() -
                                    1).toString();
                        buffer.append(new StringBuffer().append(value).append(LINE_SEPARATOR).
                            toString()); //添加列的值并换行
                    }

                    // The five lists are appended together so that index n in each list always
                    // describes the same message.
                    columnInfoList.add(buffer.toString());
                    dataList.add(detailData);
                    dllFileList.add(fileType);
                    showFileList.add(strShowFilePathName);
                    adaptorExplainList.add(strNeedAdapterExplain);
                }

                // 清空buffer，为处理下一条消息做准备。
                buffer.setLength(0);
            }

            // Pause point before the possibly long write, so a cancel confirmed while messages
            // were being collected is honoured first.
            objectWait();

            // ExplainManager does the actual file writing; any exception inside the command
            // becomes 1, and its result code is returned to saveTMFToProTXT.
            SyncCommand syncCommand = new SyncCommand() {
                    public Object call() throws Exception {
                        try {
                            int ret = ExplainManager.getInstance()
                                                    .saveExplainResultToFile(saveFile,
                                    columnInfoList, dllFileList,
                                    showFileList, dataList,
                                    adaptorExplainList, null, false);

                            return new Integer(String.valueOf(ret));
                        } catch (Exception e) {
                            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                "TrcBatchFileOperateManager",
                                "saveExplainResultToFile(File tmfFile, File saveFile, String wh_mesPath, ResultSaveProcessBar processBar)",
                                e.toString());

                            return new Integer("1");
                        }
                    }
                };
            syncCommand.startCall(FrameworkUtilities.getMainFrame(), true);

            Integer integer = (Integer) syncCommand.getResult();

            return integer.intValue();
        } catch (IOException e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "TrcBatchFileOperateManager",
                "saveExplainResultToFile(File tmfFile, File saveFile, String wh_mesPath, ResultSaveProcessBar processBar)",
                e.toString());

            return 1;
        }
    }

    /*
* 获取HashMap形式的详解消息
* @return   返回HashMap形式的详解消息
*/
    protected List getExplainMsg(TMFReaderImpl tmfreader) {
        // Parses every row of currentTrcData and keeps only those for which getDetailParseBinMsg
        // returns true, tagging each kept map with its row position under rowIndex. A null
        // currentTrcData gives an empty list.
        ArrayList list = new ArrayList(DEFAULT_CAPCITY);

        if (currentTrcData == null) {
            return list;
        }

        int rows = currentTrcData.size();
        HashMap map = null;

        for (int i = 0; i < rows; i++) {
            // The first value is the 1-based message number, converted here to the reader's
            // 0-based index.
            int iExplain = ((Integer) ((Vector) currentTrcData.get(i)).get(0)).
                intValue() - 1;
            map = new HashMap(DEFAULT_CAPCITY);
            map.put("isNotShowFrame", Boolean.TRUE);
            map.put("needAdapterExplain", "");

            // needAdapterExplain is preset to an empty string, so a map the reader does not fill
            // still carries a String for saveExplainResultToFile.
            if (tmfreader.getDetailParseBinMsg(iExplain, map)) {
                map.put(KEY_INDEX, new Integer(i));
                list.add(map);
            }
        }

        return list;
    }

    /**
     * get result type
     *
     * @return int
     */
    public int getResultType() {
        // Examples with 3 queued files: 3 successes and 0 failures give SAVESUCCESS, 1 failure
        // gives SAVEPARTSUCCESS, 3 failures give SAVEFAILED. A stopped run with 2 successes and 0
        // failures also gives SAVEFAILED.
        if ((saveFailedFiles.size() == 0) &&
                (saveSuccessFiles.size() == preSaveFiles.size())) {
            return SAVESUCCESS;
        } else if ((saveFailedFiles.size() < preSaveFiles.size()) &&
                (saveFailedFiles.size() > 0)) {
            return SAVEPARTSUCCESS;
        } else {
            return SAVEFAILED;
        }
    }

    /**
     * to set the opened file map value
     *
     * @param openedFileMap openedFileMap
     */
    public void setOpenFileMap(HashMap openedFileMap) {
        // Keys are file names or absolute paths, and values are review frames; save and
        // isDifferTypeUniteFile read this map only in opened-file mode.
        openFileMap = openedFileMap;
    }

    /**
     * to get the opend trace file map !
     *
     * @return HashMap
     */
    public HashMap getOpenFileMap() {
        return openFileMap;
    }

    /**
     * check whether the selected file is need to union.
     *
     * @param fileName fileName
     * @return boolean
     */
    private boolean isDifferTypeUniteFile(String fileName) {
        // Only the bare file name is checked; a merge frame stored under an absolute path is not
        // matched here.
        HashMap hm = getOpenFileMap();

        if (hm == null) {
            return false;
        }

        if (hm.get(fileName) instanceof TraceReviewMergeInternalFrame) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Cancel handler for the progress bar: it pauses the worker first, asks for confirmation, then
     * either stops the batch or resumes it.
     */
    private class ProcessAction implements ActionOfProcessBar {
        public boolean doCancel() {
            // Setting blPause makes the worker block at its next objectWait while the confirmation
            // dialog is open.
            blPause = true;

            if (changeType == 2) {
                ExplainManager.getInstance().setBlPause(blPause);
            }

            // The dialog's answer is 0 for yes, meaning stop, and anything else resumes the
            // conversion.
            int ret = OptionPane.showConfirmDialog(processbar.getDialog(),
                    resSave.getString("confirm_stopchange"),
                    resSave.getString("confirm"), 0);

            if (ret == 0) {
                // The stop flag is set before the waiting threads are woken, so they see it as
                // soon as objectWait returns and abandon the current file.
                blStopProcess = true;

                synchronized (object) {
                    blPause = false;
                    object.notifyAll();
                }

                if (changeType == 2) {
                    ExplainManager.getInstance().notifyObject();
                    ExplainManager.getInstance().setBlStopProcess(true);
                }

                // Code 6 is one of the codes that ends a batch, so getErrorMessage reports a user
                // stop after a confirmed cancel.
                errorString = ErrorMessage.getErrorMessage(6);
                blPause = false;

                return true;
            } else {
                // Resuming wakes both this class's waiters and, for type 2, ExplainManager's, then
                // returns false so the bar keeps running.
                synchronized (object) {
                    if (changeType == 2) {
                        ExplainManager.getInstance().notifyObject();
                    }

                    blPause = false;
                    object.notifyAll();
                }

                blPause = false;

                return false;
            }
        }
    }

    /**
     * Returns an empty string unless a fatal code ended the batch or the user confirmed a cancel;
     * it is not cleared between batches.
     */
    public String getErrorMessage() {
    	return errorString;
    }


    /**
     * Holds the arguments of the current file for the SyncCommand in saveFilesByType: index,
     * source file, target folder and conversion type.
     */
    private class ObjectSaveType {
        private int value = 0;
        private File file = null;
        private File toSaveFile = null;
        private int type = 0;

        public void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public File getTmfFile() {
            return file;
        }

        public void setTmfFile(File file) {
            this.file = file;
        }

        public File getToSaveFile() {
            return toSaveFile;
        }

        public void setToSaveFile(File toSaveFile) {
            this.toSaveFile = toSaveFile;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Blocks the calling thread on the shared lock while a pause is in force, until ProcessAction
     * calls notifyAll.
     */
    private void objectWait() {
        if (blPause) {
            synchronized (object) {
                try {
                    // blPause is checked again under the lock, so a resume that came between the
                    // two checks does not leave the thread waiting; an interruption is only logged
                    // and work continues.
                    if (blPause) {
                        object.wait();
                    }
                } catch (Exception e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "TrcBatchFileOperation", "objectWaite", e.toString());
                }
            }
        }
    }
}
