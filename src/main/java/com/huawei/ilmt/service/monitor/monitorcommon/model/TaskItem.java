/*
 * Holds one monitored task item's display settings (line visibility, colour, style, width) and its
 * latest occupancy readings, and tracks the peak occupancy and the time it was seen. Callers set
 * the current occupancy string and then call countMaxValue with the sample time to fold it into
 * the peak. Board, frame, slot, module and query details are not stored here; they are read
 * through the owning Task and fall back to an empty string when no Task is attached. Clones are
 * shallow, so a clone shares its Task with the source.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.io.Serializable;

public final class TaskItem implements Cloneable, Serializable
{

    /**
     * Identifier set through setTaskItemID; the setter's parameter is named featureID.
     */
    private String taskItemID = null;

    private boolean lineShow = false;

    /**
     * -1 until a colour is set.
     */
    private int lineColor = -1;

    private int lineStyle = 0;

    private int lineWidth = 0;

    private int subSystem = 0;

    private String name = null;

    private String occupancy = "";

    private String available = "";

    private String taskStatus = null;

    /**
     * Starts at -1, so the first valid reading, even 0, becomes the peak.
     */
    private int maxOccupancy = -1;

    private String maxOccurrenceTime = "";

    private Task task = null;
    
    private static final String ZERO_LENGTH_STR = "";
    
    private static final String COMMA_STR = ",";

    public TaskItem(Task tsk)
    {
        task = tsk;
    }

    /**
     * Private, so callers outside the class must supply a Task, which may still be null.
     */
    private TaskItem()
    {

    }

    public void setLineShow(boolean flag)
    {
        lineShow = flag;
    }

    public void setLineStyle(int lineStyle)
    {
        this.lineStyle = lineStyle;
    }

    public void setLineWidth(int lineWidth)
    {
        this.lineWidth = lineWidth;
    }

    public void setOccupancy(String occupancy)
    {
        this.occupancy = occupancy;
    }

    public void setSubSystem(int subSystem)
    {
        this.subSystem = subSystem;
    }

    public void setTaskItemID(String featureID)
    {
        this.taskItemID = featureID;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLineColor(int lineColor)
    {
        this.lineColor = lineColor;
    }

    public void setAvailable(String available)
    {
        this.available = available;
    }

    public void setTask(Task task)
    {
        this.task = task;
    }

    public void setTaskStatus(String taskStatus)
    {
        this.taskStatus = taskStatus;
    }

    public void setMaxOccupancy(int maxOccupancy)
    {
        this.maxOccupancy = maxOccupancy;
    }

    public void setMaxOccurrenceTime(String maxOccurrenceTime)
    {
        this.maxOccurrenceTime = maxOccurrenceTime;
    }

    /**
     * Reads the occupancy string as a percentage and updates the peak when the reading is at least
     * the current peak. Because the test is >=, a tie moves the time forward: with a peak of 40 at
     * t1, a reading of "40" at t2 keeps 40 and records t2.
     */
    public void countMaxValue(String nowTime)
    {
        try
        {
            int value = Integer.parseInt(occupancy);
            // Readings outside 0..100 are ignored and leave the peak and its time unchanged.
            if (0 > value || 100 < value)
            {
                return;
            }

            if (value >= maxOccupancy)
            {
                this.maxOccupancy = value;
                this.maxOccurrenceTime = nowTime;
            }
        }
        catch (NumberFormatException  nfe)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "TaskItem",
                    "CountMaxValue", "the occupancy is not a number.");
            return;
        }
    }

    public boolean isLineShow()
    {
        return lineShow;
    }

    public int getLineStyle()
    {
        return lineStyle;
    }

    public int getLineWidth()
    {
        return lineWidth;
    }

    public String getOccupancy()
    {
        return occupancy;
    }

    public String getName()
    {
        return name;
    }

    public String getTaskItemID()
    {
        return taskItemID;
    }

    public int getSubSystem()
    {
        return subSystem;
    }

    public int getLineColor()
    {
        return lineColor;
    }

    public String getAvailable()
    {
        return available;
    }

    public String getTaskStatus()
    {
        return taskStatus;
    }

    public String getBoardType()
    {
        // Used for each task-derived getter: a missing Task yields "" instead of dereferencing
        // null.
        return null == task ? ZERO_LENGTH_STR : task.getBoardType();
    }

    public String getBoardPosition()
    {
        return null == task ? ZERO_LENGTH_STR : task.getBoardPosition();
    }
    
    public String getBuckledBoardNo(){
    	return null == task ? ZERO_LENGTH_STR : task.getBuckledBoardNo();
    }

    public String getModuleNo()
    {
        return null == task ? ZERO_LENGTH_STR : task.getModuleNo();
    }

    public String getFrameNo()
    {
        return null == task ? ZERO_LENGTH_STR : task.getFrameNo();
    }

    public String getSlotNo()
    {
        return null == task ? ZERO_LENGTH_STR : task.getSlotNo();
    }

    public String getQueryType()
    {
        return null == task ? ZERO_LENGTH_STR : task.getQueryType();
    }

    /**
     * A peak of 0 or less, including the initial -1, shows as an empty string, so a real peak of 0
     * displays as blank.
     */
    public String getMaxOccupancy()
    {
        if (0 >= maxOccupancy)
        {
            return ZERO_LENGTH_STR;
        }

        return String.valueOf(maxOccupancy);
    }

    public String getMaxOccurrenceTime()
    {
        return maxOccurrenceTime;
    }

    /**
     * Builds a one-line form such as
     * "[TaskItem:(taskItemID=..,lineShow=true,...,MaxValue=40,Occur=t2)]". maxOccupancy is printed
     * as the raw int here, so -1 appears instead of the getter's empty string.
     */
    public String toString()
    {

        StringBuffer taskItemInfo = new StringBuffer("[TaskItem:(");
        taskItemInfo.append("taskItemID=").append(taskItemID).append(COMMA_STR);
        taskItemInfo.append("lineShow=").append(lineShow).append(COMMA_STR);
        taskItemInfo.append("lineColor=").append(lineColor).append(COMMA_STR);
        taskItemInfo.append("lineStyle=").append(lineStyle).append(COMMA_STR);
        taskItemInfo.append("lineWidth=").append(lineWidth).append(COMMA_STR);
        taskItemInfo.append("subSystem=").append(subSystem).append(COMMA_STR);
        taskItemInfo.append("name=").append(name).append(COMMA_STR);
        taskItemInfo.append("occupancy=").append(occupancy).append(COMMA_STR);
        taskItemInfo.append("available=").append(available).append(COMMA_STR);
        taskItemInfo.append("taskStatus=").append(taskStatus).append(COMMA_STR);
        taskItemInfo.append("MaxValue=").append(maxOccupancy).append(COMMA_STR);
        taskItemInfo.append("Occur=").append(maxOccurrenceTime).append(")]");
        return taskItemInfo.toString();
    }

    /**
     * super.clone copies every field by reference; the clone then gets the same Task object, so
     * both items share it.
     */
    public Object clone()
    {
        TaskItem rt = null;
        try
        {
            rt = (TaskItem) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "super class not suport clone");
        }
        rt.setTask(task);
        return rt;
    }
}
