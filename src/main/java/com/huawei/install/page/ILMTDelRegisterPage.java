/*
 * Runs the wizard's post-install cleanup and registration steps from doAfterInitUI, in a fixed
 * order. If the registry keys listed in the resource bundle reveal another existing installation,
 * the keys named for deletion are removed. On a fresh install, or when the common package needs an
 * update, the chosen language's FTP client data is copied into place, and then both language
 * folders and client/style/users are deleted. Every run then appends a finish marker to setup.ini
 * on the install media and regenerates the bundled JRE's class data sharing archive. Most I/O
 * failures are logged instead of thrown.
 */
package com.huawei.install.page;

import com.huawei.ilmt.install.utill.ILMTFileUtil;
import com.huawei.install.InstallDisk;
import com.huawei.install.compatible.CommonPkgVersionInfoManager;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 包含与注册表相关的处理。
 * <ul>
 * <li> 删除已经安装过的版本在注册表中的相关配置
 * <li> 处理反复及多套安装时与配置文件相关的注册表信息
 * </ul>
 */
public class ILMTDelRegisterPage extends GUIWizardPage
{
    /**
     * Default array capacity.
     */
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    /** 换行符*/
    private static final String LINE_SEPARATOR = System.getProperty(
            "line.separator");
    /** 有效的jdk版本号*/
    private static final String VALID_VERSION = "1\\.[5-9].*|[2-9]\\.\\d.*";
    public ILMTDelRegisterPage()
    {
    }
    public boolean initUI()
    {
        return true;
    }

    public void doAfterInitUI()
    {
        // Registry keys are deleted only when a second installation is detected.
        if (IsMultiInstall())
        {
            this.logger.debug("ILMTDelRegisterPage IsMultiInstall() return true.");
            deleteRelatedRegister();
        }
        boolean blInstallAgain = InstallDisk.getInstance().isInstallAgain();
        boolean blILMTUpdate = CommonPkgVersionInfoManager
                .isLMTNeedUpdate();

        // A plain reinstall without a needed update keeps the language data and the users folder
        // as they are.
        if (!blInstallAgain || blILMTUpdate)
        {
            try
            {
                FTPClientHande(InstallDisk.getInstance().getLanguage(),
                        InstallDisk.getInstance().getInstallDir());
            } catch (Exception e)
            {
                this.logger.debug("Exception:" + e.toString());
            }

            // 删除client/style/users目录
            delClientStyleUsers(InstallDisk.getInstance().getInstallDir());
        }
        // These two steps run on every path through this method, after the conditional steps
        // above.
        writeInstallState();
        generateDumpFile();
    }
    public boolean toContinue()
    {
        return true;
    }
    public String getTitle()
    {
        return null;
    }
    /**
     * 区分是否是多套安装。
     * @return boolean true：多套安装
     *                 false：反复安装
     */
    private boolean IsMultiInstall()
    {
        int hasInstalledNum = 0;
        ArrayList installedPathList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
        // The current install dir counts as the first installation and seeds the list, so a
        // registry key that points back to it is not counted twice.
        hasInstalledNum = 1;
        installedPathList.add(
                InstallDisk.getInstance().getInstallDir().trim());
        this.logger.debug(InstallDisk.getInstance().getInstallDir());
        String strNewRegisterNum = resBundle.getString(
                "ILMTDelRegisterPage.NewRegisterNum");
        int newRegisterNum = 0;
        /** 记录新安装的注册表数目*/
        if (null != strNewRegisterNum && 0 < strNewRegisterNum.length())
        {
            // A non-numeric NewRegisterNum throws NumberFormatException out of this method; an
            // absent or empty value means no keys are checked.
            newRegisterNum = Integer.valueOf(strNewRegisterNum.trim()).intValue();
        }

        this.logger.debug("ILMTDelRegisterPage newRegisterNum is " +
                          newRegisterNum);

        String strInstalledPath = null;
        String strRegisterPath = null;
        // Example: with three keys where key 0 resolves to the current dir and key 1 to another
        // dir holding client/version.property, the count reaches 2 at key 1 and true is returned.
        for (int i = 0; i < newRegisterNum; i++)
        {
            strRegisterPath = resBundle.getString(
                    "ILMTDelRegisterPage.NewRegister_" + i);
            if (null != strRegisterPath)
            {
                strInstalledPath =
                        OS.getOS().getRegister(strRegisterPath.trim());
                this.logger.debug("The installedPath is " +
                                  strInstalledPath);
            }

            // When a key is missing from the bundle, strInstalledPath keeps the previous
            // iteration's value, which is either null or already in the list, so that key is
            // skipped.
            if (null == strInstalledPath ||
                installedPathList.contains(strInstalledPath))
            {
                continue;
            }
            installedPathList.add(strInstalledPath);
            // A registered directory counts only if it holds client/version.property; otherwise it
            // stays in the list but is not counted.
            if (new File(strInstalledPath + File.separator + "client" +
                         File.separator + "version.property").exists())
            {
                logger.debug("The exsitInstalledPath is " +
                                  strInstalledPath);
                hasInstalledNum++;
            }
            else
            {
                continue;
            }

            /**
             * 即多套安装与否。
             * 默认是反复安装
             */
            if (2 <= hasInstalledNum)
            {
                return true;
            }
        }

        this.logger.debug("ILMTDelRegisterPage IsMultiInstall() return false.");
        return false;
    }

