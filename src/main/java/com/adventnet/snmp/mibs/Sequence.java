package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Vector;

/**
 * A SEQUENCE type of a MIB module: the column names of a table entry and their types, in the
 * order the SEQUENCE lists them.
 */
public class Sequence implements Serializable
{
    String name = null;
    /** the element (column) labels */
    Vector elements = new Vector();
    /** the type text of each element */
    Vector types = new Vector();

    Sequence(String name)
    {
	this.name = name;
    }

    /**
     * Adds an element and its type.
     */
    void addElement(String label, String type)
    {
	// elements and types always grow together, so index i of each describes the same column.
	elements.addElement(label);
	types.addElement(type);
    }

    public Vector getElements()
    {
	// The live Vector is returned, not a copy.
	return elements;
    }

    public Vector getTypes()
    {
	return types;
    }
}
