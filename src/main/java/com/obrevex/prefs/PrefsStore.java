/*
 * Reads and writes int values in one private SharedPreferences file, opened from the application
 * context in the constructor.
 */
package com.obrevex.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public SharedPreferences prefs;

    public int readInt(String key) {
        // -1 stands for both a missing key and any failure, including prefs being null after a
        // failed constructor lookup, since that exception is caught too.
        int value = -1;
        try {
            value = prefs.getInt(key, -1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public void writeInt(String key, int value) {
        try {
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, value);
                // commit writes synchronously; its boolean result is ignored.
                editor.commit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public PrefsStore(Context context) {
        try {
            prefs = context.getApplicationContext().getSharedPreferences("hkda_lhjc", Context.MODE_PRIVATE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
