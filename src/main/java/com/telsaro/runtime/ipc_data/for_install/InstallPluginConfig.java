/*
 * Carries two install flags across processes as a Parcelable. create builds one from values, and
 * fromConfig copies one so that the copy can change without touching the original.
 */
package com.telsaro.runtime.ipc_data.for_install;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件安装配置：是否按设备上已安装的包安装、是否强制覆盖更新
 */
public class InstallPluginConfig implements Parcelable {
    public boolean installedByPkg;
    public boolean forceUpdate;

    /**
     * Both flags default to false.
     */
    public InstallPluginConfig() {
    }

    protected InstallPluginConfig(Parcel in) {
        // Read order must match writeToParcel: installedByPkg, then forceUpdate, each as an int
        // where non-zero means true.
        installedByPkg = in.readInt() != 0;
        forceUpdate = in.readInt() != 0;
    }

    public static InstallPluginConfig create(boolean installedByPkg, boolean forceUpdate) {
        InstallPluginConfig config = new InstallPluginConfig();
        config.installedByPkg = installedByPkg;
        config.forceUpdate = forceUpdate;
        return config;
    }

    /**
     * 按插件记下的安装配置再建一份（修复后重新安装时用）
     */
    public static InstallPluginConfig fromConfig(InstallPluginConfig config) {
        // A null config gives the defaults, both flags false, rather than null.
        return config != null ? create(config.installedByPkg, config.forceUpdate) : new InstallPluginConfig();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go over the parcel as 1 or 0.
        dest.writeInt(installedByPkg ? 1 : 0);
        dest.writeInt(forceUpdate ? 1 : 0);
    }

    public static final Creator<InstallPluginConfig> CREATOR = new Creator<InstallPluginConfig>() {
        @Override
        public InstallPluginConfig createFromParcel(Parcel in) {
            return new InstallPluginConfig(in);
        }

        @Override
        public InstallPluginConfig[] newArray(int size) {
            return new InstallPluginConfig[size];
        }
    };
}
