package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.RangeList;

/**
 * The SYNTAX of a definition as the parser read it: the base type code and the sub-typing
 * (value range, SIZE, named numbers or named bits) written with it. Type codes are those of
 * MIBConstants: 0x40 | n for numericStr[n], 0x60 | n for alphaStr[n], 0x01 for OBJECT
 * IDENTIFIER.
 */
public class BaseSyntax implements java.io.Serializable
{
    int type;
    RangeList range;

    public BaseSyntax(int type, RangeList range)
    {
        this.type = type;
        this.range = range;
    }

    public int getType()
    {
        return type;
    }

    /** The sub-typing written with the syntax, or null when there is none. */
    public RangeList getRange()
    {
        return range;
    }

    public String toString()
    {
        // The high nibble picks the name table and the low nibble the entry. Example: 0x47 gives
        // numericStr[7], "TimeTicks".
        if ((type & 0xf0) == 0x40)
        {
            return MIBConstants.numericStr[type & 0x0f];
        }
        if ((type & 0xf0) == 0x60)
        {
            return MIBConstants.alphaStr[type & 0x0f];
        }
        // Any other code, 0x01 included, prints as OBJECT IDENTIFIER.
        return "OBJECT IDENTIFIER";
    }
}
