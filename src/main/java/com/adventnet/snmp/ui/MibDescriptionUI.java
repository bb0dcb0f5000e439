/*
 * A Swing window that shows a set of read-only text fields next to labels for node, ObjectID,
 * path, module, syntax, status, access, macro type, reference, table index, default value and a
 * scrolling description, plus a sibling combo box and a Close button. The constructors only pack
 * the frame, and no components exist yet at that point. The first setVisible(true) calls init(),
 * which builds the components, lays them out, styles them and attaches key listeners, in that
 * order. The initialized and running flags keep init() and start() from repeating their work on
 * later calls.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

/**
 * The frame is package-private, so only code in this package can create it. It has no methods that
 * fill the fields, so callers write into the package-visible component fields directly after
 * init() has run.
 */
class MibDescriptionUI extends JFrame {

    /**
     * Set by init() after its first run, even when a step failed, so a later setVisible(true)
     * never rebuilds or re-adds the components.
     */
    private boolean initialized = false;
    /**
     * When non-null, getParameter asks the applet for values. Otherwise it falls back to the
     * apiutils Utility lookup.
     */
    private Applet applet = null;
    /**
     * Flipped only by start() and stop(), and each of them returns early when the flag already has
     * the state it would set.
     */
    private boolean running = false;

    JPanel Top = null;
    JPanel JPanel1 = null;
    JLabel descr = null;
    JLabel path = null;
    JLabel node = null;
    JTextField nodetxt = null;
    JLabel objectid = null;
    JLabel mibmodule = null;
    JLabel syntax = null;
    JLabel status = null;
    JLabel access = null;
    JLabel macro = null;
    JLabel reference = null;
    JTextField objectidtxt = null;
    JTextField pathtxt = null;
    JTextField moduletxt = null;
    JTextField syntaxtxt = null;
    JTextField referencetxt = null;
    JTextField macrotxt = null;
    JTextField accesstxt = null;
    JTextField statustxt = null;
    JScrollPane JScrollPane1 = null;
    JTextArea descrtxt = null;
    JTextField indextxt = null;
    JLabel ind = null;
    JLabel defval = null;
    JTextField defvaltxt = null;
    JPanel JPanel2 = null;
    JLabel sibling = null;
    JComboBox JComboBox1 = null;
    JPanel JPanel3 = null;
    JButton closebutton = null;

    /**
     * One constraints object is shared by every add in setUpGUI. setConstraints overwrites all
     * eleven of its fields before each add, and GridBagLayout copies the constraints when a
     * component is added, so reusing it does not change cells placed earlier.
     */
    GridBagConstraints cons = new GridBagConstraints();
    /**
     * Reassigned before every setConstraints call in setUpGUI, and passed by reference into
     * cons.insets.
     */
    Insets inset;
    /**
     * Null until initVariables runs, so setUpProperties must not run before it.
     */
    Font font = null;

    /**
     * Packs a frame that has no components yet, so its preferred size is only the frame
     * decoration. This constructor leaves the JFrame default close operation, which hides the
     * window rather than disposing it.
     */
    public MibDescriptionUI() {
        pack();
    }

    /**
     * Unlike the no-arg constructor, closing this window disposes it.
     */
    public MibDescriptionUI(Applet applet) {
        this.applet = applet;
        pack();
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }
    
    /**
     * Asks the applet or the Utility lookup first, and only when that returns null substitutes a
     * built-in default for four keys: RESOURCE_LOCALE and RESOURCE_PROPERTIES become the same
     * resource name, HOST becomes localhost and PORT becomes 161. For example, a missing PORT
     * returns "161", while any other missing key returns null. inParam must be non-null whenever
     * the lookup yields null, because equals is called on it.
     */
    public String getParameter(String inParam) {
        String outParam = null;
        if (applet != null) {
            outParam = applet.getParameter(inParam);
        }
        else {
            outParam = (String)com.adventnet.apiutils.Utility.getParameter(inParam); // No i18n
        }
        if (outParam == null) {
            if (inParam.equals("RESOURCE_LOCALE")) {
                outParam = "descrResources"; // No i18n
            }
            if (inParam.equals("HOST")) {
                outParam = "localhost";
            }
            if (inParam.equals("RESOURCE_PROPERTIES")) {
                outParam = "descrResources"; // No i18n
            }
            if (inParam.equals("PORT")) {
                outParam = "161"; // No i18n
            }
        }
        return outParam;
    }

