/*
 * Relays all traffic between an applet and its host. The link is either a TCP transport provider
 * or an HTTP servlet gateway, and every public operation branches on the protocol chosen at
 * construction. On TCP, each request starts with a 4-byte big-endian type code, and a background
 * thread (start, then run, then receive) reads every incoming message and dispatches it by that
 * code. Synchronous calls (clientCall, userSyncSend, the host lookups and the database calls)
 * write a request, then poll a flag, shared fields or the responses queue that receive fills,
 * until a reply appears or a timeout passes. Received SNMP packets are left in remoteHost, port
 * and data, and run hands them to each registered SnmpSession.SASSocket; close or stop ends the
 * link so receive stops.
 */
package com.adventnet.snmp.snmp2;

import com.adventnet.management.transport.SessionTransportProvider;
import com.adventnet.management.transport.TcpClientTransportImpl;
import com.adventnet.management.transport.TransportException;
import com.adventnet.management.transport.TransportProvider;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Properties;
import java.util.Vector;

/**
 * The SASClient class allows the remote applet to communicate to the applet host.
 * An instance of the SASClient class uses a socket connection to the applet host.
 * It handles all the data transfer to and from the applet. All SnmpAPI objects in
 * the applet rely on SASClient object to communicate to remote agents.
 * It also handles mirror commands like open, save file etc.
 */
public class SASClient extends Observable implements  java.io.Serializable, Runnable
{
    /**
     * Strings compared with the applet parameter named by STATUS while receive recovers a lost TCP
     * link: "0" triggers a reconnect, "1" waits for the value to become "0", and "2" gives up.
     */
    static final String       ZERO = "0";
    static final String       ONE = "1";
    static final String       TWO = "2";
    /**
     * Name of the applet parameter that receive reads on every recovery step, so the page can
     * change it while the link is down; when the parameter is absent, receive rethrows the
     * original TransportException.
     */
    static final String       STATUS = "CONNECTION_STATUS" ;
    /**
     * Milliseconds that receive keeps polling the status parameter while it stays "0" after a
     * failed immediate reconnect: 10000, so the wait ends about ten seconds after the link broke.
     */
    static final int          TIME = 10000 ;

    /**
     * The HTTP file operations rebuild url, props and msg on each call, so these fields only ever
     * hold the values of the most recent request.
     */
    URL	                      url = null ;    //url to be connected
    java.util.Properties      props = null ;  //The Properties to send information on HTTP

    ServletCommunication msg = null ;  //This variable sends the message to the url

    public static final int   TCP_PROTOCOL  = 1 ;   //Tcp protocol used for connection
    public static final int   HTTP_PROTOCOL = 2 ;   //Http protocol used for connection

    /**
     * Set once by the constructor and read by every operation to choose its branch. A value that
     * is neither TCP_PROTOCOL nor HTTP_PROTOCOL matches neither branch in any method.
     */
    int                       protocol = TCP_PROTOCOL ;   //The protocol being used.		

    Applet                    app  = null ;   //Applet of the bean
    private boolean           debug = false ;
    private HttpListenerImpl  httpListener = null ;
    /**
     * Static, so it is shared by every SASClient in the JVM. The first HTTP client creates it with
     * the servlet URL, and later clients reuse it and only register their own listener.
     */
    private static HttpCommunication  httpCommunication = null ;
    private boolean           dbConnected = false;
    private int               local_port ;
    /**
     * Queue of parsed database replies. The receiver thread appends to it in receive, and the
     * waiting DB call removes its entry by request ID in getResponse; Vector's methods are
     * synchronized, so both threads can use it concurrently.
     */
    private Vector            responses = new Vector() ;
    // the sessions (SnmpSession.SASSocket) that take the packets run() receives
    Vector                    receivers = new Vector() ;
    /**
     * Milliseconds that connectDB, closeDB, queryDB and updateDB poll for their reply before
     * throwing "Timed out". It defaults to 2000 and is changed only through setTimeout.
     */
    private int               timeOut = 2000;
    /**
     * Static request counter shared by all instances. Each DB request records the current value as
     * its ID and then increments it, so the reply carrying that ID can be picked out of responses.
     */
    static int                reqID = 1;

    /**Represents the file write permission. true for allowing a file to be
     * written on the applet host.*/
    static boolean            fileWrite = true ;

    /**
     * Made true by the constructor and getTCPSocketConnection, and false by close, a failed
     * connection attempt, a TransportException in receive, or the end of run. Every request method
     * checks it before writing anything.
     */
    boolean                   connected = false ;
    /**
     * Obtained from provider.open in getTCPSocketConnection and replaced on each reconnect; it
     * stays null for HTTP clients.
     */
    SessionTransportProvider  sock = null ; //An instance of this class which
    //acts as an adapter to other socket
    //connection classes. With this class,
    //opening different types of connection
    //using the connection provider can be
    //done.

    //
    // SAS Imp Message Types
    //
    static final int SAS_INVALID_TYPE = -1;
    /**
     * Message type codes, written as 4-byte big-endian ints ahead of each TCP request and read as
     * the first int of every incoming message. They run consecutively from 1, so SAS_RECEIVED is
     * 3, SAS_CLIENT_CALL is 11, SAS_NAME_LOOKUP is 15 and SAS_DB_UPDATE is 21.
     */
    static final int SAS_OPEN 		= 1 ;
    static final int SAS_SEND 		= SAS_OPEN 			+ 1 ;
    static final int SAS_RECEIVED 	= SAS_SEND 			+ 1 ;
    static final int SAS_CLOSE 		= SAS_RECEIVED 		+ 1 ;
    static final int SAS_SAVE 		= SAS_CLOSE 		+ 1 ;
    static final int SAS_ERROR 		= SAS_SAVE 			+ 1 ;
    static final int SAS_APPEND 	= SAS_ERROR 		+ 1 ;
    static final int SAS_DELETE_FILE 	= SAS_APPEND 		+ 1 ;
    static final int SAS_CREATE_DIR 	= SAS_DELETE_FILE 	+ 1 ;
    static final int SAS_DELETE_DIR 	= SAS_CREATE_DIR 	+ 1 ;
    static final int SAS_CLIENT_CALL 	= SAS_DELETE_DIR 	+ 1 ;  
    static final int SAS_CLIENT_RESPONSE = SAS_CLIENT_CALL 	+ 1 ;
    static final int SAS_ALIVE 		= SAS_CLIENT_RESPONSE 	+ 1 ;
    static final int SAS_TRAP_REQUEST 	= SAS_ALIVE 		+ 1 ;
    static final int SAS_NAME_LOOKUP 	= SAS_TRAP_REQUEST 	+ 1 ;
    static final int SAS_ADDRESS_LOOKUP = SAS_NAME_LOOKUP 	+ 1 ;
    static final int SAS_ASYNC_RESPONSE = SAS_ADDRESS_LOOKUP 	+ 1 ;
    static final int SAS_DB_CONNECT	= SAS_ASYNC_RESPONSE 	+ 1 ;
    static final int SAS_DB_CLOSE	= SAS_DB_CONNECT 	+ 1 ;
    static final int SAS_DB_QUERY	= SAS_DB_CLOSE 		+ 1 ;
    static final int SAS_DB_UPDATE	= SAS_DB_QUERY 		+ 1 ;
    /**
     * These are not message types: they are compared with SASResponseMsg.state to tell a failed DB
     * reply (100) from a successful one (101), and they lie outside the 1 to 21 range of known
     * types.
     */
    static final int SAS_DB_FAILURE	= 100;
    static final int SAS_DB_SUCCESS	= SAS_DB_FAILURE 	+ 1;
    /**
     * Equals SAS_DB_UPDATE, which is 21, the highest reserved code. isKnownSASType uses it as the
     * upper bound, and userSyncSend refuses any type in that range.
     */
    static final int SAS_VALID_TYPES    = SAS_DB_UPDATE;	
    /**
     * Returns 21, so callers of userSyncSend know to pick a type above it.
     */
    public int getMaxSasTypes()
    {
        return SAS_VALID_TYPES;
    }

    //
    // HTTP Imp Message Types
    //
    static final int HTTP_OPEN 		= 31 ;
    /**
     * HTTP request codes start at 31 and run consecutively, so HTTP_SEND is 32, HTTP_APPEND is 37
     * and HTTP_TRAP_REQUEST is 44. They are sent to the servlet as the decimal string of the
     * "request" property, not as binary ints.
     */
    static final int HTTP_SEND 		= HTTP_OPEN 		+ 1 ;
    static final int HTTP_RECEIVED 	= HTTP_SEND 		+ 1 ;
    static final int HTTP_CLOSE 	= HTTP_RECEIVED 	+ 1 ;
    static final int HTTP_SAVE 		= HTTP_CLOSE 		+ 1 ;
    static final int HTTP_ERROR 	= HTTP_SAVE 		+ 1 ;
    static final int HTTP_APPEND 	= HTTP_ERROR 		+ 1 ;
    static final int HTTP_DELETE_FILE 	= HTTP_APPEND 		+ 1 ;
    static final int HTTP_CREATE_DIR 	= HTTP_DELETE_FILE 	+ 1 ;
    static final int HTTP_DELETE_DIR 	= HTTP_CREATE_DIR 	+ 1 ;
    static final int HTTP_CLIENT_CALL 	= HTTP_DELETE_DIR 	+ 1 ;  
    static final int HTTP_CLIENT_RESPONSE = HTTP_CLIENT_CALL 	+ 1 ;
    static final int HTTP_ALIVE 	= HTTP_CLIENT_RESPONSE + 1 ;
    static final int HTTP_TRAP_REQUEST 	= HTTP_ALIVE 		+ 1 ;
    static final int HTTP_NAME_LOOKUP 	= HTTP_TRAP_REQUEST 	+ 1 ;
    static final int HTTP_ADDRESS_LOOKUP = HTTP_NAME_LOOKUP 	+ 1 ;
    static final int HTTP_ASYNC_RESPONSE = HTTP_ADDRESS_LOOKUP 	+ 1 ;
    static final int HTTP_GETCLIENTID = HTTP_ASYNC_RESPONSE 	+ 1 ;

