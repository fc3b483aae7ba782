package app.oaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.telsaro.runtime.exportd.api.KLApi;
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo;
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult;
import com.telsaro.runtime.xspace_engine.ProxyFrameworkServiceManagerCP;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.mod.manager.pkg.IKLPluginPackageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import app.plugin.manager.PackageManagerProxy;
import app.plugin2.PluginPkgCache;
import app.servicemanager.proxy.ProxyServiceManager;

/**
 * On the app's own start (DaShiApp): a device app installed as a clone through KLApi (the app manager reached through the runtime's
 * service-manager provider), its components answered by the package manager, kept across a restart, fixed up
 * (its APK copied again), removed.
 * tiny.apk is aapt's build of resources/plugin/tiny-AndroidManifest.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPackagesTest {
    private static final String PKG = "com.example.tiny";

    private Application app;
    private File deviceApk;
    private InstallPluginResult lastResult;
    private InstalledPluginAppInfo lastInfo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        deviceApk = new File(app.getCacheDir(), "device/tiny.apk");
        deviceApk.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/plugin/tiny.apk")) {
            Files.copy(in, deviceApk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PackageInfo device = new PackageInfo();
        device.packageName = PKG;
        device.applicationInfo = new android.content.pm.ApplicationInfo();
        device.applicationInfo.packageName = PKG;
        device.applicationInfo.sourceDir = deviceApk.getPath();
        shadowOf(app.getPackageManager()).installPackage(device);

        startServices();
    }

    /** The sandbox's statics outlive the test: leave no runtime behind for the next one. */
    @After
    public void tearDown() {
        ProxyFrameworkServiceManagerCP.binders.clear();
        ProxyServiceManager.clearServiceContainer();
        PackageManagerProxy.getInstance().clearManager();
        PluginPkgCache.pluginPackages.clear();
        WindowManagerStub.instance = null;
        PluginManagerStub.instance = null;
        PackageManagerStub.instance = null;
        ProxyFrameworkServiceManagerCP.initialized = false;
    }

    /**
     * A start of the main process: the manifest's service-manager provider starts the runtime's services
     * (PluginServiceInit.initPlugins). Memory state, also a former test's, is dropped first.
     */
    private void startServices() {
        PluginPkgCache.pluginPackages.clear();
        WindowManagerStub.instance = null;
        PluginManagerStub.instance = null;
        PackageManagerStub.instance = null;
        ProxyFrameworkServiceManagerCP.initialized = false;
        Robolectric.buildContentProvider(ProxyFrameworkServiceManagerCP.class)
                .create(KLPluginCoreJava.getInstance().getServiceManagerAuthority());
        assertTrue(ProxyFrameworkServiceManagerCP.isInitialized());
        // every service name is the hidden string "": the provider holds one binder, here the app manager
        ProxyFrameworkServiceManagerCP.binders.put("", PluginManagerStub.getInstance());
    }

    private void installAuto(String packageName) {
        SystemClock.sleep(1000); // KLPluginCoreJava caches "installed?" for 500 ms
        lastResult = null;
        KLApi.installByPackageAsynchronousAuto(packageName, (result, info) -> {
            lastResult = result;
            lastInfo = info;
        });
        assertNotNull(lastResult);
    }

    @Test
    public void installListQueryRestartUninstall() throws Exception {
        installAuto(PKG);
        assertTrue(lastResult.msg, lastResult.success);
        assertEquals(PKG, lastInfo.packageName);
        installAuto(PKG);
        assertTrue(lastResult.success);
        assertEquals(1, lastResult.userId);

        List<InstalledPluginAppInfo> list = KLApi.getInstalledPluginInfoList(app, 1);
        assertEquals(1, list.size());
        assertEquals(PKG, list.get(0).packageName);
        assertArrayEquals(new int[]{0, 1}, KLApi.getInstalledPluginInfo(PKG, 1).getInstalledUsers());
        File copy = new File(app.getFilesDir(), "klplugin/app/" + PKG + "/base.apk");
        assertTrue(copy.isFile());

        startServices();
        assertArrayEquals(new int[]{0, 1}, KLApi.getInstalledPluginInfo(PKG, 1).getInstalledUsers());
        IKLPluginPackageManager pm = IKLPluginPackageManager.Stub.asInterface(WindowManagerStub.getInstance());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PKG);
        ResolveInfo main = pm.resolvePluginIntent(launcher, null, 0L, 1);
        assertEquals(PKG + ".MainActivity", main.activityInfo.name);
        assertEquals(copy.getPath(), main.activityInfo.applicationInfo.sourceDir);
        assertNotEquals(pm.getPluginApplicationInfo(PKG, 0L, 0).dataDir, main.activityInfo.applicationInfo.dataDir);
        assertEquals(PKG + ".TinyService",
                pm.resolvePluginService(new Intent("com.example.tiny.SERVE"), null, 0L, 1).serviceInfo.name);
        assertEquals(PKG + ".TinyProvider", pm.resolveContentProvider("com.example.tiny.provider", 0L, 0).name);
        assertEquals(1, pm.queryPluginIntentReceivers(new Intent("com.example.tiny.PING"), null, 0L, 0).size());
        PackageInfo info = pm.getInstalledPluginPackages(PackageManager.GET_PERMISSIONS, 0).get(0);
        assertEquals("com.example.tiny.permission.TINY", info.permissions[0].name);
        assertEquals(3, info.versionCode);

        // the clone side's client of the package manager, with the package manager under the one name ""
        ProxyFrameworkServiceManagerCP.binders.put("", WindowManagerStub.getInstance());
        PackageManagerProxy.getInstance().clearManager();
        assertEquals(new ComponentName(PKG, PKG + ".MainActivity"),
                KLPluginCoreJava.getInstance().getLaunchIntent(app, PKG, 1).getComponent());
        ProxyFrameworkServiceManagerCP.binders.put("", PluginManagerStub.getInstance());

        boolean[] fixed = {false};
        assertTrue(copy.delete());
        KLApi.fixUpPlugin(PKG, (packageName, ok) -> fixed[0] = ok);
        assertTrue(fixed[0]);
        assertTrue(copy.isFile());
        assertArrayEquals(new int[]{0, 1}, KLApi.getInstalledPluginInfo(PKG, 1).getInstalledUsers());

        assertTrue(KLApi.removePlugin(PKG, 0));
        assertNull(pm.resolvePluginIntent(launcher, null, 0L, 0));
        assertNotNull(pm.resolvePluginIntent(launcher, null, 0L, 1));
        assertTrue(KLApi.removePlugin(PKG, 1));
        assertTrue(KLApi.getInstalledPluginInfoList(app, 1).isEmpty());
        assertFalse(copy.exists());
        startServices();
        SystemClock.sleep(1000);
        assertNull(KLApi.getInstalledPluginInfo(PKG, 1));
    }

    @Test
    public void installingAPackageNotOnTheDeviceFailsThroughTheCallback() {
        installAuto("com.example.absent");
        assertFalse(lastResult.success);
        assertNull(lastInfo);
        assertTrue(KLApi.getInstalledPluginInfoList(app, 0).isEmpty());
    }

    @Test
    public void aCloneIsSeenOnlyByTheUserItIsInstalledFor() throws Exception {
        installAuto(PKG);
        IKLPluginPackageManager pm = IKLPluginPackageManager.Stub.asInterface(WindowManagerStub.getInstance());
        ComponentName service = new ComponentName(PKG, PKG + ".TinyService");
        assertNotNull(pm.getPluginServiceInfo(service, 0L, 0));
        assertNull(pm.getPluginServiceInfo(service, 0L, 1));
        assertTrue(pm.getInstalledPluginPackages(0L, 1).isEmpty());
        assertFalse(KLApi.removePlugin(PKG, 1));
    }
}
