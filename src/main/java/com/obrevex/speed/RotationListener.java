/*
 * Keeps a floating view on screen across rotations. registerRotationReceiver stores the activity
 * in a static weak reference and registers one receiver for configuration changes. On each
 * broadcast the receiver compares the display rotation with the last one it saw. On a change it
 * reads the saved position from PrefsStore, clamps it to the screen, and asks AiShouYou to show
 * the view there.
 */
package com.obrevex.speed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obrevex.prefs.PrefsStore;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.DisplayUtils;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.util2.Logger2;

import java.lang.ref.WeakReference;

public class RotationListener {
    /**
     * Every use calls get() without a null check, so once the activity is collected, onReceive
     * throws and its catch prints the trace.
     */
    public static WeakReference<Activity> activityRef;
    /**
     * Once set, later registrations skip creating and registering another receiver and only
     * replace activityRef.
     */
    public static RotationReceiver receiver;

    public static WeakReference getActivityRef() {
        return activityRef;
    }

    /**
     * activityRef must be set before the receiver is built, because its field initializers read
     * it. The receiver is registered only once, on the application context. Later calls only swap the
     * weak reference.
     */
    public static void registerRotationReceiver(Activity activity) {
        try {
            activityRef = new WeakReference<>(activity);
            if (receiver == null) {
                receiver = new RotationReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
                activity.getApplicationContext().registerReceiver(receiver, filter);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static RotationReceiver getReceiver() {
        return receiver;
    }

    /**
     * On rotation, clamps the stored floating view position to the new screen bounds and shows it there.
     */
    public static class RotationReceiver extends BroadcastReceiver {
        public PrefsStore storage = new PrefsStore((Context) RotationListener.getActivityRef().get());
        /**
         * Seeds the comparison so that a broadcast arriving with the rotation unchanged does
         * nothing.
         */
        public int lastRotation = ((Activity) RotationListener.getActivityRef().get()).getWindowManager().getDefaultDisplay().getRotation();

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                int currentRotation = RotationListener.activityRef.get().getWindowManager().getDefaultDisplay().getRotation();
                // Configuration broadcasts also arrive for changes other than rotation, and only a
                // different rotation value moves the view.
                if (currentRotation != lastRotation) {
                    lastRotation = currentRotation;
                    int x = storage.readInt("floatingX");
                    int y = storage.readInt("floatingY");

                    // This is the largest left edge, the screen width minus 43 dp. With a 1080 px
                    // width and 43 dp converting to 129 px, maxX is 951, so a saved x of 1000
                    // becomes 951 and -20 becomes 0.
                    int maxX = DisplayUtils.getScreenWidth(RotationListener.activityRef.get()) - DensityUtil.dpToPx(RotationListener.activityRef.get(), 43.0F);
                    if (x > maxX) {
                        x = maxX;
                    } else if (x < 0) {
                        x = 0;
                    }

                    // Same clamp on the vertical axis, using the screen height minus the same 43
                    // dp.
                    int maxY = DisplayUtils.getScreenHeight(RotationListener.activityRef.get()) - DensityUtil.dpToPx(RotationListener.activityRef.get(), 43.0F);
                    if (y > maxY) {
                        y = maxY;
                    } else if (y < 0) {
                        y = 0;
                    }

                    // Uses the activity held in activityRef at broadcast time, not the context the
                    // broadcast was delivered with.
                    AiShouYou.showFloatingView(RotationListener.activityRef.get(), x, y);
                    Logger2.log("onChange showFloatingView " + x + "  :  " + y);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
