package com.huawei.imapm.framework;

import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * for accepting the data with thread-safe
 */
public class ImapDataAccepter {
    /**
     * This is only the initial capacity of the list, not a limit. The list grows past 500 entries,
     * and pushMsg never blocks or drops a message.
     */
    private static final int BUFFER_CAPACITY = 500;
    private List msgBuffer = new ArrayList(BUFFER_CAPACITY);
    private final Object bufferMutex = new Object();

    /**
     * add to message buffer queue
     */
    public void pushMsg(ImapMsgPackage msg) {
        // Every access to msgBuffer goes through bufferMutex. The private helpers below assume the
        // caller already holds it.
        synchronized (bufferMutex) {
            addAMsg(msg);
            bufferMutex.notifyAll();
        }
    }

    /**
     * Get messages from the buffer, if the buffer is empty block
     */
    public ImapMsgPackage getMsg() {
        ImapMsgPackage msg = null;
        try {
            synchronized (bufferMutex) {
                while (true) {
                    /* No message */
                    if (isBufferEmpty()) {
                        // wait() releases bufferMutex while blocked. A wakeup that still finds the
                        // buffer empty returns null instead of waiting again, and callers must
                        // handle that null.
                        bufferMutex.wait();

                        /* Woken up without a message, e.g. after a reset */
                        if (!isBufferEmpty()) {
                            break;
                        } else {
                            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                                              "getMsg",
                                              "ImapDataAccepter",
                                              "message buffer is empty although message has added");
                            return null;
                        }
                    } else {
                        break;
                    }
                }

                /* Get the message, and remove this message from the buffer */
                msg = removeAMsg();
            }
        } catch (InterruptedException iex) {
            // The exception clears the thread's interrupt status, and the caller receives null.
            DebugTracer.trace(iex);
        }
        return msg;
    }

    /**
     * Drops all queued messages and wakes every thread blocked in getMsg, which then returns null.
     */
    public void reset() {
        synchronized (bufferMutex) {
            clear();
            bufferMutex.notifyAll();
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                          "reset",
                          "ImapDataAccepter",
                          "data accepter has reset");
    }

    private boolean isBufferEmpty() {
        return (msgBuffer.isEmpty());
    }

    private ImapMsgPackage removeAMsg() {
        if (!msgBuffer.isEmpty()) {
            return (ImapMsgPackage) msgBuffer.remove(0);
        } else {
            return null;
        }
    }

    /* Append to the end of the message queue */
    private void addAMsg(ImapMsgPackage msg) {
        msgBuffer.add(msg);
    }

    private void clear() {
        msgBuffer.clear();
    }
}
