package com.huawei.ilmt.service.tracereview.msgproxy;

import com.huawei.ilmt.extern.service.trace.tracemgr.cpuInformation;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

/**
 * Shared memory between the review tool's processes: a named mapping is the file of that name in
 * the temporary folder, opened and mapped read-only; handles and views are small positive numbers
 * (0 means failure). Also keeps the "allow several instances" setting for the user and counts
 * the running instances.
 */
public final class MemMapFile
{
    private static final String MULTI_INSTANCES_KEY = "allowMultiInstances";

    private static final Map HANDLES = new HashMap();

    private static final Map VIEWS = new HashMap();

    private static int lastId = 0;

    private MemMapFile()
    {
    }

    /**
     * @return the handle of the mapping called name, 0 when there is none
     */
    public static synchronized int openFileMapping(int desiredAccess, boolean inheritHandle, String name)
    {
        if (null == name)
        {
            return 0;
        }
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        if (!file.isFile())
        {
            return 0;
        }
        try
        {
            HANDLES.put(Integer.valueOf(++lastId), new RandomAccessFile(file, "r").getChannel());
            return lastId;
        }
        catch (IOException ex)
        {
            return 0;
        }
    }

    /**
     * Maps numberOfBytes from the offset (high and low 32 bits) of the mapping; 0 bytes maps the
     * rest of it.
     *
     * @return the view, 0 on failure
     */
    public static synchronized int mapViewOfFile(int handle, int desiredAccess, int offsetHigh,
        int offsetLow, int numberOfBytes)
    {
        FileChannel channel = (FileChannel) HANDLES.get(Integer.valueOf(handle));
        if (null == channel)
        {
            return 0;
        }
        try
        {
            long offset = ((long) offsetHigh << 32) | (offsetLow & 0xFFFFFFFFL);
            long size = (0 == numberOfBytes) ? channel.size() - offset : numberOfBytes;
            VIEWS.put(Integer.valueOf(++lastId), channel.map(FileChannel.MapMode.READ_ONLY, offset, size));
            return lastId;
        }
        catch (IOException ex)
        {
            return 0;
        }
    }

    /**
     * @return the bytes of the view up to the first zero byte
     */
    public static synchronized byte[] readBytesFromMem(int view)
    {
        MappedByteBuffer buffer = (MappedByteBuffer) VIEWS.get(Integer.valueOf(view));
        if (null == buffer)
        {
            return new byte[0];
        }
        int length = 0;
        while (length < buffer.limit() && 0 != buffer.get(length))
        {
            length++;
        }
        byte[] bytes = new byte[length];
        buffer.get(0, bytes);
        return bytes;
    }

    public static synchronized boolean unmapViewOfFile(int view)
    {
        return null != VIEWS.remove(Integer.valueOf(view));
    }

    public static synchronized boolean closeHandle(int handle)
    {
        FileChannel channel = (FileChannel) HANDLES.remove(Integer.valueOf(handle));
        if (null == channel)
        {
            return false;
        }
        try
        {
            channel.close();
            return true;
        }
        catch (IOException ex)
        {
            return false;
        }
    }

    public static boolean isAllowMultiInstances()
    {
        return Preferences.userNodeForPackage(MemMapFile.class).getBoolean(MULTI_INSTANCES_KEY, false);
    }

    public static void setMultiInstances(boolean allow)
    {
        Preferences.userNodeForPackage(MemMapFile.class).putBoolean(MULTI_INSTANCES_KEY, allow);
    }

    /**
     * @return the number of running instances of this program, this one included
     */
    public static int getProcessCount()
    {
        return cpuInformation.getJavawProcessCnt();
    }
}
