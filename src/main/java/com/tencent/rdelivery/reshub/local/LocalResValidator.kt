/*
 * Counts a config as valid only when it is non-null and its own file check against the app info
 * passes.
 */
package com.tencent.rdelivery.reshub.local

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.AppInfo

/**
 * 校验本地资源文件
 */
class LocalResValidator(private val appInfo: AppInfo) {
    fun validate(config: ResConfig?): Boolean = config != null && config.checkResFileValid(appInfo)
}
