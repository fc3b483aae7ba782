/*
 * Contract for turning a broadcast intent into a badge bean, keyed by the action string each
 * parser reports.
 */
package jallenex;

import android.content.Intent;

import com.telsaro.runtime.ipc_data.intent_proxy.PluginBadgerBean;

import org.jetbrains.annotations.Nullable;

public interface IntentParser {

    @Nullable
    PluginBadgerBean parse(@Nullable Intent intent);

    @Nullable
    String getAction();

}
