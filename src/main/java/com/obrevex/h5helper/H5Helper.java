/*
 * Wraps two calls into the H5 speed API so that any Throwable they raise is printed and swallowed
 * instead of reaching the caller; initH5 logs before delegating, and applySpeed acts only once the
 * API reports a WebView.
 */
package com.obrevex.h5helper;

import android.app.Activity;
import android.content.Context;

import com.obrevex.h5.base_api.H5SpeedStandardApi;
import com.obrevex.util2.Logger2;

public class H5Helper {
    public static final String TAG = "l2";

    public static void initH5(Activity activity) {
        Logger2.log(TAG, "h5Init");
        try {
            H5SpeedStandardApi.isNb(activity);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void applySpeed(Context context, float speed) {
        try {
            if (H5SpeedStandardApi.getWebView() != null) {
                H5SpeedStandardApi.h5done(context, speed);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
