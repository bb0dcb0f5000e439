package com.adventnet.snmp.mibs;
import com.adventnet.snmp.mibs.mibparser.MIBConstants;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MibOperations implements Serializable, MIBConstants
{
	Vector revisionFileNames = new Vector();
	boolean displayHintFlag = false;
	boolean jdbc = false;
	JdbcMibOperations jMibOps = null;
	boolean overWriteDataBase = false;
	LeafSyntax syntax = null;
	Hashtable modules = new Hashtable(5);
	
	
	//flag set by toByteString; toString then falls back to the raw value for DateAndTime
	boolean toBytes = false;
	

	/**
	* Translates the SnmpVar into a String. The numOID will be used
	* to determine the MibNode for the SnmpVar. This method can be
	* used to print unknown variable bindings in a PDUs received from
	* the agent.
	* @param SnmpVar var, the var whose string value is required.
	* @param SnmpOID numOID, for getting the MIB Node
	* @return String the string value of the SnmpVar.
	*/
	public String toByteString(SnmpVar var, SnmpOID numOID)
	{
		// Sets the flag before delegating so that DateAndTime values that cannot be parsed skip
		// the raw-string fallback.
		toBytes = true;
		return toString(var, numOID);
	}


	/**
	* Translates the SnmpVarBind into a String. This method can
	* be used to print unknown variable bindings in a PDUs received from
	* the agent.
	* @param SnmpVarBind vb, the variable binding whose string value is required.
	* @return String, the String value of the var Binding.
	*/
	public String toByteString(SnmpVarBind vb)
	{
		toBytes = true;
		return toString(vb);
	}

	/**
	* This method returns short String value of the oid
	* eg: if oid is ( 1.3.6.1.2.1.1.1.0 ) this method gives sysDescr.0.
	* The MibNode will be searched for the SnmpOID and based on 
	* SnmpOID tries to find the short String value.
	* @param SnmpOID oid, Object OID
	* @return String, shortString value of OID.
	*/
	public String toShortString(SnmpOID oid)
	{
		return toShortString(oid, getMibNode(oid)) ;
	}

	/**
	 * Uses the node label, giving for example sysDescr.0, where toString(SnmpOID, MibNode) gives
	 * the full OID string. A null oid yields null.
	 */
	private String toShortString(SnmpOID oid, MibNode numNode)
	{
		String node = null ;
		if( oid != null)
		{
			if( numNode == null )
				node = oid.toString();    //if numNode is null then returning the numstring
			else
				node = numNode.getLabel() + getInstanceString(oid, numNode);
		}
		return node ;
	}

	/**
	* This function returns the OID string for the SnmpOID, based on
	* the nearest MibNode found for it.
	* @param SnmpOID oid.
	* @return String, String value for the OID
	*/
	public String toString(SnmpOID oid)
	{
		// Timing and debug output at level 1. The start time is read only when performance logging
		// is on.
		boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString4", "MibOps", SnmpUtils.getString("Input is SnmpOID")+" : "+oid);
		String node = null;
		if( oid != null )
		{
			MibNode numNode = getNearestNode(oid);
			node = toString( oid, numNode);
		}
		if( performance_log ) performanceLogging("toString(SnmpOID)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString4", "MibOps", node);
		return node;
	}

	/**
	 * numOid must not be null when numNode is null.
	 */
	String toString(SnmpOID numOid, MibNode numNode)
	{
		String node = null;
		if( numNode == null )
			node = numOid.toString();    //if numNode is null then returning the numstring
		else
			node = numNode.getOIDString() + getInstanceString(numOid, numNode);
		return node;
	}	

	/**
	* Returns a string representation of the SNMP PDU.
	* <p>
	* @param SnmpPDU pdu the pdu whose string representation is required.
	*/
	public String toString(SnmpPDU pdu) {
		
		boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString1", "MibOps", SnmpUtils.getString("Input is SnmpPDU"));
		

		StringBuffer toString = new StringBuffer();

		// PDU type tags 0xA0 to 0xA8 as signed bytes
		if (pdu.getCommand() == -96) {
			toString.append(SnmpUtils.getString("SNMP Get Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -95) {
			toString.append(SnmpUtils.getString("SNMP Get Next Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -94) {
			toString.append(SnmpUtils.getString("SNMP Get Response PDU")
							+ "\n");
		} else if (pdu.getCommand() == -93) {
			toString.append(SnmpUtils.getString("SNMP Set Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -92) {
			toString.append(SnmpUtils.getString("SNMP Trap PDU")
							+ "\n");
		} else if (pdu.getCommand() == -91) {
			toString.append(SnmpUtils.getString("SNMP Get Bulk Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -90) {
			toString.append(SnmpUtils.getString("SNMP Inform Request Request PDU")
							+ "\n");
		} else if (pdu.getCommand() == -89) {
			toString.append(SnmpUtils.getString("SNMP V2 Trap PDU")
							+ "\n");
		} else if (pdu.getCommand() == -88) {
			toString.append(SnmpUtils.getString("SNMP Report PDU")
							+ "\n");
		} else {
			toString.append(SnmpUtils.getString("SNMP PDU (type unknown/unspecified)")
							+ "\n");
		}

		// Version codes: 0 is v1, 1 is v2c, 2 is v2. Any other code is printed as a number.
		if (pdu.getVersion() == 0) {
			toString.append(SnmpUtils.getString("SNMP Version: Version 1")
							+ "\n");
		} else if (pdu.getVersion() == 1) {
			toString.append(SnmpUtils.getString("SNMP Version: Version 2C")
							+ "\n");
		} else if (pdu.getVersion() == 2) {
			toString.append(SnmpUtils.getString("SNMP Version: Version 2")
							+ "\n");
		} else {
			toString.append(SnmpUtils.getString("SNMP Version:")
							+ " " + pdu.getVersion() + "\n");
		}
		if (pdu.getRemoteHost() != null) {
				toString.append(SnmpUtils.getString("Remote Host:") + " " +
								pdu.getRemoteHost() + "\n");
			} else if (pdu.getAddress () != null) {
				toString.append(SnmpUtils.getString("Remote Address:") + " " +
								pdu.getAddress () + "\n");
			}
		toString.append( SnmpUtils.getString("Remote Port:")+" "+pdu.getRemotePort() +"\n");		
		toString.append(SnmpUtils.getString("Community:")+" " +pdu.getCommunity() +"\n");
		toString.append( SnmpUtils.getString("Request ID:")+" "+pdu.getReqid()+"\n");
		toString.append(SnmpUtils.getString("Timeout:")+" "+pdu.getTimeout() +"\n");
		toString.append("Retries: "+pdu.getRetries() +"\n");
		// Enterprise, trap type, specific type and uptime exist only in the v1 Trap PDU (-92).
		if (pdu.getCommand() == -92) {
			toString.append(SnmpUtils.getString("Enterprise:")+" " +
							pdu.getEnterprise() +"\n");
			toString.append(SnmpUtils.getString("Trap Type:")
							+" "+pdu.getTrapType()+"\n");
			toString.append(SnmpUtils.getString("Specific Type:")
							+" "+pdu.getSpecificType()+"\n");
			toString.append(SnmpUtils.getString("UpTime:")+" "
							+pdu.getUpTime()+"\n");
		}

		// Round trip delay is reported only for responses (-94).
		if (pdu.getCommand() == -94) {
			toString.append(SnmpUtils.getString("Round Trip Delay:")
							+ " " + pdu.getRoundTripDelay() + " ms\n");
		}
		
		// Error index is printed only when the error status is non-zero. The status is narrowed to
		// a byte for exceptionString.
		if(pdu.getErrstat() == 0) {
			toString.append( SnmpUtils.getString("Error Status: no error")
							 +"\n");	
		} else {
			toString.append(SnmpUtils.getString("Error Status:")+" "+ 
							SnmpException.exceptionString((byte)(pdu.getErrstat()))+"\n");
			toString.append(SnmpUtils.getString("Error Index:")+" "+
							pdu.getErrindex()+"\n");	
		}		
		
		toString.append(varBindsToString(pdu));
		String s = toString.toString();
		if( performance_log ) performanceLogging("toString(SnmpPDU)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString1", "MibOps", s);
		return s;
	}
	
	/**
	* Returns a string representation of the SNMP variable corresponding
	* the passed numOid.
	* <p>
	* @param SnmpVar varObj the return value of the get operation
	* @param SnmpOID numOid the oid whose corresponding variable is required,
	*        basically the oid from the varbinding
	*/
	public String toString(SnmpVar varObj, SnmpOID numOid)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString3", "MibOps", "");
		String result = null;
		if( varObj != null )
			result = toString( varObj, numOid, null, true );
		if( performance_log ) performanceLogging("toString(SnmpVar, SnmpOID)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString3", "MibOps", "");
		return result;
	}

	private String toString(SnmpVar varObj, SnmpOID numOid, MibNode numNode, boolean doNodeSearch)
	{
		String rules = "";
		if( varObj == null )
			return null;
		// OID values are shown by their own nearest node, independent of numOid.
		if( varObj instanceof SnmpOID )
			return toString((SnmpOID) varObj);
		// type 4 is OCTET STRING
		if( numNode == null && doNodeSearch && 
			(varObj instanceof SnmpInt || varObj.getType() == 4) ) 
		{
			numNode = getMibNode(numOid) ;
        }
		
		if( numNode == null )
		{
			return getVarString(varObj, false);
		}
		if( numNode.isLeaf() ) {
			LeafSyntax syntx = numNode.getSyntax();
			if(syntx instanceof MibTC)
			{
				MibTC tc = (MibTC)syntx;
				rules = tc.getDisplayHint();
			}
		
			if( varObj instanceof SnmpInt ) {
				int value=0;
				if( syntx.isEnumerated() )
				{
					value= ((SnmpInt)varObj).intValue () ;
					// An enumerated integer shows as label(value). An unknown value has no label
					// and falls through to the plain value.
					String txtValue = syntx.getLabel(value);  //eg: if id is 9876, then
					//adventnet(9876)
					if( txtValue != null )
						return txtValue+"("+value+")";
				}
				else
				{
					// DISPLAY-HINT formatting applies only when displayHintFlag is on and the TC
					// has a hint. A malformed hint prints the exception and falls back to the
					// plain value.
					if ((!rules.equals("") )&& displayHintFlag)
					{
						try {
							return integerDisplay(((SnmpInt)varObj).toString(),rules);
						}
						catch(MibException ex)
						{
							System.out.println(ex);
						}
					}
				}
			}
			if( varObj.getType() == 4 )
			{
				
				// A type derived from BITS has its own name, so walk the syntax chain down to the
				// base BITS syntax before reading bit labels from it.
				if (syntx.getEquivname().equals("BITS"))
				{
					while (!syntx.getName().equals("BITS"))
					{
						syntx=syntx.getSyntax();
					}
				}
				
				int i,no;
				String value = syntx.getName();
				if(value.equals("BITS"))
				{
					byte b;
					byte val[] = varObj.toBytes ();
					no = val.length;
					int count = 0;
					Vector v = new Vector();
					String s="";
					for(i = 0; i < no; i++)
					{
						b = val[i];
						for(int j = 0; j < 8; j++)
						{
							// Tests the high bit of the current byte, then shifts left, so count
							// is the BITS position numbered from the most significant bit of the
							// first byte. For example, the single byte 0xA0 (10100000) sets
							// positions 0 and 2 and gives "label0(0) , label2(2)".
							if((b & (byte)128) == (byte)128)
							{
								s=s + syntx .getLabel(count) 
								+"("+count+")"  + " , ";
							}
							b <<= 1;
							count++;
						}
					}
					if( !s .equals ("") )
					{
						// Drops the trailing " , " (three characters). When no bit is set, s stays
						// empty and the value falls through to the display-hint branch and then to
						// the plain value.
						return s.substring(0, s.length() - 3);
						
					}
				}
				if(value .equals ("MacAddress"))
				{
					return getVarString(varObj, true);
				}
				if( value .equals ("DisplayString") )
				{
					return varObj.toString();
				}
				if(value .equals ("DateAndTime"))
				{
					SnmpDateAndTime dateAndTime = null;
					// DateAndTime is first parsed from the bytes as a String, then from the raw
					// bytes. If both fail, the raw string is returned, unless toByteString set
					// toBytes, in which case getVarString at the end is used.
					try
					{
						dateAndTime = 
							new SnmpDateAndTime(new String(varObj.toBytes ()));
					}
					catch(Exception ex)
					{
						try
						{
							dateAndTime = new SnmpDateAndTime(varObj.toBytes ());
						}
						catch(Exception _ex)
						{}
					}
					if( dateAndTime != null )
						return dateAndTime.toString();
					if(!toBytes)
						return varObj.toString();
				}
				else
				{
					if (displayHintFlag&&!rules.equals("") )
					{
						try {
							// Assumes every type-4 value here is an SnmpString.
							return stringDisplay(((SnmpString)varObj).toString(),rules);
						}
						catch(MibException ex)
						{
							System.out.println("\nInvalid DISPLAY-HINT format\n"+ex);
						}
					} 
				}
				
			}
		}
		
		return getVarString(varObj,false);
	}

	/**
	* Returns the string representation of the SnmpVarBind object.
	* This will display the value of the SnmpVar and the corresponding
	* MibNode. If no MibNode found for the oid, the oid itself will be
	* displayed.
	* @param SnmpVarBind var, the SnmpVarBind
	* @return String, the string representation of the var
	*/
	public String toString(SnmpVarBind var)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toString2", "MibOps", SnmpUtils.getString("Input is SnmpVarBind"));
		String value = null;
		
		if( var != null ) {
			SnmpVar varObj = var.getVariable();
			SnmpOID numOid = var.getObjectID();
			MibNode numNode = getMibNode(numOid) ;
			StringBuffer toString = new StringBuffer (toShortString(numOid , numNode))
				.append (":-->").append (toString(varObj, numOid, numNode, false));
			value = toString.toString ();
		}

		if( performance_log ) performanceLogging("toString(SnmpVarBind)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toString2", "MibOps", value);
		return value;
	}
	
	/**
	* Returns the string representation of the SnmpVarBind object.
	* It is similar to toString(SnmpVarBind) but output is in different format.
	* @param SnmpVarBind var, the SnmpVarBind
	* @return String, the string representation of the var
	*/
	public String toTagString(SnmpVarBind var)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("toTagStr1", "MibOps", SnmpUtils.getString("Input is varbind"));
		String toString = null;
		
		if( var != null ) {
			SnmpVar varObj = var.getVariable();
			SnmpOID numOid = var.getObjectID();
			StringBuffer result = new StringBuffer();	
			// Uses the nearest node, so an instance OID still resolves to its object and the
			// remaining subidentifiers are appended as the instance.
			MibNode numNode = getNearestNode(numOid);
			result.append(SnmpUtils.getString("Object ID:")+" "+
						  toString(numOid, numNode)+"\n");
		     
			result.append(varObj.getTypeString()+": "+toString(varObj, numOid, numNode, false )+"\n");
			toString = result.toString();
		}
		if( performance_log ) performanceLogging("toTagString(SnmpVarBind)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("toTagStr1", "MibOps", toString);
		return toString;
	}

	
	/**
	* Converts the string representation of the OID into a vector.
	* @param String OID, the object identifier in its string format
	* @return Vector, the elements of the OID in a vector format.
	*/
	Vector toVector(String OID)
	{		
		Vector oidVec = new Vector();
		// An OID without a leading dot is taken as relative to SnmpAPI.Standard_Prefix. An empty
		// string throws StringIndexOutOfBoundsException at charAt(0). StringTokenizer skips the
		// empty token before the leading dot.
		if(OID.charAt(0) != '.')
		{
			OID = new String(SnmpAPI.Standard_Prefix + OID);
		}
		StringTokenizer st = new StringTokenizer(OID, ".");
		while(st.hasMoreTokens())
			oidVec.addElement(st.nextToken());

		return oidVec;
	}

	/**
	* Unloads all the loaded MIB modules.
	*/

	public void unloadAllMibModules()
	{
		// In JDBC mode the database is cleared first, and the in-memory modules are still removed
		// after it. revisionFileNames is cleared only when not in JDBC mode.
		if(jdbc)
		{
			jMibOps.unloadAllMibModules();
		}

		Enumeration e = getMibModuleNames();
		while(e.hasMoreElements())
		{
			String db = (String) e.nextElement();
			// Nodes are removed from the node list before the module entry, while the name still
			// identifies them.
			removeFromNodeList(db);
			MibModule m = (MibModule) modules.remove(db);
		}
		if (!jdbc)
			revisionFileNames.removeAllElements();
	}



	private String unloadAllMibs(String moduleName) throws FileNotFoundException, IOException,MibException
	{
		String[] variousModules;
		variousModules = (String[]) getModuleNameDefinitions(moduleName);
		for(int i=0;i<variousModules.length;i++)
		{
			// The database is touched only when overWriteDataBase is set. The module name is
			// returned unchanged either way.
			if(overWriteDataBase)
			{
				jMibOps.unloadMibModule(variousModules[i]);
			}
		}
		return moduleName;
	}


	/**
	* Unload a MIB module.
	*/
	public boolean unloadMibModule(MibModule m)
	{
		// JDBC mode delegates entirely. Otherwise true means a module of that name was loaded and
		// has been removed.
		if (jdbc)
			return jMibOps.unloadMibModule(m);
		MibModule module = unloadMibModule(m.getName());
		if(module==null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	* unLoad the MIB: This will remove all the nodes corresponding to
	* the moduleName from the nodestable and MibModules.
	* @param String moduleName, the module to be removed.
	* @return MibModule, the module corresponding to the moduleName. If 
	*		  module not found or could not be unloaded, returns null.
	*/
	public MibModule unloadMibModule(String moduleName)
	{
		if (jdbc)
			return jMibOps.unloadMibModule(moduleName);
		// Returns null when no module of that name was loaded. The module's file name is also
		// dropped from revisionFileNames so the same file can be loaded again.
		removeFromNodeList(moduleName);
		MibModule module = (MibModule) modules.remove(moduleName);
		if(module != null && !jdbc)
			revisionFileNames.removeElement(module.filename);
		return module;
	}

	/**
	 * Copies the resolved OID strings onto each module identity, compliance, notification type,
	 * notification group and object group. Every name in these tables must already resolve to a
	 * loaded node, otherwise node is null and the assignment throws.
	 */
	private void updateOIDString(MibModule mod)
	{
       	MibNode node =null;
		String str = "";
		String name = null;
		String oid = null;
		Hashtable t = null;
		Enumeration e_node = null;
		Enumeration e_module = null;
		ModuleIdentity idn = null;
		ModuleCompliance cmp = null;
		NotificationType nty = null;
		NotificationGroup ngr = null;
		ObjectGroup ogr = null;
		t = mod.getModIdenTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = (MibNode) getMibNode(name);
			idn = (ModuleIdentity) t.get(name);
			idn.OIDString = node.getOIDString();
			idn.numOid = node.getNumberedOIDString();
		}
		t = mod.getModComTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = (MibNode) getMibNode(name);	
			cmp = (ModuleCompliance) t.get(name);
			cmp.OIDString = node.getOIDString();
			cmp.numOid = node.getNumberedOIDString();
		}
		t = mod.getNotiTypeTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = (MibNode) getMibNode(name);	
			nty = (NotificationType)t.get(name);
			nty.OIDString = node.getOIDString();
			nty.numOid = node.getNumberedOIDString();
		}
		t = mod.getNotiGrpTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = (MibNode) getMibNode(name);	
			ngr = (NotificationGroup)t.get(name);
			ngr.OIDString = node.getOIDString();
			ngr.numOid = node.getNumberedOIDString();
		}
		t = mod.getObjGrpTable();
		e_module = t.keys();
		while(e_module.hasMoreElements())
		{
			name = (String) e_module.nextElement();
			node = (MibNode) getMibNode(name);	
			ogr = (ObjectGroup)t.get(name);
			ogr.OIDString = node.getOIDString();
			ogr.numOid = node.getNumberedOIDString();
		}	
	}


	private boolean validateUrl(HttpURLConnection conn) throws IOException
	{ 
		// Only 200 OK counts as valid. Other 2xx and redirect codes are rejected. getResponseCode
		// may throw IOException.
		if(conn.getResponseCode()!=HttpURLConnection.HTTP_OK)
			return false;
		else
			return true;
	}


	/**
	* Returns the string representation of the variable bindings present in
	* the PDU.
	* <p>
	* @param SnmpPDU pdu the pdu whose variable bindings' string representation
	*	is required.
	*/
	public String varBindsToString(SnmpPDU pdu)
	{
	    boolean performance_log = isPerformanceLog(1);
		boolean debug_log = isDebugLog(1);
		long performance_startTime=0;
		if( performance_log ) performance_startTime = System.currentTimeMillis();
		if( debug_log ) debugLogging("varBindsToStr", "MibOps", SnmpUtils.getString("Input is SnmpPDU"));
		String value = null;
		if( pdu != null) {
			StringBuffer vbsToString = new StringBuffer();

			vbsToString.append(SnmpUtils.getString("SNMP PDU Variable Bindings:")
							   +" \n");
			// Each binding is rendered with toTagString. An empty binding list yields only the
			// header line. A null pdu returns null.
			Enumeration e = pdu.getVariableBindings().elements();
			while( e.hasMoreElements())
				vbsToString.append(toTagString((SnmpVarBind)
					e.nextElement()));
			value = vbsToString.toString();
		}
		if( performance_log ) performanceLogging("varBindsToString(SnmpPDU)", "MibOps", (System.currentTimeMillis()-performance_startTime));
		if( debug_log ) debugLogging("varBindsToStr", "MibOps", value);
		return value;
	}
}
