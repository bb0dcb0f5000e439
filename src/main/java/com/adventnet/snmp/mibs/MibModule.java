package com.adventnet.snmp.mibs;

import com.adventnet.snmp.mibs.mibparser.BaseSyntax;
import com.adventnet.snmp.mibs.mibparser.MIBParser;
import com.adventnet.snmp.mibs.mibparser.MIBWriter;
import com.adventnet.snmp.mibs.mibparser.ParseException;
import com.adventnet.snmp.mibs.mibparser.SyntaxTextualConvention;
import com.adventnet.snmp.snmp2.SnmpOID;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One loaded MIB module: its nodes, textual conventions, traps, notifications, groups and
 * compliances. It is built from the source (through MIBParser) or from the compiled .cmi/.cds
 * files (MIBWriter's form), registers itself with its MibOperations, and registers the modules
 * it imports so that they are loaded and resolved (ImportResolver).
 *
 * <p>Items imported from the SMI modules (SNMPv2-SMI, SNMPv2-TC, SNMPv2-CONF, RFC1155-SMI,
 * RFC-1212, RFC-1215) are not loaded from files: the standard nodes (MibOperations.standardNodes)
 * are made under the roots of MibOperations, and the standard textual conventions are known
 * here (getNonDefinedStdTC).</p>
 */
public class MibModule implements Serializable
{
    String name = null;
    String filename = null;
    MibOperations mibOps = null;

    /** label to MibNode: the nodes defined here and the placeholders of imported labels */
    Hashtable nodeList = new Hashtable();
    /** name to MibTC */
    Hashtable tcList = new Hashtable();
    /** name to MibTrap */
    Hashtable trapList = new Hashtable();
    /** name to Sequence */
    Hashtable seqList = new Hashtable();
    /** the entries with an AUGMENTS clause */
    Vector augList = new Vector();
    /** TC name to the Vector of nodes and TCs whose syntax waits for it */
    Hashtable unResolvedTCList = new Hashtable();
    /** true once the imports of the module are resolved */
    boolean resolved = false;

    Hashtable modIdenTable = new Hashtable();
    Hashtable modComTable = new Hashtable();
    Hashtable notiTypeTable = new Hashtable();
    Hashtable notiGrpTable = new Hashtable();
    Hashtable objGrpTable = new Hashtable();

    /** the nodes defined here, in the order written */
    Vector definedNodes = new Vector();
    /** the NOTIFICATION-TYPE nodes */
    Vector notifications = new Vector();
    /** the nodes of the module whose parent is not defined in it */
    Vector rootNodes = new Vector();
    /** names of the modules this one imports from (SMI modules left out) */
    Vector importedModules = new Vector();
    /** the imported modules not resolved yet */
    Vector pendingImports = new Vector();
    /** node to the label of its parent as the OID value names it */
    Hashtable parentOf = new Hashtable();

    /**
     * These are matched exactly and case-sensitively. Items from these modules are never
     * registered as imports.
     */
    static final String[] SMI_MODULES = {"SNMPv2-SMI", "SNMPv2-TC", "SNMPv2-CONF", "RFC1155-SMI",
                                         "RFC-1212", "RFC-1215"};

    /** The standard nodes: label, parent label, sub-identifier. */
    static final String[][] STD_NODES = {
        {"org", "iso", "3"}, {"dod", "org", "6"}, {"internet", "dod", "1"},
        {"directory", "internet", "1"}, {"mgmt", "internet", "2"}, {"mib-2", "mgmt", "1"},
        {"transmission", "mib-2", "10"}, {"experimental", "internet", "3"},
        {"private", "internet", "4"}, {"enterprises", "private", "1"},
        {"snmpV2", "internet", "6"}, {"snmpDomains", "snmpV2", "1"},
        {"snmpProxys", "snmpV2", "2"}, {"snmpModules", "snmpV2", "3"}, {"zeroDotZero", "ccitt", "0"}};

    /**
     * Parses a module from the stream. The last argument is the file name the stream was opened
     * from (null: MibOperations.mibFileName), used in messages. When the stream holds several
     * modules, the one of that name (or the first) is this one; the others are loaded as modules
     * of their own.
     */
    public MibModule(InputStream in, MibOperations mibOps, String importsModule) throws MibException, IOException
    {
        this.mibOps = mibOps;
        // importsModule serves as the file name here and also as the module name looked for below.
        String file = (importsModule != null) ? importsModule : mibOps.mibFileName;
        Vector mods;
        try
        {
            mods = MIBParser.parse(in, file, mibOps.userLabel, mibOps.checks, mibOps.removedChecks, mibOps);
        }
        catch (ParseException e)
        {
            throw new MibException(e.getMessage());
        }
        // If no module has the looked-for name, the first module of the stream is this one. A null
        // name never matches.
        Hashtable mine = (Hashtable) mods.elementAt(0);
        for (int i = 0; i < mods.size(); i++)
        {
            Hashtable m = (Hashtable) mods.elementAt(i);
            if (m.get("NAME").equals(importsModule))
            {
                mine = m;
            }
            // Compiled loading reads the source only to rewrite the compiled files (overwrite on);
            // loadMibModule writes them (createCMI) beside a local file once the checks have passed.
            if (mibOps.isLoadFromCompiledMibs() && new java.io.File(file).exists())
            {
                // The key is "file#MODULE", so there is one writer per module of the file.
                MIBParser.getCmiTable().put(file + "#" + m.get("NAME"), new MIBWriter(m));
            }
        }
        // The other modules are built, and so registered, before this one.
        for (int i = 0; i < mods.size(); i++)
        {
            Hashtable m = (Hashtable) mods.elementAt(i);
            if (m != mine)
            {
                // The bare constructor only sets mibOps; build fills in the rest.
                MibModule other = new MibModule(mibOps);
                other.filename = file;
                other.build(m);
            }
        }
        filename = file;
        build(mine);
    }

    /**
     * Reads a module from its compiled files. The version bytes and the module name have been
     * read from cmi already; cds is read only when the MibOperations reads descriptions.
     */
    public MibModule(String name, DataInputStream cmi, DataInputStream cds, MibOperations mibOps) throws IOException
    {
        this.mibOps = mibOps;
        Hashtable mod = new Hashtable();
        mod.put("NAME", name);
        Vector imports = new Vector();
        // After the name, cmi holds the import count and strings (item, module, item, module,
        // ...), then the SMIv2 flag, then the definition count, then one clause block per
        // definition.
        int n = cmi.readInt();
        for (int i = 0; i < n; i++)
        {
            imports.addElement(readString(cmi));
        }
        mod.put("IMPORTS", imports);
        mod.put("SMIv2", new Boolean(cmi.readBoolean()));
        // When descriptions are not read, cds is not touched at all.
        boolean desc = (cds != null) && mibOps.isReadDesc();
        Vector defs = new Vector();
        int count = cmi.readInt();
        for (int i = 0; i < count; i++)
        {
            Hashtable d = new Hashtable();
            readClauses(cmi, d);
            // cds holds one clause block per definition, in the same order as cmi, so the two are
            // read in step. A cds clause replaces a cmi clause with the same key.
            if (desc)
            {
                readClauses(cds, d);
            }
            defs.addElement(d);
        }
        mod.put("DEFS", defs);
        build(mod);
    }

    private MibModule(MibOperations mibOps)
    {
        this.mibOps = mibOps;
    }

    static void readClauses(DataInputStream in, Hashtable d) throws IOException
    {
        int n = in.readInt();
        for (int i = 0; i < n; i++)
        {
            String key = in.readUTF();
            d.put(key, readValue(in));
        }
    }

    static String readString(DataInputStream in) throws IOException
    {
        // The length is an int followed by that many UTF-8 bytes, unlike the two-byte length of
        // readUTF used for the keys.
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, "UTF-8");
    }

    /** A tagged value of MIBWriter; a syntax stays as its bytes until a node takes it. */
    static Object readValue(DataInputStream in) throws IOException
    {
        // The tag is one byte. Any tag not handled below means the file does not match this
        // layout.
        int tag = in.readByte();
        switch (tag)
        {
        case 'S':
            return readString(in);
        case 'I':
            return new Integer(in.readInt());
        case 'B':
            return new Boolean(in.readBoolean());
        case 'V':
            // A vector holds its count followed by tagged elements, nested to any depth.
            int n = in.readInt();
            Vector v = new Vector();
            for (int i = 0; i < n; i++)
            {
                v.addElement(readValue(in));
            }
            return v;
        case 'Y':
            byte[] b = new byte[in.readInt()];
            in.readFully(b);
            return b;
        default:
            throw new IOException("Corrupted compiled MIB file: tag " + tag);
        }
    }

    // ------------------------------------------------------------------ building

    static boolean isSmiModule(String module)
    {
        for (int i = 0; i < SMI_MODULES.length; i++)
        {
            if (SMI_MODULES[i].equals(module))
            {
                return true;
            }
        }
        return false;
    }

    /** Whether the label is one of the standard nodes (MibOperations.standardNodes, zeroDotZero). */
    boolean isStandard(String label)
    {
        // standardNodes may be null; zeroDotZero counts as standard either way.
        return (mibOps.standardNodes != null && mibOps.standardNodes.contains(label)) || "zeroDotZero".equals(label);
    }

    /**
     * Whether everything imported from the module is a standard node or one of the textual
     * conventions RFC1213-MIB shares with SNMPv2-TC (DisplayString, PhysAddress).
     */
    boolean onlyStandardFrom(Vector imports, String from)
    {
        // imports is a flat list of item, module pairs; a trailing odd element is skipped.
        for (int i = 0; i + 1 < imports.size(); i += 2)
        {
            String item = (String) imports.elementAt(i);
            // If only DisplayString and PhysAddress come from RFC1213-MIB, that module is not
            // loaded. Any item that isStandard rejects makes it a module to load.
            if (from.equals(imports.elementAt(i + 1)) && !item.equals("DisplayString") && !item.equals("PhysAddress")
                && !isStandard(item))
            {
                return false;
            }
        }
        return true;
    }

    void build(Hashtable mod)
    {
        name = (String) mod.get("NAME");
        mibOps.registerModule(this);

        Vector imports = (Vector) mod.get("IMPORTS");
        for (int i = 0; i + 1 < imports.size(); i += 2)
        {
            String item = (String) imports.elementAt(i);
            String from = (String) imports.elementAt(i + 1);
            // From the SMI modules only standard labels are kept, mapped to the shared standard
            // nodes. Types and macro names are dropped.
            if (isSmiModule(from) || (from.equals("RFC1213-MIB") && onlyStandardFrom(imports, from)))
            {
                if (isStandard(item))
                {
                    nodeList.put(item, standardNode(item));
                }
                continue;
            }
            // Each imported module is registered once, however many items come from it.
            if (!importedModules.contains(from))
            {
                importedModules.addElement(from);
                pendingImports.addElement(from);
                mibOps.registerImport(from, this);
            }
            // Only items starting lowercase become placeholders; uppercase ones are types or TCs.
            // An item already mapped keeps its first module.
            if (item.length() > 0 && Character.isLowerCase(item.charAt(0)) && nodeList.get(item) == null)
            {
                MibNode n = new MibNode();
                n.label = item;
                n.importedNode = true;
                n.moduleName = from;
                nodeList.put(item, n);
            }
        }
        // A module importing only from SMI modules is resolved at once.
        resolved = importedModules.isEmpty();

        Vector defs = (Vector) mod.get("DEFS");
        // Definitions are built in three passes: sequences, then TCs, then traps and nodes. This
        // way seqList and tcList are complete before any node syntax is read.
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            if ("SEQUENCE".equals(d.get("MACRO")))
            {
                Sequence seq = new Sequence((String) d.get("NAME"));
                Vector el = (Vector) d.get("ELEMENTS");
                Vector ty = (Vector) d.get("TYPES");
                for (int j = 0; j < el.size(); j++)
                {
                    seq.addElement((String) el.elementAt(j), (String) ty.elementAt(j));
                }
                seqList.put(seq.name, seq);
            }
        }
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            Object macro = d.get("MACRO");
            if ("TEXTUAL-CONVENTION".equals(macro) || "TYPE".equals(macro))
            {
                buildTC(d);
            }
        }
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            Object macro = d.get("MACRO");
            if ("TRAP-TYPE".equals(macro))
            {
                buildTrap(d);
            }
            else if (d.get("OID") != null)
            {
                buildNode(d);
            }
        }
        // Linking inside the module comes first. Only a resolved module links to anything loaded
        // and drops what stays unlinked. Traps come last, since their enterprise needs an OID.
        link();
        if (resolved)
        {
            linkOpen(null);
            dropUnresolved();
        }
        resolveTraps();
    }

    /** The LeafSyntax of a parsed (BaseSyntax) or compiled (bytes) syntax for the given holder. */
    LeafSyntax syntaxFor(Object syn, Object holder)
    {
        // s stays null for any other syntax object, null included.
        LeafSyntax s = null;
        if (syn instanceof BaseSyntax)
        {
            s = new LeafSyntax().readType((BaseSyntax) syn, holder, this);
        }
        else if (syn instanceof byte[])
        {
            try
            {
                s = new LeafSyntax().readType(new DataInputStream(new ByteArrayInputStream((byte[]) syn)), holder, this);
            }
            catch (IOException e)
            {
                return null;
            }
        }
        // A syntax that names a TC and has no sub-typing of its own takes the TC's range as
        // predefined.
        if (s != null && tcNameOf(syn) != null && !hasOwnRange(syn))
        {
            inherited(s);
        }
        return s;
    }

    /** Whether a syntax carries sub-typing of its own. */
    static boolean hasOwnRange(Object syn)
    {
        if (syn instanceof BaseSyntax)
        {
            return ((BaseSyntax) syn).getRange() != null;
        }
        try
        {
            // The compiled syntax header is an int, then a flag, then the TC name if the flag is
            // set, then the own-range flag. tcNameOf reads the same header.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream((byte[]) syn));
            in.readInt();
            if (in.readBoolean())
            {
                in.readUTF();
            }
            return in.readBoolean();
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** Marks the range a syntax takes over from its textual convention as not its own. */
    static void inherited(LeafSyntax s)
    {
        if (s.range != null && !s.range.preDefinedRange)
        {
            try
            {
                // The clone leaves the TC's own RangeList unflagged. A range that is already
                // predefined stays shared.
                s.range = (RangeList) s.range.clone();
            }
            catch (CloneNotSupportedException e)
            {
                return;
            }
            s.range.preDefinedRange = true;
        }
    }

    /** The TC name a syntax refers to, or null when it is a base type. */
    static String tcNameOf(Object syn)
    {
        if (syn instanceof SyntaxTextualConvention)
        {
            return ((SyntaxTextualConvention) syn).getName();
        }
        if (syn instanceof byte[])
        {
            try
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream((byte[]) syn));
                in.readInt();
                if (in.readBoolean())
                {
                    return in.readUTF();
                }
            }
            catch (IOException e)
            {
            }
        }
        return null;
    }

    void buildTC(Hashtable d)
    {
        MibTC tc = new MibTC();
        tc.name = (String) d.get("NAME");
        tc.equivName = tc.name;
        tc.status = (String) d.get("STATUS");
        tc.description = (String) d.get("DESCRIPTION");
        tc.reference = (String) d.get("REFERENCE");
        tc.displayHint = (String) d.get("DISPLAY-HINT");
        LeafSyntax base = syntaxFor(d.get("SYNTAX"), tc);
        if (base != null)
        {
            tc.syntax = base;
            // The base syntax points at itself. resolveTCs merges no range for a holder whose
            // syntax is itself.
            base.syntax = base;
            tc.type = base.getType();
            // A range already set on the TC is kept over the range of the base.
            if (tc.range == null)
            {
                tc.range = base.getRange();
            }
        }
        tcList.put(tc.name, tc);
    }

    void buildTrap(Hashtable d)
    {
        MibTrap trap = new MibTrap();
        trap.name = (String) d.get("NAME");
        trap.enterpriseString = (String) d.get("ENTERPRISE");
        Vector vars = (Vector) d.get("OBJECTS");
        if (vars != null)
        {
            trap.variables = vars;
        }
        trap.description = (String) d.get("DESCRIPTION");
        trap.reference = (String) d.get("REFERENCE");
        Integer value = (Integer) d.get("VALUE");
        // A missing VALUE gives 0.
        trap.value = (value == null) ? 0 : value.intValue();
        trapList.put(trap.name, trap);
    }

    /** Makes the node of a definition with an OID, with the nodes its OID value names on the way. */
    void buildNode(Hashtable d)
    {
        String label = (String) d.get("NAME");
        String macro = (String) d.get("MACRO");
        MibNode node = new MibNode();
        node.label = label;
        node.moduleName = name;
        node.macroType = macro;
        node.status = (String) d.get("STATUS");
        node.description = (String) d.get("DESCRIPTION");
        node.reference = (String) d.get("REFERENCE");

        // The first OID component names the parent, the middle ones name nodes on the way, and the
        // last gives the node's own sub-identifier.
        Vector oid = (Vector) d.get("OID");
        String parentName = componentLabel((String) oid.elementAt(0));
        for (int i = 1; i < oid.size() - 1; i++)
        {
            // a named component in the middle, as in { iso org(3) dod(6) 1 }
            String c = (String) oid.elementAt(i);
            // an unnamed number is kept under "parent.n" and labelled by its number
            boolean named = c.length() > 0 && !Character.isDigit(c.charAt(0));
            // For example, { foo 9 2 } makes a node labelled "9" under the key "foo.9", and the
            // defined node gets sub-identifier 2 below it.
            String cl = named ? componentLabel(c) : parentName + "." + c;
            MibNode mid = (MibNode) nodeList.get(cl);
            if (mid == null && named && isStandard(cl))
            {
                // a standard node named on the way, as org(3) in { iso org(3) dod(6) 1 }
                parentName = cl;
                continue;
            }
            if (mid == null)
            {
                mid = new MibNode();
                mid.label = named ? cl : c;
                mid.moduleName = name;
                mid.macroType = "OBJECT IDENTIFIER";
                mid.subid = componentNumber(c);
                // Recording the parent makes the new node count as defined here (isOwn).
                parentOf.put(mid, parentName);
                nodeList.put(cl, mid);
                definedNodes.addElement(mid);
            }
            parentName = cl;
        }
        parentOf.put(node, parentName);
        // A one-element value gives both the parent label and the sub-identifier from the same
        // component.
        node.subid = (oid.size() == 1) ? componentNumber((String) oid.elementAt(0)) : componentNumber((String) oid.lastElement());

        if ("OBJECT-TYPE".equals(macro))
        {
            Object syn = d.get("SYNTAX");
            String seqOf = (String) d.get("SEQOF");
            String tcName = tcNameOf(syn);
            // A table (SEQOF) gets no syntax. Neither does an entry whose syntax names a SEQUENCE
            // of this module.
            if (seqOf != null)
            {
                node.tableSequence = seqOf;
            }
            else if (tcName == null || seqList.get(tcName) == null)
            {
                node.syntax = syntaxFor(syn, node);
            }
            String access = (String) d.get("ACCESS");
            // An unknown or missing ACCESS leaves the default access.
            Integer code = (access == null) ? null : (Integer) MIBParser.accessTable.get(access);
            if (code != null)
            {
                node.access = code.intValue();
            }
            String defval = (String) d.get("DEFVAL");
            // defval is never null; a missing DEFVAL gives an empty string.
            node.defval = (defval == null) ? "" : defval;
            node.indexNames = (Vector) d.get("INDEX");
            node.impliedNode = (String) d.get("IMPLIED");
            node.isImplied = node.impliedNode != null;
            node.augmentStr = (String) d.get("AUGMENTS");
            if (node.augmentStr != null)
            {
                augList.addElement(node);
            }
        }
        else if ("MODULE-IDENTITY".equals(macro))
        {
            ModuleIdentity mi = new ModuleIdentity();
            mi.name = label;
            mi.lastUpdated = (String) d.get("LAST-UPDATED");
            mi.organization = (String) d.get("ORGANIZATION");
            mi.contactInfo = (String) d.get("CONTACT-INFO");
            mi.description = node.description;
            Vector rev = (Vector) d.get("REVISIONS");
            // REVISIONS is a flat list of revision, description pairs; a trailing odd element is
            // skipped.
            for (int i = 0; rev != null && i + 1 < rev.size(); i += 2)
            {
                mi.revisions.addElement(rev.elementAt(i));
                mi.revisionDescriptions.addElement(rev.elementAt(i + 1));
            }
            modIdenTable.put(label, mi);
        }
        else if ("MODULE-COMPLIANCE".equals(macro))
        {
            ModuleCompliance mc = new ModuleCompliance();
            mc.name = label;
            mc.status = node.status;
            mc.description = node.description;
            mc.reference = node.reference;
            modComTable.put(label, mc);
        }
        else if ("NOTIFICATION-TYPE".equals(macro))
        {
            NotificationType nt = new NotificationType();
            nt.name = label;
            fill(nt.objects, d);
            nt.status = node.status;
            nt.description = node.description;
            nt.reference = node.reference;
            notiTypeTable.put(label, nt);
            notifications.addElement(node);
        }
        else if ("OBJECT-GROUP".equals(macro))
        {
            ObjectGroup og = new ObjectGroup();
            og.name = label;
            fill(og.objects, d);
            og.status = node.status;
            og.description = node.description;
            og.reference = node.reference;
            objGrpTable.put(label, og);
        }
        else if ("NOTIFICATION-GROUP".equals(macro))
        {
            NotificationGroup ng = new NotificationGroup();
            ng.name = label;
            fill(ng.objects, d);
            ng.status = node.status;
            ng.description = node.description;
            ng.reference = node.reference;
            notiGrpTable.put(label, ng);
        }
        if (!node.importedNode)
        {
            MibNode old = (MibNode) nodeList.get(label);
            if (old != null && old.importedNode)
            {
                // defined here although also imported: the definition wins
                nodeList.remove(label);
            }
        }
        // parentOf keeps labels, so nodes placed under this label link to the definition rather
        // than the placeholder. A second definition of a label replaces the first in nodeList, but
        // both stay in definedNodes.
        nodeList.put(label, node);
        definedNodes.addElement(node);
    }

    static void fill(Vector to, Hashtable d)
    {
        Vector objs = (Vector) d.get("OBJECTS");
        for (int i = 0; objs != null && i < objs.size(); i++)
        {
            to.addElement(objs.elementAt(i));
        }
    }

    /** "label(n)" and "label" give label; a bare number names a root (0, 1, 2). */
    static String componentLabel(String c)
    {
        // For example, "org(3)" gives "org", "1" gives "iso", and "42" stays "42".
        int p = c.indexOf('(');
        if (p != -1)
        {
            return c.substring(0, p);
        }
        if (c.length() > 0 && Character.isDigit(c.charAt(0)))
        {
            if (c.equals("0"))
            {
                return "ccitt";
            }
            if (c.equals("1"))
            {
                return "iso";
            }
            if (c.equals("2"))
            {
                return "joint-iso-ccitt";
            }
        }
        return c;
    }

    static int componentNumber(String c)
    {
        int p = c.indexOf('(');
        // "dod(6)" and "6" both give 6, and a name without a number gives -1. The long is cast to
        // int, so 4294967295 comes back as -1.
        String n = (p != -1) ? c.substring(p + 1, c.length() - 1) : c;
        try
        {
            return (int) Long.parseLong(n);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    /** Links the nodes to their parents inside the module, or to the roots and standard nodes. */
    void link()
    {
        for (int i = 0; i < definedNodes.size(); i++)
        {
            MibNode node = (MibNode) definedNodes.elementAt(i);
            String parentName = (String) parentOf.get(node);
            // Nodes already linked are skipped, as are nodes without an entry in parentOf.
            if (node.parent != null || parentName == null)
            {
                continue;
            }
            // The look-up order is this module's nodes and placeholders, then the starter roots,
            // then the standard nodes. A parent found nowhere is left for linkOpen.
            MibNode parent = (MibNode) nodeList.get(parentName);
            if (parent == null)
            {
                parent = mibOps.getStarterNode(parentName);
            }
            if (parent == null && isStandard(parentName))
            {
                parent = standardNode(parentName);
            }
            if (parent != null)
            {
                attach(parent, node);
            }
        }
        rootNodes = new Vector();
        // A root is a node with no parent yet, or with a parent not defined here: a placeholder, a
        // standard node or a node of another module.
        for (int i = 0; i < definedNodes.size(); i++)
        {
            MibNode node = (MibNode) definedNodes.elementAt(i);
            if (!isOwn(node.parent))
            {
                rootNodes.addElement(node);
            }
        }
    }

    /** Whether the node is one defined in this module. */
    boolean isOwn(MibNode node)
    {
        // parentOf has an entry for each node made here, including the nodes made on the way.
        return node != null && parentOf.containsKey(node);
    }

    /** Puts child under parent in sub-identifier order and gives it (and its subtree) its OID. */
    static void attach(MibNode parent, MibNode child)
    {
        child.parent = parent;
        Vector list = parent.childList;
        int i = 0;
        // Children stay sorted by sub-identifier, and an equal one goes after the existing ones.
        // For example, child 3 goes into [1, 3, 5] at index 2.
        while (i < list.size() && ((MibNode) list.elementAt(i)).subid <= child.subid)
        {
            i++;
        }
        list.insertElementAt(child, i);
        setOids(child);
    }

    static void setOids(MibNode node)
    {
        MibNode parent = node.parent;
        // Under a parent without an OID the node gets none; linkOpen sets it once the parent has
        // one.
        if (parent == null || parent.oid_array == null)
        {
            return;
        }
        int[] oid = new int[parent.oid_array.length + 1];
        System.arraycopy(parent.oid_array, 0, oid, 0, parent.oid_array.length);
        oid[oid.length - 1] = node.subid;
        node.oid_array = oid;
        // oid_string is the label path: the parent's path plus "." and the label.
        node.oid_string = parent.oid_string + "." + node.label;
        // The whole subtree is renumbered, so a moved subtree gets OIDs under its new parent.
        for (int i = 0; i < node.childList.size(); i++)
        {
            setOids((MibNode) node.childList.elementAt(i));
        }
    }

    /** The standard node of that label under the roots of MibOperations, made when first asked. */
    MibNode standardNode(String label)
    {
        MibNode root = mibOps.getStarterNode(label);
        if (root != null)
        {
            return root;
        }
        for (int i = 0; i < STD_NODES.length; i++)
        {
            if (STD_NODES[i][0].equals(label))
            {
                // Recursion ends at a starter node. A label that is neither a starter node nor
                // listed gives null.
                MibNode parent = standardNode(STD_NODES[i][1]);
                int subid = Integer.parseInt(STD_NODES[i][2]);
                // Locking the parent keeps a concurrent call from adding a second node with this
                // label. An existing child with the same label and sub-identifier is reused.
                synchronized (parent)
                {
                    for (int j = 0; j < parent.childList.size(); j++)
                    {
                        MibNode c = (MibNode) parent.childList.elementAt(j);
                        if (c.subid == subid && label.equals(c.label))
                        {
                            return c;
                        }
                    }
                    MibNode node = new MibNode();
                    node.label = label;
                    node.subid = subid;
                    // org and dod belong to RFC1155-SMI; every other node made here belongs to
                    // SNMPv2-SMI.
                    node.moduleName = label.equals("org") || label.equals("dod") ? "RFC1155-SMI" : "SNMPv2-SMI";
                    node.macroType = "OBJECT IDENTIFIER";
                    attach(parent, node);
                    return node;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ resolution

    /**
     * Takes from a loaded module what this one imports from it: the imported placeholders get
     * the OID and the clauses of the real nodes (sharing their children, to which this module's
     * nodes under them move), the textual conventions waiting by name get their syntax, and the
     * traps their enterprise OID. Called by ImportResolver once the imported module is loaded.
     */
    void resolveImports(MibModule imported)
    {
        if (imported == null)
        {
            return;
        }
        // Only the placeholders naming the imported module are filled.
        for (Enumeration e = nodeList.elements(); e.hasMoreElements();)
        {
            MibNode ph = (MibNode) e.nextElement();
            if (ph.importedNode && imported.name.equals(ph.moduleName))
            {
                MibNode real = imported.realNode(ph.label);
                if (real != null)
                {
                    fillPlaceholder(ph, real);
                }
            }
        }
        // Placeholders are filled before linking, so nodes under them get OIDs. Traps come after,
        // since their enterprise may be a placeholder.
        linkOpen(imported);
        resolveTCs(imported);
        resolveTraps();
        pendingImports.removeElement(imported.name);
        // Only after the last pending import are open nodes linked to any loaded module and the
        // rest dropped.
        if (pendingImports.isEmpty())
        {
            linkOpen(null);
            dropUnresolved();
            resolved = true;
        }
    }

    /**
     * Attaches what is still open after the imports to the nodes of any loaded module, the
     * standard nodes and roots, and looks the still unknown textual conventions up in all the
     * loaded modules.
     */
    void resolveStandard()
    {
        linkOpen(null);
        // The loop stops looking once every waiting TC has been found.
        for (Enumeration e = mibOps.modules.elements(); e.hasMoreElements() && !unResolvedTCList.isEmpty();)
        {
            MibModule m = (MibModule) e.nextElement();
            if (m != this)
            {
                resolveTCs(m);
            }
        }
        resolveTraps();
        dropUnresolved();
        // The module is marked resolved even when something stays open; whatever has no OID by now
        // is dropped.
        resolved = true;
    }

    /**
     * Forgets the nodes that still have no OID once everything is resolved: imported names that
     * are no nodes (a trap, a type) and nodes whose parent no loaded module defines.
     */
    void dropUnresolved()
    {
        for (Enumeration e = nodeList.keys(); e.hasMoreElements();)
        {
            Object key = e.nextElement();
            MibNode n = (MibNode) nodeList.get(key);
            // Anything without an OID is removed from every table, matched by label.
            if (n.oid_array == null)
            {
                nodeList.remove(key);
                definedNodes.removeElement(n);
                rootNodes.removeElement(n);
                notifications.removeElement(n);
                modIdenTable.remove(n.label);
                modComTable.remove(n.label);
                notiTypeTable.remove(n.label);
                notiGrpTable.remove(n.label);
                objGrpTable.remove(n.label);
                augList.removeElement(n);
            }
        }
    }

    /** The node of that label defined here, following a re-export to the loaded modules. */
    MibNode realNode(String label)
    {
        MibNode n = (MibNode) nodeList.get(label);
        if (n != null && !n.importedNode)
        {
            return n;
        }
        // A placeholder is returned once it has an OID, so a re-exported node can be taken through
        // this module.
        if (n != null && n.oid_array != null)
        {
            // an imported node of this module that is resolved already
            return n;
        }
        // Otherwise only standard labels give a node.
        return isStandard(label) ? standardNode(label) : null;
    }

    void fillPlaceholder(MibNode ph, MibNode real)
    {
        // The placeholder stays a separate object: it takes the real node's clauses and OID and
        // shares its child list.
        Vector own = ph.childList;
        ph.subid = real.subid;
        ph.oid_array = real.oid_array;
        ph.oid_string = real.oid_string;
        ph.macroType = real.macroType;
        ph.syntax = real.syntax;
        ph.tableSequence = real.tableSequence;
        ph.access = real.access;
        ph.status = real.status;
        ph.description = real.description;
        ph.reference = real.reference;
        ph.defval = real.defval;
        ph.indexNames = real.indexNames;
        ph.isImplied = real.isImplied;
        ph.impliedNode = real.impliedNode;
        ph.augmentStr = real.augmentStr;
        ph.augmentNode = real.augmentNode;
        ph.parent = real.parent;
        // Children hung under the placeholder move to the real node and get OIDs below it. Once
        // the lists are shared, a second fill moves nothing.
        if (own != real.childList)
        {
            ph.childList = real.childList;
            for (int i = 0; i < own.size(); i++)
            {
                MibNode child = (MibNode) own.elementAt(i);
                if (!real.childList.contains(child))
                {
                    attach(real, child);
                }
            }
        }
    }

    /** Links this module's nodes that have no parent yet, looking in the given module or all. */
    void linkOpen(MibModule in)
    {
        for (int i = 0; i < definedNodes.size(); i++)
        {
            MibNode node = (MibNode) definedNodes.elementAt(i);
            String parentName = (String) parentOf.get(node);
            if (parentName == null)
            {
                continue;
            }
            if (node.parent != null)
            {
                // A parent placeholder that has gained an OID since the attach passes it on here.
                if (node.parent.importedNode && node.parent.oid_array != null && node.oid_array == null)
                {
                    setOids(node);
                }
                continue;
            }
            MibNode parent = null;
            // With a module given, only its nodes count. With null, any loaded node with an OID
            // counts, and so does a standard node.
            if (in != null)
            {
                parent = in.realNode(parentName);
            }
            else
            {
                MibNode any = mibOps.getMibNode(parentName);
                if (any != null && any.oid_array != null)
                {
                    parent = any;
                }
                if (parent == null && isStandard(parentName))
                {
                    parent = standardNode(parentName);
                }
            }
            if (parent != null)
            {
                attach(parent, node);
            }
        }
    }

    /** Gives the nodes and TCs waiting for a TC of the given module their syntax. */
    void resolveTCs(MibModule from)
    {
        for (Enumeration e = unResolvedTCList.keys(); e.hasMoreElements();)
        {
            String tcName = (String) e.nextElement();
            LeafSyntax tc = from.getMibTC(tcName);
            if (tc == null)
            {
                continue;
            }
            Vector waiting = (Vector) unResolvedTCList.remove(tcName);
            for (int i = 0; i < waiting.size(); i++)
            {
                Object holder = waiting.elementAt(i);
                // The holder's current syntax may carry sub-typing of its own.
                LeafSyntax placeholder = (holder instanceof MibNode) ? ((MibNode) holder).syntax
                    : (holder instanceof LeafSyntax) ? ((LeafSyntax) holder).syntax : null;
                LeafSyntax s;
                try
                {
                    // Each holder gets its own copy of the TC. The holder's own range, if any, is
                    // combined with the TC's; otherwise the TC's range is marked inherited.
                    s = (LeafSyntax) tc.clone();
                    if (placeholder != null && placeholder != holder && placeholder.range != null)
                    {
                        s.range = new RangeList().getInstance(placeholder.range, tc.getRange());
                    }
                    else
                    {
                        inherited(s);
                    }
                }
                catch (CloneNotSupportedException ex)
                {
                    // If cloning fails, the TC itself is shared.
                    s = tc;
                }
                s.initializeMINandMAXvalues();
                // Other holders, such as ModuleCompliance entries, get nothing here, but they
                // still leave the waiting list together with the TC.
                if (holder instanceof MibNode)
                {
                    ((MibNode) holder).syntax = s;
                }
                else if (holder instanceof MibTC)
                {
                    MibTC mtc = (MibTC) holder;
                    mtc.syntax = s;
                    mtc.type = s.getType();
                    if (mtc.range == null)
                    {
                        mtc.range = s.getRange();
                    }
                }
            }
        }
    }

    /** Sets the enterprise OID of the traps whose enterprise node now has one. */
    void resolveTraps()
    {
        for (Enumeration e = trapList.elements(); e.hasMoreElements();)
        {
            MibTrap trap = (MibTrap) e.nextElement();
            // Traps already set, or without ENTERPRISE, are skipped. The rest are tried again on
            // each call.
            if (trap.enterprise != null || trap.enterpriseString == null)
            {
                continue;
            }
            // The enterprise is looked up only in this module's nodeList, then among the standard
            // nodes.
            MibNode ent = (MibNode) nodeList.get(trap.enterpriseString);
            if (ent == null && isStandard(trap.enterpriseString))
            {
                ent = standardNode(trap.enterpriseString);
            }
            if (ent != null && ent.oid_array != null)
            {
                trap.enterprise = new SnmpOID(ent.oid_array);
            }
        }
    }

    // ------------------------------------------------------------------ look-ups

    public String getName()
    {
        return name;
    }

    public String getFileName()
    {
        return filename;
    }

    public String getFilename()
    {
        return filename;
    }

    /** The names of the modules this one imports from, separated by spaces. */
    public String getImportedModules()
    {
        // The result looks like "IF-MIB SNMPv2-MIB". It is empty when only SMI modules are
        // imported.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < importedModules.size(); i++)
        {
            if (i > 0)
            {
                sb.append(' ');
            }
            sb.append(importedModules.elementAt(i));
        }
        return sb.toString();
    }

    public boolean isResolved()
    {
        return resolved;
    }

    /** The nodes defined in this module. */
    public Enumeration getDefinedNodes()
    {
        return definedNodes.elements();
    }

    public Enumeration getDefinedTCs()
    {
        return tcList.elements();
    }

    public Enumeration getDefinedTraps()
    {
        return trapList.elements();
    }

    /** The NOTIFICATION-TYPE nodes of the module. */
    public Enumeration getDefinedNotifications()
    {
        return notifications.elements();
    }

    /** The NotificationType objects of the module. */
    public Enumeration getDefinedNotificationTypes()
    {
        return notiTypeTable.elements();
    }

    public Hashtable getModIdenTable()
    {
        return modIdenTable;
    }

    public Hashtable getModComTable()
    {
        return modComTable;
    }

    public Hashtable getNotiTypeTable()
    {
        return notiTypeTable;
    }

    public Hashtable getNotiGrpTable()
    {
        return notiGrpTable;
    }

    public Hashtable getObjGrpTable()
    {
        return objGrpTable;
    }

    /** The top nodes of the module's subtrees. */
    public Vector getRootNodes()
    {
        return rootNodes;
    }

    /** The top node when the module has one subtree, else null. */
    public MibNode getRootNode()
    {
        // This is null for a module with no subtree as well as for one with several.
        return (rootNodes.size() == 1) ? (MibNode) rootNodes.elementAt(0) : null;
    }

    /** The textual convention defined in this module under that name. */
    public LeafSyntax getMibTC(String tcName)
    {
        return (tcName == null) ? null : (LeafSyntax) tcList.get(tcName);
    }

    /** The node of that label in this module (defined or imported), or null. */
    public MibNode getMibNodeByName(String label)
    {
        return (label == null) ? null : (MibNode) nodeList.get(label);
    }

    /**
     * The node named by a label ("sysDescr", "RFC1213-MIB.sysDescr"), a label path
     * (".iso.org.dod...") or a numbered OID (".1.3.6.1.2.1.1.1" or "1.3.6.1.2.1.1.1").
     */
    public MibNode getMibNode(String label)
    {
        if (label == null)
        {
            return null;
        }
        label = label.trim();
        // The look-up order is the exact label, then a numbered OID, then "label.subid" as the
        // child with that sub-identifier, and otherwise the last dotted part as a label.
        MibNode node = (MibNode) nodeList.get(label);
        if (node != null)
        {
            return node;
        }
        String body = label.startsWith(".") ? label.substring(1) : label;
        if (body.length() > 0 && Character.isDigit(body.charAt(0)))
        {
            int[] oid = toIntArray(body);
            // Numbered OIDs are matched only among the nodes of nodeList: defined, placeholder and
            // standard ones.
            return (oid == null) ? null : nodeByOid(oid);
        }
        int dot = label.lastIndexOf('.');
        if (dot != -1)
        {
            int[] sub = toIntArray(label.substring(dot + 1));
            if (sub == null || sub.length != 1)
            {
                // So "RFC1213-MIB.sysDescr" and ".iso.org.dod" are found by their last label only;
                // the part before it is not compared.
                return (MibNode) nodeList.get(label.substring(dot + 1));
            }
            // "label.subid": the child of that sub-identifier
            MibNode parent = getMibNode(label.substring(0, dot));
            for (int i = 0; parent != null && parent.childList != null && i < parent.childList.size(); i++)
            {
                MibNode child = (MibNode) parent.childList.elementAt(i);
                if (child.subid == sub[0])
                {
                    return child;
                }
            }
        }
        return null;
    }

    /** The node whose OID the vector gives, one sub-identifier (Integer or String) per element. */
    public MibNode getMibNode(Vector oid)
    {
        if (oid == null || oid.isEmpty())
        {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < oid.size(); i++)
        {
            // Each element is appended by its toString, so [1, 3, 6] becomes ".1.3.6".
            sb.append('.').append(oid.elementAt(i));
        }
        return getMibNode(sb.toString());
    }

    public MibNode getMibNode(int[] oid)
    {
        return (oid == null) ? null : nodeByOid(oid);
    }

    public MibNode getMibNode(SnmpOID oid)
    {
        if (oid == null)
        {
            return null;
        }
        Object value = oid.toValue();
        return (value instanceof int[]) ? nodeByOid((int[]) value) : null;
    }

    /** The OID of a node label, with what follows the label ("ifIndex.2") kept as instance. */
    public SnmpOID getSnmpOID(String label)
    {
        if (label == null)
        {
            return null;
        }
        String body = label.startsWith(".") ? label.substring(1) : label;
        if (body.length() > 0 && Character.isDigit(body.charAt(0)))
        {
            // A numbered label is only checked to be numbers and is then passed on as written.
            return (toIntArray(body) == null) ? null : new SnmpOID(label);
        }
        MibNode node = getMibNode(label);
        String instance = "";
        if (node == null)
        {
            // Dotted parts are stripped from the end until a node is found, and the stripped part
            // is the instance: "ifIndex.2" gives ifIndex and ".2". A trailing number that is a
            // child's sub-identifier names that child instead, as with "ifEntry.1".
            int dot = label.lastIndexOf('.');
            while (dot > 0 && node == null)
            {
                node = getMibNode(label.substring(0, dot));
                if (node == null)
                {
                    dot = label.lastIndexOf('.', dot - 1);
                }
            }
            if (node == null)
            {
                return null;
            }
            instance = label.substring(dot);
        }
        // The instance must be numbers only. With no instance the check parses "0", which always
        // passes.
        if (node == null || node.oid_array == null || toIntArray(instance.length() > 0 ? instance.substring(1) : "0") == null)
        {
            return null;
        }
        return new SnmpOID(node.getNumberedOIDString() + instance);
    }

    /** The node of this module whose OID is the longest beginning of the given OID. */
    public MibNode getNearestNode(int[] oid)
    {
        MibNode best = null;
        for (int i = 0; oid != null && i < definedNodes.size(); i++)
        {
            MibNode n = (MibNode) definedNodes.elementAt(i);
            int[] o = n.oid_array;
            // Only a strictly longer prefix replaces the best, so among equal ones the first in
            // definedNodes wins. Placeholders are not searched.
            if (o == null || o.length > oid.length || (best != null && o.length <= best.oid_array.length))
            {
                continue;
            }
            boolean prefix = true;
            for (int j = 0; j < o.length && prefix; j++)
            {
                prefix = (o[j] == oid[j]);
            }
            if (prefix)
            {
                best = n;
            }
        }
        return best;
    }

    MibNode nodeByOid(int[] oid)
    {
        for (Enumeration e = nodeList.elements(); e.hasMoreElements();)
        {
            MibNode n = (MibNode) e.nextElement();
            // When several nodes share the OID, whichever the Hashtable yields first is returned.
            if (n.oid_array != null && java.util.Arrays.equals(n.oid_array, oid))
            {
                return n;
            }
        }
        return null;
    }

    static int[] toIntArray(String s)
    {
        // Empty parts are skipped, so "" gives an empty array and "1..3" gives [1, 3]. Values
        // above the int range wrap, so 4294967295 gives -1. Any non-number gives null.
        StringTokenizer st = new StringTokenizer(s, ".");
        int[] v = new int[st.countTokens()];
        try
        {
            for (int i = 0; i < v.length; i++)
            {
                v[i] = (int) Long.parseLong(st.nextToken());
            }
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        return v;
    }

    /**
     * The standard textual conventions (SNMPv2-TC, and DisplayString and PhysAddress of RFC1213),
     * for modules that use them without a loaded module defining them.
     */
    public LeafSyntax getNonDefinedStdTC(String tcName)
    {
        if (tcName == null)
        {
            return null;
        }
        RangeList range = null;
        int type;
        String hint = null;
        if (tcName.equals("DisplayString"))
        {
            type = 0x60;
            range = size(0, 255);
            hint = "255a";
        }
        else if (tcName.equals("PhysAddress"))
        {
            type = 0x60;
            hint = "1x:";
        }
        else if (tcName.equals("MacAddress"))
        {
            type = 0x60;
            range = size(6, 6);
            hint = "1x:";
        }
        else if (tcName.equals("TAddress"))
        {
            type = 0x60;
            range = size(1, 255);
        }
        else if (tcName.equals("DateAndTime"))
        {
            type = 0x60;
            range = size(8, 8);
            // This adds a second interval, so DateAndTime is either 8 or 11 octets long.
            range.addRange(11, 11);
            hint = "2d-1d-1d,1d:1d:1d.1d,1a1d:1d";
        }
        else if (tcName.equals("TruthValue"))
        {
            type = 0x40;
            // Enumerations are numbered from 1: true=1 and false=2, active=1 to destroy=6, other=1
            // to readOnly=5.
            range = enums(new String[] {"true", "false"}, 1);
        }
        else if (tcName.equals("RowStatus"))
        {
            type = 0x40;
            range = enums(new String[] {"active", "notInService", "notReady", "createAndGo", "createAndWait", "destroy"}, 1);
        }
        else if (tcName.equals("StorageType"))
        {
            type = 0x40;
            range = enums(new String[] {"other", "volatile", "nonVolatile", "permanent", "readOnly"}, 1);
        }
        else if (tcName.equals("TestAndIncr") || tcName.equals("TimeInterval"))
        {
            type = 0x40;
            range = new RangeList(1, false);
            // addRange takes the upper bound first, giving 0 to 2147483647.
            range.addRange(2147483647L, 0);
        }
        else if (tcName.equals("TimeStamp"))
        {
            type = 0x47;
        }
        else if (tcName.equals("AutonomousType") || tcName.equals("InstancePointer")
                 || tcName.equals("VariablePointer") || tcName.equals("RowPointer")
                 || tcName.equals("TDomain"))
        {
            type = 0x01;
        }
        else
        {
            // Any other name is not a standard TC known here.
            return null;
        }
        if (range != null)
        {
            // The range is flagged predefined so that nodes using the TC do not count it as their
            // own.
            range.preDefinedRange = true;
        }
        // A new MibTC is made on each call and is not kept in tcList.
        MibTC tc = new MibTC();
        tc.name = tcName;
        tc.equivName = tcName;
        tc.status = "current";
        tc.displayHint = hint;
        LeafSyntax base = new LeafSyntax().readType(new BaseSyntax(type, range), tc, this);
        if (base == null)
        {
            return null;
        }
        tc.syntax = base;
        base.syntax = base;
        tc.type = base.getType();
        if (tc.range == null)
        {
            tc.range = base.getRange();
        }
        return tc;
    }

    static RangeList size(long min, long max)
    {
        RangeList r = new RangeList(1, false);
        // The upper bound comes first, so size(0, 255) calls addRange(255, 0).
        r.addRange(max, min);
        return r;
    }

    static RangeList enums(String[] labels, int first)
    {
        // There is one slot per label, numbered upward from first.
        RangeList r = new RangeList(labels.length, true);
        for (int i = 0; i < labels.length; i++)
        {
            r.addEnum(labels[i], first + i);
        }
        return r;
    }

    // ------------------------------------------------------------------ clean-up

    /**
     * Drops from the root list the nodes that are no longer roots: those that resolution has put
     * under another node of this module, and imported placeholders.
     */
    public void removeChildren()
    {
        // The list is walked backwards so that removing an element does not skip the next one.
        // Nodes with no parent or a parent outside this module stay roots.
        for (int i = rootNodes.size() - 1; i >= 0; i--)
        {
            MibNode node = (MibNode) rootNodes.elementAt(i);
            MibNode parent = node.parent;
            if (node.importedNode || isOwn(parent))
            {
                rootNodes.removeElementAt(i);
            }
        }
    }

    /**
     * Frees what was kept of the MODULE-COMPLIANCE refinements for the load: the syntaxes of its
     * OBJECT clauses waiting for textual conventions.
     */
    public void removeModuleComplianceSyntax()
    {
        for (Enumeration e = unResolvedTCList.keys(); e.hasMoreElements();)
        {
            Object key = e.nextElement();
            Vector waiting = (Vector) unResolvedTCList.get(key);
            for (int i = waiting.size() - 1; i >= 0; i--)
            {
                if (waiting.elementAt(i) instanceof ModuleCompliance)
                {
                    waiting.removeElementAt(i);
                }
            }
            // An emptied list is removed, so resolveStandard can stop looking early.
            if (waiting.isEmpty())
            {
                unResolvedTCList.remove(key);
            }
        }
    }

    public String toString()
    {
        // This is null until build has named the module.
        return name;
    }
}
