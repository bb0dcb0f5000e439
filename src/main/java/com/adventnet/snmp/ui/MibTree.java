package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibException;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.utils.SnmpUIUtils;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of loaded MIB modules: a root entry, one entry per module, and under each its node
 * tree, its traps and its textual conventions (see NodeSystemTreeModel). MIBs are loaded and
 * unloaded through it, so the tree always shows what mibOps holds.
 */
class MibTree extends JPanel
{
    MibOperations mibOps;
    JTree tree;
    /** true for the layout with all modules merged under one root (NodeSystemTreeModel) */
    boolean isGlobalView = false;
    Applet applet = null;
    NodeData root;
    NodeSystemTreeModel model;

    MibTree()
    {
        // A tree over a fresh MibOperations, loading files directly with no applet.
        this(new MibOperations(), null);
    }

    MibTree(MibOperations mibOps, Applet applet)
    {
        this.mibOps = mibOps;
        this.applet = applet;
        root = new NodeData(SnmpUIUtils.getFont(), Color.black, null, SnmpUtils.getString("Loaded MibModules"), false);
        model = new NodeSystemTreeModel(root, new Vector(), mibOps);
        // The view is set before the JTree first reads the model.
        model.setView(isGlobalView);
        tree = new JTree(model);
        tree.setCellRenderer(new NodeIconRenderer());
        tree.setShowsRootHandles(true);
        // Several entries may be selected, so getSelectedMibModules can return several modules.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        // Without this registration, the JTree shows no tool tips from its renderer.
        ToolTipManager.sharedInstance().registerComponent(tree);
        setLayout(new BorderLayout());
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    JTree getTree()
    {
        return tree;
    }

    boolean isGlobalView()
    {
        return isGlobalView;
    }

    /**
     * Loads the MIB files (names separated as MibOperations.loadMibModules takes them) and shows
     * the modules that loaded, also when loading fails part way.
     */
    void addMibs(String files) throws MibException, IOException
    {
        try
        {
            if (applet != null)
                mibOps.loadMibModules(applet, files);
            else
                mibOps.loadMibModules(files);
        }
        finally
        {
            // The tree is rebuilt even when loading throws, and the exception still reaches the
            // caller.
            updateMibTree();
        }
    }

    /**
     * Unloads the named module; a blank name unloads all modules.
     */
    void deleteMib(String moduleName)
    {
        // The selection is cleared first so that no selected path refers to a module that is gone.
        tree.clearSelection();
        if (moduleName == null || moduleName.trim().equals(""))
            mibOps.unloadAllMibModules();
        else
            mibOps.unloadMibModule(moduleName);
        updateMibTree();
    }

    /**
     * Rebuilds the tree from the modules now loaded.
     */
    void updateMibTree()
    {
        // An event on the root path tells every listener that the whole tree may have changed.
        TreeModelEvent event = new TreeModelEvent(model, new TreePath(root));
        // Listeners are notified from a copy, so one that adds or removes listeners cannot upset
        // the loop.
        Vector listeners = (Vector) model.listeners.clone();
        for (int i = 0; i < listeners.size(); i++)
            ((TreeModelListener) listeners.elementAt(i)).treeStructureChanged(event);
        // Expands the root again so the module entries are visible.
        tree.expandRow(0);
    }

    /**
     * The files of the loaded modules, separated by spaces (a name holding a space is quoted), in
     * the form addMibs takes.
     */
    String getMibModules()
    {
        StringBuffer sb = new StringBuffer();
        for (Enumeration e = mibOps.getMibModules(); e.hasMoreElements(); )
        {
            String file = ((MibModule) e.nextElement()).getFilename();
            // Modules with no file name are left out.
            if (file == null)
                continue;
            if (sb.length() > 0)
                sb.append(' ');
            // For example, a.mib and my mib.txt give: a.mib "my mib.txt".
            sb.append(file.indexOf(' ') != -1 ? "\"" + file + "\"" : file);
        }
        return sb.toString();
    }

    /**
     * Returns the same string as getMibModules.
     */
    String getMibModule()
    {
        return getMibModules();
    }

    /**
     * The MIB node of the selected entry, or null for a module, trap or TC entry or no selection.
     */
    MibNode getSelectedMibNode()
    {
        TreePath path = tree.getSelectionPath();
        // A module entry is a NodeData whose node is null, so it also returns null here.
        if (path == null || !(path.getLastPathComponent() instanceof NodeData))
            return null;
        return ((NodeData) path.getLastPathComponent()).node;
    }

    /**
     * The module the selected entry belongs to, or null.
     */
    MibModule getSelectedMibModule()
    {
        return moduleOf(tree.getSelectionPath());
    }

    /**
     * The modules of all selected entries, each once.
     */
    MibModule[] getSelectedMibModules()
    {
        Vector v = new Vector();
        TreePath[] paths = tree.getSelectionPaths();
        for (int i = 0; paths != null && i < paths.length; i++)
        {
            MibModule m = moduleOf(paths[i]);
            if (m != null && !v.contains(m))
                v.addElement(m);
        }
        MibModule[] modules = new MibModule[v.size()];
        v.copyInto(modules);
        return modules;
    }

    private MibModule moduleOf(TreePath path)
    {
        // Walks from the selected entry up toward the root. The first module entry whose name is
        // still loaded gives the module, and a null path gives null.
        for (int i = (path == null) ? -1 : path.getPathCount() - 1; i >= 0; i--)
        {
            Object o = path.getPathComponent(i);
            if (o instanceof NodeData && ((NodeData) o).node == null && ((NodeData) o).mibName != null)
            {
                MibModule m = mibOps.getMibModule(((NodeData) o).mibName);
                if (m != null)
                    return m;
            }
        }
        return null;
    }

    /**
     * Expands the tree down to the node and selects it; nothing happens for null or a node of
     * no loaded module.
     */
    void setSelectedMibNode(MibNode node)
    {
        if (node == null)
            return;
        MibModule module = mibOps.getMibModule(node);
        if (module == null)
            return;
        // the chain from the module's root node down to node
        Vector chain = new Vector();
        // The chain is built from the top down. It stops at one of the module's root nodes, or at
        // the top of the MIB tree if it meets none.
        for (MibNode n = node; n != null; n = n.getParent())
        {
            chain.insertElementAt(n, 0);
            if (module.getRootNodes().contains(n) || n == module.getRootNode())
                break;
        }
        // The path is followed from the root to the module entry and then through each node of the
        // chain. Any step that is not found leaves the selection unchanged.
        TreePath path = child(new TreePath(root), module.getName(), null);
        for (int i = 0; path != null && i < chain.size(); i++)
            path = child(path, null, (MibNode) chain.elementAt(i));
        if (path != null)
        {
            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);
        }
    }

    /* The shown child of parent that is the module entry of that name, or the entry of that node. */
    private TreePath child(TreePath parent, String moduleName, MibNode node)
    {
        // The parent is expanded first so that its children have rows to scan.
        tree.expandPath(parent);
        for (int row = tree.getRowForPath(parent) + 1; row < tree.getRowCount(); row++)
        {
            TreePath p = tree.getPathForRow(row);
            // The first row not beneath parent ends the scan, and deeper rows are skipped.
            if (p.getPathCount() <= parent.getPathCount())
                break;
            if (p.getPathCount() != parent.getPathCount() + 1)
                continue;
            // Every row is taken to hold a NodeData.
            NodeData nd = (NodeData) p.getLastPathComponent();
            if (moduleName != null && nd.node == null && moduleName.equals(nd.mibName))
                return p;
            // A node matches by identity or by having the same numbered OID.
            if (node != null && nd.node != null && (nd.node == node
                || nd.node.getNumberedOIDString().equals(node.getNumberedOIDString())))
                return p;
        }
        return null;
    }
}
