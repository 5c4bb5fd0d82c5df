/*
 * Encrypts a request parameter string. It appends the key to the plaintext, AES-encrypts the
 * result through AesUtil using the key as both key and vector, and then swaps +, / and = for *, -
 * and ! so the ciphertext can travel in a URL. The key comes from the belsavex.aesKey system
 * property if that is set, or from the aesKey field if not.
 */
package com.belsavex.utils;

import android.text.TextUtils;

import com.dradera.mobile.core.util.AesUtil;

public class ParamEncryptor extends AesUtil {
	
	private static String aesKey = "YOUR_AES_KEY";

	public static String encrypt(String plaintext) {

		String encryData = "";
		String key = ParamEncryptor.getKey();

		// The plaintext comes first and the key is appended after it, so the encrypted payload is
		// plaintext followed by key.
		encryData += plaintext;
		encryData += key;

		encryData = ParamEncryptor.aesEncrypt(encryData);

		encryData = ParamEncryptor.toUrlSafe(encryData);

		return encryData;
	}

	// 设置 belsavex.aesKey（系统属性）时用它作密钥，否则用上面的值
	private static String getKey() {

		String key = System.getProperty("belsavex.aesKey");
		// A missing or empty property falls back to the aesKey field.
		return TextUtils.isEmpty(key) ? ParamEncryptor.aesKey : key;
	}

	private static String aesEncrypt(String plaintext) {

		String cipher = null;

		try {
			String aesKey = ParamEncryptor.getKey();
			String vector = ParamEncryptor.getKey();

			cipher = AesUtil.encrypt(aesKey, plaintext, vector);

		} catch (Exception e) {
			// When encryption throws, the stack trace is printed and null is returned; toUrlSafe
			// passes null through unchanged.
			e.printStackTrace();
		}

		return cipher;
	}

	private static String toUrlSafe(String ciphertext) {

		String urlSafed = ciphertext;

		if (!TextUtils.isEmpty(ciphertext)) {
			urlSafed = ciphertext.replaceAll("\\u002B", "*");
			urlSafed = urlSafed.replaceAll("/", "-");
			urlSafed = urlSafed.replaceAll("=", "!");
		}

		return urlSafed;
	}

}
