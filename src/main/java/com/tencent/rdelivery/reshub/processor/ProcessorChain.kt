/*
 * Runs processors one at a time over a load request: each processor calls next to hand the request
 * on, and the shared index records how far the run has got.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.util.safeProceed
import java.util.ArrayList

/**
 * 处理器链
 */
internal open class ProcessorChain {
    // 下标
    private var index = -1

    // 待处理列表
    private val processors: ArrayList<AbsProcessor> = ArrayList()

    // 添加处理器
    fun addProcessor(processor: AbsProcessor) {
        processors.add(processor)
    }

    // 添加处理器列表
    fun addProcessorList(processorList: List<AbsProcessor>) {
        processors.addAll(processorList)
    }

    open fun end(){
        processors.clear()
    }

    open fun next(req: ResLoadRequest) {
        // index starts at -1, so the first call reads element 0; once past the end, next does
        // nothing.
        if (++index >= processors.size) {
            return
        }
        val processor = processors[index]
        processor.safeProceed(req, this)
    }

    // 启动
    fun start(req: ResLoadRequest) {
        processors.addAll(ResHubCenter.injectedProcessor)
        // 排序
        processors.sort()
        next(req)
    }
}
