/*
 * Shows received SNMP traps and informs in a sortable table while keeping a parallel Vector of
 * 22-slot string records, one per row, that feeds the details window, the row colours and optional
 * logging. displayEvent works out the version and kind of an event, builds the five visible cells
 * and renames OIDs in the message through loaded MIBs. It then calls addRow, which appends the
 * record through addToTrapList and the cells through the TableSorter. A TrapLogging thread also
 * gets the record when logging is on. Table row numbers and traps indexes must stay aligned:
 * deleteTrap removes from both in step, and the renderer, the details view and the mouse listener
 * read traps by row number. init rebuilds the table and replaces the list, so calling
 * setColumnNames discards every row shown.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A panel that is also the ActionListener of its own popup menu items; when its parent is a
 * TrapViewer, several methods cast getParent() and send it ActionEvents so its buttons and
 * counters follow the table.
 */
public class TrapBrowser extends JPanel implements ActionListener {
    /**
     * Package-private so detailsListener can read the row count and selection.
     */
    JTable table = null;
    private JPopupMenu menu = null;
    private JMenuItem delRow = null;
    private JMenuItem trapDetails = null;
    private JFrame frame = null;
    /**
     * Record of the row last opened in the details window; updatePanel refills the text areas from
     * it.
     */
    private String[] detailsArr = null;
    /**
     * These text areas and scroll panes are created only the first time getTrapDetails builds the
     * frame, and updatePanel relies on them existing.
     */
    private JTextArea porT;
    private JTextArea sevT;
    private JTextArea tmUpT;
    private JTextArea tmRecvT;
    private JTextArea sourceT;
    private JTextArea catT;
    private JTextArea domT;
    private JTextArea netT;
    private JTextArea nodT;
    private JTextArea entT;
    private JTextArea helpUT;
    private JTextArea nameT;
    private JTextArea specT;
    private JTextArea genT;
    private JTextArea textT;
    private JTextArea entprT;
    private JTextArea lporT;
    private JScrollPane porTp;
    private JScrollPane lporTp;
    private JScrollPane sevTp;
    private JScrollPane tmUpTp;
    private JScrollPane tmRecvTp;
    private JScrollPane sourceTp;
    private JScrollPane catTp;
    private JScrollPane nodTp;
    private JScrollPane entTp;
    private JScrollPane helpUTp;
    private JScrollPane nameTp;
    private JScrollPane specTp;
    private JScrollPane genTp;
    private JScrollPane entprTp;

    private BrowserDataModel dataModel = null;
    private TableSorter sorter = null;
    /**
     * One entry per table row, appended in the same order as the rows: a String[22] or null for
     * rows added without an event. Slots: 0 type text, 1 generic type, 2 specific type, 3
     * enterprise, 4 uptime, 5 agent address, 6 severity, 7 text, 8 entity, 9, 11 and 12 remote
     * host, 10 community, 13 timestamp, 14 time received, 15 colour, 16 help URL, 17 remote port,
     * 18 local port, 19 name, 20 category, 21 first variable.
     */
    private Vector traps = null;
    Applet applet = null;
    /**
     * With colourSingleColumn on, the renderer searches once for the severity column and caches
     * its model index in selectedColumn; columnSelectionDone marks that the search found it.
     */
    private boolean colourSingleColumn = false;
    private boolean columnSelectionDone = false;
    private int selectedColumn = 0;
    /**
     * Null until loadMibs runs; while null, displayEvent leaves OID text as it arrived.
     */
    MibOperations mibOps;
    /**
     * Created lazily the first time logging is needed; logFile is passed to it on creation and on
     * later renames.
     */
    private TrapLogging trapLog = null;
    private String logFile = "trap.log";
    private boolean logging = false;
    /**
     * Shared between displayEvent, addRow and addToTrapList: addRow overwrites it from cell 1
     * before addToTrapList stores it in slot 0, so the record type always matches the Type cell.
     */
    private String snmptype = "";
    Font lfont = SnmpUIUtils.getFont();
    /**
     * Indexed by the generic trap number held in slot 1, 0 through 6, to show a name in the
     * details window.
     */
    String[] genTrap = { "coldStart", "warmStart", "linkDown", "linkUp", "authenticationFailure", "egpNeighborLoss",
            "Enterprise Specific" };

    /**
     * Set while deleteTrap scans the selection so it knows whether to reselect row 0 afterwards.
     */
    boolean firstRowDeleted = false;
    /**
     * Five headers; the cell arrays built by displayEvent follow this order. While null, addRow
     * and displayEvent do nothing.
     */
    private String[] columnNames = { SnmpUtils.getString("Class"), SnmpUtils.getString("Type"),
            SnmpUtils.getString("Source"), SnmpUtils.getString("Date"), SnmpUtils.getString("Message") };

