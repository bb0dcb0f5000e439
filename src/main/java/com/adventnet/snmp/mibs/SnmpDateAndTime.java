package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A DateAndTime value (RFC 2579): 8 octets (year in two, month, day, hour, minutes, seconds,
 * deci-seconds) or 11 octets (plus '+' or '-', hours and minutes from UTC). The text form is
 * the DISPLAY-HINT "2d-1d-1d,1d:1d:1d.1d,1a1d:1d", e.g. "2002-5-26,13:30:15.0,-4:0".
 */
public class SnmpDateAndTime implements Serializable
{
    byte value[];

    /**
     * Reads the text form; throws IllegalArgumentException when the text is not one.
     */
    public SnmpDateAndTime(String text)
    {
	// Two comma parts give 8 octets; three give 11, with the zone.
	StringTokenizer parts = new StringTokenizer(text.trim(), ",");
	int count = parts.countTokens();
	if(count != 2 && count != 3)
	    throw new IllegalArgumentException("Invalid DateAndTime: " + text);
	int date[] = numbers(parts.nextToken(), "-", 3, 3, text);
	// The time splits on both ':' and '.', so "13:30:15.0" gives four numbers. With three numbers
	// the deci-seconds stay 0.
	int time[] = numbers(parts.nextToken(), ":.", 3, 4, text);
	value = new byte[count == 3 ? 11 : 8];
	// The year takes two octets, high octet first. Example: 2002 is 0x07D2, stored as 0x07 then
	// 0xD2.
	value[0] = (byte)(date[0] >> 8);
	value[1] = (byte)date[0];
	value[2] = (byte)date[1];
	value[3] = (byte)date[2];
	value[4] = (byte)time[0];
	value[5] = (byte)time[1];
	value[6] = (byte)time[2];
	value[7] = (byte)time[3];
	if(count == 3)
	{
	    String zone = parts.nextToken().trim();
	    // The zone must start with its sign and hold at least one more character.
	    if(zone.length() < 2 || (zone.charAt(0) != '+' && zone.charAt(0) != '-'))
		throw new IllegalArgumentException("Invalid DateAndTime: " + text);
	    int z[] = numbers(zone.substring(1), ":", 2, 2, text);
	    // The sign is stored as its character code.
	    value[8] = (byte)zone.charAt(0);
	    value[9] = (byte)z[0];
	    value[10] = (byte)z[1];
	}
	// The ranges are checked once every octet is set, and the message shows the text as given.
	check(text);
    }

    /**
     * Takes the 8 or 11 octets; throws IllegalArgumentException for any other length or an
     * octet out of its range.
     */
    public SnmpDateAndTime(byte bytes[])
    {
	if(bytes == null || (bytes.length != 8 && bytes.length != 11))
	    throw new IllegalArgumentException("The value should contain 8 or 11 bytes");
	// The array is copied, so later changes to the caller's array cannot reach a checked value.
	value = bytes.clone();
	check(null);
    }

    private static int[] numbers(String s, String delims, int min, int max, String text)
    {
	StringTokenizer tok = new StringTokenizer(s.trim(), delims);
	int n = tok.countTokens();
	if(n < min || n > max)
	    throw new IllegalArgumentException("Invalid DateAndTime: " + text);
	// The array is sized to max and filled with zeros, so a number not given reads as 0.
	int v[] = new int[max];
	for(int i = 0; i < n; i++)
	    v[i] = Integer.parseInt(tok.nextToken().trim());
	return v;
    }

    private void check(String text)
    {
	// Octets are signed bytes, so an octet above 127 reads as negative and fails the lower bounds.
	int month = value[2], day = value[3], hour = value[4], min = value[5];
	int sec = value[6], dsec = value[7];
	boolean ok = month >= 1 && month <= 12 && day >= 1 && day <= 31 && hour >= 0 && hour <= 23
	    && min >= 0 && min <= 59 && sec >= 0 && sec <= 60 && dsec >= 0 && dsec <= 9;
	if(ok && value.length == 11)
	    ok = (value[8] == '+' || value[8] == '-') && value[9] >= 0 && value[9] <= 13
		&& value[10] >= 0 && value[10] <= 59;
	if(!ok)
	    throw new IllegalArgumentException("Invalid DateAndTime: " + (text != null ? text : toString()));
    }

    /**
     * Returns the octets.
     */
    public byte[] byteValue()
    {
	// A copy is returned, so callers cannot change the value.
	return value.clone();
    }

    /**
     * Returns the text form, e.g. "2002-5-26,13:30:15.0,-4:0".
     */
    public String toString()
    {
	StringBuffer sb = new StringBuffer();
	// Both year octets are masked so they are not read as negative. Example: 0x07 and 0xD2 give
	// 2002. The other octets are checked to be small, so they print as they stand.
	sb.append(((value[0] & 0xFF) << 8) | (value[1] & 0xFF)).append('-').append(value[2]).append('-').append(value[3]);
	sb.append(',').append(value[4]).append(':').append(value[5]).append(':').append(value[6]).append('.').append(value[7]);
	if(value.length == 11)
	    sb.append(',').append((char)value[8]).append(value[9]).append(':').append(value[10]);
	return sb.toString();
    }
}
