/*
 * Writes log messages, one line each, to a file in a log directory under the logging home. init
 * reads the settings, creates the directory, opens the first file and writes a start header. out
 * and err then either write at once or collect lines in a buffer that flush empties. After
 * maxLineCount lines, changeFile opens the next file and writes a continued header. When the file
 * count reaches maxFileCount, the oldest matching file is deleted; if archiving is on, it is first
 * copied to the archive directory and zipped by a background thread.
 */
package com.adventnet.afp.log;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileLogWriter extends AbstractLogWriter {
    /**
     * Header written as the first line of the file opened by init; the continued header below
     * marks each file opened by rollover.
     */
    private static final String LOG_STARTED_STR = "~~~~~~~~~~~~~~~~~~~~~~~~ Logging started ~~~~~~~~~~~~~~~~~~~~~~~~ ";
    
    private static final String LOG_CONTINUED_STR = "~~~~~~~~~~~~~~~~~~~~~~~~ Logging continued ~~~~~~~~~~~~~~~~~~~~~~~~ ";
    
    /**
     * Static, so it is shared by every instance and read from the system property only by the
     * first init that finds it unset.
     */
    private static String lineSeparator = null;
    
    private String logDirectory = "logs"; // NO I18N
    
    private String logFileName = null;
    
    private String currentLogFileName = null;
    
    private int maxFileCount = 10;
    
    private int maxLineCount = 10000;
    
    /**
     * Lines written to the open file since it was opened; logOne and err reset it to 0 on
     * rollover.
     */
    private int lineCountInCurrentFile = 0;
    
    /**
     * Next free slot in cachedLines and also the count of slots filled in this pass;
     * checkBufferSize wraps it to 0 when it reaches bufferSize.
     */
    private int cacheLineCount = 0;
    
    private static final int AUTO_FLUSH = 1;
    
    private static final int MANUAL_FLUSH = 2;
    
    private int intBufferType = AUTO_FLUSH;
    
    private boolean archiveStatus = false; // NO I18N
    
    private String archiveDirectory = "logs/archive"; // NO I18N
    
    private int bufferSize = 0;
    
    /**
     * Ring of pending lines sized to bufferSize; a null slot has never been filled since the last
     * flush and is skipped when writing.
     */
    private String[] cachedLines = null;
    
    private FileUtil nfu = null;
    
    private LogPrintWriter fileWriter = null;
    
    /**
     * Day, month (1 to 12) and year of the last day header written, compared by checkDay to decide
     * when a new day header is due.
     */
    private int date = 0;
    
    private int month = 0;
    
    private int year = 0;
    
    private String localHome = null;

    /**
     * Set by the archive thread while it runs and read and set only under this object's monitor,
     * so a second thread started meanwhile returns at once.
     */
    private boolean executionInProgress = false;
    /**
     * These four fields pass the zip and file names from archiveFile to its thread; because they
     * are instance fields, a later archiveFile call overwrites them.
     */
    private String sourceZipFileName;  // NO I18N
    private String curFileName;  // NO I18N
    private String source;
    private String tmpFile;
    
    public FileLogWriter() {
    }

    /**
     * Implements LogWriter's init method. Reads the following optional custom
     * properties: FileName - the prefix name for log files (a random name by
     * default); LogDirectory - directory where the logs are written ("logs");
     * MaxLineCount - maximum number of lines per file (10000); MaxFileCount -
     * maximum number of files kept in the logging directory (10); BufferSize -
     * number of cached lines before they are written (0); FlushMode - "Auto"
     * (default) or "Manual"; ArchiveStatus - archive the older log files when
     * the max file count is reached (false); ArchiveDirectory - directory where
     * the logs are archived ("logs/archive").
     * 
     * @throws LogException
     */
    public void init(LogWriterProperties prop) throws LogException {
        // A setting missing from prop keeps the field default; a non-numeric count throws
        // NumberFormatException from Integer.parseInt.
        super.init(prop);

        // The trailing slash lets the directory names below be appended directly to build paths.
        localHome = LogFactory.getInstance().getHomeDirectory() + "/";

        String str = null;
        if ((str = prop.getCustomProperty("FileName")) != null) { //NO I18N
            logFileName = str;
        } else {
            logFileName = getRandomFileName();
        }

        if ((str = prop.getCustomProperty("MaxLineCount")) != null) { //NO I18N
            maxLineCount = Integer.parseInt(str);
        }

        if ((str = prop.getCustomProperty("MaxFileCount")) != null) { //NO I18N
            maxFileCount = Integer.parseInt(str);
        }

        if ((str = prop.getCustomProperty("BufferSize")) != null) { //NO I18N
            bufferSize = Integer.parseInt(str);
        }

        if ((str = prop.getCustomProperty("LogDirectory")) != null) { //NO I18N
            logDirectory = str;
        }
        if ((str = prop.getCustomProperty("ArchiveDirectory")) != null) //NO I18N
            archiveDirectory = str;

        if ((str = prop.getCustomProperty("ArchiveStatus")) != null) //NO I18N
            archiveStatus = Boolean.valueOf(str).booleanValue();

        // Any FlushMode other than exactly "Auto" selects manual flushing.
        if ((str = prop.getCustomProperty("FlushMode")) != null) //NO I18N
            if (str.equals("Auto")) { //NO I18N
                intBufferType = AUTO_FLUSH;
            } else {
                intBufferType = MANUAL_FLUSH;
            }

        // Created with the final bufferSize; a size of 0 gives an empty array, and out and err
        // then skip buffering.
        cachedLines = new String[bufferSize];

        if (lineSeparator == null) {
            lineSeparator = System.getProperty("line.separator");
            if (lineSeparator == null) {
                lineSeparator = "\n";
            }
        }

        // The steps below must run in this order: the directory and nfu must exist before the
        // writer is opened, and the writer before the header is written.
        currentLogFileName = logFileName;

        setTheStartUpValues();

        createFileWriter();

        newFileHeader();

        // Runs after the header, which already holds today's day message, so checkDay reports no
        // new day until the date moves on.
        assignDay();

    }

    /**
     * Negates a negative value before taking the remainder; for example -53 becomes 53, and 53 %
     * 26 gives 1.
     */
    private static int getRandomNumber(int maxInt, Random rand) {
        int randomVal = rand.nextInt();
        if (randomVal < 0) {
            randomVal = -1 * randomVal;
        }
        return randomVal % maxInt;
    }

    /**
     * Builds "random_" plus three lowercase letters plus ".txt"; adding 0 to 25 to 97 ('a') gives
     * letters 'a' through 'z'.
     */
    private static String getRandomFileName() {
        Random rand = new Random();
        StringBuffer sb = new StringBuffer("random_"); //NO I18N
        for (int i = 0; i < 3; i++) {
            sb.append((char) (97 + getRandomNumber(26, rand)));
        }

        sb.append(".txt"); //NO I18N
        return sb.toString();
    }

    /*
     * Creates the log directory and the file utility working on it.
     */
    private void setTheStartUpValues() {
        // mkdirs has no effect when the directory already exists, so repeated init calls are
        // harmless.
        File dir = new File(localHome + logDirectory);
            dir.mkdirs();
        nfu = new FileUtil(dir); //NO I18N
    }

    /**
     * Creates a file writer.
     */
    private void createFileWriter() throws LogException {

        // Old files are removed before the new file is opened, so that opening it does not take
        // the count past maxFileCount.
        howManyToDelete();

        try {
            if (fileWriter != null) {
                fileWriter.close();
            }
            String currentDir = localHome + logDirectory;
            // Rotation runs on the current name before the new stream is opened, and the new file
            // name is built from nfu's pattern for that name.
            nfu.sortAndRotateFiles(currentLogFileName);
            String firstPart = nfu.getFilePattern(currentLogFileName);
            // The text after the last dot is added back to the pattern; for "server.txt" the part
            // "txt" is appended after a dot, and a name without a dot uses the pattern alone.
            if (currentLogFileName.indexOf(".") > -1) {
                String lastPart = currentLogFileName.substring(currentLogFileName
                        .lastIndexOf(".") + 1, currentLogFileName.length());
                fileWriter = new LogPrintWriter(new FileOutputStream(localHome + logDirectory + "/" + firstPart + "."
                        + lastPart), true);
            } else {
                fileWriter = new LogPrintWriter(new FileOutputStream(localHome + logDirectory + "/" + firstPart), true);
            }
        } catch (IOException ie) {
            // The error is printed to standard output and also thrown, so callers that catch it,
            // as logOne does, still leave a trace.
            System.out.println("FileLogWriter: error opening " + currentLogFileName + ":" + ie);
            throw new LogException("Exception while opening log file", ie);
        }

    }

    private void assignDay() {
        Calendar cal = Calendar.getInstance();
        date = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
    }

    /**
     * Gives the separator line written at the start of each file and whenever checkDay sees a new
     * day.
     */
    private String getDayStartMessage() {
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm aaa"); //NO I18N
        Date currentTime = new Date();
        String timeStamp = formatter.format(currentTime);
        String format = "~~~~~~~~~~~~~ Messages on " + timeStamp + " ~~~~~~~~~~~~~"; //NO I18N
        return format;
    }

    /**
     * Checks how many files are to be deleted and deletes them according to the
     * max file count.
     */
    private void howManyToDelete() {
        // The -1 and -2 results are only reported; with either one the loop bound below is
        // negative and nothing is deleted.
        int numFiles = nfu.getFileCount(logFileName);
        if (numFiles == -1 || numFiles == -2) {
            System.err.println(" Directory Not Present or Invalid Format "); //NO I18N
        }

        // The bound is inclusive, so one file more than the excess is removed: with 10 files and a
        // maximum of 10, one is deleted, leaving 9 before the new file is opened.
        for (int i = 0; i <= numFiles - maxFileCount; i++) {
            String maxFileName = nfu.getFileMax(logFileName);
            if (!deleteFile(maxFileName)) {
                System.err.println("File with the name " + maxFileName + " not deleted. Log file rotation may not work as expected"); //NO I18N
            }
        }
    }

    /**
     * Deletes the file with specified file name from the log directory,
     * archiving it first when archiving is on.
     */
    private boolean deleteFile(String fileName) {
        // Archiving copies the file before it is deleted below; a failed copy is only reported by
        // archiveFile and does not stop the delete.
        if (archiveStatus) {
            String fileType = nfu.getFilePattern(fileName);
            File archiveDir = new File(localHome + archiveDirectory); //NO I18N
                archiveDir.mkdirs();
            archiveFile(fileType + ".zip", fileName); //NO I18N
        }
        File dir = new File(localHome, logDirectory); //NO I18N
        File deleteFile = new File(dir, fileName);
        // Returns false both when the file is missing and when the delete fails, so the caller
        // cannot tell the two apart.
        if (deleteFile.exists()) {
            if (deleteFile.delete()) {
                return true;
            }
            return false;
        }
        return false;

    }

    /**
     * Copies the file with the given name from the log directory into the
     * archive directory under a time-stamped name, then starts a thread that
     * moves the archived copies of the same type into the given zip file.
     */
    public synchronized boolean archiveFile(String sourceZipFile, String fileName) {
        // Both checks return false without touching any file.
        if (!archiveStatus) {
            System.err.println("When the Archive status is false, the files cannot be archived"); //NO I18N
            return false;
        }
        if (sourceZipFile == null || fileName == null || "".equals(sourceZipFile) || "".equals(fileName)) { //NO I18N
            System.err.println("The Zip file name or the file name cannot be null or empty"); //NO I18N
            return false;
        }

        try {
            File archiveDir = new File(localHome + archiveDirectory);
                archiveDir.mkdirs();
            File copyFile = new File(localHome + logDirectory, fileName);
            BufferedReader buf = new BufferedReader(new FileReader(copyFile));
            //we make a time stamp so that the copied file is not a over writing file.
            SimpleDateFormat formatter = new SimpleDateFormat("ddMMMyyyy_hh_mm_ss_SSS"); //NO I18N
            Date currentTime = new Date();
            String timeStamp = formatter.format(currentTime);

            //Strips the _0#.log from the fileName taking only the fileName (Prefix)
            String fileType = nfu.getFilePattern(fileName);

            String fileNameType = null;

            // The original extension is kept after the timestamp, the same way createFileWriter
            // keeps it.
            if (fileName.indexOf(".") > -1) {
                String lastPart = fileName
                        .substring(fileName.lastIndexOf(".") + 1, fileName.length());

                fileNameType = fileType + timeStamp + "." + lastPart;
            } else {
                fileNameType = fileType + timeStamp;
            }

            String read;
            PrintWriter destinationFile = new PrintWriter(new BufferedWriter(
                    new FileWriter(new File(localHome + archiveDirectory + "/" + fileNameType))));

            // Copies line by line, so every line, including the last, ends with the platform line
            // separator in the copy.
            while ((read = buf.readLine()) != null) {
                destinationFile.println(read);
            }

            buf.close();
            destinationFile.flush();
            destinationFile.close();
        } catch (Exception e) {
            System.err.println("Problem while copying file to temp file under Archive directory"); //NO I18N
            e.printStackTrace();
            return false;
        }

        // The copy has finished by this point; zipping continues on a separate thread so the
        // caller returns without waiting for it.
        this.sourceZipFileName = sourceZipFile;
        this.curFileName = fileName;
      Thread t1 = new Thread(new Runnable() {
         public void run() {
            // This locks the writer, so only one archive thread at a time can find the flag clear
            // and set it.
            synchronized(FileLogWriter.this) {
               if(executionInProgress) {
                  return;
               }
               executionInProgress = true;
            }

            // Counts names in the archive directory whose pattern starts with the file's pattern;
            // an empty directory gives zero and skips zipping.
            int countForSameType = 0;

            String filePattern = nfu.getFilePattern(curFileName);

            File listTheDir = new File(localHome + archiveDirectory);
            String[] listTheFiles = listTheDir.list();
            for (int i = 0 ; i < listTheFiles.length ; i++)
              if(nfu.getFilePattern(listTheFiles[i]).startsWith(filePattern)){
                countForSameType++;
              }

            if(countForSameType >= 1){
               source = sourceZipFileName;
               // The zip is written to a ".tmp" file next to it and swapped in only after it is
               // complete.
               tmpFile = sourceZipFileName + ".tmp";
               // Switched to a full path for the zip work and set back to the bare name at the end
               // of the block.
               sourceZipFileName = localHome + archiveDirectory + "/" + sourceZipFileName;
               boolean zipped = false;
               try {
                 File sourceZipFileToBeArchived = new File(sourceZipFileName);
                  ZipEntry zipentry = null;
                  OutputStream ops = new FileOutputStream(sourceZipFileName + ".tmp");

                  ZipOutputStream zos = new ZipOutputStream(ops);
                  FileInputStream fis;
                  //to copy the already existing entries into the new zip file
                  //to keep the old files zipped
                  copyExistingEntries(sourceZipFileName, zos);

                  // Repeats until two or fewer matching names remain, which also picks up copies
                  // archived while an earlier pass was running.
                  while(executionInProgress){
                    int count = 0;

                    String fileType = nfu.getFilePattern(curFileName);
                    File listDir = new File(localHome + archiveDirectory);
                    String[] listFiles = listDir.list();
                    for (int i = 0 ; i < listFiles.length ; i++)
                      if(nfu.getFilePattern(listFiles[i]).startsWith(fileType)){
                        count++;
                      }
                    if(count <= 2){
                       break;
                    }

                    for (int list = 0; list < listFiles.length; list++) {
                      // The .tmp file and the zip itself also match the pattern and are excluded
                      // by name, so neither is added to itself.
                      if(nfu.getFilePattern(listFiles[list]).startsWith(fileType) && listFiles[list].indexOf(tmpFile) <= -1 && (listFiles[list].indexOf(source) <= -1)){
                        zipentry = new ZipEntry(listFiles[list]);
                        zos.putNextEntry(zipentry);

                        File fileToBeArchived = new File(localHome + archiveDirectory + "/" + listFiles[list]);

                        fis = new FileInputStream(fileToBeArchived);

                        // The file is read into one array sized by available(); an empty file is
                        // stored with the text "no contents" as its entry data.
                        int available = fis.available();
                        byte arr[] = new byte[available];

                        fis.read(arr);

                        if(available > 0){
                          zos.write(arr);
                        }
                        else{
                          zos.write(new String("no contents").getBytes());
                        }
                        fis.close();
                        zos.flush();
                        // Each file is deleted right after it is written to the zip, which lowers
                        // the count on the next pass of the loop.
                        fileToBeArchived.delete();
                      }
                    }
                  }
                  zos.close();
                  ops.close();
                  zipped = true;
               } catch(IOException e) {
                  System.err.println("Problem while moving the files to the Archive");
                  e.printStackTrace();
               }

            boolean b = false;
            File tmpZipFile = new File(localHome + archiveDirectory + "/" + tmpFile);
            File destZipFile = new File(localHome + archiveDirectory + "/" + source);

            // The old zip is deleted only when the .tmp file was written completely, so a failed
            // run leaves the old zip as it was.
            if(zipped && tmpZipFile.exists()){
               destZipFile.delete();
               tmpZipFile.renameTo(destZipFile);
            }

            sourceZipFileName = source;
          }

          // Cleared under the monitor, even when zipping failed, so the next archive thread can
          // run.
          synchronized(FileLogWriter.this) {
            executionInProgress = false;
          }
        }
      });
      t1.start();
      return true;
    }


  // Copies the entries of an existing, non-empty zip file into the given stream.
  private void copyExistingEntries(String sourceZipFile, ZipOutputStream zos)
  throws IOException {
    File sourceFile = new File(sourceZipFile);

    // Nothing to copy when the zip does not yet exist, as on the first archive of a pattern.
    if(!sourceFile.exists())
      return;

    ZipInputStream zis = new ZipInputStream(new FileInputStream(sourceZipFile));

    ZipEntry oldZipEntry = null;
    int noOfEntries = 0;
    // Looks for a first entry only; a zip with no entries returns before ZipFile is opened.
    if((oldZipEntry = zis.getNextEntry()) != null){
      noOfEntries++;
    }
    zis.close();
    if(noOfEntries <= 0)
      return;

    ZipFile zf = new ZipFile(new File(sourceZipFile));
    Enumeration en = zf.entries();
    while (en.hasMoreElements()) {
      InputStream is;
      ZipEntry zipentry = (ZipEntry) en.nextElement();
      is = zf.getInputStream(zipentry);

      // A new ZipEntry with only the name is used, so size and compression are recomputed for the
      // new file.
      zos.putNextEntry(new ZipEntry(zipentry.getName()));

      // Copies in chunks of 1024 bytes until read returns -1, then closes both the input and the
      // entry.
      while (true) {
        byte arr[] = new byte[1024];
        int len = 0;

        if ((len = is.read(arr)) < 0) {
          is.close();
          zos.closeEntry();
          break ;
        }
        zos.write(arr, 0, len);
        zos.flush();
      }
    }
    zf.close();
  }

    public synchronized void out(String message) {
        // With a buffer, messages only go into the cache; the day header and writing to the file
        // happen in flush.
        if (bufferSize > 0) {
            startBuffering(message, null);
            return;
        }
        // Puts the day separator before the first message written on a new day.
        if(checkDay()) {
            logOne(getDayStartMessage());
        }
        logOne(message);
        flushFileContents();

    }

    public synchronized void err(String message, Throwable exception) {
        if (bufferSize > 0) {
            startBuffering(message, exception);
            return;
        }
        if(checkDay()) {
            logOne(getDayStartMessage());
        }
        logOne(message);
        if (exception != null) {
            // printStackTrace writes to the writer directly rather than through logOne, so the
            // writer's lineCount is set to 1, its value afterwards is added to the per-file count,
            // and the rollover check is repeated here.
            fileWriter.lineCount = 1;
            exception.printStackTrace(fileWriter);
            lineCountInCurrentFile += fileWriter.lineCount;
        }
        if (lineCountInCurrentFile >= maxLineCount) {
            lineCountInCurrentFile = 0;
            try {
                changeFile();
            } catch (LogException e) {
                e.printStackTrace();
            }
        }

        flushFileContents();
    }

    /**
     * Each stack trace line takes its own slot and counts as one buffered line, and
     * checkBufferSize runs after every slot so a trace can flush or wrap partway through.
     */
    private synchronized void startBuffering(String message, Throwable exception) {

        cachedLines[cacheLineCount] = message;
        cacheLineCount++;
        checkBufferSize();

        if (exception == null) {
            return;
        }
        
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        String tmpstr = sw.getBuffer().toString();
        // Splits on every character of the separator, so "\r\n" does not produce blank tokens.
        StringTokenizer stkr = new StringTokenizer(tmpstr, System.getProperty("line.separator")); //NO I18N

        while (stkr.hasMoreTokens()) {
            cachedLines[cacheLineCount] = stkr.nextToken();
            cacheLineCount++;
            checkBufferSize();
        }

    }

    private void checkBufferSize() {
        // In manual mode a full buffer is not written: the index wraps to 0 and later lines
        // overwrite the oldest ones. With size 3 and lines a to e, slots hold d, e, c with the
        // index at 2.
        if (intBufferType == MANUAL_FLUSH && cacheLineCount == bufferSize) {
            cacheLineCount = 0;
            return;
        }

        // In auto mode a full buffer is written at once; with size 3 the third line triggers
        // flush, which writes all three.
        if (cacheLineCount == bufferSize) {
            try {
				flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
            cacheLineCount = 0;
        }
    }

    public synchronized void flush() throws LogException {

        try {
            if (bufferSize > 0) {
                // Writes from the current index to the end and then from 0, giving oldest-first
                // order for a wrapped ring; for slots d, e, c and index 2, it writes c, d, e.
                for (int i = cacheLineCount; i < cachedLines.length; i++) {
                	if(checkDay()) {
                		logOne(getDayStartMessage());
                	}
                    if (cachedLines[i] != null) {
                        logOne(cachedLines[i]);
                    }
                }
                // For a buffer that has not wrapped, the first loop finds only null slots, so this
                // loop writes slots 0 to index minus one in order.
                for (int i = 0; i <= cacheLineCount - 1; i++) {
                	if(checkDay()) {
                		logOne(getDayStartMessage());
                	}
                    if (cachedLines[i] != null) {
                        logOne(cachedLines[i]);
                    }
                }
                cacheLineCount = 0;
                // A new array clears every slot, so old lines are not written again at the next
                // flush.
                cachedLines = new String[bufferSize];
            }
            flushFileContents();
        } catch (Exception e) {
            throw new LogException("Exception while flushing the contents of writer", e);
        }

    }

    /**
     * The writer is set to null; only init, through createFileWriter, opens a new one.
     */
    public void close() throws LogException {
        try {
            fileWriter.close();
            fileWriter = null;
        } catch (Exception e) {
            throw new LogException("Exception while closing the writer", e);
        }

    }

    /**
     * Sets the flush mode as Auto or Manual automatic writes or delayed writes
     * also notifies all the listeners
     */
    public void setFlushMode(String type) {
        String oldValue = "Manual";
        String newValue = "Manual";
        if (intBufferType == AUTO_FLUSH) {
            oldValue = "Auto";
        }
        // Pending lines are written before the mode changes, so lines held in manual mode are not
        // lost or wrapped under the new rule.
        try {
			flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Only "Manual" selects manual mode; any other value, null excepted, gives Auto.
        if (type.equals("Manual")) { //NO I18N
            intBufferType = MANUAL_FLUSH;
        } else { //auto is default
            newValue = "Auto";
            intBufferType = AUTO_FLUSH;
        }
        
        notifyAllListeners("FlushMode", oldValue, newValue);
    }

    public String getFlushMode() {
        if (intBufferType == AUTO_FLUSH) {
            return "Auto";
        } else {
            return "Manual";
        }

    }

    public void setBufferSize(int size) {

        if (size < 0) {
            System.err.println("Buffer Size cannot be less than 0. So the old value " + bufferSize + " is retained"); //NO I18N
        } else {
            int oldValue = bufferSize;
            // Flushes with the old size before the array is replaced, since the new array starts
            // empty.
            try {
				flush();
			} catch (Exception e) {
				e.printStackTrace();
			}
            bufferSize = size;
            cachedLines = new String[bufferSize];
            
            notifyAllListeners("BufferSize", String.valueOf(oldValue), String.valueOf(bufferSize));// NO I18N
        }

    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Every written line goes through here, so the per-file count and the rollover check stay in
     * one place.
     */
    private  void logOne(String message) {
        String completeMessage = message + lineSeparator;
        fileWriter.write(completeMessage, 0, completeMessage.length());
        lineCountInCurrentFile++;
        // With the default of 10000, the 10000th line opens a new file; the continued header
        // written there puts the new file's count at 2.
        if (lineCountInCurrentFile >= maxLineCount) {
            lineCountInCurrentFile = 0;
            try {
                changeFile();
            } catch (LogException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The day message is written in the continued header, so each new file starts with the current
     * date.
     */
    private void changeFile() throws LogException {
        createFileWriter();
        changeFileHeader();
        flushFileContents();

    }

    private void newFileHeader() {
        logOne(LOG_STARTED_STR);
        logOne(getDayStartMessage());
        flushFileContents();
    }

    private void changeFileHeader() {
        logOne(LOG_CONTINUED_STR);
        logOne(getDayStartMessage());
        flushFileContents();
    }

    private void flushFileContents() {
        fileWriter.flush();
    }

    public String getFileName() {
        return logFileName;
    }

    public String getLogDirectory() {
        return logDirectory;
    }

    public String getArchiveDirectory() {
        return archiveDirectory;
    }

    public void setMaxLineCount(int no) {
        // Values below 10 are rejected and the old value kept, and listeners are notified only
        // when the value changes.
        if (no < 10) {
            System.err.println("Maximum Line count cannot be less than 10. So the old value " + maxLineCount + " is retained"); //NO I18N
        } else {
            int oldValue = maxLineCount;
            maxLineCount = no;
            notifyAllListeners("MaxLineCount", String.valueOf(oldValue), String
                    .valueOf(maxLineCount));
        }
    }

    public int getMaxLineCount() {
        return maxLineCount;
    }

    public void setMaxFileCount(int no) {
        // A maximum of 1 makes howManyToDelete remove every matching file before the next one is
        // opened.
        if (no < 1) {
            System.err.println("Maximum File count cannot be less than 1. So the old value " + maxFileCount + " is retained"); //NO I18N
        } else {
            int oldValue = maxFileCount;
            maxFileCount = no;
            notifyAllListeners("MaxFileCount", String.valueOf(oldValue), String
                    .valueOf(maxFileCount));
        }

    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    /**
     * Takes effect at the next delete; it does not stop an archive thread already running.
     */
    public void setArchiveStatus(boolean archiveStatus) {
        boolean oldValue = this.archiveStatus;
        this.archiveStatus = archiveStatus;        
        notifyAllListeners("ArchiveStatus", String.valueOf(oldValue), String
                .valueOf(this.archiveStatus));
    }

    public boolean getArchiveStatus() {
        return archiveStatus;
    }
    /**
     * Returns false only when the year, month and day are each no later than the stored ones;
     * otherwise it stores today and returns true. For stored day 15 and current day 16 in the same
     * month and year, it returns true.
     */
    private boolean checkDay() {
        Calendar cal = Calendar.getInstance();
        if ((cal.get(Calendar.YEAR) <= year) && (cal.get(Calendar.MONTH) + 1 <= month)
                && (cal.get(Calendar.DAY_OF_MONTH) <= date)) {
            return false;
        }
        date = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH) + 1;
        year = cal.get(Calendar.YEAR);
        return true;
    }
    
    /**
     * listeners is inherited from AbstractLogWriter; each listener gets its own event with the
     * property name and the old and new values as strings.
     */
    private void notifyAllListeners(String propertyName, Object oldValue, Object newValue) {
        for (int i = 0; i < listeners.size(); i++) {
            PropertyChangeListener pcl = (PropertyChangeListener) (listeners.elementAt(i));
            pcl.propertyChange(new PropertyChangeEvent(this, propertyName, oldValue, newValue));
        }

    }

}
