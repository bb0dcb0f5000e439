/*
 * Fills a MibDescriptionUI window with the attributes of a MIB node, trap or textual convention,
 * and lets the user move between a leaf's siblings through a combo box. The constructor builds and
 * shows the window, registers this object as listener on the combo and close button, and marks the
 * window open in a static flag. setMibNodeDescription(MibNode) copies node fields into text
 * fields, builds index text for tables and columns, and refills the combo; itemStateChanged feeds
 * the chosen sibling back into it. Index lookup uses mibOperations, which stays null until
 * setMibOperations is called.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Shows the description of a selected Mib node, Mib trap or
 * textual convention in a MibDescriptionUI window.
 */
public class MibDescription implements ItemListener, ActionListener {

    MibDescriptionUI descrui ;
    /**
     * True once the combo holds the displayed leaf's siblings; while false, itemStateChanged
     * ignores events, including those fired while the combo is being refilled.
     */
    boolean state           =  false ;

    MibOperations mibOperations = null;

    String description = "";

    StringTokenizer st        = null;
    StringTokenizer spaceToken = null;
    StringBuffer sb           = null ;


    Vector siblings = null;
    /**
     * Only read here: when true, every leaf display rebuilds the combo even if state is already
     * true.
     */
    boolean selectionChanged = false;

    /**
     * Static, so shared by all instances: true from construction until the window is closed by the
     * button or the window frame.
     */
    static boolean visibilitystate = false ;

    /**
     * Creates and Sets up the UI.
     */
    public MibDescription() {

        if ( descrui == null ) {
            descrui = new MibDescriptionUI();
        }

        descrui.setIconImage(
                createImageIcon(
                        getClass().getResource(
                                "images/describe.png"
                                )
                        ).getImage()
                );

        descrui.setVisible(true);

        // Both listeners are this object, so combo selections and the close button are handled by
        // the methods below.
        descrui.JComboBox1.addItemListener(this);
        descrui.closebutton.addActionListener(this);

        descrui.addWindowListener(new WindowAdapter(){

            // After this descrui is null, so neither setMibNodeDescription method may be called
            // again on this object.
            public void windowClosing (WindowEvent e) {
                descrui.dispose();
                descrui = null;
                visibilitystate = false;
            }

        });

        visibilitystate = true;

    }//end of MibDescription

    public void actionPerformed( ActionEvent event ) {

        // The null check makes a second close event do nothing.
        if ( descrui != null ) {
            descrui.setVisible(false);
            descrui.dispose();
            descrui = null;
            visibilitystate = false;
        }

    }//end of actionPerformed

    /**
     * Create the image icon for this window.
     */
    ImageIcon createImageIcon(URL imageurl) {

        // JimiCanvas loads the image from the URL, and the icon wraps the resulting Image.
        JimiCanvas jimicanvas = new JimiCanvas();
        jimicanvas.setImageLocation(imageurl);
        return new ImageIcon(jimicanvas.getImage());

    }//end of createImageIcon

    /**
     * Displays the description of the node picked in the combo box
     * of sibling leaves.
     */
    public void itemStateChanged (ItemEvent ie) {

        // Clearing state first makes setMibNodeDescription rebuild the combo, and the events that
        // rebuild fires arrive here while state is false and are ignored.
        if ( state ) {
            state = false;
            setMibNodeDescription ( (MibNode) descrui.JComboBox1.
                    getSelectedItem() );
            state = true;
        }

    }// end of itemStateChanged

