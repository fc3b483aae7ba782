package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.obrevex.callback.DialogManagerProvider;
import com.obrevex.callback.PanelCallback;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.manager.PlantPlayManager;
import com.obrevex.icon.IconNames;
import com.obrevex.manager.DragTouchHandler;
import com.obrevex.manager2.PlantManager;
import com.obrevex.manager2.PointMarkerManager;
import com.obrevex.util2.ShapeDrawables;

/**
 * 方案控制条（可拖动）：执行/停止、加点位（仅连点方案，from 为 0）、设置、保存、关闭。
 * 执行时隐藏点位标记，结束后再显示。
 */
public class ScriptControlPanel extends ScreenAwareLayout implements DialogManagerProvider {
    public final DragTouchHandler manager;
    public final Activity activity;
    public final PanelCallback callback;
    public IconLabelView playView;
    public IconLabelView saveView;

    public ScriptControlPanel(Activity activity, int from, PanelCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        manager = new DragTouchHandler(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0000000"), scaleTo1080(25)));
        setPadding(scaleTo1080(20), scaleTo1080(20), scaleTo1080(20), scaleTo1080(20));

        playView = addItem(IconNames.getPlayIcon(activity), "执行");
        playView.setOnClickListener(v -> togglePlay());
        if (from == 0) {
            IconLabelView addView = addItem("script_add_new_rt.png", "加点");
            addView.setOnClickListener(v -> onAddPoint());
        }
        IconLabelView settingView = addItem(null, "设置");
        settingView.setOnClickListener(v -> onSetting());
        saveView = addItem(null, "保存");
        saveView.setOnClickListener(v -> onSave());
        IconLabelView closeView = addItem("script_close.png", "关闭");
        closeView.setOnClickListener(v -> onCloseClick());
        // Taps on the gaps are consumed here rather than reaching the views behind.
        setOnClickListener(v -> {});
    }

    public final IconLabelView addItem(String icon, String text) {
        IconLabelView item = new IconLabelView(activity);
        // Settings and save have no icon among the host's assets: they show their label only.
        if (icon != null) {
            item.setImageViewRes(icon);
        }
        item.setText(text);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = scaleTo1080(20);
        params.rightMargin = scaleTo1080(20);
        addView(item, params);
        return item;
    }

    public void togglePlay() {
        PlantPlayManager playManager = PlantPlayManager.getInstance();
        if (playManager.isPlantRunning()) {
            playManager.stop(activity);
            onPlayEnd();
            return;
        }
        PlantBean plant = PlantManager.getInstance().getCurrentPlant();
        if (plant == null || (plant.plantType == 0 ? plant.clickPointBeanList.isEmpty() : plant.recordEventBeanList.isEmpty())) {
            Toast.makeText(activity, "方案没有可执行的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        PointMarkerManager.getInstance().hideMarkers();
        playView.setImageViewRes(IconNames.getPauseIcon(activity));
        playView.setText("停止");
        playManager.play(activity, plant, this::onPlayEnd);
    }

    public final void onPlayEnd() {
        PointMarkerManager.getInstance().showMarkers();
        playView.setImageViewRes(IconNames.getPlayIcon(activity));
        playView.setText("执行");
    }

    public final boolean refuseWhileRunning() {
        if (PlantPlayManager.getInstance().isPlantRunning()) {
            Toast.makeText(activity, "方案正在执行，请先停止", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public void onAddPoint() {
        if (!refuseWhileRunning()) {
            PlantManager.getInstance().addDefaultPoint(activity);
        }
    }

    public void onSetting() {
        if (!refuseWhileRunning() && PlantManager.getInstance().getCurrentPlant() != null) {
            new PlantSettingDialog(activity, PlantManager.getInstance().getCurrentPlant(), callback);
        }
    }

    public void onSave() {
        if (!refuseWhileRunning() && PlantManager.getInstance().getCurrentPlant() != null) {
            new PopupMenuDialog(activity, saveView);
        }
    }

    public void onCloseClick() {
        if (PlantPlayManager.getInstance().isPlantRunning()) {
            PlantPlayManager.getInstance().stop(activity);
        }
        callback.onRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getMovableDialogManager().onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public DragTouchHandler getMovableDialogManager() {
        return manager;
    }
}
