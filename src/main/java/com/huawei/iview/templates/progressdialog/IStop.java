package com.huawei.iview.templates.progressdialog;

/**
 * This interface is used to stop the progress dialog.
 */
public interface IStop {
    /**
     * Stops the progress dialog.
     */
    void stop();
}
