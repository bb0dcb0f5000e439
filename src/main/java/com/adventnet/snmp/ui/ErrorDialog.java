/*
 * Shows MIB parsing errors in a dialog, with module names listed on the left of a split pane and,
 * for the selected module, a formatted error report and the two parsing levels on the right. The
 * MibOperations constructor stores the source and creates the list model, and appendErrorMessage
 * fills that model with the names of modules that have errors. The first setVisible(true) runs
 * init, which builds, lays out, styles and wires the widgets. Selecting a module makes the list
 * listener call getTotalMessage and fill the text area. Only the MibOperations constructor sets
 * mibOps and listModel, and appendErrorMessage and the selection listener both read them.
 */
package com.adventnet.snmp.ui;

import com.adventnet.apiutils.Utility;
import com.adventnet.snmp.mibs.ErrorObject;
import com.adventnet.snmp.mibs.MibErrorMessages;
import com.adventnet.snmp.mibs.MibOperations;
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
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

class ErrorDialog extends JDialog {

    /**
     * Set at the end of init so that widgets are built only once, even when setVisible(true) is
     * called again.
     */
    private boolean initialized = false;
    /**
     * When non-null, getParameter reads from this applet instead of Utility.getParameter.
     */
    private Applet applet = null;
    /**
     * Toggled by start and stop; those two methods only change it, so each stays a no-op when
     * called twice in a row.
     */
    private boolean running = false;
    JPanel Top = null;
    JPanel JPanel1 = null;
    JPanel JPanel4 = null;
    JButton okButton = null;
    JSplitPane JSplitPane1 = null;
    JScrollPane JScrollPane2 = null;
    JList moduleList = null;
    JPanel JPanel2 = null;
    JPanel JPanel5 = null;
    JScrollPane JScrollPane1 = null;
    JTextArea errorArea = null;
    JLabel JLabel1 = null;
    JPanel JPanel3 = null;
    JLabel mainLabel = null;
    JLabel mainLevelLabel = null;
    JLabel parseLabel = null;
    JLabel parseLabel1 = null;
    /**
     * One constraints object is shared by every setConstraints call and overwritten each time, so
     * each call must be followed by its add before the next one.
     */
    GridBagConstraints cons = new GridBagConstraints();
    Insets inset; 
    MibOperations mibOps = null;
    DefaultListModel listModel = null;
    String error = "";
    
    /**
     * Only packs an empty dialog; mibOps and listModel stay null.
     */
    public ErrorDialog(){
	super();
	pack();
    }

    /**
     * Unlike the other constructors, this one neither packs nor sets a close operation; it is the
     * only one that supplies the error source and the list model.
     */
    public ErrorDialog(MibOperations mibOps){
	this.mibOps = mibOps;
	listModel = new DefaultListModel();
    }
    

