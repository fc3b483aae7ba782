package app.channel;

import android.content.Intent;

import app.crypto.StringDecryptor;

/** Reads back the clone's intent that ProxyIntentUtils.buildProxyIntent put into a proxy intent's selector. */
public class ProxyPendingIntents {
    public static Intent unwrap(Intent intent) {
        Intent selector = intent.getSelector();
        if (selector == null) {
            return null;
        }
        selector.setExtrasClassLoader(ProxyPendingIntents.class.getClassLoader());
        Object proxy = selector.getExtras() == null ? null : selector.getExtras().get(StringDecryptor.stringFog("", ""));
        return proxy instanceof Intent ? (Intent) proxy : null;
    }
}
