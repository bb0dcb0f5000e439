package com.adventnet.snmp.mibs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * The constraint of a syntax: either a list of ranges and single values, e.g. (0..255) or
 * (SIZE (4 | 8..16)), or an enumeration, e.g. { up(1), down(2) } (also the bit names of BITS).
 */
public class RangeList implements Serializable, Cloneable
{
    /** the bounds of each range part; a single value has min == max */
    long min[];
    long max[];
    /** true for a part written "min..max", false for a single value */
    boolean rangetype[];
    int rangecount = 0;

    /** the enumerated values and their labels */
    long values[];
    String labels[];

    boolean enumerated = false;
    /** true for a range that comes with a base type or a TC rather than from the object */
    boolean preDefinedRange = false;
    /** true when the parts print as SIZE (octet strings); integer syntaxes clear it */
    boolean addSizeTag = true;

    RangeList()
    {
	// Start with one slot; addRange grows the arrays as parts are added.
	this(1, false);
    }

    /**
     * @param count the number of parts or labels expected
     * @param enumerated true for an enumeration
     */
    public RangeList(int count, boolean enumerated)
    {
	// At least one slot is needed, because addRange doubles the length and twice zero would never
	// make room.
	if(count < 1)
	    count = 1;
	this.enumerated = enumerated;
	min = new long[count];
	max = new long[count];
	rangetype = new boolean[count];
	// Enumerations start empty whatever the count is, and addEnum grows them by one each time.
	values = new long[0];
	labels = new String[0];
    }

    /**
     * Adds the part max..min; a part with max == min is a single value.
     */
    public void addRange(long maxValue, long minValue)
    {
	// When the arrays are full they double in length. Only the first rangecount slots hold parts.
	if(rangecount == min.length)
	{
	    long nmin[] = new long[rangecount * 2];
	    long nmax[] = new long[rangecount * 2];
	    boolean ntype[] = new boolean[rangecount * 2];
	    System.arraycopy(min, 0, nmin, 0, rangecount);
	    System.arraycopy(max, 0, nmax, 0, rangecount);
	    System.arraycopy(rangetype, 0, ntype, 0, rangecount);
	    min = nmin;
	    max = nmax;
	    rangetype = ntype;
	}
	// Note that the arguments come in the order max, then min.
	min[rangecount] = minValue;
	max[rangecount] = maxValue;
	// A part prints as min..max only when its bounds differ.
	rangetype[rangecount] = (minValue != maxValue);
	rangecount++;
    }

    /**
     * Adds an enumerated label and its value.
     */
    public void addEnum(String label, long value)
    {
	// Adding a label makes the list an enumeration, even when it was built as a range list.
	enumerated = true;
	long nv[] = new long[values.length + 1];
	String nl[] = new String[labels.length + 1];
	System.arraycopy(values, 0, nv, 0, values.length);
	System.arraycopy(labels, 0, nl, 0, labels.length);
	nv[values.length] = value;
	nl[labels.length] = label;
	values = nv;
	labels = nl;
    }

    public Object clone() throws CloneNotSupportedException
    {
	RangeList r = (RangeList)super.clone();
	// The arrays are copied, so a changed clone leaves the list it came from alone.
	r.min = min.clone();
	r.max = max.clone();
	r.rangetype = rangetype.clone();
	r.values = values.clone();
	r.labels = labels.clone();
	return r;
    }

    /**
     * Returns the value of an enumerated label, -1 when it is not one.
     */
    int getEnumInt(String label)
    {
	for(int i = 0; i < labels.length; i++)
	{
	    // A label whose value is -1 gives the same -1 as an unknown label.
	    if(labels[i].equals(label))
		return (int)values[i];
	}
	return -1;
    }

    int[] getEnumint()
    {
	int v[] = new int[values.length];
	for(int i = 0; i < v.length; i++)
	    v[i] = (int)values[i];
	return v;
    }

    /**
     * Returns the enumerated labels, null when the constraint is not an enumeration.
     */
    String[] getEnumlabels()
    {
	// A copy is returned, so callers cannot change the labels.
	return enumerated ? labels.clone() : null;
    }

    /**
     * Returns the constraint an object puts on a TC or base type: the object's own constraint,
     * or the base one when the object adds none.
     */
    RangeList getInstance(RangeList own, RangeList base)
    {
	// An own list with no parts and no labels counts as no constraint, so the base list applies.
	boolean useOwn = own != null && (own.rangecount > 0 || own.enumerated);
	RangeList r = useOwn ? own : base;
	if(r == null)
	    return null;
	try
	{
	    // The result is always a new copy, so setting preDefinedRange never marks the own or base
	    // list. RangeList is Cloneable, so the catch is not reached.
	    r = (RangeList)r.clone();
	}
	catch(CloneNotSupportedException e)
	{
	}
	// a constraint taken over from the base is not the object's own
	r.preDefinedRange = !useOwn;
	return r;
    }

