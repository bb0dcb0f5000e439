package com.adventnet.utils;

/**
 * Where the panels report messages that have no window of their own.
 */
public class Output
{
	public static void put(String message)
	{
		// Standard error, so these messages stay apart from standard output.
		System.err.println(message);
	}
}
