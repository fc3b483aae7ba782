package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest

/**
 * 增量补丁：配置未下发补丁时跳过（本项目的资源配置不带此类信息）
 */
internal class TryPatchProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.TRY_PATCH_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        chain.next(req)
    }
}
