/*
 * Keeps custom display names and icon file paths for plugin apps in FeatureFlags string entries,
 * one per package and int user id, and clears them when a plugin is uninstalled. Keys join a fixed
 * prefix, the package name, an underscore and the id, which callers pass as userId or flags. Icon
 * entries hold a file path, and a lookup returns null when that file is gone. uninstallPlugin ties
 * the steps together: it shows a progress dialog, removes the plugin through KLApi, then drops the
 * name entry and deletes the icon file and its entry.
 */
package app.imageloader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.telsaro.fenshendashi.R;
import com.telsaro.runtime.exportd.api.KLApi;
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo;

import app.config.StringDecoder;
import app.constants.FeatureFlags;
import app.picture.PluginListManager;

import java.io.File;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 管理应用名称和图标内容
 */
public final class PluginIconCache {

    @NotNull
    public static final PluginIconCache INSTANCE = new PluginIconCache();

    public static void uninstallPlugin(@Nullable InstalledPluginAppInfo app, @Nullable Activity activity) {
        if (app == null || activity == null) return;
        // The removal runs on the calling thread between showing and dismissing the dialog, which
        // shows the plugin name.
        ProgressDialog dialog = ProgressDialog.show(
                activity,
                activity.getString(R.string.aAaaaA),
                app.pluginName
        );
        // If removePlugin throws, the name and icon cleanup is skipped, but the dialog still
        // closes.
        try {
            KLApi.removePlugin(app.packageName, app.userId);
            INSTANCE.removeCachedName(app.packageName, app.userId);
            INSTANCE.deleteCachedIcon(app.packageName, app.userId);
        } catch (Throwable e) {
            // runCatching: the failure is dropped
        }
        dialog.dismiss();
    }

    @Nullable
    public static String getCachedIconPath(@Nullable String pkg, int userId) {
        if (pkg == null || pkg.length() == 0) return null;
        String path = FeatureFlags.INSTANCE.getString(buildIconKey(pkg, userId), null);
        // No stored path gives null, and so does a stored path whose file no longer exists, though
        // that entry stays in place.
        return (path == null || new java.io.File(path).exists()) ? path : null;
    }

    @Nullable
    public static String storeCustomName(@Nullable String pkg, int flags, @Nullable String name) {
        if (!TextUtils.isEmpty(pkg)) {
            FeatureFlags manager = FeatureFlags.INSTANCE;
            String key = buildNameKey(pkg, flags);
            // A null name, or one not ending with the string from StringDecoder.decrypt, is passed
            // through PluginListManager.withSuffix for this flags value.
            if (name == null || !StringsKt.endsWith(name, StringDecoder.decrypt("", ""), false)) {
                PluginListManager instance = PluginListManager.Companion.getInstance();
                name = String.valueOf(instance.withSuffix(flags, name));
            }
            // A stored custom name wins; the computed name is only the default when the key has no
            // entry.
            name = manager.getString(key, name);
        }
        // A null or empty pkg returns name unchanged, without any lookup.
        return name;
    }

    public static void setCustomAppName(@Nullable String pkg, int userId, @Nullable String name) {
        FeatureFlags.INSTANCE.putString(buildNameKey(pkg, userId), name);
    }

    public static void setCustomAppIcon(@Nullable String pkg, int flags, @Nullable String iconPath) {
        FeatureFlags.INSTANCE.putString(buildIconKey(pkg, flags), iconPath);
    }

    public static String buildNameKey(String pkg, int flags) {
        // No separator follows the prefix: pkg "com.a" with 0 gives "CUSTOM_APP_NAMEcom.a_0".
        return "CUSTOM_APP_NAME" + pkg + "_" + flags;
    }

    public static String buildIconKey(String pkg, int flags) {
        return "CUSTOM_APP_ICON" + pkg + "_" + flags;
    }

    public static void removeCachedName(@Nullable String pkg, int flags) {
        try {
            FeatureFlags.INSTANCE.remove(buildNameKey(pkg, flags));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void deleteCachedIcon(@Nullable String pkg, int flags) {
        try {
            String key = buildIconKey(pkg, flags);
            String path = getCachedIconPath(pkg, flags);
            // When no path comes back, whether because none is stored or because its file is gone,
            // nothing is deleted and the entry is not removed.
            if (path == null || path.length() == 0) return;
            new File(path).delete();
            // The entry is removed whether or not delete succeeded.
            FeatureFlags.INSTANCE.remove(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String buildIconFileName(String pkg, int userId) {
        // Example: "com.a" with user 10 gives "com.a_10.jpg".
        return pkg + "_" + userId + ".jpg";
    }
}
