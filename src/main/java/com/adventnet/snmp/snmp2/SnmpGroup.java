package com.adventnet.snmp.snmp2;

/**
 * This class holds whatever MIBs statistics objects that were not
 * part of the already implemented MIBs.
 *
 */


public class SnmpGroup{

        /**
         * The agent will emit Authentication Traps.
         * (see {@link #SetSnmpEnableAuthenTraps}())
        */

        final static int ENABLE_AUTHEN_TRAPS  = 1;

        /**
         * The agent does not want to emit Authentication
         * Traps. This is the default value of snmpEnableAuthenTraps 
         * (see {@link #SetSnmpEnableAuthenTraps}())
         */
        final static int DISABLE_AUTHEN_TRAPS = 2;

        /**
         * These three counters are static, so every SnmpGroup shares them and they count across
         * all instances; the rest are kept per instance.
         */
        static long snmpUnknownSecurityModels=0L;
        static long snmpInvalidMsgs=0L;
        static long snmpUnknownPDUHandlers=0L;
        private long snmpUnavailableContexts=0L;
        private long snmpUnknownContexts=0L;

        long snmpInPkts=0L;
        long snmpOutPkts=0L;
        long snmpInBadVersions=0L;
        long snmpInBadCommunityNames=0L;
        long snmpInBadCommunityUses=0L;
        long snmpInASNParseErrs=0L;
        long snmpInTooBigs=0L;
        long snmpInNoSuchNames=0L;
        long snmpInBadValues=0L;
        long snmpInReadOnlys=0L;
        long snmpInGenErrs=0L;
        long snmpInTotalReqVars=0L;
        long snmpInTotalSetVars=0L;
        long snmpInGetRequests=0L;
        long snmpInGetNexts=0L;
        long snmpInSetRequests=0L;
        long snmpInGetResponses=0L;
        long snmpInTraps=0L;
        long snmpOutTooBigs=0L;
        long snmpOutNoSuchNames=0L;
        long snmpOutBadValues=0L;
        long snmpOutGenErrs=0L;
        long snmpOutGetRequests=0L;
        long snmpOutGetNexts=0L;
        long snmpOutSetRequests=0L;
        long snmpOutGetResponses=0L;
        long snmpOutTraps=0L;

        /**
         * Starts at DISABLE_AUTHEN_TRAPS, so authentication traps stay off until
         * SetSnmpEnableAuthenTraps is called with ENABLE_AUTHEN_TRAPS.
         */
        int snmpEnableAuthenTraps=DISABLE_AUTHEN_TRAPS;
        /**
         * Left at the default of zero, and changed only through incrSnmpSilentDrops and
         * incrSnmpProxyDrops.
         */
        long snmpSilentDrops, snmpProxyDrops;

	SnmpGroup() 
	{
	}

	/**
	 * Gets whether the agent wants to emit Authentication Traps. 
	 * Set to {@link #DISABLE_AUTHEN_TRAPS} by default. 
	 * @return {@link #DISABLE_AUTHEN_TRAPS} if the agent does not want
  		to emit Authentication Traps <br>
  		else {@link #ENABLE_AUTHEN_TRAPS}
         */
	public int GetSnmpEnableAuthenTraps()
	{
	      return snmpEnableAuthenTraps;
	}

	/**
	 * Sets whether the agent wants to emit Authentication Traps. 
	 * Any other value sets {@link #DISABLE_AUTHEN_TRAPS}. 
	 * @param value value can be {@link #DISABLE_AUTHEN_TRAPS} or 
         * 		{@link #ENABLE_AUTHEN_TRAPS}
         */
	public void SetSnmpEnableAuthenTraps(int value)
	{
	      // An out-of-range value turns traps off rather than keeping the previous setting, so a
	      // bad value given while traps are on disables them.
	      if ((value == DISABLE_AUTHEN_TRAPS) || 
		(value == ENABLE_AUTHEN_TRAPS)) 
		{
	         snmpEnableAuthenTraps=value;
	      }
	      else {
	         snmpEnableAuthenTraps=DISABLE_AUTHEN_TRAPS;
	      }
	}

        /** Gets the number of ASN.1 parse errors in received messages
         */
	public long getSnmpInASNParseErrs()
	{
		return snmpInASNParseErrs;
	}

        /** Gets the number of messages received with
         *  bad community names
         */
	public long getSnmpInBadCommunityNames()
	{
		return snmpInBadCommunityNames;
	}

        /** Gets the number of messages received with
         *  bad community uses
         */
	public long getSnmpInBadCommunityUses()
	{
		return snmpInBadCommunityUses;
	}

        /** Gets the number of GetResponse PDUs received with
         *  the badValue error status
         */
	public long getSnmpInBadValues()
	{
		return snmpInBadValues;
	}

