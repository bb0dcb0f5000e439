package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Contains the SNMP PDU information. This class provides functions to manipulate the PDU 
 * (Protocol Data Unit) information. You can add/remove a SnmpVarBind, search for
 * a particular oid, update and inspect an OID - SnmpVar pair using the functions 
 * defined here. The SNMP message headers can also be set/read from this class.
 */
public class SnmpPDU implements Serializable
{
    SnmpMessage msg;
    
    boolean errorSend=false; 
    
    /**
     * The PDU type tag (0xA0 to 0xA8).
     * <br>
     * @see #setCommand
     * @see #getCommand
     */
    byte command = 0;

    boolean syncSendFlag = false;

    /**
     * The Broadcast flag is used to define if the request is broadcasted or not.
     * <br>value defaults to <i>false</i>
     * <br>
     * @see #setBroadCastEnable
     * @see #isBroadCastEnabled
     */
    boolean broadCast = false;
    
     boolean isDiscoveryRequest=false;    
    
    ASN1Parser asnParser = null;
    
    InetAddress address;

    boolean lookup = true;
    
    String agentAddr = null;
    
    InetAddress remoteAddress = null;

    ProtocolOptions protocolOptions = null;

    private byte[] engineID = null;

    String remoteHost;
    int remotePort=0;

    /**
     * This request id is used to match a request with its response.
     * <br>value defaults to <i>0</i>
     * <br>
     */
    int reqid = 0;
    
    /** 
     * The error status (0 to 18) of a response.
     * <br>value defaults to <i>0</i>
     */
    int errstat = 0;

    /**
     * Set to the index of the variable that caused the error.
     * <br>
     * value defaults to <i>0</i>.
     */
    int errindex = 0;

    /**
     * The enterprise in a SNMPv1 trap message.
     * <br>value defaults to <i>null</i>
     * <br>
     * @see #setEnterprise
     * @see #getEnterprise
     */
    SnmpOID enterprise = null;

    /** 
     * The internet address of the originating entity of this trap.
     * <br>
     * @see #addTrapAddressVarBind
     */
    InetAddress agent_addr;

    /** 
     * The generic trap type (0 to 6) of a SNMPv1 trap.
     * <br>value defaults to <i>0</i>
     * <br>
     * @see #setTrapType
     * @see #getTrapType
     */
    int trap_type = 0;

    /**
     * The specific trap type of a SNMPv1 trap.
     * <br>
     * value defaults to <i>0</i>
     * <br>
     * @see #setSpecificType
     * @see #getSpecificType
     */
    int specific_type = 0;

    /** The uptime (in hundredths of a second) of a SNMPv1 trap.
     * <br>value defaults to <i>0</i>
     * <br>
     * @see #setUpTime
     * @see #getUpTime
     */
    long time = 0;

    /**
     * VarBindList - pairs of objectID's and variables 
     * <br>
     * @see com.adventnet.snmp.snmp2.SnmpVarBind
     */
    Vector variables;

    boolean useWriteValidate = false;

    /**
     * Specifies the timeout value for this PDU in milliseconds.
     * <br>value defaults to <i>0</i>
     */
    int timeout = 0;
    /**
     * Specifies the number of retries for this PDU.
     * <br>value defaults to <i>0</i>
     */
    int retries = 0;

    
    boolean isDebug=false;

    SnmpClient callBackClient=null;
    
    long time_sent;
    long time_expires;
    long  time_received;
    int requestID;
    String encodeError="";
    int clientID=0;
        
    /**
     * Constructor to create an empty <i>SnmpPDU</i> object backed by a SNMPv3 message.
     */
    public SnmpPDU()
    {
        asnParser=new ASN1Parser();
        msg=new Snmp3Message(this);
        variables = new Vector();
    }

    SnmpPDU(SnmpClient cli)
    {
        this();
        callBackClient=cli;
    }
    
    /**
     * The message's parser is shared, so decoding through this PDU advances the message's parse
     * position.
     */
    SnmpPDU(SnmpMessage msg)
    {
        variables=new java.util.Vector();
        this.msg=msg;
        this.asnParser=this.msg.asnParser;
    }

    /**
     * Adds a SnmpOID as the variable Binding
     * with the variable set as null, which
     * can be used as a request.
     * <br>
     * @param oid - Snmp OID to be added
     * as a variable binding to the list
     */
    public void addNull(SnmpOID oid)
    {
        // A null OID or one without a value adds nothing.
        if(oid==null || oid.toValue()==null) return;

        SnmpVarBind temp = new SnmpVarBind();

        temp.oid = oid;
        temp.variable = new SnmpNull();
        variables.addElement(temp);

    }

    /**
     * Adds a Snmp Variable binding to the PDU
     * at the index specified.
     * <br>
     * @param index - location in the Variable Binding Vector 
     * for the Variable that need to be added
     * @param vb - Snmp Variable binding
     * to be added at the index specified
     */
    public void addVariableBinding(int index, SnmpVarBind vb)
    {
        // Bindings with no OID or OID value are silently dropped.
        if(vb==null || vb.oid==null || vb.oid.toValue()==null) return;
        // An index equal to the size is allowed and appends at the end.
        if(index<0 || index>variables.size()) return;
        
        variables.insertElementAt(vb,index);
    }

    /**
     * Adds the variable binding to the Variable Binding list.
     * <br>
     * @param vb - Snmp Variable binding
     * to be added.
     */
    public void addVariableBinding(SnmpVarBind vb)
    {
        if(vb==null || vb.oid==null || vb.oid.toValue()==null) return;

        variables.addElement(vb);
    }

    /**
     * Appends an oid,value pair holding the trap origin address (agent_addr)
     * to the end of the variable bindings.
     */
    void addTrapAddressVarBind()
    {
        
        try
        {
            SnmpOID trapOid = new SnmpOID(".1.3.6.1.6.3.18.1.3.0");
            SnmpVar trapAddress = SnmpVar.createVariable(agent_addr.getHostAddress(),(byte) 64);
            SnmpVarBind trapBind = new SnmpVarBind(trapOid, trapAddress);
            variables.addElement(trapBind);
        }
        catch (SnmpException snmpe)
        {
        }
    }
    
