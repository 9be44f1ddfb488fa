package com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr;

/**
 * 跟踪任务变更时(创建、重建、重置、停止）需要通知变更的监听接口，供通过第三方接口注册的跟踪任务使用
 */
public interface TraceTaskTitleListener
{
    /**
     * 更新通过第三方跟踪任务注册标题的方法
     * 
     * @param traceTaskTitleInfo 需要更新任务标题的封装信息类
     */
    public void updateTaskTitle(TraceTaskTitleInfo traceTaskTitleInfo);
}
