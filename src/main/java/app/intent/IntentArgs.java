package app.intent;

import android.content.Intent;

import app.crypto.StringDecryptor;

/** The values that a proxy intent carries for a clone: its uid, its package and the clone's own intent. */
public class IntentArgs {
    public static final String KEY_UID = StringDecryptor.decode("", "");
    public static final String KEY_PACKAGE = StringDecryptor.decode("", "");
    public static final String KEY_INTENT = StringDecryptor.decode("", "");

    public static void putValues(Intent proxy, int uid, String packageName, Intent raw) {
        proxy.putExtra(KEY_INTENT, raw);
        proxy.putExtra(KEY_PACKAGE, packageName);
        proxy.putExtra(KEY_UID, uid);
    }

    /** The uid that a proxy intent carries, or -1 for an intent that is no proxy. */
    public static int getIntValue(Intent intent) {
        return intent.getIntExtra(KEY_UID, -1);
    }

    public static Intent getNestedIntent(Intent intent) {
        intent.setExtrasClassLoader(IntentArgs.class.getClassLoader());
        return intent.getParcelableExtra(KEY_INTENT);
    }
}
