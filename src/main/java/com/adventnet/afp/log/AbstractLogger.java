package com.adventnet.afp.log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * An abstract implementation of the <code>Logger</code> interface.
 * 
 */
public abstract class AbstractLogger implements Logger
{
	/**
	 * Messages pass only when their level is at or below this, so the default lets every level
	 * through until init replaces it.
	 */
	protected int loggingLevel = Integer.MAX_VALUE;	//Default is the highest logging level.

	private String loggerInstanceName = null;	
	protected Vector listeners = new Vector();


	/**
	 * Initializes the Logger object with the details of the configuration.
	 * Each concrete implementation should do its own initialization besides the ones shown here.
	 * 
	 * @param  loggerProps LoggerProperties object that indicates the the Loggger configuration to be used.
	 * @param  logWriter LogWriter to be used by the Logger.
	 */
	public void init(LoggerProperties loggerProps, LogWriter logWriter) throws LogException
	{
		String temp = null;

		loggerInstanceName = loggerProps.getInstanceName();
		// The level is set directly here, so configuring it at init raises no property change
		// event.
		loggingLevel = loggerProps.getLogLevel();
	}
	
	public void setLogLevel(int level)
	{
		int oldValue = loggingLevel;
		loggingLevel = level;
		// Listeners get both values as strings, and are called even when the level did not change.
		notifyAllListeners("LogLevel", String.valueOf(oldValue), String.valueOf(loggingLevel));
	}

	public int getLogLevel()
	{
		return loggingLevel;
	}

	public String getInstanceName()
	{
		return loggerInstanceName;
	}
	/**
	 * Adding a listener that is already present does nothing, so it is notified once per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if(!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public boolean removePropertyChangeListener(PropertyChangeListener listener)
	{
		return listeners.removeElement(listener);
	}

	private void notifyAllListeners(String propertyName, Object oldValue, Object newValue)
	{
		PropertyChangeListener pcl = null;
		// Each listener gets its own event object; an exception from one stops the rest from being
		// notified.
		for(int i=0;i<listeners.size();i++)
		{
			pcl = (PropertyChangeListener)listeners.elementAt(i);
			pcl.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
		}
	}
}
