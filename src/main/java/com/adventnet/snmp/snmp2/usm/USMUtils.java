package com.adventnet.snmp.snmp2.usm;

import com.adventnet.afp.log.AbstractLogger;
import com.adventnet.afp.log.LoggerImpl;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.UDPProtocolOptions;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpLoggerImpl;
import com.adventnet.utils.SnmpUtils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.SQLException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers of the User-based Security Model (RFC 3414): key localization,
 * HMAC-MD5-96 and HMAC-SHA-96 digests, the DES-CBC and AES-128-CFB (RFC 3826)
 * privacy helpers, password storage and logging.
 */
public class USMUtils
 {
  /**
   * Length of the random key a password is stored with.
   */
  public static final int PASS_KEY_LENGTH = 16;

  /**
   * Names of the security levels, indexed by the low two bits of msgFlags.
   */
  public static final String[] securityLevels = {"noAuthNoPriv", "authNoPriv", "noAuthPriv", "authPriv"};

  // length of the digest carried in msgAuthenticationParameters
  private static final int DIGEST_LENGTH = 12;

  /**
   * One provider instance serves every encrypt and decrypt call.
   */
  private static final USMSecurity security = new USMSecurityJCE();

  /**
   * Also supplies the starting salt counter and the random keys used by storePassword.
   */
  private static final SecureRandom random = new SecureRandom();

  // the salt is a counter that starts at a random value
  private static long saltCounter = random.nextLong();

  private USMUtils()
   {
   }

  /**
   * Any other protocol, NO_AUTH included, gives null, which callers treat as failure.
   */
  private static String getAlgorithm(int authProtocol, boolean hmac)
   {
    if(authProtocol == USMUserEntry.MD5_AUTH)
        return hmac ? "HmacMD5" : "MD5";
    if(authProtocol == USMUserEntry.SHA_AUTH)
        return hmac ? "HmacSHA1" : "SHA-1";
    return null;
   }

  /**
   * Turns a password into a key localized to the given engine ID, as in
   * RFC 3414 appendix A.2: the password repeated over 1048576 octets is hashed,
   * then the hash of key, engine ID and key again is taken.
   * @param authProtocol USMUserEntry.MD5_AUTH or USMUserEntry.SHA_AUTH.
   * @param password the password.
   * @param passwordLength the number of password octets to use.
   * @param engineID the authoritative engine ID.
   * @return the localized key (16 octets for MD5, 20 for SHA), or null.
   */
  public static byte[] password_to_key(int authProtocol, byte[] password, int passwordLength, byte[] engineID)
   {
    String algo = getAlgorithm(authProtocol, false);
    // A passwordLength below password.length uses only that prefix of the password.
    if(algo == null || password == null || passwordLength <= 0 || passwordLength > password.length || engineID == null)
        return null;
    MessageDigest md = null;
    try
     {
      md = MessageDigest.getInstance(algo);
     }
    catch(Exception e)
     {
      logErrorMessage(SnmpUtils.getString("No such Algorithm") + " : " + algo);
      return null;
     }
    // 1048576 octets are 16384 chunks of 64. The index is not reset between chunks: with the
    // password "abc", 64 % 3 = 1, so the second chunk starts with 'b'.
    byte[] chunk = new byte[64];
    int index = 0;
    for(int count = 0; count < 1048576; count += 64)
     {
      for(int i = 0; i < 64; i++)
       {
        chunk[i] = password[index++ % passwordLength];
       }
      md.update(chunk);
     }
    byte[] key = md.digest();
    // Hashing key, engine ID and key again ties the key to one engine, so the same password gives
    // a different key for each engine ID.
    md.reset();
    md.update(key);
    md.update(engineID);
    md.update(key);
    // The result is 16 octets for MD5 and 20 for SHA-1.
    return md.digest();
   }

  private static byte[] hmac(int authProtocol, byte[] authKey, byte[] data)
   {
    String algo = getAlgorithm(authProtocol, true);
    // An unknown protocol or an empty key gives null rather than an exception.
    if(algo == null || authKey == null || authKey.length == 0)
        return null;
    try
     {
      Mac mac = Mac.getInstance(algo);
      mac.init(new SecretKeySpec(authKey, algo));
      return mac.doFinal(data);
     }
    catch(Exception e)
     {
      if(isDebugLog(1))
          debugLogging("hmac", "USMUtils", e.toString());
      return null;
     }
   }

  /**
   * Signs a whole encoded message: the 12 zero octets at digestPos are replaced
   * by the first 12 octets of the HMAC of the message.
   * @return false if the message could not be signed.
   */
  public static boolean signPdu(int authProtocol, byte[] authKey, byte[] data, int digestPos)
   {
    if(data == null || digestPos < 0 || digestPos + DIGEST_LENGTH > data.length)
        return false;
    // The digest field is zeroed before the HMAC because the digest cannot cover itself.
    // checkDigest zeroes the same place before comparing.
    for(int i = 0; i < DIGEST_LENGTH; i++)
        data[digestPos + i] = 0;
    byte[] digest = hmac(authProtocol, authKey, data);
    if(digest == null)
        return false;
    // Only the first 12 octets are kept, out of 16 for MD5 and 20 for SHA-1.
    System.arraycopy(digest, 0, data, digestPos, DIGEST_LENGTH);
    return true;
   }

  /**
   * Checks the digest of a received message: the HMAC of the message with zeros
   * in place of the digest at digestPos must begin with authParams.
   * @param authProtocol USMUserEntry.MD5_AUTH or USMUserEntry.SHA_AUTH.
   * @param authKey the localized authentication key.
   * @param data the whole received message.
   * @param digestPos the offset of the digest octets in data.
   * @param authParams the received msgAuthenticationParameters.
   */
  public static boolean checkDigest(int authProtocol, byte[] authKey, byte[] data, int digestPos, byte[] authParams)
   {
    if(data == null || authParams == null || authParams.length != DIGEST_LENGTH ||
       digestPos < 0 || digestPos + DIGEST_LENGTH > data.length)
        return false;
    // Works on a copy so the caller's buffer keeps the received digest.
    byte[] copy = data.clone();
    for(int i = 0; i < DIGEST_LENGTH; i++)
        copy[digestPos + i] = 0;
    byte[] digest = hmac(authProtocol, authKey, copy);
    if(digest == null)
        return false;
    // All 12 octets are compared before answering, so the time taken does not depend on where the
    // first mismatch is.
    int diff = 0;
    for(int i = 0; i < DIGEST_LENGTH; i++)
     {
      diff |= digest[i] ^ authParams[i];
     }
    return diff == 0;
   }

  private static byte[] keyOf(byte[] privKey, int keyLength)
   {
    if(privKey == null)
        return null;
    // A length out of range means the whole key. Example: a 20-octet key with keyLength 16 uses
    // its first 16 octets.
    if(keyLength <= 0 || keyLength > privKey.length)
        keyLength = privKey.length;
    byte[] key = new byte[keyLength];
    System.arraycopy(privKey, 0, key, 0, keyLength);
    return key;
   }

  /**
   * Encrypts data[8..] in place; data[0..8) is room for the DES padding.
   * The salt is written into privParams (8 octets).
   * @return the offset in data where the cipher text starts; it ends at data.length.
   * @exception SnmpException if the data cannot be encrypted.
   */
  public static int encrypt(byte[] privKey, int keyLength, byte[] privParams, int privProtocol, byte[] data, int engineBoots, int engineTime) throws SnmpException
   {
    byte[] key = keyOf(privKey, keyLength);
    // At least 16 key octets are needed: DES takes 8 for the key and 8 for the pre-IV, and AES-128
    // takes 16. The first 8 data octets are room for padding.
    if(key == null || key.length < 16 || data == null || data.length < 8 || privParams == null || privParams.length < 8)
        throw new SnmpException(SnmpUtils.getString("Invalid privacy parameters"));
    return security.encrypt(data, 8, key, privParams, privProtocol, engineBoots, engineTime);
   }

  /**
   * Decrypts the whole of encrBytes with the salt in privParams.
   * @return the plain bytes, or null on failure.
   */
  public static byte[] decrypt(byte[] privKey, int keyLength, byte[] privParams, int privProtocol, byte[] encrBytes, int engineBoots, int engineTime)
   {
    byte[] key = keyOf(privKey, keyLength);
    // The salt must be exactly 8 octets, the size genSalt makes.
    if(key == null || key.length < 16 || encrBytes == null || privParams == null || privParams.length != 8)
        return null;
    return security.decrypt(encrBytes, 0, key, privParams, privProtocol, engineBoots, engineTime);
   }

  /**
   * Returns the DES key: the first 8 octets of the privacy key.
   */
  public static byte[] getCryptKey(byte[] privKey)
   {
    byte[] key = new byte[8];
    // privKey needs at least 8 octets, or arraycopy throws.
    System.arraycopy(privKey, 0, key, 0, 8);
    return key;
   }

  /**
   * Returns the DES pre-IV: octets 8 to 15 of the privacy key.
   */
  public static byte[] getpreIV(byte[] privKey)
   {
    byte[] preIV = new byte[8];
    // privKey needs at least 16 octets for this copy.
    System.arraycopy(privKey, 8, preIV, 0, 8);
    return preIV;
   }

  /**
   * Returns the DES IV: the pre-IV XOR the salt.
   */
  public static byte[] getIV(byte[] preIV, byte[] salt)
   {
    byte[] iv = new byte[8];
    for(int i = 0; i < 8; i++)
        iv[i] = (byte)(preIV[i] ^ salt[i]);
    return iv;
   }

  /**
   * Returns the AES IV (RFC 3826): engine boots, engine time and the 8 salt octets.
   */
  public static byte[] getIVForAES(byte[] engineBoots, byte[] engineTime, byte[] salt)
   {
    byte[] iv = new byte[16];
    // Layout: octets 0-3 boots, 4-7 time, 8-15 salt. Boots and time must each have at least 4
    // octets, as getbyteArray gives.
    System.arraycopy(engineBoots, 0, iv, 0, 4);
    System.arraycopy(engineTime, 0, iv, 4, 4);
    System.arraycopy(salt, 0, iv, 8, 8);
    return iv;
   }

  /**
   * Returns the 4 octets of the value, most significant first.
   */
  public static byte[] getbyteArray(int value)
   {
    byte[] b = new byte[4];
    // Example: 0x01020304 gives 01 02 03 04, and -1 gives FF FF FF FF.
    b[0] = (byte)(value >>> 24);
    b[1] = (byte)(value >>> 16);
    b[2] = (byte)(value >>> 8);
    b[3] = (byte)value;
    return b;
   }

  /**
   * Returns a new 8 octet salt; each call gives a different one.
   */
  public static synchronized byte[] genSalt()
   {
    // Taken under the class lock, so two callers never get the same value until the counter wraps
    // after 2^64 calls. Example: counter 0x0102 gives 00 00 00 00 00 00 01 02.
    long value = saltCounter++;
    byte[] salt = new byte[8];
    for(int i = 7; i >= 0; i--)
     {
      salt[i] = (byte)value;
      value >>>= 8;
     }
    return salt;
   }

  /**
   * Returns the form a password is kept in: the key length, the key, and the
   * password masked with the key.
   * @param password the password.
   * @param key the random key to mask it with.
   * @param clearSource if true, the given password array is zeroed afterwards.
   */
  public static byte[] storePassword(byte[] password, byte[] key, boolean clearSource)
   {
    if(password == null)
        return null;
    // The length must fit the signed first byte (1 to 127). Otherwise a random 16-octet key is
    // used, the same as when no key is given.
    if(key == null || key.length == 0 || key.length > 127)
     {
      key = new byte[PASS_KEY_LENGTH];
      random.nextBytes(key);
     }
    // Example: a 16-octet key and a 5-octet password give 22 octets: [16], the key, then the 5
    // masked octets.
    byte[] stored = new byte[1 + key.length + password.length];
    stored[0] = (byte)key.length;
    System.arraycopy(key, 0, stored, 1, key.length);
    for(int i = 0; i < password.length; i++)
        stored[1 + key.length + i] = (byte)(password[i] ^ key[i % key.length]);
    if(clearSource)
     {
      for(int i = 0; i < password.length; i++)
          password[i] = 0;
     }
    return stored;
   }

  /**
   * Returns the password kept by storePassword, or null.
   */
  public static byte[] getStoredPassword(byte[] stored)
   {
    if(stored == null || stored.length == 0)
        return null;
    // The first byte is read as signed, so a value of 128 or more comes out negative and is
    // refused below.
    int keyLength = stored[0];
    if(keyLength <= 0 || stored.length < 1 + keyLength)
        return null;
    // If stored holds only the length and the key, the result is an empty password.
    byte[] password = new byte[stored.length - 1 - keyLength];
    for(int i = 0; i < password.length; i++)
        password[i] = (byte)(stored[1 + keyLength + i] ^ stored[1 + (i % keyLength)]);
    return password;
   }

  /**
   * Returns the key of a user's row in the v3 configuration table:
   * host##port##userName.
   */
  public static Object getKey(String host, int port, byte[] userName)
   {
    // A null host becomes "null". Example: host "h", port 161, user "u" gives "h##161##u". A null
    // user leaves the key ending in "##".
    StringBuffer key = new StringBuffer(String.valueOf(host));
    key.append("##").append(port).append("##");
    if(userName != null)
        key.append(new String(userName));
    return key.toString();
   }

  /**
   * Readies a USM user for talking to the peer given by options on the session.
   * If no engine ID is given, it is the local one when the local engine is
   * authoritative, else the peer's, taken from the engine table or discovered.
   * The user entry for that engine ID is made or updated with the given
   * protocol and passwords and its keys, and, when the peer is authoritative
   * and the user authenticates, time synchronized with the peer.
   * @param principal the user name.
   * @param engineID the authoritative engine ID, or null.
   * @param authProtocol USMUserEntry.NO_AUTH, MD5_AUTH or SHA_AUTH.
   * @param authPassword the authentication password, or null.
   * @param privPassword the privacy password, or null.
   * @param options the peer; null means the session's.
   * @param session the session to use.
   * @param localAuthoritative true if the local engine is authoritative.
   * @return the user entry.
   * @exception SnmpException if the engine cannot be discovered or time synchronization fails.
   */
  public static USMUserEntry init_v3_parameters(String principal, byte[] engineID, int authProtocol,
        String authPassword, String privPassword, ProtocolOptions options, SnmpSession session,
        boolean localAuthoritative) throws SnmpException
   {
    boolean debug = isDebugLog(1);
    if(debug)
        debugLogging("init_v3_parameters", "USMUtils", SnmpUtils.getString("entering.") + " " + principal);
    if(principal == null || session == null)
        throw new SnmpException(SnmpUtils.getString("SnmpSession argument is null."));
    SnmpAPI api = session.getSnmpAPI();
    USMUserTable table = (USMUserTable)api.getSecurityProvider().getTable(USMUserEntry.USM_SECURITY_MODEL);
    if(table == null)
        throw new SnmpException(SnmpUtils.getString("USMUserTable is null."));
    if(options == null)
        options = session.getProtocolOptions();

    SnmpEngineEntry engineEntry = null;
    // An empty engine ID is treated the same as a missing one.
    if(engineID == null || engineID.length == 0)
     {
      if(localAuthoritative)
       {
        engineID = api.getSnmpEngineID();
       }
      else
       {
        SnmpEngineTable engineTable = api.getSnmpEngine();
        String host = null;
        int port = -1;
        if(options instanceof UDPProtocolOptions)
         {
          host = ((UDPProtocolOptions)options).getRemoteHost();
          port = ((UDPProtocolOptions)options).getRemotePort();
          // UDP peers are looked up by host and port. Other transports are looked up by session id
          // with port -1.
          engineEntry = engineTable.getEntry(host, port);
         }
        else if(options != null)
         {
          engineEntry = engineTable.getEntry(options.getSessionId(), -1);
         }
        else
         {
          throw new SnmpException(SnmpUtils.getString("Invalid ProtocolOptions."));
         }
        // A known entry that has no engine ID yet also triggers discovery.
        if(engineEntry == null || engineEntry.getEngineID() == null || engineEntry.getEngineID().length == 0)
         {
          if(engineEntry == null)
           {
            // The new engine entry is used for discovery here and is attached to the user entry
            // further down.
            engineEntry = (host != null) ? new SnmpEngineEntry(host, port) : new SnmpEngineEntry(options.getSessionId());
           }
          try
           {
            engineID = engineEntry.discoverSnmpEngineID(session);
           }
          catch(SQLException e)
           {
            // The SQLException is rethrown with its message, so callers see only SnmpException.
            throw new SnmpException(e.getMessage());
           }
         }
        else
         {
          engineID = engineEntry.getEngineID();
         }
       }
     }
    // Both the local engine ID and a discovered one may come back empty.
    if(engineID == null || engineID.length == 0)
        throw new SnmpException(SnmpUtils.getString("Discovery Failed"));

    // The row is keyed by name and engine ID, so the same user has a separate entry for each
    // engine.
    USMUserEntry entry = table.getEntry(principal.getBytes(), engineID);
    boolean newEntry = (entry == null);
    if(newEntry)
        entry = new USMUserEntry(principal.getBytes(), engineID);

    byte level = 0;
    entry.setAuthProtocol(authProtocol);
    // Keys are cleared first, so a reused entry never keeps keys from older passwords when new
    // ones are not given.
    entry.setAuthKey(new byte[0]);
    entry.setPrivKey(new byte[0]);
    // Privacy needs authentication. Without an auth protocol and a non-empty auth password, the
    // user becomes noAuthNoPriv even if a privacy password was given.
    if(authProtocol != USMUserEntry.NO_AUTH && authPassword != null && authPassword.length() > 0)
     {
      byte[] pass = authPassword.getBytes();
      entry.setAuthPassword(pass);
      entry.setAuthKey(password_to_key(authProtocol, pass, pass.length, engineID));
      // Levels 0, 1 and 3 follow the msgFlags auth and priv bits.
      level = 1;
      if(privPassword != null && privPassword.length() > 0)
       {
        pass = privPassword.getBytes();
        entry.setPrivPassword(pass);
        // A privacy protocol already set on a reused entry is kept; only NO_PRIV is changed to
        // CBC_DES.
        if(entry.getPrivProtocol() == USMUserEntry.NO_PRIV)
            entry.setPrivProtocol(USMUserEntry.CBC_DES);
        // The privacy key is localized with the auth protocol's hash and cut to 16 octets,
        // dropping the last 4 of a 20-octet SHA result.
        byte[] key = password_to_key(authProtocol, pass, pass.length, engineID);
        byte[] privKey = new byte[16];
        System.arraycopy(key, 0, privKey, 0, 16);
        entry.setPrivKey(privKey);
        level = 3;
       }
      else
       {
        entry.setPrivPassword(new byte[0]);
        entry.setPrivProtocol(USMUserEntry.NO_PRIV);
       }
     }
    else
     {
      entry.setAuthProtocol(USMUserEntry.NO_AUTH);
      entry.setAuthPassword(new byte[0]);
      entry.setPrivPassword(new byte[0]);
      entry.setPrivProtocol(USMUserEntry.NO_PRIV);
     }
    entry.setSecurityLevel(level);
    if(engineEntry != null)
        entry.setEngineEntry(engineEntry);
    if(newEntry)
     {
      // If adding fails, an exception is thrown and no entry is returned.
      if(!table.addEntry(entry))
          throw new SnmpException(SnmpUtils.getString("Unable to add USMUserEntry to USMUserTable."));
     }
    else
     {
      table.modifyEntry(entry);
     }

    // Time is synchronized only when the peer is authoritative and the user authenticates.
    if(!localAuthoritative && level > 0)
        entry.timeSynchronize(session, options);
    if(debug)
        debugLogging("init_v3_parameters", "USMUtils", SnmpUtils.getString("returning."));
    return entry;
   }

  private static SnmpLoggerImpl getLoggerImpl()
   {
    // The names are tried in this order, and the first SnmpLoggerImpl found is used.
    String[] names = {"SNMP2", "LLAPI", "SNMP"};
    for(int i = 0; i < names.length; i++)
     {
      Object logger = LogManager.getLogger(names[i]);
      if(logger instanceof SnmpLoggerImpl)
          return (SnmpLoggerImpl)logger;
     }
    return null;
   }

  /**
   * Returns true if a debug logger is set at the given level or above.
   */
  public static boolean isDebugLog(int level)
   {
    SnmpLoggerImpl logger = getLoggerImpl();
    // logging type 2 is debug logging
    return logger != null && logger.getLoggingType() == 2 && ((AbstractLogger)logger).getLogLevel() >= level;
   }

  /**
   * Returns true if a performance logger is set at the given level or above.
   */
  public static boolean isPerformanceLog(int level)
   {
    SnmpLoggerImpl logger = getLoggerImpl();
    // logging type 3 is performance logging
    return logger != null && logger.getLoggingType() == 3 && ((AbstractLogger)logger).getLogLevel() >= level;
   }

  /**
   * Writes a debug message of the given method and class to the logger.
   */
  public static void debugLogging(String method, String className, String message)
   {
    SnmpLoggerImpl logger = getLoggerImpl();
    if(logger != null)
     {
      int level = ((AbstractLogger)logger).getLogLevel();
      StringBuffer buf = new StringBuffer("SNMP_DEBUG ").append(logger.getString(level)).append(" ")
          .append(className).append(" ").append(method).append(" ").append(message);
      ((LoggerImpl)logger).out(buf.toString(), level);
     }
   }

  /**
   * Writes the time a method took, in milliseconds, to the logger.
   */
  public static void performanceLogging(String method, String className, long time)
   {
    SnmpLoggerImpl logger = getLoggerImpl();
    if(logger != null)
     {
      int level = ((AbstractLogger)logger).getLogLevel();
      StringBuffer buf = new StringBuffer("SNMP_PERF ").append(logger.getString(level)).append(" ")
          .append(className).append(" ").append(method).append(" ").append("time taken: ").append(time);
      ((LoggerImpl)logger).out(buf.toString(), level);
     }
   }

  /**
   * Logs an error message to the log clients, or to standard error.
   */
  public static void logErrorMessage(String message)
   {
    // Falls back to standard error when no log clients are set.
    if(LogManager.getLogClients() != null)
        LogManager.logErrorMessage(message);
    else
        System.err.println(message);
   }

  /**
   * Returns the first length octets as two-digit hex numbers separated by spaces.
   */
  public static String printOctets(byte[] data, int length)
   {
    if(data == null)
        return "";
    StringBuffer sb = new StringBuffer();
    // A length larger than the array stops at its end. Example: {0x0a, (byte)0xff} gives "0a ff".
    for(int i = 0; i < length && i < data.length; i++)
     {
      if(i > 0)
          sb.append(' ');
      int b = data[i] & 0xff;
      if(b < 0x10)
          sb.append('0');
      sb.append(Integer.toHexString(b));
     }
    return sb.toString();
   }
 }
