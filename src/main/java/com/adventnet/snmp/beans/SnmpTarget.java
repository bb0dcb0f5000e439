package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SASProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.snmp.snmp2.server.RequestHandler;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogInterface;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>SnmpTarget</code> talks to one SNMP agent: it holds the target and its settings
 * (host, port, community, version, timeout, retries, the SNMPv3 user), the MIBs and the
 * list of object IDs, and performs synchronous get, getnext, getbulk and set requests on that
 * list. The responses also go to the registered ResultListeners.
 * <p>
 * The MIBs are shared by the beans that are not given MibOperations of their own, so MIBs
 * loaded through one bean are known to the others.
 */
public class SnmpTarget extends SnmpServer implements CustomizerTemplate
{
	/**
	 * Made on first use by init and shared by every bean not given MibOperations of its own, so
	 * MIBs loaded through one bean are seen by all.
	 */
	private static MibOperations sharedMibOps = null;

	/** the object IDs the requests are made on */
	protected SnmpOID[] oidList = null;

	String targetHost = null;
	int targetPort = 161;
	String community = "public";
	String writeCommunity = null;
	/** in seconds */
	int timeout = 5;
	int retries = 0;
	int version = SnmpAPI.SNMP_VERSION_1;
	/**
	 * The setters turn null into "" for principal, passwords and context strings, since getPdu and
	 * findUser call methods on them.
	 */
	String principal = "";
	int authProtocol = USMUserEntry.NO_AUTH;
	String authPassword = "";
	String privPassword = "";
	String contextName = "";
	String contextID = "";
	byte[] engineID = null;
	int securityModel = 0;
	int maxRepetitions = 50;
	int nonRepeaters = 0;
	boolean broadCast = false;
	boolean validateUser = true;
	/** the most variable bindings sent in one request when requests are split, 0 for any */
	int varBindCount = 0;
	/** split a request the agent finds too big into several */
	boolean attemptComplete = false;
	/** drop the bindings the agent refuses and ask again for the others */
	boolean attemptPartial = false;
	/** the MIB files loaded through this bean */
	String mibModules = null;

	/** the code of the last error (see ErrorMessages), -1 when none is registered */
	int errorCode = ErrorMessages.NO_ERR_REGISTERED;
	String error = null;
	/** the error code of the last exception caught, 0 when the request itself failed */
	int exceptionCode = 0;
	/** true when the table OID was given by name */
	boolean isName = false;
	/** the most rows a table walk reads */
	int MAX_NUM_ROWS = 1000;

	Vector listeners = new Vector();
	Vector propertyListeners = new Vector();
	boolean sendTimeoutEvents = false;
	/** in milliseconds */
	int pollInterval = 0;

	MibOperations mibOps = null;
	RequestHandler reqHandler = new RequestHandler();
	Applet applet = null;

	/* logging: the bean logs through loggerImpl when it has a log client (clientID) and a
	   logger named BEANS or SNMP is registered with the LogManager (logFlag) */
	SnmpLoggerImpl loggerImpl = null;
	int logType = 0;
	int clientID = 0;
	boolean logFlag = false;
	String printStr = "BEANS_DEBUG";

	/* the column lists of tables that augment or extend another one */
	Vector completeColumns = null;
	Vector testColumns = null;
	boolean hasAugments = false;
	boolean hasExternalIndex = false;
	boolean hasNotAccessibleIndex = false;
	SnmpOID parentTableOID = null;

	public SnmpTarget()
	{
		super();
		init(null);
	}

	/**
	 * Creates a target for use within an applet; MIBs are then loaded relative to the applet.
	 */
	public SnmpTarget(Applet applet)
	{
		super();
		this.applet = applet;
		init(null);
	}

	/**
	 * Creates a target for the given protocol: 1 is UDP to the target host and port, any
	 * other value sends to the peer given by the options.
	 */
	public SnmpTarget(int protocol, ProtocolOptions options)
	{
		super();
		this.protocol = protocol;
		this.options = options;
		init(null);
	}

	/**
	 * Creates a target for the given protocol whose standard output and error go to the
	 * files stdout and stderr in the directory logDirPath.
	 */
	public SnmpTarget(int protocol, String logDirPath)
	{
		super();
		this.protocol = protocol;
		if(logDirPath != null)
			SnmpAPI.setupStdOutErr(logDirPath);
		init(null);
	}

	/**
	 * Creates a target on the given session and MIBs.
	 */
	public SnmpTarget(SnmpSession session, MibOperations mibOps)
	{
		super(session);
		init(mibOps);
	}

	private void init(MibOperations mib)
	{
		if(mib == null)
		{
			// The lock keeps two beans built at once from each making their own MibOperations.
			synchronized(SnmpTarget.class)
			{
				if(sharedMibOps == null)
					sharedMibOps = new MibOperations();
				mib = sharedMibOps;
			}
		}
		mibOps = mib;
		// The BEANS logger is preferred; SNMP is used only when BEANS is not an SnmpLoggerImpl,
		// and logFlag stays false when neither is.
		Object logger = LogManager.getLogger("BEANS");
		if(!(logger instanceof SnmpLoggerImpl))
			logger = LogManager.getLogger("SNMP");
		if(logger instanceof SnmpLoggerImpl)
		{
			loggerImpl = (SnmpLoggerImpl)logger;
			logType = loggerImpl.getLoggingType();
			logFlag = true;
		}
	}

	/* ---------------- target and settings ---------------- */

	public String getTargetHost()
	{
		return targetHost;
	}

	public void setTargetHost(String host)
	{
		targetHost = host;
		fireProperty(SnmpPropertyChangeEvent.HOSTNAME, host);
	}

	public int getTargetPort()
	{
		return targetPort;
	}

	public void setTargetPort(int port)
	{
		targetPort = port;
		fireProperty(SnmpPropertyChangeEvent.PORT, new Integer(port));
	}

	public String getCommunity()
	{
		return community;
	}

	public void setCommunity(String community)
	{
		this.community = community;
		fireProperty(SnmpPropertyChangeEvent.COMMUNITY, community);
	}

	/**
	 * The community of set requests; the read community when none is set.
	 */
	public String getWriteCommunity()
	{
		// Set requests use the read community until a write community is set.
		return (writeCommunity == null) ? community : writeCommunity;
	}

