package com.adventnet.snmp.beans;

import static org.junit.Assert.*;

import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpVarBind;

/** SnmpTable, ClippedTable and SnmpAugmentTable on the tables snmpd serves. */
public class SnmpTableTest
{
	SnmpTable table;
	LinkedBlockingQueue<SnmpTableEvent> events = new LinkedBlockingQueue<SnmpTableEvent>();

	@After
	public void tearDown()
	{
		table.stopPollingTable();
		table.releaseResources();
	}

	void open(SnmpTable bean) throws Exception
	{
		table = SnmpTargetTest.aim(bean);
		table.addSnmpTableListener(new SnmpTableListener()
		{
			public void tableChanged(SnmpTableEvent e) { events.add(e); }
		});
	}

	/** waits for the end of the next poll; the events of the poll stay in the queue before it */
	void endOfPoll() throws InterruptedException
	{
		SnmpTableEvent e;
		while((e = events.poll(5, TimeUnit.SECONDS)) != null && !e.isEndOfTable())
			;
		assertNotNull("a poll ends", e);
	}

	/** the number of polls that end in the time */
	int pollsIn(long millis) throws InterruptedException
	{
		int polls = 0;
		long end = System.currentTimeMillis() + millis;
		for(SnmpTableEvent e; (e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
			polls += e.isEndOfTable() ? 1 : 0;
		return polls;
	}

	@Test
	public void readsPollsAndStops() throws Exception
	{
		open(new SnmpTable());
		table.setTableOID("sysORTable");
		assertEquals(1, events.poll(5, TimeUnit.SECONDS).getType());
		endOfPoll();
		assertEquals(2, table.getColumnCount());
		assertEquals("sysORDescr", table.getColumnName(1));
		assertTrue(table.getRowCount() >= 3);
		assertEquals(".1.3.6.1.6.3.10.3.1.1", table.getValueAt(0, 0));

		// a refresh replaces the polling thread: the table is then polled once a second, not twice
		table.setPollInterval(1);
		table.refreshTable();
		assertTrue(pollsIn(3500) <= 5);
		table.stopPollingTable();
		pollsIn(300);
		assertEquals(0, pollsIn(2500));
	}

	static final String ROW = ".98.101.97.110";

	@Test
	public void addsSetsAndDeletesARowOfARowStatusTable() throws Exception
	{
		open(new SnmpTable());
		table.setSnmpVersion(SnmpAPI.SNMP_VERSION_2C);
		table.setWriteCommunity("private");
		table.deleteRow("snmpTargetAddrRowStatus" + ROW);
		table.addRow(true, new String[] { "snmpTargetAddrTDomain" + ROW, "snmpTargetAddrRowStatus" + ROW,
				"snmpTargetAddrTAddress" + ROW, "snmpTargetAddrParams" + ROW },
				new String[] { ".1.3.6.1.6.1.1", "5", "abcdef", "beantest" });
		table.setPollInterval(1);
		table.setTableOID("snmpTargetAddrTable");
		endOfPoll();
		int rows = table.getRowCount(), row = rows - 1;
		while(row >= 0 && !"bean".equals(table.getNotAccessibleIndex()[row][0]))
			row--;
		assertEquals("beantest", table.getValueAt(row, 3));
		assertEquals("1500", table.getValueAt(row, 2));
		assertEquals("active(1)", table.getValueAt(row, 4));

		table.setValueAt("300", row, 2);
		endOfPoll();
		endOfPoll();
		assertEquals("300", table.getValueAt(row, 2));

		table.deleteRow("snmpTargetAddrRowStatus" + ROW);
		endOfPoll();
		endOfPoll();
		assertEquals(rows - 1, table.getRowCount());
	}

	@Test
	public void columnsAreReadWholeOrFromARowOnwards() throws Exception
	{
		open(new SnmpTable());
		Vector all = table.reqHandler.getColumns(table.session, table.getPdu(SnmpAPI.GETNEXT_REQ_MSG),
				table.getMibOperations(), "sysORTable", null, null);
		assertTrue(all.size() >= 3);
		assertEquals("1", ((Object[])all.elementAt(0))[0]);
		assertEquals(".1.3.6.1.6.3.10.3.1.1", ((Object[])all.elementAt(0))[1]);
		Vector after = table.reqHandler.getColumns(table.session, table.getPdu(SnmpAPI.GETNEXT_REQ_MSG),
				table.getMibOperations(), "sysORTable", null, "1");
		assertEquals(all.size() - 1, after.size());
		assertEquals("2", ((Object[])after.elementAt(0))[0]);
	}

	LinkedBlockingQueue<String> pages = new LinkedBlockingQueue<String>();

	/** the rows and first instance of the page fetched, once its fetch has ended */
	String page(ClippedTable clipped) throws InterruptedException
	{
		String page = pages.poll(5, TimeUnit.SECONDS);
		for(int i=0; i<500 && clipped.polling; i++)
			Thread.sleep(10);
		return page;
	}

	@Test
	public void aClippedTablePagesThroughTheRows() throws Exception
	{
		ClippedTable clipped = new ClippedTable()
		{
			protected void refresh() { pages.add(getPolledNumRows() + " from " + getInstanceStr(0)); }
		};
		open(clipped);
		clipped.setTableOID("sysORTable");
		clipped.setNumOfVisibleRows(3);
		clipped.emptyStack();
		assertEquals("3 from 1", page(clipped));
		clipped.setNext(true);
		clipped.setIndex();
		assertEquals("3 from 4", page(clipped));
		clipped.setIndex();
		assertEquals("3 from 7", page(clipped));
		assertEquals("sysORDescr", clipped.getColumnName(1));
		assertEquals(".1.3.6.1.2.1.1.9.1.3.7", ((SnmpVarBind[])clipped.tableData.elementAt(0))[1].getObjectID().toString());
		clipped.setNext(false);
		clipped.setIndex();
		assertEquals("3 from 4", page(clipped));
	}

	@Test
	public void anAugmentTableJoinsIfXEntryToIfEntry() throws Exception
	{
		SnmpAugmentTable aug = new SnmpAugmentTable();
		open(aug);
		aug.setTableObjectID("ifXTable");
		endOfPoll();
		aug.thisThread.join(5000);
		assertEquals("[ifDescr, ifInOctets, ifName, ifInMulticastPkts]", java.util.Arrays.toString(aug.columnNames));
		assertEquals("ifInMulticastPkts", aug.getColumnName(aug.getColumnCount() - 1));
		assertTrue(aug.getRowCount() > 0);
		// snmpd on Linux gives an interface the same ifName and ifDescr
		assertEquals(aug.getValueAt(0, 0), aug.getValueAt(0, 2));
		// a cell read on its own counts the index column in
		assertEquals(aug.getValueAt(0, 0), aug.getCellValue("ifXTable", 0, 1));

		// a column list of its own, the two tables' columns mixed
		aug.setOIDList(new String[] { "ifDescr", "ifName", "ifInOctets", "ifInMulticastPkts" });
		endOfPoll();
		assertEquals(4, aug.getColumnCount());
		assertEquals(aug.getValueAt(0, 0), aug.getValueAt(0, 1));
		assertTrue(((String)aug.getValueAt(0, 3)).matches("[0-9]+"));

		// polled columns narrow the table, and a position past its last column is dropped
		aug.setColumnsPolled(new Vector<Integer>(java.util.Arrays.asList(3, 9, 4)));
		aug.setTableObjectID("ifXTable");
		endOfPoll();
		assertEquals("[ifName, ifInMulticastPkts]", java.util.Arrays.toString(aug.columnNames));
		// a cell set still takes its own column's syntax, and the agent's refusal of a write to ifDescr is reported
		aug.setCellValue("ifXTable", "abc", 0, 1);
		assertTrue(aug.getErrorString(), aug.getErrorString().contains("Error in response"));
	}

	@Test
	public void aClippedTableStopsPolling() throws Exception
	{
		ClippedTable clipped = new ClippedTable()
		{
			protected void refresh() { pages.add("polled"); }
		};
		open(clipped);
		clipped.setTableOID("sysORTable");
		clipped.setNumOfVisibleRows(3);
		clipped.setPollInterval(1);
		clipped.emptyStack();
		assertNotNull(pages.poll(5, TimeUnit.SECONDS));
		clipped.stopPolling();
		Thread.sleep(1500);
		pages.clear();
		Thread.sleep(2500);
		assertEquals(0, pages.size());
	}
}
