package com.obrevex.floating;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * 根据屏幕短边对尺寸进行等比缩放的布局基类。
 */
public abstract class ScreenAwareLayout extends LinearLayout {
    public int shortSide;
    public int longSide;
    public boolean landscape;

    public ScreenAwareLayout(Activity activity) {
        super(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        this.shortSide = Math.min(height, width);
        this.longSide = Math.max(height, width);
        this.landscape = width > height;
    }

    /**
     * Maps a size designed for a 1080-pixel short side to this screen; e.g. 540 on a 720 short
     * side gives 360. Zero stays zero; other results truncating to 0 become 1.
     */
    public int scaleTo1080(int value) {
        if (value == 0) {
            return 0;
        }
        if (this.shortSide == 1080) {
            return value;
        }
        int scaled = (int) ((((float) value) / 1080.0f) * this.shortSide);
        return scaled == 0 ? 1 : scaled;
    }

    public int scaleTo720(int value) {
        if (value == 0) {
            return 0;
        }
        if (this.shortSide == 720) {
            return value;
        }
        int scaled = (int) ((((float) value) / 720.0f) * this.shortSide);
        return scaled == 0 ? 1 : scaled;
    }
}
