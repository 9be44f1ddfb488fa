/*
 * Logs the local maintenance client in to a network element and decides which installed client
 * version the session will use. The framework calls initialize first, then preLogin, which loads
 * localized messages into MsgMap. Login sends a running profile and then the user login command,
 * and postLogin reads the element's version with the "LST INTVER:;" MML command, whose result is
 * cached after the first success. When no installed version fits, handleNotAdaptedVersion tries to
 * match the element version to installed names, offers a version choice dialog, or, if the product
 * config enables it, downloads a matching version over FTP. Instance fields such as onlineEntry,
 * strNeVersion, MsgMap and iReturn carry state between these calls, so MsgMap must be loaded
 * before any error dialog is shown. doRelogin replays the sequence for a new port.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.framework.login.ImapLoginImpl;
import com.huawei.ilmt.extern.framework.login.ImapLoginPlugin;
import com.huawei.ilmt.extern.framework.login.ImapOfficeModel;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.framework.login.ReLoginInterface;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.VersionUnadaptedDlg;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.ilmt.framework.update.tools.FTPUtil;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.stub.CheckVersionHolder;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.RunningProfile;
import com.huawei.imapm.stub.RunningProfileHolder;
import com.huawei.imapm.stub.UserLogin;
import com.huawei.imapm.stub.UserLoginHolder;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.LogUtil;
import com.huawei.iview.framework.Main;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.FTPInfoBean;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.FTPInfoDialog;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.FtpUtil;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.LMTDownloadVersionMgr;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.MyPropertyManager;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.PublicFun;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.resboundle.PMResourceUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import om.extern.common.util.CommonUtil;


public class LmtiViewLogin implements ImapLoginPlugin,ReLoginInterface {

  	/**
  	 * Matches a prefix, V plus 3 digits, R plus 3 digits, optional ENG, C plus 2 digits, B plus 3
  	 * digits, then an optional SP with an optional c/C/h/H and 1–3 digits. For example,
  	 * "XYZV100R002C01B003SPC12" matches. The T pattern below is the same with T in place of B.
  	 */
  	private static String regExp_VRCBSP = "^.+V\\d{3}R\\d{3}(ENG)?C\\d{2}B\\d{3}(SP[cChH]{0,1}\\d{1,3})?$";
  	private static String regExp_VRCTSP = "^.+V\\d{3}R\\d{3}(ENG)?C\\d{2}T\\d{3}(SP[cChH]{0,1}\\d{1,3})?$";
  	
  	/**
  	 * Has no B/T field. The optional tail must be SP, exactly one of c/C/h/H and exactly 3 digits,
  	 * e.g. "XYZV900R011C10SPC200". A version matching this pattern keeps its SP part during
  	 * installed-version matching, and only its last two digits are relaxed.
  	 */
  	private static String regExp_VRCSPC = "^.+V\\d{3}R\\d{3}(ENG)?C\\d{2}(SP[cChH]{1}\\d{3})?$";
  	
  	protected static final int LOGIN_ERROR_CODE_4 = -4;
	private static final String ZH_LANGUAGE_STR = "zh";
	private static final String IPADDRESS = "127.0.0.1";
	private static final byte LANGUAGE_ZH = (byte) (0x00);
	private static final byte LANGUAGE_EN = (byte) (0x01);
	/**
	 * Number of slots in the login request's common info sequence. Login fills all six slots for
	 * the known user types.
	 */
	private static final int COMM_REQ_COUNT = 6;
	private static final int CUST_REQ_COUNT = 1;
	protected static final int RETURN_FAILURE = -1;
	/**
	 * Instance field rather than a local so that the anonymous Runnables run through invokeAndWait
	 * can write the dialog choice and the forceLogin result into it.
	 */
	private int iReturn = RETURN_FAILURE;
	
	/**
	 * Static copy of the latest element version, overwritten by setNe_Version each time the
	 * version is read or trimmed, so other code sees the last value set by any instance.
	 */
	public static String Ne_Version = null;
	
	public final static short NE_TYPE_NODEB = 99;
	public final static short NE_TYPE_RNC = (short)2;
	/**
	 * Stays -1 until initialize copies the type from the online model. It selects the product
	 * config path and the FTP directory listing.
	 */
	private short curNEType = -1;
	private final static String STR_LMT_UPDATE_DEFAULT_PATH = "./ftproot";
	
  ImapLoginImpl defaultLoginImpl=null;
  
  ImapOnlineModel onlineEntry = null;
  
  /**
   * Set to true only after the LST INTVER command succeeds. After a failure, the next getNEVersion
   * call sends it again.
   */
  private boolean lstIntverExecuted = false;
  
  public LmtiViewLogin(){
    defaultLoginImpl = new ImapLoginImpl();
  }

	/**
	 * Stores the online model, reads boot arguments, delegates to the default login
	 * implementation, and publishes the NE type as a shared object. It is also called again by
	 * doRelogin with the new model.
	 */
	public int initialize(ImapOnlineModel onlineEntry) {		
		this.onlineEntry = onlineEntry;
		String[] bootArgs = Main.instance().getRuntimeArgs();
		for (int i = 0; i < bootArgs.length; i++) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtiViewLogin", "initialize", 
					"bootArgs[" + i + "] = " + bootArgs[i]);
			// Any argument containing "-adaptor" has its text after the first "=" stored. With
			// "-adaptor=abc" the shared value is "abc". Without "=", indexOf gives -1, so
			// substring(0) stores the whole argument.
			if (bootArgs[i].indexOf("-adaptor")!=-1) {
				String stradaptor = bootArgs[i];
				String stradaptorValue = bootArgs[i].substring(stradaptor.indexOf("=")+1);
				stradaptorValue = stradaptorValue.trim();
				LmtFrameworkUtilities.setShareObject("-adaptor", stradaptorValue);
			}
		}
		defaultLoginImpl.initialize(onlineEntry);
		curNEType = onlineEntry.neTypeID;
		LmtFrameworkUtilities.setShareObject("NEType",new Short(curNEType));
		return 0; 
	}

  /**
   * Login modes. The default is the first mode, which leaves the custom info slot empty. The
   * second mode puts a fixed name into it.
   */
  protected final int LOGIN_NodeB = 1;
  protected final int LOGIN_M2000=2;
  protected int isNodeBorM2000 = LOGIN_NodeB;
   
  /**
   * Instance initializers run before the constructor body, so the UI language is captured once
   * when the object is built. The language checks in postLogin and checkBamAndLmtVersionMatched
   * use this captured value.
   */
  public String strLanguage = ImapWorkbench.getInstance().getLang();
  protected boolean bException = false;
  protected String strVersionToBeLogin = null;
  protected String strNeVersion = null;
  protected String strNePartialVersion = null;
  protected String strInterfaceID = null;
  protected String strNeType = null;
  protected String strNeVersionMakeUp = "";
  private boolean bShowLangInvalid = false;
  /**
   * Remains null until preLogin runs. Every error or language dialog in this class calls
   * MsgMap.get(...).toString(), so preLogin must come before them.
   */
  public HashMap MsgMap = null;
  /**
   * Shared buffer reused by setLang, which clears it before each use. Login declares its own local
   * buffers with the same name.
   */
  StringBuffer strbuf = new StringBuffer();
  /**
   * Null until the update dialog opens. Cleared again when that dialog is cancelled.
   */
  protected FTPInfoBean ftpbean = null;
  
  
  /**
   * Builds <product path>/common/LMTiViewLoginMsg.xml for the product of the current NE type and
   * parses its messages for the UI language into MsgMap. It always returns 0.
   */
  public int preLogin(CommonReport report) {
	  ImapOfficeModel officeModel = (ImapOfficeModel)onlineEntry;
	  short neTypeId = officeModel.neTypeID;
	  ImapProductPlugin oProRoot = ImapPluginMgr.getInstance().getProductByID(neTypeId);
	  String strPath = oProRoot.getProductPath();   
      String strFilePathName = strPath + File.separator + "common" + File.separator + "LMTiViewLoginMsg.xml";		
	  LMTiViewLoginXMLPaser xmlPaser = new LMTiViewLoginXMLPaser(strFilePathName, "COMMINIDATA", "AREADESC" ,"DESC",
	                                                                                  "PARAS", "PARA");	  
	  MsgMap = xmlPaser.LoginErrMsg(strLanguage);
	  return 0;
  }
	
  /**
   * Returns the running-profile error if the profile cannot be sent, the transport code if the
   * login command fails, or the element's ResultCode with its description copied into commReport.
   * On success it copies the report text into commReport.ErrorInfo and returns 0.
   */
  public int Login(short bNeedAuth,CommonReport commReport) {
	  if ( null == commReport ){
  		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "Login","The parameter is null");
  		return RETURN_FAILURE;
  	} 
	  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "Login","ImapLoginImpl-Login,send running profile...");
	  // The running profile has to go out before the login command. If it fails, no login is
	  // attempted.
	  int send_running_result = sendRunningProfile();
	  if(0 != send_running_result){
		  if(DebugTracer.isEnableDebug()
				  && DebugTracer.getTraceLogLevel() <= 1){
			  StringBuffer strbuf = new StringBuffer();
			  strbuf.append("ImapLoginImpl-Login,send running profile ")
			        .append("failed,return error code is: ")
			        .append(send_running_result);
			  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "Login",strbuf.toString());
		  }
		  return send_running_result;
	  }
	  
	  // A new header is obtained for this entry, and its version fields and command ID are
	  // overridden for the login command.
	  LmtMsgHeader msgHeader = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
	  msgHeader.VersionID = 0x7fff;
	  msgHeader.NEVersion = 0x7fff;
	  msgHeader.CommandID = 0x00000011;
	  String language = ImapWorkbench.getInstance().getLang();
	  UserLogin reqInfoStruct = new UserLogin();
	  String [] CommonInfoSeq=new String[COMM_REQ_COUNT];
	  String []CustomInfoSeq = new String [CUST_REQ_COUNT];
	  // Slot layout: 0 NE address, 1 proxy address, 2 port, 3 fixed "0", 4 and 5 set by user type
	  // below.
	  CommonInfoSeq[0]=onlineEntry.neIpAddress;
	  CommonInfoSeq[1]=onlineEntry.proxyIpAddress;
	  CommonInfoSeq[2]=String.valueOf(onlineEntry.port);
	  if(isNodeBorM2000==LOGIN_M2000){
		  CustomInfoSeq[0]="M2000"; 
	  }
	  else
	  {  
		  CustomInfoSeq[0]="";
	  }   
	  CommonInfoSeq[3]="0";
	  
      reqInfoStruct.Password = onlineEntry.pwd;
      // For EMS and LI users, port 6006 sends numeric flags ("1"/"1" or "2"/"1"), while other
      // ports send the type name and "Encrypted"; both encrypt the password with Blowfish. Null
      // and Local get empty slots. Any other type leaves slots 4 and 5 null and the password as
      // given.
      if(null == onlineEntry.userType){
    	  CommonInfoSeq[4] = "";
    	  CommonInfoSeq[5] = "";
      }
      else if(onlineEntry.userType.equals("EMS")){
    	  if(6006 == onlineEntry.port){
    		  CommonInfoSeq[4] = "1";
    		  CommonInfoSeq[5] = "1";
          }
          else{
        	  CommonInfoSeq[4] = "EMS";
        	  CommonInfoSeq[5] = "Encrypted";
          }
    	  reqInfoStruct.Password = EncryptHelper.blowfishEncrypt(onlineEntry.pwd);
      }
      else if(onlineEntry.userType.equals("Local")){
    	  CommonInfoSeq[4] = "";
    	  CommonInfoSeq[5] = "";
      }
      else if(onlineEntry.userType.equals("LI")){
    	  if(6006 == onlineEntry.port){
    		  CommonInfoSeq[4] = "2";
    		  CommonInfoSeq[5] = "1";
          }
          else{
        	  CommonInfoSeq[4] = "LI";
        	  CommonInfoSeq[5] = "Encrypted";
          }
    	  reqInfoStruct.Password = EncryptHelper.blowfishEncrypt(onlineEntry.pwd);
      }
      reqInfoStruct.UserName = onlineEntry.userName;
      
	  reqInfoStruct.NeedAuth = bNeedAuth;
	  reqInfoStruct.CommonInfoSeq = CommonInfoSeq;
	  reqInfoStruct.CustomInfoSeq = CustomInfoSeq;
	  reqInfoStruct.Language = LANGUAGE_EN;
	  // Only the exact UI language "zh" selects the Chinese code; every other language is sent as
	  // English.
	  if (ZH_LANGUAGE_STR.equals(language)) {
		  reqInfoStruct.Language = LANGUAGE_ZH;
	  }
	  try {
		  // If the local host address cannot be resolved, the loopback literal is sent instead, so
		  // the request always carries an address.
		  reqInfoStruct.Ipaddress = InetAddress.getLocalHost().getHostAddress();
	  } catch (Exception e) {
		  reqInfoStruct.Ipaddress = IPADDRESS;
	  }
	  UserLoginHolder reqHolder = new UserLoginHolder(reqInfoStruct);
	  MMLReportHolder commRspHolder = new MMLReportHolder();
	  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "Login","send login command...");
	  int result = ImapCommMgr.getInstance().sendCMD(msgHeader, reqHolder, commRspHolder);
	  if(0 != result){
		  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "Login","send login command fail, return error code is" + result);
		  return result;
	  }
	  if (0 != commRspHolder.value.ResultCode) {
		  if(DebugTracer.isEnableDebug()
				  && DebugTracer.getTraceLogLevel() <= 1){
			  StringBuffer strbuf = new StringBuffer();
			  strbuf.append("BAM return error code = ")
			        .append(commRspHolder.value.ResultCode)
			        .append(" error desc =")
			        .append(commRspHolder.value.ResultDesc);
			  DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "Login",strbuf.toString());
		  }
		  
		  commReport.ErrorInfo = commRspHolder.value.ResultDesc;
		  commReport.Result = commRspHolder.value.ResultCode;
		  return commRspHolder.value.ResultCode;
	  } 
	  
	  commReport.ErrorInfo = commRspHolder.value.Report;
	  commReport.Result = commRspHolder.value.ResultCode;
	  return 0;
  }
  
  public int postLogin(CommonReport commReport) {
	// Skips the version work only when the report exists and its text is exactly
	// "LMT_ALARM_PORT_FLAG". A null report still triggers it. After a successful Login, ErrorInfo
	// holds the element's report text.
	if(null == commReport || !commReport.ErrorInfo.equals("LMT_ALARM_PORT_FLAG")){
		SortNeVersion();
		// SortNeVersion sets bException when the element version could not be read. That turns
		// this call into Integer.MAX_VALUE, the value this class returns to stop a login.
		if(bException){
			return Integer.MAX_VALUE;
		}
		// An English UI facing an element version without "ENG" triggers the language mismatch
		// dialog.
		if (isHuaWeiVersion(strNeVersion) && strLanguage.equals("en") && -1 == strNeVersion.indexOf("ENG")) {
			showLanguageNoMatch();
		}
	}
	return 0;
  }
  
  /**
   * Shows the invalid-language message from MsgMap and records that it was shown. That flag later
   * stops checkBamAndLmtVersionMatched from showing it again and switches that method to its
   * exact-name comparison.
   */
  protected void showLanguageNoMatch() {
      {
    	  OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), 
   		        MsgMap.get("IDS_INVALID_LANG").toString(), 
   		        MsgMap.get("IDS_LOGIN_TITLE").toString(),
   		        JOptionPane.INFORMATION_MESSAGE);
   	  
   	      bShowLangInvalid = true;
     }
  }
  
  public boolean isVersionAdapterRequired() {	
	return true;
  }
  
  public boolean IsLicenseRequired() {
    return true;
  }
  
  public int cancel() {
	return defaultLoginImpl.cancel();
  }
  
  /**
   * Reinitializes the plugin manager before delegating, so the version check sees the current set
   * of installed product versions.
   */
  public int checkVersion(CheckVersionHolder versionHolder) {
    ImapPluginMgr.getInstance().reinitialize();
	return defaultLoginImpl.checkVersion(versionHolder);
  }
  
  /**
   * Returns -1 for a null version and Integer.MAX_VALUE when the NE type is rejected. Without auto
   * update, a matched installed version is set as the login version and 0 is returned; with no
   * match, the version choice dialog decides the result.
   */
  public int handleNotAdaptedVersion(String strNEVersion) {
	  if ( null == strNEVersion ){
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "handleNotAdaptedVersion","The parameter is null");
    		return RETURN_FAILURE;
    	}
	  // Also acts as the precondition for checkBamAndLmtVersionMatched: it rejects a null or empty
	  // strNeVersion, on which setNeVersionMakeUp would fail.
	  if(!isNetypeMatched()){
		  return Integer.MAX_VALUE;
	  }
	  if(supportAutoUpdate()){
		  return handleNotAdaptedVerSupportUpdate(strNEVersion);
	  }
	  // 0 means no installed version matched. The user then picks one in forceLogin, and
	  // VersionSetManager is initialized with the chosen name; an init failure is only logged.
	  if(0==checkBamAndLmtVersionMatched()){
		  iReturn =forceLogin();
		try {
			VersionSetManager.init(onlineEntry.neTypeID, onlineEntry.versionName);
		} catch (Exception ex) {
			LogUtil.trace(4, "LmtiViewLogin",
					"handleNotAdaptedVersion()", "init error!");
		}
		  return iReturn;
	  }
	  else{
		  SetLoginVerion(strVersionToBeLogin);
	  }
	  return 0;
  }
  
  /**
   * Must run off the event dispatch thread, because it uses SwingUtilities.invokeAndWait, which
   * refuses calls made from that thread.
   */
  private int handleNotAdaptedVerSupportUpdate(final String strNEVersion){
	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "handleNotAdaptedVersion", "The local installed version is not match with the NE.");
	if(LMTDownloadVersionMgr.getInstance().isNESupportDownload()){
		VersionUnadaptedDlg tmpVNDlg = new VersionUnadaptedDlg();
		int iSelection = tmpVNDlg.showDlg();
		// Choice 0 cancels, 1 goes to the FTP update flow, and 2 opens version selection. Any
		// other value, or an element without download support, falls through to the force-login
		// confirmation.
		switch(iSelection){
		case 0:
			return Integer.MAX_VALUE;
		case 1:
			return handleUpdateDialog(strNEVersion);
		case 2:
			return forceLogin();
		default:
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "handleNotAdaptedVersion", "Select version error");	
		}		
	}
    ImapLoginMgr.getInstance().disposeExitPromptDlg();
	
	try {
		SwingUtilities.invokeAndWait(new Runnable(){
			public void run(){
				// showConfirmDialog returns 0 for YES, so the check below forces a login only on
				// YES.
				iReturn = OptionPane.showConfirmDialog(ImapLoginMgr.getInstance().getLoginMainFrame(), ResUtil.getString("forcelogin_choice"),
						ResUtil.getString("prompt"), JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE, null);	
			}
		});
	} catch (Exception e) {
		DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginImpl", "handleNotAdaptedVersion", e.toString());	
	}
	if (0 == iReturn) {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "handleNotAdaptedVersion", "do force login");	
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// forceLogin opens a dialog, so it also runs on the event dispatch thread, and
					// its result is read back through iReturn.
					iReturn = forceLogin();	
				}
			});
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "ImapLoginImpl", "handleNotAdaptedVersion", e.toString());	
		}
		return iReturn;
	}
	else{
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "handleNotAdaptedVersion", "do not force login");	
		return Integer.MAX_VALUE;
	}
 }
  
  /**
   * Returns Integer.MAX_VALUE on cancel or any failure, and Integer.MIN_VALUE when downloadVersion
   * returns 0. The FTP settings shown start from the saved property file.
   */
  private int handleUpdateDialog(String strNEVersion){
	  ftpbean = new FTPInfoBean();
	  // The dialog is given ftpbean, and the values entered by the user are read from that same
	  // object after showDlg returns.
	  FTPInfoDialog ftpInfoDialog = new FTPInfoDialog(ImapLoginMgr.getInstance().getLoginMainFrame(),ftpbean);
	  MyPropertyManager myprop =new MyPropertyManager(getFTPPropPath());
	  FTPInfoBean initbean = myprop.getFTPInfoBean();
	  // A missing or empty saved path is replaced by "./ftproot" so that the dialog always shows a
	  // path.
	  if (null == initbean.getFtpPath()||0==initbean.getFtpPath().length()) {
		initbean.setFtpPath(STR_LMT_UPDATE_DEFAULT_PATH);
	  }
	  ftpInfoDialog.setDefaultValues(initbean);
	  int iRes = ftpInfoDialog.showDlg();
	  switch(iRes){
	  case 0:
		  ftpbean = null;
		  return Integer.MAX_VALUE;
		case 1: break;
		default:
			DebugTracer.trace("LmtiViewLogin||handleUpdateDialog()||Exception:\"press neither ok nor cancel!\"");
			return Integer.MAX_VALUE;
	  }
	  // paths under the server's home directory are used relative to it
	  String tmp = ftpbean.getFtpPath().replace("\\", "/");
	  if (tmp.startsWith("/export/home/sysm/")) {
		ftpbean.setFtpPath(tmp.substring(18));
	  }
	  
	  List dirList = getRemoteFTPDirectory(ftpbean.getIP(), Integer
				.valueOf(ftpbean.getPort()), ftpbean.getUserName(), ftpbean
				.getPassword(), ftpbean.getFtpPath());
	  String matchedVer = null;
	  Iterator dirs = null;
	  if ((null==dirList||0==dirList.size())) {
			JOptionPane.showMessageDialog(
					ImapLoginMgr.getInstance().getLoginMainFrame(),
					PMResourceUtil.getString("FTPFail"),
					PMResourceUtil.getString("warning"),
					JOptionPane.WARNING_MESSAGE);
			DebugTracer.trace("LmtiViewLogin||handleUpdateDialog()||Exception:\"Connect error or get file list error!\"");
			return Integer.MAX_VALUE;
	  }
	  dirs = dirList.iterator();
	  // The first directory that PublicFun.matchDldVerDir accepts for the element version is used.
	  // Any later matches are ignored.
	  while(dirs.hasNext()){
		  String tmpStr = (String)dirs.next();
		  if(PublicFun.matchDldVerDir(strNEVersion, tmpStr)){
			  matchedVer = tmpStr;
			  break;
		  }
	  }
	  if(null==matchedVer){
		  JOptionPane.showMessageDialog(
					ImapLoginMgr.getInstance().getLoginMainFrame(),
					PMResourceUtil.getString("NotMatch"),
					PMResourceUtil.getString("warning"),
					JOptionPane.WARNING_MESSAGE);
			DebugTracer.trace("LmtiViewLogin||handleUpdateDialog()||Exception:\"No matched Version to download!\"");
			return Integer.MAX_VALUE;
	  }
	  // The FTP info is saved while ftpbean still holds the path the user entered. Only after that
	  // is the path replaced with the matched directory name, so the next dialog opens at the base
	  // path.
	  myprop = new MyPropertyManager(getFTPPropPath());
	  myprop.setFTPInfoByBean(ftpbean);
	  ftpbean.setFtpPath(matchedVer);
	  LMTDownloadVersionMgr.getInstance().setLMTFTP(ftpbean);
	  int iDownloadCode = LMTDownloadVersionMgr.getInstance().downloadVersion(strNEVersion);
	  DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
			  "ImapLoginImpl", "handleNotAdaptedVersion", "downloadVersion return code:"+iDownloadCode);
	  if(iDownloadCode == 0){
		  return Integer.MIN_VALUE;
	  }else{
		  return Integer.MAX_VALUE;
	  }
  }
  
  /**
   * Returns null for an empty dir or any failure during connect, login or listing. A single
   * trailing separator is removed first, so "ver/" is listed as "ver". The listing is filtered by
   * curNEType.
   */
  private List getRemoteFTPDirectory(String ip,int port,String user,String pwd,String dir){
	  if (null==dir||0==dir.length()) {
		DebugTracer.trace("LmtiViewLogin||getRemoteFTPDirectory()||Exception:\"para dir cant be null!\"");
		return null;
	  }else if(dir.endsWith("/")||dir.endsWith("\\")){
		dir = dir.substring(0,dir.length()-1);
	  }
	  List bigFileList = null;
	  FtpUtil ftputil = new FtpUtil();
	  try {
		  ftputil.openServer(ip, port);
		  ftputil.login(user, pwd);
		  bigFileList = ftputil.listRNCorNodeBDirectoryNames(dir,curNEType);
	  }catch (Exception e) {
		  DebugTracer.trace("LmtiViewLogin||getRemoteFTPDirectory()||Exception:\"getRemoteDir Fail!\"");
		  return null;
	  } finally{
		  try {
			ftputil.logout();
			ftputil = null;
		  } catch (IOException e) {
			DebugTracer.trace("LmtiViewLogin||getRemoteFTPDirectory()||Exception:\"logout Fail!\"");
		  }
	  }
	  return bigFileList;
  }
  /**
   * Reads the isSupport value of LMTAutoUpdate from productCfg.xml under the product's common
   * directory. Boolean.parseBoolean returns true only for "true" in any case, so a missing value
   * (null after a caught NullPointerException) means false.
   */
  private boolean supportAutoUpdate(){
	  String ret = null;
	  try {
		ret = CommonUtil.getValueFromXML(
				VersionPathManager.getInstance().getLmtProductPath(curNEType)+"common",
				"productCfg.xml",
				"LMTAutoUpdate", new String[] {"isSupport"})[0];
	} catch (NullPointerException e) {
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtiViewLogin","supportAutoUpdate", "get productCfg.xml LMTAutoUpdate fail!");
	}
	return Boolean.parseBoolean(ret);
  }
  
  public String getNamingServiceIP()
  {
	  return null;
  }
  public short getNamingServicePort()
  {
	  return 0;
  }
  
  /**
   * The selected version is read as soon as the dialog constructor returns. A null selection
   * returns Integer.MAX_VALUE. Otherwise the online model gets the chosen version name and the ID
   * looked up by that name, and the method returns 0.
   */
  public int forceLogin() {
	ImapOfficeModel officeModel = (ImapOfficeModel)onlineEntry;
	short neTypeId = officeModel.neTypeID;
	ImapProductPlugin oProRoot = ImapPluginMgr.getInstance().getProductByID(neTypeId);
	VersionChoiceDlg verChoiceDlg = new VersionChoiceDlg(FrameworkUtilities.getMainFrame(),oProRoot,this) ;
	if(null==verChoiceDlg.strSelectedVersion) { 
	  return Integer.MAX_VALUE;
	}
	onlineEntry.versionID = oProRoot.getVersionByName(verChoiceDlg.strSelectedVersion).getVersionID();
	onlineEntry.versionName = verChoiceDlg.strSelectedVersion;
	return 0;
  }
  
  /**
   * Sends LST INTVER on first use and returns the raw version, or null if the command or its
   * parsing failed.
   */
  public String getNEVersion() {
      if (!lstIntverExecuted) {
      	executeLstIntver();
      }	  
	  return strNeVersion;
  }

  /**
   * For B/T-format versions, drops everything from the last "SP" on. For example,
   * "XYZV200R011C10B060SP05" becomes "XYZV200R011C10B060". It changes the fields themselves, so
   * later callers see the trimmed value. A null version fails the pattern test and stays null.
   */
  public String getParsedNEVersion() {
      if (!lstIntverExecuted) {
      	executeLstIntver();
      }	  
	  if (isHuaweiVersion_VRCBSP(strNeVersion) || isHuaweiVersion_VRCTSP(strNeVersion)) {
		  if(strNeVersion.indexOf("SP") != -1) {
			  strNeVersion = strNeVersion.substring(0, strNeVersion.lastIndexOf("SP"));
		  }
	  }
	  if (isHuaweiVersion_VRCBSP(strNePartialVersion) || isHuaweiVersion_VRCTSP(strNePartialVersion)) {
		  if(strNePartialVersion.indexOf("SP") != -1) {
			  strNePartialVersion = strNePartialVersion.substring(0, strNePartialVersion.lastIndexOf("SP"));
		  }
	  }
	  return strNeVersion;
  }
  
  protected void executeLstIntver() {
      if (lstIntverExecuted) {
      	return;
      }

      MMLReport lmtMMLReport = new MMLReport();
      LmtMsgHeader lmtmsgheader = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
	  lmtmsgheader.VersionID = 0x7fff;
	  lmtmsgheader.NEVersion = 0x7fff;
	  lmtmsgheader.CommandID = 0x8;
	  int iRetCode = ImapCommMgr.getInstance().sendMML(lmtmsgheader, "LST INTVER:;", lmtMMLReport); 	
	  // Either a transport failure or a nonzero element result counts as a failure. An error
	  // dialog is shown with the check-version default message, and the version is cleared.
	  if( (0 != iRetCode) || (0 != lmtMMLReport.ResultCode)) {
	  	LogUtil.trace(4, "LmtiViewLogin", "getNEVersion()", "Get lst intver mml report failed!" + "Result code = " + iRetCode); 
	  	String strErrLog = lmtMMLReport.ResultCode + ":" + lmtMMLReport.ResultDesc;
	  	LogUtil.trace(4, "LmtiViewLogin", "getNEVersion()", "Get lst intver mml report failed!" + "Result desc = " + strErrLog); 
	    processMMLReportReturnFailed(iRetCode, lmtMMLReport,MsgMap.get("IDS_CHECK_VERSION_FAILED").toString(),0);
	    strNeVersion = null;
	  }
	  else {
		// The flag is set before parsing, so a reply that is received but malformed is not
		// requested again; the affected field simply stays null.
		lstIntverExecuted = true;
	  	try {
			// The reply's first element carries, in its properties 0, 1 and 2, the version,
			// interface ID and NE type, each taken from its first value. Each is parsed in its own
			// try so one bad entry does not clear the others.
			strNeVersion = lmtMMLReport.Elements[0].Properties[0].Values[0];
			strNePartialVersion = strNeVersion;
			setNe_Version();
	  	} catch (Exception e) {
			LogUtil.trace(4, "LmtiViewLogin", "getNEVersion()", "\"LST INTVER\"MMLReport parse failed."); 	
			strNeVersion = null;
	  	}     
	  	// Set again after the try so that the partial version becomes null too when parsing
	  	// failed.
	  	strNePartialVersion = strNeVersion;
	  	
	  	try {
	  		strInterfaceID = lmtMMLReport.Elements[0].Properties[1].Values[0];
	  	} catch (Exception e) {
	  		LogUtil.trace(4, "LmtiViewLogin", "getNEVersion()", "\"LST INTVER\"MMLReport parse failed."); 	
			strInterfaceID = null;
	  	}
	  	try {
	  		strNeType = lmtMMLReport.Elements[0].Properties[2].Values[0];
	  	} catch (Exception e) {
	  		LogUtil.trace(4, "LmtiViewLogin", "getNEVersion()", "\"LST INTVER\"MMLReport parse failed."); 	
			strNeType = null;
	  	}     
	  }
  }
  
  /**
   * Returns 1 and sets strVersionToBeLogin when an installed version matches the element version,
   * otherwise 0. As side effects it trims SP suffixes from the version fields and republishes
   * Ne_Version.
   */
  public int checkBamAndLmtVersionMatched() {
	  ImapOfficeModel officeModel = (ImapOfficeModel)onlineEntry;
	  short neTypeId = officeModel.neTypeID;
	  ImapProductPlugin oProRoot = ImapPluginMgr.getInstance().getProductByID(neTypeId);
	  
	  setNeVersionMakeUp();
	  
	  boolean isVRCSPCVer = false;
	  if(isHuaweiVersion_VRCSPC(strNeVersion)) {
		  isVRCSPCVer = true;
	  }
	  
	  else {
		  if (isHuaweiVersion_VRCBSP(strNeVersion) || isHuaweiVersion_VRCTSP(strNeVersion)) {
			  strNeVersion = interceptSp(strNeVersion);
		  }
		  if (isHuaweiVersion_VRCBSP(strNePartialVersion)  || isHuaweiVersion_VRCTSP(strNePartialVersion)) {
			  strNePartialVersion = interceptSp(strNePartialVersion);
		  }	
		  if (isHuaweiVersion_VRCBSP(strNeVersionMakeUp) || isHuaweiVersion_VRCTSP(strNeVersionMakeUp)) {
			  strNeVersionMakeUp = interceptSp(strNeVersionMakeUp);
		  }
	  }
	  
	  setNe_Version();
	  
	  // This branch runs only when the StyleName check passes and the language dialog has not been
	  // shown yet. Otherwise the uppercase version is compared as a whole name below.
	  if (isHuaWeiVersion(strNeVersion) && !bShowLangInvalid) {
          if(!isLanguageMatched(strNeVersion, strLanguage)) {
          	showLanguageNoMatch();
          }
		  // "ENG" is removed from both sides, so the English and Chinese builds of a version match
		  // each other. The stored name is the installed version name as listed.
		  String strNeVersionWithoutLang = strNeVersion.replaceAll("ENG","");
		  for(int i = 0; i < oProRoot.getVersionNum(); i ++) {
			  String tmp = oProRoot.getVersionByIndex(i).getVersionName().replaceAll("ENG","");
			  // The installed name that is stored keeps its "ENG", even though it was removed for
			  // the comparison.
			  if (isVersionMatched(strNeVersionWithoutLang,tmp,isVRCSPCVer)) {
				  strVersionToBeLogin = oProRoot.getVersionByIndex(i).getVersionName();
				  return 1;	  
			  }
		  }
	  }
	  else {
		  for(int i = 0; i < oProRoot.getVersionNum(); i ++) {
			  // A case-insensitive exact match here stores the uppercased element version, not the
			  // installed name, as the login version.
			  if((strNeVersionMakeUp.equalsIgnoreCase(oProRoot.getVersionByIndex(i).getVersionName()))) {
				  setVersionToBeLoginWhenMOTO();
				  return 1;	  
			  }
		  }
	  }
	  return 0;
  }
  
  /**
   * Tries an exact case-insensitive match first. For SPC versions it then zeroes the last digit,
   * and then the second-to-last as well. For example, "XSPC123" is tried as "XSPC123", then
   * "XSPC120", then "XSPC100".
   */
  protected boolean isVersionMatched(String ne, String installed, boolean isVRCSPC) {
	  String tmp = ne;
	  if(tmp.equalsIgnoreCase(installed)) {
		  return true;
	  } else if (isVRCSPC) {
		  tmp = ignoreSPCVerOnesPlace(tmp);
		  if(tmp.equalsIgnoreCase(installed)) {
			  return true;
		  } else {
			  tmp = ignoreSPCVerTensPlace(tmp);
			  if(tmp.equalsIgnoreCase(installed)) {
				  return true;
			  }
		  }
	  }
	  return false;
  }
  
  /**
   * Besides zeroing the last digit, this turns an SPH tail into SPC, so "XSPH123" compares as
   * "XSPC120".
   */
  protected String ignoreSPCVerOnesPlace(String src) {
	  String ret = ignoreSPCVerPlace(src,src.length() - 1);
	  if(-1 != ret.indexOf("SPH")) {
		 ret = ret.replace("SPH", "SPC");
	  }
	  return ret;
  }

  protected String ignoreSPCVerTensPlace(String src) {
	  return ignoreSPCVerPlace(src,src.length() - 2);
  }
  
  /**
   * Counts positions from the start of the string. The caller's src must be at least 2 characters
   * long. A digit that is already '0' is returned unchanged.
   */
  private String ignoreSPCVerPlace(String src,int indexToReplace) {
	  if(src.charAt(indexToReplace) == '0') {
		  return src;
	  }
	  char[] tmpCharArr = src.toCharArray();
	  tmpCharArr[indexToReplace] = '0';
	  return new String(tmpCharArr);
  }
  
  protected void setNeVersionMakeUp() {
	  strNeVersionMakeUp = strNeVersion.toUpperCase();
  }
  
  protected void setVersionToBeLoginWhenMOTO() {
	  strVersionToBeLogin = strNeVersionMakeUp;
  }
  
  protected void setNe_Version() {
	  Ne_Version = strNeVersion;
  }
  
	/**
	 * Cuts at the first uppercase "SP", then at the first lowercase "sp" in what remains. For
	 * example, "XYZV200R011C10B060SP05" becomes "XYZV200R011C10B060". Unlike getParsedNEVersion,
	 * this uses the first occurrence, not the last.
	 */
	protected String interceptSp(String value){
		if(value == null){
			return null;
		}
		if(value.indexOf("SP")!=-1){
			value = value.substring(0,value.indexOf("SP"));
		}
		if(value.indexOf("sp")!=-1){
			value = value.substring(0,value.indexOf("sp"));
		}
		return value;
	}
  
	/**
	 * Replaces the first "%s" with the parameter, e.g. "Failed: %s" with "LST X" gives "Failed:
	 * LST X". Because replaceFirst treats its replacement specially, any "$" or "\" in the
	 * parameter is read as a group reference or an escape.
	 */
	public static String Format(String strFormat,String strParam1)	
	{
		return strFormat.replaceFirst("%s",strParam1);
	}
	
	public static String Format(String strFormat,String strParam1,String strParma2)
	{
		String strRet = null;
		strRet = strFormat.replaceFirst("%s",strParam1);
	    return strRet.replaceFirst("%s",strParma2);	    
	}
	
	/**
	 * Sends the given MML command and returns 0 when both the transport and the element result
	 * succeed. Otherwise it logs the error, shows an error dialog and returns Integer.MAX_VALUE.
	 */
	public int setLang(String strMml)
	{
		MMLReport lmtMMLReport = new MMLReport();
		LmtMsgHeader lmtmsgheader = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		lmtmsgheader.VersionID = 0x7fff;
		lmtmsgheader.NEVersion = 0x7fff;
		lmtmsgheader.CommandID = 0x8;
		int rc = ImapCommMgr.getInstance().sendMML(lmtmsgheader, strMml, lmtMMLReport);
		if((0 == rc) && (0 == lmtMMLReport.ResultCode))
		{
			return 0;
		}
		else
		{
			LogUtil.trace(4, "LmtiViewLogin", "setLang()", "Failed to set Language of SIWF!" + "Result code = " + rc);
			strbuf.setLength(0);
			String strErrLog = strbuf.append(lmtMMLReport.ResultCode).append(":").append(lmtMMLReport.ResultDesc).toString();
			LogUtil.trace(4, "LmtiViewLogin", "setLang()", "Failed to set Language of SIWF!" + "Result desc = " + strErrLog);
		    processMMLReportReturnFailed(rc, lmtMMLReport,MsgMap.get("IDS_MT_ERR_SETLANGFAILED").toString(),0);
		}
		return Integer.MAX_VALUE;
	}
	 
	public void processMMLReportReturnFailed(int iRetCode,MMLReport lmtMMLReport,String defInfo,int intType) {
		// The element's own description is shown only when the transport succeeded, the element
		// returned an error, and that error has text. In every other case defInfo is shown.
		if ((0 == iRetCode) && (0 != lmtMMLReport.ResultCode) && (!lmtMMLReport.ResultDesc.equalsIgnoreCase(""))) {
			String strTemp = Format(MsgMap.get("IDS_CONNECT_FAILED").toString(),lmtMMLReport.CmdString); 
			// For this result code the dialog shows the connect-failed message formatted with the
			// command string instead of the element's description.
			if(14261 == lmtMMLReport.ResultCode)
			{
				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), strTemp, MsgMap.get("IDS_LOGIN_TITLE").toString(),JOptionPane.ERROR_MESSAGE);
			}
			else
			{ 
				String strErrTemp = new String("");
				// With intType 1, the description is wrapped in the identity-check message. The
				// callers in this class pass 0, so they show the raw description.
				if(intType == 1)
					strErrTemp = Format(MsgMap.get("IDS_CFM_IDENTITY_FAILED").toString(),lmtMMLReport.ResultDesc);
				else
				{
					strErrTemp = lmtMMLReport.ResultDesc;
				}
				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), strErrTemp, MsgMap.get("IDS_LOGIN_TITLE").toString(),JOptionPane.ERROR_MESSAGE);
				DebugTracer.trace("LmtiViewLogin||processMMLReportReturnFailed||ErrCode = " + lmtMMLReport.ResultCode);
				DebugTracer.trace("LmtiViewLogin||processMMLReportReturnFailed||ErrDescr = " + strErrTemp);
			}
		} else {
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), defInfo, MsgMap.get("IDS_LOGIN_TITLE").toString(),JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Runs initialize again with the new model, so onlineEntry and curNEType are replaced. Ports
	 * 6006/7006/8006/9006 only send Login; ports 6000/7000/8000/9000 run preLogin, Login and
	 * postLogin and stop at the first nonzero result. Any other port is logged and returns 0.
	 */
	public int doRelogin(ImapOnlineModel onlineModel,int iLoginPort) {
		onlineModel.port = (short)iLoginPort;
		CommonReport tmpReport = new CommonReport();
		
		initialize(onlineModel);
		if(6006 == iLoginPort || 7006 == iLoginPort ||
		   8006 == iLoginPort || 9006 == iLoginPort)
		{
			return Login((short)0,tmpReport);
		}
		else if(6000 == iLoginPort || 7000 == iLoginPort ||
				8000 == iLoginPort || 9000 == iLoginPort)
		{
			int iRet = preLogin(tmpReport);
			if(0 != iRet)
			{
				return iRet;
			}
		
			iRet = Login((short)0,tmpReport);
			if(0 != iRet)
			{
				return iRet;
			}	
			
			return postLogin(tmpReport);
		}
		else
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "LmtiViewLogin", "doRelogin", "Port Error :" + iLoginPort);
		}			
		return 0;
	}
	/**
	 * Sends two unnamed type-2 values: the run mode (0 unless embedded, otherwise
	 * ConfUtil.EmbededWith()) and the language (0 for zh, 1 for en). For any other UI language it
	 * returns -1 without sending anything.
	 */
	private int sendRunningProfile() {
		LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		header.VersionID = 0x7fff;
		header.NEVersion = 0x7fff;
		header.CommandID = 0x22;

		int result = 0;
		int run_mode = 0;
		int language = 1;
		if(ConfUtil.isRunEmbeded()){
			run_mode = ConfUtil.EmbededWith();
		}
		
		String lan = null;
		lan = ImapWorkbench.getInstance().getLang();
		if(lan.equals(Locale.CHINESE.getLanguage())){
			language = 0;
		}
		else if(lan.equals(Locale.ENGLISH.getLanguage())){
			language = 1;
		}
		else{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "sendRunningProfile","ImapLoginImpl-sendRunningProfile,current language is neither zh nor en");
			return -1;
		}
		
		RunningProfileHolder running_profile = new RunningProfileHolder();
		running_profile.value = new RunningProfile();
		running_profile.value.ProfileValue = new NamedValue[2];
		running_profile.value.ProfileValue[0] = new NamedValue();
		running_profile.value.ProfileValue[0].Name = "";
		running_profile.value.ProfileValue[0].Type = (short)2;
		running_profile.value.ProfileValue[0].Value = Integer.toString(run_mode);
		running_profile.value.ProfileValue[1] = new NamedValue();
		running_profile.value.ProfileValue[1].Name = "";
		running_profile.value.ProfileValue[1].Type = (short)2;
		running_profile.value.ProfileValue[1].Value = Integer.toString(language);
		// No response holder is passed, so only the send result code is checked.
		result = ImapCommMgr.getInstance().sendCMD(header, running_profile, null);
		return result;
	}
	
	/**
	 * Both parameter methods are no-ops: updates are dropped, and every key reads as "".
	 */
	public void updateParam (String key, String value) {
		return;
	}
	
	public String getParam(String key) {
		return "";
	}

	/**
	 * Shows the invalid-NE-type dialog and returns false when the version is null or empty, or
	 * when LMTiViewLoginNeType.xml under the product's common directory rejects this version for
	 * the online model's NE type.
	 */
	public boolean isNetypeMatched() {
		if (null == strNeVersion || strNeVersion.equalsIgnoreCase("")) {
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), 
					MsgMap.get("IDS_INVALID_NETYPE").toString(), 
					MsgMap.get("IDS_LOGIN_TITLE").toString(),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	  
		ImapOfficeModel officeModel = (ImapOfficeModel)onlineEntry;
		short neTypeId = officeModel.neTypeID;
		ImapProductPlugin oProRoot = ImapPluginMgr.getInstance().getProductByID(neTypeId);
		String strPath = oProRoot.getProductPath();

        String strFilePathName = strPath + File.separator + "common" + File.separator + "LMTiViewLoginNeType.xml";		
		
		LMTiViewLoginXMLPaser xmlPaser = new LMTiViewLoginXMLPaser(strFilePathName, "COMMINIDATA", "AREADESC",
	                                                                                 "DESC", "PARAS", "PARA");
		if(!xmlPaser.isRightNetype(strNeVersion, onlineEntry.neTypeID)) {
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), 
	                     MsgMap.get("IDS_INVALID_NETYPE").toString(), MsgMap.get("IDS_LOGIN_TITLE").toString(),
	                     JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	/**
	 * A version containing "ENG" conflicts only with a "zh" UI, and a version without it conflicts
	 * only with an "en" UI. Any other UI language always matches.
	 */
	protected boolean isLanguageMatched(String strVersion, String strLmtLang) {
		if (strVersion.indexOf("ENG") != -1) {
			if (strLmtLang.equals(ZH_LANGUAGE_STR)) {
				return false;
			}
		} else {
			if (strLmtLang.equals("en")) {
				return false;
			}
		}
		return true;
	}
	/**
	 * True unless the StyleName system property equals swimap, ignoring case (also when it is unset).
	 */
	protected boolean isHuaWeiVersion(String strNeVersion) {
		return !"swimap".equalsIgnoreCase(System.getProperty("StyleName"));
	}
	
  public boolean isHuaweiVersion_VRCBSP(String strNeVersion) {
	  return matches(regExp_VRCBSP, strNeVersion);
  }

  public boolean isHuaweiVersion_VRCTSP(String strNeVersion) {
	  return matches(regExp_VRCTSP, strNeVersion);
  }
  
  public boolean isHuaweiVersion_VRCSPC(String strNeVersion) {
	  return matches(regExp_VRCSPC, strNeVersion);
  }

  /**
   * Pattern.matcher throws on a null input; that exception is caught here, so a null version
   * simply does not match.
   */
  private boolean matches(String regExp,String strNeVersion) {
	  try {
		  Pattern pattern = Pattern.compile(regExp);
		  Matcher matcher = pattern.matcher(strNeVersion);
		  return matcher.matches();
	  } catch (Exception ex) {
		  return false;
	  }
  }
	/**
	 * Sets bException when the version is null, but still publishes the null version as
	 * "neVersion" and passes it to VersionSetManager; an init failure is only logged.
	 */
	protected void SortNeVersion() {
		strNeVersion = getParsedNEVersion(); 
		if(null == strNeVersion)
			bException = true;
		
		LmtFrameworkUtilities.setShareObject("neVersion",strNeVersion);
		
		try {
			VersionSetManager.init(onlineEntry.neTypeID, strNeVersion);
		} catch (Exception ex) {
			LogUtil.trace(4, "LmtiViewLogin",
					"postLogin()", "init error!");
		}
		return ;
	}
	
	/**
	 * The version ID is looked up from strVersionToBeLogin, while the name is taken from the
	 * argument. The only caller passes that same field, so the two agree.
	 */
	protected void SetLoginVerion(String strSetLoginVerion) {
		ImapOfficeModel officeModel = (ImapOfficeModel)onlineEntry;
		short neTypeId = officeModel.neTypeID;
		ImapProductPlugin oProRoot = ImapPluginMgr.getInstance().getProductByID(neTypeId);
		onlineEntry.versionID = oProRoot.getVersionByName(strVersionToBeLogin).getVersionID();
		onlineEntry.versionName = strSetLoginVerion; 
	 }
	
	/**
	 * Builds <LMT root>/download/ftp.property. The same file is read for the dialog's default
	 * values and written once a matching version has been found.
	 */
	private String getFTPPropPath() {
		return new StringBuffer()
				.append(FTPUtil.getLMTRootDir())
				.append(File.separator)
				.append("download")
				.append(File.separator)
				.append("ftp.property").toString();
	}
}