    /**
     * Builds the panel with no applet.
     */
    public TrapBrowser() {
        this(null);
    }

    public TrapBrowser(Applet applet) {
        this.applet = applet;
        init();
    }

    /**
     * The menu items get their action commands from the same SnmpUtils.getString lookups in init,
     * so these comparisons match whatever the localised text is.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(SnmpUtils.getString("Delete"))) {
            deleteTrap();
        } else if (e.getActionCommand().equals(SnmpUtils.getString("Show Details"))) {
            getTrapDetails();
        }
    }

    /**
     * Rows added this way get a null record: they render white and open no details.
     */
    public void addRow(Object[] obj, Image[] image, Color color) {
        addRow(obj, image, color, null);
    }

    public void addRow(Object[] obj, Image[] image, Color color, ParsedTrapEvent evt) {
        if (columnNames == null) {
            return;
        }
        // Cell 1 must be a String, since the cast would fail otherwise; a null array records the
        // type as "null".
        if (obj == null) {
            snmptype = "null";
        } else {
            snmptype = (String) obj[1];
        }
        // The record is appended before the row so that the renderer, which reads traps by row
        // index, finds it when the new row is painted.
        addToTrapList(evt);
        sorter.addRow(obj, image, color);
        // A new TableCell renderer is installed for every column class on each addition.
        for (int i = 0; i < table.getColumnCount(); i++) {
            table.setDefaultRenderer(table.getColumnClass(i), new TableCell());
        }
        table.revalidate();
        table.sizeColumnsToFit(-1);
        delRow.setEnabled(true);
        trapDetails.setEnabled(true);
        // If the parent is not a TrapViewer, the ClassCastException is caught and the method
        // returns before notifying; a null parent also returns.
        Object source = new Object();
        TrapViewer tvLink = null;
        try {
            tvLink = (TrapViewer) getParent();
        } catch (Exception ee) {
            return;
        }
        if (tvLink == null) {
            return;
        }
        tvLink.actionPerformed(new ActionEvent(source, 200, "EnableDeleteButtons"));
        tvLink.actionPerformed(new ActionEvent(source, 201, "EnableDetailsButtons"));

    }

    /**
     * Lays out one form row per call: the label stays at its natural size in the top-left of its
     * cell. The field spans the rest of the row (REMAINDER) and fills both ways. gbc is shared
     * across calls, so every field this row needs is set again here.
     */
    private void addToGBLayout(GridBagLayout gbl, GridBagConstraints gbc, JComponent label, JComponent tongue,
            JPanel panel) {
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 2.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(3, 0, 0, 5);
        gbl.setConstraints(label, gbc);
        panel.add(label);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(3, 0, 0, 0);
        gbl.setConstraints(tongue, gbc);
        panel.add(tongue);
    }

    /**
     * Builds the 22-slot record for the row being added and queues it for logging.
     */
    private void addToTrapList(ParsedTrapEvent evt) {
        String[] strarr = new String[22];
        // A null event still appends a null entry so traps indexes stay aligned with table rows,
        // and the logger is handed null as well.
        if (evt == null) {
            traps.addElement(null);
            if (logging) {
                if (trapLog == null) {
                    trapLog = new TrapLogging(logFile);
                    trapLog.start();
                }
                trapLog.enQ(null);
            }
            return;
        }
        TrapEvent trapEvent = (TrapEvent) evt.getSource();
        trapEvent.getTrapPDU();
        int snm = trapEvent.getVersion();
        if (trapEvent != null) {

            strarr[0] = snmptype;
            // Version 0 is the v1 case, as in displayEvent; other versions leave generic, specific
            // and enterprise blank and store the first variable in slot 21 instead.
            if (snm != 0) {
                strarr[1] = "";
                strarr[2] = "";
                strarr[3] = "";
            } else {

                // Numbers are stored as decimal text; getTrapDetails later parses slot 1 back to
                // an int.
                strarr[1] = (new Integer(trapEvent.getTrapType())).toString();
                strarr[2] = (new Integer(trapEvent.getSpecificType())).toString();
                strarr[3] = trapEvent.getEnterprise();
            }
            strarr[4] = (new Long(trapEvent.getUpTime())).toString();
            strarr[5] = trapEvent.getAgentAddress();
            strarr[6] = evt.getStr("severity");
            strarr[7] = evt.getStr("text");
            strarr[8] = evt.getStr("entity");
            strarr[9] = trapEvent.getRemoteHost();
            strarr[10] = trapEvent.getCommunity();
            strarr[11] = trapEvent.getRemoteHost();
            strarr[12] = trapEvent.getRemoteHost();
            strarr[13] = evt.getStr("timeStamp");
            strarr[14] = evt.getStr("timeReceived");
            // Slot 15 is parsed with Integer.parseInt by TableCell, so it must hold a decimal
            // integer.
            strarr[15] = evt.getStr("color");
            strarr[16] = evt.getStr("helpURL");
            strarr[17] = evt.getStr("remoteport");
            strarr[18] = evt.getStr("localport");
            strarr[19] = evt.getStr("name");
            strarr[20] = evt.getStr("category");
            if (snm != 0) {

                strarr[21] = trapEvent.getVariable(1);
            } else {
                strarr[21] = "";
            }
        }
        traps.addElement(strarr);
        // The logger thread is started here if setTrapLogging has not already done so; each record
        // is queued with enQ.
        if (logging) {
            if (trapLog == null) {
                trapLog = new TrapLogging(logFile);
                trapLog.start();
            }
            trapLog.enQ(strarr);
        }
    }

