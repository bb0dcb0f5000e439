/*
 * Runs a non-modal find box over a MibTree: the user types a node name, sets options, and Find
 * Next or Enter passes the trimmed text and the three check-box states to one registered
 * SearchListener's findNext. An error box is shown when no MIB modules are loaded, the text is
 * blank, or findNext returns false. Close or Escape saves the typed text in the static temp before
 * disposing, so the next FindDialog starts with it. A window adapter moves focus to the text field
 * on every activation. setStringCheckOptions relabels the word option for whole-OID matching and
 * enables or disables the other two.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class FindDialog extends javax.swing.JDialog implements ActionListener, KeyListener
{
    /**
     * Text of the not-found error box; setMesg can replace it.
     */
    String mesg = SnmpUtils.getString("Specified node was not found\nPassed the end of MIB Tree");
    String mesg1 = SnmpUtils.getString("Please enter a MibNode and press Find Next");
    String mesg2 = SnmpUtils.getString("No mibs loaded");
    /**
     * Static, so the last text saved by Close or Escape is shared by every later FindDialog.
     */
    static String temp = "";
     Font lfont =SnmpUIUtils.getFont();
    JTextField text = null;
    JButton findButt = null;
    JButton closeButt = null;
    JCheckBox findAll = null;
    JCheckBox matchCase = null;
    JCheckBox matchWord = null;
    MibTree tree = null;
    JFrame frm = null;
    static boolean initFindAll;
    
    
 
    public FindDialog(JFrame frm,MibTree tree)
    {
	
	// The false argument makes the dialog non-modal, so the tree stays usable while it is open.
	super(frm,SnmpUtils.getString("Find"), false);
	this.tree = tree;
	this.frm = frm;
	text = new JTextField(temp, 50);
	findButt = new JButton(SnmpUtils.getString("Find Next"));
	findButt.setFont(lfont);
	closeButt = new JButton(SnmpUtils.getString("Close"));
	closeButt.setFont(lfont);
	closeButt.setMnemonic('l');
	findAll = new JCheckBox(SnmpUtils.getString("Find in All"));
	findAll.setFont(lfont);
	matchCase = new JCheckBox(SnmpUtils.getString("Match case"));
	matchCase.setFont(lfont);
	matchWord = new JCheckBox(SnmpUtils.getString("Match word "));
	matchWord.setFont(lfont);
	findButt.setMnemonic('F');
	findButt.addActionListener(this);
	text.addActionListener(this);
	closeButt.addActionListener(this);
	closeButt.setMnemonic('l');
	matchWord.setMnemonic('w');
	matchCase.setMnemonic('c');
	findAll.setMnemonic('A');
	
	
	
	JPanel panel = initLayout();
	getContentPane().add(panel);
	setSize( 400,175 );
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	addKeyListener(this);
	// Closing through the window's close box disposes the dialog without saving the text into
	// temp.
	addWindowListener( new WindowAdap(this, text));
	
    }
    
    
    /**
     * Keeps the text field and requests focus for it whenever the dialog window is activated, so
     * typing goes straight into the search text.
     */
    static class WindowAdap extends WindowAdapter
    {
	
	WindowAdap(FindDialog findDialog, JTextField text)
	    {
		this.findDialog=findDialog;
		this.text=null;
		this.text=text;
	    }
    	private FindDialog findDialog;
	
	public void finalize() throws Throwable
	    {
		super.finalize();
	    }
 	JTextField text = null;
	
	public void windowActivated(WindowEvent e)
	    {
		text.requestFocus();
		
	    }
    }
    
    
    
    /**
     * Buttons are told apart by comparing the action command with the localized labels, so a
     * command matches only when it equals the label string. Any action from the text field, which
     * is Enter, runs the search. The owner frame shows a wait cursor during the search.
     */
    public void actionPerformed(ActionEvent e)
    {
	// pressing Enter in the text field acts like "Find Next"
	if(e.getActionCommand().equals(SnmpUtils.getString("Find Next")) ||( e.getSource() instanceof JTextField))
	    {
		if( frm !=null)
		    frm.setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
		
		fireListenerEvent();
		
		if( frm !=null)
		    frm.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
	    }
	else if(e.getActionCommand().equals(SnmpUtils.getString("Close")))
	    {
		temp = text.getText();
		dispose();
	    }
    }
    
    /**
     * Only the first listener is kept, and later calls are ignored until removeSearchListener
     * clears it.
     */
    public void addSearchListener(SearchListener listener)
    {
	if(this.listener == null)
	    this.listener = listener;
    }
    
    /**
     * Without a listener, nothing happens. The checks run in order: loaded modules first, then
     * blank text. Input such as "  sysDescr " reaches findNext as "sysDescr".
     */
    private void fireListenerEvent()
    {
	if(listener!=null)
	    {
		if(!tree.mibOps.getMibModules().hasMoreElements())
		    {
			JOptionPane.showMessageDialog(this,mesg2,SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);//No I18N	 
			return;
		    }
		if(text.getText().trim().length()==0){
		    JOptionPane.showMessageDialog(this,mesg1,SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);//No I18N	 
		    return;
		}
		boolean b = listener.findNext(text.getText().trim(), findAll.isSelected(),matchCase.isSelected(),matchWord.isSelected() );
		if(b)
		    {
		    } 
		else
		    {
			JOptionPane.showMessageDialog(this,mesg,SnmpUtils.getString("Error Message"),JOptionPane.ERROR_MESSAGE);//No I18N	 
			
		    }
	    }
    }
    
    /**
     * Lays out a four-row grid: the label, text field and Find button in row 0, Find in All and
     * Close in row 1, Match case in row 2 and Match word in row 3. The same constraints object is
     * reused, so fill stays BOTH for all of them, and each add resets only the fields it needs.
     */
    private JPanel initLayout()
    {
	JPanel panel = new JPanel();
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	
	panel.setLayout(layout);
	
	JLabel label;
	label = new JLabel(SnmpUtils.getString("Find What"));
	label.setFont(lfont);
	label.setForeground(Color.black);
	label.setDisplayedMnemonic('n');
	label.setLabelFor(text);
	constraints.fill = GridBagConstraints.BOTH;
	constraints.gridx = 0;
	constraints.gridy = 0;
	constraints.insets = new Insets(5, 10, 0, 0);
	
	layout.setConstraints(label, constraints);
	panel.add(label);
	
	constraints.gridx = 1;
	constraints.gridy = 0;
	// the text field takes most of the extra horizontal space
	constraints.weightx = 7.0;
	constraints.insets = new Insets(5, 5, 0, 0);
	
	layout.setConstraints(text, constraints);
	panel.add(text);
	
	constraints.weightx = 0.0;
	constraints.gridx = 2;
	constraints.gridy = 0;
	constraints.insets = new Insets(5, 5, 0, 10);
	layout.setConstraints(findButt, constraints);
	panel.add(findButt);
	
	constraints.weightx = 0.0;
	constraints.gridx = 0;
	constraints.gridy = 1;
	constraints.insets = new Insets(5, 10, 0, 0);
	layout.setConstraints(findAll, constraints);
	panel.add(findAll);
	
	constraints.gridx = 2;
	constraints.gridy = 1;
	constraints.insets = new Insets(5, 5, 0, 10);
	layout.setConstraints(closeButt, constraints);
	panel.add(closeButt);
	
	constraints.weightx = 0.0;
	constraints.gridx = 0;
	constraints.gridy = 2;
	constraints.insets = new Insets(5, 10, 0, 0);
	layout.setConstraints(matchCase, constraints);
	panel.add(matchCase);
	
	constraints.gridx = 0;
	constraints.gridy = 3;
	constraints.insets = new Insets(5, 10, 5, 0);
	layout.setConstraints(matchWord, constraints);
	panel.add(matchWord);
	
	label.setToolTipText(SnmpUtils.getString("Provides a space for you to type the search string"));
	findButt.setToolTipText(SnmpUtils.getString("Finds the next occurance of the node name in the tree"));
	findAll.setToolTipText(SnmpUtils.getString("Searches for the specified node name in all the loaded modules"));
	matchCase.setToolTipText(SnmpUtils.getString("Searches for the specified node name matching the case entered "));
	matchWord.setToolTipText(SnmpUtils.getString("Searches for the specified node name matching the word entered"));
	closeButt.setToolTipText(SnmpUtils.getString("Closes this dialog "));
	return panel;
    }
    
    
    
    /**
     * Escape, on release, saves the text and disposes the dialog just as Close does.
     */
    public void keyReleased(KeyEvent ev)
    {
	if(ev.getKeyCode() == KeyEvent.VK_ESCAPE)
	    {
		temp = text.getText();
		dispose();
	    }
		
    }
    
    public void keyTyped(KeyEvent ev)
    {}
    
    public void keyPressed(KeyEvent ev)
    {}
    
    /**
     * Clears the listener only when the given one equals the registered one.
     */
    public void removeSearchListener(SearchListener listener)
    {
	if(this.listener.equals(listener))
	    this.listener = null;
    }
    
    private SearchListener listener = null;
    
    public void setMesg(String newStr)
    {
	mesg = newStr;
    }
    
    /**
     * The flag enables or disables Find in All and Match case. The word box is always relabelled
     * to match an entire OID, and the tooltips are removed.
     */
    public void setStringCheckOptions(boolean flag)
    {
	findAll.setEnabled(flag);
	matchCase.setEnabled(flag);
	findAll.setToolTipText(null);
	matchCase.setToolTipText(null);
	matchWord.setText(SnmpUtils.getString("Match Entire OID"));
	matchWord.setToolTipText(null);
	findButt.setToolTipText(null);
	closeButt.setToolTipText(null);	
    }
    
}
