package com.adventnet.snmp.beans;

import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.net.InetAddress;
import java.util.Vector;

/**
 * Fills in the $-variables of trap parser definitions (message text, category, help URL) from
 * a received trap:
 * <pre>
 * $*             every variable binding, one "oid: value" line each
 * $N             the value of variable binding N (1 is the first)
 * $Community     the community
 * $Enterprise    the enterprise OID (v1)
 * $GenericType   the generic type (v1)
 * $SpecificType  the specific type (v1)
 * $Agent         the agent address (v1)
 * $Source        the sender, as set in {@link #source}
 * $Uptime        the sender's uptime
 * $SnmpTrapOID   the snmpTrapOID.0 value (v2c, v3)
 * </pre>
 * Any other $ text is kept as written.
 */
public class Parsers
{
    /** the sender of the trap being parsed; set before a parser runs */
    public static String source = null;

    /**
     * Returns the definition with its variables filled in from the PDU. With MIB operations
     * given, the variable bindings of $* are shown with MIB names.
     */
    public static String substitute(String defn, SnmpPDU pdu, MibOperations mibOps)
    {
        if (defn == null)
            return null;
        StringBuffer out = new StringBuffer();
        int len = defn.length();
        int i = 0;
        while (i < len) {
            char c = defn.charAt(i);
            // A '$' at the very end is copied as it is.
            if (c != '$' || i + 1 >= len) {
                out.append(c);
                i++;
                continue;
            }
            int j = i + 1;
            if (defn.charAt(j) == '*') {
                out.append(allVariables(pdu, mibOps));
                i = j + 1;
                continue;
            }
            if (Character.isDigit(defn.charAt(j))) {
                while (j < len && Character.isDigit(defn.charAt(j)))
                    j++;
                // For example, "$12" gives binding 12 at index 11. "$0", or a number beyond the
                // bindings, adds nothing and consumes the digits.
                int index = Integer.parseInt(defn.substring(i + 1, j)) - 1;
                Vector vbs = pdu.getVariableBindings();
                if (index >= 0 && index < vbs.size())
                    out.append(((SnmpVarBind) vbs.elementAt(index)).getVariable().toString());
                i = j;
                continue;
            }
            // The name runs over letters only, so "$Community_x" gives the community followed by
            // "_x". A '$' followed by no letter yields an empty name and is copied through.
            while (j < len && Character.isLetter(defn.charAt(j)))
                j++;
            String value = variable(defn.substring(i + 1, j), pdu);
            // An unknown name, or one of different case, keeps its "$Name" text.
            out.append(value != null ? value : defn.substring(i, j));
            i = j;
        }
        return out.toString();
    }

    private static String allVariables(SnmpPDU pdu, MibOperations mibOps)
    {
        StringBuffer sb = new StringBuffer();
        Vector vbs = pdu.getVariableBindings();
        for (int k = 0; k < vbs.size(); k++) {
            SnmpVarBind vb = (SnmpVarBind) vbs.elementAt(k);
            // Lines are separated by '\n', with none after the last.
            if (k > 0)
                sb.append('\n');
            if (mibOps != null)
                sb.append(mibOps.toString(vb.getObjectID()));
            else
                sb.append(vb.getObjectID().toString());
            sb.append(": ").append(vb.getVariable().toString());
        }
        return sb.toString();
    }

    private static String variable(String name, SnmpPDU pdu)
    {
        if (name.equals("Community"))
            return pdu.getCommunity();
        if (name.equals("Enterprise")) {
            SnmpOID eid = pdu.getEnterprise();
            // An empty string rather than null, so "$Enterprise" does not stay in the text.
            return (eid == null) ? "" : eid.toString();
        }
        if (name.equals("GenericType"))
            return String.valueOf(pdu.getTrapType());
        if (name.equals("SpecificType"))
            return String.valueOf(pdu.getSpecificType());
        if (name.equals("Agent")) {
            InetAddress addr = pdu.getAgentAddress();
            return (addr == null) ? "" : addr.getHostAddress();
        }
        if (name.equals("Source"))
            return (source != null) ? source : pdu.getRemoteHost();
        if (name.equals("Uptime"))
            return String.valueOf(pdu.getUpTime());
        if (name.equals("SnmpTrapOID")) {
            SnmpOID oid = pdu.getTrapOID();
            return (oid == null) ? "" : oid.toString();
        }
        return null;
    }
}
