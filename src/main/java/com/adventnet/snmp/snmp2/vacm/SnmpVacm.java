package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.SnmpACM;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.DatabaseOperations;
import com.adventnet.utils.LogManager;

import java.util.Vector;

/**
 * This class provides an implementation of VACM (View-based Access Control Model) for SNMPv3.
 * VACM checking is only done after <code>setAcmUsed(true)</code> has been called.
 * <p>
 * Basically This class is responsible for the following.
 * <UL>
 * <li> To hold the context, group, access and view tree tables.
 *
 * <li> To check whether the user has the authorisation to perform the operation or not.
 *
 * </UL>
 */

public class SnmpVacm extends SnmpACM {
	/**
	 * These are the view types that getViewType maps a PDU command to, and that getViewName uses
	 * to pick a view from the access entry.
	 */
	private static final int READ_VIEW = 1;
	private static final int WRITE_VIEW = 2;
	private static final int NOTIFY_VIEW = 3;
	private static final int NO_VIEW = -1;
    /**
     * These are the return codes of isAccessAllowed. Only ACCESS_ALLOWED is positive.
     */
    public static final int ACCESS_ALLOWED = 1;
    public static final int NO_ACCESS_ENTRY = -1;
    public static final int NOT_IN_VIEW = -2;
    public static final int NO_SUCH_VIEW = -3;
    public static final int NO_SUCH_CONTEXT = -4;
    public static final int NO_GROUP_NAME = -5;
    public static final int OTHER_ERROR = -6;

    public static final byte NO_AUTH_NO_PRIV = 1;
    public static final byte AUTH_NO_PRIV = 2;
    public static final byte AUTH_PRIV = 3;

    /**
     * These fields hold the state of the check in progress. Every call to isAccessAllowed
     * overwrites them.
     */
    SnmpPDU rpdu;
    SnmpVarBind varb;
    Vector variables;

    VacmContextEntry contextEntry;
    VacmContextTable contextTable;
    VacmGroupEntry groupEntry;
    VacmGroupTable groupTable;
    VacmAccessEntry accessEntry;
    VacmGroupAccessEntry groupAccessEntry;
    VacmGroupAccessTable groupAccessTable;
    VacmViewTreeEntry viewTreeEntry;
    VacmViewTreeTable viewTable;
    VacmFamilyEntry familyEntry;

    byte[] groupName;
    int[] OID;

    private DatabaseOperations dbOps = null;
    private boolean dbFlag = false;
    boolean vacmUsed = false;
    byte[] contextName;
    byte[] securityName;
    byte securityLevel;
    int securityModel;

    public SnmpVacm(){

        contextTable = new VacmContextTable();
        groupTable = new VacmGroupTable();
        groupAccessTable = new VacmGroupAccessTable();
        viewTable = new VacmViewTreeTable();
    }

    private byte[] getContextName(){
        return contextName;
    }

    public VacmContextTable getContextTable(){
        return contextTable;
    }

    public VacmGroupAccessTable getGroupAccessTable(){
        return groupAccessTable;
    }

    public VacmGroupTable getGroupTable(){
        return groupTable;
    }

    private byte getSecurityLevel(){
        return securityLevel;
    }

    private int getSecurityModel(){
        return securityModel;
    }

    private byte[] getSecurityName(){
        return securityName;
    }

    /**
     * A view type with no case returns an empty array, which isAccessAllowed treats the same as a
     * missing view name.
     */
    private byte[] getViewName(int viewT){
        byte[] temp = new byte[0];
        switch(viewT){
            case READ_VIEW: temp = accessEntry.getReadView();
                            break;
            case WRITE_VIEW: temp = accessEntry.getWriteView();
                             break;
            case NOTIFY_VIEW: temp = accessEntry.getNotifyView();
                              break;
        }
        return temp;
    }

    public VacmViewTreeTable getViewTable(){
        return viewTable;
    }

