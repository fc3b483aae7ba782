/*
 * Shows a centred dialog, as wide as the activity's content area, that holds a ModeSelectView.
 * Choosing a mode dismisses the dialog and then passes the mode to the caller's listener. Touching
 * outside cancels the dialog without calling the listener.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obrevex.util2.ViewUtils;

//选择点击或者录制
public class ModeSelectDialog {

    public AlertDialog dialog;

    public AlertDialog getDialog() {
        return dialog;
    }

    public ModeSelectDialog(Activity activity, ModeSelectView.ModeListener listener){
        dialog=new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            return false;
        });
        // show() comes before setContentView so the new content and the LayoutParams width are
        // applied to a window that already exists.
        dialog.show();
        int dw = ViewUtils.getContentWidth(activity);
        WindowManager.LayoutParams params=new WindowManager.LayoutParams(
                dw,
                WindowManager.LayoutParams.WRAP_CONTENT,
                0,
                0,
                0);
        dialog.setContentView(new ModeSelectView(activity,new ModeSelectView.ModeListener() {
            @Override
            public void onModeSelected(int mode) {
                // The dialog is dismissed first, so the caller's listener runs after it is gone.
                getDialog().dismiss();
                listener.onModeSelected(mode);
            }
        }),params);
        Window window= dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}
