package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

/**
 * Task lifecycle operations; all except adding address an existing task by number.
 */
public interface ITaskMgr
{
    /**
     * 删除任务
     * @param taskNo
     */
    void procDelTask(final int taskNo);
    
    /**
     * 增加任务
     */
    void procAddTask();

    /**
     * 停止任务
     * @param taskNo
     */
    void procStopTask(final int taskNo);

    /**
     * 重启任务
     * @param taskNo
     */
    void procRestartTask(final int taskNo);
}
