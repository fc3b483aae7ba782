/*
 * Carries one clone process's user id, preset process id, package name, process name and a binder
 * across processes as a Parcelable.
 */
package com.telsaro.runtime.ipc_data.process;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件进程的描述：用户、预置进程号、包名、进程名与进程记录的 binder
 */
public class PluginProcessBean implements Parcelable {
    public int userId;
    public int processId;
    public String packageName;
    public String processName;
    public IBinder binder;

    public PluginProcessBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two ints, two strings, then
     * a binder. Changing the order on one side alone shifts every later read, so the process name
     * would land in packageName and so on.
     */
    protected PluginProcessBean(Parcel in) {
        userId = in.readInt();
        processId = in.readInt();
        packageName = in.readString();
        processName = in.readString();
        // A binder written as null reads back as null.
        binder = in.readStrongBinder();
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors in the parcel; the binder field does not count as one.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(processId);
        dest.writeString(packageName);
        dest.writeString(processName);
        dest.writeStrongBinder(binder);
    }

    public static final Creator<PluginProcessBean> CREATOR = new Creator<PluginProcessBean>() {
        @Override
        public PluginProcessBean createFromParcel(Parcel in) {
            return new PluginProcessBean(in);
        }

        @Override
        public PluginProcessBean[] newArray(int size) {
            return new PluginProcessBean[size];
        }
    };
}
