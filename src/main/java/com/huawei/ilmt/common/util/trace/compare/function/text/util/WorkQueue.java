package com.huawei.ilmt.common.util.trace.compare.function.text.util;

import java.util.LinkedList;

/**
 * Runs queued tasks one after another on a single worker thread.
 */
public class WorkQueue {
    private LinkedList taskQueue;

    private WorkThread threads;

    public WorkQueue() {
        taskQueue = new LinkedList();
        // There is a single worker, and a Thread can be started only once, so start() works once
        // per queue.
        threads = new WorkThread(0);
    }

    /**
     * @param task the task to queue.
     */
    public void addTask(Runnable task) {
        taskQueue.add(task);
    }

    /**
     * Starts the worker thread, which runs the queued tasks until the queue is empty.
     */
    public void start() {
        threads.start();
    }

    private class WorkThread extends Thread {
        private Runnable task;

        /**
         * @param i the number used in the thread name.
         */
        public WorkThread(int i) {
            super("work_thread_" + String.valueOf(i));
        }

        public void run() {
            // The worker exits as soon as the queue is empty. Tasks added after that are not run.
            while (!taskQueue.isEmpty()) {
                task = (Runnable)taskQueue.removeFirst();
                task.run();
            }
        }
    }
}
