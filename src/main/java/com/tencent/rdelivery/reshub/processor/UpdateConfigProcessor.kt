/*
 * Last step of a successful load: it stores the request's config through the config manager and
 * finishes loading as successful.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest

/**
 * 保存资源配置到本地，完成加载
 */
internal class UpdateConfigProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.UPDATE_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val resConfig = req.resConfig
        if (resConfig == null) {
            unexpectedEnd(chain, req, 205)
            return
        }
        // The save comes before onComplete, so the saved config is what LocalResStatusChecker and
        // later loads see.
        req.configManager.saveResConfig(resConfig)
        onComplete(true, ProcessorChainSetupKt.UPDATE_PRI, req, chain, null)
    }
}
