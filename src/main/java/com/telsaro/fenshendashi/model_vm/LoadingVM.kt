package com.telsaro.fenshendashi.model_vm

import android.app.Application
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import com.telsaro.runtime.exportd.lifecycle.OnPluginLaunchCallback

class LoadingVM (application: Application) : BaseVM(application) {
    fun launchPlugin(installedPluginAppInfo: InstalledPluginAppInfo?, onPluginLaunchCallback: OnPluginLaunchCallback?) {
        /**
         * @param packageName                 plugin package name
         * @param userId                      Recommendations Please fill in the user number of this action 比如 0
         * @param onPluginLaunchCallback      A callback
         */
        KLApi.launchPluginAsynchronous(installedPluginAppInfo?.packageName, installedPluginAppInfo?.userId
            ?: -1, onPluginLaunchCallback)
    }
}
