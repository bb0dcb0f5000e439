/*
 * Swing panel that runs one or more SNMP trap receivers, one for each "port:community" entry in an
 * editable list, and displays the traps they receive. Start builds a TrapTasks receiver for each
 * entry, copies the stored v3, context and MIB settings into it through updateParams, and
 * registers this panel as its trap listener. Stop and stop() detach and stop every receiver held
 * in traptasksList. Each received trap goes to trapparserbean, and the parsed result comes back
 * through eventParsed, which updates the trap and inform counters in the status bar and passes the
 * event to the TrapBrowser table. A single actionPerformed method handles every button, the applet
 * file dialog and the parser editor dialog, choosing its branch by event source or action command.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.beans.TrapEvent;
import com.adventnet.snmp.beans.TrapListener;
import com.adventnet.snmp.beans.TrapParserListener;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.utils.LedPanel;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StatusPanel;

import java.applet.Applet;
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
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *This component displays the snmp traps received.
 */

public class TrapViewer extends JPanel implements TrapParserListener, ActionListener,TrapListener
{

   /**
    * Authentication flags handed to each receiver on Start. The check box listeners keep them in
    * step with the boxes, which also start selected.
    */
   boolean v3auth = true ;
   boolean commauth = true ;
   

   /**
    * Only stored and returned through the package-level accessors below.
    */
   DebugInterface di      = null;

   /**
    * MIB access supplied through setMibOperations. When it is null, updateParams uses the MIB
    * operations of the receiver being started instead.
    */
   MibOperations mibOps = null;
   /**
    * Null when used as a desktop panel. A non-null applet switches Load to the SasFileDialog path
    * and disables the logging box, and its PROTOCOL parameter can disable the parser buttons.
    */
   Applet applet  = null;
   /**
    * Status LED. glowColor is given 1 while idle or stopped and 2 once a receiver is listening.
    */
   LedPanel linkStatus = null ;
   StatusPanel statusPanel = null ;

   JButton settings ;
   JButton start;
   JButton stop ;
   JButton trapDetails ;
   JButton deleteTrap;
   JButton add;
   JButton delete ;
   JButton load ;

   JCheckBox authV3 ;
   JCheckBox authComm ;
   
   JTextField portText ;
   JTextField commText ;
   JTextField parserText ;
   



    /*Multiport trap receiver state*/
   private Vector traptasksList       = null ;
   /**
    * Holds one "port:community" string per list entry. comboModel is built on this same vector, so
    * Add appends here directly, and Del removes entries through the model.
    */
   private Vector trapList                = null;
   private JComboBox portcommBox ;
   private DefaultComboBoxModel comboModel = null;



   Font lfont = SnmpUIUtils.getFont() ;


   /**
    * Counts v1 and v2 trap PDUs since the last stop(). informcounter counts inform requests
    * separately.
    */
   int trapcounter ;

   int informcounter;



   /**
    * Encoding name passed to every receiver created on Start.
    */
   String encStr = "ISO8859_1" ;

   /**
    * Parser used for live traps. The parser editor dialog works on a separate bean.
    */
   TrapParserBean trapparserbean = null ;

   private TrapBrowser trapbrowser = null ;
   TrapParserCustomizer  trapparsercustomizer = null ;

   /**
    * The most recently created receiver. The authentication check box listeners act only on this
    * one, while traptasksList holds every running receiver.
    */
   TrapTasks trapReceiver = null ;

   /**
    * Used only in applet mode to pick a parser file. Both references are cleared when the dialog
    * sends Open or Close.
    */
   private JFrame fileFrame = null ;
   SasFileDialog   fileSasDialog = null ;
   /**
    * Parser editor dialog. It is built lazily on ParserEditor and set back to null on Close, so
    * the next press builds a fresh dialog.
    */
   JDialog       parserFrame ;
   JButton closeButton ;

   /**
    * Settings copied into each new receiver by updateParams. Null values are skipped there, so the
    * receiver keeps its own value for those.
    */
   private int version 	      = 0 ;
   /**
    * Default trap port. Start and Add overwrite it while they parse the field and the list
    * entries.
    */
   private int port 	      = 162 ;
   private String community   = "public" ;
   private String[] localAddresses= null ;
   private String contextName = null;
   private byte[] contextID   = null;
   private String principal   = null;
   private int authProtocol   = 20;
   private String authPassword= null;
   private String privPassword= null;
   /**
    * Last value given to setTrapAuthEnable. Received traps follow v3auth and commauth instead.
    */
   private boolean isAuth  = true ;

   private String mibs = null ;

    public TrapViewer()
    {
       // Desktop form, with no applet.
       this( null ) ;
    }

