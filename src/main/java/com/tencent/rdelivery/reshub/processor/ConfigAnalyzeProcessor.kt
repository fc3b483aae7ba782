/*
 * Checks the fetched config and either ends loading early or prepares where the file will be
 * stored. A missing config or one below the minimum version fails loading. A valid saved copy with
 * the same version and taskId is reused without downloading. Otherwise it assigns a fresh
 * per-version directory and clears local so later steps fill it in.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.util.isLocalConfigValid
import java.io.File

/**
 * 分析配置：定下本地存储路径；本地已有同版本的有效资源时直接完成
 */
internal class ConfigAnalyzeProcessor : AbsProcessor() {
    override val priority: Int
        get() = ProcessorChainSetupKt.CONFIG_ANALYZE_PRI

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        // Status 1 is reported even when the config turns out to be missing.
        onProgress(1, req, null)
        val resConfig = req.resConfig
        if (resConfig == null) {
            onComplete(false, ProcessorChainSetupKt.CONFIG_ANALYZE_PRI, req, chain, ErrorInfo().apply {
                // 1004 is the code for having no config after the fetch step. That includes a
                // mode-4 fetch whose taskId did not match.
                errorCode = 1004
                extraMessage = "No Config: ${req.resId}"
            })
            return
        }
        // A config without its own id takes the request's id, so later paths and saves use a
        // non-empty id.
        if (resConfig.id.isEmpty()) resConfig.id = req.resId
        val minVersion = ResHubCenter.versionDelegate.getMinVersion(req.appInfo, req.resId)
        if (resConfig.version < minVersion) {
            onComplete(false, ProcessorChainSetupKt.CONFIG_ANALYZE_PRI, req, chain, ErrorInfo().apply {
                // Configs older than the version delegate's minimum fail with 1005. A minimum of 5
                // rejects version 4 but accepts 5.
                errorCode = 1005
                extraMessage = "Version ${resConfig.version} < Min $minVersion"
            })
            return
        }
        req.batchContext?.onFetchedConfig(req.resId, resConfig)
        val local = req.configManager.getLatestResConfig(req.resId)
        // Reuse needs an exact version and taskId match plus both validity checks. Otherwise the
        // resource is downloaded again even if an older copy exists.
        if (local != null && local.version == resConfig.version && local.taskId == resConfig.taskId &&
            isLocalConfigValid(resConfig, local, req) && local.checkResFileValid(req.appInfo)) {
            // The saved config replaces the fetched one, so the result carries the saved local
            // paths.
            req.resConfig = local
            onComplete(true, ProcessorChainSetupKt.CONFIG_ANALYZE_PRI, req, chain, null)
            return
        }
        // Each version and taskId pair gets its own folder. For resId "banner", version 3 and
        // taskId 12, the file goes to <storage>/banner/3_12/res_banner.
        val dir = File(File(ResHubCenter.storageDir(req.appInfo), req.resId), "${resConfig.version}_${resConfig.taskId}")
        dir.mkdirs()
        resConfig.originLocal = File(dir, "res_${req.resId}").absolutePath
        // Cleared so that only a later step, such as unzipping, sets where the usable files are.
        resConfig.local = ""
        chain.next(req)
    }
}
