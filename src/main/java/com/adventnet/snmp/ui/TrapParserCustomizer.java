/*
 * Edits the trap parsers held by a TrapParserBean, which must be given through setObject before
 * any button or list selection has effect. Load hands a parser or MIB file name to the bean. Add,
 * Modify, Delete and list selection reach the bean as command vectors through setEditParser, and
 * after a selection the getEditParser result supplies the name/value pairs that fill the form. The
 * list is rebuilt from the bean's parser names after each change. Save, once enabled, opens a
 * SaveDialog that writes the parsers to a parser file.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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
 * The trap parser editor: loads parsers from a parser file or from the traps of a MIB file,
 * lists them, and adds, modifies and deletes them through a TrapParserBean (setObject), whose
 * parsers Save writes to a parser file through the SaveDialog.
 */
class TrapParserCustomizer extends JPanel implements Customizer, ActionListener, ListSelectionListener
{
    /**
     * Null until setObject; actionPerformed and valueChanged return at once while it is null.
     */
    TrapParserBean trapParser = null;

    /**
     * Package-visible, unlike the other buttons. The constructor starts both disabled, and changed
     * or load enable Save.
     */
    JButton saveButton;
    JButton continueButton;
    private JButton addButton;
    private JButton modifyButton;
    private JButton deleteButton;
    private JButton loadButton;
    private JPanel buttonPanel;

    private JTextField fileField = new JTextField(30);
    private JList parserList = new JList();
    private JTextField nameField = new JTextField(20);
    private JComboBox versionBox = new JComboBox(new String[] { "v1", "v2" });
    private JTextField enterpriseField = new JTextField(20);
    private JTextField genericField = new JTextField(20);
    private JTextField specificField = new JTextField(20);
    private JTextField trapOIDField = new JTextField(20);
    private JTextField upTimeField = new JTextField(20);
    private JComboBox severityBox = new JComboBox(ParsedTrapEvent.SEVERITIES);
    private JTextField colorField = new JTextField(20);
    private JTextField textField = new JTextField(20);
    private JTextField categoryField = new JTextField(20);
    private JTextField helpField = new JTextField(20);
    private JTextField agentField = new JTextField(20);
    private JTextField varbindField = new JTextField(20);

    /* set while the list is filled, so that its selection events are not taken as the user's */
    private boolean updating = false;