    public TrapViewer(Applet applet)  {
        // Must run first, because the combo box created below is built on comboModel, which
        // initVariables creates.
        initVariables();

        this.applet = applet ;

        JPanel panel = new JPanel() ;
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        JComponent portLabel = new JLabel( SnmpUtils.getString("Port" ) ) ;
        portLabel.setFont( lfont );
        portLabel.setForeground(Color.black);
        portText = new JTextField(7) ;
        portText.setText(""+port);

        JComponent communityLabel = new JLabel( SnmpUtils.getString( "Community") );
        communityLabel.setFont( lfont );
        communityLabel.setForeground(Color.black);
        commText = new JTextField(community , 15) ;

        JComponent trapListLabel = new JLabel( SnmpUtils.getString("TrapList") );
        trapListLabel.setFont( lfont );
        trapListLabel.setForeground(Color.black);

        portcommBox = new JComboBox( comboModel );
        portcommBox.setFont(lfont);

        JComponent parserLabel = new JLabel( SnmpUtils.getString("TrapParser"));
        parserLabel.setFont( lfont );
        parserLabel.setForeground(Color.black);
        parserText = new JTextField( 15 );
        load = new JButton( SnmpUtils.getString("Load") );
        load.setActionCommand("Load");
        load.setFont( lfont );

         /*Check for snmpv2 protocol*/
        if( applet != null)
        {
           // The button is disabled only when the trimmed value is exactly "2". A missing
           // parameter leaves it enabled.
           String proto = applet.getParameter("PROTOCOL");
           if( proto != null && proto.trim().equals("2") )
           {
              load.setEnabled( false );
           }
        }
        load.addActionListener(this) ;

        settings = new JButton( SnmpUtils.getString("ParserEditor"));
        settings.setActionCommand("ParserEditor");
        settings.setFont( lfont );

        /*Check for snmpv2 protocol*/
        if( applet != null)
        {
           String proto = applet.getParameter("PROTOCOL");
           if( proto != null && proto.trim().equals("2") )
           {
              settings.setEnabled( false );
           }
        }
        settings.addActionListener(this) ;

        start = new JButton(SnmpUtils.getString("Start") );
        start.setActionCommand("Start") ;
        start.setFont( lfont );
        start.addActionListener(this) ;

        stop = new JButton( SnmpUtils.getString("Stop"));
        stop.setActionCommand("Stop") ;
        stop.setFont( lfont );
        stop.addActionListener(this) ;
        // Stop, Show Details and Delete Entry start disabled. Stop becomes enabled once a receiver
        // binds, and the trap buttons once a parsed trap is displayed.
        stop.setEnabled(false);

	trapDetails = new JButton( SnmpUtils.getString("Show Details"));
        trapDetails.setActionCommand("Show Details");
        trapDetails.setFont( lfont );
        trapDetails.addActionListener(this) ;
    	trapDetails.setEnabled(false);

        deleteTrap = new JButton( SnmpUtils.getString("Delete Entry"));
        deleteTrap.setActionCommand("Delete Entry");
        deleteTrap.addActionListener(this) ;
        deleteTrap.setFont( lfont );
        deleteTrap.setEnabled(false);

        /*Buttons for the port:community list*/
        add = new JButton( SnmpUtils.getString("Add")) ;
        add.setActionCommand("Add");
        add.setFont( lfont );
        add.addActionListener( this );

        delete = new JButton( SnmpUtils.getString("Del"));
        delete.setActionCommand("Del");
        delete.setFont( lfont );
        delete.addActionListener( this );
        // Del stays disabled until Add puts an entry in the list.
        delete.setEnabled( false );

        // Row 0 holds the port, the trap list and Add/Del. Row 1 holds the community, the parser
        // file and Load.
        panel.setLayout( gridBag );
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0 ;
        c.gridy = 0 ;
        gridBag.setConstraints( portLabel , c);
        panel.add( portLabel );
        c.gridx = 1 ;
        c.gridy = 0 ;
        gridBag.setConstraints( portText , c);
        panel.add( portText );

        c.gridx = 2 ;
        c.gridy = 0 ;
        c.insets = new Insets( 0 , 10 ,0 , 0);
        gridBag.setConstraints( trapListLabel , c) ;
        panel.add( trapListLabel );
        // The left inset is reset immediately, so only the trap list label is offset.
        c.insets = new Insets( 0 , 0 ,0 , 0);


        c.gridx = 3 ;
        c.gridy = 0 ;
        // The combo box spans two columns. The width is set back to 1 right after it.
        c.gridwidth = 2 ;
        gridBag.setConstraints( portcommBox , c);
        panel.add( portcommBox );

        c.gridwidth = 1 ;
        c.gridx = 5 ;
        c.gridy = 0 ;
        gridBag.setConstraints( add , c);
        panel.add( add );

        c.gridx = 6 ;
        c.gridy = 0 ;
        gridBag.setConstraints( delete , c);
        panel.add( delete );




        c.gridx = 0 ;
        c.gridy = 1 ;
        gridBag.setConstraints( communityLabel , c);
        panel.add( communityLabel );
        c.gridx = 1 ;
        c.gridy = 1 ;
        gridBag.setConstraints( commText , c);
        panel.add( commText );

        c.gridx = 2 ;
        c.gridy = 1 ;
        gridBag.setConstraints( parserLabel , c) ;
        panel.add( parserLabel );

        c.gridx = 3 ;
        c.gridy = 1 ;
        c.gridwidth = 3 ;
        gridBag.setConstraints( parserText , c);
        panel.add( parserText );

        c.gridx = 6 ;
        c.gridy = 1 ;
        gridBag.setConstraints( load , c);
        panel.add( load );

        /*Trap receiver buttons*/
        JPanel buttonPanel = new JPanel() ;
        GridBagLayout buttonBag = new GridBagLayout();
        buttonPanel.setLayout( buttonBag );
        GridBagConstraints bc = new GridBagConstraints();
        bc.fill = GridBagConstraints.BOTH;
        bc.weightx = 1.0;
        bc.gridx = 0;
        bc.gridy = 0;
        // Extra horizontal padding widens only Start and Stop. ipadx goes back to 0 before the
        // other buttons are placed.
        bc.ipadx = 38 ;
        buttonBag.setConstraints( start , bc);
        buttonPanel.add( start );
        bc.gridx = 1 ;
        bc.gridy = 0 ;
        bc.ipadx = 38 ;
        buttonBag.setConstraints( stop , bc);
        buttonPanel.add( stop );
        bc.gridx = 2;
        bc.gridy = 0;
        bc.ipadx = 0;
        buttonBag.setConstraints( trapDetails , bc);
        buttonPanel.add( trapDetails );
        bc.gridx = 3 ;
        bc.gridy = 0;
        buttonBag.setConstraints( deleteTrap , bc);
        buttonPanel.add( deleteTrap );
        bc.gridx = 4 ;
        bc.gridy = 0;
        buttonBag.setConstraints( settings , bc );
        buttonPanel.add( settings );

        trapbrowser = new TrapBrowser(applet);
        linkStatus = new LedPanel( 48 , 16 );

        trapbrowser = new TrapBrowser(applet);
        linkStatus = new LedPanel( 48 , 16 );
        statusPanel = new StatusPanel( linkStatus );

        // The right side of the status bar shows listening state and errors. The left side shows
        // the counters.
        statusPanel.updateRightStatus(  SnmpUtils.getString("Status ") + " : " +
              SnmpUtils.getString("Not Listening for Traps" ) );


	statusPanel.updateLeftStatus(   SnmpUtils.getString("Traps") + " :  "+trapcounter+" " + SnmpUtils.getString("Inform") +" :  "+informcounter );
	GridBagLayout  layout        = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();


        // The panel stacks five rows: the trap table, which is the only row given weight to grow,
        // then the logging and authentication boxes, the port and community settings, the receiver
        // buttons and the status bar.
        setLayout(layout);

        constraints.gridx=0;
        constraints.gridy=0;
        constraints.weighty=1.0;
        constraints.weightx=1.0;
        constraints.fill= GridBagConstraints.BOTH;

        layout.setConstraints(trapbrowser,constraints);
        add(trapbrowser);

        JPanel log = new JPanel();

        log.setBorder(BorderFactory.createEtchedBorder());


        JCheckBox logging = new JCheckBox(SnmpUtils.getString("Enable Logging"));
        logging.setFont( lfont );
        log.setLayout( new FlowLayout(FlowLayout.LEFT) );

        logging.addItemListener( new LogItemListener());
	// Logging cannot be switched on when running inside an applet.
	if(applet != null)
	    logging.setEnabled(false);

        log.add( logging );

        authV3 = new JCheckBox( SnmpUtils.getString("Authenticate v3 Trap") ) ;
        authV3.setEnabled( true );
        authV3.setFont( lfont );
        authV3.setSelected( true ) ;
        // Changes to this box update v3auth and, when a receiver exists, trapReceiver.
        authV3.addItemListener(  new V3TrapListener() ) ;
        log.add( authV3 ) ;

          authComm = new JCheckBox( SnmpUtils.getString("Authenticate v1/v2c traps (Community)") ) ;
        authComm.setFont( lfont );
        authComm.setSelected( true );
        authComm.setEnabled( true ) ;
        authComm.addItemListener( new CommunityListener() ) ;
        log.add( authComm ) ;

        constraints.gridx=0;
        constraints.gridy=1;
        constraints.weighty=0.0;
        constraints.weightx=0.0;
        layout.setConstraints(log,constraints);
        add(log);

        constraints.gridx=0;
        constraints.gridy=2;
        constraints.weighty=0.0;
        constraints.weightx=0.0;
        layout.setConstraints(panel,constraints);
        add(panel);

        constraints.gridx=0;
        constraints.gridy=3;
        layout.setConstraints( buttonPanel, constraints);
        add( buttonPanel );

	constraints.gridx=0;
        constraints.gridy=4;
	layout.setConstraints( statusPanel, constraints );
	add( statusPanel );

	// Starts the LED in the idle value 1, the same value Stop and stop() restore.
	linkStatus.startTheShow() ;

    	linkStatus.glowColor( 1 ) ;


        trapparserbean = new TrapParserBean( applet );
        // Registers this panel with the live parser, so parsed traps return through eventParsed.
        trapparserbean.addParserListener(this) ;
    }

