/*
 * Decides whether a resource's stored copy can be used as it is. It reads the newest saved config
 * and checks its files with the validator. It then compares that config with the one the delivery
 * client already holds, without making any network request.
 */
package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.fetch.toResConfig

/**
 * 比较本地资源与已拉取的远程配置，得出本地状态
 */
class LocalResStatusChecker(
    private val configManager: LocalResConfigManager,
    private val delivery: RDelivery,
    private val validator: LocalResValidator
) {
    fun check(resId: String): LocalResStatus {
        // With no saved config there is nothing to check. Likewise, failing files give
        // FILE_INVALID before any version comparison.
        val local = configManager.getLatestResConfig(resId) ?: return LocalResStatus.NOT_EXIST
        if (!validator.validate(local)) return LocalResStatus.FILE_INVALID
        val remote = delivery.getRDeliveryDataByKey(resId, null, true)?.toResConfig() ?: return LocalResStatus.LATEST
        // A higher remote version, or the same version under another taskId, needs an update. For
        // example, local 3/task 7 against remote 3/task 8 gives NEED_UPDATE, while remote 2 gives
        // LATEST.
        return if (remote.version > local.version || (remote.version == local.version && remote.taskId != local.taskId)) {
            LocalResStatus.NEED_UPDATE
        } else {
            LocalResStatus.LATEST
        }
    }
}
