/*
 * Builds download and directory-listing requests from a RemoteVerInfo, sends them through
 * ImapCommMgr, and turns the numeric return codes into UpdateException. The public download
 * overloads record the requested FileInfo entries in verInfo and fill a DownloadHolder made by
 * DataAdaptorHelper. They then pass it to the private downloadCommand, which registers an optional
 * message handler around one sendCMD call and maps its result. breakDownload sends the same
 * request with an empty file list and reads success from the exception type. lstLMTFTP fills the
 * FTP server settings of a RemoteVerInfo from an MML report, and checkServerInfo validates those
 * settings before downloadFiles and listServerDir send anything.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import com.huawei.ilmt.common.cdr.updatecdr.DownloadHolder;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadInfo;
import com.huawei.ilmt.common.cdr.updatecdr.DownloadReportHolder;
import com.huawei.ilmt.common.cdr.updatecdr.ReqFileDirInfoHolder;
import com.huawei.ilmt.common.cdr.updatecdr.RespFileDirDetailInfoHolder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.framework.update.FTPCode;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.update.tools.DataAdaptorHelper;
import com.huawei.ilmt.framework.update.tools.FTPUtil;
import com.huawei.ilmt.framework.update.tools.UpdateException;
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

/**  
 *  
 * FTP actions Tools
 * 
 */
public class FTPClient
{
	
	/** Mean FTP operate return code is 0*/
	private static final int FTP_OK=0;
	
	/** Mean FTP operate has being canceld*/
	private static final int FTP_CANCEL_OK=2;
	
	
	/** Mean MML operate return code is 0*/
	private static final int MML_OK=0;
	
	/** List server directory command ID*/
	private static final int CommandID_LIST=35;
	
	
	
	/** Version information*/
	private RemoteVerInfo verInfo = null;
	
	
	
	/** 
	 * constructor
	 * @param verInfo RemoteVerInfo
	 */
	public FTPClient(RemoteVerInfo verInfo)
	{
		// The given RemoteVerInfo is held by reference, so every request built here reads from and
		// adds files to that same object.
		super();
		this.verInfo=verInfo;
	}
	
