/*
 * Answers feature checks on a speed bean, treating a null bean as every feature off;
 * isAnyFeatureEnabled is true when engine, day time, clock time or H5 is open, and ignores the
 * script flag.
 */
package com.obrevex.speed;

import com.obrevex.speedlib.bean.SpeedBean;

public class SpeedBeanChecks {
    public static boolean isH5Enabled(SpeedBean bean) {
        return bean != null && bean.isH5Open();
    }

    public static boolean isScriptEnabled(SpeedBean bean) {
        return bean != null && bean.isScriptOpen();
    }

    public static boolean isAnyFeatureEnabled(SpeedBean bean) {
        return bean != null && (bean.isEngineOpen() || bean.isDayTimeOpen() ||
                bean.isClockTimeOpen() || bean.isH5Open());
    }
}
