/*
 * Deduplicates concurrent loads: requests with an equal key share one processing chain, and
 * progress and completion fan out to every queued request.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 全局加载任务：同一资源同一方式的请求只跑一条处理链，结果分发给所有等待的请求
 */
object GlobalLoadingTask {
    private val tasks = HashMap<String, MutableList<ResLoadRequest>>()

    /**
     * Mode and taskId are part of the key, so a plain load and a latest load of one resource run
     * separately.
     */
    private fun keyOf(req: ResLoadRequest) = "${req.appInfo.key}_${req.resId}_${req.mode}_${req.taskId}"

    @Synchronized
    fun acquire(req: ResLoadRequest): Boolean {
        val key = keyOf(req)
        val waiting = tasks[key]
        if (waiting != null) {
            waiting.add(req)
            return false
        }
        tasks[key] = mutableListOf(req)
        return true
    }

    /**
     * 分发拉取到的配置，null 为未拉到配置
     */
    fun deliver(req: ResLoadRequest, resConfig: ResConfig?) {
        val errorInfo = ErrorInfo()
        if (resConfig == null) {
            errorInfo.errorCode = 1004
            errorInfo.extraMessage = "No Config: ${req.resId}"
        }
        finish(req, resConfig != null, resConfig, errorInfo)
    }

    fun progress(req: ResLoadRequest, progress: Float) {
        // The waiting list is copied under the lock and notified outside it; with no entry, only
        // req hears progress.
        val waiting = synchronized(this) { tasks[keyOf(req)]?.toList() } ?: listOf(req)
        waiting.forEach { it.notifyProgress(progress) }
    }

    fun finish(req: ResLoadRequest, success: Boolean, res: IRes?, errorInfo: ErrorInfo?) {
        // Removing the entry under the lock means a request that arrives afterwards starts a fresh
        // chain; with no entry, only req is notified.
        val waiting = synchronized(this) { tasks.remove(keyOf(req)) } ?: listOf(req)
        waiting.forEach {
            it.markFinish(success, errorInfo)
            it.notifyComplete(success, if (success) res else null, errorInfo)
        }
    }
}
