/*
 * Process-wide entry point. init stores the context, the parameters and the host delegates. It has
 * to run before anything reads context, downloadDelegate or getParams, because those are lateinit
 * or throw until then. getResHub caches one ResHub per appId and env under the hubs lock, and
 * storageDir derives each instance's file root from the parameters.
 */
package com.tencent.rdelivery.reshub.core

import android.content.Context
import com.tencent.raft.standard.task.IRTask
import com.tencent.raft.standard.task.IRTaskInterface
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResHubDownloadDelegate
import com.tencent.rdelivery.reshub.api.IResHubPresetResConfigDelegate
import com.tencent.rdelivery.reshub.api.IResHubReportDelegate
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate
import com.tencent.rdelivery.reshub.api.IResHubVersionDelegate
import com.tencent.rdelivery.reshub.api.ResHubInstanceExtraParams
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.impl.DefaultPresetResConfigDelegateImpl
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.util.ThreadUtil
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * ResHub 全局入口：初始化参数与各代理，按 appId/env 管理 ResHub 实例
 */
object ResHubCenter {
    private const val TAG_TASK_EXECUTOR = "ResHub_DefaultTaskExecutor"

    lateinit var context: Context
        private set
    private var params: ResHubParams? = null

    lateinit var downloadDelegate: IResHubDownloadDelegate
        private set
    var reportDelegate: IResHubReportDelegate? = null
        private set

    /** 默认的任务执行器：线程池执行 */
    var taskExecutorDelegate: IRTaskInterface = object : IRTaskInterface {
        override fun startTask(type: IRTask.TaskType, task: IRTask) {
            LogDebug.d(TAG_TASK_EXECUTOR, "start ${task.getTaskName()} $type")
            ThreadUtil.executorService.execute(task)
        }
    }
        private set

    var unzipConfigDelegate: IResHubUnzipConfigDelegate = object : IResHubUnzipConfigDelegate {}
    var versionDelegate: IResHubVersionDelegate = object : IResHubVersionDelegate {}
    var presetResConfigDelegate: IResHubPresetResConfigDelegate = DefaultPresetResConfigDelegateImpl()

    /**
     * Copy-on-write, so readers iterate a snapshot while injectProcessor adds entries.
     */
    internal val injectedProcessor: MutableList<AbsProcessor> = CopyOnWriteArrayList()

    private val hubs = HashMap<String, ResHub>()

    val isParamsInitialized: Boolean get() = params != null

    val enableBatchPriorityCallDownload: Boolean
        get() = params?.enableBatchPriorityCallDownload ?: false

    fun getParams(): ResHubParams = params ?: throw IllegalStateException("ResHubCenter not initialized")

    @JvmStatic
    fun init(
        context: Context,
        params: ResHubParams,
        downloadDelegate: IResHubDownloadDelegate,
        taskExecutorDelegate: IRTaskInterface?,
        reportDelegate: IResHubReportDelegate?
    ) {
        // Keeps the application context so a passed Activity is not retained, and falls back to
        // the given context if that is null.
        this.context = context.applicationContext ?: context
        this.params = params
        this.downloadDelegate = downloadDelegate
        taskExecutorDelegate?.let { this.taskExecutorDelegate = it }
        this.reportDelegate = reportDelegate
        LogDebug.enableDebug = params.enableDebugLog
        // Dropping cached hubs makes later getResHub calls build fresh instances under the new
        // parameters.
        synchronized(hubs) { hubs.clear() }
    }

    /**
     * 注入额外的处理器，与内置处理器一起按优先级排序执行
     */
    internal fun injectProcessor(processors: List<AbsProcessor>) {
        // At most one processor per class is kept; a later instance of a class already present is
        // ignored.
        processors.forEach { p -> if (injectedProcessor.none { it.javaClass == p.javaClass }) injectedProcessor.add(p) }
    }

    /**
     * 取 appId/env 对应的 ResHub 实例，没有时创建
     */
    @JvmStatic
    @JvmOverloads
    fun getResHub(appId: String, env: String = "release", extraParams: ResHubInstanceExtraParams? = null): IResHub {
        val appInfo = AppInfo(appId, env)
        // The same appId and env always return the cached instance, and extraParams only take
        // effect on the call that creates it.
        return synchronized(hubs) { hubs.getOrPut(appInfo.key) { ResHub(appInfo, null, extraParams) } }
    }

    /**
     * 资源存储根目录
     */
    fun storageDir(appInfo: AppInfo): File {
        // An empty path counts as unset, so no path with appId "a" and env "release" resolves to
        // filesDir/res_hub/a/release.
        val root = params?.localStoragePath?.takeIf { it.isNotEmpty() }?.let { File(it) }
            ?: File(context.filesDir, "res_hub")
        return File(File(root, appInfo.appId()), appInfo.env())
    }

    fun report(eventName: String, values: Map<String, String>) {
        // Does nothing when no delegate was given.
        reportDelegate?.report(eventName, values)
    }
}
