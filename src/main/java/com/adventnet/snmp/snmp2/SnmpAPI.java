/*
 * Provides a central SNMP engine object that runs as a background thread, polling every registered
 * session for incoming data, and that holds process-wide settings. The constructor generates a
 * random engine ID, builds the engine table, registers and creates the USM security table and the
 * VACM access-control model for model 3, and then starts the polling thread. Database support is
 * wired by initJdbcParams or setDatabaseOperations, which hand one DatabaseOperations instance to
 * the USM table, the engine table and VACM through setDbops; close reverses this by closing
 * sessions and the database and pushing nulls to the same objects. Several fields are static
 * (message-ID counter, group table, connection, SAS client, debug flags, encoding, OID prefix), so
 * every instance in the JVM shares them. Console debug output is gated by DEBUG and debugLevel,
 * while log-file output is gated by the logger's type and level.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The SnmpAPI class is the base class which provides methods for other
 * SnmpXXXX classes.
 */

public class SnmpAPI extends Thread implements Serializable
{
    /* SnmpSession objects registered for this SnmpAPI */
    Vector sessionList = new Vector();

    /* persistence options */
    public static final int OTHER = 1;
    public static final int VOLATILE = 2;
    public static final int NONVOLATILE = 3;
    public static final int PERMANENT = 4;
    public static final int READONLY = 5;
    /**
     * Shared database handle. It is null until initJdbcParams or setDatabaseOperations creates it,
     * and close resets it to null. setDbops pushes it to the USM table, the engine table and VACM.
     */
    private DatabaseOperations dbOps = null;

    /**
     * Set by setCommunityAuthentication; while true, the target address tables exist and the
     * community security models have been registered.
     */
    boolean commAuthFlag = false;
    boolean notifyFilter = false;
    SnmpNotifyModule notifyModule = null;
    static final int V1_COMMUNITY_MODEL = 1;
    static final int V2_COMMUNITY_MODEL = 2;
    SnmpTargetAddrTable addrTable = null;
    SnmpTargetAddrExtTable addrExtTable = null;
    /**
     * Guards the one-time registration of the community security models, so turning community
     * authentication off and on again does not register them a second time.
     */
    private boolean tableRegistered = false;
    /**
     * Backs the guard in start, so that the explicit start call in the constructor and any later
     * call do not start the thread twice.
     */
    private boolean startBoolean = false;

    /**
     * Static, so setDebug or the boolean constructor on any one instance switches console debug
     * output for every instance.
     */
    static boolean DEBUG = false;

    /**
     * Set by close to end the run loop; nothing in this class sets it back to false.
     */
    private boolean threadStop = false;
    /**
     * Pause in milliseconds between polling passes in run.
     */
    private int MONITOR_SLEEP = 50;
    private static Statement stmt = null;
    /**
     * Static copy of the JDBC connection, taken in initJdbcParams and cleared by close, so it is
     * shared by all instances.
     */
    private static Connection connection = null;
    /**
     * Static client passed to DatabaseOperationsImpl and to the engine table. It is set through
     * setSASClient, and close stops it and sets it to null.
     */
    private static SASClient sasclient = null;
    /**
     * Whether v3 data is kept in the database. setV3DatabaseFlag propagates it to the engine, the
     * USM table and VACM, and setV3ConfigTable requires it.
     */
    private boolean v3dBaseFlag = false;
    private boolean v3ConfigFlag = false;
    /**
     * Name of the credentials table accepted by setV3ConfigTable. It stays null until then, and is
     * reset to null if creating the table fails.
     */
    private String v3ConfigTable = null;

    /**
     * Static counter behind genReqID and genMsgID, shared by every instance.
     */
    private static int prevId = 0;        // msgId counter
    // ISO8859-1
    public static String ENCODING = "ISO8859_1";

    // default ports
    public int SNMP_PORT = 161;
    /**
     * Non-final instance fields, unlike the other constants here, so each instance can hold its
     * own default ports.
     */
    public int SNMP_TRAP_PORT = 162;

    public static final int SNMP_VERSION_1 = 0;
    public static final int SNMP_VERSION_2C = 1;
    public static final int SNMP_VERSION_2 = 2;
    public static final int SNMP_VERSION_3 = 3;

    // constants to represent Message or PDU types

    public static final byte GET_REQ_MSG = (byte) 0xa0;
    public static final byte GETNEXT_REQ_MSG = (byte) 0xa1;
    public static final byte GET_RSP_MSG = (byte) 0xa2;
    public static final byte SET_REQ_MSG = (byte) 0xa3;
    public static final byte TRP_REQ_MSG = (byte) 0xa4;
    public static final byte GETBULK_REQ_MSG = (byte) 0xa5;
    public static final byte INFORM_REQ_MSG = (byte) 0xa6;
    public static final byte TRP2_REQ_MSG = (byte) 0xa7;    // v2 trap type

    // SNMPv3 report
    public static final byte REPORT_MSG = (byte) 0xa8;

    // constants to represent error status in PDU
    public static final byte SNMP_ERR_NOERROR = (byte) 0x00;
    public static final byte SNMP_ERR_TOOBIG = (byte) 0x01;
    public static final byte SNMP_ERR_NOSUCHNAME = (byte) 0x02;
    public static final byte SNMP_ERR_BADVALUE = (byte) 0x03;
    public static final byte SNMP_ERR_READONLY = (byte) 0x04;
    public static final byte SNMP_ERR_GENERR = (byte) 0x05;

    // v2 error codes
    public static final byte SNMP_ERR_NOACCESS = (byte) 0x06;
    public static final byte SNMP_ERR_WRONGTYPE = (byte) 0x07;
    public static final byte SNMP_ERR_WRONGLENGTH = (byte) 0x08;
    public static final byte SNMP_ERR_WRONGENCODING = (byte) 0x09;
    public static final byte SNMP_ERR_WRONGVALUE = (byte) 0x0a;
    public static final byte SNMP_ERR_NOCREATION = (byte) 0x0b;
    public static final byte SNMP_ERR_INCONSISTENTVALUE = (byte) 0x0c;
    public static final byte SNMP_ERR_RESOURCEUNAVAILABLE = (byte) 0x0d;
    public static final byte SNMP_ERR_COMMITFAILED = (byte) 0x0e;
    public static final byte SNMP_ERR_UNDOFAILED = (byte) 0x0f;
    public static final byte SNMP_ERR_AUTHORIZATIONERROR = (byte) 0x10;
    public static final byte SNMP_ERR_NOTWRITABLE = (byte) 0x11;
    public static final byte SNMP_ERR_INCONSISTENTNAME = (byte) 0x12;

