/*
 * Shows a floating dialog with no title and no dim, whose content depends on `from`. A value of 0
 * or 2 shows a ScriptControlPanel, and any other value first finishes the current recording and
 * then shows a RecordMenuView. The constructor closes the float window held by PlantManager,
 * builds and shows the dialog, positions it, and finally registers itself with
 * PlantManager.setFloatWindow. Both content views report drags through their movable-dialog
 * managers, and each listener moves the window so that the content's center follows the touch
 * point. Both the content's callbacks and the dismiss method close the dialog.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obrevex.callback.DragListener;
import com.obrevex.callback.PanelCallback;
import com.obrevex.listener.ActionCallback;
import com.obrevex.listener.LifecycleListener;
import com.obrevex.manager2.PointMarkerManager;
import com.obrevex.manager2.PlantManager;
import com.obrevex.recording.RecordController;
import com.obrevex.util2.DensityUtil;

public class FloatingDialog {
    public final Dialog dialog;
    public final Activity activity;

    /**
     * Static accessor for the wrapped Dialog. A null argument throws NullPointerException.
     */
    public static Dialog getDialog(FloatingDialog floatingDialog) {
        return floatingDialog.dialog;
    }

    // 关闭方法
    public void dismiss() {
        // The dialog is only dismissed while it is showing, so extra calls do nothing.
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    // 设置内容方法
    public final void setContent(View view) {
        dialog.setContentView(view);
    }

    /**
     * `from` chooses the content and the starting offset. `callback` runs only when the control
     * panel reports open or close, so the record-menu branch never uses it.
     */
    public FloatingDialog(Activity activity, int  from, ActionCallback callback) {
        // Closes the float window PlantManager currently holds before this one is built.
        PlantManager.getInstance().dismissFloatWindow();
        this.activity = activity;
        this.dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, the back key does not close it. Only the dismiss
        // calls below or dismiss() close it.
        dialog.setCancelable(false);
        if (from == 0 || from == 2) {
            ScriptControlPanel controlPanel = new ScriptControlPanel(activity, from, new PanelCallback() {
                @Override
                public void onOpen() {
                    callback.onAction();
                }

                @Override
                public void onSelect(String name) {
                    // Selecting a name closes the dialog without calling `callback`.
                    dialog.dismiss();

                }

                @Override
                public void onClose() {
                    callback.onAction();
                }

                @Override
                public void onRefresh() {
                    // Refresh hides and clears all point markers before it closes the dialog.
                    PointMarkerManager.getInstance().hideMarkers();
                    PointMarkerManager.instance.clearMarkers();
                    dialog.dismiss();
                }
            });
            controlPanel.getMovableDialogManager().setDragListener(new DragListener() {
                WindowManager.LayoutParams params;

                @Override
                public void onDragMove(float startX, float startY, float deltaX, float deltaY) {
                    params = dialog.getWindow().getAttributes();
                    // Example: a touch at (500, 800) with a 400×300 panel gives x=300 and y=650,
                    // which puts the panel's center under the touch. This relies on the TOP|LEFT
                    // gravity set below.
                    params.x = (int) (startX - controlPanel.getWidth() / 2f);
                    params.y = (int) (startY - controlPanel.getHeight() / 2f);
                    dialog.getWindow().setAttributes(params);
                }

                @Override
                public void onDragEnd() {

                }
            });
            setContent(controlPanel);
        } else {
            // Every value other than 0 and 2 lands here. Recording is finished before the record
            // menu is built.
            RecordController.getInstance().finishRecording(activity);

            RecordMenuView recordMenuView = new RecordMenuView(activity, new LifecycleListener() {
                @Override
                public void onStart() {
                    // Starting closes the menu first and then opens the recording hint dialog.
                    dialog.dismiss();
                    new RecordingHintDialog(activity);
                }

                @Override
                public void onStop() {
                    dialog.dismiss();
                }
            });
            recordMenuView.getMovableDialogManager().setDragListener(new DragListener() {
                WindowManager.LayoutParams params;

                @Override
                public void onDragMove(float startX, float startY, float deltaX, float deltaY) {
                    params = dialog.getWindow().getAttributes();
                    params.x = (int) (startX - recordMenuView.getWidth() / 2f);
                    params.y = (int) (startY - recordMenuView.getHeight() / 2f);
                    dialog.getWindow().setAttributes(params);
                }

                @Override
                public void onDragEnd() {

                }
            });
            setContent(recordMenuView);
        }

        // TOP|LEFT gravity makes params.x and params.y offsets from the top-left corner, which
        // both the drag math and the fixed offsets below assume.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        // FLAG_NOT_FOCUSABLE keeps key input away from this window and lets touches outside it
        // reach the windows behind.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setDimAmount(0f); // 禁用背景遮罩
        // The dialog is shown before its background and size are set. The attribute changes that
        // follow are applied to the window that is already showing.
        dialog.show();
        // A fully transparent window background leaves only the content view visible.
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#00000000"));
        dialog.getWindow().setBackgroundDrawable(drawable);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置固定偏移位置
        if (from == 0) {
            // When from==0 the window starts at the left edge, 200dp down. For 2 and all other
            // values it starts at 300dp on both axes.
            params.x = 0;
            params.y = DensityUtil.dp(activity, 200);
        } else {
            params.x = DensityUtil.dp(activity, 300);
            params.y = DensityUtil.dp(activity, 300);
        }
        dialog.getWindow().setAttributes(params);
        // Registration happens last, so PlantManager is given a dialog that is already shown and
        // positioned.
        PlantManager.getInstance().setFloatWindow(this);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        // Shows the dialog again only when it is hidden, and never calls show twice.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
