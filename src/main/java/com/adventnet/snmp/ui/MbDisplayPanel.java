/*
 * Builds the browser's request form, a result area and, under it, a card panel that switches
 * between a node description and a multi-varbind editor. The host, port and set value combo boxes
 * are backed by vectors parsed from the settings with split; the update methods move a value to
 * the front of a combo, cap it at HISTORY entries and write the list back to the settings with
 * join. Because each combo is built directly on its vector, changes made through the combo show in
 * the vector that join reads.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Right-hand side of the browser: the request fields (host, port, communities, object ID, set
 * value), the result display, and below it either the description of the selected node
 * ("descrPanel") or the multi-varbind list ("bottomPanel") in cardPanel1. The host, port and set
 * value lists are kept in the settings as "|"-separated lists, the latest first.
 */
class MbDisplayPanel extends JPanel
{
    /** most entries kept in the host, port and set value lists */
    static final int HISTORY = 10;

    /**
     * The host, port, set value and community values are read from it at construction; the update
     * methods write the lists back.
     */
    MibSettingsModel settingsModel;
    Font lfont = SnmpUIUtils.getFont();

    /**
     * Item lists of the three combos; the combos use these vectors as their models' storage, so
     * they follow the combo items.
     */
    Vector hostVector;
    Vector portVector;
    Vector setVector;
    JComboBox host;
    JComboBox port;
    JComboBox setval;
    JTextField community = new JTextField();
    JTextField writeCommunity = new JTextField();
    JTextField oid = new JTextField();
    JCheckBox multiVar = new JCheckBox(SnmpUtils.getString("Multi-Var"));
    AutoScrollTextArea statusDisplay = new AutoScrollTextArea("", 10, 40);

    /**
     * Read-only grey fields that show the selected node's details.
     */
    JTextField syntax = readOnlyField();
    JTextField access = readOnlyField();
    JTextField status = readOnlyField();
    JTextField reference = readOnlyField();
    JTextField nodeoid = readOnlyField();
    JTextField index = readOnlyField();
    JTextArea descr = new JTextArea(4, 30);

    DefaultListModel newModel = new DefaultListModel();
    JList varbindList = new JList(newModel);
    JButton addButton = new JButton(SnmpUtils.getString("Add"));
    JButton editButton = new JButton(SnmpUtils.getString("Edit"));
    JButton delButton = new JButton(SnmpUtils.getString("Delete"));
    JButton okButton = new JButton(SnmpUtils.getString("OK"));
    JButton cancelButton = new JButton(SnmpUtils.getString("Cancel"));

    /**
     * CardLayout shows the first card added, so descrPanel and butt1Panel are visible until a card
     * is switched.
     */
    JPanel cardPanel1 = new JPanel(new CardLayout());
    JPanel cardPanel2 = new JPanel(new CardLayout());

