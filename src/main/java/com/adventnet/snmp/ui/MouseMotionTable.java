/*
 * Sets the table tooltip to the 1-based row and column under the mouse, with the column shifted by
 * the panel's scrolled value.
 */
package com.adventnet.snmp.ui;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class MouseMotionTable extends MouseMotionAdapter {
    SnmpTablePanelUI panelUi = null;
    int scrolled = 0;

    MouseMotionTable(SnmpTablePanelUI panelUi) {
        this.panelUi = panelUi;
    }

    public void mouseMoved(MouseEvent e) {
        
        if(panelUi.table.getRowCount() == 0)
            return;
        
        scrolled = panelUi.getscrolledvalue();
        // E.g. row index 2, column index 0 and scrolled 5 give "3,6".
        panelUi.table.setToolTipText(String.valueOf(panelUi.table.rowAtPoint(new Point(e.getX(), e.getY())) + 1) + "," + String.valueOf(panelUi.table.columnAtPoint(new Point(e.getX(), e.getY())) + 1 + scrolled));
    }
}
