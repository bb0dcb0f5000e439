/*
 * Frames messages over an already connected TCP socket: each message is a four-byte big-endian
 * length from DataOutputStream.writeInt followed by that many body bytes. The constructor wraps
 * the socket's streams in buffered data streams. write sends the prefix and the body, then
 * flushes. read decodes the prefix and passes the count to readMessage. open does no work, so the
 * socket must be connected before construction.
 */
package com.adventnet.management.transport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

// tcp transport implementation

public class TcpSessionTransportImpl implements SessionTransportProvider {
    Socket socket = null;
    DataOutputStream out = null;
    DataInputStream in = null;
	private String hostName = null;

    public TcpSessionTransportImpl(Socket socket) {
		this.socket = socket;
		// The host name is resolved once and cached here, so getHostName still answers after close
		// has dropped the socket.
		hostName = this.socket.getInetAddress().getHostName();
		try {
		    in = new DataInputStream(new BufferedInputStream(this.socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(this.socket.getOutputStream()));
		} catch(IOException e){}
    }
    
    public int close() throws TransportException {
	try{
	    if(socket != null){
		socket.close();
		socket = null;
	    }
	}catch (IOException e) { e.printStackTrace(); return -1; }

	return 0; // succesfull

    }

    public InetAddress getAddress() {
        return socket.getInetAddress();
    }

	public String getHostName(){
		return hostName;
	}

    public int getPort() {
	// Reports the local port of this end of the connection, not the peer's port.
	return socket.getLocalPort(); 
    }
    
    public int open(String address[]) throws TransportException {
	return 0;  // successfull
    }

    // reads a length-prefixed message
    public byte[] read() throws TransportException {
	try {
	    int datalength = 0;
	    while(true) {
		try {
		    // A StreamCorruptedException restarts the loop and reads a fresh length, while end of
		    // stream or a socket error becomes a closed-socket TransportException.
		    datalength = in.readInt();
		} catch(java.io.StreamCorruptedException streamexp) {
		    continue;
		} catch(java.io.EOFException eofexp){
		    throw new TransportException("Socket is Closed."); 
		} catch (java.net.SocketException sexception){
		    throw new TransportException("Socket is Closed."); 
		}
		if(datalength < 0) {
		    throw new TransportException("Invalid message length: " + datalength);
		}
		return readMessage(datalength);
	    }
	} catch(IOException e) {
	     throw new TransportException(e.toString()); 
	}
    }

    // reads the message body in chunks so that memory grows only with the data received
    private byte[] readMessage(int length) throws IOException {
	// For a length of 20000 the loop reads 8192, then 8192, then 3616 bytes; a zero length skips
	// the loop and yields an empty array.
	int chunkSize = Math.min(length, 8192);
	ByteArrayOutputStream buf = new ByteArrayOutputStream(chunkSize);
	byte[] chunk = new byte[chunkSize];
	int remaining = length;
	while(remaining > 0) {
	    int n = Math.min(remaining, chunk.length);
	    in.readFully(chunk, 0, n);
	    buf.write(chunk, 0, n);
	    remaining -= n;
	}
	return buf.toByteArray();
    }

    public int write(byte[] buffer,int length) throws TransportException {
	try {
	    out.writeInt(length);
	    // Only the first length bytes of buffer are sent, matching the prefix just written.
	    out.write(buffer, 0, length);
	    out.flush(); 
	} catch(IOException e) { 
		 throw new TransportException(e.toString());
 	}
	return 0;  // successfull 
    }

}
