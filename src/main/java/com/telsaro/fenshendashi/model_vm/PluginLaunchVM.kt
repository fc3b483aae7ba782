/*
 * View model that starts a plugin by package name through the runtime's asynchronous launch call.
 */
package com.telsaro.fenshendashi.model_vm

import android.app.Application
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.lifecycle.OnPluginLaunchCallback

/**
 * Encapsulates the asynchronous plugin launching logic.
 */
class PluginLaunchVM(application: Application) : BaseVM(application) {

    /**
     * A null userId is sent as -1, while the package name and callback are passed through
     * unchanged.
     */
    fun launchPlugin(packageName: String?, userId: Int?, callback: OnPluginLaunchCallback?) {
        KLApi.launchPluginAsynchronous(
            packageName,
            userId ?: -1,
            callback
        )
    }
}
