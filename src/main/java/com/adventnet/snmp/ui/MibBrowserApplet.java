package com.adventnet.snmp.ui;

import javax.swing.JApplet;

/**
 * The MIB browser as an applet: it reaches files, SNMP peers, host look-ups and the database
 * through its applet host's server (see SASClient).
 */
public class MibBrowserApplet extends JApplet
{
    MibBrowser browser;

    public void init()
    {
        browser = new MibBrowser(this);
        browser.browserUi.setMenuBarVisible(true);
        getContentPane().add(browser);
    }
}
