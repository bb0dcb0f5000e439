/*
 * Logger that prints timestamped lines to standard output and standard error, and drops any
 * message whose level is above the current logging level. The display name comes from the
 * DisplayName custom property, else the instance name, else empty. formatMessage builds each line
 * as hour:minute:second:millis, then the name and the message, using two zero-padding helpers.
 */
package com.adventnet.afp.log;

import java.util.Calendar;

/**
 * Represents the default logger. The log messages will be 
 * written to the System.out and System.err.
 */
public class DefaultLogger extends AbstractLogger
{
	private String displayName = ""; 

	public void init(LoggerProperties loggerProps, LogWriter logWriter) throws LogException
	{
		super.init(loggerProps, logWriter);

		displayName = getInstanceName();
		String temp = loggerProps.getCustomProperty("DisplayName");

		if(temp != null)
			displayName = temp;
		// Guards against a null instance name, so formatted lines never show the text null.
		if(displayName == null)
			displayName = "";
	}

	public void out(String message, int level)
	{
		// With logging level 3 set, a message at level 4 is dropped and one at level 3 prints.
		if (level > loggingLevel)
			return ;
		System.out.println(formatMessage(message, level));
	}

	public void err(String message, int level)
	{
		err(message, null, level);
	}

	public void err(String message ,Throwable exception, int level)
	{
		if (level > loggingLevel)
			return;

		System.err.println(formatMessage(message,level));

		if(exception != null)
		{
			exception.printStackTrace();
		}
	}

	public String formatMessage(String message, int level)
	{
		Calendar cal = Calendar.getInstance();
		cal.get(Calendar.HOUR_OF_DAY);

		StringBuffer outputString = new StringBuffer();
		outputString.append(prependZero(cal.get(Calendar.HOUR_OF_DAY)));
		outputString.append(":");
		outputString.append(prependZero(cal.get(Calendar.MINUTE)));
		outputString.append(":");
		outputString.append(prependZero(cal.get(Calendar.SECOND)));
		outputString.append(":");
		// Milliseconds are padded to three digits, so 7 becomes 007 and 45 becomes 045.
		outputString.append(prependZeroZero(cal.get(Calendar.MILLISECOND)));
		outputString.append(" ");
		outputString.append(displayName);
		outputString.append(": ");
		outputString.append(message);
        
		return outputString.toString();
	}

    private String prependZero(int value)
    {
        String returnString = String.valueOf(value);
        if(value < 10)
        {
            returnString = "0" + returnString;
        }
        return returnString;
    }

    private String prependZeroZero(int value)
    {
        String returnString = String.valueOf(value);
        if(value < 10)
        {
            returnString = "00" + returnString;
        }
        else if(value < 100)
        {
            returnString = "0" + returnString;
        }
        return returnString;
    }

}
