package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpException;

/**
 * The base of the privacy (encryption) provider used by <code>USMUtils</code>.
 */
abstract class USMSecurity
 {

  /**
   * Decrypts Data from offset to its end.
   * @return the plain bytes, or null on failure.
   */
  abstract byte[] decrypt(byte[] Data, int offset, byte[] privKey, byte[] salt, int privProtocol, int engineboots, int enginetime);

  /**
   * Encrypts Data from offset to its end in place; the cipher text ends where the
   * plain text ended, and the salt used is written into salt.
   * @return the offset where the cipher text starts.
   */
  abstract int encrypt(byte[] Data, int offset, byte[] privKey, byte[] salt, int privProtocol, int engineboots, int enginetime) throws SnmpException;
 }
