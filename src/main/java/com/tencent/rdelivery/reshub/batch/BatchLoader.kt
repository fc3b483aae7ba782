/*
 * Fans a set of resource ids out to a ResLoader and folds the per-id outcomes into one
 * IBatchCallback. Every public entry point first calls resetAndFilterIds, which drops empty ids
 * and refills the pending set and the progress map. It then makes one loader call per id, each
 * with a BatchItemCallback bound to that id. Item callbacks reach synchronized methods that update
 * the shared maps, and batch completion is reported once no id is left pending.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.filterEmptyString
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoader
import com.tencent.rdelivery.reshub.util.notifyBatchComplete

class BatchLoader(
    private val resIds: Set<String>,
    private val batchCallback: IBatchCallback?,
    private val loader: ResLoader,
    private val resAndTaskIds: Map<String, Long> = emptyMap(),
) {
    companion object {
        private const val TAG = "ResHubBatchLoader"
    }

    /**
     * Starts true and is only ever ANDed with each item's outcome, so a single failed item marks
     * the whole batch as failed.
     */
    private var allSucceeded = true

    /**
     * Ids still waiting for their onComplete, and the batch is reported finished when this set is
     * empty.
     */
    private val pendingResIds: HashSet<String> = HashSet()

    private val results: HashMap<String, IRes> = HashMap()
    private val errors: HashMap<String, IResLoadError> = HashMap()
    private val progressMap: HashMap<String, Float> = HashMap()

    /**
     * Loader calls get a shared BatchContext only when ResHubCenter's batch-priority flag is on,
     * and null otherwise.
     */
    private fun createBatchContext(ids: Set<String>): BatchContext? {
        return if (ResHubCenter.enableBatchPriorityCallDownload) {
            BatchContext(ids)
        } else {
            null
        }
    }

    @Synchronized
    private fun notifyComplete() {
        // A repeated onComplete arriving after the set is already empty reports completion again.
        if (pendingResIds.isEmpty()) {
            batchCallback?.notifyBatchComplete(
                allSucceeded,
                results,
                errors
            )
        }
    }

    @Synchronized
    private fun onItemProgress(resId: String, progress: Float) {
        progressMap[resId] = progress
        // The average covers every valid id, finished ones included, at its last reported value.
        // With three ids at 1.0, 0.5 and 0, the average is 1.5 / 3 = 0.5, and finishedCount is 3
        // minus the ids still pending.
        val total = progressMap.size
        if (total == 0) return
        val totalProgress = progressMap.values.sum()
        val baseAverageProgress = totalProgress / total
        val finishedCount = total - pendingResIds.size
        batchCallback?.onProgress(finishedCount, total, baseAverageProgress)
    }

    @Synchronized
    private fun onItemComplete(resId: String, success: Boolean, result: IRes?, error: IResLoadError) {
        // A success that comes with a null result still counts as a failure, and its error is
        // recorded.
        allSucceeded = allSucceeded && success && result != null
        if (!success || result == null) {
            errors[resId] = error
        }
        result?.let {
            results[resId] = result
        }
        pendingResIds.remove(resId)
        LogDebug.i(TAG, "Batch Item($resId) Finished. Success: $success ErrorCode: ${error.code()}, ${error.message()}")
        notifyComplete()
    }

    @Synchronized
    private fun resetAndFilterIds(): Set<String> {
        val validResId = resIds.filterEmptyString()
        pendingResIds.clear()
        pendingResIds.addAll(validResId)
        progressMap.clear()
        validResId.forEach {
            progressMap[it] = 0f
        }
        // With no valid ids, no item callback will ever arrive, so completion is reported here
        // straight away.
        if (validResId.isEmpty()) notifyComplete()
        return validResId
    }

    fun fetchConfigs() {
        val resIds = resetAndFilterIds()
        LogDebug.i(TAG, "Start Batch Fetch Config($resIds)...")
        resIds.forEach { resId ->
            loader.fetchConfig(resId, BatchItemCallback(resId))
        }
    }

    fun batchLoad() {
        val resIds = resetAndFilterIds()
        LogDebug.i(TAG, "Start Batch Load($resIds)...")
        val batchContext = createBatchContext(resIds)
        resIds.forEach { resId ->
            loader.load(resId, BatchItemCallback(resId), batchContext)
        }
    }

    fun batchLoadLatest() {
        val resIds = resetAndFilterIds()
        LogDebug.i(TAG, "Start Batch Load Latest($resIds)...")
        val batchContext = createBatchContext(resIds)
        resIds.forEach { resId ->
            loader.loadLatest(resId, BatchItemCallback(resId), batchContext)
        }
    }

    fun batchLoadTasks() {
        val resIds = resetAndFilterIds()
        // Only ids that have a task id get a loadTask call. For example, ids {a, b} with task ids
        // {a→7} load only a, with task 7.
        val resAndTasks = resAndTaskIds.filterKeys { resIds.contains(it) }
        LogDebug.i(TAG, "Start Batch Load Task($resAndTasks)...")
        val batchContext = createBatchContext(resAndTasks.keys)
        resAndTasks.forEach { (resId, taskId) ->
            loader.loadTask(resId, taskId, BatchItemCallback(resId), batchContext)
        }
    }

    fun batchPreloadLatest() {
        val resIds = resetAndFilterIds()
        LogDebug.i(TAG, "Start Batch Preload Latest($resIds)...")
        // Preload passes no BatchContext, whatever the flag says.
        resIds.forEach { resId ->
            loader.preloadLatest(resId, BatchItemCallback(resId))
        }
    }

    /**
     * Inner class, so every item shares this loader's maps and goes through its synchronized
     * methods.
     */
    inner class BatchItemCallback(val resId: String) : IResCallback {
        override fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
            onItemComplete(resId, isSuccess, result, error)
        }

        override fun onProgress(progress: Float) {
            onItemProgress(resId, progress)
        }
    }

}
