/*
 * Builds a panel with a toolbar above a split pane: a MIB tree on the left and, on the right,
 * numeric OID and string OID fields above a read-only text area. Selecting a tree node whose user
 * object is a MibNode fills all three from that node. The toolbar's two buttons both go to
 * actionPerformed, which either opens a load dialog that is built once and reused, or unloads the
 * selected module and clears the fields. The OID getters read the fields back, resolve them
 * through the tree's mibOps, and add .0 for scalar nodes.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utils.LogManager;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class MibTreeComponent extends javax.swing.JPanel implements ActionListener {

    JTextArea text;
    JTextField oidField;
    JTextField stroidField;
    ToolBar toolbar = null;
    MibTree tree = null;
    /**
     * Allocated by its initializer, which runs before the constructor body calls setUpToolBar to
     * fill it; its size matches the two toolbar entries.
     */
    JButton[] buttons = new JButton[2];
    /**
     * Created on the first Load MIB action and kept, so later loads show the same dialog.
     */
    LoadDialog load = null;
    /**
     * Holds the Frame class after the first Load MIB lookup; null until then.
     */
    static Class frameClass;

    public MibTreeComponent (String title) {
        JPanel panel = new JPanel ();
        // Built first; each of its buttons registers this panel as its ActionListener.
        toolbar= setUpToolBar ();
        
        tree = new MibTree ();

	// These sizes bound how far the split pane's divider can shrink or widen the tree.
	tree.setMinimumSize (new Dimension (140,100));
	tree.setPreferredSize (new Dimension (200,300));
	
        JSplitPane splitPane = new JSplitPane (JSplitPane.HORIZONTAL_SPLIT,tree, panel);

        splitPane.setDividerSize (7);
        splitPane.setDividerLocation (165);

        text = new JTextArea ("We'll display MIB node information here",16,70);
	text.setEditable (false);
	text.setLineWrap (true);

	JPanel text_panel = new JPanel ();

	GridBagLayout tlayout= new GridBagLayout ();
	text_panel.setLayout (tlayout);

	GridBagConstraints tcons = new GridBagConstraints ();
	
	
	// All four cells share BOTH fill; the label column has weightx 0 and the field column 1, so
	// the fields take all spare width.
	tcons.fill = GridBagConstraints.BOTH;
	
	
	JLabel label1 = new JLabel ("OID ");
	tcons.weightx = 0.0;
	tcons.gridx = 0;
	tcons.gridy = 0;
	tcons.insets = new Insets (5,0,5,0);
	tlayout.setConstraints (label1,tcons);
	text_panel.add (label1);

	oidField = new JTextField ();
	tcons.weightx = 1.0;
	tcons.gridx = 1;
	tcons.gridy = 0;
	tcons.insets = new Insets (5,0,5,5);
	tlayout.setConstraints (oidField,tcons);
	text_panel.add (oidField);

	JLabel label2 = new JLabel ("String OID");
	tcons.weightx = 0.0;
	tcons.gridx = 0;
	tcons.gridy = 1;
	tcons.insets = new Insets (5,0,5,0);
	tlayout.setConstraints (label2,tcons);
	text_panel.add (label2);

	stroidField = new JTextField ();
	// Only the numeric field is editable, so getStringObjectID reads a value that comes only from
	// tree selection.
	stroidField.setEditable (false);
	tcons.weightx = 1.0;
	tcons.gridx = 1;
	tcons.gridy = 1;
	tcons.insets = new Insets (5,0,5,5);
	tlayout.setConstraints (stroidField,tcons);
	text_panel.add (stroidField);

        JScrollPane scrollPane = new JScrollPane (text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panel.setLayout (new BorderLayout ());
	panel.add (text_panel,BorderLayout.NORTH);
        panel.add (scrollPane,BorderLayout.CENTER);

	panel.setMinimumSize  (new Dimension (300,300));
        panel.setPreferredSize (new Dimension (400,300));

        setLayout (new BorderLayout ());
        add (toolbar,BorderLayout.NORTH);
        add (splitPane,BorderLayout.CENTER);

        TreeSelectionListener sel= new TreeSelectionListener () {

                public void valueChanged (TreeSelectionEvent event) {
                    Object comp = event.getPath ().getLastPathComponent ();

                    // Nodes that are not NodeData, or whose user object is not a MibNode, leave
                    // the text and fields unchanged.
                    if (comp instanceof NodeData) {
                        Object data = ((NodeData) comp).getUserObject ();
                        if (data instanceof MibNode) {
                            text.setText (((MibNode)data).toTagString ());
			    oidField.setText (((MibNode)data).getNumberedOIDString ());
			    stroidField.setText (((MibNode)data).getOIDString ());
                            
                            try {
			    // Moves the caret near the start so the scroll pane shows the top of the text;
			    // when the text is empty, offset 1 is out of range and the exception is ignored.
			    text.setCaretPosition (1);
			    }catch(IllegalArgumentException e) {
			    	// do nothing
 			    }catch(Exception e) {
				//do nothing
		            }
                        }
                    }
                }
        };
        tree.tree.addTreeSelectionListener (sel);
        // Expands the first row so the root's children are visible at start.
        tree.tree.expandRow (0);
        
    }

    public void actionPerformed (ActionEvent e) {
        // Both command strings match the button names given in setUpToolBar.
        if(e.getActionCommand ().equals ("Load MIB")) {

            if (load == null) {
                // Finds the enclosing Frame, storing Frame.class in frameClass on first use; a new
                // Frame is created when there is no ancestor.
                Frame parent= (Frame) SwingUtilities.getAncestorOfClass ( (frameClass == null) ? frameClass = classForName ("java.awt.Frame") : frameClass,this);
                if (parent == null) {
                    parent = new java.awt.Frame ();
                }
                // The dialog is given the tree and an empty Vector; on later actions it is only
                // shown again.
                load = new LoadDialog (tree, "Load Mib Dialog",new Vector ());
                load.setBounds (50,50,450,200);
            }
            load.setVisible (true);

        } else {
            if(e.getActionCommand ().equals ("UnLoad MIB")) {
                if(tree ==null) return;
                try {
		    // Only the single selected module is deleted; with none selected nothing is unloaded,
		    // but the three fields are still cleared.
		    if (tree.getSelectedMibModule () != null) {
			tree.deleteMib (tree.getSelectedMibModule ().getName ());
			
		    }
		    text.setText ("");
		    oidField.setText ("");
		    stroidField.setText ("");
                } catch (Exception m) {
                    // A failure in deleteMib skips the clearing above, so the fields keep their
                    // old text; the error is logged, not thrown.
                    logErrorMessage ("Unloading MibModule(s) Failed: "+m);
	    	}
            }
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError so callers need no checked handler.
     */
    static Class classForName (String m) {
        try {
            return Class.forName (m);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }

    /**
     * Reuses one JimiCanvas: each name is loaded from images/ relative to this class and the
     * canvas image is wrapped in a new ImageIcon, giving an array parallel to names.
     */
    ImageIcon[] createImageIcon (String[] names) {

	JimiCanvas canvas = new JimiCanvas ();
	
	ImageIcon[] icons = new ImageIcon[names.length];
	String path = "images/";

	for (int i = 0; i < names.length; i++) {
	    canvas.setImageLocation (getClass ().getResource (path + names[i]));
	    icons[i] = new ImageIcon (canvas.getImage ());
	}
	return icons;
    }

    public String getMibModules () {
        return tree.getMibModules ();
    }

    /**
     * Resolves the oidField text through mibOps and returns it, adding .0 for a scalar node, e.g.
     * 1.3.6.1.2.1.1.1 naming a scalar gives 1.3.6.1.2.1.1.1.0; blank input gives null, and an
     * exception is logged and also gives null.
     */
    public String getNumericObjectID () {

        try {
	    String soid = oidField.getText ();
            if (soid!=null && !soid.trim ().equals ("")) {
                SnmpOID oid = tree.mibOps.getSnmpOID (soid);
                MibNode node = tree.mibOps.getMibNode (oid);
		// Taken from the parsed oid rather than the raw text, so the result is in SnmpOID's string
		// form.
		String oidStr = oid.toString ();
                if (node != null && node.isScalar () && !oidStr.endsWith (".0")) {
                    oidStr += ".0";
                }
                return  oidStr;
            }
        }
        catch (Exception e) {
            logErrorMessage ("Error getting OID: "+e);
        }
        return  null;
    }

    public MibModule getSelectedModule () {
        return  tree.getSelectedMibModule ();
    }

    public MibModule[] getSelectedModules () {
        return  tree.getSelectedMibModules ();
    }

    /**
     * Like getNumericObjectID but returns the string field's own text, adding .0 only when the
     * node is scalar and the text does not already end in .0; blank text or an exception gives
     * null.
     */
    public String getStringObjectID () {
        try {
	    String stroid = stroidField.getText ();

            if (stroid != null && !stroid.trim ().equals ("")) {
                
                SnmpOID oid = tree.mibOps.getSnmpOID (stroid);
                MibNode node = tree.mibOps.getMibNode (oid);
                boolean postFix= false;
                if (node != null && node.isScalar ()) {
                    if (!stroid.endsWith (".0")) {
                        postFix= true;
                    }
                }
		
                if (postFix) {
                    return  stroid + ".0";
                } else {
                    return  stroid;
                }
            }
            return  null;
        }
        catch (Exception e) {
            logErrorMessage ("Error getting OID: "+e);
        }
        return  null;
    }

    public MibTree getTree () {
        return  tree;
    }

    /**
     * Sends to LogManager when it has log clients, otherwise to standard error; logInfoMessage
     * does the same with standard output.
     */
    void logErrorMessage (String msg) {
        if(LogManager.getLogClients ()!=null)
            LogManager.logErrorMessage (msg);
        else
            System.err.println (msg);
    }

    void logInfoMessage (String msg) {
        if(LogManager.getLogClients ()!=null)
            LogManager.logInfoMessage (msg);
        else
            System.out.println (msg);
    }

    /**
     * Builds two buttons from parallel arrays indexed together; the names match the command
     * strings actionPerformed tests.
     */
    ToolBar setUpToolBar () {

	String[] names = { "Load MIB","UnLoad MIB"};
	String[] tips =  {  "Load MIB Module","UnLoad MIB Module(s)"};
	String[] iconFiles = {"loadmib.png","unloadmib.png" };
	boolean[] separators = {true,true };
	ImageIcon[] icons = createImageIcon (iconFiles);
	ToolBar bar = new ToolBar (false);
	
	for (int i = 0; i < icons.length; i++) {
	    // A line separator is added before a button only when its flag is false.
	    if (!separators[i]) {
		bar.addLineSeparator ();
	    }
	    buttons[i] = bar.addButton (names[i], icons[i], tips[i]);
	    buttons[i].addActionListener (this);
	}
	return bar;
    }
}
