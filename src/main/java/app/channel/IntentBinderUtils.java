/*
 * Carries a binder inside an intent by putting it in a nested Bundle under a fixed inner key, with
 * the Bundle stored under the caller's key; getBinderExtra returns null when no such Bundle is
 * present.
 */
package app.channel;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.crypto.StringDecryptor;

public class IntentBinderUtils {

    public static void putBinderExtra(Intent intent, String key, IBinder binder) {
        Bundle bundle = new Bundle();
        bundle.putBinder(StringDecryptor.stringFog("", ""), binder);
        intent.putExtra(key, bundle);
    }

    public static IBinder getBinderExtra(Intent intent, String key) {
        Bundle bundle = intent.getBundleExtra(key);
        if (bundle != null) {
            return bundle.getBinder(StringDecryptor.stringFog("", ""));
        }
        return null;
    }
}
