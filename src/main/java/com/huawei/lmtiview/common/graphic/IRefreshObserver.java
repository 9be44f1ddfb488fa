package com.huawei.lmtiview.common.graphic;

import java.util.HashMap;

/**
 * 刷新事件监听接口
 * 
 */
public interface IRefreshObserver
{
    /**
     * 数据刷新
     * 
     * @param rptMsgMap 要刷新的数据
     */
    void sendRptDataNotify(HashMap rptMsgMap);
    
    /**
     * 增加任务信息
     * 
     * @param taskInfo Task
     */
    void sendAddTaskNotify(Task taskInfo);
    
    /**
     * 删除任务信息
     * 
     * @param numberStr int
     */
    void sendDelTaskNotify(int numberStr);
    
    /**
     * 表明删除的是分析任务的哪一个子任务
     *
     * @param numberStr int
     * @param moStr String
     */
    void sendDelTaskNotify(int numberStr, String moStr);
    
    /**
     * 开始任务信息
     * 
     * @param numberStr int
     */
    void sendStartTaskNotify(int numberStr);
    
    /**
     * 停止任务信息
     * 
     * @param numberStr int
     */
    void sendStopTaskNotify(int numberStr);
    
    /**
     * 任务状态信息
     * 
     * @param numberStr int
     * @param taskStatestr byte
     */
    void sendTaskStatesNotify(int numberStr, byte taskStatestr);
    
    /**
     * 改变任务信息是否保存的信息
     * 
     * @param numberStr int
     */
    void sendChangTaskSaveNotify(int numberStr);
    
}
