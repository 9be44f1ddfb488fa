/*
 * Downloads a service patch from the FTP server that the NE reports: a zip file and its md5
 * companion, which are checked against each other before the download counts as done.
 * downloadPatch lists the server root through listFileFromFtpServer and picks the first md5 file
 * whose name fits the adaptor's current patch version. It derives the zip name from that file,
 * fetches the md5, and transfers the zip only when the local copy fails the checksum. Progress
 * arrives asynchronously through handleMessage, which updates an UpdateDlg created here or
 * borrowed from FTPDownloadImp. The monitor asycDownloadFinish keeps report handling, file
 * deletion and the end of downloadPatch from overlapping, and clear resets per-download flags on
 * the single shared instance.
 */
package com.huawei.ilmt.framework.update.patchUpdate;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;
import com.huawei.ilmt.common.utilcomponent.ChkMessageDlg;
import com.huawei.ilmt.extern.framework.update.LmtPatchUpdate;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.update.tools.DataAdaptorHelper;
import com.huawei.ilmt.framework.update.tools.FTPClient;
import com.huawei.ilmt.framework.update.tools.FTPUtil;
import com.huawei.ilmt.framework.update.tools.UpdateException;
import com.huawei.ilmt.framework.update.tools.data.FileInfo;
import com.huawei.ilmt.framework.update.tools.data.RemoteVerInfo;
import com.huawei.ilmt.framework.update.tools.ui.ResourceUitl;
import com.huawei.ilmt.framework.update.tools.ui.UpdateDlg;
import com.huawei.ilmt.framework.update.versionupdate.FTPDownloadImp;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.swing.AbstractAction;

/**
 * 
 * <p>FTP patch download</p>

 */
public final class PatchDownloadImpl implements LmtMsgHandler {
    
    /**
     * Lazily created by getInstance; every caller shares this one instance and therefore its
     * per-download state.
     */
    private static PatchDownloadImpl patchDldImpl = null;

    /**
     * MML command passed to lstLMTFTP when isNESupportDownload queries the NE for the LMT FTP
     * details of the patch version type.
     */
    private static final String LST_LMTFTP_PATCH_CMD = "LST LMTFTP:VERTP=SP;";
    
    private static final String MD5_EXT = ".md5";
    
    private static final String ZIP_EXT = ".zip";
    
    private static final String FCF_EXT = ".fcf";
    
    private static final String EMPTY_STRING = "";

    private static final int RETURN_SUCCESS = 0;

    /**
     * Progress value that marks completion; handleMessage clamps any larger percentage to it.
     */
    private static final int DOWNLOAD_FINISH = 100;
    
    /**
     * FileInfo[0][md5 file]...FileInfo[1][zip patch file]
     */
    private FileInfo[] dldFiles = new FileInfo[2];
    
    /**
     * Directory prefix for local copies; file names are appended to it directly, so it needs to
     * end with a path separator.
     */
    private String strPatchDldPath = null;
    
    /**
     * Built by downloadPatch and reused by breakDownload, which only refreshes its RequestID.
     */
    private LmtMsgHeader msgHeader = null;
        
    private RemoteVerInfo verInfo = null;
    
    private UpdateDlg downloadDlg = null;
         
    private FTPClient ftpClient = null;
    
    /**
     * True when this class created the progress dialog; handleMessage ignores reports and clear
     * skips dispose when it is false.
     */
    private boolean blShowDlg = false;
  
    /**
     * Set from the cancel dialog's checkbox; handleError deletes the downloaded files for a type 6
     * error when it is true.
     */
    private boolean blBreakDelete = false;
    
    /**
     * Exposed through isStartDldPatch; true from a successful listing until the zip is verified or
     * clear runs.
     */
    private boolean blStartDldPatch = false;
    
    /**
     * Released once the dialog is built, so downloadPatch can proceed while the dialog thread
     * stays inside setVisible.
     */
    private volatile CountDownLatch dlgBuilt = null;
    
    /**
     * size of the zip patch, used to compute the download progress
     */
    private long iZipFileSize = 0;
      
    /**
     * Monitor shared by handleMessage, delDldFile and downloadPatch; entering it in downloadPatch
     * waits for any report handler or delete thread that currently holds it.
     */
    private Object asycDownloadFinish = new Object();
    
