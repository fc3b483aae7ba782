/*
 * Front door for the loading modes of one hub. Each public method builds a request through the hub
 * with its mode. load and loadTask first try a valid local copy and answer on the caller's thread.
 * Otherwise, every mode except fetchConfig passes the interceptor check before ResLoadManager
 * takes over.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.asset.PresetRes
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toLoadError

/**
 * 资源加载：本地已有有效资源直接返回，否则走远程处理链
 */
class ResLoader(
    private val hub: ResHub,
    private val configManager: LocalResConfigManager,
    private val presetRes: PresetRes
) {
    fun load(resId: String, callback: IResCallback?, batchContext: BatchContext? = null) {
        val req = hub.makeRequest(resId, 1, batchContext, presetResConfig = presetRes.get(resId))
        // A blank id skips the preset and local lookup and goes straight to the remote path.
        if (resId.isNotBlank()) {
            // Runs before the local check so a freshly copied preset can satisfy this load.
            presetRes.prepare(resId)
            if (completeWithLocal(req, callback)) return
        }
        startRemote(req, callback)
    }

    fun loadLatest(resId: String, callback: IResCallback?, batchContext: BatchContext? = null, forceRequestRemoteConfig: Boolean = false) {
        // Never answered from local storage, even when a valid copy exists.
        startRemote(hub.makeRequest(resId, 2, batchContext, forceRequestRemoteConfig), callback)
    }

    fun preloadLatest(resId: String, callback: IResCallback?) {
        startRemote(hub.makeRequest(resId, 3).apply { priority = ResLoadRequestPriority.Low }, callback)
    }

    fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?) {
        loadTask(resId, taskId, callback, null)
    }

    fun loadTask(resId: String, taskId: Long, callback: IResCallback?, batchContext: BatchContext?) {
        val req = hub.makeRequest(resId, 4, batchContext)
        req.setTaskId(taskId)
        if (resId.isNotBlank() && completeWithLocal(req, callback)) return
        startRemote(req, callback)
    }

    fun fetchConfig(resId: String, callback: IResCallback?) {
        // Fetching config skips the interceptor check.
        ResLoadManager.startFetchConfig(hub.makeRequest(resId, 5), callback)
    }

    private fun completeWithLocal(req: ResLoadRequest, callback: IResCallback?): Boolean {
        val local = req.syncGetLocalRes(true) ?: return false
        // Marked finished here because this path never goes through GlobalLoadingTask.
        req.markFinish(true, null)
        callback?.onComplete(true, local, ErrorInfo().toLoadError())
        return true
    }

    private fun startRemote(req: ResLoadRequest, callback: IResCallback?) {
        if (hub.remoteLoadInterceptManager.isIntercepted(req.resId)) {
            // Code 1010 reports an intercepted load; the request is closed without touching the
            // network.
            val errorInfo = ErrorInfo().apply {
                errorCode = 1010
                extraMessage = "Remote Load Intercepted: ${req.resId}"
            }
            req.markFinish(false, errorInfo)
            callback?.onComplete(false, null, errorInfo.toLoadError())
            return
        }
        ResLoadManager.startLoadRes(req, callback)
    }
}