    /**
     * Deletes every selected row from the sorter and from traps together, adjusts the TrapViewer
     * counters, then restores a selection and the button states.
     */
    public void deleteTrap() {
        int[] delRows = table.getSelectedRows();
        if (delRows.length == 0)
            return;
        TrapViewer tvient = null;
        try {
            tvient = (TrapViewer) getParent();
        } catch (Exception e) {
            tvient = null;
        }
        String[] trapT = null;
        int decrease = 0;

        // checking whether the first row is among the deleted ones
        for (int k = 0; k < delRows.length; k++) {
            if (delRows[k] == 0) {
                firstRowDeleted = true;
            }
        }

        // Selected indexes ascend and each removal shifts later rows up by one, so decrease
        // subtracts the number already removed. For example, deleting rows 2 and 5 removes row 2,
        // then row 4, which held the former row 5.
        for (int i = 0; i < delRows.length; i++) {
            sorter.deleteRow(delRows[i] - decrease);
            trapT = (String[]) traps.elementAt(delRows[i] - decrease);
            // A record whose slot 0 contains "Trap" lowers trapcounter; any other non-null record
            // lowers informcounter. Null records change no counter.
            if (tvient != null && trapT != null) {
                // Slot 0 containing "Trap" means a trap and lowers trapcounter; anything else is
                // counted as an inform. A null record (added without an event) changes no counter.
                if (trapT[0].indexOf("Trap") != -1) {
                    tvient.trapcounter--;
                } else {
                    tvient.informcounter--;
                }
            }

            traps.removeElementAt(delRows[i] - decrease);
            decrease++;
            for (int m = 0; m < table.getColumnCount(); m++) {
                table.setDefaultRenderer(table.getColumnClass(m), new TableCell());
            }
            table.revalidate();
            table.sizeColumnsToFit(-1);
        }
        // After the deletion, row 0 is selected if it was among the deleted rows; otherwise the
        // row above the first deleted one is selected. Deleting rows 3 and 4 selects row 2.
        table.clearSelection();

        // select the trap in first row after deleting several traps
        if (firstRowDeleted) {
            table.getSelectionModel().addSelectionInterval(0, 0);
            firstRowDeleted = false;
        } else {
            table.getSelectionModel().addSelectionInterval(delRows[0] - 1, delRows[0] - 1);
        }

        Object source4 = new Object();
        // Exactly one selected row means the viewer may enable its details button.
        if (table.getSelectedRowCount() == 1) {
            if (tvient != null) {
                tvient.actionPerformed(new ActionEvent(source4, 301, "EnableDetailsButton"));
            }
        }
        // An empty table disables both menu items and all the viewer's trap buttons.
        if (table.getRowCount() == 0) {
            delRow.setEnabled(false);
            trapDetails.setEnabled(false);

            Object source = new Object();
            if (tvient != null) {
                tvient.actionPerformed(new ActionEvent(source, 200, "DisableTrapButtons"));
            }

        }

        // The status panel is refreshed last so it shows the counters already lowered above.
        if (tvient != null) {
            tvient.updateStatusPanel();
        }
    }

