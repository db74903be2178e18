/*
 * Checks Decrypt.signUserId by undoing it. The token is Base64 of AES/CFB ciphertext, made with
 * Decrypt's private key and iv, which are read here by reflection. The plaintext is 16 bytes: a
 * little-endian user id, the seconds since the epoch, and a CRC32 of those first 8 bytes.
 */
package com.u8.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class DecryptTest {

	private static byte[] secret(String name) throws Exception {
		Field field = Decrypt.class.getDeclaredField(name);
		field.setAccessible(true);
		return (byte[]) field.get(null);
	}

	@Test
	public void tokenHoldsTheIdTheTimeAndTheirCrc() throws Exception {
		// The seconds taken before and after the call bracket the time that the token must hold.
		long before = System.currentTimeMillis() / 1000;
		String token = Decrypt.signUserId(3232342);
		long after = System.currentTimeMillis() / 1000;

		Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret("key"), "AES"), new IvParameterSpec(secret("iv")));
		// CFB with no padding keeps the length unchanged, so the 16 plain bytes come from a
		// 16-byte ciphertext.
		byte[] plain = cipher.doFinal(java.util.Base64.getDecoder().decode(token));
		assertEquals(16, plain.length);

		ByteBuffer data = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(3232342, data.getInt());
		int time = data.getInt();
		assertTrue(time >= before && time <= after);
		CRC32 crc = new CRC32();
		crc.update(plain, 0, 8);
		assertEquals(crc.getValue(), data.getLong());
	}
}
