package com.huawei.ilmt.extern.common.util.lmtTimer;

import com.huawei.iview.util.DebugTracer;

import java.util.Hashtable;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ILMT wrap ScheduledThreadPoolExecutor for jdk5
 * <br/>
 *
 */
final public class LmtTimerForJDK5 extends LmtTimer
{

    /**
     * scheduled executor
     */
    private ScheduledThreadPoolExecutor executor = null;
    
    /**
     * Tasks Map
     */
    private Hashtable taskMap = new Hashtable();

    /**
     * constructor
     *
     */
    public LmtTimerForJDK5()
    {
        // core pool size of 8 threads.
        this.executor = new ScheduledThreadPoolExecutor(8);
    }

    /**
     * return true if the task is scheduled and not cancelled.
     * @return :
     *            false if task is null or not scheduled or cancelled
     *            otherwise true
     */
    public boolean isRunning(TimerTask task)
    {

        boolean returnFlag = true;
        // Hashtable rejects null keys, so null must be checked before containsKey.
        if (null == task || !this.taskMap.containsKey(task))
        {
            returnFlag = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK5",
                    "isRunning","return false");
            return returnFlag;
        }

        ScheduledFuture scheduledFuture = (ScheduledFuture) this.taskMap.get(task);
        // A periodic run that threw stops later runs, but its future is not cancelled, so this
        // still reports true. Calling task.cancel() directly does not stop the executor either.
        return null != scheduledFuture && !scheduledFuture.isCancelled();
    }
    /**
     * start the task
     * @param task TimerTask running now
     * @param delay ms the task to delay.
     * @param period ms interval between start times
     * @return :
     *            if executor or timertask is null fail
     *            otherwise success.
     */
    public boolean scheduleAtFixedRate(final TimerTask task,final long delay,
            final long period)
    {

        boolean returnFlag = true;
        if (null == this.executor || null == task)
        {
            returnFlag = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK5",
                    "scheduleAtFixedRate", "executor or task is null");
            return returnFlag;
        }
        
        if (this.taskMap.containsKey(task))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK5",
                    "scheduleAtFixedRate", "task has already add");
            return true;
        }
        
        synchronized(this.taskMap)
        {
            if (this.taskMap.containsKey(task))
            {
                return true;
            }
            // The executor requires period > 0 and throws IllegalArgumentException otherwise; the
            // map entry is then never added.
            ScheduledFuture scheduledFuture = this.executor.scheduleAtFixedRate(
                    task, delay, period, TimeUnit.MILLISECONDS);
            this.taskMap.put(task, scheduledFuture);
        }

        return returnFlag;

    }
    /**
     * start the task
     * @param task TimerTask running now
     * @param delay ms the task to delay.
     * @param period ms delay between the end of one run and the start of the next
     * @return :
     *            if executor or timertask is null fail
     *            otherwise success.
     */
    public boolean scheduleWithFixedRate(final TimerTask task,final long delay,
            final long period)
    {
        boolean returnFlag = true;
        if (null == this.executor || null == task)
        {
            returnFlag = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK5","scheduleAtFixedRate",
                    "executor or task is null");
            return returnFlag;
        }
        
        if (this.taskMap.containsKey(task))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK5","scheduleAtFixedRate",
                    "task has already add");
            return true;
        }
        
        synchronized(this.taskMap)
        {
            if (this.taskMap.containsKey(task))
            {
                return true;
            }
            // Unlike JDK4, period is counted from the end of one run to the start of the next.
            ScheduledFuture scheduledFuture = this.executor.scheduleWithFixedDelay(
                    task, delay, period, TimeUnit.MILLISECONDS);
            this.taskMap.put(task, scheduledFuture);
        }

        return returnFlag;
    }
    
    /**
     * stop the task
     * @param task TimerTask running now
     * @return :
     *            true if executor and task are not null and task is in the task map.
     *            otherwise false.
     */
    public boolean stopTask(final TimerTask task)
    {
        boolean returnFlag = false;
        if (null == this.executor || null == task)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK5",
                    "stopTask", "executor or task is null.");
            return returnFlag;
        }
        
        synchronized(this.taskMap)
        {
            // Unknown tasks return false here, whereas the JDK4 timer returns true.
            if (this.taskMap.containsKey(task))
            {
                ScheduledFuture scheduledFuture = (ScheduledFuture) this.taskMap.get(task);
                this.taskMap.remove(task);
                // true interrupts a run in progress. The TimerTask itself is not cancelled, so the
                // same instance can be scheduled again.
                scheduledFuture.cancel(true);
                this.executor.remove(task);
                return true;
            }
        }
        
        return returnFlag;
    }
}
