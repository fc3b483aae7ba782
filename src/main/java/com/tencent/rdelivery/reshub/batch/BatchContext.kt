/*
 * Holds the download threads of a batch until each unfinished resource in it has reached its
 * download step, then releases them by configured download order, highest first. Callers report
 * configs through onFetchedConfig, block in onPrepareDownload and report completion through
 * onFinish. All shared maps and the released flag are touched only under one reentrant lock.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class BatchContext(private val batchResIds: Set<String>) {

    companion object {
        private const val TAG: String = "BatchContext"
    }

    /**
     * Each condition is made from the shared lock, so await gives up the lock while the thread
     * waits; the entry is removed once its thread is signalled.
     */
    private val waitingDownloadThreads: HashMap<String, Condition> = HashMap()

    private val finishedResIds: HashSet<String> = HashSet()

    private val priorities: HashMap<String, Long> = HashMap()

    private val lock = ReentrantLock()

    /**
     * Set once and never cleared, so the batch releases only one time and later onPrepareDownload
     * calls return at once.
     */
    private var released = false

    init {
        for (resId in batchResIds) {
            priorities[resId] = 0L
        }
    }

    // Releases the batch once every unfinished resource is waiting to download.
    private fun checkReleaseBatchDownload() {
        runSafeLock {
            if (released) return@runSafeLock
            // Example: batch {a, b, c} with a finished and b, c waiting gives unfinished {b, c},
            // which minus waiting {b, c} is empty, so the batch releases.
            val unfinishedResIds = batchResIds - finishedResIds
            val waitResIds = waitingDownloadThreads.keys
            if ((unfinishedResIds - waitResIds).isEmpty()) {
                released = true
                releaseBatchDownload()
            }
        }
    }

    private fun releaseBatchDownload() {
        // Runs on another thread because the caller holds the lock and is about to await; this
        // thread gets the lock only after that await gives it up.
        ThreadUtil.runInThread("ReleaseBatchDownload") {
            runSafeLock {
                val waiting = waitingDownloadThreads.keys
                // Sorted ascending then reversed, so orders b=5, c=2 give [b, c]; ids without a
                // fetched config keep 0.
                val ordered = waiting.sortedWith { a, b ->
                    compareValues(priorities[a] ?: 0L, priorities[b] ?: 0L)
                }.reversed()
                LogDebug.i(TAG, "Release Batch Download by Priority: $ordered")
                for (resId in ordered) {
                    releaseDownloadThread(resId)
                }
            }
        }
    }

    private fun runSafeLock(block: () -> Unit) {
        lock.lock()
        try {
            block()
        } catch (e: Exception) {
            LogDebug.e(TAG, "Safe Lock Action Exception: ${e.message}", e)
        } finally {
            lock.unlock()
        }
    }

    fun onFetchedConfig(resId: String, config: ResConfig) {
        runSafeLock {
            priorities[resId] = config.downloadOrder
        }
    }

    // Blocks the calling download thread until the batch is released.
    fun onPrepareDownload(resId: String) {
        runSafeLock {
            if (released) return@runSafeLock
            if (finishedResIds.contains(resId)) return@runSafeLock
            LogDebug.i(TAG, "Download $resId is Waiting... Priority: ${priorities[resId]}")
            val condition = waitingDownloadThreads.getOrPut(resId) { lock.newCondition() }
            // Called before await while still holding the lock, so the last thread to arrive
            // triggers the release and then waits for its own signal.
            checkReleaseBatchDownload()
            condition.await()
        }
    }

    private fun releaseDownloadThread(resId: String) {
        runSafeLock {
            val thread = waitingDownloadThreads[resId]
            thread?.signalAll()
            waitingDownloadThreads.remove(resId)
            LogDebug.i(TAG, "Release Download Thread for $resId")
        }
    }

    fun onFinish(resId: String) {
        runSafeLock {
            finishedResIds.add(resId)
            checkReleaseBatchDownload()
        }
    }
}
