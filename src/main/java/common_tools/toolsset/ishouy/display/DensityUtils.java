package common_tools.toolsset.ishouy.display;

import android.content.res.Resources;

/** Screen size in pixels. */
public final class DensityUtils {
    private DensityUtils() {}

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
