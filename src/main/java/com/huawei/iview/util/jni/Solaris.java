/*
 * Solaris version of Os. It loads the native library during class initialisation and rethrows the
 * link error after logging it, so the class cannot be used without that library. Free disk space
 * comes from a native call. The time-zone and window-count queries return fixed values (0, null,
 * -1) and make no native call.
 */
package com.huawei.iview.util.jni;

import com.huawei.iview.util.DebugTracer;

import java.io.IOException;

public class Solaris extends Os {

    static {
        try {
            System.loadLibrary("iviewLibrary");
        } catch (UnsatisfiedLinkError e) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "Solaris", "loadLibrary",
                    "load library iview error!");
            throw e;
        }
    }

    private native long getFreeDiskSpaceSolarisImp(String path);

    private native int statWindowOnlineSolarisImp(String pid, byte[] windowsID);

    public long getFreeDiskSpace(String path) throws IOException {
        return getFreeDiskSpaceSolarisImp(path);
    }

    public int getTimeZoneRawOffset() {
        return 0;
    }
    
    public String getTimeZoneID() {
        return null;
    }
    
    public int[] getTimeZoneInfo() {
        return null;
    }

    public int getOnlineWindowNumber(String pid, String windowsID) {
        return -1;
    }
}
