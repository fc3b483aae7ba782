/*
 * Keeps the most recent 200 tagged log lines in memory. The oldest line is dropped first, and
 * readers get a copy.
 */
package common_tools.toolsset.ishouy.debug;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近的错误日志缓存于内存（最多 200 条）
 */
public final class LogCache {
    private static final int MAX = 200;
    private static final ArrayDeque<String> LINES = new ArrayDeque<>();

    private LogCache() {
    }

    public static synchronized void loge(String tag, String msg) {
        if (LINES.size() >= MAX) {
            LINES.removeFirst();
        }
        LINES.addLast(tag + ": " + msg);
    }

    public static synchronized List<String> lines() {
        // Returned as a new list, so callers can iterate it while other threads keep logging.
        return new ArrayList<>(LINES);
    }
}
