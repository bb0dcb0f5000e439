/*
 * Lets the user choose a MIB file by typing its path, picking a recently loaded file or browsing,
 * and then loads it through either a MibBrowser or a MibTree. The recent list is rebuilt from
 * pathModuleVector each time the dialog is shown, and picking an entry copies it into the file
 * field. Buttons, the Enter key in the field and a double click on the list all end in cmdHandler,
 * which hides the dialog before a load. Events from the applet's remote file dialog are handled
 * apart in actionPerformed and only fill in the field.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog to load a MIB file: a file field with a file chooser, the recently loaded files, and
 * JPanel2, where the browser puts its MIB settings panel. Load applies those settings and
 * loads the file; Close hides the dialog.
 */
class LoadDialog extends JDialog implements ActionListener
{
    /**
     * Each constructor sets only one of browser and tree; cmdHandler takes the applet and the load
     * target from browser when it is set and from tree otherwise.
     */
    MibBrowser browser = null;
    MibTree tree = null;
    /**
     * Entries of the form "path|module"; the caller's vector is assigned, not copied, and init
     * puts an empty one in place of null.
     */
    Vector pathModuleVector;
    JTextField fileField = new JTextField(30);
    JList recentList;
    /**
     * Filled from outside; on Load each MibSettingsPanel among its direct children saves its
     * settings before the file is loaded.
     */
    JPanel JPanel2 = new JPanel(new BorderLayout());
    Font lfont = SnmpUIUtils.getFont();
    /**
     * Non-null only while the remote file dialog is open; actionPerformed compares event sources
     * against sasDialog, then disposes sasWindow and clears sasDialog.
     */
    SasFileDialog sasDialog = null;
    JDialog sasWindow = null;

    LoadDialog(Frame owner, MibBrowser browser, String title, Vector pathModuleVector)
    {
        super(owner, title);
        this.browser = browser;
        init(pathModuleVector);
    }

    LoadDialog(MibBrowser browser, String title, Vector pathModuleVector)
    {
        this(new Frame(), browser, title, pathModuleVector);
    }

    LoadDialog(MibTree tree, String title, Vector pathModuleVector)
    {
        super(new Frame(), title);
        this.tree = tree;
        init(pathModuleVector);
    }

