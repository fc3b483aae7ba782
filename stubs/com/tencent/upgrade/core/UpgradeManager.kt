// Stand-in for the Tencent upgrade SDK's com.tencent.upgrade.core.UpgradeManager (outside SDK): the SDK's
// server can't be had, so a check asks the server that the system property "com.tencent.upgrade.server.url"
// names (a GET whose JSON body is the strategy; 204 or none named: "no strategy"), answering on the main
// thread; a download fails at once. Only the members the app calls.
package com.tencent.upgrade.core

import android.app.Application
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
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

    fun init(application: Application, config: UpgradeConfig) {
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
                            200 -> callback.onReceiveStrategy(Gson().fromJson(body, UpgradeStrategy::class.java))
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
        listener.onDownloadFullFileStart()
        listener.onDownloadFullFileEnd(false, -1, "no upgrade server")
        listener.onGetFullApkPathFailed()
    }

    fun startInstall(basicInfo: ApkBasicInfo?, apkPath: String?) {}
}
