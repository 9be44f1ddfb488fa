package com.huawei.install.page;

import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Vector;

public class ILMTSetIPPage extends GUIWizardPage
{    
    /** orb参数. */
    private static final String strORBEndpoint = "-ORBEndpoint iiop://";
    /** orb参数. */
    private static final String strORBInitRef = "-ORBInitRef";
    /** orb参数. */
    private static final String strNameServiceIP = "NameService=iioploc://";
    /** orb参数. */
    private static final String strNameService = "/NameService";
    /** 默认IP. */
    private static final String DEFAULT_IP = "127.0.0.1";
    private final String INVALID_IP = "0.0.0.0";
    private static final int INIT_VECTOR_SIZE = 5;   
    /** NameService 端口. */
    private static String strNameServicePort = "9100";
    /** LmtServer 端口. */
    private static String strLmtserverPort = "9101";
    /**
     * <p>
     * 函数initUI() 说明
     * <p>从资源中读取端口配置，未配置时使用默认端口.
     * @return boolean
     */
    public boolean initUI()
    {
        // An empty or null resource value keeps the current port. Because the ports are static, a
        // value set here stays in effect for every later instance of this page.
        String strPortNamingService = resBundle.getString(
                "ILMTSetIPPage.NamingServicePort");

        String strPortLmtServer = resBundle.getString(
                "ILMTSetIPPage.LmtServerPort");

        if (null != strPortNamingService 
                && 0 < strPortNamingService.length())
        {
            strNameServicePort = strPortNamingService;
        }
        if (null != strPortLmtServer 
                && 0 < strPortLmtServer.length())
        {
            strLmtserverPort = strPortLmtServer;
        }
            
        return true;
    }

    /**
     * <p>
     * 函数doAfterInitUI() 说明
     * <p>初始化页面.
     */
    public void doAfterInitUI()
    {   
        StringBuffer strNameServiceBuffer = new StringBuffer();
        StringBuffer strLmtServerBuffer = new StringBuffer();
        StringBuffer strLmtServerBuffer1 = new StringBuffer();

        /**获取服务器的IP地址**/
        Vector ipAddressVec = new Vector(INIT_VECTOR_SIZE);
        // An exception during enumeration stops collecting, but addresses gathered before it are
        // still used.
        try
        {
            Enumeration interfaceEnums = NetworkInterface
                    .getNetworkInterfaces();
            NetworkInterface localNetInterface = null;
            InetAddress localAddress = null;
            Enumeration inetAddrEnums = null;
            while (interfaceEnums.hasMoreElements())
            {
                localNetInterface = (NetworkInterface) interfaceEnums
                        .nextElement();
                inetAddrEnums = localNetInterface.getInetAddresses();
                while (inetAddrEnums.hasMoreElements())
                {
                    localAddress = (InetAddress) inetAddrEnums.nextElement();
                    ipAddressVec.add(localAddress);
                }
            }
        }
        catch (Exception e)
        {
            logger.debug("ILMTSetIPPage doAfterInitUI() "
                    + "getHost'IP failed." + e.toString());
        }

        // A single -ORBInitRef prefix comes first, so every NameService reference follows it and
        // the server endpoints come after all of them.
        strLmtServerBuffer.append(strORBInitRef).append(' ');

        /**根据获取的服务器的IP地址，拼装成所需的结果**/
        //-ORBEndpoint iiop://127.0.0.1:9100   namingService
        //-ORBEndpoint iiop://127.0.0.1:9101   lmtServer
        int IPNums = ipAddressVec.size();
        String localAddres = null;
        for (int i = 0; i < IPNums; i++)
        {
            localAddres = ((InetAddress) ipAddressVec.get(i)).getHostAddress();
            logger.debug("Local Mechine:[" + localAddres + ']');

            if (DEFAULT_IP.equals(localAddres))
            {
                logger.debug(" remove :[" + DEFAULT_IP + ']');               
            } 
            else if (INVALID_IP.equals(localAddres))
            {
                logger.debug(" remove :[" + INVALID_IP + ']');               
            }
            else if (ipAddressVec.get(i) instanceof Inet6Address)
            {
                // The test is on the stored InetAddress type, so every IPv6 address is dropped,
                // whatever its text.
                logger.debug(" remove :[" + localAddres + ']');
            }
            else
            {
                strNameServiceBuffer.append(strORBEndpoint).append(localAddres)
                        .append(':').append(strNameServicePort).append(' ');

                strLmtServerBuffer.append(strNameServiceIP).append(localAddres)
                        .append(':').append(strNameServicePort).append(
                                strNameService).append(' ');

                strLmtServerBuffer1.append(strORBEndpoint).append(localAddres)
                        .append(':').append(strLmtserverPort).append(' ');
            }
        }

        strLmtServerBuffer.append(strLmtServerBuffer1);

        MacroManager.getInstance()
                .addMacro("@{LMTNAMINGSERVICE}", strNameServiceBuffer.toString());
        MacroManager.getInstance()
                .addMacro("@{LMTSERVER}", strLmtServerBuffer.toString());
        // File.pathSeparator is ":" on Unix-like systems and ";" on Windows.
        MacroManager.getInstance()
                .addMacro("@{PATHSEPARATOR}", File.pathSeparator);
        
        logger.debug(MacroManager.getInstance().getMacro("@{LMTNAMINGSERVICE}"));
        logger.debug(MacroManager.getInstance().getMacro("@{LMTSERVER}"));
        logger.debug(MacroManager.getInstance().getMacro("@{PATHSEPARATOR}"));
    }
    
    /**
     * <p>
     * 函数toContinue() 说明
     * <p>
     * for gui
     * @return boolean
     */
    public boolean toContinue()
    {
        return true;
    }

    /**
     * <p>
     * for gui
     * 函数getTitle() 说明
     * <p>返回null.
     * @return String
     */
    public String getTitle()
    {
        return null;
    }
}
