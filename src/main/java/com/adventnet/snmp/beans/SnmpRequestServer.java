package com.adventnet.snmp.beans;

import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpClient;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpPDU;
import com.adventnet.snmp.snmp2.SnmpSession;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;
import java.util.Vector;

/**
 * <code>SnmpRequestServer</code> sends the requests of an SnmpTarget without waiting: each
 * send*Request method returns the request ID at once, and the response (or, if timeout events
 * are asked for, the timeout) comes later to the ResultListeners.
 */
public class SnmpRequestServer extends SnmpTarget implements SnmpClient
{
	/** the ID under which the session hands this bean its responses */
	private int sessionClientID = 0;
	/** IDs of the requests sent and not yet answered */
	private Vector pending = new Vector();

	public SnmpRequestServer()
	{
		super();
		register();
	}

	public SnmpRequestServer(Applet applet)
	{
		super(applet);
		register();
	}

	public SnmpRequestServer(int protocol, ProtocolOptions options)
	{
		super(protocol, options);
		register();
	}

	private void register()
	{
		// The ID is set on every PDU this bean sends, so the session hands this bean its
		// responses. releaseResources removes the bean again.
		sessionClientID = session.addSnmpClient(this);
	}

	/**
	 * Sends a get request on the object list.
	 * @return the request ID, or -1 on an error (see getErrorString)
	 */
	public int sendGetRequest()
	{
		return send(SnmpAPI.GET_REQ_MSG);
	}

	/**
	 * Sends a getnext request on the object list.
	 * @return the request ID, or -1 on an error
	 */
	public int sendGetNextRequest()
	{
		return send(SnmpAPI.GETNEXT_REQ_MSG);
	}

	/**
	 * Sends a getbulk request on the object list, with the non-repeaters and max-repetitions
	 * set.
	 * @return the request ID, or -1 on an error
	 */
	public int sendGetBulkRequestList()
	{
		if(version == SnmpAPI.SNMP_VERSION_1)
		{
			// Getbulk does not exist in v1, so the request is refused before anything is sent.
			errorCode = ErrorMessages.INVALID_V1_REQ;
			error = ErrorMessages.getErrorString(errorCode);
			return -1;
		}
		return send(SnmpAPI.GETBULK_REQ_MSG);
	}

	/**
	 * Sends a set request of the first object to the value.
	 * @return the request ID, or -1 on an error
	 */
	public int sendSetRequest(String value)
	{
		// Only the first OID of the list is set; the others are ignored.
		if(!hasOids())
			return -1;
		SnmpPDU pdu = prepare(SnmpAPI.SET_REQ_MSG);
		try
		{
			// Held across the send as in send(); callback takes this lock too, so it cannot look
			// for the ID before sent() records it. sent() takes the lock again, which Java
			// monitors allow.
			synchronized(pending)
			{
				return sent(reqHandler.sendSet(session, pdu, mibOps, oidList[0].toString(), value));
			}
		}
		catch(SnmpException e)
		{
			setErrorMessage(e, pdu);
			return -1;
		}
	}

	/**
	 * Sends a set request of the objects of the list to the values, one per object.
	 * @return the request ID, or -1 on an error
	 */
	public int sendSetRequestList(String[] values)
	{
		if(!hasOids())
			return -1;
		// One value per OID, in the same order.
		if(values == null || values.length != oidList.length)
		{
			errorCode = ErrorMessages.ILLEGAL_ARG;
			error = ErrorMessages.getErrorString(errorCode);
			return -1;
		}
		SnmpPDU pdu = prepare(SnmpAPI.SET_REQ_MSG);
		try
		{
			synchronized(pending)
			{
				return sent(reqHandler.sendSetList(session, pdu, mibOps, getObjectIDList(), values));
			}
		}
		catch(SnmpException e)
		{
			setErrorMessage(e, pdu);
			return -1;
		}
	}

	private boolean hasOids()
	{
		// The previous error is cleared first, so the error fields describe only this call.
		errorCode = ErrorMessages.NO_ERR_REGISTERED;
		error = null;
		if(oidList == null || oidList.length == 0)
		{
			errorCode = ErrorMessages.OID_NOT_SPECIFIED;
			error = ErrorMessages.getErrorString(errorCode);
			return false;
		}
		return true;
	}

	private SnmpPDU prepare(byte command)
	{
		SnmpPDU pdu = getPdu(command);
		pdu.setClientID(sessionClientID);
		return pdu;
	}

	private int sent(int reqid)
	{
		synchronized(pending)
		{
			pending.addElement(new Integer(reqid));
		}
		return reqid;
	}

	private int send(byte command)
	{
		if(!hasOids() || !checkOids())
			return -1;
		SnmpPDU pdu = prepare(command);
		// Each OID goes out with a null value, as get-type requests carry.
		for(int i=0; i<oidList.length; i++)
			pdu.addNull(oidList[i]);
		try
		{
			// the pending entry goes in before the response can come back
			synchronized(pending)
			{
				return sent(reqHandler.sendSNMPRequest(session, pdu));
			}
		}
		catch(SnmpException e)
		{
			setErrorMessage(e, pdu);
			return -1;
		}
	}

	/**
	 * Community checks are the agent's business; every response is taken.
	 */
	public boolean authenticate(SnmpPDU pdu, String community)
	{
		// Every response is accepted.
		return true;
	}

	/**
	 * Takes the responses and timeouts of the requests of this bean and hands them to the
	 * listeners.
	 */
	public boolean callback(SnmpSession session, SnmpPDU pdu, int requestID)
	{
		synchronized(pending)
		{
			// IDs this bean did not send, or has already handled, give false; each ID is handled
			// once.
			if(!pending.removeElement(new Integer(requestID)))
				return false;
		}
		// A null PDU is a timeout.
		if(pdu == null)
		{
			errorCode = ErrorMessages.REQ_TIMEDOUT;
			error = ErrorMessages.getErrorString(errorCode);
			exceptionCode = 0;
			// The error fields are set even when no event is sent.
			if(sendTimeoutEvents && listeners.size() > 0)
			{
				ResultEvent event = new ResultEvent(this, null, error, requestID);
				// A copy, so a listener may add or remove listeners while being notified.
				Vector list = (Vector)listeners.clone();
				for(int i=0; i<list.size(); i++)
					((ResultListener)list.elementAt(i)).setResult(event);
			}
			return true;
		}
		if(pdu.getCommand() == SnmpAPI.REPORT_MSG)
		{
			// a report answers a v3 request the agent's security model refused
			errorCode = ErrorMessages.UNKNOWN_ERR;
			// The report's first OID names the condition the agent reported.
			error = SnmpUtils.getString("Report received :")+" "+pdu.getObjectID(0);
			ResultEvent event = new ResultEvent(this, pdu, error, requestID);
			Vector list = (Vector)listeners.clone();
			for(int i=0; i<list.size(); i++)
				((ResultListener)list.elementAt(i)).setResult(event);
			return true;
		}
		genEvent(pdu);
		return true;
	}

	/**
	 * The packets of the session when debugging is on (see setDebug).
	 */
	public void debugPrint(String message)
	{
		// Goes to the logger at level 3 only when logging is on and clientID is non-zero;
		// otherwise to System.out.
		if(logFlag && clientID != 0)
			loggerImpl.out(printStr+" SnmpRequestServer : "+message, 3);
		else
			System.out.println(message);
	}

	/**
	 * Leaves the session before giving it up.
	 */
	public void releaseResources()
	{
		// Removed first, so the session hands no more responses to this bean while it is being
		// released.
		session.removeSnmpClient(this);
		super.releaseResources();
	}
}
