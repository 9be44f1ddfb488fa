package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.common.telnet.log.TelnetDebugTracer;
import com.huawei.ilmt.common.telnet.log.TelnetTraceDefaultImpl;
import com.huawei.ilmt.common.telnet.util.TelnetConstant;
import com.huawei.ilmt.common.util.FileStateChecker;
import com.huawei.ilmt.extern.common.telnet.TelnetManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.HistorySupport;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;

/**
 * One instance serves one network element (lmtNEInfo) and one TelnetManager. Its constants fix the
 * pause between sent lines (300 ms), the free space a rollover needs (10 MB), the largest
 * importable file (5 MB), and the one-second step used to find an unused timestamped name. The
 * redirection state lives in instance fields that several methods read and reset, so their call
 * order matters.
 */
public class TelnetPopupMenuAction {
	
    /**
     * sleep 300 ms
     */
    private static final int SLEEP_TIME = 300;
    
    /**
     * telnet save file least free disk size
     */
    private static final int LEAST_FREE_DISK_10M = 10*1024*1024;
    
    /**
     * import file max size, unit : byte
     */
    private static final int MAX_FILE_SIZE = 5*1024*1024;
    
    /**
     * 1024 bytes
     */
    private final static int K_BITE = 1024;
    
    /**
     * 1000 millisecond
     */
    private final static int FILE_NAME_OFFSET = 1000;
    
    /**
     * telnet save key
     */
    private final static String TELNET_SAVE_KEY = "Telnet_SaveAndRedirect";
    
    /**
     * txt
     */
    private final static String STR_TXT = "txt";
    
    /**
     * telnet
     */
    private final static String STR_TELNET = "telnet";
    
    /**
     * .txt
     */
    private final static String STR_DOT_TXT = ".txt";
    
    /**
     * '_'
     */
    private final static char UNDER_LINE = '_';
    
    /**
     * ' '
     */
    private final static char A_SPACE = ' ';
	/**
     * last line of redirection
     */
    private String lastLine = null;

    /**
     * resource bundle
     */
    private LmtResourceBundle res = null;

    /**
     * TelnetSettingDlg
     */
    private TelnetSettingDlg settingDialog = null;

    /**
     * lmtNEInfo
     */
    private LmtNEInfo lmtNEInfo = null;
    
    /**
     * save file path.
     */
    private String saveFilePath = null;
    
    /**
     * redirection item
     */
    private JCheckBoxMenuItem redirectionItem = null;
    
    /**
     * whether the current redirection file is the first one (no sequence number yet).
     */
    private boolean firstFlag = true;
    
    /**
     * store default file name.
     */
    private String strDefaultFileName = null;
    
    /**
     * file lock.
     */
    private FileLock fileLock = null;
    
    /**
     * file outputstream
     */
    private FileOutputStream fileOutputStream = null;
    
    /**
     * current redirection file
     */
    private File currentRedirectionFile = null;
    
    /**
     * current redirection file name
     */
    private String currentRedirectionFileName = null;
    
    /**
     * variable of the file which need to save as
     */
    private String strSaveAsFilePath = null;
    
    /**
     * current redirection file size.
     */
    private int currentRedirectFileSize = 0;
    
    /**
     * telnetManager
     */
    private TelnetManager telnetManager = null;
    
    /**
     * telnetSettingManager
     */
    private TelnetSettingManager telnetSettingManager = null;
    
    /**
     * The fields are assigned before init because getDefaultOutputPath, called from init, reads
     * lmtNEInfo. With a null network element, the output folder falls back to the working
     * directory.
     */
    public TelnetPopupMenuAction(LmtNEInfo lmtNEInfo, TelnetManager telnetManager) {
        this.lmtNEInfo = lmtNEInfo;
        this.telnetManager = telnetManager;
        // Supplies the configured maximum redirection file size, which checkFileSize multiplies by
        // 1024. It also backs the settings dialog.
        telnetSettingManager = new TelnetSettingManager(lmtNEInfo, telnetManager);
        init();
    }
    
    /**
     * TelnetPopupMenuAction's init
     */
    private void init() {
        // The default output folder ends with a separator in both branches of
        // getDefaultOutputPath, so file names are appended to it directly. The folder is created
        // here if it is missing.
        String saveFilePath = getDefaultOutputPath();
        File saveFile = new File(saveFilePath);
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        // saveFilePath becomes the starting folder of the save dialogs. It is also the fallback
        // base for default names and for the open dialog when no folder has been remembered.
        setSaveFilePath(saveFilePath);
        
        // Every dialog text and filter description below is looked up in this bundle, so it must
        // be loaded before any action runs. The trace log directory is then pointed at the same
        // output folder.
        res = LmtResourceBundle.getLmtResBundle(TelnetConstant.RES_PATH);
        
        ((TelnetTraceDefaultImpl) TelnetDebugTracer.getTraceObj()).setLogFileDirectory(saveFilePath);
    }
    
    /**
     * Copy to ClipBoard.
     */
    public void doCopyAction() {
        // Copying is handled entirely by the TelnetManager; this class does not touch the
        // clipboard for it.
        telnetManager.copy();
    }
    
