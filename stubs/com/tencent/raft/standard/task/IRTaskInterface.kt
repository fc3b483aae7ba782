// Stand-in for the Tencent RAFT standard task executor interface (com.tencent.raft.standard.task),
// an outside SDK no registry serves: only the member ResHub calls.
package com.tencent.raft.standard.task

interface IRTaskInterface {
    fun startTask(type: IRTask.TaskType, task: IRTask)
}
