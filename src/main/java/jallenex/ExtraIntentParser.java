/*
 * Builds a PluginBadgerBean from up to three independent intent extras: a package name, a class
 * name and an integer count. Subclasses supply the extra keys and the action. A key returned as
 * null leaves the matching bean field untouched. Unlike the component-based parser, parse never
 * returns null and rejects no intent, so a null intent or absent extras still produce a bean.
 */
package jallenex;

import android.content.Intent;

import com.telsaro.runtime.ipc_data.intent_proxy.PluginBadgerBean;

import org.jetbrains.annotations.Nullable;

import app.crypto.StringDecryptor;

public abstract class ExtraIntentParser implements IntentParser {

    @Nullable
    public abstract String getFirstExtraKey();

    @Nullable
    public abstract String getSecondExtraKey();

    @Nullable
    public abstract String getIntExtraKey();

    @Override
    @Nullable
    public abstract String getAction();

    @Override
    @Nullable
    public PluginBadgerBean parse(@Nullable Intent intent) {
        PluginBadgerBean model = new PluginBadgerBean();
        // Each key getter is called twice, once for the check and once for the lookup; in the
        // subclasses here, each call decodes its key again.
        if (getFirstExtraKey() != null) {
            // A null intent and a missing extra both set packageName to null.
            model.packageName = intent != null ? intent.getStringExtra(this.getFirstExtraKey()) : null;
        }

        if (getSecondExtraKey() != null) {
            // The class name is read independently of the package name, so the bean may hold one
            // without the other.
            model.className = intent != null ? intent.getStringExtra(this.getSecondExtraKey()) : null;
        }

        if (getIntExtraKey() != null) {
            // A null intent or a missing extra both give 0, so a real count of 0 cannot be told
            // apart from an absent value.
            model.badgeCount = intent != null ? intent.getIntExtra(this.getIntExtraKey(), 0) : 0;
        }

        // The bean is returned even when every field stayed unset, so callers get a bean for any
        // matched action.
        return model;
    }

    /**
     * All four values come from StringDecryptor.decode, so package, class and count are each
     * looked up by a decoded key.
     */
    public static final class DefaultExtrasParser extends ExtraIntentParser {
        @Override
        @Nullable
        public String getFirstExtraKey() {
            return StringDecryptor.decode("", "");
        }

        @Override
        @Nullable
        public String getSecondExtraKey() {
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

    /**
     * Same shape as DefaultExtrasParser: the three keys and the action each come from
     * StringDecryptor.decode.
     */
    public static final class EmptyExtrasParser extends ExtraIntentParser {
        @Override
        @Nullable
        public String getFirstExtraKey() {
            return StringDecryptor.decode("", "");
        }

        @Override
        @Nullable
        public String getSecondExtraKey() {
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

    /**
     * Same shape as DefaultExtrasParser: every value is decoded on each call.
     */
    public static final class BlankExtrasParser extends ExtraIntentParser {
        @Override
        @Nullable
        public String getFirstExtraKey() {
            return StringDecryptor.decode("", "");
        }

        @Override
        @Nullable
        public String getSecondExtraKey() {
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

    /**
     * Returns null for the second key, so parse never sets className for intents with this
     * parser's action.
     */
    public static final class NoSecondKeyAltParser extends ExtraIntentParser {
        @Override
        @Nullable
        public String getFirstExtraKey() {
            return StringDecryptor.decode("", "");
        }

        @Override
        @Nullable
        public String getSecondExtraKey() {
            return null;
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

    public static final class NoSecondKeyParser extends ExtraIntentParser {
        @Override
        @Nullable
        public String getFirstExtraKey() {
            return StringDecryptor.decode("", "");
        }

        @Override
        @Nullable
        public String getSecondExtraKey() {
            return null;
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
