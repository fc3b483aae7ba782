package logging;

/** Builds a log line from its text and a value. */
public class LogFormatter {
    public static String format(String text, Object value) {
        return text + value;
    }
}
