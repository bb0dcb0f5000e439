/*
 * A modal-style dialog that collects a JDBC driver class, URL, user name and password and, on OK,
 * hands them to a MibSettingsModel to open the connection and load the V3 table. Showing the
 * dialog runs a one-time init that creates the widgets, lays them out, labels them and wires the
 * button listeners, in that order. Values set through the setters before the first show prefill
 * the fields. The status flag records whether the last OK attempt connected and read the table.
 * Without a model set, OK falls into the error path.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

class JDBCParams extends JDialog
{
	/**
	 * Guards init so the widgets are built only once, however often the dialog is shown.
	 */
	private boolean initialized = false;
	private Applet applet = null;
	/**
	 * Toggled only by start and stop; nothing else reads it.
	 */
	private boolean running = false;

	JPanel Top = null;
	JPanel JPanel1 = null;
	JLabel JLabel1 = null;
	JTextField driverField = null;
	JLabel JLabel2 = null;
	JTextField urlField = null;
	JLabel JLabel3 = null;
	JTextField userNameField = null;
	JLabel JLabel4 = null;
	JTextField passwordField = null;
	JPanel JPanel2 = null;
	JButton okButton = null;
	JButton cancelButton = null;

	/**
	 * Shared by every add in setUpGUI through setConstraints. Reuse is possible because
	 * GridBagLayout copies the constraints when a component is added.
	 */
	GridBagConstraints cons = new GridBagConstraints();
	Insets inset;

	/**
	 * True only after connectToJDBC and readV3TableFromDatabase both returned in the OK handler. A
	 * failed attempt resets it to false.
	 */
	boolean status = false;
	String driverName;
	String urlName;
	String userName;
	String password = null;
	MibSettingsModel settingsModel = null;

        /**
         * This class uses the MibSettingsModel to connect to
         * the given db and read the users V3 parameters
         */

	public JDBCParams()
	{
		super();
		this.pack();
	}

	public JDBCParams(Applet applt)
	{
		super();
		applet = applt;
		this.pack();
		// Only this constructor sets DISPOSE_ON_CLOSE. The others keep JDialog's default of hiding
		// on close.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public JDBCParams(JFrame frame)
	{
		super(frame);
		this.pack();
	}

	public  String getDriverName()
	{
		return driverName;
	}

	/**
	 * Reads from the applet when one was given, otherwise from Utility.getParameter, casting its
	 * result to String.
	 */
	public String getParameter(String key)
	{
		String values = null;
		if (applet != null)
		{
			values = this.applet.getParameter(key);
		}
		else
		{	
			values = (String)com.adventnet.apiutils.Utility.getParameter(key);
		}	
		return values;
	}

	public  String getPassword()
	{
		return password;
	}

	public  String getUrlName()
	{
		return urlName;
	}

	public  String getUserName()
	{
		return userName;
	}

	public void init()
	{
		if (initialized)
		{
			return;
		}
		// The preferred size is taken before any components are added, so the dialog ends up as
		// that size plus a fixed 355 by 190 pixels.
		setSize(getPreferredSize().width + 355,getPreferredSize().height + 190);
		this.setTitle(SnmpUtils.getString("JDBCParams"));
		Container container = getContentPane();
		container.setLayout(new BorderLayout());

		// One exception skips the remaining steps. Even so, initialized is still set below, so
		// init is not retried on the next show.
		try
		{
			initVariables();
			setUpGUI(container);
			setUpProperties();
			setUpConnections();
		}
		catch(Exception exception)
		{
			showStatus(SnmpUtils.getString("Error in init method"),exception);
		}
		initialized = true;
	}

	/**
	 * Must run before setUpGUI, which adds these widgets. The prefill uses the stored values only
	 * at first init, so setters called after the first show do not change the fields.
	 */
	public void initVariables()
	{
		Top = new JPanel();
		JPanel1 = new JPanel();
		JLabel1 = new JLabel();
		driverField = new JTextField();
		JLabel2 = new JLabel();
		urlField = new JTextField();
		JLabel3 = new JLabel();
		userNameField = new JTextField();
		JLabel4 = new JLabel();
		// Declared as JTextField but built as JPasswordField, so input is masked while getText
		// still returns the typed text.
		passwordField = new JPasswordField();
		JPanel2 = new JPanel();
		okButton = new JButton();
		cancelButton = new JButton();

		if (driverName != null)
		{
			driverField.setText(driverName);
		}
		if (urlField != null)
		{
			urlField.setText(urlName);
		}
		if (userNameField != null)
		{
			userNameField.setText(userName);
		}
		if (passwordField != null)
		{
			passwordField.setText(password);
		}
	}

	public boolean isDatabaseConnected()
	{
		return status;
	}

	public void setConstraints(int gridx,int gridy,int gridwidth,int gridheight,double weightx,double weighty,int anchor,int fill,Insets insets,int ipadx,int ipady)
	{
		cons.gridx = gridx;
		cons.gridy = gridy;
		cons.gridwidth = gridwidth;
		cons.gridheight = gridheight;
		cons.weightx = weightx;
		cons.weighty = weighty;
		cons.anchor = anchor;
		cons.fill = fill;
		cons.insets = insets;
		cons.ipadx = ipadx;
		cons.ipady = ipady;
	}

	public  void setDriverName(String dname)
	{
		driverName = dname;
	}

	public  void setPassword(String pword)
	{
		password = pword;
	}

	public void setProperties(Properties p)
	{
	}

	public void setSettingsModel(MibSettingsModel model)
	{
		settingsModel = model;
	}
	public void setUpConnections()
	{
		okButton_okButton_conn conne13 = new okButton_okButton_conn();
		okButton.addActionListener(conne13);
		cancelButton_cancelButton_conn conne33 = new cancelButton_cancelButton_conn();
		cancelButton.addActionListener(conne33);
	}

	public void setUpGUI(Container container)
	{
		container.add(Top,"Center");
		Top.setLayout(new GridBagLayout());
		inset = new Insets(0,0,0,0);
		// The inner panel fills the centre of Top (anchor 10 is CENTER, fill 1 is BOTH).
		setConstraints(0,0,1,1,0.1,0.1,10,1,inset,0,0);
		Top.add(JPanel1,cons);
		JPanel1.setLayout(new GridBagLayout());
		inset = new Insets(5,5,0,0);
		// Labels go in column 0, anchored 17 (WEST) with no fill. Their fields go in column 1 with
		// weightx 0.1 and fill 2 (HORIZONTAL), so only the fields stretch, and an ipady of 2 makes
		// them slightly taller.
		setConstraints(0,0,1,1,0.0,0.0,17,0,inset,0,0);
		JPanel1.add(JLabel1,cons);
		inset = new Insets(5,5,5,5);
		setConstraints(1,0,1,1,0.1,0.0,17,2,inset,0,2);
		JPanel1.add(driverField,cons);
		inset = new Insets(0,5,0,0);
		setConstraints(0,1,1,1,0.0,0.0,17,0,inset,0,0);
		JPanel1.add(JLabel2,cons);
		inset = new Insets(0,5,5,5);
		setConstraints(1,1,1,1,0.1,0.0,17,2,inset,0,2);
		JPanel1.add(urlField,cons);
		inset = new Insets(5,5,0,0);
		setConstraints(0,2,1,1,0.0,0.0,17,0,inset,0,0);
		JPanel1.add(JLabel3,cons);
		inset = new Insets(0,5,5,5);
		setConstraints(1,2,1,1,0.1,0.0,17,2,inset,0,2);
		JPanel1.add(userNameField,cons);
		inset = new Insets(0,3,0,0);
		setConstraints(0,3,1,1,0.0,0.0,17,0,inset,0,0);
		JPanel1.add(JLabel4,cons);
		inset = new Insets(0,5,5,5);
		setConstraints(1,3,1,1,0.1,0.0,17,2,inset,0,2);
		JPanel1.add(passwordField,cons);
		inset = new Insets(0,0,0,0);
		// The button panel sits in row 4 and spans both columns.
		setConstraints(0,4,2,1,0.0,0.0,10,2,inset,0,0);
		JPanel1.add(JPanel2,cons);
		// Alignment 1 is FlowLayout.CENTER, with 5 pixel gaps.
		JPanel2.setLayout(new FlowLayout(1,5,5));
		JPanel2.add(okButton);
		JPanel2.add(cancelButton);
	}

	/**
	 * Each widget gets its own try, so a failure on one label still lets the others be set.
	 */
	public void setUpProperties()
	{
		try
		{
			JLabel1.setFont(new Font("Dialog",0,12));
			JLabel1.setForeground(new Color(-16764109));
			JLabel1.setText(SnmpUtils.getString(" Driver Name"));
		}
		catch (Exception e )
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel1,e);
		}
		try
		{
			JLabel2.setText(SnmpUtils.getString(" URL"));
			JLabel2.setFont(new Font("Dialog",0,12));
			JLabel2.setForeground(new Color(-16764109));
		}
		catch (Exception e )
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel2,e);
		}
		try
		{
			JLabel3.setFont(new Font("Dialog",0,12));
			JLabel3.setForeground(new Color(-16764109));
			JLabel3.setText(SnmpUtils.getString(" User Name"));
		}
		catch (Exception e )
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel3,e);
		}
		try
		{
			JLabel4.setText(SnmpUtils.getString(" Password"));
			JLabel4.setFont(new Font("Dialog",0,12));
			JLabel4.setForeground(new Color(-16764109));
		}
		catch (Exception e )
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+JLabel4,e);
		}
		try
		{
			okButton.setFont(new Font("Dialog",0,12));
			okButton.setText(SnmpUtils.getString(" Ok"));
			okButton.setLabel(SnmpUtils.getString(" OK"));
		}
		catch (Exception e )
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+okButton,e);
		}
		try
		{
			cancelButton.setFont(new Font("Dialog",0,12));
			cancelButton.setText(SnmpUtils.getString(" Cancel"));
		}
		catch (Exception e )
		{
			showStatus(SnmpUtils.getString("Exception while setting properties for bean ")+cancelButton,e);
		}

		// This runs after the texts are set, so the base sizes reflect the labels. Cancel grows by
		// 4 pixels and OK by 18.
		cancelButton.setPreferredSize(new Dimension( cancelButton.getPreferredSize().width+4,(cancelButton.getPreferredSize()).height ));
		okButton.setPreferredSize(new Dimension( okButton.getPreferredSize().width+18,(okButton.getPreferredSize()).height ));
	}

	public  void setUrlName(String urname)
	{
		urlName = urname;
	}

	public  void setUserName(String uname)
	{
		userName = uname;
	}

	/**
	 * Showing runs init (effective once) then start before the dialog appears. Hiding calls stop.
	 * Both Cancel and a successful OK come through here.
	 */
	public void setVisible(boolean flag)
	{
		if (flag)
		{
			init();
			start();
		}
		else
		{
			stop();
		}
		super.setVisible(flag);
	}

	public void showStatus(String str)
	{
		System.out.println("Internal Error :"+str);
	}

	public void showStatus(String str ,Exception exception)
	{
		System.out.println("Internal Error :"+str);
		exception.printStackTrace();
	}

	public void start()
	{
		if (running)
		{
			return;
		}
		running = true;
	}

	public void stop()
	{
		if (!running)
		{
			return;
		}
		running = false;
	}

	/**
	 * Only hides the dialog. The status flag and the stored values are left as they were.
	 */
	class cancelButton_cancelButton_conn implements ActionListener,Serializable
	{
		public void actionPerformed(ActionEvent actionEvent)
		{
			JDBCParams.this.setVisible(false);
		}
	}

	/**
	 * Reads the trimmed field texts and tries to connect. The stored values are copied only after
	 * connectToJDBC returns, so a refused connection keeps the earlier ones. If the connection
	 * succeeds but readV3TableFromDatabase throws, the new values are already stored and the V3
	 * flag is set, yet status ends up false.
	 */
	class okButton_okButton_conn implements ActionListener,Serializable
	{
		public void actionPerformed(ActionEvent actionEvent)
		{

			try 
			{
				String classref = driverField.getText().trim();
				String url = urlField.getText().trim();
				String usr = userNameField.getText().trim();
				String passd = passwordField.getText().trim();
				settingsModel.connectToJDBC(classref,url,usr,passd);

				driverName=classref ;
				urlName=url;
				userName=usr;
				password=passd;

				settingsModel.setV3DatabaseFlag(true);
				settingsModel.readV3TableFromDatabase();
				status = true;
				setVisible(false);
			} 
			catch (Exception ex)
			{
				ex.printStackTrace();
				status = false;
				JOptionPane.showMessageDialog(null,SnmpUtils.getString("Connection cannot be established"),
						SnmpUtils.getString("Error"),javax.swing.JOptionPane.ERROR_MESSAGE); 
			}
		}
	}
}
