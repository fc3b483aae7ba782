package com.telsaro.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telsaro.runtime.exportd.api.KLApi;
import com.telsaro.runtime.xspace_engine.ProxyFrameworkServiceManagerCP;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.app.IKLPluginAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.oaid.PluginManagerStub;
import app.servicemanager.proxy.ProxyServiceManager;

/**
 * The runtime set up in the main process, and a runtime service handed to a caller through the
 * service-manager provider. Every service name is the hidden string "", so the provider holds one binder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuntimeSetUpTest {

    @Test
    public void mainProcessSetUpAndAServiceHandedOut() {
        Application app = RuntimeEnvironment.getApplication();
        KLPluginCoreJava.instance = null;
        ProxyServiceManager.clearServiceContainer();
        KLApi.applicationAttachBaseContext(app, null);
        boolean[] mainCalled = {false};
        KLApi.applicationOnCreate(() -> mainCalled[0] = true, null, null, null);

        KLPluginCoreJava core = KLPluginCoreJava.getInstance();
        assertTrue(KLApi.isCoreStarted());
        assertTrue(core.isMainProcess());
        assertTrue(mainCalled[0]);
        assertEquals(app.getPackageName(), core.getHostPackageName());

        // the service-manager provider starts the runtime's services
        PluginManagerStub.instance = null;
        ProxyFrameworkServiceManagerCP.initialized = false;
        Robolectric.buildContentProvider(ProxyFrameworkServiceManagerCP.class).create(core.getServiceManagerAuthority());
        assertTrue(ProxyFrameworkServiceManagerCP.isInitialized());
        ProxyFrameworkServiceManagerCP.binders.put("", PluginManagerStub.getInstance());
        IKLPluginAppManager manager = core.getAppManager();
        assertSame(PluginManagerStub.getInstance(), manager);
        ProxyFrameworkServiceManagerCP.binders.clear();
        ProxyFrameworkServiceManagerCP.initialized = false;
        ProxyServiceManager.clearServiceContainer();
        KLPluginCoreJava.instance = null;
    }
}