	public void setWriteCommunity(String community)
	{
		writeCommunity = community;
		fireProperty(SnmpPropertyChangeEvent.WRITECOMMUNITY, community);
	}

	/**
	 * The time to wait for a response, in seconds.
	 */
	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int seconds)
	{
		timeout = seconds;
		fireProperty(SnmpPropertyChangeEvent.TIMEOUT, new Integer(seconds));
	}

	public int getRetries()
	{
		return retries;
	}

	public void setRetries(int retries)
	{
		this.retries = retries;
		fireProperty(SnmpPropertyChangeEvent.RETRIES, new Integer(retries));
	}

	/**
	 * The SNMP version: SnmpAPI.SNMP_VERSION_1 (0), SNMP_VERSION_2C (1) or SNMP_VERSION_3 (3).
	 */
	public int getSnmpVersion()
	{
		return version;
	}

	public void setSnmpVersion(int version)
	{
		this.version = version;
		fireProperty(SnmpPropertyChangeEvent.VERSION, new Integer(version));
	}

	public String getPrincipal()
	{
		return principal;
	}

	/**
	 * Sets the SNMPv3 user name.
	 */
	public void setPrincipal(String principal)
	{
		this.principal = (principal == null) ? "" : principal;
		fireProperty(SnmpPropertyChangeEvent.PRINCIPAL, this.principal);
	}

	public int getAuthProtocol()
	{
		return authProtocol;
	}

	/**
	 * Sets the SNMPv3 authentication protocol: USMUserEntry.NO_AUTH (20), MD5_AUTH (21) or
	 * SHA_AUTH (22).
	 */
	public void setAuthProtocol(int protocol)
	{
		authProtocol = protocol;
		fireProperty(SnmpPropertyChangeEvent.AUTHPROTOCOL, new Integer(protocol));
	}

	public String getAuthPassword()
	{
		return authPassword;
	}

	public void setAuthPassword(String password)
	{
		authPassword = (password == null) ? "" : password;
		fireProperty(SnmpPropertyChangeEvent.AUTHPASSWORD, authPassword);
	}

	public String getPrivPassword()
	{
		return privPassword;
	}

	public void setPrivPassword(String password)
	{
		privPassword = (password == null) ? "" : password;
		fireProperty(SnmpPropertyChangeEvent.PRIVPASSWORD, privPassword);
	}

	public String getContextName()
	{
		return contextName;
	}

	public void setContextName(String name)
	{
		contextName = (name == null) ? "" : name;
		fireProperty(SnmpPropertyChangeEvent.CONTEXTNAME, contextName);
	}

	/**
	 * The SNMPv3 context engine ID of the requests.
	 */
	public String getContextID()
	{
		return contextID;
	}

	public void setContextID(String id)
	{
		contextID = (id == null) ? "" : id;
		fireProperty(SnmpPropertyChangeEvent.CONTEXTID, contextID);
	}

	/**
	 * The engine ID of the agent; when none is set, it is discovered.
	 */
	public byte[] getEngineID()
	{
		return engineID;
	}

	public void setEngineID(byte[] id)
	{
		engineID = id;
	}

	/**
	 * Sets the security model of the requests; 0 leaves it to the version.
	 */
	public void setSecurityModel(int model)
	{
		securityModel = model;
	}

	public int getMaxRepetitions()
	{
		return maxRepetitions;
	}

	public void setMaxRepetitions(int value)
	{
		maxRepetitions = value;
		fireProperty(SnmpPropertyChangeEvent.MAXREPETITIONS, new Integer(value));
	}

	public void setNonRepeaters(int value)
	{
		nonRepeaters = value;
		fireProperty(SnmpPropertyChangeEvent.NONREPEATERS, new Integer(value));
	}

	/**
	 * When set, a request to a broadcast address takes every response that arrives.
	 */
	public void setBroadCastEnable(boolean value)
	{
		broadCast = value;
	}

	/**
	 * When set (the default), create_v3_tables time synchronizes a new user with the agent and
	 * drops it if that fails.
	 */
	public void validateUser(boolean value)
	{
		validateUser = value;
	}

	/**
	 * Sets the most variable bindings one request carries when requests are split (see
	 * setAttemptComplete); 0 lets the agent's limit decide.
	 */
	public void setVarBindCount(int count)
	{
		varBindCount = count;
	}

	/**
	 * When set, a get or getnext request the agent answers with tooBig is sent again in parts
	 * and the answers are joined.
	 */
	public void setAttemptComplete(boolean value)
	{
		attemptComplete = value;
	}

	/**
	 * When set, the bindings of a request that the agent answers with an error are dropped one
	 * by one and the request sent again for the others.
	 */
	public void setAttemptPartial(boolean value)
	{
		attemptPartial = value;
	}

	public int getMaxNumRows()
	{
		return MAX_NUM_ROWS;
	}

	public boolean getDebug()
	{
		return api.getDebug();
	}

	/**
	 * Turns on the printing of the packets sent and received to the debug output of the
	 * session clients.
	 */
	public void setDebug(boolean debug)
	{
		api.setDebug(debug);
	}

	public String getCharacterEncoding()
	{
		return api.getCharacterEncoding();
	}

	public void setCharacterEncoding(String encoding)
	{
		api.setCharacterEncoding(encoding);
	}

	/**
	 * Connects to the database that keeps the v3 tables (see setV3DatabaseFlag) and, when
	 * MIBs are loaded from the database, the MIBs.
	 */
	public void initJdbcParams(String driver, String url, String user, String password)
		throws ClassNotFoundException, SQLException
	{
		// SnmpAPI takes the driver last, MibOperations first; the MIB error is rethrown as
		// SQLException so callers handle one exception type.
		api.initJdbcParams(url, user, password, driver);
		if(mibOps.isLoadFromDatabase())
		{
			try
			{
				mibOps.initJdbcParams(driver, url, user, password);
			}
			catch(MibException e)
			{
				throw new SQLException(e.getMessage());
			}
		}
	}

	/* ---------------- MIBs ---------------- */

	public MibOperations getMibOperations()
	{
		return mibOps;
	}

	public void setMibOperations(MibOperations mibOps)
	{
		// A null argument is ignored, so the bean always keeps some MibOperations.
		if(mibOps != null)
			this.mibOps = mibOps;
	}

	/**
	 * Loads the MIB files (names separated by spaces) into the MIBs of this bean.
	 */
	public void loadMibs(String mibs) throws MibException, IOException
	{
		if(mibs == null)
			return;
		if(applet != null)
			mibOps.loadMibModules(applet, mibs);
		else
			mibOps.loadMibModules(mibs);
		// Reached only after the load returns, so a failed load leaves the list as it was; "a"
		// then "b c" gives "a b c".
		mibModules = (mibModules == null) ? mibs : mibModules+" "+mibs;
	}

	/**
	 * The MIB files loaded through this bean, separated by spaces.
	 */
	public String getMibModules()
	{
		return mibModules;
	}

	/**
	 * Loads the MIB files; a failure is logged.
	 */
	public void setMibModules(String mibs)
	{
		try
		{
			loadMibs(mibs);
		}
		catch(Exception e)
		{
			logErrorMessage(SnmpUtils.getString("Error loading MIB :")+" "+mibs+" "+e.getMessage());
		}
		// The property event fires even when the load failed and was only logged.
		fireProperty(SnmpPropertyChangeEvent.MIBMODULE, mibs);
	}

	public String getMibPath()
	{
		return mibOps.getMibPath();
	}

	public void setMibPath(String path)
	{
		mibOps.setMibPath(path);
	}

	public boolean isLoadMibsFromDatabase()
	{
		return mibOps.isLoadFromDatabase();
	}

	public void setLoadMibsFromDatabase(boolean value)
	{
		mibOps.setLoadFromDatabase(value);
	}

	public boolean isOverwriteMibsInDatabase()
	{
		return mibOps.isOverwriteDatabase();
	}

	public void setOverwriteMibsInDatabase(boolean value)
	{
		mibOps.setOverwriteDatabase(value);
	}

	public boolean isSerializeMibs()
	{
		return mibOps.isSerializeMibs();
	}

	public void setSerializeMibs(boolean value)
	{
		mibOps.setSerializeMibs(value);
	}

	public boolean isLoadFromSerializedMibs()
	{
		return mibOps.isLoadFromSerializedMibs();
	}

	public void setLoadFromSerializedMibs(boolean value)
	{
		mibOps.setLoadFromSerializedMibs(value);
	}

	public boolean isLoadFromCompiledMibs()
	{
		return mibOps.isLoadFromCompiledMibs();
	}

	public void setLoadFromCompiledMibs(boolean value)
	{
		mibOps.setLoadFromCompiledMibs(value);
	}

	public boolean getOverwriteCMI()
	{
		return mibOps.getOverwriteCMI();
	}

	public void setOverwriteCMI(boolean value)
	{
		mibOps.setOverwriteCMI(value);
	}

	public boolean isReadDesc()
	{
		return mibOps.isReadDesc();
	}

	public void setReadDesc(boolean value)
	{
		mibOps.setReadDesc(value);
	}

	public String getSerializedMibFileName()
	{
		return mibOps.getSerializedMibFileName();
	}

	public void setSerializedMibFileName(String fileName)
	{
		mibOps.setSerializedMibFileName(fileName);
	}

	/* ---------------- object IDs ---------------- */

	/**
	 * The OID of a name or a numbered string, or null if it is neither.
	 */
	SnmpOID toSnmpOID(String oid)
	{
		if(oid == null || oid.trim().equals(""))
			return null;
		oid = oid.trim();
		// A MIB name is tried first, then the string as a dotted number; toValue null means it
		// parsed as neither.
		SnmpOID soid = (mibOps != null) ? mibOps.getSnmpOID(oid) : null;
		if(soid == null)
		{
			soid = new SnmpOID(oid);
			if(soid.toValue() == null)
				return null;
		}
		return soid;
	}

	/**
	 * Makes the object the only one of the list.
	 */
	public void setObjectID(String oid)
	{
		SnmpOID soid = toSnmpOID(oid);
		// An unresolvable string clears the whole list rather than keeping the old one.
		oidList = (soid == null) ? null : new SnmpOID[] { soid };
		fireProperty(SnmpPropertyChangeEvent.OBJECTID, oid);
	}

	/**
	 * Sets the object at the index of the list, which grows as needed.
	 */
	public void setObjectID(int index, String oid)
	{
		if(index < 0)
			return;
		// Growing keeps the old entries and leaves nulls in the gap: length 2 with index 4 gives
		// length 5 with slots 2 and 3 null, which checkOids refuses until they are filled.
		if(oidList == null || index >= oidList.length)
		{
			SnmpOID[] list = new SnmpOID[index+1];
			if(oidList != null)
				System.arraycopy(oidList, 0, list, 0, oidList.length);
			oidList = list;
		}
		// An unresolvable string stores null at the index.
		oidList[index] = toSnmpOID(oid);
		fireProperty(SnmpPropertyChangeEvent.OBJECTID, oid);
	}

	/**
	 * Adds the object at the end of the list.
	 */
	public void addObjectID(String oid)
	{
		SnmpOID soid = toSnmpOID(oid);
		// An unresolvable string is dropped without a message or a property event.
		if(soid == null)
			return;
		int len = (oidList == null) ? 0 : oidList.length;
		SnmpOID[] list = new SnmpOID[len+1];
		if(len > 0)
			System.arraycopy(oidList, 0, list, 0, len);
		list[len] = soid;
		oidList = list;
		fireProperty(SnmpPropertyChangeEvent.OBJECTID, oid);
	}

	/**
	 * Sets the list of objects, by names or numbered strings; the ones that cannot be resolved
	 * are left out. A null list clears it.
	 */
	public void setObjectIDList(String[] oids)
	{
		if(oids == null)
		{
			oidList = null;
			return;
		}
		Vector list = new Vector();
		for(int i=0; i<oids.length; i++)
		{
			SnmpOID soid = toSnmpOID(oids[i]);
			// Null entries are skipped without a message; other unresolvable ones are logged.
			if(soid != null)
				list.addElement(soid);
			else if(oids[i] != null)
				logErrorMessage(SnmpUtils.getString("Error : Invalid OID")+" "+oids[i]);
		}
		oidList = new SnmpOID[list.size()];
		list.copyInto(oidList);
		// The event carries the array as given, unresolved entries included.
		fireProperty(SnmpPropertyChangeEvent.OBJECTID, oids);
	}

	/**
	 * The objects of the list as numbered strings.
	 */
	public String[] getObjectIDList()
	{
		if(oidList == null)
			return null;
		String[] str = new String[oidList.length];
		for(int i=0; i<oidList.length; i++)
			str[i] = (oidList[i] == null) ? null : oidList[i].toString();
		return str;
	}

	/**
	 * The names of the objects of the list, as the MIBs give them (the numbered OID for an
	 * object the MIBs do not know).
	 */
	public String[] getTableColumnNames()
	{
		if(oidList == null)
			return null;
		String[] names = new String[oidList.length];
		for(int i=0; i<oidList.length; i++)
		{
			// A null slot stays null among the names.
			if(oidList[i] == null)
				continue;
			MibNode node = mibOps.getMibNode(oidList[i]);
			names[i] = (node != null) ? node.getLabel() : oidList[i].toString();
		}
		return names;
	}

	/**
	 * The MIB syntaxes (LeafSyntax) of the objects of the list, null for an object the MIBs do
	 * not know.
	 */
	public Vector getLeafSyntax()
	{
		Vector syntaxes = new Vector();
		if(oidList == null)
			return syntaxes;
		for(int i=0; i<oidList.length; i++)
		{
			MibNode node = (oidList[i] == null) ? null : mibOps.getMibNode(oidList[i]);
			syntaxes.addElement((node != null) ? node.getSyntax() : null);
		}
		return syntaxes;
	}

	public SnmpOID getSnmpOID()
	{
		if(oidList == null || oidList.length == 0)
			return null;
		return oidList[0];
	}

	/**
	 * Makes the OID the only one of the list.
	 */
	public void setSnmpOID(SnmpOID oid)
	{
		oidList = (oid == null) ? null : new SnmpOID[] { oid };
	}

	public void setSnmpOIDList(SnmpOID[] oids)
	{
		oidList = oids;
	}

	/**
	 * True when reqOID lies in the subtree of roid (or is roid).
	 */
	public static boolean isInSubTree(SnmpOID roid, SnmpOID reqOID)
	{
		if(roid == null)
			return false;
		return isInSubTree((int[])roid.toValue(), reqOID);
	}

	/**
	 * True when reqOID begins with every element of subTree.
	 */
	public static boolean isInSubTree(int[] subTree, SnmpOID reqOID)
	{
		if(subTree == null || reqOID == null)
			return false;
		int[] oid = (int[])reqOID.toValue();
		// An OID equal to the subtree counts as inside it; a shorter one never does.
		if(oid == null || oid.length < subTree.length)
			return false;
		for(int i=0; i<subTree.length; i++)
		{
			if(oid[i] != subTree[i])
				return false;
		}
		return true;
	}

	/* ---------------- requests ---------------- */

	/**
	 * A PDU with the command and the current settings of the target.
	 */
	SnmpPDU getPdu(byte command)
	{
		SnmpPDU pdu = new SnmpPDU();
		pdu.setCommand(command);
		pdu.setVersion(version);
		pdu.setCommunity(community);
		pdu.setWriteCommunity(getWriteCommunity());
		// The bean keeps seconds, the PDU milliseconds: 5 becomes 5000.
		pdu.setTimeout(timeout*1000);
		pdu.setRetries(retries);
		pdu.setBroadCastEnable(broadCast);
		if(protocol == 1)
		{
			if(targetHost != null)
				pdu.setRemoteHost(targetHost);
			pdu.setRemotePort(targetPort);
			// an applet reaches the agent through the relay on its own host
			if(applet != null)
				pdu.setProtocolOptions(new SASProtocolOptions(applet, targetHost, targetPort));
		}
		else if(options != null)
		{
			pdu.setProtocolOptions(options);
		}
		// The bulk fields are set only on getbulk requests.
		if(command == SnmpAPI.GETBULK_REQ_MSG)
		{
			pdu.setNonRepeaters(nonRepeaters);
			pdu.setMaxRepetitions(maxRepetitions);
		}
		// 0 leaves the security model of the PDU as it is.
		if(securityModel != 0)
			pdu.setSecurityModel(securityModel);
		if(version == SnmpAPI.SNMP_VERSION_3)
		{
			pdu.setUserName(principal.getBytes());
			pdu.setContextName(contextName.getBytes());
			// "0x0a0b" gives (6 - 2) / 2 = 2 octets, 10 and 11; an odd trailing digit is dropped,
			// and a non-hex digit throws NumberFormatException out of getPdu.
			if(contextID.startsWith("0x"))
			{
				// the settings show an engine ID as "0x" and its octets in hex
				byte[] id = new byte[(contextID.length() - 2) / 2];
				for(int i = 0; i < id.length; i++)
					id[i] = (byte)Integer.parseInt(contextID.substring(2 + 2 * i, 4 + 2 * i), 16);
				pdu.setContextID(id);
			}
			else if(contextID.length() > 0)
				pdu.setContextID(contextID.getBytes());
			// An empty engine ID is not put on the PDU.
			if(engineID != null && engineID.length > 0)
				pdu.setEngineID(engineID);
		}
		return pdu;
	}

	/**
	 * Sends the request and waits for its response. On a timeout or a failure the error is
	 * recorded and null returned; a response with an error status is returned with the error
	 * recorded.
	 */
	SnmpPDU getSNMPResponse(SnmpPDU pdu)
	{
		SnmpPDU response = null;
		try
		{
			response = reqHandler.getSNMPResponse(session, pdu, attemptComplete, attemptPartial, varBindCount);
		}
		catch(SnmpException e)
		{
			setErrorMessage(e, pdu);
			return null;
		}
		// A null response with no exception is recorded as a timeout; exceptionCode 0 marks that
		// no exception was caught.
		if(response == null)
		{
			errorCode = ErrorMessages.REQ_TIMEDOUT;
			error = ErrorMessages.getErrorString(errorCode);
			exceptionCode = 0;
			genTimeoutEvent(pdu);
			return null;
		}
		checkResponse(response);
		return response;
	}

	/**
	 * Records the error status of the response, or else the first exception value
	 * (noSuchObject, noSuchInstance, endOfMibView) among its variables.
	 */
	private void checkResponse(SnmpPDU response)
	{
		if(response.getErrstat() != 0)
		{
			errorCode = response.getErrstat();
			error = ErrorMessages.getErrorString(errorCode);
			if(response.getErrindex() > 0)
				error = error+" "+SnmpUtils.getString("Errindex:")+" "+response.getErrindex();
			return;
		}
		// Reset before the scan, so the error of an earlier request does not stay with a clean
		// response.
		errorCode = ErrorMessages.SNMP_ERR_NOERROR;
		error = null;
		Vector vbs = response.getVariableBindings();
		for(int i=0; i<vbs.size(); i++)
		{
			// On a binding, errindex holds the exception value; only the first one found is
			// recorded.
			int exc = ((SnmpVarBind)vbs.elementAt(i)).getErrindex();
			if(exc != 0)
			{
				errorCode = exc;
				error = ErrorMessages.getErrorString(exc);
				break;
			}
		}
	}

	/**
	 * Turns the exception of a request into the error code and string.
	 */
	void setErrorMessage(Exception e, SnmpPDU pdu)
	{
		String msg = e.getMessage();
		if(msg == null)
			msg = e.toString();
		int code = ErrorMessages.UNKNOWN_ERR;
		// The checks run in this order and the first match wins; apart from the timeout text, each
		// text is compared in the form SnmpUtils.getString gives it.
		if(msg.indexOf("Request Timedout") != -1)
			code = ErrorMessages.REQ_TIMEDOUT;
		else if(msg.indexOf(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel")) != -1)
			code = ErrorMessages.UNSUPP_SECLEVEL_ERR;
		else if(msg.indexOf(SnmpUtils.getString("usmStatsNotInTimeWindows")) != -1)
			code = ErrorMessages.NOT_IN_TIME_WINDOWS_ERR;
		else if(msg.indexOf(SnmpUtils.getString("usmStatsUnknownUserNames")) != -1)
			code = ErrorMessages.UKNOWN_USERNAMES_ERR;
		else if(msg.indexOf(SnmpUtils.getString("usmStatsUnknownEngineIDs")) != -1)
			code = ErrorMessages.UKNOWN_ENGINEID_ERR;
		else if(msg.indexOf(SnmpUtils.getString("usmStatsWrongDigests")) != -1)
			code = ErrorMessages.WRONG_DIGEST_ERR;
		else if(msg.indexOf(SnmpUtils.getString("usmStatsDecryptionErrors")) != -1)
			code = ErrorMessages.DECRYPT_ERROR_ERR;
		else if(msg.indexOf(SnmpUtils.getString("Unknown host")) != -1)
			code = ErrorMessages.SESSION_REMOTE_HOST_UNKNOWN;
		else if(msg.indexOf(SnmpUtils.getString("Error : MIB node unavailable for OID")) != -1)
			code = ErrorMessages.MIB_NODE_UNAVAIL;
		else if(msg.indexOf(SnmpUtils.getString("Error : OID not a leaf node")) != -1)
			code = ErrorMessages.OID_NOT_LEAF;
		errorCode = code;
		exceptionCode = code;
		// An unknown error keeps the exception's own message as its text.
		if(code == ErrorMessages.UNKNOWN_ERR)
			error = msg;
		else
			error = ErrorMessages.getErrorString(code);
		if(code == ErrorMessages.REQ_TIMEDOUT)
			genTimeoutEvent(pdu);
	}

	/**
	 * Records a missing or bad object list; returns false then.
	 */
	boolean checkOids()
	{
		if(oidList == null || oidList.length == 0)
		{
			errorCode = ErrorMessages.OID_NOT_SPECIFIED;
			error = ErrorMessages.getErrorString(errorCode);
			return false;
		}
		for(int i=0; i<oidList.length; i++)
		{
			// A single null slot fails the whole request before anything is sent.
			if(oidList[i] == null)
			{
				errorCode = ErrorMessages.OID_NOT_SPECIFIED;
				error = ErrorMessages.getErrorString(errorCode);
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends a request of the command on the object list; the response goes to the listeners.
	 */
	private SnmpPDU request(byte command)
	{
		if(!checkOids())
			return null;
		SnmpPDU pdu = getPdu(command);
		for(int i=0; i<oidList.length; i++)
			pdu.addNull(oidList[i]);
		SnmpPDU response = getSNMPResponse(pdu);
		// Listeners also get responses with an error status; only a missing response is kept from
		// them.
		if(response != null)
			genEvent(response);
		return response;
	}

	private static SnmpVarBind[] toArray(SnmpPDU response)
	{
		Vector vbs = response.getVariableBindings();
		SnmpVarBind[] arr = new SnmpVarBind[vbs.size()];
		vbs.copyInto(arr);
		return arr;
	}

	/**
	 * Gets the values of the object list.
	 * @return the values as strings, or null on an error (see getErrorString)
	 */
	public String[] snmpGetList()
	{
		SnmpPDU response = request(SnmpAPI.GET_REQ_MSG);
		if(response == null || response.getErrstat() != 0)
			return null;
		SnmpVarBind[] vbs = toArray(response);
		String[] values = new String[vbs.length];
		for(int i=0; i<vbs.length; i++)
		{
			SnmpVar var = vbs[i].getVariable();
			// A binding without a variable leaves null in its place.
			if(var == null)
				continue;
			values[i] = (mibOps != null) ? mibOps.toString(var, vbs[i].getObjectID()) : var.toString();
		}
		return values;
	}

	/**
	 * Gets the variable bindings of the object list, or null on an error.
	 */
	public SnmpVarBind[] snmpGetVariableBindings()
	{
		SnmpPDU response = request(SnmpAPI.GET_REQ_MSG);
		if(response == null || response.getErrstat() != 0)
			return null;
		return toArray(response);
	}

	/**
	 * Gets the next variable bindings of the object list, or null on an error. The object
	 * list moves on to the OIDs returned, so calls in a row walk the MIB.
	 */
	public SnmpVarBind[] snmpGetNextVariableBindings()
	{
		SnmpPDU response = request(SnmpAPI.GETNEXT_REQ_MSG);
		if(response == null || response.getErrstat() != 0)
			return null;
		SnmpVarBind[] vbs = toArray(response);
		// The list moves on only when every object got a binding; otherwise it stays as it was.
		if(vbs.length == oidList.length)
		{
			for(int i=0; i<vbs.length; i++)
				oidList[i] = vbs[i].getObjectID();
		}
		return vbs;
	}

	/**
	 * Sends a getbulk request on the object list. The first nonRepeaters objects give one
	 * binding each; every other object gives up to maxRepetitions bindings.
	 * @return the bindings by object: [object][repetition] (null where a short response has no
	 * binding), or null on an error. The objects move on to the last OIDs returned.
	 */
	public SnmpVarBind[][] snmpGetBulkVariableBindings()
	{
		// SNMPv1 has no getbulk request.
		if(version == SnmpAPI.SNMP_VERSION_1)
		{
			errorCode = ErrorMessages.INVALID_V1_REQ;
			error = ErrorMessages.getErrorString(errorCode);
			return null;
		}
		// A null list passes here and is refused by checkOids in request.
		if(nonRepeaters < 0 || (oidList != null && nonRepeaters > oidList.length))
		{
			errorCode = ErrorMessages.INVALID_NON_REP;
			error = ErrorMessages.getErrorString(errorCode);
			return null;
		}
		SnmpPDU response = request(SnmpAPI.GETBULK_REQ_MSG);
		if(response == null || response.getErrstat() != 0)
			return null;
		SnmpVarBind[] vbs = toArray(response);
		int n = nonRepeaters;
		int m = oidList.length - n;
		SnmpVarBind[][] result = new SnmpVarBind[oidList.length][];
		for(int i=0; i<n; i++)
		{
			result[i] = new SnmpVarBind[1];
			if(i < vbs.length)
				result[i][0] = vbs[i];
		}
		if(m > 0)
		{
			// The count of repetitions rounds up. With 2 non-repeaters, 3 repeaters and 11
			// bindings: (9 + 3 - 1) / 3 = 3; repeater j of repetition r is binding 2 + 3r + j, so
			// binding 10 is repeater 2 of repetition 2.
			int reps = (Math.max(0, vbs.length - n) + m - 1) / m;
			for(int j=0; j<m; j++)
			{
				result[n+j] = new SnmpVarBind[reps];
				for(int r=0; r<reps; r++)
				{
					int k = n + r*m + j;
					if(k < vbs.length)
					{
						result[n+j][r] = vbs[k];
						// Overwritten at each repetition, so the object ends at the last OID
						// returned for it.
						oidList[n+j] = vbs[k].getObjectID();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Walks the columns of the object list with getnext requests, up to the end of the first
	 * column (or MaxNumRows rows).
	 * @return the rows ([row][column]), or null when there is none or on an error
	 */
	public SnmpVarBind[][] snmpGetAllVariableBindings()
	{
		if(!checkOids())
			return null;
		// The walk runs on copies, so oidList does not move.
		SnmpOID[] start = oidList.clone();
		SnmpOID[] current = start;
		Vector rows = new Vector();
		boolean failed = false;
		// Stops at MAX_NUM_ROWS rows even when the column goes on.
		while(rows.size() < MAX_NUM_ROWS)
		{
			SnmpPDU pdu = getPdu(SnmpAPI.GETNEXT_REQ_MSG);
			for(int i=0; i<current.length; i++)
				pdu.addNull(current[i]);
			SnmpPDU response = getSNMPResponse(pdu);
			if(response == null)
			{
				// A failure on the first request returns null; a later one returns the rows read
				// so far. Both keep the error.
				if(rows.size() == 0)
					return null;
				failed = true;
				break;
			}
			if(response.getErrstat() != 0)
			{
				// in version 1, noSuchName marks the end of the agent's MIB view, which is not an error
				failed = (getSnmpVersion() != SnmpAPI.SNMP_VERSION_1) || (response.getErrstat() != SnmpAPI.SNMP_ERR_NOSUCHNAME);
				break;
			}
			SnmpVarBind[] vbs = toArray(response);
			// Only the first column is checked: the walk ends when it leaves the subtree of its
			// starting OID or holds an exception value, or when the binding count changes.
			if(vbs.length != current.length || !isInSubTree(start[0], vbs[0].getObjectID()) || vbs[0].getErrindex() != 0)
				break;
			// Each row goes to the listeners as it is read.
			genEvent(response);
			rows.addElement(vbs);
			current = new SnmpOID[vbs.length];
			for(int i=0; i<vbs.length; i++)
				current[i] = vbs[i].getObjectID();
		}
		// the walk ended at the end of the column, which is not an error
		if(!failed)
		{
			errorCode = ErrorMessages.SNMP_ERR_NOERROR;
			error = null;
		}
		if(rows.size() == 0)
			return null;
		SnmpVarBind[][] result = new SnmpVarBind[rows.size()][];
		rows.copyInto(result);
		return result;
	}

	/**
	 * Sets the first object of the list to the value (as the MIB syntax of the object reads
	 * it).
	 * @return the value in the response, or null on an error
	 */
	public String snmpSet(String value)
	{
		if(!checkOids())
			return null;
		SnmpPDU pdu = getPdu(SnmpAPI.SET_REQ_MSG);
		SnmpPDU response = null;
		try
		{
			// Only the first object is set; the PDU from getPdu carries the write community.
			response = reqHandler.set(session, pdu, mibOps, oidList[0].toString(), value);
		}
		catch(SnmpException e)
		{
			setErrorMessage(e, pdu);
			return null;
		}
		checkResponse(response);
		genEvent(response);
		if(response.getErrstat() != 0)
			return null;
		SnmpVarBind vb = response.getVariableBinding(0);
		return mibOps.toString(vb.getVariable(), vb.getObjectID());
	}

	/**
	 * Sets the objects of the list to the values, one value per object.
	 * @return the values in the response, or null on an error
	 */
	public String[] snmpSetList(String[] values)
	{
		if(!checkOids())
			return null;
		// Exactly one value per object, or nothing is sent.
		if(values == null || values.length != oidList.length)
		{
			errorCode = ErrorMessages.ILLEGAL_ARG;
			error = ErrorMessages.getErrorString(errorCode);
			return null;
		}
		SnmpPDU pdu = getPdu(SnmpAPI.SET_REQ_MSG);
		SnmpPDU response = null;
		try
		{
			response = reqHandler.setList(session, pdu, mibOps, getObjectIDList(), values, false, false);
		}
		catch(SnmpException e)
		{
			setErrorMessage(e, pdu);
			return null;
		}
		checkResponse(response);
		// The listeners get the response even when it carries an error status.
		genEvent(response);
		if(response.getErrstat() != 0)
			return null;
		SnmpVarBind[] vbs = toArray(response);
		String[] result = new String[vbs.length];
		for(int i=0; i<vbs.length; i++)
			result[i] = mibOps.toString(vbs[i].getVariable(), vbs[i].getObjectID());
		return result;
	}

	/* ---------------- errors ---------------- */

	/**
	 * The code of the last error (see ErrorMessages); -1 when none is registered.
	 */
	public int getErrorCode()
	{
		return errorCode;
	}

	/**
	 * The text of the last error.
	 */
	public String getErrorString()
	{
		if(error != null)
			return error;
		// With no text kept, the text of the code is given.
		return ErrorMessages.getErrorString(errorCode);
	}

	/**
	 * The error text of a response: its error status, or the exception values of its
	 * variables. Null when the response has no error, or for no response.
	 */
	public String getErrorResultString(SnmpPDU pdu)
	{
		if(pdu == null)
			return null;
		String str = null;
		// With MIBs the MIB text is used; without them only the error status gives a text.
		if(mibOps != null)
		{
			str = mibOps.getErrorString(pdu);
		}
		else if(pdu.getErrstat() != 0)
		{
			str = ErrorMessages.getErrorString(pdu.getErrstat());
		}
		if(str == null || str.length() == 0)
		{
			// the exception values of every version
			StringBuffer buf = new StringBuffer();
			Vector vbs = pdu.getVariableBindings();
			for(int i=0; i<vbs.size(); i++)
			{
				SnmpVarBind vb = (SnmpVarBind)vbs.elementAt(i);
				if(vb.getErrindex() != 0)
					buf.append(ErrorMessages.getErrorString(vb.getErrindex())).append(" : ").append(vb.getObjectID()).append("\n");
			}
			str = buf.toString();
		}
		// An empty text is given as null.
		return (str.length() == 0) ? null : str;
	}

	/* ---------------- events ---------------- */

	public void addResultListener(ResultListener listener)
	{
		// Null and duplicate listeners are ignored.
		if(listener != null && !listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeResultListener(ResultListener listener)
	{
		listeners.removeElement(listener);
	}

	/**
	 * When set, the listeners also get an event, with no response and the error, for a
	 * request that timed out.
	 */
	public void setSendTimeoutEvents(boolean value)
	{
		sendTimeoutEvents = value;
	}

	public void addSnmpPropertyListener(SnmpPropertyListener listener)
	{
		if(listener != null && !propertyListeners.contains(listener))
			propertyListeners.addElement(listener);
	}

	public void removeSnmpPropertyListener(SnmpPropertyListener listener)
	{
		propertyListeners.removeElement(listener);
	}

	private void fireProperty(int type, Object value)
	{
		if(propertyListeners.size() == 0)
			return;
		SnmpPropertyChangeEvent event = new SnmpPropertyChangeEvent(this, type, value);
		// Iterating over a clone lets a listener add or remove listeners while it is being told.
		Enumeration e = ((Vector)propertyListeners.clone()).elements();
		while(e.hasMoreElements())
			((SnmpPropertyListener)e.nextElement()).snmpPropertyChanged(event);
	}

	/**
	 * Hands the response to the listeners; one with a single value also as a number (integer
	 * and unsigned types) or a string.
	 */
	protected void genEvent(SnmpPDU pdu)
	{
		if(pdu == null || listeners.size() == 0)
			return;
		String err = getErrorResultString(pdu);
		// The error text goes into the event only with an error status; exception values alone
		// give a plain event.
		ResultEvent event = (err != null && pdu.getErrstat() != 0) ? new ResultEvent(this, pdu, err, mibOps) : new ResultEvent(this, pdu, mibOps);
		SnmpVarBind vb = (pdu.getVariableBindings().size() == 1) ? pdu.getVariableBinding(0) : null;
		// A single binding without an exception is also handed over as a number or a string:
		// Integer to the int form, Long to the long form, anything else as text.
		Object value = (vb != null && vb.getVariable() != null && vb.getErrindex() == 0) ? vb.getVariable().toValue() : null;
		Enumeration e = ((Vector)listeners.clone()).elements();
		while(e.hasMoreElements())
		{
			ResultListener listener = (ResultListener)e.nextElement();
			listener.setResult(event);
			if(value instanceof Integer)
				listener.setNumericResult(((Integer)value).intValue());
			else if(value instanceof Long)
				listener.setNumericResult(((Long)value).longValue());
			else if(value != null)
				listener.setStringResult(mibOps.toString(vb.getVariable(), vb.getObjectID()));
		}
	}

	/**
	 * Tells the listeners, if timeout events are asked for, that the request timed out.
	 */
	void genTimeoutEvent(SnmpPDU pdu)
	{
		if(!sendTimeoutEvents || listeners.size() == 0)
			return;
		// The request ID is -1 when there is no PDU.
		ResultEvent event = new ResultEvent(this, null, getErrorString(), (pdu == null) ? -1 : pdu.getReqid());
		Enumeration e = ((Vector)listeners.clone()).elements();
		while(e.hasMoreElements())
			((ResultListener)e.nextElement()).setResult(event);
	}

	/* ---------------- SNMPv3 users ---------------- */

	/**
	 * The peer of the target as protocol options.
	 */
	ProtocolOptions getPeerOptions()
	{
		// UDP options are made anew on each call from the current host and port.
		if(protocol == 1 || options == null)
			return new UDPProtocolOptions(targetHost, targetPort);
		return options;
	}

	/**
	 * The engine ID of the agent: the one set, the one in the engine table, or else
	 * discovered (which adds the agent to the engine table). Null when discovery failed.
	 */
	private byte[] findEngineID()
	{
		if(engineID != null && engineID.length > 0)
			return engineID;
		SnmpEngineTable table = getSnmpEngineTable();
		ProtocolOptions peer = getPeerOptions();
		SnmpEngineEntry entry = null;
		// UDP peers are looked up by host and port, other peers by session ID with port -1.
		if(peer instanceof UDPProtocolOptions)
			entry = table.getEntry(targetHost, targetPort);
		else
			entry = table.getEntry(peer.getSessionId(), -1);
		// An entry whose engine ID is empty is discovered again.
		if(entry != null && entry.getEngineID() != null && entry.getEngineID().length > 0)
			return entry.getEngineID();
		if(entry == null)
			entry = (peer instanceof UDPProtocolOptions) ? new SnmpEngineEntry(targetHost, targetPort) : new SnmpEngineEntry(peer.getSessionId());
		try
		{
			// Discovery uses the bean's timeout, in milliseconds, and its retries.
			byte[] id = entry.discoverSnmpEngineID(session, timeout*1000, retries);
			if(id != null && id.length > 0)
				return id;
		}
		catch(Exception e)
		{
			logErrorMessage(SnmpUtils.getString("Discovery failed for user :")+" "+principal+" "+e.getMessage());
		}
		return null;
	}

	/**
	 * The entry of the principal for the engine, looked up by its key (user name, engine ID).
	 */
	private USMUserEntry findUser(USMUserTable table, byte[] id)
	{
		// Entries are keyed by user name and engine ID together, so one principal has one entry
		// per agent.
		return (USMUserEntry)table.getEntry(USMUserEntry.getKey(principal.getBytes(), id));
	}

	private SnmpEngineEntry getEngineEntry()
	{
		ProtocolOptions peer = getPeerOptions();
		if(peer instanceof UDPProtocolOptions)
			return getSnmpEngineTable().getEntry(targetHost, targetPort);
		return getSnmpEngineTable().getEntry(peer.getSessionId(), -1);
	}

	/**
	 * Makes the USM user entry of the principal for the agent, with the authentication
	 * protocol and passwords set; unless validation is turned off (validateUser) the user is
	 * then time synchronized with the agent.
	 * @return 0 on success, -1 when the engine ID of the agent could not be discovered, -2
	 * when time synchronization failed (the entry is dropped), -3 when the entry exists
	 * already (it is left as it is)
	 */
	public int create_v3_tables()
	{
		errorCode = ErrorMessages.NO_ERR_REGISTERED;
		error = null;
		byte[] id = findEngineID();
		if(id == null)
		{
			errorCode = ErrorMessages.DISCOVERY_FAILED;
			error = ErrorMessages.getErrorString(errorCode);
			return -1;
		}
		USMUserTable table = getUSMTable();
		// An existing entry is left untouched; manage_v3_tables is the one that changes it.
		if(findUser(table, id) != null)
			return -3;
		USMUserEntry entry = new USMUserEntry(principal.getBytes(), id);
		updateEntry(entry, id, authProtocol, authPassword, privPassword);
		SnmpEngineEntry engineEntry = getEngineEntry();
		if(engineEntry != null)
			entry.setEngineEntry(engineEntry);
		// Added before synchronizing and removed again if that fails, so a user that failed
		// validation is not left in the table.
		table.addEntry(entry);
		// noAuthNoPriv users are never synchronized.
		if(validateUser && entry.getSecurityLevel() > 0)
		{
			try
			{
				entry.timeSynchronize(session, getPeerOptions());
			}
			catch(SnmpException e)
			{
				table.removeEntry(entry);
				errorCode = ErrorMessages.TIME_SYNC_FAILED;
				error = ErrorMessages.getErrorString(errorCode)+" "+e.getMessage();
				return -2;
			}
		}
		errorCode = ErrorMessages.SNMP_ERR_NOERROR;
		return 0;
	}

	/**
	 * Updates the USM user entry of the principal for the agent with the current
	 * authentication protocol and passwords, making it when there is none, and time
	 * synchronizes it. Failures are recorded in the error code.
	 */
	public void manage_v3_tables()
	{
		errorCode = ErrorMessages.NO_ERR_REGISTERED;
		error = null;
		byte[] id = findEngineID();
		if(id == null)
		{
			errorCode = ErrorMessages.DISCOVERY_FAILED;
			error = ErrorMessages.getErrorString(errorCode);
			return;
		}
		USMUserTable table = getUSMTable();
		USMUserEntry entry = findUser(table, id);
		boolean newEntry = (entry == null);
		if(newEntry)
			entry = new USMUserEntry(principal.getBytes(), id);
		updateEntry(entry, id, authProtocol, authPassword, privPassword);
		SnmpEngineEntry engineEntry = getEngineEntry();
		if(engineEntry != null)
			entry.setEngineEntry(engineEntry);
		if(newEntry)
			table.addEntry(entry);
		else
			table.modifyEntry(entry);
		// Unlike create_v3_tables, this synchronizes regardless of validateUser and keeps the
		// entry when it fails.
		if(entry.getSecurityLevel() > 0)
		{
			try
			{
				entry.timeSynchronize(session, getPeerOptions());
			}
			catch(SnmpException e)
			{
				errorCode = ErrorMessages.TIME_SYNC_FAILED;
				error = ErrorMessages.getErrorString(errorCode)+" "+e.getMessage();
				return;
			}
		}
		errorCode = ErrorMessages.SNMP_ERR_NOERROR;
	}

	/* ---------------- logging and resources ---------------- */

	/**
	 * Adds a client for the messages of the beans (see LogManager).
	 * @return the client ID
	 */
	public int addLogClient(LogInterface client)
	{
		// One client per bean; a new one replaces the last.
		if(clientID != 0)
			LogManager.removeLogClient(clientID);
		clientID = LogManager.addLogClient(client);
		return clientID;
	}

	/**
	 * Removes the client added by addLogClient.
	 */
	public void removeLogClient()
	{
		if(clientID != 0)
			LogManager.removeLogClient(clientID);
		clientID = 0;
	}

	void logErrorMessage(String message)
	{
		if(LogManager.getLogClients() != null)
			LogManager.logErrorMessage(message);
		else
			System.err.println(message);
	}

	/**
	 * Drops the listeners and gives up the session; the bean is not to be used afterwards.
	 */
	public void releaseResources()
	{
		listeners.removeAllElements();
		propertyListeners.removeAllElements();
		removeLogClient();
		// The session goes last; only a shared session is given up, so a bean with a session of
		// its own leaves it open.
		releaseSession();
	}
}
