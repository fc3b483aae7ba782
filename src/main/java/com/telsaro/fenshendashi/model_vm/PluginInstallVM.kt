/*
 * View model that hands plugin installation from a package path to the runtime's asynchronous
 * auto-install call.
 */
package com.telsaro.fenshendashi.model_vm

import android.app.Application
import com.telsaro.fenshendashi.ui_act.base.ui.BaseVM
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback

/**
 * Encapsulates the asynchronous installation logic.
 */
class PluginInstallVM(application: Application) : BaseVM(application) {

    /**
     * Path and callback are passed through unchanged, nulls included.
     */
    fun installPlugin(path: String?, callback: OnPluginAddCallback?) {
        KLApi.installByPackageAsynchronousAuto(path, callback)
    }
}
