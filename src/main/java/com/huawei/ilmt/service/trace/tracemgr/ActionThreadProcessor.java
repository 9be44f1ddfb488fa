package com.huawei.ilmt.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionListener;

/**
 * The purpse of this class is to execute the input ActionListener recurrently at some extent.<br>
 * <p>
 * Title: The thread processor that executes the ActionListener recurrently.<br>
 * Description<br>
 * This class is designed for executing recurrently some ActionListener, for example, an
 * ActionListener may be a protocol communication interface class.<br>
 * One object of this object can execute only one ActionListener.<br>
 * The caller should start the thread by calling the startThread function. And this object is in
 * automatic working when it starts.
 * 
 * </p>
 * 
 */
public class ActionThreadProcessor extends Thread
{
    
    /** Flag indicating whether the thread is in running. */
    private volatile boolean runFlag = true;
    
    /** The ActionListener to be executed recurrently. */
    private ActionListener action = null;
    
    /** The default sleep interval between executing the ActionListener. */
    private static final int sleepTime = 100;
    
    /** The more sleep interval time. */
    private int moreSleepTime = sleepTime;
    
    /** The more sleep flag. */
    private boolean moreSleepFlag = false;
    
    /**
     * These only serve main.
     */
    private static final int CONSTANT1 = 100;
    
    private static final int CONSTANT2 = 1000;
    
    private static final int CONSTANT3 = 30;
    
    
    /**
     * Constructor.
     * 
     * @param action The ActionListener to be executed recurrently.
     */
    public ActionThreadProcessor(ActionListener action)
    {
        super();
        setName("ActionThreadProcessor");
        this.action = action;
    }
    
    
    /**
     * Starts the thread.
     */
    public void startThread()
    {
        // A Thread can be started once; a second call throws IllegalThreadStateException.
        runFlag = true;
        start();
    }
    
    
    /**
     * Initializes the moreSleepFlag field of this class with the input parameter.
     * 
     * @param moreSleepFlag
     */
    public void setMoreSleep(boolean moreSleepFlag)
    {
        this.moreSleepFlag = moreSleepFlag;
    }
    
    
    /**
     * Initializes the moreSleepTime field of this class with the input parameter.
     * 
     * @param time A int type value of time. Unit is ms.
     */
    public void setMoreSleepTime(int time)
    {
        moreSleepTime = time;
    }
    
    
    /**
     * Frees the resources owned by this object.
     */
    public void freeResources()
    {
        // The loop stops at its next check, so an actionPerformed or sleep already under way
        // finishes first.
        runFlag = false;
        action = null;
    }
    
    
    /**
     * Executes the ActionListener repeatedly until freeResources is called, sleeping between the
     * executions.<br>
     */
    public void run()
    {
        while (runFlag)
        {
            ActionListener currentAction = action;
            if (null != currentAction)
            {
                // The event is always null, so listeners must not read it.
                currentAction.actionPerformed(null);
            }
            
            try
            {
                // Each cycle waits at least 100 ms; moreSleepTime is added only while the flag is
                // set.
                Thread.sleep(sleepTime);
                
                if (moreSleepFlag)
                {
                    Thread.sleep(moreSleepTime);
                }
            }
            catch (InterruptedException ex)
            {
                // An interrupt is only logged; it neither stops the loop nor skips clearing the
                // flag.
                DebugTracerWrap.trace(DebugTracer.DEBUG_TRACE, ex, "[Trace]");
            }
            
            // Cleared after every cycle, so setMoreSleep(true) adds a single extra pause and must
            // be set again for the next one.
            moreSleepFlag = false;
        }
    }
    
    
    /**
     * For testing purpose.
     */
    public static void main(String[] args) throws Exception
    {
        ActionThreadProcessor totp = new ActionThreadProcessor(null);
        
        totp.startThread();
        // Runs the empty loop for 1000 * 30 = 30000 ms.
        Thread.sleep(CONSTANT2 * CONSTANT3);
        totp.freeResources();
    }
}
