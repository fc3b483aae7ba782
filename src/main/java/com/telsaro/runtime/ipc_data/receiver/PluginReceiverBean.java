/*
 * Packs one static receiver of a clone, its ActivityInfo and its intent filters, into a Parcel so
 * that it can cross processes.
 */
package com.telsaro.runtime.ipc_data.receiver;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件的一个静态广播接收器：其 ActivityInfo 与声明的 IntentFilter
 */
public class PluginReceiverBean implements Parcelable {
    public ActivityInfo activityInfo;
    public List<IntentFilter> intentFilters;

    public PluginReceiverBean(ActivityInfo activityInfo, List<IntentFilter> intentFilters) {
        this.activityInfo = activityInfo;
        // A null filter list becomes an empty list, so code reading a bean built here can iterate
        // it without a null check.
        this.intentFilters = intentFilters != null ? intentFilters : new ArrayList<IntentFilter>();
    }

    protected PluginReceiverBean(Parcel in) {
        // The leading int is the presence flag written by writeToParcel: 1 means an ActivityInfo
        // body follows, 0 means the field was null and nothing follows.
        activityInfo = in.readInt() != 0 ? ActivityInfo.CREATOR.createFromParcel(in) : null;
        // A list written as null comes back as null here. The empty-list default of the public
        // constructor therefore does not hold if the field was set to null before parceling.
        intentFilters = in.createTypedArrayList(IntentFilter.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (activityInfo != null) {
            dest.writeInt(1);
            activityInfo.writeToParcel(dest, flags);
        } else {
            dest.writeInt(0);
        }
        // writeTypedList writes the count and then each filter behind its own null marker. This is
        // the layout createTypedArrayList reads back in the Parcel constructor.
        dest.writeTypedList(intentFilters);
    }

    public static final Creator<PluginReceiverBean> CREATOR = new Creator<PluginReceiverBean>() {
        @Override
        public PluginReceiverBean createFromParcel(Parcel in) {
            return new PluginReceiverBean(in);
        }

        @Override
        public PluginReceiverBean[] newArray(int size) {
            return new PluginReceiverBean[size];
        }
    };
}
