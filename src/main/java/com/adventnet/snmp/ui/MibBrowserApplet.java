package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * The MIB browser as an applet: it reaches files, SNMP peers, host look-ups and the database
 * through its applet host's server (see SASClient). The browser opens in a window of its own,
 * the JFrame its dialogs take for their owner.
 */
public class MibBrowserApplet extends JApplet
{
    MibBrowser browser;

    public void init()
    {
        browser = new MibBrowser(this);
        browser.browserUi.setMenuBarVisible(true);
        // The browser gets its own frame instead of sitting inside the applet.
        JFrame frame = new JFrame(SnmpUtils.getString("MibBrowser"));
        frame.getContentPane().add(browser);
        // The frame takes the saved window bounds, as main does.
        frame.setBounds(browser.browserUi.browserProperty.getBrowserWinPos());
        frame.setVisible(true);
    }
}
