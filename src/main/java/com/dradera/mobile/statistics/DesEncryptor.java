/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding, using the first eight UTF-8 bytes of
 * a fixed string as both the key and the IV, and returns the cipher bytes.
 */
package com.dradera.mobile.statistics;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptor {
    public static byte[] getKeyBytes() {
        // DESKeySpec needs at least 8 bytes and a DES CBC IV exactly 8; eight characters give
        // eight bytes only when each is single-byte in UTF-8.
        String key = "DES_KEY_PLACEHOLDER".substring(0, 8);
        byte[] keyBytes = null;
        try {
            keyBytes = key.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return keyBytes;
    }

    public static byte[] encrypt(String input) {
        try {
            byte[] keyBytes = getKeyBytes();
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            int mode = Cipher.ENCRYPT_MODE;
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            Key key = keyFactory.generateSecret(keySpec);
            AlgorithmParameterSpec paramSpec = new IvParameterSpec(keyBytes);
            cipher.init(mode, key, paramSpec);
            byte[] inputBytes = input.getBytes("UTF-8");
            return cipher.doFinal(inputBytes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }
}
