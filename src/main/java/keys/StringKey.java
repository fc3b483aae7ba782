/*
 * Cache key whose id is the wrapped string itself, unchanged.
 */
package keys;

import app.cache.CacheKey;

public class StringKey extends CacheKey<String> {

  public StringKey(String key) {
    super(key);
  }

  @Override
  public String getCacheId() {
    return key;
  }
}
