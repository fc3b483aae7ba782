/*
 * Runs resource-hub work on the right threads. Background jobs are wrapped with a name and a
 * mapped priority, then handed to ResHubCenter's task executor delegate as either simple or
 * network tasks. UI work runs inline when already on the main thread and is otherwise posted to a
 * main-looper handler. A separate cached thread pool is also exposed for direct use.
 */
package com.tencent.rdelivery.reshub.util

import android.os.Handler
import android.os.Looper
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequestPriority
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ThreadUtil {

    /**
     * The handler is bound to the main looper, so runnables posted through it run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The pool is created on first access; a cached pool adds threads on demand and reuses idle
     * ones.
     */
    val executorService: ExecutorService by lazy {
        Executors.newCachedThreadPool()
    }

    /**
     * 运行普通任务
     */
    fun runInThread(name: String, priority: ResLoadRequestPriority = ResLoadRequestPriority.Normal, runnable: () -> Unit) {
        ResHubCenter.taskExecutorDelegate.startTask(
            IRTask.TaskType.SIMPLE_TASK,
            createRTask(
                runnable,
                name,
                priority.toRTaskPriority()
            )
        )
    }

    /**
     * 运行网络任务
     */
    fun runNetInThread(name: String, priority: ResLoadRequestPriority = ResLoadRequestPriority.Normal, runnable: () -> Unit) {
        ResHubCenter.taskExecutorDelegate.startTask(
            IRTask.TaskType.NETWORK_TASK,
            createRTask(
                runnable,
                name,
                priority.toRTaskPriority()
            )
        )
    }

    /**
     * 运行UI线程任务
     */
    fun runOnUIThread(runnable: Runnable) {
        // On the main thread the runnable finishes before this returns. From any other thread it
        // is only queued, so the caller cannot rely on it having run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }
    }
}
