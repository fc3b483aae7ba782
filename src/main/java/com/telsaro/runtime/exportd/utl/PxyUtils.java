package com.telsaro.runtime.exportd.utl;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Parcelable;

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

    public static native <T extends Parcelable> T rdpff(String str, Parcelable.Creator<T> creator);

    public static native <T> T ofCE(Object[] objArr, Class<?> cls);
}
