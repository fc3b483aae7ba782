/*
 * Passes the request to the next processor unchanged, so the chain moves on towards a full
 * download.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest

/**
 * 大文件补丁：配置未下发补丁时直接进入全量下载（本项目的资源配置不带此类信息）
 */
internal class BigResPatchProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.TRY_BIG_RES_PATCH_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        // No field of the request changes here. Because bigResPatchChecked is not set,
        // DownloadProcessor still downloads.
        chain.next(req)
    }
}
