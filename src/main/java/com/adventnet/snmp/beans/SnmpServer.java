package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SecurityProvider;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.snmp.snmp2.usm.USMUtils;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.sql.SQLException;
import java.util.Vector;

/**
 * The SNMP side shared by the beans: the SnmpAPI with its SNMPv3 tables (USM users and
 * engines), and the session the requests go through.
 * <p>
 * Unless a bean is given a session of its own, all beans share one SnmpAPI and one UDP session,
 * so the v3 users made through one bean serve every bean. The session and the SnmpAPI are closed
 * when the last bean using them releases its resources.
 */
public class SnmpServer
{
	/**
	 * Shared by every bean built without a session of its own; all reads and writes of these three
	 * go through the lock on SnmpServer.class.
	 */
	private static SnmpAPI sharedAPI = null;
	private static SnmpSession sharedSession = null;
	/**
	 * The number of beans that hold the shared session; the bean that takes it to zero closes the
	 * SnmpAPI.
	 */
	private static int sessionUsers = 0;

	SnmpAPI api = null;
	SnmpSession session = null;
	/** 1 for UDP (target host and port), otherwise the ProtocolOptions give the peer */
	int protocol = 1;
	ProtocolOptions options = null;
	/** the highest level the v3 users get: 0 noAuthNoPriv, 1 authNoPriv, 3 authPriv */
	byte securityLevel = 3;
	/** V3HandShakeResultListeners told of the outcome of a v3 handshake */
	Vector discoveryTimeSyncListener = new Vector();
	/** true when the v3 tables are to be kept in their serialization files */
	public boolean serialize = false;

	/**
	 * True only while this bean holds a count in sessionUsers, so a second release cannot take the
	 * count down twice.
	 */
	private boolean sharesSession = false;

	public SnmpServer()
	{
		openSharedSession();
	}

	/**
	 * Uses the given session, and its SnmpAPI, instead of the shared ones.
	 */
	public SnmpServer(SnmpSession session)
	{
		// A null session falls back to the shared one, so api is always set for the v3 table
		// methods that read it.
		if(session == null)
		{
			openSharedSession();
			return;
		}
		this.session = session;
		this.api = session.getSnmpAPI();
	}

	private void openSharedSession()
	{
		// The lock keeps two beans made at once from each creating a session, and keeps the count
		// matched to the holders.
		synchronized(SnmpServer.class)
		{
			if(sharedAPI == null)
				sharedAPI = new SnmpAPI();
			if(sharedSession == null)
			{
				sharedSession = new SnmpSession(sharedAPI);
				try
				{
					sharedSession.open();
				}
				catch(SnmpException e)
				{
					// A failed open is only logged; the session is still stored and counted.
					logError(SnmpUtils.getString("Error in opening the SNMP session :")+" "+e.getMessage());
				}
			}
			sessionUsers++;
			api = sharedAPI;
			session = sharedSession;
			sharesSession = true;
		}
	}

	/**
	 * Gives up the shared session; the last bean to do so closes it and its SnmpAPI.
	 */
	void releaseSession()
	{
		synchronized(SnmpServer.class)
		{
			if(!sharesSession)
				return;
			sharesSession = false;
			// The last holder tears down, and the count is reset to 0 with both references
			// dropped, so the next bean opens a new API and session.
			if(--sessionUsers <= 0)
			{
				// the API goes too, so its monitor thread does not outlive the beans
				if(sharedAPI != null)
					sharedAPI.close();
				sharedSession = null;
				sharedAPI = null;
				sessionUsers = 0;
			}
		}
	}

	static void logError(String message)
	{
		// Falls back to standard error when no log client is registered with the LogManager.
		if(LogManager.getLogClients() != null)
			LogManager.logErrorMessage(message);
		else
			System.err.println(message);
	}

