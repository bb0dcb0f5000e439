/*
 * Handles keys released in the settings frame, reading and writing the panel's fields directly.
 * Escape restores each text field, the graph type and the version from the panel's saved temp
 * values, then disposes the frame. Enter parses the fields, pushes them into the table bean model,
 * saves them as the new temp values and rebuilds the column headers. The frame is then shown again
 * if any step failed, or disposed otherwise.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

final class SnmpTablePanelUISettingsKeyListener extends KeyAdapter
{
	private final SnmpTablePanelUI panel;

	SnmpTablePanelUISettingsKeyListener(SnmpTablePanelUI ui) {
		this.panel = ui;
	}
	public void keyReleased(KeyEvent e)
	{

		JFrame w=(JFrame)e.getSource();
		
		if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{
                try{
				// A non-numeric or negative saved poll value falls back to lastpollval, which only
				// an error-free Enter updates.
				if (Integer.parseInt(panel.temppollval)<0)
				{
					panel.temppollval=panel.lastpollval;
				}
                }
                catch(Exception ex)
                {
                    //Acts if(temppollval<0)
                    panel.temppollval=panel.lastpollval;
                }
				panel.pollBox.setText(panel.temppollval);
				panel.colCount.setText(panel.tempcolCount);
				panel.noColumnGet.setText(panel.tempnoColumnGet);
				panel.rowBox.setText(panel.temprowval);
				panel.port.setText(panel.tempport);
				panel.tableBox.setText(panel.temptable);
				panel.maxRep.setText(panel.tempmr);
				w.dispose();
				// Index 1 is the default; index 0 is chosen only when graph was saved as true.
				panel.graphtype.setSelectedIndex(1);
				if(panel.graph)
					panel.graphtype.setSelectedIndex(0);
				panel.versionBox.setSelectedItem(panel.version);
		}
		else if (e.getKeyCode()==KeyEvent.VK_ENTER)
		{
			boolean test=false;
			try
			{
				// Max repetitions is capped at the row count: maxRep 50 with rows 20 sets 20. A
				// non-number in either field throws to the catch below.
				if(Integer.parseInt(panel.maxRep.getText())<=Integer.parseInt(panel.rowBox.getText()))
                { 
					panel.tablebeanmodel.setMaxRepetitions(Integer.parseInt(panel.maxRep.getText()));
                }
				else
					panel.tablebeanmodel.setMaxRepetitions(Integer.parseInt(panel.rowBox.getText()));

				// The OID is set only when the trimmed text differs from the stored name; a
				// failure there is reported but does not set test.
				if(!panel.tablename.equals(panel.tableBox.getText().trim()))
				{
					panel.tablename=panel.tableBox.getText().trim();
					try{
					panel.tablebeanmodel.setTableOID(panel.tableBox.getText().trim());
				}
				catch(Exception E)
				{
                        Utils.err(SnmpUtils.getString("Error in setting Table OID. "+E));
				}
				}

				// These setters share one try, so the first parse failure skips every one after
				// it.
				panel.tablebeanmodel.setTableViewColumnCount(Integer.parseInt(panel.colCount.getText()));
				panel.updateScrollBar();
				
				panel.tablebeanmodel.setColumnsSplit(panel.columnSplit.isSelected());
				panel.tablebeanmodel.setColumnsPerGet(Integer.parseInt(panel.noColumnGet.getText()));
				panel.tablebeanmodel.setTargetPort(Integer.parseInt(panel.port.getText()));
                panel.pollinterval=Integer.parseInt(panel.pollBox.getText());
                // A negative interval is handled like a parse error, setting test.
                if(panel.pollinterval<0)
                    throw new Exception("Polling Interval cannot be negative");
			}catch(Exception E){
                            test = true;
                            Utils.err(SnmpUtils.getString("Exception : "+E.getMessage()));
                        }
			// Temp values are saved even after an error, but lastpollval is not, so a later Escape
			// reverts a bad poll value.
			panel.temppollval=panel.pollBox.getText();
                        if(!test)
                        {
                            panel.lastpollval = panel.temppollval;
                        }
			panel.tempcolCount=panel.colCount.getText();
			panel.temprowval=panel.rowBox.getText();
			panel.tempport=panel.port.getText();
			panel.temptable=panel.tableBox.getText().trim();
			panel.tempmr=panel.maxRep.getText();
			panel.graph=false;
			if(panel.graphtype.getSelectedIndex()==0)
				panel.graph=true;	
			// Version indices 0, 1 and 2 map to v1, v2c and v3; any other index stays v1.
			panel.version="v1";
			if(panel.versionBox.getSelectedIndex()==1)
				panel.version="v2c";
			else if(panel.versionBox.getSelectedIndex()==2)
				panel.version="v3";
			
			// Headers are rebuilt from the model, and the panel is set as each column's header
			// renderer.
			panel.table.setColumnHeader(panel.tablebeanmodel);
					for(int p = 0; p < panel.table.getColumnCount(); p++)
					{
						panel.table.getColumnModel().getColumn(p).setHeaderRenderer(panel);
					}
				panel.tablebeanmodel.setupCellEditor(panel.table);

            // After an error the settings window stays open so the fields can be corrected.
            if(test)
			{
				panel.settingWindow.show();	
			}
			else
				panel.settingWindow.dispose();


		}
	
	}
}
