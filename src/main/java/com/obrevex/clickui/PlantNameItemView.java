/*
 * Displays one plan entry as a row inside a container with a selector background. The row holds a
 * name that stretches and a fixed-size thumbnail showing the delete icon. setPlantNameBean stores
 * the bean, shows its name, and colors the name according to PlantManager.getNameType.
 * getContentView and getImageView expose the container and the thumbnail so callers can attach
 * listeners to them.
 */
package com.obrevex.clickui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevex.commonlib.api.Sppt;
import com.obrevex.floating.ScreenAwareLayout;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.icon.IconNames;
import com.obrevex.manager2.PlantManager;
import com.obrevex.util2.DensityUtil;
import com.obrevex.util2.ResourceLoader;
import com.obrevex.util2.SelectorDrawables;

public class PlantNameItemView extends ScreenAwareLayout {
    public TextView nameView;
    public ImageView thumbView;
    public PlantNameBean plantNameBean;
    public LinearLayout container;


    public PlantNameItemView(Activity activity) {
        super(activity);
        container = new LinearLayout(activity);
        // The selector has two shape variants with the same radius, stroke width and #E4E4E4
        // stroke, one with a white fill and one with #eeedec. createSelectedShapeDrawable decides
        // which state uses which.
        container.setBackground(SelectorDrawables.createSelectedShapeDrawable(Color.parseColor("#FFFFFF"), scaleTo720(10), scaleTo720(2), Color.parseColor("#E4E4E4"),
                Color.parseColor("#eeedec"), scaleTo720(10), scaleTo720(2), Color.parseColor("#E4E4E4")));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This top margin puts a gap between rows placed one after another.
        params.topMargin = scaleTo720(10);
        addView(container, params);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(activity);
        nameView.setPadding(DensityUtil.dp(activity, 15f), DensityUtil.dp(activity, 10f), DensityUtil.dp(activity, 20f), DensityUtil.dp(activity, 10f));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameView.setTextColor(Color.parseColor("#36454F"));
        nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // A width of 0 with weight 1 lets the name take all the width left over, so the thumbnail
        // keeps its fixed size at the right end.
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        nameParams.weight = 1;
        container.addView(nameView, nameParams);
        thumbView = new ImageView(activity);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the "wyss" channel gets a backdrop behind the thumbnail, in the same color as the
        // default name color.
        if (Sppt.getBusinessChannel(activity).equals("wyss")){
            thumbView.setBackgroundColor(Color.parseColor("#36454F"));
        }
        LayoutParams imageParams = new LayoutParams(scaleTo720(54), scaleTo720(54));
        imageParams.rightMargin = DensityUtil.dp(activity, 15f);
        container.addView(thumbView, imageParams);
        // The bitmap is set as the image content, so it is drawn on top of any background color
        // set above.
        thumbView.setImageBitmap(ResourceLoader.loadAssetBitmapFromHost(activity, IconNames.getDeleteIcon(activity)));
    }

    public View getContentView() {
        return container;
    }

    public ImageView getImageView() {
        return thumbView;
    }

    /**
     * The bean must not be null, because its plantName is read right away.
     */
    public void setPlantNameBean(PlantNameBean plantNameBean) {
        this.plantNameBean = plantNameBean;
        nameView.setText(plantNameBean.plantName);
        int type = PlantManager.getInstance().getNameType(plantNameBean);
        // Name type 1 colors the name orange (#F86938). Any other value keeps the default #36454F.
        nameView.setTextColor(Color.parseColor(type == 1 ? "#F86938" : "#36454F"));
    }
}
