/*
 * Builds unmodifiable one-element lists through ImmutableLists, throwing NullPointerException for
 * a null value.
 */
package app.util2;

import java.util.List;

public final class SingletonLists {

    public static <T> List<T> singletonList(T value) {
        return ImmutableLists.toUnmodifiableList(value);
    }
}
