package com.obrevex.clickui;

import android.app.Activity;
import android.app.AlertDialog;

import com.obrevex.callback.StateListener;

/**
 * 删除方案的确认框：取消回调 onShow，确定回调 onHide。构造时即显示。
 */
public class ConfirmDialog {
    public final AlertDialog dialog;

    public ConfirmDialog(Activity activity, StateListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("确定删除该方案？")
                .setNegativeButton("取消", (d, which) -> listener.onShow())
                .setPositiveButton("确定", (d, which) -> listener.onHide())
                .create();
        dialog.show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
