/*
 * Redirects the DropBoxManager obtained from the host context to the hook proxy and registers one
 * hook that answers one method with a constant null. hookService runs the base setup first and
 * only then writes the proxy into the manager's service field.
 */
package app.dropbox;

import osref.DropBoxManagerRef;

import android.os.DropBoxManager;

import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;

import app.crypto.StringDecryptor;

import app.hook8.BaseHookSet;
import app.hook8.ConstantResultHook;

public class DropBoxHook
        extends BaseHookSet {
    @Override
    public void hookService()
            throws Throwable {
        super.hookService();
        DropBoxManager localDropBoxManager = (DropBoxManager) KLPluginCoreJava.getInstance().hostContext.getSystemService(StringDecryptor.decode("", ""));
        try {
            // Point the manager's service field at the hooked proxy
            DropBoxManagerRef.mService.set(localDropBoxManager, getInvocationStub().getProxyInterface());
            return;
        } catch (Exception localException) {
            // If the reflective write fails, the manager keeps its original service, and the
            // failure is only printed.
            localException.printStackTrace();
        }
    }

    public DropBoxHook() {
        super(StringDecryptor.decode("", ""), StringDecryptor.decode("", ""));
    }

    @Override
    public void installHooks() {
        addMethodHook(new ConstantResultHook(StringDecryptor.decode("", ""), null));
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
