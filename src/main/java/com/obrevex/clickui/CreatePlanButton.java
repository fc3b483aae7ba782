/*
 * Builds a horizontal, centered row with an icon from the host's assets and a themed text label
 * after it. No click listener is set here, so whoever creates the row must attach the click
 * handling.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.theme.ThemeColors;
import com.obrevex.util2.ResourceLoader;

public class CreatePlanButton extends ScreenAwareLayout {

    public CreatePlanButton(Activity activity) {
        super(activity);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundDrawable(ResourceLoader.loadAssetDrawableFromHost(activity, "wyss_add_script.png"));
        // The icon gets the same scaleTo1080(60) value for width and height, so it stays square at
        // any scale.
        LayoutParams iconLp = new LayoutParams(scaleTo1080(60), scaleTo1080(60));
        addView(imageView, iconLp);
        TextView textView = new TextView(activity);
        textView.setText("创建新方案");
        // The theme color string goes through Color.parseColor, which throws
        // IllegalArgumentException if it cannot parse the string.
        textView.setTextColor(Color.parseColor(ThemeColors.getTextColor(activity, true)));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams labelLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This left margin is the only spacing between the icon and the text.
        labelLp.leftMargin = scaleTo1080(6);
        addView(textView, labelLp);


    }
}
