package com.huawei.imapm.framework;

import com.huawei.iview.util.DebugTracer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ImapMsgDispatcher is responsible for dispatching the message to the listener
 * according to the registered information.
 */
public class ImapMsgDispatcher extends Thread {
    private static final int LISTENER_CAPACITY = 100;
    private Map listeners = null; /* Message listener container */
    private Map timeoutItems = null; /* Timeout information container */
    private final Object listenerMutex = new Object();
    private ImapDataAccepter accepter = null;
    private ImapTimeoutChecker checker = null;
    private boolean running = true;
    /**
     * Shared by all instances and used only to number thread names. The first dispatcher is named
     * ImapMsgDispatcher-thread-1.
     */
    private static int uniqueThreadID = 0;
    private ImapConnectionListener listener = new CommStateListener();

    /**
     * Creates the dispatcher and its timeout checker
     *
     * @param accepter the source of the messages to dispatch
     */
    public ImapMsgDispatcher(ImapDataAccepter accepter) {
        this.accepter = accepter;
        checker = new ImapTimeoutChecker(this);
        listeners = new HashMap(LISTENER_CAPACITY);
        timeoutItems = new HashMap(LISTENER_CAPACITY);
        uniqueThreadID++;
        this.setName("ImapMsgDispatcher-thread-" + uniqueThreadID);
    }

    ImapConnectionListener getConnectionListener() {
        return listener;
    }

    /**
     * Starts the dispatch thread and then the timeout checker that the constructor created.
     */
    public void start() {
        super.start();
        if (checker != null) {
            checker.start();
        }
    }

    /**
     * Calling this more than once does nothing. running is cleared before the accepter is reset,
     * so a run() blocked in getMsg wakes up, gets null and leaves the loop. Pending listeners
     * receive timeout(101) before both maps are dropped.
     */
    public void dispose() {
        if (!running) {
            return;
        }
        running = false;
        if (accepter != null) {
            accepter.reset();
            accepter = null;
        }
        if (listeners != null) {
            this.removeListeners(101);
            synchronized (listenerMutex) {
                listeners = null;
                timeoutItems = null;
            }
        }
        if (checker != null) {
            checker.dispose();
        }
    }

