package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.RangeList;

/**
 * A SYNTAX that names a textual convention (or a type defined in a module) instead of a base type.
 * Its type is INTEGER (2) until the convention is looked up by name, which is how
 * LeafSyntax.readType tells it to look for the convention among the defined ones.
 */
public class SyntaxTextualConvention extends BaseSyntax
{
    String name;

    public SyntaxTextualConvention(String name, RangeList range)
    {
        // The type code 2 stays until the convention is looked up by name. The range from the
        // SYNTAX clause is kept as given.
        super(2, range);
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Gives the convention name, not a base type name.
     */
    public String toString()
    {
        return name;
    }
}
