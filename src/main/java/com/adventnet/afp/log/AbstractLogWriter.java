/*
 * Base for log writers: init stores the instance name from the given properties, and a listener
 * list shared with subclasses is kept free of duplicates.
 */
package com.adventnet.afp.log;

import java.beans.PropertyChangeListener;
import java.util.Vector;

public abstract class AbstractLogWriter implements LogWriter
{
	private String logWriterInstanceName = null;
	protected Vector listeners = new Vector();


	public void init(LogWriterProperties prop) throws LogException
	{
		logWriterInstanceName = prop.getInstanceName();
	}

	public String getInstanceName()
	{
		return logWriterInstanceName;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// Repeat adds are ignored, so one removal drops the listener.
		if(!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public boolean removePropertyChangeListener(PropertyChangeListener listener)
	{
		return listeners.removeElement(listener);
	}
}
