package com.adventnet.management.transport;

/**
 * One open connection that carries whole messages. Each write sends one message and each
 * read returns the next whole message.
 */
public interface SessionTransportProvider {

    /**
     * Returns the next message. Blocks until it has arrived.
     */
    public byte[] read() throws TransportException;

    /**
     * Sends the first length bytes of buffer as one message. Returns 0 on success.
     */
    public int write(byte[] buffer, int length) throws TransportException;

    /**
     * Closes the connection. Returns 0 on success.
     */
    public int close() throws TransportException;
}
