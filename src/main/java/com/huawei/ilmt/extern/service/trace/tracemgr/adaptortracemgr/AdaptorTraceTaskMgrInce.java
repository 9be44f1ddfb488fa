package com.huawei.ilmt.extern.service.trace.tracemgr.adaptortracemgr;

import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;

/**
* <注册和注销第三方跟踪任务需要提供的方法>
*/
public interface AdaptorTraceTaskMgrInce
{

    /**
     * 调用方法,注册跟踪任务
     * 
     * @param trcTaskStruct
     *            要新建任务的属性参数封装类
     * @param blSaveToFile
     *            在意外取消任务时，是否保存到固定位置
     * @return AdaptorTaskRegisterResult 注册返回信息
     */
    public abstract AdaptorTaskRegisterResult registerTraceTaskByAdaptor(TraceTaskStruct trcTaskStruct, boolean blSaveToFile);

    /**
     * 调用方法，注销跟踪任务
     * 
     * @param sTaskHandle
     *            要注销任务的任务句柄
     * @return AdaptorTaskUnregisterResult 注销返回信息。
     */
    public abstract AdaptorTaskUnregisterResult unRegisterTraceTaskByAdaptor(short sTaskHandle);

    /**
     * 为通过Adaptor注册的任务设置监听器
     * 
     * @param listener
     *            监听器
     * @param sTaskHandle
     *            监听器所服务的任务句柄
     */
    public void addTraceTaskTitleListenerByAdaptor(TraceTaskTitleListener listener, short sTaskHandle);
}
