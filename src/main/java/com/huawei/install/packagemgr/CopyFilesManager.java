/*
 * Copies the contents of the selected package archives into the install directory, then fills an
 * uninstall folder with runtime, library, resource, config and script files, and writes one XML
 * list per package naming what was copied. A shared instance from getInstance turns the selected
 * packages into PkgAndJar records. copy() first counts the work with size() to set the progress
 * range and the time estimate. It then unpacks ".jar" archives entry by entry itself, hands other
 * registered file types to CopyFilesTypeManager, and finishes with copyUninstallFolderContent,
 * which ends by saving the copied-file lists. The lists of written files, created folders and
 * files renamed to backups are shared with the cancel path, deleteWhenCancel. That path waits on
 * isCopyCompleteFlag and the extract callback before it deletes or restores anything. The
 * disk-full and copy-fail dialogs set flags that make the copy loop replay the current package.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.IProgress;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.page.SelectInstallFolder;
import com.huawei.install.page.SelectInstallFolderCMD;
import com.huawei.install.page.SelectPackage;
import com.huawei.install.page.SelectPackageCMD;
import com.huawei.install.util.CallBackForExtract;
import com.huawei.install.util.CopyFilesTypeManager;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.InstallDiskUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.ReserveFilesManager;
import com.huawei.install.util.SummaryUtil;
import com.huawei.install.util.VersionConflictManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * copy the product file list selected
 * destDirName:the dest dir I'll copy files to
 * pkgAndJars:the selected packages and their jar files
 * pkgCopiedFileNames:when I copy files, I save them and save to the install dir.
 * I use this variable to contain the names
 */
public class CopyFilesManager {
    /**
     * The maximum number of waits for the current file copy to finish
     */
    private static final int WAIT_COUNT = 30;

    /**
     * The wait time (ms) for the current file copy to finish
     */
    private static final int WAIT_COPYING_FILE_FINISH = 2000;

    /**
     * the size of the buffer(64k).
     */
    public static final int BUFFER_SIZE = 64 * 1024;

    /**
     * minumims of copy steps
     */
    private static final int MIN_PROGRESS_COPY_COUNT_PERCENT = 20;

    /**
     * the number of files copied in one second, used to calculate and show
     * the install time
     */
    private static final int CAEH_SECOND_COPY_FILES_COUNT = 35;

    /**
     * The number of the second in one minute.
     */
    private static final int ONE_MINUTE_SECOND = 60;

    /**
     * Used to record the file size
     */
    private static int fileSize = 0;

    /**
     * record the total time it costs to copy files
     */
    public static int intCopyTime = 0;

    /**
     * the total time of this install
     */
    public int intTotalTime = 0;

    /**
     * record the init time between package begin and copy files begin
     */
    public static int initCurrentTime = 0;

    /**
     * used to point if the copy files process complete.
     */
    private boolean isCopyCompleteFlag = true;

    /**
     * the install Manager log
     */
    private static InstallLogger logger =
            InstallLogger.getInstallLogger("CopyFilesManager");

    // the variable is disk full error flag
    private boolean isDiskFull = false;

    /**
     * the current copy jar(in zip) file that we copy content from
     */
    private PkgAndJar[] pkgAndJars;

    /**
     * the current copy dest dir that we copy content to
     */
    private String destDirName;

    /**
     * record all files names when copying files
     */
    private HashMap pkgCopiedFileNames;

    /**
     * files and directors names to be deleted
     */
    private ArrayList deletedFileNames;

    /**
     * the folders created while copying, deleted when the installation is
     * cancelled.
     */
    private ArrayList deletedFolderNames;

    /**
     * the number that as deleted files count.
     */
    private int deletedCount;

    /**
     * record the number of files copied as a zipentry
     */
    private int curZipEntry;

    /**
     * JRE files copy utility.
     */
    private FileUtil copyJreUtil;

    /**
     * resource file copy utility.
     */
    private FileUtil copyResourceUtil;

    /**
     * default backup policy file copy utility.
     */
    private FileUtil copyConfigUtil;

    /**
     * version config file copy utility.
     */
    private FileUtil copyVersionConfigUtil;

    /**
     * overcast list of the array
     */
    private static ArrayList overcastdFileNames;

    /**
     * static bakname variable
     */
    private static final String BAKNAME = "_Installed.bak";

    /**
     * the isbackupfile variable records whether the ini file has filed
     * "isbackupfile"
     */
    private boolean isBackupFile = InstallInfo.getInstallInfo().isSupportBack();

    /**
     * manager of the package file types that are not jar files
     */
    private static CopyFilesTypeManager copyFilesTypeManagerInstance =
            CopyFilesTypeManager.getInstance();

    /**
     * Extensions, as strings, matched against package file names that do not contain ".jar";
     * size() and copy() trim each one and prefix it with '.' before searching the name, so "zip"
     * matches "data/pkg.zip".
     */
    private static ArrayList typeOfCopyFiles =
            copyFilesTypeManagerInstance.getTypeOfCopyFiles();

    /**
     * record the total time that package costs
     */
    public static int packageTime = 0;

    /**
     * record user's select if the overwrite dialog pops up
     */
    private int userSelect = -1;

    /**
     * record the needmin show time
     */
    private int needMinShowTime = 0;

    /**
     * A instanced of CallBackForExtract to transmit the number of the copied
     * files to CopyFilesCmdDialog class.
     */
    private CallBackForExtract callBackForExtract =
            CallBackForExtract.getInstance();

    /**
     * The strings of the last copy package's file.
     */
    private String lastPackageFilesName = "";

    /**
     * When <code>true<code> re-copying a compressed file.
     */
    public static boolean isCopyAgain = false;

    /**
     * If there are reserve files
     */
    private boolean isHaveReserveFile = false;

