/*
 * Loads the "memorytools" native library when the class is first initialised, and exposes its
 * single native call through one shared instance.
 */
package com.huawei.ilmt.service.tracereview;

public final class MemoryNatives {
    static {
        System.loadLibrary("memorytools");
    }

    private MemoryNatives() {}

    private static MemoryNatives natives = new MemoryNatives();

    public static MemoryNatives getInstance() {
        return natives;
    }

    public native boolean setProcessWorkingSetSize(int minSize, int maxSize);
    
}
