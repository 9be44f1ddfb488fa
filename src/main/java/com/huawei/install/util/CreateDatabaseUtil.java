/*
 * Helpers for the database-creation install step: numeric size checks, device and raw-path tests,
 * cleanup of installer-created folders, and mirrored-volume management through shell commands.
 * Volume work follows one pattern: clear a fixed temp file under java.io.tmpdir, run a command
 * through OS.exec with stderr redirected into it, then judge the outcome from what was written
 * there. checkDBInfoForDualModel validates the data and log volume paths, while createVolume and
 * deleteVolume act on single volumes; existence checks reach isVolumeOrDiskGroupExist, which
 * re-runs the isValumeManagerInstalled probe each time. Static state is shared across calls: the
 * All Yes / All No answers for existing volumes and a cache of confirmed disk groups.
 */
package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.db.DBInfo;
import com.huawei.install.os.OS;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public  class CreateDatabaseUtil
{
    /**
     * Loaded once when the class initializes, with the locale InstallDisk reports at that moment;
     * every error and prompt text in this class is looked up from it by key.
     */
    protected static InstallResourceBundle resBundle = InstallResourceBundle.getBundle("com.huawei.install.page.CreateDatabase",
                                                                    InstallDisk.getInstance().getLocale());

    protected static InstallLogger logger = InstallLogger.getInstallLogger("CreateDatabaseUtil");

    /**
     * Set by the All Yes / All No answers in createVolume; being static, the answer applies to
     * every later existing volume in the same run instead of asking again.
     */
    private static boolean isYesToAllForCoverVolume = false;

    private static boolean isNoToAllForCoverVolume = false;

    /**
     * Holds disk-group names that isDiskGroupExist has confirmed; only positive results are added,
     * so a missing group is queried again on each call.
     */
    private static ArrayList diskGroups = new ArrayList();

    /**
     * Equal values pass: (500, 500) returns normally while (501, 500) throws a no-argument
     * InstallException.
     */
    public static void dataCompare(int size, int maxsize) throws InstallException{
        if(size > maxsize){
            throw new InstallException();
        }
    }

    /**
     * Same rule as dataCompare applied to log sizes: only a logsize strictly above logmaxsize
     * throws.
     */
    public static void logdataCompare(int logsize, int logmaxsize) throws InstallException{
        if(logsize > logmaxsize){
            throw new InstallException();
        }
    }

    /**
     * Zero is rejected as well as negatives: 0 and -5 both throw, 1 passes.
     */
    public static void dataIsUnderZero(int size) throws InstallException{
        if(size <= 0){
            throw new InstallException();
        }
    }

    /**
     * Only Unix and Linux consult /etc/vfstab; on any other OS the answer is false without reading
     * a file.
     */
    public static boolean isDeviceMounted(String strDevice)
    {
        OS os = OS.getOS();
        try
        {
            String line = null;
            if ((os.isUnix()) || (os.isLinux()))
            {
                File vfstab = new File("/etc/vfstab");
                BufferedReader reader = new BufferedReader(new FileReader(vfstab));
                try
                {
                    while ( (line = reader.readLine()) != null)
                    {
                        // Only lines whose very first character is '#' are skipped; a line with
                        // leading spaces before '#' is still searched.
                        if ( (line.indexOf("#") == 0))
                        {
                            continue;
                        }
                        // Matching is by substring anywhere in the line, so the device name need
                        // not be a whole field.
                        if(line.indexOf(strDevice) != -1){
                            return true;
                        }
                    }
                }
                finally
                {
                    // Closing in finally releases the reader even when the loop returns early on a
                    // match.
                    reader.close();
                }
            }
            return false;
        }
        catch(Exception e){
            //如果出现异常，则认为已经被挂载
            logger.error(e.toString(),e);
            return true;
        }
    }

    /**
     * 判断file路径是否是裸分区
     */
    public static boolean isNakeDirectory(String directory)
    {
        // The marker may appear anywhere in the string, not only as a prefix: both "/dev/dsk/c0d0"
        // and "/a/dev/dsk" return true.
        if ( directory.indexOf("/dev/dsk") != -1)
        {
            return true;
        }
        return false;
    }

    public static void cycDeleteFolderAndEmptyParentFolder(String filePath)
    {
        FileUtil.cycDeleteEmptyFolder(filePath);
    }

    /**
     * 删除没有用的文件夹,没有用的文件夹就是那些在allFileOrLogPath中没有创建
     * 但是在createByInstalldisk却是安装工具创建的文件夹
     */
    public static void cycDeleteNoUseFolder(HashSet allFileOrLogPath, HashSet createByInstalldisk)
    {
        // Works as a set difference by nested scan: each installer-created path is normalized and
        // trimmed, compared with every path in allFileOrLogPath, and only paths with no match are
        // passed to FileUtil.cycDeleteEmptyFolder.
        OS os = OS.getOS();
        Iterator it = createByInstalldisk.iterator();
        String tempAllFileOrLogPath = new String();
        String tempCreateByInstalldisk = new String();
        boolean flagForHaveCreatedFolder = false;
        while (it.hasNext())
          {
              // Reset for each candidate so a match found for an earlier path does not protect
              // later ones.
              flagForHaveCreatedFolder = false;
              Iterator it1 = allFileOrLogPath.iterator();
              tempCreateByInstalldisk = OS.getOS().getFileSeparatorString((String)it.next());
              while (it1.hasNext())
              {
                  tempAllFileOrLogPath = OS.getOS().getFileSeparatorString((String)it1.next());
                  // On Windows case is ignored, so "C:\App\log" and "c:\app\LOG" count as the same
                  // folder; elsewhere "/opt/app" does not match "/opt/App" and is treated as
                  // unused.
                  if (os.isWindows() || (os.isWindows98())){
                      if (tempAllFileOrLogPath.toString().trim().equalsIgnoreCase(tempCreateByInstalldisk.trim()))
                          {
                              flagForHaveCreatedFolder = true;
                              break;
                          }
                      }else{
                      if (tempAllFileOrLogPath.toString().trim().equals(tempCreateByInstalldisk.trim()))
                          {
                              flagForHaveCreatedFolder = true;
                              break;
                          }
                  }

              }
              if (!flagForHaveCreatedFolder)
              {
                  FileUtil.cycDeleteEmptyFolder(tempCreateByInstalldisk.toString());
              }
          }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own error
     * dialog: volume manager present, both paths non-empty, both paths valid raw volume paths,
     * then both disk groups existing.
     */
    public static boolean checkDBInfoForDualModel(DBInfo dbInfo)
    {
        if (!CreateDatabaseUtil.isValumeManagerInstalled())
        {
            OptionPane.showErrorDialog(resBundle.getString("CreateDatabase.VVRNotInstalledYet"));
            return false;
        }
        String errorTxt = null;
        if ( (null == dbInfo.dataVolumePathAndName) || ("".equals(dbInfo.dataVolumePathAndName)))
        {
            errorTxt = resBundle.getString("CreateDatabase.VolumePathError");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }
        else
        {
            if ( (null == dbInfo.logVolumePathAndName) || ("".equals(dbInfo.logVolumePathAndName)))
            {
                errorTxt = resBundle.getString("CreateDatabase.VolumePathError");
                OptionPane.showErrorDialog(errorTxt);
                return false;
            }
            else
            {
                // Emptiness was tested before trimming, so a path of only blanks passes that test
                // and fails here with VolumePathInvalid instead.
                String strTmpData = dbInfo.dataVolumePathAndName.trim();
                // A valid path must contain "/dev/vx/rdsk" and, once trimmed, no space;
                // "/dev/vx/rdsk/dg1/vol1" passes, while "/dev/vx/dsk/dg1/vol1" and
                // "/dev/vx/rdsk/dg1/my vol" do not.
                if ( (strTmpData.indexOf("/dev/vx/rdsk") == -1) || (strTmpData.indexOf(" ") != -1))
                {
                    errorTxt = resBundle.getString("CreateDatabase.VolumePathInvalid");
                    String[] strformat =
                        {
                        String.valueOf(strTmpData)};
                    errorTxt = MessageFormat.format(errorTxt, strformat);
                    OptionPane.showErrorDialog(errorTxt);
                    return false;
                }
                else
                {
                    String strTmpLog = dbInfo.logVolumePathAndName.trim();
                    if ( (strTmpLog.indexOf("/dev/vx/rdsk") == -1) || (strTmpLog.indexOf(" ") != -1))
                    {
                        errorTxt = resBundle.getString("CreateDatabase.VolumePathInvalid");
                        String[] strformat =
                            {
                            String.valueOf(strTmpLog)};
                        errorTxt = MessageFormat.format(errorTxt, strformat);
                        OptionPane.showErrorDialog(errorTxt);
                        return false;
                    }
                    else
                    {
                        File dataVolumeFile = new File(strTmpData);
                        // The disk group is the name of the volume's parent directory:
                        // "/dev/vx/rdsk/dg1/vol1" gives "dg1". Because the path contains
                        // "/dev/vx/rdsk", a parent always exists here.
                        String strDataDiskGroup = dataVolumeFile.getParentFile().getName();
                        File logVolumeFile = new File(strTmpLog);
                        String strLogDiskGroup = logVolumeFile.getParentFile().getName();

                        // The data group is checked before the log group, so when both are missing
                        // only the data group's name is reported.
                        if (!isDiskGroupExist(strDataDiskGroup))
                        {
                            errorTxt = resBundle.getString("CreateDatabase.VolumePathNotExist");
                            String[] strformat =
                                {
                                String.valueOf(strDataDiskGroup)};
                                errorTxt = MessageFormat.format(errorTxt, strformat);
                            OptionPane.showErrorDialog(errorTxt);
                            return false;
                        }
                        else if (!isDiskGroupExist(strLogDiskGroup))
                        {
                            errorTxt = resBundle.getString("CreateDatabase.VolumePathNotExist");
                            String[] strformat =
                                {
                                String.valueOf(strLogDiskGroup)};
                                errorTxt = MessageFormat.format(errorTxt, strformat);
                            OptionPane.showErrorDialog(errorTxt);
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Probes for vradmin through a shell: the inner command creates tmpVradminOut.log only when
     * "type vradmin" succeeds, so the file's existence after exec is the answer and its content is
     * never read.
     */
    public static boolean isValumeManagerInstalled()
    {
        OS os = OS.getOS();

        File tmpVradminOutFile = new File(System.getProperty("java.io.tmpdir") + File.separator + "tmpVradminOut.log");
        File tmpVradminErrorFile = new File(System.getProperty("java.io.tmpdir") + File.separator + "tmpVradminError.log");

        // A leftover out file from an earlier probe is removed first; otherwise it would make this
        // call return true regardless of the probe.
        if (tmpVradminOutFile.exists())
        {
            tmpVradminOutFile.delete();
        }
        StringBuffer cmdString = new StringBuffer("sh -c \"type vradmin >/dev/null 2>&1 && vradmin printrvg ");
        cmdString.append(" >");
        cmdString.append(System.getProperty("java.io.tmpdir"));
        cmdString.append(File.separator);
        cmdString.append("tmpVradminOut.log\"");
        cmdString.append(" 1>");
        cmdString.append(System.getProperty("java.io.tmpdir"));
        cmdString.append(File.separator);
        cmdString.append("tmpVradminError.log");
        cmdString.append(" 2>&1 ");
        os.exec(cmdString.toString());

        // The error file captures only the outer command's output and is discarded unread.
        if (tmpVradminErrorFile.exists())
        {
            tmpVradminErrorFile.delete();
        }
        // Both temp files are gone after each call, so every call repeats the shell probe;
        // isVolumeOrDiskGroupExist pays that cost on each lookup.
        if (tmpVradminOutFile.exists())
        {
            tmpVradminOutFile.delete();
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Returns true both when a volume is created and when an existing one is kept on the user's
     * choice; false only when the delete or the create reports an error, which the user has
     * already seen in a dialog.
     */
    public static boolean createVolume(String volumePathAndName, int size)
    {
        String errorTxt = null;
        if (isVolumeExist(volumePathAndName))
        {
            // Once an All answer is stored, existing volumes are kept or replaced without showing
            // the dialog again.
            if (isNoToAllForCoverVolume)
            {
                return true;
            }
            else if (isYesToAllForCoverVolume)
            {
                if (!deleteVolume(volumePathAndName))
                {
                    return false;
                }
            }
            else
            {
                errorTxt = resBundle.getString("CreateDatabase.VolumehasExisted");
                String[] strformat =
                    {
                    String.valueOf(volumePathAndName)};
                errorTxt = MessageFormat.format(errorTxt, strformat);
                Object[] obChioces =
                    {
                    OptionPane.STRING_YES, OptionPane.STRING_NO, OptionPane.STRING_ALLYES,
                    OptionPane.STRING_ALLNO};

                char[] keys =
                    {
                    'Y', 'N', 'A', 'O'};

                // The preselected choice passed is obChioces[1], the No option.
                int choice = OptionPane.showOptionDialog(OptionPane.getRootFrame(), errorTxt,
                    OptionPane.STRING_CONFIRMATION, 0, 1, null, obChioces,
                    obChioces[1], keys);

                if (choice == 0) // yes
                {
                    if (!deleteVolume(volumePathAndName))
                    {
                        return false;
                    }
                }
                else if (choice == 1) // no
                {
                    return true;
                }
                else if (choice == 2) // all yes
                {
                    isYesToAllForCoverVolume = true;
                    if (!deleteVolume(volumePathAndName))
                    {
                        return false;
                    }
                }
                else
                {
                    // Any result other than 0, 1 or 2, including the All No choice at index 3,
                    // sets No to All and keeps the volume.
                    isNoToAllForCoverVolume = true;
                    return true;
                }
            }
        }

        File volumeFile = new File(volumePathAndName);
        String strDiskGroup = volumeFile.getParentFile().getName();
        String strVolumeName = volumeFile.getName();

        // createVolumeTmp.log is shared with deleteVolume; it is cleared first so that only this
        // call's stderr is judged.
        String strResultFileName = System.getProperty("java.io.tmpdir") +File.separator + "createVolumeTmp.log";
        File resultFile = new File(strResultFileName);
        if (resultFile.exists())
        {
            resultFile.delete();
        }

        OS os = OS.getOS();
        // For "/dev/vx/rdsk/dg1/vol1" with size 2048 this builds "vxassist -g dg1 make vol1 2048M
        // layout=mirror mirror=2 logtype=dcm  2>" plus the temp file path; size is given in
        // megabytes.
        StringBuffer cmdString = new StringBuffer("vxassist -g ");
        cmdString.append(strDiskGroup);
        cmdString.append(" make ");
        cmdString.append(strVolumeName);
        cmdString.append(" ");
        cmdString.append(String.valueOf(size));
        cmdString.append("M ");
        cmdString.append("layout=mirror mirror=2 logtype=dcm  2>");
        cmdString.append(strResultFileName);
        os.exec(cmdString.toString());

        StringBuffer cmdSB = new StringBuffer("vxedit -g ");
        cmdSB.append(strDiskGroup);
        cmdSB.append(" -v set mode=666 ");
        cmdSB.append(strVolumeName);
        // Appending with 2>> keeps the vxassist errors in the same file, so a failure in either
        // command makes the result non-empty.
        cmdSB.append(" 2>>");
        cmdSB.append(strResultFileName);
        os.exec(cmdSB.toString());

        resultFile = new File(strResultFileName);

        String strResult = null;

        if (resultFile.exists())
        {
            strResult = FileUtil.getContent(resultFile);
            resultFile.delete();
        }
        else
        {
            // A missing result file counts as failure, with "Unknown error!" as the detail text.
            strResult = "Unknown error!";
        }

        // Success means the commands wrote nothing to stderr; any text, even a warning, is shown
        // in the detail dialog and the method returns false.
        if (strResult==null){
            return true;
        } else if ("".equals(strResult)) {
            return true;
        } else
        {
            errorTxt = resBundle.getString("CreateDatabase.FailToCreateVolume");
            String[] strformat =
                {
                String.valueOf(volumePathAndName)};
            errorTxt = MessageFormat.format(errorTxt, strformat);
            char[] keys =
                {
                'O'};

            OptionPane.showDetailDialog(OptionPane.STRING_ERROR, errorTxt, strResult, 0, false,
                OptionPane.STRING_OK, null, keys);
            return false;
        }
    }

    /**
     * Deleting an absent volume counts as success, which lets createVolume call it without
     * checking existence again.
     */
    public static boolean deleteVolume(String volumePathAndName)
    {
        String errorTxt = null;
        if (!isVolumeExist(volumePathAndName))
        {
            InstallLogger.getInstallLogger("CreateDatabaseUtil").debug("Volume not exist: " + volumePathAndName);
            return true;
        }

        File volumeFile = new File(volumePathAndName);
        String strDiskGroup = volumeFile.getParentFile().getName();
        String strVolumeName = volumeFile.getName();

        String strResultFileName = System.getProperty("java.io.tmpdir") +File.separator + "createVolumeTmp.log";
        File resultFile = new File(strResultFileName);
        if (resultFile.exists())
        {
            resultFile.delete();
        }
        OS os = OS.getOS();
        // For "/dev/vx/rdsk/dg1/vol1" this runs "vxedit -g dg1 -rf rm vol1" with stderr sent to
        // createVolumeTmp.log; success is judged exactly as in createVolume.
        StringBuffer cmdString = new StringBuffer("vxedit -g ");
        cmdString.append(strDiskGroup);
        cmdString.append(" -rf rm ");
        cmdString.append(strVolumeName);
        cmdString.append("  2>");
        cmdString.append(strResultFileName);
        os.exec(cmdString.toString());

        resultFile = new File(strResultFileName);
        String strResult = null;
        if (resultFile.exists())
        {
            strResult = FileUtil.getContent(resultFile);
            resultFile.delete();
        }
        else
        {
            strResult = "Unknown error!";
        }
        if (strResult==null){
            return true;
        } else if ("".equals(strResult)) {
            return true;
        } else
        {
            errorTxt = resBundle.getString("CreateDatabase.FailToDeleteVolume");
            String[] strformat =
                {
                String.valueOf(volumePathAndName)};
            errorTxt = MessageFormat.format(errorTxt, strformat);
            char[] keys =
                {
                'O'};
            OptionPane.showDetailDialogWithOption(OptionPane.STRING_ERROR, errorTxt, strResult, 0, true,
                false, OptionPane.STRING_OK, null, keys);
            return false;
        }
    }

    /**
     * Only the last path segment is queried, so the disk group plays no part:
     * "/dev/vx/rdsk/dg1/vol1" and "/dev/vx/rdsk/dg2/vol1" both look up "vol1".
     */
    public static boolean isVolumeExist(String volumePathAndName)
    {
        File volumeFile = new File(volumePathAndName);

        String strVolume = volumeFile.getName();

        return isVolumeOrDiskGroupExist(strVolume);
    }

    public static boolean isDiskGroupExist(String strDiskGroup)
    {
        Iterator iter = diskGroups.iterator();
        String strTmp = null;

        while(iter.hasNext())
        {
            strTmp = (String)iter.next();
            // Cached names are compared exactly and case-sensitively; on a miss the volume manager
            // is asked and the name is cached only if it exists.
            if(strDiskGroup.equals(strTmp))
            {
                return true;
            }
        }
        boolean tmpFlag = isVolumeOrDiskGroupExist(strDiskGroup);
        if (tmpFlag){
            diskGroups.add(strDiskGroup);
        }
        return tmpFlag;
    }

    public static boolean isDiskGroup(String strDiskGroup)
    {
        // Gives the same result as isDiskGroupExist, including its caching.
        return isDiskGroupExist(strDiskGroup);

    }

    /**
     * Existence is judged only by vxprint's stderr: no output means the object exists, any output
     * means it does not, and a missing result file also yields true, unlike createVolume and
     * deleteVolume, which treat it as failure.
     */
    private static boolean isVolumeOrDiskGroupExist(String strPara)
    {
        // With no volume manager detected every lookup answers false, so volumes and disk groups
        // all appear absent to callers.
        if (!isValumeManagerInstalled())
        {
            return false;
        }
        // Uses its own temp file, handleVolumeTmp.log, so lookups do not touch the
        // createVolumeTmp.log used by createVolume and deleteVolume.
        String strResultFileName = System.getProperty("java.io.tmpdir") +File.separator + "handleVolumeTmp.log";
        File resultFile = new File(strResultFileName);
        if (resultFile.exists())
        {
            resultFile.delete();
        }
        OS os = OS.getOS();
        String cmdString = "vxprint -l " + strPara + "  2>" + strResultFileName;

        os.exec(cmdString);
        resultFile = new File(strResultFileName);
        String strResult = null;
        if (resultFile.exists())
        {
            strResult = FileUtil.getContent(resultFile);
            resultFile.delete();
            if (strResult==null){
                return true;
            } else if ("".equals(strResult)) {
                return true;
            } else
            {
                return false;
            }

        }
        else
        {
            return true;
        }
    }


    //删除安装卸载程序生产的目录文件
    public static void deleteDirCreatedByTool(ArrayList dirCreateByTool){
        // A null list is ignored and null entries are skipped; every other entry's toString() is
        // passed to FileUtil.delete in list order.
        Object tempObj = null;
        int size = 0;
        if (null != dirCreateByTool){
            size = dirCreateByTool.size();
            for(int j = 0; j < size; j ++){
                tempObj = dirCreateByTool.get(j);
                if(tempObj != null)
                {
                    FileUtil.delete(tempObj.toString());
                }
            }
        }

    }
}
