package com.adventnet.management.transport;

/**
 * Makes client connections. init is called once with provider specific arguments, then open
 * gives a connected session.
 */
public interface TransportProvider {

    public void init(Object[] args) throws TransportException;

    /**
     * address is provider specific; TcpClientTransportImpl ignores it.
     */
    public SessionTransportProvider open(String address[]) throws TransportException;
}