    /**
     * A instanced of InstallResourceBundle
     */
    protected InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
            "CopyFiles", InstallDisk.getInstance().getLocale());

    /* These global variables are used to end the copying process. */
    private boolean isBreak = false;

    // the variable is showing error message when deleting files fail.
    private static String delErrMSG = null;

    // the variable is process killed error flag
    private boolean isProcessKilled = false;

    // the variable is the overwrite files when install again
    private static ArrayList overWrittenFiles = null;

    /*
     * The list containing not-needed backup files. We maintain a list of all the _installed.bak files here and then
     * delete the ones from this list which is no longer required
     */
    private ArrayList unnecessaryBackupFilesList = new ArrayList();

    // the variable is the create dirs but not delete when has existed
    private static ArrayList dirsCreatedForThisInstallation = null;

    /**
     * The single CopyFilesManager instance.
     */
    private static CopyFilesManager copyFilesManager;

    /**
     * Creates a new CopyFilesManager object.
     */
    public CopyFilesManager() {
        // curZipEntry counts archive entries visited by copy(); showDiskFullOption resets it to 0
        // on a retry, and getDeletedCurrent subtracts deletedCount from it.
        curZipEntry = 0;
        copyJreUtil = new FileUtil();
        copyResourceUtil = new FileUtil();
        copyConfigUtil = new FileUtil();
        copyVersionConfigUtil = new FileUtil();
        // overWrittenFiles and dirsCreatedForThisInstallation are static but are replaced by every
        // construction, so a second instance drops whatever the first one recorded.
        overWrittenFiles = new ArrayList();
        // The install dir is read once here; every destination path in this class is built by
        // appending the package's decompress path and the entry name straight onto this string.
        destDirName = InstallDisk.getInstance().getInstallDir();
        dirsCreatedForThisInstallation = new ArrayList(10);
        // Each selected package becomes one PkgAndJar: its archive is looked up under "data/"
        // relative to the working directory, and its unzip path becomes decmpPath, which is
        // appended directly after destDirName when building targets.
        final ArrayList selectedPkgs = PackageManager.getInstance()
                .getSelectedPackage();
        pkgAndJars = new PkgAndJar[selectedPkgs.size()];
        Package pkg = null;
        for (int i = 0, size = selectedPkgs.size(); i < size; i++) {
            pkg = (Package) selectedPkgs.get(i);
            pkgAndJars[i] = new PkgAndJar();
            pkgAndJars[i].pkgName = pkg.name;
            pkgAndJars[i].jarName = new StringBuffer().append("data/")
                    .append(pkg.packageFile).toString();
            pkgAndJars[i].decmpPath = pkg.getUnzippath();
        }

        pkgCopiedFileNames = new HashMap();
        deletedFileNames = new ArrayList(10);
        // overcastdFileNames is static so that the static deleteovercastdFile can read it; it is
        // reset here along with the other per-install lists.
        overcastdFileNames = new ArrayList(10);
        deletedFolderNames = new ArrayList(10);
        // Read once at construction because the static deleteovercastdFile has no instance bundle
        // to fetch it from.
        delErrMSG = resBundle.getString("CopyFiles.delBackFileFail");
    }

    /**
     * compute all files needed to copy
     * 
     * @return the number of files to be copied.
     */
    private int size() {
        // count1 holds archive entries plus the counts reported for other file types, count2 the
        // JRE files, count3 the resource files, count4 etc/config and count5 etc/VersionConfig;
        // together they must match the updateProgress calls made during copy so the bar ends full.
        int count1 = 0;
        int count2 = 0;
        int count3 = 0;
        int count4 = 0;
        int count5 = 0;
        ZipFile tmpJar = null;
        Enumeration tmpEnu = null;
        String jarNameTmp = "";

        try {
            for (int i = 0; i < pkgAndJars.length; i++) {
                jarNameTmp = pkgAndJars[i].jarName;
                // A package counts as a jar whenever ".jar" appears anywhere in its path, not only
                // at the end; all other packages are counted through the type manager or not at
                // all.
                if (jarNameTmp.lastIndexOf(".jar") == -1) {
                    // follows are add the count for the other select files!
                    if (typeOfCopyFiles == null || typeOfCopyFiles.isEmpty()) {
                        continue;
                    }
                    final Iterator it = typeOfCopyFiles.iterator();
                    while (it.hasNext()) {
                        String tmptypeOfCopyFiles = (String) it.next();
                        // Each listed type found in the name adds the manager's file count for
                        // that package, so the match is by substring, not by final extension.
                        if (jarNameTmp.lastIndexOf('.'
                                + tmptypeOfCopyFiles.trim()) != -1) {
                            count1 += copyFilesTypeManagerInstance
                                    .getFileCount(jarNameTmp);
                        }
                    }
                    continue;
                } else {
                    // Every entry is counted, directories included, because copy() calls
                    // updateProgress once per entry before it knows whether the entry is a folder.
                    tmpJar = new ZipFile(pkgAndJars[i].jarName);
                }
                tmpEnu = tmpJar.entries();
                while (tmpEnu.hasMoreElements()) {
                    count1++;
                    tmpEnu.nextElement();
                }
                tmpJar.close();
            }

            // The three JRE folders are checked in turn, and a later one that exists replaces
            // count2 instead of adding to it; for example, if both jre_win and jre_linux exist,
            // only the jre_linux count is kept.
            if (InstallInfo.getInstallInfo().isCopyInstallDefaultJre()) {
                File jre = new File("jre/jre_win");
                if (jre.exists()) {
                    count2 = copyJreUtil.count("jre/jre_win");
                }

                jre = new File("jre/jre_unix");
                if (jre.exists()) {
                    count2 = copyJreUtil.count("jre/jre_unix");
                }
                jre = new File("jre/jre_linux");
                if (jre.exists()) {
                    count2 = copyJreUtil.count("jre/jre_linux");
                }
            }

            count3 = copyResourceUtil.count("resource");
            count4 = copyConfigUtil.count("etc/config");
            count5 = copyVersionConfigUtil.count("etc/VersionConfig");
        } catch (Exception e) {
            logger.debug(e);
            String errMsg = resBundle.getString("CopyFiles.ScanError");
            Object[] token = {jarNameTmp };
            errMsg = MessageFormat.format(errMsg, token);
            OptionPane.showErrorConfirmDialog(errMsg, null, -1);

            if (InstallDisk.getInstance().isGUIMode()) {
                GUIWizardFrame.getInstance().doCancel(false);
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }

        // It's install again: the version config files are not counted
        if (InstallDisk.getInstance().isInstallAgain()) {
            // On a reinstall, count5 is left out of the total; for example, 500 entries, 40 JRE,
            // 10 resource, 3 config and 2 version config files give 553 here and 555 on a first
            // install.
            return count1 + count2 + count3 + count4;
        }
        return count1 + count2 + count3 + count4 + count5;
    }

    /**
     * get the current file index that has not been deleted.
     * 
     * @return the current file index that has not been deleted.
     */
    public int getDeletedCurrent() {
        // This is the number of visited entries minus the files deleteWhenCancel removed on a
        // reinstall; deletedCount is reset to 0 each time deleteWhenCancel starts.
        return curZipEntry - deletedCount;
    }

    /**
     * copy files from jar files to destination dir
     * 
     * @param progress
     *            ProgressBar that will be updated when each file is copy.
     */
    public void copy(IProgress progress) {
        // The range is 0 to fileSize + 1: the extra step is the single updateProgress at the end
        // of copyUninstallFolderContent, while the counted JRE, resource and config files advance
        // the bar through the copyWithCount calls.
        progress.initProgress();
        progress.setProgressMinimum(0);
        fileSize = size();
        packageTime = PackageManager.getInstance().packageTotalTime();
        progress.setProgressMaximum(fileSize + 1);
        // The estimate is in seconds: copy time is fileSize / 35 and total time is packageTime
        // plus that; for example, 700 files and packageTime 100 give 20 + 100 = 120 seconds, shown
        // as "2" minutes, while totals under 60 seconds are not shown.
        intCopyTime = getCopyTime();
        intTotalTime = getTotalTime();

        // show the estimated time in minutes
        if (intTotalTime / ONE_MINUTE_SECOND >= 1) {
            progress.setTimeNode(Integer.toString(intTotalTime / ONE_MINUTE_SECOND));
        }

        ZipInputStream jis = null;
        File destDir = null;
        File destFile = null;
        BufferedOutputStream bos = null;
        ArrayList copiedFileNames = null;
        String fileName = null;

        // Backup files left by an earlier install are collected before anything is written, so
        // that renameFile can delete such a stale backup once and make a fresh one, rather than
        // treating it as a backup made in this run.
        ArrayList filteredFiles = listFiles(new File(InstallDisk.getInstance()
                .getInstallDir()), new BackupFileFilter(BAKNAME), true);

        unnecessaryBackupFilesList.addAll(filteredFiles);

        // This is the floor for the time shown while copying; for example, packageTime 100 and
        // intCopyTime 40 give 100 + 40 / 20 = 102 seconds.
        needMinShowTime = packageTime + intCopyTime / MIN_PROGRESS_COPY_COUNT_PERCENT;

        // If there are reserve files
        isHaveReserveFile = ReserveFilesManager.getInstance()
                .isHaveReserveFile();
        // The reserve list is fetched only when reserve files are configured; otherwise it stays
        // null, and isDealWithExistFiles never reads it because its first test checks
        // isHaveReserveFile first.
        ArrayList reserveFileList = null;
        if (isHaveReserveFile) {
            reserveFileList = ReserveFilesManager.getInstance()
                    .getReserveFiles();
        }

        String curJarFileName = "";
        try {
            // i runs one past the last package so the final pass reaches the break at the bottom.
            // j keeps the value of i before any retry adjustment, so j differs from i only while a
            // package is being replayed.
            for (int i = 0, j = 0; i <= pkgAndJars.length; i++) {
                j = i;
                isBreak = false;

                // After a retry chosen in showDiskFullOption, the inner loop has already left the
                // package and i++ has moved past it; stepping i back by one replays the same
                // package. For example, a failure in package 0 reaches here with i = 1, which
                // becomes 0 again.
                if (isDiskFull && 0 != i) {
                    i--;
                    isDiskFull = false;
                }

                // The same replay applies when the user chose Retry in showCopyFailDialog, which
                // sets isProcessKilled.
                if (isProcessKilled && 0 != i) {
                    i--;
                    isProcessKilled = false;
                }

                if (i != pkgAndJars.length) {
                    curJarFileName = pkgAndJars[i].jarName;
                    // Jar archives are read as a ZipInputStream here, and each one gets its own
                    // list of copied paths, which is stored under the package name when its
                    // entries are done.
                    if (curJarFileName.lastIndexOf(".jar") != -1) {
                        jis = new ZipInputStream(new FileInputStream(
                                curJarFileName));
                        copiedFileNames = new ArrayList(10); // contain all the
                                                             // file paths of
                        // this jar

                        // create the folders of the decompress path
                        if (pkgAndJars[i].decmpPath.length() > 0) {
                            // The decompress path is split on the platform separator, escaped for
                            // the regex, and folders are built from index 1, so a leading
                            // separator is expected; for example, "/a/b" gives ["", "a", "b"] and
                            // creates destDir/a/ and then destDir/a/b/.
                            String[] splitbySeparator = pkgAndJars[i].decmpPath
                                    .split(new StringBuffer().append('\\')
                                            .append(File.separator).toString());
                            StringBuffer tmpFileName = new StringBuffer(5);
                            tmpFileName = tmpFileName.append(new StringBuffer()
                                    .append(destDirName).append(File.separator)
                                    .toString());
                            for (int ind = 1; ind < splitbySeparator.length; ind++) {
                                tmpFileName = tmpFileName.append(
                                        splitbySeparator[ind]).append(
                                        File.separator);
                                // mkdir succeeds only for a folder that is new and whose parent
                                // exists; only such folders are recorded, both in the package list
                                // and in the folders that cancel may remove, while existing ones
                                // are just logged.
                                if (new File(tmpFileName.toString()).mkdir()) {
                                    copiedFileNames.add(tmpFileName.toString());
                                    dirsCreatedForThisInstallation
                                            .add(tmpFileName.toString());
                                } else {
                                    logger.debug(new StringBuffer().append(
                                            "unable to make decompress dir ")
                                            .append(tmpFileName).toString());
                                }
                            }
                        }
                    } else {
                        // A non-jar package with no registered types is skipped entirely, so no
                        // copied-file list is stored for it.
                        if (typeOfCopyFiles == null || typeOfCopyFiles.isEmpty()) {
                            continue;
                        }
                        final Iterator it = typeOfCopyFiles.iterator();
                        // The callback's per-package list is cleared before the next non-jar
                        // package is extracted.
                        callBackForExtract.copiedFiles.clear();
                        while (it.hasNext()) {
                            String tmptypeOfCopyFiles = (String) it.next();
                            if (curJarFileName.lastIndexOf('.'
                                    + tmptypeOfCopyFiles.trim()) != -1) {
                                try {
                                    // The same package again means it is
                                    // being re-copied
                                    if (lastPackageFilesName
                                            .equals(curJarFileName)) {
                                        isCopyAgain = true;
                                    }

                                    lastPackageFilesName = curJarFileName;
                                    // The extract target is destDirName with the package's
                                    // decompress path appended; the callback receives the names of
                                    // the files the manager writes and tracks whether the current
                                    // file is complete.
                                    copyFilesTypeManagerInstance.extract(
                                            progress, callBackForExtract,
                                            curJarFileName, new StringBuffer()
                                                    .append(destDirName)
                                                    .append(
                                                            pkgAndJars[i].decmpPath)
                                                    .toString());
                                    isCopyAgain = false;
                                } catch (FileNotFoundException fnfe) {
                                    isCopyAgain = false;
                                    final long actualSapce = SummaryUtil
                                            .getActualSpace(destDirName);
                                    if (actualSapce > 0) {
                                        showCopyFailDialog(callBackForExtract
                                                .getCurrentCopyFile());
                                        continue;
                                    } else {
                                        showDiskFullOption();
                                        if (isBreak) {
                                            continue;
                                        }
                                    }
                                } catch (IOException ioe) {
                                    // An I/O error with no free space is treated as disk full;
                                    // with space left, it is logged as fatal, shown as a copy
                                    // error, and the wizard is cancelled.
                                    isCopyAgain = false;
                                    final long actualSapce = SummaryUtil
                                            .getActualSpace(destDirName);
                                    if (0 >= actualSapce) {
                                        showDiskFullOption();
                                        if (isBreak) {
                                            continue;
                                        }
                                    } else {
                                        try {
                                            logger
                                                    .fatal(new StringBuffer()
                                                            .append(
                                                                    "copy():Error while unzipping file ")
                                                            .append(
                                                                    curJarFileName)
                                                            .append('\n')
                                                            .append(
                                                                    ioe.toString())
                                                            .toString(), ioe);
                                        } catch (Throwable t) {
                                            logger
                                                    .debug(
                                                            "There are some exceptions in logger.fatal()");
                                        }
                                        OptionPane
                                                .showErrorConfirmDialog(
                                                        resBundle
                                                                .getString("CopyFiles.CopyError"),
                                                        null,
                                                        -1);
                                        if (InstallDisk.getInstance()
                                                .isGUIMode()) {
                                            GUIWizardFrame.getInstance()
                                                    .doCancel(false);
                                        } else {
                                            CMDWizardFrame.getInstance()
                                                    .doCancel(false);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any other failure during extraction always ends with the
                                    // copy error dialog and a cancel of the wizard.
                                    isCopyAgain = false;
                                    try {
                                        logger.fatal(new StringBuffer().append(
                                                "copy():Error while unzipping file ")
                                                .append(curJarFileName)
                                                .append('\n').append(
                                                        e.toString()).toString(),
                                                e);
                                    } catch (Throwable t) {
                                        logger
                                                .debug("There are some exceptions in logger.fatal()");
                                    }

                                    // display an error message dialog and
                                    // cancel the installation
                                    OptionPane
                                            .showErrorConfirmDialog(
                                                    resBundle
                                                            .getString("CopyFiles.CopyError"),
                                                    null,
                                                    -1);
                                    if (InstallDisk.getInstance().isGUIMode()) {
                                        GUIWizardFrame.getInstance().doCancel(
                                                false);
                                    } else {
                                        CMDWizardFrame.getInstance().doCancel(
                                                false);
                                    }
                                }

                                // The callback's list is cloned before storing, so later changes
                                // to that shared list do not alter what is saved for this package.
                                pkgCopiedFileNames.put(pkgAndJars[i].pkgName,
                                        callBackForExtract
                                                .getAlreadyCopiedFiles()
                                                .clone());
                            }
                        }
                        // Non-jar packages never reach the zip-entry loop below.
                        continue;
                    }

                    ZipEntry entry = null;

                    while ((entry = jis.getNextEntry()) != null) {
                        try {
                            // Every entry is counted here, directories and skipped entries
                            // included, before any of them is written.
                            curZipEntry++;
                            // This absolute path is the key stored in deletedFileNames and
                            // copiedFileNames, and it is the form later compared against in
                            // renameFile and isDealWithExistFiles.
                            fileName = new File(new StringBuffer().append(
                                    destDirName).append(
                                    pkgAndJars[i].decmpPath).append('/').append(
                                    entry.getName()).toString()).getAbsolutePath();

                            // Not counts those files which were deleted when
                            // copying.
                            if (j == i && 0 != i) {
                                // Normally each entry advances the bar. On the first package, or
                                // on a replayed one (where j is one above i), only entries not
                                // already written in an earlier pass advance it, so a retry does
                                // not count the same file twice.
                                progress.updateProgress();
                            } else if (!deletedFileNames.contains(fileName)) {
                                progress.updateProgress();
                            }

                            // The note shows the path relative to the install dir, including the
                            // decompress path when the package has one.
                            if (pkgAndJars[i].decmpPath.length() > 0) {
                                progress
                                        .setNote(OS
                                                .getOS()
                                                .getFileSeparatorString(
                                                        new StringBuffer()
                                                                .append(
                                                                        pkgAndJars[i].decmpPath)
                                                                .append(
                                                                        File.separator)
                                                                .append(
                                                                        entry.getName())
                                                                .toString()));
                            } else {
                                progress.setNote(OS.getOS()
                                        .getFileSeparatorString(
                                                entry.getName()));
                            }

                            // The remaining-time display is updated only in GUI mode.
                            if (InstallDisk.getInstance().isGUIMode()) {
                                /* need to update the time left in the package */
                                needUpdateTime(progress, needMinShowTime);
                            }

                            // skip entries that would resolve outside the
                            // decompress folder
                            final File entryBaseDir = new File(new StringBuffer()
                                    .append(destDirName)
                                    .append(pkgAndJars[i].decmpPath)
                                    .append(File.separator).toString());
                            // The entry name is joined onto the package's target folder, then both
                            // paths are compared in canonical form; for example, an entry named
                            // "../x" resolves above the base folder and is skipped without writing
                            // anything, though the bar has already advanced for it.
                            final File entryTarget = new File(new StringBuffer()
                                    .append(destDirName)
                                    .append(pkgAndJars[i].decmpPath)
                                    .append(File.separator)
                                    .append(entry.getName()).toString());
                            if (!isInsideDir(entryBaseDir, entryTarget)) {
                                logger.debug(new StringBuffer().append(
                                        "copy():skip entry outside the target folder: ")
                                        .append(entry.getName()).toString());
                                jis.closeEntry();
                                continue;
                            }

                            // Judge if it is a folder, if yes, create the folder
                            if (entry.isDirectory()) {
                                destDir = new File(new StringBuffer().append(
                                        destDirName).append(
                                        pkgAndJars[i].decmpPath).append(
                                        File.separator).append(
                                        entry.getName()).toString());
                                if (!destDir.exists()) {
                                    destDir.mkdirs();

                                    // record folders names deleted when
                                    // installed failed
                                    deletedFolderNames.add(fileName);

                                    dirsCreatedForThisInstallation.add(
                                            new StringBuffer().append(
                                                    destDirName).append(
                                                    pkgAndJars[i].decmpPath)
                                                    .append(File.separator)
                                                    .append(entry.getName())
                                                    .toString());
                                }

                                // close the directory entry
                                jis.closeEntry();

                                // set folder time
								destDir.setLastModified(entry.getTime());

                                // record the folder as copied for this package
                                copiedFileNames.add(fileName);

                                continue;
                            }
                            // its file
                            destFile = new File(new StringBuffer().append(
                                    destDirName).append(
                                    pkgAndJars[i].decmpPath).append(
                                    File.separator).append(
                                    entry.getName()).toString());

                            // When isDealWithExistFiles returns true, the existing file is kept as
                            // is: its path still goes into the package list for the uninstall
                            // record, but not into deletedFileNames, so a cancel will not delete
                            // it. When it returns false, the old file has been renamed to a backup
                            // or deleted, and the copy goes ahead.
                            if (destFile.exists()) {
                                if (isDealWithExistFiles(destFile,
                                        reserveFileList, userSelect,
                                        curJarFileName)) {
                                    copiedFileNames.add(fileName);
                                    continue;
                                }
                            } else {
                                // If the parent folder of a new file is missing, it is created
                                // here; a failure is only logged, and the open below then fails
                                // with FileNotFoundException, which is handled in the catch.
                                String strDir = destFile.getParent();
                                File pareDir = new File(strDir);
                                if (!pareDir.exists()) {
                                    if (!pareDir.mkdirs()) {
                                        logger
                                                .debug(new StringBuffer()
                                                        .append(
                                                                "CopyFilesManager.copy() fail to create Dircetory : ")
												.append(strDir).toString());
									} else {
										// record the created directory.
										deletedFolderNames.add(fileName);
										logger
												.debug(new StringBuffer()
														.append(
																"CopyFilesManager.copy() success to create Dircetory : ")
														.append(strDir).toString());
									}
								}
							}

							// append is false, so any file still present at this path is truncated
							// before the entry's bytes are written.
							bos = new BufferedOutputStream(
									new FileOutputStream(new StringBuffer()
											.append(
                                                    destDirName)
                                            .append(
                                                    pkgAndJars[i].decmpPath)
                                            .append(
													File.separator)
											.append(
													entry.getName()).toString(),
                                    false));

                            // isCopyCompleteFlag stays false from here until the file has been
                            // written and closed; deleteWhenCancel and recoverFile poll it so they
                            // do not delete or rename a file that is half written.
                            final byte[] buffer = new byte[BUFFER_SIZE];
                            isCopyCompleteFlag = false;

                            int count = 0;
                            // For a ZipInputStream, read returns -1 at the end of the current
                            // entry, not at the end of the archive.
                            while ((count = jis.read(buffer)) != -1) {
                                bos.write(buffer, 0, count);
                            }

                        } catch (FileNotFoundException fe) {
                            // Both streams are closed before any dialog is shown, and the flag is
                            // set back so the cancel path does not wait on this file.
                            if (jis != null) {
                                jis.close();
                            }
                            if (bos != null) {
                                bos.close();
                            }
                            isCopyCompleteFlag = true;

                            final long actualSapce = SummaryUtil
                                    .getActualSpace(destDirName);
                            // With free space, the file is reported as a failed copy; with none,
                            // the disk-full dialog runs. Every branch leaves the entry loop, and a
                            // retry flag set by either dialog makes the outer loop replay this
                            // package.
                            if (actualSapce > 0) {
								showCopyFailDialog(entry.getName());
								break;
							} else {
								showDiskFullOption();
								if (isBreak) {
									break;
								}
							}
							break;

						} catch (Exception e) {
                            try {
                                logger.fatal(new StringBuffer().append(
                                        "copy():Error while unzipping file ")
                                        .append(curJarFileName).toString(), e);
                            } catch (Throwable t) {
                                logger
                                        .debug("There are some exceptions in logger.fatal()");
                            }

                            // An entry that fails for another reason (including isInsideDir's
                            // IOException) is checked against free space: with none, the disk-full
                            // dialog is shown; with some, the copy error is shown and the wizard
                            // is cancelled. Either way the entry loop is left.
                            final long actualSapce = SummaryUtil
                                    .getActualSpace(destDirName);
                            if (0 >= actualSapce) {
                                if (jis != null) {
                                    jis.close();
                                }
                                if (bos != null) {
                                    bos.close();
                                }
								isCopyCompleteFlag = true;

								showDiskFullOption();
								if (isBreak) {
									break;
								}
							} else {
                                if (jis != null) {
                                    jis.close();
                                }
                                if (bos != null) {
                                    bos.close();
                                }
								isCopyCompleteFlag = true;

								// display an error message dialog and cancel
								// the installation
								OptionPane.showErrorConfirmDialog(resBundle
										.getString("CopyFiles.CopyError"),
										null, -1);
								if (InstallDisk.getInstance().isGUIMode()) {
									GUIWizardFrame.getInstance()
											.doCancel(false);
								} else {
									CMDWizardFrame.getInstance()
											.doCancel(false);
								}
							}
							break;
						}

						// close the entry and the output file
						jis.closeEntry();

						bos.close();
						// Files written in full are recorded in deletedFileNames, which cancel
						// removes, and in the package list used for the uninstall record.
						destFile.setLastModified(entry.getTime());

                        // record files names copied
                        deletedFileNames.add(fileName);
                        copiedFileNames.add(fileName);

                        isCopyCompleteFlag = true;
                    }

                    // This also runs after a break from the loop. On a replay, the map entry for
                    // the package is replaced by the list from the newer pass.
                    if (bos != null) {
                        bos.close();
                    }
                    jis.close();

                    pkgCopiedFileNames.put(pkgAndJars[i].pkgName,
                            copiedFileNames);

                } else {
                    // i equals the number of packages only on the extra final pass, which ends the
                    // loop.
                    break;
                }
            }

            logger.debug("Copy the uninstall folder content.");
            // The uninstall folder is filled only after every package was handled; a cancel
            // started from a dialog above does not stop this call here.
            copyUninstallFolderContent(progress);
            progress.finishStartNote();

            logger.debug("CopyFilesManager.copy() finish.");
        } catch (Exception e) {
            try {
                logger.fatal(new StringBuffer().append(
						"copy():Error while unzipping file ").append(
						curJarFileName).append('\n').append(e.toString())
						.toString(), e);
            } catch (Throwable t) {
                logger
                        .debug("There are some exceptions in logger.fatal()");
            }

            // display an error message dialog and cancel the installation
            OptionPane.showErrorConfirmDialog(resBundle
                    .getString("CopyFiles.CopyError"), null, -1);
            if (InstallDisk.getInstance().isGUIMode()) {
                GUIWizardFrame.getInstance().doCancel(false);
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        } finally {
            // Both streams may already be closed by a catch block above; errors on closing again
            // are only logged.
            try {
                if (jis != null) {
                    jis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception ex) {
                logger.debug(ex);
            }
        }
    }

    /**
     * list files under the given directory
     * 
     * @param directory
     *            files will be listed in this directory.
     * @param filter
     *            it's used to judge if the file satisfy a condition.
     * @param recurse
     *            tell me list files recursively or not
     * 
     * @return An array of String objects
     */
    private ArrayList listFiles(File directory, FileFilter filter,
            boolean recurse) {
        // Returns absolute paths of the entries the filter accepts, or of every entry when the
        // filter is null; folders are entered on recursion whether or not the filter accepted
        // them, and a missing or plain-file directory gives an empty list.
        final ArrayList listedFiles = new ArrayList();

        // List of files / directories
        File[] fileArray;

        // Get files / directories in the directory
        if (directory.exists() && directory.isDirectory()) {
            fileArray = directory.listFiles();

            for (int fileIndex = 0; fileIndex < fileArray.length; fileIndex++) {
                if (null == filter || filter.accept(fileArray[fileIndex])) {
                    listedFiles.add(fileArray[fileIndex].getAbsolutePath());
                }

                if (recurse && fileArray[fileIndex].isDirectory()) {
                    listedFiles.addAll(listFiles(fileArray[fileIndex], filter,
                            recurse));
                }
            }
        }
        return listedFiles;
    }

    /**
     * Copy the uninstall folder content.
     * 
     * @param progress
     *            ProgressBar that will be updated when each file is copied.
     * 
     * @exception IOException
     *                if copying fails
     */
    private void copyUninstallFolderContent(IProgress progress)
            throws IOException {
        progress.setNote("Uninstall infomation");

        // copy install info (jre, lib)
        if (InstallDisk.getInstance().isInstallAgain()) {
            // Whether copy the file from the list.
            boolean isCopyFiles = InstallDiskUtil.isCopyInstallInfo();
            if (isCopyFiles) {
                copyInstallInfo(progress);
            }
        } else {
            copyInstallInfo(progress);
        }

        // On a reinstall whose ini does not ask to copy uninstall resources again, the copyNewAdd
        // variant is used; otherwise the resource folder is copied with copyWithCount. Both
        // advance the bar, matching count3 from size().
        if (InstallDisk.getInstance().isInstallAgain()
                && !InstallInfo.getInstallInfo()
                        .isToCopyUninstallResouceAgain()) {
            // resource files
            copyResourceUtil.copyNewAddWithCount("resource", new StringBuffer()
                    .append(destDirName).append(
                            "/uninstall/resource").toString(), progress);
        } else {
            // resource files
            copyResourceUtil.copyWithCount("resource", new StringBuffer()
                    .append(destDirName).append(
                            "/uninstall/resource").toString(), progress);
        }

        // The config folder is copied on a first install, or on a reinstall only when the ini asks
        // for it.
        if (!InstallDisk.getInstance().isInstallAgain()
                || (InstallDisk.getInstance().isInstallAgain() && InstallInfo
                        .getInstallInfo()
                        .isToCopyUninstallConfigAgain())) {
            // default backup policy file
            copyConfigUtil.copyWithCount("etc/config", new StringBuffer()
                    .append(destDirName).append(
                            "/uninstall/etc/config").toString(), progress);
        }

        // if the db default backup file is not selected, delete it from the
        // directory
        if (InstallDisk.getInstance().isGUIMode()) {
            // The static flag from the package page of the current mode (GUI or command line)
            // decides whether the default backup policy file stays in the uninstall config.
            if (!SelectPackage.isCopyDBDefaultFile) {
                FileUtil.delete(new StringBuffer().append(destDirName).append(
                        "/uninstall/etc/config/DefaultBackupPolicy.cfg")
                        .toString());
            }
        } else if (!SelectPackageCMD.isCopyDBDefaultFile) {
            FileUtil.delete(new StringBuffer().append(destDirName).append(
                    "/uninstall/etc/config/DefaultBackupPolicy.cfg")
                    .toString());
        }

        // copy version config files
        final VersionConflictManager isVersionConflict = new VersionConflictManager();
        // The selected products come from the static list of the page for the current mode, and
        // VersionConflictManager copies the version config files for them.
        ArrayList selectProducts = null;
        if (InstallDisk.getInstance().isGUIMode()) {
            selectProducts = SelectPackage.selectProducts;
        } else {
            selectProducts = SelectPackageCMD.selectProducts;
        }
        isVersionConflict.copyFileToDest(selectProducts);

        // create the shortcuts folder
        new File(new StringBuffer().append(destDirName).append(
				"/uninstall/shortcuts").toString())
				.mkdir();

		// uninstall files
		if (OS.getOS().isUnix() || OS.getOS().isLinux()) {
			// The uninstall script at the uninstall root matches the OS; on Unix and Linux, chmod
			// -R +x is then run through OS.CMDPath over the whole install dir, quoted so paths
			// with spaces work.
			FileUtil.copyWithoutCount("scripts/uninstall.sh",
                    new StringBuffer().append(destDirName).append(
                            "/uninstall/uninstall.sh").toString(), true);
            OS.getOS().exec(
                    new StringBuffer().append(OS.CMDPath).append(
                            "/chmod -R +x \"").append(destDirName).append(
                            '"').toString());
        } else {
            FileUtil.copyWithoutCount("scripts/uninstall.bat", new StringBuffer()
                    .append(destDirName).append(
                            "/uninstall/uninstall.bat").toString(), true);
        }

        // On a reinstall whose ini does not ask to copy uninstall scripts again, the copyNewAdd
        // variant is used; otherwise the whole scripts folder is copied.
        if (InstallDisk.getInstance().isInstallAgain()
                && !InstallInfo.getInstallInfo()
                        .isToCopyUninstallScriptsAgain()) {
            // copy only the newly added stuff under scripts directory
            // to uninstall directory
            FileUtil.copyNewAddWithoutCount("scripts",
                    new StringBuffer().append(destDirName).append("/uninstall/scripts").toString(),
                    progress);
        } else {
            // copy those stuff under scripts directory
            // to uninstall directory
            FileUtil.copyWithoutCount("scripts",
                    new StringBuffer().append(destDirName).append(
                            "/uninstall/scripts").toString(), true);
        }

        // The script copied in full with the scripts folder is deleted from it (uninstall.bat on
        // Windows, uninstall.sh elsewhere), since that OS's script already sits at the uninstall
        // root.
        if (OS.getOS().isWindows()) {
            FileUtil.delete(new StringBuffer().append(destDirName).append(
					"/uninstall/scripts/uninstall.bat").toString());
		} else {
			FileUtil.delete(new StringBuffer().append(destDirName).append(
					"/uninstall/scripts/uninstall.sh").toString());
		}

		// delete META-INF directory
		FileUtil.delete(new StringBuffer().append(destDirName).append(
				"/META-INF").toString());

		// delete META-INF where the pkg directory's
		deleteMETAINF();

		// This must come after every copy above, because it deletes files that were listed by an
		// earlier install but are no longer listed, and then rewrites the lists.
		saveCopiedFileListAndDeleteDiscardFiles();

		// This is the extra step reserved by setProgressMaximum(fileSize + 1).
		progress.updateProgress();
	}

	/**
	 * Deal with the exist file when installing again.
	 * 
	 * @param destFile
	 *            the file is dealing
	 * 
	 * @return when <code>true </code> skip this file
	 */
	public boolean isToDealWithExistFiles(File destFile) {
		// Entry point for file-type extractors: it always fetches the reserve list and uses the
		// callback's current file name in the log messages.
		ArrayList reserveFileList = null;
		reserveFileList = ReserveFilesManager.getInstance().getReserveFiles();

		return isDealWithExistFiles(destFile, reserveFileList, userSelect,
				callBackForExtract.getCurrentCopyFile());
	}

	/**
	 * Returns true when the existing destFile must be kept and not written. Reserved files are
	 * handled first, then reinstall rules, and otherwise the file is treated as a duplicate
	 * written by an earlier package of this same install.
	 */
	private boolean isDealWithExistFiles(File destFile,
			ArrayList reserveFileList, int sel, String curJarFileName) {
		boolean isNotDealReserveAndUninstallFiles = false;
		// A file counts as reserved only when reserve files exist, the file is in the reserve
		// list, and it was not already written during this run; a file this run wrote itself falls
		// through to the other branches.
		if (isHaveReserveFile
				&& ReserveFilesManager.getInstance().isFileReserved(
						destFile.getPath(), reserveFileList)
				&& !deletedFileNames.contains(destFile.getAbsolutePath())) {
			// If find the file is in resover files list
			logger.debug(new StringBuffer()
					.append("copy():found reserveFile ").append(
							destFile.getPath()).toString());
			// userSelect carries the user's choice across files: -1 means ask again. The answers 2
			// (replace all) and 3 (skip all) are kept, so later reserved files are handled without
			// a dialog.
			if (sel == -1) {
				String reserveFileMsg = resBundle
						.getString("CopyFiles.ReserveFileExist");
				Object[] token = {destFile.getPath() };
				reserveFileMsg = MessageFormat.format(reserveFileMsg, token);
				userSelect = OptionPane.showInfoConfirmDialog(reserveFileMsg,
						OptionPane.STRING_CONFIRMATION, 11);
			}

			// -1 or 1 skip this file only and reset the choice; 0 replaces this file only; 2
			// replaces it and keeps replacing; 3 skips it and keeps skipping. Any other value
			// returns false without a backup, so the write below truncates the file in place.
			switch (userSelect) {
			case -1:
			case 1:
				// user choose to skip this file
				userSelect = -1;
				logger
						.debug(new StringBuffer()
								.append("copy():reserve file ").append(
										destFile.getPath()).append(
										" : user choose to skip it.").toString());
				isNotDealReserveAndUninstallFiles = true;
				return isNotDealReserveAndUninstallFiles;
			case 0:
				// user choose to replace this file
				userSelect = -1;
				break;
			case 2:
				// user choose to replace this file and the rest files
				break;
			case 3:
				// user choose to do not replace this file and the
				// rest files
				logger.debug(new StringBuffer().
						append("copy():reserve file ").append(destFile.getPath()).append(
                                " : user choose to skip it. And the rest files skip all.").toString());
				isNotDealReserveAndUninstallFiles = true;
				return isNotDealReserveAndUninstallFiles;
			default:
				logger.debug(new StringBuffer().append(
						"copy(): wrong switch value :")
						.append(userSelect).toString());
				return isNotDealReserveAndUninstallFiles;
			}

			// Reserve the backup file
			if (isBackupFile) {
				renameFile(destFile, BAKNAME);
			} else {
				destFile.delete();
			}
			overWrittenFiles.add(destFile.getAbsolutePath());
			logger
					.debug(new StringBuffer().append("copy():reserve file ")
                            .append(
                                    destFile.getPath()).append(
                                    " : user choose to cover it. Selected value is: ")
                            .append(userSelect).toString());
        } else if (InstallDisk.getInstance().isInstallAgain()) {
            // Install again, skip the uninstall directory files and the
            // MANIFEST.MF.
            if ((destFile.getAbsolutePath().toString()
                    .toLowerCase().indexOf("uninstall") == -1)
                    && !new StringBuffer().append(
                            InstallDisk.getInstance().getInstallDir())
                            .append(File.separator).append("META-INF").append(
                                    File.separator).append("MANIFEST.MF")
                            .toString().equalsIgnoreCase(
                                    destFile.getAbsolutePath().toString())) {
                // A reinstall backs up or deletes every existing file except paths containing
                // "uninstall" (in any case) and the install root's META-INF/MANIFEST.MF. A rename
                // the user cancels in renameFile also cancels the wizard here.
                if (isBackupFile) {
                    if (!renameFile(destFile, BAKNAME)) {
                        if (InstallDisk.getInstance().isGUIMode()) {
                            GUIWizardFrame.getInstance().doCancel(false);
                        } else {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                    }
                } else {

                    // second install,just overwrite the existing file
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                }
            } else {
                // Don't delete the uninstall files, because we needn't backup
                // them.
                isNotDealReserveAndUninstallFiles = true;
            }

        } else {
            // On a first install, an existing file must come from an earlier package of this run.
            // It is deleted and its replacement written; if the delete fails, an error is shown
            // and the write is still attempted.
            logger.debug(new StringBuffer().append("copy():Jar file ")
					.append(curJarFileName).append(
                            " found duplicate file ").append(
                            destFile.getName()).toString());

			if (!destFile.delete()) {
                final String msg = new StringBuffer().append(
                        destFile.getName()).append(' ').append(
                        resBundle.getString("CopyFiles.CopyDuplicateError"))
						.toString();
				OptionPane.showErrorDialog(msg, OptionPane.STRING_PROMPT);
			}
		}

		return isNotDealReserveAndUninstallFiles;
	}

	/**
	 * update the time left in the package.
	 * 
     * @param progress
     *            ProgressBar that will be updated when each file is copy.
     */
    public void toNeedUpdateTime(IProgress progress) {
        // Uses the floor computed in copy(), so it gives a valid time only after copy() has
        // started.
        needUpdateTime(progress, needMinShowTime);
    }

    /**
     * update the time left in the package, when we have installed one minute
     * and for copying phase.
     * 
     * @param progress
     *            ProgressBar that will be updated when each file is copy.
     * @param needMinShowTime
     *            the minimum time to show
     */
    private void needUpdateTime(IProgress progress, int needMinShowTime) {
        // Nothing changes until packageTime is non-zero and FileUtil allows an update. Each
        // accepted call lowers the total by intCopyTime / 20. For example, a total of 140 and a
        // step of 2 shows 140 / 60 = 2 minutes until the total drops below the floor of 102, after
        // which the floor's 1 minute is shown.
        if (0 != packageTime && FileUtil.isUpdateTime()) {
            intTotalTime = intTotalTime
                    - (intCopyTime / MIN_PROGRESS_COPY_COUNT_PERCENT);

            if (needMinShowTime >= ONE_MINUTE_SECOND) {
                if (intTotalTime >= needMinShowTime) {
                    progress.setTimeNode(Integer.toString(intTotalTime
                            / ONE_MINUTE_SECOND));
                    initCurrentTime = intTotalTime;
                } else {
                    progress.setTimeNode(Integer.toString(needMinShowTime
                            / ONE_MINUTE_SECOND));
                    initCurrentTime = needMinShowTime;
                }
            } else {
                // A floor under a minute always shows 1 minute, so the display never reaches 0
                // during copying.
                progress.setTimeNode(Integer.toString(1));
                initCurrentTime = 1;
            }
        }
    }

    /**
     * copy install infomation to uninstall folder
     * 
     * @param progress
     *            ProgressBar that will be updated when each file is copied
     * 
     * @exception IOException
     *                if copying fails
     */
    private void copyInstallInfo(IProgress progress) throws IOException {
        // The JRE is copied into the uninstall folder only when the ini asks for the default JRE
        // and this is a first install, or a reinstall with the copy-JRE-again flag; it advances
        // the bar to match count2.
        if (InstallInfo.getInstallInfo().isCopyInstallDefaultJre()) {
            if (!InstallDisk.getInstance().isInstallAgain()
                    || (InstallDisk.getInstance().isInstallAgain() && InstallInfo
                            .getInstallInfo()
                            .isToCopyJREAgain())) {
                copyJreUtil.copyWithCount("jre", new StringBuffer().append(
                        destDirName).append(
                        "/uninstall/jre").toString(), progress);
            }
        }

        // make the installed files executable
        if (OS.getOS().isUnix() || OS.getOS().isLinux()) {
            // Runs chmod -R +x over the install dir again, now that the JRE files are in place.
            OS.getOS().exec(
                    new StringBuffer().append(OS.CMDPath).append(
                            "/chmod -R +x \"").append(destDirName).append(
                            '"').toString());
        }

        // lib is copied without counting, so it does not move the progress bar.
        if (!InstallDisk.getInstance().isInstallAgain()
                || (InstallDisk.getInstance().isInstallAgain() && InstallInfo
                        .getInstallInfo()
                        .isToCopyUninstallLibAgain())) {
            FileUtil.copyWithoutCount("lib", new StringBuffer().append(
                    destDirName).append("/uninstall/lib").toString(), true);
        }
    }

    /**
     * delete all files copied if any error occurs.
     */
    public void deleteWhenCancel() {
        // Reverses this install's file changes after a cancel. It first waits for the file being
        // written, then on a reinstall removes only what this run wrote and restores backups, and
        // on a first install clears the tool-made folder or this run's files.
        StringBuffer strClearDir = new StringBuffer();
        int waitTimes = 0;
        logger.debug("CopyFilesManager.delete()");

        // deletedCount is counted again from 0 in the reinstall branch, where getDeletedCurrent
        // reads it.
        deletedCount = 0;

        // If there are reserve files
        final boolean isHaveReserveFile = ReserveFilesManager.getInstance()
				.isHaveReserveFile();
		ArrayList reserveFileList = null;
		if (isHaveReserveFile) {
            reserveFileList = ReserveFilesManager.getInstance().getReserveFiles();
        }

        while (true) {
            // Waits while a file is still being written, either by copy() or by an extractor. It
            // sleeps 2000 ms up to 30 times, so about 60 seconds in all, then goes on whether or
            // not the write finished; an interrupted sleep does not count as a wait.
            if (!isCopyCompleteFlag
                    || !callBackForExtract.isCurrentFileComplete()) {
                if (WAIT_COUNT != waitTimes) {
					logger
                            .debug(new StringBuffer()
                                    .append(
                                            "In deleteWhenCancel() method the isCopyCompleteFlag flag is ")
                                    .append(isCopyCompleteFlag)
                                    .append(
                                            " the isCurrentFileComplete() flag is ")
                                    .append(
                                            callBackForExtract
													.isCurrentFileComplete())
                                    .append(
                                            " !").toString());
                    try {
                        // Wait for the file being copied to finish.
						Thread.sleep(WAIT_COPYING_FILE_FINISH);
						waitTimes++;

					} catch (InterruptedException ie) {
						logger
								.debug("InterruptedException when sleep in the deleteWhenCancel() method");
					}
                } else {
					logger
							.debug("In deleteWhenCancel() method the wait time is too long, break it!");
					break;
				}
			} else {
				break;
			}
		}

        InstallDisk installDisk = InstallDisk.getInstance();
        if (installDisk.isInstallAgain()) {
            // Those files that overwritten need to restore.
            File f = null;
            Iterator it = null;
            // Candidates are the files copy() wrote in full plus those the extract callback
            // reports, combined into one cloned list so the shared lists are not changed here.
            final ArrayList deletedFileList = (ArrayList) deletedFileNames
                    .clone();
            final ArrayList otherTypeDeletedFileList = (ArrayList) callBackForExtract
                    .getAlreadyCopiedFiles().clone(); // add other files types
            deletedFileList.addAll(otherTypeDeletedFileList); // add other files

            int count = 0;
            it = deletedFileList.iterator();
            while (it.hasNext()) {
                f = new File((String) it.next());
                // Without backups, a reserved file the user chose to replace is kept, because its
                // original is gone already; other reserved files written by this run are deleted,
                // and failures are only logged as warnings.
                if (!isBackupFile && isHaveReserveFile
                        && ReserveFilesManager.getInstance().isFileReserved(
                                f.getPath(), reserveFileList)) {
                    if (overWrittenFiles.contains(f.getAbsolutePath())) {
                        logger.info(new StringBuffer().append(
                                "deleteWhenCancel():").append(f.getPath())
                                .append(
                                        " is keeped because it's a reserved file.").toString());
                    } else if (f.delete()) {
                        deletedCount++;
                    } else {
                        // the file may be used by another process
                        logger
                                .warn(new StringBuffer().append(
                                        "deleteWhenCancel():delete file ").append(f.getPath()).append(" fail.")
                                        .toString());
                        count++;
                    }
                } else if (f.getAbsolutePath().toString()
                        .toLowerCase().indexOf("uninstall") != -1) {
                    // Don't delete the uninstall dir if it had exist, it will be
                    // the overwriting.
                } else {
                    // Paths containing "uninstall" are left alone on a reinstall; all other
                    // written files are deleted when they still exist.
                    if (f.exists()) {
                        if (f.delete()) {
                            deletedCount++;
                        } else {
                            // the file may be used by another process
                            logger
                                    .warn(new StringBuffer().append(
                                            "deleteWhenCancel():delete file ").append(f.getPath()).append(" fail.")
                                            .toString());
                            count++;
                        }
                    }
                }
            }

            // restore the backed-up files
            if (isBackupFile) {
                // With backups on, every file renamed to "_Installed.bak" in this run is put back
                // under its own name after the new copies are gone.
                recoverFile(overcastdFileNames, BAKNAME);
            }

            // delete the META-INF directory
            FileUtil.delete(new StringBuffer().append(destDirName).append(
                    "/META-INF").toString());

            // Cycle delete catalogue which are null
            final ArrayList deletedFolderNamesList = (ArrayList) deletedFolderNames
                    .clone();
            Collections.reverse(deletedFolderNamesList);
            Iterator folderNamesIterator = deletedFolderNamesList.iterator();
            while (folderNamesIterator.hasNext()) {
                File folder = new File((String) folderNamesIterator.next());
                if (folder.exists()) {
                    String[] filesList = folder.list();
                    if (filesList != null && filesList.length > 0) {
                        logger
                                .warn(new StringBuffer()
                                        .append(
                                                "deleteWhenCancel(): delete folder ")
                                        .append(folder.getPath()).append(
                                                "  fail as it contains one or more files. It may not be deleted.")
                                        .toString());
                    } else {
                        folder.delete();
                    }
                }
            }

            // Then each folder created for this installation is passed to
            // FileUtil.cycDeleteEmptyFolder.
            int tmpSize = dirsCreatedForThisInstallation.size();
            for (int index = 0; index < tmpSize; index++) {
                FileUtil.cycDeleteEmptyFolder((String) (dirsCreatedForThisInstallation
                        .get(index)));
            }
            deleteMETAINF();
        } else {
            // On a first install into a folder the tool created (flag from either the GUI or the
            // command-line page), the whole folder content is removed; on Windows, RMDIR /S /Q is
            // run as well on the quoted install dir.
            if (SelectInstallFolder.isToolMakeDir
                    || SelectInstallFolderCMD.isToolMakeDir) {
                FileUtil.deleteWithoutParent(installDisk.getInstallDir(), false);
                if (!InstallDisk.getInstance().isInstallAgain()
                        && OS.getOS().isWindows()) {
                    strClearDir.append("RMDIR /S /Q ");
                    strClearDir.append('"');
                    strClearDir.append(installDisk.getInstallDir());
                    strClearDir.append('"');
                    strClearDir.append(OS.getOS().getWrapChar());
                    OS.getOS().exec(strClearDir.toString());
                }
            } else { // !isToolMakeDir
                // When the folder existed before, only this run's files and the uninstall folder
                // are removed, then the install dir is made again if the deletes removed it.
                deleteFilesCopiedForThisInstallation(reserveFileList);
                // Delete uninstall folder first, then delete install folder
                FileUtil
                        .deleteWithoutParent(new StringBuffer().append(
                                installDisk.getInstallDir()).append(
                                File.separator).append("uninstall").toString(),
                                true);

                // Create install folder if need
                File installDir = new File(InstallDisk.getInstance().getInstallDir());
                if (!installDir.exists()) {
                    installDir.mkdir();
                }
            }
        }

        logger.debug("Delete files over");
    }

    /**
     * rename an file
     * <code>srcFileName<code>:then file should be rename
     * <code>postfixStr<code>:modify its post fix string
     *
     * @param srcFile
     *            original file that will be renamed.
     * 
     * @param postfixStr
     *            the suffix appended to the file name.
     * 
     * @return always <code>true<code>
     */
    public boolean renameFile(File srcFile, String postfixStr) {
        // Always returns true; the return value does not say whether a rename happened. A file
        // this run already wrote needs no backup, so it is left for the caller to overwrite.
        int temI = 0;
        if (deletedFileNames.contains(srcFile.getAbsolutePath())) {
            return true;
        }
        // The backup sits beside the source with the suffix appended after the full name; for
        // example, "a.cfg" becomes "a.cfg_Installed.bak".
        File destName = new File(new StringBuffer().append(
                srcFile.getAbsoluteFile().getParent()).append(File.separator)
                .append(srcFile.getName()).append(postfixStr).toString());

        if (destName.exists()) {
            String destFilePath = destName.getAbsolutePath();
            // A backup found at the start of copy() belongs to an earlier install, so it is
            // deleted once and dropped from the list; the next checks then see no backup and
            // rename the source.
            if (unnecessaryBackupFilesList.contains(destFilePath)) {
                new File(destFilePath).delete();
                unnecessaryBackupFilesList.remove(destFilePath);
            }
        }

        // A backup that remains was made in this run, so it is kept as the older copy: the source
        // is only deleted and recorded, and recoverFile later restores the kept backup.
        if (destName.exists()) {
            if (srcFile.exists()) {
                logger
                        .debug(new StringBuffer()
                                .append("The file ").append(
                                        srcFile)
                                .append(
                                        "'s backup is exist, and only put it to overcast list")
                                .toString());
                overcastdFileNames.add(srcFile);
                if (!srcFile.delete()) {
                    logger.debug(new StringBuffer().append(
                            "Fail to delete the srcFile :").append(srcFile)
                            .toString());
                    return true;
                }
            }
            logger.debug(new StringBuffer().append("rename file ").append(
                    destName.getName()).append(
                            "is exist, not rename again.").toString());
            return true;
        }
        while (true) {
            // On failure, the user picks Retry, Ignore or Cancel. Silent mode starts on Ignore and
            // other modes start on Retry; Retry loops back here, Ignore leaves the file as it is,
            // and Cancel cancels the wizard.
            if (srcFile.renameTo(destName)) {
                overcastdFileNames.add(srcFile);
                logger.debug(new StringBuffer().append(
                        "renameFile():rename file ").append(srcFile.getPath())
                        .append(" successed.").toString());
                return true;
            }
            logger.debug(new StringBuffer().append(
                    "renameFile():rename file ").append(srcFile.getPath())
                    .append(" failing.").toString());
            String errMsg = resBundle.getString("CopyFiles.renameError");
            Object[] token = {srcFile.getPath() };
            errMsg = MessageFormat.format(errMsg, token);

            Object[] ob = {OptionPane.STRING_RETRY, OptionPane.STRING_IGNORE,
                    OptionPane.STRING_CANCEL };
            char[] mnemonicKeys = {'R', 'I' };
            // silent mode.
            if (InstallDisk.getInstance().isSilentMode()) {
                temI = OptionPane.showOptionDialog(GUIWizardFrame.getInstance(),
                        errMsg, OptionPane.STRING_CONFIRMATION,
                        1, 3,
                        null, ob, ob[1], mnemonicKeys);
            } else {
                temI = OptionPane.showOptionDialog(GUIWizardFrame.getInstance(),
                        errMsg, OptionPane.STRING_CONFIRMATION,
                        1, 3,
                        null, ob, ob[0], mnemonicKeys);
            }
            // 0: retry, 1: ignore, otherwise: cancel
            if (temI == 0) {
                continue;
            } else if (temI == 1) {
                return true;
            } else {
                if (InstallDisk.getInstance().isGUIMode()) {
                    GUIWizardFrame.getInstance().doCancel(false);
                } else {
                    CMDWizardFrame.getInstance().doCancel(false);
                }
                return true;
            }
        }
    }

    /**
     * @return whether the ini file has field "isbackupfile" and it is set to
     *         "true"
     */
    public boolean getIsBackupFile() {
        return this.isBackupFile;
    }

    /**
     * @return BACKNAME value
     */
    public static String getBAKNAME() {
        return BAKNAME;
    }

    /**
     * recover reserve files
     * 
     * @param arrR
     *            files to be recovered
     * @param postfixStr
     *            the suffix of the backup file names
     * 
     * @return always <code>true<code>
     */
    private boolean recoverFile(ArrayList arrR, String postfixStr) {
        // Renames each "<path><suffix>" backup back to "<path>", after waiting, the same way as
        // deleteWhenCancel, for a file still being written. It always returns true.
        int temI = -1;
        Object[] ob = {OptionPane.STRING_RETRY, OptionPane.STRING_IGNORE };
        char[] mnemonicKeys = {'R', 'I' };
        int waitTimes = 0;
        while (true) {
            temI = 0;
            if (!isCopyCompleteFlag
                    || !callBackForExtract.isCurrentFileComplete()) {
                if (WAIT_COUNT != waitTimes) {
                    logger
                            .debug(new StringBuffer()
                                    .append(
                                            "In recoverFile() method the isCopyCompleteFlag flag is ")
                                    .append(isCopyCompleteFlag)
                                    .append(
                                            " the isCurrentFileComplete() flag is ")
                                    .append(
                                            callBackForExtract
													.isCurrentFileComplete())
                                    .append(
                                            " !").toString());
                    try {
                        // Wait for the file being copied to finish.
                        Thread.sleep(WAIT_COPYING_FILE_FINISH);
						waitTimes++;
					} catch (InterruptedException ie) {
						logger
								.debug("InterruptedException when sleep in the recoverFile() method");
					}
				} else {
					logger
							.debug("In deleteWhenCancel() method the wait time is too long, break it!");
					break;
				}
			} else {
				break;
			}
		}
		// Entries are turned into paths with toString, so both File objects from renameFile and
		// path strings work here.
		for(int i = 0, size = arrR.size(); i < size; i++){
            File file = new File(new StringBuffer().append(arrR.get(i).
                    toString()).append(postfixStr).toString());
			if (file.exists()) {
				String subStr;
				File srcFile = new File(arrR.get(i).toString());
				// The file now at the original path, whether newly copied or left behind, is
				// deleted first so that the rename back can succeed.
				if (srcFile.exists()) {
					boolean delFlag = srcFile.delete();
					if(delFlag){
						logger.debug(new StringBuffer().append("RecoverFile():delete file ").append(srcFile.getPath()).append(" succseed.").toString());
					}
				}
				// The name is cut at the first occurrence of the suffix; for example,
				// "a.cfg_Installed.bak" gives "a.cfg".
				subStr = file.getName().toString().substring(0,
						file.getName().toString().indexOf(postfixStr));
				if (file.renameTo(new File(new StringBuffer().append(file
						.getAbsoluteFile().getParent()).append(File.separator)
						.append(subStr).toString()))) {
					logger.debug(new StringBuffer().append("RecoverFile():recover file ").append(file.getPath()).append(" successful.").toString());
				} else {
					String errMsg = resBundle.getString("CopyFiles.recoverError");
					Object[] token = {((File) arrR.get(i)).getPath() };
					errMsg = MessageFormat.format(errMsg, token);
					logger.debug(new StringBuffer().append("RecoverFile():recover file ").append(file.getPath()).append(" failing.").toString());
					// Retry and Ignore are offered; silent mode starts on Ignore and other modes
					// on Retry. Retry steps i back so the same backup is tried again, and Ignore
					// moves on to the next one.
					if (InstallDisk.getInstance().isSilentMode()) {
						temI = OptionPane.showOptionDialog(GUIWizardFrame
                                .getInstance(), errMsg, OptionPane.STRING_CONFIRMATION,
                                0, 3, null, ob, ob[1],
                                mnemonicKeys);
					} else {
						temI = OptionPane.showOptionDialog(GUIWizardFrame
                                .getInstance(), errMsg, OptionPane.STRING_CONFIRMATION,
                                0, 3, null, ob, ob[0],
                                mnemonicKeys);
					}
					// retry this file
					if (0 == temI) {
						i--;
					}
				}
			}
		}
		return true;
	}

	/**
	 * delete the backup files of the overwritten files.
	 * 
	 * @return <code>false</code> if there is no overwritten file
	 */
	public static boolean deleteovercastdFile() {
		// Static, so it can run without the instance. It deletes the backup of every file recorded
		// as overwritten and returns false only when none was recorded.
		String deleteErr = "";
		char[] mnemonicKeys = {'O', 'D' };

		if (overcastdFileNames == null || overcastdFileNames.size() == 0) {
			return false;
		}
        for(int i = 0, size = overcastdFileNames.size(); i < size; i++){
            final File file =
                    new File(new StringBuffer().append(overcastdFileNames.get(i).toString()).append(BAKNAME).toString());
            if (file.exists()) {
				if (file.delete()) {
                    logger.debug(new StringBuffer().append("deleteovercastdFile():recover file ").append(file.getPath()).
                            append(" successful.").toString());
				} else {
                    // Paths whose backup could not be deleted are joined one per line and shown
                    // together in a single detail dialog after the loop.
                    deleteErr = new StringBuffer().append(deleteErr).append(
                            file.getPath().toString()).append('\n').toString();
                    logger.debug(new StringBuffer().append("deleteovercastdFile():recover file ").append(file.getPath()).append(" failing.").toString());
                }
			}
		}

		if (deleteErr.length() != 0) {
			OptionPane.showDetailDialog(OptionPane.STRING_PROMPT, delErrMSG,
					deleteErr, 1, false,
					OptionPane.STRING_OK, null, mnemonicKeys);

		}
		return true;

	}

	/**
	 * save the names of the copied files.
	 * 
	 */
	private void saveCopiedFileListAndDeleteDiscardFiles() {
		logger.debug("Saving copied files info.");

		Document doc = null;
		Element root = null;
		Element tmpFile = null;
		XMLOutputter xop = null;
		File f = null;
		FileOutputStream fos = null;

		ArrayList copiedFileNames = null;
		Iterator tmpIt = null;
		String pkgName = null;

		// Writes one list per package to uninstall/data/<package>.xml, in the map's unspecified
		// order; an exception stops the remaining packages and is only logged.
		final Set pkgs = pkgCopiedFileNames.keySet();
		final Iterator it = pkgs.iterator();
		try {
			while (it.hasNext()) {
				pkgName = (String) it.next();
				// The layout is a CopiedFiles root with one File element per path, in the order
				// the paths were recorded; deleteDiscardFiles and addFreshFiles read this same
				// layout.
				root = new Element("CopiedFiles");
				doc = new Document(root);
				copiedFileNames = (ArrayList) pkgCopiedFileNames.get(pkgName);
				tmpIt = copiedFileNames.iterator();
				while (tmpIt.hasNext()) {
					tmpFile = new Element("File");
					tmpFile.addContent(new Text((String) tmpIt.next()));
					root.addContent(tmpFile);
				}
				xop = new XMLOutputter(Format.getPrettyFormat());
				f = new File(new StringBuffer().append(destDirName).append(
						"/uninstall/data").toString());
				f.mkdirs();
				String strCopiedFileListFileName = new StringBuffer().append(destDirName).append(
						"/uninstall/data/")
                        .append(pkgName).append(".xml").toString();
				// Delete all discarded files.
				File desFile = new File(strCopiedFileListFileName);
				// An existing list comes from an earlier install: its stale files are removed
				// using the new list before the old XML is replaced.
				if(desFile.exists()){
					deleteDiscardFiles(strCopiedFileListFileName,
							copiedFileNames);
					desFile.delete();
				}
				fos = new FileOutputStream(strCopiedFileListFileName);
				xop.output(doc, fos);
				fos.close();
			}
        } catch (Exception e1) {
            logger.debug(e1);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    logger.debug(ioe);
                }
            }
        }
    }

    /**
     * Used to delete the old files. If a file of the old list is not in the
     * new list, it should be deleted.
     * 
     * @param oldFileName
     *            the file name should to be check
     * @param newFileList
     *            the build in file list
     */
    private void deleteDiscardFiles(String oldFileName, ArrayList newFileList) {
        FileInputStream fis = null;

        try {
            // Parsed with an entity resolver that returns empty content, so the list file cannot
            // pull in external resources.
            fis = new FileInputStream(oldFileName);

            final SAXBuilder builder = new SAXBuilder();
            builder.setEntityResolver(new NoExternalEntityResolver());
            final Document doc = builder.build(fis);

            final Element root = doc.getRootElement();

            Element level2Element = null;

            for (final Iterator elementIt = root.getChildren().iterator(); elementIt
                    .hasNext();) {
                level2Element = (Element) elementIt.next();
                // Each old path is normalised to the platform separator before it is compared.
                String fileName = level2Element.getText();
                fileName = OS.getOS().getFileSeparatorString(fileName);
                Iterator it = null;
                String itStr = null;
                boolean flag = false;

                // An old path is kept when any new path contains it as a substring, using exact
                // case on Unix and Linux and lower case elsewhere; for example, old
                // "/opt/app/a.jar" is kept by new "/opt/app/a.jar". Anything not matched is
                // deleted if it is a regular file, and folders are never deleted here.
                if (OS.getOS().isUnix() || OS.getOS().isLinux()) {
                    it = newFileList.iterator();
                    while (it.hasNext()) {
                        itStr = it.next().toString();
                        itStr = OS.getOS().getFileSeparatorString(itStr);
                        if (itStr.indexOf(fileName) < 0) {
                            continue;

                        }
                        flag = true;
                        break;
                    }

                    if (!flag) {
                        final File tmpFile = new File(fileName);
                        if (tmpFile.exists() && tmpFile.isFile()) {
                            tmpFile.delete();
                            logger.debug(
                                    new StringBuffer().append(fileName).append(
                                            " is old and to be deleted")
                                            .toString());
                        }
                    }
                } else {
                    fileName = fileName.toLowerCase();
                    it = newFileList.iterator();
                    while (it.hasNext()) {
                        itStr = it.next().toString().toLowerCase();
                        itStr = OS.getOS().getFileSeparatorString(itStr);
                        if (itStr.indexOf(fileName) < 0) {
                            continue;
                        }
                        flag = true;
                        break;
                    }
                    if (!flag) {
                        final File tmpFile = new File(fileName);
                        if (tmpFile.exists() && tmpFile.isFile()) {
                            tmpFile.delete();
                            logger.debug(
                                    new StringBuffer().append(fileName).append(
                                            " is old and to be deleted")
                                            .toString());
                        }
                    }
                }
            }

        } catch (Exception e) {
            logger.debug(e);
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
            } catch (IOException ex) {
                logger.debug(ex);
            }
        }
    }

    /**
     * only one copyFilesManager instance is required.
     * 
     * @return only one copyFilesManager instance
     */
    public static CopyFilesManager getInstance() {
        // The constructor reads the selected packages and the install dir, so the first call fixes
        // them for the life of the instance; it must come after package and folder selection.
        if (null == copyFilesManager) {
            copyFilesManager = new CopyFilesManager();
        }

        return copyFilesManager;
    }

    /**
     * compute how much time costs to copy files
     * 
     * @return how much time costs to copy files.
     */
    public int getCopyTime() {
        // Uses integer division of the static count set by copy(); for example, 70 files give 2
        // seconds, 34 files give 0, and the result is 0 before copy() has run.
        int copyTotalTime = fileSize;
        // copying 35 files costs a second.
        copyTotalTime /= CAEH_SECOND_COPY_FILES_COUNT;

        return copyTotalTime;
    }

    /**
     * compute total time costs to install
     * 
     * @return total time costs to install.
     */
    public int getTotalTime() {
        int intTotalTime = 0;

        // Reads the static packageTime and intCopyTime that copy() sets just before calling this;
        // the local variable hides the field of the same name.
        intTotalTime = packageTime + intCopyTime;

        return intTotalTime;
    }

    /**
     * add Uninstall Files
     * 
     * @param packageName
     *            the name of file to be added
     * @param filesList
     *            the list contains the names of files added
     * 
     * @return <code>true<code> if file added sucessfully,
     * <code>false<code>otherwise
     */
    public static boolean addUninstallFiles(String packageName,
            ArrayList filesList) {
        // Static helper that adds paths to a package's uninstall list from outside copy(): a
        // missing list is written as a new file, an existing one is merged by addFreshFiles, and
        // any exception gives false.
        Document doc = null;
        Element root = null;
        Element tmpFile = null;
        XMLOutputter xop = null;
        FileOutputStream fos = null;
        File f = null;
        Iterator tmpIt = null;
        final String destDirName = InstallDisk.getInstance().getInstallDir();

        try {
			String strCopiedFileListFileName = new StringBuffer().append(
					destDirName).append("/uninstall/data/").append(packageName)
					.append(".xml").toString();
			File desFile = new File(strCopiedFileListFileName);
			// The new list uses the same CopiedFiles/File layout as
			// saveCopiedFileListAndDeleteDiscardFiles, and uninstall/data is created first if
			// needed.
			if (!desFile.exists()) {
				root = new Element("CopiedFiles");
				doc = new Document(root);
				tmpIt = filesList.iterator();
				while (tmpIt.hasNext()) {
					tmpFile = new Element("File");
					tmpFile.addContent(new Text((String) tmpIt.next()));
					root.addContent(tmpFile);
				}
				xop = new XMLOutputter(Format.getPrettyFormat());
				f = new File(new StringBuffer().append(destDirName).append("/uninstall/data").toString());
				f.mkdirs();

				fos = new FileOutputStream(strCopiedFileListFileName);
				xop.output(doc, fos);
				fos.close();

				return true;
			}
			logger.debug(new StringBuffer().append(strCopiedFileListFileName).append(" is exist, fresh it.").toString());
			boolean isSuccessToFreshFiles = addFreshFiles(strCopiedFileListFileName, filesList);
			if (isSuccessToFreshFiles) {
				return true;
			}
			logger.debug(new StringBuffer().append("Fail to fresh the exist file ").append(strCopiedFileListFileName).append(" !").toString());
			return false;
        } catch (Exception e) {
            logger.debug("add uninatall files list fail", e);
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (IOException ex) {
                logger.debug(ex);
                return false;
            }
        }
    }

    /**
     * refresh the files just added
     * 
     * @param oldFileName
     *            files added
     * @param newFileList
     *            the ArrayList object contains the name of files added
     * @return <code>true<code> if file added sucessfully,
     * <code>false<code>otherwise
     */
    private static boolean addFreshFiles(String oldFileName, ArrayList newFileList) {
        // Merges the new paths into the existing list and rewrites the same file. It returns false
        // if parsing, writing or closing fails.
        FileOutputStream fos = null;
        Iterator elementIt = null;

        try {
            // the existing copied files list file.
            File desFile = new File(oldFileName);

            // get the list file's root element
            SAXBuilder builder = new SAXBuilder();
            builder.setEntityResolver(new NoExternalEntityResolver());
            Document doc = builder.build(desFile);
            Element root = doc.getRootElement();
            Element eleFilesList = null;
            Element level2Element = null;
            XMLOutputter xop = null;

            // get the list file's writer
            xop = new XMLOutputter(Format.getPrettyFormat());

            boolean isInOldFileListflag = false;
            String newFileName = null;
            String oldFileListName = null;
            Iterator elementNewFileIt = newFileList.iterator();
            while (elementNewFileIt.hasNext()) {
                newFileName = (String) elementNewFileIt.next();
                elementIt = root.getChildren().iterator();
                // On Unix and Linux, isInOldFileListflag is never set to true, so every new path
                // is appended as given without checking the old entries.
                if (OS.getOS().isUnix() || OS.getOS().isLinux()) {
                    if (!isInOldFileListflag) {
                        eleFilesList = new Element("File");
                        eleFilesList.setText(newFileName);
                        root.addContent(eleFilesList);
                    }
                } else {
                    // On other systems, the new path is lower-cased and appended only when no
                    // existing entry contains it as a case-insensitive substring; the stored text
                    // is the lower-cased form.
                    newFileName = newFileName.toLowerCase();
                    while (elementIt.hasNext()) {
                        isInOldFileListflag = false;
                        level2Element = (Element) (elementIt.next());
                        oldFileListName = level2Element.getText().toString().toLowerCase();
                        if (oldFileListName.indexOf(newFileName) >= 0) {
                            isInOldFileListflag = true;
                            break;
                        }
                    }
                    if (!isInOldFileListflag) {
                        eleFilesList = new Element("File");
                        eleFilesList.setText(newFileName);
                        root.addContent(eleFilesList);
                    }
                }
            }
            fos = new FileOutputStream(oldFileName);
            xop.output(doc, fos);
            fos.close();
        } catch (Exception e) {
            logger.debug(new StringBuffer().append("Input the file ").append(oldFileName).append("fail! ").toString(), e);

            return false;
        } finally {
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException ex2) {
                logger.debug(ex2);
                return false;
            }
        }

        return true;
    }

	/**
	 * It is invoked when it shows that the disk is full.
	 */
	public void showDiskFullOption() {
		// Shows Retry and Cancel; silent mode starts on Cancel and other modes on Retry. Retry
		// marks the package for replay and checks the free space again: with space, it resets
		// curZipEntry and sets isBreak; without, it asks again, recursing until there is space or
		// the user cancels.
		int resu;
		String errorLabel = OptionPane.STRING_CONFIRMATION;
		String errorTxt = resBundle.getString("CopyFiles.isDiskFull");
		Object[] ob = {OptionPane.STRING_RETRY, OptionPane.STRING_CANCEL };
		char[] keys = {'R' };
		resu = 0;
		final InstallDisk diskInfo = InstallDisk.getInstance();
		if (diskInfo.isSilentMode()) {
			resu = OptionPane.showOptionDialog(null, errorTxt, errorLabel,
					2, 3, null,
					ob, ob[1], keys);
		} else {
			resu = OptionPane.showOptionDialog(null, errorTxt, errorLabel,
					2, 3, null,
					ob, ob[0], keys);
		}

        // 0: retry
        if (resu == 0) {
            isDiskFull = true;

            final long space = SummaryUtil.getActualSpace(destDirName);
            if (space > 0) {
                curZipEntry = 0;
                isBreak = true;
            } else {
                showDiskFullOption();
            }
        } else {
            if (InstallDisk.getInstance().isGUIMode()) {
                GUIWizardFrame.getInstance().doCancel(false);
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }
    }

    /**
     * Shows Retry and Cancel for a named file, with silent mode starting on Cancel. Retry sets
     * isProcessKilled, which makes copy() replay the current package; Cancel cancels the wizard.
     */
    public void showCopyFailDialog(String failFileName) {
        int resu;
        String errorLabel = OptionPane.STRING_CONFIRMATION;
        String errorTxt = resBundle.getString("CopyFiles.CopyFileFail");
        Object[] token = {failFileName };
        errorTxt = MessageFormat.format(errorTxt, token);
        final Object[] ob = {OptionPane.STRING_RETRY,
                OptionPane.STRING_CANCEL };
        final char[] keys = {'R' };
        resu = 0;

        final InstallDisk diskInfo = InstallDisk.getInstance();
        if (diskInfo.isSilentMode()) {
            resu = OptionPane.showOptionDialog(null, errorTxt, errorLabel,
                    2, 3, null,
                    ob, ob[1], keys);
        } else {
            resu = OptionPane.showOptionDialog(null, errorTxt, errorLabel,
                    2, 3, null,
                    ob, ob[0], keys);
        }

        // 0: retry
        if (resu == 0) {
            isProcessKilled = true;
        } else {
            if (InstallDisk.getInstance().isGUIMode()) {
                GUIWizardFrame.getInstance().doCancel(false);
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }
    }

    /**
     * The cancel path for a first install into a folder that existed before: every file this run
     * wrote is deleted, except reserved files when backups are off, which are kept and logged only
     * if the user had overwritten them.
     */
    public void deleteFilesCopiedForThisInstallation(ArrayList reserveFileList) {
        final ArrayList deletedFileList = (ArrayList) deletedFileNames.clone();
        final ArrayList otherTypeDeletedFileList = (ArrayList) callBackForExtract
                .getAlreadyCopiedFiles().clone(); // add other files types
        deletedFileList.addAll(otherTypeDeletedFileList); // add other files
        File tmpFile = null;
        Iterator it = deletedFileList.iterator();

        while (it.hasNext()) {
            tmpFile = new File((String) it.next());
            if (!isBackupFile && isHaveReserveFile
                    && ReserveFilesManager.getInstance().isFileReserved(tmpFile.getPath(), reserveFileList)) {
                if (overWrittenFiles.contains(tmpFile.getAbsolutePath())) {
                    logger.info(new StringBuffer().append("deleteWhenCancel():").append(tmpFile.getPath()).append(" is keeped because it's a reserved file.")
                            .toString());
                }
            } else {
                tmpFile.delete();
            }
        }

        // Cycle delete catalogue which are null
        for (int index = 0; index < dirsCreatedForThisInstallation.size(); index++) {
            // Runs after the file deletes, so folders emptied by them can be removed.
            FileUtil.cycDeleteEmptyFolder((String) (dirsCreatedForThisInstallation
                    .get(index)));
        }

        // restore the backed-up files
        if (isBackupFile) {
            // Backups are restored last, after the new copies are gone, so the rename back finds
            // the original path free.
            recoverFile(overcastdFileNames, BAKNAME);
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The added separator
     * keeps a sibling such as "/opt/app2" from matching a base of "/opt/app", while a target equal
     * to the base itself is accepted.
     */
    private static boolean isInsideDir(File baseDir, File target)
            throws IOException {
        final String basePath = baseDir.getCanonicalPath();
        final String targetPath = target.getCanonicalPath();
        final String basePrefix = basePath.endsWith(File.separator) ? basePath
                : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
    }

    /**
     * Removes the META-INF folder that jar extraction leaves under each package's decompress path;
     * packages with an empty decompress path are covered by the install-root delete instead.
     */
    private void deleteMETAINF() {
        String decmpPath;
        for (int index = 0; index < pkgAndJars.length; index++) {
            decmpPath = pkgAndJars[index].decmpPath;
            if (decmpPath.length() > 0) {
                FileUtil.delete(new StringBuffer().append(destDirName).append(
                        decmpPath).append(File.separator)
                        .append("META-INF").toString());
            }
        }
    }

    /**
     * Accepts plain files whose names end with the given suffix; copy() uses it with
     * "_Installed.bak" to list backups from earlier installs.
     */
    private class BackupFileFilter implements FileFilter {
        private String backupFileExtension;

        public BackupFileFilter(String fileExtension) {
            backupFileExtension = fileExtension;
        }

        public boolean accept(File file) {
            if (null == file) {
                return false;
            } else if (file.isDirectory()) {
                return false;
            }
            final String fileName = file.getName();
            return fileName.endsWith(backupFileExtension);

        }
    }

    /**
     * Resolves every external entity to empty content so that no external
     * resource is loaded while parsing.
     */
    private static class NoExternalEntityResolver implements EntityResolver {
        public InputSource resolveEntity(String publicId, String systemId) {
            // A new empty reader is created on every call, because a parser consumes an
            // InputSource's stream and cannot reuse it.
            return new InputSource(new StringReader(""));
        }
    }
}
