/*
 * Each method compares Build.VERSION.SDK_INT with one release's API level. For example, a8
 * compares with 26 (O), a12 with 31 (S) and a14 with 34. The checks are inclusive, so a device on
 * exactly that level passes.
 */
package com.telsaro.runtime.exportd.utl;

import android.os.Build;

/**
 * OS 功能 Native 实现: aN is true where the device's Android version is at least N
 */
public class KLOSUtils {

    public static boolean a6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean a7() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean a8() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean a9() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean a10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean a11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean a12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean a13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean a14() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * VANILLA_ICE_CREAM is API 35; as a static final int it is inlined at compile time, so this
     * check also runs on older devices whose framework lacks the constant.
     */
    public static boolean a15() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }
}
