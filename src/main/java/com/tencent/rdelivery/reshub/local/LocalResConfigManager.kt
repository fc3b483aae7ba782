/*
 * Stores configs of loaded resources in SharedPreferences named per app and environment, with one
 * current record and one record per task for each resource. Saving writes the task record and then
 * replaces the current record. If the id is locked, the config instead waits in memory as the
 * latest until unlockResVersion applies it. A replaced or deleted version has its folder removed
 * at once or handed to PendingDeleteManager.
 */
package com.tencent.rdelivery.reshub.local

import android.content.Context
import android.content.SharedPreferences
import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.SpNameKt
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.util.PendingDeleteManager

/**
 * 本地资源配置管理：已加载资源的配置存在 SharedPreferences 里。
 * 资源版本被锁定（业务正在使用）时，新加载的版本先记为“最新”，解锁后才替换当前版本。
 */
class LocalResConfigManager(private val appInfo: AppInfo) {

    private val lockedResIds = HashSet<String>()
    /**
     * Held only in memory, so a pending version is lost if the process ends before unlock.
     */
    private val pendingLatest = HashMap<String, ResConfig>()

    private val sp: SharedPreferences by lazy {
        ResHubCenter.context.getSharedPreferences("reshub_config_${appInfo.key}", Context.MODE_PRIVATE)
    }

    private fun read(key: String): ResConfig? {
        // A missing key gives null; unparsable JSON is logged and also gives null.
        val json = sp.getString(key, null) ?: return null
        return try {
            FileUtil.gson.fromJson(json, ResConfig::class.java)
        } catch (e: Exception) {
            LogDebug.e(TAG, "Bad Config Json: $key", e)
            null
        }
    }

    private fun configKey(resId: String) = SpNameKt.CONFIG_SAVE_PREFIX + resId

    private fun taskKey(resId: String, taskId: Long) = SpNameKt.TASK_CONFIG_SAVE_PREFIX + resId + "_" + taskId

    @Synchronized
    fun getResConfig(resId: String): ResConfig? = read(configKey(resId))

    @Synchronized
    fun getLatestResConfig(resId: String): ResConfig? = pendingLatest[resId] ?: getResConfig(resId)

    @Synchronized
    fun getTaskResConfig(resId: String, taskId: Long): ResConfig? = read(taskKey(resId, taskId))

    @Synchronized
    fun saveResConfig(config: ResConfig) {
        // apply updates memory at once and writes to disk in the background, so later reads here
        // already see the change.
        sp.edit().putString(taskKey(config.id, config.taskId), FileUtil.gson.toJson(config)).apply()
        if (lockedResIds.contains(config.id)) {
            pendingLatest[config.id] = config
            return
        }
        replaceCurrent(config)
    }

    private fun replaceCurrent(config: ResConfig) {
        val old = getResConfig(config.id)
        sp.edit().putString(configKey(config.id), FileUtil.gson.toJson(config)).apply()
        // Files are dropped only when the path changed; saving the same location again keeps them,
        // and an old folder goes to deferred deletion.
        if (old != null && old.originLocal != config.originLocal) {
            deleteConfigFiles(old, true)
        }
    }

    private fun deleteConfigFiles(config: ResConfig, pending: Boolean) {
        sp.edit().remove(taskKey(config.id, config.taskId)).apply()
        // The folder holding the original file is what gets removed, such as the version_taskId
        // folder that PresetRes creates.
        val dir = java.io.File(config.originLocal).parentFile?.absolutePath
        if (pending) PendingDeleteManager.add(dir) else deleteResFile(dir)
    }

    @Synchronized
    fun lockResVersion(resId: String) {
        lockedResIds.add(resId)
    }

    @Synchronized
    fun unlockResVersion(resId: String) {
        lockedResIds.remove(resId)
        pendingLatest.remove(resId)?.let { replaceCurrent(it) }
    }

    /**
     * 远程删除了配置时，删除本地配置及文件
     */
    @Synchronized
    fun tryDeleteResConfig(resId: String) {
        // A locked id has its files deferred instead of deleted right away.
        deleteRes(resId, lockedResIds.contains(resId))
    }

    /**
     * 删除给定资源：是本管理器保存的资源时删除配置与文件并返回true
     */
    @Synchronized
    fun tryDeleteRes(res: IRes): Boolean {
        val stored = getTaskResConfig(res.getResId(), res.getResTaskId()) ?: return false
        // A handle whose path differs from the stored one deletes nothing.
        if (stored.localPath != res.localPath) return false
        // The current record goes only when it points at this same task.
        if (getResConfig(res.getResId())?.taskId == res.getResTaskId()) {
            sp.edit().remove(configKey(res.getResId())).apply()
        }
        deleteConfigFiles(stored, false)
        return true
    }

    @Synchronized
    fun deleteRes(resId: String, pendingDeleteResFile: Boolean = false) {
        pendingLatest.remove(resId)
        sp.edit().remove(configKey(resId)).apply()
        val prefix = SpNameKt.TASK_CONFIG_SAVE_PREFIX + resId + "_"
        // Every stored task record whose key starts with the prefix loses its record and its
        // folder.
        sp.all.keys.filter { it.startsWith(prefix) }.forEach { key -> read(key)?.let { deleteConfigFiles(it, pendingDeleteResFile) } }
    }

    @Synchronized
    fun deleteSpecificTaskRes(resId: String, taskId: Long) {
        val config = getTaskResConfig(resId, taskId) ?: return
        if (getResConfig(resId)?.taskId == taskId) sp.edit().remove(configKey(resId)).apply()
        deleteConfigFiles(config, false)
    }

    @Synchronized
    fun deleteAllRes() {
        pendingLatest.clear()
        sp.edit().clear().apply()
        // Removes the whole storage folder for this app and environment, along with every stored
        // key.
        FileUtil.delete(ResHubCenter.storageDir(appInfo), true)
    }

    companion object {
        private const val TAG = "LocalResConfigManager"
    }
}
