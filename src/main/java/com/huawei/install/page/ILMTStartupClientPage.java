/*
 * Final GUI page that starts the client. It reads download/updateInfo.tmp, decrypts it with DES
 * and looks for a CMD= line together with an AutoLoginAfterVersionInstall line. When both are
 * present, the command runs with its client batch name adjusted to the install language. Otherwise
 * the user is asked whether to start the client from a configured path. Reading the file also
 * deletes it and empties PatchUpdate.bat, and the wizard always exits at the end.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JOptionPane;

/**
 * <p>Description: 功能
 * 运行更新包升级信息中的启动客户端批处理命令。</p>
 */
public class ILMTStartupClientPage extends GUIWizardPage {
    
    /**
     * Index of the button that is highlighted by default in options, which is the "No" entry.
     */
    private final static int DEFAULT_OPTION = 1;
    
    public boolean initUI() {
        return true;
    }
    
    /**
     * 将更新包升级信息文件updateInfo.tmp中的启动客户端命令运行，若命令行为空，提示运行。
     */
    public void doAfterInitUI() {
        String strInstallRoot =  InstallDisk.getInstance().getInstallDir();
        
        String strYes = resBundle.getString("ILMTStartupClientPage.Yes");
        String strNo = resBundle.getString("ILMTStartupClientPage.No");
        String strDetail = resBundle.getString("ILMTStartupClientPage.Detail");
        String strTitle = resBundle.getString("ILMTStartupClientPage.TitleText");
        String strPath = resBundle.getString("ILMTStartupClientPage.StartPath");
        
        // Yes is at index 0 and No at index 1, matching the Y and N mnemonics in array.
        Object[] options = {strYes, strNo};     
        char[] array = { 'Y', 'N' };
        
        /*
         * 获取启动ILMT客户端命令行
         */
        String strStart = getLoginCmdLineAndDelFile();
        
        /*
         * 根据命令行是否有值进行不同处理
         */
        if (null == strStart) {
            // Shown only when no command was recovered; answer 0 (Yes) builds install root +
            // separator + StartPath resource.
            int iSelDetail = OptionPane.showOptionDialog(
                null, strDetail, strTitle,
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                options, options[DEFAULT_OPTION],
                array); 

            if (0 == iSelDetail) {
                strStart = strInstallRoot + File.separatorChar + strPath;
            }
        } else {
            // A null or empty language leaves the command unchanged; "en" selects
            // lmt_client_en.bat and any other language selects lmt_client_zh.bat. Example: "run
            // lmt_client_zh.bat" with "en" becomes "run lmt_client_en.bat".
            String language = InstallDisk.getInstance().getLanguage();
            if (null != language && 0 != language.length()) {
                if ("en".equalsIgnoreCase(language)) {
                    strStart = strStart.replaceAll("lmt_client_(en|zh).bat", "lmt_client_en.bat");
                } else {
                    strStart = strStart.replaceAll("lmt_client_(en|zh).bat", "lmt_client_zh.bat");
                }
            }
        }
        
        /*
         * 运行命令行
         */
        if (strStart != null) {
            // Masks only the logged copy: the greedy pattern spans from the first "-p" to the last
            // "-o". Example: "c -p secret -o out" is logged as c -p "******" -o out; strStart
            // itself runs unchanged.
            String strPrint = strStart.replaceAll("-p.*-o", "-p \"******\" -o");
            logger.debug("Update info is" + System.getProperty("line.separator") + strPrint);
            OS.getOS().exec(strStart);
        } else {
            logger.debug("Update info is null.");
        }
        
        // Exits whether or not a command was run.
        GUIWizardFrame.getInstance().finishedExit();
    }

    public boolean toContinue() {
        // Continuing from this page also ends the wizard.
        GUIWizardFrame.getInstance().finishedExit();
        return true;
    }
    
    public String getTitle() {
        return null;
    }
    
