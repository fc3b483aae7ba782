/*
 * Shows a translucent dark overlay with a large white centred prompt, then calls the supplied
 * cancel listener one second later unless the activity is finishing. The delayed callback runs on
 * the main looper and is removed when the view detaches, so a view taken off screen within that
 * second never triggers it.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.listener.CancelListener;
import com.obrevex.floating.ScreenAwareLayout;

public class RecordingHintView extends ScreenAwareLayout {

    private final Handler mainHandler;

    public RecordingHintView(Activity context, CancelListener cancelListener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // ARGB value with alpha 0xA0 (160 of 255), a partly see-through black that dims what lies
        // beneath.
        setBackgroundColor(Color.parseColor("#A0000000"));

        TextView tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        tvTitle.setPadding(0, scaleTo720(40), 0, scaleTo720(40));
        tvTitle.setText("请开始录制");
        addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the cancel once the activity is closing.
                if (context.isFinishing()) {
                    return;
                }
                cancelListener.onCancel();
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending message of this view's own handler, which here is
        // only the one-second cancel.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
