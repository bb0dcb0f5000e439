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
 * The SeriousSettings is a JDialog to set the alarm serious levels for the traps.
 * This dialog enables the setting of the
 * alarm serious levels for all the levels through a tree structure with the levels
 * enumerated as checkable menu. It also provides a reference to the parsed level
 * hashtable object from which the trap level enumeration is done to update the
 * serious levels in the hashtable.
 */
class SeriousSettings extends  JDialog  implements MouseListener
{
  /** The boolean flag to check the initialization of the dialog. */
  private boolean initialized = false;

  /** The applet object from which this dialog is used. */
  private Applet applet = null;

  /** The boolean flag indicating the running state of the dialog. */
  private boolean running = false;

  JPanel Top = null;

  JPanel JPanel1 = null;

  JPanel JPanel2 = null;

  JScrollPane JScrollPane1 = null;

  JTree seriousTree = null;

  JPanel JPanel3 = null;

  JButton okButton = null;

  JButton cancelButton = null;

  GridBagConstraints cons  = new GridBagConstraints();

  Insets inset;

  /** The hashtable which contains all the parsed level properties. */
  Hashtable levelProperties;

  /** The root node of the level tree. */
  DefaultMutableTreeNode top;

  /** The DefaultTreeModel to store and set data for the JTree. */
  DefaultTreeModel seriousTreeModel;

  /** The DefaultTreeCellRenderer object to be used for the JTree. */
  TreeCellRenderer defaultCellRenderer;

  /**
   * The constructor to instantiate the dialog object without an applet.
   */
  public SeriousSettings()
  {
    pack();
  }

  /**
   * The constructor to instantiate the dialog object.
   * @param app applet object from which the dialog is used.
   */
  public SeriousSettings(Applet app)
  {
    applet=app;
    pack();
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }

  /**
   * Changes the selection status of the entire sub tree recursively.
   * @param node the node whose entrie sub tree'e selection status has to be changed.
   * @param tree the JTree object on which the action has to be done.
   */
  private void changeStatusOfSubTree(Object node, JTree tree)
  {
    // A selected parent sets each child's flag to true, while an
    // unselected parent always clears it; subtrees below non-leaf children are handled the same
    // way, recursively.
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node;
    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();

    int childCount = model.getChildCount(node);
    for(int i=0;i<childCount;i++)
    {
      Object child = model.getChild(node,i);
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)child;
      LevelInfo childInfo = (LevelInfo)childNode.getUserObject();

      if(model.isLeaf(child))
      {
        if((((LevelInfo)parent.getUserObject()).isSelected()))
          childInfo.setSelection(true);
        else
          childInfo.setSelection(false);

        // The returned component is discarded; the visible change comes from the repaint at the
        // end of mouseClicked.
        tree.getCellRenderer().getTreeCellRendererComponent(tree,child,true,false,true,0,true);
      }
      else
      {
        if((((LevelInfo)parent.getUserObject()).isSelected()))
          childInfo.setSelection(true);
        else
          childInfo.setSelection(false);

        tree.getCellRenderer().getTreeCellRendererComponent(tree,child,true,false,true,0,true);
        // Recursion depth equals tree depth, which createTreeNodes limits to two levels below the
        // root.
        changeStatusOfSubTree(child,tree);
      }
    }
  }

  /**
   * Creates the entire level tree using the parsed property hashtable.
   * @param node the root node of the tree.
   * @param properties the array of String containing the property keys which are
   *        to be added to the tree.
   */
  private void createTreeNodes(DefaultMutableTreeNode node, String[] properties)
  {
    // Each key's value is a list like "A#true|B#false", giving nodes A (selected) and B
    // (unselected). A missing key yields "" and adds nothing.
    for(int k=0;k<properties.length;k++)
    {
      String levels = ParseHolder.getString(properties[k],levelProperties,"");
      StringTokenizer firstLevelTokenizer = new StringTokenizer(levels,"|");

      while(firstLevelTokenizer.hasMoreTokens())
      {
        String firstLevelWithStatus = firstLevelTokenizer.nextToken();
        StringTokenizer firstLevelStatus = new StringTokenizer(firstLevelWithStatus,"#");
        // An entry without a '#' makes the second nextToken throw NoSuchElementException, which
        // init catches, so the rest of the tree is not built.
        String firstLevel = firstLevelStatus.nextToken();

        String firstLevelStatusStr = firstLevelStatus.nextToken();
        LevelInfo firstLevelInfo = new LevelInfo(firstLevel,firstLevelStatusStr);
        DefaultMutableTreeNode firstLevelNode = new DefaultMutableTreeNode(firstLevelInfo);
        node.add(firstLevelNode);

        // Each first-level name is itself a key for its children's list; entries of that list are
        // not looked up again, so the tree is at most two levels deep.
        String secondLevels = ParseHolder.getString(firstLevel,levelProperties,"");
        StringTokenizer secondLevelTokenizer = new StringTokenizer(secondLevels,"|");

        while(secondLevelTokenizer.hasMoreTokens())
        {
          String secondLevelWithStatus = secondLevelTokenizer.nextToken();
          StringTokenizer secondLevelStatus = new StringTokenizer(secondLevelWithStatus,"#");
          LevelInfo secondLevelInfo = new LevelInfo(secondLevelStatus.nextToken(),secondLevelStatus.nextToken());
          firstLevelNode.add(new DefaultMutableTreeNode(secondLevelInfo));
        }
      }
    }
  }
  
 /**
  * Prepends each child, so the result is in reverse child order with a trailing '|'. Children
  * A(true), B(false) give "B#false|A#true|". StringTokenizer skips the empty last token, so
  * createTreeNodes can read the string back.
  */
 public String getAllNodesAndValues(Object firstLevelNode,DefaultTreeModel model)
 {
          int secondLevelNodesCount = model.getChildCount(firstLevelNode);
          String returnString = "";

          for(int j=0;j<secondLevelNodesCount;j++)
          {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)model.getChild(firstLevelNode,j);
            LevelInfo childInfo = (LevelInfo)childNode.getUserObject();
            returnString = childInfo.toString() + "#" + childInfo.isSelected() + "|" + returnString;
          }
    return returnString;
 }

  /**
   * Returns the parsed level properties of the applet.
   * @return Hashtable object containing the level properties.
   */
  public Hashtable getLevelProperty()
  {
    return levelProperties;
  }

  /**
   * Returns the parameter corresponding to the key passed.
   * @param var the key whose value has to be got.
   * @return String containing the value corresponding to the var.
   */
  public String getParameter (String var)
  {
     // Without an applet, the value comes from Utility.getParameter instead.
     String param = null;
     if (applet != null)
       param = applet.getParameter(var);
     else
       param = (String) com.adventnet.apiutils.Utility.getParameter(var);
     return param;
  }

  /**
   * Sets up the dialog the first time it is called.
   */
  public void init()
  {
     // Setup runs once. The flag is set even when setup throws, so a failed setup is not retried.
     if (initialized) {
         return;
     }
     // At this point the content pane is still empty, so the size is mostly the fixed 219 by 345
     // margin.
     setSize(getPreferredSize().width + 219,getPreferredSize().height + 345);
     setTitle(SnmpUtils.getString("SeriousSettings"));
      	Container parent = getContentPane();
       	parent.setLayout(new BorderLayout());
       	try {
            // The order matters: setUpGUI adds the components created by initVariables, and the
            // listeners are attached only after the buttons exist.
            initVariables();
       		setUpGUI(parent);
       		setUpProperties();
       		setUpConnections();
       	}
       	catch (Exception e) {
       		showStatus(SnmpUtils.getString("Error in init method"),e);
       	}
     	initialized = true;
   }

   /**
   * Instantiates the variables of the class.
   * This method is used internally.
   */
  public void initVariables()
  {
    Top = new JPanel();
    JPanel1 = new JPanel();
    JPanel2 = new JPanel();
    JScrollPane1 = new JScrollPane();
    seriousTree = new JTree();
    JPanel3 = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();

  }

  /**
   * Implementation for the Mouse listener interface.
   */
  public void mouseClicked(MouseEvent e)
  {
    // Null when the click is not on a row.
    TreePath selPath = seriousTree.getPathForLocation(e.getX(),e.getY());
    if(selPath != null)
    {
      Object selectedNode = selPath.getLastPathComponent();
      DefaultMutableTreeNode current = (DefaultMutableTreeNode)selectedNode;
      Object currentInfo = current.getUserObject();
      JTree sourcetree = (JTree)e.getSource();
      // The root holds the String "Levels", not a LevelInfo, so clicking it changes nothing.
      if(currentInfo instanceof LevelInfo)
      {
        // A non-leaf first flips its own flag, then passes the new state down to its subtree.
        if(sourcetree.getModel().isLeaf(selectedNode))
        {
          ((LevelInfo)currentInfo).toggleSelection();
          sourcetree.getCellRenderer().getTreeCellRendererComponent(sourcetree,selectedNode,true,false,true,0,true);
        }
        else
        {
          ((LevelInfo)currentInfo).toggleSelection();
          sourcetree.getCellRenderer().getTreeCellRendererComponent(sourcetree,selectedNode,true,false,true,0,true);
          changeStatusOfSubTree(selectedNode,sourcetree);
        }
      }
      // Repaint is needed because the renderer calls above do not redraw the tree.
      seriousTree.repaint();
    }
  }

  /**
   * Implementation for the Mouse listener interface.
   */
  public void mouseEntered(MouseEvent e)
  {
  }

  /**
   * Implementation for the Mouse listener interface.
   */
  public void mouseExited(MouseEvent e)
  {
  }

  /**
   * Implementation for the Mouse listener interface.
   */
  public void mousePressed(MouseEvent e)
  {
  }

  /**
   * Implementation for the Mouse listener interface.
   */
  public void mouseReleased(MouseEvent e)
  {
  }

  /**
   * Sets the constraints for the GridBagLayout object used.
   * This method is used internally.
   */
  public void setConstraints(int gx, int gy, int gw, int gh,
          double weightx, double weighty, int anchor,
          int fill, Insets insets, int ipadx, int ipady)
  {
    // The one shared cons object is reused for every add. GridBagLayout clones the constraints
    // when a component is added, so changing cons later does not move earlier components.
    cons.gridx = gx;
    cons.gridy = gy;
    cons.gridwidth = gw;
    cons.gridheight = gh;
    cons.weightx = weightx;
    cons.weighty = weighty;
    cons.anchor = anchor;
    cons.fill = fill;
    cons.insets = insets;
    cons.ipadx = ipadx;
    cons.ipady = ipady;
  }

  /**
   * Sets the value for levelProperties.
   * @param newVal the new value for levelProperties.
   */
  public void setLevelProperty(Properties newVal)
  {
    // Must be set before the dialog is first shown, because the tree is read from this table only
    // once, during init.
    levelProperties = newVal;
  }

  /**
   * Accepts properties for the dialog; they are currently ignored.
   * @param prop the properties to be set to the dialog.
   */
  public void setProperties(Properties prop)
  {
  }

  /**
   * Sets up the initial connections for the GUI Elements.
   * This method is used internally
   */
  public void setUpConnections()
  {
		okButton_okButton_conn conn1 = new okButton_okButton_conn();
        okButton.addActionListener(conn1);
        cancelButton_cancelButton_conn conn2 = new cancelButton_cancelButton_conn();
        cancelButton.addActionListener(conn2);
        
  }

  /**
   * Sets the GUI elements for the GUI component of the dialog.
   * This method is used internally.
   */
  public void setUpGUI(Container parent)
  {
    parent.add(Top,"Center");
    	Top.setLayout(new GridBagLayout());
    	inset = new Insets(0,0,0,0);
    	setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
    	Top.add(JPanel1,cons);
    	JPanel1.setLayout(new GridBagLayout());
    	inset = new Insets(0,0,0,0);
    	setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
    	JPanel1.add(JPanel2,cons);
    	JPanel2.setLayout(new GridBagLayout());
    	inset = new Insets(0,0,0,0);
    	setConstraints(0,0,1,1,0.1,0.1,GridBagConstraints.CENTER,GridBagConstraints.BOTH,inset,0,0);
    	JPanel2.add(JScrollPane1,cons);
    	JScrollPane1.getViewport().add(seriousTree);
    	inset = new Insets(0,0,0,0);
    	setConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,inset,0,0);
    	JPanel1.add(JPanel3,cons);
    	JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    	JPanel3.add(okButton);
    	JPanel3.add(cancelButton);
  }

  /**
   * Sets up the initial values for the GUI elements.
   * This method is used internally.
   */
  public void setUpProperties()
  {
    try {
        // Color(int) uses only the low 24 bits, so the negative value's high byte has no effect.
        JPanel2.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED),SnmpUtils.getString("Serious Level"),TitledBorder.DEFAULT_JUSTIFICATION, 				TitledBorder.TOP,new java.awt.Font("Dialog", Font.PLAIN, 12),new java.awt.Color(-16764109)));
        }
        catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + JPanel2,e);
        }
        
        try {
            seriousTree.setBackground(new java.awt.Color(-3355444));
        }
        catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + seriousTree,e);
        }
       	// The root is a plain String, so SettingsCellRenderer draws it with the default renderer.
       	DefaultMutableTreeNode root = new DefaultMutableTreeNode("Levels");
    	seriousTreeModel = new DefaultTreeModel(root);
        seriousTree.setModel(seriousTreeModel);
        // Only the "SERIOUS" key is read here; the OK handler writes the result back under the
        // same key.
        String[] levelsToBeAdded = {"SERIOUS"};
        createTreeNodes(root,levelsToBeAdded);
        // Must be read before the renderer is replaced. Taken afterwards, it would be
        // SettingsCellRenderer itself, and drawing the root would recurse without end.
        defaultCellRenderer = seriousTree.getCellRenderer(); //kept for rendering nodes that are not levels
        javax.swing.tree.TreeCellRenderer settingsRenderer = new SettingsCellRenderer(this);
        seriousTree.setCellRenderer(settingsRenderer);
        seriousTree.addMouseListener(this);
        
        try {
            okButton.setText(SnmpUtils.getString("Ok"));
            okButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        }
        catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + okButton,e);
        }
        
        try {
            cancelButton.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
            cancelButton.setText(SnmpUtils.getString("Cancel"));
        }
        catch (Exception e) {
            showStatus(SnmpUtils.getString("Exception while setting properties for bean ") + cancelButton,e);
        }    
  }

  public void setVisible(boolean flag)
  {
    // The dialog is built lazily on first show, before super.setVisible, so it has content when it
    // appears.
    if (flag)
    {
      init();
      start();
    }
    else
    {
      stop();
    }
    super.setVisible(flag);
  }

  /**
   * Shows the status for any exception caught.
   */
  public void showStatus(String msg)
  {
    System.out.println("Internal Error :"+ msg);
  }

  /**
   * Shows the status for an exception caught.
   */
  public void showStatus(String msg, Exception e)
  {
    System.out.println("Internal Error :"+ msg);
    e.printStackTrace();
  }

  /**
   * Starts the dialog.
   */
  public void start()
  {
    if (running)
    {
      return;
    }
  running = true;
  }

  /**
   * Stops the dialog.
   */
  public void stop()
  {
    if (!running)
    {
      return;
    }
    running = false;
  }

  /**
   * The ActionListener implementation for the okButton JButton.
   */
  class okButton_okButton_conn implements ActionListener,Serializable
  {
    public void actionPerformed(ActionEvent e) {
      // Writes each first-level name's child list and the "SERIOUS" list of first-level names, so
      // the table matches what createTreeNodes reads.
      setVisible(false);
      DefaultTreeModel model = (DefaultTreeModel) seriousTree.getModel();
        Object root = model.getRoot();
        int firstLevelNodesCount = model.getChildCount(root);
        
        String rootString = "";
        for(int i=0;i<firstLevelNodesCount;i++)
        {
          Object firstLevelNode = model.getChild(root,i);
          DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)firstLevelNode;
          LevelInfo childInfo = (LevelInfo)childNode.getUserObject();
          String levelToPut = childInfo.toString();
          // Prepending reverses the order: A(true) then B(false) gives "B#false|A#true|".
          rootString = childInfo.toString() + "#" + childInfo.isSelected() + "|" + rootString;
            ParseHolder.putString(levelToPut,getAllNodesAndValues(firstLevelNode,model),levelProperties,false);
        }
        ParseHolder.putString("SERIOUS",rootString,levelProperties,false);  
    }
  }

  /**
   * The ActionListener implementation for the cancelButton JButton.
   */
  class cancelButton_cancelButton_conn implements ActionListener,Serializable
  {
    public void actionPerformed(ActionEvent e) {
      setVisible(false);
    }
  }