    /**
     * 删除指定的注册表。
     */
    private void deleteRelatedRegister()
    {
        String strDelRegisterNum = resBundle.getString(
                "ILMTDelRegisterPage.delRegisterItemNum");
        /**记录需要删除的注册表数目*/
        int delRegisterNum = 0;
        // An absent or empty delRegisterItemNum leaves the count at 0, so no key is deleted.
        if (null != strDelRegisterNum && 0 < strDelRegisterNum.length())
        {
            delRegisterNum = Integer.valueOf(strDelRegisterNum.trim()).intValue();
            this.logger.debug("deleteRelatedRegister() num is " + delRegisterNum);
        }

        String strDelRegisterPath = null;
        for (int i = 0; i < delRegisterNum; i++)
        {
            strDelRegisterPath = resBundle.getString(
                    "ILMTDelRegisterPage.RegisterItem_" + i);
            if (null != strDelRegisterPath)
            {
                OS.getOS().deleteRegister(strDelRegisterPath.trim());
                this.logger.debug("RegisterPath deleted is " +
                                  strDelRegisterPath);
            }
        }
    }

    /**
     * 删除Client/style下的Users文件夹。
     */
    private void delClientStyleUsers(String strInstalldir)
    {
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(File.separator).append("client").append(File.separator)
                .append("style").append(File.separator).append(
                "users");
        StringBuffer logStrBuffer = new StringBuffer();
        logStrBuffer.append("Delete folder of \"Client").append(File.separator)
                .append("style").append(File.separator)
                .append("Users folder ");
        this.logger.info(logStrBuffer.toString());
        ILMTFileUtil.delFile(new File(strInstalldir + strBuffer.toString()));
    }
    
    /**
     * 处理FTPClient的本地化数据。
     */
    private void FTPClientHande(String strVerLanguage, String strInstalldir)
    {
        StringBuffer ftpDataPathENBuffer = new StringBuffer();
        ftpDataPathENBuffer.append(File.separator).append("client").append(
                File.separator).append("ftpclient").append(
                        File.separator).append("en_US");
        StringBuffer ftpDataPathZHBuffer = new StringBuffer();
        ftpDataPathZHBuffer.append(File.separator).append("client").append(
                File.separator).append("ftpclient").append(
                        File.separator).append("zh_CN");
        
        /** 相对于IMS安装文件的路径 */
        String FTP_DATA_PATH      = File.separator + "client"
                                    + File.separator + "ftpclient";

        InstallDisk.getInstance().getLanguage();
        File LANG_DATA_DIR = null;
        File FTP_DATA_DIR  = new File (strInstalldir + FTP_DATA_PATH);
        
        // Any language other than ZH, compared case-insensitively, falls back to the en_US data.
        if ("ZH".equalsIgnoreCase(strVerLanguage))
        {
            /** 相对于IMS安装文件的路径(中文) */
            LANG_DATA_DIR  = new File (strInstalldir +
                                                    ftpDataPathZHBuffer.toString());
        }
        else
        {
            /** 相对于IMS安装文件的路径(英文) */
            LANG_DATA_DIR  = new File (strInstalldir +
                                                   ftpDataPathENBuffer.toString());
        }
        try
        {
            this.logger.info("copy select language ftpclient data");
            // Copy errors are only logged, and both language folders are still deleted below.
            ILMTFileUtil.copyFolder(
                    LANG_DATA_DIR, FTP_DATA_DIR, true, true);
        }
        catch (IllegalArgumentException e)
        {
            this.logger.debug(" IllegalArgumentException:" + e.toString());
        }
        catch (IOException e)
        {
            this.logger.debug(" IOException:" + e.toString());
        }
        StringBuffer logStrBuffer = new StringBuffer();
        logStrBuffer.append("Delete folder of \"client").append(File.separator)
                .append("ftpclient").append(File.separator)
                .append("en_US&&zh_CN");
        this.logger.info(logStrBuffer);
        // Both language folders are removed after the copy, whichever one was chosen.
        ILMTFileUtil.delFile(new File( strInstalldir
                                                    + ftpDataPathENBuffer.toString()));
        ILMTFileUtil.delFile(new File( strInstalldir
                                                    + ftpDataPathZHBuffer.toString()));
    }

