/*
 * A dialog that collects a JDBC driver name, URL, user name and password for loading MIBs from a
 * database. Its widgets are created, laid out, styled and wired by init, which the SnmpTasks
 * constructor and each setVisible(true) call, with the initialized flag making it run once.
 * Pressing OK requires driver and URL, deletes the MIBs loaded in the browser, passes the four
 * values to the browser's mibOps and switches it to database loading, then stores them for the
 * getters. Errors from that step are matched by message text to an error box; Cancel only hides
 * the dialog.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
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
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

class MibsJDBCDialog extends JDialog {

    /**
     * Set at the end of init so later calls return at once, even if a build step threw and was
     * only reported.
     */
    private boolean initialized = false;
    private Applet applet = null;
    /**
     * Only start and stop read or write this flag.
     */
    private boolean running = false;
    JPanel Top= null;
    JPanel JPanel1= null;
    JLabel JLabel1= null;
    JTextField driverField= null;
    JLabel JLabel2= null;
    JTextField urlField= null;
    JLabel JLabel3= null;
    JTextField userNameField= null;
    JLabel JLabel4= null;
    JTextField passwordField= null;
    JPanel JPanel2= null;
    JButton okButton= null;
    JButton cancelButton= null;
    /**
     * Rewritten by setConstraints before each add; GridBagLayout copies constraints when a
     * component is added, so reusing one object does not move earlier components.
     */
    GridBagConstraints cons = new GridBagConstraints ();
    Insets inset;
    String driverName;
    String urlName;
    String userName;
    /**
     * Starts as an empty string, so getPassword returns "" before any OK or setPassword.
     */
    String password = "";
    /**
     * Gives the OK handler the browser whose MIBs and mibOps it changes; only the SnmpTasks
     * constructor sets it.
     */
    SnmpTasks snmptasks = null;

    /**
     * Does not run init; the widgets are built on the first setVisible(true).
     */
    public MibsJDBCDialog () {
        super ();
	pack ();
    }

    public MibsJDBCDialog (SnmpTasks st) {
	snmptasks = st;
	init ();
    }


    public MibsJDBCDialog (Applet applet)
    {
        this.applet = applet;	
	pack ();
	setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
    }

    public String getDriverName () {
        return  driverName;
    }

    /**
     * Reads the parameter from the applet when one was given, otherwise from Utility.getParameter,
     * whose result is cast to String.
     */
    public String getParameter (String name){
	String str = null;
	if (applet != null) {
	    str= applet.getParameter (name);
	}else {
            str = (String)com.adventnet.apiutils.Utility.getParameter (name);
	}
	return str;
    }

    public String getPassword () {
        return  password;
    }

    public String getURL () {
        return  urlName;
    }

    public String getUserName () {
        return  userName;
    }

    public void init () {
        if (initialized) {
            return;
        }

        // Sized from the preferred size before any content is added, plus 361 by 190 pixels.
        setSize (getPreferredSize ().width+361,getPreferredSize ().height+190);
	setTitle (SnmpUtils.getString ("MibsJDBCDialog"));
	
	Container contentPane = getContentPane ();
        contentPane.setLayout (new BorderLayout ());
        
	// Order matters: widgets must exist before layout, styling and listeners use them; one
	// exception skips the remaining steps and is only reported.
	try {	
            initVariables ();
            setUpGUI (contentPane);
            setUpProperties ();
            setUpConnections ();
        } catch (Exception exception) {
            showStatus (SnmpUtils.getString ("Error in init method"), exception);
        }

        initialized = true;
    }
    
    public void initVariables () 
    {
	
	Top= new JPanel ();
	JPanel1= new JPanel  ();
	JLabel1= new JLabel ();
	driverField= new JTextField ();
	JLabel2= new JLabel ();
	urlField= new JTextField ();
	JLabel3= new JLabel ();
	userNameField= new JTextField ();
	JLabel4= new JLabel ();
	passwordField= new JPasswordField ();
	JPanel2= new JPanel  ();
	okButton= new JButton ();
	cancelButton= new JButton ();
    }    
    
    /**
     * Writes all eleven values into cons so each add in setUpGUI gets a full set, with nothing
     * left over from the previous component.
     */
    public void setConstraints (int gridx,
				int gridy,
				int gridwidth,
				int gridheight,
				double weightx,
				double weighty,
				int anchor,
				int fill,
				Insets inset,
				int ipadx,
				int ipady)
    {
	cons.gridx = gridx;
	cons.gridy = gridy;
	cons.gridwidth = gridwidth;
	cons.gridheight = gridheight;
	cons.weightx = weightx;
	cons.weighty = weighty;
	cons.anchor = anchor;
	cons.fill = fill;
	cons.insets = inset;
	cons.ipadx = ipadx;
	cons.ipady = ipady;
    }

 
    /**
     * Updates both the stored value and the visible field; driverField exists only after init has
     * run, which holds for setPassword, setURL and setUserName too.
     */
    public void setDriverName (String name) {
        driverName = name;
        driverField.setText (driverName);
    }

    public void setPassword (String passwd) {
        password = passwd;
        passwordField.setText (password);
    }

    public void setProperties (Properties properties) {
    }

    public void setURL (String urlName) {
        this.urlName = urlName;
        urlField.setText (urlName);
    }

    /**
     * The listeners are inner classes so they can reach the dialog's fields and setVisible.
     */
    public void setUpConnections () {

	okButton_okButton_conn button_conn = new okButton_okButton_conn ();
	okButton.addActionListener (button_conn);
	cancelButton_cancelButton_conn button_conn1 = new cancelButton_cancelButton_conn ();
	cancelButton.addActionListener (button_conn1);
    }


    public void setUpGUI (Container contentPane)
    {
	// Top fills the content pane; JPanel1 is a two-column grid with labels in column 0 and fields
	// in column 1, rows 0 to 3 for driver, URL, user and password, and row 4 spanning both columns
	// for the buttons.
	contentPane.add (Top,"Center");
	Top.setLayout (new GridBagLayout ());
	inset= new Insets (0,0,0,0);
	setConstraints (0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
	Top.add (JPanel1,cons);
	JPanel1.setLayout (new GridBagLayout ());
	inset= new Insets (5,5,0,0);
	setConstraints (0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add (JLabel1,cons);
	inset= new Insets (5,5,5,5);
	// Weightx 0.1 with HORIZONTAL fill lets the fields take spare width while labels keep theirs;
	// ipady 2 makes each field 2 pixels taller.
	setConstraints (1,0,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add (driverField,cons);
	inset= new Insets (0,5,0,0);
	setConstraints (0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add (JLabel2,cons);
	inset= new Insets (0,5,5,5);
	setConstraints (1,1,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add (urlField,cons);
	inset= new Insets (5,5,0,0);
	setConstraints (0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add (JLabel3,cons);
	inset= new Insets (0,5,5,5);
	setConstraints (1,2,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add (userNameField,cons);
	inset= new Insets (0,3,0,0);
	setConstraints (0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,inset,0,0);
	JPanel1.add (JLabel4,cons);
	inset= new Insets (0,5,5,5);
	setConstraints (1,3,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,inset,0,2);
	JPanel1.add (passwordField,cons);
	inset= new Insets (0,0,0,0);
	setConstraints (0,4,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
	JPanel1.add (JPanel2,cons);
	JPanel2.setLayout (new FlowLayout (FlowLayout.CENTER,5,5));
	JPanel2.add (okButton);
	JPanel2.add (cancelButton);
    }

    public void setUpProperties () {
        
        // Each widget has its own try, so a failure styling one is reported and the others are
        // still styled.
        try {
                           
	    JLabel1.setFont (new Font ("Dialog",Font.PLAIN,12));
            JLabel1.setForeground (new Color (-16764109));
            JLabel1.setText (SnmpUtils.getString (" Driver Name"));
        } catch (Exception exception) {     
            showStatus (new StringBuffer (String.valueOf (SnmpUtils.getString ("Exception while setting properties for bean ")))
			.append (JLabel1).toString (), exception);
        }


        try {
		JLabel2.setText (SnmpUtils.getString (" URL"));
		JLabel2.setFont (new Font ("Dialog",Font.PLAIN,12));
		JLabel2.setForeground (new Color (-16764109));
        } catch (Exception exception) {    
            showStatus (new StringBuffer (String.valueOf (SnmpUtils.getString ("Exception while setting properties for bean ")))
			.append (JLabel2).toString (), exception);
        }
        try {

            JLabel3.setFont (new Font ("Dialog",Font.PLAIN,12));
            JLabel3.setForeground (new Color (-16764109));
            JLabel3.setText (SnmpUtils.getString (" User Name"));
        } catch (Exception exception) {     
            showStatus (new StringBuffer (String.valueOf (SnmpUtils.getString ("Exception while setting properties for bean ")))
			.append (JLabel3).toString (), exception);
        }


        try {
		JLabel4.setText (SnmpUtils.getString (" Password"));
                JLabel4.setFont (new Font ("Dialog",Font.PLAIN,12));
		JLabel4.setForeground (new Color (-16764109));

        } catch (Exception exception) {     
	    showStatus (new StringBuffer (String.valueOf (SnmpUtils.getString ("Exception while setting properties for bean ")))
			.append (JLabel4).toString (), exception);
        } 
        try {

            okButton.setFont (new Font ("Dialog",Font.PLAIN,12));
            okButton.setText (SnmpUtils.getString (" Ok")); 
            okButton.setLabel (SnmpUtils.getString (" OK"));
        } catch (Exception exception) {     
            showStatus (new StringBuffer (String.valueOf (SnmpUtils.getString ("Exception while setting properties for bean ")))
			.append (okButton).toString (), exception);
        }

        try {
            cancelButton.setFont (new Font ("Dialog",Font.PLAIN,12));
            cancelButton.setText (SnmpUtils.getString (" Cancel"));
        } catch (Exception exception) {     
	    showStatus (new StringBuffer (String.valueOf (SnmpUtils.getString ("Exception while setting properties for bean ")))
			.append (cancelButton).toString (), exception);
        }

	// Runs after text and font are set, since the preferred size depends on them; each button
	// becomes 3 pixels taller.
	cancelButton.setPreferredSize (new Dimension (cancelButton.getPreferredSize ().width,
						       cancelButton.getPreferredSize ().height+3));
	okButton.setPreferredSize (new Dimension (okButton.getPreferredSize ().width,
						   okButton.getPreferredSize ().height+3));
	
    }

    public void setUserName (String name) {
        userName = name;
        userNameField.setText (userName);
    }

    /**
     * Showing builds the dialog if needed and marks it running before the superclass shows it;
     * hiding marks it stopped.
     */
    public void setVisible (boolean flag) {

        if (flag) {
            init  ();
            start ();
        } else {
            stop ();
        }
        super.setVisible (flag);
    }

    public void showStatus (String message) {

	System.out.println ("Internal Error :"+message);
    }

    /**
     * Prints the message to standard output and the stack trace to standard error.
     */
    public void showStatus (String message,Exception exception)
    {
	System.out.println ("Internal Error :"+message);
	exception.printStackTrace ();
    }

    /**
     * A second call has no further effect; stop behaves the same way.
     */
    public void start () {

        if (running) {
            return;
        }
        running = true;
    }

    public void stop () {

        if (!running) {
            return;
        }
        running = false;
    }

    class cancelButton_cancelButton_conn implements ActionListener, java.io.Serializable{

        public void actionPerformed (ActionEvent actionevent) {
            // Hides without touching the stored values, so the getters keep the last accepted
            // entries.
            setVisible (false);
        }
    }    

    class okButton_okButton_conn implements ActionListener, java.io.Serializable {

        public void actionPerformed (ActionEvent actionevent) {	     

	    try {
		// All four texts are trimmed, the password included.
		String dname= driverField.getText ().trim ();
		String ulr= urlField.getText ().trim ();
		String uname= userNameField.getText ().trim ();
		String pwsd= passwordField.getText ().trim ();

		// Driver and URL are required; user name and password may be empty.
		if (dname.trim ().equals ("")) {
		    JOptionPane.showMessageDialog (null, SnmpUtils.getString ("Please enter the Driver Name"), SnmpUtils.getString ("Error"), JOptionPane.ERROR_MESSAGE);

		    return;
		}
		if (ulr.trim ().equals ("")) {
		    JOptionPane.showMessageDialog (null, SnmpUtils.getString ("Please enter the URL"), SnmpUtils.getString ("Error"), JOptionPane.ERROR_MESSAGE);

		    return;
		}
		// Removes the MIBs already in the browser tree first; a failure there is ignored so the
		// switch still goes ahead.
		if (snmptasks.browser != null) {
		    try {
			snmptasks.browser.browserModel.deleteMibs (snmptasks.browser.browserUi.tree);
		    }
		    catch (Exception e) {
		    }
		}
		// initJdbcParams may throw MibException, which is handled below; the two flags are set
		// only if it returns.
		snmptasks.browser.mibOps.initJdbcParams (dname,ulr,uname,pwsd);
		snmptasks.browser.browserModel.loadJdbc = true;
		snmptasks.browser.mibOps.setLoadFromDatabase (true);
		// The stored values change only after success, so a failed attempt leaves the getters
		// returning the earlier values.
		driverName = dname;
		urlName = ulr;
		userName = uname;
		password = pwsd;
		setVisible (false);
	    } catch (MibException me){
		// Picks the message from the exception text: SQLException with Unknown database, any other
		// SQLException, ClassNotFound, or else the raw message.
		if (me.getMessage ().indexOf ("java.sql.SQLException") != -1) {
		    if (me.getMessage ().indexOf ("Unknown database") != -1) {
			JOptionPane.showMessageDialog (null, SnmpUtils.getString ("DataBase Not Found"), SnmpUtils.getString ("Error"), JOptionPane.ERROR_MESSAGE);
		    }
		    else {
			JOptionPane.showMessageDialog (null, SnmpUtils.getString ("No suitable driver"), SnmpUtils.getString ("Error"), JOptionPane.ERROR_MESSAGE);
		    }
		}
		else if (me.getMessage ().indexOf ("java.lang.ClassNotFound") != -1) {
		    JOptionPane.showMessageDialog (null, SnmpUtils.getString ("Please check the classpath and try again."), SnmpUtils.getString ("Error"), JOptionPane.ERROR_MESSAGE);
		}
		else {
		    JOptionPane.showMessageDialog (null, me.getMessage (), SnmpUtils.getString ("Error"), JOptionPane.ERROR_MESSAGE);
		}                          
		
	    } catch (Exception exc){
		// Any other exception, including a NullPointerException when snmptasks or its browser is
		// null, is shown as a connection failure.
		JOptionPane.showMessageDialog (null, SnmpUtils.getString ("Cannot connect to Database"), SnmpUtils.getString ("Error"), JOptionPane.ERROR_MESSAGE);
	    }
        }
    }    
}
