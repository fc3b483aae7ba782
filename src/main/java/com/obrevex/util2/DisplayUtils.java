package com.obrevex.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.ViewConfiguration;

public class DisplayUtils {

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when the dimen resource is missing or the lookup throws.
        int result = 0;
        try {
            //获取状态栏高度的资源ID
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when no such resource exists.
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return result;
    }

    /**
     * 按720的设计尺寸缩放，
     * 缩放基准：当前屏幕（宽度，高度）中较小的
     *
     * @param context  上下文
     * @param repValue 原值
     * @return 返回缩放后的大小，非0时至少为1
     */
    public static int scaleFrom720(Context context, int repValue) {
        // Zero returns at once, so only non-zero input is forced to at least 1.
        if (repValue == 0) {
            return 0;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // The shorter side is used so the result is the same in portrait and landscape. For
        // example, on 1080x2340 with repValue 36: 36 / 720 * 1080 = 54.
        int basic = width >= height ? height : width;
        basic = (int) (repValue / 720f * basic);
        // Values that truncate to 0 become 1, and so do negative inputs. For example, -10 on a
        // 1080 short side gives -15, which becomes 1.
        if (basic <= 0) {
            basic = 1;
        }
        return basic;
    }

    /**
     * 按1080的设计尺寸缩放，缩放基准同 scaleFrom720
     */
    public static int scaleFrom1080(Context context, int repValue) {
        if (repValue == 0) {
            return 0;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        int basic = width >= height ? height : width;
        // For example, a 1440 short side with repValue 30 gives 30 / 1080 * 1440 = 40.
        basic = (int) (repValue / 1080f * basic);
        if (basic <= 0) {
            basic = 1;
        }
        return basic;
    }

    /**
     * 返回当前屏幕是否为竖屏。
     *
     * @param context 上下文
     * @return 当前为竖屏，返回 true；否则，返回 false。
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 返回当前是否为横屏
     *
     * @param context 上下文
     * @return 当前是否为横屏
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 返回当前屏幕是否为窄屏
     *
     * @param context 上下文
     * @return 屏幕宽度小于高度，返回 true；
     */
    public static boolean isNarrowScreen(Context context) {
        // Based on pixel sizes rather than the configuration; a square screen returns false.
        return context.getResources().getDisplayMetrics().widthPixels < context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 计算两点在直角坐标系中距离(取整)
     *
     * @param x1 点1 x坐标
     * @param y1 点1 y坐标
     * @param x2 点2 x坐标
     * @param y2 点2 y坐标
     * @return 两点直线距离 int类型(取整)
     */
    public static int distance(float x1, float y1, float x2, float y2) {
        // Each axis is cut to an int before squaring. For (0,0) to (1.9,1.9) that gives dx = dy =
        // 1 and sqrt(2), so 1, where exact math would give 2.
        int a = (int) Math.abs(x1 - x2);
        int b = (int) Math.abs(y1 - y2);
        return (int) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
    }

    /**
     * 计算两点在直角坐标系中距离(取整)
     *
     * @param p1 pointFa
     * @param p2 pointFb
     * @return 两点直线距离 int类型(取整)
     */
    public static int pointDistance(PointF p1, PointF p2) {
        // Same truncation per axis as distance().
        int a = (int) Math.abs(p1.x - p2.x);
        int b = (int) Math.abs(p1.y - p2.y);
        return (int) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
    }

    /**
     * 获取系统config中的TouchSlop(系统最小滑动值)
     *
     * @param context 上下文
     * @return TouchSlop(系统最小滑动值)
     */
    public static int getTouchSlop(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        return viewConfiguration.getScaledTouchSlop();
    }

}
