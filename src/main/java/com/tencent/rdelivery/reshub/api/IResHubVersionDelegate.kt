/*
 * Supplies a per-resource minimum version, defaulting to 0 for every app and id.
 */
package com.tencent.rdelivery.reshub.api

/**
 * ResHub 版本相关的配置信息，比如最小版本
 */
interface IResHubVersionDelegate {

    fun getMinVersion(appInfo: IAppInfo, resId: String): Int = 0
}
