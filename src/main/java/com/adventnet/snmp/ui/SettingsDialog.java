/*
 * Shows a Swing dialog that collects SNMP session settings (host, port, timeout, retries, poll
 * interval, version) and, for version 3, USM user credentials, and passes them on as a Hashtable
 * through a VetoableChangeSupport. A grid at the top lists at most six users. fillUsersData builds
 * that list by walking every entry of the SnmpEngineTable and looking up that engine's host and
 * port in the USMUserTable. Picking a version switches a CardLayout between an OK/Cancel bar and a
 * bar of user buttons; every button handler ends by firing a change, deleting a user, or disposing
 * the dialog. The numeric getters return -999 for blank or unparsable input, and OK and Select
 * check for it before they fire. Either table may be null, and each user button then logs an error
 * instead of acting.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.snmp2.SnmpEngineEntry;
import com.adventnet.snmp.snmp2.SnmpEngineTable;
import com.adventnet.snmp.snmp2.usm.USMUserEntry;
import com.adventnet.snmp.snmp2.usm.USMUserTable;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SettingsDialog extends JDialog{
  
   JLabel hostLbl, portLbl, timeoutLbl, retriesLbl,
         versionLbl, pollIntLbl;

	JTextField hostTxt;
	JTextField portTxt;
	JTextField timeoutTxt;
	JTextField retriesTxt;
	JTextField pollIntTxt;

   JComboBox versionChoice; 

   /**
    * Column indices into usersdata; NUM_ROWS is one header row plus six user rows, which is where
    * the six-user limit comes from.
    */
   static final int UNUSED=0;
   static final int USER_NAME=1;
   static final int SECURITY_LEVEL = 2;
   static final int AUTH_PROTOCOL = 3;
   static final int PRIV_PROTOCOL = 4;
   static final int HOST =5;
   static final int PORT=6;
   static final int NUM_COLUMNS=7;
   static final int NUM_ROWS=7;
   /**
    * Row 0 holds column titles; rows 1..6 are rewritten by fillUsersData, which never writes the
    * UNUSED column, so that column is set only in the header row.
    */
   String usersdata[][] = new String[NUM_ROWS][NUM_COLUMNS];

	ShadesGrid shadesGridPanel;

   /**
    * Either table may be null until updateDlg supplies it; every user-related action checks both
    * before touching them.
    */
   SnmpEngineTable engineTable=null;
   USMUserTable usmTable=null;
	JTextField userNameTxt;
   JPasswordField authPasswdTxt;
	JPasswordField privPasswdTxt;

   JLabel userNameLbl, authPasswdLbl, privPasswdLbl,
				sevLevelLbl, authProtocolLbl;

	JComboBox authProtChoice;
	JComboBox privProtChoice;
	JComboBox secLevelChoice;

  	/**
  	 * Scratch copies of field values, written by the combo listeners and getParameters.
  	 */
  	String uName, aPass, pPass, 
  		authProtocol, secLevel, authPtcolBefore;

	byte sLevel;
	/**
	 * After fillUsersData this is the next free grid row, i.e. user count plus one: three users
	 * give 4, and a full grid gives 7 (NUM_ROWS), which the Add User check rejects.
	 */
	int row = 1;
  	/**
  	 * Also used as scratch state: fillUsersData and deleteUsers overwrite host and port with the
  	 * last engine they read.
  	 */
  	String host = "localhost";
  	int port = 161;
	JPanel v3Panel = null;
	JPanel OKPanel = null;
	JPanel cardPanel = null;
      /**
       * Holds the dialog itself so anonymous listeners, where this is the listener, can parent
       * JOptionPane messages to it.
       */
      JDialog dlg = null;
   /**
    * The only outlet for the collected settings; listeners receive the Hashtable as the new value
    * and may veto it.
    */
   private VetoableChangeSupport prop;

	SettingsDialog(VetoableChangeSupport prop, String title, boolean modal, SnmpEngineTable engineTable, USMUserTable usmTable){
        this.usmTable=usmTable;
        this.engineTable=engineTable;
        this.setTitle(new String(title));
        this.prop = prop;
        this.setModal(modal);
        // With a null layout every component below needs explicit bounds via reshape or setBounds,
        // or it will not appear.
        this.getContentPane().setLayout(null);
	    this.setBackground(Color.cyan);
        
        dlg = this;
	    int gridHeight = 150;  
	    int gridWidth = 600;

         usersdata[0][UNUSED]="Select User";
         usersdata[0][USER_NAME]="User Name";
         usersdata[0][SECURITY_LEVEL]="Security Level";
         usersdata[0][AUTH_PROTOCOL]="Auth Protocol";
         usersdata[0][PRIV_PROTOCOL]="Priv Protocol";
         usersdata[0][HOST]="Target Host";
         usersdata[0][PORT]="Target Port";

        // The grid is built from the same usersdata array that fillUsersData later fills; addUsers
        // and deleteUsers pass it again with setGridData.
        shadesGridPanel = new ShadesGrid(usersdata, 
            NUM_ROWS, NUM_COLUMNS, gridWidth, gridHeight);
        this.getContentPane().add(shadesGridPanel);                 
        shadesGridPanel.setBounds(30,20, gridWidth, gridHeight);
	    
        userNameLbl = new JLabel("UserName");
		userNameTxt = new JTextField(16);
		this.getContentPane().add(userNameLbl);
		this.getContentPane().add(userNameTxt);
        userNameLbl.reshape(30, 195, 100, 25);
        userNameTxt.reshape(170, 195, 120, 25);
		// All v3 credential widgets start disabled and are enabled only by the version listener
		// when Snmp_Version3 is chosen.
		userNameLbl.setEnabled(false);
		userNameTxt.setEnabled(false);

        sevLevelLbl = new JLabel("Security Level");
		secLevelChoice = new JComboBox();
		secLevelChoice.addItem(" ");
		secLevelChoice.addItem("noAuth,noPriv");
		secLevelChoice.addItem("Auth,noPriv");
		secLevelChoice.addItem("Auth,Priv");
		this.getContentPane().add(sevLevelLbl);
		this.getContentPane().add(secLevelChoice);
        sevLevelLbl.reshape(310, 195, 100, 25);
        secLevelChoice.reshape(450, 195 ,145, 25);
		sevLevelLbl.setEnabled(false);
		secLevelChoice.setEnabled(false);

        authPasswdLbl = new JLabel("AuthPassword");
		authPasswdTxt = new JPasswordField("", 16);
		this.getContentPane().add(authPasswdLbl);
		this.getContentPane().add(authPasswdTxt);
		authPasswdTxt.setEnabled(false);
		authPasswdLbl.setEnabled(false);
        authPasswdLbl.reshape(30, 220, 100, 25);
        authPasswdTxt.reshape(170, 220 ,120,25);
		authPasswdLbl.setEnabled(false);
		authPasswdTxt.setEnabled(false);
		
        privPasswdLbl = new JLabel("PrivPassword");
		privPasswdTxt = new JPasswordField("", 16);
		this.getContentPane().add(privPasswdLbl);
		this.getContentPane().add(privPasswdTxt);
		privPasswdTxt.setEnabled(false);
		privPasswdLbl.setEnabled(false);
        privPasswdLbl.reshape(310, 220 , 100, 25);
        privPasswdTxt.reshape(450, 220 , 145 , 25);
		privPasswdLbl.setEnabled(false);
		privPasswdTxt.setEnabled(false);
		
        authProtocolLbl = new JLabel("AuthProtocol");
		authProtChoice = new JComboBox();
		authProtChoice.addItem(" ");
		authProtChoice.addItem("MD5");
		authProtChoice.addItem("SHA");
		this.getContentPane().add(authProtocolLbl);
		this.getContentPane().add(authProtChoice);
        authProtocolLbl.reshape(30, 245, 100,25);
        authProtChoice.reshape(170, 245, 120, 25);
        authProtocolLbl.setEnabled(false);			
		authProtChoice.setEnabled(false);

        hostLbl = new JLabel("HostName");
		hostTxt = new JTextField(16);
		this.getContentPane().add(hostLbl);
		this.getContentPane().add(hostTxt);
        hostLbl.reshape(30,300, 100, 25);
        hostTxt.reshape(170, 300 , 120, 25);

        portLbl = new JLabel("Snmp Port");
		// Port, timeout, retries and poll interval start with usable defaults, so only the host
		// and the version need input before OK.
		portTxt = new JTextField("161", 16);
		this.getContentPane().add(portLbl);
		this.getContentPane().add(portTxt);
        portLbl.reshape(30, 325, 100, 25);
        portTxt.reshape(170, 325, 120, 25);

        timeoutLbl = new JLabel("Timeout");
		timeoutTxt = new JTextField("5", 16);
		this.getContentPane().add(timeoutLbl);
		this.getContentPane().add(timeoutTxt);
        timeoutLbl.reshape(310, 300, 100, 25);
        timeoutTxt.reshape(450, 300, 145, 25);

        retriesLbl = new JLabel("Retries");
       	retriesTxt = new JTextField("0", 16);
		this.getContentPane().add(retriesLbl);
		this.getContentPane().add(retriesTxt);
        retriesLbl.reshape(30, 350 , 100, 25);
        retriesTxt.reshape(170, 350 , 120 , 25);

        versionLbl = new JLabel("Snmp Version");
		versionChoice = new JComboBox();
		// The blank first item makes getSnmpVersion return -999 until a real version is picked, so
		// OK and Select refuse to fire; indices are 0 blank, 1 v1, 2 v2c, 3 v3.
		versionChoice.addItem(" ");
		versionChoice.addItem("Snmp_Version1");
		versionChoice.addItem("Snmp_Version2c");
		versionChoice.addItem("Snmp_Version3");		
		this.getContentPane().add(versionLbl);
		this.getContentPane().add(versionChoice);
        versionLbl.reshape(310, 325, 100, 25);
        versionChoice.reshape(450, 325 , 145, 25);

        pollIntLbl = new JLabel("Poll Interval for Graphs");
		pollIntTxt = new JTextField("5", 16);
		this.getContentPane().add(pollIntLbl);
		this.getContentPane().add(pollIntTxt);
        pollIntLbl.reshape(30, 375, 100, 25);
        pollIntTxt.reshape(170, 375, 120, 25);

		// The user buttons live on v3Panel, which the version listener shows only for
		// Snmp_Version3.
		v3Panel = new JPanel();
		JButton addUserBtn = new JButton("Add User");
		JButton selectUserBtn = new JButton("Select User");
		JButton deleteUserBtn = new JButton("Delete User");
      		JButton cancelV3Btn = new JButton("Cancel");
      		v3Panel.add(addUserBtn);
      		addUserBtn.setBounds(100, 15, 100,25);
      		v3Panel.add(selectUserBtn);
      		selectUserBtn.setBounds(205,435,130,25);
      		v3Panel.add(deleteUserBtn);
      		deleteUserBtn.setBounds(340,435,130,25);
      		v3Panel.add(cancelV3Btn);
        	cancelV3Btn.setBounds(475,435,100,25);

		OKPanel = new JPanel();
		AbstractButton okBtn = new JButton("   OK   ");
		JButton cancelOkBtn = new JButton("Cancel");
   		OKPanel.add(okBtn);
   		addUserBtn.setBounds(220,15,100,25);
      		OKPanel.add(cancelOkBtn);
      		cancelOkBtn.setBounds(335,15,100,25);

		// Both button bars share one slot; the card shown first matches the blank version choice.
		cardPanel = new JPanel();
		cardPanel.setLayout(new CardLayout());
		cardPanel.add(OKPanel, "OKPanel");
		cardPanel.add(v3Panel, "v3Panel");
		this.getContentPane().add(cardPanel);
		cardPanel.setBounds(5, 435, 600, 50);
		((CardLayout) cardPanel.getLayout()).show(cardPanel, "OKPanel");


		// Sends the current fields as a new user entry; it needs both tables, since without them
		// it only logs an error.
		addUserBtn.addActionListener( new ActionListener(){
			public void actionPerformed( ActionEvent ae){
               if((SettingsDialog.this.engineTable != null) && (SettingsDialog.this.usmTable != null)){
                     // The user-name and capacity checks apply only to version 3; other versions
                     // skip straight to firing.
                     if(getSnmpVersion()== 3){
                        if( userNameTxt.getText().trim().length() < 1){
                           JOptionPane.showMessageDialog(dlg, "UserName cannot be null", "Error", JOptionPane.WARNING_MESSAGE, null);
                           return;
                        }
                        // row equals NUM_ROWS once six users are listed, so a seventh user is
                        // refused here.
                        if (row >= NUM_ROWS){
                           JOptionPane.showMessageDialog(dlg, "The number of users cannot exceed 6", "Error", JOptionPane.WARNING_MESSAGE, null);
                           return;
                        }
                     }
               	   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 	        	      try{
                        // Every value is a String; integer fields pass through String.valueOf, so
                        // a blank or unparsable numeric field arrives as "-999" because this path
                        // does not validate them.
                        Hashtable h = new Hashtable();
               	      h.put("HOST", getHostTxt());
                        h.put("PORT", String.valueOf(getPortTxt()));
                        h.put("VERSION", String.valueOf(getSnmpVersion()));
                        h.put("TIMEOUT",String.valueOf(getTimeoutTxt()));
                        h.put("RETRIES", String.valueOf(getRetriesTxt()));
                        h.put("POLL", String.valueOf(getPollIntTxt()));
                        h.put("USERNAME", getUserNameTxt());
                        h.put("AUTHPROT", String.valueOf(getAuthProtChoice()));
                        h.put("AUTHPASS", getAuthPasswdTxt());
                        h.put("PRIVPASS", getPrivPasswdTxt()); 

                        // The property name, trailing space included, is the same one OK fires, so
                        // listeners see Add User and OK under one name.
                        prop.fireVetoableChange("OK BUTTON ", "OLD INSTANCE", h);                      
                        // Runs only when no listener vetoed; a veto jumps to the catch, which
                        // prints the trace and skips the refresh.
                        fillUsersData();
                     }
                     catch (PropertyVetoException e){
                        e.printStackTrace();
                     }
                     setCursor(Cursor.getDefaultCursor());
                     // The dialog closes after firing whether or not the change was vetoed.
                     dispose();
                     return;
                  }
                  Utils.err("No Bean is connected to the SettingDialog");
	      	}
            });

         selectUserBtn.addActionListener( new ActionListener(){
				public void actionPerformed( ActionEvent ae){
                    // Checks run in field order and stop at the first failure, showing one message
                    // per click; -999 is the getters' marker for blank or unparsable text.
                    if(getPortTxt() == -999){
                       JOptionPane.showMessageDialog(null, "Please enter a valid Port Number", "Error", JOptionPane.ERROR_MESSAGE);
                       return;                                    
                    }
                    if(getTimeoutTxt() == -999){
                       JOptionPane.showMessageDialog(null, "Please enter a valid Timeout value", "Error", JOptionPane.ERROR_MESSAGE);
                       return;                                    
                    }
                    if(getRetriesTxt() == -999){
                       JOptionPane.showMessageDialog(null, "Please enter a valid Retries value", "Error", JOptionPane.ERROR_MESSAGE);
                       return;                                    
                    }
                    if(getPollIntTxt() == -999  ){
                       JOptionPane.showMessageDialog(null, "Please enter a valid Polling interval", "Error", JOptionPane.ERROR_MESSAGE);
                       return;                                                      
                    }
                    if( getSnmpVersion() == -999){
                        JOptionPane.showMessageDialog(null, "Please enter choose a valid SNMP version", "Error", JOptionPane.ERROR_MESSAGE);
                        return;                                                
                    }
                    if ((SettingsDialog.this.engineTable != null) && (SettingsDialog.this.usmTable!=null)){
        			      // -1 means nothing is selected in the grid.
        			      int selectedrow = shadesGridPanel.getSelectedRow();
				         if (selectedrow == -1){
					         JOptionPane.showMessageDialog(dlg, "No user has been selected, please select a user. ", "Error", JOptionPane.WARNING_MESSAGE, null);
					      }
   			         else{
 	 				         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      		   			try{
                           Hashtable h = new Hashtable();
               	         h.put("HOST", getHostTxt());
                           h.put("PORT", String.valueOf(getPortTxt()));
                           h.put("VERSION", String.valueOf(getSnmpVersion()));
                           h.put("TIMEOUT",String.valueOf(getTimeoutTxt()));
                           h.put("RETRIES", String.valueOf(getRetriesTxt()));
                           h.put("POLL", String.valueOf(getPollIntTxt()));
                           h.put("USERNAME", getUserNameTxt());
                           h.put("AUTHPROT", String.valueOf(getAuthProtChoice()));
                           h.put("AUTHPASS", getAuthPasswdTxt());
                           h.put("PRIVPASS", getPrivPasswdTxt());    
      					      // The old value carries the selected grid row, e.g. row 2 gives
      					      // "SELECT INSTANCE2", while the new value is built from the form
      					      // fields.
      					      prop.fireVetoableChange("SELECT BUTTON ", "SELECT INSTANCE"+selectedrow, h);                           
				         }
                        catch (PropertyVetoException e){
                           e.printStackTrace();
                        }
                     }
	                  	// Both the no-selection and the fired branches reach this cursor reset and
	                  	// dispose, so the dialog closes in either case.
	                  	setCursor(Cursor.getDefaultCursor());
		   			   dispose();						
						return;					
                  }	
                  else{
                        Utils.err("No Bean is connected to the SettingDialog");
                  }				
        }	            	
		});


		deleteUserBtn.addActionListener( new ActionListener(){
		public void actionPerformed( ActionEvent ae){
				if ((SettingsDialog.this.engineTable != null) && (SettingsDialog.this.usmTable!=null)){
					int selectedrow = shadesGridPanel.getSelectedRow();
					if (selectedrow == -1){
						JOptionPane.showMessageDialog(dlg, "No user has been selected, please select a user. ", "Error", JOptionPane.WARNING_MESSAGE, null);
					}
			     	else{
      				    	// Passes the grid row straight to deleteUsers, which reads that row's
      				    	// host, port and user name.
      				    	deleteUsers(selectedrow);
			         }
                  	return;						
               }
               else{
								Utils.err("No Bean is connected to the SettingDialog");
						}

        		}
		});

		cancelV3Btn.addActionListener(new ActionListener(){
				public void actionPerformed( ActionEvent ae){
					dispose();
				}
		});

		// Validates the numeric fields and the version, then fires the settings; it does not need
		// the tables to be set.
		okBtn.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent ae){
                   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					try{
  		                if(getPortTxt() == -999){
                          JOptionPane.showMessageDialog(null, "Please enter a valid Port Number", "Error", JOptionPane.ERROR_MESSAGE);
                          return;                                    
                       }
                       if(getTimeoutTxt() == -999){
                          JOptionPane.showMessageDialog(null, "Please enter a valid Timeout value", "Error", JOptionPane.ERROR_MESSAGE);
                          return;                                    
                       }
                       if(getRetriesTxt() == -999){
                          JOptionPane.showMessageDialog(null, "Please enter a valid Retries value", "Error", JOptionPane.ERROR_MESSAGE);
                          return;                                    
                       }
                       if(getPollIntTxt() == -999  ){
                          JOptionPane.showMessageDialog(null, "Please enter a valid Polling interval", "Error", JOptionPane.ERROR_MESSAGE);
                          return;                                                      
                       }
                       if( getSnmpVersion() == -999){
                           JOptionPane.showMessageDialog(null, "Please enter choose a valid SNMP version", "Error", JOptionPane.ERROR_MESSAGE);
                           return;                                                
                       }
                       // Same keys and string encoding as the Add User handler; AUTHPROT is "-999"
                       // when no protocol is chosen.
                       Hashtable h = new Hashtable();
                       h.put("HOST", getHostTxt());
                       h.put("PORT", String.valueOf(getPortTxt()));
                       h.put("VERSION", String.valueOf(getSnmpVersion()));
                       h.put("TIMEOUT",String.valueOf(getTimeoutTxt()));
                       h.put("RETRIES", String.valueOf(getRetriesTxt()));
                       h.put("POLL", String.valueOf(getPollIntTxt()));
                       h.put("USERNAME", getUserNameTxt());
                       h.put("AUTHPROT", String.valueOf(getAuthProtChoice()));
                       h.put("AUTHPASS", getAuthPasswdTxt());
                       h.put("PRIVPASS", getPrivPasswdTxt());                            
                       // A veto skips the user refresh but not the dispose below.
                       prop.fireVetoableChange("OK BUTTON ", "OLD INSTANCE", h);                      
                       fillUsersData();
                    }
                    catch (PropertyVetoException e){
                       e.printStackTrace();
                    }
                    setCursor(Cursor.getDefaultCursor());
                    dispose();
                }
		});

 		cancelOkBtn.addActionListener(new ActionListener(){
				public void actionPerformed( ActionEvent ae){
					dispose();
				}
		});

		authProtChoice.addActionListener(new ActionListener(){
				public void actionPerformed( ActionEvent ae){
						authProtocol = (String)authProtChoice.getSelectedItem();
				}
		});

		secLevelChoice.addActionListener(new ActionListener(){
              public void actionPerformed( ActionEvent ae){
						secLevel = (String)secLevelChoice.getSelectedItem();
						// Password fields are cleared as well as disabled because the getters read
						// text regardless of enabled state; this keeps unused passwords out of the
						// fired Hashtable.
						if(secLevel.equals(" ") ||(secLevel.equals("noAuth,noPriv"))) {
							authPasswdTxt.setText("");
							privPasswdTxt.setText("");
							authPasswdTxt.setEnabled(false);
							authPasswdLbl.setEnabled(false);
							privPasswdTxt.setEnabled(false);
							privPasswdLbl.setEnabled(false);
                     authPasswdLbl.repaint();
                     privPasswdLbl.repaint();
						}
						else if(secLevel.equals("Auth,noPriv")){
							privPasswdTxt.setText("");
							authPasswdTxt.setEnabled(true);
							authPasswdLbl.setEnabled(true);
							privPasswdTxt.setEnabled(false);
							privPasswdLbl.setEnabled(false);
                     authPasswdLbl.repaint();
                     privPasswdLbl.repaint();
						}
						else{
							// Auth,Priv enables both passwords and clears neither.
							authPasswdTxt.setEnabled(true);
							authPasswdLbl.setEnabled(true);
							privPasswdTxt.setEnabled(true);
							privPasswdLbl.setEnabled(true);
                     authPasswdLbl.repaint();
                     privPasswdLbl.repaint();
						}
				}
		});

		versionChoice.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// Indices 0 to 2 (blank, v1, v2c) show OK/Cancel and disable the credential
				// widgets without clearing them; index 3 shows the user buttons and enables every
				// credential widget, both passwords included, whatever the security level.
				int sel = versionChoice.getSelectedIndex();
				if( 
					(sel == 0 )|| (sel == 1 ) || ( sel == 2)
				){
					((CardLayout) cardPanel.getLayout()).show(cardPanel, "OKPanel");
					userNameTxt.setEnabled(false);
					userNameLbl.setEnabled(false);
					authPasswdLbl.setEnabled(false);
					authPasswdTxt.setEnabled(false);
					privPasswdLbl.setEnabled(false);
					privPasswdTxt.setEnabled(false);
					sevLevelLbl.setEnabled(false);
					secLevelChoice.setEnabled(false);
					authProtocolLbl.setEnabled(false);
					authProtChoice.setEnabled(false);
				}
				else{
					((CardLayout) cardPanel.getLayout()).show(cardPanel, "v3Panel");
					userNameTxt.setEnabled(true);
					userNameLbl.setEnabled(true);
					authPasswdLbl.setEnabled(true);
					authPasswdTxt.setEnabled(true);
					privPasswdLbl.setEnabled(true);
					privPasswdTxt.setEnabled(true);
					sevLevelLbl.setEnabled(true);
					secLevelChoice.setEnabled(true);
					authProtocolLbl.setEnabled(true);
					authProtChoice.setEnabled(true);
				}
			}
		});

        // fillUsersData runs last, once all widgets exist; with null tables it leaves rows 1..6 as
        // they were.
        this.setSize(650,530);
        fillUsersData();
    }

	/**
	 * Refreshes usersdata from the current tables and pushes it to the grid; call it after
	 * updateDlg so the grid shows the new tables.
	 */
	public void addUsers(){

    	row = 1;
		if ((engineTable != null) && (usmTable!=null)){
      		fillUsersData();
      		shadesGridPanel.setGridData(usersdata);
		}
		else{
			Utils.err("No Bean is connected to the SettingDialog");
		}
    }
	
	/**
	 * Maps the combo text to the protocol code stored on user entries: "SHA" gives 22, "MD5" gives
	 * 21, anything else 20.
	 */
	static int authToInt(String s){
		if (s.equals("SHA")){
			return 22;
		}
		else if (s.equals("MD5")){
			return 21;
		}
		else
			return 20;
	}
	/**
	 * Inverse of authToInt for 21 and 22; any other code gives "", which matches no combo item
	 * because the blank item is a space.
	 */
	static String authToString(int i){
		if (i == 22)
			return "SHA";
		else if (i == 21)
			return "MD5";
		else
    			return "";
	}
	
	/**
	 * row is a grid index (the parameter shadows the field) and must point at a filled row 1..6;
	 * an empty row has PORT "", and parseInt then throws NumberFormatException.
	 */
	void deleteUsers(int row){
            if ((engineTable != null) && (usmTable!=null)){

			    // Resets the field, not the parameter; fillUsersData below recounts it anyway.
			    this.row = 1;
			    host = usersdata[row][HOST];
			    port = Integer.parseInt(usersdata[row][PORT]);
			    // The engine for the row's host and port supplies the engine ID that, with the
			    // user name, keys the USM entry.
			    SnmpEngineEntry sE = engineTable.getEntry(host,port);
			    // The name is turned back into bytes with the platform default charset, matching
			    // the new String(byte[]) used when the grid was filled.
			    usmTable.removeEntry(usersdata[row][USER_NAME].getBytes(), sE.getEngineID());

			    // Rebuilds the list so later rows move up into the gap, then pushes the array to
			    // the grid.
			    fillUsersData();
			    shadesGridPanel.setGridData(usersdata);
         }
         else{
	  			Utils.err("No Bean is connected to the SettingDialog");
	   	}
	}

	/**
	 * Does nothing when either table is null, leaving usersdata and row unchanged.
	 */
	void fillUsersData(){
		if ((engineTable != null) && (usmTable!=null)){
        		// Clears all user rows first so rows left over from an earlier, longer list do not
        		// survive a shorter one.
        		for ( int i=1; i < NUM_ROWS; i++){
					usersdata[i][USER_NAME]="";
					usersdata[i][SECURITY_LEVEL]="";
					usersdata[i][AUTH_PROTOCOL]="";
					usersdata[i][PRIV_PROTOCOL]="";
					usersdata[i][HOST]="";
					usersdata[i][PORT]="";
				}

        		// The row counter restarts at 1 and advances once for each user found across all
        		// engine entries. Filling stops once it reaches NUM_ROWS, since only rows 1..6
        		// exist, so users beyond the sixth are not shown.
        		row =1;
        		// Outer loop walks every engine; for each, the USM table is asked for the users
        		// registered under that engine's host and port.
        		Enumeration e1 = engineTable.getEnumeration();
        		while(e1.hasMoreElements()){
           			SnmpEngineEntry sE = (SnmpEngineEntry)e1.nextElement();
		   				host = sE.getRemoteHost();
		   				port = sE.getRemotePort();
        	   			Vector eht = usmTable.getHashTableEntry(host,port);
		   				Enumeration e2 = eht.elements();

		   				// With two engines holding four users each, rows 1..4 take the first
		   				// engine's users, rows 5..6 the second's first two, and its last two are
		   				// skipped once row reaches 7.
		   				while(e2.hasMoreElements() && row < NUM_ROWS){
               			USMUserEntry userE = (USMUserEntry)e2.nextElement();
					  			usersdata[row][USER_NAME] = new String(userE.getUserName());
        					  	// Protocol columns are reset here and then filled only for the
        					  	// levels that use them, so a noAuth,noPriv user shows blanks.
        					  	usersdata[row][SECURITY_LEVEL] = secToString(userE.getSecurityLevel());
					  			usersdata[row][AUTH_PROTOCOL]="";
					  			usersdata[row][PRIV_PROTOCOL]="";
					   	// 3 = auth + priv, 1 = auth without priv
					   	if (userE.getSecurityLevel() == 3){
						   		usersdata[row][AUTH_PROTOCOL] = authToString(userE.getAuthProtocol());
						   		usersdata[row][PRIV_PROTOCOL] = privToString(userE.getPrivProtocol());
					   	}
					   	else if(userE.getSecurityLevel() == 1){
						   		usersdata[row][AUTH_PROTOCOL] = authToString(userE.getAuthProtocol());
					   	}					
					   	// Host and port come from the engine entry, not the user entry, which is
					   	// what deleteUsers and updateParameters later look up again.
					   	usersdata[row][HOST] = host;
					   	usersdata[row][PORT] = Integer.toString(port);
					   	row++;
                }
            }
        }
	}
	/**
	 * Returns the text even when the field is disabled; the security-level listener clears it so
	 * disabled means empty.
	 */
	public String getAuthPasswdTxt(){
		return authPasswdTxt.getText();
	}

	/**
	 * A blank choice gives -999; otherwise the authToInt code, so "MD5" gives 21.
	 */
	public  int getAuthProtChoice(){
        String authProtChoiceItem=  (String)authProtChoice.getSelectedItem();
		if (!authProtChoiceItem.equals(" "))		
        	return authToInt(authProtChoiceItem);
		else
			return -999;
	}

	public String getHostTxt(){
        return hostTxt.getText();
	}

   /**
    * Copies current field and combo values into the scratch string fields.
    */
   void getParameters(){
		uName = userNameTxt.getText();
		aPass = authPasswdTxt.getText();
		pPass = privPasswdTxt.getText();
		authProtocol = (String)authProtChoice.getSelectedItem();
		secLevel = (String)secLevelChoice.getSelectedItem();
	}
      
   /**
    * Returns -999 for empty text or text parseInt rejects (the exception is printed); text such as
    * " 5" with a space also fails, and a typed -999 looks the same as invalid input.
    */
   public int getPollIntTxt(){
       String s = pollIntTxt.getText();
 
       int i = -999;
       if (!s.equals("")){
           try{
               i = Integer.parseInt(s);
           }
           catch (Exception e){
               System.out.println("Exception :"+e);
           }
           return i;
       }
       else
           return -999;
	}

   /**
    * Same parsing rule as getPollIntTxt; out-of-range values such as 70000 parse fine and are
    * passed on unchecked.
    */
   public int getPortTxt(){
       String s = portTxt.getText();
 
       int i = -999;
       if (!s.equals("")){
           try{
               i = Integer.parseInt(s);
           }
           catch (Exception e){
               System.out.println("Exception :"+e);
           }
           return i;
       }
       else
           return -999;
	}

   public String getPrivPasswdTxt(){
      return privPasswdTxt.getText();
	}


   /**
    * Same -999 parsing rule as the other numeric getters.
    */
   public int getRetriesTxt(){
       String s = retriesTxt.getText();
 
       int i = -999;
       if (!s.equals("")){
           try{
               i = Integer.parseInt(s);
           }
           catch (Exception e){
               System.out.println("Exception :"+e);
           }
           return i;
       }
       else
           return -999;
	}
	
   /**
    * Blank gives -111; otherwise secToByte maps "Auth,noPriv" to 1, "Auth,Priv" to 3 and
    * "noAuth,noPriv" to 0.
    */
   public  byte getSecLevelChoice(){
		
         String secLevelChoiceItem=  (String)secLevelChoice.getSelectedItem();
         if (!secLevelChoiceItem.equals(" "))		
        	 return secToByte(secLevelChoiceItem);
 	 	 else
             return -111;    	
	}

   public SnmpEngineTable getSnmpEngineTable(){
		return engineTable;
	}

   /**
    * Blank gives -999, which the OK and Select handlers reject; otherwise versionToInt.
    */
   public int getSnmpVersion(){
		String versionChoiceItem=  (String)versionChoice.getSelectedItem();
	 	if (!versionChoiceItem.equals(" "))		
			   return versionToInt(versionChoiceItem);
	 	else
      		return -999;    
	}
	
   /**
    * Same -999 parsing rule as the other numeric getters.
    */
   public int getTimeoutTxt(){
       String s = timeoutTxt.getText();
 
       int i = -999;
       if (!s.equals("")){
           try{
               i = Integer.parseInt(s);
           }
           catch (Exception e){
               System.out.println("Exception :"+e);
           }
           return i;
       }
       else
           return -999;
	}
	
	public  USMUserTable getUSMTable(){
		return usmTable;
	}
		
    public  String getUserNameTxt(){
		return userNameTxt.getText();
	}

	/**
	 * Only code 50 has a name; every other priv protocol code shows as "".
	 */
	static String privToString( int proto ){
		if (proto == 50)
			return "CBC-DES";
		else
			return "";
	}
	
	/**
	 * Any text other than the two Auth levels, including the blank item, gives 0.
	 */
	static byte secToByte( String s ){
		if (s.equals("Auth,noPriv"))
			return 1;
		else if (s.equals("Auth,Priv"))
			return 3;
		else
			return 0;
	}

	/**
	 * Inverse of secToByte for 1 and 3; every other byte is shown as "noAuth,noPriv".
	 */
	static String secToString( byte i ){
		if (i == 1)
			return "Auth,noPriv";
		else if (i == 3)
			return "Auth,Priv";
		else
			return "noAuth,noPriv";
	}

	/**
	 * Only swaps the references; the grid keeps showing old data until addUsers or deleteUsers
	 * refills it.
	 */
	void updateDlg(SnmpEngineTable eT, USMUserTable uT){
      	usmTable = uT;
      	engineTable = eT;
   }

   /**
    * Loads the form from the grid row at the given index; the row must be filled and usmTable
    * non-null, or parseInt or the lookup fails.
    */
   public void updateParameters(int row){

		String host = usersdata[row][HOST];
		int port = Integer.parseInt(usersdata[row][PORT]);
		String user = usersdata[row][USER_NAME];
		Vector eht = usmTable.getHashTableEntry(host,port);

		Enumeration e = eht.elements();

		while(e.hasMoreElements()){
         		USMUserEntry userE = (USMUserEntry)e.nextElement();
				// Matches by name within that host and port's users and stops at the first hit;
				// with no match the form is left untouched.
				if (new String(userE.getUserName()).equals(usersdata[row][USER_NAME])){
					userNameTxt.setText(new String(userE.getUserName()));
					// Null passwords leave the previous field text in place.
					if( userE.getAuthPassword() != null){
						authPasswdTxt.setText(new String(userE.getAuthPassword()));
					}
					if( userE.getPrivPassword() != null){
						privPasswdTxt.setText(new String(userE.getPrivPassword()));
					}
					// An unknown code maps to "", which is not in the list, so the combo keeps its
					// current selection.
					authProtChoice.setSelectedItem(authToString(userE.getAuthProtocol()));
					// setSelectedItem fires secLevelChoice's action listener, which clears the
					// passwords this level does not use, so for a noAuth,noPriv user the passwords
					// just set are blanked again.
					secLevelChoice.setSelectedItem(secToString(userE.getSecurityLevel()));
					hostTxt.setText(host);
					portTxt.setText(usersdata[row][PORT]);
					break;
				}
		}
   }

   /**
    * "Snmp_Version3" gives 3, "Snmp_Version2c" gives 1, and anything else, including
    * "Snmp_Version1", gives 0.
    */
   static int versionToInt( String versionString ){
		if (versionString.equals("Snmp_Version3")){
			return 3;
		}
		else if (versionString.equals("Snmp_Version2c")){
			return 1;
		}
		else 
			return 0;
	}

}
