// Stand-in for the Tencent RAFT standard task interface (com.tencent.raft.standard.task.IRTask),
// an outside SDK no registry serves: only the members ResHub calls.
package com.tencent.raft.standard.task

interface IRTask : Runnable {
    enum class TaskType { SIMPLE_TASK, NETWORK_TASK }
    enum class Priority { LOW, NORMAL, HIGH }

    fun getTaskName(): String
    fun getPriority(): Priority
}
