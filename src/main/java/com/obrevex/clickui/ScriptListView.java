/*
 * Builds a vertical panel that lists the saved plans from PlantManager, with a header, empty-state
 * text and create button whose layout depends on the business channel. Tapping an item loads its
 * PlantBean, makes it the current plan, draws its markers and opens a FloatingDialog kept in
 * scriptRunner. The adapter's delete callback confirms, then removes the entry from the list and
 * from storage and shifts the selection. The create button runs onRecordClick, then
 * showPlanDialog, then startPlan or startRecording; each of these first dismisses the old runner
 * and clears markers. A PlantNameListener keeps adapter.plants in step with outside adds, deletes
 * and renames, and updateVisibility switches between the empty state and the list.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevex.callback.ClickListener;
import com.obrevex.callback.StateListener;
import com.obrevex.theme.ThemeColors;
import com.obrevex.icon.IconNames;
import com.obrevex.util.DefaultSizes;
import com.obrevex.util2.SelectorDrawables;
import com.obrevex.util2.ToastUtils2;
import com.obrevex.util2.ViewUtils;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ResourceLoader;
import com.obrevex.adapter.PlantNameAdapter;
import com.obrevex.listener.PointSelectListener;
import com.obrevex.listener.PlantNameListener;
import com.obrevex.manager2.PointMarkerManager;
import com.obrevex.manager2.PlantNameListenerManager;
import com.obrevex.manager2.PlantManager;
import com.obrevex.recording.RecordController;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.floating.ResultDialog;
import com.obrevex.commonlib.api.Sppt;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.gamescript.manager.PlantPlayManager;
import com.obrevex.speedlib.api.AiShouYou;

import java.util.List;

/**
 * 脚本列表视图
 */
public class ScriptListView extends ScreenAwareLayout {

    /**
     * Callback fired when an item is opened, when hide is tapped, and before a plan or recording
     * starts; some call sites check it for null, while onItemClick and notifyListener call it
     * directly.
     */
    public final ClickListener listener;
    public ListView listView;
    public PlantNameAdapter adapter;
    /**
     * Stays null for channels not handled in the switch below, so every use of it is null-checked.
     */
    public View createButton = null;
    /**
     * The dialog for the current plan; it is replaced each time an item is opened or a plan or
     * recording starts.
     */
    public FloatingDialog scriptRunner;
    public TextView emptyView;

