package com.telsaro.runtime.ipc_data;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The extras of a plugin's IntentSender sent through the host: the sender's token, the fill-in Intent,
 * where the result goes (resultTo, resultWho, requestCode), the options and the flags the sender may change
 */
public class IntentSenderExtraData implements Parcelable {
    public IBinder target;
    public Intent fillInIntent;
    public IBinder resultTo;
    public String resultWho;
    public int requestCode;
    public Bundle options;
    public int flagsMask;
    public int flagsValues;

    public IntentSenderExtraData(IBinder target, Intent fillInIntent, IBinder resultTo, String resultWho, int requestCode, Bundle options, int flagsMask, int flagsValues) {
        this.target = target;
        this.fillInIntent = fillInIntent;
        this.resultTo = resultTo;
        this.resultWho = resultWho;
        this.requestCode = requestCode;
        this.options = options;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    protected IntentSenderExtraData(Parcel in) {
        target = in.readStrongBinder();
        fillInIntent = in.readInt() != 0 ? Intent.CREATOR.createFromParcel(in) : null;
        resultTo = in.readStrongBinder();
        resultWho = in.readString();
        requestCode = in.readInt();
        options = in.readBundle(getClass().getClassLoader());
        flagsMask = in.readInt();
        flagsValues = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(target);
        if (fillInIntent != null) {
            dest.writeInt(1);
            fillInIntent.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        dest.writeStrongBinder(resultTo);
        dest.writeString(resultWho);
        dest.writeInt(requestCode);
        dest.writeBundle(options);
        dest.writeInt(flagsMask);
        dest.writeInt(flagsValues);
    }

    public static final Creator<IntentSenderExtraData> CREATOR = new Creator<IntentSenderExtraData>() {
        @Override
        public IntentSenderExtraData createFromParcel(Parcel in) {
            return new IntentSenderExtraData(in);
        }

        @Override
        public IntentSenderExtraData[] newArray(int size) {
            return new IntentSenderExtraData[size];
        }
    };
}
