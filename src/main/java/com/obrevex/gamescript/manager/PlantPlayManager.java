/*
 * Keeps one shared instance that holds the running plan, its activity and its end callback, so
 * each play first stops the previous plan. Click plans run as a chain of main-looper callbacks:
 * clickStep taps one point, advances the point, click and loop counters, and schedules itself
 * again. Recorded plans go to an anonymous ScriptPlayer subclass whose stop reports completion.
 * finished clears the running flag and runs onEnd, while stop cancels pending work without calling
 * onEnd itself.
 */
package com.obrevex.gamescript.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.playback.ScriptPlayer;

/**
 * 执行方案。录制方案交给 ScriptPlayer 回放；连点方案按点位顺序在 decorView 上发出按下/抬起事件：
 * 每个点位点 repeat 次，每次按住 hold 毫秒，次与次之间隔 interval 毫秒；一轮结束后隔方案的
 * interval 毫秒再来一轮，共 repeat 轮（0 为无限）。
 */
public class PlantPlayManager {
    public static PlantPlayManager instance;

    /**
     * Every click step and every release is posted here, so removing this handler's callbacks in
     * stop cancels both pending taps and their pending releases.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScriptPlayer player;
    public boolean clickRunning;
    public PlantBean plant;
    public Activity activity;
    public Runnable onEnd;
    /**
     * The three counters track the position in a click plan: which point, how many taps on it so
     * far, and how many full passes are done.
     */
    public int pointIndex;
    public int clickIndex;
    public int loopCount;

    public static PlantPlayManager getInstance() {
        if (instance == null) {
            instance = new PlantPlayManager();
        }
        return instance;
    }

    public boolean isPlantRunning() {
        return clickRunning || (player != null && player.isRunning());
    }

    public void play(Activity activity, PlantBean plant, Runnable onEnd) {
        // Stopping first cancels any pending click steps or running player from an earlier plan.
        stop(activity);
        this.activity = activity;
        this.plant = plant;
        this.onEnd = onEnd;
        if (plant.plantType == 0) {
            // An empty click plan does nothing and never calls onEnd.
            if (plant.clickPointBeanList.isEmpty()) {
                return;
            }
            clickRunning = true;
            pointIndex = 0;
            clickIndex = 0;
            loopCount = 0;
            // The first tap is posted rather than run immediately, so it happens on the main
            // looper after this call returns.
            handler.post(this::clickStep);
        } else {
            player = new ScriptPlayer() {
                @Override
                public void stop(Activity a) {
                    // Reads running before calling super.stop, so finished runs only if playback
                    // was running when stop was called.
                    boolean wasRunning = running;
                    super.stop(a);
                    if (wasRunning) {
                        finished();
                    }
                }
            };
            player.setPlant(plant);
            player.start(activity);
        }
    }

    public void stop(Activity activity) {
        handler.removeCallbacksAndMessages(null);
        clickRunning = false;
        if (player != null) {
            ScriptPlayer p = player;
            // Cleared before halting, so isPlantRunning reports false immediately and this player
            // no longer counts as current.
            player = null;
            if (p.isRunning()) {
                p.halt(activity);
                p.handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public final void finished() {
        clickRunning = false;
        if (onEnd != null) {
            onEnd.run();
        }
    }

    public final void clickStep() {
        if (!clickRunning) {
            return;
        }
        ClickPointBean point = plant.clickPointBeanList.get(pointIndex);
        tap(point);
        clickIndex++;
        // The delay to the next tap covers this tap's hold plus the point's gap, and negative
        // values count as 0. With hold 50 and interval 100, the next tap starts 150 ms after this
        // one went down.
        long delay = Math.max(point.interval, 0) + Math.max(point.hold, 0);
        // A repeat value below 1 still taps once; after the last tap on a point, the next point is
        // taken.
        if (clickIndex >= Math.max(point.repeat, 1)) {
            clickIndex = 0;
            pointIndex++;
            if (pointIndex >= plant.clickPointBeanList.size()) {
                pointIndex = 0;
                loopCount++;
                // With plan repeat 3, the third completed pass ends here; repeat 0 skips this
                // check and loops without end.
                if (plant.repeat != 0 && loopCount >= plant.repeat) {
                    // Finishing is delayed until just after the last release (hold + 1 ms), so
                    // onEnd runs once the final up event has been sent.
                    handler.postDelayed(this::finished, Math.max(point.hold, 0) + 1);
                    return;
                }
                // Between passes, the plan interval is added on top of the last point's delay.
                delay += Math.max(plant.interval, 0);
            }
        }
        handler.postDelayed(this::clickStep, delay);
    }

    public final void tap(ClickPointBean point) {
        // Events are dispatched to the decor view of the activity passed to play, so they travel
        // through that window's view hierarchy at posX, posY.
        View decor = activity.getWindow().getDecorView();
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, point.posX, point.posY, 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        decor.dispatchTouchEvent(down);
        // Recycled right after dispatch. The up event below reuses downTime so that down and up
        // form one gesture.
        down.recycle();
        // The release is posted on the same handler, so stop also cancels a release that is still
        // pending.
        handler.postDelayed(() -> {
            long now = SystemClock.uptimeMillis();
            MotionEvent up = MotionEvent.obtain(downTime, now, MotionEvent.ACTION_UP, point.posX, point.posY, 0);
            up.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            decor.dispatchTouchEvent(up);
            up.recycle();
        }, Math.max(point.hold, 0));
    }
}
