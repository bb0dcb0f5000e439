/*
 * A read-only, scrollable cursor over a fixed table of strings whose column names and rows are
 * given at construction. All position state lives in one 1-based row index: 0 means before the
 * first row, rowCount + 1 means after the last, and 1 to rowCount is a real row. The navigation
 * methods move that index, and both getString overloads read the row it points at. Columns can be
 * addressed by 1-based position or by exact name.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.sql.SQLException;

class ResultSetImpl extends ResultSetAdapter {
    int index = 0;
    int rowCount;
    String[] columnNames;
    String[][] values;

    ResultSetImpl(String[] columnNames, String[][] values) {
        this.columnNames = columnNames;
        this.values = values;
        // A null table becomes an empty set, so next() moves index from 0 to 1, which equals
        // rowCount + 1 and makes isAfterLast true.
        if (values == null) {
            rowCount = 0;
        } else {
            rowCount = values.length;
        }
    }

    public void afterLast() throws SQLException {
        // On an empty set the index is left where it is, since before-first and after-last would
        // otherwise coincide.
        if (rowCount > 0) {
            index = rowCount + 1;
        }
    }

    public void beforeFirst() throws SQLException {
        index = 0;
    }

    public boolean first() throws SQLException {
        if (rowCount > 0) {
            index = 1;
            return true;
        }
        return false;
    }

    /**
     * Returns a 0-based position, -1 for a null or unknown name, and -2 when there are no column
     * names; getString(String) turns each code into its own error.
     */
    int getColumnIndex(String columnName) {
        if (columnName == null) {
            return -1;
        }
        if (columnNames == null) {
            return -2;
        }
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    public int getRow() throws SQLException {
        return index;
    }

    public String getString(int columnIndex) throws SQLException {
        if (columnNames == null) {
            throw new SQLException(
                SnmpUtils.getString(
                    "No Columns Present in this ResultSet"));
        } else if ((columnIndex < 1) || (columnIndex > columnNames.length)) {
            throw new SQLException(
                SnmpUtils.getString("Invalid ColumnIndex: ")
                    + " "
                    + columnIndex);
        } else if (isBeforeFirst() || isAfterLast()) {
            throw new SQLException(
                SnmpUtils.getString("No Valid row specified"));
        }
        // Both 1-based values are shifted to 0-based, so row 2, column 3 reads values[1][2].
        return values[index - 1][columnIndex - 1];
    }

    public String getString(String columnName) throws SQLException {
        int columnIndex = getColumnIndex(columnName);
        if (columnIndex == -1) {
            throw new SQLException(
                SnmpUtils.getString("Invalid ColumnName: ") + " " + columnName);
        } else if (columnIndex == -2) {
            throw new SQLException(
                SnmpUtils.getString(
                    "No Columns Present in this ResultSet"));
        } else if (isBeforeFirst() || isAfterLast()) {
            throw new SQLException(
                SnmpUtils.getString("No Valid row specified"));
        }
        // getColumnIndex is already 0-based, so only the row is shifted.
        return values[index - 1][columnIndex];
    }

    public boolean isAfterLast() throws SQLException {
        return (index == (rowCount + 1));
    }

    public boolean isBeforeFirst() throws SQLException {
        return (index == 0);
    }

    public boolean isFirst() throws SQLException {
        return (index == 1);
    }

    public boolean isLast() throws SQLException {
        return (index == rowCount);
    }

    public boolean last() throws SQLException {
        index = rowCount;
        if (rowCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * With rowCount 2, calls go from 0 to 1 (true), 1 to 2 (true), then 2 to 3 (false, after
     * last), and later calls stay at 3 returning false.
     */
    public boolean next() throws SQLException {
        if (index < rowCount) {
            index++;
            return true;
        } else if (index == rowCount) {
            index++;
            return false;
        }
        return false;
    }
}
