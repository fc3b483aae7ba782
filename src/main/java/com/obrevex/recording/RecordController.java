/*
 * Records touches on an activity's window as timed events in the current plan held by
 * PlantManager, and replays recorded events as ripples on an overlay. startRecording creates the
 * plan, adds the recording overlay and wraps the window callback. Touches then flow through
 * dispatchTouch to recordDown, recordMove and recordUp, and from there to recordEvent, which
 * appends them with delays between them. finishRecording closes the timings. onResume switches to
 * a playback overlay that replayEvent draws on, and onPause switches back. All of this shares one
 * lazily created instance, whose flags gate each step; stopRecording drops that instance so the
 * next getInstance starts clean.
 */
package com.obrevex.recording;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.obrevex.clickui.TouchRippleView;
import com.obrevex.manager2.PlantManager;
import com.obrevex.wakelock.WakeLockManager;
import com.obrevex.window.TouchCallback;
import com.obrevex.window.WindowCallbackWrapper;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.RecordEventBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 触摸录制控制器（单例）。录制模式下 TouchRippleView 监听并记录事件；
 * 回放模式下 TouchRippleView 重新处理录制事件。
 */
public class RecordController {
    /**
     * Cleared by stopRecording, so getInstance builds a fresh controller after a recording is
     * cancelled.
     */
    public static RecordController instance;

    /**
     * Weak so the controller does not keep a destroyed activity's views alive; overlay add and
     * remove methods return early or rebuild it when it has been cleared.
     */
    public WeakReference<ViewGroup> decorViewRef;
    public TouchRippleView recordOverlay;
    public boolean recordOverlayAttached = false;
    /**
     * Together with recordOverlayAttached, this gates dispatchTouch; both must be true before any
     * touch is recorded.
     */
    public boolean recording = false;
    public long recordStartMillis;
    /**
     * Time of the last kept event, used to fill the previous event's nextPointTriggerTime when the
     * next one arrives.
     */
    public long lastEventMillis;
    /**
     * Ensures a move or up is only recorded after a recorded down, and a second down is ignored
     * until the up.
     */
    public boolean pointerDown = false;
    /**
     * Keyed by the activity's toString(); the entry is dropped in onActivityDestroyed.
     */
    public final Map<String, WindowCallbackWrapper> wrappedCallbacks = new HashMap<>();
    public TouchRippleView playOverlay;
    public boolean playOverlayAttached = false;
    public boolean playing = false;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static RecordController getInstance() {
        if (instance == null) {
            instance = new RecordController();
        }
        return instance;
    }

    /** 重置回放涟漪状态 */
    public void updatePlayOverlay() {
        // Only resets during playback, so calling it while recording has no effect.
        if (playOverlay != null && playing) {
            playOverlay.reset();
        }
    }

    /** 获取当前 decorView 的弱引用 */
    public WeakReference<ViewGroup> getDecorViewRef() {
        return decorViewRef;
    }

    /**
     * 包裹 Activity 的 Window.Callback，把触摸事件转给 dispatchTouch
     */
    public final void wrapWindowCallback(Activity activity) {
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        TouchCallback listener = this::dispatchTouch;
        // When the window already carries a wrapper, only its listener is replaced, so wrappers
        // are never nested.
        if (callback instanceof WindowCallbackWrapper) {
            // 已经被包裹过，直接更新监听器
            ((WindowCallbackWrapper) callback).setPlayListener(listener);
        } else {
            // 尚未包裹 → 复用或创建包装器
            WindowCallbackWrapper wrapper =
                    wrappedCallbacks.get(activity.toString());

            if (wrapper == null) {
                wrapper = new WindowCallbackWrapper(callback);
            }

            wrapper.setPlayListener(listener);
            // Stores the wrapper so a later call for the same activity reuses it.
            wrappedCallbacks.put(activity.toString(), wrapper);

            window.setCallback(wrapper);
        }

    }

    /** 移除所有涟漪覆盖层 */
    public final void removeOverlays() {
        // Without a live decor view there is nothing to remove from, so the attached flags also
        // stay as they are.
        if (decorViewRef == null || decorViewRef.get() == null) {
            return;
        }
        if (recordOverlay != null && recordOverlayAttached) {
            recordOverlay.reset();
            decorViewRef.get().removeView(recordOverlay);
            recordOverlayAttached = false;
        }
        if (playOverlay != null && playOverlayAttached) {
            playOverlay.reset();
            decorViewRef.get().removeView(playOverlay);
            playOverlayAttached = false;
        }
    }

