/*
 * Lazily created single disk handler that reports free local disk space for a file path and checks
 * it against a required size.
 */
package com.huawei.ilmt.service.common;

import com.huawei.ilmt.extern.common.utilcomponent.OS;

import om.extern.common.DiskHandler;

public final class LMTDiskHandler extends DiskHandler {

    /**
     * 单例模式（只有一个实例）============================================
     */
    private static LMTDiskHandler diskHandler = null;

    /**
     * 构造函数
     */
    private LMTDiskHandler() {
    }

    /**
     * @return -
     */
    public static synchronized LMTDiskHandler getDiskHandler() {
        // Because the method is synchronized, concurrent first calls still create only one
        // instance.
        if (null == diskHandler) {
            diskHandler = new LMTDiskHandler();
        }

        return diskHandler;
    }

    /**
     * @param fileName -
     * @return LMT 此处没有特殊处理，外设在此要重写
     */
    public long getReservedDiskSpace(String fileName) {
        // 取得本地硬盘可用空间
        return OS.getOS().getFreeDiskSpace(fileName);
    }

    /**
     * @param fileName fileName
     * @param requiredSpace -
     * @return -
     */
    public boolean isEnoughSpace(String fileName, long requiredSpace) {
        // Equal values count as enough: 100 free against 100 required gives true.
        long localFreeSpace = getReservedDiskSpace(fileName);

        return localFreeSpace >= requiredSpace;
    }
}
