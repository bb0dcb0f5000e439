package com.adventnet.utils;

import java.applet.Applet;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A thread that runs Runnable tasks at the times they are scheduled for. One scheduler is
 * shared per name; tasks run one after another on the scheduler's own thread.
 */
public class Scheduler extends Thread
{
	private static Hashtable schedulers = new Hashtable();

	/* pending tasks and their times, kept in time order */
	private Vector tasks = new Vector();
	private Vector times = new Vector();

	private Scheduler(String name)
	{
		super(name);
		// Daemon, so pending tasks do not keep the JVM running.
		setDaemon(true);
	}

	/**
	 * Returns the running scheduler of this name, or a new one, not yet started, when there is
	 * none or it has ended.
	 */
	public static synchronized Scheduler createScheduler(String name)
	{
		Scheduler sch = (Scheduler)schedulers.get(name);
		// An ended thread cannot be started again, so it is replaced under the same name.
		if(sch == null || !sch.isAlive())
		{
			sch = new Scheduler(name);
			schedulers.put(name, sch);
		}
		return sch;
	}

	public static Scheduler createScheduler(Applet applet, String name)
	{
		return createScheduler(name);
	}

	/**
	 * Schedules the task to run at the given time.
	 */
	public synchronized void scheduleTask(Runnable task, Date when)
	{
		int i = 0;
		// Using <= puts a task after those due at the same time, so equal times run in the order
		// scheduled.
		while(i < times.size() && ((Date)times.elementAt(i)).getTime() <= when.getTime())
			i++;
		tasks.insertElementAt(task, i);
		times.insertElementAt(when, i);
		// Wakes nextTask so it measures its wait again against a head that may now be earlier.
		notifyAll();
	}

	/**
	 * Removes every pending run of the task.
	 */
	public synchronized void removeTask(Runnable task)
	{
		int i;
		// Loops because the same task can be queued more than once.
		while((i = tasks.indexOf(task)) >= 0)
		{
			tasks.removeElementAt(i);
			times.removeElementAt(i);
		}
	}

	private synchronized Runnable nextTask() throws InterruptedException
	{
		while(true)
		{
			if(tasks.isEmpty())
			{
				wait();
				continue;
			}
			// A head already due gives delay <= 0 and is returned at once.
			long delay = ((Date)times.elementAt(0)).getTime() - System.currentTimeMillis();
			if(delay > 0)
			{
				wait(delay);
				continue;
			}
			times.removeElementAt(0);
			return (Runnable)tasks.remove(0);
		}
	}

	public void run()
	{
		while(true)
		{
			Runnable task;
			try
			{
				task = nextTask();
			}
			catch(InterruptedException e)
			{
				// Interrupting the thread ends this scheduler; createScheduler then gives a new
				// one for the name.
				return;
			}
			try
			{
				task.run();
			}
			catch(RuntimeException e)
			{
				// A failing task is printed and the loop goes on to the next one.
				e.printStackTrace();
			}
		}
	}
}
