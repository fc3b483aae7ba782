/*
 * Records a sync time for one account and content authority under a user id, as an immutable value
 * that can be copied or sent through a Parcel. The Parcel constructor reads in the same order that
 * writeToParcel writes: int, Account, string, long.
 */
package com.telsaro.runtime.xspace_engine.content;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

public class SimAccountSyncInfo implements Parcelable {
    public final int userId;
    public final Account account;
    public final String authority;
    public final long syncTime;

    public SimAccountSyncInfo(
            int userId, Account account, String authority,
            long syncTime) {
        this.userId = userId;
        this.account = account;
        this.authority = authority;
        this.syncTime = syncTime;
    }

    public SimAccountSyncInfo(Parcel p) {
        userId = p.readInt();
        // Passes the Account class loader so the Account written by writeParcelable can be
        // rebuilt.
        account = p.readParcelable(Account.class.getClassLoader());
        authority = p.readString();
        syncTime = p.readLong();
    }

    /**
     * Builds a fresh Account from the origin's name and type, so the copy does not share that
     * Account object. origin.account must be non-null.
     */
    public SimAccountSyncInfo(SimAccountSyncInfo origin) {
        this.userId = origin.userId;
        this.account = new Account(origin.account.name, origin.account.type);
        this.authority = origin.authority;
        this.syncTime = origin.syncTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(userId);
        out.writeParcelable(account, flags);
        out.writeString(authority);
        out.writeLong(syncTime);
    }

    public static final Creator<SimAccountSyncInfo> CREATOR = new Creator<SimAccountSyncInfo>() {
        @Override
        public SimAccountSyncInfo createFromParcel(Parcel payload) {
            return new SimAccountSyncInfo(payload);
        }

        @Override
        public SimAccountSyncInfo[] newArray(int size) {
            return new SimAccountSyncInfo[size];
        }
    };
}
