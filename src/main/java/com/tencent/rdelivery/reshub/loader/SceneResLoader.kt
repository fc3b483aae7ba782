/*
 * Runs a batch operation over the resources of one scene. The full remote config is fetched on a
 * network thread and filtered by sceneId, and the id set goes to a new BatchLoader. A failure ends
 * the batch with a single error under a reserved key.
 */
package com.tencent.rdelivery.reshub.loader

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.batch.BatchLoader
import com.tencent.rdelivery.reshub.core.ResLoader
import com.tencent.rdelivery.reshub.fetch.toResConfig
import com.tencent.rdelivery.reshub.report.ResLoadError
import com.tencent.rdelivery.reshub.util.ThreadUtil
import com.tencent.rdelivery.reshub.util.notifyBatchComplete

/**
 * 按场景批量加载：拉取全量配置，取出该场景下的资源id后批量处理
 */
class SceneResLoader(
    private val delivery: RDelivery?,
    private val sceneId: Long,
    private val batchCallback: IBatchCallback?,
    private val resLoader: ResLoader
) {
    fun fetchConfigs() = withSceneIds { BatchLoader(it, batchCallback, resLoader).fetchConfigs() }

    fun batchLoad() = withSceneIds { BatchLoader(it, batchCallback, resLoader).batchLoad() }

    fun batchLoadLatest() = withSceneIds { BatchLoader(it, batchCallback, resLoader).batchLoadLatest() }

    private fun withSceneIds(action: (Set<String>) -> Unit) {
        // Without an RDelivery, the batch fails at once on the caller's thread.
        val delivery = this.delivery ?: return fail("No RDelivery")
        ThreadUtil.runNetInThread("SceneResLoad") {
            delivery.requestFullRemoteData(object : FullReqResultListener {
                override fun onSuccess(datas: List<RDeliveryData>) {
                    // An empty id set is still passed to the action.
                    action(datas.mapNotNull { it.toResConfig() }.filter { it.sceneId == sceneId }.map { it.id }.toSet())
                }

                override fun onFail(reason: String) = fail(reason)
            })
        }
    }

    private fun fail(reason: String) {
        // Reports no successes and one error with code 1011, stored under the reserved key instead
        // of a resource id.
        batchCallback?.notifyBatchComplete(false, emptyMap(),
            mapOf(SCENE_SPECIAL_ERROR_KEY to ResLoadError(1011, "Scene($sceneId) Load Fail: $reason", null)))
    }

    companion object {
        private const val SCENE_SPECIAL_ERROR_KEY = "[SceneLoadErr]"
    }
}
