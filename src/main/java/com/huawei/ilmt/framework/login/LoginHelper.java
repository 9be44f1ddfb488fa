/*
 * Supports LMT client login. It decides whether the client runs embedded in N2000, asks the EMS
 * bridge which login version fits a network element, and gathers local client IPs. It finds the
 * LMT server address and port, taken from EMS properties first and from local config files
 * otherwise. It then tries client IPs one by one, rewriting the listenAddress entry of the CORBA
 * adaptor file and starting communication until one attempt gets a usable session. strAdaptorPath
 * is set only by isNeedCheckClientIP, so that call must come before the adaptor-file methods,
 * which otherwise return null or do nothing.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.extern.framework.integration.LmtEmsBridge;
import com.huawei.ilmt.extern.framework.integration.LmtIntegrationUtil;
import com.huawei.ilmt.extern.framework.login.ImapLoginPlugin;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.TextUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A single shared instance from getInstance. Only getInstance is synchronized, so the path fields
 * and the waiting dialog are shared state with no locking.
 */
public final class LoginHelper
{

    /**
     实例对象
     */
    private static LoginHelper loginHelper = null;

    /**
     列表初始容量
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;

    /**
     运行在n2000 中集成类型
     */
    private static final int RUN_IN_N2000 = 1;

    /**
     客户端默认IP 地址
     */
    private static final String CLIENT_DEFAULT_IP = "127.0.0.1";

    /**
     客户端零地址
     */
    private static final String CLIENT_ZERO_IP = "0.0.0.0";

    /**
     将publishIP读取为true 数据
     */
    private static final String TRUE_STRING = "true";

    /**
     将publishIP读取为false 数据
     */
    private static final String FALSE_STRING = "false";

    /**
     线程暂停对话框
     */
    private JDialog waittingDlg = null;
    /**
     * The pane shown inside waittingDlg. showWaittingDlg sets both, updateWaittingDlg swaps the
     * pane's message for each IP, and checkClientIP nulls both together after disposing the
     * dialog.
     */
    private JOptionPane waittingOptionPane = null;

    /**
     LMT支持最大网卡数
     */
    private static final int MAX_CLIENT_IP_NUM = 3;

    /**
     CALLBACK调用失败
     */
    private static final int CALLBACK_ERROR = -2;

    /**
     适配文件路径
     */
    private String strAdaptorPath = null;

    /**
     * Result of handleNotAdaptedIntegWithN2000, and of checkClientIP when an attempt succeeds.
     */
    private static final int SUCCEED_RETURN_CODE = 0 ;
    /**
     * Returned for null or empty input, and by checkClientIP when the last session ID shows a
     * failed callback.
     */
    private static final int FAILED_RETURN_CODE = -1 ;
    /**
     一体化资源文件
     */
    private static final ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.ilmtUtil.ImapFrameRes") ;

    /**
     OpenORB.xml corba配置文件路径
     */
    private String strCorbaInfPath=null;

    /**
     * Resolves the OpenORB.xml path once, so getLMTServerIP always uses the base URL seen when the
     * instance was created.
     */
    private LoginHelper()
    {
        initCorbaInfPath();
    }

    /**
     * Lazy singleton: synchronization ensures that concurrent first calls create only one
     * instance.
     */
    public static synchronized LoginHelper getInstance()
    {
        if ( null == loginHelper )
        {
            loginHelper = new LoginHelper();
        }
        return loginHelper;
    }

    /**
     判断是否集成于N2000
     @return
     true 集成于n2000
     false 非集成于n2000
     */
    public boolean isIntegrationWithN2000()
    {
        // True only when the client runs embedded and the embedding type equals RUN_IN_N2000 (1).
        // isNeedCheckClientIP tests the same condition.
        return ConfUtil.isRunEmbeded() && ( RUN_IN_N2000 == ConfUtil.EmbededWith() ) ;
    }

    /**
     针对集成于N2000 ，并且没有适配EMS iview版本信息，在设置
     ImapOnlineModel 对象的iview 版本ID和版本名称，同时不抛出异常。
     @param onlineEntry
     ImapOnlineModel 对象
     @param strLoginVersionName
     该网元登录版本名称
     @return
     成功返回0
     否则返回-1
     */
    public int handleNotAdaptedIntegWithN2000( ImapOnlineModel onlineEntry , String strLoginVersionName )
    {
        // Every failure path returns -1 before onlineEntry is changed, so a failed call leaves the
        // entry as it was.
        if ( null == onlineEntry )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","handleNotAdaptedIntegWithN2000()","ImapOnlineModel is null") ;
            return FAILED_RETURN_CODE ;
        }

