/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns Base64 text. Key and IV
 * strings become bytes in the platform default charset and are used unchanged, so the key must
 * come to 16, 24 or 32 bytes and the IV to 16 bytes.
 */
package com.dradera.mobile.core.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 文件说明： AES加密类
 */
public class AesUtil {

    public static String encrypt(String keyStr, String text, String iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null argument throws NullPointerException at getBytes; Base64.DEFAULT breaks long
        // output into lines and adds a trailing newline.
        return Base64.encodeToString(encryptBytes(asBytes(keyStr.getBytes()), text.getBytes(), iv.getBytes()), Base64.DEFAULT);
    }

    protected static byte[] asBytes(byte[] bytes) {
        return bytes;
    }

    protected static byte[] encryptBytes(byte[] keyBytes, byte[] data, byte[] ivBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Because asBytes passes bytes through, an 8-character ASCII key stays 8 bytes and cipher
        // init rejects it with InvalidKeyException.
        final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Without an IV the cipher picks its own random one, and only the ciphertext is returned.
        if (ivBytes == null) {
            cipher.init(Cipher.ENCRYPT_MODE, key);
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        }
        // Padding always adds 1 to 16 bytes: 20 input bytes give 32 bytes of ciphertext, and
        // exactly 16 also give 32.
        return cipher.doFinal(data);
    }

}
