package app.intent;

import android.content.Intent;

/** What the proxy intent that started a clone's activity carries (see {@link IntentArgs}). */
public class ActivityLaunchRecord {
    private final int uid;
    private final Intent intent;

    public ActivityLaunchRecord(Intent proxy) {
        uid = IntentArgs.getIntValue(proxy);
        intent = uid == -1 ? null : IntentArgs.getNestedIntent(proxy);
    }

    /** True for an intent that started no clone's activity. */
    public boolean isInvalid() {
        return uid == -1 || intent == null;
    }
}
