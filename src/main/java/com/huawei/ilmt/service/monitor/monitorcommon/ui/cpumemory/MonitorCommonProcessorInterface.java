package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

/**
 * Receives common monitor events identified by an integer notification ID.
 */
public interface MonitorCommonProcessorInterface {
    /**
     * Process notification
     * @param notificationID notificationID
     * @param passData passData
     */
    public void processCommonEvent(int notificationID, Object passData);
}
