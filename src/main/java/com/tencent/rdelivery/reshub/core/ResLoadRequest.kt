/*
 * Carries one load's state through ResLoader, GlobalLoadingTask and the processors. Mode and
 * taskId decide which stored config counts, the flags record what processing found, and the inner
 * callback receives progress and results. markFinish closes the request and informs its batch,
 * while syncGetLocalRes answers from local storage alone.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toLoadError
import com.tencent.rdelivery.reshub.util.ResRefreshManager

/**
 * 一次资源加载请求。mode: 1 加载, 2 加载最新, 3 预加载最新, 4 指定任务, 5 拉取配置
 */
class ResLoadRequest(
    val appInfo: AppInfo,
    val resId: String,
    val configManager: LocalResConfigManager,
    val resRefreshManager: ResRefreshManager,
    val batchContext: BatchContext?,
    val presetResConfig: ResConfig?
) {
    var mode = 1
        private set
    var taskId = 0L
        private set
    var rDelivery: RDelivery? = null
        private set
    var forceRequestRemoteConfig = false
        private set
    /**
     * ResLoader sets Low for preloads.
     */
    var priority = ResLoadRequestPriority.Normal

    /** 本次请求拉取（或命中）的资源配置 */
    var resConfig: ResConfig? = null
    var filePatchChecked = false
    var bigResPatchChecked = false

    /** 原始文件已在本地且有效，无需下载 */
    var originFileReady = false

    private var innerCallback: IResCallback? = null
    private var startTime = 0L
    var finished = false
        private set

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun setTaskId(taskId: Long) {
        this.taskId = taskId
    }

    fun setRDelivery(delivery: RDelivery?) {
        rDelivery = delivery
    }

    fun setForceRequestRemoteConfig(force: Boolean) {
        forceRequestRemoteConfig = force
    }

    fun setInnerCallback(callback: IResCallback?) {
        innerCallback = callback
    }

    /**
     * Start time for the cost that markFinish prints.
     */
    fun markStart() {
        startTime = System.currentTimeMillis()
    }

    fun markFinish(success: Boolean, errorInfo: ErrorInfo?) {
        finished = true
        // Lets a batch load count this resource as done, whatever the outcome.
        batchContext?.onFinish(resId)
        LogDebug.i(TAG, "Finish $resId mode=$mode success=$success cost=${System.currentTimeMillis() - startTime}ms $errorInfo")
    }

    fun notifyProgress(progress: Float) {
        innerCallback?.onProgress(progress)
    }

    fun notifyComplete(success: Boolean, res: IRes?, errorInfo: ErrorInfo?) {
        innerCallback?.onComplete(success, res, errorInfo.toLoadError())
    }

    /**
     * A positive protocol version for this id and app marks a protocol request.
     */
    fun isProtocolRequest(): Boolean = ResLoadRequestKt.protocolVersionOf(resId, appInfo) > 0

    /**
     * 本地已有的资源：按 mode 取当前、最新或指定任务的配置，没有时用预置的
     */
    fun syncGetLocalRes(validateResFile: Boolean): IRes? {
        val config = when (mode) {
            // The latest modes prefer a config waiting behind a version lock; mode 4 reads only
            // the record of its own task.
            2, 3 -> configManager.getLatestResConfig(resId)
            4 -> configManager.getTaskResConfig(resId, taskId)
            else -> configManager.getResConfig(resId)
        } ?: presetResConfig?.takeIf { mode != 4 || it.taskId == taskId }
        if (config == null) return null
        // With validation on, a config whose file fails its checksum check counts as absent.
        if (validateResFile && !config.checkResFileValid(appInfo)) return null
        return config
    }

    companion object {
        private const val TAG = "ResLoadRequest"
    }
}
