package com.adventnet.management.transport;

/**
 * Raised by the transport classes when a connection cannot be made, read or written.
 */
public class TransportException extends Exception {

    /**
     * Callers with an underlying exception attach it with initCause.
     */
    public TransportException(String message) {
        super(message);
    }
}
