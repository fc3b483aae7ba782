/*
 * Runs the manifest's application class against a MockWebServer that plays the config server. The
 * server starts once for the class, and its root URL is published through the
 * NetworkHolder.SERVER_PROPERTY system property, which is cleared again after all tests. The
 * splash tests enqueue a 500 for any config request the splash makes. settle alternates short real
 * sleeps with main-looper idling, so work finished on other threads can post its results before
 * the asserts run.
 */
package com.telsaro.fenshendashi.ui_act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import app.ads.compat.ReviewManager;
import app.constants.FeatureFlags;
import app.network.NetworkHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaro.fenshendashi.DaShiApp;
import com.telsaro.fenshendashi.R;
import com.telsaro.fenshendashi.dialog.PrivacyDialog;
import com.telsaro.fenshendashi.model.ReviewBean;
import com.telsaro.fenshendashi.model_vm.SplashVM;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 1-3 from the program's start (the manifest's DaShiApp, the launcher SplashActivity): the privacy
 * dialog on first start, agree and reject, and the review flags loaded from a local config server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * One server is shared by every test, and it hands out responses in the order they were
     * enqueued.
     */
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        System.setProperty(NetworkHolder.SERVER_PROPERTY, server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // The property is cleared before shutdown so later test classes in the same JVM do not
        // point at a closed server.
        System.clearProperty(NetworkHolder.SERVER_PROPERTY);
        server.shutdown();
    }

    @Test
    public void firstStartAgreeGoesOnToMain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // No @Config is given here, so Robolectric uses the manifest's application, which must be
        // DaShiApp.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DaShiApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // On first start the splash must show a PrivacyDialog.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.P).performClick();
        settle();
        // After the click on P and a settle, the flag read through FeatureFlags.loadBoolean must
        // be true. The dialog must be closed, MainActivity started and the splash finishing.
        assertTrue(FeatureFlags.loadBoolean("", false));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rejectFinishes() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.O).performClick();
        // Clicking O must finish the splash, leave that flag false and start nothing.
        assertTrue(splash.isFinishing());
        assertFalse(FeatureFlags.loadBoolean("", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void reviewFlagsSavedAndServerErrorKeepsDefaults() throws Exception {
        SplashVM vm = new SplashVM(RuntimeEnvironment.getApplication());
        server.enqueue(new MockResponse().setResponseCode(500));
        vm.loadReviews();
        // takeRequest waits up to 5 seconds, so this fails if loadReviews never reaches the
        // server.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        settle();
        assertNull(FeatureFlags.getString("", null));
        // After the 500 nothing is saved, and shouldShowHostSplash keeps its default of true.
        assertTrue(ReviewManager.INSTANCE.shouldShowHostSplash(RuntimeEnvironment.getApplication()));

        // The single entry leaves out showPluginSplash, yet the saved copy is expected to read it
        // as true below.
        server.enqueue(new MockResponse().setBody("[{\"channel\":\"store\",\"review\":true,\"showHostSplash\":false}]"));
        vm.loadReviews();
        // The request path must contain getReviewData_cm.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("getReviewData_cm"));
        // Polls for the saved value, because it is not there yet when loadReviews returns. Up to
        // 50 settle rounds of about 200 ms of real sleep each allow roughly 10 seconds in all.
        for (int i = 0; i < 50 && FeatureFlags.getString("", null) == null; i++) settle();
        List<ReviewBean> saved = new Gson().fromJson(FeatureFlags.getString("", null), new TypeToken<List<ReviewBean>>() {}.getType());
        assertEquals(1, saved.size());
        assertEquals("store", saved.get(0).getChannel());
        assertTrue(saved.get(0).getReview());
        assertFalse(saved.get(0).getShowHostSplash());
        assertTrue(saved.get(0).getShowPluginSplash());
    }

    /**
     * Each of the ten rounds sleeps 20 ms so other threads can run. It then idles the main looper
     * by 50 ms of Robolectric time so anything they posted runs. That is about 200 ms of real time
     * per call.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
