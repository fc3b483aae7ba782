/*
 * Routes incoming intents by action to a registered parser and forwards the parsed badge bean to
 * the plugin activity manager. The static block fills a shared action-to-parser map once, when the
 * class loads.
 */
package jallenex;

import android.content.Intent;

import com.telsaro.runtime.ipc_data.intent_proxy.PluginBadgerBean;

import java.util.HashMap;
import java.util.Map;

import app.plugin.manager.PluginActivityManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import meta.MetaAnnotation;

public final class IntentRouter {

    @NotNull
    public static final IntentRouter instance = new IntentRouter();
    @NotNull
    public static final Map<String, IntentParser> handlers = new HashMap<String, IntentParser>(10);


    public final void register(IntentParser parser) {
        handlers.put(parser.getAction(), parser);
    }

    @MetaAnnotation
    public static final boolean dispatch(@Nullable Intent intent) {
        // A null intent looks up the null key, so it is handled only if some parser reported a
        // null action.
        String action = intent != null ? intent.getAction() : null;
        IntentParser handler = handlers.get(action);
        if (handler != null) {
            PluginBadgerBean model = handler.parse(intent);
            // The bean may be null from ComponentIntentParser and is passed on as is. A true
            // result means a parser matched, not that parsing found data.
            PluginActivityManager.getInstance().sendBadgerChange(model);
            return true;
        }
        return false;
    }

    static {
        // Order matters only when two parsers share an action: the last one registered wins.
        instance.register(new ExtraIntentParser.DefaultExtrasParser());
        instance.register(new ExtraIntentParser.EmptyExtrasParser());
        instance.register(new ExtraIntentParser.BlankExtrasParser());
        instance.register(new ExtraIntentParser.NoSecondKeyParser());
        instance.register(new ExtraIntentParser.NoSecondKeyAltParser());
        instance.register(new ComponentIntentParser.ComponentExtrasParser());
    }
}