    /**
     * Lays out the file row on top, the parser list on the left, the form in the centre and the
     * buttons at the bottom. It then fills the form with the defaults of a new parser.
     */
    TrapParserCustomizer()
    {
        setLayout(new BorderLayout());

        JPanel filePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filePanel.add(label("Parser or MIB File"));
        filePanel.add(fileField);
        loadButton = button("Load");
        filePanel.add(loadButton);
        add(filePanel, BorderLayout.NORTH);

        parserList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        parserList.addListSelectionListener(this);
        JScrollPane listPane = new JScrollPane(parserList);
        listPane.setPreferredSize(new Dimension(200, 300));
        add(listPane, BorderLayout.WEST);

        JPanel form = new JPanel(new GridBagLayout());
        addRow(form, 0, "Name", nameField);
        addRow(form, 1, "Version", versionBox);
        addRow(form, 2, "Enterprise", enterpriseField);
        addRow(form, 3, "Generic Type", genericField);
        addRow(form, 4, "Specific Type", specificField);
        addRow(form, 5, "SnmpTrapOID", trapOIDField);
        addRow(form, 6, "SystemUpTime", upTimeField);
        addRow(form, 7, "Severity", severityBox);
        addRow(form, 8, "Color", colorField);
        addRow(form, 9, "Message", textField);
        addRow(form, 10, "Category", categoryField);
        addRow(form, 11, "HelpURL", helpField);
        addRow(form, 12, "Agent Match", agentField);
        addRow(form, 13, "Varbind Match", varbindField);
        add(new JScrollPane(form), BorderLayout.CENTER);

        buttonPanel = new JPanel(new FlowLayout());
        addButton = button("Add");
        modifyButton = button("Modify");
        deleteButton = button("Delete");
        saveButton = button("Save");
        continueButton = button("Continue");
        buttonPanel.add(addButton);
        buttonPanel.add(modifyButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(saveButton);
        buttonPanel.add(continueButton);
        add(buttonPanel, BorderLayout.SOUTH);

        // Nothing can be saved until a parser is added, modified, deleted or loaded from a MIB.
        saveButton.setEnabled(false);
        continueButton.setEnabled(false);
        clearForm();
    }

    /**
     * The panel of the editor's buttons, to which a window can add its own.
     */
    Container getPanel()
    {
        return buttonPanel;
    }

    /**
     * Edits the parsers of the given TrapParserBean.
     */
    public void setObject(Object bean)
    {
        // Shows the bean's file name and lists its parsers, selecting the first so its fields
        // appear in the form.
        trapParser = (TrapParserBean) bean;
        fileField.setText(trapParser.getFileName());
        refresh(0);
    }

    /**
     * Asks for a file name and writes the parsers to it.
     */
    void saveParsers()
    {
        SaveDialog dialog = new SaveDialog(this);
        dialog.init();
        String name = trapParser.getFileName();
        // Only a parser file name is offered as the default target, so the name of a loaded MIB
        // file is never suggested.
        if (name != null && name.endsWith(".parser"))
            dialog.saveFileName.setText(name);
        // The dialog is modal, so setVisible blocks until it closes.
        dialog.setModal(true);
        Utils.centerWindow(dialog);
        dialog.setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (trapParser == null)
            return;
        if (src == loadButton) {
            load();
        } else if (src == addButton) {
            // Add sends the pair ("add", pairs) and then selects the last list entry,
            // parserNameVec.size() - 1. With four parsers after the add, that is index 3.
            Vector contents = formContents();
            if (contents == null)
                return;
            Vector cmd = new Vector();
            cmd.addElement("add");
            cmd.addElement(contents);
            trapParser.setEditParser(cmd);
            changed(trapParser.parserNameVec.size() - 1);
        } else if (src == modifyButton) {
            // Modify needs a selected row and a valid form. It sends ("modify", index, pairs) and
            // keeps the same row selected.
            int index = parserList.getSelectedIndex();
            Vector contents = formContents();
            if (index < 0 || contents == null)
                return;
            Vector cmd = new Vector();
            cmd.addElement("modify");
            cmd.addElement(String.valueOf(index));
            cmd.addElement(contents);
            trapParser.setEditParser(cmd);
            changed(index);
        } else if (src == deleteButton) {
            int index = parserList.getSelectedIndex();
            if (index < 0)
                return;
            // Delete sends the index as a string, as modify does, and then selects the first
            // parser, since the removed row no longer exists.
            trapParser.setEditParser(new String[] { "delete", String.valueOf(index) });
            changed(0);
        } else if (src == saveButton) {
            saveParsers();
        } else if (src == continueButton) {
            // on to a new parser: the form starts from the defaults
            parserList.clearSelection();
            clearForm();
            continueButton.setEnabled(false);
        }
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Events fired during refresh's list replacement, and intermediate adjusting events, are
        // ignored, so only a settled selection reaches the bean.
        if (updating || e.getValueIsAdjusting() || trapParser == null)
            return;
        int index = parserList.getSelectedIndex();
        if (index < 0)
            return;
        // Select tells the bean which parser is being edited. getEditParser then returns the
        // vector whose element 2 holds that parser's pairs.
        trapParser.setEditParser(new String[] { "select", String.valueOf(index) });
        showParser(trapParser.getEditParser());
    }

    /**
     * Every successful edit rebuilds the list and enables Save, since the bean now differs from
     * the file.
     */
    private void changed(int select)
    {
        refresh(select);
        saveButton.setEnabled(true);
    }

    private void load()
    {
        String name = fileField.getText().trim();
        if (name.equals("")) {
            // With an empty field, a file chooser opens in the working directory; cancelling
            // leaves everything unchanged.
            JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
            chooser.setDialogTitle(SnmpUtils.getString("Load Parser File"));
            if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null)
                return;
            name = chooser.getSelectedFile().getPath();
            fileField.setText(name);
        }
        trapParser.setFileName(name);
        refresh(0);
        // parsers made from a MIB are not in a parser file yet
        saveButton.setEnabled(!name.endsWith(".parser") && trapParser.parserPropVec.size() > 0);
        continueButton.setEnabled(false);
    }

    /* Fills the list from the bean and selects the given parser. */
    private void refresh(int select)
    {
        String[] names = trapParser.getParserName();
        // updating stays true only while the list data is replaced, so the setSelectedIndex below
        // does fire valueChanged and shows the chosen parser.
        updating = true;
        parserList.setListData((names == null) ? new String[0] : names);
        updating = false;
        if (names == null || names.length == 0) {
            clearForm();
            return;
        }
        // An out-of-range index falls back to the first parser: select 5 with three names gives 0.
        if (select < 0 || select >= names.length)
            select = 0;
        parserList.setSelectedIndex(select);
    }

