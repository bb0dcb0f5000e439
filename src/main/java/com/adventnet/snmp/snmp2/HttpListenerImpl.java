package com.adventnet.snmp.snmp2;

import java.util.Vector;

/**
 * Queues the packets HttpCommunication hands to one SASClient until the client takes them.
 * The client's monitor is used to wait for and announce new packets.
 */
class HttpListenerImpl
{
    SASClient client;
    private Vector packets = new Vector();

    HttpListenerImpl(SASClient client)
    {
        this.client = client;
    }

    void packetReceived(HttpPacket packet)
    {
        // The packet is queued before the client's waiters are woken, so a woken getPacket finds
        // it.
        packets.addElement(packet);
        client.notifyWaitingThreads();
    }

    /**
     * Removes and returns the oldest packet, waiting for one if none is queued.
     */
    HttpPacket getPacket()
    {
        synchronized (client) {
            // The loop also covers spurious wakeups and notifications meant for other listeners of
            // the same client.
            while (packets.isEmpty()) {
                try {
                    // Interrupts are ignored; the call returns only with a packet.
                    client.wait();
                }
                catch (InterruptedException e) {
                }
            }
            HttpPacket packet = (HttpPacket) packets.elementAt(0);
            packets.removeElementAt(0);
            return packet;
        }
    }
}
