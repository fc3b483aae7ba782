/*
 * Unpacks zip resources beside the downloaded file and points the config's local path at the
 * unpacked folder. It skips non-zip resources and those the unzip delegate declines, leaving local
 * empty as ConfigAnalyzeProcessor set it.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo
import java.io.File

/**
 * zip 资源解压到资源目录下的 unzip 目录
 */
internal class UnzipProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.UNZIP_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val resConfig = req.resConfig
        if (resConfig == null) {
            unexpectedEnd(chain, req, 205)
            return
        }
        if (!resConfig.isZip || !ResHubCenter.unzipConfigDelegate.needUnzip(req.appInfo, resConfig)) {
            chain.next(req)
            return
        }
        onProgress(8, req, null)
        // The folder sits next to the downloaded file. For example,
        // <storage>/banner/3_12/res_banner unpacks into <storage>/banner/3_12/unzip.
        val dest = File(File(resConfig.originLocal).parentFile, "unzip").absolutePath
        val ok = try {
            // Any exception from unzipping counts the same as a false result.
            FileUtil.unzip(resConfig.originLocal, dest)
        } catch (e: Exception) {
            false
        }
        onProgress(9, req, null)
        if (!ok) {
            // The partly filled folder is removed before failing with 2007.
            FileUtil.delete(File(dest), true)
            onComplete(false, ProcessorChainSetupKt.UNZIP_PRI, req, chain, ErrorInfo().apply {
                errorCode = 2007
                extraMessage = "Unzip Fail: ${resConfig.originLocal}"
            })
            return
        }
        resConfig.local = dest
        chain.next(req)
    }
}
