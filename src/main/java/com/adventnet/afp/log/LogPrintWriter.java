package com.adventnet.afp.log;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**This class is overriding the println(char[]) method of the PrintWriter class.
*And to add a variable called lineCount to maintain the no. of lines printed in this stream
*/
public class LogPrintWriter extends PrintWriter
{
	//The number of lines of the file.
	int lineCount = 0;
	/**
	* The Constructor of LogPrintWriter class.
	* @param fop The FileOutputStream file which is attached to this LogPrintWriter.
	* @param autoflush If it is true,the buffer will be flushed every time
	*the the output is written to this PrintWriter.
	*/
	public LogPrintWriter(FileOutputStream fop,boolean autoflush)
	{
		super(fop,autoflush);
	}
	/**
	* This method increases the lineCount variable each time a character array
	* is printed as a line.
	* @param arr The character array which has to print to the file attached to this LogPrintWriter.
	*/
	public void println(char[] arr)
	{
		// Only this overload counts lines; println(String) and the other overloads leave lineCount
		// unchanged.
		lineCount++;
		super.println(arr);
	}
}
