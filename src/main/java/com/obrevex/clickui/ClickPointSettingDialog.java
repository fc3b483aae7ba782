/*
 * Shows the click point setting view in a centered alert dialog and relays what it reports. onTap
 * and onSwipe from the view first dismiss the dialog and then pass the same call, with the same
 * numbers, to the caller's callback. onRelease goes nowhere. Input flags are cleared so the view's
 * number fields can open the soft keyboard.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

import com.obrevex.callback.GestureCallback;
import com.obrevex.util2.ViewUtils;
import com.obrevex.gamescript.bean.ClickPointBean;

public class ClickPointSettingDialog {

    public AlertDialog dialog;

    public ClickPointBean point;

    public static AlertDialog getDialog(ClickPointSettingDialog settingDialog) {
        return settingDialog.dialog;
    }

    public ClickPointSettingDialog(Activity activity, ClickPointBean bean, GestureCallback callback) {
        this.dialog = new AlertDialog.Builder(activity).create();
        // A touch outside does not cancel the dialog. The key listener returns false, so keys,
        // back included, still get their default handling.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog, keyCode, event) -> false);
        // show() runs before setContentView so that the alert layout, installed on first show,
        // does not replace the custom view.
        dialog.show();
        int contentWidth = ViewUtils.getContentWidth(activity);
        // The width comes from ViewUtils.getContentWidth and the height wraps the content. The
        // three zeros are the window type, the flags and the pixel format.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(contentWidth, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, 0);
        dialog.setContentView(new ClickPointSettingView(activity, bean, new GestureCallback() {
            @Override
            public void onTap() {
                dialog.dismiss();
                callback.onTap();
            }

            @Override
            public void onSwipe(int repeat, int interval, int hold) {
                dialog.dismiss();
                callback.onSwipe(repeat, interval, hold);
            }

            @Override
            public void onRelease() {

            }
        }), params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // AlertDialog can mark its window as not taking text input. Clearing these flags lets the
        // EditText fields take focus and raise the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