    public void actionPerformed( ActionEvent ae) {
        // Events from the applet file dialog are matched by source first. Its "Close" command
        // therefore never reaches the parser editor's Close branch below.
        if (  ae.getSource().equals( fileSasDialog ) ) {
            if ( ae.getActionCommand().equals("Open") ) {
	        String str = fileSasDialog.getSelectedFileUrl();

		if(str != null){
		    // A selection without the .parser suffix is rejected and the dialog stays open.
		    if( !str.endsWith(".parser") )
		    {
		        Utils.err("file must have .parser extension" ) ;
		        return;
		    }
		    parserText.setText(fileSasDialog.getSelectedFileUrl());
		    // Hands the path to the live parser bean.
		    setFileName( parserText.getText());
		}
		// Open and Close both dispose the frame and clear the references, so the next Load builds
		// a new dialog.
		fileFrame.setVisible(false);
                fileFrame.dispose();
                fileFrame = null ;
                fileSasDialog = null;
             }
             if ( ae.getActionCommand().equals("Close") ) {
                fileFrame.setVisible(false);
                fileFrame.dispose();
                fileFrame = null ;
                fileSasDialog = null;
             }
        }
        else {
            if( ae.getActionCommand().equals("Start") ) {

                try {
                    // Non-numeric text, or a value of zero or less, stops here before anything
                    // starts.
                    port = Integer.parseInt( portText.getText() ) ;
                }
                catch( NumberFormatException n ) {
                    statusPanel.updateRightStatus(   SnmpUtils.getString("Error : Invalid port number : ") + " " +
                       portText.getText() ) ;
                    return ;
                }
                if( port <= 0 ) {
                    statusPanel.updateRightStatus(   SnmpUtils.getString("Warning") + " : " +
                    SnmpUtils.getString("Cannot Listen on port") +" : " + port  ) ;
                    return ;
                }

	        // The typed entry is added if it is not already listed, so Start also listens on the
	        // current fields. For example, port 162 with community public gives "162:public".
	        String portCommstr = portText.getText()+":"+commText.getText() ;
	        if( comboModel.getIndexOf( portCommstr ) == -1 )
	        {
		    comboModel.addElement(portCommstr) ;
		    statusPanel.updateRightStatus(  SnmpUtils.getString("Status") + " : " + SnmpUtils.getString("Not Listening for Traps ")  );
		}

               /*Start one receiver per port:community entry*/
               for ( int i = 0; i < portcommBox.getItemCount() ; i++ )
	        {
        	   // Each entry is split at ":". "162:public" gives port 162 and community "public".
        	   // An entry with no community part leaves the community empty.
        	   String pc = (String) portcommBox.getItemAt( i ) ;
        	   StringTokenizer st = new StringTokenizer ( pc , ":" ) ;

                   while ( st.hasMoreElements() )
                   {
            	      try{
                   	        port = Integer.parseInt( st.nextToken() ) ;

    	              }
        	      catch( NumberFormatException n ) {

            	           // An entry whose port part is not a number is dropped from the list and
            	           // the loop returns. Receivers already bound for earlier entries in this
            	           // loop stay in traptasksList.
            	           comboModel.removeElement( pc ) ;
                           statusPanel.updateRightStatus(   SnmpUtils.getString( "Error : Invalid port number : ") +" "+ port  ) ;
                           return ;
    	              }


        	      if ( st.hasMoreTokens() )
            	          community = st.nextToken() ;
    	              else
                 	  community = "" ;
                  }

    		  // A new receiver is made for each entry. trapReceiver is overwritten on each pass,
    		  // so after the loop it refers to the last entry's receiver.
    		  trapReceiver = new TrapTasks( this , applet );

	            trapReceiver.setCharacterEncoding( encStr ) ;

                      // Encoding and stored settings are applied before the port is set.
                      updateParams( trapReceiver );
                 try{
                      // The port is bound here. If this or the following setters throw, the catch
                      // below undoes the whole Start.
                      trapReceiver.setPortWithExceptionMsg( port ) ;
                      trapReceiver.setV3AuthEnable( v3auth ) ;
                      trapReceiver.setCommunityAuthEnable( commauth ) ;
		      statusPanel.updateRightStatus(  SnmpUtils.getString("Status") + " : " + SnmpUtils.getString("Listening for Traps") );
		      // The buttons switch to listening mode on the first successful bind.
		      start.setEnabled( false );
		      stop.setEnabled( true );
        	      linkStatus.glowColor( 2 ) ;
            	     }catch( Exception me ) {
            		// The failing receiver was never added to the list. Every receiver started
            		// earlier in this loop is detached and stopped, so a failed entry leaves
            		// nothing listening.
            		trapReceiver = null;
			// The index stays 0 because each pass removes the head, so the loop ends only when the
			// list is empty.
			for(int k=0;traptasksList.size()!=0;)
           		{
           		    TrapTasks trap  = (TrapTasks)traptasksList.elementAt(k);
           		    traptasksList.removeElementAt(k);
           		    trap.removeTrapListener( this );
           		    trap.stopReceiver();
           		    trap = null;
               	       }

			 // A message containing "Permission" after its first character is reported as
			 // permission denied, and any other failure as port in use. Either way, entry i is
			 // removed from the list.
			 if( me.getMessage().indexOf("Permission" ) > 0)
           		 {
          		     comboModel.removeElementAt( i );
          		     statusPanel.updateRightStatus(   SnmpUtils.getString("Error") + " : " +
           		   SnmpUtils.getString("Not Listening for Traps") + ", "+ SnmpUtils.getString("Permission Denied") );
          		 }
          		else  //others exception
           		{
           		
				 comboModel.removeElementAt(i);
				 statusPanel.updateRightStatus(  SnmpUtils.getString("Error") + " : " + SnmpUtils.getString("Not Listening for Traps") + ", "+
				SnmpUtils.getString("Port(s) already in use"));
           		}
           		// Controls return to idle, and list editing is allowed again.
           		stop.setEnabled(false);
            		start.setEnabled(true);
            		linkStatus.glowColor(1);
			add.setEnabled(true);	
			delete.setEnabled(true);
            		return;
           		}

	               // Community and listener are set only after the port has bound. Adding the
	               // receiver to traptasksList is what lets Stop and stop() reach it later.
	               trapReceiver.setCommunity( community ) ;
        	       trapReceiver.addTrapListener( this );
        	      traptasksList.addElement( trapReceiver );

		      // List editing stays disabled while receivers run, so the list keeps matching the
		      // running receivers.
		      add.setEnabled( false );
		      delete.setEnabled( false );

	           }//for loop
	        }
            else if ( ae.getActionCommand().equals("Show Details")) {
                trapbrowser.getTrapDetails() ;
            }
	    else if ( ae.getActionCommand().equals("Delete Entry")) {
                trapbrowser.deleteTrap() ;
            }
            else if( ae.getActionCommand().equals("Stop") ) {

		   // Same drain loop as the Start failure path. Each receiver is detached before it is
		   // stopped, so no further traps reach this panel from it.
		   for(int i=0;traptasksList.size()!=0;)
           	   {
               	       TrapTasks trap  = (TrapTasks)traptasksList.elementAt(i);
               	       traptasksList.removeElementAt(i);
               	       trap.removeTrapListener( this );
               	       trap.stopReceiver();
               	       trap = null;
                   }

		   add.setEnabled( true );
		   delete.setEnabled( true );

		   stop.setEnabled( false );
		   start.setEnabled( true );

        	   statusPanel.updateRightStatus(   SnmpUtils.getString("Status") + " : " +
                    SnmpUtils.getString("Not Listening for Traps") );
        	   linkStatus.glowColor( 1 ) ;

	    }

	    else if( ae.getActionCommand().equals("Add") ) {

		// Add runs the same port checks as Start, but only stores the entry and starts nothing.
		if ( portText.getText().equals("") )
		{
		    statusPanel.updateRightStatus( SnmpUtils.getString("Warning") + " : " +
		    SnmpUtils.getString("Port number is not specified") ) ;

		    return;
		}

		 try {
                 	port = Integer.parseInt( portText.getText() ) ;
                 }
                 catch( NumberFormatException n ) {
                 	statusPanel.updateRightStatus( SnmpUtils.getString("Error : Invalid port number : ")+ " "+
		 	 portText.getText()  ) ;
                 	return ;
                 }

		 if( port <= 0 )
       	         {
               	        statusPanel.updateRightStatus( SnmpUtils.getString("Warning") + " : " +
		       SnmpUtils.getString("Cannot add this port to the list") +" : " + port  );
               	        return ;
               	  }

		// The typed text, not the parsed number, forms the key. "0162:public" and "162:public" are
		// therefore separate entries for the same port.
		String portCommstr = portText.getText()+":"+commText.getText() ;

		// For a duplicate, the existing entry is selected instead of being added again.
		if( trapList.contains( portCommstr ) )
		{
		    comboModel.setSelectedItem( portCommstr ) ;
		    statusPanel.updateRightStatus( SnmpUtils.getString("Warning") + " : " +
		      SnmpUtils.getString("Already exist in the TrapList")  );

		    return ;
		}
		else
		{
		    // The entry is appended to trapList, which the model shares. updateUI repaints the
		    // combo box to show it.
		    trapList.addElement( portCommstr ) ;
       	    	    comboModel.setSelectedItem( trapList.lastElement() ) ;
		    statusPanel.updateRightStatus( SnmpUtils.getString("Status") + " : " +
		    SnmpUtils.getString("Added in the TrapList")  ) ;
		    portcommBox.updateUI();
	            if( !delete.isEnabled() )
       	    	        delete.setEnabled(true ) ;
		}
	    }
	    else if( ae.getActionCommand().equals("Del") ) {

	        if( portcommBox.getSelectedItem() != null  )
		{
	    	    // Removing through the model also removes the entry from trapList. The first
	    	    // remaining entry is then selected, or Del is disabled when the list is empty.
	    	    comboModel.removeElement( portcommBox.getSelectedItem() ) ;
	    	    statusPanel.updateRightStatus(  SnmpUtils.getString("Status") + " : " +
	             SnmpUtils.getString("Deleted from the TrapList")  ) ;
	     	    if( trapList.size() != 0 )
	     	        comboModel.setSelectedItem( trapList.firstElement() ) ;
	            else{
	                delete.setEnabled(false);
	            }
		}
		else
          	    statusPanel.updateRightStatus( SnmpUtils.getString("Warning") + " : " +
		    SnmpUtils.getString("Select an item from the TrapList")  ) ;
	    }
            else if( ae.getActionCommand().equals("ParserEditor") ) {
               	// Built once and reused while parserFrame is non-null.
               	if( parserFrame == null ){
		    trapparsercustomizer = new TrapParserCustomizer();
		    JPanel panel = new JPanel();

		    Container parsercustpane =  trapparsercustomizer.getPanel();

	            // The editor gets its own TrapParserBean with the current mibOps, separate from
	            // trapparserbean, which parses live traps.
	            TrapParserBean bean = new TrapParserBean( applet );
    	            bean.setMibOperations( mibOps );
                    trapparsercustomizer.setObject( bean ) ;

    	            // The panel's top-level ancestor is cast to JFrame to serve as the dialog
    	            // owner.
    	            parserFrame = new JDialog( ( JFrame ) this.getTopLevelAncestor() ) ;
    	            parserFrame.setTitle( SnmpUtils.getString("Trap Parser"));

    	            closeButton = new JButton( SnmpUtils.getString("Close") );
    	            closeButton.setActionCommand("Close") ;
    	            closeButton.setFont( lfont );
    	            closeButton.addActionListener( this );
                    closeButton.setPreferredSize(new Dimension(
                    closeButton.getPreferredSize().width + 25,
                    closeButton.getPreferredSize().height ));

                    parserFrame.getContentPane().add( "Center", trapparsercustomizer);
                    // Index -1 appends the Close button after the customizer's own components.
                    parsercustpane.add(closeButton ,-1);

                    parserFrame.addWindowListener( new TrapViewerClosure( this ) );

		    parserFrame.setSize( new Dimension( 705, 460 ) );
                }
                Utils.centerWindow( parserFrame );
		parserFrame.setVisible(true);
	    }
	    else if( ae.getActionCommand().equals("Close") ) {

               	// If the customizer's save button is enabled, the user is asked whether to save.
               	// Yes saves and then hides the dialog, No hides it, and Cancel leaves the editor
               	// open.
               	if( trapparsercustomizer.saveButton.isEnabled() )
               	{
                    int option = JOptionPane.showConfirmDialog( parserFrame ,
		    SnmpUtils.getString("Want to save the created parser file") ,
		     SnmpUtils.getString("Save?") , JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.INFORMATION_MESSAGE );

                    if( option == JOptionPane.YES_OPTION )
                    {
                    	trapparsercustomizer.saveParsers();
                    	parserFrame.setVisible( false );
                    	// Clearing the reference makes the next ParserEditor press build a new
                    	// dialog.
                    	parserFrame = null ;
                    }
                    if( option == JOptionPane.NO_OPTION )
                    {
                  	parserFrame.setVisible(false);
                    	parserFrame = null ;
                    }
                }
                else
                {
                    parserFrame.setVisible( false );
                    parserFrame = null ;
                }
             }
             else if( ae.getActionCommand().equals("Exit All") ) {
                // Stops all receivers and the LED, then tears down the parser editor. Component 0
                // of its content pane is the customizer added in the ParserEditor branch.
                stop() ;
                linkStatus.stopTheShow() ;
                //let us nullify
                if( parserFrame != null )
                {
                    parserFrame.setVisible( false );
                    ((TrapParserCustomizer)parserFrame.getContentPane().getComponent(0)).removeAll();
                    parserFrame.getContentPane().removeAll();
                    parserFrame.dispose();
                    parserFrame = null ;
                }
                // References to the status bar, live parser and browser are dropped once
                // everything has stopped.
                linkStatus = null ;
                statusPanel = null ;
                trapparserbean = null ;
                trapbrowser = null ;
            }
            else if( ae.getActionCommand().equals("Load") )
            {
               if( applet == null )
               {
                  // Desktop mode uses a standard file chooser that opens in the working directory.
                  JFileChooser chooser = new JFileChooser();
                  chooser.setDialogTitle( SnmpUtils.getString("Load Parser File"));
                  chooser.setCurrentDirectory( new java.io.File( System.getProperty("user.dir") ));
                  chooser.addChoosableFileFilter( new  com.adventnet.utils.CustomFileFilter("parser"));
                  chooser.setVisible(true);
                  int result = chooser.showOpenDialog(this) ;
                  if( result != JFileChooser.APPROVE_OPTION )
                  {
                    return ;
                  }

                  File file = chooser.getSelectedFile() ;
                  if( file == null )
                  {
                    return ;
                  }
                  try
                  {
                    String filePath = file.getCanonicalPath();
                    // The chosen path is made relative to the working directory before the .parser
                    // check.
                    String relPath =
                    com.adventnet.utils.FileUtils.getRelativePath(
                    System.getProperty("user.dir"), filePath, ".");
                    if( !relPath.endsWith(".parser") )
                    {
                       Utils.err( SnmpUtils.getString( "Parser file must have .parser extension") );
                       return ;
                    }
                    parserText.setText( relPath.toString() );
                  }
                  catch( Exception exce)
                  {
                    // If the canonical or relative path throws, the path is rebuilt from the
                    // chooser directory and file name. That path skips the extension check.
                    String fileName = file.getName() ;
                    String dir = chooser.getCurrentDirectory().toString() ;
                    if( dir == null || fileName == null  )
                    {
                       return ;
                    }
                    parserText.setText( dir.trim()+File.separator+fileName );
                  }
                  // A blank result is ignored, so the parser file stays unchanged.
                  if( parserText.getText().trim().equals("") )
                  {
                  	return ;
                  }
                  setFileName( parserText.getText() );
               }
               else
               {
                  // Applet mode shows a SasFileDialog in its own frame. Because this panel is its
                  // listener, the choice comes back through the first branch of this method.
                  fileFrame = new JFrame() ;
                  fileFrame.setTitle("Load Parser File");

                  fileSasDialog = new SasFileDialog( applet ) ;
                  fileSasDialog.setFileExtension(".parser");
                  fileSasDialog.addActionListener( this );
                  String dir = "/MibBrowser/../SASusers";
                  fileSasDialog.setDirectory( dir );
                  String fileFormat = SnmpUtils.getString("Parser Files") + "(*.parser)";
                  fileSasDialog.FileType.setSelectedItem( fileFormat );
                  Utils.centerWindow( fileFrame );
                  fileFrame.setSize( new Dimension( 500 , 380 ) );
                  fileFrame.getContentPane().add( fileSasDialog );
                  fileFrame.show();
               }
            }
            else if( ae.getActionCommand().equals("DisableTrapButtons") )
            {
		// These three commands only toggle the trap-row buttons.
		trapDetails.setEnabled( false );
		deleteTrap.setEnabled( false );

	    }
	    else if( ae.getActionCommand().equals("EnableDeleteButton") )
	    {
        	deleteTrap.setEnabled( true );
            }
            else if( ae.getActionCommand().equals("EnableDetailsButton") )
            {
                trapDetails.setEnabled( true );
            }
        }
    }

