/*
 * Starts the H5 speed API for an activity and forwards speed changes to it, logging around
 * initialization and catching every Throwable so neither call can throw.
 */
package com.obrevex.h5speed;

import android.app.Activity;
import android.content.Context;

import com.obrevex.speed.SpeedBeanChecks;
import com.obrevex.h5.base_api.H5SpeedStandardApi;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.util2.Logger2;

public class H5SpeedLauncher {
    public static final String TAG = "r2";

    public static void initH5Timed(Activity activity) {
        try {
            Logger2.log(TAG, "h5Init webView");
            H5SpeedStandardApi.h5Init(activity);
            Logger2.log(TAG, "h5Init after");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void applyH5Speed(Context context, float speed) {
        try {
            // The speed is pushed only when the current speed bean exists and has H5 turned on; a
            // null bean counts as disabled.
            if (SpeedBeanChecks.isH5Enabled(AiShouYou.getSpeedBean())) {
                H5SpeedStandardApi.h5Speed(context, speed);
            }
        } catch (Throwable ignored) {}
    }
}
