/*
 * Starts async config-fetch or full-load pipelines for one request. A blank resource ID fails at
 * once through the callback. Otherwise the callback is attached to the request, and
 * GlobalLoadingTask.acquire decides whether this call starts a processor chain on a background
 * thread at the request's priority. When acquire returns false, this call starts no chain.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.processor.ProcessorChainSetupKt.fetchResConfigProcessors
import com.tencent.rdelivery.reshub.processor.ProcessorChainSetupKt.loadResProcessors
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toLoadError
import com.tencent.rdelivery.reshub.util.ThreadUtil

object ResLoadManager {

    fun startFetchConfig(req: ResLoadRequest, callback: IResCallback?) {
        if (failIfResIdEmpty(req, callback)) return
        // The callback is attached before acquire, so the request carries it whether or not this
        // call starts the chain.
        req.setInnerCallback(callback)
        if (GlobalLoadingTask.acquire(req)) {
            ThreadUtil.runInThread("ResConfigFetch", req.priority) {
                ProcessorChain().apply {
                    addProcessorList(fetchResConfigProcessors())
                }.start(req)
            }
        }
    }

    fun startLoadRes(req: ResLoadRequest, callback: IResCallback?) {
        if (failIfResIdEmpty(req, callback)) return
        req.setInnerCallback(callback)
        if (GlobalLoadingTask.acquire(req)) {
            ThreadUtil.runInThread("ResLoad", req.priority) {
                ProcessorChain().apply {
                    addProcessorList(loadResProcessors())
                }.start(req)
            }
        }
    }

    /**
     * Returns true after finishing the request with error code 1009 and calling
     * callback.onComplete(false, null, error), so callers must return right away.
     */
    private fun failIfResIdEmpty(req: ResLoadRequest, callback: IResCallback?) :Boolean{
        if (req.resId.isBlank()) {
            val errorInfo = ErrorInfo().apply {
                setErrorCode(1009)
                setExtraMessage("ResID: ${req.resId}")
            }
            req.markFinish(false, errorInfo)
            callback?.onComplete(
                false,
                null,
                errorInfo.toLoadError()
            )
            return true
        }
        return false
    }
}
