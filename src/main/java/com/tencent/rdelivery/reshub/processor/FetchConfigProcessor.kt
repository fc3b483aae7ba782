/*
 * Loads the resource's remote config into the request before the chain analyses it. With no
 * delivery client the request goes on with whatever config it already has. Otherwise the chain
 * resumes from the delivery callback, either with the fresh config or, on failure, with the one
 * the client already holds.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.SingleReqResultListener
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.fetch.toResConfig

/**
 * 拉取资源的远程配置
 */
internal class FetchConfigProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.FETCH_CONFIG_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val delivery = req.rDelivery
        // Status 0 is reported before the request, so it appears even when no client exists.
        onProgress(0, req, null)
        if (delivery == null) {
            chain.next(req)
            return
        }
        delivery.requestSingleRemoteData(req.resId, object : SingleReqResultListener {
            override fun onSuccess(data: RDeliveryData?) {
                // Mode 4 accepts only a config whose taskId equals the request's. A mismatch or
                // missing data leaves resConfig null, which ConfigAnalyzeProcessor fails with
                // 1004.
                req.resConfig = data?.toResConfig()?.takeIf { req.mode != 4 || it.taskId == req.taskId }
                chain.next(req)
            }

            override fun onFail(reason: String) {
                LogDebug.w(TAG, "Fetch ${req.resId} failed: $reason")
                // 请求失败时用已拉取过的配置
                req.resConfig = delivery.getRDeliveryDataByKey(req.resId, null, true)?.toResConfig()
                chain.next(req)
            }
        })
    }

    companion object {
        private const val TAG = "FetchConfig"
    }
}
