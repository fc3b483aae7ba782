/*
 * Decodes a Base64 string and decrypts it with a Triple DES (DESede) key, returning the plaintext,
 * or null on any failure.
 */
package com.telsaro.fenshendashi.ui_act;

import android.util.Base64;

import app.config.StringDecoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DesDecryptor {
    public static String decryptDesBase64(String str) {
        try {
            byte[] bytes = Base64.decode(str, 0);
            SecretKey key = SecretKeyFactory.getInstance(StringDecoder.decrypt("", "")).generateSecret(new DESedeKeySpec(StringDecoder.decrypt("", "").getBytes(StringDecoder.decrypt("", ""))));
            Cipher instance = Cipher.getInstance(StringDecoder.decrypt("", ""));
            // Mode 2 is Cipher.DECRYPT_MODE; the DESede key spec needs at least 24 key bytes, or
            // building the key throws.
            instance.init(2, key);
            return new String(instance.doFinal(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