    /**
     * Turns TrapBrowser logging on or off to match the box state.
     */
    class LogItemListener implements ItemListener {
	public void  itemStateChanged( ItemEvent ie )
	{
	    JCheckBox box = (JCheckBox) ie.getSource();
    	    if( box.isSelected() )
	    {
		  trapbrowser.setTrapLogging( true );
	    }
	    else
	    {
		  trapbrowser.setTrapLogging( false );
	    }
	}
    }

    /**
     * Records the v3 flag for receivers created later. If any receiver exists, it also applies the
     * flag to trapReceiver, the last one created.
     */
    class V3TrapListener implements ItemListener {

        public void  itemStateChanged( ItemEvent ie )
        {
            JCheckBox box = (JCheckBox) ie.getSource();
            if( box.isSelected() )
            {
	        if( trapReceiver == null)
                    v3auth = true ;
                else
            	{
               	    trapReceiver.setV3AuthEnable(true);
		    v3auth = true;
            	}
            }
            else
            {
                if( trapReceiver == null )
            	    v3auth = false ;
        	else
        	{
             	    trapReceiver.setV3AuthEnable(false);
	 	    v3auth = false;
           	}
            }
        }
        }

        /**
         * Same pattern for community checking of v1/v2c traps. The flag is stored for later starts
         * and applied to trapReceiver when it exists.
         */
        class CommunityListener implements ItemListener {

