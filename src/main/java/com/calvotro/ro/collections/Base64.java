/*
 * Encodes bytes as padded standard Base64 with the JDK's basic encoder; it cannot be instantiated.
 */
package com.calvotro.ro.collections;

/**
 * Standard Base64 (RFC 4648, padded, no line breaks).
 */
public final class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	private Base64() {
	}
}
