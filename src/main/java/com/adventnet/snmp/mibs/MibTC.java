package com.adventnet.snmp.mibs;

/**
 * A TEXTUAL-CONVENTION of a MIB module. As a syntax it resolves to the base syntax it refines;
 * it adds the DISPLAY-HINT, STATUS, DESCRIPTION and REFERENCE clauses.
 */
public class MibTC extends LeafSyntax
{
    /**
     * Each clause stays null when the TC does not have it.
     */
    String displayHint = null;
    String status = null;
    String description = null;
    String reference = null;

    /**
     * The fields are set within the package after construction.
     */
    MibTC()
    {
	super();
    }

    /**
     * Returns the DISPLAY-HINT, "" when the TC has none.
     */
    public String getDisplayHint()
    {
	// This never returns null, unlike the other getters of the clauses.
	return displayHint == null ? "" : displayHint;
    }

    public String getStatus()
    {
	return status;
    }

    /**
     * Returns the DESCRIPTION of the TC (getDescription describes the syntax).
     */
    public String getTCDescription()
    {
	return description;
    }
}