    /**
     * 从updateInfo.tmp文件中获取启动ILMT客户端命令行
     * @return 启动ILMT客户端命令行
     */
    private String getLoginCmdLineAndDelFile() {
        // Prefix of the line that carries the command; the rest of that line is the command.
        String CMD_LINE = "CMD=";
        
        String strUpdateInfoPath = new StringBuffer(InstallDisk.getInstance().getInstallDir())
        .append(File.separatorChar)
        .append("download")
        .append(File.separatorChar)
        .append("updateInfo.tmp")
        .toString();
        
        File updateInfoFile = new File(strUpdateInfoPath);
        
        // The DES key is the platform-default-charset bytes of a fixed string literal.
        byte[] raw = "CHANGEME".getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(raw, "DES");
        
        boolean blReadOver = false;
        FileInputStream fileIn = null;
        FileChannel fileChannel = null;
        String strPatchUpdateInfo = null;
        
        /*
         * 解密获取升级信息的解密字节序列
         */
        try {
            fileIn = new FileInputStream(updateInfoFile);
            
            fileChannel = fileIn.getChannel();
            // The whole file is read at once into a buffer sized to the file.
            int iSize = (int) fileChannel.size();
            
            ByteBuffer byteBuf = ByteBuffer.allocate(iSize);
            fileChannel.read(byteBuf);
            
            /*
             * 解密updateInfo.tmp文件内容
             */
            Cipher cipher = Cipher.getInstance("DES");
            // The entire buffer is decrypted in one doFinal; a bad key, padding or a missing file
            // throws and ends with a null result.
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] cipherBytes = cipher.doFinal(byteBuf.array());
            
            // Decoded with the platform default charset.
            strPatchUpdateInfo = new String(cipherBytes);
            blReadOver = true;
        } catch (Exception e) {
            blReadOver = false;
            logger.debug(e);
        } finally {
            if (null != fileChannel) {
                try {
                    fileChannel.close();
                } catch (Exception ex) {
                    logger.debug("close file channel exception: " + ex.toString());
                }
            }
            if (null != fileIn) {
                try {
                    fileIn.close();
                } catch (Exception ex) {
                    logger.debug("close file input stream exception: " + ex.toString());
                }
            }
            
            // Returning from finally comes after both streams are closed; on this failure path
            // updateInfo.tmp is not deleted.
            if (!blReadOver) {
                return null;
            }
        }
        
        /*
         * 按行分析解密内容,若有内容，查看是否有启动命令
         */
        if (null != strPatchUpdateInfo && 0 != strPatchUpdateInfo.trim().length()) {
            // Split on the platform separator, so text written with other line endings stays one
            // line.
            String[] strInfo = strPatchUpdateInfo.split(System.getProperty("line.separator"));
            if (null == strInfo || 0 == strInfo.length) {
                logger.debug("split info is null.");
                return null;
            }
            
            String strCmdLine = null;
            boolean blCmdLine = false;
            boolean blAutoLogin = false;
            
            int iLength = strInfo.length;
            
            try {
                // Lines are trimmed before matching; if several lines start with CMD=, the last
                // one wins. Example: "CMD=x.bat" plus "AutoLoginAfterVersionInstall=1" returns
                // "x.bat", while CMD= without that marker returns null.
                for (int i = 0; i < iLength; i++) {
                    strInfo[i] = strInfo[i].trim();
                    if (strInfo[i].startsWith(CMD_LINE)) {
                        strCmdLine = strInfo[i].substring(CMD_LINE.length(), strInfo[i].length());
                        blCmdLine = true;
                    } else if (strInfo[i].startsWith("AutoLoginAfterVersionInstall")) {
                        blAutoLogin = true;
                    }
                }
            } catch (Exception e) {
                logger.debug(e);
            }
            
            /*
             * 删除升级信息文件
             */
            if (updateInfoFile.exists()) {
                updateInfoFile.delete();
            }
            
            //清空PatchUpdate.bat文件
            String strBat = new StringBuffer(InstallDisk.getInstance().getInstallDir())
                .append(File.separatorChar)
                .append("uninstall")
                .append(File.separatorChar)
                .append("ilmt_bat")
                .append(File.separatorChar)
                .append("PatchUpdate.bat")
                .toString();
                // Leaves PatchUpdate.bat present and empty, the same as cancel on the package
                // page.
                File patchBat = new File(strBat);
                    
                
                try {
                    if (patchBat.exists()) {
                        patchBat.delete();
                    }
                    patchBat.createNewFile();
                } catch (Exception e) {
                    logger.debug(e);
                }
            
            return (blCmdLine && blAutoLogin) ? strCmdLine : null;
        } else {
            // Blank content returns null and leaves updateInfo.tmp in place.
            logger.debug("update info is null.");
            return null;
        }
    }
}
