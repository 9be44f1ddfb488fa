package com.huawei.ilmt.service.progress;

/**
 * Progress data of a command
 */
public interface ProgressDataInterface
{
    /**
     * get CMDName
     * 
     * @return CMDName
     */
    public String getCmdName();
    
    /**
     * get CompletedNum
     * 
     * @return CompletedNum
     */
    public int getCompletedNum();
    
    /**
     * get TotalNum
     * 
     * @return TotalNum
     */
    public int getTotalNum();
    
    /**
     * get state
     * 
     * @return State
     */
    public int getState();
}