    private void init(Vector pathModuleVector)
    {
        this.pathModuleVector = (pathModuleVector == null) ? new Vector() : pathModuleVector;
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel label = new JLabel(SnmpUtils.getString("MIB File") + " ");
        label.setFont(lfont);
        top.add(label, BorderLayout.WEST);
        top.add(fileField, BorderLayout.CENTER);
        top.add(button("Browse"), BorderLayout.EAST);
        // Pressing Enter in the field fires "Load" through actionPerformed, so it loads like the
        // Load button.
        fileField.setActionCommand("Load");
        fileField.addActionListener(this);

        recentList = new JList();
        recentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        recentList.setVisibleRowCount(3);
        recentList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                // The selection can be empty, for instance after setListData replaces the items;
                // the check then leaves the field as it is.
                if (recentList.getSelectedValue() != null)
                    fileField.setText((String) recentList.getSelectedValue());
            }
        });
        recentList.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // The first click already selected the entry and copied its path into the field,
                // so the load takes that path.
                if (e.getClickCount() == 2)
                    cmdHandler("Load");
            }
        });
        JScrollPane recent = new JScrollPane(recentList);
        recent.setBorder(BorderFactory.createTitledBorder(SnmpUtils.getString("Recent MIB Files")));

        JPanel center = new JPanel(new BorderLayout());
        center.add(recent, BorderLayout.NORTH);
        center.add(JPanel2, BorderLayout.CENTER);

        JPanel buttons = new JPanel();
        buttons.add(button("Load"));
        buttons.add(button("Close"));

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    private JButton button(String command)
    {
        JButton b = new JButton(SnmpUtils.getString(command));
        b.setFont(lfont);
        b.setActionCommand(command);
        b.addActionListener(this);
        return b;
    }

    /**
     * Shows the dialog with the recent files listed afresh, the latest first.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            Vector files = new Vector();
            // Inserting each path at index 0 reverses the oldest-first order; paths a, b, c come
            // out as c, b, a.
            for (Enumeration e = getMibList(); e.hasMoreElements(); )
                files.insertElementAt(e.nextElement(), 0);
            recentList.setListData(files);
        }
        super.setVisible(visible);
    }

    /**
     * The paths of the recently loaded MIBs ("path|module" entries), oldest first.
     */
    Enumeration getMibList()
    {
        Vector paths = new Vector();
        for (int i = 0; i < pathModuleVector.size(); i++)
        {
            StringTokenizer st = new StringTokenizer((String) pathModuleVector.elementAt(i), "|");
            // Only entries with exactly two tokens count, and a repeated path is kept once at its
            // first position; "a.mib|M1" yields a.mib, while "a.mib" alone has one token and is
            // skipped.
            if (st.countTokens() == 2)
            {
                String path = st.nextToken();
                if (!paths.contains(path))
                    paths.addElement(path);
            }
        }
        return paths.elements();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Events from the remote file dialog are handled here and never reach cmdHandler.
        if (sasDialog != null && e.getSource() == sasDialog)
        {
            // Open puts the server file's path under the page's folder, as Load takes it
            String path = sasDialog.getSelectedFileUrl();
            if (e.getActionCommand().equals("Open") && path != null)
            {
                path = path.replace("\"", "");
                // Quotes are dropped and a leading htmlDir prefix is cut off; with htmlDir
                // "/docs/" the path "/docs/mibs/x.mib" becomes "mibs/x.mib".
                fileField.setText(path.startsWith(sasDialog.htmlDir) ? path.substring(sasDialog.htmlDir.length()) : path);
            }
            // The window is closed on any command from the remote dialog, not only Open.
            sasWindow.dispose();
            sasDialog = null;
            return;
        }
        cmdHandler(e.getActionCommand());
    }

    /**
     * "Load" or "ENTER" loads the file named in the field, "Close" or "ESCAPE" hides the dialog,
     * "Browse" picks a file: in an applet one of the server's, with its remote file dialog.
     */
    void cmdHandler(String command)
    {
        Applet applet = (browser != null) ? browser.applet : tree.applet;
        // With an applet, the file is picked on the server through SasFileDialog in a window of
        // its own; its choice comes back through actionPerformed.
        if (command.equals("Browse") && applet != null)
        {
            sasDialog = new SasFileDialog(applet, this);
            sasDialog.init();
            sasDialog.addActionListener(this);
            sasWindow = new JDialog(this, sasDialog.title);
            sasWindow.getContentPane().add(sasDialog);
            sasWindow.setSize(500, 380);
            Utils.centerWindow(sasWindow);
            sasWindow.setVisible(true);
        }
        else if (command.equals("Browse"))
        {
            JFileChooser chooser = new JFileChooser();
            File current = new File(fileField.getText().trim());
            // The chooser opens in the folder of the path already in the field, or in the working
            // directory when that path has no parent, as with an empty field.
            chooser.setCurrentDirectory(current.getParentFile() != null ? current.getParentFile()
                : new File(System.getProperty("user.dir")));
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null)
                fileField.setText(chooser.getSelectedFile().getPath());
        }
        else if (command.equals("Load") || command.equals("ENTER"))
        {
            String file = fileField.getText().trim();
            if (file.equals(""))
                return;
            // A path holding a space is wrapped in double quotes unless it already starts with
            // one; My Mibs/a.mib becomes "My Mibs/a.mib".
            if (file.indexOf(' ') != -1 && !file.startsWith("\""))
                file = "\"" + file + "\"";
            setVisible(false);
            if (browser != null)
            {
                // the settings chosen in the MIB settings panel apply to this load
                Component[] comps = JPanel2.getComponents();
                for (int i = 0; i < comps.length; i++)
                {
                    if (comps[i] instanceof MibSettingsPanel)
                        ((MibSettingsPanel) comps[i]).saveAllSettings();
                }
                // The panels save first, so the settings model holds the user's choices when it
                // sets up the loading parameters and the file is then loaded.
                MibSettingsModel settings = browser.browserUi.settingsModel;
                settings.setParametersForMibLoading();
                settings.configureMibSettings();
                browser.browserModel.setMibModules(file);
            }
            else
            {
                // Load failures from the tree are shown in an error dialog; on the browser path no
                // exception is caught here.
                try
                {
                    tree.addMibs(file);
                }
                catch (Exception ex)
                {
                    Utils.err(SnmpUtils.getString("Loading MIB Failed: ") + " " + ex.getMessage());
                }
            }
        }
        else if (command.equals("Close") || command.equals("ESCAPE"))
        {
            setVisible(false);
        }
    }
}
