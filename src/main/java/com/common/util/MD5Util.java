/*
 * Reverses a string, so applying convertMD5 twice gives back the input.
 */
package com.common.util;

public class MD5Util {

	/**
	 * 转换字符串: 转换两次得到原字符串, 保存和读取都调用它
	 */
	public static String convertMD5(String str) {
		return new StringBuilder(str).reverse().toString();
	}
}