            public void  itemStateChanged( ItemEvent ie )
            {
                JCheckBox box = (JCheckBox) ie.getSource();
                if( box.isSelected() )
                {
                    if( trapReceiver == null)
                        commauth = true;
                    else
                    {
                        trapReceiver.setCommunityAuthEnable(true);
		    	commauth = true;
                    }
            	}
                else
                {
                    if( trapReceiver == null)
                        commauth = false ;
                    else
                    {
                        trapReceiver.setCommunityAuthEnable(false);
                    	commauth = false;
		     }
                }
            }
        }

    /**
     * Called with each parsed trap. Informs and v1/v2 traps are counted separately, and PDUs with
     * any other command code are displayed but counted in neither.
     */
    public void eventParsed( ParsedTrapEvent pt )
    {
        SnmpPDU pdu         = ((TrapEvent)pt.getSource()).getTrapPDU();
        String version      = "";
        String infromstatus = "";

        // -90: inform request PDU
        if( pdu.getCommand() == -90 )
        {
            informcounter++;

            // Version 1 gives "v2c Inform" and 3 gives "v3 Inform". Any other value leaves the
            // label empty, and the label is kept only in this local.
            int implversion = pdu.getVersion();

            switch( implversion )
            {
            case 1:
                version = "v2c Inform";
                break;
            case 3:
                version = "v3 Inform";
                break;
            }
        }
        else
            // -92: v1 trap PDU, -89: v2 trap PDU
            if( pdu.getCommand() == -92 ||
                pdu.getCommand() == -89 )
                trapcounter++;

        // Shows both counters with translated labels. After 3 traps and 1 inform, this reads
        // "Traps :  3 Inform :  1".
        statusPanel.updateLeftStatus( SnmpUtils.getString("Traps") +" :  "+
        trapcounter+" "+ SnmpUtils.getString("Inform") +" :  "+informcounter );
        trapbrowser.displayEvent( pt );
        deleteTrap.setEnabled( true );
    	// The trap-row buttons are enabled once at least one event is in the table.
    	trapDetails.setEnabled( true );
    }

