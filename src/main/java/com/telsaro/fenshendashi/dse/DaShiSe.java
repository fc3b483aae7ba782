/*
 * Gives the app one static entry point for ad display, SDK setup, config lookup, start-event
 * reporting and text encoding. Each public method passes its arguments on to a short-named static
 * method in the same class. Those methods have empty or identity bodies: encrypt and decrypt
 * return their input, getConfig returns null, and the banner, feed, preload and init calls do
 * nothing. Only showSplash and reportStartEvent have effects a caller can see.
 */
package com.telsaro.fenshendashi.dse;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.telsaro.fenshendashi.DaShiApp;
import com.telsaro.fenshendashi.adcompat.ISplashAdCallback;
import com.umeng.analytics.MobclickAgent;

import app.config.StringDecoder;

/**
 * The ad and analytics facade. Its natives (a native ad/analytics SDK) have plain Java bodies here as a
 * stand-in: no ad is shown (a splash ad fails at once, so the caller goes on as without one), nothing is
 * reported, and the texts are passed through unencrypted.
 */
public class DaShiSe {
    static {
        // Catching Throwable also covers UnsatisfiedLinkError, so a failed load is only printed
        // and the Java bodies below still run.
        try {
            System.loadLibrary(StringDecoder.decrypt("", ""));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void cu(Activity activity) {
    }

    public static String de1(String aStr) {
        return aStr;
    }

    public static Object gi() {
        return null;
    }

    public static String en1(String aStr) {
        return aStr;
    }

    public static void iiao(Context context) {
    }

    public static void sps(Activity activity, FrameLayout adCon, Object callback) {
    }

    public static void stsa() {
    }

    public static void scfm(Activity activity, FrameLayout adCon, int width, int height) {
    }

    public static void smfm(Activity activity, FrameLayout adCon, int width, int height) {
    }

    /**
     * The callback arrives typed as Object, so null or any other type gets no call. An
     * ISplashAdCallback receives onError with code -1 before this method returns.
     */
    public static void shs(Activity activity, @Nullable FrameLayout adCon, Object callback) {
        if (callback instanceof ISplashAdCallback) {
            ((ISplashAdCallback) callback).onError(-1, "no splash ad");
        }
    }

    public static void initSdk(Activity activity) {
        cu(activity);
    }

    public static Object getConfig() {
        return gi();
    }

    public static void reportStartEvent() {
        stsa();
        try {
            // Wrapped so that a failure in DaShiApp.getAppContext or in the analytics call is
            // printed and never reaches the caller; stsa has already run by then.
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

    public static void showSplash(Activity activity, @Nullable FrameLayout adCon, ISplashAdCallback callback) {
        shs(activity, adCon, callback);
    }

    public static void showFeedAd(Activity activity, FrameLayout adCon, int width, int height) {
        smfm(activity, adCon, width, height);
    }

    public static void preloadSplash(Activity activity, FrameLayout adCon, ISplashAdCallback callback) {
        sps(activity, adCon, callback);
    }

}
