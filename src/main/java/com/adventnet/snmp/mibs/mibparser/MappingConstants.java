package com.adventnet.snmp.mibs.mibparser;

import java.util.Vector;

/**
 * Turns the check names kept in the level settings into check codes.
 */
public class MappingConstants
{
    /**
     * Returns the codes of the named checks. A name is the code itself, in decimal or as 0x..
     * hex, optionally preceded by the severity prefix ParserErrorMessage.getType gives
     * ("CRT-", "ERR-", "INFO-"); names that hold no code are left out.
     */
    public static byte[] getCheckByteValue(Vector names)
    {
        // Codes are collected as Byte objects so that contains() can drop duplicates while keeping
        // the order of first appearance.
        Vector codes = new Vector();
        for (int i = 0; names != null && i < names.size(); i++)
        {
            String name = String.valueOf(names.elementAt(i)).trim();
            // Everything up to the first dash is dropped, so "ERR-5" and "5" give the same code,
            // and "-5" gives 5 as well.
            int dash = name.indexOf('-');
            if (dash != -1)
            {
                name = name.substring(dash + 1).trim();
            }
            try
            {
                int value;
                if (name.startsWith("0x") || name.startsWith("0X"))
                {
                    value = Integer.parseInt(name.substring(2), 16);
                }
                else
                {
                    value = Integer.parseInt(name);
                }
                // Any value from -128 to 255 fits in a byte. 200 and -56 both become 0xC8, so the
                // second one is dropped as a duplicate.
                if (value >= -128 && value <= 255)
                {
                    Byte code = new Byte((byte) value);
                    if (!codes.contains(code))
                    {
                        codes.addElement(code);
                    }
                }
            }
            catch (NumberFormatException e)
            {
                // not a check code
            }
        }
        byte[] result = new byte[codes.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = ((Byte) codes.elementAt(i)).byteValue();
        }
        return result;
    }
}
