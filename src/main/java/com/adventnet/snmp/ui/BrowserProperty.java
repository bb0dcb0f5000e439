package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.awt.Rectangle;
import java.io.File;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bounds of the browser's windows and dialogs, kept between runs in the file
 * BrowserProperty.config of the configuration directory, one "x,y,width,height" property each.
 */
class BrowserProperty
{
    static final String FILE_NAME = "BrowserProperty.config";

    /**
     * Holds the stored "x,y,width,height" strings by window key. It stays empty when there is no
     * file, so every getter returns its default.
     */
    private Hashtable table = new Hashtable();
    private boolean changed = false;

    /**
     * Reads the stored bounds; a window without stored bounds gets its default.
     */
    BrowserProperty()
    {
        // The file name is appended directly, so getConfDir() must end with a separator.
        File file = new File(MibBrowser.getConfDir() + FILE_NAME);
        if (file.exists())
        {
            Vector vector = new XmlParseConfig(file.getPath()).getKeyWordVector("WindowSettings");
            // Only the first WindowSettings element is used.
            if (vector.size() > 0)
                table = (Hashtable) vector.elementAt(0);
        }
    }

    /**
     * Defaults are x, y, width, height: the browser window opens at 50,50 with size 800x600.
     */
    Rectangle getBrowserWinPos()    { return get("BrowserWinPos", 50, 50, 800, 600); }
    Rectangle getMibDialPos()       { return get("MibDialPos", 150, 80, 520, 600); }
    Rectangle getTableWinPos()      { return get("TableWinPos", 100, 100, 745, 460); }
    Rectangle getMbSettingsWinPos() { return get("MbSettingsWinPos", 150, 100, 500, 555); }
    Rectangle getDebugWinPos()      { return get("DebugWinPos", 100, 100, 500, 600); }

    void setBrowserWinPos(Rectangle r)    { put("BrowserWinPos", r); }
    void setMibDialPos(Rectangle r)       { put("MibDialPos", r); }
    void setMbSettingsWinPos(Rectangle r) { put("MbSettingsWinPos", r); }
    void setDebugWinPos(Rectangle r)      { put("DebugWinPos", r); }
    void setDescribeWinPos(Rectangle r)   { put("DescribeWinPos", r); }

    /**
     * Writes the bounds to the file: always when force is true, else only when some bounds
     * changed since the last write.
     */
    void saveConfig(boolean force)
    {
        // With nothing changed the file is not rewritten unless forced.
        if (!force && !changed)
            return;
        Vector vector = new Vector();
        vector.addElement(table);
        Hashtable root = new Hashtable();
        root.put("WindowSettings", vector);
        new XmlDumpConfig(MibBrowser.getConfDir() + FILE_NAME, root, "Configuration", false, "", null);
        changed = false;
    }

    private Rectangle get(String key, int x, int y, int width, int height)
    {
        // A missing key gives "" and so zero tokens, and the default is used. "10,20,300,400"
        // gives four tokens. "1,2,,3" gives only three, since StringTokenizer skips empty tokens,
        // so the default is used.
        StringTokenizer st = new StringTokenizer(ParseHolder.getString(key, table, ""), ",");
        if (st.countTokens() == 4)
        {
            try
            {
                return new Rectangle(Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st.nextToken().trim()),
                    Integer.parseInt(st.nextToken().trim()), Integer.parseInt(st.nextToken().trim()));
            }
            catch (NumberFormatException e)
            {
                // fall back to the default
            }
        }
        return new Rectangle(x, y, width, height);
    }

    private void put(String key, Rectangle r)
    {
        // Stored in the same comma form that get parses back.
        ParseHolder.putString(key, r.x + "," + r.y + "," + r.width + "," + r.height, table, false);
        // Marks the table so the next unforced saveConfig writes it.
        changed = true;
    }
}
