package com.adventnet.afp.log;

import java.io.PrintStream;

/**
 * ConsoleLog can be used for applications which want to use a fixed Logger. It is a wrapper
 * that defines the out and err streams. It can be used by applications which want to see the
 * logs printed in the console.
 */
public class ConsoleLog
{
	private ConsoleLog()
	{
	}

	/**
	 * Equivalent to System.out.
	 */
	public static PrintStream out = System.out;
	
	/**
	 * Equivalent to System.err.
	 */
	public static PrintStream err = System.err;
	private static boolean initialized = false;
	
	/**
	 * Initializes the out and err streams in a one-time operation.
	 */
	public static boolean init()
	{
		if (initialized) return false;
		out = System.out;
		err = System.err;
		initialized = true;	
		return true;
	}
}
