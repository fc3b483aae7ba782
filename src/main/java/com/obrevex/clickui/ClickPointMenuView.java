/*
 * Builds a vertical panel with three text items for one click point, drawn on a translucent
 * rounded background. Each item reports through the StateListener that its owner supplies. The
 * settings item calls onShow and then opens the setting dialog with the point and the gesture
 * callback. The delete item calls onHide, and the cancel item calls onShow. The view keeps no
 * state beyond the references it is given.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.callback.GestureCallback;
import com.obrevex.callback.StateListener;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.gamescript.bean.ClickPointBean;

public class ClickPointMenuView extends ScreenAwareLayout {

    /**
     * Holds the same reference as bean, assigned in the constructor, and the setting dialog is
     * opened with this field.
     */
    public com.obrevex.gamescript.bean.ClickPointBean point;
    public ClickPointBean bean;
    public StateListener listener;
    public GestureCallback callback;

    public ClickPointMenuView(Activity activity, ClickPointBean bean, StateListener listener, GestureCallback callback) {
        super(activity);
        this.bean = bean;
        this.listener = listener;
        this.callback = callback;

        setOrientation(LinearLayout.VERTICAL);
        this.point = bean;
        setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0000000"), DensityUtil.dpToPx(activity, 10)));
        {
            // Each item is its own block, so the local name settingView can be reused for all
            // three rows. The first two items use 10dp top and 5dp bottom padding.
            TextView settingView = new TextView(activity);
            settingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            settingView.setTextColor(Color.parseColor("#FFFFFF"));
            settingView.setPadding(DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 5));
            settingView.setText("设置点位");
            addView(settingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            settingView.setOnClickListener(view -> openSettingDialog(listener, activity, callback, view));
        }
        {
            TextView settingView = new TextView(activity);
            settingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The delete item is shown in red to set it apart from the white items.
            settingView.setTextColor(Color.parseColor("#F32B0C"));
            settingView.setPadding(DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 10), DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 5));
            settingView.setText("删除点位");
            addView(settingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // onHide lets the owner close the menu, and the popup owner also reports onRelease to
            // the gesture callback.
            settingView.setOnClickListener(view -> {
                listener.onHide();
            });
        }
        {
            // The cancel row spans the full panel width and centers its text. Its padding is
            // reversed (5dp top, 10dp bottom), so the larger gap sits at the panel's bottom edge.
            TextView settingView = new TextView(activity);
            settingView.setGravity(Gravity.CENTER);
            settingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            settingView.setTextColor(Color.parseColor("#FFFFFF"));
            settingView.setPadding(DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 15), DensityUtil.dpToPx(activity, 10));
            settingView.setText("取消");
            addView(settingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Cancel only asks the owner to close the menu, and no gesture callback method is
            // called from here.
            settingView.setOnClickListener(view -> listener.onShow());
        }
    }

    /**
     * listener.onShow runs first, so the owner closes the menu before the setting dialog appears.
     * The dialog's constructor shows it, so the new instance does not need to be kept.
     */
    private void openSettingDialog(StateListener listener, Activity activity, GestureCallback callback, View view) {
        listener.onShow();
        new ClickPointSettingDialog(activity, point, callback);
    }
}
