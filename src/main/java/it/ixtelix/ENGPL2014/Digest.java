/*
 * Hashes a text with SHA-1 over its UTF-8 bytes and hex-encodes the 20-byte digest through Hex,
 * which gives 40 characters.
 */
package it.ixtelix.ENGPL2014;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-1 of a text's UTF-8 bytes, as lower-case hex.
 */
public class Digest {
	private String text;

	public Digest(String aText) {
		text=aText;
	}

	public String digest() throws UnsupportedEncodingException,NoSuchAlgorithmException {
		return Hex.encode(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
	}
}
