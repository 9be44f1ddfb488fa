/*
 * Supplies setting panels, trigger panels and parameter holders for a timed task, optionally built
 * from a parameter string.
 */
package com.huawei.iview.framework.timingtaskmanagement;

public interface TaskCustomFactory {
    public TaskParamSettingPanel[] getSettingPanels();
    
    public TaskParamHolder getTaskParamHolder();
    
    public TaskParamHolder getTaskParamHolder(String para);
    
    public TaskParamSettingPanel[] getTriggerPanel();
}
