package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * One instance per ExplainPanel, kept in a static map keyed by the panel.
 */
public final class MsgExplainSelectEvent implements SelectEventInterface
{
    // 监听器列表
    private Vector listenerVector;
    
    private static MsgExplainSelectEvent instance;
    
    private static Map selectEventMap = new HashMap(3);
    
    private MsgExplainSelectEvent()
    {
        listenerVector = new Vector(2);
    }
    
    
    // 增加选中事件监听器
    public void addSelectedListener(EventSourcePair listenerPair)
    {
        listenerVector.add(listenerPair);
    }
    
    
    // 删除选中事件监听器
    public void removeSelectedListener(EventSourcePair listenerPair)
    {
        listenerVector.remove(listenerPair);
    }
    
    
    // 删除报文表格监听器
    public void removeMessageTable()
    {
        for(Iterator iter = listenerVector.iterator(); iter.hasNext();)
        {
            Object obj = iter.next();
            
            // Only the first listener pair is removed. Returning right after the removal
            // stops the iterator from advancing over the changed Vector, which would throw
            // ConcurrentModificationException.
            if(obj instanceof EventSourcePair)
            {
                listenerVector.remove(obj);
                
                return;
            }
        }
    }
    
    
    // 清空选中事件监听器
    public void clear()
    {
        listenerVector.removeAllElements();
    }
    
    
    // 触发选中事件：只通知第一对监听器中非事件源的一方
    public void fireSelectedChanged(TreeMessageLine msgLine, Object source)
    {
        // With no pairs registered, the event is dropped. Pairs after the first are never
        // notified.
        if(listenerVector.size() <= 0)return;
        EventSourcePair pair = (EventSourcePair)listenerVector.get(0);
        // The check compares references. Any other source, including null, notifies the message
        // table.
        if(pair.getMsgTable() ==source){
        	pair.getHexTable().selectedChanaged(new SelectedEvent(source, msgLine));
        }else{
        	pair.getMsgTable().selectedChanaged(new SelectedEvent(source, msgLine));
        	
        }
    }
    /**
     * Synchronized on the class, so concurrent calls for the same panel get the same instance.
     * Entries are removed only by removeInstance, when the panel is discarded.
     */
    public static synchronized MsgExplainSelectEvent getInstance(ExplainPanel panel)
    {
    	// The static field is overwritten on every call and only holds the instance for the most
    	// recent panel.
    	instance = (MsgExplainSelectEvent)selectEventMap.get(panel);
        if(null == instance)
        {
            instance = new MsgExplainSelectEvent();
            selectEventMap.put(panel, instance);
        }
        
        return instance;
    }
    
    // Drops the instance of a panel that is discarded
    public static synchronized void removeInstance(ExplainPanel panel)
    {
        selectEventMap.remove(panel);
    }
}
