package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

import com.huawei.ilmt.service.monitor.monitorcommon.control.Observer;

/**
 * Interface of Simple TableUI
 *
 *
 * Handle the display of basic table interface events
 */
public interface SimpleTableInterface extends Observer {
    /**
     * Handle the delete task, need to return a value to the controller to deregister
     * @return Return the deleted task IDs
     */
    public int onClickDeleteTask();

    /**
     * Set the status of tasks
     * @param status status of task
     */
    public void setTaskStatus(String status);

    /**
     * Setting up an existing task
     * @param obj obj
     */
    public void updateExistTaskInfo(Object obj);

    /**
     * Set the save menu status, which is called when there is no data in the table after theGUI is updated.
     * @param  setDisabled disabled or not
     */
    public void setSaveMenu(boolean setDisabled);

    /**
    * Clear data.
    */
    public void clear();
}
