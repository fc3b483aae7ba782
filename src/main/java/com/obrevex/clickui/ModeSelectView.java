/*
 * Builds a white vertical panel with a centred title and two full-width rounded buttons whose
 * press states use the theme's primary and accent colours. Each button reports a fixed mode
 * constant through the ModeListener passed in. The panel does nothing else with the choice and
 * leaves any dismissal to whoever holds the listener. Sizes and margins go through scaleTo720 from
 * ScreenAwareLayout.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.theme.ThemeColors;
import com.obrevex.util2.SelectorDrawables;
import com.obrevex.floating.ScreenAwareLayout;

public class ModeSelectView extends ScreenAwareLayout {

    /**
     * These are the mode codes delivered to onModeSelected; this view only ever sends MODE_CLICK
     * and MODE_RECORD.
     */
    public interface ModeListener{
        public static final int MODE_CLICK=0;
        public static final int MODE_RECORD=1;
        public static final int MODE_EXTRA=2;
        void onModeSelected(int mode);
    }

    public ModeSelectView(Activity activity, ModeListener listener){
        super(activity);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        TextView titleView=new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor(ThemeColors.getPrimaryColor(activity)));
        titleView.setText("请选择方案类型");
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
                );
        // This top margin sets the title off the panel's top edge; each button below adds its own
        // 60-unit top margin.
        layoutParams.topMargin=scaleTo720(20);
        addView(titleView,layoutParams);

        Button modeClickButton=new Button(activity);
        modeClickButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        modeClickButton.setTextColor(Color.parseColor("#FFFFFF"));
        modeClickButton.setText("连点模式");
        // The pressed/selected drawable is built separately for each button from the current theme
        // colours, with a corner radius scaled from 30.
        modeClickButton.setBackground(SelectorDrawables.createPressedSelectedRoundedDrawable(
                Color.parseColor(ThemeColors.getPrimaryColor(activity)),
                Color.parseColor(ThemeColors.getAccentColor(activity)),
                scaleTo720(30)
        ));

        LinearLayout.LayoutParams clickButtonLP=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Equal 120-unit side margins on a MATCH_PARENT button make it the panel width minus both
        // margins, so the two buttons end up the same width.
        clickButtonLP.leftMargin=scaleTo720(120);
        clickButtonLP.rightMargin=scaleTo720(120);
        clickButtonLP.topMargin=scaleTo720(60);
        addView(modeClickButton,clickButtonLP);
        // The listener is called directly; nothing is dismissed or changed here.
        modeClickButton.setOnClickListener(v -> {
            listener.onModeSelected(ModeListener.MODE_CLICK);
        });

        Button modeRecordButton=new Button(activity);
        modeRecordButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        modeRecordButton.setTextColor(Color.parseColor("#FFFFFF"));
        modeRecordButton.setText("录制模式");
        modeRecordButton.setBackground(SelectorDrawables.createPressedSelectedRoundedDrawable(
                Color.parseColor(ThemeColors.getPrimaryColor(activity)),
                Color.parseColor(ThemeColors.getAccentColor(activity)),
                scaleTo720(30)
        ));
        LinearLayout.LayoutParams recordButtonLP=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        recordButtonLP.leftMargin=scaleTo720(120);
        recordButtonLP.rightMargin=scaleTo720(120);
        recordButtonLP.topMargin=scaleTo720(60);
        // Only the last button has a bottom margin, and that margin is the panel's bottom spacing.
        recordButtonLP.bottomMargin=scaleTo720(60);
        addView(modeRecordButton,recordButtonLP);
        modeRecordButton.setOnClickListener(v -> {
            listener.onModeSelected(ModeListener.MODE_RECORD);
        });
    }
}
