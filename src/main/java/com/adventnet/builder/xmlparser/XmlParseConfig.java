package com.adventnet.builder.xmlparser;

import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Reads an XML settings file as XmlDumpConfig writes it:
 * <pre>
 * &lt;Configuration conversionType="Hash"&gt;
 *   &lt;Settings&gt;
 *     &lt;property name="Community" value="public"/&gt;
 *   &lt;/Settings&gt;
 * &lt;/Configuration&gt;
 * </pre>
 * Each element other than "property" becomes a Hashtable of its properties (name to value); an
 * element nested in it is kept under its tag name as a Vector of such Hashtables.
 */
public class XmlParseConfig
{
    private Document document;

    /**
     * Parses the file. A file that is missing or not well-formed gives an empty configuration.
     */
    public XmlParseConfig(String fileName)
    {
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // external entities and DTDs are never fetched
            builder.setEntityResolver(new EntityResolver()
            {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    // Any external DTD or entity is read as empty input.
                    return new InputSource(new StringReader(""));
                }
            });
            document = builder.parse(new File(fileName));
        }
        catch (Exception e)
        {
            // With no document, every getKeyWordVector call returns an empty Vector.
            document = null;
        }
    }

    /**
     * Returns one Hashtable for each element named keyWord, in document order; an empty Vector
     * when there is none.
     */
    public Vector getKeyWordVector(String keyWord)
    {
        Vector result = new Vector();
        if (document == null || keyWord == null)
            return result;
        // getElementsByTagName searches every depth below the root, so a nested element of that
        // name is returned here too, besides appearing in its parent's table. The root element
        // itself is never matched.
        NodeList list = document.getDocumentElement().getElementsByTagName(keyWord);
        for (int i = 0; i < list.getLength(); i++)
            result.addElement(toTable((Element) list.item(i)));
        return result;
    }

    private static Hashtable toTable(Element element)
    {
        Hashtable table = new Hashtable();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Text, whitespace and comments between elements are skipped.
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element child = (Element) n;
            if (child.getTagName().equals("property"))
            {
                // A property without both attributes is dropped. Of two properties with the same
                // name, the later one wins.
                if (child.hasAttribute("name") && child.hasAttribute("value"))
                    table.put(child.getAttribute("name"), child.getAttribute("value"));
            }
            else
            {
                Object old = table.get(child.getTagName());
                // A tag name that is also used as a property name shares one key. A later property
                // replaces the Vector, and a later element starts a new Vector in place of the
                // property.
                Vector nested = (old instanceof Vector) ? (Vector) old : null;
                if (nested == null)
                {
                    nested = new Vector();
                    table.put(child.getTagName(), nested);
                }
                // Recursion depth follows the nesting depth of the file.
                nested.addElement(toTable(child));
            }
        }
        return table;
    }
}
