/*
 * Obscures text for saving by multiplying each byte of the string by a repeating key byte and
 * storing each product as four big-endian bytes. Decryption reads four-byte groups back and
 * divides each by the same key sequence. Both directions cycle through the key from its first
 * entry, so the same key must be used for both.
 */
package pl.evvinex.Engine.Saving;

import java.util.ArrayList;

public class JDEiD1 implements Encrypter, Decrytper{
	// default key; values must be non-zero since decryption divides by them
	byte[] key = {1,2,3,4,5,6,7,8,9};
	
	/**
	 * A null key keeps the default array; any other array is stored as given, so all of its
	 * entries must be non-zero.
	 */
	public JDEiD1(byte[] key){
		if(key!=null)this.key = key;
	}
	
	@Override
	public String decrypt(byte[] bytes) {
		int sample = 3;
		byte[] my = intToByteArray(sample);
		int restored = convertBytesToInt(my[0], my[1], my[2], my[3]);
		
		System.out.println(sample+" "+restored);
		System.out.println(my[0]+" "+my[1]+" "+my[2]+" "+my[3]);
		
		System.out.println("output size "+bytes.length);
		
		System.out.println("int size "+bytes.length/4);
		
		System.out.println(sample+" "+restored);
		
		// The character count is the input length divided by four, matching the four bytes encrypt
		// writes per character; e.g. 12 input bytes give 3 characters.
		byte[] output = new byte[bytes.length/4];
		
		int index = 0;
		int keyIndex = 0;
		// each stored character occupies four bytes
		for(int i = 0; i < bytes.length-2; i+=3){
			int number = convertBytesToInt(bytes[i], bytes[i+1], bytes[i+2], bytes[i+3]);
			// Dividing by the key entry that encrypt multiplied by restores the byte; e.g. 'A'
			// (65) times key 2 was stored as 130, and 130 / 2 = 65.
			number/=key[keyIndex];
			output[index] = (byte) number;
			keyIndex++;
			if(keyIndex>=key.length)keyIndex = 0;
			index++;
			// Together with the i+=3 step, this moves i forward by four for each group.
			i++;
			if(index==(output.length))break;
		}
		
		String loaded = new String(output);
		System.out.println(loaded);
		
		return loaded;
	}

	@Override
	public byte[] encrypt(String content) {
		byte[] myBytes = content.getBytes();
		int[] ints = new int[myBytes.length];
		
		ArrayList<Byte> newBytes = new ArrayList<Byte>();
		
		int index = 0;
		for(int i = 0; i < ints.length; i++){
			// Bytes are signed, so a product can be negative; e.g. -56 times 3 gives -168, which
			// the four-byte form keeps exactly.
			ints[i] = myBytes[i]*key[index];
			index++;
			if(index>=key.length)index = 0;
			byte[] sk = intToByteArray(ints[i]);
			for(int j = 0; j < sk.length; j++){
				newBytes.add(sk[j]);
			}
		}
		
		byte[] output = new byte[newBytes.size()];
		for(int i = 0; i < newBytes.size(); i++)output[i] = newBytes.get(i);
		
		System.out.println("output size "+output.length);
		System.out.println("int size "+ints.length);
		return output;
	}

	 /**
	  * Splits an int into four bytes, most significant first; e.g. 130 becomes 0, 0, 0, -126.
	  */
	 public static final byte[] intToByteArray(int value) {
      return new byte[] {
              (byte)(value >>> 24),
              (byte)(value >>> 16),
              (byte)(value >>> 8),
              (byte)value};
	}
   /**
    * Joins four bytes, most significant first; masking with 0xFF stops sign extension, so 0, 0, 0,
    * -126 gives 130 again.
    */
   private static final int convertBytesToInt(
	            byte b1,
	            byte b2,
	            byte b3,
	            byte b4
	    ) {
	        return ((b1 & 0xFF) << 24)
	                | ((b2 & 0xFF) << 16)
	                | ((b3 & 0xFF) << 8)
	                | (b4 & 0xFF);
	    }
   
}
