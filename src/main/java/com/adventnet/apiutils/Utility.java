package com.adventnet.apiutils;

import java.util.Hashtable;

/**
 * Start parameters of a program that runs without an applet. The user interface asks here for
 * the values it would otherwise read with Applet.getParameter.
 */
public class Utility
{
    /**
     * Static, so the whole program shares one table; a later setParameters adds to it and replaces
     * values of names given again.
     */
    private static Hashtable parameters = new Hashtable();

    /**
     * Returns the value of the named start parameter, or null when it was not given.
     */
    public static Object getParameter(String name)
    {
        if (name == null)
            return null;
        return parameters.get(name);
    }

    /**
     * Takes "NAME=value" arguments as start parameters; arguments without '=' are skipped.
     */
    public static void setParameters(String[] args)
    {
        for (int i = 0; args != null && i < args.length; i++)
        {
            int eq = args[i].indexOf('=');
            // eq > 0 also skips an argument that starts with '=', which would have an empty name.
            // Only the first '=' splits, so "A=b=c" gives name "A" and value "b=c".
            if (eq > 0)
                parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
    }
}
