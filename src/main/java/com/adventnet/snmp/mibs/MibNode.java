package com.adventnet.snmp.mibs;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;

import java.io.Serializable;
import java.util.Vector;

/**
 * One node of the MIB tree: an OBJECT IDENTIFIER value or an OBJECT-TYPE (table, entry, column
 * or scalar). The parser fills the package fields; the rest of the toolkit reads them through
 * the getters.
 */
public class MibNode implements Serializable
{
    /** the node's descriptor, e.g. "sysDescr" */
    String label = null;
    /** the last sub-identifier of the OID */
    int subid;
    /** the numbered OID, e.g. {1,3,6,1,2,1,1,1} */
    int oid_array[] = null;
    /** the OID by labels, e.g. ".iso.org.dod.internet.mgmt.mib-2.system.sysDescr" */
    String oid_string = null;
    /** the module that defines the node */
    String moduleName = null;
    /** the macro that defines the node, e.g. "OBJECT-TYPE" or "OBJECT IDENTIFIER" */
    String macroType = null;

    MibNode parent = null;
    /** the child MibNodes, in OID order */
    Vector childList = new Vector();

    /** the syntax of a scalar or column; null for tables, entries and plain OIDs */
    LeafSyntax syntax = null;
    /** the SEQUENCE name of a table ("SEQUENCE OF name"); null for other nodes */
    String tableSequence = null;
    /** one of the SnmpAPI access codes (RONLY, WONLY, RWRITE, RCREATE, NOACCESS,
     * ACCESSFORNOTIFY); -1 when the node has no ACCESS clause */
    int access = -1;
    String status = null;
    String description = null;
    String reference = null;
    /** the DEFVAL text, "" when there is none */
    String defval = "";
    /** the numbered OID a DEFVAL label of an OID syntax resolves to */
    String defOIDStr = null;

    /** the INDEX names of an entry (the AUGMENTS target's names for an augmenting entry) */
    Vector indexNames = null;
    /** true for an entry whose last index is IMPLIED */
    boolean isImplied = false;
    /** the label of the IMPLIED index of an entry */
    String impliedNode = null;
    /** the AUGMENTS name of an entry, and the node it names once resolved */
    String augmentStr = null;
    MibNode augmentNode = null;
    /** true when the node is taken from an imported module */
    boolean importedNode = false;

    public MibNode()
    {
    }

    /**
     * Returns the access code of the node (see SnmpAPI.RONLY, RWRITE, RCREATE ...).
     */
    public int getAccess()
    {
	return access;
    }

    /**
     * Returns the entry this entry AUGMENTS, once resolved.
     */
    public MibNode getAugments()
    {
	return augmentNode;
    }

    /**
     * Returns the child nodes.
     */
    public Vector getChildList()
    {
	return childList;
    }

    /**
     * Returns the nearest node that is an ancestor of (or equal to) both this node and the given
     * one, or null when they lie in different trees.
     */
    public MibNode getCommonAncestorWith(MibNode node)
    {
	// Walks every ancestor of this node (itself first) against every ancestor of the given node,
	// so the first match is the nearest shared one. A node compared with itself returns itself,
	// and two columns of one entry return that entry.
	for(MibNode n = this; n != null; n = n.parent)
	{
	    for(MibNode m = node; m != null; m = m.parent)
	    {
		if(m == n)
		    return n;
	    }
	}
	return null;
    }

    /**
     * Returns the default value; a label given for an OID syntax comes back as the numbered OID
     * it names.
     */
    public String getDefval()
    {
	// A resolved OID label takes precedence over the raw DEFVAL text.
	if(defOIDStr != null)
	    return defOIDStr;
	return defval;
    }

    public String getDescription()
    {
	return description;
    }

    /**
     * Returns the names of the indexes of this entry (or of a column's entry) that are not
     * columns of the entry itself.
     */
    public Vector getExternalIndices()
    {
	Vector v = new Vector();
	// A column answers for its entry. For any other node the parent usually has no INDEX, so the
	// result is empty.
	MibNode entry = isTableEntry() ? this : parent;
	if(entry == null || entry.indexNames == null)
	    return v;
	for(int i = 0; i < entry.indexNames.size(); i++)
	{
	    String name = (String)entry.indexNames.elementAt(i);
	    boolean own = false;
	    for(int j = 0; j < entry.childList.size(); j++)
	    {
		// Index names are matched by label against the entry's own columns. With INDEX { ifIndex,
		// fooId } where only fooId is a column here, the result is [ifIndex].
		if(name.equals(((MibNode)entry.childList.elementAt(j)).label))
		{
		    own = true;
		    break;
		}
	    }
	    if(!own)
		v.addElement(name);
	}
	return v;
    }

