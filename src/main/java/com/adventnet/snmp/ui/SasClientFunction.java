/*
 * Carries out the remote file operations of a SasFileDialog through a SASClient: listing a remote
 * directory, downloading the selected file, uploading a local file, and creating or deleting
 * directories. Listing and downloading send a request made of an int type code and a UTF path
 * through clientCall, then read back an int response code and a UTF payload. listFiles fills the
 * dialog's file and directory lists and then calls updateDir, which rebuilds the DirectoryBox
 * combo from the path. currentPath, downTree and listFilesOnly later rebuild paths from that
 * combo, so it serves as the shared record of the current directory.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.snmp2.SASClient;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.utils.SnmpUtils;

import java.awt.FileDialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SasClientFunction 
{
	/**
	 * Dialog whose lists and directory combo are read and rewritten by every operation here.
	 */
	SasFileDialog sasBrowser = null;
	
	/**
	 * Reused from SnmpAPI when one exists, otherwise created in the constructor; stays null if
	 * creation threw, which later methods check.
	 */
	SASClient sasClient=null;
	/**
	 * Directory string of the last call to listFiles that returned a listing.
	 */
	String PrevDir = null;
	/**
	 * Parent frame for the local FileDialogs.
	 */
	JFrame fra =new JFrame(SnmpUtils.getString("Choose the file you want to save in the Webserver"));

	//Commands used by the SasClient
	static int LIST_DIR_REQ  = 1;
	/**
	 * Responses pair with requests, 1 with 2 and 3 with 4; listFiles and getFile switch on the
	 * literals 2 and 4, so these values must change together with them.
	 */
	static int LIST_DIR_RESP = 2;
	static int GET_FILE_REQ  = 3;
	static int GET_FILE_RESP = 4;
	
	/**
	 * Last path component selected by updateDir.
	 */
	String prevItem="/";	
	/**
	 * Cleared while updateDir rebuilds the combo and set to true after it and after listFilesOnly.
	 */
	boolean state=false;
	
	public SasClientFunction(SasFileDialog sasBrowser)
	{
		this.sasBrowser = sasBrowser;
			try
			{
			sasClient=SnmpAPI.getSASClient();
			if(sasClient == null)
			{	
				// No shared client exists, so one is built on the dialog's applet and started
				// before any request is sent.
				sasClient = new SASClient(this.sasBrowser.applet,false);
				sasClient.start();		
			}
			}
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(this.sasBrowser,SnmpUtils.getString("Exception :")+" "+e);
			}
	}
	/**
	 * Asks for a local file, reads all of it and sends it with appendFile under its bare name,
	 * without the local directory.
	 */
	void appendFile()
	{
		 FileDialog fd = new FileDialog(fra, SnmpUtils.getString("Save File"),FileDialog.SAVE);
		Utils.centerWindow(fd);
		 fd.show();
		 String dir = fd.getDirectory();
		 String file = fd.getFile();
		  FileInputStream fis=null;
		  byte [] byteArray = null;
		  try
		  {
			fis=new FileInputStream(dir+file);
			DataInputStream dis=new DataInputStream(fis);
			// For a FileInputStream available() gives the bytes left in the file, so the buffer
			// matches the file and readFully fills it.
			byteArray=new byte[fis.available()];
			dis.readFully(byteArray);
			if(sasClient !=null)
				sasClient.appendFile(file,byteArray);
			else
			{
				JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Not connected to SAS server"));
			}
		  }
		  catch(Exception e)
		  {
			logErrorMessage(e.toString());
			e.printStackTrace();
		  }
	}
	
	void createDir(String dirName)
	{
		try
		{
			if(sasClient == null)
		   JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Not connected to SAS server"));
			else
			{
				sasClient.createDir(dirName);
				String currentDir=currentPath();
				// The current directory is listed again so the new directory appears in the lists.
				listFiles(currentDir);
			}
		}
		catch(Exception e)
		{ 
			e.printStackTrace();
		}
	}
	
	void deleteDir()
	{
			// The name comes from the entry selected in the directory list.
			String dirName = sasBrowser.DirList.getSelectedValue().toString ();
			try
			{
				if(sasClient == null)
			   	   JOptionPane.showMessageDialog(sasBrowser,"Not connected to SAS server");
				else
				{
					sasClient.deleteDir(dirName);
		 			String currentDir=currentPath();
					listFiles(currentDir);
				}	
			}
			catch(Exception e)
			{ 
				e.printStackTrace();
			}
	}

	void deleteFile()
	{
	}

	void downTree(String selectedItem)
	{ 
		String prevDir=null;
		if(selectedItem==null) return;
		// The parent entry is the one listFiles adds; its path is worked out by the dialog's
		// getPrevDir.
		if(selectedItem.equals(".."+File.separator))  
		{ 
			prevDir= new String("/");
			// With combo items "/" and "usr" this loop yields "///usr/"; the repeated slashes are
			// dropped later by the tokenizer in updateDir.
			for(int i=0;i<sasBrowser.DirectoryBox.getItemCount();i++)
			{
				prevDir= prevDir+(sasBrowser.DirectoryBox.getItemAt(i).toString())+"/"; 
			}
			prevDir=sasBrowser.getPrevDir(prevDir); 
		}
		else
		{ 
			prevDir= new String("/");
			for(int i=0;i<sasBrowser.DirectoryBox.getItemCount();i++)
			{
				prevDir= prevDir+(sasBrowser.DirectoryBox.getItemAt(i).toString())+"/"; 
			}
			// Selecting "lib" in "///usr/" gives "///usr//lib".
			prevDir=prevDir+("/")+selectedItem; 
		} 
		// An empty result from getPrevDir is listed as "/".
		if(prevDir.equals(""))
			prevDir=prevDir+ "/";
		listFiles(prevDir); 
	}
	
	void getFile()
	{
		 // Remote path is the combo path up to the selected item plus the selected file name.
		 String srcFile = new String(currentPath()+sasBrowser.childList.getSelectedValue()); 
		 ByteArrayOutputStream bo = null;
		 DataOutputStream dos = null;  
        	 try
		 {
			 bo=new ByteArrayOutputStream();
			 dos=new DataOutputStream(bo);
			 // Request layout: GET_FILE_REQ as an int, then the remote path as UTF.
			 dos.writeInt(GET_FILE_REQ);
			 dos.writeUTF(srcFile);
			 byte[] obuf = null;
			 obuf=bo.toByteArray();
 			// Requests go out only when the client reports read-write file access; otherwise the
 			// not-connected message is shown.
 			if(sasClient!=null && sasClient.isFileReadWrite())
			{
				byte[] respBuf = null; 
				respBuf = sasClient.clientCall(obuf);
				if( respBuf == null)
				{
					JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Cannot get Remote Files"));
					return;
				}	
				ByteArrayInputStream bi = new ByteArrayInputStream(respBuf);
				DataInputStream dis = new DataInputStream(bi);
				int respType = dis.readInt();
				switch(respType)
				{
				  	// The payload is the file content as one UTF string, written to a local file
				  	// of the same name relative to the working directory; writeBytes keeps only
				  	// the low byte of each char.
				  	case 4 : 	String br = dis.readUTF();
		    					FileOutputStream dfile=new FileOutputStream(sasBrowser.childList.getSelectedValue().toString());
							DataOutputStream dout=new DataOutputStream(dfile);
			  				dout.writeBytes(br);
						        println("Successfully got the file");
			  				break; 
					default : 
						JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Not able to get the file"));
				}
			}
			else
			JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Not connected to SAS server"));
	  	}
		catch (Exception e)
		{
			logErrorMessage(e.toString());
			e.printStackTrace();
		}
	}

	void listFiles(String dirName)
	{
	  Object obj;
	  String result = null;
	  // A prefix up to "|" is cut from the request path, so "ab|/x" sends "/x"; a "|" at position
	  // 0 is kept.
	  int index = dirName.indexOf("|");
	  String path;
	  if(index>0)
	      path = dirName.substring(index+1);
	  else
	      path = dirName;

          try 
          {
                ByteArrayOutputStream bo = new ByteArrayOutputStream ();
                DataOutputStream dos = new DataOutputStream (bo);

                dos .writeInt (LIST_DIR_REQ);         // Request type
                dos .writeUTF (path);                 // Dir name
                byte [] obuf = bo .toByteArray ();

	    if(sasClient != null && sasClient.isFileReadWrite())
	    {
                byte [] respBuf = sasClient .clientCall (obuf);

		if( respBuf == null)
		{
			JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Cannot List Remote Files"));
			return;
		}	

                ByteArrayInputStream bi = new ByteArrayInputStream (respBuf);
                DataInputStream dis = new DataInputStream (bi);

                // Only type 2 sets result; any other type leaves it null and leads to the error
                // dialog below.
                int rtype = dis .readInt ();    // Response type

                switch (rtype)
                {
                case 2  : // Response Type
                  result = dis .readUTF ();
                  break;
               }
	     }
	     else
	     {
		 JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Not connected to SAS server"));
		 return;
	     }
          }
          catch (Exception e)
          {
	   logErrorMessage(e.toString());
           e.printStackTrace();
          }

          if (result != null)
          {
		// The listing is one entry per line.
		StringTokenizer listRec = new StringTokenizer(result,"\n");

		int count = ((DefaultListModel)sasBrowser.childList.getModel()).getSize();

		// Both lists are emptied before the new entries are added.
		if(count > 0)
		{
			((DefaultListModel)sasBrowser.childList.getModel()).removeRange(0,count-1);
			sasBrowser.childList.updateUI ();
		}

		count = ((DefaultListModel)sasBrowser.DirList.getModel()).getSize();

		if(count > 0)
		{
			((DefaultListModel)sasBrowser.DirList.getModel()).removeRange(0,count-1);
			sasBrowser.DirList.updateUI ();
		}

		boolean isRoot=false;
		// Root forms are "/", "\\", or four characters with "|/" after the first character, such
		// as "ab|/"; no parent entry is added for them.
		if(dirName.length()==4 && (dirName.indexOf("|/")>0))
		    isRoot = true;

		if(!dirName.equals("/") && !dirName.equals("\\") && !isRoot)
		{
				((DefaultListModel)sasBrowser.DirList.getModel()).addElement(".."+File.separator);	
				sasBrowser.DirList.updateUI();
		}	
                while (listRec .hasMoreTokens ())
                {
	          String str = listRec .nextToken ();

                  // Entries containing "<DIR>" go to the directory list; other entries are shown
                  // only if they end with the dialog's file extension.
                  if (str .indexOf ("<DIR>") < 0)
                  {
			if(str.endsWith(sasBrowser.fileExt))
			{
                    	  ((DefaultListModel)sasBrowser.childList.getModel()).addElement(str);
			}
                   }
                  else
                   {
                     // Drops the first five characters, so "<DIR>mibs" becomes "mibs".
                     str = str.substring("DIR \t".length());
                     ((DefaultListModel)sasBrowser.DirList.getModel()).addElement(str);
                   }
                }
		      sasBrowser.childList.updateUI ();
		      sasBrowser.DirList.updateUI();
		      // The combo is rebuilt from the full directory string, and PrevDir changes only
		      // after a listing succeeds.
		      updateDir(dirName);
		      PrevDir = dirName;
                }
                else
                {
		  JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Cannot List Remote Files"));
                }
	}
	
	/**
	 * Lists the path formed by the combo items before the selected one plus prevDir; with a single
	 * combo item the directory is first set to "/".
	 */
	void listFilesOnly(String prevDir) 
	{		
		String selectedItem = new String("/");
 		if(sasBrowser.DirectoryBox.getItemCount()==1)
		 sasBrowser.setDirectory("/");
		for(int i=0;i<sasBrowser.DirectoryBox.getSelectedIndex();i++)
		{
		 	 selectedItem= selectedItem+(sasBrowser.DirectoryBox.getItemAt(i).toString())+"/";
		}
		selectedItem=selectedItem+"/"+prevDir;
		listFiles(selectedItem);
		state=true;

	} 
	/**
	 * Joins combo items up to and including the selected one: items "/" and "usr" with "usr"
	 * selected give "///usr/".
	 */
	private String currentPath()
	{
		String path = "/";
		for(int i=0;i<=sasBrowser.DirectoryBox.getSelectedIndex();i++)
		{
			path = path+(sasBrowser.DirectoryBox.getItemAt(i).toString())+"/";
		}
		return path;
	}

  		/**
  		 * Sends to LogManager when it has log clients, otherwise to standard error.
  		 */
  		void logErrorMessage(String str )
  	{
	   if(com.adventnet.utils.LogManager.getLogClients() != null )
		com.adventnet.utils.LogManager.logErrorMessage( str );
	   else
		System.err.println(str);
	}

	void logInfoMessage(String str )
	{
	   if(com.adventnet.utils.LogManager.getLogClients() != null )
		com.adventnet.utils.LogManager.logInfoMessage( str );
	   else
	     System.out.println(str);
	}	

	void println(String str)
	{
	}

	/**
	 * Same flow as appendFile, but the bytes are sent with saveFile.
	 */
	void saveFile()
	{
		 FileDialog fd = new FileDialog(fra, SnmpUtils.getString("Save File"),FileDialog.SAVE);
		Utils.centerWindow(fd);
		 fd.show();
		 String dir = fd.getDirectory();
		 String file = fd.getFile();
		  FileInputStream fis=null;
		  byte [] byteArray = null;
		  try
		  {
			fis=new FileInputStream(dir+file);
			DataInputStream dis=new DataInputStream(fis);
			byteArray=new byte[fis.available()];
			dis.readFully(byteArray);
			if(sasClient !=null)
				sasClient.saveFile(file,byteArray);
			else
			{
				JOptionPane.showMessageDialog(sasBrowser,SnmpUtils.getString("Not connected to SAS server"));
			}
		  }
		  catch(Exception e)
		  {
			logErrorMessage(e.toString());
			e.printStackTrace();
		  }
	}
	
	/**
	 * Rebuilds the combo as "/" followed by each path component and selects the last component.
	 */
	void updateDir(String currentDir)
	{
		String lastToken="";
		if(sasBrowser.DirectoryBox.getItemCount()!=0&&currentDir!=null)
		{
			state=false;
			sasBrowser.DirectoryBox.removeAllItems();
		}
		// StringTokenizer skips empty tokens, so "///usr//lib" gives "usr" and "lib", while
		// "ab|/x" gives "ab|" and "x".
		StringTokenizer toknizer = new StringTokenizer(currentDir,"/");
		int items = toknizer.countTokens();
		sasBrowser.DirectoryBox.addItem("/");
		for(int i=0;i<items;i++)
		{ 
			lastToken=(String)toknizer.nextElement();
			sasBrowser.DirectoryBox.addItem(lastToken);
		}
		state=false;
		prevItem=lastToken;
		sasBrowser.DirectoryBox.setSelectedItem(lastToken);
		state=true; 
	}
}//sasClientFunction class
