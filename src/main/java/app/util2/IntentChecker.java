package app.util2;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

/** Rules for the intents that clones send. */
public class IntentChecker {
    /** A package installed on the device's system image. */
    public static boolean isSystemPackage(String packageName) {
        try {
            ApplicationInfo info = KLPluginCoreJava.getInstance().getHostPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** An intent that a clone sends through the host carries no file descriptors, as the framework requires. */
    public static void checkIntent(Intent intent) {
        if (intent != null && intent.hasFileDescriptors()) {
            throw new IllegalArgumentException("File descriptors passed in Intent");
        }
    }

    /** The framework's own actions, which reach their receivers unchanged. */
    public static boolean isReservedAction(String action) {
        return action.startsWith("android.intent.action.") || action.startsWith("android.");
    }

    /** A clone's own action, kept apart from the host's by the host's package name. */
    public static String mapAction(String action) {
        if (action == null || isReservedAction(action)) {
            return action;
        }
        return KLPluginCoreJava.getInstance().hostPackageName + "." + action;
    }
}
