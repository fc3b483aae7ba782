package com.obrevex.floating;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevex.callback.DragListener;
import com.obrevex.prefs.PrefsStore;
import com.obrevex.icon.IconNames;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.DisplayUtils;
import com.obrevex.util2.ResourceLoader;
import com.obrevex.speedlib.api.AiShouYou;

public class FloatWindow {
    public final int size;
    public final Activity activity;
    public final Dialog dialog;
    public PrefsStore prefs;
    public FloatPanel panel;

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return this.dialog;
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    /**
     * Icon edge length: 43 dp in pixels.
     */
    public static int computeSize(Context context) {
        return DensityUtil.toPx(context, 43.0f);
    }

    /**
     * The panel is built once and reused; when it closes, its dismiss listener shows the icon
     * again unless hiding is requested. The icon is dismissed after the panel shows.
     */
    public final void showPanel() {
        if (this.panel == null) {
            // 面板关闭后重新显示悬浮图标
            this.panel = new FloatPanel(this.activity, dialog -> {
                if (this.dialog != null && !AiShouYou.isShouldHideFloating()) {
                    this.dialog.show();
                }
            });
        }
        this.panel.showDialog();
        this.dialog.dismiss();
    }

    public FloatWindow(Activity activity, int x, int y) {
        this.activity = activity;
        this.prefs = new PrefsStore(activity);
        this.dialog = new Dialog(activity);
        this.size = computeSize(activity);
        // Feature 1 removes the title; not cancelable, so back never dismisses the icon.
        this.dialog.requestWindowFeature(1);
        this.dialog.setCancelable(false);
        setupContent();
        // 51 is TOP|LEFT, so params x and y count from the top-left corner.
        this.dialog.getWindow().setGravity(51);
        // Flag 8 keeps the window unfocusable, so key input stays with the activity.
        this.dialog.getWindow().setFlags(8, 8);
        this.dialog.getWindow().setDimAmount(0.0f);
        this.dialog.show();
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
        // -2 is WRAP_CONTENT, so the window fits the icon.
        params.width = -2;
        params.height = -2;
        params.x = x;
        params.y = y;
        try {
            // Cutout setup is best effort: any failure is only logged and the position is still
            // applied.
            if (Build.VERSION.SDK_INT >= 28) {
                params.layoutInDisplayCutoutMode = 1;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        this.dialog.getWindow().setAttributes(params);
    }

    public void setupContent() {
        MovableIconView movableIconView = new MovableIconView(this.activity);
        movableIconView.setClickable(true);
        movableIconView.getMovableDialogManager().setDragListener(new DragListener() {
            public WindowManager.LayoutParams layoutParams;

            @Override
            public void onDragMove(float rawX, float rawY, float deltaX, float deltaY) {
                this.layoutParams = FloatWindow.this.dialog.getWindow().getAttributes();
                // Centers the icon under the finger, then clamps the top-left corner to half the
                // icon size inside each screen edge; e.g. size 129 keeps x between 64 and width
                // minus 64.
                int x = (int) (rawX - (((float) FloatWindow.this.size) / 2.0f));
                int y = (int) (rawY - (((float) FloatWindow.this.size) / 2.0f));
                // 将悬浮图标限制在屏幕范围内
                if (((float) x) < ((float) FloatWindow.this.size) / 2.0f) {
                    x = (int) (((float) FloatWindow.this.size) / 2.0f);
                } else if (((float) x) > DisplayUtils.getScreenWidth(FloatWindow.this.activity) - (((float) FloatWindow.this.size) / 2.0f)) {
                    x = (int) (DisplayUtils.getScreenWidth(FloatWindow.this.activity) - (((float) FloatWindow.this.size) / 2.0f));
                }
                if (((float) y) < ((float) FloatWindow.this.size) / 2.0f) {
                    y = (int) (((float) FloatWindow.this.size) / 2.0f);
                } else if (((float) y) > DisplayUtils.getScreenHeight(FloatWindow.this.activity) - (((float) FloatWindow.this.size) / 2.0f)) {
                    y = (int) (DisplayUtils.getScreenHeight(FloatWindow.this.activity) - (((float) FloatWindow.this.size) / 2.0f));
                }
                this.layoutParams.x = x;
                this.layoutParams.y = y;
                FloatWindow.this.dialog.getWindow().setAttributes(this.layoutParams);
                // Position is saved on every move event, not just when the drag ends.
                FloatWindow.this.prefs.writeInt("floatingX", this.layoutParams.x);
                FloatWindow.this.prefs.writeInt("floatingY", this.layoutParams.y);
            }

            @Override
            public void onDragEnd() {
                // Ending a drag opens the panel and hides the icon.
                FloatWindow.this.showPanel();
            }
        });
        movableIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout content = new LinearLayout(this.activity);
        content.setBackgroundColor(Color.parseColor("#00000000"));
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(-2, -2);
        ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(this.size, this.size);
        String iconName = IconNames.getSpeedUpIcon(this.activity);
        movableIconView.setImageBitmap(ResourceLoader.loadAssetBitmap(AiShouYou.getHostContext(), iconName));
        content.addView(movableIconView, imageParams);
        this.dialog.setContentView(content, contentParams);
    }

    public void showDialog() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }
}
