package app.shortcut2;

public final class ShortcutConstants {
    // android.app.ActivityManager's start results
    public static final int START_INTENT_NOT_RESOLVED_CODE = -91;
    public static final int START_NOT_CURRENT_USER_CODE = -98;
    // action of the broadcast that tells the host a clone's badge count changed
    public static final String shortcutExtraName = "com.telsaro.runtime.action.BADGE_CHANGED";
    // names of the runtime's notification channels (ids in app.channel.NotificationChannels)
    public static final String shortcutIconName = "Running clones";
    public static final String shortcutLabel = "Clone notifications";
}
