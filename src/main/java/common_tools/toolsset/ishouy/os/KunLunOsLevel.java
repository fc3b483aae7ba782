/*
 * Reports the API level and manufacturer string of the device. Each isXxx check is true when
 * SDK_INT is at or above the number in its name, for example 24, 26, 29, 30, 31 or 33.
 */
package common_tools.toolsset.ishouy.os;

import android.os.Build;

/** The device's Android level and ROM, for the calls that differ between versions. */
public final class KunLunOsLevel {
    private KunLunOsLevel() {}

    public static int getOSLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getRomName() {
        return Build.MANUFACTURER;
    }

    public static boolean isN24A7() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isO26A8() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isQ29A10() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isR30A11() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isS31A12() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static boolean isT33A13() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** Huawei's EMUI (Huawei and Honor devices). */
    public static boolean isEMUI() {
        // Compares the manufacturer with two fixed names, ignoring case.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Xiaomi's MIUI. */
    public static boolean isMIUI() {
        // Compares the manufacturer with a single fixed name, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
