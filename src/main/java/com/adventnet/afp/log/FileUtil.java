package com.adventnet.afp.log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Groups the files of one directory by pattern (the name without its extension and trailing
 * digits) and by extension. For example "app12.log" has pattern "app", extension "log" and number
 * 12.
 */
public class  FileUtil
{
	private File dir = null;
	/**
	* This is the constructor of FileUtil class.
	* @param dir The directory on which operations such as to sort and rotate the files
	*could be performed.Here it is a File Object type.
	*/
	public FileUtil(File dir)
	{
		this.dir=dir;
	}
	/**
	* This is the second constructor of FileUtil class.
	* @param dir The directory on which operations such as to sort and rotate the files
	*could be performed.Here it is a String Object type.
	*/
	public FileUtil(String dir)
	{
		this.dir = new File(dir);
	}
	/**
	* This method is to return the name of the file having the highest numeric suffix.
	* @param fileName This is a String type parameter which is the name of the currently
	* opened file.we have to give it here to find the maximum of files which are of a same type.
	* @return name This method returns the name of the file with the highest numeric suffix.
	*/ 
	String getFileMax(String fileName)
	{
		// Starts below every valid number so the first match always replaces it. A file with no
		// trailing digits counts as 0.
		int max_index = -1;
		String filetype = getFilePattern(fileName);
		String lastpart = getLastPart(fileName);
		if(filetype.equalsIgnoreCase("INVALID_FORMAT") || lastpart.equalsIgnoreCase("INVALID_FORMAT"))
		return "INVALID_FORMAT";
		String max_file = null;
		// A missing path, or one that is not a directory, gives null. "NOT_PRESENT" means the
		// directory exists but holds no matching file.
		if(dirExists())
		{			
			String[] files = dir.list();
			String files_i_firstPart = null;
			String files_i_lastPart = null;
			for(int i=0;i<files.length;i++)
			{
				files_i_firstPart=getFilePattern(files[i]);
				files_i_lastPart=getLastPart(files[i]);
				if((files_i_firstPart).equals(filetype)&&(files_i_lastPart.equals(lastpart)))
				{
					// Strict comparison keeps the first listed file when two names yield the same
					// number, as "app1.log" and "app01.log" do.
					if(max_index < getIntPart(files[i]))
					{	
						max_index = getIntPart(files[i]);
						max_file = files[i];
					}
				}	
			}
			if(max_index == -1)
			return "NOT_PRESENT";
			return max_file;
		
		}	
		return null;
	}
	/**
	* This method is to return the count of a particular type of file.
	* @param fileName Name of the file currently considered to which we have to find the count.
	* @return file_count Count of the particular type of filename.
	*/ 
	int getFileCount(String fileName)
	{
		int count = 0;
		String filetype = getFilePattern(fileName);
		String lastpart = getLastPart(fileName);
		// -2 means the given name is invalid and -1 means the directory is missing, so 0 is a real
		// count.
		if(filetype.equalsIgnoreCase("INVALID_FORMAT"))
			return -2;

		String currentFileType = null;
		String currentLastPart = null;
		if(dirExists())
		{
			String[] files = dir.list();
			for(int i=0;i<files.length;i++)
			{
				currentFileType = getFilePattern(files[i]);
				currentLastPart = getLastPart(files[i]);
				if((currentFileType.equals(filetype))&&(currentLastPart.equals(lastpart)))
				{
					count++;
				}
			}
			return count;
		}		
			return -1;
	}
	/**
	* This method is to get the file name without its extension and trailing digits.
	* @param fileName Name of the file which is considered to get its filepattern.
	* @return fp Name of the file up to its trailing digits.
	*/ 
	String getFilePattern(String fileName)
	{
		// Cuts the digits off the first part. For "app12.log" the first part is "app12", the
		// number is 12, and the last "12" starts at index 3, giving "app".
		String fp = getFirstPart(fileName);
		int intPart = getIntPart(fileName);
		String np = new Integer(intPart).toString();
		if(np.equals("-2"))
			return "INVALID_FORMAT";
		// With no trailing digits the first part itself is the pattern.
		if(np.equals("0"))
			return fp;
		
		return fp.substring(0,fp.lastIndexOf(np));
	}	
	/**
	* This method verifies whether the current playing with directory exits or not.
	* @return true If directory exits.
	* @return false If directory does not exits.
	*/ 
	private boolean dirExists()
	{
		if(dir.exists()&&dir.isDirectory())
			return true;
		return false;
	}
	/**
	* This method is to return the first part of the complete filename.
	* @param fileName Name of the file which is considered to get its first part.
	* @return fileName First part of the filename
	* (i.e) its name without extension(something like .txt,.xml)
	*/ 
	private String getFirstPart(String fileName)
	{	
		// Without a dot the whole name is the first part. A leading dot marks the name invalid.
		// Otherwise only the last extension is cut, so "a.b.log" gives "a.b".
		if(fileName.indexOf(".")<=-1)
			return fileName;
		if(fileName.indexOf(".")==0)
			return "INVALID_FORMAT";
		else
			return fileName.substring(0,fileName.lastIndexOf("."));
	} 
	/**
	* This method is to return the last part of the complete filename.
	* @param fileName Name of the file which is considered to get its last part.
	* @return fileName Last part of the filename
	* (i.e) its extension or type of file(something like .txt,.xml)
	*/ 
	private String getLastPart(String fileName)
	{
		if(fileName.indexOf(".")<=-1)
			return "";
		// A name ending in a dot gives an empty extension, so "app." groups with names that have
		// no extension.
		if(fileName.charAt(0)=='.')
			return "INVALID_FORMAT";
		if(fileName.lastIndexOf(".")==fileName.length()-1)
		{
			return "";
		}
		return fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
	}
	/**
	* This method is to return the number formed by the trailing digits of the file name
	* (without extension).
	* @param fileName Name of the file which is considered to get its trailing number.
	* @return intPart The trailing number, 0 if there is none, -2 for an invalid format.
	*/ 
	int getIntPart(String fileName)
	{
		String firstPart = getFirstPart(fileName);
		if(firstPart.equals("INVALID_FORMAT"))
				return -2;
		if(firstPart == "")
		{
			return 0;
		}
		String s = "";
		try
		{
			// Collects the trailing digits from right to left, so they are reversed below:
			// "log2023" collects "3202" and rebuilds "2023".
			for(int i=firstPart.length()-1;i>=0;i--)
			{
				char c = firstPart.charAt(i);
				if(Character.isDigit(c))
				{
					s+=c;
				}
				else
					break;
			}
		String stonum = "";
		if(s.length()>0){
			for(int i = s.length()-1;i>=0;i--)
			{
				stonum+=s.charAt(i);
			}
			// A digit run beyond the int range makes parseInt throw. The catch prints it and
			// returns -2, the same value as an invalid format.
			return Integer.parseInt(stonum);
		}
		else
			return 0;
		}
		catch(Exception e)
		{
		System.out.println(e.toString());
		}
		return -2;
	}
	
