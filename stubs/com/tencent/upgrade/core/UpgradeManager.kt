// Stand-in for the Tencent upgrade SDK's com.tencent.upgrade.core.UpgradeManager (outside SDK): there is
// no upgrade server, so a check answers with the strategy it was handed (`strategy`, none by default:
// "no strategy"), and a download fails at once. Only the members the app calls.
package com.tencent.upgrade.core

import android.app.Application
import com.tencent.upgrade.bean.ApkBasicInfo
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback

class UpgradeManager private constructor() {
    companion object {
        private val instance = UpgradeManager()
        @JvmStatic
        fun getInstance(): UpgradeManager = instance
    }

    var config: UpgradeConfig? = null
        private set
    /** The strategy a check answers with; null: no upgrade. */
    var strategy: UpgradeStrategy? = null

    fun init(application: Application, config: UpgradeConfig) {
        this.config = config
    }

    fun checkUpgrade(isManual: Boolean, customParams: Map<String, String>?, callback: UpgradeStrategyRequestCallback) {
        val s = strategy
        if (s == null) callback.onReceivedNoStrategy() else callback.onReceiveStrategy(s)
    }

    fun startDownloadWithoutInstall(listener: AbsApkInfoHandler.HandleResultListener) {
        listener.onDownloadFullFileStart()
        listener.onDownloadFullFileEnd(false, -1, "no upgrade server")
        listener.onGetFullApkPathFailed()
    }

    fun startInstall(basicInfo: ApkBasicInfo?, apkPath: String?) {}
}
