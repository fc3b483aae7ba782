/*
 * Keeps one loaded value per key for a fixed time, then reloads it through the loader. get is
 * synchronized, so within one cache a lookup and any load it triggers run one at a time.
 */
package app.cache;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** A small cache whose values are loaded by its loader and kept for a given number of milliseconds. */
public class ValueCache<T, K extends CacheKey<T>, V> {
    public final long expireMillis;
    public final Map<K, Entry<V>> entries = new HashMap<>();
    public Function<K, V> loader;

    public ValueCache(long expireMillis) {
        this.expireMillis = expireMillis;
    }

    public void setLoader(Function<K, V> loader) {
        this.loader = loader;
    }

    /**
     * The loader must be set before the first miss. Ages come from elapsedRealtime, so wall-clock
     * changes don't affect expiry.
     */
    public synchronized V get(K key) {
        long now = SystemClock.elapsedRealtime();
        Entry<V> entry = entries.get(key);
        // An entry is fresh only while its age is strictly below expireMillis. With 1000, a value
        // stored at 5000 is returned at 5999 and reloaded at 6000. A null value is cached like any
        // other.
        if (entry != null && now - entry.time < expireMillis) {
            return entry.value;
        }
        V value = loader.apply(key);
        entries.put(key, new Entry<>(value, now));
        return value;
    }

    public static class Entry<V> {
        public final V value;
        public final long time;

        public Entry(V value, long time) {
            this.value = value;
            this.time = time;
        }
    }
}
