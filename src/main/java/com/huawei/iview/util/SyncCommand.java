/*
 * Runs a subclass's call() so that the caller regains control only after it finishes, while the
 * Swing event queue keeps being served. On the event dispatch thread, startCall starts call() on a
 * worker thread and pumps the event queue itself in suspendEvent; with lockGUI set, it drops
 * mouse, input method and unselected key events and shows busy cursors. The worker stores the
 * result or the exception and then calls resumeEvent, which clears isSuspend and posts a dummy
 * event to wake the pump. Off that thread, call() runs directly. A separate static switch holds
 * back selected invocation events and reposts them later from another thread.
 */
package com.huawei.iview.util;

import com.huawei.iview.framework.util.FrameworkUtilities;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputMethodEvent;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

public abstract class SyncCommand
{
    /**
     * isSuspend is set in startCall and cleared by the worker in resumeEvent; the pumping loop
     * runs while it is true.
     */
    private boolean isSuspend = false;
    /**
     * lockGUI decides whether suspendEvent drops user input and sets busy cursors; component names
     * an extra window to mark busy.
     */
    private boolean lockGUI = true;
    private Component component = null;
    /**
     * Written by whichever thread runs call() and read by startCall and the getters after the call
     * ends.
     */
    private Object result = null;
    private Exception excep = null;

    /**
     * Returns the exception thrown by the last call, or null if it completed; it is reset before
     * each call.
     */
    public Exception getException()
    {
        return excep;
    }

    /**
     * Runs call() with no extra component and with the interface locked; returns false when call()
     * threw.
     */
    public boolean startCall()
    {
        return startCall(null, true);
    }

    private Thread thread = null;
    /**
     * Static state shared by every SyncCommand: eventList collects held invocation events while
     * suspendInvocationEvent is true, and lock guards changes to the list.
     */
    private static ArrayList eventList = new ArrayList();
    private static boolean suspendInvocationEvent = false;
    private static Object lock = new Object();

    /**
     * From now on, any pumping loop holds back matching invocation events in eventList until
     * endSuspendInvocationEvent.
     */
    public static synchronized void beginSuspendInvocationEvent()
    {
        suspendInvocationEvent = true;
    }

    /**
     * Called from the pumping loop on the event dispatch thread; lock keeps it from running during
     * the list swap in endSuspendInvocationEvent.
     */
    private static synchronized void addEvent(Object event)
    {
        synchronized(lock)
        {
            eventList.add(event);
        }
    }

    /**
     * Reposts a batch of held events from its own thread after a 500 ms pause; an interrupted
     * sleep is traced and posting continues.
     */
    private static class PostInvocationEventRunable implements Runnable
    {
      private ArrayList _eventList = null;
      public PostInvocationEventRunable(ArrayList arraylist)
      {
          this._eventList = arraylist;
      }

      public void run()
      {
          suspendInvocationEvent = false;

          try
          {
              Thread.sleep(500);
          }
          catch (InterruptedException ex)
          {
              DebugTracer.trace(ex);
          }

          Iterator iter = _eventList.iterator();

          while (iter.hasNext())
          {
              // Each event's source is cast to Toolkit, and the event goes back onto that
              // toolkit's system event queue in the order it was held.
              AWTEvent event = (AWTEvent) iter.next();
              ((Toolkit)event.getSource()).getSystemEventQueue().postEvent(event);
          }

          _eventList.clear();
      }
    }

    /**
     * Stops holding events and hands the held batch to a new thread; swapping in a fresh list
     * under lock means that events held after a later begin call go into the new list, not into
     * the batch being posted.
     */
    public static synchronized void endSuspendInvocationEvent()
    {
        suspendInvocationEvent = false;

        ArrayList tmp = null;

        synchronized (lock)
        {
            tmp = eventList;
            eventList = new ArrayList();
        }

        Thread postThread = new Thread(new PostInvocationEventRunable(tmp));
        postThread.start();
    }

