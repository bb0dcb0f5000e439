package com.adventnet.snmp.ui;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

/**
 * Opens a URL in the user's web browser: through the desktop of the platform when Java supports
 * it, else through a URL opener program found on the PATH (xdg-open, open, or the Windows
 * shell).
 */
class BrowserControl
{
    /**
     * The openers are tried in this order; the first one found on the PATH is used.
     */
    private static final String[] OPENERS = { "xdg-open", "open" };

    /**
     * Returns true when a browser was asked to show the URL, false when there is none. It never
     * waits for the browser itself: a launcher still running after a few seconds counts as a
     * success.
     */
    static boolean displayURL(String url)
    {
        try
        {
            // Any exception here, including a URL that is not a valid URI, falls through to the
            // launcher with the same string.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
            {
                Desktop.getDesktop().browse(new URI(url));
                return true;
            }
        }
        catch (Exception e)
        {
            // fall back to a launcher program
        }
        String[] cmd = null;
        // On Windows rundll32 is run without a PATH check.
        if (System.getProperty("os.name", "").startsWith("Windows"))
            cmd = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
        else
        {
            for (int i = 0; i < OPENERS.length && cmd == null; i++)
            {
                if (onPath(OPENERS[i]))
                    cmd = new String[] { OPENERS[i], url };
            }
        }
        if (cmd == null)
            return false;
        try
        {
            Process p = Runtime.getRuntime().exec(cmd);
            // Closing its input gives the launcher end of input at once.
            p.getOutputStream().close();
            // A launcher that ends within 5 seconds is judged by its exit code. One still running
            // counts as success.
            if (p.waitFor(5, TimeUnit.SECONDS))
                return p.exitValue() == 0;
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private static boolean onPath(String program)
    {
        // With PATH unset, String.valueOf gives "null", which is then tried as a single directory.
        StringTokenizer st = new StringTokenizer(String.valueOf(System.getenv("PATH")), File.pathSeparator);
        while (st.hasMoreTokens())
        {
            if (new File(st.nextToken(), program).canExecute())
                return true;
        }
        return false;
    }
}
