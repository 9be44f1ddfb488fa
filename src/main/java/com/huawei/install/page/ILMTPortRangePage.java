/*
 * Carries the iiop_port value of an existing installation forward. initUI looks for
 * comm_config.properties under the install directory and keeps its iiop_port value, and
 * doAfterInitUI publishes that value. The two calls share strIiopPort, so initUI must run first,
 * or the macro is set to an empty string. A missing file, missing key or read error is only
 * logged, and the page never blocks the wizard.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.gui.GUIWizardPage;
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
public class ILMTPortRangePage extends GUIWizardPage
{
    /**
     * Stays empty until initUI finds the key, and an empty value is still published.
     */
    private String strIiopPort = "";
    
    /**
     * 创建ILMTPortRangePage类的对象.
     */
    public ILMTPortRangePage()
    {
        // Replaces the inherited bundle with the Introduction bundle in the installer's locale.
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
        // Example: with install root R, the file read is
        // R/client/style/defaultstyle/conf/imapm/comm_config.properties, using the platform
        // separator.
        logger.debug("ILMTPortRangePage | initUI | strFilePath = " + strFilePath);

        // When the file is absent, loading is skipped and strIiopPort stays empty.
        if (new File(strFilePath).exists())
        {
            logger.debug("ILMTPortRangePage | initUI | comm_config.properties exist.");
            Properties proper = new Properties();
            InputStream input = null;
            try
            {
                input = new BufferedInputStream(new FileInputStream(strFilePath));
                proper.load(input);
                String strTempPort = proper.getProperty("iiop_port");
                // A file without iiop_port leaves the earlier value in place instead of storing
                // null.
                if (null != strTempPort)
                {
                    strIiopPort = strTempPort;
                }
                logger.debug("ILMTPortRangePage | initUI | strIiopPort = " + strIiopPort);
            }
            catch (FileNotFoundException e)
            {
                // 遇到错误，不中断安装，使用默认端口
                logger.debug("ILMTPortRangePage | initUI | comm_config.property don't found. "
                        + e.toString());
            }
            catch (IOException io)
            {
                logger.debug("ILMTPortRangePage | initUI | io exception. "
                        + io.toString());
            }
            finally
            {
                try
                {
                    // input is null when the FileInputStream could not be opened, so there is
                    // nothing to close.
                    if (null != input)
                    {
                        input.close();
                    }
                }
                catch (IOException e)
                {
                    logger.debug("ILMTPortRangePage | initUI | close file. "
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
        // Publishes whatever strIiopPort holds at this moment, so later macro replacement sees an
        // empty port when initUI found nothing.
        macroManager.addMacro("@{IIOP_PORT}", strIiopPort);
        logger.debug("ILMTPortRangePage | doAfterInitUI | IIOP_PORT = "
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
        return null;
    }

}
