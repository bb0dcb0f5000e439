/*
 * Stores SNMP user security entries under each entry's getKey value, either in an in-memory
 * Hashtable or, once the database flag is set, in a SQL user table reached through
 * DatabaseOperations. The database flag decides where reads go: the key lookups and getEnumeration
 * use the Hashtable in memory mode, but in database mode they issue SELECT queries and rebuild
 * entries row by row with getEntry(ResultSet). Adds, removals and clears change the Hashtable and
 * also the database when a connection is set. setDBOperations must run before database mode is
 * useful, because it supplies the table and column names used in every query. readFromDatabase and
 * writeToDatabase copy entries between the two stores, serialize and deSerialize save or replace
 * the whole Hashtable through Java object streams, and getByteString and getBytes convert engine
 * IDs, keys and encrypted passwords to hex text and back.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.SecurityModelTable;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StringEncrypter;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** <code>USMUserTable</code> acts as a repository for all the
  * <code>USMUserEntry</code> objects.
  * This list is actually a <code>Hashtable</code> which stores
  * <code>{@link USMUserEntry}</code> objects against a <code>Key</code> object.
  * This <code>Key</code> object is obtained by invoking
  * <code>{@link USMUserEntry#getKey()}</code>. This <code>{@link USMUserEntry}</code>
  * object can be associated with a particular <code>{@link SnmpEngineEntry}</code>
  * object which is used to contact the particular <code>SnmpEngine</code>.
  */
public class USMUserTable extends SecurityModelTable implements Serializable {

  /**
   * Maps each entry's getKey value to its USMUserEntry. In database mode it still receives adds
   * and removals, but the key lookups and getEnumeration do not read it.
   */
  Hashtable userTable = new Hashtable ();
  /**
   * Column positions, passed to usmParams.getColumnName and matching the order of the 18 values
   * the private addEntry inserts without a column list, so they must follow the user table's own
   * column order.
   */
  static final int DBKEY                   = 0;
  static final int HOST                    = 1;
  static final int PORT                    = 2;
  static final int ENGINENAME              = 3;
  static final int ENGINEID                = 4;
  static final int USERNAME                = 5;
  static final int SECURITYLEVEL           = 6;
  static final int SECURITYNAME            = 7;
  static final int AUTHPROTOCOL            = 8;
  static final int AUTHPASSWORD            = 9;
  static final int AUTHKEY                 = 10;
  static final int PRIVPROTOCOL            = 11;
  static final int PRIVPASSWORD            = 12;
  static final int PRIVKEY                 = 13;
  static final int ENGINETIME              = 14;
  static final int ENGINEBOOTS             = 15;
  static final int LATESTRCVDENGTIME       = 16;
  static final int LOCALTIME               = 17;

  /**
   * Relative path, so the no-argument serialize and deSerialize read and write this file in the
   * process's working directory.
   */
  static final String serUserFileName      = "UserEntry.ser";

  /**
   * Null until setDBOperations is given a connection; the database branches test it together with
   * dBaseFlag before building any query.
   */
  DatabaseOperations dbOps                 = null;
  /**
   * Table descriptions for the user table (index 1) and the engine table (index 0), set and
   * cleared together with dbOps.
   */
  DatabaseTableParams usmParams            = null;
  DatabaseTableParams engParams            = null;
  /**
   * When true, the key lookups and getEnumeration query the database instead of reading userTable.
   */
  boolean dBaseFlag                        = false;
  boolean v3ConfigFlag                     = false;

  // adds the row to the SQL table. An API method

  /** The <code>{@link USMUserEntry}</code> obect is added
    * to the list of <code>USMUserEntry</code>s.
    * This object is first inserted into the Hashtable
    *
    * @return boolean Returns <code>TRUE</code> if the
    * entry is added, <code>FALSE</code> otherwise.
    */

  public boolean addEntry (SecurityModelEntry entryObj) {
    // Null entries and entries lacking a user name or engine ID are rejected, and nothing is
    // stored for them.
    if (entryObj==null) return false;
    if ((((USMUserEntry)entryObj).userName == null) || (((USMUserEntry)entryObj).engineID == null) ) {
      return false;
    }

    int newRow = 0;

    boolean returnFlag = true;

    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);

    long startTime = 0;

