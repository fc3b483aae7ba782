/*
 * Hosts a PlantEditView in a centred dialog that ignores outside touches, and supplies the
 * EventReporter that turns the form's outcomes into PlantManager changes. Cancel only dismisses.
 * Delete removes the plan by name and notifies both the panel callback and
 * PlantNameListenerManager. The two save paths write repeat and interval onto the manager's
 * current plan, save it, and broadcast a new PlantNameBean stamped with the current time. Each
 * handler that touches the manager dismisses the dialog first.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;

import com.obrevex.callback.EventReporter;
import com.obrevex.callback.PanelCallback;
import com.obrevex.util2.Logger2;
import com.obrevex.util2.ViewUtils;
import com.obrevex.manager2.PlantManager;
import com.obrevex.manager2.PlantNameListenerManager;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.PlantNameBean;

public class PlantSettingDialog {
    public static final String TAG = "o1";
    public final AlertDialog dialog;

    public PlantSettingDialog(Activity activity, PlantBean plantBean, PanelCallback panelCallback){
        dialog = (new AlertDialog.Builder(activity)).create();
        dialog.setCanceledOnTouchOutside(false);
        // Returning false consumes no keys, so the back key keeps its default cancel behaviour
        // even though outside touches are ignored.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            return false;
        });
        // The dialog is shown before setContentView so the custom view and the width from
        // getContentWidth are applied to a window that already exists.
        dialog.show();
        int dw = ViewUtils.getContentWidth(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(dw, WindowManager.LayoutParams.WRAP_CONTENT,
                0, 0, 0);
        dialog.setContentView(new PlantEditView(activity, plantBean, new EventReporter() {
            @Override
            public void reset() {
                getDialog(PlantSettingDialog.this).dismiss();
                Logger2.log(TAG, "onCancel : ");
            }

            @Override
            public void logEvent(String plantName, int num) {
                getDialog(PlantSettingDialog.this).dismiss();
                PlantManager.getInstance().deletePlant(activity, plantName);
                panelCallback.onSelect(plantName);
                PlantNameListenerManager.getInstance().notifyNameChanged(plantName);
            }

            @Override
            public void logEventWithCount(String plantName, int repeat ,int interval) {
                Logger2.log(getTag(), "onAdd : " + plantName, "" + repeat, "" + interval);
                dialog.dismiss();
                // Values go onto PlantManager's current plan rather than the plantBean given to
                // this dialog, so that plan is expected to be the one being edited.
                PlantManager.getInstance().getCurrentPlant().plantName = plantName;
                PlantManager manager = PlantManager.instance;
                manager.getCurrentPlant().repeat = repeat;
                manager.getCurrentPlant().interval = interval;
                manager.savePlant(activity);
                PlantNameListenerManager.getInstance().notifyPlantSelected(new PlantNameBean(plantName, manager.getCurrentPlant().num, manager.getCurrentPlant().plantType, System.currentTimeMillis()));
            }

            @Override
            public void logEventDetail(String originPlantName, String plantName, int repeat, int interval) {
                Logger2.log(getTag(), "onChange : " + originPlantName, plantName, "" + repeat, "" + interval);
                dialog.dismiss();
                PlantManager manager = PlantManager.instance;
                // The rename runs before the numbers are set and saved, passing the new name first
                // and the original second, with the current plan's num and plantType.
                PlantManager.getInstance().renamePlant(activity, plantName, originPlantName,
                        manager.getCurrentPlant().num,
                        manager.getCurrentPlant().plantType);
                manager.getCurrentPlant().repeat = repeat;
                manager.getCurrentPlant().interval = interval;
                manager.savePlant(activity);
                PlantNameListenerManager.getInstance().notifyPlantChanged(new PlantNameBean(plantName, manager.getCurrentPlant().num, manager.getCurrentPlant().plantType, System.currentTimeMillis()));

            }
        }), params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing these flags lets the dialog window take focus and input-method focus, so the
        // form's EditTexts can bring up the keyboard, which SOFT_INPUT_STATE_VISIBLE then asks to
        // show.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static String getTag() {
        return TAG;
    }

    public static AlertDialog getDialog(PlantSettingDialog settingDialog) {
        return settingDialog.dialog;
    }
}
