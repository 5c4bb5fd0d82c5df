/*
 * Encodes bytes as lowercase hex, two table-looked-up characters per byte; null gives an empty
 * string rather than null.
 */
package com.belsavex.utils;

/**
 * 字节与十六进制字符串转换
 */
public class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 每个字节转为两位小写十六进制，如 {0x0f, 0xa0} 得到 "0fa0"
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: byte 0xa0 is -96, >>4 gives -6, and & 0x0F gives 10,
            // which maps to 'a'.
            builder.append(HEX_DIGITS[(b >> 4) & 0x0F]);
            builder.append(HEX_DIGITS[b & 0x0F]);
        }
        return builder.toString();
    }
}
