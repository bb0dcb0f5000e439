package com.adventnet.builder.xmlparser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes a settings table as an XML settings file:
 * <pre>
 * &lt;root conversionType="Hash"&gt;
 *   &lt;Settings&gt;
 *     &lt;property name="Community" value="public"/&gt;
 *   &lt;/Settings&gt;
 * &lt;/root&gt;
 * </pre>
 * The table maps each element name to a Vector of Hashtables, one element each; a Hashtable
 * maps property names to String values (or to a Vector of Hashtables, written as nested
 * elements the same way). In append mode the elements are added before the end of the root
 * element of an existing file.
 */
public class XmlDumpConfig
{
    /**
     * False by default, so each setValues replaces the whole file.
     */
    private boolean appendMode = false;

    public XmlDumpConfig()
    {
    }

    /**
     * Writes the file at once; see setValues.
     */
    public XmlDumpConfig(String fileName, Hashtable table, String rootName, boolean report, String reportText,
            PrintStream out)
    {
        // Runs before setAppendMode can be called, so this constructor always replaces the file.
        setValues(fileName, table, rootName, report, reportText, out);
    }

    public void setAppendMode(boolean append)
    {
        appendMode = append;
    }

    /**
     * Writes table into the file under a root element of the given name. When report is true,
     * reportText is printed to out (System.out if null) once written; a failure is printed to
     * System.err.
     */
    public void setValues(String fileName, Hashtable table, String rootName, boolean report, String reportText,
            PrintStream out)
    {
        if (out == null)
            out = System.out;
        try {
            // The document is built in full before the file is opened, so a failure while building
            // it leaves the file as it was. Elements come out in Hashtable enumeration order, not
            // in the order they were put.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(rootName);
            root.setAttribute("conversionType", "Hash");
            doc.appendChild(root);
            addElements(doc, root, table);

            File file = new File(fileName);
            // Appends only when append mode is on, the file exists and its end tag is found; in
            // every other case the whole file is written anew.
            if (appendMode && file.exists() && appendTo(file, rootName, doc, root)) {
                // written
            } else {
                OutputStream os = new FileOutputStream(file);
                try {
                    transformer(false).transform(new DOMSource(doc), new StreamResult(os));
                } finally {
                    os.close();
                }
            }
            // Printed only on success; an exception jumps past it.
            if (report)
                out.println(reportText);
        } catch (Exception e) {
            // Failures go no further than this line; the caller gets no exception and no return
            // value.
            System.err.println("Cannot write " + fileName + " : " + e);
        }
    }

    private static void addElements(Document doc, Element parent, Hashtable table)
    {
        for (Enumeration keys = table.keys(); keys.hasMoreElements(); ) {
            String name = (String) keys.nextElement();
            Object value = table.get(name);
            // Only Vector values become elements. Each name must be a legal XML name, or
            // createElement throws and nothing is written.
            if (!(value instanceof Vector))
                continue;
            Vector list = (Vector) value;
            for (int i = 0; i < list.size(); i++) {
                Element element = doc.createElement(name);
                parent.appendChild(element);
                // An entry that is not a Hashtable gives an empty element.
                if (list.elementAt(i) instanceof Hashtable)
                    addProperties(doc, element, (Hashtable) list.elementAt(i));
            }
        }
    }

    private static void addProperties(Document doc, Element element, Hashtable props)
    {
        for (Enumeration keys = props.keys(); keys.hasMoreElements(); ) {
            String name = (String) keys.nextElement();
            Object value = props.get(name);
            // A Vector value is written as child elements named after the property, through
            // addElements again, so nesting can go to any depth.
            if (value instanceof Vector) {
                Hashtable nested = new Hashtable();
                nested.put(name, value);
                addElements(doc, element, nested);
            } else if (value != null) {
                Element property = doc.createElement("property");
                property.setAttribute("name", name);
                property.setAttribute("value", value.toString());
                element.appendChild(property);
            }
        }
    }

    /* Writes the new elements over the closing root tag at the end of the file, then the tag
       again. Returns false if the file does not end with that tag. */
    private static boolean appendTo(File file, String rootName, Document doc, Element root) throws Exception
    {
        // rootName must match the root element of the existing file exactly, or no end tag is
        // found.
        String endTag = "</" + rootName + ">";
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            long length = raf.length();
            // Only the last 1024 bytes are searched, so the end tag and whatever follows it must
            // fit in them. For a 5000-byte file the search starts at byte 3976.
            int tail = (int) Math.min(length, 1024);
            byte[] buf = new byte[tail];
            raf.seek(length - tail);
            raf.readFully(buf);
            // ISO-8859-1 maps each byte to one char, so the index found is a byte offset. The end
            // tag is mapped the same way from its UTF-8 bytes, so a non-ASCII root name still
            // matches. lastIndexOf takes the final tag.
            int at = new String(buf, "ISO-8859-1").lastIndexOf(new String(endTag.getBytes("UTF-8"), "ISO-8859-1"));
            if (at < 0)
                return false;
            // Byte position of the '<' of the end tag; writing starts there.
            long pos = length - tail + at;

            StringWriter sw = new StringWriter();
            Transformer t = transformer(true);
            // Each child of the root is written on its own. The new root element and its
            // conversionType attribute are not written, because the file keeps its own root.
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
                t.transform(new DOMSource(n), new StreamResult(sw));
            // The end tag is written again after the new elements.
            byte[] text = (sw.toString() + endTag + "\n").getBytes("UTF-8");
            raf.seek(pos);
            raf.write(text);
            // Drops whatever followed the old end tag, for example trailing blank lines, when the
            // new text ends before it.
            raf.setLength(pos + text.length);
            return true;
        } finally {
            raf.close();
        }
    }

    private static Transformer transformer(boolean fragment) throws Exception
    {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // An indent of 2 spaces per level. The key belongs to the Xalan-derived transformer in the
        // JDK; a transformer that does not know it throws IllegalArgumentException.
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        // Fragments go into the middle of an existing file, where a declaration would not be
        // allowed.
        if (fragment)
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        return t;
    }
}
