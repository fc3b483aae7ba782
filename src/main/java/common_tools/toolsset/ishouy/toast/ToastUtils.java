/*
 * Shows a text as a toast on the given context, for the short or the long system duration; each
 * call builds a new Toast and shows it at once.
 */
package common_tools.toolsset.ishouy.toast;

import android.content.Context;
import android.widget.Toast;

/** Short and long toasts of a text. */
public final class ToastUtils {
    private ToastUtils() {}

    public static void showShort(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
