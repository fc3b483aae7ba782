/*
 * Places a string on the system clipboard as plain text, using the text as the clip's label too.
 * Nothing happens if the clipboard service is unavailable.
 */
package common_tools.toolsset.ishouy.clip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts a plain text on the system clipboard. */
public final class ClipUtils {
    private ClipUtils() {}

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        }
    }
}