    public void init() {
        if (initialized) {
            return;
        }

        // Runs while the content pane is still empty, so the preferred size is just the packed
        // empty frame. The fixed increments set the real window size. For example, a preferred
        // size of 10 by 30 gives a window of 473 by 492.
        setSize(getPreferredSize().width + 463, getPreferredSize().height + 462);
        setTitle(SnmpUtils.getString("MibDescriptionUI")); // No I18N
        Container contentPane = getContentPane();

        contentPane.setLayout(new BorderLayout());
        // The order matters. initVariables must run first because the other three dereference the
        // fields it creates, and setUpConnections needs closebutton and JPanel2 to exist. An
        // exception in any step skips the steps after it and is only printed through showStatus.
        try {
            initVariables();
            setUpGUI(contentPane);
            setUpProperties();
            setUpConnections();

        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Error in init method"), e); // No I18N
        }
        // Set even after a failure above, so a half-built window is never retried.
        initialized = true;
    }

    /**
     * Creates every component and the shared font. Calling it again would replace the field
     * references without removing the old components from their panels.
     */
    public void initVariables() {
        Top = new JPanel();
        JPanel1 = new JPanel();
        descr = new JLabel();
        path = new JLabel();
        node = new JLabel();
        nodetxt = new JTextField();
        objectid = new JLabel();
        mibmodule = new JLabel();
        syntax = new JLabel();
        status = new JLabel();
        access = new JLabel();
        macro = new JLabel();
        reference = new JLabel();
        objectidtxt = new JTextField();
        pathtxt = new JTextField();
        moduletxt = new JTextField();
        syntaxtxt = new JTextField();
        referencetxt = new JTextField();
        macrotxt = new JTextField();
        accesstxt = new JTextField();
        statustxt = new JTextField();
        JScrollPane1 = new JScrollPane();
        descrtxt = new JTextArea();
        indextxt = new JTextField();
        ind = new JLabel();
        defval = new JLabel();
        defvaltxt = new JTextField();
        JPanel2 = new JPanel();
        sibling = new JLabel();
        JComboBox1 = new JComboBox();
        JPanel3 = new JPanel();
        closebutton = new JButton();
        // This font is later overridden on every label and on the Close button by the SnmpUIUtils
        // fonts at the end of setUpProperties. The text fields and the combo box use their own
        // Dialog 12 font.
        font = new Font("Regular", Font.PLAIN, 12); // No I18N
    }

    /**
     * Sends the message to LogManager only when log clients are registered. Otherwise it goes to
     * standard error.
     */
    void logErrorMessage(String str){
        if(LogManager.getLogClients()!=null){
            LogManager.logErrorMessage(str);
        }
        else{
            System.err.println(str);
        }
    }

    /**
     * Same routing as logErrorMessage, but it uses LogManager's info level and standard output.
     */
    void logInfoMessage(String str){
        if(LogManager.getLogClients()!=null){
            LogManager.logInfoMessage(str);
        }
        else{
            System.out.println(str);
        }
    }

    /**
     * Copies the arguments in order onto cons: grid x and y, width and height in cells, x and y
     * weights, anchor, fill, insets, and internal x and y padding. Callers pass raw
     * GridBagConstraints values: anchor 10 is CENTER, and fill 1 is BOTH, 2 is HORIZONTAL and 3 is
     * VERTICAL.
     */
    public void setConstraints(int gx, int gy, int gw, int gh, double wx, double wy, int an, int fi, Insets In, int ix, int iy) {
        cons.gridx = gx;
        cons.gridy = gy;
        cons.gridwidth = gw;
        cons.gridheight = gh;
        cons.weightx = wx;
        cons.weighty = wy;
        cons.anchor = an;
        cons.fill = fi;
        cons.insets = In;
        cons.ipadx = ix;
        cons.ipady = iy;
    }

    public void setProperties(Properties properties) {
    }

    /**
     * Attaches one KeyAdapter to closebutton and two to JPanel2. Each adapter keeps a reference to
     * this window. This must run after initVariables, or the addKeyListener calls would hit null
     * fields.
     */
    public void setUpConnections() {
        closebutton_closebutton_conn closebutton_closebutton_conn1 = new closebutton_closebutton_conn(this);
        closebutton.addKeyListener(closebutton_closebutton_conn1);
        JPanel2_JPanel2_conn1 JPanel2_JPanel2_conn2 = new JPanel2_JPanel2_conn1(this);
        JPanel2.addKeyListener(JPanel2_JPanel2_conn2);
        JPanel2_JPanel2_conn JPanel2_JPanel2_conn1 = new JPanel2_JPanel2_conn(this);
        JPanel2.addKeyListener(JPanel2_JPanel2_conn1);
    }

