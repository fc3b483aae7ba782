/*
 * Helpers for running the processor chain and callbacks. A processor's exception fails the load
 * instead of escaping, batch results are handed over as copies, and a lambda is wrapped as a
 * named, prioritised task.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 执行处理器，异常时结束处理链并回调失败
 */
internal fun AbsProcessor.safeProceed(req: ResLoadRequest, chain: ProcessorChain) {
    try {
        // Only the synchronous part of proceed is guarded. Work a processor does later in a
        // callback runs outside this try.
        proceed(req, chain)
    } catch (e: Throwable) {
        LogDebug.e("ProcessorChain", "${javaClass.simpleName} Exception: ${req.resId}", e)
        chain.end()
        // The config is passed as null and 9999 marks an exception rather than a chain-reported
        // failure.
        GlobalLoadingTask.finish(req, false, null, ErrorInfo().apply {
            errorCode = 9999
            extraMessage = e.toString()
            exception = e
        })
    }
}

/**
 * 回调批量结果（拷贝一份，避免回调后被修改）
 */
fun IBatchCallback.notifyBatchComplete(isAllSuccess: Boolean, resMap: Map<String, IRes>, errorMap: Map<String, IResLoadError>) {
    // The copies are shallow: the IRes and error objects themselves are shared.
    onComplete(isAllSuccess, HashMap(resMap), HashMap(errorMap))
}

/**
 * Wraps a lambda with a fixed name and priority as an IRTask. run simply invokes the lambda.
 */
fun createRTask(runnable: () -> Unit, name: String, priority: IRTask.Priority): IRTask = object : IRTask {
    override fun getTaskName(): String = name
    override fun getPriority(): IRTask.Priority = priority
    override fun run() = runnable()
}
