/*
 * Builds request signatures as the MD5 of the sorted parameters followed by a secret key.
 */
package com.belsavex.utils;

import com.dradera.mobile.core.net.utils.DraderaCoreUtil;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名与响应校验
 */
public class SignUtils {

	/**
	 * 大写十六进制的 MD5
	 */
	public static String md5(String text) {
		return DraderaCoreUtil.digetMD5(text);
	}

	/**
	 * 按参数名排序后拼成 key=value&...，末尾加上密钥，取 MD5
	 */
	public static String sign(Map<String, String> params, String key) throws IOException {
		StringBuilder builder = new StringBuilder();
		// TreeMap sorts keys by case-sensitive String order, and "sign" is skipped so an existing
		// signature never signs itself. For {b=2, a=1} with key K, the hashed text is "a=1&b=2&K";
		// a null value appears as "null".
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (!"sign".equals(entry.getKey())) {
				builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		return md5(builder.append(key).toString());
	}
}