    /**
     * paste from the clipboard.
     */
    public void doPasteAction()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                "doPasteAction()", "begin");
        // Processing is switched off before the worker starts and back on only when it finishes,
        // so it stays off for the whole paste.
        telnetManager.setCanProcess(false);
        // The paste runs on its own thread so that the 300 ms pauses between lines do not block
        // the thread that invoked the menu action.
        new Thread()
        {
            public void run()
            {
                // The thread itself is passed as the clipboard requestor. A null result means the
                // clipboard is empty, and the paste then does nothing.
                Transferable data = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
                if (!(null == data))
                {
                    // Only plain text is pasted; other clipboard content is ignored without a
                    // message.
                    if (data.isDataFlavorSupported(DataFlavor.stringFlavor))
                    {
                        try
                        {
                            //GET CLIPBOARD STRING
                            String contents = (String) data.getTransferData(DataFlavor.stringFlavor);
                            //SPLIT THE STRING
                            //get index of \n
                            int index = contents.indexOf('\n');
                            // The text is sent one line at a time, and each piece keeps its
                            // trailing newline. For "ls\npwd" the loop sends "ls\n", pauses, finds
                            // no further newline and sends "pwd" as is. For "ls\n" the final send
                            // is the empty remainder.
                            if (-1 != index)
                            {
                                while (-1 != index)
                                {
                                    // get string just one line
                                    boolean writeStatus = sendCommand(contents.substring(0, index + 1), "pasteFailed");
                                    if (!writeStatus)
                                    {
                                        // A failed send ends the paste at once; sendCommand has
                                        // already shown a message if the element is online.
                                        break;
                                    }
                                    //sleep 300 ms
                                    telnetSleep(SLEEP_TIME);
                                    //get string left
                                    contents = contents.substring(index + 1);
                                    //get index of \n
                                    index = contents.indexOf('\n');
                                    //no more \n: send the remaining string directly
                                    if (-1 == index)
                                    {
                                        // This is the last piece, so its result is not checked;
                                        // the while test ends the loop right after it.
                                        sendCommand(contents, "pasteFailed");
                                    }
                                }//while
                            }
                            // no \n, direct send string
                            else
                            {
                                // Text without a newline is sent unchanged, with no line
                                // terminator added.
                                sendCommand(contents, "pasteFailed");
                            }
                        }
                        catch (UnsupportedFlavorException e)
                        {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "TelnetPopupMenuAction",
                                    "doPasteAction()", "do paste UnsupportedFlavorException:" + e);
                        }
                        catch (IOException e)
                        {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "TelnetPopupMenuAction",
                                    "doPasteAction()", "do paste IOException:" + e);
                        }
                    }// if : data.isDataFlavorSupported(DataFlavor.stringFlavor)
                }// if :null == data
                // Reached after each handled outcome, including an empty clipboard, non-text
                // content and the two caught exceptions, so processing is restored in those cases.
                telnetManager.setCanProcess(true);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                        "doPasteAction()", "end");
            }// run
        }.start();
    }// doPasteAction
    
    /**
     * select all algorithm
     */
    public void doSelectAllAction() {
        telnetManager.selectAll();
    }
    
    /**
     * clear all algorithm
     */
    public void doClearAllAction() {
        telnetManager.clearAll();
    }

    /**
     * doSaveAction()
     * Save the current output to a file.
     */
    public void doSaveAction()
    {
        // Builds a second-resolution timestamp for the suggested name. Unlike getDefaultFileName,
        // this method does not step around an existing file with the same name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentDate = new Date();
        String strDate = format.format(currentDate);
        //获取保存的目录
        String strFilePath = System.getProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY), saveFilePath);
        // telnet文件默认保存路径
        StringBuffer strBuffer = new StringBuffer(strFilePath);
        // The suggested name is telnet_, the timestamp and .txt, appended to the remembered folder
        // or to saveFilePath. Both end with a separator, so plain concatenation gives a path
        // inside that folder.
        strBuffer.append(STR_TELNET).append(UNDER_LINE).append(strDate).append(STR_DOT_TXT);
        strSaveAsFilePath = strBuffer.toString();
        // telnet文件默认保存文件
        File selectedFile = new File(strSaveAsFilePath);
        File parentFile = selectedFile.getParentFile();
        // The suggested folder is created if missing. A failure is only traced, and the dialog
        // still opens.
        if (!parentFile.exists())
        {
            boolean isSucceed = parentFile.mkdirs();
            if (!isSucceed)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                        "doSaveAction()", "make dirs fault.");
            }
        }
        // The chooser starts in saveFilePath with the suggested file preselected. It offers only
        // the text filter, so the active filter read below is that FileChooserFilter.
        SaveFileChooser fileChooser = new SaveFileChooser(getSaveFilePath(), true);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(new FileChooserFilter(STR_TXT, res
                .getString("textFile")));
        // 初始化默认对话框
        fileChooser.setSelectedFile(selectedFile);
        int returnVal = fileChooser.showSaveDialog(FrameworkUtilities.getMainFrame());
        // Any result other than 0 ends the save without writing anything.
        if (0 != returnVal)
        {
            return;
        }

        // 取出选择的文件路径
        strSaveAsFilePath = fileChooser.getSelectedFile().getPath();
        
        // 判断文件名为非空
        if (!(null == strSaveAsFilePath || 0 == strSaveAsFilePath.length()))
        {
            // check file ext
            FileChooserFilter fileChooserFilter = (FileChooserFilter) fileChooser.getFileFilter();
            // The first pattern of the active filter becomes the required extension. With "txt", a
            // chosen "session" becomes "session.txt", while "Session.TXT" is kept because the test
            // lowercases the name first.
            String usedFilter = "." + (String) fileChooserFilter.getAllFilters().get(0);
            if (!strSaveAsFilePath.toLowerCase().endsWith(usedFilter))
            {
                strSaveAsFilePath = strSaveAsFilePath + usedFilter;
            }
        }
        // The parent of the chosen file is created here, not the parent of the extended path; both
        // lie in the same folder.
        parentFile = fileChooser.getSelectedFile().getParentFile();
        if (!parentFile.exists())
        {
            boolean isSucceed = parentFile.mkdirs();
            if (!isSucceed)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                        "doSaveAction()", "make dirs fault.");
            }
        }
        // remember the chosen directory
        if (fileChooser.getSelectedFile().isDirectory())
        {
            // A directory selection stores strSaveAsFilePath as the remembered path. A file
            // selection stores its parent plus a separator, so later code can append a file name
            // to it.
            System.setProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY), strSaveAsFilePath);
        }
        else
        {
            System.setProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY),
                    fileChooser.getSelectedFile().getParent() + File.separatorChar);
        }
        // A false result from TelnetConstant.getFreeDiskSpace ends the save with only a trace
        // entry; no message is shown.
        if (!TelnetConstant.getFreeDiskSpace(strSaveAsFilePath))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                    "doSaveAction()", "disk space is lower than 10M");
            return;
        }// end if
        PrintWriter out = null;
        try
        {
            // FileWriter creates the file or truncates an existing one, so an existing file of
            // that name is replaced by the current output.
            out = new PrintWriter(new FileWriter(strSaveAsFilePath));
            String textContent = telnetManager.getText();
            // Newlines are converted to TelnetConstant.lineSeparator only when the text contains
            // at least one.
            if(null != textContent && ( -1 != textContent.lastIndexOf('\n')))
                textContent = textContent.replaceAll("\n", TelnetConstant.lineSeparator);
            out.print(textContent);
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                    "doSaveAction()", "saveFile exception:" + ex);
        	// The error dialog is deferred to the Swing event thread and names the path that
        	// failed.
        	SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    showSaveErrorMessage(strSaveAsFilePath);
                }
            });
        }
        finally
        {
            try
            {
                // If the FileWriter constructor threw, out is still null, and the
                // NullPointerException from close is absorbed by the catch below.
                out.close();
                out = null;
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                        "doSaveAction()", "close PrintWriter fault: " + ex);
            }
        }
    }
    
    /**
     * <p>Function:</p>do redirect algorithm
     * <p>Description:</p>starts or stops redirecting the telnet output to a file
     * @param redirectionItem the redirection menu item; selected starts, deselected stops redirection
     */
    public void doRedirectAction(final JCheckBoxMenuItem redirectionItem)
    {
        // A null item is traced and ignored, leaving any redirection state untouched.
        if(null == redirectionItem)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                    "doRedirectAction()", "redirectionItem is null.");
            return;
        }
        // Kept so that saveToRedirection can check its selection before writing, and so the error
        // paths can uncheck it to stop redirection.
        this.redirectionItem = redirectionItem;
        if (redirectionItem.isSelected()) // 开始输出记录到文件
        {
            
            // A new session starts unnumbered, so the first rollover strips .txt from the name
            // instead of parsing a sequence number after the last underscore.
            firstFlag = true;
            
            // getDefaultFileName already creates and locks an empty default file, so that file
            // exists on disk, with its stream open, while the save dialog below is shown.
            String defaultFileName = getDefaultFileName();
            // Each failed start unchecks the item, so saveToRedirection returns early and the menu
            // shows redirection as off.
            if(null == defaultFileName || ("".equals(defaultFileName)))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                        "doRedirectAction()", "get default file path error.");
                redirectionItem.setSelected(false);
                return;
            }
            
            // Returns an empty string if the user cancels, after closing and deleting the
            // still-empty default file. If the user picks another name, the stream and lock are
            // moved to that file.
            currentRedirectionFileName = getSaveFilePath(defaultFileName);
            if(null == currentRedirectionFileName || ("".equals(currentRedirectionFileName)))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                        "doRedirectAction()", "get current redirection file path error.");
                redirectionItem.setSelected(false);
                return;
            }
            // 本地空间是否充足判断
            if (!TelnetConstant.getFreeDiskSpace(currentRedirectionFileName))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                        "doRedirectAction()", "disk space is lower than 10M");
                
                // Low disk space undoes the start: releaseFile closes the stream and deletes the
                // file while it is still empty, and the fields are cleared.
                releaseFile(currentRedirectionFileName);
                currentRedirectionFileName = null;
                currentRedirectionFile = null;
                currentRedirectFileSize = 0;
                
                // deselect the redirection item
                this.redirectionItem.setSelected(false);
                return;
            }// end if
        }// end if 
        else            // 停止输出记录到文件
        {
            // lastLine holds output after the last newline that has not been written yet. It is
            // written before the file is closed so the session ends complete.
            if(null != lastLine) {
                // 向文件中写数据，失败，显示告警信息
                try
                {
                    // Goes through appendWriter, so the size check and a possible rollover also
                    // apply to this final piece.
                    appendWriter(lastLine);
                    lastLine = null;
                }
                catch(IOException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                            "doRedirectAction()", "write last line fault." + e);
                    // The name is copied to a final local because the fields below are cleared
                    // before the deferred task runs. The deferred release and resets then find
                    // those fields already cleared.
                    final String failedFileName = currentRedirectionFileName;
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            showSaveErrorMessage(failedFileName);
                            releaseFile(currentRedirectionFileName);
                            currentRedirectionFileName = null;
                            currentRedirectionFile = null;
                            currentRedirectFileSize = 0;
                        }// run
                    });
                    this.redirectionItem.setSelected(false);
                }
            }
            // Runs on every stop, whether the final write succeeded or failed. The lock and stream
            // are released, an empty file is deleted, and the size counter restarts at 0.
            releaseFile(currentRedirectionFileName);
            currentRedirectionFileName = null;
            currentRedirectionFile = null;
            currentRedirectFileSize = 0;
        }// end else
    }

    /**
     * Function:import command from file </p>
     * Description: read commands from file and send them one by one.
     */
    public void doImportAction()
    {
        // doOpenFile returns null after a cancel, a missing file, or a file over 5 MB, so those
        // cases only leave a trace entry here.
        String filePathName = doOpenFile();
        if (null != filePathName && !"".equals(filePathName))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                    "doImportAction()", "begin");
            // As with paste, processing stays off for the whole import, and the finally block
            // below turns it back on.
            telnetManager.setCanProcess(false);
            // The file is read on a worker thread so that the pauses between commands do not block
            // the caller.
            new Thread()
            {
                public void run()
                {
                    BufferedReader in = null;
                    try
                    {
                        in = new BufferedReader(new FileReader(filePathName));
                        try
                        {
                            // readLine strips each line ending. Each non-empty line is then sent
                            // in two writes: the text, a 300 ms pause, then
                            // TelnetConstant.lineSeparator. Empty lines produce no writes at all.
                            String strLine = "";
                            while (null != (strLine = in.readLine()))
                            {
                                if (!"".equals(strLine))
                                {// send one line at a time, stop when sending fails
                                    boolean writeStatus = sendCommand(strLine, "importFailed1");
                                    // Returning on a failed send still runs the outer finally,
                                    // which closes the reader and restores processing.
                                    if(!writeStatus)
                                        return;
                                    telnetSleep(SLEEP_TIME);
                                    writeStatus = sendCommand(TelnetConstant.lineSeparator, "importFailed1");
                                    if(!writeStatus)
                                        return;
                                }
                            }
                        }
                        catch (IOException e)
                        {//fail flag
                            DebugTracer.trace(DebugTracer.EXCEPTION, "TelnetPopupMenuAction",
                                    "doImportAction()", "IOException" + e);
                            // A read error stops the import after the lines already sent and
                            // reports it with the importFailed message.
                            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), res
                                    .getString("importFailed"));
                        }
                    }
                    catch (FileNotFoundException e)
                    {//fail flag
                        DebugTracer.trace(DebugTracer.EXCEPTION, "TelnetPopupMenuAction",
                                "doImportAction()", "FileNotFoundException：" + e);
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), res
                                .getString("importFailed"));
                        // Even this return passes through the finally block, where in is still
                        // null, so only processing is restored.
                        return;
                    }
                    finally
                    {
                        // in stays null when the FileReader could not open the file.
                        if (null != in)
                        {
                            try
                            {
                                in.close();
                            }
                            catch (IOException e)
                            {
                                DebugTracer.trace(DebugTracer.EXCEPTION,
                                        "TelnetPopupMenuAction", "doImportAction()", "BufferedReader close fault."
                                                + e);
                            }
                        }// end if
                        telnetManager.setCanProcess(true);
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                                "doImportAction()", "end");
                    }
                }// end run()
            }.start();// Thread class
        }// end if
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TelnetPopupMenuAction", "doImportAction()",
                    "null == filePathName");
        }// end else
    }// end function

    /**
     * getDefaultOutputPath
     * @return String
     * default output path.
     */
    public String getDefaultOutputPath ()
    {
        // Both branches end the path with a separator so callers can append a file name directly.
        // The normal result is the element's output path followed by the telnet folder.
        StringBuffer sbOutPath = new StringBuffer();
        // Without a network element, the working directory from user.dir is used instead.
        if (null == lmtNEInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                    "getDefaultOutputPath()", "lmtNEInfo is null.");
            sbOutPath.append(System.getProperty("user.dir")).append(File.separatorChar);
            return sbOutPath.toString();
        }
        String outPath = VersionPathManager.getInstance().getOutputPath(lmtNEInfo);
        sbOutPath.append(outPath);
        sbOutPath.append(STR_TELNET).append(File.separatorChar);
        return sbOutPath.toString();
    }
    
    /**
     * <p>Description:</p>get save file path
     * @return filePath String file path
     */
    private String getSaveFilePath(String defaultFileName)
    {
        // Stays empty if the dialog is cancelled; doRedirectAction treats an empty result as a
        // failed start.
        String fileName = "";
        File defaultFile = new File(defaultFileName);
        // The dialog starts in saveFilePath with the default file preselected. A FileStateChecker
        // built from the chooser and that default file is attached before the dialog is shown.
        SaveFileChooser fileChooser = new SaveFileChooser(getSaveFilePath(), true);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(new FileChooserFilter(STR_TXT, res
                .getString("textFile")));
        // 初始化默认对话框
        fileChooser.setSelectedFile(defaultFile);
		/**
		* Add the FileChooserStateChecker and check the file state.
		*/
		fileChooser.setFileStateChecker(new FileStateChecker(fileChooser, defaultFile));
        int returnVal = fileChooser.showSaveDialog(FrameworkUtilities.getMainFrame());
        if (0 != returnVal)
        {
            // On cancel, the default file opened by getDefaultFileName is released; it is also
            // deleted, since nothing has been written to it.
            releaseFile(strDefaultFileName);
            return fileName;
        }

        // 取出选择的文件路径
        fileName = fileChooser.getSelectedFile().getPath();
        if (!(null == fileName || 0 == fileName.length()))
        {
            // check file ext
            FileChooserFilter fileChooserFilter = (FileChooserFilter) fileChooser.getFileFilter();
            // Uses the same extension rule as doSaveAction: the active filter's first pattern is
            // appended when the name does not already end with it, ignoring case.
            String usedFilter = "." + (String) fileChooserFilter.getAllFilters().get(0);
            if (!fileName.toLowerCase().endsWith(usedFilter))
            {
                fileName = fileName + usedFilter;
            }

            // Keeping the default name keeps the stream and lock opened by getDefaultFileName. Any
            // other name, compared case-insensitively with the default's absolute path, moves both
            // to the new file.
            if(!fileName.equalsIgnoreCase(defaultFile.getAbsolutePath()))
            {
                reBuildOutputStream(fileName);
            }
        }

        // Remembers the folder for the next default name. A directory selection stores fileName
        // itself; a file selection stores its parent followed by '/'.
        if (fileChooser.getSelectedFile().isDirectory())
        {
            System.setProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY), fileName);
        }
        else
        {
            System.setProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY),
                    fileChooser.getSelectedFile().getParent() + '/');
        }

        // The returned name becomes currentRedirectionFileName in doRedirectAction, and
        // appendWriter writes to that path.
        return fileName;
    }
    
    /**
     * <p>Description:</p>
     * releases the default file and opens and locks the chosen file instead.
     * @param fileName the chosen file name
     */
    private void reBuildOutputStream(String fileName)
    {
        try
        {
            // The default file is released first, so only one stream and lock are open at a time
            // and the unused empty default file is deleted.
            releaseFile(strDefaultFileName);
            // Opening without append mode creates the chosen file or empties an existing one.
            fileOutputStream = new FileOutputStream(fileName);
            // tryLock returns null when another program already holds a lock on the file. That
            // case is only logged, and writing continues without a lock.
            fileLock = fileOutputStream.getChannel().tryLock();
            if(null == fileLock)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[telnet] TelnetPopupMenuAction",
                        "reBuildOutputStream()", "failed to lock the file: " + fileName);
            }
        }
        catch (FileNotFoundException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                    "reBuildOutputStream()", "" + e);
            // On failure the opened state is released. fileOutputStream is then null, so
            // appendWriter writes nothing to this file.
            releaseFile(fileName);
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                    "reBuildOutputStream()", "" + e);
            releaseFile(fileName);
        }
    }
    
    /**
     * <p>Description:</p>
     * releases the file lock and output stream and deletes the file if it is empty.
     * @param fileName the file to release
     */
    private void releaseFile(String fileName)
    {
        // The lock and stream released are the shared fields, whichever file they belong to;
        // fileName only decides which file is checked for deletion.
        try
        {
            //release the file and its output stream
            if(null != fileLock)
            {
                // The lock is released before the stream is closed. An IOException from the
                // release skips the close and the deletion check and jumps to the catch.
                fileLock.release();
                fileLock = null; 
            }
            
            if(null != fileOutputStream)
            {
                fileOutputStream.close();         
                fileOutputStream = null;
            }

            // check the file length.
            // if(file.length == 0), delete the file
            if (null != fileName)
            {
                // A null name releases the handles without touching any file.
                File file = new File(fileName);
                // Only a file of length 0 is deleted, so a file that received output is kept.
                // File.length gives 0 for a missing file, which is why existence is also tested.
                if (null != file && 0 == file.length() && file.exists())
                {
                    if(!file.delete())
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                                "releaseFile()", "delete the file(fileLength == 0) failed: "
                                        + fileName);
                    }
                }
            }
        }
        catch (IOException ioe)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                    "releaseFile()", "" + ioe);
        }
    }

    /**
     * <p>Description:</p>
     * get the system default file name
     * @return String
     */
    private String getDefaultFileName()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date currentDate = new Date();
        String strDate = format.format(currentDate);
        // The base folder is the remembered folder if one is set, otherwise saveFilePath. The name
        // is appended directly, so the base is expected to end with a separator.
        String strPath = saveFilePath;
        strPath = System.getProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY), strPath);
        
        //telnet default path
        StringBuffer sb = new StringBuffer(strPath);
        sb.append(STR_TELNET).append(UNDER_LINE).append(strDate).append(STR_DOT_TXT);
        // Stored in the field because getSaveFilePath and reBuildOutputStream later release this
        // default file by name.
        strDefaultFileName = sb.toString();
        File file = new File(strDefaultFileName);

        // Existing names are skipped by stepping the timestamp back one second per try. If the
        // name ending in 10-00-05.txt exists, the one ending in 10-00-04.txt is tried next, and so
        // on until a free name is found.
        while (file.exists())
        {
            currentDate.setTime(currentDate.getTime() - FILE_NAME_OFFSET);
            strDate = format.format(currentDate);
            sb.setLength(0);
            sb.append(strPath);
            sb.append(STR_TELNET).append(UNDER_LINE).append(strDate).append(STR_DOT_TXT);
            strDefaultFileName = sb.toString();

            file = new File(strDefaultFileName);
        }
        // 判断文件夹是否存在，没有的话，则自动创建
        File parentFile = file.getParentFile();
        // The parent folder is created if missing. If that fails, it is traced, and the open below
        // then throws FileNotFoundException, which is caught.
        if (!parentFile.exists())
        {
            boolean isSucceed = parentFile.mkdirs();
            if(!isSucceed)
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                        "getDefaultFileName()", "make dirs failure.");
        }// end if 
        // open and lock the default file
        try
        {
            // Opening the stream creates the empty file on disk, which keeps the name taken while
            // the save dialog is open. The lock is taken on the file immediately.
            fileOutputStream = new FileOutputStream(file);
            // Cleared before tryLock so that a throwing tryLock leaves the field null.
            fileLock = null;
            fileLock = fileOutputStream.getChannel().tryLock();
            if(null == fileLock)
            {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[telnet] TelnetPopupMenuAction",
                        "getDefaultFileName()", "failed to lock the file: " + strDefaultFileName);
            }
        }
        catch (FileNotFoundException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                    "getDefaultFileName()", "" + e);
            // A failed open is cleaned up, but the name is still returned, so the caller continues
            // with no open stream.
            releaseFile(strDefaultFileName);
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                    "getDefaultFileName()", "" + e);
            releaseFile(strDefaultFileName);
        }
        
        // The returned name is never null.
        return strDefaultFileName;
    }
    
    /**
     * <p>Description:</p>
     * wrong when open the file.
     * @param fileName
     */
    private void showSaveErrorMessage(String fileName)
    {
        // ERROR FILE INFO
        StringBuffer sbTmp = new StringBuffer();
        // The message is the errorFile text, a space, the path, a space, and the errorHalt text.
        // OptionPane.separateStringWith splits it with TelnetConstant.lineSeparator before
        // display.
        sbTmp.append(res.getString("errorFile"));
        sbTmp.append(A_SPACE).append(fileName).append(A_SPACE);
        sbTmp.append(res.getString("errorHalt"));
        
        StringBuffer result = OptionPane.separateStringWith(sbTmp.toString(), TelnetConstant.lineSeparator);
        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(), result);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                "showSaveErrorMessage()", "fileName:" + fileName);
    }
    
    /**
     * <p>Description:</p>
     * writes the complete lines of the output to the redirection file, keeping the last partial line.
     * @param str
     */
    public void saveToRedirection(String str)
    {
        //判断是否有打开的存储文件，是否处于存储的选中状态
        if (null == this.redirectionItem || !redirectionItem.isSelected()
                || null == currentRedirectionFileName || ""
                    .equals(currentRedirectionFileName.trim()))
        {
            // Output is ignored unless the item exists and is checked and a non-blank redirection
            // file name is set. Stopping, or a failed start, turns writing off through this check.
            return;
        }
        if(null == str || 0 == str.length())
            return;
        // A chunk with no newline replaces any earlier pending text in lastLine, and nothing is
        // written yet.
        if(-1 == str.lastIndexOf('\n'))
        {
            lastLine = str;
            return;
        }
        //get last line
        lastLine = str.substring(str.lastIndexOf('\n') + 1);
        // Only text up to and including the last newline is written; the rest waits in lastLine.
        // For "abc\ndef", "abc\n" is written and "def" is kept.
        str = str.substring(0, str.lastIndexOf('\n') + 1);
        
        // 向文件中写数据，失败，显示告警信息
        try
        {
        	// Each newline is converted to TelnetConstant.lineSeparator before writing, as in
        	// doSaveAction.
        	if(-1 != str.lastIndexOf('\n'))
                str = str.replaceAll("\n", TelnetConstant.lineSeparator);
            appendWriter(str);
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                    "saveToRedirection()", "appendWriter fault." + ex);
            // the appendWriter() function may not  close the file , so release it.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    showSaveErrorMessage(currentRedirectionFileName);
                    releaseFile(currentRedirectionFileName);
                    currentRedirectionFileName = null;
                    currentRedirectionFile = null;
                }// run
            });
            // The dialog and release run later on the event thread, but the counter and the item
            // are reset now, so later output returns at the guard above.
            currentRedirectFileSize = 0;
            
            // deselect the redirection item.
            this.redirectionItem.setSelected(false);
        }// end catch
    }
    
    /**
     * <p>Description:</p>
     * appends the string to the current redirection file.
     * @param str
     * @throws IOException if writing fails
     */
    private void appendWriter(String str) throws IOException
    {
        // The File object is created lazily on the first write after a start; after a rollover,
        // createNewFileAccordingToNum has already set it.
        if (null == currentRedirectionFile)
        {
            currentRedirectionFile = new File(currentRedirectionFileName);
            currentRedirectFileSize = 0;
            // 检查当前文件是否存在
            if(!currentRedirectionFile.exists())
            {
                // 检查文件路径是否存在，不存在则新建路径
                int lastSeparate = currentRedirectionFileName.lastIndexOf(System
                    .getProperty("file.separator"));
                // The folder is cut at the last platform separator and created if missing; this
                // relies on the name containing that separator.
                String dir = currentRedirectionFileName.substring(0, lastSeparate);
                File tempDir = new File(dir);
                tempDir.mkdirs();//success or not,not need to do anything 
                // 创建文件
                currentRedirectionFile = new File(currentRedirectionFileName);
                currentRedirectFileSize = 0;
            }// end if
        }// end if

        // The size check comes before the write, so one chunk can push a file past the limit, and
        // the rollover happens on the next write. With a 1024-byte limit and 1000 bytes written, a
        // 100-byte chunk still goes to the same file and brings it to 1100.
        checkFileSize(currentRedirectionFile, str);

        // With no open stream, for example after a failed open, nothing is written and the counter
        // is unchanged.
        if(null != fileOutputStream)
        {           
                fileOutputStream.write(str.getBytes());
                // The counter adds the same default-charset byte length that was written. flush
                // pushes each chunk to the file immediately.
                currentRedirectFileSize += str.getBytes().length;
                fileOutputStream.flush();
        }
    }
    
    /**
     * <p>Description:</p>
     * checkFileSize(): switches to a new numbered file when the size limit is reached.
     * @param file
     * @param str
     * @throws IOException if writing fails
     */
    private void checkFileSize(File file, String str) throws IOException
    {
        // The configured limit is in kilobytes; a setting of 512 gives 524288 bytes.
        int maxReportByteSize = telnetSettingManager.getMaxRedirectFileSize() * K_BITE;
        if (currentRedirectFileSize >= maxReportByteSize)
        //  大于设置的文件大小，新建一个文件
        {
            // check disk space while remove

            long lDiskFreeSpc = OS.getOS().getFreeDiskSpace(currentRedirectionFileName);
            // Below 10485760 bytes of free space, redirection stops. The message is shown
            // directly, this chunk is still written to the current file, and then the file is
            // released and the item unchecked. Back in appendWriter the stream is null, so the
            // chunk is not written twice.
            if (LEAST_FREE_DISK_10M > lDiskFreeSpc)// less than 10M => stop redirection, show MessageBox
            {
                showSaveErrorMessage(currentRedirectionFileName);

                if (null != fileOutputStream)
                {
                    fileOutputStream.write(str.getBytes());
                    currentRedirectFileSize += str.getBytes().length;
                    fileOutputStream.flush();
                }
                releaseFile(currentRedirectionFileName);
                currentRedirectionFileName = null;
                currentRedirectionFile = null;
                currentRedirectFileSize = 0;
                redirectionItem.setSelected(false);

                return;
            }// if : enough space
            
            // The absolute path of the full file is the base for the next numbered name.
            String tempFileName = file.getAbsolutePath();
            
            if(null != tempFileName)
            {
                // Picks the next free numbered name and makes it the current file before the old
                // one is released.
                createNewFileAccordingToNum(firstFlag, tempFileName);
                
                // Releases the old file's lock and stream; an old file that holds data is kept.
                releaseFile(tempFileName);
                
                // and get the output stream again
                try
                {
                    // Opens the new numbered file in append mode; because that file did not exist,
                    // this creates it.
                    fileOutputStream = new FileOutputStream(currentRedirectionFile, true);
                    fileLock = fileOutputStream.getChannel().tryLock();
                }
                catch(Exception ex)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                            "checkFileSize()", "new FileOutputStream fault." + ex);
                    // Failure handling mirrors saveToRedirection: the dialog and release are
                    // deferred, while the item is unchecked at once.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            showSaveErrorMessage(currentRedirectionFileName);
                            releaseFile(currentRedirectionFileName);
                            currentRedirectionFileName = null;
                            currentRedirectionFile = null;
                        }// run
                    });
                    currentRedirectFileSize = 0;
                    redirectionItem.setSelected(false);
                }
                
                // A null lock here is only logged, and writing continues without a lock.
                if (null == fileLock)
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[telnet] TelnetPopupMenuAction",
                            "checkFileSize()", "lock the file error:the fileLock is null");
                }
                // The new file starts empty, so counting restarts at 0.
                currentRedirectFileSize = 0;
            }// end if
        }// end if
    }
    
    /**
     * createNewFileAccordingToNum()
     * @param isFirst
     * @param strFileName
     * @return void
     */
    private void createNewFileAccordingToNum(boolean isFirst, String strFileName)
    {
        File tempFile = null;
        StringBuffer strBuffer = new StringBuffer();
        long lSequence = 0;
        String fileName = "";
        String fullFileName = null;
        // The first rollover of a session uses the name minus .txt as the base, because a default
        // name like telnet_yyyy-MM-dd-HH-mm-ss.txt has non-numeric text after its last underscore.
        // For "/out/log.txt" the base is "/out/log", and the loop tries "/out/log_1.txt" first.
        if(isFirst)
        {
            fileName = strFileName.substring(0, strFileName.toLowerCase().lastIndexOf(
                    STR_DOT_TXT));
        }
        else
        {
            // Later rollovers split at the last underscore and continue the count.
            // "/out/log_1.txt" gives base "/out/log" and sequence 1, so "/out/log_2.txt" is tried
            // next.
            fileName = strFileName.substring(0, strFileName.lastIndexOf(UNDER_LINE));
            String strSeque = strFileName.substring(strFileName.lastIndexOf(UNDER_LINE) + 1,
                    strFileName.toLowerCase().lastIndexOf(STR_DOT_TXT));
            try
            {
                lSequence = Long.parseLong(strSeque);
            }
            catch(NumberFormatException NumForEx)
            {
                // If the part after the last underscore is not a number, a new default file and
                // save dialog are opened and firstFlag is reset. The method then returns without
                // changing currentRedirectionFileName.
                DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                        "createNewFileAccordingToNum()", "parseLong exception:" + NumForEx);
                strBuffer.append(getSaveFilePath(getDefaultFileName()));
                firstFlag = true;
                return;
            }
        }
        // Numbers are tried upward until a name does not exist. That name becomes the current
        // file, and firstFlag turns false so later rollovers continue the numbering.
        while (true) 
        {
            lSequence = lSequence + 1;
            strBuffer.append(fileName);
            strBuffer.append(UNDER_LINE);
            strBuffer.append(String.valueOf(lSequence));
            strBuffer.append(STR_DOT_TXT);
            fullFileName = strBuffer.toString();
            tempFile = new File(fullFileName);
            if(!tempFile.exists())
            {
                currentRedirectionFileName = fullFileName;
                currentRedirectionFile = tempFile;
                firstFlag = false;
                break;
            }
            // Cleared so that each attempt builds a fresh name.
            strBuffer.delete(0, strBuffer.length());
        }
    }
    
    /**
     * <p>Description:</p>open the file choose dialog, get user's selected file, read it.
     * @return String —— filePath or fileName
     */
    public String doOpenFile()
    {
        OpenFileChooser fileChooser = new OpenFileChooser();
        // The dialog opens in the remembered folder, or in saveFilePath when none is set; either
        // folder is created first if missing.
        String filePath = System.getProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY));
        if (null == filePath)
        {
            filePath = saveFilePath;
            File file = new File(filePath);
            if (!file.exists())
            {//if there is not exist such a path, create one
                file.mkdirs();
            }//end if
            fileChooser.setCurrentDirectory(file);
        }// end if
        else
        {
            File file = new File(filePath);
            if (!file.exists())
            {//if there is not exist such a path, create one
                file.mkdirs();
            }//end if
            fileChooser.setCurrentDirectory(file);
        }// end else

        // Only .txt files are offered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        FileChooserFilter txt_FileChooserFilter = new FileChooserFilter(STR_TXT, res
                .getString("textFile"));
        fileChooser.addChoosableFileFilter(txt_FileChooserFilter);

        int returnVal = fileChooser.showOpenDialog(FrameworkUtilities.getMainFrame());
        // 0 is the accepted result; any other value returns null.
        if (0 == returnVal)
        {
            File selectedFile = fileChooser.getSelectedFile();
            // if import file is beyond the max, give messagebox to inform user
            if (null != selectedFile && selectedFile.exists())
            {
                // Files over 5242880 bytes (5 MB) are refused with a message, and null is
                // returned.
                if(MAX_FILE_SIZE < selectedFile.length())
                {
                   OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), res.getString("beyondMaxSize"));
                   return null;
                }

                // 将成功选中的文件的路径加入属性文件中
                if (selectedFile.isDirectory())
                {
                    // A directory is stored as is. For a file, its parent folder with a trailing
                    // separator is remembered for the next dialog and default name.
                    System.setProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY),
                            selectedFile.getPath());
                }// end if
                else
                {
                    System.setProperty(HistorySupport.pathKey(lmtNEInfo, TELNET_SAVE_KEY),
                            selectedFile.getParent() + File.separatorChar);
                }// end else 

                filePath = selectedFile.getPath();
                return filePath;
            }// end if 
            else
            {
                // A missing selection is only traced, and null is returned.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction",
                    "doOpenFile()", "file is null or not exist, the file is selected by user throught OpenFileChooser");
            }
        }// if 0==returnVal
        return null;
    }// method : doOpenFile()
	
	/**
     * <p>
     * Function:</p>pop up the telnet parameter setting dialog
     */
    public void doShowSettingDialogAction()
    {
        // The dialog is built once, given help-key support, made modal, and then reused on later
        // calls.
        if (null == settingDialog)
        {
            settingDialog = new TelnetSettingDlg(FrameworkUtilities.getMainFrame(),
                    telnetSettingManager, res.getString("paraSettingDialogTitle"));
            ExHelpManager.getInstance().enableHelpKey(settingDialog.getRootPane(), lmtNEInfo,
        		    "iLMT.Common.Telnet");
            settingDialog.setModal(true);
        }// end if 
        // Loads the current setting values into the dialog each time before it is shown.
        settingDialog.getSettingValue();
        // get last input setting value
        ScreenToolKit.centerLocateToScreen(settingDialog);
        // Because the dialog is modal, show blocks until it is closed.
        settingDialog.show();
    }

    /**
     * <p>Description:</p>
     * @return the save file path
     */
    private String getSaveFilePath()
    {
        return saveFilePath;
    }

    /**
     * <p>Description:</p>
     * @param strPath
     */
    private void setSaveFilePath(String strPath)
    {
        saveFilePath = strPath;
    }// end method : setSaveFilePath
    
    /**
     * <p>
     * Description:</p>
     * @param str
     * @return boolean true if the string was written
     */
    private boolean sendCommand(String str, String exceptonMsg)
    {
        // Returns true when the write succeeds, and callers stop sending on false. exceptonMsg is
        // the resource key of the failure message.
        try
        {
            //Exception thrown while write string
            telnetManager.write(str);
            return true;
        }
        catch(IOException ioe)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[telnet] TelnetPopupMenuAction", "sendCommand()", ioe.toString());
            //send command failed, inform user to check the communicate status.
            if (CommunicateUtil.isOnline(lmtNEInfo))
            {
                // The failure message appears only while the element is online; offline failures
                // leave just a trace entry.
                OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                        res.getString(exceptonMsg));
            }
            return false;
        }
    }
    
    /**
     * <p>
     * Description:</p>
     * @param sleepTime sleep time in milliseconds
     */
    private void telnetSleep(int sleepTime)
    {
        try
        {
            // An interrupt ends the pause early and is only traced; the caller keeps sending.
            Thread.sleep(sleepTime);
        }
        catch (InterruptedException e)
        {
            DebugTracer.trace(e);
        }
    }
    
    /**
     * <p>Description:</p>
     * writes the last line and releases the redirection file.
     */
    public void releaseRedirectMenuItem()
    {
        // write the last line.
        if(null != lastLine)
        {
            try
            {
                // The pending line is written straight to the stream instead of through
                // appendWriter, so no size check, rollover or counter update happens for it.
                if(null != fileOutputStream)
                {
                    fileOutputStream.write(lastLine.getBytes());
                    fileOutputStream.flush();
                }
                lastLine = null;
            }
            catch(IOException e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "[telnet] TelnetPopupMenuAction",
                        "releaseRedirectMenuItem()", "write last line fault." + e);
            }
        }
        // release the fileOutputStream
        releaseFile(currentRedirectionFileName);
        // With the file released, the fields are cleared just as when redirection is stopped
        // through doRedirectAction.
        currentRedirectionFileName = null;
        currentRedirectionFile = null;
        currentRedirectFileSize = 0;
    }
}
