/*
 * Drives a versioned FTP update: it fetches remote version properties and MD5 lists, queues server
 * files for download and verifies them, then writes and runs a batch file that starts the
 * installer. Every path is derived from the "LocalRootDir" property, so checkVersionLocalRoot must
 * run before any local-path method, and all file state lives in the shared RemoteVerInfo.
 * Transfers go through the FTPClient, tagged with message headers built from a handler ID and
 * fresh request IDs. A static file channel holds a per-version OS file lock between lockVersion
 * and unlockVersion, and counters feed the progress display.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import com.huawei.ilmt.common.util.PopInputStream;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.framework.update.tools.FTPUtil;
import com.huawei.ilmt.framework.update.tools.UpdateException;
import com.huawei.ilmt.framework.update.tools.data.FileInfo;
import com.huawei.ilmt.framework.update.tools.data.RemoteVerInfo;
import com.huawei.ilmt.framework.update.tools.ui.ResourceUitl;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.commstyle.resource.ResourceMng;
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
   * Number of failed MD5 checks allowed for one file; verifyFile throws on the third mismatch.
   */
  private static final int MAX_VERIFYTIMES = 3;
  
  private static final String MD5_DIR_RELATEPATH = "\\ftpdata\\md5s\\";
  
  private static final String FTP_VERINFO_RELATEPATH = "\\ftpdata\\ftpVerInfo.properties";
  
  /**
   * 2^20 bytes, the divisor that turns byte counts into megabytes.
   */
  public static final long ONE_MB = 1048576L;
  
  /**
   * Static so the lock taken in lockVersion stays held across instances until unlockVersion closes
   * this channel; closing it releases the OS lock.
   */
  private static FileChannel lockFileChannel = null;
  
  private static final String SETUP_ARGS_JREPATH = "-JrePath=\"";
  
  private static final String SETUP_ARGS_LANG = "-Language=";
  
  private static final String SETUP_ARGS_SHOWLANDLG = "-ShowLanDlg=false";
  
  private static final String SETUP_ARGS_DELPATH = "-DelPath=\"";
  
  private static final String SETUP_LAUNCH_BAT = "launch.bat";
  
  private static final String SETUP_ARGS_PROGRAMENAME = "setup.exe";
  
  /**
   * Used to end each line of the generated batch file.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");
  
  private FTPClient ftpClient;
  
  private int iDownloadedFiles = 0;
  
  private int iTotalFiles = 0;
  
  private long plusDiskSpace = 0L;
  
  private RemoteVerInfo verInfo;
  
  private LmtMsgHeader currentDownloadHandler = null;
  
  /**
   * Handler ID fixed at construction and renewed by clean(); breakDownload() and the progress
   * header use it, while the version-info and MD5 downloads take a fresh ID each time.
   */
  private short sHandlerID = ImapCommMgr.getInstance().getHandlerID();
  
  /**
   * Cached answer of checkILMTUpdate; null means not yet computed, and clean() resets it.
   */
  private Boolean updateILMT = null;
  
  public FTPDownloadHelper(RemoteVerInfo verInfo)
  {
    this.verInfo = verInfo;
    this.ftpClient = new FTPClient(this.verInfo);
    try
    {
      // Extra megabytes added to the disk-space estimate; 10 is used if the setting is missing or
      // not a number.
      this.plusDiskSpace = Long.parseLong(ResourceUitl.getResouce("plusDiskSpace"));
    }
    catch (Exception ex)
    {
      this.plusDiskSpace = 10L;
    }
    this.iTotalFiles = 0;
    this.iDownloadedFiles = 0;
  }
  
  final boolean breakDownload()
  {
    // Builds a new header with this helper's handler ID and a fresh request ID, so the abort is
    // not tied to any earlier request header.
    LmtMsgHeader tmpMsgHeader = this.ftpClient.getDefaultDownloadMsgHeader();
    tmpMsgHeader.HandlerID = this.sHandlerID;
    tmpMsgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
    return this.ftpClient.breakDownload(null, tmpMsgHeader);
  }
  
  final boolean breakDownload(LmtMsgHandler msgHandler, LmtMsgHeader msgHeader)
  {
    return this.ftpClient.breakDownload(msgHandler, msgHeader);
  }
  
  final boolean checkILMTUpdate()
  {
    // Returns the cached value, so properties loaded later do not change the answer until clean()
    // is called.
    if (null != this.updateILMT) {
      return this.updateILMT.booleanValue();
    }
    String strVersionID = this.verInfo.getVerPropertyKey("iLMT.versionID");
    // If the remote properties have no "iLMT.versionID", this stays MIN_VALUE and the comparison
    // below yields TRUE, which counts as an update.
    int iVersionRest = Integer.MIN_VALUE;
    if (null != strVersionID)
    {
      iVersionRest = FrameworkUtil.platformCompatibleDegree(strVersionID);
      // MIN_VALUE from the compatibility check means the remote platform cannot run here, so the
      // whole update is stopped with a localized error.
      if (Integer.MIN_VALUE == iVersionRest)
      {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadImp", "checkILMTCompatible", "remote iLMT plateform is not compatible with local version");
        
        throw new UpdateException(ResourceUitl.getResouce("iLMTUncompatible"));
      }
    }
    // A negative degree, e.g. -1, gives TRUE; zero or positive gives FALSE.
    this.updateILMT = (0 > iVersionRest ? Boolean.TRUE : Boolean.FALSE);
    return this.updateILMT.booleanValue();
  }
  
  final void checkVersionLocalRoot(String strVersion)
  {
    String strVerRoot = this.verInfo.getVerPropertyKey("LocalRootDir");
    // Only sets the root when none is stored yet, so an explicitly configured "LocalRootDir" is
    // kept; otherwise the root is <LMT root>/download/<CRC32 hash of the version>.
    if (null == strVerRoot)
    {
      StringBuffer pathBuffer = new StringBuffer();
      pathBuffer.append(FTPUtil.getLMTRootDir());
      pathBuffer.append(File.separator);
      pathBuffer.append("download");
      pathBuffer.append(File.separator);
      pathBuffer.append(FTPUtil.CRC32Hash(strVersion));
      strVerRoot = pathBuffer.toString();
      this.verInfo.addVerPropertyKey("LocalRootDir", strVerRoot);
    }
  }
  
  public void clean()
  {
    this.iDownloadedFiles = 0;
    this.iTotalFiles = 0;
    // The disk margin is zeroed here, not reloaded, so getReleaseDiskSpace adds nothing after a
    // clean.
    this.plusDiskSpace = 0L;
    
    this.currentDownloadHandler = null;
    this.sHandlerID = ImapCommMgr.getInstance().getHandlerID();
    this.updateILMT = null;
  }
  
  public void deletFTPData()
  {
    // Removes the whole ftpdata folder (version properties and MD5 files) under the version root,
    // not the downloaded product files.
    String ftpDataDir = getVersionLocalRoot() + "\\ftpdata";
    File ftpDataFile = new File(FTPUtil.resolvePath(ftpDataDir));
    if (ftpDataFile.exists()) {
      FTPUtil.deletDirs(ftpDataFile);
    }
  }
  
  private final void downloadRemoteInfo(String remotePath, RemoteVerInfo verInfo)
    throws UpdateException
  {
    String strLocalFilePath = getLocalPath(remotePath);
    LmtMsgHeader verInfoMsgHeader = this.ftpClient.getDefaultDownloadMsgHeader();
    verInfoMsgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
    verInfoMsgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
    FileInputStream fis;
    try {
		this.ftpClient.downloadFile(getRemotePath(remotePath), strLocalFilePath, null, verInfoMsgHeader);
		// Assigned here so fis is definitely assigned after this block; the catch below always
		// throws.
		fis =null;
	}catch (UpdateException ex) {
		  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadRemoteInfo", "failed to load " + remotePath + ":" + ex.toString());
		  // A time-out also aborts the pending request with the same header before the error is
		  // raised, so the client is not left waiting for it.
		  if ("TIME_OUT".equals(ex.getMessage()))
		  {
		    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadRemoteInfo", "ignore time-out ");
		    breakDownload(null, verInfoMsgHeader);
		    throw new UpdateException(ResourceUitl.getResouce("getServerDirFileErrorInfo"));
		  }
		  throw ex;
	}
    
    try
    {
      fis = new FileInputStream(strLocalFilePath);
      // Merges the downloaded properties into the given verInfo; any read or parse error is
      // reported as an incompatibility.
      verInfo.getVerProperties().load(fis);
    }
    catch (Exception e)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadRemoteInfo", "loading " + remotePath + " failed");
      throw new UpdateException(ResourceUitl.getResouce("iLMTUncompatible"));
    }
    finally
    {
      try
      {
        if (null != fis) {
          fis.close();
        }
      }
      catch (IOException streamException)
      {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadFTPVerInfo", "close ftpVerInfo.properties FileStream exception:" + streamException);
      }
    }
    // Evaluates the remote iLMT version right after loading, so an incompatible platform fails the
    // download step itself.
    checkILMTUpdate();
  }
  
  public final void downloadFTPVerInfo()
  {
    downloadRemoteInfo("\\ftpdata\\ftpVerInfo.properties", this.verInfo);
  }
  
  final void downloadMD5s()
  {
    // When verification is off the MD5 folder is never fetched, and verifyFile also returns true
    // without reading it.
    if (!this.verInfo.isNeedVerify()) {
      return;
    }
    LmtMsgHeader md5MsgHeader = this.ftpClient.getDefaultDownloadMsgHeader();
    md5MsgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
    md5MsgHeader.RequestID = ImapCommMgr.getInstance().getRequestID();
    try
    {
      // Mirrors the server's ftpdata/md5s folder into the same relative place under the local
      // version root, where getMD5File looks for checksums.
      this.ftpClient.downloadDir(getRemotePath("\\ftpdata\\md5s\\"), getLocalPath("\\ftpdata\\md5s\\"), null, md5MsgHeader);
    }
    catch (UpdateException ex)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadMD5s", "failed to download md5s:" + ex.toString());
      if ("TIME_OUT".equals(ex.getMessage()))
      {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "downloadMD5s", "ignore time-out ");
        breakDownload(null, md5MsgHeader);
        throw new UpdateException(ResourceUitl.getResouce("getServerDirFileErrorInfo"));
      }
      throw ex;
    }
  }
  
  final void downloadToBeDownloadFiles(LmtMsgHandler msgHandler)
  {
    initdownloadProcessMsgHandler();
    // All batches reuse the single header created on first call, so they share one request ID
    // until clean() clears it.
    this.ftpClient.downloadFile(getToBeDownloadFiles(), msgHandler, this.currentDownloadHandler);
  }
  
  final FileInfo[] getAllFiles()
  {
    return (FileInfo[])this.verInfo.getFiles().values().toArray(new FileInfo[0]);
  }
  
  final FileInfo getFileInfoFromServerPath(String serverPath)
  {
    return this.verInfo.getFileInfoFromRemotePath(serverPath);
  }
  
  public int getFilePercentNum()
  {
    // Integer percentage, truncated: 3 of 8 files gives 300 / 8 = 37. At least one file must have
    // been counted through increaseTotalFile, since a zero total makes the division throw.
    return 100 * this.iDownloadedFiles / this.iTotalFiles;
  }
  
  public String getFilePercentToolTip()
  {
    return ResourceUitl.getResouce("UIInfoPercentToolTip", new String[] { String.valueOf(this.iDownloadedFiles), String.valueOf(this.iTotalFiles) });
  }
  
  final String getLanguage()
  {
    return this.verInfo.getVerPropertyKey("Productlang");
  }
  
  final String getLocalPath(String relatePath)
  {
    // Joins root and relative path, then normalizes; callers pass backslash paths such as
    // "\ftpdata\md5s\", which resolvePath turns into a local path.
    String strLocalPath = getVersionLocalRoot() + File.separatorChar + relatePath;
    strLocalPath = FTPUtil.resolvePath(strLocalPath);
    return strLocalPath;
  }
  
  private File getMD5File(String localPath)
  {
    // MD5 files mirror the product tree: a file at <root>\a\b.jar is checked against
    // <root>\ftpdata\md5s\a\b.jar.MD5.
    String relatePath = FTPUtil.getRelatePath(localPath, getVersionLocalRoot());
    String md5Path = FTPUtil.resolvePath(getVersionLocalRoot() + "\\ftpdata\\md5s\\" + relatePath + ".MD5");
    return new File(md5Path);
  }
  
  final long getReleaseDiskSpace(FileInfo[] fileArry)
  {
    if (null == fileArry) {
      return 0L;
    }
    long lNeedDiskSpace = 0L;
    for (int i = 0; i < fileArry.length; i++) {
      lNeedDiskSpace += fileArry[i].getSize();
    }
    long lDiskCurrentSpace = OS.getOS().getFreeDiskSpace(getVersionLocalRoot());
    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "getReleaseDiskSpace", "free disk space:" + lDiskCurrentSpace);
    
    // Result is in MB and may be negative when space suffices. Example: need 300 MB, free 100 MB
    // gives 200 + 10 = 210; need 50 MB, free 100 MB gives -50 + 10 = -40 with the default margin.
    return (lNeedDiskSpace - lDiskCurrentSpace) / 1048576L + this.plusDiskSpace;
  }
  
  final String getRemotePath(String relatePath)
  {
    String strRemotePath = getVersionRemotRoot() + File.separatorChar + relatePath;
    
    // Backslashes are turned into forward slashes because the path is sent to the FTP server.
    strRemotePath = FTPUtil.resolvePath(strRemotePath).replace("\\", "/");
    
    return strRemotePath;
  }
  
  final FileInfo[] getToBeDownloadFiles()
  {
    // State 1 is the download queue: verifyFile and changeDownloadingFiles2ToBeDownloadFiles put
    // files back into it.
    return this.verInfo.getFileInfoFromState(1);
  }
  
  final String getVersionLocalRoot()
  {
    return this.verInfo.getVerPropertyKey("LocalRootDir");
  }
  
  private File getVersionLockFile(String versionName)
  {
    // One lock file per version, named by the version's CRC32 hash, placed in the version root.
    return new File(getVersionLocalRoot(), FTPUtil.CRC32Hash(versionName) + ".lock");
  }
  
  final String getVersionRemotRoot()
  {
    return this.verInfo.getFtpSerInfo().getRootPath();
  }
  
  final void changeDownloadingFiles2ToBeDownloadFiles()
  {
    // Moves every file left in state 2 back to state 1 so a resumed session fetches it again.
    FileInfo[] toBeDownloadFiles = this.verInfo.getFileInfoFromState(2);
    if ((null == toBeDownloadFiles) || (0 == toBeDownloadFiles.length)) {
      return;
    }
    int iDownloadSize = toBeDownloadFiles.length;
    for (int i = 0; i < iDownloadSize; i++) {
      toBeDownloadFiles[i].setState(1);
    }
  }
  
  final boolean hasRemainToBeDownloadFiles()
  {
    FileInfo[] toBeDownloadFiles = getToBeDownloadFiles();
    return (null != toBeDownloadFiles) && (0 != toBeDownloadFiles.length);
  }
  
  public void increaseDownloadedFile()
  {
    this.iDownloadedFiles += 1;
  }
  
  public void increaseTotalFile()
  {
    this.iTotalFiles += 1;
  }
  
  private void initdownloadProcessMsgHandler()
  {
    if (null == this.currentDownloadHandler)
    {
      LmtMsgHeader downloadFileMsgHandler = this.ftpClient.getDefaultDownloadMsgHeader();
      downloadFileMsgHandler.HandlerID = this.sHandlerID;
      downloadFileMsgHandler.RequestID = ImapCommMgr.getInstance().getRequestID();
      this.currentDownloadHandler = downloadFileMsgHandler;
    }
  }
  
  final boolean isFilterFiles(String filePath)
  {
    // The "downloadFilterNames" setting is a ';'-separated list of names; it must be present,
    // since split is called on it directly.
    String[] filterNames = ResourceUitl.getResouce("downloadFilterNames").split(";");
    return FTPUtil.matchFileName(filePath, filterNames);
  }
  
  final boolean isILMTDataFiles(String filePath)
  {
    // Same ';'-separated form; the "iLMT.files" property must exist or split fails.
    String[] ilmtFiles = this.verInfo.getVerPropertyKey("iLMT.files").split(";");
    return FTPUtil.matchFileName(filePath, ilmtFiles);
  }
  
  final boolean isLMTLanguageDataFiles(String filePath)
  {
    String[] lmtLanguageFiles = null;
    // Language "EN" (any case) matches against the zh list; any other language, including a
    // missing one, matches against the en list.
    if ("EN".equalsIgnoreCase(getLanguage())) {
      lmtLanguageFiles = this.verInfo.getVerPropertyKey("LMT.zh.files").split(";");
    } else {
      lmtLanguageFiles = this.verInfo.getVerPropertyKey("LMT.en.files").split(";");
    }
    return FTPUtil.matchFileName(filePath, lmtLanguageFiles);
  }
  
  final boolean isLMTAdptorJarFiles(String filePath)
  {
    String[] lmtAdaptorFiles = null;
    lmtAdaptorFiles = this.verInfo.getVerPropertyKey("LMT.adaptor.files").split(";");
    
    return FTPUtil.matchFileName(filePath, lmtAdaptorFiles);
  }
  
  final void launchInstallDiskSetup()
  {
    String strDownloadRoot = getVersionLocalRoot();
    String strBatFile = strDownloadRoot + File.separator + "launch.bat";
    File batFile = new File(strBatFile);
    if (generateLaunchBat(batFile)) {
      try
      {
        // Runs the batch file directly; its output and error streams are drained on separate
        // threads so the child cannot block on full pipe buffers while waitFor waits.
        Process batProcess = Runtime.getRuntime().exec(new String[] { strBatFile });
        new Thread(new PopInputStream(batProcess.getInputStream())).start();
        new Thread(new PopInputStream(batProcess.getErrorStream())).start();
        int batReturnCode = batProcess.waitFor();
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup", "batProcess return :" + batReturnCode);
      }
      catch (Exception e)
      {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup", " lanuch bat file:" + strBatFile + " exception:" + e);
      }
      // Deleted whether the run succeeded or threw, once waitFor has returned or failed.
      batFile.delete();
    } else {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup", "generate launch bat failed.");
    }
  }
  
  private final boolean generateLaunchBat(File batFile)
  {
    boolean blResult = false;
    if (null == batFile) {
      return blResult;
    }
    // An existing batch file is reused and overwritten below; if createNewFile returns false the
    // method still goes on to write.
    if (!batFile.exists()) {
      try
      {
        blResult = batFile.createNewFile();
      }
      catch (IOException e)
      {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "generateLaunchBat", "creat bat file failed." + e);
        
        return blResult;
      }
    }
    String strDownloadRoot = getVersionLocalRoot();
    
    StringBuffer sb = new StringBuffer("");
    
    String[] setupCMDArgs = new String[5];
    
    setupCMDArgs[0] = "setup.exe";
    setupCMDArgs[0] = FTPUtil.resolvePath(setupCMDArgs[0]);
    setupCMDArgs[1] = ("-Language=" + this.verInfo.getVerPropertyKey("Productlang"));
    setupCMDArgs[2] = ("-DelPath=\"" + strDownloadRoot + '"');
    
    setupCMDArgs[2] = FTPUtil.resolvePath(setupCMDArgs[2]);
    setupCMDArgs[3] = ("-JrePath=\"" + FTPUtil.getLMTRootDir() + "\\uninstall\\jre\\jre_win" + "\\bin" + '"');
    
    setupCMDArgs[3] = FTPUtil.resolvePath(setupCMDArgs[3]);
    setupCMDArgs[4] = "-ShowLanDlg=false";
    for (int i = 0; i < setupCMDArgs.length; i++) {
      sb.append(setupCMDArgs[i] + ' ');
    }
    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "launchInstallDiskSetup", '\n' + sb.toString());
    
    // For a root like "C:\x\download\h" the colon is at index 1, so the first batch line is "C:"
    // to switch drives before the CD; a root with no colon yields an empty first line.
    int iDiskIndex = strDownloadRoot.indexOf(":");
    String[] batCmds = new String[4];
    batCmds[0] = strDownloadRoot.substring(0, iDiskIndex + 1);
    batCmds[1] = ("CD \"" + strDownloadRoot + '"');
    // "start" runs the installer in its own process, so the batch reaches "exit 0" and waitFor in
    // launchInstallDiskSetup returns without waiting for setup to finish.
    batCmds[2] = ("start " + sb.toString());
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
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "generateLaunchBat", " write bat file exception:" + e);
      blResult = false;
    }
    finally
    {
      try
      {
        if (null != writer) {
          writer.close();
        }
      }
      catch (IOException e)
      {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "generateLaunchBat", " close write exception:" + e);
        // A failed close also marks the whole write as failed, even after a successful flush.
        blResult = false;
      }
    }
    return blResult;
  }
  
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
      // Opening a FileOutputStream truncates the lock file; only the OS lock on the channel
      // matters, not its content.
      FileChannel channel = new FileOutputStream(lockFile).getChannel();
      FileLock fileLock = null;
      try
      {
        // tryLock returns null when another process holds the lock; if this JVM already holds it,
        // the exception is caught below and false is returned.
        fileLock = channel.tryLock();
      }
      finally
      {
        // On failure the channel is closed at once; on success it must stay open, since closing it
        // would release the lock.
        if (null == fileLock) {
          channel.close();
        }
      }
      if (null != fileLock) {
        lockFileChannel = channel;
        return true;
      }
      return false;
    }
    catch (Exception e)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "lockVersion", "Exception:" + e.toString());
    }
    return false;
  }
  
  final void lstFTPServerFiles()
  {
    FileInfo fileInfo = new FileInfo();
    fileInfo.setRemotePath(getVersionRemotRoot());
    
    // The two listing methods differ only in the state (0 here, 1 in lstFTPServerDirs) set on the
    // request passed to listServerDir; each result gets a local path mirroring its place under the
    // remote root and is added to verInfo.
    fileInfo.setState(0);
    
    FileInfo[] serverFiles = this.ftpClient.listServerDir(fileInfo);
    int length = serverFiles.length;
    for (int i = 0; i < length; i++)
    {
      String strRelatePath = FTPUtil.getRelatePath(serverFiles[i].getRemotePath(), getVersionRemotRoot());
      serverFiles[i].setLocalPath(getLocalPath(strRelatePath));
      
      this.verInfo.addFiles(serverFiles[i]);
    }
  }
  
  final void lstFTPServerDirs()
  {
    FileInfo fileInfo = new FileInfo();
    fileInfo.setRemotePath(getVersionRemotRoot());
    
    fileInfo.setState(1);
    
    FileInfo[] serverFiles = this.ftpClient.listServerDir(fileInfo);
    int length = serverFiles.length;
    for (int i = 0; i < length; i++)
    {
      String strRelatePath = FTPUtil.getRelatePath(serverFiles[i].getRemotePath(), getVersionRemotRoot());
      serverFiles[i].setLocalPath(getLocalPath(strRelatePath));
      
      this.verInfo.addFiles(serverFiles[i]);
    }
  }
  
  final void settingConfigDate()
  {
    try
    {
      // Settings are applied in order; if one fails to parse, the later ones keep their old
      // values. A missing boolean reads as false, while a bad "connType" number throws and is
      // logged.
      boolean blVerifyFile = Boolean.valueOf(ResourceUitl.getResouce("VerifyFile")).booleanValue();
      this.verInfo.setNeedVerify(blVerifyFile);
      boolean blPassiveMode = Boolean.valueOf(ResourceUitl.getResouce("passiveMode")).booleanValue();
      this.verInfo.getFtpSerInfo().setPassiveMode(blPassiveMode);
      int iConnType = Integer.parseInt(ResourceUitl.getResouce("connType"));
      this.verInfo.getFtpSerInfo().setConnType(iConnType);
    }
    catch (Exception e)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "settingConfigDate", " parese excpetion,ignore" + e.toString());
    }
  }
  
  final boolean supportLSTLMTFTP()
  {
    return true;
  }
  
  public boolean setLMTFTP(FTPInfoBean ftpInfoBean) {
		try {
			this.verInfo.getFtpSerInfo().setIp(ftpInfoBean.getIP());
			this.verInfo.getFtpSerInfo().setPort(ftpInfoBean.getPort());
			this.verInfo.getFtpSerInfo().setRootPath(ftpInfoBean.getFtpPath());
			this.verInfo.getFtpSerInfo().setUser(ftpInfoBean.getUserName());
			String pass = ftpInfoBean.getPassword();
			this.verInfo.getFtpSerInfo().setPass(pass);
			// Product language comes from the UI locale, e.g. "en"; it later feeds the installer's
			// -Language argument and the choice in isLMTLanguageDataFiles.
			String strLang = ResourceMng.getInstance().getLocale().getLanguage();
			this.verInfo.addVerPropertyKey("Productlang", strLang);
			return true;
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "setLMTFTP",
					"parse report failed:" + e.toString());
		}
		return false;
	}
  
  final synchronized void unlockVersion(String versionName)
  {
    File lockFile = getVersionLockFile(versionName);
    
    // Does nothing unless this process holds the channel; closing it releases the OS lock before
    // the file is deleted.
    if ((lockFile.exists()) && (null != lockFileChannel))
    {
      try
      {
        lockFileChannel.close();
      }
      catch (IOException e)
      {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "unlockVersion", "clode lockFileChannel exception:" + e);
      }
      lockFile.delete();
      lockFileChannel = null;
    }
  }
  
  final boolean verifyFile(FileInfo fileInfo)
  {
    if (!this.verInfo.isNeedVerify()) {
      return true;
    }
    // The count goes up before any check, so the first call makes it 1 and a mismatch on the third
    // call hits MAX_VERIFYTIMES and throws.
    fileInfo.addVerifyTimes();
    File md5File = getMD5File(fileInfo.getLocalPath());
    if ((null == md5File) || (!md5File.exists())) {
      throw new UpdateException(ResourceUitl.getResouce("findMD5FileErro", new String[] { md5File.getAbsolutePath() }));
    }
    String strMD5Value = FTPUtil.generateMD5CheckSum(new File(fileInfo.getLocalPath()));
    // A checksum that cannot be computed returns false without putting the file back in the
    // download queue.
    if (null == strMD5Value)
    {
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPDownloadHelper", "verifyFile", "generate md5 checksum error!" + fileInfo.getLocalPath());
      
      return false;
    }
    String strFileMD5CheckSum = FTPUtil.getMD5Value(md5File);
    
    boolean blVerifyRst = strMD5Value.equals(strFileMD5CheckSum);
    if ((!blVerifyRst) && (MAX_VERIFYTIMES == fileInfo.getVerifyTimes())) {
      throw new UpdateException(ResourceUitl.getResouce("verifyToMax", new String[] { ResourceUitl.getResouce("maxVerifyTime") }));
    }
    // A mismatch under the limit puts the file, looked up again by its normalized local path, back
    // into state 1 so it is downloaded again.
    if (!blVerifyRst) {
      this.verInfo.getFileInfoFromLocalPath(FTPUtil.resolvePath(fileInfo.getLocalPath())).setState(1);
    }
    return blVerifyRst;
  }
}