public static class SettingsCellRenderer extends JCheckBox implements TreeCellRenderer
{
  private final SeriousSettings owner;

  public SettingsCellRenderer(SeriousSettings owner)
  {
    this.owner = owner;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value,boolean sel,boolean expanded,boolean leaf, int row, boolean hasFocus)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
    Object currentObject = node.getUserObject();
    if(currentObject instanceof LevelInfo)
    {
      // Underscores are shown as spaces; the stored name keeps its underscores.
      setText(((LevelInfo)currentObject).toString().replace('_',' '));
      setSelected(((LevelInfo)currentObject).isSelected());
      setBackground(new Color(0xcccccc));
      return this;
    }
    else
    {
      // Any node without a LevelInfo, such as the root, uses the tree's original renderer.
      return owner.defaultCellRenderer.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
    }
  }
}


  /**
   * Implements the serious level checkbox. This has a string name and a boolean value
   * indicating the alarm selection for the serious level. This object is stored as
   * the object in the node at each level of the tree.
   */
  private class LevelInfo
  {
    /** The level name  of the serious level. */
    String levelName;

    /** The boolean flag which gives the selection status of the serious level. */
    String isSelected;

    /**
     * The constructor to create the object for the LevelInfor object.
     * @param levelName the name of the serious level.
     * @param isSelected the boolean flag which indicates the selection status of the
     *        checkable menu representing the serious level.
     */
    public LevelInfo(String levelName, String isSelected)
    {
      this.levelName=levelName;
      this.isSelected=isSelected;
    }

    /**
     * Returns the selection status of the serious level.
     * @return true if the checkable serious level is true, false otherwise.
     */
    public boolean isSelected()
    {
      if(isSelected.equals("true"))
        return true;
      else
        return false;
    }

    /**
     * Sets the selection status of the serious level
     * @param setselect the boolean flag to be set to the serious level.
     */
    public void setSelection(boolean setselect)
    {
      if(setselect) 
          isSelected = "true";
      else
          isSelected = "false";
    }

    /**
     * Returns the name of the serious level.
     * @return String containing the name of the serious level.
     */
    public String toString()
    {
      return levelName;
    }

    /**
     * Toggles the state of selection of the serious level.
     */
    public void toggleSelection()
    {
      // Any value other than "true", including unexpected text, becomes "true".
      if(isSelected.equals("true"))
        isSelected = "false";
      else
        isSelected = "true";
    }
  }
}
