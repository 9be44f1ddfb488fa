package com.huawei.iview.templates.utils.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Swing Timer<br>
 * swing timer
 * @see java.util.Timer
 */
public class IviewSwingTimer
{
    /** Listener
     Field listener*/
    ActionListener listener = null;
    
    /** Swing Timer Task
     Field swingTask*/
    private IviewTimerTask swingTask = null;
    
    /** start time
     Field initialDelay*/
    private int initialDelay = 0;
    
    /** Timer
     Field timer*/
    private IviewUtilTimer timer = null;
    
    /** delay to start next task
     Field delay*/
    private int delay = 0;
    
    /**
     * Constructor
     * @param initialDelay start time
     * @param listener Listener
     */
    public IviewSwingTimer(int initialDelay, ActionListener listener)
    {
        this.listener = listener;
        this.initialDelay = initialDelay;
        // The repeat period equals the initial delay unless setDelay is called before start.
        delay = initialDelay;
    }
    
    /** 
     * start the schedular
     */
    public synchronized void start()
    {
        // A second call while the task is scheduled adds nothing.
        if (isRunning())
        {
            return;
        }
        
        // With no listener, start schedules nothing and isRunning stays false.
        if (listener != null)
        {
            swingTask = new IviewTimerTask()
                {
                    public void run()
                    {
                        // The timer thread never calls the listener itself; each tick is posted to
                        // the event dispatch thread. listener is checked again because cancel may
                        // clear it after a tick was posted.
                        SwingUtilities.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    if (listener != null)
                                    {
                                        listener.actionPerformed(new ActionEvent(IviewSwingTimer.this, 0, null,
                                                System.currentTimeMillis(), 0));
                                    }
                                }
                            });
                    }
                };
            
            timer = new IviewUtilTimer();
            // Each start makes a new IviewUtilTimer and thread, with fixed-delay repeats. A delay
            // of 0 makes schedule throw "Non-positive period."
            timer.schedule(swingTask, initialDelay, delay);
        }
    }
    
    /**
     * stop the schedular
     */
    public synchronized void stop()
    {
        // Ticks already posted to the event queue still run after stop.
        if (swingTask != null)
        {
            swingTask.cancel();
            swingTask = null;
        }
        
        if (timer != null)
        {
            timer.cancel(); // stop the Timer
            timer = null;
        }
    }
    
    /**
     * Restart the Schedule
     */
    public void restart()
    {
        // New delay values take effect only through a stop and start like this.
        stop();
        start();
    }
    
    /** 
     is running?
     * @return true if the task is scheduled
     */
    public synchronized boolean isRunning()
    {
        // state 1: scheduled
        return ((swingTask != null) && (swingTask.state == 1));
    }
    
    /**
     * set start time
     * @param millis Second Millis
     * @throws IllegalArgumentException if millis is negative
     */
    public void setInitialDelay(int millis)
    {
        if (millis < 0)
        {
            throw new IllegalArgumentException("Invalid initial delay: " + millis);
        }
        
        // This applies only on the next start.
        initialDelay = millis;
    }
    
    /** Start Time, Millis 
     get Start Time, millis
     * @return initial delay
     */
    public int getInitialDelay()
    {
        return initialDelay;
    }
    
    /** set Delay
     set Delay
     * @param millis Second Millis
     * @throws IllegalArgumentException if millis is negative
     */
    public void setDelay(int millis)
    {
        if (millis < 0)
        {
            throw new IllegalArgumentException("Invalid delay: " + millis);
        }
        
        // This applies only on the next start; 0 passes this check but makes start throw.
        this.delay = millis;
    }
    
    /** Delay, Millis
     get Delay, Millis
     * @return delay
     */
    public int getDelay()
    {
        return delay;
    }
    
    /**
     * Cancel The Task
     */
    public void cancel()
    {
        stop();
        // With the listener cleared, later start calls do nothing.
        listener = null;
        
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }
}
