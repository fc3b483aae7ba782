/*
 * Encrypts and decrypts UTF-8 text with the key's algorithm and carries cipher text as single-line
 * Base64. decrypt expects exactly what encrypt produced with the same key.
 */
package app.crypto;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Symmetric encryption of texts: the cipher text is Base64. */
public final class CipherUtil {
    private CipherUtil() {}

    public static String encrypt(String plaintext, SecretKeySpec key) throws Exception {
        // The key's algorithm name is the whole transformation, so mode and padding are the
        // provider's defaults for that algorithm.
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String encryptedText, SecretKeySpec key) throws Exception {
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