	/**
	 * The table of the USM users of the SnmpAPI.
	 */
	public USMUserTable getUSMTable()
	{
		return (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
	}

	/**
	 * The table of the SNMP engines (engine ID, boots and time per peer) of the SnmpAPI.
	 */
	public SnmpEngineTable getSnmpEngineTable()
	{
		return api.getSnmpEngine();
	}

	public SecurityProvider getSecurityProvider()
	{
		return api.getSecurityProvider();
	}

	public boolean isSupportedSecurityModel(int securityModel)
	{
		return api.getSecurityProvider().isSupportedSecurityModel(securityModel);
	}

	/**
	 * Registers the security models listed in the securityProvider.config resource.
	 */
	public void initSecurityProvider() throws SnmpException
	{
		api.initSecurityProvider();
	}

	/**
	 * Reads the USM users and the engine entries back from their serialization files.
	 */
	public void deSerializeUSM()
	{
		getUSMTable().deSerialize();
		getSnmpEngineTable().deSerialize();
	}

	/**
	 * Reads the engine entries and the USM users from the database (see initJdbcParams).
	 */
	public void readFromDatabase() throws SQLException
	{
		getSnmpEngineTable().readFromDatabase();
		getUSMTable().readFromDatabase();
	}

	/**
	 * When set, the v3 tables are kept in the database.
	 */
	public void setV3DatabaseFlag(boolean flag)
	{
		api.setV3DatabaseFlag(flag);
	}

	public boolean isV3DatabaseFlag()
	{
		return api.isV3DatabaseFlag();
	}

	public boolean isSerialize()
	{
		return serialize;
	}

	/**
	 * Sets the highest security level (0 noAuthNoPriv, 1 authNoPriv, 3 authPriv) the v3 users
	 * made by this bean get; their level follows from the passwords given, up to this one.
	 * The default is 3.
	 */
	public void setSecurityLevel(byte level)
	{
		securityLevel = level;
	}

	/**
	 * The security level as its name: noAuthNoPriv, authNoPriv or authPriv.
	 */
	public String getSecurityLevel()
	{
		// A level outside the name table comes back as its number, so 7 gives "7".
		if(securityLevel >= 0 && securityLevel < USMUtils.securityLevels.length)
			return USMUtils.securityLevels[securityLevel];
		return String.valueOf(securityLevel);
	}

	/**
	 * Gives the user entry the authentication protocol and passwords, with the keys localized
	 * to the engine ID. The entry's security level follows from the passwords, bounded by the
	 * security level of this bean: no authentication without an authentication protocol and
	 * password, no privacy without a privacy password.
	 */
	void updateEntry(USMUserEntry entry, byte[] engineID, int authProtocol, String authPassword, String privPassword)
	{
		byte level = 0;
		// Both keys are emptied first, so an entry being updated keeps no key from earlier
		// passwords.
		entry.setAuthKey(new byte[0]);
		entry.setPrivKey(new byte[0]);
		// Authentication needs a level above 0, a protocol other than NO_AUTH and a non-empty
		// password; without it privacy is never set either.
		if(securityLevel != 0 && authProtocol != USMUserEntry.NO_AUTH && authPassword != null && authPassword.length() > 0)
		{
			byte[] pass = authPassword.getBytes();
			entry.setAuthProtocol(authProtocol);
			entry.setAuthPassword(pass);
			entry.setAuthKey(USMUtils.password_to_key(authProtocol, pass, pass.length, engineID));
			level = 1;
			// Privacy also needs this bean's level to be 3 and a non-empty privacy password.
			if(securityLevel == 3 && privPassword != null && privPassword.length() > 0)
			{
				pass = privPassword.getBytes();
				entry.setPrivPassword(pass);
				// A privacy protocol already on the entry is kept; only NO_PRIV is replaced by
				// CBC_DES.
				if(entry.getPrivProtocol() == USMUserEntry.NO_PRIV)
					entry.setPrivProtocol(USMUserEntry.CBC_DES);
				// the privacy key is the first 16 octets of the localized key
				byte[] key = USMUtils.password_to_key(authProtocol, pass, pass.length, engineID);
				// With MD5 the localized key is 16 octets and all of it is taken; with SHA it is
				// 20 octets and the last 4 are dropped.
				byte[] privKey = new byte[16];
				System.arraycopy(key, 0, privKey, 0, 16);
				entry.setPrivKey(privKey);
				level = 3;
			}
		}
		// Levels 0 and 1 clear what the skipped steps would have set, so a lowered entry keeps no
		// stale protocol or password.
		if(level == 0)
		{
			entry.setAuthProtocol(USMUserEntry.NO_AUTH);
			entry.setAuthPassword(new byte[0]);
		}
		if(level < 3)
		{
			entry.setPrivPassword(new byte[0]);
			entry.setPrivProtocol(USMUserEntry.NO_PRIV);
		}
		entry.setSecurityLevel(level);
	}
}
