/*
 * Turns a string into the lowercase hex text of its MD5 digest.
 */
package com.dradera.mobile.statistics;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类，用于生成会话id
 */
public class HashUtils {

    /**
     * 返回输入文本 UTF-8 字节的 MD5 摘要，32 位小写十六进制
     */
    public static String hash(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(input.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xFF maps a negative byte into 0 to 255. -1 gives "ff" and 10 gives "a", which
            // is padded below to "0a". Every byte thus gives two digits and the result is always
            // 32 characters.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }
}
