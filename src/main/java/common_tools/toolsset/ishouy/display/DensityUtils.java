/*
 * Reads screen size from the system-wide display metrics and converts dp to pixels with the given
 * context's density.
 */
package common_tools.toolsset.ishouy.display;

import android.content.Context;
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

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
