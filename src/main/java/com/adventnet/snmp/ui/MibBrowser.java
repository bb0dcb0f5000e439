package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The MIB browser: a panel that joins the tree of loaded MIBs, the request display, the SNMP
 * requests (SnmpTasks) and their model. main() shows it in a window.
 */
public class MibBrowser extends JPanel implements VetoableChangeListener
{
    Applet applet = null;
    MibBrowserUI browserUi;
    DefaultMibBrowserModel browserModel;
    MbDisplayPanel display;
    MibTree tree;
    SnmpTasks snmptasks;
    /** also receives the debug messages when set */
    LogInterface client = null;
    MibOperations mibOps;

    public MibBrowser()
    {
        this(null);
    }

    /**
     * Builds the browser; with an applet, files and settings go through the applet's server.
     */
    public MibBrowser(Applet applet)
    {
        this.applet = applet;
        // Without an applet, requests and files are handled locally. With one, both SnmpTasks and
        // the UI go through the applet.
        if (applet == null)
        {
            snmptasks = new SnmpTasks(this);
            browserUi = new MibBrowserUI();
        }
        else
        {
            snmptasks = new SnmpTasks(this, applet);
            browserUi = new MibBrowserUI(applet);
        }
        // The tree is built on this same MibOperations, so what the tasks load is what the tree
        // shows.
        mibOps = snmptasks.getMibOperations();
        browserModel = new DefaultMibBrowserModel(snmptasks, browserUi);
        browserModel.setMibBrowser(this);
        tree = new MibTree(mibOps, applet);
        browserModel.setMibTree(tree);
        browserUi.setModel(browserModel, snmptasks);
        browserUi.setup();
        display = browserUi.display;
        // the saved settings apply from the start
        browserUi.settingsModel.updateParams();
        browserUi.settingsModel.setParametersForMibLoading();
        browserUi.settingsModel.configureMibSettings();
        browserModel.v3Settings();
        // Only the exact string "true" loads the MIBs, and null or any other value skips it.
        // Loading runs through the same action as the "Load All MIBs" command.
        if ("true".equals(browserUi.settingsModel.getLoadRecentMibs()))
            browserUi.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Load All MIBs"));
        setLayout(new BorderLayout());
        add(browserUi, BorderLayout.CENTER);
    }

    /**
     * The directory of the settings files, with a separator at the end: conf under the working
     * directory, or beside it when the working directory is named MibBrowser.
     */
    static String getConfDir()
    {
        String dir = System.getProperty("user.dir");
        // For example, /opt/MibBrowser gives /opt/MibBrowser/../conf/, and /opt/x gives
        // /opt/x/conf/.
        if (dir.endsWith("MibBrowser"))
            return dir + File.separator + ".." + File.separator + "conf" + File.separator;
        return dir + File.separator + "conf" + File.separator;
    }

    MibOperations getMibOperations()
    {
        return browserModel.getMibOperations();
    }

    String getObjectID()
    {
        return browserModel.getObjectID();
    }

    String getSetValue()
    {
        return browserModel.getSetValue();
    }

    JTextArea getDebugText()
    {
        return browserUi.getDebugText();
    }

    JTextArea gethexArea()
    {
        return browserUi.gethexArea();
    }

    void appendDebugText(String text)
    {
        browserUi.appendDebugText(text);
    }

    void appendhexArea(String text)
    {
        browserUi.appendhexArea(text);
    }

    /**
     * The MIB nodes selected in the tree.
     */
    Vector getPathInfo()
    {
        return browserModel.getPathInfo();
    }

    public SnmpEngineTable getSnmpEngineTable()
    {
        return browserModel.getSnmpEngineTable();
    }

    public USMUserTable getUSMTable()
    {
        return browserModel.getUSMTable();
    }

    public void setV3DatabaseFlag(boolean flag)
    {
        browserModel.setV3DatabaseFlag(flag);
    }

    /**
     * Takes the v3 settings a PropertySettings bean hands on (see MibBrowserUI.vetoableChange).
     */
    public void vetoableChange(PropertyChangeEvent pce)
    {
        browserUi.vetoableChange(pce);
    }

    /**
     * Closes the browser (see close) and ends the program.
     */
    void exit(JFrame frame)
    {
        close(frame);
        // close runs first so the window bounds are saved before the program ends.
        System.exit(0);
    }

    /**
     * Closes the browser's windows and requests and saves the window bounds.
     */
    void close(JFrame frame)
    {
        browserModel.cleanUp();
        // Window bounds are saved only when the browser is not running under an applet.
        if (applet == null)
        {
            browserUi.browserProperty.setBrowserWinPos(frame.getBounds());
            browserUi.browserProperty.saveConfig(true);
        }
        frame.dispose();
    }

    /**
     * Starts the browser in a window. Arguments of the form NAME=value are start parameters
     * (read through Utility.getParameter, as applet parameters would be).
     */
    public static void main(String[] args)
    {
        // The parameters are set before any browser is built, so the constructor can read them.
        Utility.setParameters(args);
        // The window and browser are built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                final JFrame frame = new JFrame(SnmpUtils.getString("MibBrowser"));
                final MibBrowser browser = new MibBrowser();
                browser.browserUi.setMenuBarVisible(true);
                browser.browserUi.fileMenu.addSeparator();
                JMenuItem exitItem = SnmpUtils.createJMenuItem("Exit", 'x', 'x');
                exitItem.setFont(browser.browserUi.getMenuFont());
                exitItem.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        browser.exit(frame);
                    }
                });
                browser.browserUi.fileMenu.add(exitItem);
                // The close box goes through exit, like the Exit item, so the bounds are saved.
                frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                frame.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        browser.exit(frame);
                    }
                });
                frame.getContentPane().add(browser, BorderLayout.CENTER);
                // The window opens at the saved bounds.
                frame.setBounds(browser.browserUi.browserProperty.getBrowserWinPos());
                frame.setVisible(true);
            }
        });
    }
}
