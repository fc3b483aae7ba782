/*
 * Cache key for an Intent, built by joining its action, data path, MIME type, package, component
 * and categories.
 */
package keys;

import android.content.Intent;

import app.cache.CacheKey;

import java.util.Arrays;

public class IntentKey extends CacheKey<Intent> {
  public IntentKey(Intent key) {
    super(key);
  }

  @Override
  public String getCacheId() {
    // A null intent maps to the empty id.
    if(key == null) {
      return "";
    } else {
      // A null action, type or package is joined as the text "null", while data, component and
      // categories fall back to "".
      return key.getAction()
              + ((key.getData() == null) ? "" : key.getData().getEncodedPath())
              + key.getType()
              + key.getPackage()
              + ((key.getComponent() == null) ? "" : key.getComponent().flattenToString())
              + ((key.getCategories() == null) ? "" : Arrays.toString(key.getCategories().toArray()));
    }
  }
}
