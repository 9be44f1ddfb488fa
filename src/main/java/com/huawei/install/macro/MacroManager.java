package com.huawei.install.macro;

import com.huawei.install.IProgress;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * This class handles the Macroses provided by install. The macroses are values
 * that will be substituted for certain strings in files to be installed. This
 * class provides a singleton reference to the application.
 * </p>
 * <p>
 * 
 */
public final class MacroManager {

    /**
     * Logger to be used by this singleton class to log messages.
     */
    protected InstallLogger logger = InstallLogger
            .getInstallLogger(getClass());

    /**
     * <p>
     * This is self.
     * </p>
     */
    private static MacroManager instance;

    /**
     * Registered macros. <p> Key is the macro name and value is
     * macro value. </p>
     */
    private HashMap macros = new HashMap(16);

    /**
     * Configuration files after matching with the file pattern.
     */
    private ArrayList configFiles = new ArrayList(10);

    /**
     * One minute. 
     */
    private static final int ONE_MINUTE_SECOND = 60;
    
    /**
     * Macro file maximum size.
     */
    private static final int MACROFILE_MAXSIZE = 1024 * 1024 * 8; 

    /**
     * Line number to be replaced at one time.
     */
    private static final int LINE_NUMBER_TO_BE_REPLACED = 250;
    
    /**
     * <p>
     * Private constructor of the singleton.
     * </p>
     * 
     */
    private MacroManager() {
    }

    /**
     * <p>
     * you have one instance of MacroManager.
     * </p>
     * 
     * @return MacroManager
     */
    public static MacroManager getInstance() {
        if (instance == null) {
            instance = new MacroManager();
        }
        return instance;
    }

    /**
     * <p>
     * store all macro information to macros.
     * </p>
     * <p>
     * 
     * @param key -
     *        Macro name.
     * @param value -
     *        Macro value.
     */
    public void addMacro(final String key, final String value) {

        String key2 = "";
        String value2 = "";

        // Values are stored as replaceAll replacement strings, where \ and $ are special.
        // Backslashes are doubled first; otherwise the escapes added for $ would be doubled too.
        // For example, C:\dir is stored as C:\\dir and $HOME as \$HOME, and both are written back
        // unchanged.
        value2 = value.replaceAll("\\\\", "\\\\\\\\");

        if (value.indexOf("$") != -1) {
            value2 = value2.replaceAll("\\$", "\\\\\\$");
        }

        // Keys are used as regex patterns, and { } are quantifier syntax, so they are escaped. Any
        // other metacharacter in a key keeps its regex meaning. A repeated key overwrites the
        // earlier value.
        key2 = key.replaceAll("\\{", "\\\\{").replaceAll("\\}", "\\\\}");
        this.macros.put(key2, value2);
    }

