package app.cache;

/** A key of a value cache: wraps the lookup value; two keys are equal when their cache ids are. */
public abstract class CacheKey<T> {
    public final T key;

    public CacheKey(T key) {
        this.key = key;
    }

    public abstract String getCacheId();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheKey)) return false;
        return String.valueOf(getCacheId()).equals(String.valueOf(((CacheKey<?>) o).getCacheId()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(getCacheId()).hashCode();
    }
}
