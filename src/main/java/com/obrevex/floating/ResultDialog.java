package com.obrevex.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

import com.obrevex.listener.ToggleListener;

public class ResultDialog {
    public AlertDialog dialog;

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    private void handleResult(ToggleListener listener, boolean result) {
        // The dialog closes before the listener runs; a null listener just closes it.
        dismiss();
        if (listener != null) {
            listener.onToggled(result);
        }
    }

    public ResultDialog(Activity activity, final ToggleListener listener) {
        this.dialog = new AlertDialog.Builder(activity).create();
        // Touching outside cancels without calling the listener.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnKeyListener((dialog, keyCode, event) -> false);
        this.dialog.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0,
                0, 0
        );
        // Content is set after show() so it replaces the AlertDialog's own layout.
        this.dialog.setContentView(new HideTipView(activity, result -> handleResult(listener, result)), params);
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        // 清除不可获取焦点的标记，使输入法可以弹出
        this.dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 4 is SOFT_INPUT_STATE_VISIBLE: request the keyboard when the window gains focus.
        this.dialog.getWindow().setSoftInputMode(4);
    }
}
