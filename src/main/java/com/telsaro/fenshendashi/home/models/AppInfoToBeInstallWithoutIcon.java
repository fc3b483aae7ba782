package com.telsaro.fenshendashi.home.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 无图标的 AppInfoToBeInstall 对象。
 * <p>
 * 特点：
 * <p>
 * 1. 重载了 Parcelable 接口，封装对象的序列化。
 * 2. 没有图标。
 */
public class AppInfoToBeInstallWithoutIcon implements Parcelable {
    public String appName;

    public String packageName;

    public String apkPath;

    public boolean selected;

    public AppInfoToBeInstallWithoutIcon() {

    }

    public AppInfoToBeInstallWithoutIcon(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        apkPath = in.readString();
        selected = in.readByte() != 0;
    }

    public AppInfoToBeInstallWithoutIcon(AppInfoToBeInstall ii) {
        this(ii.appName,ii.packageName, ii.apkPath, ii.selected);
    }

    public AppInfoToBeInstallWithoutIcon(String appName, String pkgName, String apkPath, boolean selected) {
        this.appName = appName;
        this.packageName = pkgName;
        this.apkPath = apkPath;
        this.selected = selected;
    }

    /**
     * The creator object is necessary for deserialization since the objects
     * need to be recreated using special means when coming from another process.
     */
    public static final Creator<AppInfoToBeInstallWithoutIcon> CREATOR = new Creator<AppInfoToBeInstallWithoutIcon>() {
        @Override
        public AppInfoToBeInstallWithoutIcon createFromParcel(Parcel in) {
            return new AppInfoToBeInstallWithoutIcon(in);
        }

        @Override
        public AppInfoToBeInstallWithoutIcon[] newArray(int size) {
            return new AppInfoToBeInstallWithoutIcon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serialize this object into a Parcel - usually as part of sending it to
     * another process.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(apkPath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
