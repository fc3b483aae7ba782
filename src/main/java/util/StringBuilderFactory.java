/*
 * Starts a StringBuilder from a string; a null start gives the text "null".
 */
package util;

/**
 * StringBuilder 的创建入口
 */
public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
