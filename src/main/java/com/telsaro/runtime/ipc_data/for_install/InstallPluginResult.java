/*
 * Parcelable outcome of a plugin install. The create factory builds the failure form, and other
 * outcomes are filled in through the public fields.
 */
package com.telsaro.runtime.ipc_data.for_install;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件安装结果
 */
public class InstallPluginResult implements Parcelable {
    public boolean success;
    public boolean update;
    public String packageName;
    public String msg;
    public int userId;

    public InstallPluginResult() {
    }

    protected InstallPluginResult(Parcel in) {
        // Fields are read in the same order writeToParcel writes them. Changing one side alone
        // shifts every later field.
        success = in.readInt() != 0;
        update = in.readInt() != 0;
        packageName = in.readString();
        msg = in.readString();
        userId = in.readInt();
    }

    /** 失败结果：msg 为原因 */
    public static InstallPluginResult create(String msg, String packageName) {
        InstallPluginResult result = new InstallPluginResult();
        result.success = false;
        result.msg = msg;
        result.packageName = packageName;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null, and writeString and readString carry null through.
        dest.writeInt(success ? 1 : 0);
        dest.writeInt(update ? 1 : 0);
        dest.writeString(packageName);
        dest.writeString(msg);
        dest.writeInt(userId);
    }

    public static final Creator<InstallPluginResult> CREATOR = new Creator<InstallPluginResult>() {
        @Override
        public InstallPluginResult createFromParcel(Parcel in) {
            return new InstallPluginResult(in);
        }

        @Override
        public InstallPluginResult[] newArray(int size) {
            return new InstallPluginResult[size];
        }
    };
}
