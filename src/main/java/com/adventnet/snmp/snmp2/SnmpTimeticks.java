/*
 * Formats TimeTicks by taking hundredths, seconds, minutes and hours off the count with remainder
 * and division, leaving whole days.
 */
package com.adventnet.snmp.snmp2;

/**
 * SNMP TimeTicks (tag 0x43): hundredths of a second.
 */
public class SnmpTimeticks extends SnmpUnsignedInt
{
    public SnmpTimeticks(long v)
    {
        super(v);
        // Set after super, which has checked the 0..4294967295 range and set UINTEGER32.
        Type = SnmpAPI.TIMETICKS;
    }

    /**
     * Returns the time as "D days, HH:MM:SS.hh".
     */
    public String toString()
    {
        long t = value;
        // Example: 8640123 gives 23 hundredths, 1 second, 0 minutes, 0 hours, 1 day: "1 day,
        // 00:00:01.23".
        long hund = t % 100; t /= 100;
        long sec = t % 60; t /= 60;
        long min = t % 60; t /= 60;
        long hrs = t % 24; t /= 24;
        StringBuffer sb = new StringBuffer();
        sb.append(t).append(t == 1 ? " day, " : " days, ");
        sb.append(two(hrs)).append(':').append(two(min)).append(':').append(two(sec)).append('.').append(two(hund));
        return sb.toString();
    }

    private static String two(long v)
    {
        // Every part it is given is below 100, so the result is always two digits.
        return (v < 10) ? "0" + v : Long.toString(v);
    }
}
