/*
 * Holds the state of one installed package: its name, app id, install config and an installed flag
 * per user id. It also moves all of that into and out of a Parcel. User entries live in a
 * SparseArray keyed by user id and are created lazily by getUserState, which isUserInstalled and
 * setUserInstalled both go through. The Parcel constructor must read in the order writeToParcel
 * writes: name, app id, a presence marker and config, a user count, then a user id and a UserState
 * for each entry.
 */
package com.telsaro.runtime.xspace_engine.pm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.telsaro.runtime.ipc_data.for_install.InstallPluginConfig;

/**
 * 已安装插件包的环境配置：包名、插件 appId、安装时的配置，以及各插件用户下的安装状态
 */
public class PluginPackageConfigAndUserState implements Parcelable {
    public String packageName;
    public int appId;
    public InstallPluginConfig pluginConfig;
    /**
     * SparseArray keeps its keys sorted, and getInstalledUsers relies on that for its ascending
     * order.
     */
    private final SparseArray<UserState> userStates = new SparseArray<>();

    public PluginPackageConfigAndUserState(String packageName, int appId, InstallPluginConfig pluginConfig) {
        this.packageName = packageName;
        this.appId = appId;
        this.pluginConfig = pluginConfig;
    }

    protected PluginPackageConfigAndUserState(Parcel in) {
        packageName = in.readString();
        appId = in.readInt();
        // A 0 marker means no config follows, mirroring the null branch in writeToParcel.
        pluginConfig = in.readInt() != 0 ? InstallPluginConfig.CREATOR.createFromParcel(in) : null;
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int userId = in.readInt();
            // Each entry is a user id followed by that user's UserState fields.
            userStates.put(userId, UserState.CREATOR.createFromParcel(in));
        }
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 该插件用户下的状态，没有时新建
     */
    public UserState getUserState(int userId) {
        UserState state = userStates.get(userId);
        // Because a missing entry is created here, even a read such as isUserInstalled adds a
        // not-installed entry, which writeToParcel then counts and writes.
        if (state == null) {
            state = new UserState();
            userStates.put(userId, state);
        }
        return state;
    }

    public boolean isUserInstalled(int userId) {
        return getUserState(userId).installed;
    }

    public void setUserInstalled(int userId, boolean installed) {
        getUserState(userId).installed = installed;
    }

    /**
     * 已安装该插件包的插件用户，升序
     */
    public int[] getInstalledUsers() {
        int count = 0;
        // Sized for every entry, then trimmed to the installed count. For users 0 (installed), 10
        // (not installed) and 11 (installed), the array fills to [0, 11, 0] and copyOf returns [0,
        // 11].
        int[] users = new int[userStates.size()];
        for (int i = 0; i < userStates.size(); i++) {
            if (userStates.valueAt(i).installed) {
                users[count++] = userStates.keyAt(i);
            }
        }
        return java.util.Arrays.copyOf(users, count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(appId);
        if (pluginConfig != null) {
            dest.writeInt(1);
            pluginConfig.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        int count = userStates.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
            dest.writeInt(userStates.keyAt(i));
            userStates.valueAt(i).writeToParcel(dest, flags);
        }
    }

    public static final Creator<PluginPackageConfigAndUserState> CREATOR = new Creator<PluginPackageConfigAndUserState>() {
        @Override
        public PluginPackageConfigAndUserState createFromParcel(Parcel in) {
            return new PluginPackageConfigAndUserState(in);
        }

        @Override
        public PluginPackageConfigAndUserState[] newArray(int size) {
            return new PluginPackageConfigAndUserState[size];
        }
    };

    /**
     * 插件包在一个插件用户下的状态
     */
    public static class UserState implements Parcelable {
        public boolean installed;

        public UserState() {
        }

        protected UserState(Parcel in) {
            installed = in.readInt() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Stored as 1 or 0, and the Parcel constructor treats any non-zero value as installed.
            dest.writeInt(installed ? 1 : 0);
        }

        public static final Creator<UserState> CREATOR = new Creator<UserState>() {
            @Override
            public UserState createFromParcel(Parcel in) {
                return new UserState(in);
            }

            @Override
            public UserState[] newArray(int size) {
                return new UserState[size];
            }
        };
    }
}
