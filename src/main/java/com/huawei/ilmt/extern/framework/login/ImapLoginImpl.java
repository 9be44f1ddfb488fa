/*
 * Logs a client in to a network element and sets up offline work when no element is reached. Login
 * sends a running profile and then a login request over the shared command channel. checkVersion
 * maps the version the element reports onto a locally installed version plugin, and
 * handleNotAdaptedVersion, forceLogin and cancel resolve mismatches or offline work through Swing
 * dialogs. All of these read or write the static online entry stored by initialize, so initialize
 * must run first. Installed versions are gathered from every product plugin, either as Version
 * objects or as three-entry vectors of product name, external version and the Version itself,
 * which cancel and forceLogin use for deduplication and as selector dialog rows.
 */
package com.huawei.ilmt.extern.framework.login;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.extern.framework.update.LMTDownloadVersionMgr;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.login.UserTypeModel;
import com.huawei.ilmt.framework.login.VersionSelectorDlg;
import com.huawei.ilmt.framework.login.VersionUnadaptedDlg;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.imapm.stub.CheckVersionHolder;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReportHolder;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.RunningProfile;
import com.huawei.imapm.stub.RunningProfileHolder;
import com.huawei.imapm.stub.UserLogin;
import com.huawei.imapm.stub.UserLoginHolder;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.SyncUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ImapLoginImpl implements ImapLoginPlugin
{

    /**
     * Separates the internal and external parts of a reported version string. For example,
     * "V1#&&#R2" has internal part "V1" and external part "R2".
     */
    private static final String VERSION_SEPARATOR_STR = "#&&#";
    private static final int RETURN_SUCCESS = 0 ;
    private static final int RETURN_FAILURE = -1;
    /**
     * Password-status value sent on the traditional protocol with an encrypted password; the MML
     * path sends the word Encrypted instead.
     */
    private static final String BIN_ENCRYPTED   = "1";
    private static final String EMPTY_STRING   = "";
    private static final String LOCAL_IP  = "127.0.0.1";
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    /**
     * Language codes used by both the login request and the running profile. Login maps any
     * language other than zh to LANGUAGE_EN, but sendRunningProfile rejects anything other than zh
     * and en.
     */
    private static final int LANGUAGE_ZH = 0;
    private static final int LANGUAGE_EN = 1;
    /**
     * Sizes of the login request's custom and common info arrays; the six common slots are
     * addressed by the indices NE_IP through PWD_STATUS.
     */
    private static final int CUST_REQ_COUNT = 1;
    private static final int COMM_REQ_COUNT = 6;
    /**
     * Slot indices in the common info array: element IP, proxy IP, port, safety channel flag,
     * domain identifier and password status.
     */
    private static final int NE_IP = 0;
    private static final int PROXY_IP = 1;
    private static final int NE_PORT = 2;
    private static final int SAFETY_CHANNEL = 3;
    private static final int DN_TYPE = 4;
    private static final int PWD_STATUS = 5;
    /**
     * Static, so every instance shares the single entry stored by initialize; the methods that use
     * it assume initialize has already run with a non-null entry.
     */
    private static ImapOnlineModel onlineEntry = null;
    private static final int VERSION_COUNT = 1;
    /**
     * Number of NamedValue entries in the running profile: run mode at index 0 and language at
     * index 1, both typed PROFILE_TYPE.
     */
    private static final int PROFILE_COUNT = 2;
    private static final int PROFILE_TYPE = 2;
    /**
     * An instance field rather than a local, so the anonymous Runnables in handleNotAdaptedVersion
     * can write the dialog and force-login results back. checkVersion also stores its send result
     * here, while Login declares a local of the same name that hides it.
     */
    private int  iReturnCode = RETURN_SUCCESS; 


    /**
     * Stores the entry for all later calls and returns 0. A null entry is traced and rejected with
     * -1, and any previously stored entry is kept.
     */
    @Override
    public int initialize(ImapOnlineModel onlineentry)
    {
        if(null == onlineentry)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                    "initialize","The parameter is null");
            return RETURN_FAILURE;
        }
        
        onlineEntry = onlineentry;
        return 0;
    }


    /**
     * Delegates to the login manager, whose dialog is also the parent of the prompts opened in
     * this class.
     */
    public JDialog getLoginMainFrame()
    {
        return ImapLoginMgr.getInstance().getLoginMainFrame();
    }


    /**
     * Does nothing beyond the null check: returns -1 for a null report and 0 otherwise.
     */
    @Override
    public int preLogin(final CommonReport report)
    {
        if(null == report)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                    "preLogin","The parameter is null");
            return RETURN_FAILURE ;
        }
        
        return 0;
    }


    /**
     * Sends the running profile, then a login request built from the stored entry, and copies the
     * server's result into report. Returns the transport error if either send fails, the server's
     * non-zero ResultCode, or 0 on success. flag is passed through unchanged as NeedAuth.
     */
    @Override
    public int Login(final short flag,final CommonReport report)
    {
        if(null == report)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                    "Login","The parameter is null");
            return RETURN_FAILURE ;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                          "Login","ImapLoginImpl-Login,send running profile...");

        // The running profile has to be sent before the login command. Any non-zero code from it,
        // including -1 for an unsupported language, is returned without sending the login request,
        // and report stays untouched.
        int iReturnCode = sendRunningProfile();
        if (RETURN_SUCCESS != iReturnCode)
        {
            // The log message is built only when debugging is on at trace level 1 or lower, so no
            // string work is done otherwise.
            if(DebugTracer.isEnableDebug()&&1>=DebugTracer.getTraceLogLevel())
            {
                String strLog = new StringBuffer()
                              .append("ImapLoginImpl-Login,send running profile ")
                              .append("failed,return error code is: ").append(iReturnCode)
                              .toString(); 

                DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                                  "Login",strLog);
            } 

            return iReturnCode;
        }


        // The header is taken from the stored entry; both version fields are overwritten with
        // 32767 and the command ID with 17 for the login request.
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);

        header.VersionID=32767;
        header.NEVersion=32767;
        header.CommandID=17;


        String language = ImapWorkbench.getInstance().getLang();


        UserLogin loginReq = new UserLogin();
        // Slots that no branch below assigns stay null; a Local or null user type fills the domain
        // and status slots with empty strings instead.
        String[] commonReq = new String[COMM_REQ_COUNT];
        String[] customReq = new String[CUST_REQ_COUNT];
    
        commonReq[NE_IP] = onlineEntry.neIpAddress;
        commonReq[PROXY_IP] = onlineEntry.proxyIpAddress;
        // Starts at "0" so the slot is always set, and becomes "1" only when the safety channel
        // check passes.
        commonReq[SAFETY_CHANNEL]="0";


        // The entry's port is sent only when its text equals the configured MML port string. Any
        // other port sends the fixed value 6006 for the traditional protocol.
        if (String.valueOf(onlineEntry.port).equals(PortCommMgr.getInstance().getPort("MML")))
        {
            commonReq[NE_PORT] = String.valueOf(onlineEntry.port);
        }
        else // 对应传统登录协议
        {
            commonReq[NE_PORT] = String.valueOf(6006);
        }

        //开启安全通道
        if (isOpenSafetyChannel())
        {
            commonReq[SAFETY_CHANNEL] = "1";
        }

        // A null user type or Local takes the else branch: empty domain and status, and the plain
        // password. EMS and LI send a domain identifier and an encrypted password. Any other
        // non-Local type sets none of these fields here.
        UserTypeModel userTypeInfo=ImapLoginMgr.getInstance().getLoginUserType() ;

        if((null != userTypeInfo)&&(!"Local".equals(userTypeInfo.userType)))
        {
            if("EMS".equals(userTypeInfo.userType)||"LI".equals(userTypeInfo.userType))
            {
                //通过端口号判断命令类型
                if (String.valueOf(onlineEntry.port).equals(PortCommMgr.getInstance().getPort("MML")))
                {
                    commonReq[DN_TYPE]=userTypeInfo.domainCMD; //服务器标识(4A)
                    commonReq[PWD_STATUS]="Encrypted";//加密类型,传给BAM的一个命令
                }
                else // 对应传统登录协议
                {
                    // The traditional protocol sends the domain serial field and the BIN_ENCRYPTED
                    // marker instead of the MML command text and the word Encrypted.
                    commonReq[DN_TYPE]=userTypeInfo.domainSN;
                    commonReq[PWD_STATUS]=BIN_ENCRYPTED;
                }
                
                // EMS and LI users on either protocol send the password encrypted with
                // EncryptHelper; only the Local or null path sends it unchanged.
                loginReq.Password=EncryptHelper.blowfishEncrypt(onlineEntry.pwd);
            }
        }
        else
        {
            commonReq[DN_TYPE]=EMPTY_STRING;
            commonReq[PWD_STATUS]=EMPTY_STRING;
            loginReq.Password=onlineEntry.pwd;
        }
        
        // The single custom slot is always sent as an empty string.
        customReq[0] = EMPTY_STRING;
        loginReq.UserName = onlineEntry.userName;
        loginReq.NeedAuth = flag;
        loginReq.CommonInfoSeq = commonReq;
        loginReq.CustomInfoSeq = customReq;
        // Defaults to English; only the exact language tag zh switches to Chinese.
        loginReq.Language = LANGUAGE_EN;

        if("zh".equals(language))
        {
            loginReq.Language = LANGUAGE_ZH;
        }

        try
        {
            loginReq.Ipaddress = InetAddress.getLocalHost().getHostAddress();
        }
        catch(Exception ex)
        {
            loginReq.Ipaddress = LOCAL_IP;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                              "Login",
                              new StringBuffer().append("exception in InetAddress.getLocalHost().getHostAddress(),")
                                                .append(" use default local_ip instead: ").append(LOCAL_IP)
                                                .append(", exception is: ").append(ex.toString())
                                                .toString()
                              );

        }
        // The request travels in one holder, and sendCMD fills commonRspHolder with the server's
        // reply.
        UserLoginHolder loginReqHolder = new UserLoginHolder(loginReq);
        MMLReportHolder commonRspHolder = new MMLReportHolder();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),"Login","send login command...");

        iReturnCode = ImapCommMgr.getInstance().sendCMD(
                                      header, loginReqHolder, commonRspHolder);


    
        // A non-zero transport code is returned as is and report is left untouched.
        if (RETURN_SUCCESS != iReturnCode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                "Login","send login command fail, return error code =  "+iReturnCode);

            return iReturnCode;
        }

        // On a server-side failure, the description and code are copied into report and the code
        // is returned. On success, the reply's Report text and its zero code are copied instead.
        if (RETURN_SUCCESS != commonRspHolder.value.ResultCode)
        {
            if(DebugTracer.isEnableDebug()&&1>=DebugTracer.getTraceLogLevel())
            {
                String strLog = new StringBuffer("BAM return error code = ")
                              .append(commonRspHolder.value.ResultCode)
                              .append(" error desc = ")
                              .append(commonRspHolder.value.ResultDesc)
                              .toString();

                DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                                  "Login",strLog);
            } 

            report.ErrorInfo = commonRspHolder.value.ResultDesc;
            report.Result = commonRspHolder.value.ResultCode;
            return commonRspHolder.value.ResultCode ;
        }
        else
        {
            report.ErrorInfo = commonRspHolder.value.Report;
            report.Result = commonRspHolder.value.ResultCode;
        }

        return RETURN_SUCCESS ;
    }


    /**
     * Like preLogin, this only validates report and returns 0 or -1.
     */
    @Override
    public int postLogin(final CommonReport report)
    {
        if(null == report)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                    "postLogin","The parameter is null");
            return RETURN_FAILURE ;
        }

        return 0;
    }


    /**
     * Fixed value 0; this plugin supplies no naming service port, and getNamingServiceIP likewise
     * returns null.
     */
    @Override
    public short getNamingServicePort()
    {
        return 0;
    }


    @Override
    public String getNamingServiceIP()
    {
        return null;
    }


    @Override
    public boolean isVersionAdapterRequired()
    {
        return true;
    }


    public boolean IsLicenseRequired()
    {
        return true;
    }


    /**
     * Sends command 25 and lets versionHolder receive the element's version reply. When the
     * reply's Adapted value is -1, it tries to map the reported version to an installed one.
     * Returns the send error, the reply's Result (or -10 when the reply has no error text), or 0.
     * On a 0 return, versionHolder.value.Version no longer carries the separator and external
     * part.
     */
    @Override
    public int checkVersion(final CheckVersionHolder versionHolder)
    {
        if (null == versionHolder)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(),
                              "checkVersion", "The parameter is null");
            return RETURN_FAILURE;
        }


        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);

        header.VersionID = 32767;
        header.NEVersion = 32767;
        header.CommandID = 25;

        // No request body is sent; the whole reply lands in versionHolder, and the transport
        // result is kept in the iReturnCode field.
        iReturnCode = ImapCommMgr.getInstance().sendCMD(header, null, versionHolder);
        if (RETURN_SUCCESS != iReturnCode)
        {
            if(DebugTracer.isEnableDebug()&&1>=DebugTracer.getTraceLogLevel())
            {
                String strLog = new StringBuffer("ImapLoginImpl-checkVersion,")
                              .append("send command error, error code is :")
                              .append(iReturnCode)
                              .toString();
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                                  "checkVersion",strLog);
            }

            return iReturnCode;
        }

        if (RETURN_SUCCESS != versionHolder.value.Result)
        {
            if(DebugTracer.isEnableDebug()&&1>=DebugTracer.getTraceLogLevel())
            {
                String strLog = new StringBuffer("ImapLoginImpl-checkVersion,")
                            .append("send command error, error code is :")
                            .append(versionHolder.value.Result)
                            .toString();
    
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                                  "checkVersion",strLog);
            }

            // 无错误描述时返回-10
            if (null != versionHolder.value.ErrorInfo
                && !EMPTY_STRING.equals(versionHolder.value.ErrorInfo))
            {
                return versionHolder.value.Result;
            }
            else
            {
                return -10;
            }
            
        }

        // Only an Adapted value of -1 triggers adaptation; any other value skips straight to
        // trimming the version string.
        if (-1 == versionHolder.value.Adapted)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), "checkVersion",
                    new StringBuffer().append("original versionHolder.value.Version = ")
                .append(versionHolder.value.Version).toString());

            String strInternalVersion = null;
            String strExternalVersion = null;
            // For "V1#&&#R2", iPos is 2, giving internal "V1" and external "R2". A missing
            // separator (-1) or one at index 0 returns 0 at once, with Version unchanged.
            int iPos = versionHolder.value.Version.indexOf(VERSION_SEPARATOR_STR);
                if (0 >= iPos)
                {
                    return RETURN_SUCCESS;
                }
                strInternalVersion = versionHolder.value.Version.substring(0, iPos);
                strExternalVersion = versionHolder.value.Version.substring(iPos
                                                             + VERSION_SEPARATOR_STR.length());
                // An empty external part is only traced. The lookup below then matches only if
                // some known external version is itself the empty string.
                if (null == strExternalVersion || EMPTY_STRING.equals(strExternalVersion))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(),
                            "checkVersion",
                            new StringBuffer()
                                .append("externalVersion is incorrect, ")
                                .append("versionHolder.value.Version is :")
                                .append(versionHolder.value.Version)
                                .toString());
                }

            String strAdaptorVersionName = null;
            // The adaptor is fetched only when the external part equals one of the product's known
            // external versions; the first match ends the search.
            List allExternalVersionLst = VersionUtil.getInstance(onlineEntry.neTypeID).getAllExternalVersion();
            ISelectLoginVersion selectLoginVersionImpl = null;
            Iterator externalVersionItr = allExternalVersionLst.iterator();
            while (externalVersionItr.hasNext())
            {
                if (externalVersionItr.next().equals(strExternalVersion))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(),
                                      "checkVersion",
                                      new StringBuffer()
                                      .append("externalVersion is eqauls to versionHolder, ")
                                      .append("strExternalVersion is :").append(strExternalVersion)
                                      .toString());
                    selectLoginVersionImpl = VersionUtil.getInstance(onlineEntry.neTypeID)
                                                        .getAdaptorInstance();
                    break;
                }
            }
                
               


            // The adaptor picks a login version name from the internal part, the external part,
            // and the internal versions known for that external version.
            if (null != selectLoginVersionImpl)
            {
                List internalVersionList = VersionUtil.getInstance(onlineEntry.neTypeID)
                                                      .getAllInternalVersion(strExternalVersion);
                strAdaptorVersionName = selectLoginVersionImpl.getLoginVersion(strInternalVersion, 
                                                                   strExternalVersion, internalVersionList);
            }
                
        
            // A null or empty choice leaves Version untouched except for the final trim.
            if (null != strAdaptorVersionName && !EMPTY_STRING.equalsIgnoreCase(strAdaptorVersionName))
            {
                // Installed versions are compared with the chosen name by internal name, ignoring
                // case. The first match whose product plugin exists for the entry's type stores
                // the chosen name in Version and returns 0. Adapted is also set to that version's
                // ID, but only when a non-empty description name is found.
                Vector versionList = getAllInstalledVesions();
                Version version = null;
                String versionDescTmp = null;
                int versionListSize = versionList.size();
                for (int i = 0; i < versionListSize; i++)
                {
                    version = (Version)versionList.get(i);
                    if (strAdaptorVersionName.equalsIgnoreCase(version.versionName))
                    {
                        ImapProductPlugin productPlugin = ImapPluginMgr.getInstance().getProductByID(onlineEntry.neTypeID);
                        if (null != productPlugin)
                        {
                            versionDescTmp = VersionUtil.getInstance(onlineEntry.neTypeID).getVersionDescName(
                                        strAdaptorVersionName);
                            if (null != versionDescTmp && 
                                         !EMPTY_STRING.equalsIgnoreCase(versionDescTmp))
                            {
                                versionHolder.value.Adapted
                                             = productPlugin.getVersionByName(versionDescTmp).getVersionID();
                            }

                            versionHolder.value.Version = strAdaptorVersionName;
                            return RETURN_SUCCESS;
                        }
                    }

                }

                // Without an installed match, the chosen name is still stored in Version, Adapted
                // stays -1, and control falls through to the trim and a return of 0.
                versionHolder.value.Version = strAdaptorVersionName;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(),
                        "checkVersion", new StringBuffer()
                        .append("location is not found adaptor version, ")
                        .append("strAdaptorVersionName is : ")
                        .append(strAdaptorVersionName)
                        .toString());
            }

        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), "checkVersion",
                          new StringBuffer()
                                .append("versionHolder.value.Version is : ")
                                .append(versionHolder.value.Version).toString());
        // Drops everything from the separator onward, so "V1#&&#R2" becomes "V1". A string without
        // a separator, or with it at index 0, is left as is.
        int iPos = versionHolder.value.Version.indexOf(VERSION_SEPARATOR_STR);
        if (0 < iPos)
        {
            versionHolder.value.Version = versionHolder.value.Version.substring(0, 
                                                                                iPos);
        }
 
        return RETURN_SUCCESS;

    }


    /**
     * Resolves a version mismatch with the element through dialogs. If the element supports
     * download, a dialog offers download (1), force login (2) or cancel (0). Otherwise, or after
     * any other selection, a yes/no prompt asks whether to force login. Returns Integer.MIN_VALUE
     * after a successful download, Integer.MAX_VALUE on failure or refusal, -1 for a null name,
     * and forceLogin's result otherwise.
     */
    @Override
    public int handleNotAdaptedVersion(String versionName)
    {
        if(null == versionName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                    "handleNotAdaptedVersion", "The parameter is null");
            return RETURN_FAILURE;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
            "handleNotAdaptedVersion","The local installed version is not match with the NE.");

        //获取网元是否支持下载
        if(LMTDownloadVersionMgr.getInstance().isNESupportDownload())
        {
            VersionUnadaptedDlg unadaptedVersionDlg = new VersionUnadaptedDlg();
            int iSelection = unadaptedVersionDlg.showDlg();

            switch(iSelection)
            {
                case 1:
                {
                    //下载版本
                    int iDownloadCoed = LMTDownloadVersionMgr.getInstance().downloadVersion(versionName);
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                        "handleNotAdaptedVersion","downloadVersion return code:"+iDownloadCoed);

                    if(iDownloadCoed == RETURN_SUCCESS)
                    {
                        // Integer.MIN_VALUE marks a successful download and is kept apart from the
                        // 0 that forceLogin returns after a selection.
                        return Integer.MIN_VALUE;
                    }
                    return Integer.MAX_VALUE;
                }
                case 2:
                {
                    //强制登录
                    return forceLogin();
                }
                case 0:
                {
                    
                    return Integer.MAX_VALUE;
                }
                default:
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,ImapLoginImpl.class.getSimpleName(),
                                      "handleNotAdaptedVersion","Select version error");
                    // An unexpected selection leaves the switch and continues to the yes/no prompt
                    // below.
                    break;
                }
            }
        }

        //先销毁退出提示对话框
        ImapLoginMgr.getInstance().disposeExitPromptDlg();

       
        // invokeAndWait runs the prompt on the event dispatch thread and blocks until the user
        // answers. The answer goes to the iReturnCode field because the Runnable cannot assign a
        // local. If the call throws, iReturnCode keeps its earlier value, and that value decides
        // the branch below.
        try
        {
            SwingUtilities.invokeAndWait(new Runnable(){
                public void run()
                {
                    iReturnCode = OptionPane.showConfirmDialog(ImapLoginMgr.getInstance().getLoginMainFrame(),
                                                                ResUtil.getString("forcelogin_choice"),
                                                                ResUtil.getString("prompt"),
                                                                JOptionPane.YES_NO_OPTION,
                                                                JOptionPane.INFORMATION_MESSAGE,
                                                                null);
                }
            });
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,ImapLoginImpl.class.getSimpleName(),
            "handleNotAdaptedVersion",e.toString());
        }
        

        if(JOptionPane.YES_OPTION == iReturnCode)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                "handleNotAdaptedVersion", "do force login");

            // forceLogin, which opens dialogs, also runs on the event dispatch thread here. Any
            // exception from the call turns the result into Integer.MAX_VALUE.
            try
            {
                SwingUtilities.invokeAndWait(new Runnable(){
                    public void run()
                    {
                        iReturnCode = forceLogin();
                    }
                });
            }
            catch(Exception e)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,ImapLoginImpl.class.getSimpleName(), 
                    "handleNotAdaptedVersion", e.toString());
                iReturnCode = Integer.MAX_VALUE;
            }


            
            return iReturnCode;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                "handleNotAdaptedVersion", "do not force login");
            return Integer.MAX_VALUE;
        }
    }


    /**
     * Prepares the stored entry for offline work. With no installed versions, the user may exit; a
     * single version is taken automatically; with several, a selector dialog picks one. The chosen
     * version fills the type, version ID and name, and every connection field is cleared. Returns
     * 0, or Integer.MAX_VALUE when the user backs out.
     */
    @Override
    public int cancel()
    {
        ImapProductPlugin product = null;
        Vector versionsVct = getAllVesions();

        int iVersionNum = versionsVct.size();
        Version versionPlugin = null;

        //检查是否存在版本
        if(0 ==  iVersionNum)
        {
            // A 0 from the question dialog exits the application directly; any other answer
            // returns Integer.MAX_VALUE.
            int iReturn = new SyncUtil().showQuestionDialog(
                                  FrameworkUtilities.getMainFrame(), ResUtil.getString("no_offline_version"));

            //不退出系统
            if(0 != iReturn)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(),
                    "cancel", "No version for offline operation is available,user return.");
                return Integer.MAX_VALUE;
            }
            //退出系统
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                    "cancel","No version for offline operation is available,user exit system.");
                FrameworkCommandProcessor.getInstance().exitInstanceDirectly();
            }

        }
        //只有一个版本
        if(1 == iVersionNum)
        {
            // Each element is a three-entry vector from getAllVesions, and index 2 holds the
            // Version object itself.
            Vector detailVerionVct = (Vector)versionsVct.get(0);
            versionPlugin = (Version)detailVerionVct.get(2);
            onlineEntry.neTypeID=versionPlugin.productID;
            product = ImapPluginMgr.getInstance().getProductByID(onlineEntry.neTypeID);
            onlineEntry.neTypeName=product.getProductName();
            onlineEntry.versionID=versionPlugin.versionID;
            onlineEntry.versionName=versionPlugin.versionName;
            onlineEntry.neName = "";
            onlineEntry.neIpAddress = EMPTY_STRING;
            onlineEntry.port = 0;
            onlineEntry.sLocalPort = 0;
            onlineEntry.eLocalPort = 0;
            onlineEntry.throughProxy = false;
            onlineEntry.proxyIpAddress  = EMPTY_STRING;

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                "cancel","Operating client offline with only version:"+onlineEntry.versionName);

            return RETURN_SUCCESS;
        }

        //多个版本需要选择相应的版本
        Vector versions = new Vector(DEFAULT_INITIAL_CAPACITY);
        Vector versionModel = null;
        for (int i = 0; i < iVersionNum; i++)
        {
            versionModel = (Vector)versionsVct.get(i);
            if(!versions.contains(versionModel.get(2)))
            {
                versions.add(versionModel);
            }
        }

        
        VersionSelectorDlg versionSelectorDlg = new VersionSelectorDlg(
                                                       ImapLoginMgr.getInstance().getLoginMainFrame(),
                                                       ResUtil.getString("version_dlg_title"),versions,
                                                       ResUtil.getString("select_offline_version"));
        // The dialog returns the selected Version, or null when closed, which returns
        // Integer.MAX_VALUE and leaves the entry unchanged.
        Object obj = versionSelectorDlg.showDialog();
        if (null == obj)
        {
            return Integer.MAX_VALUE;
        }
        versionPlugin = (Version) obj;
        onlineEntry.neTypeID = versionPlugin.productID;
        product = ImapPluginMgr.getInstance().getProductByID(onlineEntry.neTypeID);



        // Instead of the plain internal name, this stores the result of getBestInternalVersion for
        // the selected name and its external version, taken from vector index 1.
        onlineEntry.versionName = VersionUtil.getInstance(onlineEntry.neTypeID)
                .getBestInternalVersion(versionPlugin.versionName, 
                    (String) (versionPlugin.versionVct.get(1)));

        onlineEntry.neTypeName=product.getProductName();
        onlineEntry.versionID=versionPlugin.versionID;
        onlineEntry.neName = EMPTY_STRING;
        onlineEntry.neIpAddress = EMPTY_STRING;
        onlineEntry.port = 0;
        onlineEntry.sLocalPort = 0;
        onlineEntry.eLocalPort = 0;
        onlineEntry.throughProxy = false;
        onlineEntry.proxyIpAddress  = EMPTY_STRING;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
            "cancel","Operating client offline with version selected:"+onlineEntry.versionName);


        return RETURN_SUCCESS;
    }


    /**
     * Sends command 34 carrying the run mode and client language as two NamedValue entries, with
     * no reply holder. Returns the send result, or -1 without sending when the workbench language
     * is neither zh nor en.
     */
    private int sendRunningProfile()
    {
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);

        header.VersionID=32767;
        header.NEVersion=32767;
        header.CommandID=34;

        int iResult =RETURN_SUCCESS;
        int iRunMode = 0;
        int iLanguage = 1;

        
        // The run mode is ConfUtil's embedding value when running embedded, and 0 otherwise.
        iRunMode = ConfUtil.isRunEmbeded() ? ConfUtil.EmbededWith() : 0;


        String strLanguage = null;
        strLanguage = ImapWorkbench.getInstance().getLang();
        // equals is called on the workbench language, so it must be non-null; only the Locale tags
        // zh and en are accepted.
        if (strLanguage.equals(Locale.CHINESE.getLanguage()))
        {
            iLanguage = LANGUAGE_ZH;
           
        }
        else if (strLanguage.equals(Locale.ENGLISH.getLanguage()))
        {
            iLanguage = LANGUAGE_EN;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                    "sendRunningProfile", "ImapLoginImpl-sendRunningProfile,"
                                              + "current language is neither zh nor en");
            return RETURN_FAILURE;
        }
    
        RunningProfileHolder runningProfile = new RunningProfileHolder();
        runningProfile.value = new RunningProfile();

        // 发送运行模式和客户端显示语言
        runningProfile.value.ProfileValue = new NamedValue[PROFILE_COUNT];

        // 运行模式
        runningProfile.value.ProfileValue[0] = new NamedValue();
        runningProfile.value.ProfileValue[0].Name = EMPTY_STRING;
        runningProfile.value.ProfileValue[0].Type = PROFILE_TYPE;
        runningProfile.value.ProfileValue[0].Value = Integer.toString(iRunMode);

        // 客户端显示语言
        runningProfile.value.ProfileValue[1] = new NamedValue();
        runningProfile.value.ProfileValue[1].Name = EMPTY_STRING;
        runningProfile.value.ProfileValue[1].Type = PROFILE_TYPE;
        runningProfile.value.ProfileValue[1].Value = Integer.toString(iLanguage);

        iResult = ImapCommMgr.getInstance().sendCMD(header, runningProfile, null);
        
        return iResult;
    }


    /**
     * Lets the user pick any version of the entry's product to log in with despite the mismatch,
     * then updates versionName and versionID in the stored entry. Returns 0 after a selection, or
     * Integer.MAX_VALUE when the product has no versions or the dialog is closed.
     */
    private int forceLogin()
    {

        short sNeTypeID = onlineEntry.neTypeID;
        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(sNeTypeID);
        
        int iVersionNum = product.getVersionNum();

        if(0 ==  iVersionNum)
        {
            new SyncUtil().showMessageDialog(ImapLoginMgr.getInstance().getLoginMainFrame(),
                                             ResUtil.getString("no_forcelogin_version"));
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                "forceLogin", "no available versions for forcibe login.");
            return Integer.MAX_VALUE;
        }


        Vector versions = new Vector(DEFAULT_INITIAL_CAPACITY);
        Version versionModel = null;
        for (int i = 0; i < iVersionNum; i++)
        {

            // Uses the same product-name and external-version check as cancel: contains calls
            // Version.equals against the vectors already added, so one row is kept per pair.
            versionModel = new Version(product.getVersionByIndex(i));
            if(!versions.contains(versionModel))
            {
                versions.add(versionModel.getVersionVct());
            }
        }

        VersionSelectorDlg versionSelectorDlg = new VersionSelectorDlg(
                                                    ImapLoginMgr.getInstance().getLoginMainFrame(),
                                                    ResUtil.getString("version_dlg_title"),versions,
                                                    ResUtil.getString("forcelogin_version"));
        Object obj = versionSelectorDlg.showDialog();
        if (null == obj)
        {
            return Integer.MAX_VALUE;
        }


        // The dialog returns the Version held at index 2 of the chosen row.
        Version versionSelected = (Version) obj;
        ImapProductPlugin productPlugin = ImapPluginMgr.getInstance().getProductByID(onlineEntry.neTypeID);


        if(null != productPlugin)
        {

             DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                     "forceLogin","Forcibly log in client with "
                                      + onlineEntry.versionName);

            // With no current version name, the selected version's internal name seeds the lookup.
            // Otherwise the current name stays as the base, and only the selected external version
            // at vector index 1 is used.
            if (null == onlineEntry.versionName 
                 || EMPTY_STRING.equals(onlineEntry.versionName))
            {
                
                onlineEntry.versionName = VersionUtil.getInstance(onlineEntry.neTypeID)
                              .getBestInternalVersion(versionSelected.versionName, 
                                                      (String)(versionSelected.versionVct.get(1)));
            }
            else
            {
                
                onlineEntry.versionName = VersionUtil.getInstance(onlineEntry.neTypeID)
                                    .getBestInternalVersion(onlineEntry.versionName, 
                                                            (String)(versionSelected.versionVct.get(1)));
            }

            // The version ID comes from the product plugin's version found under the description
            // name of the selected version.
            String strVersionDescName = VersionUtil.getInstance(onlineEntry.neTypeID)
                                                  .getVersionDescName(versionSelected.versionName);
            onlineEntry.versionID = productPlugin.getVersionByName(strVersionDescName).versionID;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(), 
                    "forceLogin","Forcibly log in client with "
                                     + onlineEntry.versionName);
        }

        return RETURN_SUCCESS;
    }
    

    /**
     * Returns true only when the client runs embedded and the product's productCfg.xml holds an
     * enable value of true, in any case, in the SafetyChannel section of its first area. A missing
     * entry, file, area, section or value, or an exception while reading, gives false.
     */
    private boolean isOpenSafetyChannel()
    {
        if (ConfUtil.isRunEmbeded()) 
        {
            String strSafetyChannel = null;


            if(null == onlineEntry)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(),
                    "isOpenSafetyChannel", "onlineEntry is null");
                return false;
            }

            String strProAdpPath = VersionPathManager.getInstance().
                 getLmtProductPath(onlineEntry.neTypeID);
           

            // The product path is joined directly with common, so it has to end with a separator.
            // For example, a product path /p/ gives /p/common/productCfg.xml.
            String path = new StringBuffer(strProAdpPath)
                    .append("common")
                    .append(File.separatorChar)  
                    .append("productCfg.xml").toString();

            CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFileByPath(path, false);
            if (null == styleInfo)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, ImapLoginImpl.class.getSimpleName(), 
                    "isOpenSafetyChannel", "fail to read the productCfg.xml");
                return false;
            }

            // An exception here is only traced; strSafetyChannel stays null, so the check below
            // returns false.
            try
            {
                AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
                if(null == areaContainer)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, ImapLoginImpl.class.getSimpleName(), 
                        "isOpenSafetyChannel", "fail to read the areaContainer");
                    return false;
                }

                DescContainer safetyChannel = areaContainer.getDescContainer("SafetyChannel");
                if (null == safetyChannel)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, ImapLoginImpl.class.getSimpleName(), 
                        "isOpenSafetyChannel", "fail to read the safetyChannel");
                    return false;
                }
                strSafetyChannel = safetyChannel.getParasItemValue("enable"); 
            }
            catch(Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, ImapLoginImpl.class.getSimpleName(), 
                    "isOpenSafetyChannel", "fail to get the SafetyChannel config");
            }
    

            if ("true".equalsIgnoreCase(strSafetyChannel))
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, ImapLoginImpl.class.getSimpleName(), 
                    "isOpenSafetyChannel", "config of SafetyChannel is false");
                return true;
            }
                
            return false;
        }

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, ImapLoginImpl.class.getSimpleName(), 
                    "isOpenSafetyChannel", "not embed");
        return false;
    }


    /**
     * Wraps every version of every registered product in a Version, in product order then version
     * order, with no deduplication. checkVersion casts these entries back to Version.
     */
    public Vector getAllInstalledVesions()
    {
        Vector versionList = new Vector(DEFAULT_INITIAL_CAPACITY);
        ImapProductPlugin product = null;
        ImapVersionPlugin version = null;
        int iProductNum = ImapPluginMgr.getInstance().getProductNum();
        int iVersionNum = 0;

        for (int i = 0; i < iProductNum; i++)
        {
            product = ImapPluginMgr.getInstance().getProductByIndex(i);
            iVersionNum = product.getVersionNum();

            for (int j = 0; j < iVersionNum; j++)
            {
                version = product.getVersionByIndex(j);
                versionList.add(new Version(version));
            }
        }
        return versionList;
    }

    
    /**
     * Walks the same products and versions as getAllInstalledVesions, but stores each Version's
     * three-entry vector of product name, external version and the Version itself, which is the
     * form cancel reads.
     */
    private Vector getAllVesions()
    {
        Vector versionsVct = new Vector(DEFAULT_INITIAL_CAPACITY);
        ImapProductPlugin product = null;
        ImapVersionPlugin version = null;
        Version versionModel = null;
        int iProductNum = ImapPluginMgr.getInstance().getProductNum();
        int iVersionNum = 0;

        for (int i = 0; i < iProductNum; i++)
        {
            product = ImapPluginMgr.getInstance().getProductByIndex(i);
            iVersionNum = product.getVersionNum();
            for (int j = 0; j < iVersionNum; j++)
            {
                version = product.getVersionByIndex(j);
                versionModel = new Version(version);
                versionsVct.add(versionModel.getVersionVct());
            }
        }

        return versionsVct;
    }







    /**
     * Pairs a version plugin's product and version IDs with its internal name and a vector of
     * product name, external version and itself. equals compares that vector's first two entries
     * with those of another Vector, so a Version matches list rows rather than other Version
     * objects. cancel and forceLogin rely on this to deduplicate.
     */
    private class Version
    {
        public short productID;
        public short versionID;

        public String versionName = null;
        private String productName = null;
        private Vector versionVct =  null;
        private static final int INITIAL_CAPACITY  = 3;



        /**
         * versionName holds the internal version mapped from the plugin's name, and the vector's
         * external version is derived from that internal name. The product must be registered,
         * since its name is read from the plugin manager.
         */
        public Version(final ImapVersionPlugin version)
        {
            versionVct = new Vector(INITIAL_CAPACITY);
            productID = version.productID;
            versionID = version.getVersionID();
            versionName = VersionUtil.getInstance(productID)
                                     .getInternalVersion(version.getVersionName());
            productName = ImapPluginMgr.getInstance().getProductByID(productID).getProductName();
            versionVct.add(productName);
            versionVct.add(VersionUtil.getInstance(productID).getExternalVersion(versionName));
            versionVct.add(this);
        }



        public Vector getVersionVct()
        {
            return versionVct;
        }



        /**
         * Joins the product name and internal version with a space, as in "ProductA V1".
         */
        @Override
        public String toString()
        {
            return new StringBuffer().append(productName).append(' ').append(versionName).toString();
        }



        /**
         * A null argument is traced and gives false, and any non-Vector argument gives false.
         */
        @Override
        public boolean equals(Object obj)
        {
            if(null == obj)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, ImapLoginImpl.class.getSimpleName(),
                                  "equals","The parameter is null");
                return false;
            }

            return (obj instanceof Vector) && versionVct.get(0).equals(((Vector)obj).get(0))
                   && versionVct.get(1).equals(((Vector)obj).get(1));

        }



        @Override
        public int hashCode()
        {
            return versionVct.hashCode();
        }
    }
}
