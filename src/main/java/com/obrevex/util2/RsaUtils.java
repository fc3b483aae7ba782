/*
 * Encrypts with an RSA public key and decrypts with an RSA private key. Both keys are given as
 * strings that ByteCodec.decode turns into key bytes, PKCS#8 for private keys and X.509 for public
 * ones. Ciphertext is carried as a string through ByteCodec, while plaintext is converted with the
 * platform default charset.
 */
package com.obrevex.util2;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    /**
     * With PKCS#1 v1.5 padding, one block carries at most the key length in bytes minus 11. A
     * 2048-bit key gives 256 - 11 = 245 plaintext bytes, and longer content makes doFinal throw.
     */
    public static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static int KEY_SIZE = 2048;

    /**
     * 私钥解密
     *
     * @param cipher   密文
     * @param keyBytes 密钥
     */
    public static String decryptByPrivateKey(String cipher, String keyBytes) throws Exception {
        PrivateKey privateKey = RsaUtils.loadPrivateKey(keyBytes);
        final Cipher cp = Cipher.getInstance(TRANSFORMATION);
        cp.init(Cipher.DECRYPT_MODE, privateKey);
        // A wrong key, altered ciphertext or padding mismatch surfaces as an exception from
        // doFinal, which is passed on to the caller.
        return new String(cp.doFinal(ByteCodec.decode(cipher.getBytes())));
    }

    /**
     * 公钥加密
     *
     * @param content  明文
     * @param keyBytes 密钥
     */
    public static String encryptByPublicKey(String content, String keyBytes) throws Exception {
        PublicKey publicKey = RsaUtils.loadPublicKey(keyBytes);
        final Cipher cp = Cipher.getInstance(TRANSFORMATION);
        cp.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedData = cp.doFinal(content.getBytes());
        return new String(ByteCodec.encode(encryptedData), StandardCharsets.UTF_8);
    }

    /**
     * 得到私钥
     *
     * @param key 密钥字符串
     */
    public static PrivateKey loadPrivateKey(String key) throws Exception {
        PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(ByteCodec.decode(key.getBytes()));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(pKCS8EncodedKeySpec);
    }

    /**
     * 得到公钥
     *
     * @param publicKey 密钥字符串
     */
    public static PublicKey loadPublicKey(String publicKey) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(ByteCodec.decode(publicKey.getBytes()));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }
}
