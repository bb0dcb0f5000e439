/*
 * Reads the text of SMIv1 and SMIv2 MIB modules token by token with a hand-written
 * recursive-descent grammar and turns each module into a Hashtable of definitions keyed by clause.
 * The static facade methods open a file or URL and call the synchronized parse. parse sets the
 * active checks, binds one parser instance to the shared static token manager, runs modules() and
 * registers every result in parsedModules. The callers then either write the compiled .cmi and
 * .cds files through MIBWriter at once or keep a writer in cmiTable. Optional checks run only when
 * containsCheck finds their code in the static checks array, and failures are grouped by code in
 * errMsgTable through addError. The public check methods run later per module and resolve labels
 * first in parsedModules and then through lastMibOps, so they depend on the state that parse
 * leaves behind until reInitialize or clearAll resets it.
 */
package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.RangeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads SMIv1 and SMIv2 MIB modules from the tokens of MIBParserTokenManager.
 *
 * <p>Each module becomes a Hashtable: "NAME" (module name), "IMPORTS" (Vector of item, from-module
 * pairs), "DEFS" (Vector of definitions) and "FILE". Each definition is a Hashtable keyed by
 * clause: "MACRO" (OBJECT-TYPE, OBJECT IDENTIFIER, TEXTUAL-CONVENTION, SEQUENCE, TYPE, ...),
 * "NAME", "LINE", "COL", "OID" (Vector of the components as written: "label", "label(n)" or
 * "n"), "SYNTAX" (BaseSyntax), "SEQOF" (entry type of a table), "ACCESS", "STATUS",
 * "DESCRIPTION", "REFERENCE", "UNITS", "DISPLAY-HINT", "DEFVAL", "INDEX" (Vector), "IMPLIED",
 * "AUGMENTS", "ENTERPRISE", "VALUE" (Integer), "OBJECTS" (Vector), "LAST-UPDATED",
 * "ORGANIZATION", "CONTACT-INFO", "REVISIONS" (Vector of date, description pairs),
 * "MANDATORY-GROUPS" (Vector), "ELEMENTS" and "TYPES" (Vectors, for SEQUENCE).
 * MibModule builds its nodes from them and MIBWriter writes them in the compiled form.</p>
 *
 * <p>The callers use the class through static members; one parse runs at a time. Checks of the
 * parsing level (setChecks) that fail are recorded in errMsgTable per module as pairs of the
 * check code (Byte) and its rows "#line#column#text".</p>
 */
public class MIBParser implements MIBParserConstants
{
    /** Module name to Vector of (Byte code, String rows) pairs. */
    public static Hashtable errMsgTable = new Hashtable();

    /** ACCESS / MAX-ACCESS / MIN-ACCESS values and their codes (SnmpAPI access codes). */
    public static Hashtable accessTable = new Hashtable();

    /** STATUS values and their codes. */
    public static Hashtable statusTable = new Hashtable();

    /**
     * Fills the two lookup tables once per class load. objectType rejects any ACCESS or STATUS
     * word that is not a key here, and accessOf turns an ACCESS word back into its code.
     * not-accessible and not-implemented share code 0, so the notification check treats both as
     * inaccessible.
     */
    static
    {
        accessTable.put("read-only", new Integer(0xAAAA));
        accessTable.put("write-only", new Integer(0xAAAB));
        accessTable.put("read-write", new Integer(0xAABA));
        accessTable.put("read-create", new Integer(0xAABC));
        accessTable.put("not-accessible", new Integer(0));
        // accessible-for-notify gets code 1, which accessRank places between no access and read
        // access.
        accessTable.put("accessible-for-notify", new Integer(1));
        accessTable.put("not-implemented", new Integer(0));

        // In the parser itself only the keys of this table are consulted, by objectType, to reject
        // an unknown STATUS word. The numbers are stored for readers of the public table.
        statusTable.put("mandatory", new Integer(1));
        statusTable.put("optional", new Integer(2));
        statusTable.put("obsolete", new Integer(3));
        statusTable.put("deprecated", new Integer(4));
        statusTable.put("current", new Integer(5));
    }

    /** Checks that make a module unusable: a bad module name and an OID with too few parts. */
    static final byte[] veryCriticalChecks = {(byte) 0x79, (byte) 0x52};

    /**
     * Holds the check codes in force. setChecks replaces it only when parse gets a non-null list,
     * so a parse called with null chks runs the checks of the previous parse. An empty array makes
     * containsCheck false for every code, and then no optional check of the grammar runs.
     */
    static byte[] checks = new byte[0];

    /** "mibFile#module" to the MIBWriter that writes the module's compiled files. */
    static Hashtable cmiTable = new Hashtable();

    /** Tables that MibOperations checks after a load (formats in their getters). */
    static Hashtable entryTable = new Hashtable();
    static Hashtable indexTable = new Hashtable();
    static Hashtable impliedIndexTable = new Hashtable();
    /**
     * Gets rows only from trapType, and only for a trap numbered above 6. Each row has five items.
     */
    static Hashtable errTrapNumber = new Hashtable();
    static Hashtable augmentsTable = new Hashtable();
    /**
     * Receives the very same row array as augmentsTable when an AUGMENTS clause is read, so the
     * two tables start with identical contents.
     */
    static Hashtable recAugTable = new Hashtable();
    static Hashtable tableAndSequence = new Hashtable();
    static Hashtable entryAndSequence = new Hashtable();
    static Hashtable dispHintTable = new Hashtable();
    static Hashtable octetStringTable = new Hashtable();

    /** Module name to its parsed module, kept for the cross checks. */
    static Hashtable parsedModules = new Hashtable();

    /** The MibOperations of the last parse, used by the cross checks to find nodes. */
    static MibOperations lastMibOps;

    /**
     * The token manager is static. The first parser builds one around its stream, and every later
     * parser re-initializes that same instance. All parsers therefore share one token source,
     * which is why parse is synchronized.
     */
    private static boolean tokenManagerMade = false;

    /** Names the user added as further definition macros (MibOperations.addLabel). */
    Vector userLabel;

    /**
     * The last consumed token. Its next chain holds the lookahead tokens that peek has already
     * fetched.
     */
    Token token;
    String fileName;
    Hashtable module;
    String moduleName;
    /**
     * Set per module once an SMIv2 import or construct has been read. checkDescriptor sees only
     * the value at that point, so hyphens in descriptors that come before the first SMIv2
     * construct are not reported.
     */
    boolean smiV2;
    /**
     * Written by subType and read straight after it in syntax to tell a SIZE constraint from a
     * value range.
     */
    boolean lastWasSize;

    /**
     * Both the line count and the column count start at 1 for every stream, so the error positions
     * are relative to the start of this input.
     */
    MIBParser(InputStream in, String fileName, Vector userLabel)
    {
        this.fileName = fileName;
        this.userLabel = userLabel;
        ASCII_UCodeESC_CharStream stream = new ASCII_UCodeESC_CharStream(in, 1, 1);
        if (!tokenManagerMade)
        {
            new MIBParserTokenManager(stream);
            tokenManagerMade = true;
        }
        else
        {
            MIBParserTokenManager.ReInit(stream);
        }
        // A fresh Token has no next link. The first peek therefore reads from the re-initialized
        // token manager and not from the token chain of an earlier parse.
        token = new Token();
    }

    // ------------------------------------------------------------------ static facade

    /**
     * Parses the modules of a MIB file and writes the compiled files of each one beside it.
     * Returns the name of the first module.
     */
    public static String parseMibModule(String file, Vector userLabel, byte[] chks,
                                        byte[] removedChecks, MibOperations mibOps) throws ParseException
    {
        // parseFile opens the file and closes it again. The compiled files are written into the
        // MIB file's own directory. For example, "mibs/IF-MIB.my" holding module IF-MIB gives
        // "mibs/IF-MIB.cmi" and "mibs/IF-MIB.cds".
        Vector mods = parseFile(file, userLabel, chks, removedChecks, mibOps);
        String dir = dirOf(file);
        for (int i = 0; i < mods.size(); i++)
        {
            writeCompiled((Hashtable) mods.elementAt(i), dir);
        }
        // Every module of the file is written, but only the first name is returned. modules()
        // throws when it finds no module, so element 0 exists here.
        return (String) ((Hashtable) mods.elementAt(0)).get("NAME");
    }

