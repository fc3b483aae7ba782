/*
 * Holds one account's stored state for a user id, and moves it across a Parcel. The state is a
 * name, a type, a display name, an extra string, a timestamp, and two string-to-string maps for
 * user data and auth tokens. writeToParcel and the Parcel constructor must keep the same field
 * order, because a Parcel carries no field names. Each map travels as its size followed by key and
 * value pairs.
 */
package com.telsaro.runtime.xspace_engine.accounts;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class SimAccount implements Parcelable {

    public int userId;
    public String accountName;
    public String displayName;
    public String accountType;
    public String accountExtra;
    public long timestamp;
    public Map<String, String> userData;
    public Map<String, String> authTokens;

    /**
     * Starts with empty maps so writeToParcel can read their sizes. displayName and accountExtra
     * stay null and timestamp stays 0 until they are set.
     */
    public SimAccount(int userId, Account account) {
        this.userId = userId;
        this.accountName = account.name;
        this.accountType = account.type;
        this.userData = new HashMap<>();
        this.authTokens = new HashMap<>();
    }

    public SimAccount(Parcel p) {
        userId = p.readInt();
        accountName = p.readString();
        displayName = p.readString();
        accountType = p.readString();
        accountExtra = p.readString();
        timestamp = p.readLong();
        // The count written first says how many key and value pairs follow. For userData {a=1,
        // b=2} the Parcel holds 2, a, 1, b, 2. A repeated key keeps only its last value.
        int userDataSize = p.readInt();
        userData = new HashMap<>(userDataSize);
        for (int i = 0; i < userDataSize; i++) {
            String key = p.readString();
            String value = p.readString();
            userData.put(key, value);
        }
        int authtokenSize = p.readInt();
        authTokens = new HashMap<>(authtokenSize);
        for (int i = 0; i < authtokenSize; i++) {
            String key = p.readString();
            String value = p.readString();
            authTokens.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(userId);
        out.writeString(accountName);
        out.writeString(displayName);
        out.writeString(accountType);
        out.writeString(accountExtra);
        out.writeLong(timestamp);
        // Both maps must be non-null here, or size() throws.
        out.writeInt(userData.size());
        for (Map.Entry<String, String> entry : userData.entrySet()) {
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }
        out.writeInt(authTokens.size());
        for (Map.Entry<String, String> entry : authTokens.entrySet()) {
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }
    }

    public static final Creator<SimAccount> CREATOR = new Creator<SimAccount>() {
        @Override
        public SimAccount createFromParcel(Parcel payload) {
            return new SimAccount(payload);
        }

        @Override
        public SimAccount[] newArray(int size) {
            return new SimAccount[size];
        }
    };
}
