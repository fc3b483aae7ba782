/*
 * Shows the recording hint view in a centered alert dialog. When the view's listener fires, the
 * dialog dismisses itself and constructs a RecordDialog with the same activity. The window setup
 * follows the click point setting dialog: no outside cancel, a width taken from the content width,
 * and cleared input flags.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

import com.obrevex.util2.ViewUtils;

public class RecordingHintDialog {

    public AlertDialog dialog;

    public AlertDialog getDialog() {
        return dialog;
    }

    public RecordingHintDialog(Activity activity) {
        this.dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener((dialog, keyCode, event) -> false);
        // show() comes before setContentView so the alert layout created on first show does not
        // overwrite the hint view.
        dialog.show();
        int contentWidth = ViewUtils.getContentWidth(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(contentWidth, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, 0);
        // The hint view calls this listener on the main thread after its delay, which starts the
        // hand-off to recording.
        dialog.setContentView(new RecordingHintView(activity, () -> {
            startRecording(activity);
        }), params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * The hint dialog is dismissed before RecordDialog is constructed, so the two are never on
     * screen together.
     */
    private void startRecording(Activity activity) {
        dialog.dismiss();
        new RecordDialog(activity);
    }
}