    /**
     * Commands not listed, such as responses, give NO_VIEW, and access is then refused with
     * NO_SUCH_VIEW.
     */
    private int getViewType(SnmpPDU pdu){
        int viewT = -1;
        switch(pdu.getCommand()){
            case -96: //get request
            case -95: //getnext request
            case -91: //get bulk request
                viewT = READ_VIEW;
                break;
            case -93: //set request
                viewT = WRITE_VIEW;
                break;
            case -92: //v1 trap
            case -90: //inform
            case -89: //v2 trap
            case -88: //report
                viewT = NOTIFY_VIEW;
        }
        return viewT;
    }

    /**
     * Checks whether the SNMP request has the access.
     * @param rpdu SnmpPDU The request PDU of the SNMP Message
     * @param oid SnmpOID The instance of the MIB Object against which the request is made.
     * @return int returns status of the access
     * <UL>
     * <li> SnmpVacm.ACCESS_ALLOWED
     * <li> SnmpVacm.NO_SUCH_CONTEXT
     * <li> SnmpVacm.NO_GROUP_NAME
     * <li> SnmpVacm.NO_ACCESS_ENTRY
     * <li> SnmpVacm.NO_SUCH_VIEW
     * <li> SnmpVacm.NOT_IN_VIEW
     * </UL>
     */
    public int isAccessAllowed(SnmpPDU rpdu, SnmpOID oid){
        // When VACM is off, every request is allowed and the PDU is not read at all.
        if(vacmUsed == false){
            return ACCESS_ALLOWED;
        }
        this.rpdu = rpdu;
        // setVacmData casts the PDU's message to Snmp3Message, so with VACM on, only v3 PDUs can
        // be checked.
        setVacmData();
        variables = this.rpdu.getVariableBindings();
        // Binding 0 only decides whether the OID is printed below. The OID that is checked always
        // comes from the oid argument.
        varb = this.rpdu.getVariableBinding(0);
        SnmpOID oid1 = oid;
        OID = oid.toIntArray();
		SnmpAPI.debugPrintLow("\n*****isAccessAllowedParameters***************");
		SnmpAPI.debugPrintLow("contextName = "+(new String(getContextName())));
		SnmpAPI.debugPrintLow("Security Name = "+(new String(getSecurityName())));
		SnmpAPI.debugPrintLow("securityLevel = "+(getSecurityLevel()));
		SnmpAPI.debugPrintLow("SecurityModel = "+(getSecurityModel()));
		if(varb!=null)
        	SnmpAPI.debugPrintLow("OID = " + oid1.toString());
		SnmpAPI.debugPrintLow("*********************************************\n");


        // The checks run in order: context, then group, access entry, view type, view name, and
        // view tree. The first one that fails gives the return code.
        contextEntry = contextTable.getEntry(getContextName());
        if(contextEntry == null){

            return NO_SUCH_CONTEXT;
        }
        groupEntry = groupTable.getEntry(getSecurityModel(), getSecurityName());
        if(groupEntry == null){

            return NO_GROUP_NAME;
        }
        groupName = groupEntry.getVacmGroupName();
        groupAccessEntry = groupAccessTable.getEntry(groupName);
        if(groupAccessEntry == null){

            return NO_ACCESS_ENTRY;
        }
        accessEntry = groupAccessEntry.getMibView(getSecurityModel(), getSecurityLevel(),
        															getContextName());
        if (accessEntry == null){

            return NO_ACCESS_ENTRY;
        }
        int viewT = getViewType(this.rpdu);
        if( viewT == NO_VIEW){

            return NO_SUCH_VIEW;
        }
        byte[] vName = getViewName(viewT);
        if(vName == null || vName.length == 0){

            return NO_SUCH_VIEW;
        }
        viewTreeEntry = viewTable.getEntry(vName);
        // A view name with no view tree entry gives NOT_IN_VIEW, not NO_SUCH_VIEW.
        if(viewTreeEntry == null){

            return NOT_IN_VIEW;
        }
        boolean flag = viewTreeEntry.isInMibView(OID);
        if(flag){

            return ACCESS_ALLOWED;
        }

        return NOT_IN_VIEW;
    }

