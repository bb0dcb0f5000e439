package com.adventnet.snmp.mibs.mibparser;

import com.adventnet.snmp.mibs.RangeList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes a parsed module in the compiled form that MibModule reads back: the .cmi file holds the
 * definitions, the .cds file their descriptions.
 *
 * <p>cmi: the version bytes 0 1, the module name (writeUTF), the imports (int count, then item
 * and module strings), the SMIv2 flag, then the definitions (int count), each an int count of
 * clauses, each clause a key (writeUTF) and a tagged value. cds: for each definition, in the same
 * order, an int count of clauses followed by the DESCRIPTION, REFERENCE and REVISIONS clauses the
 * same way. Textual conventions and types come first so that they are known when the objects
 * that use them are read.</p>
 *
 * <p>Tags: 'S' string (int length, UTF-8 bytes), 'I' int, 'B' boolean, 'V' vector (int count,
 * tagged values), 'Y' syntax (int length, then what LeafSyntax.readType(DataInputStream...)
 * reads: int type, boolean is-TC, the TC name (writeUTF) for a TC, boolean has-range, and the
 * range as RangeList.write gives it).</p>
 */
public class MIBWriter
{
    static final byte[] VERSION = {0, 1};

    Hashtable module;
    OutputStream fileStream;
    OutputStream descFileStream;

    public MIBWriter(Hashtable module)
    {
        this.module = module;
    }

    public void setFileStream(OutputStream out)
    {
        fileStream = out;
    }

    public void setDescFileStream(OutputStream out)
    {
        descFileStream = out;
    }

    static boolean inDescFile(String key)
    {
        return key.equals("DESCRIPTION") || key.equals("REFERENCE") || key.equals("REVISIONS");
    }

    /** Writes the module to the streams set before; they are flushed, not closed. */
    public void writeFile() throws IOException
    {
        DataOutputStream cmi = new DataOutputStream(fileStream);
        DataOutputStream cds = (descFileStream == null) ? null : new DataOutputStream(descFileStream);

        cmi.write(VERSION);
        cmi.writeUTF((String) module.get("NAME"));
        Vector imports = (Vector) module.get("IMPORTS");
        cmi.writeInt(imports.size());
        for (int i = 0; i < imports.size(); i++)
        {
            writeString(cmi, (String) imports.elementAt(i));
        }
        Boolean v2 = (Boolean) module.get("SMIv2");
        // A missing SMIv2 entry is written as false.
        cmi.writeBoolean(v2 != null && v2.booleanValue());

        // The cds entries are written in this same loop, so they line up one to one with the cmi
        // definitions.
        Vector defs = ordered((Vector) module.get("DEFS"));
        cmi.writeInt(defs.size());
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            int inCmi = 0;
            int inCds = 0;
            for (Enumeration e = d.keys(); e.hasMoreElements();)
            {
                if (inDescFile((String) e.nextElement()))
                {
                    inCds++;
                }
                else
                {
                    inCmi++;
                }
            }
            // The clause count comes before the clauses, so the keys are counted in a separate
            // pass. Both passes enumerate the same unchanged table, so the counts match the
            // clauses written.
            cmi.writeInt(inCmi);
            if (cds != null)
            {
                cds.writeInt(inCds);
            }
            // Clauses come out in Hashtable enumeration order, not source order, so a reader has
            // to look them up by key.
            for (Enumeration e = d.keys(); e.hasMoreElements();)
            {
                String key = (String) e.nextElement();
                DataOutputStream out = inDescFile(key) ? cds : cmi;
                // Without a description stream, DESCRIPTION, REFERENCE and REVISIONS are dropped.
                // The cmi count already excludes them, so the cmi stays consistent.
                if (out != null)
                {
                    out.writeUTF(key);
                    writeValue(out, d.get(key));
                }
            }
        }
        cmi.flush();
        if (cds != null)
        {
            cds.flush();
        }
    }

    /** Types and textual conventions first, then the rest in the order written. */
    static Vector ordered(Vector defs)
    {
        Vector first = new Vector();
        Vector rest = new Vector();
        for (int i = 0; i < defs.size(); i++)
        {
            Hashtable d = (Hashtable) defs.elementAt(i);
            Object macro = d.get("MACRO");
            // A definition with no MACRO goes to the rest. Each group keeps its original order.
            if ("TYPE".equals(macro) || "TEXTUAL-CONVENTION".equals(macro))
            {
                first.addElement(d);
            }
            else
            {
                rest.addElement(d);
            }
        }
        for (int i = 0; i < rest.size(); i++)
        {
            first.addElement(rest.elementAt(i));
        }
        return first;
    }

    /**
     * Uses an int length rather than writeUTF, which throws for more than 65535 encoded bytes, so
     * long description texts fit. The module name and clause keys still use writeUTF and its
     * limit.
     */
    static void writeString(DataOutputStream out, String s) throws IOException
    {
        byte[] b = s.getBytes("UTF-8");
        out.writeInt(b.length);
        out.write(b);
    }

    static void writeValue(DataOutputStream out, Object value) throws IOException
    {
        if (value instanceof String)
        {
            out.writeByte('S');
            writeString(out, (String) value);
        }
        else if (value instanceof Integer)
        {
            out.writeByte('I');
            out.writeInt(((Integer) value).intValue());
        }
        else if (value instanceof Boolean)
        {
            out.writeByte('B');
            out.writeBoolean(((Boolean) value).booleanValue());
        }
        else if (value instanceof Vector)
        {
            Vector v = (Vector) value;
            out.writeByte('V');
            out.writeInt(v.size());
            for (int i = 0; i < v.size(); i++)
            {
                writeValue(out, v.elementAt(i));
            }
        }
        else if (value instanceof BaseSyntax)
        {
            out.writeByte('Y');
            // The length prefix lets a reader skip a syntax without parsing it.
            byte[] b = syntaxBytes((BaseSyntax) value);
            out.writeInt(b.length);
            out.write(b);
        }
        else
        {
            // Any other value, null included, is stored as its String.valueOf text ("null" for
            // null), so its type is lost on reading.
            out.writeByte('S');
            writeString(out, String.valueOf(value));
        }
    }

    /** A syntax in the layout LeafSyntax.readType(DataInputStream, ...) reads. */
    static byte[] syntaxBytes(BaseSyntax syntax) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(syntax.getType());
        boolean tc = syntax instanceof SyntaxTextualConvention;
        out.writeBoolean(tc);
        if (tc)
        {
            out.writeUTF(((SyntaxTextualConvention) syntax).getName());
        }
        RangeList range = syntax.getRange();
        // The presence flag tells the reader whether RangeList data follows.
        out.writeBoolean(range != null);
        if (range != null)
        {
            range.write(out);
        }
        out.flush();
        return bytes.toByteArray();
    }
}
