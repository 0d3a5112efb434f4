/*
 * String helpers that accept null: equality, a blank check, null to empty, and a number parse that
 * never throws.
 */
package com.common.util;

public class StringUtils {

	public static boolean isEquals(String actual, String expected) {
		return actual == null ? expected == null : actual.equals(expected);
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String nullStrToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * @return 0 when the text is not a number
	 */
	public static double stringToDouble(String str) {
		try {
			return Double.parseDouble(str);
		} catch (Exception e) {
			// A null input makes parseDouble throw NullPointerException, which is caught here as
			// well and also yields 0.
			return 0;
		}
	}
}
