/*
 * Shows a dialog with a two-level tree of check boxes, built from a level property table, and
 * writes the user's choices back into that same table. setLevelProperty must be called before the
 * first setVisible(true), because setVisible(true) runs init once, and init builds the widgets and
 * reads the "NORMAL" entry through createTreeNodes. Clicks are handled by mouseClicked, which
 * toggles a LevelInfo and copies an inner node's new state down its subtree. SettingsCellRenderer
 * draws each LevelInfo as a check box. The OK listener turns the tree back into "name#selected|"
 * lists: one under "NORMAL" and one under each top-level name.
 */
package com.adventnet.snmp.ui;

import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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

/**
 * <p>
 * The Normal Level settings dialog. The levels are shown as a tree of check boxes. Clicking a node toggles its selection and applies it to the node's sub tree.</p><br/>
 */
class NormalSettings extends JDialog implements MouseListener {
	/**
	 * Set at the end of init so that later calls to setVisible(true) reuse the tree already built
	 * instead of building it again.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	private boolean running = false;
	JPanel Top = null;
	JPanel JPanel1 = null;
	JPanel JPanel2 = null;
	JScrollPane JScrollPane1 = null;
	JTree normalTree = null;
	JPanel JPanel3 = null;
	JButton okButton = null;
	JButton cancelButton = null;
	/**
	 * One constraints object is shared by every add in setUpGUI; setConstraints overwrites all of
	 * its fields before each add, so no value carries over from the previous component.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;
	/**
	 * Maps "NORMAL" to the top-level entries and each top-level name to its child entries. Each
	 * value is "|"-separated "name#selected" text. It is read once when the tree is built and
	 * written by the OK listener.
	 */
	Hashtable levelProperties;
	DefaultMutableTreeNode top;
	DefaultTreeModel normalTreeModel;
	/**
	 * The JTree's own renderer, kept so SettingsCellRenderer can hand nodes that are not LevelInfo
	 * to it, such as the "Levels" root string.
	 */
	TreeCellRenderer defaultCellRenderer;

	/**
	 * To create the NormalSettings object for the bean
	 */
	public NormalSettings() {
		// Packs before any widget exists; the real size is set later in init.
		pack();
	}

	/**
	 * To create the NormalSettings object for use within an applet
	 */
	public NormalSettings(Applet applet) {
		this.applet = applet;
		pack();
		// Only the applet form disposes the dialog on close; the bean form keeps the default close
		// action.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * change the check boxes status for the sub tree
	 */
	private void changeStatusOfSubTree(final Object root, final JTree trap) {
		// Copies the given node's selection onto every descendant: leaves are set directly, and
		// inner nodes are set and then recursed into. For example, if the root is now true, every
		// child and grandchild becomes true whatever it was before. The renderer calls only
		// refresh the shared check box; the caller repaints the tree afterwards.
		final DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) root;
		DefaultMutableTreeNode child;
		Object obj;
		LevelInfo test;
		DefaultTreeModel model;
		int childrenCount;
		model = (DefaultTreeModel) trap.getModel();
		childrenCount = model.getChildCount(root);

		for (int i = 0; i < childrenCount; i++) {
			obj = model.getChild(root, i);
			child = (DefaultMutableTreeNode) obj;
			test = (LevelInfo) child.getUserObject();

			if (model.isLeaf(obj)) {
				if (((LevelInfo) ((DefaultMutableTreeNode) root)
						.getUserObject()).isSelected()) {
					test.setSelection(true);
				} else {
					test.setSelection(false);
				}
				trap.getCellRenderer().getTreeCellRendererComponent(trap, obj,
						true, false, true, 0, true);
			} else {
				if (((LevelInfo) ((DefaultMutableTreeNode) root).getUserObject())
						.isSelected()) {
					test.setSelection(true);
				} else {
					test.setSelection(false);
				}
				trap.getCellRenderer().getTreeCellRendererComponent(trap, obj,
						true, false, true, 0, true);
				changeStatusOfSubTree(obj, trap);
			}
		}
	}

