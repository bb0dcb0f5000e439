package com.adventnet.snmp.beans;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

/**
 * A received trap as a trap parser describes it: name, severity, message text, category,
 * help URL, entity and colour. The source is the TrapEvent of the trap.
 */
public class ParsedTrapEvent extends EventObject
{
    /** severity names; the severity is an index into this array */
    public static final String[] SEVERITIES = { "All", "Critical", "Major", "Minor", "Warning", "Clear", "Info" };

    public String name = "";
    /**
     * 6 is "Info" in SEVERITIES.
     */
    public int severity = 6;
    public String text = "";
    public String category = "";
    public String helpURL = "";
    public String entity = "";
    public String timeStamp = "";
    public String timeReceived = "";
    /** RGB colour of the trap as an int; -1 is white */
    public int color = -1;
    public String eoid = "";
    public int specificType;
    public int trapType;
    public int remotePort;
    public int localPort;
    public String version = "v1";
    public String snmpTrapOID = "";
    public String systemUpTime = "";

    public ParsedTrapEvent(TrapEvent source)
    {
        super(source);
        // source.timeReceived is read as milliseconds since the epoch and formatted in the default
        // time zone.
        timeReceived = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(source.timeReceived));
    }

    public Color getColor()
    {
        // Color(int) ignores the top 8 bits, so -1 (0xFFFFFFFF) gives RGB 255,255,255.
        return new Color(color);
    }

    /**
     * The value of a field as text: name, severity (its name), text, category, helpURL, entity,
     * timeStamp, timeReceived, color (decimal int), remoteport, localport; null for other keys.
     */
    public String getStr(String key)
    {
        // A null key throws NullPointerException. Keys are case-sensitive, and the port keys are
        // all lower case.
        if (key.equals("name"))
            return name;
        if (key.equals("severity"))
            return severityString(severity);
        if (key.equals("text"))
            return text;
        if (key.equals("category"))
            return category;
        if (key.equals("helpURL"))
            return helpURL;
        if (key.equals("entity"))
            return entity;
        if (key.equals("timeStamp"))
            return timeStamp;
        if (key.equals("timeReceived"))
            return timeReceived;
        if (key.equals("color"))
            return String.valueOf(color);
        if (key.equals("remoteport"))
            return String.valueOf(remotePort);
        if (key.equals("localport"))
            return String.valueOf(localPort);
        return null;
    }

    /**
     * The severity number of a severity name (Critical 1, Major 2, Minor 3, Warning 4, Clear 5,
     * Info 6) or of a number written as text; 6 (Info) for anything else.
     */
    public static int severityInt(String sev)
    {
        if (sev == null)
            return 6;
        sev = sev.trim();
        // Matching ignores case and surrounding spaces; "All" gives 0.
        for (int i = 0; i < SEVERITIES.length; i++) {
            if (SEVERITIES[i].equalsIgnoreCase(sev))
                return i;
        }
        try {
            int val = Integer.parseInt(sev);
            // Only 0 to 6 are taken; "7" or "-1" give 6.
            if (val >= 0 && val < SEVERITIES.length)
                return val;
        } catch (NumberFormatException e) {
        }
        return 6;
    }

    static String severityString(int sev)
    {
        // Out-of-range numbers are shown as "Info".
        return (sev >= 0 && sev < SEVERITIES.length) ? SEVERITIES[sev] : SEVERITIES[6];
    }
}
