/*
 * Builds the form that edits one click point's repeat count, click interval and hold time. It
 * shows a title, then three label/input rows separated by 1dp dividers, then a row with a cancel
 * button and a done button. Each input starts from the point's current value and accepts up to
 * four digits. Done parses the three fields and calls callback.onSwipe(repeat, interval, hold),
 * while cancel calls callback.onTap. The form never writes the values back into the point, so what
 * happens to the numbers is up to the callback.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevex.callback.GestureCallback;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.gamescript.bean.ClickPointBean;

public class ClickPointSettingView extends ScreenAwareLayout {

    /**
     * The point passed in by the dialog, kept as given.
     */
    public ClickPointBean bean;
    public GestureCallback callback;

    /**
     * Holds the same reference as bean, and the title and the initial input values are read from
     * this field.
     */
    public com.obrevex.gamescript.bean.ClickPointBean point;
    /**
     * The three inputs are fields rather than locals because confirmInput reads them later, when
     * done is clicked.
     */
    public EditText holdInput;
    public EditText intervalInput;
    public EditText repeatInput;

    public ClickPointSettingView(Activity activity, ClickPointBean bean, GestureCallback callback) {
        super(activity);
        this.bean = bean;
        this.callback = callback;
        setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0000000"), DensityUtil.dpToPx(activity, 10)));
        // White is shared by the title, the labels and the button text. The inputs switch to a
        // dark color so they stay readable on their white background.
        int textColor = Color.parseColor("#FFFFFF");
        this.point = bean;
        setOrientation(LinearLayout.VERTICAL);
        {
            TextView descView = new TextView(activity);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            descView.setGravity(Gravity.CENTER);
            descView.setTextColor(textColor);
            // The title puts the point's num between the two fixed parts; for example num 3 gives
            // "点位3设置".
            descView.setText("点位" + point.num + "设置");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil.dpToPx(activity, 10);
            addView(descView, layoutParams);
        }
        {
            // A horizontal divider, 1dp high, running the full width minus 15dp on each side, with
            // 10dp of space above it. The same block is repeated between each pair of rows.
            View lineview = new View(activity);
            lineview.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtil.dpToPx(activity, 1)));
            layoutParams.leftMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.rightMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.topMargin = (DensityUtil.dpToPx(activity, 10));
            addView(lineview, layoutParams);
        }
        {
            // The repeat row has three parts: a label column that absorbs spare width, a 60dp
            // input, and a unit label. The interval and hold rows below copy this layout.
            LinearLayout rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setGravity(Gravity.CENTER);
            {
                // Two stacked texts: a 14sp title and a 12sp hint about what the number means.
                LinearLayout descView = new LinearLayout(activity);
                descView.setOrientation(LinearLayout.VERTICAL);
                {
                    TextView titleView = new TextView(activity);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    titleView.setTextColor(textColor);
                    titleView.setText("点击次数");
                    TextView descContentView = new TextView(activity);
                    descContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    descContentView.setTextColor(textColor);
                    descContentView.setText("当前点位连续点击多少次");
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    descView.addView(titleView, layoutParams);
                    descView.addView(descContentView, layoutParams);
                }
                // A width of 0 with weight 1 makes this column take whatever width remains after
                // the 60dp input and the unit label with its margins are measured. As a result the
                // inputs of all three rows line up at the right edge.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dpToPx(activity, 15);
                layoutParams.weight = (1);
                rowView.addView(descView, layoutParams);
            }
            {
                // setFocusable(true) lets the field take focus from a touch, so the soft input
                // mode set by the dialog can show the keyboard.
                repeatInput = new EditText(activity);
                repeatInput.setFocusable(true);
                repeatInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Appending an empty string turns the stored number into its decimal text; for
                // example a repeat of 5 shows "5".
                repeatInput.setText(point.repeat + "");
                repeatInput.setGravity(Gravity.CENTER);
                repeatInput.setTextColor(Color.parseColor("#36454F"));
                // The four-character limit and the number input type keep typed values to at most
                // four digits, that is up to 9999. The field can still be left empty.
                repeatInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                repeatInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                repeatInput.setBackground(ShapeDrawables.createStrokedRoundedDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dpToPx(activity, 3)
                        , DensityUtil.dpToPx(activity, 1.5f), Color.parseColor("#E4E4E4")));
                // The input has a fixed 60dp width, so a four-digit value fits without changing
                // the row's layout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                rowView.addView(repeatInput, layoutParams);
            }

            {
                TextView titleView = new TextView(activity);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTextColor(textColor);
                titleView.setText("次 ");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 8dp left margin separates the unit from the input, and the 15dp right margin
                // matches the form's side inset.
                layoutParams.leftMargin = DensityUtil.dpToPx(activity, 8);
                layoutParams.rightMargin = DensityUtil.dpToPx(activity, 15);
                rowView.addView(titleView, layoutParams);
            }
            LinearLayout.LayoutParams rowViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first settings row sits 15dp below the divider under the title, and the later
            // rows use 10dp.
            rowViewLayoutParams.topMargin = DensityUtil.dpToPx(activity, 15);
            addView(rowView, rowViewLayoutParams);
        }
        {
            View lineview = new View(activity);
            lineview.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtil.dpToPx(activity, 1)));
            layoutParams.leftMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.rightMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.topMargin = (DensityUtil.dpToPx(activity, 10));
            addView(lineview, layoutParams);
        }
        {
            // The interval row uses the same layout as the repeat row, with "ms" as its unit. Its
            // value is passed to the callback as the second argument.
            LinearLayout rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setGravity(Gravity.CENTER);
            {
                LinearLayout descView = new LinearLayout(activity);
                descView.setOrientation(LinearLayout.VERTICAL);
                {
                    TextView titleView = new TextView(activity);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    titleView.setTextColor(textColor);
                    titleView.setText("点击间隔");
                    TextView descContentView = new TextView(activity);
                    descContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    descContentView.setTextColor(textColor);
                    descContentView.setText("多次点击之间的间隔时间");
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    descView.addView(titleView, layoutParams);
                    descView.addView(descContentView, layoutParams);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dpToPx(activity, 15);
                layoutParams.weight = (1);
                rowView.addView(descView, layoutParams);
            }
            {
                // This field starts with the point's interval and shares the repeat field's
                // limits, background and width.
                intervalInput = new EditText(activity);
                intervalInput.setFocusable(true);
                intervalInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                intervalInput.setTextColor(textColor);
                intervalInput.setText(point.interval + "");
                intervalInput.setGravity(Gravity.CENTER);
                intervalInput.setTextColor(Color.parseColor("#36454F"));
                intervalInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                intervalInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                intervalInput.setBackground(ShapeDrawables.createStrokedRoundedDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dpToPx(activity, 3)
                        , DensityUtil.dpToPx(activity, 1.5f), Color.parseColor("#E4E4E4")));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                rowView.addView(intervalInput, layoutParams);
            }

            {
                TextView titleView = new TextView(activity);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTextColor(textColor);
                titleView.setText("ms");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dpToPx(activity, 8);
                layoutParams.rightMargin = DensityUtil.dpToPx(activity, 15);
                rowView.addView(titleView, layoutParams);
            }
            LinearLayout.LayoutParams rowViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowViewLayoutParams.topMargin = DensityUtil.dpToPx(activity, 10);
            addView(rowView, rowViewLayoutParams);
        }
        {
            View lineview = new View(activity);
            lineview.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtil.dpToPx(activity, 1)));
            layoutParams.leftMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.rightMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.topMargin = (DensityUtil.dpToPx(activity, 10));
            addView(lineview, layoutParams);
        }
        {
            // The hold row is the last settings row. Besides the 10dp top margin it gets a 10dp
            // bottom margin before the final divider.
            LinearLayout rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setGravity(Gravity.CENTER);
            {
                LinearLayout descView = new LinearLayout(activity);
                descView.setOrientation(LinearLayout.VERTICAL);
                {
                    TextView titleView = new TextView(activity);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    titleView.setTextColor(textColor);
                    titleView.setText("点击时长");
                    TextView descContentView = new TextView(activity);
                    descContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    descContentView.setTextColor(textColor);
                    descContentView.setText("单次点击持续时间");
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    descView.addView(titleView, layoutParams);
                    descView.addView(descContentView, layoutParams);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dpToPx(activity, 15);
                layoutParams.weight = (1);
                rowView.addView(descView, layoutParams);
            }
            {
                // This field starts with the point's hold value and becomes the third onSwipe
                // argument.
                holdInput = new EditText(activity);
                holdInput.setFocusable(true);
                holdInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holdInput.setTextColor(textColor);
                holdInput.setText(point.hold + "");
                holdInput.setGravity(Gravity.CENTER);
                holdInput.setTextColor(Color.parseColor("#36454F"));
                holdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                holdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                holdInput.setBackground(ShapeDrawables.createStrokedRoundedDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dpToPx(activity, 3)
                        , DensityUtil.dpToPx(activity, 1.5f), Color.parseColor("#E4E4E4")));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
                rowView.addView(holdInput, layoutParams);
            }

            {
                TextView titleView = new TextView(activity);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                titleView.setTextColor(textColor);
                titleView.setText("ms");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dpToPx(activity, 8);
                layoutParams.rightMargin = DensityUtil.dpToPx(activity, 15);
                rowView.addView(titleView, layoutParams);
            }
            LinearLayout.LayoutParams rowViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowViewLayoutParams.topMargin = DensityUtil.dpToPx(activity, 10);
            rowViewLayoutParams.bottomMargin = DensityUtil.dpToPx(activity, 10);
            addView(rowView, rowViewLayoutParams);
        }
        {
            View lineview = new View(activity);
            lineview.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DensityUtil.dpToPx(activity, 1)));
            layoutParams.leftMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.rightMargin = (DensityUtil.dpToPx(activity, 15));
            layoutParams.topMargin = (DensityUtil.dpToPx(activity, 10));
            addView(lineview, layoutParams);
        }
        {
            // topButtonHeight serves as the top and bottom padding of both buttons, and
            // buttonWidth as the width of the vertical divider between them.
            int topButtonHeight = DensityUtil.dpToPx(activity, 10);
            int buttonWidth = DensityUtil.dpToPx(activity, 1.5f);
            LinearLayout rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            {
                // Each button has width 0 and weight 1, so the two share the row equally on either
                // side of the 1.5dp divider.
                TextView cancelView = new TextView(activity);
                cancelView.setPadding(0, topButtonHeight, 0, (topButtonHeight));
                cancelView.setGravity(Gravity.CENTER);
                cancelView.setTextColor(textColor);
                cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cancelView.setText("取消");
                // Cancel reports onTap, which the enclosing dialog handles by dismissing itself
                // and passing onTap on, with no values read from the inputs.
                cancelView.setOnClickListener(view -> callback.onTap());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = (1);
                rowView.addView(cancelView, layoutParams);
            }
            {
                View lineview = new View(activity);
                lineview.setBackgroundColor(Color.parseColor("#E4E4E4"));
                // The vertical divider fills the row's height minus 2dp at the top and bottom, so
                // it ends just short of the row edges.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = DensityUtil.dpToPx(activity, 2);
                layoutParams.bottomMargin = DensityUtil.dpToPx(activity, 2);
                rowView.addView(lineview, layoutParams);
            }
            {
                TextView cancelView = new TextView(activity);
                cancelView.setPadding(0, topButtonHeight, 0, (topButtonHeight));
                cancelView.setGravity(Gravity.CENTER);
                cancelView.setTextColor(textColor);
                cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                cancelView.setText("完成");
                // This button, labeled "完成", runs confirmInput, which is the only path that reads
                // the three inputs.
                cancelView.setOnClickListener(view -> confirmInput(callback, activity, view));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = (1);
                rowView.addView(cancelView, layoutParams);
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(rowView, linearParams);
        }
    }

    /**
     * Each field is parsed in the order of the onSwipe parameters (repeat, interval, hold); for
     * example "3", "200" and "50" give onSwipe(3, 200, 50). An empty field makes Integer.parseInt
     * throw NumberFormatException. The callback is then skipped, a toast asks for valid numbers,
     * and the dialog stays open because only the callback dismisses it. The catch takes any
     * Throwable, so an exception thrown inside callback.onSwipe also ends in the toast.
     */
    private void confirmInput(GestureCallback callback, Activity activity, View view) {
        try {
            callback.onSwipe(Integer.parseInt(repeatInput.getText().toString()), Integer.parseInt(intervalInput.getText().toString()), Integer.parseInt(holdInput.getText().toString()));
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(activity, "请设置正确数字", Toast.LENGTH_SHORT).show();
        }
    }

}
