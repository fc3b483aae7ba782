/*
 * Builds a small floating control strip: a rounded, translucent panel holding a record icon and a
 * label, with a close icon to its right. Taps on the panel call the listener's onStart, and taps
 * on the close icon call onStop. Every touch is first offered to a DragTouchHandler so the strip
 * can be dragged, and the same handler is handed out through getMovableDialogManager.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.callback.DialogManagerProvider;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.listener.LifecycleListener;
import com.obrevex.manager.DragTouchHandler;
import com.obrevex.util2.ResourceLoader;
import com.obrevex.util2.ShapeDrawables;

public class RecordMenuView extends ScreenAwareLayout implements DialogManagerProvider {
    /**
     * Created once per view and shared with callers through getMovableDialogManager, so the drag
     * state stays tied to this strip.
     */
    public final DragTouchHandler manager;

    public RecordMenuView(Activity activity, LifecycleListener listener) {
        super(activity);
        manager = new DragTouchHandler(activity);

        // The root is fully transparent, so only the panel and the close icon are visible.
        setBackgroundColor(Color.parseColor("#00000000"));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);

        LinearLayout menuLinearLayout = new LinearLayout(activity);
        menuLinearLayout.setBackgroundDrawable(ShapeDrawables.createRoundedColorDrawable(
                Color.parseColor("#A0000000"), scaleTo1080(25)));
        menuLinearLayout.setOrientation(LinearLayout.VERTICAL);
        menuLinearLayout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(ResourceLoader.loadAssetBitmapFromHost(activity, "icon_record_wyss.png"));
        LayoutParams imageLayoutParams = new LayoutParams(scaleTo720(50), scaleTo720(50));
        imageLayoutParams.topMargin = scaleTo720(12);
        menuLinearLayout.addView(imageView, imageLayoutParams);

        TextView textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        textView.setPadding(scaleTo720(12), scaleTo720(2), scaleTo720(12), scaleTo720(12));
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setText("开始录制");
        // -2 is LayoutParams.WRAP_CONTENT, so the label and the panel size themselves to their
        // content.
        menuLinearLayout.addView(textView, new LayoutParams(-2, -2));
        menuLinearLayout.setOnClickListener(v -> listener.onStart());
        addView(menuLinearLayout, new LayoutParams(-2, -2));

        ImageView closeImageView = new ImageView(activity);
        closeImageView.setImageBitmap(ResourceLoader.loadAssetBitmapFromHost(activity, "script_close.png"));
        LayoutParams imageLayoutParams4 = new LayoutParams(scaleTo1080(48), scaleTo1080(48));
        imageLayoutParams4.leftMargin = scaleTo720(10);
        addView(closeImageView, imageLayoutParams4);
        closeImageView.setOnClickListener(v -> listener.onStop());

        // An empty click listener still marks the root clickable, so taps in the gaps between
        // children are consumed here rather than reaching views behind the strip.
        setOnClickListener(v -> {});
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The drag handler sees every event before the children do; when it reports an event as
        // handled, the panel and close icon never receive it, so a consumed gesture does not reach
        // their click listeners.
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
