/*
 * Shows a small untitled, non-cancelable floating dialog that holds a RecordTimerView, and starts
 * touch recording as soon as the dialog is constructed. The timer view's drag handler moves the
 * dialog window. Its stop control ends the recording through RecordController and then opens a
 * FloatingDialog. Every dismissal, whatever triggers it, stops the timer through the dismiss
 * listener. Only the constructor starts recording; show() just shows the same window again.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obrevex.callback.DragListener;
import com.obrevex.util2.DensityUtil;
import com.obrevex.recording.RecordController;

/**
 * 录制浮窗 Dialog。显示录制时长计时器，支持拖拽移动。
 */
public class RecordDialog {
    public final Activity activity;
    public final Dialog dialog;
    public RecordTimerView timerView;

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Guarded by isShowing, so calling it on a dialog that is already hidden does nothing.
     */
    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    /** 显示录制 Dialog，注册悬浮窗拖拽，启动录制 */
    public RecordDialog(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // The timer view owns the drag handler, so drag moves are wired to this dialog's window
        // right after the view is built.
        timerView = new RecordTimerView(activity, () -> restartRecording(activity));
        timerView.getMovableDialogManager().setDragListener(new DragListener() {
            WindowManager.LayoutParams lp;
            @Override
            public void onDragMove(float x, float y, float dx, float dy) {
                // Reads the window attributes again on every move and centres the window on the
                // touch point. With x = 500 and a timer 200 pixels wide, lp.x becomes 400. These
                // values are offsets from the top-left corner only because gravity is set to
                // LEFT|TOP below.
                lp = dialog.getWindow().getAttributes();
                lp.x = (int) (x - timerView.getWidth() / 2f);
                lp.y = (int) (y - timerView.getHeight() / 2f);
                dialog.getWindow().setAttributes(lp);
            }
            @Override
            public void onDragEnd() {
            }
        });
        setContentView(timerView);
        // LEFT|TOP gravity makes params.x and params.y offsets from the top-left corner, and both
        // the initial placement and the drag code rely on that.
        dialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);

        // 浮窗不获取焦点
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Zero dim keeps the activity behind fully visible. FLAG_NOT_FOCUSABLE also lets touches
        // outside this small window reach the window behind it.
        dialog.getWindow().setDimAmount(0f);
        dialog.show();
        // The transparent background is applied after show(), so only the timer view's own rounded
        // background is visible.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
        dialog.getWindow().setBackgroundDrawable(cd);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window starts 200 dp in from the right edge and 300 dp down. For example, on a
        // screen 1080 pixels wide where 200 dp converts to 600 pixels, x = 480.
        params.x = DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 200);
        params.y = DensityUtil.dpToPx(activity, 300);
        dialog.getWindow().setAttributes(params);
        // Each dismissal, including the one in restartRecording, removes the timer's pending tick
        // messages.
        dialog.setOnDismissListener(this::onDismissed);
        // Recording starts only after the window exists. startRecording returns null without
        // creating a new plan if a recording is already active.
        RecordController.getInstance().startRecording(activity);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /** 结束当前录制并弹出结果对话框 */
    private void restartRecording(Activity activity) {
        // Dismissing first stops the timer through onDismissed before the controller finalises the
        // recording.
        dismiss();
        // finishRecording returns false when no recording was running, when no event was captured,
        // or on an exception. The result picks which FloatingDialog is opened.
        boolean actuallyRecorded = RecordController.getInstance().finishRecording(this.activity);
        if (actuallyRecorded) {
            new FloatingDialog(this.activity, 2, () -> {
            }); // 录制完成
        } else {
            new FloatingDialog(activity, 1, () -> {
            }); // 放弃录制
        }
        // Resets the counter so a later run starts from zero; the tick messages were already
        // cleared by the dismissal.
        if (timerView != null) {
            timerView.setRecordTimeSecond(0);
        }
    }

    private void onDismissed(DialogInterface d) {
        if (timerView != null) {
            timerView.stopTimer();
        }
    }

    public final void setContentView(View view) {
        dialog.setContentView(view);
    }

    /**
     * Same as reading rd.dialog; throws NullPointerException when rd is null.
     */
    public static Dialog getDialog(RecordDialog rd) {
        return rd.dialog;
    }
}
