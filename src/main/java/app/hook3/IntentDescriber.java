/*
 * Builds a text dump of an intent and, recursively, of every intent among its extras, indenting
 * each nested level by two more spaces.
 */
package app.hook3;

import android.content.Intent;
import android.os.Bundle;

/** Writes an intent, and the intents nested in its extras, into a log line. */
public class IntentDescriber {
    public static String appendDescription(String prefix, String indent, StringBuilder builder, Intent intent) {
        // A null intent appends "null" and nothing more.
        builder.append(prefix).append(intent);
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                builder.append('\n').append(indent).append(key).append('=');
                if (value instanceof Intent) {
                    appendDescription("", indent + "  ", builder, (Intent) value);
                } else {
                    builder.append(value);
                }
            }
        }
        // Returns the whole builder, including any text it held before this call.
        return builder.toString();
    }
}
