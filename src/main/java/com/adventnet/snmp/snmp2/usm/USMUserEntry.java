/*
 * Holds one SNMPv3 USM user: its name, engine ID, protocols, stored passwords, localized keys and
 * the remote engine's boots and time. It also acts as the security-model handler that the message
 * layer calls for each packet. On sending, authenticateMessageToSend settles the engine ID and the
 * stored user and makes sure its keys exist. encodeMsgSecurityParams then writes the security
 * parameters, encrypting first when privacy is on, and processEncodedMsg signs the finished bytes.
 * On receiving, decodeMsgSecurityParams parses the parameters into the entry it is called on and
 * decrypts, and authenticateReceivedMessage checks digest, level and time window against the table
 * entry found under "user##engineID", answering failures with report PDUs. The USMUserTable, the
 * static USMStats counters and an optional database are shared by all entries.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.ASN1Parser;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SecurityModelEntry;
import com.adventnet.snmp.snmp2.Snmp3Message;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpCounter;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.DatabaseTableParams;
import com.adventnet.utils.SnmpUtils;
import com.adventnet.utils.StringEncrypter;

import java.io.Serializable;
import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Random;

/**
 * Represents an Entry in the USMUsertable. This class implements the USMUser
 * MIB as defined in the USM MIB.
 */
public class USMUserEntry extends SecurityModelEntry implements Serializable {

	/**
	 * When true, a successful time synchronisation that saves this user to the database also adds
	 * engineEntry to the API's engine table; timeSync and timeSynchronize both check it.
	 */
	boolean enableAdd = true;

	/**
	 * Security model number passed to setSecurity, setSecurityModel and the security provider's
	 * getTable to select the USM table.
	 */
	public static final byte USM_SECURITY_MODEL=3;

	/**
	 * No authentication.
	 */
	public static final int NO_AUTH=20;

	/**
	 * Message Digest authentication.
	 */
	public static final int MD5_AUTH=21;

	/**
	 * SHA-1 authentication.
	 */
	public static final int SHA_AUTH=22;

	/**
	 * No privacy.
	 */
	public static final int NO_PRIV=51;

	/**
	 * DES privacy in Cipher Block Chaining mode.
	 */
	public static final int CBC_DES=50;

	/**
	 * 128-bit AES privacy in Cipher Feedback mode.
	 */
	public static final int CFB_AES_128=49;

	private static final int SUCCESS_ENQ = 0;
	private static final int SUCCESS_NO_ENQ = 1;
	/**
	 * Result codes of authenticate and the time checks; DIGEST_FAIL shares -1 with FAILURE, and
	 * callers that only test for a negative value treat every failure alike.
	 */
	private static final int SUCCESS = 0;
	private static final int FAILURE = -1;
	private static final int DIGEST_FAIL = -1;
	private static final int TIME_SYNC_FAIL = -2;
	private static final int SEC_LEVEL_FAIL = -3;

	/**
	 * Counter OIDs that are placed as the single variable binding of report PDUs;
	 * encodeMsgSecurityParams, processReportMsg and timeSynchronize choose their behaviour by
	 * comparing the first binding with them.
	 */
	static final SnmpOID UNSUPP_SEC_LEVEL_OID = 
	new SnmpOID(".1.3.6.1.6.3.15.1.1.1.0");
	static final SnmpOID NOT_TIME_WINDOWS_OID = 
	new SnmpOID(".1.3.6.1.6.3.15.1.1.2.0");
	static final SnmpOID UKN_USERNAMES_OID = 
	new SnmpOID(".1.3.6.1.6.3.15.1.1.3.0");
	static final SnmpOID UKN_ENGINEID_OID = 
	new SnmpOID(".1.3.6.1.6.3.15.1.1.4.0");
	static final SnmpOID WRONG_DIGEST_OID = 
	new SnmpOID(".1.3.6.1.6.3.15.1.1.5.0");
	static final SnmpOID DECRYPT_ERROR_OID = 
	new SnmpOID(".1.3.6.1.6.3.15.1.1.6.0");

	/**
	 * userName and engineID together form the table key built by getKey; the constructor and
	 * setters keep userName and securityName pointing at the same array.
	 */
	byte[] engineID;
	byte[] userName;
	byte[] securityName;
	/**
	 * setAuthProtocol and setPrivProtocol accept only the constants above and ignore anything
	 * else, so these fields always hold one of them.
	 */
	int authProtocol = NO_AUTH;
	/**
	 * Passwords are held in the form returned by USMUtils.storePassword and read back through
	 * getStoredPassword; the keys are the localized keys used for digests and encryption.
	 */
	byte[] authPassword;
	byte[] authKey;
	int privProtocol = NO_PRIV;
	byte[] privKey;
	byte[] privPassword;
	/**
	 * Same encoding as the low two bits of the message flags: 0 noAuthNoPriv, 1 authNoPriv, 3
	 * authPriv; setSecurityLevel refuses 2.
	 */
	byte securityLevel = 0; 
	/**
	 * Remote engine's boots and time as last learned, with localTime the wall-clock milliseconds
	 * at which engineTime was recorded; getSnmpEngineTime projects the current remote time from
	 * these. Zero boots and zero time mark a message or user that needs time synchronisation.
	 */
	int engineBoots = 0;
	int engineTime = 0;
	long localTime = 0;
	/**
	 * Received digest bytes and the position of the authentication field in the raw message,
	 * filled by decodeMsgSecurityParams and read by authenticate; on sending,
	 * encodeMsgSecurityParams sets authPos for processEncodedMsg.
	 */
	byte[] authParams;
	int authPos;
	/**
	 * Starts empty so that encodeMsgSecurityParams can always write the privacy field, as a
	 * zero-length string when privacy is off.
	 */
	byte[] privParams = new byte[0];
	/**
	 * Engine-table record for the peer; the time-sync methods read its host and port and copy
	 * learned boots and time into it.
	 */
	SnmpEngineEntry engineEntry;
	int[] userCloneFrom = null;

	/**
	 * Default returned by getUserPublic until setUserPublic replaces it.
	 */
	byte[] userPublic = (new String("userPublic")).getBytes();

	/**
	 * Storage types accepted by setStorageType; new entries default to PERMANENT.
	 */
	static final int OTHER = 1;
	static final int VOLATILE = 2;
	static final int NONVOLATILE = 3;
	static final int PERMANENT = 4;
	static final int READONLY = 5;
	int storageType = PERMANENT;

	/**
	 * Row status values accepted by setUserStatus; entries start ACTIVE.
	 */
	static final int ACTIVE = 1;
	static final int NOTINSERVICE = 2;
	static final int NOTREADY = 3;
	static final int CREATEANDGO = 4;
	static final int CREATEANDWAIT = 5;
	static final int DESTROY = 6;
	int userStatus = ACTIVE; 
	/**
	 * Snapshot made by setOwnKeyChange(true) holding the keys in force before a key change; its
	 * own flag and snapshot are cleared, so delegation goes only one level deep.
	 */
	USMUserEntry tempEntry = null;


	/**
	 * When set, the next outgoing message is encoded and signed with
	 * <code>tempEntry</code>, the copy taken before the key change.
	 */
	boolean ownKeyChange = false;
	Object utils;
	/**
	 * One SecureRandom shared by all entries supplies the random key bytes used each time a
	 * password is stored.
	 */
	static Random rand = new SecureRandom();
	/**
	 * Set when this entry is turned into an unknown-user or discovery report;
	 * authenticateMessageToSend then lets a report out even though the table holds no entry for
	 * the user.
	 */
	boolean respondToDiscovery = false;

	/**
	 * Constructs an <code>USMUserEntry</code> with "initial" as the
	 * security name and engine ID.
	 */
	public USMUserEntry()
	{
		// "initial" is the user name that the send and encode paths treat as a discovery user,
		// sent at noAuthNoPriv without a table entry.
		this("initial".getBytes(),"initial".getBytes());
	}

	/**
	 * Constructs a USMUserEntry with the given <code>securityName</code> 
	 * and <code> engineID</code>.
	 * @param securityName the security name.
	 * @param engineID the engine ID for this entry.
	 */
	public USMUserEntry(byte[] securityName, byte[] engineID)
	{
		this.securityName = securityName;
		userName = securityName;
		this.engineID = engineID;
		// authKey starts as a non-empty placeholder; authenticateMessageToSend derives a key from
		// the password only when authKey is null or empty, so a real key must come from setAuthKey
		// or from an entry whose key was set empty.
		authKey = (new String("AuthKey")).getBytes();
	}

