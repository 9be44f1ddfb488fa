package com.huawei.iview.framework.terminalmanagement;

import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.utils.timer.IviewSwingTimer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * <p><b>Description:</b> This is class for monitoring any event fired on the Main Frame.
 *
 * @see TerminalManager
 */
public class EventMonitor
{
    //global variable definition
    private boolean isBusy = false;
    /**
     * Set to true each time newAndBeginTimer starts the idle timer; nothing here resets it to
     * false.
     */
    private boolean hookEnable = true;

    ITerminalManager terminalManager = null;
    //the timer for locking the terminal
    IviewSwingTimer timer = null;

    //one minute in milliseconds
    private static final int INTERVAL_TIME =  1000 * 60;

    //indicate that if all sub-terminal's time is up
    boolean bAllSubTerminalTimeUp = true;
    
    //for subterminal's polling loop
    public static final int POLL_SUBTERMINAL_INTERVAL =  30 * 1000;

    /**
     * Constructor.
     *
     * @param terminal Terminal manager.
     */
    public EventMonitor(ITerminalManager terminal)
    {
        terminalManager = terminal;
    }

    /**
     * Start timer.
     *
     */
    public void doStartTimer()
    {
        // newAndBeginTimer does nothing off the event dispatch thread, so this posts it there and
        // can be called from any thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                newAndBeginTimer();
            }
        });
    }

    /**
     * Create or reset the idle timer and start it.
     *
     */
    final void newAndBeginTimer()
    {
        //only runs on the event dispatch thread.
        if(SwingUtilities.isEventDispatchThread() == false)
        {
            // A call from another thread is silently dropped; use doStartTimer instead.
            return;
        }

        //stop the current timer
        if(timer != null)
        {
            // Stopped before the idle time is read, so an idle time of 0 leaves auto-lock off
            // rather than running on the old delay.
            timer.stop();
        }

        int iIdleTime = terminalManager.getIdleTime();
        //if the idle time is zero, the timer should not start.
        if(iIdleTime <= 0)
        {
            // Auto-lock is disabled: the timer stays stopped and the listener is not hooked.
            return;
        }

        //reuse the timer with the new idle time, or create it
        if(timer != null)
        {
            // Minutes to milliseconds. For example, 5 gives 300000. The largest allowed setting,
            // 35000, gives 2100000000, which still fits in an int.
            timer.setDelay(iIdleTime * 1000 * 60);
            // Both delays are set so the first fire and each repeat use the new period.
            timer.setInitialDelay(iIdleTime * 1000 * 60);
        }
        else
        {
            timer = new IviewSwingTimer(iIdleTime * 1000 * 60, new java.awt.event.ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The terminal is locked only while this flag is true; otherwise the tick is
                    // ignored.
                    if (bAllSubTerminalTimeUp)
                    {
                        // The lock runs on a later turn of the event dispatch thread, after this
                        // timer callback has returned.
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                terminalManager.lockTerminal();
                            }
                        });
                    }
                }
            });
        }
        timer.start();
        setEnable(true);//start the auto lock time disturb module

        hookUserEvent();//hook user event
    }

    //event listener
    private AWTEventListener awtListener = new AWTEventListener()
    {
        public void eventDispatched(AWTEvent e)
        {
            // Activity counts only while one of this application's windows is active.
            Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (timer != null && timer.isRunning() && window != null)
            {
                restartTimer();
                // Reports activity to the terminal manager with the value 1, the same way
                // LoggingQueue does.
                terminalManager.setIdleTimeLeft(1);
            }
        }
    };

    /**
     * Hook any event fired on the Main Frame.
     */
    private void hookUserEvent()
    {
        if(SwingUtilities.isEventDispatchThread() == true)
        {
            // The listener is registered only on the event dispatch thread; from any other thread
            // this does nothing.
            Toolkit.getDefaultToolkit().addAWTEventListener(awtListener,
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
        }
    }

    /**
     * Restart the sub-terminal timer.
     */
    public void restartTimer()
    {
        // A disabled auto-lock (idle time 0) is not restarted by user activity.
        if (terminalManager.getIdleTime() > 0 && timer != null)
        {
            timer.restart();
        }
    }
    
    /**
     * Stop the timer.
     */
    public void stopTimer()
    {
        if(timer != null)
        {
            timer.stop();
        }
    }
    
    /**
     * Start the timer.
     */
    
    public void startTimer()
    {
        if(timer != null)
        {
            timer.start();
        }
    }

    /**
     * Set the busy status and update the main frame cursor.
     *
     * @param newBusy   The new status needs to be set.
     */
    public void setBusy(boolean newBusy)
    {
        // The cursor is touched only on a real change, so repeating the same value is cheap.
        if(isBusy != newBusy)
        {
            isBusy = newBusy;
            JFrame parent = FrameworkUtilities.getMainFrame();
            if( parent != null)
            {
                ScreenToolKit.setComponentCursorBusy(parent, isBusy);
            }
        }
    }

    /**
     * Set the hook enable status.
     *
     * @param newEnable The new enable status needs to be set.
     */
    public void setEnable(boolean newEnable)
    {
        hookEnable = newEnable;
    }

    /**
     * Get busy
     *
     * @return Return the busy status.
     */
    public boolean getBusy()
    {
        return isBusy;
    }

    /**
     * Get the hook enable status.
     *
     * @return  Return the hook enable status.
     */
    public boolean getEnable()
    {
        return hookEnable;
    }

    /**
     * Return the status of timer: running or stopping.
     *
     * @return  The status of timer.
     */
    public boolean isTimerRunning()
    {
        return timer.isRunning();
    }

    /**
     * <p><b>Description:</b> Event queue that restarts the idle timer
     * on mouse and key events and swallows events while busy.
     */
    public static class LoggingQueue extends EventQueue
    {
        private final EventMonitor eventMonitor;

        /**
         * Constructor.
         *
         * @param eventMonitor  The event monitor.
         */
        public LoggingQueue(EventMonitor eventMonitor)
        {
            this.eventMonitor = eventMonitor;
        }
        
        /**
         * Dispatch the event.
         *
         * @param  event    The event will be dispatched.
         */
        protected void dispatchEvent(AWTEvent event)
        {
            //if the event is mouse or key event, restart the timer of the sub-teminal
            if (event instanceof MouseEvent || event instanceof KeyEvent)
            {
                // Same reset as awtListener, but without the active-window check.
                if ((eventMonitor.timer != null) && (eventMonitor.timer.isRunning() == true))
                {
                    //restart the timer.
                    eventMonitor.restartTimer();
                    eventMonitor.terminalManager.setIdleTimeLeft(1);
                }
            }

            // While busy, mouse and key events are dropped; other events are still dispatched. The
            // timer reset above still runs first, so input during busy time still counts as activity.
            if (eventMonitor.getBusy() == true && (event instanceof MouseEvent || event instanceof KeyEvent))
            {
                return;
            }

            super.dispatchEvent(event);
        }
    }

    /**
     * Returns the idle time left value of the terminal manager.
     * 
     * @return The idle time left value.
     */
    public int getIdleTimeLeft()
    {
        return terminalManager.getIdleTimeLeft();
    }

    /**
     * Clear global object.
     *
     */
    final void clear()
    {
        //unhook the user's event
        Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
        // The listener is removed before the field is cleared so the toolkit keeps no reference to
        // it.
        awtListener = null;

        if(timer != null)
        {
            timer.stop();
            timer = null;
        }
        terminalManager = null;
    }
}
