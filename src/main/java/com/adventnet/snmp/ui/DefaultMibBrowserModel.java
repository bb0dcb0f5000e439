/*
 * Backs the MIB browser window. It relays SNMP connection settings between the display panel and
 * an SnmpTasks object, loads and unloads MIB files through the MibTree, searches loaded modules
 * for node names, and fills the detail fields when a tree node is selected. The search, load and
 * v3 methods dereference tree and browser directly, so setMibTree and setMibBrowser have to be
 * called first. Searching keeps state in fields between calls (the last match, names already
 * returned, the module enumeration), which lets findNext, getMibNode and partialFind step through
 * matches one at a time. The v3 setup reads a status file into values; initJdbcParams fills the
 * same slots, and v3Settings reads them back to open the database.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpPropertyListener;
import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.usm.USMUserTable;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This class defines the behavior of the MibBrowser
 */
class DefaultMibBrowserModel implements MibBrowserModel {
    MbSettingsFrame settingsFrame;
    MibTree tree;
    /**
     * Fetched from snmptasks once, in the constructor. getMibOperations asks snmptasks again on
     * every call instead of using this field.
     */
    MibOperations mibOps;
    SnmpTasks snmptasks;
    LoadDialog load;
    /**
     * Settings lines read by readFile. Slot 0 equal to "true" makes readFile return true, and slot
     * 1 enables database loading in v3Settings. Slots 2 to 5 hold URL, user, password and driver
     * type in that order. initJdbcParams writes the same four values again into slots 6 to 9.
     */
    String[] values;
    /**
     * Set to true only after JDBC setup succeeds, and cleared on any failure. While it is true,
     * v3Settings does not initialise JDBC again.
     */
    boolean inited;
    /**
     * When true, v3Settings skips JDBC initialisation, although it still calls readFromDatabase.
     */
    boolean hideJdbc;
    boolean loadJdbc;

    MibBrowser browser; /* Reference to the browser */
    MibBrowserUI browserUi; /* Reference to the GUI class */

    /* Stack to hold the selected Nodes */
    private Vector selComp;

    /**
     * Set after the collected-error dialog has been shown, and reset after each module that
     * setMibModules registers successfully.
     */
    boolean errorShown;
    /**
     * Only read and written through getVersionString and setVersionString; setSnmpVersion leaves
     * it unchanged.
     */
    private String version;

    int trapport; /* default trap port */

    /**
     * Module where searching resumes. getMibNode moves it forward through the module enumeration
     * and leaves it on the module of the last match.
     */
    MibModule currModule;

    /**
     * Module most recently passed to partialFind.
     */
    MibModule tempModule;
    /**
     * Cleared together with nodeNameVec, but nothing in this class adds to it.
     */
    Vector tempModVector;
    String searchString;
    /**
     * Module enumeration shared across getMibNode calls. moduleCheck tells getModuleFromEnum to
     * fetch a fresh enumeration; findNext sets it again after a search misses.
     */
    Enumeration moduleEnum;
    boolean moduleCheck;

    NodeSystemTreeModel model;

    /**
     * Grows by one name per hit. partialFind clears it when the search context changes, and
     * findNext clears it when a search misses.
     */
    private Vector nodeNameVec;     //this vector will hold only those nodenames which match the string to be searched
    /**
     * Together with isCaseSens and isWholeWord, records the text and flags of the last partialFind
     * call. A change in any of them clears the history of found names.
     */
    private String partStr;
    private boolean isCaseSens;
    private boolean isWholeWord;
    /**
     * Last node partialFind returned. Its label is compared with the tree's current selection to
     * decide whether a search is continuing or starting over.
     */
    MibNode remNode;
    String description;
    /**
     * Scratch objects valueChangedPassed uses to collapse whitespace in descriptions. sb keeps its
     * content from one call to the next.
     */
    StringTokenizer st;
    StringTokenizer spaceToken;
    StringBuffer sb;

    /**
     * st must not be null, because its MIB operations are fetched here. tree and browser stay null
     * until setMibTree and setMibBrowser are called.
     */
    public DefaultMibBrowserModel(SnmpTasks st, MibBrowserUI mbroui) {
        tree = null;
        load = null;
        browser = null;
        nodeNameVec = new Vector();
        partStr   = null;
        isCaseSens = false;
        isWholeWord = false;
        remNode = null;

        selComp = null;
        version = "v1";

        inited = false;
        hideJdbc = false;
        loadJdbc = false;

        this.values = null;
        errorShown = false;

        trapport = 162; /* default trap port */

        currModule = null;
        tempModule = null;

        tempModVector = new Vector();
        searchString = null;
        moduleEnum   = null;
        // Starts as true, so the first getModuleFromEnum call takes a fresh enumeration.
        moduleCheck  = true;

        description = "";
        this.st = null;
        spaceToken = null;
        sb = null;

        snmptasks = st;
        mibOps = snmptasks.getMibOperations();

        browserUi = mbroui;
    }

    /**
     * Appends the string form of mn, then recursively that of each child, in list order. The
     * result is a depth-first pre-order list of the whole subtree. Example: for a node A with
     * children B and C, where B has child D, the list grows by A, B, D, C. Returns the same vector
     * it was given.
     */
    private  Vector add(MibNode mn, Vector v) {
            v.addElement((mn.toString()));
            if(mn.getChildList().size() != 0) {
                for(int i = 0; i <= mn.getChildList().size()-1; i++) {
                    add((MibNode)mn.getChildList().elementAt(i),v);
                }
            return v;
            }
            else
                return v;
    }

    /**
     * Collects the MibNode behind each selected path into a new selComp. Entries that are not
     * NodeData, are traps or textual conventions, or have no node are skipped. An empty selection
     * gives an empty vector.
     */
    public Vector addPathInfo(TreePath[] sel) {
        selComp = new Vector(1);
        for (int i=0; i<sel.length; i++) {
            Object o = sel[i].getLastPathComponent();
            if (o instanceof NodeData) {
                if(!(((NodeData)o).isMibTrap()) && !(((NodeData)o).isMibTC())) {
                    MibNode mn = ((NodeData)o).node;
                    if (mn != null) {
                        selComp.addElement(mn);
                    }
                }
            }
        }
        return selComp;
    }

    public void addSnmpPropertyListener(SnmpPropertyListener listener) {
        snmptasks.addSnmpPropertyListener(listener);
    }

    /**
     * Disposes the debug window and the settings frame when they exist, then releases snmptasks.
     */
    public void cleanUp () {
        if (browserUi.debugWindow != null)
            browserUi.debugWindow.dispose();
        if (browserUi.mbframe != null)
            browserUi.mbframe.dispose();
        if (snmptasks != null)
            snmptasks.cleanUp();
    }

