/*
 * Sends FTP download, stop-download, directory-listing and MML query commands to a network element
 * through ImapCommMgr and CommunicateUtil. It takes server defaults from the RemoteVerInfo given
 * at construction and records every requested file on it. Each download entry point turns its
 * arguments into FileInfo entries, records them on verInfo, and builds a DownloadHolder from
 * DataAdaptorHelper defaults. All of them then call downloadCommand, which sends the request and
 * turns a non-zero return code or a failing reply Result into an UpdateException. breakDownload
 * uses the same path with an empty file list. lstLMTFTP parses an MML report into the FTP server
 * settings of the RemoteVerInfo passed to it.
 */
package com.huawei.ilmt.framework.update.tools;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadHolder;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadInfo;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;
import com.huawei.ilmt.common.cdr.updatecdr.ReqFileDirInfoHolder;
import com.huawei.ilmt.common.cdr.updatecdr.RespFileDirDetailInfoHolder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.framework.update.FTPCode;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.update.tools.data.FileInfo;
import com.huawei.ilmt.framework.update.tools.data.RemoteVerInfo;
import com.huawei.ilmt.framework.update.tools.ui.ResourceUitl;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;

/*
 * FTP Client 提供FTP相关操作
 */
public class FTPClient
{
    
    /**
     * Return code expected from sendCMD and sendMML; every other value is handled as a failure.
     */
    private static final int MML_OK = 0;
    
    /**
     * Result value in the download report meaning the request finished normally; downloadCommand
     * then returns quietly.
     */
    private static final int FTP_OK = 0;

    /**
     * Result value that downloadCommand reports as an UpdateException of type 6, which
     * breakDownload treats as success.
     */
    private static final int FTP_CANCEL_OK = 2;
    
    /**
     * CommandID that listServerDir puts into its message header.
     */
    private static final int CommandID_LIST = 35;
    
    
    /**
     * Shared state for every method except lstLMTFTP: downloads read their default holder from it
     * and add their files to it, and downloadFiles(FileInfo[], ...) locks on it.
     */
    private RemoteVerInfo verInfo = null;
    
    /**
     * Most methods dereference verInfo, so a non-null object is expected here.
     */
    public FTPClient(RemoteVerInfo verInfo)
    {
        this.verInfo = verInfo;
    }
    /**
     * Returns true only when downloadCommand throws an UpdateException of type 6, which happens
     * when the reply Result is FTP_CANCEL_OK. A normal reply, any other exception type or a
     * non-zero send code gives false. Exceptions other than UpdateException propagate.
     */
    public boolean breakDownload(LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
    {
        DownloadHolder downlaodFilesHolder = DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
        //将下载文件信息置空,服务器收到此消息后认为是停止下载命令
        downlaodFilesHolder.value.DownloadInfoValue = new DownloadInfo[0];
        try
        {
            downloadCommand(downlaodFilesHolder, handler, downloadMsgHeader);
        }
        catch (UpdateException e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "breakDownload",
                "break download Exception:" + e);
            if (6 == e.getType())
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Delegates to the server info object; downloadFiles(FileInfo[], ...) and listServerDir stop
     * early when this is false.
     */
    public boolean checkServerInfo() throws UpdateException
    {
        return verInfo.getFtpSerInfo().checkFTPInfo();
    }
    /**
     * The handler, if given, is registered on the header only around the blocking sendCMD call, so
     * it receives messages for this request and is removed afterwards. A null request or header
     * fails before anything is sent.
     */
    private void downloadCommand(DownloadHolder downloadReq, LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
    {
        if (null == downloadReq || null == downloadMsgHeader) 
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "downloadCommand", "arguments error!");
            // The message comes from FTPCode for code 291, with the default error type.
            throw new UpdateException(FTPCode.getCodeDescription(291));
        }
        if (null != handler)
        {
            ImapCommMgr.getInstance().registerMsgHandler(downloadMsgHeader, handler);
        }
        DownloadReportHolder downloadRes = new DownloadReportHolder();
        int iRetCode = 
            ImapCommMgr.getInstance().sendCMD(downloadMsgHeader, downloadReq, downloadRes);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "downloadCommand", 
            "Return Code:" + iRetCode);
        if (null != handler)
        {
            ImapCommMgr.getInstance().unregisterMsgHandler(downloadMsgHeader);
        }
        // Maps the send code to a message and an error type, which defaults to 3. For example, 261
        // gives connectErrorInfo with type 3, and 205 gives fileOPErrorInfo with type 2. Codes
        // 293, 202, 205, 207, 99 and 249 use type 2. Unlisted codes take FTPCode's description.
        if (MML_OK != iRetCode)
        {
        	String strErrorDes = "";
        	int iErrorType = 3;
        	if (251 == iRetCode) {
        		strErrorDes = ResourceUitl.getResouce("loginErrorInfo");
        	} else if (261 == iRetCode) {
        		strErrorDes = ResourceUitl.getResouce("connectErrorInfo");
        	} else if (293 == iRetCode) {
        		strErrorDes = ResourceUitl.getResouce("serverruning");
        		iErrorType = 2;
        	} else if (203 == iRetCode
        			|| 204 == iRetCode) {
        		strErrorDes = ResourceUitl.getResouce("getServerDirFileErrorInfo");
        	} else if (202 == iRetCode 
        			|| 205 == iRetCode
        			|| 207 == iRetCode) {
        		strErrorDes = ResourceUitl.getResouce("fileOPErrorInfo");
        		iErrorType = 2;
        	} else {
        		strErrorDes = FTPCode.getCodeDescription(iRetCode);
        		if (iRetCode == 99
        				|| iRetCode == 249) {
        			iErrorType = 2;
        		}
        	}
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "downloadCommand", 
                "error code:" + iRetCode 
                + " error des:" + strErrorDes);
            throw new UpdateException(strErrorDes, iErrorType);
        }
        if (null == downloadRes)
        {
            //接口异常
            return ;
        }
        if (null == downloadRes.value)
        {
            return ;
        }
        
