/*
 * Builds a panel with a "Net Mask" label and four text fields, one per octet of a dotted net mask,
 * laid out in a single grid-bag row with "." labels between the fields. init runs initVariables,
 * setUpGUI, setUpProperties and setUpConnections in that order, and runs them at most once. The
 * fields start disabled and grey, and setChildrenEnabled switches them and their background colour
 * together. Each field is backed by a NetMaskDocument, so it holds at most three digits.
 * getNetMask joins the four fields into one string, and setNetMask splits a dotted string back
 * into them.
 */
package com.adventnet.snmp.ui;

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
import java.awt.Toolkit;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

 class BroadCastPanel extends JPanel implements StateTransmitter {
    /**
     * Becomes true at the end of the first init call, so later init calls return at once.
     */
    private boolean initialized = false;
    private Applet applet = null;
    /**
     * Changed only by start and stop; nothing else in this panel reads it.
     */
    private boolean running = false;
    JPanel Top = null;
    JPanel JPanel5 = null;
    javax.swing.JLabel netMaskLabel = null;
    javax.swing.JTextField netMaskField = null;
    javax.swing.JTextField JTextField1 = null;
    javax.swing.JTextField JTextField2 = null;
    javax.swing.JTextField JTextField3 = null;
    javax.swing.JLabel JLabel1 = null;
    javax.swing.JLabel JLabel2 = null;
    javax.swing.JLabel JLabel3 = null;
    javax.swing.JLabel JLabel4 = null;
    /**
     * A single constraints object shared by every add in setUpGUI; setConstraints overwrites all
     * its fields before each add.
     */
    java.awt.GridBagConstraints cons = new java.awt.GridBagConstraints();
    java.awt.Insets inset;

public BroadCastPanel() {
    super();
    init();
}

public BroadCastPanel(Applet applet){
    super();
    this.applet = applet;
    init();
}

    public String getNetMask(){
		String mask="";
		if( (!netMaskField.getText().trim().equals("")) &&
			(!JTextField1.getText().trim().equals(""))&&
			(!JTextField2.getText().trim().equals(""))&&
			(!JTextField3.getText().trim().equals("")) ){
	    	mask = netMaskField.getText().trim() +"."+ 
		   	JTextField1.getText().trim() +"."+
		   	JTextField2.getText().trim() +"."+
		   	JTextField3.getText().trim() ;
		}
		return mask;
	 }    
    
    /**
     * Reads the value from the applet when one was passed to the constructor, and otherwise from
     * com.adventnet.apiutils.Utility.
     */
    public String getParameter(String key){
        String value = null;
        if (applet != null){
            value = applet.getParameter(key);
        }
        else{
            value = (String)com.adventnet.apiutils.Utility.getParameter (key);
        }
        return value;
    }

    public void init() {
    if(initialized) return;
    // Grows the default preferred size by 248 pixels in width and 83 in height, then sizes the
    // panel to match.
    setPreferredSize(new Dimension(getPreferredSize().width+248,getPreferredSize().height+83));
    setSize(getPreferredSize());
    java.awt.Container container = this;
    BorderLayout borderLayout = new BorderLayout();
    container.setLayout(borderLayout);
    try {
        // The components must exist before setUpGUI adds them and setUpProperties styles them. Any
        // exception from these four steps is caught and printed by showStatus rather than thrown
        // to the caller.
        initVariables();
        setUpGUI(container);
        setUpProperties();
        setUpConnections();
    }
    catch (Exception e) {
        showStatus(SnmpUtils.getString("Error in init method"), e);
    }
    // Set even when a setup step threw, so a failed init is not retried.
    initialized = true;
}

public void initVariables() {
    Top = new JPanel();
    JPanel5 = new JPanel();
    netMaskLabel = new javax.swing.JLabel();
    netMaskField = new javax.swing.JTextField();
    JTextField1 = new javax.swing.JTextField();
    JTextField2 = new javax.swing.JTextField();
    JTextField3 = new javax.swing.JTextField();
    JLabel1 = new javax.swing.JLabel();
    JLabel2 = new javax.swing.JLabel();
    JLabel3 = new javax.swing.JLabel();
    JLabel4 = new javax.swing.JLabel();
}

 /**
  * Changes the label and the four fields only. The dot labels keep whatever state they already
  * have.
  */
 public void setChildrenEnabled(boolean flag){
	netMaskLabel.setEnabled(flag);
	netMaskField.setEnabled(flag);
	JTextField1.setEnabled(flag);
	JTextField2.setEnabled(flag);
	JTextField3.setEnabled(flag);

	if(flag) {
		// White marks an editable field; 204,204,204 grey marks a disabled one, and
		// setUpProperties uses the same grey as the start state.
		netMaskField.setBackground(new Color(255,255,255));
		JTextField1.setBackground(new Color(255,255,255));
		JTextField2.setBackground(new Color(255,255,255));
		JTextField3.setBackground(new Color(255,255,255));
	}
	else{
		netMaskField.setBackground(new Color(204,204,204));
		JTextField1.setBackground(new Color(204,204,204));
		JTextField2.setBackground(new Color(204,204,204));
		JTextField3.setBackground(new Color(204,204,204));
	}
    }

/**
 * Copies every argument into the shared cons, so each add in setUpGUI gets a complete set of
 * values and none carries over from the previous component. GridBagLayout keeps its own copy of
 * the constraints when a component is added.
 */
public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,java.awt.Insets insets,int ipadx,int ipady){
    cons.gridx = gridx;
    cons.gridy = gridy;
    cons.gridwidth = gridwidth;
    cons.gridheight = gridheight;
    cons.weightx = weightx;
    cons.weighty = weighty;
    cons.anchor = anchor;
    cons.fill = fill;
    cons.insets = insets;
    cons.ipadx = ipadx;
    cons.ipady = ipady;
}

	/**
	 * An empty string leaves all four fields unchanged.
	 */
	public void setNetMask(String str){
		if(!str.equals("")){
		    StringTokenizer stk = new StringTokenizer(str,".");
			netMaskField.setText(stk.nextToken());
		    JTextField1.setText(stk.nextToken());
			JTextField2.setText(stk.nextToken());
			JTextField3.setText(stk.nextToken());
		}
	}

