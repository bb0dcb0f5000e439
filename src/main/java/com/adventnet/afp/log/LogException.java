package com.adventnet.afp.log;

/**
 * Generic exception for the Logger components.
 * This exception acts as a container for any other exception that occurs
 * in a Log Class.
 *
 * @see         java.lang.Exception
 */

public class LogException extends Exception
{

    /**
     * The Exception inside this Log Exception.
     */
    private Exception exception = null;

    /**
     * The Message that this Exception Class contains.
     */
    private String message = null;

	/**
	* This boolean is to identify whether the inner exception should be printed or not.
	*/
	boolean printInnerException = true;

    /**
     * Constructs a LogException with the specified detail message
     * and a reference to the exception that happened.
     *
     * @param  String  message to be thrown.
     * @param  Exception  Exception to be thrown.
     */
    public LogException(String message, Exception exception)
    {
        // Kept in its own fields instead of being passed to the superclass; getCause and
        // getMessage return these.
        this.exception = exception;
        this.message = message;
    }

    /**
     * Constructs a LogException with the specified detail message
     * without pointing to any other exception that happened.
     *
     * @param  String  message to be thrown.
     */
    public LogException(String message)
    {
        this(message, null);
    }

	/**
	* To return the cause that initiates the exception
	* @return Throwable Cause that initiates the LogException
	*/
	public Throwable getCause()
		{
			// The default stack trace printing reads the cause through this method, so clearing
			// the flag here keeps printStackTrace from printing the inner trace a second time.
			printInnerException = false;
			return exception;
		}
    /**
     * Returns the message that has been set by this Exception.
     *
     * @return String message that was set earlier using the constructor.
     */
    public String getMessage()
    {
        return this.message;
    }

    /**
     * Prints the stack trace of this exception. This
     * includes the stack trace of the inner Exception also.
     */
     public void printStackTrace()
     {
         super.printStackTrace();
         if(exception != null && printInnerException)
         {
         	exception.printStackTrace();
         }
		// Resets the flag so every later call decides again.
		printInnerException = true;
     }
}