	/*
	 * builds two tree levels from the properties; each value is a "|"
	 * separated list of "name#selected" entries
	 */
	private void createTreeNodes(DefaultMutableTreeNode parent, String levels[]) {
		DefaultMutableTreeNode category = null;
		DefaultMutableTreeNode trapName = null;
		DefaultMutableTreeNode varbindName = null;
		String level;
		StringTokenizer st;
		StringTokenizer propertyTokenizer;
		String property;
		String node;
		StringTokenizer nodeTokenizer;
		LevelInfo levelInfo = null;

		for (int i = 0; i < levels.length; i++) {
			// Each lookup must yield "|"-separated entries such as "SYSTEM#true|LINK_DOWN#false".
			// If the value is empty, the tokenizer has no tokens and nothing is added under
			// parent.
			node = ParseHolder.getString(levels[i], levelProperties, "");
			st = new StringTokenizer(node, "|");

			while (st.hasMoreTokens()) {
				level = st.nextToken();
				// Each entry must contain a "#" followed by text. Without it, the second nextToken
				// throws NoSuchElementException, which escapes to the catch in init. "SYSTEM#true"
				// becomes a node named SYSTEM that starts checked.
				nodeTokenizer = new StringTokenizer(level, "#");
				node = nodeTokenizer.nextToken();
				category = new DefaultMutableTreeNode(new LevelInfo(node,
						nodeTokenizer.nextToken()));
				parent.add(category);
				// The top-level name is also the key for its children, so "SYSTEM" might map to
				// "CPU#false|DISK#true" and add two leaves. The leaves' own keys are never read,
				// so the tree stays two levels deep.
				property = ParseHolder.getString(node, levelProperties, "");
				propertyTokenizer = new StringTokenizer(property, "|");

				while (propertyTokenizer.hasMoreTokens()) {
					level = propertyTokenizer.nextToken();
					nodeTokenizer = new StringTokenizer(level, "#");
					node = nodeTokenizer.nextToken();
					trapName = new DefaultMutableTreeNode(new LevelInfo(node,
							nodeTokenizer.nextToken()));
					category.add(trapName);
				}
			}
		}
	}

	/**
	 * Serialises only the direct children of root. Each entry is prepended, so the order is
	 * reversed and a trailing "|" remains: children A(true), B(false) give "B#false|A#true|". A
	 * node with no children gives "".
	 */
	public String getAllNodesAndValues(Object root, DefaultTreeModel normalTreeModel) {
		DefaultMutableTreeNode child;
		LevelInfo ifInfo;
		String values = "";
		int index;
		Object obj;
		int childrenCount = normalTreeModel.getChildCount(root);
		for (int i = 0; i < childrenCount; i++) {
			obj = normalTreeModel.getChild(root, i);
			child = (DefaultMutableTreeNode) obj;
			ifInfo = (LevelInfo) child.getUserObject();

			values = new StringBuffer().append(ifInfo.toString()).append("#")
					.append(ifInfo.isSelected()).append("|").append(values)
					.toString();
		}
		return values;
	}

	public Hashtable getLevelProperty() {
		return levelProperties;
	}

	/**
	 * Uses the applet's parameters when an applet was supplied, and otherwise falls back to the
	 * shared Utility lookup.
	 */
	public String getParameter(String key) {
		String ret = null;

		if (applet != null) {
			ret = applet.getParameter(key);
		} else {
			ret = (String) com.adventnet.apiutils.Utility.getParameter(key);
		}

		return ret;
	}

	/**
	 * Initializes the bean.
	 */
	public void init() {
		if (initialized) {
			return;
		}

		// Adds fixed extra space to the packed preferred size.
		setSize(getPreferredSize().width + 217, getPreferredSize().height + 341);
		setTitle(SnmpUtils.getString("NormalSettings"));

		Container container = getContentPane();
		container.setLayout(new BorderLayout());

		// The order matters: the widgets must exist before setUpGUI lays them out, and
		// setUpProperties builds the tree from levelProperties. An exception is only printed, and
		// initialized is still set, so a failed build is never retried.
		try {
			initVariables();
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Error in init method"), e);
		}

		initialized = true;
	}

	/**
	 * Initializes the instance variables
	 */
	public void initVariables() {
		Top = new JPanel();
		JPanel1 = new JPanel();
		JPanel2 = new JPanel();
		JScrollPane1 = new JScrollPane();
		normalTree = new JTree();
		JPanel3 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();
	}

