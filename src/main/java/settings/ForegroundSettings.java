package settings;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the keep-alive service may show its foreground notification: where the user allows the app's
 * notifications.
 */
public final class ForegroundSettings {
    private final Context context;

    private ForegroundSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ForegroundSettings get(Context context) {
        return new ForegroundSettings(context);
    }

    public boolean isForegroundAllowed() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
