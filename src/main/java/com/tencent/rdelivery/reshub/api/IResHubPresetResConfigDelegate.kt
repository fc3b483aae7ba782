/*
 * Host hook for the preset asset folder and for adjusting preset configs after PresetRes parses
 * them.
 */
package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.reshub.ResConfig

/**
 * 预置资源配置代理
 */
interface IResHubPresetResConfigDelegate {
    fun getPresetResAssetBasePath(appInfo: IAppInfo): String
    fun processPresetResConfigs(appInfo: IAppInfo, configs: Map<String, ResConfig>)
}
