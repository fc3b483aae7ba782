package com.telsaro.fenshendashi.dse;

import annotation.Nullable2;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.telsaro.fenshendashi.DaShiApp;
import com.telsaro.fenshendashi.adcompat.ISplashAdCallback;
import com.umeng.analytics.MobclickAgent;

import app.config.StringDecoder;

public class DaShiSe {
    static {
        System.loadLibrary(StringDecoder.decrypt("", ""));
    }

    public static native void cu(Activity activity);

    public static native String de1(String aStr);

    public static native Object gi();

    public static native String en1(String aStr);

    public static native void iiao(Context context);

    public static native void sps(Activity activity, FrameLayout adCon, Object callback);

    public static native void stsa();

    public static native void scfm(Activity activity, FrameLayout adCon, int width, int height);

    public static native void smfm(Activity activity, FrameLayout adCon, int width, int height);

    public static native void shs(Activity activity, @Nullable2 FrameLayout adCon, Object callback);

    public static void initSdk(Activity activity) {
        cu(activity);
    }

    public static Object getConfig() {
        return gi();
    }

    public static void reportStartEvent() {
        stsa();
        try {
            MobclickAgent.onEvent(DaShiApp.getAppContext(), StringDecoder.decrypt("", ""));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static String encrypt(String str) {
        return en1(str);
    }

    public static String decrypt(String str) {
        return de1(str);
    }

    public static void initWithContext(Context context) {
        iiao(context);
    }

    public static void showBanner(Activity activity, FrameLayout adCon, int width, int height) {
        scfm(activity, adCon, width, height);
    }

    public static void showSplash(Activity activity, @Nullable2 FrameLayout adCon, ISplashAdCallback callback) {
        shs(activity, adCon, callback);
    }

    public static void showFeedAd(Activity activity, FrameLayout adCon, int width, int height) {
        smfm(activity, adCon, width, height);
    }

    public static void preloadSplash(Activity activity, FrameLayout adCon, ISplashAdCallback callback) {
        sps(activity, adCon, callback);
    }

}
