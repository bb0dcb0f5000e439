/*
 * Presents loaded MIB modules to a Swing tree as NodeData wrappers, in one of two layouts chosen
 * by globalView. In the module view, a top "Loaded Mibs" node lists the modules. Each module lists
 * its root node or nodes, then an optional trap list and an optional TC list. In the global view,
 * every module is merged: one or two root slots (ISO and CCITT OIDs), then shared trap and TC
 * lists, and each MibNode's children are gathered from every module that defines it. getChildCount
 * fills state that getChild later reads (mibNameVector, indexNodeVector, rNodesISO/rNodesCCITT,
 * multipleRoot and each NodeData's childrenVector), so a parent must be counted before its
 * children are fetched. nodeDataHash caches the list and per-trap/per-TC wrappers so repeated
 * lookups return the same objects.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.mibs.MibTC;
import com.adventnet.snmp.mibs.MibTrap;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

class NodeSystemTreeModel implements TreeModel {
    /**
     * Supplies the font and color copied into every NodeData this model creates; getRoot returns
     * it.
     */
    protected NodeData root;
    /**
     * Selects the merged layout; changed only through setView.
     */
    boolean globalView = false;
    /**
     * Set by the global top-level count when a module has several roots or both ISO and CCITT
     * roots exist; getChild then reads index 0 as the ISO root, 1 as the CCITT root, 2 and 3 as
     * the trap and TC lists.
     */
    boolean multipleRoot = false;
    /**
     * Registered listeners; the shown code only adds and removes them and never fires events.
     */
    protected Vector listeners;
    /**
     * Cache of wrappers keyed by MibTrap and MibTC objects and by the strings mibName+"TRAP" and
     * mibName+"TC".
     */
    protected Hashtable nodeDataHash = new Hashtable();
    MibOperations mibOps;
    /**
     * Element 0 is the "Loaded Mibs" label and the module names follow in enumeration order, so
     * module-view getChild reads index + 1. The vector is replaced whenever a top-level node is
     * counted.
     */
    Vector mibNameVector;
    /**
     * External index nodes of the table entry counted most recently; getChildCount clears it on
     * every call, and getChild uses its size as the offset before the entry's own columns.
     */
    private Vector indexNodeVector;
    Applet applet = null;
    /**
     * Marks table-entry children that are index objects defined outside the entry.
     */
    private Font italicFont = new Font("Helvetica", Font.ITALIC, 12);
    // ASN.1 base type names that may appear as table index names
    String str[] = { "INTEGER", "OCTET STRING", "OBJECT IDENTIFIER", "NetworkAddress", "IpAddress"};
    /**
     * Global-view root nodes whose numbered OID starts with ".0"; all other roots go to rNodesISO.
     * Both are rebuilt when the global top node is counted.
     */
    Vector rNodesCCITT = null;
    Vector rNodesISO = null;

    /**
     * indexNodeVector stays null until the first getChildCount call creates it.
     */
    public NodeSystemTreeModel(NodeData root, Vector mibNameVector, MibOperations mibOps) {
        this.mibOps = mibOps;
        this.root = root;
        this.applet = applet;
        listeners = new Vector();
        this.mibNameVector = mibNameVector;
    }

    /**
     * Null and already registered listeners are ignored, so each listener is held once.
     */
    public void addTreeModelListener(TreeModelListener l) {
       if ( l != null && !listeners.contains( l ) ) {
            listeners.addElement( l );
       } 
    }

    /**
     * Builds a fresh NodeData for the index-th child, except for cached list, trap and TC
     * wrappers. The slot layout must match what getChildCount reported for the same parent, and
     * table entries use the indexNodeVector left by that count.
     */
    public Object getChild(Object parent, int index) {
        if ( parent instanceof NodeData ) {
           NodeData nodeData = (NodeData) parent;
           // A wrapper with neither a MIB node nor a name has no children.
           if ( nodeData.node == null && nodeData.mibName == null) {
               return null;
           }
           if(!globalView)
           {
           
            // In the module view, a name-only node is the top "Loaded Mibs" node, a trap list, a
            // TC list or a module.
            if ( nodeData.node == null && nodeData.mibName != null) {
               
               // A name that is not a loaded module marks the top node. Index 0 maps to
               // mibNameVector element 1, the first module, because element 0 holds the label. The
               // child carries only the module name, so expanding it takes the module branch
               // below.
               if(mibOps.getMibModule(nodeData.mibName) == null  ) {
                   MibModule mibModule = mibOps.getMibModule((String)mibNameVector.elementAt(index + 1));                   
                   NodeData nd = new NodeData ( root.getFont(), 
                           root.getColor(), 
                           null, 
                           mibModule.getName(), false );           
                   return nd;
               }
               
               else if(nodeData.isMibTrapList()) {
                // Index picks the index-th trap of this module, wrapped and cached by
                // getNodeDataForMibTrap.
                return getNodeDataForMibTrap(nodeData, index);
               }
               else if ( nodeData.isMibTCList() ) {
                return getNodeDataForMibTC(nodeData, index);
               }
               else if(mibOps.getMibModule(nodeData.mibName) != null) {
                  
                // Module children are laid out as the root slot(s), then the trap list, then the
                // TC list, in the same order getChildCount uses to count them.
                MibModule mibModule = mibOps.getMibModule(nodeData.mibName);
                Vector nodes = mibModule.getRootNodes(); 
                MibNode node = null;
                if ( ( index < nodes.size() ) ) {
                  node = (MibNode) nodes.elementAt(index);
                }

                // With a single root node the layout is 0 = root, then lists. A module with both
                // traps and TCs gives 1 = trap list and 2 = TC list; a module with only TCs gives
                // 1 = TC list.
                if ( mibModule.getRootNode() != null ) {
                  MibNode rNode = mibModule.getRootNode();
                  if ( index == 0 ) {
                    NodeData nd = new NodeData ( root.getFont(), 
                      root.getColor(), 
                      rNode, 
                      null, true );
                    nd.isRoot = true;
                    return nd;
                  }else {
                    // trapCount and tcCount are not read in this branch; the two booleans decide
                    // which list sits at each index.
                    int trapCount = 0, tcCount = 0;
                    boolean bDefinedTraps = mibModule.getDefinedTraps().hasMoreElements();
                    boolean bDefinedTcs = mibModule.getDefinedTCs().hasMoreElements();
                    if ( index == 1 && bDefinedTraps && bDefinedTcs ) {
                        return  getNodeDataForMibTrapList ( nodeData.mibName );
                    }
                    if ( index == 2 && bDefinedTraps && bDefinedTcs ) {
                        return getNodeDataForMibTCList( nodeData.mibName );
                    }else if ( bDefinedTraps ) {
                        return  getNodeDataForMibTrapList ( nodeData.mibName );
                     }else if ( bDefinedTcs ) {
                        return getNodeDataForMibTCList( nodeData.mibName );
                     }
                  }    
                }
                else
                {
                  
                  // With several roots, the first nodes.size() indices are the roots themselves,
                  // each marked as a root.
                  if ( index < nodes.size() ) {
                        NodeData nd = new NodeData ( root.getFont(), 
                           root.getColor(), 
                           node, 
                           null, true );
                        nd.isRoot = true;
                        return nd;
                  }
                  int trapCount = 0, tcCount = 0;
                  boolean bDefinedTraps = mibModule.getDefinedTraps().hasMoreElements();
                  boolean   bDefinedTcs  = mibModule.getDefinedTCs().hasMoreElements();
                                    
                  // Lists follow the roots. For example, 3 roots with traps and TCs give 3 = trap
                  // list and 4 = TC list; with only one kind of list, any index past the roots
                  // returns that list.
                  if ( index == nodes.size() && bDefinedTraps && bDefinedTcs ) {
                    return  getNodeDataForMibTrapList ( nodeData.mibName );
                  }if ( index == (nodes.size() + 1 )  && bDefinedTraps && bDefinedTcs ) {
                    return getNodeDataForMibTCList( nodeData.mibName );
                  }else if ( bDefinedTraps ) {
                       return  getNodeDataForMibTrapList ( nodeData.mibName );
                    }else if ( bDefinedTcs ) {
                       return getNodeDataForMibTCList( nodeData.mibName );
                    }
                }
             }
            }

            // Reached for MibNode-backed nodes in the module view, and by name-only nodes that
            // matched no case above, which end here with a null node.
            MibNode node = nodeData.node;
           if ( node == null || node.getChildList() == null ) {
              return null;
           }
           // A table entry shows its external index nodes first, in italics and flagged as
           // external, then its own columns shifted by indexNodeVector.size(). For example, 2
           // external indices and 5 columns: indices 0–1 are index nodes and index 4 is column 2.
           if ( nodeData.node.isTableEntry() ) {
                  NodeData nd;
                  nd = null;
                  Vector childList = nodeData.node.getChildList();
                if( index < indexNodeVector.size() ) {  
                  MibNode rNode = (MibNode) indexNodeVector.elementAt(index);                  
                   nd = new NodeData ( italicFont, 
                            root.getColor(), 
                            rNode, 
                            null, false );
                    nd.setExternalIndex( true );
                    nd.setImageIcons();
                } else {
                   MibNode rNode = (MibNode) nodeData.node.getChildList().elementAt(index - indexNodeVector.size());
                   nd = new NodeData ( root.getFont(), 
                            root.getColor(), 
                            rNode, 
                            null, false );
                }
                
                return nd;
            }else if ( index > node.getChildList().size() ) {
               return null;
            }
            // Any other node's child wraps the index-th MibNode of its own child list.
            MibNode rNode = (MibNode) node.getChildList().elementAt(index);
            NodeData nd = new NodeData ( root.getFont(), 
                        root.getColor(), 
                        rNode, 
                        null, false );
            return nd;
          }
        
                // Global view: name-only nodes are the merged trap list, the merged TC list or the
                // top node.
                if ( nodeData.node == null && nodeData.mibName != null) {
                    if ( nodeData.isMibTrapList() ) {
                        // Individual trap wrappers are leaves and have no children.
                        if ( nodeData.isMibTrap() ) {
                            return null;
                        }else {
                            NodeData nd = null;
                            // childrenVector was filled with every module's traps by getChildCount
                            // on this list. A new wrapper named "trap" is built on each call and
                            // is not cached.
                            if ( !nodeData.childrenVector.isEmpty() ) {
                               MibTrap trap = (MibTrap ) nodeData.childrenVector.elementAt(index);
                               if ( trap != null ) {
                                    nd = new NodeData ( root.getFont(), root.getColor(), null, "trap", false );
                                    nd.setMibTrap( trap );
                                    nd.setImageIcons();
                               }
                            }                            
                            return nd;
                        }
                    } else if ( nodeData.isMibTCList () ) {
                        if ( nodeData.isMibTC() ) {
                            return null;
                        }else {
                            NodeData nd = null;
                            if ( !nodeData.childrenVector.isEmpty() ) {
                               MibTC tc = (MibTC ) nodeData.childrenVector.elementAt(index);
                               if ( tc != null ) {
                                    nd = new NodeData ( root.getFont(), root.getColor(), null, "tc", false );
                                    nd.setMibTC( tc );
                                    nd.setImageIcons();
                               }
                            }                            
                            return nd;
                        }
                    }
                    else if ( multipleRoot ) {
                        // When one root group is empty, later indices shift up one slot. With no
                        // ISO roots, 0→1 gives the CCITT root and 1→2 gives the trap list. With no
                        // CCITT roots, index 1 becomes 2 and index 2 becomes 3.
                        if ( rNodesISO.isEmpty() || ( rNodesCCITT.isEmpty() && index > 0 ) ) {
                            index++;
                        }
                        if ( index == 0 ) {
                            // Walks the root list and swaps the candidate for the next node
                            // whenever the candidate descends from it. For example, [a.b.c, a.b,
                            // x] yields a.b when a.b.c descends from a.b and a.b does not descend
                            // from x.
                            Object last =  null;
                            if(!rNodesISO.isEmpty())
                            {
                            last = rNodesISO.elementAt(0);
                            for ( int i = 1 ; i < rNodesISO.size(); i++ ) {                                
                                Object obj1 = rNodesISO.elementAt(i);
                                MibNode node = (MibNode) last;
                                MibNode node1 = (MibNode) obj1;                                
                                if ( node.isDescendentOf( node1 ) ) {
                                    last = node1;
                               }
                            }                            
                            NodeData nd = new NodeData ( root.getFont(), root.getColor(), (MibNode) (last), null, true );
                            nd.isRoot = true;
                            return nd;
                            }
                        }else if ( index == 1 ) {
                            Object last =  null;
                            if(!rNodesCCITT.isEmpty())
                            {
                            last = rNodesCCITT.elementAt(0);
                            for ( int i = 1 ; i < rNodesCCITT.size(); i++ ) {                                
                                Object obj1 = rNodesCCITT.elementAt(i);
                                MibNode node = (MibNode) last;
                                MibNode node1 = (MibNode) obj1;                                
                                if ( node.isDescendentOf( node1 ) ) {
                                    last = node1;
                               }
                            }                            
                            NodeData nd = new NodeData ( root.getFont(), root.getColor(), (MibNode) (last), null, true );
                            nd.isRoot = true;
                            return nd;
                            }
                        }
                        else if ( (index == 2 || index ==3 )) {
                            Enumeration e = mibOps.getMibModules();
                            MibModule module = null;
                            while ( e.hasMoreElements() ) {
                                module = (MibModule) e.nextElement();
                                if ( index == 2 ) {
                                    if( module.getDefinedTraps().hasMoreElements() ) {
                                        return  getNodeDataForMibTrapList ( nodeData.mibName );
                                    }
                                }else {
                                    if ( module.getDefinedTCs().hasMoreElements() ) {
                                        return getNodeDataForMibTCList( nodeData.mibName );
                                    }
                                }
                            }
                            // When no module matched, the TC list is returned. So with no traps
                            // anywhere, the TC list fills slot 2 as getChildCount counted it.
                            return getNodeDataForMibTCList( nodeData.mibName );
                        }
                    }
                    else if ( index == 0) {
                        Vector oidNames = new Vector();
                        // Sized to 1000 so that the first real OID vector, being shorter, replaces
                        // it. The loop keeps the module root with the fewest OID components.
                        oidNames.setSize(1000);
                        Vector vect = new Vector();
                        if(mibOps.getMibModule(nodeData.mibName) == null)
                        {
                            Enumeration e = mibOps.getMibModules();
                            String label ="";
                            MibNode node = null;
                            MibModule module = null;
                            // pick the module root node with the shortest OID
                            while(e.hasMoreElements()) {
                            module = (MibModule) e.nextElement();
                            node = module.getRootNode();
                            if(node != null) {
                                vect = node.getOIDVector();
                                if(vect.size() < oidNames.size())
                                    oidNames = vect;
                                }
                            }
                            // The last element of the shortest OID vector is passed to
                            // mibOps.getMibNode, and that node becomes the displayed root.
                            label =(String) oidNames.elementAt(oidNames.size() - 1);
                            node = mibOps.getMibNode(label);
                            NodeData nd = new NodeData ( root.getFont(), root.getColor(), node, null, true );
                            nd.isRoot = true;
                            return nd;
                        }
                        
                    }
                    else if ( (index == 1 )||( index == 2 )) {
                        Enumeration e = mibOps.getMibModules();
                        MibModule module = null;
                        while ( e.hasMoreElements() ) {
                            module = (MibModule) e.nextElement();                            
                            if ( index == 1 ) {
                                if( module.getDefinedTraps().hasMoreElements() ) {
                                    return  getNodeDataForMibTrapList ( nodeData.mibName );
                                }
                            }else {
                                if ( module.getDefinedTCs().hasMoreElements() ) {
                                    return getNodeDataForMibTCList( nodeData.mibName );
                                }
                            }
                        }
                        return getNodeDataForMibTCList( nodeData.mibName );
                    }
                }
                // Global-view MibNode children come from the merged childrenVector built by
                // getChildCount, not from the node's own child list.
                if ( nodeData.node != null ) {
                  if ( nodeData.node.isTableEntry() ) {
                         Vector childList = nodeData.node.getChildList();                        
                        // External index nodes come first, as in the module view, and the merged
                        // columns follow, offset by the index count.
                        if ( index < indexNodeVector.size() ) {
                            MibNode rNode = (MibNode) indexNodeVector.elementAt(index);               
                            NodeData nd = new NodeData ( italicFont, 
                            root.getColor(), 
                            rNode, 
                            null, false );
                            nd.setExternalIndex( true );
                            nd.setImageIcons();
                            return nd;
                        }
                        MibNode rNode = (MibNode) nodeData.childrenVector.elementAt(index - indexNodeVector.size());
                        NodeData nd = new NodeData ( root.getFont(), 
                                    root.getColor(), 
                                    rNode, 
                                    null, false );
                        return nd;                 
                    } else {
                        MibNode rNode = (MibNode) nodeData.childrenVector.elementAt(index);
                        NodeData nd = new NodeData ( root.getFont(), root.getColor(), rNode, null, false );
                        return nd;
                    }
                }                                
            }

         // Parents that are not NodeData, or that matched no case, have no child here.
         return null;
    }

    /**
     * Returns the slot count for a parent and, as side effects, rebuilds the shared state getChild
     * relies on. Returns 0 for anything that is not a NodeData.
     */
    public int getChildCount(Object parent) {
        int moduleCount = 0;
        // Cleared on every call, so indexNodeVector holds only the external indices of the parent
        // counted last.
        if ( indexNodeVector == null ) indexNodeVector = new Vector();
        else indexNodeVector.removeAllElements();
        if ( parent instanceof NodeData ) {
            NodeData nodeData = (NodeData) parent;
            if ( globalView ) {
              if ( nodeData.node == null && nodeData.mibName != null ) {
                // The global top node and its lists are recognised by a name starting with the
                // localized "Loaded MibModules" text.
                if( nodeData.mibName.startsWith( SnmpUtils.getString("Loaded MibModules") ) ) {
                    // Refills the merged trap list with every module's traps in enumeration order;
                    // the count is their total, so it matches childrenVector's size.
                    if ( nodeData.isMibTrapList() ) {
                        int n = 0;
                        nodeData.childrenVector.removeAllElements();
                        Enumeration e = mibOps.getMibModules();
                        MibModule module = null;
                        while ( e.hasMoreElements() ) {
                            module = (MibModule) e.nextElement();  
                            n +=  getTrapChildCount( module );
                            Enumeration en = module.getDefinedTraps();
                            while ( en.hasMoreElements() ) {
                                nodeData.childrenVector.addElement( en.nextElement() );
                            }
                        }
                        return n;
                    }else if( nodeData.isMibTCList() ){
                        int n = 0;
                        nodeData.childrenVector.removeAllElements();
                        Enumeration e = mibOps.getMibModules();
                        MibModule module = null;
                        while ( e.hasMoreElements() ) {
                            module = (MibModule) e.nextElement();  
                            n += getTCChildCount( module );
                            Enumeration en = module.getDefinedTCs();
                            while ( en.hasMoreElements() ) {
                                nodeData.childrenVector.addElement( en.nextElement() );
                            }
                        }
                        return n;
                    }
                    
                    // Counting the top node rebuilds mibNameVector and the ISO/CCITT root groups
                    // and recomputes multipleRoot, starting from a single root slot.
                    int nCount = 1;    
                    int trapCount = 0;
                    int tcCount = 0;
                    mibNameVector = new Vector();
                    mibNameVector.addElement("Loaded Mibs");
                    
                    rNodesISO = new Vector();
                    rNodesCCITT = new Vector();
                    multipleRoot = false;
                    
                    Enumeration e = mibOps.getMibModules();
                    MibModule module = null;                    
                    
                    while ( e.hasMoreElements() ) {
                        module = (MibModule) e.nextElement(); 
                        mibNameVector.addElement( module.getName() );
                        moduleCount++;
                        MibNode rNode = module.getRootNode();
                        
                        // Each root of a module with no single root node is grouped by its ".0"
                        // prefix; any such roots switch to two root slots.
                        if ( rNode == null ) {                      
                            Vector roots = module.getRootNodes();
                            Enumeration ee = roots.elements();
                            MibNode rNode1 = null;
                            while( ee.hasMoreElements() ) {
                                rNode1 = (MibNode) ee.nextElement(); 
                                
                                String nOID =  rNode1.getNumberedOIDString();    
                                if ( nOID.startsWith(".0") ) {
                                    rNodesCCITT.addElement( rNode1 );                                
                                }else rNodesISO.addElement( rNode1 );
                            }
                            
                            if ( !roots.isEmpty() ) {
                                multipleRoot = true;
                                nCount = 2;
                            }
                        }else {
                            
                            // A single-root module switches to two root slots only once both
                            // groups hold a root.
                            String nOID =  rNode.getNumberedOIDString();    
                            if ( nOID.startsWith(".0") ) {
                                rNodesCCITT.addElement( rNode );                                
                            }else rNodesISO.addElement( rNode );
                            
                            if ( !rNodesISO.isEmpty() && !rNodesCCITT.isEmpty())  {
                                multipleRoot = true;
                                nCount = 2;
                            }
                        }
                        // trapCount and tcCount act as flags (0 or 1): each adds one list slot
                        // however many traps or TCs exist.
                        Enumeration trap = module.getDefinedTraps();
                        
                        if( trap.hasMoreElements() ) {
                            trapCount = 1;
                        }
                        Enumeration tc = module.getDefinedTCs();
                        if( tc.hasMoreElements() ) {
                            tcCount = 1;
                        }                        
                    }
                    // Two root slots are kept only when both groups are non-empty. For example,
                    // only ISO roots, one module with traps and one with TCs gives 1 + 1 + 1 = 3.
                    if ( rNodesISO.isEmpty() || rNodesCCITT.isEmpty() ) {
                        nCount = 1;
                    }
                    if ( trapCount != 0 ) {
                        nCount++;
                    }
                    if ( tcCount != 0 ) {
                        nCount++;
                    }
                    return nCount;
                }
              }
              // A MibNode in the global view gets the union of the children that every module
              // defining the same OID gives it.
              if ( nodeData.node != null) {
                    Enumeration e = mibOps.getMibModules();
                    MibModule module;
                    // merge the children of this OID from all modules, sorted by last sub-identifier
                    while(e.hasMoreElements()){
                        module = (MibModule) e.nextElement();
                        MibNode node = null;
                        if ( (node = module.getMibNode( nodeData.node.getOID() )) != null ) {
                         for ( int j= 0; j < node.getChildList().size(); j++ ) {
                             // oidVector runs parallel to childrenVector as a set of OID strings.
                             // Neither is cleared here, so repeated counts add only children not
                             // seen before.
                             if ( !nodeData.oidVector.contains( ((MibNode)node.getChildList().elementAt(j)).getOIDString() ) ) {
                                 int[] oid = ((MibNode)node.getChildList().elementAt(j)).getOID();
                                 boolean inserted = false;
                                 // Children are ordered by last sub-identifier: a new child goes
                                 // before the first existing one with a larger value, otherwise at
                                 // the end. For example, existing [1, 3, 7] plus 5 gives [1, 3, 5,
                                 // 7].
                                 int len = oid.length - 1;
                                 for( int k = 0; k < nodeData.childrenVector.size(); k++ ) {                                     
                                     int[] parentOid = ((MibNode)nodeData.childrenVector.elementAt(k)).getOID();
                                     inserted = false;
                                     if ( oid[len] < parentOid[ len ] ) {
                                         inserted = true;
                                         nodeData.childrenVector.insertElementAt( node.getChildList().elementAt(j), k );
                                         nodeData.oidVector.insertElementAt( ((MibNode)node.getChildList().elementAt(j)).getOIDString(), k );
                                         break;
                                     }                                  
                                 }
                                 if ( !inserted ) {
                                     nodeData.childrenVector.addElement( node.getChildList().elementAt(j) );
                                     nodeData.oidVector.addElement( ((MibNode)node.getChildList().elementAt(j)).getOIDString() );
                                 }

                             }
                         }

                        }
                    }
                    // A table entry also counts index objects that are not among its columns;
                    // these are collected into indexNodeVector for getChild.
                    if ( nodeData.node.isTableEntry() ) {
                        int count = nodeData.childrenVector.size();
                        Enumeration en = nodeData.node.getIndexNames().elements();
                        while ( en.hasMoreElements() ) {
                            String idx = (String) en.nextElement();
                            MibNode rNode =  mibOps.getMibNode( idx );
                            boolean isType = false;
                            // An index name that does not resolve to a node and matches one of the
                            // base type names in str is skipped.
                            if ( rNode == null ) {
                                for ( int n =0; n < str.length; n++ ) {
                                    if ( idx.equals( str[n] ) ) {
                                        isType = true;
                                        break;
                                    }
                                }
                                if ( isType ) continue;
                            }
                            String label = "";
                            if ( rNode != null ) {
                                label = rNode.getLabel();
                            }
                            
                            int n = nodeData.childrenVector.size(); 
                            int nn = 0;
                            // An index whose label matches one of the entry's children is already
                            // shown as a column and is not added again.
                            while ( nn < n ) {
                                if ( ((MibNode)nodeData.childrenVector.elementAt(nn)).getLabel().equals( label ) ) break;
                                nn++;
                            }
                            if ( nn == n ) {
                                // Unresolved names that are not base types have an empty label and
                                // are skipped. An entry with 4 columns, indexed by one of them and
                                // by a node from another table, counts 5.
                                if ( label.equals( "" ) ) continue;
                                indexNodeVector.addElement( rNode );
                                count++;
                            }
                        }
                        return count;
                    }else return nodeData.childrenVector.size();
              }
            }else {
            // Module view: nodes backed by a MibNode, or with no name, count their own child list
            // directly.
            if ( nodeData.node != null || nodeData.mibName == null ) {
              MibNode node = nodeData.node;
           if ( node == null || node.getChildList() == null ){
              return 0;
           }
           // Same external-index rule as above, checked against the entry's own child list instead
           // of a merged one.
           if ( nodeData.node.isTableEntry() ) {                    
                    Vector childList = nodeData.node.getChildList();
                    int count = childList.size();
                    Enumeration en = nodeData.node.getIndexNames().elements();
                    while ( en.hasMoreElements() ) {
                        String idx = (String) en.nextElement();
                        MibNode rNode =  mibOps.getMibNode( idx );
                        boolean isType = false;
                        if ( rNode == null ) {
                            for ( int n =0; n < str.length; n++ ) {
                                if ( idx.equals( str[n] ) ) {
                                    isType = true;
                                    break;
                                }
                            }
                            if ( isType ) continue;
                        }
                        String label = "";
                        if ( rNode != null ) {
                            label = rNode.getLabel();
                        }
                        
                        int n = childList.size(); 
                        int nn = 0;
                        while ( nn < n ) {
                            if ( ((MibNode)childList.elementAt(nn)).getLabel().equals( label ) ) break;
                            nn++;
                        }
                        if ( nn == n ) {
                            if ( label.equals( "" ) ) continue;
                            indexNodeVector.addElement( rNode );
                            count++;
                        }
                    }
                    return   count;
                }else return nodeData.node.getChildList().size();
            }
            
            if ( nodeData.mibName != null) {
              // The top node: rebuilding mibNameVector with its label at element 0 keeps
              // getChild's index + 1 lookup aligned, and the count is the number of modules.
              if(mibOps.getMibModule(nodeData.mibName) == null  ) {
                  int counter = 0;
                  mibNameVector = new Vector();
                  mibNameVector.addElement("Loaded Mibs");               
                  Enumeration e = mibOps.getMibModules();
                  while ( e.hasMoreElements() ) {
                        MibModule  mibModule = (MibModule)e.nextElement();
                        mibNameVector.addElement( mibModule.getName() );
                        counter++;
                  }                  
                  return counter;
              }
              if ( nodeData.isMibTrapList() ) {
                  // A module's trap or TC list counts that module's entries, or 0 if the name no
                  // longer resolves to a module.
                  return getTrapChildCount( mibOps.getMibModule ( nodeData.mibName ) );
              }
              else if ( nodeData.isMibTCList() ) {
                return getTCChildCount( mibOps.getMibModule ( nodeData.mibName ) );
              }
              else if(mibOps.getMibModule(nodeData.mibName) != null) {
               // Counts 1 for a single root node or one per root otherwise, plus one for each
               // non-empty list. For example, 2 roots with traps and no TCs gives 3.
               MibModule mibModule = mibOps.getMibModule(nodeData.mibName);
               int nodesSize = 0;
               if ( mibModule.getRootNode() != null ) {
                 nodesSize = 1;
               }
               else {
                  Vector nodes = mibModule.getRootNodes(); 
                  nodesSize = nodes.size();
               }
                 if( mibOps.getMibModule( nodeData.mibName ).getDefinedTraps().hasMoreElements() ) {
                     nodesSize++;
                 }
                 if ( mibOps.getMibModule( nodeData.mibName ).getDefinedTCs().hasMoreElements() ) {
                     nodesSize++;
                 }
               return nodesSize;
             }
          }
            }
            
          // Remaining cases defer to NodeData's own child list, and a null list counts as 0.
          if ( nodeData.getChildList( mibOps ) == null ) {
            return 0;
          }
         return nodeData.getChildList( mibOps ).size();
        }        
       
      return 0;
    }

    /**
     * Unwraps both arguments to their MibNodes and returns the child's position in the parent's
     * own child list via Vector.indexOf. Returns -1 when either side has no MibNode, as with
     * module, list, trap and TC wrappers.
     */
    public int getIndexOfChild(Object parent, Object child) {
        
        Object obj = parent;
        Object obj1 = child;
        
        if ( obj instanceof NodeData ) {
          obj = ((NodeData)obj).node;
        }
        if ( obj1 instanceof NodeData ) {
            obj1 = ((NodeData)obj1).node;
        }

        if ( obj == null || ((MibNode)obj).getChildList() == null ) return -1;
        
        if ( obj1 == null ) return -1;
        
        if ( ((MibNode)obj).getChildList() == null ) return -1;
        
        if ( obj1 == null ) return -1;
        
        MibNode nod1 = (MibNode)obj;
        
        Vector v1 = nod1.getChildList();
        int res = v1.indexOf(obj1);
        return res;
    }

    public Object getRoot() {
        return root;
    }

    /**
     * Trap and TC wrappers are leaves and name-only nodes are never leaves. A node with no MIB
     * node or child list is a leaf.
     */
    public boolean isLeaf(Object obj ) {
        boolean bLeaf = false;
        if ( obj instanceof NodeData ) {
            MibNode node = ((NodeData)obj).node;
            if ( ((NodeData)obj).isMibTrap() ) {
                return true;
            }
            if ( ((NodeData)obj).isMibTC() ) {
                return true;
            }
        
            if ( node == null && ((NodeData)obj).mibName != null )  {
               return bLeaf;
            }
           if ( node == null || node.getChildList() == null ) return true;
          // In the global view a node is a leaf only if at least one module defines its OID and
          // none of those gives it children. A module with children ends the scan as non-leaf, and
          // an OID defined by no module is not a leaf.
          if ( globalView ) {
            MibNode node1 = null;
            boolean flag = false;
            Enumeration e = mibOps.getMibModules(); 
            while ( e.hasMoreElements() ) {
                MibModule mibModule = (MibModule) e.nextElement();
                node1 = mibModule.getMibNode( node.getOID() );
                if ( node1 == null ) continue;
                else if ( !node1.getChildList().isEmpty() ) {
                    flag = false;
                    break;
                }else flag = true;
            }
            return flag;
          }
          if ( node.getChildList().size() == 0 ) {
            return true;
       }
      }
        return bLeaf;
    }    

    public void removeTreeModelListener(TreeModelListener l) {
      listeners.removeElement(l);
    }

    /**
     * Edits through the tree are ignored; the model is read-only.
     */
    public void valueForPathChanged(TreePath path, Object newvalue) {
    }
    
    /**
     * Only the flag changes and no listener is notified; the new layout appears when the tree next
     * queries the model.
     */
    public void setView(boolean globalView){
        this.globalView = globalView;
        return;
    }

    /**
     * Finds the n-th TC by walking the module's enumeration from the start. Returns null for a
     * null module or when n is past the end.
     */
    private MibTC getMibTCAt ( MibModule module, int n ) {
        if ( module == null ) {
            return null;
        }else {
            int counter = 0;
            MibTC mibTC = null;
            Enumeration e = module.getDefinedTCs();
            while ( e.hasMoreElements() ) {
                mibTC = (MibTC) e.nextElement(); 
                if ( n == counter ) {
                    return mibTC;
                }
                counter++;
            }
            return null;
        }
    }
    

    /**
     * Trap counterpart of getMibTCAt, with the same linear walk and null cases.
     */
    private MibTrap getMibTrapAt ( MibModule module, int n ) {
        if ( module == null ) {
            return null;
        }else {
            int counter = 0;
            MibTrap mibTrap = null;
            Enumeration e = module.getDefinedTraps();
            while ( e.hasMoreElements() ) {
                mibTrap = (MibTrap) e.nextElement(); 
                if ( n == counter ) {
                    return mibTrap;
                }
                counter++;
            }
            return null;
        }
    }
  

    /**
     * Returns null unless the parent's module name is in mibNameVector as it was last built. Each
     * MibTC gets one cached wrapper, so repeated calls return the same object.
     */
    private NodeData getNodeDataForMibTC(NodeData nodeData, int index) {
        if(!mibNameVector.contains(nodeData.mibName))
        return null;
        MibModule mibModule = mibOps.getMibModule(nodeData.mibName);
        MibTC mTc = getMibTCAt( mibModule, index);
        NodeData nd = null;        
        if ( mTc != null ) {
            nd = (NodeData) nodeDataHash.get(mTc);
            if(nd == null) {
                nd = new NodeData ( root.getFont(), 
                        root.getColor(), 
                        null, 
                        mibModule.getName(), false );
                nd.setMibTC( mTc );
                nd.setImageIcons();
                nodeDataHash.put(mTc, nd);
            }
        }
        
        return nd;
    }
    
    /**
     * The key suffix "TC" keeps a module's TC list apart from its trap list, which uses "TRAP". In
     * the global view both lists share the top node's name, so there is one merged list of each
     * kind.
     */
    private NodeData getNodeDataForMibTCList(String mibName){
        String key = mibName + "TC";
        NodeData nd =(NodeData) nodeDataHash.get(key);
        if(nd == null){
            nd = new NodeData ( root.getFont(), 
                    root.getColor(), 
                    null, 
                    mibName, false );
            nd.setMibTCList( true );
            nd.setImageIcons();
            nodeDataHash.put(key, nd);
            return nd;
        }else
            return nd;
    }
    
    /**
     * Trap counterpart of getNodeDataForMibTC, caching one wrapper per MibTrap under the trap
     * object itself.
     */
    private NodeData getNodeDataForMibTrap(NodeData nodeData, int index) {
        if(!mibNameVector.contains(nodeData.mibName))
        return null;
        MibModule mibModule = mibOps.getMibModule(nodeData.mibName);
        MibTrap mtrap = getMibTrapAt( mibModule, index);
        NodeData nd = null;
        
        if ( mtrap != null ) {
            nd = (NodeData )nodeDataHash.get(mtrap);
            if(nd == null ) {
                nd = new NodeData ( root.getFont(), 
                        root.getColor(), 
                        null, 
                        mibModule.getName(), false );
                nd.setMibTrap( mtrap );
                nd.setImageIcons();
                nodeDataHash.put(mtrap, nd);
            }
        }
        return nd;
    }
    
    /**
     * One trap-list wrapper is cached per name, so the same node object comes back on every
     * expansion.
     */
    private NodeData getNodeDataForMibTrapList ( String mibName ){
        String key = mibName + "TRAP";
        NodeData nd =(NodeData) nodeDataHash.get(key);
        if(nd == null) {
            nd =  new NodeData ( root.getFont(), 
                    root.getColor(), 
                    null, 
                    mibName , false );
            nd.setMibTrapList( true );
            nd.setImageIcons();
            nodeDataHash.put(key, nd);
            return nd;
        }else
            return nd;
    }

    /**
     * Counts a module's traps by exhausting a fresh enumeration, and returns 0 for a null module
     * or one with none.
     */
    private int getTrapChildCount(MibModule module) {
        if ( module == null ){
            return 0;
        }
        else if ( !module.getDefinedTraps().hasMoreElements() ) {
            return 0;
        }else {
           int count = 0;
           Enumeration e = module.getDefinedTraps(); 
           while ( e.hasMoreElements() ) {
               count++;
               e.nextElement();
           }
           return count;
        }
    }

    /**
     * TC counterpart of getTrapChildCount, with the same null and empty handling.
     */
    private int getTCChildCount(MibModule module) {
        if ( module == null ){
            return 0;
        }
        else if ( !module.getDefinedTCs().hasMoreElements() ) {
            return 0;
        }else {
           int count = 0;
           Enumeration e = module.getDefinedTCs(); 
           while ( e.hasMoreElements() ) {
               count++;
               e.nextElement();
           }
           return count;
        }
    }
    
}