    public ScriptListView(Activity activity, ClickListener listener) {
        super(activity);
        this.listener = listener;
        setOrientation(VERTICAL);
        // Only these six channels get the header row with the title image, the hide text and the
        // add icon.
        if (Sppt.getBusinessChannel(activity).equals("aiqu") ||
                Sppt.getBusinessChannel(activity).equals("bike") ||
                Sppt.getBusinessChannel(activity).equals("multi") ||
                Sppt.getBusinessChannel(activity).equals("jwy") ||
                Sppt.getBusinessChannel(activity).equals("bfsy") ||
                Sppt.getBusinessChannel(activity).equals("qlz")) {
            RelativeLayout headerContainer = new RelativeLayout(activity);
            LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            android.graphics.drawable.Drawable drawable = ResourceLoader.loadAssetDrawableFromHost(activity,
                    IconNames.getDialogTitleBackground(activity));

            ImageView iv = new ImageView(activity);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageDrawable(drawable);
            // The title image size is chosen per channel in design units passed to scaleTo720: for
            // example bike gets 317 by 42, aiqu and bfsy 192 by 60, qlz 240 by 58, and multi and
            // jwy keep the default 281 by 87.
            int width = scaleTo720(281);
            if (Sppt.getBusinessChannel(activity).equals("bike")) {
                width = scaleTo720(317);
            } else if (Sppt.getBusinessChannel(activity).equals("aiqu") || Sppt.getBusinessChannel(activity).equals("bfsy")) {
                width = scaleTo720(192);
            } else if (Sppt.getBusinessChannel(activity).equals("qlz")) {
                width = scaleTo720(240);
            }
            int height = scaleTo720(87);
            if (Sppt.getBusinessChannel(activity).equals("bike")) {
                height = scaleTo720(42);
            } else if (Sppt.getBusinessChannel(activity).equals("aiqu") || Sppt.getBusinessChannel(activity).equals("bfsy")) {
                height = scaleTo720(60);
            } else if (Sppt.getBusinessChannel(activity).equals("qlz")) {
                height = scaleTo720(58);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                    height);
            // qlz uses a top margin of 30 design units; the other header channels use 9dp through
            // DensityUtil.
            layoutParams.topMargin = Sppt.getBusinessChannel(activity).equals("qlz")? scaleTo720(30):DensityUtil.dipToPx(activity, 9.0F);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            headerContainer.addView(iv, layoutParams);

            TextView hideText = new TextView(activity);
            hideText.setPadding(scaleTo1080(48), scaleTo1080(42),
                    scaleTo1080(48), scaleTo1080(42));
            hideText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            hideText.setTextColor(Color.parseColor(ThemeColors.getPrimaryColor(activity)));
            hideText.setText("隐藏");

            RelativeLayout.LayoutParams hideParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerContainer.addView(hideText, hideParams);
            hideText.setOnClickListener(view -> onHideClick(activity, view));

            addView(headerContainer, headerParams);


            ImageView iconButton = new ImageView(activity);
            iconButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            android.graphics.drawable.Drawable addButtonDrawable = ResourceLoader.loadAssetDrawableFromHost(activity,
                    "script_add_new_rt.png");
            iconButton.setImageDrawable(addButtonDrawable);

            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(scaleTo720(50),
                    scaleTo720(50));
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.topMargin = scaleTo720(24);
            buttonParams.rightMargin = scaleTo720(32);
            headerContainer.addView(iconButton, buttonParams);

            // The header icon has no logic of its own; it replays a click on createButton so it
            // takes the same recording check. Each header channel also gets a footer button in the
            // switch below, so createButton is set by then.
            iconButton.setOnClickListener(v -> clickCreateButton(v));
        }
        RelativeLayout contentContainer = new RelativeLayout(activity);
        // The content area has a fixed height of 240 design units and holds the empty text, the
        // list and, for some channels, the footer button.
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleTo720(240)));
        emptyView = new TextView(activity);
        // A fixed id is needed because the footer button is placed with a RelativeLayout BELOW
        // rule that refers to this view's id.
        emptyView.setId(16811537);
        emptyView.setTextColor(Color.parseColor("#36454F"));
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("未创建方案");

        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // wyss centres the empty text; the listed channels centre it horizontally 40 units from
        // the top; other channels, qlz included, add no rule, so it sits at the top.
        if (Sppt.getBusinessChannel(activity).equals("wyss")) {
            emptyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (Sppt.getBusinessChannel(activity).equals("aiqu") ||
                Sppt.getBusinessChannel(activity).equals("bfsy") ||
                Sppt.getBusinessChannel(activity).equals("bike") || Sppt.getBusinessChannel(activity).equals("multi") || Sppt.getBusinessChannel(activity).equals("jwy") || Sppt.getBusinessChannel(activity).equals("bike")) {
            emptyParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            emptyParams.topMargin = scaleTo720(40);
        }

        contentContainer.addView(emptyView, emptyParams);
        listView = new ListView(activity);

        // The list reuses the empty text's params object, so it gets the same placement rules and
        // margin.
        contentContainer.addView(listView, emptyParams);

        // onPointIndexChanged is the adapter's delete path; onItemClick opens a plan.
        adapter = new PlantNameAdapter(activity, new PointSelectListener() {
            @Override
            public void onPointIndexChanged(int position) {

                // The removal runs in onHide, so it happens whenever the confirm dialog hides,
                // with no check of how it was closed.
                new ConfirmDialog(activity, new StateListener() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onHide() {
                        // The selection is kept pointing at the same plan: if the deleted row was
                        // selected, the selection is cleared and the markers and runner are reset;
                        // if the selection was below it, it moves up by one. For example, with row
                        // 3 selected and row 1 deleted, the selection becomes 2.
                        if (adapter.getSelectedPosition() == position) {
                            adapter.setSelectedPosition(-1);
                            ScriptListView.this.resetState();
                        } else if (adapter.getSelectedPosition() > position) {
                            adapter.setSelectedPosition(adapter.getSelectedPosition() - 1);
                        }
                        // The bean is read before removal because its name is needed for
                        // deletePlant.
                        PlantNameBean remove = adapter.plants.get(position);
                        adapter.plants.remove(position);
                        PlantManager.getInstance().deletePlant(activity, remove.plantName);
                        updateVisibility(adapter.plants);
                    }
                });

            }
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                // Markers of any earlier plan are hidden and cleared before the new plan's markers
                // are added below.
                PointMarkerManager.getInstance().hideMarkers();
                PointMarkerManager.INSTANCE.clearMarkers();
                // Any runner still showing is closed and dropped, so only one plan dialog is open
                // at a time.
                if (scriptRunner != null && scriptRunner.isShowing()) {
                    scriptRunner.dismiss();
                    scriptRunner = null;
                }

                PlantBean bean = PlantManager.getInstance().loadPlant(activity, adapter.plants.get(position).plantName);

                PlantManager.INSTANCE.setCurrentPlant(bean);

                // plantType 0 opens the dialog in mode 0 and any other type in mode 2; the
                // dialog's callback forwards to listener.
                scriptRunner = new FloatingDialog(activity, bean.plantType == 0 ? 0 : 2, listener::onClick);
                scriptRunner.show();
                PointMarkerManager.INSTANCE.addMarkers(activity, bean);
                // listener is notified after the dialog and markers are in place.
                listener.onClick();
            }
        });
        // Clearing before addAll makes the list match exactly the stored names.
        adapter.plants.clear();
        adapter.plants.addAll(PlantManager.getInstance().loadPlantNames(activity));
        listView.setPadding(scaleTo720(24), 0, scaleTo720(24), 0);
        listView.setAdapter(adapter);

        // Sets the first state the same way updateVisibility does; the footer button's visibility
        // is set inside the switch.
        emptyView.setVisibility(adapter.plants.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(adapter.plants.isEmpty() ? View.GONE : View.VISIBLE);

        // Channels missing from this switch get no create button, and createButton stays null.
        switch (Sppt.getBusinessChannel(activity)) {
            case "aiqu":
            case "bfsy":
            case "bike":
            case "qlz":
            case "multi":
            case "jwy":
                TextView footerBtn = new TextView(activity);
                int defaultRadius = DefaultSizes.getDefaultDimension(activity);
                int pressedColor = Color.parseColor(ThemeColors.getPrimaryColor(getContext()));
                int selectedColor = ViewUtils.toColorInt(ThemeColors.getAccentColor(activity));
                footerBtn.setBackground(SelectorDrawables.createPressedSelectedCornerDrawable(pressedColor, selectedColor, defaultRadius, defaultRadius, defaultRadius, defaultRadius));
                //设置按钮文本颜色
                footerBtn.setTextColor(Color.parseColor("#FFFFFF"));
                footerBtn.setText("创建新方案");
                footerBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                footerBtn.setGravity(Gravity.CENTER);
                int paddingVertical = scaleTo720(15);
                footerBtn.setPadding(0, paddingVertical, 0, paddingVertical);
                //创建按钮位于空列表提示下方，仅在列表为空时显示
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                createButton = footerBtn;
                params1.leftMargin = scaleTo720(120);
                params1.rightMargin = scaleTo720(120);
                params1.bottomMargin = scaleTo720(20);
                params1.topMargin = scaleTo720(40);
                // Anchors the button under the empty text through the id set above.
                params1.addRule(RelativeLayout.BELOW, emptyView.getId());
                contentContainer.addView(footerBtn, params1);
                // The footer button shows only while there are no plans; updateVisibility switches
                // it later for these channels.
                footerBtn.setVisibility(adapter.plants.isEmpty() ? View.VISIBLE : View.GONE);
                break;

            case "wyss":
                //创建底部创建按钮
                CreatePlanButton button = new CreatePlanButton(activity);
                // The wyss button goes into the outer vertical layout below the content area, and
                // updateVisibility never hides it.
                button.setBackground(SelectorDrawables.createPressedSelectedRoundedDrawable(Color.parseColor("#F86938"), Color.parseColor("#F28140"), scaleTo1080(12)));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleTo1080(120));
                createButton = button;
                params.leftMargin = scaleTo720(120);
                params.rightMargin = scaleTo720(120);
                params.bottomMargin = scaleTo720(20);
                addView(createButton, params);
                break;
        }
        // Both kinds of button share one handler, which blocks creation while recording.
        if (createButton != null) {
            //设置按钮点击事件
            createButton.setOnClickListener(v -> onRecordClick(activity, v));
        }

        //添加监听
        PlantNameListenerManager.getInstance().addListener(new PlantNameListener() {
            @Override
            public void onPlantSelected(PlantNameBean bean) {
                if (listView != null && adapter != null) {
                    // isExist ends true only when no entry has the same name, so the bean is added
                    // once and repeated notifications for one name do not duplicate it.
                    boolean isExist = true;
                    for (PlantNameBean plant : adapter.plants) {
                        if (TextUtils.equals(plant.plantName, bean.plantName)) {
                            isExist = false;
                            break;
                        }
                    }
                    if (isExist) {
                        adapter.plants.add(bean);
                        updateVisibility(adapter.plants);
                    }
                }
            }

            @Override
            public void onNameChanged(String name) {
                if (listView != null && adapter != null) {
                    // Removes the first entry whose name equals the given one; if none matches,
                    // the list is left as it is.
                    boolean isExist = false;
                    PlantNameBean removedBean = null;
                    for (PlantNameBean plant : adapter.plants) {
                        if (TextUtils.equals(plant.plantName, name)) {
                            removedBean = plant;
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        adapter.plants.remove(removedBean);
                        updateVisibility(adapter.plants);
                    }
                }
            }

            @Override
            public void onPlantChanged(PlantNameBean bean) {
                if (listView != null && adapter != null) {
                    for (PlantNameBean plant : adapter.plants) {
                        // Entries are matched by num, not by name, so a rename updates the row in
                        // place; the adapter is refreshed even if no entry matched.
                        if (plant.num == bean.num) {
                            plant.plantName = bean.plantName;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void clickCreateButton(View v) {
        if (createButton != null) {
            createButton.performClick();
        }
    }

    /**
     * Refreshes the adapter, then switches views. A null list counts as empty; for example, after
     * the last plan is deleted, the empty text and, for the six header channels, the create button
     * show and the list is hidden.
     */
    public void updateVisibility(List<PlantNameBean> beans) {
        adapter.notifyDataSetChanged();
        boolean isEmpty = beans == null || beans.isEmpty();
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if(createButton != null && (Sppt.getBusinessChannel(getContext()).equals("aiqu") || Sppt.getBusinessChannel(getContext()).equals("bike") || Sppt.getBusinessChannel(getContext()).equals("bfsy") || Sppt.getBusinessChannel(getContext()).equals("multi") || Sppt.getBusinessChannel(getContext()).equals("jwy") || Sppt.getBusinessChannel(getContext()).equals("qlz"))){
            createButton.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击隐藏按钮：特定渠道弹出隐藏确认框，其他渠道仅回调监听
     * @param activity 宿主
     * @param v  当前按钮
     */
    private void onHideClick(Activity activity, View v) {
        // Only aiqu asks through ResultDialog, whose answer goes to hideFloating; every other
        // channel just notifies listener.
        if (Sppt.getBusinessChannel(activity).equals("aiqu")) {
            new ResultDialog(activity, this::hideFloating);
        } else {
            if (listener != null) {
                listener.onClick();
            }
        }
    }

    /**
     * listener is notified whatever the answer; only a true answer sets the hide flag and hides
     * all floating views through AiShouYou.
     */
    private void hideFloating(boolean isHide) {
        if (listener != null) {
            listener.onClick();
        }
        if (isHide) {
            AiShouYou.setShouldHideFloating(true);
            AiShouYou.hideAllFloatingView();
        }
    }


    private void onRecordClick(Activity activity,  View v) {
        // A new plan cannot be started while RecordController reports a recording in progress; the
        // user gets a long toast instead.
        if (RecordController.getInstance().isRecording()) {
            ToastUtils2.showLongToast(activity, "正在录制方案，请先关闭");
        } else {
           showPlanDialog(activity);
        }
    }

    private void notifyListener(){
        listener.onClick();
    }

    /**
     * Clears the markers, dismisses the runner without dropping the reference, and clears the
     * current plan.
     */
    public final void resetState() {
        PointMarkerManager.getInstance().hideMarkers();
        PointMarkerManager.INSTANCE.clearMarkers();
        if(scriptRunner != null && scriptRunner.isShowing()){
            scriptRunner.dismiss();
        }
        PlantManager.getInstance().setCurrentPlant((PlantBean) null);
    }

    public final void showPlanDialog(Activity activity) {
        // Mode 0 starts an empty plan and mode 1 starts recording; any other mode does nothing.
        new ModeSelectDialog(activity, mode -> onSelectMode(activity, mode));
    }

    private void onSelectMode(Activity activity, int mode) {
        if (mode == 0) {
            startPlan(activity);
        } else if (mode == 1) {
            startRecording(activity);
        }
    }

    public final void startRecording(Activity activity) {
        // Creation is refused while a plan is running, before listener or the dialogs are touched.
        if(PlantPlayManager.getInstance().isPlantRunning()) {
            Toast.makeText(activity, "方案正在执行，不可创建", Toast.LENGTH_SHORT).show();
            return;
        }
        if(listener != null ){
            listener.onClick();
        }
        if(scriptRunner != null && scriptRunner.isShowing()){
            scriptRunner.dismiss();
        }
        PointMarkerManager.getInstance().hideMarkers();
        PointMarkerManager.INSTANCE.clearMarkers();
        // Recording uses dialog mode 1 with an empty callback, so listener is notified only once,
        // above.
        scriptRunner = new FloatingDialog(activity, 1, () -> {});
    }

    public final void startPlan(Activity activity) {
        if(PlantPlayManager.getInstance().isPlantRunning()) {
            Toast.makeText(activity, "方案正在执行，不可创建", Toast.LENGTH_SHORT).show();
            return;
        }
        if(listener != null ){
            listener.onClick();
        }
        if(scriptRunner != null && scriptRunner.isShowing()){
            scriptRunner.dismiss();
        }
        // The selection is cleared so that no saved plan looks selected while the new one is being
        // edited.
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
        PointMarkerManager.getInstance().hideMarkers();
        PointMarkerManager.INSTANCE.clearMarkers();
        // The mode 0 dialog is built before createPlant and addDefaultPoint run; its callback
        // notifies listener through notifyListener.
        scriptRunner = new FloatingDialog(activity, 0, this::notifyListener);
        PlantManager.getInstance().createPlant(activity);
        PlantManager.INSTANCE.addDefaultPoint(activity);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only logs the attach and detach steps of the view's lifecycle.
        Log.e("ScriptListView", "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("ScriptListView", "onDetachedFromWindow");
    }
}
