/*
 * Cache key for a KeyedSample whose id joins its key, count and timestamp with decoded separators.
 */
package keys;

import app.cache.CacheKey;
import app.crypto.StringDecryptor;
import app.model.KeyedSample;

public class CompoundKey extends CacheKey<KeyedSample> {

    @Override
    public String getCacheId() {
        StringBuilder builder = new StringBuilder();
        StringAppender.append(builder, key.key, "", "");
        // The order is key, separator, count, separator, timestamp; changing it changes every id.
        return builder.append(key.count).append(StringDecryptor.decode("", "")).append(key.timestamp).toString();
    }

    public CompoundKey(KeyedSample key) {
        super(key);
    }
}