    /**
     * singleton class struct
     */
    private PatchDownloadImpl() {
        // The FTP client keeps the same RemoteVerInfo that isNESupportDownload and setDetailMsg
        // read.
        verInfo = new RemoteVerInfo();
        ftpClient = new FTPClient(verInfo);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static PatchDownloadImpl getInstance() {
        if (null == patchDldImpl) {
            patchDldImpl = new PatchDownloadImpl();
        }
        return patchDldImpl;
    }

    /**
     * Returns true only when the zip ends up matching its md5 checksum. With the dialog shown,
     * failures go through handleError and yield false. Without it, an UpdateException is rethrown
     * after clear, and any other exception is traced and yields false.
     */
    public boolean downloadPatch(final String strPatchDldPath, final boolean blShowDlg) throws UpdateException {
        this.strPatchDldPath = strPatchDldPath;
        this.blShowDlg = blShowDlg;
        String strMsg = null;
        // show the existing Patch View
        if(blShowDlg) {
            // Counted down in showView before the dialog becomes visible and again in the finally
            // block, so this thread is released even when building the dialog throws.
            dlgBuilt = new CountDownLatch(1);
            Thread showThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        showView();
                    } finally {
                        dlgBuilt.countDown();
                    }
                }
            });
            showThread.start();
            try {
                dlgBuilt.await();
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        } else {
            // Without its own dialog, progress goes to the version-download dialog, which clear
            // then leaves open.
            downloadDlg = FTPDownloadImp.getInstance().getUpdateDlg();
        }
        //return value
        boolean blResult = false;

        //Patch download
        msgHeader = ftpClient.getDefaultDownloadMsgHeader();
        // Stamps the header with the current handler and request IDs before any command is sent
        // with it.
        msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        msgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
        
        try {
            // getDldFileSize lists the server again and returns 0 when the directory is empty or
            // the zip reports size 0; a missing md5 or zip already throws from the listing.
            if(0 == getDldFileSize() ) {
                throw new UpdateException(ResourceUitl.getResouce("getServerDirFileErrorInfo"));
            }
            blStartDldPatch = true;
            
            //downolad md5 the first
            File existFile = new File(dldFiles[0].getLocalPath());
            // The md5 is fetched fresh, so a stale local copy cannot validate an old zip.
            if (existFile.exists()) {
                existFile.delete();
            }
            blResult = ftpClient.downloadFile(dldFiles[0], this, msgHeader);
            //check out the file
            blResult = checkoutFile();
            // Must run before the zip transfer because it sets iZipFileSize, the divisor
            // handleMessage uses for progress.
            setDialogDownloadState();
            if(!blResult) {
                //if the local zip patch does not match the md5 then download the zip patch
                existFile = new File(dldFiles[1].getLocalPath());
                // Removing the old zip first means a failed transfer cannot leave a file that
                // passes the check.
                if (existFile.exists()) {
                    existFile.delete();
                }
                
                // Repeats only when the transfer fails with the message TIME_OUT; a checksum
                // mismatch throws and a match breaks out.
                while (true) {
                    try { 
                        blResult = ftpClient.downloadFile(dldFiles[1], this, msgHeader);
                    } catch (UpdateException uep) {
                        if ("TIME_OUT".equals(uep.getMessage())) {
                            continue;
                        }
                        throw uep;
                    }
                    // The dialog created here gets a bare 100 percent mark; the borrowed dialog
                    // also gets the local zip path.
                    if (blShowDlg) {
                        downloadDlg.addMessage("", DOWNLOAD_FINISH, null);
                    } else {
                        strMsg = dldFiles[1].getLocalPath();
                        downloadDlg.addMessage("", DOWNLOAD_FINISH, strMsg);
                    }
                    blResult = checkoutFile();
                    if (!blResult) {
                        // A mismatch after a full transfer is shown in the dialog and ends the
                        // download with an UpdateException, which the catch below handles.
                        downloadDlg.addMessage(ResourceUitl.getResouce("verifyFailed",
                                new String[] {dldFiles[1].getFileName()}), -1, 
                                ResourceUitl.getResouce("verifyFailed",
                                        new String[] {dldFiles[1].getFileName()}));
                        throw new UpdateException(ResourceUitl.getResouce("verifyToMax",
                                new String[] {ResourceUitl.getResouce("maxVerifyTime")}));
                    } else {
                        break;
                    }
                }
            } else {
                // The local zip is already valid, so completion is reported with its path straight
                // away.
                strMsg = dldFiles[1].getLocalPath();
                downloadDlg.addMessage("", DOWNLOAD_FINISH, strMsg);
            }
            blStartDldPatch = false;
        } catch (UpdateException ue) {
            // Entering the monitor waits for a running report handler to finish before the error
            // dialog or clear touches shared state.
            synchronized (asycDownloadFinish) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PatchDownloadImpl", "downloadPatch", "wait asycDownloadFinish finish.");
            }
            if(blShowDlg) {
                handleError(ue);
                blResult = false;
            } else {
                // clear runs here because the rethrow skips the cleanup at the end of the method.
                clear();
                throw ue;
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            blResult = false;
        }
        //wait for asyncDownload finish
        synchronized (asycDownloadFinish) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PatchDownloadImpl", "downloadPatch", "wait asycDownloadFinish finish.");
        }
        clear();
        return blResult;
    }
    
    /**
     * Resets flags for the next call on the shared instance; dldFiles, the download path and the
     * dialog reference stay as they are. It disposes only a dialog created by showView.
     */
    private void clear() {
        if(blShowDlg) downloadDlg.dispose();
        //init instance value
        this.blShowDlg = false;
        this.blBreakDelete = false;
        blStartDldPatch = false;
        iZipFileSize = 0;
    }
    
    /**
     * the acessor
     */
    public boolean isStartDldPatch() {
        return blStartDldPatch;
    }
    
    /**
     * Refreshes dldFiles from the server and returns the zip size, or 0 when no zip was selected.
     */
    public long getDldFileSize() throws UpdateException {
        
        listFileFromFtpServer();
        if(null == dldFiles[1]) {
            return 0;
        }
        return dldFiles[1].getSize();
    }
    
    /**
     * Queries the NE, lists the server, and returns the selected zip's name or an empty string.
     * UpdateExceptions pass through; any other failure becomes an UpdateException of type 2 with
     * the dialog or 3 without, with a default message when it has none.
     */
    final String getZipFileName() {
        
        try {
            isNESupportDownload();
            listFileFromFtpServer();
        } catch(UpdateException e) {
            DebugTracer.trace(e);
            throw e;
        } catch(Exception e) {
            DebugTracer.trace(e);
            //type
            int iType = (blShowDlg) ? 2 : 3;
            //message
            String strErrMsg = e.getMessage();
            if(null == strErrMsg || EMPTY_STRING.equals(strErrMsg)) {
                strErrMsg = ResourceUitl.getResouce("getServerDirFileErrorInfo");
            } 
            throw new UpdateException(strErrMsg, iType);
        }
        if (null == dldFiles[1]) {
            return EMPTY_STRING;
        }
        return dldFiles[1].getFileName();
    }
    
    final String getLmtFtpLanguage() {
        return verInfo.getVerPropertyKey("Productlang");
    }
    
    /**
     * Returns the adaptor's version without a trailing ".zip", or null when no adaptor is
     * registered; for example "SP1.zip" becomes "SP1".
     */
    private String getAdaptorPatchVersion() {
        LmtPatchUpdate patchUpdateImpl = PatchUpdateHelper.getInstance().getPatchUpdateImpl();
        if(null == patchUpdateImpl) {
            return null;
        }
        String strAdaptorUpdateVersion = patchUpdateImpl.getUpdateVersion();
        //delete zip extension name
        if (null != strAdaptorUpdateVersion
            && !EMPTY_STRING.equals(strAdaptorUpdateVersion)
            && strAdaptorUpdateVersion.endsWith(ZIP_EXT)) {
            strAdaptorUpdateVersion = strAdaptorUpdateVersion.substring(0, strAdaptorUpdateVersion.length()
                    - ZIP_EXT.length());

        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PatchDownloadImpl", "getAdaptorPatchVersion",
                "strAdaptorUpdateVersion is : " + strAdaptorUpdateVersion);
        return strAdaptorUpdateVersion;
    }
    
    /**
     * A server file qualifies when the adaptor gives no version or when the file name begins with
     * that version. With adaptor version "SP1", "SP1.zip.md5" qualifies and "SP2.zip.md5" does
     * not.
     */
    private boolean isNeedUpdating(String strServerVersion, String strAdaptorVersion) {
        if (null == strAdaptorVersion || EMPTY_STRING.equals(strAdaptorVersion)) {
            return true;
        }
        if (null != strServerVersion && strServerVersion.startsWith(strAdaptorVersion)) {
            return true;
        }
          
        return false;
    }

    /**
     * find the md5 file and the matching zip patch on the server and store them in dldFiles.
     * @throws UpdateException
     */
    private void listFileFromFtpServer() throws UpdateException {
        // Cleared up front, so an empty listing leaves both slots null, which getDldFileSize turns
        // into 0.
        dldFiles[0] = null;
        dldFiles[1] = null;
        try {
            String strRemoteRootPath = verInfo.getFtpSerInfo().getRootPath();
            FileInfo fileInfo = new FileInfo();
            fileInfo.setRemotePath(strRemoteRootPath);
            fileInfo.setState(0);
            FileInfo[] serverFiles = ftpClient.listServerDir(fileInfo);
            if (null == serverFiles || 0 == serverFiles.length) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "PatchDownloadImpl", "listFileFromFtpServer", "There is no file in server. method return");
                return;
            }
            String strAdaptorVersion = getAdaptorPatchVersion();
            int iSize = serverFiles.length;
            // find out the md5 file which need to download
            for (int i = 0; i < iSize; i++) {
                // Takes the first qualifying md5 file in server order and ignores later matches.
                if (serverFiles[i].isMD5File() && isPlainFileName(serverFiles[i].getFileName())
                    && isNeedUpdating(serverFiles[i].getFileName(), strAdaptorVersion)) {
                    dldFiles[0] = serverFiles[i];
                    // The local path is the download directory followed by the bare server name;
                    // isPlainFileName keeps that name from pointing outside the directory.
                    dldFiles[0].setLocalPath(new StringBuffer().append(strPatchDldPath).append(dldFiles[0].getFileName()).toString());
                    break;
                }
            }
            if(null == dldFiles[0]) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PatchDownloadImpl","listFileFromFtpServer",
                        "There is no md5 file in server.");
                throw new UpdateException(ResourceUitl.getResouce("getServerDirFileErrorInfo"));
            }
            // find out the zip patch which need to download
            String strMD5FileName = dldFiles[0].getFileName();
            // Assumes the name ends in ".zip.md5", which is 8 characters: "SP1.zip.md5" gives iPos
            // 3 and the zip name "SP1.zip". A name shorter than 8 characters makes substring
            // throw, and the catch below wraps that.
            int iPos = strMD5FileName.length() - 8;// strip ".zip.md5"
            String strZipFileName = new StringBuffer().append(strMD5FileName.substring(0, iPos))
                .append(ZIP_EXT).toString();
            for(int i = 0; i < iSize; i++) {
                // Matched case-insensitively, so "sp1.ZIP" also pairs with "SP1.zip.md5".
                if(!serverFiles[i].isMD5File() && isPlainFileName(serverFiles[i].getFileName())
                    && strZipFileName.equalsIgnoreCase(serverFiles[i].getFileName())) {
                    dldFiles[1] = serverFiles[i];
                    dldFiles[1].setLocalPath(new StringBuffer().append(strPatchDldPath).append(dldFiles[1].getFileName()).toString());
                    break;
                }
            }
            if(null == dldFiles[1]) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PatchDownloadImpl","listFileFromFtpServer",
                        "There is no zip file in server.");
                throw new UpdateException(ResourceUitl.getResouce("getServerDirFileErrorInfo"));
            }
        } catch (Exception ex) {
            // This also catches the UpdateExceptions thrown above and rewraps them with type 2
            // when the dialog is shown or 3 otherwise. Their message is kept, or replaced by a
            // default when it is empty.
            DebugTracer.trace(DebugTracer.EXCEPTION, "PatchDownloadImpl", "listFileFromFtpServer", ex.toString());
            //type
            int iType = (blShowDlg) ? 2 : 3;
            //message
            String strErrMsg = ex.getMessage();
            if(null == strErrMsg || EMPTY_STRING.equals(strErrMsg)) {
                strErrMsg = ResourceUitl.getResouce("getServerDirFileErrorInfo");
            } 
            throw new UpdateException(strErrMsg, iType);
        }
    }
    
    /**
     * a listed server file name must be a single name without directory parts
     */
    private static boolean isPlainFileName(String strName) {
        // Rejects null, empty, "." and ".." names and any name containing a forward slash or a
        // backslash.
        return null != strName && 0 != strName.length()
            && -1 == strName.indexOf('/') && -1 == strName.indexOf('\\')
            && !".".equals(strName) && !"..".equals(strName);
    }

    /**
     * check out the File valiability
     */
    private boolean checkoutFile() {
        // Reads the expected checksum from the downloaded md5 file and computes one over the local
        // zip; a null from either side counts as a mismatch.
        String strMD5Value = FTPUtil.getMD5Value(new File(dldFiles[0].getLocalPath()));
        String strMD5File =  FTPUtil.generateMD5CheckSum(new File(dldFiles[1].getLocalPath()));
        if (null != strMD5Value && null != strMD5File && strMD5Value.equals(strMD5File)) {
            return true;
        }
        return false;
    }
    
    /**
     * handle error
     * @param ue
     */
    private void handleError(UpdateException ue) {
        //fix the update package abnormity
        PatchUpdateHelper.getInstance().clearUpdateFile();
        // Shows the error in the style chosen by its type. Types 2 and 4 get plain dialogs, and 3
        // and 5 ask through a checkbox dialog whether to delete the downloaded files. Type 6
        // confirms a user break, deleting files when the cancel dialog's box was ticked, and any
        // other type only clears the update file.
        ChkMessageDlg msgDlg = null;
        switch (ue.getType()) {
            case 2:
                OptionPane.showErrorDialog(downloadDlg, ue.getMessage());
                break;
            case 3:
                msgDlg = new ChkMessageDlg(ue.getMessage(), 
                        1, 
                        ResourceUitl.getResouce("UIDeleteDownloadFiles"), 
                        ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));
                break;
            case 4:
                OptionPane.showMessageDialog(downloadDlg, ue.getMessage());
                break;
            case 5:
                msgDlg = new ChkMessageDlg(ue.getMessage(), 
                        4, 
                        ResourceUitl.getResouce("UIDeleteDownloadFiles"), 
                        ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));
                break;
            case 6:
                if(blBreakDelete) {
                    delDldFile();
                }
                OptionPane.showMessageDialog(downloadDlg, ResourceUitl.getResouce("breakDownOK"));
                break;
            default:
                break;
        }
        if(null != msgDlg) {
            // The delete option is enabled only when the download directory exists.
            boolean blDirExist = (new File(strPatchDldPath)).exists();
            msgDlg.enableCheckChoose(blDirExist);
            msgDlg.show(downloadDlg);
            if(msgDlg.isChecked()) {
                delDldFile();
            }
        }
    }
    
    /**
     * download is not supported when running embedded or over a binary MML port;
     * otherwise the LMT FTP info is queried from the NE
     */
    public boolean isNESupportDownload() {
        // Download is refused when running embedded or when the MML port uses the binary style;
        // otherwise the result of the LST LMTFTP query decides.
        if (ConfUtil.isRunEmbeded()
            || "BIN".equals(PortCommMgr.getInstance().checkMMLPortStyle())) {
            return false;
        }
        verInfo.printRemoteVerInfoSnapshot();
        return ftpClient.lstLMTFTP(verInfo, LST_LMTFTP_PATCH_CMD);
    }
    
    /**
     * Show the download View
     */
    private void showView() {
        // Runs on the helper thread started by downloadPatch; the login dialog becomes the owner.
        downloadDlg = new UpdateDlg(ImapLoginMgr.getInstance().getLoginDlg(),
                ResourceUitl.getResouce("UIPatchDlgTittle"), true);
        // Cancel asks for confirmation; choice 0 disables the view, sends the break command and
        // keeps the delete checkbox state.
        downloadDlg.setCancleAction(new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                try {
                    ChkMessageDlg cancelDlg = new ChkMessageDlg(ResourceUitl.getResouce("UIMsgDlgCancel"),
                            2, ResourceUitl.getResouce("UIDeleteDownloadFiles"),
                            ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));
                    if (0 == cancelDlg.show(downloadDlg)) {
                        downloadDlg.enableView(false);
                        downloadDlg.addMessage(ResourceUitl.getResouce("breakMsg"));
                        try {
                            breakDownload(downloadDlg);
                        } catch (UpdateException e) {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "PatchDownloadImpl", "showView()", e.toString());
                        }
                        // Read later by handleError, which deletes the files for a type 6 error
                        // when this is set.
                        blBreakDelete = cancelDlg.isChecked();
                    }
                } catch (Exception e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "PatchDownloadImpl", "showView()", e.toString());
                }
            }
        });
        
        ScreenToolKit.centerLocateToScreen(downloadDlg);
        downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoBeforeDownloadTittle"), ResourceUitl
                .getResouce("UIInfoBeforeDownloadMsg"), -1, null, null);
        downloadDlg.enableView(false);
        // Released before setVisible, which can hold this thread for as long as the dialog stays
        // open and would otherwise keep downloadPatch waiting. The second countDown in
        // downloadPatch has no effect on a latch already at zero.
        dlgBuilt.countDown();
        downloadDlg.setVisible(true);
    }

    /**
     * delete the later download file: zip file, md5file or .fcf
     */
    public void delDldFile() {
        // Deletes on a separate thread that holds asycDownloadFinish, so it never runs while a
        // report is being handled. For each of the md5 and zip slots it removes the file, or its
        // .fcf sibling only when the file itself is absent.
        Thread delFileThread = new Thread(new Runnable() {
            public void run() {
                synchronized (asycDownloadFinish) {
                    File delFile = null;
                    int i = 0;
                    try {
                        // Any failure, such as an empty slot in dldFiles, ends the loop through
                        // the catch below and skips the remaining deletes.
                        for (; 2 > i; i++) {
                            delFile = new File(dldFiles[i].getLocalPath()); // file
                            if (delFile.exists()) {
                                delFile.delete();
                            } else {
                                delFile = new File(dldFiles[i].getLocalPath() + FCF_EXT); // .fcf file
                                if (delFile.exists()) {
                                    delFile.delete();
                                }
                            }
                        }
                        //delete directory which doesn't include any file.
                        delFile = new File(strPatchDldPath);
                        if(0 == delFile.list().length) {
                            delFile.delete();
                        }
                    } catch (Exception e) {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "PatchDownloadImpl", "delDldFile()", e.toString());
                    }
                }
            }
        });
        delFileThread.start();
    }
    
    /**
     * break download.
     * 
     * @param  component
     * @return true: break download sucess; false: break download failed.
     */
    public boolean breakDownload(Component component) {
        // Relies on the msgHeader set by downloadPatch and gives the break command a fresh
        // RequestID on that header. It returns the Boolean result of the command once startCall
        // has run it, with the component passed for the call's UI.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PatchDownloadImpl", "breakDownload", "start to breaking downlaod task...");     
        PatchUpdateHelper.getInstance().clearUpdateFile();
        // sync command
        SyncCommand sendCmd = new SyncCommand() {
            public Object call() {
                msgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
                boolean blReturn = ftpClient.breakDownload(PatchDownloadImpl.this, msgHeader);
                return (blReturn) ? Boolean.TRUE : Boolean.FALSE;
            }
        };
        sendCmd.startCall(component, true);
        return ((Boolean) sendCmd.getResult()).booleanValue();
    }

    /*
     * self-define handle
     */
    public int handleMessage(LmtMsgHeader lmtmsgheader, byte[] report) {
        // Reports drive only the dialog created here; with a borrowed dialog they are acknowledged
        // and dropped. Every path returns RETURN_SUCCESS.
        if (!blShowDlg) {
            return RETURN_SUCCESS;
        }
        synchronized (asycDownloadFinish) {
            // Only command 24 carries download reports; other commands just reach the notifyAll
            // below.
            if(24 == lmtmsgheader.CommandID) {
                DownloadReportHolder reportHolder = new DownloadReportHolder();
                try {
                    ImapCommMgr.getInstance().byte2Struct(report, reportHolder);
                    reportHolder.value.Info = FTPUtil.resolvePath(reportHolder.value.Info);
                    DataAdaptorHelper.printReportSnapshot(lmtmsgheader, reportHolder);

                    switch (reportHolder.value.VersionId) {
                        case 0x00: // return result and download message
                            String strInfo = reportHolder.value.Info;
                            // Reports about the md5 file are skipped, so only the zip's progress
                            // appears.
                            if (strInfo.toLowerCase().endsWith(MD5_EXT)) { // not display the md5 info
                                break;
                            }

                            switch (reportHolder.value.Result) {
                                case 0x15: // logining
                                    downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoLoging"));
                                    break;

                                case 0x17: // start downloading
                                    downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoDownloadingFile", 
                                            new String[] { dldFiles[1].getFileName() }));
                                    // fall through to set the detail message
                                case 0x19: // downloaded
                                    setDetailMsg(strInfo);
                                    break;

                                default:
                                    break;
                            }        
                            break;
                            
                       case 0x01: // downloading message
                           // Info carries the number of bytes transferred so far as decimal text.
                           String strDldSize = reportHolder.value.Info;
                           int iPrcoess = -1;
                           try {
                               long lDldSize = Long.parseLong(strDldSize);
                               // Multiplied by 100 before dividing, so integer division yields a
                               // percentage: 512000 bytes of a 2048000-byte zip gives 25. A zero
                               // iZipFileSize or unparsable text leaves the value at -1.
                               lDldSize *= 100;
                               iPrcoess = (int) (lDldSize / iZipFileSize);
                           } catch (Exception e) {
                               DebugTracer.trace(DebugTracer.EXCEPTION, "PatchDownloadImpl", "handleMessage()", e.toString());
                           }
                           // Percentages below 100, including -1, are passed on, and anything at
                           // or above 100 is clamped to DOWNLOAD_FINISH.
                           if (DOWNLOAD_FINISH > iPrcoess) {
                               downloadDlg.addMessage(null, iPrcoess, null);
                           } else {//set the process bar
                               downloadDlg.addMessage(null, DOWNLOAD_FINISH, null);
                           }
                           break;

                        default:
                            break;
                    }//end switch (reportHolder.value.VersionId)
                } catch (Exception ex) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "PatchDownloadImpl", "handleMessage()", ex.toString());
                }
            }
            // Wakes any thread waiting on the monitor after every message, whether or not it was
            // handled.
            asycDownloadFinish.notifyAll();
        }
        return RETURN_SUCCESS; 
    }
    
    private void setDialogDownloadState() {
        // Stored for the percentage that handleMessage computes.
        iZipFileSize = dldFiles[1].getSize();

        String strTittle = ResourceUitl.getResouce("UITitle", new String[] {strPatchDldPath});
        String strInfo = null;
        // The borrowed dialog gets the zip name as its info line; the dialog created here gets the
        // detail message instead.
        if(!blShowDlg) {
            strInfo = ResourceUitl.getResouce("UIInfoDownloadingFile", new String[] {
                    dldFiles[1].getFileName()});
        }
        downloadDlg.addMessage(strTittle, strInfo, -1, null, null);
        downloadDlg.enableView(true);
        if(blShowDlg) setDetailMsg(null);
    }
    
    private void setDetailMsg(String strInfo) {
        String strMsg = null;
        // Null or empty info shows the initial message. Otherwise the report's remote path is
        // mapped to a local path through verInfo, and an unknown path shows nothing.
        if (null == strInfo || 0 == strInfo.length()) {
            strMsg = ResourceUitl.getResouce("UIInfoDownloadedFirstMsg");
        } else {
            FileInfo fileInfo = verInfo.getFileInfoFromRemotePath(strInfo);
            if(null == fileInfo) return;
            strMsg = fileInfo.getLocalPath();
        } 
        downloadDlg.addMessage(null, -1, strMsg);
    }
}