    // class id constants
    public static final byte INTEGER = (byte) 0x02;
    public static final byte STRING = (byte) 0x04;
    public static final byte BITSTRING = (byte) 0x03;
    public static final byte OBJID = (byte) 0x06;
    public static final byte NULLOBJ = (byte) 0x05;
    public static final byte IPADDRESS = (byte) 0x40;
    /**
     * Same tag value as IPADDRESS, so the two names can be used interchangeably.
     */
    public static final byte NETWORKADDRESS = (byte) 0x40;
    public static final byte COUNTER = (byte) 0x41;
    public static final byte GAUGE = (byte) 0x42;

    /**
     * Same tag value as GAUGE.
     */
    public static final byte UNSIGNED32 = (byte) 0x42;
    public static final byte TIMETICKS = (byte) 0x43;
    public static final byte OPAQUE = (byte) 0x44;
    public static final byte UINTEGER32 = (byte) 0x47;
    public static final byte NSAP = (byte) 0x45;
    public static final byte COUNTER64 = (byte) 0x46;

    // more errors
    public static final byte NOSUCHOBJECTEXP = (byte) 0x80;
    public static final byte NOSUCHINSTANCEEXP = (byte) 0x81;
    public static final byte ENDOFMIBVIEWEXP = (byte) 0x82;
    static int SID_MAX_LEN = 64;
    static int MAX_NAME_LEN = 64;

    // table entry access.
    public static final int RONLY = 0xAAAA;
    public static final int WONLY = 0xAAAB;

    // table entry access.
    public static final int RWRITE = 0xAABA;
    public static final int NOACCESS = 0;
    public static final int RCREATE = 0xAABC;

    // takes care of notify mechanism
    public static final int ACCESSFORNOTIFY = 1;

    /**
     * Static and mutable: setOIDPrefix replaces it for every instance, and getOIDPrefix builds a
     * new SnmpOID from it on each call.
     */
    public static String Standard_Prefix = ".1.3.6.1.2.1.";

    static final int USM_SECURITY_MODEL = 3;
    /**
     * Holds 12 random bytes from genEngineID unless setSnmpEngineID replaces it with an array of 5
     * to 32 bytes.
     */
    private byte[] snmpEngineID;
    private int snmpEngineBoots = 0;
    /**
     * Base value only; getSnmpEngineTime adds the whole seconds elapsed since startTime, and
     * setSnmpEngineTime resets both fields together.
     */
    private int snmpEngineTime = 1;
    private long startTime = System.currentTimeMillis();
    /**
     * Default 150; setTimeWindow ignores values below 1.
     */
    private int timeWindow = 150;
    private SnmpEngineTable snmpEngine = null;

    // comment marker in the provider config files
    private static final String HEADER = "#";
    private String providerFileName = "securityProvider.config";

    SecurityProvider securityProvider = null;
    private ACMProvider acmProvider = null;

    /**
     * Static map of SnmpGroup objects, shared by all instances. getSnmpGroup and removeElement
     * look entries up by getGroupKey's name##model string, so entries stored under any other key
     * cannot be found that way.
     */
    private static Hashtable snmpGroupTable = new Hashtable();
    /**
     * While this is null, serialize and deSerialize return false without touching any file.
     */
    private String serializeFileName = null;
    /**
     * While this is null, serializeEngineBoots and deSerializeEngineBoots return false.
     */
    private String engineBootsSerializeFileName;

    public static final int ACTIVE = 1;
    public static final int NOT_IN_SERVICE = 2;
    public static final int NOT_READY = 3;
    public static final int CREATE_AND_GO = 4;
    public static final int CREATE_AND_WAIT = 5;
    public static final int DESTROY = 6;

    /**
     * SNMP V3 security model ###################################################################
     */
    public static final int ANY_SEC_MODEL = 0;

    /* Constants to set different logging levels for Debugging
    */
    public static final int FATAL = 1;
    public static final int CRITICAL = 2;
    public static final int NON_CRITICAL = 3;

    /**
     * setDebugLevel accepts only FATAL, CRITICAL or NON_CRITICAL, so these two trace levels are
     * reached only by assigning the public debugLevel field directly.
     */
    private static final int METHOD_TRACE = 7;
    private static final int MESSAGE_TRACE = 8;

    /**
     * Makes setupStdOutErr redirect the streams at most once per JVM.
     */
    private static boolean setupStdOutErrDone = false;
    /**
     * Static and starts at FATAL, so with DEBUG on only debugPrintHigh prints until the level is
     * raised.
     */
    public static int debugLevel = FATAL;
    private static SnmpLoggerImpl loggerImpl = null;

    /**
     * Constructs an empty SnmpAPI object.
     */
    public SnmpAPI()
    {
        // Generates the random engine ID first; the USM and VACM setup that follows can fail
        // without stopping construction.
        genEngineID();

        // Create SnmpEngine
        snmpEngine = new SnmpEngineTable();

        // Only the USM table and VACM for model 3 are set up eagerly; the community models wait
        // for setCommunityAuthentication(true).
        securityProvider = new SecurityProvider();
        acmProvider = new ACMProvider();

        //register USM default models
        securityProvider.registerSecurityModel(3, "com.adventnet.snmp.snmp2.usm.USMUserTable", "com.adventnet.snmp.snmp2.usm.USMUserEntry");
        // A failure here is only logged, and construction continues, so the thread still starts
        // even without a USM table.
        try {
            securityProvider.createTable(3);
        } catch (SnmpException s) {
            String str = new StringBuffer(SnmpUtils.getString("Could not create security table for USM "))
                    .append(" ").append(s.toString()).toString();
            if (isDebugLog(2)) {
                debugLogging("SnmpAPI()", "SnmpAPI", str);
            }
            SnmpAPI.debugPrintHigh(str);
        }

        // Now we initialize the VACM.
        acmProvider.registerAccessControlModel(USM_SECURITY_MODEL, "com.adventnet.snmp.snmp2.vacm.SnmpVacm");
        try {
            acmProvider.initACM(USM_SECURITY_MODEL);
        } catch (SnmpException s) {
            String str = new StringBuffer(SnmpUtils.getString("Could not create ACM table for VACM ")).append(" ")
                    .append(s.toString()).toString();
            if (isDebugLog(2)) {
                debugLogging("SnmpAPI()", "SnmpAPI", str);
            }
            SnmpAPI.debugPrintHigh(str);
        }

        // Starts the polling thread immediately; the guard in start turns any later call to start
        // into a no-op.
        start();
    }

    /**
     * DEBUG is set only after this() finishes, so messages printed during construction follow
     * whatever static DEBUG value was already in place.
     */
    public SnmpAPI(boolean setDebug)
    {
        // Runs the full default setup, including starting the thread, before the debug flag
        // changes.
        this();
        DEBUG = setDebug;
    }

