package com.adventnet.snmp.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Sorts rows in place by swapping entries in the data vector of the wrapped BrowserDataModel, so
 * the model must be a BrowserDataModel. trapList is swapped in step, which keeps element i of
 * trapList paired with row i.
 */
public class TableSorter extends TableMap
{
    Vector sortingColumns = new Vector();
    boolean ascending = true;
    int compares;
    int previouslySortedColumnIndex = -1;

    /**
     * Must hold at least as many elements as the model has rows, because partition swaps it at the
     * same indices as the table data.
     */
    Vector trapList = null;


    public TableSorter(Vector trapList)
    {

        this.trapList = trapList;

    }

    public TableSorter(TableModel model, Vector trapList)
    {
        setModel(model);

        this.trapList = trapList;

    }


    /**
     * Adds a mouse listener to the JTable header.
     * <p>
     * When the user clicks on a column title the rows are sorted
     * on that column in ascending order. Clicking the same title
     * again sorts the rows in descending order.
     *
     * @param table is the table on the header of which a
     * listener is to be installed to facilitate repeated sorts.
     */
    public void addMouseListenerToHeaderInTable(JTable table)
    {
        final TableSorter sorter = this;
        final JTable tableView = table;
        tableView.setColumnSelectionAllowed(false);
        MouseAdapter listener =
            new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    int columnModelIndex = tableView.getColumnModel().getColumnIndexAtX(e.getX());

                    int modelIndex = tableView.convertColumnIndexToModel(columnModelIndex);
                    if (e.getClickCount() == 1 && modelIndex != -1)
                    {
                        // A second click on the same column sorts descending and forgets the
                        // column, so a third click sorts ascending again.
                        if (previouslySortedColumnIndex == modelIndex)
                        {
                            ascending = false;
                            previouslySortedColumnIndex = -1;
                        }
                        else
                        {
                            ascending = true;
                            previouslySortedColumnIndex = modelIndex;
                        }

                        tableView.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        sorter.sortByColumn(modelIndex, ascending);
                        tableView.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                        // Selection moves to the first row because, after the sort, the old row
                        // indices point at different data.
                        tableView.getSelectionModel().setSelectionInterval(0,0);
                    }
                }
            };
        JTableHeader th = tableView.getTableHeader();
        th.addMouseListener(listener);
    }

    public void addRow(Object values[], Image icons[], Color rowColor)
    {
        ((BrowserDataModel) this.model).addRow(values, icons, rowColor);
    }

    public void deleteRow(int rowIndex)
    {
        ((BrowserDataModel) this.model).deleteRow(rowIndex);
    }

    /**
     * This method is a wrapper.
     * @param aRow aRowIndex
     * @param aColumn aColumnIndex
     * @return Object
     */
    public Object getValueAt(int aRow, int aColumn) {
        return model.getValueAt(aRow, aColumn);
    }

    /**
     * Partitions rows low..high on column base around the middle row and returns the pivot's final
     * index. Every cell in that column must be a non-null String, or the cast or compareTo throws.
     */
    private int partition(int low, int high, int base)
    {
        Vector localTableDataVec = ((BrowserDataModel) model).getTableDataVec();
        // For example, low 0 and high 9 give middle 4; that row is swapped to low before the scan.
        int middle = (low + high) / 2;
        // The pivot value is read before the swap, while its row is still at middle.
        final String pivot = (String) model.getValueAt(middle, base);
        Object pivotElement = localTableDataVec.elementAt(middle);
        localTableDataVec.setElementAt(localTableDataVec.elementAt(low), middle);
        localTableDataVec.setElementAt(pivotElement, low);
        
        Object pivotObjTrap= trapList.elementAt(middle);
        trapList.setElementAt(trapList.elementAt(low), middle);
        trapList.setElementAt(pivotObjTrap, low);

        // Rows low+1..border are the ones that sort before the pivot in the current direction.
        // Rows equal to the pivot stay to the right of border.
        int border = low;
        String tmp = null;
        for (int i = low + 1; i <= high; i++)
        {
            // Read through the model at position i, so it sees the vector as already permuted by
            // earlier swaps.
            tmp = (String) model.getValueAt(i, base);
            if(ascending)
            {
                if (((Comparable) tmp).compareTo(pivot) < 0)
                {
                    border++;
                    Object tmpVect = localTableDataVec.elementAt(border);
                    localTableDataVec.setElementAt(localTableDataVec.elementAt(i),
                    border);
                    localTableDataVec.setElementAt(tmpVect, i);
                    
                    Object tmpTrap = trapList.elementAt(border);
                    trapList.setElementAt(trapList.elementAt(i), border);
                    trapList.setElementAt(tmpTrap, i);
                }
            }
            else
            {
                if (((Comparable) tmp).compareTo(pivot) > 0)
                {
                    border++;
                    Object tmpVect = localTableDataVec.elementAt(border);
                    localTableDataVec.setElementAt(localTableDataVec.elementAt(i),
                    border);
                    localTableDataVec.setElementAt(tmpVect, i);
                    
                    Object tmpTrap = trapList.elementAt(border);
                    trapList.setElementAt(trapList.elementAt(i), border);
                    trapList.setElementAt(tmpTrap, i);
                }
            }
        }
        // Moves the pivot from low into border, its final sorted position.
        Object tmpVect = localTableDataVec.elementAt(low);
        localTableDataVec.setElementAt(localTableDataVec.elementAt(border),
        low);
        localTableDataVec.setElementAt(tmpVect, border);
        
        Object tmpTrap= trapList.elementAt(low);
        trapList.setElementAt(trapList.elementAt(border), low);
        trapList.setElementAt(tmpTrap, border);
        
        return border;
    }

    /**
     * Ranges with fewer than two rows return at once; recursion depth grows with the number of
     * rows.
     */
    private void qsort(int low, int high, int base)
    {
        int p;
        if (low < high)
        {
            p = partition(low, high, base);
            qsort(low, p - 1, base);
            qsort(p + 1, high, base);
        }
    }

    /**
     * This method is a wrapper.
     * @param model tableModel
     */
    public void setModel(TableModel model)
    {
        super.setModel(model);
    }

    /**
     * this method is a wrapper.
     * @param aValue aValue
     * @param aRow aRowIndex
     * @param aColumn aColumnIndex
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {
        model.setValueAt(aValue, aRow, aColumn);
    }

    /**
     * Sorts the data vector rows on the basis of the sorting columns.
     */
    public void sort(Object sender)
    {

        // Only the first sorting column is used, and the list must not be empty; sortByColumn
        // always fills it first.
        int i = ((Integer) sortingColumns.elementAt(0)).intValue();

        // An empty model gives qsort(0, -1), which does nothing.
        qsort(0, model.getRowCount() - 1, i);
    }

    /**
     * Sort by a particular column, in ascending order.
     * @param column the target column.
     */
    public void sortByColumn(int column)
    {

        sortByColumn(column, true);
    }

    /**
     * Sort by a particular column, in ascending or descending order.
     * @param column the target column.
     */
    public void sortByColumn(int column, boolean ascending)
    {

        // partition reads this field to choose the direction of comparison.
        this.ascending = ascending;

        sortingColumns.removeAllElements();
        sortingColumns.addElement(new Integer(column));
        sort(this);

        // Signals that the whole table changed, so views redraw rows in their new order.
        super.tableChanged(new TableModelEvent(this));
    }

    /**
     * This method is a wrapper.
     * @param e tableModelEvent
     */
    public void tableChanged(TableModelEvent e)
    {
        super.tableChanged(e);
    }
}
