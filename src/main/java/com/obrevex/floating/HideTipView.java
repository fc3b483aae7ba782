/*
 * Builds a white rounded card with a centred prompt above a row of two equal-width buttons. The
 * user's choice goes to the ToggleListener given to the constructor. The view keeps no state of
 * its own, so what either answer does is decided entirely by that listener.
 */
package com.obrevex.floating;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.listener.ToggleListener;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;

/**
 * 隐藏悬浮窗的确认内容：取消报告 false，确定报告 true。
 */
public class HideTipView extends ScreenAwareLayout {

    public HideTipView(Activity activity, ToggleListener listener) {
        super(activity);
        setOrientation(VERTICAL);
        // Corner radius is 10dp, converted to pixels for this activity's screen density.
        setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dp(activity, 10f)));
        TextView tip = new TextView(activity);
        tip.setText("隐藏后，本次运行不再显示悬浮图标，确定隐藏？");
        tip.setTextColor(Color.parseColor("#36454F"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tip.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dp(activity, 20f);
        tip.setPadding(pad, pad, pad, pad);
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(HORIZONTAL);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Button order matters: index 0 is cancel and index 1 is confirm, and the reported result
        // is derived from the index.
        String[] texts = {"取消", "确定"};
        for (int i = 0; i < texts.length; i++) {
            TextView button = new TextView(activity);
            button.setText(texts[i]);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setTextColor(Color.parseColor("#36454F"));
            button.setPadding(0, DensityUtil.dp(activity, 10f), 0, DensityUtil.dp(activity, 10f));
            // Captured per iteration so each lambda reports its own value: i == 0 gives false and
            // i == 1 gives true.
            final boolean result = i == 1;
            button.setOnClickListener(v -> listener.onToggled(result));
            // Zero width with weight 1 splits the row evenly between the two buttons.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            buttons.addView(button, params);
        }
    }
}