    /**
     * returns the Serialize Boots name
     */
    public String GetEngineBootsSerializeFileName()
    {
        return engineBootsSerializeFileName;
    }

    /**
     * Stores the group under the caller's key. getSnmpGroup finds it only if the key equals
     * getGroupKey(name, model), for example "admin##3".
     */
    void addElement(Object key, SnmpGroup sg)
    {
        snmpGroupTable.put(key, sg);
    }

    /**
     * Returns the SnmpSession objects which have pending requests.
     * Snmp requests sent to a given target can be received only if this method
     * is called periodically. This also, removes the requests from the timeout lists
     * if responses are received.
     * @see SnmpSession#getNextRequest
     */
    public Vector checkResponses()
    {
        // Asks each session for its own responses and includes a session only when it returns a
        // non-empty array. An exception from one session is swallowed, so the remaining sessions
        // are still checked.
        Vector vec = new Vector();
        try {
            for (Enumeration en = sessionList.elements(); en.hasMoreElements(); ) {
                try {
                    SnmpSession ss = (SnmpSession) en.nextElement();
                    if (ss != null) {
                        int val[] = ss.checkResponses();

                        if ((val != null) && (val.length > 0))
                            vec.addElement(ss);
                    }
                } catch (Exception e) {
                }
            }
            // The same vector is returned whether or not the outer enumeration failed part way, so
            // a caller may receive a partial list.
            return vec;
        } catch (Exception e) {
        }
        return vec;
    }

    /**
     * returns the SnmpSession objects which have requests that have timed Out.
     * @see SnmpSession#getNextRequest
     */
    public Vector checkTimeouts()
    {
        // Includes a session whenever its timeouts list is non-empty; the list is only read here,
        // not cleared.
        Vector timeoutList = new Vector();

        Enumeration en = sessionList.elements();

        while (en.hasMoreElements()) {
            SnmpSession ss = (SnmpSession) en.nextElement();

            if (ss.timeouts.size() > 0) {
                timeoutList.addElement(ss);
            }
        }
        return timeoutList;
    }

    /**
     * Closes all the SnmpSessions and the Database connections.
     */
    public void close()
    {
        // close all the sessions opened.
        threadStop = true;
        // The loop ends only when sessionList is empty, and each pass closes element 0, so
        // progress depends on each session's close taking it out of sessionList.
        while (!sessionList.isEmpty()) {
            try {
                ((SnmpSession) sessionList.elementAt(0)).close();
            } catch (Exception me) {
            }
        }

        // close the database connection
        if (dbOps != null) {
            // Errors while closing are ignored; dbOps and the static connection are cleared in any
            // case.
            try {
                dbOps.closeDB();
            } catch (Exception e) {
            }
            dbOps = null;
            connection = null;
        }

        // Because sasclient is static, stopping and clearing it here affects every other instance
        // too.
        if (sasclient != null) {
            try {
                sasclient.stop();
            } catch (Exception e) {
            }
            sasclient = null;
        }

        // set a null reference to dbops and sasclient in the other tables
        // once the connection is closed.

        try {
            // Pushes the now-null sasclient and dbOps to the engine, the USM table and VACM,
            // mirroring setDbops so that none of them keeps a reference to the closed connection.
            snmpEngine.setSASClient(sasclient);

            SecurityModelTable usmTable = (SecurityModelTable) securityProvider.getTable(3);
            if (usmTable != null)
                usmTable.setDBOperations(dbOps);
            snmpEngine.setDBOperations(dbOps);
            SnmpACM vacm = (SnmpACM) acmProvider.getAccessControlModel(3);
            if (vacm != null)
                vacm.setDBOperations(dbOps);
        }
        catch (Exception e) {
        }
    }

    /**
     * Returns true if the two OID arrays are equal, else returns false.
     */

    public static boolean compare(int[] oid1, int[] oid2)
    {
        // A null on either side returns false, so two null arrays are not equal. For example,
        // {1,3,6} against {1,3,6} returns true, while {1,3} against {1,3,6} stops at the length
        // check.
        if (oid1 == null || oid2 == null)
            return false;
        int len1 = oid1.length;
        int len2 = oid2.length;

        if (len1 != len2)
            return false;
        for (int i = 0; i < len1; i++) {
            if (oid1[i] != oid2[i])
                return false;
        }
        return true;
    }

    /**
     * Deserializes the USM Table. Returns true if successful, else returns false.
     * @exception SnmpException if there are problems when deserializing. 
     */
    public boolean deSerialize()
            throws SnmpException
    {
        // A missing file name is reported as false rather than as an exception.
        if (serializeFileName == null) return false;

        try {
            FileInputStream fos = new FileInputStream(serializeFileName);
            ObjectInputStream efos = new ObjectInputStream(fos);

            ((SecurityModelTable) securityProvider.getTable(USM_SECURITY_MODEL)).deSerialize(efos);
            // The stream is closed only on success; any exception, such as a missing file or bad
            // stream contents, is rethrown as SnmpException.
            efos.close();
            return true;
        } catch (Exception e) {
            String temp = i18n("Exception occurred during deserialization ");
            if (isDebugLog(SnmpAPI.FATAL))
                debugLogging("deSerialize", "SnmpAPI", temp);//log file
            throw new SnmpException(temp);
        }
    }

    /**
     * De Serializes the EngineBoots Value. Returns true if successful, else returns false.
     * @exception SnmpException if there are problems when deserializing. 
     */
    public boolean deSerializeEngineBoots()
            throws SnmpException
    {

        // A missing file name is reported as false rather than as an exception.
        if (engineBootsSerializeFileName == null) {
            return false;
        }

        try {
            FileInputStream fos = new FileInputStream(engineBootsSerializeFileName);
            ObjectInputStream efos = new ObjectInputStream(fos);

            // Expects exactly one serialized Integer, as written by serializeEngineBoots; any
            // other object fails the cast and is reported as SnmpException.
            this.snmpEngineBoots = ((Integer) efos.readObject()).intValue();

            efos.close();

            return true;
        } catch (Exception e) {
            String temp = i18n("Exception occured during Snmp EngineBoots deserialization ");
            if (isDebugLog(SnmpAPI.FATAL))
                debugLogging("deSerEngineBoots", "SnmpAPI", temp);//log file

            throw new SnmpException(temp);
        }
    }


    /**
     * Writes only when one of the three named loggers exists, and performs no level check of its
     * own, so callers test isDebugLog first. The line is built as SNMP_DEBUG, the logger's level
     * text, the class name, the method id and the message.
     */
    static void debugLogging(String id, String name, String msg)
    {
        SnmpLoggerImpl loggerRef = getLoggerImpl();

        if (loggerRef != null) {
            int level = ((AbstractLogger) loggerRef).getLogLevel();
            String str = loggerRef.getString(level);
            StringBuffer buf = new StringBuffer("SNMP_DEBUG ").append(str).append(" ")
                    .append(name).append(" ").append(id).append(" ").append(msg);
            ((LoggerImpl) loggerRef).out(buf.toString(), level);
        }
    }

