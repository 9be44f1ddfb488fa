/*
 * Drives the download side of a version update for one RemoteVerInfo. It works out a local root
 * folder per version, fetches the version properties and MD5 files through the FTPClient, lists
 * server files into the version's file table, downloads the entries in state 1 and checks them
 * against MD5 sums. Finally it writes and runs a batch file that starts the installer.
 * RemoteVerInfo is the shared state: its properties give the local root, language and file lists,
 * and its FileInfo states decide which files are fetched again. A lock file per version, held
 * through a static channel, keeps two downloads of the same version apart, and
 * checkVersionLocalRoot must run before any local path is built.
 */
package com.huawei.ilmt.framework.update.versionupdate;

import com.huawei.ilmt.common.util.PopInputStream;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.framework.update.tools.FTPClient;
import com.huawei.ilmt.framework.update.tools.FTPUtil;
import com.huawei.ilmt.framework.update.tools.UpdateException;
import com.huawei.ilmt.framework.update.tools.data.FileInfo;
import com.huawei.ilmt.framework.update.tools.data.RemoteVerInfo;
import com.huawei.ilmt.framework.update.tools.ui.ResourceUitl;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class FTPDownloadHelper
{

    /**
     * Divisor that turns the byte counts in getReleaseDiskSpace into whole megabytes.
     */
    public static final long ONE_MB = 1024L * 1024L;

    /**
     * Relative path of the version property file, used for both the remote and the local copy so
     * the two mirror each other.
     */
    private static final String FTP_VERINFO_RELATEPATH = "\\ftpdata\\ftpVerInfo.properties";

    /**
     * Static, so one held version lock is shared by every instance; lockVersion fills it and
     * unlockVersion closes and clears it.
     */
    private static FileChannel lockFileChannel = null;

    private static final String LSTLMTFTP_MML_COMMAND = "LST LMTFTP:;";

    /**
     * A file whose MD5 check fails on its third attempt makes verifyFile throw instead of queuing
     * the file again.
     */
    private static final int MAX_VERIFYTIMES = 3;

    /**
     * Folder of per-file .MD5 sums, mirrored under both roots; getMD5File appends a file's
     * relative path and ".MD5" to it.
     */
    private static final String MD5_DIR_RELATEPATH = "\\ftpdata\\md5s\\";

    private static final String SETUP_ARGS_DELPATH = "-DelPath=\"";

    private static final String SETUP_ARGS_JREPATH = "-JrePath=\"";

    private static final String SETUP_ARGS_LANG = "-Language=";

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final String SETUP_LAUNCH_BAT = "launch.bat";

    // update设置的属性
    private static final String SETUP_ARGS_PROGRAMENAME = "setup.exe";

    private static final String SETUP_ARGS_SHOWLANDLG = "-ShowLanDlg=false";

    /**
     * Header reused for every batch download; built lazily by initdownloadProcessMsgHandler and
     * dropped by clean.
     */
    private LmtMsgHeader currentDownloadHandler = null;

    private FTPClient ftpClient;

    // 当前处理器ID
    private short sHandlerID = ImapCommMgr.getInstance().getHandlerID();

    // 下载完毕的文件数
    private int iDownloadedFiles = 0;

    /**
     * Counts feeding the progress percentage and tooltip; callers raise them through
     * increaseTotalFile and increaseDownloadedFile.
     */
    private int iTotalFiles = 0;
    
    /**
     * Extra megabytes added to the disk space estimate in getReleaseDiskSpace.
     */
    private long plusDiskSpace = 0L;

    // 是否升级ilmt
    private Boolean updateILMT = null;

    private RemoteVerInfo verInfo;

    public FTPDownloadHelper(RemoteVerInfo verInfo)
    {
        this.verInfo = verInfo;
        this.ftpClient = new FTPClient(verInfo);
        
        // Any failure reading or parsing the resource, such as a missing key or a non-numeric
        // value, falls back to a 10 MB margin.
        try
        {
            plusDiskSpace = Long.parseLong(ResourceUitl.getResouce("plusDiskSpace"));
        }
        catch(Exception e)
        {
            plusDiskSpace = 10;
        }
        this.iTotalFiles = 0;
        this.iDownloadedFiles = 0;
    }

    /**
     * Stops the running download using this helper's handler ID and a newly issued request ID,
     * with no handler to notify.
     */
    final boolean breakDownload()
    {
        LmtMsgHeader breakHeader = ftpClient.getDefaultDownloadMsgHeader();
        breakHeader.HandlerID = sHandlerID;
        breakHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
        return ftpClient.breakDownload(null, breakHeader);
    }

    final boolean breakDownload(LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
    {
        return ftpClient.breakDownload(handler, downloadMsgHeader);
    }

    final boolean checkILMTUpdate()
    {
        // Only the first call compares versions; later calls return the cached answer until
        // clean() resets it to null.
        if (null != updateILMT)
        {
            return updateILMT.booleanValue();
        }
        String strVersionID = verInfo.getVerPropertyKey("iLMT.versionID");
        // If the property is missing, the value stays at MIN_VALUE, which is negative, so an
        // update is assumed.
        int iVersionRest = Integer.MIN_VALUE;
        if (null != strVersionID)
        {
            iVersionRest = FrameworkUtil.platformCompatibleDegree(strVersionID);
            // MIN_VALUE from the comparison means the platforms cannot work together, which stops
            // the whole update with a localized error.
            if (Integer.MIN_VALUE == iVersionRest)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "checkILMTCompatible",
                    "remote iLMT plateform is not compatible with local version");
                throw new UpdateException(ResourceUitl.getResouce("iLMTUncompatible"));
            }
        }
        // A negative degree means the remote version should be installed; for example -1 gives
        // TRUE, while 0 or 2 give FALSE.
        if (0 > iVersionRest)
        {
            updateILMT = Boolean.TRUE;
        }
        else
        {
            updateILMT = Boolean.FALSE;
        }
        return updateILMT.booleanValue();
    }

    /**
     * An existing LocalRootDir is kept; otherwise the root becomes <LMT root>\download\<CRC32 of
     * the version name>, so each version gets its own folder and the same name always maps to it.
     */
    final void checkVersionLocalRoot(String strVersion)
    {
        String strVerRoot = verInfo.getVerPropertyKey("LocalRootDir");
        if (null == strVerRoot)
        {
            StringBuffer pathBuffer = new StringBuffer();
            pathBuffer.append(FTPUtil.getLMTRootDir());
            pathBuffer.append(File.separator);
            pathBuffer.append("download");
            pathBuffer.append(File.separator);
            pathBuffer.append(FTPUtil.CRC32Hash(strVersion));
            strVerRoot = pathBuffer.toString();
            verInfo.addVerPropertyKey("LocalRootDir", strVerRoot);
        }
    }

    /**
     * Resets per-run state so the helper can be reused: counters, the download header, the cached
     * update decision, and a new handler ID.
     */
    public void clean()
    {
        iDownloadedFiles = 0;
        iTotalFiles = 0;
        plusDiskSpace = 0;
        currentDownloadHandler = null;
        sHandlerID = ImapCommMgr.getInstance().getHandlerID();
        updateILMT = null;
    }

    /**
     * Removes the whole ftpdata folder, which holds both the downloaded property file and the MD5
     * folder.
     */
    public void deletFTPData()
    {
        StringBuffer ftpDataBuffer = new StringBuffer();
        ftpDataBuffer.append(getVersionLocalRoot());
        ftpDataBuffer.append("\\ftpdata");
        String ftpDataDir = ftpDataBuffer.toString();
        File ftpDataFile = new File(FTPUtil.resolvePath(ftpDataDir));
        if (ftpDataFile.exists())
        {
            FTPUtil.deletDirs(ftpDataFile);
        }
    }

    /**
     * Needs LocalRootDir to be set, because the local target is built from it.
     */
    final void downloadFTPVerInfo() throws UpdateException
    {
        String strLocalFilePath = getLocalPath(FTP_VERINFO_RELATEPATH);
        LmtMsgHeader verInfoMsgHeader = ftpClient.getDefaultDownloadMsgHeader();
        // Uses a new handler ID rather than sHandlerID, so this small transfer is kept apart from
        // the main file download.
        verInfoMsgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        verInfoMsgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
        try
        {
            // 下载ftpVerInfo.properties
            // 不下载进度信息
            ftpClient.downloadFile(getRemotePath(FTP_VERINFO_RELATEPATH), strLocalFilePath, null, verInfoMsgHeader);
        }
        catch (UpdateException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadFTPVerInfo",
                "failed to load ftpverInfo.properties:" + e.toString());
            // On a timeout the pending transfer is cancelled first, then a server-read error is
            // raised; any other failure is rethrown unchanged.
            if ("TIME_OUT".equals(e.getMessage()))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadFTPVerInfo", "ignore time-out ");
                breakDownload(null, verInfoMsgHeader);
                throw new UpdateException(ResourceUitl.getResouce("getServerDirFileErrorInfo"));
            }
            throw e;
        }

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(strLocalFilePath);
            // The downloaded pairs are loaded into the shared property set, which later supplies
            // iLMT.versionID, the file lists and Productlang.
            verInfo.getVerProperties().load(fis);
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadFTPVerInfo",
                "loading ftpVerInfo.properties failed");
            // A file that cannot be read or parsed is reported as an incompatible version, not as
            // an I/O error.
            throw new UpdateException(ResourceUitl.getResouce("iLMTUncompatible"));
        }
        finally
        {
            try
            {
                if (null != fis)
                {
                    fis.close();
                }
            }
            catch (IOException streamException)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadFTPVerInfo",
                    "close ftpVerInfo.properties FileStream exception:" + streamException);
            }
        }
        // Runs right after loading so an incompatible remote platform fails here, before any file
        // list is fetched.
        checkILMTUpdate();
    }

    final void downloadMD5s()
    {
        // When verification is off, no MD5 files are fetched, and verifyFile accepts every file.
        if (!verInfo.isNeedVerify())
        {
            return;
        }
        LmtMsgHeader md5MsgHeader = ftpClient.getDefaultDownloadMsgHeader();
        md5MsgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        md5MsgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();

        try
        {
            // 不下载进度信息
            ftpClient.downloadDir(getRemotePath(MD5_DIR_RELATEPATH), getLocalPath(MD5_DIR_RELATEPATH), null,
                md5MsgHeader);
        }
        catch (UpdateException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadMD5s",
                "failed to download md5s:" + e.toString());
            // Same timeout handling as downloadFTPVerInfo: cancel the transfer with its own
            // header, then report a server-read error.
            if ("TIME_OUT".equals(e.getMessage()))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadMD5s", "ignore time-out ");
                breakDownload(null, md5MsgHeader);
                throw new UpdateException(ResourceUitl.getResouce("getServerDirFileErrorInfo"));
            }
            throw e;
        }
    }

    /**
     * Sends every state 1 entry in one call, sharing the lazily built header so a later
     * breakDownload can refer to the same transfer.
     */
    final void downloadToBeDownloadFiles(LmtMsgHandler handler)
    {
        initdownloadProcessMsgHandler();
        ftpClient.downloadFile(getToBeDownloadFiles(), handler, currentDownloadHandler);
    }

    final FileInfo[] getAllFiles()
    {
        // Copies the current values of the file map into a new array, so later additions to
        // verInfo do not show in it.
        return (FileInfo[])verInfo.getFiles().values().toArray(new FileInfo[0]);
    }

    final FileInfo getFileInfoFromServerPath(String path)
    {
        return verInfo.getFileInfoFromRemotePath(path);
    }

    public int getFilePercentNum()
    {
        // Integer percentage rounded down, for example 7 of 9 files gives 700 / 9 = 77;
        // iTotalFiles must be above zero first, or the division throws ArithmeticException.
        return iDownloadedFiles * 100 / iTotalFiles;
    }

    public String getFilePercentToolTip()
    {
        return ResourceUitl.getResouce("UIInfoPercentToolTip", new String[] { String.valueOf(iDownloadedFiles),
                                                                              String.valueOf(iTotalFiles) });
    }

    final String getLanguage()
    {
        return verInfo.getVerPropertyKey("Productlang");
    }

    /**
     * Joins the version's local root and a relative path, then lets FTPUtil.resolvePath settle the
     * separators; getRemotePath does the same with the server root.
     */
    final String getLocalPath(String relatePath)
    {
        StringBuffer localPathBuf = new StringBuffer();
        localPathBuf.append(getVersionLocalRoot());
        localPathBuf.append(File.separatorChar);
        localPathBuf.append(relatePath);
        String strLocalPath = localPathBuf.toString();
        strLocalPath = FTPUtil.resolvePath(strLocalPath);
        return strLocalPath;
    }

    /**
     * Maps a local file to its sum file: a file at <root>\lib\a.jar, relative path lib\a.jar,
     * gives <root>\ftpdata\md5s\lib\a.jar.MD5.
     */
    private File getMD5File(String localPath)
    {
        String relatePath = FTPUtil.getRelatePath(localPath, getVersionLocalRoot());
        StringBuffer md5PathBuf = new StringBuffer();
        md5PathBuf.append(getVersionLocalRoot());
        md5PathBuf.append(MD5_DIR_RELATEPATH);
        md5PathBuf.append(relatePath);
        md5PathBuf.append(".MD5");
        String md5Path = FTPUtil.resolvePath(md5PathBuf.toString());
        return new File(md5Path);
    }

    /**
     * Returns whole megabytes still to be freed, plus the margin: needing 300 MB with 100 MB free
     * gives 200 + 10 = 210. When free space exceeds the need, the result is negative, for example
     * 100 MB needed and 500 MB free gives -400 + 10 = -390.
     */
    final long getReleaseDiskSpace(FileInfo[] files)
    {
        if (null == files)
        {
            return 0L;
        }
        long lNeedDiskSpace = 0L;
        for (int i = 0; i < files.length; i++)
        {
            lNeedDiskSpace += files[i].getSize();
        }
        long lDiskCurrentSpace = OS.getOS().getFreeDiskSpace(getVersionLocalRoot());
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "getReleaseDiskSpace", "free disk space:"
                                                                                                      + lDiskCurrentSpace);
        // Division truncates toward zero, so a shortfall under 1 MB adds nothing before the
        // margin.
        return (lNeedDiskSpace - lDiskCurrentSpace) / ONE_MB + plusDiskSpace;
    }

    final String getRemotePath(String relatePath)
    {
        StringBuffer remotePathBuf = new StringBuffer();
        remotePathBuf.append(getVersionRemotRoot());
        remotePathBuf.append(File.separatorChar);
        remotePathBuf.append(relatePath);
        String strRemotePath = remotePathBuf.toString();
        strRemotePath = FTPUtil.resolvePath(strRemotePath);
        return strRemotePath;
    }

    final FileInfo[] getToBeDownloadFiles()
    {
        // State 1 marks files still to fetch; changeDownloadingFiles2ToBeDownloadFiles and a
        // failed verifyFile both move entries back into it.
        return verInfo.getFileInfoFromState(1);
    }

    final String getVersionLocalRoot()
    {
        return verInfo.getVerPropertyKey("LocalRootDir");
    }

    /**
     * One lock file per version name, placed in the version root and named by the same CRC32 hash
     * used for the folder.
     */
    private File getVersionLockFile(String versionName)
    {
        return new File(getVersionLocalRoot(), FTPUtil.CRC32Hash(versionName) + ".lock");
    }

    final String getVersionRemotRoot()
    {
        return verInfo.getFtpSerInfo().getRootPath();
    }

    /**
     * Moves every state 2 entry back to state 1, so getToBeDownloadFiles picks it up again on the
     * next pass.
     */
    final void changeDownloadingFiles2ToBeDownloadFiles()
    {
        FileInfo[] toBeDownloadFiles = verInfo.getFileInfoFromState(2);
        if (null == toBeDownloadFiles || 0 == toBeDownloadFiles.length)
        {
            return;
        }
        int iDownloadSize = toBeDownloadFiles.length;
        for (int i = 0; i < iDownloadSize; i++)
        {
            toBeDownloadFiles[i].setState(1);
        }
    }

    final boolean hasRemainToBeDownloadFiles()
    {
        FileInfo[] toBeDownloadFiles = getToBeDownloadFiles();
        if (null == toBeDownloadFiles || 0 == toBeDownloadFiles.length)
        {
            return false;
        }
        return true;
    }

    public void increaseDownloadedFile()
    {
        iDownloadedFiles++;
    }

    public void increaseTotalFile()
    {
        iTotalFiles++;
    }

    private void initdownloadProcessMsgHandler()
    {
        // Built only once per run; repeated downloads reuse the same header and request ID until
        // clean() clears it.
        if (null == currentDownloadHandler)
        {
            LmtMsgHeader downloadFileMsgHandler = ftpClient.getDefaultDownloadMsgHeader();
            downloadFileMsgHandler.HandlerID = sHandlerID;
            downloadFileMsgHandler.RequestID = ImapCommMgr.getInstance().getRequestID();
            currentDownloadHandler = downloadFileMsgHandler;
        }
    }

    final boolean isFilterFiles(String filePath)
    {
        // The filter names come from a semicolon-separated resource entry and are matched against
        // the path by FTPUtil.matchFileName.
        String[] filterNames = ResourceUitl.getResouce("downloadFilterNames").split(";");
        return FTPUtil.matchFileName(filePath, filterNames);
    }

    final boolean isILMTDataFiles(String filePath)
    {
        String[] ilmtFiles = verInfo.getVerPropertyKey("iLMT.files").split(";");
        return FTPUtil.matchFileName(filePath, ilmtFiles);
    }

    final boolean isLMTLanguageDataFiles(String filePath)
    {
        String[] lmtLanguageFiles = null;
        // When the product language is EN, the path is matched against the LMT.zh.files list; for
        // any other language it is matched against LMT.en.files.
        if ("EN".equalsIgnoreCase(getLanguage()))
        {
            lmtLanguageFiles = verInfo.getVerPropertyKey("LMT.zh.files").split(";");
        }
        else
        {
            lmtLanguageFiles = verInfo.getVerPropertyKey("LMT.en.files").split(";");
        }
        return FTPUtil.matchFileName(filePath, lmtLanguageFiles);
    }

    // 调用bat,安装升级包.
    final void launchInstallDiskSetup()
    {
        String strDownloadRoot = getVersionLocalRoot();
        StringBuffer strBatFileBuff = new StringBuffer();
        strBatFileBuff.append(strDownloadRoot);
        strBatFileBuff.append(File.separator);
        strBatFileBuff.append(SETUP_LAUNCH_BAT);
        String strBatFile = strBatFileBuff.toString();
        File batFile = new File(strBatFile);

        // The batch file is run only if it was written in full; otherwise the failure is only
        // traced.
        if (generateLaunchBat(batFile))
        {
            try
            {
                Process batProcess = Runtime.getRuntime().exec(new String[] { strBatFile });
                // Both output streams are drained on their own threads so the child process does
                // not block on a full pipe while waitFor waits.
                new Thread(new PopInputStream(batProcess.getInputStream())).start();
                new Thread(new PopInputStream(batProcess.getErrorStream())).start();
                // Blocks until the batch file exits; because it uses "start", the installer keeps
                // running on its own after that.
                int batReturnCode = batProcess.waitFor();
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup",
                    "batProcess return :" + batReturnCode);
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup",
                    " lanuch bat file:" + strBatFile + " exception:" + e);
            }
            // The batch file is deleted whether or not it ran without an exception.
            batFile.delete();
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup",
                "generate launch bat failed.");
        }
    }

    // 生成bat命令.
    private final boolean generateLaunchBat(File batFile)
    {
        boolean blResult = false;
        if (null == batFile)
        {
            return blResult;
        }
        // An existing file is reused and overwritten by the FileWriter below; blResult then stays
        // false until the write succeeds.
        if (!batFile.exists())
        {
            try
            {
                blResult = batFile.createNewFile();
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "generateLaunchBat", "creat bat file failed."
                                                                                                      + e);
                return blResult;
            }
        }

        String strDownloadRoot = getVersionLocalRoot();

        StringBuffer sb = new StringBuffer("");
        // 生成setup命令
        String[] setupCMDArgs = new String[5];
        setupCMDArgs[0] = SETUP_ARGS_PROGRAMENAME;
        setupCMDArgs[0] = FTPUtil.resolvePath(setupCMDArgs[0]);
        // Only the language value comes from the downloaded properties, so only it goes through
        // escapeBatchArgument before being put into the command line.
        setupCMDArgs[1] = SETUP_ARGS_LANG + escapeBatchArgument(verInfo.getVerPropertyKey("Productlang"));
        // The installer is given the download root as the path to delete and the bundled JRE under
        // the LMT root, each wrapped in quotes.
        setupCMDArgs[2] = SETUP_ARGS_DELPATH + strDownloadRoot + '"';
        setupCMDArgs[2] = FTPUtil.resolvePath(setupCMDArgs[2]);
        setupCMDArgs[3] = SETUP_ARGS_JREPATH + FTPUtil.getLMTRootDir() + "\\uninstall\\jre\\jre_win\\bin" + '"';
        setupCMDArgs[3] = FTPUtil.resolvePath(setupCMDArgs[3]);
        setupCMDArgs[4] = SETUP_ARGS_SHOWLANDLG;

        for (int i = 0; i < setupCMDArgs.length; i++)
        {
            sb.append(setupCMDArgs[i] + ' ');
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup", '\n' + sb.toString());

        // The first batch line switches drive: a root of D:\lmt\download\x gives "D:", which is
        // needed because CD alone does not change the current drive.
        int iDiskIndex = strDownloadRoot.indexOf(":");
        String[] batCmds = new String[4];
        batCmds[0] = strDownloadRoot.substring(0, iDiskIndex + 1);
        batCmds[1] = "CD \"" + strDownloadRoot + '"';
        // "start" launches setup.exe as a separate process, so the batch file can reach "exit 0"
        // without waiting for the installer.
        batCmds[2] = "start " + sb.toString();
        batCmds[3] = "exit 0";

        FileWriter writer = null;
        try
        {
            writer = new FileWriter(batFile);
            for (int i = 0; i < batCmds.length; i++)
            {
                writer.write(batCmds[i]);
                writer.write(LINE_SEPARATOR);
            }
            writer.flush();
            blResult = true;
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "generateLaunchBat", " write bat file exception:"
                                                                                                  + e);
            blResult = false;
        }
        finally
        {
            try
            {
                if (null != writer)
                {
                    writer.close();
                }
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "generateLaunchBat",
                    " close write exception:" + e);
                // A failed close also counts as failure, so a partly flushed file is never run.
                blResult = false;
            }
        }
        return blResult;
    }

    // 转义批处理命令行中的特殊字符
    private static String escapeBatchArgument(String value)
    {
        // A null value is passed through, and the argument then reads "-Language=null".
        if (null == value)
        {
            return value;
        }
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            // Line breaks are dropped so a value cannot add extra lines to the batch file.
            if ('\r' == c || '\n' == c)
            {
                continue;
            }
            // Percent signs are doubled and the other cmd metacharacters get a caret before them,
            // for example a&b% becomes a^&b%%.
            if ('%' == c)
            {
                escaped.append("%%");
            }
            else if ("^&|<>()\"".indexOf(c) >= 0)
            {
                escaped.append('^').append(c);
            }
            else
            {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Returns false when the lock is already held or any step fails; on success the channel is
     * kept open in lockFileChannel, because closing it would release the lock.
     */
    final synchronized boolean lockVersion(String versionName)
    {
        try
        {
            File lockFile = getVersionLockFile(versionName);
            if (!lockFile.exists())
            {
                lockFile.getParentFile().mkdirs();
                lockFile.createNewFile();
            }
            FileChannel channel = new FileOutputStream(lockFile).getChannel();
            FileLock fileLock = null;
            try
            {
                // tryLock returns null when another process holds the lock; the same JVM holding
                // it raises OverlappingFileLockException, which the outer catch turns into false.
                fileLock = channel.tryLock();
            }
            finally
            {
                // The channel is closed only when no lock was taken, so a held lock keeps its
                // channel.
                if (null == fileLock)
                {
                    channel.close();
                }
            }
            if (null != fileLock)
            {
                lockFileChannel = channel;
                return true;
            }
            return false;
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "lockVersion",
                "Exception:" + e.toString());
            return false;
        }
    }

    final void lstFTPServerFiles()
    {
        // A state 0 entry for the server root is the query passed to the listing.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setRemotePath(getVersionRemotRoot());
        fileInfo.setState(0);
        FileInfo[] serverFiles = ftpClient.listServerDir(fileInfo);
        for (int i = 0, length = serverFiles.length; i < length; i++)
        {
            // Each server path is rebased from the remote root onto the local root, so the server
            // file <root>/lib/a.jar gets the local path <local root>\lib\a.jar before it is
            // stored.
            String strRelatePath = FTPUtil.getRelatePath(serverFiles[i].getRemotePath(), getVersionRemotRoot());
            serverFiles[i].setLocalPath(this.getLocalPath(strRelatePath));
            verInfo.addFiles(serverFiles[i]);
        }
    }

    /**
     * Reads the verify flag, passive mode and connection type in that order; a failure at any step
     * skips the steps after it, and settings already applied stay.
     */
    final void settingConfigDate()
    {
        try
        {
            boolean blVerifyFile = Boolean.valueOf(ResourceUitl.getResouce("VerifyFile")).booleanValue();
            verInfo.setNeedVerify(blVerifyFile);
            boolean blPassiveMode = Boolean.valueOf(ResourceUitl.getResouce("passiveMode")).booleanValue();
            verInfo.getFtpSerInfo().setPassiveMode(blPassiveMode);
            int iConnType = Integer.parseInt(ResourceUitl.getResouce("connType"));
            verInfo.getFtpSerInfo().setConnType(iConnType);
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "settingConfigDate",
                " parese excpetion,ignore" + e.toString());
        }
    }

    final boolean supportLSTLMTFTP()
    {
        // Logs the version info as it stands, then asks the server to run the listing command and
        // reports whether it is supported.
        this.verInfo.printRemoteVerInfoSnapshot();
        return ftpClient.lstLMTFTP(verInfo, LSTLMTFTP_MML_COMMAND);
    }

    final synchronized void unlockVersion(String versionName)
    {
        File lockFile = getVersionLockFile(versionName);
        // Does nothing unless a lock file exists and a channel is held; closing the channel
        // releases the file lock before the file is deleted.
        if (lockFile.exists() && null != lockFileChannel)
        {
            try
            {
                lockFileChannel.close();
            }
            catch (IOException e)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "unlockVersion",
                    "clode lockFileChannel exception:" + e);
            }
            lockFile.delete();
            lockFileChannel = null;
        }
    }

    final boolean verifyFile(FileInfo fileInfo)
    {
        if (!verInfo.isNeedVerify())
        {
            return true;
        }
        // The attempt is counted before any check, so the count includes this call when it is
        // compared with MAX_VERIFYTIMES below.
        fileInfo.addVerifyTimes();
        File md5File = getMD5File(fileInfo.getLocalPath());
        if (null == md5File || !md5File.exists())
        {
            throw new UpdateException(ResourceUitl.getResouce("findMD5FileErro",
                new String[] { md5File.getAbsolutePath() }));
        }
        String strMD5Value = FTPUtil.generateMD5CheckSum(new File(fileInfo.getLocalPath()));
        if (null == strMD5Value)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "verifyFile", "generate md5 checksum error!"
                                                                                           + fileInfo.getLocalPath());
            // A failed checksum calculation returns false without requeuing the file or throwing.
            return false;
        }
        String strFileMD5CheckSum = FTPUtil.getMD5Value(md5File);

        boolean blVerifyRst = strMD5Value.equals(strFileMD5CheckSum);
        // Attempts 1 and 2 that fail send the file back to state 1 and return false; a mismatch on
        // attempt 3 throws and ends the update.
        if (!blVerifyRst && MAX_VERIFYTIMES == fileInfo.getVerifyTimes())
        {
            throw new UpdateException(ResourceUitl.getResouce("verifyToMax", new String[] { ResourceUitl.getResouce("maxVerifyTime") }));
        }
        if (!blVerifyRst)
        {
            // The entry is looked up again by its resolved local path, so the state change lands
            // on the entry stored in verInfo.
            verInfo.getFileInfoFromLocalPath(FTPUtil.resolvePath(fileInfo.getLocalPath())).setState(1);
        }
        return blVerifyRst;
    }
}
