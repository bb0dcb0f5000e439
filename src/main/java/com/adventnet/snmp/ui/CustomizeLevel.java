/*
 * Shows a dialog where the user names a "level" and ticks checkbox nodes in a tree, then saves the
 * choices as a configuration. The tree is read from levelProperties, where each key is a node name
 * mapped to a "|"-separated list of "child#true" or "child#false" entries; createTree and
 * customTreeNodes turn that table into nodes. Clicking a node flips its LevelInfo flag and copies
 * the new flag to every descendant, and SettingsCellRenderer draws each flag as a checkbox. On OK,
 * updatePropertiesSettings writes the tree back into the same table format, and the table is saved
 * either through the applet's client as XML text or through XmlDumpConfig to a file under path.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlDumpConfig;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Modal-free dialog that also acts as its own mouse listener for the tree, so clicks are handled
 * in mouseClicked.
 */
class CustomizeLevel extends JDialog implements MouseListener{
	private boolean initialized = false;
	private Applet applet = null;
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel1 = null;
	JPanel JPanel2 = null;
	JScrollPane JScrollPane1 = null;
	JTree customTree = null;
	JTextField levelField = null;
	JLabel JLabel1 = null;
	JPanel JPanel3 = null;
	JButton okButton = null;
	JButton cancelButton = null;
	/**
	 * One constraints object is shared by every GridBagLayout add; setConstraints overwrites all
	 * its fields before each add.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;
	DefaultListModel mibFileModel;
	DefaultListModel loadFileModel;
	DefaultTreeModel customTreeModel;
	DefaultMutableTreeNode top;
	TreeCellRenderer defaultCellRenderer;
	/**
	 * Maps a node name to its child list, e.g. "Interfaces" to "ifTable#false|ifNumber#true";
	 * "Levels" and "LevelName" are also stored here on OK.
	 */
	Hashtable levelProperties;
	String levelName = "";
	String path;
	/**
	 * Appended after "_" in the saved file name.
	 */
	String status = "";
    /**
     * XML text placed before and after the property elements when saving through the applet.
     */
    private final String xmltext = "<Configuration conversionType=\"Hash\">\n"+"<DefaultSettings>";
    private final String xmltext1 = "</DefaultSettings>\n"+"</Configuration>\n";
	SnmpTasks snmptasks;
	JComboBox userDefinedCombo = null;
	/**
	 * When true, OK adds the level name to userDefinedCombo after a duplicate check.
	 */
	boolean isAdd = true;
	public CustomizeLevel(){
		super();
		pack();
	}
	public CustomizeLevel(SnmpTasks snmptasks , JComboBox userDefinedCombo)
	{
		this.snmptasks = snmptasks;
		this.userDefinedCombo = userDefinedCombo;
		this.applet = snmptasks.browser.applet;
		// init runs here, so setLevelName called after this constructor no longer changes the text
		// field.
		init();
	}
	public CustomizeLevel(Applet applet){
		super();
		this.applet = applet;
		pack();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}
	// Propagates the selection state of a node down to all of its descendants.
	private void changeStatusOfSubTree(Object parentNode, JTree tree){
		DefaultMutableTreeNode parentTN = (DefaultMutableTreeNode)parentNode;
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
		int count = model.getChildCount(parentNode);
		for (int t=0; t<count; t++) {
			Object child = model.getChild(parentNode, t);
			DefaultMutableTreeNode tn = (DefaultMutableTreeNode)child;
			LevelInfo info = (LevelInfo)tn.getUserObject();
			if(model.isLeaf(child)){
				if(((LevelInfo)((DefaultMutableTreeNode)parentNode).getUserObject()).isSelected()){
					info.setSelection(true);
				}
				else if(!((LevelInfo)((DefaultMutableTreeNode)parentNode).getUserObject()).isSelected()){
					info.setSelection(false);
				}
				// Calling the renderer only refreshes the shared checkbox; the tree is actually
				// repainted by mouseClicked afterwards.
				tree.getCellRenderer().getTreeCellRendererComponent(tree, child, true, false, true, 0, true);
			}
			else{
			if(((LevelInfo)((DefaultMutableTreeNode)parentNode).getUserObject()).isSelected()){
					info.setSelection(true);
				}
				else if(!((LevelInfo)((DefaultMutableTreeNode)parentNode).getUserObject()).isSelected()){
					info.setSelection(false);
				}
				tree.getCellRenderer().getTreeCellRendererComponent(tree, child, true, false, true, 0, true);
				changeStatusOfSubTree(child,tree);
			}
		}
	}
	/**
	 * rootName must be "name#flag": the first token names the node and the second becomes its
	 * flag, so a string without "#" makes nextToken throw. The node's own children are then looked
	 * up by name and built recursively, e.g. "Interfaces#true" with Interfaces mapped to
	 * "ifTable#false|ifNumber#true" yields one checked node with two children. Names must not list
	 * themselves as descendants, or recursion never ends.
	 */
	public void createTree(DefaultMutableTreeNode dt, String rootName){
		StringTokenizer st = new StringTokenizer(rootName,"#");
		String treeNode = st.nextToken();
		DefaultMutableTreeNode parent = new DefaultMutableTreeNode(new LevelInfo(treeNode,st.nextToken()));
		dt.add(parent);
		String children = ParseHolder.getString(treeNode,levelProperties,"");
		if(children == null)
			return;
		StringTokenizer tokval = new StringTokenizer(children,"|");
		while(tokval.hasMoreTokens()){
			rootName = tokval.nextToken();
			createTree(parent,rootName);
		}
	}
	/**
	 * Each top-level name is not added as a node itself; only its listed children are attached
	 * directly under parent.
	 */
	public void customTreeNodes(DefaultMutableTreeNode parent, String topNodes[]){
		for(int m=0 ; m< topNodes.length ; m++){
			String children = ParseHolder.getString(topNodes[m],levelProperties,"");
			StringTokenizer tokval = new StringTokenizer(children,"|");
			while(tokval.hasMoreTokens())
				createTree(parent,tokval.nextToken());
		}
	}
	/**
	 * Covers direct children only, and each entry is prepended, so children A (true) then B
	 * (false) give "B#false|A#true|".
	 */
	public String getAllNodesAndValues(Object parentNode, DefaultTreeModel dtm){
		int count = dtm.getChildCount(parentNode);
		DefaultMutableTreeNode tn;
		String nodesString = "";
		LevelInfo info;
		for(int t=0;t<count;t++){
			tn = (DefaultMutableTreeNode)dtm.getChild(parentNode,t);
			info = (LevelInfo)tn.getUserObject();
			nodesString = info.toString()+"#"+info.isSelected()+"|"+nodesString;
		}
		return nodesString;
	}
	public String getLevelName()
	{
		return levelField.getText().trim();
	}
	public Hashtable getLevelProperty(){
		return levelProperties;
	}
	/**
	 * Uses the applet's parameter when running in an applet, otherwise the shared utility lookup.
	 */
	public String getParameter(String key)
	{
		String param = null;
		if(applet != null)
			 param = applet.getParameter(key);
		else
			param = (String)com.adventnet.apiutils.Utility.getParameter(key);
		return param;
	}
	public String getStatus()
	{
		return status;
	}
	public void init() {
		// Guards against rebuilding the components when setVisible(true) is called more than once.
		if (initialized)
			return;
		setSize(getPreferredSize().width+217,getPreferredSize().height+377);

		this.setTitle(SnmpUtils.getString("CustomizeLevel"));
		Container container = getContentPane();
		container.setLayout(new BorderLayout());

		// Components must exist before they are laid out, styled and wired, so these four calls
		// keep this order.
		try {
			initVariables();
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		} catch (Exception e){
			showStatus(SnmpUtils.getString("Error in init method"), e);
		}
		// Set even if a step above failed, so a failed init is not retried.
		this.initialized = true;
		customTree.expandRow(0);
	}
	public void initVariables() {
			Top = new JPanel();
			JPanel1 = new JPanel();
			JPanel2 = new JPanel();
			JScrollPane1 = new JScrollPane();
			customTree = new JTree();
			levelField  = new JTextField();
			JLabel1 = new JLabel();
			JPanel3 = new JPanel();
			okButton = new JButton();
			cancelButton = new JButton();
			// Prefills the field with levelName as it stands at init time.
			levelField .setText(levelName);
			customTree.setShowsRootHandles(true);
	}
/**
 * Toggles the clicked node's flag; for a branch the new flag is then pushed to all descendants.
 */
public void mouseClicked(MouseEvent e) {
		TreePath selectionPath = customTree.getPathForLocation(e.getX(), e.getY());
		// Null when the click lands outside every row.
		if (selectionPath != null) {
			Object selectedNode = selectionPath.getLastPathComponent();
			Object selectedUserObject = ((DefaultMutableTreeNode)selectedNode).getUserObject();
			JTree tree = (JTree)e.getSource();
			if(selectedUserObject instanceof LevelInfo){
				if(tree.getModel().isLeaf(selectedNode)){
					((LevelInfo)selectedUserObject).toggleSelection();
					tree.getCellRenderer().getTreeCellRendererComponent(tree, selectedNode, true, false, true, 0, true);
				}
				else{
					((LevelInfo)selectedUserObject).toggleSelection();
					tree.getCellRenderer().getTreeCellRendererComponent(tree, selectedNode, true, false, true, 0, true);
					changeStatusOfSubTree(selectedNode,tree);
				}
			}
			// The model is not told about the flag change, so an explicit repaint is what makes
			// the new checkbox states visible.
			customTree.repaint();
		}
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void setConstraints(int x, int y, int width, int height, double wx, double wy, int anchor, int fill, Insets insets, int padx, int pady) {
			cons.gridx = x;
			cons.gridy = y;
			cons.gridwidth = width;
			cons.gridheight = height;
			cons.weightx = wx;
			cons.weighty = wy;
			cons.anchor = anchor;
			cons.fill = fill;
			cons.insets = insets;
			cons.ipadx = padx;
			cons.ipady = pady;
	}
	public void setLevelName(String value)
	{
		levelName = value;
	}
	public void setLevelProperty(Hashtable properties){
		this.levelProperties = properties;
	}
	public void setPath(String path)
	{
		this.path = path;
	}
	public  void setProperties(Properties props) {
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public void setUpConnections() {
		okButton_okButton_conn lokAdapter = new okButton_okButton_conn();
		okButton.addActionListener(lokAdapter);
		cancelButton_cancelButton_conn lcancelAdapter = new cancelButton_cancelButton_conn();
		cancelButton.addActionListener(lcancelAdapter);
	}
	/**
	 * In JPanel2 the label sits at (0,0), the text field at (1,0), and the scroll pane from row 1
	 * spans two columns; JPanel3 with the buttons goes below JPanel2 in JPanel1.
	 */
	public void setUpGUI(Container container) {
		container.add(Top, "Center");
		Top.setLayout(new GridBagLayout());
		inset = new Insets(0,0,0,0);
		setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, inset, 0, 0);
		Top.add(JPanel1, cons);
		JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(0,0,0,0);
		setConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
		JPanel1.add(JPanel2, cons);
		JPanel2.setLayout(new GridBagLayout());
		inset = new Insets(5,5,0,0);
		setConstraints(0, 1, 2, 2, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, inset, 0, 0);
		JPanel2.add(JScrollPane1, cons);
		JScrollPane1.getViewport().add(customTree);
		inset = new Insets(5,5,0,0);
		setConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, inset, 0, 3);
		JPanel2.add(levelField ,cons);
		inset = new Insets(5,0,0,0);
		setConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, inset, 0, 0);
		JPanel2.add(JLabel1, cons);
		inset = new Insets(0,0,0,0);
		setConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, inset, 0, 0);
		JPanel1.add(JPanel3, cons);
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		JPanel3.add(okButton);
		JPanel3.add(cancelButton);
	}
	public void setUpProperties() {
		try{
		JPanel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),SnmpUtils.getString("User Defined Level"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.TOP,new Font("Dialog",Font.PLAIN,12),new Color(0x003333)));
		}catch(Exception e){
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel2, e);
		}
		try{
			customTree.setBackground(new Color(0xffcccccc));
		}catch(Exception e){
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+customTree, e);
		}
		// Kept before replacing the renderer so nodes without a LevelInfo, such as a String root,
		// still render normally.
		defaultCellRenderer = customTree.getCellRenderer();
		TreeCellRenderer treerenderer = new SettingsCellRenderer(this);
		customTree.setCellRenderer(treerenderer);
		customTree.addMouseListener(this);
		try{
		JLabel1.setForeground(new Color(0x003333));
		JLabel1.setFont(new Font("Dialog",Font.PLAIN,12));
		JLabel1.setText(SnmpUtils.getString(" Level Name"));
		}catch(Exception e){
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel1, e);
		}
		try{
		okButton.setText(SnmpUtils.getString("Ok"));
		okButton.setFont(new Font("Dialog",Font.PLAIN,12));
		// setLabel sets the same text as setText, so the button finally shows the "OK" string.
		okButton.setLabel(SnmpUtils.getString("OK"));
		}catch(Exception e){
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+okButton, e);
		}
		try{
		cancelButton.setFont(new Font("Dialog",Font.PLAIN,12));
		cancelButton.setText(SnmpUtils.getString("Cancel"));
		}catch(Exception e){
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+cancelButton, e);
		}
		// Adds 3 pixels to each button's height.
		cancelButton.setPreferredSize(new Dimension(cancelButton.getPreferredSize().width, cancelButton.getPreferredSize().height+3));
		okButton.setPreferredSize(new Dimension(okButton.getPreferredSize().width, okButton.getPreferredSize().height+3));
	}
	/**
	 * Showing runs init then start, hiding runs stop, and only then is the window state changed.
	 */
	public void setVisible(boolean b) {
			if(b) {
			init();
			start();
			}
			else {
			stop();
			}
			super.setVisible(b);
	}
	public void showStatus(String msg) {
			System.out.println("Internal Error :"+msg);
	}
	public void showStatus(String msg, Exception e) {
			System.out.println("Internal Error :"+msg);
			e.printStackTrace();
	}
	public void start() {
		if(running)
			return;
		running = true;
	}
	public void stop() {
		if(!running)
			return;
		running = false;
	}
	/**
	 * Rebuilds the property table from the tree: for every non-leaf child it stores that child's
	 * own list under the child's name, and returns this node's direct children as "name#flag|"
	 * entries in reverse order. A String user object marks the root, whose children are counted
	 * from the model root. Flags come from the current checkbox states, so the result is the
	 * inverse of createTree.
	 */
	public String updatePropertiesSettings(DefaultMutableTreeNode treeNode){
		Object obj = treeNode.getUserObject();
		int numChildren;
		String nodesString = "" , Val ;
		if(obj instanceof String)
		{
			String s = (String)obj;
			numChildren = customTreeModel.getChildCount(customTreeModel.getRoot());
		}
		else{
			LevelInfo userObj = (LevelInfo)treeNode.getUserObject();
			Val = userObj.toString();
			numChildren = customTreeModel.getChildCount(treeNode);
		}
		DefaultMutableTreeNode child_node;
		for(int t=0 ; t<numChildren ; t++){
			child_node = (DefaultMutableTreeNode)customTreeModel.getChild(treeNode, t);
			if(!customTreeModel.isLeaf(child_node)){
				String value = updatePropertiesSettings(child_node);
				ParseHolder.putString(((LevelInfo)child_node.getUserObject()).toString(),value,levelProperties,false);
			}
			nodesString = ((LevelInfo)child_node.getUserObject()).toString()+"#"+((LevelInfo)child_node.getUserObject()).isSelected()+"|"+nodesString;
		}
		return nodesString;
	}
	/**
	 * One JCheckBox instance is reused for every cell, with underscores shown as spaces, e.g.
	 * "if_Table" appears as "if Table".
	 */
	public static class SettingsCellRenderer extends JCheckBox implements TreeCellRenderer{
		private final CustomizeLevel owner;
		public SettingsCellRenderer(CustomizeLevel ow){
			owner = ow;
		}
		public Component getTreeCellRendererComponent(JTree tree, Object o, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFoc){
			Object obj = (DefaultMutableTreeNode)o;
			Object userObj = ((DefaultMutableTreeNode)obj).getUserObject();
			if(userObj instanceof LevelInfo){
				setText(((LevelInfo)userObj).toString().replace('_',' '));
				setSelected(((LevelInfo)userObj).isSelected());
				setBackground(new Color(0xffcccccc));
				return this;
			}
			return owner.defaultCellRenderer.getTreeCellRendererComponent(tree, o, selected, expanded, leaf, row, hasFoc);
		}
	}   
	/**
	 * Keeps the flag as the text "true" or "false" to match the "#flag" format; any other text
	 * reads as unselected and toggles to "true".
	 */
	private class LevelInfo {
		String levelName;
		String isSelected;
		public LevelInfo(String levelName,String isSelected) {
			this.levelName = levelName;
			this.isSelected = isSelected;
		}
		public boolean isSelected(){
			if(isSelected.equals("true"))
				return true;
			else
				return false;
		}
		public void setSelection(boolean setTo){
			if(setTo){
				isSelected = "true";
			}
			else{
				isSelected = "false";
			}
		}
	  public String toString() 
	    { 
			return levelName;
	    }
		public void toggleSelection(){
			if(isSelected.equals("true"))
				isSelected = "false";
			else
				isSelected = "true";
		}
	}
	/**
	 * Closes without touching levelProperties or the combo.
	 */
	class cancelButton_cancelButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
	}
	/**
	 * Rejects an empty name, then in add mode rejects a name already in the combo (exact,
	 * case-sensitive match), rebuilds levelProperties from the tree and saves it; the dialog is
	 * disposed even if saving throws.
	 */
	class okButton_okButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			if(levelField.getText().trim().equals(""))
			{
				JOptionPane.showMessageDialog(null,"Please enter a Level Name","Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			if(isAdd)
			{
				String name = getLevelName();
				// Combo items are cast to String, so the combo must hold only strings.
				int count = userDefinedCombo.getItemCount();
				String citem = "";
				userDefinedCombo.setEnabled(true);
				for(int i=0; i<count ; i++)
				{
					citem = (String)userDefinedCombo.getItemAt(i);
					if(citem.equals(name))
					{
						JOptionPane.showMessageDialog(null,"The Parser Name duplicates","Error",JOptionPane.ERROR_MESSAGE);
						return;
					}
					else
						continue;
				}
				userDefinedCombo.addItem(name);
			}
			try
			{
				// Cleared first so keys of nodes no longer in the tree are dropped; the tree
				// already holds all the data being written back.
				levelProperties.clear();
				ParseHolder.putString("Levels",updatePropertiesSettings((DefaultMutableTreeNode)customTreeModel.getRoot()),levelProperties,false);
				ParseHolder.putString("LevelName",levelField.getText().trim(),levelProperties,false);
				if(applet != null){
					String confName = xmltext;
					Enumeration enu = levelProperties.keys();
					while(enu.hasMoreElements())
					{
						String key1 = (String)enu.nextElement();
						String val1 = ParseHolder.getString(key1,levelProperties,"");
						// Each table entry becomes one property element, in the Hashtable's
						// unspecified key order.
						confName = confName+"\n<property name=\""+key1+"\""+" value=\""+val1+"\"/>";
					}
					confName = confName+"\n"+xmltext1;
					// The file name is the level name, "_", status and ".config", e.g. name "Core"
					// and status "s" give "Core_s.config"; bytes use the platform default charset.
					snmptasks.browser.browserUi.sasclient.saveFile(levelField.getText().trim()+"_"+status+".config",confName.getBytes());
				}
				else{
					Vector vectorValues = new Vector();
					Hashtable settingsTable = new Hashtable();
					vectorValues.addElement(levelProperties);
					settingsTable.put("DefaultSettings", vectorValues);
				    // The table is wrapped as DefaultSettings holding a one-element Vector under a
				    // "Configuration" root; path is joined directly to the name, so it must end
				    // with a separator.
				    XmlDumpConfig config1 = new XmlDumpConfig(path+levelField.getText().trim()+"_"+status+".config",settingsTable,"Configuration",false,"Success",null);
				}
			}catch(Exception exp){
			exp.printStackTrace();
			}
			dispose();
		}
	}
}
