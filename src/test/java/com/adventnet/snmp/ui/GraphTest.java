package com.adventnet.snmp.ui;

import static com.adventnet.snmp.ui.SettingsTest.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;

/** The line and bar graphs of the browser over a counter that snmpd serves (ifInOctets.1). */
public class GraphTest
{
	@Rule
	public WorkDir dir = new WorkDir();

	@Test
	public void theLineGraphPlotsAndLogsACounterAndTheBarGraphPlotsIt() throws Exception
	{
		final File log = new File(dir.getRoot(), "graph.txt");
		final MibBrowser b = browser();
		final GraphDialog line = edt(() -> {
			// ifInOctets.1, a counter.
			b.display.oid.setText(".1.3.6.1.2.1.2.2.1.10.1");
			b.browserUi.linegraphItem.doClick();
			GraphDialog g = window(GraphDialog.class);
			// postActionEvent commits the log file name before logging is turned on.
			g.interval.setText("1");
			g.logField.setText(log.getPath());
			g.logField.postActionEvent();
			g.graphLog.doClick();
			g.restart.doClick();
			return g;
		});
		final BarDialog bar = edt(() -> {
			b.browserUi.bargraphItem.doClick();
			BarDialog d = window(BarDialog.class);
			d.interval.setText("1");
			d.interval.postActionEvent();
			return d;
		});
		// the bar dialog polls at 1 s once its first 5 s wait is over
		for(int i = 0; i < 100 && (line.graph.sg.data[0].size() < 2 || bar.bar.sg.bardata[0].size() < 2); i++)
			Thread.sleep(100);
		edt(() -> {
			// Checked again on the event thread; the loop above only waits.
			assertTrue(line.graph.sg.data[0].size() >= 2);
			assertTrue(bar.bar.sg.bardata[0].size() >= 2);
			line.close.doClick();
			bar.close.doClick();
			return null;
		});
		// a line per poll that gave a value (the counter's first poll only gives its base): time, label=increase
		List<String> lines = Files.readAllLines(log.toPath());
		assertTrue(lines.toString(), lines.size() >= 2);
		for(String l : lines)
			assertTrue(l, l.matches(".* \\.1\\.3\\.6\\.1\\.2\\.1\\.2\\.2\\.1\\.10\\.1=[0-9]+"));
		close(b);
	}
}
