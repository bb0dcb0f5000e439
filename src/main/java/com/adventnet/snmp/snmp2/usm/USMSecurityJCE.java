/*
 * Encrypts and decrypts the bytes of a buffer from a given offset to its end with a JCE Cipher.
 * Privacy protocol 49 uses AES in CFB mode, and every other value uses DES in CBC mode. For AES
 * the IV comes from engine boots, engine time and the salt. For DES the key and a pre-IV come from
 * the privacy key, and the pre-IV is combined with the salt. decrypt reports each failure by
 * returning null, while encrypt throws SnmpException. encrypt makes a new salt, gives it to the
 * caller and writes the ciphertext back into the caller's buffer.
 */
package com.adventnet.snmp.snmp2.usm;

import com.adventnet.snmp.snmp2.SnmpAPI;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.utils.SnmpUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.IvParameterSpec;

class USMSecurityJCE extends USMSecurity
 {


  /**
   * Returns a new array with the plaintext of Data from offset to the end, or null if getting,
   * initialising or running the cipher fails. The salt and engine values must match the ones used
   * to encrypt, because they rebuild the same IV.
   */
  byte[] decrypt(byte[] Data, int offset, byte[] privKey, byte[] salt, int privProtocol, int engineboots, int enginetime) {

        // The debug flag is read once here and then controls every debugLogging call in this
        // method.
        boolean flag = USMUtils.isDebugLog(1);
        if(flag) {
            USMUtils.debugLogging("decryptUsingJCE", "USMUtils", SnmpUtils.getString("entering."));
        }
      String algo=null,mode=null,padding=null;
      byte[] key=null;
      byte[] iv=null;
      byte[] privacyKey = privKey;

      byte[] privacy_salt = salt;

      int datalength = Data.length - offset;
       // protocol 49 selects AES, anything else DES
       if(privProtocol == 49){
        algo="AES";
        mode = "CFB";
        padding="NoPadding";
        key = privacyKey;
        byte[] engineb = USMUtils.getbyteArray(engineboots);
        byte[] enginet = USMUtils.getbyteArray(enginetime);
        // privacyKey is used as the AES key without change. Only the IV depends on boots, time and
        // salt.
        iv = USMUtils.getIVForAES(engineb,enginet,privacy_salt);
      }
      else {
          algo="DES";
          mode = "CBC";
          // With NoPadding, the DES input length must be a multiple of 8 bytes. If it is not,
          // doFinal throws IllegalBlockSizeException and the method returns null.
          padding="NoPadding";
          key = USMUtils.getCryptKey(privacyKey);
          byte[] dataSeg = USMUtils.getpreIV(privacyKey);
          iv = USMUtils.getIV(dataSeg,privacy_salt);
      }



      javax.crypto.Cipher cipher = null;
      try {
        // The transformation string is, for example, "AES/CFB/NoPadding" or "DES/CBC/NoPadding".
        cipher = javax.crypto.Cipher.getInstance(algo+"/"+mode+"/"+padding);
      }
      catch (NoSuchAlgorithmException nsae) {
          String message = new String(SnmpUtils.getString("No such Algorithm") +
                                      " : " +
                                      algo) +
                           SnmpUtils.getString("returning null.") +
                           (" " + nsae.getMessage());
          if(flag == true){
            USMUtils.debugLogging("decrypt", "USMUtils", message);
          }
          return null;
      }
      catch (Throwable nspe) {
          String message = "";
          message = (nspe instanceof javax.crypto.NoSuchPaddingException ? (SnmpUtils.getString("USMUtils:decrypt:No Such Padding :") + " " +algo + ":" + nspe.getMessage()) : nspe.toString());
          if(flag == true){
              USMUtils.debugLogging("decrypt", "USMUtils", SnmpUtils.getString("returning null.") + " : " + message);
          }
        return null;
      }


      javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(key, algo);
      IvParameterSpec ivSpec = new IvParameterSpec(iv);
      try {
        // A key or IV of the wrong length for the algorithm is rejected here, and the method
        // returns null.
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keySpec,ivSpec);
      }
      catch (InvalidKeyException ke) {
          String message = SnmpUtils.getString("returning null.");
          if(flag == true){
            USMUtils.debugLogging("decrypt", "USMUtils", message + " : " + ke.getMessage());
          }
          return null;
        }
        catch(InvalidAlgorithmParameterException alge) {
            String message = SnmpUtils.getString("returning null.");
            if(flag == true){
            USMUtils.debugLogging("decrypt", "USMUtils", message + " : " + alge.getMessage());
            }
        return null;
      }

      byte[] temp = null;


      int length = Data.length - offset;
      try{
       // If offset equals Data.length, the cipher gets empty input.
       temp =  cipher.doFinal(Data, offset,length);
      }
      catch(Exception byce) {
          String message = "";
          message = (byce instanceof javax.crypto.IllegalBlockSizeException ? SnmpUtils.getString("Illegal Block Size") + " : " + byce.getMessage() + SnmpUtils.getString("returning null.") :
                                                               byce instanceof javax.crypto.BadPaddingException ? SnmpUtils.getString("returning null.") + SnmpUtils.getString("Bad padding") + " : " + byce.getMessage() :
                                                               byce.toString());
          if(flag == true){
              USMUtils.debugLogging("decryptUsingJCE", "USMUtils", message);
          }
          // This error is logged whether or not debug logging is on.
          USMUtils.logErrorMessage(SnmpUtils.getString("USMUtils:decrypt:Bad padding:") + " " + byce);
          return null;
      }

      return temp;
  }

  /**
   * Returns the index in Data where the ciphertext now starts. salt must hold at least 8 bytes,
   * because the new salt is copied into it. Failures throw SnmpException and leave Data unchanged.
   */
  int encrypt(byte[] Data, int offset, byte[] privKey, byte[] salt, int privProtocol, int engineboots, int enginetime) throws com.adventnet.snmp.snmp2.SnmpException {
      boolean flag = USMUtils.isDebugLog(1);
      if(flag) {
          USMUtils.debugLogging("encryptUsingJCE", "USMUtils", SnmpUtils.getString("entering."));
      }

      byte[] temp = null;
      byte[] privacyKey = privKey;

      // Each call makes a new salt, so encrypting the same data twice gives different IVs.
      byte[] privacy_salt =  USMUtils.genSalt();

      String algo=null,mode=null,padding=null;
      byte[] key=null;
      byte[] iv=null;
      // the generated salt is handed back to the caller
      System.arraycopy(privacy_salt,0,salt,0,8);

      // protocol 49 selects AES, anything else DES
      if(privProtocol == 49){
        algo="AES";
        mode = "CFB";
        padding="NoPadding";
        key = privacyKey;
        byte[] engineb = USMUtils.getbyteArray(engineboots);
        byte[] enginet = USMUtils.getbyteArray(enginetime);
        // AES in CFB mode with NoPadding gives ciphertext of the same length as the plaintext. The
        // code later relies on this difference being zero.
        iv = USMUtils.getIVForAES(engineb,enginet,privacy_salt);
      }
      else {
          algo="DES";
          mode = "CBC";
          // PKCS5Padding always adds 1 to 8 bytes, up to the next multiple of 8. For example, 20
          // bytes become 24 and 16 bytes become 24.
          padding="PKCS5Padding";
          key = USMUtils.getCryptKey(privacyKey);
          byte[] dataSeg = USMUtils.getpreIV(privacyKey);
          iv = USMUtils.getIV(dataSeg,privacy_salt);
      }




      javax.crypto.Cipher cipher = null;
      try {
        cipher = javax.crypto.Cipher.getInstance(algo+"/"+mode+"/"+padding);
      }
      catch (NoSuchAlgorithmException nsae) {
          String message = new String(SnmpUtils.getString("No Such Algorithm") +
                                      " : " +
                                      algo) +
                           (" " + nsae.getMessage());
          if(flag == true){
              USMUtils.debugLogging("encrypt", "USMUtils", message);
          }
        // Unlike decrypt, a missing algorithm is raised to the caller instead of giving null.
        throw new SnmpException(message);
      }

        catch(Throwable exc){
            if(exc instanceof javax.crypto.NoSuchPaddingException){
                String message = SnmpUtils.getString("No Such Padding") +
                                 " : " +
                                 algo +
                                 " " +
                                 exc.getMessage();
                if(flag == true){
                    USMUtils.debugLogging("encrypt", "USMUtils", message);
                }
                throw new SnmpException(message);
            }
            else{
                String message = exc.toString();
                // Unexpected throwables are also printed through debugPrintHigh, even when debug
                // logging is off.
                SnmpAPI.debugPrintHigh(message);
                if(flag == true) {
                     USMUtils.debugLogging("encrypt", "USMUtils", message);
                }
                throw new com.adventnet.snmp.snmp2.SnmpException(message);
            }

        }
        javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(key, algo);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
      try {
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, keySpec,ivSpec);
      }
      catch (InvalidKeyException ke) {
          String message = new String(SnmpUtils.getString("Invalid Key Algorithm") +
                                      " : " +
                                      ke.getMessage());
          if(flag == true){
              USMUtils.debugLogging("encrypt", "USMUtils", message);
          }
        throw new SnmpException(message);
      }
      catch(InvalidAlgorithmParameterException alge) {
              String message = new String(SnmpUtils.getString("Invalid Algorithm Parameter") + " : " + algo) +
                                      " " + alge.getMessage();
              if(flag == true){
                  USMUtils.debugLogging("encrypt", "USMUtils", message);
              }
              throw new SnmpException(message);
      }

      try{
                 // The ciphertext goes into a new array first, so Data is not changed if doFinal
                 // fails.
                 temp = cipher.doFinal(Data,offset,Data.length - offset);
      }
      catch(Exception byce) {
          String message = "";
          message = (byce instanceof javax.crypto.IllegalBlockSizeException ? SnmpUtils.getString("Illegal Block Size") + " " + byce.getMessage() : byce instanceof javax.crypto.BadPaddingException ? SnmpUtils.getString("Bad padding") + " " + byce.getMessage() : byce.getMessage());
          if(flag == true){
              USMUtils.debugLogging("encryptUsingJCE", "USMUtils", message);
          }
          throw new SnmpException(message);
      }

      int encryptLength = temp.length;

      int dataLength = (Data.length - offset);

      // diffInLength is 0 for AES and 1 to 8 for DES.
      int diffInLength = encryptLength - dataLength;

      // the encrypted data may be longer; it is written back so that it ends where the plain data ended
      int offSet = offset - diffInLength;

      // For example, with Data.length 100 and offset 40, the 60 plaintext bytes become 64 DES
      // bytes. diffInLength is 4 and offSet is 36, so bytes 36 to 99 hold the ciphertext and bytes
      // 36 to 39 are overwritten. offset must be at least diffInLength, or arraycopy throws
      // IndexOutOfBoundsException.
      System.arraycopy(temp,0,Data,offSet,temp.length);

      if(flag == true){
          USMUtils.debugLogging("encrypt", "USMUtils", SnmpUtils.getString("returning."));
      }
      // The caller should read the encrypted part from this index, not from the original offset.
      return offSet;

  }

 }
