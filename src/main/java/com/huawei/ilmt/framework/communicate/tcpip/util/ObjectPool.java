/*
 * Keeps a bounded FIFO list of reusable objects and locks the list for every operation. Pops come
 * from the front and return null when the list is empty, so the caller must create its own object;
 * pushes add at the back, ignore null and drop the object once 16 are held.
 */
package com.huawei.ilmt.framework.communicate.tcpip.util;

import java.util.LinkedList;

public class ObjectPool
{
    // 存放顺序是FIFO（即有元素就FIFO）
    private LinkedList freeList = new LinkedList();
    
    /**
     * The 17th push onto a full pool is discarded.
     */
    private static final int FREE_SIZE = 16;
    
    public void clear()
    {
        synchronized (freeList)
        {
            freeList.clear();
        }
    }
    
    /**
     * 从列表中得到一个空闲对象，如果空闲列表为空，返回null
     * @return Object
     */
    public Object popFreeObj()
    {
        synchronized (freeList)
        {
            if (!freeList.isEmpty())
            {
                // 由于是FIFO，所以将第一个移走
                return freeList.removeFirst();
            }
            
            // 如果列表为空，返回null
            return null;
        }
    }
    
    /**
     * 将一个不在使用的对象入列表
     * @param freeObj Object
     */
    public void pushFreeObj(Object freeObj)
    {
        if (null == freeObj)
        {
            return;
        }
        
        synchronized (freeList)
        {
            // 如果元素小于FREE_SIZE，添加，否则丢弃
            if (FREE_SIZE > freeList.size())
            {
                freeList.add(freeObj);
            }
        }
    }
}
