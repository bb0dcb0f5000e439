/*
 * Declares a single debugPrint callback for handing debug text to implementers.
 */
package com.adventnet.snmp.ui;

interface DebugInterface
{
	public void debugPrint(String s);
}
