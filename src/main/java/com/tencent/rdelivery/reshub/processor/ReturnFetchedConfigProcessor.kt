/*
 * Final-stage processor that reports progress and then delivers the request's config to
 * GlobalLoadingTask before ending the chain. A missing config is delivered as null and reported
 * with an error code, while a present config is reported without one and has its local path
 * cleared first.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 原始config回调处理链处理器
 */
internal class ReturnFetchedConfigProcessor : AbsProcessor() {
    /**
     * 资源加载失败上报
     * @param req ResLoadRequest
     */
    private fun reportLoadError(req: ResLoadRequest) {
        val errorInfo = ErrorInfo().apply {
            errorCode = 1004
        }
        onProgress(1, req, errorInfo)
    }

    /**
     * 执行回调
     * @param req ResLoadRequest
     * @param resConfig ResConfig?
     * @param chain ProcessorChain
     */
    private fun finishWithConfig(req: ResLoadRequest, resConfig: ResConfig?, chain: ProcessorChain) {
        GlobalLoadingTask.deliver(req, resConfig)
        // end empties the processor list, so any later next call on this chain returns at once.
        chain.end()
    }

    override val priority: Int
        get() = 200

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val resConfig: ResConfig? = req.resConfig
        if (resConfig == null) { // 未匹配到配置
            reportLoadError(req)
        } else {
            // 资源加载上报
            onProgress(1, req, null)
            // 清空本地路径
            resConfig.local = ""
        }
        finishWithConfig(req, resConfig, chain)
    }

}