    /* Shows the name/value pairs of element 2 of the bean's editor vector in the form. */
    private void showParser(Vector editorVec)
    {
        // A null or shorter vector leaves the form unchanged.
        if (editorVec == null || editorVec.size() < 3)
            return;
        // The form is reset first, so a field whose key is absent shows its default rather than
        // the previous parser's value.
        clearForm();
        Vector contents = (Vector) editorVec.elementAt(2);
        // Pairs are read two at a time; a trailing key without a value is skipped, and so is any
        // key not listed below.
        for (int i = 0; i + 1 < contents.size(); i += 2) {
            String key = (String) contents.elementAt(i);
            String value = (String) contents.elementAt(i + 1);
            if (key.equals("Name"))
                nameField.setText(value);
            else if (key.equals("version"))
                versionBox.setSelectedItem(value.equals("v2") ? "v2" : "v1");
            else if (key.equals("Enterprise"))
                enterpriseField.setText(value);
            else if (key.equals("Generic Type"))
                genericField.setText(value);
            else if (key.equals("Specific Type"))
                specificField.setText(value);
            else if (key.equals("SnmpTrapOID"))
                trapOIDField.setText(value);
            else if (key.equals("SystemUpTime"))
                upTimeField.setText(value);
            else if (key.equals("Severity"))
                severityBox.setSelectedIndex(ParsedTrapEvent.severityInt(value));
            else if (key.equals("Color"))
                colorField.setText(value);
            else if (key.equals("TextDefn"))
                textField.setText(value);
            else if (key.equals("CategoryDefn"))
                categoryField.setText(value);
            else if (key.equals("HelpDefn"))
                helpField.setText(value);
            else if (key.equals("agentAddressDefn"))
                agentField.setText(value);
            else if (key.equals("customMatchDefn"))
                varbindField.setText(value);
        }
    }

    /* The form as the name/value pairs the bean takes; null (after telling the user) if the
       name is empty or the colour is not a number. */
    private Vector formContents()
    {
        String name = nameField.getText().trim();
        if (name.equals("")) {
            Utils.err(SnmpUtils.getString("Specify the parser name"));
            return null;
        }
        // The colour is checked as an integer but kept as text, so the default -1 passes and an
        // empty field does not.
        String color = colorField.getText().trim();
        try {
            Integer.parseInt(color);
        } catch (NumberFormatException e) {
            Utils.err(SnmpUtils.getString("Color must be an integer RGB value"));
            return null;
        }
        // The keys are the same ones showParser reads, so a parser sent from the form looks the
        // same when selected again.
        Vector v = new Vector();
        pair(v, "Name", name);
        pair(v, "version", (String) versionBox.getSelectedItem());
        pair(v, "Enterprise", enterpriseField.getText().trim());
        pair(v, "Generic Type", genericField.getText().trim());
        pair(v, "Specific Type", specificField.getText().trim());
        pair(v, "SnmpTrapOID", trapOIDField.getText().trim());
        pair(v, "SystemUpTime", upTimeField.getText().trim());
        pair(v, "Severity", (String) severityBox.getSelectedItem());
        pair(v, "Color", color);
        // The three templates are kept untrimmed, so spaces around $-variables in the message,
        // category and help text survive.
        pair(v, "TextDefn", textField.getText());
        pair(v, "CategoryDefn", categoryField.getText());
        pair(v, "HelpDefn", helpField.getText());
        pair(v, "agentAddressDefn", agentField.getText().trim());
        pair(v, "customMatchDefn", varbindField.getText().trim());
        return v;
    }

    /**
     * The defaults match TrapParser's initial fields: generic and specific type -1, severity index
     * 6, colour -1, message $*, category $Community and help $GenericType-$SpecificType.html.
     */
    private void clearForm()
    {
        nameField.setText("");
        versionBox.setSelectedItem("v1");
        enterpriseField.setText("");
        genericField.setText("-1");
        specificField.setText("-1");
        trapOIDField.setText("");
        upTimeField.setText("");
        severityBox.setSelectedIndex(6);
        colorField.setText("-1");
        textField.setText("$*");
        categoryField.setText("$Community");
        helpField.setText("$GenericType-$SpecificType.html");
        agentField.setText("");
        varbindField.setText("");
    }

    /**
     * Appends the key and then the value, building the flat alternating vector the bean takes and
     * showParser walks.
     */
    private static void pair(Vector v, String key, String value)
    {
        v.addElement(key);
        v.addElement(value);
    }

    private JButton button(String text)
    {
        JButton b = new JButton(SnmpUtils.getString(text));
        b.setFont(SnmpUIUtils.getFont());
        b.addActionListener(this);
        return b;
    }

    private static JComponent label(String text)
    {
        JLabel l = new JLabel(SnmpUtils.getString(text));
        l.setFont(SnmpUIUtils.getFont());
        l.setForeground(Color.black);
        return l;
    }

    /**
     * Each row puts the label in column 0 and the field in column 1, the only column given extra
     * width through weightx.
     */
    private static void addRow(JPanel form, int row, String text, JComponent field)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = row;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 5, 2, 5);
        form.add(label(text), c);
        c.gridx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        form.add(field, c);
    }
}
