/*
 * Serialises file work on one resource across threads and processes. Every instance for a resource
 * uses the same ".lock" file under that resource's storage folder. Callers must pair
 * lockFileOperate with unlockFileOperate on the same thread and the same instance.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * 资源文件操作锁：进程内用 ReentrantLock，进程间用锁文件
 */
class MultiProcessFileOperateSynchronizer(req: ResLoadRequest) {
    private val lockFile = File(File(ResHubCenter.storageDir(req.appInfo), req.resId), ".lock")
    /**
     * Shared through the static map keyed by path, so all instances for one resource in this
     * process use one lock.
     */
    private val threadLock = locks.getOrPut(lockFile.absolutePath) { ReentrantLock() }
    private var raf: RandomAccessFile? = null
    private var fileLock: FileLock? = null

    fun lockFileOperate() {
        // The thread lock comes first because a Java FileLock is held for the whole process. A
        // second lock on the same file from this process would throw OverlappingFileLockException.
        threadLock.lock()
        try {
            lockFile.parentFile?.mkdirs()
            // channel.lock() blocks until no other process holds the file.
            raf = RandomAccessFile(lockFile, "rw").also { fileLock = it.channel.lock() }
        } catch (e: Exception) {
            // On failure the thread lock stays held, so unlockFileOperate must still run.
            raf?.close()
            raf = null
        }
    }

    fun unlockFileOperate() {
        try {
            // The file lock is released before the thread lock, so another thread cannot try the
            // file lock while it is still held.
            fileLock?.release()
            raf?.close()
        } catch (ignored: Exception) {
        } finally {
            fileLock = null
            raf = null
            // The check avoids IllegalMonitorStateException when unlock is called without a
            // matching lock on this thread.
            if (threadLock.isHeldByCurrentThread) threadLock.unlock()
        }
    }

    companion object {
        private val locks = ConcurrentHashMap<String, ReentrantLock>()
    }
}
