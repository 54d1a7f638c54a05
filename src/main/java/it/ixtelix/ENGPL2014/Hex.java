/*
 * Turns bytes into lower-case hex text, two digits per byte in array order, and an empty array
 * gives "".
 */
package it.ixtelix.ENGPL2014;

public class Hex {

	/**
	 * Two lower-case hex digits a byte.
	 */
	public static String encode(byte[] bytes) {
		StringBuilder sb=new StringBuilder();
		for (int i=0;i<bytes.length;i++) {
			// The mask undoes sign extension: byte 0xff shifts to -1, and &0xf turns that into 15,
			// which is written as "f".
			sb.append(Character.forDigit((bytes[i]>>4)&0xf,16));
			sb.append(Character.forDigit(bytes[i]&0xf,16));
		}
		return sb.toString();
	}
}
