/*
 * Builds the asset folder for one app's preset resources by appending the app id and environment
 * to a base preset path; preset configs are accepted but not processed.
 */
package com.tencent.rdelivery.reshub.impl

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubPresetResConfigDelegate
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import java.io.File

class DefaultPresetResConfigDelegateImpl : IResHubPresetResConfigDelegate {
    override fun getPresetResAssetBasePath(appInfo: IAppInfo): String {
        val localAssetPath = resolvePresetPath(appInfo)
        // Base "res_hub", app id "a1", env "test" with "/" give "res_hub/a1/test/", always with a
        // trailing separator.
        return StringBuilder(localAssetPath).append(File.separator)
            .append(appInfo.appId()).append(File.separator)
            .append(appInfo.env()).append(File.separator).toString()
    }

    // The app's own preset path wins over the global one; "res_hub" is used when neither is available
    private fun resolvePresetPath(iAppInfo: IAppInfo): String {
        val defaultPath = if (ResHubCenter.isParamsInitialized) ResHubCenter.getParams().localPresetPath else "res_hub"
        // Other IAppInfo types, or a null localPresetPath, fall back to the default.
        return (iAppInfo as? AppInfo)?.localPresetPath ?: defaultPath
    }

    override fun processPresetResConfigs(appInfo: IAppInfo, configs: Map<String, ResConfig>) {
        // 空实现
    }
}
