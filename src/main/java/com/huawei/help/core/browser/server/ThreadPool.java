/*
 * Runs Runnables on a fixed set of worker threads that all take from one shared FIFO queue, whose
 * monitor guards every queue access. executeTask appends and wakes the waiting workers, and
 * stopTask withdraws a task that no worker has taken yet. dispose clears the running flag, drops
 * pending tasks and wakes the workers; each then finishes any task in progress and exits. A
 * disposed pool cannot restart: executeTask then throws IllegalStateException.
 */
package com.huawei.help.core.browser.server;

import com.huawei.help.common.DebugTools;

import java.util.LinkedList;

public class ThreadPool
{
	private static final int DEFAULT_THREAD_MIN_NUM = 1;
	
	public static final int DEFAULT_THREAD_MAX_NUM = 10;
	
	public static final int DEFAULT_THREAD_NUM = 5;
	
	private LinkedList taskQueue;
	
	private WorkThread[] threads;
	
	private volatile boolean isRunning = true;

	/**
	 * count must lie in 1..10 inclusive; outside that range IllegalArgumentException is thrown and
	 * no thread is created.
	 */
	public ThreadPool(int count) 
	{
		if(DEFAULT_THREAD_MIN_NUM <= count && count <= DEFAULT_THREAD_MAX_NUM)
		{
			// The queue must exist before the workers, because each worker starts in its
			// constructor and immediately waits on it.
			this.taskQueue = new LinkedList();
			this.threads = new WorkThread[count];
			for (int i = 0; i < threads.length; i++) 
			{
				threads[i] = new WorkThread(i);
			}
		}
		else 
		{
			throw new IllegalArgumentException(
			"count < DEFAULT_THREAD_MIN_NUM || count > DEFAULT_THREAD_MAX_NUM");
		}
	}

	public ThreadPool() 
	{
		this(DEFAULT_THREAD_NUM);
	}

	public void executeTask(Runnable task) 
	{
		if (null == task) 
		{
			throw new IllegalArgumentException("task == null");
		}
		if (!isRunning) 
		{
			throw new IllegalStateException("isRunning is false");
		}
		synchronized (taskQueue) 
		{
			taskQueue.add(task);
			taskQueue.notifyAll();
		}
	}
	
	public boolean stopTask(Runnable task) 
	{
		if (null == task) 
		{
			throw new IllegalArgumentException("task == null");
		}
		synchronized (taskQueue) 
		{
			// Returns false when a worker has already taken the task or it was never queued; only
			// the first equal entry is removed.
			return taskQueue.remove(task);
		}
	}

	public void dispose() 
	{
		isRunning = false;
		synchronized (taskQueue) 
		{
			taskQueue.clear();
			taskQueue.notifyAll();
		}
	}
	
	private class WorkThread extends Thread 
	{
		public WorkThread(int i) 
		{
			super(new StringBuffer().append("WorkThread:").append(
					String.valueOf(i)).toString());
			this.start();
		}

		public void run() 
		{
			Runnable task = null;
			while (isRunning) 
			{
				synchronized (taskQueue) 
				{
					// notifyAll wakes every idle worker but only one gets each task, so the others
					// loop back to waiting; the loop also ends when dispose clears the flag.
					while (isRunning && taskQueue.isEmpty()) 
					{
						try 
						{
							taskQueue.wait();
						} 
						catch (InterruptedException e) 
						{
							DebugTools.writeLog(
											1,
											"ThreadPools.WorkThread",
											"run()",
											new StringBuffer()
													.append(
															Thread
																	.currentThread()
																	.getName())
													.append(" exception : ")
													.append(e.toString())
													.toString());
						}
					}
					if (!isRunning) 
					{
						break;
					}
					task = (Runnable) taskQueue.removeFirst();
				}
				if (null != task) 
				{
					try 
					{
						// Exceptions from the task are logged here so the worker survives and
						// takes the next task.
						task.run();
					} 
					catch (Exception e) 
					{
						DebugTools.writeLog(
										1,
										"ThreadPools.WorkThread",
										"run()",
										new StringBuffer()
												.append(
														Thread.currentThread()
																.getName())
												.append(" exception : ")
												.append(e.toString())
												.toString());
					}
				}
			}
			DebugTools.writeLog(1,
									"ThreadPools.WorkThread", "run()",
									new StringBuffer().append(
											Thread.currentThread().getName())
											.append(" stop.").toString());
		}
	}
}
