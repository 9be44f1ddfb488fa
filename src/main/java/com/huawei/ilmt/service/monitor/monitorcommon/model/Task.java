/*
 * Holds the settings of one monitoring task (location, board, query type, validity and save flags)
 * together with its ordered list of TaskItem children. createTaskItem is the path for new items:
 * it builds a TaskItem given this task, copies the current showLine flag, picks a localized status
 * text from the resource bundle according to saveFile, and appends the item. Items are then found
 * by position or by case-insensitive ID, and clone yields a copy whose list holds clones of every
 * item. add, remove and removeAll are synchronized on the Task, whereas lookups and size are not.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Task implements Cloneable, Serializable
{
    private static final int INIT_CAPCITY = 10;
    
    private static final int BUFFER_INIT_LEN = 20;
    
    /**
     * Transient, so a deserialized Task has null here until setLmtResourceBundle is called, and
     * createTaskItem needs it for the status text.
     */
    private transient LmtResourceBundle resBundle = null;
    
    // 任务ID
    private String taskID = null;
    
    // 子任务所在的模块号
    private String moduleNo = "";
    
    // 子任务所在的机框号
    private String frameNo = "";
    
    // 子任务所在的槽道号
    private String slotNo = "";
    
    // 是否画虚线
    private boolean showLine = false;
    
    // 查询类型
    private String queryType = null;
    
    // 指示该条任务是否有效，标志位为true时，按照该条任务采集数据， 标志位为false时，则该条子任务不进行采集
    private boolean valid = false;
    
    // 是否需要保存文件
    private boolean saveFile = false;
    
    // 板类型
    private String boardType = null;
    
    // 插板位置
    private String boardPosition = null;
    
    // 被连接板号
    private String buckledBoardNo = "";
    
    // 返回码
    private String returnCode = "";
    
    // 子任务的列表
    private List taskItems = null;
    
    /**
     * 无参构造函数。 不给参数赋参数值。
     */
    public Task()
    {
        // Every new Task starts with an empty item list and loads its bundle from the CPU/memory
        // resource path.
        taskItems = new ArrayList(INIT_CAPCITY);
        resBundle = LmtResourceBundle.getLmtResBundle(CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
    }
    
    /**
     * 设置任务ID
     */
    public void setTaskID(String taskID)
    {
        this.taskID = taskID;
    }
    
    /**
     * 设置模块号
     */
    public void setModuleNo(String moduleNo)
    {
        this.moduleNo = moduleNo;
    }
    
    /**
     * 设置子任务所在的机框号
     */
    public void setFrameNo(String frameNo)
    {
        this.frameNo = frameNo;
    }
    
    /**
     * 设置子任务所在的槽道号
     */
    public void setSlotNo(String slotNo)
    {
        this.slotNo = slotNo;
    }
    
    /**
     * 设置是否画虚线
     */
    public void setShowLine(boolean showLine)
    {
        this.showLine = showLine;
    }
    
    /**
     * 设置查询类型
     */
    public void setQueryType(String queryType)
    {
        this.queryType = queryType;
    }
    
    /**
     * 设置该任务是否有效的标志位
     */
    public void setValid(boolean valid)
    {
        this.valid = valid;
    }
    
    /**
     * 是否存储到文件的标志位
     */
    public void setSaveFile(boolean saveFile)
    {
        this.saveFile = saveFile;
    }
    
    /**
     * 设置某些线是否需要被显示
     */
    public void setBlShowLine(boolean showLine)
    {
        // Writes the same field as setShowLine.
        this.showLine = showLine;
    }
    
    /**
     * 设置Monitor Resource Bundle
     */
    public void setLmtResourceBundle(LmtResourceBundle resBundle)
    {
        this.resBundle = resBundle;
    }
    
    /**
     * 设置该任务所包含的子任务项
     */
    public void setTaskItems(List taskItems)
    {
        // Replaces the list reference, so later adds and removes change the caller's list; clone
        // uses this to install its copied list.
        this.taskItems = taskItems;
    }
    
    /**
     * 设置板类型
     */
    public void setBoardType(String boardType)
    {
        this.boardType = boardType;
    }
    
    /**
     * 设置返回码
     */
    public void setReturnCode(String returnCode)
    {
        this.returnCode = returnCode;
    }
    
    /**
     * 对boardPosition setter
     */
    public void setBoardPosition(String boardPosition)
    {
        this.boardPosition = boardPosition;
    }
    
    /**
     * 对buckledBoardNo setter
     */
    public void setBuckledBoardNo(String buckledBoardNo)
    {
        this.buckledBoardNo = buckledBoardNo;
    }
    
    /**
     * 获取任务ID
     * 
     * @return 任务ID
     */
    public String getTaskID()
    {
        return taskID;
    }
    
    /**
     * 获取module号
     * 
     * @return Module号
     */
    public String getModuleNo()
    {
        return moduleNo;
    }
    
    /**
     * 获取子任务所在的机框号
     * 
     * @return frameNo
     */
    public String getFrameNo()
    {
        return frameNo;
    }
    
    /**
     * 获取子任务所在的槽道号
     * 
     * @return slotNo
     */
    public String getSlotNo()
    {
        return slotNo;
    }
    
    /**
     * 判断任务中的虚线是否需要被显示
     * 
     * @return showLine
     */
    public boolean isShowLine()
    {
        return showLine;
    }
    
    /**
     * 获得查询类型
     * 
     * @return Query Type
     */
    public String getQueryType()
    {
        return queryType;
    }
    
    /**
     * 检查该任务是否有效，标志位为true时，按照该条任务采集数据， 标志位为false时，则该条子任务不进行采集
     * 
     * @return true/false
     */
    public boolean isValid()
    {
        return valid;
    }
    
    /**
     * 是否用来存储列表文件的标志位
     */
    public boolean isSaveFile()
    {
        return saveFile;
    }
    
    /**
     * 获取该任务下的所有子任务项
     */
    public List getTaskItems()
    {
        // Returns the live list, not a copy.
        return taskItems;
    }
    
    /**
     * 获得板类型
     * 
     * @return board Type
     */
    public String getBoardType()
    {
        return boardType;
    }
    
    /**
     * 获取返回码
     */
    public String getReturnCode()
    {
        return returnCode;
    }
    
    /**
     * 获得boardPosition属性
     * 
     * @return boardPosition 插板位置
     */
    public String getBoardPosition()
    {
        return boardPosition;
    }
    
    /**
     * 获取被连接板号
     */
    public String getBuckledBoardNo()
    {
        return buckledBoardNo;
    }
    
    /**
     * 将类转化为string
     */
    public String toString()
    {
        // Only the task ID is included; a null ID prints as "null".
        return new StringBuffer(BUFFER_INIT_LEN).append("[Task:(").append("taskID=").append(taskID).append(")")
            .toString();
    }
    
    /**
     * 不带参数的修饰，直接返回taskItems的iterator
     */
    public Iterator iterator()
    {
        return taskItems.iterator();
    }
    
    /**
     * 根据参数的ID号，得到Item
     * 
     * @param idx 项的索引
     * 
     * @return 任务Item(如果索引不满足要求则返回空)
     */
    public TaskItem get(int idx)
    {
        // Index of the last item; any idx above it or below zero returns null instead of throwing,
        // e.g. idx 3 on a three-item list.
        int itemCount = taskItems.size() - 1;
        if (idx > itemCount || 0 > idx)
        {
            return null;
        }
        
        return (TaskItem)taskItems.get(idx);
    }
    
    /**
     * 根据参数的ID号，得到Item
     * 
     * @param taskItemID 项的ID
     * 
     * @return 任务Item
     */
    public TaskItem get(String taskItemID)
    {
        // 获得任务项的个数
        int iTaskItemCount = size();
        
        // 如果任务项数为0或查询item为空则返回null
        if (0 == iTaskItemCount || null == taskItemID || 0 == taskItemID.trim().length())
        {
            return null;
        }
        
        // 遍历所有Item进行数据查找
        for (int i = 0; i < iTaskItemCount; i++)
        {
            // 比较item的ID是否相等
            if (taskItemID.equalsIgnoreCase(((TaskItem)taskItems.get(i)).getTaskItemID()))
            {
                // Returns the first match, so a later item with the same ID in any case is never
                // reached.
                return ((TaskItem)taskItems.get(i));
            }
        }
        
        return null;
    }
    
    /**
     * 返回任务中item的个数
     * 
     * @return item的个数
     */
    public int size()
    {
        return taskItems.size();
    }
    
    /**
     * 从list中删除具体的元素。
     * 
     * @param taskItem 具体的元素
     */
    public synchronized void remove(TaskItem taskItem)
    {
        // Removes the first element equal to taskItem by its equals, holding this Task's lock like
        // add and removeAll.
        taskItems.remove(taskItem);
    }
    
    /**
     * 清空任务项。
     */
    public synchronized void removeAll()
    {
        // Removing the list's own contents leaves it empty while keeping the same list object, so
        // any holder of getTaskItems sees it emptied.
        taskItems.removeAll(taskItems);
    }
    
    /**
     * 检查TaskItemID是否存在
     * 
     * @param taskItemID 查找的taskItemID
     * 
     * @return 查找结果
     */
    public boolean containsTaskItem(String taskItemID)
    {
        // 获得任务项的个数
        int iTaskItemCount = size();
        
        // 如果任务项数为0或查询item为空则返回false
        if (0 == iTaskItemCount || null == taskItemID || 0 == taskItemID.trim().length())
        {
            return false;
        }
        
        // 遍历所有Item进行数据查找
        for (int i = 0; i < iTaskItemCount; i++)
        {
            // 比较item的ID是否相等
            if (taskItemID.equalsIgnoreCase(((TaskItem)taskItems.get(i)).getTaskItemID()))
            {
                // Same matching rule as get(String), returning a flag instead of the item.
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * 克隆一个任务
     * 
     * @return 任务克隆类型
     */
    public Object clone()
    {
        Task task = null;
        try
        {
            // super.clone copies every field, so the clone shares the resource bundle and the
            // original item list until that list is replaced below.
            task = (Task)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "super class not support clone");
        }
        
        // A fresh list of item clones keeps adds and removes on the copy from touching the
        // original's list.
        List list = new ArrayList(taskItems.size());
        int j = taskItems.size();
        for (int i = 0; i < j; i++)
        {
            list.add(((TaskItem)taskItems.get(i)).clone());
        }
        task.setTaskItems(list);
        
        return task;
    }
    
    /**
     * 创建一个Task的任务项
     * 
     * @return 任务项的接口
     */
    public TaskItem createTaskItem()
    {
        // The new item receives this task in its constructor.
        TaskItem taskItem = new TaskItem(this);
        
        taskItem.setLineShow(showLine);
        
        String taskStatus = null;
        // The status text depends on saveFile at creation time and is looked up under one of two
        // bundle keys.
        if (saveFile)
        {
            taskStatus = resBundle.getString("051_TaskStatusSaving");
        }
        else
        {
            taskStatus = resBundle.getString("051_TaskStatusNotSave");
        }
        
        taskItem.setTaskStatus(taskStatus);
        
        // Appended through the synchronized add and also returned to the caller.
        add(taskItem);
        
        return taskItem;
    }
    
    /**
     * 将任务项加入到list中，再往list中添加参数时，需要保证线程安全
     */
    private synchronized void add(TaskItem taskItem)
    {
        taskItems.add(taskItem);
    }
}
