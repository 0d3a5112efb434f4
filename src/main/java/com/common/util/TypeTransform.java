/*
 * Converts between bytes and uppercase hex text, two digits per byte.
 */
package com.common.util;

public class TypeTransform {

	/**
	 * @return 前 len 个字节的十六进制字符串
	 */
	public static String ascToHexString(byte[] data, int len) {
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < len; i++) {
			// Masking with 0xFF keeps negative bytes in range, so -1 prints as FF rather than a
			// sign-extended value.
			hex.append(String.format("%02X", data[i] & 0xFF));
		}
		return hex.toString();
	}

	public static byte[] hexStringToAsc(String hex) {
		// An odd trailing digit is dropped, so "ABC" gives one byte.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return data;
	}
}
