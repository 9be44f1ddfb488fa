package com.huawei.iview.templates.utils.timer;

/**
 * Priority queue of timer tasks ordered by nextExecutionTime, held as a binary heap in
 * queue[1..size]. Callers hold the queue's own lock.<br>
 */
class TaskQueue
{
    /** Initial heap capacity */
    private static final int INITIAL_CAPACITY = 128;
    
    /** The heap; queue[0] is unused and queue[n] is parent of queue[2n] and queue[2n+1]. */
    private IviewTimerTask[] queue = new IviewTimerTask[INITIAL_CAPACITY];
    
    /** Number of tasks in the queue */
    private int size = 0;
    
    /**
     * Adds a task.
     * @param task task to add
     */
    void add(IviewTimerTask task)
    {
        if (size + 1 == queue.length)
        {
            IviewTimerTask[] bigger = new IviewTimerTask[queue.length * 2];
            System.arraycopy(queue, 0, bigger, 0, queue.length);
            queue = bigger;
        }
        queue[++size] = task;
        siftUp(size);
    }
    
    /**
     * @return the task with the earliest nextExecutionTime, or null when empty
     */
    IviewTimerTask getMin()
    {
        return queue[1];
    }
    
    /**
     * Removes the task returned by getMin.
     */
    void removeMin()
    {
        queue[1] = queue[size];
        queue[size--] = null;
        siftDown(1);
    }
    
    /**
     * Gives the head task a new execution time and restores the order.
     * @param newTime next execution time
     */
    void rescheduleMin(long newTime)
    {
        queue[1].nextExecutionTime = newTime;
        siftDown(1);
    }
    
    /**
     * @return true if no task is queued
     */
    boolean isEmpty()
    {
        return size == 0;
    }
    
    /**
     * Removes all tasks.
     */
    void clear()
    {
        for (int i = 1; i <= size; i++)
        {
            queue[i] = null;
        }
        size = 0;
    }
    
    private void siftUp(int k)
    {
        while (k > 1)
        {
            int parent = k >> 1;
            if (queue[parent].nextExecutionTime <= queue[k].nextExecutionTime)
            {
                break;
            }
            swap(parent, k);
            k = parent;
        }
    }
    
    private void siftDown(int k)
    {
        int child;
        while ((child = k << 1) <= size)
        {
            if (child < size && queue[child + 1].nextExecutionTime < queue[child].nextExecutionTime)
            {
                child++;
            }
            if (queue[k].nextExecutionTime <= queue[child].nextExecutionTime)
            {
                break;
            }
            swap(k, child);
            k = child;
        }
    }
    
    private void swap(int i, int j)
    {
        IviewTimerTask tmp = queue[i];
        queue[i] = queue[j];
        queue[j] = tmp;
    }
}