    /**
     * Displays the description of the selected Mib Node
     * @param mibNode Node currently selected by user .
     */
    public void setMibNodeDescription(MibNode mibNode) {

        descrui.nodetxt.setText(mibNode.toString());
        descrui.pathtxt.setText(mibNode.getOIDString());
        // Resetting the caret to 0 keeps the start of a long OID in view.
        descrui.pathtxt.setCaretPosition(0);
        descrui.objectidtxt.setText(mibNode.getNumberedOIDString());
        descrui.objectidtxt.setCaretPosition(0);
        descrui.moduletxt.setText(mibNode.getModuleName());

        // Nodes without a syntax get an empty field rather than the previous node's syntax.
        if ( mibNode.getSyntax() != null ) {

            descrui.syntaxtxt.setText(mibNode.getSyntax().getDescription());
            descrui.syntaxtxt.setCaretPosition(0);

        } else {
            descrui.syntaxtxt.setText("");
        }

        descrui.statustxt.setText(mibNode.getStatus());
        descrui.accesstxt.setText(mibNode.printAccess());
        descrui.macrotxt.setText(mibNode.getMacroType());
        descrui.referencetxt.setText(mibNode.getReference());
        descrui.defvaltxt.setText(mibNode.getDefval());

        MibNode parent = null;

        MibNode leafnode = null;

        // Tables and table entries take their indexes from the next leaf below them, a column uses
        // its own, and any other node clears the index field.
        if ((mibNode.isTableEntry()) || (mibNode.isTable())) {
            leafnode = mibNode.getNextLeafNode();
        } else if(mibNode.isTableColumn()) {
            leafnode = mibNode;
        }

        if(leafnode != null){

            Vector indextemp  = leafnode.getIndexes(mibOperations);

            if (indextemp != null) {
                String indexStr = "";

                // The first index goes in alone and the rest are appended with three spaces each,
                // so indexes A, B and C display as "A   B   C".
                if (indextemp.size() > 0) {
                    descrui.indextxt.setText(indextemp.elementAt(0).toString());

                    for(int i = 1; i < indextemp.size(); i++) {
                        indexStr+= "   " + indextemp.elementAt(i).toString();
                    }

                    descrui.indextxt.setText(
                            (descrui.indextxt.getText()) + indexStr);
                    descrui.indextxt.setCaretPosition(0);

                }
            }
        } else {
            descrui.indextxt.setText("");
        }

        if ( mibNode.isLeaf() ) {

            /*
             * populate the combo box with the leaf and its siblings.
             */

            siblings = new Vector();
            // Siblings are the children of the leaf's parent, the leaf itself included.
            siblings = mibNode.getParent().getChildList();

            if ( selectionChanged ) {
                state = false;
            }

            // When state is already true and selectionChanged is false, the combo keeps its
            // current items, so a leaf shown from outside keeps the earlier sibling list.
            if ( !state ) {

                if ( descrui.JComboBox1.getItemCount() != 0 ) {

                    //removing all the items in the combobox
                    descrui.JComboBox1.removeAllItems();

                }//end of if

                for( int i = 0 ; i < siblings.size(); i++) {
                    descrui.JComboBox1.addItem( siblings.elementAt(i) );
                }

                // Selecting the node fires item events, which are ignored because state is still
                // false at this point.
                descrui.JComboBox1.setSelectedItem(mibNode);

                state = true ;

            }//end of state

        } else {
            // A non-leaf empties the combo and clears state, so the next leaf shown rebuilds it.
            state = false;
            if ( descrui.JComboBox1.getItemCount() != 0 ) {
                descrui.JComboBox1.removeAllItems();
            }
        }

        description = mibNode.getDescription();

        if(description == null) {

            descrui.descrtxt.setText("");

        } else if (description != null) {

            // The text is split into lines, each line into words on default whitespace, and the
            // words are rejoined with single spaces after a leading space, so "Line one\n   two
            // words" becomes " Line one two words ".
            st       = new StringTokenizer(description,"\n");

            sb       = new StringBuffer(" ");

            while (st.hasMoreTokens()){

                spaceToken  = new StringTokenizer( st.nextToken() );

                while (spaceToken.hasMoreTokens()) {

                    sb.append( spaceToken.nextToken()  + " " );

                }
            }

            if (sb != null) {
                description = new String(sb);
            }

            // Setting a single space and then appending the buffer, which itself starts with a
            // space, leaves the shown text starting with two spaces.
            descrui.descrtxt.setText(" ");
            descrui.descrtxt.setLineWrap(true);
            descrui.descrtxt.append(description);
            descrui.descrtxt.setCaretPosition(0);

        }

    }//end of setMibNodeDescription

    /**
     * This <code>setMibNodeDescription(NodeData)</code> sets the description
     * of the mibtraps, mibTextualConvention when the mibtrap/mibTC is
     * selected from the treecontainer.
     */

