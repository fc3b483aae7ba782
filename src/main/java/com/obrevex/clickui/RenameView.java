/*
 * Builds a rename panel on a rounded, translucent black background. From top to bottom it has a
 * title, a divider, an edit field filled in with planName and limited to 20 characters, a second
 * divider, and two equal-width buttons split by a thin vertical line. The left button calls
 * callback.onConfirm directly. The right button runs the static onConfirm, which checks the text
 * and then passes the new and old names to callback.onInput. The button handlers use the
 * constructor arguments they captured, not the fields.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevex.callback.ValueListener;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.manager2.PlantManager;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;

public class RenameView extends ScreenAwareLayout {

    /**
     * This field is only stored. The click handlers captured the constructor argument, so changing
     * this field later does not affect them.
     */
    public String planName;
    public String title;
    public ValueListener callback;

    public RenameView(Activity activity, String planName, String title, ValueListener callback) {
        super(activity);
        this.planName = planName;
        this.title = title;
        this.callback = callback;
        this.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0000000"), DensityUtil.dp(activity, 10f)));
        setOrientation(LinearLayout.VERTICAL);

        TextView textView_title = new TextView(activity);
        textView_title.setTextColor(Color.parseColor("#FFFFFF"));
        textView_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView_title.setGravity(Gravity.CENTER);
        textView_title.setText(title);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtil.dp(activity, 15f);
        addView(textView_title, titleParams);

        View line = new View(activity);
        line.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dp(activity, 1f)));
        // The divider is 1dp tall, inset 15dp on each side, and placed 10dp below the title.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(activity, 1f));
        lineParams.leftMargin = DensityUtil.dp(activity, 15f);
        lineParams.rightMargin = DensityUtil.dp(activity, 15f);
        lineParams.topMargin = DensityUtil.dp(activity, 10f);
        addView(line, lineParams);

        EditText editText = new EditText(activity);
        editText.setFocusable(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editText.setText(planName);
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        editText.setTextColor(Color.parseColor("#36454F"));
        // The LengthFilter is added after setText, so an initial planName longer than 20
        // characters stays whole. Later typing or pasting is cut to 20 characters.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
        editText.setBackground(ShapeDrawables.createStrokedRoundedDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dp(activity, 3f), DensityUtil.dp(activity, 1.5f), Color.parseColor("#E4E4E4")));
        LayoutParams editTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editTextParams.rightMargin = DensityUtil.dp(activity, 15f);
        editTextParams.topMargin = DensityUtil.dp(activity, 15f);
        editTextParams.leftMargin = DensityUtil.dp(activity, 15f);
        addView(editText, editTextParams);

        View lineContent = new View(activity);
        lineContent.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dp(activity, 1f)));
        LayoutParams lineContentParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp(activity, 1f));
        lineContentParams.leftMargin = DensityUtil.dp(activity, 15f);
        lineContentParams.rightMargin = DensityUtil.dp(activity, 15f);
        lineContentParams.topMargin = DensityUtil.dp(activity, 10f);
        addView(lineContent, lineContentParams);


        LinearLayout buttonsLayout = new LinearLayout(activity);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams buttonsLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsLayoutParams.topMargin = DensityUtil.dp(activity, 10f);
        // The button row fills the width. Its children share that width by weight.
        addView(buttonsLayout, buttonsLayoutParams);

        TextView cancelText = new TextView(activity);
        cancelText.setPadding(0, DensityUtil.dp(activity, 10f), 0, DensityUtil.dp(activity, 10f));
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setTextColor(Color.parseColor("#FFFFFF"));
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cancelText.setText("取消");
        cancelText.setOnClickListener((v) -> {
            // The left button does not read the edit field and does not check anything. It only
            // signals the callback's onConfirm.
            callback.onConfirm();
        });
        LayoutParams cancelParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        // Both buttons have width 0 and weight 1, so they split the space left beside the 1.5dp
        // divider equally.
        cancelParams.weight = 1;
        buttonsLayout.addView(cancelText, cancelParams);

        View l = new View(activity);
        l.setBackgroundColor(Color.parseColor("#E4E4E4"));
        // The vertical divider is 1.5dp wide and inset 2dp at top and bottom inside the button
        // row.
        LayoutParams lParams = new LayoutParams(DensityUtil.dp(activity, 1.5f), LayoutParams.MATCH_PARENT);
        lParams.topMargin = DensityUtil.dp(activity, 2f);
        lParams.bottomMargin = DensityUtil.dp(activity, 2f);
        buttonsLayout.addView(l, lParams);

        TextView doneText = new TextView(activity);
        doneText.setPadding(0, DensityUtil.dp(activity, 10f), 0, DensityUtil.dp(activity, 10f));
        doneText.setGravity(Gravity.CENTER);
        doneText.setTextColor(Color.parseColor("#FFFFFF"));
        doneText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        doneText.setText("完成");
        doneText.setOnClickListener((v) -> {
            // Receives the EditText and the planName captured at construction, which becomes the
            // old-name argument.
            onConfirm(editText, activity, callback, planName, v);
        });
        LayoutParams doneParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        doneParams.weight = 1;
        buttonsLayout.addView(doneText, doneParams);

    }

    /**
     * The checks run in a fixed order. Empty text shows a toast and returns. Otherwise, a name
     * that PlantManager reports as a duplicate for the current plant's num shows a toast and
     * returns. Otherwise onInput(newText, planName) is called. TextUtils.isEmpty does not trim, so
     * input such as "  " passes the first check.
     */
    public static void onConfirm(EditText editText, Activity activity, ValueListener callback, String planName, View v) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            Toast.makeText(activity, "请输入方案名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (PlantManager.getInstance().hasDuplicateName(activity, PlantManager.instance.getCurrentPlant().num, editText.getText().toString())){
            Toast.makeText(activity, "已有相同名字的方案", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any Throwable from onInput is caught, printed and turned into a toast, so nothing
        // reaches the click dispatch.
        try {
            callback.onInput(editText.getText().toString(), planName);
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(activity, "请设置正确数字", Toast.LENGTH_SHORT).show();
        }
    }
}
