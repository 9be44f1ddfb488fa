/*
 * Judges a path picked for saving and returns one of the IFileStateChecker answers. Blank input is
 * passed on for confirmation, and the held file is approved at once. A file that is locked, was
 * the last one chosen, or is a numbered split piece of the held file is refused with a message.
 * FileLockTool has the final word on any other path. All path comparisons use absolute paths and
 * ignore case, and the constructors only fill the fields that checkFileState and isFileInUse read
 * afterwards.
 */
package om.extern.common.util;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileLockTool;
import com.huawei.iview.util.IFileStateChecker;
import com.huawei.iview.util.OptionPane;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ResourceBundle;

/**
 * Checks a file chosen for saving. The file the caller holds is approved as it is (the caller
 * keeps it); the pieces it is split into ("name" + concat + number + extension) and the last file
 * chosen may not be picked; a file locked by another program or by this one is refused; any
 * other existing file is confirmed as usual.
 */
public class FileStateChecker implements IFileStateChecker
{
    private Component parent = null;
    private String strCheckFileName = null;
    private String strLastFileName = null;
    /** joins the split pieces to the name; 0 when the file is not split */
    private char concat = 0;

    public FileStateChecker()
    {
    }

    public FileStateChecker(Component parent, File needCheckFile)
    {
        this(parent, needCheckFile, null);
    }

    public FileStateChecker(Component parent, File needCheckFile, String lastFileName)
    {
        this.parent = parent;
        // Stored absolute so it can be compared with the absolute form of each checked path.
        this.strCheckFileName = (null == needCheckFile) ? null : needCheckFile.getAbsolutePath();
        this.strLastFileName = lastFileName;
    }

    public FileStateChecker(Component parent, String needCheckFileName, char concat)
    {
        this(parent, needCheckFileName, null, concat);
    }

    public FileStateChecker(Component parent, String needCheckFileName, String lastFileName, char concat)
    {
        this.parent = parent;
        this.strCheckFileName = (null == needCheckFileName) ? null : new File(needCheckFileName).getAbsolutePath();
        this.strLastFileName = lastFileName;
        // A zero concat, the default of the other constructors, turns off the split-piece test in
        // isFileInUse.
        this.concat = concat;
    }

    public int checkFileState(String filePath)
    {
        if (null == filePath || 0 == filePath.trim().length())
        {
            return CONFIRM_SELECTION;
        }
        String strPath = new File(filePath).getAbsolutePath();
        // A null strCheckFileName never matches, so without a held file every path goes on to the
        // lock tests.
        if (strPath.equalsIgnoreCase(strCheckFileName))
        {
            return APPROVE_SELECTION;
        }
        boolean blLocked = false;
        try
        {
            blLocked = isFileLocked(strPath);
        }
        catch (IOException e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e);
            // The file was seen to exist and be writable just before, so a FileNotFoundException
            // here means it could not be opened for writing and counts as a lock; any other IO
            // failure lets the check go on.
            blLocked = e instanceof java.io.FileNotFoundException;
        }
        if (blLocked || isFileInUse(strPath))
        {
            OptionPane.showMessageDialog(parent,
                ResourceBundle.getBundle("com.huawei.iview.util.Res").getString("Selected_File_Is_Locked"));
            return DISAPPROVE_SELECTION;
        }
        return FileLockTool.getInstance().checkFileState(strPath);
    }

    /**
     * @return true when another program, or this one, holds a lock on the file
     */
    public boolean isFileLocked(String filePath) throws IOException
    {
        File file = new File(filePath);
        if (!file.exists())
        {
            return false;
        }
        if (!file.canWrite())
        {
            return false;
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try
        {
            // A null lock means another program holds one; an OverlappingFileLockException means
            // this JVM already holds a lock on the file.
            FileLock lock = raf.getChannel().tryLock();
            if (null == lock)
            {
                return true;
            }
            lock.release();
            return false;
        }
        catch (java.nio.channels.OverlappingFileLockException e)
        {
            return true;
        }
        finally
        {
            raf.close();
        }
    }

    private boolean isFileInUse(String strPath)
    {
        if (null != strLastFileName && 0 < strLastFileName.length()
            && new File(strLastFileName).getAbsolutePath().equalsIgnoreCase(strPath))
        {
            return true;
        }
        if (null == strCheckFileName)
        {
            return false;
        }
        if (0 == concat)
        {
            return false;
        }
        // Example: held "/data/log.txt" with concat '_' gives base "/data/log", extension ".txt"
        // and head "/data/log_", so "/data/log_12.txt" leaves "12" to test. A dot before the last
        // separator is not taken as an extension.
        int iDot = strCheckFileName.lastIndexOf('.');
        String strBase = (iDot > strCheckFileName.lastIndexOf(File.separatorChar)) ? strCheckFileName.substring(0, iDot)
            : strCheckFileName;
        String strExt = strCheckFileName.substring(strBase.length());
        String strHead = strBase + concat;
        // The length test makes sure something lies between head and extension, so
        // "/data/log_.txt" is not a piece.
        if (!strPath.toLowerCase().startsWith(strHead.toLowerCase())
            || !strPath.toLowerCase().endsWith(strExt.toLowerCase())
            || strPath.length() <= strHead.length() + strExt.length())
        {
            return false;
        }
        String strNumber = strPath.substring(strHead.length(), strPath.length() - strExt.length());
        return CommonUtil.isNumeric(strNumber);
    }
}
