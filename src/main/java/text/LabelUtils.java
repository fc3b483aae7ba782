package text;

/** Labels of windows and tasks. */
public final class LabelUtils {
    private LabelUtils() {
    }

    /** The label followed by the suffix; a missing label counts as empty. */
    public static String appendSuffix(CharSequence label, String suffix) {
        return (label == null ? "" : label.toString()) + suffix;
    }
}
