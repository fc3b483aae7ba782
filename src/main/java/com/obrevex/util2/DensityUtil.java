/*
 * Converts dp to pixels with the display density. dp, dipToPx and toPx all return dpToPx's result.
 */
package com.obrevex.util2;

import android.content.Context;

/**
 * dp 与像素换算。
 */
public class DensityUtil {

    /**
     * Adds 0.5 before truncating to round, e.g. density 2.75 and 10 dp give 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
