/*
 * Shows Swing save dialogs for the message-explanation windows and writes the result to the file
 * the user picks. The C01 and M-eye dialogs open over whichever of the explain frame or the
 * compare frame is active, while the text dialog always uses the explain frame. Each entry point
 * builds a SaveFileChooser, pre-fills a timestamped name through setSelectFile, and after approval
 * runs the disk-space check before saving. convertFilePath forces the expected extension onto the
 * chosen path, and saveFile routes an M-eye save to one of four MEyeParser methods according to
 * the selected filter. Failures are traced and reported through ExplainManager's message dialog,
 * and the public methods are synchronized on the instance, which also serializes use of the shared
 * formatter.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.ParserInterface;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * 解析器自身保存文件逻辑
 *
 */
public class SaveExplainFileUtil
{
    /**
     * 下划线
     */
    private static final char UNDER_LINE = '_';

    /**
     * "txt"
     */
    private static final String TXT = "txt";

    /**
     * "msg"
     */
    private static final String MSG = "msg";

    /**
     * "hex"
     */
    private static final String HEX = "hex";

    private static final String BIN = "bin";

    /**
     * ".txt"
     */
    private static final String TXT_SUFFIX = "." + TXT;

    /**
     * ".msg"
     */
    private static final String MSG_SUFFIX = "." + MSG;

    /**
     * ".hex"
     */
    private static final String HEX_SUFFIX = "." + HEX;

    private static final String BIN_SUFFIX = "." + BIN;

    /**
     * "filter_TxtFile"
     */
    private static final String FILTER_TXT = "filter_TxtFile";

    /**
     * "saveFileError"
     */
    private static final String SAVE_FILE_ERROR = "saveFileError";

    /**
     * 用于生成默认文件名中的时间部分
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");

    /**
     * Supplies the parser to save from; getCurrParser is asked at each save, so the parser current
     * at save time is the one written, not the one at construction.
     */
    private DLLExplainer dllExplainer = null;

    // 保留用户选择的路径信息
    private String currSelectPath = null;

    /**
     * 构造函数
     *
     * @param dllExplainer DLLExplainer
     */
    public SaveExplainFileUtil(DLLExplainer dllExplainer)
    {
        this.dllExplainer = dllExplainer;
    }