    /**
     * port, data and remoteHost hold the packet last received. receive writes them on the receiver
     * thread and run reads them right after, so they are only meaningful between those two steps.
     * For HTTP clients the constructor first sets port to the code base port, and each
     * notification overwrites it.
     */
    int                       port ;     //Port used for connection
    int                       len ;      //The length of the data
    byte[ ]                   data ;     //The data that is received
    String                    remoteHost ;
    String                    remoteHostName ;
    private  Thread               sasClientThread = null ;
    /**
     * addr and host form the handshake between the lookup methods and receive. A non-null value
     * marks a pending request, and receive fills in both fields from the reply.
     */
    private String              addr;
    private String              host;
    /**
     * Set by close. The recovery and error paths in receive check it, so a deliberate close ends
     * with "Socket terminated" instead of reconnect attempts.
     */
    boolean                     closeSocket = false;
    /**
     * gotResponse and callData form the clientCall handshake: receive stores callData first and
     * only then sets gotResponse.
     */
    boolean                     gotResponse = true;
    byte[ ]                     callData;
    /**
     * Counts of 50 ms polls in units of 20: clientCall and userSyncSend give up after more than 60
     * * 20 = 1200 polls, which is about 60 seconds.
     */
    int                         CALL_TIMEOUT = 60;
    /**
     * userSyncSend state. user_req_type holds the type whose reply is awaited, so the default
     * branch of receive can accept it; -1, the same value as SAS_INVALID_TYPE, means nothing is
     * awaited.
     */
    boolean                     gotUserResponse = false;
    byte[ ]                     userRcvData;
    int                         user_req_type = SAS_INVALID_TYPE;
    /**
     * Chosen by setTransportProvider, then initialised and opened by getTCPSocketConnection,
     * including on every reconnect.
     */
    TransportProvider             provider = null;

    /**
     * Builds a TCP client; see the three-argument constructor for what connecting involves.
     */
    public SASClient( Applet applet, boolean debug) throws SnmpException 
    {
        this(applet, debug, TCP_PROTOCOL);
    }
    
    /**
     * Connects using the given protocol and marks the client connected. Any failure while
     * connecting is logged and rethrown as an SnmpException whose message starts with the
     * connection-error text.
     */
    public SASClient( Applet applet, boolean debug, int protocol) throws SnmpException 
    {
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) {
            SnmpAPI.debugLogging("SASClient()", "SASClient", SnmpAPI.i18n("debug")+" : " +String.valueOf(debug)+" "+String.valueOf(protocol)
							+ " : " + protocol);
        }
        app = applet;
        this.debug = debug;
        this.protocol = protocol;		
        try
        {
            // TCP reads the transport settings from the applet parameters and opens the socket
            // right away.
            if(protocol == TCP_PROTOCOL) {
                getTCPSocketConnection( );
            }
            else if(protocol == HTTP_PROTOCOL) {
                URL url = null ;			
                try {
                    // The servlet path is resolved relative to the applet's code base, so a code
                    // base of /app/classes/ leads to /app/servlet/ followed by the servlet class
                    // name.
                    url = new URL( app.getCodeBase( ),
                                   "../servlet/com.adventnet.servlets.HttpSnmpGWServlet" ) ;
                }
                catch( Exception exec ) {
                    throw new SnmpException ( "Unable to get the URL." ) ;
                }
                // Only the first HTTP client in the JVM creates the shared HttpCommunication, so
                // the URL of any later client is not used here.
                if (httpCommunication == null) {
                    httpCommunication = new HttpCommunication(url);
                }
                // Each client registers its own listener, so packets for this instance come back
                // through waitUntilNotification.
                httpListener = new HttpListenerImpl(this);
                httpCommunication.registerHttpListener(httpListener);
                // getPort returns -1 when the code base URL names no port, and that case falls
                // back to 8080.
                port = app.getCodeBase( ).getPort( ) ;

                if( port == -1 ) 
                {
                    // If the port is not specified, set it to the default port
                    port = 8080 ;
                }				
            }
        }
        catch(Exception exec)
        {
            // The catch covers the SnmpException thrown for a bad URL as well as transport
            // failures, and both are wrapped again with the connection-error prefix.
            String errMsg = SnmpUtils.getString( "Error: Connecting to Applet Host" ) + " : " + exec.getMessage( ) ;
            SnmpAPI.logErrorMessage( errMsg ) ;
            if (appStrict) {
                SnmpAPI.debugLogging("SASClient()", "SASClient", errMsg);
            }		
            throw  new SnmpException (errMsg) ;
        }
	
        // Set for HTTP too, where no socket exists, so the connected checks in the request methods
        // pass for both protocols.
        connected = true;
        // the first client is the one SnmpAPI hands out (getSASClient) to the other users
        if (SnmpAPI.getSASClient() == null) {
            SnmpAPI.setSASClient(this);
        }
        // The logged time covers connecting plus registering with SnmpAPI.
        if (performance) {
            SnmpAPI.performanceLogging("SASClient()", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) {		
            SnmpAPI.debugLogging("SASClient()", "SASClient", SnmpAPI.i18n("Connected at Port") + " : " +
								port);
        }

    }

    /**
     * Called only from receive on the receiver thread; entries stay queued until a DB call asks
     * for their ID.
     */
    private void addResponse(SASResponseMsg m) 
    {
        responses.addElement(m);
    }

