package com.adventnet.snmp.snmp2;

import com.adventnet.snmp.snmp2.security.community.SnmpCommunityEntry;
import com.adventnet.snmp.snmp2.security.community.SnmpCommunityTable;
import com.adventnet.utils.SnmpUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class SnmpNotifyModule {
    /**
     * The SnmpTargetParamsTable from which we get the target info.
     */
    SnmpTargetParamsTable paramsTable = null;

    /**
     * The SnmpNotifyTable.
     */
    SnmpNotifyTable notifyTable = null;

    /**
     * The SnmpNotifyFilterTable.
     */
    SnmpNotifyFilterTable filterTable = null;

    /**
     * The SnmpNotifyFilterProfileTable.
     */
    SnmpNotifyFilterProfileTable filterProfileTable = null;

    /**
     * The SecurityModelTable.
     */
    SecurityModelTable smt = null;

    /**
     * Hashtable of notifyEntries with a vector of finally selected targetAddrEntries fot that entry.
     */
    private Hashtable finalEntries = null;

    /**
     * Vector of SnmpTargetAddrEntry that are selected finally.
     */
    private Vector finalTargetEntries = null;

    /**
     * contains std traps .
     */
    private static String[] stdTrapOIDs = {
	".1.3.6.1.6.3.1.1.5.1", //coldStart
        ".1.3.6.1.6.3.1.1.5.2", //warmStart
        ".1.3.6.1.6.3.1.1.5.3", //linkDown
	".1.3.6.1.6.3.1.1.5.4", //linkUp
	".1.3.6.1.6.3.1.1.5.5", //authenticationFailure
	".1.3.6.1.6.3.1.1.5.6"  //egpNeighborLoss
    };

    /**
     * Each table is rebuilt from its serialized form here. The filter profile table is built from
     * paramsTable, so paramsTable must be set up first.
     */
    SnmpNotifyModule() {
	if(paramsTable == null) {
	    paramsTable = new SnmpTargetParamsTable();
	    paramsTable.deSerialize();
	}
	notifyTable = new SnmpNotifyTable();
	notifyTable.deSerialize();
	filterTable = new SnmpNotifyFilterTable();
	filterTable.deSerialize();
	filterProfileTable = new SnmpNotifyFilterProfileTable(paramsTable);
	filterProfileTable.deSerialize();

    }

    //compares each byte of 2 byte arrays. 
    boolean compareByteArray(byte[] b1,byte[] b2) {
	// The identity check also covers the case where both arrays are null, which counts as equal.
	if(b1 == b2) {
	    return true;
	}
	else if((b1 == null) || (b2 == null)) 
            {
		return false;
	    }
	else if(b1.length != b2.length) {
	    return false;
	}
	else{
	    for(int i = 0 ;i< b1.length;i++) {
		if(b1[i] != b2[i]) return false;
	    }
	}
	return true;

    }


    //converts SnmpV1Trap To V2Trap
    private SnmpPDU convertV1TrapToV2Trap(SnmpPDU pdu) {
	SnmpOID enterpriseOID = pdu.getEnterprise();
	SnmpOID sysUpTimeOID = new SnmpOID(".1.3.6.1.2.1.1.3.0");
	if(pdu.getVariable(sysUpTimeOID) == null) {
	    //uptime.
	    long uptime = pdu.getUpTime();
	    SnmpVar uptimeVar = null;
	    try {
		//67 is the TimeTicks type
		uptimeVar = SnmpVar.createVariable(String.valueOf(uptime),(byte)67);
	    }
	    catch(Exception e) {
		SnmpAPI.debugPrintHigh("\n"+SnmpUtils.getString("Could not create SysUpTime variable"));
	    }
	    //Adding the vb of sysUpTime in the pdu.
            pdu.addVariableBinding(0,new SnmpVarBind(sysUpTimeOID,uptimeVar));
        }
	//snmpTrapOID
	SnmpOID trapOID = new SnmpOID(".1.3.6.1.6.3.1.1.4.1.0");
	if(pdu.getVariable(trapOID) == null) {
	    SnmpOID trapVal = null;
	    int trapType = pdu.getTrapType();
	    //6 is the enterpriseSpecific trap type
	    if(trapType == 6) {
		// This builds the enterprise trap OID as enterprise + ".0." + specific type. For example,
		// enterprise .1.3.6.1.4.1.9 with specific type 5 gives .1.3.6.1.4.1.9.0.5.
		StringBuffer trap = new StringBuffer(enterpriseOID.toString());
		trap.append(".");
		trap.append(0);
		trap.append(".");
		int specType = pdu.getSpecificType();
		trap.append(String.valueOf(specType));
		trapVal = new SnmpOID(trap.toString());
	    }
	    else {
		// The generic trap type is used directly as an array index. The values 0 to 5 map to
		// coldStart through egpNeighborLoss in stdTrapOIDs order.
		trapVal = new SnmpOID(stdTrapOIDs[trapType]);
	    }
	    pdu.addVariableBinding(1,new SnmpVarBind(trapOID,trapVal));
	}
	return pdu;
    }


    //converts V2Trap to V1Trap
    private SnmpPDU convertV2TrapToV1Trap(SnmpPDU pdu) {
	SnmpOID trapOID = pdu.getTrapOID(); 
	if(pdu.getEnterprise() == null) {
	    SnmpOID enterpriseOID = getEnterpriseOIDFromTrapOID(pdu);
	    pdu.setEnterprise(enterpriseOID);
	}
	if(trapOID != null) {
	    if(isStandardTrap(trapOID)) {
		pdu.setSpecificType(0);
		for(int i = 0;i< stdTrapOIDs.length;i++) {
		    // This is an exact string match against the array. A standard trap given with the ".0"
		    // suffix finds no entry here, so setTrapType is not called for it.
		    if(trapOID.toString().equals(stdTrapOIDs[i])) {
			pdu.setTrapType(i);
			break;
		    }
		}
	    }
	    else{
		//6 is the enterpriseSpecific trap type
		pdu.setTrapType(6);
		String s = trapOID.toString().trim();
		// The last arc of the trap OID becomes the specific type. For example, ...9.0.5 gives 5.
		String specStr = s.substring(s.lastIndexOf(".") + 1,s.length());
		pdu.setSpecificType(Integer.parseInt(specStr));
	    }
	}
	SnmpOID sysUpTimeOID = new SnmpOID(".1.3.6.1.2.1.1.3.0");
	SnmpVar sysUpTime = pdu.getVariable(sysUpTimeOID);
	// The uptime is copied before the varbinds are removed, because sysUpTime is one of the two
	// varbinds removed below.
	if(sysUpTime != null) pdu.setUpTime((Long)sysUpTime.toValue());
	//Remove the 2 varbinds from the pdu
	pdu.removeVariableBinding(0);
	// Index 0 is removed twice because each removal shifts the list left. This drops sysUpTime and
	// then snmpTrapOID, which the v2 form keeps as the first two varbinds.
	pdu.removeVariableBinding(0);
	return pdu;
    }

    //returns the byte array string of the byte array.
    static String getByteString(byte[] b,int offset,int length){
	// An invalid range returns "" instead of throwing. Because offset must be less than b.length,
	// an empty array also returns "".
	if(b == null) return "";
	//check for the array overflow.
	if((offset < 0) || (offset >= b.length)) return "";
	//length should not overflow the array b.
	if((length < 0) || (length > (b.length - offset))) return "";
	StringBuffer hexPrint = new StringBuffer();
	int temp;
	for(int i = offset; i < offset + length; i++){
	    // Masking with 0xFF stops negative bytes from sign-extending. Single digits are
	    // zero-padded, so -1 gives "ff" and 5 gives "05".
	    temp = b[i] & 0xFF;
	    if(temp < 16){
		hexPrint.append("0");
	    }
	    hexPrint.append(Integer.toHexString(temp));
	}
	return hexPrint.toString();
    }

    //gets the enterprise oid from the trapOID.
    private SnmpOID getEnterpriseOIDFromTrapOID(SnmpPDU pdu){
	SnmpOID enterpriseOID = null ;
	SnmpOID trapOID = pdu.getTrapOID();
	int[] oidArr = null;
	// Standard traps take their enterprise from the snmpTrapEnterprise varbind if one is present.
	// Otherwise they fall back to the snmpTraps prefix.
	if(isStandardTrap(trapOID)) {
	    SnmpOID snmpTrapEnterprise = new SnmpOID(".1.3.6.1.6.3.1.1.4.3.0");
	    SnmpVar variable = pdu.getVariable(snmpTrapEnterprise);
	    if(variable != null)
		enterpriseOID = (SnmpOID)variable;
	    else
		enterpriseOID = new SnmpOID(".1.3.6.1.6.3.1.1.5");
	}
	else {
	    oidArr = trapOID.toIntArray();
	    int[] temp = null;
	    //enterprise OID
	    int len = oidArr.length;
	    // This reverses the v1-to-v2 mapping. If the next-to-last arc is 0, the ".0.spec" pair is
	    // dropped, so .1.3.6.1.4.1.9.0.5 becomes .1.3.6.1.4.1.9. Otherwise only the last arc is
	    // dropped.
	    if(oidArr[len-2] == 0) {
		temp = new int[len-2];
	    }
	    else{
		temp = new int[len-1];
	    }
	    for(int i = 0;i< temp.length;i++) {
		temp[i] = oidArr[i];
	    }
	    enterpriseOID = new SnmpOID(temp);
	}
	return enterpriseOID;
    }


    //get the key of the Hashtable for the given securityame & engineId.
    private String getKey(byte[]name,byte[] engineId){
	// The key has the form name + "##" + hex engine ID, for example "user##8000".
	// SecurityModelTable lookups use this key.
	StringBuffer key = new StringBuffer(new String(name));
	key.append("##");
	String id = getByteString(engineId,0,engineId.length);
	key.append(id);
	return key.toString();
    }

    //checks if the given oid is a standard trap or not
    private boolean isStandardTrap(SnmpOID trapOID) {
	boolean isStdTrap = false;
	// Each standard trap is accepted both with and without a trailing ".0" instance arc.
	SnmpOID coldStartTrap = new SnmpOID(".1.3.6.1.6.3.1.1.5.1.0");
	SnmpOID coldStartTrapOID = new SnmpOID(".1.3.6.1.6.3.1.1.5.1");
	SnmpOID warmStartTrap = new SnmpOID(".1.3.6.1.6.3.1.1.5.2.0");
	SnmpOID warmStartTrapOID = new SnmpOID(".1.3.6.1.6.3.1.1.5.2");
	SnmpOID linkDownTrap = new SnmpOID(".1.3.6.1.6.3.1.1.5.3.0");
	SnmpOID linkDownTrapOID = new SnmpOID(".1.3.6.1.6.3.1.1.5.3");
	SnmpOID linkUpTrap = new SnmpOID(".1.3.6.1.6.3.1.1.5.4.0");
	SnmpOID linkUpTrapOID = new SnmpOID(".1.3.6.1.6.3.1.1.5.4");
	SnmpOID authenticationTrap = new SnmpOID(".1.3.6.1.6.3.1.1.5.5.0");
	SnmpOID authenticationTrapOID = new SnmpOID(".1.3.6.1.6.3.1.1.5.5");
	SnmpOID egpNeighborLossTrap = new SnmpOID(".1.3.6.1.6.3.1.1.5.6.0");
	SnmpOID egpNeighborLossTrapOID = new SnmpOID(".1.3.6.1.6.3.1.1.5.6");

	if(trapOID.equals(coldStartTrap) || trapOID.equals(coldStartTrapOID) ||
	   trapOID.equals(warmStartTrap) || trapOID.equals(warmStartTrapOID) ||
	   trapOID.equals(linkDownTrap)  || trapOID.equals(linkDownTrapOID)  ||
	   trapOID.equals(linkUpTrap)    || trapOID.equals(linkUpTrapOID)    ||
	   trapOID.equals(authenticationTrap) || trapOID.equals(authenticationTrapOID) ||
	   trapOID.equals(egpNeighborLossTrap) || trapOID.equals(egpNeighborLossTrapOID)) {

	    isStdTrap = true;
	}
	else{
	    isStdTrap = false;
	}

	return isStdTrap;
    }


    /*
     *	ALGORITHM : 
     *	1)) send the trap to all the valid SnmpTargetAddrEntries in the TargetAddrTable.
     *	2)) entry <- get the valid entry in the NotifyTabel
     *	3)) get the tag from the entry , for the given tag get all the targetAddrEntries.
     For all the targetAddrEntries obatined :

     paramsName <- get from targetAddrEntry.
     profileName <- get from FilterProfileTable for the paramsName 
     if result != null then
     :	
     get all the entries from Filter corresponding to the profileName.
     for the enterprise / trap oid of the PDU:
     if any of the subTree corresponds with the pdu:
     prepare the list of final targetAddrEntries.
     endif
     goto step 2:
     endif
     Go to Step 3) and repeat the subSteps...if not null go to 4)
     4)) traverse through the final entries , send the pdu to finalentries.
     *
     */
    Vector sendNotification(SnmpSession sess,SnmpPDU pdu){

	int pduVersion = pdu.getVersion();
	finalEntries = null;
	Enumeration notifyItr = notifyTable.getEnumeration();

	SnmpNotifyEntry entry = null;
	byte[] tag = null;
	Enumeration targetAddrEntryItr = null;
	StringBuffer dbg = null;
	SnmpAPI api = sess.getSnmpAPI();
	//Step 2
	while(notifyItr.hasMoreElements()){
	    entry = (SnmpNotifyEntry)notifyItr.nextElement();
	    tag = entry.getNotifyTag();
	    //Step 3
	    targetAddrEntryItr = null;
	    //temp variables 
	    SnmpTargetAddrEntry targetAddrEntry = null;
	    byte[] paramsName = null;
	    SnmpNotifyFilterProfileEntry filterProfileEntry = null;
	    byte[] profileName = null;
	    Enumeration allFilterEntries = null;
	    SnmpNotifyFilterEntry filterEntry = null;
	    //ends here
	    SnmpOID oid = null;
	    //version 0 is SNMPv1
	    if(pdu.getVersion() == 0){
		oid = pdu.getEnterprise();
	    }
	    else {
		//the value of the second varbind, snmpTrapOID.0
		oid = pdu.getTrapOID();
	    }
	    // The notify entry's tag selects the target addresses. Only targets whose params have a
	    // filter profile go through filtering below.
	    targetAddrEntryItr = api.getTargetAddrTable().getMatchingTagEntries(tag);
	    //temp variables
	    boolean finalClauseMatched = false;
	    final int DEFAULT_VALUE = 0;
	    int[] last = new int[DEFAULT_VALUE];
	    //ends here. 
	    if(targetAddrEntryItr != null) {
		//Step 3
		dbg = new StringBuffer("\n");
		dbg.append(SnmpUtils.getString("Entries found in SnmpTargetAddrTable with tag"));
		dbg.append(" : ");
		dbg.append(new String(tag));
		SnmpAPI.debugPrintHigh(dbg.toString());

		finalTargetEntries = new Vector();
		while(targetAddrEntryItr.hasMoreElements()) {
		    targetAddrEntry = (SnmpTargetAddrEntry)targetAddrEntryItr.nextElement();
		    //Step 3.1
		    paramsName = targetAddrEntry.getTargetAddrParams().getParamsName();
		    filterProfileEntry = filterProfileTable.getMatchingEntry(paramsName);
		    if(filterProfileEntry != null){
			//Step 3.2
			dbg = new StringBuffer("\n");
			dbg.append(SnmpUtils.getString("Entry found in SnmpNotifyFilterProfileTable with paramsName"));
			dbg.append(" : ");
			dbg.append(new String(paramsName));
			SnmpAPI.debugPrintHigh(dbg.toString());

			profileName = filterProfileEntry.getFilterProfileName();
			allFilterEntries = filterTable.getMatchingFilterEntries(profileName);
			// A profile with no filter entries adds nothing, so such a target is not selected.
			if(allFilterEntries != null && allFilterEntries.hasMoreElements()) {
			    //Step 3.3
			    dbg = new StringBuffer("\n");
			    dbg.append(SnmpUtils.getString("Entry found in SnmpNotifyFilterTable with profileName"));
			    dbg.append(" : ");
			    dbg.append(new String(profileName));
			    SnmpAPI.debugPrintHigh(dbg.toString());

			    finalClauseMatched = false;
			    int[] arr = oid.toIntArray();
			    while(allFilterEntries.hasMoreElements()) {
				//Step 3.4
				boolean result = false;
				filterEntry = (SnmpNotifyFilterEntry)allFilterEntries.nextElement();
				// One matching filter subtree is enough to select the target.
				result = filterEntry.checkOIDSubTree(arr);
				if(result == true) {
				    finalClauseMatched = true;
				    // This keeps the longest matching subtree seen for this notify entry.
				    if(last.length < filterEntry.filterSubTree.length) {
					last = filterEntry.filterSubTree;
				    }
				}
			    }
			    if(finalClauseMatched == true) {
				//Step 3.5 
				//add this targetAddrEntry to Vector
				dbg = new StringBuffer("\n");
				dbg.append(SnmpUtils.getString("Given OID matches the filterSubTree"));
				SnmpAPI.debugPrintHigh(dbg.toString());

				finalTargetEntries.addElement(targetAddrEntry);
			    }

			}
		    }
		}
	    }
	    // Only notify entries with at least one selected target are recorded in finalEntries.
	    if(finalTargetEntries != null && finalTargetEntries.size() != 0){
		if(finalEntries == null) finalEntries = new Hashtable();
		finalEntries.put(entry,finalTargetEntries);
	    }
	}
	//Step 4
	if(finalEntries != null) {
	    Enumeration itr = finalEntries.keys();
	    //temp variables
	    SnmpTargetAddrEntry targetAddrEntry = null;
	    Enumeration vectorItr = null;
	    byte[] paramsName = null;
	    SnmpTargetParamsEntry targetParamsEntry = null;
	    String remoteHost = null;
	    int remotePort  = -1;
	    byte tDomain = -1;
	    //v3
	    SecurityModelEntry secureEntry = null;
	    //ends here
	    SnmpPDU responsePdu = null;
	    Vector allTrapReceipts  = new Vector();
	    SnmpPDU original = pdu;
	    while(itr.hasMoreElements()){
		entry = (SnmpNotifyEntry)itr.nextElement();
		vectorItr = ((Vector)finalEntries.get(entry)).elements();
		//Step 5
		while(vectorItr.hasMoreElements()){
		    targetAddrEntry = (SnmpTargetAddrEntry)vectorItr.nextElement();
		    paramsName = targetAddrEntry.getTargetAddrParams().getParamsName();
		    targetParamsEntry = api.getTargetParamsTable().getEntry(paramsName);
		    if(targetParamsEntry != null){
			boolean mathcesWithAV1EntryInCommunityTable = false;
			int mpModelVersion = targetParamsEntry.getParamsMPModel();
			// Each target gets its own copy of the given pdu, whose version, remote address,
			// community and command are set here. Conversions compare against pduVersion, the
			// version on entry.
			pdu = original.copy();
			pdu.setVersion(mpModelVersion);
			remoteHost = targetAddrEntry.getTargetHost();
			remotePort = targetAddrEntry.getTargetPort();
			tDomain = targetAddrEntry.getTargetAddrTDomain();
			//Step 5.1
			pdu.setRemoteHost(remoteHost);
			pdu.setRemotePort(remotePort);
			byte[] ptSecName = targetParamsEntry.getParamsSecurityName();
			//table 1 is the community table
			SnmpCommunityTable communityTable =  (SnmpCommunityTable)api.getSecurityProvider().getTable(1);
			Enumeration ctItr = communityTable.getEnumeration();
			while(ctItr.hasMoreElements()){
			    SnmpCommunityEntry cEntry = (SnmpCommunityEntry)ctItr.nextElement();
			    byte[] secname = cEntry.getSecurityName();
			    boolean result = compareByteArray(secname,ptSecName);
			    if(result == false) continue;
			    byte[] t = cEntry.getTransportTag();
			    String s = null;
			    // An entry with a null or empty transport tag cannot be tied to a host, so it is
			    // skipped.
			    if(t == null || (s = new String(t)).equals("")) continue;
			    SnmpTargetAddrEntry taEntry = api.getTargetAddrTable().getMatchingTagEntry(t);
			    if(taEntry == null) continue;
			    String host = taEntry.getTargetHost();
			    byte domain = taEntry.getTargetAddrTDomain();
			    if(host.equals(remoteHost) && domain == tDomain){
				//matches
				pdu.setCommunity(new String(cEntry.getCommunityName()));
				mathcesWithAV1EntryInCommunityTable = true;
				break;
			    }
			}
			// For v3, the security name and level come from the params entry. The user entry is
			// looked up under the local engine ID.
			if(mpModelVersion == 3){
			    
			    //set all the fields in the pdu,such as SecurityModel,
			    pdu.setUserName(ptSecName);
			    ((Snmp3Message)pdu.getMsg()).setMsgFlags(targetParamsEntry.getParamsSecurityLevel());
			    byte securityModel = (byte)targetParamsEntry.getParamsSecurityModel();
			    pdu.setSecurityModel(securityModel);
			    smt = (SecurityModelTable)api.getSecurityProvider().getTable(securityModel);     
			    secureEntry = smt.getEntry(getKey(ptSecName,api.getSnmpEngineID()));

			}
			
			//Step 5.2
			int type = entry.getNotifyType();
			
			//notify type 1 is trap
			if(type == 1){
			    dbg = new StringBuffer("\n");
			    dbg.append(SnmpUtils.getString("Sending trap message to host"));
			    dbg.append(" : ");
			    dbg.append(pdu.getRemoteHost());
			    dbg.append("\n");
			    SnmpAPI.debugPrintHigh(dbg.toString());
			    
			    //sets the pdu command to the trap type.
			    if(pdu.getVersion() == 0){
				// The PDU is converted only when its original version differs from the target's
				// message model. The conversion edits the PDU in place.
				if(pduVersion != 0) 
				    pdu = convertV2TrapToV1Trap(pdu);
				//v1 Trap-PDU
				pdu.setCommand(SnmpAPI.TRP_REQ_MSG);
			    }
			    else if(pdu.getVersion() == 1 || pdu.getVersion() == 3){
				if(pduVersion == 0){
				    pdu = convertV1TrapToV2Trap(pdu);
				}
				//SNMPv2-Trap-PDU
				pdu.setCommand(SnmpAPI.TRP2_REQ_MSG);
			    }
			    
			    try{
				//v1/v2c need a matching community entry, v3 is always sent
				if(((pdu.getVersion() != 0 && pdu.getVersion() != 1) || mathcesWithAV1EntryInCommunityTable == false) && pdu.getVersion() != 3) continue;
				sess.send(pdu);
				allTrapReceipts.addElement(pdu);
			    }
			    catch(SnmpException e){
				dbg = new StringBuffer("\n");
				dbg.append(SnmpUtils.getString("Error in sending pdu"));
				dbg.append(" : ");
				dbg.append(e.getMessage());
				SnmpAPI.debugPrintHigh(dbg.toString());
			    }
			}
			//notify type 2 is inform
			else if(type == 2) {
			    dbg = new StringBuffer("\n");
			    dbg.append(SnmpUtils.getString("Sending inform request to host"));
			    dbg.append(" : ");
			    dbg.append(pdu.getRemoteHost());
			    dbg.append("\n");
			    SnmpAPI.debugPrintHigh(dbg.toString());
			    // An inform always uses the v2 format, so a v1 trap is converted before it is
			    // sent.
			    if(pduVersion == 0){
				pdu = convertV1TrapToV2Trap(pdu);
			    }
			    //InformRequest-PDU
			    pdu.setCommand(SnmpAPI.INFORM_REQ_MSG);
			    responsePdu = null;
			    try{
				// For v3, the user entry, when the local engine has one, is initialised toward
				// the target host before the synchronous send.
				if(pdu.getVersion() == 3 && secureEntry != null)
				    secureEntry.init(sess,new UDPProtocolOptions(remoteHost,remotePort));
				// Informs follow the same rule as traps: v1/v2c need a matching community, and v3
				// is always sent.
				if(((pdu.getVersion() == 0 || pdu.getVersion() == 1) && mathcesWithAV1EntryInCommunityTable) || pdu.getVersion() == 3)
				    responsePdu = sess.syncSend(pdu);
			    }
			    catch(SnmpException e){
				dbg = new StringBuffer("\n");
				dbg.append(SnmpUtils.getString("Error in sending pdu"));
				dbg.append(" : ");
				dbg.append(e.getMessage());
				SnmpAPI.debugPrintHigh(dbg.toString());
				// A failed inform moves on to the next target instead of stopping the whole loop.
				continue;
			    }
			    // When syncSend returns null, the inform is treated as timed out and is not added
			    // to the receipts.
			    if(responsePdu == null){
				//Timed out do a time out here.
				dbg = new StringBuffer(SnmpUtils.getString("Inform request timed out for host"));
				dbg.append(" : ");
				dbg.append(pdu.getRemoteHost());
				SnmpAPI.debugPrintHigh(dbg.toString());
			    }
			    else{
				allTrapReceipts.addElement(pdu);
			    }

			}
			else {
			    //GIVE A ERROR MESSAGE : 
			    dbg = new StringBuffer(SnmpUtils.getString("Wrong notifyType for host"));
			    dbg.append(" : ");
			    dbg.append(pdu.getRemoteHost());
			    dbg.append(" with version : ");
			    dbg.append(pdu.getVersion());
			    SnmpAPI.debugPrintHigh(dbg.toString());
			}
		    }
		}

	    }
	    // If nothing was sent or acknowledged, the method returns null rather than an empty
	    // vector.
	    if(allTrapReceipts.size() == 0) return null;
	    else return allTrapReceipts;
	}
	//else no entries and hence no traps to be sent.
	return null;
    }
}