    /**
     * Returns true if no variable binding holds the trap address OID.
     * If one is found, returns false and, when updateAgentAddress is set,
     * takes the agent address from its value.
     */
    boolean checkTrapAddress(boolean updateAgentAddress)
    {
		// Returns true for an empty list.
		int limit = variables.size();
		String trapOidString = ".1.3.6.1.6.3.18.1.3.0";
		for (int counter = 0;  counter < limit; counter++)
		{
			SnmpVarBind sb = (SnmpVarBind) variables.elementAt(counter);
			// The match compares the dotted string form, including the leading dot.
			if (sb.getObjectID().toString().equals(trapOidString))
			{
			    try
			    {
			        // If the value cannot be resolved, agent_addr keeps its old value, but false
			        // is still returned because the OID was found.
			        if (updateAgentAddress) agent_addr = InetAddress.getByName(sb.getVariable().toString());
			    }
			    catch (Exception e)
			    {
			    }
			    return false;
			}	
		}
		return true;
	
    }
    
    /**
     * Makes a copy of the current SNMP PDU. <br>
     * The variable bindings of the copy are new <code>SnmpVarBind</code> objects,
     * but they hold references to the same <code>SnmpOID</code> and
     * <code>SnmpVar</code> objects as this PDU.
     * 
     * @return SnmpPDU - the copy of the current SNMP PDU
     * @see #copyWithoutVarbinds()
     */
    public SnmpPDU copy()
    {
        SnmpPDU copy = copyWithoutVarbinds();

        Enumeration e = variables.elements();
        while(e.hasMoreElements())
            {
                SnmpVarBind vb = (SnmpVarBind)e.nextElement();
                // Each copied binding is new but shares its OID and value objects with this PDU.
                copy.addVariableBinding(new SnmpVarBind(vb.getObjectID(),vb.getVariable()));
            }
        return copy;
    }

    /**
     * Makes a copy of the SNMP PDU object without the
     * variable-bindings vector. The returned
     * <code>SnmpPDU</code> will not contain the Var Bind
     * objects and is an empty Vector instance by default.
     * 
     * @return SnmpPDU - the copy of the current SNMP PDU without Var Binds
     * 
     * @see  #copy
     **/
    public SnmpPDU copyWithoutVarbinds()
    {
        SnmpPDU copy = new SnmpPDU();
        if(this.protocolOptions != null)
        {
            if(this.protocolOptions instanceof UDPProtocolOptions)
            {
                copy.protocolOptions = ((UDPProtocolOptions)this.protocolOptions).copy();
            }
            else if(this.protocolOptions instanceof SASProtocolOptions)
            {
                copy.protocolOptions = ((SASProtocolOptions)this.protocolOptions).copy();
            }
            else
            {
                // Options of other types are shared by reference between this PDU and the copy.
                copy.protocolOptions = this.protocolOptions;
            }    
        }
        
        copy.remoteHost = this.remoteHost;
        copy.remotePort = this.remotePort;
        
        copy.time_sent = this.time_sent;        
        copy.time_expires = this.time_expires;
        copy.time_received = this.time_received;
        
        copy.timeout = this.timeout;
        copy.retries = this.retries;
        copy.address =this.address;
        
        copy.remoteAddress = this.remoteAddress;
        copy.agent_addr = this.agent_addr;
        
        (((Snmp3Message)this.msg)).copy((Snmp3Message)copy.msg);
        
        // The copy gets its own engine ID and encoded data arrays, so changes to either PDU's
        // bytes do not affect the other.
        if(this.engineID != null)
        {
            copy.engineID = new byte[this.engineID.length];
            System.arraycopy(this.engineID,0,copy.engineID,0,this.engineID.length);
        }
        
        if(this.asnParser.data != null)
        {
            copy.asnParser.data = new byte[this.asnParser.data.length];
            System.arraycopy(this.asnParser.data,0,copy.asnParser.data,0,this.asnParser.data.length);
        }
        copy.command = this.command;
            
        copy.reqid = reqid;
        copy.errstat = errstat;
        copy.errindex = errindex;

        copy.enterprise = enterprise;
        copy.trap_type = trap_type;
        copy.specific_type = specific_type;

        copy.time = time;
    	copy.errorSend = errorSend;
        return copy;
    }

