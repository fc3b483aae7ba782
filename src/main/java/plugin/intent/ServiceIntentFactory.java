/*
 * Wraps a clone's service request in an intent aimed at a component of the host package, whose
 * class name is the preset service prefix followed by the process id. The start intent carries the
 * ServiceInfo, the original intent and the user id as extras; the bind intent builds on it and
 * adds the flags and, when given, the connection binder.
 */
package plugin.intent;

import android.app.IServiceConnection;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.crypto.StringDecryptor;

/** Builds the intents that start or bind a clone's service through the preset service of its process. */
public class ServiceIntentFactory {
    public static final String PRESET_SERVICE = StringDecryptor.decode("", "");
    public static final String KEY_SERVICE_INFO = StringDecryptor.decode("", "");
    public static final String KEY_INTENT = StringDecryptor.decode("", "");
    public static final String KEY_USER_ID = StringDecryptor.decode("", "");
    public static final String KEY_FLAGS = StringDecryptor.decode("", "");
    public static final String KEY_CONNECTION = StringDecryptor.decode("", "");

    public static Intent createStartIntent(int processId, ServiceInfo serviceInfo, Intent intent, int userId) {
        Intent proxy = new Intent();
        // Example: processId 2 gives the class name PRESET_SERVICE followed by "2", in the package
        // that the KLPluginCoreJava instance holds as hostPackageName.
        proxy.setComponent(new ComponentName(KLPluginCoreJava.getInstance().hostPackageName, PRESET_SERVICE + processId));
        proxy.putExtra(KEY_SERVICE_INFO, serviceInfo);
        proxy.putExtra(KEY_INTENT, intent);
        proxy.putExtra(KEY_USER_ID, userId);
        return proxy;
    }

    public static Intent createBindIntent(int processId, ServiceInfo serviceInfo, Intent intent, int flags, int userId, IServiceConnection connection) {
        Intent proxy = createStartIntent(processId, serviceInfo, intent, userId);
        proxy.putExtra(KEY_FLAGS, flags);
        // A null connection leaves the KEY_CONNECTION extra out.
        if (connection != null) {
            Bundle bundle = new Bundle();
            // Intent extras take an IBinder only inside a Bundle, so the binder is wrapped under
            // the same key.
            bundle.putBinder(KEY_CONNECTION, connection.asBinder());
            proxy.putExtra(KEY_CONNECTION, bundle);
        }
        return proxy;
    }
}
