package app.shortcut2;

public final class ShortcutConstants {
    // android.app.ActivityManager's start results
    public static final int START_INTENT_NOT_RESOLVED_CODE = -91;
    public static final int START_NOT_CURRENT_USER_CODE = -98;
}