    /**
     * 针对C01设计的一个保存文件的对话框
     */
    public synchronized void showC01SaveFileDialog()
    {
        // Entry and exit traces are written only when debug is enabled and the trace level is 0 or
        // lower.
        if ((DebugTracer.isEnableDebug()) && (DebugTracer.getTraceLogLevel() <= 0))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "[Trace] -- $Entering",
                              ":",
                              " SaveExplainFileUtil - showC01SaveFileDialog()");
        }

        SaveFileChooser fileChooser = new SaveFileChooser();

        // With the accept-all filter removed, the txt filter set below is the only choice the user
        // has.
        fileChooser.setAcceptAllFileFilterUsed(false);

        // 添加 txt 过滤器   
        String filterStr = ExplainManager.getResourceStr(FILTER_TXT);
        FileChooserFilter txtFilter = new FileChooserFilter(TXT, filterStr);
        fileChooser.setFileFilter(txtFilter);

        // The default name and folder are set before showSaveDialog so the dialog opens with them.
        setSelectFile(fileChooser);

        // If neither frame is active, no dialog is shown and the error trace below is written.
        int result = JFileChooser.ERROR_OPTION;
        FileChooserDecorator decorator = new FileChooserDecorator(fileChooser,
                ExplainManager.getInstance().getModuleName());
        // The explain frame takes priority; the compare frame is used only when the explain frame
        // is absent or inactive.
        if (ExplainManager.getInstance().getMsgFrame() != null
                && ExplainManager.getInstance().getMsgFrame().isActive())
        {
            result = decorator.showSaveDialog(ExplainManager.getInstance().getMsgFrame());
        }
        else if (MsgCompareEntry.getInstance().getMsgCmpFrame() != null
                && MsgCompareEntry.getInstance().getMsgCmpFrame().isActive())
        {
            result = decorator.showSaveDialog(MsgCompareEntry.getInstance().getMsgCmpFrame());
        }
        if (JFileChooser.APPROVE_OPTION == result)
        {
            // 调用解析器中的保存到文件的方法
            try
            {
                File file = fileChooser.getSelectedFile();
                // Appends .txt unless the name already ends with it in any letter case.
                String filePath = convertFilePath( file, TXT_SUFFIX );
                // The threshold is 10 * 1024 * 1024 = 10485760 bytes; on a false result the chosen
                // file is deleted and the method returns without saving, without a message and
                // without the end trace.
                if(!ExplainManager.getInstance().checkDiskSpace(file.getAbsolutePath(), 10 * 1024 * 1024)){
                    file.delete();
                    return;
                }
                // The parser is fetched at save time; if it is null, the call below throws
                // NullPointerException, which the catch turns into the save-error dialog.
                ParserInterface parser = dllExplainer.getCurrParser();
                // A false return or an exception in this block shows the save-error dialog.
                boolean flag = parser.saveMsgTreeResultToFile(filePath);
                if (!flag)
                {
                    ExplainManager.getInstance().showExplainFrameMsgDialog(ExplainManager.getResourceStr(SAVE_FILE_ERROR));
                }
            }
            catch (Exception ex)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
                ExplainManager.getInstance().showExplainFrameMsgDialog(ExplainManager.getResourceStr(SAVE_FILE_ERROR));
            }
        }
        else
            if (JFileChooser.ERROR_OPTION == result)
            {
                // A cancelled dialog returns CANCEL_OPTION, which matches neither branch, so it
                // ends with no trace and no message.
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                  "[Trace] -- fileChooser.showSaveDialog(...)",
                                  "method is error,",
                                  new StringBuffer().append(" result:").append(result).toString());
            }

        if ((DebugTracer.isEnableDebug()) && (DebugTracer.getTraceLogLevel() <= 0))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "[Trace] -- $End:",
                              SaveExplainFileUtil.class.getSimpleName(),
                              " - showC01SaveFileDialog()");
        }
    }

    /**
     * 针对M-eye设计的一个保存文件的对话框
     */
    public synchronized void showMeyeSaveFileDialog()
    {
        // Unlike the other two dialogs, the entry and exit traces here are written without the
        // debug and level check.
        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                          "[Trace] -- $Entering:",
                          " SaveExplainFileUtil",
                          " - showMeyeSaveFileDialog()");

        SaveFileChooser fileChooser = new SaveFileChooser();

        //  添加 txt 过滤器
        String filterStr = ExplainManager.getResourceStr(FILTER_TXT);
        FileChooserFilter txtFilter = new FileChooserFilter(TXT, filterStr);
        // Filters are added in txt, msg, hex, bin order; the filter selected at approval decides
        // both the file suffix and which MEyeParser save method runs.
        fileChooser.addChoosableFileFilter(txtFilter);

        //  添加 msg 过滤器
        filterStr = ExplainManager.getResourceStr("filter_MsgFile");
        FileChooserFilter msgFilter = new FileChooserFilter(MSG, filterStr);
        fileChooser.addChoosableFileFilter(msgFilter);

        FileChooserFilter hexFilter = new FileChooserFilter(HEX, filterStr);
        fileChooser.addChoosableFileFilter(hexFilter);

        FileChooserFilter binFilter = new FileChooserFilter(BIN, filterStr);
        fileChooser.addChoosableFileFilter(binFilter);

        // With the accept-all filter removed, the user can choose only among the four filters
        // added above.
        fileChooser.setAcceptAllFileFilterUsed(false);

        setSelectFile(fileChooser);
        // -1 equals JFileChooser.ERROR_OPTION, so when neither frame is active no dialog opens and
        // the warning trace below is written.
        int result = -1;
        FileChooserDecorator decorator = new FileChooserDecorator(fileChooser,
                ExplainManager.getInstance().getModuleName());
        if (ExplainManager.getInstance().getMsgFrame() != null
                && ExplainManager.getInstance().getMsgFrame().isActive())
        {
            result = decorator.showSaveDialog(ExplainManager.getInstance().getMsgFrame());
        }
        else if (MsgCompareEntry.getInstance().getMsgCmpFrame() != null
                && MsgCompareEntry.getInstance().getMsgCmpFrame().isActive())
        {
            result = decorator.showSaveDialog(MsgCompareEntry.getInstance().getMsgCmpFrame());
        }

        if (JFileChooser.APPROVE_OPTION == result)
        {
            try
            {
                // 调用解析器中的保存到文件的方法
                File file = fileChooser.getSelectedFile();
                // Same 10485760-byte threshold as the C01 dialog; a false result deletes the
                // chosen file and returns before any filter is examined.
                if(!ExplainManager.getInstance().checkDiskSpace(file.getAbsolutePath(), 10 * 1024 * 1024)){
                    file.delete();
                    return;
                }
                FileFilter selectFilter = fileChooser.getFileFilter();
                // The filter is compared with the same instances added above; if it matches none,
                // nothing is saved and no message is shown, and a null filter throws here and
                // reaches the catch below.
                if (selectFilter.equals(txtFilter))
                {
                    String filePath = convertFilePath( file, TXT_SUFFIX );
                    saveFile(filePath, "txt");
                }
                else if (selectFilter.equals(msgFilter))
                {
                    String filePath = convertFilePath( file, MSG_SUFFIX );
                    saveFile(filePath, "msg");
                }
                else if (selectFilter.equals(hexFilter))
                {
                    String filePath = convertFilePath( file, HEX_SUFFIX );
                    saveFile(filePath, "hex");
                }
                else if (selectFilter.equals(binFilter))
                {
                    String filePath = convertFilePath( file, BIN_SUFFIX );
                    saveFile(filePath, "bin");
                }

            }
            catch (Exception ex)
            {
                // Exceptions thrown by saveFile end here, including a ClassCastException when the
                // current parser is not an MEyeParser, and the user sees the save-error dialog.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
                ExplainManager.getInstance().showExplainFrameMsgDialog(ExplainManager.getResourceStr(SAVE_FILE_ERROR));
            }
        }
        else
            if (JFileChooser.ERROR_OPTION == result)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                  "[Trace] -- fileChooser.showSaveDialog(...)",
                                  "method is error",
                                  new StringBuffer().append("result:").append(result).toString());
            }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                          "[Trace] -- $End:",
                          " SaveExplainFileUtil",
                          " - showMeyeSaveFileDialog()");

    }

    /**
     * Description: <br>
     * 直接保存文本文件
     *
     * @param textHexData String 文本数据
     */
    public synchronized void showTextSaveFileDialog(String textHexData)
    {
        if ((DebugTracer.isEnableDebug()) && (DebugTracer.getTraceLogLevel() <= 0))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              this.getClass().getName(),
                              "[Trace] -- showTextSaveFileDialog",
                              "$Entering: SaveExplainFileUtil - showTextSaveFileDialog(String textHexData)");
        }

        SaveFileChooser fileChooser = new SaveFileChooser();

        fileChooser.setAcceptAllFileFilterUsed(false);

        // 添加 txt 过滤器   
        String filterStr = ExplainManager.getResourceStr(FILTER_TXT);
        FileChooserFilter txtFilter = new FileChooserFilter(TXT, filterStr);
        fileChooser.setFileFilter(txtFilter);
        setSelectFile(fileChooser);

        int result;
        FileChooserDecorator decorator = new FileChooserDecorator(fileChooser,
                ExplainManager.getInstance().getModuleName());
        // The dialog is parented on the explain frame directly, without the null and active checks
        // the other two dialogs make.
        result = decorator.showSaveDialog(ExplainManager.getInstance().getMsgFrame());
        if (JFileChooser.APPROVE_OPTION == result)
        {
            FileWriter pw = null;
            try
            {
                File file = fileChooser.getSelectedFile();
                // An early return here still runs the finally block, where pw is still null, so
                // nothing is closed.
                if(!ExplainManager.getInstance().checkDiskSpace(file.getAbsolutePath(), 10 * 1024 * 1024)){ 
                    file.delete();
                    return;
                }
                String fileName = convertFilePath( file, TXT_SUFFIX );

                // FileWriter replaces any existing file of that name and encodes the text in the
                // platform default charset.
                pw = new FileWriter(fileName);
                pw.write(textHexData);
                pw.flush();
            }
            catch (Exception ioe)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe, "[Trace]");
                ExplainManager.getInstance().showExplainFrameMsgDialog(ExplainManager.getResourceStr(SAVE_FILE_ERROR));
            }
            finally
            {
                try
                {
                    // pw stays null when the disk check returns early or the FileWriter
                    // constructor throws, so close is skipped.
                    if (null != pw)
                    {
                        pw.close();
                    }
                }
                catch (IOException e)
                {
                    // A failure on close is traced only when debug is enabled, and the user sees
                    // no message.
                    if (DebugTracer.isEnableDebug())
                    {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
                    }

                }
            }
        }
        else
            if (JFileChooser.ERROR_OPTION == result)
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                                  "[Trace] -- fileChooser.showSaveDialog(...)",
                                  "method is error,",
                                  new StringBuffer().append("result:").append(result).toString());
            }

        if ((DebugTracer.isEnableDebug()) && (DebugTracer.getTraceLogLevel() <= 0))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                              "[Trace] -- $End:",
                              SaveExplainFileUtil.class.getSimpleName(),
                              "- showTextSaveFileDialog(String textHexData)");
        }
    }

    /**
     * 当打开"另存为"会话框时，调用本方法，形成默认的保存文件名：由局向名、协议名和当前时间组成。
     * 文件保存到默认目录下；默认目录不存在时，保存到工作目录的上一级目录output下
     */
    private void setSelectFile(SaveFileChooser fileChooser)
    {

        // Builds the name as [office_]protocol_yy-MM-dd-HH-mm-ss, for example office OFC and
        // protocol A/B give OFC_A_B_ followed by the two-digit year, month, day, hour, minute and
        // second joined by hyphens.
        String date = sdf.format(new Date());
        String protocolName = ExplainManager.getInstance().getTrceMsgProtocolName();

        // A null protocol becomes empty, so the name then has two adjacent underscores after the
        // office, or starts with an underscore when there is no office.
        if (null == protocolName)
        {
            protocolName = "";
        }

        // Both slash kinds become underscores so that the protocol name cannot add directory
        // levels to the default path.
        protocolName = protocolName.replace('/', UNDER_LINE).replace('\\', UNDER_LINE);
        String strOfficeName = ExplainManager.getInstance().getOfficeName();
        StringBuffer filenameStrbuf = new StringBuffer();
        // A null, empty or whitespace-only office name is left out together with its underscore.
        if (null != strOfficeName && !"".equals(strOfficeName.trim()))
        {
            filenameStrbuf.append(strOfficeName).append(UNDER_LINE);
        }
        filenameStrbuf.append(protocolName).append(UNDER_LINE).append(date);
        String dir = System.getProperty("user.dir"); // user.dir是系统属性，即工作路径  
        String defaultDirectory = ExplainManager.getInstance().getDefaultDirectory();
        // The default directory is used only when it is set and exists; otherwise the file is
        // placed in ../output relative to the working directory, whether or not that folder
        // exists.
        if (null != defaultDirectory && new File(defaultDirectory).exists())
        {
            File selectFile = new File(defaultDirectory + File.separator + filenameStrbuf);
            try
            {
                // getCanonicalFile resolves the .. segments of the fallback path; if it throws
                // IOException, neither the selected file nor the state checker is set and only a
                // trace is written.
                fileChooser.setSelectedFile(selectFile.getCanonicalFile());
                FileStateChecker checker = new FileStateChecker(fileChooser, selectFile);
                fileChooser.setFileStateChecker(checker);
            }
            catch (IOException ex1)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex1, "[Trace]");
            }
        }
        else
        {
            StringBuffer sbDefaultPath = new StringBuffer().append(dir)
                                                           .append(File.separator)
                                                           .append("..")
                                                           .append(File.separator)
                                                           .append("output")
                                                           .append(File.separator)
                                                           .append(filenameStrbuf);

            File selectFile = new File(sbDefaultPath.toString());
            try
            {
                fileChooser.setSelectedFile(selectFile.getCanonicalFile());
                FileStateChecker checker = new FileStateChecker(fileChooser, selectFile);
                fileChooser.setFileStateChecker(checker);

            }
            catch (IOException ex2)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex2, "[Trace]");
            }
        }
    }

    /**
     * 按文件类型调用M-eye解析器的保存方法
     *
     * @param filePath String
     * @param fileType String
     */
    private void saveFile(String filePath, String fileType)
    {
        // The cast throws ClassCastException when the current parser is not an MEyeParser, which
        // the caller's catch reports; a fileType other than the four known ones saves nothing.
        MEyeParser meyeParser = (MEyeParser) dllExplainer.getCurrParser(); 
        if (TXT.equals(fileType))
        {
            meyeParser.saveTxtFile(filePath);
        }
        else if (MSG.equals(fileType))
        {
            meyeParser.saveMsgFile(filePath);
        }
        else if (HEX.equals(fileType))
        {
            meyeParser.saveHexFile(filePath);
        }
        else if (BIN.equals(fileType))
        {
            meyeParser.saveBinFile(filePath);
        }
    }
    
    /**
     * Returns the chosen path with forward slashes and the given suffix appended unless the name
     * already ends with it, ignoring case, and stores the directory part in currSelectPath. For
     * .txt (length 4), report becomes report.txt, a.TXT (5 chars) matches at index 1 and stays
     * unchanged, and .txt (4 chars, under 5) becomes .txt.txt; C:\out\report gives
     * C:/out/report.txt.
     */
    private String convertFilePath( File file, String fileSuffix )
    {
        StringBuffer fileName = new StringBuffer(file.getName());
        int length = fileSuffix.length();
        // A name no longer than the suffix cannot hold a base name plus the suffix, so the suffix
        // is appended without comparing.
        if(fileName.length() < length + 1){
            fileName.append(fileSuffix);
        }else if(!fileName.toString().regionMatches(true, fileName.length() - length, fileSuffix, 0, length)){
            fileName.append(fileSuffix);
        }
        
        String filePath = file.getAbsolutePath();
        filePath = filePath.replace('\\', '/');
        // Keeps everything up to and including the last slash; because backslashes were replaced
        // just above, Windows separators count here too.
        filePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        String tempPath = filePath;
        filePath = new StringBuffer().append(filePath).append(fileName.toString()).toString();
        // currSelectPath receives the directory with its trailing slash.
        currSelectPath = tempPath;
        
        return filePath;
    }

}