	/**
	 * This method is used to authenticate messages.
	 * @return 0 when the processing was successful, -1 for digest failure, -2 for
	 * engine boots / engine time mismatch and -3 for security level mismatch.
	 * @param packet the msg packet.
	 */
	public int authenticate(Snmp3Message packet)

	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			String message = null;
			if(packet != null)
			{
				message = SnmpUtils.getString("entering") + SnmpUtils.getString("entering.") + SnmpUtils.getString("Message ID") + " : " + packet.getMsgID();
			}
			else
			{
				message = SnmpUtils.getString("Snmp3Message is null.");
			}
			USMUtils.debugLogging("authenticate","USMUserEntry",message);
		}

		// u is the entry decoded from the packet, holding the received digest, field position,
		// boots and time, while this is the table entry whose key, protocol and level check them;
		// callers invoke this method on the looked-up table entry.
		USMUserEntry u = (USMUserEntry)packet.getSecurity();
		// Refuses a message that asks for more protection than the user is set up for: flags 3
		// against level 1 fails, flags 1 against level 3 passes, flags 0 always passes.
		if((packet.getMsgFlags() & 3) > securityLevel)
		{
			USMStats.unsupportedSecLevels++;
			if(DEBUG)
			 {
			      USMUtils.debugLogging("authenticate","USMUserEntry",SnmpUtils.getString("The security level is different.") + " " + SnmpUtils.getString("Returning") + " : " +  SEC_LEVEL_FAIL);
			 }
			return SEC_LEVEL_FAIL;
		}
		
		// noAuthNoPriv messages need neither a digest nor a time check.
		if((packet.getMsgFlags() & 3) == 0)
		{
			if(DEBUG)
			 {
			      USMUtils.debugLogging("authenticate","USMUserEntry",SnmpUtils.getString("security level is NoAuthNoPriv") + SnmpUtils.getString("authentication succeed.") + SnmpUtils.getString("Returning") + " : " +  SUCCESS);
			 }
			return SUCCESS;
		}

		// The digest is recomputed over the raw received bytes with this entry's key and protocol,
		// at the position and against the digest the decoded entry recorded.
		if(!USMUtils.checkDigest(authProtocol,authKey,packet.getASNParser().getReceivedData(),u.authPos,u.authParams))
		{
			USMStats.wrongDigests++;
             		if(DEBUG)
			{
			     USMUtils.debugLogging("authenticate","USMUserEntry",SnmpUtils.getString("digest failed.") + SnmpUtils.getString("Returning") + " : " +  DIGEST_FAIL);
			}
			return DIGEST_FAIL;
		}
		// After a valid digest, zero boots and zero time are accepted without any window check;
		// this is the time-sync request that authenticateReceivedMessage answers with a report
		// carrying the local values.
		if (u.getEngineBoots()==0 && u.getEngineTime()==0) 
		{
			USMUtils.debugLogging("authenticate","USMUserEntry",SnmpUtils.getString("digest successful.") + SnmpUtils.getString("engine boots and\tengineTime is zero") + SnmpUtils.getString("authenticaton succeeded") + SnmpUtils.getString("Returning") + " : " +  SUCCESS);
		        return SUCCESS;
		}
		int auth = 0;
		// If the entry's engine ID is the local engine's, the local engine is authoritative and
		// the message is checked against local boots and time; otherwise it is checked against,
		// and may advance, the remote values this entry stores.
		if(isAuthoritative(engineID, packet.getAPI()))
		{
			auth = checkAuthTimes(u.getEngineBoots(), u.getEngineTime(), packet.getAPI());
		}
		else
		{
			auth = checkNonAuthTimes(u.getEngineBoots(), u.getEngineTime());
		}
		if(PERFORMANCE)
		{
			USMUtils.performanceLogging("authenticate","USMUserEntry", System.currentTimeMillis() - startTime);
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("authenticate","USMUserEntry",SnmpUtils.getString("Returning") + " : " +  auth);
		}

		return auth;

	}

	/**
	 * Authenticates the outgoing messages
	 * @param packet the outgoing Snmp3Message
	 * @param session the SnmpSession on which this msg would be sent.
	 * @throws SnmpException if error occurs in authentication.
	 */
	public void authenticateMessageToSend(Snmp3Message packet, 
	SnmpSession session)throws SnmpException
	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			String message = "";
			if(packet != null)
			{
				message = SnmpUtils.getString("MsgID") + " : " + packet.getMsgID();
			}
			USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
		}
		// The command decides where the engine ID comes from and which engine is authoritative.
		SnmpPDU pdu = packet.getPDU();
		byte command = pdu.getCommand();
		SnmpEngineEntry engineEntry = null;
		// For these five command codes the destination engine is authoritative: its ID is taken
		// from the PDU, or, when that is empty, from the engine table by host and port (protocol
		// 1) or by session ID.
		if(command == -96 || command == -95 || 
		command == -91 || command == -93 ||
		command == -90)
		{
			engineID = pdu.getEngineID();

			if(engineID == null || engineID.length == 0)
			{
				SnmpEngineTable snmpEngine = session.getSnmpAPI().getSnmpEngine();
				if(session.getProtocol() == 1)
				{
				   engineEntry = snmpEngine.getEntry(pdu.getRemoteHost(),pdu.getRemotePort());
				}
				else
				{
				   // Sessions other than protocol 1 are keyed by the session ID in the protocol
				   // options, so those options are required here.
				   if(pdu.getProtocolOptions() == null)
				   {
				      throw new SnmpException(SnmpUtils.getString("Invalid ProtocolOptions."));
				   }
				   engineEntry = snmpEngine.getEntry(pdu.getProtocolOptions().getSessionId(), -1);
				}

				// No engine record yet: one is created and registered before its ID is discovered.
				if(engineEntry == null)
				{
				        if(session.getProtocol() == 1)
					{
					   engineEntry = new SnmpEngineEntry(pdu.getRemoteHost(),pdu.getRemotePort());
					}
					else
					{
					   engineEntry = new SnmpEngineEntry(pdu.getProtocolOptions().getSessionId());
					}

					if(!snmpEngine.addEntry(engineEntry))
					{
						String message = SnmpUtils.getString("Unable to add SnmpEngineEntry to SnmpEngineTable.");
						if(DEBUG)
						{
							USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
						}
						throw new SnmpException(message);
					}
				        USMUserTable stb = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
					// Without v3ConfigFlag, discovery is only started here and this send fails
					// with an exception; with it, discoverSnmpEngineID runs on the session and its
					// result becomes the engine ID.
					if(!stb.v3ConfigFlag)
					{
					        engineEntry.sendDiscoverMsg(session);
	      				        if(session.getProtocol() == 1)
						{
							String message = SnmpUtils.getString("SnmpEngineEntry not found for address")
							+ " " + pdu.getRemoteHost() + " " + SnmpUtils.getString("port") + " " + pdu.getRemotePort();
							throw new SnmpException(message);
						}
						else
						{
							String message = SnmpUtils.getString("SnmpEngineEntry not found for address")
							+ " " + engineEntry.getEngineName();
							if(DEBUG)
							{
								USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
							}
							throw new SnmpException(message);
						}
					}
					else
					{
						try
						{
							engineID = engineEntry.discoverSnmpEngineID(session);
						}
						catch(SQLException sqe)
						{
							throw new SnmpException(sqe.getMessage());
						}
					}
				}
				else if(engineEntry.getEngineID() != null)
				{
					engineID = engineEntry.getEngineID();	
				}

			}//if engineID = null
		}
		else if(command == -92 || command == -89)
		{
			engineID = session.getSnmpAPI().getSnmpEngineID();
		}
		// Looks up the stored user under userName##engineID now that engineID is final.
		USMUserTable stb = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
		USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());
		// With database configuration, a user missing from memory is loaded from the database,
		// added to the table and time-synchronised before use; the discovery user "initial" is
		// never loaded this way.
		if(secEntry == null &&  !(new String(userName)).equals("initial") &&  stb.v3ConfigFlag)
		{
			secEntry = (USMUserEntry)getEntry(pdu,session,engineEntry);
			if(secEntry != null)
			{
				if(!stb.addEntry(secEntry))
				{
					String message = SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable.");
					if(DEBUG)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
				secEntry.timeSynchronize(session,pdu.getProtocolOptions());
			}
		}

		if(secEntry == null)
		{
			// Without a stored user only discovery-style messages go out: user "initial" or empty
			// at noAuthNoPriv, or a report from an entry flagged respondToDiscovery; anything else
			// throws.
			if(command == -88) //report pdu
			{
				String tmp = new String(userName);
				if((tmp.compareTo("initial") == 0 || tmp.length() == 0) && (packet.getMsgFlags() & 3) == 0)//security level == NO_AUTH_NO_PRIV
				{
					//OK, for discovery request
				}
				else
				{
					if(!respondToDiscovery)
					{
						String message = SnmpUtils.getString("USMUserEntry not found for this user");
						if(DEBUG)
						{
							USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
						}
						throw new SnmpException(message);
					}
				}
			}
			else
			{
				String tmp = new String(userName);
				if((tmp.compareTo("initial") == 0 || tmp.length() == 0) && (packet.getMsgFlags() & 3) == 0)//security level == NO_AUTH_NO_PRIV
				{
					//OK, for discovery request
				}
				else
				{
					String message = SnmpUtils.getString("USMUserEntry not found for this user.") + SnmpUtils.getString("TimeSynchronization failure could have occured");
					if(DEBUG)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
			}
		}
		else
		{  
			// Authenticated users need a localized key of the right size: 16 bytes for MD5, 20 for
			// SHA. A missing key is derived from the stored auth password and the engine ID, and a
			// present key of the wrong size throws.
			if(secEntry.securityLevel > 0)
			{ 	
				if(secEntry.authKey == null || secEntry.authKey.length == 0)
				{
					secEntry.authKey = USMUtils.password_to_key(secEntry.authProtocol, secEntry.getAuthPassword() , secEntry.getAuthPassword().length, secEntry.engineID);

					if(secEntry.authKey == null || secEntry.authKey.length == 0)
					{
						throw new SnmpException(SnmpUtils.getString("Could not authenticate the message, since authKey cannot be generated."));
					}
				}
				else if(secEntry.securityLevel > 0 && 
				secEntry.authProtocol == USMUserEntry.MD5_AUTH && 
				secEntry.authKey.length != 16)
				{
					String message = SnmpUtils.getString("authKey length has to be") + " 16";
					if(DEBUG)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}	
				else if(secEntry.securityLevel > 0 && 
				secEntry.authProtocol == USMUserEntry.SHA_AUTH && 
				secEntry.authKey.length != 20)
				{
					String message = SnmpUtils.getString("authKey length has to be") + " 20";
					if(DEBUG)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
			}

			// A missing privacy key is derived from the privacy password with the auth protocol's
			// algorithm and cut to its first 16 bytes; for SHA the 20-byte result keeps bytes 0 to
			// 15. A supplied DES key must be exactly 16 bytes.
			if(secEntry.privProtocol != USMUserEntry.NO_PRIV && 
			(secEntry.privKey == null || secEntry.privKey.length == 0))
			{
				byte[] pKey = USMUtils.password_to_key(secEntry.authProtocol,
				secEntry.getPrivPassword(), 
				secEntry.getPrivPassword().length,
				secEntry.engineID);

				if(pKey == null || pKey.length == 0)
				{
					throw new SnmpException(SnmpUtils.getString("Could not authenticate the message, since privKey cannot be generated."));
				}

				secEntry.privKey = new byte[16];
				System.arraycopy(pKey,0,secEntry.privKey,0,16);
			}	
			else if(secEntry.privProtocol == USMUserEntry.CBC_DES)
			{
				if(secEntry.privKey.length != 16)
				{
					String message = SnmpUtils.getString("PrivacyKey length cannot be greater than") + " "  + "16";

				        if(DEBUG)
				        {
					    USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
			}
			// flags is the level of this entry, the one the send was called on, not of the table
			// entry.
			byte flags = securityLevel;
			// The packet carries a copy, so later encoding changes to boots, time and flags on it
			// leave the table entry untouched.
			SecurityModelEntry securityEntry = secEntry.copy();
			packet.setSecurity(securityEntry,USM_SECURITY_MODEL);
			
			// A secured user sending an empty binding list, as a time-sync request does, gets the
			// session's time-sync level; responses (-94) and reports (-88) take this entry's level
			// instead.
			if(secEntry.securityLevel > 0 && pdu.getVariableBindings().size() == 0)
			{
				packet.getSecurity().setSecurityLevel(session.getSecLevelForTimeSync());
			}
			else if(packet.getPDU().getCommand() == -94 || packet.getPDU().getCommand() == -88)
			{
				packet.getSecurity().setSecurityLevel(flags);
			}

			// With database storage, the keys now in effect are written back to the user's row:
			// the auth key column for level 1, both key columns for level 3, each first encrypted
			// with StringEncrypter when the table asks for it. Single quotes in the entry key are
			// doubled so it fits inside the quoted literal.
			if(stb.isV3DatabaseFlag() == true && secEntry.securityLevel != 0)
			{
				StringEncrypter encrypter = new StringEncrypter();
				String username = null;
				String updateQuery = "";
				DatabaseTableParams tableParams = stb.dbOps.getTableParams(1);
				String entryKey = String.valueOf(secEntry.getKey()).replace("'", "''");
				if(secEntry.securityLevel == 3)
				{
					byte[] authKey = secEntry.authKey; 
					if(stb.dbOps.isPasswordEncryptionNeeded())
					{
						try { authKey = encrypter.encrypt(secEntry.authKey.clone()); } catch(Exception e) { throw new SnmpException(e.toString()); }
					}

                        		username = USMUserTable.getByteString(authKey,0,authKey.length);

					byte[] privKey = secEntry.privKey; 
					if(stb.dbOps.isPasswordEncryptionNeeded())
					{
						try { privKey = encrypter.encrypt(secEntry.privKey.clone()); } catch(Exception e) { throw new SnmpException(e.toString()); }
					}

                        		String privkey = USMUserTable.getByteString(privKey,0,privKey.length);

					updateQuery  = "UPDATE " + tableParams.getTableName() + " SET " + tableParams.getColumnName(10) + " = " + "'" + username + "'" + ", " + tableParams.getColumnName(13) + " = " + "'" + privkey + "'" + " WHERE " + tableParams.getColumnName(0) + " = " + "'" + entryKey + "'";
				}
				else if(secEntry.securityLevel == 1)
				{
					byte[] authKey = secEntry.authKey; 
					if(stb.dbOps.isPasswordEncryptionNeeded())
					{
						try { authKey = encrypter.encrypt(secEntry.authKey.clone()); } catch(Exception e) { throw new SnmpException(e.toString()); }
					}

                        		username = USMUserTable.getByteString(authKey,0,authKey.length);
					updateQuery  = "UPDATE " + tableParams.getTableName() + " SET " + tableParams.getColumnName(10) + " = " + "'" + username + "'" + " WHERE " + tableParams.getColumnName(0) + " = " + "'" + entryKey + "'";
				}
				// A failed update is only logged; the send itself goes on.
				try
				{
					if(stb.dbOps != null)
					{
						stb.dbOps.updateDB(updateQuery);
					}
				}
				catch(SQLException sqe)
				{
					String message = SnmpUtils.getString("Unable to update entry : ") + sqe.getMessage();
					if(DEBUG)
					{
						USMUtils.debugLogging("authMsgToSend","USMUserEntry",message);
					}
					USMUtils.logErrorMessage(message);
				}
			}
		}
		if(PERFORMANCE)
		{
			USMUtils.performanceLogging("authMsgToSend","USMUserEntry", System.currentTimeMillis() - startTime);
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("authMsgToSend","USMUserEntry",SnmpUtils.getString("returning."));
		}
	}

	/**
	 * Authenticates the incoming Snmp3Message.
	 * @param packet the incoming Snmp3Message.
	 * @param session the SnmpSession on which the packet has been received.
	 * @return 0 when the authentication is successful, 1 when a report has been
	 * sent in reply, -1 on failure; for report messages the result of processing the report. 
         */
	public int authenticateReceivedMessage(Snmp3Message packet, SnmpSession session)
	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("entering.") + " " + SnmpUtils.getString("MsgID") + " :" + packet.getMsgID());
		}
		SnmpPDU pdu = packet.getPDU();

		// A trap arriving without a session has nothing to send a report through, so it is only
		// authenticated and the result is 0 or -1.
		if(session == null && pdu.getCommand() == -89) //SNMPv2 trap
		{
			int trapVal = authenticateTrapMsg(packet);
			if(DEBUG)
			{
				USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : " + trapVal);
			}
			return trapVal;
		}

		SnmpAPI api = session.getSnmpAPI();
		// An empty engine ID marks a discovery probe; isDiscoveryMsg sends the reply itself and
		// returns true only when that send worked, so a failed send falls through to the checks
		// below with the local engine ID now in place.
		if(isDiscoveryMsg(session,pdu))
		{
			if(DEBUG)
			 {

			     USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("discovery message") +  SnmpUtils.getString("Returning") +" : 1");
			}
			return 1;
		}

		// An authenticated message with zero boots and time is a time-sync request; every branch
		// below answers with a report and returns 1, or -1 when the report cannot be sent.
		if(isTimeSyncMsg(packet,session))
		{
			USMUserTable stb = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
			if(stb == null)
			{
			      if(DEBUG)
			      {
				      USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("USMUserTable is null.") + SnmpUtils.getString("Returning") +" : -1");
			       }
			       return -1;
			}
			
			// The table entry keyed by this decoded entry's user name and engine ID supplies the
			// key and level for checking.
			USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());
	
			// Unknown user: the request PDU is reused as a report whose only binding is the
			// incremented unknownUserNames counter, after this entry is reset to noAuthNoPriv with
			// zero boots and time; respondToDiscovery lets the send path accept it without a table
			// entry.
			if(secEntry == null)
			{
				engineBoots = 0;
				engineTime  =  0;
				respondToDiscovery = true;
				securityLevel = 0;
				authProtocol = NO_AUTH;
				pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
				USMStats.unknownUserNames++;
				SnmpCounter eBoots = new SnmpCounter(USMStats.unknownUserNames);
				SnmpVarBind vb = new SnmpVarBind(UKN_USERNAMES_OID,eBoots);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(vb);
				try
				{
					session.send(pdu);
				}
				catch(SnmpException snme)
				{
					String message = SnmpUtils.getString("returning")  + " : -1" + SnmpUtils.getString("could not send a unknownUserNames report PDU") + " " + snme.getMessage();
					if(DEBUG)
					{
						USMUtils.debugLogging("authRcvdMsg","USMUserEntry",message);
					}
					USMUtils.logErrorMessage(message);
					return -1;
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 1");
				}
				return 1;
			}
			
			// With zero boots and time, authenticate returns SUCCESS for a good digest, so only
			// digest and level failures are split out here.
			int val = secEntry.authenticate(packet); 
			if(val == DIGEST_FAIL)
			{
				engineBoots = 0;
				engineTime  =  0;
				securityLevel = 0;
				authProtocol = NO_AUTH;
				pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
				SnmpCounter count = new SnmpCounter(USMStats.wrongDigests);
				SnmpVarBind vb = new SnmpVarBind(WRONG_DIGEST_OID,count);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(vb);

				try
				{
					session.send(pdu);
				}
				catch(SnmpException snme)
				{
					String message = SnmpUtils.getString("returning")  + " : -1" + SnmpUtils.getString("could not send a wrongDigests report PDU") + " " + snme.getMessage();
					USMUtils.logErrorMessage(message);
					if(DEBUG)
					{
						USMUtils.debugLogging("authRcvMsg","USMUserEntry",message);
					}
					return -1;
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 1");
				}
				return 1;
			}
			else if(val == SEC_LEVEL_FAIL)
			{
				engineBoots = 0;
				engineTime  =  0;
				securityLevel = 0;
				authProtocol = NO_AUTH;
				pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
				USMStats.unsupportedSecLevels++;
				SnmpCounter uSec = new SnmpCounter(USMStats.unsupportedSecLevels);
				SnmpVarBind vb = new SnmpVarBind(UNSUPP_SEC_LEVEL_OID,uSec);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(vb);
				try
				{
					session.send(pdu);
				}
				catch(SnmpException snme)
				{
					String message = SnmpUtils.getString("returning")  + " : -1" + 
					SnmpUtils.getString(" ") +  SnmpUtils.getString("Could not send a unSupportedSecLevels report PDU") + " " + snme.getMessage();
					USMUtils.logErrorMessage(message);
					if(DEBUG)
					{
					     USMUtils.debugLogging("authRcvdMsg","USMUserEntry",message);
					}
					return -1;
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("returning") + " : 1");
				}
				return 1;
			}
			//TIME_SYNC_FAIL
			engineBoots = api.getSnmpEngineBoots();
			// Any other result, success included, is answered with a notInTimeWindows report at
			// authNoPriv carrying this engine's boots and time, the values the sender needs to
			// synchronise with it.
			engineTime  =  api.getSnmpEngineTime();
			securityLevel = 1;
			authProtocol =  secEntry.getAuthProtocol();
			pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
			USMStats.notInTimeWindows++;
			SnmpCounter t2 = new SnmpCounter(USMStats.notInTimeWindows);
			SnmpVarBind vb = new SnmpVarBind(NOT_TIME_WINDOWS_OID,t2);
			removeVariableBindings(pdu);
			pdu.getVariableBindings().addElement(vb);
			try
			{
				session.send(pdu);
			}
			catch(SnmpException snme)
			{
				String message = SnmpUtils.getString("Could not send a timeSync reply") + " " +  SnmpUtils.getString("returning") + " : -1";
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",message);
				}
				USMUtils.logErrorMessage(message);
				return -1;
			}
			if(DEBUG)
			{
				      USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 1");
			}
			return 1;
		}


		// Requests and traps are checked in this block; responses and reports go to
		// processReportMsg at the end.
		if(!(pdu.getCommand() == -94) && !(pdu.getCommand() == -88)) //neither a response nor a report
		{
			// A trap that arrives with a session is authenticated only; no report is ever sent
			// back for it.
			if(pdu.getCommand() == -89) //trap msg
			{
				USMUserTable stb = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
				if(stb == null)
				{
				   if(DEBUG)
				   {
				       USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("USMTable is null.") + " " + SnmpUtils.getString("returning") + " : -1");
				   }
				   return -1;
				}
				USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());
				if(secEntry == null)
				{
					if(DEBUG)
					{
					      USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("USMEntry is null.") + " " + SnmpUtils.getString("Returning") + " : -1");
					}
					return -1;
				}
				int vbit = secEntry.authenticate(packet);
				if(vbit < 0)
				{
			              if(DEBUG)
				      {
					   USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : -1");
				       }
				      return -1;
				}
				if(DEBUG)
				{
				      USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 0");
				}
				return 0;
			}

			USMUserTable stb = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);

			if(stb == null)
			{
			      if(DEBUG)
			      {
				      USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("USMTable is null.") + SnmpUtils.getString("Returning") +" : -1");
			       }
			       return -1;
			}

			USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());

			// Unknown user: the same unknownUserNames report as in the time-sync branch above.
			if(secEntry == null)
			{
				engineBoots = 0;
				engineTime  =  0;
				respondToDiscovery = true;
				securityLevel = 0;
				authProtocol = NO_AUTH;
				pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
				USMStats.unknownUserNames++;
				SnmpCounter eBoots = new SnmpCounter(USMStats.unknownUserNames);
				SnmpVarBind vb = new SnmpVarBind(UKN_USERNAMES_OID,eBoots);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(vb);
				try
				{
					session.send(pdu);
				}
				catch(SnmpException snme)
				{
					String message = SnmpUtils.getString("Could not send a unknownUserNames report PDU") + SnmpUtils.getString("returning") + " : -1";
					if(DEBUG)
					{
						USMUtils.debugLogging("authRcvdMsg","USMUserEntry",message);
					}
					USMUtils.logErrorMessage(message);
					return -1;
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("returning") + " : 1");
				}
				return 1;
			}

			// Each failure becomes a report carrying the matching counter: notInTimeWindows at
			// authNoPriv with the local boots and time, or wrongDigests and unsupportedSecLevels
			// at noAuthNoPriv with zeros.
			int val = secEntry.authenticate(packet);

			if(val == TIME_SYNC_FAIL)
			{
				engineBoots = api.getSnmpEngineBoots();
				engineTime  =  api.getSnmpEngineTime();
				securityLevel = 1;
				authProtocol =  secEntry.authProtocol;
				pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
				USMStats.notInTimeWindows++;
				SnmpCounter t2 = new SnmpCounter(USMStats.notInTimeWindows);
				SnmpVarBind vb = new SnmpVarBind(NOT_TIME_WINDOWS_OID,t2);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(vb);
				try
				{
					session.send(pdu);
				}
				catch(SnmpException snme)
				{
				        String message = SnmpUtils.getString("Could not send a notInTimeWindow report PDU") + " " + SnmpUtils.getString("Returning") + " : -1";
					if(DEBUG)
					{
						USMUtils.debugLogging("authRcvdMsg","USMUserEntry",message);
					}
					USMUtils.logErrorMessage(message);
					return -1;
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 1");
				}
				return 1;
			}
			else if(val == DIGEST_FAIL)
			{
				engineBoots = 0;
				engineTime  =  0;
				securityLevel = 0;
				authProtocol = NO_AUTH;
				pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
				USMStats.wrongDigests++;
				SnmpCounter count = new SnmpCounter(USMStats.wrongDigests);
				SnmpVarBind vb = new SnmpVarBind(WRONG_DIGEST_OID,count);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(vb);

				try
				{
					session.send(pdu);
				}
				catch(SnmpException snme)
				{
				        String message =SnmpUtils.getString("Could not send a wrongDigests report PDU") + " " + SnmpUtils.getString("Returning") + " : -1";
					USMUtils.logErrorMessage(message);
					return -1;
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 1");
				}
				return 1;
			}
			else if(val == SEC_LEVEL_FAIL)
			{
				engineBoots = 0;
				engineTime  =  0;
				securityLevel = 0;
				authProtocol = NO_AUTH;
				pdu.setCommand(SnmpAPI.REPORT_MSG);//Report
				USMStats.unsupportedSecLevels++;
				SnmpCounter uSec = new SnmpCounter(USMStats.unsupportedSecLevels);
				SnmpVarBind vb = new SnmpVarBind(UNSUPP_SEC_LEVEL_OID,uSec);
				removeVariableBindings(pdu);
				pdu.getVariableBindings().addElement(vb);
				try
				{
					session.send(pdu);
				}
				catch(SnmpException snme)
				{
					String message = SnmpUtils.getString("Could not send a unsupportedSecLevels report PDU") + " " + SnmpUtils.getString("Returning") + " : -1";
					if(DEBUG)
					{
					     USMUtils.debugLogging("authRcvdMsg","USMUserEntry",message);
					}
					USMUtils.logErrorMessage(message);
					return -1;
				}
				if(PERFORMANCE)
				{
					USMUtils.performanceLogging("authRcvdMsg","USMUserEntry", System.currentTimeMillis() - startTime);
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 1");
				}
				return 1;
			}


			if(DEBUG)
			{
			     USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("Returning") + " : 0");
			}

			// Authentication passed, so 0 lets the request be processed.
			return 0;
		}
		// Responses and reports end up here.
		int v = processReportMsg(packet,session,pdu);
		if(DEBUG)
		{
		      USMUtils.debugLogging("authRcvdMsg","USMUserEntry",SnmpUtils.getString("processing report message.") + " " + SnmpUtils.getString("Returning") + " :" + v);
		}
		return v;
	}

	/**
	 * Authenticates a trap received without a session, using the security provider held by the
	 * packet to find the table entry for this decoded user. Returns 0 when authenticate succeeds
	 * and -1 when the table or entry is missing or any check fails; nothing is sent back.
	 */
	private int authenticateTrapMsg(Snmp3Message packet)
	{
		boolean DEBUG = USMUtils.isDebugLog(1);

		USMUserTable stb = (USMUserTable)packet.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
		if(stb == null)
		{
		   if(DEBUG)
		   {
		      USMUtils.debugLogging("authTrapMsg","USMUserEntry",SnmpUtils.getString("USMTable is null") + " " + SnmpUtils.getString("Returning failure"));
		   }
		   return -1;
		}

		USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());
		if(secEntry == null)
		{
			if(DEBUG)
			{
			      USMUtils.debugLogging("authTrapMsg","USMUserEntry",SnmpUtils.getString("USMEntry is null") + " " + SnmpUtils.getString("Returning failure"));
			}
			return -1;
		}

		int val = secEntry.authenticate(packet);
		if(val < 0)
		{
			if(DEBUG)
			{
			      USMUtils.debugLogging("authTrapMsg","USMUserEntry",SnmpUtils.getString("Authentication failed.") + " " + "Return failure" );
			}
			return -1;
		}
		if(DEBUG)
		{
		      USMUtils.debugLogging("authTrapMsg","USMUserEntry",SnmpUtils.getString("Authentication succeeded.") );
		}
		return 0;
	}

	/**
	 * Checks a message against the local engine when that engine is authoritative. Boots must
	 * equal the local boots and must not be Integer.MAX_VALUE, and the time must differ from local
	 * time by less than the API's window in either direction: local 1000, message 990 and window
	 * 150 give a difference of 10 and SUCCESS, while a message time of 1200 gives 200 and
	 * TIME_SYNC_FAIL.
	 */
	int checkAuthTimes(int eBoots, int eTime , SnmpAPI api)
	{
		int boots = api.getSnmpEngineBoots();
		if(boots == Integer.MAX_VALUE || boots != eBoots)
		{
			return TIME_SYNC_FAIL;
		}
		int timediff = api.getSnmpEngineTime() - eTime ; 
		if(timediff < 0)
		{

			timediff= - timediff; 
		}
		if( timediff < api.getTimeWindow())
		{
			return SUCCESS; 
		}
		return TIME_SYNC_FAIL;
	}

	/**
	 * Checks a message from a remote authoritative engine against the boots and time this entry
	 * last stored for it, and advances them when the message is newer. All comparisons use eb, et
	 * and lt as read on entry, before any update.
	 */
	int checkNonAuthTimes(int uBoot,int uTime)
	{
		int msgAuthEngineBoots = uBoot;
		int msgAuthEngineTime = uTime;
		int eb = this.engineBoots; 
		int et = this.engineTime; 
		int lt = getSnmpEngineTime();
		boolean eBootMax = (eb == Integer.MAX_VALUE);
		// Lower boots than stored means an older message, unless the stored boots have reached the
		// maximum.
		if(msgAuthEngineBoots < eb && !eBootMax)
		{
			return TIME_SYNC_FAIL;
		}
		// Higher boots, or a stored maximum, adopt the message's boots and time; equal boots with
		// a later time adopt the later time.
		if(msgAuthEngineBoots > eb || eBootMax)
		{
			updateTimes(msgAuthEngineBoots, msgAuthEngineTime);
		}
		if(msgAuthEngineBoots == eb && et < msgAuthEngineTime)
		{
			updateTimes(msgAuthEngineBoots, msgAuthEngineTime);
		}

		// Boots at Integer.MAX_VALUE, stored or received, always fail.
		if(eb == Integer.MAX_VALUE)
		{
		    return TIME_SYNC_FAIL;
		}
		if(msgAuthEngineBoots == Integer.MAX_VALUE) 
		{
		    return TIME_SYNC_FAIL;
		}

		// Same boots and a message time more than 150 seconds behind the projected remote time
		// fails: stored boots 5, projected time 1000 and message 5/800 give 200 and
		// TIME_SYNC_FAIL, while 5/900 gives 100 and passes.
		if(msgAuthEngineBoots == eb && (lt - msgAuthEngineTime) > 150) //150 second time window
		{
			return TIME_SYNC_FAIL;
		}

		return SUCCESS;
	}

	/**
	 * Byte-by-byte equality: the same reference, both nulls included, is equal, a single null is
	 * not, and different lengths are not.
	 */
	boolean compare(byte[] buf1, byte[] buf2)
	{
		if(buf1 == buf2)
		{
			return true;
		}
		if(buf1 == null || buf2 == null)
		{
			return false;
		}
		if(buf1.length != buf2.length)
		{
			return false;
		}
		for(int i = 0; i < buf1.length; i++)
		{
			if(buf1[i] !=  buf2[i])
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Copy routine for SecurityModelEntry object
	 * @return an object of type <code>SecurityModelEntry</code>.
	 */
	public   SecurityModelEntry copy ()
	{
		// Each array is cloned and the engine record copied through its own copy method, so the
		// copy's arrays can change on their own. tempEntry is shared by reference, and storage
		// type, status, public value, clone-from, respondToDiscovery and enableAdd stay at
		// constructor defaults.
		USMUserEntry $clone = new USMUserEntry();
		if(engineID != null)
		{
			$clone.engineID = engineID.clone();
		}
		if(userName != null)
		{
			$clone.userName = userName.clone();
		}
		if(securityName != null)
		{
			$clone.securityName = securityName.clone();
		}
		$clone.authProtocol = authProtocol;
		if(authPassword != null)
		{
			$clone.authPassword = authPassword.clone();
		}
		if(authKey != null)
		{
			$clone.authKey = authKey.clone();
		}
		$clone.privProtocol = privProtocol;
		if(privPassword != null)
		{
			$clone.privPassword = privPassword.clone();
		}
		if(privKey != null)
		{
			$clone.privKey = privKey.clone();
		}
		$clone.securityLevel = securityLevel;
		$clone.engineBoots = engineBoots;
		$clone.engineTime = engineTime;
		$clone.localTime = localTime;
		if(authParams != null)
		{
			$clone.authParams = authParams.clone();
		}
		if(privParams!= null)
		{
			$clone.privParams = privParams.clone();
		}

		if(engineEntry != null)
		{
			$clone.engineEntry = engineEntry.copy();
		}

		$clone.authPos = authPos;
		$clone.ownKeyChange = ownKeyChange;
		$clone.tempEntry = tempEntry;
		return $clone;
	}

	/**
	 * Copy routine for SecurityModelEntry object
	 * @param newEngineID the engineID of this USM user entry.
	 * @param newUserName the userName of this USM user entry.
	 */
	public   SecurityModelEntry copy(byte[] newEngineID,byte[] newUserName){
		// Makes the same copy, then gives it clones of newUserName and newEngineID (or a null
		// engine ID), so the result sits under a different table key.
		USMUserEntry $clone = (USMUserEntry)copy();
		$clone.setUserName(newUserName);
		if(newEngineID == null)
		{
			$clone.engineID = null;
		}
		else
		{
			$clone.engineID = newEngineID.clone();
		}
		return($clone);
	}


	/**
	 * Decodes the security parameters 
	 * @param packet Snmp3Message
	 * @param session the SnmpSession that received this packet.
	 * @param parser the ASN1Parser object.
         * @exception SnmpException if a Snmp error occurs during decoding.
         */
	public void decodeMsgSecurityParams(  Snmp3Message packet,
	SnmpSession session,
	ASN1Parser parser)

	throws SnmpException, ArrayIndexOutOfBoundsException
	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",SnmpUtils.getString("entering"));
		}
		// A new engine record built from the sender's host and port collects the decoded engine
		// ID, boots and time.
		engineEntry = new SnmpEngineEntry(packet.getPDU().getRemoteHost(),packet.getPDU().getRemotePort());
		try
		{
			// The parameters arrive as an octet string wrapping a sequence; each decodeLength
			// consumes a length so the parser sits on the next tag.
			if(!parser.isOctetString())//0x04
			{
				String message = SnmpUtils.getString("Parse Error : Expected Security param string");
				if(DEBUG)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
				}
				throw new SnmpException(message);
			}

			parser.decodeLength();

			if(!parser.isMessageSequence())   //0x30
			{
				String message = SnmpUtils.getString("Parse Header: Incorrect Paramdata");
				if(DEBUG)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
				}
				throw new SnmpException(message);	
			}

			parser.decodeLength();

			if(!parser.isOctetString())//0x04
			{
				String message = SnmpUtils.getString("Parse Error : Expected engine id string");
				if(DEBUG)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
				}
				throw new SnmpException(message);
			}
			engineID = parser.decodeOctetString();
			engineEntry.setEngineID(engineID);

			if(!parser.isInteger())
			{
				String message = SnmpUtils.getString("Parse Error : Expected engine boots");
				if(DEBUG)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
				}
				throw new SnmpException(message);
			}
			engineBoots = parser.decodeInteger();

			engineEntry.setEngineBoots(engineBoots);

			if(!parser.isInteger())
			{
				String message = SnmpUtils.getString("Parse Error : Expected engine time");
				if(DEBUG)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
				}
				throw new SnmpException(message);
			}
			engineTime = parser.decodeInteger();
			// Records when the remote time arrived so that getSnmpEngineTime can project it
			// forward.
			localTime = System.currentTimeMillis();

			engineEntry.setEngineTime(engineTime);

			if(!parser.isOctetString())
			{
				String message = SnmpUtils.getString("Parse Error : Expected user name");
				if(DEBUG)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
				}
				throw new SnmpException(message);
			}
			userName = parser.decodeOctetString();
			securityName = userName; 
			// The level comes straight from the flags; value 2, privacy without authentication,
			// falls into the default case and is refused with the unsupportedSecLevels counter
			// raised.
			securityLevel = (byte)(packet.getMsgFlags() & 3);
			switch(packet.getMsgFlags() & 3) 
			{
				case 0:
				if(!parser.isOctetString())
				{
					String message = SnmpUtils.getString("Parse Error : Expected auth string"); 
					if(DEBUG)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
				authParams = parser.decodeOctetString();

				if(!parser.isOctetString())
				{
					String message = SnmpUtils.getString("Parse Error : Expected priv string");
					if(DEBUG)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
				privParams = parser.decodeOctetString();
				break;
			case 1:
			case 3:
				if(!parser.isOctetString())
				{
					String message = SnmpUtils.getString("Parse Error : Expected auth string");
					if(DEBUG)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
				// For authenticated levels, the position one past the parser index at the auth
				// field is kept so that authenticate can find the digest in the raw bytes.
				authPos = parser.getIndex();
				authPos++;
				authParams = parser.decodeOctetString();

				if(!parser.isOctetString())
				{
					String message = SnmpUtils.getString("Parse Error : Expected priv string");
					if(DEBUG)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
				privParams = parser.decodeOctetString();
				break;

				default: 
				USMStats.incrUnsupportedSecLevels();
				String message = SnmpUtils.getString("Unknown Error in security level");
				if(DEBUG)
				{
					USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
				}
				throw new SnmpException(message);
			}

			// The stored user supplies the privacy key and protocol; when the privacy flag is set
			// but no stored user exists, the scoped PDU is not decrypted here.
			USMUserTable tbl =  (USMUserTable)packet.getSecurityProvider().getTable(USM_SECURITY_MODEL);
			USMUserEntry secEntry = (USMUserEntry)tbl.getEntry(getKey());

			if( secEntry != null  && (packet.getMsgFlags() & 2) != 0) 
			{
				if(!parser.isOctetString())
				{
					String message = SnmpUtils.getString("Parse Header: Incorrect Encrypted Scoped PDU Header");
					if(DEBUG)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
				parser.decodeLength();

				int privProtocol = secEntry.privProtocol;

				try
				{
					// This entry is passed so that decryption, through decrypt below, uses the
					// boots and time just decoded.
					parser.decrypt( secEntry.privKey,
                                            privParams,  //privacy parameters
                                            privProtocol, this); 
				}
				catch (Exception decrypex)
				{
					String message = SnmpUtils.getString("Decryption failed") + " : " + decrypex.getMessage();
					if(DEBUG)
					{
						USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
					}
					throw new SnmpException(message);
				}
			}

		}	

		catch(ArrayIndexOutOfBoundsException aoi)
		{
			// A buffer that runs out while being read is reported as a parse error, not as an
			// index exception.
			String message = SnmpUtils.getString("Parse Error : unrecognized SNMP message");
			if(DEBUG)
			{
				USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",message);
			}
			throw new SnmpException(message);
		}

		if(PERFORMANCE)
		{
			USMUtils.performanceLogging("decodeMsgSecurity","USMUserEntry", System.currentTimeMillis() - startTime);
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("decodeMsgSecurity","USMUserEntry",SnmpUtils.getString("returning."));
		}
	}

	/**
	 * Decrypts the encrypted PDU.
	 * @param authKey the key.
	 * @param authKeyLength the length of the <code> authKey </code>.
	 * @param privParams the private parameters.
	 * @param privProtocol the privacy protocol used.
	 * @param encrBytes the encrypted data.
	 * @return the decrypted data.
	 */
	public byte[] decrypt(byte[] authKey, int authKeyLength,
	byte[] privParams,
	int privProtocol,
	byte[] encrBytes)

	{
		// The key and salt are used together with this entry's boots and time; for a decoded
		// message these are the values read from the message.
		return USMUtils.decrypt( authKey, authKeyLength, privParams,
			privProtocol, encrBytes, getEngineBoots(),getEngineTime());
	}

	/**
	 * Encodes the security parameters in the outgoing Snmp3Message.
	 * @param packet the Snmp3Message. 
	 * @param api the SnmpAPI.
	 * @param parser the ASN1Parser object.
	 * @return true if encoding is successful, false otherwise.
	 */
	public boolean encodeMsgSecurityParams(Snmp3Message packet,SnmpAPI api, ASN1Parser parser)
	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			String message = null;	
			if(packet != null)
			{
				message = SnmpUtils.getString("MsgID") + " : " + packet.getMsgID();
			}
			USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",message);
		}
		// During an own key change the message is encoded by the snapshot, so the keys from before
		// the change protect it; processEncodedMsg signs it with the same snapshot.
		if(ownKeyChange && tempEntry != null)
		{
			boolean val = tempEntry.encodeMsgSecurityParams(packet,api,parser);
			if(DEBUG)
			{
			     USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",SnmpUtils.getString("Returning") + " : " + val);
			}
			return val;
		}
		SnmpPDU pdu = packet.getPDU();
		byte flags = securityLevel;
		String tmp = new String(userName);

		boolean respondDisc = false;

		// For reports the flags follow the counter in the first binding: discovery replies (user
		// "initial" or empty, unknownEngineIDs) and unknown-user, wrong-digest and
		// unsupported-level reports go at noAuthNoPriv, while notInTimeWindows goes at authNoPriv.
		if(pdu.getCommand() == -88)
		{
			if((tmp.equals("initial") || tmp.equals("")) && pdu.getVariableBinding(0).getObjectID().equals(UKN_ENGINEID_OID))
			{
				flags = 0;
				packet.setMsgFlags(flags);
				respondDisc = true;//respond for discovery
			}
			if(pdu.getVariableBinding(0).getObjectID().equals(NOT_TIME_WINDOWS_OID))
			{
				flags = 1;
				packet.setMsgFlags(flags);
			}
			if(pdu.getVariableBinding(0).getObjectID().equals(UKN_USERNAMES_OID))
			{
				flags = 0;
				packet.setMsgFlags(flags);
			}
			if(pdu.getVariableBinding(0).getObjectID().equals(WRONG_DIGEST_OID))
			{
				flags = 0;
				packet.setMsgFlags(flags);
			}
			if(pdu.getVariableBinding(0).getObjectID().equals(UNSUPP_SEC_LEVEL_OID))
			{
				flags = 0;
				packet.setMsgFlags(flags);
			}
		}
		else
		{
			packet.setMsgFlags(flags);
		}
         

		// Privacy: an 8-byte salt buffer is handed to the encryption, and boots and time are
		// stored on this entry first because encrypt reads them back from it.
		if ((flags & 2) != 0) //privacy
		{
			privParams = new byte[8];
			int crypType = privProtocol ;
			try
			{
				int dBoots = 0;
				int dTime = 0;
				// Boots and time are zeros for a discovery reply; for commands that isReportable
				// accepts, the remote engine's values kept here with the time projected forward;
				// otherwise this engine's own values.
				if(respondDisc && pdu.getCommand() != -89)
				{
					dBoots = 0;
					dTime = 0;
				}
				else if(isReportable(pdu))
				{
					dBoots = engineBoots;
					dTime  = getSnmpEngineTime();
				}
				else
				{
					dBoots = api.getSnmpEngineBoots();
					dTime = api.getSnmpEngineTime();
				}
				setEngineBoots(dBoots);
				setEngineTime(dTime);

				parser.encrypt(privKey, 
				privParams, crypType,
				this);
			}
			catch(SnmpException snme)
			{
			        String message = SnmpUtils.getString("returning") + " " + "false" ;
				if(DEBUG)
				{
					USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",message);
				}
				return false;
			}
		}

		// Encoded back to front: privacy parameters first, engine ID last.
		parser.setBookMark();
	  
		// Each encode call prepends to what is already written, so the fields go in reverse order
		// and the engine ID, written last, ends up first.
		parser.encodeOctets(privParams, privParams.length); 

		// Twelve zero bytes reserve the digest field for both MD5 and SHA; processEncodedMsg later
		// writes the digest, and authPos records where the field lies.
		if ((flags & 1) != 0) 
		{
			if (authProtocol == USMUserEntry.MD5_AUTH)
			{
				byte [] msgAuthenticationParameters = new byte[12];//placeholder for the digest
				parser.encodeOctets(msgAuthenticationParameters, 
				msgAuthenticationParameters.length);
				authPos = parser.getPosition();
			}
			else if (authProtocol== USMUserEntry.SHA_AUTH)
			{
				byte [] msgAuthenticationParameters = new byte[12];//placeholder for the digest
				parser.encodeOctets(msgAuthenticationParameters, 
				msgAuthenticationParameters.length);
				authPos = parser.getPosition();
                		}
		}
		else 
		{
			// Without authentication, an empty octet string fills the field.
			parser.encodeOctets(null,0);
		}
		parser.encodeOctets(securityName, securityName.length);


		// Same choice as in the privacy block, made again here because that block runs only when
		// privacy is on.
		int dBoots = 0;
		int dTime = 0;

		if(respondDisc && pdu.getCommand() != -89)
		{
			dBoots = 0;
			dTime = 0;
		}
		else if(isReportable(pdu))
		{
			dTime = getSnmpEngineTime();
			dBoots  = engineBoots;
		}
		else
		{
			dTime = api.getSnmpEngineTime();
			dBoots = api.getSnmpEngineBoots();
		}

		// Time is written before boots because encoding runs backwards, so boots come before time
		// in the output.
		parser.encodeInt(dTime); 
		parser.encodeInt(dBoots);

		parser.encodeOctets(engineID, engineID.length);

		// Everything written since the bookmark is wrapped in a sequence and then in an octet
		// string (tag 4), the form decodeMsgSecurityParams expects.
		parser.encodeSequence(parser.getBookMark());
      		parser.encodeSequence(parser.getBookMark(),(byte)4);//security parameters

		if(PERFORMANCE)
		{
			USMUtils.performanceLogging("encodeMsgSecParams","USMUserEntry", System.currentTimeMillis() - startTime);
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("encodeMsgSecParams","USMUserEntry",SnmpUtils.getString("Returning") + " : "  + "true");
		}
		return true;
	}

	/**
	 * encrypts the PDU.
	 * @param authKey the key.
	 * @param authKeyLength the length of the <code> authKey </code>.
	 * @param privParams the private parameters.
	 * @param privProtocol the privacy protocol used.
	 * @param data the data to encrypt.
	 * @return the result of the encryption.
	 * @exception SnmpException if an error occurs during encryption.
	 */
	public int encrypt(byte[]  authKey, int authKeyLength,  
	byte[] privParams, 
	int privProtocol, byte[] data)
	throws SnmpException
	{
		// Like decrypt, it uses this entry's boots and time, which encodeMsgSecurityParams sets
		// just before calling parser.encrypt.
		return USMUtils.encrypt( authKey, authKeyLength,  
                                privParams, 
                                privProtocol, data, 
                                getEngineBoots(),getEngineTime());
	}


	/**
	 * Returns the Authentication key for the outgoing messages
	 * @return the byte [] authKey.
	 */
	public byte[] getAuthKey()
	{
		return authKey;
	}

	/**
	 * Returns the authentication parameters.
	 * @return the byte[] authParams.
	 */
	public byte[] getAuthParams()
	{
		return authParams;
	}

	/**
	 * Returns authentication password set for this user to generate
	 * the authentication key that is used for authentication of outgoing 
	 * messages using <code> authProtocol </code>.  
	 * @return byte[] authPassword.
	 */
	public byte[] getAuthPassword()
	{
		// Recovers the password from the stored form that setAuthPassword produced.
		return USMUtils.getStoredPassword(authPassword);
	}

	/**
	 * Returns the authentication protocol used in authentication of outgoing messages.
	 * @return the authProtocol.
	 */
	public int getAuthProtocol()
	{
		return authProtocol;
	}


	/**
	 * Returns the engine boots.
	 * @return int
	 */
	public int getEngineBoots()
	{
		return engineBoots;
	}

	/**
	 * Gets the corresponding <code>SnmpEngineEntry</code>.
	 * @return the SnmpEngineEntry.
	 */
	public SnmpEngineEntry getEngineEntry()
	{
		return engineEntry;
	}

	/**
	 * Returns the engine ID.
	 * @return byte[]
	 */
	public byte[] getEngineID()
	{
		return engineID;
	}

	/**
	 * Returns the engine time.
	 * @return engineTime.
	 */
	int getEngineTime()
	{
		// The stored value as received; getSnmpEngineTime gives the value projected to now.
		return engineTime;
	}

	/**
	 * Loads a user from the V3 configuration table in the database. The lookup key joins the
	 * remote host and port (protocol 1) or the session ID with the PDU's user name; single quotes
	 * in it are doubled for the quoted literal. The first matching row is used, and no row or an
	 * SQL error gives null, the error being logged.
	 */
	private SecurityModelEntry getEntry(SnmpPDU pdu,SnmpSession session,SnmpEngineEntry engineEntry)
	{
		Object key = null;

		if(session.getProtocol() == 1)
		{
			key = USMUtils.getKey(pdu.getRemoteHost(),pdu.getRemotePort(),pdu.getUserName());
		}
		else
		{
			key = USMUtils.getKey(pdu.getProtocolOptions().getSessionId(),-1,pdu.getUserName());
		}

		SnmpAPI api = session.getSnmpAPI();
		String query = null;
		ResultSet resultset = null;
		try
		{
			USMUserTable tbl = (USMUserTable)api.getSecurityProvider().getTable(USM_SECURITY_MODEL);

			if(tbl.dbOps != null)
			{
				query = "SELECT * FROM " + api.getV3ConfigTable() +" WHERE " + tbl.dbOps.getTableParams(1).getColumnName(0) + " = " + "'" + String.valueOf(key).replace("'", "''") + "'";
				resultset = tbl.dbOps.queryDB(query);
			}
			if(resultset.next() == false)
			{
				return null;
			}
			return getEntry(resultset,engineEntry);
		}
		catch(SQLException sqe)
		{
			String msg = SnmpUtils.getString("returning null.") + " " + SnmpUtils.getString("Unable to execute query") + " : " + sqe.getMessage();
			if(USMUtils.isDebugLog(1))
			{
		      		USMUtils.debugLogging("getEntry","USMUserEntry",msg);
			}
			USMUtils.logErrorMessage(msg);
			return null;
		}
	}

	/**
	 * Builds an entry from the current result row; a null user name, or the text "null" or "NULL",
	 * gives null. The engine ID and record come from engineEntry, so it must be non-null.
	 */
	private SecurityModelEntry getEntry(ResultSet resultset,SnmpEngineEntry engineEntry) throws SQLException
	{
		String username = "";

		username = resultset.getString("USERNAME");

		if(username == null || username.equals("null") || username.equals("NULL"))
		{
			return null;
		}

		USMUserEntry userEntry = new USMUserEntry(username.getBytes(),engineEntry.getEngineID());
		userEntry.setEngineEntry(engineEntry);
		// Protocol columns hold the numeric constants; text that does not parse throws
		// NumberFormatException, and unknown numbers are ignored by the setters, leaving NO_AUTH
		// and NO_PRIV.
		String temp = resultset.getString("AUTHPROTOCOL");

		if(temp != null &&  !temp.equals("null") && !temp.equals("NULL"))
		{
			userEntry.setAuthProtocol(Integer.parseInt(temp));
		}
		else
		{
			userEntry.setAuthProtocol(USMUserEntry.NO_AUTH);
		}

		temp = resultset.getString("PRIVPROTOCOL");

		if(temp != null && !temp.equals("null") && !temp.equals("NULL"))
		{
       			userEntry.setPrivProtocol(Integer.parseInt(temp));
		}
		else
		{
			userEntry.setPrivProtocol(USMUserEntry.NO_PRIV);
		}

		userEntry.setSecurityLevel((byte)0);
		
		// Passwords and keys start empty, so authenticateMessageToSend derives both keys from the
		// passwords when the entry is first used.
		userEntry.setAuthPassword(new byte[0]);
		userEntry.setPrivPassword(new byte[0]);
		userEntry.setAuthKey(new byte[0]);
		userEntry.setPrivKey(new byte[0]);

		// The level follows the passwords: an auth password gives 1, an auth and a privacy
		// password give 3, and a privacy password without an auth password is never read.
		temp = resultset.getString("AUTHPASSWORD");

		if(temp != null && !temp.equals("null") && !temp.equals("NULL"))
		{
			userEntry.setAuthPassword(temp.getBytes());
			userEntry.setSecurityLevel((byte)1);

			temp = resultset.getString("PRIVPASSWORD");

			if(temp != null && !temp.equals("null") && !temp.equals("NULL"))
			{
				userEntry.setPrivPassword(temp.getBytes());
				userEntry.setSecurityLevel((byte)3);
			}
		}

		return userEntry;
	}


	/**
	 * Returns the key for this entry such that it will be useful in a Hashtable
	 * which stores SecurityModelEntries.
	 * @return the key.
	 */
	public Object getKey()
	{
		return USMUserEntry.getKey(userName,engineID);
	}


	/**
	 * Returns the key for this entry such that it will be useful in a Hashtable
	 * which stores SecurityModelEntries.
	 * @param userName the user name (for eg. "abcd")
	 * @param snmpEngineID the engine id.
	 * @return the key to identify this entry.
	 */
	static public Object getKey(byte[] userName, byte[] snmpEngineID)
	{
		// The key is the user name, "##", then the engine ID as USMUserTable.getByteString renders
		// it; both arrays must be non-null, and the same user under two engine IDs gives two keys.
		StringBuffer key = new StringBuffer( new String(userName) );
		key.append( "##" );
		key.append( USMUserTable.getByteString( snmpEngineID,0,snmpEngineID.length) );
		return key.toString();
	}


	long getLocalTime()
	{
		return localTime;
	}

	/**
	 * Returns the privacy key.
	 * @return privKey.
	 */
	public byte[] getPrivKey()
	{
		return privKey;
	}

	/**
	 * Returns the privacy parameters.
	 * @return the privacy parameters.
	 */
	public byte[] getPrivParams()
	{
		return privParams;
	}

	/**
	 * Returns the privacy password.
	 * @return the byte[] privPassword.
	 */
	public byte[] getPrivPassword()
	{
		return USMUtils.getStoredPassword(privPassword);
	}

	/**
	 * Returns the privacy protocol used for encryption/ decryption.
	 * @return the privProtocol.
	 */
	public int getPrivProtocol()
	{
		return privProtocol;
	}

	/**
	 * Method getSecurityID.
	 * @param engineID the engineID.
	 * @return a copy of the user name. 
	 */
	public  byte[] getSecurityID(byte[] engineID){
		byte[] id;
		if(userName != null)
		{
			// Returns a clone of the user name, or null when none is set.
			id = userName.clone();
		}	
		else
		{
			id = null;
		}

		return (id);
	}

	/**
	 * Gets the security level.
	 * @return the security level: 0 (noAuthNoPriv), 1 (authNoPriv)
	 * or 3 (authPriv).
	 */
	public byte getSecurityLevel()
	{
		return securityLevel;
	}

	/**
	 * Method getSecurityModel.
	 * @return int .
	 */
	public  int getSecurityModel (){
		return USM_SECURITY_MODEL;
	}

	/**
	 * Returns the user's name.
	 * @return byte[]
	 */
	public byte[] getSecurityName()
	{
		return securityName;
	}

	/**
	 * Returns a copy of the security name.
	 * @return the security name.
	 */
	public byte[] getSecurityName(byte[] engineID){
		byte[] name;
		if(securityName != null)
		{
			name = securityName.clone();
		}	
		else
		{
			name = null;
		}
		return (name);
	}

	/**
	 * Returns the snmpEngine time.
	 * @return int
	 */
	public  int getSnmpEngineTime()
	{
		// Projects the remote engine's current time as the stored time plus the whole seconds
		// elapsed since it was recorded: engineTime 500 recorded 12.7 s ago gives 512. When
		// localTime is 0 (never set, cleared by setSnmpEngineTime(0) or by the three-argument
		// sendTimeSync) the result is 0, whatever engineTime holds.
		int time = 0;
		if(localTime > 0)
		{
			time = engineTime + (int)((System.currentTimeMillis() - localTime) / 1000);
		}
		return time;
	}

	/**
	 * Method getStorageType.
	 * @return int
	 */
	public  int getStorageType (){
		return storageType;
	}

	/**
	 * Method getUserCloneFrom.
	 * @return int[]
	 */
	public  int[] getUserCloneFrom (){
		return userCloneFrom;
	}

	/**
	 * Gets the user name. It is same as securityname.
	 * @return the byte[] user name.  
	 */
	public byte[] getUserName()
	{
		return userName;
	}

	/**
	 * Method getUserPublic.
	 * @return byte []
	 */
	public  byte[] getUserPublic (){
		return userPublic;
	}


	/**
	 * Method getUserStatus.
	 * @return int 
	 */
	public  int getUserStatus (){
		return userStatus;
	}

	/**
	 * Initializes the <code>SnmpSession</code> with the given Protocol Options. 
	 * @param session the SnmpSession.
	 * @param proto the ProtocolOptions. 
	 * @throws SnmpException on error during SNMP operation.
	 */
	public void init(SnmpSession session, ProtocolOptions proto) throws SnmpException
	{
		// Hands the user name, auth protocol and the recovered passwords to
		// USMUtils.init_v3_parameters for this session and protocol options.
		USMUtils.init_v3_parameters(new String(userName),null, authProtocol,
				new String(getAuthPassword()), new String(getPrivPassword()),
				proto, session,false);
	}

	/**
	 * True when the given engine ID equals the local engine's according to compare; a null api
	 * gives false.
	 */
	private boolean isAuthoritative( byte[] engineID, SnmpAPI api )
	{
		boolean auth = false;
		if (api != null)
		{
			auth = compare(api.getSnmpEngineID(), engineID);
		}
		return auth;
	}


	/**
	 * Treats an empty engine ID as a discovery probe: the local engine ID is adopted, and the PDU
	 * becomes a report holding the incremented unknownEngineIDs counter, sent at noAuthNoPriv.
	 * engineID must be non-null.
	 */
	private boolean isDiscoveryMsg(SnmpSession session,SnmpPDU pdu)
	{
		boolean DEBUG = USMUtils.isDebugLog(1);
		SnmpAPI api = session.getSnmpAPI();
		if(engineID.length == 0)
		{
			engineID = api.getSnmpEngineID();
			pdu.setCommand(SnmpAPI.REPORT_MSG); //Report Pdu
			respondToDiscovery = true;
			securityLevel = 0;
			authProtocol = USMUserEntry.NO_AUTH;
			USMStats.unknownEngineIDs++;
			SnmpCounter uEIDs = new SnmpCounter(USMStats.unknownEngineIDs);
			SnmpVarBind vb = new SnmpVarBind(UKN_ENGINEID_OID,uEIDs);
			removeVariableBindings(pdu);
			pdu.getVariableBindings().addElement(vb);
			try
			{
				session.send(pdu);
			}
			catch(SnmpException snme)
			{
				String message = SnmpUtils.getString("Could not send a Discovery reply") + " " + SnmpUtils.getString("returning") + " " + "false" ;
				if(DEBUG)
				{
					USMUtils.debugLogging("isDiscoveryMsg","USMUserEntry",message);
				}
				USMUtils.logErrorMessage(message);
				return false;
			}
			String message = SnmpUtils.getString("returning") + " " + "true" ;
			if(DEBUG)
			{
				USMUtils.debugLogging("isDiscoveryMsg","USMUserEntry",message);
			}
			return true;
		}
		String message = SnmpUtils.getString("returning") + " " + "false" ;
		if(DEBUG)
		{
			USMUtils.debugLogging("isDiscoveryMsg","USMUserEntry",message);
		}
		return false;
	}

	private boolean isReportable(SnmpPDU pdu)
	{
		// False only for -88 (report), -92, -89 (trap) and -94 (response); encodeMsgSecurityParams
		// uses this to choose between the remote engine's and the local engine's boots and time.
		if(pdu.getCommand() != -88 && pdu.getCommand() != -92 && pdu.getCommand() != -89 && pdu.getCommand() != -94) 
		{
			return true;
		}
		return false;

	}

	private boolean isTimeSyncMsg(Snmp3Message packet,SnmpSession session)
	{
	      // True when the authentication flag is set and this decoded entry carries zero boots and
	      // zero time.
	      if(((packet.getMsgFlags() & 1) == 1) && (getEngineBoots() == 0) && (getEngineTime() == 0))
	      {
			return true;
	      }
	      return false;
	}

	/**
	 * Generates the digest for the outgoing msg based on the authentication protocol.
	 * @param packet Snmp3Message.
	 * @param parser the ASN1Parser object.
         */
	public void processEncodedMsg(Snmp3Message packet,
	ASN1Parser parser)
	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("processEncodedMsg","USMUserEntry",SnmpUtils.getString("entering."));
		}
		// With an own key change pending, the snapshot signs this message, and then the flag and
		// snapshot are cleared both here and on the table entry, so only one message uses the old
		// keys.
		if(ownKeyChange && tempEntry != null)
		{
			tempEntry.processEncodedMsg(packet,parser);
			ownKeyChange = false;
			tempEntry = null;
			USMUserTable stb = (USMUserTable)packet.getAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
			if(stb == null)
			{
			     if(DEBUG)
			     {
				  USMUtils.debugLogging("processEncodedMsg","USMUserEntry",SnmpUtils.getString("USMUserTable is null."));
			     }
			     return;
			 }
			 USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());
			 if(secEntry != null)
			 {
				 secEntry.ownKeyChange = false;
				 secEntry.tempEntry = null;
			 }
			return;
		}
		// Signs the encoded bytes in place with this entry's key and protocol; the offset passed
		// is data length minus authPos plus 2, so a 120-byte message with authPos 50 gives 72.
		USMUtils.signPdu(authProtocol, authKey,
                        parser.getData(),
                        parser.getData().length - authPos + 2);

		if(PERFORMANCE)
		{
			USMUtils.performanceLogging("processEncodedMsg","USMUserEntry", System.currentTimeMillis() - startTime);
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("processEncodedMsg","USMUserEntry",SnmpUtils.getString("returning."));
		}
	}


	/**
	 * Handles incoming responses and reports once they are decoded, returning 0, a negative code
	 * or authenticate's result.
	 */
	private int processReportMsg(Snmp3Message packet,
	SnmpSession session,
	SnmpPDU pdu)
	{
		if(pdu.getCommand() == -88)
		{
			SnmpOID oid = pdu.getVariableBinding(0).getObjectID();
			String tmp = new String(userName);

			// A discovery reply is a noAuthNoPriv report to the "initial" or empty user, or any
			// noAuthNoPriv unknownEngineIDs report. An unknownUserNames report means discovery
			// failed; otherwise, unless the session is in report mode, the reported engine ID is
			// stored in the peer's engine record.
			if((tmp.equals("")|| tmp.compareTo("initial") == 0
			|| UKN_ENGINEID_OID.equals(oid)) && 
			(packet.getMsgFlags() & 3) == 0)
			{
				if(UKN_USERNAMES_OID.equals(oid))//Msg usmstats.unknownusername +1
				{
					//DiscoveryFailure
					return -1;
				}

				if(session.getReport())
				{
					return 0;
				}

				SnmpEngineTable snmpET = session.getSnmpAPI().getSnmpEngine();
				SnmpEngineEntry engEntry = null;

				if(session.getProtocol() == 1)
				{
				     engEntry = snmpET.getEntry(pdu.getRemoteHost(),pdu.getRemotePort());
				}
				else
				{
				     engEntry = snmpET.getEntry(pdu.getProtocolOptions().getSessionId(),-1);
				}
				if(engEntry == null)
				{
					//DiscoveryFailure
					return -1;
				}
				engEntry.setEngineID(engineID);
				return  0;
			}

			// Time-window report at an authenticated level: authenticate, through
			// checkNonAuthTimes, adopts the newer remote boots and time, which are saved to the
			// database when it is in use; a negative result is passed back.
			if(NOT_TIME_WINDOWS_OID.equals(oid) && 
			(packet.getMsgFlags() & 3) >= 1) //AUTH_NO_PRIV or AUTH_PRIV 
			{
				if(session.getReport())
				{
					return 0;
				}

				USMUserTable stb = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);

				if(stb == null)
				{
					return -1;
				}

				USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());

				if(secEntry == null)
				{
					return -1;
				}

			        int val = secEntry.authenticate(packet);

				if(stb.isV3DatabaseFlag() == true)
				{
					stb.addEntry(secEntry);
				}

				if(val < 0)
				{
					return val;
				}

				return 0;

			}
			// Any other report is accepted with 0 and no further check.
			return 0;
		}

		USMUserTable stb = (USMUserTable)session.getSnmpAPI().getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);

		if(stb == null)
		{
			USMUtils.logErrorMessage(SnmpUtils.getString("USMTable is null"));
			return -1;
		}

		USMUserEntry secEntry = (USMUserEntry)stb.getEntry(getKey());

		if(secEntry == null)
		{
			return -1;
		}

		// A response is authenticated against the stored user and saved to the database only when
		// it succeeds.
		int val = secEntry.authenticate(packet);


		if(val == SUCCESS)
		{
			if(stb.isV3DatabaseFlag() == true)
			{
				stb.addEntry(secEntry);
			}
		}

		return val;

	}

	private void removeVariableBindings(SnmpPDU pdu)
	{
		// Removes index 0 as many times as there were bindings, which leaves the list empty.
		int size = pdu.getVariableBindings().size();
		for(int i = 0; i < size;i++)
		{
			pdu.removeVariableBinding(0);
		}
	}

	/**
	 * Sends a TimeSync request(message) on the given session <code>session</code>,
	 * to synchronize the clocks of the local host and the remote host on this
	 * session.
	 * @param session the <code> SnmpSession </code> on which the TimeSync
	 * request has to be sent.
	 * @return the value returned by the send, or -1 for sending failure.
	 */
	public int sendTimeSync(SnmpSession session)
	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("sendTimeSync","USMUserEntry",SnmpUtils.getString("entering"));
		}
		session.getReport();
		// Report mode is switched off for this send; the time-sync methods that wait for a reply
		// switch it on instead, and processReportMsg skips its updates while it is on.
		session.setReport(false);
		SnmpPDU synPdu = new SnmpPDU();
		synPdu.setSecurityModel(USM_SECURITY_MODEL);
		synPdu.setVersion(3);
		synPdu.setUserName(userName);
		// Protocol 1 sessions address the peer by the engine record's host and port, and others
		// use the session's protocol options; engineEntry must be set.
		if(session.getProtocol() == 1)
		{
			synPdu.setRemoteHost(engineEntry.getRemoteHost());
			synPdu.setRemotePort(engineEntry.getRemotePort());
		}
		else
		{
			synPdu.setProtocolOptions(session.getProtocolOptions());
		}
		synPdu.setCommand(SnmpAPI.GET_REQ_MSG);
		// The engine record's boots, time and latest-received value are zeroed, clearing what is
		// known of the peer before the request goes out.
		engineEntry.setEngineTime(0);
		engineEntry.setEngineBoots(0);
		engineEntry.setLatestReceived(0);
		int msgId = 0;
		try
		{
			msgId = session.send(synPdu);
		}
		catch(SnmpException snme)
		{
			// A send failure comes back as -1 instead of an exception.
			msgId = -1;
		}
		if(PERFORMANCE)
		{
			USMUtils.performanceLogging("sendTimeSync","USMUserEntry", System.currentTimeMillis() - startTime);
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("sendTimeSync","USMUserEntry",SnmpUtils.getString("Returning") + SnmpUtils.getString("MsgID") + " : " + msgId);
		}
		return msgId;
	}

	/**
	 * Sends a TimeSync request(message) on the given session <code>session</code>,
	 * to synchronize the clocks of the local host and the remote host on this
	 * session.
	 * @param session the <code> SnmpSession </code> on which the TimeSync
	 * request has to be sent.
	 * @return the request id to identify the TimeSync request.
	 * @throws SnmpException on error during the SNMP operation.
	 */
	public int sendTimeSync(SnmpSession session,ProtocolOptions proto, int reqid ) throws SnmpException
	{
		long startTime = 0;
		boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
		boolean DEBUG = USMUtils.isDebugLog(1);

		if(PERFORMANCE)
		{
			startTime = System.currentTimeMillis();
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("sendTimeSync","USMUserEntry",SnmpUtils.getString("entering"));
		}
		session.getReport();
		session.setReport(false);
		SnmpPDU synPdu = new SnmpPDU();
		if(proto == null)
		{
			proto = session.getProtocolOptions();
		}
		// The caller's request ID is used so that the reply can be matched to it.
		synPdu.setReqid(reqid);
		synPdu.setSecurityModel(USM_SECURITY_MODEL);
		synPdu.setVersion(3);
		synPdu.setUserName(userName);
		synPdu.setProtocolOptions(proto);
		if(session.getProtocol() == 1)
		{
			// Without an engine record, the engine ID goes into the PDU in place of a host and
			// port.
			if(engineEntry == null)
			{
				synPdu.setEngineID(engineID);
			}
			else
			{
				synPdu.setRemoteHost(engineEntry.getRemoteHost());
				synPdu.setRemotePort(engineEntry.getRemotePort());
			}
		}
		synPdu.setCommand(SnmpAPI.GET_REQ_MSG);
		// This entry's boots, time and local clock are zeroed too, so getSnmpEngineTime gives 0
		// until a reply updates them.
		engineTime = 0;
		engineBoots = 0;
		localTime   = 0;
		if(engineEntry != null)
		{
			engineEntry.setEngineTime(0);
			engineEntry.setEngineBoots(0);
			engineEntry.setLatestReceived(0);
		}
		int msgId = 0;
		// Unlike the one-argument form, send errors propagate to the caller.
		msgId = session.send(synPdu);
		if(PERFORMANCE)
		{
			USMUtils.performanceLogging("sendTimeSync","USMUserEntry", System.currentTimeMillis() - startTime);
		}
		if(DEBUG)
		{
			USMUtils.debugLogging("sendTimeSync","USMUserEntry",SnmpUtils.getString("Returning") + SnmpUtils.getString("MsgID") + " : " + msgId);
		}
		return msgId;
	}


	/**
	 * Sets the authentication key used for generating the digest for the outgoing
	 * messages and for verifying the digests in incoming messages.
	 * @param key the authentication key.
	 */
	public  void setAuthKey(byte[] key)
	{
		// Keeps a private copy of the key; null clears it.
		if(key == null)
		{
			authKey = null;
		}
		else
		{
			authKey = key.clone();
		}
	}

	/**
	 * Sets the authentication parameters.
	 * @param params the authentication parameters. 
	 */
	public  void setAuthParams(byte[] params){
		authParams = params;
	}

	/**
	 * Sets the authentication password for this user. It is used
	 * in a key generating algorithm along with the authProtocol
	 * to generate the authentication key that will be used for
	 * authentication of outgoing messages.     
	 * @param password the authentication password.
	 */
	public  void setAuthPassword(byte[] password)
	{
		if(password == null)
		{
			authPassword = null;
		}
		else
		{
			// Each call draws fresh random key bytes of USMUtils.PASS_KEY_LENGTH from the shared
			// SecureRandom for storePassword; getAuthPassword recovers the password from the
			// stored form.
			byte[] key = new byte[USMUtils.PASS_KEY_LENGTH];
			rand.nextBytes(key);
			authPassword = USMUtils.storePassword(password,key,false);
		}
	}

	/**
	 * Sets the authentication protocol for this entry,
	 * either <code>NO_AUTH</code>,<code>SHA_AUTH</code>, 
	 * <code>MD5_AUTH</code>. 
	 * @param protocol the authentication protocol.
	 */
	public  void setAuthProtocol(int protocol)
	{
		// Any other value is ignored without error, leaving the previous protocol.
		if(protocol == MD5_AUTH || protocol == SHA_AUTH ||
		protocol == NO_AUTH)
		{
			authProtocol = protocol;
		}
	}

	/**
	 * Sets the engine boots for this entry.
	 * @param boots the engine boots.
	 */
	public  void setEngineBoots(int boots)
	{
		// Negative values are ignored.
		if(boots >= 0)
		{
			engineBoots = boots;
		}
	}

	/**
	 * Sets the corresponding <code>SnmpEngineEntry</code>.
	 * @param engineEntry the engine entry.
	 */
	public  void setEngineEntry(SnmpEngineEntry engineEntry)
	{
		this.engineEntry = engineEntry;
	}

	/**
	 * Method setEngineTime.
	 * @param time the engine time.
	 */
	void setEngineTime(int time)
	{
		// Unlike setSnmpEngineTime, localTime is left alone, so the projection still counts from
		// the old receipt time; negative values are ignored.
		if(time >= 0)
		{
			engineTime = time;
		}
	}

	void setLocalTime(long time)
	{
		localTime = time;
	}

	public void setOwnKeyChange(boolean flag)
	{
		// Call with true before changing this entry's keys, so that the snapshot keeps the current
		// keys for the next outgoing message. false clears the flag but keeps the snapshot, which
		// encoding then ignores because it checks both.
		ownKeyChange = flag;
		if(flag == true)
		{
			 tempEntry = (USMUserEntry)copy();
			 tempEntry.ownKeyChange = false;
			 tempEntry.tempEntry = null;
		}
	}

	/**
	 * Sets the private key.
	 * @param key the privacy key.
	 */
	public  void setPrivKey(byte[] key)
	{
		// Stores the given array itself, not a clone as setAuthKey does.
		privKey = key;
	}

	/**
	 * Sets the parameters required for decrypting the private spec of the ScopedPDU.
	 * @param params the privacy parameters.
	 */
	public  void setPrivParams(byte[] params){
		privParams = params;
	}

	/**
	 * Sets the private password used for generating privkey.
	 * @param password the privacy password.
	 */
	public  void setPrivPassword(byte[] password)
	{
		if(password == null)
		{
			privPassword = null;
		}
		else
		{
			// Stored the same way as the auth password, with its own random key bytes.
			byte[] key = new byte[USMUtils.PASS_KEY_LENGTH];
			rand.nextBytes(key);
			privPassword = USMUtils.storePassword(password,key,false);
		}
	}

	/**
	 * Sets the privacy protocol for this entry.
	 * The possible values for <code>privProtocol</code>
	 * are <code> CBC_DES, NO_PRIV, CFB_AES_128</code>.
	 * @param protocol the privacy protocol.
	 */
	public  void setPrivProtocol(int protocol)
	{
		if(protocol == CBC_DES || protocol == CFB_AES_128
		 || protocol == NO_PRIV)
		{
			privProtocol = protocol;
		}
	}

	/**
	 * Sets the security level for this user.
	 * @param level the security level.
	 * The security level can be one of the following,
	 * 0 (noAuthNoPriv), 1 (authNoPriv), 3 (authPriv).
	 */
	public  void setSecurityLevel(byte level)
	{
		// 2 and anything else outside 0, 1 and 3 is ignored.
		if(level == 0 || level == 1
		 || level == 3)
		{
			this.securityLevel = level;
		}
	}

	/**
	 * Sets the user's name.
	 * @param name the security name.
	 */
	public  void setSecurityName(byte[] name){
		if(name == null)
		{
			userName = null;
			this.securityName = null;
		}
		else
		{
			// User name and security name share one cloned array.
			securityName = userName = name.clone();
		}
	}

	/**
	 * Sets the SnmpEngineTime.
	 * @param stime the engine time.
	 */
	public void setSnmpEngineTime ( int stime  )
	{
		// Negative times are ignored; zero also clears localTime, so getSnmpEngineTime gives 0,
		// while a positive time restarts the local clock now.
		if( stime >= 0 )
		{
			engineTime = stime;
			if(stime == 0)
			{
				localTime = 0;
			}
			else
			{
				localTime = System.currentTimeMillis();
			}
		}
	}



	/**
	 * Sets the storage type for this row entry.
	 * @param type storage type of this entry such as 
	 * <code>OTHER</code>, <code>VOLATILE</code>, <code>NONVOLATILE</code>,
	 * <code>PERMANENT</code> or <code>READONLY</code>.
	 */
	public  void setStorageType(int type)
	{
		if(type == VOLATILE || type == OTHER 
		 || type == NONVOLATILE || type == PERMANENT||
		 type == READONLY)
		{
			storageType = type;
		}
	}

	/**
	 * Sets a reference to USMutils that is not currently used
	 * @param utils the reference.
	 */
	public  void setUSMUtils(Object utils)
	{
		this.utils = utils;
	}

	/**
	 * Method setUserCloneFrom.
	 * @param cloneFrom the clone-from indices.
	 */
	public  void setUserCloneFrom(int[] cloneFrom){
		if(cloneFrom == null)
		{
			userCloneFrom = null;
		}
		else
		{
			userCloneFrom = cloneFrom.clone();
		}
	}

	/**
	 * Sets the user's name. 
	 * @param name the userName.
	 */
	void setUserName(byte[] name){
		// Package-private twin of setSecurityName, used by copy(byte[], byte[]).
		if(name == null)
		{
			securityName = name;
			userName = name;
		}
		else
		{
			userName = securityName = name.clone();
		}
	}

	/**
	 * Method setUserPublic.
	 * @param publicValue the user public value.
	 */
	public  void setUserPublic(byte[] publicValue)
	{
		if(publicValue == null)
		{
			userPublic = null;
		}
		else
		{
			userPublic = publicValue.clone();
		}
	}

	/**
	 * Method setUserStatus.
	 * @param status the row status.
	 */
	public  void setUserStatus(int status)
	{
		if(status == ACTIVE  || status == NOTINSERVICE 
		|| status == NOTREADY || status == CREATEANDGO 
		|| status == CREATEANDWAIT || status == DESTROY)
		{
			userStatus = status;
		}
	}


	/**
	 * Sends a TimeSync request on the given session and stores the engine
	 * boots and time from the reply in the engine entry.
	 * @param session the session to use for the TimeSync request.
	 */
	public void timeSync(SnmpSession session)
	{
		// Only users with an auth protocol and a nonzero level are synchronised; for all others
		// nothing is sent.
		if(this.authProtocol != NO_AUTH)
		{
			if(this.securityLevel != 0)
			{
				long startTime = 0;
				boolean PERFORMANCE = USMUtils.isPerformanceLog(1);
				boolean DEBUG = USMUtils.isDebugLog(1);

				if(PERFORMANCE)
				{
					startTime = System.currentTimeMillis();
				}
				if(DEBUG)
				{
					USMUtils.debugLogging("timeSync","USMUserEntry",SnmpUtils.getString("entering"));
				}
				// The saved report mode is restored on both exits: after a send error and at the
				// end.
				boolean reporting = session.getReport();
				session.setReport(true);
				SnmpAPI api = session.getSnmpAPI();

				SnmpPDU synPdu = new SnmpPDU();

				//Set the security model

				synPdu.setSecurityModel(USM_SECURITY_MODEL);
				synPdu.setVersion(3);

				synPdu.setUserName(userName);

				if(session.getProtocol() == 1)
				{
				       synPdu.setRemoteHost(engineEntry.getRemoteHost());
				       synPdu.setRemotePort(engineEntry.getRemotePort());
				}
				else
				{
				       synPdu.setProtocolOptions(session.getProtocolOptions());
				}
				//Set the command to time sync

				synPdu.setCommand(SnmpAPI.GET_REQ_MSG);

				//Make the request

				SnmpPDU responsePdu = null;

				try 
				{
					// syncSend waits for the reply, which is expected to be a report.
					responsePdu = session.syncSend(synPdu);                                    
				}
				catch (SnmpException snme)
				{
					session.setReport(reporting);
					if(DEBUG)
					{
						USMUtils.debugLogging("timeSync","USMUserEntry",SnmpUtils.getString("Timesync failed."));
					}	
					return;
				}

				int issuccess = 0;
				if (responsePdu != null && responsePdu.getObjectID(0) != null)
				{
					// notInTimeWindows: the reply's decoded security entry carries the peer's
					// boots and time, which updateTimes copies into this entry and its engine
					// record before they are saved when the API uses a database.
					if (responsePdu.getObjectID(0).equals(NOT_TIME_WINDOWS_OID))
					{
						//Set the Message's boot and time, on this user (which requests carry) and its engine entry

						USMUserEntry rep = (USMUserEntry)((Snmp3Message)responsePdu.getMsg()).getSecurity();
						updateTimes(rep.getEngineBoots(), rep.getEngineTime());

						//Persist the data to the table

						if(api.isV3DatabaseFlag() == true)
						{
							USMUserTable tbl = (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
							tbl.addEntry(this);
							if(enableAdd)
							{
							   SnmpEngineTable snmpET = api.getSnmpEngine();
							   snmpET.addEntry(engineEntry);
							}
						}
						issuccess = 1;
					}
					else if(responsePdu.getObjectID(0).equals(UKN_USERNAMES_OID))
					{

						// unknownUserNames: the engine record's time and boots are zeroed, the
						// entry is still saved, and the attempt is logged as a success.
						engineEntry.setEngineTime(0);
						engineEntry.setEngineBoots(0);
						//Persist the data to the table

						if(api.isV3DatabaseFlag() == true)
						{
							USMUserTable tbl = (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
							tbl.addEntry(this);
							if(enableAdd)
							{
							   SnmpEngineTable snmpET = api.getSnmpEngine();
							   snmpET.addEntry(engineEntry);
							}
						}
						issuccess = 1;
					}
				}
				if(PERFORMANCE)
				{
					USMUtils.performanceLogging("timeSync","USMUserEntry", System.currentTimeMillis() - startTime);
				}
				if(DEBUG)
				{
					String message = SnmpUtils.getString("returning");
					if(issuccess == 0)
					{
						message = SnmpUtils.getString("Timesync failed.");
					}
					USMUtils.debugLogging("timeSync","USMUserEntry", message);
				}
				session.setReport(reporting);
			}//End of Noauth_no_priv
		}
	}

	/**
	 * Synchronizes the time of the remote host and the local host.
	 * @param session the session that should be used for the TimeSync
	 * @param proto the protocol options.
	 * @exception SnmpException if time synchronization fails.
	 */
	public void timeSynchronize(SnmpSession session,ProtocolOptions proto) throws SnmpException
	{
		// Fails at once for a noAuthNoPriv user, a user without an auth protocol, or a null
		// session.
		if(securityLevel == 0)
		{
			throw new SnmpException(SnmpUtils.getString("Time synchronization is not needed for noAuthnoPriv security level."));
		}
		if(authProtocol == NO_AUTH)
		{
			throw new SnmpException(SnmpUtils.getString("Time synchronization cannot be performed with the authProtocol USMUserEntry.NO_AUTH."));
		}
		if(session == null)
		{
			throw new SnmpException(SnmpUtils.getString("SnmpSession argument is null."));
		}

		boolean reporting = session.getReport();
		// Report mode is switched on for the request and restored by the finally block even when
		// syncSend throws.
		session.setReport(true);

		SnmpAPI api = session.getSnmpAPI();

		SnmpPDU synPdu = new SnmpPDU();
		//Add the engineID to the PDU

		synPdu.setEngineID(engineID);

		//Set the security model

		synPdu.setSecurityModel(USM_SECURITY_MODEL);
		synPdu.setVersion(3);	

		//Set the User name, command as TimeSynchronize

		synPdu.setUserName(userName);
		synPdu.setCommand(SnmpAPI.GET_REQ_MSG);

		if(proto == null)
		{
			proto = session.getProtocolOptions();
		}
		synPdu.setProtocolOptions(proto);

		//Make the request

		SnmpPDU responsePdu = null;
		try
		{
			responsePdu = session.syncSend(synPdu);
		}
		finally
		{
			session.setReport(reporting);
		}

		if(responsePdu != null)
		{
			// A reply without bindings returns without error and without updating any times.
			if(responsePdu.getVariableBindings().size() > 0 && responsePdu.getObjectID(0) != null)
			{
				SnmpOID oid = responsePdu.getObjectID(0);

				// Any report other than notInTimeWindows becomes an exception naming its cause;
				// the security level indexes USMUtils.securityLevels for the message text.
				if(!oid.equals(NOT_TIME_WINDOWS_OID))
				{
					if (oid.equals(UNSUPP_SEC_LEVEL_OID))
					{
						throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. UnSupported Security Level - ") + " " + USMUtils.securityLevels[securityLevel]);
					}
					else if(oid.equals(UKN_USERNAMES_OID))
					{
						throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. The UserName is wrong.")+new String(responsePdu.getUserName()));
					}
					else if(oid.equals(UKN_ENGINEID_OID))
					{
						throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. The EngineID is Wrong"));
					}
					else if(oid.equals(WRONG_DIGEST_OID))
					{
						throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed.The authProtocol or the authPassword is wrong"));
					}
					else if(oid.equals(DECRYPT_ERROR_OID))
					{
						throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed. Problem in decryption"));
					}
					else
					{
						throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed."));
					}
				}
				//Need to set the time for the user
				setSnmpEngineTime((((USMUserEntry)(((Snmp3Message)responsePdu.getMsg()).getSecurity())).getEngineTime()));
				// The time goes through setSnmpEngineTime, which restarts the local clock, the
				// boots are assigned directly, and both are then copied into the engine record.
				engineBoots = (((USMUserEntry)(((Snmp3Message)responsePdu.getMsg()).getSecurity())).getEngineBoots());

				if(engineEntry != null)
				{
					engineEntry.setEngineTime(engineTime);
					engineEntry.setEngineBoots(engineBoots);
				}
				if(api.isV3DatabaseFlag() == true)
				{
					USMUserTable tbl = (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
					tbl.addEntry(this);
					if(enableAdd)
					{
					   SnmpEngineTable snmpET = api.getSnmpEngine();
					   snmpET.addEntry(engineEntry);
					}
				}
			}
			session.setReport(reporting);
			return;
		}
		else
		{
			// No reply at all is reported as a failure.
			throw new SnmpException(SnmpUtils.getString("Time Synchronization has failed."));
		}
	}

	/**
	 * Updates the engine boots and engine time of this entry and its engine entry.
	 * @param eBoots the engine boots.
	 * @param eTime the engine time.
	 */
	void updateTimes(int eBoots, int eTime)
	{
		// Stores newly learned remote boots and time: boots directly, the time through
		// setSnmpEngineTime so localTime restarts (a zero time clears it), and the engine record
		// gets the same values plus its latest-received time.
		this.engineBoots = eBoots;
		setSnmpEngineTime(eTime);
		if(engineEntry != null)
		{
			engineEntry.setLatestReceived(eTime);
			engineEntry.setEngineBoots(eBoots);
			engineEntry.setEngineTime(eTime);
		}
	}
}
