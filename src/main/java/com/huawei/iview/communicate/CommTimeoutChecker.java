/*
 * Runs a thread, started by the constructor, that times out commands still waiting for a reply.
 * addItem registers a command handle with a timeout, and removeItem cancels it. Both lock itemMap,
 * as does the thread. Every `time` milliseconds the thread adds one tick to each item. Once an
 * item's ticks exceed its timeout, the thread reports it to dispatcher.timeout and drops it. close
 * ends the loop by interrupting the wait.
 */
package com.huawei.iview.communicate;

import java.util.HashMap;
import java.util.Iterator;

/*
 * 通讯命令超时检查器，对命令发送后在规定时间内没有得到回复的命令进行超时处理。
 */
class CommTimeoutChecker extends Thread
{
    MsgDispatcher dispatcher = null;

    private int time = 1000;
    private volatile boolean running = true;
    private HashMap itemMap = new HashMap();

    static class CheckItem
	{
    	Character cmdHandle;
    	char cmdCode;
    	int timeout;
    	/**
    	 * count is the number of ticks this item has seen since it was added.
    	 */
    	int count = 0;
    }

    public CommTimeoutChecker(MsgDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
        this.start();
	}
    
    /**
     * 添加一个需要检查超时的命令
     */
    public void addItem(Character cmdHandle, char cmdCode, int timeout)
	{
    	if (itemMap==null)
		{
    		return;
		}
    	CheckItem item = new CheckItem();
    	item.cmdHandle = cmdHandle;
    	item.cmdCode = cmdCode;
    	item.timeout = timeout;
    	
	    synchronized (itemMap)
		{
	    	// Adding a handle that is already registered replaces the earlier item and starts its
	    	// count again.
	    	itemMap.put(cmdHandle,item);
		}
	}
    
    /**
     * 删除一个需要检查的命令
     * @return 返回被移除命令的超时设置，如果不存在该命令则返回-1。
     */
    public int removeItem(Character cmdHandle)
	{
    	if (itemMap==null)
		{
			return -1;
		}
    	
    	CheckItem item = null;
    	
	    synchronized (itemMap)
		{
	    	item = (CheckItem)(itemMap.remove(cmdHandle));
		}
	    
	    if (item==null)
	    {
	    	return -1;
	    }
	    else
	    {
	    	return item.timeout;
	    }
	}

    public void run()
	{
		while (running)
		{
			try
			{
				synchronized(this)
				{
					// close interrupts this wait, and the loop then breaks.
					this.wait(time);
				}
			}
			catch(InterruptedException e)
			{
				break;
			}
			
	        synchronized (itemMap)
			{
	        	if (itemMap.size()>0)
	        	{
	        		for (Iterator i=itemMap.values().iterator();i.hasNext();)
					{
	        			CheckItem item = (CheckItem)(i.next());
	        			item.count++;
	        			
	        			// Example: with a timeout of 2500, the third tick gives 3000 > 2500 and
	        			// the item fires. With a timeout of 3000, it fires on the fourth tick.
	        			if (item.count*time>item.timeout)
	        			{
	        				// dispatcher.timeout is called while itemMap is locked, so addItem and
	        				// removeItem wait until it returns.
	        				dispatcher.timeout(item.cmdCode,item.cmdHandle);
	        				i.remove();
	        			}
					}
	        	}
			}
		}

		dispatcher = null;
		itemMap.clear();
		CommHandle.logTrace("TimeoutChecker exited!");
	}
	
	public void close()
	{
		running = false;
		this.interrupt();
	}
}
