/*
 * Turns a status bar item into a clock. A background TimerDisplayStatusBarThread calls updateItem
 * at a fixed interval; updateItem formats the current time with CommonUtil and passes it to
 * refreshItem, which queues the text to the Swing event thread. Each constructor builds a thread,
 * shows the time once, then calls start, which stops that thread and starts a new one with the
 * current interval.
 */
package com.huawei.iview.templates.statusbar;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.UIObjectDescriptionNotCorrectException;
import com.huawei.iview.util.CommonUtil;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TimerDisplayStatusBarItem extends StatusBarItem {
	
	/**
	 * Runs on the timer thread, so refreshItem takes its off-event-thread path.
	 */
	private class RefreshActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
    		updateItem();
    	}
	}
	
    
    private static final String TIMER_ITEM_ID = "timer";
    
    private static final String DELAY_TIME_PARA = "delay";
    
    /**
     * Interval in milliseconds, used each time start creates a new thread.
     */
    private int delayingMillisecondInterval;

    
    private static final int ONE_SEC = 1000;
        
    private TimerStatusBarGregorianCalendar calendar = new TimerStatusBarGregorianCalendar();
    
    
    private TimerDisplayStatusBarThread thread = null;
    
    
    public TimerDisplayStatusBarItem(String desc) {
        
        super(desc);
        
        
        delayingMillisecondInterval = ONE_SEC;
    	// start replaces this thread before it ever runs.
    	thread = new TimerDisplayStatusBarThread(new RefreshActionListener(), delayingMillisecondInterval);
        
        
        updateItem();
        
        
        start();
        
    }
    
    
    public TimerDisplayStatusBarItem(DescContainer desc)
	throws UIObjectDescriptionNotCorrectException {
        
        super(desc);
        
        
        delayingMillisecondInterval = ONE_SEC;
    	thread = new TimerDisplayStatusBarThread(new RefreshActionListener(), delayingMillisecondInterval);
        
        
        // An interval under one second is raised to 1000, so "250" becomes 1000 while "5000"
        // stays. A value that isn't an integer is traced, and the one-second default stays.
        if(null != desc)
        {
            String delayTime = desc.getParasItemValue(DELAY_TIME_PARA);
            if(null != delayTime)
            {
                try
                {
                    int iDelay = Integer.parseInt(delayTime);
                    if (iDelay < ONE_SEC)
                    {
                    	iDelay = ONE_SEC;
                    }
                    delayingMillisecondInterval = iDelay;
                    thread.setDelayingMillisecondInterval(iDelay);
                }                    
                
                catch (Exception e)
                {
                    DebugTracer.trace(e);
                }
            }
        }
        
        
        updateItem();
        
        
        start();
    }
    
    
    /**
     * The value is used as milliseconds and not clamped. It goes to the current thread and to
     * delayingMillisecondInterval.
     */
    public void setDelayTime(int aSecond){
        delayingMillisecondInterval = aSecond;
        thread.setDelayingMillisecondInterval(aSecond);
    }
    
    /**
     * Reuses one calendar, resetting it to the current time on each call.
     */
    private void updateItem()
    {
        
        calendar.setTimeInMillis(System.currentTimeMillis());
       
        refreshItem(CommonUtil.convertCalendarToStr(calendar, (byte) 3));                    
    }

	
    public boolean start() {
    	// Stops the previous thread, then replaces the stored reference, so stop() reaches only the newest thread.
    	if (thread != null) {
    		thread.setStopped(true);
    	}
    	thread = new TimerDisplayStatusBarThread(new RefreshActionListener(), delayingMillisecondInterval);
    	thread.start();
    	return true;
    }
    
    
    /**
     * Only sets the flag: the thread ends after its current sleep and one more update. A later
     * start begins a new thread.
     */
    public boolean stop() {
    	thread.setStopped(true);
    	return true;
    }
 
}
