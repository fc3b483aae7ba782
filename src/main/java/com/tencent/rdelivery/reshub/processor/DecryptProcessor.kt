/*
 * Passes the request to the next processor unchanged. Its place in the chain comes only from
 * DECRYPT_PRI.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest

/**
 * 解密：配置未标记加密时跳过（本项目的资源配置不带此类信息）
 */
internal class DecryptProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.DECRYPT_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        // The downloaded file is left as it is and no request flag changes.
        chain.next(req)
    }
}
