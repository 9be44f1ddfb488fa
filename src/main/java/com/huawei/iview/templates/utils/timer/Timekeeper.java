package com.huawei.iview.templates.utils.timer;

import com.huawei.iview.util.DebugTracer;

/**
 * Time Keeper<br>
 * Task scheduler base clock, set millis
 */
final class Timekeeper
{
    /** time Standard
     Field standardTime*/
    volatile long standardTime = 0;
    
    /** Time Thread
     Field timeThread*/
    private Thread timeThread = null;
    
    /** SLEEP TIME
     Field SLEEP_TIME*/
    private static final long SLEEP_TIME = 1000;
    
    /** Instance
     Field keeper*/
    private static Timekeeper keeper = null;
    
    /** 
     Constructor: starts the clock thread
     */
    private Timekeeper()
    {
        // Starts from the wall clock, then advances only in 1000 ms steps. A task fires at the
        // first tick at or after its time, up to about a second late.
        standardTime = System.currentTimeMillis();
        
        timeThread = new Thread()
            {
                public void run()
                {
                    while (true)
                    {
                        try
                        {
                            sleep(SLEEP_TIME);
                            standardTime += SLEEP_TIME;
                        }
                        catch (InterruptedException e)
                        {
                            // An interrupt skips that tick's increment and the loop carries on.
                            DebugTracer.trace(e.getMessage() + "  currentTime: " + standardTime);
                        }
                    }
                }
            };
        
        timeThread.start();
    }
    
    /** Instance
     get Instance
     * @return instance
     */
    public static synchronized Timekeeper getInstance()
    {
        // synchronized ensures only one instance, and one clock thread, per class loader.
        if (keeper == null)
        {
            keeper = new Timekeeper();
        }
        
        return keeper;
    }
    
    /** Standard Time, Millis 
     get the Standard Time
     * @return Millis of Standard Time
     */
    public long getStandardTime()
    {
        return standardTime;
    }
}
