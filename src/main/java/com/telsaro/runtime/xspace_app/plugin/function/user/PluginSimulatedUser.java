package com.telsaro.runtime.xspace_app.plugin.function.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.telsaro.runtime.ipc_data.plugin.KLPluginClient;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.crypto.StringDecryptor;

public final class PluginSimulatedUser implements Parcelable {
    public final static PluginSimulatedUser NO_USER = new PluginSimulatedUser(-1);
    public final static int SYSTEM_USER_ID = 0;
    public final static int NO_USER_ID = -1;
    // Number of uids reserved for each simulated user
    public final static int USER_ID_RANGE = 100000;
    public final static int NULL_USER_ID = -10000;
    public final int userId;

    public static final Creator<PluginSimulatedUser> CREATOR = new Creator<PluginSimulatedUser>() {
        @Override
        public PluginSimulatedUser createFromParcel(Parcel source) {
            return new PluginSimulatedUser(source);
        }

        @Override
        public PluginSimulatedUser[] newArray(int size) {
            return new PluginSimulatedUser[size];
        }
    };

    public PluginSimulatedUser(int userId) {
        this.userId = userId;
    }

    public PluginSimulatedUser(Parcel in) {
        this.userId = in.readInt();
    }

    public static int getPluginKUserId() {
        return getUserIdFromUid(KLPluginClient.getInstance().getPluginKUid());
    }

    public static int getPluginCallingUserId() {
        return getUserIdFromUid(KLPluginClient.getInstance().getPluginCallingUid());
    }

    public static int getCoreUserId() {
        return getUserIdFromUid(KLPluginCoreJava.getInstance().hostUid);
    }

    public static int getUserIdFromUid(int uid) {
        return uid < 0 ? 0 : uid / USER_ID_RANGE;
    }

    public static int extractAppId(int uid) {
        return uid % USER_ID_RANGE;
    }

    public static int makeUid(int userId, int appId) {
        return userId * USER_ID_RANGE + appId % USER_ID_RANGE;
    }

    public static void writeUserToParcel(PluginSimulatedUser userHandle, Parcel out) {
        if (userHandle != null) {
            userHandle.writeToParcel(out, 0);
        } else {
            out.writeInt(-10000);
        }
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            try {
                PluginSimulatedUser other = (PluginSimulatedUser) obj;
                return this.userId == other.userId;
            } catch (ClassCastException e) {
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.userId;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("", "") + userId + StringDecryptor.decrypt("", "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
    }
}