    // Elapsed time is logged only when performance logging was on at entry, measured from here to
    // just before the return.
    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }

    if (debugLog) {
      USMUtils.debugLogging ("addEntry1","USMUserTable",SnmpUtils.getString ("entering"));
    }

    USMUserEntry userEntry = (USMUserEntry) entryObj;
    Object key = entryObj.getKey ();

    // The existence check goes through getEntry, so in database mode it asks the database rather
    // than userTable; its result decides between a full INSERT and a partial UPDATE below.
    USMUserEntry prevEntry = (USMUserEntry)getEntry (key);

    if (prevEntry == null) {
      // A new key is cached in memory first and then inserted as a full row through the private
      // addEntry, whose result becomes the return value.
      userTable.put (key,entryObj);
      if (dBaseFlag && dbOps!=null) {
        returnFlag = addEntry (userEntry);
      }
    }
    else {
      // An existing key is replaced in memory; in database mode only the timing columns and the
      // security level of the stored row are rewritten, and the protocols, passwords and keys in
      // that row stay as they were.
      userTable.put (key,entryObj);
      if (dBaseFlag && dbOps!=null) {
        SnmpEngineEntry engEntry = userEntry.getEngineEntry ();
        Object dbKey = null;
        long localTime = 0;
        int engTime       = 0;
        int engBoots      = 0;
        int recvTime      = 0;
        // update the timing values and the security level of the existing row
        localTime = userEntry.getLocalTime ();
        engTime   = userEntry.getEngineTime ();
        engBoots  = userEntry.getEngineBoots ();
        // LATESTRCVDENGTIME is set to the same engine time, and the key has its single quotes
        // doubled, so a key such as ab'c appears as 'ab''c' in the WHERE clause.
        String updateQuery = new StringBuffer ("UPDATE ").append (usmParams.getTableName ()).append (" SET ")
                                                         .append (usmParams.getColumnName (ENGINETIME)).append (" = '")
                                                         .append (engTime).append ("', ")
                                                         .append (usmParams.getColumnName (ENGINEBOOTS)).append (" = '")
                                                         .append (engBoots).append ("', ")
                                                         .append (usmParams.getColumnName (LATESTRCVDENGTIME)).append (" = '")
                                                         .append (engTime).append ("', ")
                                                         .append (usmParams.getColumnName (LOCALTIME)).append (" = '")
                                                         .append (localTime).append ("', ")
                                                         .append (usmParams.getColumnName (SECURITYLEVEL)).append (" = '")
                                                         .append (userEntry.securityLevel).append ("' WHERE ")
                                                         .append (usmParams.getColumnName (DBKEY)).append (" = '")
                                                         .append (String.valueOf (key).replace ("'", "''")).append ("'")
                                                         .toString ();
        try {
          dbOps.updateDB (updateQuery);
          returnFlag = true;
        }
        catch (SQLException sqlEx) {
          String errorMessage = new StringBuffer (SnmpUtils.getString ("Unable to update entry")).append (" : ")
                                                                                                 .append (sqlEx.getMessage ())
                                                                                                 .toString ();
          if (debugLog) {
            USMUtils.debugLogging ("addEntry1","USMUserTable",errorMessage);
          }
          // A failed UPDATE is logged here and not rethrown.
          SnmpAPI.debugPrintHigh (errorMessage);
        }
      }
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("addEntry1","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("addEntry1","USMUserTable",new StringBuffer ("Returning : ").append (returnFlag)
                                                                                          .toString ());
    }
    return returnFlag;
  }

  /**
   * Builds the 18 column values for a fresh row, in the order of the column constants, and inserts
   * them with insertValues. Returns true only when the INSERT ran; any exception, whether from the
   * database or from encryption, is logged and yields false.
   */
  private boolean addEntry (USMUserEntry entryObj) {
      boolean flag=false;

      String [] insertVals = new String [18];
      byte [] connectionID = null;

      try{
        // The enableAdd flag is kept as T or F in front of the host, for example T#hostA, because
        // the row has no column of its own for it; getEntry(ResultSet) splits it off again at the
        // first #.
        String dbFlag = "null";
        if (entryObj.enableAdd)
          dbFlag = "T";
        else 
          dbFlag ="F";


        SnmpEngineEntry engEntry = entryObj.getEngineEntry ();
        insertVals[0] = (String)entryObj.getKey ();
        connectionID = null;
        // Without an engine entry the host, port and engine name are stored as the text null,
        // which getEntry(ResultSet) reads back as no engine entry, and the engine ID is taken from
        // the user entry instead.
        if (engEntry == null) {
          insertVals[1] = "null";
          insertVals[2] = "null";
          insertVals[3] = "null";
          connectionID = entryObj.getEngineID ();
        }
        else {
          insertVals[1] = new StringBuffer (dbFlag).append ("#").append (engEntry.getRemoteHost ()).toString ();
          insertVals[2] = new Integer (engEntry.getRemotePort ()).toString ();
          insertVals[3] = engEntry.getEngineName ();
          connectionID  = engEntry.getEngineID ();
        }
        if (connectionID != null) {
          // Engine IDs are stored as two lowercase hex digits per byte; a missing ID is stored as
          // the text null.
          insertVals[4] = getByteString (connectionID,0,connectionID.length);
        }
        else {
          insertVals[4] = "null";
        }
        insertVals[5] = new String (entryObj.getUserName  ());
        insertVals[6] = new Byte (entryObj.getSecurityLevel ()).toString ();
        insertVals[7] = new String (entryObj.getSecurityName());
        insertVals[8] = new Integer (entryObj.getAuthProtocol ()).toString ();
        StringEncrypter encrypt = new StringEncrypter ();
        byte [] arrayObj = null;
        String password = null;
        byte [] arr1  = null;
        // With encryption off a password is stored as plain text; with it on, as hex of the
        // encrypted bytes. getEntry(ResultSet) reverses the same choice, so the encryption setting
        // must match when the row is read back. A null or empty password becomes an empty string.
        if (entryObj.getAuthPassword() != null && entryObj.getAuthPassword().length > 0) {
          password = new String (entryObj.getAuthPassword());
          arr1  = entryObj.getAuthPassword();
          if (dbOps.isPasswordEncryptionNeeded()) { 
            arr1 = encrypt.encrypt(arr1);
            password = getByteString (arr1,0,arr1.length);
          }
         insertVals[9] = password;
        }
        else {
           insertVals[9] = "";
        }

        // Keys are always hex-encoded, whether or not they are encrypted first; the encrypter is
        // handed a clone of the key array rather than the array returned by getAuthKey.
        if (entryObj.getAuthKey () != null && entryObj.getAuthKey().length > 0) {
          arr1 = entryObj.getAuthKey();
          if(dbOps.isPasswordEncryptionNeeded()){
            arr1 = encrypt.encrypt (entryObj.getAuthKey().clone());
          }
          insertVals[10] = getByteString (arr1,0,arr1.length);
        }
        else {
          insertVals[10] = "";
        }
        insertVals[11] = new Integer (entryObj.getPrivProtocol ()).toString ();
        // The privacy password follows the same stored-form rule as the authentication password
        // above.
        if (entryObj.getPrivPassword() != null && entryObj.getPrivPassword().length > 0) {
          password = new String (entryObj.getPrivPassword());
          arr1  = entryObj.getPrivPassword();
          if (dbOps.isPasswordEncryptionNeeded()){
            arr1 = encrypt.encrypt(arr1);
            password = getByteString (arr1,0,arr1.length);
          }
          insertVals[12] = password;
        }
        else {
           insertVals[12] = "";
        }
          
        // The privacy key follows the same rule as the authentication key: always hex, encrypted
        // from a clone when encryption is on.
        if (entryObj.getPrivKey () != null && entryObj.getPrivKey().length > 0) {
          arr1 = entryObj.getPrivKey ();
          if (dbOps.isPasswordEncryptionNeeded()){
            arr1 = encrypt.encrypt (arr1.clone());
          }
          insertVals[13] = getByteString (arr1,0,arr1.length);
        }
        else {
          insertVals[13] = "";
        }

        String engineTimeStr = null;
        int engineTime=0;
        int recvTime=0;
        int engBoots=0;
        long localTime =0;
       
        engineTime = entryObj.getEngineTime ();
        engBoots   = entryObj.getEngineBoots ();
        localTime  = entryObj.getLocalTime ();
        // The latest received engine time column starts out equal to the engine time.
        recvTime   = engineTime;

        insertVals[14] = new Integer (engineTime).toString ();
        insertVals[15] = new Integer (engBoots).toString ();
        insertVals[16] = new Integer (recvTime).toString ();
        insertVals[17] = new Long (localTime).toString ();
        // insertValues doubles embedded single quotes in every value before building the INSERT.
        insertValues(insertVals);
        flag = true;
      } catch (Exception e) {
          String errorMessage = new StringBuffer (SnmpUtils.getString ("Unable to insert entries : ")).append (" ")
                                                                                                   .append (e.getMessage ())
                                                                                                   .toString ();
          if (USMUtils.isDebugLog (1)) {
            USMUtils.debugLogging ("addEntry2","USMUserTable",errorMessage);
          }
          USMUtils.logErrorMessage (errorMessage);
      }
      return flag;
  }

  /**
   * Returns the text with a backslash placed before each single quote, parenthesis and backquote,
   * so a'b becomes a\'b; text containing no quote and no parenthesis is returned as it came.
   */
  String convertString (String sample) {
   if ((sample.indexOf((int)'\'') == -1) && (sample.indexOf((int) '(')==-1) && (sample.indexOf((int) ')') == -1)) {
     return sample;
   }
   StringBuffer strBuff = new StringBuffer (sample);
   int length = strBuff.length();
   // Length of the temp will be increasing each time an operation is done.
   for (int i=0;i<length;i++) {
     int aa = (int) strBuff.charAt (i);
     // Codes 39, 40, 41 and 96 are the single quote, the two parentheses and the backquote.
     // Inserting at i shifts the current character to i+1; the post-increment in the insert and
     // the loop's own increment step past both, and length grows by one so the bound still reaches
     // the end. For a'b the quote at index 1 gets a backslash, i becomes 3, and b is checked last.
     if ((aa==39)||(aa==40)||(aa==41)||(aa==96)) {
       // \ has a value of 92
       strBuff.insert (i++,'\\');
       length++; // length has increased incase of '
     }
   }
   return strBuff.toString();
  }

  /**
    * Loads the userTable from the file "UserEntry.ser".
    */

  public void  deSerialize () {

    // Replaces userTable as a whole with the Hashtable read from UserEntry.ser. If the file is
    // missing, or reading or casting fails, the error is logged and the table keeps its previous
    // contents.
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);

    long startTime = 0;

    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }


    if (debugLog) {
      USMUtils.debugLogging ("deSerialize()","USMUserTable","fileUserEntry.ser");
    }

    try {
      FileInputStream fis = new FileInputStream (serUserFileName);
      ObjectInputStream ois = new ObjectInputStream (fis);
      // The values inside the stored table are not checked here; other methods cast each of them
      // to USMUserEntry.
      userTable = (Hashtable) ois.readObject ();
      ois.close ();
    }
    catch (FileNotFoundException fnfe) {
      String errorMsg = SnmpUtils.getString ("There is no serialized object");
      if (debugLog) {
        USMUtils.debugLogging ("deSerialize()","USMUserTable",errorMsg);
      }
      SnmpAPI.debugPrintHigh (errorMsg);
    }
    catch (Exception e) {
      String errorMsg = SnmpUtils.getString ("Exception occured during deserialization");
      if (debugLog) {
        USMUtils.debugLogging ("deSerialize()","USMUserTable",errorMsg);
      }
      SnmpAPI.debugPrintHigh (errorMsg);
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("deSerialize()","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("deSerialize()","USMUserTable","");
    }
  }

  /**
   * Reads the next object from a stream the caller owns and installs it as userTable; the stream
   * is not closed here, and on failure the error is logged and the old table stays.
   */
  public void deSerialize (ObjectInputStream ois) {
    try {
      userTable = (Hashtable) ois.readObject ();
    }
    catch (Exception e) {
      String errorMsg = SnmpUtils.getString ("Exception occured during deserialization");
      if (USMUtils.isDebugLog (2)) {
        USMUtils.debugLogging ("deSerialize1","USMUserTable",errorMsg);
      }
      SnmpAPI.debugPrintHigh (errorMsg);
    }
  }

  /** Converts a byte array to a hex string. 
   *  @param array is the byte array
   *  @param offset is the start. 
   *  @param count is the number of contiguous bytes written.
   */
  static String getByteString(byte [] array, int offset, int count) {
    // A null array, an offset outside the array or a count running past its end gives an empty
    // string; an empty array also gives one, because offset 0 is then out of range. Each byte is
    // masked to 0..255 and padded to two lowercase hex digits, so {0x0A, 0xFF} becomes 0aff.
    if (array==null) return "";
    if (offset<0||offset>=array.length) return "";
    if (count<0||count>array.length-offset) return "";
    StringBuffer buffer = new StringBuffer();
    for (int j=offset;j<offset+count;j++) {
      int value = array[j] & 0xFF;
      if (value<0x10) buffer.append("0");
      buffer.append(Integer.toHexString(value));
    }
    return (buffer.toString());
  }

  /** Converts a hex string to a byte array. 
   * @param dbString is the String from which byte array should be made.
   */
  static byte[] getBytes(String dbString) {
    // Inverse of getByteString: a null, empty or odd-length string, or any pair that is not hex,
    // yields an empty array rather than an exception. The loop advances j once in the body and
    // once in the header, so each pass reads one two-character pair; 0aff gives {0x0A,
    // (byte)0xFF}.
    int len = -1;
    byte [] data = null;
    if (dbString==null) {
      data = new byte [0];
      return data;
    }
    if ((len = dbString.length())==0 || (len%2)!=0) {
      data = new byte [0];
      return data;
    }
    data = new byte [len/2];
    String temp = null;
    int count = 0;
    for (int i = 0, j = 0;j<len;j++) {
      temp = dbString.substring (j,j+2);
      try {
        count = Integer.parseInt (temp,16);
        data [j/2] = (byte) (count & 0xFF);
      }
      catch (NumberFormatException nfe) {
        data = new byte [0];
        return data;
      }
      j++;
    }
    return data;
  }

  /**
   * Collects entries whose engine entry has the given port and a host equal to the resolved
   * numeric address of remoteHost. If the name cannot be resolved, or resolution is not permitted,
   * the raw string is compared instead. It walks getEnumeration, so in database mode every row is
   * read from the database.
   */
  public Vector getEntries (String remoteHost, int remotePort) {
      Vector retVector = new Vector ();
      String hostName = "";
      try {
        hostName = InetAddress.getByName (remoteHost).getHostAddress ();
      }
      catch (UnknownHostException uhe) {
          hostName = remoteHost;
      }
      catch (SecurityException se) {
        hostName = remoteHost;
      }

      Enumeration enteries = getEnumeration ();
      while (enteries.hasMoreElements ()) {
        USMUserEntry entry = (USMUserEntry) enteries.nextElement ();
        if ((entry.getEngineEntry () != null)&&(entry.getEngineEntry ().getRemoteHost ().equals (hostName))&&(entry.getEngineEntry ().getRemotePort ()==remotePort)) {
          retVector.addElement (entry);
        }
      }

      return retVector;
  }

  /** Retrives the <code>USMUserEntry</code> object from the list of
    * <code>USMUserEntry</code>s.
    *
    *@return USMUserEntry Returns the <code>{@link USMUserEntry}</code> associated
    *with this key
    */
 
 public SecurityModelEntry getEntry (Object key) { 

   // A null key returns null at once. Otherwise memory mode reads userTable, while database mode
   // runs a SELECT on the key column and turns only the first matching row into an entry. A
   // database error returns null and skips the timing log.
   if (key == null) return null;

   boolean performanceLog = USMUtils.isPerformanceLog (1);
   boolean debugLog       = USMUtils.isDebugLog (1);

   long startTime = 0;

   if (performanceLog) {
    startTime = System.currentTimeMillis ();
   }

   if (debugLog) {
     USMUtils.debugLogging ("getEntry1","USMUserTable",new StringBuffer ("key : ").append (key)
                                                                                 .toString ());
   }

   USMUserEntry entryObj = null;
   if (!dBaseFlag) {
     entryObj = (USMUserEntry) userTable.get (key);
   }
   else {
     String query = null;
     ResultSet rs = null;
     try {
       if (dbOps!=null) {
         // Single quotes in the key are doubled so the key stays inside the quoted literal; if
         // dbOps is null, rs stays null and the method returns null.
         query = new StringBuffer ("SELECT * FROM ").append (usmParams.getTableName ()).append (" WHERE ")
                                                    .append (usmParams.getColumnName (DBKEY)).append (" = '")
                                                    .append (String.valueOf (key).replace ("'", "''")).append ("'")
                                                    .toString ();

         rs = dbOps.queryDB (query);
       }
       if ((rs!=null)&&(rs.next ())) {  
           entryObj = getEntry (rs);
       }
     }
       catch (SQLException sqlEx) {
         String errorMessage = new StringBuffer (SnmpUtils.getString ("Unable to get entry : ")).append (" ")
                                                           .append (sqlEx.getMessage ())
                                                           .append (" Returning null.")
                                                           .toString ();

         if (debugLog) {
           USMUtils.debugLogging ("getEntry1","USMUserTable",errorMessage);
         }
         SnmpAPI.debugPrintHigh (errorMessage);
         return null;
      }
    }

   if (performanceLog) {
     USMUtils.performanceLogging ("getEntry1","USMUserTable",(System.currentTimeMillis ()-startTime));
   }

   if (debugLog) {
     USMUtils.debugLogging ("getEntry1","USMUserTable","");   
   }

   return entryObj;
  }

  /**
   * Rebuilds one USMUserEntry from the current row, reading each column by its configured name and
   * treating the literal strings null and NULL like SQL NULL. Failures in the engine and timing
   * columns, read before the try, reach the caller; from the engine ID onward, any failure to
   * parse, decode or decrypt makes the method return null.
   */
  private USMUserEntry getEntry (ResultSet rs) throws SQLException{

          SnmpEngineEntry engEntry = null;
          String hostName = null;
          String remHost = "";
          String remPort = "";
          String dbFlag  ="T";

          remHost = rs.getString (usmParams.getColumnName (ENGINENAME));
          // When an engine name is stored, it alone builds the engine entry; the host, port and T
          // or F prefix are not read, so enableAdd defaults to true.
          if (remHost==null || remHost.equals ("null") || remHost.equals ("NULL")) {
            remHost = rs.getString (usmParams.getColumnName (HOST));
            int pos = remHost.indexOf ("#");

            // A host value such as F#hostA yields the flag F and the host hostA; without a # the
            // whole value is the host and the flag stays T.
            if (pos != -1) {
              dbFlag  = remHost.substring (0, pos);
              remHost = remHost.substring (pos+1);
            }

            remPort = rs.getString (usmParams.getColumnName (PORT));
            // A host or port stored as null leaves the user without an engine entry, matching the
            // rows the private addEntry writes for users that have none.
            if (remHost == null || remHost.equals ("null") || remHost.equals ("NULL") || remPort == null || remPort.equals ("null") || remPort.equals ("NULL")) {
              engEntry = null;
            }
            else {
              engEntry = new SnmpEngineEntry (remHost,Integer.parseInt (remPort));
            }

          hostName = null;
          remPort  = null;
          remHost  = null; 
          }
          else {
            engEntry = new SnmpEngineEntry (remHost);
          }
          // Missing timing columns fall back to 0; a stored value that is not a number throws
          // NumberFormatException out of this method.
          String engTime = rs.getString (usmParams.getColumnName (ENGINETIME));
          int engineTime = 0;
          int escount = 0;
          if (engTime==null || engTime.equals ("null") || engTime.equals ("NULL")) {
            engineTime = 0;
          }
          else {
            engineTime = Integer.parseInt (engTime);
          }
          long localTime = 0;
          engTime = rs.getString (usmParams.getColumnName (LOCALTIME));
          if (engTime==null || engTime.equals ("null") || engTime.equals ("NULL")) {
            localTime = 0;
          }
          else {
            localTime = Long.parseLong (engTime);
          }

          int engineBoots = 0;
          engTime = rs.getString (usmParams.getColumnName (ENGINEBOOTS));
          if (engTime==null || engTime.equals ("null") || engTime.equals ("NULL")) {
            engineBoots = 0;
          }
          else {
            engineBoots = Integer.parseInt (engTime);
          }

          int latestRcvd = 0;
          engTime = rs.getString(usmParams.getColumnName (LATESTRCVDENGTIME));
          if (engTime==null || engTime.equals ("null") || engTime.equals ("NULL")) {
            latestRcvd = 0;
          }
          else {
            latestRcvd = Integer.parseInt (engTime);
          }

       try {
          engTime = rs.getString (usmParams.getColumnName (ENGINEID));
          byte [] arr = null;
          // An empty engine ID column gives an empty array, and a malformed hex string also
          // becomes an empty array through getBytes.
          if (engTime==null || engTime.equals ("null") || engTime.equals ("NULL")) {
            arr = new byte [0];
          }
          else {
            arr = getBytes (engTime);
          }

         String uName = null;
         uName = rs.getString (usmParams.getColumnName (USERNAME));
         // A row without a user name cannot form an entry, so null is returned; getEnumeration and
         // readFromDatabase skip such rows.
         if (uName==null || uName.equals ("null") || uName.equals ("NULL")) { 
           return null;
         }
         USMUserEntry userEntry = new USMUserEntry (uName.getBytes(),arr);
         if(dbFlag.equals ("F"))
           userEntry.enableAdd = false;
         else
           userEntry.enableAdd = true;
         userEntry.setEngineTime   (engineTime);
         userEntry.setLocalTime    (localTime);
         userEntry.setEngineBoots  (engineBoots);
         // The engine entry receives the same timing values and the engine ID decoded from the
         // row, so both objects agree after loading.
         if (engEntry!=null) {
           engEntry.setEngineTime   (engineTime);
           engEntry.setLocalTime    (localTime);
           engEntry.setEngineBoots  (engineBoots);
           engEntry.setLatestReceived (latestRcvd);
           engEntry.setEngineID (arr);
         }
         userEntry.setEngineEntry  (engEntry);
         engTime = rs.getString (usmParams.getColumnName (SECURITYLEVEL));
          if (engTime==null || engTime.equals ("null") || engTime.equals ("NULL")) {
            userEntry.setSecurityLevel ((byte) 0);
          }
          else {
            byte temp = Byte.parseByte(engTime);
            userEntry.setSecurityLevel (temp);
          }

         uName = rs.getString (usmParams.getColumnName (SECURITYNAME));
         if (uName==null || uName.equals ("null") || uName.equals ("NULL")) { 
           userEntry.setSecurityName (new byte [0]);
         }
         else {  
           userEntry.setSecurityName (uName.getBytes());
         }
         uName = rs.getString (usmParams.getColumnName (AUTHPROTOCOL));
         if (uName==null || uName.equals ("null") || uName.equals ("NULL")) {  
           // A missing authentication protocol column falls back to 20, and a missing privacy
           // protocol column further down falls back to 51.
           userEntry.setAuthProtocol (20);
         }
         else {  
           userEntry.setAuthProtocol (Integer.parseInt(uName));
         }
         StringEncrypter encrypt = new StringEncrypter();
         uName = rs.getString (usmParams.getColumnName (AUTHPASSWORD));
         if (uName==null || uName.equals ("null") || uName.equals ("NULL") || uName.equals ("")) {  
           userEntry.setAuthPassword (new byte [0]);
         }
         else {  
           byte [] pw = null;
           pw = uName.getBytes ();
           // With encryption on, the column holds hex of encrypted bytes, as written by the
           // private addEntry or updateSecurityDetails, so it is decoded with getBytes before
           // decrypting; with it off, the text's bytes are the password.
           if(dbOps.isPasswordEncryptionNeeded()){
             pw = getBytes(uName);
             pw = encrypt.decrypt(pw);
           }
           userEntry.setAuthPassword (pw);
         }
         uName = rs.getString (usmParams.getColumnName (AUTHKEY));
         if (uName==null || uName.equals ("null") || uName.equals ("NULL") || uName.equals ("")) {  
           userEntry.setAuthKey (new byte [0]);
         }
         else {  
           byte [] pw = null;
           // Keys are always stored as hex, so they are decoded in both cases; with encryption on,
           // the decoded bytes are then decrypted.
           pw = getBytes(uName); 
           if(dbOps.isPasswordEncryptionNeeded()){
             pw = getBytes(uName);
             pw = encrypt.decrypt(pw);
           }
           userEntry.setAuthKey (pw);
         }
         uName = rs.getString (usmParams.getColumnName (PRIVPROTOCOL));
         if (uName==null || uName.equals ("null") || uName.equals ("NULL")) {  
           userEntry.setPrivProtocol (51);
         }
         else {  
           userEntry.setPrivProtocol (Integer.parseInt(uName));
         }
         uName = rs.getString (usmParams.getColumnName (PRIVPASSWORD));
         if (uName==null || uName.equals ("null") || uName.equals ("NULL") || uName.equals ("")) {  
           userEntry.setPrivPassword (new byte [0]);
         }
         else {  
           byte [] pw = null;
           pw = uName.getBytes ();
           if(dbOps.isPasswordEncryptionNeeded()){
             pw = getBytes(uName);
             pw = encrypt.decrypt(pw);
           }
           userEntry.setPrivPassword (pw);
         }
         uName = rs.getString (usmParams.getColumnName (PRIVKEY));
         if (uName==null || uName.equals ("null") || uName.equals ("NULL") || uName.equals ("")) {  
           userEntry.setPrivKey (new byte [0]);
         }
         else {  
           byte [] pw = null;
           pw = getBytes(uName); 
           if(dbOps.isPasswordEncryptionNeeded()){
             pw = getBytes(uName);
             pw = encrypt.decrypt(pw);
           }
           userEntry.setPrivKey (pw);
         }
         return userEntry;
        }
       catch (Exception sqlEx) {

         // Any failure while decoding, decrypting or parsing the remaining columns discards the
         // whole row.
         return null;
       }
  }

  /** Retrives the <code>{@link USMUserEntry} from the list of {@link USMUserEntry}s.
    * @param engineID - SnmpEngineID associated with this entry.
    * @param userName - UserName associated with this entry.
    * @return USMUserEntry - Returns the <code>{@link USMUserEntry}</code> associated
    * with the engineID and userName passed to this function
    */
  public USMUserEntry getEntry (byte [] engineID, byte [] userName) {
    // Builds the key with USMUserEntry.getKey from the two arrays, then looks it up as
    // getEntry(Object) does: userTable in memory mode, a SELECT on the key column in database
    // mode. Null arguments return null, and a database error is logged and also returns null.
    USMUserEntry entryObj       = null;

    if ((engineID==null) || (userName==null)) return null;
     
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);

    long startTime = 0;

    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }

    if (debugLog) {
      USMUtils.debugLogging ("getEntry2","USMUserTable","");   
    }

    Object key     = USMUserEntry.getKey (engineID,userName);

    if (!dBaseFlag) {
      entryObj = (USMUserEntry) userTable.get (key);
    }
    else {
      ResultSet rs = null;
      String query = null;
      try {
        if (dbOps!=null) {
          query = new StringBuffer ("SELECT * FROM ").append (usmParams.getTableName ()).append (" WHERE ")
                                                     .append (usmParams.getColumnName (DBKEY)).append (" = '")
                                                     .append (String.valueOf (key).replace ("'", "''")).append ("'")
                                                     .toString ();
          rs = dbOps.queryDB (query);
        }
      
        if(rs.next()){
          entryObj = getEntry (rs);
        }
      }
      catch (SQLException sqlEx) {
        String errorMessage = new StringBuffer (SnmpUtils.getString ("Unable to get entry : ")).append (" ")
                                                                                               .append (sqlEx.getMessage ( ))
                                                                                               .append (" Returning null.")
                                                                                               .toString ();

        if (debugLog) {
          USMUtils.debugLogging ("getEntry2","USMUserTable",errorMessage);
        }

        SnmpAPI.debugPrintHigh (errorMessage);
        return null;
      }
    }

    if (performanceLog) {
      USMUtils.performanceLogging ("getEntry2","USMUserTable",(System.currentTimeMillis ()-startTime));
    }

    if (debugLog) {
      USMUtils.debugLogging ("getEntry2","USMUserTable","");   
    }

    return entryObj;
  }

  /** Method to get the enumeration of all the
    * <code>[USMUserEntry]</code>s present in this access table.
    * @return Enumeration Returns an enumeration object with all
    * the <code>{@link USMUserEntry}</code>s.
    */

  public Enumeration getEnumeration () {
    // In memory mode the Hashtable's own enumeration is returned, so it reflects the live table.
    // In database mode all rows are read into a new Vector, giving a snapshot; rows that cannot be
    // rebuilt are left out, and on an SQL error the rows gathered so far are returned.
    if (!dBaseFlag) {
      return userTable.elements (); 
    }
    
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);

    long startTime = 0;

    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }

    if (debugLog) {
      USMUtils.debugLogging ("getEnum","USMUserTable",SnmpUtils.getString ("entering"));   
    }

    Vector userdata = new Vector ();
    ResultSet rs = null;
    String query=null;
    try {
      if (dbOps!=null) {
        query = new StringBuffer ("SELECT * FROM ").append (usmParams.getTableName ())
                                                   .toString ();
        
        rs = dbOps.queryDB (query);
      }
      USMUserEntry entryObj = null;
        while (rs.next ()) {
          Object dbKey = null;
          entryObj = getEntry (rs);
          if (entryObj!=null) {
            userdata.addElement (entryObj);
          }
        }
      }
      catch (SQLException sqlEx) {
        String errorMessage = new StringBuffer (SnmpUtils.getString ("Unable to get entry : ")).append (" ")
                                                                                                .append (sqlEx.getMessage ())
                                                                                                .toString ();
        if (debugLog) {
          USMUtils.debugLogging ("getEnum","USMUserTable",errorMessage);
        }
        SnmpAPI.debugPrintHigh (errorMessage);
      }
    if (performanceLog) {
      USMUtils.performanceLogging ("getEnum","USMUserTable",(System.currentTimeMillis ()-startTime));
    }

    if (debugLog) {
      USMUtils.debugLogging ("getEnum","USMUserTable",SnmpUtils.getString ("returning."));   
    }

    return userdata.elements ();
  }

  /**
   * Searches only the in-memory table, whatever the database flag, for entries whose engine entry
   * has the port and the resolved numeric address. A null ip or an unknown host returns an empty
   * Vector; any other resolution error is ignored and the given string is compared as it is.
   */
  public Vector getHashTableEntry (String ip,int port){
    Vector temp = new Vector();
    if (ip!=null) {
      try {
        ip = InetAddress.getByName (ip).getHostAddress();
      } 
      catch (UnknownHostException uhe) {
        return temp;
      }
      catch (Throwable ee) {}
      Vector tempVec = null;
      Enumeration enumObj = userTable.elements();
      while (enumObj.hasMoreElements()) {
        USMUserEntry tempEntry = (USMUserEntry)enumObj.nextElement();
        SnmpEngineEntry engEntry = tempEntry.getEngineEntry();  
        if (engEntry!=null && engEntry.getRemoteHost().equals(ip) 
           && engEntry.getRemotePort()==port) {
          temp.addElement (tempEntry);
        }
      }
    }
    return temp;
  }

  /**
   * Wraps each value in single quotes with embedded quotes doubled, joins them with commas and
   * drops the final comma, so a and b'c give 'a','b''c'. A null value is written as the text null
   * inside quotes. The INSERT names no columns, so the values must follow the table's column
   * order; an SQLException goes to the caller.
   */
  private void insertValues (String [] list) throws SQLException {
    int i = list.length;
    String temp = "";
    String temp1 = null;
    for (int j = 0;j<i;j++) {
      temp1 = list [j];
      if (temp1 != null) temp1 = temp1.replace ("'", "''");
      temp += new StringBuffer ("'").append (temp1).append ("',").toString ();
    }
    int finalLen = temp.length ();
    String finTemp = temp.substring (0,finalLen-1);
      String insertQuery = new StringBuffer ("INSERT INTO ").append (usmParams.getTableName ()).append (" VALUES(")
                                                            .append (finTemp).append (")").toString ();

      dbOps.updateDB (insertQuery);
  }

  /**
   * Reports the mode last set by setV3DatabaseFlag.
   */
  public boolean isV3DatabaseFlag() {
    return dBaseFlag;
  }

  /** Stores the given <code>{@link USMUserEntry}</code> object,
    * replacing the existing one with the same key.
    *
    * @return boolean Returns <code>TRUE</code> if the
    * modification succeeded, <code>FALSE</code> otherwise.
    */

  public synchronized boolean modifyEntry (SecurityModelEntry entryObj) {
    // Only USMUserEntry objects are accepted. In memory mode the entry replaces whatever is stored
    // under its key; in database mode only the stored row is rewritten, through
    // updateSecurityDetails, and userTable is left as it was. In database mode with no connection
    // nothing is written and false is returned.
    if(entryObj == null) return false;
    if(!(entryObj instanceof USMUserEntry)) return false;

    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);

    long startTime = 0;

    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }

    if (debugLog) {
      USMUtils.debugLogging ("modifyEntry","USMUserTable",SnmpUtils.getString ("entering."));   
    }

    USMUserEntry userEntry = (USMUserEntry) entryObj;
    boolean returnFlag = false;
    int newRow = 0;
    // The key is cast to String, so getKey must return a String here or a ClassCastException is
    // thrown.
    String key = (String)entryObj.getKey ();
    if (dBaseFlag) {
      if (dbOps!=null) {
          SnmpEngineEntry engEntry = userEntry.getEngineEntry ();
          int engTime       = 0;
          int engBoots      = 0;
          long localTime    = 0;
          long lastTime     = 0;

          engTime   = userEntry.getEngineTime ();
          engBoots  = userEntry.getEngineBoots ();
          localTime = userEntry.getLocalTime ();
          // The engine time is passed both as the engine time and as the latest received time.
          returnFlag = updateSecurityDetails (userEntry.securityLevel,userEntry.authProtocol,userEntry.getAuthPassword (),
                       userEntry.authKey,userEntry.privProtocol,userEntry.getPrivPassword (),userEntry.privKey,engTime,engBoots,
                       engTime,localTime,key);
        } 
    }
    else {
          userTable.put (key,userEntry);
          returnFlag = true;
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("modifyEntry","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("modifyEntry","USMUserTable",new StringBuffer ("Returning : ").append (returnFlag)
                                                                                          .toString ());
    }

    return returnFlag;
  }

  /**
   * Reverses modifySendBytes by reading pairs of a flag byte and a value byte; a flag of 1
   * restores the top bit. The pair 1, 0x05 gives 0x85 and the pair 0, 0x05 gives 0x05. The output
   * is half the input length, so the input must have an even length.
   */
  private byte [] modifyReturnBytes (byte [] msg) {
      int inCount=0;
      int outCount=0;
      int length = msg.length;
      byte [] bytes = new byte [length/2];
      for (int p=0;p<length;p++,inCount++) {
          if (msg [p]==1) {
            byte x = (byte)(msg [++p] | 0x80);
            bytes [outCount++] = x;
          }
          else {
            bytes [outCount++] = msg [++p];
          }
      }
      return bytes;
  }

  /**
   * Splits each byte into two so no output byte is negative: a byte from 0 to 127 becomes 0
   * followed by itself, and a negative byte becomes 1 followed by its low seven bits. For example
   * 0x85 becomes 1, 0x05, and the output is twice the input length.
   */
  byte [] modifySendBytes (byte [] bytes) { 
    int length = bytes.length;
    byte [] temp = new byte [2*length];
    int count=0;
    for (int t=0;t<length;t++) {
      if (bytes [t] >= 0) {
        temp [count++] = (byte) (0);
        temp [count++] = bytes [t];
      }
      else {
        temp [count++] = (byte) (1);
        temp [count++] = (byte) (bytes [t] & 0x7F);
      }
    }
    return temp;
  }

  /**
   * Loads every row that can be rebuilt into userTable, replacing entries with equal keys but
   * keeping other entries already in memory. It requires both a connection and the database flag,
   * and throws SQLException when either is missing or the query fails.
   */
  public void readFromDatabase () throws SQLException {
    if (dbOps==null) {
      throw new SQLException (SnmpUtils.getString ("Database Connection not established."));
    }
    if (!dBaseFlag) {
      throw new SQLException (SnmpUtils.getString ("Database Flag is not set to true."));
    }

    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);
    long startTime = 0;
    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }
    if (debugLog) {
      USMUtils.debugLogging ("readFromDB","USMUserTable","");
    }

    String queryString = null;
    queryString = new StringBuffer ("SELECT * FROM ").append (usmParams.getTableName ())
                                                     .toString ();
    ResultSet rs = dbOps.queryDB (queryString);
    USMUserEntry entryObj = null;
    while (rs.next ()) {
      entryObj = getEntry (rs);
      if (entryObj!=null) {
        // Each loaded entry is filed under its own computed getKey value.
        userTable.put (entryObj.getKey (),entryObj);
      }
    }
    rs.close ();
    if (performanceLog) {
      USMUtils.performanceLogging ("readFromDB","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("readFromDB","USMUserTable","");
    }
  }

  /**
   * Clears userTable and, in database mode with a connection, deletes every row of the user table;
   * a failing delete is logged, and the memory table stays cleared.
   */
  public void removeAllEntries () {
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);
    long startTime = 0;
    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }
    if (debugLog) {
      USMUtils.debugLogging ("removeAllEntries","USMUserTable",SnmpUtils.getString ("entering"));   
    }

    userTable.clear ();  // Streamlines the garbage collection
    if (dBaseFlag) {
        try {
          if (dbOps!=null) {
            String deleteSQL = new StringBuffer ("DELETE FROM ").append (usmParams.getTableName ())
                                                                 .toString ();
            dbOps.updateDB (deleteSQL);
          }
        }
        catch (SQLException sqlEx) {
          String errorMessage = new StringBuffer(SnmpUtils.getString("Unable to delete the entries")).append(" : ").append(sqlEx.getMessage()).toString();
          if (debugLog) {
            USMUtils.debugLogging ("removeAllEntries","USMUserTable",errorMessage);
          }
          SnmpAPI.debugPrintHigh (errorMessage);
        }
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("removeAllEntries","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("removeAllEntries","USMUserTable",SnmpUtils.getString ("entering."));   
    }
  }

   /** Removes the <code>{@link USMUserEntry}</code> object from the list of 
    * <code>Entries</code>.
    *
    * @return boolean Returns <code>TRUE</code> if the
    * removal succeeded, <code>FALSE</code> otherwise.
    */

  public boolean removeEntry (SecurityModelEntry entryObj) {
    // Returns false for anything that is not a USMUserEntry or that lacks an engine ID or user
    // name.
    if (!(entryObj instanceof USMUserEntry)) return false;
    int newRow = 0;
    USMUserEntry userEntry = (USMUserEntry) entryObj;
    if ((userEntry == null) || (userEntry.engineID == null) || (userEntry.userName == null)) return false;
    boolean returnFlag = false;
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);
    long startTime = 0;
    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }
    if (debugLog) {
      USMUtils.debugLogging ("removeEntry2","USMUserTable","");
    }
    Object key = userEntry.getKey (); 
    returnFlag = false;
    // In memory mode the result is whether userTable held the key.
    USMUserEntry prevEntry = (USMUserEntry)userTable.remove (key);
    if (prevEntry!=null) {
      returnFlag = true;
    }
    // In database mode the result is recomputed: the row is deleted by key, then, if the entry has
    // an engine entry, that engine's row has its time and boots reset and the result is true;
    // without an engine entry, or on an SQL error, the result is false.
    if (dBaseFlag && dbOps!=null) {
      try {
        String deleteSQL  = null;
        deleteSQL = new StringBuffer ("DELETE FROM ").append (usmParams.getTableName ()).append (" WHERE ")
                                                     .append (usmParams.getColumnName (DBKEY)).append (" = '")
                                                     .append (String.valueOf (key).replace ("'", "''")).append("'")
                                                     .toString ();
        dbOps.updateDB (deleteSQL);
        SnmpEngineEntry engEntry = userEntry.getEngineEntry();
       if (engEntry != null) {
         returnFlag = true;
         Object dbKey = engEntry.getHashKey();
         int defaultValue = 0;
         // ENGINETIME and ENGINEBOOTS of the engine's row are set to 0, and the row is matched on
         // the engine entry's hash key.
         String updateQuery = new StringBuffer ("UPDATE ").append (engParams.getTableName ()).append (" SET ")
                                                          .append (engParams.getColumnName ("ENGINETIME")).append (" = '")
                                                          .append (defaultValue).append ("', ")
                                                          .append (engParams.getColumnName ("ENGINEBOOTS")).append (" = '")
                                                          .append (defaultValue).append ("'WHERE ")
                                                          .append (engParams.getColumnName (usmParams.getColumnName(DBKEY))).append (" = '")
                                                          .append (dbKey).append ("'")
                                                          .toString ();
         dbOps.updateDB (updateQuery);
         returnFlag = true;
         if (debugLog) {
           USMUtils.debugLogging ("removeEntry2","USMUserTable","Returning true. ");
         }
        }
       else { 
         returnFlag = false;
       }
      }
      catch (SQLException sqlEx) {
        returnFlag = false;
        String errorMessage = new StringBuffer(SnmpUtils.getString("Unable to remove the entry : ")).append(" ").append(sqlEx.getMessage()).append(" Returning false.").toString();

        if (debugLog) {
          USMUtils.debugLogging ("removeEntry2","USMUserTable",errorMessage);
        }
        USMUtils.logErrorMessage (errorMessage);
      }
    }
    if (!returnFlag && debugLog) {
      USMUtils.debugLogging ("removeEntry2","USMUserTable","Returning false.");
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("removeEntry2","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("removeEntry2","USMUserTable","Returning true.");
    }
    return returnFlag;
  }

  /** Removes the <code>{@link USMUserEntry}</code> object from the list of 
    * <code>Entries</code>.
    *
    * @return boolean Returns <code>TRUE</code> if the
    * removal succeeded, <code>FALSE</code> otherwise.
    */

  public boolean removeEntry (byte [] engineID, byte [] userName) {
    // Builds the key from the two arrays and looks it up through getEntry, so in database mode the
    // row must exist in the database; null arguments or an unknown key leave the result false. The
    // result starts as whether userTable held the key, and in database mode the delete and engine
    // reset steps then decide it.
    int newRow = 0;
    boolean returnFlag = false;
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);
    long startTime = 0;

    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }

    if (debugLog) {
      USMUtils.debugLogging ("removeEntry1","USMUserTable","");
    }

    if ((engineID!=null) && (userName!=null)) {
      Object key = USMUserEntry.getKey (engineID,userName);
      USMUserEntry prevEntry = (USMUserEntry)getEntry (key);
      if (prevEntry!=null) {
        returnFlag = (userTable.remove (key)!=null);
        if (dBaseFlag && dbOps!=null) {
          try {
            String deleteSQL  = null;
            deleteSQL = new StringBuffer ("DELETE FROM ").append (usmParams.getTableName ()).append (" WHERE ")
                                                         .append (usmParams.getColumnName (DBKEY)).append (" = '")
                                                         .append (String.valueOf (key).replace ("'", "''")).append ("'")
                                                         .toString ();
            dbOps.updateDB (deleteSQL);
            int defaultValue = 0;
            // The engine entry comes from the entry found by getEntry, which in database mode was
            // rebuilt from the stored row.
            SnmpEngineEntry engEntry = prevEntry.getEngineEntry();
            if (engEntry != null) {
              Object dbKey = engEntry.getHashKey();
              String updateQuery = new StringBuffer ("UPDATE ").append (engParams.getTableName ()).append (" SET ")
                                                               .append (engParams.getColumnName ("ENGINETIME")).append (" = '")
                                                               .append (defaultValue)
                                                               .append ("', ")
                                                               .append (engParams.getColumnName ("ENGINEBOOTS")).append (" = '")
                                                               .append (defaultValue)
                                                               .append ("'WHERE ")
                                                               .append (engParams.getColumnName ("DBKEY")).append (" = '")
                                                               .append (dbKey)
                                                               .append ("'")
                                                               .toString ();
              dbOps.updateDB (updateQuery);
              returnFlag = true;
            }
            else { 
              returnFlag = false;
            }
          }
          catch (SQLException sqlEx) {

            returnFlag = false;
            String errorMessage = new StringBuffer (SnmpUtils.getString ("Unable to remove the entry : ")).append (" ").append (sqlEx.getMessage ())
                                                                                         .toString ();

            if (debugLog) {
              USMUtils.debugLogging ("removeEntry1","USMUserTable",errorMessage);
            }
            SnmpAPI.debugPrintHigh (errorMessage);
          }
        }
      }
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("removeEntry1","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("removeEntry1","USMUserTable",new StringBuffer ("Returning : ").append (returnFlag)
                                                                                          .toString ());
    }
    return returnFlag;
  }

  /** 
   * Stores the userTable in a file. 
   * File name is "UserEntry.ser".
   */

  public void serialize () {
    // Writes the whole userTable to UserEntry.ser, overwriting the file; every stored value must
    // be serializable. An IOException is logged at high level, while other exceptions only reach
    // the debug log.
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);
    long startTime = 0;

    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }

    if (debugLog) {
      USMUtils.debugLogging ("serialize()","USMUserTable",new StringBuffer (SnmpUtils.getString ("file"))
                                                                                          .append (serUserFileName)
                                                                                          .toString ());
    }

    try {
      FileOutputStream fos = new FileOutputStream (serUserFileName);
      ObjectOutputStream ous = new ObjectOutputStream (fos);
      ous.writeObject (userTable);
      ous.flush ();
      ous.close ();
    }
    catch (IOException ioe) {
      String errorMsg = SnmpUtils.getString ("Exception occured during serialization");
      if (debugLog) {
        USMUtils.debugLogging("serialize()","USMUserTable",errorMsg);
      }
      SnmpAPI.debugPrintHigh (errorMsg);
    }
    catch (Exception e) {
      if (debugLog) {
        USMUtils.debugLogging ("serialize()","USMUserTable",e.toString ());
      }
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("serialize()","USMUserTable",(System.currentTimeMillis ()-startTime));
    }
    if (debugLog) {
      USMUtils.debugLogging ("serialize()","USMUserTable","");
    }
  }

  /**
   * Writes userTable as one object to the caller's stream and leaves flushing and closing to the
   * caller; deSerialize(ObjectInputStream) reads it back.
   */
  public void serialize (ObjectOutputStream oos) {
    try {
      oos.writeObject (userTable);
    }
    catch (IOException ioe) {
      String errorMsg = SnmpUtils.getString ("Exception occured during serialization");
      if (USMUtils.isDebugLog (2)) {
        USMUtils.debugLogging ("serialize1","USMUserTable",errorMsg);
      }
      SnmpAPI.debugPrintHigh (errorMsg);
    }
  }

  /**
   * Stores the connection and fetches the user table description at index 1 and the engine table
   * description at index 0; a null connection clears both, which disables the database branches
   * that check dbOps.
   */
  protected void setDBOperations(DatabaseOperations dbOps) {
    this.dbOps = dbOps;
    if (this.dbOps!=null) {
      usmParams = this.dbOps.getTableParams (1);
      engParams = this.dbOps.getTableParams (0);
    }
    else {
      usmParams = null;
      engParams = null;
    }
  }

  public void setV3ConfigFlag (boolean flag) {
    this.v3ConfigFlag = flag;
  }

  /**
   * Switches the key lookups and enumeration between userTable and the database without copying
   * any data; readFromDatabase and writeToDatabase do the copying.
   */
  public void setV3DatabaseFlag(boolean dbFlag) {
    dBaseFlag=dbFlag;
  }

  /**
   * Attaches the given engine entry to each in-memory user whose engine ID has the same bytes,
   * compared as Strings built with the default charset. In database mode the engine row is written
   * once for each such user.
   */
  void updateEngineEntries (SnmpEngineEntry entryObj) {
    Enumeration enumObj = userTable.elements();
    while (enumObj.hasMoreElements()) {
      USMUserEntry userEntry = (USMUserEntry)enumObj.nextElement();
      String userName = new String (userEntry.engineID); 
      String engName  = new String (entryObj.getEngineID());
      if ((userName.compareTo(engName))==0) {
        userEntry.engineEntry = entryObj;
        if (dBaseFlag && dbOps!=null) {
          updateEngineEntry(entryObj);
        }
      }    
    } 
  } 

  /**
   * Rewrites the engine table row whose engine ID column equals the hex form of this engine's ID,
   * setting its host, port, name, ID, time and boots. A null engine ID is matched as an empty
   * string. Any exception is logged and not rethrown.
   */
  private void updateEngineEntry (SnmpEngineEntry entryObj) {
    try {
      byte[] ercvdID = entryObj.getEngineID();
      String engID = "";
      if (ercvdID!=null) {
        engID = getByteString (ercvdID,0,ercvdID.length);
      }
      String port    =  String.valueOf (entryObj.getRemotePort());
      String engTime =  String.valueOf (entryObj.getEngineTime());
      String engBoot =  String.valueOf (entryObj.getEngineBoots());
      String queryString = null;
      
      queryString = new StringBuffer ("UPDATE ").append (engParams.getTableName ()).append (" SET ")
                                                .append (engParams.getColumnName ("HOST")).append (" = '")
                                                .append (entryObj.getRemoteHost ()).append ("', ")
                                                .append (engParams.getColumnName ("PORT")).append (" = '")
                                                .append (port).append ("', ")
                                                .append (engParams.getColumnName ("ENGINENAME")).append (" = '")
                                                .append (entryObj.getEngineName()).append("', ")
                                                .append (engParams.getColumnName ("ENGINEID")).append (" = '")
                                                .append (engID).append ("', ")
                                                .append (engParams.getColumnName ("ENGINETIME")).append (" = '")
                                                .append (engTime).append ("', ")
                                                .append (engParams.getColumnName ("ENGINEBOOTS")).append (" = '")
                                                .append (engBoot).append ("' WHERE ")
                                                .append (engParams.getColumnName ("ENGINEID")).append (" = '")
                                                .append (engID).append ("'")
                                                .toString ();

      dbOps.updateDB (queryString);
    }
    catch (Exception e) {
       String errorMessage = new StringBuffer (SnmpUtils.getString ("Unable to update entry")).append ("  :  ")
                                                                                                .append (e.getMessage ())
                                                                                                .toString ();
        if (USMUtils.isDebugLog (1)) {
          USMUtils.debugLogging ("updateEngineEntry","USMUserTable",errorMessage);
        }
        USMUtils.logErrorMessage (errorMessage);
    }
  }

  /**
   * Rewrites the security and timing columns of the user row with the given key and returns true
   * once the UPDATE has run; any exception, from the database or from encryption, is swallowed and
   * gives false. Null or empty passwords and keys are written as the text null, which
   * getEntry(ResultSet) reads back as empty arrays.
   */
  private boolean updateSecurityDetails (byte secLevel,int authProtocol, byte [] authPassword,byte [] authKey,int privProtocol, byte [] privPassword, byte [] privKey,int engineTime, int engineBoots, long lastRcvdTime, long localtime,String key) {
      boolean temp = false;
    try {
      StringEncrypter encrypt = new StringEncrypter();
        StringBuffer updateQuery = new StringBuffer ();

        updateQuery.append (new StringBuffer ("UPDATE ").append (usmParams.getTableName ()).append (" SET ")
                                                         .toString ());

      // Security level
        updateQuery.append (new StringBuffer (usmParams.getColumnName (SECURITYLEVEL)).append (" = '")
                                                                                       .append (secLevel)
                                                                                       .toString ());

        updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (AUTHPROTOCOL)).append (" = '")
                                                    .append (authProtocol)
                                                    .toString ());

        byte [] temporary = null;
        // With encryption on, the password is stored as hex of the encrypted bytes, as the private
        // addEntry does; with it off, as plain text.
        if (authPassword!=null && authPassword.length !=0) {
          String password = null;
          password = new String (authPassword);

          if(dbOps.isPasswordEncryptionNeeded()){
            temporary = encrypt.encrypt (authPassword);
            password = getByteString (temporary,0,temporary.length);
          }
          updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (AUTHPASSWORD)).append (" = '")
                                                      .append (password)
                                                      .toString ());
        }
        else {
                updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (AUTHPASSWORD)).append (" = '")
                                                            .append ("null")
                                                            .toString ());
        }
          String password = null;
          temporary = null;
        // Keys are always written as hex; when encrypting, the encrypter works on a clone and
        // authKey is then pointed at the encrypted result.
        if (authKey!=null && authKey.length !=0) {
          if(dbOps.isPasswordEncryptionNeeded()){
            temporary = encrypt.encrypt (authKey.clone());
            authKey = temporary;
          }
          String temp1 = getByteString (authKey,0,authKey.length);
          updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (AUTHKEY)).append (" = '")
                                                      .append (temp1)
                                                      .toString ());
        }
        else {
                updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (AUTHKEY)).append (" = '")
                                                            .append ("null")
                                                            .toString ());
        }
        updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (PRIVPROTOCOL)).append (" = '")
                                                    .append (privProtocol)
                                                    .toString ());

        // The privacy password follows the same stored-form rule as the authentication password.
        if (privPassword!=null && privPassword.length !=0) {
          password = null;
          password = new String (privPassword);
          if(dbOps.isPasswordEncryptionNeeded()){
            temporary = encrypt.encrypt (privPassword);
            password = getByteString (temporary,0,temporary.length);
          }
          updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (PRIVPASSWORD)).append (" = '")
                                                      .append (password)
                                                      .toString ());
        }
        else {
                updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (PRIVPASSWORD)).append (" = '")
                                                            .append ("null")
                                                            .toString ());
        }
        // The privacy key is encrypted from a clone when needed and is always written as hex.
        if (privKey!=null && privKey.length!=0) {
          String temp1 = null;
          if(dbOps.isPasswordEncryptionNeeded()){
            temporary = encrypt.encrypt (privKey.clone());
            temp1 = getByteString (temporary,0,temporary.length);
          }else{
            temp1 = getByteString (privKey,0,privKey.length);
          }
          updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (PRIVKEY)).append (" = '")
                                                      .append (temp1)
                                                      .toString ());
        }
        else {
                updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (PRIVKEY)).append (" = '")
                                                            .append ("null")
                                                            .toString ());
        }
        updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (ENGINETIME)).append (" = '")
                                                    .append (engineTime)
                                                    .toString ());

        updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (ENGINEBOOTS)).append (" = '")
                                                    .append (engineBoots)
                                                    .toString ());

        updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (LATESTRCVDENGTIME)).append (" = '")
                                                    .append (lastRcvdTime)
                                                    .toString ());

        updateQuery.append (new StringBuffer ("', ").append (usmParams.getColumnName (LOCALTIME)).append (" = '")
                                                .append (localtime).toString ());

        // Each fragment above opens a quoted value that the next fragment's leading quote closes,
        // and this fragment closes the last one; the key has its single quotes doubled.
        updateQuery.append (new StringBuffer ("' WHERE ").append (usmParams.getColumnName (DBKEY)).append (" = '")
                                                         .append (String.valueOf (key).replace ("'", "''")).append("'")
                                                         .toString ());
        String updateQueryStr = updateQuery.toString();
        dbOps.updateDB (updateQueryStr);

        return true;
    }
    catch (Exception e) {
    }
    return temp;
    }
  /**
   * Inserts each in-memory entry as a new database row through the private addEntry, ignoring each
   * result, and does nothing unless database mode is on and a connection is set. No existence
   * check is made, so every entry is sent as an INSERT.
   */
  public void writeToDatabase() {
    if (!dBaseFlag || dbOps==null) return;
    boolean performanceLog = USMUtils.isPerformanceLog (1);
    boolean debugLog       = USMUtils.isDebugLog (1);
    long startTime = 0;
    if (performanceLog) {
      startTime = System.currentTimeMillis ();
    }
    if (debugLog) {
      USMUtils.debugLogging ("writeToDB","USMUserTable",SnmpUtils.getString ("entering"));
    }

    USMUserEntry userEntry = null;
    Enumeration enumObj = userTable.elements();
    while (enumObj.hasMoreElements()) {
      userEntry = (USMUserEntry)enumObj.nextElement();
      boolean flag = addEntry (userEntry);
    }
    if (performanceLog) {
      USMUtils.performanceLogging ("writeToDB","USMUserTable",(System.currentTimeMillis ()-startTime));
    }

    if (debugLog) {
      USMUtils.debugLogging ("writeToDB","USMUserTable",SnmpUtils.getString ("returning"));
    }
}
}
