/*
 * Builds the speed tab as a vertical stack: a title, a minus/value/plus row, and a reset/close
 * row. Every speed button goes through setSpeedNumber, which clamps the step, writes the
 * multiplier into AiShouYou and then refreshes the label. The label reads AiShouYou.mSpeed rather
 * than the local step, so it shows the applied value. Sizes come from scaleTo720 in
 * ScreenAwareLayout, and the close button only forwards to the listener supplied by the caller.
 */
package com.obrevex.floating;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.callback.ClickListener;
import com.obrevex.speed.SpeedCalculator;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.theme.ThemeColors;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;

/**
 * 变速标签页：减速、当前倍速、加速。档位 n 从 1 到 SpeedCalculator.maxSpeed2()，倍速按
 * SpeedCalculator.speedFor(n) 计算后交给 AiShouYou.setSpeed。
 */
public class SpeedPanel extends ScreenAwareLayout {
    public final ClickListener closeListener;
    public int speedNumber;
    public TextView speedText;

    public SpeedPanel(Activity activity, ClickListener closeListener) {
        super(activity);
        this.closeListener = closeListener;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Derives the starting step from the current multiplier as round((mSpeed - 1) / step) + 1,
        // floored at 1. For example, if step were 0.5 and mSpeed 2.0, this gives 3. There is no
        // upper clamp here; only setSpeedNumber clamps.
        speedNumber = Math.max(1, Math.round((AiShouYou.mSpeed - 1.0f) / SpeedCalculator.step) + 1);

        TextView title = new TextView(activity);
        title.setText("变速");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#36454F"));
        title.setPadding(0, scaleTo720(24), 0, scaleTo720(12));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = createButton(activity, "-");
        // Presses below step 1 are clamped inside setSpeedNumber, so pressing minus at step 1 just
        // reapplies step 1.
        minus.setOnClickListener(v -> setSpeedNumber(speedNumber - 1));
        row.addView(minus, new LayoutParams(scaleTo720(80), scaleTo720(80)));
        speedText = new TextView(activity);
        speedText.setGravity(Gravity.CENTER);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        speedText.setTextColor(Color.parseColor(ThemeColors.getPrimaryColor(activity)));
        row.addView(speedText, new LayoutParams(scaleTo720(200), LayoutParams.WRAP_CONTENT));
        TextView plus = createButton(activity, "+");
        plus.setOnClickListener(v -> setSpeedNumber(speedNumber + 1));
        row.addView(plus, new LayoutParams(scaleTo720(80), scaleTo720(80)));
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(HORIZONTAL);
        TextView reset = createButton(activity, "恢复");
        // Reset goes through the same clamp and applies the multiplier for step 1.
        reset.setOnClickListener(v -> setSpeedNumber(1));
        LayoutParams actionParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        actionParams.weight = 1;
        actionParams.setMargins(scaleTo720(20), scaleTo720(20), scaleTo720(20), scaleTo720(20));
        actions.addView(reset, actionParams);
        TextView close = createButton(activity, "关闭");
        close.setOnClickListener(v -> closeListener.onClick());
        // Copies actionParams so the close button gets the same weight and margins without sharing
        // one params object with reset.
        actions.addView(close, new LayoutParams(actionParams));
        addView(actions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Fills the label once on creation; no speed is applied until a button is pressed.
        showSpeed();
    }

    /**
     * Shared style for every button in the panel: white text on a rounded primary-colour
     * background, with vertical padding scaled to the screen.
     */
    public final TextView createButton(Activity activity, String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setPadding(0, scaleTo720(10), 0, scaleTo720(10));
        button.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor(ThemeColors.getPrimaryColor(activity)), DensityUtil.dp(activity, 6f)));
        return button;
    }

    /**
     * 档位限制在 1 到最大档之间，然后应用对应倍速。
     */
    public void setSpeedNumber(int number) {
        speedNumber = Math.max(1, Math.min(number, SpeedCalculator.maxSpeed2()));
        // Applies the multiplier before refreshing, because showSpeed reads AiShouYou.mSpeed
        // rather than speedNumber.
        AiShouYou.setSpeed(SpeedCalculator.speedFor(speedNumber));
        showSpeed();
    }

    public final void showSpeed() {
        // Uses Java's default float-to-string conversion, so a multiplier of 2.0 shows as "2.0倍".
        speedText.setText(AiShouYou.mSpeed + "倍");
    }

    /**
     * Full width and content height when the panel is placed in a FrameLayout.
     */
    public FrameLayout.LayoutParams getCusLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
