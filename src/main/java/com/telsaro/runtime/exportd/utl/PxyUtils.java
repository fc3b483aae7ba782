/*
 * Mostly helpers implemented in native code, plus one Java method, rdpff, which rebuilds a
 * Parcelable from a file that holds raw marshalled Parcel bytes.
 */
package com.telsaro.runtime.exportd.utl;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

public class PxyUtils {
    public static native boolean containsInt(int[] iArr, int i);

    public static native Uri bpui(int i, String str, Uri uri);

    public static native boolean wtpa2f(Parcelable parcelable, String str);

    public static native boolean isEmpty(Object[] array);

    public static native int iLCE(Object[] objArr, Class<?> cls);

    public static native int iFCE(Object[] objArr, Class<?> cls);

    public static native int iOWBR(Object[] objArr, Class<?> cls, int i);

    public static native int iOWBR_1(Object[] objArr, Class<?> cls, int i);

    public static native int iIWB(Object[] objArr, Class<?> cls, int i);

    public static native int iCEWB(Class<?>[] clsArr, Class<?> cls, int i);

    public static native int iFCEc(Class<?>[] clsArr, Class<?> cls);

    public static native <T> T genProxy(Class<T> cls, Object object);

    public static native ContentProviderClient ccpcl(Context context, int i, ProviderInfo providerInfo);

    /** Reads back a parcelable that was written, marshalled, to the file [str]; null where it can't be read. */
    public static <T extends Parcelable> T rdpff(String str, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        File file = new File(str);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The whole file is read at once; its length is cast to int, so the file must be under
            // 2 GB. A missing or unreadable file throws into the catch, which returns null.
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it is rewound here for the
            // creator to read from the first byte.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The Parcel is recycled on every path, including failure, so the creator must not
            // keep it beyond createFromParcel.
            parcel.recycle();
        }
    }

    public static native <T> T ofCE(Object[] objArr, Class<?> cls);
}