        if ( null == strLoginVersionName )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","handleNotAdaptedIntegWithN2000()","strLoginVersionName is null") ;
            return FAILED_RETURN_CODE ;
        }
        //获取ImapProductPlugin 对象
        short sNeTypeID = onlineEntry.neTypeID ;
        // The product plugin is looked up by the entry's NE type ID; with no plugin for that type
        // nothing is set.
        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(sNeTypeID) ;
        if ( null == product )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","handleNotAdaptedIntegWithN2000()","product is null") ;
            return FAILED_RETURN_CODE;
        }

        // The login version name is mapped to its description name through VersionUtil for this NE
        // type, and that name selects the product version. The entry gets that version's ID but
        // keeps the login name exactly as passed in.
        String strVersionDescName = VersionUtil.getInstance(sNeTypeID).getVersionDescName(strLoginVersionName) ;
        onlineEntry.versionID = product.getVersionByName(strVersionDescName).getVersionID() ;
        onlineEntry.versionName = strLoginVersionName ;
        product = null ;

        return SUCCEED_RETURN_CODE ;
    }

    /**
     获取该网元登录版本名称
     @param onlineEntry
     在线网元实体对象
     @param strNEVersion
     该网元N2000版本信息
     @return
     成功则返回该网元登录版本名称，否则返回null
     */
    public String getLoginVersionName( ImapOnlineModel onlineEntry , String strNEVersion )
    {
        if ( null == onlineEntry )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLoginVersionName()","ImapOnlineModel is null") ;
            return null ;
        }
        //获取LmtEmsBridge对象
        Object object = LmtIntegrateFramework.getInstance().getProperty("ILMT_EMS_BRIDGE") ;
        // instanceof is also false for null, so a missing ILMT_EMS_BRIDGE property and a value of
        // any other type both end with null.
        if ( (null == object) || !(object instanceof LmtEmsBridge) )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLoginVersionName()","LmtEmsBridge is null") ;
            return null ;
        }
        LmtEmsBridge bridge = (LmtEmsBridge) object ;
        //转换ImapOnlineModel 为LmtNEInfo 对象
        LmtNEInfo neInf = ImapLoginMgr.getInstance().getLmtNEInfo(onlineEntry) ;
        //获取该产品所有内部版本名称（如:V8R27）
        List localVersionsList = new ArrayList( DEFAULT_INITIAL_CAPACITY ) ;
        StringBuffer strTempBuffer = null ;
        short sNeTypeID = onlineEntry.neTypeID ;
        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(sNeTypeID);
        if ( null == product )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLoginVersionName()","product is null") ;
            neInf = null ;
            localVersionsList = null ;
            return null ;
        }
        // A product with no versions returns null without calling the bridge, because there would
        // be no local versions to offer it.
        int iVersionNum = product.getVersionNum() ;
        if ( 0 == iVersionNum )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLoginVersionName()","product.getVersionNum() return 0") ;
            product = null ;
            neInf = null ;
            localVersionsList = null ;
            return null ;
        }
        strTempBuffer = new StringBuffer( ) ;
        String strVersionDescNameTmp = null ;
        // For each product version, by index, its name is mapped to an internal version name and
        // added in the same order. The buffer only feeds the trace, joining names with '&', e.g.
        // two versions give "A&B&".
        for ( int i = 0 ; i < iVersionNum ; ++i )
        {
            strVersionDescNameTmp = product.getVersionByIndex(i).getVersionName() ;
            localVersionsList.add( VersionUtil.getInstance(sNeTypeID).getInternalVersion(strVersionDescNameTmp) );
            strTempBuffer.append( (String) localVersionsList.get(i) + '&' ) ;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLoginVersionName()"
                ,"localVersion is "+strTempBuffer.toString()) ;
        strTempBuffer = null ;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLoginVersionName()"
                ,"strNEVersion is "+strNEVersion) ;
        //调用EMS 接口
        String strVersionName = bridge.getLoginVersion(neInf,strNEVersion,localVersionsList,null) ;
        // The bridge's answer is the result as is, null included. Nulling the locals below only
        // drops references.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLoginVersionName()"
                ,"bridge.getLoginVersion() return "+( null == strVersionName ? "null" : strVersionName) ) ;
        product = null ;
        neInf = null ;
        localVersionsList = null ;
        return  strVersionName ;
    }

    /**
     收集客户端IP（多网卡情况）数据，当为集成模式时，获取客户端配置IP
     @return
     客户端IP地址数组，配置IP有效时排在首位
     获取网卡失败时返回null
     */
    public String[] collectClientIP()
    {
        //获取客户端所有IP
        List ipAddressList = new ArrayList( DEFAULT_INITIAL_CAPACITY ) ;
        // ipAddressList holds every raw InetAddress. clientIPList holds their text forms after
        // filtering, and it is the list that gets reordered and returned.
        List clientIPList = new ArrayList(DEFAULT_INITIAL_CAPACITY) ;
        try
        {
            // Every interface and every address on it is taken. Interfaces are not checked for
            // being up, and IPv6 addresses are kept. If the interfaces cannot be read, null is
            // returned.
            Enumeration interfaceEnums = NetworkInterface.getNetworkInterfaces() ;
            NetworkInterface localNetInterface = null ;
            InetAddress localAddress = null ;
            Enumeration inetAddrEnums = null ;
            while ( interfaceEnums.hasMoreElements() )
            {
                localNetInterface = (NetworkInterface) interfaceEnums.nextElement() ;
                inetAddrEnums = localNetInterface.getInetAddresses() ;
                while ( inetAddrEnums.hasMoreElements() )
                {
                    localAddress = (InetAddress) inetAddrEnums.nextElement() ;
                    ipAddressList.add(localAddress) ;
                }
            }
        }
        catch ( SocketException e )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","collectClientIP()"
                    ,"can not get client NetworkInterface") ;
            return null ;
        }
        //过滤非法IP数据
        String strIPAddress = null ;
        Iterator ipAddressIter = ipAddressList.iterator() ;
        while ( ipAddressIter.hasNext() )
        {
            strIPAddress = ((InetAddress) ipAddressIter.next()).getHostAddress() ;
            if ( CLIENT_DEFAULT_IP.equals(strIPAddress) || CLIENT_ZERO_IP.equals(strIPAddress) )
            {
                continue ;
            }
            clientIPList.add(strIPAddress) ;

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","collectClientIP()"
                    ,"client ip:"+strIPAddress) ;
        }

        //检查LMT与EMS通信方式,支持多网卡配置;(非LMT与N2000通信方式,获取配置IP无意义);
        String strCorbaConfigIP = readCorbaConfigIP();
        // readCorbaConfigIP gives null unless isNeedCheckClientIP has set strAdaptorPath, so
        // outside N2000 mode the list stays in interface order. Blank, zero and loopback config
        // values are ignored.
        if( strCorbaConfigIP != null && !"".equals(strCorbaConfigIP) && !CLIENT_ZERO_IP.equals(strCorbaConfigIP) &&
                !CLIENT_DEFAULT_IP.equals(strCorbaConfigIP) )
        {
            // The first equal entry is removed and the config IP is put first, so it is tried
            // before the others. Example: interfaces [A, B] with config B give [B, A]; config C
            // that no interface has gives [C, A, B].
            ipAddressIter = clientIPList.iterator();
            while( ipAddressIter.hasNext() )
            {
                if( strCorbaConfigIP.equals((String)ipAddressIter.next()) )
                {
                    ipAddressIter.remove();
                    break;
                }
            }
            clientIPList.add(0,strCorbaConfigIP);
        }
        // Returns an empty array, not null, when every address was filtered out.
        return (String[])clientIPList.toArray( new String[0] ) ;
    }

    private void initCorbaInfPath()
    {
        // The file name is appended straight to the base URL's path, so that path must end with a
        // separator. With no base URL the path stays null and getLMTServerIP returns null.
        URL url = ResourceMng.getInstance().getBaseURL();
        if ( null == url )
        {
            strCorbaInfPath=null;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","initCorbaInfPath()",
                    "ResourceMng.getInstance().getBaseURL() return null");
        }
        else
        {
            strCorbaInfPath= url.getPath();
            strCorbaInfPath+="lib"+File.separator+"openorb"+File.separator+"config"+File.separator+"OpenORB.xml";
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","initCorbaInfPath()",
                    "corba config xml path is "+strCorbaInfPath);
        }
    }

    /**
     * 获取LMT服务器IP地址
     * @return String server ip 如"127.0.0.1"
     */
    public String getLMTServerIP()
    {
        if ( ConfUtil.isRunEmbeded() )
        {
            //从EMS获取LMT服务器地址
            String strAddress=(String)LmtIntegrationUtil.getImapEmsIntegration().getProperty("KEY_LMT_SERVER_ADDRESS");
            int index=-1;
            if ( null != strAddress )
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerIP",
                        "get address from EMS,address:" + strAddress);
                index=strAddress.indexOf(':');
                if ( -1 != index )
                {
                    return strAddress.substring(0,index);
                }
                else
                {
                    return strAddress;
                }
            }
        }

        //判断实际的文件路径
        if ( null == strCorbaInfPath )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerIP()",
                    "strCorbaInfPath is null");
            return null;
        }
        // A missing or zero-length file gives null without being read.
        File orbFile = new File(strCorbaInfPath);
        if ( !orbFile.exists() || 0 == orbFile.length() )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerIP()",
                    "orbfile is incorrect");
            return null;
        }

        // 获取配置文件中服务器地址
        String ipTag = "corbaloc:iiop:";
        String fileData = TextUtil.getFileContents( strCorbaInfPath );
        String ipLineData = TextUtil.findTagValue( fileData,ipTag ) ;
        if ( (null == ipLineData ) || "".equals(ipLineData) )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerIP()",
                    "orbfile is config error");
            return null;
        }
        int ipEnd = ipLineData.lastIndexOf(":");
        if ( -1 == ipEnd )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerIP()",
                    "orbfile is config error");
            return null;
        }
        String strServerIP = ipLineData.substring(0,ipEnd);
        return strServerIP;
    }

    /**
     * Falls back to port 9101 when neither EMS nor ilmt.xml gives a usable port.
     */
    public short getLMTServerPort( short sConnType)
    {
        short sPort = 9101;
        if ( ConfUtil.isRunEmbeded() )
        {
            //从EMS获取LMT服务器地址
            String strAddress=(String)LmtIntegrationUtil.getImapEmsIntegration().getProperty("KEY_LMT_SERVER_ADDRESS");
            int index=-1;
            if ( null != strAddress )
            {
                index=strAddress.indexOf(':');
                if ( -1 != index )
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerPort",
                            "get address from EMS,address:" + strAddress);
                    try
                    {
                        // The text after the first colon must parse as a short (up to 32767), e.g.
                        // host:9200 gives 9200. A parse failure is only traced, and the lookup
                        // goes on to ilmt.xml.
                        sPort = Short.parseShort(strAddress.substring(index+1));
                        return sPort;
                    }
                    catch(Exception e)
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerPort",
                                "Sever port parse failed. exception:"+e);
                    }
                }
            }
        }

        try
        {
            // Reads the Server_config section of conf ilmt.xml. sConnType 1 selects ssl_port and
            // any other value selects normal_port. A missing key or bad number throws, is caught,
            // and leaves the value held before this block.
            CommStyleInfo styleInfo = CommStyleManager.getInstance().getAbsCommStyleFile(
                    com.huawei.ilmt.framework.util.Constant.getConfPath()+ "ilmt"+File.separator+"ilmt.xml");
            HashMap cfgMap  = styleInfo.getParasItemHash("conf","Server_config");
            if ( 1 == sConnType)
            {
                sPort = Short.parseShort((String)cfgMap.get("ssl_port"));
            }
            else
            {
                sPort = Short.parseShort((String)cfgMap.get("normal_port"));
            }
        }
        catch(Exception e)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","getLMTServerPort",
                    "get port from ilmt.xml failed."+e);
        }
        return sPort;
    }

    /**
     是否需要检查客户端IP
     @return
     true 需要检查
     false 不需要检查
     */
    public boolean isNeedCheckClientIP()
    {
        // Besides answering, this sets strAdaptorPath to the adaptor default.xml path, which
        // readCorbaConfigIP, writeCorbaConfigIP and checkClientIP need. It still returns true when
        // the base URL is null, and then those methods find no file.
        if ( ConfUtil.isRunEmbeded() && ( RUN_IN_N2000 == ConfUtil.EmbededWith() ) )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","isNeedCheckClientIP()","client run in n2000");
            URL url = ResourceMng.getInstance().getBaseURL();
            if ( null == url )
            {
                strAdaptorPath=null;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","isNeedCheckClientIP()",
                        "ResourceMng.getInstance().getBaseURL() return null");
            }
            else
            {
                strAdaptorPath= url.getPath();
                strAdaptorPath+="lib"+File.separator+"openorb"+File.separator+"config"+File.separator+"default.xml";
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","isNeedCheckClientIP()",
                        "corba config xml path is "+strAdaptorPath);
            }
            return true;
        }
        return false;
    }

    /**
     检查客户端IP地址
     @param strClientIPs
     客户端IP地址集合
     @param loginImpl
     登录接口实现类
     @return
     0 成功
     -1 失败
     */
    public int checkClientIP( String[] strClientIPs ,ImapLoginPlugin loginImpl )
    {
        // Kept across iterations, so after the loop they hold the last attempt's results, which
        // decide the final return value.
        int iReturnCode = 0;
        int iSessionID = 0;
        // Input checks come first, so invalid arguments never touch the adaptor file or start
        // communication.
        if ( null == strClientIPs )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                    "IP array is null");
            return FAILED_RETURN_CODE;
        }
        if ( 0 == strClientIPs.length )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                    "IP array is empty");
            return FAILED_RETURN_CODE;
        }

        if ( null == loginImpl )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                    "loginImpl is null");
            return FAILED_RETURN_CODE;
        }

        //集合大小大于LMT 支持的网卡数时，需要显示进度条
        boolean blNeedShowWaittingDlg = MAX_CLIENT_IP_NUM < strClientIPs.length ;

        //检查PublishIP属性，即客户端是否配置真实IP
        String strTemp = null ,strOrigin = null ;
        boolean blPublishIP = false;
        BufferedReader bufferedReader = null ;
        FileReader fileReader = null ;
        try
        {
            // If strAdaptorPath is null or the file cannot be read, the exception is caught and
            // publishIP stays false, so the zero address is written below.
            fileReader = new FileReader(strAdaptorPath);
            bufferedReader = new BufferedReader( fileReader );
            strOrigin = bufferedReader.readLine() ;
            while ( null != strOrigin )
            {
                strOrigin = strOrigin.trim() ;
                if ( strOrigin.startsWith("<property") )
                {
                    // resolveString returns the line unchanged when publishIP is absent, so
                    // inequality is the found test. A value other than true or false keeps
                    // whatever was read before.
                    strTemp = resolveString( strOrigin , new String[]{"publishIP","value","\"","\""} ) ;
                    if ( !(strTemp.equals( strOrigin) ) )
                    {
                        if ( TRUE_STRING.equalsIgnoreCase(strTemp) )
                        {
                            blPublishIP = true;
                        }
                        else if ( FALSE_STRING.equalsIgnoreCase(strTemp) )
                        {
                            blPublishIP = false;
                        }
                        else
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                                    "read publishIP error.value = "+strTemp);
                        }
                        //不退出循环，publishIP 最后一次出现的值生效。
                    }
                }
                strOrigin = bufferedReader.readLine() ;
            }

        }
        catch ( Exception e )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                    "read publishIP exception:"+e);
        }
        finally
        {
            closeReaderStream( fileReader , bufferedReader ) ;
        }
        //检查corba config文件IP配置
        String strCorbaConfigIP = readCorbaConfigIP() ;
        int iCount = strClientIPs.length;
        for ( int i = 0 ; i < iCount ; ++i )
        {
            // The first IP creates the dialog, and later IPs only change its message.
            if ( blNeedShowWaittingDlg )
            {
                if ( null == waittingDlg )
                {
                    showWaittingDlg( strClientIPs[i] ) ;
                }
                else
                {
                    updateWaittingDlg( strClientIPs[i] ) ;
                }
            }

            //替换corba config文件IP地址
            if ( blPublishIP && !strClientIPs[i].equals(strCorbaConfigIP) )
            {
                writeCorbaConfigIP( strClientIPs[i] ) ;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                        "publishIP is true.Replace IP with real IP");
            }
            else if ( !blPublishIP && !CLIENT_ZERO_IP.equals(strCorbaConfigIP) )
            {
                writeCorbaConfigIP( CLIENT_ZERO_IP ) ;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                        "publishIP is false.Replace IP with "+CLIENT_ZERO_IP);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()",
                        "IP has replaced");
            }

            //获取EMS网络服务CORBA 服务IP 和CORBA 服务端口
            String strNameServiceIP = loginImpl.getNamingServiceIP() ;
            short sNameServicePort = loginImpl.getNamingServicePort() ;
            //调用EMS 接口
            iReturnCode = LmtCommMgr.getInstance().initialize( strNameServiceIP , sNameServicePort ) ;
            //获取会话ID，CALLBACK_ERROR 表示回调失败
            iSessionID = ImapCommMgr.getInstance().getSessionID() ;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","checkClientIP()"
                    ,"Checking Client IP is "+strClientIPs[i]+" and return code is "+iReturnCode
                    +" and sessionID is "+iSessionID) ;
            // Success needs both a zero return code and a session ID other than CALLBACK_ERROR
            // (-2). The dialog is closed before returning.
            if ( (CALLBACK_ERROR != iSessionID) && (0== iReturnCode) )
            {
                //登录成功
                if ( null != waittingDlg )
                {
                    waittingDlg.dispose() ;
                    waittingDlg = null ;
                    waittingOptionPane = null ;
                }
                return iReturnCode;
            }
			// Initialization that returned 0 but whose callback failed is disposed before the loop
			// moves to the next IP.
			if ( ( CALLBACK_ERROR == iSessionID) && (0== iReturnCode) )
			{
				ImapCommMgr.getInstance().dispose() ;
			}
        }
        if ( null != waittingDlg )
        {
            waittingDlg.dispose() ;
            waittingDlg = null ;
            waittingOptionPane = null ;
        }
        // Only the last attempt counts. A CALLBACK_ERROR session gives -1, otherwise its
        // initialize code is returned. Example: code 0 with session -2 gives -1, and code 5 with a
        // valid session gives 5.
        iReturnCode = ( CALLBACK_ERROR == iSessionID ) ? FAILED_RETURN_CODE : iReturnCode ;
        return iReturnCode ;
    }

    /**
     无进度条类型对话框
     @param strCheckingIP
     正在检查的客户端IP地址
     */
    public void showWaittingDlg( final String strCheckingIP )
    {
        // The tip text from the resource bundle gets the IP via FrameworkUtil.replace. Passing a
        // single empty JPanel as the options replaces the pane's standard buttons, so the user
        // cannot answer or close it.
        JFrame mainFrame = FrameworkUtilities.getMainFrame() ;
        String strTitle = res.getString( "CheckIPDlgTitle" ) ;
        String strTipMessage = res.getString( "CheckIPDlgTipMessage" ) ;
        strTipMessage = com.huawei.ilmt.framework.util.FrameworkUtil.replace(strTipMessage,strCheckingIP) ;
        waittingOptionPane = new JOptionPane( strTipMessage , JOptionPane.INFORMATION_MESSAGE
                ,JOptionPane.YES_NO_CANCEL_OPTION , null , new Object[]{new JPanel()} );
        waittingDlg = waittingOptionPane.createDialog( mainFrame ,strTitle) ;
        waittingDlg.setLocationRelativeTo( mainFrame ) ;
        if ( SwingUtilities.isEventDispatchThread() )
        {
            waittingDlg.setSize(350,120);
            // Non-modal so show() returns at once and the checking loop keeps running. Closing is
            // disabled so only checkClientIP removes the dialog.
            waittingDlg.setModal( false ) ;
            waittingDlg.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE ) ;
            waittingDlg.show() ;
        }
        else
        {
            final JDialog dlg = waittingDlg ;
            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    // If checkClientIP already disposed and nulled the dialog, or a newer one
                    // replaced it, before this ran, nothing is shown.
                    if ( dlg != waittingDlg )
                    {
                        return ;
                    }
                    dlg.setSize(350,120);
                    dlg.setModal( false ) ;
                    dlg.setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE ) ;
                    dlg.show() ;
                }
            }
            ) ;
        }

    }

    /**
     更新显示对话框客户端IP地址信息
     @param strCheckingIP
     正在检查的客户端IP地址
     */
    public void updateWaittingDlg( final String strCheckingIP )
    {
        // Needs showWaittingDlg to have run, since it only changes the message of the existing
        // pane.
        String strTipMessageOrigin = res.getString( "CheckIPDlgTipMessage" ) ;
        final String  strTipMessage = com.huawei.ilmt.framework.util.FrameworkUtil.replace(strTipMessageOrigin, strCheckingIP) ;
        if ( SwingUtilities.isEventDispatchThread() )
        {
            waittingOptionPane.setMessage( strTipMessage ) ;
        }
        else
        {
            // The pane is captured so the queued update still has it after checkClientIP nulls the
            // field.
            final JOptionPane pane = waittingOptionPane ;
            SwingUtilities.invokeLater( new Runnable()
            {
                @Override
                public void run()
                {
                    pane.setMessage( strTipMessage ) ;
                }
            }
            ) ;
        }
    }

    /**
     读取corba config文件IP列表
     @return
     成功返回IP 地址
     失败返回null
     */
    public String readCorbaConfigIP()
    {
        // Returns the value of the first listenAddress property line, or null when strAdaptorPath
        // is unset, the file cannot be read, or no such line exists.
        String strTemp = null ;
        String strOrigin = null ;
        if ( null == strAdaptorPath )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","readCorbaConfigIP()",
                    "strAdaptorPath is null");
            return null ;
        }
        BufferedReader bufferedReader = null ;
        FileReader fileReader = null ;
        try
        {
            fileReader = new FileReader( strAdaptorPath ) ;
            bufferedReader = new BufferedReader(fileReader);
            strOrigin = bufferedReader.readLine() ;
            //配置文件可能包含多个listenAddress属性，此处只获取第一个
            while ( null !=  strOrigin )
            {
                strOrigin = strOrigin.trim() ;
                if ( strOrigin.startsWith( "<property" ) )
                {
                    strTemp = resolveString(strOrigin , new String[]{"listenAddress","value","\"","\""} ) ;
                    if ( !(strTemp.equals(strOrigin)) )
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","readCorbaConfigIP()",
                                "read corba ip is "+strTemp);
                        break;
                    }
                }
                strOrigin = bufferedReader.readLine() ;
            }
        }
        catch ( FileNotFoundException ex )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","readCorbaConfigIP()",
                    "FileNotFoundException occur:"+ex.toString());
            return null ;
        }
        catch ( IOException exIO )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","readCorbaConfigIP()",
                    "IOException occur:"+exIO.toString());
            return null ;
        }
        finally
        {
            closeReaderStream( fileReader , bufferedReader ) ;
        }

        //读到文件末尾表示未找到listenAddress属性
        if ( null == strOrigin || strTemp.equals(strOrigin) )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","readCorbaConfigIP()",
                    "can not resolve corba config ip");
            strTemp = null ;
        }
        return strTemp ;
    }

    /**
     将IP写入corba config文件的listenAddress属性
     @param strConfigIP
     需要写入的IP地址
     */
    public void writeCorbaConfigIP( String strConfigIP )
    {
        // Does nothing when isNeedCheckClientIP has not set strAdaptorPath.
        if ( null == strAdaptorPath )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","writeCorbaConfigIP()",
                    "strAdaptorPath is null");
            return ;
        }
        // Lines before the first listenAddress line collect in the first buffer and later lines in
        // the second. The rebuilt property line, strReplace, is written between them. Every kept
        // line is written back trimmed, so indentation is lost. Without a match strReplace stays
        // null and the file is rewritten from the first buffer only.
        StringBuffer strOneBuffer = new StringBuffer() ;
        StringBuffer strTwoBuffer = new StringBuffer() ;
        String strLineSeparator = System.getProperty("line.separator");
        boolean blOneBuffer = true ;
        String strReplace = null ;
        String strTemp = null ,strOrigin = null ;
        BufferedReader bufferedReader = null ;
        FileReader fileReader = null ;
        try
        {
            fileReader = new FileReader( strAdaptorPath ) ;
            bufferedReader = new BufferedReader(fileReader);
            strOrigin = bufferedReader.readLine() ;
            //因配置文件可能包含多个listenAddress属性，此处只获取最后一个
            while ( null !=  strOrigin )
            {
                strOrigin = strOrigin.trim() ;
                if ( strOrigin.startsWith( "<property" ) )
                {
                    strTemp = resolveString(strOrigin , new String[]{"listenAddress","value","\"","\""} ) ;
                    if ( !(strTemp.equals(strOrigin)) )
                    {
                        blOneBuffer = false ;
                        int iValueEnd = strOrigin.lastIndexOf( "\"" ) ;
                        strReplace = strOrigin.substring( 0 , iValueEnd - strTemp.length() ) + strConfigIP + strOrigin.substring( iValueEnd ) ;
                        // The matched line is not appended to either buffer. The line after it is
                        // appended as read, untrimmed and without the property check.
                        strOrigin = bufferedReader.readLine() ;
                    }
                }
                if ( blOneBuffer )
                {
                    strOneBuffer.append( strOrigin + strLineSeparator ) ;
                }
                else
                {
                    strTwoBuffer.append( strOrigin + strLineSeparator )  ;
                }
                strOrigin = bufferedReader.readLine() ;
            }
        }
        catch ( FileNotFoundException ex )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","writeCorbaConfigIP()",
                    "read file FileNotFoundException occur:"+ex.toString());
            return ;
        }
        catch ( IOException ex )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","writeCorbaConfigIP()",
                    "read file IOException occur:"+ex.toString());
            return ;
        }
        finally
        {
            closeReaderStream( fileReader , bufferedReader ) ;
        }

        //写文件
        FileWriter writer = null ;
        BufferedWriter bufferWriter = null ;
        try
        {
            // FileWriter truncates the file. The read-failure paths above return first, so the
            // file is rewritten only after a full read.
            writer = new FileWriter( strAdaptorPath ) ;
            bufferWriter = new BufferedWriter(writer) ;
            bufferWriter.write( strOneBuffer.toString() ) ;
            if ( null != strReplace )
            {
                bufferWriter.write( strReplace + strLineSeparator ) ;
            }
            bufferWriter.write( strTwoBuffer.toString() ) ;
        }
        catch ( IOException ex )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","writeCorbaConfigIP()",
                    "write file IOException occur:"+ex.toString());
            return ;
        }
        finally
        {
            // Flushing and closing the BufferedWriter also closes the FileWriter beneath it.
            try
            {
                if ( null != bufferWriter )
                {
                    bufferWriter.flush() ;
                    bufferWriter.close() ;
                }
            }
            catch ( IOException ex )
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","writeCorbaConfigIP()",
                        "write file buffer.close() IOException occur:"+ex.toString());
            }
        }
    }

    /**
     关闭文件流对象
     @param fileReader
     文件字符流对象
     @param bufferedReader
     文件字符缓冲区流对象
     */
    private void closeReaderStream( FileReader fileReader , BufferedReader bufferedReader )
    {
        // Each close has its own try, so a failure closing one reader still lets the other be
        // closed.
        try
        {
            if ( null != fileReader )
            {
                fileReader.close() ;
            }
        }
        catch ( Exception ex )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","closeReaderStream"
                    ,"Exception occur:"+ex);
        }
        try
        {
            if ( null != bufferedReader )
            {
                bufferedReader.close() ;
            }
        }
        catch ( Exception ex )
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LoginHelper","closeReaderStream"
                    ,"Exception occur:"+ex);
        }
    }

    /**
     获取所需的IP数据或所需写入IP的数据
     @param strOrigin
     原始String数据
     @param strTigs
     查找的标签符号
     @return
     成功返回所需的数据
     失败返回原始数据
     */
    private String resolveString( String strOrigin , String[] strTigs )
    {
        String strTemp = strOrigin ;
        int iCount = strTigs.length ;
        for ( int i = 0 ; i < (iCount - 2) ; ++i )
        {
            int iIndex = strTemp.indexOf(strTigs[i]) ;
            if ( -1 == iIndex)
            {
                break;
            }
            strTemp = strTemp.substring(iIndex) ;
        }
        // Text still equal to the input means the first tag was not found, and the input is
        // returned as the not-found signal that callers compare against.
        if ( !(strTemp.equals(strOrigin)) )
        {
            int iFirst = strTemp.indexOf( strTigs[iCount - 2] );
            int iSecond = strTemp.lastIndexOf( strTigs[iCount - 1] ) ;
            // The value runs from the first opening delimiter to the last closing delimiter of the
            // remainder, so the value attribute must be the last quoted item on the line.
            strTemp = strTemp.substring( iFirst + 1 , iSecond ) ;
        }
        return strTemp;
    }
}
