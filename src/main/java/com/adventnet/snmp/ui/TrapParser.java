package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.ParsedTrapEvent;
import com.adventnet.snmp.beans.Parsers;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpTimeticks;

import java.net.InetAddress;
import java.util.Properties;
import java.util.Vector;

/**
 * One trap parser: which traps it matches (enterprise, generic and specific type for v1;
 * snmpTrapOID and uptime for v2; agent and variable binding definitions for both) and how a
 * matched trap is shown (name, severity, colour, message text, category and help URL, whose
 * $-variables Parsers fills in). Its definition is kept in trapParserProperties, under the keys
 * of a parser file block.
 */
class TrapParser
{
    /**
     * The definition lives here. The matching and display fields below change only when setValues
     * runs, so the setters other than setVersion have no effect on parseTrap until then.
     */
    Properties trapParserProperties = new Properties();
    /** the bean whose parser list setValues adds this parser to */
    TrapParserBean ti = null;

    String name = "";
    String enterprise = "";
    int GT = -1;
    int ST = -1;
    /**
     * 6 is also the severity index the editor form starts from.
     */
    int severity = 6;
    String textDefn = "$*";
    String categoryDefn = "$Community";
    String helpDefn = "$GenericType-$SpecificType.html";
    String customOIDDefn = "";
    String agentDefn = "";
    int color = -1;
    String version = "v1";
    String snmpTrapOID = "";
    String systemUpTime = "";

    /**
     * Reads the definition rather than the field, so the result is null if the key is absent.
     */
    String getEnterpriseOID()
    {
        return trapParserProperties.getProperty("enterprise");
    }

    String getMessage()
    {
        return trapParserProperties.getProperty("textDefn");
    }

    String getVersion()
    {
        return version;
    }

    /**
     * Fills the event from the trap: name, severity, colour, message text, category, help URL,
     * entity and time stamp. MIB operations, if given, name the variable bindings of $*.
     */
    ParsedTrapEvent parseTrap(MibOperations mibOps, ParsedTrapEvent event, SnmpPDU pdu)
    {
        event.name = name;
        event.severity = severity;
        event.color = color;
        event.text = Parsers.substitute(textDefn, pdu, mibOps);
        event.category = Parsers.substitute(categoryDefn, pdu, mibOps);
        event.helpURL = Parsers.substitute(helpDefn, pdu, mibOps);
        InetAddress agent = pdu.getAgentAddress();
        // With no agent address in the PDU, Parsers.source is used as the entity.
        event.entity = (agent != null) ? agent.getHostAddress() : Parsers.source;
        // The PDU uptime is shown as timeticks text.
        event.timeStamp = new SnmpTimeticks(pdu.getUpTime()).toString();
        return event;
    }

    void setEnterpriseOID(String oid)
    {
        put("enterprise", oid);
    }

    void setGenericType(String type)
    {
        put("GT", type);
    }

    void setMessage(String message)
    {
        put("textDefn", message);
    }

    void setParserName(String name)
    {
        put("name", name);
    }

    /**
     * Takes the definition and adds its name to the list of names.
     */
    void setProperties(Properties props, Vector names)
    {
        // Replaces the whole definition without updating the fields. A definition with no name
        // still adds "" to names.
        trapParserProperties = props;
        names.addElement(props.getProperty("name", ""));
    }

    void setSnmpTrapOID(String oid)
    {
        put("SnmpTrapOID", oid);
    }

    void setSpecificType(String type)
    {
        put("ST", type);
    }

    /**
     * Reads the fields from the definition and adds the parser to its bean's parser list.
     * A number that does not parse leaves its default.
     */
    void setValues()
    {
        Properties p = trapParserProperties;
        name = p.getProperty("name", name);
        version = p.getProperty("version", version);
        enterprise = p.getProperty("enterprise", enterprise).trim();
        GT = toInt(p.getProperty("GT"), GT);
        ST = toInt(p.getProperty("ST"), ST);
        severity = ParsedTrapEvent.severityInt(p.getProperty("severity", String.valueOf(severity)));
        textDefn = p.getProperty("textDefn", textDefn);
        categoryDefn = p.getProperty("categoryDefn", categoryDefn);
        helpDefn = p.getProperty("helpDefn", helpDefn);
        customOIDDefn = p.getProperty("customMatchDefn", customOIDDefn).trim();
        agentDefn = p.getProperty("agentAddressDefn", agentDefn).trim();
        color = toInt(p.getProperty("color"), color);
        snmpTrapOID = p.getProperty("SnmpTrapOID", snmpTrapOID).trim();
        systemUpTime = p.getProperty("SystemUpTime", systemUpTime).trim();
        // The contains check lets setValues run again after an edit without listing the parser
        // twice. With no bean, nothing is listed.
        if (ti != null && !ti.trapParsers.contains(this))
            ti.trapParsers.addElement(this);
    }

    void setVersion(String version)
    {
        // Unlike the other setters, this one also sets the field, so getVersion sees it at once.
        put("version", version);
        this.version = version;
    }

    public String toString()
    {
        return trapParserProperties.getProperty("name", name);
    }

    private void put(String key, String value)
    {
        // Properties does not accept null values, so null removes the key instead.
        if (value == null)
            trapParserProperties.remove(key);
        else
            trapParserProperties.put(key, value);
    }

    /**
     * For example, " 12 " gives 12, while null or "x" gives def.
     */
    private static int toInt(String value, int def)
    {
        if (value == null)
            return def;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
