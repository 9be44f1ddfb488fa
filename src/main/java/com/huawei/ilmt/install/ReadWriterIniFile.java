/*
 * Maintains the version records in hwwcdmaui.ini in the Windows system directory, where an
 * installer adds or removes one LMT version and its NE section. main builds the object from six
 * arguments. ReadIniFIle then loads the file into configStringBuffer without the lines for these
 * versions, addRecordVec optionally adds fresh entries, and CreatIniFile deletes the file and
 * writes the buffer back. Removing a version therefore means reading and rewriting without adding.
 * ReadIniFIle must run before the other two, since it sets iniFile and the buffer they use.
 */
package com.huawei.ilmt.install;

import com.huawei.ilmt.install.utill.ILMTLoger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

public class ReadWriterIniFile 
{

    private static Logger logger = ILMTLoger.getLoger();
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final int CODE_FAIL = -1;
	private static final int ARGS_COUNT = 6;	

	private String strNeVersion = null;
	private String strLMTVersion = null;
	private String strLMTVersionPath = null;
	private String strVerPathConfig = null;
	private String strNeVerConfig = null;
    private String strLMTVerConfig = null;
	/**
	 * Holds the ini text being rebuilt. It stays null until ReadIniFIle runs, and in that state
	 * addRecordVec does nothing.
	 */
	private StringBuffer configStringBuffer = null;
	private boolean blIsDelete = false;
	private String strOsName = null;
    private String strWindir = null;
    private String strIniLocation = null;
    private File iniFile = null;
    
    private static final String WINXP = "Windows XP";    
    private static final String WIN2000 = "Windows 2000";    
    private static final String WIN_NT = "Windows NT";    
    private static final String WIN98 = "Windows 98";    
    private static final String WIN_ME = "Windows ME";    
    private static final String WIN2003 = "Windows 2003";    
    
    /**
     * Builds the ini entries for the given versions and determines where
     * hwwcdmaui.ini lives on the current operating system.
     */
    public ReadWriterIniFile(String strBatPath_zh, String strBatPath_en,
            String strInsClientLang, String strNeVersion, String strLMTVersion) {

        this.strNeVersion = strNeVersion;
        this.strLMTVersion = strLMTVersion;
        strLMTVersionPath = null;
        // Only "en" or "zh" selects a path; any other language, or a null one, leaves
        // strLMTVersionPath null.
        if (null != strInsClientLang) {
            if ("en".equalsIgnoreCase(strInsClientLang)) {
                strLMTVersionPath = strBatPath_en;
            }
            if ("zh".equalsIgnoreCase(strInsClientLang)) {
                strLMTVersionPath = strBatPath_zh;
            }
        } else {
            logger.info(strInsClientLang + "is null.");
        }
        // Precomputes the three lines this class writes, each ending in the platform line
        // separator. For example, NE version "N1", LMT version "V1" and path "D:\lmt" give
        // "V1=D:\lmt", "[N1]" and "LMT=V1". addRecordVec also uses strVerPathConfig to detect an
        // existing record.
        strVerPathConfig = new StringBuffer().append(this.strLMTVersion)
                .append('=').append(strLMTVersionPath).append(NEW_LINE)
                .toString();
        strNeVerConfig = new StringBuffer().append('[').append(this.strNeVersion)
                .append(']').append(NEW_LINE).toString();
        strLMTVerConfig = new StringBuffer().append("LMT=")
                .append(this.strLMTVersion).append(NEW_LINE).toString();

        blIsDelete = false;
        
        /**
         * Get system information: operation
         * system, windows root directory and so on...
         */         
        strOsName = System.getProperty("os.name");
        String strUserHome = System.getProperty("user.home");
        // The system drive root is the first three characters of the home path, e.g. "C:\Users\x"
        // gives "C:\".
        String strSysdisk = strUserHome.substring(0, 3);     
        logger.info("os.name: " + strOsName);     
        strWindir = null;
        // Windows directory as passed in by the installer
        try {
            strWindir = System.getProperty("LMT.windir");
            logger.info("System.getProperty(LMT.windir) =" + strWindir);

        } catch (Exception ex) {
            logger.debug("System.getProperty(this.strWindir) failed !" + ex.toString());
        } 
        
        // The installer's LMT.windir is used only when it lies on the system drive; otherwise the
        // directory is derived from the OS name. Only Windows 2000 maps to WINNT, and every other
        // name, listed or not, maps to WINDOWS.
        if ((null == strWindir) || (-1 == strWindir.indexOf(strSysdisk))) {
            if (WINXP.equalsIgnoreCase(strOsName)) {
                strWindir = strSysdisk + "WINDOWS";
                
            } else if (WIN_VISTA.equalsIgnoreCase(strOsName) || WIN_VISTA_UNKNOW.equalsIgnoreCase(strOsName)) {
                strWindir = strSysdisk + "WINDOWS";
                
            } else if (WIN2003.equalsIgnoreCase(strOsName)) {
                    strWindir = strSysdisk + "WINDOWS";

            } else if (WIN2000.equalsIgnoreCase(strOsName)) {
                    strWindir = strSysdisk + "WINNT";

            } else if (WIN_NT.equalsIgnoreCase(strOsName)) {
                    strWindir = strSysdisk + "WINDOWS";

            } else if (WIN98.equalsIgnoreCase(strOsName)) {
                strWindir = strSysdisk + "WINDOWS";

            } else if (WIN_ME.equalsIgnoreCase(strOsName)) {
                // For Windows ME and any unlisted OS, the directory is "WINDOWS" on the system
                // drive.
                strWindir = strSysdisk + "WINDOWS";
                
            } else {
                strWindir = strSysdisk + "WINDOWS";
            }
        } 
                
        /* 构造对应操作系统的全路径 */
        if ((null != strWindir) && (-1 != strOsName.indexOf("Windows"))) { 
            if (WIN98.equalsIgnoreCase(strOsName)
                    || WIN_ME.equalsIgnoreCase(strOsName)) {
                strIniLocation = strWindir + File.separator + "system";

            } else if (WINXP.equalsIgnoreCase(strOsName)
                    || WIN_NT.equalsIgnoreCase(strOsName)
                    || WIN2000.equalsIgnoreCase(strOsName)
                    || WIN2003.equalsIgnoreCase(strOsName)                 
                    || WIN_VISTA.equalsIgnoreCase(strOsName) || WIN_VISTA_UNKNOW.equalsIgnoreCase(strOsName) ) {
                strIniLocation = strWindir + File.separator + "system32";

            } else {
                strIniLocation = strWindir + File.separator + "system";
            }
        // 不存在的OS
        } else {
            // strIniLocation stays null here, and main checks for that before touching the file.
            logger.info("Operating System " + strOsName + " is not supported.");
        }
        logger.info("strIniLocation is :[" + strIniLocation + ']');

    }
    
