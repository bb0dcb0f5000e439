/*
 * Builds SNMP requests from MIB names or OIDs, sends them through an SnmpSession and turns the
 * replies into values, rows, columns or tables. Most methods reuse the caller's pdu: they clear
 * its varbinds, add null-valued bindings, set the command and pass it to getSNMPResponse.
 * getSNMPResponse picks a single syncSend or the chunking getCompletePDU, and can re-request
 * around failed varbinds through getPartialPDUData. Table reads repeat GETNEXT, feeding each
 * reply's OIDs back as the next request, and stop once the first column leaves its subtree as
 * judged by isInSubTree; getTableItems decides which columns are queried and which are rebuilt
 * from the row instance. The fields ht, pos1 and countposition hold error state for the latest
 * request and are reset by each getSNMPResponse call, while syncClients receives each row read by
 * fetchTableData.
 */
package com.adventnet.snmp.snmp2.server;

import com.adventnet.snmp.mibs.LeafSyntax;
import com.adventnet.snmp.mibs.MibModule;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpIpAddress;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.adventnet.utils.SnmpUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RequestHandler{
	/**
	 * Result codes returned in slot 2 of getCompleteData: SUCCESS when no varbind failed, PARTIAL
	 * when some failed yet a complete set of bindings was still collected, NOSUCCESS when failures
	 * occurred and no complete set was collected.
	 */
	private static int SUCCESS = 0;
	private static int PARTIAL = 1;
	private static int NOSUCCESS = 2;
	/**
	 * Error map filled by getPartialPDUData: each key is a varbind's position as a string, each
	 * value the agent's error status as a string. getSNMPResponse replaces it with an empty table
	 * on each call and getErrorCodes hands it out; it stays null until the first call.
	 */
	private Hashtable ht = null;
	/**
	 * Offset added to an error index that falls below the last recorded one, held in pos1, and
	 * incremented after each such use; see getPartialPDUData.
	 */
	private int countposition = 0;
	int pos1 = 0;
	/**
	 * Listeners for fetchTableData, created on the first addSyncClient. genEvent iterates it
	 * without a null check, so at least one client must be added before fetchTableData delivers a
	 * row.
	 */
	Vector syncClients = null;

	/**
	 * Builds one SET that creates a table row. The RowStatus or EntryStatus value, if any, is placed
	 * at slot 0 and the other columns follow it in input order. When activate is set, a
	 * second SET writes 1 to oids[0].
	 */
	public void addRow(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,boolean activate,SnmpOID[] oids,String [] values)throws SnmpException
	{
		// Null oids fail fast here. values must hold at least as many entries as oids, since the
		// loop below reads values[i] for each OID and writes into a values-sized array.
		if(oids == null)
			throw new SnmpException(SnmpUtils.getString("Error : OID not specified. "));
		// Slot 0 is reserved for the row status when one is given, so ordinary columns then start
		// at 1. Both arrays are sized to the input length, which leaves exactly one slot for a
		// single status column.
		int vLen = hasRowStatus(mibOps, oids) ? 1 : 0; 
		SnmpOID[] newOIDs = new SnmpOID[oids.length];
		SnmpVar[] snmpVal = new SnmpVar[values.length];
		MibNode mibNode = null;
		LeafSyntax mnleafsyntax =null;
		int i = 0;
		// Each OID is validated and converted in input order. Example with oids [colA, status,
		// colB]: vLen starts at 1, so colA lands in slot 1, status in slot 0 and colB in slot 2;
		// without a status column the slots simply follow the input from 0.
		for(i=0; i<oids.length; i++)
		{
			mibNode = mibOps.getMibNode(oids[i]);
			if(mibNode == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. ")+oids[i]);
			}
			mnleafsyntax = mibNode.getSyntax();
			if(mnleafsyntax == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. ")+oids[i]);
			}
			try {
				// For object-identifier syntaxes, whose equivalent name starts with "object", the
				// value is a MIB name or OID string. It is resolved through mibOps and its dotted
				// form is encoded; a name that resolves to nothing ends the call with an
				// exception.
				if (mnleafsyntax.getEquivname().toLowerCase().startsWith("object"))
				{
					SnmpOID temp = mibOps.getSnmpOID(values[i]);
					if (temp == null)
						throw new SnmpException(SnmpUtils.getString ("MIB corresponding to the OID : ")+values[i]+SnmpUtils.getString(" not loaded"));
					
					snmpVal[vLen] = mnleafsyntax.createVariable(temp.toString());
					newOIDs[vLen++] = oids[i];
				}
				else
				{
					String type = mnleafsyntax.getName();
					// the row status column always goes first
					if(type.equals("RowStatus") || type.equals("EntryStatus"))
					{
						snmpVal[0] = mnleafsyntax.createVariable(values[i]);
						newOIDs[0] = oids[i];
					}
					else
					{
						snmpVal[vLen] = mnleafsyntax.createVariable(values[i]);
						newOIDs[vLen++] = oids[i];
					}
				}
			}
			catch(SnmpException ex1)
			{
				throw new SnmpException(SnmpUtils.getString("Error : Creating variable")+". "+ex1.getMessage());
			}
		}
		// From here the caller's pdu is rewritten in place as a SET, and its previous bindings are
		// discarded.
		pdu.getVariableBindings().removeAllElements();
		pdu.setCommand (SnmpAPI.SET_REQ_MSG);
		for ( i=0; i<newOIDs.length; i++)
		{
			// addNull appends a binding at index i and setVariable replaces its null value with
			// the encoded one, so request order matches slot order.
			pdu.addNull(newOIDs[i]);
			if (snmpVal!=null && snmpVal.length > i)
				pdu.setVariable(i, snmpVal[i]);
		}
		// Holds whenever the loop ran over a non-empty oids array with a non-empty values array;
		// an empty oids array reaches the exception below instead.
		if (oids !=null && oids.length > 0 && snmpVal != null && snmpVal.length > 0)
		{
			// A timeout ends the call quietly, without the activation step. The response's error
			// status is not examined before activation.
			SnmpPDU response = getSNMPResponse(session,pdu,false, false, 0);
			if (response == null) return;
			if (activate)
			{
				// Activation writes 1 through the syntax of oids[0], the caller's first OID, which
				// is not necessarily the status column placed at slot 0. The second SET reuses the
				// same pdu, so only this single binding is sent.
				mibNode = mibOps.getMibNode(oids[0]);
				LeafSyntax ln = mibNode.getSyntax();
				SnmpVar val = ln.createVariable ( "1" );
				pdu.getVariableBindings().removeAllElements();
				pdu.addNull(oids[0]);
				pdu.setVariable(0,val);
				response = getSNMPResponse(session,pdu,false, false, 0);
				if (response == null) return;
			}
		}
		else
		{
			throw new SnmpException(SnmpUtils.getString("Error : OID not specified. "));
		}
	}

	/**
	 * Resolves each name or dotted string through mibOps.getSnmpOID and passes the resulting OIDs,
	 * with the same values, to the SnmpOID overload.
	 */
	public void addRow(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,boolean activate,String[] oids,String [] values)throws SnmpException
	{
		SnmpOID[] soids = new SnmpOID[oids.length];
		for (int i=0; i < oids.length; i++)
			soids[i] = mibOps.getSnmpOID(oids[i]);
		addRow(session, pdu, mibOps, activate, soids, values);
	}

	/**
	 * Stops at the first OID whose syntax is named RowStatus or EntryStatus. OIDs with no node or
	 * no syntax are skipped here; addRow rejects them in its own loop.
	 */
	private boolean hasRowStatus(MibOperations mibOps, SnmpOID[] oids)
	{
		for (int i=0; i<oids.length; i++)
		{
			MibNode node = mibOps.getMibNode(oids[i]);
			if (node != null && node.getSyntax() != null)
			{
				String type = node.getSyntax().getName();
				if ("RowStatus".equals(type) || "EntryStatus".equals(type))
					return true;
			}
		}
		return false;
	}

	/**
	 * There is no duplicate check: a client added twice receives every row twice from genEvent.
	 */
	public void addSyncClient(SyncClient lsc)
	{
		if(syncClients == null)
		{
			syncClients = new Vector();
		}
		syncClients.addElement(lsc);
	}

	/**
	 * Sends one binding for rowIndexOID holding 6, or 4 when activate is set, each encoded through
	 * that node's own syntax. Returns whatever getSNMPResponse gives, null on timeout.
	 */
	public SnmpPDU deleteRow(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String rowIndexOID,boolean activate)throws SnmpException
	{
		SnmpVar snmpVal = null;
		String value = new String("6");
		if(activate)
			value = new String("4");
		SnmpOID rowIndex = mibOps.getSnmpOID(rowIndexOID);
		// The caller's bindings are cleared before the node lookup, so a missing node throws with
		// the pdu already emptied.
		pdu.getVariableBindings().removeAllElements();
		pdu.addNull(rowIndex);
		MibNode mibNode = mibOps.getMibNode(rowIndex);
		if(mibNode == null)
		{
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
		}
		LeafSyntax leafsyntax = mibNode.getSyntax();
		snmpVal = leafsyntax.createVariable ( value );
		pdu.setVariable(0,snmpVal);
		return getSNMPResponse(session,pdu, false, false, 0);
	}
	/**
	 * Decodes the instance suffix of response's OID into one value per table index and returns, in
	 * indexNames order, the display strings of the indexes whose names match. Example: indexes [A,
	 * B] decoding to [5, 7] with indexNames [B] gives [string of 7]. The array is sized to
	 * indexNames, so names without a match leave trailing nulls; a failed decode returns null.
	 */
	public Object[] doGetNotAccessibleIndex(Vector indexNames,SnmpVarBind response ,MibOperations mibOps)
	{
		Object[] notAccessible = new Object[indexNames.size()];
		int notaccesslen=0;
		SnmpOID indexOID = response.getObjectID();
		MibNode mibNode = mibOps.getMibNode(indexOID);
		Vector indexes = mibNode.getIndexes(mibOps);
		Vector indexVars = mibNode.getSyntax().decodeInstanceString(mibOps.getInstanceString(indexOID),indexes);
		if (indexVars == null)
		{
		  return null;
		}
		if (indexNames.size() != 0)
		{
			for (int accessible=0; accessible < indexNames.size();accessible++ )
			{
				for (int check=0; check < indexes.size(); check++)
				{
					// Names are compared by toString, so an entry in indexNames matches when its
					// string form equals the MIB node's string form.
					if (indexNames.elementAt(accessible).toString().equals(((MibNode) indexes.elementAt(check)).toString()))
					{
						MibNode indexNode=(MibNode)indexes.elementAt(check);
						SnmpVar notAccVal=(SnmpVar)indexVars.elementAt(check);
						String notAccString=mibOps.toString(notAccVal,mibOps.getSnmpOID(indexNode.getLabel()));
						// An SnmpString index whose label contains "Address" is shown as a dotted
						// IP address built from its bytes, replacing mibOps' rendering.
						if ((notAccVal instanceof SnmpString) && (indexNode.getLabel().indexOf("Address") != -1))
							notAccString = new SnmpIpAddress(notAccVal.toBytes()).toString();
						notAccessible[notaccesslen++]=notAccString;
					}
				}
			}
			return notAccessible;
		}
		return notAccessible;
	}
	/**
	 * Walks the table with GETNEXT, one request per row, and passes each in-range response PDU to
	 * every SyncClient via genEvent. It returns when the first column leaves its subtree or a
	 * request times out; nothing is collected or returned.
	 */
	public void fetchTableData(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String tableName,String[] tableItems)throws SnmpException
	{
		Vector oids = new Vector();
		Object[] tb1;
		Vector direct= null;

		if(tableName != null)
			tb1=getTableItems(tableName,null,mibOps);
		else
			tb1=getTableItems(null,tableItems,mibOps);

		// Only slot 0 of getTableItems is used: the columns that are queried directly.
		direct = (Vector)tb1[0];

		pdu.getVariableBindings().removeAllElements();
		for(int i=0;i<direct.size();i++)
		{
			pdu.addNull(mibOps.getSnmpOID((String)direct.elementAt(i)));
			// oids keeps each column's numeric OID from its MIB node; only the first entry is
			// used, as the bound that ends the walk.
			oids.addElement((mibOps.getMibNode(mibOps.getSnmpOID((String)direct.elementAt(i)))).getOID());
		}
		pdu.setCommand (SnmpAPI.GETNEXT_REQ_MSG); 

		SnmpPDU response = null; 
		while (true)
		{
			response = getSNMPResponse(session,pdu,false, false, 0); 
			if (response == null) return;

			int vrbsiz= response.getVariableBindings().size();
			
			SnmpVarBind vbOrig[]= new SnmpVarBind[vrbsiz];
			SnmpOID oidlist[]= new SnmpOID[vrbsiz];
			int ix=0;
			for(Enumeration e=response.getVariableBindings().elements();e.hasMoreElements();)
			{
				vbOrig[ix]=(SnmpVarBind)e.nextElement();
				oidlist[ix]=vbOrig[ix++].getObjectID();
			}

			// The next request asks for the successors of exactly the OIDs just returned, so every
			// column advances one row per round trip.
			pdu.getVariableBindings().removeAllElements();
			for ( int i=0; i<oidlist.length; i++)
			{
				pdu.addNull(oidlist[i]);
			}

			// The subtree test runs before genEvent, so the first reply past the table's end is
			// never delivered to listeners.
			if (!isInSubTree((int[])oids.elementAt(0),vbOrig[0].getObjectID()))//oids contain the list of columns
				break;
			genEvent(response);
		}
	}
	/**
	 * Calls setResult on each registered client in registration order, on the caller's thread. The
	 * same PDU object goes to every client.
	 */
	public void genEvent(SnmpPDU pdu) 
	{
		for(Enumeration e=syncClients.elements();e.hasMoreElements();)
		{
			SyncClient temp=(SyncClient)e.nextElement();
			temp.setResult(pdu);
		}
	}
	/**
	 * Without MibOperations the name is parsed directly by the SnmpOID constructor. A timeout
	 * becomes an exception, while an agent error status comes back to the caller inside the reply.
	 */
	public SnmpPDU get(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String oidname) throws SnmpException
	{
		pdu.getVariableBindings().removeAllElements();
		if(mibOps !=null)
		{
			pdu.addNull(mibOps.getSnmpOID(oidname));
		}
		else
		{
			pdu.addNull(new SnmpOID(oidname));
		}
		pdu.setCommand(SnmpAPI.GET_REQ_MSG);
		SnmpPDU spdu = getSNMPResponse(session,pdu,false, false, 0);
		if(spdu != null)
		{
			return spdu;
		}
		else
		{
			throw new SnmpException("Request Timedout.");
		}		
	}
	/**
	 * Walks a single column with GETNEXT and returns each row's value as a string formatted by
	 * mibOps.toString. A tableOID that resolves to no node, or to a node that is not a column,
	 * throws.
	 */
	public String[] getColumn(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String tableOID)throws SnmpException
	{
		SnmpOID c_oid=mibOps.getSnmpOID(tableOID);
		int[] subTree=null;
		SnmpOID cur_oid=null;
		MibNode mmm=mibOps.getMibNode(c_oid);
		if (mmm != null)
		{
			if (!mmm.isTableColumn())
			{
				throw new SnmpException("Not a column");
			}
			else
			{
				cur_oid=c_oid;
				if(c_oid != null)
					subTree=(int[])c_oid.toValue();

				pdu.getVariableBindings().removeAllElements();
				pdu.setCommand(SnmpAPI.GETNEXT_REQ_MSG);
				pdu.addNull(c_oid);

				SnmpPDU response = null;
				Vector vb = new Vector();
				while (true)
				{
					response = getSNMPResponse(session,pdu,false, false, 0);
				
					// A timeout partway through drops the rows already read and returns null.
					if (response == null) return null;
					for ( int i=0;i<response.getVariableBindings().size();i++)
						cur_oid=( (SnmpVarBind) response.getVariableBindings().elementAt(i)).getObjectID();
					// Ends once the reply leaves the column's OID. Example: column .1.2.3 and
					// reply .1.2.4.1 share only the first two arcs, so isInSubTree is false and
					// the walk stops.
					if(!isInSubTree(subTree,cur_oid))
						break;
					// The next GETNEXT starts from the OID just returned, advancing one row.
					pdu.getVariableBindings().removeAllElements();
					pdu.addNull ( cur_oid );
					Vector row = response.getVariableBindings();
					Object[] rowValues = new Object[row.size()];
					SnmpVar rVal=null;
					for (int i=0;i<row.size(); i++)
					{
						SnmpVarBind rowVar = (SnmpVarBind) row.elementAt(i);
						rVal = rowVar.getVariable();
						SnmpOID roid = rowVar.getObjectID();
						rowValues[i]=mibOps.toString(rVal,roid);
					}
					vb.addElement(rowValues);
				}
				// One binding is requested per round, so each row array has one entry and temp[i]
				// ends up holding that row's single value.
				String[] temp = new String[vb.size()];
				for ( int i=0; i < vb.size(); i++)
				{
					Object[] temp1 = ((Object[]) vb.elementAt(i));
					for ( int k=0; k < temp1.length; k++)
					{
						temp[i]=temp1[k].toString();
					}
				}
				return temp;
			}
		}
		else
			throw new SnmpException("Invalid Column OID");
	}
		
	/**
	 * Looks tableName up module by module and stops at the first module where it resolves to a
	 * node that is not imported; otherwise mm keeps the result of the last module tried. Returns
	 * the table node's item names in MIB order, or null when tableName is null.
	 */
	public String[] getColumnNames(MibOperations mibOps,String tableName)throws SnmpException
	{
		Vector temp=null;
		String[]res=null;
		MibNode mm=null;
		MibModule mio = null;

		if(tableName!=null)
		{
			Enumeration e = mibOps.getMibModules();

			while (e.hasMoreElements())
			{
				mio = (MibModule)e.nextElement();
				if ((mm = (mio.getMibNode( (mio.getSnmpOID(tableName)))))!= null)
				{
					if ( !(mm.isImportedNode()) )
						break;
				}
			}
			
			// Reached when the last module tried had no node for the name, even if an earlier
			// module found an imported one.
			if (mm == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
			}
			// Nodes that are not tables, such as a column or a scalar, are rejected here.
			if(mm.isTable())
			{
				temp = mm.getTableItems();
			}
			else
			{
				throw new SnmpException(SnmpUtils.getString("Not a TableOID. "));
			}

			res=new String[temp.size()];
			for(int k=0;k<temp.size();k++)
			{
				res[k]=(String)temp.elementAt(k);
			}
			return res;
		}
		return res;
		
	}
	/**
	 * Walks the table with GETNEXT and returns one Object[] per row, merging the values of the
	 * queried columns with index values decoded from each row's instance. With rowId set, each
	 * column starts at column.rowId, so the first row returned is the one after that instance. A
	 * timeout returns the rows gathered so far.
	 */
	public Vector getColumns(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String tableName,String[] tableItems,String rowId)throws SnmpException
	{
		Object obj[]=getTableItems(tableName,tableItems,mibOps);
		Vector direct=(Vector)obj[0];
		Vector indexNames=(Vector)obj[1];
		Vector indexPositions = (Vector)obj[2];
		pdu.getVariableBindings().removeAllElements();
		
		SnmpOID[] row = new SnmpOID[direct.size()];

		// With no directly queried columns, the walk follows the table's last item from the full
		// list in slot 3 so row instances can still be enumerated. Each row then holds only
		// decoded index values.
		if (direct.size() == 0)
		{
			Vector indexNamesAll = (Vector)obj[3];
			pdu.addNull(mibOps.getSnmpOID((String)indexNamesAll.elementAt(indexNamesAll.size()-1)));
		}
		for(int i=0;i<direct.size();i++)
		{
			if(rowId == null || rowId.toString().equals(""))
			{
				row[i]=mibOps.getSnmpOID((String)direct.elementAt(i));
				pdu.addNull(row[i]);
			}
			else
			{
				String colOid=null;
				colOid=String.valueOf(direct.elementAt(i)) + "." + rowId ;
				row[i]=mibOps.getSnmpOID(colOid);
				pdu.addNull(row[i]);
			}
		}
		
		// reqVbs holds each column's own OID, without rowId, for the per-column subtree checks; in
		// the index-only case it is the OID just added.
		SnmpOID[] reqVbs = new SnmpOID[(pdu.getVariableBindings()).size()];
		for ( int i=0; i<(pdu.getVariableBindings()).size(); i++)
		{
			reqVbs [i] = (direct.size() == 0) ? pdu.getObjectID(i) : mibOps.getSnmpOID((String)direct.elementAt(i));
		}
		// Empty value written into columns that ran past their own subtree, so a short column
		// shows as blank instead of a value from the next column.
		SnmpVar ps = SnmpVar.createVariable ("",(byte)4);

		int[] subTree= null;
		if(pdu.getObjectID(0) != null)
			subTree=(int[])reqVbs[0].toValue();
		Vector vb = new Vector();
		pdu.setCommand (SnmpAPI.GETNEXT_REQ_MSG);
		SnmpPDU response = null; 
		while (true)
		{
			response = getSNMPResponse(session,pdu,false, false, 0); 
			if (response == null) return vb;
			int vrbsiz= response.getVariableBindings().size();
			SnmpOID oidlist[]= new SnmpOID[vrbsiz];
			pdu.getVariableBindings().removeAllElements();

			for ( int i=0; i <vrbsiz; i++)
			{
				oidlist[i] = ((SnmpVarBind) response.getVariableBindings().elementAt(i)).getObjectID();
				pdu.addNull(oidlist[i]);
			}

			// The walk stops when the first requested column leaves the subtree of the first
			// column.
			if(!isInSubTree(subTree,oidlist[0]))
				break;
			// blank out columns that have run past their own subtree
			for ( int i = 0; i<response.getVariableBindings().size(); i++)
			{
				// A column whose successor has already left its subtree is blanked on every later
				// row, yet the next request still follows that returned OID.
				if (!isInSubTree (reqVbs[i], oidlist[i] ) )
				{
					((SnmpVarBind) response.getVariableBindings().elementAt(i)).setVariable(ps);
				}
			}
			
			Vector row1 = response.getVariableBindings();
			Object[] rowValues = new Object[row1.size()];
			for (int i=0;i<row1.size(); i++)
			{	
				rowValues[i] = ((SnmpVarBind)row1.elementAt(i)).getVariable().toString();
			}
			int indexNotAccSize=0;
			Object[] notAccIndex=null;
			if(indexNames !=null)
			{
				indexNotAccSize= indexNames.size();
				notAccIndex=new Object[indexNotAccSize];

				if(indexNotAccSize != 0)
				{
					// Index values are decoded from the first binding's OID only.
					notAccIndex=doGetNotAccessibleIndex(indexNames,(SnmpVarBind)(row1.elementAt(0)),mibOps);
				}
			}
			Object[] allRow=null;
			if ( direct.size() == 0)
				allRow = new Object[indexNotAccSize];
			else
				allRow = new Object[oidlist.length + indexNotAccSize];//oidlist.length=rowValues.length
			int varBindsAdded=0;
			int k=0;
			// Index values go to the positions recorded in slot 2 and queried values fill the rest
			// in order. Example: positions [0] with values [x, y] give [index, x, y]. When no
			// column is queried, only index values are placed.
			for(int i=0;i<allRow.length;i++)
			{
				if(indexPositions != null && indexPositions.size() > k && indexPositions.elementAt(k).equals(new Integer(i)) )
				{
					allRow[i]=notAccIndex[k++];
				}
				else if ( direct.size() != 0)
					allRow[i]=rowValues[varBindsAdded++];
			}
			vb.addElement ( allRow );
		}
		return vb;
	}
	/**
	 * Sends the caller's pdu in chunks and returns {lines of "oid : value", Hashtable of failed
	 * position to error status, result code}; the first two are null when unused. A chunk size of
	 * 0 means automatic: start with all varbinds and first probe snmpSilentDrops.0. Null means the
	 * probe, a reprobe, or a request without a successful probe got no reply, or an unknown
	 * usmStats report came back.
	 */
	public Object[] getCompleteData(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,int intChunk) throws SnmpException
	{
		int reqVbCount = 0; 
		int reqCount = 0; 
		int noOfVarBinds = pdu.getVariableBindings().size();
		SnmpPDU probePdu = null, bigPdu = null, probe=null, response = null; 
		Vector buf = null; 
		Vector errorVbs = null;
		Object[] details = new Object[3];
		Hashtable error = null; 
		int chunk,remain,i;
		int chunkRetry = 0;
		boolean tooBig2 = false,  probeSucceeded=false;
		long firstProbeVal=0;

		// A fixed chunk skips the probe, so probeSucceeded stays false and any later timeout
		// returns null.
		if (intChunk != 0)
		{
			chunk = intChunk;
		}
		else
		{
			chunk=noOfVarBinds;
			probePdu = pdu.copyWithoutVarbinds();
			probePdu.setCommand (SnmpAPI.GET_REQ_MSG);
			// snmpSilentDrops.0, compared later to see whether the agent dropped a response
			probePdu.addNull(new SnmpOID(".1.3.6.1.2.1.11.31.0")); 
			try
			{
				probePdu.setClientID(pdu.getClientID());

				probe = syncSend(probePdu, session);
			}
			catch (SnmpException snmpEx)
			{
				probe = null;
			}
			if(probe == null) 
				return null;
			int version = probe.getVersion();
			// For version 0 the counter is read only when the probe's error status is 0.
			if (version == 0)
			{
				if (  probe.getErrstat() == 0)
				{
					probeSucceeded=true;
					firstProbeVal=((Long)probe.getVariable(0).toValue()).longValue();
				}
			}
			else if (version >= 1)
			{
				// Did we get a report?
				if (probe.getErrstat() == 0)
				{
					// A usmStats OID in place of the requested one means the security layer
					// refused the probe. Six known counters become specific exceptions and any
					// other one returns null.
					if ((probe.getObjectID(0).toString()).startsWith(".1.3.6.1.6.3.15.1.1."))	
					{
						String erroroid=probe.getObjectID(0).toString();
											
						if(erroroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
						else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
						else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
						else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
						else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
						else
							return null;
					}					
					else if ( probe.getVariableBinding(0).getErrindex() == 0)
					{
						probeSucceeded=true;
						firstProbeVal=((Long)probe.getVariable(0).toValue()).longValue();
					}
				}
			}
		}
		int errCount = 0; 
		Vector vbs=pdu.getVariableBindings(); 
		errorVbs = new Vector(); 
		while (true)
		{
			// Each round builds a fresh PDU that copies the caller's header fields and takes the
			// varbinds from reqCount up to remain.
			bigPdu = pdu.copyWithoutVarbinds();
			if (chunkRetry != 0)
			{
				chunkRetry = 0;
				// Halving rounds up and never goes below 1: 10 becomes 5, then 3, 2 and 1, and 1
				// stays 1.
				chunk = Math.round(chunk/2.0F);
			}
			// remain is the exclusive end of this chunk, capped at the total: reqCount 8 and chunk
			// 5 with 10 varbinds give remain 10.
			remain=reqCount+chunk;
			if (remain > noOfVarBinds)
				remain = noOfVarBinds;
			for (i=reqCount;i<remain;i++)
				bigPdu.addVariableBinding((SnmpVarBind)vbs.elementAt(i));
			
			try 
			{
				bigPdu.setClientID(pdu.getClientID());

				response=syncSend(bigPdu,session);
			}
			catch ( SnmpException snmp )
			{
				// The library's oversized-PDU error is recognised by this message text, so the
				// chunk is halved and the same range is sent again.
				if (snmp.toString().indexOf("Trying to allocate a VERY BIG PDU") >= 0)
				{
					chunkRetry =1;
					tooBig2 = true;
					continue;
				}
				else
				{
					throw snmp;
				}
			}
			// Once a too-big error has been seen, a timeout is also treated as an oversized
			// request, so the chunk is halved while it can still shrink, instead of giving up.
			if (tooBig2 && (response == null) && chunk > 1)
			{
				chunkRetry = 1;
				continue;
			}
			if (response == null)
			{
				if (probeSucceeded)
				{
					SnmpPDU reprobe = null;
					try 
					{
						reprobe=syncSend(probePdu,session);
					}
					catch ( SnmpException snmp )
					{
						return null;
					}
					if(reprobe == null) 
						return null;
					// After a timeout, automatic chunking drops once to at most 5 varbinds per
					// request. intChunk becomes 5, so this happens only the first time.
					if (intChunk == 0 &&  chunk > 5)
					{
						intChunk = 5;
						chunk=intChunk;
					}
					int version = reprobe.getVersion();
					
					if (version == 0)
					{
						// The chunk is retried only when the agent's silent-drop counter has grown
						// since the first probe. That means the agent dropped the response rather
						// than being unreachable.
						if (reprobe.getErrstat() == 0 && firstProbeVal < ((Long)reprobe.getVariable(0).toValue()).longValue()) 
							continue;
					}
					else
					{
						// For later versions a reprobe error status ends the call with null; the
						// chunk is retried only when the counter has grown.
						if (version < 1 || reprobe.getErrstat() != 0)
							return null;
						if (reprobe.getVariableBinding(0).getErrindex() == 0 && firstProbeVal < ((Long)reprobe.getVariable(0).toValue()).longValue()) 
							continue;
					}
				}
				else
				{
					return null;
				}
			}
			// Error status 1 (tooBig) halves the chunk and resends the same range, unless the
			// chunk holds a single varbind. It does not advance reqCount.
			if ( (byte)response.getErrstat()== 1)
			{
				if (bigPdu.getVariableBindings().size() <= 1)
					throw new SnmpException("Response too big for a single varbind.");
				chunkRetry = 1;
				continue;
			}
			else if ( (byte)response.getErrstat() == 5)
			{
				throw new SnmpException(SnmpUtils.getString ("A general failure occured."));
			}
			else if (response.getErrstat() == 0)
			{
				chunkRetry = 0;
				// A single-binding reply whose OID differs from the request's is checked for a
				// usmStats report, which throws or returns null; nothing is recorded for it.
				if ((bigPdu.getVariableBindings().size() == response.getVariableBindings().size()) && ( response.getVariableBindings().size() == 1) && !bigPdu.getObjectID(0).toString().equals(response.getObjectID(0).toString()))
				{
					if (response.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1."))	
					{
						String eroid=response.getObjectID(0).toString();
						if(eroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
						else
							return null;
					}
				}
				else if (bigPdu.getVariableBindings().size() == response.getVariableBindings().size())
				{
					// Matching binding counts accept the chunk: reqCount moves past it and the
					// reply bindings are appended to errorVbs, which collects accepted results in
					// request order.
					reqCount=remain;
					for (Enumeration en=response.getVariableBindings().elements();en.hasMoreElements();)
						errorVbs.addElement((SnmpVarBind)en.nextElement());
				}
				else if (response.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1."))
				{
					String erroroid=response.getObjectID(0).toString();
					if(erroroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
					else
						return null;
				}
			}
			else if (response.getVersion() == 0)
			{
				// drop the failed varbind and remember its error status
				pdu.setErrstat(response.getErrstat());
				// The agent's error index counts within the chunk, so adding reqCount gives the
				// 1-based position in the caller's pdu. Example: reqCount 4 and index 2 give 6,
				// and the binding at index 5 is removed.
				pdu.setErrindex(reqCount+response.getErrindex());
				int a = (reqCount+response.getErrindex());								
				pdu.removeVariableBinding(a-1);
				if (error == null)
					error = new Hashtable();
				// Keys add errCount so they point back to positions in the caller's original list.
				// A first failure at 6 is stored as 6; a second failure reported at 6 after that
				// removal is stored as 7.
				error.put(new Integer(a+(errCount++)),new Integer(response.getErrstat()));
				// noOfVarBinds shrinks with the removal. When this test fails the loop ends
				// without buf, so the result carries the error map with a null list.
				if (((remain != (--noOfVarBinds)) && (noOfVarBinds != 0)) || (remain+reqCount <= noOfVarBinds))
					continue;
				break;
			}

			// Done when the accepted bindings equal the pdu's current count, which already
			// excludes every removed failure.
			if(errorVbs.size() == pdu.getVariableBindings().size())
			{
				reqVbCount++;
				if (buf==null)
				{
					buf = new Vector();
				}
				for ( Enumeration en=errorVbs.elements();en.hasMoreElements();)
				{
					SnmpVarBind t=(SnmpVarBind)en.nextElement();
					SnmpVar el = t.getVariable();
					SnmpOID sm=t.getObjectID();
					// Bindings with a null value are left out of the text list.
					if (el != null)
					{
						String temp21 = mibOps.toString(el,sm);
						buf.addElement ( sm.toString()+" : "+temp21 );
					}
				}
				break;
			}
		}
		Integer returnType = null; 
		if ( errCount != 0 )
		{
			if ( reqVbCount != 0 )
				returnType = new Integer(PARTIAL);
			else 
				returnType = new Integer(NOSUCCESS);
		}
		else 
			returnType = new Integer(SUCCESS);
		details[0]=buf;
		details[1]=error;
		details[2]=returnType;
		return details;
	}
	/**
	 * Uses the same chunking, probing and halving as getCompleteData, but returns one merged
	 * response PDU and keeps GETBULK non-repeaters correct per chunk. On error status 5 it returns
	 * the agent's own reply, and on a single varbind that is still too big a header-only copy. For
	 * other error statuses it returns the caller's pdu carrying the error. It returns null when
	 * the probe or a reprobe fails, or a timeout occurs without a successful probe.
	 */
	public SnmpPDU getCompletePDU(SnmpSession session,SnmpPDU pdu,int intChunk) throws SnmpException
	{
		int reqCount = 0; 
		int noOfVarBinds = pdu.getVariableBindings().size();
		SnmpPDU probePdu = null, bigPdu = null, probe=null, response = null; 
		Vector errorVbs = null;
		int chunk,remain,i;
		int chunkRetry = 0;
		boolean tooBig2 = false,  probeSucceeded=false;
		long firstProbeVal=0;
		// Non-repeaters still to be sent; each accepted chunk uses up as many as it carried.
		int nonRepeaters = pdu.getNonRepeaters();
		if (intChunk != 0)
		{
			chunk = intChunk;
		}
		else
		{
			chunk=noOfVarBinds;
			probePdu = pdu.copyWithoutVarbinds();
			probePdu.setCommand (SnmpAPI.GET_REQ_MSG);
			// snmpSilentDrops.0, compared later to see whether the agent dropped a response
			probePdu.addNull(new SnmpOID(".1.3.6.1.2.1.11.31.0")); 
			try
			{
				probePdu.setClientID(pdu.getClientID());

				probe = syncSend(probePdu, session);
			}
			catch (SnmpException snmpEx)
			{
				// Unlike getCompleteData, a failing probe send propagates its exception.
				throw snmpEx;
			}
			if(probe == null) 
				return null;
			int version = probe.getVersion();
			if (version == 0)
			{
				if (  probe.getErrstat() == 0)
				{
					probeSucceeded=true;
					firstProbeVal=((Long)probe.getVariable(0).toValue()).longValue();
				}
			}
			else if (version >= 1 && probe.getErrstat() == 0 && probe.getVariableBinding(0).getErrindex() == 0)
			{
				// Did we get a report?
				if  ((probe.getObjectID(0).toString()).startsWith(".1.3.6.1.6.3.15.1.1."))	
				{
					String erroroid=probe.getObjectID(0).toString();
					if(erroroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
					else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
						throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
					else
						return null;
				}
				probeSucceeded=true;
				firstProbeVal=((Long)probe.getVariable(0).toValue()).longValue();
			}
			// An error status of 5 on the probe ends the call with the probe PDU itself as the
			// result.
			if ((byte)probe.getErrstat() == 5)
				return probe;
		}
		Vector vbs=pdu.getVariableBindings(); 
		errorVbs = new Vector(); 
		int resVbs= 0;
		while (true)
		{
			bigPdu = pdu.copyWithoutVarbinds();
			if (chunkRetry != 0)
			{
				chunkRetry = 0;
				chunk = Math.round(chunk/2.0F);
			}
			remain=reqCount+chunk;
			if (remain > noOfVarBinds)
				remain = noOfVarBinds;
			for (i=reqCount;i<remain;i++)
				bigPdu.addVariableBinding((SnmpVarBind)vbs.elementAt(i));
			// the error-status field carries the non-repeaters count of a GETBULK
			if (nonRepeaters > (remain - reqCount))
				bigPdu.setErrstat(remain - reqCount);
			else
				bigPdu.setErrstat(nonRepeaters);
			
			try 
			{
				bigPdu.setClientID(pdu.getClientID());

				response=syncSend(bigPdu,session);
			}
			catch ( SnmpException snmp )
			{
				if (snmp.toString().indexOf("Trying to allocate a VERY BIG PDU") >= 0)
				{
					chunkRetry =1;
					tooBig2 = true;
					continue;
				}
				else
				{
					throw snmp;
				}
			}
			if (tooBig2 && (response == null) && chunk > 1)
			{
				chunkRetry = 1;
				continue;
			}
			if (response == null)
			{
				if (probeSucceeded)
				{
					SnmpPDU reprobe = null;
					try 
					{
						reprobe=syncSend(probePdu,session);
					}
					catch ( SnmpException snmp )
					{
						return null;
					}
					if(reprobe == null) 
						return null;
					if (intChunk == 0 &&  chunk > 5)
					{
						intChunk = 5;
						chunk=intChunk;
					}
					int version = reprobe.getVersion();
					
					if (version == 0)
					{
						if (reprobe.getErrstat() == 0 && firstProbeVal < ((Long)reprobe.getVariable(0).toValue()).longValue()) 
							continue;
					}
					else
					{
						if (version < 1 || reprobe.getErrstat() != 0)
							return null;
						if (reprobe.getVariableBinding(0).getErrindex() == 0 && firstProbeVal < ((Long)reprobe.getVariable(0).toValue()).longValue()) 
							continue;
					}
				}
				else
				{
					return null;
				}
			}
			if ( (byte)response.getErrstat()== 1)
			{
				// A single varbind that is still too big cannot be split further, so a header-only
				// copy of the reply carries the tooBig status back.
				if ( bigPdu.getVariableBindings().size() == 1)
				{
					return response.copyWithoutVarbinds(); 
				}
				chunkRetry = 1;
				continue;
			}
			else if ( (byte)response.getErrstat() == 5)
			{
				return response; 
			}
			else if (response.getErrstat() != 0)
			{
				// Any other error status leaves the loop; the tail copies command, status and an
				// absolute error index into the caller's pdu and returns it.
				break;
			}
			chunkRetry = 0;
			// Single-binding chunks: for GET-style requests a different OID in the reply is
			// checked as a report, while for GETNEXT and GETBULK a different OID is the normal
			// next instance.
			if ((bigPdu.getVariableBindings().size() == response.getVariableBindings().size()) && ( response.getVariableBindings().size() == 1))
			{
				if (!bigPdu.getObjectID(0).toString().equals(response.getObjectID(0).toString()) && pdu.getCommand() != SnmpAPI.GETBULK_REQ_MSG && pdu.getCommand() != SnmpAPI.GETNEXT_REQ_MSG)
				{
					if (response.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1."))	
					{
						String eroid=response.getObjectID(0).toString();
						if(eroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
						else
							return null;
					}
				}
				else if (pdu.getCommand() != SnmpAPI.GETBULK_REQ_MSG && pdu.getCommand() != SnmpAPI.GETNEXT_REQ_MSG)
				{
					reqCount=remain;
					errorVbs.addElement(response.getVariableBinding(0));
					if (pdu.getCommand() == SnmpAPI.GETBULK_REQ_MSG)
						resVbs += bigPdu.getVariableBindings().size();
					if (bigPdu.getVariableBindings().size() > nonRepeaters)
						nonRepeaters = 0;
					else
						nonRepeaters -= bigPdu.getVariableBindings().size();
				}
				else
				{
					if (response.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1."))	
					{
						String eroid=response.getObjectID(0).toString();
						if(eroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
						else if(eroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
							throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
						else
							return null;
					}
					reqCount=remain;
					errorVbs.addElement(response.getVariableBinding(0));
					if (pdu.getCommand() == SnmpAPI.GETBULK_REQ_MSG)
						resVbs += bigPdu.getVariableBindings().size();
					if (bigPdu.getVariableBindings().size() > nonRepeaters)
						nonRepeaters = 0;
					else
						nonRepeaters -= bigPdu.getVariableBindings().size();
				}
			}
			else if (response.getVariableBindings().size() != 1)
			{
				for (Enumeration en=response.getVariableBindings().elements();en.hasMoreElements();)
					errorVbs.addElement((SnmpVarBind)en.nextElement());
				reqCount=remain;
				if (pdu.getCommand() == SnmpAPI.GETBULK_REQ_MSG)
					resVbs += bigPdu.getVariableBindings().size();
				// Example: with nonRepeaters 3, a chunk of 2 sends 2 as non-repeaters and leaves 1
				// for the next chunk, while a chunk of 4 sends 3 and leaves 0.
				if (bigPdu.getVariableBindings().size() > nonRepeaters)
					nonRepeaters = 0;
				else
					nonRepeaters -= bigPdu.getVariableBindings().size();
			}
			else if (response.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1."))
			{
				String erroroid=response.getObjectID(0).toString();
				if(erroroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
				else
					return null;
			}
			
			// Non-bulk requests finish when every requested varbind has an accepted binding;
			// GETBULK finishes when resVbs reaches the pdu's varbind count.
			if ((pdu.getCommand() != SnmpAPI.GETBULK_REQ_MSG && errorVbs.size() == pdu.getVariableBindings().size()) || (pdu.getCommand() == SnmpAPI.GETBULK_REQ_MSG && resVbs == pdu.getVariableBindings().size()))
			{
				SnmpPDU result = response.copyWithoutVarbinds();
				// When everything went in one chunk the agent's error index is already absolute;
				// otherwise reqCount, now the end of the last chunk, is added.
				if (remain == noOfVarBinds)
					result.setErrindex(response.getErrindex());
				else
					result.setErrindex(reqCount + response.getErrindex());
				for (Enumeration en=errorVbs.elements();en.hasMoreElements();)
					result.addVariableBinding((SnmpVarBind)en.nextElement());
				// The raw data of the last reply, when present, is carried over onto the merged
				// PDU.
				byte[] data = response.getData();
				if (data != null)
					result.setData(data);
				return result;
			}
		}
		// Reached only through the error-status break. The caller's pdu is reused as the result,
		// so its bindings stay as they were sent.
		response.getVersion();
		pdu.setCommand(response.getCommand());
		pdu.setErrstat(response.getErrstat());
		pdu.setErrindex(reqCount+response.getErrindex());
		return pdu;
	}

	/**
	 * Returns the error map of the latest getSNMPResponse call. The map is empty when no varbind
	 * was stripped, and null before any call.
	 */
	public Hashtable getErrorCodes()
	{
		return ht;
	}
	/**
	 * Decodes every index of the row named by response's OID, in the MIB's index order, into
	 * display strings. It uses the same Address rendering as doGetNotAccessibleIndex.
	 */
	public Object[] getIndexValues(MibOperations mibOps,SnmpVarBind response )
	{
		int notaccesslen=0;
		SnmpOID indexOID = response.getObjectID();
		MibNode mibNode = mibOps.getMibNode(indexOID);
		String instanceString = mibOps.getInstanceString(indexOID);
		Vector indexes = mibNode.getIndexes(mibOps);
		Object[] indexVarsArr= new Object[indexes.size()];
		Vector indexVars = mibNode.getSyntax().decodeInstanceString(instanceString,indexes);
		for (int i=0;i<indexVars.size(); i++)
		{
			MibNode indexNode=(MibNode)indexes.elementAt(i);
			SnmpVar notAccVal=(SnmpVar)indexVars.elementAt(i);
			String notAccString=mibOps.toString(notAccVal,mibOps.getSnmpOID(indexNode.getLabel()));
			if ((notAccVal instanceof SnmpString) && (indexNode.getLabel().indexOf("Address") != -1))
				notAccString = new SnmpIpAddress(notAccVal.toBytes()).toString();
			indexVarsArr[notaccesslen++]=notAccString;
		}
		return indexVarsArr;
	}
	/**
	 * Steps rowIndex+1 GETNEXTs down tableItem and returns the instance of the row reached, with no
	 * leading dot, so rowIndex is zero-based. It returns null if the column or the walk ends first.
	 */
	public String getInstance(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String tableItem,int rowIndex)throws SnmpException
	{
		int rowCount = 0;
		SnmpOID root = mibOps.getSnmpOID(tableItem);
		SnmpOID startOid = mibOps.getSnmpOID(tableItem);
		SnmpPDU response = null;

		pdu.getVariableBindings().removeAllElements();
		pdu.setCommand (SnmpAPI.GETNEXT_REQ_MSG);
		pdu.addNull(startOid);
		boolean isDone = false;
		// Example: rowIndex 2 runs three GETNEXTs and returns the instance of the third reply.
		while(rowCount <= rowIndex)
		{
			rowCount++;
			// Uses syncSend directly, so this walk neither resets nor fills the error map of
			// getSNMPResponse.
			response = syncSend(pdu,session);

			if (response != null)
			{
				SnmpVarBind res = (SnmpVarBind)response.getVariableBindings().elementAt(0);
				startOid = res.getObjectID();
			}

			if (response == null || !isInSubTree(root,startOid))
			{
				isDone = true;
				break;
			}
			pdu.getVariableBindings().removeAllElements();
			pdu.addNull(startOid);
		}
		if ( isDone)
		{
			System.out.println("Row Index "+rowIndex+" not found in Table");
			return null;
		}
		// The callers join the instance to a column with ".", so it goes without its leading dot.
		String instance = mibOps.getInstanceString( ((SnmpVarBind)response.getVariableBindings().elementAt(0)).getObjectID());
		return instance == null ? null : instance.substring(1);
	}
	/**
	 * Builds a GET for all oids in one pdu. isComplete sends it in chunks through getCompletePDU,
	 * and isPartial re-requests around failed varbinds. Timeouts throw, while agent error statuses
	 * come back in the reply.
	 */
	public SnmpPDU getList(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String[] oids,boolean isComplete, boolean isPartial) throws SnmpException
	{
		pdu.getVariableBindings().removeAllElements();
		if(mibOps !=null)
		{
			for (int i=0; i < oids.length; i++)
				pdu.addNull(mibOps.getSnmpOID(oids[i]));
		}
		else
		{
			for (int i=0; i < oids.length; i++)
				pdu.addNull(new SnmpOID(oids[i]));
		}
		pdu.setCommand(SnmpAPI.GET_REQ_MSG);
		SnmpPDU spdu = getSNMPResponse(session,pdu,isComplete, isPartial, 0);
		if (spdu == null) throw new SnmpException("Request Timedout.");
		return spdu;
	}
	/**
	 * Preconditions: the reply must hold more than one binding and name a failing one, otherwise
	 * this throws. The reply's error index is copied onto the request before pdu.fix().
	 * getPartialPDUData later reinserts the failed binding at that index in the new reply, so the
	 * resend is expected to leave it out.
	 */
	public SnmpPDU getPartialData(SnmpSession session,SnmpPDU pdu,SnmpPDU response) throws SnmpException
	{
		if (!(response.getVariableBindings().size() > 1) || !(response.getErrindex() != 0))
			throw new SnmpException("Varbinds size less than one");
		pdu.setErrindex(response.getErrindex());
		pdu.fix();
		SnmpPDU temp=syncSend(pdu,session);
		if (temp == null) 
			return null;
		return temp;
	}
	/**
	 * Repeats getPartialData until the agent answers without error or only one binding remains,
	 * recording each failure in ht. On the way back out it reinserts the failed bindings so the
	 * result lines up with the request. Null from any resend ends the whole chain with null.
	 */
	public SnmpPDU getPartialPDUData(SnmpPDU processReq,SnmpPDU responseToProcess,SnmpSession session) throws SnmpException
	{
		if ( !(responseToProcess.getErrstat() == 0) && (responseToProcess.getVariableBindings().size() > 1) )
		{
			int noOferrVbs = responseToProcess.getErrindex();
			// pos1 and countposition persist across the recursive calls of one request. When an
			// error index falls before the previous one, countposition is added to map it back
			// toward its position in the original request.
			if ( pos1 > noOferrVbs )
			{
				noOferrVbs = noOferrVbs + countposition;
				countposition++;

			}
			ht.put (String.valueOf(noOferrVbs),String.valueOf(responseToProcess.getErrstat())); 
			pos1 = noOferrVbs;
			int errIndex = responseToProcess.getErrindex();
			// The reinserted binding comes from the failing reply, so it carries whatever the
			// agent returned for that varbind.
			SnmpVarBind removedVar =responseToProcess.getVariableBinding(errIndex-1);
			SnmpPDU temp=getPartialData(session,processReq,responseToProcess);
			if (temp == null) return null;
			responseToProcess = getPartialPDUData(processReq,temp,session);
			if ( responseToProcess == null ) return null;
			responseToProcess.getVariableBindings().insertElementAt(removedVar,errIndex-1);
		}
		// The request's error fields are cleared so the caller's pdu can be sent again as an
		// ordinary request.
		processReq.setErrstat(0);
		processReq.setErrindex(0);
		return responseToProcess;
	}
	/**
	 * Returns the bindings of the row at zero-based rowIndex. The table node is found module by
	 * module as in getColumnNames, its first item is walked to get the row instance, and one GET
	 * then reads every item at that instance. Null means a negative index, a missing row or a
	 * timeout.
	 */
	public SnmpVarBind[] getRow(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String tableName,int rowIndex)throws SnmpException
	{
		//With the help of the row index get the instance string
		if (rowIndex < 0)
		{
			System.out.println(SnmpUtils.getString("Error : Row index ")+" "+rowIndex+" "+SnmpUtils.getString(" not found in Table"));
			return null;
		}
		MibNode mibNode=null;
		MibModule mod= null;
		Enumeration e = mibOps.getMibModules();
		while (e.hasMoreElements())
		{
			mod= (MibModule)e.nextElement();
			if ((mibNode = ((mod.getMibNode(mod.getSnmpOID(tableName)))))!= null)
			{
				if ( !(mibNode.isImportedNode()) )
					break;
			}
		}

		if (mibNode == null)
		{
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
		}

		Vector indexes=mibNode.getTableItems();
		// The first item of the table's list serves as the column walked to count rows.
		String instance=getInstance(session,pdu,mibOps,(indexes.elementAt(0)).toString(),rowIndex);
		if(instance == null)
			return null;
		SnmpVarBind[] resBind;
		Vector rowVB = getRow(session,pdu,mibOps,indexes,instance);
		if (rowVB != null)
		{
			resBind=new SnmpVarBind[rowVB.size()];
			for(int i=0; i<rowVB.size();i++)
			{
				resBind[i]=(SnmpVarBind)rowVB.elementAt(i);
			}
		}
		else
		{
			return null;
		}
		return resBind;
	}
	/**
	 * Appends instance to every column name, sends a single GET and returns the reply's bindings.
	 * The reply is returned even when it carries an error status, unless its first value prints as
	 * "NULL".
	 */
	public Vector getRow(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,Vector tableItems,String instance) throws SnmpException
	{
		pdu.getVariableBindings().removeAllElements();
		SnmpOID[] row = new SnmpOID[tableItems.size()];
		for(int i=0;i<tableItems.size();i++)
		{
			String colOid=null;
			colOid=String.valueOf((String)tableItems.elementAt(i)) + "." + instance ;
			row[i]=mibOps.getSnmpOID(colOid);
			pdu.addNull(row[i]);
		}
		pdu.setCommand (SnmpAPI.GET_REQ_MSG);
		SnmpPDU tempPDU=null;
		tempPDU=syncSend(pdu,session);
		if(tempPDU ==null)
		{
			return null;
		}
		else if( ((tempPDU.getVariableBinding(0)).getVariable()).toString().equals("NULL") )
		{
			if ((tempPDU.getErrindex()) == 1) 
				throw new SnmpException("NULL value returned.");
			else
				throw new SnmpException("Column not implemented.");
		}
		else
		{
			return tempPDU.getVariableBindings();
		}
	}
	/**
	 * Resets the error map and its position counters on every call, so getErrorCodes only reflects
	 * the most recent request.
	 * Null means a timeout, or a command that expects no reply.
	 */
	public SnmpPDU getSNMPResponse(SnmpSession session,SnmpPDU pdu,boolean isComplete, boolean isPartial, int intChunk) throws SnmpException
	{
		ht = new Hashtable();
		pos1 = 0;
		countposition = 0;
		SnmpPDU temp = null;
		while (true)
		{
			try
			{
				// Request-type commands are sent and their reply awaited; any other command is
				// sent without waiting and returns null.
				if ((pdu.getCommand() == SnmpAPI.GET_REQ_MSG) || (pdu.getCommand() == SnmpAPI.SET_REQ_MSG) || (pdu.getCommand() == SnmpAPI.GETNEXT_REQ_MSG) || (pdu.getCommand() == SnmpAPI.GETBULK_REQ_MSG) || (pdu.getCommand() == SnmpAPI.INFORM_REQ_MSG))
				{
					// SET requests always go out in one PDU, even with isComplete; other requests
					// with isComplete go through getCompletePDU.
					if( !(isComplete) || (pdu.getCommand() == SnmpAPI.SET_REQ_MSG))
					{
						temp = syncSend(pdu,session);
					}
					else
					{
						temp = getCompletePDU(session,pdu,intChunk);
					}
				}
				else
				{
					// other commands get no response to wait for
					session.send(pdu);
					return null;
				}	
			}
			catch(SnmpException exx)
			{
				// Only an error whose message matches, for 25 characters from offset 14, the text
				// SnmpUtils.getString gives for "SnmpEngineEntry not found" is absorbed; all
				// others propagate.
				if (!exx.getMessage().regionMatches(14,SnmpUtils.getString("SnmpEngineEntry not found"),0,25))
					throw exx;
				// For version 3 the same pdu is sent again, with no limit on retries. Other
				// versions leave temp null, and the method returns null.
				if (pdu.getVersion()==3)
					continue;	
			}
			break;
		}
		if (temp == null)
			return null;
		// A reply with no bindings is an error, not a null result.
		if (temp.getVariableBindings().size() <= 0)
			throw new SnmpException("Empty Varbinds Returned");
		// Partial recovery runs only when isPartial is set and the agent named a failing varbind;
		// both version branches apply the same test.
		if (temp.getVersion() == 0)
		{
			if ((temp.getErrstat() != 0) && (isPartial) && (temp.getErrindex() != 0))
				temp = getPartialPDUData(pdu,temp,session);
		}
		else if (temp.getVersion() >= 1)
		{
			if ((temp.getErrstat() != 0) && (isPartial) && (temp.getErrindex() != 0))
				temp = getPartialPDUData(pdu,temp,session);
		}
		return temp;
	}			
	/**
	 * Ignores its argument and returns null.
	 */
	public String[][] getTable(String[] con)
	{
		return null;
	}
	/**
	 * Walks the table with GETNEXT and returns one String[] per row. With isComplete each row
	 * starts with the decoded index values, followed by the queried columns. A timeout ends the
	 * walk and keeps the rows read so far.
	 */
	public String[][] getTableData(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String tableName,String[] tableItems,boolean isComplete) throws SnmpException
	{
		boolean flag=true;
		int[] dropCol = null;
		int dropcolcnt=0;
		Vector oids = new Vector();
		int i=0;
		Object ob[];
		if(tableName != null)
			ob=getTableItems(tableName,null,mibOps);
		else
			ob=getTableItems(null,tableItems,mibOps);
		Vector col=(Vector)ob[0];
		Vector savedRef=(Vector)ob[1];
		// External indices from slot 4 are used only to size the table when isComplete is set.
		Vector externalIndices=(Vector)ob[4];
		pdu.getVariableBindings().removeAllElements();

		for(i=0;i<col.size();i++)
		{
			pdu.addNull(mibOps.getSnmpOID((String)col.elementAt(i)));
			oids.addElement((mibOps.getMibNode(mibOps.getSnmpOID((String)col.elementAt(i)))).getOID());
		}
		pdu.setCommand (SnmpAPI.GETNEXT_REQ_MSG); 

		SnmpPDU response = null; 
		boolean done = false;
		Vector myNodes = new Vector();
		while (true)
		{
			response = getSNMPResponse(session,pdu,false, false, 0);
			if (response == null) 
				break;

			int ii= response.getVariableBindings().size();
			
			SnmpVarBind b[]= new SnmpVarBind[ii];
			SnmpOID oidlist[]= new SnmpOID[ii];
			int k = 0;
			for(Enumeration e=response.getVariableBindings().elements();e.hasMoreElements();)
			{
				b[k]=(SnmpVarBind)e.nextElement();
				oidlist[k]=b[k++].getObjectID();
			}

			Object[] indexValues = null;
			if (isComplete)
			{
				indexValues = getIndexValues(mibOps,response.getVariableBinding(0));
			}
			// A single space is written into columns that were already past their subtree on the
			// first row.
			SnmpVar blank = SnmpVar.createVariable(" ",(byte)4);

			pdu.getVariableBindings().removeAllElements();
			for ( int j=0; j<oidlist.length; j++)
			{
				pdu.addNull(oidlist[j]);
			}

			// The row whose first column has left the table is still inspected on the first pass,
			// so dropCol gets filled, but it is never added.
			if (!isInSubTree((int[])oids.elementAt(0),b[0].getObjectID()))//oids contain all the columns
				done = true;
			// on the first row, note the columns that are already past their subtree
			if (flag)
			{
				dropCol = new int[b.length];
				for (int j=0; j<b.length; j++)
				{
					if (!isInSubTree((int[])oids.elementAt(j),b[j].getObjectID()))
						dropCol[dropcolcnt++] = j;
				}
			}
			flag = false;
			// Columns noted on the first row are blanked on every later row too.
			if (dropCol != null)
			{
				for (int j=0; j<dropcolcnt; j++)
					b[dropCol[j]].setVariable(blank);
			}
			if (done)
				break;
			String[] rowValues;
			if (indexValues != null)
			{
				rowValues = new String[indexValues.length + b.length];
				for (int j=0; j<indexValues.length; j++)
					rowValues[j] = indexValues[j].toString();
				int m = 0;
				for (int j=indexValues.length; j<indexValues.length + b.length; j++)
					rowValues[j] = b[m++].getVariable().toString();
			}
			else
			{
				rowValues = new String[b.length];
				for (int j=0; j<b.length; j++)
					rowValues[j] = b[j].getVariable().toString();
			}
			myNodes.addElement(rowValues);
		}
		String[][] table;
		// With isComplete the width is the queried columns plus both index lists. A longer row
		// gets its own array, so rows can differ in length.
		if (isComplete)
			table = new String[myNodes.size()][col.size() + savedRef.size() + externalIndices.size()];
		else
			table = new String[myNodes.size()][col.size()];
		for (int r=0; r<myNodes.size(); r++)
		{
			String[] rowValues = (String[])myNodes.elementAt(r);
			if (rowValues.length > table[r].length)
				table[r] = new String[rowValues.length];
			for (int j=0; j<rowValues.length; j++)
				table[r][j] = rowValues[j];
		}
		return table;
	}
	/**
	 * Returns a five-slot array: [0] columns to query directly, [1] columns whose values come from
	 * the row instance, [2] their positions in the item list as Integers, [3] the table's full
	 * item list, or null when no tableName was given, [4] the external indices of the table entry.
	 * Columns come from tableItems when given, otherwise from the table node.
	 */
	public Object[] getTableItems(String tableName,String[] tableItems,MibOperations mibOps) throws SnmpException
	{
		Vector tb1=new Vector();
		Vector g=new Vector();
		Vector refIntegerVec = new Vector();
		Vector indexNotAccess = new Vector();
		Vector tableIndexItems= new Vector();
		SnmpOID host=null;
		Vector res1=null;
		MibNode mibNode = null;
		MibModule mio = null;
		if(tableName != null)
		{
			Enumeration e = mibOps.getMibModules();
			while (e.hasMoreElements())
			{
				mio = (MibModule)e.nextElement();
				// tableName must resolve in at least one loaded module; otherwise the table OID is
				// rejected.
				if ((host=(mio.getSnmpOID(tableName)))!= null)
				{
					break;
				}	
			}
			if(host ==null)
				throw new SnmpException(SnmpUtils.getString("Error : Invalid Table OID"));
			mibNode = mibOps.getMibNode(tableName);
			if (mibNode == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
			}
			if(!mibNode.isTable())
			{
				throw new SnmpException(SnmpUtils.getString("Not a TableOID. "));
			}
			// The entry node is looked up as tableName plus ".1"; its external indices decide
			// which index columns move to slot 1.
			MibNode mn = mibOps.getMibNode(tableName+".1");
			if(mn ==null)
				throw new SnmpException(SnmpUtils.getString("Error : Invalid Table OID. "));
			refIntegerVec = mn.getExternalIndices();
			mn.getIndexNames();
		}
		
		if (tableItems != null)
		{
			res1=new Vector();
			for(int i=0;i<tableItems.length;i++)
			{
				res1.addElement(tableItems[i]);
			}
		}
		else
		{
			res1=mibNode.getTableItems();
		}
		if ( (res1!= null) && (res1.size()!=0) )
		{
			// g starts as a copy of all items and loses each item that moves to slot 1 or is
			// invalid.
			g = (Vector)res1.clone();
			MibNode mni = null;
			for(int a1=0;a1<res1.size();a1++)
			{
				if (mibOps != null)
					mni = mibOps.getMibNode(mibOps.getSnmpOID( (String)res1.elementAt(a1)));
				if(mni != null)
				{
					int f = mni.getAccess();
					
					// Columns with one of these three access values stay in g unless they are
					// external indices of the entry; those move to slot 1 along with their
					// position.
					if (f == 0xAAAA || f == 0xaabc || f == 0xaaba)
					{	
						tableIndexItems.addElement(res1.elementAt(a1));
						// Check to see if the index is External index, if so remove from table Items
						if ( refIntegerVec != null && refIntegerVec.size() != 0 )
						{
							for (int rr=0; rr < refIntegerVec.size(); rr++)
							{
								if ( (refIntegerVec.elementAt(rr)).toString().equals( mni.toString()) )
								{
									System.err.println ( SnmpUtils.getString("External Index Column.  Drop: ")+" "+mni);
									g.removeElement(res1.elementAt(a1)); 
									tb1.addElement(res1.elementAt(a1));
									indexNotAccess.addElement(new Integer(a1));
									tableIndexItems.removeElement(res1.elementAt(a1));
								}
							}
						}
					}
					else
					{
						// Any other access value moves the column to slot 1 and records its
						// position. Example: items [A, B, C] where only B has such an access value
						// give g [A, C], slot 1 [B] and positions [1].
						g.removeElement(res1.elementAt(a1)); 
						tb1.addElement(res1.elementAt(a1));
						indexNotAccess.addElement(new Integer(a1));
					}
				}
				else
				{
					// A name with no MIB node is dropped from g and recorded nowhere, so the
					// positions of later items still count it.
					System.out.println(SnmpUtils.getString("Error : Invalid Column OID"));
					g.removeElement(res1.elementAt(a1));
				}
			}
			
			Object[] ob=new Object[5];
			ob[0] = g;
			ob[1] = tb1;
			ob[2] = indexNotAccess;
			if(mibNode!= null)
			{
				ob[3]=mibNode.getTableItems();
			}
			else
			{
				ob[3]=null;
			}
			ob[4] = refIntegerVec;//External index stored here
			return ob;
		}
		// An empty or missing item list is reported as an invalid table OID.
		throw new SnmpException(SnmpUtils.getString("Error : Invalid Table OID. ")+tableName);
	}
	/**
	 * Reads prefix.instance with one GET. Exceptions are printed to stderr and, like timeouts,
	 * give null.
	 */
	public SnmpVarBind getValue(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String prefix,String instance)
	{
		pdu.getVariableBindings().removeAllElements();
		pdu.addNull(mibOps.getSnmpOID(prefix+"."+instance));
		pdu.setCommand (SnmpAPI.GET_REQ_MSG);
		SnmpPDU spdu = null;
		try{
			spdu = getSNMPResponse(session,pdu,false, false, 0);
		}
		catch (SnmpException ex)
		{
			System.err.println ( "Exception :" +ex);
		}
		if (spdu == null) return null;
		return ((SnmpVarBind)spdu.getVariableBindings().elementAt(0));
	}
	/**
	 * Converts roid to its numeric arcs and applies the int[] check.
	 */
	public static boolean isInSubTree(SnmpOID roid, SnmpOID reqOID)
	{
		return isInSubTree((int[])roid.toValue(),reqOID);
	}
	/**
	 * True when reqOID starts with every arc of subTree. Example: subTree .1.2.3 matches .1.2.3.5
	 * and .1.2.3 itself, but not .1.2.4.1 or the shorter .1.2. A reqOID with no value gives false.
	 */
	static boolean isInSubTree(int[] subTree, SnmpOID reqOID)
	{
		int[] testOID =(int[])reqOID.toValue();

		if(testOID == null)
			return false;
		int iTestOIDLen=testOID.length;
		int iMibElemLen=subTree.length;
		if( iTestOIDLen < iMibElemLen )
			return false;
		for(int i=0; i < iMibElemLen; i++)
		{
			if(testOID[i] != subTree[i])
				return false;
		}
		return true;
	}
	/**
	 * Removes the first matching client; a client never added, or a list never created, changes
	 * nothing.
	 */
	public void removeSyncClient(SyncClient lsc)
	{
		if (!(syncClients == null))
			syncClients.removeElement(lsc);
	}
	/**
	 * Sends a GET and returns what session.send returns, without waiting for a reply.
	 */
	public int sendGet(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String oidname) throws SnmpException
	{
		pdu.getVariableBindings().removeAllElements();
		if(mibOps !=null)
		{	
			pdu.addNull(mibOps.getSnmpOID(oidname));
		}
		else
		{
			pdu.addNull(new SnmpOID(oidname));
		}
		pdu.setCommand (SnmpAPI.GET_REQ_MSG);
		return sendSNMPRequest(session,pdu);
	}
	public int sendGetList(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String[] oids) throws SnmpException 
	{
		pdu.getVariableBindings().removeAllElements();
		if(mibOps !=null)
		{
			for (int i=0; i < oids.length; i++)
				pdu.addNull(mibOps.getSnmpOID(oids[i]));
		}
		else
		{
			for (int i=0; i < oids.length; i++)
				pdu.addNull(new SnmpOID(oids[i]));
		}
		pdu.setCommand (SnmpAPI.GET_REQ_MSG);
		return sendSNMPRequest(session,pdu);
	}
	/**
	 * On a send failure the thread sleeps one second before rethrowing, and an interrupt during
	 * that sleep is swallowed.
	 */
	public int sendSNMPRequest(SnmpSession session,SnmpPDU pdu) throws SnmpException
	{
		int r=-1;
		try
		{
			r=session.send(pdu);
		}
		catch ( SnmpException snmpEx )
		{
			// wait a second before reporting the failure
			try{Thread.sleep(1000);
			}
			catch(InterruptedException e1){}
			throw snmpEx;
		}
		return r;
	}
	
	/**
	 * Encodes value through the node's syntax and sends a single-binding SET without waiting for
	 * the reply.
	 */
	public int sendSet(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String oidname,String value)throws SnmpException
	{
		pdu.getVariableBindings().removeAllElements();
		SnmpOID oid=mibOps.getSnmpOID(oidname);
		MibNode node=mibOps.getMibNode(oid);
		if(node == null)
		{
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
		}
		LeafSyntax ls = node.getSyntax();
		if(ls == null)
		{
			throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
		}
		SnmpVar val=ls.createVariable(value);
		pdu.addNull(oid);
		pdu.setVariable(0,val);
		pdu.setCommand (SnmpAPI.SET_REQ_MSG);
		return sendSNMPRequest(session,pdu);
	}
	/**
	 * Returns -1 without sending when mibOps is null or the value count differs from the OID
	 * count. Any unknown or non-leaf OID throws before anything is sent.
	 */
	public int sendSetList(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String[] oids,String[] values)throws SnmpException
	{
		if (mibOps == null) return -1;
		if (values == null || oids.length != values.length)
		{
			System.out.println("Illegal Arguments");
			return -1;
		}
		pdu.getVariableBindings().removeAllElements();
		for (int i=0; i < oids.length; i++)
		{
			SnmpOID oid=mibOps.getSnmpOID(oids[i]);
			MibNode node=mibOps.getMibNode(oid);
			if(node == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
			}
			LeafSyntax ls = node.getSyntax();
			if(ls == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
			}
			SnmpVar val=ls.createVariable(values[i]);
			pdu.addNull(oid);
			pdu.setVariable(i,val);
		}
		pdu.setCommand (SnmpAPI.SET_REQ_MSG);
		return sendSNMPRequest(session,pdu);
	}
	/**
	 * Throws when the node is unknown, is not a leaf, or the request times out; an agent error
	 * status comes back inside the returned reply.
	 */
	public SnmpPDU set(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String oidname,String value)throws SnmpException
	{
		SnmpOID oid=mibOps.getSnmpOID(oidname);
		MibNode node=mibOps.getMibNode(oid);
		if(node == null)
		{
			throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
		}
		LeafSyntax ls = node.getSyntax();
		if(ls == null)
		{
			throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
		}
		SnmpVar val=ls.createVariable(value);
		pdu.getVariableBindings().removeAllElements();
		pdu.addNull(oid);
		pdu.setVariable(0,val);
		pdu.setCommand (SnmpAPI.SET_REQ_MSG);
		SnmpPDU spdu = getSNMPResponse(session,pdu,false, false, 0);
		if(spdu  != null)
		{
			return spdu;
		}
		else
		{
			throw new SnmpException("Request Timedout.");
		}		
	}
	/**
	 * Returns null rather than throwing for a null mibOps or mismatched arrays, while a timeout
	 * throws.
	 */
	public SnmpPDU setList(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,String[] oids,String[] values,boolean isComplete, boolean isPartial)throws SnmpException
	{
		if (mibOps == null) return null;
		if (values == null || oids.length != values.length)
		{
			System.out.println("Illegal Arguments");
			return null;
		}
		pdu.getVariableBindings().removeAllElements();
		for (int i=0; i < oids.length; i++)
		{
			SnmpOID oid=mibOps.getSnmpOID(oids[i]);
			MibNode node=mibOps.getMibNode(oid);
			if(node == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. "));
			}
			LeafSyntax ls = node.getSyntax();
			if(ls == null)
			{
				throw new SnmpException(SnmpUtils.getString("Error : OID not a leaf node. "));
			}
			SnmpVar val=ls.createVariable(values[i]);
			pdu.addNull(oid);
			pdu.setVariable(i,val);
		}
		pdu.setCommand (SnmpAPI.SET_REQ_MSG);
		SnmpPDU spdu = getSNMPResponse(session,pdu,isComplete, isPartial, 0);
		if(spdu==null)
		{
			throw new SnmpException("Request Timedout.");
		}
		return spdu;
	}
	
	/**
	 * Sets one binding from an SnmpVarBind, SnmpVar or String and returns the value the agent
	 * echoed. It throws unless the echo prints the same as the value sent.
	 */
	public SnmpVar setValue(SnmpSession session,SnmpPDU pdu,MibOperations mibOps,SnmpVarBind sVarBind,LeafSyntax syntax,Object snmpValue) throws SnmpException
	{
		if (syntax.isEnumerated()) // For enumerations use the value inside "label(n)"; for BITS keep the part before the "("
		{
			if ( !(syntax.getName().equals("BITS")) )
			{
				if ((snmpValue instanceof String) && (((String)snmpValue).indexOf('(') != -1))
				{
					// Example: "up(1)" is sent as "1". A value with "(" but no later ")" makes
					// substring throw before the try block is entered.
					snmpValue = (Object)((String)snmpValue).substring(((String)snmpValue).indexOf('(')+1,((String)snmpValue).indexOf(')'));
				}
			}
			else // its bits syntax
			{
				if ((snmpValue instanceof String) && (((String)snmpValue).indexOf('(') != -1))
				{
					snmpValue = (Object)((String)snmpValue).substring(0,((String)snmpValue).indexOf('('));
				}
			}
		}
		try
		{
			SnmpVar tempval= null;
			if (snmpValue instanceof SnmpVarBind)
			{
				// An SnmpVarBind argument replaces sVarBind entirely, so its own OID is used
				// instead of the one passed in.
				sVarBind = (SnmpVarBind)(snmpValue);
			}
			else if (snmpValue instanceof SnmpVar)
			{
				sVarBind.setVariable((SnmpVar)snmpValue);
			}
			else if (snmpValue instanceof String)
			{
				tempval = null;
				if (syntax.getType() == 6) // the input could be a name instead of the oid string
				{
					MibNode mn = mibOps.getMibNode(mibOps.getSnmpOID((String)snmpValue));
					if(mn == null)
					{
						throw new SnmpException(SnmpUtils.getString("Error : MIB node unavailable for OID. ")+" "+snmpValue);
					}
					// The numbered OID string of the resolved node is what gets encoded.
					String res = mn.getNumberedOIDString();
					
					if(res == null)
					{
						throw new SnmpException(SnmpUtils.getString("Invalid data for Table :")+" "+snmpValue);
					}
					tempval = syntax.createVariable ( res );
				}
				else
				{
					tempval = syntax.createVariable ( (String)snmpValue );
				}
				
				if(tempval == null)
				{
					throw new SnmpException(SnmpUtils.getString("Invalid data for Table :")+" "+snmpValue);
				}	
				sVarBind.setVariable(tempval);
			}
			else 
			{
				throw new SnmpException(SnmpUtils.getString("Invalid data for Table :")+" "+snmpValue);
			}
			pdu.getVariableBindings().removeAllElements();
			pdu.addVariableBinding(sVarBind);
			pdu.setCommand(SnmpAPI.SET_REQ_MSG);
			SnmpPDU spdu = getSNMPResponse(session,pdu,false, false, 0);
			if (spdu != null)
			{
				// A refused SET is answered with the request's own varbind and an error status.
				if (spdu.getErrstat() != 0)
					throw new SnmpException(SnmpUtils.getString("Set Failed.")+" "+spdu.getError());
				// The echo is compared with the value sent by string form.
				if ( spdu.getVariable(0) != null && spdu.getVariable(0).toString().equals(sVarBind.getVariable().toString()) )
					return spdu.getVariable(0);
				else
					throw new SnmpException(SnmpUtils.getString("Set Failed.")+" "+spdu.getVariable(0).toString());
			}
			else
			{
				throw new SnmpException(SnmpUtils.getString("Failed."));
			}
		}
		catch(Exception ex)
		{
			throw new SnmpException(SnmpUtils.getString("Invalid data for Table :")+" "+snmpValue+": "+ex);
		}
	}
	/**
	 * Wraps session.syncSend. A null reply stays null; a REPORT naming one of six usmStats
	 * counters becomes an exception and any other usmStats report becomes null. Every other reply
	 * is returned as received.
	 */
	public SnmpPDU syncSend(SnmpPDU pdu,SnmpSession session) throws SnmpException
	{
		try{
			SnmpPDU spdu = null;
			spdu = session.syncSend(pdu);
			if(spdu == null)
				return null;
			// a REPORT carrying a usmStats counter means the USM rejected the request
			if (  (spdu.getCommand() == SnmpAPI.REPORT_MSG) && (spdu.getObjectID(0).toString().startsWith(".1.3.6.1.6.3.15.1.1.")) )
			{
				String erroroid=spdu.getObjectID(0).toString();	
				if(erroroid.equals(".1.3.6.1.6.3.15.1.1.1.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsUnsupportedSecurityLevel"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.2.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsNotInTimeWindows"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.3.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsUnknownUserNames"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.4.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsUnknownEngineIDs"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.5.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsWrongDigests"));
				else if(erroroid.equals(".1.3.6.1.6.3.15.1.1.6.0"))
					throw new SnmpException(SnmpUtils.getString("usmStatsDecryptionErrors"));
				else
					return null;
			}
			return spdu;
		}
		catch ( SnmpException sn)
		{
			throw sn;
		}
	}
}