    /**
     * The parameter lock shadows the static lock field and only sets lockGUI. Returns false when
     * call() threw; the result and exception are then read through getResult and getException.
     */
    public boolean startCall(Component component, boolean lock)
    {
        this.component = component;
        this.lockGUI = lock;
        isSuspend = true;
        result = null;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SyncCommand", "startCall",
                          "startCall called....lockGUI is " + lock);

        if (SwingUtilities.isEventDispatchThread())
        {
            // A Thread can be started only once, so a finished worker is replaced by a new one.
            if ((thread == null) || (thread.getState() == Thread.State.TERMINATED))
            {
                // The runnable gets callcount before the increment and the name gets it after:
                // with callcount 0, the index is 0 and the thread name ends in 1.
                thread = new Thread(new ProcessRunable(callcount++),
                                    "sysnCommand thread " + callcount);
            }

            thread.start();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SyncCommand", "startCall",
                              "SyncCommad thread started....");
            // Returns only after the worker has called resumeEvent, and the worker sets excep
            // before that, so the check below sees this call's outcome.
            suspendEvent();

            if (excep != null)
            {
                return false;
            }
        }
        else
        {
            // Off the event dispatch thread, call() runs on the caller's thread, with no worker,
            // no pumping and no busy cursors.
            try
            {
                excep = null;
                result = call();
            }
            catch (Exception ex)
            {
                excep = ex;
                return false;
            }
        }

        return true;
    }

    public abstract Object call() throws Exception;

    public Object getResult()
    {
        return result;
    }

    /**
     * Runs on the worker thread. The pumping loop may be blocked in getNextEvent, so clearing the
     * flag alone would not end it; the posted MouseEvent wakes the loop, which then checks
     * isSuspend again. With lockGUI true the loop drops that event; otherwise it is dispatched to
     * the root frame.
     */
    private void resumeEvent()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SyncCommand", "resumeEvent",
                          "resumeEvent called.");
        isSuspend = false;

        Frame parentFrame = JOptionPane.getRootFrame();
        MouseEvent newEvent = new MouseEvent(parentFrame, 0,
                                             0, 0, 0, 0, 1, false, 0);
        EventQueue eq = parentFrame.getToolkit().getSystemEventQueue();
        eq.postEvent(newEvent);
    }

    /**
     * Decides which key events still reach their components while the interface is locked; this
     * version drops all of them, and subclasses can override it to let chosen keys through.
     */
    public boolean isDispatchEvent(KeyEvent event)
    {
        return false;
    }

    /**
     * Works as a nested event loop: it takes events off the system queue itself and dispatches
     * them, so painting and invocation events still run while the worker is busy, until isSuspend
     * becomes false.
     */
    private void suspendEvent()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SyncCommand", "suspendEvent",
                          "suspendEvent called.");

        if (SwingUtilities.isEventDispatchThread())
        {
            if (isSuspend && lockGUI)
            {
                setBusy(true);
            }

            Toolkit tk = JOptionPane.getRootFrame().getToolkit();

            EventQueue eq = tk.getSystemEventQueue();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SyncCommand", "suspendEvent",
                              "lockGUI is " + lockGUI);

            while (isSuspend)
            {
                try
                {
                    AWTEvent event = eq.getNextEvent();

                    // While locked, mouse events are dropped, except drag-and-drop target events,
                    // matched by class name, which fall through to normal dispatch.
                    if (lockGUI && (event instanceof KeyEvent))
                    {
                        KeyEvent key = (KeyEvent)event;

                        if (isDispatchEvent(key))
                        {
                            ((Component)event.getSource()).dispatchEvent(event);
                        }
                    }
                    else if (lockGUI && (event instanceof MouseEvent) &&
                             !"sun.awt.dnd.SunDropTargetEvent".equals(event.getClass().getName()))
                    {
                        continue;
                    }
                    else if (lockGUI && (event instanceof InputMethodEvent))
                    {
                        continue;
                    }
                    else
                    {
                        Object source = event.getSource();

                        if (event instanceof ActiveEvent)
                        {
                            // While the static switch is on, invocation events whose string
                            // contains SystemEventQueueUtilities$ComponentWorkRequest are held in
                            // eventList instead of run; every other active event runs here.
                            if (suspendInvocationEvent &&
                                (event instanceof InvocationEvent) &&
                                (event.toString().indexOf(
                                     "javax.swing.SystemEventQueueUtilities$ComponentWorkRequest") !=
                                 -1))
                            {
                                addEvent(event);
                            }
                            else
                            {
                                ((ActiveEvent)event).dispatch();
                            }
                        }
                        else if (source instanceof Component)
                        {
                            ((Component)source).dispatchEvent(event);
                        }
                        else if (source instanceof MenuComponent)
                        {
                            ((MenuComponent)source).dispatchEvent(event);
                        }
                        else
                        {
                            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "SyncCommand",
                                              "suspendEvent",
                                              "unable to dispatch event: " +
                                              event);
                        }
                    }
                }
                catch (InterruptedException ignored)
                {
                    DebugTracer.trace(ignored);
                }
                catch (Exception ignored)
                {
                    DebugTracer.trace(ignored);
                }
                catch (Throwable throwable)
                {
                    DebugTracer.trace(throwable);
                }
            }

            // isSuspend is always false once the loop ends, so this restores the cursors whenever
            // lockGUI is set.
            if (!isSuspend && lockGUI)
            {
                setBusy(false);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SyncCommand",
                                  "suspendEvent", "GUI set free..");
            }
        }
    }

    /**
     * Sets or clears the busy cursor on the main frame, its owned root-pane windows and the window
     * holding component. Setting it touches only visible owned windows, while clearing touches all
     * of them, so a window hidden during the call is still reset.
     */
    private void setBusy(boolean busy)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SyncCommand", "setBusy",
                          "setBusy called with busy=" + busy);

        JFrame frame = FrameworkUtilities.getMainFrame();

        if (frame != null)
        {
            ScreenToolKit.setComponentCursorBusy(frame, busy);

            Window[] windows = frame.getOwnedWindows();

            if (windows != null)
            {
                for (int i = 0; i < windows.length; i++)
                {
                    if (windows[i] instanceof javax.swing.RootPaneContainer)
                    {
                        try
                        {
                            if (busy)
                            {
                                if (windows[i].isVisible())
                                {
                                    ScreenToolKit.setComponentCursorBusy((javax.swing.RootPaneContainer)windows[i],
                                                                         true);
                                }
                            }
                            else
                            {
                                ScreenToolKit.setComponentCursorBusy((javax.swing.RootPaneContainer)windows[i],
                                                                     false);
                            }
                        }
                        catch (Exception ignored)
                        {
                            DebugTracer.trace(ignored);
                        }
                    }
                }
            }
        }

        // The main frame was handled above, so a null component or the frame itself needs nothing
        // more.
        if ((component == null) || (component == frame))
        {
            return;
        }

        Window parent = null;

        // A Window component is used as is; otherwise its enclosing window is looked up, and a
        // null result fails the instanceof test below.
        if (component instanceof Window)
        {
            parent = (Window) component;
        }
        else
        {
        parent = SwingUtilities.getWindowAncestor(component);
        }

        if (parent instanceof javax.swing.RootPaneContainer)
        {
            ScreenToolKit.setComponentCursorBusy((javax.swing.RootPaneContainer) parent,
                                                 busy);
        }
    }

    private class ProcessRunable implements Runnable
    {
        private int index = 0;

        public ProcessRunable(int i)
        {
            index = i;
        }

        /**
         * resumeEvent runs however call() ends, so the waiting loop is always released.
         */
        public void run()
        {
            // Cleared here, before call() runs, so startCall sees only this call's exception.
            excep = null;

            try
            {
                result = call();
            }
            catch (Exception e)
            {
                DebugTracer.trace(e);
                excep = e;
            }
            finally
            {
                resumeEvent();
            }
        }
    }

    /**
     * Shared by all instances and raised once for each new worker thread; it is used only to
     * number the runnables and the thread names.
     */
    static int callcount = 0;
}
