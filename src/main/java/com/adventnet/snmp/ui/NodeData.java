/*
 * Wraps one entry of a MIB tree, which may be a MIB node, a trap, a textual convention, a trap
 * list or a TC list, for display in a Swing tree. It keeps the entry's font, colour, label and the
 * two icons a renderer shows when the entry is expanded or collapsed. The constructor chooses the
 * icons: a per-MIB icon registered with addCustomizedIcon wins, otherwise getImageIcon picks an
 * image by node kind and loads it as a class resource. Flags set after construction, such as trap,
 * TC or external index, change the icons only when setImageIcons is called. string() supplies the
 * label, and getChildList caches the node's children filtered by the MIB.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;

import java.applet.Applet;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

public class NodeData { 
  protected java.awt.Font font;
  Applet applet = null;
  protected java.awt.Color color;
  protected String string;
  java.util.Vector childrenVector = new java.util.Vector();
  java.util.Vector oidVector = new java.util.Vector();
  protected com.adventnet.snmp.mibs.MibNode node;
  protected javax.swing.ImageIcon collapsedIcon;
  protected javax.swing.ImageIcon expandedIcon;
  protected static final java.awt.Color selectedBackgroundColor = java.awt.Color.blue;
  protected boolean isRootNode = false;
  public static String IMAGE_FILE_DIR_FRAME = "";
  /**
   * Prefixed to every image name in convertImage_to_Icon when the resource is looked up.
   */
  public static String IMAGE_FILE_DIR_APPLET = "";
  protected String mibName = null;
  boolean isRoot = false;
  /**
   * Shared by all instances and keyed by MIB name; it is created on the first addCustomizedIcon
   * call.
   */
  private static java.util.Hashtable iconTable = null;
  /**
   * Cache for getChildList; once it is filled, it is returned unchanged.
   */
  java.util.Vector childList = null;
  boolean mibTrapList = false;
  com.adventnet.snmp.mibs.MibTrap mibTrap = null;
  boolean isTCList = false;
  com.adventnet.snmp.mibs.MibTC mibTC = null;
  protected boolean externalIndex = false;

  public NodeData(java.awt.Font font, java.awt.Color color, MibNode node, String mibName, boolean isRootNode) {
    this.mibName = mibName;
    applet = this.applet;
    this.font = font;
    this.color = color;
    this.node = node;
    this.mibName = mibName;
    this.isRootNode = isRootNode;

    // A registered custom icon is used for both the expanded and collapsed states, and the return
    // skips the kind-based lookup.
    if(this.mibName != null && iconTable != null) {
      javax.swing.ImageIcon icon = null;
      icon = (javax.swing.ImageIcon)iconTable.get(this.mibName);
      if(icon != null) {
        this.expandedIcon = icon;
        this.collapsedIcon = icon;
        return;
      }
    }
    // Element 0 becomes the expanded icon and element 1 the collapsed icon.
    javax.swing.ImageIcon[] icon = getImageIcon();
    this.expandedIcon =icon[0];
    this.collapsedIcon =icon[1];
  }

  /**
   * Only the constructor reads this table, so a registration affects NodeData objects created
   * later and not existing ones.
   */
  static void addCustomizedIcon(String mibName, javax.swing.ImageIcon icon) {
    if(iconTable == null) {
      iconTable = new java.util.Hashtable();
    }
    iconTable.put(mibName, icon);
  }
  
  javax.swing.ImageIcon convertImage_to_Icon(String imageName) {
    java.net.URL fileURL =null;
    try{
      // The resource is found relative to this class; a missing resource, unreadable content or a
      // failed cast all end in the catch and give null, which leaves that icon empty.
      fileURL  = this.getClass().getResource(IMAGE_FILE_DIR_APPLET + imageName);
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      java.awt.Image sourceImage = toolkit.createImage((java.awt.image.ImageProducer) fileURL.getContent());
      ImageIcon icon = new ImageIcon(sourceImage);
      return icon;
    }catch(Exception ie) {
      return null;
    }
  }

  /**
   * The first successful call fixes the result, and later calls ignore mibObject; a null node or
   * null child list returns null without caching, so a later call tries again.
   */
  Vector getChildList(com.adventnet.snmp.mibs.MibOperations mibObject) {
    if(this.childList != null) {
      return this.childList;
    }
    if(this.node == null) {
      return null;
    }
    Vector mibChildren = node.getChildList();
    if(mibChildren == null) {
      return null;
    }
    // The clone lets children be removed from the copy while the node's own vector is enumerated
    // untouched.
    childList = (Vector)mibChildren.clone();
    if(mibName != null) {
        Enumeration e = mibChildren.elements();
        while (e.hasMoreElements()) {
          com.adventnet.snmp.mibs.MibNode mTemp = (com.adventnet.snmp.mibs.MibNode)e.nextElement();
          // Example: a child labelled "ifTable" that getMibNode cannot find under this mibName is
          // dropped from the cached list.
          com.adventnet.snmp.mibs.MibNode temp = mibObject.getMibNode(mTemp.getLabel(), mibName);
          if(temp == null) {
            childList.removeElement(mTemp);
          }
        }
    }
    return childList;
  }

  public javax.swing.ImageIcon getCollapsedIcon() {
    return collapsedIcon;
  }

  public java.awt.Color getColor() {
    return color;
  }
  
  public javax.swing.ImageIcon getExpandedIcon() {
    return expandedIcon;
  }
  
  public boolean getExternalIndex() {
    return this.externalIndex;
  }
  
  public java.awt.Font getFont() {
    return font;
  }

  /**
   * The order of these checks sets precedence: trap list, trap, TC list, TC, no node, root, table,
   * entry, external index, index, read-create, not writable, leaf, then group; traps and TCs get
   * no icons.
   */
  private javax.swing.ImageIcon[] getImageIcon() {    
    ImageIcon[] iconArr=new ImageIcon[2];
    if(isMibTrapList()) {
      iconArr[0]=convertImage_to_Icon("traplist.jpg");
      iconArr[1]=iconArr[0];
      return iconArr;
    } else if(isMibTrap()) { //do nothing
      return iconArr;
    } else if(isMibTCList()) {
      iconArr[0]=convertImage_to_Icon("tclist.jpg");
      iconArr[1]=iconArr[0];
      return iconArr;
    } else if(isMibTC()) { //do nothing
      return iconArr;
    } else if(node == null) {
      iconArr[0]=convertImage_to_Icon("origin.jpg");
      iconArr[1]=iconArr[0];
      return iconArr;
    } else if(this.isRootNode == true) {
      iconArr[0]=convertImage_to_Icon("file.jpg");
      iconArr[1]=iconArr[0];
      return iconArr;
    } else if(node.getTableSequence() != null){
      // Branches that do not return fall through to the end, where one icon serves both states;
      // only groups get separate open and closed images.
      iconArr[0]=convertImage_to_Icon("table.jpg");
    } else if(node.isTableEntry()){
      iconArr[0]=convertImage_to_Icon("entry.jpg");
    } else if(this.externalIndex) {
      iconArr[0]=convertImage_to_Icon("extindex.jpg");
    } else if(isIndex(node)) {
      iconArr[0]=convertImage_to_Icon("index.jpg");
    } else if((node.isScalar() || node.isTableColumn()) && (node.printAccess() != null) && (node.printAccess().equals("read-create"))){
      iconArr[0]=convertImage_to_Icon("rcreate.jpg");
    } else if(!node.isWriteable() && (node.isScalar() || node.isTableColumn())){
      iconArr[0]=convertImage_to_Icon("noaccess.jpg");
    } else if(node.isScalar() || node.isTableColumn()) { // leaf nodes
      iconArr[0]=convertImage_to_Icon("leaf.jpg");
    } else if(node.getChildList() != null && node.getChildList().size() > 0 ) {  // Group
      iconArr[0]=convertImage_to_Icon("foldero.jpg");
      iconArr[1]=convertImage_to_Icon("folderc.jpg");
      return iconArr;
    } 
    iconArr[1]=iconArr[0];
    return iconArr;
  }
  
  public com.adventnet.snmp.mibs.MibTC getMibTC() {
   return mibTC;
  }
  
  public com.adventnet.snmp.mibs.MibTrap getMibTrap() {
    return mibTrap;
  }

  public com.adventnet.snmp.mibs.MibNode getUserObject() {
    return node;
  }

  /**
   * A column counts as an index when its parent's index names list its label, either plainly or
   * with the "IMPLIED " prefix.
   */
  private boolean isIndex(MibNode node) {
    if(!node.isTableColumn()){
      return false;
    }
    java.util.Vector vector = node.getParent().getIndexNames();
    if(vector == null) {
      return false;
    }
    boolean b = vector.contains(node.getLabel());
    if(!b) {
      b = vector.contains("IMPLIED "+node.getLabel());
    }
    return b;
  }

  public boolean isMibTC() {
    if(this.mibTC != null) {
      return true;
    } else {
      return false;
    }
  }
  public boolean isMibTCList() {
    if(this.isTCList) {
      return true;
    } else {
      return false;
    }
  }
  public boolean isMibTrap() {
    if(mibTrap != null) {
      return true;
    } else {
      return false;
    }
  }
  
  public boolean isMibTrapList() {
    if(this.mibTrapList) {
      return true;
    } else {
      return false;
    }
  }
  

  static void removeCustomizedIcon(String mibName) {
    if(iconTable != null) {
      iconTable.remove(mibName);
    }
  }  

  public void setCollapsedIcon(javax.swing.ImageIcon icon) {
    if(icon != null) {
      this.collapsedIcon = icon;
    }
  }

  public void setColor(java.awt.Color color) {
    this.color = color;
  }

  public void setExpandedIcon(javax.swing.ImageIcon icon) {
    if(icon != null) {
      this.expandedIcon = icon;
    }
  }
    
  public void setExternalIndex(boolean value) {
    this.externalIndex = value;
  }
  
  public void setFont(java.awt.Font font) {
    this.font = font;
  }
  
  public void setImageIcons() {
    javax.swing.ImageIcon[] icon = getImageIcon();
    this.expandedIcon =icon[0];
    this.collapsedIcon =icon[1];
  }
  
  public void setMibTC(com.adventnet.snmp.mibs.MibTC tc) {
    this.mibTC = tc;
  }
  public void setMibTCList(boolean value) {
    this.isTCList = value;
  }
  public void setMibTrap(com.adventnet.snmp.mibs.MibTrap trap) {
    this.mibTrap = trap;
  }
  
  public void setMibTrapList(boolean b) {
    this.mibTrapList = b;
  }
  public void setString(String s) { }
  
  /**
   * Precedence matches the first branches of getImageIcon; the trap and TC list labels are null
   * when no MIB name is set.
   */
  public String string() {
    if(isMibTrapList()) {
      if(mibName == null) {
        return null;
      }
      return "TRAPS";
    } else if(isMibTrap()) { 
      return this.mibTrap.getName();
    } else if(isMibTCList()) {
      if(mibName == null) {
        return null;
      }
      return "TEXTUAL CONVENTIONS";
    } else if(isMibTC()) { 
      return mibTC.toString();
    } else if(node != null) {
      return node.getLabel();
    } else if(this.mibName != null) {
      return this.mibName;
    } else {
      return null;
    }
  }
  
  public String toString() {
    return string();
  }
}
