package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.constants.FeatureFlags;
import com.telsaro.fenshendashi.ConfigServer;
import com.telsaro.fenshendashi.DaShiApp;
import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.dialog.PrivacyDialog;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start (the manifest's DaShiApp, the launcher SplashActivity): the privacy
 * dialog on first start, agree and reject (the review flags that the splash loads: RemoteFlagsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        ConfigServer.fresh();
    }

    @Test
    public void firstStartAgreeGoesOnToMain() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DaShiApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.P).performClick();
        settle();
        assertTrue(FeatureFlags.loadBoolean("", false));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rejectFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.O).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(FeatureFlags.loadBoolean("", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