    public int create_v3_tables() {
        return snmptasks.create_v3_tables();
    }

    /**
     * When the tree reports a selected module, it is unloaded by name. Otherwise, in the global
     * view with a MibNode selected, a single-space name is passed to MibTree.deleteMib. In any
     * other case nothing happens.
     */
    public void deleteMib(MibTree mt) throws Exception {
        MibModule module = null;
        if (mt.getSelectedMibModule() instanceof MibModule) {
            module = mt.getSelectedMibModule();
            String file = module.getName();
            mt.deleteMib(file);
        } else {
            if(mt.isGlobalView) {
                Object o = mt.getSelectedMibNode();
                if (o instanceof MibNode) {
                    mt.deleteMib(" ");
                }
            }
        }
    }

    /**
     * Asks the tree to unload each module that mibOps currently lists, one name at a time.
     */
    public void deleteMibs(MibTree mt) throws Exception {
        Enumeration en = mibOps.getMibModules();
        MibModule module;
        while (en.hasMoreElements()) {
            module = (MibModule)en.nextElement();
            mt.deleteMib(module.getName());
        }
    }

    /**
     * Finds and selects the next node whose name matches searchText. Outside the global view, a
     * start-from-top request or the UI's initFindAll flag uses getMibNode, which runs across
     * modules. Other local searches stay in the selected module. The global view tries each loaded
     * module in turn and opens the matching rows by hand. On a miss, the search history is cleared
     * so the next call starts over.
     */
    public boolean findNext(String searchText, boolean fromStart, boolean caseSens, boolean wholeWord ){
        MibNode findNode = null;
        if ( mibOps == null )
            return false;

        if (!tree.isGlobalView() && (fromStart || browserUi.initFindAll)){

            findNode  = getMibNode (searchText, caseSens, wholeWord);
        }else {
            MibModule tempMod = null;
            if (tree.isGlobalView()) {
                // only used to check that at least one module is loaded
                Enumeration en = mibOps.getMibModules();
                while(en.hasMoreElements()) {
                    tempMod = (MibModule)en.nextElement();
                }
            } else
                currModule = getSelectedModule();

            if(tree.isGlobalView()) {
                if (tempMod == null)
                    return false;
                // count tells the first module apart from later ones. rootNodes always comes from
                // the module that matched.
                int count = 0;
                MibModule parCurrModule = null;
                Enumeration en = mibOps.getMibModules();

                while(en.hasMoreElements()) {
                    currModule = (MibModule)en.nextElement();
                    findNode = partialFind(searchText, currModule, caseSens, wholeWord);

                    // Builds a TreePath from the tree root down to the match. The path layout is:
                    // the model root, its first child, then the match's ancestors, then the match
                    // itself.
                    if (findNode != null){
                        MibNode parentNode1 = findNode;
                            JTree otree = tree.getTree();
                            Vector rootNodes;
                            if(count == 0)
                                rootNodes= currModule.getRootNodes();
                            else
                                rootNodes= currModule.getRootNodes();

                            TreePath path = null;
                            // The level starts at 2 for a match that is itself a root node of its
                            // module. It rises by one for each parent above the match. Example: a
                            // match with one parent P, where P has no parent, ends at level 3, so
                            // elements holds root, child 0, P and the match.
                            int currLevel = 2;

                            if(!(rootNodes.contains(findNode))) {
                                while (findNode.getParent() != null) {
                                    findNode = findNode.getParent();
                                    currLevel++;
                                }
                            }
                            Object[] elements = new Object[currLevel+1];
                            TreeModel tm = otree.getModel();
                            Object temp1 = tm.getRoot();
                            elements[0] = temp1;
                            // Slot 1 is always the model root's first child, whichever module
                            // matched.
                            Object temp2 = tm.getChild(temp1,0);
                            elements[1] = temp2;
                            MibNode mNode = parentNode1;
                            // Fills slots from currLevel down to 2 by climbing from the match
                            // through its parents. In the level-3 example, slot 3 gets the match
                            // and slot 2 gets P.
                            while (currLevel > 1) {
                                elements[currLevel] = (Object)parentNode1;
                                MibNode mn = parentNode1.getParent();
                                parentNode1 = mn;
                                currLevel--;
                            }
                            path =new TreePath(elements);
                            int pC = path.getPathCount();
                            Object[] pathElements = new Object[pC];

                            pathElements = path.getPath();
                            // row is where the row scan for the next path level begins. temp3 is
                            // the model node whose children are searched at that level.
                            int row = 0;
                            Object temp3 = tm.getRoot();

                            NodeData parentTop;

                            // walk down the path, expanding rows until the found node can be selected
                            for( int i =1; i < pC; i++) {
                                // selRow stays 0 unless a row at this level is confirmed, so the
                                // expand or select below would then act on row 0.
                                int selRow = 0;
                                int childCount = tm.getChildCount(temp3);
                                String currTemp  = pathElements[i].toString();
                                int i1 =0;
                                // Finds the child of temp3 whose text equals this path element.
                                // When none matches, the whole level is skipped and temp3 is not
                                // changed.
                                for ( i1 = 0; i1 < childCount; i1++) {
                                    NodeData temp4 = (NodeData) tm.getChild(temp3,i1);
                                    if (temp4.toString().equals(currTemp)) {
                                        break;
                                    }
                                }
                                if(i1 < childCount) {
                                    NodeData obj = (NodeData) tm.getChild (temp3,i1);
                                    parentTop = obj;
                                    // Scans visible rows from the last confirmed row onward,
                                    // expanding each collapsed one so deeper rows appear. The scan
                                    // stops at the first row whose node text and numbered OID both
                                    // equal obj.
                                    for (int j = row; j <otree.getRowCount(); j++) {
                                        // An entry without a MibNode is replaced by its first
                                        // child before rows are compared.
                                        if(obj.node == null )
                                            obj = (NodeData) tm.getChild (obj,0);
                                        if(otree.isExpanded(j) == false) {
                                            otree.expandRow(j);
                                        }
                                        String temp5 = otree.getPathForRow(j).getLastPathComponent().toString();
                                        String temp6 = obj.toString();
                                        if (temp5.equals(temp6) ){
                                            NodeData obj1 = (NodeData)otree.getPathForRow(j).getLastPathComponent();
                                            MibNode fNode = obj1.node;
                                            MibNode cNode = fNode.getCommonAncestorWith(mNode);
                                            // When the row's node shares no ancestor with the
                                            // match and the module has more than one root, the
                                            // scan moves to the second child of this level's
                                            // parent entry.
                                            if( (cNode == null) && (rootNodes.size() > 1)){
                                                obj = (NodeData)tm.getChild(parentTop,1);
                                            }else {
                                                String tempOid1 = fNode.getNumberedOIDString();
                                                String tempOid2 = obj.node.getNumberedOIDString();
                                                if (tempOid1.equals(tempOid2)) {
                                                    selRow = j;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Intermediate levels are expanded. The level carrying the
                                    // match's label, or the last level, is selected and scrolled
                                    // into view.
                                    if((i != (pC -1) )&& (!obj.toString().equals(mNode.getLabel()))){
                                        otree.expandRow(selRow);
                                    }else {
                                        otree.setSelectionRow(selRow);
                                        this.tree.getTree().scrollPathToVisible(this.tree.getTree().getSelectionPath());
                                    }
                                    row = selRow;
                                    temp3 = obj;
                                }
                            }
                            // Returns true once a module yields a match, after the row walk.
                            return true;
                    }
                    parCurrModule = currModule;
                    count = count +1;
                }
            } else {
                // Local search without a restart: with no current module, the search runs across
                // modules through getMibNode; otherwise only currModule is searched.
                if( currModule == null ) {

                    findNode = getMibNode (searchText, caseSens, wholeWord);
                }
                else
                        findNode = partialFind(searchText, currModule, caseSens,wholeWord);
            }
        }
        // Used by every path except the global-view match, which has already made its selection
        // above.
        if (findNode != null ) {

            this.tree.setSelectedMibNode(findNode);
            this.tree.getTree().scrollPathToVisible(this.tree.getTree().getSelectionPath());
            return true;
        }

        // A miss resets the found-name history and the module enumeration, so the next call begins
        // again from the first module.
        nodeNameVec.removeAllElements();
        tempModVector.removeAllElements();
        moduleCheck = true;

        return false;
    }

    public String getAccess(NodeData nobj) {
        return nobj.node.printAccess();
    }

    public String getAgentPort() {
        // The port number is returned as a decimal string.
        return String.valueOf(snmptasks.getTargetPort());
    }

    public String getAuthPassword() {
        return snmptasks.getAuthPassword();
    }

    public int getAuthProtocol() {
        return snmptasks.getAuthProtocol();
    }

    public String getCommunity() {
        // Read from the display's text field, not from snmptasks.
        return browserUi.display.community.getText();
    }

    public String getContextID() {
        return snmptasks.getContextID();
    }

    public String getContextName() {
        return snmptasks.getContextName();
    }

    public String getDescription(NodeData nobj) {
        return nobj.node.getDescription();
    }

    public MbDisplayPanel getDisplay() {
        return browserUi.display;
    }

    public String getHostname() {
        return getTargetHost();
    }

    public Vector getIndexNames(NodeData nobj) {
        return nobj.node.getIndexNames();
    }

    public MibBrowser getMibBrowser() {
        return browser;
    }

    public String getMibModules() {
        return tree.getMibModule();
    }

    /**
     * Searches currModule first, then each module left in the shared enumeration, and returns the
     * first match. currModule stays on the module that matched, so the next call resumes there.
     * With currModule null, the first pass finds nothing and the loop moves straight to the
     * enumeration. Returns null when every module is exhausted.
     */
    public MibNode getMibNode ( String searchString, boolean caseSens, boolean wholeWord ){
        MibNode mn;

        if ( mibOps == null )
            return null;
        do {
            mn = null;
            mn = partialFind ( searchString, currModule,caseSens, wholeWord );
            if ( mn != null )
                return mn;
            currModule = getModuleFromEnum();
        } while ( currModule != null );
            return null;
    }

    public MibOperations getMibOperations() {
        return snmptasks.getMibOperations();
    }

    /**
     * Gets the mibTree Model . . . . . . . . . . .
     *
     * @return mibTree, MibTree Object
     */
    public MibTree getMibTree(){
        return tree;
    }

    /**
     * Returns the next module from the shared enumeration, or null when it is used up. The local
     * variable shadows the field, so the caller decides whether to store the result.
     */
    private MibModule getModuleFromEnum() {

        MibModule currModule = null;

        // A fresh enumeration is fetched only when moduleCheck is set. After that, calls keep
        // walking the same enumeration until findNext sets the flag again.
        if ( moduleCheck ) {
            moduleEnum = tree.mibOps.getMibModules();
            moduleCheck = false;
        }
        if ( moduleEnum.hasMoreElements() )
            currModule = (MibModule)moduleEnum.nextElement();

        return currModule;
    }

    public String getMultipleObjectID() {
        return browserUi.display.oid.getText();
    }

    public Vector getMultipleOids() {
        return snmptasks.getMultipleOids();
    }

    /**
     * Returns the pre-order string list of every root subtree in the module, one root after
     * another, or null for a null module.
     */
    private Vector getNodesVector ( MibModule currModule ) {
        Vector v = null;
        if(currModule == null)

            return null;
        v = new Vector();
        Vector tempv = new Vector();
        Vector rootVec = currModule.getRootNodes();
        for(int i=0; i < rootVec.size(); i++)
            add((MibNode)rootVec.elementAt(i), tempv);


        return tempv;
    }

    public String getNumberedOIDString(NodeData nobj) {
        return nobj.node.getNumberedOIDString();
    }

    /**
     * Resolves the text of the OID field to a numeric OID string. Returns null for blank text, and
     * also on any exception, after logging it.
     */
    public String getNumericObjectID() {
        try {
            String oid = browserUi.display.oid.getText();
            if ((oid == null) || (oid.trim().equals(""))) {
                return null;
            }
            SnmpOID snmpOID = snmptasks.getMibOperations().getSnmpOID(oid);
            MibNode mn = null;
            mn = snmptasks.getMibOperations().getMibNode(snmpOID);
            String ret = snmpOID.toString();
            if (mn != null && mn.isScalar() && (!ret.endsWith(".0")))
                ret += ".0";
            return ret;
        } catch(Exception e) {
            logErrorMessage(SnmpUtils.getString("Error getting OID: ") + " " +
            e.getMessage());
        }

        return null;
    }

    public String getOIDString(NodeData nobj) {
        return nobj.node.getOIDString();
    }

    public String getObjectID() {
        return (browserUi.display.oid.getText()).trim();
    }

    public boolean getOverwriteCMI() {
        return snmptasks.getOverwriteCMI();
    }


    /**
     * Returns the vector built by the last addPathInfo call, or null before the first call.
     */
    Vector getPathInfo() {
        return selComp;
    }

    public String getPrincipal() {
        return snmptasks.getPrincipal();
    }

    public String getPrivPassword() {
        return snmptasks.getPrivPassword();
    }

    public String getReference(NodeData nobj) {
        return nobj.node.getReference();
    }

    /**
     * The retry count is returned as a decimal string.
     */
    public String getRetries() throws NumberFormatException {
        return String.valueOf(snmptasks.getRetries());
    }

    public String getSecurityLevel() {
        return snmptasks.getSecurityLevel();
    }
    /**
     * Gets the mibModule OF selected node..........
     *
     * @return MibModule Object  .......
     */
    public MibModule getSelectedModule(){
        return tree.getSelectedMibModule();
    }

    public String getSerializedMibFileName() {
        return snmptasks.getSerializedMibFileName();
    }

    public String getSetValue() {
        // Reads the set-value combo box's editor item and casts it to String.
        return (String)browserUi.display.setval.getEditor().getItem();
    }

    public String [] getSetValues() {
        return snmptasks.getSetValues();
    }

    /* Used to retrieve the settingsFrame */
    public MbSettingsFrame  getSettingsFrame() {
        return settingsFrame;
    }

    public SnmpEngineTable getSnmpEngineTable() {
        return snmptasks.getSnmpEngineTable();
    }

    public SnmpTasks getSnmpTasks() {
        return snmptasks;
    }

    public int getSnmpVersion() {
        return snmptasks.getSnmpVersion();
    }

    public String getStatus(NodeData nobj) {
        return nobj.node.getStatus();
    }

    public String getSyntax(NodeData nobj) {
        return nobj.node.getSyntax().getName();
    }

    public String getTargetHost() {
        return snmptasks.getTargetHost();
    }

    public Vector getTargetHostNames() {
        return browserUi.display.hostVector;
    }

    public int getTargetPort() {
        return snmptasks.getTargetPort();
    }

    public String getTimeout() {
        return String.valueOf(snmptasks.getTimeout());
    }

    /**
     * Gets the trap port current MbSettings . . . . . . . . . . .
     *
     * @return integer representing trap Port
     */
    public int getTrapPort() {
        return trapport;
    }

    public USMUserTable getUSMTable() {
        return snmptasks.getUSMTable();
    }

    public int getVersion() {
        return snmptasks.getSnmpVersion();
    }

    String getVersionString() {
        return version;
    }

    public String getWriteCommunity() {
        return browserUi.display.writeCommunity.getText();
    }

    /**
     * Stores the flag here and forwards it to the settings model.
     */
    void hideJdbc(boolean flag) {
        hideJdbc = flag;
        browserUi.settingsModel.hideJdbc(flag);
    }

    /**
     * Stores the JDBC parameters in values, in the same slots readFile fills, then passes them to
     * snmptasks with the driver type first. inited ends as true only when snmptasks accepts them.
     * Either exception clears inited and is rethrown.
     */
    public void initJdbcParams(String dbURL,
                    String user,
                    String password,
                    String javaType)
                    throws java.lang.ClassNotFoundException,
                     java.sql.SQLException {

            // A ten-slot array is made only when readFile has not already filled values, so slots
            // 0 and 1 from the status file are kept.
            if (values == null) {
                values = new String[10];
            }
            values[2] = dbURL;
            values[3] = user;
            values[4] = password;
            values[5] = javaType;

            values[6] = dbURL;
            values[7] = user;
            values[8] = password;
            values[9]  = javaType;

            try {
                snmptasks.initJdbcParams(javaType, dbURL, user, password);
            } catch (java.lang.ClassNotFoundException ce) {
                inited = false;
                throw ce;
            } catch (java.sql.SQLException se) {
                inited = false;
                throw se;
            }
            inited = true;
    }

    public void initSecurityProvider() throws SnmpException{
        snmptasks.initSecurityProvider();
    }

    public boolean isLoadFromCompiledMibs() {
        return snmptasks.isLoadFromCompiledMibs();
    }

    public boolean isLoadFromSerializedMibs() {
        return snmptasks.isLoadFromSerializedMibs();
    }

    public boolean isLoadMibsFromDatabase() {
        return snmptasks.isLoadMibsFromDatabase();
    }

    public boolean isOverwriteMibsInDatabase() {
        return snmptasks.isOverwriteMibsInDatabase();
    }

    public boolean isReadDesc() {
        return snmptasks.isReadDesc();
    }

    public boolean isSerialize() {
        return snmptasks.isSerialize();
    }

    public boolean isSerializeMibs() {
        return snmptasks.isSerializeMibs();
    }

    public boolean isSupportedSecurityModel(int securityModel) {
        return snmptasks.isSupportedSecurityModel(securityModel);
    }

    public boolean isV3DatabaseFlag() {
        return snmptasks.isV3DatabaseFlag();
    }

    /**
     * Loads one MIB file, reports progress in the status area, and registers the module in the
     * menu and config through updateUI. Any failure is reported in the status area and an error
     * message. The stack trace is printed only when debug is on.
     */
    public void loadMib(String file) {
        try {
            browserUi.display.statusDisplay.append(SnmpUtils.getString(
                "Loading MIB ") + " " + file + "\n");
            tree.addMibs(file);
            browserUi.display.statusDisplay.append(SnmpUtils.getString("Done")+
            ".\n\n");
            // Surrounding quotes are removed only after addMibs has been given the original text,
            // so the later matching uses the bare name.
            if ((file.startsWith("\"")) && (file.endsWith("\""))) {
                file = file.substring(1, file.length()-1);
            }
            // Swaps the given name for the full filename of the first loaded module whose filename
            // ends with it. Example: "a.mib" becomes "mibs/a.mib" when that module is loaded.
            Enumeration en = mibOps.getMibModules();
            while (en.hasMoreElements()) {
                MibModule module = (MibModule)en.nextElement();
                String tempstr = module.getFilename();
                if (tempstr.endsWith(file)) {
                    file = tempstr;
                    break;
                }
            }
            // updateUI expects "file|moduleName". In an applet, the lookup is first tried with the
            // code base prepended, and falls back to the bare name if that throws.
            if(browser.applet==null){
                file += "|"+tree.mibOps.getModuleNameDefinition(file);
            }else{
                 String str = browser.applet.getCodeBase().toString();

                 try{
                     file +="|"+ browser.tree.mibOps.getModuleNameDefinition (str + file );

                 }catch(Exception e){
                     file +="|"+ browser.tree.mibOps.getModuleNameDefinition (file);

                 }
            }
            updateUI(file);
        } catch (Exception e)
          {
              browserUi.display.statusDisplay.append(
                SnmpUtils.getString("Loading MIBs Failed: ") +
                " " + file + "\n");
              Utils.err(SnmpUtils.getString("Loading MIB Failed: ")+
                " "+ e.getMessage());
              if (snmptasks.getDebug())
                 e.printStackTrace();
          }
    }

    /**
     * Messages go through LogManager when log clients are registered, and to standard error
     * otherwise.
     */
    void logErrorMessage(String msg) {
        if (LogManager.getLogClients() != null)
            LogManager.logErrorMessage(msg);
        else
            System.err.println(msg);
    }

    void logInfoMessage(String msg) {
        if (LogManager.getLogClients() != null)
            LogManager.logInfoMessage(msg);
        else
            System.out.println(msg);
    }

    public void manage_v3_tables() {
        snmptasks.manage_v3_tables();
    }

       /**
        * Returns the next node in tempM whose name matches and has not been returned since the
        * last reset, or null. Names are scanned in pre-order. Example: searching "sys" without
        * whole-word or case matching over system and sysDescr returns system first. A repeat call
        * while system is still selected returns sysDescr.
        */
       public MibNode partialFind(String searchString, MibModule tempM, boolean caseSensitive, boolean wholeWords) {

        MibNode foundNode = null;

        if(tempM == null)
            return null;
        // The candidate list is the string form of every node in the module's root subtrees.
        Vector toSearch = getNodesVector(tempM);
        if(toSearch == null)
            return null;
        tempModule = tempM;
        // Clears the history when there is no selection or previous match, when the selected
        // node's label differs from the last match, or when the search text or either flag has
        // changed. Keeping it otherwise is what makes repeated calls step to later matches.
        if(((tree.getSelectedMibNode()) == null) || (remNode == null) || ((!((tree.getSelectedMibNode()).getLabel()).equals(remNode.getLabel())) || ( ! searchString.equals(partStr))) || (!((isWholeWord == wholeWords) && ( isCaseSens ==  caseSensitive) && (tempModule.getName()).equals(tempM.getName())))){
            nodeNameVec.removeAllElements();
            tempModVector.removeAllElements();
        }
        String nodeName = null;
        for ( Enumeration e = toSearch.elements() ; e.hasMoreElements() ;) {

            nodeName = e.nextElement().toString();
            // Whole word, case ignored: the whole name must equal the text after lower-casing
            // both.
            if (wholeWords && ( ! caseSensitive)) {
                if (( searchString.toLowerCase()).equals(nodeName.toLowerCase()) && !nodeNameVec.contains(nodeName)) {
                    foundNode = tempM.getMibNodeByName(nodeName);
                }
            }else {
                // Substring search with case matching, using indexOf on the raw strings.
                if ((!wholeWords) && ( caseSensitive)) {
                    if ((nodeName.indexOf(searchString)) != -1  && !nodeNameVec.contains(nodeName)) {
                        foundNode = tempM.getMibNodeByName(nodeName);
                    }
                }else{
                    // Substring search with case ignored: both strings are lower-cased before
                    // indexOf.
                    if ((!wholeWords) && ( ! caseSensitive)) {
                        if (((nodeName.toLowerCase()).indexOf(searchString.toLowerCase())) != -1 && !nodeNameVec.contains(nodeName)) {
                            foundNode = tempM.getMibNodeByName(nodeName);
                        }
                    }else {
                        // Whole word with case matching requires exact equality, and the node is
                        // then looked up by the search text itself.
                        if (wholeWords && caseSensitive){
                            if (nodeName.equals(searchString) && !nodeNameVec.contains(nodeName)) {
                                foundNode = tempM.getMibNodeByName(searchString);
                            }
                        }
                    }
                }
              }

               // Only the first unreturned match is taken; later candidates wait for the next
               // call.
               if (foundNode != null)
                   break;
            }

        // Records the hit so the next call with the same text, flags and selection skips it.
        if (foundNode != null) {
            nodeNameVec.addElement(nodeName);
            partStr = searchString;
            isWholeWord = wholeWords;
            isCaseSens = caseSensitive;
            tempModule = tempM;
            remNode = foundNode;
            return foundNode;
        } else {
            partStr = searchString;
            isWholeWord = wholeWords;
            isCaseSens = caseSensitive;
            tempModule = tempM;
            return null;
        }
    }

    /**
     * Fills values from the "serializeStatus" text, one trimmed line per slot, and returns true
     * only when the first line is "true". Outside an applet the file is read directly. In an
     * applet it is requested through the SAS client. Any read failure returns false.
     */
    public boolean readFile() {

         if (browser.applet == null) {
            String fileName = new String("");
            BufferedReader  dis = null;
            try {
                // The name is relative, so it resolves against the process's working directory. If
                // the file is missing, false is returned and values is left as it was.
                dis = new BufferedReader ( new InputStreamReader ( new FileInputStream ("serializeStatus") ) );
            } catch (Exception ex) {
                return false;

            }
            values = new String[10];
            String line;
            int i = 0;
            try {
                while ((line = dis.readLine()) != null) {
                    values[i++] = line.trim();
                }
                if (dis != null) {
                    dis.close();
                }
            } catch (Exception e) {
                return false;
            }
            if ("true".equals(values[0]))
                return true;
            else
                return false;
        }  else {

        byte b[] = null;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream dosp = new DataOutputStream(bo);
        String v3File;
        v3File = "serializeStatus";
        try {
            // The request is the int 3 followed by the file name as UTF. The reply must start with
            // the int 4 followed by a UTF string holding the file text.
            dosp.writeInt(3);
            dosp.writeUTF(v3File);
            b = bo.toByteArray();
        } catch (IOException e) {
            logErrorMessage(SnmpUtils.getString("Error in opening the file : ")+
            " " + e.getMessage());
            return false;
        }

        String v3Str = "";
        try {
            if(browser.applet != null){
                // An applet PROTOCOL parameter of "2", ignoring surrounding spaces, returns false
                // without any request.
                String version = browser.applet.getParameter("PROTOCOL");
                
                if(version != null && version.trim().equals("2"))
                    return false;
            }
            if ( browser.browserUi.sasclient != null ){
                               
                // When SASClient does not report read-write file access, false is returned.
                if (  SASClient.isFileReadWrite() ) {
                    
                    byte[] rb = browser.browserUi.sasclient.clientCall ( b );
                    if(rb == null)
                        return false;
                        
                    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(rb));
                    String msg;
                    if (dis.readInt() == 4) {
                        msg = dis.readUTF();
                    } else {
                        return false;
                    }
                    v3Str = msg;
                } else
                    return false;
            } else {
                if ( browser.browserUi.sasclient == null )
                    logErrorMessage ( SnmpUtils.getString ( "Not connected to sas" ) );
                return false;
            }
        } catch (java.io.IOException ex) {
            logErrorMessage(SnmpUtils.getString("Error in opening the file : ")+
            " " + ex.getMessage());
            return false;
        }

        // The reply is split on newlines, and at most ten trimmed lines are kept.
        values = new String[10];
        int i = 0;
        StringTokenizer st = new StringTokenizer ( v3Str,"\n" );
        int tokenCount = st.countTokens();
        for(int icount = 0; icount < tokenCount; icount++) {
            String temp = st.nextToken();
            values[i++] = temp.trim();
            if(i == 10)
                break;
        }
        if ("true".equals(values[0]))
            return true;
        else
            return false;
        }
    }

    public void removeSnmpPropertyListener(SnmpPropertyListener listener) {
        snmptasks.removeSnmpPropertyListener(listener);
    }

    /**
     * Integer.parseInt throws NumberFormatException for text that is not a number, and the target
     * port is then left unchanged.
     */
    public void setAgentPort(String port) throws NumberFormatException{
        snmptasks.setTargetPort(Integer.parseInt(port));
    }

    public void setAuthPassword(String authPassword) {
        snmptasks.setAuthPassword(authPassword);
    }

    public void setAuthProtocol(int protocol) {
        snmptasks.setAuthProtocol(protocol);
    }

    public void setCommunity(String str) {
        browserUi.display.community.setText(str);
    }

    public void setContextID(String contextID) {
        snmptasks.setContextID(contextID);
    }

    public void setContextName(String contextName) {
        snmptasks.setContextName(contextName);
    }

    public void setDebug(boolean b) {
        snmptasks.setDebug(b);
    }

    public void setEngineID(byte[] engineID) {
        snmptasks.setEngineID(engineID);
    }

    /**
     * Alias of setTargetHost, so the same empty-name rule applies.
     */
    public void setHostname(String str) {
        setTargetHost(str);
    }

    public void setLoadFromCompiledMibs(boolean arg) {
        snmptasks.setLoadFromCompiledMibs(arg);
    }

    public void setLoadFromSerializedMibs(boolean arg) {
        snmptasks.setLoadFromSerializedMibs(arg);
    }

    public void setLoadMibsFromDatabase(boolean arg) {
        snmptasks.setLoadMibsFromDatabase(arg);
    }

    /**
     * Sets the mibBrowser
     *
     * @param mb MibBrowser Object
     *
     */
    public void setMibBrowser(MibBrowser mb){
        browser = mb;
    }

    /**
     * Loads a list of MIB files in one call, then registers each name through updateUI. Names are
     * separated by spaces, tabs, line breaks or "|", and may be quoted to include spaces. MIB
     * errors show one dialog collecting every failing module when MibOperations has recorded any.
     * The tree is refreshed afterwards, whether loading succeeded or failed.
     */
    public void setMibModules(String files) {
        try {
            browserUi.display.statusDisplay.append(SnmpUtils.getString(
                "Loading MIBs ") + " " + files + "\n");
            tree.addMibs(files);
            browserUi.display.statusDisplay.append(SnmpUtils.getString("Done")+
            ".\n\n");

            // Delimiters are returned as tokens, so quotes and spaces can be seen while names are
            // rebuilt.
            StringTokenizer tokens = new StringTokenizer(files," \"\t\n\r|" ,true);

            Vector nameVector = new Vector();
            int tempvar = tokens.countTokens();

            for(int i =0 ; i < tempvar;i++){

                    String temp = tokens.nextToken();
                    // A quote starts a name that takes in every following token, spaces included,
                    // up to the closing quote. Example: a.mib "my file.mib" yields a.mib and my
                    // file.mib. An empty pair of quotes yields nothing. i is advanced for each
                    // extra token consumed.
                    if(temp.equals("\"")){
                        try{
                            temp="";
                            String temp1 = tokens.nextToken();
                            i++;
                            if (temp1.equals("\"")){
                                continue;
                            }else{
                                while(!( temp1.equals("\""))){
                                    temp = (temp + temp1);
                                    temp1 = tokens.nextToken();
                                    i++;
                                }
                            }
                        }catch(Exception _ex){
                        }
                    }

                    // Lone delimiter tokens are dropped; everything else is a file name.
                    if(! (temp.equals(" ") || temp.equals("|") || temp.equals("\"") || temp.equals("\t")|| temp.equals("\n") || temp.equals("\r") ))
                        nameVector.addElement(temp);
            }
            int num = nameVector.size();
            for (int i=0; i < num; i++) {
                String file = (String)nameVector.elementAt(i);
                // Outside an applet the module name is looked up from the bare file name. Inside
                // one, the code-base-prefixed name is tried first.
                if(browser.applet==null){
                    updateUI(file+"|"+browser.tree.mibOps.getModuleNameDefinition(file));
                }else{
                    String str = browser.applet.getCodeBase().toString();
                    try{
                        updateUI(file+"|"+browser.tree.mibOps.getModuleNameDefinition ( str + file ));
                    }catch(Exception e){
                        updateUI(file+"|"+browser.tree.mibOps.getModuleNameDefinition ( file ));
                    }
                }
                errorShown = false;
            }
        }
        catch (MibException e) {
            // The errors of all failing modules are collected in MibOperations
            // and shown together in one dialog.
            if( browser.tree.mibOps.getErrorModuleNames().size()>0 ){
                // The dialog is modal, so the status message and the tree refresh wait until it is
                // closed.
                ErrorDialog errDialog = new ErrorDialog(browser.tree.mibOps);
                errDialog.appendErrorMessage();
                errDialog.setModal(true);
                errDialog.setVisible(true);
                errorShown = true;
            } else {
                Utils.err(e.getMessage());
            }
            browserUi.display.statusDisplay.append( SnmpUtils.getString(
                "Loading MIBs Failed: ") + "\n");
        }
        catch (Exception e) {
            browserUi.display.statusDisplay.append( SnmpUtils.getString(
                "Loading MIBs Failed: ") + "\n");
            Utils.err(SnmpUtils.getString("Loading MIBs Failed: ")+
                " "+ e.getMessage());
            if (snmptasks.getDebug())
               e.printStackTrace();
        }
        tree.updateMibTree();
    }

    /**
     * Sets the mibTree. . . . . . . . . . . .
     * The mibTree to set .
     *
     * @param tr MibTree Object.
     *
     */
    public void setMibTree(MibTree tr){
        tree = tr;
    }

    /**
     * Writes directly to a public field of snmptasks.
     */
    public void setMibTreeExpandable(boolean arg) {
        snmptasks.expandTree  = arg;
    }

    public void setMultipleObjectID(String obj_id){
        browserUi.display.oid.setText(obj_id);
    }

    public void setObjectID(String obj_id){
        browserUi.display.oid.setText(obj_id);
    }

    public void setOverwriteCMI(boolean arg) {
        snmptasks.setOverwriteCMI ( arg);
    }

    public void setOverwriteMibsInDatabase(boolean arg) {
        snmptasks. setOverwriteMibsInDatabase ( arg );
    }

    public void setPrincipal(String pri) {
        snmptasks.setPrincipal(pri);
    }

    public void setPrivPassword(String priv) {
        snmptasks.setPrivPassword(priv);
    }

    public void setReadDesc(boolean arg) {
        snmptasks.setReadDesc(arg);
    }

    public void setRetries(String retry) throws NumberFormatException{
        snmptasks.setRetries(Integer.parseInt(retry));
    }

    public void setSecurityLevel(byte value) {
        snmptasks.setSecurityLevel(value);
    }

    public void setSerializeMibs(boolean arg) {
        snmptasks.setSerializeMibs(arg);
    }

    public void setSerializedMibFileName(String file) {
        snmptasks.setSerializedMibFileName(file);
    }

    /**
     * Null or empty text is ignored, and the combo box keeps its current value.
     */
    public void setSetValue(String setvalue) {
        if ((setvalue == null) || (setvalue.equals("")))
            return;
        else {
            browserUi.display. updateSetValue(setvalue);
            return;
        }
    }

    public void setSettingsFrame(MbSettingsFrame settingsFrame) {
        this.settingsFrame = settingsFrame;
    }

    /**
     * Forwards the version, then syncs the UI. 0 disables the button at index 8 and the GetBulk
     * item and selects v1. 1 enables both and selects v2. 3 enables both and selects v3. Any other
     * value only reaches snmptasks.
     */
    public void setSnmpVersion(int version){
        snmptasks.setSnmpVersion(version);
        if(version == 0) {
            browserUi.getButtonAt(8).setEnabled(false);
            browserUi.getGetbulkItem().setEnabled(false);
            browserUi.mbframe.generalPanel.v1Radio.setSelected(true);
            browserUi.settingsModel.setSnmpVersion("v1");
        } else {
            if ( version == 1) {
                browserUi.getButtonAt(8).setEnabled(true);
                browserUi.getGetbulkItem().setEnabled(true);
                browserUi.mbframe.generalPanel.v2Radio.setSelected(true);
                browserUi.settingsModel.setSnmpVersion("v2");
            } else{
                if ( version == 3) {
                    browserUi.getButtonAt(8).setEnabled(true);
                    browserUi.getGetbulkItem().setEnabled(true);
                    browserUi.mbframe.generalPanel.v3Radio.setSelected(true);
                    browserUi.settingsModel.setSnmpVersion("v3");
                }
            }
        }
    }

    /**
     * Sets the hostname.
     *
     * @param hostName The host to set .
     *
     */
    public void setTargetHost(String hostName){

        // Null or empty names are ignored, so neither the display nor snmptasks changes.
        if(hostName == null || hostName.equals(""))
            return;
        browserUi.display.updateHost(hostName);
        snmptasks.setTargetHost(hostName);
    }

    /**
     * Each name goes through setTargetHost in order, so the last non-empty name ends up as the
     * target host.
     */
    public void setTargetHostNames(Vector hostNames) {
        if(hostNames == null)
            return;
        for (Enumeration e = hostNames.elements() ; e.hasMoreElements() ;) {
            setTargetHost((String)e.nextElement());
        }

    }

    public void setTargetPort(int port) {
        // Negative ports are ignored. Zero and positive values reach both the display and
        // snmptasks.
        if(port < 0)
            return;        
        browserUi.display.updatePort((new Integer(port)).toString());
        snmptasks.setTargetPort(port);
    }

    public void setTimeout(String time) throws NumberFormatException{
        snmptasks.setTimeout(Integer.parseInt(time));
    }

    /**
     * Sets the trap port current MbSettings . . . . . . . . . . .
     *
     * @param p trap port as integer
     *
     */
    public void setTrapPort(int p) {
        trapport = p;
    }

    public void setV3DatabaseFlag(boolean arg) {
        snmptasks.setV3DatabaseFlag(arg);
    }

    /**
     * Sets the version of SNMP.
     *
     * @param ver The version to set
     *
     */
    public void setVersion(int ver){
        setSnmpVersion(ver);
    }

    /**
     * Sets the version.
     *
     * @param ver The version to set
     *
     */
    void setVersionString(String ver){
        version = ver;
    }

    public void setWriteCommunity(String s) {
        browserUi.display.writeCommunity.setText(s);
    }

    /**
     * A failure is reported through Utils.err and not rethrown. The stack trace is printed only in
     * debug mode.
     */
    public void unloadMib(String file) {
        try {
            tree.deleteMib(file);
        } catch (Exception e) {
            Utils.err(SnmpUtils.getString("Unloading MIB Failed: ")+
            " " + e.getMessage());
            if (snmptasks.getDebug())
               e.printStackTrace();
        }
    }

    /**
     * Method to update the Settings.
     * @param file String that has the filename and the modulename.
     *
     */
    void updateUI(String file){
        String moduleName = "";
        String fileName = "";
        StringTokenizer st = null;
        // In an applet, a line break also separates file and module, because the module lookup
        // there may return text ending in a newline.
        if(browser.applet==null){
            st = new StringTokenizer(file,"|");
        }else{
            st = new StringTokenizer(file,"|\n");
        }
        if(st.countTokens()!=1){
            fileName = st.nextToken();
             moduleName = st.nextToken();
            if(!(browserUi.mibHashtable.containsKey(moduleName))){
                browserUi.mibHashtable.put(moduleName,fileName);
                browserUi.addMibMenu(moduleName);
            }
            else{
                browserUi.reArrangeMenu(moduleName);
            }
            // Example: on a system whose separator is '\', "mibs/a.mib|A-MIB" is written as
            // "mibs\a.mib|A-MIB".
            String tmp = file.replace('/',File.separator.charAt(0));
            browserUi.writeToConfig(tmp);
        }
    }

    /**
     * Sets up SNMPv3 state from the status file. USM data is deserialized when serialization is
     * enabled, the file says "true", and no applet is running; any error there is ignored. When
     * slot 1 says true, v3 data is read from the database, and the database flag and inited are
     * cleared again on any failure.
     */
    public void v3Settings() {

            boolean ret  = this.readFile();
            if (this.isSerialize() && ret) {
                try {
                    //Deserialize only if this is not an Applet
                    if(browser.applet == null){
                        snmptasks.deSerializeUSM();
                    }
                } catch (Exception ex) {
                }
            }
             if(values != null) {
                 // new Boolean(String) is true only for "true", ignoring case, so a null or
                 // missing slot 1 skips the database step.
                 if (new Boolean(values[1]).booleanValue()){
                    try {
                        browser.setV3DatabaseFlag(true);
                        // JDBC is set up from slots 5, 2, 3 and 4 (type, URL, user, password) only
                        // when it is not hidden and not already set up.
                        if (!hideJdbc && !inited)
                            snmptasks.initJdbcParams(values[5],values[2],
                                                values[3],values[4] );
                        snmptasks.readFromDatabase();
                        inited = true;
                    } catch (Exception ex){
                        browser.setV3DatabaseFlag(false);
                        inited = false ;
                    }
                }
            }
    }


    /**
     * Receives the value depending upon what is selected in the TreeNode .
     * . . . . . . . . . . . . . . . . . . .
     */
    public void valueChangedPassed(NodeData nd) {
        if( nd instanceof NodeData){
          if (nd.isMibTrap()) {
              browserUi.display.nodeoid.setText(" ");
              browserUi.display.oid.setText(" ");
              browserUi.display.syntax.setText("");
              browserUi.display.syntax.setCaretPosition(0);
              browserUi.display.access.setText(" ");
              browserUi.display.status.setText(" ");
              browserUi.display.reference.setText(" ");
              browserUi.display.index.setText("");
              description = nd.mibTrap.getDescription();
              if ( description != null) {
                  // The description is split into lines and then into words, and the words are
                  // rejoined with single spaces after a leading space. Example: "The name\n\t of
                  // host" becomes " The name of host ".
                  st = new StringTokenizer (description,"\n");
                    sb = new StringBuffer(" ");
                    while (st.hasMoreTokens()) {
                        spaceToken = new StringTokenizer(st.nextToken()," \t");
                        while ( spaceToken.hasMoreTokens() )
                            sb.append(spaceToken.nextToken() + " ");
                    }
              }
              if (sb != null)
                    description = new String(sb);
              browserUi.display.descr.setLineWrap(true);
              browserUi.display.descr.setText(description);
              browserUi.display.descr.setCaretPosition(0);
          } else {
            if (nd.isMibTC()) {
                browserUi.display.nodeoid.setText(" ");
                browserUi.display.oid.setText(" ");
                browserUi.display.syntax.setText(nd.mibTC.getSyntax().getDescription ());
                browserUi.display.syntax.setCaretPosition(0);
                browserUi.display.access.setText(" ");
                browserUi.display.status.setText(nd.mibTC.getStatus ());
                browserUi.display.reference.setText(" ");
                browserUi.display.index.setText("");
                description = nd.mibTC.getTCDescription();
                if ( description != null) {
                    st = new StringTokenizer (description,"\n");
                    sb = new StringBuffer(" ");
                    while (st.hasMoreTokens()) {
                        spaceToken = new StringTokenizer(st.nextToken()," \t");
                        while ( spaceToken.hasMoreTokens() )
                            sb.append(spaceToken.nextToken() + " ");
                    }
                }

                if ( sb != null )
                    description = new String(sb);
                browserUi.display.descr.setLineWrap(true);
                browserUi.display.descr.setText(description);
                browserUi.display.descr.setCaretPosition(0);
            } else {
                if ( nd.node != null ) {
                    browserUi.display.nodeoid.setText(nd.node.getNumberedOIDString () );
                    // The OID field is rewritten only when its current text does not resolve to a
                    // node with the selected node's OID. Text already pointing at that node is
                    // left exactly as typed.
                    SnmpOID checkOid = mibOps.getSnmpOID(browserUi.display.oid.getText ());
                    MibNode tempNode = mibOps.getMibNode(checkOid);
                    SnmpOID tempOid = null;
                    if(tempNode != null)
                        tempOid = new SnmpOID(tempNode.getOID());

                    SnmpOID tempNodeOid = new SnmpOID(nd.node.getOID());
                    if(tempOid == null)
                        browserUi.display.oid.setText(nd.node.getOIDString ());

                    else if (! tempOid.equals(tempNodeOid))
                        browserUi.display.oid.setText(nd.node.getOIDString ());

                    Vector v;

                    // Nodes without a syntax get an empty syntax field.
                    LeafSyntax chkNull = nd.node.getSyntax();
                    if ( chkNull != null) {
                        browserUi.display.syntax.setText(chkNull.getDescription ());
                        browserUi.display.syntax.setCaretPosition(0);
                    }else {
                        browserUi.display.syntax.setText("");
                        browserUi.display.syntax.setCaretPosition(0);
                    }
                    browserUi.display.access.setText(nd.node.printAccess () );
                    browserUi.display.status.setText(nd.node.getStatus () );
                    browserUi.display.reference.setText(nd.node.getReference () );
                    // Index names are joined, each followed by a space, by appending to the field
                    // text one name at a time.
                    v = nd.node.getIndexNames ();
                    browserUi.display.index.setText("");
                    if ( v != null) {
                        for (int i1 = 0; i1 < v.size(); i1++)
                            browserUi.display.index.setText(browserUi.display.index.getText() + v.elementAt(i1) + " ");
                    }
                    description = nd.node.getDescription () ;
                    // The same whitespace collapsing as for traps. A null description empties the
                    // field instead.
                    if ( description != null) {
                        st = new StringTokenizer (description,"\n");
                        sb = new StringBuffer(" ");
                        while (st.hasMoreTokens()) {
                            spaceToken = new StringTokenizer(st.nextToken()," \t");
                            while ( spaceToken.hasMoreTokens() )
                                sb.append(spaceToken.nextToken() + " ");
                        }
                        if ( sb != null )
                            description = new String(sb);
                        browserUi.display.descr.setLineWrap(true);
                        browserUi.display.descr.setText(description);
                        browserUi.display.descr.setCaretPosition(0);
                    }else
                        browserUi.display.descr.setText("");
                } else {
                    browserUi.display.nodeoid.setText(" ");
                    browserUi.display.oid.setText(" ");
                    browserUi.display.syntax.setText("");
                    browserUi.display.syntax.setCaretPosition(0);
                    browserUi.display.access.setText("");
                    browserUi.display.status.setText("");
                    browserUi.display.reference.setText("");
                    browserUi.display.index.setText("");
                    browserUi.display.descr.setText("");
                    browserUi.display.descr.setCaretPosition(0);
                }
            }
          }
        }
    }
}
