/*
 * Appends a string followed by a decoded suffix to a builder; the cache key classes share it.
 */
package keys;

import app.crypto.StringDecryptor;

public final class StringAppender {

    public static void append(StringBuilder builder, String part, String iv, String key) {
        builder.append(part).append(StringDecryptor.decode(iv, key));
    }

}
