package com.huawei.iview.templates.utils.timer;

import com.huawei.iview.util.DebugTracer;

/**
 * Timer Thread Implement<br>
 *
 * @see java.lang.Thread
 */
final class TimerThread extends Thread
{
    /** NewTasksMayBeScheduled
     Field newTasksMayBeScheduled*/
    boolean newTasksMayBeScheduled = true;
    
    /** Queue
     Field queue*/
    private final TaskQueue queue;
    
    /** timer's mainclock
     Field timekeeper*/
    private Timekeeper timekeeper = Timekeeper.getInstance();
    
    /**
     * Constructor
     * @param queue TaskQueue
     */
    TimerThread(TaskQueue queue)
    {
        this.queue = queue;
    }
    
    /* 
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        try
        {
            mainLoop();
        }
        finally
        {
            // This runs on any exit, including an exception thrown by a task, after which sched
            // throws "Timer already cancelled."
            synchronized (queue)
            {
                newTasksMayBeScheduled = false;
                queue.clear();
            }
        }
    }
    
    /**
     * Main Loop Handler
     */
    private void mainLoop()
    {
        Object lock = null;
        boolean flag = false;
        
        IviewTimerTask task = null;
        
        while (true)
        {
            try
            {
                synchronized (queue)
                {
                    while (queue.isEmpty() && newTasksMayBeScheduled)
                    {
                        queue.wait();
                    }
                    
                    // The queue can be empty here only after cancel, since the wait above ends
                    // otherwise only once a task is queued.
                    if (queue.isEmpty())
                    {
                        break; // Queue is empty and will forever remain; die
                    }
                    
                    long currentTime = 0;
                    long executionTime = 0;
                    
                    task = queue.getMin();
                    // task.lock is taken inside the queue lock, matching the order in sched.
                    lock = task.lock;
                    
                    synchronized (lock)
                    {
                        // state 3: cancelled
                        if (task.state == 3)
                        {
                            // Cancelled tasks are dropped here lazily, when they reach the head.
                            queue.removeMin();
                            continue; // No action required, poll queue again
                        }
                        
                        // current time
                        currentTime = timekeeper.getStandardTime();
                        
                        // execution time
                        executionTime = task.nextExecutionTime;
                        
                        // This is an assignment on purpose: flag carries the decision to run the
                        // task out of both locks.
                        if (flag = (executionTime <= currentTime))
                        {
                            // Fixed-delay counts from now, e.g. current 10000 with period -500
                            // gives 10500. Fixed-rate counts from the scheduled time, e.g. 9000 +
                            // 500 gives 9500, which may already be past and run at once.
                            if (task.period == 0)
                            {
                                // Non-repeating, remove; state 2: executed
                                queue.removeMin();
                                task.state = 2;
                            }
                            else
                            {
                                // Repeating task, reschedule
                                queue.rescheduleMin(task.period < 0 ? currentTime - task.period : executionTime + task.period);
                            }
                        }
                    } // End synchronized(lock)
                    
                    // executionTime > currentTime here, so the wait is positive; wait(0) would
                    // block until notified.
                    if (!flag)
                    {
                        // Task hasn't yet fired; wait
                        queue.wait(executionTime - currentTime);
                    }
                } // End synchronized(queue)
                
                if (flag)
                {
                    // If run throws a RuntimeException, mainLoop ends and the finally block shuts
                    // the timer down.
                    task.run(); // Task fired; run it, holding no locks
                }
            }
            catch (InterruptedException e)
            {
                // An interrupt is logged and the loop keeps polling.
                DebugTracer.trace(e);
            }
        } // End of while (true)
    }
}
