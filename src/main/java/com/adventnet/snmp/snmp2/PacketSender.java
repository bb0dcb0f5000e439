package com.adventnet.snmp.snmp2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is for internal use. Users do not need to access
 * this class.
 * Sends the requests of a session from a queue, in order, with an optional delay
 * between packets. The timeout of a request starts when its packet actually leaves.
 */
class PacketSender extends Thread {

	private DatagramSocket sock;

	/** the session's outstanding requests; a queued packet whose request is gone is not sent */
	private Vector requestList;

	private TimeoutPolicy policy;

	private Vector queue = new Vector();

	private int interPacketDelay = 0;

	/**
	 * True from the time a packet is taken off the queue until its send has finished;
	 * waitTillNotification waits on it.
	 */
	private boolean sending = false;

	private boolean closed = false;

	/**
	 * The client lists are those of the session; the sender itself only needs the request list.
	 */
	PacketSender(DatagramSocket sock, Vector requestList, Vector clients, Hashtable snmpClients, TimeoutPolicy policy) {
		// A daemon thread does not keep the JVM alive, and it starts as soon as the sender is
		// built.
		super("PacketSender");
		this.sock = sock;
		this.requestList = requestList;
		this.policy = policy;
		setDaemon(true);
		start();
	}

	/**
	 * Queues the packet of the request pdu.
	 */
	void send(TransportPacket packet, SimplePDU pdu) {
		synchronized (queue) {
			queue.addElement(new Object[] { packet, pdu });
			queue.notifyAll();
		}
	}

	public void run() {
		while (true) {
			Object[] item;
			DatagramSocket s;
			synchronized (queue) {
				while (queue.isEmpty() && !closed) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
					}
				}
				// Checked after the wait, so close ends the thread without taking another packet.
				if (closed)
					return;
				item = (Object[]) queue.elementAt(0);
				queue.removeElementAt(0);
				sending = true;
				// The socket is read under the lock, so setSocket affects only packets taken after
				// it.
				s = sock;
			}
			TransportPacket packet = (TransportPacket) item[0];
			SimplePDU pdu = (SimplePDU) item[1];
			// A request that has left the session's list is skipped, but the inter-packet delay
			// still follows.
			if (requestList.contains(pdu)) {
				// The timeout is set before the datagram goes out, and it is set even when the
				// send fails.
				pdu.sent(policy.getTimeout(pdu));
				try {
					s.send((DatagramPacket) packet.getProtocolPacket());
				} catch (IOException e) {
					// a packet that could not be sent is left to time out and be retried
				}
			}
			synchronized (queue) {
				// Clearing the flag and notifying wakes waitTillNotification.
				sending = false;
				queue.notifyAll();
			}
			// The delay runs outside the lock, so send can keep queuing during it.
			if (interPacketDelay > 0) {
				try {
					Thread.sleep(interPacketDelay);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Waits until the packet being sent, if any, has left.
	 */
	void waitTillNotification() {
		synchronized (queue) {
			while (sending) {
				try {
					queue.wait();
				} catch (InterruptedException e) {
					// An interrupt ends the wait early, even while a packet is still being sent.
					return;
				}
			}
		}
	}

	void setSocket(DatagramSocket sock) {
		synchronized (queue) {
			this.sock = sock;
		}
	}

	void setTimeoutPolicy(TimeoutPolicy policy) {
		this.policy = policy;
	}

	/**
	 * Milliseconds to wait after each packet.
	 */
	void setInterPacketDelay(int delay) {
		interPacketDelay = delay;
	}

	/**
	 * Drops the queued packets and ends the thread.
	 */
	void close() {
		// A packet already taken off the queue is still sent; the thread ends when it next checks
		// closed.
		synchronized (queue) {
			closed = true;
			queue.removeAllElements();
			queue.notifyAll();
		}
	}
}
