/*
 * When auto preload is enabled, requests the full remote config on a network thread and preloads
 * every resource flagged for it through the hub's batch preload.
 */
package com.tencent.rdelivery.reshub.loader

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.fetch.toResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil

/**
 * 自动预加载：开启时，全量配置更新后预加载标记了自动预加载的资源
 */
class AutoPreloadLoader(private val delivery: RDelivery, private val hub: IResHub, private val appInfo: AppInfo) {
    fun start() {
        // Does nothing before init or when the parameters disable auto preload.
        if (!ResHubCenter.isParamsInitialized || !ResHubCenter.getParams().enableAutoPreload) return
        ThreadUtil.runNetInThread("AutoPreload") {
            delivery.requestFullRemoteData(object : FullReqResultListener {
                override fun onSuccess(datas: List<RDeliveryData>) {
                    // Entries that are not resource configs are dropped, only autoPreload == 1
                    // counts, and the set removes repeated ids.
                    val ids = datas.mapNotNull { it.toResConfig() }.filter { it.autoPreload == 1 }.map { it.id }.toSet()
                    if (ids.isNotEmpty()) {
                        LogDebug.i(TAG, "Auto Preload ${appInfo.key}: $ids")
                        // No callback is passed, so results are not reported back here.
                        hub.batchPreloadLatest(ids, null)
                    }
                }

                override fun onFail(reason: String) {
                    LogDebug.w(TAG, "Auto Preload Fail: $reason")
                }
            })
        }
    }

    companion object {
        private const val TAG = "AutoPreloadLoader"
    }
}