    /**
     * Returns whether vacm is used or not
     * @return boolean vacm authorization is used or not
     */
    public boolean isAcmUsed(){
        return vacmUsed;
    }

    /**
     * These helpers write to LogManager when log clients are registered, and otherwise to the
     * standard streams.
     */
    static void logErrorMessage(String s){
         if(com.adventnet.utils.LogManager.getLogClients() != null){
            LogManager.logErrorMessage(s);
         }
         else{
            System.err.println(s);
        }
     }

    static void logInfoMessage(String s){
        if(com.adventnet.utils.LogManager.getLogClients() != null){
            LogManager.logInfoMessage(s);
        }
        else{
            System.out.println(s);
        }

    }

    static void logMessage(String s){
        if(LogManager.getLogClients() != null){
            LogManager.logMessage(s);
        }
        else{
            System.out.println(s);
        }
    }

    static void logMessage(String s, int mode){
        if(LogManager.getLogClients() != null){
            LogManager.logMessage(s, mode);
        }
        else{
            System.out.println(s);
        }
    }

    /**
     *  By default the <code>isAcmUsed</code> flag is set to <code>false</code>
     *  The <code>SnmpACM.isAccessAllowed</code> for such an instance will
     *  return <code>ACCESS_ALLOWED</code> always.
     *  To check the access allowed, the user must set this flag as 'true'.
     */
    public void setAcmUsed(boolean acmUsed){
        this.vacmUsed = acmUsed;
    }

    /**
     * The name is copied, so later changes to the PDU's array do not affect this check. A null
     * name throws NullPointerException.
     */
    private void setContextName(byte[] contextName){
        this.contextName = new byte[contextName.length];
        System.arraycopy(contextName, 0, this.contextName, 0, contextName.length);
    }

    /**
     * This passes the same DatabaseOperations to all four tables. It must be called before
     * database mode is used, because the context table reads its table parameters here.
     */
    protected void setDBOperations(DatabaseOperations dbOps){
        this.dbOps = dbOps;
        contextTable.setDBOperations(dbOps);
        groupTable.setDBOperations(dbOps);
        groupAccessTable.setDBOperations(dbOps);
        viewTable.setDBOperations(dbOps);
    }

    private void setSecurityLevel(byte securityLevel){
        this.securityLevel = securityLevel;
    }

    private void setSecurityModel(int securityModel){
        // A model of zero or less is ignored, and the model set earlier is kept.
        if (securityModel > 0 && securityModel <= Integer.MAX_VALUE)
            this.securityModel = securityModel;

    }

    private void setSecurityName(byte[] securityName){
        this.securityName = new byte[securityName.length];
        System.arraycopy(securityName, 0, this.securityName, 0, securityName.length);
    }

    protected void setV3DatabaseFlag(boolean flag){
        this.dbFlag = flag;
        contextTable.setV3DatabaseFlag(dbFlag);
        groupTable.setV3DatabaseFlag(flag);
        groupAccessTable.setV3DatabaseFlag(flag);
        viewTable.setV3DatabaseFlag(flag);
    }

    void setVacmData(){
        this.setContextName((rpdu.getContextName()));
        this.setSecurityName((((com.adventnet.snmp.snmp2.Snmp3Message)rpdu.getMsg()).getSecurity()).getSecurityName());
        // the low two bits of msgFlags hold the security level
        this.setSecurityLevel((byte)(((com.adventnet.snmp.snmp2.Snmp3Message)rpdu.getMsg()).getMsgFlags() & 3));
        this.setSecurityModel((((com.adventnet.snmp.snmp2.Snmp3Message)rpdu.getMsg()).getSecurityModel()));
    }



}