        /** Gets the number of messages received with
         *  bad versions
         */
	public long getSnmpInBadVersions()
	{
		return snmpInBadVersions;
	}

        /** Gets the number of GetResponse PDUs received with
         *  the genErr error status
         */
	public long getSnmpInGenErrs()
	{
		return snmpInGenErrs;
	}

        /** Gets the number of GetNext PDUs received
         */
	public long getSnmpInGetNexts()
	{
		return snmpInGetNexts;
	}

        /** Gets the number of GetRequest PDUs received
         */
	public long getSnmpInGetRequests()
	{
		return snmpInGetRequests;
	}

        /** Gets the number of GetResponse PDUs received
         */
	public long getSnmpInGetResponses()
	{
		return snmpInGetResponses;
	}

        /** Gets the number of GetResponse PDUs received with
         *  the noSuchName error status
         */
	public long getSnmpInNoSuchNames()
	{
		return snmpInNoSuchNames;
	}
        /** Gets the total number of SNMP messages delivered to the SNMP entity
         */
	public long getSnmpInPkts()
	{
		return snmpInPkts;
	}
        /** Gets the number of GetResponse PDUs received with
         *  the readOnly error status
         */
	public long getSnmpInReadOnlys()
	{
		return snmpInReadOnlys;
	}
        /** Gets the number of SetRequest PDUs received
         */
	public long getSnmpInSetRequests ()
	{
		return snmpInSetRequests;
	}
        /** Gets the number of GetResponse PDUs received with
         *  the tooBig error status
         */
	public long getSnmpInTooBigs()
	{
		return snmpInTooBigs;
	}

        /** Gets the total number of MIB objects which had been retrieved
	 *  successfully by the SNMP Protocol Entity as the result of receiving
 	 *  valid SNMP GetRequest PDUs
         */
	public long getSnmpInTotalReqVars()
	{
		return snmpInTotalReqVars;
	}

        /** Gets the total number of MIB objects which had been altered
	 *  successfully by the SNMP Protocol Entity as the result of receiving
 	 *  valid SNMP SetRequest PDUs
         */
	public long getSnmpInTotalSetVars()
	{
		return snmpInTotalSetVars;
	}

        /** Gets the total number of SNMP Trap PDUs that have been
         *  delivered to the SNMP entity
         */
	public long getSnmpInTraps()
	{
		return snmpInTraps;
	}

        /**
         * Gets the number of received SNMP messages for unknown snmp 
         * version, unknown user name, unknown security level, incorrect 
         * SNMP Message digest etc...
         * @return MIB object snmpInvalidMsgs
         */
	public static long getSnmpInvalidMsgs() 
	{
		return snmpInvalidMsgs;
	}

        /** Gets the number of GetResponse PDUs sent with
         *  the badValue error status
         */
	public long getSnmpOutBadValues ()
	{
		return snmpOutBadValues;
	}
	
        /** Gets the number of GetResponse PDUs sent with
         *  the genErr error status
         */
	public long getSnmpOutGenErrs ()
	{
		return snmpOutGenErrs;
	}

        /** Gets the number of GetNext PDUs sent
         */
	public long getSnmpOutGetNexts ()
	{
		return snmpOutGetNexts;
	}

        /** Gets the number of GetRequest PDUs sent
         */
	public long getSnmpOutGetRequests ()
	{
		return snmpOutGetRequests;
	}

        /** Gets the number of GetResponse PDUs sent
         */
	public long getSnmpOutGetResponses ()
	{
		return snmpOutGetResponses;
	}

        /** Gets the number of GetResponse PDUs sent with
         *  the noSuchName error status
         */
	public long getSnmpOutNoSuchNames ()
	{
		return snmpOutNoSuchNames;
	}

        /** Gets the total number of SNMP PDUs that have been sent
         */
	public long getSnmpOutPkts ()
	{
		return snmpOutPkts;
	}

        /** Gets the number of SetRequest PDUs sent
         */
	public long getSnmpOutSetRequests ()
	{
		return snmpOutSetRequests;
	}

        /** Gets the number of GetResponse PDUs sent with
         *  the tooBig error status
         */
	public long getSnmpOutTooBigs ()
	{
		return snmpOutTooBigs;
	}

        /** Gets the total number of SNMP Trap PDUs that have been sent
         */
	public long getSnmpOutTraps ()
	{
		return snmpOutTraps;
	}

        /**
         * Gets the number of PDUs dropped by the proxy
         */
	public long getSnmpProxyDrops()
	{
		return snmpProxyDrops;
	}

        /**
         * Gets the number of PDUs that were silently dropped
         */
	public long getSnmpSilentDrops()
	{
		return snmpSilentDrops;
	}

        /**
         * Gets the number of times actual context information is not
         * available.Provides accounting of how many times the information 
         * being sought is not available
	 * (transient error) at the agent.
         */
	public long getSnmpUnavailableContexts()
	{
		return snmpUnavailableContexts;
	}

