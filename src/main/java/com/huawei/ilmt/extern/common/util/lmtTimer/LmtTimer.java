package com.huawei.ilmt.extern.common.util.lmtTimer;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.TimerTask;

/**
 * Wraps a timer that starts and stops TimerTasks. The implementation is
 * chosen by the running java version.
 *
 */
public abstract class LmtTimer
{

    /**
     * string name of extern class
     */
    private static String className = "com.huawei.ilmt.extern.common.util.lmtTimer.LmtTimerForJDK5";

    /**
     * lmt timer object
     */
    private static LmtTimer timerForJDK5 = null;

    /**
     * get the LmtTimer reference.
     * @return shared JDK5 timer on java 1.5, otherwise a new JDK4 timer
     */
    public static synchronized LmtTimer getLmtTimer()
    {
        // Written on every call and only read here, so the last caller's version is what the field
        // holds.
        javaVersion = System.getProperty("java.version");
        // Matches "1.5." anywhere in the string. For example "1.5.0_22" selects the shared JDK5
        // timer, while "1.6.0" gets a new JDK4 timer on each call.
        if (javaVersion.indexOf("1.5.") != -1)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimer",
                    "javaVersion", "LmtTimerForJDK5");

            // Created once and shared by every caller; the synchronized method keeps two threads
            // from both creating it.
            if (timerForJDK5 == null)
            {
                try
                {
                    // Loading by name keeps LmtTimer from linking LmtTimerForJDK5 directly.
                    Class c = Class.forName(className);
                    // A null parameter list is treated as empty, so this selects the no-arg
                    // constructor.
                    Constructor ctor = c.getConstructor(null);
                    timerForJDK5 = (LmtTimer) ctor.newInstance(null);
                }
                catch (SecurityException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,e);
                }
                catch (NoSuchMethodException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,e);
                }
                catch (InstantiationException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,e);
                }
                catch (IllegalAccessException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,e);
                }
                catch (InvocationTargetException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,e);
                }
                catch (ClassNotFoundException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION,e);
                }
            }
            // Is null if any reflection step failed; the next call tries again.
            return timerForJDK5;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimer",
                    "javaVersion", "LmtTimerForJDK4");
            // Not shared: each call gets its own timer, whose thread runs while it has tasks.
            return new LmtTimerForJDK4();
        }

    }

    /**
     * java version
     */
    private static String javaVersion;

    /**
     * start the task
     * @param task TimerTask running now
     * @param delay ms the task to delay.
     * @param period ms interval between start times
     */
    public abstract boolean scheduleAtFixedRate(final TimerTask task,
            final long delay, final long period);

    /**
     * Start the task, the next run is triggered a fixed delay after the last run ends
     * @param task TimerTask to running, not null
     * @param delay ms the task to delay.
     * @param period ms delay between the end of one run and the start of the next.
     */
    public abstract boolean scheduleWithFixedRate(final TimerTask task,
            final long delay, final long period);
    /**
     * stop the task
     * @param task TimerTask running now
     */
    public abstract boolean stopTask(final TimerTask task);

    /**
     * is running service
     */
    public abstract boolean isRunning(TimerTask task);
}
