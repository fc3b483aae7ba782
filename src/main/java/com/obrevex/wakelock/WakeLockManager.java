/*
 * Keeps one process-wide full wake lock behind a lazily created singleton. initWakeLock creates
 * the lock from an Activity's PowerManager. setWakeLockHeld then acquires or releases it, and the
 * lock must already exist for that to work.
 */
package com.obrevex.wakelock;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {

    public static PowerManager.WakeLock wakeLock;

    public static WakeLockManager instance;

    public static WakeLockManager getInstance(){
        if(instance==null){
            instance=new WakeLockManager();
        }
        return instance;
    }

    public WakeLockManager initWakeLock(Activity activity){
        try {
            if(wakeLock==null){
                PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
                // ON_AFTER_RELEASE keeps it on briefly after release.
                wakeLock= pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "v0");
            }

            return instance;

        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * isHeld checks keep repeated calls from stacking acquires on the reference-counted lock. If
     * the lock was never created, the resulting NullPointerException is caught here.
     */
    public void setWakeLockHeld(boolean b){
        try {
            if(b){
                if(!wakeLock.isHeld()){
                    wakeLock.acquire();
                }
            }else{
                if(wakeLock.isHeld()){
                    wakeLock.release();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
