/*
 * Caches SNMP engine entries in a Hashtable keyed by resolved host address and port, or by engine
 * name for transport-provider entries, and can mirror adds, updates and removals into a database
 * table. To use the database, callers supply a DatabaseOperations through setDBOperations, which
 * also gives the table and column names, and turn the flag on with setV3DatabaseFlag(true). While
 * the flag is on, getEntry queries the database instead of the Hashtable. readFromDatabase and
 * writeToDatabase copy whole tables between the two stores, and serialize and deSerialize save and
 * restore the Hashtable through a fixed file. getKey resolves names through the static SASClient
 * when one is set, so that client is shared by every instance.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.TransportException;
import com.adventnet.utils.SnmpUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class SnmpEngineTable implements java.io.Serializable
{
    /**
     * Maps each key (a getKey string or the entry's own hash key) to its SnmpEngineEntry; getEntry
     * reads it only while the database flag is off.
     */
    private Hashtable engineTable = new Hashtable();
    /**
     * The file name is relative, so serialize and deSerialize work in the process's current
     * working directory.
     */
    private static final String serEngineFileName = "EngineEntry.ser";

    /**
     * Static, so a client set through any instance changes host resolution in getKey for all
     * instances.
     */
    private static SASClient sas = null;
    private com.adventnet.utils.DatabaseOperations dbOps = null;

    private boolean dBaseFlag = false;
    /**
     * Supplies the table name and column names; it is null until setDBOperations receives a
     * non-null DatabaseOperations.
     */
    com.adventnet.utils.DatabaseTableParams engParams = null;
    /**
     * These indexes name columns in engParams and slots in the array built by addEntry(entry,
     * key); insertValues writes the slots in this order into a positional INSERT, so the table's
     * columns have to follow it.
     */
    static final int DBKEY = 0;
    static final int HOST = 1;
    static final int PORT = 2;
    static final int ENGINENAME = 3;
    static final int ENGINEID = 4;
    static final int ENGINETIME = 5;
    static final int ENGINEBOOTS = 6;
    /**
     * Holds the most recently built SQL statement; every add, database lookup and removal
     * overwrites this instance field.
     */
    private String queryString = "";

    SnmpEngineTable()
    {
    }
    /**
     * Returns key for Snmp Engine Table.
     */
    static Object getKey(String address, int port)
    {
        // An empty address or a port outside 0..65535 yields null, which every caller here treats
        // as "no entry".
        if((address == null)||(address.length() == 0))
            return null;
        if((port < 0)||(port > 65535))
            return null;
        String tempAddress = null;

        // Without a SASClient the name is resolved locally; with one, the SASClient resolves it
        // with 2000 as its second argument.
        if(sas == null)
        {
            try
            {
                tempAddress = InetAddress.getByName(address).getHostAddress();
            }
            catch(UnknownHostException e)
            {}
            catch(SecurityException e){}
        }
        else
        {
            try
            {
                tempAddress = sas.getHostAddress(address,2000);
            }
            catch(TransportException t){}
        }

        if(tempAddress != null)
            address = tempAddress;

        StringBuffer keyBuff = new StringBuffer(address);

        keyBuff.append("##");
        keyBuff.append(new Integer(port).toString());

        Object key;
        key=keyBuff.toString();
        return key;
    }
    /**
     * adds the particular entry in the Engine Table.
     */
    public boolean addEntry(SnmpEngineEntry entry)
    {
        if(entry == null)
            return false;
        String perfToken = "addEntry1";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("entering."));

        SnmpEngineEntry engEntry = entry;
        Object key = engEntry.getHashKey();
        if(key == null)
        {
            return false;
        }
        boolean returnValue = false;
        SnmpEngineEntry localEntry = null;
        // Looks for an existing entry: ordinary entries by host and port, transport-provider
        // entries by engine name with port -1, which getEntry routes through
        // SnmpEngineEntry.getKey.
        if(!entry.transportProvider)
        {
            localEntry = getEntry(engEntry.remoteHost,engEntry.remotePort);
        }
        else
        {
            localEntry = getEntry(engEntry.engineName,-1);
        }
        // A new entry whose key isn't the text "null" is cached, then inserted as a row while the
        // flag is on; the result is true only if that insert succeeds, and false with no
        // DatabaseOperations, though the Hashtable already holds the entry.
        if((localEntry == null) && (key.equals("null") == false))
        {
            engineTable.put(key,engEntry);
            if(dBaseFlag)
            {
                if(dbOps != null)
                    returnValue = addEntry(engEntry,key);
            }
            else
                returnValue = true;
        }
        else if(dBaseFlag)
        {
            // For an existing entry (or a "null" key) with the database on, only the engine ID,
            // time and boots columns of the row with this key are updated; the Hashtable is not
            // touched here.
            if(dbOps != null)
            {
                byte engID[] = engEntry.engineID;
                String engineIDString = "";
                if(engID != null)
                    engineIDString = getByteString(engID,0,engID.length);
                // The engine ID is written as lowercase hex from getByteString, and every literal
                // passes through escapeLiteral so embedded quotes are doubled.
                queryString = new StringBuffer("UPDATE ").append(engParams.getTableName()).append(" SET ").append(engParams.getColumnName(ENGINEID)).append(" = '").append(escapeLiteral(engineIDString)).append("', ").append(engParams.getColumnName(ENGINETIME)).append(" = '").append(engEntry.getEngineTime()).append("', ").append(engParams.getColumnName(ENGINEBOOTS)).append(" = '").append(engEntry.getEngineBoots()).append("' WHERE ").append(engParams.getColumnName(DBKEY)).append(" = '").append(escapeLiteral(key)).append("'").toString();
                try
                {
                    dbOps.updateDB(queryString);
                    returnValue = true;
                }
                catch(SQLException ex)
                {
                    returnValue = false;
                }
            }
            else
                returnValue = false;
        }
        else// update engine table
        {
            // With the database off, the new object replaces whatever was stored under the same
            // key.
            engineTable.put(key, engEntry);
            returnValue = true;
        }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
        {
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",new StringBuffer("Returning").append(" : ").append(returnValue).toString());
        }
        return returnValue;
    }
    /**
     * Builds one string per column in DBKEY..ENGINEBOOTS order and inserts it as a row; an
     * SQLException becomes false rather than propagating, so writeToDatabase moves on to the next
     * entry.
     */
    private boolean addEntry(SnmpEngineEntry entry, Object key)
    {
        boolean returnValue = false;
        String values[] = new String[7];

        values[DBKEY] = (String)key;
        values[HOST] = entry.remoteHost;
        values[PORT] = String.valueOf(entry.remotePort);
        values[ENGINENAME] = entry.engineName;
        byte engID[] = entry.engineID;
        // A missing engine ID is stored as an empty string, which getBytes reads back as an empty
        // array.
        if(engID != null)
            values[ENGINEID] = getByteString(engID,0,engID.length);
        else
            values[ENGINEID] = "";
        values[ENGINETIME] = String.valueOf(entry.getEngineTime());
        values[ENGINEBOOTS] = String.valueOf(entry.getEngineBoots());
        try
        {
            insertValues(values);
            returnValue = true;
        }
        catch(SQLException ex)
        {
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Reads the serialized object of SnmpEngineTable and constructs the SnmpEngineTable.
     */
    public void deSerialize()
    {
        String perfToken = "deSerialize";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",new StringBuffer(SnmpAPI.i18n("file")).append(" : ").append(serEngineFileName).toString());
        try
        {
            // The whole Hashtable is replaced by the file's contents; on any exception before the
            // assignment (missing file, bad class, wrong object type) the current table is kept
            // and only a message is logged.
            FileInputStream fInput = new FileInputStream(serEngineFileName);
            ObjectInputStream oInput = new ObjectInputStream(fInput);
            engineTable = (Hashtable)oInput.readObject();
            oInput.close();
        }
        catch(Exception e)
        {
            String exceptionStr = SnmpUtils.getString("Exception occured during deSerialization");
            if(debugLog == true)
                SnmpAPI.debugLogging(perfToken, "SnmpEngineTable", exceptionStr);
            SnmpAPI.debugPrintHigh(exceptionStr);
         }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
        {
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
        }
    }
    /**
     * Gets the String representation of byte[].
     */
    static String getByteString(byte data[], int offset, int length)
    {
        // A null array or an offset/length that doesn't fit gives an empty string instead of an
        // exception.
        if(data == null)
            return "";
        if((offset < 0) || (offset >= data.length))
            return "";
        if((length < 0)||(length > (data.length-offset)))
            return "";
        StringBuffer modpBuffer = new StringBuffer();
        for(int i = offset; i < (offset+length); i++)
        {
            // Each byte is masked to 0..255 and padded to two hex digits; e.g. {0x0A, 0xFF} gives
            // "0aff".
            int current = ((int)data[i]&0xff);
            if(current < 16)
                modpBuffer.append("0");
            modpBuffer.append(Integer.toHexString(current));
        }
        return modpBuffer.toString();
    }
    private byte[] getBytes(String pString)
    {
        // Reverses getByteString: null, empty or odd-length text, or any pair that won't parse as
        // hex, gives an empty array; e.g. "0aff" gives {0x0A, (byte)0xFF}.
        if(pString == null)
            return new byte[0];
        int length = pString.length();
        if((length == 0)||(length%2 != 0))
            return new byte[0];
        byte oid[] = new byte[length/2];
        int v = -1;
        for(int i = 0; i < length;)
        {
            String octetLetters = pString.substring(i,i+2);
            try
            {
                v = Integer.parseInt(octetLetters,16);
            }
            catch(NumberFormatException e)
            {
                return new byte[0];
            }
            oid[i/2] = (byte)(v & 0xff);
            i = i+2;
        }
        return oid;
    }
    com.adventnet.utils.DatabaseOperations getDbOps()
    {
        return dbOps;
    }
    /**
     * returns the SnmpEngineEntry for the particular remotehost and port.
     */
    public SnmpEngineEntry getEntry(String address, int port)
    {
        // Port -1 is accepted here and means the address is an engine name, keyed through
        // SnmpEngineEntry.getKey.
        if((address == null)||(address.length() == 0))
            return null;
        if((port < -1)||(port > 65535))
            return null;
        String perfToken = "getEntry";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",new StringBuffer(SnmpAPI.i18n("Address")).append(" : ").append(address).append(" ").append(SnmpAPI.i18n("port")).append(" : ").append(String.valueOf(port)).toString());
        Object key = null;
        SnmpEngineEntry engEntry = null;
        if(port != -1)
        {
            key = getKey(address,port);
        }
        else
        {
            key = SnmpEngineEntry.getKey(address);
        }
        if(key == null) return null;
        // With the flag on, the database alone answers and the Hashtable is not consulted; without
        // a DatabaseOperations the result is then null.
        if(dBaseFlag == false)
            engEntry = (SnmpEngineEntry)engineTable.get(key);
        else
        {
            if(dbOps != null)
            {
                queryString = new StringBuffer("SELECT * FROM ").append(engParams.getTableName()).append(" WHERE ").append(engParams.getColumnName(DBKEY)).append(" = '").append(escapeLiteral(key)).append("'").toString();
                ResultSet rs = null;
                try
                {
                    rs = dbOps.queryDB(queryString);
                    // Only the first matching row is used, and an SQL error gives null.
                    if(rs.next())
                        engEntry = getEntry(rs);
                }
                catch(SQLException ex)
                {
                    engEntry = null;
                }
                finally
                {
                    // The result set is closed whether or not the query succeeded; an error while
                    // closing is ignored.
                    if(rs != null)
                    {
                        try
                        {
                            rs.close();
                        }
                        catch(SQLException ex)
                        {
                        }
                    }
                }
            }
        }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
        return engEntry;
    }
    /**
     * Rebuilds an entry from the current row; the checks for the text "null" cover values that
     * insertValues wrote from null fields.
     */
    private SnmpEngineEntry getEntry(ResultSet rs) throws SQLException
    {
        SnmpEngineEntry engEntry = null;
        int engPort = 0;
        String strEngPort = null;
        String strValue = null;
        strEngPort = rs.getString(engParams.getColumnName(PORT));
        if(strEngPort == null)
            return null;
        if((strEngPort.equals("null")) || (strEngPort.equals("NULL")))
            return null;
        // A port of -1 marks a row identified by engine name; any other port builds the entry from
        // host and port.
        if(strEngPort.equals("-1"))
        {
            strValue = rs.getString(engParams.getColumnName(ENGINENAME));
            if((strValue == null) || (strValue.equals("null")) || (strValue.equals("NULL")))
                return null;
            engEntry = new SnmpEngineEntry(strValue);
        }
        else
        {
            strValue = rs.getString(engParams.getColumnName(HOST));
            if((strValue == null) || (strValue.equals("null")) || (strValue.equals("NULL")))
                return null;
            // A non-numeric port raises NumberFormatException to the caller, since only
            // SQLException is declared.
            engPort = Integer.parseInt(strEngPort);
            engEntry = new SnmpEngineEntry(strValue,engPort);
        }
        // A missing ID, time or boots falls back to an empty ID or zero.
        strValue = rs.getString(engParams.getColumnName(ENGINEID));
        if((strValue != null) && (strValue.equals("null") == false) && (strValue.equals("NULL") == false))
            engEntry.setEngineID(getBytes(strValue));
        else
            engEntry.setEngineID(new byte[0]);
        strValue = rs.getString(engParams.getColumnName(ENGINETIME));
        if((strValue != null) && (strValue.equals("null") == false) && (strValue.equals("NULL") == false))
            engEntry.setEngineTime(Integer.parseInt(strValue));
        else
            engEntry.setEngineTime(0);

        strValue = rs.getString(engParams.getColumnName(ENGINEBOOTS));
        if((strValue != null) && (strValue.equals("null") == false) && (strValue.equals("NULL") == false))
            engEntry.setEngineBoots(Integer.parseInt(strValue));
        else
            engEntry.setEngineBoots(0);
        return engEntry;
    }
    /**
     * Returns an enumeration of the entries in the Engine Table.
     */
    public Enumeration getEnumeration()
    {
        // Enumerates only the in-memory Hashtable, even while the database flag is on.
        return engineTable.elements();
    }
    SASClient getSASClient()
    {
        return sas;
    }
    private void insertValues(String[] insertValues) throws SQLException
    {
        int length = insertValues.length;
        int lastIndex;
        String values = "";
        for(int i = 0; i < length; i++)
        {
            // Each slot is quoted and escaped; a null slot, such as a null host, becomes the text
            // 'null', which the row reader treats as missing.
            values = new StringBuffer(values).append("'").append(escapeLiteral(insertValues[i])).append("',").toString();
        }
        // Drops the trailing comma; e.g. slots a and b give "'a','b'".
        lastIndex = values.length()-1;
        values = values.substring(0,lastIndex);
        values = new StringBuffer("INSERT INTO ").append(engParams.getTableName()).append(" VALUES(").append(values).append(" )").toString();
        dbOps.updateDB(values);
    }
    private static String escapeLiteral(Object value)
    {
        // Doubles each single quote so the value stays within its quoted SQL literal; e.g. O'Neil
        // becomes O''Neil, and a null value becomes the text "null".
        String str = String.valueOf(value);
        StringBuffer buff = new StringBuffer(str.length());
        for(int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            if(c == '\'')
                buff.append('\'');
            buff.append(c);
        }
        return buff.toString();
    }
    /**
     * Checks whether the table is stored in Database or not.
     */
    public boolean isV3DatabaseFlag()
    {
        return dBaseFlag;
    }
    /**
     * Reads from database and constructs the SnmpEngineTable.
     */
    public void readFromDatabase() throws SQLException
    {
        String perfToken = "readFromDatabase";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable", SnmpAPI.i18n("entering"));
        // Requires setDBOperations to have supplied a DatabaseOperations; otherwise an
        // SQLException is thrown.
        if(dbOps == null)
            throw new SQLException(SnmpUtils.getString("Database Connection not established."));
        // Rows are merged into the current Hashtable: matching keys are overwritten, other entries
        // stay, and rows that can't be rebuilt or keyed are skipped.
        String queryStr = new StringBuffer("SELECT * FROM ").append(engParams.getTableName()).toString();
        ResultSet rs = dbOps.queryDB(queryStr);
        Object dbKey = null;
        SnmpEngineEntry engEntry = null;
        while(rs.next())
        {
            engEntry = getEntry(rs);
            if(engEntry == null)
                continue;
            dbKey = engEntry.getHashKey();
            if(dbKey == null)
                continue;
            engineTable.put(dbKey,engEntry);
        }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
    }
    /**
     * removes the engine entry of the particular object.
     */
    public void removeEntry(SnmpEngineEntry entry)
    {
        if(entry == null)
            return;
        String perfToken = "removeEntry2";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("entering"));
        Object key = entry.getHashKey();
        if(key == null)
            return;
        // The Hashtable entry is removed first, so it is gone even if the database delete later
        // fails.
        engineTable.remove(key);
        if(dBaseFlag)
        {
            if(dbOps != null)
            {
                try
                {
                    queryString = new StringBuffer("DELETE FROM ").append(engParams.getTableName()).append(" WHERE ").append(engParams.getColumnName(DBKEY)).append(" = '").append(escapeLiteral(key)).append("'").toString();
                    dbOps.updateDB(queryString);
                }
                catch(SQLException ex)
                {
                    // On an SQL error the method logs and returns early; the caller is not told of
                    // the failure.
                    if(perfLog == true)
                        SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
                    if(debugLog == true)
                        SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
                    return;
                }
            }
        }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
    }
    /**
     * removes the engine entry of the particular object.
     */
    public void removeEntry(String address, int port)
    {
        // Only a null address is rejected here; an empty address or a bad port makes the key null
        // below, and the method returns without changes.
        if(address == null)
            return;
        String perfToken = "removeEntry1";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",new StringBuffer(SnmpAPI.i18n("Address")).append(" : ").append(address).append(" ").append(SnmpAPI.i18n("port")).append(" : ").append(String.valueOf(port)).toString());
        Object key = null;
        // Keys are formed as in getEntry: a port of -1 means the address is an engine name.
        if(port != -1)
        {
            key = getKey(address,port);
        }
        else
        {
            key = SnmpEngineEntry.getKey(address);
        }
        if(key == null)
            return;
        engineTable.remove(key);

        if(dBaseFlag)
        {
            if(dbOps != null)
            {
                try
                {
                    // Like the other statements, this matches the DBKEY column against the
                    // resolved key.
                    queryString = new StringBuffer("DELETE FROM ").append(engParams.getTableName()).append(" WHERE ").append(engParams.getColumnName(DBKEY)).append(" = '").append(escapeLiteral(key)).append("'").toString();
                    dbOps.updateDB(queryString);
                }
                catch(SQLException ex)
                {
                    if(perfLog == true)
                        SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
                    if(debugLog == true)
                        SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
                    return;
                }
            }
        }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
    }
    /**
     * Serializes the SnmpEngineTable.
     */
    public void serialize()
    {
        String perfToken = "serialize";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",new StringBuffer(SnmpAPI.i18n("file")).append(" : ").append(serEngineFileName).toString());

        try
        {
            // Overwrites the file with the Hashtable; if an entry can't be serialized, the
            // resulting IOException is caught and logged.
            FileOutputStream fOutput = new FileOutputStream(serEngineFileName);
            ObjectOutputStream oOutput = new ObjectOutputStream(fOutput);
            oOutput.writeObject(engineTable);
            oOutput.flush();
            oOutput.close();
        }
        catch(IOException e)
        {
            String exceptionStr = SnmpUtils.getString("Exception occured during serialization");
            if(debugLog == true)
                SnmpAPI.debugLogging(perfToken, "SnmpEngineTable", exceptionStr);
            SnmpAPI.debugPrintHigh(exceptionStr);
        }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
    }
    void setDBOperations(com.adventnet.utils.DatabaseOperations dbOps)
    {
        this.dbOps = dbOps;

        // Table and column names come from the table params at index 0; passing null clears them
        // too, and the database branches then stop at their dbOps checks.
        if(this.dbOps != null)
            engParams = this.dbOps.getTableParams(0);
        else
            engParams = null;
    }
    public void setNullTable()
    {
        // Empties only the Hashtable; database rows are left in place.
        engineTable.clear();
    }
    void setSASClient(SASClient sas)
    {
        // Sets the static field, so this changes key resolution for every instance.
        SnmpEngineTable.sas = sas;
    }

    /**
     * Sets database status on/off. If it is on, then the updation is registered in database.
     */
    public void setV3DatabaseFlag(boolean flag)
    {
        // Turning this on makes getEntry query the database and makes add and remove write to it;
        // neither store is copied to the other, which is done by readFromDatabase or
        // writeToDatabase.
        dBaseFlag = flag;
    }
    /**
     * writes the SnmpEngineTable to database.
     */
    public void writeToDatabase()
    {
        String perfToken = "writeToDatabase";
        boolean perfLog = SnmpAPI.isPerformanceLog(1);
        boolean debugLog = SnmpAPI.isDebugLog(1);
        long perfStartTime = 0L;
        if(perfLog == true)
            perfStartTime = System.currentTimeMillis();
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable", SnmpAPI.i18n("entering"));

        SnmpEngineEntry engEntry = null;
        // Without a DatabaseOperations nothing is written; otherwise each cached entry with a key
        // is inserted, and failed inserts are ignored.
        if(dbOps != null)
        {
            Enumeration values = getEnumeration();
            while(values.hasMoreElements())
            {
                engEntry = (SnmpEngineEntry)values.nextElement();
                Object key = engEntry.getHashKey();
                if(key == null)
                    continue;
                addEntry(engEntry,key);
            }
        }
        if(perfLog == true)
            SnmpAPI.performanceLogging(perfToken, "SnmpEngineTable",System.currentTimeMillis()-perfStartTime);
        if(debugLog == true)
            SnmpAPI.debugLogging(perfToken, "SnmpEngineTable",SnmpAPI.i18n("Returning"));
    }
}