    public void setMibNodeDescription(NodeData nodeTobeDisplayed) {

        // Only textual conventions and traps are handled; for any other NodeData, all fields keep
        // their previous content.
        if ( nodeTobeDisplayed.isMibTC() ) {

            // Clearing state means the next leaf shown rebuilds the combo.
            state = false;

            // clear the items which might have been populated by a previous mibnode
            //which was a leaf.

            if ( descrui.JComboBox1.getItemCount() != 0 ) {

                descrui.JComboBox1.removeAllItems();

            }//end of if

            // Node-only fields are blanked with a single space, while syntax and status come from
            // the textual convention.
            descrui.nodetxt.setText(" ");
            descrui.pathtxt.setText(" ");
            descrui.macrotxt.setText(" ");
            descrui.moduletxt.setText(" ");
            descrui.defvaltxt.setText(" ");
            descrui.objectidtxt.setText(" ");

            descrui.syntaxtxt.setText(nodeTobeDisplayed.mibTC.
                    getSyntax().getDescription());
            descrui.syntaxtxt.setCaretPosition(0);

            descrui.accesstxt.setText(" ");

            descrui.statustxt.setText( nodeTobeDisplayed.mibTC.getStatus() );

            descrui.referencetxt.setText(" ");

            descrui.indextxt.setText("");

            description = nodeTobeDisplayed.mibTC.getTCDescription();

            if(description != null) {

                st       = new StringTokenizer(description,"\n");
                sb       = new StringBuffer(" ");

                while (st.hasMoreTokens()){

                    // Words split on space and tab only, so other whitespace such as carriage
                    // returns stays inside words.
                    spaceToken  = new StringTokenizer( st.nextToken() ," \t");

                    while ( spaceToken.hasMoreTokens() ) {

                        sb.append( spaceToken.nextToken() + " ");

                    }//end of while

                }

                if (sb != null) {
                    description = new String(sb);
                }

                descrui.descrtxt.setLineWrap(true);
                // setText replaces the content, so here the text starts with the buffer's single
                // leading space.
                descrui.descrtxt.setText( description );
                descrui.descrtxt.setCaretPosition(0);

            } else {

                descrui.descrtxt.setText("");

            }

        } else if ( nodeTobeDisplayed.isMibTrap() ) {

            // Traps are handled like textual conventions, except that syntax and status are left
            // empty.
            state = false;

            // clear the items which might have been populated by a previous mibnode
            //which was a leaf.

            if ( descrui.JComboBox1.getItemCount() != 0 ) {

                descrui.JComboBox1.removeAllItems();

            }//end of if

            descrui.nodetxt.setText(" ");
            descrui.pathtxt.setText(" ");
            descrui.moduletxt.setText(" ");
            descrui.macrotxt.setText(" ");
            descrui.defvaltxt.setText(" ");
            descrui.objectidtxt.setText(" ");

            descrui.syntaxtxt.setText("");

            descrui.accesstxt.setText(" ");

            descrui.statustxt.setText(" ");

            descrui.referencetxt.setText(" ");

            descrui.indextxt.setText("");

            // The trap description goes through the same line-and-word joining as the textual
            // convention text above.
            description = nodeTobeDisplayed.mibTrap.getDescription();

            if (description != null) {

                st       = new StringTokenizer(description,"\n");
                sb       = new StringBuffer(" ");

                while ( st.hasMoreTokens() ){

                    spaceToken  = new StringTokenizer( st.nextToken() ," \t");

                    while ( spaceToken.hasMoreTokens() ) {

                        sb.append( spaceToken.nextToken() + " ");

                    }//end of while

                }

                if (sb != null) {
                    description = new String(sb);
                }

                descrui.descrtxt.setLineWrap(true);
                descrui.descrtxt.setText(description);
                descrui.descrtxt.setCaretPosition(0);

            } else {

                descrui.descrtxt.setText("");

            }

        }

    }//end of setMibNodeDescription

    /**
     * The stored value is passed to getIndexes when a table, entry or column node is displayed.
     */
    public void setMibOperations(MibOperations newMibOperations) {
        mibOperations = newMibOperations;
    }

}//end of class MibDescription
