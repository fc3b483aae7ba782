/*
 * Decodes Base64 text into a String using the platform default charset.
 */
package common_tools.toolsset.ishouy.encode;

import android.util.Base64;

public class EncodeUtils {
    public static String decodeBase64(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT));
    }
}
