/*
 * Drives a version download over FTP through one shared instance, holding the progress dialog, the
 * remote file list and the patch download. The expected order is: showView builds the dialog,
 * getDownloadFiles locks the version and fetches the version info, file list and MD5 files,
 * preDownload sorts files and checks disk space, download loops until no file remains, and
 * postDownload launches the setup. Asynchronous reports reach handleMessage, which moves each
 * FileInfo through numeric states in fireFileInfoStateChange, where downloaded files are counted
 * and verified. The download loop and the report handler share the asycDownloadFinish monitor, and
 * handError releases the version lock and records the exit value.
 */
package com.huawei.ilmt.framework.update.versionupdate;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;
import com.huawei.ilmt.common.utilcomponent.ChkMessageDlg;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.update.patchUpdate.PatchDownloadImpl;
import com.huawei.ilmt.framework.update.patchUpdate.PatchUpdateHelper;
import com.huawei.ilmt.framework.update.tools.DataAdaptorHelper;
import com.huawei.ilmt.framework.update.tools.FTPUtil;
import com.huawei.ilmt.framework.update.tools.UpdateException;
import com.huawei.ilmt.framework.update.tools.data.FileInfo;
import com.huawei.ilmt.framework.update.tools.data.RemoteVerInfo;
import com.huawei.ilmt.framework.update.tools.ui.ResourceUitl;
import com.huawei.ilmt.framework.update.tools.ui.UpdateDlg;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/**
 * Registered as an LmtMsgHandler so that download reports from the network element arrive in
 * handleMessage on a thread other than the download loop.
 */
public final class FTPDownloadImp implements LmtMsgHandler{
    
    /**
     * the singleton instance
     */
    private static FTPDownloadImp ftpImpl;    
    
    /**
     * Used both as the success code stored in iDownloadReturnValue and as the value handleMessage
     * always returns.
     */
    private static final int OK = 0;
    /**
     * Compared against the upper-cased report path, so ".md5" and ".MD5" both match.
     */
    private static final String MD5_EXT = ".MD5";
    
    /**
     * lock shared between the download loop and the asynchronous report handler
     */
    private Object asycDownloadFinish = new Object();

    /**
     * patch update
     */
    private PatchUpdateHelper patchUpdateHelper;
    
    /**
     * Downloads the optional patch after the version files, and deletes its file when the user
     * asks to delete the downloaded data.
     */
    private PatchDownloadImpl patchDldImpl;
           
    /**
     * whether the downloaded files are deleted after the user breaks the download
     */
    private boolean blBreakDelete;

    /**
     * ftp download final helper
     */
    private FTPDownloadHelper helper;

    /**
     * store download dialog' return code.
     */
    private int iDownloadReturnValue;
    
    /**
     * ftp version file information
     */
    private RemoteVerInfo verInfo;
    
    /**
     * file download dialog
     */
    private UpdateDlg downloadDlg;

    /**
     * verify exception, set when verifying a file fails with an exception
     */
    private UpdateException verifyException;
    
    /**
     * the current download version name
     */
    private String currrentVersionName;
    
    /**
     * if verify local file, it't true
     */
    private boolean blVerifyLocalFile = false;
    
    /**
     * patch download flag
     */
    private boolean blDldPatch = false;

    /**
     * Private so that getInstance is the only way to obtain the object; the helper and file list
     * are built by initialize.
     */
    private FTPDownloadImp() {
        patchUpdateHelper = PatchUpdateHelper.getInstance();
        patchDldImpl = PatchDownloadImpl.getInstance();
        this.initialize();
    }

    /**
     * Expects showView to have created downloadDlg. Closes the dialog, lets the old helper clean
     * up, then starts over with a new file list and helper.
     */
    public void cleanAndReinit() {
        if (downloadDlg.isShowing()) {
            downloadDlg.dispose();
        }
        helper.clean();
        this.initialize();
    }
    
