/*
 * Reversibly scrambles a byte array by applying four transforms in a random order: padding each
 * side with 9 random bytes, adding 127 to every byte, rotating the whole array right by 4 bits,
 * and swapping nibbles. encrypt chooses the order with getOrder and puts those 4 codes in front of
 * the output. decrypt reads the codes back and applies the inverse transforms from the last code
 * to the first. One Random instance per object supplies both the order and the padding.
 */
package com.adventnet.utils;

import java.util.Random;

public class StringEncrypter{

	private final int PAD_LENGTH = 9;
	private final int SUB_NUM = 127;
	private final Random random = new Random();
	private final int ACTIONS = 4;
	private final int RANDOM_WORDS = 1;
	private final int ADDING_NUMBER = 2;
	private final int ROTATING = 3;
	private final int SWAP_NIBBLES = 4;



	/**
	 * The output is 18 bytes longer than the input, which matches the 2 * PAD_LENGTH that
	 * removeRandomWords strips: a 5-byte input gives 9 pad, 5 data, 9 pad = 23 bytes.
	 */
	private byte[] addRandomWords(byte [] bytes){
		byte[] newBytes = new byte[bytes.length + 18];
		byte[] pad1 = getRandomBytes();
		byte[] pad2 = getRandomBytes();
		int k = 0;
		for(int i = 0; i < pad1.length; i++)
			newBytes[k++] = pad1[i];
		for(int i = 0; i < bytes.length; i++)
			newBytes[k++] = bytes[i];
		for(int i = 0; i < pad2.length; i++)
			newBytes[k++] = pad2[i];
		return newBytes;
	}

	/**
	 * Works in place, and byte arithmetic wraps modulo 256: unsigned 200 plus 127 is 327, stored
	 * as 71, and adding -127 brings it back to 200.
	 */
	private void addTheNumber(byte[] bytes, int number){
		for(int i = 0; i < bytes.length; i++){
			bytes[i] += number;
		}
	}

	/**
	 * Expects at least the 4 code bytes at the front and treats everything after them as
	 * transformed data.
	 */
	public byte[] decrypt(byte[] bytes){
		byte[] keys = new byte[4];
		System.arraycopy(bytes,0,keys,0,keys.length);
		byte[] encryptedBytes = new byte[bytes.length - keys.length];
		System.arraycopy(bytes,4,encryptedBytes,0,encryptedBytes.length);
		byte [] decryptedBytes = encryptedBytes;
		// Going backwards matters when rotation followed padding: the rotation moved pad bits into
		// the data bytes, so the rotation must be undone before the 9 bytes at each end can be cut
		// away.
		for(int i = keys.length - 1; i >= 0; i--){
			switch(keys[i] & 0xff){
				case RANDOM_WORDS :
					decryptedBytes = removeRandomWords(decryptedBytes);
					break;
				case ADDING_NUMBER :
					addTheNumber(decryptedBytes,-SUB_NUM);
					break;	
				case ROTATING :
					decryptedBytes = rotateLeft(decryptedBytes,4);
					break;
				case SWAP_NIBBLES :
					swapNibbles(decryptedBytes);
					break;
			}
		}
		return decryptedBytes;
	}

	// The result starts with the 4-byte order of applied operations, followed by the transformed data.
	public byte[] encrypt(byte[] bytes)throws Exception{
		byte[] encryptedBytes = bytes;
		byte[] keys = getOrder();
		// Transforms that return a new array replace encryptedBytes, while adding and nibble
		// swapping change the current array in place.
		for(int i = 0; i < keys.length; i++){
			switch(keys[i] & 0xff){
				case RANDOM_WORDS :
					encryptedBytes = addRandomWords(encryptedBytes);
					break;
				case ADDING_NUMBER :
					addTheNumber(encryptedBytes,SUB_NUM);
					break;	
				case ROTATING :
					encryptedBytes = rotateRight(encryptedBytes,4);
					break;
				case SWAP_NIBBLES :
					swapNibbles(encryptedBytes);
					break;
				default :
					throw new Exception("Cannot Decrypt");
			}
		}
		// Layout is the 4 codes followed by the data, for example codes 3,1,4,2 then the scrambled
		// bytes.
		byte [] allBytes = new byte[encryptedBytes.length + keys.length];
		int k = 0;
		for(int i = 0; i < keys.length; i++)
			allBytes[k++] = keys[i];
		for(int i = 0; i < encryptedBytes.length;i++)
			allBytes[k++] = encryptedBytes[i];
		return allBytes;
	}

	/**
	 * Builds a permutation of 1 to 4: (x & 0xFF) % 4 + 1 always falls in 1 to 4, and a draw that
	 * is already present is retried. The zeros in the fresh array never clash because every draw
	 * is at least 1.
	 */
	private byte[] getOrder(){
		byte[] keys = new byte[ACTIONS];
		for(int i = 0; i < keys.length; i++){
			int number;
			do{
				number = ((random.nextInt() & 0xFF) % ACTIONS) + 1;
			}while(isTheNumberPresentInArray(keys,number));
			keys[i] = (byte)(number & 0xFF);
		}
		return keys;
	}

	private byte[] getRandomBytes(){
		byte[] num = new byte[PAD_LENGTH];
		random.nextBytes(num);
		return num;
	}

