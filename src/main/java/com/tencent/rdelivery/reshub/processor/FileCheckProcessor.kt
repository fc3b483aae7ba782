/*
 * Verifies a request's original resource file before the processor chain continues. When a patch
 * check already ran, proceed passes the request straight on. Otherwise it holds a cross-process
 * file lock while ResConfig.checkOriginFileValid runs. On failure it deletes the file, releases
 * the lock and ends the request through onComplete with the ErrorInfo. On success it releases the
 * lock, points local at the original file for requests that are not protocol requests, and calls
 * chain.next.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.util.MultiProcessFileOperateSynchronizer
import java.io.File

/**
 * 文件校验处理器
 */
internal class FileCheckProcessor : AbsProcessor() {
    /**
     * 原始文件校验
     */
    private fun checkOriginFile(resConfig: ResConfig): ErrorInfo {
        val errorInfo = ErrorInfo()
        if (!resConfig.checkOriginFileValid()) {
            errorInfo.errorCode = 2006
            // The expected MD5 is recorded so the error report shows which hash the file failed to
            // match.
            errorInfo.extraMessage = "Expect MD5: ${resConfig.md5}"
        }
        // A fresh ErrorInfo is returned unchanged when the file is valid; proceed reads
        // isResLoadSuccess to tell the two outcomes apart.
        return errorInfo
    }

    override val priority: Int
        get() = 800

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val resConfig = req.resConfig
        if (resConfig == null) {
            unexpectedEnd(chain, req, 205)
            return
        }

        // 已完成增量/大文件补丁校验时，跳过原始文件校验
        if (req.filePatchChecked || req.bigResPatchChecked) {
            chain.next(req)
            return
        }

        // 文件操作加锁
        val fileOperationSynchronizer = MultiProcessFileOperateSynchronizer(req)
        fileOperationSynchronizer.lockFileOperate()

        // 获取到文件后需要进行校验
        val checkHit = checkOriginFile(resConfig)
        if (!checkHit.isResLoadSuccess) {
            // Deletion happens before unlocking, so another process cannot operate on the invalid
            // file in between.
            FileUtil.delete(File(resConfig.originLocal), true)
            // 文件操作锁解锁
            fileOperationSynchronizer.unlockFileOperate()
            onComplete(
                false,
                205,
                req,
                chain,
                checkHit
            )
            return
        }
        // 文件操作锁解锁
        fileOperationSynchronizer.unlockFileOperate()

        // 非协议接入的请求，local 直接使用原始文件路径
        if (!req.isProtocolRequest()) {
            resConfig.local = resConfig.originLocal
        }
        chain.next(req)
    }
}
