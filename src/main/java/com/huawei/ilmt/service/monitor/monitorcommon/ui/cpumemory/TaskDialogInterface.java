package com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory;

/**
 *  Interface of dialog box of new task
 *
 *
 */
public interface TaskDialogInterface {
    /**
     * sets the board information, including the frame number, serial number, name...
     * @param boardInfo The selected newly added object is not a built-in class of CPU, typically a cabinet, a slot.
     */
    public void setBoardInfo(Object boardInfo);

    /**
     * set add task button is enabled or not
     *
     * @param enabled true|false
     */
    public void setAddTaskButtonEnabled(boolean enabled);

    /**
     * Get the task type
     *
     * @return task type
     */
    public String getStrQueryTypeFlag();
}
