/*
 * Installs resources bundled in the APK assets as ordinary local resources. The asset config list
 * is parsed once and keyed by id. ResLoader reads get as a fallback config and calls prepare
 * before checking local storage; prepare copies the asset and saves it through
 * LocalResConfigManager.
 */
package com.tencent.rdelivery.reshub.asset

import com.google.gson.reflect.TypeToken
import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import java.io.File

/**
 * 预置资源：assets 下 <预置目录>/config.json 列出的资源（文件与 json 同目录、以资源id命名）。
 * 本地没有该资源时，prepare 把预置文件拷到资源目录并记为本地资源。
 */
class PresetRes(private val appInfo: AppInfo, private val configManager: LocalResConfigManager) {

    /**
     * Lazy, so the asset is read once; an empty result from a call made before ResHubCenter.init
     * stays cached for this instance.
     */
    private val configs: Map<String, ResConfig> by lazy { loadConfigs() }

    private fun basePath(): String = ResHubCenter.presetResConfigDelegate.getPresetResAssetBasePath(appInfo)

    private fun loadConfigs(): Map<String, ResConfig> {
        if (!ResHubCenter.isParamsInitialized) return emptyMap()
        return try {
            val json = ResHubCenter.context.assets.open(basePath() + CONFIG_NAME).bufferedReader().use { it.readText() }
            val list: List<ResConfig> = FileUtil.gson.fromJson(json, object : TypeToken<List<ResConfig>>() {}.type)
            list.associateBy { it.id }.also { ResHubCenter.presetResConfigDelegate.processPresetResConfigs(appInfo, it) }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun get(resId: String): ResConfig? = configs[resId]

    @Synchronized
    fun prepare(resId: String) {
        val preset = configs[resId] ?: return
        val stored = configManager.getResConfig(resId)
        // Example: a valid stored version 3 with preset version 2 skips the copy, while a stored
        // version 1 or an invalid file triggers it.
        if (stored != null && stored.version >= preset.version && stored.checkResFileValid(appInfo)) return
        try {
            // Layout is storage/resId/version_taskId, so version 5 and task 12 give the folder
            // 5_12.
            val dir = File(File(ResHubCenter.storageDir(appInfo), resId), "${preset.version}_${preset.taskId}")
            dir.mkdirs()
            val target = File(dir, "res_$resId")
            ResHubCenter.context.assets.open(basePath() + resId).use { input -> target.outputStream().use { input.copyTo(it) } }
            val config = preset.copy().apply {
                originLocal = target.absolutePath
                local = target.absolutePath
            }
            // A copy whose checksums do not match is removed with its folder instead of being
            // recorded.
            if (config.checkOriginFileValid()) configManager.saveResConfig(config) else FileUtil.delete(dir, true)
        } catch (e: Exception) {
            LogDebug.w(TAG, "Prepare Preset $resId Fail: $e")
        }
    }

    companion object {
        private const val TAG = "PresetRes"
        private const val CONFIG_NAME = "config.json"
    }
}