    public void receivedTrap( TrapEvent tr )
    {
        // Registered on every receiver by Start. The raw event goes to the live parser bean, whose
        // parsed result arrives at eventParsed.
        trapparserbean.parseEvtAndFire( tr ) ;


    }
    String dateToStr( Date dt ) {
        // Returns "Invalid Date" for null. Calendar months are zero-based, so 1 is added. No field
        // is padded, so 7 minutes prints as "7", not "07".
        if ( dt == null )
            return "Invalid Date";
        else {
            Calendar cal = Calendar.getInstance() ;
            cal.setTime( dt );
            String datestr = ( cal.get( Calendar.MONTH) + 1 )+ "/" +
                                   cal.get( Calendar.DATE )  + "/" +
                                   cal.get( Calendar.YEAR)  + " "  +
                     cal.get( Calendar.HOUR_OF_DAY ) + ":" +
                     cal.get( Calendar.MINUTE )  + ":" +
                     cal.get( Calendar.SECOND );
            return datestr ;
        }
    }

    protected void finalize() throws Throwable {
        // Runs the same teardown as stop(), then stops the LED animation.
        stop() ;
	 linkStatus.stopTheShow() ;
        linkStatus = null ;
	 trapparserbean = null ;
	 trapbrowser = null ;
    }
    /**
     *Returns the authentication password for creating v3 user
     *@return String
     */
    public String getAuthPassword()
    {
        return authPassword;
    }
    /**
     *returns the authentication protocol used by TrapReceiver
     *@return int
     */
    public int getAuthProtocol()
    {
        return authProtocol;
    }
    /**
     *Returns the character encoding String specified by user
     *@return String
     */
    public String getCharacterEncoding() {
        return encStr;
    }
    /**
     *Returns community string of the trap viewer
     *@return String
     */
    public String getCommunity() {
        return commText.getText();
    }
    /**
     *Returns context ID of the trap viewer
     *@return String
     */
    public String getContextID()
    {
        // A null context ID gives an empty string. Otherwise the bytes are decoded with the
        // platform default charset.
        if( contextID == null )
        {
            return "";
        }
        return (new String(contextID));
    }
    /**
     *Returns context Name of the trap viewer
     *@return String
     */
    public String getContextName()
    {
        return contextName;
    }
    /**

     @return debug interface associated with this object .
    */
    DebugInterface getDebugInterface() {
        return di ;
    }
    /**
     *Returns trap parser fileName set by the user.
     */
    public java.lang.String getFileName()
    {
        // Reads the file name from the live parser bean, not from the parser text field.
        return trapparserbean.getFileName();
    }

