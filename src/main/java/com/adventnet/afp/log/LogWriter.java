package com.adventnet.afp.log;

/**
 * A LogWriter writes the lines that Loggers hand it to its output.
 *
 * @see com.adventnet.afp.log.AbstractLogWriter
 */
public interface LogWriter
{
	/**
	 * Called once with the writer's properties before out, err, flush or close are used.
	 */
	public void init(LogWriterProperties prop) throws LogException;

	public void out(String message);

	/**
	 * Same as out, for an error line together with the throwable that went with it.
	 */
	public void err(String message, Throwable exception);

	public void flush() throws LogException;

	public void close() throws LogException;
}
