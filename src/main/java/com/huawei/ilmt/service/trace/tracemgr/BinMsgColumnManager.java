package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.MessageFormat;

/**
 * 
 * <p>
 * Title: The memory manager for bin message column<br>
 * Description<br>
 * </p>
 * 
 */
public class BinMsgColumnManager
{
    
    /**
     * A random file to store the bin message content
     */
    private RandomAccessFile fileM = null;
    
    /**
     * The temporary file
     */
    private File tempFile = null;
    
    /**
     * The totle number of bin data
     */
    private int totalData = 0;
    
    /**
     * The least disk space required, in megabytes
     */
    private static final long NUMM = 10L;
    
    /**
     * The least disk space required, in bytes
     */
    private static final long LEAST_SPACE = ((long)1024) * 1024 * NUMM;
    
    /**
     * The temporary path
     */
    public static final String TEMPPATH = System.getProperty("user.dir") + File.separator + "temp";
    
    
    /**
     * If creating the file fails, fileM stays null and later writes return -1 and reads null.
     */
    public BinMsgColumnManager()
    {
        try
        {
            File dirFile = new File(TEMPPATH);
            
            dirFile.mkdirs();
            
            // createTempFile already creates the empty file, so createNewFile just returns false
            // here.
            tempFile = File.createTempFile("TraceBinMsgColumn", ".tmp", dirFile);
            
            tempFile.createNewFile();
            
            fileM = new RandomAccessFile(tempFile, "rw");
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                ex,
                "[Trace] initialize BinMsgColumnManager error");
        }
    }
    
    
    /**
     * Verify disk space.
     * 
     * @return true:ok disk Space for collecting full traces.
     */
    public static boolean verifyDiskSpace()
    {
        // 1.verify disk space for collecting full traces.
        File dirFile = new File(TEMPPATH);
        
        dirFile.mkdirs();
        
        // The drive is everything up to and including the first separator, e.g. "C:\" for
        // "C:\app\temp" or "/" for "/home/app/temp". With no separator it is the empty string.
        int separatorIndex = TEMPPATH.indexOf(File.separatorChar);
        String driver = TEMPPATH.substring(0, separatorIndex + 1);
        
        long iDiskFreeSpc = 0;
        
        try
        {
            iDiskFreeSpc = OS.getOS().getFreeDiskSpace(driver);
            
            if (LEAST_SPACE <= iDiskFreeSpc)
            {
                return true;
            }
            else
            {
                // Shows a dialog on the main frame, so this is meant to be called where the UI is
                // up.
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                    getErrorDialogMsg());
                
                return false;
            }
        }
        catch (Exception ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                ex,
                "[Trace] Getting disk free space error.");
            
            return false;
        }
    }
    
    private static String getErrorDialogMsg()
    {
        // Here the MessageFormat class is needed for the multiple-
        // variables situation.
        TraceRes resource = TraceRes.getInstance();
        String info = resource.strBinColumnDiskLeast;
        
        MessageFormat format = new MessageFormat(info);
        // The message gets the temp path and "10M", the 10 * 1024 * 1024 = 10485760 byte limit in
        // megabytes.
        Object[] args = {TEMPPATH, NUMM + "M"};
        
        return format.format(args);
    }
    
    /**
     * Write bin message to the temporary file.
     * 
     * @param binMsg The bin message
     * @return long The position of the write message.
     */
    public synchronized long writeBinMsgColumn(byte[] binMsg)
    {
        if (null == fileM)
        {
            return -1;
        }
        
        // After 4001 records the file is written again from the start and does not shrink.
        // Positions handed out before the wrap then point at newer records.
        if (4000 < totalData)
        {
            try
            {
                fileM.seek(0);
                
                totalData = 0;
            }
            catch (IOException seekEx)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                    seekEx,
                    "[Trace]");
            }
        }
        
        // A null binMsg throws NullPointerException here.
        int len = binMsg.length;
        
        try
        {
            // Each record is a 4-byte length followed by the bytes, and the returned position
            // points at the length; a 6-byte message takes 10 bytes.
            long pointer = fileM.getFilePointer();
            
            fileM.writeInt(len);
            fileM.write(binMsg);
            
            totalData++;
            
            return pointer;
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                ex,
                "[Trace]");
            
            return -1;
        }
    }
    
    
    /**
     * Read a bin message from the temporary file.
     * 
     * @param pointer The position of the message.
     * @return byte[] The bin message
     */
    public synchronized byte[] readBinMsgColumn(long pointer)
    {
        if (null == fileM)
        {
            return null;
        }
        
        long tempPointer = -1;
        
        try
        {
            // The position is saved and restored so the next write continues where the last one
            // ended; this is why reads and writes share the lock.
            tempPointer = fileM.getFilePointer();
            
            fileM.seek(pointer);
            
            int len = fileM.readInt();
            byte[] binMsg = new byte[len];
            
            fileM.read(binMsg);
            
            return binMsg;
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                ex,
                "[Trace]");
            
            return null;
        }
        finally
        {
            if (0 <= tempPointer)
            {
                try
                {
                    fileM.seek(tempPointer);
                }
                catch (IOException seekEx)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                        seekEx,
                        "[Trace]");
                }
            }
        }
    }
    
    
    /**
     * Frees resources, delete file and close file.
     */
    public void freeResources()
    {
        try
        {
            if (null != fileM)
            {
                fileM.close();
                
                fileM = null;
            }
            
            if (null != tempFile)
            {
                // The file is closed first so that it can be deleted on systems that refuse to
                // delete open files.
                tempFile.delete();
                
                tempFile = null;
            }
        }
        catch (IOException ex)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION,
                ex,
                "[Trace] Getting disk free space error.");
        }
    }
}
