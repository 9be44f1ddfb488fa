/*
 * Event delivered to TaskInfoChangeListener, carrying the changed TaskInfo and a type, GENERAL or
 * NEW_DATA; its setters let a sender reuse one instance, as TaskInfo does.
 */
package com.huawei.iview.templates.charts.curve;

import java.util.EventObject;

public class TaskInfoChangeEvent extends EventObject
{
  public static final int GENERAL = 1;
  public static final int NEW_DATA = 2;
  private TaskInfo taskInfo;
  private int eventType = 1;

  public TaskInfoChangeEvent(Object source)
  {
    // Leaves taskInfo null and uses type GENERAL.
    this(source, null, 1);
  }

  public TaskInfoChangeEvent(Object source, TaskInfo taskInfo, int eventType)
  {
    super(source);
    this.taskInfo = taskInfo;
    this.eventType = eventType;
  }

  public TaskInfo getTaskInfo()
  {
    return this.taskInfo;
  }

  public void setTaskInfo(TaskInfo taskInfo)
  {
    this.taskInfo = taskInfo;
  }

  public int getEventType()
  {
    return this.eventType;
  }

  public void setEventType(int eventType)
  {
    this.eventType = eventType;
  }
}
