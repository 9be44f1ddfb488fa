/*
 * Copies, deletes and counts files and directory trees for an installer, and reports progress
 * while it does so. The counting copy and delete methods tell an IProgress about each file and
 * raise the instance's currentFileCount. The count methods add to the instance's total until
 * clearCount resets it. Copy failures are handled by checking free space at the destination and
 * then offering a disk-full option or a copy-fail dialog through CopyFilesManager before the copy
 * is retried. The delete methods consult ReserveFilesManager so that reserved files and
 * directories stay in place. The remaining helpers read and write text files and remove empty
 * folders upward from a path.
 */
package com.huawei.install.util;

import com.huawei.install.IProgress;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.CopyFilesManager;
import com.huawei.install.packagemgr.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This is used for deleting, copying, count files<br>
 */
public class FileUtil
{
    /**
     * Turns the progress fraction into a whole percent in isUpdateTime, so 0.5 becomes 50 before
     * the 5-percent step test.
     */
    private static final int BECOME_INTEGER_MUST_MUL = 100;

    /**
     * In needUpdateTime the copy time is divided by this before it is added to the package total
     * time, so a copy time of 400 adds 20.
     */
    private static final int MIN_PROGRESS_COPY_COUNT_PERCENT = 20;

    /**
     * Total files count have been processed.
     */
    private int total;

    /**
     * Raised once for each file that copyWithCount, copyNewAddWithCount or deleteWithCount
     * handles, whether or not that file operation succeeds; only the constructor sets it to zero,
     * and clearCount leaves it alone.
     */
    private int currentFileCount;
    
    /**
     * Divisor that turns the time values in needUpdateTime into whole minutes; integer division
     * drops the remainder, so 130 gives 2.
     */
    private static final int  ONE_MINUTE_SECOND = 60;

    /**
     * Copied from CopyFilesManager when the instance is built, so later changes to that static
     * value are not seen by this instance; zero turns the time update off.
     */
    private int packageTime;

    /**
     * Static, so it is shared by every instance: it holds the last 5-percent step that
     * isUpdateTime reported, which makes each step report true only once.
     */
    private  static int tmpCompleteflag = 0;

    /**
     * The size of the copy buffer.
     */
    private static final int BYTE_CAPACITY = 4096;

    /**
     * Default constructor.
     */
    public FileUtil()
    {
        total = 0;// Initialize to zero.
        currentFileCount = 0;
        // Snapshot taken once here; needUpdateTime tests this field rather than the current
        // CopyFilesManager value.
        packageTime = CopyFilesManager.packageTime;
    }

