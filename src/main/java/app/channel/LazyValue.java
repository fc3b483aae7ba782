/*
 * Builds its value on the first get, using double-checked locking on a volatile field; a null
 * result is rebuilt on every later get.
 */
package app.channel;

/** A value made on first use. */
public abstract class LazyValue<T> {
    private volatile T value;

    public abstract T createValue();

    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = createValue();
                }
            }
        }
        return value;
    }
}