	/**
	* This method is to return files of the same type.
	* @param currentLogFileName Name of the currently opened file.
	* @return fileList Names of the same type of file as opened one.
	*/
	private String[] getFilesOfSameType(String currentLogFileName)
	{
		File fileName = null;
		String fileList[] = null;
		String filetype = getFilePattern(currentLogFileName);
		String lastpart = getLastPart(currentLogFileName);
			
		// This method does not check that the directory exists before listing it.
		String[] files = dir.list();
		String currentFirstPart = null;
		String currentLastPart = null;
		Vector fileNamesMatched = new Vector();
			
		for(int i=0;i<files.length;i++)
		{
			currentFirstPart = getFilePattern(files[i]);
			currentLastPart = getLastPart(files[i]);
			if((currentFirstPart.equals(filetype)) && (currentLastPart.equals(lastpart)))
				fileNamesMatched.addElement(files[i]);
		}

		int vectSize = fileNamesMatched.size();
		fileList = new String[vectSize];
		for(int i=0;i<vectSize;i++)
			fileList[i] = (String)fileNamesMatched.elementAt(i);
		return fileList;
	}
	
	
	/**
	* This method is to sort and rotate the files by renaming them with the next numeric suffix. 
	* @param currentLogFileName Name of the file which is currently opened.
	*/
	void sortAndRotateFiles(String currentLogFileName)
	{
		File fileName = null;
		String fileNamesMatched[] = getFilesOfSameType(currentLogFileName);
		String swap = null;
		//To sort all the files namely which are of similar pattern in descending order.
		for(int j=0; j < fileNamesMatched.length-1 ; j++)
		{
			for(int k = j+1; k < fileNamesMatched.length; k++)
		   	{
				if(getIntPart(fileNamesMatched[j]) < getIntPart(fileNamesMatched[k]))
			  	{
					swap = fileNamesMatched[j];
					fileNamesMatched[j] = fileNamesMatched[k];
					fileNamesMatched[k] = swap;
			   	}
		   	}
		}
		
			
		int intPart;
		//Rename each file to the next number, copying its contents if renaming fails
		for(int i=0; i < fileNamesMatched.length; i++)
		{
			intPart = getIntPart(fileNamesMatched[i]);
			intPart++;
			String fileType = getFilePattern(fileNamesMatched[i]);
			String tmpFileName = fileNamesMatched[i];

			String appendFileName = null;
			if(tmpFileName.indexOf(".") > -1)
			{
				String lastPart = tmpFileName.substring(tmpFileName.lastIndexOf(".")+1);
				appendFileName = fileType + Integer.toString(intPart) + "." + lastPart;
				
			}
			else
				appendFileName = fileType + Integer.toString(intPart);

			// Paths are built by joining the directory and the name with "/".
			fileName = new File(dir+"/"+fileNamesMatched[i]);
			boolean renamed = fileName.renameTo(new File(dir+"/"+appendFileName));
			if(!renamed)
			{
				// When the rename fails the contents are copied to the new name and the source
				// file stays in place.
				copyTheFile(fileName, new File(dir+"/"+appendFileName));
			}
		}
	}

	
	/**
	 * Copies as text line by line, so line endings become the platform separator. Any exception is
	 * only reported to standard error and is not rethrown.
	 */
	private void copyTheFile(File source, File destination)
	{

		try
		{
		BufferedReader buf = new BufferedReader(new FileReader(source));
		PrintWriter prWriter = new PrintWriter (new BufferedWriter(new FileWriter(destination)));
		String read = null;
		while((read = buf.readLine()) != null)
			prWriter.println(read);

		buf.close();
		prWriter.flush();
		prWriter.close();
		}
		catch(Exception e)
		{
			System.err.println("Exception while copying the file "+source+" to "+destination);
		}
	}	
}
