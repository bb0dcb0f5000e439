/*
 * Appends renamed copies of selected properties to two configuration files under the working
 * directory. Migrate runs LauncherChanges on conf/Tools.properties, then MibBrowserChanges on
 * MibBrowser/MibBrowser.properties, or on MibBrowser.properties directly in the working directory
 * when the first one is absent. Each pass loads the file into tools and walks its keys. For every
 * key matching one of the namechange labels, it puts a new key with the same value into addtools,
 * which is then stored in append mode to the same file, so the old entries stay in place. The
 * tools, addtools, stream and enumeration fields are shared by both passes, and each pass
 * recreates them before use.
 */
package com.adventnet.snmp.snmp2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

class MigrateProperties 
{
	
	/**
	 * Holds the file as loaded; addtools collects only the new keys that get appended.
	 */
	Properties tools =null;
    Properties addtools = null;
	File toolFile = new File(System.getProperty("user.dir") + File.separator + "conf" + File.separator + "Tools.properties");
	OutputStream out = null;
	FileInputStream toolIS = null;
	
	File mibFile = new File(System.getProperty("user.dir") + File.separator + "MibBrowser" + File.separator + "MibBrowser.properties");
	
	Enumeration propertyValues = null;
	
	/**
	 * Old keys that the passes match exactly; the contact text is matched by substring on its
	 * first words, and namechange2 is then used only to fetch the value.
	 */
	String  namechange1 = "AdventNet Help Viewer";
    String  namechange2 = "Please contact\n\nAdventNet, Inc.\n5645 Gibraltar Drive\nPleasanton, CA  94588  USA\nPhone : +1-925-924-9500\nFax  : +1-925-924-9600\nEmail  :  info@adventnet.com\nWebSite :  http://www.adventnet.com";
    String  namechange3 = "Please choose AdventNet's Update file.";
    String  namechange4 = "The file chosen is NOT AdventNet's Update file.";
	String  namechange5 = "AdventNet MibBrowser";
	
	
	