    /**
     * <p>
     * Get macro
     * </p>
     * <p>
     * 
     * @param key -
     *        Macro name
     * @return Macro value.
     */
    public String getMacro(final String key) {
        try {
            // The same brace escaping is needed to find the stored key. A missing key, or any
            // exception such as a null key, gives "". Found values come back in escaped form, with
            // backslashes doubled.
            String key2 = key.replaceAll("\\{", "\\\\{").replaceAll("\\}",
                    "\\\\}");
            String strReturn = (String) macros.get(key2);
            if (strReturn != null) {
                return strReturn;
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Replaces all the macros in the given command line.
     * 
     * @param cmdLine the command line
     * @return the replaced command line
     */
    public String replaceLine(final String cmdLine) {
        String macroName = null;
        String macroValue = null;
        String tmp = cmdLine;
        // Each macro is applied to the whole text in turn, in HashMap order, which is unspecified.
        // If one value contains another macro's name, the result depends on that order.
        Set macroNames = this.macros.keySet();
        Iterator macroNameIt = macroNames.iterator();
        while (macroNameIt.hasNext()) {
            macroName = (String) macroNameIt.next();
            macroValue = (String) macros.get(macroName);
            tmp = tmp.replaceAll(macroName, macroValue);
        }
        return tmp;
    }

    /**
     * Replaces all the macros in the given command line with the macro
     * values wrapped in double quotes.
     * 
     * @param cmdLine the command line
     * @return the replaced command line
     */
    public String replaceLineWithQuot(final String cmdLine) {
        String macroName = null;
        String macroValue = null;
        String tmp = cmdLine;
        Set macroNames = this.macros.keySet();
        Iterator macroNameIt = macroNames.iterator();
        while (macroNameIt.hasNext()) {
            macroName = (String) macroNameIt.next();
            macroValue = (String) macros.get(macroName);
            // The quotes are not special in a replacement string, so they are inserted literally
            // around the escaped value.
            tmp = tmp.replaceAll(macroName, new StringBuffer().append('"').append(macroValue)
                    .append('"').toString());
        }
        return tmp;
    }

    /**
     * This procedure replace macros in config file. and sent message to frame
     * to update current replace speed, time left and note content.
     * 
     * @param progress
     *            the progress dialog to show replacing speed.
     */
    public void replace(final IProgress progress) {
        progress.initProgress();
        progress.setProgressMinimum(0);
        progress.setNote(null);
        // The maximum is the number of matched files, and each file advances the bar by one.
        progress.setProgressMaximum(this.size());
        int needShowTime = PackageManager.getInstance().packageTotalTime();
        File f = null;
        Iterator it = configFiles.iterator();
        String content = null;
        try {
            while (it.hasNext()) {
                f = (File) it.next();
                logger.debug(new StringBuffer().append("File name after pattern matching is ")
                        .append(f.getAbsolutePath()).append(
                                " and begin replace the macros.").toString());
                // getContent returns "" for a file larger than MACROFILE_MAXSIZE or one that
                // cannot be read.
                content = getContent(f);
                if (content.length() > 0) {
                    this.replaceAndSave(f, content);
                }
                logger.debug(new StringBuffer().append("File ")
                        .append(f.getAbsolutePath()).append(
                                " replace the macros over.").toString());
                progress.updateProgress();
                progress.setNote(null);
            }
            // The total is divided into whole minutes, with at least 1 shown. For example, 150
            // shows 2 and 45 shows 1.
            if (needShowTime / ONE_MINUTE_SECOND >= 1) {
            	progress.setTimeNode(Integer.toString(needShowTime /ONE_MINUTE_SECOND));
            } else {
            	progress.setTimeNode(Integer.toString(1));
            }
        } catch (Exception e) {
            logger.debug(e);
        }
    }

    /**
     * This procedure replace macros in config file.
     * 
     */
    public void replace() {
        File f = null;
        Iterator it = configFiles.iterator();
        String content = null;
        try {
            while (it.hasNext()) {
                f = (File) it.next();
                logger.debug(new StringBuffer().append("File name after pattern matching is ")
                        .append(f.getAbsolutePath()).append(
                                " and begin replace the macros.").toString());
                content = getContent(f);
                if (content.length() > 0) {
                    replaceAndSave(f, content);
                }
                logger.debug(new StringBuffer().append("File ")
                        .append(f.getAbsolutePath()).append(
                                " replace the macros over.").toString());
            }
        } catch (Exception e) {
            logger.debug(e);
        }
    }

    /**
     * <p>
     * return the count of configfile.
     * </p>
     * <p>
     * 
     * @return int
     */
    private int size() {
        return this.configFiles.size();
    }

    /**
     * <p>
     * Provides the application with a match services for file.
     * </p>
     */
    public void matchFiles() {
        // packages has selected by user.
        com.huawei.install.packagemgr.Package tmpPkg = null;
        Iterator tmpIt = null;
        String cfgFileItem = null;
        File cfgDir = null;
        File[] cfgFiles = null;
        String patternString = null;
        ArrayList selectedPkgs = PackageManager.getInstance()
                .getSelectedPackage();
        String installDir = InstallDisk.getInstance().getInstallDir();
        for (Iterator it = selectedPkgs.iterator(); it.hasNext();) {
            tmpPkg = (com.huawei.install.packagemgr.Package) it.next();
            // Each entry is a path relative to the install directory. Its last segment may hold *
            // and ? wildcards.
            tmpIt = tmpPkg.configFiles.iterator();
            logger.debug(new StringBuffer().append("Package: ")
                    .append(tmpPkg.name).toString());
            while (tmpIt.hasNext()) {
                cfgFileItem = (String) tmpIt.next();
                logger.debug(new StringBuffer().append("Config file: ")
                        .append(cfgFileItem).toString());
                cfgDir = new File(new StringBuffer().append(installDir)
                        .append(File.separator).append(
                                getConfigDir(cfgFileItem)).toString());
                patternString = cfgFileItem.substring(cfgFileItem
                        .lastIndexOf(File.separator) + 1);
                // Dots must be escaped before * becomes .*, or that dot would be escaped too. For
                // example, *.conf becomes .*\.conf, and app?.xml becomes app.?\.xml, where ?
                // matches zero or one character.
                patternString = patternString.replaceAll("\\.", "\\\\.");
                patternString = patternString.replaceAll("\\*", ".*");
                patternString = patternString.replaceAll("\\?", ".?");
                logger.debug(new StringBuffer().append(
                        "Pattern match string: ").append(patternString)
                        .toString());
                cfgFiles = cfgDir.listFiles(new FileNameFilter(
                        patternString));
                // listFiles returns null when the directory is missing or unreadable; such entries
                // add nothing.
                if (cfgFiles != null) {
                    for (int i = 0; i < cfgFiles.length; i++) {
                        // configFiles is never cleared here. Repeated calls, or overlapping
                        // patterns, add the same file again, and it is then replaced again.
                        this.configFiles.add(cfgFiles[i]);
                    }
                }
            }

        }
    }

    /**
     * <p>
     * get config dir
     * </p>
     * 
     * @param cfgFileItem
     * @return String
     */
    private String getConfigDir(final String cfgFileItem) {
        String cfgDirName = null;
        int index = 0;

        // Entries must use the platform separator. With none, the directory is "" and the install
        // directory itself is searched.
        index = cfgFileItem.lastIndexOf(File.separator);
        if (index != -1) {
            cfgDirName = cfgFileItem.substring(0, index);
        } else {
            cfgDirName = "";
        }
        return cfgDirName;

    }

    /**
     * <p>
     * get file content.
     * </p>
     * <p>
     * 
     * @param f -
     *        Configure file.
     * @return String
     */
    private String getContent(final File f) {
        byte[] tmp = null;
        int size;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            // For a regular file, available() gives the remaining byte count, which serves as the
            // file size here.
            size = fis.available();
            if (MACROFILE_MAXSIZE < size) {
                logger
                        .debug(new StringBuffer().append("Size of the ")
                                .append(f.getName()).append(
                                        " macro file is more than ")
                                .append(MACROFILE_MAXSIZE).append(
                                        " return empty string.").toString());
                return "";
            }
            tmp = new byte[size];
            fis.read(tmp);
            fis.close();
            // The bytes are decoded with the platform default charset.
            return new String(tmp);
        } catch (Exception e) {
            logger.debug(e);
            return "";
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                logger.debug(e.toString());
            }
        }
    }

    /**
     * This procedure replace macros in config file and overwrite it.
     * 
     * @param f -
     *        the config file.
     */
    private void replaceAndSave(final File f, final String content) {
        String macroName = null;
        String macroValue = null;
        FileWriter fw = null;
        String contentAfterReplace = content;

        Set macroNames = this.macros.keySet();
        Iterator macroNameIt = macroNames.iterator();

        try {
            while (macroNameIt.hasNext()) {
                macroName = (String) macroNameIt.next();
                macroValue = (String) macros.get(macroName);
                contentAfterReplace = contentAfterReplace.replaceAll(
                        macroName, macroValue);
            }
            // The file is opened for writing only after every replacement has succeeded, so an
            // exception during replacement leaves it unchanged. FileWriter truncates the file and
            // uses the default charset.
            fw = new FileWriter(f);
            fw.write(contentAfterReplace);
        } catch (Exception e) {
            logger.debug(e);
        } finally {
            try {
                contentAfterReplace = null;
                if (null != fw) {
                    fw.close();
                    fw = null;
                }
            } catch (IOException e) {
                logger.debug(e.toString());
            }
        }
    }

    /**
     * <p>
     * Replaces all the macros in the file before it is put in the destination.
     * </p>
     * <p>
     * 
     * @param fileName
     *            (String) - Name of the file the replace macros.
     * @return boolean.
     */
    public boolean replaceMacrosInFile(final String fileName) {
        BufferedReader fileInput = null;
        String tempStr = null;
        String replacedString = null;
        // Replaced text is appended chunk by chunk to fileName.rms, which then takes the place of
        // the original.
        String replacedFileName = new StringBuffer().append(fileName).append(".rms").toString();
        int noOfLinesParsed = 0;
        StringBuffer tmpFileContent = new StringBuffer();
        try {

            fileInput = new BufferedReader(new FileReader(fileName));

            tempStr = "";
            while (null != tempStr) {
                tempStr = fileInput.readLine();
                if (null != tempStr) {
                    noOfLinesParsed = noOfLinesParsed + 1;
                    // Every line, including a final one without a terminator, ends with the OS
                    // wrap character.
                    tempStr = new StringBuffer().append(tempStr).append(OS.getOS().getWrapChar()).toString();
                    tmpFileContent.append(tempStr);

                    // Lines are handled in chunks of 250, which bounds memory. A match spanning
                    // two chunks is not replaced.
                    if (LINE_NUMBER_TO_BE_REPLACED == noOfLinesParsed) {
                       noOfLinesParsed = 0;
                       replacedString = this.replaceMacrosInString(tmpFileContent.toString());
                       FileUtil.write(replacedFileName, replacedString, true);
                       tmpFileContent = new StringBuffer();
                       replacedString = null;
                    }
                } else {
                    // This flushes the final partial chunk. An empty file writes nothing, so no
                    // .rms file exists and the original is kept.
                    if (0 < tmpFileContent.length()) {
                        replacedString = this.replaceMacrosInString(tmpFileContent.toString());
                        FileUtil.write(replacedFileName, replacedString, true);
                        tmpFileContent = new StringBuffer();
                        replacedString = null;
                    }
                }
            }
            File originalFile = new File(fileName);
            File replacedFile = new File(replacedFileName);
            if (originalFile.exists()) {
                // The reader is closed before the delete, and the original is deleted only if the
                // replacement exists.
                fileInput.close();
                if (replacedFile.exists()) {
                      originalFile.delete();
                }
            }
            if (replacedFile.exists()) {
                replacedFile.renameTo(originalFile);
            }
            OS.getOS().chmodOfFile(fileName, "755");
        } catch (IOException e) {
            logger.warn(new StringBuffer().append("Replacing the macros in file ").append(
                    fileName).append("failed :").append(e.getMessage()).toString());
            return false;
        } finally {
            try {
                if (null != fileInput) {
                    fileInput.close();
                }
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * <p>
     * Replaces all the macros in the given string.
     * </p>
     * <p>
     * 
     * @param lineToBeReplaced (String) - the string to replace macros
     * @return replaced string
     */
    private  String replaceMacrosInString(final String lineToBeReplaced) {
        String replacedLine = lineToBeReplaced;
        Set macroNames = this.macros.keySet();
        String macroName = null;
        String macroValue = null;
        Iterator macroNameIt = macroNames.iterator();
        while (macroNameIt.hasNext()) {
            macroName = (String) macroNameIt.next();
            macroValue = (String) macros.get(macroName);
            replacedLine = replacedLine.replaceAll(macroName, macroValue);
        }
        return replacedLine;
    }
}