    /**
     * Parses the rest of the incoming <em>PDU</em> after its header:
     * the error status and index (or the SNMPv1 trap fields) and
     * the <em>varBindList</em>, which fills the Variable-Bindings vector.
     * <br>
     * @return boolean - true if the variable binding list is created 
     * from the incoming message or false if the parsing is incorrect.
     * @exception SnmpException This exception is thrown whenever an inconsistency in the
     * 					message Parsing Occurs (eg. Out of bounds etc.)
     * 
     */
    public boolean decode() throws SnmpException
    {
        try
        {
            // -92 (0xA4) is the SNMPv1 trap PDU
            if( command!=-92 )
            {
                if(!asnParser.isInteger())
                    return error( SnmpUtils.getString("Parse Error: Decoding errstat.") );
                errstat=asnParser.decodeInteger();

                if(!asnParser.isInteger())
                    return error( SnmpUtils.getString("Parse Error: Decoding errindex.") );
                errindex=asnParser.decodeInteger();
            }
            else
            {
                   if(!asnParser.isOID())
                        return error( SnmpUtils.getString("Parse Error: Decoding enterprise.") );
                   enterprise=SnmpOID.newInstance(asnParser.decodeOID());

                   if(!asnParser.isIPAddress())
                        return error( SnmpUtils.getString("Parse Error: Decoding agent_address.") );
                   agentAddr=SnmpIpAddress.netbToString(asnParser.decodeOctetString());

                   if(!asnParser.isInteger())
                       return error( SnmpUtils.getString("Parse Error: Decoding trap_type.") );
                   trap_type=asnParser.decodeInteger();

                   if(!asnParser.isInteger())
                       return error( SnmpUtils.getString("Parse Error: Decoding specific_type."));
                   specific_type=asnParser.decodeInteger();

                   if(!asnParser.isTimeTicks())
                       return error( SnmpUtils.getString("Parse Error: Decoding uptime.") );
                   // The TimeTicks value arrives as a signed int, so the mask keeps its low 32
                   // bits as an unsigned count; a decoded -1 becomes 4294967295.
                   time=(0xffffffffL)&(long)asnParser.decodeInteger();
            }//else end
            
            // A missing varbind sequence throws, while the earlier field errors only return false.
            if(!asnParser.isMessageSequence()) 
            {
                SnmpAPI.debugPrintMedium(SnmpUtils.getString("Incorrect VarBindList"));
                throw new SnmpException(SnmpUtils.getString("Parse Auth: Incorrect VarBindList"));
            }

            // Decoded bindings are appended to the existing vector; they do not replace what it
            // already holds.
            asnParser.decodeVarBindList(variables);
            
            // -89 (0xA7) is the SNMPv2 trap PDU; takes agent_addr from the trap address varbind
            if(command==-89)
            {
                // For an incoming SNMPv2 trap, agent_addr is overwritten from the trap address
                // varbind when one is present.
                if(checkTrapAddress(true))
                {
                }
            }
                
            return true;
        }
        catch(IndexOutOfBoundsException e)
        {
            SnmpAPI.debugPrintMedium( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
            throw new SnmpException( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
        }
        catch(NegativeArraySizeException e)
        {
            SnmpAPI.debugPrintMedium( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
            throw new SnmpException( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
        }
    }//end decode()


    /**
     * Parses the header of the <em>PDU</em>: the command tag, the length
     * and, except for SNMPv1 traps, the request id.
     * <br>
     * @exception SnmpException This exception is thrown whenever an inconsistency in the
     * 					message Parsing Occurs (eg. Out of bounds etc.)
     * @see #decode()
     */
    void decode_hdr() throws SnmpException
    {

        try
        {
            command=asnParser.getTag();
            asnParser.decodeLength();
            // SNMPv1 traps (0xA4) carry no request id, so reqid and requestID keep their earlier
            // values for them.
            if(command != -92 )
            {
                if(!asnParser.isInteger())
                {
                    SnmpAPI.debugPrintHigh( SnmpUtils.getString("Parse Error: Decoding reqid.") );
                    throw new SnmpException( SnmpUtils.getString("Parse Error: Decoding reqid.") );
                }
                reqid=asnParser.decodeInteger();
                requestID = reqid;
            }
            // For version 3 the request id used for matching is the message id, not the PDU
            // request id, so this check must come after the reqid is read.
            if(msg.msgVersion == 3)
            	requestID = ((Snmp3Message)msg).msgID;
        }
        catch(IndexOutOfBoundsException e)
        {
            SnmpAPI.debugPrintHigh( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
            throw new SnmpException( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
        }
        catch(NegativeArraySizeException e)
        {
            SnmpAPI.debugPrintHigh( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
            throw new SnmpException( SnmpUtils.getString("Parse Error: unrecognized SNMP message") );
        }
    }


    /**
     * Encodes the PDU and its variable bindings into an
     * ASN.1 byte stream, growing the buffer as needed.
     * <br>
     * @param session - The SnmpSession used to encode the message
     * @return boolean - false if the encoding failed
     */
    boolean encode(SnmpSession session)
    {

    	// For SNMPv2 traps the trap address varbind is appended only when no binding already holds
    	// that OID. This keeps repeated encodes of the same PDU from adding duplicates.
    	if(agent_addr!=null && command == -89 && variables != null )
		{
			if(this.checkTrapAddress(false))
			{
				addTrapAddressVarBind();
			}	   
		}
        boolean noException=true;
        int numIndex=1;
        // The loop runs again only after a buffer overflow. numIndex becomes 0 once msg.encode
        // returns, which ends the loop whether it succeeded or not.
        do
        {
            
            try
            {
                
                asnParser.init();

                // Encoding starts from the varbind list and wraps it in a sequence before the
                // header fields are added in front of it.
                asnParser.encodeVarBindList(variables);

                asnParser.encodeSequence();
                
                // Fields are written in the reverse of the order decode() reads them (errindex,
                // errstat, then reqid, and the command tag last), so the call order here must stay
                // reversed.
                if(command != -92 )
                {
                        asnParser.encodeInt(errindex);
        
                        asnParser.encodeInt(errstat);
        
                        asnParser.encodeInt(reqid);
                }
                else
                {
                     // A v1 trap PDU is refused for any version other than 0.
                     if(getVersion() > 0)
                     {
                    	 SnmpAPI.debugPrintLow(SnmpUtils.getString("Invalid SNMP Version for sending a v1 trap"));
                    	 return false;
                     }

                     // The cast keeps the low 32 bits of time. setUpTime only accepts 0 to
                     // 4294967295, so no bits are lost; for example 4294967295 is passed as -1 and
                     // written as unsigned.
                     asnParser.encodeUInt((int)time);
                    
                     asnParser.encodeInt(specific_type);
                    
                     asnParser.encodeInt(trap_type);
                    
                     SnmpIpAddress addr;
                     // Without an agent address, the v1 trap carries 0.0.0.0.
                     if (getAgentAddress()!=null)
                         addr = new SnmpIpAddress(getAgentAddress().getAddress());
                     else // no agent address known
                         addr=new SnmpIpAddress("0.0.0.0");
                     asnParser.encodeIPAddress(addr);
                    
                     asnParser.encodeEnterprise(enterprise);
                }
                //else end
                asnParser.encodeCommand(command);
                    
                noException=msg.encode(session);
                numIndex = 0;
                if(!noException)
                    return false;
            }
            catch(IndexOutOfBoundsException e)
            {
                // buffer too small: enlarge it and encode again
                noException = asnParser.createSpace();
                if(noException)
                    continue;
                else
                    return false;
            }
            catch(NullPointerException e)
            {
                return error(e.getMessage());
            }
        }
        while(numIndex!=0);
        
        return true;
    }

    private boolean error(String message)
    {
        SnmpAPI.debugPrintMedium( message );
        return false;
    }

    /**
     * Removes the variable binding pointed to by the (1-based) error index.
     */
     public void fix()
    {
        // errindex is 1-based, so errindex 2 removes the binding at position 1. A value of 0 or
        // one beyond the list size removes nothing.
        if (errindex > 0 && errindex <= variables.size())
            variables.removeElementAt(errindex - 1);
    }

    /**
     * Returns the remote internet address.
     * If only the remote host is set, it is resolved into an address.
     *  
     * @return InetAddress
     *         Returns the remote internet address.
     * @see    #setAddress
     **/

    public InetAddress getAddress() 
    {
        // A failed lookup leaves remoteAddress null, so the next call tries again.
        if (remoteAddress == null && remoteHost != null) {
            try {
                remoteAddress = InetAddress.getByName(remoteHost);
            }
            catch(Exception ex) {
            }
        }
        return remoteAddress; 
    }

    /**
     * Gets the agent address as <i>String</i>
     * <pre><code>
     * //Sample
     * String agentAddress = pdu.getAgentAddr();
     * </code></pre>
     * <br>
     * @return String - value as a <i>String</i>
     * @see #setAgentAddr
     *  
     */
    public String getAgentAddr()
    {
        if ( agentAddr == null && agent_addr != null ) {
            try {
                // The resolved name is cached in agentAddr; if it cannot be obtained, the numeric
                // address is used instead.
                agentAddr = agent_addr.getHostName();
            }
            catch (Exception ex) {
                try {
                    agentAddr = agent_addr.getHostAddress();
                }
                catch (Exception exe) {}    
            }
        }
        return this.agentAddr;
    }

    /**
     * Gets the agent Inet address InetAddress.
     * <pre><code>
     * //Sample
     * InetAddress agentAddress = pdu.getAgentAddress();
     * </code></pre>
     * <br>
     * @return InetAddress - corresponding to the agent if a valid agent address is defined
     * , otherwise NULL
     * @see #setAgentAddress
     *  
     */
    public InetAddress getAgentAddress()
    {
        // The resolved address is cached. On failure it stays null and the next call retries.
        if (agent_addr == null && agentAddr != null) {
            try {
                agent_addr = InetAddress.getByName(agentAddr); 
            }
            catch(Exception ex) {
            }
        }
        return agent_addr; 
    }

    /**
     * Returns the client ID associated with this SnmpPDU.
     * @see #setClientID
     **/
    public int getClientID()
    {
        return this.clientID;
    }
    
    /**
     * Gets the SNMP PDU command type.
     * <br>
     * @return byte - value as a <i>byte</i>
     * @see #setCommand
     *  
     */
    public byte getCommand()
    {
        return this.command; 
    }

    /**
     * The community string to be used when sending the current SNMP PDU.
     * <br>
     * @return String - value as a <i>String</i>
     * @see #setCommunity
     *  
     */
    public String getCommunity()
    {
        return this.msg.community;
    }
     
    /**
     * Returns the contextID for this PDU.
     * @return byte[] - The Context ID for this PDU - SNMP 3 Only
     * @see #setContextID
     */
    public byte[] getContextID(){
        return ((Snmp3Message)this.msg).getContextID();
    }
     
    /**
     * Returns the contextName (used for SNMPv3 messages)
     * <br>
     * @return byte[] - The Context Name for this PDU - SNMP 3 Only
     * @see #setContextName
     */
    public byte[] getContextName() {
        return ((Snmp3Message)msg).getContextName();
    }

    /**
     * The data in ASN.1 BER<br>
     * @return	PDU Data which is modified by setData()
     * @see		#setData
     */
    public byte[] getData() 
    {
         return asnParser.d_data;
    }
     
     /**
      * Retrieves the status of the debug
	  * <br>
      * @return	boolean - true if Debug Mode is set, false otherwise
      * @see	#setDebug
      */
     boolean getDebug() 
     {
         return this.isDebug;
     }

	/**
	 * Returns the encoding error of the PDU, an empty string if none was set.
	 * @return String - Encode exception corresponding to this PDU.
	 */
	String getEncodeError()
	{
		return this.encodeError;
	}

     
     /**
      * Encodes the PDU and returns its encoded length.
      * <br>
      * @param session - SnmpSession corresponding to the pdu instance.
	  * @return int - Returns -1 on error cases.
      */
     public int getEncodedLength(SnmpSession session)
     {
         // The result of encode is ignored; -1 is returned only when the parser holds no data.
         encode(session);
         if(asnParser.data != null)
            return asnParser.data.length;
         return -1;
     }
     
     /**
      * The engine ID is used for authenticating the message in the case of snmpv3.
      * @return byte[] - the engine ID of this PDU
      * @see #setEngineID
      */
     public byte[] getEngineID()
     {
         return this.engineID; 
     }
     
    /**
     * Gets the EnterpriseOID in the trap message.
     * <br>
     * @return SnmpOID - Enterprise
     * @see #setEnterprise
     * @see #getTrapOID
     * @see #getTrapType
     */
    public SnmpOID getEnterprise()
    {
        return this.enterprise;
    }

    /**
     * The index of the variable that caused the error.
     * For GETBULK requests this holds the max-repetitions.
     * <br>
     * @return int - error index
     * @see #setErrindex
     * @see #getMaxRepetitions
     *  
     */
    public int getErrindex()
    {
        return this.errindex; 
    }
    
    /**
     * Returns a string describing the error of this response:
     * the error status, the error index and, when the index is positive,
     * the OID of the errored variable binding.
     * Returns "" if the error status is 0.
     * <br>
     * @return String - Error String corresponding to the Error Status Code.
     * @see #getErrstat
     * @see #getErrindex
     */
    public String getError()
    {
        StringBuffer errorResult = new StringBuffer();
        if (errstat !=  0)
        {
            errorResult.append( SnmpUtils.getString("Error in response") );
            errorResult.append(".");
            errorResult.append(" ");
            // The status is narrowed to a byte for the lookup; setErrstat keeps it in the range 0
            // to 18.
            errorResult.append( SnmpException.exceptionString((byte)errstat).toString());
            errorResult.append("\n");
            errorResult.append( SnmpUtils.getString("Index:") );
            errorResult.append(" ");
            errorResult.append(errindex);
            errorResult.append("\n"); 
            if (errindex > 0)
            {
			errorResult.append( SnmpUtils.getString("Errored Object ID:") );
			errorResult.append(" ");
			// errindex counts from 1 while bindings count from 0. getObjectID returns null for an
			// index out of range, and "null" is then printed.
			errorResult.append( getObjectID(errindex-1) + "\n");
            }
        }
        return errorResult.toString();

    }

    /**
     * Returns the SNMP PDU error status.
     * For GETBULK requests this holds the non-repeaters.
     * @return	int - error status code
     * @see	#setErrstat
     * @see #getError
     */
    public int getErrstat()
    {
        return this.errstat;
    }     

     /**
     * Max-repetitions of a GETBULK request (stored in the error index).
     * @return int - maxRepetitions 
     * @see #setMaxRepetitions
     *  
     */
    public int getMaxRepetitions()
    {
        int maxRepetitions = getErrindex();
        return( maxRepetitions );
    }

    /**
     * Returns Snmp Message Object
     * @return SnmpMessage Object
     * <br>
     * @see SnmpMessage
     *      
     */
    public SnmpMessage getMsg()
    {
        return this.msg;
    }

    /**
      * Non-repeaters of a GETBULK request (stored in the error status).
      * @return int non-repeaters
      * @see #setNonRepeaters
      */
    public int getNonRepeaters()
    {
        int nonRepeaters = this.getErrstat();
        return( nonRepeaters);
    }

    /**
     * Returns SnmpOID at the specified index from a list of variable
     * bindings or returns a null value if index is not between 0 and 
     * the size of the variables vector.
     * <br>
     * @param index - index of the variable from where the SnmpOID is to
     * be returned.
     * @return	SnmpOID object corresponding to the index in the Variable Bindings
     * @see	SnmpOID
     */
     public SnmpOID getObjectID(int index)
     {
        SnmpOID ret = null;
        SnmpVarBind vb = null;
        if ( index >= 0 && index < variables.size() )
            vb = (SnmpVarBind)variables.elementAt(index);
        if ( vb!=null )
            ret = vb.oid;
        return ret;
     }
     
     public ProtocolOptions getProtocolOptions()
     {
         return this.protocolOptions; 
     }

    /**
     * The Remote Host  
     * <br>
     * If only the remote address is set, its host address is returned.
     *  
     * @return String - value as a <i>String</i>
     *       
     * @see	#setRemoteHost
     */
    public String getRemoteHost()
    {
        // The numeric form of the address is cached as the host.
        if (remoteHost == null && remoteAddress != null) {
            try {
                remoteHost = remoteAddress.getHostAddress(); 
            }
            catch (Exception e) {
            }
        }
        return remoteHost;
    }
    
    /**
     * Remote Port for outgoing request packets.
     * 
     * @return port for outgoing packets.
     * <br>
     * @see	#setRemotePort
     */
    public int getRemotePort()
    {
        return this.remotePort;
    }

    
    /**
     * The request id
     * <br>a number used to match request with response.
     * @return int - reqid
     * @see SnmpPDU#setReqid
     */
    public int getReqid()
    {
        return reqid;
    }

    /**
     * SNMP Retries Entry Field.
     * @return	int User specified Retry Count. 
     * @see	#setRetries
     */
    public int getRetries()
    {
        return retries;
    }
    
     /**
     * Gets the round trip delay time for this PDU.
     * @return long - roundtrip delay time for this PDU or -1 if the PDU 
     * has not been both sent and received.
     */
    public long getRoundTripDelay()
    {
        // Returns -1 unless both times are positive, so a timestamp of 0 counts as not sent or not
        // received.
        if(time_sent > 0 && time_received > 0)
        {
            return (time_received - time_sent);
        }
        return -1;
    }

    /**
     * Returns the security model associated with this PDU.
     * 
     * @return	int - security model
     * @see	#setSecurityModel
     */
    public int getSecurityModel()
    {
        return (((Snmp3Message)msg).getSecurityModel());
    }
    
    /**
     * 
     * SnmpSpecific Trap Type.
     * <br>
     * @return	int - 'Specific Type' of the TRAPv1
     * 		Outgoing or Incoming message.
     * @see	#setSpecificType
     */
    public int getSpecificType()
    {
        return specific_type;
    }
    
    /**
     * SNMP Timeout Entry Field. 
     * Returns the Timeout in Milliseconds.
     * @return	int Timeout in Milliseconds 
     * 
     * @see	#setTimeout
     */
    public int getTimeout()
    {
        return timeout;
    }

    
    /**
     * Get the trap OID from the second variable binding, if it holds snmpTrapOID.0.
     * <br>
     * @return	SnmpOID - trap OID, or null if not present
     */    
     public SnmpOID getTrapOID()
     {
	SnmpOID trapOID=null;

	// snmpTrapOID.0 is only looked for in the second binding (index 1), after sysUpTime.0. Any
	// other position yields null.
	if(variables.size()>1)
	{
             SnmpVarBind trapBind=(SnmpVarBind) variables.elementAt(1);
             if (trapBind.oid.toString().equals(".1.3.6.1.6.3.1.1.4.1.0") && trapBind.variable instanceof SnmpOID)
                trapOID=(SnmpOID)trapBind.variable;
	}
	return trapOID;
     }
     /**
     * The generic Trap Type in the Trap Message.
     * <br>
     * @return	int - 'Generic Type' of the TRAPv1
     * 		Outgoing or Incoming message.
     * 
     * @see	#setTrapType
     */
    public int getTrapType()
    {
        return trap_type;
    }
    
     /**
     * Uptime of the Trap.
     * <br>For SNMPv2 traps and informs it is taken from the sysUpTime.0
     * TimeTicks in the first variable binding (0 if absent).
     * For other PDUs it is the uptime field of the PDU.
     * <br>
     * @return long - Outgoing / Incoming message UpTime.
     * @see #setUpTime
     */
    public long getUpTime()
    {
        long retUptime = time;

        // -89 (0xA7) is the SNMPv2 trap PDU, -90 (0xA6) the inform PDU
        if ( this.command == -89 || this.command == -90) {
            retUptime = 0;
            if (variables.size() > 0) {
                SnmpVarBind trapBind = (SnmpVarBind)variables.elementAt(0);

                if ((trapBind.oid.toString()).equals(".1.3.6.1.2.1.1.3.0") && 
                        (trapBind.variable instanceof SnmpTimeticks))
                    retUptime = ((SnmpTimeticks)trapBind.variable).longValue();
            }
        }
        return retUptime;
    }

    /**
     * Returns the user (security) name (used for SNMPv3 messages)
     *
     * @return byte[]- The User Name for this PDU
     * @see	#setUserName
     */
    public byte[] getUserName() {
        return (((Snmp3Message)msg).getSecurityName());
    }

    /**
     * Gets a variable value corresponding to the index specified.
     * 
     * @param index Position of the variable in the vector
     * @return	SnmpVar - corresponding to the variable at the indexed position
     * @see	SnmpVar
     * @see	#setVariable
     */
    public SnmpVar getVariable(int index)
    {
        SnmpVar ret = null;
        SnmpVarBind vb = null;

        if ( index >= 0 && index < variables.size() )
            vb = (SnmpVarBind)variables.elementAt(index);
            
        if ( vb!=null )
            ret = vb.variable;

        return ret;
    }

    /**
     * Searches for the variable in the variable bindings array that matches the value 
     * <i>SnmpOID</i> and returns the corresponding <i>SnmpVar</i> value.
     * <br>
     *
     * @param objid Value of the SnmpOID to match with the array.
     * @return	SnmpVar Corresponding to the SnmpOID, if exists
     * 		<code>null</code> otherwise.
     * @see	SnmpOID
     * @see	SnmpVar
     * @see #getObjectID
     * @see #getVariable(int)
     */
    public SnmpVar getVariable(SnmpOID objid)
    {
        SnmpVar ret = null;
        int size = variables.size();

        for (int i=0; i < size; i++) 
        {
            SnmpVarBind vb = (SnmpVarBind)variables.elementAt(i);
            
            // Only the first binding with a matching OID is returned.
            if ( vb.getObjectID().equals(objid) ) 
            {
                ret = vb.getVariable();
                break;
            }
        }
        return ret;
    }

    /**
     * Obtains the SnmpVarBind for the position 
     * specified as parameter.
     * 
     * @param	index of Variable to return
     * @return	SnmpVarBind corresponding to the index specified
     * @see	SnmpVarBind
     */
    public SnmpVarBind getVariableBinding(int index)
    {
        SnmpVarBind ret = null;

        if ( index >= 0 && index < variables.size() )
            ret = (SnmpVarBind)variables.elementAt(index);
        return ret;
    }

    /**
     * Retrieves a list of the Snmp Variable Bindings in 
     * the current Message PDU.
     * 
     * @return
     * Vector of SnmpVarBind's, representative of the current 
     * message. Caller should downcast elements to SnmpVarBind class. 
     * @see	SnmpVarBind
     */public Vector getVariableBindings()
    {
        // The live vector is returned, so changes made through it change this PDU.
        return variables;
    }

    /**
     * The SNMP Version Number of the outgoing and incoming SNMP message.
     * @return int - SNMPVersion.
     * @see #setVersion
     */
    public int getVersion()
    {
        return msg.msgVersion;
    }

    /**
     * Returns the write community of the message.
     */
    public String getWriteCommunity()
    {
        return msg.writeCommunity;
    }

    /**
     * Returns the flag broadCast.
     * 
     * @return boolean - whether this is a broadcast request or not
     * @see	#setBroadCastEnable
     */
    public boolean isBroadCastEnabled() 
    {
        return this.broadCast;
    }

    /**
     * Creates a presentation of the variable bindings 
     * in the pdu in a human readable String form.
     *
     * @return	String - representation of varbinds in this message
     */   
    
    public String printVarBinds() 
     {
         
        StringBuffer temp = new StringBuffer();

        // Version 0 bindings are printed without per-binding errors. Versions 1 and 3 also show
        // each binding's error indication.
        switch (msg.msgVersion) 
        {
            case 0: 
            {
                Enumeration e = variables.elements();
                while ( e.hasMoreElements() ) 
                {
                    temp.append( ((SnmpVarBind)e.nextElement()).toTagString() );
                    temp.append("\n");
                }
                break;
            }

            case 1:
            case 3:
            {
                Enumeration e = variables.elements();
                while ( e.hasMoreElements() ) 
                {
                    int errStatus;
                    SnmpVarBind vb = (SnmpVarBind)e.nextElement();
                    // Here the per-binding error index is treated as an error status code and
                    // printed before the binding.
                    if ((errStatus = vb.getErrindex()) != 0)
                    {
                        temp.append(SnmpUtils.getString( "Error Indication in response: " ));
                        temp.append(" ");
                        temp.append(SnmpException.exceptionString((byte)errStatus));
                    }
                    temp.append( vb.toTagString() );
                    temp.append("\n");
                }
                break;
            }

            default:
                temp.append(SnmpUtils.getString("Invalid SNMP Version Number"));
        }
        return temp.toString();

     }
     
    /**
     * Removes the variable binding from the
     * current list located at specified index.
     * <br>
     * @param index - of the variable binding to be removed.
     */
    public void removeVariableBinding(int index)
    {
        if(index<0 || index>=variables.size()) return;
        
        variables.removeElementAt(index);
    }

    /**
     * Removes the Binding that matches given SnmpVarBind.
     * <br>
     * @param s Snmp Variable Binding to be removed from the
     * variable Bindings list.
     */
    public void removeVariableBinding(SnmpVarBind s)
    {
        if(s==null || s.oid==null || s.oid.toValue()==null)
            return;

        variables.removeElement(s);
    }

    /**
     * To set the destination InetAddress for the packet. Clears the remote host.
     * <br>
     */
    public void setAddress(InetAddress addr)
    {
        remoteAddress = addr;
        // The host is cleared so getAddress returns this address and getRemoteHost derives its
        // value from it.
        remoteHost = null; 

        if(this.protocolOptions != null && 
                this.protocolOptions instanceof UDPProtocolOptions) {
            ((UDPProtocolOptions)this.protocolOptions).setRemoteAddress(remoteAddress);
        }
    }

    /**
     * Sets the agent address as a <i>String</i>. Clears the agent InetAddress.
     * @param value - value of the string agent address.
     * @see #getAgentAddr
     *  
     */
    public void setAgentAddr(String value)
    {
        agentAddr = value; 
        // The InetAddress is cleared so getAgentAddress resolves it again from this string.
        agent_addr = null;
    }
    
    /**
     * Sets the agent address as an InetAddress. Clears the agent address string.
     * @param addr - InetAddress of the agent.
     * @see #getAgentAddress
     *  
     */
    public void setAgentAddress(InetAddress addr)
    {
        agent_addr = addr; 
        // The string is cleared so getAgentAddr derives it again from this address.
        agentAddr = null;
    }
    
    /**
     * The broadcast flag defining to broadcast this request or not.
     * <br>
     * @param value - Whether requests has to be broadcasted <i>true</i>
     * or <i>not</i>
     */
    public void setBroadCastEnable( boolean value )
    {
        this.broadCast = value;
    }

    /**
     * The client Id to be associated with this SnmpPDU.
     * 
     **/
    public void setClientID( int id)
    {
        this.clientID = id;
    }


    /**
     * Sets the SNMP PDU command type. Values other than the PDU tags
     * 0xA0 to 0xA8 are ignored.
     *
     * @param cmd - byte value determining the byte
     * command value for the PDU.
     * @see #getCommand
     *  
     */
    public void setCommand(byte cmd)
    {
        // Only the nine PDU tags 0xA0 to 0xA8 are accepted; any other byte leaves command
        // unchanged.
        if((cmd == -96 ) || 
                (cmd == -95) ||
                (cmd == -93) ||
                (cmd == -92) ||
                (cmd == -94) ||
                (cmd == -89) ||
                (cmd == -91) ||
                (cmd == -90) ||
                (cmd == -88) 
                )
            this.command=cmd;
    }
    
    /**
     * The community to be used when sending the current SNMP PDU.
     * <br>
     * @param cm - value of the string community.
     * @see #getCommunity
     */ 
     public void setCommunity(String cm)
     {
        this.msg.community=cm;
     }

     public void setCommunityEncoding(String encoding)
     {
     	if(encoding != null)
     	{
     		try
     		{
     			// only accept a supported charset
     			byte[] b = new byte[0];
     			// Decoding an empty array only tests that the charset name is supported. An
     			// unsupported name throws, and the previous encoding is kept.
     			String s = new String(b,encoding);
     			this.msg.communityEnc = encoding;
     		}
	        catch (Exception e)
	        {
	            
	        }
     	}
     	else 
	     	this.msg.communityEnc = encoding;
     }

    /**
     * Sets the contextID for this PDU.
     * @param value - The Context ID to set for this PDU - SNMP 3 Only
     * @see #getContextID
     */
    public void setContextID(byte[] value)
    {
        ((Snmp3Message)this.msg).setContextID(value);
    }
    
    /**
     * Sets the contextName (used for SNMPv3 messages)
     * @param cxtName - The Context Name to set for this PDU - SNMP 3 Only
     * @see #getContextName
     */
	public void setContextName(byte [] cxtName)
	{
		((Snmp3Message)this.msg).setContextName(cxtName);
	}
	
	public void setDNSLookup(boolean dnsLookup)
	{
		this.lookup = dnsLookup;
	}
	
	 /**
     * Sets the encoded data of the PDU.
     * @param   newData 
     * @see	#getData
     */
    public void setData(byte[] newData) 
     {
        // Both the data and d_data buffers are set to the same array.
        asnParser.data=newData;
        asnParser.d_data=newData;
     }

    /**
     * 
     * Turn on or off the debugging facility. Default is FALSE.
     * <br>
     * @param state - boolean value for debug
     * @see #getDebug
     */
    public void setDebug(boolean state) 
    {
        this.isDebug = state;
        this.msg.setDebug(state);
        asnParser.setDebug(state);
    }

	/**
	 * Sets the encoding error if it exists during encode function.
	 * 
	 * @param encodeError Encode exception corresponding to this PDU.
	 */
	void setEncodeError(String encodeError)
	{
		this.encodeError = encodeError;
	}

    /**
     * Sets the engine ID of this PDU (SNMPv3).
     *
     * @param   idValue the engine ID
     * @see	#getEngineID
     */
    public void setEngineID(byte[] idValue) 
    {
        this.engineID = idValue; 
    }
    
    /**
     * The enterprise in a trap message.
     * <br>
     * @param   e SnmpOID - Enterprise
     * @see #getEnterprise
     * @see #getSpecificType
     * @see #getTrapType
     * @see #setTrapType
     */
    public void setEnterprise(SnmpOID e)
    {   
        this.enterprise = e;
    }

    /**
     * Sets the index of the errored variable binding.
     * Negative values are ignored.
     * <br>
     * @param index -  errored index
     * @see	#getErrindex
     */
    public void setErrindex(int index)
    {
        if ( index >= 0 && index <= Integer.MAX_VALUE )
            this.errindex = index;
    }
    
    /**
     * The error status; values outside 0 to 18 are ignored.
     * <br>
     */
    public void setErrstat(int err)
    {
        if( err >= 0 && err <= 18)
            this.errstat = err;
    }

     /**
     * Max-repetitions of a GETBULK request (stored in the error index).
     * <br>
     * @param maxRepetitions - max-repetitions value
     * @see #getMaxRepetitions
     *  
     */
    public void setMaxRepetitions(int maxRepetitions )
    {
        // Max-repetitions shares errindex, so a negative value is ignored.
        this.setErrindex( maxRepetitions );
        
    }

     public void setNonRepeaters(int nonRepeaters)
     {
        // Non-repeaters shares errstat, so values outside 0 to 18 are ignored here as well.
        this.setErrstat( nonRepeaters );
     }

    /**
     * Sets the protocol options; UDP and SAS options are copied and
     * the remote host, address and port are taken from them.
     * @param   protocolOptions  Protocol Options for a pdu
     * @see	#getProtocolOptions
     */
     public void setProtocolOptions(ProtocolOptions protocolOptions)
     {
         this.protocolOptions = protocolOptions;
         
         // Clearing the options also clears the remote address, host and port.
         if(protocolOptions == null)
         {
             remoteAddress = null;
             remoteHost = null;
             remotePort = 0;
         }
         else
         {    
             if((this.protocolOptions instanceof UDPProtocolOptions) == true)
             {
                 // The PDU keeps the object returned by copy(), not the caller's options, and the
                 // remote fields are refreshed from it.
                 this.protocolOptions = ((UDPProtocolOptions)protocolOptions).copy();
                 UDPProtocolOptions up = (UDPProtocolOptions)this.protocolOptions;
                 remoteAddress = up.remoteAddress;
                 remoteHost = up.remoteHost;
                 remotePort = up.getRemotePort();
             }
             else if((this.protocolOptions instanceof SASProtocolOptions) == true)
             {
                 // For SAS options only host and port are taken; remoteAddress keeps its previous
                 // value.
                 this.protocolOptions = ((SASProtocolOptions)this.protocolOptions).copy();
                 SASProtocolOptions up = (SASProtocolOptions)this.protocolOptions;
                 remoteHost = up.getRemoteHost();
                 remotePort = up.getRemotePort();
             }
         }
     }

    public void setReEncode( boolean reEncode )
    {
        msg.alwaysEncode = reEncode;
    }

    /**
     * Remote Host for outgoing packets. Clears the remote address.
     * @param   host String
     *           Host Name or Host Address.
     * @see	#getRemoteHost
     */
    public void setRemoteHost(String host)
    {
        this.remoteHost = host;
        // The address is cleared so getAddress resolves the new host on its next call.
        this.remoteAddress = null;
        if(protocolOptions != null)
        {
            if((protocolOptions instanceof UDPProtocolOptions) == true)
            {
                ((UDPProtocolOptions)protocolOptions).setRemoteHost(remoteHost);
            }
            else if((protocolOptions instanceof SASProtocolOptions) == true)
            {
                ((SASProtocolOptions)protocolOptions).setRemoteHost(remoteHost);
            }
        }
    }

    /**
     * Remote Port for outgoing packets.
     * @param   port  
     *           port for outgoing packets.
     * @see	#getRemotePort
     */
    public void setRemotePort(int port)
    {
        // Ports outside 0 to 65535 are ignored and the options are left untouched.
        if(port>=0 && port<65536)
        {
            this.remotePort = port;

            if(protocolOptions != null)
            {
                if((protocolOptions instanceof UDPProtocolOptions) == true)
                {
                    ((UDPProtocolOptions)protocolOptions).setRemotePort(remotePort);
                }
                else if((protocolOptions instanceof SASProtocolOptions) == true)
                {
                    ((SASProtocolOptions)protocolOptions).setRemotePort(remotePort);
                }
            }
        }
    }

    /**
     * The request id
     * <br>
     * @param reqID - number used to match request with response.
     * @see #getReqid
     */
    public void setReqid(int reqID)
    { 
        this.reqid=reqID;
    }

    /**
     * Sets the SNMP Retries Entry Field.
     * <br>
     * @param   retryCount User specified Retry Count. 
     * @see	#getRetries
     */
    public void setRetries(int retryCount)
    {
        // Negative retry counts are ignored.
        if (retryCount >= 0) {
            this.retries=retryCount;
        }
    }

    /**
     * 
     * Specifies the security model to be used for this PDU.
     * @param	model
     *		The Security Model to be used with this PDU
     * @see	#getSecurityModel
     */
    public void setSecurityModel( int model)
    {
        ((Snmp3Message)this.msg).setSecurityModel(model);
    }        

     /**
     * The Specific Trap type of a SNMPv1 trap.
     * 
     * @param  specificType 
     * 	The SpecificType of the trapMessage.
     * @see #getSpecificType
     * @see #getEnterprise
     * @see #getTrapType
     * @see #setTrapType
     */
    public void setSpecificType(int specificType)
    {
        this.specific_type=specificType;
    }
    
    /**
     * SNMP Timeout Entry Field. Values not above 0 are ignored.
     * <br>
     * @param   timeoutInMilli Timeout in Milliseconds.
     * @see	#getTimeout
     */
    public void setTimeout(int timeoutInMilli)
    {
        // Zero and negative values are ignored, so a timeout set once cannot be returned to 0
        // here.
        if (timeoutInMilli > 0) {
            this.timeout = timeoutInMilli; 
        }
    }
     /**
     * The generic trap type (0 to 6) of a SNMPv1 trap.
     * @param trapType - Type of the trap message being sent
     * @see #getTrapType
     * @see #getSpecificType
     * @see #getEnterprise
     */
    public void setTrapType(int trapType)
    {
        // Generic trap types must be 0 to 6; other values are ignored.
        if (trapType >= 0 && trapType < 7)
            this.trap_type=trapType;
    }
    
    /**
     * Uptime in hundredths of a second; must fit in 32 unsigned bits.
     * <br>
     * @param   timeInHundreds - time for outgoing messages in hundredths of a second.
     * @see #getUpTime
     */
    public void setUpTime(long timeInHundreds)
    {
        // Accepts 0 to 4294967295, the unsigned 32-bit TimeTicks range.
        if ( timeInHundreds >= 0 && timeInHundreds < 4294967296L )
            this.time = timeInHundreds;
    }
    
    /**
     * Sets the User Name for this PDU
     * 
     * <br>
     * @param   value byte[] - The User Name for this PDU - SNMP 3 Only
     * @see #getUserName
     */
    public void setUserName( byte[] value )
    {
        ((Snmp3Message)this.msg).setSecurityName(value);
    }
    
    /**
     * Sets the variable of the binding at the index specified;
     * null is replaced by a SnmpNull.
     *  <br>
     * @param index  Position of the variable in the vector
     * @param var Value of the variable at the indexed position
     * @see	SnmpVar
     * @see	#getVariable(int)
     */
    public void setVariable( int index, SnmpVar var )
    {
        SnmpVarBind vb = null;

        if ( index >= 0 && index < variables.size() )
        {
            // A binding never holds a null value through this method; null becomes SnmpNull.
            if ( var==null )
                var = new SnmpNull();
            vb = (SnmpVarBind)variables.elementAt(index);
            vb.variable = var;
        }
    }
    
    /**
     * The SNMP Version Number of the outgoing and incoming SNMP message.
     * <br>
     * @param ver   Version numbers - 0, 1, 3.
     * @see #getVersion
     */
    public void setVersion( int ver )
    {
        // Only versions 0, 1 and 3 are accepted, and both version fields are kept equal.
        if ( ver==0 || ver==1 || ver==3)
        {
            this.msg.msgVersion=ver;
            msg.messageVersion=ver;
        }
    }

    /**
     * Sets the write community of the message.
     */
    public void setWriteCommunity( String Community )
    {
        msg.writeCommunity = Community;
    }
        
        
}
