/*
 * Helpers for building views in code: layout params for LinearLayout and RelativeLayout, a themed
 * rounded button, centred text views, and screen measurements used to size content or to test
 * whether a screen point falls inside a view.
 */
package com.obrevex.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevex.theme.ThemeColors;

public class ViewUtils {

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(width, height);
        return params;
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height) {
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(width, height);
        return params;
    }

    public static LinearLayout.LayoutParams createLinearLayoutParamsForWrapContent() {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return params;
    }

    public static LinearLayout.LayoutParams createLinearLayoutParamsForMatchWidth() {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return params;
    }

    public static LinearLayout.LayoutParams createLinearLayoutParamsForMatchWidthWithHeight(int height) {
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        return params;
    }

    /**
     * The button uses the theme's primary color and switches to the accent color while pressed or
     * selected, with 7dp corners on all four sides. Both theme colors must be strings that
     * Color.parseColor accepts.
     */
    public static TextView createCommonButton(Activity context, String text) {
        TextView button = new TextView(context);
        int round = DensityUtil.dpToPx(context, 7);
        button.setBackground(
                SelectorDrawables.createPressedSelectedCornerDrawable(
                        toColorInt(ThemeColors.getPrimaryColor(context)),
                        toColorInt(ThemeColors.getAccentColor(context)),
                        round, round, round, round
                )
        );
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int buttonPadding = DensityUtil.dpToPx(context, 15);
        // Only vertical padding is set, so the width comes from the layout params the caller
        // applies.
        button.setPadding(0, buttonPadding, 0, buttonPadding);
        return button;
    }

    /**
     * textColor must be a form Color.parseColor accepts, such as #RRGGBB, or it throws
     * IllegalArgumentException.
     */
    public static void configureText(TextView textView, int textSize, String textColor) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setGravity(Gravity.CENTER);
    }

    public static TextView createTextView(Context context, int textSize, String textColor) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(Color.parseColor(textColor));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public static int getContentWidth(Activity context) {
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        // Using the shorter side keeps the width the same in portrait and landscape.
        int shortSide = Math.min(point.x, point.y);
        // Takes 96% of the shorter display side and subtracts 3dp. For example, a 1080x1920
        // display with dpToPx(3) returning 9 gives 1080 * 0.96 - 9 = 1027.8, which is truncated to
        // 1027.
        int contentWidth = (int) (shortSide * 0.96f - DensityUtil.dpToPx(context, 3.0f));
        return contentWidth;
    }

    public static int toColorInt(String color) {
        return Color.parseColor(color);
    }

    public static int getScreenShortSide(Activity context) {
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        return Math.min(point.x, point.y);
    }

    /**
     * Compares against the view's screen position, so x and y must be raw screen coordinates such
     * as MotionEvent.getRawX/getRawY, not view-local ones. Points on the edges count as inside.
     */
    public static boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }

        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        int left = screenLocation[0];
        int top = screenLocation[1];
        // Uses the measured size, which is zero before the view has been measured, so an
        // unmeasured view matches only its top-left point.
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return y >= top && y <= bottom && x >= left && x <= right;
    }
}
