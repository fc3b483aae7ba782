/*
 * Carries the parameters a plugin gave when it created an install session, across processes.
 * fromSessionParams copies them out of PackageInstaller.SessionParams field by field. The Parcel
 * constructor and writeToParcel move them in one fixed order, so the two must change together.
 */
package com.telsaro.runtime.ipc_data.installer;

import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 插件创建安装会话时给出的参数（取自 PackageInstaller.SessionParams）
 */
public class PluginSessionConfig implements Parcelable {
    public int mode;
    public int installFlags;
    public int installLocation;
    public long sizeBytes;
    public String appPackageName;
    public Bitmap appIcon;
    public String appLabel;
    public Uri originatingUri;
    public Uri referrerUri;
    public String abiOverride;

    public PluginSessionConfig() {
    }

    protected PluginSessionConfig(Parcel in) {
        mode = in.readInt();
        installFlags = in.readInt();
        installLocation = in.readInt();
        sizeBytes = in.readLong();
        appPackageName = in.readString();
        // The icon is preceded by a presence flag, and 0 leaves appIcon null.
        appIcon = in.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(in) : null;
        appLabel = in.readString();
        // Uri.CREATOR reads what the static Uri.writeToParcel wrote, including its marker for a
        // null Uri, so null URIs survive the trip.
        originatingUri = Uri.CREATOR.createFromParcel(in);
        referrerUri = Uri.CREATOR.createFromParcel(in);
        abiOverride = in.readString();
    }

    /**
     * Field assignment copies references, so the icon bitmap and URIs are shared with params.
     */
    public static PluginSessionConfig fromSessionParams(PackageInstaller.SessionParams params) {
        PluginSessionConfig config = new PluginSessionConfig();
        config.mode = params.mode;
        config.installFlags = params.installFlags;
        config.installLocation = params.installLocation;
        config.sizeBytes = params.sizeBytes;
        config.appPackageName = params.appPackageName;
        config.appIcon = params.appIcon;
        config.appLabel = params.appLabel;
        config.originatingUri = params.originatingUri;
        config.referrerUri = params.referrerUri;
        config.abiOverride = params.abiOverride;
        return config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change here must be mirrored in the Parcel constructor, field for field and type for
        // type: for example, writing sizeBytes as an int here while the reader still calls
        // readLong would misread every later field.
        dest.writeInt(mode);
        dest.writeInt(installFlags);
        dest.writeInt(installLocation);
        dest.writeLong(sizeBytes);
        dest.writeString(appPackageName);
        if (appIcon != null) {
            dest.writeInt(1);
            appIcon.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(appLabel);
        Uri.writeToParcel(dest, originatingUri);
        Uri.writeToParcel(dest, referrerUri);
        dest.writeString(abiOverride);
    }

    public static final Creator<PluginSessionConfig> CREATOR = new Creator<PluginSessionConfig>() {
        @Override
        public PluginSessionConfig createFromParcel(Parcel in) {
            return new PluginSessionConfig(in);
        }

        @Override
        public PluginSessionConfig[] newArray(int size) {
            return new PluginSessionConfig[size];
        }
    };
}
