/*
 * Shows a small vertical text menu on a rounded, translucent background with two items. Save goes
 * through onSaveClicked, which blocks the action when PlantManager reports the current plant's own
 * name as a duplicate for its num, and otherwise calls callback.onPause. Save-as calls
 * callback.onResume with no check. The listener decides what each action does. In PopupMenuDialog,
 * these are saving and opening the rename dialog.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevex.callback.SaveMenuListener;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.manager2.PlantManager;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ShapeDrawables;

public class SaveMenuView extends ScreenAwareLayout {
    public SaveMenuListener callback;

    /**
     * Reads the current plant from PlantManager each time it is clicked, so the check uses
     * whatever plan is current at that moment.
     */
    public static void onSaveClicked(Activity activity, SaveMenuListener callback, View v) {
        if (PlantManager.getInstance().hasDuplicateName(activity, PlantManager.instance.getCurrentPlant().num, PlantManager.instance.getCurrentPlant().plantName)) {
            Toast.makeText(activity, "已有相同名字的方案", Toast.LENGTH_SHORT).show();
            // Returning here means onPause never runs, and a dialog that wraps this menu stays
            // open.
            return;
        }
        callback.onPause();
    }

    public SaveMenuView(Activity activity, SaveMenuListener callback) {
        super(activity);
        this.callback = callback;
        setOrientation(LinearLayout.VERTICAL);
        // The background is 10dp-rounded black with #A0 alpha. It is the only visible frame of the
        // menu.
        this.setBackground(ShapeDrawables.createRoundedColorDrawable(Color.parseColor("#A0000000"), DensityUtil.dp(activity, 10f)));

        TextView textView_save = new TextView(activity);
        textView_save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView_save.setTextColor(Color.parseColor("#FFFFFF"));
        textView_save.setText("保存");
        textView_save.setPadding(DensityUtil.dp(activity, 15f), DensityUtil.dp(activity, 10f), DensityUtil.dp(activity, 15f), DensityUtil.dp(activity, 10f));
        textView_save.setOnClickListener((v) -> {
            onSaveClicked(activity, callback, v);
        });
        // One WRAP_CONTENT params object is used for both items, so the menu's width comes from
        // the wider label plus its 15dp side padding.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(textView_save, params);

        TextView textView_save_as = new TextView(activity);
        textView_save_as.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView_save_as.setTextColor(Color.parseColor("#FFFFFF"));
        textView_save_as.setText("另存为");
        textView_save_as.setPadding(DensityUtil.dp(activity, 15f), DensityUtil.dp(activity, 10f), DensityUtil.dp(activity, 15f), DensityUtil.dp(activity, 10f));
        textView_save_as.setOnClickListener((v) -> { callback.onResume();
        });
        addView(textView_save_as, params);


    }


}
