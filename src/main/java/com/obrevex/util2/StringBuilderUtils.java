/*
 * Replaces each match of a pattern in a StringBuilder in place; a null builder is ignored.
 */
package com.obrevex.util2;

public class StringBuilderUtils {
    public static void replaceAll(StringBuilder sb, String pattern, String replace) {
        if (sb == null) {
            return;
        }
        int index = sb.indexOf(pattern);
        while (index != -1) {
            sb.replace(index, index + pattern.length(), replace);
            // Resuming the search past the inserted text keeps a replacement that contains the
            // pattern from matching again.
            index = sb.indexOf(pattern, index + replace.length());
        }
    }
}
