package com.obrevex.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obrevex.util.DefaultSizes;
import com.obrevex.util2.ShapeDrawables;
import com.obrevex.clickui.ScriptListView;
import com.obrevex.speed.SpeedBeanChecks;
import com.obrevex.commonlib.api.Sppt;
import com.obrevex.speedlib.api.AiShouYou;

public class FloatPanel {
    public static final String TAG = "y2";
    public final Activity activity;
    public final AlertDialog dialog;
    public View defaultTab;
    public SpeedPanel customView;
    public FrameLayout container;


    public FloatPanel(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        this.activity = activity;
        
        // 创建主容器
        LinearLayout mainLayout = new LinearLayout(activity);
        int radius = DefaultSizes.getDefaultDimension(activity);
        mainLayout.setBackgroundDrawable(ShapeDrawables
                .createCustomCornerDrawable(Color.parseColor("#FFFFFF"), radius, radius, radius, radius));
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        SpeedTabBar tabBar = new SpeedTabBar(activity);
        // 控制标签栏的显示/隐藏
        int visibility = (AiShouYou.getSpeedBean() != null 
                && AiShouYou.getSpeedBean().isScriptOpen()
                && SpeedBeanChecks.isAnyFeatureEnabled(AiShouYou.getSpeedBean()
                      )) ? View.VISIBLE : View.GONE;
        tabBar.setVisibility(visibility);
        LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // 部分渠道将标签栏放在顶部
        if (TextUtils.equals(Sppt.getBusinessChannel(activity), "wyss")) {
            mainLayout.addView(tabBar, tabBarParams);
        }


        tabBar.setOnTitleTabSelect(this::onTabSelected);
        // 创建内容容器
        container = new FrameLayout(activity);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        mainLayout.addView(container, containerParams);

        // 部分渠道将标签栏放在底部
        if (TextUtils.equals(Sppt.getBusinessChannel(activity), "aiqu")
            || TextUtils.equals(Sppt.getBusinessChannel(activity), "bike")
            || TextUtils.equals(Sppt.getBusinessChannel(activity), "bfsy")
            || TextUtils.equals(Sppt.getBusinessChannel(activity), "multi")
            || TextUtils.equals(Sppt.getBusinessChannel(activity), "qlz")
                || TextUtils.equals(Sppt.getBusinessChannel(activity), "jwy")) {
            mainLayout.addView(tabBar, tabBarParams);
        }


        // Initial tab: the custom panel when any feature is enabled, otherwise the script list.
        if (SpeedBeanChecks.isAnyFeatureEnabled(AiShouYou.getSpeedBean())) {
            showCustomTab();
        } else {
            showDefaultTab();
        }
        mainLayout.setGravity(Gravity.CENTER);
        // 创建对话框
        dialog = new AlertDialog.Builder(activity).create();
        // Returning false leaves key handling, including back, to the dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> false);
        // Runs on every dismiss, including from the tabs' own close callbacks.
        dialog.setOnDismissListener(onDismissListener);
        // AlertDialog installs its own layout on first show, so the custom content is set
        // afterward to replace it.
        dialog.show();
        dialog.setContentView(mainLayout,new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0,
                0, 0));
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * Reshows the same dialog with its cached tab views and current tab.
     */
    public void showDialog() {
        dialog.show();

    }


    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public Context getContext() {
        return this.activity;
    }

    private void onTabSelected(int index) {
        // Index 0 shows the custom panel; any other index shows the script list.
        if (index == 0) {
            // 显示自定义视图
            showCustomTab();
        } else {
            // 显示默认列表视图
            showDefaultTab();
        }
    }

    public final void showDefaultTab() {
        // Tab views are cached; clearing the container first detaches the previous one, since a
        // view with a parent cannot be added again.
        container.removeAllViews();
        if (defaultTab == null) {
            defaultTab = new ScriptListView(activity, this::dismissDialog);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        container.addView(defaultTab, params);
    }

    public final void showCustomTab() {
        container.removeAllViews();
        if (customView == null) {
            customView = new SpeedPanel(activity, this::dismissAlertDialog);
        }
        container.addView(customView, customView.getCusLayoutParams());
    }

    private void dismissAlertDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