    /**
     * Reads hwwcdmaui.ini into the configuration buffer, leaving out the
     * entries of the versions handled here.
     */
    public void ReadIniFIle() {
        // Locate the location of the ini file...
        configStringBuffer = new StringBuffer();
        try {
            iniFile = new File(strIniLocation + File.separator + "hwwcdmaui.ini");            

        } catch (Exception ex4) {
            logger.debug("new file(hwwcdmaui.ini) failed"
                    + ex4.toString());
        }
        
        BufferedReader bis = null;        
        String strINIReadLine = null;
        // A missing file starts the buffer with an empty [ver] section, so addRecordVec has a
        // header to insert under.
        if (!iniFile.exists()) {
            configStringBuffer.append("[ver]").append(NEW_LINE);
            return;
            
        }        

        try {
            bis = new BufferedReader(new FileReader(iniFile));

        } catch (FileNotFoundException ex) {
            logger.debug("new BufferedReader(new FileReader(iniFile)) file failed!" + ex.toString());
            // If the file exists but cannot be opened, the buffer stays empty.
            return;
        }

        try {
            strINIReadLine = bis.readLine();

            // Copies each line except those isNeedRemove matches, rewriting line endings as
            // NEW_LINE. On a read error the buffer keeps the lines copied so far.
            for (; null != strINIReadLine;) {
                if (!isNeedRemove(strINIReadLine)) {
                    configStringBuffer.append(strINIReadLine);
                    configStringBuffer.append(NEW_LINE);
                }
                strINIReadLine = bis.readLine();
            }

        } catch (IOException ex1) {
            logger.debug("while Read hwwcdmaui.ini file failed!" + ex1.toString());

        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException ex3) {
                    logger.debug("hwwcdmaui.ini file bis  close failed!"
                            + ex3.toString());
                }
            }
       
        }
    
    }
    
    // A line is dropped if it is the LMT version's path entry or the NE version's section header
    private boolean isNeedRemove(String strINIReadLine) {
        // A line counts as the version entry when, after trimming, the LMT version text is
        // followed by nothing or by '='. With "V1", both "V1=D:\lmt" and "V1" match, while "V10=x"
        // does not, since its remainder "0=x" starts with '0'.
        int indexofVer = strINIReadLine.indexOf(strLMTVersion);
        if (indexofVer > -1) {
            String tmpStr = strINIReadLine.substring(indexofVer + strLMTVersion.length()).trim();
            if ("".equals(tmpStr) || tmpStr.indexOf("=") == 0) {
                return true;
            }            
        }
        // The NE version must start after position 0 and be followed only by "]". For example,
        // "[N1]" matches, but "N1]" at the start of a line does not.
        indexofVer = strINIReadLine.indexOf(strNeVersion);
        if (indexofVer > 0 && "]".equals(strINIReadLine.substring(indexofVer + strNeVersion.length()).trim())) {            
                return true;                       
        }
        
        return false;
    }

    /**
     * Deletes hwwcdmaui.ini and writes it again from the configuration buffer.
     */
    public void CreatIniFile() {

        try {
            // The file is deleted first so it can be recreated from the buffer; iniFile was set by
            // ReadIniFIle.
            blIsDelete = iniFile.delete();
            logger.info("delete ini file successful!");

        } catch (Exception ex2) {
            logger.debug("catch delete ini file failed!"
                    + ex2.toString());

        }

        if (!blIsDelete) {
            logger.info("boolean return delete ini file failed!");
        }
        // If the old file is still there after the delete attempt, it is left unchanged rather
        // than overwritten.
        if ((null == iniFile) || iniFile.exists()) {
            logger.info("hwwcdmaui.ini have exist, dont write in it!");
            return;
        }

        BufferedWriter bisOut = null;
        try {
            // The whole buffer is written to a newly created file and becomes the full new content
            // of the ini file.
            bisOut = new BufferedWriter(new FileWriter(iniFile));
            logger.info(configStringBuffer.toString());
            bisOut.write(configStringBuffer.toString());
            bisOut.flush();
            logger.info(strIniLocation + "hwwcdmaui.ini write successful!");
        } catch (Exception e) {
            logger.debug("Create and writer file failed!"
                    + e.toString());

        } finally {
            if (null != bisOut) {
                try {
                    bisOut.close();
                } catch (Exception e) {
                    logger.debug("ini file bisOUt.close() failed!"
                            + e.toString());
                }
            }

        }

    } 
    
    /**
     * Adds the version path entry under [ver] and appends the NE section
     * with its LMT entry, unless the version is already recorded.
     */
    public void addRecordVec() {
        if (null == configStringBuffer) {
            return;
        } else {
            // A missing [ver] header is appended at the end first, so the insert below always has
            // an anchor.
            int iVerLocation = configStringBuffer.indexOf("[ver]");
            if (-1 == iVerLocation) {
                configStringBuffer.append("[ver]").append(NEW_LINE);
                iVerLocation = configStringBuffer.indexOf("[ver]");

            }
            // The exact "version=path" line serves as the duplicate check. If it is present,
            // neither the path entry nor the NE section is added again.
            if (-1 == configStringBuffer.indexOf(strVerPathConfig)) {
                try {
                    // The offset 7 skips the five characters of "[ver]" plus a two-character
                    // Windows line separator. The entry therefore goes on the line after the
                    // header, e.g. "[ver]\r\nV1=D:\lmt\r\n".
                    configStringBuffer.insert(iVerLocation + 7,
                            strVerPathConfig);
                    // The NE section header and its LMT line are appended at the end, e.g. "[N1]"
                    // followed by "LMT=V1".
                    configStringBuffer.append(strNeVerConfig);
                    configStringBuffer.append(strLMTVerConfig);

                } catch (Exception e) {
                    logger.debug("insert and append to stringbuffer failed"
                            + e.toString());
                }
            } else {
                logger.info("installing version is already recorded in ini file!");

            }

        }

    }
    
    private static final String WIN_VISTA = "Windows Vista";    
    
    private static final String WIN_VISTA_UNKNOW = "Windows NT (unknown)";    
    
    
    /**
     * Codes for the sixth argument. ADD reads, adds and writes, while REM only reads and writes,
     * which drops this version's lines.
     */
    static final int ADD_INI = 1;
    static final int REM_INI = 2;
    
    /**
     * Arguments: zh path, en path, client language, NE version, LMT version, ADD or REM.
     */
    public static void main(String[] args) {
        // Fewer than six arguments end the run without changing anything.
        if ((null != args) && (ARGS_COUNT > args.length)) {
            logger.info("the main argument less than 5");
            return;
        }
        ReadWriterIniFile readWriteIniFile = new ReadWriterIniFile(args[0], args[1], args[2], args[3], args[4]);
        String strProgId = args[ARGS_COUNT - 1];
        int index = 0;
        if (null == strProgId) {
            return;
        } else if ("ADD".equalsIgnoreCase(strProgId)) {
            index = ADD_INI;
        } else if ("REM".equalsIgnoreCase(strProgId)) {
            index = REM_INI;
        } else {
            logger.debug("Config error ! ");
            return;
        }
        // Stops when the constructor found no Windows system directory for this OS.
        if (null == readWriteIniFile.strIniLocation) {
            logger.info("Operating System  is not supported.");
            return;
        }     

        readWriteIniFile.ReadIniFIle();        
        if (ADD_INI == index) {
            readWriteIniFile.addRecordVec();
        }
        readWriteIniFile.CreatIniFile();
    } 
}
