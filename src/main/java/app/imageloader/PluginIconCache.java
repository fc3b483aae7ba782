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

import dc.c1_2;
import dc.d1_2;
import dc.r2_2;

import java.io.File;

import kotlin.text.a0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 管理应用名称和图标内容
 */
public final class PluginIconCache {

    @NotNull
    public static final PluginIconCache INSTANCE = new PluginIconCache();

    public final void uninstallPlugin(@Nullable InstalledPluginAppInfo app, @Nullable Activity activity) {
        if (app == null || activity == null) return;
        ProgressDialog dialog = ProgressDialog.show(
                activity,
                activity.getString(R.string.aAaaaA),
                app.pluginName
        );
        try {
            KLApi.removePlugin(app.getPackageName(), app.userId);
            INSTANCE.removeCachedName(app.getPackageName(), app.userId);
            INSTANCE.deleteCachedIcon(app.getPackageName(), app.userId);
            c1_2.constructor_impl(r2_2.AAAAAA);
        } catch (Throwable e) {
            c1_2.constructor_impl(d1_2.AAAAAA(e));
        }
        dialog.dismiss();
    }

    @Nullable
    public final String getCachedIconPath(@Nullable String pkg, int userId) {
        if (pkg == null || pkg.length() == 0) return null;
        String path = FeatureFlags.INSTANCE.getString(buildIconKey(pkg, userId), null);
        return (path == null || new java.io.File(path).exists()) ? path : null;
    }

    @Nullable
    public final String storeCustomName(@Nullable String pkg, int flags, @Nullable String name) {
        if (!TextUtils.isEmpty(pkg)) {
            FeatureFlags manager = FeatureFlags.INSTANCE;
            String key = buildNameKey(pkg, flags);
            if (name == null || !a0_2.y0(name, StringDecoder.decrypt("", ""), false, 2, null)) {
                PluginListManager instance = PluginListManager.Companion.instance();
                name = String.valueOf(instance.withSuffix(flags, name));
            }
            name = manager.getString(key, name);
        }
        return name;
    }

    public final void setCustomAppName(@Nullable String pkg, int userId, @Nullable String name) {
        FeatureFlags.INSTANCE.putString(buildNameKey(pkg, userId), name);
    }

    public final void setCustomAppIcon(@Nullable String pkg, int flags, @Nullable String iconPath) {
        FeatureFlags.INSTANCE.putString(buildIconKey(pkg, flags), iconPath);
    }

    public final String buildNameKey(String pkg, int flags) {
        return "CUSTOM_APP_NAME" + pkg + "_" + flags;
    }

    public final String buildIconKey(String pkg, int flags) {
        return "CUSTOM_APP_ICON" + pkg + "_" + flags;
    }

    public final void removeCachedName(@Nullable String pkg, int flags) {
        try {
            FeatureFlags.INSTANCE.remove(buildNameKey(pkg, flags));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void deleteCachedIcon(@Nullable String pkg, int flags) {
        try {
            String key = buildIconKey(pkg, flags);
            String path = getCachedIconPath(pkg, flags);
            if (path == null || path.length() == 0) return;
            new File(path).delete();
            FeatureFlags.INSTANCE.remove(key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final String buildIconFileName(String pkg, int userId) {
        return pkg + "_" + userId + ".jpg";
    }
}