        /**
         * Gets the number of times non-existent context information 
	 * (non-transient error) is
         *  requested by a request message at a particular SNMP entity.
         */
	public long getSnmpUnknownContexts()
	{
		return snmpUnknownContexts;
	}

        /**
         * Get the number of Received PDUs received for unknown PDU 
	 * handlers
         */
	public static long getSnmpUnknownPDUHandlers()
	{
		return snmpUnknownPDUHandlers;
	}

        /**
         * Gets the number of packets that arrive and blocked because
         * of the unsupported security models. provides number packets
         * that arrive and no security modules found
         * @return MIB object snmpUnknownSecurityModels
         */
	public static long getSnmpUnknownSecurityModels()
	{
		return snmpUnknownSecurityModels;
	}

	/**
	 * The increment methods below use a plain ++ with no synchronization, so concurrent callers
	 * can lose counts.
	 */
	public void  incrSnmpInBadCommunityNames()
	{
		snmpInBadCommunityNames++;
	}
	public void  incrSnmpInBadCommunityUses()
	{
		snmpInBadCommunityUses++;
	}
	public void  incrSnmpInBadVersions()
	{
		snmpInBadVersions++;
	}
	public void  incrSnmpInTotalReqVars()
	{
		snmpInTotalReqVars++;
	}
	public void  incrSnmpInTotalSetVars()
	{
		snmpInTotalSetVars++;
	}
        /**
         * Static like the counter it changes, so it can be called without an SnmpGroup instance.
         */
        public static void  incrSnmpInvalidMsgs()
	{
		snmpInvalidMsgs++;
        }
        public void  incrSnmpProxyDrops()
	{
		snmpProxyDrops++;
	}
	public void  incrSnmpSilentDrops()
	{
		snmpSilentDrops++;
	}
	public void  incrSnmpUnavailableContexts()
	{
		snmpUnavailableContexts++;
	} 
	public void  incrSnmpUnknownContexts()
	{
		snmpUnknownContexts++;
	}
        public static void  incrSnmpUnknownPDUHandlers()
	{
		snmpUnknownPDUHandlers++;
	}
        public static void  incrSnmpUnknownSecurityModels()
	{
		snmpUnknownSecurityModels++;
	}

	// PDU command bytes: -96 GetRequest, -95 GetNext, -94 GetResponse,
	// -93 SetRequest, -92 Trap (v1), -89 Trap (v2)
	void processInCommands(SnmpPDU pdu)
	{
		// Commands not listed here, such as GetBulk or Inform, fall through and leave every
		// in-counter unchanged.
		if (pdu.getCommand() == -94)
			snmpInGetResponses++;
		else if (pdu.getCommand() == -96)
			snmpInGetRequests++;
		else if (pdu.getCommand() == -95)
			snmpInGetNexts++;
		else if (pdu.getCommand() == -93) 
			snmpInSetRequests++;
		else if ((pdu.getCommand() == -92) ||
			 (pdu.getCommand() == -89))
			snmpInTraps++;
	}

	void processInErrors(SnmpPDU pdu)
	{
		// Error counters are only kept for received GetResponse PDUs; an error status on any other
		// command is ignored.
		if (pdu.getCommand() != -94)
			return;
		// Error status 0 (noError) and any value above 5 match no case and count nothing.
		switch (pdu.getErrstat()) {
			case 1:
				snmpInTooBigs++;
				break;
			case 2:
				snmpInNoSuchNames++;
				break;
			case 3:
				snmpInBadValues++;
				break;
			case 4:
				snmpInReadOnlys++;
				break;
			case 5:
				snmpInGenErrs++;
				break;
		}
	}

	/**
	 * The total is counted first, before the command check, so every outgoing PDU adds to
	 * snmpOutPkts whatever its command is.
	 */
	void processOutPackets(SnmpPDU pdu)
	{
		snmpOutPkts++;

		if (pdu.getCommand() == -94) {
			snmpOutGetResponses++;
			// There is no case 4 here, so a sent readOnly status adds to snmpOutGetResponses but
			// to no error counter.
			switch (pdu.getErrstat()) {
				case 1:
					snmpOutTooBigs++;
					break;
				case 2:
					snmpOutNoSuchNames++;
					break;
				case 3:
					snmpOutBadValues++;
					break;
				case 5:
					snmpOutGenErrs++;
					break;
			}
		}
		else if (pdu.getCommand() == -96)
			snmpOutGetRequests++;
		else if (pdu.getCommand() == -95)
			snmpOutGetNexts++;
		else if (pdu.getCommand() == -93) 
			snmpOutSetRequests++;
		else if ((pdu.getCommand() == -92) || 
			 (pdu.getCommand() == -89))
			snmpOutTraps++;
	}
}
