/*
 * Joins its string parts with single spaces and writes them as one debug line under TAG.
 */
package com.obrevex.util2;

import android.util.Log;

/**
 * 调试日志：各段以空格连接后写入 logcat。
 */
public class Logger2 {
    public static final String TAG = "obrevex";

    public static void log(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // A space is added only after something has been appended, so empty leading parts add
            // none.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        Log.d(TAG, sb.toString());
    }
}
