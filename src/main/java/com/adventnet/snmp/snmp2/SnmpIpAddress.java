package com.adventnet.snmp.snmp2;

import com.adventnet.utils.SnmpUtils;

import java.net.InetAddress;

/**
 * SNMP IpAddress (tag 0x40): four octets in network order.
 */
public class SnmpIpAddress extends SnmpString
{
    /**
     * Creates an address from its four octets.
     */
    public SnmpIpAddress(byte[] address)
    {
        super(address);
        Type = SnmpAPI.IPADDRESS;
    }

    /**
     * Creates an address from dotted decimal text or a host name. When the name
     * cannot be resolved the error is logged and the address stays empty.
     */
    public SnmpIpAddress(String address)
    {
        super();
        Type = SnmpAPI.IPADDRESS;
        // A null or blank address leaves the value empty and logs nothing.
        if (address == null || address.trim().length() == 0)
            return;
        try {
            // getByName may do a DNS lookup, so this constructor can block. A non-IPv4 result is
            // logged and leaves the value empty.
            byte[] b = InetAddress.getByName(address.trim()).getAddress();
            if (b.length == 4)
                byteValue = b;
            else
                SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpAddress : not an IPv4 address") + " " + address);
        } catch (Exception e) {
            SnmpAPI.logErrorMessage(SnmpUtils.getString("Error creating SnmpIpAddress : Hostname unknown") + " " + address);
        }
    }

    /**
     * Converts octets in network order to dotted decimal text.
     */
    public static String netbToString(byte[] b)
    {
        // Any length is accepted; four octets are not checked.
        StringBuffer sb = new StringBuffer(b.length * 4);
        for (int i = 0; i < b.length; i++) {
            if (i > 0)
                sb.append('.');
            // The mask shows octets above 127 as 128..255 instead of negatives: (byte) 0xC0 prints
            // 192.
            sb.append(b[i] & 0xFF);
        }
        return sb.toString();
    }

    /**
     * Returns the address in dotted decimal form.
     */
    public String toString()
    {
        return netbToString(byteValue);
    }
}
