package com.adventnet.utils;

import com.adventnet.afp.log.LogException;
import com.adventnet.afp.log.LogWriter;
import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.afp.log.LoggerProperties;

/**
 * The logger of the SNMP packages. Its custom property "LoggingType" says what it logs:
 * LogManager.RESOURCES (1), LogManager.DEBUG (2) or LogManager.PERF (3), by number or by name.
 */
public class SnmpLoggerImpl extends LoggerImpl
{
	private int loggingType = LogManager.RESOURCES;

	public void init(LoggerProperties loggerProps, LogWriter logWriter) throws LogException
	{
		// The base init runs first, so it has run even when LoggingType is rejected below.
		super.init(loggerProps, logWriter);
		String type = loggerProps.getCustomProperty("LoggingType");
		// With no LoggingType the logger keeps RESOURCES.
		if(type == null)
			return;
		// Names match ignoring case and surrounding spaces; PERF also answers to PERFORMANCE.
		type = type.trim();
		if(type.equalsIgnoreCase("DEBUG"))
			loggingType = LogManager.DEBUG;
		else if(type.equalsIgnoreCase("PERF") || type.equalsIgnoreCase("PERFORMANCE"))
			loggingType = LogManager.PERF;
		else if(type.equalsIgnoreCase("RESOURCES"))
			loggingType = LogManager.RESOURCES;
		else
		{
			try
			{
				// Any number is taken as it is, even one outside 1 to 3.
				loggingType = Integer.parseInt(type);
			}
			catch(NumberFormatException e)
			{
				throw new LogException("Unknown LoggingType " + type);
			}
		}
	}

	public int getLoggingType()
	{
		return loggingType;
	}

	/**
	 * The name of a logging level: FATAL, CRITICAL and NON_CRITICAL for 1 to 3, the number
	 * otherwise.
	 */
	public String getString(int level)
	{
		switch(level)
		{
			case 1: return "FATAL";
			case 2: return "CRITICAL";
			case 3: return "NON_CRITICAL";
			default: return "LEVEL" + level;
		}
	}
}
