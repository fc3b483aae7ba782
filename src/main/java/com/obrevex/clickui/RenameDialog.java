package com.obrevex.clickui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.obrevex.callback.ValueListener;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.manager2.PlantManager;
import com.obrevex.manager2.PlantNameListenerManager;
import com.obrevex.util2.ViewUtils;

/**
 * 另存为：RenameView 输入新名称（空名与重名由 RenameView 拦下），确定后把当前方案复制为新方案
 * 保存、加入列表，再交给调用方的 onInput。取消只关闭。
 */
public class RenameDialog {
    public final AlertDialog dialog;

    public RenameDialog(Activity activity, String planName, String title, ValueListener listener) {
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewUtils.getContentWidth(activity),
                WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, 0);
        dialog.setContentView(new RenameView(activity, planName, title, new ValueListener() {
            @Override
            public void onInput(String newName, String oldName) {
                // Save-as under the plan's own name would leave two plans with one name.
                if (TextUtils.equals(newName, PlantManager.getInstance().getCurrentPlantName())) {
                    Toast.makeText(activity, "已有相同名字的方案", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                PlantBean copy = PlantManager.getInstance().savePlantAs(activity, newName);
                PlantNameListenerManager.getInstance().notifyPlantSelected(
                        new PlantNameBean(copy.plantName, copy.num, copy.plantType, System.currentTimeMillis()));
                listener.onInput(newName, oldName);
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                listener.onConfirm();
            }
        }), params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