    /**
     * Prints the debug messages about basic flows to the debug console window
     */

    public static void debugPrintHigh(Object message)
    {
        // Prints when DEBUG is on and the level is 1 to 3 or either trace level, which makes it
        // the least restrictive of the three print methods. For example, at FATAL this method
        // prints while Medium and Low stay silent.
        if ((DEBUG && (((debugLevel >= FATAL && debugLevel <= NON_CRITICAL))
                || debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE))) {
            logMessage((String) message);
            System.out.flush();
        }
    }

    /**
     * Prints the debug messages about minute flow details to the debug console window
     */
    public static void debugPrintLow(Object message)
    {
        // Prints only at NON_CRITICAL or a trace level, which is the most verbose setting among
        // the three print methods.
        if ((DEBUG && ((debugLevel == NON_CRITICAL) || debugLevel == METHOD_TRACE
                || debugLevel == MESSAGE_TRACE))) {
            logMessage((String) message);
            System.out.flush();
        }
    }

    /**
     * Prints the debug messages about some details in the flow to the debug console window
     */
    public static void debugPrintMedium(Object message)
    {
        // Prints at CRITICAL, NON_CRITICAL or a trace level; at FATAL this method stays silent.
        if ((DEBUG && ((debugLevel == CRITICAL) || (debugLevel == NON_CRITICAL)
                || debugLevel == METHOD_TRACE || debugLevel == MESSAGE_TRACE))) {
            logMessage((String) message);
            System.err.flush();
        }
    }

    private void genEngineID()
    {
        Random rand = new Random();

        // the maximum size can be 32, a random 12 byte ID is used here
        snmpEngineID = new byte[12];
        // Each instance gets a fresh random 12-byte ID, so two instances almost certainly differ
        // unless setSnmpEngineID is used.
        rand.nextBytes(snmpEngineID);
    }

    /**
     * Generates a message ID from the request ID counter. If it is negative, adds maximum of int to make it +ve
     */
    public synchronized int genMsgID()
    {
        // Draws from the same counter as genReqID, so message and request IDs are taken from one
        // sequence. A negative value is mapped into the non-negative range: -1 + 2147483647 + 1
        // gives 2147483647, and -2147483647 gives 1.
        int msgId = genReqID();
        if (msgId < 0)
            msgId = msgId + Integer.MAX_VALUE + 1;
        return (msgId);
    }

    /**
     * Generates the next request ID from a counter, skipping 0.
     */
    public synchronized int genReqID()
    {
        // The counter wraps past Integer.MAX_VALUE into negative values and skips 0, so after -1
        // the next ID is 1.
        prevId++;
        if (prevId == 0)
            prevId++;
        return (prevId);
    }

    public ACMProvider getACMProvider()
    {
        return acmProvider;
    }

    public String getCharacterEncoding()
    {
        return ENCODING;
    }

    /**
     * Returns whatever the provider holds for model 1; that table is registered and created by
     * setCommunityAuthentication(true).
     */
    public Object getCommunityTable()
    {
        return securityProvider.getTable(SnmpAPI.V1_COMMUNITY_MODEL);
    }

    public static Connection getConnection()
    {
        return connection;
    }

    public boolean getDebug()
    {
        return (DEBUG);
    }

    /**
     * Joins the name and the model with "##"; for example, name admin with model 3 gives
     * "admin##3".
     */
    Object getGroupKey(String name, int model)
    {
        StringBuffer sb = new StringBuffer(name);
        sb.append("##");
        sb.append(new Integer(model).toString());
        return sb.toString();
    }

    /**
     * Tries the logger names SNMP2, LLAPI and SNMP in that order and returns the first one found,
     * or null if none is registered.
     */
    private static SnmpLoggerImpl getLoggerImpl()
    {
        SnmpLoggerImpl loggerRef = null;
        loggerRef = (SnmpLoggerImpl) LogManager.getLogger("SNMP2");
        if (loggerRef == null)
            loggerRef = (SnmpLoggerImpl) LogManager.getLogger("LLAPI");
        if (loggerRef == null)
            loggerRef = (SnmpLoggerImpl) LogManager.getLogger("SNMP");

        return loggerRef;
    }

    /**
     * Returns the major version of the Snmp API.
     */
    public static int getMajorVersion()
    {
        return (SnmpProperties.getMajorVersion());
    }

    /**
     * Returns the minor version of the Snmp API.
     */
    public static int getMinorVersion()
    {
        return (SnmpProperties.getMinorVersion());
    }

    /**
     * notifyModule is created only by setNotificationFiltering(true), so this getter and its
     * neighbours throw NullPointerException until filtering has been enabled.
     */
    public SnmpNotifyFilterProfileTable getNotifyFilterProfileTable()
    {
        return notifyModule.filterProfileTable;
    }

    public SnmpNotifyFilterTable getNotifyFilterTable()
    {
        return notifyModule.filterTable;
    }

    public SnmpNotifyTable getNotifyTable()
    {
        return notifyModule.notifyTable;
    }

    public static SnmpOID getOIDPrefix()
    {
        return new SnmpOID(Standard_Prefix);
    }

    /**
     * Returns the patch version of the Snmp API.
     */
    public static int getPatchVersion()
    {
        return (SnmpProperties.getPatchVersion());
    }

    static String getReleaseDate()
    {
        return (SnmpProperties.getReleaseDate());
    }

	public static SASClient getSASClient() {
		return sasclient;
	}

	public SecurityProvider getSecurityProvider() {
		return securityProvider;
	}

	public String getSerializeFileName() {
		return serializeFileName;
	}

	/**
	 * Returns the live list that run and close iterate over, not a copy.
	 */
	public Vector getSessionList() {
	return sessionList;
	}

	/**
	 * Pushes this instance's v3 database flag to the engine on every call before returning it.
	 */
	public SnmpEngineTable getSnmpEngine()
    {
        snmpEngine.setV3DatabaseFlag(v3dBaseFlag);
        return snmpEngine;
    }

    public int getSnmpEngineBoots()
    {
        return snmpEngineBoots;
    }

    public byte[] getSnmpEngineID()
    {
        return snmpEngineID;
    }

    public int getSnmpEngineTime()
    {
        // Whole seconds since startTime, truncated by integer division. For example, with a base
        // of 1, calling 90.7 s after startTime gives 1 + 90 = 91.
        long diff = (System.currentTimeMillis() - startTime) / 1000;
        return snmpEngineTime + (int) diff;
    }

