package app.crypto;

import java.nio.charset.StandardCharsets;
import javax.crypto.spec.SecretKeySpec;

/** Makes the cipher key of CipherUtil from its key text and algorithm name. */
public final class KeyBuilder {
    private KeyBuilder() {}

    public static SecretKeySpec build(String key, String algorithm) {
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm);
    }
}
