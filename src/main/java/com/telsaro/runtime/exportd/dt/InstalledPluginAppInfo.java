/*
 * Extends the installed-plugin record with a user id, a display name and an icon, which are filled
 * in once at construction through AppUtils. With a null record, every inherited field gets a
 * default: an empty package name, installedByPkg true, arm type and app id 0, and no split paths.
 * getInstalledPluginInfo builds a plain record back from the inherited fields and drops the name,
 * icon and context.
 */
package com.telsaro.runtime.exportd.dt;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.telsaro.runtime.ipc_data.for_install.InstalledPluginInfo;

import common_tools.toolsset.ishouy.app.AppUtils;

public class InstalledPluginAppInfo extends InstalledPluginInfo {

    private final Context mContext;
    public String pluginName;
    public int userId;
    @Nullable
    private Drawable pluginIcon;


    public final void loadAppInfo() {
        try {
            // The lookup happens only for plugins installed by package and only when a context is
            // present. A name or icon that is already set is kept, and a lookup error leaves the
            // field as it was.
            if (installedByPkg && mContext != null) {
                if (TextUtils.isEmpty(pluginName)) {
                    pluginName = AppUtils.INSTANCE.getAppName(mContext, packageName);
                }
                if (pluginIcon == null) {
                    pluginIcon = AppUtils.INSTANCE.getAppIconDr(mContext, packageName);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public InstalledPluginAppInfo(
            @Nullable Context context,
            @Nullable InstalledPluginInfo installedPluginInfo, int userId,
            @Nullable String pkgName) {
        super(
                installedPluginInfo != null ? installedPluginInfo.packageName : "",
                installedPluginInfo != null ? installedPluginInfo.installedByPkg : true,
                installedPluginInfo != null ? installedPluginInfo.armType : 0,
                installedPluginInfo != null ? installedPluginInfo.getPluginAppId() : 0,
                installedPluginInfo != null ? installedPluginInfo.getSplitCodePaths() : null
        );
        this.mContext = context;
        // The caller's pkgName becomes the display name; null lets loadAppInfo fetch the app
        // label.
        this.pluginName = pkgName;
        this.userId = userId;
        loadAppInfo();
    }

    public InstalledPluginInfo getInstalledPluginInfo() {
        return new InstalledPluginInfo(this.packageName, this.installedByPkg, this.armType, this.getPluginAppId(), this.getSplitCodePaths());
    }

    @Nullable
    public Context getContext() {
        return mContext;
    }

    @Nullable
    public Drawable getPluginIcon() {
        return pluginIcon;
    }

    public void setPluginIcon(@Nullable Drawable pluginIcon) {
        this.pluginIcon = pluginIcon;
    }
}