        // Result 0 returns, 1 throws "TIME_OUT", and 2 throws the breakDownOK text with type 6.
        // Any other value is only traced, so the call returns as if it had succeeded.
        switch (downloadRes.value.Result)
        {
            case FTP_OK :
            {
                break;
            }
            case 1 :
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "downloadCommand", "time-out");
                throw new UpdateException("TIME_OUT");
            }
            case FTP_CANCEL_OK :
            {
                throw new UpdateException(
                    ResourceUitl.getResouce("breakDownOK"), 6, 1);
            }
            
            default :
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "downloadCommand", 
                    "unknown Result:" + downloadRes.value.Result);
            }
        }
        return ;
    }
    
    /**
     * 下载目录
     *
     * @param fromDir 服务器源目录
     * @param toDir 本地目标目录
     * @param handler FTP升级MsgHandler
     * @param downloadMsgHeader 升级命令MsgHeader
     * @return boolean 是否成功
     * @throws UpdateException : if has an error, throw the exception.
     */
    public boolean downloadDir(FileInfo fromDir, FileInfo toDir,
        LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader) throws UpdateException
    {
        // Wraps the pair in one-element arrays and goes through downloadFiles, so the server info
        // is checked and verInfo is locked before sending.
        return downloadFiles(new FileInfo[] {fromDir}, new FileInfo[] {toDir},
            handler, downloadMsgHeader);
    }
    /**
     * 下载目录 downloadDir 
     *
     * @param fromDir 服务器源目录
     * @param toDir  本地目标目录
     * @return boolean  是否成功
     * @throws UpdateException : if has an error, throw the exception.
     */
    public boolean downloadDir(String fromDir, String toDir, LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
        throws UpdateException
    {
        // Null paths give false without sending. Unlike the FileInfo overload, this path neither
        // checks the server info nor locks verInfo.
        if (null == fromDir || null == toDir)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "downloadDir", "Parameter error!.");
            return false;
        }
        DownloadHolder downlaodFilesHolder = DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
        // The last argument 0 marks the entry as a directory, matching downloadDirFiles, which
        // uses 0 for directories and 1 for files.
        FileInfo dirFileInfo = new FileInfo(fromDir, toDir, 0);
        downlaodFilesHolder.value.DownloadInfoValue = DataAdaptorHelper.fileInfo2DownloadInfo(new FileInfo[]
        {dirFileInfo});
        verInfo.addFiles(dirFileInfo);
        downloadCommand(downlaodFilesHolder, handler, downloadMsgHeader);
        return true;
    }
    
    /**
     * 下载目录下的文件(非递归)
     *
     * @param fromFiles 服务器源路径集合
     * @param toFiles 本地目标路径集合
     * @param blIsDir 指定对应项是否为目录
     * @return boolean  是否成功
     * @throws UpdateException : if has an error, throw the exception.
     */
    public boolean downloadDirFiles(String[] fromFiles, String[] toFiles, boolean[] blIsDir, LmtMsgHandler handler,
        LmtMsgHeader downloadMsgHeader) throws UpdateException
    {
        // All three arrays must have the same length. On a mismatch nothing is recorded or sent,
        // and false is returned.
        if (null == fromFiles || null == toFiles || fromFiles.length != toFiles.length 
            || fromFiles.length != blIsDir.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "downloadDirFiles", "Parameter error!.");
            return false;
        }
        DownloadHolder downlaodFilesHolder = DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
        FileInfo file = null;
        ArrayList files = new ArrayList();
        int tmpLength = blIsDir.length;
        // One entry per index, for example blIsDir {true, false} yields FileInfo types 0 and 1 in
        // the same order as the paths.
        for (int i = 0; i < tmpLength; i++)
        {
            if (blIsDir[i])
            {//是目录
                file = new FileInfo(fromFiles[i], toFiles[i], 0);
            }
            else
            {
                file = new FileInfo(fromFiles[i], toFiles[i], 1);
            }
            files.add(file);
        }
        FileInfo[] fileInfos = (FileInfo[])files.toArray(new FileInfo[0]);
        // The files are recorded before sending, so they stay recorded on verInfo even when
        // downloadCommand throws.
        verInfo.addFiles(fileInfos);
        downlaodFilesHolder.value.DownloadInfoValue = DataAdaptorHelper.fileInfo2DownloadInfo(fileInfos);
        downloadCommand(downlaodFilesHolder, handler, downloadMsgHeader);
        return true;
    }
    
    /**
     * 下载单个文件
     * 
     * @param fromFile 服务器源文件
     * @param toFile 本地目标文件
     * @return boolean  是否成功
     * @throws UpdateException : if has an error, throw the exception.
     */
    public boolean downloadFile(FileInfo fromFile, FileInfo toFile, LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
        throws UpdateException
    {
        // Same route as the FileInfo downloadDir: the pair goes through downloadFiles with its
        // server check and lock.
        return downloadFiles(new FileInfo[] {fromFile}, new FileInfo[] {toFile},
            handler, downloadMsgHeader);
    }
    /**
     * 下载升级文件. 
     * @param fileInfo 待下载文件信息
     * @param handler FTP升级MsgHandler
     * @param downloadMsgHeader 升级命令MsgHeader
     * @return false:由于参数异常下载失败.
     */
    public boolean downloadFile(FileInfo fileInfo, LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
    {
        // Sends a single entry, converted by the one-item fileInfo2DownloadInfo overload. There is
        // no server check and no lock here, and download errors surface as UpdateException from
        // downloadCommand.
        if (null == fileInfo)
        {
            return false;
        }
        DownloadHolder downlaodFilesHolder = DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
        verInfo.addFiles(fileInfo);
        downlaodFilesHolder.value.DownloadInfoValue = new DownloadInfo[1];
        downlaodFilesHolder.value.DownloadInfoValue[0] = 
            DataAdaptorHelper.fileInfo2DownloadInfo(fileInfo);
        downloadCommand(downlaodFilesHolder, handler, downloadMsgHeader);
        return true;
    }
    /**
     * 下载升级文件.
     * @param fileInfos 待下载文件信息
     * @param handler FTP升级MsgHandler
     * @param downloadMsgHeader 升级命令MsgHeader
     * @return false:由于参数异常下载失败.
     */
    public boolean downloadFile(FileInfo[] fileInfos, LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
    {
        // Array form of the method above; an empty array is still recorded and sent as a request
        // with no entries.
        if (null == fileInfos)
        {
            return false;
        }
        DownloadHolder downlaodFilesHolder = DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
        verInfo.addFiles(fileInfos);
        downlaodFilesHolder.value.DownloadInfoValue = DataAdaptorHelper.fileInfo2DownloadInfo(fileInfos);
        downloadCommand(downlaodFilesHolder, handler, downloadMsgHeader);
        return true;
    }
    /**
     * 下载单个文件
     *
     * @param fromFiles 服务器源文件
     * @param toFiles 本地目标文件
     * @return boolean 是否成功
     * @throws UpdateException 
     */
    public boolean downloadFile(String fromFiles, String toFiles, LmtMsgHandler handler, LmtMsgHeader downloadMsgHeader)
        throws UpdateException
    {
        // Goes through downloadFiles(String[], ...) and then downloadDirFiles with every flag
        // false, so the path is sent as a plain file, not a directory.
        return downloadFiles(new String[] {fromFiles}, new String[] {toFiles},
            handler, downloadMsgHeader);
    }
    /**
     * 下载多个文件，全部算在一个批下载中
     * 
     * @param fromFiles 服务器源文件集合
     * @param toFiles 本地目标文件集合
     * @return boolean 是否成功
     * @throws UpdateException : if has an error, throw the exception.
     */
    public boolean downloadFiles(FileInfo[] fromFiles, FileInfo[] toFiles, LmtMsgHandler handler, 
        LmtMsgHeader downloadMsgHeader) throws UpdateException
    {
        // Mismatched or null arrays return false before the lock is taken.
        if (null == fromFiles || null == toFiles || fromFiles.length != toFiles.length)
        {
            return false;
        }
        // Holding the verInfo monitor across the server check, the recording and the send makes
        // two calls of this method on the same verInfo run one after the other. checkServerInfo
        // may throw UpdateException out of this block.
        synchronized (verInfo)
        {
            // 检查FTP服务器信息
            boolean blIsOK = this.checkServerInfo();
            if (!blIsOK)
            {
                return false;
            }
            // mergerFileInfo combines each source and target pair into the request entries that
            // are recorded and then converted.
            FileInfo[] requestFileInfo = DataAdaptorHelper.mergerFileInfo(fromFiles, toFiles);
            verInfo.addFiles(requestFileInfo);
            DownloadHolder downlaodFilesHolder = 
                DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
            downlaodFilesHolder.value.DownloadInfoValue = 
                DataAdaptorHelper.fileInfo2DownloadInfo(requestFileInfo);
            // 下载
            downloadCommand(downlaodFilesHolder, handler, downloadMsgHeader);
            return true;
        }
    }
    
    /**
     * 下载多个文件(均作为普通文件)
     *
     * @param fromFiles 服务器源文件集合
     * @param toFiles 本地目标文件集合
     * @return boolean 是否成功
     * @throws UpdateException 
     */
    public boolean downloadFiles(String[] fromFiles, String[] toFiles, LmtMsgHandler handler,
        LmtMsgHeader downloadMsgHeader) throws UpdateException
    {
        if (null == fromFiles || null == toFiles || fromFiles.length != toFiles.length)
        {
            return false;
        }
        // Java already initialises boolean arrays to false; the loop sets that value explicitly,
        // so every entry is downloaded as a file.
        boolean[] blFilesFlags = new boolean[fromFiles.length];
        for (int i = 0; i < blFilesFlags.length; i++)
        {
            blFilesFlags[i] = false;
        }
        return downloadDirFiles(fromFiles, toFiles, blFilesFlags, handler, downloadMsgHeader);
    }
    
    /**
     * Builds a new header on each call from CommunicateUtil's default NE info. Callers can pass it
     * as downloadMsgHeader to the download methods and breakDownload.
     */
    public LmtMsgHeader getDefaultDownloadMsgHeader()
    {
        LmtMsgHeader ftpDownloadMsgHeader = CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
        ftpDownloadMsgHeader.CommandID = 24;
        ftpDownloadMsgHeader.VersionID = 32767;
        ftpDownloadMsgHeader.NEVersion = 32767;
        return ftpDownloadMsgHeader;
    }
    /**
     * 列出服务器端Dir目录文件列表，用于浏览服务器端目录文件
     *
     * @param dir 服务器端目录
     * @return FileInfo[] 列表文件集合
     */
    public FileInfo[] listServerDir(FileInfo dir)
    {
        // The header and request are built first, but the server check runs before sending. A
        // failed check returns null rather than throwing, while a failed send throws.
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
        msgHeader.CommandID = CommandID_LIST;
        msgHeader.VersionID = 32767;
        msgHeader.NEVersion = 32767;
        ReqFileDirInfoHolder reqHolder = DataAdaptorHelper.getReqFileDirInfoHolder(verInfo, true);
        reqHolder.value.FileDirPath = dir.getRemotePath();
        RespFileDirDetailInfoHolder respHolder = new RespFileDirDetailInfoHolder();
        boolean blIsOK = this.checkServerInfo();
        if (!blIsOK)
        {
            return null;
        }
        int iRetCode = ImapCommMgr.getInstance().sendCMD(msgHeader, reqHolder, respHolder); 
        if (MML_OK == iRetCode)
        {// 不用判断是否有文件夹: 用户可以自己选
            // On success the whole response, directories included, is converted to FileInfo
            // entries.
            return DataAdaptorHelper.RespFileDirDetailInfoHolder2FileInfo(respHolder);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "lstFTPServerFiles",
            "sendCMD Code:" + iRetCode);
        String strErrMsg = FTPCode.getCodeDescription(iRetCode);
        // Falls back to the generic listing error when FTPCode has no real description. For
        // example, a null text, an empty text, or a text that only repeats the number, such as
        // "123" for code 123, all become getServerDirFileErrorInfo.
        if (null == strErrMsg || "".equals(strErrMsg) || strErrMsg.equals(String.valueOf(iRetCode)))
        {
            strErrMsg = ResourceUitl.getResouce("getServerDirFileErrorInfo");
        }
        throw new UpdateException(strErrMsg);
    }

    /**
     * 执行服务器端命令,用于获得默认地址和目录以及用户名和密码
     *
     * @param verInfo 保存查询结果的版本信息
     * @param strCMD 待执行的MML命令
     * @return boolean 是否成功
     */
    public boolean lstLMTFTP(RemoteVerInfo verInfo, String strCMD)
    {
        // The verInfo parameter hides the field, so results go into the object passed in. The
        // header is built from ImapLoginMgr's default NE info, not CommunicateUtil's.
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(ImapLoginMgr.getInstance().getDefaultNeInfo());
        msgHeader.CommandID = 8;
        msgHeader.VersionID = 32767;
        msgHeader.NEVersion = 32767;
        MMLReport report = new MMLReport();
        int iRetCode = CommunicateUtil.sendMML(msgHeader, strCMD, report);
        if (MML_OK != iRetCode || null == report)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "lstLMTFTP",
                "command code:" + iRetCode);
            return false;
        }
        // The send can succeed while the report itself carries a non-zero ResultCode; that case
        // also gives false.
        if (0 != report.ResultCode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "lstLMTFTP",
                "report error. Code:" + report.ResultCode 
                + " Des:" + report.ResultDesc);
            return false;
        }
        PairProperty[] keyValues = null;
        // Only the first report element is read, and it must have at least one property. The
        // assignment inside the condition captures those properties for parsing.
        if (null == report.Elements || 0 == report.Elements.length
            || null == report.Elements[0]
            || null == (keyValues = report.Elements[0].Properties)
            || 0 == keyValues.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "lstLMTFTP",
                "Report's property error.");
            return false;
        }
        // Keys looked up with true are required. Any exception from a lookup or from decryption
        // returns false, and setters that already ran keep their values on verInfo.
        try
        {
            verInfo.getFtpSerInfo().setIp(
                FTPUtil.getPairPropertyValue("IP", keyValues, true));
            verInfo.getFtpSerInfo().setPort(
                FTPUtil.getPairPropertyValue("Port", keyValues, true));
            verInfo.getFtpSerInfo().setRootPath(
                FTPUtil.getPairPropertyValue("Ftp path", keyValues, true));
            verInfo.getFtpSerInfo().setUser(
                FTPUtil.getPairPropertyValue("Username", keyValues, true));
            String pass = FTPUtil.getPairPropertyValue("Password", keyValues, true);
            // The password is decrypted only when the Encrypt property, after trimming, equals
            // "1"; otherwise it is stored as received.
            if ("1".equals(FTPUtil.getPairPropertyValue("Encrypt", keyValues, true).trim()))
            {
                pass = EncryptHelper.blowfishDecrypt(pass);
            }
            verInfo.getFtpSerInfo().setPass(pass);
            //服务端语言取值
            String strLang = FTPUtil.getPairPropertyValue("Productlang", keyValues, false);
            if (null == strLang)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "supportLSTLMTFTP",
                    "NE'S Productlang error,and use client's lang.");
                strLang = ResourceMng.getInstance().getLocale().getLanguage();
            }
            verInfo.addVerPropertyKey("Productlang", strLang);
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "FTPClient", "supportLSTLMTFTP",
                "parse report failed:" + e.toString());
            return false;
        }
        return true;
    }
}
