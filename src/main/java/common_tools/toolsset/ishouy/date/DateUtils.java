/*
 * Formats a millisecond timestamp with a pattern from StringDecryptor in the Locale.CHINA locale,
 * building a new SimpleDateFormat on every call.
 */
package common_tools.toolsset.ishouy.date;

import app.crypto.StringDecryptor;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt("", ""), Locale.CHINA);
        return simpleDateFormat.format(timestamp);
    }
}
