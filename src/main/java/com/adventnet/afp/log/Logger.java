package com.adventnet.afp.log;

/**
 * A Logger formats messages and hands those at or below its logging level to its LogWriter.
 *
 * @see com.adventnet.afp.log.AbstractLogger
 */
public interface Logger
{
	public void init(LoggerProperties loggerProps, LogWriter logWriter) throws LogException;

	/**
	 * The message reaches the LogWriter only when level is at or below the level set by
	 * setLogLevel.
	 */
	public void out(String message, int level);

	public void err(String message, int level);

	public void setLogLevel(int level);

	public String getInstanceName();
}