    /**
     *Returns the local address configured on this receiver
     *@return String array
     */
    public String[] getLocalAddresses()
    {
        return localAddresses;
    }
    /**
     *Returns the Mibs set to the trapviewer
     */
    public String getMibModules()
    {
        return mibs;
    }
    /**
     *returns the port specified by user
     *@return int
     */
    public int getPort() {
        // Reads the text field, not the port field. Throws NumberFormatException when the text is
        // not an integer.
        return Integer.parseInt( portText.getText() );
    }
    /**
     *Returns the username for creating v3 user
     *@return String
     */
    public String getPrincipal()
    {
        return principal;
    }
    /**
     *Returns the private password for creating v3 user configured by user
     *@return String
     */
    public String getPrivPassword()
    {
        return privPassword;
    }
    /**
     *returns the SNMP version specified by user
     *@return int
     */
    public int getSnmpVersion()
    {
        return version;
    }


    private void initVariables() {
        // traptasksList holds the running receivers. comboModel is built on trapList, so the combo
        // box and Add/Del share one list.
        traptasksList       = new Vector();
        trapList = new Vector() ;
        comboModel = new DefaultComboBoxModel( trapList );
    }

    /**
     *Sets the authentication password for creating a v3 user
     *@param String
     */
    public void setAuthPassword( String authPassword )
    {
        this.authPassword = authPassword ;
    }

