package com.adventnet.management.transport;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;

/**
 * Client side of the TCP framing of TcpSessionTransportImpl: every message is a 4-byte
 * big-endian length followed by that many bytes. The server listens on the applet's code base
 * host; the port it listens on is read from a file that the web server publishes next to the
 * applet.
 */
public class TcpClientTransportImpl implements TransportProvider {
    Applet applet = null;
    String portDir = null;
    String portFileName = null;

    /**
     * args holds the applet, the directory of the port file relative to the code base (null
     * for the code base itself) and the port file name.
     */
    public void init(Object[] args) throws TransportException {
	// args needs at least three entries in this order; anything else throws a runtime exception
	// rather than TransportException.
	applet = (Applet) args[0];
	portDir = (String) args[1];
	portFileName = (String) args[2];
    }

    /**
     * Reads the port from the port file and connects to it. The address argument is not used;
     * host and port come from the arguments given to init.
     */
    public SessionTransportProvider open(String address[]) throws TransportException {
	URL codeBase = applet.getCodeBase();
	String file = portFileName;
	if(portDir != null) {
	    // For example, portDir "conf" and file "port.html" give "conf/port.html", resolved against
	    // the code base.
	    file = portDir.endsWith("/") ? portDir + portFileName : portDir + "/" + portFileName;
	}
	try {
	    int port = readPort(new URL(codeBase, file));
	    // The host always comes from the code base; only the port is read from the file.
	    Socket socket = new Socket(codeBase.getHost(), port);
	    return new TcpSessionTransportImpl(socket);
	} catch(IOException e) {
	    TransportException te = new TransportException(e.toString());
	    // The IOException is kept as the cause.
	    te.initCause(e);
	    throw te;
	} catch(NumberFormatException e) {
	    throw new TransportException("Invalid port in " + file + ": " + e.getMessage());
	}
    }

    // The port file holds the port number; any HTML tags around it are dropped.
    private int readPort(URL url) throws IOException {
	InputStream in = url.openStream();
	ByteArrayOutputStream buf = new ByteArrayOutputStream();
	try {
	    byte[] b = new byte[512];
	    int n;
	    while((n = in.read(b)) != -1) {
		buf.write(b, 0, n);
	    }
	} finally {
	    in.close();
	}
	// ISO-8859-1 turns every byte into one char, so decoding cannot fail.
	String text = new String(buf.toByteArray(), "ISO-8859-1");
	// For example, "<html><body> 8000 </body></html>" gives 8000. Any other text left over makes
	// parseInt throw.
	return Integer.parseInt(text.replaceAll("<[^>]*>", "").trim());
    }
}