    public SnmpGroup getSnmpGroup(String name, int model)
    {
        Object key = getGroupKey(name, model);
        return (SnmpGroup) snmpGroupTable.get(key);
    }

    public static Statement getStatement()
    {
        return stmt;
    }

    public SnmpTargetAddrExtTable getTargetAddrExtTable()
    {
        return addrExtTable;
    }    // SNMPv2 Notifications

    public SnmpTargetAddrTable getTargetAddrTable()
    {
        return addrTable;
    }    // SNMPv2 Notifications

    /**
     * Also read from notifyModule, so notification filtering must be enabled first.
     */
    public SnmpTargetParamsTable getTargetParamsTable()
    {
        return notifyModule.paramsTable;
    }

    public int getTimeWindow()
    {
        return timeWindow;
    }

    public Object getUSMTable()
    {
        return securityProvider.getTable(SnmpAPI.USM_SECURITY_MODEL);
    }

    public String getV3ConfigTable()
    {
        return v3ConfigTable;
    }

    public static String getVersionString()
    {
        return (SnmpProperties.getProductName());
    }

    // I18N
    static String i18n(String temp)
    {
        return (SnmpUtils.getString(temp));
    }

    /**
     * Reads the access control model names and ids from the acmProvider.config file.
     */
    public void initACMProvider()
            throws SnmpException
    {

        // load the acm provider as a resource
        URL providerFileURL = this.getClass().getResource("/" + "acmProvider.config");
        // The config file is looked up as a root classpath resource; without it no access-control
        // model is loaded and the call throws.
        if (providerFileURL == null) {
            String temp = i18n("Could not find Access Control Provider file");
            debugPrintHigh(temp);
            if (isDebugLog(SnmpAPI.CRITICAL))
                debugLogging("initACMProv", "SnmpAPI", temp);
            throw new SnmpException(temp);

        }

        String inString = null;
        BufferedReader br = null;
        try {

            // Only opening the stream is guarded here; read errors are handled line by line in the
            // loop below.
            br = new BufferedReader(new InputStreamReader(providerFileURL.openStream()));

            String snmpPacket = "";
            String className = "";
            String modelid = "";
        } catch (Exception fe) {
            String temp = i18n("File Name Invalid");
            if (isDebugLog(SnmpAPI.CRITICAL))
                debugLogging("initACMProv", "SnmpAPI", temp);
            debugPrintHigh(temp);
            throw new SnmpException(temp);
        }
        // Reads until end of stream. A line that fails to read is logged and the loop moves on to
        // the next readLine call.
        while (true) {
            try {
                inString = br.readLine();
            } catch (Exception e) {
                String temp = i18n("cannot read file ... continuing anyway");
                SnmpAPI.debugPrintHigh(temp);
                if (isDebugLog(SnmpAPI.CRITICAL))
                    debugLogging("initACMProv", "SnmpAPI", temp);
                continue;
            }
            if (inString == null) break;
            // Skips comment lines starting with #, empty lines and lines that begin with
            // whitespace, so indented entries are ignored.
            if (inString.startsWith(HEADER) || inString.equals("") || Character.isWhitespace(inString.charAt(0)))
                continue;
            // Each entry line holds the class name followed by the numeric model ID. A line with
            // fewer tokens or a non-numeric ID throws an unchecked exception rather than
            // SnmpException.
            StringTokenizer st = new StringTokenizer(inString);
            String accessControlModelName = st.nextToken();
            String accessControlModelEntry = st.nextToken();
            // Registration must succeed before initACM runs for the same ID. A failed registration
            // aborts the rest of the file, while models from earlier lines stay registered.
            boolean tableStatus = acmProvider.registerAccessControlModel(Integer.parseInt(accessControlModelEntry), accessControlModelName);
            if (!tableStatus) {
                String temp = i18n("AccessControlModel NOT Registered");
                if (isDebugLog(SnmpAPI.CRITICAL))
                    debugLogging("initACMProv", "SnmpAPI", temp);

                debugPrintHigh(temp);
                throw new SnmpException(temp);
            }
            try {
                acmProvider.initACM(Integer.parseInt(accessControlModelEntry));
            } catch (SnmpException s) {
                String temp = new StringBuffer(i18n("Could not create ACM table ")).append(" ")
                        .append(s.toString()).toString();
                if (isDebugLog(SnmpAPI.CRITICAL))
                    debugLogging("initACMProv", "SnmpAPI", temp);

                debugPrintHigh(temp);
                throw new SnmpException(temp);
            }
        }
    }

    /**
     * initializes the JDBC Parameters and connects to the database
     * @exception SQLException 
     * @exception ClassNotFoundException if class for the specified driver is not found
     */

    public void initJdbcParams(String url, String userName, String password, String driverName)
            throws SQLException, ClassNotFoundException
    {

        // dbOps is created and handed to the tables only on the first call; later calls reconnect
        // the same object with the new parameters.
        if (dbOps == null) {
            dbOps = (DatabaseOperations) new DatabaseOperationsImpl(sasclient);
            setDbops(dbOps);
        }
        dbOps.connectDB(url, userName, password, driverName);
        // Copies the connection into the static field that getConnection serves.
        connection = ((DatabaseOperationsImpl) dbOps).getConnection();
    }

    /**
     * Reads the security module names from the securityProvider.config file.
     */
    public void initSecurityProvider()
            throws SnmpException
    {

        // load the security provider as a resource
        URL providerFileURL = this.getClass().getResource("/" + "securityProvider.config");
        // Same classpath lookup as initACMProvider, but for the security provider file.
        if (providerFileURL == null) {
            String temp = i18n("Could not find SecurityProvider file");

            if (isDebugLog(SnmpAPI.CRITICAL))
                debugLogging("initSecProv", "SnmpAPI", temp);

            debugPrintHigh(temp);
            throw new SnmpException(temp);
        }

        String inString = null;
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(providerFileURL.openStream()));

