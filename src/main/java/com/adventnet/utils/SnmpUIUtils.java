package com.adventnet.utils;

import java.awt.Font;

/**
 * Shared look of the SNMP panels.
 */
public class SnmpUIUtils
{
	/**
	 * One Font instance; every caller gets the same object.
	 */
	private static Font font = new Font("Dialog", Font.PLAIN, 12);

	public static Font getFont()
	{
		return font;
	}
}
