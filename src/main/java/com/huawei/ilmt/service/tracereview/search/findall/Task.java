package com.huawei.ilmt.service.tracereview.search.findall;

/**
 *查找所有和预解释任务的接口，在使用Runnable 的基础上又添加了interrupt()和isComplete()方法，主要是为了预解释器的实现使用
 * 通过实现此接口来完成一些特殊的任务 
 *一下方法是通用的调度线程调度页面的接口 
 *@see interrupt();
 *@see isComplete();
 *@see freeResource();
 */
public interface Task extends Runnable
{
    /**
     * interrupt the running task
     */
    public void interrupt();

    /**
     * judge if the task has been completed
     * 
     * @return true if is completed ,else return false
     */
    public boolean isComplete();

    /**
     * TaskQueue calls this in four cases: a queued task is removed, a complete task is removed, a
     * pre-explain task is invalid after running, or a find-all task has run.
     */
    public void freeResource();

    /**
     * The method should be executed by the next run of task, and the method is used to reset internal mark variables of the task for running the task next time. <b>This method
     * should be implemented by classes who prepares to implement this interface.</b>
     * 
     */

    public void reset();

    /**
     * The worker frees an invalid pre-explain task instead of putting it back in the queue.
     */
    boolean isValid();

    /**
     * Called by removeTask for the running task, and by the worker when run throws a
     * RuntimeException.
     */
    void invalidate();
}
