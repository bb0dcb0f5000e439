/*
 * Opens a window that graphs one OID polled from the host, port and community of an
 * SnmpTablePanelModel: the BarGraphBean is registered as a result listener of the SnmpPoller, so
 * each poll result goes straight to the bar. A control panel under the graph sets the poll
 * interval, averaging, absolute time and x range, and its Stop, Restart and Close buttons act on
 * the poller. Buttons and checkboxes are told apart by comparing their text with
 * SnmpUtils.getString of the same keys used to build them, so labels and comparisons must stay in
 * step. Closing by the window or by Close stops polling, unregisters the bar and disposes the
 * frame.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPoller;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class TableBarGraph extends JFrame implements ActionListener, ItemListener {

    BarGraphBean bar;

    SnmpPoller poller;

    SnmpTablePanel spanel;

    JButton close = null;

    JButton restart = null;

    JButton stop = null;

    JCheckBox avg; 

	JCheckBox abs = null;

    JTextField interval = null;

    JComboBox scale = null;

    Font lfont = new Font( "Regular", Font.PLAIN, 12 );



    public TableBarGraph( SnmpTablePanelModel model, String oid ) {

	super(SnmpUtils.getString("SnmpTable BarGraph"));

	bar = new BarGraphBean();

	poller = new SnmpPoller();

	JPanel p = new JPanel();

	JLabel label = new JLabel(SnmpUtils.getString("Polling Interval (sec.)"));

	label.setFont( lfont ); label.setForeground( Color.black );

	// Starts at "5" to match setPollInterval(5) below, so the shown value is the interval actually
	// in use until the user changes it.
	interval = new JTextField( "5", 4 );

	interval.addActionListener(this);
	
	avg = new JCheckBox(SnmpUtils.getString("Average over Interval?"));

	avg.setFont( lfont ); avg.addItemListener( this );
	
	abs = new JCheckBox(SnmpUtils.getString("Show Absolute Time?"));

	abs.setFont( lfont ); abs.addItemListener( this );
	
	scale = new JComboBox();

	scale.addItem(SnmpUtils.getString("Range: 300 sec."));

	scale.setFont( lfont );

	scale.addItem(SnmpUtils.getString("Range: 600 sec."));

	scale.setFont( lfont );
	
	scale.setFont( lfont );

	scale.addItem(SnmpUtils.getString("Show All Points"));

	scale.setFont( lfont );

	close = new JButton(SnmpUtils.getString("Close"));

	close.setFont( lfont ); close.addActionListener( this );

	stop = new JButton(SnmpUtils.getString("Stop"));

	stop.setFont( lfont ); stop.addActionListener( this );

	restart= new JButton(SnmpUtils.getString("Restart"));

	restart.setFont( lfont ); restart.addActionListener( this );

	JPanel thin = new JPanel();

	thin.add(restart); thin.add( stop ); thin.add( close );

	GridBagLayout gbag = new GridBagLayout();

	GridBagConstraints gbc = new GridBagConstraints();

	p.setLayout( gbag );

		//Gridbag layout starts here........


	gbc.fill = GridBagConstraints.BOTH;

	gbc.gridx = 0; gbc.gridy = 0;

	gbc.insets = new Insets( 10,0,0,0 );

	gbc.anchor = GridBagConstraints.WEST;

	gbag.setConstraints( label, gbc );

	p.add( label );


	gbc.gridx = 1; gbc.gridy = 0;

	gbc.insets = new Insets( 10,5,0,0 );

	gbc.anchor = GridBagConstraints.WEST;

	gbag.setConstraints( interval, gbc );

	p.add( interval );


	gbc.gridx = 2; gbc.gridy = 0;

	gbc.insets = new Insets( 10, 20, 0, 10 );

	gbc.anchor = GridBagConstraints.EAST;

	gbag.setConstraints( avg, gbc );

	p.add( avg );



	// A width of 2 lets the range combo span the label and field columns; it is reset to 1 before
	// the absolute-time box so that box takes a single cell in column 2.
	gbc.gridwidth = 2;

	gbc.gridx = 0; gbc.gridy = 1;

	gbc.insets = new Insets( 10, 0, 0, 0 );

	gbc.anchor = GridBagConstraints.WEST;

	gbag.setConstraints( scale, gbc );

	p.add( scale );

	gbc.gridwidth = 1;

	gbc.gridx = 2; gbc.gridy = 1;

	gbc.insets = new Insets( 10, 20, 0, 05 );

	gbc.anchor = GridBagConstraints.EAST;

	gbag.setConstraints( abs, gbc );

	p.add( abs );

	// A width of 3 makes the button row span all three columns.
	gbc.gridwidth = 3;

	gbc.gridx = 0; gbc.gridy = 2;

	gbc.insets = new Insets( 10, 0, 10, 0 );

	gbc.anchor = GridBagConstraints.WEST;

	gbag.setConstraints( thin, gbc );

	p.add( thin );


	// The title shows the OID in short form, converted through the poller's MibOperations,
	// followed by the target host.
	bar.setTitle( SnmpUtils.getString("Graphing ") + " " + poller.getMibOperations().toShortString(poller.getMibOperations().getSnmpOID( oid )) + " " +SnmpUtils.getString(" on ") +" " + model.getTargetHost() );

	bar.setAbsoluteTime( false );

	// Maps the selected text back to seconds; any text that matches no branch, such as "Show All
	// Points", leaves 0. setXRange is only called on a change of selection, not when the frame
	// opens.
	scale.addActionListener( new ActionListener() {
	    public void actionPerformed( ActionEvent e ) {
		// a range of 0 shows all points
		int sin = 0;
		if (((String) TableBarGraph.this.scale.getSelectedItem()).equals( SnmpUtils.getString("Range: 300 sec.") ))
		    sin = 300;
		else if (((String) TableBarGraph.this.scale.getSelectedItem()).equals( SnmpUtils.getString("Range: 600 sec.")) )
		    sin = 600;
		else if (((String) TableBarGraph.this.scale.getSelectedItem()).equals( SnmpUtils.getString("Range: 1000 sec.")) )
		    sin = 1000;
		TableBarGraph.this.bar.setXRange( sin );
	    }
	    }
	);

	// The poller takes its target from the model and starts with a 5-second interval.
	poller.setObjectID( oid );
	poller.setSendTimeoutEvents(true);

	poller.setTargetHost( model.getTargetHost());
	poller.setTargetPort( model.getTargetPort());
	poller.setCommunity( model.getCommunity());

	poller.setPollInterval( 5 );

	poller.addResultListener( bar );

	// The bar is added first, so it is component 0 of the content pane, which both close paths
	// rely on when they cast getComponent(0) to BarGraphBean.
	getContentPane().add("Center", bar);

	getContentPane().add("South", p);

	setSize( 475, 400 );
	setVisible( true );
	// Repeats the Close button's cleanup: stop polling and unregister the bar before emptying and
	// disposing the frame.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing( WindowEvent e ) {
		TableBarGraph.this.poller.stopPolling();
		TableBarGraph.this.poller.removeResultListener( TableBarGraph.this.bar );
		JFrame f = (JFrame)e.getSource();
		BarGraphBean target = (BarGraphBean) f.getContentPane().getComponent(0);
		if (target != null) {
		    target = null;
		}
		if (f != null) {
		    f.getContentPane().removeAll();
		    Container c = f.getContentPane();
		    c = null; 
		    f.dispose();
		}
	    }
	    }
	);

    }




    /**
     * The checks are separate ifs, not else-ifs. Buttons are matched by action command, while
     * Enter in the interval field is matched by source.
     */
    public void actionPerformed( ActionEvent e ) {

	if (e.getActionCommand().equals(SnmpUtils.getString("Close"))) {
	    poller.stopPolling();
	    poller.removeResultListener( bar );
	    setVisible( false );
	    bar = null;
	    // The frame is found from the clicked button instead of this, then emptied and disposed.
	    JFrame f = (JFrame) SwingUtilities.windowForComponent( (JButton) e.getSource() );
	    BarGraphBean target = (BarGraphBean) f.getContentPane().getComponent(0);
	    if (target != null) {
	    	target = null;
	    }
	    if (f != null) {
	    	f.getContentPane().removeAll();
	    	Container c = f.getContentPane();
	    	c = null; 
	    	f.dispose();
	    }
	}

	if (e.getActionCommand().equals(SnmpUtils.getString("Stop"))) {
	    poller.stopPolling();
	}

	// If the text is not an integer, the error is logged and polling still restarts with the
	// previous interval, e.g. "abc" keeps 5.
	if (e.getActionCommand().equals(SnmpUtils.getString("Restart"))) {

	    try {

		int pint = Integer.parseInt( interval.getText() );

		poller.setPollInterval( pint );

	    } catch (NumberFormatException nfe) {

		System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText() );

	    }

	    poller.restartPolling();

	}



	// Enter in the field only changes the interval; unlike Restart it does not call
	// restartPolling.
	if (e.getSource().equals( interval )) {

	    try {

		int pint = Integer.parseInt( interval.getText() );

		poller.setPollInterval( pint );

	    } catch (NumberFormatException nfe) {

		System.err.println(SnmpUtils.getString("Invalid interval value: ") + " " + interval.getText() );

	    }

	}

    }


    /**
     * Stops polling and unregisters the bar like Close, then drops both references, but leaves the
     * frame showing.
     */
    public void exitAll() {
	poller.stopPolling();

	poller.removeResultListener( bar );

	poller = null;
	bar = null;

    }


    /**
     * Fires on both select and deselect, so isSelected gives the new state. The repaint shows the
     * change at once instead of waiting for the next poll result.
     */
    public void itemStateChanged( ItemEvent e ) {

	Object obj = e.getItem();

	if (obj instanceof JCheckBox) {

	    String label = ((JCheckBox) obj).getText();

	    if (label.equals(SnmpUtils.getString("Average over Interval?"))) {

		bar.setTimeAverage( ((JCheckBox)obj).isSelected() );

		bar.repaint();

	    }
	    if (label.equals(SnmpUtils.getString("Show Absolute Time?"))) {

			bar.setAbsoluteTime( ((JCheckBox)obj).isSelected() );

			bar.repaint();
	
	    }	    

	}

    }





}
