package com.tencent.rdelivery.reshub

import app.update.UpdateHelper
import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.core.ResHubCenter
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResHubLoadTest {
    private val server = MockWebServer()
    private val files = HashMap<String, ByteArray>()
    private val configs = HashMap<String, String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                val id = path.substringAfterLast('/')
                return when {
                    path.startsWith("/config/") && configs[id] != null -> MockResponse().setBody(configs[id]!!)
                    path.startsWith("/files/") && files[id] != null -> MockResponse().setBody(Buffer().write(files[id]!!))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val app = RuntimeEnvironment.getApplication()
        // the app's own set-up, pointed at the local server
        System.setProperty("com.tencent.rdelivery.server.url", server.url("/config").toString())
        UpdateHelper.initResHub(app)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("com.tencent.rdelivery.server.url")
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun serve(id: String, bytes: ByteArray, md5: String = md5(bytes), type: String = "") {
        files[id] = bytes
        configs[id] = """{"id":"$id","version":3,"task_id":7,"download_url":"${server.url("/files/$id")}",""" +
            """"size":${bytes.size},"md5":"$md5","file_type":"$type"}"""
    }

    private class Result : IResCallback {
        val latch = CountDownLatch(1)
        var success = false
        var res: IRes? = null
        var error: IResLoadError? = null
        override fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
            success = isSuccess; res = result; this.error = error
            latch.countDown()
        }
    }

    private fun load(id: String): Result {
        val r = Result()
        ResHubCenter.getResHub("app", "test").load(id, r)
        assertTrue(r.latch.await(10, TimeUnit.SECONDS))
        return r
    }

    @Test
    fun loadsThroughChainThenBatchThenFromLocalStorage() {
        val plain = "hello reshub".toByteArray()
        serve("plain", plain)
        val zipBytes = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("a/b.txt")); it.write("inner".toByteArray()); it.closeEntry() }
        }.toByteArray()
        serve("zipped", zipBytes, type = "zip")
        serve("other", "second".toByteArray())

        // single load: config fetch, download, md5 check, saved locally
        val single = load("plain")
        assertTrue(single.error.toString(), single.success)
        assertEquals("hello reshub", File(single.res!!.localPath!!).readText())
        assertEquals(3L, single.res!!.getResVersion())

        // batch load: a zip resource is unzipped into a folder
        val latch = CountDownLatch(1)
        var all = false
        var resMap: Map<String, IRes> = emptyMap()
        ResHubCenter.getResHub("app", "test").batchLoad(setOf("zipped", "other", ""), object : IBatchCallback {
            override fun onComplete(isAllSuccess: Boolean, resMap0: Map<String, IRes>, errorMap: Map<String, IResLoadError>) {
                all = isAllSuccess; resMap = resMap0; latch.countDown()
            }
        })
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertTrue(all)
        assertEquals(setOf("zipped", "other"), resMap.keys)
        assertEquals("inner", File(resMap["zipped"]!!.localPath, "a/b.txt").readText())

        // a batch of empty ids only has nothing to wait for: it completes at once
        var blankDone = false
        ResHubCenter.getResHub("app", "test").batchLoad(setOf(""), object : IBatchCallback {
            override fun onComplete(isAllSuccess: Boolean, resMap0: Map<String, IRes>, errorMap: Map<String, IResLoadError>) {
                blankDone = isAllSuccess && resMap0.isEmpty()
            }
        })
        assertTrue(blankDone)

        // later loads come from local storage without the network
        val requests = server.requestCount
        val again = load("plain")
        assertTrue(again.success)
        assertEquals(single.res!!.localPath, again.res!!.localPath)
        assertEquals(requests, server.requestCount)
        assertNotNull(ResHubCenter.getResHub("app", "test").get("zipped"))
    }

    @Test
    fun failedHashCheckReportsErrorAndKeepsNoFile() {
        serve("bad", "tampered".toByteArray(), md5 = md5("original".toByteArray()))
        val r = load("bad")
        assertFalse(r.success)
        assertEquals(2006, r.error!!.code())
        assertNull(r.res)
        val dir = File(ResHubCenter.context.filesDir, "res_hub/app/test/bad")
        assertTrue(dir.walk().none { it.isFile && it.name.startsWith("res_") })
        assertNull(ResHubCenter.getResHub("app", "test").get("bad"))
    }
}
