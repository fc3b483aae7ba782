/*
 * Holds the app id and environment that hubs, requests and stored configs are keyed by.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IAppInfo

/**
 * 接入应用信息：appId + 环境，及可选的预置资源路径
 */
class AppInfo @JvmOverloads constructor(
    private val appId: String,
    private val env: String = "release",
    val localPresetPath: String? = null
) : IAppInfo {
    override fun appId(): String = appId
    override fun env(): String = env
    /**
     * For example, "demo" and "release" give "demo_release".
     */
    val key: String get() = "${appId}_$env"
}
