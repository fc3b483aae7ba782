/*
 * Holds one fixed delay, returned as 140 by a static getter whose name gives it in milliseconds.
 */
package app.imageloader;

public class LoadConstants {
    public static long getDelayMillis() {
        return 140;
    }
}
