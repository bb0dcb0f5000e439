/*
 * Opens a local file or a URL in the system browser on a separate thread. The String constructor
 * keeps a canonical file path, falling back to the absolute path. In run, a local file is turned
 * into a file URL only if it exists, and both kinds are passed to BrowserControl.displayURL. If
 * that returns false, a message dialog is shown. start launches run on a new thread.
 */
package com.adventnet.snmp.ui;

import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JOptionPane;

/* Opens a file or URL in the system browser on a separate thread.
 */
class BrowserAction implements Runnable {
	private String url;
	private URL urlName = null;

	public BrowserAction(String url) {
	
		 try {
			 File file = new File(url);
			 // Canonical form when it can be resolved; if resolving throws IOException, the
			 // absolute path is used instead.
			 this.url = file.getCanonicalPath();
		 }
		 catch(IOException exception) {
			 File file = new File(url);
			 this.url = file.getAbsolutePath();
		 }	
	}

	public BrowserAction(URL urlName) {
		 this.urlName = urlName;
	}
	
	/**
	 * Goes through LogManager when log clients are registered, and to the console otherwise;
	 * logInfoMessage does the same for info messages.
	 */
	void logErrorMessage (String msg) {
		if (LogManager.getLogClients ()!= null) {
			LogManager.logErrorMessage(msg);
		} else {
			System.err.println (msg);
		}
	}

	void logInfoMessage (String msg) {
		if (LogManager.getLogClients()!= null) {
			LogManager.logInfoMessage(msg);
		} else {
		    System.out.println (msg);
		}
	}

   public void run() {
		if (urlName == null) {
			File file = new File(url);
			if(!file.exists()) {			
				logInfoMessage(SnmpUtils.getString("The file doesn't exists"));
				return;
			}
			urlName = null;
			try {
				// Backslashes become forward slashes and "//" is put in front. For example,
				// C:\docs\help.html becomes the file part //C:/docs/help.html.
				urlName = new URL("file","","//"+url.replace('\\','/'));
			}
			catch (MalformedURLException exception) {
				logErrorMessage(" "+
						SnmpUtils.getString(" MalformedURLException occured when trying to find resource ")
						+ " "+url+ " "+
						" Message "+ " "+
						exception.getMessage());
				return;
			}
			if (urlName == null) {
				logInfoMessage(" "+
						SnmpUtils.getString(" Unable to find the resource ")+
						" "+url);
				return ;
			}
		}
		
		if (!BrowserControl.displayURL (urlName.toString())) {
			JOptionPane.showMessageDialog (null, 
				SnmpUtils.getString("There is no Browser available  to view Help. Please install a browser to view the Help"),
				SnmpUtils.getString("Message"), JOptionPane.INFORMATION_MESSAGE);
		}
		try {
			// The worker thread waits three seconds before it ends; an interruption just ends the
			// wait early.
			Thread.sleep(3000);
		}
		catch(InterruptedException exception) {
		}

	}

	public void start() {
		Thread t = new Thread(this);
		t.start();
	}

}
