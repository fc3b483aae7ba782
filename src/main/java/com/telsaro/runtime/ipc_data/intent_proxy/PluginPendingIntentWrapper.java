/*
 * Pairs the system's PendingIntent token with the plugin's own Intent, package, fill-in flags and
 * user ids, and carries them across processes. When a PendingIntent with the same token is made
 * again, unwrap refreshes the stored fields from the new wrapper.
 */
package com.telsaro.runtime.ipc_data.intent_proxy;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件创建的 PendingIntent：系统返回的 token 与插件原本的 Intent、包名、flags 和用户
 */
public class PluginPendingIntentWrapper implements Parcelable {
    public String packageName;
    public IBinder token;
    public Intent intent;
    public int fillInFlags;
    public int userId;
    public int callingUserId;

    public PluginPendingIntentWrapper(String packageName, IBinder token, Intent intent, int fillInFlags, int userId, int callingUserId) {
        this.packageName = packageName;
        this.token = token;
        this.intent = intent;
        this.fillInFlags = fillInFlags;
        this.userId = userId;
        this.callingUserId = callingUserId;
    }

    protected PluginPendingIntentWrapper(Parcel in) {
        packageName = in.readString();
        // The token travels as a live binder, so the receiving process gets a reference to the
        // same remote object.
        token = in.readStrongBinder();
        // A leading int says whether an Intent follows, and 0 gives null.
        intent = in.readInt() != 0 ? Intent.CREATOR.createFromParcel(in) : null;
        fillInFlags = in.readInt();
        userId = in.readInt();
        callingUserId = in.readInt();
    }

    /**
     * 同一 token 的 PendingIntent 再次创建时，以新的内容更新已记下的这一个
     */
    public void unwrap(PluginPendingIntentWrapper other) {
        this.packageName = other.packageName;
        this.intent = other.intent;
        this.fillInFlags = other.fillInFlags;
        this.userId = other.userId;
        this.callingUserId = other.callingUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeStrongBinder(token);
        // Presence flag first, then the Intent, mirroring the reader.
        if (intent != null) {
            dest.writeInt(1);
            intent.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(fillInFlags);
        dest.writeInt(userId);
        dest.writeInt(callingUserId);
    }

    public static final Creator<PluginPendingIntentWrapper> CREATOR = new Creator<PluginPendingIntentWrapper>() {
        @Override
        public PluginPendingIntentWrapper createFromParcel(Parcel in) {
            return new PluginPendingIntentWrapper(in);
        }

        @Override
        public PluginPendingIntentWrapper[] newArray(int size) {
            return new PluginPendingIntentWrapper[size];
        }
    };
}