    /**
     * Parses the modules read from the URL and writes their compiled files under ./tmp/.
     * Returns the name of the first module.
     */
    public static String parseMibModule(URL url, Vector userLabel, byte[] chks,
                                        byte[] removedChecks, MibOperations mibOps) throws ParseException
    {
        Vector mods;
        try
        {
            // The stream is closed in the finally block even when parse throws. An IOException
            // from opening or closing the stream becomes a ParseException that carries the same
            // message.
            InputStream in = url.openStream();
            try
            {
                mods = parse(in, url.toString(), userLabel, chks, removedChecks, mibOps);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            throw new ParseException(e.getMessage());
        }
        // writeCompiled only opens files and does not create directories, so ./tmp is made first.
        // mkdirs does nothing when the directory already exists.
        new File("./tmp").mkdirs();
        for (int i = 0; i < mods.size(); i++)
        {
            writeCompiled((Hashtable) mods.elementAt(i), "./tmp/");
        }
        return (String) ((Hashtable) mods.elementAt(0)).get("NAME");
    }

    /**
     * Parses the modules of a MIB file and keeps a MIBWriter for each in the cmi table, keyed
     * "file#module", for MibOperations to write once the checks are done. Returns the name of
     * the first module.
     */
    public static String parseMibModule(String file, Vector userLabel, boolean strict, byte[] chks,
                                        byte[] removedChecks, MibOperations mibOps) throws ParseException
    {
        Vector mods = parseFile(file, userLabel, chks, removedChecks, mibOps);
        for (int i = 0; i < mods.size(); i++)
        {
            Hashtable mod = (Hashtable) mods.elementAt(i);
            // Nothing is written to disk here. The key joins the path as given and the module
            // name, for example "mibs/IF-MIB.my#IF-MIB", and the same file and module parsed again
            // replaces the earlier writer.
            cmiTable.put(file + "#" + mod.get("NAME"), new MIBWriter(mod));
        }
        return (String) ((Hashtable) mods.elementAt(0)).get("NAME");
    }

    /**
     * Parses all the modules of the stream. Used by MibModule and by the parseMibModule forms.
     * The stream is not closed.
     */
    public static synchronized Vector parse(InputStream in, String fileName, Vector userLabel,
                                            byte[] chks, byte[] removedChecks,
                                            MibOperations mibOps) throws ParseException
    {
        // Removed checks are filtered out before the list is installed. A null chks keeps the list
        // of the last parse, and removedChecks is then ignored.
        if (chks != null)
        {
            setChecks(removeAll(chks, removedChecks));
        }
        // This is set before parsing so that findNode, and with it the later check methods, can
        // resolve labels against the nodes of this MibOperations.
        lastMibOps = mibOps;
        // Building the parser re-initializes the shared token manager on this stream.
        MIBParser parser = new MIBParser(in, fileName, userLabel);
        Vector mods;
        try
        {
            mods = parser.modules();
        }
        catch (TokenMgrError e)
        {
            // A lexical error from the token manager is rethrown as a ParseException prefixed with
            // the file name. ParseExceptions from the grammar pass through unchanged.
            throw new ParseException(SnmpText.inFile(fileName) + e.getMessage());
        }
        for (int i = 0; i < mods.size(); i++)
        {
            Hashtable mod = (Hashtable) mods.elementAt(i);
            // A module parsed later under the same name replaces the earlier one, so findDef sees
            // the most recent parse of that module.
            parsedModules.put(mod.get("NAME"), mod);
        }
        return mods;
    }

    static Vector parseFile(String file, Vector userLabel, byte[] chks, byte[] removedChecks,
                            MibOperations mibOps) throws ParseException
    {
        // Unlike the URL form, the file stream is opened here. A FileNotFoundException becomes a
        // ParseException with the same message.
        FileInputStream in;
        try
        {
            in = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            throw new ParseException(e.getMessage());
        }
        try
        {
            return parse(in, file, userLabel, chks, removedChecks, mibOps);
        }
        finally
        {
            // A failure to close is ignored, so it never hides the result or the exception of
            // parse.
            try
            {
                in.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    /**
     * Returns the directory part with a trailing slash. Backslashes become slashes first, so
     * "C:\mibs\A.my" gives "C:/mibs/". A bare name has lastIndexOf -1, which gives substring(0,
     * 0), the empty string, meaning the current directory.
     */
    static String dirOf(String file)
    {
        String f = file.replace('\\', '/');
        return f.substring(0, f.lastIndexOf('/') + 1);
    }

    /**
     * The .cmi and .cds names are the module name placed in dir, which must end with a separator.
     * For example, dir "mibs/" and module IF-MIB give "mibs/IF-MIB.cmi". The writer needs both
     * streams set before writeFile, and both streams are closed in the finally block. An
     * IOException becomes a ParseException.
     */
    static void writeCompiled(Hashtable mod, String dir) throws ParseException
    {
        String base = dir + mod.get("NAME");
        try
        {
            FileOutputStream cmi = new FileOutputStream(base + ".cmi");
            FileOutputStream cds = new FileOutputStream(base + ".cds");
            try
            {
                MIBWriter writer = new MIBWriter(mod);
                writer.setFileStream(cmi);
                writer.setDescFileStream(cds);
                writer.writeFile();
            }
            finally
            {
                cmi.close();
                cds.close();
            }
        }
        catch (IOException e)
        {
            throw new ParseException(e.getMessage());
        }
    }

    /**
     * Keeps the order of chks and drops every code found in removed. For example, chks {1, 2, 3}
     * with removed {2} gives {1, 3}. A duplicate code in chks is kept twice unless it is removed.
     * A null or empty removed returns the same array object and not a copy.
     */
    static byte[] removeAll(byte[] chks, byte[] removed)
    {
        if (removed == null || removed.length == 0)
        {
            return chks;
        }
        Vector keep = new Vector();
        for (int i = 0; i < chks.length; i++)
        {
            boolean gone = false;
            for (int j = 0; j < removed.length; j++)
            {
                if (removed[j] == chks[i])
                {
                    gone = true;
                }
            }
            if (!gone)
            {
                keep.addElement(new Byte(chks[i]));
            }
        }
        byte[] res = new byte[keep.size()];
        for (int i = 0; i < res.length; i++)
        {
            res[i] = ((Byte) keep.elementAt(i)).byteValue();
        }
        return res;
    }

    /** Appends a (code, rows) pair to the errors of a module. */
    public static void addErrMsgVect(String moduleName, byte code, String rows)
    {
        // The vector of a module alternates a Byte code and a String of rows. addError walks it in
        // steps of two, so every caller must add exactly such a pair.
        Vector v = (Vector) errMsgTable.get(moduleName);
        if (v == null)
        {
            v = new Vector();
            errMsgTable.put(moduleName, v);
        }
        v.addElement(new Byte(code));
        v.addElement(rows);
    }

    /** Records one failed check; rows of the same code in a module share one entry. */
    static void addError(String moduleName, byte code, int line, int col, String text)
    {
        String row = "#" + line + "#" + col + "#" + text.replace('#', ' ');
        Vector v = (Vector) errMsgTable.get(moduleName);
        if (v != null)
        {
            // i + 1 < size keeps the loop on whole pairs, so an odd trailing element is never read
            // as a code.
            for (int i = 0; i + 1 < v.size(); i += 2)
            {
                if (((Byte) v.elementAt(i)).byteValue() == code)
                {
                    // Rows of the same code are concatenated into one string, for example
                    // "#10#5#x" then "#12#1#y" become "#10#5#x#12#1#y".
                    v.setElementAt(v.elementAt(i + 1) + row, i + 1);
                    return;
                }
            }
        }
        addErrMsgVect(moduleName, code, row);
    }

    public static Hashtable getCmiTable()
    {
        return cmiTable;
    }

    /** Forgets the state of earlier parses (tables and parsed modules); errors stay. */
    public static void reInitialize()
    {
        // The tables are replaced by new objects, not cleared, so a caller still holding an old
        // table keeps its contents. errMsgTable, cmiTable, the checks and lastMibOps are left as
        // they are.
        entryTable = new Hashtable();
        indexTable = new Hashtable();
        impliedIndexTable = new Hashtable();
        errTrapNumber = new Hashtable();
        augmentsTable = new Hashtable();
        recAugTable = new Hashtable();
        tableAndSequence = new Hashtable();
        entryAndSequence = new Hashtable();
        dispHintTable = new Hashtable();
        octetStringTable = new Hashtable();
        parsedModules = new Hashtable();
    }

    /** Drops all parser state once a load is over. */
    public static void clearAll()
    {
        // Drops lastMibOps as well, so findNode finds nothing until the next parse sets it again.
        reInitialize();
        lastMibOps = null;
    }

    public static void setChecks(byte[] chks)
    {
        // Stores the given array itself, so a later change to that array changes the active
        // checks. A null argument means that no check is active.
        checks = (chks == null) ? new byte[0] : chks;
    }

    public static boolean containsCheck(byte code)
    {
        // A linear scan over the active codes. Lists hold a few dozen codes, and it runs once per
        // optional check in the grammar.
        for (int i = 0; i < checks.length; i++)
        {
            if (checks[i] == code)
            {
                return true;
            }
        }
        return false;
    }

    public static byte[] getVeryCriticalChecks()
    {
        return veryCriticalChecks;
    }

    /** "module#table" to [SEQUENCE name, Integer line, Integer column]. */
    public static Hashtable getEntryTable()
    {
        return entryTable;
    }

    /** "module#entry#line#column" to the Vector of its INDEX labels. */
    public static Hashtable getIndexTable()
    {
        return indexTable;
    }

    /** module to [Integer line, Integer column, IMPLIED index label]... */
    public static Hashtable getImpliedIndexTable()
    {
        return impliedIndexTable;
    }

    /** module to [trap, Integer line, Integer column, enterprise, Integer number]... of the traps numbered above 6 */
    public static Hashtable getErrTrapNumber()
    {
        return errTrapNumber;
    }

    /** module to [entry, augmented entry, Integer line, Integer column]... */
    public static Hashtable getAugmentsTable()
    {
        return augmentsTable;
    }

    /** The same rows as getAugmentsTable, for the check of augments of augments. */
    public static Hashtable getRecAugTable()
    {
        return recAugTable;
    }

    /** "SEQUENCE$module" to [table, Integer line, Integer column]. */
    public static Hashtable getTableAndSequence()
    {
        return tableAndSequence;
    }

    /** "SEQUENCE$module" to [entry, line, column, SEQUENCE, line, column]. */
    public static Hashtable getEntryAndSequence()
    {
        return entryAndSequence;
    }

    /** module to [hint, Integer line, Integer column, TEXTUAL-CONVENTION]... */
    public static Hashtable getDispHintTable()
    {
        return dispHintTable;
    }

    /** module to [node, Integer line, Integer column]... of OCTET STRING nodes with a SIZE. */
    public static Hashtable getOctetStringTable()
    {
        return octetStringTable;
    }

    /**
     * Appends the items of row flat onto the module's vector, so one vector holds rows back to
     * back with a fixed width per table. A reader must step by that width, for example four for
     * augmentsTable or three for octetStringTable.
     */
    static void addRow(Hashtable table, String key, Object[] row)
    {
        Vector v = (Vector) table.get(key);
        if (v == null)
        {
            v = new Vector();
            table.put(key, v);
        }
        for (int i = 0; i < row.length; i++)
        {
            v.addElement(row[i]);
        }
    }

    // ------------------------------------------------------------------ cross checks

    static Vector defsOf(String moduleName)
    {
        // A module that was never parsed gives an empty vector, so every check method does nothing
        // for it.
        Hashtable mod = (Hashtable) parsedModules.get(moduleName);
        return (mod == null) ? new Vector() : (Vector) mod.get("DEFS");
    }

    /** Finds the definition of a label in the parsed modules, the given module first. */
    static Hashtable findDef(String moduleName, String label)
    {
        // A qualified label such as "IF-MIB.ifIndex" is searched as "ifIndex". The given module is
        // searched first. The other parsed modules follow in Hashtable order, which is
        // unspecified, so a name defined in two other modules may resolve to either one.
        label = unqualify(label);
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            if (label.equals(d.get("NAME")))
            {
                return d;
            }
        }
        for (Enumeration e = parsedModules.keys(); e.hasMoreElements();)
        {
            String other = (String) e.nextElement();
            if (other.equals(moduleName))
            {
                continue;
            }
            defs = defsOf(other);
            for (int i = 0; i < defs.size(); i++)
            {
                Hashtable d = (Hashtable) defs.elementAt(i);
                if (label.equals(d.get("NAME")))
                {
                    return d;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the text after the last dot. "IF-MIB.ifIndex" gives "ifIndex", and a label without a
     * dot is returned unchanged.
     */
    static String unqualify(String label)
    {
        int dot = label.lastIndexOf('.');
        return (dot == -1) ? label : label.substring(dot + 1);
    }

    /** Whether a label names a node: a definition of a parsed module or a loaded node. */
    static boolean isKnown(String moduleName, String label)
    {
        // The parsed definitions are searched before the loaded nodes, so a label in a module
        // parsed in this load counts as known even when lastMibOps does not have it yet.
        if (findDef(moduleName, label) != null)
        {
            return true;
        }
        return findNode(label) != null;
    }

    /**
     * Returns null when no MibOperations has been recorded, and it also reads any exception from
     * the lookup as not found.
     */
    static MibNode findNode(String label)
    {
        if (lastMibOps == null)
        {
            return null;
        }
        try
        {
            return lastMibOps.getMibNode(unqualify(label));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** The access code of an object, or -1 when it is not known. */
    static int accessOf(String moduleName, String label)
    {
        // A definition with an ACCESS clause decides the result. A word missing from accessTable
        // gives -1, though objectType never stores such a word. A definition without ACCESS, or no
        // definition at all, falls back to the loaded node's access, and -1 when there is no node.
        Hashtable d = findDef(moduleName, label);
        if (d != null && d.get("ACCESS") != null)
        {
            Integer code = (Integer) accessTable.get(d.get("ACCESS"));
            return (code == null) ? -1 : code.intValue();
        }
        MibNode node = findNode(label);
        return (node == null) ? -1 : node.getAccess();
    }

    /** Orders the access codes from none to read-create. */
    static int accessRank(int code)
    {
        // Ranks the codes of accessTable from none (0) through notify (1) and read or write (2) to
        // read-write (3) and read-create (4). read-only and write-only share rank 2, so neither
        // exceeds the other. Any other code gives -1.
        switch (code)
        {
        case 0:
            return 0;
        case 1:
            return 1;
        case 0xAAAB:
        case 0xAAAA:
            return 2;
        case 0xAABA:
            return 3;
        case 0xAABC:
            return 4;
        default:
            return -1;
        }
    }

    static int lineOf(Hashtable d)
    {
        // Every definition made by newDef carries LINE and COL, so every definition in DEFS has an
        // Integer here.
        return ((Integer) d.get("LINE")).intValue();
    }

    static int colOf(Hashtable d)
    {
        return ((Integer) d.get("COL")).intValue();
    }

    /** Checks that the objects of the VARIATION clauses of AGENT-CAPABILITIES are defined. */
    public static void checkVariation(String moduleName) throws ParseException
    {
        // The names come from the VARIATIONS vector that clauses collects for AGENT-CAPABILITIES.
        checkReferences(moduleName, "VARIATIONS", (byte) 73, "The VARIATION object");
    }

    /** Checks that the objects of the CREATION-REQUIRES clauses are defined. */
    public static void checkCreationRequires(String moduleName) throws ParseException
    {
        checkReferences(moduleName, "CREATION-REQUIRES", (byte) 74, "The CREATION-REQUIRES object");
    }

    /**
     * Unlike the checks in the grammar, the check methods do not consult containsCheck and record
     * an error whenever a name is unknown. refs is null when a definition has no such clause, and
     * the loop condition then ends at once. The row points at the definition, not at the name.
     */
    static void checkReferences(String moduleName, String key, byte code, String what)
    {
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            Vector refs = (Vector) d.get(key);
            for (int j = 0; refs != null && j < refs.size(); j++)
            {
                String label = (String) refs.elementAt(j);
                if (!isKnown(moduleName, label))
                {
                    addError(moduleName, code, lineOf(d), colOf(d), what + " '" + label + "' in '" + d.get("NAME") + "' is not defined");
                }
            }
        }
    }

    /** Checks that the objects given a MIN-ACCESS in MODULE-COMPLIANCE are defined. */
    public static void checkMinAccess(String moduleName) throws ParseException
    {
        // MIN-ACCESS holds object and access pairs, so the loop steps by two and reads only the
        // object names.
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            Vector refs = (Vector) d.get("MIN-ACCESS");
            for (int j = 0; refs != null && j + 1 < refs.size(); j += 2)
            {
                String label = (String) refs.elementAt(j);
                if (!isKnown(moduleName, label))
                {
                    addError(moduleName, (byte) 65, lineOf(d), colOf(d), "The object '" + label + "' given a MIN-ACCESS in '" + d.get("NAME") + "' is not defined");
                }
            }
        }
    }

    /** Checks that no MIN-ACCESS of a MODULE-COMPLIANCE grants more than the object's MAX-ACCESS. */
    public static void checkMaxAndMinAccess(String moduleName) throws ParseException
    {
        // For example, a MIN-ACCESS of read-create (rank 4) on an object whose MAX-ACCESS is
        // read-only (rank 2) is reported under code 67.
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            Vector refs = (Vector) d.get("MIN-ACCESS");
            for (int j = 0; refs != null && j + 1 < refs.size(); j += 2)
            {
                String label = (String) refs.elementAt(j);
                Integer min = (Integer) accessTable.get(refs.elementAt(j + 1));
                // max is -1 for an object that cannot be resolved, and such pairs are skipped. A
                // MIN-ACCESS word missing from accessTable gives a null min and is skipped too.
                int max = accessOf(moduleName, label);
                if (min != null && max != -1 && accessRank(min.intValue()) > accessRank(max))
                {
                    addError(moduleName, (byte) 67, lineOf(d), colOf(d), "The MIN-ACCESS '" + refs.elementAt(j + 1) + "' of '" + label + "' exceeds its MAX-ACCESS");
                }
            }
        }
    }

    /** Checks that the objects of NOTIFICATION-TYPE OBJECTS clauses are accessible. */
    public static void checkAccessForNtObjects(String moduleName) throws ParseException
    {
        // TRAP-TYPE definitions also keep their VARIABLES under OBJECTS, but the MACRO test
        // restricts this check to NOTIFICATION-TYPE.
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            if (!"NOTIFICATION-TYPE".equals(d.get("MACRO")))
            {
                continue;
            }
            Vector objs = (Vector) d.get("OBJECTS");
            for (int j = 0; objs != null && j < objs.size(); j++)
            {
                String label = (String) objs.elementAt(j);
                // Only code 0 is reported, which covers both not-accessible and not-implemented.
                // An object that cannot be resolved gives -1 and is not reported here.
                if (accessOf(moduleName, label) == 0)
                {
                    addError(moduleName, (byte) 57, lineOf(d), colOf(d), "The object '" + label + "' of the notification '" + d.get("NAME") + "' is not accessible");
                }
            }
        }
    }

    /** Checks that a DEFVAL naming an OID names a defined node. */
    public static void checkInvalidOIDDefVal(String moduleName) throws ParseException
    {
        // defVal strips the outer braces, so DEFVAL { sysName } is stored as "sysName". A value
        // that still starts with "{" came from inner braces and is left to checkObjIdfyDefVal.
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            String defval = (String) d.get("DEFVAL");
            if (defval == null || !isOidSyntax(moduleName, d) || defval.startsWith("{"))
            {
                continue;
            }
            // The DEFVAL name is searched with the same rules as any label, so a node loaded
            // through lastMibOps also counts as defined.
            if (!isKnown(moduleName, defval))
            {
                addError(moduleName, (byte) 0x95, lineOf(d), colOf(d), "The DEFVAL '" + defval + "' of '" + d.get("NAME") + "' is not a defined OBJECT IDENTIFIER");
            }
        }
    }

    /** Checks that a DEFVAL of an OBJECT IDENTIFIER object is a single name, not a list. */
    public static void checkObjIdfyDefVal(String moduleName) throws ParseException
    {
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            String defval = (String) d.get("DEFVAL");
            // Inner braces are allowed only for zeroDotZero written as { 0 0 }. The stored "{ 0 0
            // }" has its braces replaced by spaces and is trimmed to "0 0", which passes. "{ 1 3 6
            // }" gives "1 3 6" and is reported.
            if (defval != null && defval.startsWith("{") && isOidSyntax(moduleName, d)
                && !defval.replace('{', ' ').replace('}', ' ').trim().equals("0 0"))
            {
                addError(moduleName, (byte) 0x94, lineOf(d), colOf(d), "The DEFVAL of the OBJECT IDENTIFIER object '" + d.get("NAME") + "' should be a single name");
            }
        }
    }

    /**
     * Follows TEXTUAL-CONVENTION names through findDef to a base syntax and tests for type 0x01,
     * which syntax() gives OBJECT IDENTIFIER. A TC that cannot be found ends the walk with false.
     * Stopping after ten steps ends a cycle of TCs with false as well.
     */
    static boolean isOidSyntax(String moduleName, Hashtable d)
    {
        BaseSyntax syn = (BaseSyntax) d.get("SYNTAX");
        for (int depth = 0; syn != null && depth < 10; depth++)
        {
            if (!(syn instanceof SyntaxTextualConvention))
            {
                return syn.getType() == 0x01;
            }
            Hashtable tc = findDef(moduleName, ((SyntaxTextualConvention) syn).getName());
            syn = (tc == null) ? null : (BaseSyntax) tc.get("SYNTAX");
        }
        return false;
    }

    /** Checks that the ENTERPRISE of each TRAP-TYPE is a defined node. */
    public static void checkEnterpriseValue(String moduleName) throws ParseException
    {
        // The ENTERPRISE value passes when it is a parsed or loaded node, or one of the SMI names
        // listed in SnmpText.isStandard. Such names are therefore never reported, even when no SMI
        // module is loaded.
        Vector defs = defsOf(moduleName);
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            String ent = (String) d.get("ENTERPRISE");
            if (ent != null && !isKnown(moduleName, ent) && !SnmpText.isStandard(unqualify(ent)))
            {
                addError(moduleName, (byte) 3, lineOf(d), colOf(d), "The ENTERPRISE '" + ent + "' of the trap '" + d.get("NAME") + "' is not defined");
            }
        }
    }

    // ------------------------------------------------------------------ tokens

    Token peek(int k)
    {
        // Fetches tokens lazily and links them to the chain, so each token is read from the token
        // manager once and stays available for later lookahead. peek(0) is the current token.
        Token t = token;
        for (int i = 0; i < k; i++)
        {
            if (t.next == null)
            {
                t.next = MIBParserTokenManager.getNextToken();
            }
            t = t.next;
        }
        return t;
    }

    /**
     * Consuming moves token along the already linked chain, so tokens that were peeked before are
     * not read again.
     */
    Token next()
    {
        token = peek(1);
        return token;
    }

    int la(int k)
    {
        return peek(k).kind;
    }

    /**
     * Builds the message from the next token without consuming it. The hint of ParserErrorMessage
     * is added only when it is non-empty and differs from the production name itself.
     */
    ParseException error(String production)
    {
        Token t = peek(1);
        String hint = ParserErrorMessage.getMessage(production);
        return new ParseException(SnmpText.inFile(fileName)
            + "Encountered \"" + (t.kind == EOF ? "<EOF>" : t.image) + "\" at line " + t.beginLine
            + ", column " + t.beginColumn + (moduleName == null ? "" : " in module " + moduleName)
            + "." + ((hint == null || hint.equals("") || hint.equals(production)) ? "" : " " + hint));
    }

    /**
     * Returns the consumed token, so callers can keep its image or its position.
     */
    Token expect(int kind, String production) throws ParseException
    {
        if (la(1) != kind)
        {
            throw error(production);
        }
        return next();
    }

    boolean accept(int kind)
    {
        if (la(1) == kind)
        {
            next();
            return true;
        }
        return false;
    }

    /** Any identifier, including names the token manager reads as keywords. */
    static boolean isName(int kind)
    {
        // Besides the three identifier kinds, the range of kinds 5 to 74 and two further kinds are
        // accepted, so that words the token manager reads as keywords can still be used as names.
        return kind == LC_IDENTIFIER || kind == UC_IDENTIFIER || kind == BAD_IDENTIFIER
            || (kind >= 5 && kind <= 74) || kind == NSAPADDRESS || kind == UINTEGER32;
    }

    // ------------------------------------------------------------------ grammar

    Vector modules() throws ParseException
    {
        // SMI_LINE tokens between modules are passed over. At least one module must follow, or the
        // empty file is rejected below.
        Vector mods = new Vector();
        while (la(1) != EOF)
        {
            if (la(1) == SMI_LINE)
            {
                next();
                continue;
            }
            mods.addElement(moduleDefinition());
        }
        if (mods.isEmpty())
        {
            throw new ParseException(SnmpText.inFile(fileName) + "No MIB module found.");
        }
        return mods;
    }

    /**
     * The module name token may be any identifier kind, including a keyword kind.
     */
    Hashtable moduleDefinition() throws ParseException
    {
        if (!isName(la(1)))
        {
            throw error("moduleIdentifier");
        }
        Token name = next();
        // moduleName stays set until the next module starts. Every addError and every table row
        // recorded meanwhile is filed under it.
        moduleName = name.image;
        module = new Hashtable();
        module.put("NAME", moduleName);
        module.put("FILE", fileName == null ? "" : fileName);
        module.put("LINE", new Integer(name.beginLine));
        Vector defs = new Vector();
        Vector imports = new Vector();
        module.put("DEFS", defs);
        module.put("IMPORTS", imports);
        // The SMIv2 flag is reset per module, so one module in a file does not mark the next one.
        smiV2 = false;
        // Runs only when code 0x79 is active. For example, "if-mib" fails on its lowercase first
        // letter and "IF-MIB-" on its trailing hyphen.
        if (containsCheck((byte) 0x79) && !validModuleName(moduleName))
        {
            addError(moduleName, (byte) 0x79, name.beginLine, name.beginColumn, "The module name '" + moduleName + "' is not a valid ASN.1 module name");
        }
        // An OID written after the module name, in braces, is skipped without being read.
        if (la(1) == LBRACE)
        {
            skipBraces();
        }
        expect(DEFINITIONS, "moduleIdentifier");
        // Any tokens between DEFINITIONS and "::=" are passed over, so tag defaults written there
        // are accepted without being read.
        while (la(1) != ASSIGN && la(1) != EOF)
        {
            next();
        }
        expect(ASSIGN, "tok::=");
        expect(BEGIN, "tokBEGIN");
        // EXPORTS is not a keyword token. It is matched as an uppercase identifier by its image,
        // and the clause is skipped up to its semicolon.
        if (la(1) == UC_IDENTIFIER && peek(1).image.equals("EXPORTS"))
        {
            while (la(1) != SEMICOLON && la(1) != EOF)
            {
                next();
            }
            expect(SEMICOLON, "exports");
        }
        if (la(1) == IMPORTS)
        {
            imports(imports);
        }
        // Reads definitions until END. EOF here means the module never ended and raises an error.
        while (la(1) != END)
        {
            if (la(1) == EOF)
            {
                throw error("tokEND");
            }
            if (la(1) == SMI_LINE)
            {
                next();
                continue;
            }
            Hashtable d = assignment();
            // assignment returns null for macro definitions, for values of other types, for CHOICE
            // and for types that are not kept, and none of those is added to DEFS.
            if (d != null)
            {
                defs.addElement(d);
            }
        }
        // Consumes END only once the loop has seen it, so the next module starts at the following
        // token.
        next();
        module.put("SMIv2", new Boolean(smiV2));
        // Runs after all definitions are read, so a SEQUENCE defined after its table is still
        // paired with it.
        recordTables(defs);
        return module;
    }

    /**
     * Requires an uppercase first letter, letters, digits and single hyphens, with no hyphen at
     * the end. For example, "IF-MIB" passes, while "IF--MIB" and "If_Mib" fail. An empty name
     * fails at once.
     */
    static boolean validModuleName(String name)
    {
        if (name.length() == 0 || !Character.isUpperCase(name.charAt(0)) || name.endsWith("-")
            || name.indexOf("--") != -1)
        {
            return false;
        }
        for (int i = 0; i < name.length(); i++)
        {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '-')
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Names collect until FROM, and then each one is paired with that module. For example,
     * "ifIndex, ifType FROM IF-MIB" adds ifIndex, IF-MIB, ifType, IF-MIB. Names still waiting when
     * the semicolon comes have no FROM and raise an error.
     */
    void imports(Vector imports) throws ParseException
    {
        expect(IMPORTS, "imports");
        Vector items = new Vector();
        while (la(1) != SEMICOLON)
        {
            if (la(1) == FROM)
            {
                next();
                if (!isName(la(1)))
                {
                    throw error("importsFrom");
                }
                String from = next().image;
                if (la(1) == LBRACE)
                {
                    skipBraces();
                }
                for (int i = 0; i < items.size(); i++)
                {
                    imports.addElement(items.elementAt(i));
                    imports.addElement(from);
                }
                // An import from any of the three SNMPv2 SMI modules marks the module as SMIv2,
                // even when no SMIv2 construct follows.
                if (from.equals("SNMPv2-SMI") || from.equals("SNMPv2-TC") || from.equals("SNMPv2-CONF"))
                {
                    smiV2 = true;
                }
                items = new Vector();
            }
            else if (la(1) == COMMA)
            {
                next();
            }
            else if (isName(la(1)))
            {
                items.addElement(next().image.trim());
            }
            else
            {
                throw error("importsFrom");
            }
        }
        if (!items.isEmpty())
        {
            throw error("importsFrom");
        }
        next();
    }

    /**
     * LINE and COL are the position of the name token. Error rows and the check tables use them
     * for the whole definition.
     */
    Hashtable newDef(Token name, String macro)
    {
        Hashtable d = new Hashtable();
        d.put("NAME", name.image);
        d.put("MACRO", macro);
        d.put("LINE", new Integer(name.beginLine));
        d.put("COL", new Integer(name.beginColumn));
        return d;
    }

    /**
     * Looks two tokens ahead. A MACRO in second place means "NAME MACRO ::= BEGIN ... END", which
     * is skipped up to the first END and yields no definition.
     */
    Hashtable assignment() throws ParseException
    {
        int k1 = la(1);
        int k2 = la(2);
        if (k2 == MACRO)
        {
            // a MACRO definition is passed over
            next();
            next();
            while (la(1) != END && la(1) != EOF)
            {
                next();
            }
            expect(END, "tokEND");
            return null;
        }
        // A lowercase or bad identifier starts a value definition. Its descriptor is checked
        // before the construct is known.
        if (k1 == LC_IDENTIFIER || k1 == BAD_IDENTIFIER)
        {
            Token name = next();
            checkDescriptor(name);
            switch (la(1))
            {
            case OBJECT_TYPE:
                next();
                return objectType(name);
            case OBJECT_IDENTIFIER:
                next();
                expect(ASSIGN, "object_identifier_construct");
                return withOid(newDef(name, "OBJECT IDENTIFIER"));
            case OBJECT_IDENTITY:
                next();
                smiV2 = true;
                return clauses(newDef(name, "OBJECT-IDENTITY"));
            case MODULE_IDENTITY:
                next();
                smiV2 = true;
                return clauses(newDef(name, "MODULE-IDENTITY"));
            case NOTIFICATION_TYPE:
                next();
                smiV2 = true;
                return clauses(newDef(name, "NOTIFICATION-TYPE"));
            case TRAP_TYPE:
                next();
                return trapType(name);
            case OBJECT_GROUP:
                next();
                return clauses(newDef(name, "OBJECT-GROUP"));
            case NOTIFICATION_GROUP:
                next();
                return clauses(newDef(name, "NOTIFICATION-GROUP"));
            case MODULE_COMPLIANCE:
                next();
                return clauses(newDef(name, "MODULE-COMPLIANCE"));
            case AGENT_CAPABILITIES:
                next();
                return clauses(newDef(name, "AGENT-CAPABILITIES"));
            default:
                break;
            }
            // A type name that the user has registered as a label is handled like the built-in
            // clause macros, with that name as MACRO.
            if (la(1) == UC_IDENTIFIER && userLabel != null && userLabel.contains(peek(1).image))
            {
                Hashtable d = newDef(name, peek(1).image);
                next();
                return clauses(d);
            }
            // a value of another type: "name Type ::= value"
            while (la(1) != ASSIGN)
            {
                if (la(1) == EOF || la(1) == END)
                {
                    throw error("lcConstruct");
                }
                next();
            }
            next();
            skipValue();
            return null;
        }
        // An uppercase name followed by "::=" is a type assignment. Lowercase names were already
        // handled above, so only the remaining identifier and keyword kinds reach this point.
        if (isName(k1) && k2 == ASSIGN)
        {
            Token name = next();
            next();
            return typeAssignment(name);
        }
        // Chooses the error hint by the case of the first character of the unexpected token. An
        // empty image counts as lowercase.
        throw error(Character.isUpperCase(peek(1).image.length() > 0 ? peek(1).image.charAt(0) : 'a') ? "ucConstruct" : "lcConstruct");
    }

    /**
     * The 64-character check takes precedence: a 70-character descriptor gets only 0x62 when that
     * code is active. When 0x62 is not active, the same descriptor falls through to the
     * 32-character check, 0x63.
     */
    void checkDescriptor(Token name)
    {
        int len = name.image.length();
        if (len > 64 && containsCheck((byte) 0x62))
        {
            addError(moduleName, (byte) 0x62, name.beginLine, name.beginColumn, "The descriptor '" + name.image + "' is longer than 64 characters");
        }
        else if (len > 32 && containsCheck((byte) 0x63))
        {
            addError(moduleName, (byte) 0x63, name.beginLine, name.beginColumn, "The descriptor '" + name.image + "' is longer than 32 characters");
        }
        if (smiV2 && name.image.indexOf('-') != -1 && containsCheck((byte) 0x61))
        {
            addError(moduleName, (byte) 0x61, name.beginLine, name.beginColumn, "The descriptor '" + name.image + "' contains a hyphen");
        }
    }

    /**
     * Tracks the nesting depth, so "{ a { b } c }" is skipped as a whole. EOF before the closing
     * brace raises an error instead of looping forever.
     */
    void skipBraces() throws ParseException
    {
        expect(LBRACE, "leftBrace");
        int depth = 1;
        while (depth > 0)
        {
            Token t = next();
            if (t.kind == LBRACE)
            {
                depth++;
            }
            else if (t.kind == RBRACE)
            {
                depth--;
            }
            else if (t.kind == EOF)
            {
                throw error("rightBrace");
            }
        }
    }

    /**
     * A value is either a braced block or a single token. A negative number or a value of several
     * tokens is therefore not skipped completely.
     */
    void skipValue() throws ParseException
    {
        if (la(1) == LBRACE)
        {
            skipBraces();
        }
        else
        {
            next();
        }
    }

    /** "Name ::= ..." : a TEXTUAL-CONVENTION, a SEQUENCE, a CHOICE or a plain type. */
    Hashtable typeAssignment(Token name) throws ParseException
    {
        // A TEXTUAL-CONVENTION marks the module as SMIv2.
        if (la(1) == TEXTUAL_CONVENTION)
        {
            next();
            smiV2 = true;
            // A name that equals its upper-case form, such as "MYTC", is reported under 0x67 when
            // that code is active. "MyTc" is not reported.
            if (containsCheck((byte) 0x67) && name.image.equals(name.image.toUpperCase()))
            {
                addError(moduleName, (byte) 0x67, name.beginLine, name.beginColumn, "The TEXTUAL-CONVENTION '" + name.image + "' is all upper case");
            }
            Hashtable d = newDef(name, "TEXTUAL-CONVENTION");
            tcClauses(d);
            return d;
        }
        if (la(1) == SEQUENCE)
        {
            next();
            return sequence(name);
        }
        // A CHOICE type is skipped whole and yields no definition.
        if (la(1) == CHOICE)
        {
            next();
            skipBraces();
            return null;
        }
        // [APPLICATION n] IMPLICIT type, or a type as in SMIv1 "DisplayString ::= OCTET STRING"
        Hashtable d = newDef(name, "TYPE");
        // Any [APPLICATION n] tag and any IMPLICIT or EXPLICIT words are skipped before the base
        // type is read.
        skipTag();
        syntax(d, "SYNTAX");
        // the SMI's own definitions of the base types (Counter32 ::= ...) are built in
        return (name.kind == UC_IDENTIFIER) ? d : null;
    }

    /**
     * Square brackets arrive as STRAY_CHAR tokens, and everything between them is skipped. Several
     * IMPLICIT or EXPLICIT words in a row are accepted.
     */
    void skipTag()
    {
        if (la(1) == STRAY_CHAR && peek(1).image.equals("["))
        {
            while (la(1) != EOF && !(la(1) == STRAY_CHAR && peek(1).image.equals("]")))
            {
                next();
            }
            next();
        }
        while (la(1) == IMPLICIT || (la(1) == UC_IDENTIFIER && peek(1).image.equals("EXPLICIT")))
        {
            next();
        }
    }

    /**
     * The clauses may come in any order, but SYNTAX ends the TEXTUAL-CONVENTION and must come
     * last. Any other token raises an error, and a repeated clause overwrites the earlier one.
     */
    void tcClauses(Hashtable d) throws ParseException
    {
        for (;;)
        {
            switch (la(1))
            {
            case DISPLAY_HINT:
                next();
                Token hint = expect(QUOTED_STRING, "quotedString");
                d.put("DISPLAY-HINT", unquote(hint.image));
                // The DISPLAY-HINT row keeps the raw image with its quotes and the position of the
                // hint token. The definition keeps the text without the quotes.
                addRow(dispHintTable, moduleName, new Object[] {hint.image, new Integer(hint.beginLine),
                    new Integer(hint.beginColumn), d.get("NAME")});
                break;
            case STATUS:
                next();
                d.put("STATUS", word("STATUS"));
                break;
            case DESCRIPTION:
                next();
                d.put("DESCRIPTION", unquote(expect(QUOTED_STRING, "DESCRIPTION").image));
                break;
            case REFERENCE:
                next();
                d.put("REFERENCE", unquote(expect(QUOTED_STRING, "REFERENCE").image));
                break;
            case SYNTAX:
                next();
                syntax(d, "SYNTAX");
                return;
            default:
                throw error("textual_convention_construct");
            }
        }
    }

    /**
     * Each member's type is stored as text: the toString of its syntax, or the entry name of a
     * SEQUENCE OF. A comma before the closing brace is accepted, because the loop then sees the
     * brace.
     */
    Hashtable sequence(Token name) throws ParseException
    {
        Hashtable d = newDef(name, "SEQUENCE");
        Vector elements = new Vector();
        Vector types = new Vector();
        expect(LBRACE, "sequence_construct");
        while (la(1) != RBRACE)
        {
            if (!isName(la(1)))
            {
                throw error("seqMember");
            }
            elements.addElement(next().image);
            Hashtable member = new Hashtable();
            syntax(member, "SYNTAX");
            Object syn = member.get("SYNTAX");
            types.addElement(syn == null ? String.valueOf(member.get("SEQOF")) : syn.toString());
            if (!accept(COMMA) && la(1) != RBRACE)
            {
                throw error("seqMember");
            }
        }
        next();
        d.put("ELEMENTS", elements);
        d.put("TYPES", types);
        return d;
    }

    /** Reads a SYNTAX value into d under key; a SEQUENCE OF goes to "SEQOF". */
    void syntax(Hashtable d, String key) throws ParseException
    {
        // Maps each base type keyword to the MIBConstants code, 0x4n for the numeric types and
        // 0x6n for the string types, as listed in BaseSyntax. Unsigned32 and UInteger32 share
        // 0x44, and BITS and BIT STRING share 0x64.
        skipTag();
        Token t = next();
        int type;
        String tcName = null;
        switch (t.kind)
        {
        case INTEGER:
            type = 0x40;
            break;
        case INTEGER32:
            type = 0x41;
            break;
        case GAUGE:
            type = 0x42;
            break;
        case GAUGE32:
            type = 0x43;
            break;
        case UNSIGNED32:
        case UINTEGER32:
            type = 0x44;
            break;
        case COUNTER:
            type = 0x45;
            break;
        case COUNTER32:
            type = 0x46;
            break;
        case TIMETICKS:
            type = 0x47;
            break;
        case COUNTER64:
            type = 0x48;
            break;
        case OCTET_STRING:
            type = 0x60;
            break;
        case IPADDRESS:
            type = 0x61;
            break;
        case OPAQUE:
            type = 0x62;
            break;
        case NETWORKADDRESS:
            type = 0x63;
            break;
        case BITS:
        case BIT_STRING:
            type = 0x64;
            break;
        case OBJECT_IDENTIFIER:
            type = 0x01;
            break;
        case SEQUENCE_OF:
            if (!isName(la(1)))
            {
                throw error("SYNTAX");
            }
            // For SEQUENCE OF only the entry name is stored, under SEQOF. No SYNTAX is set, and
            // recordTables uses SEQOF to find tables.
            d.put("SEQOF", next().image);
            return;
        case UC_IDENTIFIER:
        case NSAPADDRESS:
            // NULL is read as an uppercase identifier, so it is told apart by its image. Any other
            // name becomes a TEXTUAL-CONVENTION or imported type with code 2.
            if (t.image.equals("NULL"))
            {
                type = 0x65;
                break;
            }
            type = 2;
            tcName = t.image;
            // In the qualified form "SNMPv2-TC.DisplayString" only the part after the dot is kept
            // as the type name.
            if (la(1) == DOT && isName(la(2)))
            {
                // Module.Type
                next();
                tcName = next().image;
            }
            break;
        default:
            token = t;
            throw new ParseException(SnmpText.inFile(fileName) + "Encountered \"" + t.image + "\" at line "
                + t.beginLine + ", column " + t.beginColumn + " in module " + moduleName
                + ". " + ParserErrorMessage.getMessage("SYNTAX"));
        }
        // Braces give named numbers or named bits, and parentheses give a value range or a SIZE.
        // No constraint leaves range null.
        RangeList range = null;
        if (la(1) == LBRACE)
        {
            range = namedNumbers();
        }
        else if (la(1) == LPAREN)
        {
            range = subType();
            // Only a definition with a NAME is recorded, so SEQUENCE members and the syntax that
            // clauses skips never add rows. Both OCTET STRING and named types with a SIZE are
            // recorded.
            if (lastWasSize && d.get("NAME") != null && (type == 0x60 || type == 2))
            {
                addRow(octetStringTable, moduleName, new Object[] {d.get("NAME") == null ? "" : d.get("NAME"),
                    new Integer(t.beginLine), new Integer(t.beginColumn)});
            }
        }
        d.put(key, tcName == null ? new BaseSyntax(type, range) : new SyntaxTextualConvention(tcName, range));
    }

    /** { label(n), ... } of an enumerated INTEGER or of BITS. */
    RangeList namedNumbers() throws ParseException
    {
        // For example, "{ up(1), down(2) }" gives an enumeration with labels up and down and
        // values 1 and 2. A trailing comma before the closing brace is accepted.
        expect(LBRACE, "named_list");
        RangeList range = new RangeList(1, true);
        while (la(1) != RBRACE)
        {
            if (!isName(la(1)))
            {
                throw error("named_list");
            }
            String label = next().image;
            expect(LPAREN, "nameNumber");
            long value = number("named_list");
            expect(RPAREN, "nameNumber");
            range.addEnum(label, value);
            if (!accept(COMMA) && la(1) != RBRACE)
            {
                throw error("named_list");
            }
        }
        next();
        return range;
    }

    /** ( SIZE ( ranges ) ) or ( ranges ). */
    RangeList subType() throws ParseException
    {
        // For example, "(SIZE (0..255))" sets lastWasSize, while "(1..10 | 20)" clears it. Both
        // forms fill the same RangeList.
        expect(LPAREN, "subType");
        RangeList range = new RangeList(1, false);
        lastWasSize = accept(SIZE);
        if (lastWasSize)
        {
            expect(LPAREN, "subType");
            ranges(range);
            expect(RPAREN, "subType");
        }
        else
        {
            ranges(range);
        }
        expect(RPAREN, "subType");
        return range;
    }

    /**
     * addRange takes the maximum first. So "1..10 | 20" gives addRange(10, 1) and then
     * addRange(20, 20), the second being a single value.
     */
    void ranges(RangeList range) throws ParseException
    {
        do
        {
            long min = bound();
            long max = min;
            if (accept(DOTDOT))
            {
                max = bound();
            }
            range.addRange(max, min);
        }
        while (accept(BAR));
    }

    /**
     * MIN and MAX map to the extremes of long, so an open bound accepts every value on that side.
     */
    long bound() throws ParseException
    {
        if (accept(MIN))
        {
            return Long.MIN_VALUE;
        }
        if (accept(MAX))
        {
            return Long.MAX_VALUE;
        }
        return number("range");
    }

    /** A number, a negative number or a 'hex'H / 'bin'B value. */
    long number(String production) throws ParseException
    {
        // A hex or binary image keeps its quotes and its letter, so substring(1, length - 2) takes
        // the digits. For example, "'FF'H" gives "FF", which is 255, and "''H" gives 0. The minus
        // sign is a separate token.
        boolean negative = accept(MINUS);
        Token t = peek(1);
        BigInteger value;
        try
        {
            if (t.kind == NUMBER)
            {
                value = new BigInteger(t.image);
            }
            else if (t.kind == HEX_STRING)
            {
                String s = t.image.substring(1, t.image.length() - 2);
                value = s.length() == 0 ? BigInteger.ZERO : new BigInteger(s, 16);
            }
            else if (t.kind == BIN_STRING)
            {
                String s = t.image.substring(1, t.image.length() - 2);
                value = s.length() == 0 ? BigInteger.ZERO : new BigInteger(s, 2);
            }
            else
            {
                // This error is a ParseException and not a NumberFormatException, so it leaves the
                // try block unchanged.
                throw error(production);
            }
        }
        catch (NumberFormatException e)
        {
            throw error(production);
        }
        // The token is consumed only after it has been read as a number, so an error points at the
        // bad token itself.
        next();
        if (negative)
        {
            value = value.negate();
        }
        // Values wider than 63 bits are clamped to the long extremes. For example,
        // 18446744073709551615 becomes Long.MAX_VALUE. Long.MIN_VALUE itself has a bit length of
        // 63 and is kept as it is.
        if (value.bitLength() > 63)
        {
            return value.signum() < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return value.longValue();
    }

    /**
     * Accepts any identifier kind, including keywords, and returns its image.
     */
    String word(String production) throws ParseException
    {
        if (!isName(la(1)))
        {
            throw error(production);
        }
        return next().image;
    }

    /**
     * Strips one pair of surrounding double quotes. A string without them, or a single quote
     * character, is returned unchanged.
     */
    static String unquote(String s)
    {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
        {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    /** Reads "::= { oid }" into d. */
    Hashtable withOid(Hashtable d) throws ParseException
    {
        // Callers have already consumed "::=", so only the braced value is read here.
        d.put("OID", oidValue());
        return d;
    }

    /**
     * A component is kept as written. For example, "{ iso(1) org(3) 6 }" gives "iso(1)", "org(3)"
     * and "6", and a qualified "IF-MIB.ifMIB" keeps only "ifMIB".
     */
    Vector oidValue() throws ParseException
    {
        Token open = expect(LBRACE, "oidValue");
        Vector oid = new Vector();
        while (la(1) != RBRACE)
        {
            Token t = next();
            if (t.kind == NUMBER)
            {
                oid.addElement(t.image);
            }
            else if (isName(t.kind))
            {
                String label = t.image;
                if (la(1) == DOT && isName(la(2)))
                {
                    // Module.label
                    next();
                    label = next().image;
                }
                if (accept(LPAREN))
                {
                    Token n = expect(NUMBER, "nameNumber");
                    expect(RPAREN, "nameNumber");
                    label = label + "(" + n.image + ")";
                }
                oid.addElement(label);
            }
            else
            {
                token = t;
                throw new ParseException(SnmpText.inFile(fileName) + "Encountered \"" + t.image + "\" at line "
                    + t.beginLine + ", column " + t.beginColumn + " in module " + moduleName + ". "
                    + ParserErrorMessage.getMessage("item"));
            }
        }
        next();
        // A value with one component is reported under 0x52 when that code is active. An empty
        // value always throws, whatever the checks, after being reported under 0x52 when that code
        // is active.
        if (oid.size() < 2 && containsCheck((byte) 0x52))
        {
            addError(moduleName, (byte) 0x52, open.beginLine, open.beginColumn, "The OBJECT IDENTIFIER value should have at least two sub-identifiers");
        }
        if (oid.isEmpty())
        {
            throw new ParseException(SnmpText.inFile(fileName) + "Empty OBJECT IDENTIFIER value at line " + open.beginLine + ", column " + open.beginColumn + " in module " + moduleName + ".");
        }
        return oid;
    }

    /** Names in braces: { a, b, c }. */
    Vector nameList(String production) throws ParseException
    {
        // A qualified name keeps only the part after the dot, and a trailing comma before the
        // closing brace is accepted.
        expect(LBRACE, production);
        Vector v = new Vector();
        while (la(1) != RBRACE)
        {
            if (!isName(la(1)))
            {
                throw error(production);
            }
            String label = next().image;
            if (la(1) == DOT && isName(la(2)))
            {
                next();
                label = next().image;
            }
            v.addElement(label);
            if (!accept(COMMA) && la(1) != RBRACE)
            {
                throw error(production);
            }
        }
        next();
        return v;
    }

    /**
     * SYNTAX must come first. The other clauses may follow in any order until "::=", and a
     * repeated clause overwrites the earlier value.
     */
    Hashtable objectType(Token name) throws ParseException
    {
        Hashtable d = newDef(name, "OBJECT-TYPE");
        expect(SYNTAX, "OBJECT-TYPE");
        syntax(d, "SYNTAX");
        for (;;)
        {
            Token t = peek(1);
            switch (t.kind)
            {
            case UNITS:
                next();
                d.put("UNITS", unquote(expect(QUOTED_STRING, "quotedString").image));
                break;
            case ACCESS:
            case MAX_ACCESS:
                next();
                // MAX-ACCESS exists only in SMIv2, so reading it marks the module as SMIv2. ACCESS
                // leaves the flag unchanged.
                if (t.kind == MAX_ACCESS)
                {
                    smiV2 = true;
                }
                String access = word("ACCESS");
                if (!accessTable.containsKey(access))
                {
                    token = t;
                    throw new ParseException(SnmpText.inFile(fileName) + "Invalid access \"" + access + "\" at line "
                        + t.beginLine + ", column " + t.beginColumn + " in module " + moduleName + ". "
                        + ParserErrorMessage.getMessage("ACCESS"));
                }
                d.put("ACCESS", access);
                break;
            case STATUS:
                next();
                String status = word("STATUS");
                if (!statusTable.containsKey(status))
                {
                    throw new ParseException(SnmpText.inFile(fileName) + "Invalid status \"" + status + "\" at line "
                        + t.beginLine + ", column " + t.beginColumn + " in module " + moduleName + ". "
                        + ParserErrorMessage.getMessage("STATUS"));
                }
                d.put("STATUS", status);
                break;
            case DESCRIPTION:
                next();
                d.put("DESCRIPTION", unquote(expect(QUOTED_STRING, "DESCRIPTION").image));
                break;
            case REFERENCE:
                next();
                d.put("REFERENCE", unquote(expect(QUOTED_STRING, "REFERENCE").image));
                break;
            case INDEX:
                next();
                index(d);
                break;
            case AUGMENTS:
                next();
                // Only the first name of the AUGMENTS list is kept. The same row array goes into
                // both augments tables with the position of the AUGMENTS keyword.
                Vector aug = nameList("indexOrAugments");
                if (!aug.isEmpty())
                {
                    d.put("AUGMENTS", aug.elementAt(0));
                    Object[] row = {name.image, aug.elementAt(0), new Integer(t.beginLine), new Integer(t.beginColumn)};
                    addRow(augmentsTable, moduleName, row);
                    addRow(recAugTable, moduleName, row);
                }
                break;
            case DEFVAL:
                next();
                d.put("DEFVAL", defVal());
                break;
            case ASSIGN:
                next();
                return withOid(d);
            default:
                throw new ParseException(SnmpText.inFile(fileName) + "Encountered \"" + (t.kind == EOF ? "<EOF>" : t.image)
                    + "\" at line " + t.beginLine + ", column " + t.beginColumn + " in module " + moduleName
                    + ". " + ParserErrorMessage.getMessage(name));
            }
        }
    }

    /**
     * IMPLIED is recorded with the label that follows it, peeked before it is consumed. For
     * example, "{ IMPLIED ifName }" stores IMPLIED as "ifName", and the row carries the position
     * of the opening brace.
     */
    void index(Hashtable d) throws ParseException
    {
        Token open = expect(LBRACE, "indexItem");
        Vector v = new Vector();
        while (la(1) != RBRACE)
        {
            if (accept(IMPLIED))
            {
                d.put("IMPLIED", peek(1).image);
                addRow(impliedIndexTable, moduleName, new Object[] {new Integer(open.beginLine),
                    new Integer(open.beginColumn), peek(1).image});
            }
            if (!isName(la(1)))
            {
                throw error("indexItem");
            }
            String label = next().image;
            if (la(1) == DOT && isName(la(2)))
            {
                next();
                label = next().image;
            }
            v.addElement(label);
            if (!accept(COMMA) && la(1) != RBRACE)
            {
                throw error("indexItem");
            }
        }
        next();
        d.put("INDEX", v);
        // The key joins module, object and brace position, for example "IF-MIB#ifEntry#120#15".
        // The table gets a clone of the vector, so later changes to the definition's vector do not
        // reach it.
        indexTable.put(moduleName + "#" + d.get("NAME") + "#" + open.beginLine + "#" + open.beginColumn, v.clone());
    }

    /** The DEFVAL value as written, without the outer braces and string quotes. */
    String defVal() throws ParseException
    {
        // Joins the tokens up to the matching brace with single spaces, with none before a comma
        // or ")" and none after "(". For example, "{ { up, down } }" gives "{ up, down }" after
        // the outer braces are dropped.
        expect(LBRACE, "defVal");
        StringBuffer sb = new StringBuffer();
        int depth = 1;
        int last = LBRACE;
        for (;;)
        {
            Token t = next();
            if (t.kind == EOF)
            {
                throw error("defVal");
            }
            if (t.kind == LBRACE)
            {
                depth++;
            }
            else if (t.kind == RBRACE && --depth == 0)
            {
                break;
            }
            if (sb.length() > 0 && t.kind != COMMA && t.kind != RPAREN && last != LPAREN)
            {
                sb.append(' ');
            }
            sb.append(t.image);
            last = t.kind;
        }
        String s = sb.toString().trim();
        // Quotes are stripped only when the value is a single quoted string. The next quote after
        // the first one must be the last character, so two strings such as "a" "b" keep their
        // quotes.
        if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2 && s.indexOf('"', 1) == s.length() - 1)
        {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /**
     * The clauses may come in any order, but ENTERPRISE must come before "::=". An ENTERPRISE
     * written as an OID value keeps only its last component, so "{ enterprises 9 }" gives "9".
     */
    Hashtable trapType(Token name) throws ParseException
    {
        Hashtable d = newDef(name, "TRAP-TYPE");
        for (;;)
        {
            Token t = peek(1);
            switch (t.kind)
            {
            case ENTERPRISE:
                next();
                String ent;
                if (la(1) == LBRACE)
                {
                    Vector oid = oidValue();
                    ent = (String) oid.lastElement();
                }
                else
                {
                    ent = word("entLcObject");
                }
                d.put("ENTERPRISE", ent);
                break;
            case VARIABLES:
                next();
                d.put("OBJECTS", nameList("lcObject"));
                break;
            case DESCRIPTION:
                next();
                d.put("DESCRIPTION", unquote(expect(QUOTED_STRING, "DESCRIPTION").image));
                break;
            case REFERENCE:
                next();
                d.put("REFERENCE", unquote(expect(QUOTED_STRING, "REFERENCE").image));
                break;
            case ASSIGN:
                next();
                // The trap number must fit a non-negative int. A negative number or one above
                // Integer.MAX_VALUE raises the longTrap error.
                long value = number("trapNumber");
                if (value < 0 || value > Integer.MAX_VALUE)
                {
                    throw new ParseException(SnmpText.inFile(fileName) + "Bad trap number at line " + t.beginLine
                        + " in module " + moduleName + ". " + ParserErrorMessage.getMessage("longTrap"));
                }
                d.put("VALUE", new Integer((int) value));
                if (d.get("ENTERPRISE") == null)
                {
                    throw error("TRAP");
                }
                // a number no generic trap has; MibOperations reports it if the ENTERPRISE is snmp
                if (value > 6)
                {
                    addRow(errTrapNumber, moduleName, new Object[] {name.image, new Integer(name.beginLine),
                        new Integer(name.beginColumn), d.get("ENTERPRISE"), new Integer((int) value)});
                }
                return d;
            default:
                throw error("TRAP");
            }
        }
    }

    /**
     * The clauses of OBJECT-IDENTITY, MODULE-IDENTITY, NOTIFICATION-TYPE, the groups,
     * MODULE-COMPLIANCE and AGENT-CAPABILITIES, up to and with "::= { oid }". The clauses
     * the model keeps are read; the rest is passed over.
     */
    Hashtable clauses(Hashtable d) throws ParseException
    {
        // Reads clauses until "::=". Tokens it does not know are consumed one at a time, so
        // unmodelled clauses of these macros are passed over. The collected vectors are stored
        // only when they are non-empty.
        String macro = (String) d.get("MACRO");
        Vector revisions = new Vector();
        Vector mandatory = new Vector();
        Vector minAccess = new Vector();
        Vector variations = new Vector();
        Vector creation = new Vector();
        String lastRevision = null;
        String currentObject = null;
        for (;;)
        {
            Token t = peek(1);
            switch (t.kind)
            {
            case ASSIGN:
                next();
                if (!revisions.isEmpty())
                {
                    d.put("REVISIONS", revisions);
                }
                if (!mandatory.isEmpty())
                {
                    d.put("MANDATORY-GROUPS", mandatory);
                }
                if (!minAccess.isEmpty())
                {
                    d.put("MIN-ACCESS", minAccess);
                }
                if (!variations.isEmpty())
                {
                    d.put("VARIATIONS", variations);
                }
                if (!creation.isEmpty())
                {
                    d.put("CREATION-REQUIRES", creation);
                }
                return withOid(d);
            case EOF:
            case END:
                // END or EOF before "::=" means the definition was never closed. MODULE-IDENTITY
                // gets its own error hint.
                throw error(macro.equals("MODULE-IDENTITY") ? "MODULE-IDENTITY" : "tok::=");
            case STATUS:
                next();
                String status = word("STATUS");
                // Only the first STATUS outside any OBJECT or VARIATION part is kept. Once one of
                // those parts has started, later STATUS clauses are read and dropped.
                if (d.get("STATUS") == null && currentObject == null)
                {
                    d.put("STATUS", status);
                }
                break;
            case DESCRIPTION:
                next();
                String text = unquote(expect(QUOTED_STRING, "DESCRIPTION").image);
                // A DESCRIPTION right after a REVISION is paired with it, so REVISIONS reads date,
                // text, date, text. A REVISION followed by another REVISION loses the first date.
                if (lastRevision != null)
                {
                    revisions.addElement(lastRevision);
                    revisions.addElement(text);
                    lastRevision = null;
                }
                else if (d.get("DESCRIPTION") == null && currentObject == null)
                {
                    d.put("DESCRIPTION", text);
                }
                break;
            case REFERENCE:
                next();
                String ref = unquote(expect(QUOTED_STRING, "REFERENCE").image);
                // Only the first REFERENCE outside any OBJECT or VARIATION part is kept.
                if (d.get("REFERENCE") == null && currentObject == null)
                {
                    d.put("REFERENCE", ref);
                }
                break;
            case LAST_UPDATED:
                next();
                d.put("LAST-UPDATED", unquote(expect(QUOTED_STRING, "quotedString").image));
                break;
            case ORGANIZATION:
                next();
                d.put("ORGANIZATION", unquote(expect(QUOTED_STRING, "quotedString").image));
                break;
            case CONTACT_INFO:
                next();
                d.put("CONTACT-INFO", unquote(expect(QUOTED_STRING, "quotedString").image));
                break;
            case REVISION:
                next();
                lastRevision = unquote(expect(QUOTED_STRING, "revItem").image);
                break;
            case OBJECTS:
            case NOTIFICATIONS:
                next();
                // The first OBJECTS or NOTIFICATIONS list is kept. Later lists are parsed and
                // dropped.
                if (d.get("OBJECTS") == null)
                {
                    d.put("OBJECTS", nameList("lcObject"));
                }
                else
                {
                    nameList("lcObject");
                }
                break;
            case MANDATORY_GROUPS:
                next();
                // The groups of every MANDATORY-GROUPS clause accumulate into one vector, across
                // the MODULE parts of a compliance.
                Vector groups = nameList("mcModule");
                for (int i = 0; i < groups.size(); i++)
                {
                    mandatory.addElement(groups.elementAt(i));
                }
                break;
            case OBJECT:
                next();
                // Names the object that the following MIN-ACCESS and other per-object clauses
                // refer to.
                currentObject = word("GROUPOROBJECT");
                break;
            case VARIATION:
                next();
                currentObject = word("VARIATION");
                variations.addElement(currentObject);
                break;
            case MIN_ACCESS:
                next();
                String min = word("ACCESS");
                // MIN-ACCESS is stored as a pair with the current object, for example
                // ifAdminStatus and read-only. Without an OBJECT or VARIATION before it, it is
                // dropped.
                if (currentObject != null)
                {
                    minAccess.addElement(currentObject);
                    minAccess.addElement(min);
                }
                break;
            case CREATION_REQUIRES:
                next();
                Vector objs = nameList("variation");
                for (int i = 0; i < objs.size(); i++)
                {
                    creation.addElement(objs.elementAt(i));
                }
                break;
            case SYNTAX:
            case WRITE_SYNTAX:
                next();
                // The syntax is parsed only to consume its tokens. The throwaway table has no
                // NAME, so no octetStringTable row is added.
                syntax(new Hashtable(), "SYNTAX");
                break;
            case DEFVAL:
                next();
                defVal();
                break;
            // A braced block met among the clauses, such as the OID of a MODULE part, is skipped
            // whole.
            case LBRACE:
                skipBraces();
                break;
            default:
                next();
                break;
            }
        }
    }

    /** Adds the entry/table/SEQUENCE rows of a module's tables to the check tables. */
    void recordTables(Vector defs)
    {
        // Collects this module's SEQUENCE definitions by name first, so that each table (a
        // definition with SEQOF) can be matched with its SEQUENCE. For example, ifTable SEQUENCE
        // OF IfEntry gives entryTable "IF-MIB#ifTable" as IfEntry with the table's position, and
        // tableAndSequence "IfEntry$IF-MIB" as ifTable with the same position.
        Hashtable seqs = new Hashtable();
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            if ("SEQUENCE".equals(d.get("MACRO")))
            {
                seqs.put(d.get("NAME"), d);
            }
        }
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable table = (Hashtable) defs.elementAt(i);
            String seqName = (String) table.get("SEQOF");
            if (seqName == null)
            {
                continue;
            }
            String tableName = (String) table.get("NAME");
            Integer tl = (Integer) table.get("LINE");
            Integer tc = (Integer) table.get("COL");
            entryTable.put(moduleName + "#" + tableName, vector(new Object[] {seqName, tl, tc}));
            String key = seqName + "$" + moduleName;
            tableAndSequence.put(key, vector(new Object[] {tableName, tl, tc}));
            Hashtable seq = (Hashtable) seqs.get(seqName);
            for (int j = 0; j < defs.size(); j++)
            {
                Hashtable entry = (Hashtable) defs.elementAt(j);
                SyntaxTextualConvention syn = (entry.get("SYNTAX") instanceof SyntaxTextualConvention)
                    ? (SyntaxTextualConvention) entry.get("SYNTAX") : null;
                // An entry whose SYNTAX names the SEQUENCE adds its own and the SEQUENCE's
                // positions under the same key. When several entries name it, the last one wins,
                // and no row is added when the SEQUENCE is not in this module.
                if (syn != null && syn.getName().equals(seqName) && seq != null)
                {
                    entryAndSequence.put(key, vector(new Object[] {entry.get("NAME"), entry.get("LINE"),
                        entry.get("COL"), seqName, seq.get("LINE"), seq.get("COL")}));
                }
            }
        }
    }

    /**
     * Copies the items in order into a new Vector, which is the form the check tables store.
     */
    static Vector vector(Object[] items)
    {
        Vector v = new Vector();
        for (int i = 0; i < items.length; i++)
        {
            v.addElement(items[i]);
        }
        return v;
    }

    /** Small text helpers shared by the parser. */
    static class SnmpText
    {
        /**
         * Returns the file prefix of error messages, for example "Error in a.my: ", or an empty
         * string when no file name is known.
         */
        static String inFile(String fileName)
        {
            return (fileName == null) ? "" : "Error in " + fileName + ": ";
        }

        /** The names SNMPv2-SMI and RFC1155-SMI define. */
        static boolean isStandard(String label)
        {
            // These are the well-known node names of the SMI modules. checkEnterpriseValue accepts
            // them without a loaded or parsed definition.
            String[] std = {"iso", "ccitt", "joint-iso-ccitt", "org", "dod", "internet", "directory", "mgmt",
                "experimental", "private", "enterprises", "security", "snmpV2", "snmpDomains",
                "snmpProxys", "snmpModules", "mib-2", "transmission", "zeroDotZero"};
            for (int i = 0; i < std.length; i++)
            {
                if (std[i].equals(label))
                {
                    return true;
                }
            }
            return false;
        }
    }
}
