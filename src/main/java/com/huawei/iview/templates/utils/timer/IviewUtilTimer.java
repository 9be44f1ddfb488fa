package com.huawei.iview.templates.utils.timer;

/**
 * Local Timer<br>
 *
 * @see java.util.Timer
 */
public class IviewUtilTimer
{
    /** Queue
     Field queue*/
    private final TaskQueue queue = new TaskQueue();
    
    /** timer thread
     Field thread*/
    private TimerThread thread = new TimerThread(queue);
    
    /** timer's mainclock
     Field timekeeper*/
    private Timekeeper timekeeper = Timekeeper.getInstance();
    
    /** Constructor
     Constructor
     */
    public IviewUtilTimer()
    {
        // The thread's daemon status is inherited from the creating thread.
        thread.start();
    }
    
    /** Constructor
     Constructor
     * @param isDaemon Daemon
     */
    public IviewUtilTimer(boolean isDaemon)
    {
        thread.setDaemon(isDaemon);
        thread.start();
    }
    
    /** Schedules a task for a single execution.
     *
     * @param task TimerTask
     * @param delay Second Millis of Waiting
     */
    public void schedule(IviewTimerTask task, long delay)
    {
        if (delay < 0)
        {
            throw new IllegalArgumentException("Negative delay.");
        }
        
        // All times are on the Timekeeper clock, not System.currentTimeMillis. A period of 0 marks
        // a single execution.
        sched(task, timekeeper.getStandardTime() + delay, 0);
    }
    
    /** Schedules a task for repeated fixed-delay execution.
     *
     * @param task TimerTask
     * @param delay Second Millis of Waiting
     * @param period Millis between executions
     *
     * @throws IllegalArgumentException if delay is negative or period not positive
     */
    public void schedule(IviewTimerTask task, long delay, long period)
    {
        if (delay < 0)
        {
            throw new IllegalArgumentException("Negative delay.");
        }
        
        if (period <= 0)
        {
            throw new IllegalArgumentException("Non-positive period.");
        }
        
        // The negated period marks fixed-delay. For example, period 500 is stored as -500, and the
        // thread then reschedules at current time + 500.
        sched(task, timekeeper.getStandardTime() + delay, -period);
    }
    
    /** Schedules a task for repeated fixed-rate execution.
     *
     * @param task TimerTask
     * @param delay Second Millis of Waiting
     * @param period Millis between executions
     *
     * @throws IllegalArgumentException if delay is negative or period not positive
     */
    public void scheduleAtFixedRate(IviewTimerTask task, long delay, long period)
    {
        if (delay < 0)
        {
            throw new IllegalArgumentException("Negative delay.");
        }
        
        if (period <= 0)
        {
            throw new IllegalArgumentException("Non-positive period.");
        }
        
        // A positive period marks fixed-rate: the next time is the previous scheduled time +
        // period.
        sched(task, timekeeper.getStandardTime() + delay, period);
    }
    
    /** Puts the task into the queue.
     *
     * @param task task to schedule
     * @param time next execution time
     * @param period negative for fixed-delay, positive for fixed-rate, 0 for single execution
     *
     * @throws IllegalArgumentException if time is negative
     * @throws IllegalStateException if the timer is cancelled or the task is not new
     */
    private void sched(IviewTimerTask task, long time, long period)
    {
        // Also catches overflow when a very large delay is added to the standard time.
        if (time < 0)
        {
            throw new IllegalArgumentException("Illegal execution time.");
        }
        
        // The lock order is queue, then task.lock, the same as in TimerThread.
        synchronized (queue)
        {
            if (!thread.newTasksMayBeScheduled)
            {
                throw new IllegalStateException("Timer already cancelled.");
            }
            
            // A task can be scheduled only once; a scheduled, executed or cancelled task throws
            // here.
            synchronized (task.lock)
            {
                // state 0: not yet scheduled
                if (task.state != 0)
                {
                    throw new IllegalStateException("Task already scheduled or cancelled");
                }
                
                task.nextExecutionTime = time;
                task.period = period;
                // state 1: scheduled
                task.state = 1;
            }
            
            queue.add(task);
            
            // The thread may be waiting for a later task, so it is woken only when this task
            // became the earliest.
            if (queue.getMin() == task)
            {
                queue.notify();
            }
        }
    }
    
    /**
     * Cancel the Task
     */
    public void cancel()
    {
        synchronized (queue)
        {
            thread.newTasksMayBeScheduled = false;
            // Removed tasks keep their state, and a task already running finishes. The loop then
            // exits and sched throws from now on.
            queue.clear();
            queue.notify(); // In case queue was already empty.
        }
    }
}