    /**
     * Returns the INDEX names of this entry, or of the entry of this column.
     */
    public Vector getIndexNames()
    {
	// Columns carry no INDEX of their own, so they borrow their entry's list. This returns that
	// same Vector, not a copy.
	if(indexNames == null && parent != null && isTableColumn())
	    return parent.indexNames;
	return indexNames;
    }

    /**
     * Returns the index nodes of this entry or column, looked up through the given MibOperations,
     * or null when the node has no indexes.
     */
    public Vector getIndexes(MibOperations mibOps)
    {
	Vector names = getIndexNames();
	if(names == null)
	    return null;
	Vector v = new Vector();
	for(int i = 0; i < names.size(); i++)
	{
	    // Names the MibOperations cannot resolve are dropped, so the result may be shorter than
	    // the name list and its positions may not line up.
	    MibNode n = mibOps.getMibNode((String)names.elementAt(i));
	    if(n != null)
		v.addElement(n);
	}
	return v;
    }

    /**
     * Returns the variable binding of this column for the given index values (SnmpVars, in the
     * order of the index nodes); the OID is the column OID followed by the encoded instance.
     */
    SnmpVarBind createSnmpVarBind(Vector indexVars, SnmpVar value, Vector indexNodes)
    {
	// The instance encoding is left to the syntax. A null instance leaves the bare column OID.
	// Column {1,3,6,1,2,1,2,2,1,2} with instance {3} gives {1,3,6,1,2,1,2,2,1,2,3}.
	int inst[] = syntax.encodeInstanceString(indexVars, indexNodes);
	int len = (inst == null) ? 0 : inst.length;
	int oid[] = new int[oid_array.length + len];
	System.arraycopy(oid_array, 0, oid, 0, oid_array.length);
	if(len > 0)
	    System.arraycopy(inst, 0, oid, oid_array.length, len);
	return new SnmpVarBind(new SnmpOID(oid), value);
    }

    /**
     * Returns true for an entry that AUGMENTS another entry.
     */
    public boolean getIsAugmented()
    {
	return augmentStr != null;
    }

    public String getLabel()
    {
	return label;
    }

    public String getMacroType()
    {
	return macroType;
    }

    public String getModuleName()
    {
	return moduleName;
    }

    /**
     * Returns the first leaf (a node with a syntax) below this node, in OID order.
     */
    public MibNode getNextLeafNode()
    {
	// The search is depth-first in child order. A leaf child wins before any later sibling is
	// searched, and a subtree's leaf wins before the next sibling.
	for(int i = 0; i < childList.size(); i++)
	{
	    MibNode n = (MibNode)childList.elementAt(i);
	    if(n.isLeaf())
		return n;
	    n = n.getNextLeafNode();
	    if(n != null)
		return n;
	}
	return null;
    }

    /**
     * Returns the numbered OID, e.g. ".1.3.6.1.2.1.1.1".
     */
    public String getNumberedOIDString()
    {
	if(oid_array == null)
	    return null;
	StringBuffer sb = new StringBuffer();
	for(int i = 0; i < oid_array.length; i++)
	    sb.append('.').append(oid_array[i]);
	return sb.toString();
    }

    public int[] getOID()
    {
	return oid_array;
    }

    /**
     * Returns the OID by labels, e.g. ".iso.org.dod.internet".
     */
    public String getOIDString()
    {
	return oid_string;
    }

    /**
     * Returns the labels from the root down to this node.
     */
    public Vector getOIDVector()
    {
	Vector v = new Vector();
	// Inserting at the front builds the list root first, e.g. [iso, org, dod, internet].
	for(MibNode n = this; n != null; n = n.parent)
	    v.insertElementAt(n.label, 0);
	return v;
    }

    public MibNode getParent()
    {
	return parent;
    }

    public String getReference()
    {
	return reference;
    }

    public String getStatus()
    {
	return status;
    }

    public int getSubid()
    {
	return subid;
    }

    public LeafSyntax getSyntax()
    {
	return syntax;
    }

    /**
     * Returns the column labels of this table or entry.
     */
    public Vector getTableItems()
    {
	MibNode entry = this;
	// For a table, only the first child is taken as the entry.
	if(isTable() && childList.size() > 0)
	    entry = (MibNode)childList.elementAt(0);
	if(!entry.isTableEntry())
	    return null;
	Vector v = new Vector();
	for(int i = 0; i < entry.childList.size(); i++)
	    v.addElement(((MibNode)entry.childList.elementAt(i)).label);
	return v;
    }

