package com.adventnet.snmp.snmp2;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class represents a row of the SnmpTargetAddrTable (RFC 3413).
 * It names a transport address to which notifications may be sent, the
 * tag list that selects it, and the params row used when sending to it.
 */

public class SnmpTargetAddrEntry implements Serializable {

    private byte[] targetAddrName;
    private byte targetAddrTDomain;
    private String targetHost;
    private int targetPort;
    /**
     * Tags separated by space, tab, carriage return or line feed.
     */
    private byte[] targetAddrTagList;
    private SnmpTargetParamsEntry targetAddrParams;

    /**
     * Constructor. Creates an entry for the Target Address Table.
     * @param targetAddrName name that uniquely identifies this row.
     * @param tDomain transport domain of the address.
     * @param targetHost host name or address of the target.
     * @param targetPort port of the target.
     * @param tagList tags that select this row, separated by white space.
     * @param params the params row used when sending to this target.
     */

    public SnmpTargetAddrEntry(byte[] targetAddrName, byte tDomain, String targetHost,
                               int targetPort, byte[] tagList, SnmpTargetParamsEntry params)
    {
        this.targetAddrName = targetAddrName;
        this.targetAddrTDomain = tDomain;
        this.targetHost = targetHost;
        this.targetPort = targetPort;
        this.targetAddrTagList = tagList;
        this.targetAddrParams = params;
    }

    /**
     * Returns the key of this row, the name as a String.
     */

    public Object getKey()
    {
        // A row with no name has no key, and SnmpTargetAddrTable.addEntry rejects it.
        if(targetAddrName == null)
            return null;
        // Converted with the platform charset. SnmpTargetAddrExtTable.getEntry builds its key the
        // same way, so the two tables key rows alike.
        return new String(targetAddrName);
    }

    /**
     * Get the name that uniquely identifies this row.
     */

    public byte[] getTargetAddrName()
    {
        return targetAddrName;
    }

    /**
     * Get the params row used when sending to this target.
     */

    public SnmpTargetParamsEntry getTargetAddrParams()
    {
        return targetAddrParams;
    }

    /**
     * Returns the transport address: the address octets of the host
     * followed by two port octets, low byte first (the order in which
     * received messages are matched against it), or an empty array when
     * the host cannot be resolved.
     */

    public byte[] getTargetAddrTAddress()
    {
        byte[] addr;
        try
        {
            // Resolved again on every call. The address is 4 octets for IPv4 and 16 for IPv6.
            addr = InetAddress.getByName(targetHost).getAddress();
        }
        catch(UnknownHostException e)
        {
            return new byte[0];
        }
        byte[] tAddress = new byte[addr.length + 2];
        System.arraycopy(addr, 0, tAddress, 0, addr.length);
        tAddress[addr.length] = (byte)(targetPort & 255);
        tAddress[addr.length + 1] = (byte)((targetPort >> 8) & 255);
        return tAddress;
    }

    /**
     * Get the transport domain of this row.
     */

    public byte getTargetAddrTDomain()
    {
        return targetAddrTDomain;
    }

    /**
     * Get the host of this target.
     */

    public String getTargetHost()
    {
        return targetHost;
    }

    /**
     * Get the port of this target.
     */

    public int getTargetPort()
    {
        return targetPort;
    }

    /**
     * Returns true when tag is one of the tags in this row's tag list.
     * An empty or null tag matches no row.
     */
    boolean hasTag(byte[] tag)
    {
        // A null tag list holds no tags.
        if(tag == null || tag.length == 0 || targetAddrTagList == null)
            return false;
        int len = targetAddrTagList.length;
        int i = 0;
        while(i < len)
        {
            // Runs of delimiters are skipped, so consecutive separators never produce an empty
            // tag.
            while(i < len && isDelimiter(targetAddrTagList[i]))
                i++;
            int start = i;
            while(i < len && !isDelimiter(targetAddrTagList[i]))
                i++;
            // Comparing only tags of equal length stops "ab" from matching inside "abc". For
            // example, the tag list "a  bc\tx" matches the tag "bc".
            if(i - start == tag.length)
            {
                int j = 0;
                while(j < tag.length && targetAddrTagList[start + j] == tag[j])
                    j++;
                if(j == tag.length)
                    return true;
            }
        }
        return false;
    }

    // space, tab, carriage return and line feed delimit the tags of a tag list
    private static boolean isDelimiter(byte b)
    {
        // Only these four octets separate tags. Any other byte, including other white space, is
        // part of a tag.
        return (b == 0x20) || (b == 0x09) || (b == 0x0D) || (b == 0x0A);
    }
}
