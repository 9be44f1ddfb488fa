/*
 * Implements the installer's operating-system layer for Solaris, sending every shell command
 * through the native library loaded at class setup, whose exec entry takes a NUL-terminated GB2312
 * byte string. Most queries write command output or a generated script to a temp file, run it
 * through exec, then read the file back. The constructor takes the user, home and group from
 * DefaultValueManager and publishes them as macros that createUser, setEnv and createShortCut rely
 * on. createShortCut records each file it writes in a per-package list that clearShortCut later
 * reads back to delete them. Key-value settings persist in installDir.txt in the JVM temp
 * directory.
 */
package com.huawei.install.os;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Solaris extends OS {
    /**
     * Defaults read from DefaultValueManager in the constructor; each may be null when nothing is
     * configured, and userHomeDir is the prefix of every ~/.profile and ~/.dt path this class
     * writes.
     */
    protected String userName;
    protected String userHomeDir;
    protected String groupName;

    /**
     * Fed to passwd twice in createUser, and only when the current OS reports Linux.
     */
    private String userPassword;

    /**
     * Opened by writeToTemp and closed only in writeToProfile's finally block, so the two must run
     * as a pair and in that order, as deleteEnv does.
     */
    private BufferedReader inTmp = null;
    private FileWriter writerTmp = null;
    private int count = 1;
    /**
     * Path of the generated script that execAfterCD writes, runs and deletes.
     */
    static final String tmpExeFileName;
    /**
     * File in which that script stores the exit status ($?) of the wrapped command, read back by
     * execAfterCD.
     */
    static final String valueFileName;
    private static final String WRAP_CHAR = "\n";
    /**
     * Scratch state for execAfterCD only, overwritten on every call.
     */
    private File tmpValueFile;
    private String tmpValueStr;

    static {
        // Loads the native library behind every native method below; the native methods have no
        // Java fallback, so exec and the window and process checks depend on this load succeeding.
        System.loadLibrary("installdisk");
        // Both paths sit directly in java.io.tmpdir with fixed names, so every execAfterCD call
        // reuses the same two files.
        tmpExeFileName = System.getProperty("java.io.tmpdir") + File.separator + "InstallTmpCmd.sh";
        valueFileName = System.getProperty("java.io.tmpdir") + File.separator + "tmpInstallDiskValue";
    }

    /**
     * Receives the NUL-terminated byte array built by exec; its int result is what exec returns.
     */
    private native int execSolarisImp(byte[] cmd);

    private native boolean checkEnvSolarisImp(String key);

    private native boolean checkWindowOnlineSolarisImp(String classname, byte[] zhTitle, String enTitle);

    private native boolean killWindowOnlineSolarisImp(String classname, byte[] zhTitle, String enTitle);

    private native int statWindowOnlineSolarisImp(String classname, byte[] zhTitle, String enTitle);

    private native boolean checkProcessOnlineSolarisImp(String processname);

    private native boolean killProcessOnlineSolarisImp(String processname);

    private native boolean killHostileProgramSolarisImp(String programid);

    private native String getProcessNameSolarisImp(String processid);

    private native void chmodOfFileImp(String fileName, String mode);

    private native String isAdminUser();

    public native String getMaskedInputImp(String sPrompt, char cMaskChar);

    /**
     * Returns true when the native result contains "root" anywhere, so any identifier string
     * holding that text counts as an administrator login.
     */
    public boolean isAdminUserLogin() {
        String strID = isAdminUser();

        if (strID.indexOf("root") != -1) {
            return true;
        }

        return false;
    }

    public Solaris() {

        // A macro is registered only for non-null values, so an unconfigured user, home or group
        // leaves its macro unregistered.
        userName = DefaultValueManager.getInstance().getDefaultValue("SolarisUser");
        userHomeDir = DefaultValueManager.getInstance().getDefaultValue("SolarisUserHome");
        groupName = DefaultValueManager.getInstance().getDefaultValue("SolarisGroup");

        // Get UserPassword for the Linux environment.
        userPassword = DefaultValueManager.getInstance().getDefaultValue("LinuxUserPassword");

        if (userName != null) {
            MacroManager.getInstance().addMacro("@{UserName}", userName);
        }

        if (userHomeDir != null) {
            MacroManager.getInstance().addMacro("@{UserHomeDir}", userHomeDir);
        }

        if (groupName != null) {
            MacroManager.getInstance().addMacro("@{GroupName}", groupName);
        }
    }

    /**
     * Prompts through the native reader with '*' as the mask character.
     */
    public String getMaskedInput(String sPrompt) {
        return getMaskedInputImp(sPrompt, '*');
    }

    public void setGUI() {
        // do nothing
    }

    /**
     * Runs prtconf filtered to its Memory line into a temp file under /var/tmp and parses the last
     * line read. For "Memory size: 8192 Megabytes", splitting at ':' gives " 8192 Megabytes",
     * splitting that on spaces gives "", "8192", "Megabytes", and index 1 yields 8192. Returns -1
     * on an I/O failure; the temp file is deleted in the finally block.
     */
    public int getMemory() {
        BufferedReader inPro = null;
        File tmpfile = null;

        try {
            tmpfile = File.createTempFile("memory", ".txt", new File("/var/tmp"));
            exec("/usr/sbin/prtconf | grep Memory > " + tmpfile.getAbsolutePath());
            inPro = new BufferedReader(new FileReader(tmpfile));

            String lines = null;
            String preLine = null;
            int iMemory = 0;

            // Only the last line is kept, so if several lines match, the final one is parsed.
            while ((lines = inPro.readLine()) != null) {
                preLine = lines;
            }

            String[] s = preLine.split(":");
            String[] s1 = s[1].split(" ");
            iMemory = Integer.parseInt(s1[1]);

            return iMemory;
        } catch (IOException e) {
            logger.debug(e);

            return -1;
        } finally {
            if (inPro != null) {
                try {
                    inPro.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
            if (tmpfile != null) {
                tmpfile.delete();
            }
        }
    }

    public long getFreeDiskSpace(String path) {
        return diskMgr.getFreeDiskSpace(path);
    }

    /**
     * Runs ksh's set builtin, which lists shell variables as NAME=value lines, and loads that
     * listing as a Properties file so the key can be looked up. Returns null when the key is
     * absent or any step throws; the temp file is deleted either way.
     */
    public String getEnv(String key) {
        Properties p = new Properties();
        FileInputStream fis = null;
        File tmpfile = null;

        try {
            tmpfile = File.createTempFile("temp_info", ".txt", new File("/var/tmp"));
            exec(new StringBuffer().append("ksh -c set > ").append(tmpfile.getAbsolutePath()).toString());
            fis = new FileInputStream(tmpfile);
            p.load(fis);

            return p.getProperty(key);
        } catch (Exception e) {
            logger.debug(e.toString(), e);

            return null;
        }finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
            if (tmpfile != null) {
                tmpfile.delete();
            }
        }
    }

    /**
     * Appends to the user's .profile only when a home directory is configured; returns 1 whether
     * or not anything was written.
     */
    public int setEnv(String key, String value) {
        if ((userHomeDir != null) && !"".equals(userHomeDir)) {
            writeToUserProfile(key, value);
        }

        return 1;
    }

    /**
     * Order matters: writeToTemp writes the filtered /etc/tempProfile and leaves inTmp and
     * writerTmp open, then writeToProfile copies it back over ~/.profile and closes both. flag
     * decides whether the staging file is removed afterwards. Always returns 1.
     */
    public int deleteEnv(String key, String appendix, boolean flag) {
        writeToTemp(key, appendix);
        writeToProfile(key, appendix, flag);

        return 1;
    }

    // First pass: copies the user's .profile to /etc/tempProfile without the given entries.
    private void writeToTemp(String key, String appendix) {
        try {
            inTmp = new BufferedReader(new FileReader(new StringBuffer().append(userHomeDir).append("/.profile")
                                                      .toString()));
            writerTmp = new FileWriter("/etc/tempProfile");

            String line = "";
            int pos = -1;
            int pot = -1;

            while ((line = inTmp.readLine()) != null) {
                pos = line.indexOf(key);
                pot = line.indexOf(appendix);

                // For keys other than PATH and LD_LIBRARY_PATH, matches an export line whose last
                // occurrence of key starts right after "export" and its spaces, with appendix
                // absent. For "export JAVA_HOME" the trimmed length is 16, the name part
                // "JAVA_HOME" has length 9, and 16 - 9 = 7, which is the index of JAVA_HOME.
                if (!"PATH".equals(key) && !"LD_LIBRARY_PATH".equals(key) && line.startsWith("export") &&
                        (line.lastIndexOf(key) == (line.trim().length() -
                                                  line.trim().substring("export".length()).trim().length())) &&
                        (pot == -1)) {
                    StringBuffer sb = null;

                    // Each round cuts everything up to and including the key plus one following
                    // character; for "export JAVA_HOME" that is delete(0, 17) on a 16-character
                    // line, which StringBuffer clamps to the length, so an empty line is written
                    // in its place.
                    while (pos != -1) {
                        sb = new StringBuffer(line);
                        sb.delete(0, pos + key.length() + 1);
                        line = sb.toString();
                        pos = line.indexOf(key);
                    }

                    writerTmp.write(line);
                    writerTmp.write(WRAP_CHAR);
                } else if ("PATH".equals(key) || "LD_LIBRARY_PATH".equals(key)) {
                    StringBuffer sb = null;

                    while (pot != -1) {
                        sb = new StringBuffer(line);
                        sb.delete(pot, pot + appendix.length() + 1);
                        line = sb.toString();
                        pot = line.indexOf(appendix);
                    }

                    writerTmp.write(line);
                    writerTmp.write(WRAP_CHAR);
                } else if ((pos == -1) || (pot == -1) || (pos <= -1) || (pot <= -1)) {
                    writerTmp.write(line);
                    writerTmp.write(WRAP_CHAR);
                }
            }

            // The writer stays open after this method, so the flush is what makes the content
            // visible to writeToProfile, which reads this file next.
            writerTmp.flush();
        } catch (IOException ex) {
            logger.debug(ex);
        }
    }

    // Second pass: writes /etc/tempProfile back to the user's .profile.
    private void writeToProfile(String key, String appendix, boolean flag) {
        BufferedReader inPro = null;
        FileWriter writerPro = null;

        try {
            // The reader is opened first, so a missing /etc/tempProfile throws before ~/.profile
            // is truncated by the writer on the next line.
            inPro = new BufferedReader(new FileReader("/etc/tempProfile"));
            writerPro = new FileWriter(new StringBuffer().append(userHomeDir).append("/.profile").toString());

            String lines = "";
            int pos = -1;
            int pot = -1;

            while ((lines = inPro.readLine()) != null) {
                pos = lines.indexOf(key);
                pot = lines.indexOf(appendix);

                // Repeats the PATH-style stripping of writeToTemp; for other keys, lines holding
                // both key and appendix are dropped again, while export lines were already reduced
                // in the first pass.
                if ("PATH".equals(key) || "LD_LIBRARY_PATH".equals(key)) {
                    StringBuffer sb = null;

                    while (pot != -1) {
                        sb = new StringBuffer(lines);
                        sb.delete(pot, pot + appendix.length() + 1);
                        lines = sb.toString();
                        pot = lines.indexOf(appendix);
                    }

                    writerPro.write(lines);
                    writerPro.write(WRAP_CHAR);
                } else if ((pos == -1) || (pot == -1) || (pos <= -1) || (pot <= -1)) {
                    writerPro.write(lines);
                    writerPro.write(WRAP_CHAR);
                }
            }

            writerPro.flush();
        } catch (IOException ex) {
            logger.debug(ex);
        } finally {
            try {
                if (inTmp != null) {
                    inTmp.close();
                }
                if (writerTmp != null) {
                    writerTmp.close();
                }
                if (inPro != null) {
                    inPro.close();
                }
                if (writerPro != null) {
                    writerPro.close();
                }
                // With flag false the staging file stays in /etc after the call.
                if (flag) {
                    new File("/etc/tempProfile").delete();
                }
            } catch (IOException e) {
                logger.debug(e);
            }
        }
    }

    /**
     * Builds a new profile in /etc/temppf and copies it over ~/.profile with cp through exec. PATH
     * and LD_LIBRARY_PATH values are appended to an existing non-export line naming the key; if
     * there is none, or for any other key, new assignment and export lines are added at the end.
     * Missing home directory and profile are created first.
     */
    private void writeToUserProfile(String key, String value) {
        BufferedReader inPro = null;
        FileWriter writerPro = null;

        try {
            // Make sure the home directory and .profile exist (the user may never have logged in).
            File f = new File(new StringBuffer().append(userHomeDir).append("/.profile").toString());
            new File(userHomeDir).mkdirs();

            if (!f.exists()) {
                f.createNewFile();
            }

            inPro = new BufferedReader(new FileReader(new StringBuffer().append(userHomeDir).append("/.profile")
                                                      .toString()));
            // Opened in append mode; the finally block deletes /etc/temppf, so each call normally
            // starts from an empty file.
            writerPro = new FileWriter("/etc/temppf", true);

            String lines = "";
            int pos = -1;
            int pot = -1;

            // if the key does not exist in the profile file, bFlag = true
            boolean bFlag = true;

            while ((lines = inPro.readLine()) != null) {
                pos = lines.indexOf(key);
                pot = lines.indexOf("export");

                // A non-export line containing the key gets ':' plus the value appended, e.g.
                // "PATH=/usr/bin" with "/opt/app/bin" becomes "PATH=/usr/bin:/opt/app/bin", and a
                // trailing ':' is not doubled. Matching is by substring, so a line containing
                // LD_LIBRARY_PATH also matches key PATH. bFlag false then suppresses the fallback
                // lines below.
                if (("PATH".equals(key) || "LD_LIBRARY_PATH".equals(key)) && (pot == -1) && (pos != -1) && (pot == -1)) {
                    bFlag = false;

                    if (!lines.endsWith(":")) {
                        lines = new StringBuffer().append(lines).append(":").toString();
                    }

                    lines = new StringBuffer().append(lines).append(value).toString();
                }

                writerPro.write(lines);
                writerPro.write(WRAP_CHAR);
            }

            String s = "";

            // An empty key appends nothing. For PATH with no existing line the text is
            // "PATH=$PATH:value:" then "export PATH"; LD_LIBRARY_PATH is built the same way; any
            // other key always gets "KEY=value" and "export KEY", even if the profile already sets
            // it. Each block is followed by an extra blank line.
            if (!"".equalsIgnoreCase(key)) {
                StringBuffer tmp = null;

                // The PATH block is only built here; it is written by the else-if branch below,
                // because the LD_LIBRARY_PATH test fails for PATH.
                if ("PATH".equals(key) && bFlag) {
                    tmp = new StringBuffer();
                    tmp.append(key);
                    tmp.append("=$PATH:");
                    tmp.append(value);
                    tmp.append(":");
                    tmp.append(WRAP_CHAR);
                    tmp.append("export");
                    tmp.append(" ");
                    tmp.append(key);
                    tmp.append(WRAP_CHAR);
                    s = tmp.toString();
                }

                if ("LD_LIBRARY_PATH".equals(key) && bFlag) {
                    tmp = new StringBuffer();
                    tmp.append(key);
                    tmp.append("=$LD_LIBRARY_PATH:");
                    tmp.append(value);
                    tmp.append(":");
                    tmp.append(WRAP_CHAR);
                    tmp.append("export");
                    tmp.append(" ");
                    tmp.append(key);
                    tmp.append(WRAP_CHAR);
                    s = tmp.toString();
                    writerPro.write(s);
                    writerPro.write(WRAP_CHAR);
                } else if (("PATH".equals(key)) || ("LD_LIBRARY_PATH".equals(key))) {
                    if (bFlag) {
                        writerPro.write(s);
                        writerPro.write(WRAP_CHAR);
                    }
                } else {
                    tmp = new StringBuffer();
                    tmp.append(key);
                    tmp.append("=");
                    tmp.append(value);
                    tmp.append(WRAP_CHAR);
                    tmp.append("export");
                    tmp.append(" ");
                    tmp.append(key);
                    tmp.append(WRAP_CHAR);
                    s = tmp.toString();
                    writerPro.write(s);
                    writerPro.write(WRAP_CHAR);
                }
            }

            writerPro.flush();

            // cp overwrites the contents of the existing ~/.profile in place, keeping its owner
            // and mode; CMDPath prefixes the command.
            StringBuffer tmp = new StringBuffer();
            tmp.append(CMDPath);
            tmp.append("/cp ");
            tmp.append("/etc/temppf");
            tmp.append(" ");
            tmp.append(userHomeDir);
            tmp.append("/.profile");

            exec(tmp.toString());
        } catch (IOException ex) {
            logger.debug(ex);
        } finally {
            if (writerPro != null) {
                try {
                    writerPro.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }

            if (inPro != null) {
                try {
                    inPro.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }

            new File("/etc/temppf").delete();
        }
    }

    /**
     * Creates a desktop shortcut: a control appended to ~/.dt/types/dtwm.fp, an action file
     * ~/.dt/types/<name>.dt, a launch script ~/.dt/action/<name> and two icons in ~/.dt/icons,
     * then rewrites ~/.dt/C/dtwmrc or ~/.dt/zh/dtwmrc. Each created path is appended to
     * <installDir>/uninstall/shortcuts/<pkgName> for clearShortCut. Placeholders are filled with
     * String.replaceAll, so '$' or '\' in names or titles is read as replacement syntax. I/O
     * errors are only logged.
     */
    public void createShortCut(String pkgName, String exePath, String exeCmd, String folder, String iconName,
                               String flagOnDesk, String menuName) {
        try {
            String fileInfo = null;
            // Incremented before the empty-name check, so a rejected call still uses up a
            // position.
            count++;

            if (menuName.length() == 0) {
                logger.debug("the shortcut name is empty");

                return;
            }

            // write file .dt/types/.......
            // Save all shortcuts name to shortcuts directory.
            String shortcutsDir = new StringBuffer().append(InstallDisk.getInstance().getInstallDir())
                                                    .append("/uninstall/shortcuts").toString();
            String info = null;

            String installDir = InstallDisk.getInstance().getInstallDir();
            // The trimmed name from Utils.trim names the control, the .dt file and the launch
            // script; the untrimmed menuName is used only as the visible label.
            String trimMenuName = Utils.trim(menuName);
            int index = iconName.lastIndexOf("/");
            // Keeps the part after the last '/', e.g. "/opt/app/icons/app" gives "app"; with no
            // '/' the whole name is used.
            String iconNameWithoutPath = iconName.substring(index + 1);

            fileInfo = FileUtil.getContent(new File("scripts/control.sh"));

            // Exactly "false" puts the control in the user's subpanel; any other value, including
            // null, uses the Top BOX container. Only exactly "true" appends the subpanel
            // definition below.
            if ("false".equals(flagOnDesk)) {
                fileInfo = fileInfo.replaceAll("@ContainerName", new StringBuffer().append(userName).append("Subpanel").toString());
                fileInfo = fileInfo.replaceAll("@ContainerType", "SUBPANEL");
                logger.debug("Not create the shortcuts on the desktop.");
            } else {
                fileInfo = fileInfo.replaceAll("@ContainerName", "Top");
                fileInfo = fileInfo.replaceAll("@ContainerType", "BOX");
                logger.debug("Create the shortcuts on the desktop.");
            }

            fileInfo = fileInfo.replaceAll("@PositionHints", String.valueOf(count));
            fileInfo = fileInfo.replaceAll("@IconName", iconNameWithoutPath);
            fileInfo = fileInfo.replaceAll("@LabelName", menuName);
            fileInfo = fileInfo.replaceAll("@ControlName", trimMenuName);

            String fileInfo2 = FileUtil.getContent(new File("scripts/subpanel.sh"));

            if ("true".equals(flagOnDesk)) {
                fileInfo2 = fileInfo2.replaceAll("@SubPanelName",
                                                 new StringBuffer().append(userName).append("Subpanel").toString());
                fileInfo2 = fileInfo2.replaceAll("@ContainerName", trimMenuName);
                fileInfo2 = fileInfo2.replaceAll("@Title", folder);

                fileInfo = new StringBuffer(fileInfo).append(fileInfo2).toString();
            }

            new File(new StringBuffer().append(userHomeDir).append("/.dt/types").toString()).mkdirs();

            // Appended, so dtwm.fp gathers one control per shortcut; the .dt action file below is
            // overwritten instead.
            FileUtil.write(new StringBuffer().append(userHomeDir).append("/.dt/types/dtwm.fp").toString(), fileInfo, true);

            fileInfo = FileUtil.getContent(new File("scripts/action.sh"));

            fileInfo = fileInfo.replaceAll("@ActionName", trimMenuName);
            fileInfo = fileInfo.replaceAll("@IconName", iconNameWithoutPath);
            fileInfo = fileInfo.replaceAll("@ExecString",
                                           new StringBuffer().append(userHomeDir).append("/.dt/action/")
                                                             .append(trimMenuName).toString());

            FileUtil.write(new StringBuffer().append(userHomeDir).append("/.dt/types/").append(trimMenuName)
                                             .append(".dt").toString(), fileInfo, false);

            // Save all shortcuts name to shortcuts directory.
            StringBuffer infb = new StringBuffer();
            infb.append(userHomeDir);
            infb.append("/.dt/types/");
            infb.append(trimMenuName);
            infb.append(".dt");
            infb.append(WRAP_CHAR);
            info = infb.toString();

            String tmp = null;
            index = exeCmd.lastIndexOf("/");

            // Builds the launch script: cd into installDir plus the command's directory, then run
            // the file by name. With installDir "/opt/app" and exeCmd "bin/start.sh" the script is
            // "cd /opt/app/bin" then "./start.sh"; a bare "start.sh" runs from /opt/app.
            if (index != -1) {
                tmp = new StringBuffer().append(installDir).append('/')
                                        .append(exeCmd.substring(0, index)).toString();

                StringBuffer tmb = new StringBuffer();
                tmb.append("cd ");
                tmb.append(tmp);
                tmb.append(WRAP_CHAR);
                tmb.append("./");
                tmb.append(exeCmd.substring(index + 1));
                tmb.append(WRAP_CHAR);
                tmp = tmb.toString();
            } else {
                tmp = installDir;

                StringBuffer tmb = new StringBuffer();
                tmb.append("cd ");
                tmb.append(tmp);
                tmb.append(WRAP_CHAR);
                tmb.append("./");
                tmb.append(exeCmd);
                tmb.append(WRAP_CHAR);
                tmp = tmb.toString();
            }

            new File(new StringBuffer().append(userHomeDir).append("/.dt/action").toString()).mkdirs();

            String cmd = null;
            String scriptName = new StringBuffer().append(userHomeDir).append("/.dt/action/").append(trimMenuName)
                                                  .toString();
            info = new StringBuffer(info).append(scriptName).append(WRAP_CHAR).toString();

            FileUtil.write(scriptName, tmp, false);

            StringBuffer cmp = new StringBuffer();
            cmp.append(CMDPath);
            cmp.append("/chmod +x ");
            cmp.append(scriptName);
            cmp.append(WRAP_CHAR);
            cmd = cmp.toString();
            // chmod and chown are joined into one newline-separated command for a single exec;
            // without a configured user and home only chmod runs and ownership of ~/.dt is left
            // unchanged.
            if ((userName != null) && !"".equals(userName) && (userHomeDir != null) &&!"".equals(userHomeDir)) {
                StringBuffer temp = new StringBuffer();
                temp.append(cmd);
                temp.append(CMDPath);
                temp.append("/chown -R ");
                temp.append(shellQuote(userName));
                temp.append(" ");
                temp.append(shellQuote(new StringBuffer().append(userHomeDir).append("/.dt").toString()));
                temp.append(WRAP_CHAR);
                cmd = temp.toString();
            } else {
                logger.debug("The userName or userHomeDir is not defined");
            }
            OS.getOS().exec(cmd);

            new File(new StringBuffer().append(userHomeDir).append("/.dt/icons").toString()).mkdirs();

            // Copy files to ".dt/icons" in order: ".m.pm" ".t.pm"
            int k = iconNameWithoutPath.lastIndexOf("/");
            String iconNameInfo = iconNameWithoutPath.substring(k + 1);

            // copy .m.pm
            String fullIconName = new StringBuffer().append(iconName).append(".m.pm").toString();
            String destIconName = new StringBuffer().append(iconNameWithoutPath).append(".m.pm").toString();

            // Extracting the resource path to make sure .m.pm file exist in the resource directory.
            fullIconName = fullIconName.substring(installDir.length() + 1);

            FileUtil.copyWithoutCount(new StringBuffer().append(installDir).append('/').append(fullIconName)
                                                        .toString(),
                                      new StringBuffer().append(userHomeDir).append("/.dt/icons/").append(destIconName)
                                                        .toString());

            // Save all shortcuts name to shortcuts directory.
            info = new StringBuffer(info).append(userHomeDir).append("/.dt/icons/").append(iconNameInfo)
                                         .append(".m.pm ").append(WRAP_CHAR).toString();

            // copy .t.pm
            fullIconName = new StringBuffer().append(iconName).append(".t.pm").toString();
            destIconName = new StringBuffer().append(iconNameWithoutPath).append(".t.pm").toString();

            // Extracting the resource path to make sure .t.pm file exist in the resource directory.
            fullIconName = fullIconName.substring(installDir.length() + 1);

            FileUtil.copyWithoutCount(new StringBuffer().append(installDir).append('/').append(fullIconName)
                                                        .toString(),
                                      new StringBuffer().append(userHomeDir).append("/.dt/icons/").append(destIconName)
                                                        .toString());

            // Save all shortcuts name to shortcuts directory.
            info = new StringBuffer(info).append(userHomeDir).append("/.dt/icons/").append(iconNameInfo)
                                         .append(".t.pm").append(WRAP_CHAR).toString();

            // Save all shortcuts name to shortcuts directory.
            pkgName = new StringBuffer(shortcutsDir).append('/').append(pkgName).toString();
            // Appended, so one package list gathers the entries of all its shortcuts in groups of
            // four lines: the .dt file, the launch script and the two icons.
            FileUtil.write(pkgName, info, true);

            String s = createDesktopMenu(menuName, trimMenuName, folder);

            // "English" in any letter case writes ~/.dt/C/dtwmrc; any other value, including an
            // unset macro, writes ~/.dt/zh/dtwmrc.
            if ("English".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{INSLANGUAGE}"))) {
                new File(new StringBuffer().append(userHomeDir).append("/.dt/C").toString()).mkdirs();
                FileUtil.write(new StringBuffer().append(userHomeDir).append("/.dt/C/dtwmrc").toString(), s, false);
                logger.debug("Create English version for shortcut menu.");
            } else {
                new File(new StringBuffer().append(userHomeDir).append("/.dt/zh").toString()).mkdirs();
                FileUtil.write(new StringBuffer().append(userHomeDir).append("/.dt/zh/dtwmrc").toString(), s, false);
                logger.debug("Create Chinese version for shortcut menu.");
            }
        } catch (IOException e) {
            logger.debug(e);
        }
    }

    /**
     * Does nothing when no user is configured or the name is root in any letter case. Otherwise
     * fills scripts/usercreate.sh with user, home, group and CMDPath, writes it into the home
     * directory, marks it executable, runs it through exec and deletes it. When the install asks
     * for a wallpaper, the default ~/.dt is copied from scripts/.dt before setDesktopPicture runs.
     */
    public void createUser() {
        if ((null == userName) || "".equals(userName) || "root".equalsIgnoreCase(userName)) {
            logger.debug("Do not config userName or it is root, do not create it");

            return;
        }

        try {
            String fileInfo = null;
            fileInfo = FileUtil.getContent(new File("scripts/usercreate.sh"));
            fileInfo = fileInfo.replaceAll("@username", userName);
            fileInfo = fileInfo.replaceAll("@userpath", userHomeDir);
            fileInfo = fileInfo.replaceAll("@group", groupName);
            fileInfo = fileInfo.replaceAll("@CMDPATH", CMDPath);

            new File(userHomeDir).mkdirs();

            FileUtil.write(new StringBuffer().append(userHomeDir).append("/usercreate.sh").toString(), fileInfo, false);

            String cmd = new StringBuffer().append(CMDPath).append("/chmod +x ").append(userHomeDir)
                                           .append("/usercreate.sh").toString();
            OS.getOS().exec(cmd);
            OS.getOS().exec(new StringBuffer().append(". ").append("/").append(userHomeDir).append("/usercreate.sh")
                                              .toString());

            // Change the user password in a Linux environment.
            if (OS.getOS().isLinux()) {
                // Both password copies go through shellQuote, so each reaches one of passwd's two
                // prompts as a single literal word.
                String quotedPwd = shellQuote(userPassword);
                String changeUserPwd = new StringBuffer().append("( echo ").append(quotedPwd)
                                                         .append("; echo ").append(quotedPwd)
                                                         .append("; ) | passwd ").append(shellQuote(userName))
                                                         .toString();
                OS.getOS().exec(changeUserPwd);
            }

            new File(new StringBuffer().append("/").append(userHomeDir).append("/usercreate.sh").toString()).delete();

            if (InstallInfo.getInstallInfo().isSetWallpaper() && OS.getOS().isUnix()) {
                FileUtil.copyWithoutCount("scripts/.dt", new StringBuffer().append(userHomeDir).append("/.dt").toString());
                setDesktopPicture();
            }
        } catch (IOException e) {
            logger.debug(e);
        }
    }

    /**
     * Wraps the text in single quotes and turns each embedded ' into '\'' (close, escaped quote,
     * reopen), so the shell passes it as one literal word: it's becomes 'it'\''s'. A null argument
     * becomes 'null' through String.valueOf.
     */
    private static String shellQuote(String s) {
        return new StringBuffer().append("'").append(String.valueOf(s).replaceAll("'", "'\\\\''"))
                                 .append("'").toString();
    }

    public void restartSystem() {
    }

    public boolean isUnix() {
        return true;
    }

    public boolean isLinux() {
        return false;
    }

    public boolean isWindows() {
        return false;
    }

    /**
     * Deletes the files listed by createShortCut in every list file whose name contains pkgName as
     * a substring; during uninstall the lists are read from the relative "shortcuts" directory,
     * otherwise from <installDir>/uninstall/shortcuts. Afterwards it removes the menu entry for
     * the last action name found, or both dtwmrc files when every package is selected.
     */
    public void clearShortCut(String pkgName) {
        File file = null;

        if (InstallDisk.getInstance().isUninstall()) {
            file = new File("shortcuts"); // get the files of the shortcut from this dir
        } else {
            file = new File(new StringBuffer().append(InstallDisk.getInstance().getInstallDir()).append(File.separator)
                                              .append("uninstall").append(File.separator).append("shortcuts")
                                              .toString());
        }

        File[] filelist = file.listFiles();
        File tmpfile = null;
        String actionName = null;

        for (int i = 0; i < filelist.length; i++) {
            tmpfile = filelist[i];

            if (tmpfile.getName().indexOf(pkgName) != -1) { // find the shortcut

                // delete the files either in Desktop Action or in the paths which user defined in
                // the xml file
                InputStreamReader input = null;
                BufferedReader reader = null;

                try {
                    input = new InputStreamReader(new FileInputStream(tmpfile));
                    reader = new BufferedReader(input);
                    String line = null;
                    File f = null;
                    String[] s = null;
                    int ii = 0;

                    while ((line = reader.readLine()) != null) {
                        ii++;
                        // Each recorded path is deleted as written and again in lower case, and
                        // the lower-case path's parent directory is deleted as well, which
                        // File.delete does only when that directory is empty.
                        f = new File(line); // delete the files in the Desktop Action
                        f.delete();
                        s = line.split("/");

                        if (ii == 2) {
                            actionName = s[s.length - 1];
                        }

                        line = line.toLowerCase();
                        f = new File(line); // delete files in the paths which user defined
                        f.delete();
                        f.getParentFile().delete();
                    }

                    // s still holds the split of the last line read: for
                    // "/export/home/u/.dt/icons/app.t.pm", s[1] is "export", giving
                    // "/export/.dt/types/dtwm.fp".
                    if (PackageManager.getInstance().isAllSelected()) {
                        f = new File(new StringBuffer().append("/").append(s[1]).append("/").append(".dt").append("/")
                                                       .append("types").append("/").append("dtwm.fp").toString());
                        f.delete();
                    }

                    reader.close();
                    input.close();
                } catch (Exception e) {
                    logger.debug(e);
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            logger.debug(e);
                        }
                    }

                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            logger.debug(e);
                        }
                    }
                }
            }
        }

        // delete the menu
        if (!PackageManager.getInstance().isAllSelected()) {
            deleteDesktopMenu(actionName);
        } else {
            new File(new StringBuffer().append(userHomeDir).append("/.dt/zh/dtwmrc").toString()).delete();
            new File(new StringBuffer().append(userHomeDir).append("/.dt/C/dtwmrc").toString()).delete();
        }
    }

    public String getPartitionName(String dir) {
        return diskMgr.getPartitionName(dir);
    }

    /**
     * Splits uname -a output on whitespace; fields 0, 2 and 3 are the system name, release and
     * version in uname's order, e.g. "SunOS host 5.10 Generic sun4u" gives "SunOS 5.10 Generic".
     * Linux leaves out the version field. Returns "" only when the temp file cannot be created.
     */
    public String getVersion() {
        File file = null;

        try {
            file = File.createTempFile("tmp", ".txt");
        } catch (IOException e) {
            logger.debug(e);

            return "";
        }

        exec(new StringBuffer().append("uname -a > ").append(file.getAbsolutePath()).toString());

        String content = FileUtil.getContent(file);

        file.delete();

        String[] tokens = content.split("\\s");

        if (OS.getOS().isLinux()) {
            return new StringBuffer().append(tokens[0]).append(" ").append(tokens[2]).toString();
        } else //Solaris
         {
            return new StringBuffer().append(tokens[0]).append(" ").append(tokens[2]).append(" ").append(tokens[3])
                                     .toString();
        }
    }

    /**
     * Reads the key from installDir.txt in java.io.tmpdir, the file shared with addRegister and
     * deleteRegister; returns null when the file or key is missing or loading fails.
     */
    public String getRegister(String key) {
        String s = null;
        String folder = new StringBuffer().append(System.getProperty("java.io.tmpdir")).append(File.separator)
                                          .append("installDir.txt").toString();
        Properties p = null;
        File file = new File(folder);

        if (file.exists()) {
            p = new Properties();

            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);

                p.load(fis);
                s = p.getProperty(key);
                fis.close();
            } catch (Exception e) {
                logger.debug(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        logger.debug(e);
                    }
                }
            }
        } else {
            s = null;
        }

        return s;
    }

    /**
     * Creates installDir.txt when needed and rewrites it only when the key is new or its value
     * differs. Always returns true, even when the file could not be read or written.
     */
    public boolean addRegister(String key, String value) {
        String folder = new StringBuffer().append(System.getProperty("java.io.tmpdir")).append(File.separator)
                                          .append("installDir.txt").toString();
        File f = new File(folder);

        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {
                logger.debug(e.getMessage());
            }
        }

        Properties properties = new Properties();
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(folder);

            try {
                properties.load(in);

                String s = properties.getProperty(key);

                if ((s == null) || !s.equals(value)) {
                    properties.setProperty(key, value);

                    // The whole file is rewritten from the loaded properties, so all entries are
                    // kept but earlier comments and ordering are not, and a new date comment is
                    // written.
                    out = new FileOutputStream(folder);
                    properties.store(out, null);
                    out.close();
                }

                in.close();
            } catch (IOException ex1) {
                logger.debug(ex1);
            }
        } catch (FileNotFoundException ex) {
            logger.debug(ex);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }

        return true;
    }

    /**
     * Loads the file, removes the key and stores the rest; removing an absent key still rewrites
     * the file, and a missing file is only logged.
     */
    public void deleteRegister(String key) {
        Properties storageValues = new Properties();
        String folder = new StringBuffer().append(System.getProperty("java.io.tmpdir")).append(File.separator)
                                          .append("installDir.txt").toString();
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(folder);

            storageValues.load(fis);
            storageValues.remove(key);
            fos = new FileOutputStream(folder);
            storageValues.store(fos, null);
            fos.close();
        } catch (Exception e) {
            logger.debug(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }
    }

    /**
     * Returns the native result, or 1 when the command cannot be encoded. Callers in this class
     * also pass several newline-separated commands in one string.
     */
    public int exec(String cmd) {
        try {
            // The native layer expects a NUL-terminated GB2312 command.
            byte[] b1 = cmd.getBytes("GB2312");
            // One byte longer than the encoding to hold the terminator; Java zero-fills new
            // arrays, and the explicit 0 below makes the terminator visible.
            byte[] b2 = new byte[b1.length + 1];

            for (int i = 0; i < b1.length; i++) {
                b2[i] = b1[i];
            }

            b2[b1.length] = 0;

            return execSolarisImp(b2);
        } catch (Exception e) {
            logger.debug(e);
        }

        return 1;
    }

    /**
     * An empty or null target returns 1 without running anything; otherwise the text follows
     * /usr/sbin/ping unquoted, so it may carry options as well as the host.
     */
    public int execPing(String cmd) {
        if (("".equals(cmd)) || (cmd == null)) {
            return 1;
        }

        String tmpCmd = new StringBuffer().append("/usr/sbin/ping ").append(cmd).toString();
        int ret = exec(tmpCmd);

        return ret;
    }

    /**
     * Executes the command after changing to the directory of the quoted script.
     *
     * @param cmd the command, with the script path in double quotes
     *
     * @return the exit value of the command, or -1 on failure
     */
    public int execAfterCD(String cmd) {
        String cmdString = getFileSeparatorString(cmd);
        // The script path is the text between the first pair of double quotes, so the command must
        // contain a quoted path: for "\"/opt/app/setup.sh\" -q", tokens[1] is /opt/app/setup.sh.
        String[] tokens = cmdString.split("\"");
        String cmd2 = tokens[1];
        File tmpScriptFile = new File(cmd2.trim());

        if (!tmpScriptFile.exists()) {
            return -1;
        }

        // The script's directory becomes the working directory; for /opt/app/setup.sh that is
        // /opt/app.
        int index = cmd2.lastIndexOf("/");
        String dir = null;

        if (index != -1) {
            dir = cmd2.substring(0, index);
        }

        String strTmpFileName = getExecAfterCDTmpFileName();
        // Generated script: cd into the directory, run the full command with stdout and stderr
        // sent to the log file, then echo $? into valueFileName. The blank line in between does
        // not change $?, so the value written is the command's exit status.
        StringBuffer tmp = new StringBuffer();
        tmp.append("cd \"");
        tmp.append(dir);
        tmp.append("\"");
        tmp.append(WRAP_CHAR);
        tmp.append(cmdString);
        tmp.append(" 1>");
        tmp.append(strTmpFileName);
        tmp.append(" 2>&1 ");
        tmp.append(WRAP_CHAR);
        tmp.append(WRAP_CHAR);
        tmp.append(CMDPath);
        tmp.append("/echo $? >");
        tmp.append(valueFileName);
        tmp.append(WRAP_CHAR);
        cmd2 = tmp.toString();

        FileUtil.write(tmpExeFileName, cmd2, false);
        exec(new StringBuffer().append(CMDPath).append("/chmod +x ").append(tmpExeFileName).toString());
        exec(tmpExeFileName);

        int ret = 0;

        // The first line of the value file is the exit status as text; an unreadable or
        // non-numeric value makes the result -1. The value file is deleted only after a successful
        // parse.
        tmpValueFile = new File(valueFileName);

        try {
            RandomAccessFile tmpRFile = new RandomAccessFile(tmpValueFile, "rw");
            try {
                tmpValueStr = tmpRFile.readLine();
            } finally {
                tmpRFile.close();
            }
            ret = new Integer(tmpValueStr).intValue();
            // Delete the exit value file
            tmpValueFile.delete();
        } catch (Exception e) {
            logger.error(" while executing script ", e);
            ret = -1;
        }

        new File(tmpExeFileName).delete();

        // The log is passed to printExecLog only during install; both paths then call
        // deleteExecAfterCDTmpFiles.
        if (InstallDisk.getInstance().isUninstall()) {
            deleteExecAfterCDTmpFiles();
        } else {
            printExecLog(strTmpFileName);
            deleteExecAfterCDTmpFiles();
        }

        return ret;
    }

    /**
     * Converts backslashes to slashes and drops one trailing '/', but keeps a doubled "//" and a
     * lone "/". "C:\dir\" becomes "C:/dir/" and then "C:/dir"; null or empty gives "". The result
     * is trimmed, so surrounding spaces are removed too.
     */
    public String getFileSeparatorString(String path) {
        if (path == null) {
            return "";
        }

        if (path.length() == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer(path);

        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '\\') {
                sb.setCharAt(i, '/');
            }
        }

        if ((sb.length() > 1) && (sb.charAt(sb.length() - 1) == '/') &&
                (sb.charAt(sb.length() - 2) != '/')) {
            sb.setCharAt(sb.length() - 1, ' ');
        }

        return sb.toString().trim();
    }

    /**
     * Service registration and removal, like odbcCreateDataSource below, do nothing here and
     * report success.
     */
    public boolean registerService(String strFileName, String strServiceName, ArrayList dependencies) {
        return true;
    }

    public boolean removeService(String strServiceName) {
        return true;
    }

    public String getOSName() {
        return "Solaris";
    }

    /**
     * Each window call turns zhTitle into bytes with Utils.stringtoByte before the native call;
     * classname and enTitle pass unchanged.
     */
    public boolean checkWindowOnline(String classname, String zhTitle, String enTitle) {
        byte[] b = Utils.stringtoByte(zhTitle);

        return checkWindowOnlineSolarisImp(classname, b, enTitle);
    }

    public boolean killWindowOnline(String classname, String zhTitle, String enTitle) {
        byte[] b = Utils.stringtoByte(zhTitle);

        return killWindowOnlineSolarisImp(classname, b, enTitle);
    }

    public int statWindowOnline(String classname, String zhTitle, String enTitle) {
        byte[] b = Utils.stringtoByte(zhTitle);

        return statWindowOnlineSolarisImp(classname, b, enTitle);
    }

    public boolean checkProcessOnline(String processname) {
        return checkProcessOnlineSolarisImp(processname);
    }

    public boolean killProcessOnline(String processname) {
        return killProcessOnlineSolarisImp(processname);
    }

    /**
     * The native side takes the id as decimal text.
     */
    public boolean killHostileProgram(int programid) {
        String programidStr = String.valueOf(programid);

        return killHostileProgramSolarisImp(programidStr);
    }

    /**
     * trim changes nothing for String.valueOf of an int; the id goes to native code as decimal
     * text.
     */
    public String getProcessName(int processid) {
        String s = String.valueOf(processid);

        return getProcessNameSolarisImp(s.trim());
    }

    public boolean checkEnv(String key) {
        return checkEnvSolarisImp(key);
    }

    /**
     * Path of the accumulated menu under <installDir>/uninstall/data, set again on every
     * createDesktopMenu call.
     */
    private String shortCutsFile;

    private String createDesktopMenu(String labelname, String controlName, String title) {
        String s = null;
        String str = null;

        shortCutsFile = new StringBuffer().append(InstallDisk.getInstance().getInstallDir())
                                          .append("/uninstall/data/wmcontrolmenu.sh").toString();
        s = FileUtil.getContent(new File("scripts/wmcontrolname.sh"));

        s = s.replaceAll("@LabelName", labelname);
        s = s.replaceAll("@ControlName", controlName);

        if ((new File(shortCutsFile)).exists()) {
            str = FileUtil.getFormatString(shortCutsFile, s);
        } else { // may be only one shortcut
            str = FileUtil.getFormatString("scripts/wmcontrolmenu.sh", s);
        }

        str = str.replaceAll("@Title", title);
        FileUtil.write("scripts/wmcontrolmenu.sh", str, false);

        // this is different from scripts/wmcontrolmenu.sh
        if (!(new File(shortCutsFile)).exists()) {
            try {
                new File(shortCutsFile).createNewFile();
            } catch (IOException e) {
                logger.debug("save the menu fail!", e);
            }
        }

        FileUtil.write(shortCutsFile, str, false);

        s = FileUtil.getContent(new File("scripts/wmcontrolroot.sh"));
        s = s.replaceAll("@Title", title);
        FileUtil.write("scripts/wmcontrolroot.sh", s, false);
        s = FileUtil.getContent(new File("scripts/wmcontrolroot.sh"));

        // shortCutsFile exists here unless its creation failed, so the template is read only in
        // that case.
        if ((new File(shortCutsFile)).exists()) {
            str = FileUtil.getContent(new File(shortCutsFile));
        } else {
            str = FileUtil.getContent(new File("scripts/wmcontrolmenu.sh"));
        }

        s = new StringBuffer().append(s).append(str).toString();

        return s;
    }

    /**
     * Rewrites the zh dtwmrc, or the C one when the zh file is absent, keeping only lines that do
     * not contain actionName; a null actionName leaves both files untouched.
     */
    private void deleteDesktopMenu(String actionName) {
        if (actionName == null) {
            return;
        }

        String sFilename = new StringBuffer().append(userHomeDir).append("/.dt/zh/dtwmrc").toString();
        String s = null;
        File dtwmrc = new File(sFilename);

        if (!dtwmrc.exists()) {
            sFilename = new StringBuffer().append(userHomeDir).append("/.dt/C/dtwmrc").toString();
        }

        InputStreamReader input = null;
        BufferedReader reader = null;

        try {
            input = new InputStreamReader(new FileInputStream(sFilename));
            reader = new BufferedReader(input);

            String line = null;

            while ((line = reader.readLine()) != null) {
                if (line.indexOf(actionName) == -1) {
                    // s starts as null, so the first kept line is not prefixed with the text
                    // "null".
                    s = new StringBuffer().append(s == null ? "" : s).append(line).toString();
                    s = new StringBuffer().append(s).append(WRAP_CHAR).toString();
                }
            }

            reader.close();
            input.close();
        } catch (Exception e) {
            logger.debug(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }

        FileUtil.write(sFilename, s, false);
    }

    // Currently unused.
    private void deleteMenu(String actionName, String sFilename) {
        if (actionName == null) {
            return;
        }

        String s = null;
        int ii = 0;
        boolean bControlflag = false;
        InputStreamReader input = null;
        BufferedReader reader = null;

        try {
            input = new InputStreamReader(new FileInputStream(sFilename));
            reader = new BufferedReader(input);

            String line = null;

            while ((line = reader.readLine()) != null) {
                // The line holding both actionName and CONTROL starts the skip and is itself
                // dropped as well.
                if ((line.indexOf(actionName) != -1) && (line.indexOf("CONTROL") != -1)) {
                    bControlflag = true;

                    continue;
                }

                // skip the ten lines following the matching CONTROL line
                if (bControlflag) {
                    if (++ii <= 10) {
                        continue;
                    }

                    // After the tenth skipped line the counter and flag reset, so the eleventh
                    // line is kept and a later CONTROL match starts a fresh count.
                    ii = 0;
                    bControlflag = false;
                }

                s = new StringBuffer().append(s == null ? "" : s).append(line).toString();
                s = new StringBuffer().append(s).append(WRAP_CHAR).toString();
            }

            reader.close();
            input.close();
        } catch (Exception e) {
            logger.debug(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
        }

        FileUtil.write(sFilename, s, false);
    }

    public boolean odbcCreateDataSource(String odbcName, String serverName, String dbName) {
        return true;
    }

    /**
     * Ensures the system backdrops directory exists and copies wallpaper.pm from
     * <installDir>/uninstall/resource into it with cp through exec; the copy result is not
     * checked.
     */
    private void setDesktopPicture() {
        File f = new File("/usr/dt/share/backdrops/");

        if (!f.exists()) {
            f.mkdirs();
        }

        String installDir = new StringBuffer().append(InstallDisk.getInstance().getInstallDir())
                                              .append("/uninstall/resource").toString();

        StringBuffer tmp = new StringBuffer();
        tmp.append(CMDPath);
        tmp.append("/cp ");
        tmp.append(installDir);
        tmp.append(File.separator);
        tmp.append("wallpaper.pm");
        tmp.append(" ");
        tmp.append("/usr/dt/share/backdrops/");

        String cmd = tmp.toString();

        exec(cmd);
    }

    public String getWrapChar() {
        return WRAP_CHAR;
    }

    public void chmodOfFile(String fileName, String mode) {
        chmodOfFileImp(fileName, mode);
    }

    /**
     * Runs ifconfig -a into a log in tmpDir and collects the word after each "ether" token,
     * formatted by formatMAC: "ether 8:0:20:a:1b:c" gives "08:00:20:0A:1B:0C". Output is parsed
     * only when exec returns 0; otherwise, or with no ether lines, the array is empty. tmpDir is
     * joined without a separator, so it must end with one.
     */
    public String[] getLocalMacAddress() {
        List addressList = new ArrayList();

        String outputFilename = new StringBuffer().append(tmpDir).append("installtmpGetMAC.log").toString();
        File outputFile = new File(outputFilename.toString());

        if (outputFile.exists()) {
            outputFile.delete();
        }

        StringBuffer cmdString = new StringBuffer("/usr/sbin/ifconfig -a > \"");
        cmdString.append(outputFilename);
        cmdString.append("\" 2>&1 ");

        int retValue = OS.getOS().exec(cmdString.toString());

        if (retValue == 0) {
            BufferedReader bReader = null;

            try {
                bReader = new BufferedReader(new FileReader(outputFile));

                String line = null;

                while ((line = bReader.readLine()) != null) {
                    line = line.trim();

                    if (line.indexOf("ether") != -1) {
                        String[] parts = line.split("\\s+");

                        for (int i = 0; i < parts.length; i++) {
                            if (parts[i].equals("ether")) {
                                // An "ether" that is the last word on its line has no address
                                // after it and is skipped.
                                if (i != (parts.length - 1)) {
                                    String macAddr = parts[i + 1];
                                    macAddr = formatMAC(macAddr);
                                    addressList.add(macAddr);
                                    logger.debug(new StringBuffer().append("Get mac address: ").append(macAddr)
                                                                   .toString());
                                }
                            }
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                logger.error(null, e);
            } catch (IOException ioe) {
                logger.error(null, ioe);
            } finally {
                if (bReader != null) {
                    try {
                        bReader.close();
                    } catch (IOException e) {
                        logger.error(null, e);
                    }
                }
            }
        }

        String[] addresses = new String[addressList.size()];

        return (String[]) addressList.toArray(addresses);
    }

    /**
     * Pads one-digit groups with a leading 0, upper-cases every group and rejoins them with ':';
     * the final substring drops the ':' added after the last group, and an empty input gives "".
     */
    private String formatMAC(String mac) {
        StringBuffer macAfterFormat = new StringBuffer();
        String[] parts = mac.split(":");

        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 1) {
                macAfterFormat.append(new StringBuffer().append("0").append(parts[i].toUpperCase()).toString());
            } else {
                macAfterFormat.append(parts[i].toUpperCase());
            }

            macAfterFormat.append(":");
        }

        return macAfterFormat.substring(0, macAfterFormat.length() - 1);
    }
}
