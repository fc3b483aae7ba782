/*
 * Static pass-throughs to PxyUtils helpers that take an array of objects or classes, a class and,
 * for some, a start index, and return either a resolved element or an int. Each method forwards
 * its arguments unchanged and returns the result as is, so null, range and not-found behavior is
 * that of PxyUtils.
 */
package app.channel;

/**
 * Static bridge to the lookup helpers of com.telsaro.runtime.exportd.utl.PxyUtils.
 */
public class PxyUtilsBridge {

    /**
     * The generic T is bound by the caller's assignment, so the caller picks the result type.
     */
    public static <T> T resolveCE(Object[] arr, Class<?> cls) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.ofCE(arr, cls);
    }

    public static int indexInClasses(Class<?>[] classes, Class<?> target, int startIdx) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.iCEWB(classes, target, startIdx);
    }

    public static int indexInObjects(Object[] arr, Class<?> cls, int startIdx) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.iOWBR(arr, cls, startIdx);
    }

    public static int countClasses(Class<?>[] classes, Class<?> target) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.iFCEc(classes, target);
    }

    public static int countObjects(Object[] arr, Class<?> cls) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.iFCE(arr, cls);
    }

    public static int indexObjectsWithBase(Object[] arr, Class<?> cls, int startIdx) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.iIWB(arr, cls, startIdx);
    }

    public static int indexObjectsAlt(Object[] arr, Class<?> cls, int startIdx) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.iOWBR_1(arr, cls, startIdx);
    }

    public static int lastIndexObjects(Object[] arr, Class<?> cls) {
        return com.telsaro.runtime.exportd.utl.PxyUtils.iLCE(arr, cls);
    }
}
