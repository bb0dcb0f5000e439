package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Resolves what modules import from each other. MibOperations registers, under the name of an
 * imported module, every module that imports from it; once the imported module is loaded its
 * importers take their nodes, TCs and traps from it. Whatever is still open is then attached to
 * the standard nodes and roots.
 */
class ImportResolver implements Serializable
{
    MibOperations mibOps;

    ImportResolver(MibOperations mibOps)
    {
	this.mibOps = mibOps;
    }

    /**
     * Resolves the modules that import from the given (loaded) module, and drops their
     * registrations.
     */
    void performResolution(MibModule imported)
    {
	// Without any registration, no module is waiting on this one.
	if(imported == null || mibOps.globalImports == null)
	    return;
	String name = imported.getName();
	Vector importers = (Vector)mibOps.globalImports.get(name);
	if(importers == null)
	    return;
	// Copied, because deregisterImport removes entries from the registered vector while this loop
	// walks it.
	importers = (Vector)importers.clone();
	for(int i = 0; i < importers.size(); i++)
	{
	    MibModule module = (MibModule)importers.elementAt(i);
	    module.resolveImports(imported);
	    mibOps.deregisterImport(name, module);
	}
    }

    /**
     * Attaches what the loaded modules still leave open to the standard nodes and roots.
     */
    void performResolution()
    {
	Enumeration e = mibOps.modules.elements();
	while(e.hasMoreElements())
	{
	    MibModule module = (MibModule)e.nextElement();
	    // Only modules the import pass left unresolved take the standard nodes and roots.
	    if(!module.isResolved())
		module.resolveStandard();
	}
    }
}