            String snmpPacket = "";
            String className = "";
            String entryName = "";
            String modelid = "";
        } catch (Exception fe) {
            String temp = i18n("File Name Invalid");

            if (isDebugLog(SnmpAPI.CRITICAL))
                debugLogging("initSecProv", "SnmpAPI", temp);

            debugPrintHigh(temp);
            throw new SnmpException(temp);
        }

        while (true) {
            try {
                inString = br.readLine();
            } catch (Exception e) {
                String temp = i18n("cannot read file ... continuing anyway");
                if (isDebugLog(SnmpAPI.CRITICAL))
                    debugLogging("initSecProv", "SnmpAPI", temp);
                debugPrintHigh(temp);
                continue;
            }
            if (inString == null) break;
            // Applies the same skipping rules as in initACMProvider: comments, empty lines and
            // indented lines.
            if (inString.startsWith(HEADER) || inString.equals("") || Character.isWhitespace(inString.charAt(0)))
                continue;

            // Security lines carry three tokens in order: table class, entry class and numeric
            // model ID.
            StringTokenizer st = new StringTokenizer(inString);
            String securityModelName = st.nextToken();
            String securityModelEntry = st.nextToken();
            String securityModelId = st.nextToken();
            // Unlike initACMProvider, a failed registration returns quietly and stops reading, so
            // later lines in the file are not processed.
            boolean tableStatus = securityProvider.registerSecurityModel(Integer.parseInt(securityModelId), securityModelName, securityModelEntry);
            if (!tableStatus) {
                String temp = i18n("SecurityModel already Registered");
                debugPrintHigh(temp);
                if (isDebugLog(SnmpAPI.CRITICAL))
                    debugLogging("initSecProv", "SnmpAPI", temp);
                return;
            }
            try {
                // Table creation follows only a successful registration; a failure here aborts the
                // rest of the file with SnmpException.
                securityProvider.createTable(Integer.parseInt(securityModelId));
            } catch (SnmpException s) {
                String temp = new StringBuffer(i18n("Could not create security table ")).append(" ").append(s.toString()).toString();
                if (isDebugLog(SnmpAPI.CRITICAL))
                    debugLogging("initSecProv", "SnmpAPI", temp);
                debugPrintHigh(temp);
                throw new SnmpException(temp);
            }
        }
    }

    public boolean isCommunityAuthentication()
    {
        return commAuthFlag;
    }

    /**
     * True only when the logger's type is 2 and its level is at least the one requested. For
     * example, a logger at level 2 passes checks for FATAL (1) and CRITICAL (2) but not for
     * NON_CRITICAL (3).
     */
    static boolean isDebugLog(int level)
    {
        boolean flag = false;
        SnmpLoggerImpl loggerRef = getLoggerImpl();

        // logging type 2 is debug logging
        if ((loggerRef != null) && (loggerRef.getLoggingType() == 2)) {
            if (((AbstractLogger) loggerRef).getLogLevel() >= level) {
                flag = true;
            }
        }
        return flag;
    }

    public boolean isNotificationFiltering()
    {
        return notifyFilter;
    }

    /**
     * Same test as isDebugLog, but for logging type 3.
     */
    static boolean isPerformanceLog(int level)
    {
        boolean flag = false;
        SnmpLoggerImpl loggerRef = getLoggerImpl();

        // logging type 3 is performance logging
        if ((loggerRef != null) && (loggerRef.getLoggingType() == 3)) {
            if (((AbstractLogger) loggerRef).getLogLevel() >= level) {
                flag = true;
            }
        }
        return flag;
    }

    public boolean isV3DatabaseFlag()
    {
        return v3dBaseFlag;
    }

    /**
     * Logs the ERROR messages
     */
    static void logErrorMessage(String msg)
    {
        // log to the Log Clients if present.
        if (LogManager.getLogClients() != null)
            LogManager.logErrorMessage(msg);
        else
            System.err.println(msg);
    }

    /**
     * Logs the INFORMATION messages
     */
    static void logInfoMessage(String msg)
    {
        // log to the Log Clients if present.
        if (LogManager.getLogClients() != null)
            LogManager.logInfoMessage(msg);
        else
            System.out.println(msg);
    }

    /**  
     * Logs the messages... 
     */

    static void logMessage(String msg)
    {
        // log to the Log Clients if present.
        if (LogManager.getLogClients() != null)
            LogManager.logMessage(msg);
        else
            System.out.println(msg);
    }

    /**
     * Logs the messages with debug levels... 
     */
    static void logMessage(String msg, int level)
    {
        // log to the Log Clients if present.
        if (LogManager.getLogClients() != null)
            LogManager.logMessage(msg, level);
        else
            System.out.println(msg);
    }

    /**
     * Prints the debug messages, if the debug level is set to Message Tracing, 
     * which will print messages related to messages are sent and received
     */
    private static void messageTrace(Object message)
    {
        // Prints only at MESSAGE_TRACE, the most verbose trace level.
        if ((DEBUG && (debugLevel == MESSAGE_TRACE))) {
            logMessage((String) message);
            System.out.flush();
        }
    }

    /**
     * Prints the debug messages, if the debug level is set to Method Tracing, 
     * which will print messages related to methods executed...
     */
    private static void methodTrace(Object message)
    {
        // Prints at either trace level, so MESSAGE_TRACE also enables method tracing.
        if ((DEBUG && ((debugLevel == METHOD_TRACE) || (debugLevel == MESSAGE_TRACE)))) {
            logMessage((String) message);
            System.out.flush();
        }
    }

    /**
     * Performs no level check; callers use isPerformanceLog first. The output line reads
     * SNMP_PERF, the level text, the class name, the id, and then "time taken:" with the value
     * passed in.
     */
    static void performanceLogging(String id, String name, long msg)
    {
        SnmpLoggerImpl loggerRef = getLoggerImpl();


        if (loggerRef != null) {
            int level = ((AbstractLogger) loggerRef).getLogLevel();
            String str = loggerRef.getString(level);
            StringBuffer buf = new StringBuffer("SNMP_PERF ").append(str).append(" ")
                    .append(name).append(" ").append(id).append(" ").append("time taken: ")
                    .append(String.valueOf(msg));
            ((LoggerImpl) loggerRef).out(buf.toString(), level);
        }

    }


    void removeElement(String name, int model)
    {
        // Uses the same name##model key as getSnmpGroup; getGroupKey always returns a string, so
        // the null test always passes.
        Object key = getGroupKey(name, model);
        if (key != null)
            snmpGroupTable.remove(key);
    }

    /**
     * This thread monitors all the sockets to check if they have incoming data.
     */
    public void run()
    {
        // Each pass asks every session in list order to monitor its requests, then sleeps
        // MONITOR_SLEEP ms. Exceptions from a session are swallowed so the thread keeps running,
        // and the loop exits only after close sets threadStop.
        while (!threadStop) {
            // size() is read again on every iteration, so sessions added during a pass are polled
            // in that same pass.
            for (int i = 0; i < sessionList.size(); i++) {
                try {
                    SnmpSession ses = (SnmpSession) sessionList.elementAt(i);
                    ses.monitorRequests();
                } catch (Exception ex) {
                }
            }
            try {
                Thread.sleep(MONITOR_SLEEP);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Serializes the USM Table. Returns true if successful, else returns false.
     * @exception SnmpException if there are problems when serializing. 
     */
    public boolean serialize() throws SnmpException
    {
        if (serializeFileName == null) return false;
        try {
            FileOutputStream fos = new FileOutputStream(serializeFileName);
            ObjectOutputStream efos = new ObjectOutputStream(fos);

            ((SecurityModelTable) securityProvider.getTable(USM_SECURITY_MODEL)).serialize(efos);
            // Flushing before close pushes out the buffered object data; the file is recreated on
            // each call.
            efos.flush();
            efos.close();

            return true;
        } catch (Exception e) {
            String temp = i18n("Exception occurred during serialization ");
            if (isDebugLog(SnmpAPI.CRITICAL))
                debugLogging("serialize", "SnmpAPI", temp);
            throw new SnmpException(temp);
        }
    }

    /**
     * Serializes the EngineBoots Value. Returns true if successful, else returns false.
     * @exception SnmpException if there are problems when serializing. 
     */
    public boolean serializeEngineBoots()
            throws SnmpException
    {

        // A missing file name is reported as false rather than as an exception.
        if (engineBootsSerializeFileName == null) return false;

        try {
            FileOutputStream fos = new FileOutputStream(engineBootsSerializeFileName);
            ObjectOutputStream efos = new ObjectOutputStream(fos);

            // Boxed as an Integer to match the cast in deSerializeEngineBoots.
            efos.writeObject(new Integer(snmpEngineBoots));
            efos.flush();
            efos.close();

            return true;
        } catch (Exception e) {
            String temp = i18n("Exception occured during Snmp Engine Boots serialization ");
            if (isDebugLog(SnmpAPI.FATAL))
                debugLogging("serEngineBoots", "SnmpAPI", temp);
            throw new SnmpException(temp);
        }
    }

    /**
     * set the character encoding to be used
     * defaults to ISO-8859_1
     *
     * Note: Make sure that the charset specified here is available in the runtime distribution
     */
    public void setCharacterEncoding(String charset)
    {
        // A null charset is stored as given. A non-null one is kept only if decoding an empty
        // array with it succeeds; otherwise the previous encoding stays. ENCODING is static, so
        // the change applies to every instance.
        if (charset == null)
            ENCODING = charset;
        else {
            try {
                new String(new byte[]{}, charset);
                ENCODING = charset;
            }
                // the charset is not supported by the runtime system
            catch (Throwable t) {
            }
        }
    }

    public void setCommunityAuthentication(boolean commFlag)
    {
        commAuthFlag = commFlag;

        // Enabling creates and loads each target address table only if it is still missing.
        // Disabling saves the tables but keeps them in memory, so re-enabling reuses them.
        if (commAuthFlag) {
            if (addrTable == null) {
                addrTable = new SnmpTargetAddrTable();
                addrTable.deSerialize();
            }
            if (addrExtTable == null) {
                // The extension table is built on top of addrTable, so the address table must
                // exist first.
                addrExtTable = new SnmpTargetAddrExtTable(addrTable);
                addrExtTable.deSerialize();
            }

            // register table for v1 and v2 community ...
            if (!tableRegistered) {
                String communityTable = "com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable";
                String communityEntry = "com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry";
                // The v1 and v2c models share the same table and entry classes, but each model ID
                // gets its own table.
                securityProvider.registerSecurityModel(SnmpAPI.V1_COMMUNITY_MODEL, communityTable, communityEntry);
                securityProvider.registerSecurityModel(SnmpAPI.V2_COMMUNITY_MODEL, communityTable, communityEntry);
                try {
                    securityProvider.createTable(SnmpAPI.V1_COMMUNITY_MODEL);
                    securityProvider.createTable(SnmpAPI.V2_COMMUNITY_MODEL);
                } catch (SnmpException s) {
                    String temp = new StringBuffer(i18n("Could not create security table for COMMUNITY"))
                            .append(" ").append(s.toString()).toString();
                    if (isDebugLog(SnmpAPI.CRITICAL))
                        debugLogging("setCommAuth", "SnmpAPI", temp);
                    debugPrintHigh(temp);
                }
                // Set even when table creation failed, so a later call does not retry the
                // registration.
                tableRegistered = true;
            }
        } else {
            if (addrTable != null) {
                addrTable.serialize();
            }
            if (addrExtTable != null) {
                addrExtTable.serialize();
            }
        }
    }

    /**
     * Performs the same lazy creation and hand-off as initJdbcParams, but opens no connection.
     */
    void setDatabaseOperations() throws SQLException {
    // create dbops implementation class            
    if (dbOps == null) {
    dbOps = (DatabaseOperations) new DatabaseOperationsImpl( sasclient );
                setDbops(dbOps);
        }
    }

	private void setDbops( DatabaseOperations dbOps )
	{
    // Hands the single dbOps to the USM table, the engine and VACM, skipping whichever the
    // providers return as null; the engine also receives the current static sasclient.
    SecurityModelTable usmTable = (SecurityModelTable) (securityProvider.getTable(USM_SECURITY_MODEL));
        if ( usmTable != null) {
        	usmTable.setDBOperations( dbOps );
	    }
        snmpEngine.setDBOperations( dbOps );
        snmpEngine.setSASClient ( sasclient ) ;
    
        SnmpACM vacm = (SnmpACM) acmProvider.getAccessControlModel( USM_SECURITY_MODEL );
        if ( vacm != null ) {
            vacm.setDBOperations( dbOps );
        }
    }
    
	
    public void setDebug(boolean setDebug)
    {
        DEBUG = setDebug;
    }

    /**
     * Values other than 1, 2 or 3 are ignored, so the trace levels cannot be set through this
     * method.
     */
    public static void setDebugLevel(int level)
    {
        if (level == FATAL || level == CRITICAL || level == NON_CRITICAL)
            debugLevel = level;
    }

    public void setEngineBootsSerializeFileName(String engineBootsFileName)
    {
        engineBootsSerializeFileName = engineBootsFileName;
    }

    /**
     * Sets whether Filtering Notifications is enabled or disabled
     * By default it is disabled.
     * @param filter True if notification filtering is enabled
     **/
    public void setNotificationFiltering(boolean filter)
    {
        // Disabling only clears the flag; the notify module and the address table remain in place.
        notifyFilter = filter;
        if (notifyFilter) {
            if (notifyModule == null)
                notifyModule = new SnmpNotifyModule();

            if (addrTable == null) {
                addrTable = new SnmpTargetAddrTable();
                addrTable.deSerialize();
            }
        }
    }

    /**
     * In order to uniquely identify the SNMP MIB objects of the native
     * SNMP Agent that need to be managed, this method is required
     * to be invoked. MibPrefix is the prefix oid for the enterprise
     * objects which ends with a "." For eg. If you would like to manage
     * MIB objects that lie under Private Tree .1.3.6.1.4.1.9999.3 then
     * call this method as follows.
     * setOIDPrefix(new SnmpOID(".1.3.6.1.4.1.9999"));
     * Default value is .1.3.6.1.2.1
     */
    public static void setOIDPrefix(SnmpOID prefix)
    {
        // A null prefix, or one whose toValue is null, leaves the current prefix unchanged;
        // otherwise the OID's string form is stored.
        if (prefix != null) {
            if (prefix.toValue() != null) {
                Standard_Prefix = prefix.toString();
            }
        }
    }

	static void setSASClient ( SASClient sasclient ) {
	SnmpAPI.sasclient = sasclient;
	} 

	public void setSerializeFileName(String serializeFileName) {
		this.serializeFileName = serializeFileName;
	}

	public void setSnmpEngineBoots(int snmpEngineBoots) {
		// Negative values are ignored.
		if (snmpEngineBoots >= 0)
			this.snmpEngineBoots = snmpEngineBoots;
	}

	public void setSnmpEngineID(byte[] engine) {
		// A null array, or one whose length falls outside 5 to 32, is ignored without any error.
		if (engine != null && engine.length >= 5 && engine.length <= 32)
			this.snmpEngineID = engine;
	}

	public void setSnmpEngineTime(int sec) {
		// Resets the base and restarts elapsed counting, so getSnmpEngineTime returns sec
		// immediately after this call.
		if (sec >= 0) {
			this.snmpEngineTime = sec;
			startTime = System.currentTimeMillis();
		}
	}

	public void setTimeWindow(int newTW) {
		// Values of zero or below are ignored.
		if (newTW > 0)
			timeWindow = newTW;
	}

	/** Sets the table used to store user credentials, creating it
	  * if it does not exist yet.
	  */

	public void setV3ConfigTable( String tableName )
	{
		// Does nothing unless a table name is given, v3 database mode is on and dbOps already
		// exists.
		if ( tableName == null || tableName.length()==0 )
			return;
		if ( !v3dBaseFlag || dbOps==null )
			return;
       
        try
		{	
            // Checks whether the table exists by selecting from it; any exception, not just a
            // missing table, leads to the create branch.
            dbOps.queryDB( new StringBuffer( "select * from " )
                                                        .append( tableName ).toString()).close();
			// Existing table: record its name and tell the USM table to use the config table.
			v3ConfigTable = tableName;
            v3ConfigFlag = true;
            ((SecurityModelTable)(securityProvider.getTable(USM_SECURITY_MODEL))).setV3ConfigFlag( v3ConfigFlag ) ;
			return;
		}
		catch ( Exception e )
		{
			//table doesnt exist, so create one
			String query = new StringBuffer( "CREATE TABLE " ).append( tableName )
			.append( " (DBKEY VARCHAR(105) PRIMARY KEY," )
			.append( "HOST VARCHAR(50), " )
			.append( "PORT VARCHAR(5)," )
			.append( "ENGINENAME VARCHAR(50)," )
			.append( "USERNAME VARCHAR(50)," )
			.append( "AUTHPROTOCOL VARCHAR(10)," )
			.append( "AUTHPASSWORD VARCHAR(50)," )
			.append( "PRIVPROTOCOL VARCHAR(10)," )
			.append( "PRIVPASSWORD VARCHAR(50) )" ).toString();

			try
			{
                		// Creates a nine-column table keyed by DBKEY; on success the same fields
                		// are set as for an existing table.
                		dbOps.updateDB(query);
				v3ConfigTable = tableName;
				v3ConfigFlag = true;
				((SecurityModelTable)
				(securityProvider.getTable(USM_SECURITY_MODEL))).setV3ConfigFlag( v3ConfigFlag ) ;
				return;
			}
			catch ( SQLException ee )
			{
				String temp = new StringBuffer( i18n( "Could not create table : " ) )
				.append( " " ).append( ee.getMessage() ).toString();
				if ( isDebugLog( SnmpAPI.CRITICAL ) )
					this.debugLogging( "setV3ConfigTable","SnmpAPI",temp );
				debugPrintHigh( temp );
				// On failure the config table is cleared and the USM table is told not to use one.
				v3ConfigTable = null;
				v3ConfigFlag = false;
				((SecurityModelTable)
				(securityProvider.getTable(USM_SECURITY_MODEL))).setV3ConfigFlag( v3ConfigFlag ) ;
				return;
			}
		}
	}
    
	/**
	 * Updates the engine through getSnmpEngine and directly; the USM table and VACM are updated
	 * only if the providers return them.
	 */
	public void setV3DatabaseFlag ( boolean v3dBaseFlag ) {
	     this.v3dBaseFlag =  v3dBaseFlag;
        getSnmpEngine() ;
         snmpEngine.setV3DatabaseFlag( this.v3dBaseFlag );
        if(( SecurityModelTable ) getSecurityProvider().getTable ( USM_SECURITY_MODEL ) != null )
        	(( SecurityModelTable ) getSecurityProvider().getTable ( USM_SECURITY_MODEL )).setV3DatabaseFlag( v3dBaseFlag ) ;
        SnmpACM vacm = (SnmpACM) acmProvider.getAccessControlModel( USM_SECURITY_MODEL );
        if ( vacm != null )
            vacm.setV3DatabaseFlag( v3dBaseFlag );
	} 

    /**
     * Setup the standard out and the standard error to be the files stdout and
     * stderr in the ./logs directory.
     **/
    public static void setupStdOutErr()
    {
        // Uses a logs directory relative to the current working directory.
        setupStdOutErr(new String(new StringBuffer(".").
                append(File.separator).append("logs").toString()));
    }

    /**
     * Setup the standard out and the standard error to be the files stdout and
     * stderr.
     **/
    public static void setupStdOutErr(String logDir)
    {
        // The flag is set before the files are opened, so a failed attempt is not retried.
        if (setupStdOutErrDone)
            return;
        setupStdOutErrDone = true;

        File f = new File(logDir);
        // mkdir creates only the last directory level; if the parent is missing, the
        // FileOutputStream below throws and the stack trace is printed.
        if (!f.exists())
            f.mkdir();

        File stdOut = new File(f, "stdout");
        File stdErr = new File(f, "stderr");
        try {
            FileOutputStream stdOutF =
                    new FileOutputStream(stdOut);
            FileOutputStream stdErrF =
                    new FileOutputStream(stdErr);
            // Auto-flushing streams replace System.out and System.err for the whole JVM, which
            // also redirects logMessage output whenever no log clients exist.
            System.setOut(new PrintStream(stdOutF, true));
            System.setErr(new PrintStream(stdErrF, true));
        }
        catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    public void start()
    {
        // Guards against a second Thread.start, which would throw IllegalThreadStateException; the
        // constructor has already made the first call.
        if (!startBoolean) {
            super.start();
            startBoolean = true;
        }
    }
}
