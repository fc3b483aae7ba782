package util;

/** Starts a StringBuilder with a first value (the runtime's log and name builders). */
public final class StringBuilderFactory {
    private StringBuilderFactory() {}

    public static StringBuilder create(Object first) {
        return new StringBuilder().append(first);
    }
}