	public void mouseClicked(MouseEvent e) {
		TreePath currentPath;
		Object node;
		Object currentNodeObject;
		JTree source;

		// The path is null when the click lands outside any row, and then nothing changes.
		currentPath = normalTree.getPathForLocation(e.getX(), e.getY());

		if (currentPath != null) {
			node = currentPath.getLastPathComponent();
			currentNodeObject = ((DefaultMutableTreeNode) node).getUserObject();
			source = (JTree) e.getSource();

			// The root holds a plain String, so clicking it toggles nothing.
			if (currentNodeObject instanceof LevelInfo) {
				if (source.getModel().isLeaf(node)) {
					((LevelInfo) currentNodeObject).toggleSelection();
					source.getCellRenderer().getTreeCellRendererComponent(
							source, node, true, false, true, 0, true);
				} else {
					((LevelInfo) currentNodeObject).toggleSelection();
					source.getCellRenderer().getTreeCellRendererComponent(
							source, node, true, false, true, 0, true);
					// Toggling an inner node forces all its descendants to the same state. A
					// checked category with mixed leaves becomes unchecked, and so do all of its
					// leaves.
					changeStatusOfSubTree(node, source);
				}
			}

			// The model is never notified of the changes made to the user objects, so an explicit
			// repaint is what shows the new check states.
			normalTree.repaint();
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

	/*
	 * to set the constraint for gridbaglayout
	 */
	public void setConstraints(int gridX, int gridY, int gridWidth,
			int gridHeight, double weightX, double weightY, int anchor,
			int fill, Insets inset, int ipadx, int ipady) {
		cons.gridx = gridX;
		cons.gridy = gridY;
		cons.gridwidth = gridWidth;
		cons.gridheight = gridHeight;
		cons.weightx = weightX;
		cons.weighty = weightY;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = inset;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
	}

	/*
	 * to pass the levelProperty hashtable as property
	 */
	public void setLevelProperty(Properties levelProperties) {
		// Must be called before the tree is built, because createTreeNodes reads this table. The
		// same table object is later updated in place by the OK listener.
		this.levelProperties = levelProperties;
	}

	public void setProperties(Properties props) {
	}

	public void setUpConnections() {
		// connection for okButton
		okButton_okButton_conn okConn = new okButton_okButton_conn();
		okButton.addActionListener(okConn);

		// connection for cancelButton
		cancelButton_cancelButton_conn c2 = new cancelButton_cancelButton_conn();
		cancelButton.addActionListener(c2);
	}

	public void setUpGUI(Container container) {
		container.add(Top, BorderLayout.CENTER);
		Top.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1d, 0.1d, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, inset, 0, 0);
		Top.add(JPanel1, cons);
		JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1d, 0.1d, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, inset, 0, 0);
		JPanel1.add(JPanel2, cons);
		JPanel2.setLayout(new GridBagLayout());
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 0, 1, 1, 0.1d, 0.1d, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, inset, 0, 0);
		JPanel2.add(JScrollPane1, cons);
		JScrollPane1.getViewport().add(normalTree);
		inset = new Insets(0, 0, 0, 0);
		setConstraints(0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, inset, 0, 0);
		JPanel1.add(JPanel3, cons);
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		JPanel3.add(okButton);
		JPanel3.add(cancelButton);
	}

	public void setUpProperties() {
		// properties for bean JPanel2
		try {
			JPanel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),
					SnmpUtils.getString("Normal Level"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.TOP, new Font("Dialog", Font.PLAIN, 12),
					new Color(0xff003333)));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")
					+ JPanel2, e);
		}

		// properties for bean normalTree
		try {
			normalTree.setBackground(new Color(0xffcccccc));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")
					+ normalTree, e);
		}

		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Levels");
		normalTreeModel = new DefaultTreeModel(root);
		normalTree.setModel(normalTreeModel);
		createTreeNodes(root, new String[] { "NORMAL" });
		// Saved before the custom renderer is installed. Saving it afterwards would capture
		// SettingsCellRenderer itself, and handing the root to it would recurse without end.
		defaultCellRenderer = normalTree.getCellRenderer();
		TreeCellRenderer tcr = new SettingsCellRenderer(this);
		normalTree.setCellRenderer(tcr);
		normalTree.addMouseListener(this);

		// properties for bean okButton
		try {
			okButton.setText(SnmpUtils.getString("Ok"));
			okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")
					+ okButton, e);
		}

		// properties for bean cancelButton
		try {
			cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
			cancelButton.setText(SnmpUtils.getString("Cancel"));
		} catch (Exception e) {
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")
					+ cancelButton, e);
		}

	}

	/**
	 * makes the bean visible
	 */
	public void setVisible(boolean b) {
		// init runs before super.setVisible, so the widgets and tree exist by the time the dialog
		// is shown. Hiding only clears the running flag.
		if (b) {
			init();
			start();
		} else {
			stop();
		}

		super.setVisible(b);
	}

	public void showStatus(String s) {
		System.out.println(new StringBuffer().append("Internal Error :").append(s)
				.toString());
	}

	/**
	 * Prints the message and then the exception's stack trace to standard output and standard
	 * error.
	 */
	public void showStatus(String s, Exception e) {
		System.out.println(new StringBuffer().append("Internal Error :").append(s)
				.toString());

		e.printStackTrace();
	}

	/**
	 * Starts the bean.
	 */
	public void start() {
		if (running) {
			return;
		}

		running = true;
	}

	/**
	 * Stops the bean.
	 */
	public void stop() {
		if (!running) {
			return;
		}

		running = false;
	}

	/**
	 * Hides without writing to levelProperties. Toggles already made stay in the LevelInfo
	 * objects, and because init is not run again, the next showing displays them even though the
	 * table is unchanged.
	 */
	class cancelButton_cancelButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			// code to hide the dialog
			setVisible(false);
		}
	}

	/**
	 * Hides first and then writes every top-level node's child list under that node's name,
	 * followed by the reversed top-level list under "NORMAL", all into the table given to
	 * setLevelProperty.
	 */
	class okButton_okButton_conn implements ActionListener, Serializable {
		public void actionPerformed(ActionEvent e) {
			// code to hide the dialog and traverse the tree
			setVisible(false);

			DefaultTreeModel treeModel = (DefaultTreeModel) normalTree.getModel();
			Object root = treeModel.getRoot();
			Object child;
			String allProp = "";
			DefaultMutableTreeNode trapNode;
			LevelInfo ifInfo;
			String node;
			int childrenCount = treeModel.getChildCount(root);

			for (int i = 0; i < childrenCount; i++) {
				child = treeModel.getChild(root, i);
				trapNode = (DefaultMutableTreeNode) child;
				ifInfo = (LevelInfo) trapNode.getUserObject();
				node = ifInfo.toString();
				allProp = new StringBuffer().append(ifInfo.toString()).append("#")
						.append(ifInfo.isSelected()).append("|").append(allProp)
						.toString();
				ParseHolder.putString(node, getAllNodesAndValues(child, treeModel),
						levelProperties, false);
			}

			ParseHolder.putString("NORMAL", allProp, levelProperties, false);
		}
	}

	/**
	 * One JCheckBox instance is reconfigured and returned for every LevelInfo cell. Underscores
	 * are shown as spaces, so "LINK_DOWN" reads "LINK DOWN".
	 */
	public static class SettingsCellRenderer extends JCheckBox implements
			TreeCellRenderer {

		private final NormalSettings owner;

		public SettingsCellRenderer(NormalSettings owner) {
			this.owner = owner;
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			Object nodeObject = ((DefaultMutableTreeNode) value).getUserObject();

			if (nodeObject instanceof LevelInfo) {
				setText(((LevelInfo) nodeObject).toString().replace('_', ' '));
				setSelected(((LevelInfo) nodeObject).isSelected());
				setBackground(new Color(0xffcccccc));

				return this;
			} else {
				return owner.defaultCellRenderer.getTreeCellRendererComponent(tree,
						value, selected, expanded, leaf, row, hasFocus);
			}
		}
	}

	/**
	 * Keeps the selection as the text read from the properties, so it can be written back
	 * unchanged. Only the exact text "true" counts as selected: "TRUE" reads as false, and
	 * toggling any other text turns it into "true".
	 */
	private class LevelInfo {
		String levelName;
		String isSelected;

		public LevelInfo(String levelName, String isSelected) {
			this.levelName = levelName;
			this.isSelected = isSelected;
		}

		public boolean isSelected() {
			if (isSelected.equals("true")) {
				return true;
			} else {
				return false;
			}
		}

		public void setSelection(boolean status) {
			if (status) {
				isSelected = "true";
			} else {
				isSelected = "false";
			}
		}

		public String toString() {
			return levelName;
		}

		public void toggleSelection() {
			if (isSelected.equals("true")) {
				isSelected = "false";
			} else {
				isSelected = "true";
			}
		}
	}
}
