/*
 * Runs the real network fetch of the chain. It skips when an earlier step marked the file as
 * ready, and otherwise hands the URL and target path to the configured download delegate. The
 * chain continues from the delegate's completion callback, not from proceed. In the meantime the
 * running task is registered with DownloadingTaskManager under the resource id.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.api.IResHubDownloadDelegate
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 全量下载资源文件到 originLocal
 */
internal class DownloadProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.DOWNLOAD_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val resConfig = req.resConfig
        if (resConfig == null) {
            unexpectedEnd(chain, req, 205)
            return
        }
        // Any one of these flags means the file is already in place, so no download starts.
        if (req.originFileReady || req.filePatchChecked || req.bigResPatchChecked) {
            chain.next(req)
            return
        }
        req.batchContext?.onPrepareDownload(req.resId)
        // Status 5 marks the start of the download. Status 7, sent from the callback, marks its
        // end whether it succeeded or failed.
        onProgress(5, req, null)
        val task = ResHubCenter.downloadDelegate.download(resConfig.downloadUrl, resConfig.originLocal,
            object : IResHubDownloadDelegate.DownloadListener {
                override fun onProgress(current: Long, total: Long) {
                    // The fraction is forwarded only when the size is known. For example, 512 of
                    // 2048 bytes gives 0.25, while an unknown total of -1 sends nothing.
                    if (total > 0) GlobalLoadingTask.progress(req, current.toFloat() / total)
                }

                override fun onComplete(success: Boolean, errorCode: Int, message: String?) {
                    DownloadingTaskManager.remove(req.resId)
                    // Kotlin resolves this call, and the onComplete call below, to AbsProcessor's
                    // methods because the argument lists differ from the listener's own.
                    onProgress(7, req, null)
                    if (success) {
                        chain.next(req)
                    } else {
                        onComplete(false, ProcessorChainSetupKt.DOWNLOAD_PRI, req, chain, ErrorInfo().apply {
                            // this. is needed because the plain errorCode here is the delegate's
                            // parameter. It is the value shown in the message.
                            this.errorCode = 2003
                            extraMessage = "Download Fail($errorCode): $message"
                        })
                    }
                }
            })
        // Registered after the delegate returns, so the entry keys the cancelable task by resource
        // id.
        DownloadingTaskManager.add(req.resId, task)
    }
}
