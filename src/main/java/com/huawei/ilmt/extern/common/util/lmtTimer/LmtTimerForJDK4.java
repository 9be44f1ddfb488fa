package com.huawei.ilmt.extern.common.util.lmtTimer;

import com.huawei.iview.util.DebugTracer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * ilmt wrap timer for jdk4
 * <br/>
 *
 */
final public class LmtTimerForJDK4 extends LmtTimer
{

    /**
     * timer, made by the first schedule and cancelled, with its thread, when stopTask removes the
     * last task
     */
    private Timer timer = null;

    /**
     * lmt task list
     */
    private Vector taskList = new Vector();

    /**
     * return true if the task has been scheduled and not stopped.
     * @return :
     *            false if timer or task is null or task is not in the task list
     *            otherwise true.
     */
    public boolean isRunning(TimerTask task)
    {
        boolean returnFlag = true;

        // Only list membership is checked, so a task cancelled by task.cancel() outside stopTask
        // still reports true.
        if (null == this.timer || null == task || !this.taskList.contains(task))
        {
            returnFlag = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK4",
                    "isRunning", "return false");
        }
        return returnFlag;
    }

    /**
     * start the task
     * @param task TimerTask running now
     * @param delay ms the task to delay.
     * @param period ms interval between start times
     * @return :
     *            if timertask is null fail
     *            otherwise success.
     */
    public boolean scheduleAtFixedRate(final TimerTask task,final long delay,
            final long period)
    {
        boolean returnFlag = true;
        if (null == task)
        {
            returnFlag = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK4",
                    "scheduleAtFixedRate", "timer or task is null.");
            return returnFlag;
        }

        // A task already listed keeps its first delay and period; this call changes nothing.
        if (this.taskList.contains(task))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK4",
                    "scheduleAtFixedRate", "task has already add");
            return true;
        }

        synchronized (this.taskList)
        {
            // The task is listed before Timer accepts it. If scheduling throws (negative delay,
            // period not positive, task already cancelled), it stays listed and isRunning reports
            // true.
            if (null == this.timer)
            {
                this.timer = new Timer();
            }
            this.taskList.add(task);
            // Fixed rate: late runs are caught up so starts stay on the original grid.
            this.timer.scheduleAtFixedRate(task, delay, period);
        }

        return returnFlag;
    }

    /**
     * start the task
     * @param task TimerTask running now
     * @param delay ms the task to delay.
     * @param period ms delay between runs
     * @return :
     *            if timertask is null fail
     *            otherwise success.
     */
    public boolean scheduleWithFixedRate(final TimerTask task,final long delay,
            final long period)
    {
        boolean returnFlag = true;
        if (null == task)
        {
            returnFlag = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK4",
                    "scheduleAtFixedRate", "timer or task is null.");
            return returnFlag;
        }
        if (this.taskList.contains(task))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK4",
                    "scheduleAtFixedRate", "task has already add");
            return true;
        }
        synchronized (this.taskList)
        {
            if (null == this.timer)
            {
                this.timer = new Timer();
            }
            this.taskList.add(task);
            // Timer.schedule spaces each run by period from the actual start of the previous run,
            // so late runs shift later instead of catching up.
            this.timer.schedule(task, delay, period);
        }
        return returnFlag;
    }
    /**
     * stop the task
     * @param task TimerTask running now
     * @return :
     *            if timertask is null fail
     *            otherwise success.
     */
    public boolean stopTask(final TimerTask task)
    {

        boolean returnFlag = true;
        if (null == task)
        {
            returnFlag = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtTimerForJDK4",
                    "stopTask", "timer or task is null.");
            return returnFlag;
        }

        synchronized (this.taskList)
        {
            this.taskList.remove(task);
            // Cancelling the TimerTask is permanent: java.util.Timer will not accept this instance
            // again, so restarting needs a new task.
            task.cancel();
            // With no task left the timer thread ends; the next schedule makes a new timer.
            if (this.taskList.isEmpty() && null != this.timer)
            {
                this.timer.cancel();
                this.timer = null;
            }
        }

        // True for any non-null task, even one that was never scheduled.
        return returnFlag;
    }

}
