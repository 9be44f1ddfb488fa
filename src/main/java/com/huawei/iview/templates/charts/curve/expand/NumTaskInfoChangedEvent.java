package com.huawei.iview.templates.charts.curve.expand;

import java.util.EventObject;

/**
 * Change of a numeric task: type 1 for a display change (color, visibility, ...), type 2 for new
 * data.
 */
public class NumTaskInfoChangedEvent extends EventObject
{
    private AbstractNumTaskInfo taskInfo = null;

    private int eventType = 1;

    public NumTaskInfoChangedEvent(Object source, AbstractNumTaskInfo taskInfo, int eventType)
    {
        super(source);
        this.taskInfo = taskInfo;
        this.eventType = eventType;
    }

    public AbstractNumTaskInfo getTaskInfo()
    {
        return taskInfo;
    }

    public int getEventType()
    {
        return eventType;
    }
}
