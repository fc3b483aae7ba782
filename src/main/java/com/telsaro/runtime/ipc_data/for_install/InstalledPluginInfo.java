/*
 * Parcelable record of one installed plugin: its package, how it was installed, its ABI type,
 * plugin app id, split paths and the user ids it is installed for. The installed-user list starts
 * empty and is set separately through setInstalledUsers. The APK path is not stored but looked up
 * by package name on each call.
 */
package com.telsaro.runtime.ipc_data.for_install;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 已安装插件的信息：包名、安装方式、ABI、插件 appId、split 路径与已安装的用户
 */
public class InstalledPluginInfo implements Parcelable {
    public String packageName;
    public boolean installedByPkg;
    public int armType;
    private int pluginAppId;
    private String[] splitCodePaths;
    /**
     * Empty, not null, until setInstalledUsers is called.
     */
    private int[] installedUsers = new int[0];

    public InstalledPluginInfo(String packageName, boolean installedByPkg, int armType, int pluginAppId, String[] splitCodePaths) {
        this.packageName = packageName;
        this.installedByPkg = installedByPkg;
        this.armType = armType;
        this.pluginAppId = pluginAppId;
        this.splitCodePaths = splitCodePaths;
    }

    protected InstalledPluginInfo(Parcel in) {
        packageName = in.readString();
        installedByPkg = in.readInt() != 0;
        armType = in.readInt();
        pluginAppId = in.readInt();
        // A null split array written by writeStringArray comes back as null, so callers must allow
        // for it.
        splitCodePaths = in.createStringArray();
        installedUsers = in.createIntArray();
    }

    /**
     * Looked up on each call from the package name through PluginManagerStub.
     */
    public String getApkPath() {
        return app.oaid.PluginManagerStub.getApkFile(packageName).getPath();
    }

    public int getPluginAppId() {
        return pluginAppId;
    }

    public String[] getSplitCodePaths() {
        return splitCodePaths;
    }

    public int[] getInstalledUsers() {
        return installedUsers;
    }

    public void setInstalledUsers(int[] installedUsers) {
        // null is replaced by an empty array, so a caller clearing the users gets length 0.
        this.installedUsers = installedUsers != null ? installedUsers : new int[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(packageName);
        dest.writeInt(installedByPkg ? 1 : 0);
        dest.writeInt(armType);
        dest.writeInt(pluginAppId);
        dest.writeStringArray(splitCodePaths);
        dest.writeIntArray(installedUsers);
    }

    public static final Creator<InstalledPluginInfo> CREATOR = new Creator<InstalledPluginInfo>() {
        @Override
        public InstalledPluginInfo createFromParcel(Parcel in) {
            return new InstalledPluginInfo(in);
        }

        @Override
        public InstalledPluginInfo[] newArray(int size) {
            return new InstalledPluginInfo[size];
        }
    };
}