    public ErrorDialog(Applet applet){
	super();
	this.applet = applet;
	pack();
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Appends each module name in the order the vector gives. Nothing clears the model first, so a
     * second call adds the same names again. A null or empty vector adds nothing.
     */
    public void appendErrorMessage(){    

	Vector modNames = mibOps.getErrorModuleNames();
    
	if(modNames != null && modNames.size() > 0){
	
	    Enumeration enu = modNames.elements();

	    while(enu.hasMoreElements()){
	    
		String currentModule = (String)enu.nextElement();
	    
		listModel.addElement(currentModule);
	    }
	}
    }

    /**
     * With an applet, the value comes from the applet's parameters; otherwise it comes from
     * Utility.getParameter.
     */
    public String getParameter(String param){
	Object parObj = null;

	if(applet != null){
	    parObj = applet.getParameter(param);
	}	
	else{
	    parObj = (String)Utility.getParameter(param);
	}
	return (String)parObj;
    }
    
    
    public StringBuffer getTotalMessage(String moduleName)
    {
	Vector modErrMsgs = mibOps.getErrorMessages(moduleName);
	StringBuffer totalError = new StringBuffer();
	
	if(modErrMsgs != null){
	    for(int i = 0 ; i < modErrMsgs.size(); i++){
	    
		String lines = "";
		String columns = ""; 
		String error ="";
		String totalMsg = "";
		MibErrorMessages errObj = (MibErrorMessages)modErrMsgs.elementAt(i);
		String topMsg = "lineNo\tcolNo\t\t\tError";//No I18N
		String errMsg = errObj.getErrorMessage();
		totalError.append("\n\n\n   "+errObj.getType()+errMsg+"\n");//No I18N
	    
		Enumeration errObjs = errObj.getErrorObjects().elements();
	    
		while(errObjs.hasMoreElements())
	    	    {
	
			ErrorObject eObj = (ErrorObject)errObjs.nextElement();
			eObj.getError();
			lines = (new Integer(eObj.getLineNo())).toString();
			columns =(new Integer(eObj.getColumnNo())).toString();
			error = eObj.getError();	
	
			// the column header is written only before the first entry
			if(!topMsg.equals(""))
			    totalError.append("\n   "+topMsg);//No I18N

		     	    
			topMsg = "";
		    
			totalError.append("\n   "+lines+"\t\t"+columns+"\t\t"+error);//No I18N
		     	    
		    }
		totalError.append("\n\n   ----------------------------------------------------------------\n");//No I18N
	    }
	    return totalError;
	}
	else{
	    return totalError;
	}
    }
    
    public void init() {
        if (initialized) {
	    return;
	}
	// Sizes the dialog to its preferred size plus 656 by 422 pixels.
	setSize(getPreferredSize().width + 656, getPreferredSize().height + 422);
	setTitle(SnmpUtils.getString("ErrorDialog"));
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        try {
	    // initVariables must run first, because the three calls after it read the components it
	    // creates.
	    initVariables();
	    
            setUpGUI(contentPane);
	    setUpProperties();
	    setUpConnections();

        } catch (Exception e) {
            showStatus(SnmpUtils.getString("Error in init method"), e);
        }
	// Set even when building threw, so a failed build is logged once and not retried.
	initialized = true;
  
    }

    public void initVariables() {
	
	Top = new JPanel();
	JPanel1 = new JPanel();
	JPanel4 = new JPanel();
	okButton = new JButton();
	JSplitPane1 = new JSplitPane();
	JScrollPane2 = new JScrollPane();
	moduleList = new JList();
	JPanel2 = new JPanel();
	JPanel5 = new JPanel();
	JScrollPane1 = new JScrollPane();
	errorArea = new JTextArea();
	JLabel1 = new JLabel();
	JPanel3 = new JPanel();
	mainLabel = new JLabel();
	mainLevelLabel = new JLabel();
	parseLabel = new JLabel();
	parseLabel1 = new JLabel();
	
	// setUpGUI later moves the divider to 55, and setUpProperties moves it back to 100.
	JSplitPane1.setDividerLocation(100);
	
    }

    /**
     * Returns true only when parseInt accepts the string, for example "42"; "12a" and null give
     * false.
     */
    public boolean isNumber(String str1){
	try{
	    Integer.parseInt(str1);
	    return true;
	}
	catch(Exception exp){  }
	
	return false;	
    }
    
    
    
    
    /**
     * Writes every field of the shared cons, so no value is carried over from the previous
     * component.
     */
    public void setConstraints(int gridx,int gridy, int gridwidth,int gridheight, double weightx, double weighty,int anchor,int fill, Insets insets, int ipadx, int ipady){
	cons.gridx=gridx;
	cons.gridy=gridy;
	cons.gridwidth=gridwidth;
	cons.gridheight=gridheight;
	cons.weightx=weightx;
	cons.weighty=weighty;
	cons.anchor=anchor;
	cons.fill=fill;
	cons.insets=insets;
	cons.ipadx=ipadx;
	cons.ipady=ipady;
    }
    
    public void setProperties(Properties props)
    {
    }   
    
    /**
     * The OK listener hides the dialog, and the list listener fills the error area and level
     * labels for each new selection.
     */
    public void setUpConnections(){
 	okButton_okButton_conn okButton_okButton_connection = new okButton_okButton_conn();
	okButton.addActionListener(okButton_okButton_connection);
	moduleList_errorArea_conn moduleList_errorArea_connection = new moduleList_errorArea_conn();
	moduleList.addListSelectionListener(moduleList_errorArea_connection);
    }

    /**
     * Top fills the content pane and holds JPanel1, which holds the split pane in rows 0 to 2
     * across three columns and the OK button panel in row 3. The right side of the split pane
     * stacks the parsing-level panel in row 0, the caption label in row 1 and the scrolling error
     * text in row 2.
     */
    public void setUpGUI(Container contentPane){ 
	contentPane.add(Top, BorderLayout.CENTER);
	Top.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH, inset,0,0);
	Top.add(JPanel1,cons);
	JPanel1.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,3,3,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, inset,0,0);
	JPanel1.add(JPanel4,cons);
	JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
	JPanel4.add(okButton);
	inset = new Insets(0,0,0,0);
	setConstraints(0,0,3,3,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH, inset,0,0);
	JPanel1.add(JSplitPane1, cons);
	JSplitPane1.setLeftComponent(JScrollPane2);
	JSplitPane1.setDividerLocation(55);