/**
 * Takes no action with the given properties.
 */
public void setProperties(Properties props){}

    public void setUpConnections() {
    }

public void setUpGUI(java.awt.Container container) {
    container.add(Top, "Center");
    Top.setLayout(new java.awt.GridBagLayout());
    inset = new java.awt.Insets(0,0,0,0);
    // Top holds only JPanel5. Its weightx of 0.1 and BOTH fill let the inner row grow with the
    // panel.
    setConstraints(0,0,1,1,0.1,0.000000,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.BOTH,inset,0,0);
    Top.add(JPanel5, cons);
    JPanel5.setLayout(new java.awt.GridBagLayout());
    inset = new java.awt.Insets(0,0,0,0);
    // Column plan for the row: the label is at gridx 0, the octet fields at 1, 3, 5 and 7, and the
    // dot labels at 2, 4 and 6.
    setConstraints(0,0,1,1,0.000000,0.000000,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,inset,0,0);
    JPanel5.add(netMaskLabel, cons);
    inset = new java.awt.Insets(0,5,0,0);
    // The field columns have weightx 0.1 and HORIZONTAL fill, so extra width is shared among the
    // four fields while the labels keep their natural size.
    setConstraints(1,0,1,1,0.1,0.000000,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,inset,0,2);
    JPanel5.add(netMaskField, cons);
    inset = new java.awt.Insets(0,2,0,0);
    setConstraints(3,0,1,1,0.1,0.000000,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,inset,0,2);
    JPanel5.add(JTextField1, cons);
    inset = new java.awt.Insets(0,2,0,0);
    setConstraints(5,0,1,1,0.1,0.000000,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,inset,0,2);
    JPanel5.add(JTextField2, cons);
    inset = new java.awt.Insets(0,2,0,0);
    setConstraints(7,0,1,1,0.1,0.000000,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.HORIZONTAL,inset,0,2);
    JPanel5.add(JTextField3, cons);
    inset = new java.awt.Insets(0,2,0,0);
    setConstraints(2,0,1,1,0.000000,0.000000,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,inset,0,2);
    JPanel5.add(JLabel1, cons);
    inset = new java.awt.Insets(0,2,0,0);
    setConstraints(4,0,1,1,0.000000,0.000000,java.awt.GridBagConstraints.WEST,java.awt.GridBagConstraints.NONE,inset,0,2);
    JPanel5.add(JLabel2, cons);
    inset = new java.awt.Insets(0,1,0,0);
    setConstraints(6,0,1,1,0.000000,0.000000,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.NONE,inset,0,0);
    JPanel5.add(JLabel3, cons);
    inset = new java.awt.Insets(0,2,0,0);
    setConstraints(6,0,1,1,0.000000,0.000000,java.awt.GridBagConstraints.CENTER,java.awt.GridBagConstraints.NONE,inset,0,0);
    JPanel5.add(JLabel4, cons);
}

    public void setUpProperties() {
        try {
            netMaskLabel.setFont(new Font("Dialog",0,12));
            netMaskLabel.setForeground(new Color(-16764109));
            netMaskLabel.setText(SnmpUtils.getString("Net Mask"));
            // The label starts disabled to match the fields, which stay disabled until
            // setChildrenEnabled(true).
            netMaskLabel.setEnabled(false);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + netMaskLabel, e);
        }
        try {
            netMaskField.setEnabled(false);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") +netMaskField, e);
        }
        // Each field gets its own document instance, so the three-character limit applies to each
        // octet separately.
        netMaskField.setDocument(new NetMaskDocument(this));
        JTextField1.setDocument(new NetMaskDocument(this));
        JTextField1.setEnabled(false);
        JTextField2.setDocument(new NetMaskDocument(this));
        JTextField2.setEnabled(false);
        JTextField3.setDocument(new NetMaskDocument(this));
        JTextField3.setEnabled(false);
        try {
            JLabel1.setForeground(new Color(-16764109));
            JLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            JLabel1.setText(SnmpUtils.getString("."));
            JLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel1, e);
        }
        try {
            JLabel2.setForeground(new Color(-16764109));
            JLabel2.setText(SnmpUtils.getString("."));
            JLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            JLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel2, e);
        }
        try {
            JLabel3.setForeground(new Color(-16764109));
            JLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            JLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
            JLabel3.setText(SnmpUtils.getString("."));
        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JLabel3, e);
        }
        netMaskField.setBackground(new Color(204,204,204));
        JTextField1.setBackground(new Color(204,204,204));
        JTextField2.setBackground(new Color(204,204,204));
        JTextField3.setBackground(new Color(204,204,204));
    }

