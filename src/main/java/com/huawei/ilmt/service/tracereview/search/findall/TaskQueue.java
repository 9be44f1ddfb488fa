/*
 * A singleton scheduler runs find-all and pre-explain tasks one at a time on its single
 * TaskThread, which the private constructor starts. The LinkedList also serves as the monitor:
 * every change to the list, curTask or the stop flag is made while holding it. Callers and the
 * worker coordinate with wait and notify on it. Nothing runs until start clears the stop flag. A
 * find-all task goes to the head and interrupts a running pre-explain task. An unfinished
 * pre-explain task is reset and re-queued at the tail so queued tasks take turns. Callers that
 * interrupt or invalidate the current task wait on the list until the worker notifies after that
 * task returns.
 */
package com.huawei.ilmt.service.tracereview.search.findall;

import com.huawei.ilmt.service.tracereview.TraceReviewModule;
import com.huawei.iview.util.DebugTracer;

import java.util.LinkedList;
import java.util.List;

public final class TaskQueue
{
    /**
     * Holds Task instances, head first; SearchAllProgressDialog.cancelProcessBar also locks and
     * waits on it through getQueue.
     */
    private LinkedList queue = new LinkedList(); // 保存任务类型的实例

    /**
     * The only thread that runs tasks; it is started once, when the singleton is built.
     */
    private Thread taskThread = new TaskThread("TaskThread");

    /**
     * Set and cleared only by TaskThread while holding the lock; null while the worker sits in its
     * wait loop.
     */
    private Task curTask; // 保存当前的任务类型的实例

    private static TaskQueue singleton;

    /**
     * Wait timeout in milliseconds (3 minutes), so the worker rechecks its conditions, such as
     * free disk space, even without a notify.
     */
    private static final int THREE_MIN = 3 * 60 * 1000;

    /**
     * True initially, so tasks can be queued but none runs until start is called.
     */
    private boolean stop = true; // 停止调度标志

    private TaskQueue()
    {
        taskThread.start();
    }

