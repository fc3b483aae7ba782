// Stand-in for the Tencent upgrade SDK's com.tencent.upgrade.core.UpgradeManager (outside SDK): the SDK's
// server can't be had, so a check asks the server that the system property "com.tencent.upgrade.server.url"
// names (a GET whose JSON body is the strategy; 204 or none named: "no strategy"), answering on the main
// thread. A download fetches the APK that the last strategy names (ApkBasicInfo.downloadUrl) into the cache,
// reporting start, percent and the file's path (or the failure) from its own thread; an install hands the file
// to the system's package installer through the manifest's FileProvider. Only the members the app calls.
package com.tencent.upgrade.core

import android.app.Application
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class UpgradeManager private constructor() {
    companion object {
        private val instance = UpgradeManager()
        @JvmStatic
        fun getInstance(): UpgradeManager = instance
    }

    var config: UpgradeConfig? = null
        private set

    private var application: Application? = null

    /** The strategy that the last check fetched: its APK is what a download fetches. */
    private var strategy: UpgradeStrategy? = null

    fun init(application: Application, config: UpgradeConfig) {
        this.application = application
        this.config = config
    }

    fun checkUpgrade(isManual: Boolean, customParams: Map<String, String>?, callback: UpgradeStrategyRequestCallback) {
        val server = System.getProperty("com.tencent.upgrade.server.url")
        if (server.isNullOrEmpty()) callback.onReceivedNoStrategy()
        else Thread {
            // the answer is handed to the callback on the main thread
            val main = Handler(Looper.getMainLooper())
            try {
                val conn = URL(server).openConnection() as HttpURLConnection
                try {
                    val code = conn.responseCode
                    val body = if (code == 200) conn.inputStream.bufferedReader().readText() else null
                    main.post {
                        when (code) {
                            200 -> callback.onReceiveStrategy(Gson().fromJson(body, UpgradeStrategy::class.java).also { strategy = it })
                            204 -> callback.onReceivedNoStrategy()
                            else -> callback.onFail(code, "http $code")
                        }
                    }
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                main.post { callback.onFail(-1, e.message) }
            }
        }.start()
    }

    fun startDownloadWithoutInstall(listener: AbsApkInfoHandler.HandleResultListener) {
        val info = strategy?.apkBasicInfo
        listener.onDownloadFullFileStart()
        Thread {
            try {
                val url = info?.downloadUrl ?: throw IOException("no strategy with an APK")
                val conn = URL(url).openConnection() as HttpURLConnection
                try {
                    if (conn.responseCode != 200) throw IOException("http ${conn.responseCode}")
                    val file = File(application!!.cacheDir, "upgrade/${info.versionCode}.apk")
                    file.parentFile!!.mkdirs()
                    val total = conn.contentLengthLong
                    var done = 0L
                    var reported = -1L
                    conn.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var n = input.read(buffer)
                            while (n >= 0) {
                                output.write(buffer, 0, n)
                                done += n
                                // once a whole percent: each report is a post to the dialog's UI thread
                                if (total > 0 && done * 100 / total != reported) {
                                    reported = done * 100 / total
                                    listener.onUpdateFullFileDownloadPercent(done.toFloat() / total)
                                }
                                n = input.read(buffer)
                            }
                        }
                    }
                    listener.onDownloadFullFileEnd(true, 0, null)
                    listener.onGetFullApkPath(info, file.path)
                } finally {
                    conn.disconnect()
                }
            } catch (e: Exception) {
                listener.onDownloadFullFileEnd(false, -1, e.message)
                listener.onGetFullApkPathFailed()
            }
        }.start()
    }

    fun startInstall(basicInfo: ApkBasicInfo?, apkPath: String?) {
        val app = application ?: return
        if (apkPath == null) return
        val uri = FileProvider.getUriForFile(app, app.packageName + ".upgrade", File(apkPath))
        app.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