/**
 * Writes to standard output only; nothing is shown in the user interface.
 */
public void showStatus(String str) {
    System.out.println("Internal Error :"+str);
}

/**
 * Prints the message and then the exception's stack trace.
 */
public void showStatus(String str, Exception e) {
    System.out.println("Internal Error :"+str);
	e.printStackTrace(); 
}

public void start() {
    if(running) return;
    running = true;
}

public void stop() {
    if(!running) return;
    running = false;
}

/* Accepts at most three digits per net mask octet field. */
static class NetMaskDocument extends DefaultStyledDocument
{
	/**
	 * NetMaskDocument: Stored when the document is built; insertString does not use it.
	 */
	private final BroadCastPanel owner;

	NetMaskDocument(BroadCastPanel owner) 
	{
		this.owner = owner;
	}

	public void insertString(int offs, String str, AttributeSet a) 
		throws BadLocationException 
	{
        // Counts the text already in the field plus the new text, so a paste is checked as a
        // whole. With "25" in the field, inserting "5" gives 3 characters and is accepted, while
        // inserting "50" would give 4, so the insert is dropped and the toolkit beeps.
        if(((getLength() + str.length()) <= 3))
		{
			try
			{
                // Any text that Integer.parseInt rejects opens an error dialog and is not
                // inserted.
                Integer.parseInt(str);
            }
        	catch(Exception exception)
			{
                String error = "Please Enter a Numeric Number";
                JOptionPane.showMessageDialog(null,error,"Error",JOptionPane.ERROR_MESSAGE);
                return;
			}
            super.insertString(offs, str, a);
        }else
		{	
            Toolkit.getDefaultToolkit().beep();
        }
    }
}

}
