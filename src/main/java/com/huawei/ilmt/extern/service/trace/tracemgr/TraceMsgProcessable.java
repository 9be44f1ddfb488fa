package com.huawei.ilmt.extern.service.trace.tracemgr;

import java.util.Vector;

/**
 * 
 * 本接口用于扩展点服务的跟踪结果界面和跟踪处理交互, 适配器的界面类必须实现如下<br>
 * 的方法<br>
 */
public interface TraceMsgProcessable
{
    /**
     * 应用层调用本方法处理跟踪的解析数据
     * 
     *@param rowDataList
     *            存储调用层解析后形成的行数据列表
     *@param binMsg
     *            二进制跟踪消息数据
     * @return void
     */
    public void processTraceMsg(Vector rowDataList, byte[] binMsg);
    
    /**
     * Every method here is abstract, so an adaptor trace panel must implement all of them,
     * preClose included. TraceMsgParser holds one as adaptorPanel, set by setAdaptorPanel and
     * dropped by releaseResource.
     */
    public boolean preClose ();

    /**
     * 关闭前的准备工作，如果不同意关闭则返回false
     * 
     * @return boolean
     */
    public boolean closePanel();

    /**
     * 当跟踪状态改变时调用本方法处理不同的跟踪状态<br>
     * 输入参数:<br>
     * TraceInfoGroup.TRC_START:StartTrc.TRCPROP.TASKPROP.taskName<br>
     * TraceInfoGroup.TRC_STOP:StartTrc.TRCPROP.TASKPROP.taskName<br>
     * TraceInfoGroup.TRC_START_FAILD:StartTrc.TRCPROP.TASKPROP.taskName<br> 
     * TraceInfoGroup.TRC_STOP_FAILD:StartTrc.TRCPROP.TASKPROP.taskName<br>
     * TraceInfoGroup.TRC_ONGOING:TraceMsgProcessable<br>
     * TraceInfoGroup.TRC_COMPLETE:TraceMsgProcessable<br>
     * 
     * @param state
     *            状态值
     * @param taskObj
     * @return void
     */
    public void processTraceState(int state, Object taskObj);

    /**
     * 握手消息通知，例如，扩展点服务往扩展点服务适配器中发送数据，扩展点服务适配器发送握手消息，若扩展点服务
     * 部件收到了扩展点适配器中通过跟踪系统提交的握手消息，则说明扩展点适配器已准备好接受数据
     * 
     *@param overTime
     *            该任务是否超时
     *@param arrivedNodeNum
     *            到达该任务的跟踪节点个数
     *@param expectingNodeNum
     *            期望接收传递到该任务的跟踪节点个数
     *@param arrivedHostNum
     *            到达该任务的跟踪节点所驻留主机的个数
     *@param trcDepth
     *            在数据上传单板启动跟踪的深度
     *@param recordNumber
     *            数据上传单板预计记录的跟踪消息的条数
     * @return void
     */
    public void processShakehand(int overTime, int arrivedNodeNum,
            int expectingNodeNum, int arrivedHostNum, int trcDepth,
            int recordNumber);

    /**
     * 跟踪数据错误时做出提示
     * 
     * @return void
     */
    public void notifyInvalid();

    /**
     * 当跟踪数据从无法接收到能够接收时，将调用本方法
     * 
     *@param trcTaskStatus
     * @return void
     */
    public void notifyTraceState(int trcTaskStatus);

    /**
     * 当不显示跟踪时，需要进行一次跟踪数据保存保存<br>
     *@param binMsg
     * @return void
     */
    public void save(byte[] binMsg);

    /**
     * 当前跟踪任务过于繁忙的时候，会调用该方法
     * 
     *@param TaskFlowState
     * @return void
     */
    public void processFlowState(int TaskFlowState);

    /**
     * 属性键值对输入， 指节点如下： TaskStatusItem / RecordNumItem / ProcRecordNumItem /
     * DroppedRecordNumItem / NodesAmountItem / HostAmountItem
     * 
     *@param o_props
     * @return void
     */
    public void addPropertiesItem(Vector o_props);
}
