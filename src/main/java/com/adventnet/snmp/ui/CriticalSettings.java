/*
 * Shows a dialog with a checkbox tree of levels read from the levelProperties table and writes the
 * edited check states back into that table when OK is pressed. The "CRITICAL" entry holds
 * "name#flag|name#flag" pairs. Each name is itself a key whose value lists that level's children
 * in the same format, so the tree is built two levels deep below a fixed root. The first
 * setVisible(true) runs init, which builds the widgets and reads levelProperties, so
 * setLevelProperty must come before that first show. Mouse clicks toggle a node and push its state
 * down to every descendant; OK serialises the states, and Cancel only hides the dialog.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.utils.SnmpUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

class CriticalSettings extends JDialog implements java.awt.event.MouseListener {

	/**
	 * Guards init so the widgets and tree are built only on the first show, even across repeated
	 * setVisible(true) calls.
	 */
	private boolean initialized = false ;
	private java.applet.Applet applet = null ;
	/**
	 * Toggled only by start and stop; nothing else in this class reads it.
	 */
	private boolean running = false ;
	
	//The GUI components...
	JPanel Top = null ;
	JPanel JPanel1 = null ;
	JPanel JPanel2 = null;
	JScrollPane JScrollPane1 = null ;
	JTree criticalTree = null ;
	JPanel JPanel3 = null ;
	JButton okButton = null ;
	JButton cancelButton = null ;
	/**
	 * One constraints object reused for every add; GridBagLayout copies the constraints when a
	 * component is added, so later changes do not affect components already placed.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset ;


	/**
	 * Shared with the caller: createTreeNodes reads it and the OK handler writes back into the
	 * same table, so the caller sees the edits without copying anything.
	 */
	Hashtable levelProperties ;
	DefaultMutableTreeNode top  ;
	DefaultTreeModel criticalTreeModel ;
	/**
	 * The tree's original renderer, kept so SettingsCellRenderer can fall back to it for nodes
	 * whose user object is not a LevelInfo.
	 */
	TreeCellRenderer defaultCellRenderer ;

	public CriticalSettings(){
		// Packs while the content pane is still empty; init later sizes the dialog from this
		// preferred size plus fixed padding.
		this.pack() ;
	}

	public CriticalSettings(java.applet.Applet applet){
		this.applet = applet;
		this.pack() ;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}


	/**
	 * Walks every descendant of node and, when node is selected, forces each child on. When node
	 * is not selected, every descendant is forced off.
	 */
	private void changeStatusOfSubTree(Object node , JTree tree ) {

		DefaultMutableTreeNode n = (DefaultMutableTreeNode)node ;
		DefaultTreeModel model = (DefaultTreeModel)tree.getModel() ;
		int childCount  = model.getChildCount(node) ;
		Object child = null ;
		for (int i = 0 ; i< childCount ; i++) {
			child = model.getChild(node , i) ;
			LevelInfo st = (LevelInfo)((DefaultMutableTreeNode)child).getUserObject() ;

			if (model.isLeaf(child)) {
				if(((LevelInfo)((DefaultMutableTreeNode)node).getUserObject()).isSelected() ) {
					st.setSelection(true) ;
				}
				else {
					st.setSelection(false) ;
				}
				tree.getCellRenderer().getTreeCellRendererComponent(tree ,child , true, false,true , 0 , true ) ;
			}
			else {

				if(((LevelInfo)((DefaultMutableTreeNode)node).getUserObject()).isSelected() ) {
					st.setSelection(true) ;
				}
				else {
					st.setSelection(false) ;
				}

				tree.getCellRenderer().getTreeCellRendererComponent(tree ,child , true, false,true , 0 , true ) ;
				changeStatusOfSubTree(child,tree) ;
			}
		}
	}




	/**
	 * Each top-level token "name#flag" becomes a child of root, and "name" is then looked up as a
	 * key for its own children. For example, CRITICAL = "A#true|B#false" and A = "A1#false" gives
	 * root -> A(checked) -> A1 and root -> B. Grandchild keys are never read. A token without '#'
	 * makes nextToken throw NoSuchElementException, which reaches the catch in init.
	 */
	private void createTreeNodes(DefaultMutableTreeNode root , String []  levels) {

		DefaultMutableTreeNode category = null;
		DefaultMutableTreeNode category1 = null;
		StringTokenizer value = null  ;
		StringTokenizer value1 = null ;
		String val ;
		String val1 ;
		String key ;
		for (int i=0;i< levels.length ; i++ ){
			key = ParseHolder.getString(levels[i],levelProperties,"") ;

			value = new StringTokenizer(key,"|") ;
			
			while (value.hasMoreTokens()) {
				val = value.nextToken() ;
				value1 = new StringTokenizer(val,"#") ;
				String l= value1.nextToken() ;
				category = new DefaultMutableTreeNode(new LevelInfo (l , value1.nextToken())) ;
				root.add(category) ;
				val1 = ParseHolder.getString(l,levelProperties,"") ;
				StringTokenizer value2 = new StringTokenizer(val1,"|");
				while (value2.hasMoreTokens()) {
					value1 = new StringTokenizer(value2.nextToken(),"#") ;
					category1 = new DefaultMutableTreeNode(new LevelInfo(value1.nextToken() , value1.nextToken())) ;
					category.add(category1) ;

				}
			}
			// Clears the last node reference before the next key in levels.
			category = null ;
		}
	}


	/**
	 * Each child is prepended, so the output lists children in reverse order with a trailing '|'.
	 * Children A(true) and B(false) give "B#false|A#true|". StringTokenizer skips the empty
	 * trailing token when the string is read back, but each save reverses the stored order.
	 */
	public  String getAllNodesAndValues(Object node , DefaultTreeModel model) {

		int i ;
		int childCount = model.getChildCount(node) ;
		LevelInfo st ;
		String str = "" ;
		String str2 ;

		for (i=0 ; i< childCount ; i ++ ) {
			st = (LevelInfo)((DefaultMutableTreeNode)model.getChild(node , i)).getUserObject() ;
			str2 = st.toString() ;
			str = str2 + "#" + st.isSelected() + "|" + str ;
		}
		return str ;
	}

	public Hashtable getLevelProperty() {
		return levelProperties ;
	}



	/**
	 * Takes the value from the applet when one was passed in, otherwise from the shared Utility
	 * parameter store.
	 */
	public String getParameter(String key) {
		String result = null ;
		if (applet != null) {
			result = applet.getParameter(key) ;
		} else {
			result = (String) com.adventnet.apiutils.Utility.getParameter(key);
		}
		return result ;
	}


	public void init() {

		if (initialized) return;

		// The padding is added to the size computed by pack in the constructor, before any content
		// exists.
		setSize(getPreferredSize().width+215,getPreferredSize().height+341);

		this.setTitle(SnmpUtils.getString("CriticalSettings"));
		//Give the content pane a border layout
		Container gContentPane = getContentPane();
		gContentPane.setLayout(new java.awt.BorderLayout());

		// The order matters: the components must exist before they are laid out, and the tree
		// model and renderer are set only after the tree is placed. Listeners are attached last.
		try {
			initVariables() ;
			setUpGUI(gContentPane) ;
			setUpProperties() ;
			setUpConnections();

		}
		catch (Exception e) {
			showStatus(SnmpUtils.getString("Error in init method") , e) ;
		}

		initialized = true;
	}

	public void initVariables()
	{
		Top = new JPanel();
		JPanel1 = new JPanel();
		JPanel2 = new JPanel();
		JScrollPane1 = new JScrollPane();
		criticalTree = new JTree();
		JPanel3 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();

	}

	public void mouseClicked(java.awt.event.MouseEvent event) {
		// Returns null when the click lands outside every row, so empty tree space is ignored.
		TreePath p = criticalTree.getPathForLocation(event.getX() , event.getY()) ;
		if ( p != null ) {
			Object pathNode = p.getLastPathComponent();
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)pathNode ;
			Object nodeObject  = treeNode.getUserObject() ;

			JTree tree = (JTree) event.getSource() ;
			// The root's user object is the plain string "Levels", so clicks on the root change
			// nothing and only trigger a repaint.
			if (nodeObject instanceof LevelInfo) {

				if( tree.getModel().isLeaf(pathNode)) {
					((LevelInfo)nodeObject).toggleSelection() ;
					tree.getCellRenderer().getTreeCellRendererComponent(tree , pathNode , true , false , true , 0 , true) ;
				}
				else {
					((LevelInfo)nodeObject).toggleSelection() ;
					tree.getCellRenderer().getTreeCellRendererComponent(tree , pathNode , true , false , true , 0 , true) ;
					// The branch's new state is copied to all its descendants, so checking a
					// branch checks everything under it.
					changeStatusOfSubTree(pathNode,tree) ;
				}
			}
			// Repainting redraws every row, which lets the shared renderer show the changed
			// states.
			criticalTree.repaint();
		}
	}


	public void mouseEntered(java.awt.event.MouseEvent event) {
	}

	public void mouseExited(java.awt.event.MouseEvent event) {
	}


	public void mousePressed(java.awt.event.MouseEvent event) {
	}

	public void mouseReleased(java.awt.event.MouseEvent event) {
	}


	/**
	 * The anchor and fill arguments are raw GridBagConstraints values: 10 is CENTER, 1 is BOTH and
	 * 2 is HORIZONTAL.
	 */
	public void setConstraints(int gridx, int gridy, int gridwidth, int gridheight,
	                           double weightx, double weighty, int anchor,
	                           int fill, Insets insets, int padx, int pady) {
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = insets;
		cons.ipadx = padx;
		cons.ipady = pady;

	}

	public void setLevelProperty(Properties prop){
		levelProperties = prop ;
	}

	public void setProperties(Properties prop) {
	}

	public void setUpConnections()
	{
		okButton_okButton_conn c1  = new okButton_okButton_conn();
		okButton.addActionListener(c1) ;
		cancelButton_cancelButton_conn c2 = new cancelButton_cancelButton_conn() ;
		cancelButton.addActionListener(c2) ;
	}

	public void setUpGUI(Container gContentPane)
	{
		gContentPane.add(Top , "Center");
		Top.setLayout(new GridBagLayout() );
		inset = new Insets(0,0,0,0) ;
		setConstraints(0,0,1,1,0.1,0.1,10,1,inset,0,0);
		Top.add(JPanel1, cons) ;
		JPanel1.setLayout(new GridBagLayout() );
		inset = new Insets(0,0,0,0) ;
		setConstraints(0,0,1,1,0.1,0.1,10,1,inset,0,0);
		JPanel1.add(JPanel2, cons) ;
		JPanel2.setLayout(new GridBagLayout() );
		inset = new Insets(0,0,0,0) ;
		setConstraints(0,0,1,1,0.1,0.1,10,1,inset,0,0);
		JPanel2.add(JScrollPane1, cons);
		JScrollPane1.getViewport().add(criticalTree);
		inset = new Insets(0,0,0,0) ;
		// Row 1 has zero weight and fills only horizontally, so the button row keeps its height
		// while the tree panel above takes the extra space.
		setConstraints(0,1,1,1,0.0,0.0,10,2,inset,0,0);
		JPanel1.add(JPanel3, cons) ;
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5) );
		JPanel3.add(okButton) ;
		JPanel3.add(cancelButton) ;

	}

	public void setUpProperties()
	{

		try{
			JPanel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED), SnmpUtils.getString("Critical Level"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.TOP, new Font("Dialog",Font.PLAIN,12), new Color(-16764109)));
		}
		catch (Exception e){
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JPanel2 , e) ;
		}

		try{
			criticalTree.setBackground(new Color(-3355444));
		}
		catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+criticalTree , e) ;
		}

		// The root uses a String rather than a LevelInfo, so it is drawn by the original renderer
		// and ignored by the click handler.
		DefaultMutableTreeNode levelsRoot = new DefaultMutableTreeNode("Levels") ;

		criticalTreeModel = new DefaultTreeModel(levelsRoot) ;
		criticalTree.setModel(criticalTreeModel) ;
		createTreeNodes(levelsRoot,new String[] {"CRITICAL"});

		// Must be captured before setCellRenderer replaces it, or the fallback in
		// SettingsCellRenderer would point at the checkbox renderer itself.
		defaultCellRenderer = criticalTree.getCellRenderer() ;

		SettingsCellRenderer treeCellRenderer = new SettingsCellRenderer(this);
		criticalTree.setCellRenderer(treeCellRenderer) ;
		criticalTree.addMouseListener(this) ;

		try{
			okButton.setText(SnmpUtils.getString("Ok"));
			okButton.setFont(new Font("Dialog",Font.PLAIN,12));
		}
		catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+okButton , e) ;
		}

		try{
			cancelButton.setFont(new Font("Dialog",Font.PLAIN,12));
			cancelButton.setText(SnmpUtils.getString("Cancel"));
		}
		catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+cancelButton , e) ;
		}

	}


	/**
	 * Showing runs the one-time init and then start; hiding runs stop. The superclass call comes
	 * after either path.
	 */
	public void setVisible (boolean b) {
		if (b) {
			init() ;
			start() ;
		} else {
			stop() ;
		}
		super.setVisible(b);
	}


	public void showStatus(String msg) {
		System.out.println("Internal Error :"+msg) ;
	}

	public void showStatus(String msg , Exception ex) {
		System.out.println("Internal Error :"+msg) ;
		ex.printStackTrace() ;
	}

	//Mark the dialog as running.
	public void start() {
		if (running ) return;
		running = true;

	}

	//Mark the dialog as stopped.
	public void stop() {
		if (!running ) return;
		running = false;
	}


	/**
	 * A single JCheckBox is reused for every LevelInfo row and is reconfigured on each call.
	 * Underscores become spaces only in the displayed text; the stored name keeps them.
	 */
	public static class SettingsCellRenderer extends JCheckBox implements TreeCellRenderer {

		private final CriticalSettings parent;
		public SettingsCellRenderer(final CriticalSettings parent) {
			this.parent = parent;
		}

		public java.awt.Component getTreeCellRendererComponent(JTree tree , Object value , boolean arg3, boolean arg4,boolean arg5, int arg6 ,boolean arg7) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
			Object userObject = node.getUserObject() ;

			if (userObject instanceof LevelInfo) {
				setText(((LevelInfo)userObject).toString().replace('_',' ')) ;
				setSelected(((LevelInfo)userObject).isSelected()) ;
				setBackground(new Color(-3355444));
				return this ;
			}
			return parent.defaultCellRenderer.getTreeCellRendererComponent(tree, value, arg3 , arg4 , arg5 , arg6 , arg7 ) ;
		}
	}

	/**
	 * The check state is kept as the string taken from the properties. Only the exact text "true"
	 * counts as selected, and toggling any other value turns it into "true".
	 */
	private class LevelInfo {
		String levelName ;
		String isSelected ;

		public LevelInfo(String l ,String s){
			this.levelName = l ;
			this.isSelected = s ;
		}

		public boolean isSelected() {
			if (isSelected.equals("true")){
				return true ;
			}
			else {
				return false ;
			}
		}

		public void setSelection(boolean b) {
			if (b) {
				this.isSelected = "true";
			} else {
				this.isSelected = "false" ;
			}
		}

		public String toString() { return this.levelName;  }

		public void toggleSelection() {
			if (isSelected.equals("true")) {
				isSelected = "false";
			}
			else {
				isSelected = "true" ;
			}
		}
	}

	/**
	 * Hides the dialog first and then writes each top-level level's children under that level's
	 * name. Finally it writes the top-level states under "CRITICAL", which uses the same reversed,
	 * '|'-terminated format as getAllNodesAndValues.
	 */
	class okButton_okButton_conn implements java.awt.event.ActionListener, java.io.Serializable {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			setVisible(false) ;
			DefaultTreeModel model = (DefaultTreeModel)criticalTree.getModel();
			Object root = model.getRoot() ;
			int childCount  = model.getChildCount(root) ;
			Object child = null ;
			String str = "" ;
			String str2 ;
			for (int i = 0 ; i< childCount ; i++) {
				child = model.getChild(root , i) ;
				LevelInfo l =  (LevelInfo)((DefaultMutableTreeNode)child).getUserObject() ;
				String str3 = l.toString() ;
				str2 = l.toString() ;
				str = str2 + "#" +l.isSelected() +"|" + str ;
				ParseHolder.putString (str3 , getAllNodesAndValues(child , model) ,levelProperties,false) ;
			}
			ParseHolder.putString("CRITICAL",str,levelProperties,false) ;
		}
	}

	/**
	 * Hides the dialog without writing anything, but any toggles already made stay in the tree
	 * model and show again the next time the dialog opens.
	 */
	class cancelButton_cancelButton_conn implements java.awt.event.ActionListener, java.io.Serializable {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			setVisible(false) ;
		}
	}
}
