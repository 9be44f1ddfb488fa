package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.common.utilcomponent.Solaris;
import com.huawei.ilmt.common.utilcomponent.Windows;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.util.TimeZone;
import java.util.zip.CRC32;

/**
 * Operating system services. getOS gives Windows or Solaris (both on the native osjni library)
 * on those systems and this plain Java implementation on any other.
 */
public class OS
{
    private static OS os = null;

    /**
     * @return the implementation for the running system
     */
    public static synchronized OS getOS()
    {
        if (null == os)
        {
            String osName = System.getProperty("os.name", "");
            if (0 <= osName.indexOf("Windows"))
            {
                os = new Windows();
            }
            else if (0 <= osName.indexOf("SunOS") || 0 <= osName.indexOf("Solaris"))
            {
                os = new Solaris();
            }
            else
            {
                os = new OS();
            }
        }
        return os;
    }

    /**
     * @return the bytes free on the disk holding dir (or, for a file, its folder); 0 on failure
     */
    public long getFreeDiskSpace(String dir)
    {
        if (null == dir)
        {
            return 0;
        }
        File file = new File(dir).getAbsoluteFile();
        while (null != file && !file.exists())
        {
            file = file.getParentFile();
        }
        return (null == file) ? 0 : file.getUsableSpace();
    }

    /**
     * Runs the command in a shell and waits for it.
     *
     * @return its exit code, 1 when it cannot be run
     */
    public int exec(String command)
    {
        try
        {
            Process process = new ProcessBuilder(new String[] {"/bin/sh", "-c", command}).inheritIO().start();
            return process.waitFor();
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OS", "exec", e.toString());
        }
        catch (InterruptedException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OS", "exec", e.toString());
        }
        return 1;
    }

    /**
     * @return the CRC-32 of the first iLength bytes
     */
    public long makeCRC32(byte[] buffer, int iLength)
    {
        CRC32 crc = new CRC32();
        crc.update(buffer, 0, Math.min(iLength, buffer.length));
        return crc.getValue();
    }

    /**
     * Splitting a trace message package needs the native library; here there is none, so null.
     */
    public byte[] trcMsgSplit(byte[] trcMsgPackage)
    {
        return null;
    }

    /**
     * @return the offset of local time from UTC now, in milliseconds
     */
    public long getTimeZoneOffset()
    {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * Following the system's time zone changes needs the native library; the JVM zone stays.
     */
    public void monitorZoneChange()
    {
    }

    /**
     * @return the text as GB2312 bytes ended by a zero byte, as the native library takes it (a
     *         null text gives just the zero byte)
     */
    protected byte[] stringtoByte(String str)
    {
        byte[] b = new byte[0];
        try
        {
            b = (null == str) ? b : str.getBytes("GB2312");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "OS", "stringtoByte", e.toString());
        }
        byte[] result = new byte[b.length + 1];
        System.arraycopy(b, 0, result, 0, b.length);
        return result;
    }
}