    /**
     * Top fills the center of the content pane and stacks three panels in column 0: the field grid
     * in row 0, the sibling row in row 1 and the Close button in row 2. Inside JPanel1, labels go
     * in column 0 and values in column 1. Rows run from node (0) through ObjectID, path, module,
     * syntax, status, access, macro, reference, table index and default value, down to the
     * description (11). Components are added out of row order, and only gridy decides where each
     * one appears.
     */
    public void setUpGUI(Container contentPane) {
        contentPane.add(Top, "Center"); // No I18N
        Top.setLayout(new GridBagLayout());
        //JPanel1
        inset = new Insets(4, 2, 2, 2);
        // JPanel1 is the only one of the three panels with nonzero weights, so when the window is
        // resized it takes all the extra space and the other two panels keep their preferred
        // heights.
        setConstraints(0, 0, 1, 1, 0.5D, 0.5D, 10, GridBagConstraints.BOTH, inset, 0, 0);
        Top.add(JPanel1, cons);
        JPanel1.setLayout(new GridBagLayout());
        
        inset = new Insets(0, 8, 2, 0);
        // The description label sits in row 11, level with the scroll pane added later in column
        // 1.
        setConstraints(0, 11, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(descr, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 2, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(path, cons);
        inset = new Insets(8, 8, 2, 6);
        setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(node, cons);
        inset = new Insets(8, 0, 2, 8);
        setConstraints(1, 0, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(nodetxt, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(objectid, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 3, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(mibmodule, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 4, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(syntax, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 5, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(status, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 6, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(access, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 7, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(macro, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 8, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(reference, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 1, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(objectidtxt, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 2, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(pathtxt, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 3, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(moduletxt, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 4, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(syntaxtxt, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 8, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(referencetxt, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 7, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(macrotxt, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 6, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(accesstxt, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 5, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(statustxt, cons);
        inset = new Insets(0, 0, 2, 8);
        // The scroll pane is the only cell in JPanel1 with nonzero weights, so extra room inside
        // JPanel1 goes to the description, while the label column and the one-line fields keep
        // their preferred sizes.
        setConstraints(1, 11, 1, 1, 0.5D, 0.5D, 10, 1, inset, 0, 0);
        JPanel1.add(JScrollPane1, cons);
        // The text area becomes the viewport's view, so a long description scrolls instead of
        // growing the grid.
        JScrollPane1.getViewport().add(descrtxt);
        
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 9, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(indextxt, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 9, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(ind, cons);
        inset = new Insets(0, 8, 2, 6);
        setConstraints(0, 10, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(defval, cons);
        inset = new Insets(0, 0, 2, 8);
        setConstraints(1, 10, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel1.add(defvaltxt, cons);
        //JPanel2
        inset = new Insets(2, 2, 4, 2);
        setConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        Top.add(JPanel2, cons);
        JPanel2.setLayout(new GridBagLayout());
        inset = new Insets(8, 8, 8, 35);
        // A gridwidth of -1 is GridBagConstraints.RELATIVE. The label's 35-pixel right inset and
        // the combo box's 35-pixel left inset together leave a 70-pixel gap between them.
        setConstraints(0, 0, -1, 1, 0.0D, 0.0D, 10, 3, inset, 0, 0);
        JPanel2.add(sibling, cons);
        inset = new Insets(8, 35, 8, 8);
        setConstraints(1, 0, -1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        JPanel2.add(JComboBox1, cons);
        // JPanel3
        inset = new Insets(2, 2, 2, 2);
        setConstraints(0, 2, 1, 1, 0.0D, 0.0D, 10, 1, inset, 0, 0);
        Top.add(JPanel3, cons);
        JPanel3.setLayout(new GridBagLayout());
        inset = new Insets(6, 0, 6, 0);
        // Fill 2 is HORIZONTAL. With zero weights, the button stays at its 150 by 30 preferred
        // size centered in JPanel3.
        setConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 2, inset, 0, 0);
        JPanel3.add(closebutton, cons);
    }

    /**
     * Each component is styled inside its own try block, so an exception on one is printed through
     * showStatus and the rest are still styled. The label font and colour calls sit outside those
     * blocks and would throw if initVariables had not run.
     */
    public void setUpProperties() {

        try {
            JPanel1.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel1, e); // No I18N
        }

        try {
            descr.setText(SnmpUtils.getString("Description  ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + descr, e); // No I18N
        }
        descr.setFont(font);
        descr.setForeground(Color.black);
        try {
            path.setText(SnmpUtils.getString("Path              ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + path, e); // No I18N
        }
        path.setFont(font);
        path.setForeground(Color.black);
        try {
            node.setText(SnmpUtils.getString("Node            ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + node, e); // No I18N
        }
        node.setFont(font);
        node.setForeground(Color.black);
        try {
            // Each value field gets the same treatment: a 250 by 20 preferred size, no editing,
            // and new Color(-1), whose low 24 bits are all ones, which gives an opaque white
            // background.
            nodetxt.setPreferredSize(new Dimension(250, 20));
            nodetxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
            nodetxt.setEditable(false);
            nodetxt.setBackground(new Color(-1));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + nodetxt, e); // No I18N
        }
        try {
            objectid.setText(SnmpUtils.getString("ObjectID       ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + objectid, e); // No I18N
        }
        objectid.setFont(font);
        objectid.setForeground(Color.black);
        try {
            mibmodule.setText(SnmpUtils.getString("MibModule   ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + mibmodule, e); // No I18N
        }
        mibmodule.setFont(font);
        mibmodule.setForeground(Color.black);
        try {
            syntax.setText(SnmpUtils.getString("Syntax          ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + syntax, e); // No I18N
        }
        syntax.setFont(font);
        syntax.setForeground(Color.black);
        try {
            status.setText(SnmpUtils.getString("Status           ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + status, e); // No I18N
        }
        status.setFont(font);
        status.setForeground(Color.black);
        try {
            access.setText(SnmpUtils.getString("Access         ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + access, e); // No I18N
        }
        access.setFont(font);
        access.setForeground(Color.black);
        try {
            macro.setText(SnmpUtils.getString("MacroType  ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + macro, e); // No I18N
        }
        macro.setFont(font);
        macro.setForeground(Color.black);
        try {
            reference.setText(SnmpUtils.getString("Reference   ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + reference, e); // No I18N
        }
        reference.setFont(font);
        reference.setForeground(Color.black);
        try {
            objectidtxt.setPreferredSize(new Dimension(250, 20));
            objectidtxt.setEditable(false);
            objectidtxt.setBackground(new Color(-1));
            objectidtxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + objectidtxt, e); // No I18N
        }
        try {
            pathtxt.setPreferredSize(new Dimension(250, 20));
            pathtxt.setEditable(false);
            pathtxt.setBackground(new Color(-1));
            pathtxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + pathtxt, e); // No I18N
        }
        try {
            moduletxt.setPreferredSize(new Dimension(250, 20));
            moduletxt.setEditable(false);
            moduletxt.setBackground(new Color(-1));
            moduletxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + moduletxt, e); // No I18N
        }
        try {
            syntaxtxt.setPreferredSize(new Dimension(250, 20));
            syntaxtxt.setEditable(false);
            syntaxtxt.setBackground(new Color(-1));
            syntaxtxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + syntaxtxt, e); // No I18N
        }
        try {
            referencetxt.setPreferredSize(new Dimension(250, 20));
            referencetxt.setEditable(false);
            referencetxt.setBackground(new Color(-1));
            referencetxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + referencetxt, e); // No I18N
        }
        try {
            macrotxt.setPreferredSize(new Dimension(250, 20));
            macrotxt.setEditable(false);
            macrotxt.setBackground(new Color(-1));
            macrotxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + macrotxt, e); // No I18N
        }
        try {
            accesstxt.setPreferredSize(new Dimension(250, 20));
            accesstxt.setEditable(false);
            accesstxt.setBackground(new Color(-1));
            accesstxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + accesstxt, e); // No I18N
        }
        try {
            statustxt.setPreferredSize(new Dimension(250, 20));
            statustxt.setEditable(false);
            statustxt.setBackground(new Color(-1));
            statustxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + statustxt, e); // No I18N
        }
        try {
            // The description area is given 350 by 100, wider than the 250-pixel single-line
            // fields in the same column.
            JScrollPane1.setPreferredSize(new Dimension(350, 100));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JScrollPane1, e); // No I18N
        }
        try {
            // Only editing is turned off here. The text area keeps its default font and
            // background, unlike the single-line fields.
            descrtxt.setEditable(false);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + descrtxt, e); // No I18N
        }
        try {
            indextxt.setPreferredSize(new Dimension(250, 20));
            indextxt.setEditable(false);
            indextxt.setBackground(new Color(-1));
            indextxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + indextxt, e); // No I18N
        }
        try {
            ind.setText(SnmpUtils.getString("Table Index        ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + ind, e); // No I18N
        }
        ind.setFont(font);
        ind.setForeground(Color.black);
        try {
            defval.setText(SnmpUtils.getString("DefVal          ")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + defval, e); // No I18N
        }
        defval.setFont(font);
        defval.setForeground(Color.black);
        try {
            defvaltxt.setPreferredSize(new Dimension(250, 20));
            defvaltxt.setEditable(false);
            defvaltxt.setBackground(new Color(-1));
            defvaltxt.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + defvaltxt, e); // No I18N
        }
        try {
            JPanel2.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel2, e); // No I18N
        }
        try {
            sibling.setText(SnmpUtils.getString("Go To Sibling Node")); // No I18N
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + sibling, e); // No I18N
        }
        sibling.setFont(font);
        sibling.setForeground(Color.black);
        try {
            JComboBox1.setPreferredSize(new Dimension(250, 20));
            JComboBox1.setFont(new Font("Dialog", Font.PLAIN, 12)); // No I18N
            JComboBox1.setBackground(new Color(-1));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JComboBox1, e); // No I18N
        }
        try {
            JPanel3.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel3, e); // No I18N
        }
        try {
            closebutton.setText(SnmpUtils.getString("Close")); // No I18N
            // EtchedBorder(1) is the same as EtchedBorder.LOWERED, matching the borders on the
            // three panels.
            closebutton.setBorder(new EtchedBorder(1));
            closebutton.setPreferredSize(new Dimension(150, 30));
            closebutton.setMinimumSize(new Dimension(150, 30));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + closebutton, e); // No I18N
        }
        closebutton.setFont(font);
        closebutton.setForeground(Color.black);
        // setMnemonic(char) turns lowercase letters into their key code, so 'c' binds the C key as
        // the button's mnemonic.
        closebutton.setMnemonic('c'); //No I18N


        // These calls come last, so the SnmpUIUtils font replaces the font field that was set
        // earlier on every label and on the Close button.
        descr.setFont(SnmpUIUtils.getFont());
        node.setFont(SnmpUIUtils.getFont());
        path.setFont(SnmpUIUtils.getFont());
        objectid.setFont(SnmpUIUtils.getFont());
        mibmodule.setFont(SnmpUIUtils.getFont());
        syntax.setFont(SnmpUIUtils.getFont());
        status.setFont(SnmpUIUtils.getFont());
        access.setFont(SnmpUIUtils.getFont());
        macro.setFont(SnmpUIUtils.getFont());
        reference.setFont(SnmpUIUtils.getFont());
        ind.setFont(SnmpUIUtils.getFont());
        defval.setFont(SnmpUIUtils.getFont());
        sibling.setFont(SnmpUIUtils.getFont());
        closebutton.setFont(SnmpUIUtils.getFont());


    }

    /**
     * Showing the window first runs init() and start(), so the components exist before
     * super.setVisible shows it. Hiding runs stop(). Because of the initialized guard, only the
     * first setVisible(true) builds the UI.
     */
    public void setVisible(boolean flag) {
        if (flag) {
            init();
            start();
        } else {
            stop();
        }
        super.setVisible(flag);
    }

    /**
     * Writes to standard output with a fixed prefix, and does not go through logErrorMessage or
     * LogManager.
     */
    public void showStatus(String status2) {
        System.out.println("Internal Error :" + status2); // No I18N
    }

    /**
     * Same prefix on standard output, followed by the stack trace, which printStackTrace writes to
     * standard error. ex must be non-null.
     */
    public void showStatus(String status2, Exception ex) {
        System.out.println("Internal Error :" + status2); // No I18N
        ex.printStackTrace();
    }

    /**
     * Idempotent: repeated calls leave running true.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
    }

    /**
     * Idempotent: a call while not running returns at once.
     */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
    }

    /**
     * Declared static, so the window is reached only through the outer field passed in from
     * setUpConnections. It is Serializable like the frame itself.
     */
    static class closebutton_closebutton_conn extends KeyAdapter implements Serializable {

        private final MibDescriptionUI outer;

        closebutton_closebutton_conn(MibDescriptionUI param) {
            outer = param;
        }
    }

    /**
     * Second of the two key adapters registered on JPanel2, and the last listener that
     * setUpConnections adds.
     */
    static class JPanel2_JPanel2_conn extends KeyAdapter implements Serializable {

        private final MibDescriptionUI outer;

        JPanel2_JPanel2_conn(MibDescriptionUI param) {
            outer = param;
        }
    }

    /**
     * Registered on JPanel2 before JPanel2_JPanel2_conn, and holds the window the same way.
     */
    static class JPanel2_JPanel2_conn1 extends KeyAdapter implements Serializable {

        private final MibDescriptionUI outer;

        JPanel2_JPanel2_conn1(MibDescriptionUI param) {
            outer = param;
        }
    }
}
