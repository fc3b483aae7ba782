/*
 * Stacks an icon above a small white label in a vertical, centered column. setSelected passes the
 * selected state on to both children, so state-list backgrounds and the label's selected styling
 * switch together with the parent.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.speedlib.api.AiShouYou;
import com.obrevex.util2.ResourceLoader;
import com.obrevex.view.SelectableTextView;

public class IconLabelView extends ScreenAwareLayout {
    public ImageView imageView;
    public SelectableTextView label;

    public ImageView getImageView() {
        return imageView;
    }

    public SelectableTextView getTextView() {
        return label;
    }


    public IconLabelView(Activity activityContext) {
        super(activityContext);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        imageView = new ImageView(activityContext);
        label = new SelectableTextView(activityContext);
        label.setTextColor(Color.parseColor("#FFFFFF"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The icon is a scaleTo1080(42) square, and the label sits scaleTo1080(15) below it.
        LayoutParams iconParams = new LayoutParams(scaleTo1080(42), scaleTo1080(42));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = scaleTo1080(15);
        this.addView(imageView, iconParams);
        this.addView(label, textParams);
    }

    public void setImageViewRes(String name) {
        // Loads the named asset bitmap through the host context and sets it as the image content.
        // setStateDrawable sets the background instead, so the two can be layered.
        imageView.setImageBitmap(ResourceLoader.loadAssetBitmap(AiShouYou.getHostContext(), name));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The state is set on super first and then copied to each child, because children do not
        // take the parent's selected state on their own.
        imageView.setSelected(selected);
        label.setSelected(selected);
    }

    public void setStateDrawable(StateListDrawable drawable) {
        imageView.setBackgroundDrawable(drawable);
    }

    public void setText(String text) {
        label.setText(text);
    }
}
