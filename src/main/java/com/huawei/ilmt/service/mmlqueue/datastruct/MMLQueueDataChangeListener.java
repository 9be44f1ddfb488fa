/*
 * Callback contract for MML queue events: a changed data map, a request to remove data, MMLs added
 * or dropped, hooks before and after one MML is sent, and removal of failed MMLs.
 */
package com.huawei.ilmt.service.mmlqueue.datastruct;

import java.util.List;
import java.util.Map;

public interface MMLQueueDataChangeListener
{
    
    void notifyMMLQueueDataChanged(Map dataMap);
    
    void notifyRemoveDatas();
    
    void notifyIncreaseMML(List mmlDatas);
    
    void notifyDecreaseMML(List mmlDatas);
    
    void notifyPreSendMML(String mml);
    
    void notifyPostSendMML(String mml);
    
    void notifyRemoveFailedMML(List mmlDatas);
}
