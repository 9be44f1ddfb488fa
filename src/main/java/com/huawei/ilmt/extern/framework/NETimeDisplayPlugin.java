package com.huawei.ilmt.extern.framework;

public interface NETimeDisplayPlugin
{
    /**
     * 显示网元时间
     * @param displayTimer 显示
     */
    void displayNETime(String displayTimer);
    
    /**
     * Takes no arguments, so it resets whatever the plugin holds.
     */
    void clear();
}
