/*
 * Encrypts bytes with DES in CBC mode with PKCS5 padding under a fixed IV and returns the result
 * as Base64 text. The key is the first eight characters of a password string, taken as UTF-8
 * bytes. encryptToString applies this to a string using the class's built-in key.
 */
package com.belsavex.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
	private static byte[] iv = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90,
			(byte) 0xAB, (byte) 0xCD, (byte) 0xEF };// 用来对加密的数据进行偏转加密
	private static final Charset utf8 = Charset.forName("UTF-8");
	private static String secretKey = "DES_KEY_PLACEHOLDER";// 对称性加密的密钥

	/**
	 * 加密,先转为字节组,然后加密
	 * */
	public static String encrypt(byte[] content, String password) {
		try {
			byte[] pas = getKeyBytes(password);

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");// 算法/模式/填充
			DESKeySpec dks = new DESKeySpec(pas);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = keyFactory.generateSecret(dks);
			IvParameterSpec iv = new IvParameterSpec(DesUtils.iv);

			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			byte[] encryptedData = cipher.doFinal(content);
			return new String(Base64.encode(encryptedData, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure is printed and yields null, including a password shorter than eight
		// characters, where substring throws inside the try.
		return null;
	}

	public static byte[] getKeyBytes(String key) {
		// Non-ASCII characters can make this longer than eight bytes; DESKeySpec reads only the
		// first eight.
		return key.substring(0,8).getBytes(utf8);
	}

	public static String encryptToString(String string) {
		// trim removes the line break that Base64.DEFAULT appends to its output.
		return encrypt(string.getBytes(utf8), secretKey).trim();
	}
}