    /**
     * The same RemoteVerInfo is handed to the new helper, so state changes made here through
     * FileInfo objects are seen by the helper's file queries. Resets the patch flag, delete
     * choice, result code, pending verify exception and version name.
     */
    private void initialize(){
        verInfo = new RemoteVerInfo();
        helper = new FTPDownloadHelper(verInfo);
        blDldPatch = false;
        blBreakDelete = false;
        iDownloadReturnValue = OK;
        verifyException = null;
        currrentVersionName = null;        
    }

    /**
     * Synchronized so that two threads calling it at once cannot create two instances.
     */
    public static synchronized FTPDownloadImp getInstance(){
        if (null == ftpImpl) {
            ftpImpl = new FTPDownloadImp();
        }
        return ftpImpl;
    }
    
    public UpdateDlg getUpdateDlg(){
        return downloadDlg;
    }

    /**
     * Clears the patch update files first, then runs helper.breakDownload through a SyncCommand
     * tied to the given component and returns its boolean result unboxed.
     */
    public boolean breakDownload(final Component component) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp",
                "breakDownload", "start to breaking downlaod task...");
        
        patchUpdateHelper.clearUpdateFile();// clear patch update环境
        
        SyncCommand sendCmd = new SyncCommand() {
            @Override
            public Object call() {
                boolean blReturn = helper.breakDownload();
                return blReturn ? Boolean.TRUE : Boolean.FALSE;
            }
        };
        sendCmd.startCall(component, true);
        return ((Boolean) sendCmd.getResult()).booleanValue();
    }
    
    /**
     * check if ne support LST LMTFTP command
     */
    public boolean checkNESupport(){
        // Reports whether the helper finds that the element supports the LST LMTFTP command.
        if (!helper.supportLSTLMTFTP()) {
            return false;
        }
        return true;
    }

    /**
     * Downloads the remaining files in a loop. A time-out puts the downloading
     * files back to be downloaded and retries them; any other error, or a
     * verify exception, stops the download. The patch is downloaded at the end
     * if required.
     */
    public void download() throws UpdateException {
        // True only when the last pass ended with a time-out; if a verify exception is then
        // pending, the running download is broken on the element before the exception is thrown.
        boolean blTimeOutHappened = false;
        
        // Enables the dialog view about one second after the download starts, even if the sleep is
        // interrupted.
        final Thread tmpThead = new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(1000 * 1L);
                } catch (InterruptedException e) {
                    // sleep failed, unexpected situation
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp",
                            "download", "tmpThread interrupted: " + e.getMessage());
                }
                downloadDlg.enableView(true);
            }
        };
        
        tmpThead.start();
        
        // 循环下载
        while (helper.hasRemainToBeDownloadFiles()) {
            // verifyException is set by fireFileInfoStateChange when a verification throws,
            // usually from a report handled on another thread; rethrowing it ends the whole
            // download.
            if (null != verifyException) {
                if (blTimeOutHappened) {
                    // 如果因为超时等原因再次break
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "download", " time-out break");
                    helper.breakDownload();
                }
                throw verifyException;
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp",
                    "download", "start to downloading files...");
            verInfo.printRemoteVerInfoSnapshot();
            try {
                helper.downloadToBeDownloadFiles(this);
                blTimeOutHappened = false;
            } catch (UpdateException e) {
                // A time-out is recognised only by the message text "TIME_OUT"; every other
                // UpdateException leaves the loop. On time-out the files being downloaded are
                // queued again for the next pass.
                if (!"TIME_OUT".equals(e.getMessage())) {
                    throw e;
                }
                blTimeOutHappened = true;
                // retry to download
                helper.changeDownloadingFiles2ToBeDownloadFiles();
            }
            
            // wait until the report handler has released the lock
            synchronized (asycDownloadFinish) {
                // Entering the block waits until handleMessage releases the monitor, so the next
                // loop condition does not read file states while a report is half applied.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp",
                        "download", "wait asycDownloadFinish finish.");
            }

        } // end of while

        // The patch is fetched only after every version file is done and only when preDownload set
        // blDldPatch.
        if (blDldPatch) {
            patchDldImpl.downloadPatch(patchUpdateHelper.getPatchDldPath(),
                    false);
        }
    }

    /**
     * Takes the file's current state as the old state, so the transition handled depends on where
     * the file stands now.
     */
    private void fireFileInfoStateChange(FileInfo file, int newState) {
        fireFileInfoStateChange(file, file.getState(), newState);
    }

    /**
     * Sets the new state of the file and carries out the follow-up of the
     * transition from oldState: counting files, verifying downloaded files and
     * updating the dialog.
     *
     * @param file
     * @param oldState
     * @param newState
     */
    private void fireFileInfoStateChange(FileInfo file, int oldState,
            int newState) {
        // The state is set before the switch, so each nested call sees the state just reached.
        // Example: a file in state 2 gets report 25, becomes 3, moves to 4 and is verified; on
        // success it moves to 5 and counts as downloaded, and on failure it goes back to 1.
        file.setState(newState);

        switch (oldState) {
        case 0:
            // Integer.MAX_VALUE marks a skipped file; it is neither counted nor verified.
            if (Integer.MAX_VALUE == newState) {
                // do nothing

            } else if (1 == newState) {
                // Reaching state 1 or 3 from 0 adds the file to the total shown in the progress
                // figures.
                helper.increaseTotalFile();

            } else if (3 == newState) {
                helper.increaseTotalFile();

                // to verify
                fireFileInfoStateChange(file, newState,
                        4);
            }
            break;
        case 1:
            if (2 == newState) {
                // update ui
                downloadDlg.addMessage(ResourceUitl.getResouce(
                        "UIInfoDownloadingFile", new String[] { file
                                .getFileName() }));

            } else if (3 == newState) {
                // to verify
                fireFileInfoStateChange(file, newState,
                        4);
            }
            break;
        case 2:
            if (3 == newState) {
                // to verify
                fireFileInfoStateChange(file, newState,
                        4);

            }
            break;
        case 3:
            if (4 == newState) {
                try {
                    // Verification happens only on the 3 to 4 step; every other path to
                    // verification goes through it.
                    boolean blVerifyRst = helper.verifyFile(file);
                    if (blVerifyRst) {
                        fireFileInfoStateChange(file, newState,
                                5);

                    } else {
                        // blVerifyLocalFile is true only while preDownload checks files already on
                        // disk, and only changes the wording shown; in both branches the bad file
                        // is reset to state 1 and its local copy deleted.
                        if (blVerifyLocalFile) {
                            downloadDlg.addMessage(ResourceUitl
                                    .getResouce("UIInfoBeforeDownloadMsg"),
                                    -1, ResourceUitl.getResouce("verifyFailed",
                                            new String[] { file.getFileName() }));
                            // set state
                            file.setState(1);
                            // Deleting the local copy means preDownload or a later pass will not
                            // find a stale file in place of a fresh download.
                            new File(file.getLocalPath()).delete();

                        } else {
                            downloadDlg.addMessage(ResourceUitl.getResouce(
                                    "verifyFailed", new String[] { file
                                            .getFileName() }), -1,
                                    ResourceUitl.getResouce("verifyFailed",
                                            new String[] { file.getFileName() }));
                            // set state
                            file.setState(1);

                            // The delete runs while the trace text is built, so the file is
                            // removed here as well and the result of the delete is logged.
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                    "FTPDownloadImp", "fireFileInfoStateChange",
                                    "failed to verify file " +
                                            file.getLocalPath() +
                                            " verify time:" + file.getVerifyTimes() +
                                            " delete?" +
                                            new File(file.getLocalPath()).delete());
                        }
                    }
                } catch (UpdateException e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp",
                            "fireFileInfoStateChange",
                            "verfiy exception:" + e);
                    // The file goes back to state 1 and the exception is kept for the download
                    // loop, which throws it at the start of its next pass.
                    file.setState(1);
                    verifyException = e;
                }
            }
            break;
        case 4:
            if (1 == newState) {
                // do nothing

            } else if (5 == newState) {
                // Only this transition increases the downloaded count, so the percentage shown
                // follows verified files, not received ones.
                helper.increaseDownloadedFile();

                // ui update
                if (blVerifyLocalFile) {
                    downloadDlg.addMessage(null, ResourceUitl
                            .getResouce("UIInfoBeforeDownloadMsg"), helper
                            .getFilePercentNum(), helper
                            .getFilePercentToolTip(), file.getLocalPath());

                } else {
                    downloadDlg.addMessage(null, ResourceUitl.getResouce(
                            "UIInfoDownloadedFile", new String[] { file
                                    .getFileName() }), helper
                            .getFilePercentNum(), helper
                            .getFilePercentToolTip(), file.getLocalPath());
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * The steps run in a fixed order: set the local root for the version, show the title, lock the
     * version, clear old FTP data and set the configured date, then fetch the version info, list
     * the server files and download the MD5 files.
     */
    public void getDownloadFiles(String versionName) {
        currrentVersionName = versionName;
        helper.checkVersionLocalRoot(currrentVersionName);
        downloadDlg.addMessage(ResourceUitl.getResouce("UITitle", new String[] { helper
                .getVersionLocalRoot() }), null, -1, null, ResourceUitl.getResouce("UIInfoDownloadedFirstMsg"));
        
        if (!helper.lockVersion(currrentVersionName)) {
            // Type 2 makes handError show a plain error dialog with this message.
            throw new UpdateException(ResourceUitl.getResouce("downloadDirErrorInfo"),
                    2);
        }
        helper.deletFTPData();
        helper.settingConfigDate();
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "getDownloadFiles",
                "download ftpVerInfo.properties....");

        // 1. download ftpVerInfo.properties
        helper.downloadFTPVerInfo();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "getDownloadFiles",
                "list root's files....");

        // 2. list root's files
        helper.lstFTPServerFiles();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "getDownloadFiles",
                "download md5s....");

        // 3. download MD5s
        helper.downloadMD5s();
    }
    
    public int getResultCode(){
        return iDownloadReturnValue;
    }

    /**
     * Always clears the patch files and unlocks the version. Types 3 and 5 ask whether to delete
     * the downloaded files, 2 and 4 show a message, and 6 (a user break) deletes them only if the
     * user ticked the box in the cancel dialog; other types show nothing.
     */
    public void handError(UpdateException e) {
        patchUpdateHelper.clearUpdateFile();// 清除patch升级环境
        helper.unlockVersion(currrentVersionName);
        
        ChkMessageDlg msgDlg = null;
        switch (e.getType()) {
        case 2:
            OptionPane.showErrorDialog(downloadDlg, e.getMessage());
            break;
        case 3:
            msgDlg = new ChkMessageDlg(e.getMessage(),
                    1, 
                    ResourceUitl.getResouce("UIDeleteDownloadFiles"), 
                    ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));
            break;
        case 4:
            OptionPane.showMessageDialog(downloadDlg, 
                    e.getMessage());
            break;
        case 5:
            msgDlg = new ChkMessageDlg(e.getMessage(),
                    4, 
                    ResourceUitl.getResouce("UIDeleteDownloadFiles"), 
                    ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));
            break;

        case 6:
            if (blBreakDelete) {// 删除
                FTPUtil.deletDirs(new File(helper.getVersionLocalRoot()));
                patchDldImpl.delDldFile();
            }
            OptionPane.showMessageDialog(downloadDlg, ResourceUitl.getResouce(
                    "breakDownOK"));
            break;
        default:
            break;
        }

        if (null != msgDlg) {
            // The delete box can be ticked only when the local version directory exists.
            File localFile = new File(helper.getVersionLocalRoot());
            if (localFile.exists()) {
                msgDlg.enableCheckChoose(true);
            } else {
                msgDlg.enableCheckChoose(false);
            }
            msgDlg.show(downloadDlg);
            if (msgDlg.isChecked()) {
                FTPUtil.deletDirs(new File(helper.getVersionLocalRoot()));
                patchDldImpl.delDldFile();
            }
        }        

        // The exception's exit value becomes what getResultCode returns.
        iDownloadReturnValue = e.getExitValue();
    }

    /**
     * handles the asynchronous download reports
     * 
     */
    public int handleMessage(LmtMsgHeader lmtmsgheader, byte[] report) {
        
        // The whole report is applied under the monitor the download loop uses, and notifyAll runs
        // whether or not the report was handled or failed.
        synchronized (asycDownloadFinish) {
                                    
            // Only command 24 is treated as a download report; other commands just take the
            // monitor and notify.
            if (24 == lmtmsgheader.CommandID) {

                DownloadReportHolder reportHolder = new DownloadReportHolder();
                FileInfo fileInfo = null;

                try {
                    // required: for bigendian platform, it's important to call
                    // below convert operation
                    ImapCommMgr.getInstance().byte2Struct(report, reportHolder);
                    
                    // trim fullpath to realpath
                    reportHolder.value.Info = FTPUtil
                            .resolvePath(reportHolder.value.Info);
                   
                    DataAdaptorHelper.printReportSnapshot(lmtmsgheader, reportHolder);

                    // Only VersionId 0 is handled. Result 21 shows a login message, 23 marks a
                    // version file as downloading (state 2), and 25 and 31 mark it finished (state
                    // 3), which starts its verification.
                    switch (reportHolder.value.VersionId) {
                    case 0:
                        switch (reportHolder.value.Result) {
                        case 21:
                            downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoLoging"));
                            break;
                        case 23:
                            // MD5 files get no progress message when their download starts.
                            if (reportHolder.value.Info.toUpperCase()
                                    .endsWith(MD5_EXT)) {
                            } else {
                                //ilmt file
                                fileInfo = helper.getFileInfoFromServerPath(reportHolder.value.Info);
                                fireFileInfoStateChange(fileInfo,
                                        2);
                            }
                            break;
                        case 25:
                            if (reportHolder.value.Info.toUpperCase()
                                    .endsWith(MD5_EXT)) {
                                fileInfo = helper
                                        .getFileInfoFromServerPath(reportHolder.value.Info);
                                // MD5 files are set straight to state 5, skipping the counters and
                                // verification that version files go through.
                                fileInfo.setState(5);
                            } else {
                                fileInfo = helper
                                        .getFileInfoFromServerPath(reportHolder.value.Info);
                                fireFileInfoStateChange(fileInfo,
                                        3);
                            }
                            break;
                            
                        case 31:
                            fileInfo = helper.getFileInfoFromServerPath(reportHolder.value.Info);
                                                      
                            if (reportHolder.value.Info.toUpperCase()
                                    .endsWith(MD5_EXT)) {
                                fileInfo.setState(5);
                            } else {
                                fireFileInfoStateChange(fileInfo,
                                        3);
                            }
                            break;
                        default:
                            break;
                        }
                        break;
                    default:
                        break;
                    }
                } catch (Exception e) {
                    // Any failure while decoding or applying a report is only logged, so one bad
                    // report does not stop the handler.
                    DebugTracer.trace(DebugTracer.EXCEPTION, "ImapDownloadMgr",
                            "handleMessage()", e.toString());
                }
            }
            // notify
            asycDownloadFinish.notifyAll();
        }
        return OK;
    }

    /**
     * Resets the dialog and unlocks the version before launching the installer; the result code is
     * set to OK whatever the launch does.
     */
    public void postDownload() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp",
                "postDownload", "launch setup.exe...");
        
        // reset view and dialog
        downloadDlg.enableView(false);
        if (downloadDlg.isShowing()){
            downloadDlg.dispose();
        }
        
        helper.unlockVersion(currrentVersionName);
        helper.launchInstallDiskSetup();

        // 忽略错误
        iDownloadReturnValue = OK;
    }

    /**
     * Sorts each remote file into skipped (Integer.MAX_VALUE), already on disk (state 3) or to
     * download (state 1), then handles the patch, verifies the files on disk and checks disk
     * space. Throws UpdateException on patch errors or a cancelled disk check.
     */
    public void preDownload() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "preDownload",
                "analyse files...");
        FileInfo[] files = helper.getAllFiles();
        File localFile = null;
        verInfo.printRemoteVerInfoSnapshot();
        for (int i = 0; i < files.length; i++) {

            // skip iLMT data files when iLMT is not to be updated
            if (!helper.checkILMTUpdate()
                    && helper.isILMTDataFiles(files[i].getRemotePath())) {
                fireFileInfoStateChange(files[i], Integer.MAX_VALUE);
                continue;
            }
            if (helper.isLMTLanguageDataFiles(files[i].getRemotePath())) {
                fireFileInfoStateChange(files[i], Integer.MAX_VALUE);
                continue;
            }
            
            // 过滤掉此些文件
            if (helper.isFilterFiles(files[i].getRemotePath())){
                fireFileInfoStateChange(files[i], Integer.MAX_VALUE);
                continue;
            }

            // A directory at the local path is skipped, a regular file is kept for checking, and a
            // missing path means the file must be downloaded.
            localFile = new File(files[i].getLocalPath());
            if (localFile.exists() && localFile.isDirectory()) {
                fireFileInfoStateChange(files[i],
                        Integer.MAX_VALUE);

            } else if (localFile.exists() && localFile.isFile()) {
                // existing local file, verified below
                files[i].setState(3);
                // The state is set without the state handler so that verification waits until the
                // patch check has passed; the total is therefore increased here by hand.
                helper.increaseTotalFile();

            } else {
                fireFileInfoStateChange(files[i],
                        1);
            }
        }
        
        // patch
        StringBuffer strbuffErrorInfo = new StringBuffer();
        // A return of 444 turns on the patch download, which counts as one more file, provided the
        // patch size is nonzero; any other value except OK fails with the buffered error text, or
        // a generic message if the buffer is empty.
        int iDldPatch = patchUpdateHelper.patchUpdate(
                ImapLoginMgr.getInstance().getOnlineEntry(),
                true, strbuffErrorInfo);        

        blDldPatch = false;
        if (444 == iDldPatch) {
            if (0 == patchDldImpl.getDldFileSize()){
                throw new UpdateException(ResourceUitl
                .getResouce("getServerDirFileErrorInfo"));
            }
            blDldPatch = true;
            helper.increaseTotalFile();
            
        } else if (OK != iDldPatch) {
            if (0 == strbuffErrorInfo.length()){
                throw new UpdateException(ResourceUitl.getResouce("unknownError"));
            } else {
                throw new UpdateException(strbuffErrorInfo.toString());
            }
        }
        
        // verify downloaded
        blVerifyLocalFile = true;
        FileInfo[] toBeVerifyFiles = verInfo
                .getFileInfoFromState(3);
        if (null != toBeVerifyFiles && 0 < toBeVerifyFiles.length) {
            for (int i = 0; i < toBeVerifyFiles.length; i++) {
                fireFileInfoStateChange(toBeVerifyFiles[i],
                        4);
            }
        }
        blVerifyLocalFile = false;
        
        downloadDlg.addMessage("   ");
        // 显示所有文件列表状态
        verInfo.printRemoteVerInfoSnapshot();
        
        // check disk
        FileInfo[] toDownloadFiles = helper.getToBeDownloadFiles();
        // The shortfall is measured only after verification, so files just reset to state 1 are
        // included.
        long insufficiencySpace = helper
                .getReleaseDiskSpace(toDownloadFiles);
        int iLoadFilesNum = 0;
        // A null list from the helper counts as zero files to load.
        if (null != helper.getToBeDownloadFiles()) {
            iLoadFilesNum = helper.getToBeDownloadFiles().length;
        }
        long lSize = 0;
        if (blDldPatch) {
            try {
                // A failure reading the patch size is only logged and leaves the patch adding
                // nothing.
                lSize = patchDldImpl.getDldFileSize();
            } catch (UpdateException ue) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "FTPDownloadImp",
                        "preDownload", ue.toString());
            }
            // change to MB
            lSize = lSize / (1024 * 1024);
            insufficiencySpace += lSize;
            iLoadFilesNum++;
        }

        // Asks the user only while space is short and something is still to be loaded; Continue
        // measures the disk again, so freeing space ends the loop.
        while (0 < insufficiencySpace && 0 < iLoadFilesNum) {
            // dislay disk-not-enough error
            String strContinue = ResourceUitl.getResouce("UIContinueButton");
            String strCancel = ResourceUitl
                    .getResouce("UIDlgCancelBtn");
            String[] strButtons = new String[] { strContinue,
                    strCancel };
            OptionPane optionPanel = new OptionPane(ResourceUitl.getResouce(
                    "DiskSpaceErrorInfo",
                    new String[] { String.valueOf(insufficiencySpace) }),
                    3, 1,
                    null, strButtons, strButtons[strButtons.length - 1]);
            optionPanel.createDialog(downloadDlg,
                    ResourceUitl.getResouce("UIConfirmTittle"))
                    .setVisible(true);
            // A dialog closed without a choice gives no value, so it counts as cancel.
            Object selectedValue = optionPanel.getValue();

            // a closed dialog gives no value and counts as cancel
            if (strContinue.equals(selectedValue)) {
                // do nothing

            } else {
                // Cancelling the disk check aborts preDownload with this exception.
                throw new UpdateException("CANCEL_DISKCHECK",
                        0, 1);
            }

            // The patch size is added again because the helper measures only the version files.
            insufficiencySpace = helper.getReleaseDiskSpace(toDownloadFiles) +
                    lSize;
        }
    }

    /**
     * Must run before the other calls that use downloadDlg. The cancel action asks for
     * confirmation, and on the first choice (0) disables the view, breaks the file download and
     * any patch download already started, and records the delete choice that handError reads for a
     * type 6 error.
     */
    public void showView() {
        downloadDlg = new UpdateDlg();
        
        downloadDlg.setCancleAction(new AbstractAction(){
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    ChkMessageDlg cancelDlg = new ChkMessageDlg(ResourceUitl
                            .getResouce("UIMsgDlgCancel"),
                            2, ResourceUitl
                                    .getResouce("UIDeleteDownloadFiles"),
                            ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic")
                                    .charAt(0));
                    // Any other choice leaves the download running and blBreakDelete unchanged.
                    if (0 == cancelDlg
                            .show(downloadDlg)) {
                        downloadDlg.enableView(false);
                        try {
                            downloadDlg.addMessage(ResourceUitl.getResouce("breakMsg"));
                            breakDownload(downloadDlg);
                            if (patchDldImpl.isStartDldPatch()) {
                                patchDldImpl.breakDownload(downloadDlg);
                            }
                        } catch (UpdateException e) {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "FTPDownloadImp",
                                    "showView", e.toString());
                        }
                        // Saved even if breaking the download failed, so a later type 6 error
                        // still honours the user's choice.
                        blBreakDelete = cancelDlg.isChecked();// 是否删除
                    }
                    
                } catch (UpdateException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "FTPDownloadImp",
                            "showView", e.toString());
                }
            }
        });
        ScreenToolKit.centerLocateToScreen(downloadDlg);
        downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoBeforeDownloadTittle"),
                ResourceUitl.getResouce("UIInfoBeforeDownloadMsg"), -1, null, null);
        
        // Kept disabled until the one-second thread in download enables it.
        downloadDlg.enableView(false);
        //enable help key
        HelpManager helpMgr = HelpManager.getInstance();
        helpMgr.enableHelpKey(downloadDlg.getRootPane(),
               "iLMT.framework.ftpVerDownload");

        downloadDlg.setVisible(true);
    }
    
}
