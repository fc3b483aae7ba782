package app.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The runtime's notification channels: the keep-alive service's, and the one that clones' notifications go to. */
public final class NotificationChannels {
    public static final String channelId = "runtime_keep_alive";
    public static final String channelName = "runtime_clones";

    private NotificationChannels() {
    }

    /** Creates the channel [id] under [name] where it is missing (Android O and later). */
    public static void createNotificationChannel(Context context, String id, String name) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null && manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW));
        }
    }
}