    /**
     *sets the authentication protocol
     *@param int
     */
    public void setAuthProtocol( int authProtocol )
    {
        this.authProtocol = authProtocol ;
    }

    /**
     *Sets the character encoding to the input String
     */
    public void setCharacterEncoding( String enc ) {
        encStr = enc ;
    }

    /**
     *Sets the community string of the trap viewer
     *@param String
     */
    public void setCommunity( String community ) {
        // Changes only the text field. The community field itself is set on Start from each list
        // entry.
        commText.setText( community );
    }

    /**
     *Sets a context ID to this trap viewer
     *@param byte[]
     */
    public void setContextID( byte[] contextID )
    {
        this.contextID = contextID;
    }
    /**
     *Sets a context name to this trap viewer
     *@param String
     */
    public void setContextName( String contextName )
    {
        this.contextName = contextName;
    }
    /**
       Sets the debug interface.
    */
    void setDebugInterface( DebugInterface di ) {
        this.di = di ;
    }

    /**
     *Sets the trapparser filename.
     *@param fileName
     */
    public void setFileName( java.lang.String fileName )
    {
        // Passed to the live parser bean, the same path Load uses.
        trapparserbean.setFileName( fileName );
    }

    /**
     *Sets local address to the trap receivers
     *@param ipAddresses
     */
    public void setLocalAddresses( String[] ipAddresses )
    {
        this.localAddresses = ipAddresses;
    }

    /**
     *Sets mibs to the trapviewer
     *@param mibs
     */
    public void setMibModules( String mibs )
    {
        this.mibs = mibs ;
    }

    void setMibOperations( MibOperations mibops ) {
        // Given to the live parser bean and the browser. A parser editor built afterwards also
        // picks it up.
        mibOps = mibops;
        trapparserbean.setMibOperations( mibOps );
        trapbrowser.mibOps = mibOps;
    }

    /**
     *Sets port to this trap viewer
     *@param int
     */
    public void setPort( int port )	throws SnmpException
    {
        // Zero or negative ports are rejected, e.g. setPort(0) throws. A valid port is stored and
        // written to the field, which the next Start reads.
        if( port <= 0 )
            throw new SnmpException( SnmpUtils.getString("Cannot listen on the specified port : ") +
                                                           " "+port );
        this.port           = port;
        portText.setText( port+"" ) ;
    }

    /**
     *Sets a username to create a v3 user
     *@param principal
     */
    public void setPrincipal( String principal )
    {
        this.principal = principal;
    }

    /**
    *Sets a private password to create a v3 user
    *@param privPassword
    */
    public void setPrivPassword( String privPassword )
    {
        this.privPassword = privPassword;
    }

    /**
     *Sets the SNMP version to the trapviewer
     *@param int
     */
    public void setSnmpVersion( int version )
    {
       // Copied into receivers only by updateParams, so only receivers started afterwards see the
       // new version.
       this.version = version ;
    }

    /**
     *Enables or disables authentication of received v1/v2c and v3 traps
     *by selecting or deselecting the corresponding check boxes.
     */
    public void setTrapAuthEnable( boolean auth ) {
        isAuth = auth ;
        // setSelected fires item events only when the state actually changes. The box listeners
        // then update v3auth, commauth and any trapReceiver.
        authComm.setSelected( isAuth ) ;
        authV3.setSelected( isAuth ) ;
    }

    /**
     * Resets both counters, detaches and stops every receiver, resets the LED and stops the
     * browser. Buttons and the right status text are left unchanged.
     */
    public void stop(){
        trapcounter = 0 ;
        informcounter = 0 ;

       for(int i=0;traptasksList.size()!=0;)
       {
            // Held as SnmpTrapReceiver, so stop() is called here, while the Stop button calls
            // stopReceiver on TrapTasks.
            SnmpTrapReceiver trap  = (TrapTasks)traptasksList.elementAt(i);
            traptasksList.removeElementAt(i);
            trap.removeTrapListener( this );
            trap.stop();
            trap = null;
       }

	linkStatus.glowColor( 1 ) ;
        trapbrowser.stop() ;
    }

    private void updateParams(TrapTasks trapReceiver)
    {
        // Version and auth protocol are always copied. The remaining settings are copied only when
        // they are non-null.
        trapReceiver.setSnmpVersion( version) ;
        trapReceiver.setAuthProtocol( authProtocol );

        if( contextName != null )
            trapReceiver.setContextName( contextName );
        if( contextID != null )
            trapReceiver.setContextID( contextID );
        if( principal != null )
            trapReceiver.setPrincipal( principal );
        if( authPassword != null )
            trapReceiver.setAuthPassword( authPassword );
        if( privPassword != null )
          trapReceiver.setPrivPassword( privPassword );
        if( localAddresses != null )
            trapReceiver.setLocalAddresses( localAddresses );
        if( mibs != null )
        {
            // With mibs set, the parser bean gets mibOps if it was supplied, otherwise the
            // receiver's MIB operations. The browser loads the same modules.
            trapReceiver.setMibModules( mibs );
            if( mibOps != null ) {
                trapparserbean.setMibOperations( mibOps );
            }
            else {
                trapparserbean.setMibOperations( trapReceiver.getMibOperations());
            }
            trapbrowser.loadMibs( mibs );
        }
    }

    void updateStatusPanel()
    {
    	// Redraws the left status with the current counters. Same content as eventParsed, with
    	// slightly different spacing.
    	statusPanel.updateLeftStatus( SnmpUtils.getString("Traps") +" "+" : " + trapcounter+ " "+
	 SnmpUtils.getString("Inform") +" "+" : "+informcounter);
    }
}