    /**
     * Copy file and it's directory and also duplicate the hierarchical
     * structure of the directories. This method will not count how many files
     * have been processed.
     * 
     * @param $from$
     *            Source path.
     * @param $to$
     *            Destination path.
     * @throws IOException
     *             If fails in I/O.
     */
    public static void copyWithoutCount(String from, String to)
            throws IOException
    {
        // Walks the source depth first: a directory is recreated at the destination and each child
        // is copied into it under the same name, and a file is copied byte for byte; any I/O
        // exception from opening, reading or writing reaches the caller.
        File fromFile = new File(from);
        File toFile = new File(to);

        // if from is a directory
        if (fromFile.isDirectory())
        {
            File[] files = fromFile.listFiles();

            // The destination directory is made before recursing so that child files have a parent
            // to be created in; mkdirs also builds missing ancestors, and an existing directory is
            // left as it is.
            toFile.mkdirs();
            for (int i = 0; i < files.length; i++)
            {
                copyWithoutCount(files[i].getAbsolutePath(), new StringBuffer()
                        .append(toFile.getAbsolutePath()).append(File.separator)
                        .append(files[i].getName()).toString());
            }
        }

        // if from is a file
        if (fromFile.isFile())
        {
            // The directory and file tests are separate, so a path that is neither, such as one
            // that does not exist, copies nothing and returns quietly.
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try
            {
                fis = new FileInputStream(fromFile);
                // FileOutputStream truncates an existing destination, so the copy overwrites it
                // rather than appending.
                fos = new FileOutputStream(toFile);

                byte[] buffer = new byte[BYTE_CAPACITY];
                int bytes_read = 0;
    
                // read returns -1 only at end of stream, and only the bytes_read bytes are
                // written, so a last partial buffer is not padded.
                while ((bytes_read = fis.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, bytes_read);
                }
            }
            finally
            {
                // Close failures are only logged, so an exception thrown in the try block is not
                // replaced by one from close.
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {
                        logger.debug(e);
                    }
                }
                
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                        logger.debug(e);
                    }
                }
            }
        }
    }

    /**
     * Copy file and it's directory and also duplicate the hierarchical
     * structure of the directories. This method will not count how many files
     * have been processed. A failed file copy is retried until it succeeds,
     * unless showDialog is false and a file cannot be opened, or a read or write
     * fails while space is left; that exception propagates.
     * 
     * @param $from$
     *            Source path.
     * @param $to$
     *            Destination path.
     * @throws IOException
     *             If fails in I/O.
     */
    public static void copyWithoutCount(String from, String to, boolean showDialog)
    throws IOException
    {
        // Same tree walk as the two-argument copy, but each file copy runs in a retry loop, and
        // showDialog is passed down so the whole tree uses one mode.
        File fromFile = new File(from);
        File toFile = new File(to);
        
        // if from is a directory
        if (fromFile.isDirectory())
        {
            File[] files = fromFile.listFiles();
            
            toFile.mkdirs();
            for (int i = 0; i < files.length; i++)
            {
                copyWithoutCount(files[i].getAbsolutePath(), new StringBuffer()
                .append(toFile.getAbsolutePath()).append(File.separator)
                .append(files[i].getName()).toString(), showDialog);
            }
        }
        
        // if from is a file
        if (fromFile.isFile())
        {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            // Each attempt reopens both streams, and the FileOutputStream truncates the
            // destination. A retry therefore rewrites the file from the start rather than
            // appending. A complete copy leaves the loop through the return.
            while (true)
            {
                try
                {
                    fis = new FileInputStream(fromFile);
                    fos = new FileOutputStream(toFile);
                    
                    byte[] buffer = new byte[BYTE_CAPACITY];
                    int bytes_read = 0;

                    while ((bytes_read = fis.read(buffer)) != -1)
                    {
                        fos.write(buffer, 0, bytes_read);
                    }
                    return;
                }
                catch (FileNotFoundException fe)
                {
                    // The streams are closed before a dialog is shown or the loop repeats; the
                    // finally block below closes them again, which has no further effect on a
                    // closed stream.
                    if (fis != null)
                    {
                        fis.close();
                    }
                    if (fos != null)
                    {
                        fos.close();
                    }
                    
                    // With showDialog, no space left gives the disk-full option and an immediate
                    // retry; otherwise the copy-fail dialog is shown for the file name and the
                    // loop retries afterwards, so this exception does not leave the method.
                    if (showDialog)
                    {
                        long actualSapce = SummaryUtil.getActualSpace(to);
                        // A space value of zero or less is treated as a full destination.
                        if(actualSapce <= 0)
                        {
                            CopyFilesManager.getInstance().showDiskFullOption();
                            continue;
                        }                        
                        CopyFilesManager.getInstance().showCopyFailDialog(toFile.getName());
                    }
                    else
                    {
                        // Without showDialog, a file that cannot be opened ends the copy of the
                        // whole tree here.
                        throw fe;
                    }
                }
                catch (IOException ioe)
                {
                    try
                    {
                        // Logging sits in its own try that catches Throwable, so a failure inside
                        // the logger cannot hide the I/O exception being handled.
                        logger
                        .fatal(new StringBuffer()
                                .append("copyWithCount():Error while unzipping file ")
                                .append(fromFile).toString(), ioe);
                    }
                    catch (Throwable e1)
                    {
                        logger.debug("There are some exceptions in logger.fatal()");
                    }
                    // Any other I/O error is logged, and the disk-full option is offered when no
                    // space is left, then the loop repeats the copy. With space left it propagates.
                    long actualSapce = SummaryUtil.getActualSpace(to);
                    if(actualSapce <= 0)
                    {
                        if (fis != null)
                        {
                            fis.close();
                        }
                        if (fos != null)
                        {
                            fos.close();
                        }                        
                        // Without showDialog the streams are still closed and the loop retries at
                        // once with no prompt.
                        if(showDialog)
                        {
                            CopyFilesManager.getInstance().showDiskFullOption();
                        }
                    }
                    else
                    {
                        throw ioe;
                    }
                }
                finally
                {
                    // Runs after every attempt, including ones that leave through return or
                    // continue, so each attempt's streams are closed before the next attempt opens
                    // new ones.
                    if (fis != null)
                    {
                        try
                        {
                            fis.close();
                        }
                        catch (IOException e)
                        {
                            logger.debug(e);
                        }
                    }
                    
                    if (fos != null)
                    {
                        try
                        {
                            fos.close();
                        }
                        catch (IOException e)
                        {
                            logger.debug(e);
                        }
                    }
                }
            }
        }
    }
    /**
     * Get currently process file number.
     * 
     * @return The number of current file.
     */
    public int getCurrentFileCount()
    {
        return currentFileCount;
    }

    /**
     * Copy file and it's directory and also duplicate the hierarchical
     * structure of the directories. This method will count how many files have
     * been processed.
     * 
     * @param from
     *            Source path.
     * @param to
     *            Destination path.
     * @param progress
     *            Progress.
     * @throws IOException
     *             If fails in I/O.
     */
    public void copyWithCount(String from, String to, IProgress progress)
            throws IOException
    {
        // Copies the tree like copyWithoutCount, but adds the file counting, the progress updates
        // and a retry loop for each file; unlike the static three-argument variant it shows
        // dialogs without a switch, and it throws only for I/O errors other than a missing file
        // when space is left.
        File fromFile = new File(from);
        File toFile = new File(to);
        if(InstallDisk.getInstance().isGUIMode())
        {
            // In GUI mode the time estimate is checked on every call, so once for each directory
            // and for each file in the tree.
            needUpdateTime(progress);
        }

        // if from is a directory
        if (fromFile.isDirectory())
        {
            File[] files = fromFile.listFiles();

            toFile.mkdirs();
            for (int i = 0; i < files.length; i++)
            {
                copyWithCount(files[i].getAbsolutePath(),
                        new StringBuffer().append(toFile.getAbsolutePath())
                                .append(File.separator)
                                .append(files[i].getName()).toString(),
                        progress);
            }
        }

        // if from is a file
        if (fromFile.isFile())
        {
            // The count rises before the copy starts, so a file whose copy later throws is still
            // counted.
            currentFileCount++;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try
            {
                // Progress and the note are updated once for each file, before the retry loop, so
                // retries do not move the progress bar again.
                progress.updateProgress();
                // The note shows the destination relative to the install directory, which requires
                // toFile to lie under that directory (see getRelativePath).
                progress.setNote(getRelativePath(toFile.getAbsolutePath()));
                while (true)
                {
                    try
                    {
                        fis = new FileInputStream(fromFile);
                        fos = new FileOutputStream(toFile);
        
                        byte[] buffer = new byte[BYTE_CAPACITY];
                        int bytes_read = 0;
        
                        while ((bytes_read = fis.read(buffer)) != -1)
                        {
                            fos.write(buffer, 0, bytes_read);
                        }
                        // The only normal exit from the retry loop; control then falls to the
                        // outer finally.
                        break;
                    }
                    catch (FileNotFoundException e)
                    {
                        if (fis != null)
                        {
                            fis.close();
                        }
                        
                        if (fos != null)
                        {
                            fos.close();
                        }
                        // A missing or unopenable file with no space left triggers the disk-full
                        // option and a retry.
                        long actualSapce = SummaryUtil.getActualSpace(to);
                        if (actualSapce <= 0)
                        {                          
                            CopyFilesManager.getInstance().showDiskFullOption();   
                            continue;
                        }
                        // With space left, the copy-fail dialog is shown and the loop then retries
                        // the same file.
                        CopyFilesManager.getInstance().showCopyFailDialog(toFile.getName());
                    }
                    catch (IOException ioe)
                    {
                        try
                        {
                            logger.fatal(new StringBuffer().append(
                                    "copyWithCount():Error while unzipping file ")
                                    .append(fromFile).toString(), ioe);
                        }
                        catch (Throwable e1)
                        {
                            logger.debug("There are some exceptions in logger.fatal()");
                        }
                        // Other I/O errors propagate. Only when no space is left are the streams
                        // closed and the disk-full option shown before the copy is retried.
                        long actualSapce = SummaryUtil.getActualSpace(to);

                        // Space of zero or less means the failure is treated as a full disk and
                        // retried after the option is shown.
                        if (actualSapce <= 0)
                        {
                            if (fis != null)
                            {
                                fis.close();
                            }
                            if (fos != null)
                            {
                                fos.close();
                            }
                            CopyFilesManager.getInstance().showDiskFullOption();
                            continue;
                        }
                        throw ioe;
                    }
                }
            }
            finally
            {
                // Runs once, when the retry loop ends by break or by throw, and closes the streams
                // of the last attempt; close failures are only logged.
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {
                        logger.debug(e);
                    }
                }
                
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                        logger.debug(e);
                    }
                }
            }
        }
    }

    /**
     * Sets the progress time note in whole minutes, for example with a package total time of 50
     * and intCopyTime 400: needMinShowTime is 50 + 400 / 20 = 70; if initCurrentTime is 130 the
     * note is 130 / 60 = 2, and if it is 40 the note is 70 / 60 = 1.
     */
    private void needUpdateTime(IProgress progress)
    {
        // The packageTime test comes first and && short-circuits, so isUpdateTime and its shared
        // flag are not touched when packageTime is zero.
        if(packageTime != 0 && isUpdateTime())
        {
            int intCopyTime = CopyFilesManager.intCopyTime;
            int intTotalTime = CopyFilesManager.initCurrentTime;
            int needMinShowTime = PackageManager.getInstance().
                                   packageTotalTime() + 
                                   intCopyTime / MIN_PROGRESS_COPY_COUNT_PERCENT;
            // Below 60 the note is fixed at 1, so the shown estimate never drops under one minute.
            if(needMinShowTime >= ONE_MINUTE_SECOND)
            {
                // The larger of the current time and the minimum show time is used, so the note
                // does not fall below the minimum estimate.
                if(intTotalTime >= needMinShowTime) 
                {
                    int min = intTotalTime / ONE_MINUTE_SECOND;
                    progress.setTimeNode(new StringBuffer()
                                        .append(Integer
                                                .toString(min)).toString());
                }
                else
                {
                    int min = needMinShowTime / ONE_MINUTE_SECOND;
                    progress.setTimeNode(new StringBuffer()
                                    .append(Integer
                                            .toString(min)).toString());
                }
            }
            else
            {
                progress.setTimeNode(new StringBuffer()
                                .append(Integer
                                        .toString(1)).toString());
            }
        }
    }

    /**
     * Reports true once each time the progress bar reaches a new multiple of 5 percent; for
     * example 0.5 gives 50, 50 / 5 = 10 with remainder 0, so it returns true if the flag was not
     * 10, and a second call at 0.5 returns false.
     */
    public static boolean isUpdateTime()
    {
        double progressBarPercentComplete = 0.0;        
        progressBarPercentComplete = 
            GUIWizardFrame.getInstance().getProgressBar().getPercentComplete();
        // The cast truncates before division, so 0.537 gives 53, step 10 with remainder 3, and no
        // update is reported.
        int tmpComplete1 = (int) (progressBarPercentComplete * BECOME_INTEGER_MUST_MUL) / 5;
        int tmpComplete2 = (int) (progressBarPercentComplete * BECOME_INTEGER_MUST_MUL) % 5;
        // Step 0 (under 5 percent) never reports, so the first true comes at 5 percent.
        if(tmpComplete1!= 0 && tmpComplete2 == 0)
        {
            if(tmpCompleteflag != tmpComplete1)
            {      
                tmpCompleteflag = tmpComplete1;
                return true;
            }
        }        
        return false;
    }
    
    /**
     * Delete specified file and its directory. Before delete file count the
     * files.
     * 
     * @param filePath
     *            Path of file or directory.
     * @param progress
     *            Progress.
     */
    public void deleteWithCount(String filePath, IProgress progress)
    {
        // Deletes a tree bottom up, counting and reporting each deleted file, while skipping
        // entries that ReserveFilesManager marks as reserved; the reserve list is fetched again at
        // every level of the recursion.
        boolean isHaveReserveFile = ReserveFilesManager.getInstance()
                .isHaveReserveFile();
        ArrayList reserveFileList = null;
        /*
         * add the reserve file funciton, in the cancel function, when want to
         * delete the products package, before delete, need to judge it is Or
         * not the reserve file.
         */
        if (isHaveReserveFile)
        {
            reserveFileList = ReserveFilesManager.getInstance()
                    .getReserveFiles();
        }
        File file = new File(filePath);

        // A path that is itself a file is deleted without a reserve check, and it is counted and
        // reported even when delete fails.
        if (file.isFile())
        {
            if (!file.delete())
            {
                logger.debug(new StringBuffer().append(
                        "deleteWithCount(): Delete file ").append(
                        file.getPath()).append(" fail.").toString());
            }
            currentFileCount++;
            progress.updateProgress();
            progress.setNote(file.getAbsolutePath());
            return;
        }

        // listFiles gives null for a path that is not a directory or cannot be listed, and the
        // loop is then skipped, so only the final directory delete is attempted.
        File[] subFiles = file.listFiles();

        File curFile = null;
        if (subFiles != null && subFiles.length != 0)
        {
            for (int i = 0; i < subFiles.length; i++)
            {
                curFile = subFiles[i];
                /*
                 * to judge is the file or directory reserve file, first, get
                 * the parent directories name, then, lopper to jude the file
                 * and the directory is reserve or not.
                 */
                if (isHaveReserveFile
                        && ReserveFilesManager.getInstance().isFileReserved(
                                curFile.getPath(), reserveFileList))
                {
                    logger.debug(new StringBuffer().append(
                            "deleteWhenCancel():").append(curFile.getPath())
                            .append(" is keeped because it's reserve file.")
                            .toString());
                    // Reserved entries are not counted, so the count covers only files that were
                    // handled.
                    continue;
                }

                if (subFiles[i].isFile())
                {
                    if (!subFiles[i].delete())
                    {
                        logger.debug(new StringBuffer().append(
                                "deleteWithCount(): Delete file ").append(
                                subFiles[i].getPath()).append(" fail.")
                                .toString());
                    }
                    // Counted even when the delete above failed; the failure is only logged.
                    currentFileCount++;
                    progress.updateProgress();
                    progress.setNote(subFiles[i].getAbsolutePath());
                }
                else
                {
                    // Subdirectories are handled by recursion, which counts their files and
                    // removes the subdirectory itself afterwards.
                    deleteWithCount(subFiles[i].getPath(), progress);
                }
            }
        }

        // File.delete removes only empty directories, so a directory that still holds reserved
        // entries fails here and is logged even when it is not reserved itself.
        if (isHaveReserveFile)
        {
            if (ReserveFilesManager.getInstance().isDirectoryReserved(
                    file.getPath(), reserveFileList))
            {
                // did now thing when it's reserve directory
            }
            else if (!file.delete())
            {
                logger
                        .debug(new StringBuffer().append(
                                "delete(): Delete directory ").append(
                                file.getPath()).append(" fail.").toString());
            }
        }
        else if (!file.delete())
        {
            logger.debug(new StringBuffer()
                    .append("delete(): Delete directory ").append(
                            file.getPath()).append(" fail.").toString());
        }
    }

    /**
     * Delete file or directory, optionally keeping reserve files.
     * 
     * @param $filePath$
     *            File path.
     */
    public static void deleteWithoutParent(String filePath,
            boolean isKeepReserveFile)
    {
        // Deletes a file or directory tree without touching its parents; reserved entries are kept
        // only when isKeepReserveFile is true, and failures are logged rather than thrown.
        if (filePath == null)
        {
            return;
        }
        File file = new File(filePath);

        if (file == null)
        {
            return;
        }

        if (!file.exists())
        {
            return;
        }

        // A plain file is deleted at once with no reserve check.
        if (file.isFile())
        {
            if (!file.delete())
            {
                logger.debug(new StringBuffer().append(
                        "delete(): Delete file ").append(file.getPath())
                        .append(" fail.").toString());
                return;
            }
            return;
        }

        boolean isHaveReserveFile = false;
        ArrayList reserveFileList = null;
        File curFile = null;

        // The reserve list is looked up only when keeping is asked for, so with false every entry
        // is deleted.
        if (isKeepReserveFile)
        {
            isHaveReserveFile = ReserveFilesManager.getInstance()
                    .isHaveReserveFile();
            if (isHaveReserveFile)
            {
                reserveFileList = ReserveFilesManager.getInstance()
                        .getReserveFiles();
            }
        }

        File[] subFiles = file.listFiles();

        if (subFiles != null && subFiles.length != 0)
        {
            for (int i = 0; i < subFiles.length; i++)
            {
                curFile = subFiles[i];
                if (isKeepReserveFile
                        && isHaveReserveFile
                        && ReserveFilesManager.getInstance().isFileReserved(
                                curFile.getPath(), reserveFileList))
                {
                    logger
                            .debug(new StringBuffer()
                                    .append("delete():")
                                    .append(curFile.getPath())
                                    .append(
                                            " is keeped because it's reserve file.")
                                    .toString());
                    continue;
                }

                if (curFile.isFile())
                {
                    if (!curFile.delete())
                    {
                        logger.debug(new StringBuffer().append(
                                "delete(): Delete file ").append(
                                curFile.getPath()).append(" fail.").toString());
                    }
                }
                else
                {
                    // The flag is passed down, so the whole tree uses the same reserve rule.
                    deleteWithoutParent(curFile.getPath(), isKeepReserveFile);
                }
            }
        }
        // A reserved directory is left in place; any other directory is deleted, which fails if
        // reserved content remains inside.
        if (isKeepReserveFile && isHaveReserveFile)
        {
            if (ReserveFilesManager.getInstance().isDirectoryReserved(
                    file.getPath(), reserveFileList))
            {
                // did now thing when it's reserve directory
            }
            else if (!file.delete())
            {
                logger.debug(new StringBuffer().append(
                        "delete(): Delete directory ").append(
                        file.getPath()).append(" fail.").toString());
                return;
            }
        }
        else if (!file.delete())
        {
            logger.debug(new StringBuffer()
                    .append("delete(): Delete directory ").append(
                            file.getPath()).append(" fail.").toString());
            return;
        }
    }

    /**
     * Delete file or directory, then its parent directories that became empty.
     * 
     * @param $filePath$
     *            File path.
     */
    public static void delete(String filePath)
    {
        // Deletes a file or directory tree while always keeping reserved entries, and then removes
        // parent directories that are left empty, stopping at the first one that still has
        // content.
        if (filePath == null)
        {
            return;
        }
        File file = new File(filePath);

        if (file == null)
        {
            return;
        }

        if (!file.exists())
        {
            return;
        }

        // A file argument is deleted and the method returns before the parent walk, so parents of
        // a single file are never cleaned up here.
        if (file.isFile())
        {
            if (!file.delete())
            {
                logger.debug(new StringBuffer().append(
                        "delete(): Delete file ").append(file.getPath())
                        .append(" fail.").toString());
                return;
            }
            return;
        }
        /*
         * add for reserve file
         */
        boolean isHaveReserveFile = ReserveFilesManager.getInstance()
                .isHaveReserveFile();
        ArrayList reserveFileList = null;
        File curFile = null;
        // Unlike deleteWithoutParent, the reserve rule here cannot be turned off.
        if (isHaveReserveFile)
        {
            reserveFileList = ReserveFilesManager.getInstance()
                    .getReserveFiles();
        }

        File[] subFiles = file.listFiles();

        if (subFiles != null && subFiles.length != 0)
        {
            for (int i = 0; i < subFiles.length; i++)
            {
                curFile = subFiles[i];
                if (isHaveReserveFile
                        && ReserveFilesManager.getInstance().isFileReserved(
                                curFile.getPath(), reserveFileList))
                {
                    logger
                            .debug(new StringBuffer()
                                    .append("delete():")
                                    .append(curFile.getPath())
                                    .append(
                                            " is keeped because it's reserve file.")
                                    .toString());
                    continue;
                }

                if (curFile.isFile())
                {
                    if (!curFile.delete())
                    {
                        logger.debug(new StringBuffer().append(
                                "delete(): Delete file ").append(
                                curFile.getPath()).append(" fail.").toString());
                    }
                }
                else
                {
                    // Each recursive call also runs the parent walk below, so deleting the last
                    // child directory can already remove the directory being processed and emptied
                    // ancestors before this call reaches its own delete, which then fails and is
                    // logged.
                    delete(curFile.getPath());
                }
            }
        }

        // The directory itself is deleted with no reserve check, and this fails if reserved
        // entries remain inside.
        if (!file.delete())
        {
            logger.debug(new StringBuffer()
                    .append("delete(): Delete directory ").append(
                            file.getPath()).append(" fail.").toString());
        }

        // Climbs one level at a time: deleting a/b/c with a/b now empty and a holding other files
        // removes a/b and then stops at a; a null parent at the root ends the walk.
        while (true)
        {
            file = file.getParentFile();
            if (file == null)
            {
                break;
            }
            // A parent that does not exist is passed over and the walk keeps climbing.
            if (file.exists())
            {
                if (file.listFiles().length == 0)
                {
                    if (!file.delete())
                    {
                        logger.debug(new StringBuffer().append(
                                "delete(): Delete directory ")
                                .append(file.getPath()).append(" fail.")
                                .toString());
                    }
                }
                else
                {
                    break;
                }
            }
        }
    }

    /**
     * Delete the contents of a directory but not the directory itself.
     * 
     * @param $filePath$
     *            File path.
     */
    public static void deleteWithoutRoot(String filePath,
            boolean isKeepReserveFile)
    {
        // Deletes everything inside a directory but keeps the directory; a file argument is itself
        // deleted, and a missing path does nothing.
        if (filePath == null)
        {
            return;
        }
        File file = new File(filePath);

        if (file == null)
        {
            return;
        }

        if (!file.exists())
        {
            return;
        }

        if (file.isFile())
        {
            if (!file.delete())
            {
                logger.debug(new StringBuffer().append(
                        "delete(): Delete file ").append(file.getPath())
                        .append(" fail.").toString());
                return;
            }
            return;
        }

        boolean isHaveReserveFile = false;
        ArrayList reserveFileList = null;
        File curFile = null;

        // As in deleteWithoutParent, reserve lookups happen only when isKeepReserveFile is true.
        if (isKeepReserveFile)
        {
            isHaveReserveFile = ReserveFilesManager.getInstance()
                    .isHaveReserveFile();
            if (isHaveReserveFile)
            {
                reserveFileList = ReserveFilesManager.getInstance()
                        .getReserveFiles();
            }
        }

        File[] subFiles = file.listFiles();

        if (subFiles != null && subFiles.length != 0)
        {
            for (int i = 0; i < subFiles.length; i++)
            {
                curFile = subFiles[i];
                if (isKeepReserveFile
                        && isHaveReserveFile
                        && ReserveFilesManager.getInstance().isFileReserved(
                                curFile.getPath(), reserveFileList))
                {
                    logger
                            .debug(new StringBuffer()
                                    .append("delete():")
                                    .append(curFile.getPath())
                                    .append(
                                            " is keeped because it's reserve file.")
                                    .toString());
                    continue;
                }

                if (curFile.isFile())
                {
                    if (!curFile.delete())
                    {
                        logger.debug(new StringBuffer().append(
                                "delete(): Delete file ").append(
                                curFile.getPath()).append(" fail.").toString());
                    }
                }
                else
                {
                    // The subdirectory is emptied first because File.delete removes only empty
                    // directories; if reserved entries remain, the delete below fails and is
                    // logged.
                    deleteWithoutRoot(curFile.getPath(), isKeepReserveFile);
                    if (!curFile.delete())
                    {
                        logger.debug(new StringBuffer().append(
                                "delete(): Delete file ").append(
                                curFile.getPath()).append(" fail.").toString());
                    }
                }
            }
        }
    }

    /**
     * Count the files number.
     * 
     * @param $dirName$
     *            Specified directory file path.
     * @return Numbers of files.
     */
    public int count(String dirName)
    {
        // Adds the files under dirName to the running total and returns it; the total carries over
        // between calls until clearCount, so a tree with 2 files and a subdirectory of 3 gives 5
        // from zero, and a second call on it gives 10.
        File dir = new File(dirName);

        // A file argument counts as one file.
        if (dir.isFile())
        {
            total++;
            return total;
        }

        File[] subFiles = dir.listFiles();

        if (subFiles != null && subFiles.length != 0)
        {
            for (int i = 0; i < subFiles.length; i++)
            {
                if (subFiles[i].isFile())
                {
                    total++;
                }
                else
                {
                    // The return value of the recursive call is ignored because it has already
                    // added to the shared total field.
                    count(subFiles[i].getAbsolutePath());
                }
            }
        }
        return total;
    }

    public int countExcludingReserveFiles(String dirName)
    {

        // Like count, but files that ReserveFilesManager marks as reserved are left out, and a
        // reserved subdirectory is skipped with its whole subtree; the reserve list is fetched
        // again at each level, and dirName itself is not checked against the directory reserve
        // list.
        ArrayList reserveFileList = ReserveFilesManager.getInstance()
                .getReserveFiles();
        /*
         * get catalog name
         */
        File dir = new File(dirName);

        if (dir.isFile())
        {
            if (!ReserveFilesManager.getInstance().isFileReserved(
                    dir.getPath(), reserveFileList))
            {
                total++;
            }
            return total;
        }

        File[] subFiles = dir.listFiles();

        if (subFiles != null && subFiles.length != 0)
        {
            for (int i = 0; i < subFiles.length; i++)
            {
                if (subFiles[i].isFile())
                {
                    if (!ReserveFilesManager.getInstance().isFileReserved(
                            subFiles[i].getPath(), reserveFileList))
                    {
                        total++;
                    }
                }
                else if (!ReserveFilesManager.getInstance()
                        .isDirectoryReserved(subFiles[i].getPath(),
                                reserveFileList))
                {
                    // Only directories that are not reserved are walked, so nothing beneath a
                    // reserved directory is counted even if it is not reserved itself.
                    countExcludingReserveFiles(subFiles[i].getAbsolutePath());
                }
            }
        }
        return total;
    }

    /**
     * Get file content.
     * 
     * @param $f$
     *            File.
     * @return Content of the specified file.
     */
    public static String getContent(File f)
    {
        // Reads the file line by line and joins the lines with a \n after each one, so the
        // original line endings become \n and a last line gains one; any exception is only logged
        // and the text read so far is returned, which is empty if the file cannot be opened.
        BufferedReader in = null;
        StringBuffer content = new StringBuffer();
        String line = null;

        try
        {
            in = new BufferedReader(new FileReader(f));
            // The buffer is made again only after the reader opened successfully, so a file that
            // cannot be opened gives an empty result.
            content = new StringBuffer();
            while ((line = in.readLine()) != null)
            {
                content.append(line);
                content.append("\n");
            }
            in.close();
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    // Closes again in finally for the case where an exception skipped the close
                    // above; closing an already closed reader has no effect.
                    in.close();
                }
                catch (IOException ioe)
                {
                    logger.debug(ioe);
                }
            }
        }
        
        return content.toString();
    }

    /**
     * Write to file.
     * 
     * @param fileName
     *            File name.
     * @param content
     *            File content.
     * @param append
     *            True if append to original file.
     */
    public static void write(String fileName, String content, boolean append)
    {
        // Writes content to fileName, appending when append is true and replacing it otherwise;
        // any exception is only logged, so callers get no sign that the write failed.
        FileWriter writer = null;
        try
        {
            File f = new File(fileName);
            if (!f.exists())
            {
                // The file is created first when missing; FileWriter would also create it, so this
                // is only an extra step.
                f.createNewFile();
            }
            writer = new FileWriter(fileName, append);

            writer.write(content);
            writer.flush();
            writer.close();
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    writer.close();
                }
                catch (IOException ioe)
                {
                    logger.debug(ioe);
                }
            }
        }
    }

    /*
     * Returns the file content without its last line, followed by the given
     * indented line and a closing brace.
     */
    public static String getFormatString(String filename, String str)
    {
        // Drops the last line of the file, adds str indented by four spaces and then a closing
        // brace; with a wrap character of \n, "class A {\n    x\n}\n" becomes "class A {\n    x\n
        // str\n}\n".
        StringBuffer content = new StringBuffer();

        String s = null;
        File f = new File(filename);

        s = getContent(f);
        // String.split takes a regular expression, and trailing empty strings are dropped, so the
        // last element is the last line of text rather than the empty text after the final break.
        String[] sArray = s.split(OS.getOS().getWrapChar());

        // The loop stops one short of the end, which is how the last line is dropped; lines are
        // joined with \n, while the closing brace is followed by the OS wrap character.
        for (int i = 0; i < sArray.length - 1; i++)
        {
            content.append(new StringBuffer().append(sArray[i]).append('\n')
                    .toString());
        }
        content.append(new StringBuffer().append("    ").append(str).append(
                '\n').toString());
        content.append(new StringBuffer().append('}')
                .append(OS.getOS().getWrapChar()).toString());
        s = content.toString();
        return s;
    }

    /**
     * If install dir has empty folder, clean up these folders.
     * 
     * @param strDir
     *            Empty folder path.
     */
    public static void cycDeleteEmptyFolder(String strDir)
    {
        // Deletes strDir if it is an empty directory and then removes empty parents upward until
        // one still has content; a non-empty directory or a plain file stops everything at once,
        // while a path that does not exist still has its parents walked; any exception is only
        // logged.
        try
        {
            if (strDir == null || "".equals(strDir))
            {
                return;
            }
            File file = new File(strDir);
            if (file.exists())
            {
                if (file.isDirectory())
                {
                    // list gives names without building File objects, enough for the emptiness
                    // test.
                    if (file.list().length == 0)
                    {
                        if (!file.delete())
                        {
                            logger.debug(new StringBuffer().append(
                                    "cycDeleteEmptyFolder(): Delete directory ")
                                    .append(file.getPath()).append(
                                            " fail.").toString());
                        }
                    }
                    else
                    {
                        return;
                    }
                }
                else
                {
                    return;
                }
            }
            // Same upward walk as in delete: each parent that exists and is empty is removed, a
            // missing one is passed over, and the root ends the walk.
            while (true)
            {
                file = file.getParentFile();
                if (file == null)
                {
                    return;
                }
                if (file.exists())
                {
                    if (file.listFiles().length == 0)
                    {
                        if (!file.delete())
                        {
                            logger
                                    .debug(new StringBuffer()
                                            .append(
                                                    "cycDeleteEmptyFolder(): Delete directory ")
                                            .append(file.getPath()).append(
                                                    " fail.").toString());
                        }
                    }
                    else
                    {
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
    }

    /**
     * Clean up compress package, but remain compress package root directory.
     * 
     * @param strDir
     *            Compress package path.
     * @param endDir
     *            Compress package root directory.
     */
    public static void cycDeleteEmptyFolder(String strDir, String endDir)
    {
        // Like the one-argument version, but the upward walk also stops when it reaches endDir;
        // both paths must be non-empty or nothing happens.
        try
        {
            if (strDir == null || "".equals(strDir) || endDir == null
                    || "".equals(endDir))
            {
                return;
            }
            File file = new File(strDir);
            if (file.exists())
            {
                if (file.isDirectory())
                {
                    if (file.list().length == 0)
                    {
                        if (!file.delete())
                        {
                            logger.debug(new StringBuffer().append(
                                    "cycDeleteEmptyFolder(): Delete directory ")
                                    .append(file.getPath()).append(
                                            " fail.").toString());
                        }
                    }
                    else
                    {
                        return;
                    }
                }
                else
                {
                    return;
                }
            }
            while (true)
            {
                // endDir is compared with the absolute path ignoring case, so it must be given in
                // absolute form to match; if strDir itself matches, the walk stops before
                // climbing.
                if (file.getAbsolutePath().equalsIgnoreCase(endDir))
                {
                    break;
                }
                file = file.getParentFile();
                if (file == null)
                {
                    return;
                }
                if (file.exists())
                {
                    if (file.listFiles().length == 0)
                    {
                        if (!file.delete())
                        {
                            logger
                                    .debug(new StringBuffer()
                                            .append(
                                                    "cycDeleteEmptyFolder(): Delete directory ")
                                            .append(file.getPath()).append(
                                                    " fail.").toString());
                        }
                    }
                    else
                    {
                        break;
                    }
                }
                // Tested again after handling each parent, so the walk goes no higher than endDir.
                if (file.getAbsolutePath().equalsIgnoreCase(endDir))
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
    }

    /**
     * Strips the install directory and one separator from the path, so with an install directory
     * of /opt/app (8 characters) the path /opt/app/bin/x becomes bin/x; a path shorter than the
     * install directory plus one throws StringIndexOutOfBoundsException.
     */
    private static String getRelativePath(String absolutePath)
    {
        return absolutePath.substring(InstallDisk.getInstance().getInstallDir()
                .length() + 1);
    }

    /**
     * Copies only the files that do not yet exist at the destination, creating directories as
     * needed and counting and reporting each new file; existing files are neither overwritten nor
     * counted, there is no retry, and I/O exceptions reach the caller.
     */
    public void copyNewAddWithCount(String from, String to, IProgress progress)
            throws IOException
    {
        File fromFile = new File(from);
        File toFile = new File(to);

        // if from is a directory
        if (fromFile.isDirectory())
        {
            File[] files = fromFile.listFiles();

            // Directories are still created and walked even when they already exist, so new files
            // inside existing directories are found.
            toFile.mkdirs();
            for (int i = 0; i < files.length; i++)
            {
                copyNewAddWithCount(files[i].getAbsolutePath(),
                        new StringBuffer().append(toFile.getAbsolutePath())
                                .append(File.separator)
                                .append(files[i].getName()).toString(),
                        progress);
            }
        }

        // if from is a file
        if (fromFile.isFile() && !toFile.exists())
        {
            // Only new files are counted, so currentFileCount reflects files actually added.
            currentFileCount++;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            
            try
            {
                progress.updateProgress();
                // update progress bar and current file name
                progress.setNote(getRelativePath(toFile.getAbsolutePath()));
                fis = new FileInputStream(fromFile);
                fos = new FileOutputStream(toFile);

                byte[] buffer = new byte[BYTE_CAPACITY];
                int bytes_read = 0;

                while ((bytes_read = fis.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, bytes_read);
                }
                
                logger
                        .debug(new StringBuffer()
                                .append("copyNewAddWithCount(): copy new add file from ")
                                .append(fromFile.getAbsolutePath()).append(
                                        " to ").append(
                                        toFile.getAbsolutePath()).toString());
            }
            finally
            {
                // Close failures are ignored without logging.
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {

                    }
                }
                
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {

                    }
                }
            }
        }
    }

    /**
     * Static version of copyNewAddWithCount that updates progress and the note for each new file
     * but keeps no file count.
     */
    public static void copyNewAddWithoutCount(String from, String to,
            IProgress progress) throws IOException
    {
        File fromFile = new File(from);
        File toFile = new File(to);

        // if from is a directory
        if (fromFile.isDirectory())
        {
            File[] files = fromFile.listFiles();

            toFile.mkdirs();
            for (int i = 0; i < files.length; i++)
            {
                copyNewAddWithoutCount(files[i].getAbsolutePath(),
                        new StringBuffer().append(toFile.getAbsolutePath())
                                .append(File.separator)
                                .append(files[i].getName()).toString(),
                        progress);
            }
        }

        // if from is a file
        if (fromFile.isFile() && !toFile.exists())
        {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            
            try
            {
                // Progress moves only for files that are actually copied, since existing
                // destinations are skipped by the test above.
                progress.updateProgress();
                // update progress bar and current file name
                progress.setNote(getRelativePath(toFile.getAbsolutePath()));

                fis = new FileInputStream(fromFile);
                fos = new FileOutputStream(toFile);

                byte[] buffer = new byte[BYTE_CAPACITY];
                int bytes_read = 0;

                while ((bytes_read = fis.read(buffer)) != -1)
                {
                    fos.write(buffer, 0, bytes_read);
                }
                
                logger
                        .debug(new StringBuffer()
                                .append("copyNewAddWithCount(): copy new add file from ")
                                .append(fromFile.getAbsolutePath()).append(
                                        " to ").append(
                                        toFile.getAbsolutePath()).toString());
            }
            finally
            {
                if (fis != null)
                {
                    try
                    {
                        fis.close();
                    }
                    catch (IOException e)
                    {

                    }
                }
                
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {

                    }
                }
            }
        }
    }

    /**
     * Resets only the running total used by the count methods; currentFileCount is not reset here.
     */
    public void clearCount()
    {
        this.total = 0;
    }

    /**
     * Installation logger.
     */
    private static InstallLogger logger =
        InstallLogger.getInstallLogger("FileUtil");
}
