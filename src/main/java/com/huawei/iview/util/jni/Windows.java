/*
 * Windows version of Os. It loads the native library during class initialisation and rethrows the
 * link error after logging it. Each query is forwarded to a private native method with the same
 * purpose.
 */
package com.huawei.iview.util.jni;

import com.huawei.iview.util.DebugTracer;

import java.io.IOException;

public class Windows extends Os {

    static {
        try {
            System.loadLibrary("iviewLibrary");
        } catch (UnsatisfiedLinkError e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "Windows", "loadLibrary",
                    "load library iview error!");
            throw e;
        }
    }

    private native long getFreeDiskSpaceWindowsImp(String path);

    private native int getTimeZoneRawOffsetWindowsImp();
    
    private native String getTimeZoneIDWindowsImp();
    
    private native int[] getTimeZoneInfoWindowsImp();

    private native int statWindowOnlineWindowsImp(String pid, byte[] windowsID);

    public long getFreeDiskSpace(String path) throws IOException {
        return getFreeDiskSpaceWindowsImp(path);
    }

    public int getTimeZoneRawOffset() {
        return getTimeZoneRawOffsetWindowsImp();
    }
    
    public String getTimeZoneID() {
        return getTimeZoneIDWindowsImp();
    }
    
    public int[] getTimeZoneInfo() {
        return getTimeZoneInfoWindowsImp();
    }

    public int getOnlineWindowNumber(String pid, String windowsID) {
        // A null window ID becomes an empty string before stringtoByte converts it, so this path
        // never passes null to that conversion.
        if (windowsID == null) {
            windowsID = "";
        }

        return statWindowOnlineWindowsImp(pid, stringtoByte(windowsID));

    }
}
