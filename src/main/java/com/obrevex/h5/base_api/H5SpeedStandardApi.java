/*
 * Keeps the found WebView and the last requested multiplier in static fields shared by all
 * callers. h5Init and isNb fill webView, h5Speed records the speed and reapplies it once a view is
 * known, and h5done builds and loads the script. The view is driven by reflection, so any object
 * with a public loadUrl(String) method works.
 */
package com.obrevex.h5.base_api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrevex.util2.Logger2;
import com.obrevex.webview.WebViewFinder;

import java.lang.reflect.Method;

/**
 * H5 变速：用 WebViewFinder 找到页面里的 WebView（系统或 X5），再向页面注入脚本，把
 * setTimeout / setInterval 的延时除以倍速。
 */
public class H5SpeedStandardApi {
    public static final String TAG = "H5SpeedStandardApi";
    public static Object webView;
    /**
     * Kept even when no WebView is known, so h5Init can apply it as soon as one is found.
     */
    public static float speed = 1.0f;

    public static Object getWebView() {
        return webView;
    }

    /**
     * 开始查找 WebView；找到后立即应用当前倍速。
     */
    public static void h5Init(Activity activity) {
        WebViewFinder.findWebViewAsync(activity, found -> {
            webView = found;
            h5done(activity, speed);
        });
    }

    /**
     * 当前页面是否已有 WebView；有则记下它。
     */
    public static boolean isNb(Activity activity) {
        // Searches only the activity's content view, and does so synchronously; a miss leaves any
        // earlier webView in place.
        Object found = WebViewFinder.findWebView((ViewGroup) activity.findViewById(android.R.id.content));
        if (found != null) {
            webView = found;
        }
        return found != null;
    }

    public static void h5Speed(Context context, float newSpeed) {
        speed = newSpeed;
        if (webView != null) {
            h5done(context, newSpeed);
        }
    }

    public static void h5done(Context context, float newSpeed) {
        speed = newSpeed;
        Object target = webView;
        if (target == null) {
            return;
        }
        // The original timer functions are saved on the first call only, so repeated calls wrap
        // the page's own timers rather than earlier wrappers, and only the speed changes. For
        // example, at speed 2 a 1000 ms timeout fires after 500 ms.
        String js = "javascript:(function(s){var w=window;if(!w.__obx){w.__obx={st:w.setTimeout,si:w.setInterval};}"
                + "w.__obxSpeed=s;"
                + "w.setTimeout=function(f,t){var a=[].slice.call(arguments,2);return w.__obx.st.apply(w,[f,(t||0)/w.__obxSpeed].concat(a));};"
                + "w.setInterval=function(f,t){var a=[].slice.call(arguments,2);return w.__obx.si.apply(w,[f,(t||0)/w.__obxSpeed].concat(a));};"
                + "})(" + newSpeed + ");";
        Runnable load = () -> {
            try {
                // Looked up at run time so that system and X5 views take the same path; any
                // failure, including a missing method, is logged and ignored.
                Method loadUrl = target.getClass().getMethod("loadUrl", String.class);
                loadUrl.invoke(target, js);
            } catch (Throwable t) {
                Logger2.log(TAG, "h5done failed " + t);
            }
        };
        // View.post runs the load on that view's UI thread; objects that are not views are called
        // directly on the current thread.
        if (target instanceof View) {
            ((View) target).post(load);
        } else {
            load.run();
        }
    }
}
