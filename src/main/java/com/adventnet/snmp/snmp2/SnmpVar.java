package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * The base of all SNMP variable types. Each subclass holds one value, knows its
 * ASN.1 tag (Type) and encodes itself in BER.
 */
public abstract class SnmpVar implements Serializable
{
    /**
     * The ASN.1 tag of this variable.
     */
    byte Type;

    /**
     * Encodes this variable in front of position pos of buf (the buffer is written
     * back to front) and returns the new start position.
     */
    abstract int encode(byte[] buf, int pos) throws ArrayIndexOutOfBoundsException;

    /**
     * Returns the value as a Java object (Integer, Long, String, int[] ...).
     */
    public abstract Object toValue();

    /**
     * Returns the value as a byte array.
     */
    public abstract byte[] toBytes();

    /**
     * Returns the value as an object suited for display.
     */
    public abstract Object getVarObject();

    /**
     * Returns the value with its type name in front, as "TYPE: value".
     */
    public String toTagString()
    {
        return getTypeString() + ": " + toString();
    }

    /**
     * Returns the name of the SNMP type of this variable.
     */
    public String getTypeString()
    {
        // A tag not listed here gives "Unknown" instead of an exception.
        switch (Type) {
        case SnmpAPI.INTEGER: return "INTEGER";
        case SnmpAPI.STRING: return "STRING";
        case SnmpAPI.BITSTRING: return "BIT STRING";
        case SnmpAPI.NULLOBJ: return "NULL";
        case SnmpAPI.OBJID: return "Object ID";
        case SnmpAPI.IPADDRESS: return "IpAddress";
        case SnmpAPI.COUNTER: return "Counter";
        case SnmpAPI.GAUGE: return "Gauge";
        case SnmpAPI.TIMETICKS: return "Timeticks";
        case SnmpAPI.OPAQUE: return "Opaque";
        case SnmpAPI.NSAP: return "NsapAddress";
        case SnmpAPI.COUNTER64: return "Counter64";
        case SnmpAPI.UINTEGER32: return "UInteger32";
        default: return "Unknown";
        }
    }

    /**
     * Returns the SNMPv2 exception (0x80 noSuchObject, 0x81 noSuchInstance,
     * 0x82 endOfMibView) this variable stands for, or 0 for a real value.
     */
    public int getError()
    {
        // This base version always answers 0. A subclass carrying an SNMPv2 exception returns its
        // tag instead.
        return 0;
    }

    /**
     * Returns the ASN.1 tag of this variable.
     */
    public byte getType()
    {
        return Type;
    }

    /**
     * Creates a variable of the given ASN.1 type from its string form.
     * @param value the value in string form
     * @param type the ASN.1 tag (SnmpAPI.INTEGER, SnmpAPI.STRING ...)
     * @throws SnmpException if the value does not fit the type or the type is unknown
     */
    public static SnmpVar createVariable(String value, byte type) throws SnmpException
    {
        // Null is refused up front so that every branch below can call value.trim().
        if (value == null)
            throw new SnmpException(SnmpUtils.getString("Cannot create variable from null value"));
        try {
            switch (type) {
            case SnmpAPI.INTEGER:
                // Numeric types and OIDs are trimmed first. STRING, BITSTRING, OPAQUE and NSAP
                // keep the text exactly as given, spaces included.
                return new SnmpInt(Long.parseLong(value.trim()));
            case SnmpAPI.STRING:
                return new SnmpString(value);
            case SnmpAPI.BITSTRING:
                return new SnmpBitstring(value);
            case SnmpAPI.NULLOBJ:
                // The value text is ignored for NULL.
                return new SnmpNull();
            case SnmpAPI.OBJID:
                SnmpOID oid = new SnmpOID(value.trim());
                // A malformed OID shows up as a null toValue(), not as an exception from the
                // constructor.
                if (oid.toValue() == null)
                    throw new SnmpException(SnmpUtils.getString("Invalid OID format") + " : " + value);
                return oid;
            case SnmpAPI.IPADDRESS:
                SnmpIpAddress ip = new SnmpIpAddress(value.trim());
                // Anything that does not come out as exactly four octets is refused.
                if (ip.toBytes().length != 4)
                    throw new SnmpException(SnmpUtils.getString("Invalid IpAddress") + " : " + value);
                return ip;
            case SnmpAPI.COUNTER:
                return new SnmpCounter(Long.parseLong(value.trim()));
            case SnmpAPI.GAUGE:
                return new SnmpGauge(Long.parseLong(value.trim()));
            case SnmpAPI.TIMETICKS:
                return new SnmpTimeticks(Long.parseLong(value.trim()));
            case SnmpAPI.OPAQUE:
                return new SnmpOpaque(value);
            case SnmpAPI.NSAP:
                return new SnmpNsap(value);
            case SnmpAPI.COUNTER64:
                // BigInteger is used because Counter64 values can go past Long.MAX_VALUE.
                return new SnmpCounter64(new BigInteger(value.trim()));
            case SnmpAPI.UINTEGER32:
                return new SnmpUnsignedInt(Long.parseLong(value.trim()));
            default:
                throw new SnmpException(SnmpUtils.getString("Invalid data type") + " : " + type);
            }
        } catch (IllegalArgumentException e) {
            // Parse failures (NumberFormatException) and constructor range checks both end up
            // here. Example: "4294967296" as UINTEGER32 fails in the SnmpUnsignedInt constructor.
            throw new SnmpException(SnmpUtils.getString("Invalid format for :") + " " + value);
        }
    }
}
