/*
 * Single shared dispatcher that passes a selected message line to each registered SelectedListener
 * except the one that raised it. A listener added twice is notified twice, and removeMessageTable
 * drops just the first MessageTable among the listeners.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;

import java.util.Iterator;
import java.util.Vector;

/**
 * 报文选中事件管理类
 */
public final class SelectEventManager
{
    // 监听器列表
    private Vector listenerVector;
    
    private static SelectEventManager instance;
    
    private SelectEventManager()
    {
        listenerVector = new Vector(10);
    }
    
    
    // 增加选中事件监听器
    public void addSelectedListener(SelectedListener listener)
    {
        listenerVector.add(listener);
    }
    
    
    // 删除选中事件监听器
    public void removeSelectedListener(SelectedListener listener)
    {
        listenerVector.remove(listener);
    }
    
    
    // 删除报文表格监听器
    public void removeMessageTable()
    {
        for(Iterator iter = listenerVector.iterator(); iter.hasNext();)
        {
            Object obj = iter.next();
            
            if(obj instanceof MessageTable)
            {
                listenerVector.remove(obj);
                
                // The loop ends at the first match, so a second MessageTable stays registered and
                // the iterator is never advanced over the changed Vector.
                return;
            }
        }
    }
    
    
    // 清空选中事件监听器
    public void clear()
    {
        listenerVector.removeAllElements();
    }
    
    
    // 触发选中事件
    public void fireSelectedChanged(TreeMessageLine msgLine, Object source)
    {
        // 避免集合发生变化，使用listenerVector的快照进行遍历
        Vector list = (Vector)listenerVector.clone();
        
        for(Iterator iter = list.iterator(); iter.hasNext();)
        {
            // 调用监听器处理接口函数
            SelectedListener listener = (SelectedListener)iter.next();
            
            // Identity check: the source is skipped so a table is not told about its own
            // selection.
            if(listener == source)
            {
                continue;
            }
            
            // Each listener gets its own SelectedEvent carrying the same source and line.
            listener.selectedChanaged(new SelectedEvent(source, msgLine));
        }
    }
    
    
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized SelectEventManager getInstance()
    {
        if(null == instance)
        {
            instance = new SelectEventManager();
        }
        
        return instance;
    }
}