    /**
     * Reads a constraint written by write and applies it to the base constraint as
     * getInstance(RangeList,RangeList) does.
     */
    RangeList getInstance(DataInputStream in, RangeList base) throws IOException
    {
	// This reads in the same order that write uses: the flag, the count, then the items.
	boolean isEnum = in.readBoolean();
	int count = in.readInt();
	// A count of 0 still makes a one-slot list, and the loop then adds nothing.
	RangeList own = new RangeList(count, isEnum);
	for(int i = 0; i < count; i++)
	{
	    if(isEnum)
	    {
		String label = in.readUTF();
		own.addEnum(label, in.readLong());
	    }
	    else
	    {
		// max is written before min, and addRange also takes max first.
		long mx = in.readLong();
		own.addRange(mx, in.readLong());
	    }
	}
	return getInstance(own, base);
    }

    /**
     * Writes the constraint: the enumeration flag, the count, then label and value of each
     * enumeration item or max and min of each part.
     */
    public void write(DataOutputStream out) throws IOException
    {
	out.writeBoolean(enumerated);
	// For an enumeration this counts labels; otherwise it counts parts.
	out.writeInt(enumerated ? values.length : rangecount);
	if(enumerated)
	{
	    for(int i = 0; i < values.length; i++)
	    {
		out.writeUTF(labels[i]);
		out.writeLong(values[i]);
	    }
	}
	else
	{
	    for(int i = 0; i < rangecount; i++)
	    {
		out.writeLong(max[i]);
		out.writeLong(min[i]);
	    }
	}
    }

    /**
     * Returns the label of an enumerated value, null when it is not one.
     */
    String getLabel(int value)
    {
	for(int i = 0; i < values.length; i++)
	{
	    // The int value is widened and compared with each long value.
	    if(values[i] == value)
		return labels[i];
	}
	return null;
    }

    /**
     * Checks a BITS value given as a string of '0' and '1': every bit set must be a named bit.
     */
    boolean getRange(String bits)
    {
	// Position i in the string is bit i. Example: "0110" needs bits 1 and 2 named. An empty string
	// passes.
	for(int i = 0; i < bits.length(); i++)
	{
	    char c = bits.charAt(i);
	    // Any character other than 0 or 1 makes the value invalid.
	    if(c != '0' && c != '1')
		return false;
	    if(c == '1' && getLabel(i) == null)
		return false;
	}
	return true;
    }

    boolean isEnumerated()
    {
	return enumerated;
    }

    boolean isRanged()
    {
	return !enumerated && rangecount > 0;
    }

    /**
     * Checks a number against the parts, or against the enumerated values.
     */
    boolean isValid(long value)
    {
	if(enumerated)
	    return getLabel((int)value) != null;
	for(int i = 0; i < rangecount; i++)
	{
	    if(value >= min[i] && value <= max[i])
		return true;
	}
	// A list with no parts puts no limit on the value, so every number is valid.
	return rangecount == 0;
    }

    /**
     * Checks a string: an enumeration label (or value), or a string whose length meets the SIZE.
     */
    boolean isValid(String value)
    {
	if(enumerated)
	{
	    // A label is tried first, then the text as a number. Example: for { up(1) }, both "up" and
	    // " 1 " are valid.
	    if(getEnumInt(value) != -1)
		return true;
	    try
	    {
		return isValid(Long.parseLong(value.trim()));
	    }
	    catch(NumberFormatException e)
	    {
		return false;
	    }
	}
	// A range list checks the length of the string, as a SIZE does.
	return isValid((long)value.length());
    }

    /**
     * Returns the constraint in MIB notation, e.g. "(SIZE (0..255))", "(1..10 | 20)" or
     * "{ up(1), down(2) }".
     */
    public String toString()
    {
	StringBuffer sb = new StringBuffer();
	if(enumerated)
	{
	    sb.append("{ ");
	    for(int i = 0; i < values.length; i++)
		sb.append(i == 0 ? "" : ", ").append(labels[i]).append('(').append(values[i]).append(')');
	    return sb.append(" }").toString();
	}
	// Example: parts 1..10 and 20 print as "(SIZE (1..10 | 20))" with the size tag and "(1..10 |
	// 20)" without it.
	sb.append(addSizeTag ? "(SIZE (" : "(");
	for(int i = 0; i < rangecount; i++)
	{
	    if(i > 0)
		sb.append(" | ");
	    sb.append(min[i]);
	    if(rangetype[i])
		sb.append("..").append(max[i]);
	}
	return sb.append(addSizeTag ? "))" : ")").toString();
    }
}
