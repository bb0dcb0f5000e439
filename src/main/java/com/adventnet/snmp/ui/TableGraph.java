/*
 * Opens a window that polls one OID on the host, port and community of an SnmpTablePanelModel and
 * plots the results in a LineGraphBean. The graph is registered as the poller's result listener.
 * The controls below the graph change the poll interval, stop or restart polling, and switch the
 * graph's averaging and absolute-time display. Close runs exitAll, which stops the poller,
 * detaches the graph and drops the poller, and then the frame is disposed.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Frame that polls one instance of a table column from the table's target and plots it in a
 * LineGraphBean, with controls for the poll interval, averaging and time display. The table
 * panel closes it through SnmpTablePanelUILineGraphCloser, which calls exitAll.
 */
class TableGraph extends JFrame implements ActionListener, ItemListener
{
    LineGraphBean graph;
    /**
     * exitAll sets this to null, which is how a repeated exitAll knows the poller is already
     * released.
     */
    SnmpPoller poller;
    JButton close = null;
    JButton stop = null;
    JButton restart = null;
    JCheckBox avg = null;
    JCheckBox abs = null;
    JTextField interval = null;
    Font lfont = SnmpUIUtils.getFont();

    public TableGraph(SnmpTablePanelModel model, String oid)
    {
        super(SnmpUtils.getString("SnmpTable LineGraph"));

        graph = new LineGraphBean();
        poller = new SnmpPoller();

        JPanel p = new JPanel();
        JLabel label = new JLabel(SnmpUtils.getString("Polling Interval (sec.)"));
        label.setFont(lfont);
        label.setForeground(Color.black);
        // The initial text matches the 5-second interval given to the poller below. setInterval
        // copies the field into the poller only on Enter or Restart.
        interval = new JTextField("5", 4);
        interval.addActionListener(this);

        avg = new JCheckBox(SnmpUtils.getString("Average over Interval?"));
        avg.setFont(lfont);
        avg.addItemListener(this);
        abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?"));
        abs.setFont(lfont);
        abs.addItemListener(this);

        close = new JButton(SnmpUtils.getString("Close"));
        close.setFont(lfont);
        close.addActionListener(this);
        stop = new JButton(SnmpUtils.getString("Stop"));
        stop.setFont(lfont);
        stop.addActionListener(this);
        restart = new JButton(SnmpUtils.getString("Restart"));
        restart.setFont(lfont);
        restart.addActionListener(this);

        JPanel buttons = new JPanel();
        buttons.add(restart);
        buttons.add(stop);
        buttons.add(close);

        GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        p.setLayout(gbag);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        // One constraints object is reused for every cell, so each later component inherits fill,
        // anchor and insets unless they are reset. abs, for example, keeps avg's insets.
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.insets = new Insets(10, 0, 0, 0);
        gbag.setConstraints(label, gbc);
        p.add(label);
        gbc.gridx = 1;
        gbc.insets = new Insets(10, 5, 0, 0);
        gbag.setConstraints(interval, gbc);
        p.add(interval);
        gbc.gridx = 2;
        gbc.insets = new Insets(10, 20, 0, 10);
        gbag.setConstraints(avg, gbc);
        p.add(avg);
        gbc.gridx = 2; gbc.gridy = 1;
        gbag.setConstraints(abs, gbc);
        p.add(abs);
        gbc.gridwidth = 3;
        gbc.gridx = 0; gbc.gridy = 2;
        gbc.insets = new Insets(10, 0, 10, 0);
        gbag.setConstraints(buttons, gbc);
        p.add(buttons);

        // The title and the line label both use the short MIB name of the OID, resolved through
        // the poller's MibOperations, and the title adds the target host.
        graph.setTitle(SnmpUtils.getString("Graphing ") + " " + poller.getMibOperations().toShortString(poller.getMibOperations().getSnmpOID(oid)) + " " + SnmpUtils.getString(" on ") + " " + model.getTargetHost());
        graph.setAbstime(false);
        graph.setLineLabels(poller.getMibOperations().toShortString(poller.getMibOperations().getSnmpOID(oid)));
        graph.setValues();

        // The poller takes its target from the table model, so the graph follows the same agent
        // and community the table was read from.
        poller.setObjectID(oid);
        poller.setSendTimeoutEvents(true);
        poller.setTargetHost(model.getTargetHost());
        poller.setTargetPort(model.getTargetPort());
        poller.setCommunity(model.getCommunity());
        poller.setPollInterval(5);
        // Registering the graph as result listener is what feeds it data; exitAll removes this
        // link.
        poller.addResultListener(graph);

        // The graph is component 0 of the content pane.
        getContentPane().add("Center", graph);
        getContentPane().add("South", p);
        setSize(475, 400);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == close)
        {
            exitAll();
            getContentPane().removeAll();
            dispose();
            return;
        }
        if(e.getSource() == stop)
        {
            poller.stopPolling();
        }
        // Restart first applies whatever interval is typed in the field, so an edited value takes
        // effect without pressing Enter. It then calls setValues on the graph before polling
        // resumes.
        if(e.getSource() == restart)
        {
            setInterval();
            graph.setValues();
            poller.restartPolling();
        }
        if(e.getSource() == interval)
        {
            setInterval();
        }
    }

    /**
     * Copies the interval field into the poller, and zero is accepted. A negative or non-numeric
     * entry is reported on standard error and the field is reset to the poller's current interval.
     * Typing -3 while polling every 5 seconds, for example, puts 5 back in the field and leaves
     * the poller unchanged.
     */
    private void setInterval()
    {
        try
        {
            int pint = Integer.parseInt(interval.getText().trim());
            if(pint < 0)
                throw new NumberFormatException();
            poller.setPollInterval(pint);
        }
        catch(NumberFormatException nfe)
        {
            System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText());
            interval.setText(String.valueOf(poller.getPollInterval()));
        }
    }

    /**
     * Stops polling and detaches the graph; the caller disposes the frame.
     */
    public void exitAll()
    {
        // Returns at once if exitAll has already run, so a second call does nothing.
        if(poller == null)
            return;
        poller.stopPolling();
        poller.removeResultListener(graph);
        poller.releaseResources();
        poller = null;
    }

    /**
     * Check box changes alter only how the graph draws its data, not the polling; repaint redraws
     * the current plot with the new setting.
     */
    public void itemStateChanged(ItemEvent e)
    {
        if(e.getSource() == avg)
        {
            graph.setTimeavg(avg.isSelected());
            graph.repaint();
        }
        else if(e.getSource() == abs)
        {
            graph.setAbstime(abs.isSelected());
            graph.repaint();
        }
    }
}