	public void Migrate()
	{
		try
		{
			// Each helper catches its own exceptions and skips a missing file, so the MibBrowser
			// pass still runs when the tools pass fails.
			LauncherChanges(toolFile);
			if (mibFile.exists())
			{	
				MibBrowserChanges(mibFile);
			}
			else
			{
				// Fallback location; if it does not exist either, MibBrowserChanges does nothing.
				mibFile = new File(System.getProperty("user.dir")+ File.separator +"MibBrowser.properties");
				MibBrowserChanges(mibFile);
			}
		}catch(Exception e)
		{
			System.out.println("error    "+ e.getMessage()); 
		}
	
	
	}
	
			
	public void LauncherChanges(File toolFile)
    {
		boolean writeFlag = true;
		try
		{
			this.toolFile = toolFile;
			if ( toolFile.exists())
			{
				tools = new Properties();
				addtools = new Properties();
				toolIS = new FileInputStream(toolFile);
				// Opened in append mode before loading, so the later store adds the new keys after
				// the existing content instead of replacing the file.
				out = new FileOutputStream(toolFile.getCanonicalPath(),true);
				
				try
				{	//To load the contents of tools properties into Properties object
	                tools.load(toolIS);
					toolIS.close();
				}catch (Exception  e)
				{	//Warning - tools properties file cannot be loaded.
					System.out.println("Warning: Unable to load the tools properties file");//No I18N	
				}
					
				//To get the enumeration values of the tools properties file
		        propertyValues = tools.propertyNames();
				String temp;
				String value;
				// A key containing either marker substring means the file was already migrated,
				// because every new key written by these passes contains one. The loop stops and
				// nothing is appended, dropping whatever addtools gathered so far, so repeated
				// runs add no duplicates.
				while (propertyValues.hasMoreElements())
				{
						temp = (String)propertyValues.nextElement();
					if(temp.indexOf("WebNMS")!=-1||temp.indexOf("webnms")!=-1)
					{	
						writeFlag = false;
						break;
					}
					else if(namechange1.equals(temp))
					{	
						String webnmschange = "WebNMS Help Viewer";
						value = (String)tools.get(temp);
						if(value!=null && value!="")
						{
							addtools.setProperty(webnmschange,value);
						}
						else
						{
							addtools.setProperty(webnmschange,"");
						}
					}    
					else if(temp.indexOf("Please contact")!=-1)
                    {
						String webnmschange = "Please contact\n\nZOHO Corp. \n5645 Gibraltar Drive\nPleasanton, CA  94588  USA\nPhone : +1-925-924-9500\nFax  : +1-925-924-9600\nEmail  :  info@adventnet.com\nWebSite :  http://www.webnms.com" ;
                        // The value is read under namechange2, not under temp, so a key that
                        // contains the phrase but differs elsewhere gets an empty value.
                        value = (String)tools.get(namechange2);
						if(value!=null)
						{
                       		 addtools.setProperty(webnmschange,value);
						}
						else
						{
							addtools.setProperty(webnmschange,"");
						}
                     }
					else if(namechange3.equals(temp))
					{	
						String webnmschange = "Please choose WebNMS Update file.";
						value = (String) tools.get(temp);
						if(value!=null)
						{
                       		 addtools.setProperty(webnmschange,value);
						}
						else
						{
							addtools.setProperty(webnmschange,"");
						}
                    }
					else if(namechange4.equals(temp))
					{	
						String webnmschange = "The file chosen is NOT WebNMS's Update file.";
						value = (String) tools.get(temp);
						if(value!=null)
						{
                        	addtools.setProperty(webnmschange,value);
						}
						else
						{
							addtools.setProperty(webnmschange,"");
						}
                    }
				 }
                 // When load failed, tools is empty, the loop never runs, and store still writes,
                 // adding only its header comment.
                 if(writeFlag)
                 {
					 addtools.store(out,null);
				}
                 out.close();	
			}	
		}
		  catch(Exception e)
          {
               // Failures are printed, not rethrown, so Migrate carries on to the next file.
               System.out.println("Error     "+ e.getMessage());
          }
    }
   	
	/**
	 * Same scan-and-append procedure as LauncherChanges but with the single rename of namechange5;
	 * here addtools is reset before the existence check.
	 */
	public void MibBrowserChanges(File mibFile)
	{
		addtools = new Properties();
		boolean writeFlag = true;
		try
		{
			this.mibFile = mibFile;
			if (mibFile.exists())
            {
               tools = new Properties();
               toolIS = new FileInputStream(mibFile);
               out = new FileOutputStream(mibFile.getCanonicalPath(),true);
               try
               {
		           	//To load the contents of the MibBrowser properties into Properties object
                    tools.load(toolIS);
                    toolIS.close();
               }catch (Exception  e)
               {
		            //Warning - MibBrowser properties file cannot be loaded.
                    System.out.println("Warning: Unable to load the MibBrowser properties file");//No I18N
               }
				propertyValues = tools.propertyNames();
                String temp;
				String value;
				while (propertyValues.hasMoreElements())
                {
					temp = (String)propertyValues.nextElement();
					if(temp.indexOf("WebNMS")!=-1||temp.indexOf("webnms")!=-1)
					{
						writeFlag = false;
						break;
					}
					else if(namechange5.equals(temp))
                    {	
						String webnmschange = "WebNMS MibBrowser";
						value = (String) tools.get(temp);
					 	if(value!=null)
						{
                       		addtools.setProperty(webnmschange,value);
						}
						else
						{
							addtools.setProperty(webnmschange,"");
						}
					}
				}
                 if(writeFlag)
                 {
					addtools.store(out,null);
				}
                 out.close();
			}


		}
	      catch(Exception e)
          {
               // As in LauncherChanges, the error is only printed and the caller is not told.
               System.out.println("Error     "+ e.getMessage());
          }			

	}
  	
	public static void main(String args[])throws Exception
	{
		MigrateProperties p = new MigrateProperties();
		return;
	}


}
