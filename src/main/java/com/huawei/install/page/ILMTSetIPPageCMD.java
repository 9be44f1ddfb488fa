package com.huawei.install.page;

import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Vector;

public class ILMTSetIPPageCMD extends CMDWizardPage
{
    /**
     * ORB endpoint prefix
     */
    private static final String strORBEndpoint = "-ORBEndpoint iiop://";

    /**
     * ORB init ref
     */
    private static final String strORBInitRef = "-ORBInitRef";

    /**
     * NameService ORB IIOPLOC
     */
    private static final String strNameServiceIP = "NameService=iioploc://";

    /**
     * name service
     */
    private static final String strNameService = "/NameService";

    /**
     * default ip:127.0.0.1
     */
    private static final String DEFAULT_IP = "127.0.0.1";

    /**
     * invalid ip
     */
    private final String INVALID_IP = "0.0.0.0";

    /**
     * initial capacity of the address vector
     */
    private static final int INIT_VECTOR_SIZE = 5;

    /**
     * port of the naming service
     */
    private static String strNameServicePort = "9100";

    /**
     * port of the LMT server
     */
    private static String strLmtserverPort = "9101";

    
    /**
     * override the function
     * 
     * @return boolean
     * @see com.huawei.install.cui.CMDWizardPage#toContinue()
     */
    public boolean toContinue()
    {
        // Nothing on this page needs checking before the wizard moves on.
        return true;
    }

    /**
     * override the function
     * 
     * @return boolean
     * @see com.huawei.install.cui.CMDWizardPage#initUI()
     */
    public boolean initUI()
    {
        // The port strings come from the page's resource bundle. A null or empty lookup result
        // keeps the current value, so 9100 and 9101 hold unless the bundle supplies a non-empty
        // string.
        String strPortNamingService = resBundle
                .getString("ILMTSetIPPage.NamingServicePort");
        String strPortLmtServer = resBundle
                .getString("ILMTSetIPPage.LmtServerPort");

        if (null != strPortNamingService && 0 < strPortNamingService.length())
        {
            // The port fields are static, so a value set here is shared by every instance of this
            // page and is used by every later call of doAfterInitUI.
            strNameServicePort = strPortNamingService;
        }

        if (null != strPortLmtServer && 0 < strPortLmtServer.length())
        {
            strLmtserverPort = strPortLmtServer;
        }
        return true;
    }

    /**
     * override the function
     * 
     * @return null
     * @see com.huawei.install.cui.CMDWizardPage#getTitle()
     */
    public String getTitle()
    {
        return null;
    }

    /**
     * auto set the macro LMTNAMINGSERVICE(skipping 127.0.0.1 and 0.0.0.0) and
     * LMTSERVER.
     * 
     * @see com.huawei.install.cui.CMDWizardPage#doAfterInitUI()
     */
    public void doAfterInitUI()
    {
        // The server string must list every name-service reference before any server endpoint.
        // strLmtServerBuffer collects the references and strLmtServerBuffer1 the endpoints, and
        // the two are joined only after the loop.
        StringBuffer strNameServiceBuffer = new StringBuffer();
        StringBuffer strLmtServerBuffer = new StringBuffer();
        StringBuffer strLmtServerBuffer1 = new StringBuffer();
        Vector ipAddressVec = new Vector(INIT_VECTOR_SIZE);

        try
        {
            // Every address of every interface is collected, of any address family. Filtering
            // happens later, by address family and exact string match.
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
            // A failure while enumerating is only logged, and any addresses gathered before it are
            // still used. With none gathered, both macros are built without any endpoint.
            logger.debug("ILMTSetIPPage doAfterInitUI() getHost'IP failed."
                    + e.toString());
        }

        // The -ORBInitRef option is written once, ahead of all references, and is present even
        // when no address passes the filter.
        strLmtServerBuffer.append(strORBInitRef).append(' ');
        int IPNums = ipAddressVec.size();
        String localAddres = null;

        for (int i = 0; i < IPNums; i++)
        {
            localAddres = ((InetAddress) ipAddressVec.get(i)).getHostAddress();

            logger.debug("Local Mechine:" + '[' + localAddres + ']');

            // remove the 127.0.0.1
            if (DEFAULT_IP.equals(localAddres))
            {
                logger.debug(" remove :" + '[' + DEFAULT_IP + ']');
            }
            else if (INVALID_IP.equals(localAddres))
            {
                logger.debug(" remove :" + '[' + INVALID_IP + ']');
            }
            else if (ipAddressVec.get(i) instanceof Inet6Address)
            {
                logger.debug(" remove :" + '[' + localAddres + ']');
            }
            else
            {
                strNameServiceBuffer.append(strORBEndpoint).append(localAddres)
                        .append(':').append(strNameServicePort).append(' ');
                // The reference uses the naming-service port rather than the server port, so it
                // matches the endpoint written into the naming-service string for the same
                // address.
                strLmtServerBuffer.append(strNameServiceIP).append(localAddres)
                        .append(':').append(strNameServicePort).append(
                                strNameService).append(' ');
                strLmtServerBuffer1.append(strORBEndpoint).append(localAddres)
                        .append(':').append(strLmtserverPort).append(' ');
            }
        }

        // With two addresses A and B, the final server string holds the references for A and B,
        // followed by the endpoints for A and B.
        strLmtServerBuffer.append(strLmtServerBuffer1);
        MacroManager.getInstance().addMacro("@{LMTNAMINGSERVICE}",
                strNameServiceBuffer.toString());
        MacroManager.getInstance().addMacro("@{LMTSERVER}",
                strLmtServerBuffer.toString());
        // File.pathSeparator is ';' on Windows and ':' on other platforms.
        MacroManager.getInstance().addMacro("@{PATHSEPARATOR}",
                File.pathSeparator);
        logger.debug(MacroManager.getInstance().getMacro("@{LMTNAMINGSERVICE}"));
        logger.debug(MacroManager.getInstance().getMacro("@{LMTSERVER}"));
        logger.debug(MacroManager.getInstance().getMacro("@{PATHSEPARATOR}"));
    }

    /**
     * override the function
     * 
     * @return null
     * @see com.huawei.install.cui.CMDWizardPage#getSummary()
     */
    public String getSummary()
    {
        return null;
    }
}
