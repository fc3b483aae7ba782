/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, and adds string wrappers that
 * turn UTF-8 text into Base64 ciphertext and back. The text methods delegate to encryptBytes and
 * decryptBytes, which build a fresh Cipher on every call, so no state is shared between calls.
 * Every failure is printed and then rethrown as an unchecked RuntimeException.
 */
package com.obrevex.util2;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES salt位与iv向量相同位数
 */
public class AesCipher {
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * The key string is UTF-8 encoded and must come to exactly 16 bytes. The Base64 output bytes
     * become a String in the platform default charset.
     */
    public static String encryptText(String text, String  key) {
        try {
            byte[] encrypted = Base64.encodeToByte(
                    encryptBytes(text.getBytes(StandardCharsets.UTF_8),key.getBytes(StandardCharsets.UTF_8)));
            return new String(encrypted);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException("encrypt fail!", e);
        }
    }

    public static String decryptText(String text, String key) {
        try {
            byte[] decrypted = decryptBytes(
                    Base64.decode(text.getBytes()),
                    key.getBytes(StandardCharsets.UTF_8));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException("decrypt fail!", e);
        }
    }

    /**
     * The same password bytes build both the AES key and the IV, so only a 16-byte password passes
     * init. A 32-byte password is a valid AES key length but an invalid IV length, so init throws.
     */
    public static byte[] encryptBytes(byte[] content, byte[] password) {
        try {
            SecretKey key = new SecretKeySpec(password, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(password);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("encrypt fail!", e);
        }
    }

    /**
     * This mirrors encryptBytes. A wrong key or corrupted input usually fails padding removal in
     * doFinal, and that failure surfaces as the wrapped RuntimeException.
     */
    public static byte[] decryptBytes(byte[] content, byte[] password) {
        try {
            SecretKey key = new SecretKeySpec(password, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            IvParameterSpec iv = new IvParameterSpec(password);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return cipher.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("decrypt fail!", e);
        }
    }
}
