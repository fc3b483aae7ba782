package app.util2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {

    /** Copies the values into an unmodifiable list, rejecting null elements. */
    public static <T> List<T> toUnmodifiableList(T... values) {
        // A null varargs array throws here when its length is read.
        final var unmodifiableTable = new ArrayList<T>(values.length);

        for (var value : values)
            unmodifiableTable.add(Objects.requireNonNull(value));

        // Wraps a fresh copy, so later changes to the caller's array don't show through.
        return Collections.unmodifiableList(unmodifiableTable);
    }
}
