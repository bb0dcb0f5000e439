package com.adventnet.snmp.mibs.mibparser;

/**
 * Names of the base syntaxes. A syntax tag 0x4n names numericStr[n] and 0x6n names alphaStr[n];
 * 0x01 is OBJECT IDENTIFIER.
 */
public interface MIBConstants
{
    /**
     * The order is fixed because the parser stores the index as the low nibble of a type code.
     * Inserting a name would shift every code after it.
     */
    String[] numericStr = {"INTEGER", "Integer32", "Gauge", "Gauge32", "Unsigned32",
                           "Counter", "Counter32", "TimeTicks", "Counter64"};

    String[] alphaStr = {"OCTET STRING", "IpAddress", "Opaque", "NetworkAddress", "BITS", "NULL"};
}
