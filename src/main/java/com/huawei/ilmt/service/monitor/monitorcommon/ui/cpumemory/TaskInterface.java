package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.extern.service.monitor.MonitorPanel;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UsageControllerInterface;

import java.io.File;

/**
 * Define the interface of new tasks
 *
 *
 */
public interface TaskInterface extends MonitorPanel {

    /**
     * Open the file chooser dialog box
     *
     * @param isSaveFileDlg Save file dialog or not
     * @return int Returns the successful completion
     */
    public int openFileChooserDlg(boolean isSaveFileDlg);

    /**
     * To confirm the task after exiting the history
     *
     * @return int Returns the successful completion
     */
    public int showConfirmStopReviewDlg();

    /**
     * Save history
     *
     */
    public void startSave();

    /**
     * Stop the save history
     *
     */
    public void stopSave();

    /**
     * Obtain a task
     *
     * @return Object Initiated task parameters
     */

    public Object addTask();

    /**
     * Get the controller class
     *
     * @return UsageControllerInterface controller interface
     */
    public UsageControllerInterface getController();

    /**
     * Set the help ID for cpumemory
     *
     * @param helpId Help ID
     */
    public void setHelpID(String helpId);

    /**
     * Get the file saved by the user
     *
     * @return The file saved the user
     */
    public File getSavedUsageFile();

    /**
     * show property dialog
     *
     */
    public void showPropertyDlg();
}
