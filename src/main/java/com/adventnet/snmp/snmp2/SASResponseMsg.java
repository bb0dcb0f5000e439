package com.adventnet.snmp.snmp2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.sql.ResultSet;

/**
 * The applet host's answer to a database request of SASClient (SAS_DB_CONNECT, SAS_DB_CLOSE,
 * SAS_DB_QUERY or SAS_DB_UPDATE). The message is one frame of 4-byte big-endian ints and
 * strings, where a string is its byte length (-1 for null) followed by the bytes:
 * <pre>
 * type, request id, state (SAS_DB_SUCCESS or SAS_DB_FAILURE), then
 *   on failure:             the exception message (string)
 *   on success of a query:  column count, the column names (strings), row count, and for
 *                           each row one string per column
 *   on success of an update: the number of rows affected
 * </pre>
 */
class SASResponseMsg
{
    int ID;
    int state;
    String expString = null;
    ResultSet resultSet = null;
    int updateResponse = 0;

    SASResponseMsg(byte[] b) throws IOException
    {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        int type = in.readInt();
        ID = in.readInt();
        state = in.readInt();
        // State is checked before type, so a failed query or update carries only the message and
        // leaves resultSet null and updateResponse 0.
        if (state == SASClient.SAS_DB_FAILURE) {
            expString = readString(in);
        }
        else if (type == SASClient.SAS_DB_QUERY) {
            String[] columnNames = new String[in.readInt()];
            for (int i = 0; i < columnNames.length; i++) {
                columnNames[i] = readString(in);
            }
            // Every row holds one value per column; with zero columns the rows are still counted
            // but hold no values.
            String[][] values = new String[in.readInt()][columnNames.length];
            for (int i = 0; i < values.length; i++) {
                for (int j = 0; j < columnNames.length; j++) {
                    values[i][j] = readString(in);
                }
            }
            resultSet = new ResultSetImpl(columnNames, values);
        }
        else if (type == SASClient.SAS_DB_UPDATE) {
            // Any type other than query or update reads no body, and both results stay unset.
            updateResponse = in.readInt();
        }
    }

    private static String readString(DataInputStream in) throws IOException
    {
        // Any negative length, not only -1, is read as null.
        int len = in.readInt();
        if (len < 0) {
            return null;
        }
        byte[] b = new byte[len];
        in.readFully(b);
        // The bytes are decoded with the platform default charset.
        return new String(b);
    }
}