    //
    // Low level method which simply writes data to applet host without waiting for any
    // response from the applet host.
    //
    public void appendFile( String fileName, byte[ ] buf ) 
        throws TransportException, IOException {
        // On TCP this makes three separate writes: the type code, the file name bytes, then buf.
        // No length fields are added here, and nothing is read back.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("appendFile", "SASClient",
                                 SnmpAPI.i18n ("file") +" : " + fileName);
        }
        // Checked before any write, so a closed client fails with IOException and sends nothing.
        if (!connected) {
            String errString = SnmpAPI.i18n("Connection may be broken.");
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging("appendFile", "SASClient", errString);
            }
            throw new IOException( errString) ;
        }		
        // The file name is sent as bytes in the platform default charset.
        if( protocol == TCP_PROTOCOL ) {
            byte[ ]		dat = null ;
			
            dat = convertIntToByteArray( SAS_APPEND ) ;
            sock.write(dat, dat.length);
            dat = fileName.getBytes( ) ;
            sock.write( dat, dat.length);

            int len = buf.length ;
			
            sock.write( buf, len) ;

            dat = null ;
        }
        else if( protocol == HTTP_PROTOCOL ) {
            // On HTTP the path becomes HTTPUsers/<fileName> and is made absolute against the
            // working directory of the applet's own JVM before it is posted.
            url = new URL( app.getCodeBase( ),
                           "../servlet/com.adventnet.servlets.HttpSnmpGWServlet" ) ;
            props = new Properties( );
            props.put( "request", String.valueOf( HTTP_APPEND ) );
            File file = new File (("HTTPUsers" + File.separator +  fileName ));
            props.put( "filename", file.getAbsolutePath( ) );
            int len = buf.length ;
            props.put( "length", String.valueOf( len ) );
            // The data is turned into a String with the platform default charset before posting.
            props.put( "data", new String( buf ) );
			
            msg = new ServletCommunication( url );
            // Exceptions from the POST are swallowed, so the caller sees a normal return even if
            // the servlet was not reached.
            try {
                msg.sendPostMessage( props );
            }
            catch ( Exception e ) {
            }
        }	
		
        if (performance) {
            SnmpAPI.performanceLogging("appendFile", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("appendFile", "SASClient", SnmpAPI.i18n ("returning"));
        }
    }


    //
    // Low level method which simply writes data to applet host. It then waits for response from
    // applet host and returns the received data.
    //

    public synchronized byte[ ] clientCall( byte[ ] dat ) 
    {
        // Over HTTP no request is sent, and an empty array comes back at once.
        if(protocol == HTTP_PROTOCOL) {
            return new byte[0];
        }
		
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) {
            SnmpAPI.debugLogging("clientCall", "SASClient",
                                 SnmpAPI.i18n("entering"));
        }
        // Unlike the file methods, this returns null instead of throwing when the client is
        // disconnected.
        if (!connected) {
            if (appStrict) {
                SnmpAPI.debugLogging("clientCall", "SASClient",
								 "Connection may be broken." + " " + "Returning null");
            }
            return null;
        }
        // Both fields are reset before the request goes out, so a stale reply from an earlier call
        // can't end this wait; the receiver thread must be running (start) for gotResponse to ever
        // turn true.
        gotResponse = false;
        callData = null;
        int i = 0;		
        try {
            byte[ ] d = null;
            // The type code and the payload go out as two separate writes.
            d = convertIntToByteArray( SAS_CLIENT_CALL ) ;
            sock.write( d, d.length ) ;
            int len = dat.length ;
            sock.write( dat, len ) ;
            d = null ;
        }
        catch(TransportException exec) {   
            String errStr = SnmpUtils.getString("IO error: ") + " " + exec.toString() 
				+ SnmpAPI.i18n("Returning") + " " + "null";
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging ("clientCall", "SASClient", errStr);
            }
            SnmpAPI.logErrorMessage( errStr );
            return null;
        }
        // Polls every 50 ms. After more than CALL_TIMEOUT * 20 = 1200 sleeps, about 60 seconds, it
        // logs a timeout and returns null.
        while(true) {
            if(gotResponse) {
                break;
            }
            try  {
                Thread.sleep(50);
                if(i++ > CALL_TIMEOUT * 20) {
                    String errMsg = SnmpUtils.getString("Client Call Timeout.") +
                        " " + SnmpAPI.i18n("Returning") + "null";                    
                    SnmpAPI.logErrorMessage (errMsg);
                    if (SnmpAPI.isDebugLog(1)) {
                        SnmpAPI.debugLogging ("clientCall", "SASClient", errMsg);
                    }
                    return  null;
                }
            }
            catch( Exception e ) { }
        }
        if (performance) {
            SnmpAPI.performanceLogging("clientCall", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) {
            SnmpAPI.debugLogging("clientCall", "SASClient", SnmpAPI.i18n ("returning"));
        }			
        // Returns whatever bytes receive read after the SAS_CLIENT_RESPONSE header.
        return  callData;			
    }

    //
    // method called to terminate the socketConnection
    //
    synchronized void close()
    {
        // On TCP the database session is closed first, and any failure is ignored. Because closeDB
        // waits for its reply, close can block for up to timeOut ms before it sends SAS_CLOSE.
        if(protocol == TCP_PROTOCOL) {
            byte[ ] d = null;
            try {
                //If the port is connected to data base, close it
                try{
                    closeDB();
                }
                catch(Exception exc){
                }
                // SAS_CLOSE is written while the client still counts as connected, before the
                // flags below change.
                d = convertIntToByteArray( SAS_CLOSE ) ;
                sock.write( d, d.length);
            }
            catch( TransportException exec ) { }
		
        }
        else if (httpListener != null) {
            // HTTP clients only unregister their listener, since there is no socket to close.
            httpCommunication.removeHttpListener(httpListener);
        }
        // The flags are set before sock.close. The receiver thread's pending read then fails, and
        // receive finds closeSocket already set in its recovery and error paths.
        closeSocket = true;
        connected = false;
			
        int                 delay = -1;
        try
        {
            // over HTTP there is no socket
            if (sock != null)
                sock.close();
        }
        catch(Exception exce){
            String errMsg = SnmpUtils.getString("Exception closing socket") +
                " " + exce.getMessage();
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging ("close", "SASClient", errMsg);
            }
            SnmpAPI.logErrorMessage (errMsg);
        }
    }
	
    //
    // is called when the closeDB method is invoked at the applet.
    //
    public synchronized void closeDB() throws java.sql.SQLException
    {
        // Sends SAS_DB_CLOSE with a fresh request ID and waits for the matching reply. The close
        // is treated as done only when no exception is thrown.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if(performance) {
            start = System.currentTimeMillis();
        }
        if(appStrict) {
            SnmpAPI.debugLogging("closeDB", "SASClient", SnmpAPI.i18n("entering"));
        }
        // When the client is disconnected this throws SQLException, which close ignores.
        if (!connected) {
            String temp = SnmpAPI.i18n("Connection may be broken.");
            if(appStrict) {
                SnmpAPI.debugLogging("closeDB", "SASClient", temp );
            }
            throw new SQLException(temp) ;
        }

        //data to be sent
        Vector vect = new Vector();
        //data type
        vect.addElement( convertIntToByteArray( SAS_DB_CLOSE));
        //request id
        int currentReqID = SASClient.reqID;
        // The ID is recorded before the increment. For example, if reqID is 5, the request carries
        // 5, reqID becomes 6, and the loop below waits for getResponse(5).
        vect.addElement(convertIntToByteArray( SASClient.reqID++ ));
        byte[] data = null;
        // Concatenates the 4-byte type and 4-byte ID into one 8-byte message, so a single write
        // carries the whole request.
        data = getData(vect);
        try {
            int writeval = 1;
            // A write that returns anything other than 0 counts as a failure. The SQLException
            // thrown here is caught by the handler below and thrown again with the same text.
            writeval = sock.write(data, data.length);
            if(writeval != 0) {
                String temp = SnmpUtils.getString("Unable to write to socket");
                if(appStrict) {
                    SnmpAPI.debugLogging("closeDB", "SASClient", temp);
                }
                throw new SQLException(temp);
            }
        }
        catch (Exception ie) {
            String temp = SnmpUtils.getString("Unable to write to socket");
            if(appStrict) {
                SnmpAPI.debugLogging("closeDB", "SASClient", temp);
            }
            throw new SQLException(temp);
        }

        //now wait for a response
        long currTime = System.currentTimeMillis();
        SASResponseMsg resp = null;
        // Polls the response queue every 5 ms, starting after the write, and stops once a reply
        // arrives or more than timeOut ms have passed.
        while(true) {
            resp = getResponse(currentReqID);
            if(resp == null) {
                try {
                    Thread.sleep(5);
                }
                catch (Exception ie) {
                }
            }
            else {
                break;
            }
            if(System.currentTimeMillis() - currTime > timeOut) {
                break;
            }
        }
        if (resp == null) {
            String temp = SnmpUtils.getString("Timed out");
            if(appStrict) {
                SnmpAPI.debugLogging("closeDB", "SASClient", temp);
            }
            throw new SQLException(temp);
        }
        else if (resp.state == SAS_DB_FAILURE) {
            String errMsg = resp.expString;
            if(appStrict) {
                SnmpAPI.debugLogging("closeDB", "SASClient", errMsg);
            }
            if (resp.expString != null) {
                throw new SQLException(resp.expString);
            }
        }

        //SAS_DB_SUCCESS
        if(performance) {
            SnmpAPI.performanceLogging("closeDB", "SASClient", System.currentTimeMillis() - start);
        }
        if(appStrict) {
            SnmpAPI.debugLogging("closeDB", "SASClient", SnmpAPI.i18n("returning"));
        }
        // Cleared only when this point is reached; a timeout or a reported failure leaves the flag
        // as it was.
        dbConnected = false;
    }


    //
    // is called when the connectDB method is invoked at the applet.
    public synchronized void connectDB(String driver, String db, String user, String password)
        throws SQLException, ClassNotFoundException
    {
        // Sends one message laid out as type, ID, driver length and driver, URL length and URL,
        // user length and user, then password length and password, with each length a 4-byte int.
        // For driver "d", URL "x:y" and null user and password, that is 4+4+4+1+4+3+4+4 = 28
        // bytes.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();
        }
        if(appStrict) {
            SnmpAPI.debugLogging("connectDB", "SASClient", 
                                 SnmpAPI.i18n("driver")+driver+ " "
                                 + SnmpAPI.i18n("url")+" "+db+ " "+
                                 SnmpAPI.i18n("user")+user);
        }
        if (!connected) {
            String temp = SnmpAPI.i18n("Connection may be broken.");
            if(appStrict) {
                SnmpAPI.debugLogging("connectDB", "SASClient", temp);
            }
            // When disconnected this throws an SQLException with no message; the text is only
            // logged.
            throw new SQLException( );
        }
	
        //data to be sent
        Vector vect = new Vector();
        //Data type
        vect.addElement( convertIntToByteArray( SAS_DB_CONNECT));
        //Request ID
        int currentReqID = SASClient.reqID;
        vect.addElement(convertIntToByteArray( SASClient.reqID++ ));
        //The driver name
        byte[] b = driver.getBytes( );
        vect.addElement(convertIntToByteArray(b.length));
        vect.addElement(b);
		
        b = db.getBytes( );
        vect.addElement(convertIntToByteArray(b.length));
        vect.addElement(b);
		
        // A null user, like a null password below, is sent as four zero bytes, which is the same
        // as a length of 0 with no body.
        if(user == null) {
            b = new byte[4];
            vect.addElement(b);
        }
        else {
            b = user.getBytes();
            vect.addElement(convertIntToByteArray(b.length));
            vect.addElement(b);
        }
        if(password == null) {
            b = new byte[4];
            vect.addElement(b);
        }
        else {
            b = password.getBytes();
            vect.addElement(convertIntToByteArray(b.length));
            vect.addElement(b);
        }

        byte[] data = null;

        data = getData(vect);
		
        // The clock starts before the write here, so the write time counts against timeOut, unlike
        // closeDB.
        long currTime = System.currentTimeMillis();

        //now send the data to communicate to the socket
        try {
            int writeval = 1;
            writeval = sock.write(data, data.length);
            if(writeval !=0) {
                String temp = SnmpUtils.getString( "Unable to write to socket" );
                if(appStrict) {
                    SnmpAPI.debugLogging("connectDB", "SASClient", temp);
                }
                throw new SQLException( temp );
            }
        }
        catch (Exception ie) {
            String temp = SnmpUtils.getString( "Unable to write to socket" );
            if(appStrict) {
                SnmpAPI.debugLogging("connectDB", "SASClient", temp);
            }
            throw new SQLException( temp );
        }

        //now wait for the response

        SASResponseMsg resp = null;
        while(true) {
            resp = getResponse(currentReqID);
            if(resp == null) {
                try {
                    Thread.sleep(5);
                }
                catch (Exception ie) {
                }
            }
            else {
                break;
            }
            if(System.currentTimeMillis() - currTime > timeOut) {
                break;
            }
        }
        if (resp == null) {
            String temp = SnmpUtils.getString("Timed out");
            if(appStrict) {
                SnmpAPI.debugLogging("connectDB", "SASClient", temp);
            }
            throw new SQLException (temp);
        }
        else if (resp.state == SAS_DB_FAILURE) {
            String errMsg = resp.expString;
            if (errMsg != null) {
                if (appStrict) {
                    SnmpAPI.debugLogging("connectDB", "SASClient", errMsg);
                }
                // Only a reply text that exactly matches the driver-not-found message built for
                // this driver becomes ClassNotFoundException; any other failure text becomes
                // SQLException.
                if (errMsg.equals(SnmpUtils.getString( "Driver class not found: ") + " " + driver)) {
                    throw new ClassNotFoundException( errMsg );
                }
                else {
                    throw new SQLException( errMsg );
                }
            }
        }
        //Now the state is SAS_DB_SUCCESS
        dbConnected = true;
        if(performance) {
            SnmpAPI.performanceLogging("connectDB", "SASClient", System.currentTimeMillis() - start);
        }
        if(appStrict) {
            SnmpAPI.debugLogging("connectDB", "SASClient", SnmpAPI.i18n("returning"));
        }        
    }
    //
    // converts byte array to an int starting from 0
    //
    int convertByteArrayToInt( byte[ ] b ) throws IOException
    {
        // Reads the int held in the first four bytes.
        return  convertByteArrayToInt( b, 0 ) ;
    }
	
    //
    // converts byte array to an int starting from the given offset
    //
    int convertByteArrayToInt( byte[ ] b, int offset ) throws IOException
    {
        // Null input, fewer than 4 bytes, or an offset outside 0 to length-4 all throw
        // IOException. For a 10-byte array, offsets 0 to 6 are accepted.
        if( b == null ) {
            throw  new IOException (SnmpUtils.getString( "Null Byte Array" )) ;
        }
        if( b.length < 4 ) {
            throw  new IOException ( SnmpUtils.getString( "Invalid Byte Array" )) ;
        }
        if( offset < 0 || offset > b.length - 4 ) {
            throw  new IOException (SnmpUtils.getString( "Invalid Index" )) ;
        }
        int val = 0 ;

        for( int i = offset ; i < offset + 4 ; i++ ) {
            // Big-endian: each step shifts the value left by 8 bits and adds the next byte. The &
            // 255 stops sign extension, so byte -1 adds 255. For bytes 00 00 01 02 the result is
            // 258.
            val = ( val << 8 ) | ( b[ i ] & 255 ) ;
        }
        return  val ;
    }

    //
    // converts an int to a byte array of 4 bytes
    //
    byte[ ] convertIntToByteArray( int val )
    {
        // The inverse of convertByteArrayToInt. The value is written big-endian, and >>> makes
        // negative values work too: 258 becomes {0,0,1,2} and -1 becomes {FF,FF,FF,FF}.
        byte[ ]	b = new byte[ 4 ] ;

        b[ 0 ] = ( byte ) ( ( val >>> 24 ) & 255 ) ;
        b[ 1 ] = ( byte ) ( ( val >>> 16 ) & 255 ) ;
        b[ 2 ] = ( byte ) ( ( val >>> 8 ) & 255 ) ;
        b[ 3 ] = ( byte ) ( val & 255 ) ;

        return  b ;
    }

    //
    // Low level method which simply creates directory on applet host. This method does not
    // wait for any response.
    //

    public synchronized void createDir( String dirName ) 
        throws TransportException, IOException {
        // Sends SAS_CREATE_DIR followed by the directory name as two writes on TCP, or posts
        // HTTP_CREATE_DIR on HTTP; it never waits for a result.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("createDir", "SASClient",
                                 SnmpAPI.i18n ("directory") + " : " + dirName);
        }
        if (!connected) {
            String errMsg = SnmpAPI.i18n("Connection may be broken.");
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging ("createDir", "SASClient", errMsg);
            }		
            throw new IOException( errMsg);
        }
        // The directory name is sent as raw bytes in the default charset, with no length field.
        if( protocol == TCP_PROTOCOL ) {
            byte[ ] dat = null ;
			
            dat = convertIntToByteArray( SAS_CREATE_DIR ) ;

            sock.write( dat, dat.length ) ;

            dat = dirName.getBytes( ) ;

            sock.write( dat, dat.length ) ;
            dat = null ;
        }
        else if( protocol == HTTP_PROTOCOL ) {
            // Over HTTP the directory becomes HTTPUsers/<dirName>, made absolute against the
            // applet JVM's working directory, and POST errors are swallowed.
            url = new URL( app.getCodeBase( ),
                           "../servlet/com.adventnet.servlets.HttpSnmpGWServlet" ) ;
            props = new Properties( );
            props.put( "request", String.valueOf( HTTP_CREATE_DIR ) );
            File file = new File (("HTTPUsers"+ File.separator +  dirName ));
            props.put( "directory", file.getAbsolutePath( ) );
            msg = new ServletCommunication( url );
            try {
                msg.sendPostMessage( props );
            }
            catch ( Exception e ) {
            }
        }
		
        if (performance) {
            SnmpAPI.performanceLogging("createDir", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("createDir", "SASClient", SnmpAPI.i18n ("Returning"));
        }	
    }

    //
    // Low level method which simply deletes directory on applet host. This method does not
    // wait for any response.
    //

    public synchronized void deleteDir( String dirName ) 
        throws TransportException, IOException {
        // Same exchange as createDir but with SAS_DELETE_DIR or HTTP_DELETE_DIR, and likewise no
        // result is read.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("deleteDir", "SASClient",
                                 SnmpAPI.i18n ("directory") + " : " + dirName);
        }
        if (!connected) {
            String errMsg = SnmpAPI.i18n("Connection may be broken.");
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging ("deleteDir", "SASClient", errMsg);
            }		
            throw new IOException( errMsg);
        }
        if( protocol == TCP_PROTOCOL ) {
            byte[ ] dat = null ;
			
            dat = convertIntToByteArray( SAS_DELETE_DIR ) ;
            sock.write( dat, dat.length ) ;

            dat = dirName.getBytes( ) ;
            sock.write( dat, dat.length ) ;

            dat = null ;
        }
        else if( protocol == HTTP_PROTOCOL ) {
            // The directory path is built the same way as in createDir, and any failure of the
            // POST goes unreported.
            url = new URL( app.getCodeBase( ),
                           "../servlet/com.adventnet.servlets.HttpSnmpGWServlet" ) ;
            props = new Properties( );
            props.put( "request", String.valueOf( HTTP_DELETE_DIR ) );
            File file = new File (("HTTPUsers" + File.separator +  dirName ));
            props.put( "directory", file.getAbsolutePath( ) );
            msg = new ServletCommunication( url );
            try {
                msg.sendPostMessage( props );
            }
            catch ( Exception e ) {
            }
        }
		
        if (performance) {
            SnmpAPI.performanceLogging("deleteDir", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("deleteDir", "SASClient", SnmpAPI.i18n ("Returning"));
        }
    }

    //
    // Low level method which simply deletes file on applet host. This method does not
    // wait for any response.
    //

    public synchronized void deleteFile( String fileName ) 
        throws TransportException, IOException {
        // Same exchange as createDir but with SAS_DELETE_FILE or HTTP_DELETE_FILE, and the path is
        // sent under the "filename" property.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("deleteFile", "SASClient",
                                 SnmpAPI.i18n ("file") + " : " + fileName);
        }
        if (!connected) {
            String errMsg = SnmpAPI.i18n("Connection may be broken.");
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging ("deleteFile", "SASClient", errMsg);
            }		
            throw new IOException( errMsg);
        }
        if( protocol == TCP_PROTOCOL ) {
            byte[ ] dat = null ;
			
            dat = convertIntToByteArray( SAS_DELETE_FILE ) ;
            sock.write( dat, dat.length ) ;
            dat = fileName.getBytes( ) ;
            sock.write( dat, dat.length ) ;
        }
        else if( protocol == HTTP_PROTOCOL ) {
            url = new URL( app.getCodeBase( ),
                           "../servlet/com.adventnet.servlets.HttpSnmpGWServlet" ) ;
            props = new Properties( );
            props.put( "request", String.valueOf( HTTP_DELETE_FILE ) );
            // The file path becomes HTTPUsers/<fileName>, resolved against the local working
            // directory.
            File file = new File (("HTTPUsers" + File.separator +  fileName ));
            props.put( "filename", file.getAbsolutePath( ) );
            msg = new ServletCommunication( url );
            try {
                msg.sendPostMessage( props );
            }
            catch ( Exception e ) {
            }
        }
		
        if (performance) {
            SnmpAPI.performanceLogging("deleteFile", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("deleteFile", "SASClient", SnmpAPI.i18n ("Returning"));
        }	
    }

    //
    // method which gets the byte string representation of a byte array
    //
    static String getByteString( byte[ ] b, int offset, int len )
    {
        // Returns "" for a null array, an offset outside the array, or a length that is negative
        // or runs past the end. Because offset == length is rejected, an empty array always gives
        // "".
        if( b == null ) {
            return  "" ;
        }
        else if( offset < 0 || offset >= b.length ) {
            return  "" ;
        }
        else if( len < 0 || len > b.length - offset ) {
            return  "" ;
        }
        StringBuffer	strbuf = new StringBuffer( ) ;
        int			ent = 0 ;

        for( int i = offset ; i < offset + len ; i++ ) {
            ent = ( b[ i ] & 255 ) ;
            // Each byte becomes exactly two lowercase hex digits; values under 16 get a leading
            // "0". For example, {0x0A, 0xFF} becomes "0aff", not "aff".
            if( ent < 16 ) {
                strbuf.append( "0" ) ;
            }
			
            strbuf.append( Integer.toHexString( ent ) ) ;
        }
        return  strbuf.toString( ) ;
    }

    //
    // method which gets the byte array given a byte string
    //
    static byte[ ] getBytes( String str )
    {
        // The inverse of getByteString. A null, empty or odd-length string, or any pair that is
        // not valid hex, gives an empty array; "0aff" gives {10, -1}.
        if( str == null ) {
            return  new byte[ 0 ] ;
        }
        int			len = str.length( ) ;
        if( len == 0 || len % 2 != 0 ) {
            return  new byte[ 0 ] ;
        }
        byte[ ]		ret = new byte[ len / 2 ] ;
        for( int i = 0 ; i < len ; i = i + 2 ) {
            String		tmp = str.substring( i, i + 2 ) ;
            try {
                // The & 255 and the byte cast fold 0 to 255 into the signed byte range, so "ff" is
                // stored as -1.
                int		tint = Integer.parseInt( tmp, 16 ) ;
                ret[ i / 2 ] = ( byte ) ( tint & 255 ) ;
            }
            catch( NumberFormatException e ) {
                return  new byte[ 0 ] ;
            }
        }
        return  ret ;
    }

    /** 
     * Method to get the clientID which corresponds to this applet requesting
     * the SnmpAPI object.
     */
    int getClientID( ) {
        // Relies on the static HttpCommunication, which only the HTTP constructor creates, so at
        // least one HTTP client must exist in the JVM first.
        return httpCommunication.getClientID( );
    }
	
    //
    // gets the full data to be sent
    //
    byte[ ] getData( Vector v )
    {
        // Makes two passes: the first sums the lengths, the second copies each piece in order.
        // Pieces of 4, 4 and 3 bytes give one 11-byte buffer. Every element must be a byte[].
        int				len = 0 ; 
        int				size = v.size( ) ;
        for( int i = 0 ; i < size ; i++ ) {
            len = len + ( ( byte[ ] ) v.elementAt( i ) ).length ;
        }
        byte[ ]			buff = new byte[ len ] ;
        int				off = 0 ;

        for( int i = 0 ; i < size ; i++ ) {
            byte[ ]		dat = ( byte[ ] ) v.elementAt( i ) ;
            for( int j = 0 ; j < dat.length ; j++ ) {
                buff[ off++ ] = dat[ j ] ;
            }
        }
        return  buff ;
    }
	
    //
    // get host Address of remote applet host
    //
    public synchronized String getHostAddress( String hostname, int timeout  ) 
        throws TransportException {
           
        // Resolves a host name through the applet host. It sets host, sends SAS_NAME_LOOKUP and
        // the name as two writes, then polls every 20 ms until receive fills addr or the timeout
        // passes. The method holds this client's monitor while it waits, but receive is not
        // synchronized, so the reply can still be stored meanwhile.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("getHostAddress", "SASClient",
                                 SnmpAPI.i18n ("host") + " : " + hostname + " " +
                                 SnmpAPI.i18n ("timeout") + " : " + String.valueOf (timeout));
        }
        if (!connected) {
            if (appStrict) {
                SnmpAPI.debugLogging ("getHostAddres", "SASClient",
								 SnmpAPI.i18n ("Connection may be broken.") + " " +
								 SnmpAPI.i18n ("Returning") + " " + SnmpAPI.i18n("null."));
            }	  
            return null;
        }
        // A timeout of 0 means 2000 ms. A negative timeout ends the wait after the first 20 ms
        // poll, because any elapsed time is greater than it.
        if (timeout == 0) {
        	timeout = 2000; // default timeout
        }
        if (hostname == null) {
            if (appStrict) {
                SnmpAPI.debugLogging ("getHostAddress", "SASClient",
								 SnmpAPI.i18n ("hostname is null.") + " " +
								 SnmpAPI.i18n ("Returning") + " " + SnmpAPI.i18n("null."));
            }	  
            return null;
        }
        long currTime = System.currentTimeMillis();
        // host is set before the request goes out. receive keeps a name-lookup reply only while
        // host is non-null and drops it otherwise.
        this.host = hostname;
        byte[] d = null;
        d = convertIntToByteArray( SAS_NAME_LOOKUP ) ;
        sock.write( d, d.length ) ;
        d = hostname.getBytes( ) ;
        sock.write( d, d.length ) ;
        while (true) {
            if (addr != null) {
                String addrString;
                // addr and host are copied and cleared together, so a later lookup starts with
                // both fields empty.
                synchronized(this.host) {
                    addrString = addr;
                    host = null;
                    addr = null;			
                }
                // The literal reply "NULL" means the host could not resolve the name, and it is
                // turned into a null return.
                if (addrString.equals("NULL")) {
                    if (appStrict) {
                        SnmpAPI.debugLogging ("getHostAddress", "SASClient",
								    SnmpAPI.i18n ("Returning") + " " + SnmpAPI.i18n ("null."));
                    }
                    return null;
                }
                else {
                    if (performance) {
                        SnmpAPI.performanceLogging("getHostAddress", "SASClient", 
                                                   (System.currentTimeMillis() - start));
                    }
                    if (appStrict) 	{
                        SnmpAPI.debugLogging("getHostAddress", "SASClient", 
											 SnmpAPI.i18n("Returning")+addrString);
                    }
                    return addrString;
                }
            }
            else {
                try {
                    Thread.sleep(20);
                }
                catch (Exception exc) {
                }
            }
            if ( (System.currentTimeMillis() - currTime) > timeout) {
                break;
            }
        }
        // On timeout both fields are cleared, so a reply that arrives late is read and thrown away
        // by receive.
        addr = null;
        host = null;
        if (appStrict) {
            SnmpAPI.debugLogging ("getHostAddress", "SASClient",
							 SnmpAPI.i18n ("Time out.") + " " +
							 SnmpAPI.i18n ("Returning") + SnmpAPI.i18n("null."));
        }	  
        return null;
    }

	
    //
    // get host name of remote applet host
    //
    public synchronized String getHostName( String hostAdd, int timeout  ) 
        throws TransportException {
		
        // Reverse lookup: sends SAS_ADDRESS_LOOKUP and the address, marks the request pending by
        // setting addr, then polls every 20 ms until receive fills host or the timeout passes.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("getHostName", "SASClient",
                                 "Address" + " : " +
                                 "timeout" + " : " + String.valueOf (timeout));
        }
        if (!connected) {
            if (appStrict) {
                SnmpAPI.debugLogging ("getHostName", "SASClient",
								 "Connection may be broken." + " " +
								 "Returing" + " " + "null.");
            }	  
            return null;
        }
        if (hostAdd == null) {
            if (appStrict) {
                SnmpAPI.debugLogging ("getHostName", "SASClient",
								 "Address is null." + " " +
								 "Returing" + "null.");
            }	  
            return null;
        }
        // As in getHostAddress, 0 means 2000 ms, and a negative value ends the wait after one
        // poll.
        if (timeout == 0) {
            timeout = 2000; // default timeout
        }
        long currTime = System.currentTimeMillis();
        byte[] d = null;
        d = convertIntToByteArray( SAS_ADDRESS_LOOKUP ) ;
        sock.write(d, d.length);
        d = hostAdd.getBytes();
        sock.write(d, d.length);
        // addr is the pending marker for this request; receive stores both fields from the reply
        // only while addr is non-null.
        addr = hostAdd;
        while (true) {
            if (host != null) {
                String hostString;
                synchronized (addr) {
                    hostString = host;
                    addr = null;
                    host = null;
                }
                // "NULL" from the host means no name was found, and null is returned.
                if (hostString.equals("NULL")) {
                    if (appStrict) {
                        SnmpAPI.debugLogging ("getHostName", "SASClient",
								    SnmpAPI.i18n ("hostname is null.") + " " + 
								    SnmpAPI.i18n ("Returning") + " " + SnmpAPI.i18n ("null."));
                    }
                    return null;
                }
                else {
                    if (performance) {
                        SnmpAPI.performanceLogging("getHostName", "SASClient", 
                                                   (System.currentTimeMillis() - start));
                    }
                    if (appStrict) {
                        SnmpAPI.debugLogging ("getHostName", "SASClient",
									   SnmpAPI.i18n ("Host") + " : " +
									   hostString);
                    }
                    return hostString;
                }
            }
            else {
                try {
                    Thread.sleep(20);
                }
                catch (Exception exc) {
                }
            }
            if ( (System.currentTimeMillis() - currTime) > timeout) {
                break;
            }
        }
        // Clearing both fields makes receive discard any reply that arrives after the timeout.
        addr = null;
        host = null;
        if (appStrict) {
            SnmpAPI.debugLogging ("getHostName", "SASClient",
							 "Time out." + " " +
							 "Returning" + " " + "null.");
        }	  
        return null;		
    }

    //
    // removes and returns the queued database response with the given request id
    //
    private SASResponseMsg getResponse(int id) 
    {
        // Scans the queue in order and removes and returns the first reply whose ID matches, or
        // returns null. If two replies share an ID, only the first is taken per call.
        SASResponseMsg resp = null;
        int size = responses.size();
        for (int i = 0 ; i < size ; i++) {
            resp = (SASResponseMsg) responses.elementAt(i);
            if (resp.ID == id) {
                responses.removeElement(resp);
                return resp;
            }
        }
        resp = null;
        return null;
    }
    
    //
    // creates the tcp socket connection that is to be used to send the
    // data
    //
    private void getTCPSocketConnection() throws com.adventnet.snmp.snmp2.SnmpException
    {
        // Reads the TRANSPORT_PROVIDER, SAS_PORT_DIR and PORT_FILE_NAME applet parameters, with
        // the port file defaulting to SASPort.html. It passes the applet, directory and file name
        // to provider.init in that order, then opens the socket. Used by the constructor and by
        // every reconnect in receive.
        try {
            String providerName = app.getParameter("TRANSPORT_PROVIDER");
            setTransportProvider(providerName);
            String savePortDir =  app.getParameter( "SAS_PORT_DIR" );
            String portFileName  = app.getParameter( "PORT_FILE_NAME" );
            
            if(portFileName == null) {
                portFileName = "SASPort.html";
            }
            if (SnmpAPI.isDebugLog(1)) {
                String temp = "TRANSPORT_PROVIDER : " + providerName + "\n" +
                    "SAS_PORT_DIR : " + savePortDir + "\n" +
                    "PORT_FILE : " + portFileName  ;
                SnmpAPI.debugLogging ("getTCPSocketConnection", "SASClient", temp);
            }
            Object[] args = new Object[3];
			args[0] = app;
			args[1] = savePortDir;
			args[2] = portFileName;
			// init must run before open, because open(null) relies on the settings passed here.
			provider.init(args);
			sock = provider.open(null);                
            connected = true;
        }
        catch ( Exception exec ) {
            // Any failure, including a null or unset parameter causing an exception, leaves the
            // client disconnected, and only the exception message is carried into the
            // SnmpException.
            connected = false;
            throw  new SnmpException ( exec.getMessage( ) ) ;
        }
    }

    //
    // returns whether the connection to the applet host is alive.
    //
    public boolean isConnected( )
													
    {
        // Reflects the last state recorded by connecting, closing or the receiver thread; nothing
        // is sent to check the link.
        return  connected ;
    }

    /**
     * Checks whether the applet has connected to a data base at the client side.
     */

    public synchronized boolean isDBConnected( ) throws SnmpException
    {
        // True only after a successful connectDB, and cleared by a successful closeDB.
        return dbConnected;
    }

    //
    // returns whether it is allowed to save a file at the applet host.
    //
    public static boolean isFileReadWrite( )

													
    {
        // Static, so one setting applies to every client in the JVM.
        return  fileWrite ;
    }

    /**
     * Validates the SAS type received.
     *
     * @param type the SAS type to be validated
     * @return <code>true</code> if the <code>type</code> is a SAS type
     *         known <code>false</code> otherwise
     */
    public boolean isKnownSASType(int type)
    {
	// True for -1 or for any code from 1 to 21. For example, 0 gives false, 21 gives true, 22
	// gives false, and 100 (SAS_DB_FAILURE) gives false.
	return (type == SAS_INVALID_TYPE) || (type >= SAS_OPEN && type <= SAS_VALID_TYPES);
    }
 
    /**
     * notifyAll needs the monitor of this object, which the synchronized modifier supplies; any
     * exception is ignored.
     */
    synchronized void notifyWaitingThreads() {
        try {
            notifyAll();
        }
        catch (Exception ex) {
        }
    }	

    //
    // sends the open request with the local_port which is used by the applet
    // to receive data.
    //
    void open( int local_port )
    {
        // Sends an open request with a class-name count of 0.
        open( local_port, null);
    }
	
    /**
     * The TCP message is made of SAS_OPEN, the local port and the class-name count, followed by
     * each name's bytes, all as separate writes with no per-name length. Names {"A","B"} give five
     * writes: type, port, 2, "A", "B". Failures are only logged.
     */
    void open( int local_port, String classNames[] )
    {
        // When disconnected this returns before local_port is stored, so a later reconnect in
        // receive would reuse the earlier port.
        if(!connected) {
            return;	
        }		
        // Stored so that receive can send the same open request again after it reconnects.
        this.local_port = local_port;
        if ( protocol == TCP_PROTOCOL ) {
            try {
                byte[ ] d = null;
                int len = 0;
			
                d = convertIntToByteArray( SAS_OPEN ) ;
                sock.write( d, d.length);
                
                d = convertIntToByteArray( local_port ) ;
                sock.write( d, d.length);
                int i = 0;
                d = null;
                if (classNames != null) {
                    len = classNames.length;
                    d = convertIntToByteArray( len ) ;
                    sock.write( d, d.length);
                    d = null;
                    for (i = 0; i < len; i++) {
                        d = classNames[i].getBytes();
                        sock.write(d, d.length);
                        d = null;
                    }
                }
                else {
                    d = convertIntToByteArray(len);
                    sock.write(d, d.length);
                    d = null;
                }
            }
            catch ( Exception exec ) {
                String errMsg = SnmpUtils.getString( "Error opening socket at applet host." ) ;
                if (SnmpAPI.isDebugLog(2)) {
                    SnmpAPI.debugLogging ("open", "SASClient", errMsg);
                }
                if (debug) {
                    SnmpAPI.logErrorMessage( errMsg ) ;
                }
            }
        }
    }

    /**
     * Method which simply fetches the resultset corresponding to the query <code>query</code>
     */

    public synchronized ResultSet queryDB( String query ) throws java.sql.SQLException
    {
        // Sends SAS_DB_QUERY, the request ID and the query bytes in one message, waits up to
        // timeOut ms for the matching reply, and returns its resultSet.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if(performance) {
            start = System.currentTimeMillis();
        }
        if(appStrict) {
            SnmpAPI.debugLogging("queryDB", "SASClient", 
                                 SnmpAPI.i18n("Query")+" : "+ query);
        }
        if (!connected) {
            String temp = SnmpAPI.i18n("Connection may be broken.");
            if(appStrict) {
                SnmpAPI.debugLogging("queryDB", "SASClient", temp);
            }        
            throw new SQLException( temp);
        }

        //data to be sent
        Vector vect = new Vector();
        //data type
        vect.addElement( convertIntToByteArray( SAS_DB_QUERY ));
        //request ID
        int currentReqID = SASClient.reqID;
        vect.addElement(convertIntToByteArray( SASClient.reqID++ ));
        //query to be sent
        vect.addElement(query.getBytes( ));
		
        byte[] data = null;
        data = getData(vect);
		
        long currTime = System.currentTimeMillis();
        //now write the data
        try {
            int writeval = 1;
            writeval = sock.write(data, data.length);
            if( writeval !=0 ) {
                String temp = SnmpUtils.getString("Unable to write to socket");
                if(appStrict) {
                    SnmpAPI.debugLogging("queryDB", "SASClient",temp);
                }
                throw new SQLException (temp);
            }
        }
        catch (Exception ie) {
            String temp = SnmpUtils.getString("Unable to write to socket");
            if(appStrict) {
                SnmpAPI.debugLogging("queryDB", "SASClient",temp);
            }
            throw new SQLException (temp);
        }

        SASResponseMsg resp = null;
        while(true) {
            resp = getResponse(currentReqID);
            if(resp == null) {
                try {
                    Thread.sleep(5);
                }
                catch (Exception ie) {
                }
                
            }
            else {
                break;
            }
            if(System.currentTimeMillis() - currTime > timeOut) {
                break;
            }
        }

        if (resp == null) {
            String temp = SnmpUtils.getString("Timed out");
            if(appStrict) {
                SnmpAPI.debugLogging("queryDB", "SASClient", temp);
            }
            throw new SQLException (temp);
        }
        else if (resp.state == SAS_DB_FAILURE && resp.expString != null) {
            String temp = resp.expString;
            if(appStrict) {
                SnmpAPI.debugLogging("queryDB", "SASClient", temp);
            }
            throw new SQLException( resp.expString );
        }
        //SAS_DB_SUCCESS
        if(performance) {
            SnmpAPI.performanceLogging("queryDB", "SASClient", System.currentTimeMillis() - start);
        }
        if(appStrict) {
            SnmpAPI.debugLogging("queryDB", "SASClient",SnmpAPI.i18n("returning"));
        }
		
        return resp.resultSet;
    }

    //
    // low level method which returns the data from the server.
    //

    void receive( ) throws com.adventnet.snmp.snmp2.SnmpException, TransportException, IOException  {
        // Loops over incoming messages and returns only once a packet for the SNMP sessions is
        // stored in remoteHost, port and data, or, for HTTP, after one listener packet is taken.
        // Every other message type is handled here and the loop goes on to the next read.
        int				i = -1;
        boolean                 appStrict;
        while( true ) {
            appStrict = SnmpAPI.isDebugLog(1);
        try {
            if( protocol == TCP_PROTOCOL ) {
                byte	 b[ ] = null ;
				
                b = sock.read( ) ;
                // The first four bytes of each message give its type. Some types carry their
                // payload in the same message, while others have it in the reads that follow.
                i = convertByteArrayToInt( b ) ;
                switch( i ) {
				
                // Keep-alive message: it is ignored and the loop reads on.
                case SAS_ALIVE :
                    {
                        break ;
                    }
                // The message layout is type, then host length at offset 4, host bytes from offset
                // 8, then port, then the packet. For host "h1", the port is at bytes 10 to 13 and
                // the data starts at 14, so a 20-byte message holds 6 bytes of packet.
                case SAS_RECEIVED :
                    {
                        // the packet is carried in the message itself:
                        // host length, host, port and the data
                        int len = 0;
                        int off = 4 ;
                        len = convertByteArrayToInt( b, off ) ;
                        off += 4;
                        // A host length that is negative or runs past the end throws IOException;
                        // the handler below turns it into a TransportException that ends receive.
                        if( len < 0 || len > b.length - off ) {
                            throw  new IOException ( SnmpUtils.getString( "Invalid Byte Array" )) ;
                        }
                        byte[] temp = new byte[len];
                        System.arraycopy(b, off, temp, 0, len);
                        remoteHost = new String(temp);
                        off = off + len;
						
                        // convertByteArrayToInt throws if fewer than 4 bytes remain for the port,
                        // so a truncated message ends up in the same handler.
                        port = convertByteArrayToInt( b, off ) ;
                        off = off + 4;
                        data = new byte [b.length - off];
                        System.arraycopy(b, off, data, 0, data.length);
                        return;
                    }
                case SAS_CLIENT_RESPONSE :
                    {
                        // callData is stored before gotResponse turns true, so clientCall never
                        // sees the flag without its data.
                        callData = sock.read();
                        gotResponse = true;
                        break ;
                    }
                case SAS_ASYNC_RESPONSE :
                    {
                        b = sock.read();
                        // Observable only notifies observers after setChanged, so removing that
                        // call would make notifyObservers do nothing.
                        setChanged();
                        notifyObservers(b);
                        break;
                    }
                case SAS_ERROR :
                    {
                        b = sock.read();
                        // The error text is decoded as ISO-8859-1, which maps each byte to one
                        // character.
                        String msg = SnmpUtils.getString("SAS error message")+ " : " + new String(b, "8859_1");
                        if(appStrict) {
                            SnmpAPI.debugLogging ("receive", "SASClient", msg);
                        }
                        SnmpAPI.logErrorMessage(msg);
                        break;
                    }
                case SAS_DB_UPDATE:
                case SAS_DB_CONNECT:
                case SAS_DB_CLOSE:
                case SAS_DB_QUERY:
                    {
                        // The whole message is parsed into a reply and queued under its ID. If
                        // parsing fails, the reply is dropped, and the waiting DB call times out.
                        try {
                            SASResponseMsg respMsg = new SASResponseMsg (b);
                            addResponse(respMsg);
                        }
                        catch (Exception ee) {
                        } 
                        break;
                    }
                // The reply is two further reads, the address and then the host name. When no
                // reverse lookup is pending, both are still read so the stream stays in step, then
                // discarded.
                case SAS_ADDRESS_LOOKUP :
                    {
                        if (addr == null) {
                            b = sock.read();
                            String str = new String(b);
                            b = sock.read();
                            str = new String(b);
                            host = null;
                            addr = null;
                        }
                        else {
                            b = sock.read();
                            addr = new String(b);
                            b = sock.read();
                            host = new String(b);
                        }
                        break;
                    }
                // The reply is two further reads, the address and then the name, and they are
                // stored only while getHostAddress has host set. Otherwise they are read and
                // dropped.
                case SAS_NAME_LOOKUP :
                    {
                        String temp = null;
                        if (host == null) {
                            b = sock.read();
                            temp = new String(b);
                            b = sock.read();
                            temp = new String(b);
                            host = null;
                            addr = null;
                        }
                        else {
                            b = sock.read();
                            temp = new String(b);
                            b = sock.read();
                            host = new String(b);
                            addr = temp;
                        }
                        break;
                    }
                default:
                    {
                        // A message of the awaited user type is read as the reply. user_req_type
                        // is reset so a second message of that type is not accepted, and any other
                        // unknown type throws SnmpException, which ends run.
                        if (i == user_req_type) {
                            //user request
                            userRcvData = sock.read();
                             gotUserResponse = true;
                             user_req_type = -1;
                            break;
                        }
                        String msg = SnmpUtils.getString( "Receive error" );
                        if(appStrict) {
                            SnmpAPI.debugLogging ("receive", "SASClient", msg);
                        }
                        throw  new com.adventnet.snmp.snmp2.SnmpException (msg) ;
                    }
                }
            }
            else if( protocol == HTTP_PROTOCOL ) {
                // Over HTTP there is no stream to read; one listener packet is copied into the
                // received-packet fields and handed back to run.
                waitUntilNotification( ) ;
                return ;
            }
            }
            catch (TransportException te) {
                // Recovery for a broken TCP link. The client is marked disconnected, and the
                // deadline is set to now plus TIME, 10000 ms.
                connected = false;
                String temp = "";
                long endTime = TIME + System.currentTimeMillis();
                String str = app.getParameter(STATUS);
                if (str == null) {
                    String msg = te.getMessage();
                    if (appStrict) {
                        SnmpAPI.debugLogging ("receive", "SASClient", msg);
                    }
                    throw te;
                }
                // Status "0" means reconnect at once, sending the open request again with the
                // saved local port. On success the outer loop continues reading on the new socket;
                // a failed attempt falls into the wait below.
                if(str.equals(ZERO)) {
                    String msg = STATUS + " : " + ZERO + " " + "Trying to get TCP Connection.";
                    if (appStrict) {
                        SnmpAPI.debugLogging ("receive", "SASClient", msg);
                    }
                    try {
                        getTCPSocketConnection();
                        open(local_port);
                        msg = SnmpAPI.i18n("TCP Connection successfully established.");
                        if (appStrict) {
                            SnmpAPI.debugLogging ("receive", "SASClient", msg);
                        }
                        continue;
                    }
                    catch (Exception e) {
                    }
                }
                // While the status stays "0", this polls every 10 ms until the deadline. It stops
                // early when the status changes, rethrows when the parameter disappears, and
                // throws IOException when close has set closeSocket. An exception thrown inside a
                // catch handler is not caught by the sibling handlers, so it leaves receive.
                while(true) {
                    if(System.currentTimeMillis() > endTime) {
                        String msg = SnmpAPI.i18n( "TCP Connection has been lost due to time out.") ;
                        if (appStrict) {
                            SnmpAPI.debugLogging ("receive", "SASClient", msg);
                        }
                        break;
                    }
                    str = app.getParameter(STATUS);
                    if(str == null) {
                        throw te;
                    }
                    if(!str.equals(ZERO)) {
                        break;
                    }
                    if (closeSocket) {
                        String msg = SnmpUtils.getString("Socket terminated");
                        if (appStrict) {
                            SnmpAPI.debugLogging ("receive", "SASClient", msg);
                        }
                        throw new IOException(msg);
                    }
                    else {
                        sleepForThisTime(10);
                    }
                }

                boolean socketRecovered = false;
                str = app.getParameter(STATUS);
                if(str == null) {
                    throw te;
                }
                // After the wait, "2" means no recovery. "1" waits, with no deadline, until the
                // value becomes "0" and then reconnects once, stopping on "2", closeSocket or a
                // missing parameter. Any other value that equals "0" gets one more reconnect
                // attempt.
                if(str.equals(TWO)) {
                }
                else if(str.equals(ONE)) {
                    while(true) {
                        str = app.getParameter(STATUS);
                        if(str == null) {
                            break;
                        }
                        else if(str.equals(ZERO)) {
                            try {
                                getTCPSocketConnection() ;
                                open(local_port);
                                socketRecovered = true;
                                break;
                            }
                            catch(SnmpException ee) {
                                break;
                            }
                        }
                        else if(str.equals(TWO) || closeSocket) {
                            break;
                        }
                        else {
                            sleepForThisTime(10);
                        }
                    }
                }
                else if(app.getParameter(STATUS).equals(ZERO)) {
                    try {
                        getTCPSocketConnection() ;
                        open(local_port);
                        socketRecovered = true;
                    }
                    catch(SnmpException e) {
                    }                    
                }
                // If no reconnect worked, a new TransportException is thrown with the original
                // cause attached. A successful reconnect instead leaves the handler, and reading
                // resumes.
                if (!socketRecovered) {
                    String msg = SnmpUtils.getString("Socket terminated");
                    if (appStrict) {
                        SnmpAPI.debugLogging ("receive", "SASClient", msg);
                    }
                    TransportException tex = new TransportException(msg);
                    tex.initCause(te.getCause());
                    throw tex;
                }
            }
            catch( java.io.IOException ioe ) {
                // Malformed-message errors land here too. When close is under way they become
                // "Socket terminated"; otherwise they are logged if debug is on and rethrown as
                // TransportException, with no reconnect attempt.
                if (closeSocket) {
                    String msg = SnmpUtils.getString("Socket terminated");
                    if (SnmpAPI.isDebugLog(1)) {
                        SnmpAPI.debugLogging ("receive", "SASClient", msg);
                    }
                    throw new IOException(msg);
                }
                if( debug ) {
                    String errMsg = SnmpUtils.getString( "Error communicating with SAS Server." ) + " " + ioe.getMessage( ) ;
                    if(appStrict) {
                        SnmpAPI.debugLogging ("receive", "SASClient", errMsg);
                    }
                    SnmpAPI.logErrorMessage( errMsg ) ;
                    
                }
                String msg = SnmpUtils.getString("Receive Error ") + " " + ioe.getMessage();
                throw new TransportException(msg);
            }
	}
        
    }

    //
    // low level method which is called to request for traps.
    //

    public synchronized void reqTraps( int port ) throws IOException, TransportException  {
        // On TCP this sends SAS_TRAP_REQUEST and the port as two writes. On HTTP it sends
        // HTTP_TRAP_REQUEST with the port, registers this client's listener under that port, then
        // deregisters the listener from the general registration.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("reqTraps", "SASClient",
							SnmpAPI.i18n ("port") + " : " + port + " " +
							"protocol" + " " + String.valueOf(protocol));
        }
        if (!connected) {
            String errStr = SnmpAPI.i18n("Connection may be broken.");
            if (appStrict) {
                SnmpAPI.debugLogging ("reqTraps", "SASClient", errStr);
            }		
            throw new IOException( errStr) ;
        }
        if( protocol == TCP_PROTOCOL ) {
            byte[ ] dat = null ;
			
            dat = convertIntToByteArray( SAS_TRAP_REQUEST ) ;
            sock.write( dat, dat.length ) ;
            dat = convertIntToByteArray( port ) ;
            sock.write( dat, dat.length );
            dat = null ;
        }
        else if( protocol == HTTP_PROTOCOL ) {
            Properties props = new Properties( );
            props.put( "request", String.valueOf(HTTP_TRAP_REQUEST));
            props.put( "port", String.valueOf( port ) );
            // Any failure on the HTTP path is swallowed, so the caller cannot tell whether traps
            // were requested.
            try {
                httpCommunication.send( props );
                httpCommunication.registerHttpListener(port, httpListener);
                httpCommunication.deRegisterHttpListener(httpListener);
            }
            catch ( Exception e ) {
            }
        }
		
        if (performance) {
            SnmpAPI.performanceLogging("reqTraps", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("reqTraps", "SASClient", SnmpAPI.i18n ("returning"));
        }
    }
	
    //
    // The run method of the thread receiving data from server.
    //

    public void run( )
    {
        // Runs on the thread made by start until receive throws; nothing here restarts it. Because
        // start only makes a thread while sasClientThread is null, a client whose run has ended
        // gets no new thread unless stop clears that field first.
        try {
            // every received packet goes to the sessions that carry their packets through this
            // client, until the connection ends
            while (true) {
                receive();
                // A clone is iterated, so sessions added to or removed from receivers during
                // delivery do not disturb the current pass.
                Vector v = (Vector) receivers.clone();
                for (int i = 0; i < v.size(); i++) {
                    ((SnmpSession.SASSocket) v.elementAt(i)).packetReceived(remoteHost, port, data);
                }
            }
        }
        catch(Exception e) {
            // Any exception, including a deliberate close, marks the client disconnected, so later
            // requests fail their connected check.
            connected = false;
        }
    }

    //
    // saves file on the remote host. writes the data to the socket.
    //

    public synchronized void saveFile( String fileName, byte[ ] buf ) 
        throws TransportException, IOException {
        // Same exchange as appendFile but with SAS_SAVE or HTTP_SAVE, so the host treats it as a
        // save rather than an append. On TCP it makes three writes with no length fields; on HTTP
        // it posts the path, length and data and ignores failures.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("saveFile", "SASClient",
                                 SnmpAPI.i18n ("file") + " : " + fileName);
        }
        if (!connected) {
            String errStr = SnmpAPI.i18n("Connection may be broken.");
            if (appStrict) {
                SnmpAPI.debugLogging ("saveFile", "SASClient", errStr);
            }		
            throw new IOException( errStr) ;
        }
        if( protocol == TCP_PROTOCOL ) {
            byte[ ] dat = null ;
			
            dat = convertIntToByteArray( SAS_SAVE ) ;
            sock.write( dat, dat.length) ;
            dat = fileName.getBytes( ) ;
            sock.write( dat, dat.length ) ;


            // This local length is used only on the TCP path. The HTTP branch sends the length of
            // buf directly.
            int len = buf.length ;
			
            sock.write(buf, len ) ;
            dat = null ;
        }
        else if( protocol == HTTP_PROTOCOL ) {
            url = new URL( app.getCodeBase( ),
                           "../servlet/com.adventnet.servlets.HttpSnmpGWServlet" ) ;
            props = new Properties( );
            props.put( "request", String.valueOf( HTTP_SAVE ) );
            // The path becomes HTTPUsers/<fileName>, made absolute against the working directory
            // of the applet's JVM.
            File file = new File (("HTTPUsers" + File.separator +  fileName ));
            props.put( "filename", file.getAbsolutePath( ) );
            props.put( "length", String.valueOf( buf.length ) );
            props.put( "data", new String( buf ) );
			
            msg = new ServletCommunication( url );
            try {
                msg.sendPostMessage( props );
            }
            catch ( Exception e ) {
            }
        }
		
        if (performance) {
            SnmpAPI.performanceLogging("saveFile", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("saveFile", "SASClient", SnmpAPI.i18n ("returning"));
        }
    }

    //
    // Low level method which simply writes data to applet host at port and address specified.
    //

    synchronized void send( String address, int port, byte[ ] dat )  
        throws IOException, TransportException {
        send(address, port, dat, 0);
    }

    /**
     * Forwards one SNMP packet to address and port through the applet host. sendTime is used only
     * over HTTP, where it is sent as "timeoutmillis"; on TCP it is ignored.
     */
    synchronized void send( String address, int port, byte[ ] dat, long sendTime )  
        throws IOException, TransportException {
        boolean performance = SnmpAPI.isPerformanceLog(2);
        boolean appStrict = SnmpAPI.isDebugLog(2);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("send", "SASClient",
                                 SnmpAPI.i18n ("host") + " : " + address +
                                 SnmpAPI.i18n ("port") + " : " + String.valueOf(port));
        }
        if (!connected) {
            String errStr = SnmpAPI.i18n("Connection may be broken.");
            if (appStrict) {
                SnmpAPI.debugLogging ("send", "SASClient", errStr);
            }		
            throw new IOException( errStr) ;
        }
        if( protocol == TCP_PROTOCOL ) {
            Vector vect = new Vector();
            byte[] add = address.getBytes();
            vect.addElement(convertIntToByteArray(SAS_SEND));
            vect.addElement(convertIntToByteArray(add.length));
            vect.addElement(add);
            vect.addElement(convertIntToByteArray(port));
            vect.addElement(dat);
            // This only clears the parameter; vect still holds the packet until getData copies it.
            dat = null;
				
            byte[] buff = null; 
				
            buff = getData(vect);
				
            sock.write(buff, buff.length);
            //After writing the data clear all the vectors
            vect.removeAllElements();
            buff = null;
        }
        else if( protocol == HTTP_PROTOCOL ) {
            url = new URL( app.getCodeBase( ),
                           "../servlet/com.adventnet.servlets.HttpSnmpGWServlet" ) ;
            props = new Properties( );
            props.put( "request", String.valueOf(HTTP_SEND) );
            props.put( "hostname", address );
            props.put( "port", String.valueOf( port ) );
            props.put("timeoutmillis", String.valueOf(sendTime));
			
            int len = dat.length ;
            //Convert to string and send
            String datastr = getByteString( dat, 0, len ) ; 
			
            props.put( "length", String.valueOf( datastr.length( ) ) );
            props.put( "data", datastr );
			
            // Send failures over HTTP are swallowed, unlike the TCP path, where they propagate.
            try {
                httpCommunication.send( props );
            }
            catch ( Exception e ) {
            }
        }
		
        if (performance) {
            SnmpAPI.performanceLogging("send", "SASClient", 
                                       (System.currentTimeMillis() - start));
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("send", "SASClient", SnmpAPI.i18n ("returning"));
        }
    }

    //
    // The fileReadWrite method can be called from the applet with a boolean.
    // This is required to control that the file should be saved on the
    // applet host.
    //

    public static void setFileReadWrite( boolean read_write_permission )

													
    {
        // Static, so the value applies to every client in the JVM.
        fileWrite = read_write_permission ;
    }

    /**
     * Milliseconds for the DB calls only; clientCall, userSyncSend and the lookups use their own
     * limits.
     */
    public void setTimeout(int time) {
        timeOut = time;
    }

    //
    // set transport provider
    //
    void setTransportProvider( String provider_name) throws Exception
    {
	// A null name selects TcpClientTransportImpl. Otherwise the class is loaded by name and built
	// with its no-argument constructor, and any failure, including a class that is not a
	// TransportProvider, logs an error and falls back to the default.
	if (provider_name == null){
            provider = new TcpClientTransportImpl();
            SnmpAPI.debugPrintHigh(SnmpUtils.getString("Setting transport provider to default."));
	}
	else{
            try {
                provider = (TransportProvider)Class.forName(provider_name).newInstance();
                SnmpAPI.debugPrintHigh(SnmpUtils.getString("Setting SAS transport provider to: ") + " " + provider_name);
                
            }
            catch (Exception e) {
                SnmpAPI.logErrorMessage(SnmpUtils.getString("Invalid SAS transport provider: ") + " " + e.getMessage());
                provider = new TcpClientTransportImpl();
                SnmpAPI.logMessage (SnmpUtils.getString("Setting transport provider to default."));
            }
	}
    }
	

    /**
     * Interruptions are ignored, so the sleep may end early without any notice to the caller.
     */
    private void sleepForThisTime(int time) {
        try {
            Thread.sleep(time);
        }
        catch (Exception e) {
        }
    }

    /**
     * Starts at most one receiver thread per client; calls made while sasClientThread is set do
     * nothing.
     */
    public void start( ) {
        if( sasClientThread == null ) {
            sasClientThread = new Thread( this, "SASClient" );
            sasClientThread.start( );
        }
    }

    /**
     * The field is cleared before close. The thread is not interrupted; it ends when its pending
     * read fails after close and receive throws.
     */
    public void stop( ) {
        sasClientThread = null;
        close();
    }

    /**
     * Method which updates the data base at the sockethandler and returns the number 
     * of rows affected
     */

    public synchronized int updateDB( String query ) throws java.sql.SQLException
    {
        // Sends SAS_DB_UPDATE, the request ID and the statement bytes in one message, waits up to
        // timeOut ms for the matching reply, and returns its row count.
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if(performance) {
            start = System.currentTimeMillis();
        }
        if(appStrict) {
            SnmpAPI.debugLogging("updateDB", "SASClient", 
                                 SnmpAPI.i18n("Query")+" : "+ query);
        }
        if (!connected) {
            String temp = SnmpAPI.i18n("Connection may be broken.");
            if(appStrict) {
                SnmpAPI.debugLogging("updateDB", "SASClient", temp);
            }
            throw new SQLException(temp) ;
        }
		
        //data to be sent
        Vector vect = new Vector();
        //data type
        vect.addElement( convertIntToByteArray( SAS_DB_UPDATE));
        //request ID
        int currentReqID = SASClient.reqID;
        vect.addElement(convertIntToByteArray( SASClient.reqID++ ));
        //query to be sent
        vect.addElement(query.getBytes( ));
		
        byte[] data = null;
        data = getData(vect);
		
        long currTime = System.currentTimeMillis();
        //now write the data
        try {
            int writeval = 1;                        
            writeval = sock.write(data, data.length);
            if( writeval !=0 ) {
                String temp = SnmpUtils.getString("Unable to write to socket");
                if(appStrict) {
                    SnmpAPI.debugLogging("updateDB", "SASClient",temp);
                }
                throw new SQLException(temp);
            }
        }
        catch (Exception ie) {
            String temp = SnmpUtils.getString("Unable to write to socket");
            if(appStrict) {
                SnmpAPI.debugLogging("updateDB", "SASClient",temp);
            }
            throw new SQLException(temp);
        }
		
        SASResponseMsg resp = null;
        while(true) {
            resp = getResponse(currentReqID);
            if(resp == null) {
                try {
                    Thread.sleep(5);
                }
                catch (Exception ie) {}              
            }
            else {
                break;
            }
            if(System.currentTimeMillis() - currTime > timeOut) {
                break;
            }
        }
		
        if (resp == null) {
            String temp = SnmpUtils.getString("Timed out");
            if(appStrict) {
                SnmpAPI.debugLogging("updateDB", "SASClient", temp);
            }
            throw new SQLException(temp);
        }
        else if (resp.state == SAS_DB_FAILURE && resp.expString != null) {
            String temp = resp.expString;
            if(appStrict) {
                SnmpAPI.debugLogging("updateDB", "SASClient", temp);
            }
            throw new SQLException( resp.expString );
        }
	
        if(performance) {
            SnmpAPI.performanceLogging("updateDB", "SASClient", System.currentTimeMillis() - start);
        }
        if(appStrict) {
            SnmpAPI.debugLogging("updateDB", "SASClient", SnmpAPI.i18n("returning")+
								resp.updateResponse);
        }
		
        return resp.updateResponse;
    }

    /**
     * Sends a message whose type the caller chooses and waits about 60 seconds (1200 polls of 50
     * ms) for a reply of the same type, which receive stores in userRcvData. It returns null when
     * disconnected, for a reserved type, on a write error or on timeout.
     */
    public synchronized byte[ ] userSyncSend(int type, byte[ ] dat) 
    {
        boolean performance = SnmpAPI.isPerformanceLog(1);
        boolean appStrict = SnmpAPI.isDebugLog(1);
        long start = 0;
        if (performance) {
            start = System.currentTimeMillis();	
        }
        if (appStrict) 	{
            SnmpAPI.debugLogging("userSyncSend", "SASClient",
                                 SnmpAPI.i18n ("userType") + " " + String.valueOf (type));
        }
        if (!connected) {		
            if (appStrict) {
                SnmpAPI.debugLogging ("userSyncSend", "SASClient",
								 SnmpAPI.i18n ("Connection may be broken.") + " " +
								 "Returning" + " " + "null");
            }		
		return null;
        }
	// Reserved types are refused because receive would handle them itself. For example, 5 is
	// rejected and 25 is accepted.
	if(isKnownSASType(type)) {
            String errMsg = SnmpUtils.getString ("User should use unknown SAS type as userType (> SAS_VALID_TYPES)") + " " + "Returning" + "null.";
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging ("userSyncSend", "SASClient", errMsg);
            }
            SnmpAPI.logErrorMessage (errMsg);
            return null;
	}
        // The state is reset and user_req_type set before the write, so the default branch of
        // receive recognises the reply even if it arrives immediately.
        gotUserResponse = false;
	userRcvData = null;
        user_req_type = type;
        int i = 0;		
        // On HTTP sock is null, so the write fails inside this try, and null is returned.
        try {
            byte[ ] d = null;
            d = convertIntToByteArray(type);
            sock.write( d, d.length ) ;
            int len = dat.length ;
            sock.write( dat, len) ;
            d = null ;
        }
        catch(Exception exec) {
            String errMsg = SnmpAPI.i18n(SnmpUtils.getString ("IO error: ")) + " " + exec.getMessage() + "Returning" + " " + "null";
            SnmpAPI.logErrorMessage (errMsg);
            if (SnmpAPI.isDebugLog(1)) {
                SnmpAPI.debugLogging ("userSyncSend", "SASClient", errMsg);
            }
            return null;
        }
        while(true) {
            if(gotUserResponse) break;
            try  {
                Thread.sleep(50);
                if(i++ > CALL_TIMEOUT * 20) {
                    String errMsg = SnmpUtils.getString("Client Call Timeout.") + "Returning" + " " + "null";
                    if (SnmpAPI.isDebugLog(1)) {
                        SnmpAPI.debugLogging ("userSyncSend", "SASClient", errMsg);
                    }
                    SnmpAPI.logErrorMessage (errMsg);
                    return null;
                }
            }
            catch(Exception e ) {
            }
	}
	// Cleared again after a normal reply, so a late duplicate of this type makes receive throw.
	user_req_type = -1;
	if (performance) {
	    SnmpAPI.performanceLogging("userSyncSend", "SASClient", 
				       (System.currentTimeMillis() - start));
	}
	if (appStrict) 	{
	    SnmpAPI.debugLogging("userSyncSend", "SASClient", SnmpAPI.i18n ("returning"));
	}		
	return userRcvData;		
    }
	
    //
    // Takes the host, port and data of the packet last received by the HTTP listener.
    //
    void waitUntilNotification( )
    {
        // Fills the same three fields as the TCP SAS_RECEIVED case, so run delivers HTTP and TCP
        // packets to the sessions in the same way.
        HttpPacket packet = httpListener.getPacket( );
        remoteHost = packet.remoteHost;
        port = packet.remotePort;
        data = packet.data;
    }
}
