/*
 * Public request priority, mapped one to one onto the task framework's LOW, NORMAL and HIGH.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.raft.standard.task.IRTask

/**
 * 资源加载请求优先级
 */
enum class ResLoadRequestPriority {
    Low, Normal, High;

    fun toRTaskPriority(): IRTask.Priority = when (this) {
        Low -> IRTask.Priority.LOW
        Normal -> IRTask.Priority.NORMAL
        High -> IRTask.Priority.HIGH
    }
}