    /**
     * 修改setup.ini内容，扩展安装包完成标志。
     */
    private void writeInstallState()
    {
        // setup.ini is looked up under the install disk root macro with a backslash-separated
        // path, not under the install directory.
        String strInstallPath = MacroManager.getInstance().getMacro(
                "@{INSTALLDISKROOT}");

        /**修改安装参数文件*/
        File file = new File(strInstallPath + "\\tools\\data\\setup.ini");
        // When the file is missing or is a directory, nothing is appended.
        if (!file.exists() || file.isDirectory())
        {
            /**判定文件是否为目录*/
            return;
        }

        /**
         * 创建StringBuffer,扩展安装参数文件，为下次扩展安装包时使用。
         */
        StringBuffer strBuff = new StringBuffer();
        // The text starts with a line separator so that the [PostOption] section begins on its own
        // line even if the file lacks a trailing newline.
        strBuff.append(LINE_SEPARATOR).append("[PostOption]").append(
                LINE_SEPARATOR)
                .append("IsFinish=true").append(LINE_SEPARATOR);

        OutputStream out = null;
        try
        {
            // Append mode keeps the existing contents; getBytes encodes with the platform default
            // charset.
            out = new FileOutputStream(file, true);
            out.write(strBuff.toString().getBytes());
        }
        catch (Exception e)
        {
            this.logger.debug("Exception:" + e.toString());
        }
        finally
        {
            if(null != out)
            {
                try
                {
                    out.close();
                }
                catch (IOException e1)
                {
                    this.logger.debug("Exception:" + e1.toString());
                }
            }
        }
    }

    /**
     * Dump jre中的classes.jsa文件
     */
    private void generateDumpFile()
    {
        String version = System.getProperty("java.version");
        this.logger.debug("The version of jre is " + version + ".");
        // The pattern tests the running installer's JVM, not the bundled JRE; e.g. 1.6.0_45 and
        // 8.0 match, while 1.4.2 and 11.0.2 do not.
        Pattern p = Pattern.compile(VALID_VERSION);
        if (!p.matcher(version).matches())
        {
            this.logger.debug("Can not dump classes.jsa. JDK is not support.");
            return;
        }
        String strInstallRoot =
            (InstallDisk.getInstance().getInstallDir()).trim();
        File f = new File(strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\client\\classes.jsa");
        // The old archive is deleted first so that the dump writes a fresh one.
        if (f.exists())
        {
            f.delete();
        }

        String command =
                strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\java.exe -Xshare:dump";
        this.logger.debug("Executing the command: " + command +
                " to dumping the file of sharing.");
        BufferedReader reader = null;
        try
        {
            // 调用Runtime类的exec()方法获得到进程对象
            InputStreamReader in = new InputStreamReader(Runtime.getRuntime().exec(
                    new String[] {strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\java.exe", "-Xshare:dump"}).
                    getInputStream());

            // 使用BufferedReader类包装InputStreamReader实例
            reader = new BufferedReader(in);
            String line = null;
            // 读取命令执行时的输出信息

            while ((line = reader.readLine()) != null)
            {
                this.logger.debug(line);
            }
        } catch (IOException e)
        {
            this.logger.debug("Reading exception: " + e.toString());
        } finally
        {
            // 关闭BufferedReader流和InputStreamReader流
            try
            {
                if (reader != null)
                {
                    reader.close();
                }

            } catch (IOException e)
            {
                this.logger.debug("Closing exception: " + e.toString());
            }
        }

        try
        {
            // The command variable is reused to hold the archive path, and attrib -r clears the
            // read-only flag on the new archive.
            command = strInstallRoot + "\\uninstall\\jre\\jre_win\\bin\\client\\classes.jsa";
            Runtime.getRuntime().exec("attrib -r \"" + command + "\"");
        }
        catch (IOException e)
        {
            this.logger.debug("Modify file attribution exception: " + e.toString());
        }
    }
}
