package com.telsaro.runtime.exportd.utl;

/**
 * OS 功能 Native 实现
 */
public class KLOSUtils {

    public static native boolean a6();

    public static native boolean a7();

    public static native boolean a8();

    public static native boolean a9();

    public static native boolean a10();

    public static native boolean a11();

    public static native boolean a12();

    public static native boolean a13();

    public static native boolean a14();

    public static native boolean a15();
}
