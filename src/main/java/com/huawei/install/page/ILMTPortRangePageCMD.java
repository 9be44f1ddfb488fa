/*
 * Reads iiop_port from comm_config.properties under the install directory's
 * client/style/defaultstyle/conf/imapm folder and publishes it as the @{IIOP_PORT} macro. initUI
 * loads the value into strIiopPort, and doAfterInitUI, which must run after it, registers the
 * macro. A missing file, a missing key or a read error leaves the value empty. The page always
 * lets the installer continue.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.InstallDiskUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 从安装目录下已有的comm_config.properties中读取iiop_port，
 * 并设置IIOP_PORT宏.
 */
public class ILMTPortRangePageCMD extends CMDWizardPage
{
    /**
     * Stays "" unless initUI finds the key, and that empty string is what the macro then receives.
     */
    private String strIiopPort = "";
    
    /**
     * 创建ILMTPortRangeCMD类的对象.
     */
    public ILMTPortRangePageCMD()
    {
        // Loads the Introduction bundle in the installer's locale.
        resBundle = InstallResourceBundle.getBundle("Introduction",
                InstallDisk.getInstance().getLocale());
    }
    

    /**
     * <p>
     * 函数initUI() 说明
     * <p>
     * @return success=true
     */
    public boolean initUI()
    {
        //获取安装的根目录
        String strRootPath = InstallDiskUtil.getInstallDirectory();        

        //根据安装的根目录得出comm_config.properties文件全路径
        String strFilePath = new StringBuffer(strRootPath).append(
                File.separatorChar).append("client").append(
                File.separatorChar).append("style").append(
                File.separatorChar).append("defaultstyle").append(
                File.separatorChar).append("conf").append(
                File.separatorChar).append("imapm").append(
                File.separatorChar).append("comm_config.properties").toString();
        logger.debug("ILMTPortRangeCMD | initUI | strFilePath = " + strFilePath);

        // An absent file is not an error: reading is skipped and the port stays empty.
        if (new File(strFilePath).exists())
        {
            logger.debug("ILMTPortRangeCMD | initUI | comm_config.properties exist.");
            Properties proper = new Properties();
            InputStream input = null;
            try
            {
                input = new BufferedInputStream(new FileInputStream(strFilePath));
                proper.load(input);
                // getProperty gives null for a missing key, which keeps the earlier empty value.
                String strTempPort = proper.getProperty("iiop_port");
                if (null != strTempPort)
                {
                    strIiopPort = strTempPort;
                }
                logger.debug("ILMTPortRangeCMD | initUI | strIiopPort = " + strIiopPort);
            }
            catch (FileNotFoundException e)
            {
                // 遇到错误，不中断安装，使用默认端口
                logger.debug("ILMTPortRangeCMD | initUI | comm_config.property don't found. "
                        + e.toString());
            }
            catch (IOException io)
            {
                // Read errors are only logged; initUI still returns true.
                logger.debug("ILMTPortRangeCMD | initUI | io exception. "
                        + io.toString());
            }
            finally
            {
                // Closing in finally releases the stream on both the success path and the error
                // paths.
                try
                {
                    if (null != input)
                    {
                        input.close();
                    }
                }
                catch (IOException e)
                {
                    logger.debug("ILMTPortRangeCMD | initUI | close file. "
                            + e.toString());
                }
            }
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
        MacroManager macroManager = MacroManager.getInstance();
        // The raw text is used with no number check; a file line iiop_port=900 makes @{IIOP_PORT}
        // expand to "900", otherwise to "".
        macroManager.addMacro("@{IIOP_PORT}", strIiopPort);
        logger.debug("ILMTPortRangeCMD | doAfterInitUI | IIOP_PORT = "
                + strIiopPort);
    }
    
    /**
     * <p>
     * 函数toContinue() 说明
     * <p>是否可以进行下一步.
     * @return boolean
     */
    public boolean toContinue()
    {
        // Nothing on this page can block the next step.
        return true;
    }

    /**
     * <p>
     * for GUI
     * 函数getTitle() 说明
     * <p>为空.
     * @return String
     */
    public String getTitle()
    {
        // Returns null because this page has no GUI title.
        return null;
    }

    /**
     * <p>
     * for CMD
     * 函数getSummary() 说明
     * <p>为空.
     * @return String
     */
    public String getSummary()
    {
        return null;
    }
}
