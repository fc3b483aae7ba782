/*
 * Mirrors a package installer session's state across processes as a Parcelable. The session side
 * fills the public fields and the bean crosses the binder. toSessionInfo then turns it into the
 * PackageInstaller.SessionInfo that plugin code expects, copying each field one for one.
 */
package com.telsaro.runtime.ipc_data.installer;

import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件安装会话的状态，可转为插件看到的 PackageInstaller.SessionInfo
 */
public class PluginSessionBean implements Parcelable {
    public int sessionId;
    public String installerPackageName;
    public String resolvedBaseCodePath;
    public float progress;
    public boolean sealed;
    public boolean active;
    public int mode;
    public long sizeBytes;
    public String appPackageName;
    public Bitmap appIcon;
    public CharSequence appLabel;

    public PluginSessionBean() {
    }

    protected PluginSessionBean(Parcel in) {
        sessionId = in.readInt();
        installerPackageName = in.readString();
        resolvedBaseCodePath = in.readString();
        progress = in.readFloat();
        sealed = in.readInt() != 0;
        active = in.readInt() != 0;
        mode = in.readInt();
        sizeBytes = in.readLong();
        appPackageName = in.readString();
        // An int flag comes before the icon: 0 means no bitmap follows, matching the branch in
        // writeToParcel.
        appIcon = in.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(in) : null;
        // The label travels as a plain String, so any styling in the CharSequence is lost on the
        // way.
        appLabel = in.readString();
    }

    /**
     * Builds a new SessionInfo on each call. The icon field is assigned by reference, so both
     * objects share one Bitmap.
     */
    public PackageInstaller.SessionInfo toSessionInfo() {
        PackageInstaller.SessionInfo info = new PackageInstaller.SessionInfo();
        info.sessionId = sessionId;
        info.installerPackageName = installerPackageName;
        info.resolvedBaseCodePath = resolvedBaseCodePath;
        info.progress = progress;
        info.sealed = sealed;
        info.active = active;
        info.mode = mode;
        info.sizeBytes = sizeBytes;
        info.appPackageName = appPackageName;
        info.appIcon = appIcon;
        info.appLabel = appLabel;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sessionId);
        dest.writeString(installerPackageName);
        dest.writeString(resolvedBaseCodePath);
        dest.writeFloat(progress);
        dest.writeInt(sealed ? 1 : 0);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(mode);
        dest.writeLong(sizeBytes);
        dest.writeString(appPackageName);
        // Writes 1 and then the bitmap, or 0 alone, so the reader knows whether to parse a Bitmap.
        if (appIcon != null) {
            dest.writeInt(1);
            appIcon.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        // A null label is written as null and read back as null.
        dest.writeString(appLabel != null ? appLabel.toString() : null);
    }

    public static final Creator<PluginSessionBean> CREATOR = new Creator<PluginSessionBean>() {
        @Override
        public PluginSessionBean createFromParcel(Parcel in) {
            return new PluginSessionBean(in);
        }

        @Override
        public PluginSessionBean[] newArray(int size) {
            return new PluginSessionBean[size];
        }
    };
}
