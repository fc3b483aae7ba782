/*
 * Describes sync state for a user id: a key made of an account and a content authority, plus a
 * list of extras bundles tied to that key. The nested key, periodic config and extras types each
 * move through a Parcel with matching read and write order. Extras compare by bundle contents
 * through bundlesEqual, which by default skips the keys isReservedKey accepts. So two extras that
 * differ only in reserved keys count as equal.
 */
package com.telsaro.runtime.xspace_engine.content;

import android.accounts.Account;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kl.core.strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SimSyncRecord {
    public int userId;
    public SyncRecordKey key;

    /**
     * Starts as an empty list.
     */
    public List<SyncExtras> extras = new ArrayList<>();

    public SimSyncRecord(int userId, Account account, String authority) {
        this.userId = userId;
        key = new SyncRecordKey(account, authority);
    }

    public static class SyncRecordKey implements Parcelable {
        public Account account;
        public String authority;

        public SyncRecordKey(Account account, String authority) {
            this.account = account;
            this.authority = authority;
        }

        public SyncRecordKey(Parcel in) {
            account = in.readParcelable(Account.class.getClassLoader());
            authority = in.readString();
        }

        public static final Creator<SyncRecordKey> CREATOR = new Creator<SyncRecordKey>() {
            @Override
            public SyncRecordKey createFromParcel(Parcel in) {
                return new SyncRecordKey(in);
            }

            @Override
            public SyncRecordKey[] newArray(int size) {
                return new SyncRecordKey[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(account, flags);
            out.writeString(authority);
        }

        /**
         * Two keys match when both account and authority are equal, with null matching null. Both
         * objects must also have the same runtime class.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SyncRecordKey that = (SyncRecordKey) o;
            if (!Objects.equals(account, that.account)) return false;
            return Objects.equals(authority, that.authority);
        }
    }

    /**
     * Carries only a period and can be created only from a Parcel.
     */
    public static class PeriodicSyncConfig implements Parcelable {
        public long period;

        public PeriodicSyncConfig(Parcel in) {
            period = in.readLong();
        }

        public static final Creator<PeriodicSyncConfig> CREATOR
                = new Creator<PeriodicSyncConfig>() {
            @Override
            public PeriodicSyncConfig createFromParcel(Parcel in) {
                return new PeriodicSyncConfig(in);
            }

            @Override
            public PeriodicSyncConfig[] newArray(int size) {
                return new PeriodicSyncConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(period);
        }
    }

    public static class SyncExtras implements Parcelable {
        public Bundle bundle;

        public SyncExtras(Parcel in) {
            // Passes this class's loader to readBundle for unparceling the bundle's values.
            bundle = in.readBundle(getClass().getClassLoader());
        }

        public static final Creator<SyncExtras> CREATOR = new Creator<SyncExtras>() {
            @Override
            public SyncExtras createFromParcel(Parcel in) {
                return new SyncExtras(in);
            }

            @Override
            public SyncExtras[] newArray(int size) {
                return new SyncExtras[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            // Compares bundle contents with includeInternalExtras false, so reserved keys are
            // ignored.
            return bundlesEqual(bundle, ((SyncExtras) o).bundle, false);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeBundle(bundle);
        }
    }

    /**
     * Checks that every non-skipped key of the larger bundle exists in the other bundle with an
     * equal value. With includeInternalExtras true, the sizes must match first and no key is
     * skipped. Example: fullBundle {a=1, b=2} and bundle {a=1} walk fullBundle, find b missing in
     * bundle and return false, unless b is reserved and skipped.
     */
    public static boolean bundlesEqual(Bundle fullBundle, Bundle bundle, boolean includeInternalExtras) {
        if (fullBundle == bundle) {
            return true;
        }
        if (includeInternalExtras && fullBundle.size() != bundle.size()) {
            return false;
        }

        // The larger bundle is walked and the other is searched. On equal sizes, bundle is walked
        // and fullBundle is searched, so only the walked bundle's keys are looked at.
        Bundle firstBundle = fullBundle.size() > bundle.size() ? fullBundle : bundle;
        Bundle secondBundle = firstBundle == fullBundle ? bundle : fullBundle;

        for (String key : firstBundle.keySet()) {
            // reserved keys are skipped unless they have to match as well
            if (!includeInternalExtras && isReservedKey(key)) {
                continue;
            }
            if (!secondBundle.containsKey(key)) {
                return false;
            }
            // Values are compared by calling equals on the walked bundle's value.
            if (!firstBundle.get(key).equals(secondBundle.get(key))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when key equals any of thirteen decoded names. key must be non-null, since
     * equals is called on it.
     */
    public static boolean isReservedKey(String key) {
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        if (key.equals(StringDecoder.decode("", ""))) return true;
        return key.equals(StringDecoder.decode("", ""));
    }
}
