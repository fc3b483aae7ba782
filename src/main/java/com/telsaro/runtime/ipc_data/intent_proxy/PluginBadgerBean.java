/*
 * Parcelable badge update from a plugin: the package and class it applies to, the count and the
 * plugin user.
 */
package com.telsaro.runtime.ipc_data.intent_proxy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件发出的桌面角标变化：包名、类名、角标数与插件用户
 */
public class PluginBadgerBean implements Parcelable {
    public String packageName;
    public String className;
    public int badgeCount;
    public int userId;

    public PluginBadgerBean() {
    }

    /**
     * Reads in the order writeToParcel writes: two strings, then two ints.
     */
    protected PluginBadgerBean(Parcel in) {
        packageName = in.readString();
        className = in.readString();
        badgeCount = in.readInt();
        userId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null names pass through as null.
        dest.writeString(packageName);
        dest.writeString(className);
        dest.writeInt(badgeCount);
        dest.writeInt(userId);
    }

    public static final Creator<PluginBadgerBean> CREATOR = new Creator<PluginBadgerBean>() {
        @Override
        public PluginBadgerBean createFromParcel(Parcel in) {
            return new PluginBadgerBean(in);
        }

        @Override
        public PluginBadgerBean[] newArray(int size) {
            return new PluginBadgerBean[size];
        }
    };
}
