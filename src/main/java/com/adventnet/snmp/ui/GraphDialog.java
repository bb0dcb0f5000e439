/*
 * Opens a window that polls one or more SNMP variables on the host chosen in the browser and plots
 * the results as a line graph. The constructor lays out the option controls and picks the OIDs to
 * poll: the multi-variable list, several selected tree nodes, or the single OID in the display
 * field. It turns scalar and table-column OIDs into instance OIDs, the columns through a GetNext
 * walk, and then makes the graph bean the poller's result listener. After that, button presses,
 * Enter in a text field and check-box changes push settings into the graph and poller, and most of
 * them restart polling. The fields showVal and storeVal hold two check-box states so that Stop and
 * Restart know whether the duration and log-file fields apply.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ErrorMessages;
import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

/**
 * Serves as its own ActionListener for the buttons and text fields and as its own ItemListener for
 * the check boxes. The handlers find buttons and check boxes by comparing their localized text, so
 * a label passed to SnmpUtils.getString here must match the string compared in the handler.
 */
class GraphDialog extends JFrame implements ActionListener , ItemListener
    {
        /**
         * Handled in actionPerformed by their action command, which is the localized button text
         * because no command is set explicitly.
         */
        JButton close = null;
        JButton stop = null;
        JButton restart = null;

        /**
         * Each one is found in itemStateChanged by its text, not by reference, so the text given
         * at construction is what routes its events.
         */
        JCheckBox avg;
        JCheckBox abs;
        JCheckBox timeSpan;
        JCheckBox graphLog;
        JCheckBox counter;
	JCheckBox errorMessageCheck = null;

        /**
         * Pressing Enter in interval, duration or logField calls actionPerformed, which matches
         * them by event source. The scale field gets its listener only after the graph exists.
         */
        JTextField interval;
        JTextField duration;
        JTextField logField = null;
        JTextField scale = null;

        /**
         * Source of the host, community, SNMP settings, selected OIDs and the applet check used
         * throughout.
         */
        MibBrowser browser;
        SnmpPoller poller;
        LineGraphBean graph;
        /**
         * True while "Show Polled Values?" is selected; Stop re-enables the duration field and
         * Restart applies duration and scale only when it is set.
         */
        boolean showVal;
	/**
	 * True while "Log Polled Values?" is selected; Stop re-enables the log-file field and Restart
	 * applies the file name only when it is set.
	 */
	boolean storeVal = false;
        /**
         * Set when a table-column walk gets a null response or an error index; the poller is then
         * given the originally resolved OIDs instead of the expanded instance list, and the flag
         * is cleared again.
         */
        boolean flag = false;

        Font lfont = SnmpUIUtils.getFont();


        /**
         * Builds the controls, checks that an OID and a host are given, creates the graph and
         * poller, resolves the polled OIDs and shows the window. If the OID or host is missing, or
         * a chosen node cannot be graphed, it returns before pack and setVisible, so the frame is
         * never shown.
         */
        GraphDialog(MibBrowser browser)
        {
            super(SnmpUtils.getString("Line Graph"));
            this.browser = browser;

            JPanel options = new JPanel();
            options.setBorder(new EtchedBorder(EtchedBorder.RAISED));
            JLabel T = new JLabel(SnmpUtils.getString(" Polling Interval (sec's.)")); //$NON-NLS-1$
            T.setFont(lfont);
            T.setForeground(Color.black);
	    T.setDisplayedMnemonic('p');
            JLabel T2 = new JLabel(SnmpUtils.getString(" Max Poll Duration(sec's.)")); //$NON-NLS-1$
	    T2.setFont(lfont);
	    T2.setForeground(Color.black);
	    T2.setDisplayedMnemonic('m');
            JLabel T3 = new JLabel(SnmpUtils.getString(" Log FileName")); //$NON-NLS-1$
	    T3.setFont(lfont);
	    T3.setForeground(Color.black);
	    T3.setDisplayedMnemonic('l');
            JLabel T4 = new JLabel(SnmpUtils.getString(" X-axis Scale  (>300)")); //$NON-NLS-1$
	    T4.setFont(lfont);
	    T4.setForeground(Color.black);
	    T4.setDisplayedMnemonic('x');

            // The default of 5 seconds matches the interval that setupPolling sets on the poller,
            // so the field and the poller agree at start.
            this.interval = new JTextField("5", 4); //$NON-NLS-1$
            this.interval.addActionListener(this);
            T.setLabelFor(this.interval);

            // Starts disabled; it is enabled when "Show Polled Values?" is checked, or by Stop
            // while showVal is true.
            this.duration = new JTextField("3600", 4); //$NON-NLS-1$
            this.duration.setEnabled(false);
            this.duration.addActionListener(this);
	    T2.setLabelFor(this.duration);

            // Starts disabled; it is enabled when "Log Polled Values?" is checked, or by Stop
            // while storeVal is true.
            this.logField = new JTextField ("graph.txt", 10); //$NON-NLS-1$
            this.logField.setEnabled(false);
            this.logField.addActionListener(this);
	    T3.setLabelFor(this.logField);

            this.avg = new JCheckBox(SnmpUtils.getString("Average over Interval?")); //$NON-NLS-1$
            this.avg.addItemListener(this);
            this.avg.setFont(lfont);
	    this.avg.setMnemonic('a');

            this.abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?")); //$NON-NLS-1$
            this.abs.addItemListener(this);
            this.abs.setFont(lfont);
	    this.abs.setMnemonic('h');

            this.timeSpan = new JCheckBox (SnmpUtils.getString("Show Polled Values?")); //$NON-NLS-1$
            this.timeSpan.setFont(lfont);
            this.timeSpan.addItemListener(this);
	    this.timeSpan.setMnemonic('s');

            this.graphLog = new JCheckBox(SnmpUtils.getString("Log Polled Values?")); //$NON-NLS-1$
            this.graphLog.setFont(lfont);
            this.graphLog.addItemListener(this);
	    this.graphLog.setMnemonic('v');

            if(browser.applet != null)
            {
                // logging is not offered when running as an applet
                T3.setEnabled(false);
                this.graphLog.setEnabled(false);
            }

            this.counter = new JCheckBox(SnmpUtils.getString("Show Absolute Counters")); //$NON-NLS-1$
	    this.counter.setFont(lfont);
            this.counter.addItemListener(this);
	    this.counter.setMnemonic('b');

             this.errorMessageCheck = new JCheckBox(SnmpUtils.getString("Disable Error Dialog")); //$NON-NLS-1$
             this.errorMessageCheck.addItemListener(this);
	     this.errorMessageCheck.setFont(lfont);
	     this.errorMessageCheck.setMnemonic('e');

            // 300 is the smallest scale the handlers accept. The action listener is attached
            // later, once the graph exists, because the scale handler calls methods on the graph.
            this.scale = new JTextField("300", 4); //$NON-NLS-1$
            T4.setLabelFor(this.scale);

            this.close  = new JButton(SnmpUtils.getString("Close"));  //$NON-NLS-1$
            this.close.setFont(lfont);
            this.close.addActionListener(this);
	    this.close.setMnemonic('c');
	    // Adds 12 pixels to the Close button's natural width and keeps its height; Stop gets 16
	    // pixels the same way.
	    this.close.setPreferredSize(new Dimension(this.close.getPreferredSize().width+12,this.close.getPreferredSize().height));

            this.stop  = new JButton(SnmpUtils.getString("Stop"));  //$NON-NLS-1$
            this.stop.setFont(lfont);
            this.stop.addActionListener(this);
	    this.stop.setMnemonic('o');
	    this.stop.setPreferredSize(new Dimension(this.stop.getPreferredSize().width+16,this.stop.getPreferredSize().height));

            this.restart = new JButton(SnmpUtils.getString("Restart")); //$NON-NLS-1$
	    this.restart.setFont(lfont);
            this.restart.addActionListener(this);
	    this.restart.setMnemonic('r');

            JPanel disp = new JPanel();
            disp.setLayout(new FlowLayout(FlowLayout.RIGHT));
            disp.setBorder(new EtchedBorder(EtchedBorder.RAISED));
            disp.add(this.stop);
            disp.add(this.restart);
            disp.add(this.close);

            JPanel kp = new JPanel();
            kp.add(this.counter);
	    kp.add(this.errorMessageCheck);

            // Rows 0 to 3 use three columns: a label, its text field, then a check box anchored
            // east. Row 4 holds the counter and error-dialog boxes and row 5 the buttons.
            GridBagLayout g = new GridBagLayout();
            GridBagConstraints C = new GridBagConstraints();
            options.setLayout(g);

            C.fill = GridBagConstraints.BOTH;
            C.gridx = 0; C.gridy = 0;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(T, C);
            options.add(T);

            C.gridx = 1; C.gridy = 0;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(this.interval, C);
            options.add(this.interval);

            C.gridx = 2; C.gridy = 0;
            C.insets = new Insets(10, 20, 0, 10);
            C.anchor = GridBagConstraints.EAST;
            g.setConstraints(this.avg, C);
            options.add(this.avg);

            C.gridx = 0; C.gridy = 1;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(T4, C);
            options.add(T4);

            C.gridx = 1; C.gridy = 1;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(this.scale, C);
            options.add(this.scale);

            C.gridx = 2; C.gridy = 1;
            C.insets = new Insets(10, 20, 0, 5);
            C.anchor = GridBagConstraints.EAST;
            g.setConstraints(this.abs, C);
            options.add(this.abs);

            C.gridx = 0; C.gridy = 2;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(T2, C);
            options.add(T2);

            C.gridx = 1; C.gridy = 2;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(this.duration, C);
            options.add(this.duration);

            C.gridx = 2; C.gridy = 2;
            C.insets = new Insets(10, 20, 0, 5);
            C.anchor = GridBagConstraints.EAST;
            g.setConstraints(this.timeSpan, C);
            options.add(this.timeSpan);

            C.gridx = 0; C.gridy = 3;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(T3, C);
            options.add(T3);

            C.gridx = 1; C.gridy = 3;
            C.insets = new Insets(10, 5,0,0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(this.logField, C);
            options.add(this.logField);

            C.gridx = 2; C.gridy = 3;
            C.insets = new Insets(10, 20, 0, 5);
            C.anchor = GridBagConstraints.EAST;
            g.setConstraints(this.graphLog, C);
            options.add(this.graphLog);


            // The constraints object is reused, so this width of 3 also applies to the button
            // panel in the next row.
            C.gridwidth = 3;
            C.gridx = 0; C.gridy = 4;
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(kp, C);
            options.add(kp);

            C.gridx = 0; C.gridy = 5;
            // Only the button row gets bottom padding; its zero left inset lines it up with the
            // panel edge.
            C.insets = new Insets(10, 0, 10, 0);
            C.anchor = GridBagConstraints.WEST;
            g.setConstraints(disp, C);
            options.add(disp);

            // Three sources in priority order: the multi-variable OID list when multiVar is set,
            // then the tree selection if more than one node is selected, otherwise the text of the
            // display's OID field.
            String[] variables = null;
            if (browser.browserModel.snmptasks.multiVar)
            {
                Vector multiOids = browser.browserModel.snmptasks.multiOids;
                variables = new String[multiOids.size()];
                for (int i = 0; i < multiOids.size(); i++)
                    variables[i] = (String) multiOids.elementAt(i);

            }
            else
            {
                Vector selVarPaths = browser.getPathInfo();
                // A selection of exactly one node, or none, falls through to the OID field text
                // instead of the node.
                if (selVarPaths != null && selVarPaths.size() > 1)
                {
                    variables = new String[selVarPaths.size()];
                    for (int i = 0; i < selVarPaths.size(); i++)
                        variables[i] = ((MibNode) selVarPaths.elementAt(i)).getOIDString();
                }
                else
                {
                    String currentOid = browser.display.oid.getText();
                    // A blank OID field shows an error dialog and ends construction, and no poller
                    // is created.
                    if(currentOid == null || currentOid.trim().equals("")) // NOI18N
                    {
                        String warnString = SnmpUtils.getString("No ObjectID specified.");
                        JOptionPane.showMessageDialog(browser, warnString, SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    variables = new String[1];
                    variables[0]=currentOid;
                }
            }

            String selectedHost = (String) browser.display.host.getSelectedItem();
            // The host is trimmed before the emptiness test, so a value of only spaces is rejected
            // the same as null.
            if(selectedHost==null || (selectedHost=selectedHost.trim()).equals(""))
            {
                String warnString = SnmpUtils.getString("No Host Specified");
                JOptionPane.showMessageDialog(browser, warnString, SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
                return;
            }

            graph = new LineGraphBean();
            // The title is replaced only while the bean still has its default localized "Title",
            // giving for example "Graphing on" followed by the selected host.
            if(graph.getTitle().equals(SnmpUtils.getString("Title"))) // NOI18N
                graph.setTitle(SnmpUtils.getString("Graphing on ")+" "+(String)browser.display.host.getSelectedItem()); // NOI18N
            graph.setAbstime(false);
            // Attached here rather than with the other fields because the scale handler calls
            // methods on graph.
            this.scale.addActionListener(this);

            // The applet-aware constructor is used when the browser runs inside an applet.
            if(browser.applet != null)
                poller = new SnmpPoller(browser.applet);
            else
                poller = new SnmpPoller();
            // Must follow the poller's creation, since addLogClient forwards to the poller.
            addLogClient(browser.browserUi);

	    // Copies port, version and the user-based security settings from the browser's SNMP tasks;
	    // the context name is taken trimmed from the general panel.
	    poller.setTargetPort(browser.snmptasks.getTargetPort());
            poller.setSnmpVersion(browser.snmptasks.getSnmpVersion());
            poller.setPrincipal(browser.snmptasks.getPrincipal());
            poller.setAuthProtocol(browser.snmptasks.getAuthProtocol());
            poller.setAuthPassword(browser.snmptasks.getAuthPassword());
            poller.setPrivPassword(browser.snmptasks.getPrivPassword());
            poller.setEngineID(browser.snmptasks.getEngineID());
            poller.setContextName((browser.browserUi.mbframe.generalPanel.contextNameField).getText().trim());

            // Sets host, community, a 5-second interval and timeout events; it needs the poller
            // created above.
            setupPolling();


            // lineLabels collects one space-separated label per plotted line, in the same order as
            // plotedvars, which later becomes the poller's OID list.
            MibOperations mibOperations = poller.getMibOperations();
            String lineLabels = "";
            Vector plotedvars = new Vector();
            // All input strings are resolved to SnmpOID objects first, so the later MIB-node
            // lookups work on parsed OIDs.
            SnmpOID[] tempOids = new SnmpOID[variables.length];
            for (int i = 0 ; i < tempOids.length ; i++)
            {
                tempOids[i] = mibOperations.getSnmpOID(variables[i]);
            }
            for (int i = 0 ; i < tempOids.length ; i++)
            {
                // Four cases: OIDs with no MIB node are plotted as given; OIDs with an instance
                // suffix are plotted with short name plus instance; scalars get ".0"; table
                // columns are walked; other nodes end construction with an error.
                MibNode node = poller.getMibOperations().getMibNode(tempOids[i]);
                if (node == null)
                {
                    plotedvars.addElement(variables[i]);
                    lineLabels = lineLabels+variables[i];
                }
                else
                {
                    // The instance string is the part of the OID beyond the node, so a non-empty
                    // value means the caller already named a specific instance.
                    String ind = poller.getMibOperations().getInstanceString(tempOids[i],node);
                    if (ind !=null && !ind.equals(""))
                    {
                        plotedvars.addElement(variables[i]);
                        String tempOid = node.getNumberedOIDString() ;
                        SnmpOID oid = new SnmpOID(tempOid);
                        // The label is the node's short name followed directly by the instance
                        // string and a trailing space.
                        lineLabels = lineLabels+poller.getMibOperations().toShortString(oid)+ind+" ";
                    }
                    else
                    {
                        // A node with no syntax that is not a table column is treated as a
                        // non-graphable node; a column is expanded into its row instances.
                        if (node.getSyntax() == null || node.isTableColumn())
                        {
                            if (!node.isTableColumn())
                            {
                                // Cannot Graph
                                poller.stopPolling();
                                poller.removeResultListener(graph);
                                Utils.err(SnmpUtils.getString("Cannot plot the chosen variable: ")+" "+variables[i]);
                                return ;

                            }
                            else
                            {
                                // Clears the OID list and points the poller at the column's
                                // numbered OID, which becomes the starting point and the subtree
                                // base for the walk.
                                poller.removeResultListener(graph);
                                poller.setObjectIDList(null);
                                poller.setObjectID(node.getNumberedOIDString());

                                // walk the column to collect its instances
                                SnmpOID base = poller.getSnmpOID();
                                // Each pass sends a GetNext and relies on the poller moving on to
                                // the returned OID. The loop ends when the reply leaves the
                                // column's subtree, when no reply comes back (flag set), or on an
                                // error index (flag set and construction ends).
                                while (true)
                                {
                                    SnmpVarBind[] vb = poller.snmpGetNextVariableBindings();
                                    if (vb == null)
                                    {

                                         // A null reply shows the poller's error text, and flag
                                         // makes the poller fall back to the original OIDs after
                                         // the loop.
                                         Utils.err(poller.getErrorString());
                                         flag = true;
                                         break;
                                    }
                                    for (int k = 0 ; k < vb.length ; k++)
                                    {
                                        // The reported position is 1-based; an error on the third
                                        // varbind appears as "Errindex: 3".
                                        if (vb[k].getErrindex() != 0)
                                        {
                                            poller.stopPolling();
                                            StringBuffer buff = new StringBuffer();
                                            buff.append(SnmpUtils.getString("Response PDU received from")).append(" ").append( poller.getTargetHost() );
                                            buff.append("\n").append(SnmpUtils.getString("Error Indication in response:"));
                                            buff.append("\n").append(ErrorMessages.getErrorString(vb[k].getErrindex()));
                                            buff.append("\n").append(SnmpUtils.getString("Errindex:")).append(" ").append( (k+1)  );
                                            Utils.err(buff.toString());
                                            flag = true;
                                            return;
                                        }
                                    }
                                    // Only the first varbind is checked against the column's
                                    // subtree; once it leaves the subtree the walk stops without
                                    // adding that reply.
                                    if (!SnmpTarget.isInSubTree(base, vb[0].getObjectID())) break;
                                    if (vb == null)
                                    {
                                        poller.stopPolling();
                                        Utils.err(SnmpUtils.getString("Cannot get column instances: ")+" "+variables[i]);
                                        return;
                                    }

                                    // Every returned instance becomes its own plotted line and
                                    // label; a column with two rows adds two lines.
                                    SnmpOID[] tempOids1 = new SnmpOID[vb.length];
                                    for(int j = 0 ; j < tempOids1.length ; j++)
                                    {
                                             tempOids1[j] = vb[j].getObjectID();
                                             lineLabels =  lineLabels +  poller.getMibOperations().toShortString(tempOids1[j])+" " ;

                                             plotedvars.addElement(tempOids1[j].toString());
                                    }
                                }
                                // Rebuilds the poller's list from everything gathered so far,
                                // including lines added for variables processed earlier in the
                                // outer loop.
                                poller.setObjectIDList(null);

                                for (int k = 0 ; k < plotedvars.size() ; k++)
                                   poller.addObjectID((String)plotedvars.elementAt(k));
                            }
                        }
                        else
                        {
                            // A scalar with no instance gets ".0" appended, so 1.3.6.1.2.1.1.3 is
                            // polled as 1.3.6.1.2.1.1.3.0 and its label gets ".0" too.
                            variables[i] = variables[i] + ".0";
                            lineLabels = lineLabels+poller.getMibOperations().toShortString(tempOids[i])+".0 ";
                            plotedvars.addElement(variables[i]);
                        }
                    }
                }
            }
            // pollVar holds the expanded instance list; saveVar holds the originally resolved
            // OIDs, used when a column walk failed.
            String[] pollVar = new String[plotedvars.size()];
            String[] saveVar = new String[tempOids.length];
            if (!flag)
            {
              for (int i = 0 ; i < plotedvars.size() ; i++)
                  pollVar[i] = (String)plotedvars.elementAt(i);
                poller.setObjectIDList(pollVar);
            }
            // flag is cleared after use because it is a field and would otherwise still be set for
            // later code.
            if (flag)
            {
                for (int i = 0 ; i < tempOids.length ; i++)
                {
                    saveVar[i] = tempOids[i].toString();
                }
                poller.setObjectIDList(saveVar);
                flag = false;
            }


            // The graph is attached only after the final OID list is set, so results arrive for
            // the expanded list.
            poller.addResultListener(graph);

            // setValues follows setLineLabels, so the bean is set up with the labels for the lines
            // it will draw.
            graph.setLineLabels(lineLabels);
            graph.setValues();
            // The graph is added first, so it is content-pane component 0; the Close handler
            // fetches it by that index.
            getContentPane().add("Center", graph ); // NOI18N

            getContentPane().add("South", options); // NOI18N

            pack();
            setVisible(true);

            addWindowListener(new GraphDialogClosure(this));

        }

        /**
         * Buttons are matched by localized action command and the text fields by event source. The
         * branches are separate if statements, so one event is checked against every branch.
         */
        public void actionPerformed(ActionEvent e)
        {
            if(e.getActionCommand().equals(SnmpUtils.getString("Close"))) // NOI18N
            {
		// Stops polling, detaches the graph and releases the poller's resources before the window
		// is hidden and disposed.
		poller.stopPolling();
                poller.removeResultListener(graph);
                poller.releaseResources();
                setVisible(false);
                graph = null;
               	JButton btn = (JButton) e.getSource();
               	// The frame is found from the clicked button, emptied of its components, then
               	// disposed.
               	JFrame window = (JFrame)SwingUtilities.windowForComponent(btn);
               	LineGraphBean graph= (LineGraphBean) window.getContentPane().getComponent(0);
               	graph=null;
               	if (window !=null)
               	{
               		window.getContentPane().removeAll();
               		Container p= window.getContentPane();
               		p = null;
               		window.dispose();
               		window=null;
               	}

            }
            if(e.getActionCommand().equals(SnmpUtils.getString("Stop"))) // NOI18N
            {
                // Stop halts polling but leaves the graph attached. It re-enables the check boxes,
                // but not the log box inside an applet, which matches how the constructor disabled
                // it.
                poller.stopPolling();
                timeSpan.setEnabled(true);
                if(browser.applet == null)
                    graphLog.setEnabled(true);

                // The duration and log-file fields come back only if their check boxes are still
                // on.
                if(showVal)
                    duration.setEnabled(true);
                if(storeVal)
                    logField.setEnabled(true);

            }
            if(e.getActionCommand().equals(SnmpUtils.getString("Restart"))) // NOI18N
            {
                // Restart detaches the graph and stops polling first, re-reads the fields, then
                // calls setValues, re-attaches the graph and restarts, so new settings take effect
                // before polling resumes.
                poller.removeResultListener(graph);
                poller.stopPolling();

                if(showVal)
                {
                    // A non-numeric duration keeps the graph's current value and writes that value
                    // back into the field.
                    try {
                        int dur = Integer.parseInt(duration.getText());
                        graph.setPollDuration(dur);
                        scale.setEnabled(true);
                        if(graph.jsb!=null)
                            graph.jsb.setEnabled(true);
                    }
                    catch(NumberFormatException ne)
                    {
                        graph.setPollDuration(graph.getPollDuration());
                        logErrorMessage(SnmpUtils.getString("Non Numeric value:")+" "+duration.getText());
                        duration.setText(String.valueOf(graph.getPollDuration()));
                    }
                    // Values below 300 are rejected with a logged error and the field reverts to
                    // the graph's current scale; for example, 250 is refused.
                    int scaleval = 300;
                    try {

                        scaleval = Integer.parseInt(scale.getText());
                        if(scaleval < 300)
                        {
                            logErrorMessage(SnmpUtils.getString("Invalid X-axis Scale value:")+" "+scaleval);
                            scale.setText(String.valueOf(graph.getXscale()));
                            return;
                        }
                        graph.setXscale(scaleval);
                        graph.repaint();
                    }
                    catch(NumberFormatException ne)
                    {
                         graph.setXscale(graph.getXscale());
                         logErrorMessage(SnmpUtils.getString("Scale value should be an integer"));
                         scale.setText(String.valueOf(graph.getXscale()));
                    }
                }
                else
                {
                    // With polled values hidden, the duration is set to 0 and the scroll bar and
                    // scale field are disabled.
                    graph.setPollDuration(0);
                    if(graph.jsb!=null)
                        graph.jsb.setEnabled(false);
                    scale.setEnabled(false);
                }
                if(storeVal)
                {
                    // The entered file name goes to the graph; a NullPointerException path keeps
                    // the current name and logs that no name was given.
                    try {
                        String fileval = logField.getText();
                        graph.setLogFileName(fileval);
                    }
                    catch(NullPointerException ne)
                    {
                        graph.setLogFileName(graph.getLogFileName());
                        logErrorMessage(SnmpUtils.getString("FileName not specified"));
                    }
                }

                try {
                    // Negative intervals are rejected through the same NumberFormatException path
                    // as non-numeric text, so "-5" puts the current interval back in the field; 0
                    // is accepted.
                    int inter = Integer.parseInt(interval.getText());
                    if (inter<0)
                        throw new NumberFormatException();
                    poller.setPollInterval(inter);
                }
                catch(NumberFormatException ne)
                {
                    poller.setPollInterval(poller.getPollInterval());
                    logErrorMessage(SnmpUtils.getString("Invalid interval value: ")+" "+interval.getText());
                    interval.setText(String.valueOf(poller.getPollInterval()));

                }
                // Graph values are reset before re-attaching and restarting, so polling resumes
                // with the settings read above.
                graph.setValues();
                poller.addResultListener(graph);
                poller.restartPolling();
            }
            // Enter in the interval field changes the poller's interval without a restart, unlike
            // the duration, log and scale fields.
            if(e.getSource().equals(interval))
            {
                try {
                    int inter = Integer.parseInt(interval.getText());
                    if (inter<0)
                        throw new NumberFormatException();
                    poller.setPollInterval(inter);
                }
                catch(NumberFormatException ne)
                {
                    poller.setPollInterval(poller.getPollInterval());
                    logErrorMessage(SnmpUtils.getString("Invalid interval value: ")+" "+interval.getText());
                    interval.setText(String.valueOf(poller.getPollInterval()));
                }
            }
            if(e.getSource().equals(duration))
            {
                // A valid duration is applied and polling restarts. On bad input the field is
                // reset to the graph's duration and polling still restarts.
                try {
                    int dur = Integer.parseInt(duration.getText());
                    graph.setPollDuration(dur);
                    graph.setValues();
                    poller.restartPolling();
                }
                catch(NumberFormatException ne)
                {
                    logErrorMessage(SnmpUtils.getString("Non Numeric value:")+" "+duration.getText());
                    duration.setText(String.valueOf(graph.getPollDuration()));
                    graph.setPollDuration(graph.getPollDuration());
                    graph.setValues();
                    poller.restartPolling();
                }
            }
            if(e.getSource().equals(logField))
            {
                // Any exception from setting the file name is reported as a missing file name and
                // polling is not restarted.
                try {
                    String fileval = logField.getText();
                    graph.setLogFileName(fileval);
                    graph.setValues();
                    poller.restartPolling();
                }
                catch(Exception il)
                {
                    logErrorMessage(SnmpUtils.getString("FileName not specified"));
                }
            }
            if(e.getSource().equals(scale))
            {
                // Uses the same check as Restart: a non-integer or a value below 300 puts the
                // graph's current scale back; a valid value redraws the graph and restarts
                // polling.
                int scaleval = 300;
                try {

                    scaleval = Integer.parseInt(scale.getText());
                    if(scaleval < 300)
                    {
                        logErrorMessage(SnmpUtils.getString("Invalid X-axis Scale value:")+" "+scaleval);
                        scale.setText(String.valueOf(graph.getXscale()));
                        return;
                    }

                    graph.setXscale(scaleval);
                    graph.repaint();
                    poller.restartPolling();
                }
                catch(NumberFormatException ne)
                {
                     graph.setXscale(graph.getXscale());
                     logErrorMessage(SnmpUtils.getString("Scale value should be an integer"));
                     scale.setText(String.valueOf(graph.getXscale()));
                }
            }
        }

	    /**
	     * Registers a log client on the poller, so it must be called only after the poller exists.
	     */
	    void addLogClient(LogInterface li)
        {
            poller.addLogClient(li);
        }

        /**
         * Runs on both select and deselect; the box is found by its localized text, and each
         * matching branch reads isSelected for the new state.
         */
        public void itemStateChanged(ItemEvent e)
        {
            if(e.getItem() instanceof JCheckBox)
            {
                JCheckBox jb = (JCheckBox)e.getItem();
                if(jb.getText().equals(SnmpUtils.getString("Show Absolute Counters"))) // NOI18N
                {
                    // Counter mode, time averaging and absolute time only change how the graph
                    // draws, so these branches repaint without restarting polling.
                    graph.setAbsoluteCounters(jb.isSelected());
                    graph.repaint();
                }
                if(jb.getText().equals(SnmpUtils.getString("Average over Interval?"))) // NOI18N
                {
                    graph.setTimeavg(jb.isSelected());
                    graph.repaint();
                }
                if(jb.getText().equals(SnmpUtils.getString("Show Absolute Time?"))) // NOI18N
                {
                    graph.setAbstime(jb.isSelected());
                    graph.repaint();
                }
                if(jb.getText().equals(SnmpUtils.getString("Show Polled Values?"))) // NOI18N
                {
                    if(jb.isSelected())
                    {
                        // On select, a non-numeric duration is only logged and the graph keeps its
                        // previous duration; the field, the scroll bar and the scale are still
                        // enabled.
                        duration.setEnabled(true);

                        try {
                            int dur = Integer.parseInt(duration.getText());
                            graph.setPollDuration(dur);
                        }
                        catch(NumberFormatException ne)
                        {
                            logErrorMessage(SnmpUtils.getString("Non Numeric value:")+" "+duration.getText());
                        }
                        if(graph.jsb!=null)
                            graph.jsb.setEnabled(true);
                        scale.setEnabled(true);
                        showVal = true;
                        graph.setValues();
                        poller.restartPolling();

                    }
                    else
                    {
                        // On deselect, the duration is set to 0 and the scale and scroll bar are
                        // disabled, matching the not-showVal branch of Restart.
                        duration.setEnabled(false);
                        scale.setEnabled(false);
                        showVal = false;
                        if(graph.jsb!=null)
                            graph.jsb.setEnabled(false);
                        graph.setPollDuration(0);
                        graph.setValues();
                        poller.restartPolling();
                    }

                }
                if(jb.getText().equals(SnmpUtils.getString("Log Polled Values?"))) // NOI18N
                {

                    // Turns graph logging on or off, enables or disables the file-name field to
                    // match, restarts polling and records the state in storeVal.
                    if(jb.isSelected())
                    {
                        graph.setLogEnabled(true);
                        logField.setEnabled(true);
                        poller.restartPolling();
                        storeVal = true;
                    }
                    else
                    {
                        graph.setLogEnabled(false);
                        logField.setEnabled(false);
                        poller.restartPolling();
                        storeVal = false;
		    }
                }
                if(jb.getText().equals(SnmpUtils.getString("Disable Error Dialog"))) // NOI18N
                {
                    // The box's meaning is inverted: checking "Disable Error Dialog" turns the
                    // graph's error messages off.
                    graph.setShowErrorMessages(!jb.isSelected());
                }
            }
        }

        /**
         * Sends the message through LogManager when any log clients are registered, otherwise
         * prints it to standard error.
         */
        void logErrorMessage(String message)
        {
            if (LogManager.getLogClients() != null)
                LogManager.logErrorMessage(message);
            else
                System.err.println(message);
        }

        /**
         * Same routing as logErrorMessage but at info level, printing to standard output when
         * there are no log clients.
         */
        void logInfoMessage(String message)
        {
            if (LogManager.getLogClients() != null)
                LogManager.logInfoMessage(message);
            else
                System.out.println(message);
        }

        /**
         * Copies the selected host and the community from the browser display into the poller and
         * sets the starting interval and timeout-event option.
         */
        void setupPolling()
        {
            String seltarget = (String) browser.display.host.getSelectedItem();
            // A blank host shows an error dialog and returns before any poller setting is changed.
            if (seltarget.trim().equals(""))
            {
                String warnString = SnmpUtils.getString("No Host Specified");
                JOptionPane.showMessageDialog(browser, warnString, SnmpUtils.getString("Warning Message"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            poller.setTargetHost(seltarget);
            poller.setCommunity(browser.display.community.getText());
            // Matches the interval field's default of 5, so the field and the poller start in
            // step.
            poller.setPollInterval(5);
            // With this set, the poller also passes timeout events to its result listeners, here
            // the graph, besides successful results.
            poller.setSendTimeoutEvents(true);
        }
    }
