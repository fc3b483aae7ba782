/*
 * Cache key for a KeyedCount, made of its key, a decoded separator, and then its value.
 */
package keys;

import app.cache.CacheKey;
import app.model.KeyedCount;

public class PairKey extends CacheKey<KeyedCount> {

    @Override
    public String getCacheId() {
        StringBuilder builder = new StringBuilder();
        StringAppender.append(builder, key.key, "", "");
        return builder.append(key.value).toString();
    }

    public PairKey(KeyedCount key) {
        super(key);
    }
}
