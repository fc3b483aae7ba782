package com.telsaro.fenshendashi.rnt.jch;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.telsaro.fenshendashi.adcompat.ISplashAdCallback;

import ad.splash.SplashAds;

import app.network.CryptoHelper;

/**
 * 关联SDK广告的桥接方法
 */
public class GNG {

    /**
     * 预加载广告sdk
     */
    public static void ajk1(Context context) {
        SplashAds.prepare(context);
    }

    /**
     * 释放sdk资源
     */
    public static void ajk2() {
        SplashAds.dispose();
    }


    /**
     * 解密字符串
     *
     * @param str 加密字符串
     */
    public static String dndndndn(String str) {
        return CryptoHelper.INSTANCE.decrypt(str);
    }

    /**
     * 加密字符串
     *
     * @param str 字符串
     */
    public static String enenenene(String str) {
        return CryptoHelper.INSTANCE.encrypt(str);
    }


    /**
     * 获取广告实例
     *
     * @return 返回ssp广告实例
     */
    public static Object gidg() {
        return SplashAds.getInstance();
    }

    /**
     * 往指定容器内展示广告
     *
     * @param adEvent   当前Activity
     * @param container 广告被展示的显示容器
     * @param width     显示容器的宽度
     * @param height    显示容器的高度
     */
    public static void kngjc1(Activity adEvent, FrameLayout container, int width, int height) {
        SplashAds.loadSplash(adEvent, container, width, height);
    }

    /**
     * 初始化广告
     */
    public static void kngjc2(Activity context) {
        SplashAds.init(context);
    }

    /**
     * 加载广告
     *
     * @param activity           当前宿主app的activity
     * @param container          广告容器
     * @param splashAdsCallback 广告回调
     */
    public static void lkjf1(Activity activity, @Nullable FrameLayout container, ISplashAdCallback splashAdsCallback) {
        SplashAds.showSplashWithCallback(activity, container, splashAdsCallback);
    }

    /**
     * 显示 spalsh 广告
     *
     * @param activity           宿主app的Activity
     * @param container          容器
     * @param splashAdsCallback 广告回调
     */
    public static void lkjf2(Activity activity, FrameLayout container, ISplashAdCallback splashAdsCallback) {
        SplashAds.loadSplashWithCallback(activity, container, splashAdsCallback);
    }


    /**
     * 显示 banner 广告
     */
    public static void lkjf3(Activity activity, FrameLayout container, int bannerWidthDp, int bannerHeightDp) {
        SplashAds.showSplash(activity, container, bannerWidthDp, bannerHeightDp);
    }
}