    /** 创建新的录制方案 */
    public final void createNewPlant(Activity activity) {
        PlantBean plant = new PlantBean();
        // The values for repeat, interval and plantType are fixed defaults for every new recorded
        // plan.
        plant.repeat = 0;
        // The highest saved number plus one sets both the name index and num, as for auto-click plans.
        int num = PlantManager.getInstance().nextNum(activity);
        // For example, num 3 gives the name 默认方案3_录制.
        plant.plantName = "默认方案" + num + "_录制";
        plant.interval = 1000;
        plant.num = num;
        plant.plantType = 1;
        plant.recordEventBeanList = new ArrayList<>();
        PlantManager.instance.setCurrentPlant(plant);
    }

    /**
     * Reattaches whichever overlay matches the current mode to the cached decor view; playing
     * selects the playback overlay, otherwise the recording overlay is used.
     */
    public void attachOverlay(Activity activity) {
        try {
            if (decorViewRef == null || decorViewRef.get() == null) {
                return;
            }
            registerLifecycleCallbacks(activity);

            if (playing) {
                if (playOverlay != null) {
                    // addView fails on a view that already has a parent, so the overlay is
                    // detached first.
                    if (playOverlay.getParent() != null) {
                        ((ViewGroup) playOverlay.getParent()).removeView(playOverlay);
                    }
                    decorViewRef.get().addView(playOverlay);
                    playOverlayAttached = true;
                }
            } else {
                if (recordOverlay != null) {
                    if (recordOverlay.getParent() != null) {
                        ((ViewGroup) recordOverlay.getParent()).removeView(recordOverlay);
                    }
                    decorViewRef.get().addView(recordOverlay);
                    recordOverlayAttached = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 添加回放涟漪到 decorView */
    public final void addPlayOverlay(Activity activity) {
        // Reuses the cached decor view while it is alive and only falls back to this activity's
        // decor view otherwise.
        if(decorViewRef==null||decorViewRef.get()==null)
            decorViewRef = new WeakReference<>((ViewGroup) activity.getWindow().getDecorView());
        ViewGroup decor = decorViewRef.get();
        // A new overlay is created on every call, replacing any previous reference;
        // playOverlayAttached is set by the caller.
        playOverlay = new TouchRippleView(activity);
        ViewGroup.LayoutParams ovLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playOverlay.setLayoutParams(ovLp);
        decor.addView(playOverlay);
    }

    /** 添加录制涟漪到 decorView */
    public final void addRecordOverlay(Activity activity) {
        if(decorViewRef==null||decorViewRef.get()==null)
            decorViewRef = new WeakReference<>((ViewGroup) activity.getWindow().getDecorView());
        recordOverlay = new TouchRippleView(activity);
        ViewGroup.LayoutParams ovLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recordOverlay.setLayoutParams(ovLp);
        decorViewRef.get().addView(recordOverlay);
    }

    public final void recordDown(MotionEvent ev) {
        // A down is recorded only while no pointer is down, which also blocks a second finger's
        // down.
        if (!pointerDown && recording) {
            recordEvent(ev);
            pointerDown = true;
        }
    }

    public final void recordMove(MotionEvent ev) {
        if (pointerDown && recording) {
            recordEvent(ev);
        }
    }

    public final void recordUp(MotionEvent ev) {
        if (pointerDown && recording) {
            recordEvent(ev);
            pointerDown = false;
        }
    }

    /** 是否正在录制 */
    public boolean isRecording() {
        return recording;
    }

    /** 录制单个触摸事件，忽略位移小于 5 像素的连续移动 */
    public final void recordEvent(MotionEvent event) {
        try {
            long currentMillis = SystemClock.elapsedRealtime();
            PlantBean plant = PlantManager.getInstance().getCurrentPlant();
            if (!plant.recordEventBeanList.isEmpty()) {
                List<RecordEventBean> events = plant.recordEventBeanList;
                RecordEventBean lastEvent = events.get(events.size() - 1);
                // Drops a move that lies within 5 px on both axes of the previous recorded move,
                // for example (100,200) followed by (103,198). lastEventMillis is not updated, so
                // the next kept event's delay still counts from the last kept one.
                if (lastEvent.action == MotionEvent.ACTION_MOVE
                        && event.getAction() == MotionEvent.ACTION_MOVE
                        && Math.abs(lastEvent.getPointX() - event.getX()) < 5
                        && Math.abs(lastEvent.getPointY() - event.getY()) < 5) {
                    return;
                }
                // The delay is stored on the previous event as the wait before this one. For
                // example, events at 10400 and 10650 ms give the first event 250.
                lastEvent.nextPointTriggerTime = currentMillis - lastEventMillis;
            } else {
                // For the first event, the delay is counted from the start of recording. For
                // example, a start at 10000 and a first touch at 10400 gives 400.
                plant.firstPointTriggerTime = currentMillis - recordStartMillis;
            }
            lastEventMillis = currentMillis;
            RecordEventBean record = new RecordEventBean();
            record.setPosition(event.getX(), event.getY());
            record.action = event.getAction();
            plant.recordEventBeanList.add(record);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 处理触摸事件（录制模式） */
    public final void dispatchTouch(MotionEvent event) {
        // Touches arrive here from the window callback wrapper; outside recording they pass
        // through untouched.
        if (recordOverlayAttached && recording) {
            TouchRippleView rippleView = recordOverlay;
            rippleView.handleTouch(event);
            // getAction() is compared unmasked, so other actions, such as a second pointer's down
            // or up and cancel, only draw ripples and are not recorded.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    recordMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    recordUp(event);
                    break;
            }
        }
    }

    /** 回放单个记录事件 */
    public void replayEvent(RecordEventBean record) {
        try {
            if (playing && playOverlayAttached && playOverlay != null) {
                // Down time and event time are both now, and meta state is 0; the event is handed
                // only to the playback overlay.
                long now = SystemClock.uptimeMillis();
                MotionEvent mEvent = MotionEvent.obtain(
                        now, now, record.action,
                        record.pointX, record.pointY, 0);
                mEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                playOverlay.handleTouch(mEvent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 取消录制 */
    public final void stopRecording(Activity activity) {
        recording = false;
        pointerDown = false;
        // Listeners are unregistered before the overlays are removed. removeOverlays still needs
        // decorViewRef, which is left set.
        unregisterLifecycleCallbacks(activity);
        // 移除涟漪覆盖层
        removeOverlays();
        recordOverlay = null;
        recordOverlayAttached = false;
        instance = null;
    }

    /** 停止回放：移除涟漪后重新挂载录制涟漪 */
    public void onPause(Activity activity) {
        // playing must be false before attachOverlay, so that the recording overlay is picked
        // rather than the playback overlay.
        playing = false;
        removeOverlays();
        attachOverlay(activity);
    }

    public final void registerLifecycleCallbacks(Activity activity) {
        // Registered at most once per controller; the only callback that does work is
        // onActivityDestroyed, which prunes wrappedCallbacks.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    wrappedCallbacks.remove(a.toString());
                }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * 切换到回放模式：移除录制涟漪并添加回放涟漪
     */
    public void onResume(Activity activity) {
        registerLifecycleCallbacks(activity);
        // Existing overlays are removed first, so only the new playback overlay stays on the decor
        // view.
        removeOverlays();
        addPlayOverlay(activity);
        playOverlayAttached = true;
        playing = true;
    }

    /**
     * 启动触摸录制。创建临时 PlantBean、添加录制涟漪、包裹 Window.Callback。
     * @return 创建的 PlantBean，已存在录制时返回 null
     */
    public PlantBean startRecording(Activity activity) {
        // The wake lock is initialised before the duplicate check, so it runs even when a
        // recording is already in progress.
        WakeLockManager.getInstance().initWakeLock(activity);
        if (recording) {
            return null;
        }
        recording = true;
        registerLifecycleCallbacks(activity);
        // The plan must exist before touches can reach recordEvent, which reads the current plan.
        createNewPlant(activity);
        addRecordOverlay(activity);
        wrapWindowCallback(activity);
        recordOverlayAttached = true;
        // The start time is taken after setup, so the first event's delay excludes overlay and
        // callback work.
        recordStartMillis = SystemClock.elapsedRealtime();
        return PlantManager.getInstance().getCurrentPlant();
    }

    /**
     * 结束录制。设置最后一个事件的 nextPointTriggerTime 和录制总时长。若无录制事件则回滚所有状态。
     */
    public boolean finishRecording(Activity activity) {
        try {
            if (!recording) return false;
            recording = false;
            long currentMillis = SystemClock.elapsedRealtime();
            PlantBean plant = PlantManager.getInstance().getCurrentPlant();
            // An empty recording is rolled back through stopRecording, which also clears the
            // singleton.
            if (plant.recordEventBeanList.isEmpty()) {
                plant.firstPointTriggerTime = 0L;
                stopRecording(activity);
                return false;
            }
            List<RecordEventBean> events = plant.recordEventBeanList;
            RecordEventBean lastEvent = events.get(events.size() - 1);
            // Sets the trailing gap and the total duration. For example, a start at 10000, a last
            // event at 12000 and a finish at 12500 give 500 and 2500. On this path the overlay and
            // instance are kept.
            lastEvent.nextPointTriggerTime = currentMillis - lastEventMillis;
            plant.recordTotalMillis = currentMillis - recordStartMillis;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void unregisterLifecycleCallbacks(Activity activity) {
        if (lifecycleCallbacks != null) {
            // Nulling the field lets a later registerLifecycleCallbacks create and register a new
            // listener.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }



}
