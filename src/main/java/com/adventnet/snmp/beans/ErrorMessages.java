/*
 * Keeps two static lookup tables that turn integer codes into message text. The first is a
 * built-in table holding SNMP error-status codes, request and setup failures, and SNMPv3 report
 * errors. The second holds codes that callers register themselves. The static initializer fills
 * the built-in table when the class loads, so the static getters work without any instance, and
 * every built-in text passes through SnmpUtils.getString before it is stored. Callers read text
 * with getErrorString or getUserErrorString, can append entries with addNewErrorString, and can
 * dump the numbered table to a file with printToFile.
 */
package com.adventnet.snmp.beans;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class ErrorMessages {
	/**
	 * Built-in table keyed by Integer code. After initialize it holds keys 0 through 53 plus 128,
	 * 129 and 130, which is 57 entries. Hashtable methods are synchronized, so single puts and
	 * gets from several threads are serialized, but a size-then-put sequence such as
	 * addNewErrorString is not one atomic step.
	 */
	static Hashtable errString=new Hashtable();
	/**
	 * Caller-registered texts, filled only by addUserError. Because this table is separate from
	 * errString, a user code may reuse the number of a built-in code without replacing the
	 * built-in text.
	 */
	static Hashtable userErrors=new Hashtable();
	/**
	 * Codes 0 to 18 follow the SNMP PDU error-status numbering, in which 0 means no error.
	 */
	public static final int SNMP_ERR_NOERROR                       =0;
        public static final int SNMP_ERR_TOOBIG                        =1;
        public static final int SNMP_ERR_NOSUCHNAME                    =2;
        public static final int SNMP_ERR_BADVALUE                      =3;
        public static final int SNMP_ERR_READONLY                      =4;
        public static final int SNMP_ERR_GENERR                        =5;
        public static final int SNMP_ERR_NOACCESS                      =6;
        public static final int SNMP_ERR_WRONGTYPE                     =7;
        public static final int SNMP_ERR_WRONGLENGTH                   =8;
        public static final int SNMP_ERR_WRONGENCODING                 =9;
        public static final int SNMP_ERR_WRONGVALUE                    =10;
        public static final int SNMP_ERR_NOCREATION                    =11;
        public static final int SNMP_ERR_INCONSISTENTVALUE             =12;
        public static final int SNMP_ERR_RESOURCEUNAVAILABLE           =13;
        public static final int SNMP_ERR_COMMITFAILED                  =14;
        public static final int SNMP_ERR_UNDOFAILED                    =15;
        public static final int SNMP_ERR_AUTHORIZATIONERROR            =16;
        public static final int SNMP_ERR_NOTWRITABLE                   =17;
        public static final int SNMP_ERR_INCONSISTENTNAME              =18;
        /**
         * Going by their texts in initialize, codes 19 to 43 label request and setup failures such
         * as an uninitialized stack, a missing OID, a timeout, bad arguments or an unknown host.
         */
        public static final int SNMP_NOT_INIT                          =19;
        public static final int INVALID_VERSION                        =20;
        public static final int OID_NOT_SPECIFIED                      =21;
        public static final int REQ_TIMEDOUT                           =22;
        public static final int INVALID_V1_REQ                         =23;
        public static final int EMPTY_VAR_BIND                         =24;
        public static final int INVALID_NON_REP                        =25;
        public static final int EMPTY_DATA                             =26;
        public static final int VAR_BIND_OUT_OF_RANGE                  =27;
        public static final int EMPTY_VARIABLE                         =28;
        public static final int INVALID_NUMERIC_VAL                    =29;
        public static final int MIB_NODE_UNAVAIL 					   =30;
        public static final int OID_NOT_LEAF          				   =31;
        public static final int ERR_CREATING_VARIABLE				   =32;
        public static final int ILLEGAL_ARG							   =33; 
        public static final int INVALID_GENERIC_TYPE				   =34;
        public static final int IP_ADDR_NOT_SPECIFIED				   =35;
        public static final int SESSION_REMOTE_HOST_UNKNOWN			   =36;
        public static final int SECURITYEXP_CONNECTING_REMOTE_HOST	   =37;
		public static final int IO_ERROR							   =38;
		public static final int INVALID_TABLE_OID					   =39;
		public static final int EXT_INDEX_UNAVAIL                      =40;
        public static final int INVALID_CONTEXT_NAME		   		   =41;
        public static final int INVALID_CONTEXT_ID			   		   =42; 
		
		public static final int UNKNOWN_ERR                            =43;

        
        /**
         * Declared apart from its neighbours but numbered 53, right after the 44 to 52 block, so
         * keys 0 through 53 form one unbroken range.
         */
        public static final int WRONG_PRIVPASSWORD                     =53;

        /**
         * Codes 44 to 49 map to the usmStats report counter names, and 50 to 52 cover packet
         * decoding, discovery and time synchronization failures.
         */
        public static final int UNSUPP_SECLEVEL_ERR                    =44;
        public static final int NOT_IN_TIME_WINDOWS_ERR                =45;
        public static final int UKNOWN_USERNAMES_ERR                   =46;
        public static final int UKNOWN_ENGINEID_ERR                    =47;
        public static final int WRONG_DIGEST_ERR                       =48;
        public static final int DECRYPT_ERROR_ERR                      =49;
	public static final int ASN1_ERROR_ERR                         =50;
	 public static final int DISCOVERY_FAILED                         =51;
        public static final int TIME_SYNC_FAILED                         =52;
        
        /**
         * Codes 128 to 130 equal the SNMPv2 exception tag values for noSuchObject, noSuchInstance
         * and endOfMibView.
         */
        public static final int NOSUCHOBJECTEXP                        =128;
        public static final int NOSUCHINSTANCEEXP                      =129;
        public static final int ENDOFMIBVIEWEXP                        =130;

        
 	/**
 	 * Sentinel code with no entry in errString. getErrorString answers it with a fixed message
 	 * instead of a table lookup.
 	 */
 	public static final int        NO_ERR_REGISTERED                =  -1;
	static{
		// Runs once when the class is loaded, so the static getters have text before any
		// constructor call.
		initialize();
	}
	public ErrorMessages()
		{
			// Running initialize again puts the same 57 keys back. Any text stored under those
			// keys since load is replaced by the built-in text. Entries under other keys, and the
			// whole user table, are left as they are.
			initialize();
		}
	
	static int addNewErrorString(String str)
        {
		// The new key is the current size. With only the 57 built-in entries, the first call
		// stores under key 57, the size becomes 58, and the method returns 58 - 1 = 57, the key it
		// just used.
		errString.put(new Integer(errString.size()),str);
		return errString.size()-1;
	}
	
    static void modifyExistingString(String str,int key){
    }
 	public static void addUserError(int errCode,String errString)
 		{
 			// Stores a copy of the text under errCode, and a repeated code replaces the earlier
 			// text. The parameter named errString shadows the static table inside this method. A
 			// null text throws NullPointerException from the String copy constructor.
 			userErrors.put(new Integer(errCode),new String(errString));
 		}
	/**
	 * Method getErrorString
	 * @param errID -  an int.
	 * @return String. The error String.
	 */
	public static String getErrorString(int errID){
		// Only -1 gets the fixed message. Any other code is looked up directly and yields null
		// when it has no entry, for example 54, or a code registered only through addUserError.
		if(errID == NO_ERR_REGISTERED)
			return SnmpUtils.getString("No Error code registered");
		return (String)(errString.get(new Integer(errID)));
	}
        public static String getUserErrorString(int errCode){
        	// Hashtable cannot hold null values, so a null result here always means the code was
        	// never registered through addUserError.
        	if (userErrors.containsKey(new Integer(errCode)))
        		return (String)userErrors.get(new Integer(errCode));
        		
        	return null;
        }
        
	/**
	 * Each put uses its constant as the key, so the order of the statements does not matter, and a
	 * second run overwrites entries instead of adding new ones. WRONG_PRIVPASSWORD sits among the
	 * low codes here but still lands under key 53.
	 */
	private static void initialize(){
		errString.put(new Integer(SNMP_ERR_NOERROR),SnmpUtils.getString("No error"));
        errString.put(new Integer(SNMP_ERR_TOOBIG),SnmpUtils.getString("Response message too large"));
        errString.put(new Integer(SNMP_ERR_NOSUCHNAME),SnmpUtils.getString("There is no such variable name in this mib."));
        errString.put(new Integer(SNMP_ERR_BADVALUE),SnmpUtils.getString("The value given has wrong type or length."));
        errString.put(new Integer(SNMP_ERR_READONLY),SnmpUtils.getString("The variable is read only"));
        errString.put(new Integer(SNMP_ERR_GENERR),SnmpUtils.getString("A general failure occured"));
        errString.put(new Integer(SNMP_ERR_NOACCESS),SnmpUtils.getString("A no access error occured"));
        errString.put(new Integer(SNMP_ERR_WRONGTYPE),SnmpUtils.getString("A wrong type error occured"));
        errString.put(new Integer(SNMP_ERR_WRONGLENGTH),SnmpUtils.getString("A wrong length error occured."));
        errString.put(new Integer(WRONG_PRIVPASSWORD),SnmpUtils.getString("Wrong PrivPassword"));
        errString.put(new Integer(SNMP_ERR_WRONGENCODING),SnmpUtils.getString("A wrong encoding error occured."));
        errString.put(new Integer(SNMP_ERR_WRONGVALUE),SnmpUtils.getString("A wrong value error occured."));
        errString.put(new Integer(SNMP_ERR_NOCREATION),SnmpUtils.getString("A no creation error occured."));
        errString.put(new Integer(SNMP_ERR_INCONSISTENTVALUE),SnmpUtils.getString("An inconsistent value error occured."));
        errString.put(new Integer(SNMP_ERR_RESOURCEUNAVAILABLE),SnmpUtils.getString("A resource unavailable error occured."));
        errString.put(new Integer(SNMP_ERR_COMMITFAILED),SnmpUtils.getString("A commit failed error occured."));
        errString.put(new Integer(SNMP_ERR_UNDOFAILED),SnmpUtils.getString("A undo failed error occured."));
        errString.put(new Integer(SNMP_ERR_AUTHORIZATIONERROR),SnmpUtils.getString("A authorization failed error occured."));
        errString.put(new Integer(SNMP_ERR_NOTWRITABLE),SnmpUtils.getString("A not writable error occured."));
        errString.put(new Integer(SNMP_ERR_INCONSISTENTNAME),SnmpUtils.getString("An inconsistent name error occured."));
        errString.put(new Integer(SNMP_NOT_INIT),SnmpUtils.getString("Error: SNMP not initialized"));
        errString.put(new Integer(INVALID_VERSION),SnmpUtils.getString("Error: Invalid Version"));
        errString.put(new Integer(OID_NOT_SPECIFIED),SnmpUtils.getString("Error: OID Not Specified"));
        // The timeout text is stored with one extra space appended after the looked-up string, so
        // it ends in whitespace.
        errString.put(new Integer(REQ_TIMEDOUT),SnmpUtils.getString("Error: Request Timed Out ")+" ");
        errString.put(new Integer(INVALID_V1_REQ),SnmpUtils.getString("Error: Invalid Request for V1"));
        errString.put(new Integer(EMPTY_VAR_BIND),SnmpUtils.getString("Error: Agent Returned Empty Varbind(s)"));
        errString.put(new Integer(INVALID_NON_REP),SnmpUtils.getString("Error: Invalid Non-repeaters Value"));
        errString.put(new Integer(EMPTY_DATA),SnmpUtils.getString("Error: Agent Returned Empty Data"));
        errString.put(new Integer(VAR_BIND_OUT_OF_RANGE),SnmpUtils.getString("Error: VariableBindings Index out of Range"));
        errString.put(new Integer(EMPTY_VARIABLE),SnmpUtils.getString("Error: Agent Returned Empty Variable"));
        errString.put(new Integer(INVALID_NUMERIC_VAL),SnmpUtils.getString("Error: Agent Returned Non-Numeric Value"));
        errString.put(new Integer(MIB_NODE_UNAVAIL),SnmpUtils.getString("Error: MIB node unavailable for OID."));
        errString.put(new Integer(OID_NOT_LEAF),SnmpUtils.getString("Error: OID not a leaf node."));
        errString.put(new Integer(ERR_CREATING_VARIABLE),SnmpUtils.getString("Error: Error creating variable."));
        errString.put(new Integer(ILLEGAL_ARG),SnmpUtils.getString("Error: Illegal Argument(s)"));
        errString.put(new Integer(INVALID_GENERIC_TYPE),SnmpUtils.getString("Error: Invalid generic type for trap"));
        errString.put(new Integer(IP_ADDR_NOT_SPECIFIED),SnmpUtils.getString("Error: IP address Not specified."));
        errString.put(new Integer(SESSION_REMOTE_HOST_UNKNOWN),SnmpUtils.getString("Error: Session Remote Host Unknown."));
        errString.put(new Integer(SECURITYEXP_CONNECTING_REMOTE_HOST),SnmpUtils.getString("Error: Security Exception connecting to remote host"));
        errString.put(new Integer(IO_ERROR),SnmpUtils.getString("Error: IO Error"));
        errString.put(new Integer(INVALID_TABLE_OID),SnmpUtils.getString("Error: Invalid Table OID"));
        errString.put(new Integer(EXT_INDEX_UNAVAIL),SnmpUtils.getString("Error: External Index for table not found"));
        errString.put(new Integer(INVALID_CONTEXT_NAME),SnmpUtils.getString("Error: Invalid Context Name"));
        errString.put(new Integer(INVALID_CONTEXT_ID),SnmpUtils.getString("Error: Invalid Context ID"));
        errString.put(new Integer(UNKNOWN_ERR),SnmpUtils.getString("Unknown Error"));
		//Snmpv3 Errors
		errString.put(new Integer(UNSUPP_SECLEVEL_ERR),
			SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
		errString.put(new Integer(NOT_IN_TIME_WINDOWS_ERR),
			SnmpUtils.getString("usmStatsNotInTimeWindows"));
		errString.put(new Integer(UKNOWN_USERNAMES_ERR),
			SnmpUtils.getString("usmStatsUnknownUserNames"));
		errString.put(new Integer(UKNOWN_ENGINEID_ERR),
			SnmpUtils.getString("usmStatsUnknownEngineIDs"));
		errString.put(new Integer(WRONG_DIGEST_ERR),
			SnmpUtils.getString("usmStatsWrongDigests"));
		errString.put(new Integer(DECRYPT_ERROR_ERR),
			SnmpUtils.getString("usmStatsDecryptionErrors"));
	        // Grouped with the SNMPv3 entries, though its text speaks of any illegal packet that
	        // was received.
	        errString.put(new Integer(ASN1_ERROR_ERR),
			SnmpUtils.getString("SNMP ASN1Error encountered due to Illegal SNMP packet received"));
		errString.put(new Integer(DISCOVERY_FAILED), SnmpUtils.getString("Error:Discovery Failed"));
        errString.put(new Integer(TIME_SYNC_FAILED), SnmpUtils.getString("Error:Time Synchronization Failed"));
        // The three exception codes sit far above the other keys, so a walk over keys 0 to size-1,
        // as in printToFile, does not reach them.
        errString.put(new Integer(NOSUCHOBJECTEXP),SnmpUtils.getString("There is no such object in this MIB."));
        errString.put(new Integer(NOSUCHINSTANCEEXP),SnmpUtils.getString("There is no such instance in this MIB."));
        errString.put(new Integer(ENDOFMIBVIEWEXP),SnmpUtils.getString("This is a end of Mib View."));
	}

    /**
     * Writes one line per key as the key, two tabs, the stored text and a newline, and a key with
     * no entry prints as null. FileOutputStream creates or truncates the file. getBytes encodes
     * the text with the platform default charset. On IOException nothing is thrown to the caller;
     * the message is reported instead.
     */
    public static void printToFile(String fileName)  {
        File f= new File(fileName);
        try{
            FileOutputStream fo =new FileOutputStream(f);
            StringBuffer s = new StringBuffer();
            // With only the built-in table the size is 57, so keys 0 through 56 are written.
            for(int i=0;i<errString.size();i++){
                s.append(i+"\t\t"+errString.get(new Integer(i))+"\n");
            }
            fo.write(s.toString().getBytes());
            fo.close();
        }catch(IOException e){
			// Sends the message to LogManager when log clients are registered, and to standard
			// output otherwise, so the failure is reported either way.
			if(LogManager.getLogClients() != null){
				LogManager.logErrorMessage(
                    SnmpUtils.getString("Error writing to: ")+" "+fileName+" : "+e);
			}else
            System.out.println(SnmpUtils.getString("Error writing to: ")+" "+fileName+" : "+e);
        }
    }

}
