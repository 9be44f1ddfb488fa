/*
 * Repeatedly passes a minimum and a maximum size to the native setProcessWorkingSetSize, through a
 * one-second task on the shared LmtTimer.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimer;

import java.util.TimerTask;

public final class MemoryTools {
    /**
     * 1 MiB (1,048,576 bytes); MAX_MEM is 20 MiB (20,971,520 bytes).
     */
    public static final int MIN_MEM = 1024 * 1024;
    
    public static final int MAX_MEM = 1024 * 1024 * 20;

    private MemoryTools() {}
    
    private static MemoryTools tools = new MemoryTools();
    
    public static MemoryTools getInstance() {
        return tools;
    } 

    private boolean blLockMemoryFlg = true;

    private LmtTimer timer = null;
    
    private static final int ONE_SECOND = 1000;

    /**
     * Only the first call schedules a task, and later calls do nothing, even with other bounds.
     * Once the native call returns false the flag stays false, so later runs skip the call while
     * the task keeps firing.
     */
    public void lockMemory(final int min, final int max) {
        if (null == timer) {
            timer = LmtTimer.getLmtTimer();
            // Reapplies the working set size every second until the native call fails
            TimerTask timerTask = new TimerTask() {
                public void run() {
                    if (blLockMemoryFlg) {
                        blLockMemoryFlg = MemoryNatives.getInstance()
                            .setProcessWorkingSetSize(min, max);
                    }
                }
            };            
            timer.scheduleAtFixedRate(timerTask, ONE_SECOND, ONE_SECOND);
        }
    }

    public void lockMemory() {
        lockMemory(MIN_MEM, MAX_MEM);
    }
}
