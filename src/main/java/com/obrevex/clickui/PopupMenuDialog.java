/*
 * Opens a dialog that can be canceled and never takes focus, holding a SaveMenuView placed at an
 * anchor view's bottom-right corner. For save, the dialog closes, a PlantNameBean is announced if
 * ObjectCache does not yet contain the current plan name, the plan is saved through PlantManager,
 * and a toast is shown. For save-as, the dialog closes and a RenameDialog opens, filled in with
 * the current plan name. The constructor shows the dialog immediately and computes its position
 * from the anchor's on-screen location.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obrevex.callback.SaveMenuListener;
import com.obrevex.callback.ValueListener;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.manager2.PlantManager;
import com.obrevex.manager2.PlantNameListenerManager;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ObjectCache;
import com.obrevex.util2.ShapeDrawables;
import com.obrevex.util2.ToastUtils2;

public class PopupMenuDialog {

    public final Dialog dialog;
    public SaveMenuView menuView;

    public static Dialog getDialog(PopupMenuDialog popupMenuDialog) {
        return popupMenuDialog.dialog;
    }

    public void show(View baseView) {
        // Shows the same dialog again with the window attributes set in the constructor.
        dialog.show();
    }

    public PopupMenuDialog(Activity activity, View baseView) {
        menuView = new SaveMenuView(activity, new SaveMenuListener() {
            @Override
            public void onPause() {
                // The dialog is closed before any saving work starts.
                dialog.dismiss();

                // 保存当前方案
                if (!ObjectCache.getInstance(activity).contains(PlantManager.getInstance().getCurrentPlantName())) {
                    PlantManager manager = PlantManager.instance;
                    // The new bean copies the current plant's name, num and plantType, and stamps
                    // the current time in milliseconds.
                    PlantNameBean plantNameBean = new PlantNameBean(manager.getCurrentPlant().plantName, manager.getCurrentPlant().num, manager.getCurrentPlant().plantType, System.currentTimeMillis());
                    PlantNameListenerManager.getInstance().notifyPlantSelected(plantNameBean);
                }
                // The save runs whether or not the name was already in ObjectCache. The cache
                // check decides only whether the listeners are notified.
                PlantManager.instance.savePlant(activity);
                ToastUtils2.showLongToast(activity, "保存成功");
            }

            @Override
            public void onResume() {
                dialog.dismiss();
                // The rename dialog is given the current name and the title text. Its onConfirm
                // does nothing, and onInput only shows the toast.
                new RenameDialog(activity, PlantManager.getInstance().getCurrentPlantName(), "方案名称", new ValueListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onInput(String newName, String oldName) {
                        ToastUtils2.showLongToast(activity, "保存成功");
                    }
                });
            }
        });
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(menuView);
        // TOP|START makes params.x and params.y offsets from the top-left corner in a
        // left-to-right layout.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.START);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setDimAmount(0f); // 禁用背景遮罩
        dialog.show();
        // The rounded background is fully transparent, so the visible shape comes from
        // SaveMenuView's own background.
        dialog.getWindow().setBackgroundDrawable(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#00000000"), DensityUtil.dp(activity, 10f)));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 显示在 baseView 的右下方
        View view = baseView;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int y = location[1];
        Log.e("m1", "baseView : " + viewX + "  y = " + y);
        // Example: an anchor at (100, 200) that is 80×40 gives x=180 and y=240, which puts the
        // dialog's top-left corner at the anchor's bottom-right corner.
        params.x = viewX + baseView.getWidth();
        params.y = y + baseView.getHeight();
        dialog.getWindow().setAttributes(params);
    }

}
