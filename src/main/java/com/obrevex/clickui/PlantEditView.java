/*
 * Builds a translucent rounded form for editing one plan's name, loop count and loop interval,
 * prefilled from a PlantBean, and turns the user's actions into EventReporter calls. The delete
 * icon and the cancel label call the listener straight away. The confirm label runs onConfirm,
 * which validates the three fields and then picks one of three listener calls by comparing the
 * input with the bean and checking ObjectCache. The view never writes to the bean or saves
 * anything itself; the listener decides what each call does. The three EditTexts are kept as
 * fields so onConfirm can read them after construction.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevex.callback.EventReporter;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ObjectCache;
import com.obrevex.util2.ResourceLoader;
import com.obrevex.util2.ShapeDrawables;
import com.obrevex.manager2.PlantManager;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.gamescript.bean.PlantBean;

public class PlantEditView extends ScreenAwareLayout {
    /**
     * This is the plan being edited; its name, repeat and interval seed the inputs and are later
     * compared with the typed values.
     */
    public PlantBean bean;
    /**
     * Receives the delete, cancel and confirm outcomes; the view itself only decides which of its
     * methods to call.
     */
    public EventReporter listener;

    public EditText nameEdit;
    public EditText repeatEdit;
    public EditText intervalEdit;

    public PlantEditView(Activity activity, PlantBean bean, EventReporter listener) {
        super(activity);
        this.bean = bean;
        this.listener = listener;
        // The background is semi-transparent black and rounded. Labels use color2 (white) to stand
        // out on it, while the inputs get their own white stroked boxes with dark text.
        setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0000000"), DensityUtil.dpToPx(activity, 10)));
        int color2 = Color.parseColor("#FFFFFF");
        setOrientation(LinearLayout.VERTICAL);

        // The header row is a RelativeLayout, so the title can span the whole width and stay
        // centred on it while the delete icon is pinned at the right edge, vertically centred.
        ViewGroup contentBlock = new RelativeLayout(activity);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp1.topMargin = DensityUtil.dpToPx(activity, 10);
        addView(contentBlock, lp1);

        TextView titleText = new TextView(activity);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP and gravity 17 is Gravity.CENTER; the same raw
        // values recur for the other labels and inputs below.
        titleText.setTextSize(2, 14);
        titleText.setTextColor(color2);
        titleText.setGravity(17);
        titleText.setText("方案设置");
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView deleteImage = new ImageView(activity);
        Bitmap deleteBitmap = ResourceLoader.loadAssetBitmapFromHost(activity, "script_delete.png");
        deleteImage.setImageBitmap(deleteBitmap);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(scaleTo1080(54), scaleTo1080(54));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.rightMargin = DensityUtil.dpToPx(activity, 15);
        contentBlock.addView(deleteImage, lp3);
        // Passes the bean's name and number; in PlantSettingDialog this call deletes the plan by
        // name.
        deleteImage.setOnClickListener(v -> {
            listener.logEvent(bean.plantName, bean.num);
        });

        // The title is added after the icon, so the full-width title is drawn above it in z-order.
        contentBlock.addView(titleText, lp2);

        View grayLine1 = new View(activity);
        grayLine1.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 1));
        lp4.leftMargin = DensityUtil.dpToPx(activity, 15);
        lp4.rightMargin = DensityUtil.dpToPx(activity, 15);
        lp4.topMargin = DensityUtil.dpToPx(activity, 10);
        addView(grayLine1, lp4);

        LinearLayout mScriptNameLayout = new LinearLayout(activity);
        mScriptNameLayout.setOrientation(LinearLayout.HORIZONTAL);
        mScriptNameLayout.setGravity(Gravity.CENTER);
        LinearLayout mScriptNameTextLayout = new LinearLayout(activity);
        mScriptNameTextLayout.setOrientation(LinearLayout.VERTICAL);
        TextView mScriptText = new TextView(activity);
        mScriptText.setTextSize(2, 14);
        mScriptText.setTextColor(color2);
        mScriptText.setText("方案名称");
        // -2 is WRAP_CONTENT for both dimensions; -1 elsewhere in this view is MATCH_PARENT.
        mScriptNameTextLayout.addView(mScriptText, new LinearLayout.LayoutParams(-2, -2));
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp6.leftMargin = DensityUtil.dpToPx(activity, 15);
        mScriptNameLayout.addView(mScriptNameTextLayout, lp6);

        nameEdit = new EditText(activity);
        nameEdit.setFocusable(true);
        nameEdit.setTextSize(2, 14);
        // Prefilled with the stored name. The dark text colour suits the field's own white box
        // rather than the dark panel.
        nameEdit.setText(bean.plantName);
        nameEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        nameEdit.setTextColor(Color.parseColor("#36454F"));
        // Names are capped at 20 characters as they are typed; an empty name or a duplicate is
        // only caught on confirm.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        nameEdit.setFilters(filters);
        nameEdit.setBackground(ShapeDrawables.createStrokedRoundedDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dpToPx(activity, 3), DensityUtil.dpToPx(activity, 1.5f), Color.parseColor("#E4E4E4")));
        LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp7.rightMargin = DensityUtil.dpToPx(activity, 15);
        lp7.leftMargin = DensityUtil.dpToPx(activity, 20);
        mScriptNameLayout.addView(nameEdit, lp7);
        LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp8.topMargin = DensityUtil.dpToPx(activity, 15);
        addView(mScriptNameLayout, lp8);

        View grayLine2 = new View(activity);
        grayLine2.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
        LinearLayout.LayoutParams lp9 = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(activity, 1));
        lp9.leftMargin = DensityUtil.dpToPx(activity, 15);
        lp9.rightMargin = DensityUtil.dpToPx(activity, 15);
        lp9.topMargin = DensityUtil.dpToPx(activity, 10);
        addView(grayLine2, lp9);

        LinearLayout mRepeatNumLayout = new LinearLayout(activity);
        mRepeatNumLayout.setOrientation(LinearLayout.HORIZONTAL);
        mRepeatNumLayout.setGravity(17);
        LinearLayout mRepeatNumTextLayout = new LinearLayout(activity);
        mRepeatNumTextLayout.setOrientation(LinearLayout.VERTICAL);
        TextView mRepeatText = new TextView(activity);
        mRepeatText.setTextSize(2, 14);
        mRepeatText.setTextColor(color2);
        mRepeatText.setText("循环次数");
        TextView mRepeatDetailText = new TextView(activity);
        mRepeatDetailText.setTextSize(2, 12);
        mRepeatDetailText.setTextColor(color2);
        mRepeatDetailText.setText("方案总执行次数,0=无限次数循环");
        LinearLayout.LayoutParams tempLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRepeatNumTextLayout.addView(mRepeatText, tempLP);
        mRepeatNumTextLayout.addView(mRepeatDetailText, tempLP);
        // Width 0 with weight 1 lets the label column take whatever width is left after the fixed
        // 60dp input and the unit label.
        LinearLayout.LayoutParams lp10 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp10.leftMargin = DensityUtil.dpToPx(activity, 15);
        lp10.weight = 1.0f;
        mRepeatNumLayout.addView(mRepeatNumTextLayout, lp10);
        repeatEdit = new EditText(activity);
        repeatEdit.setFocusable(true);
        repeatEdit.setTextSize(2, 14);
        repeatEdit.setTextColor(color2);
        // The current repeat count is shown as text. The hint says 0 means endless looping, but
        // this view passes 0 on like any other number.
        repeatEdit.setText("" + bean.repeat);
        repeatEdit.setGravity(17);
        repeatEdit.setTextColor(Color.parseColor("#36454F"));
        // Input type 2 is TYPE_CLASS_NUMBER, which keeps entry to plain digits. With the
        // 4-character cap the largest value is 9999, so parseInt cannot overflow, though an empty
        // field still fails to parse.
        InputFilter[] filters2 = {new InputFilter.LengthFilter(4)};
        repeatEdit.setFilters(filters2);
        repeatEdit.setInputType(2);
        repeatEdit.setBackground(ShapeDrawables.createStrokedRoundedDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dpToPx(activity, 3), DensityUtil.dpToPx(activity, 1.5f), Color.parseColor("#E4E4E4")));
        LinearLayout.LayoutParams repeatLP2 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 60), LayoutParams.WRAP_CONTENT);
        mRepeatNumLayout.addView(repeatEdit, repeatLP2);
        TextView mRepeatText2 = new TextView(activity);
        mRepeatText2.setTextSize(2, 14);
        mRepeatText2.setTextColor(color2);
        mRepeatText2.setText("次 ");
        LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp12.leftMargin = DensityUtil.dpToPx(activity, 8);
        lp12.rightMargin = DensityUtil.dpToPx(activity, 15);
        mRepeatNumLayout.addView(mRepeatText2, lp12);
        LinearLayout.LayoutParams lp13 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp13.topMargin = DensityUtil.dpToPx(activity, 10);
        addView(mRepeatNumLayout, lp13);

        View grayLine3 = new View(activity);
        grayLine3.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
        LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(activity, 1));
        lp22.leftMargin = DensityUtil.dpToPx(activity, 15);
        lp22.rightMargin = DensityUtil.dpToPx(activity, 15);
        lp22.topMargin = DensityUtil.dpToPx(activity, 10);
        addView(grayLine3, lp22);

        LinearLayout mLoopIntervalLayout = new LinearLayout(activity);
        mLoopIntervalLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLoopIntervalLayout.setGravity(17);
        LinearLayout mLoopIntervalTextLayout = new LinearLayout(activity);
        mLoopIntervalTextLayout.setOrientation(LinearLayout.VERTICAL);
        TextView mIntervalText = new TextView(activity);
        mIntervalText.setTextSize(2, 14);
        mIntervalText.setTextColor(color2);
        mIntervalText.setText("循环间隔");
        TextView mIntervalDetailText = new TextView(activity);
        mIntervalDetailText.setTextSize(2, 12);
        mIntervalDetailText.setTextColor(color2);
        mIntervalDetailText.setText("方案执行完毕，执行下一次的间隔");
        LinearLayout.LayoutParams lp15 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLoopIntervalTextLayout.addView(mIntervalText, lp15);
        mLoopIntervalTextLayout.addView(mIntervalDetailText, lp15);
        LinearLayout.LayoutParams lp16 = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp16.leftMargin = DensityUtil.dpToPx(activity, 15);
        lp16.weight = 1.0f;
        mLoopIntervalLayout.addView(mLoopIntervalTextLayout, lp16);
        intervalEdit = new EditText(activity);
        intervalEdit.setFocusable(true);
        intervalEdit.setTextSize(2, 14);
        intervalEdit.setTextColor(color2);
        // The interval has the same digit-only, four-character limits as the repeat field, so it
        // runs from 0 to 9999, and the unit label beside it reads ms.
        intervalEdit.setText("" + bean.interval);
        intervalEdit.setGravity(17);
        intervalEdit.setTextColor(Color.parseColor("#36454F"));
        InputFilter[] filters3 = {new InputFilter.LengthFilter(4)};
        intervalEdit.setFilters(filters3);
        intervalEdit.setInputType(2);
        intervalEdit.setBackground(ShapeDrawables.createStrokedRoundedDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dpToPx(activity, 3), DensityUtil.dpToPx(activity, 1.5f), Color.parseColor("#E4E4E4")));
        LinearLayout.LayoutParams lp17 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 60), LayoutParams.WRAP_CONTENT);
        mLoopIntervalLayout.addView(intervalEdit, lp17);
        TextView mIntervalText2 = new TextView(activity);
        mIntervalText2.setTextSize(2, 14);
        mIntervalText2.setTextColor(color2);
        mIntervalText2.setText("ms");
        LinearLayout.LayoutParams lp19 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp19.leftMargin = DensityUtil.dpToPx(activity, 8);
        lp19.rightMargin = DensityUtil.dpToPx(activity, 15);
        mLoopIntervalLayout.addView(mIntervalText2, lp19);
        LinearLayout.LayoutParams lp20 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp20.topMargin = DensityUtil.dpToPx(activity, 10);
        lp20.bottomMargin = DensityUtil.dpToPx(activity, 10);
        addView(mLoopIntervalLayout, lp20);

        View grayLine4 = new View(activity);
        grayLine4.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#E4E4E4"), DensityUtil.dpToPx(activity, 1)));
        LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(activity, 1));
        lp21.leftMargin = DensityUtil.dpToPx(activity, 15);
        lp21.rightMargin = DensityUtil.dpToPx(activity, 15);
        lp21.topMargin = DensityUtil.dpToPx(activity, 10);
        addView(grayLine4, lp21);

        LinearLayout borderLineView = new LinearLayout(activity);
        borderLineView.setOrientation(LinearLayout.HORIZONTAL);
        // The bottom bar holds two equal-weight labels split by a 1.5dp vertical line that fills
        // the bar's height minus 2dp at each end.
        addView(borderLineView, new LinearLayout.LayoutParams(-1, -2));
        TextView cancelText = new TextView(activity);
        int d3 = DensityUtil.dpToPx(activity, 10);
        cancelText.setPadding(0, d3, 0, d3);
        cancelText.setGravity(17);
        cancelText.setTextColor(color2);
        cancelText.setTextSize(2, 14);
        cancelText.setText("取消");
        // Cancel goes straight to reset() without any validation; in PlantSettingDialog that only
        // dismisses the dialog and logs.
        cancelText.setOnClickListener(v -> listener.reset());
        LinearLayout.LayoutParams cancelTextLp = new LinearLayout.LayoutParams(0, -2);
        cancelTextLp.weight = 1f;
        borderLineView.addView(cancelText, cancelTextLp);
        View verticalLine = new View(activity);
        verticalLine.setBackgroundColor(Color.parseColor("#E4E4E4"));
        LinearLayout.LayoutParams verticalLp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 1.5f), -1);
        verticalLp.topMargin = DensityUtil.dpToPx(activity, 2);
        verticalLp.bottomMargin = DensityUtil.dpToPx(activity, 2);

        borderLineView.addView(verticalLine, verticalLp);
        TextView completeText = new TextView(activity);
        int d4 = DensityUtil.dpToPx(activity, 10);
        completeText.setPadding(0, d4, 0, d4);
        completeText.setGravity(17);
        completeText.setTextColor(color2);
        completeText.setTextSize(2, 14);
        completeText.setText("完成");
        completeText.setOnClickListener(v -> {
            onConfirm(activity, bean, listener, v);
        });
        LinearLayout.LayoutParams completeTextLp = new LinearLayout.LayoutParams(0, -2);
        completeTextLp.weight = 1;
        borderLineView.addView(completeText, completeTextLp);
    }

    /**
     * Validates in order: first an empty name, then PlantManager.hasDuplicateName with bean.num
     * and the typed name, then the two numbers. The first failure shows a toast and reports
     * nothing. On valid input, && binds tighter than ||, so the first branch runs when all three
     * values are unchanged or when ObjectCache has no entry for the bean's original name.
     */
    private void onConfirm(Activity activity, PlantBean bean, EventReporter listener, View v) {
        // Holds the message for the two name failures, which fall through to the single toast at
        // the end; every other path returns earlier.
        String ToastText = "";
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastText = "请输入方案名称";
        } else if (PlantManager.getInstance().hasDuplicateName(activity, bean.num, nameEdit.getText().toString())) {
            ToastText = "已有相同名字的方案";
        } else {
            String plantName;
            try {
                // Both fields are parsed before any listener call, so an empty or unparsable entry
                // aborts the whole confirm through the catch below.
                int interval = Integer.parseInt(intervalEdit.getText().toString().trim());
                int repeat = Integer.parseInt(repeatEdit.getText().toString().trim());
                plantName = nameEdit.getText().toString();
                // Example: a bean named "A" with repeat 0 and interval 100, with "A" cached.
                // Typing repeat 5 makes the unchanged test false and the not-cached test false, so
                // control reaches logEventDetail("A", "A", 5, 100). If "A" were not cached, the
                // same input would go to logEventWithCount instead.
                if (TextUtils.equals(bean.plantName, plantName) && bean.interval == interval && bean.repeat == repeat || !ObjectCache.getInstance(activity).contains(bean.plantName)) {

                    // When the name is not cached, the plan is treated as new and its typed values
                    // are reported even if nothing was edited. When it is cached and unchanged
                    // there is nothing to save, so only reset() is called.
                    if (!ObjectCache.getInstance(activity).contains(bean.plantName)) {
                        //保存新内容
                        listener.logEventWithCount(plantName, repeat, interval);
                    } else {
                        //原样保存
                        listener.reset();
                    }
                    return;
                }
                // The name is cached and something changed, so the old name is sent along with the
                // new one; in PlantSettingDialog this drives the rename.
                listener.logEventDetail(bean.plantName, plantName, repeat, interval);
                return;
            } catch (Throwable th) {
                // The try also wraps the listener calls, so a Throwable from any of them is
                // reported with the same number toast.
                th.printStackTrace();
                Toast.makeText(activity, "请设置正确数字", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(activity, ToastText, Toast.LENGTH_SHORT).show();
    }
}
