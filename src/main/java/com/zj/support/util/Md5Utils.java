/*
 * Hashes a string's bytes in the default charset with MD5 and returns lowercase hex, or the text
 * error if MD5 is unavailable.
 */
package com.zj.support.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static String md5(String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
		} catch (NoSuchAlgorithmException e) {
			return "error";
		}

		return toHex(hash);
	}

	/**
	 * Adds 256 to negative bytes, so -1 becomes 255 and gives ff, and pads values below 16, so 10
	 * gives 0a; the result is always two characters per byte.
	 */
	private static String toHex(byte[] data) {
		StringBuffer dest = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			int valueTemp = data[i];
			if (valueTemp < 0) {
				valueTemp += 256;
			}
			if (valueTemp < 16) {
				dest.append("0");
			}
			dest.append(Integer.toHexString(valueTemp));
		}
		return dest.toString();
	}
}