	JScrollPane2.getViewport().add(moduleList);
	JSplitPane1.setRightComponent(JPanel2);

	JPanel2.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,2,1,1,0.2,0.2,GridBagConstraints.WEST,GridBagConstraints.BOTH, inset,0,0);
	JPanel2.add(JPanel5,cons);
	JPanel5.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,0,1,1,0.2,0.2,GridBagConstraints.WEST,GridBagConstraints.BOTH, inset,0,0);
	JPanel5.add(JScrollPane1,cons);

	JScrollPane1.getViewport().add(errorArea);
	inset = new Insets(0,0,0,0);
	setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, inset,0,0);
	JPanel2.add(JLabel1,cons);
	inset = new Insets(0,0,0,0);
	setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, inset,0,0);
	JPanel2.add(JPanel3,cons);
	JPanel3.setLayout(new GridBagLayout());
	inset = new Insets(0,0,0,0);
	setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, inset,0,0);
	JPanel3.add(mainLabel,cons);
	inset = new Insets(0,20,0,0);
	setConstraints(1,1,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, inset,0,0);
	JPanel3.add(mainLevelLabel,cons);
	inset = new Insets(0,2,0,0);
	setConstraints(2,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE, inset,0,0);
	JPanel3.add(parseLabel,cons);
	inset = new Insets(0,20,0,0);
	// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the last level label ends its row.
	setConstraints(3,1,0,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, inset,0,0);
	JPanel3.add(parseLabel1,cons);
    }
   
  
    
    /**
     * Each component is styled in its own try block, so a failure on one is logged through
     * showStatus and the rest are still styled.
     */
    public void setUpProperties(){
	try {
	    JPanel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),SnmpUtils.getString("Errors In Parsing") ,TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP,new Font("Dialog", Font.PLAIN, 12), new Color(-16764109)));
	    
	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(JPanel1).toString(), e); //No I18N
	}
	try {
	    okButton.setFont(new Font("Dialog", Font.PLAIN, 12));//No I18N
	    okButton.setText(SnmpUtils.getString("Ok"));
	    // setLabel sets the same text property as setText, so this value is the one the button
	    // shows.
	    okButton.setLabel(SnmpUtils.getString("OK"));
	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(okButton).toString(), e); //No I18N
	}
	okButton.setNextFocusableComponent(moduleList);
	// Adds 3 pixels to the OK button's preferred height.
	okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width,okButton.getPreferredSize().height+3));
	try {
	    JSplitPane1.setOneTouchExpandable(true);
	    JSplitPane1.setDividerSize(5);
	    JSplitPane1.setLastDividerLocation(55);

	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(JSplitPane1).toString(), e); //No I18N
	}
	JSplitPane1.setDividerLocation(100);
 	// listModel exists only after the MibOperations constructor, and otherwise the list keeps its
 	// default model.
 	if(listModel != null)
 	    moduleList.setModel(listModel);
	moduleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	moduleList.setNextFocusableComponent(okButton);

	try {
	    errorArea.setEditable(false);
	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(errorArea).toString(), e); //No I18N
	}
	try {
	    JLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
	    JLabel1.setForeground(new Color(-16764109));
	    JLabel1.setText(SnmpUtils.getString("  Error Details for the selected Mib is : "));
	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(JLabel1).toString(), e); //No I18N
	}
	try {
	    JPanel3.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Parsing Level"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP,new Font("Dialog", Font.PLAIN, 12), new Color(-16764109)));
	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(JPanel3).toString(), e); //No I18N
	}
	try {
	    mainLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	    mainLabel.setForeground(new Color(-16764109));
	    mainLabel.setText(SnmpUtils.getString("Main Level"));
	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(mainLabel).toString(), e); //No I18N
	}
	try {
	    parseLabel.setText(SnmpUtils.getString(" Import Level"));
	    parseLabel.setForeground(new Color(-16764109));
	    parseLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
	} catch (Exception e) {
	    showStatus(new StringBuffer(String.valueOf(SnmpUtils.getString("Exception while setting properties for bean "))).append(parseLabel).toString(), e); //No I18N
	}
    }
    
    /**
     * Showing runs the one-time init and then start before the dialog appears; hiding runs stop
     * first.
     */
    public void setVisible(boolean val){
	if (val) { init(); start(); }
	else stop();
	super.setVisible(val);
    }
    
    public void showStatus(String message) {
	System.out.println("Internal Error :"+message);//No I18N

    }
    
    /**
     * Prints the message to standard output and the stack trace to standard error.
     */
    public void showStatus(String message, Exception e) {
	System.out.println("Internal Error :"+message);//No I18N
	e.printStackTrace();
    }
    
    public void start() {
	if (running) { return; }
	running = true;
    }
    
    public void stop() {
	if (!running) { return; }
	running = false;
    }

    /**
     * Hides the dialog through setVisible(false) instead of disposing it, so the same dialog can
     * be shown again.
     */
    class okButton_okButton_conn implements ActionListener, Serializable { 
	public void actionPerformed(ActionEvent e) { 
	    ErrorDialog.this.setVisible(false);
	}
    }
    /**
     * Table model whose cells can never be edited; it keeps a reference to the owning dialog.
     */
    static class ADefaultTableModel extends DefaultTableModel{
	public ADefaultTableModel(ErrorDialog errDialog){super();
	                                               this.errorDialog=errDialog;
						      }
	
	public ADefaultTableModel(ErrorDialog errDialog,Vector dataVector,int columnCount){super(dataVector,columnCount);
	                                                                                    this.errorDialog=errDialog;
											   }
	
	public boolean isCellEditable(int row,int col){
	    return false;
	}
	
	private ErrorDialog errorDialog;
    }
    
    /**
     * Rebuilds the error area and level labels each time the selection changes.
     */
    class moduleList_errorArea_conn implements ListSelectionListener, Serializable { 
	public void valueChanged(ListSelectionEvent e) { 
	    int selectedNode = moduleList.getSelectedIndex();
	    // getSelectedIndex gives -1 when the selection is cleared, and the handler returns without
	    // touching the widgets.
	    if((selectedNode < 0) || (selectedNode > moduleList.getModel().getSize()))
		return;
	    
	    String nodeName = (String)listModel.get(selectedNode);
	    
	    errorArea.setText( getTotalMessage(nodeName).toString()); 
	    // The two levels come from mibOps, not from the selected module, so they show the same
	    // values whichever module is picked.
	    mainLevelLabel.setText((new Integer(mibOps.getParsingLevel())).toString());
	    
	    parseLabel1.setText((new Integer(mibOps.getImportsParsingLevel())).toString());
	}
    }
}
