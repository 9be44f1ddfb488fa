/*
 * Runs a versioned FTP download as a singleton that both drives the steps and receives the
 * progress reports for them. The methods assume the order showView, getDownloadFiles, preDownload,
 * download and then postDownload, with handError cleaning up after an UpdateException; later steps
 * use the dialog, version name and file states set by earlier ones. Each file's progress is an
 * integer state kept in its FileInfo. preDownload sorts files into skipped, to-download or
 * already-present states, and handleMessage moves them forward as reports arrive.
 * fireFileInfoStateChange updates counters and dialog lines and starts verification along the way.
 * download and handleMessage share the asycDownloadFinish lock and the verifyException field,
 * through which a verification error raised during a report is rethrown in the download loop.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;
import com.huawei.ilmt.common.utilcomponent.ChkMessageDlg;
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
import java.util.StringTokenizer;

import javax.swing.AbstractAction;

public final class FTPDownloadImp implements LmtMsgHandler
{
    /**
     * Created lazily; getInstance synchronizes its creation.
     */
    private static FTPDownloadImp ftpImpl;

    /**
     * True only while preDownload re-verifies files already on disk; it changes which dialog
     * messages report a verify result or progress.
     */
    private boolean blVerifyLocalFile = false;

    /* 下载过程中对话框 */
    private UpdateDlg downloadDlg;

    /**
     * Built around verInfo in initialize; both are replaced together so the helper works on the
     * current file list.
     */
    private FTPDownloadHelper helper;

    private RemoteVerInfo verInfo;

    private static final int OK = 0;

    /**
     * Read by getResultCode: OK after postDownload, or the exception's exit value after handError.
     */
    private int iDownloadReturnValue;

    /**
     * Copied from the cancel dialog's check box; handError's break case (type 6) uses it to decide
     * whether downloaded files are deleted.
     */
    private boolean blBreakDelete;

    /**
     * Set by getDownloadFiles before the lock attempt, so handError unlocks the same name;
     * preDownload also matches jar names against it.
     */
    private String currrentVersionName;

    /**
     * When true, preDownload adds the patch to the disk check and download fetches it after the
     * FTP files; initialize resets it to false.
     */
    private boolean blDldPatch = false;

    private PatchUpdateHelper patchUpdateHelper;

    private PatchDownloadImpl patchDldImpl;

    /**
     * Lock shared by handleMessage and the download loop, so the loop checks for remaining files
     * only after a report being handled is finished.
     */
    private Object asycDownloadFinish = new Object();

    /**
     * Holds an UpdateException raised while verifying a file during a report; the download loop
     * rethrows it on its next pass.
     */
    private UpdateException verifyException;

    /**
     * Compared against upper-cased server paths, so both .md5 and .MD5 match.
     */
    private static final String MD5_EXT = ".MD5";

    /**
     * 构造函数
     * 
     */
    private FTPDownloadImp()
    {
        // These two helpers are fetched once here; cleanAndReinit does not replace them, unlike
        // verInfo and helper.
        patchUpdateHelper = PatchUpdateHelper.getInstance();
        patchDldImpl = PatchDownloadImpl.getInstance();
        initialize();
    }

    /**
     * 清理现场，初始化
     * 
     */
    public void cleanAndReinit()
    {
        // Needs showView to have created the dialog. The old helper is cleaned before initialize
        // replaces it; downloadDlg and blVerifyLocalFile are left as they are.
        if (downloadDlg.isShowing())
        {
            downloadDlg.dispose();
        }
        helper.clean();
        initialize();
    }

    /**
     * 初始化
     * 
     */
    private void initialize()
    {
        // verInfo must exist first because the new helper is built on it.
        verInfo = new RemoteVerInfo();
        helper = new FTPDownloadHelper(verInfo);
        blDldPatch = false;
        blBreakDelete = false;
        iDownloadReturnValue = OK;
        verifyException = null;
        currrentVersionName = null;
    }

    /**
     * 获取单例对象
     * 
     * @return
     */
    public static synchronized FTPDownloadImp getInstance()
    {
        if (null == ftpImpl)
        {
            ftpImpl = new FTPDownloadImp();
        }
        return ftpImpl;
    }

    /**
     * 获取下载对话框
     * 
     * @return UpdateDlg
     */
    public UpdateDlg getUpdateDlg()
    {
        return downloadDlg;
    }

    /**
     * 中断下载过程
     * 
     * @return 下载过程是否中断
     */
    public boolean breakDownload(Component component)
    {
        // Patch update data is cleared first, then the helper's break runs as a SyncCommand
        // started with the given component, and the Boolean stored by call() is returned.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "breakDownload", "start to breaking downlaod task...");

        //*** 删除patch包路径方式下的版本更新的数据包
        patchUpdateHelper.clearUpdateFile();

        SyncCommand sendCmd = new SyncCommand()
        {
            public Object call()
            {
                boolean blReturn = helper.breakDownload();
                return blReturn ? Boolean.TRUE : Boolean.FALSE;
            }
        };
        sendCmd.startCall(component, true);
        return ((Boolean) sendCmd.getResult()).booleanValue();
    }

    /**
     * 检查ne中通过ftp下载文件夹是否存在
     * 
     * @return 是否存在
     */
    public boolean checkNESupport()
    {
        return helper.supportLSTLMTFTP();
    }

    /**
     * 下载过程
     * 
     * @throws UpdateException
     */
    public void download() throws UpdateException
    {
        // Records whether the last round ended in a time-out, so a verify failure found afterwards
        // also breaks the helper's transfer before rethrowing.
        boolean blTimeOutHappened = false;

        //*1秒钟后打开对话框
        Thread tmpThead = new Thread()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(1000);
                } catch (InterruptedException e)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "download", "tmpThread interrupted: " + e.getMessage());
                }
                downloadDlg.enableView(true);
            }
        };
        // The dialog is enabled about one second later from a separate thread, even if the sleep
        // is interrupted; the loop below does not wait for it.
        tmpThead.start();

        // Each round downloads the current to-be-downloaded set while reports move files on, and
        // failed verifications set files back to 1, so rounds repeat until the helper reports none
        // remain.
        while (helper.hasRemainToBeDownloadFiles())
        {
            // A verify exception parked by fireFileInfoStateChange ends the download here, at the
            // start of the next round.
            if (null != verifyException)
            {
                // version time out
                if (blTimeOutHappened)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "download", " time-out break");
                    helper.breakDownload();
                }

                throw verifyException;
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "download", "start to downloading files...");
            verInfo.printRemoteVerInfoSnapshot();
            try
            {
                helper.downloadToBeDownloadFiles(this);
                blTimeOutHappened = false;
            } catch (UpdateException e)
            {
                // Only the exact message TIME_OUT is retried: files still being downloaded go back
                // to the to-be-downloaded set and the loop runs again; any other error reaches the
                // caller.
                if ("TIME_OUT".equals(e.getMessage()))
                {
                    blTimeOutHappened = true;
                    helper.changeDownloadingFiles2ToBeDownloadFiles();
                } else
                {
                    throw e;
                }
            }
            // 等待当前下载处理完后再查询下一个要下载的文件
            synchronized (asycDownloadFinish)
            {
                // The block never calls wait; entering it only blocks while handleMessage holds
                // the lock, so a report in progress finishes before the remaining files are
                // checked again.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "download", "wait asycDownloadFinish finish.");

            }
        } // while : remain download files

        //** 下载patch包
        if (blDldPatch)
        {
            // Runs only after every FTP file is done, using the patch path from PatchUpdateHelper.
            patchDldImpl.downloadPatch(patchUpdateHelper.getPatchDldPath(), false);
        }
    }

    private void fireFileInfoStateChange(FileInfo file, int newState)
    {
        // The file's current state is taken as the old state of the transition.
        fireFileInfoStateChange(file, file.getState(), newState);
    }

    /**
     * 文件的状态变更
     * 
     * @param file
     *            文件信息
     * @param oldState
     *            旧状态
     * @param newState
     *            新状态
     */
    private void fireFileInfoStateChange(FileInfo file, int oldState, int newState)
    {
        // The new state is stored before the switch, and the switch is keyed on the old state, so
        // nested calls pass newState as their old state. Example: a file at 1 reported at 3
        // recurses with (3, 4), which verifies it and, on a pass, recurses with (4, 5).
        file.setState(newState);

        switch (oldState)
        {
        case 0: {
            // Integer.MAX_VALUE marks a skipped file, which is not added to the total count.
            if (Integer.MAX_VALUE == newState)
            {
                break;
            }
            if (1 == newState)
            {
                helper.increaseTotalFile();
                break;
            }
            // A file going from 0 straight to 3 is counted and then verified at once through 4.
            if (3 == newState)
            {
                helper.increaseTotalFile();
                fireFileInfoStateChange(file, newState, 4);
            }
            break;
        }

        case 1: {
            if (2 == newState)
            {
                // Moving from 1 to 2 only adds a dialog line naming the file.
                downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoDownloadingFile", new String[] { file.getFileName() }));
                break;
            }

            if (3 == newState)
            {
                fireFileInfoStateChange(file, newState, 4);
            }
            break;
        }

        case 2: {
            if (3 == newState)
            {
                fireFileInfoStateChange(file, newState, 4);
            }
            break;
        }

        case 3: {

            // Verification runs only on 3 to 4. A pass moves the file to 5. On a failure the file
            // goes back to 1 and its local copy is deleted.
            if (4 == newState)
            {
                try
                {
                    // A pass continues to 5 through the case 4 branch. A false result uses
                    // setState instead of a nested transition, so no counter changes when the file
                    // drops back to 1.
                    boolean blVerifyRst = helper.verifyFile(file);

                    if (blVerifyRst)
                    {
                        fireFileInfoStateChange(file, newState, 5);
                    } else
                    {
                        // 校验本地文件
                        if (blVerifyLocalFile)
                        {
                            // During the preDownload pass, the failure is listed under the
                            // pre-download heading.
                            downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoBeforeDownloadMsg"), -1,
                                    ResourceUitl.getResouce("verifyFailed", new String[] { file.getFileName() }));
                            file.setState(1);
                            new File(file.getLocalPath()).delete();
                        } else
                        {
                            downloadDlg.addMessage(ResourceUitl.getResouce("verifyFailed", new String[] { file.getFileName() }),
                                    -1, ResourceUitl.getResouce("verifyFailed", new String[] { file.getFileName() }));

                            file.setState(1);

                            // The delete call sits inside the trace message; Java builds the
                            // argument before trace is called, so the local file is removed here
                            // and the result is logged.
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "fireFileInfoStateChange", "failed to verify file "
                                    + file.getLocalPath() + " verify time:" + file.getVerifyTimes() + " delete?"
                                    + (new File(file.getLocalPath())).delete());

                        }// else
                    }// end if
                } catch (UpdateException e)
                {
                    // Not thrown here, since this can run inside handleMessage; it is parked in
                    // verifyException for download to rethrow.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "fireFileInfoStateChange", "verfiy exception:" + e);
                    file.setState(1);
                    verifyException = e;
                }
            }
            break;
        }

        case 4: {
            if (1 == newState)
            {
                break;
            }

            if (5 == newState)
            {
                // This is the only place the downloaded count rises. The progress shown afterwards
                // uses the helper's percent number and tooltip as they stand after the increase.
                helper.increaseDownloadedFile();
                if (blVerifyLocalFile)
                {
                    // 校验本地文件
                    downloadDlg.addMessage(null, ResourceUitl.getResouce("UIInfoBeforeDownloadMsg"), helper.getFilePercentNum(),
                            helper.getFilePercentToolTip(), file.getLocalPath());
                } else
                {
                    downloadDlg.addMessage(null, ResourceUitl.getResouce("UIInfoDownloadedFile", new String[] { file.getFileName() }),
                            helper.getFilePercentNum(), helper.getFilePercentToolTip(), file.getLocalPath());
                }
            }
            break;
        }
        }// end switch

    }// end function

    /**
     * 获取下载过程中需要的文件
     * 
     * @param versionName
     *            版本名
     */
    public void getDownloadFiles(String versionName)
    {
        currrentVersionName = versionName;

        // 初始化版本文件夹
        helper.checkVersionLocalRoot(currrentVersionName);
        // The local root is set up and announced before locking. The lock is then taken before
        // local FTP data is deleted, so a version that cannot be locked keeps its folder contents.
        downloadDlg.addMessage(ResourceUitl.getResouce("UITitle", new String[] { helper.getVersionLocalRoot() }), null,
                -1, null, ResourceUitl.getResouce("UIInfoDownloadedFirstMsg"));

        // 判断版本文件夹是否被锁住
        if (!helper.lockVersion(currrentVersionName))
        {
            // Type 2 makes handError show a plain error dialog.
            throw new UpdateException(ResourceUitl.getResouce("downloadDirErrorInfo"), 2);
        }

        // 清除本地的FTP数据
        helper.deletFTPData();

        // 修改配置文件的下载目录
        helper.settingConfigDate();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "getDownloadFiles", "download ftpVerInfo.properties....");
        helper.downloadFTPVerInfo();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "getDownloadFiles", "list root's files....");
        helper.lstFTPServerFiles();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "getDownloadFiles", "download md5s....");
        helper.downloadMD5s();
    }

    /**
     * 返回下载结果
     * 
     * @return
     */
    public int getResultCode()
    {
        return iDownloadReturnValue;
    }

    /**
     * 异常处理
     * 
     * @param e
     */
    public void handError(UpdateException e)
    {
        // *** 删除patch包路径方式下的版本更新的数据包
        patchUpdateHelper.clearUpdateFile();
        // Runs even if the failure came before locking; currrentVersionName is null if
        // getDownloadFiles never ran.
        helper.unlockVersion(currrentVersionName);
        ChkMessageDlg msgDlg = null;

        // Types 2 and 4 only show a message, while 3 and 5 open a dialog with a delete-files check
        // box. Type 6 is the user's break, which deletes or keeps files by the cancel dialog's
        // choice. Any other type shows nothing but still sets the return value.
        switch (e.getType())
        {
        case 2:
            OptionPane.showErrorDialog(downloadDlg, e.getMessage());
            break;

        case 3:
            msgDlg = new ChkMessageDlg(e.getMessage(), 1,
                    ResourceUitl.getResouce("UIDeleteDownloadFiles"), ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));
            break;

        case 4:
            OptionPane.showMessageDialog(downloadDlg, e.getMessage());
            break;

        case 5:
            msgDlg = new ChkMessageDlg(e.getMessage(), 4,
                    ResourceUitl.getResouce("UIDeleteDownloadFiles"), ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));
            break;

        // 中断下载
        case 6:
            if (blBreakDelete)
            {
                FTPUtil.deletDirs(new File(helper.getVersionLocalRoot()));
                patchDldImpl.delDldFile();
            }
            OptionPane.showMessageDialog(downloadDlg, ResourceUitl.getResouce("breakDownOK"));
            break;
        }

        if (null != msgDlg)
        {
            // The delete check box is offered only when the version's local root exists.
            if ((new File(helper.getVersionLocalRoot())).exists())
            {
                msgDlg.enableCheckChoose(true);
            } else
            {
                msgDlg.enableCheckChoose(false);
            }

            msgDlg.show(downloadDlg);

            if (msgDlg.isChecked())
            {
                FTPUtil.deletDirs(new File(helper.getVersionLocalRoot()));
                patchDldImpl.delDldFile();
            }
        }

        // 设置返回值
        iDownloadReturnValue = e.getExitValue();
    }

    /**
     * 下载过程中实时消息
     */
    public int handleMessage(LmtMsgHeader lmtmsgheader, byte[] report)
    {
        // Runs under the lock the download loop enters, and notifies on it whatever the command
        // is.
        synchronized (asycDownloadFinish)
        {
            // 通过文件状态，计算下载进度
            if (24 == lmtmsgheader.CommandID)
            {
                // Only command 24 is decoded: the bytes fill a DownloadReportHolder, and its Info
                // path is normalized before it is used to look up the FileInfo.
                DownloadReportHolder reportHolder = new DownloadReportHolder();
                FileInfo fileInfo;
                try
                {
                    ImapCommMgr.getInstance().byte2Struct(report, reportHolder);
                    reportHolder.value.Info = FTPUtil.resolvePath(reportHolder.value.Info);

                    DataAdaptorHelper.printReportSnapshot(lmtmsgheader, reportHolder);

                    fileInfo = null;
                    // Reports with any VersionId other than 0 are ignored.
                    switch (reportHolder.value.VersionId)
                    {
                    case 0:
                        switch (reportHolder.value.Result)
                        {
                        case 21:
                            downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoLoging"));
                            break;

                        case 23:
                            // MD5 files are never moved to 2, so they produce no downloading line.
                            if (reportHolder.value.Info.toUpperCase().endsWith(MD5_EXT))
                            {
                                break;
                            }
                            fileInfo = helper.getFileInfoFromServerPath(reportHolder.value.Info);
                            fireFileInfoStateChange(fileInfo, 2);
                            break;

                        case 25:
                            fileInfo = helper.getFileInfoFromServerPath(reportHolder.value.Info);
                            // An MD5 file is set to 5 directly, skipping verification and
                            // counting; any other file goes to 3, which leads on into
                            // verification.
                            if (reportHolder.value.Info.toUpperCase().endsWith(MD5_EXT))
                            {
                                fileInfo.setState(5);
                                break;
                            }
                            fireFileInfoStateChange(fileInfo, 3);
                            break;

                        case 31:
                            // Result 31 is handled the same way as 25.
                            fileInfo = helper.getFileInfoFromServerPath(reportHolder.value.Info);
                            if (reportHolder.value.Info.toUpperCase().endsWith(MD5_EXT))
                            {
                                fileInfo.setState(5);
                                break;
                            }
                            fileInfo = helper.getFileInfoFromServerPath(reportHolder.value.Info);
                            fireFileInfoStateChange(fileInfo, 3);
                            break;
                        } // end: switch : Result
                        break;

                    default:
                        break;
                    } // end : switch : VersionId
                } catch (Exception ex)
                {
                    // Failures while decoding or handling a report are logged and dropped, so the
                    // download loop does not learn of them.
                    DebugTracer.trace(DebugTracer.EXCEPTION, "ImapDownloadMgr", "handleMessage()", ex.toString());
                }
            }// end if : CommandID

            asycDownloadFinish.notifyAll();
        }
        return 0;
    }

    /**
     * 下载完毕
     * 
     */
    public void postDownload()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "postDownload", "launch setup.exe...");
        // The dialog is disabled and closed and the version unlocked before the installer setup is
        // launched.
        downloadDlg.enableView(false);
        if (downloadDlg.isShowing())
        {
            downloadDlg.dispose();
        }
        helper.unlockVersion(currrentVersionName);
        helper.launchInstallDiskSetup();

        // 设置返回值
        iDownloadReturnValue = OK;
    }

    /**
     * 下载前操作
     */
    public void preDownload()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "preDownload", "analyse files...");

        // Each file ends up skipped (MAX_VALUE) if it is a data file while no such update is
        // wanted, a jar not matching the version, a filtered path or an existing directory. It
        // gets 3 if a local file exists and 1 otherwise.
        FileInfo files[] = helper.getAllFiles();

        File localFile = null;

        verInfo.printRemoteVerInfoSnapshot();

        for (int i = 0; i < files.length; i++)
        {
            if ((!helper.checkILMTUpdate()) && helper.isILMTDataFiles(files[i].getRemotePath()))
            {
                fireFileInfoStateChange(files[i], Integer.MAX_VALUE);
            } // end if
            else if (helper.isLMTAdptorJarFiles(files[i].getRemotePath()))
            {
                // The token loop leaves the last path segment, e.g. x.jar for a/b/x.jar, and only
                // a name matching the current version is downloaded.
                StringTokenizer strToken = new StringTokenizer(PublicFun.convertSlash(files[i].getRemotePath()), "/");
                String tmpStr = null;
                while (strToken.hasMoreTokens())
                {
                    tmpStr = strToken.nextToken();
                }

                if (null != tmpStr && PublicFun.matchDldFile(currrentVersionName, tmpStr))
                {
                    fireFileInfoStateChange(files[i], 1);
                } else
                {
                    fireFileInfoStateChange(files[i], Integer.MAX_VALUE);
                }
            } // end else if
            else if (helper.isFilterFiles(files[i].getRemotePath()))
            {
                // 在过滤文件列表中存在, 去除
                fireFileInfoStateChange(files[i], Integer.MAX_VALUE);
            } else
            {
                // 本地存在
                localFile = new File(files[i].getLocalPath());
                if (localFile.exists() && localFile.isDirectory())
                {
                    fireFileInfoStateChange(files[i], Integer.MAX_VALUE);
                }

                else if (localFile.exists() && localFile.isFile())
                {
                    // 稍后重新进行校验
                    files[i].setState(3);
                    // Set to 3 directly and counted without the switch, so verification waits for
                    // the pass below, when blVerifyLocalFile is on.
                    helper.increaseTotalFile();
                } // end else
                else
                {
                    //***本地没有，要下载
                    fireFileInfoStateChange(files[i], 1);
                }
            } // end else
        }// end for

        // Flag is on only while the existing local files are checked.
        blVerifyLocalFile = true;
        // 获取所有本地已经下载完的文件
        FileInfo[] toBeVerifyFiles = verInfo.getFileInfoFromState(3);
        // Each existing file is verified now; a failure deletes the local copy and leaves the file
        // at 1 before the disk check runs.
        if (null != toBeVerifyFiles && 0 < toBeVerifyFiles.length)
        {
            for (int i = 0; i < toBeVerifyFiles.length; i++)
            {
                fireFileInfoStateChange(toBeVerifyFiles[i], 4);
            }
        }
        blVerifyLocalFile = false;

        downloadDlg.addMessage("   ");

        verInfo.printRemoteVerInfoSnapshot();

        // 当前磁盘空间比较
        FileInfo[] toDownloadFiles = helper.getToBeDownloadFiles();
        // A positive value is treated as space still missing; the prompt repeats while it stays
        // positive and there is something to download.
        long insufficiencySpace = helper.getReleaseDiskSpace(toDownloadFiles);
        int iLoadFilesNum = 0;
        if (null != helper.getToBeDownloadFiles())
        {
            iLoadFilesNum = helper.getToBeDownloadFiles().length;
        }

        long lSize = 0;
        if (blDldPatch)
        {
            try
            {
                lSize = patchDldImpl.getDldFileSize();
            } catch (UpdateException ue)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "FTPDownloadImp", "preDownload", ue.toString());
            }

            // Dividing by 1024 * 1024 truncates, e.g. 3,500,000 gives 3. A failed size query
            // leaves 0, but the patch still counts as one file.
            lSize = lSize / (1024 * 1024);
            insufficiencySpace += lSize;
            ++iLoadFilesNum;
        }

        while (0 < insufficiencySpace && 0 < iLoadFilesNum)
        {
            String strContinue = ResourceUitl.getResouce("UIContinueButton");
            String strCancel = ResourceUitl.getResouce("UIDlgCancelBtn");
            String[] strButtons = new String[] { strContinue, strCancel };

            OptionPane optionPanel = new OptionPane(ResourceUitl.getResouce("DiskSpaceErrorInfo", new String[] { String.valueOf(insufficiencySpace) }),
                    3, 1, null, strButtons, strButtons[strButtons.length - 1]);

            optionPanel.createDialog(downloadDlg, ResourceUitl.getResouce("UIConfirmTittle")).setVisible(true);

            Object selectedValue = optionPanel.getValue();
            // Any answer other than Continue, including closing the dialog, throws
            // CANCEL_DISKCHECK. Continue re-measures the same file list and adds the patch size
            // again.
            if (!strContinue.equals(selectedValue))
            {
                throw new UpdateException("CANCEL_DISKCHECK", 0, 1);
            }

            insufficiencySpace = helper.getReleaseDiskSpace(toDownloadFiles);
            insufficiencySpace += lSize;
        }// end while
    }// end function

    /**
     * 显示
     * 
     */
    public void showView()
    {
        // A new dialog is made on each call, with the cancel action attached before it is shown.
        downloadDlg = new UpdateDlg();
        downloadDlg.setCancleAction(new AbstractAction()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                try
                {
                    ChkMessageDlg cancelDlg = new ChkMessageDlg(ResourceUitl.getResouce("UIMsgDlgCancel"), 2,
                            ResourceUitl.getResouce("UIDeleteDownloadFiles"), ResourceUitl.getResouce("UIDeleteCheckBoxMnemonic").charAt(0));

                    // 0 is the confirming answer. Only then is the FTP transfer broken (and the
                    // patch transfer too, if started) and the delete check box saved for
                    // handError's break case.
                    if (0 == cancelDlg.show(downloadDlg))
                    {
                        downloadDlg.enableView(false);
                        try
                        {
                            downloadDlg.addMessage(ResourceUitl.getResouce("breakMsg"));
                            breakDownload(downloadDlg);

                            if (patchDldImpl.isStartDldPatch())
                            {
                                patchDldImpl.breakDownload(downloadDlg);
                            }

                        } catch (UpdateException e)
                        {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "FTPDownloadImp", "showView", e.toString());
                        }
                        blBreakDelete = cancelDlg.isChecked();
                    }
                } catch (UpdateException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "FTPDownloadImp", "showView", e.toString());
                }
            }
        });

        ScreenToolKit.centerLocateToScreen(downloadDlg);
        downloadDlg.addMessage(ResourceUitl.getResouce("UIInfoBeforeDownloadTittle"), ResourceUitl.getResouce("UIInfoBeforeDownloadMsg"), -1, null, null);

        // Stays disabled until download's delayed thread enables it.
        downloadDlg.enableView(false);
        HelpManager.getInstance().enableHelpKey(downloadDlg.getRootPane(), "iLMT.framework.ftpVerDownload");

        downloadDlg.setVisible(true);
    }

    public boolean setLMTFTP(FTPInfoBean ftpInfoBean)
    {
        // Passes the connection settings to the helper and returns its result.
        return helper.setLMTFTP(ftpInfoBean);
    }

}
