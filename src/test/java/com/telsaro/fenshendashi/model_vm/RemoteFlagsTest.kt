package com.telsaro.fenshendashi.model_vm

import android.app.Application
import android.os.Bundle
import android.os.Looper
import app.ads.compat.ReviewManager
import app.constants.FeatureFlags
import appcontext.BaseContextInitializer
import com.telsaro.fenshendashi.ConfigServer
import com.telsaro.fenshendashi.net.repository.ReviewRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The review flags and the config, against a config server on loopback, ConfigServer, which `fenshendashi.server.url` points the client at:
 * the review flags and the config are fetched, saved by ReviewSaver/ConfigSaver and read back by
 * ReviewManager; a failed fetch goes to the repository's error handlers and leaves what was saved.
 * (All hidden keys are "": the channel meta-data key, and the one key both savers write.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteFlagsTest {

    private lateinit var server: MockWebServer
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        BaseContextInitializer.initContext(app)
        server = ConfigServer.fresh()
        // This install's channel, read by AppMetaHelper from the manifest meta-data.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("", "huawei") }
    }

    @Test
    fun reviewFlagsLoadedAtSplashSteerTheSplashes() {
        server.enqueue(MockResponse().setBody(
            """[{"channel":"other","review":true},{"channel":"huawei","review":false,"showHostSplash":false}]"""))
        assertTrue(ReviewManager.shouldShowHostSplash(app))

        SplashVM(app).loadReviews()
        val deadline = System.currentTimeMillis() + 10_000
        while (FeatureFlags.getString("", null) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(server.takeRequest(1, TimeUnit.SECONDS)!!.path!!.startsWith("/getReviewData_cm"))
        assertFalse(ReviewManager.isReviewEnabled(app))
        assertFalse(ReviewManager.shouldShowHostSplash(app))
        assertTrue(ReviewManager.shouldShowPluginSplash(app))
        assertTrue(ReviewManager.shouldShowMainFree(app))
    }

    @Test
    fun configFetchedAndSaved() {
        val body = """{"adInterval":45,"noticeText":"Servers move on Friday","switches":{"floatKit":true}}"""
        server.enqueue(MockResponse().setBody(body))
        fetchThrough(ReviewRepository().fetchSpConfig(), ConfigSaver)

        assertTrue(server.takeRequest(1, TimeUnit.SECONDS)!!.path!!.startsWith("/getSpConfig_cm"))
        assertEquals(body, FeatureFlags.getString("", null))
    }

    @Test
    fun serverErrorEmitsNullAndKeepsSavedFlags() {
        val saved = """[{"channel":"huawei","review":true}]"""
        FeatureFlags.saveString("", saved)
        server.enqueue(MockResponse().setResponseCode(500))

        val emitted = fetchThrough(ReviewRepository().fetchReviewBean(), ReviewSaver)

        assertEquals(listOf(null), emitted)
        assertEquals(saved, FeatureFlags.getString("", null))
        assertTrue(ReviewManager.isReviewEnabled(app))
        assertFalse(ReviewManager.shouldShowHostSplash(app))
    }

    @Test
    fun unreadableConfigLeavesNothingSaved() {
        server.enqueue(MockResponse().setBody("<html>busy</html>"))

        val emitted = fetchThrough(ReviewRepository().fetchSpConfig(), ConfigSaver)

        assertEquals(listOf(null), emitted)
        assertEquals(null, FeatureFlags.getString("", null))
    }

    /** Collects [flow] into [saver] as the VMs do, and gives what it emitted. */
    private fun <T> fetchThrough(flow: Flow<T>, saver: FlowCollector<T>): List<T> = runBlocking {
        val emitted = mutableListOf<T>()
        flow.collect { emitted += it; saver.emit(it) }
        emitted
    }
}
