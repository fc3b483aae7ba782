/*
 * Describes one clone user, with its id, name and flags, as a Parcelable.
 */
package com.telsaro.runtime.ipc_data.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件用户：id、名称与标志
 */
public class PluginUserBean implements Parcelable {
    public int userId;
    public String name;
    public int flags;

    public PluginUserBean(int userId, String name, int flags) {
        this.userId = userId;
        this.name = name;
        this.flags = flags;
    }

    /**
     * Reads userId, name and flags in the same order writeToParcel writes them.
     */
    protected PluginUserBean(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        flags = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        // The parameter flags shadows the field, so this.flags is needed here: it writes the
        // user's flags, not the parcel write flags.
        dest.writeInt(this.flags);
    }

    public static final Creator<PluginUserBean> CREATOR = new Creator<PluginUserBean>() {
        @Override
        public PluginUserBean createFromParcel(Parcel in) {
            return new PluginUserBean(in);
        }

        @Override
        public PluginUserBean[] newArray(int size) {
            return new PluginUserBean[size];
        }
    };
}
