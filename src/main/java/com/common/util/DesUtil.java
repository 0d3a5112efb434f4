/*
 * Generates random letter-and-digit keys and runs DES in ECB mode with PKCS5 padding over byte
 * arrays. desCrypto and decrypt both go through crypt, so one key string yields the same DES key
 * in both directions.
 */
package com.common.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密解密
 */
public class DesUtil {
	private static final String KeyChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * @return 随机密钥 (字母和数字)
	 */
	public static String random(int length) {
		SecureRandom random = new SecureRandom();
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < length; i++) {
			// Each of the length characters is drawn from the 62 in KeyChars, and a length of 0 or
			// less gives an empty string.
			key.append(KeyChars.charAt(random.nextInt(KeyChars.length())));
		}
		return key.toString();
	}

	public static byte[] desCrypto(byte[] data, String key) throws Exception {
		return crypt(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, String key) throws Exception {
		return crypt(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] crypt(int mode, byte[] data, String key) throws Exception {
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses only the first 8 bytes of the key, encoded in the platform default
		// charset, and throws if there are fewer.
		cipher.init(mode, keyFactory.generateSecret(new DESKeySpec(key.getBytes())));
		return cipher.doFinal(data);
	}
}
