/*
 * Deletes the shell icon cache file for the current Windows version, and the constructor does all
 * the work. On Windows XP the file is IconCache.db under the user's local settings application
 * data. On the other listed versions it is ShellIconCache in the Windows directory, which comes
 * from the LMT.windir property or is derived from the system drive. An unlisted system ends the
 * constructor before any file is touched.
 */
package com.huawei.ilmt.install;

import com.huawei.ilmt.install.utill.ILMTLoger;

import java.io.File;

import org.apache.log4j.Logger;

public class DelShellCache
{

    private static Logger logger = ILMTLoger.getLoger();

    private String strOsName = null;

    private String strWindir = null;

    private String strIniLocation = null;

    private static final int CODE_FAIL = -1;

    private File delFile = null;

    /** 操作系统名 */
    private static final String WINXP = "Windows XP";

    private static final String WIN2000 = "Windows 2000";

    private static final String WIN_NT = "Windows NT";

    private static final String WIN98 = "Windows 98";

    private static final String WIN_ME = "Windows ME";

    /**
     * Locates the shell icon cache file of the current operating system and deletes it.
     */
    public DelShellCache() {
        /**
         * Get system information: operation system, windows root directory and so on...
         */
        strOsName = System.getProperty("os.name");
        String strUserHome = System.getProperty("user.home");
        String strSysdisk = strUserHome.substring(0, 3);
        if (WINXP.equalsIgnoreCase(strOsName)) {
            // Locate the icon cache file in the user's profile
            strIniLocation = new StringBuffer().append(strUserHome).append(
                    File.separator + "local settings").append(
                    File.separator + "application data")
                    .append(File.separator + "IconCache.db").toString();

            logger.info(strIniLocation);
        } else {
            strWindir = null;
            // Windows directory as passed in by the installer
            try {
                strWindir = System.getProperty("LMT.windir");
                logger.info("System.getProperty(LMT.windir) =" + strWindir);

            } catch (Exception ex) {
                logger.debug("System.getProperty(this.strWindir) failed !" + ex.toString());
            }
            // 构造对应操作系统的ini文件全路径
            if ((null == strWindir) || (-1 == strWindir.indexOf(strSysdisk))) {
                if (WIN2000.equalsIgnoreCase(strOsName)) {
                    strWindir = strSysdisk + "WINNT";

                } else if (WIN_NT.equalsIgnoreCase(strOsName)
                        || WIN98.equalsIgnoreCase(strOsName)
                        || WIN_ME.equalsIgnoreCase(strOsName)) {
                    strWindir = strSysdisk + "WINDOWS";
                } else {
                    logger.info("Operating System " + strOsName
                            + " is not supported.");
                    // Unsupported systems stop here, with strIniLocation still null, so no file is
                    // looked up or deleted.
                    return;
                }
            }

            strIniLocation = strWindir + File.separator + "ShellIconCache";

        }

        try {
            delFile = new File(strIniLocation);

        } catch (Exception ex4) {
            logger.debug("new file() failed"
                    + ex4.toString());
        }

        // A missing cache file is not treated as an error, because there is nothing to delete.
        if (!delFile.exists()) {
            return;
        }

        try {
            delFile.delete();
            logger.info("delete icon file successful!");

        } catch (Exception ex2) {
            logger.debug("catch delete icon file failed!"
                    + "" + ex2.toString());

        }

    }

    /**
     * Entry point for the installer; no arguments are read.
     */
    public static void main(String[] args) {
        new DelShellCache();
    }

}
