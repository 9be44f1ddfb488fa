package com.huawei.ilmt.extern.common.util;

import com.huawei.iview.util.DebugTracer;

import java.util.LinkedList;

/**
 * The thread manage the message queue.
 */
public final class MessageManageThread extends Thread {

    /**
     * The message queue.
     */
    private LinkedList messageQueue = new LinkedList();

    /**
     * Whether the thread running.
     */
    private volatile boolean threadRunning = false;

    /**
     * The stop flag while queue is empty.
     */
    private volatile boolean emptyQueueStop = false;

    /**
     * The message processor.
     */
    private ProcessMessageInterface processor = null;

    /**
     * Constructor the message manager thread.
     * 
     * @param process
     *            the message processor.
     */
    public MessageManageThread(final ProcessMessageInterface process) {
        // A null processor leaves the thread unstarted and threadRunning false, so produceMessage
        // then drops every message.
        if (null == process) {
            return;
        }

        processor = process;

        threadRunning = true;

        // The thread is started here because start() is overridden to do nothing, so a later
        // start() call neither restarts it nor throws.
        super.start();
    }

    /**
     * The thread is started by the constructor, so this does nothing.
     */
    public final void start() {

    }

    /**
     * Add a message to the message queue.
     * 
     * @param obj
     *            the message.
     */
    public final void produceMessage(final Object obj) {
        if ((null == obj) || (!threadRunning)) {
            return;
        }

        // If the consumer has ended, for example because the processor stopped running, the thread
        // is marked stopped so that later calls return early.
        if (!isAlive()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "MessageManageThread", "produceMessage",
                    "Thread is not alive!");

            this.stopThread();
            return;
        }
        synchronized (messageQueue) {
            messageQueue.add(obj);
            // Wakes the consumer waiting in run().
            messageQueue.notifyAll();
        }
    }

    /**
     * Return the size of the message queue.
     * 
     * @return the size of the message queue.
     */
    public final int size() {
        synchronized (messageQueue) {
            final int size = messageQueue.size();

            return size;
        }
    }

    /**
     * Decide if the queue was empty.
     * 
     * @return if the queue was empty,then return true,else return false.
     */
    public final boolean isEmpty() {
        synchronized (messageQueue) {
            final boolean empty = messageQueue.isEmpty();

            return empty;
        }
    }

    /**
     * Clean up the message queue.
     */
    public final void cleanup() {
        synchronized (messageQueue) {
            messageQueue.clear();
        }
    }

    /**
     * Stop the thread once the message queue has been drained.
     */
    public final void stopEmptyQueueThread() {
        if (threadRunning == false) {
            return;
        }
        // The consumer checks this flag only when the queue is empty, so messages already queued
        // are still processed first.
        emptyQueueStop = true;
        synchronized (messageQueue) {
            // wake up the waiting consumer.
            messageQueue.notifyAll();
        }
    }

    /**
     * Stop the thread and discard the pending messages.
     */
    public final void stopThread() {
        if (threadRunning == false) {
            return;
        }
        
        // Clearing the flag before the notify makes the woken consumer leave its loop; any queued
        // messages are discarded.
        this.threadRunning = false;

        synchronized (messageQueue) {
            messageQueue.clear();
            messageQueue.notifyAll();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    public final void run() {
        Object obj = null;

        while ((threadRunning == true) && (processor.isRunning())) {

            synchronized (messageQueue) {
                if (messageQueue.isEmpty()) {

                    if (emptyQueueStop || !threadRunning) {
                        threadRunning = false;
                        break;
                    }

                    // After the wait, an interrupt or a stop wake-up can leave the queue empty.
                    // Continue re-checks the loop conditions instead of removing from an empty
                    // list.
                    try {
                        messageQueue.wait();
                    } catch (final InterruptedException ex) {
                        DebugTracer.trace(DebugTracer.EXCEPTION,
                                "MessageManageThread", "run()",
                                ex.toString());
                    }
                    if (messageQueue.isEmpty()) {
                        continue;
                    }
                }

                // Removal happens under the lock, but consumeMessage runs outside it, so producers
                // are not blocked while a message is processed.
                obj = messageQueue.removeFirst();
            }

            try {
                processor.consumeMessage(obj);
            } catch (final Exception e) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "MessageManageThread", "init()", e
                                .toString());
            }
        }

        // Every exit path clears the queue and drops the processor, so this thread cannot be
        // reused.
        threadRunning = false;

        cleanup();

        processor = null;
    }
}
