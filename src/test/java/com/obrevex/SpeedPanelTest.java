package com.obrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.obrevex.clickui.ScriptListView;
import com.obrevex.floating.FloatPanel;
import com.obrevex.h5.base_api.H5SpeedStandardApi;
import com.obrevex.h5speed.H5SpeedLauncher;
import com.obrevex.speedlib.api.AiShouYou;
import com.telsaro.runtime.speed.SpeedManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The speed tab sets the speed by SpeedCalculator's rules and reaches the H5 page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedPanelTest {

    @After
    public void tearDown() {
        AiShouYou.mSpeed = 1.0f;
        SpeedManager.INSTANCE.setSpeedOpen(false);
        H5SpeedStandardApi.webView = null;
    }

    @Test
    public void plusAndResetSetTheSpeedAndTheTabBarSwitchesToTheScripts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AiShouYou.init(activity.getApplicationContext(), activity.getClassLoader());
        FloatPanel panel = new FloatPanel(activity, d -> { });
        assertSame(panel.customView, panel.container.getChildAt(0));

        KitViews.byText(panel.customView, "+").performClick();
        KitViews.byText(panel.customView, "+").performClick();
        // Level 3 with the default step 0.5 is 2x, and the runtime's speed switch is on.
        assertEquals(2.0f, AiShouYou.mSpeed, 0f);
        assertTrue(SpeedManager.INSTANCE.speedOpen());
        assertEquals("2.0倍", panel.customView.speedText.getText().toString());

        KitViews.byText(panel.customView, "-").performClick();
        KitViews.byText(panel.customView, "恢复").performClick();
        KitViews.byText(panel.customView, "-").performClick();
        assertEquals(1.0f, AiShouYou.mSpeed, 0f);
        assertFalse(SpeedManager.INSTANCE.speedOpen());

        KitViews.byText(panel.container.getRootView(), "脚本").performClick();
        assertTrue(panel.container.getChildAt(0) instanceof ScriptListView);
    }

    @Test
    public void theSpeedReachesAWebViewFoundOnThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        activity.setContentView(webView);
        H5SpeedLauncher.initH5Timed(activity);
        assertSame(webView, H5SpeedStandardApi.getWebView());

        AiShouYou.setSpeed(3.0f);
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:") && url.endsWith("(3.0);"));
    }
}
