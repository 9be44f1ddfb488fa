/*
 * Collects Runnable tasks with a priority, then runs them one at a time on one minimum-priority
 * background thread, highest priority first and, within equal priority, earliest added first. The
 * pending list, finished list, current task and started flag are all guarded by the pending list's
 * monitor, which is also the condition waitTaskFinished waits on; each change in task state calls
 * notifyAll. Tasks must be added before startRunTask, because addTask and startRunTask both throw
 * once the flag is set, and only stop clears the lists and the flag.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.iview.util.DebugTracer;

import java.util.Collections;
import java.util.Vector;

public final class LazyTaskManager
{
	/**
	 * 最低优先级
	 */
	public static final int MIN_PRIORITY = 1;

	/**
	 * 常规优先级
	 */
	public static final int NORMAL_PRIORITY = 5;

	/**
	 * 最高优先级
	 */
	public static final int MAX_PRIORITY = 10;

	/**
	 * removeTask的执行结果：未找到
	 */
	public static final int TASK_NOT_FOUND = -1;

	/**
	 * removeTask的执行结果：未执行
	 */
	public static final int TASK_NOT_RUN = 0;

	/**
	 * removeTask的执行结果：已执行
	 */
	public static final int TASK_HAS_FINISHED = 1;

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static LazyTaskManager instance = new LazyTaskManager();

	/**
	 * While true, addTask throws IllegalStateException, so the task set is fixed once sorted.
	 */
	private boolean taskHasStartRun = false;

	// 当前正在执行的任务
	private Runnable runningTask = null;

	// 所有的待执行任务
	private Vector toBeRunTasks = new Vector();

	// 所有已执行的任务
	private Vector finishedTasks = new Vector();

	private LazyTaskManager()
	{
	}

	public static LazyTaskManager getInstance()
	{
		return instance;
	}

	/**
	 * 添加一个任务，其优先级为普通常规优先级
	 * 
	 * @param task
	 *            待执行的任务
	 * @return true, 成功执行；false, 失败
	 */
	public boolean addTask(Runnable task)
	{
		return addTask(NORMAL_PRIORITY, task);
	}

	/**
	 * 添加一个任务，并给定该任务的优先级
	 * 
	 * @param priority
	 *            指定任务的优先级，范围为1-10
	 * @param task
	 *            指定的待执行的任务
	 * @return true, 成功执行；false, 失败
	 */
	public boolean addTask(int priority, Runnable task)
	{
		if(task == null)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "LazyTaskManager", "addTask(int,Runnable)", "Task is null.");
			return false;
		}

		synchronized(toBeRunTasks)
		{
			if(taskHasStartRun)
			{
				throw new IllegalStateException(
						"Manager has started excute tasks," + "so other task shouldn't add anymore.");
			}

			// Out-of-range values fall back to the lowest priority, not the default: 0 or 11 both
			// become 1 and run after every NORMAL_PRIORITY task.
			int p = priority;

			if(p < MIN_PRIORITY || p > MAX_PRIORITY)
			{
				p = MIN_PRIORITY;
				DebugTracer.trace(
						DebugTracer.EXCEPTION,
						"LazyTaskManager",
						"addTask",
						new StringBuffer().append("'priority' is ").append(priority).toString());
			}

			// The add time breaks ties between equal priorities in compareTo.
			toBeRunTasks.add(new LazyTask(p, System.currentTimeMillis(), task));
		}

		return true;
	}

	/**
	 * 删除一个已添加的任务
	 * 
	 * @param task
	 *            待删除的任务
	 * @return 返回的整数为removeTask()的执行结果（宏定义：TASK_NOT_FOUND,TASK_HAS_FINISHED,
	 *         TASK_NOT_RUN）
	 */
	public int removeTask(Runnable task)
	{
		if(task == null)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "LazyTaskManager", "removeTask", "Task is null.");

			return TASK_NOT_FOUND;
		}

		synchronized(toBeRunTasks)
		{
			// 执行的任务等待结束
			if(task.equals(runningTask))
			{
				// The monitor is released while waiting, so the worker can finish the task and
				// move it to the finished list; it is then dropped from that list and reported as
				// finished.
				waitTaskFinished(task);

				int index = getTaskIndex(finishedTasks, task);

				if(index >= 0)
				{
					finishedTasks.remove(index);
				}

				return TASK_HAS_FINISHED;
			}

			// 待执行的任务被删除
			int index = getTaskIndex(toBeRunTasks, task);

			if(index >= 0)
			{
				toBeRunTasks.remove(index);
				// Wakes threads in waitTaskFinished so they re-check and return now that the task
				// is gone.
				toBeRunTasks.notifyAll();

				return TASK_NOT_RUN;
			}

			// 已执行完的任务被删除
			index = getTaskIndex(finishedTasks, task);

			if(index >= 0)
			{
				finishedTasks.remove(index);
				toBeRunTasks.notifyAll();

				return TASK_HAS_FINISHED;
			}

			// 此任务在队列中并不存在
			return TASK_NOT_FOUND;
		}
	}

	/**
	 * 等待此任务执行完成。如果正在执行，则等待；如果在队列中存在，则等待；否则返回
	 * 
	 * @param task
	 *            指定的任务
	 */
	public void waitTaskFinished(Runnable task)
	{
		if(task == null)
		{
			return;
		}

		try
		{
			synchronized(toBeRunTasks)
			{
				while(true)
				{
					int indexInToBeRunTasks = getTaskIndex(toBeRunTasks, task);
					int indexInFinishedTasks = getTaskIndex(finishedTasks, task);

					// 如果不是正在执行此任务，并且此任务不在已执行或待执行的队列中，则返回
					if(!task.equals(runningTask) && indexInToBeRunTasks < 0 && indexInFinishedTasks < 0)
					{
						break;
					}

					// 如果任务已经执行完毕，则返回
					if(indexInFinishedTasks >= 0)
					{
						break;
					}

					// 如果任务不是正在执行且不在待执行队列，则重新检查
					if(!task.equals(runningTask) && indexInToBeRunTasks < 0)
					{
						continue;
					}

					// Releases the monitor until the worker, removeTask or stop calls notifyAll,
					// then the loop re-reads both lists and the running task.
					toBeRunTasks.wait();
				}
			}
		}
		catch(Exception e)
		{
			// Re-sets the interrupt flag that catching cleared; the method then returns without
			// waiting further.
			if(e instanceof InterruptedException)
			{
				Thread.currentThread().interrupt();
			}

			DebugTracer.trace(e);
		}
	}

	/**
	 * Matches by equals on the wrapped Runnable and returns the first match, so with duplicates
	 * only the earliest one is found or removed.
	 */
	private int getTaskIndex(Vector tasks, Runnable added)
	{
		int size = tasks.size();

		for(int i = 0;i < size;i++)
		{
			if(((LazyTask)tasks.get(i)).getRunnable().equals(added))
			{
				return i;
			}
		}

		return -1;
	}

	// 开始执行所有的任务
	void startRunTask()
	{
		synchronized(toBeRunTasks)
		{
			if(taskHasStartRun)
			{
				throw new IllegalStateException("Manager has started!");
			}

			// Ascending sort then reverse puts the highest first: priorities 5 at t=50, 10 at
			// t=200 and 5 at t=100 run as 10, 5@50, 5@100.
			Collections.sort(toBeRunTasks);
			Collections.reverse(toBeRunTasks);

			taskHasStartRun = true;
		}

		Thread thread = new Thread("Lazy load thread")
		{
			public void run()
			{
				Runnable runnable = null;
				Object lazyTask = null;

				// The thread exits once the list is empty, including when stop has cleared it.
				while(toBeRunTasks.size() > 0)
				{
					synchronized(toBeRunTasks)
					{
						if(toBeRunTasks.size() > 0)
						{
							lazyTask = toBeRunTasks.get(0);

							runnable = ((LazyTask)toBeRunTasks.remove(0)).getRunnable();
							// Set under the lock before notifyAll, so waiters see the task as
							// running rather than absent.
							runningTask = runnable;
							toBeRunTasks.notifyAll();
						}
						else
						{
							runnable = null;
							lazyTask = null;
						}
					}

					if(runnable != null)
					{
						try
						{
							// Runs outside the lock so other threads can wait on or remove tasks
							// meanwhile; a RuntimeException is logged and the next task still
							// runs.
							runnable.run();
						}
						catch(RuntimeException taskException)
						{
							DebugTracer.trace(taskException);
						}
					}

					synchronized(toBeRunTasks)
					{
						// The wrapper is null when another thread emptied the list between the
						// size check and the lock.
						if(null != lazyTask)
							finishedTasks.add(lazyTask);

						runningTask = null;
						toBeRunTasks.notifyAll();
					}
				}
			}
		};
		thread.setPriority(MIN_PRIORITY);
		thread.start();
	}

	// 停止执行任务，清空相关资源
	void stop()
	{
		synchronized(toBeRunTasks)
		{
			toBeRunTasks.clear();
			finishedTasks.clear();
			runningTask = null;

			toBeRunTasks.notifyAll();

			taskHasStartRun = false;
		}
	}

	/**
	 * 类LazyTask, LazyTaskManager的内部类，用于存储待执行的任务。
	 */
	private class LazyTask implements Comparable
	{
		private int priority = 1;

		private long addedTime = 0;

		private Runnable runnable = null;

		public LazyTask(int pro, long time, Runnable run)
		{
			priority = pro;
			addedTime = time;
			runnable = run;
		}

		// 返回待执行的任务
		private Runnable getRunnable()
		{
			return runnable;
		}

		// 先比较两个LazyTask任务的优先级，优先级相同时比较生成的时间
		public int compareTo(Object obj)
		{
			LazyTask t = (LazyTask)obj;

			// A task added earlier counts as greater, so after reversal it runs first.
			if(priority > t.priority)
				return 1;
			else if(priority < t.priority)
				return -1;
			else if(t.addedTime > addedTime)
				return 1;
			else if(t.addedTime == addedTime)
				return 0;
			else
				return -1;
		}
	}
}
