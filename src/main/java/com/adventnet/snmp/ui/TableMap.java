package com.adventnet.snmp.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that passes every call on to the model it wraps, and passes the wrapped
 * model's change events on to its own listeners. Subclasses change rows or their order.
 */
public class TableMap extends AbstractTableModel implements TableModelListener
{
    protected TableModel model;

    public void setModel(TableModel model)
    {
        // Detaches from the old model first, so its change events no longer reach this map's
        // listeners.
        if (this.model != null)
            this.model.removeTableModelListener(this);
        this.model = model;
        if (model != null)
            model.addTableModelListener(this);
    }

    public Object getValueAt(int aRow, int aColumn)
    {
        // Only the row and column counts treat a null model as empty. The other calls need a
        // model.
        return model.getValueAt(aRow, aColumn);
    }

    public int getRowCount()
    {
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount()
    {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int aColumn)
    {
        return model.getColumnName(aColumn);
    }

    public Class getColumnClass(int aColumn)
    {
        return model.getColumnClass(aColumn);
    }

    public boolean isCellEditable(int row, int column)
    {
        return model.isCellEditable(row, column);
    }

    public void tableChanged(TableModelEvent e)
    {
        fireTableChanged(e);
    }
}
