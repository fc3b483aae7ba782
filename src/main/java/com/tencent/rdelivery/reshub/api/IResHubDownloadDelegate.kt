/*
 * Host-supplied downloader: ResHub gives a URL and a save path, hears progress and completion
 * through DownloadListener, and keeps the returned Cancelable to abort.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 资源文件下载代理
 */
interface IResHubDownloadDelegate {
    interface DownloadListener {
        fun onProgress(current: Long, total: Long)
        fun onComplete(success: Boolean, errorCode: Int, message: String?)
    }

    /**
     * 下载url到savePath，返回可用于取消的任务
     */
    fun download(url: String, savePath: String, listener: DownloadListener): Cancelable

    interface Cancelable {
        fun cancel()
    }
}
