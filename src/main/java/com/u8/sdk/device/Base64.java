/*
 * Wraps java.util.Base64 so callers get a single-line string with no line breaks.
 */
package com.u8.sdk.device;

public class Base64 {

	/** Standard Base64, with padding. */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
