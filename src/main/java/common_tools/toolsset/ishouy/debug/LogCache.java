package common_tools.toolsset.ishouy.debug;

import java.util.ArrayList;
import java.util.List;

/** Keeps the latest debug log lines in memory (DebugLog.CACHE_LOG). */
public final class LogCache {
    private static final int MAX_LINES = 500;
    private static final List<String> LINES = new ArrayList<>();

    private LogCache() {}

    public static synchronized void loge(String tag, String msg) {
        if (LINES.size() >= MAX_LINES) {
            LINES.remove(0);
        }
        LINES.add(tag + ": " + msg);
    }

    public static synchronized List<String> getLines() {
        return new ArrayList<>(LINES);
    }
}