    /**
     * 将 TaskThread线程停止
     */
    public void stop()
    {
        // If a task is running, it is interrupted and this caller waits until the worker notifies
        // after that task returns; the worker then stays in its wait loop because the flag is set.
        // Calling stop again does nothing.
        synchronized (queue)
        {
            if (!stop)
            {
                stop = true;
                if (curTask != null)
                {
                    try
                    {
                        curTask.interrupt();
                        queue.wait();
                    }
                    catch (InterruptedException e)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                                " public void stop()", e.toString());
                    }
                }
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        " public void stop()", "TaskThread is stopped.");
            }
        }
    }

    /**
     * 启动TaskThread线程
     */
    public void start()
    {
        synchronized (queue)
        {
            if (stop)
            {
                stop = false; // 允许调度
                // Clearing the flag and notifying lets the idle worker leave its wait loop; if a
                // task is still current, the flag is still cleared and only a log entry is
                // written.
                if (curTask == null)
                {
                    queue.notifyAll(); // 唤醒执行此任务线程

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                            "public void start()", "TaskThread is started.");
                }
                else
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                            "public void start()", curTask.toString());
                }
            }
        }
    }

    /**
     * 将队列中的元素转换成字符
     * 
     * @return (<code>String</code>)
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(); // NLS-MULTILANG-EXCLUDE
        // The lock keeps the list from changing between size() and get(i).
        synchronized (queue)
        {
            for (int i = 0, length = queue.size(); i < length; i++)
            {
                sb.append(" [ queue[").append(i).append("]=").append(queue.get(i)).append(" ]");// NLS-MULTILANG-EXCLUDE
            }
        }
        return sb.toString();
    }

    /**
     * 获得 TaskQueue 实例
     * 
     * @return TaskQueue
     */
    public synchronized static TaskQueue getInstance()
    {
        if (singleton == null)
        {
            // getInstance is synchronized, so concurrent first calls still create one queue and
            // one worker thread.
            singleton = new TaskQueue();
        }
        return singleton;
    }

    /**
     * 将任务添加到任务队列尾部
     * 
     * @param task(<code>Task</code>)
     *            the newly added task
     * @return (boolean)添加是否成功
     * @see findall.TaskQueue#addFindAllTask(FindAllTask)
     */
    public boolean addTask(Task task)
    {
        // Returns false without queuing when pre-explain is disabled; addFindAllTask has no such
        // check.
        if (!TraceReviewModule.ENABLE_PREEXPLAIN)
        {
            return false;
        }

        if (!(task instanceof FindAllTask) && !(task instanceof PreExplainTask))
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                    "public void addTask(Task task)", "task: " + task + " Only support FindAllTask or PreExplainTask."); // NLS-MULTILANG-EXCLUDE
            return false;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                "public void addTask(Task task)", task.toString()); // NLS-MULTILANG-EXCLUDE
        synchronized (queue)
        {
            // Appended at the tail and returns at once; notifyAll wakes the worker if it is
            // waiting.
            queue.add(task); // added to the tail of the queue
            queue.notifyAll(); // 唤醒已被等待的  TaskThread 线程
        }
        return true;
    }

    /**
     * remove the task from the task list
     * 
     * @param task(<code>Task</code>)
     */
    public void removeTask(Task task)
    {
        if (!TraceReviewModule.ENABLE_PREEXPLAIN)
        {
            return;
        }

        // Three cases are handled under the lock: the task is running, queued, or already
        // complete.
        assert (task != null);

        synchronized (queue)
        {
            /**
             * case 1: The task is just running.
             */
            if (task == curTask)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        "public void removeTask(Task task)", "Task is running. " + task); // NLS-MULTILANG-EXCLUDE
                try
                {
                    // The running task is only invalidated; the wait returns after the worker's
                    // notify once run returns, and the worker then frees the task (a pre-explain
                    // task when isValid reports false).
                    task.invalidate();
                    queue.wait();
                }
                catch (InterruptedException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                            " public void removeTask(Task task)", e.toString());
                }
                return;
            }

            /**
             * case 2: The task is in the queue.
             */
            if (queue.contains(task))
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        " public void removeTask(Task task)", "Task is in the queue. " + task); // NLS-MULTILANG-EXCLUDE
                // The task has not started yet, so it is taken out and freed here.
                queue.remove(task);
                task.freeResource();
                return;
            }

            /** case 3: The task is complete. */
            if (task.isComplete())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        " public void removeTask(Task task)", "Task is complete. " + task); // NLS-MULTILANG-EXCLUDE
                // A finished task is no longer in the list, so it is only freed.
                task.freeResource();
                return;
            }
        }

        // Reached only when the task is neither current, queued nor complete.
        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                "public void removeTask(Task task)", "Fault error. " + task); // NLS-MULTILANG-EXCLUDE
    }

    /**
     * 将查找所有任务添加到队列头部，并等待其被调度
     * 
     * @param task(<code>FindAllTask</code>)
     * @return (boolean)
     * @see findall.TaskQueue#addTask(Task)
     */
    public boolean addFindAllTask(FindAllTask task)
    {
        // A null task is rejected before any lock is taken.
        if (task == null)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                    "public void addFindAllTask(Task task)", "The task is null."); // NLS-MULTILANG-EXCLUDE
            return false;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                "public void addFindAllTask(Task task)", task.toString()); // NLS-MULTILANG-EXCLUDE
        synchronized (queue)
        {
            // The worker is idle, so notify wakes it. The caller is next woken when the task,
            // taken from the queue, notifies after its setup (FindAllTask.run). The call therefore
            // normally returns while the search runs. If stop is set, the worker keeps waiting.
            if (curTask == null)
            {
                queue.add(0, task);
                queue.notifyAll();
                try
                {
                    // Looping on contains sends any other notifyAll, such as one from addTask,
                    // back to waiting; the loop ends once the worker has removed the task from the
                    // list.
                    while (queue.contains(task))
                    {
                        queue.wait();
                    }
                }
                catch (InterruptedException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                            "public void addFindAllTask(Task task)", e.toString()); // NLS-MULTILANG-EXCLUDE
                    // The interrupted status is restored for the caller; the task stays at the
                    // head of the list and can still run.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            else if (curTask instanceof PreExplainTask)
            {
                // Inserted at the head and the running pre-explain task interrupted. The wait
                // returns after the worker's notifyAll, which comes after it has reset and
                // re-queued that task (if it is valid and unfinished); the find-all task is then
                // next.
                queue.add(0, task);
                try
                {
                    curTask.interrupt();
                    queue.wait();
                }
                catch (InterruptedException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                            "public void addFindAllTask(Task task)", e.toString()); // NLS-MULTILANG-EXCLUDE
                    return false;
                }
            }
            else
            {
                // A find-all task is already running; the new one is not queued and false is
                // returned.
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        "public void addFirst(Task task)", curTask + "@@@@" + task); // NLS-MULTILANG-EXCLUDE
                return false;
            }
        }
        return true;
    }

    /**
     * 获得当前正在执行的任务
     * 
     * @return Task
     */
    Task getCurrentTask()
    {
        // Read without the lock; cancelProcessBar calls this inside synchronized(queue).
        return curTask;
    }

    /**
     * 调度预解释的任务类型
     * 
     * @param task(<code>PreExplainTask</code>)
     * @see findall.TaskQueue#addTask(Task)
     */
    public void schedulePreExplainTask(PreExplainTask task)
    {
        // Only reorders: a queued pre-explain task is moved to the head; a task that is not queued
        // is not added.
        if (!TraceReviewModule.ENABLE_PREEXPLAIN)
        {
            return;
        }

        assert (task != null);

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                "public void schedulePreExplainTask(Task task)", task.toString()); // NLS-MULTILANG-EXCLUDE

        synchronized (queue)
        {
            if (curTask == task) // case 1: The task is running.
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        "public void schedulePreExplainTask(PreExplainTask task)", "The task is running now."); // NLS-MULTILANG-EXCLUDE
            }
            else if (queue.contains(task)) // case 2: The task is in the
            // queue.
            {
                if (curTask == null) // 1.Nothing is in the queue running now.
                {
                    // With no current task the worker is waiting, so only the order changes and no
                    // notify is sent; the task runs when the worker next wakes and its conditions
                    // allow.
                    queue.remove(task);
                    queue.add(0, task);
                }
                else if (curTask instanceof PreExplainTask) // 2.A same type task is running. // NLS-MULTILANG-EXCLUDE
                {
                    queue.remove(task);
                    queue.add(0, task);
                    try
                    {
                        // The wait returns after the worker notifies, having reset and re-queued
                        // the interrupted task at the tail if it was valid and unfinished.
                        curTask.interrupt();
                        queue.wait();
                    }
                    catch (InterruptedException e)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                                "public void schedulePreExplainTask(PreExplainTask task)", e.toString()); // NLS-MULTILANG-EXCLUDE
                    }
                }
                else if (curTask instanceof FindAllTask) // 3.Can not be interrupted by a higher priority task. // NLS-MULTILANG-EXCLUDE
                {
                    // A running find-all task is not interrupted; the pre-explain task keeps its
                    // place in the list.
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                            "public void schedulePreExplainTask(PreExplainTask task)", "Fault error. Can not be interrupted. " + curTask); // NLS-MULTILANG-EXCLUDE
                }
                else
                // 4.Fault error.
                {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                            "public void schedulePreExplainTask(PreExplainTask task)", "Fault error. " + curTask); // NLS-MULTILANG-EXCLUDE
                }
            }
            else if (task.isComplete()) // case 3: The task is completion.
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        "public void schedulePreExplainTask(PreExplainTask task)", "The task is completion."); // NLS-MULTILANG-EXCLUDE
            }
            else
            // case 4: Normal
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                        "public void schedulePreExplainTask(PreExplainTask task)", "Task has completed."); // NLS-MULTILANG-EXCLUDE
            }
        }
    }

    /**
     * 获得任务队列
     * 
     * @return List
     */
    List getQueue()
    {
        // Package-private access to the list, mainly so other classes can lock and wait on it.
        return queue;
    }

    /**
     * 将指定的任务类型添加到任务队列中
     * 
     * @param index(<code>int</code>)
     *            task queue's index position
     * @param task
     *            (<code>Task</code>)the newly added task
     * @return (boolean)添加是否成功
     */
    public boolean addTask(int index, Task task)
    {
        // Same checks as addTask(Task), but inserts at the given index; List.add throws
        // IndexOutOfBoundsException outside 0..size, and notify wakes only one waiting thread.
        if (!TraceReviewModule.ENABLE_PREEXPLAIN)
        {
            return false;
        }

        if (!(task instanceof FindAllTask) && !(task instanceof PreExplainTask))
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                    "public void addTask(int index, Task task)", "task: " + task + " Only support FindAllTask or PreExplainTask."); // NLS-MULTILANG-EXCLUDE
            return false;
        }
        synchronized (queue)
        {

            queue.add(index, task);
            queue.notify();
        }
        return true;
    }

    /**
     * Each pass, while holding the lock: finish the bookkeeping for the task that just ran, notify
     * waiters, wait until a task may run, then take the head. The task then runs outside the lock.
     */
    private class TaskThread extends Thread
    {
        public TaskThread(String name)
        {
            super(name);
        }

        public void run()
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue.TaskThread", // NLS-MULTILANG-EXCLUDE
                    "public void run()", "TaskThread is running."); // NLS-MULTILANG-EXCLUDE
            while (true)
            {
                synchronized (queue)
                {
                    // On the first pass curTask is null and both branches are skipped.
                    if (curTask instanceof PreExplainTask)
                    {
                        Task task = curTask;
                        // Outcomes: an invalid task is freed; a complete one is left out of the
                        // list; a valid unfinished one is reset and appended to the tail, so
                        // pre-explain tasks rotate.
                        boolean valid = task.isValid();
                        boolean end = task.isComplete();
                        if (!valid)
                        {
                            // task已失效，释放资源
                            task.freeResource();
                        }
                        else if (end)
                        {
                            // task执行完成，等待被唤醒
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue.TaskThread", // NLS-MULTILANG-EXCLUDE
                                    "public void run()", "End task. " + task); // NLS-MULTILANG-EXCLUDE
                        }
                        else if (valid && !end)
                        {
                            // task未执行完成，将task重新放回队列尾
                            task.reset();
                            queue.add(task);
                        }
                        // Wakes every caller that is waiting after interrupting or invalidating this
                        // task.
                        queue.notifyAll();
                    }
                    else if (curTask instanceof FindAllTask)
                    {
                        // A find-all task is never re-queued; its resources are freed after every
                        // run.
                        curTask.freeResource();
                        queue.notifyAll();
                    }
                    // Waits while stopped, while the list is empty, or while the head is a
                    // pre-explain task and FindAllUtil.verifyDiskSpace is false; a find-all task
                    // at the head is not held back by the disk check.
                    while (stop || queue.isEmpty() || ((queue.getFirst() instanceof PreExplainTask) && !FindAllUtil.verifyDiskSpace()))
                    {
                        // Clearing curTask marks the worker as idle for addFindAllTask and
                        // schedulePreExplainTask.
                        curTask = null;
                        try
                        {
                            queue.wait(THREE_MIN);
                        }
                        catch (InterruptedException e)
                        {
                            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                                    "public void run()", e.toString()); // NLS-MULTILANG-EXCLUDE
                        }
                        DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.TaskQueue", // NLS-MULTILANG-EXCLUDE
                                "public void run()", "The thread of TaskQueue is waked."); // NLS-MULTILANG-EXCLUDE
                    }
                    // Removing the task from the list ends the contains loop in addFindAllTask.
                    curTask = (Task) queue.removeFirst();
                }
                // now we have curTask, run it.
                try
                {
                    // Runs without the lock, so callers can queue, reorder, interrupt or
                    // invalidate meanwhile.
                    curTask.run();
                }
                catch (RuntimeException e)
                {
                    // A RuntimeException only invalidates the task, so the next pass frees it and
                    // the loop keeps serving later tasks.
                    DebugTracer.trace(e);
                    curTask.invalidate();
                }

            }
        }
    }

}
