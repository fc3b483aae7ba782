/*
 * Registry of live download handles keyed by resource id, so a download can be cancelled by id.
 */
package com.tencent.rdelivery.reshub.download

import com.tencent.rdelivery.reshub.api.IResHubDownloadDelegate
import java.util.concurrent.ConcurrentHashMap

/**
 * 正在下载的任务，可按资源id取消
 */
object DownloadingTaskManager {
    private val tasks = ConcurrentHashMap<String, IResHubDownloadDelegate.Cancelable>()

    fun add(resId: String, task: IResHubDownloadDelegate.Cancelable) {
        tasks[resId] = task
    }

    fun remove(resId: String) {
        tasks.remove(resId)
    }

    fun cancel(resId: String): Boolean {
        // Removed first, so a repeated cancel returns false.
        val task = tasks.remove(resId) ?: return false
        task.cancel()
        return true
    }
}
