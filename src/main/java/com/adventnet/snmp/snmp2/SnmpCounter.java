package com.adventnet.snmp.snmp2;

/**
 * Snmp Counter
 */
public class SnmpCounter extends SnmpUnsignedInt {
    /*
     * Snmp Counter  is defined as COUNTER in the Version 2 of the
     * SMI. Also, defined int version 1.
     */

    /**
     * Constructor which initialises a counter with the given value.
     * @param v value of the counter.
     */
    public SnmpCounter(long v) {
        super(v);
        Type = 65;
    }

    /**
     * Counter<p>
     * type   Counter
     * -      -------
     * | 65 | length | Octets |
     * -      -------
     */
    int encode(byte buffer[], int spos) throws ArrayIndexOutOfBoundsException {
        // The value is cast to int, so only its low 32 bits are encoded under tag 65.
        return ASNTypes.encodeUInt(buffer, spos, (int) value, 65);
    }

    /**
     * Returns the difference from the given value.
     * <P>Note: This method is not recommended for counters of types long and larger. 
     * @param prev previous value of counter.
     * @return difference between previous and current values.
     */
    public long getIncrement(long prev) {
        long inc;
        long cur;

        inc = (cur = longValue()) - prev;
        if (inc < 0) {
            // A negative difference is taken as one 32-bit wraparound; for example prev 0xFFFFFFF0
            // and cur 0x10 give 0x20.
            inc = (0xFFFFFFFFL - (prev - cur)) + 1;
        }
        return inc;
    }
   /**
     * Returns the difference from the given value.
     * @param snmpcounter the previous value.
     * @return difference between previous and current values.
     */

    public long getIncrement(SnmpCounter snmpcounter) {
        // Throws if the argument is null.
        return getIncrement(snmpcounter.longValue());
    }

    /**
     * Returns the counter value in SNMP tag format.
     */
    public String toTagString() {
        return new StringBuffer("Counter: ").append(Long.toString(value)).toString();
    }

} // SnmpCounter
