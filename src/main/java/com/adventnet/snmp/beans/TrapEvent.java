package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.net.InetAddress;
import java.util.EventObject;

/**
 * A trap or inform received by an SnmpTrapReceiver, which is the source of the event.
 */
public class TrapEvent extends EventObject
{
    /**
     * One event with this PDU goes to every listener, so a change one listener makes through
     * getTrapPDU is seen by the listeners after it.
     */
    SnmpPDU pdu;

    /** the time the PDU was received, in milliseconds */
    long timeReceived;

    public TrapEvent(Object source, SnmpPDU pdu)
    {
        super(source);
        this.pdu = pdu;
        // This is taken once when the event is built, so every listener sees the same time.
        timeReceived = System.currentTimeMillis();
    }

    /**
     * The numeric agent address of a v1 trap; null for other PDUs.
     */
    public String getAgentAddress()
    {
        // Only a v1 trap has an agent address field; every other command gives null.
        if (pdu.getCommand() != SnmpAPI.TRP_REQ_MSG)
            return null;
        InetAddress addr = pdu.getAgentAddress();
        // This is the numeric address text; no host name lookup is made.
        return (addr == null) ? null : addr.getHostAddress();
    }

    public String getCommunity()
    {
        return pdu.getCommunity();
    }

    /**
     * The enterprise OID of a v1 trap in dotted form, or null.
     */
    public String getEnterprise()
    {
        SnmpOID eid = pdu.getEnterprise();
        return (eid == null) ? null : eid.toString();
    }

    public String getRemoteHost()
    {
        return pdu.getRemoteHost();
    }

    public int getRemotePort()
    {
        return pdu.getRemotePort();
    }

    /**
     * The generic type of a v1 trap.
     */
    public int getTrapType()
    {
        return pdu.getTrapType();
    }

    public int getSpecificType()
    {
        return pdu.getSpecificType();
    }

    public SnmpPDU getTrapPDU()
    {
        return pdu;
    }

    /**
     * The uptime of the sender in hundredths of a second (sysUpTime.0 for v2 traps and informs).
     */
    public long getUpTime()
    {
        return pdu.getUpTime();
    }

    /**
     * The value of the variable binding at the given index (0 is the first), or null.
     */
    public String getVariable(int index)
    {
        // An out-of-range index gives null instead of throwing. For example, with 3 bindings,
        // index 3 gives null.
        if (index < 0 || index >= pdu.getVariableBindings().size())
            return null;
        SnmpVar var = pdu.getVariable(index);
        return (var == null) ? null : var.toString();
    }

    /**
     * The SNMP version of the PDU: 0 v1, 1 v2c, 3 v3.
     */
    public int getVersion()
    {
        return pdu.getVersion();
    }
}