    public void run() {
        /* get data from the data accepter */
        ImapMsgPackage msg = null;
        // The loop also stops once the accepter is nulled by dispose.
        while (running) {
            if (accepter == null) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                  "run",
                                  "ImapMsgDispatcher",
                                  "data accepter is null");
                return;
            }
            msg = accepter.getMsg();
            if (msg == null) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                  "run",
                                  "ImapMsgDispatcher",
                                  "message is null");
                continue;
            }

            /* it should use a strategy design pattern */
            /* Handle the different types of message */
            dispatch(msg);
        }
    }

    /**
     * Any message type other than MESSAGE_TYPE_RESPONSE is treated as a report.
     */
    private void dispatch(ImapMsgPackage msg) {
        int type = msg.getMsgType();
        if (type == ImapConstant.MESSAGE_TYPE_RESPONSE) {
            dispatchResponseMsg(msg);
        } else {
            dispatchReportMsg(msg);
        }
    }

    /* Put the message into the console */
    private void dispatchReportMsg(ImapMsgPackage msg) {
        ImapCommMgr.getInstance().putMsg(msg.getLmtMsgHeader(), msg.getData());
    }

    /* Hand the response to the listener registered for its request id */
    private void dispatchResponseMsg(ImapMsgPackage msg) {
        int request_id = msg.getLmtMsgHeader().RequestID;
        // Removing the listener before it is served means a response is delivered at most once per
        // request id. The request's timeout item is discarded at the same time.
        ImapMsgListener l = this.removeListener(request_id);
        if (l != null) {
            l.receiveMessage(msg);
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "dispatchResponseMsg",
                              "ImapMsgDispatcher",
                              "no listener according to request id: " +
                              request_id);
        }
    }

    /**
     * Registers a listener for a request and starts tracking its timeout
     *
     * @param listener add the listener
     * @param requestID message ID
     * @param timeout timeout of the request
     * @return if the message have been registered return the ID for last
     *        registered, otherwise return null.
     */
    public ImapMsgListener addListener(ImapMsgListener listener,
                                       int requestID,
                                       int timeout) {
        // After dispose the maps are null, so registration is ignored and null is returned.
        if (listeners == null) {
            return null;
        }
        // Both maps use the decimal string of the request id as the key, for example 42 becomes
        // "42".
        String key = Integer.toString(requestID);
        Object ret = null;
        synchronized (listenerMutex) {
            // A duplicate request id replaces the earlier listener and its timeout item. The
            // earlier listener is returned and will never be called for this id.
            ret = listeners.put(key, listener);
            this.addTimeoutItem(requestID, timeout);
        }
        if (ret != null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "addListener",
                              "ImapMsgDispatcher",
                              "add a duplicated listener, request id = " +
                              requestID);
            return (ImapMsgListener) ret;
        }
        return null;
    }

    /**
     * Delete the listener
     *
     * @param requestID  message ID
     * @return if the requestID is not registered return null, otherwise return
     *        the listener.
     */
    public ImapMsgListener removeListener(int requestID) {
        if (listeners == null) {
            return null;
        }
        String key = Integer.toString(requestID);
        Object ret = null;
        synchronized (listenerMutex) {
            // The timeout item and the listener are removed under the same lock, so the checker
            // cannot time out a request that is being answered.
            this.removeTimeoutItem(requestID);
            ret = listeners.remove(key);
        }
        if (ret != null) {
            return (ImapMsgListener) ret;
        }
        return null;
    }

    /**
     * delete all listeners
     */
    void removeListeners(int state) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        synchronized (listenerMutex) {
            ImapMsgListener listener = null;
            Iterator it = null;
            Collection c = listeners.values();

            if (c != null) {
                it = c.iterator();

                // Every pending listener receives timeout(state). Clearing the values view then
                // empties the listeners map itself.
                while (it.hasNext()) {
                    listener = (ImapMsgListener) it.next();

                    if (listener != null)
                      listener.timeout(state);
                }

                /* All timeout after clear the listener */
                c.clear();

                /* Remove all timeout message */
                this.removeTimeoutItems();
            }
        }
    }

    /* If it timeout, remove the item with the corresponding listener */
    private void timeout(int requestID) {
        ImapMsgListener listener = this.removeListener(requestID);
        if (listener == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "dispatchListener",
                              "ImapMsgDispatcher",
                              "no listener corresponding to request id: " +
                              requestID);
            return;
        }
        // Requests that time out pass state 100. dispose passes 101, and a connection event with
        // id 2 passes 12.
        listener.timeout(100L);
    }

    private ImapTimeoutItem addTimeoutItem(int requestID, int timeout) {
        String key = Integer.toString(requestID);
        ImapTimeoutItem item = new ImapTimeoutItem(requestID, timeout);
        Object ret = null;
        ret = timeoutItems.put(key, item);
        if (ret != null) {
            return (ImapTimeoutItem) ret;
        }
        return null;
    }

    private ImapTimeoutItem removeTimeoutItem(int requestID) {
        String key = Integer.toString(requestID);
        Object ret = null;
        ret = timeoutItems.remove(key);
        if (ret != null) {
            return (ImapTimeoutItem) ret;
        }
        return null;
    }

    /**
     * Re-entering listenerMutex from removeListeners works because Java monitors are reentrant.
     */
    private void removeTimeoutItems() {
        synchronized (listenerMutex) {
            timeoutItems.clear();
        }
    }

    /**
     * The regular check of timeout command, AND increase the parameter count
     * by one
     *
     * @param checkInterval the interval time for check
     * @return 0: SUCCESS != 0 failure
     */
    int checkTimeoutItem(int checkInterval) {

        // After dispose the map is null, and -1 is returned.
        if (timeoutItems == null) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "run",
                              "ImapTimeoutChecker",
                              "no timeout items");
            return -1;
        }

        Collection c = null;
        Iterator it = null;
        ImapTimeoutItem item = null;
        int size = 0;

        // Each call increments the count of every pending item. An expired item is removed through
        // the iterator before timeout() runs. The removeTimeoutItem call inside timeout() then
        // finds no key and leaves the map unchanged, so the iteration continues safely. Listener
        // callbacks run while listenerMutex is held.
        synchronized (listenerMutex) {
            if (timeoutItems == null) {
                return -1;
            }
            size = timeoutItems.size();
            if (size > 0) {
                c = timeoutItems.values();
                if (c == null) {
                    return 0;
                }
                it = c.iterator();
                while (it.hasNext()) {
                    item = (ImapTimeoutItem) it.next();
                    item.incrementCounts();

                    /* To determine whether the command timeout */
                    if (item.isTimeout(checkInterval)) {
                        it.remove();
                        timeout(item.getRequestID());
                    }
                }
            }
            return 0;
        }
    }

    private class CommStateListener
            implements ImapConnectionListener {
        public CommStateListener() {
        }

        /**
         * inner listener: when heard the connect state changed, notify the
         * dispatcher
         */
        public void connectionStateChanged(ImapConnectionEvent event) {
            // A connection event with id 2 fails all pending requests, each with state 12.
            if (event.getEventID() == 2) {
                ImapMsgDispatcher.this.removeListeners(12);
            }
        }

        /**
         * empty implement
         */
        public void messageFlowed(ImapConnectionEvent event,
                                  ImapMsgPackage msg) {
        }
    }
}