    /**
     * Returns the SEQUENCE name of a table, null for other nodes.
     */
    public String getTableSequence()
    {
	return tableSequence;
    }

    /**
     * Returns the label of the IMPLIED index of this entry.
     */
    String getImpliedNode()
    {
	return impliedNode;
    }

    public boolean isAugments()
    {
	return augmentStr != null;
    }

    /**
     * Returns true when this node lies below the given one.
     */
    public boolean isDescendentOf(MibNode node)
    {
	// The walk starts at the parent, so a node is never its own descendant.
	for(MibNode n = parent; n != null; n = n.parent)
	{
	    if(n == node)
		return true;
	}
	return false;
    }

    /**
     * Returns true for an entry with an IMPLIED index, and for the index node its entry names as
     * IMPLIED.
     */
    public boolean isImplied()
    {
	if(isImplied)
	    return true;
	// For an index column the parent is its entry, which names the IMPLIED index by label.
	return parent != null && parent.isImplied && label != null && label.equals(parent.impliedNode);
    }

    /**
     * Returns true for a column that is one of the INDEX objects of its entry.
     */
    public boolean isIndex()
    {
	// isTableColumn is checked first, so parent is non-null when the index list is read.
	return isTableColumn() && parent.indexNames != null && parent.indexNames.contains(label);
    }

    public boolean isImportedNode()
    {
	return importedNode;
    }

    /**
     * Returns true for a node that holds a value: a scalar or a column.
     */
    public boolean isLeaf()
    {
	return syntax != null;
    }

    public boolean isScalar()
    {
	// A scalar is any leaf whose parent is not an entry.
	return syntax != null && !isTableColumn();
    }

    public boolean isTable()
    {
	return tableSequence != null;
    }

    public boolean isTableColumn()
    {
	return syntax != null && parent != null && parent.isTableEntry();
    }

    public boolean isTableEntry()
    {
	// An entry is recognised by an INDEX, an AUGMENTS clause, or a parent that has a SEQUENCE.
	return indexNames != null || augmentStr != null || (parent != null && parent.isTable());
    }

    /**
     * Returns true when the node may be written (read-write, read-create or write-only).
     */
    public boolean isWriteable()
    {
	// These are the codes printAccess renders as read-write, read-create and write-only.
	return access == 0xAABA || access == 0xAABC || access == 0xAAAB;
    }

    /**
     * Returns the access as MIB text, e.g. "read-only", or null when the node has none.
     */
    public String printAccess()
    {
	switch(access)
	{
	case 0xAAAA:
	    return "read-only";
	case 0xAAAB:
	    return "write-only";
	case 0xAABA:
	    return "read-write";
	case 0xAABC:
	    return "read-create";
	case 0:
	    return "not-accessible";
	case 1:
	    return "accessible-for-notify";
	default:
	    return null;
	}
    }

    /**
     * Returns the node's definition in MIB notation.
     */
    public String toTagString()
    {
	// String.valueOf turns a null label into the text "null" instead of throwing.
	StringBuffer sb = new StringBuffer(String.valueOf(label));
	sb.append(' ').append(macroType == null ? "OBJECT IDENTIFIER" : macroType);
	if(syntax != null)
	    sb.append("\n\tSYNTAX\t").append(syntax.getDescription());
	else if(tableSequence != null)
	    sb.append("\n\tSYNTAX\tSEQUENCE OF ").append(tableSequence);
	if(printAccess() != null)
	    sb.append("\n\tACCESS\t").append(printAccess());
	if(status != null)
	    sb.append("\n\tSTATUS\t").append(status);
	if(description != null)
	    sb.append("\n\tDESCRIPTION\n\t\"").append(description).append('"');
	if(reference != null)
	    sb.append("\n\tREFERENCE\n\t\"").append(reference).append('"');
	// An augmenting entry holds its target's INDEX names, so only AUGMENTS is printed for it.
	if(indexNames != null && augmentStr == null)
	    sb.append("\n\tINDEX\t").append(indexNames);
	if(augmentStr != null)
	    sb.append("\n\tAUGMENTS\t{ ").append(augmentStr).append(" }");
	// This goes through getDefval, so a resolved OID is printed instead of the label.
	if(getDefval() != null && getDefval().length() > 0)
	    sb.append("\n\tDEFVAL\t{ ").append(getDefval()).append(" }");
	// A node without a parent prints an empty parent label before its subid.
	sb.append("\n\t::= { ").append(parent == null ? "" : parent.label).append(' ').append(subid).append(" }");
	return sb.toString();
    }

    /**
     * Returns the label.
     */
    public String toString()
    {
	return label;
    }
}
