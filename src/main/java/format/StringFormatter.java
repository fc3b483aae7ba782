package format;

/** Joins values into one string, each as String.valueOf gives it. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
