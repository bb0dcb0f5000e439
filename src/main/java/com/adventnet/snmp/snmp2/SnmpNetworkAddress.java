package com.adventnet.snmp.snmp2;

/**
 * SNMPv1 NetworkAddress: the internet choice, encoded as an IpAddress (tag 0x40).
 */
public class SnmpNetworkAddress extends SnmpIpAddress
{
    public SnmpNetworkAddress(byte[] address)
    {
        super(address);
        // Replaces the type set by SnmpIpAddress, so the value reports itself as NetworkAddress.
        Type = SnmpAPI.NETWORKADDRESS;
    }

    public SnmpNetworkAddress(String address)
    {
        super(address);
        Type = SnmpAPI.NETWORKADDRESS;
    }

    public String getTypeString()
    {
        return "NetworkAddress";
    }
}
