/*
 * Callback interface for task events: data delivered per task ID, tasks added or deleted, and a
 * reset.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.control;

import com.huawei.ilmt.service.monitor.monitorcommon.model.Task;

import java.util.Map;


public interface Observer
{

    void sendDataNotify(Map data, String taskID);

    void sendAddTaskNotify(Task task);

    void sendDeleteTaskNotify(String[] taskID);
    
    public void reset();
}
