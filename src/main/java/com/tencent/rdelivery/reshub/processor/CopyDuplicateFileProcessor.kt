/*
 * Lets the chain skip the download when the file at originLocal already passes its check.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResLoadRequest

/**
 * 原始文件已在本地（如上次下载后未处理完）且校验通过时，不再下载
 */
internal class CopyDuplicateFileProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.COPY_DUPLICATE_FILE_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val resConfig = req.resConfig
        // An empty md5 always forces a download, whatever is on disk. DownloadProcessor reads
        // originFileReady to decide whether to fetch.
        req.originFileReady = resConfig != null && resConfig.md5.isNotEmpty() && resConfig.checkOriginFileValid()
        chain.next(req)
    }
}
