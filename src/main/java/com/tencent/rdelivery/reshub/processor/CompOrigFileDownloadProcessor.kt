/*
 * Passes the request to the next processor unchanged. Its place in the chain comes only from
 * COMP_ORIG_FILE_DOWNLOAD_PRI.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest

/**
 * 压缩原始文件下载：配置未下发压缩包时跳过（本项目的资源配置不带此类信息）
 */
internal class CompOrigFileDownloadProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.COMP_ORIG_FILE_DOWNLOAD_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        // Nothing is downloaded, and no request flag is set that would let DownloadProcessor skip.
        chain.next(req)
    }
}