	/** 
	 * Cancel download action
	 */
	public boolean breakDownload(LmtMsgHandler msgHandler,LmtMsgHeader msgHeader)
	{
		// Cancelling reuses the download request with an empty DownloadInfo array; the server's
		// answer is read back through downloadCommand.
		DownloadHolder downlaodFilesHolder=DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
		downlaodFilesHolder.value.DownloadInfoValue=new DownloadInfo[0];
		
		try
		{
			downloadCommand(downlaodFilesHolder,msgHandler,msgHeader);
			// A normal return means the reply carried no cancel result, so the cancel is reported
			// as not confirmed.
			return false;
		}
		catch(UpdateException ue)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"breakDownload","break download Exception:"+ue);
			// Type 6 is the type downloadCommand gives the exception for Result FTP_CANCEL_OK; any
			// other UpdateException, such as type 3 for a login error, gives false, and other
			// exceptions propagate.
			return (6==ue.getType());
		}
	}
	
	
	
	/**
	 * downloadFiles returns false and listServerDir returns null when this returns false.
	 */
	public boolean checkServerInfo() throws UpdateException
	{
		return verInfo.getFtpSerInfo().checkFTPInfo();
	}
	
	
	
	/**
	 * Returns normally only when the send code is FTP_OK and the report's Result is 0, unknown or
	 * absent; every other outcome, including a confirmed cancel, leaves as an UpdateException.
	 */
	private void downloadCommand(DownloadHolder downloadReq,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader)
	{
		
		// The handler may be null, but the request and header are required; both are used as keys
		// or payload for sendCMD.
		if( null == downloadReq || null== downloadMsgHeader)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"downloadCommand","arguments error!");
			throw new UpdateException(FTPCode.getCodeDescription(291));
		}
		
		// The handler is registered under the header for the span of the single sendCMD call.
		if(null != msgHandler)
		{
			//注册msgHandler
			ImapCommMgr.getInstance().registerMsgHandler(downloadMsgHeader, msgHandler);
		}
		
		DownloadReportHolder downloadRes=new DownloadReportHolder();
		
		int iRetCode=ImapCommMgr.getInstance().sendCMD(downloadMsgHeader, downloadReq, downloadRes);
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"downloadCommand","Return Code:"+iRetCode);
		
		// Unregistering happens before any result is inspected, so the exceptions thrown below do
		// not leave the handler registered.
		if(null != msgHandler)
		{
			//卸载msgHandler
			ImapCommMgr.getInstance().unregisterMsgHandler(downloadMsgHeader);
		}
		
		
		// A send code of 0 means the command itself went through; the Result field in the report
		// then decides the outcome.
		if(FTP_OK == iRetCode)
		{
			// A missing report value is treated as success.
			if(null!=downloadRes&&null!=downloadRes.value)
			{
				switch(downloadRes.value.Result)
				{
					case FTP_OK:
					{
						break;
					}
					case 1:
					{
						DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"downloadCommand","time-out");
						// Result 1 raises a TIME_OUT exception with the default type.
						throw new UpdateException("TIME_OUT");
					}
					case FTP_CANCEL_OK:
					{
						
						// Type 6 with the extra argument 1 is the combination breakDownload checks
						// for.
						throw new UpdateException(ResourceUitl.getResouce("breakDownOK"),6,1);
					}
					default:
					{
						// Unrecognised Result values are only logged and treated as success.
						DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"downloadCommand","unknown Result:"+downloadRes.value.Result);
						break;
					}
						
						
				}
			}
			return ;
		}
		// From here the send code itself failed. The error type defaults to 3 and is set to 2 for
		// codes 293, 202, 205, 207, 99 and 249; for example, 261 gives the connectErrorInfo text
		// with type 3, while 205 gives fileOPErrorInfo with type 2.
		String strErrorDes="";
		int iErrorType=3;
		if(251==iRetCode)
		{
			strErrorDes=ResourceUitl.getResouce("loginErrorInfo");
		}
		else if( 261 == iRetCode)
		{
			strErrorDes=ResourceUitl.getResouce("connectErrorInfo");
		}
		else if(293 == iRetCode)
		{
			strErrorDes=ResourceUitl.getResouce("serverruning");
			iErrorType=2;
		}
		//取当前目录或文件错误没权限错误
		else if( 203 == iRetCode || 204 == iRetCode )
		{
			strErrorDes=ResourceUitl.getResouce("getServerDirFileErrorInfo");
		}
		else if(202 == iRetCode || 205 == iRetCode || 207==iRetCode)
		{
			strErrorDes=ResourceUitl.getResouce("fileOPErrorInfo");
			iErrorType=2;
		}
		else
		{
			// Codes not listed above take FTPCode's description text.
			strErrorDes=FTPCode.getCodeDescription(iRetCode);
			if(99==iRetCode || 249==iRetCode)
			{
				iErrorType=2;
			}
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"downloadCommand","error code:"+iRetCode+" error des:"+strErrorDes);
		throw new UpdateException(strErrorDes,iErrorType);
	}
	
	
	/** 
	 * @param fromDir FileInfo
	 * @param toDir FileInfo
	 * @return boolean
	 * @throws UpdateException 
	 */
	public boolean downloadDir(FileInfo fromDir,FileInfo toDir,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader) throws UpdateException
	{
		// A single directory goes through downloadFiles, so it is merged, checked and sent under
		// the verInfo lock.
		return this.downloadFiles(new FileInfo[]{fromDir}, new FileInfo[]{toDir},msgHandler, downloadMsgHeader);
	}
	
	
	/** 
	 * @param fromDir String
	 * @param toDir String
	 * @return boolean
	 * @throws UpdateException 
	 */
	public boolean downloadDir(String fromDir,String toDir,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader) throws UpdateException
	{
		// Null paths return false instead of throwing; errors from the send itself still arrive as
		// UpdateException.
		if( null == fromDir || null == toDir)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"downloadDir","Parameter error!.");
			return false;
		}
		
		DownloadHolder downlaodFilesHolder=DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
		
		// Type 0 marks a directory, matching downloadDirFiles, where a true blIsDir flag gives 0
		// and false gives 1.
		FileInfo dirFileInfo=new FileInfo(fromDir, toDir, 0);
		downlaodFilesHolder.value.DownloadInfoValue=DataAdaptorHelper.fileInfo2DownloadInfo(new FileInfo[]{dirFileInfo});
		
		// The entry is recorded in verInfo before sending, so it stays recorded even if
		// downloadCommand throws.
		verInfo.addFiles(dirFileInfo);
		
		downloadCommand(downlaodFilesHolder,msgHandler,downloadMsgHeader);
		return true;
	}
	
	
	/** 
	 * @param fromFiles String[]
	 * @param toFiles String[]
	 * @param blIsDir boolean[]
	 * @throws UpdateException 
	 */
	@SuppressWarnings("unchecked")
	public boolean downloadDirFiles(String[] fromFiles,String[] toFiles,boolean[] blIsDir,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader) throws UpdateException
	{
		// All three arrays must have the same length, so that index i describes one entry in each.
		if( null == fromFiles || null == toFiles||fromFiles.length!=toFiles.length||fromFiles.length!=blIsDir.length)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"downloadDirFiles","Parameter error!.");
			return false;
		}
		
		DownloadHolder downlaodFilesHolder=DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
		FileInfo file=null;
		
		ArrayList files=new ArrayList();
		int tmpLength=blIsDir.length;
		for(int i=0;i<tmpLength;i++)
		{
			if(blIsDir[i])
			{
				file=new FileInfo(fromFiles[i], toFiles[i], 0);
			}
			else
			{
				file=new FileInfo(fromFiles[i], toFiles[i], 1);
			}
			files.add(file);
		}
		
		// toArray with a zero-length array returns a new FileInfo array sized to the list; the raw
		// ArrayList is why unchecked warnings are suppressed.
		FileInfo[] fileInfos=(FileInfo[])files.toArray(new FileInfo[0]);
		verInfo.addFiles(fileInfos);
		
		downlaodFilesHolder.value.DownloadInfoValue=DataAdaptorHelper.fileInfo2DownloadInfo(fileInfos);
		downloadCommand(downlaodFilesHolder,msgHandler,downloadMsgHeader);
		return true;
	}

	
	
	
	public boolean downloadFile(FileInfo fromFile,FileInfo toFile,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader) throws UpdateException
	{
		// A single file goes through downloadFiles and gets the same check, merge and lock.
		return this.downloadFiles(new FileInfo[]{fromFile}, new FileInfo[]{toFile},msgHandler, downloadMsgHeader);
	}
	
	
	/**
	 * 下载一个文件从服务器到本地,只能同时下载一个文件
	 * @param fileInfo FileInfo
	 * @return boolean
	 */
	public boolean downloadFile(FileInfo fileInfo,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader)
	{
		// Unlike downloadFiles, this overload and the array overload below skip checkServerInfo
		// and the verInfo lock.
		if(null==fileInfo)
		{
			return false;
		}
		
		DownloadHolder downlaodFilesHolder=DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
		verInfo.addFiles(fileInfo);
		// The request array is sized for exactly the one converted entry.
		downlaodFilesHolder.value.DownloadInfoValue=new DownloadInfo[1];
		downlaodFilesHolder.value.DownloadInfoValue[0]=DataAdaptorHelper.fileInfo2DownloadInfo(fileInfo);
		
		downloadCommand(downlaodFilesHolder,msgHandler,downloadMsgHeader);
		return true;
	}
	
	
	/** 
	 * 下载多个文件从服务器到本地
	 * @param fileInfos FileInfo[]
	 * @return boolean
	 */
	public boolean downloadFile(FileInfo[] fileInfos,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader)
	{
		// Only a null array is rejected; its entries are recorded and converted as given.
		if(null==fileInfos)
		{
			return false;
		}
		
		DownloadHolder downlaodFilesHolder=DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
		verInfo.addFiles(fileInfos);
		
		downlaodFilesHolder.value.DownloadInfoValue=DataAdaptorHelper.fileInfo2DownloadInfo(fileInfos);
		downloadCommand(downlaodFilesHolder,msgHandler,downloadMsgHeader);
		return true;
	}
	
	
	public boolean downloadFile(String fromFiles,String toFiles,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader) throws UpdateException
	{
		// Both strings are wrapped in one-element arrays and reach downloadDirFiles marked as a
		// file, type 1.
		return this.downloadFiles(new String[]{fromFiles}, new String[]{toFiles}, msgHandler, downloadMsgHeader);
	}
	
	
	
	public boolean downloadFiles(FileInfo[] fromFiles,FileInfo[] toFiles,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader) throws UpdateException
	{
		// The arrays are paired by index, so their lengths must match.
		if(null==fromFiles||null==toFiles||fromFiles.length!=toFiles.length)
		{
			return false;
		}
		
		
		// The lock on verInfo covers the check, the addFiles update and the whole send, so two
		// calls here on the same verInfo run one after the other.
		synchronized (verInfo)
		{
			// A failed check returns false before anything is recorded or sent.
			if(!checkServerInfo())
			{
				return false;
			}
			
			// The two arrays, already checked for equal length, are combined into the entries that
			// are both recorded and sent.
			FileInfo[] requestFileInfo=DataAdaptorHelper.mergerFileInfo(fromFiles, toFiles);
			
			verInfo.addFiles(requestFileInfo);
			
			DownloadHolder downlaodFilesHolder=DataAdaptorHelper.getDefaulDownloadHolder(verInfo);
			
			downlaodFilesHolder.value.DownloadInfoValue=DataAdaptorHelper.fileInfo2DownloadInfo(requestFileInfo);
			downloadCommand(downlaodFilesHolder,msgHandler,downloadMsgHeader);
			
		}
		
		return true;
	}
	
	
	public boolean downloadFiles(String[] fromFiles,String[] toFiles,LmtMsgHandler msgHandler,LmtMsgHeader downloadMsgHeader) throws UpdateException
	{
		if(null==fromFiles||null==toFiles||fromFiles.length!=toFiles.length)
		{
			return false;
		}
		
		// All flags are false, so every path is sent as a file, type 1; the loop only restates the
		// default of a new boolean array.
		boolean[] blFilesFlags=new boolean[fromFiles.length];
		
		for(int i=0;i<blFilesFlags.length;i++)
		{
			blFilesFlags[i]=false;
		}
		return this.downloadDirFiles(fromFiles, toFiles, blFilesFlags, msgHandler, downloadMsgHeader);
	}
	
	
	public LmtMsgHeader getDefaultDownloadMsgHeader()
	{
		// The header is built for the default NE with CommandID 24, for callers to pass as
		// downloadMsgHeader.
		LmtMsgHeader ftpDownloadMsgHeader=CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
		ftpDownloadMsgHeader.CommandID=24;
		ftpDownloadMsgHeader.VersionID=32767;
		ftpDownloadMsgHeader.NEVersion=32767;
		return ftpDownloadMsgHeader;
	}
	
	
	public FileInfo[] listServerDir(FileInfo dir)
	{
		// The listing uses its own header with CommandID_LIST; the FTP settings are checked only
		// after the request is built, and null is returned if they fail.
		LmtMsgHeader msgHeader=CommunicateUtil.getMsgHeader(CommunicateUtil.getDefaultNeInfo());
		
		msgHeader.CommandID=CommandID_LIST;
		msgHeader.VersionID=32767;
		msgHeader.NEVersion=32767;
		
		
		ReqFileDirInfoHolder reqHolder=DataAdaptorHelper.getReqFileDirInfoHolder(verInfo, true);
		reqHolder.value.FileDirPath=dir.getRemotePath();
		
		RespFileDirDetailInfoHolder respHolder=new RespFileDirDetailInfoHolder();
		
		if(!checkServerInfo())
		{
			return null;
		}
		
		int iRetCode=ImapCommMgr.getInstance().sendCMD(msgHeader, reqHolder, respHolder);
		if(0==iRetCode)
		{
			// A successful send that returns no entries is still thrown as an error, with a
			// message about a wrong remote path or an empty list.
			if(respHolder.value.FileDirDetailInfoValue.length==0)
			{
				throw new UpdateException("远程路径错误或者获取下载文件列表为空");
			}
			return DataAdaptorHelper.RespFileDirDetailInfoHolder2FileInfo(respHolder);
		}
		else
		{
			String strErrMsg=null;
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"lstFTPServerFiles","sendCMD Code:"+iRetCode);
			strErrMsg=FTPCode.getCodeDescription(iRetCode);
			// When FTPCode gives no usable text (null, empty, or the code echoed back, such as "7"
			// for code 7), the generic getServerDirFileErrorInfo text is used.
			if( null == strErrMsg || "".equals(strErrMsg) || strErrMsg.equals(String.valueOf(iRetCode)))
			{
				strErrMsg=ResourceUitl.getResouce("getServerDirFileErrorInfo");
			}
			throw new UpdateException(strErrMsg);
		}
	}
	
	
	/**
	 * Queries the FTP server settings from the NE and stores them in verInfo.
	 */
	public boolean lstLMTFTP(RemoteVerInfo verInfo,String strCMD)
	{
		// The verInfo parameter hides the field, so the settings are written into whichever
		// RemoteVerInfo the caller passes.
		LmtMsgHeader msgHeader=CommunicateUtil.getMsgHeader(ImapLoginMgr.getInstance().getDefaultNeInfo());
		
		msgHeader.CommandID=8;
		msgHeader.VersionID=32767;
		msgHeader.NEVersion=32767;
		
		MMLReport report=new MMLReport();
		
		// A non-zero send code returns false before the report is read.
		int iRetCode=CommunicateUtil.sendMML(msgHeader, strCMD, report);
		if(MML_OK!=iRetCode|| null == report)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"lstLMTFTP","command code:"+iRetCode);
			return false;
		}
		
		// Even after a successful send, a non-zero ResultCode in the report returns false and logs
		// its code and description.
		if(0!=report.ResultCode)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"lstLMTFTP","report error. Code:"+report.ResultCode+" Des:"+report.ResultDesc);
			return false;
		}
		
		PairProperty[] keyValues=null;
		
		// Only the first element's properties are used. The assignment inside the condition sets
		// keyValues, and the checks run left to right, so no missing element is dereferenced.
		if( null == report.Elements|| 0 == report.Elements.length||null == report.Elements[0]||null==(keyValues=report.Elements[0].Properties)||0 == keyValues.length)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"lstLMTFTP","Report's property error.");
			return false;
		}
		
		// Any exception while reading or decrypting is logged and turns into false; setters that
		// already ran keep the values they stored.
		try
		{
			//IP Port Ftp path Username Password
			verInfo.getFtpSerInfo().setIp(FTPUtil.getPairPropertyValue("IP", keyValues, true));
			verInfo.getFtpSerInfo().setPort(FTPUtil.getPairPropertyValue("Port", keyValues, true));
			verInfo.getFtpSerInfo().setRootPath(FTPUtil.getPairPropertyValue("Ftp path", keyValues, true));
			verInfo.getFtpSerInfo().setUser(FTPUtil.getPairPropertyValue("Username", keyValues, true));

			String pass =FTPUtil.getPairPropertyValue("Password", keyValues, true);
			String encrypt = FTPUtil.getPairPropertyValue("Encrypt", keyValues, true);
			// An Encrypt value of "1" has the password decrypted with
			// EncryptHelper.blowfishDecrypt before it is stored; any other value stores the
			// password as read.
			if("1".equals(encrypt.trim()))
			{
				pass=EncryptHelper.blowfishDecrypt(pass);
			}
			
			
			verInfo.getFtpSerInfo().setPass(pass);
			
			//Productlang
			String strLang=FTPUtil.getPairPropertyValue("Productlang", keyValues, false);
			if(null==strLang)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"supportLSTLMTFTP","NE'S Productlang error,and use client's lang.");
				strLang=ResourceMng.getInstance().getLocale().getLanguage();
			}
			verInfo.addVerPropertyKey("Productlang",strLang);
		}
		catch(Exception e)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,FTPClient.class.getSimpleName(),"supportLSTLMTFTP","parse report failed:"+e.toString());
			return false;
		}
		return true;
	}
	
}
