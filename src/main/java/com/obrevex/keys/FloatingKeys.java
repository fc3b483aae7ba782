/*
 * Names the preference keys, including the floating view's stored x and y position.
 */
package com.obrevex.keys;

public class FloatingKeys {
        public static final String KEY_DATA = "data";
        public static final String KEY_FLOATING_X = "floatingX";
        public static final String KEY_FLOATING_Y = "floatingY";
}
