package com.adventnet.utils;

/**
 * A client of LogManager that takes debug, error and output messages.
 */
public interface LogInterface
{
	/**
	 * The caller picks the kind of message by method; there is no level argument.
	 */
	public void dbg(String message);

	public void err(String message);

	public void out(String message);
}
