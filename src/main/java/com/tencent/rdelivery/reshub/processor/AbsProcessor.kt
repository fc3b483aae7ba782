/*
 * Base for the steps of the resource-loading chain. Each subclass reads and updates the shared
 * ResLoadRequest in proceed and then either calls chain.next or ends loading through onComplete.
 * Ordering by priority is what places a step in the chain. The helpers log and report status, and
 * they route every ending through one reporting path.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IResStatusCallbackKt
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 处理链上的处理器，按 priority 从小到大执行
 */
internal abstract class AbsProcessor : Comparable<AbsProcessor> {
    abstract val priority: Int

    abstract fun proceed(req: ResLoadRequest, chain: ProcessorChain)

    /**
     * Smaller priority sorts first. Two processors with equal priority compare as equal.
     */
    override fun compareTo(other: AbsProcessor): Int = priority.compareTo(other.priority)

    /**
     * 上报处理状态（状态值见 STATUS_DESCRIPTION）
     */
    protected fun onProgress(status: Int, req: ResLoadRequest, errorInfo: ErrorInfo?) {
        // Status numbers missing from the description map are logged as the bare number.
        val desc = IResStatusCallbackKt.getSTATUS_DESCRIPTION()[status] ?: status.toString()
        LogDebug.d(javaClass.simpleName, "${req.resId}: $desc ${errorInfo ?: ""}")
        ResHubCenter.report(
            "reshub_status",
            mapOf("res_id" to req.resId, "status" to status.toString(), "error_code" to (errorInfo?.errorCode ?: 0).toString())
        )
    }

    /**
     * 缺少必要数据，结束处理链
     */
    protected fun unexpectedEnd(chain: ProcessorChain, req: ResLoadRequest, code: Int, throwable: Throwable? = null) {
        // Failures from missing data carry the failing processor's class name in the message, so
        // reports show where the chain stopped.
        val errorInfo = ErrorInfo().apply {
            errorCode = code
            extraMessage = "Unexpected End at ${this@AbsProcessor.javaClass.simpleName}: ${req.resId}"
            exception = throwable
        }
        onComplete(false, code, req, chain, errorInfo)
    }

    /**
     * 结束处理链并回调结果
     */
    protected fun onComplete(success: Boolean, reportCode: Int, req: ResLoadRequest, chain: ProcessorChain, errorInfo: ErrorInfo?) {
        // Callers pass their own priority constant as reportCode, so the stage field in the report
        // shows which step finished loading.
        ResHubCenter.report(
            "reshub_load_result",
            mapOf("res_id" to req.resId, "success" to success.toString(), "stage" to reportCode.toString(),
                "error_code" to (errorInfo?.errorCode ?: 0).toString())
        )
        // The chain is stopped before GlobalLoadingTask learns the result, and the request's
        // current config is handed over with it.
        chain.end()
        GlobalLoadingTask.finish(req, success, req.resConfig, errorInfo)
    }
}
