/*
 * Encodes a byte array into standard Base64 text (A–Z, a–z, 0–9, '+', '/') with '=' padding, using
 * lookup tables built once in the static initializer. encode walks the input three bytes at a
 * time, turning each 24-bit group into four characters. It then handles a trailing one- or
 * two-byte remainder with padding.
 */
package com.dradera.pay.alipay;

public final class Base64Encoder {


    private static final char[] encodeTable;
    /**
     * Maps an ASCII code below 128 to its 6-bit Base64 value; every character outside the alphabet
     * holds 0xFF.
     */
    private static final byte[] decodeTable;
    static {
        int i, c;

        decodeTable = new byte[128];
        for (i = 0; i < 128; i++)
            decodeTable[i] = (byte) 0xFF;
        for (i = 'Z'; i >= 'A'; i--)
            decodeTable[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--)
            decodeTable[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--)
            decodeTable[i] = (byte) (i - '0' + 52);
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        encodeTable = new char[64];
        for (i = 0; i <= 25; i++)
            encodeTable[i] = (char) ('A' + i);
        for (i = 26, c = 0; i <= 51; i++, c++)
            encodeTable[i] = (char) ('a' + c);
        for (i = 52, c = 0; i <= 61; i++, c++)
            encodeTable[i] = (char) ('0' + c);
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }



    public static String encode( byte[] p_bytes ) {
        if (null == p_bytes)
            return null;
        int numBits = p_bytes.length * 8;
        if (numBits == 0)
            return "";

        // Every started 24-bit group costs four characters: 5 bytes = 40 bits gives 1*4 + 4 = 8
        // characters, the last group padded.
        int numBase64Chars = (numBits / 24) * 4 +
                ((0 != numBits % 24) ? 4 : 0);

        char[] base64Chars = new char[numBase64Chars];
        int base64 = 0, bytes = 0;
        while (bytes + 3 <= p_bytes.length) {
            byte b1 = p_bytes[bytes++];
            byte b2 = p_bytes[bytes++];
            byte b3 = p_bytes[bytes++];

            byte ls2b = (byte) (b2 & 0x0f);
            byte ls6b_1 = (byte) (b1 & 0x03);
            // A negative byte sign-extends when shifted, so bits 7 and 6 of the result come out
            // set; XOR with 0xc0 clears them. For example, 0xFF >> 2 stays 0xFF, and XOR gives
            // 0x3F = 63, a valid index. The 0xf0 and 0xfc masks below do the same for 4- and 2-bit
            // shifts.
            byte ms6b_1 = (0 == (b1 & 0x080)) ?
                    (byte) (b1 >> 2) :
                    (byte) ((b1 >> 2) ^ 0xc0);
            byte ms4b = (0 == (b2 & 0x080)) ? (byte) (b2 >> 4) :
                    (byte) ((b2 >> 4) ^ 0xf0);
            byte ms6b_2 = (0 == (b3 & 0x080)) ? (byte) (b3 >> 6) :
                    (byte) ((b3 >> 6) ^ 0xfc);

            base64Chars[base64++] = encodeTable[ms6b_1];
            // Joins the low 2 bits of b1 with the high 4 bits of b2 into one 6-bit index.
            base64Chars[base64++] = encodeTable[(ls6b_1 << 4) | ms4b];
            base64Chars[base64++] = encodeTable[(ls2b << 2) | ms6b_2];
            // Masking with 0x3f keeps the index between 0 and 63 whatever the sign of b3.
            base64Chars[base64++] = encodeTable[b3 & 0x3f];
        }
        // One leftover byte yields two characters: its top 6 bits, then its low 2 bits followed by
        // four zero bits, padded with "==".
        if (numBits % 24 == 8) {
            byte b1 = p_bytes[bytes++];
            byte ls6b_1 = (byte) (b1 & 0x03);
            byte ms6b_1 = (0 == (b1 & 0x080)) ? (byte) (b1 >> 2) :
                    (byte) ((b1 >> 2) ^ 0xc0);
            base64Chars[base64++] = encodeTable[ms6b_1];
            base64Chars[base64++] = encodeTable[(ls6b_1 << 4)];
            base64Chars[base64++] = '=';
            base64Chars[base64++] = '=';
        } else if (numBits % 24 == 16) {
            // Two leftover bytes yield three characters plus one '='; the third takes b2's low 4
            // bits followed by two zero bits.
            byte b1 = p_bytes[bytes++];
            byte b2 = p_bytes[bytes];

            byte ls2b = (byte) (b2 & 0x0f);
            byte ls6b_1 = (byte) (b1 & 0x03);
            byte ms6b_1 = (0 == (b1 & 0x080)) ?
                    (byte)(b1 >> 2) : (byte) ((b1 >> 2) ^ 0xc0);
            byte ms4b = (0 == (b2 & 0x080)) ? (byte) (b2 >> 4) :
                    (byte) ((b2 >> 4) ^ 0xf0);

            base64Chars[base64++] = encodeTable[ms6b_1];
            base64Chars[base64++] = encodeTable[(ls6b_1 << 4) | ms4b];
            base64Chars[base64++] = encodeTable[(ls2b << 2)];
            base64Chars[base64++] = '=';
        }

        return new String(base64Chars);
    }
}