    MbDisplayPanel(MibSettingsModel settingsModel)
    {
        this.settingsModel = settingsModel;
        // An empty host or port setting falls back to localhost or 161; the set value list has no
        // default and can start empty.
        hostVector = split(settingsModel.getHostAddress(), "localhost");
        portVector = split(settingsModel.getPortAddress(), "161");
        setVector = split(settingsModel.getSetValues(), null);
        host = editableCombo(hostVector);
        port = editableCombo(portVector);
        setval = editableCombo(setVector);
        community.setText(settingsModel.getCommunity());
        writeCommunity.setText(settingsModel.getWriteCommunity());

        JPanel fields = new JPanel(new GridBagLayout());
        addRow(fields, 0, "Host", host, "Port", port);
        addRow(fields, 1, "Community", community, "Write Community", writeCommunity);
        // A null second label puts multiVar in column 3 with nothing in column 2.
        addRow(fields, 2, "Object ID", oid, null, multiVar);
        // With no second pair, setval spans columns 1 to 3.
        addRow(fields, 3, "Set Value", setval, null, null);

        statusDisplay.setEditable(false);
        statusDisplay.setFont(lfont);

        // description of the selected node
        JPanel descrFields = new JPanel(new GridBagLayout());
        addRow(descrFields, 0, "Syntax", syntax, "Access", access);
        addRow(descrFields, 1, "Status", status, "Reference", reference);
        addRow(descrFields, 2, "OID", nodeoid, "Index", index);
        descr.setEditable(false);
        descr.setLineWrap(true);
        descr.setWrapStyleWord(true);
        descr.setFont(lfont);
        JPanel descrPanel = new JPanel(new BorderLayout());
        descrPanel.add(descrFields, BorderLayout.NORTH);
        descrPanel.add(new JScrollPane(descr), BorderLayout.CENTER);

        // multi-varbind list with Add/Edit/Delete, or OK/Cancel while an entry is edited
        JPanel butt1Panel = new JPanel(new GridLayout(1, 3, 5, 5));
        butt1Panel.add(addButton);
        butt1Panel.add(editButton);
        butt1Panel.add(delButton);
        JPanel butt2Panel = new JPanel(new GridLayout(1, 2, 5, 5));
        butt2Panel.add(okButton);
        butt2Panel.add(cancelButton);
        cardPanel2.add(butt1Panel, "butt1Panel");
        cardPanel2.add(butt2Panel, "butt2Panel");
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(new JScrollPane(varbindList), BorderLayout.CENTER);
        bottomPanel.add(cardPanel2, BorderLayout.SOUTH);

        cardPanel1.add(descrPanel, "descrPanel");
        cardPanel1.add(bottomPanel, "bottomPanel");

        // The status display takes 60% of any extra height, the card panel the rest.
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(statusDisplay), cardPanel1);
        split.setResizeWeight(0.6);
        setLayout(new BorderLayout());
        add(fields, BorderLayout.NORTH);
        add(split, BorderLayout.CENTER);
    }

    /**
     * Puts the host first in the host list and selects it.
     */
    void updateHost(String value)
    {
        // The combo's vector now holds the new order, and join stores it as one "|"-separated
        // string in the settings.
        update(host, hostVector, value);
        settingsModel.setHostAddress(join(hostVector));
    }

    void updatePort(String value)
    {
        update(port, portVector, value);
        settingsModel.setPortAddress(join(portVector));
    }

    void updateSetValue(String value)
    {
        update(setval, setVector, value);
        settingsModel.setSetValues(join(setVector));
    }

    private static void update(JComboBox combo, Vector list, String value)
    {
        if (value == null)
            return;
        value = value.trim();
        // A value that is already first only gets selected, so the list is left unchanged.
        if (!list.isEmpty() && list.elementAt(0).equals(value))
        {
            combo.setSelectedIndex(0);
            return;
        }
        // Removing any earlier copy keeps each value once; [a, b, c] with c becomes [c, a, b], and
        // an eleventh item pushes out the last one.
        combo.removeItem(value);
        combo.insertItemAt(value, 0);
        while (combo.getItemCount() > HISTORY)
            combo.removeItemAt(combo.getItemCount() - 1);
        combo.setSelectedIndex(0);
    }

    private static Vector split(String text, String def)
    {
        Vector v = new Vector();
        StringTokenizer st = new StringTokenizer(text == null ? "" : text, "|");
        // Blank and repeated tokens are dropped and at most HISTORY are kept; " a| b |a||c" yields
        // [a, b, c].
        while (st.hasMoreTokens() && v.size() < HISTORY)
        {
            String s = st.nextToken().trim();
            if (!s.equals("") && !v.contains(s))
                v.addElement(s);
        }
        // The default is used only when no token is left.
        if (v.isEmpty() && def != null)
            v.addElement(def);
        return v;
    }

    private static String join(Vector v)
    {
        // Reverse of split: [a, b] gives "a|b" and an empty vector gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++)
        {
            if (i > 0)
                sb.append('|');
            sb.append(v.elementAt(i));
        }
        return sb.toString();
    }

    private JComboBox editableCombo(Vector items)
    {
        // The combo is built on the given vector, which DefaultComboBoxModel keeps as its item
        // list.
        JComboBox combo = new JComboBox(items);
        combo.setEditable(true);
        combo.setFont(lfont);
        return combo;
    }

    private static JTextField readOnlyField()
    {
        JTextField field = new JTextField();
        field.setEditable(false);
        field.setBackground(new Color(230, 230, 230));
        return field;
    }

    /**
     * Adds "label1 comp1 label2 comp2" as row y of the panel; comp1 takes the most room.
     */
    private void addRow(JPanel panel, int y, String label1, JComponent comp1, String label2, JComponent comp2)
    {
        // Columns 0 and 2 hold labels with no extra width; comp1 in column 1 takes weight 1.0 and
        // comp2 in column 3 weight 0.5, so comp1 grows twice as fast.
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = y;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        // A null label1 leaves column 0 empty.
        if (label1 != null)
        {
            c.gridx = 0;
            c.weightx = 0.0;
            panel.add(label(label1), c);
        }
        c.gridx = 1;
        c.weightx = 1.0;
        // With neither a second label nor a second component, comp1 spans columns 1 to 3, as the
        // Set Value row does.
        if (comp2 == null && label2 == null)
            c.gridwidth = 3;
        panel.add(comp1, c);
        c.gridwidth = 1;
        if (label2 != null)
        {
            c.gridx = 2;
            c.weightx = 0.0;
            panel.add(label(label2), c);
        }
        if (comp2 != null)
        {
            c.gridx = 3;
            c.weightx = 0.5;
            panel.add(comp2, c);
        }
    }

    private JLabel label(String text)
    {
        JLabel l = new JLabel(SnmpUtils.getString(text));
        l.setFont(lfont);
        return l;
    }
}
