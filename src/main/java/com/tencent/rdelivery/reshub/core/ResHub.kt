/*
 * Front object for the resource hub: it wires a local config store, preset resources and a
 * ResLoader together, and creates one RDelivery instance during construction. Synchronous getters
 * build a ResLoadRequest through makeRequest, run presetRes.prepare, then read the local result.
 * Async loads and batches are handed to ResLoader, BatchLoader or SceneResLoader. Remote
 * operations go through the nullable delivery, so they do nothing or return a default when it was
 * not created. A data-change listener on delivery drops a local config when its remote key is
 * deleted, letting lookups fall back to the preset copy.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.DataChangeListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRemoteLoadInterceptor
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResRefreshListener
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.api.ResHubInstanceExtraParams
import com.tencent.rdelivery.reshub.asset.PresetRes
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.batch.BatchLoader
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import com.tencent.rdelivery.reshub.fetch.RDeliveryCreator
import com.tencent.rdelivery.reshub.fetch.toResConfig
import com.tencent.rdelivery.reshub.loader.AutoPreloadLoader
import com.tencent.rdelivery.reshub.loader.RemoteLoadInterceptManager
import com.tencent.rdelivery.reshub.loader.SceneResLoader
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.local.LocalResStatusChecker
import com.tencent.rdelivery.reshub.local.LocalResValidator
import com.tencent.rdelivery.reshub.util.PendingDeleteManager
import com.tencent.rdelivery.reshub.util.ResRefreshManager

class ResHub(
    private val appInfo: AppInfo,
    listener: FullReqResultListener? = null,
    extraParams: ResHubInstanceExtraParams? = null
) : IResHub {

    private val configManager = LocalResConfigManager(appInfo)
    private val presetRes = PresetRes(appInfo, configManager)
    /**
     * ResLoader gets this instance so its async paths can build requests with makeRequest and
     * share the same delivery and config manager.
     */
    private val resLoader = ResLoader(this, configManager, presetRes)
    val remoteLoadInterceptManager = RemoteLoadInterceptManager()

    /**
     * Stays null if RDeliveryCreator.create returns null; every remote call below checks it with
     * ?. for that reason.
     */
    private var delivery: RDelivery? = null
    private val localResValidator = LocalResValidator(appInfo)
    private val resRefreshManager = ResRefreshManager()

    private val dataChangeListener = object : DataChangeListener {
        // Only deletions are handled (newData == null); added or changed keys are ignored here.
        override fun onDataChange(key: String, oldData: RDeliveryData?, newData: RDeliveryData?) {
            // 检查删除资源，针对仅预置资源，在删除后，仍旧返回预置
            if (newData == null) {
                LogDebug.i("ResHub", "onDataChange detect delete key = $key")
                val preset = getPresetResConfig(key)
                val presetResConfig = preset as? ResConfig
                val localResConfig = configManager.getResConfig(key)
                // 1. 检查是否允许降级版本
                if (localResConfig != null && localResConfig.allowAssetDowngrade == 1) {
                    // 2. 如果本地没有预置资源，或者版本不一致，则执行删除
                    val localResVersion = localResConfig.version
                    // Example: local version 3 and preset version 2, or no preset at all, delete
                    // the local config so lookups fall back to the preset; local 3 and preset 3
                    // changes nothing.
                    if (presetResConfig == null || localResVersion != presetResConfig.version) {
                        // 允许降级，尝试删除，触发回退到预置
                        configManager.tryDeleteResConfig(key)
                        return
                    } // else: 允许降级，但预置版本==本地版本，无需删除
                } // else: 不允许降级版本，不做处理
                LogDebug.i("ResHub", "onDataChange detect delete key = $key, do nothing," +
                        "localVersion:${localResConfig?.version}, presetVersion:${presetResConfig?.version}")
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below
     * dataChangeListener and the managers; placed earlier, it would register a null listener.
     */
    init {
        initRDelivery(listener, extraParams)
    }

    override fun deleteRes(res: IRes) {
        // The file is deleted directly only when the config manager could not remove the resource
        // itself.
        if (!configManager.tryDeleteRes(res)) {
            // 未能通过配置管理删除，直接删除文件
            deleteResFile(res.localPath)
            // 如果这个 res 是个 ResConfig，还要把原始文件删除
            val config = res as? ResConfig
            if (config != null) {
                deleteResFile(config.originLocal)
            }
        }
    }

    override fun deleteRes(resId: String) {
        configManager.deleteRes(resId)
    }

    override fun deleteResWithDelayOption(resId: String, pendingDeleteResFile: Boolean) {
        configManager.deleteRes(resId, pendingDeleteResFile)
    }

    override fun deleteSpecificTaskRes(resId: String, taskId: Long) {
        configManager.deleteSpecificTaskRes(resId, taskId)
    }

    override fun setRemoteLoadInterceptor(interceptor: IRemoteLoadInterceptor) {
        remoteLoadInterceptManager.setInterceptor(interceptor)
    }

    override fun setResRefreshListener(listener: IResRefreshListener) {
        resRefreshManager.setListener(listener)
    }

    override fun clearResRefreshListener() {
        resRefreshManager.clear()
    }

    /**
     * Local resources are removed first, then the fetched remote cache, then files still queued
     * for delayed deletion.
     */
    override fun deleteAll() {
        // 删除所有本地资源
        configManager.deleteAllRes()
        // 清理远程已拉取数据的缓存
        delivery?.clearAllCache()
        // 并清理 Pending RES Files
        PendingDeleteManager.clearAll()
    }

    override fun fetchResConfig(
        resId: String,
        callback: IResCallback?
    ) {
        resLoader.fetchConfig(resId, callback)
    }

    override fun batchFetchResConfig(
        ids: Set<String>,
        batchCallback: IBatchCallback?
    ) {
        BatchLoader(ids, batchCallback, resLoader).fetchConfigs()
    }

    override fun batchFetchResConfigByScene(
        sceneId: Long,
        batchCallback: IBatchCallback?
    ) {
        // Passes delivery even when it is null; SceneResLoader receives the nullable instance.
        SceneResLoader(delivery, sceneId, batchCallback, resLoader).fetchConfigs()
    }

    override fun requestFullRemoteResConfig(listener: FullReqResultListener?) {
        delivery?.requestFullRemoteData(listener)
    }

    override fun requestMultiRemoteResConfig(
        keys: List<String>,
        listener: MultiKeysReqResultListener
    ) {
        delivery?.requestMultiRemoteData(keys, listener)
    }

    override fun setFullResConfigUpdateListener(listener: FullReqResultListener?) {
        delivery?.setFullReqResultListener(listener)
    }

    override fun addUserToExperienceList(
        qrCodeContent: String,
        customIDType: String?,
        customIDValue: String?,
        listener: AddExperienceListResultListener?
    ) {
        delivery?.addUserToExperienceList(qrCodeContent, customIDType, customIDValue, listener)
    }

    /**
     * Uses mode 1 and locks the resource version on a hit, so later updates do not replace the
     * file this caller now holds.
     */
    override fun get(resId: String, validateResFile: Boolean): IRes? {
        if (resId.isBlank()) {
            return null
        }
        // A blank ID returns null above before any request is built or preset is prepared.
        val req = makeRequest(resId)
        // 拿出结果之前，需要确保正常走一次预置逻辑
        presetRes.prepare(resId)
        val res = req.syncGetLocalRes(validateResFile)
        if (res != null) {
            // 锁定资源版本
            lockRes(resId)
        }
        // Called with null results too, so the refresh manager sees misses as well as hits.
        resRefreshManager.onResGot(res)
        return res
    }

    override fun getLatest(resId: String, validateResFile: Boolean): IRes? {
        if (resId.isBlank()) {
            return null
        }
        // Mode 2 reads the newest local version and, unlike get, does not lock it.
        val req = makeRequest(resId, 2)
        // 拿出结果之前，需要确保正常走一次预置逻辑
        presetRes.prepare(resId)
        val res = req.syncGetLocalRes(validateResFile)
        resRefreshManager.onResGot(res)
        return res
    }

    override fun getHitSubTaskTags(): String {
        // Returns an empty string when no delivery exists.
        return delivery?.hitSubTaskTags ?: ""
    }

    override fun getFetchedResConfig(resId: String): IRes? {
        // Null when delivery is absent or it returns no data for the key; otherwise the raw remote
        // data is converted into a ResConfig.
        val rDeliveryData = delivery?.getRDeliveryDataByKey(resId, null, true) ?: return null
        return rDeliveryData.toResConfig()
    }

    override fun getPresetResConfig(resId: String): IRes? {
        if (resId.isBlank()) {
            return null
        }
        return presetRes.get(resId)
    }

    /**
     * Every request path, sync or async, goes through here. Defaults give mode 1, no batch context
     * and no forced remote fetch. The start time is marked before mode and delivery are set.
     */
    internal fun makeRequest(
        resId: String,
        mode: Int = 1,
        batchContext: BatchContext? = null,
        forceRequestRemoteConfig: Boolean = false,
        presetResConfig: ResConfig? = null
    ): ResLoadRequest {
        val request =
            ResLoadRequest(appInfo, resId, configManager, resRefreshManager, batchContext, presetResConfig)
        request.markStart()
        request.setMode(mode)
        request.setRDelivery(delivery)
        request.setForceRequestRemoteConfig(forceRequestRemoteConfig)
        return request
    }

    override fun getRDeliveryInstance(): RDelivery? {
        return delivery
    }

    override fun getSpecific(resId: String, taskId: Long, validateResFile: Boolean): IRes? {
        if (resId.isBlank()) {
            return null
        }
        // Mode 4 with a task ID selects one task's version. The result is neither locked nor
        // passed to resRefreshManager.
        val req = makeRequest(resId, 4)
        req.setTaskId(taskId)
        // 拿出结果之前，需要确保正常走一次预置逻辑
        presetRes.prepare(resId)
        return req.syncGetLocalRes(validateResFile)
    }

    override fun getStatus(resId: String): LocalResStatus {
        // Without a delivery instance, the status is UNKNOWN and no local check runs.
        val delivery = this.delivery ?: return LocalResStatus.UNKNOWN
        return LocalResStatusChecker(configManager, delivery, localResValidator).check(resId)
    }

    override fun isResFileValid(res: IRes): Boolean {
        // Any IRes that is not a ResConfig counts as invalid.
        return (res as? ResConfig)?.checkResFileValid(appInfo) ?: false
    }

    override fun load(
        resId: String,
        callback: IResCallback?
    ) {
        resLoader.load(resId, callback)
    }

    override fun loadSpecific(
        resId: String,
        taskId: Long,
        callback: IResCallback?
    ) {
        resLoader.loadSpecific(resId, taskId, callback)
    }

    override fun loadLatest(
        resId: String, callback: IResCallback?,
        forceRequestRemoteConfig: Boolean
    ) {
        resLoader.loadLatest(resId, callback, null, forceRequestRemoteConfig)
    }

    override fun preloadLatest(resId: String, callback: IResCallback?) {
        resLoader.preloadLatest(resId, callback)
    }

    override fun getLastFullRequestServerTime(): Long {
        // Returns -1 when no delivery exists; the same holds for the per-key variant below.
        return delivery?.lastFullRequestServerTime ?: -1L
    }

    override fun getLastRequestServerTime(key: String): Long {
        return delivery?.getLastRequestServerTime(key) ?: -1L
    }

    override fun updateCustomProperties(key: String, value: String?) {
        delivery?.setCustomParam(key, value)
    }

    override fun batchLoad(
        ids: Set<String>,
        batchCallback: IBatchCallback?
    ) {
        BatchLoader(ids, batchCallback, resLoader).batchLoad()
    }

    override fun batchLoadByScene(
        sceneId: Long,
        batchCallback: IBatchCallback?
    ) {
        SceneResLoader(delivery, sceneId, batchCallback, resLoader).batchLoad()
    }

    override fun batchLoadLatest(
        ids: Set<String>,
        batchCallback: IBatchCallback?
    ) {
        BatchLoader(ids, batchCallback, resLoader).batchLoadLatest()
    }

    override fun batchLoadLatestByScene(
        sceneId: Long,
        batchCallback: IBatchCallback?
    ) {
        SceneResLoader(delivery, sceneId, batchCallback, resLoader).batchLoadLatest()
    }

    override fun batchPreloadLatest(
        ids: Set<String>,
        batchCallback: IBatchCallback?
    ) {
        BatchLoader(ids, batchCallback, resLoader).batchPreloadLatest()
    }

    override fun batchLoadSpecific(
        resAndTaskIds: Map<String, Long>,
        batchCallback: IBatchCallback?
    ) {
        // The map's keys become the ID set, and the full map supplies each ID's task ID.
        BatchLoader(resAndTaskIds.keys, batchCallback, resLoader, resAndTaskIds).batchLoadTasks()
    }

    override fun cancelDownloading(resId: String): Boolean {
        return DownloadingTaskManager.cancel(resId)
    }

    override fun clearRemoteLoadInterceptor() {
        remoteLoadInterceptManager.clear()
    }

    /**
     * Public so other components can lock a version; paired with unlockRes for release.
     */
    fun lockRes(resId: String) {
        configManager.lockResVersion(resId)
    }

    fun unlockRes(resId: String) {
        configManager.unlockResVersion(resId)
    }

    private fun initRDelivery(
        extListener: FullReqResultListener?,
        extraParams: ResHubInstanceExtraParams?,
    ) {
        // Guards against creating a second RDelivery if this is ever called again.
        if (delivery == null) {
            delivery = RDeliveryCreator.create(appInfo, extListener, extraParams)
            // Auto-preload starts before the data-change listener is registered; both run only
            // when creation returned an instance.
            delivery?.also { delivery ->
                AutoPreloadLoader(delivery, this, appInfo).start()
                delivery.addDataChangeListener(dataChangeListener)
            }
        }
    }
}
