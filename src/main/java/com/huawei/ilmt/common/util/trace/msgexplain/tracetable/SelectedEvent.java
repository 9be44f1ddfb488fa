/*
 * Carries the selected message line with its source, which dispatchers compare against listeners
 * to decide who is notified.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;

import java.util.EventObject;

/**
 * 选中事件类
 */
public class SelectedEvent extends EventObject
{
    public TreeMessageLine messageLine;
    
    public SelectedEvent(Object source, TreeMessageLine messageLine)
    {
        super(source);
        this.messageLine = messageLine;
    }
}
