/*
 * Turns an intent that carries a flattened component name and an integer extra into a
 * PluginBadgerBean. Subclasses supply the two extra keys and the action they handle.
 */
package jallenex;

import android.content.ComponentName;
import android.content.Intent;

import com.telsaro.runtime.ipc_data.intent_proxy.PluginBadgerBean;

import org.jetbrains.annotations.Nullable;

import app.crypto.StringDecryptor;

public abstract class ComponentIntentParser implements IntentParser {

    @Nullable
    public abstract String getComponentExtraKey();

    @Nullable
    public abstract String getIntExtraKey();

    @Override
    @Nullable
    public abstract String getAction();

    @Override
    @Nullable
    public PluginBadgerBean parse(@Nullable Intent intent) {
        PluginBadgerBean model = new PluginBadgerBean();
        // A null intent or a missing component extra both give null rather than an empty bean.
        String componentString = intent != null ? intent.getStringExtra(this.getComponentExtraKey()) : null;
        if (componentString != null) {
            // unflattenFromString returns null for text with no package/class separator, which
            // also gives null; for example "com.a/.Main" gives package com.a and class com.a.Main.
            ComponentName componentName = ComponentName.unflattenFromString(componentString);
            if (componentName != null) {
                model.packageName = componentName.getPackageName();
                model.className = componentName.getClassName();
                // The count falls back to 0 when the integer extra is absent.
                model.badgeCount = intent.getIntExtra(this.getIntExtraKey(), 0);
                return model;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Concrete parser whose keys and action each come from a new StringDecryptor.decode call on
     * every access, so nothing is cached.
     */
    public final static class ComponentExtrasParser extends ComponentIntentParser {
        @Override
        @Nullable
        public String getComponentExtraKey() {
            return StringDecryptor.decode("", "");
        }

        @Override
        @Nullable
        public String getIntExtraKey() {
            return StringDecryptor.decode("", "");
        }

        @Override
        @Nullable
        public String getAction() {
            return StringDecryptor.decode("", "");
        }
    }
}
