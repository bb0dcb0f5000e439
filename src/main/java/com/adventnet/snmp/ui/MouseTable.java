/*
 * Handles mouse clicks on an SnmpTablePanelUI's table, and does nothing while the table has no
 * rows. A right or middle click opens a popup with copy, select-all and clear-selection items; the
 * popup is built once and its items send their actions to the panel. A left click sets a
 * "row,column" tooltip and turns on cell selection, but a second left click within 300 ms selects
 * every column instead. No popup appears when the panel has an applet.
 */
package com.adventnet.snmp.ui;

class MouseTable extends java.awt.event.MouseAdapter { 
  SnmpTablePanelUI panelUi = null;
  javax.swing.JMenuItem copyItem = null;
  javax.swing.JMenuItem selectAll = null;
  javax.swing.JMenuItem undoSelect = null;
  javax.swing.JPopupMenu menu = null;
  MouseTable(SnmpTablePanelUI panelUi) {
    this.panelUi = panelUi;
  }

  /**
   * Times of the two most recent left clicks, in milliseconds, used to spot a quick second click.
   */
  long firsttime = 0;
  long nexttime = 0;

  public void mouseClicked(java.awt.event.MouseEvent e) {
    
    if(panelUi.table.getRowCount() == 0) {
      return;
    }
  
    // The modifiers must equal the button mask exactly, so a click made while holding a key such
    // as Shift does not match.
    if((e.getModifiers() == java.awt.event.MouseEvent.BUTTON3_MASK) || (e.getModifiers() == java.awt.event.MouseEvent.BUTTON2_MASK)) {
      //no popup menu when running as an applet
      if(panelUi.applet != null) {
        return;
      }
    
      // The menu is created on the first popup click and reused afterwards, and each item reports
      // to panelUi as its ActionListener.
      if(menu == null) {
        //popup for copy/select all/clear selection
        menu = new javax.swing.JPopupMenu();
        copyItem = new javax.swing.JMenuItem(com.adventnet.utils.SnmpUtils.getString("Copy"));
        copyItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
        
        selectAll = new javax.swing.JMenuItem(com.adventnet.utils.SnmpUtils.getString("Select All"));
        selectAll.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.Event.CTRL_MASK));
        
        undoSelect = new javax.swing.JMenuItem(com.adventnet.utils.SnmpUtils.getString("Clear Selection"));
        
        copyItem.addActionListener(panelUi);
        undoSelect.addActionListener(panelUi);
        selectAll.addActionListener(panelUi);
        
        menu.add(copyItem);
        menu.add(selectAll);
        menu.add(undoSelect);
      }
      // Coordinates are relative to the component that received the click, so the popup opens at
      // the pointer.
      menu.show((java.awt.Component)e.getSource(), e.getX(), e.getY());
    }
    
    if(e.getModifiers() == java.awt.event.MouseEvent.BUTTON1_MASK) {
      firsttime = nexttime;
      nexttime = System.currentTimeMillis();
      // Example: left clicks at 1000 and 1250 ms differ by 250, which is not over 300, so the else
      // branch selects all columns; the very first click compares against 0, so it always takes
      // this branch.
      if((nexttime - firsttime) > 300){                     
        //To show a row,column info as tooltip
        panelUi.table.setToolTipText(String.valueOf(panelUi.table.rowAtPoint(new java.awt.Point(e.getX(), e.getY()))+1) +","+ String.valueOf(panelUi.table.columnAtPoint(new java.awt.Point(e.getX(), e.getY()))+1));
        
        panelUi.table.setCellSelectionEnabled(true);
        
        int currentColumn = panelUi.table.getSelectedColumn();                                 
        int currentRow = panelUi.table.getSelectedRow();

      }else {
        //To select all columns
        panelUi.table.setColumnSelectionInterval(0, (panelUi.table.getColumnCount()-1));
      }
    }

  }

}
