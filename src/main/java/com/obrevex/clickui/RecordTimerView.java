/*
 * Builds a horizontal, rounded, semi-transparent bar that shows elapsed recording time next to a
 * stop image. A main-thread Handler drives the display by reposting itself once per second. Each
 * touch goes to the DragTouchHandler first, and RecordDialog connects that handler to moving its
 * window. Tapping the stop image calls the CompletionListener given at construction. The owner
 * must call stopTimer to end the ticks and setRecordTimeSecond to reset the count.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.callback.DialogManagerProvider;
import com.obrevex.manager.DragTouchHandler;
import com.obrevex.util2.TimeFormatter;
import com.obrevex.util2.ViewUtils;
import com.obrevex.util2.ShapeDrawables;
import com.obrevex.util2.Logger2;
import com.obrevex.util2.ResourceLoader;
import com.obrevex.listener.CompletionListener;
import com.obrevex.floating.ScreenAwareLayout;

/**
 * 录制计时器视图。显示录制时长，点击停止按钮触发 CompletionListener 结束录制。
 * 每秒更新一次显示。
 */
public class RecordTimerView extends ScreenAwareLayout implements DialogManagerProvider {
    public TextView timeText;
    /**
     * Value shown on the next tick. It is incremented after each display, so once ticking starts
     * it is one ahead of the text.
     */
    public int elapsedSeconds = 0;
    /**
     * Created once per view and exposed through getMovableDialogManager; the owner installs a drag
     * listener on it.
     */
    public final DragTouchHandler movableManager;
    public Handler tickHandler;

    public RecordTimerView(Activity activity, CompletionListener listener) {
        super(activity);
        this.movableManager = new DragTouchHandler(activity);
        Drawable bg = ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0000000"), scaleTo1080(45));
        setBackground(bg);
        // 设置布局属性
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 时间标签
        timeText = new TextView(activity);
        ViewUtils.configureText(timeText, 14, "#FFFFFF");
        timeText.setPadding(scaleTo720(10), scaleTo720(14), 0, scaleTo720(14));
         // Placeholder until the first tick, about 90 ms later, replaces it with the formatted
         // duration.
         timeText.setText("0:0:0");
        addView(timeText, ViewUtils.createLinearLayoutParamsForMatchWidth());

        // 停止按钮
        ImageView stopRecordImg = new ImageView(activity);
        stopRecordImg.setImageBitmap(ResourceLoader.loadAssetBitmapFromHost(activity, "record_stop_wyss.png"));
        LinearLayout.LayoutParams stopLp = ViewUtils.createLinearLayoutParams(scaleTo720(36), scaleTo720(36));
        stopLp.leftMargin = scaleTo720(12);
        stopLp.rightMargin = scaleTo720(12);
        addView(stopRecordImg, stopLp);

        // Even an empty listener marks the layout clickable, so taps on the bar outside the stop
        // image are consumed here.
        setOnClickListener(v -> {
        });

        // The view never stops its own timer on this tap; that is left to whoever owns the
        // listener.
        stopRecordImg.setOnClickListener(v -> listener.onComplete());

        tickHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each tick shows the current count, then increments it and schedules the next
                // tick. The first tick shows 0 seconds, and the one about a second later shows 1.
                if (timeText != null) {
                    Logger2.log("总时长秒 " + elapsedSeconds);
                    timeText.setText(TimeFormatter.formatDuration( elapsedSeconds));
                    elapsedSeconds++;
                    tickHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }
        };
        // The first tick comes after 90 ms rather than a full second, so the formatted zero
        // appears almost at once.
        tickHandler.sendEmptyMessageDelayed(0, 90);

    }

    /**
     * Removing every pending message breaks the self-rescheduling chain; elapsedSeconds keeps its
     * value.
     */
    public void stopTimer() {
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only changes the counter; it does not restart ticks that stopTimer removed.
     */
    public void setRecordTimeSecond(int second) {
        this.elapsedSeconds = second;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The drag handler sees each event before any child does, including the stop image. When
        // it reports the event as handled, the children never receive it.
        if (getMovableDialogManager().onTouchEvent(event)) {
            return true; // 拦截事件，不继续分发
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public DragTouchHandler getMovableDialogManager() {
        return movableManager;
    }


}
