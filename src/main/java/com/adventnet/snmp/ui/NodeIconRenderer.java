/*
 * Draws every tree row with this single reused JLabel, taking the text, tooltip, font and expanded
 * or collapsed icon from a NodeData. Any other value gets its text from String.valueOf, no icon
 * and the tree's font.
 */
package com.adventnet.snmp.ui;

class NodeIconRenderer extends javax.swing.JLabel  implements javax.swing.tree.TreeCellRenderer { 
  protected boolean selected;

  public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, 
      boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    NodeData nodeData = null;
    if(value instanceof NodeData) {
      nodeData = (NodeData)value;
    }
    String objectString = String.valueOf(value);
    setText(objectString);
    setToolTipText(objectString);
    // The icon follows the expanded flag; the foreground set here and for focus is replaced by the
    // selection block below, which sets it last.
    if(expanded) {
      setIcon(nodeData != null ? nodeData.getExpandedIcon() : null);
      this.setForeground(java.awt.Color.black);
    } else {
      setIcon(nodeData != null ? nodeData.getCollapsedIcon() : null);
      this.setForeground(java.awt.Color.black);
    }
    if(hasFocus){
      this.setForeground(java.awt.Color.blue);
    } else {
      this.setForeground(java.awt.Color.black);
    }
    setFont(nodeData != null ? nodeData.getFont() : tree.getFont());
    this.selected = sel;      
    // A JLabel paints its background only when opaque, so without this the blue or white
    // background would not show.
    setOpaque(true);
    // Selected rows end up white on blue, and all others black on white.
    if(sel){
      setBackground(java.awt.Color.blue);
      this.setForeground(java.awt.Color.white);
    }else {
      this.setForeground(java.awt.Color.black);
      setBackground(java.awt.Color.white);
    }
    return this;
  }
}
