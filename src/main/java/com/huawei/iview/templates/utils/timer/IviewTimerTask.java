package com.huawei.iview.templates.utils.timer;

/**
 * A task that an IviewUtilTimer runs once or repeatedly.<br>
 *
 * @see java.util.TimerTask
 */
public abstract class IviewTimerTask implements Runnable
{
    /** Guards state, nextExecutionTime and period; taken after the queue lock. */
    final Object lock = new Object();
    
    /** 0: not yet scheduled, 1: scheduled, 2: executed (single run), 3: cancelled */
    int state = 0;
    
    /** Next run on the Timekeeper clock, in milliseconds. */
    long nextExecutionTime;
    
    /** Positive: fixed-rate, negative: fixed-delay, 0: a single run. */
    long period = 0;
    
    /**
     * Constructor
     */
    protected IviewTimerTask()
    {
    }
    
    /**
     * The action of this task.
     */
    public abstract void run();
    
    /**
     * Cancels this task; a running execution finishes.
     * @return true if this stopped at least one scheduled execution
     */
    public boolean cancel()
    {
        synchronized (lock)
        {
            boolean result = (state == 1);
            state = 3;
            return result;
        }
    }
}
