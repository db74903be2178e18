/*
 * Builds a token for a numeric user id by packing the id and the current time in seconds
 * little-endian into 16 bytes, adding a CRC32 of those 8 bytes, AES-encrypting the buffer in CFB
 * mode with the fixed key and IV, and Base64-encoding the result.
 */
package com.u8.sdk.device;

import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Decrypt {
	/**
	 * 16 bytes, the AES-128 key length, shared by every token.
	 */
	private static final byte[] key = new byte[]{
		(byte) 0xeb, (byte) 0x8d, (byte) 0x11, (byte) 0xd8, (byte) 0x7E, (byte) 0x36, (byte) 0xc6, (byte) 0xfc,
		(byte) 0x29, (byte) 0xea, (byte) 0x55, (byte) 0x8D, (byte) 0x55, (byte) 0xF3, (byte) 0xd8, (byte) 0xa0
	};
	private static final byte[] iv = new byte[]{
		(byte) 0x3a, (byte) 0x8e, (byte) 0xf3, (byte) 0x02, (byte) 0x62, (byte) 0x84, (byte) 0xdd, (byte) 0xd0,
		(byte) 0xd6, (byte) 0x68, (byte) 0xa7, (byte) 0xab, (byte) 0xba, (byte) 0xb1, (byte) 0xf1, (byte) 0x1e
	};
	
	private static byte[] encrypt(byte[] data, SecretKeySpec rawKeySpec,
			IvParameterSpec ivSpec) throws Exception{
 		// With no padding the ciphertext is as long as data, so the 16-byte buffer stays 16 bytes.
 		Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding ");
 		cipher.init(Cipher.ENCRYPT_MODE, rawKeySpec, ivSpec);
 		return cipher.doFinal(data);
 	}
	
	private static byte[] encrypt(byte[] data, byte[] rawKey, byte[] iv) throws Exception{
		return encrypt(data, new SecretKeySpec(rawKey, "AES"), 
				new IvParameterSpec(iv));
	}
	
	
	public static void main(String[] args){
		try {
			String token = signUserId(3232342);
			System.out.println(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes v little-endian, lowest byte first: 0x01020304 at offset 0 gives 04 03 02 01, and the
	 * method returns 4, the next free offset.
	 */
	private static int putInt(byte[] buffer, int v, int offset){
		buffer[offset + 3] = (byte) (v >> 24);
		buffer[offset + 2] = (byte) (v >> 16);
		buffer[offset + 1] = (byte) (v >> 8);
		buffer[offset + 0] = (byte) (v >> 0);
		return 4 + offset;
	}
	
	private static int putLong(byte[] buffer, long v, int offset){
		buffer[offset + 7] = (byte) (v >> 56);
		buffer[offset + 6] = (byte) (v >> 48);
		buffer[offset + 5] = (byte) (v >> 40);
		buffer[offset + 4] = (byte) (v >> 32);
		buffer[offset + 3] = (byte) (v >> 24);
		buffer[offset + 2] = (byte) (v >> 16);
		buffer[offset + 1] = (byte) (v >> 8);
		buffer[offset + 0] = (byte) (v >> 0);
		return 8 + offset;
	}
	
	public static String signUserId(int userId) throws Exception{
		byte[] data = new byte[16];
		putInt(data, userId, 0);
		// Seconds since the epoch, truncated to int.
		int time = (int) (System.currentTimeMillis()/1000);
		putInt(data, time, 4);
		
		CRC32 crc32 = new CRC32();
		crc32.reset();
		crc32.update(data, 0, 8);
		
		//前8字节的CRC32校验值
		putLong(data, crc32.getValue(),  8 );
		
		return Base64.encode(encrypt(data, key, iv));
	}
	
}
