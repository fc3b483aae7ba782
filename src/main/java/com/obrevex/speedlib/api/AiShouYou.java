/*
 * Keeps process-wide static state for the speed and script tool inside clone activities: the host
 * context, the clone's class loader, the current multiplier, the feature switches and one floating
 * window per activity. The host calls init first if it can. If it does not, onActivityCreated
 * fills the context and loader from the activity. onActivityCreated then schedules the floating
 * window, the rotation receiver and the timed H5 setup. setSpeed writes the multiplier to mSpeed,
 * to the runtime SpeedManager switch and to the H5 side in one call, so changing mSpeed directly
 * would skip the other two.
 */
package com.obrevex.speedlib.api;

import android.app.Activity;
import android.content.Context;

import com.obrevex.floating.FloatWindow;
import com.obrevex.h5speed.H5SpeedLauncher;
import com.obrevex.prefs.PrefsStore;
import com.obrevex.speed.RotationListener;
import com.obrevex.speed.SpeedBeanChecks;
import com.obrevex.speedlib.bean.SpeedBean;
import com.telsaro.runtime.speed.SpeedManager;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 变速与脚本工具的入口。宿主在分身的 Activity 创建时调用 onActivityCreated，工具就在该 Activity
 * 上显示悬浮图标（位置取上次拖动保存的 floatingX / floatingY），点开是变速与脚本面板。
 * 倍速存在 mSpeed 中，并写入运行时的 SpeedManager 变速开关。
 */
public class AiShouYou {
    /**
     * 宿主可定制的倍速步长与最大档位。
     */
    public interface CustomSpeedInterface {
        float stepping();

        int maxSpeed();
    }

    /**
     * 1.0 is the value setSpeed treats as normal speed, with the runtime switch off.
     */
    public static float mSpeed = 1.0f;
    public static Context hostContext;
    public static ClassLoader mCloneAppClassLoader;
    /**
     * Default switches in constructor order: engine on, day time off, clock time off, H5 on,
     * script on. onActivityCreated reads the H5 switch from this instance.
     */
    public static SpeedBean speedBean = new SpeedBean(true, false, false, true, true);
    public static CustomSpeedInterface customSpeedInterface;
    /**
     * Read inside the posted task, so setting it after onActivityCreated but before that task runs
     * still keeps the icon from appearing.
     */
    public static boolean shouldHideFloating;
    /**
     * Holds one window per activity. Entries leave through onActivityDestroyed or are replaced by
     * showFloatingView, while hideAllFloatingView only dismisses them and leaves them in the map.
     */
    public static final Map<Activity, FloatWindow> floatWindows = new WeakHashMap<>();

    /**
     * @param host             宿主的 Context，用来读取宿主 assets 中的图标
     * @param cloneClassLoader 分身应用的类加载器，用来加载其 X5 WebView 类
     */
    public static void init(Context host, ClassLoader cloneClassLoader) {
        hostContext = host;
        mCloneAppClassLoader = cloneClassLoader;
    }

    /**
     * 分身 Activity 创建时调用：窗口就绪后显示悬浮图标，监听屏幕旋转，并在 H5 开启时开始查找 WebView。
     */
    public static void onActivityCreated(Activity activity) {
        // Fallbacks when init was not called: the application context and the activity's own class
        // loader. Values already set by init are kept.
        if (hostContext == null) {
            hostContext = activity.getApplicationContext();
        }
        if (mCloneAppClassLoader == null) {
            mCloneAppClassLoader = activity.getClassLoader();
        }
        // Runs later on the main thread through the decor view's queue, after onCreate returns, so
        // the window exists when the icon is added.
        activity.getWindow().getDecorView().post(() -> {
            // Checked when the task runs, not at the call, so an activity finished in the meantime
            // gets no icon.
            if (activity.isFinishing() || shouldHideFloating) {
                return;
            }
            PrefsStore prefs = new PrefsStore(activity);
            int x = prefs.readInt("floatingX");
            int y = prefs.readInt("floatingY");
            // Negative saved positions clamp to 0, e.g. a saved (-20, 300) is shown at (0, 300).
            showFloatingView(activity, Math.max(x, 0), Math.max(y, 0));
            RotationListener.registerRotationReceiver(activity);
            if (SpeedBeanChecks.isH5Enabled(speedBean)) {
                H5SpeedLauncher.initH5Timed(activity);
            }
        });
    }

    /**
     * Removes before dismissing, so the map keeps no dismissed window for a destroyed activity. No
     * entry means nothing to do.
     */
    public static void onActivityDestroyed(Activity activity) {
        FloatWindow window = floatWindows.remove(activity);
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * 在 activity 上 (x, y) 处显示悬浮图标，替换它已有的图标。
     */
    public static void showFloatingView(Activity activity, int x, int y) {
        // Dismisses any earlier icon first, so repeated calls for one activity leave a single
        // window.
        FloatWindow old = floatWindows.remove(activity);
        if (old != null) {
            old.dismiss();
        }
        floatWindows.put(activity, new FloatWindow(activity, x, y));
    }

    public static void hideAllFloatingView() {
        // Iterates a snapshot of the values, so map changes during dismiss cannot break the loop.
        // The entries stay in the map afterwards.
        for (FloatWindow window : new ArrayList<>(floatWindows.values())) {
            window.dismiss();
        }
    }

    public static FloatWindow getFloatWindow(Activity activity) {
        return floatWindows.get(activity);
    }

    /**
     * 设置倍速：1 倍即关闭运行时的变速开关。
     */
    public static void setSpeed(float speed) {
        mSpeed = speed;
        // Exact float compare: 1.0f turns the switch off, and any other value, such as 0.5f or
        // 2.0f, turns it on.
        SpeedManager.INSTANCE.setSpeedOpen(speed != 1.0f);
        H5SpeedLauncher.applyH5Speed(hostContext, speed);
    }

    public static float getSpeed() {
        return mSpeed;
    }

    public static Context getHostContext() {
        return hostContext;
    }

    public static ClassLoader getmCloneAppClassLoader() {
        return mCloneAppClassLoader;
    }

    public static SpeedBean getSpeedBean() {
        return speedBean;
    }

    public static CustomSpeedInterface getCustomSpeedInterface() {
        return customSpeedInterface;
    }

    public static boolean isShouldHideFloating() {
        return shouldHideFloating;
    }

    public static void setShouldHideFloating(boolean hide) {
        shouldHideFloating = hide;
    }
}
