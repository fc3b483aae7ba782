package app.util3;

public class AppUtils2 {
    /** Throws the given exception unchecked; declared with a result so callers can return it. */
    public static <T> T rethrow(Throwable e) {
        throw new RuntimeException(e);
    }
}
