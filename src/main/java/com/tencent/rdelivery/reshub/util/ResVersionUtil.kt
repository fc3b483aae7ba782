/*
 * Decides whether a cached local resource can be reused. For ordinary requests the cached file
 * must match the target config's crc32 and md5. For protocol-bridge requests only the unzipped
 * contents count, checked against the target's inner checksums, and both configs' md5 must be
 * equal. The protocol version comes from the resource id and the request's app info.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.checkUnzipFilesValid
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.ResLoadRequestKt.isProtocolBridge
import com.tencent.rdelivery.reshub.core.ResLoadRequestKt.protocolVersionOf

/**
 * 获取协议版本
 */
fun resolveProtocolVersion(resConfig: ResConfig, req: ResLoadRequest): Int {
    return protocolVersionOf(resConfig.id, req.appInfo)
}

/**
 * 是否是有效的本地缓存
 */
fun isLocalConfigValid(
    resConfig: ResConfig,
    config: ResConfig?,
    req: ResLoadRequest
): Boolean {
    // For bridge requests this check always fails, so only isUnzippedFilesValid can report a
    // usable cache for them.
    return if (isProtocolBridge(req)) {
        false
    } else {
        // The expected checksums come from resConfig and the file path from the cached config; a
        // null cached config means no cache.
        config != null && FileUtil.checkFileValid(
            config.local,
            resConfig.crc32,
            resConfig.md5
        )
    }
}

/**
 * 该本地文件是否有效
 */
fun isUnzippedFilesValid(
    resConfig: ResConfig,
    config: ResConfig?,
    req: ResLoadRequest
): Boolean {
    // This is true only for bridge requests, the reverse of isLocalConfigValid.
    return isProtocolBridge(req) && config != null && checkUnzipFilesValid(
        resConfig.innerCrc32,
        resConfig.innerMd5,
        config.local
    ) && resConfig.md5 == config.md5
}