    /**
     * Turns a parsed event into the five visible cells and adds the row. Command -90 is treated as
     * an inform. Versions 0, 1 and 3 give v1, v2c and v3 labels; any other version leaves snmptype
     * as it was.
     */
    public void displayEvent(ParsedTrapEvent evt) {
        if (columnNames == null) {
            return;
        }
        Object vect[] = new Object[columnNames.length];
        TrapEvent trapEvent = (TrapEvent) evt.getSource();
        SnmpPDU snmppdu = trapEvent.getTrapPDU();
        int snm = snmppdu.getVersion();
        boolean isInform = (snmppdu.getCommand() == -90) ? true : false;
        switch (snm) {
        case 0:
            snmptype = "v1 Trap";
            break;
        case 1:
            if (isInform) {
                snmptype = "v2c Inform";
            } else {
                snmptype = "v2c Trap";
            }
            break;
        case 3:
            if (isInform) {
                snmptype = "v3 Inform";
            } else {
                snmptype = "v3 Trap";
            }
            break;
        }

        try {
            // Informs get an empty first cell, while traps show their severity there.
            if (isInform) {
                vect[0] = "";
            } else {
                vect[0] = new String(evt.getStr("severity"));
            }
            vect[1] = snmptype;
            vect[2] = new String(snmppdu.getRemoteHost());
            vect[3] = new String(evt.getStr("timeReceived"));
            vect[4] = new String(evt.getStr("text"));
            // Renaming applies only when MIBs are loaded and the message starts with ".1.3.". Each
            // line is split at colons, and tokens beginning ".1.3." are replaced by
            // mibOps.toString of the OID. Every token is followed by ": " and every line by a
            // newline, so a line of an OID, a colon and 42 becomes the OID's name, ": 42: ".
            if (mibOps != null && ((String) vect[4]).trim().startsWith(".1.3.")) {
                String tmp_text = "";
                StringTokenizer s1 = new StringTokenizer((String) vect[4], "\n");
                while (s1.hasMoreTokens()) {
                    String tmp_text1 = "";
                    String token1 = s1.nextToken();
                    StringTokenizer s2 = new StringTokenizer(token1, ":\n");
                    while (s2.hasMoreTokens()) {
                        String token2 = s2.nextToken();
                        if ((token2.indexOf(".1.3.")) == 0) {
                            SnmpOID oid = new SnmpOID(token2);
                            tmp_text1 = tmp_text1 + mibOps.toString(oid) + ": ";
                        } else {
                            tmp_text1 = tmp_text1 + token2 + ": ";
                        }
                    }
                    tmp_text = tmp_text + tmp_text1 + "\n";
                }
                // The translated text is written back into the event as well as into cell 4.
                evt.text = tmp_text;
                vect[4] = evt.text;

            }

        } catch (Exception ee) {
        }
        addRow(vect, null, evt.getColor(), evt);
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public boolean getShowSeverityColumnColor() {
        return colourSingleColumn;
    }

    /**
     * Shows the record of the selected row in a separate window. A null record opens nothing. The
     * first call builds the frame and every field; later calls reuse that frame and refresh it
     * through updatePanel.
     */
    public void getTrapDetails() {

        int selRow = table.getSelectedRow();
        if (selRow == -1) {
            return;
        }
        if (!traps.isEmpty()) {
            if (table.getSelectedRows() != null) {
                if (table.isRowSelected(table.getSelectedRow())) {
                    detailsArr = (String[]) traps.elementAt(selRow);
                    if (detailsArr == null) {
                        return;
                    }

                    if (frame == null) {
                        frame = new JFrame(SnmpUtils.getString("Trap Details"));
                        JPanel tpan = new JPanel();
                        tpan.setBorder(
                                BorderFactory.createTitledBorder(new EtchedBorder(Color.white, Color.gray), ""));
                        JComponent lor = null;
                        JComponent lloor = null;
                        JComponent lsev = null;
                        JComponent ltmUp = null;
                        JComponent ltmRecv = null;
                        JComponent lsource = null;
                        JComponent lcat = null;
                        JComponent llnod = null;
                        JComponent lent = null;
                        JComponent lhelpU = null;
                        JComponent lname = null;
                        JComponent lspec = null;
                        JComponent lgen = null;
                        JComponent lltext = null;
                        JComponent lent1 = null;

                        lor = new JLabel(SnmpUtils.getString("RemotePort"));
                        lor.setFont(lfont);
                        lor.setForeground(Color.black);
                        // Each field reads a fixed record slot; updatePanel uses the same mapping,
                        // so changing one here means changing it there.
                        porT = new JTextArea(detailsArr[17]);
                        porT.setEditable(false);
                        lloor = new JLabel(SnmpUtils.getString("LocalPort"));
                        lloor.setFont(lfont);
                        lloor.setForeground(Color.black);
                        lporT = new JTextArea(detailsArr[18]);
                        lporT.setEditable(false);
                        lsev = new JLabel(SnmpUtils.getString("Severity"));
                        lsev.setFont(lfont);
                        lsev.setForeground(Color.black);
                        sevT = new JTextArea(detailsArr[6]);
                        sevT.setEditable(false);
                        ltmRecv = new JLabel(SnmpUtils.getString("TimeReceived"));
                        ltmRecv.setFont(lfont);
                        ltmRecv.setForeground(Color.black);
                        tmRecvT = new JTextArea(String.valueOf(detailsArr[14]));
                        tmRecvT.setEditable(false);
                        ltmUp = new JLabel(SnmpUtils.getString("TimeStamp"));
                        ltmUp.setFont(lfont);
                        ltmUp.setForeground(Color.black);
                        tmUpT = new JTextArea(String.valueOf(detailsArr[13]));
                        tmUpT.setEditable(false);
                        lsource = new JLabel(SnmpUtils.getString("Source"));
                        lsource.setFont(lfont);
                        lsource.setForeground(Color.black);
                        sourceT = new JTextArea(detailsArr[12]);
                        sourceT.setEditable(false);
                        lcat = new JLabel(SnmpUtils.getString("Community"));
                        lcat.setFont(lfont);
                        lcat.setForeground(Color.black);
                        catT = new JTextArea(detailsArr[10]);
                        catT.setEditable(false);
                        llnod = new JLabel(SnmpUtils.getString("Node"));
                        llnod.setFont(lfont);
                        llnod.setForeground(Color.black);
                        nodT = new JTextArea(detailsArr[11]);
                        nodT.setEditable(false);
                        lname = new JLabel(SnmpUtils.getString("Name"));
                        lname.setFont(lfont);
                        lname.setForeground(Color.black);
                        nameT = new JTextArea(detailsArr[19]);
                        nameT.setEditable(false);
                        lspec = new JLabel(SnmpUtils.getString("Specific Type"));
                        lspec.setFont(lfont);
                        lspec.setForeground(Color.black);
                        specT = new JTextArea(detailsArr[2]);
                        specT.setEditable(false);
                        lgen = new JLabel(SnmpUtils.getString("Generic Type"));
                        lgen.setFont(lfont);
                        lgen.setForeground(Color.black);

                        // Slot 1 holds a v1 generic number or is blank for other versions. Numbers
                        // up to 6 are shown by name, so "2" shows genTrap[2]; larger numbers are
                        // shown as they are, and blank stays blank.
                        if (detailsArr[1] != "") {
                            if (Integer.parseInt(detailsArr[1]) <= 6) {
                                genT = new JTextArea(genTrap[Integer.parseInt(detailsArr[1])]);
                            } else {
                                genT = new JTextArea(detailsArr[1]);
                            }
                        } else {
                            genT = new JTextArea(detailsArr[1]);
                        }
                        genT.setEditable(false);
                        lltext = new JLabel(SnmpUtils.getString("Message"));
                        lltext.setFont(lfont);
                        lltext.setForeground(Color.black);
                        textT = new JTextArea(detailsArr[7]);
                        textT.setEditable(false);
                        textT.setLineWrap(true);
                        lent1 = new JLabel(SnmpUtils.getString("Enterprise"));
                        lent1.setFont(lfont);
                        lent1.setForeground(Color.black);
                        entprT = new JTextArea(detailsArr[3]);
                        entprT.setEditable(false);
                        lent = new JLabel(SnmpUtils.getString("Entity"));
                        lent.setFont(lfont);
                        lent.setForeground(Color.black);
                        entT = new JTextArea(detailsArr[8]);
                        entT.setEditable(false);
                        lhelpU = new JLabel(SnmpUtils.getString("HelpURL"));
                        lhelpU.setFont(lfont);
                        lhelpU.setForeground(Color.black);
                        helpUT = new JTextArea(detailsArr[16]);
                        helpUT.setEditable(false);
                        porTp = new JScrollPane(porT);
                        lporTp = new JScrollPane(lporT);
                        sevTp = new JScrollPane(sevT);
                        tmUpTp = new JScrollPane(tmUpT);
                        tmRecvTp = new JScrollPane(tmRecvT);
                        sourceTp = new JScrollPane(sourceT);
                        catTp = new JScrollPane(catT);
                        nodTp = new JScrollPane(nodT);
                        entTp = new JScrollPane(entT);
                        helpUTp = new JScrollPane(helpUT);
                        nameTp = new JScrollPane(nameT);
                        specTp = new JScrollPane(specT);
                        genTp = new JScrollPane(genT);
                        entprTp = new JScrollPane(entprT);
                        GridBagLayout gbl = new GridBagLayout();
                        GridBagConstraints gbc = new GridBagConstraints();
                        tpan.setLayout(gbl);

                        addToGBLayout(gbl, gbc, ltmUp, tmUpTp, tpan);
                        addToGBLayout(gbl, gbc, lent1, entprTp, tpan);
                        addToGBLayout(gbl, gbc, lgen, genTp, tpan);
                        addToGBLayout(gbl, gbc, lspec, specTp, tpan);
                        // The message area is added without a scroll pane and wraps its lines.
                        addToGBLayout(gbl, gbc, lltext, textT, tpan);
                        addToGBLayout(gbl, gbc, lsev, sevTp, tpan);
                        addToGBLayout(gbl, gbc, lent, entTp, tpan);
                        addToGBLayout(gbl, gbc, lor, porTp, tpan);
                        addToGBLayout(gbl, gbc, lloor, lporTp, tpan);
                        addToGBLayout(gbl, gbc, lcat, catTp, tpan);
                        addToGBLayout(gbl, gbc, llnod, nodTp, tpan);
                        addToGBLayout(gbl, gbc, lsource, sourceTp, tpan);
                        addToGBLayout(gbl, gbc, ltmRecv, tmRecvTp, tpan);
                        addToGBLayout(gbl, gbc, lhelpU, helpUTp, tpan);

                        // The whole form scrolls inside the frame, which opens at 400 by 450
                        // pixels.
                        frame.getContentPane().add(new JScrollPane(tpan));
                        frame.setSize(400, 450);
                        frame.setVisible(true);

                    } else {
                        updatePanel();
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds the panel from scratch: the constructor and setColumnNames both call it. Each call
     * makes a new empty traps Vector, model, sorter and table, so all earlier rows are dropped.
     * The sorter is handed the same Vector.
     */
    public void init() {
        removeAll();
        traps = new Vector();
        dataModel = new BrowserDataModel(this);
        dataModel.setColumnNames(columnNames);
        sorter = new TableSorter(dataModel, traps);
        table = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(table);
        JScrollPane scrollPane = new JScrollPane(table);
        GridBagLayout layout = new GridBagLayout();
        this.setLayout(layout);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        layout.setConstraints(scrollPane, c);
        this.add(scrollPane);

        menu = new JPopupMenu();
        delRow = new JMenuItem(SnmpUtils.getString("Delete the Selected Rows"));
        trapDetails = new JMenuItem(SnmpUtils.getString("Show Details"));

        delRow.setActionCommand(SnmpUtils.getString("Delete"));
        delRow.addActionListener(this);
        delRow.setEnabled(false);
        trapDetails.setActionCommand(SnmpUtils.getString("Show Details"));
        trapDetails.addActionListener(this);
        trapDetails.setEnabled(false);
        menu.add(delRow);
        menu.add(trapDetails);
        // One listener goes on the table and one on the panel; both refer to this browser.
        table.addMouseListener(new detailsListener(this, this));
        this.addMouseListener(new detailsListener(this, this));
        // Only columns that already have a header renderer get the tooltip, and that renderer is
        // cast to DefaultTableCellRenderer.
        for (int i1 = 0; i1 < table.getColumnCount(); i1++) {
            if (table.getColumnModel().getColumn(i1).getHeaderRenderer() != null) {
                ((DefaultTableCellRenderer) table.getColumnModel().getColumn(i1).getHeaderRenderer())
                        .setToolTipText(SnmpUtils.getString("Click here to sort column"));
            }
        }
        table.setSelectionBackground(Color.pink);
        // Selects row 0 in advance; the pink selection colour is what TableCell paints for
        // selected cells.
        table.getSelectionModel().addSelectionInterval(0, 0);
    }

    /**
     * Creates MibOperations once, so repeated calls load more modules into the same instance. A
     * failure logs a fixed message without the exception's detail.
     */
    public void loadMibs(String path) {
        try {
            if (mibOps == null) {
                mibOps = new MibOperations();
            }
            mibOps.loadMibModules(path);
        } catch (Exception e) {
            logErrorMessage(SnmpUtils.getString("Exception occured while loading the mibs:"));
        }
    }

    /**
     * Sends messages to LogManager when it has clients, otherwise to standard error;
     * logInfoMessage does the same with standard output.
     */
    void logErrorMessage(String msg) {
        if (LogManager.getLogClients() != null) {
            LogManager.logErrorMessage(msg);
        } else {
            System.err.println(msg);
        }
    }

    void logInfoMessage(String msg) {
        if (LogManager.getLogClients() != null) {
            LogManager.logInfoMessage(msg);
        } else {
            System.out.println(msg);
        }
    }

    /**
     * Replacing the headers reruns init, which clears every row and record.
     */
    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames;
        init();
    }

    /**
     * A running logger is switched to the new name; otherwise the name is used when the logger is
     * created.
     */
    public void setLogFileName(String logFile) {
        this.logFile = logFile;
        if (trapLog != null) {
            trapLog.setLogFileName(logFile);
        }
    }

    /**
     * Turning the mode on resets the cached column search, so the renderer looks for the severity
     * column again.
     */
    public void setShowSeverityColumnColor(boolean on) {
        colourSingleColumn = on;
        if (on == true) {
            columnSelectionDone = false;
        }
    }

    /**
     * Turning logging off sets returnFlag on the logger and drops the reference, so the next
     * enable creates and starts a new thread. Turning it on creates one if needed and clears the
     * flag.
     */
    public void setTrapLogging(boolean log) {
        this.logging = log;

        if (logging == false) {
            if (trapLog != null) {
                trapLog.returnFlag = true;
                trapLog = null;
            }
        } else {
            if (trapLog == null) {
                trapLog = new TrapLogging(logFile);
                trapLog.start();
            }
            trapLog.returnFlag = false;
        }
    }

    /**
     * Stops the logger only when the logging flag is set, then empties and drops the record list.
     */
    void stop() {
        if (logging) {
            trapLog.returnFlag = true;
            trapLog = null;
        }
        if (traps != null) {
            traps.removeAllElements();
            traps = null;
        }
    }

    // displays details of the selected trap
    private void updatePanel() {
        // Reads the detailsArr that getTrapDetails has just set, and relies on the text areas
        // built with the frame.
        porT.setText(detailsArr[17]);
        lporT.setText(detailsArr[18]);
        entprT.setText(detailsArr[3]);
        sevT.setText(detailsArr[6]);
        tmUpT.setText(String.valueOf(detailsArr[13]));
        tmRecvT.setText(String.valueOf(detailsArr[14]));
        sourceT.setText(detailsArr[12]);
        catT.setText(detailsArr[10]);
        nodT.setText(detailsArr[11]);
        entT.setText(detailsArr[8]);
        helpUT.setText(detailsArr[16]);
        specT.setText(detailsArr[2]);
        // The generic type is shown with the same rules used when the frame is built.
        if (detailsArr[1] != "") {
            if (Integer.parseInt(detailsArr[1]) <= 6) {
                genT.setText(genTrap[Integer.parseInt(detailsArr[1])]);
            } else {
                genT.setText(detailsArr[1]);
            }
        } else {
            genT.setText(detailsArr[1]);
        }
        textT.setText(detailsArr[7]);
        nameT.setText(detailsArr[19]);
        frame.setVisible(true);
        this.validate();
    }

    /**
     * Makes a new centred, opaque label for each cell; null values show as empty text. Selected
     * cells use the table's selection colour. Other cells take the colour parsed from slot 15 of
     * the row's record, and rows with no record are white.
     */
    class TableCell implements TableCellRenderer {
        public Component getTableCellRendererComponent(JTable ntable, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            if (value == null) {
                value = "";
            }
            JLabel jcell = new JLabel(value.toString());
            jcell.setHorizontalAlignment(JLabel.CENTER);
            jcell.setOpaque(true);
            if (isSelected) {
                jcell.setBackground(ntable.getSelectionBackground());
            } else {
                Color color = null;
                // The row number passed in is used directly as the traps index.
                String[] trps = (String[]) traps.elementAt(row);
                if (trps != null) {
                    color = new Color(Integer.parseInt(trps[15]));
                } else {
                    color = Color.white;
                }
                // In single-column mode the first paint after a reset scans the first row of model
                // data for a cell equal to one of the localised severity names and caches that
                // column. For example, first-row cells of "Major", "v2c Trap" and so on match at
                // index 0, so only column 0 is coloured. Until a match is found, cells stay white.
                if (colourSingleColumn) {
                    if (!columnSelectionDone) {
                        String[] colorNames = { SnmpUtils.getString("Critical"), SnmpUtils.getString("Major"),
                                SnmpUtils.getString("Clear"), SnmpUtils.getString("Minor"),
                                SnmpUtils.getString("Warning"), SnmpUtils.getString("All"), SnmpUtils.getString("Clear"),
                                SnmpUtils.getString("Info") };

                        Vector data = dataModel.getTableDataVec();
                        Object[] obj = (Object[]) data.elementAt(0);
                        for (int i = 0; i < obj.length; i++) {
                            for (int j = 0; j < colorNames.length; j++) {
                                String header = (String) obj[i];

                                if (header.equals(colorNames[j])) {
                                    selectedColumn = i;
                                    columnSelectionDone = true;
                                    break;
                                }
                            }
                            if (columnSelectionDone) {
                                // compare the model indexes
                                if (ntable.convertColumnIndexToModel(column) == selectedColumn) {
                                    jcell.setBackground(color);
                                } else {
                                    jcell.setBackground(Color.white);
                                }
                                break;
                            } else {
                                jcell.setBackground(Color.white);
                                continue;
                            }
                        }
                    } else if (ntable.convertColumnIndexToModel(column) == selectedColumn) { // compare the model indexes
                        jcell.setBackground(color);
                    } else {
                        jcell.setBackground(Color.white);
                    }
                } else {
                    // Without single-column mode the whole row takes the record's colour.
                    jcell.setBackground(color);
                }
            }
            return jcell;

        }
    }

    /**
     * Mouse handler for the table and the panel. It syncs the TrapViewer buttons with the
     * selection on every click and opens the popup menu on button 2 or button 3 clicks. In init
     * both constructor arguments are the same browser.
     */
    static class detailsListener extends MouseAdapter {
        private final TrapBrowser browser;
        TrapBrowser trapbr;
        ParsedTrapEvent tpEvt;
        JTextArea porT;
        JTextArea sevT;
        JTextArea tmUpT;
        JTextArea tmRecvT;
        JTextArea sourceT;
        JTextArea catT;
        JTextArea domT;
        JTextArea netT;
        JTextArea nodT;
        JTextArea entT;
        JTextArea helpUT;
        JTextArea nameT;
        JTextArea specT;
        JTextArea genT;
        JTextArea textT;
        JTextArea entprT;
        JScrollPane porTp;
        JScrollPane lporTp;
        JScrollPane sevTp;
        JScrollPane tmUpTp;
        JScrollPane tmRecvTp;
        JScrollPane sourceTp;
        JScrollPane catTp;
        JScrollPane nodTp;
        JScrollPane entTp;
        JScrollPane helpUTp;
        JScrollPane nameTp;
        JScrollPane specTp;
        JScrollPane genTp;
        JScrollPane entprTp;

        detailsListener(TrapBrowser browser, TrapBrowser parent) {
            this.browser = browser;
            tpEvt = null;
            trapbr = parent;

        }

        /**
         * Invoked when the mouse has been clicked on a component.
         */
        public void mouseClicked(MouseEvent evt) {
            // An empty table ignores clicks entirely.
            if (browser.table.getRowCount() == 0) {
                return;
            }
            int no_of_selected_rows = trapbr.table.getSelectedRowCount();

            // Only the first selected row is checked for a record, and details are offered only
            // when exactly one row is selected.
            boolean trapselected = false;
            if (no_of_selected_rows > 0) {
                if (browser.traps.elementAt(trapbr.table.getSelectedRow()) != null) {
                    trapselected = true;
                }
            }

            if (trapbr.getParent() instanceof TrapViewer) {
                TrapViewer tviewer = (TrapViewer) trapbr.getParent();
                Object eventSo7 = new Object();
                // All viewer trap buttons are disabled first, then re-enabled: delete for any
                // selection, and details for a single row with a record.
                tviewer.actionPerformed(new ActionEvent(eventSo7, 200, "DisableTrapButtons"));
                if (no_of_selected_rows > 0) {
                    tviewer.actionPerformed(new ActionEvent(eventSo7, 300, "EnableDeleteButton"));

                    // Check if details button is to be enabled
                    if (no_of_selected_rows == 1) {
                        if (trapselected == true) {
                            tviewer.actionPerformed(new ActionEvent(eventSo7, 301, "EnableDetailsButton"));

                        }
                    }

                }
            }

            int modifier = evt.getModifiers();

            // The modifiers must equal a button mask exactly, so a right click made with Shift
            // held does not open the menu.
            if (modifier != InputEvent.BUTTON2_MASK && modifier != InputEvent.BUTTON3_MASK) {
                return;
            }
            // The menu items are reset and then enabled by the same rules as the viewer buttons.
            trapbr.delRow.setEnabled(false);
            trapbr.trapDetails.setEnabled(false);

            if (no_of_selected_rows > 0) {
                trapbr.delRow.setEnabled(true);

                // Check if details button is to be enabled
                if (no_of_selected_rows == 1) {
                    if (trapselected == true) {
                        trapbr.trapDetails.setEnabled(true);
                    }
                }
            }
            // The popup opens at the click point on whichever component was clicked.
            trapbr.menu.show((Component) evt.getSource(), evt.getX(), evt.getY());
        }
    }

}