	private boolean isTheNumberPresentInArray(byte[] currentNumbers, int number){
		boolean present = false;
		byte current = (byte)(number & 0xff);
		for(int k=0;k<currentNumbers.length;k++){
			if(current == currentNumbers[k]){
			 present = true;
				break;
			}
		}
		return present;
	}

	/**
	 * Formats up to len bytes as two-digit lowercase hex with a trailing space, 20 per line; -1
	 * prints as "ff " and 10 as "0a ".
	 */
	String printOctets(byte [] bArray,int len){
		StringBuffer bf = new StringBuffer();
		int i = 0;
		int MAX_COL = 20;
		if(bArray.length<len)
			len = bArray.length;
		for(int j=0;j<len;j++){
			if(i++ > MAX_COL-1){
				i = 1;
				bf.append("\n");
			}
			int tmp = bArray[j] & 0xff;
			String tstr = Integer.toString(tmp,16);
			if(tstr.length()<2)
				tstr = "0"+tstr;
			bf.append(tstr+" ");
		}
		return bf.toString();
	}

	/**
	 * Keeps the middle of the array, dropping the first and last 9 bytes, so the input must be at
	 * least 18 bytes long.
	 */
	private byte[] removeRandomWords(byte[] bytes){
		byte[] removedBytes = new byte[bytes.length - ((PAD_LENGTH * 2))];
		int k = PAD_LENGTH;
		for(int i = 0; i < removedBytes.length; i++){
			removedBytes[i] = bytes[k++];
		}
		return removedBytes;
	}

	/**
	 * Rotates by whole bytes (rotateBy / 8) and then by the remaining bits (rotateBy % 8). With 4
	 * the byte step is skipped, and each byte takes its low nibble shifted up plus the next byte's
	 * high nibble shifted down, so [0x12, 0x34] becomes [0x23, 0x41].
	 */
	private byte[] rotateLeft(byte[] bytes, int rotateBy){
		byte[] rotatedBytes = new byte[bytes.length];
		for(int i = 0; i < rotatedBytes.length; i++){
			rotatedBytes[i] = bytes[i];
		}
		int mod = rotateBy/8;
		if(mod%bytes.length != 0){

			int m = mod % bytes.length;
			for(int i = 0; i < rotatedBytes.length; i++){
				rotatedBytes[i] = bytes[m++];
				if(m == bytes.length)
					m = 0;
			}	
		}
		mod = rotateBy % 8;
		if(mod != 0){
			// Index 0 is overwritten inside the loop before the last byte is computed, so the
			// first byte's original value is saved here for the wrap-around.
			int first = rotatedBytes[0];
			int last = rotatedBytes[rotatedBytes.length - 1];
			int right = 255 >>> mod;
			int left = 255 - right;
			for(int i = 0; i < rotatedBytes.length - 1; i++){
				rotatedBytes[i] = (byte)(((rotatedBytes[i] & right) << mod)| 
										((rotatedBytes[i + 1] & left) >>> (8 - mod)));
			}
			rotatedBytes[rotatedBytes.length - 1] = (byte)(((last & right) << mod)|
										((first & left) >>> (8 - mod)));					
			
		}
		return 	rotatedBytes;
	}

	/**
	 * Mirrors rotateLeft. The bit loop runs from the end so each byte reads its predecessor before
	 * that byte is overwritten, and byte 0 takes its wrap-around bits from the saved last byte:
	 * [0x12, 0x34] becomes [0x41, 0x23], which rotateLeft by 4 turns back into [0x12, 0x34].
	 */
	private byte[] rotateRight(byte[] bytes, int rotateBy){
		byte[] rotatedBytes = new byte[bytes.length];
		for(int i = 0; i < rotatedBytes.length; i++){
			rotatedBytes[i] = bytes[i];
		}
		int mod = rotateBy/8;
		if(mod%bytes.length != 0){

			// For a right rotation, the new first byte comes from the byte that lies that many
			// positions from the end.
			int m = (bytes.length - (mod % bytes.length));
			for(int i = 0; i < rotatedBytes.length; i++){
				rotatedBytes[i] = bytes[m++];
				if(m == bytes.length)
					m = 0;
			}	
		}
		mod = rotateBy % 8;
		if(mod != 0){
			int last = rotatedBytes[rotatedBytes.length - 1];
			int right = (1 << (mod)) - 1;
			int left = 255 - right;
			for(int i = rotatedBytes.length - 1; i > 0; i--){
				rotatedBytes[i] = (byte)(((rotatedBytes[i-1] & right) << (8 - mod))|
										       ((rotatedBytes[i] & left) >>> (mod)));
			}
			rotatedBytes[0] = (byte)(((rotatedBytes[0] & left) >>> (mod))|
									       ((last & right) << (8 - mod)));	
			
		}
		return 	rotatedBytes;
	}

	/**
	 * Works in place and undoes itself: 0x3C becomes 0xC3 and then 0x3C again, which is why
	 * decrypt reuses it as the inverse.
	 */
	private void swapNibbles(byte[] bytes){
		for(int i = 0; i < bytes.length; i++){
			bytes[i] = (byte)(((bytes[i] & 0xf0) >>> 4) |
					  ((bytes[i] & 0x0f) << 4));
		}
	}
}
