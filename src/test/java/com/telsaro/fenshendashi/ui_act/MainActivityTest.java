package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import app.config.StringDecoder;
import app.oaid.PluginManagerStub;
import app.oaid.WindowManagerStub;
import com.telsaro.fenshendashi.ConfigServer;
import com.telsaro.fenshendashi.databinding.FragmentMainBinding;
import com.telsaro.fenshendashi.dialog.ExitConfirmDialog;
import com.telsaro.fenshendashi.dialog.MorePopupWindow;
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstallWithoutIcon;
import com.telsaro.fenshendashi.ui_act.fragments.MainFragment;
import com.telsaro.fenshendashi.ui_act.fragments.MineFragment;
import com.telsaro.fenshendashi.ui_act.fragments.ToolsFragment;
import com.telsaro.runtime.xspace_engine.ProxyFrameworkServiceManagerCP;
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava;
import com.telsaro.runtime.xspace_engine.foreground.KeepEngineForegroundService;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowService;

/**
 * The main screen on the app's own start: the storage permission prompt, the keep-alive service (its notification
 * back when it is started again after a stop), the add and more buttons, the three tabs, back asks
 * to exit, and a picked app becomes a tile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        ProxyFrameworkServiceManagerCP.binders.clear();
    }

    @Test
    public void tabsSwitchAndBackAsksToExit() throws Exception {
        ConfigServer.fresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getFragment(0) instanceof MainFragment && main.getFragment(0).isVisible());
        // notifications are allowed: the keep-alive service is started
        Intent keepAlive = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepEngineForegroundService.class.getName(), keepAlive.getComponent().getClassName());
        // the storage permission, not granted and needing no rationale yet, is asked for
        assertEquals(1008633, shadowOf(main).getLastRequestedPermission().requestCode);

        // the top bar: add opens the app list for its pick, more shows the more menu
        FragmentMainBinding top = ((MainFragment) main.getFragment(0)).getMDataBinding();
        top.firstImage.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PhonesAppActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(1086118, pick.requestCode);
        top.secondImage.performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof MorePopupWindow);

        main.getMDataBinding().titleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragment(1) instanceof ToolsFragment && main.getFragment(1).isVisible());
        assertTrue(main.getMDataBinding().titleText.isSelected() && !main.getMDataBinding().subtitleText.isSelected());
        assertFalse(main.getFragment(0).isVisible());
        main.getMDataBinding().footerText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragment(2) instanceof MineFragment && main.getFragment(2).isVisible());

        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog && dialog.isShowing());
    }

    @Test
    public void keepAliveServiceStartedAgainAfterItsStopShowsItsNotificationAgain() {
        ServiceController<KeepEngineForegroundService> keepAlive =
                Robolectric.buildService(KeepEngineForegroundService.class).create();
        ShadowService shadow = shadowOf(keepAlive.get());
        assertFalse(shadow.isForegroundStopped());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(KeepEngineForegroundService.STOP_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.isForegroundStopped());

        keepAlive.startCommand(0, 1);
        assertFalse(shadow.isForegroundStopped());
    }

    @Test
    public void pickedAppIsInstalledAndShownAsATile() throws Exception {
        ConfigServer.fresh();
        android.app.Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "device/tiny.apk");
        apk.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/plugin/tiny.apk")) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        PackageInfo device = new PackageInfo();
        device.packageName = "com.example.tiny";
        device.applicationInfo = new ApplicationInfo();
        device.applicationInfo.packageName = device.packageName;
        device.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(device);
        // the start's service-manager provider starts the runtime's services (a former test's dropped first);
        // the app manager then goes under the one hidden service name ""
        WindowManagerStub.instance = null;
        PluginManagerStub.instance = null;
        ProxyFrameworkServiceManagerCP.initialized = false;
        Robolectric.buildContentProvider(ProxyFrameworkServiceManagerCP.class)
                .create(KLPluginCoreJava.getInstance().getServiceManagerAuthority());
        ProxyFrameworkServiceManagerCP.binders.put("", PluginManagerStub.getInstance());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment grid = (MainFragment) main.getFragment(0);
        int before = grid.getAdapter().pluginCount();
        AppInfoToBeInstallWithoutIcon picked = new AppInfoToBeInstallWithoutIcon();
        picked.packageName = device.packageName;
        ArrayList<AppInfoToBeInstallWithoutIcon> apps = new ArrayList<>();
        apps.add(picked);
        SystemClock.sleep(1000);
        // picking nothing (back from the list) installs nothing
        main.onActivityResult(1086118, Activity.RESULT_CANCELED, null);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, grid.getAdapter().pluginCount());
        main.onActivityResult(1086118, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(StringDecoder.decrypt("", ""), apps));
        for (int i = 0; i < 100 && grid.getAdapter().pluginCount() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(before + 1, grid.getAdapter().pluginCount());
        assertTrue(grid.getAdapter().getPlugins().stream().anyMatch(p -> p != null && device.packageName.equals(p.packageName)));
    }
}
